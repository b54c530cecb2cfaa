/*
 * Binds the views of the navigation home page and drives how its sections appear. showContent
 * renders the recommend sites, banner, advertise and top-news blocks at once, then posts
 * NewsUrlShowTask, which hands over to HomeSectionDispatcher for the remaining sections;
 * refreshRecommend instead posts RecommendRefreshTask, which walks the TopBlockDispatcher chain.
 * The package-private view fields, the three line lists and the nightMode flag are shared with
 * those tasks, which reach the lists by fixed indices. bindViews must fill the lists before any
 * task or setNightMode runs, and the constructor ensures this.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrilin.NightModeListener;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.widget.AppRecommandLayout;
import com.syrilin.module.home.indexpage.widget.BannerLayout;
import com.syrilin.module.home.indexpage.widget.FastLinkLayout;
import com.syrilin.module.home.indexpage.widget.LifeHelperLayout;
import com.syrilin.module.home.indexpage.widget.RecommendSitesLayout;
import com.syrilin.module.home.indexpage.widget.SitesUrlLayout;
import com.syrilin.module.home.indexpage.widget.TextAdertiseLayout;
import com.syrilin.module.home.indexpage.widget.TopNewsLayout;
import com.syrilin.module.home.websitenav.DaohangSlidingLayout;
import com.syrilin.module.home.websitenav.HomeScrollView;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;

public class IndexPageController implements NightModeListener {
    /**
     * Filled in bindViews in a fixed order: index 0 is the top-news title, 1 news info, 2 life
     * shop, 3 entertainment, 4 life help and 5 app suggest; tasks address them by these indices.
     */
    ArrayList<TextView> groupTitles = new ArrayList<TextView>();
    /**
     * Sixteen entries, with index i holding title_line(i+1), so titleLines.get(15) is
     * title_line16, used by the foot-logo task.
     */
    ArrayList<View> titleLines = new ArrayList<View>();
    /**
     * Index 0 is the banner_line view, which is also handed to the banner layout; indices 1–5 are
     * seperate_line1 to seperate_line5.
     */
    ArrayList<View> separatorLines = new ArrayList<View>();
    View navFootLogo;
    private NavItemListener navItemListener;
    /**
     * Read by each show task when it runs, so a night-mode change between posting and running is
     * picked up by the later sections.
     */
    boolean nightMode;
    IndexHomeFragment fragment;
    LifeHelperLayout lifeHelperLayout;
    RecommendSitesLayout recommendSitesLayout;
    TopNewsLayout topNewsLayout;
    SitesUrlLayout newsUrlLayout;
    SitesUrlLayout lifeUrlLayout;
    SitesUrlLayout entertainmentUrlLayout;
    AppRecommandLayout appRecommendLayout;
    FastLinkLayout fastLinkLayout;
    BannerLayout bannerLayout;
    private View bannerLine;
    private HomeScrollView scrollView;
    private DaohangSlidingLayout slidingLayout;
    TextAdertiseLayout advertiseLayout;
    private View rootView;
    /**
     * Field initializers run before the constructor body, so both dispatchers exist before
     * bindViews; they touch views only when their tasks run.
     */
    SectionCallback topBlockDispatcher = new TopBlockDispatcher(this);
    SectionCallback homeSectionDispatcher = new HomeSectionDispatcher(this);
    
    /**
     * fragment must be stored first because bindViews uses it for the listener, the activity
     * lookup and the resources.
     */
    public IndexPageController(IndexHomeFragment fragment, View view, boolean nightMode) {
        this.fragment = fragment;
        bindViews(view, nightMode);
    }
    
    private void bindViews(View view, boolean nightMode) {
        this.nightMode = nightMode;
        rootView = view;
        // The root stays invisible until showRecommend or showContent finds both recommend parts
        // present.
        rootView.setVisibility(View.INVISIBLE);
        navItemListener = new NavItemListener(fragment);
        recommendSitesLayout = (RecommendSitesLayout)view.findViewById(R.id.recommend_layout);
        scrollView = (HomeScrollView)view.findViewById(R.id.scroll_view_layout);
        newsUrlLayout = (SitesUrlLayout)view.findViewById(R.id.newsurl_layout);
        lifeUrlLayout = (SitesUrlLayout)view.findViewById(R.id.lifeurl_layout);
        entertainmentUrlLayout = (SitesUrlLayout)view.findViewById(R.id.entertainmenturl_layout);
        lifeHelperLayout = (LifeHelperLayout)view.findViewById(R.id.life_help_layout);
        appRecommendLayout = (AppRecommandLayout)view.findViewById(R.id.app_recommend_layout);
        fastLinkLayout = (FastLinkLayout)view.findViewById(R.id.app_fastlink_layout);
        bannerLayout = (BannerLayout)view.findViewById(R.id.banner_layout);
        advertiseLayout = (TextAdertiseLayout)view.findViewById(R.id.advertise_view);
        navFootLogo = view.findViewById(R.id.nav_foot_logo);
        topNewsLayout = (TopNewsLayout)view.findViewById(R.id.top_news_layout);
        bannerLine = view.findViewById(R.id.banner_line);
        // The banner line is given to the banner layout here and is also stored as separatorLines
        // index 0 further down, where BannerShowTask hides it.
        bannerLayout.setBannerLine(bannerLine);
        // The same NavItemListener instance is passed to all eight layouts below, so they share
        // one recorded touch position.
        newsUrlLayout.setEventListener(navItemListener);
        lifeUrlLayout.setEventListener(navItemListener);
        entertainmentUrlLayout.setEventListener(navItemListener);
        recommendSitesLayout.setEventListener(navItemListener);
        lifeHelperLayout.setEventListener(navItemListener);
        appRecommendLayout.setEventListener(navItemListener);
        fastLinkLayout.setEventListener(navItemListener);
        topNewsLayout.setEventListener(navItemListener);
        // Looked up in the activity rather than in the page view, so the fragment must already be
        // attached when the controller is built; getActivity returns null otherwise.
        slidingLayout = (DaohangSlidingLayout)fragment.getActivity().findViewById(R.id.scroll_content);
        scrollView.setView(slidingLayout);
        // The add order below fixes the indices the tasks use; inserting or reordering an entry
        // shifts every later index.
        groupTitles.add((TextView)view.findViewById(R.id.home_top_news_group_textview));
        groupTitles.add((TextView)view.findViewById(R.id.home_news_info_group_textview));
        groupTitles.add((TextView)view.findViewById(R.id.home_life_shop_group_textview));
        groupTitles.add((TextView)view.findViewById(R.id.home_entain_movie_group_textview));
        groupTitles.add((TextView)view.findViewById(R.id.home_life_help_group_textview));
        groupTitles.add((TextView)view.findViewById(R.id.home_app_suggest_group_textview));
        titleLines.add(view.findViewById(R.id.title_line1));
        titleLines.add(view.findViewById(R.id.title_line2));
        titleLines.add(view.findViewById(R.id.title_line3));
        titleLines.add(view.findViewById(R.id.title_line4));
        titleLines.add(view.findViewById(R.id.title_line5));
        titleLines.add(view.findViewById(R.id.title_line6));
        titleLines.add(view.findViewById(R.id.title_line7));
        titleLines.add(view.findViewById(R.id.title_line8));
        titleLines.add(view.findViewById(R.id.title_line9));
        titleLines.add(view.findViewById(R.id.title_line10));
        titleLines.add(view.findViewById(R.id.title_line11));
        titleLines.add(view.findViewById(R.id.title_line12));
        titleLines.add(view.findViewById(R.id.title_line13));
        titleLines.add(view.findViewById(R.id.title_line14));
        titleLines.add(view.findViewById(R.id.title_line15));
        titleLines.add(view.findViewById(R.id.title_line16));
        separatorLines.add(view.findViewById(R.id.banner_line));
        separatorLines.add(view.findViewById(R.id.seperate_line1));
        separatorLines.add(view.findViewById(R.id.seperate_line2));
        separatorLines.add(view.findViewById(R.id.seperate_line3));
        separatorLines.add(view.findViewById(R.id.seperate_line4));
        separatorLines.add(view.findViewById(R.id.seperate_line5));
        // Must stay after the lists are filled, since setNightMode recolors every entry and
        // dereferences all the layouts.
        setNightMode(nightMode);
    }
    
    public void showLongClickMenu(View view, String url, String title, int rawX, int rawY) {
    }
    
    /**
     * Renders the recommend sites for any non-null bean, but reveals the root only when both
     * recommendpic and recommend are set; a null bean does nothing.
     */
    public void showRecommend(NavBean nav) {
        if(nav != null) {
            recommendSitesLayout.show(fragment, nav, nightMode);
            if(nav.recommendpic != null) {
                if(nav.recommend != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    public void showContent(NavBean navBean) {
        if(navBean != null) {
            // Both recommend parts are required; without them the recommend block is neither shown
            // nor refreshed, though the blocks below still run.
            if(navBean.recommendpic != null && navBean.recommend != null) {
                View topView = rootView;
                // The first call while the root is hidden does a full show and reveals the page; a
                // later call with the root already visible only refreshes the existing block.
                if (topView.getVisibility() != View.VISIBLE) {
                    recommendSitesLayout.show(fragment, navBean, nightMode);
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    recommendSitesLayout.refresh(navBean);
                }
            }

            if (this.bannerLayout != null) {
                // The elapsed milliseconds of each block render are logged under the
                // IndexPageController tag.
                long timeTemp = System.currentTimeMillis();
                if (this.bannerLayout.loadBanner(navBean)) {
                }

                LogUtils.debug("IndexPageController", "mBannerLayout.show : " + (System.currentTimeMillis() - timeTemp));
            }

            if(advertiseLayout != null) {
                advertiseLayout.show(nightMode);
            }

            if (this.topNewsLayout != null) {
                long timeTemp = System.currentTimeMillis();
                if (this.topNewsLayout.bindNews(this.fragment, navBean, this.nightMode)) {
                    this.separatorLines.get(1).setVisibility(View.VISIBLE);
                    this.titleLines.get(1).setVisibility(View.VISIBLE);
                    this.titleLines.get(2).setVisibility(View.VISIBLE);
                    this.groupTitles.get(0).setVisibility(View.VISIBLE);
                    if (navBean.hotnews != null && !TextUtils.isEmpty(navBean.hotnews.cname)) {
                        this.groupTitles.get(0).setText(navBean.hotnews.cname);
                    }
                }

                LogUtils.debug("IndexPageController", "mTopNewsLayout.show : " + (System.currentTimeMillis() - timeTemp));
            }

            // The remaining sections are shown one by one in later posted tasks
            fragment.getHandler().post(new NewsUrlShowTask(this, navBean));
        }
    }
    
    /**
     * Posting defers both the recommend refresh and the whole top-block chain to the handler; a
     * null bean posts nothing.
     */
    public void refreshRecommend(NavBean navBean) {
        if(navBean != null) {
            fragment.getHandler().post(new RecommendRefreshTask(this, navBean));
        }
    }
    
    @Override
    public void setNightMode(Boolean nightMode) {
        this.nightMode = nightMode.booleanValue();
        for(View titleLine : titleLines) {
            titleLine.setBackgroundColor(fragment.getResources().getColor(nightMode.booleanValue()? R.color.website_base_line_night : R.color.website_base_line));
        }

        for(View separator : separatorLines) {
            separator.setBackgroundColor(fragment.getResources().getColor(nightMode.booleanValue()? R.color.wbs_background_night : R.color.wbs_background));
        }

        this.scrollView.setBackgroundResource(!nightMode?R.color.white:R.color.wbs_background_night);
        // Each layout below is told the mode directly and dereferenced without a null check, so
        // all of them must be present in the bound view.
        recommendSitesLayout.setNightMode(nightMode);
        bannerLayout.setNightMode(nightMode);
        advertiseLayout.setNightMode(nightMode);
        this.topNewsLayout.setNightMode(nightMode);
        this.newsUrlLayout.setNightMode(nightMode);
        this.lifeUrlLayout.setNightMode(nightMode);
        this.entertainmentUrlLayout.setNightMode(nightMode);
        lifeHelperLayout.setNightMode(nightMode);
        appRecommendLayout.setNightMode(nightMode);
        fastLinkLayout.setNightMode(nightMode);
        // Group titles change both text color and background, using the lighter night background.
        for(TextView groupTitle : groupTitles) {
            groupTitle.setTextColor(fragment.getResources().getColor(nightMode.booleanValue()? R.color.wbs_title_text_night : R.color.wbs_default_text));
            groupTitle.setBackgroundResource(nightMode.booleanValue()? R.color.wbs_background_night_light : R.color.white);
        }

        navFootLogo.setBackgroundResource(nightMode?R.color.wbs_background_night_light:R.color.wbs_background);
    }
}
