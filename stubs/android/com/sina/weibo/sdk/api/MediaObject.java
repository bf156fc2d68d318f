// Stand-in for the Weibo SDK's shared message-object fields (com.sina.weibo.sdk.api), written from
// this app's callers.
package com.sina.weibo.sdk.api;

public class MediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
