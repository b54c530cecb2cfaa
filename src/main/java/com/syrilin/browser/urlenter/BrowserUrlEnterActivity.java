/*
 * Builds and drives the URL entry screen: a tab strip over a fragment view pager, an input view
 * with a suggestion list, a bottom quick-input bar and a folder header. Each edit goes through
 * afterTextChanged, which shows the pager while the input is empty and the suggestion list once it
 * has text, and relabels the go button. A global layout listener (KeyboardLayoutListener) compares
 * the visible window height with the first measured height to detect the soft keyboard and places
 * the quick-input bar above it. closeInputBar and the back key detach that listener for a while,
 * and ReattachLayoutRunnable or the key-up event adds it again. setNightMode restyles the views
 * and adds an overlay that onDestroy removes from the window.
 */
package com.syrilin.browser.urlenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilin.browser.urlenter.fragment.UrlEnterBookmarkFragment;
import com.syrilin.browser.urlenter.fragment.UrlEnterListFragment;
import com.syrilin.browser.urlenter.util.SessionCleaner;
import com.syrilin.browser.urlenter.widget.ControlScrollSlidingTabStrip;
import com.syrilin.browser.urlenter.widget.ControlScrollViewPager;
import com.syrilin.browser.urlenter.widget.FolderDisplayRelativeLayout;
import com.syrilin.browser.urlenter.widget.UrlEnterRelativeLayout;
import com.syrilin.browser.urlenter.widget.UrlInputListener;
import com.syrilin.browser.urlenter.widget.UrlInputView;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.UrlUtils;
import com.daohangforwifibrowser.R;

import java.net.URLDecoder;

/**
 * Url输入界面
 */
