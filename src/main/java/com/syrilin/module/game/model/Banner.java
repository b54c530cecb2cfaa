package com.syrilin.module.game.model;

/**
 * 轮播图的一项：图片地址、说明文字和点击打开的链接
 */
public class Banner {
	public String img;
	public String introduce;
	public String url;
}
