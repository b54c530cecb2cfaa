package com.syrilin.module.video;

import com.norrario.player.ui.VideoPlayerActivity;

/**
 * 视频播放页，接收extra "VideoModel"（VideoSource），由播放器的VideoPlayerActivity播放。
 */
public class VitamioPlayActivity extends VideoPlayerActivity {
}
