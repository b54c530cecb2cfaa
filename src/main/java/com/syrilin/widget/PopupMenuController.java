/*
 * Shows and hides the often-used browser menu as an overlay inside the activity's
 * web_popup_menu_container, with a shadow behind it that hides the menu when touched. On SDK 11
 * and later a rebound spring drives the motion, with end value 0 for shown and 1 for hidden; older
 * versions use view animations instead. show and hide share a 150 ms guard, so rapid toggles are
 * ignored, and hide sets the root view GONE through a delayed handler message once that time has
 * passed. hideImmediately, which HideMenuTask calls, makes the view INVISIBLE at once, and
 * isShowing also treats that as hidden.
 */
package com.syrilin.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.facebook.rebound.OrigamiValueConverter;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.syrilin.NightModeListener;
import com.syrilin.common.util.ApplicationUtils;
import com.daohangforwifibrowser.R;

@SuppressLint("NewApi")
public class PopupMenuController implements NightModeListener {

	private final int animDuration = 150;
	private final Activity activity;
	private final FrameLayout container;
	final View rootView;
	final View contentView;
	private final ScrollLayout scrollLayout;
	private final OftenMenu menu;
	public WebView webView;
	private boolean nightMode;
	private boolean useSpring;
	Spring spring;

	private Animation showAnimation;
	private Animation hideAnimation;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	final View shadowView;
	float startOffset = 250f;
	float offsetScale = 30f;
	long lastToggleTime = 0l;
	private ImageButton menuButton;

	public PopupMenuController(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
		rootView = View.inflate(this.activity, R.layout.menu_popup_layout, null);
		// Starts GONE, so isShowing is false and the first toggle shows the menu.
		rootView.setVisibility(View.GONE);
		contentView = rootView.findViewById(R.id.content);
		shadowView = rootView.findViewById(R.id.shadow_view);
		shadowView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the shadow, including the first down event, starts a hide.
				hide();
				return false;
			}
		});
		container = (FrameLayout) this.activity.findViewById(R.id.web_popup_menu_container);
		scrollLayout = (ScrollLayout) rootView.findViewById(R.id.pager_menu);
		menu = new OftenMenu(this.activity, this, this.webView);
		scrollLayout.addView(menu.view);
		if (ApplicationUtils.getSdkVersion() >= 11) {
			useSpring = true;
			float density = ApplicationUtils.getScreenDensity(this.activity);
			// Offsets are scaled from density-independent units to pixels: density 2 gives a 500px
			// start offset and a 60px scale.
			startOffset = startOffset * density;
			offsetScale = offsetScale * density;
			SpringConfig config = SpringConfig.defaultConfig;
			// These values are written into the library's shared default config object rather than
			// into a private copy.
			config.tension = OrigamiValueConverter.tensionFromOrigamiValue(80.0);
			config.friction = OrigamiValueConverter.frictionFromOrigamiValue(8.0);
			spring = SpringSystem.create().createSpring();
			MenuSpringListener springListener = new MenuSpringListener(this);
			// The spring starts at rest at 1.0, the hidden end value, while the content starts
			// pushed down by startOffset and the shadow starts fully transparent.
			spring.setEndValue(1.0);
			spring.setCurrentValue(1.0);
			spring.addListener(springListener);
			contentView.setTranslationY(startOffset);
			shadowView.setAlpha(0);
		} else {
			contentView.setPadding(0, 0, 0, 0);
			useSpring = false;
			showAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_slider_slide_up);
			hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_slider_slide_down);
			fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.menu_pop_show);
			fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.menu_pop_alpha_hide);
		}
	}

	// showing drives the spring toward 0, hiding toward 1
	private void setSpringTarget(boolean show) {
		if (show) {
			spring.setEndValue(0.0);
		} else {
			spring.setEndValue(1.0);
		}
	}

	public void setTopMargin(int topMargin) {
		// The container's parent must be a RelativeLayout, since its params are cast to
		// RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
		layoutParams.topMargin = topMargin;
		container.setLayoutParams(layoutParams);
	}

	public void setMenuButton(ImageButton button) {
		menuButton = button;
	}

	public boolean isShowing() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	// true while the last accepted toggle is still animating
	public boolean isRecentlyToggled() {
		// For example, an accepted toggle at 1000 ms blocks any show or hide until 1150 ms, and a
		// blocked call leaves lastToggleTime unchanged.
		long elapsed = System.currentTimeMillis() - lastToggleTime;
		if (0l < elapsed && elapsed < animDuration) {
			return true;
		}
		lastToggleTime = System.currentTimeMillis();
		return false;
	}

	public void show() {
		if (isRecentlyToggled()) {
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		// Removing and re-adding makes the root the container's last child, so it is drawn above
		// its siblings.
		if (rootView.getParent() != null) {
			container.removeView(rootView);
		}
		if (rootView.getParent() == null) {
			container.addView(rootView);
		}
		if (useSpring) {
			setSpringTarget(true);
		} else {
			contentView.startAnimation(showAnimation);
			shadowView.startAnimation(fadeInAnimation);
		}
	}

	public void hide() {
		// The menu button icon is reset even when the guard below rejects the hide.
		if (menuButton != null) {
			menuButton.setImageResource(nightMode ? R.drawable.navbar_menu_night_normal : R.drawable.navbar_menu_normal);
		}
		if (isRecentlyToggled()) {
			return;
		}
		if (useSpring) {
			setSpringTarget(false);
		} else {
			hideAnimation.setFillAfter(true);
			contentView.startAnimation(hideAnimation);
			shadowView.startAnimation(fadeOutAnimation);
		}
		// The root stays VISIBLE during the animation and becomes GONE when this message is
		// handled 150 ms later.
		handler.sendEmptyMessageDelayed(0, animDuration);
	}

	/**
	 * Skips the toggle guard and the delayed message; INVISIBLE keeps the view's layout space but
	 * makes isShowing false, and the spring is sent back to the hidden value.
	 */
	public void hideImmediately() {
		if (menuButton != null) {
			menuButton.setImageResource(nightMode ? R.drawable.navbar_menu_night_normal : R.drawable.navbar_menu_normal);
		}
		if (rootView.getVisibility() == View.VISIBLE) {
			rootView.setVisibility(View.INVISIBLE);
			if (useSpring) {
				setSpringTarget(false);
			}
		}
	}

	public void toggle() {
		if (!isShowing()) {
			// Syncs the bookmark toggle with the current page before the menu appears.
			menu.refreshBookmarkState();
			show();
			if (menuButton != null) {
				menuButton.setImageResource(nightMode ? R.drawable.navbar_menu_selected : R.drawable.navbar_menu_selected);
			}
		} else {
			hide();
		}
	}

	/**
	 * Created on the constructing thread's looper; every message, whatever its what value, sets
	 * the root GONE.
	 */
	final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			rootView.setVisibility(View.GONE);
			return true;
		}
	});

	public Activity getActivity() {
		return this.activity;
	}

	@Override
	public void setNightMode(Boolean nightMode) {
		// Stored so hide and hideImmediately can choose the matching menu button icon.
		PopupMenuController.this.nightMode = nightMode;
		if (contentView != null) {
			contentView.setBackgroundColor(activity.getResources().getColor(nightMode ? R.color.wbs_background_night : R.color.menu_bg));
		}
		menu.setNightMode(nightMode);
	}

}
