/*
 * Shared constants for the app: text and integer zero and one values, an empty string, the charset
 * name, a default log tag, a data directory name, and key names for shared preferences entries
 * such as the play list, last played item and privacy flag. Both server base URLs are read from a
 * system property once, at class initialisation.
 */
package com.jalravio.fashionear;

/***
 * App通用参数
 */
public class AppConstant {
    /** 文本值 0 */
    public static final String TEXT_VALUE_0 = "0";
    /** 文本值 1 */
    public static final String TEXT_VALUE_1 = "1";
    /** 字符串 空 */
    public static final String EMPTY = "";

    /** 整形值 0 */
    public static final int INT_VALUE_0 = 0;

    /** 编码集 UTF-8 */
    public static final String UTF8 = "UTF-8";
    /** 默认日志标识 */
    public static final String DEFAULT_TAG = "FASHION_EAR";

    /** 数据目录 */
    public static final String DATA_DIR = "data";

    /** 全局共享参数名称  */
    public static final String SP_NAME = "fashion_ear";
    /** 播放列表 */
    public static final String PLAY_LIST = "play_list";
    /** 最后播放的音乐 */
    public static final String LAST_PLAY_ITEM = "last_play_item";
    /** 文件名称 */
    public static final String FILE_NAME = "file_name";

    /** 服务器地址: 系统属性 fashionear.server 可改为本机的替代服务器, 只读一次 */
    public static final String SERVER = System.getProperty("fashionear.server", "http://203.0.113.10:8080");
    /**
     * Reads the same property as SERVER but with a different fallback, so whenever the property is
     * set both constants hold that same value.
     */
    public static final String SERVER_1 = System.getProperty("fashionear.server", "http://203.0.113.1:8080");

    /** 是否需要显示隐私设置标识 */
    public static final String NEED_SHOW_PRIVACY = "need_show_privacy";
	
}
