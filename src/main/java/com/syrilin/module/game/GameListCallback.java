/*
 * Handles the paged game-list request for GameFragment: onRequestStart sets the loading and empty
 * views, onSuccess merges the returned GameCategory into the fragment's rows and list view, and
 * onFailure shows the error state. The fragment's page, selectedPosition and hasMore fields are
 * shared with GameScrollListener and GameLoadTask, which compare page with selectedPosition to
 * decide whether to request page + 1 or stop. The first response builds the adapter and attaches
 * the header and scroll listener; later responses change softLists and notify the adapter.
 */
package com.syrilin.module.game;

import android.view.View;

import com.syrilin.common.http.JsonHttpCallback;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.module.game.model.GameCategory;
import com.syrilin.module.game.model.SoftList;
import com.daohangforwifibrowser.R;

import java.util.List;

/**
 * 游戏列表回调
 */
class GameListCallback extends JsonHttpCallback {
    
    final GameFragment fragment;
    
    GameListCallback(GameFragment fragment, Class<?> clazz) {
        super(clazz);
        this.fragment = fragment;
    }
    
    @Override
    public void onRequestStart() {
        // The full-screen loading view shows only for the first load; once the list exists, later
        // pages rely on the footer instead.
        if (fragment.adapter == null) {
            if (fragment.loadingView != null)
                fragment.loadingView.setVisibility(View.VISIBLE);
        } else {
            if (fragment.loadingView != null)
                fragment.loadingView.setVisibility(View.GONE);
        }
        if (fragment.emptyView != null)
            fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof GameCategory) {
            fragment.category = (GameCategory) object;
            if (fragment.category != null) {
                // page is the last page shown: the one the server says this is.
                if (fragment.category.pageinfo != null)
                    fragment.page = fragment.category.pageinfo.page;
                // The banner is built only for the first page.
                if (fragment.page == 1) {
                    fragment.showBanner(fragment.category);
                }
                if (fragment.category != null && fragment.category.list != null) {
                    GameFragment.markDownloadStates(fragment, fragment.category.list);
                }
                // Page 1 replaces the current rows rather than appending and is saved through
                // GameCategoryStore. If the adapter already exists, the notify below shows the new
                // rows.
                if (fragment.category.pageinfo != null
                        && fragment.category.list != null && fragment.category.pageinfo.page == 1) {
                    if (fragment.softLists != null) {
                        fragment.softLists.clear();
                        fragment.softLists.addAll(fragment.category.list);
                    }
                    GameCategoryStore.saveGameCategory(fragment.activity, fragment.category);
                }
                // selectedPosition holds the page count. With pagecount 5, pages 2 to 5 are
                // requested as the user scrolls, and once page is 5 the load task stops
                // requesting.
                if (fragment.category != null && fragment.category.pageinfo != null)
                    fragment.selectedPosition = fragment.category.pageinfo.pagecount;
                if (fragment.loadingView != null)
                    fragment.loadingView.setVisibility(View.GONE);
                if (fragment.adapter == null) {
                    // softLists is set to the response's list object itself, and later pages
                    // append to it.
                    fragment.softLists = fragment.category.list;
                    if (fragment.softLists != null) {
                        if (fragment.activity != null) {
                            fragment.adapter = new GameAdapter(fragment.activity,
                                    fragment.softLists, fragment.inflater);
                        }
                        if (GameFragment.listView != null && fragment.adapter != null) {
                            // The header is added before setAdapter, as ListView needs on older
                            // platform levels.
                            GameFragment.listView.addHeaderView(fragment.headerView);
                            GameFragment.listView.setAdapter(fragment.adapter);
                            GameFragment.listView.setOnScrollListener(new GameScrollListener(fragment));
                        }
                    }
                } else {
                    try {
                        // A null list throws here and lands in the catch, which shows the empty
                        // view.
                        int size = fragment.category.list.size();
                        List<SoftList> list = fragment.category.list;
                        if (size != 0 && list != null) {
                            if (fragment.softLists != null) {
                                // Only pages after the first are appended, since page 1 was
                                // already copied in above.
                                if (fragment.page > 1) {
                                    fragment.softLists.addAll(list);
                                }
                                fragment.adapter.notifyDataSetChanged();
                            }
                        } else {// 没有更多数据就显示为空
                            // An empty page shows the empty view only when no rows are shown,
                            // then falls through to remove any footer.
                            if (fragment.softLists == null || fragment.softLists.isEmpty())
                                fragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        fragment.loadingView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
                // Removing the footer re-arms hasMore, so the next scroll to the bottom can
                // trigger another load.
                if (GameFragment.listView != null && GameFragment.listView.getFooterViewsCount() > 0) {
                    GameFragment.listView.removeFooterView(fragment.footerView);
                    fragment.hasMore = true;
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String strMsg) {
        // The empty view shows only when the fragment is not yet loaded, so rows already shown
        // stay visible.
        if (!fragment.loaded) {
            if (fragment.emptyView != null)
                fragment.emptyView.setVisibility(View.VISIBLE);
            if (fragment.loadingView != null)
                fragment.loadingView.setVisibility(View.GONE);
        }
        if (fragment.activity != null) {
            ToastUtils.showToastResource(fragment.activity, R.string.base_net_error);
        }
        // hasMore stays false here, so loading resumes only after GameScrollListener re-adds the
        // footer on a touch scroll at the bottom.
        if (fragment.activity != null && GameFragment.listView != null && fragment.footerView != null) {
            GameFragment.listView.removeFooterView(fragment.footerView);
        }
    }

}
