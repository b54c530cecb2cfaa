package com.syrilin.common.model;

/**
 * 统计信息：点击项所在的栏目字段名、分组(行)序号和项序号。
 * Kept as the plain tag of a home nav item (HomeBaseLayout.bindSiteClick).
 */
public class UmengInfo {
    public final String field;
    public final int groupIndex;
    public final int itemIndex;

    public UmengInfo(String field, int groupIndex, int itemIndex) {
        this.field = field;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }
}
