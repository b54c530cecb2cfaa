/*
 * Mutable record of one playable entry: title, URL, author and cover, plus the timing numbers
 * PlaylistPlayer relies on. PlaylistPlayer assigns index when the item is added, and it adds up
 * length across items to build one timeline for the whole list; getTimeForPosition multiplies
 * positions on that timeline by 1000.
 */
package com.norrario.player.model;

/**
 * 播放项
 */
public class MediaItem {
    private String title;// 显示的标题
    private String url;// 播放的URL
    private String author;// 作者
    private String cover;// 封面图片
    /**
     * index is overwritten by PlaylistPlayer.addItem with the item's position in the list.
     */
    private int index = 0;// 索引
    private int startPos = 0;// 播放开始的位置
    private int duration;// 播放时长
    private int length = 0; // 视频时长
    private boolean live = false;// 是否为直播状态

    public MediaItem() {
    }

    /**
     * Leaves author and cover null and keeps the numeric defaults: index 0, startPos 0, duration
     * 0, length 0, live false.
     */
    public MediaItem(String title, String url) {
        setTitle(title);
        setUrl(url);
    }

    /**
     * Does not set index, startPos or live, so they keep their defaults until changed.
     */
    public MediaItem(String title, String url, String author, int duration, int length, String cover) {
        setTitle(title);
        setUrl(url);
        setAuthor(author);
        setDuration(duration);
        setLength(length);
        setCover(cover);
    }

    public int getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean isLive() {
        return live;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
