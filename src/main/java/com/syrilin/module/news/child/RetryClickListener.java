/*
 * A click runs the owner's loadNews again with whatever loadType the owner holds at that moment.
 */
package com.syrilin.module.news.child;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewsMainFChild owner;

    RetryClickListener(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void onClick(View v) {
        owner.loadNews();
    }
}
