// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize.media;

/** 可分享内容：地址、标题和描述。 */
public abstract class BaseMediaObject {
    private final String url;
    private String title;
    private String description;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 系统分享面板只分享文字，缩略图不被使用。 */
    public void setThumb(UMImage thumb) {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** 分享文字里给出的链接。 */
    public String getLink() {
        return url;
    }
}
