package com.syrilin.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrilin.BaseFragment;
import com.syrilin.common.http.HttpClient2;
import com.syrilin.module.video.model.VideoBean;
import com.daohangforwifibrowser.R;

import org.json.JSONObject;

/**
 * 影视Tab：五个固定分组（新闻热点、电视剧、电影、动漫、综艺）的列表。
 * 先显示缓存（或内置默认）数据，再请求服务器数据并缓存。
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener {

	private static final String VIDEO_DATA_URL = "http://dianying.example/moviecore/server/mversion/index.php?ctl=index&channel=dh&version=1.0";

	Context context;
	VideoBean videoData;
	View loadingView;
	View errorView;
	boolean dataLoaded = false;
	boolean nightMode = false;
	int newsImageWidth;
	int newsImageHeight;
	int videoImageWidth;
	int videoImageHeight;
	int currentGroupPosition;

	private ExpandableListView listView;
	private VideoListAdapter adapter;

	public static VideoFragment newInstance() {
		return new VideoFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video, container, false);
		listView = (ExpandableListView) view.findViewById(R.id.video_list);
		loadingView = view.findViewById(R.id.video_loading);
		errorView = view.findViewById(R.id.video_error);
		errorView.setOnClickListener(this);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new GroupClickBlocker(this));

		// 新闻一行两张（16:9），影视一行三张（3:4），左右和中间留10dp
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int gap = getResources().getDimensionPixelSize(R.dimen.video_item_gap);
		newsImageWidth = (screenWidth - gap * 3) / 2;
		newsImageHeight = newsImageWidth * 9 / 16;
		videoImageWidth = (screenWidth - gap * 4) / 3;
		videoImageHeight = videoImageWidth * 4 / 3;

		videoData = VideoCache.loadVideoBean(context);
		adapter = new VideoListAdapter(this, videoData.recommend);
		listView.setAdapter(adapter);
		if (videoData.recommend != null) {
			dataLoaded = true;
			loadingView.setVisibility(View.GONE);
			expandAll();
		}
		loadData();
		return view;
	}

	void loadData() {
		HttpClient2.getInstance().request(VIDEO_DATA_URL, new VideoDataCallback(this));
	}

	/**
	 * 服务器数据：{"focus":[...],"recommend":[{"py":"news","list":[...]},...]}，解析后显示并缓存
	 */
	void parseData(JSONObject result) {
		VideoBean bean = null;
		try {
			bean = JSON.parseObject(result.toString(), VideoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bean == null) {
			return;
		}
		VideoCache.saveVideoBean(context, bean);
		if (bean.focus != null) {
			videoData.focus = bean.focus;
		}
		if (bean.recommend != null) {
			videoData.recommend = bean.recommend;
			dataLoaded = true;
			adapter.updateGroups(videoData.recommend);
			expandAll();
		}
	}

	private void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == errorView) {
			errorView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadData();
		}
	}

	@Override
	public void setNightMode(Boolean isNight) {
		super.setNightMode(isNight);
		nightMode = isNight;
		if (listView != null) {
			listView.setBackgroundColor(getResources().getColor(
					nightMode ? R.color.video_bg_night : R.color.video_bg_day));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	void applyGroupNightMode(View view, boolean night) {
		GroupViewHolder holder = (GroupViewHolder) view.getTag(R.layout.video_group);
		if (holder == null) {
			return;
		}
		if (night) {
			holder.layout.setBackgroundResource(R.drawable.website_item_videofragment_nightbg);
		}
		holder.line.setVisibility(night ? View.VISIBLE : View.GONE);
		holder.title.setTextColor(getResources().getColor(
				night ? R.color.txt_title_night : R.color.video_group_title_day));
		holder.moreText.setTextColor(getResources().getColor(
				night ? R.color.txt_title_night : R.color.video_group_more_day));
		Drawable more = getResources().getDrawable(
				night ? R.drawable.arrow_right_night : R.drawable.arrow_right);
		holder.moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, more, null);
	}

	void applyChildNightMode(View view, boolean night) {
		if (view == null || !(view.getTag() instanceof ChildViewHolder)) {
			return;
		}
		view.setBackgroundResource(night ? R.drawable.website_item_videofragment_nightbg
				: R.drawable.video_group_item_bg);
		int titleColor = getResources().getColor(
				night ? R.color.txt_title_night : R.color.video_group_title_day);
		int mediaColor = getResources().getColor(
				night ? R.color.txt_title_night : R.color.video_group_more_day);
		ChildViewHolder holder = (ChildViewHolder) view.getTag();
		TextView[] descs = { holder.desc1, holder.desc2, holder.desc3, holder.desc4 };
		for (TextView t : descs) {
			t.setTextColor(titleColor);
		}
		if (holder instanceof VideoViewHolder) {
			VideoViewHolder vh = (VideoViewHolder) holder;
			TextView[] others = { vh.desc5, vh.desc6 };
			for (TextView t : others) {
				t.setTextColor(titleColor);
			}
			TextView[] medias = { vh.mediaText1, vh.mediaText2, vh.mediaText3,
					vh.mediaText4, vh.mediaText5, vh.mediaText6 };
			for (TextView t : medias) {
				t.setTextColor(mediaColor);
			}
		}
	}
}
