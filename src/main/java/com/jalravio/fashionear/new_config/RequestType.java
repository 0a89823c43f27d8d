/*
 * Three string type codes, as implicitly static final interface constants.
 */
package com.jalravio.fashionear.new_config;

//配置解析到Entity的参数类型
public interface RequestType {
    String MUSIC = "1";

    String ALBUM = "2";

    String GD = "3";
}
