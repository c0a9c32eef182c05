package com.quarinex.socialeb.ui.material.helpers;

/**
 * Who wrote a post: the official account or a member.
 */
public enum PostWhiteType {
    NORMAL(0),
    OFFICIAL(1);

    public final int type;

    PostWhiteType(int type) {
        this.type = type;
    }
}
