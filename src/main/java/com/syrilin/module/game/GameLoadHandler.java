/*
 * Performs the no-more-data step for GameLoadTask on the handler's own thread: message 1 removes
 * the list footer and shows a toast. hasMore is not reset, and at the last page GameScrollListener
 * will not re-add the footer, so loading stops.
 */
package com.syrilin.module.game;

import android.os.Handler;
import android.os.Message;

import com.syrilin.common.util.ToastUtils;
import com.daohangforwifibrowser.R;

/**
 * 没有更多数据时移除底部加载视图并提示
 */
class GameLoadHandler extends Handler {
    
    final GameFragment fragment;
    
    GameLoadHandler(GameFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GameFragment.listView.removeFooterView(fragment.footerView);
                if (fragment.activity != null) {
                    ToastUtils.showToastResource(fragment.activity, R.string.game_load_none);
                }
                break;
        }
    }
}
