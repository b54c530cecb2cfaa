package com.syrilin.module.video.model;

import java.util.List;

/**
 * 视频JS模块（按站点），js为下载后的脚本内容
 */
public class VideoJSMoudle {
	public String name;
	public String version;
	public String js;
	public List<String> siteScope;
}
