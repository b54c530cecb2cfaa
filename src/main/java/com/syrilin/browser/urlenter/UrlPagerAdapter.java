package com.syrilin.browser.urlenter;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrilin.browser.urlenter.fragment.UrlEnterBookmarkFragment;
import com.syrilin.browser.urlenter.fragment.UrlEnterHistoryFragment;
import com.syrilin.browser.urlenter.fragment.UrlEnterListFragment;
import com.daohangforwifibrowser.R;

/**
 * Pages of the url-enter screen: input history, bookmarks, then browsing history. Each fragment made here is handed
 * to the activity, which stores input history and leaves bookmark folders through it.
 */
class UrlPagerAdapter extends FragmentPagerAdapter {
    private final BrowserUrlEnterActivity context;
    private final BrowserUrlEnterActivity owner;

    UrlPagerAdapter(BrowserUrlEnterActivity context, FragmentManager fm, BrowserUrlEnterActivity owner) {
        super(fm);
        this.context = context;
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        boolean night = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reader_mode_night_53", false);
        if (position == 0) {
            owner.listFragment = new UrlEnterListFragment(night);
            owner.listFragment.setActivity(owner);
            return owner.listFragment;
        }
        if (position == 2) {
            return new UrlEnterHistoryFragment(night);
        }
        owner.bookmarkFragment = new UrlEnterBookmarkFragment();
        return owner.bookmarkFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 2) {
            return context.getString(R.string.urlenter_tab_history);
        }
        return context.getString(position == 0 ? R.string.urlenter_tab_input : R.string.urlenter_tab_bookmark);
    }
}
