// Stand-in for the Umeng push SDK: small working replacement written from the app's calls.
package com.umeng.message;

import android.content.Context;

/** 推送：没有推送服务，调用只被接受。 */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
