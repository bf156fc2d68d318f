// Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk.api), written from this app's
// callers: a web page with title, description, thumbnail and URL (fields in MediaObject).
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
}
