/*
 * Keeps the download cache and the game list in step with download broadcasts. Each delete, add or
 * update intent is applied to GameDownloadCache, then the fragment's rows are re-marked and the
 * adapter is notified.
 */
package com.syrilin.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用下载广播接收
 */
class GameDownloadReceiver extends BroadcastReceiver {
    
    final GameFragment fragment;
    
    GameDownloadReceiver(GameFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is done before the list adapter exists, so broadcasts that arrive earlier are
        // dropped.
        if (fragment.adapter == null) {
            return;
        }
        String action = intent.getAction();
        if ("2345daohang.action.Download.DELETE".equals(action)) {
            String uri = intent.getStringExtra("uri");
            if (GameDownloadCache.removeGame(uri)) {
                GameFragment.markDownloadStates(fragment, fragment.softLists);
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        } else if ("2345daohang.action.Download.ADD".equals(action)) {
            String uri = intent.getStringExtra("uri");
            // A missing status extra becomes -1.
            int status = intent.getIntExtra("status", -1);
            // Unlike delete and update, this refreshes the list even when the url was already
            // cached and nothing changed.
            GameDownloadCache.addGame(uri, status);
            GameFragment.markDownloadStates(fragment, fragment.softLists);
            fragment.adapter.notifyDataSetChanged();
            return;
        } else if ("2345daohang.action.Download.UPDATE".equals(action)) {
            String uri = intent.getStringExtra("uri");
            int status = intent.getIntExtra("status", -1);
            if (GameDownloadCache.updateGameStatus(uri, status)) {
                GameFragment.markDownloadStates(fragment, fragment.softLists);
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        }
    }
}
