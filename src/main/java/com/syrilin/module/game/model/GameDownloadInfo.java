package com.syrilin.module.game.model;

/**
 * 下载库里一个游戏安装包的下载地址和下载状态
 */
public class GameDownloadInfo {
    private String url;
    private int status;

    public GameDownloadInfo(String url, int status) {
        this.url = url;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
