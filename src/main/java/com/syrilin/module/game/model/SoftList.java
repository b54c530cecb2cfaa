package com.syrilin.module.game.model;

import java.util.List;

/**
 * 游戏列表的一个位置（sort为序号），softList里是放在该位置的游戏
 */
public class SoftList {
    public int sort;
    public int weight;
    public int fixed;
    public List<Soft> softList;

    /** 一个游戏 */
    public static class Soft {
        public long sid;
        public String title;
        public String category_title;
        public String version;
        public String packageName;
        public String totalDowns;
        public String fileLength;
        public String url;
        public String icon;
        public String oneword;
        public String downUrl;
        public String detailUrl;
        /** 本地下载状态，-1表示没下载过，由GameFragment.markDownloadStates填写 */
        public int downloadStatus = -1;
    }

    /** 该位置显示的游戏：第一个 */
    public Soft firstSoft() {
        return softList == null || softList.isEmpty() ? null : softList.get(0);
    }
}
