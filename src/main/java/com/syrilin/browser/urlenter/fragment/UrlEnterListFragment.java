/*
 * Fragment that shows the user's typed-input history as a list, backed by a cursor from the shared
 * UrlEnterDatabase. onCreateView builds the list, a clear footer and a UrlEnterInputAdapter.
 * addInput records a typed URL or keyword and trims the store once it grows past 80 rows. A tap
 * opens an entry and records it again. A long press, or the row's delete button, removes an entry
 * through onDelete, and the footer dialog empties everything through clearHistory; both of these
 * then call refreshCursor. setNightMode touches listView, so it must run after onCreateView.
 */
package com.syrilin.browser.urlenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilin.DaohangApplication;
import com.syrilin.HistoryController;
import com.syrilin.NightModeListener;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;
import com.syrilin.browser.urlenter.UrlItemViewHolder;
import com.syrilin.browser.urlenter.data.UrlEnterDatabase;
import com.syrilin.browser.urlenter.data.UrlHistoryEntry;
import com.syrilin.browser.urlenter.widget.DeletePopup;
import com.syrilin.browser.urlenter.widget.OnDeleteListener;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.LogUtils;
import com.syrilin.common.util.UrlUtils;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("ValidFragment")
public class UrlEnterListFragment extends Fragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        OnDeleteListener, NightModeListener {
  
    /**
     * Fixed at construction; it picks night or day styling for the adapter, the clear dialogs and
     * this fragment's views.
     */
    final boolean nightMode;
    /**
     * listView and footerView are package-visible so the scroll and clear listeners in this
     * package can reach them.
     */
    ListView listView;
    TextView footerView;
    /**
     * Weak hold on the host activity, set by onAttach or setActivity, so the fragment does not
     * keep a detached activity alive.
     */
    WeakReference<Activity> activityRef;
    /**
     * Popup for deleting one entry; it is created in onCreateView and recreated on long press if
     * missing.
     */
    private DeletePopup deletePopup;
    private FrameLayout wholeLayout;
    private TextView emptyText;
    private View emptyView;
    private ResourceCursorAdapter adapter;
    private UrlEnterDatabase historyDb;
    /**
     * Cursor queried in onCreateView and handed to the adapter; it is closed before a requery
     * there and in onDestroy.
     */
    private Cursor cursor;
    
    public UrlEnterListFragment() {
        nightMode = false;
    }
    
    public UrlEnterListFragment(boolean nightMode) {
        this.nightMode = nightMode;
    }
    
    /**
     * Lazily fetches the shared UrlEnterDatabase with the application context and caches it in
     * historyDb.
     */
    private final UrlEnterDatabase getDatabase() {
        if (historyDb == null) {
            historyDb = UrlEnterDatabase.getInstance(DaohangApplication
                    .getAppContext());
        }
        return historyDb;
    }
    
    /**
     * The count check runs after the insert, so it includes the new row. For example, the 81st
     * stored row triggers trimTo(40).
     */
    private void addInputHistory(String des, String shortDes) {
        insertOrUpdateData(des, shortDes);
        // keep the stored input history from growing without bound
        if (getDatabase().getCount() > 80) {
            getDatabase().trimTo(40);
        }
    }
    
