package com.syrilin.module.video.model;

/**
 * 影视页的一个视频条目
 */
public class RecommendVideo {
	public String id;
	public String media;
	public String title;
	public String description;
	public String url;
	public String pic;
	public String latest;
	public String score;
	public String player_url;
}
