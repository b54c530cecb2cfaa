package com.syrilin.module.news.model;

/**
 * 新闻频道：id与名称
 */
public class ChannelItem {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
