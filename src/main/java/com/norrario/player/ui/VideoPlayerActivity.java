/*
 * Player screen that builds its playlist from a VideoSource passed in the intent. A VideoSource
 * holds up to three track groups: primary, secondary and fallback. They are passed to
 * setPlayMediaForWeb as quality 1, 2 and 3, and the first non-empty group in a preference order is
 * expanded into one MediaItem per track. On network type 1 the order starts at fallback; elsewhere
 * it starts at primary. When playback fails, resetPlayMediaForWeb steps down from the current
 * quality string and rebuilds the playlist before the base error handling is used.
 */
package com.norrario.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norrario.player.StringResourceIds;
import com.norrario.player.task.NetworkUtils;
import com.norrario.player.model.MediaItem;
import com.norrario.player.model.MediaTrack;
import com.norrario.player.model.VideoGroup2;
import com.norrario.player.model.VideoSource;

import io.vov.vitamio.utils.StringUtils;

/**
 * 视频播放器
 */
public class VideoPlayerActivity extends PlayerBaseActivity {
    /**
     * 视频模型Key
     */
    public static final String EXTRA_NAME_VIDEO_MODEL = "VideoModel";

    /**
     * Called from onCreate and onNewIntent. It runs initPlayUrl first, then, if a VideoModel extra
     * is present, sets quality and bitrate and appends the items of one track group. The playlist
     * is not cleared in this method.
     */
    public void initPlayUrlForWeb(Intent intent) {
        initPlayUrl(intent);

        if (intent.hasExtra(EXTRA_NAME_VIDEO_MODEL)) {
            videoModel = (VideoSource) intent.getSerializableExtra(EXTRA_NAME_VIDEO_MODEL);
            if (videoModel != null) {
                String title = videoModel.getName();
                playList.setQuality(videoModel.getQuality());
                playList.setBitrate(videoModel.getBitrate());
                // 网络类型为1时优先选择高画质
                if (NetworkUtils.getNetworkType(this) == 1) {
                    // Groups are tried in the order 3, 2, 1. A group counts only if it is non-null
                    // and has at least one track; if none qualifies, nothing is added.
                    if (videoModel.getFallback() != null && videoModel.getFallback().getTracks().size() > 0) {
                        setPlayMediaForWeb(title, videoModel.getUrl(), 3,
                                videoModel.getFallback());
                    } else if (videoModel.getSecondary() != null && videoModel.getSecondary().getTracks().size() > 0) {
                        setPlayMediaForWeb(title, videoModel.getUrl(), 2,
                                videoModel.getSecondary());
                    } else if (videoModel.getPrimary() != null && videoModel.getPrimary().getTracks().size() > 0) {
                        setPlayMediaForWeb(title, videoModel.getUrl(), 1,
                                videoModel.getPrimary());
                    }
                } else {
                    // Any other network type tries primary (1) first, then secondary (2), then
                    // fallback (3).
                    if (videoModel.getPrimary() != null && videoModel.getPrimary().getTracks().size() > 0) {
                        setPlayMediaForWeb(title, videoModel.getUrl(), 1,
                                videoModel.getPrimary());
                    } else if (videoModel.getSecondary() != null && videoModel.getSecondary().getTracks().size() > 0) {
                        setPlayMediaForWeb(title, videoModel.getUrl(), 2,
                                videoModel.getSecondary());
                    } else if (videoModel.getFallback() != null && videoModel.getFallback().getTracks().size() > 0) {
                        setPlayMediaForWeb(title, videoModel.getUrl(), 3,
                                videoModel.getFallback());
                    }
                }
            }
        }
        // The last watch time is multiplied by 1000 before StringUtils.generateTime formats it for
        // the toast. For example, 95 becomes 95000.
        if (playList.getLastWatchTime() > 0) {
            Toast.makeText(
                    getApplicationContext(),
                    String.format(getResources().getString(StringResourceIds.last_watch_time),
                            StringUtils.generateTime(playList.getLastWatchTime() * 1000)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class flags the player libraries as unusable, no playlist is built.
        if (!isPlayerLibsOk) {
            return;
        }
        Intent intent = getIntent();
        initPlayUrlForWeb(intent);

        // Playback starts at once for a local playlist, or with an available network that is type
        // 1, or when the activity was launched with fromVitamioInitActivity. Otherwise a prompt
        // asks first: netUnableType when there is no network, playerVideoPromptType on any other
        // network.
        if (playList.isLocal() || (NetworkUtils.isNetworkAvailable(instance) && ((NetworkUtils
                .getNetworkType(instance) == 1) || intent
                .getBooleanExtra(
                        "fromVitamioInitActivity",
                        false)))) {
            startPlayMediaList();
            mBufferingView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtils.isNetworkAvailable(instance)) {
                createPromptDialog(PlayerBaseActivity.netUnableType).show();
            } else {
                createPromptDialog(PlayerBaseActivity.playerVideoPromptType)
                        .show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The current video is released before the new intent's items are loaded.
        mVideoView.release(true);
        initPlayUrlForWeb(intent);
        // Unlike onCreate, this ignores fromVitamioInitActivity, and with no network it also shows
        // playerVideoPromptType.
        if (playList.isLocal() || (NetworkUtils.isNetworkAvailable(instance) && NetworkUtils
                .getNetworkType(instance) == 1)) {
            // A pending network-error pause is cleared before replaying.
            if (mPauseOfNetError) {
                removeNetError();
            }
            // If the current index is above 0, that item is resumed; at index 0 the playlist plays
            // from the start.
            if (playList.getCurrentIndex() != 0) {
                playList.playCurrent();
            } else {
                playList.play();
            }
        } else {
            createPromptDialog(PlayerBaseActivity.playerVideoPromptType).show();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected boolean onPlayError(int what, int extra) {
        // This short-circuits: when a lower-quality group could be loaded, the error counts as
        // handled and super.onPlayError is not called.
        return resetPlayMediaForWeb() || super.onPlayError(what, extra);
    }

    /**
     * @param videoModel 视频播放模型
     */
    public void playNewVideo(VideoSource videoModel) {
        // Clears the playlist and tries primary (1), then secondary (2), then fallback (3)
        // whatever the network type, then plays from the start. The videoModel argument must not
        // be null, because getName is called on it.
        this.videoModel = videoModel;
        String title = videoModel.getName();
        playList.clear();
        playList.setQuality(this.videoModel.getQuality());
        playList.setBitrate(this.videoModel.getBitrate());
        if (this.videoModel.getPrimary() != null && this.videoModel.getPrimary().getTracks().size() > 0) {
            setPlayMediaForWeb(title, this.videoModel.getUrl(), 1,
                    this.videoModel.getPrimary());
        } else if (this.videoModel.getSecondary() != null && this.videoModel.getSecondary().getTracks().size() > 0) {
            setPlayMediaForWeb(title, this.videoModel.getUrl(), 2,
                    this.videoModel.getSecondary());
        } else if (this.videoModel.getFallback() != null && this.videoModel.getFallback().getTracks().size() > 0) {
            setPlayMediaForWeb(title, this.videoModel.getUrl(), 3,
                    this.videoModel.getFallback());
        }
        playList.play();
    }

    /**
     * @param quality     画质
     * @param videoGroup2 视频资源集合
     */
    protected void resetMediaForWebOnError(int quality, VideoGroup2 videoGroup2) {
        // Rebuilds the playlist from only the given group. Quality and bitrate are reset from
        // videoModel first, then setPlayMediaForWeb overwrites the quality with the group's own.
        playList.clear();
        String title = videoModel.getName();
        playList.setQuality(videoModel.getQuality());
        playList.setBitrate(videoModel.getBitrate());
        setPlayMediaForWeb(title, videoModel.getUrl(), quality, videoGroup2);
        if (playList.getCurrentIndex() != 0) {
            playList.playCurrent();
        } else {
            playList.play();
        }
    }

    /**
     * 用于视频出错时，根据当前所选画质来切换画质
     */
    protected boolean resetPlayMediaForWeb() {
        // A step-down needs a loaded model, a current item and a non-empty quality string;
        // otherwise it returns false.
        if (videoModel != null && playList.getCurrentItem() != null
                && playList.getQuality().length() > 0) {
            // The step-down chain is: super goes to secondary (2), or else primary (1); height
            // goes to primary (1). Any other quality returns false, leaving the error to the base
            // handler.
            if (playList.getQuality().equals("super")) {
                if (videoModel.getSecondary() != null && videoModel.getSecondary().getTracks().size() > 0) {
                    resetMediaForWebOnError(2, videoModel.getSecondary());
                    return true;
                }
                if (videoModel.getPrimary() != null && videoModel.getPrimary().getTracks().size() > 0) {
                    resetMediaForWebOnError(1, videoModel.getPrimary());
                    return true;
                }
            } else if (playList.getQuality().equals("height")) {
                if (videoModel.getPrimary() != null && videoModel.getPrimary().getTracks().size() > 0) {
                    resetMediaForWebOnError(1, videoModel.getPrimary());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param title     名称
     * @param url       播放地址
     * @param quality   画质
     * @param videoGrp2 视频资源集合
     */
    protected void setPlayMediaForWeb(String title, String url, int quality, VideoGroup2 videoGrp2) {
        // The group's quality string replaces the one taken from the model. resetPlayMediaForWeb
        // later compares this string to super and height.
        playList.setQuality(videoGrp2.getQuality());
        // More than one track marks the playlist as segmented. This method only ever sets that
        // flag and never clears it.
        if (videoGrp2.getTracks().size() > 1) {
            playList.setSegmented(true);
        }
        // Each track becomes one MediaItem, appended in track order. Every item carries the shared
        // title, page URL and quality plus the track's own name, index and URL.
        for (MediaTrack track : videoGrp2.getTracks()) {
            MediaItem item = new MediaItem(title, track.getName(), url, quality, track.getIndex(), track.getUrl());
            playList.add(item);
        }
    }
}
