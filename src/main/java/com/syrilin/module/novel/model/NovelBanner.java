package com.syrilin.module.novel.model;

import com.syrilin.module.game.model.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说页Banner数据
 */
public class NovelBanner {
	public String title;
	public String image;
	public String link;
	public String mobile_link;

	/**
	 * 转换为轮播图使用的Banner，没有图片的条目跳过
	 */
	public static List<Banner> changBanner(List<NovelBanner> novelBanners) {
		if (novelBanners == null) {
			return null;
		}
		List<Banner> banners = new ArrayList<Banner>();
		for (NovelBanner item : novelBanners) {
			if (item == null || item.image == null || item.image.length() == 0) {
				continue;
			}
			Banner banner = new Banner();
			banner.img = item.image;
			banner.url = item.mobile_link;
			banner.introduce = item.title;
			banners.add(banner);
		}
		return banners;
	}
}
