package com.syrilin.module.news.model;

/**
 * 新闻列表的一条：id，t 标题，u 链接，img 图片路径（拼在图片主机后），dec 来源
 */
public class NewsData {
	private Long id;
	private String t;
	private String u;
	private String img;
	private String dec;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}
}
