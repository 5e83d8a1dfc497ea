// Stand-in for the NetEase IM SDK media part: voice recording and playback over the platform MediaRecorder/MediaPlayer.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /**
     * maxSeconds is ignored here, so a recording never stops at a limit and onRecordReachedMaxTime
     * is never called, unlike in the NetEase SDK.
     */
    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        try {
            file = File.createTempFile("audio", recordType == RecordType.AAC ? ".aac" : ".amr", context.getCacheDir());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType == RecordType.AAC ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(recordType == RecordType.AAC ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            callback.onRecordStart(file, recordType);
        } catch (IOException | RuntimeException e) {
            recorder = null;
            callback.onRecordFail();
        }
    }

    /** cancel drops the recording; otherwise its file and length (ms) go to onRecordSuccess */
    public void completeRecord(boolean cancel) {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio came in
        }
        recorder.release();
        recorder = null;
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(file, SystemClock.elapsedRealtime() - startTime, recordType);
        }
    }

    public void destroyAudioRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
