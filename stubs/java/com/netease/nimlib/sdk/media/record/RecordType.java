// Stand-in for the NetEase IM SDK media part: voice recording and playback over the platform MediaRecorder/MediaPlayer.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC, AMR
}
