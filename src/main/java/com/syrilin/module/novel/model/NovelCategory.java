package com.syrilin.module.novel.model;

/**
 * 小说列表中的分类头：分类名和“更多”链接（无链接时不显示更多）
 */
public class NovelCategory {
	public String mCategoryText;
	public String mCategoryUrl;

	public NovelCategory(String text, String url) {
		this.mCategoryText = text;
		this.mCategoryUrl = url;
	}
}
