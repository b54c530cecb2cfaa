package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbebex.wifilocating.sdk.ap.AccessPoint;
import com.elbebex.wifilocating.sdk.api.model.OnActionClickListener;
import com.elbebex.wifilocating.sdk.util.ResourceUtils;

/**
 * The rows of the hotspot list (wifi_list_item) over manager.accessPoints: the SSID and signal, then
 * the connect button, the progress while it connects, or the state: connected, or the failure
 * beside a retry button. A click on a control goes to listener with the row's position, which the
 * control's tag holds.
 */
final class AccessPointAdapter extends BaseAdapter implements View.OnClickListener {
    final WiFiMasterSDKManager manager;
    final OnActionClickListener listener;

    AccessPointAdapter(WiFiMasterSDKManager manager, OnActionClickListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return manager.accessPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return manager.accessPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Context context = parent.getContext();
        if (row == null) {
            row = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "wifi_list_item"), parent, false);
        }
        AccessPoint ap = manager.accessPoints.get(position);
        boolean connected = ap.getState() == NetworkInfo.DetailedState.CONNECTED;
        ((TextView) row.findViewById(ResourceUtils.getViewId(context, "ap_ssid"))).setText(ap.ssid);
        ((ImageView) row.findViewById(ResourceUtils.getViewId(context, "signal")))
                .setImageLevel((ap.getSignalLevel() + 1) * 2500);
        Button button = (Button) row.findViewById(ResourceUtils.getViewId(context, "btn_connect"));
        button.setText(ResourceUtils.getStringId(context, ap.isConnectFailed() ? "retry" : "connect_for_free"));
        button.setVisibility(ap.isConnecting() || connected ? View.GONE : View.VISIBLE);
        button.setTag(position);
        button.setOnClickListener(this);
        row.findViewById(ResourceUtils.getViewId(context, "connect_pb"))
                .setVisibility(ap.isConnecting() ? View.VISIBLE : View.GONE);
        TextView state = (TextView) row.findViewById(ResourceUtils.getViewId(context, "tv_connected"));
        state.setText(ResourceUtils.getStringId(context, connected ? "connected" : "wifi_connect_state_connect_failed"));
        state.setVisibility(!ap.isConnecting() && (connected || ap.isConnectFailed()) ? View.VISIBLE : View.GONE);
        return row;
    }

    @Override
    public void onClick(View view) {
        listener.onClick((View) view.getParent(), view, (Integer) view.getTag());
    }
}
