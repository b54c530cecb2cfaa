/*
 * Click handler for the copy-URL button. It logs an analytics event and puts the activity's raw
 * currentUrl on the clipboard. It also saves the URL in the default shared preferences under
 * CLIPBOARD_URL_INTERNAL, then finishes the screen with an exit animation.
 */
package com.syrilin.browser.urlenter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.daohangforwifibrowser.R;
import com.umeng.analytics.MobclickAgent;

class CopyUrlClickListener implements View.OnClickListener {
    final BrowserUrlEnterActivity activity;

    CopyUrlClickListener(BrowserUrlEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "toptitlebar_copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(activity.currentUrl);
        Toast.makeText(activity, "已复制", Toast.LENGTH_LONG).show();
        android.content.SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(activity
                .getApplicationContext());
        // commit writes synchronously, so the value is stored before the activity finishes.
        sharedPre.edit().putString("CLIPBOARD_URL_INTERNAL", activity.currentUrl).commit();
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_stay_orig_out);
    }
}
