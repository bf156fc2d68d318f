// Stand-in for the Weibo SDK's TextObject (com.sina.weibo.sdk.api), written from this app's callers.
package com.sina.weibo.sdk.api;

public class TextObject extends MediaObject {
    public String text;
}
