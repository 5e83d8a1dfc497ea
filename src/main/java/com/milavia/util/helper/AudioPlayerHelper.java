/*
 * Wraps one shared MediaPlayer so callers can play a path or URL under a player code and follow
 * playback through listeners. A call to start resets the player, sets the source and prepares it
 * asynchronously. The prepared callback then starts playback itself and reports onStart, while
 * completion and errors go to the play listener tagged with the most recent player code. A
 * progress listener drives a Timer that reports the current position during playback. Each
 * listener is a single slot, so setting one replaces the previous one for every caller.
 */
package com.milavia.util.helper;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerHelper {

    private final String TAG = AudioPlayerHelper.class.getSimpleName();

    private String mPlayerCode;
    private MediaPlayer mediaPlayer;
    private OnPreparedListener onPreparedListener;
    private OnPlayListener onPlayListener;
    private OnProgressListener onProgressListener;
    private Timer mTimer;
    private long progressDuration = 1000L;
    /**
     * Shared body for every progress timer. It reads the fields at each tick, so it reports only
     * while a progress listener is set and the player is playing, using the player code from the
     * last start call.
     */
    private final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if(onProgressListener != null && mediaPlayer.isPlaying()){
                onProgressListener.onPlaying(mPlayerCode, mediaPlayer, mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * volatile lets the double-checked creation in newInstance publish a fully built helper to
     * other threads.
     */
    private volatile static AudioPlayerHelper mInstances;

    public static AudioPlayerHelper newInstance(){
        if (mInstances == null) {
            synchronized (AudioPlayerHelper.class) {
                if (mInstances == null) {
                    mInstances = new AudioPlayerHelper();
                }
            }
        }
        return mInstances;
    }

    private AudioPlayerHelper(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if(onPreparedListener != null){
                    onPreparedListener.onPrepared(mPlayerCode, mp);
                }
                // Playback begins here rather than in start because prepareAsync returns before
                // the source is ready. onPrepared is reported just before playback begins and
                // onStart right after.
                mp.start();
                if(onPlayListener != null){
                    onPlayListener.onStart(mPlayerCode, mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(onPlayListener != null){
                    onPlayListener.onComplete(mPlayerCode, mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The play listener's return value tells MediaPlayer whether the error was
                // handled. With no listener, false is returned, and MediaPlayer then goes on to
                // call the completion listener.
                if(onPlayListener != null){
                    return onPlayListener.onError(mPlayerCode, mp, what, extra);
                }
                return false;
            }
        });
    }

    /**
     * Sets the period in milliseconds between progress ticks. It affects only timers created
     * afterwards, so call it before setOnProgressListener. A value of zero or less makes the next
     * setOnProgressListener throw IllegalArgumentException.
     */
    public void setProgressDuration(long progressDuration) {
        this.progressDuration = progressDuration;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * Passing null cancels and drops the current timer. Any other listener replaces the old timer
     * with a new one whose first tick comes after 500 ms and then repeats every progressDuration
     * ms; with the default of 1000, ticks fall at 500, 1500, 2500 ms and so on.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        if(onProgressListener == null){
            if(mTimer != null){
                mTimer.cancel();
                mTimer = null;
            }
            return;
        }

        if(mTimer != null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        // a TimerTask can be scheduled only once, so each timer gets its own wrapper
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 500, progressDuration);
    }

    public void start(String datasource){
        start("media_player", datasource);
    }

    /**
     * A null or empty datasource is ignored and any current playback continues. The player code is
     * stored before the reset so every later callback carries it. If setDataSource throws
     * IOException, the player stays reset and no callback fires.
     */
    public void start(String playerCode, String datasource){
        if(TextUtils.isEmpty(datasource)) return;

        mPlayerCode = playerCode;
        // Returns the player to the idle state that setDataSource requires, whatever state the
        // previous playback left it in.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(datasource);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.prepareAsync();
    }

    /**
     * Acts only while playing, so a call during preparation or while already paused does nothing.
     */
    public void pause(){
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    /**
     * After a stop the player needs preparing again, which the next start call does through reset
     * and prepareAsync.
     */
    public void stop(){
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    public interface OnPreparedListener{
        void onPrepared(String playerCode, MediaPlayer mediaPlayer);
    }

    public interface OnPlayListener{
        void onStart(String playerCode, MediaPlayer mediaPlayer);
        void onComplete(String playerCode, MediaPlayer mediaPlayer);
        boolean onError(String playerCode, MediaPlayer mediaPlayer, int what, int extra);
    }

    public interface OnProgressListener{
        void onPlaying(String playerCode, MediaPlayer mediaPlayer, int currentPosition);
    }
}
