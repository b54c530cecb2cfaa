/*
 * Tells a NetworkSearchTask's adapter that its data changed, so the list redraws.
 */
package com.syrilin.browser.urlenter;

class NotifyRunnable implements Runnable {
    final NetworkSearchTask task;

    NotifyRunnable(NetworkSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.notifyDataSetChanged();
    }
}
