/*
 * Hosts the home screen: a view pager of tab fragments with a tab strip, a header with logo and
 * search bars, and a popup menu. onCreate either builds the views through initDaoHangView or calls
 * the native daohangStart, then schedules a startup task two seconds later. Tab titles come from a
 * channel-specific string array and are shared with the adapter, which fills the fragments list
 * that this activity also reads. Page scrolls slide the header, and page selection recolours the
 * tabs and logs events. setNightMode repaints every part, so it needs initDaoHangView to have run
 * first.
 */
package com.syrilin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.syrilin.common.AppConfig;
import com.syrilin.common.util.ActivityStack;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.AppUpdateHelper;
import com.syrilin.common.util.LogUtils;
import com.syrilin.common.util.StatusBarUtils;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.common.util.UrlUtils;
import com.syrilin.browser.bookmark.HistoryAndFavoriteActivity;
import com.syrilin.download.DownLoadPagerActivity;
import com.syrilin.module.game.GameFragment;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.websitenav.DaohangSlidingLayout;
import com.syrilin.module.home.websitenav.NavOfLogo;
import com.syrilin.module.home.websitenav.NavOfSearch;
import com.syrilin.module.news.NewsMainFragment;
import com.syrilin.module.news.child.SaveNewsService;
import com.syrilin.module.setting.SettingActivity;
import com.syrilin.module.novel.NovelFragment;
import com.syrilin.module.video.VideoFragment;
import com.syrilin.signcheck.SignCheckDialog;
import com.syrilin.suggestfeedback.FeedBackActivity;
import com.syrilin.widget.CustomViewPagerInternal;
import com.syrilin.widget.HomePopupMenu;
import com.syrilin.widget.OnMenuItemSelectedListener;
import com.syrilin.widget.OnTabPageChangeListener;
import com.syrilin.widget.PagerSlidingTabStrip;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;
import com.norrario.player.PlayerApplication;

import io.vov.vitamio.Vitamio.InitPlayerCallback;

import java.util.ArrayList;

