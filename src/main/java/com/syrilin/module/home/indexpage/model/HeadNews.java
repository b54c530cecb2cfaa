package com.syrilin.module.home.indexpage.model;

import java.util.List;

/**
 * 头条新闻：data 标题行(每组5条), btn 底部按钮(最多2个)
 */
public class HeadNews {
    public String cid;
    public String v;
    public String cname;
    public List<NavSite> data;
    public List<NavSite> btn;
    public boolean shouldRefresh;
}
