/*
 * Shows a focusable drop-down list of home menu entries in a popup window anchored below a view,
 * measured from the right edge of the screen. The constructor builds a LinearLayout holding a
 * ListView fed by MenuAdapter. It then shrinks the window to the list's natural width and applies
 * the night-mode theme. A row click dismisses the popup and reports the row position to the
 * registered OnMenuItemSelectedListener, and the MENU key dismisses it through MenuKeyListener.
 * MenuAdapter reads the nightMode field when it styles rows, so setNightMode stores it before
 * asking the adapter to redraw.
 */
package com.syrilin.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrilin.NightModeListener;
import com.syrilin.common.util.ApplicationUtils;
import com.daohangforwifibrowser.R;

public class HomePopupMenu extends PopupWindow implements
		AdapterView.OnItemClickListener, NightModeListener {

	private int animationStyle = R.style.home_popup_anim;
	private int menuWidth;
	/**
	 * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window height follows its content.
	 */
	private int menuHeight = -2;
	private LinearLayout container;
	private ListView listView;
	private OnMenuItemSelectedListener listener;
	private Context context;
	private MenuAdapter menuAdapter;
	boolean nightMode;

	public HomePopupMenu(Context context, boolean nightMode) {
		super(context);
		this.context = context;
		this.menuWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.home_menu_padding_widht);
		setWidth(menuWidth);
		setHeight(menuHeight);
		setAnimationStyle(animationStyle);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platforms.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		setContentView(createContentView(context));
		if (listView != null) {
			// Both measure specs of 0 mean UNSPECIFIED, so the list reports its natural width,
			// which replaces the dimension-based width set above.
			listView.measure(0, 0);
			setWidth(listView.getMeasuredWidth());
		}
		// Replaces the dialog_bg background, divider and selector from createContentView with the
		// theme for the given mode.
		setNightMode(nightMode);
	}

	private LinearLayout createContentView(Context context) {
		container = new LinearLayout(context);
		container.setBackgroundResource(R.drawable.dialog_bg);
		listView = new ListView(context);
		listView.setCacheColorHint(0);
		listView.setSelector(R.drawable.home_pop_item_selector);

		Drawable drawable = context.getResources().getDrawable(
				R.color.home_popup_driver);
		listView.setDivider(drawable);
		listView.setDividerHeight(1);
		this.menuAdapter = new MenuAdapter(this, context);
		listView.setAdapter(menuAdapter);

		container.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listView.setOnItemClickListener(this);
		container.setFocusableInTouchMode(true);
		// dismiss the popup on the MENU key
		container.setOnKeyListener(new MenuKeyListener(this));
		return container;
	}

	public void showAtAnchor(View anchor) {
		int[] location = ApplicationUtils.getLocationOnScreen(anchor);
		// With RIGHT|TOP gravity the x offset is measured from the screen's right edge, and y puts
		// the popup 10px above the anchor's bottom: an anchor at y=100 with height 48 gives 138.
		showAtLocation(
				anchor,
				Gravity.RIGHT | Gravity.TOP,
				context.getResources().getDimensionPixelOffset(
						R.dimen.home_menu_padding_r),
				location[1] + anchor.getHeight() - 10);
	}

	public void setListener(OnMenuItemSelectedListener listener) {
		this.listener = listener;
	}

	public void showAtAnchorLowered(View anchor) {
		int[] location = ApplicationUtils.getLocationOnScreen(anchor);
		// Same as showAtAnchor but overlapping the anchor by only 1px, so the same anchor gives
		// y=147.
		showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP,
				context.getResources().getDimensionPixelOffset(
						R.dimen.home_menu_padding_r), location[1]
						+ anchor.getHeight() - 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a listener the click is ignored and the popup stays open; with one, the popup is
		// dismissed before the callback runs.
		if (listener != null) {
			dismiss();
			listener.onPositionSelected(position);
		}
	}

	@Override
	public void setNightMode(Boolean nightMode) {
		this.nightMode = nightMode;
		if (container != null) {
			container
					.setBackgroundResource(this.nightMode ? R.color.home_pop_menu_bg_night
							: R.drawable.home_menu_pop_bg);
		}
		if (listView != null) {

			listView.setDivider(context.getResources().getDrawable(
					nightMode ? R.color.website_base_line_night
							: R.color.home_popup_driver));
			listView.setDividerHeight(1);
			listView.setSelector(this.nightMode ? R.drawable.base_list_item_night_selector
					: R.drawable.home_pop_item_selector);
		}
		// Redraws the rows so MenuAdapter.styleItem picks up the new nightMode value for text
		// colour and icons.
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

}
