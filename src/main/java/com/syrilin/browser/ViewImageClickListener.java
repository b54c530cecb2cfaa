/*
 * Opens a long-pressed image in the full-screen photo viewer. The popup menu is dismissed first,
 * then the controller starts the viewer with the image URL.
 */
package com.syrilin.browser;

import android.view.View;

class ViewImageClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        menuWindow.dismiss();
        owner.openPhotoView(imageSrc);
    }

    final WebContextMenuController owner;
    final WebClickLongMenu menuWindow;
    final String imageSrc;

    ViewImageClickListener(WebContextMenuController owner, WebClickLongMenu menuWindow,
                           String imageSrc) {
        super();
        this.owner = owner;
        this.menuWindow = menuWindow;
        this.imageSrc = imageSrc;
    }

}
