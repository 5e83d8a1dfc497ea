// Stand-in for the NetEase IM SDK media part: voice recording and playback over the platform MediaRecorder/MediaPlayer.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