public class BrowserUrlEnterActivity extends AbsBrowserSearchActivity implements ViewPager.OnPageChangeListener,
        UrlInputListener {
    private ControlScrollViewPager pager;
    private ControlScrollSlidingTabStrip tabStrip;
    private UrlPagerAdapter pagerAdapter;
    private LinearLayout toolLayout;
    private LinearLayout prefixBar;
    /**
     * Cleared by setCurrentUrlToAddressBar and set back to true by the next afterTextChanged;
     * while false, the first change from empty to non-empty text also hides the tab strip and
     * pager.
     */
    private boolean suggestEnabled = true;
    /**
     * Holds the raw URL from before display conversion; CopyUrlClickListener copies this value,
     * not the text in the input.
     */
    String currentUrl;// 当前页面的url

    UrlEnterBookmarkFragment bookmarkFragment;
    UrlEnterListFragment listFragment;
    private FolderDisplayRelativeLayout folderLayout;
    private View nightOverlay;

    private RelativeLayout searchRelativeLayout;
    UrlEnterRelativeLayout rootLayout;// 根layout
    /**
     * Bottom margin in pixels for the quick-input bar, set by KeyboardLayoutListener to baseHeight
     * minus the current visible height.
     */
    int keyboardOffset = 0;
    /**
     * The first global layout pass clears this and records baseHeight, so that pass's height is
     * taken as the keyboard-free height.
     */
    boolean firstLayout = true;// 界面第一次显示
    /**
     * A value of 0 turns keyboard detection off in KeyboardLayoutListener.
     */
    int baseHeight = 0;// 基础高度

    @Override
    protected void initView() {
        // The layout has to be inflated before any of the findViewById calls below, or they return
        // null.
        setContentView(R.layout.activity_browser_enter_url);
        // 获取根整体Layout对象
        rootLayout = (UrlEnterRelativeLayout) findViewById(R.id.brosersearch_wholelayout);
        searchRelativeLayout = (RelativeLayout) findViewById(R.id.brosersearch_relativelayout);
        // 显示Folder
        folderLayout = (FolderDisplayRelativeLayout) findViewById(R.id.url_folder_back);
        pager = (ControlScrollViewPager) findViewById(R.id.url_enter_pager);
        // 控制同时加载3个
        pager.setOffscreenPageLimit(3);
        tabStrip = (ControlScrollSlidingTabStrip) findViewById(R.id.url_pager_sliding_tab);
        pagerAdapter = new UrlPagerAdapter(this, getSupportFragmentManager(), this);
        pager.setAdapter(pagerAdapter);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(pager);

        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.urlenter_tab_text_size));
        // Colours the tab at position 0 as selected at start; onPageSelected applies the colours
        // again whenever the position changes.
        tabStrip.setTabColors(0, R.color.urlenter_tab_select_bg, R.color.history_tab_text);
        // The pager's page events reach this activity through the strip, which is how
        // onPageScrollStateChanged gets called to close the input bar.
        tabStrip.setOnPageChangeListener(this);

        url_enter_ll = findViewById(R.id.url_enter_ll);

        search_engine_icon = (ImageView) findViewById(R.id.search_engine_icon);
        enter_icon_ll = findViewById(R.id.enter_icon_ll);
        enter_icon_ll.setOnClickListener(clickListener);
        search_icon_change = (ImageView) findViewById(R.id.search_icon_change);
        enter_url_bottom = (RelativeLayout) findViewById(R.id.enter_url_bottom);
        toolLayout = (LinearLayout) findViewById(R.id.url_tool_layout);

        initSearch();
        browser_go_btn = (Button) findViewById(R.id.browser_go_btn);
        browser_go_btn.setOnClickListener(clickListener);

        browser_clear = (FrameLayout) findViewById(R.id.browser_clear);
        browser_clear.setOnClickListener(clickListener);
        // 输入框
        urlInput = (UrlInputView) findViewById(R.id.url);
        // The activity takes three roles here: text watcher (afterTextChanged), URL input callback
        // (onCloseInputHelper) and pre-IME key listener (onPreImeKeyEvent).
        urlInput.addTextChangedListener(this);
        urlInput.setUrlInputListener(this);
        urlInput.setPreImeKeyeventListener(this);
        // 下拉提示列表框
        suggestionList = (ListView) findViewById(R.id.url_tip_listview);

        // 底部快捷输入栏
        enter_url_bottom.setVisibility(View.VISIBLE);
        urlInput.setHint(R.string.wbs_search_hint);

        // The suggestion list is hidden until afterTextChanged sees text.
        urlInput.setListView(suggestionList);
        suggestionList.setVisibility(View.GONE);
        // 复制网址
        TextView copyButton = (TextView) findViewById(R.id.urlenter_copyurl);
        copyButton.setOnClickListener(new CopyUrlClickListener(this));

        // 底部Bar(AT等快捷词)
        prefixBar = (LinearLayout) findViewById(R.id.url_prefix_bar);
        // Only Button children get the prefix click handler; any other child view in the bar is
        // left without a listener.
        for (int i = 0; i < prefixBar.getChildCount(); i++) {
            if (prefixBar.getChildAt(i) instanceof Button) {
                prefixBar.getChildAt(i).setOnClickListener(bottomBtnClickListener);
            }
        }

        // Must come after every view lookup above, because setNightMode dereferences the go
        // button, the input, the list and the tab strip.
        setNightMode(isNight);

        // Registered after the views exist, because the listener reads rootLayout and
        // enter_url_bottom on every layout pass.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // 添加滚动监听
        suggestionList.setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * 页面滑动停止时收起输入栏并关闭软键盘
     */
    private void onScrollIdle(int state) {
        // Acts only once the pager has settled, not on each drag or fling step.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            closeInputBar();
            hideIme();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // mFlag is set below when the text becomes empty, so this block runs on the change from
        // empty to non-empty input.
        if (s.length() > 0 && mFlag) {// 输入过字符
            urlInput.setEmptyState(false);
            if (!suggestEnabled) {
                // 显示联想列表
                tabStrip.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
            }
            mFlag = false;
        }
        // Reset on every edit, so the flag set by setCurrentUrlToAddressBar affects only the first
        // change after it.
        suggestEnabled = true;
        if (s.length() == 0) {// 没有输入
            mFlag = true;
        }

        // 隐藏工具栏
        if (toolLayout != null) {
            toolLayout.setVisibility(View.GONE);
        }
        // 显示联想关键字
        if (urlInput != null) {
            urlInput.onInputChanged(s);
        }

        // Trimmed check: input made only of whitespace counts as empty here and gets the cancel
        // label.
        if (!TextUtils.isEmpty(s.toString().trim())) {// 输入了文本
            browser_go_btn.setText(R.string.url_enter_to_page);
            // UrlUtils.isSearchText chooses between the search label with the engine icon and the
            // go-to-page label with the icon hidden.
            if (UrlUtils.isSearchText(s.toString())) {// 输入的是搜索词
                browser_go_btn.setText(R.string.url_enter_search);
                search_icon_change.setVisibility(View.VISIBLE);
                // When no engine is selected, initSearch is called instead of setting the icon.
                if (currentSearchEngine != null) {
                    search_engine_icon.setImageResource(currentSearchEngine.small_icon);
                } else {
                    initSearch();
                }
            } else {
                browser_go_btn.setText(R.string.url_enter_to_page);
                search_icon_change.setVisibility(View.GONE);
            }
        } else {// 没有输入文本
            // Empty-input branch: the button becomes a cancel button, with its colours chosen by
            // isNight.
            browser_go_btn.setTextColor(getResources().getColorStateList(isNight ? R.color.btn_browser_go_color_night
                    : R.color.urlbar_search_btn_text_color));
            browser_go_btn.setText(R.string.url_enter_cancle);
            search_icon_change.setVisibility(View.VISIBLE);
            if (currentSearchEngine != null) {
                search_engine_icon.setImageResource(currentSearchEngine.small_icon);
            } else {
                initSearch();
            }
        }
        // This check is not trimmed, so input made only of whitespace still shows the clear button
        // and the suggestion list, even though the button above reads cancel.
        if (!TextUtils.isEmpty(s.toString())) {
            browser_clear.setVisibility(View.VISIBLE);
            // The list is made visible only on the change from empty text; on later edits its
            // visibility is left as it is.
            if (TextUtils.isEmpty(mLastInputString)) {
                suggestionList.setVisibility(View.VISIBLE);
            }
            tabStrip.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
        } else {
            browser_clear.setVisibility(View.GONE);
            suggestionList.setVisibility(View.GONE);
            tabStrip.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
        }

        // Kept for the next call and for onCloseInputHelper, which uses it to decide whether
        // suggestions should stay visible.
        mLastInputString = s.toString();
    }

    /** 收起输入栏 **/
    @SuppressLint("NewApi")
    public void closeInputBar() {
        // removeGlobalOnLayoutListener is the pre-API 16 name of removeOnGlobalLayoutListener, so
        // the SDK level picks the call.
        if (ApplicationUtils.getSdkVersion() < 16) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // The bar is hidden while the listener is detached, so the layout passes caused by the
        // keyboard closing cannot show it again.
        enter_url_bottom.setVisibility(View.GONE);

        // After 200 ms ReattachLayoutRunnable adds the listener back. new Handler() binds to the
        // calling thread's Looper, and the runnable touches views, so this must be called on the
        // UI thread.
        new Handler().postDelayed(new ReattachLayoutRunnable(this), 200);
    }

    /**
     * 界面处于小键盘状态下listener,只在url中获取焦点才打开
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new KeyboardLayoutListener(this);

    /**
     * 进入Folder
     */
    public void enterFolder(String folderName) {
        if (tabStrip != null) {
            tabStrip.setVisibility(View.GONE);
        }
        // Pager swiping stays off until something calls setScanScroll(true); exitFolder does not.
        pager.setScanScroll(false);
        // 显示Folder
        folderLayout = (FolderDisplayRelativeLayout) findViewById(R.id.url_folder_back);
        if (folderLayout != null && pager != null) {
            folderLayout.setVisibility(View.VISIBLE);
            // View.setOnClickListener marks the view clickable even when the listener is null, so
            // the folder header takes taps instead of passing them to the views beneath.
            folderLayout.setOnClickListener(null);
            TextView foldername = (TextView) findViewById(R.id.urlenter_foldername);
            if (foldername != null) {
                // A null folder name is shown as empty text.
                if (folderName == null) {
                    folderName = "";
                }
                foldername.setText(folderName);
            }
            RelativeLayout foldernameLayout = (RelativeLayout) findViewById(R.id.urlenter_folder_click);
            if (foldernameLayout != null) {
                // Tapping the folder name bar calls exitFolder through FolderExitClickListener.
                foldernameLayout.setOnClickListener(new FolderExitClickListener(this));
            }
        }
    }

    /**
     * 当退出Folder 的时候清一下标识
     */
    public void exitFolder() {
        // Does nothing unless enterFolder's views were found; otherwise it restores the tabs and
        // notifies the bookmark fragment.
        if (folderLayout != null && pager != null) {
            folderLayout.setVisibility(View.GONE);
            if (tabStrip != null) {
                tabStrip.setVisibility(View.VISIBLE);
            }
            if (bookmarkFragment != null) {
                bookmarkFragment.onExitFolder();
            }
        }
    }

    @Override
    protected Activity getSearchActivity() {
        return this;
    }

    @Override
    protected void insertSearchInputHistory(String s) {
        // Creates a list fragment when none has been set, so the input can still be recorded
        // together with the current search URL.
        if (listFragment == null) {
            listFragment = new UrlEnterListFragment(isNight);
            listFragment.setActivity(this);
        }
        if (listFragment != null) {
            listFragment.addInput(s, getCurrentSearchUrl());
        }

    }

    /**
     * 搜索建议下拉列表（URL）关闭
     */
    @Override
    public void onCloseInputHelper() {
        // When the helper closes and text is still present, the pager stays hidden and the list is
        // shown, unless the tool row is visible.
        if (!TextUtils.isEmpty(mLastInputString)) {
            if (suggestionList != null && toolLayout != null && toolLayout.getVisibility() != View.VISIBLE) {
                suggestionList.setVisibility(View.VISIBLE);
            }
            if (tabStrip != null) {
                tabStrip.setVisibility(View.GONE);
            }
            if (pager != null) {
                pager.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置当前页面的URL到地址栏
     */
    @Override
    protected void setCurrentUrlToAddressBar(String currentUrl) {
        if (currentUrl != null) {
            // The field keeps the raw URL; the parameter is overwritten next with the display
            // form, which is what appears in the input.
            this.currentUrl = currentUrl;
            suggestEnabled = false;
            currentUrl = UrlUtils.getDisplayText(currentUrl);
            String decodeUrl = currentUrl;
            try {
                // Only search text is URL-decoded, e.g. "hello+world" becomes "hello world".
                // Malformed escapes throw, the trace is printed, and the undecoded display text is
                // used.
                if (UrlUtils.isSearchText(decodeUrl)) {
                    decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(decodeUrl)) {
                // setText runs afterTextChanged synchronously while suggestEnabled is false, and
                // then the two lines below override the visibility it set.
                urlInput.setText(decodeUrl);
                // Moves the cursor to the end, so typing appends to the URL.
                urlInput.setSelection(urlInput.length());
                toolLayout.setVisibility(View.GONE);
                suggestionList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重写SetInputType,适用于URL输入操作
     */
    @Override
    protected void setInputType() {
        // inputType 0 gives a plain text keyboard; any other value adds the URI variation.
        if (inputType == 0) {
            urlInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionCleaner.clear();
        // The overlay is removed only if it is attached, because WindowManager.removeView throws
        // for a view it does not hold.
        if (nightOverlay != null && nightOverlay.getParent() != null) {
            this.getWindowManager().removeView(nightOverlay);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        onScrollIdle(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Colours the tab at the new position as selected, using the night or day palette; the
        // text colour of the selected tab is the same in both.
        if (isNight) {
            tabStrip.setTabColors(position, R.color.history_tab_text_select, R.color.urlenter_tab_font_night);
        } else {
            tabStrip.setTabColors(position, R.color.history_tab_text_select, R.color.history_tab_text);
        }
    }

    /**
     * 返回键按下时移除布局监听并隐藏快捷输入栏，抬起时重新添加监听
     */
    @Override
    @TargetApi(16)
    public void onPreImeKeyEvent(KeyEvent event) {
        // On back down, the listener is detached and the bar hidden so the keyboard closing does
        // not bring the bar back; on back up the listener is added again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 处理返回事件
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The annotation does not stop this running on older devices, so the SDK level is
                // still checked at runtime.
                if (ApplicationUtils.getSdkVersion() < 16) {
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                } else {
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }

                enter_url_bottom.setVisibility(View.GONE);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * Points the input's suggestions at another list view; a null list is ignored.
     */
    public void setListViewForUrl(ListView listVew) {
        if (listVew != null) {
            if (urlInput != null) {
                urlInput.setListView(listVew);
            }
        }
    }

    /**
     * 切换夜间/日间模式的界面样式
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void setNightMode(Boolean isNight) {
        // The Boolean is unboxed here, so a null argument throws a NullPointerException.
        if (isNight) {
            // 遮罩
            nightOverlay = new View(this);
            ApplicationUtils.toggleNightOverlay(this, true, nightOverlay);

            browser_go_btn.setTextColor(getResources().getColorStateList(R.color.btn_browser_go_color_night));

            url_enter_ll.setBackgroundResource(R.drawable.urlbar_edittext_night);
            suggestionList.setBackgroundResource(R.drawable.night_urlenter_list_bg);
            suggestionList.setSelector(R.drawable.dra_bookmark_item_bg);
            suggestionList.setDivider(getResources().getDrawable(R.color.urlenter_list_divider_color_n));
            suggestionList.setDividerHeight(1);

            urlInput.setHintTextColor(getResources().getColor(R.color.toptitlebar_hinttextcolor_selector_night));
            urlInput.setTextColor(getResources().getColor(R.color.search_text_color_night));

            tabStrip.setBackgroundResource(R.drawable.night_urlenter_tab_bg);
            tabStrip.setUnderlineColor(getResources().getColor(R.color.urlenter_title_line_night));
            tabStrip.setTabColors(0, R.color.urlenter_tab_text_select, R.color.urlenter_tab_font_night);

            if (folderLayout != null) {
                folderLayout.setBackgroundResource(R.color.urlenter_list_night_bg);
            }
            TextView folderName = (TextView) findViewById(R.id.urlenter_foldername);
            if (folderName != null) {
                folderName.setTextColor(getResources().getColorStateList(R.color.urlenter_item_text_normal_n));
            }
            TextView urlEnterCopy = (TextView) findViewById(R.id.urlenter_copyurl);
            if (urlEnterCopy != null) {
                urlEnterCopy.setTextColor(getResources().getColorStateList(R.color.urlenter_tool_text_color_n));
                urlEnterCopy.setBackgroundResource(R.drawable.urlenter_tool_back_color_n);
            }
            View interval = findViewById(R.id.interval_urlenter);
            if (interval != null) {
                interval.setBackgroundColor(Color.parseColor("#333b53"));
            }
            View lineLayout = findViewById(R.id.url_tool_layout);
            if (lineLayout != null) {
                lineLayout.setBackgroundColor(Color.parseColor("#202236"));
            }

            if (searchRelativeLayout != null) {
                searchRelativeLayout.setBackgroundColor(getResources().getColor(R.color.search_bg_night));
            }

        } else {
            // The day branch resets only these views; the rest keep the colours set in the layout.
            suggestionList.setSelector(R.drawable.website_item_bg);
            tabStrip.setBackgroundResource(R.color.urlenter_tab_bg);

            TextView folderName = (TextView) findViewById(R.id.urlenter_foldername);
            if (folderName != null) {
                folderName.setTextColor(getResources().getColorStateList(R.color.preference_font_color));
            }
            // 搜索界面
            if (searchRelativeLayout != null) {
                searchRelativeLayout.setBackgroundColor(getResources().getColor(R.color.wbs_base_title_color));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCleanHistory() {
    }

    public void setScanScroll(boolean scanScroll) {
        // Turns pager swiping on or off, the counterpart of the call in enterFolder.
        pager.setScanScroll(scanScroll);
    }

    /**
     * 显示或隐藏快捷输入栏
     */
    @SuppressLint("NewApi")
    public void showFastInputView(boolean show) {
        if (show) {
            // isShown also checks ancestors, so the bar is set up again whenever it is not
            // actually on screen.
            if (!enter_url_bottom.isShown()) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) enter_url_bottom.getLayoutParams();
                // The bottom margin lifts the bar above the keyboard: with baseHeight 1920 and a
                // visible height of 1100, keyboardOffset is 820 px.
                lp.setMargins(0, 0, 0, keyboardOffset);
                enter_url_bottom.setLayoutParams(lp);
                enter_url_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (enter_url_bottom.isShown()) {
                enter_url_bottom.setVisibility(View.GONE);
            }
        }
    }
}
