package com.syrilin.module.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrilin.DaohangApplication;

/**
 * 广告过滤设置：开关和三类规则文件（abp规则、扩展规则、白名单）的版本号。
 * 版本号随规则更新请求上报，下载新规则后由AdBlockApi写入。
 */
public class AdBlockSettings {

	public static final String ABP_RULES = "abprules";
	public static final String EX_RULES = "exrules";
	public static final String WHITELIST = "whitelist";

	private static SharedPreferences prefs() {
		return DaohangApplication.getAppContext().getSharedPreferences("adblock_settings",
				Context.MODE_PRIVATE);
	}

	public static boolean isAdBlockEnabled() {
		return prefs().getBoolean("adblock_enabled", true);
	}

	public static void setAdBlockEnabled(boolean enabled) {
		prefs().edit().putBoolean("adblock_enabled", enabled).commit();
	}

	public static boolean isEnabled() {
		return isAdBlockEnabled();
	}

	public static String getAbpRulesVersion() {
		return getVersion(ABP_RULES);
	}

	public static String getExRulesVersion() {
		return getVersion(EX_RULES);
	}

	public static String getWhitelistVersion() {
		return getVersion(WHITELIST);
	}

	/** 未下载过的规则版本为"0" */
	public static String getVersion(String ruleName) {
		return prefs().getString(ruleName + "_version", "0");
	}

	public static void setVersion(String ruleName, String version) {
		prefs().edit().putString(ruleName + "_version", version).commit();
	}
}
