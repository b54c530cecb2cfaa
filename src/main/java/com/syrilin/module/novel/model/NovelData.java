package com.syrilin.module.novel.model;

/**
 * 一本小说；over为0表示连载，否则完结。link给阅读插件用，mobile_link给网页用
 */
public class NovelData {
	public String title;
	public String author;
	public String category;
	public String comment;
	public String image;
	public String link;
	public String mobile_link;
	public String umengTag;
	public int over;
}
