package com.syrilin.browser.urlenter;

import android.text.TextUtils;
import android.widget.Filter;

import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads the local sources on the filter thread, then shows them and starts the network and app
 * lookups. sentCount is the number of network requests sent before the latest one, so a
 * NetworkSearchTask only shows its result when every older one has come back.
 */
class SuggestionFilter extends Filter {
    final SuggestionsAdapter adapter;
    final AtomicInteger sentCount = new AtomicInteger(-1);
    final AtomicInteger finishedCount = new AtomicInteger(0);

    SuggestionFilter(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String input = constraint == null ? "" : constraint.toString();
        List<SuggestionItem> history = new ArrayList<SuggestionItem>();
        if (input.trim().length() > 0) {
            history.add(new SuggestionItem(adapter.context.getString(R.string.suggest_search_pre) + input.trim()
                    + adapter.context.getString(R.string.suggest_search_postfix), null, 5));
        }
        for (SuggestionSource source : adapter.sources) {
            source.query(input);
            if (source.getCount() > 0) {
                do {
                    SuggestionItem item = source.current();
                    if (item != null) {
                        history.add(item);
                    }
                } while (source.moveNext());
            }
        }
        FilterResults results = new FilterResults();
        results.values = history;
        results.count = history.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        CharSequence input = constraint == null ? "" : constraint;
        synchronized (adapter.lock) {
            adapter.historySuggestions = (List<SuggestionItem>) results.values;
            if (TextUtils.isEmpty(input)) {
                adapter.networkSuggestions = null;
                adapter.searchResults = null;
            }
        }
        adapter.keyword = input;
        adapter.pattern = null;
        adapter.suggestions = adapter.buildSuggestions(input);
        adapter.notifyDataSetChanged();
        if (input.toString().trim().length() > 0) {
            sentCount.incrementAndGet();
            // the tasks cast their parameters to CharSequence[]
            new NetworkSearchTask(adapter, this).execute(new CharSequence[]{input});
            new AppSearchTask(adapter).execute(new CharSequence[]{input});
        }
    }
}
