/*
 * Backs the URL-entry suggestion list. Background tasks write history, network and app-search
 * lists into shared fields, and buildSuggestions merges them into a UrlResultCollector held in
 * suggestions, which getCount, getItem and getView read. Rows of type 8 or 9 use a recommendation
 * layout with a download button, and other rows use a suggestion layout with a highlighted keyword
 * and a copy icon. The adapter handles clicks on both buttons: the copy icon passes display text
 * to the SuggestionListener, and the download button runs state checks, an optional mobile-network
 * confirmation and queuing.
 */
package com.syrilin.browser.urlenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.syrilin.DaohangApplication;
import com.syrilin.LocalBaiduSearchActivity;
import com.syrilin.browser.urlenter.data.UrlEnterDatabase;
import com.syrilin.common.http.HttpClientManager;
import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.download.DownLoadPagerActivity;
import com.syrilin.downloadprovider.downloads.DownloadHelpers;
import com.syrilin.widget.CustomDialog;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionsAdapter extends BaseAdapter implements View.OnClickListener, Filterable {
    /**
     * The constructor registers a HistorySource here, and addSource creates the list on first use.
     */
    List<SuggestionSource> sources;
    final int maxLinesLandscape;
    final int maxLinesPortrait;
    /**
     * Selects night colors and icons while binding rows. It is read from preferences at
     * construction and changed through setNightMode, which affects only rows bound afterwards.
     */
    boolean nightMode;
    final Context context;
    private final int maxItems = 10;
    boolean historyMode;
    /**
     * Receives picked text. The search tasks also cast it to AbsUrlInputView, when it is one, to
     * show or hide the panel.
     */
    final SuggestionListener listener;
    final LayoutInflater inflater;
    final Filter filter;
    private final String searchUrl = "http://so.apps.example/index/searchForApp.php?wd=";
    
    // 是否显示间隔线  
    private boolean showSeparators = false;  

	public void setNightMode(boolean isNightMode) {
		this.nightMode = isNightMode;
	}
    
    /**
     * Strips HTML markup from the title with Html.fromHtml, and returns null when the title is
     * null.
     */
    public static String toPlainText(SuggestionItem item){
    	if(item.title != null){
    		return Html.fromHtml(item.title).toString();
    	}
    	
    	return null;
    }

	/**
	 * The download and task paths cast context to Activity, so it must be one; the maximum line
	 * counts come from integer resources.
	 */
	public SuggestionsAdapter(Context context,SuggestionListener listener, boolean showSeparators) {
        super();
        this.context = context;
        this.showSeparators=showSeparators;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.maxLinesPortrait = this.context.getResources().getInteger(R.integer.max_suggest_lines_portrait);
        this.maxLinesLandscape = this.context.getResources().getInteger(R.integer.max_suggest_lines_landscape);
        this.filter = new SuggestionFilter(this);
        this.addSource(new HistorySource(this));
        // Night mode starts from the shared preference with this key and defaults to off.
        this.nightMode = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("reader_mode_night_53", false);
    }

	/**
	 * 从服务器获取相关应用信息
	 * <p>
	 * 该方法worker线程调用（被AppSearchTask调用），不可以在UI线程调用
	 * <p>
	 * @param input 输入框内的内容
	 * @return 相关应用数据
	 */
	List<SuggestionItem> searchApps(String input){
		List<SuggestionItem> recommendApps = null;
		String url = null;
		String result = null;
		// Requests the encoded input and parses the response body as one JSON object, which
		// becomes a single item.
		try {
			url = searchUrl + URLEncoder.encode(input, "UTF-8");
			result = HttpClientManager.getInstance().request(url, null);
			if(result != null && result.trim().length() != 0){
				JSONObject jsonObject = JSONObject.parseObject(result);
				String tag = jsonObject.getString("keyWord");
				// The item is kept only when the response's keyWord equals this adapter's keyword
				// field, ignoring case. A different keyword, a null keyword, an empty body or any
				// exception each give null.
				if(keyword != null && tag != null && tag.equalsIgnoreCase(keyword.toString())){
					recommendApps = new ArrayList<SuggestionItem>();
					// 目前只有一个
					SuggestionItem suggestionItem = new SuggestionItem(jsonObject);
					recommendApps.add(suggestionItem);
				}else {
					recommendApps = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recommendApps;
	}
    /**
     * When showSeparators is set, both separator lines are shown in the night or day color;
     * otherwise they are removed from layout. Any exception, such as one from a layout without
     * these views, is printed and ignored.
     */
    private void styleDividers(View view){  
        try {  
            View separatorLeft = view.findViewById(R.id.suggestions_item_view_line_left);  
            View separatorRight = view.findViewById(R.id.suggestions_item_view_line_right);  
            if(showSeparators){  
                separatorLeft.setVisibility(View.VISIBLE);  
                separatorRight.setVisibility(View.VISIBLE);  
                separatorLeft.setBackgroundColor(context.getResources().getColor(nightMode?R.color.local_baidu_search_line_night:R.color.local_baidu_search_line_momal));  
                separatorRight.setBackgroundColor(context.getResources().getColor(nightMode?R.color.local_baidu_search_line_night:R.color.local_baidu_search_line_momal));  
            }else{  
                separatorLeft.setVisibility(View.GONE);  
                separatorRight.setVisibility(View.GONE);  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }  
	
	private void bindRecommendOrSuggestion(View view, SuggestionItem item) {
		// A null item leaves the view as it was; types 8 and 9 get the recommendation binding, and
		// every other type gets the suggestion binding.
		if (item != null) {
			switch (item.type) {
			// 推荐应用、推荐浏览器
			case 8:
			case 9:
				bindRecommendItem(view, item, item.type);
				break;
			default:
				bindSuggestionItem(view, item);
				break;
			}
		}
	}
    
	/**
	 * buildSuggestions copies the three list references below under this lock before merging them.
	 */
	final Object lock = new Object();
	List<SuggestionItem> historySuggestions;
	List<SuggestionItem> networkSuggestions;
	List<SuggestionItem> searchResults;
	/**
	 * Compiled from keyword on the first suggestion bind and then reused for later rows and for
	 * the URL highlight.
	 */
	Pattern pattern;
	/**
	 * Scratch text that holds the title and then the URL of the row being bound.
	 */
	SpannableString highlighted;
	/**
	 * The merged rows the list shows; it stays null until a buildSuggestions result is stored.
	 */
	UrlResultCollector suggestions;
	CharSequence keyword;
	// 是否是横屏状态
	boolean landscape;
	UrlEnterDatabase database;

	private static final String[] COLUMNS = new String[]{"_id", "title", "url", "bookmark"};

	/**
	 * 分别显示应用图标、应用名称、下载量、软件大小（类型）
	 */
	private void bindRecommendItem(View view, SuggestionItem suggestionItem,
			int itemType) {
		TextView appNameText = (TextView) view
				.findViewById(R.id.appName);
		ImageView appIcon = (ImageView) view
				.findViewById(R.id.appIcon);
		TextView appSize = (TextView) view
				.findViewById(R.id.appSize);
		TextView appCategory = (TextView) view
				.findViewById(R.id.appCategory);

		Button downloadButton = (Button) view
				.findViewById(R.id.recommend_download);
		// The item is stored as the button's tag so that onClick knows which row was tapped.
		downloadButton.setTag(suggestionItem);
		downloadButton.setOnClickListener(this);
		
		appNameText.setText(suggestionItem.title);
		appCategory.setText(suggestionItem.category);
		
		// Type 8 shows the size after a label prefix, type 9 shows appSize as it is and relabels
		// the button, and any other type shows the subtitle.
		if(itemType == 8){
			appSize.setText("软件大小：" + suggestionItem.appSize);
		}else if(itemType == 9){
			appSize.setText(suggestionItem.appSize);
			downloadButton.setText(R.string.search_recommend_browser);
		}else {
			appSize.setText(suggestionItem.subtitle);
		}

		Log.i("SuggestionsAdapter", "logoUrl is " + suggestionItem.logoUrl);
		ImageLoader.getInstance().displayImage(suggestionItem.logoUrl,
				appIcon);
        // Only night mode sets text colors here, so in day mode a view keeps the colors from its
        // layout or an earlier binding.
        if (nightMode) {
        	appNameText.setTextColor(context.getResources().getColor(R.color.urlenter_item_text_normal_n));
        	appSize.setTextColor(context.getResources().getColor(R.color.urlenter_item_text_sub_n));
		}
	}

	private boolean checkDownloadState(Context context, String url, String title){
		// Returns true only when the download helper reports -1 for the URL. Status 1 or 2 shows
		// an in-queue toast, and any other status shows an already-downloaded toast and opens the
		// download pager.
		boolean allowDownload = true;
		int downloadState = DownloadHelpers.getDownloadStatus(context.getApplicationContext(), url);
		if(downloadState != -1){
			allowDownload = false;
			switch (downloadState) {
			case 1:
			case 2:
				ToastUtils.showToastText(context, title + " 已在下载队列");
				break;
			default:
				ToastUtils.showToastText(context, title + " 已下载");
				Intent downloadIntent = new Intent(context, DownLoadPagerActivity.class);
				context.startActivity(downloadIntent);
				break;
			}
		}
		return allowDownload;
	}

	/**
	 * 获取最多显示的建议行数
	 *
	 * @return    the max lines.
	 */
	final int getMaxLines() {
		return this.landscape ? this.maxLinesLandscape : this.maxLinesPortrait;
	}

	public static String getDisplayText(SuggestionItem suggestionItem){
		// Prefers the URL when it is non-empty and otherwise uses the plain-text title; the copy
		// icon hands this text to the listener.
		String result = toPlainText(suggestionItem);
		if(!TextUtils.isEmpty(suggestionItem.url)){
			result = suggestionItem.url;
		}

		return result;
	}

	private void bindSuggestionItem(View view, SuggestionItem item){
		TextView title = (TextView) view.findViewById(android.R.id.text1);
		TextView subTitle = (TextView) view.findViewById(android.R.id.text2);
		ImageView type = (ImageView) view.findViewById(R.id.icon1);
		ImageView copy = (ImageView) view.findViewById(R.id.icon2);
		// Tagging the copy icon with the item lets onClick pass the item's display text to the
		// listener.
		copy.setTag(item);
		copy.setOnClickListener(this);
		if(nightMode){
			if(title !=null &&context !=null){
				title.setTextColor(context.getResources().getColor(R.color.urlenter_item_text_sub_n));
			}
			if(copy != null){
				copy.setImageResource(R.drawable.url_enter_list_ico_input_sch_night);
			}
		}
		
		int resource = -1;
		
		highlighted = new SpannableString(item.title);
		// The pattern is compiled only while it is null, so later binds keep using the keyword
		// from the first bind.
		if(pattern == null){
			// 关键字按字面匹配，避免特殊字符导致正则解析异常
			pattern = Pattern.compile(Pattern.quote(keyword != null?keyword.toString():""), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
		Matcher matcher = pattern.matcher(highlighted);
		// Ordinary titles highlight the first case-insensitive keyword match and leave the copy
		// icon clickable. For example, keyword "ab" in title "xAby" colors indexes 1 to 3, with
		// the end exclusive.
		if(!item.title.startsWith(context.getString(R.string.suggest_search_pre))){
			if(!TextUtils.isEmpty(keyword) && keyword.toString().trim().length() > 0){
				if(matcher.find()){
					int start = matcher.start();
					int end = matcher.end();
					highlighted.setSpan(new ForegroundColorSpan(Color.parseColor(nightMode?"#82bbde":"#2177CE")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			copy.setClickable(true);
		}else{
			// Titles with both the search prefix and the postfix instead highlight the text
			// between the first “ and the last ”. With “ at index 3 and ” at index 8, indexes 4 to
			// 8 are colored; start must be greater than 1.
			if(item.title.endsWith(context.getString(R.string.suggest_search_postfix))){
				if(!TextUtils.isEmpty(keyword) && keyword.toString().trim().length() > 0){
					int start = item.title.indexOf("“", 0);
					int end = item.title.lastIndexOf("”");
					if(end > start && start > 1) {
						highlighted.setSpan(new ForegroundColorSpan(Color.parseColor("#2177CE")), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				copy.setClickable(false);
			}
		}
		title.setText(highlighted);

		// The URL line appears only for a non-empty URL on an item whose type is not 0, and its
		// highlight uses the same cached pattern.
		if(!TextUtils.isEmpty(item.url) && item.type != 0){
			subTitle.setVisibility(View.VISIBLE);
			highlighted = new SpannableString(item.url);
			if(!TextUtils.isEmpty(keyword) && keyword.toString().trim().length() > 0){
				matcher = pattern.matcher(highlighted);
				if(matcher.find()){
					int start = matcher.start();
					int end = matcher.end();
					highlighted.setSpan(new ForegroundColorSpan(Color.parseColor("#2177CE")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			subTitle.setText(highlighted);
		}else {
			subTitle.setVisibility(View.GONE);
		}
		// Type 0 gets the collect icon, types 1 and 2 the globe icon, and types 3 to 5 the search
		// icon; other types keep the image the view already has.
		switch (item.type) {
			case 0:
				resource = R.drawable.ab_collect_icon;
				break;
			case 1:
				resource = R.drawable.default_site_earth;
				break;
			case 2:
				resource = R.drawable.default_site_earth;
				break;
			case 3:
			case 4:
			case 5:
				if (nightMode) {
					resource = R.drawable.keyword_search_icon_night;
				} else {
					resource = R.drawable.keyword_search_icon;
				}
				break;
			default:
				break;
		}				
		if(resource != -1){
			type.setImageDrawable(context.getResources().getDrawable(resource));
		}
	}
	/**
	 * 处理下载按钮的点击事件
	 */
	private void handleDownloadClick(SuggestionItem item) {
		if (context != null && item != null) {
			// 浏览器推荐
			if(item.type == 9){
				// 从本地搜索界面跳转
				if(context instanceof LocalBaiduSearchActivity){
					((LocalBaiduSearchActivity)context).loadUrl(item.url);
				}else {
					UrlOpener.open(context, item.url);
				}
			}else {
				Statistics.onEvent(DaohangApplication.getApplication().getApplicationContext(), "Download_button");
				// 先判断下载情况，如果已经在下载队列，提示；如果已经下载成功，提示
				boolean allowDownload = checkDownloadState(context, item.url, item.title);
				if (allowDownload) {
					if (ApplicationUtils.isNetworkAvailable(context)) {
						// 网络可用
						if (ApplicationUtils.isMobileNetwork(context)) {
							showContinueDownloadDialog(item);
						} else {
							Log.i("SuggestionsAdapter", "download url is " + item.downloadUrl);
							// 直接下载
							DownloadHelpers.enqueueDownload(context, item.title, item.downloadUrl);
							((Activity) context).finish();
						}
					} else {
						Toast.makeText(context, R.string.network_retry, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	/**
	 * 点击下载时，弹出继续下载对话框
	 */
	private void showContinueDownloadDialog(SuggestionItem item) {
		if (context != null && item != null) {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setNightMode(nightMode);
			dialog.show();
			dialog.setMessageText(context.getResources().getString(R.string.dialog_msg_continue_download));
			dialog.setConfirmText(context.getResources().getString(R.string.dialog_continue));
			dialog.setConfirmTextColor(R.color.dialog_text_color_blue);

			// Confirm goes to DownloadConfirmListener, which checks the network again and queues
			// the download; cancel only dismisses the dialog.
			dialog.setConfirmListener(new DownloadConfirmListener(this, dialog, item));
			dialog.setCancelListener(new DialogDismissListener(this, dialog));
		}
	}

	UrlResultCollector buildSuggestions(CharSequence constraint) {
        UrlResultCollector suggestions = new UrlResultCollector(this);
        List<SuggestionItem> history;
        List<SuggestionItem> networks;
        List<SuggestionItem> searchs;
        // Only the reference reads are locked, and the merging below works on these local copies.
        synchronized (this.lock) {
             history = this.historySuggestions;
             networks = this.networkSuggestions;
             searchs = this.searchResults;
        }
        
        // App results come first, and only for a non-blank constraint, with type -1 items skipped.
        // constraint must be non-null whenever searchResults is set.
        if(searchs != null && constraint.toString().trim().length() > 0){
        	for(SuggestionItem suggestionItem : searchs){
        		if(suggestionItem.type != -1){
        			suggestions.tryAdd(suggestionItem);
        		}
        	}
        }
        
        // History rows follow the app results, and network rows come last.
        if (history != null) {
            Iterator<SuggestionItem> iterator = history.iterator();

            while (iterator.hasNext()) {
                SuggestionItem item = iterator.next();
                suggestions.tryAdd(item);
            }
        }

        if (networks != null) {
            Iterator<SuggestionItem> iterator = networks.iterator();

            while (iterator.hasNext()) {
                SuggestionItem item = iterator.next();
                // A network row is skipped when its title already occurs in the collector's string
                // form.
                if(!suggestions.toString().contains(item.title)){
                    suggestions.tryAdd(item);
                }
            }
        }

        return suggestions;
    }

	public SuggestionItem getSuggestionAt(int index) {
		// Returns null for an index past the end, or when no suggestions have been built yet.
		return suggestions != null && suggestions.items != null && suggestions.items.size() > index ? (SuggestionItem) this.suggestions.items.get(index) : null;
    }

	public void clearResults() {
        // Drops the history and network lists but keeps searchResults and the built suggestions,
        // then reports the data as invalid.
        this.historySuggestions = null;
        this.networkSuggestions = null;
        this.notifyDataSetInvalidated();
    }

	public void addSource(SuggestionSource source) {
        if (this.sources == null) {
            this.sources = new ArrayList<SuggestionSource>(2);
        }

        this.sources.add(source);
    }

	public void setHistoryMode(boolean isHistiryMode) {
        this.historyMode = isHistiryMode;
        // Every mode change also clears the history and network results.
        this.clearResults();
    }

	@Override
	public int getCount() {
        return this.suggestions == null ? 0 : this.suggestions.getCount();
    }

	@Override
	public Filter getFilter() {
        return this.filter;
    }

	@Override
	public Object getItem(int position) {
        return this.getSuggestionAt(position);
    }

	@Override
	public long getItemId(int position) {
        return (long) position;
    }

	@Override
	public int getItemViewType(int position) {
        SuggestionItem item = this.getSuggestionAt(position);
        // Returns the item's type, or -1 past the end; ListView uses this value to hand getView
        // only recycled views of the same type.
        return item != null ? item.type : -1;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestionItem item = this.getSuggestionAt(position);
        int itemViewType = getItemViewType(position);
        
        int layoutResource = 0;
        // A recycled view is reused as it is, and ListView matches it to this position's type. New
        // views get the recommendation layout for types 8 and 9 and the suggestion layout
        // otherwise.
        if (convertView == null) {
        	switch (itemViewType) {
        	case 8:
        	case 9:
        		layoutResource = R.layout.recommend_app_item;
    	        convertView = inflater.inflate(layoutResource, parent, false);
        		break;
        	default:
        		layoutResource = R.layout.suggestion_item;
                convertView = inflater.inflate(layoutResource, parent, false);
                break;
        	}
        }
        
        // The background and separators are restyled on every bind so that a recycled view follows
        // the current night mode.
        convertView.setBackgroundResource(nightMode?R.drawable.urlenter_listitem_night_color:R.drawable.item_bg_selector);
        styleDividers(convertView);
        bindRecommendOrSuggestion(convertView, getSuggestionAt(position));
        
        return convertView;
	}

	@Override
	public int getViewTypeCount() {
        /** item类型数量*/
		return 10;
	}

	@Override
    public void onClick(View v){
		// Both buttons carry their SuggestionItem as a tag, and the view id decides between
		// copying the display text and starting the download flow.
		SuggestionItem item = (SuggestionItem) v.getTag();
		if(R.id.icon2 == v.getId()){
			listener.onTextPicked(getDisplayText(item));
			MobclickAgent.onEvent(context, "quickinputTtB");
		} else if (R.id.recommend_download == v.getId()) {
			handleDownloadClick(item);
		}
    }
}
