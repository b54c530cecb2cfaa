/*
 * Supplies the default search engine list: one SearchEngineModel holding a resource id, a display
 * name, an icon, and a query URL template with a %s placeholder.
 */
package com.syrilin.browser.urlenter;

import com.syrilin.browser.urlenter.model.SearchEngineModel;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;

/**
 * 搜索引擎配置
 */
public class SearchEngines {

    public static ArrayList<SearchEngineModel> getDefaultSearchEngines() {
    	ArrayList<SearchEngineModel> list = new ArrayList<SearchEngineModel>();
    	list.add(new SearchEngineModel(R.string.accessibility_button_closetab, "百度",
                R.drawable.nav_search_baidu_icon, "http://m.baidu.com/s?from=YOUR_FROM_ID&word=%s", R.drawable.nav_search_baidu_icon));
        return list;
    }
}
