package com.syrilin.module.video.model;

import java.util.List;

/**
 * appConfig接口解析结果
 */
public class VideoJSData {
	public String jsVersion;
	public VideoJSMain main;
	public List<VideoJSMoudle> moudleList;
}