    /**
     * Closes the adapter's current cursor, queries the history again, swaps the new cursor in only
     * if it is open, and notifies the list so it redraws.
     */
    private void refreshCursor() {
        if (adapter.getCursor() != null && !adapter.getCursor().isClosed()) {
            adapter.getCursor().close();
        }
        Cursor cursort = getDatabase().getHistoryCursor();
        if (cursort != null && !cursort.isClosed()) {
            adapter.changeCursor(cursort);
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Builds an entry whose title is the typed text, with type 0 when UrlUtils.isUrl accepts it
     * and 1 otherwise. A URL is stored as typed. A keyword gets its url from getSearchUrl, using
     * shortDes, and also replaces the contents of HistoryController's shared list. A live activity
     * is required because getSearchUrl takes it; without one, only a log line is written.
     */
    private void insertOrUpdateData(String des, String shortDes) {
        if (activityRef != null && activityRef.get() != null) {
            boolean isWeb = false;
            UrlHistoryEntry entry = new UrlHistoryEntry();
            if (des != null && UrlUtils.isUrl(des.toString())) {
                isWeb = true;
                entry.type = "0";
            } else {
                entry.type = "1";
            }
            entry.id = null;
            entry.url = des;
            entry.title = des;
            if (isWeb) {
                getDatabase().insert(entry);
            } else {
                // keyword
                entry.url = UrlUtils.getSearchUrl(activityRef.get(), des, true,
                        shortDes);
                getDatabase().insert(entry);
                List<UrlHistoryEntry> list = HistoryController.getInstance()
                        .getHistoryList();
                if (list != null) {
                    list.clear();
                    list.add(entry);
                }
            }
        } else {
            LogUtils.log("UrlEnterListFragment",
                    "insertOrUpdateData error because activity is null");
        }
    }
    
    /**
     * Empties the whole input-history store and reloads the list; it is called from the footer's
     * confirm dialog.
     */
    public void clearHistory() {
        getDatabase().clearAll();
        refreshCursor();
    }
    
    /**
     * Lets the owner set the activity reference before onAttach runs; onAttach replaces it with
     * the attaching activity.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
    
    /**
     * ItemDeleteListener calls this with a row's subtitle. The same subtitle is bound to the
     * delete popup, which was built with this fragment as its listener. The subtitle is the key
     * handed to deleteEntry.
     */
    @Override
    public void onDelete(String url) {
        getDatabase().deleteEntry(url);
        refreshCursor();
    }
    
    /**
     * Public entry point for recording typed input; the adapter's cursor is not requeried here.
     */
    public void addInput(String des, String shortDes) {
        addInputHistory(des, shortDes);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activityRef = new WeakReference<Activity>(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The footer is added before setAdapter, which older Android ListView versions require for
        // footer views.
        View rootView = inflater.inflate(R.layout.url_enter_inputlist,
                container, false);
        wholeLayout = (FrameLayout) rootView
                .findViewById(R.id.whole_tab_layout);
        emptyText = (TextView) rootView.findViewById(R.id.emptytext);
        // The popup is created before the list is set up because its touchListener is installed on
        // the list below.
        deletePopup = new DeletePopup(getActivity(), this);
        emptyView = rootView.findViewById(R.id.empty);
        listView = (ListView) rootView.findViewById(R.id.urlenter_list);
        listView.setEmptyView(emptyView);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(deletePopup.touchListener);
        footerView = new TextView(getActivity());
        footerView.setText(R.string.clean_inputhitory_text);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        footerView.setTextColor(this.getResources().getColorStateList(
                R.color.urlinput_list_footer_text_color));
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ApplicationUtils.dipToPx(getActivity(), 50f));
        footerView.setLayoutParams(p);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.item_bg_selector);
        listView.addFooterView(footerView);
        // Any cursor left from an earlier view creation is closed before a new one is queried, so
        // recreating the view leaves no open cursor behind.
        if (adapter != null && adapter.getCursor() != null
                && !adapter.getCursor().isClosed()) {
            adapter.getCursor().close();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = getDatabase().getHistoryCursor();
        // The adapter must be a UrlEnterInputAdapter, since the cast below registers this fragment
        // for row deletes.
        adapter = new UrlEnterInputAdapter(getActivity(),
                R.layout.urlenter_input_item, cursor, true, nightMode);
        ((UrlEnterInputAdapter) adapter).setDeleteListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        footerView.setOnClickListener(new ClearInputClickListener(this));
        // Styling is applied last, once listView, footerView, wholeLayout and emptyText exist.
        setNightMode(nightMode);
        return rootView;
    }
    
    /**
     * Closes the fragment's cursor, the database, and the adapter's cursor if it is still open.
     * Any exception is only logged, so destruction continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (historyDb != null) {
                historyDb.close();
            }
            if (adapter != null && adapter.getCursor() != null
                    && !adapter.getCursor().isClosed()) {
                adapter.getCursor().close();
            }
        } catch (Exception e) {
            LogUtils.log("onDestroy", e.toString());
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Logs a statistics event, then reads the row's UrlItemViewHolder from the view tag and
        // acts only when the holder has a non-empty title.
        if (adapter != null) {
            if (getActivity() != null) {
                Statistics.onEvent(getActivity(), "sousuohis");
            }
            // The footer TextView never gets a tag in this code, so a tap on it passes this check
            // without action.
            Object tag = view.getTag();
            if (tag != null) {
                UrlItemViewHolder holder = (UrlItemViewHolder) tag;
                if (holder != null
                        && !TextUtils.isEmpty(holder.itemTitle)
                        && holder != null) {
                    String url = "";
                    // A keyword title goes through getSearchUrl with the activity's current
                    // search URL. A title accepted by UrlUtils.isUrl is opened unchanged.
                    if (holder.itemTitle != null
                            && !UrlUtils.isUrl(holder.itemTitle)) {
                        // activityRef must hold a BrowserUrlEnterActivity here; the cast supplies
                        // its current search URL.
                        url = UrlUtils.getSearchUrl(activityRef.get(),
                                holder.itemTitle, true,
                                ((BrowserUrlEnterActivity) activityRef.get())
                                        .getCurrentSearchUrl());
                    } else if (holder.itemTitle != null) {
                        url = holder.itemTitle;
                    } else {
                        return;
                    }
                    
                    // load page
                    DebugFlags.openUrl(getActivity(), url);
                    // The clicked row is recorded again, with its own url and title, only when it
                    // has both.
                    if (!TextUtils.isEmpty(holder.itemTitle)
                            && !TextUtils.isEmpty(holder.itemUrl)) {
                        UrlHistoryEntry entry = new UrlHistoryEntry();
                        entry.id = null;
                        entry.url = holder.itemUrl;
                        entry.title = holder.itemTitle;
                        // itemKeyword 0 keeps type 0. Any other value, including null, is stored
                        // as type 1, matching the 0/1 split used in insertOrUpdateData.
                        if ("0".equals(holder.itemKeyword)) {
                            entry.type = "0";
                        } else {
                            entry.type = "1";
                        }
                        // Only an itemKeyword of 1 replaces HistoryController's shared list with
                        // this entry; rows with other or missing values are only inserted.
                        if ("1".equals(holder.itemKeyword)) {
                            // keyword
                            List<UrlHistoryEntry> list = HistoryController
                                    .getInstance().getHistoryList();
                            if (list != null) {
                                list.clear();
                                list.add(entry);
                            }
                        }
                        getDatabase().insert(entry);
                    }
                }
            }
        }
    }
    
    /**
     * Binds the row's subtitle to the delete popup and shows it over the list. It returns true
     * whether or not a popup was shown, which consumes the long press so no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        Object holder = view.getTag();
        if (holder != null) {
            UrlItemViewHolder uholder = (UrlItemViewHolder) holder;
            if (uholder != null && uholder.itemSubtitle != null) {
                if (deletePopup == null) {
                    deletePopup = new DeletePopup(getActivity(), this);
                }
                deletePopup.bindDeleteClick(uholder.itemSubtitle);
                deletePopup.show(listView);
            }
        }
        return true;
    }
    
    /**
     * Night mode sets the list background, a 1 px divider, and the footer, whole-layout and
     * empty-text colours. Day mode resets only the list background and the footer.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void setNightMode(Boolean nightMode) {
        // The Boolean is auto-unboxed, so a null argument throws a NullPointerException.
        if (nightMode) {
            listView.setBackgroundResource(R.color.urlenter_list_night_bg);
            listView.setDivider(getResources().getDrawable(
                    R.color.urlenter_list_divider_color_n));
            // The height is set after setDivider because setDivider takes the height from the
            // drawable itself.
            listView.setDividerHeight(1);
            
            if (footerView != null) {
                footerView.setTextColor(this.getResources()
                        .getColorStateList(R.color.urlenter_clean_night_color));
                footerView
                        .setBackgroundResource(R.drawable.urlenter_listitem_night_color);
            }
            if (wholeLayout != null) {
                wholeLayout
                        .setBackgroundResource(R.color.urlenter_list_night_bg);
            }
            if (emptyText != null) {
                emptyText
                        .setTextColor(this
                                .getResources()
                                .getColorStateList(
                                        R.color.urlenter_item_text_normal_n));
            }
        } else {
            listView.setBackgroundResource(R.color.white);
            if (footerView != null) {
                footerView.setTextColor(this.getResources()
                        .getColorStateList(
                                R.color.urlinput_list_footer_text_color));
                footerView.setBackgroundResource(R.drawable.item_bg_selector);
            }
        }
    }
}
