/*
 * Handles broadcasts from a video player and reflects them in the hosting browser activity's web
 * view. For a playback result, type 2 records a failure and calls the page's script error hook,
 * while types 0 and 1 save a history entry and report success. Any playback result then passes the
 * web view to VideoConfigManager.notifyPlayOver. A cancel broadcast runs the same script error
 * hook, but only when its URL matches the page currently shown. A core-load failure only logs an
 * event.
 */
package com.syrilin.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syrilin.common.util.UrlBuilder;
import com.syrilin.module.video.VideoConfigManager;
import com.syrilin.module.video.VideoStatistics;
import com.syrilin.module.video.model.VideoHistoryItem;
import com.pelvivia.log.Statistics;

public class VideoResultReceiver extends BroadcastReceiver
{
  /**
   * Supplies the webView field read on every broadcast; it can be null, so each use below checks
   * it first.
   */
  final BrowserActivity browserActivity;

  public VideoResultReceiver(BrowserActivity activity)
  {
    this.browserActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if("com.norrario.player.PLAYBACKACTION".equals(action)){
      VideoHistoryItem videoHistoryItem;
      String url = intent.getStringExtra("weburl");
      int pVideoIndex = intent.getIntExtra("videoindex", 0);
			int durationPos = intent.getIntExtra("playpos", 0);
			int algorithem = intent.getIntExtra("playbacktype", 0);
      String error = intent.getStringExtra("errorDesc");
      String title = intent.getStringExtra("title");
			int duration = intent.getIntExtra("duration", 0);
			int originType = intent.getIntExtra("videotype", 0);

			// A missing playbacktype extra defaults to 0 and so takes the save path; any value
			// other than 0, 1 or 2 skips both branches but still reaches the play-over call below.
			if (algorithem == 2) {
				if (this.browserActivity.webView != null) {
					String via = UrlBuilder.getVideoPageUrl(this.browserActivity, url);
					VideoStatistics.sendStatistics(this.browserActivity.webView, this.browserActivity, via, 3, error);
          this.browserActivity.webView.loadUrl("javascript:_g_common_js.playError();");
				}
				Statistics.onEvent(browserActivity.getApplicationContext(),
						"fail_player");
			}else if((algorithem == 1)||(algorithem == 0)){
				// The history entry stores the URL produced by getHistoryUrl, not the raw
				// broadcast URL.
				videoHistoryItem = new VideoHistoryItem(title, durationPos, duration,
						UrlBuilder.getHistoryUrl(url), originType, pVideoIndex);
				UrlBuilder.saveHistory(context, videoHistoryItem);

				if (this.browserActivity.webView != null) {
					String via = UrlBuilder.getVideoPageUrl(this.browserActivity, url);
					VideoStatistics.sendStatistics(this.browserActivity.webView, this.browserActivity, via, 0, null);
				}
			}
			if (this.browserActivity.webView != null) {
        VideoConfigManager.notifyPlayOver(this.browserActivity.webView);
			}
		}else if ("com.norrario.player.CANCLELOADCOREACTION"
				.equals(action)) {
			String webUrl = intent.getStringExtra("weburl");
			// A missing or empty URL, or one that differs from the current page, leaves the page
			// untouched, so a cancel for another page raises no error here.
			if (!TextUtils.isEmpty(webUrl) && this.browserActivity.webView != null && webUrl.equals(this.browserActivity.webView.getUrl())) {
        this.browserActivity.webView.loadUrl("javascript:_g_common_js.playError();");
			}
		} else if ("com.norrario.player.FAILLOADCOREACTION".equals(action)) {
			Statistics.onEvent(browserActivity.getApplicationContext(),
					"player_download_error");
		}
	}
}
