package com.syrilin.module.game.model;

import java.util.List;

/**
 * 游戏推荐接口的一页数据：游戏列表、分页信息和专题Banner
 */
public class GameCategory {
    public List<SoftList> list;
    public PageInfo pageinfo;
    public Topic topic;

    public static class PageInfo {
        public int page;
        public int pagecount;
        public String count;
    }

    public static class Topic {
        public List<TopicBanner> banner;
    }

    /** 专题Banner，点击打开third_url */
    public static class TopicBanner {
        public String title;
        public String img_url;
        public String third_url;
    }
}
