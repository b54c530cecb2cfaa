/*
 * Performs the action for one tapped button of the often-used menu, chosen by the button's view
 * id, and records a statistics event for most of them. It runs as a posted task from
 * OftenMenu.onClick, ahead of the hide task posted right after it. The handlers cast the host
 * activity or the menu context to BrowserActivity, so the menu is expected to live in that
 * activity.
 */
package com.syrilin.widget;

import android.content.Intent;
import android.view.View;

import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.WebContextMenuController;
import com.syrilin.common.util.ActivityStack;
import com.syrilin.common.util.AppUpdateHelper;
import com.syrilin.common.util.DebugFlags;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.module.news.NewsActivity;
import com.syrilin.module.setting.SettingActivity;
import com.syrilin.syncbookmark.BookmarkManager;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;

class MenuClickTask implements Runnable {

	final OftenMenu menu;
	final View clickedView;

	MenuClickTask(OftenMenu menu, View clickedView) {
		this.menu = menu;
		this.clickedView = clickedView;
	}

	@Override
	public void run() {
		Intent intent;
		BrowserActivity browserActivity;
		switch (clickedView.getId()) {
		case R.id.menu_0:

			if (menu.host != null && menu.host.getActivity() != null) {
				browserActivity = ((BrowserActivity) menu.host.getActivity());
				// ToggleButton flips its checked state before click listeners run, so checked here
				// means the user just asked to add the page.
				if (menu.bookmarkToggle.isChecked()) {
					// 添加或修改收藏
					if (((BrowserActivity) browserActivity).getTitleBar() != null && browserActivity.getWebView() != null) {
						// Saves the current page URL under the title bar's title and confirms with
						// a toast; if the title bar or web view is missing, nothing is saved or
						// shown.
						BookmarkManager.addBookmark(browserActivity, browserActivity.getWebView().getUrl(),
								((BrowserActivity) browserActivity).getTitleBar().getTitle());
						ToastUtils.showToastText(menu.context, "已经添加收藏");
					}
				} else {
					// 删除
					if (browserActivity.getWebView() != null) {
						BookmarkManager.removeBookmark(browserActivity, browserActivity.getWebView().getUrl());
						ToastUtils.showToastText(menu.context, "已经取消收藏");
					}
				}
				Statistics.onEvent(menu.context, "cdsave");
			}
			break;
		case R.id.menu_1:
			menu.openHistory();
			Statistics.onEvent(menu.context, "cdhis");
			break;
		case R.id.menu_2:
			DebugFlags.share((BrowserActivity) menu.context, ((BrowserActivity) menu.context).getWebView().getTitle(),
					((BrowserActivity) menu.context).getWebView().getUrl());
			Statistics.onEvent(menu.context, "cdshare");
			break;
		case R.id.menu_3:
			menu.openDownloads();
			Statistics.onEvent(menu.context, "cddown");
			break;
		case R.id.menu_4:
			intent = new Intent(menu.context, SettingActivity.class);
			menu.context.startActivity(intent);
			break;
		case R.id.menu_often_btn_query_wifi:
			AppUpdateHelper.getInstance(menu.context).queryWifi(menu.context, 0);
			Statistics.onEvent(menu.context, "free_wifi");
			break;
		case R.id.menu_7:
			WebContextMenuController controller = null;
			// Uses the controller held by the current activity to close its menu; if none is
			// found, no event is logged.
			if (menu.context instanceof BrowserActivity) {
				controller = ((BrowserActivity) menu.context).getControl();
			} else if (menu.context instanceof NewsActivity) {
				controller = ((BrowserActivity) menu.context).getControl();
			}
			if (controller != null) {
				controller.dismissMenu();
				Statistics.onEvent(menu.context, "quanping");
			}
			break;
		case R.id.menu_6:
			ActivityStack.getInstance().finishAbove((Class) null);
			break;
		default:
			break;
		}

	}

}
