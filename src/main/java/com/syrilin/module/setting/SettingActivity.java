package com.syrilin.module.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.daohangforwifibrowser.R;
import com.syrilin.BaseActivity;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DebugFlags;

/**
 * Settings screen, opened from the browser menu and the home menu: one switch per setting, each
 * saved where the code that reads it looks.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		bind(R.id.setting_no_image, DebugFlags.isNoImageMode(this));
		bind(R.id.setting_adblock, AdBlockSettings.isAdBlockEnabled());
		bind(R.id.setting_full_screen, prefs.getBoolean("full_mode", false));
		bind(R.id.setting_night, ApplicationUtils.isReaderNightMode(this));
		bind(R.id.setting_rotate, !"portrait".equals(prefs.getString("rotate_screen", "system")));
		bind(R.id.setting_history, !DebugFlags.privateMode);
		bind(R.id.setting_free_wifi, BrowserSettingsManager.getInstance().isFreeWifiEnabled());
	}

	private void bind(int id, boolean checked) {
		CompoundButton button = (CompoundButton) findViewById(id);
		button.setChecked(checked);
		button.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (button.getId()) {
		case R.id.setting_no_image:
			prefs.edit().putBoolean(DebugFlags.PREF_NO_IMAGE, checked).commit();
			break;
		case R.id.setting_adblock:
			AdBlockSettings.setAdBlockEnabled(checked);
			break;
		case R.id.setting_full_screen:
			prefs.edit().putBoolean("full_mode", checked).commit();
			break;
		case R.id.setting_night:
			ApplicationUtils.setReaderNightMode(this, checked);
			break;
		case R.id.setting_rotate:
			// 关闭时锁定竖屏，打开时跟随系统
			prefs.edit().putString("rotate_screen", checked ? "system" : "portrait").commit();
			break;
		case R.id.setting_history:
			prefs.edit().putBoolean(DebugFlags.PREF_PRIVATE_MODE, !checked).commit();
			break;
		case R.id.setting_free_wifi:
			BrowserSettingsManager.getInstance().setFreeWifiEnabled(checked);
			break;
		default:
			break;
		}
	}
}
