// Stand-in for the Umeng analytics SDK: small working replacement written from the app's calls.
package com.umeng.analytics;

import android.content.Context;

/** 统计：不上报任何数据，调用只被接受。 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
