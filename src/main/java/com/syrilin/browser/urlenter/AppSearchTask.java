/*
 * Runs the app-recommendation lookup for the typed text off the UI thread and merges it into the
 * shared SuggestionsAdapter. doInBackground calls search, which stores the fetched list in
 * adapter.searchResults and remembers the keyword. onPostExecute then calls showResults, which
 * rebuilds adapter.suggestions from that shared state, shows or hides the suggestion panel, and
 * refreshes the list.
 */
package com.syrilin.browser.urlenter;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrilin.DaohangApplication;
import com.syrilin.browser.urlenter.widget.AbsUrlInputView;
import com.pelvivia.log.Statistics;

import java.util.List;

class AppSearchTask extends AsyncTask {
    final SuggestionsAdapter adapter;

    AppSearchTask(SuggestionsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

	/** 输入框内的数据 **/
	CharSequence keyword = null;

	/**
	 * 从服务器获取相关应用数据
	 * <p>
	 * 该方法worker线程调用，不可以在UI线程调用
	 *
	 * @param input
	 *            输入框内的数据
	 * @return 相关应用数据
	 */
	protected List<SuggestionItem> search(CharSequence... input) {
		List<SuggestionItem> result = null;
		if (input != null && input.length != 0) {
			// The keyword is kept on the task so that showResults, which runs later on the UI
			// thread, rebuilds suggestions for the same text.
			this.keyword = input[0];
			//该方法在worker线程中实现
			adapter.searchResults = this.adapter.searchApps(this.keyword.toString());
			result = this.adapter.searchResults;
		}

		return result;
	}

	/**
	 * The results argument is not read here, because search already stored the list in
	 * adapter.searchResults and buildSuggestions picks it up from there.
	 */
	protected void showResults(List<SuggestionItem> results) {
		adapter.suggestions = this.adapter.buildSuggestions(this.keyword);
		if (adapter.suggestions != null && adapter.suggestions.items != null
				&& adapter.suggestions.items.size() > 0
				&& adapter.suggestions.items.get(0).type == 8) {
			// 统计搜索页面的软件下载条目的曝光量
			Statistics.onEvent(DaohangApplication.getApplication().getApplicationContext(), "Download_show");
		}
    	// The cast in UpdateViewRunnable relies on this instanceof check, and adapter.context must
    	// be an Activity.
    	if (adapter.listener != null && adapter.listener instanceof AbsUrlInputView) {
			((Activity) adapter.context).runOnUiThread(new UpdateViewRunnable(this));
		}
        adapter.notifyDataSetChanged();
    }

	@Override
	/** 后台执行，在worker线程执行 **/
    protected Object doInBackground(Object[] params) {
        // The params array must be a CharSequence[] at runtime or the cast throws, and only its
        // first element is searched.
        return this.search((CharSequence[]) params);
    }

	@Override
	/** 后台执行结果，在UI线程执行 **/
    protected void onPostExecute(Object results) {
        this.showResults((List<SuggestionItem>) results);
    }
}
