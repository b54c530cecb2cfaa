package com.syrilin.module.video.model;

/**
 * 视频播放历史（播放器结束或退出时记录）
 */
public class VideoHistoryItem {
	public String title;
	/** 播放位置 */
	public int playPos;
	/** 总时长 */
	public int duration;
	public String url;
	/** 视频类型（画质代码） */
	public int videoType;
	/** 分段序号 */
	public int videoIndex;

	public VideoHistoryItem(String title, int playPos, int duration, String url, int videoType,
			int videoIndex) {
		this.title = title;
		this.playPos = playPos;
		this.duration = duration;
		this.url = url;
		this.videoType = videoType;
		this.videoIndex = videoIndex;
	}
}
