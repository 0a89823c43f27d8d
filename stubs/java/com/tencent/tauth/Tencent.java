// Stand-in for the QQ SDK: small working replacement written from the app's calls.
package com.tencent.tauth;

import android.content.Context;

/** QQ 开放平台实例；应用只创建并保存它，不调用其它功能。 */
public class Tencent {

    /**
     * Ignores appId and context, unlike the QQ SDK.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
