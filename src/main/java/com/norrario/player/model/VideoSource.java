/*
 * Serializable description of one video source: a name, a URL, a numeric quality and a bitrate,
 * plus three VideoGroup2 references named primary, secondary and fallback. Every field is read and
 * written through plain accessors with no checks, so the references stay null until they are set.
 * quality and bitrate default to 0.
 */
package com.norrario.player.model;

import java.io.Serializable;

public class VideoSource implements Serializable{
	private String name;
	private String url;
	/**
	 * An int code here, whereas PlaylistPlayer stores quality as text and maps the codes 1 to 3 in
	 * setQuality(int).
	 */
	private int quality = 0;
	private VideoGroup2 primary;
	private VideoGroup2 secondary;
	private VideoGroup2 fallback;
	private int bitrate = 0;
	
	public String getName() {
		return name;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public void setPrimary(VideoGroup2 primary) {
		this.primary = primary;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
	public void setSecondary(VideoGroup2 secondary) {
		this.secondary = secondary;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public VideoGroup2 getPrimary() {
		return primary;
	}
	public void setFallback(VideoGroup2 fallback) {
		this.fallback = fallback;
	}
	public VideoGroup2 getSecondary() {
		return secondary;
	}
	public VideoGroup2 getFallback() {
		return fallback;
	}
	public int getQuality() {
		return quality;
	}
	public int getBitrate() {
		return bitrate;
	}
}
