/*
 * Click handler for the quick-input buttons. It logs an analytics event named after the button
 * text, then puts that text into the URL input in place of the current selection, and avoids a
 * doubled dot for ".com" and ".cn".
 */
package com.syrilin.browser.urlenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

class SuggestionClickListener implements View.OnClickListener {

    final AbsBrowserSearchActivity activity;

    SuggestionClickListener(AbsBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String left = ((Button) v).getText().toString().trim();

        if (!TextUtils.isEmpty(left)) {
            // The event id is the text with its dots removed plus "Tifo", e.g. ".com" gives
            // "comTifo".
            String eventId = left.replace(".", "") + "Tifo";
            MobclickAgent.onEvent(activity.getSearchActivity(), eventId);
        }

        int selStart = activity.urlInput.getSelectionStart();
        int selEnd = activity.urlInput.getSelectionEnd();

        // 如果只有个"."，则删除
        if (selStart > 0 && TextUtils.equals(".", activity.urlInput.getText().toString().substring(selStart - 1, selStart))
                && (TextUtils.equals(".com", left) || TextUtils.equals(".cn", left))) {
            activity.urlInput.getText().delete(selStart - 1, selStart);
            selStart = activity.urlInput.getSelectionStart();
            selEnd = activity.urlInput.getSelectionEnd();
        }

        // A selection dragged backwards has start after end, so the deletion bounds are put in
        // order first.
        if (selEnd - selStart >= 0) {
            activity.urlInput.getText().delete(selStart, selEnd);
        } else {
            activity.urlInput.getText().delete(selEnd, selStart);
        }
        // Inserts at the cursor as it stands after the deletions.
        activity.urlInput.getText().insert(activity.urlInput.getSelectionStart(), left);
    }
}
