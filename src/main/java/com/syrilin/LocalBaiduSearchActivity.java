/*
 * Shows a search screen with a keyword box that offers suggestions, a search button, a clear
 * button and ten labels that each open a fixed URL. Touching the keyword box enters search mode,
 * which shows the keyboard, the suggestion list and its bottom line. Touching the root layout
 * leaves search mode with a fade-out. Searches, suggestion actions and label clicks all end in
 * loadUrl, which opens the browser activity. Finishing starts the navigation activity unless
 * skipStopOnFinish is set. A receiver for close-system-dialogs broadcasts is registered in onStart
 * and removed in onDestroy, and setNightMode restyles the views.
 */
package com.syrilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.urlenter.data.UrlEnterDatabase;
import com.syrilin.browser.urlenter.data.UrlHistoryEntry;
import com.syrilin.browser.urlenter.widget.SuggestionCallback;
import com.syrilin.browser.urlenter.widget.UrlKeywordView;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.StatusBarUtils;
import com.syrilin.common.util.UrlUtils;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 百度搜索界面
 */
public class LocalBaiduSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener, SuggestionCallback, NightModeListener {

    /**
     * Intent extra key that loadUrl sets to true on the browser intent.
     */
    public static final String FROM_LOCAL_BAIDU_SEARCH = "from local baidu search";
    public static final String SYSTEM_REASON = "reason";
    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_HOME_KEY_LONG = "recentapps";

    UrlKeywordView urlInput;
    private Button searchButton;
    private View rootView;
    View bottomLine;
    ListView suggestList;
    private ImageView clearButton;
    /**
     * Latest text seen by afterTextChanged; onCloseInputHelper shows the suggestion list only when
     * this is non-empty.
     */
    private String lastInput;
    private UrlEnterDatabase urlStore;
    /**
     * Search template with %s for the keyword. It stays null until onAction first handles a quoted
     * suggestion, and it is passed as it stands, null or not, to UrlUtils.formatUrl.
     */
    private String URL_FOR_BAIDU_SEARCH = null;
    /**
     * True until the first non-empty text arrives; that first change turns suggestions off once.
     */
    private boolean isFirstInput = true;

    /**
     * When true, finish() does not start the navigation activity; onStart resets it to false.
     */
    boolean skipStopOnFinish = false;
    /**
     * While true, leaving search mode skips the fade-out animation.
     */
    boolean mActAnim = false;
    boolean isFinished = false;

    /**
     * Entry i pairs with labelIds[i]. Both arrays hold ten items, and the constructor zips them
     * into labelUrlMap.
     */
    private final String[] labelUrlStrings = {"http://m.navportal.example/",//主页
            "http://sina.cn/",//新闻
            "http://book.navportal.example/m/",//小说
            "http://v.navportal.example/m/?from=daohang_kuzhan",//视频
            "http://m.duote.com/",//应用
            "http://wapmap.baidu.com/?ssid=0&from=YOUR_BAIDU_FROM_ID&bd_page_type=1&uid=0&pu=sz%401321_1001%2Cta%40utouch_2_4.3_3_534&idx=30000&itj=35&wtj=wi",//地图
            "http://tools.navportal.example/m/",//工具
            "http://music.baidu.com/?fr=home&ssid=0&from=YOUR_BAIDU_FROM_ID&bd_page_type=1&uid=&pu=sz%401321_1001%2Cta%40utouch_2_4.3_3_534",//音乐
            "http://image.baidu.com/i?tn=wiseindex&wiseps=1",//图片
            "http://wapwenku.baidu.com/?statcms=index_wenku&ssid=0&from=YOUR_BAIDU_FROM_ID&bd_page_type=1&uid=0&pu=sz%401321_1001%2Cta%40utouch_2_4.3_3_534&news?idx=30000&itj=311"//阅读
    };


