package com.syrilin.browser.urlenter.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrilin.common.util.DebugFlags;
import com.syrilin.provider.BookmarkUris;

import java.lang.ref.WeakReference;

/**
 * Bookmarks tab: title and url of each bookmark; a tap opens it.
 */
public class UrlEnterBookmarkFragment extends Fragment implements AdapterView.OnItemClickListener {

    Handler messageHandler = new BookmarkHandler();
    WeakReference<Activity> activityRef;
    private ListView listView;
    private SimpleCursorAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[]{"title", "url"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new BookmarkScrollListener(this));
        loadBookmarks();
        return listView;
    }

    private void loadBookmarks() {
        Cursor c = null;
        try {
            c = getActivity().getContentResolver().query(BookmarkUris.bookmarks,
                    new String[]{"_id", "title", "url"}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.changeCursor(c);
    }

    /** Back at the top level: the list is read again. */
    public void onExitFolder() {
        if (adapter != null && getActivity() != null) {
            loadBookmarks();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c = adapter.getCursor();
        if (c != null && c.moveToPosition(position)) {
            DebugFlags.openUrl(getActivity(), c.getString(c.getColumnIndex("url")));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }
}
