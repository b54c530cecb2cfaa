/*
 * Shows a modal dialog from either a caller-supplied layout or R.layout.dialog_custom, 80% of the
 * screen wide, with a message, a confirm button and a cancel button. initViews looks up these
 * views during onCreate, so the setters only work once the dialog has been created. In night mode,
 * the next window focus change lays a half-transparent black mask over the content view.
 */
package com.syrilin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilin.NightModeListener;
import com.syrilin.common.util.ApplicationUtils;
import com.daohangforwifibrowser.R;

public class CustomDialog extends Dialog implements NightModeListener {

	public Context context;

	private TextView messageView;
	private TextView confirmView;
	private TextView cancelView;
	protected View customView;

	public CustomDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	public CustomDialog(Context context, int resId) {
		this(context);
		// A custom layout must contain the confirm and cancel views, because initViews sets
		// listeners on them without null checks.
		customView = getLayoutInflater().inflate(resId, null);
	}

	protected void initViews() {
		messageView = (TextView) findViewById(R.id.msg_tv);
		confirmView = (TextView) findViewById(R.id.confirm);
		cancelView = (TextView) findViewById(R.id.cancel);

		confirmView.setOnClickListener(new ConfirmClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
		contentView = findViewById(R.id.content);
		dialogLayout = (RelativeLayout) findViewById(R.id.custom_dialog_layout);
	}

	/**
	 * Like the other setters, this uses a view found in initViews, so onCreate must have run
	 * first.
	 */
	public void setMessage(int resid) {
		messageView.setText(resid);
	}
	public void setConfirmListener(View.OnClickListener listener){
		confirmView.setOnClickListener(listener);
	}
	public void setMessageText(String msg) {
		messageView.setText(msg);
	}
		
	/**
	 * colorRes is a color resource id that is resolved through the context; it is not a color
	 * value.
	 */
	public void setConfirmTextColor(int colorRes){
		((TextView) findViewById(R.id.confirm)).setTextColor(context.getResources().getColor(colorRes));
	}
	
	public void setCancelListener(View.OnClickListener listener){
		cancelView.setOnClickListener(listener);
	}
	
	public void setConfirmText(String text) {
		confirmView.setText(text);
	}
    
	public void setCancelText(String text) {
		cancelView.setText(text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (customView == null) {
			customView = getLayoutInflater().inflate(R.layout.dialog_custom,
					null);
		}
		setContentView(customView);
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The mask needs both the content view, for its size, and the root layout to host it.
		if (contentView == null) {
			return;
		}
		if (dialogLayout == null) {
			return;
		}
		if (nightMode) {
			if (maskView == null) {
				maskView = new View(context);
				maskView.setBackgroundColor(0x7F000000);// 50%
			}
			// The parent check stops repeated focus changes from adding the mask twice. The mask
			// takes contentView's current width and height.
			if (maskView.getParent() == null) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						contentView.getWidth(), contentView.getHeight());
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				dialogLayout.addView(maskView, lp);
			}
		} else {
			if (maskView != null && (maskView.getParent() != null)) {
				dialogLayout.removeView(maskView);
			}
		}
	}

	protected View contentView;
	protected boolean nightMode;
	protected RelativeLayout dialogLayout;

	@Override
	public void setContentView(View view) {
		// The view argument is ignored and customView is used instead. For example, a 1080-px-wide
		// screen gives an 864-px-wide dialog.
		int width = (int) (ApplicationUtils.getScreenWidth() * 0.8);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setContentView(customView, lp);
	}

	protected View maskView;

	@Override
	public void setNightMode(Boolean nightMode) {
		this.nightMode = nightMode;
	}
}
