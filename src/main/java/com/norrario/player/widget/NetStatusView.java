/*
 * Shows a wifi or phone icon for the active network and hides itself when there is none. Each
 * constructor fetches the ConnectivityManager and sets the icon at once. A NetStatusReceiver built
 * around this view is registered only while the view is attached to a window.
 */
package com.norrario.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import com.norrario.player.DrawableResources;

public class NetStatusView extends ImageView {
    BroadcastReceiver receiver = new NetStatusReceiver(this);
    private ConnectivityManager connectivityManager;

    public NetStatusView(Context context) {
        super(context);
        connectivityManager = (ConnectivityManager) this.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Runs during construction, so the icon matches the current network before the view is
        // shown.
        updateStatus();
    }

    public NetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        connectivityManager = (ConnectivityManager) this.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        updateStatus();
    }

    public NetStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        connectivityManager = (ConnectivityManager) this.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        updateStatus();
    }

    final void updateStatus() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // The view is GONE and takes no layout space while no network is active.
        if (null == info) {
            setVisibility(View.GONE);
            return;
        }

        // Network type 1 selects the wifi icon, and any other type shows the phone icon.
        if (1 == info.getType()) {
            setVisibility(View.VISIBLE);
            setImageResource(DrawableResources.wifi);
        } else {
            setVisibility(View.VISIBLE);
            setImageResource(DrawableResources.phone);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must pair with the registration in onAttachedToWindow, because unregistering a receiver
        // that is not registered throws.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

}
