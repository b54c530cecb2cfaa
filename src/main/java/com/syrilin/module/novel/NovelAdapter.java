/*
 * Turns a list that mixes NovelCategory header rows and NovelData book rows into ListView rows,
 * with one layout for each kind. getItemViewType maps each item to type 0 or 1, and
 * getViewTypeCount reports those two types. getView inflates a row or reuses one through a holder
 * kept in the view's tag, then fills it and styles it for day or night. The nightMode flag is
 * public so NovelFragment can flip it and then call notifyDataSetChanged. setItems swaps the list
 * and refreshes the same way.
 */
package com.syrilin.module.novel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.novel.model.NovelCategory;
import com.syrilin.module.novel.model.NovelData;
import com.daohangforwifibrowser.R;

import java.util.List;

class NovelAdapter extends BaseAdapter {
	final NovelFragment fragment;
	private LayoutInflater inflater;
	/**
	 * Kept as the caller's reference; getCount and getItem read it directly, so it must be
	 * non-null.
	 */
	private List<Object> items;
	public boolean nightMode;


	public NovelAdapter(NovelFragment fragment, Context context, List items,
						boolean night) {
		super();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		nightMode = night;
	}

	/**
	 * True only for a NovelCategory with a non-empty mCategoryUrl; book rows give false. isEnabled
	 * uses it to decide whether the top row can be tapped.
	 */
	private boolean hasCategoryLink(int position) {
		Object item = getItem(position);
		if (item != null && item instanceof NovelCategory) {
			NovelCategory catgoryItemBean = (NovelCategory) item;
			return !TextUtils.isEmpty(catgoryItemBean.mCategoryUrl);
		}
		return false;
	}

