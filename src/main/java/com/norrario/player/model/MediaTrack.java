/*
 * Serializable description of one track, holding its URL, index, name and duration, each set
 * through a plain setter. Duration is a long, while index is an int.
 */
package com.norrario.player.model;

import java.io.Serializable;

public class MediaTrack implements Serializable{
	private String url;
	private int index;
	private String name;
	private long duration;
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return index;
	}
}
