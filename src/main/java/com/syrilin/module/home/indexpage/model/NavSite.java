package com.syrilin.module.home.indexpage.model;

/**
 * 一个导航站点：id, t 标题, u 链接, img 图标地址, c 文字颜色(如 "#ff0000")
 */
public class NavSite {
    public String id;
    public String t;
    public String u;
    public String img;
    public String c;
}
