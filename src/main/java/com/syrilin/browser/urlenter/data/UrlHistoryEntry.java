package com.syrilin.browser.urlenter.data;

/**
 * 地址栏输入记录的一行。type "0" 为网址，"1" 为搜索词；inputText 为用户当时输入的文字。
 */
public class UrlHistoryEntry {
    public String id;
    public String type;
    public String url;
    public String title;
    public String inputText;
}
