// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** 分享结果的回调。 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
