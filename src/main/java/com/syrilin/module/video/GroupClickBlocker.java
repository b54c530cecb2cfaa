/*
 * Group-click listener that returns true for each header tap, which ExpandableListView takes as
 * handled, so its own expand/collapse toggle is skipped. The stored fragment is not read.
 */
package com.syrilin.module.video;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    
    final VideoFragment fragment;
    
    GroupClickBlocker(VideoFragment fragment) {
        this.fragment = fragment;
    }
    
    // Consumes every group click so groups never collapse
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
