/*
 * Converts Chinese text to pinyin through one ICU Transliterator that is built on first use and
 * shared by both public methods; it also holds a dp-to-pixel helper.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音，使用系统 ICU 的 "Han-Latin/Names" 转换（姓氏按姓氏读音，如 单 shan、曾 zeng），
 * 需要 Android 9 以上（API 29）。
 */
public class PinYinUtils {

    private static Transliterator sTransliterator;

    /**
     * Synchronized because the one Transliterator instance is shared; the Latin-ASCII step strips
     * tone marks, so the output is plain ASCII letters.
     */
    private static synchronized String toLatin(String text) {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
        }
        return sTransliterator.transliterate(text);
    }

    /**
     * 每个字（或每个非汉字单词）取拼音首字母并转大写，如 "周杰伦" 得到 "ZJL"；空字符串得到 ""
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder sb = new StringBuilder();
        // Syllables come out separated by spaces, so each word from the split gives one initial;
        // non-Han text such as "Jay Chou" gives "JC".
        for (String word : toLatin(chines).trim().split("\\s+")) {
            if (word.length() > 0) {
                sb.append(word.charAt(0));
            }
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * 全拼（小写，不分隔），如 "周杰伦" 得到 "zhoujielun"
     */
    public static String getPingYin(String inputString) {
        return toLatin(inputString).replaceAll("\\s+", "").toLowerCase(Locale.US);
    }

    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
