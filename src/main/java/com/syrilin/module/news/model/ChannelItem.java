package com.syrilin.module.news.model;

/**
 * 新闻频道（SQLHelper 的 channel 表一行）
 */
public class ChannelItem {
	private int id;
	private String name;

	public ChannelItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
