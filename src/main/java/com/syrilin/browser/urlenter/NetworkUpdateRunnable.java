/*
 * Shows the suggestion panel when the network result list is non-empty and hides it when the list
 * is null or empty. The adapter's listener must be an AbsUrlInputView, which NetworkSearchTask
 * checks before running it.
 */
package com.syrilin.browser.urlenter;

import com.syrilin.browser.urlenter.widget.AbsUrlInputView;

import java.util.List;

class NetworkUpdateRunnable implements Runnable {
    final NetworkSearchTask task;
    final List results;

    NetworkUpdateRunnable(NetworkSearchTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        if (results != null && results.size() > 0) {
            ((AbsUrlInputView)task.adapter.listener).showSuggestions();
        } else {
            ((AbsUrlInputView)task.adapter.listener).hideSuggestions();
        }
    }
}
