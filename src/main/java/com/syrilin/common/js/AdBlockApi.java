package com.syrilin.common.js;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syrilin.common.js.model.Adrule;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.setting.AdBlockSettings;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 广告过滤：规则文件为Adblock Plus格式（abprules、exrules），白名单每行一个域名。
 * 地址规则在shouldInterceptRequest中拦截资源请求，元素隐藏规则（##选择器）生成页面脚本
 * zteAdbModule，由start()隐藏广告元素和被拦截资源的元素。
 */
public class AdBlockApi {

	static final String TAG = "AdBlockApi";

	private static AdBlockApi instance;

	/** 一个规则文件解析后的内容 */
	static class RuleSet {
		final List<Pattern> block = new ArrayList<Pattern>();
		final List<Boolean> blockThirdParty = new ArrayList<Boolean>();
		final List<Pattern> exception = new ArrayList<Pattern>();
		/** 隐藏规则：域名（""为所有网站）到选择器 */
		final List<String[]> hide = new ArrayList<String[]>();
	}

	private volatile RuleSet abpRules = new RuleSet();
	private volatile RuleSet extRules = new RuleSet();
	private volatile List<String> whiteDomains = new ArrayList<String>();

	/** 当前页面被拦截的资源地址及次数，页面开始加载时清空 */
	private final Map<String, Integer> resBlockMap = Collections.synchronizedMap(new HashMap<String, Integer>());

	private AdBlockApi() {
	}

	public static synchronized AdBlockApi getInstance() {
		if (instance == null) {
			instance = new AdBlockApi();
		}
		return instance;
	}

