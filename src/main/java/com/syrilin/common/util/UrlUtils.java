package com.syrilin.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.util.regex.Pattern;

/**
 * 把用户输入转换成可加载的网址：像网址的补全协议，其余的按搜索模板生成搜索地址
 */
public class UrlUtils {

	/** 未指定搜索模板时使用的默认搜索 */
	static final String DEFAULT_SEARCH_URL = "http://m.baidu.com/s?from=BAIDU_PARTNER_ID&word=%s";

	/** 带协议的地址，如 http:// about: javascript: */
	private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]*:.*", Pattern.DOTALL);

	/** 不带协议的主机名（可带端口、路径），如 www.example.com/a 、192.168.0.1:8080 、localhost */
	private static final Pattern HOST = Pattern.compile(
			"^(localhost|([\\w\\-]+\\.)+[a-zA-Z]{2,}|(\\d{1,3}\\.){3}\\d{1,3})(:\\d+)?([/?#].*)?$",
			Pattern.DOTALL);

	public static boolean isUrl(String text) {
		if (text == null) {
			return false;
		}
		String s = text.trim();
		if (s.length() == 0 || s.indexOf(' ') >= 0) {
			return false;
		}
		if (SCHEME.matcher(s).matches() && (URLUtil.isValidUrl(s) || s.startsWith("javascript:"))) {
			return true;
		}
		return HOST.matcher(s).matches();
	}

	public static boolean isSearchText(String text) {
		return !isUrl(text);
	}

	public static boolean isSearchKeyword(String text) {
		return !isUrl(text);
	}

	/**
	 * 网址原样返回（缺协议时补http://）；不是网址且canSearch时用searchUrl模板（%s）生成搜索地址，
	 * 模板为空时用默认搜索。空输入或不能搜索时返回null。
	 */
	public static String formatUrl(Context context, String text, boolean canSearch, String searchUrl) {
		if (text == null) {
			return null;
		}
		String s = text.trim();
		if (s.length() == 0) {
			return null;
		}
		if (isUrl(s)) {
			if (SCHEME.matcher(s).matches() && !HOST.matcher(s).matches()) {
				return s;
			}
			return URLUtil.guessUrl(s);
		}
		if (!canSearch) {
			return null;
		}
		String template = TextUtils.isEmpty(searchUrl) ? DEFAULT_SEARCH_URL : searchUrl;
		return URLUtil.composeSearchUrl(s, template, "%s");
	}

	/** type为搜索来源，目前只有一个默认搜索引擎，不影响结果 */
	public static String formatUrl(Context context, String text, boolean canSearch, String searchUrl, int type) {
		return formatUrl(context, text, canSearch, searchUrl);
	}

	public static String buildSearchUrl(Context context, String text, boolean canSearch, String searchUrl, int type) {
		return formatUrl(context, text, canSearch, searchUrl);
	}

	public static String resolveUrl(Context context, String text, boolean canSearch, String searchUrl, int type) {
		return formatUrl(context, text, canSearch, searchUrl);
	}

	public static String fixUrlOrSearch(Context context, String text, boolean canSearch, String searchUrl) {
		return formatUrl(context, text, canSearch, searchUrl);
	}

	public static String getSearchUrl(Context context, String text, boolean canSearch, String searchUrl) {
		return formatUrl(context, text, canSearch, searchUrl);
	}

	/**
	 * 地址栏显示的文字：搜索结果页显示搜索词（word/wd参数，未解码），其他地址原样显示
	 */
	public static String getDisplayText(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		try {
			String query = Uri.parse(url).getEncodedQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						String key = pair.substring(0, eq);
						String value = pair.substring(eq + 1);
						if (("word".equals(key) || "wd".equals(key)) && value.length() > 0) {
							return value;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/** extension为文件扩展名（可为空），由它得出MIME类型后交给URLUtil推测文件名 */
	public static String guessFileName(String url, String contentDisposition, String extension) {
		String mimeType = null;
		if (!TextUtils.isEmpty(extension)) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		}
		return URLUtil.guessFileName(url, TextUtils.isEmpty(contentDisposition) ? null
				: contentDisposition, mimeType);
	}
}