	/**
	 * The fragment calls this for every load after the first, keeping the same adapter and header.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are not used, so every row reports 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns 0 for NovelCategory and 1 for anything else. These values must stay within
	 * 0..getViewTypeCount()-1, because the list uses them to choose which recycled view to pass in
	 * as convertView.
	 */
	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof NovelCategory) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView came from an earlier call for the same view type, so the holder
		// in its tag matches the case taken below.
		View view = convertView;
		int type = getItemViewType(position);
		switch (type) {
			case 0://分类头
				CategoryViewHolder categoryHolder = null;
				if (view == null) {
					categoryHolder = new CategoryViewHolder(fragment);
					// Inflated with a null parent, so the layout params on the XML root are not
					// applied.
					view = inflater.inflate(R.layout.novel_catgory, null);
					categoryHolder.titleView = (TextView) view
							.findViewById(R.id.novel_catgory_title);
					categoryHolder.moreView = (TextView) view
							.findViewById(R.id.novel_catgory_more);
					categoryHolder.categoryLayout = (LinearLayout)view
							.findViewById(R.id.layout_novel_catgory);
					categoryHolder.lineView = (View) view
							.findViewById(R.id.novel_catgory_line);
					categoryHolder.lineUpView = (View) view
							.findViewById(R.id.novel_catgory_line_up);
					// Storing the holder lets later reuse skip the findViewById lookups.
					view.setTag(categoryHolder);
				} else {
					categoryHolder = (CategoryViewHolder) view
							.getTag(); // 取出holder
				}

				Object object = getItem(position);
				if (object instanceof NovelCategory) {
					NovelCategory item = (NovelCategory) getItem(position);
					categoryHolder.titleView.setText(item.mCategoryText);
					// The more label appears only when the category has a link, the same test
					// hasCategoryLink uses.
					categoryHolder
							.moreView
							.setVisibility(TextUtils.isEmpty(item.mCategoryUrl) ? View.GONE
									: View.VISIBLE);
					// These divider lines show only in night mode.
					categoryHolder.lineView.setVisibility(nightMode ? View.VISIBLE:View.GONE);
					categoryHolder.lineUpView.setVisibility(nightMode ? View.VISIBLE:View.GONE);
					
					if(nightMode){
						categoryHolder.categoryLayout.setBackgroundResource(R.drawable.website_item_videofragment_nightbg);
					}else{
						categoryHolder.categoryLayout.setBackgroundResource(R.drawable.video_group_item_bg_selector);
					}
					
					// Colours and the arrow drawable are set again on every bind, because a
					// recycled row may still carry the other mode's styling.
					categoryHolder.titleView.setTextColor(fragment.activity.getResources().getColor(
							nightMode ? R.color.txt_title_night:R.color.video_group_title_day));
					categoryHolder.moreView.setTextColor(fragment.activity.getResources().getColor(
							nightMode ? R.color.txt_title_night:R.color.video_group_more_day));
					
					Drawable moreDrawable = fragment.activity.getResources().getDrawable(
							nightMode ? R.drawable.arrow_right_night:R.drawable.arrow_right);	
					categoryHolder.moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, moreDrawable, null);
				}

				break;
			case 1://小说条目
				NovelItemViewHolder holder = null;
				if (view == null) {
					holder = new NovelItemViewHolder(fragment);
					view = inflater.inflate(R.layout.novel_list_item, null);
					holder.itemLayout = (LinearLayout) view
							.findViewById(R.id.linear_novel_item);
					holder.coverImage = (ImageView) view
							.findViewById(R.id.iv_novel);
					holder.authorView = (TextView) view
							.findViewById(R.id.tv_novel_author);
					holder.contentView = (TextView) view
							.findViewById(R.id.tv_novel_content);
					holder.stateView = (TextView) view
							.findViewById(R.id.tv_novel_state);
					holder.titleView = (TextView) view
							.findViewById(R.id.tv_novel_title);
					holder.lineView = (View) view
							.findViewById(R.id.novel_list_item_line);
					view.setTag(holder);
				} else {
					holder = (NovelItemViewHolder) view
							.getTag(); // 取出holder
				}
				// 小说
				object = getItem(position);
				if (object instanceof NovelData) {
					final NovelData dataBean = (NovelData) getItem(position);
					if (dataBean != null) {
						// The placeholder is set before the async load so a reused row doesn't
						// keep the previous book's cover while the new one downloads;
						// NovelImageCallback then applies the loaded bitmap.
						if (URLUtil.isValidUrl(dataBean.image)) {
							holder.coverImage
									.setImageResource(R.drawable.video_image_default2);
							ImageLoader.getInstance().displayImage(
									dataBean.image, holder.coverImage, false,new NovelImageCallback(this));
						}
						// Joins the two fields with a bar, giving text such as "Name | Genre".
						holder.authorView.setText(dataBean.author + " | "
								+ dataBean.category);
						holder.contentView.setText(dataBean.comment);
						// over == 0 selects the first state label, and any other value selects the
						// second; the same test picks the state colour below.
						holder.stateView.setText(dataBean.over == 0 ? "连载"
								: "完结");
						holder.titleView.setText(dataBean.title);
						holder.lineView.setVisibility(nightMode ? View.VISIBLE:View.GONE);
						holder.itemLayout.setBackgroundResource(
							nightMode ? R.drawable.website_item_nightbg:R.drawable.game_item_bg);
						holder.contentView.setTextColor(fragment.activity.getResources()
							.getColor(nightMode ? R.color.novel_author_night_color : R.color.novel_author_color));
						holder.authorView.setTextColor(fragment.activity.getResources()
							.getColor(nightMode ? R.color.novel_author_night_color : R.color.novel_author_color));
						holder.titleView.setTextColor(fragment.activity.getResources()
							.getColor(nightMode ? R.color.novel_title_night_color : R.color.novel_title_color));
						if(nightMode){
							holder.stateView.setTextColor(fragment.getResources()
									.getColor(dataBean.over == 0 ? R.color.novel_status_night_color_1 : R.color.novel_status_night_color_2));
						}else{
							holder.stateView.setTextColor(fragment.getResources()
									.getColor(dataBean.over == 0 ? R.color.novel_status_color_1 : R.color.novel_status_color_2));
						}

						// Padding is set from dimensions on every bind, overriding whatever
						// padding the layout gives the item container.
						int left_right = fragment.getResources().getDimensionPixelOffset(R.dimen.novel_item_padding_lr);
						int top_bottom = fragment.getResources().getDimensionPixelOffset(R.dimen.novel_item_padding_tb);
						holder.itemLayout.setPadding(left_right, top_bottom, left_right, top_bottom);
					}
				}
				// Only the last row gets extra bottom padding. With 5 items, position 4 gets it
				// and positions 0 to 3 get 0, which also clears it from a recycled row that was
				// last before. Top padding is forced to 0 in both cases.
				if (position == (getCount() - 1)) {
					int padding = fragment.activity.getResources().getDimensionPixelOffset(R.dimen.wbs_video_group_padding_t);
					view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), padding);
				} else {
					view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
				}
				break;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// 第一行，若item是无链接的分类头，不可点击
		if (position == 0) {
			if (!hasCategoryLink(position)) {
				return false;
			} else {
				return super.isEnabled(position);
			}
		}
		return super.isEnabled(position);
	}

}
