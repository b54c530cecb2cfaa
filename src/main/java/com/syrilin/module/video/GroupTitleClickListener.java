/*
 * Click handler for group headers: it opens the address the adapter stored as the header view's
 * plain tag and logs an event named after the group index, e.g. "grouptitle2" for index 2.
 */
package com.syrilin.module.video;

import android.view.View;

import com.syrilin.common.util.UrlOpener;
import com.pelvivia.log.Statistics;

class GroupTitleClickListener implements View.OnClickListener {
    
    final int groupIndex;
    
    final VideoListAdapter adapter;
    
    GroupTitleClickListener(VideoListAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }
    
    @Override
    public void onClick(View v) {
        // A recycled header rebound as group 0 keeps this listener but gets a null tag from the
        // adapter, so the check makes the tap a no-op there.
        if (v.getTag() != null) {
            UrlOpener.open(adapter.fragment.context,
                    v.getTag().toString());
            Statistics.onEvent(adapter.fragment.context, "grouptitle" + String.valueOf(groupIndex));
        }
    }
}
