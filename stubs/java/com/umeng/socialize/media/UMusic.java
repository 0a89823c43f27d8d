// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize.media;

/** 音乐卡片：音乐地址，加上点开后去的页面地址。 */
public class UMusic extends BaseMediaObject {
    private String targetUrl;

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** 有页面地址时分享页面，否则分享音乐地址。 */
    @Override
    public String getLink() {
        return targetUrl != null ? targetUrl : super.getLink();
    }
}