	static File ruleFile(Context context, String name) {
		File dir = new File(context.getFilesDir(), "adblock");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name + ".txt");
	}

	/** 首次运行时把assets/adblock/下内置的规则文件复制到数据目录，已存在的不覆盖 */
	public void copyRules(Activity activity) {
		String[] names = { AdBlockSettings.ABP_RULES, AdBlockSettings.EX_RULES, AdBlockSettings.WHITELIST };
		for (String name : names) {
			File target = ruleFile(activity, name);
			if (target.exists()) {
				continue;
			}
			InputStream in = null;
			try {
				in = activity.getAssets().open("adblock/" + name + ".txt");
				save(in, target);
			} catch (IOException e) {
				LogUtils.debug(TAG, "no built-in rules " + name);
			} finally {
				closeQuietly(in);
			}
		}
	}

	public void parseFile(Context context) {
		abpRules = parseRules(readLines(ruleFile(context, AdBlockSettings.ABP_RULES)));
	}

	public void parseExtFile(Context context) {
		extRules = parseRules(readLines(ruleFile(context, AdBlockSettings.EX_RULES)));
	}

	public void parseWhiteRules(Context context) {
		List<String> domains = new ArrayList<String>();
		for (String line : readLines(ruleFile(context, AdBlockSettings.WHITELIST))) {
			String d = line.trim().toLowerCase();
			if (d.length() == 0 || d.startsWith("!") || d.startsWith("#")) {
				continue;
			}
			if (d.startsWith("@@")) {
				d = d.substring(2);
			}
			if (d.startsWith("||")) {
				d = d.substring(2);
			}
			int end = indexOfAny(d, "^/$:");
			if (end >= 0) {
				d = d.substring(0, end);
			}
			if (d.length() > 0) {
				domains.add(d);
			}
		}
		whiteDomains = domains;
	}

	/** 网页所在域名（或其上级域名）在白名单中时不做过滤 */
	public boolean urlMatchWhiteRules(String url) {
		String host = hostOf(url);
		if (host == null) {
			return false;
		}
		for (String d : whiteDomains) {
			if (domainMatches(host, d)) {
				return true;
			}
		}
		return false;
	}

	/** 资源地址url是否应拦截；pageUrl用于$third-party规则 */
	public boolean uriIsMatch(String url, String pageUrl) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		boolean thirdParty = isThirdParty(url, pageUrl);
		RuleSet[] sets = { abpRules, extRules };
		for (RuleSet set : sets) {
			for (Pattern p : set.exception) {
				if (p.matcher(url).find()) {
					return false;
				}
			}
		}
		for (RuleSet set : sets) {
			for (int i = 0; i < set.block.size(); i++) {
				if ((thirdParty || !set.blockThirdParty.get(i)) && set.block.get(i).matcher(url).find()) {
					return true;
				}
			}
		}
		return false;
	}

	public void interceptUrlMap(String url) {
		if (url == null) {
			return;
		}
		Integer count = resBlockMap.get(url);
		resBlockMap.put(url, count == null ? 1 : count + 1);
	}

	public void clearResBlockMap() {
		resBlockMap.clear();
	}

	/** 页面脚本通过zteAdb桥询问某个资源是否被拦截过 */
	boolean isBlocked(String url) {
		return url != null && resBlockMap.containsKey(url);
	}

	/**
	 * 生成页面脚本：定义zteAdbModule，start()插入隐藏广告选择器的样式，并隐藏src被拦截的元素。
	 * 没有任何规则时返回""。
	 */
	public String buildWholeAdbJs(String pageUrl) {
		String host = hostOf(pageUrl);
		StringBuilder css = new StringBuilder();
		RuleSet[] sets = { abpRules, extRules };
		for (RuleSet set : sets) {
			for (String[] rule : set.hide) {
				if (rule[0].length() == 0 || (host != null && matchesDomainList(host, rule[0]))) {
					css.append(rule[1]).append("{display:none !important}\n");
				}
			}
		}
		if (css.length() == 0 && resBlockMap.isEmpty()) {
			return "";
		}
		org.json.JSONArray blocked;
		synchronized (resBlockMap) {
			blocked = new org.json.JSONArray(resBlockMap.keySet());
		}
		// 被拦截的地址写进脚本（页面加载完后map会被清空），之后的查询再走zteAdb桥
		return "var zteAdbModule={css:" + JSONObject.quote(css.toString()) + ",blocked:" + blocked
				+ ",start:function(){try{"
				+ "if(this.css){var st=document.createElement('style');st.textContent=this.css;"
				+ "(document.head||document.documentElement).appendChild(st);}"
				+ "var els=document.querySelectorAll('img,iframe,embed,script');"
				+ "for(var i=0;i<els.length;i++){var s=els[i].src;"
				+ "if(s&&(this.blocked.indexOf(s)>=0||(window.zteAdb&&zteAdb.isBlocked(s)))){els[i].style.display='none';}}"
				+ "}catch(e){}}};";
	}

	/**
	 * 下载一条规则（在调用者的后台线程中执行），保存后更新版本号并重新解析；onDone可为null
	 */
	public void downloadRule(Activity activity, Adrule rule, Runnable onDone) {
		if (activity == null || rule == null || TextUtils.isEmpty(rule.getUrl())) {
			return;
		}
		String name = rule.getName();
		if (!AdBlockSettings.ABP_RULES.equals(name) && !AdBlockSettings.EX_RULES.equals(name)
				&& !AdBlockSettings.WHITELIST.equals(name)) {
			LogUtils.log(TAG, "unknown rule " + name);
			return;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(rule.getUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.log(TAG, "download rule failed " + conn.getResponseCode());
				return;
			}
			in = conn.getInputStream();
			File target = ruleFile(activity, name);
			File tmp = new File(target.getPath() + ".tmp");
			save(in, tmp);
			if (!tmp.renameTo(target)) {
				target.delete();
				tmp.renameTo(target);
			}
		} catch (IOException e) {
			LogUtils.log(TAG, "download rule failed " + e);
			return;
		} finally {
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (rule.getVersion() != null) {
			AdBlockSettings.setVersion(name, rule.getVersion());
		}
		if (AdBlockSettings.ABP_RULES.equals(name)) {
			parseFile(activity);
		} else if (AdBlockSettings.EX_RULES.equals(name)) {
			parseExtFile(activity);
		} else {
			parseWhiteRules(activity);
		}
		if (onDone != null) {
			onDone.run();
		}
	}

	static RuleSet parseRules(List<String> lines) {
		RuleSet set = new RuleSet();
		for (String raw : lines) {
			String line = raw.trim();
			if (line.length() == 0 || line.startsWith("!") || line.startsWith("[")) {
				continue;
			}
			if (line.contains("#@#") || line.contains("#?#") || line.contains("#$#")) {
				continue;
			}
			int hideIndex = line.indexOf("##");
			if (hideIndex >= 0) {
				String selector = line.substring(hideIndex + 2).trim();
				if (selector.length() > 0) {
					set.hide.add(new String[] { line.substring(0, hideIndex).toLowerCase(), selector });
				}
				continue;
			}
			boolean exception = line.startsWith("@@");
			if (exception) {
				line = line.substring(2);
			}
			boolean thirdParty = false;
			int optIndex = line.lastIndexOf('$');
			if (optIndex >= 0 && !(line.startsWith("/") && line.endsWith("/"))) {
				String[] options = line.substring(optIndex + 1).split(",");
				line = line.substring(0, optIndex);
				for (String o : options) {
					if ("third-party".equals(o)) {
						thirdParty = true;
					}
				}
			}
			if (line.length() == 0) {
				continue;
			}
			try {
				Pattern p = Pattern.compile(toRegex(line), Pattern.CASE_INSENSITIVE);
				if (exception) {
					set.exception.add(p);
				} else {
					set.block.add(p);
					set.blockThirdParty.add(thirdParty);
				}
			} catch (Exception e) {
				LogUtils.debug(TAG, "bad rule " + raw);
			}
		}
		return set;
	}

	/** Adblock Plus地址规则转正则：|| 域名开头，| 锚定，* 任意，^ 分隔符；/.../ 为正则 */
	static String toRegex(String rule) {
		if (rule.length() > 2 && rule.startsWith("/") && rule.endsWith("/")) {
			return rule.substring(1, rule.length() - 1);
		}
		StringBuilder sb = new StringBuilder();
		int start = 0;
		int end = rule.length();
		if (rule.startsWith("||")) {
			sb.append("^[a-z][a-z0-9+.\\-]*://([^/]*\\.)?");
			start = 2;
		} else if (rule.startsWith("|")) {
			sb.append("^");
			start = 1;
		}
		boolean anchorEnd = end > start && rule.endsWith("|");
		if (anchorEnd) {
			end--;
		}
		for (int i = start; i < end; i++) {
			char c = rule.charAt(i);
			if (c == '*') {
				sb.append(".*");
			} else if (c == '^') {
				sb.append("(?:[^\\w\\-.%]|$)");
			} else if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append('\\').append(c);
			}
		}
		if (anchorEnd) {
			sb.append("$");
		}
		return sb.toString();
	}

	static boolean isThirdParty(String url, String pageUrl) {
		String h1 = hostOf(url);
		String h2 = hostOf(pageUrl);
		if (h1 == null || h2 == null) {
			return false;
		}
		return !(domainMatches(h1, h2) || domainMatches(h2, h1));
	}

	/** 隐藏规则的域名列表（逗号分隔，~开头为排除） */
	static boolean matchesDomainList(String host, String domains) {
		boolean included = false;
		boolean hasInclude = false;
		for (String d : domains.split(",")) {
			if (d.startsWith("~")) {
				if (domainMatches(host, d.substring(1))) {
					return false;
				}
			} else if (d.length() > 0) {
				hasInclude = true;
				if (domainMatches(host, d)) {
					included = true;
				}
			}
		}
		return included || !hasInclude;
	}

	static boolean domainMatches(String host, String domain) {
		return host.equals(domain) || host.endsWith("." + domain);
	}

	static String hostOf(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String host = Uri.parse(url).getHost();
		return host == null ? null : host.toLowerCase();
	}

	static int indexOfAny(String s, String chars) {
		for (int i = 0; i < s.length(); i++) {
			if (chars.indexOf(s.charAt(i)) >= 0) {
				return i;
			}
		}
		return -1;
	}

	static List<String> readLines(File file) {
		List<String> lines = new ArrayList<String>();
		if (!file.exists()) {
			return lines;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(reader);
		}
		return lines;
	}

	static void save(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
