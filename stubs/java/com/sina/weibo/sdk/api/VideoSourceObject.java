// Stand-in for the Weibo SDK 4.x (not served here): there is no Weibo app, so sign-in and share answer failure.
package com.sina.weibo.sdk.api;

public class VideoSourceObject {
}