    private final int[] labelIds = {R.id.tv_local_baidu_url,
            R.id.tv_local_baidu_news,
            R.id.tv_local_baidu_novel,
            R.id.tv_local_baidu_video,
            R.id.tv_local_baidu_app,
            R.id.tv_local_baidu_map,
            R.id.tv_local_baidu_tools,
            R.id.tv_local_baidu_music,
            R.id.tv_local_baidu_pic,
            R.id.tv_local_baidu_books
    };

    /**
     * Keys are label view ids; onClick looks up the URL to open here.
     */
    private Map<Integer, String> labelUrlMap = new HashMap<Integer, String>();
    /**
     * Registered in onStart and unregistered in onDestroy.
     */
    private BroadcastReceiver systemKeyReceiver = new HomeKeyReceiver(this);

    public LocalBaiduSearchActivity() {
        super();
        // On a length mismatch the map stays empty, so label clicks open nothing, because onClick
        // skips a null URL.
        if (labelIds.length != labelUrlStrings.length) {
            Log.e(this.getClass().getSimpleName(), "error label init....");
            return;
        }
        for (int i = 0; i < labelIds.length; i++) {
            labelUrlMap.put(labelIds[i], labelUrlStrings[i]);
        }

    }

    /**
     * 恢复搜索框焦点
     */
    private void resetSearchFocus() {
        // Called from onResume. Unlike entering search mode, it hides the suggestion list and line
        // while it focuses the box and brings up the keyboard.
        try {
            urlInput.requestFocus();
            urlInput.requestFocusFromTouch();
            suggestList.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            if (!isKeyboardActive()) {
                showKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    private void hideKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception el) {
            el.printStackTrace();
        }
    }

    /**
     * 转换搜索模式
     *
     * @param isSearchMode 是否搜索态
     */
    private void switchSearchMode(final boolean isSearchMode) {
        // Does nothing until initViews has found the suggestion list.
        if (suggestList != null) {
            Animation anim = null;
            // The fade-out is built only when leaving search mode, and its listener receives the
            // mode flag.
            if (!isSearchMode) {
                anim = AnimationUtils.loadAnimation(this, R.anim.view_fade_out);
                anim.setAnimationListener(new SearchBarAnimationListener(this, isSearchMode));
            }
            try {
                if (urlInput != null && isSearchMode) {
                    urlInput.requestFocus();
                    urlInput.requestFocusFromTouch();
                    if (!isKeyboardActive()) {
                        showKeyboard();
                    }
                    // Inside this branch isSearchMode is true, so both views become VISIBLE.
                    suggestList.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
                    bottomLine.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
                } else if (rootView != null && !isSearchMode) {
                    if (isKeyboardActive()) {
                        hideKeyboard(urlInput);
                    }
                    rootView.requestFocus();
                    rootView.requestFocusFromTouch();
                    // Animates only if the list is showing, the animation exists and mActAnim is
                    // false. This branch never sets the views to GONE itself.
                    if (suggestList.getVisibility() != View.GONE && anim != null && !mActAnim) {
                        suggestList.startAnimation(anim);
                        bottomLine.startAnimation(anim);
                    }
                }
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
    }

    /**
     * 设置label的样式
     *
     * @param textViews
     */
    private void setLabelStyle(boolean isNight, List<TextView> textViews) {
        if (textViews != null) {
            for (TextView tv : textViews) {
                tv.setTextColor(getResources().getColor(isNight ? R.color.local_baidu_search_tv_label_night : R.color.local_baidu_search_tv_label_nomal));
                tv.setBackgroundResource(isNight ? R.drawable.local_baidu_search_label_night_selector : R.drawable.local_baidu_search_label_nomal_selector);
            }
        }
    }

    /**
     * 刷新label样式
     *
     * @param isNight           是否日夜间
     * @param isRegisterOnclick 是否加载点击事件
     */
    private void refreshLabels(boolean isNight, boolean isRegisterOnclick) {
        List<TextView> list = new ArrayList<TextView>();
        try {
            // If a label id is missing from the layout, findViewById returns null and the
            // resulting exception is caught here, leaving some or all labels unstyled.
            list = getLabels(isRegisterOnclick);
            setLabelStyle(isNight, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取label的Textview集合，并绑定点击事件
     *
     * @param isRegisterOnclick 是否注册点击事件
     * @return list
     */
    private List<TextView> getLabels(boolean isRegisterOnclick) {
        List<TextView> list = new ArrayList<TextView>();

        // The list follows labelIds order, and click registration happens only on the first call
        // from initViews.
        for (int id : labelIds) {
            TextView t = (TextView) findViewById(id);
            if (isRegisterOnclick) {
                t.setOnClickListener(this);
            }
            list.add(t);
        }
        return list;
    }

    /**
     * 注册homekey广播接收器
     */
    private void registerSystemKeyReceiver() {
        try {
            IntentFilter f = new IntentFilter();
            // Android sends this broadcast when system dialogs close, for example on a Home or
            // recent-apps key press.
            f.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(systemKeyReceiver, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除homekey广播接收器
     */
    private void unregisterSystemKeyReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch absorbs it.
            unregisterReceiver(systemKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日夜间模式处理
     */
    private void dayNightMode(boolean isNight) {
        // The overlay view is created once and reused on later day/night switches.
        if (mNightView == null) {
            mNightView = new View(this);
        }
        ApplicationUtils.toggleNightOverlay(this, isNight, mNightView);
    }

    /**
     * 打开导航页
     */
    private void startDaoHangActivity() {
        Intent intent = new Intent(LocalBaiduSearchActivity.this, DaoHangActivity.class);
        intent.putExtra("splash", false);
        // CLEAR_TOP finishes any activities above an existing DaoHangActivity in the task and
        // brings that activity to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 给控件绑定事件
     */
    private void bindListeners() {
        // Depends on initViews having set every field used here, since none is null-checked. The
        // final setNightMode applies styling after the views exist.
        urlInput.setListView(suggestList);
        urlInput.addTextChangedListener(this);
        urlInput.setUrlInputListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        urlInput.setOnTouchListener(this);
        setNightMode(isNight);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Must run before bindListeners; it also registers the label click listeners by passing
        // true.
        suggestList = (ListView) findViewById(R.id.lv_search_associate);
        urlInput = (UrlKeywordView) findViewById(R.id.et_input_search_keyword);
        searchButton = (Button) findViewById(R.id.btn_baidu_search);
        clearButton = (ImageView) findViewById(R.id.iv_local_baidu_search_clear);
        rootView = findViewById(R.id.layout_local_baidu_search_main);
        bottomLine = findViewById(R.id.lv_search_associate_line_bottom);
        refreshLabels(isNight, true);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        ShowKeyboardTask skThread = new ShowKeyboardTask(this);
        skThread.start();
    }

    /**
     * 检查键盘是否激活
     *
     * @return 键盘是否激活
     */
    private boolean isKeyboardActive() {
        boolean active = false;
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // True when urlInput is the input method's active target; any exception leaves the
            // result false.
            active = imm.isActive(urlInput);
        } catch (Exception e) {
            //ignore exceptions
        }
        return active;
    }

    /**
     * 获取UrlEnterDataBase数据库对象
     *
     * @return UrlEnterDatabase
     */
    private final synchronized UrlEnterDatabase getHistoryStore() {
        // Created on first use; synchronized so that concurrent callers share one instance.
        if (urlStore == null) {
            urlStore = UrlEnterDatabase.getInstance(this);
        }

        return urlStore;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Example: typing "a" into an empty box turns suggestions off once and clears
        // isFirstInput, then shows suggestions and the clear button and updates them with "a".
        // Deleting back to "" shows the list, turns suggestions on, hides the clear button and
        // updates them with "".
        String text = s.toString();
        if (text != null) {
            if (text.length() > 0 && isFirstInput) {
                urlInput.setSuggestEnabled(false);
                isFirstInput = false;
            }
            if (text.length() == 0) {
                suggestList.setVisibility(View.VISIBLE);
                urlInput.setSuggestEnabled(true);
            }
            if (!TextUtils.isEmpty(s.toString())) {
                urlInput.showSuggestions();
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            urlInput.updateSuggestions(text);
            lastInput = s.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void finish() {
        // finish() itself hands control to the navigation screen, so callers that only want to
        // close must set skipStopOnFinish first.
        if (!skipStopOnFinish) {
            startDaoHangActivity();
        }
        isFinished = true;
        super.finish();
    }

    public void loadUrl(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        // A null URL does nothing. Otherwise the browser starts, and then a DelayedClearThread is
        // started.
        if (url != null) {
            intent.setData(Uri.parse(url));
            intent.putExtra(FROM_LOCAL_BAIDU_SEARCH, true);
            startActivity(intent);
            new DelayedClearThread(this).start();
        }

    }

    @Override
    public void onAction(String text, String extra, String source, int type) {
        // Text that begins with the suggest prefix and ends with the suffix carries a keyword
        // between the first “ and the next ”. For example, X“ cats ”Y yields cats after trimming.
        if (text != null && text.startsWith(getString(R.string.suggest_search_pre)) &&
                text.endsWith(getString(R.string.suggest_search_postfix))) {
            int procIndex = 0;
            procIndex = text.indexOf("“", procIndex);
            int endIndex = text.indexOf("”", procIndex);
            String string = text.substring(procIndex + 1, endIndex).trim();
            if (!TextUtils.isEmpty(string)) {
                if (URL_FOR_BAIDU_SEARCH == null) {
                    URL_FOR_BAIDU_SEARCH = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=%s";
                }
                // composeSearchUrl puts the keyword into the template in place of the %s
                // placeholder.
                loadUrl(URLUtil
                        .composeSearchUrl(string, URL_FOR_BAIDU_SEARCH, "%s"));
            }

        } else {

            // Any other text goes through formatUrl with the search template. Before the first
            // quoted suggestion that template is still null.
            String url = UrlUtils.formatUrl(
                    getApplicationContext(), text, true, URL_FOR_BAIDU_SEARCH);

            // History is not written in private mode, nor for types 8 and 9. The URL is loaded
            // either way.
            if (!DebugFlags.isHistoryDisabled(this)) {
                if (type != 8 && type != 9) {
                    UrlHistoryEntry entry = new UrlHistoryEntry();
                    entry.title = null;
                    entry.url = url;
                    entry.inputText = text;
                    entry.type = "0";
                    // getHistoryStore creates the store on first use.
                    getHistoryStore().insert(entry);
                }
            }
            loadUrl(url);

        }

    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_local_baidu_search_clear:
                // Setting empty text fires afterTextChanged, which hides this button and turns
                // suggestions back on.
                urlInput.setText("");
                break;

            case R.id.btn_baidu_search:
                String text = urlInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    hideKeyboard(urlInput);
                    // The text is trimmed and known to be non-empty. The search runs 200 ms later,
                    // after the keyboard hide request.
                    urlInput.postDelayed(new SearchActionRunnable(this, text), 200);
                }
                break;
            case R.id.tv_local_baidu_url:
            case R.id.tv_local_baidu_news:
            case R.id.tv_local_baidu_video:
            case R.id.tv_local_baidu_app:
            case R.id.tv_local_baidu_map:
            case R.id.tv_local_baidu_tools:
            case R.id.tv_local_baidu_pic:
            case R.id.tv_local_baidu_music:
            case R.id.tv_local_baidu_novel:
            case R.id.tv_local_baidu_books:
                // Looks up the URL by view id, so adding a label means adding it to labelIds, to
                // labelUrlStrings and to this case list.
                String url = labelUrlMap.get(v.getId());
                if (url != null) {
                    loadUrl(url);
                }
                break;
        }
    }

    @Override
    public void onCloseInputHelper() {
        if (!TextUtils.isEmpty(lastInput) && suggestList != null)
            suggestList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCopySuggestion(String copy) {
        if (!TextUtils.isEmpty(copy)) {
            urlInput.setText(copy);
            // Puts the cursor after the copied text.
            urlInput.setSelection(copy.length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Set before super.onCreate so the value is already false while the base class's
            // onCreate runs.
            mIsCustomStatusBar = false;
            super.onCreate(savedInstanceState);
            // API level 10 is Android 2.3.3; only that level gets this theme.
            if (Build.VERSION.SDK_INT == 10) {
                setTheme(R.style.SplashMainTheme);
            }
            setContentView(R.layout.activity_local_baidu_search);
            // 日夜间模式设置
            dayNightMode(isNight);
            // 初始化控件
            initViews();
            // 绑定控件事件
            bindListeners();
            // 状态栏控制
            StatusBarUtils.applyRomStatusBar(this);
            Statistics.onEvent(this, "baiduicon");// 百度搜索
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterSystemKeyReceiver();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restores focus and the keyboard each time the screen returns to the foreground.
        resetSearchFocus();
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Every start clears the skip flag, so a later finish() opens the navigation screen again
        // unless it is set anew.
        skipStopOnFinish = false;
        registerSystemKeyReceiver();
        super.onStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // The root layout reacts to every action, while the keyword box reacts only to ACTION_UP.
        // Any other touch goes to onTouchEvent and returns its result. Example: ACTION_DOWN on the
        // box goes to onTouchEvent; ACTION_UP enters search mode and returns false, so the box
        // still handles the touch itself.
        if (v.getId() == R.id.layout_local_baidu_search_main || event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.layout_local_baidu_search_main:
                    switchSearchMode(false);
                    break;
                case R.id.et_input_search_keyword:
                    switchSearchMode(true);
                    break;

            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public void setNightMode(Boolean isNight) {
        dayNightMode(isNight);
        if (rootView != null) {
            rootView.setBackgroundColor(getResources()
                    .getColor(
                            isNight ? R.color.local_baidu_search_night_bg : R.color.white));
        }
        View layoutView = findViewById(R.id.layout_local_baidu_search);
        if (layoutView != null) {
            layoutView.setBackgroundColor(getResources().getColor(
                    isNight ? R.color.local_baidu_search_btn_night_bg_nomal : R.color.local_baidu_search_view_bg_nomal));
        }
        if (searchButton != null) {
            searchButton.setBackgroundResource(isNight ? R.drawable.selector_btn_local_baidu_search_night : R.drawable.selector_btn_local_baidu_search_nomal);

            searchButton.setTextColor(
                    getResources().getColor(
                            isNight ? R.color.local_baidu_search_btn_name_night : R.color.local_baidu_search_btn_name_nomal));
        }
        if (urlInput != null) {
            urlInput.setTextColor(
                    getResources()
                            .getColor(
                                    isNight ? R.color.local_baidu_search_et_night : R.color.local_baidu_search_et_nomal));

            urlInput.setBackgroundColor(getResources().getColor(
                    isNight ? R.color.local_baidu_search_night_bg : R.color.white));
        }

        if (suggestList != null) {
            suggestList.setBackgroundColor(getResources().getColor(isNight ? R.color.local_baidu_search_night_bg : R.color.white));
            suggestList.setDivider(getResources().getDrawable(isNight ? R.drawable.bookmark_divider_night : R.drawable.bookmark_divider));
        }
        if (clearButton != null) {
            clearButton.setBackgroundResource(isNight ? R.drawable.local_baidu_search_clear_night_background : R.drawable.local_baidu_search_clear_nomal_background);
        }
        if (bottomLine != null) {
            // Shows the line on every call, whatever the search mode.
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(getResources().getColor(isNight ? R.color.local_baidu_search_line_night : R.color.local_baidu_search_line_momal));
        }
        // Passes false so click listeners are not registered again.
        refreshLabels(isNight, false);
    }

    public void onCleanHistory() {

    }

}
