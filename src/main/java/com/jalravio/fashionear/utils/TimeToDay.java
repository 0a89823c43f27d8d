/*
 * Turns server time strings into yyyy-MM-dd text.
 */
package com.jalravio.fashionear.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeToDay {

    /**
     * 时间戳文本转日期 yyyy-MM-dd；十位以内的值按秒处理，否则按毫秒。不是数字时原样返回
     */
    public static String timeToStr(String time) {
        try {
            long value = Long.parseLong(time.trim());
            // Values below 100000000000 are taken as seconds, so a 10-digit value is multiplied by
            // 1000; larger values are already in milliseconds.
            if (value < 100000000000L) {
                value *= 1000;
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(value));
        } catch (Exception e) {
            // Any failure, including a null time, returns the input unchanged.
            return time;
        }
    }

    /**
     * 发行时间（"yyyy-MM-dd HH:mm:ss" 或时间戳文本）转日期 yyyy-MM-dd
     */
    public static String strToTime(String time) {
        // A null time throws here, unlike in timeToStr.
        if (time.matches("\\d+")) {
            return timeToStr(time);
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
