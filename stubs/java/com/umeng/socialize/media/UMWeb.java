// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize.media;

/** 网页卡片。 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
