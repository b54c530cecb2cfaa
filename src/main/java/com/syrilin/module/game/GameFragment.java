package com.syrilin.module.game;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrilin.BaseFragment;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.game.model.Banner;
import com.syrilin.module.game.model.GameCategory;
import com.syrilin.module.game.model.GameDownloadInfo;
import com.syrilin.module.game.model.SoftList;
import com.syrilin.widget.BannerGalleryView;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏Tab：顶部专题Banner，下面是分页加载的推荐游戏列表。先显示缓存（或内置）数据，再请求第一页
 */
public class GameFragment extends BaseFragment {
    static ListView listView;

    View headerView;
    View footerView;
    View emptyView;
    View loadingView;
    Activity activity;
    LayoutInflater inflater;
    Handler handler;
    GameAdapter adapter;
    List<SoftList> softLists;
    GameCategory category;
    GameListCallback gameListRequest;

    /** 已显示到的页码（先显示的缓存为第1页），下一次加载第page+1页 */
    int page = 1;
    /** 总页数(pagecount)，-1表示还不知道 */
    int selectedPosition = -1;
    /** 为true时列表滑到底部会加载下一页 */
    boolean hasMore = false;
    /** 是否已经显示过数据 */
    boolean loaded = false;

    private BannerGalleryView bannerGallery;
    private GameDownloadReceiver downloadReceiver;

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        activity = attachedActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        // 视图重建时从第一页重新开始
        adapter = null;
        page = 1;
        selectedPosition = -1;
        hasMore = false;
        loaded = false;
        handler = new GameLoadHandler(this);
        gameListRequest = new GameListCallback(this, GameCategory.class);
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        listView = (ListView) view.findViewById(R.id.game_list);
        loadingView = view.findViewById(R.id.game_loading);
        emptyView = view.findViewById(R.id.game_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameApi.loadRecommend(gameListRequest, 1);
            }
        });
        headerView = inflater.inflate(R.layout.game_header, null);
        bannerGallery = (BannerGalleryView) headerView.findViewById(R.id.game_banner);
        bannerGallery.setListView(listView);
        footerView = inflater.inflate(R.layout.game_footer, null);

        downloadReceiver = new GameDownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("2345daohang.action.Download.DELETE");
        filter.addAction("2345daohang.action.Download.ADD");
        filter.addAction("2345daohang.action.Download.UPDATE");
        // 广播只来自本应用的下载服务；新系统要求注明不对外
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(downloadReceiver, filter);
        }

        showCachedCategory();
        applyNightMode(view);
        GameApi.loadRecommend(gameListRequest, page);
        return view;
    }

    /**
     * 显示上次保存的（没有时为内置的）游戏列表，网络数据到了再替换
     */
    private void showCachedCategory() {
        category = GameCategoryStore.loadGameCategory(activity);
        if (category == null || category.list == null) {
            return;
        }
        showBanner(category);
        markDownloadStates(this, category.list);
        softLists = category.list;
        adapter = new GameAdapter(activity, softLists, inflater);
        adapter.nightMode = isNight;
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GameScrollListener(this));
        loadingView.setVisibility(View.GONE);
        loaded = true;
    }

    /**
     * 用专题Banner填充顶部轮播图
     */
    void showBanner(GameCategory category) {
        if (bannerGallery == null || category == null || category.topic == null
                || category.topic.banner == null) {
            return;
        }
        List<Banner> banners = new ArrayList<Banner>();
        for (GameCategory.TopicBanner item : category.topic.banner) {
            if (item == null || item.img_url == null || item.img_url.length() == 0) {
                continue;
            }
            Banner banner = new Banner();
            banner.img = item.img_url;
            banner.url = item.third_url;
            banner.introduce = item.title;
            banners.add(banner);
        }
        if (banners.size() > 0) {
            int height = (int) (ApplicationUtils.getScreenWidth(activity) / 2.5f);
            bannerGallery.setBanners(height, banners, "youxibanner");
        }
    }

    /**
     * 按下载库里的记录给每个游戏标上下载状态，没下载过的为-1
     */
    static void markDownloadStates(GameFragment fragment, List<SoftList> lists) {
        if (lists == null) {
            return;
        }
        List<GameDownloadInfo> games = GameDownloadCache.getDownloadedGames(fragment.activity);
        for (SoftList softList : lists) {
            if (softList == null || softList.softList == null) {
                continue;
            }
            for (SoftList.Soft soft : softList.softList) {
                soft.downloadStatus = -1;
                if (games == null || soft.url == null) {
                    continue;
                }
                for (GameDownloadInfo game : games) {
                    if (soft.url.equals(game.getUrl())) {
                        soft.downloadStatus = game.getStatus();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerGallery != null) {
            bannerGallery.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        if (bannerGallery != null) {
            bannerGallery.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerGallery != null) {
            bannerGallery.stopAutoScroll();
        }
        if (downloadReceiver != null && activity != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void setNightMode(Boolean nightMode) {
        super.setNightMode(nightMode);
        applyNightMode(getView());
    }

    private void applyNightMode(View view) {
        if (view != null && activity != null) {
            view.setBackgroundColor(activity.getResources().getColor(
                    isNight ? R.color.wbs_background_night : R.color.wbs_background));
        }
        if (adapter != null) {
            adapter.nightMode = isNight;
            adapter.notifyDataSetChanged();
        }
    }
}
