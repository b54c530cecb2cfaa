package com.syrilin.module.home.indexpage.model;

import java.util.List;

/**
 * 一个栏目：cid 栏目id, cname 栏目名, v 版本号(变化时才刷新), data 站点列表
 */
public class NavSiteWrapper {
    public String cid;
    public String cname;
    public String v;
    public List<NavSite> data;
    public boolean shouldRefresh;
}
