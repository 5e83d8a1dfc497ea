/*
 * Declares what a camera screen must do: focus at a point, start preview callbacks, play or stop
 * video, show a picture, and set tips and states.
 */
package com.milavia.widget.camera.view;

import android.graphics.Bitmap;

public interface CameraView {

    boolean handlerFoucs(float x, float y);

    void startPreviewCallback();

    void playVideo(Bitmap firstFrame, String url);

    void stopVideo();

    void showPicture(Bitmap bitmap, boolean isVertical);

    void confirmState(int type);

    void setTip(String tip);

    void resetState(int type);

}
