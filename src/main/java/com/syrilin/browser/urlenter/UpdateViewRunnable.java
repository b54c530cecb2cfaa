/*
 * Shows the suggestion panel when the adapter's merged suggestions hold at least one row and hides
 * it otherwise. AppSearchTask runs it only after checking that the listener is an AbsUrlInputView.
 */
package com.syrilin.browser.urlenter;

import com.syrilin.browser.urlenter.widget.AbsUrlInputView;

class UpdateViewRunnable implements Runnable {
	final AppSearchTask task;

	UpdateViewRunnable(AppSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.adapter.suggestions != null && task.adapter.suggestions.items != null && task.adapter.suggestions.items.size() > 0) {
			((AbsUrlInputView) task.adapter.listener).showSuggestions();
		} else {
			((AbsUrlInputView) task.adapter.listener).hideSuggestions();
		}
	}
}
