/*
 * Holder for the six-slot grid row. It extends the shared four slots with two more slots, a
 * separate content layout and a media label per slot, and keeps a second adapter reference.
 */
package com.syrilin.module.video;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class VideoViewHolder extends ChildViewHolder {
    
    final VideoListAdapter adapter4;
    
    VideoViewHolder(VideoListAdapter adapter) {
        super(adapter);
        this.adapter4 = adapter;
    }
    
    LinearLayout contentLayout2;
    
    RelativeLayout videoLayout5;
    
    RelativeLayout videoLayout6;
    
    ImageView thumb5;
    
    ImageView thumb6;
    
    TextView desc5;
    
    TextView desc6;
    
    /**
     * mediaText1 to mediaText6 line up with slots 1 to 6 and show each item's latest field.
     */
    TextView mediaText1;
    
    TextView mediaText2;
    
    TextView mediaText3;
    
    TextView mediaText4;
    
    TextView mediaText5;
    
    TextView mediaText6;
}
