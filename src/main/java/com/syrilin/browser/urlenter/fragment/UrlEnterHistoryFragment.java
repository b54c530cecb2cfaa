package com.syrilin.browser.urlenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.provider.HistoryUris;
import com.daohangforwifibrowser.R;

import java.lang.ref.WeakReference;

/**
 * 地址栏页的“历史”标签：最近浏览的网页（最新在前），点击打开；底部可查看全部历史或清空历史。
 * 历史记录变化时列表随之刷新。
 */
@SuppressLint("ValidFragment")
public class UrlEnterHistoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    final boolean nightMode;
    ListView listView;
    TextView footerView;
    WeakReference<Activity> activityRef;
    private SimpleCursorAdapter adapter;
    private final ContentObserver historyObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            loadHistory();
        }
    };

    public UrlEnterHistoryFragment() {
        nightMode = false;
    }

    public UrlEnterHistoryFragment(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.url_enter_inputlist, container, false);
        ((TextView) rootView.findViewById(R.id.emptytext)).setText(R.string.urlenter_empty_history);
        listView = (ListView) rootView.findViewById(R.id.urlenter_list);
        listView.setEmptyView(rootView.findViewById(R.id.empty));
        TextView allView = newFooter(R.string.urlenter_all_history);
        allView.setOnClickListener(new OpenHistoryClickListener(this));
        listView.addFooterView(allView);
        footerView = newFooter(R.string.urlenter_clear_history);
        footerView.setOnClickListener(new ClearHistoryClickListener(this));
        listView.addFooterView(footerView);
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[] { "title", "url" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new HistoryScrollListener(this));
        if (nightMode) {
            listView.setBackgroundResource(R.color.urlenter_list_night_bg);
        }
        loadHistory();
        getActivity().getContentResolver().registerContentObserver(HistoryUris.history, true,
                historyObserver);
        return rootView;
    }

    private TextView newFooter(int textRes) {
        TextView view = new TextView(getActivity());
        view.setText(textRes);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(getResources().getColorStateList(nightMode
                ? R.color.urlenter_clean_night_color : R.color.urlinput_list_footer_text_color));
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ApplicationUtils.dipToPx(getActivity(), 50f)));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    void loadHistory() {
        if (adapter == null || getActivity() == null) {
            return;
        }
        Cursor c = null;
        try {
            c = getActivity().getContentResolver().query(HistoryUris.history,
                    HistoryColumns.PROJECTION, "is_history = ?", new String[] { "1" }, "date DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.changeCursor(c);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c = adapter.getCursor();
        if (c != null && position < c.getCount() && c.moveToPosition(position)) {
            DebugFlags.openUrl(getActivity(), c.getString(3));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(historyObserver);
        }
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }
}
