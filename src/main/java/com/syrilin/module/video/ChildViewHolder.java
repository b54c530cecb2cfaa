/*
 * Holds the child-row views that both child layouts share: a content layout plus four slots, each
 * with a clickable container, a thumbnail and a caption. The adapter fills these fields once per
 * inflated row and reuses them on every later bind.
 */
package com.syrilin.module.video;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

abstract class ChildViewHolder {
    
    final VideoListAdapter adapter;
    
    ChildViewHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    
    LinearLayout contentLayout;
    
    RelativeLayout videoLayout1;
    
    RelativeLayout videoLayout2;
    
    RelativeLayout videoLayout3;
    
    RelativeLayout videoLayout4;
    
    ImageView thumb1;
    
    ImageView thumb2;
    
    ImageView thumb3;
    
    ImageView thumb4;
    
    TextView desc1;
    
    TextView desc2;
    
    TextView desc3;
    
    TextView desc4;
}
