// Stand-in for the maker's push message model: the push host is not part of this build.
package com.quarinex.kidpush.model;

import java.io.Serializable;

public class PushMessage implements Serializable {
    private String title;
    private String content;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
