/*
 * Builds the long-press popup menu for a browser WebView and starts the image actions it offers.
 * handleLongClick inspects the WebView's hit result and, for images, wires the view, save and
 * share buttons to listeners that call back into this controller. setCallbacks must run first,
 * because the popup is created from the context it stores.
 */
package com.syrilin.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

import com.syrilin.widget.senab.photoview.PhotoViewActivity;
import com.daohangforwifibrowser.R;

public class WebContextMenuController {

    /**
     * @param activity
     */
    public WebContextMenuController(Activity activity) {
        super();
        this.activity = activity;
    }

    public void dismissMenu() {
        // Only forwards to the nav bar when setCallbacks supplied one.
        if (callback != null) {
            callback.switchFullScreen(context);
        }
    }

    public void setCallbacks(Context context, NavBarView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 打开看图模式
     *
     * @param imageSrc
     */
    void openPhotoView(String imageSrc) {
        // Does nothing without an activity. The viewer receives the image URL under the extra
        // "picUrl".
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), PhotoViewActivity.class);
            intent.putExtra("picUrl", imageSrc);
            getActivity().startActivity(intent);
        }
    }

    /**
     * The menu and menuInfo arguments are not read. A false return leaves the long press to
     * default handling; this happens for title bars, non-WebViews, a missing hit result, and
     * unknown or text-field targets.
     */
    protected boolean handleLongClick(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (view instanceof TitleBarView) {
            return false;
        }
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            final WebView.HitTestResult result = webView.getHitTestResult();
            if (result == null) {
                return false;
            }
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE || type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
                return false;
            }
            BrowserWebView webViewClassic = (BrowserWebView) webView;
            WebClickLongMenu menuWindow = new WebClickLongMenu(context);
            // The popup is placed at the last touch point recorded on the BrowserWebView, shifted
            // down by the title bar height.
            menuWindow.setTouchPosition((int) webViewClassic.touchX, (int) webViewClassic.touchY);
            menuWindow.setTopOffset(((BrowserActivity) getActivity()).getTitleBar().getHeight());
            menuWindow.setAnchorView(webViewClassic);
            final String url = result.getExtra();
            View layout = null;
            switch (type) {
                case WebView.HitTestResult.IMAGE_TYPE:
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    layout = menuWindow.showMenu(1);
                    // 查看图片
                    layout.findViewById(R.id.button_viewimage).setOnClickListener(new ViewImageClickListener(this, menuWindow, url));
                    // 保存图片
                    layout.findViewById(R.id.button_saveimage).setOnClickListener(new SaveImageClickListener(this, url, menuWindow));
                    // 分享图片
                    layout.findViewById(R.id.button_shareimage).setOnClickListener(new ShareImageClickListener(this, url, menuWindow));
                    break;
                // Other hit types, such as links, show no menu but still return true, so the long
                // press counts as handled.
                default:
                    Log.w("Controller", "We should not get here.");
                    break;
            }
        } else {
            return false;
        }

        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    private Context context;
    private NavBarView callback;
    final Activity activity;

}
