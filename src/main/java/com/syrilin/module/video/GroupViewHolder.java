/*
 * Caches the views of one group header row (title, the moreText label, the background layout and a
 * divider) so getGroupView skips repeat lookups.
 */
package com.syrilin.module.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {
    
    final VideoListAdapter adapter;
    
    GroupViewHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    
    LinearLayout layout;
    
    TextView moreText;
    
    TextView title;
    
    View line;
}
