package com.syrilin.browser.urlenter.widget;

public interface OnDeleteListener {
    void onDelete(String key);
}