public class DaoHangActivity extends BaseFragmentActivity implements
        OnPageChangeListener, NightModeListener, OnTabPageChangeListener,
        InitPlayerCallback, OnMenuItemSelectedListener, View.OnClickListener {
    DaoHangMarker backListener;
    /**
     * Time in ms of the back press that last showed the exit toast. It is 0 until the first press,
     * so the first press always shows the toast.
     */
    long lastBackPressTime;

    private FrameLayout daoHangFrame;
    private NavOfLogo weatherNav;
    private NavOfSearch searchNav;
    /** 头部菜单按钮与它打开的首页菜单 */
    private View menuButton;
    private HomePopupMenu homeMenu;

    /** SDK 14及以上使用Vitamio初始化内核，否则走低版本的初始化 */
    final void initPlayer() {
        if (Build.VERSION.SDK_INT >= 14) {
            PlayerApplication.initVitamioCore(this);
        }else{
            ApplicationUtils.initNovelModule(this);
        }
    }

    DaoHangActivity activityInstance;

    /**
     * Filled by Adapter4DaoHang.getItem with one fragment per tab, in the order positions are
     * first requested; the index here is the pager position.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Adapter4DaoHang pagerAdapter;
    /**
     * Set in onCreate when the launch intent carries a push or news extra, and cleared by the
     * first onResume that has a pager.
     */
    private boolean openedFromPush = false;
    /**
     * True when onCreate finished this instance because the task already had a root; onDestroy
     * then skips its cleanup.
     */
    private boolean finishedAsDuplicate = false;
    boolean firstLaunch = true;

    static {
        // Loaded when the class initialises, before any instance can call the native daohangStart.
        System.loadLibrary("initstart_daohang");
    }

    native int daohangStart();

    private CustomViewPagerInternal viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SignCheckDialog signCheckDialog;
    AppUpdateHelper taskManager;
    public DaohangSlidingLayout mHeadLinearLayout;// 头部滑动Layout
    public boolean isAppBootedFirstTimeSinceSessionStart = false;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Asks the adapter for the current page, which may build the fragment if that position was
     * never requested. Any exception is printed and null is returned.
     */
    public Fragment getCurrDispFragment() {
        Fragment fragment = null;
        try {
            if (viewPager != null && pagerAdapter != null
                    && pagerAdapter.getCount() > viewPager.getCurrentItem()) {
                fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    public static final int PAGE_INDEX_HOME = 1;
    public static final int PAGE_INDEX_MOVIE = 2;
    public static final int PAGE_INDEX_NEWS = 3;
    public static final int PAGE_INDEX_NOVEL = 4;

    /**
     * Maps a fixed set of URLs to tab positions and returns -1 for an empty URL or no match. The
     * book and game URLs match only when that tab exists at an index above 0, and the game URL
     * also needs at least four tab titles. For example, with three titles a game URL gives -1.
     */
    public int getTabPosition(String url) {
        int position = -1;
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            if (TextUtils.equals(url, "http://video.example/m/")) {
                // 影视
                position = 1;
            } else if (TextUtils.equals(url, "http://i.ifeng.com/?partnerjump")) {
                // 新闻
                position = 2;
            } else if (TextUtils.equals(url, "http://book.example/m/")
                    && this.pagerAdapter.indexOfTab("小说") > 0) {
                // 小说
                position = 3;
            } else if (TextUtils.equals(url, "http://games.example/m/")
                    && this.pagerAdapter.indexOfTab("游戏") > 0) {
                // 游戏
                if (tabNames.length < 4) {
                    position = -1;
                } else {
                    position = 4;
                }
            }
        }
        return position;
    }

    public View.OnClickListener mWebsiteClickListener = new DaoHangClickListener(
            this);

    private String[] tabNames = null;

    /** 初始化UI布局与UI布局数据 **/
    protected void initDaoHangView() {
        /** UI模块 **/
        // 选择Layout布局
        setContentView(R.layout.activity_daohang);
        // The first channel flag that is true decides which string array supplies the tab titles;
        // the normal array is used when neither flag is set.
        if (AppConfig.isXiaomiChannel) {
            // 小米
            tabNames = getResources().getStringArray(
                    R.array.daohang_tab_xiaomi_array);
        } else if (AppConfig.isAnzhiChannel) {
            // 安智
            tabNames = getResources().getStringArray(
                    R.array.daohang_tab_anzhi_array);
        } else {
            // 一般
            tabNames = getResources().getStringArray(
                    R.array.daohang_tab_nomal_array);
        }

        // Title跟Tab和信息数据布局
        daoHangFrame = (FrameLayout) findViewById(R.id.dhFrame);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
        viewPager = (CustomViewPagerInternal) findViewById(R.id.dhPager);
        // Keeps up to five pages on each side of the current one attached, instead of the pager's
        // default of one.
        viewPager.setOffscreenPageLimit(5);
        // The adapter gets the same tabNames array as this activity and appends into its fragments
        // list.
        pagerAdapter = new Adapter4DaoHang(this, getSupportFragmentManager(),
                tabNames);
        viewPager.setAdapter(pagerAdapter);

        // 顶部Title区域
        mHeadLinearLayout = (DaohangSlidingLayout) findViewById(R.id.scroll_content);
        weatherNav = (NavOfLogo) daoHangFrame.findViewById(R.id.layout_nav_weather);
        // isNight is read here, before setNightMode runs at the end, so the navs start in the
        // stored mode.
        weatherNav.init(isNight);
        searchNav = (NavOfSearch) daoHangFrame.findViewById(R.id.layout_nav_search);
        searchNav.init(this, isNight);
        menuButton = weatherNav.findViewById(R.id.nav_menu);
        menuButton.setOnClickListener(this);
        // 底部Tab区域
        // 点击事件监听跟滑动监听
        tabStrip.setViewPager(viewPager);
        // Page changes reach this activity through the tab strip, and they drive header scrolling
        // and tab colours.
        tabStrip.setOnPageChangeListener(this);
        // 设置主题
        setNightMode(isNight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SharedPreferences mSharedPreference = PreferenceManager
                .getDefaultSharedPreferences(this);
        String rotateScreen = getRotateScreen(mSharedPreference);

        // Both orientations reapply the user's rotation preference, read from default shared
        // preferences.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationScreen(rotateScreen);
        } else {
            setOrientationScreen(rotateScreen);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsCustomStatusBar = true;
        super.onCreate(savedInstanceState);
        activityInstance = this;
        Intent intent = getIntent();

        // When the task already has a root and this is a launcher MAIN intent, this instance
        // finishes. It returns before any dialog, view or delayed task is set up.
        if (!isTaskRoot()) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                // 桌面栈已经存在的情况下，不需要在启动Activity了，直接销毁当前Activity
                finishedAsDuplicate = true;
                finish();
                return;
            }
        }

        // 签名校验对话框
        signCheckDialog = new SignCheckDialog(this);
        // 切换Activity布局
        if (AppConfig.isAutoInit) {
            // Only one of the two paths runs. When daohangStart is used, the views that
            // setNightMode and the pager callbacks read are not built here.
            initDaoHangView();
        } else {
            daohangStart();
        }

        // The presence of either extra is enough here, whatever its value, whereas onNewIntent
        // reads them as booleans that must be true.
        if (intent != null && (intent.hasExtra("push") || intent.hasExtra("news"))) {
            openedFromPush = true;
        }
        // 标记首页已打开
        DaohangApplication.getApplication().setHomeOpen(true);
        // 状态栏配置
        StatusBarUtils.applyRomStatusBar(this);

        // 延迟2秒执行初始化任务
        postDelayedInit();
    }

    /**
     * Created during field initialisation on the main thread, so posted tasks run on the main
     * looper.
     */
    Handler handler = new Handler();

    private void postDelayedInit() {
        // 2 * 1000 ms gives a two-second delay before DaoHangStartupTask runs.
        handler.postDelayed(new DaoHangStartupTask(this), 2 * 1000);
    }

    // 点击事件打开的网站
    private void openNavUrl(View v) {
        // 获取保存链接地址跟统计状态的tag
        Object url = v.getTag(R.id.website_nav_url);
        Object status = v.getTag(R.id.website_nav_url_status);
        if (url != null) {
            // 获取url
            String s = url.toString();
            String rs = s;
            if (rs != null) {
                // A URL that is not already valid is passed through UrlUtils.formatUrl. If it is
                // still invalid, nothing opens and no event is logged.
                if (!URLUtil.isValidUrl(rs)) {
                    rs = UrlUtils.formatUrl(
                            getApplicationContext(),
                            s, true, null, 0);
                }
                if (URLUtil.isValidUrl(rs)) {
                    UrlOpener.openUrl(activityInstance, rs);
                    // The event name is the status tag when one is present, otherwise the original
                    // tag text s rather than the formatted rs.
                    if (status == null) {
                        // 传入url
                        Statistics.onEvent(activityInstance, s);
                    } else {
                        String sta = status.toString();
                        Statistics.onEvent(activityInstance, sta);
                    }
                }
            }
        }
    }

    /** WebSite Menu处理 **/
    void handleNavClick(View v) {
        // The title tag picks a tab by its localized name. When the tag is missing, matches no
        // tab, or names a tab this channel lacks, isSel stays false and the click opens the tagged
        // URL instead.
        Object name = v.getTag(R.id.website_nav_title);
        boolean isSel = false;
        if (name != null) {
            String s = name.toString();
            if (!TextUtils.isEmpty(s)) {
                if (s.equals("更多新闻") || s.equals("新闻") || s.equals("[新闻]")) {
                    isSel = selectTabByName(getResources().getString(
                            R.string.home_tab_news));
                } else if (s.equals("小说") || s.equals("[小说]")) {
                    isSel = selectTabByName(getResources().getString(
                            R.string.home_tab_novel));
                } else if (s.equals("视频") || s.equals("[视频]")) {
                    isSel = selectTabByName(getResources().getString(
                            R.string.home_tab_video));
                } else if (s.equals("游戏") || s.equals("[游戏]")) {
                    isSel = selectTabByName(getResources().getString(
                            R.string.home_tab_game));
                }
            }
        }
        if (!isSel) {
            openNavUrl(v);
        }
    }

    /** 设置夜间模式 **/
    @SuppressLint("ResourceAsColor")
    private void applyNightMode(boolean isNight) {
        if (isNight) {
            daoHangFrame.setBackgroundColor(getResources().getColor(
                    R.color.wbs_background_night));
        } else {
            daoHangFrame.setBackgroundColor(getResources().getColor(
                    R.color.wbs_background));
        }

        searchNav.setNightMode(isNight);

        if (viewPager != null && pagerAdapter != null) {
            // getItem builds any fragment not yet created, so this loop makes every tab's fragment
            // exist. Each one must be a BaseFragment or the cast throws.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ((BaseFragment) pagerAdapter.getItem(i)).setNightMode(isNight);
            }
        }
    }

    /** 根据名称索引到对应的切换页面 **/
    boolean selectTabByName(String name) {
        // Returns false without moving the pager when the name is not a tab title.
        int index = pagerAdapter.indexOfTab(name);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
            return true;
        }
        return false;
    }

    /** 捕捉点击按返回键 **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu presses are reported as consumed.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 新闻页
            Fragment fragment = getCurrDispFragment();
            if (fragment instanceof NewsMainFragment) {
                NewsMainFragment newsFragment = (NewsMainFragment) fragment;
                // The news page gets the first chance at back; when it handles the press, the exit
                // timer is left untouched.
                if (newsFragment.handleBack()) {
                    return consumed;
                }
            }
            // Double press to exit: a press more than 2000 ms after the last toast shows the toast
            // again and restarts the window. For example, with the toast at 10000 ms and the next
            // press at 11500 ms, the gap is 1500, so the activities above this one are finished
            // and then this one.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToastResource(this, R.string.quit_redo_toast);
                lastBackPressTime = System.currentTimeMillis();
            } else {

                ActivityStack.getInstance().finishAbove(
                        DaoHangActivity.class);
                finish();
            }

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 菜单键打开首页菜单；菜单显示时由它的MenuKeyListener关闭
            showHomeMenu();
        } else {
            // Only the back and menu keys are handled here; other keys keep the default behaviour.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A duplicate instance never set the home-open flag or started any tasks. It returns early
        // so it does not clear shared state that the remaining instance still uses.
        if (finishedAsDuplicate) {
            return;
        }
        if (signCheckDialog != null) {
            signCheckDialog.dismiss();
            signCheckDialog = null;
        }

        if (taskManager != null) {
            taskManager.cancel();
        }
        // Each normal destroy starts SaveNewsService, then clears the checkedtype preference, the
        // home-open flag and the two wifi tip flags.
        Intent intent = new Intent(this, SaveNewsService.class);
        startService(intent);

        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the key is removed before this method returns.
        mSharedPreference.edit().remove("checkedtype").commit();
        DaohangApplication.getApplication().setHomeOpen(false);
        ApplicationUtils.setWifiSettingsTip(this, null, false);
        ApplicationUtils.setWifiFirstStartGuide(this, null, false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tabs switch only for an intent flagged push or news that has a non-empty tabName;
        // selectTabByName ignores an unknown name.
        if (intent.getBooleanExtra("push", false)
                || intent.getBooleanExtra("news", false)) {
            String tabName = intent.getStringExtra("tabName");
            if (!TextUtils.isEmpty(tabName)) {
                selectTabByName(tabName);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Holds the last state from onPageScrollStateChanged. onPageScrolled reads it to reset the
     * header only while the pager is idle.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        if (positionOffset < 0) {
            // 偏移量为负时不处理
            return;
        }
        // The header is left alone while its layout is already scrolling.
        if (mHeadLinearLayout.isScrolling()) {
            return;
        }

        // The header slides only while swiping between the first and second page, by the offset
        // times the logo height, and offsets of 0.90 or more snap to the full height. For example,
        // with a logo height of 200 px, an offset of 0.5 gives 100 and an offset of 0.93 gives
        // 200.
        if (positionOffset != 0.0f && position == 0) {
            if (positionOffset >= 0.90) {
                positionOffset = 1.0f;
                mHeadLinearLayout.scrollHeadTo(0, (int) (positionOffset * mHeadLinearLayout
                        .getLogoHeight()));
            } else {
                mHeadLinearLayout.scrollHeadTo(0, (int) (positionOffset * mHeadLinearLayout
                        .getLogoHeight()));
            }
        } else {
            // At rest on page 0, the header returns to its unscrolled position.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE
                    && position == 0) {
                mHeadLinearLayout.scrollHeadTo(0, 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Night mode colours the tabs by the pager's current item, and day mode by the selected
        // position.
        if (isNight) {
            tabStrip.setTabTextColor(viewPager.getCurrentItem(),
                    R.color.tab_text_select_night,
                    R.color.tab_text_normal_night);
        } else {
            tabStrip.setTabTextColor(position, R.color.white,
                    R.color.tab_text_normal);
        }

        // The header is shown only on the first page.
        if (position == 0) {
            mHeadLinearLayout.showHead();
        } else {
            mHeadLinearLayout.hideHead();
        }
        Fragment fragment = null;
        // getItem may build the fragment if this position was never requested. Each known type
        // then tells the header which fragment is current (1 for news, 0 otherwise), and every
        // type except the home page logs a click event.
        if (pagerAdapter != null && pagerAdapter.getCount() > position) {
            fragment = pagerAdapter.getItem(position);
        }
        if (fragment != null) {
            if (fragment instanceof NewsMainFragment) {
                mHeadLinearLayout.setCurFragment(1);
                Statistics.onEvent(getApplicationContext(),
                        "xinwendj");
            } else if (fragment instanceof VideoFragment) {
                mHeadLinearLayout.setCurFragment(0);
                Statistics.onEvent(getApplicationContext(),
                        "yingshidj");
            } else if (fragment instanceof NovelFragment) {
                mHeadLinearLayout.setCurFragment(0);
                Statistics.onEvent(getApplicationContext(),
                        "xiaoshuodj");
            } else if (fragment instanceof GameFragment) {
                mHeadLinearLayout.setCurFragment(0);
                Statistics.onEvent(getApplicationContext(),
                        "youxidj");
            }
            else if(fragment instanceof IndexHomeFragment){
                mHeadLinearLayout.setCurFragment(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // weatherNav stays null when onCreate finished this instance as a duplicate.
        if (weatherNav != null) {
            weatherNav.onPause();
        }
    }

    @Override
    public void onResult(boolean isLoadLibraryOK) {
        // Called when Vitamio library loading ends; the novel module is initialised whether or not
        // loading succeeded.
        ApplicationUtils.initNovelModule(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push flag is consumed once and only after the pager exists. The tab task is posted,
        // so it runs after onResume returns.
        if (openedFromPush && viewPager != null) {
            openedFromPush = false;
            handler.post(new TabSelectTask(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the milliseconds since DaohangApplication.onCreate recorded startTime.
        LogUtils.debug(DaoHangActivity.class.getSimpleName(),
                "启动速度 ："
                        + (System.currentTimeMillis() - DaohangApplication.startTime));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setNightMode(Boolean isNightmode) {
        // isNight is stored first so later reads, such as in showHomeMenu, see the new mode.
        // weatherNav, searchNav and tabStrip must already exist.
        isNight = isNightmode;
        weatherNav.setNightMode(isNightmode);
        searchNav.setNightMode(isNightmode);
        if (homeMenu != null) {
            homeMenu.setNightMode(isNightmode);
        }

        applyNightMode(isNightmode);

        if (isNightmode) {
            tabStrip.setBackgroundColor(getResources().getColor(
                    R.color.wbs_tab_bg_night));
            tabStrip.setDividerColor(getResources().getColor(
                    R.color.tab_divider_color_night));
            tabStrip.setTabBackground(R.drawable.pager_slidingtab_bg_home_night);
            tabStrip.setIndicatorColor(getResources().getColor(
                    R.color.tab_text_select_night));
            tabStrip.setUnderlineColor(getResources().getColor(
                    R.color.tab_under_line_night));
            tabStrip.setTabTextColor(viewPager.getCurrentItem(),
                    R.color.tab_text_select_night,
                    R.color.tab_text_normal_night);
        } else {
            tabStrip.setBackgroundResource(R.drawable.home_bottom_bg);
            tabStrip.setDividerColor(getResources().getColor(
                    R.color.tab_divider_color));
            tabStrip.setTabBackground(R.drawable.pager_slidingtab_bg_home);
            tabStrip.setIndicatorColor(getResources().getColor(
                    R.color.white));
            tabStrip.setUnderlineColor(getResources().getColor(
                    R.color.tab_under_line));
            tabStrip.setTabTextColor(viewPager.getCurrentItem(),
                    R.color.white, R.color.tab_text_normal);
        }

        // The overlay view is created once and reused for every toggle.
        if (mNightView == null)
            mNightView = new View(this);
        ApplicationUtils.toggleNightOverlay(this, isNightmode, mNightView);
    }

    /** 头部菜单按钮 **/
    @Override
    public void onClick(View v) {
        showHomeMenu();
    }

    /**
     * The menu is built lazily in the current mode, and later mode changes reach it through
     * setNightMode. Both the header button and the menu key toggle it.
     */
    private void showHomeMenu() {
        if (homeMenu == null) {
            homeMenu = new HomePopupMenu(this, isNight);
            homeMenu.setListener(this);
        }
        if (homeMenu.isShowing()) {
            homeMenu.dismiss();
        } else {
            homeMenu.showAtAnchor(menuButton);
        }
    }

    /** 首页菜单各项，顺序同home_menu_array **/
    @Override
    public void onPositionSelected(int position) {
        // Positions follow the order of home_menu_array; any value outside 0 to 5 does nothing.
        switch (position) {
        case 0:
            AppUpdateHelper.getInstance(this).queryWifi(this, 0);
            break;
        case 1:
            // The history activity opens with view_type 0.
            startActivity(new Intent(this, HistoryAndFavoriteActivity.class).putExtra("view_type", 0));
            break;
        case 2:
            startActivity(new Intent(this, DownLoadPagerActivity.class));
            break;
        case 3:
            startActivity(new Intent(this, FeedBackActivity.class));
            break;
        case 4:
            startActivity(new Intent(this, SettingActivity.class));
            break;
        case 5:
            ActivityStack.getInstance().finishAbove((Class) null);
            break;
        default:
            break;
        }
    }

    public void setOnBackListener(DaoHangMarker backListener) {
        this.backListener = backListener;
    }

    /**
     * There is no range check; the index goes straight to the pager.
     */
    public void switchToPage(int index) {
        viewPager.setCurrentItem(index);
    }



}
