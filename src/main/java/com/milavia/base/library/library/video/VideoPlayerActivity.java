/*
 * Full-screen video playback. A static starter packs the path and title into the intent. onCreate
 * reads them back to set the title, wire a back button and start a VideoView with a
 * MediaController.
 */
package com.milavia.base.library.library.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.milavia.base.library.R;

/**
 * 视频播放：path 为地址，title 显示在顶部
 */
public class VideoPlayerActivity extends Activity {

    public static void goVideoPlayer(Context context, String path, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_library_video_player_layout);
        ((TextView) findViewById(R.id.base_library_video_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.base_library_video_back).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.base_library_video_view);
        videoView.setMediaController(new MediaController(this));
        // Playback starts right away, and the MediaController gives the user pause and seek
        // controls over it.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
        videoView.start();
    }
}
