package com.elbebex.wifilocating.sdk.api.model;

import android.view.View;

/**
 * Hears a click on a control of the hotspot list: view in parent, at the row position.
 */
public interface OnActionClickListener {
    void onClick(View parent, View view, int position);
}
