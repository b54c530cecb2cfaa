package com.syrilin.module.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.BaseActivity;

/**
 * Settings screen, opened from the browser menu. Only the screen itself so far; the settings it
 * will list are not written yet.
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.setting_title);
		setContentView(title);
	}
}
