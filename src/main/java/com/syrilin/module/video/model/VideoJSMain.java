package com.syrilin.module.video.model;

import java.util.List;

/**
 * 视频JS播放器主脚本配置（appConfig接口jsPlayer.main）
 */
public class VideoJSMain {
	public String version;
	public String url;
	public String name;
	public String moudlePath;
	public List<String> jsScope;
	public List<String> blackList;
}
