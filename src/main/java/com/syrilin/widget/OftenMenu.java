/*
 * Builds the two-row grid of browser menu buttons from a layout and routes every button click
 * through one listener. A click within a second of the previous accepted click is dropped.
 * Otherwise the click's action (MenuClickTask) and the host controller's instant hide
 * (HideMenuTask) are posted, in that order, to handlers on the calling thread. The host
 * PopupMenuController places the inflated view in its scroll layout, calls refreshBookmarkState
 * before each show and forwards night-mode changes here. MenuClickTask calls openHistory and
 * openDownloads, and openHistory needs the context to be an Activity.
 */
package com.syrilin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.syrilin.NightModeListener;
import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.bookmark.HistoryAndFavoriteActivity;
import com.syrilin.download.DownLoadPagerActivity;
import com.syrilin.syncbookmark.BookmarkManager;
import com.daohangforwifibrowser.R;

public class OftenMenu implements View.OnClickListener, NightModeListener {

    /**
     * Root of the inflated layout; the host adds it to its menu pager, so it must exist once the
     * constructor returns.
     */
    View view;
    public TableRow row1, row2;
    public ToggleButton bookmarkToggle; // 是否收藏
    public Button shareButton, collectButton, downloadButton, settingButton, wifiButton, exitButton, fullscreenButton;
    Context context;
    /**
     * Owner controller; the posted tasks use it to reach the activity and to hide the menu.
     */
    PopupMenuController host; // 调用它的辅助类
    WebView webView; // 当前显示的webview
    private final SharedPreferences preferences;

