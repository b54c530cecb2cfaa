/*
 * Supplies the rows of the home popup list, taking the labels from a string array resource. Each
 * row is a fixed-height horizontal LinearLayout that wraps a single-line RedTipTextView with an
 * icon on its left. getView builds every row fresh, and styleItem then reapplies the text colour
 * and icon from the owning HomePopupMenu's nightMode flag, so notifyDataSetChanged is enough to
 * retheme the list. Rows index the icon arrays by position, so the label array must not have more
 * entries than the six icons.
 */
package com.syrilin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daohangforwifibrowser.R;

class MenuAdapter extends BaseAdapter {

	final HomePopupMenu menu;
	private Context context;
	private String[] labels;
	private LayoutInflater inflater;
	/**
	 * Icons by row position; the day and night arrays must keep the same length and order as the
	 * label array.
	 */
	private int[] dayIcons = { R.drawable.homepop_free_wifi,R.drawable.homepop_fav_history,R.drawable.homepop_download, R.drawable.homepop_message, R.drawable.homepop_system,
	        R.drawable.homepop_exit };
	private int[] nightIcons = {R.drawable.homepop_free_wifi_night, R.drawable.homepop_fav_history_night, R.drawable.homepop_download_night,
			R.drawable.homepop_message_night, R.drawable.homepop_system_night, R.drawable.homepop_exit_night };

	private boolean showRedTip;

	public MenuAdapter(HomePopupMenu menu, Context con) {
		this.menu = menu;
		this.context = con;
		inflater = LayoutInflater.from(con);
		labels = con.getResources().getStringArray(R.array.home_menu_array);
	}

	public String getLabel(int position) {
		return labels[position];
	}

	/**
	 * Overrides the day colour and icon set in getView, choosing the night resources when the
	 * menu's nightMode is true.
	 */
	public void styleItem(LinearLayout linearLayout, TextView tipView, int position) {
		tipView.setTextColor(context.getResources().getColor(
				menu.nightMode ? R.color.home_pop_menu_txt_night : R.color.home_popup_txt_color));
		tipView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(menu.nightMode ? nightIcons[position] : dayIcons[position]),
				null, null, null);
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored, so each call builds new views; the row height comes from one
	 * dimension, so all rows match.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources r = context.getResources();
		int heigth = (int) r.getDimension(R.dimen.home_menu_item_height);
		// AbsListView params are used because the row's parent is the ListView.
		AbsListView.LayoutParams aps = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heigth);
		RedTipTextView tipView = new RedTipTextView(context);
		tipView.setGravity(Gravity.CENTER_VERTICAL);
		tipView.setTextColor(r.getColor(R.color.home_popup_txt_color));
		// In pixels, so the pixel size from getDimension is not scaled
		// a second time.
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.textsize_14));
		// Adds left padding and a right padding the size of the tip dot, only while showRedTip is
		// set.
		if (showRedTip) {
			tipView.setPadding((int) r.getDimension(R.dimen.home_menu_item_padding_left), 0, (int) r.getDimension(R.dimen.tip_dot_size), 0);
		}
		// set the padding of the drawable from it's left
		int padding = (int) r.getDimension(R.dimen.home_menu_drawablePadding);
		tipView.setText(getLabel(position));
		tipView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(dayIcons[position]), null, null, null);
		tipView.setCompoundDrawablePadding(padding);
		tipView.setSingleLine();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = (int) r.getDimension( R.dimen.home_menu_item_margin_right);
		lp.leftMargin = (int) r.getDimension( R.dimen.home_menu_item_margin_left);
		lp.gravity = Gravity.CENTER_VERTICAL;
		
		LinearLayout line = new LinearLayout(context);
		line.addView(tipView, lp);
		line.setLayoutParams(aps);
		// Must run last so its night-mode colour and icon replace the day defaults set above.
		styleItem(line ,tipView, position);
		return line;
	}

}
