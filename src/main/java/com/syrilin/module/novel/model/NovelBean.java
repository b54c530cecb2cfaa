package com.syrilin.module.novel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城接口(readerPackage)返回的数据：Banner和各分类的书
 */
public class NovelBean {
	public List<NovelBanner> banner;
	public List<NovelGroup> list;

	/** 一个分类：名称、“更多”链接和书 */
	public static class NovelGroup {
		public String title;
		public String url;
		public List<NovelData> books;
	}

	/**
	 * 展开成列表数据：每个分类先放一个分类头，后面跟着它的书
	 */
	public static List<Object> changData(NovelBean novelBean) {
		List<Object> datas = new ArrayList<Object>();
		if (novelBean == null || novelBean.list == null) {
			return datas;
		}
		for (NovelGroup group : novelBean.list) {
			if (group == null) {
				continue;
			}
			datas.add(new NovelCategory(group.title, group.url));
			if (group.books != null) {
				datas.addAll(group.books);
			}
		}
		return datas;
	}
}
