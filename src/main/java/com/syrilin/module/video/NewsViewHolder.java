/*
 * Holder for the four-slot news row; it adds only a second reference to the adapter.
 */
package com.syrilin.module.video;

final class NewsViewHolder extends ChildViewHolder {
    
    final VideoListAdapter adapter3;
    
    NewsViewHolder(VideoListAdapter adapter) {
        super(adapter);
        this.adapter3 = adapter;
    }
    
}
