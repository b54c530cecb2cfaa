package com.syrilin.module.video.model;

import java.util.List;

/**
 * 影视页数据：焦点图和推荐分组
 */
public class VideoBean {
	public List<RecommendVideo> focus;
	public List<VideoGroup> recommend;
}
