// Stand-in for the NetEase IM SDK media part: voice recording and playback over the platform MediaRecorder/MediaPlayer.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(Context context) {
    }

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /**
     * onPlaying is never called here; the NetEase player reports the position while it plays.
     */
    public void start(int streamType) {
        release();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
        player.setOnPreparedListener(mp -> {
            if (listener != null) listener.onPrepared();
            mp.start();
        });
        player.setOnCompletionListener(mp -> {
            release();
            if (listener != null) listener.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            if (listener != null) listener.onError("play error " + what);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) listener.onError(e.getMessage());
        }
    }

    public void stop() {
        if (player != null) {
            release();
            if (listener != null) listener.onInterrupt();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
