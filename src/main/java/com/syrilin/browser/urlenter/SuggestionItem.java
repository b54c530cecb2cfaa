package com.syrilin.browser.urlenter;

import com.alibaba.fastjson.JSONObject;

/**
 * One row of the suggestion list. type: 3 input history, 4 network suggestion, 5 "search “x”",
 * 8 recommended app, 9 recommended browser page. value is the text the row stands for.
 */
public class SuggestionItem {
    public String title;
    public String url;
    public int type;
    public String value;
    public String subtitle;
    public String downloadUrl;
    public String category;
    public String appSize;
    public String logoUrl;

    public SuggestionItem(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
        this.value = title;
    }

    /** An app-search answer; without a "type" field it is a recommended app (8). */
    public SuggestionItem(JSONObject json) {
        this(json.getString("title"), json.getString("url"),
                json.containsKey("type") ? json.getIntValue("type") : 8);
        subtitle = json.getString("subtitle");
        downloadUrl = json.getString("downloadUrl");
        category = json.getString("category");
        appSize = json.getString("appSize");
        logoUrl = json.getString("logoUrl");
    }
}
