package com.syrilin.module.game;

import android.view.View;

/**
 * 加载线程
 */
class GameLoadTask implements Runnable {
    
    final GameScrollListener scrollListener;
    
    GameLoadTask(GameScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(500);
            // selectedPosition -1 means the page count is unknown yet, so page 1 is requested
            // again.
            if (scrollListener.fragment.selectedPosition == -1) {
                GameApi.loadRecommend(scrollListener.fragment.gameListRequest, 1);
            } else if (scrollListener.fragment.page == scrollListener.fragment.selectedPosition) {
                // When the page counter already equals the last page, nothing is requested; message 1
                // removes the footer and shows the no-more-data toast on the handler's thread.
                scrollListener.fragment.handler.sendMessage(scrollListener.fragment.handler.obtainMessage(1));
            } else {
                GameApi.loadRecommend(scrollListener.fragment.gameListRequest, scrollListener.fragment.page + 1);
            }
        } catch (InterruptedException e) {
            scrollListener.fragment.emptyView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }
    
}
