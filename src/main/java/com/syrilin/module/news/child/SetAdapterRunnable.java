/*
 * Each call to run() attaches the owner's newsAdapter to the owner's refreshView.
 */
package com.syrilin.module.news.child;

class SetAdapterRunnable implements Runnable {
    final NewsMainFChild owner;

    SetAdapterRunnable(NewsMainFChild newsMainFChild) {
        this.owner = newsMainFChild;
    }

    @Override
    public void run() {
        owner.refreshView.setAdapter(owner.newsAdapter);
    }
}
