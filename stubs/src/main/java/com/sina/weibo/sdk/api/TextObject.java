// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk), which no registry serves.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
