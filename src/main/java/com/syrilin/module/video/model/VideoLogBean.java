package com.syrilin.module.video.model;

/**
 * 视频播放统计日志（发给页面JS的goStatistics）
 */
public class VideoLogBean {
	public String dm;
	public String dv;
	public String av;
	public String jv;
	public int status;
	public String dec;
	public String r;
	public String channel;
}
