/*
 * Handles clicks, long clicks and touches on navigation items, reading the target URL and title
 * from view tags. A touch records the raw screen position in a TouchPoint, which a later long
 * click uses to place the menu. A click either switches the activity to a tab or opens the URL and
 * reports a tracking event.
 */
package com.syrilin.module.home.indexpage.refresh;

import android.webkit.URLUtil;

import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.common.util.TrackingUtils;
import com.syrilin.common.util.UrlOpener;
import com.daohangforwifibrowser.R;

public class NavItemListener implements android.view.View.OnClickListener, android.view.View.OnLongClickListener, android.view.View.OnTouchListener {
    private com.syrilin.module.home.indexpage.IndexHomeFragment fragment;
    private final TouchPoint touchPoint;
    
    public NavItemListener(com.syrilin.module.home.indexpage.IndexHomeFragment fragment) {
        touchPoint = new TouchPoint(this);
        this.fragment = fragment;
    }
    
    public void onClick(android.view.View view) {
        Object tags = view.getTag(R.id.website_nav_url);
        if(tags != null) {
            String href = tags.toString();
            android.app.Activity activity = fragment.getActivity();
            // The host activity must be a DaoHangActivity, or the cast throws ClassCastException.
            int index = ((com.syrilin.DaoHangActivity) activity).getTabPosition(href);
            // An invalid URL or a position other than -1 takes the switch branch; only a valid URL
            // with position -1 is opened.
            if(!android.webkit.URLUtil.isValidUrl(href) || index != -1) {
                // Link is already open in a tab: switch to it
                ((com.syrilin.DaoHangActivity) fragment.getActivity()).switchToPage(index);
            } else {
                view.getTag(R.id.website_nav_title);

                // The toast needs no-image mode and the games path found after the first
                // character; the URL is opened either way.
                if(DebugFlags.isNoImageMode(fragment.getActivity()) && href.indexOf("games.portal.example/m/online/games/") > 0) {
                    ToastUtils.showToastText(fragment.getActivity(), "当前为无图模式，请关闭后进行游戏");
                }

                UrlOpener.open(fragment.getActivity(), href);
                if(view.getId() == R.id.nav_topnews_item) {
                    TrackingUtils.reportEvent("hotnewscontent");
                } else {
                    TrackingUtils.reportEvent(href);
                }
            }
        }

        TrackingUtils.reportViewClick(view);
    }
    
    public boolean onLongClick(android.view.View view) {
        // Rapid repeats are ignored, yet true is still returned, so the long click stays consumed.
        if(!com.syrilin.common.util.ApplicationUtils.isRapidClick()) {
            Object tags = view.getTag(R.id.website_nav_url);
            if(tags != null) {
                String href = tags.toString();
                String title = "";
                if(URLUtil.isValidUrl(href)) {
                    Object tags2 = view.getTag(R.id.website_nav_title);
                    if(tags2 != null) {
                        title = tags2.toString();
                    }

                    // Before any touch is recorded, the position is TouchPoint's initial (1, 1);
                    // the floats are truncated to int.
                    fragment.getNavView().showLongClickMenu(view, href, title, (int) touchPoint.rawX, (int) touchPoint.rawY);
                }
            }
        }

        return true;
    }
    
    public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // Remember where the finger is so a long-click menu can be placed there
        touchPoint.rawX = motionEvent.getRawX();
        touchPoint.rawY = motionEvent.getRawY();
        
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
