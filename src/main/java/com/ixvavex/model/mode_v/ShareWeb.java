/*
 * Immutable bundle for a web share: link, title, description, cover and hashtag are set once in
 * the constructor and only read back through getters. Values are kept exactly as passed, null
 * included.
 */
package com.ixvavex.model.mode_v;

import java.io.Serializable;

public class ShareWeb implements Serializable {

    private final String url;
    private final String title;
    private final String des;
    private final String cover;
    private final String hashtag;

    public ShareWeb(String url, String title, String des, String cover, String hashtag) {
        this.url = url;
        this.title = title;
        this.des = des;
        this.cover = cover;
        this.hashtag = hashtag;
    }

    public String getShareUrl() {
        return this.url;
    }

    public String getShareTitle() {
        return this.title;
    }

    public String getShareDes() {
        return this.des;
    }

    public String getShareCover() {
        return this.cover;
    }

    public String getHashtag() {
        return this.hashtag;
    }
}