    public OftenMenu(Context context, PopupMenuController host, WebView webView) {
        this.context = context;
        this.host = host;
        this.webView = webView;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Views are bound here, before any refreshBookmarkState call, which uses bookmarkToggle
        // without a null check.
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // until the host adds the view.
        view = LayoutInflater.from(context).inflate(R.layout.menu_often_layout, null);
        row1 = (TableRow) view.findViewById(R.id.menutableRowOne);
        row2 = (TableRow) view.findViewById(R.id.menutableRowTwo);
        // Each button is looked up inside its row; the view ids, not the field names, decide which
        // action MenuClickTask runs.
        bookmarkToggle = (ToggleButton) row1.findViewById(R.id.menu_0);
        shareButton = (Button) row1.findViewById(R.id.menu_1);
        collectButton = (Button) row1.findViewById(R.id.menu_2);
        downloadButton = (Button) row1.findViewById(R.id.menu_3);
        settingButton = (Button) row2.findViewById(R.id.menu_4);
        wifiButton = (Button) row2.findViewById(R.id.menu_often_btn_query_wifi);
        exitButton = (Button) row2.findViewById(R.id.menu_6);
        fullscreenButton = (Button) row2.findViewById(R.id.menu_7);
        bookmarkToggle.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    // open history and favorites
    final void openHistory() {
        // Opens the history and favourites screen with view_type 0 and request code 1, so the
        // result comes back to the activity's onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this.context, HistoryAndFavoriteActivity.class);
        intent.putExtra("view_type", 0);
        ((Activity) this.context).startActivityForResult(intent, 1);
    }

    // open downloads
    final void openDownloads() {
        Intent intent = new Intent(this.context, DownLoadPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Time of the last accepted click; 0 means none yet, so the first click always passes.
     */
    private long lastClickTime = 0l;

    // true for a click within a second of the last accepted one
    public boolean isDoubleClick() {
        // For example, a click accepted at 5000 ms followed by one at 5600 ms gives 600, which is
        // dropped and leaves the stored time unchanged; a click at 6200 ms passes and becomes the
        // new reference. An elapsed time of 0 or less also passes.
        long elapsed = System.currentTimeMillis() - lastClickTime;
        if (0l < elapsed && elapsed < 1000l) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 根据当前页的url 判断收藏按钮的状态
     */
    public void refreshBookmarkState() {
        // Assumes the host's activity is a BrowserActivity; without a web view the toggle keeps
        // its previous state.
        BrowserActivity browserActivity = (BrowserActivity) host.getActivity();
        if (browserActivity.getWebView() != null) {
            String url = browserActivity.getWebView().getUrl();
            // A page with no URL yet is looked up as an empty string instead of null.
            if (url == null) {
                url = "";
            }
            boolean isBookmark = BookmarkManager.isBookmarked(browserActivity, url);
            if (isBookmark) {
                bookmarkToggle.setChecked(true);
            } else {
                bookmarkToggle.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isDoubleClick()) {
            return;
        }

        // Both tasks have zero delay on handlers of the current thread's looper, so they run after
        // onClick returns and in posting order: the action runs before the menu hides.
        new Handler().postDelayed(new MenuClickTask(this, v), 0);

        new Handler().postDelayed(new HideMenuTask(this), 0l);

    }

    /**
     * Reapplies the icon, background and text colour of each button. The bookmark toggle uses
     * selector drawables and a colour state list, so its checked and pressed states keep their own
     * look, while the other buttons use single colours.
     */
    @Override
    public void setNightMode(Boolean nightMode) {

        if (view != null) {
        }

        if (bookmarkToggle != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_add_night_selector : R.drawable.menu_add_selector);
            bookmarkToggle.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            bookmarkToggle.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            bookmarkToggle.setTextColor(context.getResources().getColorStateList(nightMode ? R.color.menu_text_night_color : R.color.menu_text_color));
        }
        if (shareButton != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_collect_night_normal : R.drawable.menu_collect_normal);
            shareButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            shareButton.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            shareButton.setTextColor(context.getResources().getColor(nightMode ? R.color.menu_item_text_color_night : R.color.menu_item_text_color));
        }
        if (collectButton != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_share_night_normal : R.drawable.menu_share_normal);
            collectButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            collectButton.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            collectButton.setTextColor(context.getResources().getColor(nightMode ? R.color.menu_item_text_color_night : R.color.menu_item_text_color));
        }
        if (downloadButton != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_download_night_normal : R.drawable.menu_download_normal);
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            downloadButton.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            downloadButton.setTextColor(context.getResources().getColor(nightMode ? R.color.menu_item_text_color_night : R.color.menu_item_text_color));
        }
        if (settingButton != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_setting_night_normal : R.drawable.menu_setting_normal);
            settingButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            settingButton.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            settingButton.setTextColor(context.getResources().getColor(nightMode ? R.color.menu_item_text_color_night : R.color.menu_item_text_color));
        }
        if (wifiButton != null) {
            Drawable d = context.getResources().getDrawable(
                    nightMode ? R.drawable.big_menu_free_wifi_night_nomal : R.drawable.big_menu_free_wifi_nomal);
            wifiButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            wifiButton.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            wifiButton.setTextColor(context.getResources().getColor(nightMode ? R.color.menu_item_text_color_night : R.color.menu_item_text_color));
        }
        if (fullscreenButton != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_fullscreen_night_normal : R.drawable.menu_fullscreen_normal);
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            fullscreenButton.setBackgroundResource(nightMode ? R.drawable.menu_item_night_bg : R.drawable.menu_item_bg);
            fullscreenButton.setTextColor(context.getResources().getColor(nightMode ? R.color.menu_item_text_color_night : R.color.menu_item_text_color));
        }
        if (exitButton != null) {
            Drawable d = context.getResources().getDrawable(nightMode ? R.drawable.menu_exit_night_normal : R.drawable.menu_exit_normal);
            exitButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            // Same choice as the other buttons, written with the condition negated.
            exitButton.setBackgroundResource(!nightMode ? R.drawable.menu_item_bg : R.drawable.menu_item_night_bg);
            exitButton.setTextColor(context.getResources().getColor(!nightMode ? R.color.menu_item_text_color : R.color.menu_item_text_color_night));
        }

    }
}
