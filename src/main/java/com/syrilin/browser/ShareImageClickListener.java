/*
 * Shares a long-pressed image from the popup menu. The image URL goes to a new ImageShareTask
 * built with the controller's activity, and the popup closes once the task has been started.
 */
package com.syrilin.browser;

import android.view.View;

import com.syrilin.common.util.ImageShareTask;

class ShareImageClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // share image
        new ImageShareTask(owner.activity)
                .execute(imageSrc);
        menuWindow.dismiss();
    }

    final WebContextMenuController owner;
    final String imageSrc;
    final WebClickLongMenu menuWindow;

    ShareImageClickListener(WebContextMenuController control, String phoneurl,
                            WebClickLongMenu webClickLongMenuWindow) {
        super();
        owner = control;
        imageSrc = phoneurl;
        menuWindow = webClickLongMenuWindow;
    }

}
