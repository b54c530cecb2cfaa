/*
 * Collects suggestion items and limits how many of each type are kept. tryAdd passes each item
 * through isAddable, and addItem appends it and updates the counters. getCount caps the visible
 * rows by orientation.
 */
package com.syrilin.browser.urlenter;

import com.syrilin.LocalBaiduSearchActivity;

import java.util.ArrayList;

/**
 * 结果收集类.
 */
class UrlResultCollector {
    final SuggestionsAdapter owner;
    // 最终返回使用的结果列表
    ArrayList<SuggestionItem> items;
    // 不同类型的地址的实际记录数
    int[] countsByType;
    int totalCount;
    /**
     * Counts every added item whose type is not 4.
     */
    int nonHeaderCount;

    UrlResultCollector(final SuggestionsAdapter adapter) {
        owner = adapter;
        items = new ArrayList<SuggestionItem>(24);
        countsByType = new int[10];
    }

    /**
     * 是否可以继续添加
     */
    private boolean isAddable(SuggestionItem item, int nonHeaderCount, int totalCount) {
        // For LocalBaiduSearchActivity, types 0 and 1 are refused and everything else is capped at
        // 15 in total. Otherwise types 0, 1 and 3 are each capped at 2 and only accepted while
        // there are fewer than 5 non-type-4 items; all other types are capped only by the total of
        // 15.
        if (item != null) {// 类型0、1、3的数量超过上限时，都不可以添加
            if ((owner.context != null) && (owner.context instanceof LocalBaiduSearchActivity)) {
            	//搜索建议列表
                return ((0 != item.type) && (1 != item.type))
                        && (totalCount < 15);
            } else {
            	//浏览器地址栏联想
                return (((3 != item.type))
                        || (countsByType[item.type] < 2) && (nonHeaderCount < 5))
                        && (((0 != item.type) || ((countsByType[item.type] < 2) && (nonHeaderCount < 5))))
                        && (((1 != item.type) || ((countsByType[item.type] < 2) && (nonHeaderCount < 5))))
                        && (totalCount < 15);
            }
        } else {
            return false;
        }
    }

    int getCount() {
        // Picks the line limit by orientation: with a portrait limit of 8 and 12 items collected,
        // this returns 8.
        int count = (owner.landscape ? owner.maxLinesLandscape : owner.maxLinesPortrait);
        return Math.min(count, items.size());
    }

    void tryAdd(SuggestionItem item) {
        if (item != null) {
            if (isAddable(item, nonHeaderCount, totalCount)) {
                addItem(item);
            }
        }
    }

    /**
     * Skips the limits; only tryAdd goes through isAddable.
     */
    void addItem(SuggestionItem item) {
        if (item != null) {
            items.add(item);
            countsByType[item.type]++;
            totalCount++;

            if (4 != item.type) {
                nonHeaderCount++;
            }
        }
    }

    @Override
    public String toString() {
        // An empty list gives "[]"; otherwise entries come out as "3: abc, 2: def", without
        // brackets.
        if (items == null) {
            return null;
        } else {
            if (items.size() == 0) {
                return "[]";
            }
        }

        StringBuilder sBuilder = new StringBuilder();

        SuggestionItem item = null;

        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);

            sBuilder.append(item.type + ": " + item.value);
            if (i < items.size() - 1) {
                sBuilder.append(", ");
            }
        }

        return sBuilder.toString();
    }

}
