/*
 * Single-field holder for the status code, kept as text such as "0" or "1".
 */
package com.jalravio.fashionear.entity;

/**
 * 第三方登录返回的状态码：0 需要绑定手机号，1 登录成功。
 */
public class CodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
