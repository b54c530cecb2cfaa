package com.syrilin.module.home.indexpage.model;

/**
 * 首页导航数据，各栏目按接口字段名解析(fastjson)
 */
public class NavBean {
    /** 文字推荐网站 **/
    public NavSiteWrapper recommend;
    /** 图标网站 **/
    public NavSiteWrapper recommendpic;
    public FirstPageBanner banner;
    /** 文字广告 **/
    public NavSiteWrapper ad;
    public HeadNews hotnews;
    /** 热门新闻 **/
    public NavSiteWrapper newsurl;
    /** 生活资讯 **/
    public NavSiteWrapper lifeurl;
    /** 娱乐收听 **/
    public NavSiteWrapper entertainmenturl;
    /** 生活工具 **/
    public NavSiteWrapper lifetools;
    /** 应用推荐(图标) **/
    public NavSiteWrapper apprecommendpic;
    /** 应用推荐(文字) **/
    public NavSiteWrapper apprecommend;
    /** 快捷链接 **/
    public NavSiteWrapper fastlink;
}
