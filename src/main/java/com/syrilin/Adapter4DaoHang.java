/*
 * Supplies the pager's pages from a list of tab titles. Each page's fragment is built on first
 * request and stored in the owning activity's shared fragments list. The title at a position picks
 * the fragment type, and any title that matches none of them falls back to the game fragment.
 * indexOfTab lets callers turn a title back into a pager position.
 */
package com.syrilin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syrilin.module.game.GameFragment;
import com.syrilin.module.home.indexpage.IndexHomeFragment;
import com.syrilin.module.news.NewsMainFragment;
import com.syrilin.module.novel.NovelFragment;
import com.syrilin.module.video.VideoFragment;

class Adapter4DaoHang extends FragmentPagerAdapter {
    private final String[] tabNames;
    final DaoHangActivity activity;

    /**
     * Scans by exact string match and returns the first matching index, or -1 when no title
     * matches.
     */
    public int indexOfTab(String name) {
        for (int i = 0; i < tabNames.length; i++) {
            if (tabNames[i].equals(name))
                return i;
        }
        return -1;
    }

    public Adapter4DaoHang(DaoHangActivity mainActivity,
                           FragmentManager fm, String[] tabNames) {
        super(fm);
        this.activity = mainActivity;
        this.tabNames = tabNames;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is appended only while the shared list holds fewer entries than there are
        // tabs, and the fragment returned is whatever sits at index position. So positions must
        // first be requested in ascending order for each title to get its own fragment type.
        if (tabNames != null && activity.fragments.size() < tabNames.length
                && tabNames.length > position) {
            if ("首页".equals(tabNames[position])) {
                activity.fragments.add(IndexHomeFragment.newInstance());
            } else if ("新闻".equals(tabNames[position])) {
                activity.fragments.add(NewsMainFragment.newInstance());
            } else if ("小说".equals(tabNames[position])) {
                activity.fragments.add(NovelFragment.newInstance());
            } else if ("影视".equals(tabNames[position])) {
                activity.fragments.add(VideoFragment.newInstance());
            } else {
                activity.fragments.add(GameFragment.newInstance());
            }
        }
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabNames.length;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
