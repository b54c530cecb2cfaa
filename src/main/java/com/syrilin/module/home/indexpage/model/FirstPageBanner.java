package com.syrilin.module.home.indexpage.model;

import java.util.List;

/**
 * 首页横幅栏目，只显示第一条
 */
public class FirstPageBanner {
    public String cid;
    public String v;
    public List<BannerData> data;
    public boolean shouldRefresh;

    public static class BannerData {
        /** 图片地址 **/
        public String img;
        /** 点击打开的链接 **/
        public String u;
    }
}
