/*
 * Callbacks a single image upload reports to its owner: start, failure with a message, byte
 * progress, and success with the server data.
 */
package com.milavia.mall.common.upload;

import org.json.JSONObject;

public interface OnImageUploadListener {

    void uploadStart(String path);

    void uploadFailed(String path, String error);

    void uploading(String path, long allBytes, long currentBytes, boolean isBackgroundUrl);

    void uploadSucceed(String path, JSONObject result);
}
