/*
 * Handles taps on the news list by finding the tapped news item, logging a statistics event, and
 * turning its link into a valid URL. It opens that URL in NewsActivity and marks the item read so
 * the adapter draws it in the read color.
 */
package com.syrilin.module.news.child;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.syrilin.DaohangApplication;
import com.syrilin.common.util.UrlUtils;
import com.syrilin.module.news.NewsActivity;
import com.syrilin.module.news.model.NewsData;
import com.pelvivia.log.Statistics;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsMainFChild owner;

	NewsItemClickListener(NewsMainFChild newsMainFChild) {
		this.owner = newsMainFChild;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header
		if (position >= 1 && position - 1 < owner.newsAdapter.getCount()) {
			// Tapping list position 3 reads adapter item 2; the range check above keeps position -
			// 1 between 0 and count - 1.
			NewsData newsData = (NewsData) owner.newsAdapter.getItem(position - 1);
			if (newsData != null) {
				if (owner.context != null)
					Statistics.onEvent(DaohangApplication.getAppContext(), "xinwenall");
				String url = newsData.getU();
				if (!TextUtils.isEmpty(url)) {

					// A link that is not a valid URL, such as a bare path, goes through
					// UrlUtils.resolveUrl; if the result is still invalid, nothing opens and the
					// item stays unread.
					if (!URLUtil.isValidUrl(url)) {
						url = UrlUtils.resolveUrl(DaohangApplication.getAppContext(), url, true, null, 0);
					}
					if (URLUtil.isValidUrl(url)) {

						Intent newsIntent = new Intent(owner.context, NewsActivity.class);
						newsIntent.setData(Uri.parse(url));
						newsIntent.putExtra("news", true);
						owner.startActivity(newsIntent);

						// The item is marked read and the list redrawn, so it shows the read
						// color when the user comes back.
						NewsReadManager.getInstance().markRead(newsData.getId());
						owner.newsAdapter.notifyDataSetChanged();
					}
				}
			}
		}

	}
}
