// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api), written from this app's
// callers: the text, image and media parts of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MediaObject mediaObject;
}
