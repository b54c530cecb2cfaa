package com.norrario.player.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一种画质的视频资源：type为画质（normal、height、super），tracks为分段地址
 */
public class VideoGroup2 implements Serializable {
	private String name;
	private String type;
	private List<MediaTrack> tracks = new ArrayList<MediaTrack>();

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setType(String type) {
		this.type = type;
	}
	/** 画质即分组的type */
	public String getQuality() {
		return type;
	}
	public List<MediaTrack> getTracks() {
		return tracks;
	}
}
