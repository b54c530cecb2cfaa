/*
 * Caches one feedback row's child views so that FeedbackAdapter.getView can fill a recycled row
 * without calling findViewById again.
 */
package com.syrilin.suggestfeedback;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

    TextView timeView;
    TextView nameView;
    TextView contentView;
    RelativeLayout replyLayout;
    TextView replyTimeView;
    TextView replyContentView;
    final FeedbackAdapter adapter;

    ViewHolder(FeedbackAdapter adapter) {
        this.adapter = adapter;
    }

}
