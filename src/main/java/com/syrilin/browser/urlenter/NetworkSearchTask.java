/*
 * Fetches search-engine suggestions for the typed text off the UI thread and, on the UI thread,
 * stores them on the shared adapter. It shares the request counters of a SuggestionFilter, and
 * showResults compares finishedCount with sentCount to decide whether a result is applied or only
 * counted.
 */
package com.syrilin.browser.urlenter;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrilin.browser.urlenter.widget.AbsUrlInputView;
import com.syrilin.common.util.ApplicationUtils;

import java.util.List;

class NetworkSearchTask extends AsyncTask {
    final SuggestionsAdapter adapter;
    final SuggestionFilter requests;
    CharSequence keyword = null;

    public NetworkSearchTask(SuggestionsAdapter adapter, SuggestionFilter requests) {
        super();
        this.adapter = adapter;
        this.requests = requests;
    }

    protected List<SuggestionItem> search(CharSequence... input) {
        List<SuggestionItem> result = null;
        if (input != null && input.length != 0) {
            this.keyword = input[0];
            //该方法在worker线程中实现
            result = ApplicationUtils.getSearchSuggestions(this.keyword.toString());
        }

        return result;
    }

    protected void showResults(List<SuggestionItem> results) {
    	//sentCount为发送的请求数，finishedCount为已接收的请求数
        if (this.requests.finishedCount.get() < this.requests.sentCount.get()) {
            this.requests.finishedCount.getAndIncrement();
        } else {
        	if(adapter.listener instanceof AbsUrlInputView){
        		((Activity)adapter.context).runOnUiThread(new NetworkUpdateRunnable(this, results));
        	}
            this.adapter.networkSuggestions = results;
            this.adapter.suggestions = this.adapter.buildSuggestions(this.keyword);
            this.requests.finishedCount.getAndIncrement();
            ((Activity)this.adapter.context).runOnUiThread(new NotifyRunnable(this));
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params array must be a CharSequence[] at runtime, and only its first element is
        // searched.
        return this.search((CharSequence[]) params);
    }

    @Override
    protected void onPostExecute(Object results) {
        this.showResults((List<SuggestionItem>) results);
    }
}
