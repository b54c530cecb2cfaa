/*
 * Reads the tabName extra from the activity's current intent and, when it is non-empty, asks the
 * activity to select that tab.
 */
package com.syrilin;

import android.text.TextUtils;

/**
 * 根据传入的tabname选中对应的栏目
 */
class TabSelectTask implements Runnable {
    final DaoHangActivity activity;

    TabSelectTask(DaoHangActivity ctx) { activity = ctx; }

            @Override
            public void run() {
                String tabName = activity.getIntent().getStringExtra("tabName");
                if (!TextUtils.isEmpty(tabName)) {
                    activity.selectTabByName(tabName);
                }
            }
        }
