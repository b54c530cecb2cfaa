package com.syrilin.module.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norrario.player.model.MediaTrack;
import com.norrario.player.model.VideoGroup2;
import com.norrario.player.model.VideoSource;

/**
 * 视频播放页，接收extra "VideoModel"（VideoSource）。
 * 暂用系统VideoView播放首选画质分组（primary，其次secondary、fallback）的第一段；
 * 播放地址在MediaTrack的name里（同VideoPlayerActivity）。
 */
public class VitamioPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoSource video = (VideoSource) getIntent().getSerializableExtra("VideoModel");
		String address = null;
		if (video != null) {
			VideoGroup2[] groups = { video.getPrimary(), video.getSecondary(), video.getFallback() };
			for (VideoGroup2 group : groups) {
				if (group != null && group.getTracks().size() > 0) {
					MediaTrack track = group.getTracks().get(0);
					address = track.getName();
					break;
				}
			}
			setTitle(video.getName());
		}
		if (address == null) {
			finish();
			return;
		}
		VideoView videoView = new VideoView(this);
		videoView.setMediaController(new MediaController(this));
		setContentView(videoView);
		videoView.setVideoURI(Uri.parse(address));
		videoView.start();
	}
}
