/*
 * Screen with a single Player button. On creation it starts an SdCardScanTask that is given the
 * videoItems list and a Handler. Pressing the button opens VideoPlayerActivity with a fixed
 * VideoSource plus title and path extras that repeat the same name and URL. If the scan task is
 * still running when the activity is destroyed, it is cancelled.
 */
package com.norrario.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.norrario.player.task.SdCardScanTask;
import com.norrario.player.model.FileInfo;
import com.norrario.player.model.VideoSource;

import java.util.ArrayList;
import java.util.List;

public class LocalVideosActivity extends Activity {

    /**
     * The list is created in the constructor so that it already exists when onCreate hands it to
     * the scan task.
     */
    private List<FileInfo> videoItems;

    public LocalVideosActivity(){
        videoItems = new ArrayList<FileInfo>();
    }

    final void startVideoPlayer() {
        Intent intent = new Intent();
        // The target is named by a class-name string, so renaming VideoPlayerActivity or moving it
        // to another package means updating this string as well.
        intent.setClassName(getPackageName(), "com.norrario.player.ui.VideoPlayerActivity");

        VideoSource videoSource = new VideoSource();
        videoSource.setName("heheda!");
        videoSource.setUrl("http://data.vod.itc.cn/?new=/205/80/Jm3Nmc8YozNYkUjLOTr3pF.mp4&vid=1001847589&plat=17&mkey=MKEY_PLACEHOLDER&ch=tv&vid=2447701&plat=17&pt=5&prod=h5");
        // VideoPlayerActivity reads this serialized model under the VideoModel key (its
        // EXTRA_NAME_VIDEO_MODEL). The title and path extras carry the same values as the model.
        intent.putExtra("VideoModel", videoSource);
        intent.putExtra("title", "heheda!");
        intent.putExtra("path", "http://data.vod.itc.cn/?new=/205/80/Jm3Nmc8YozNYkUjLOTr3pF.mp4&vid=1001847589&plat=17&mkey=MKEY_PLACEHOLDER&ch=tv&vid=2447701&plat=17&pt=5&prod=h5");

        startActivity(intent);
    }

    private SdCardScanTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button button = new Button(this);
        button.setHeight(100);
        button.setWidth(100);
        setContentView(button);
        button.setText("Player");
        button.setOnClickListener(new PlayButtonClickListener(this));
        // The Handler is created inside onCreate, so it is bound to the main thread's looper.
        loadTask = new SdCardScanTask(this, videoItems, new Handler());
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A scan still in progress is cancelled with interruption allowed before the activity is
        // torn down.
        if(loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
