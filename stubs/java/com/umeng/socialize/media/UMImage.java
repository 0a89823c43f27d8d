// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;

/** 分享卡片的缩略图（网络地址或资源 id）。系统分享面板只分享文字，缩略图不被使用。 */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
