// Stand-in for the StringUtils helper of a push SDK: small working replacement written from the app's calls.
package anet.channel.util;

/** 字符串判断。 */
public class StringUtils {

    /** 非 null 且不只是空白字符时为 true。 */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
