/*
 * Shows battery state as an image, driven by a BatteryLevelReceiver built around this view. The
 * receiver listens only while the view is attached to a window.
 */
package com.norrario.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BatteryView extends ImageView {
    private BroadcastReceiver receiver = new BatteryLevelReceiver(this);

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        Context context=getContext();
        // The battery broadcast is sticky, so registering also delivers the current battery intent
        // right away.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must pair with the registration on attach, because unregistering a receiver that is not
        // registered throws.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    
}
