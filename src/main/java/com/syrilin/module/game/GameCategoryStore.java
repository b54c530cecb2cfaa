/*
 * Keeps a single GameCategory as JSON text in the app's default SharedPreferences under the key
 * "game_data", using fastjson to convert in both directions. saveGameCategory serializes the
 * object and writes it, and loadGameCategory reads the text back through loadGameDataJson and
 * parses it. When no text is stored, or the stored text is empty, loadGameDataJson substitutes a
 * JSON literal embedded in the class, so a load works before any save. The two sides share only
 * that preference key, and no call order is required.
 */
package com.syrilin.module.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.module.game.model.GameCategory;

/**
 * Has only static methods and no fields, so every call goes straight to preferences and nothing is
 * cached between calls. Two loads with no save between them parse the same text twice and give two
 * separately built objects. The fallback is applied on each read and never written back, so the
 * store stays empty until saveGameCategory runs. Until then, every load serves the bundled list.
 */
public class GameCategoryStore {
	/**
	 * Returns the stored category, the bundled default when nothing usable is stored, or null when
	 * anything inside the try throws. It gets its text only from loadGameDataJson, so changes to
	 * where or how the text is read belong there. Each call reparses the full string. A caller
	 * that loads repeatedly before any save therefore pays for parsing the large default literal
	 * every time.
	 */
	public static GameCategory loadGameCategory(Context context) {
		// Starts as null so that the catch path, which assigns nothing, falls through to return
		// null. The variable holds a parsed object only when parseObject completes without
		// throwing.
		GameCategory gameCategory = null;
		// The try covers both the preference read inside loadGameDataJson and the fastjson parse,
		// so an exception from either is caught here and never reaches the caller. One such case
		// is a ClassCastException, which SharedPreferences.getString throws if "game_data" holds a
		// non-string value. Another is a JSON syntax error in the stored text.
		try {
			// Trace for a first run: no "game_data" entry exists, so loadGameDataJson returns the
			// embedded literal. parseObject then builds a GameCategory from it, whose "list" array
			// holds 25 entries with sort values 1 through 25. After a save, this same line parses
			// whatever JSON.toJSONString produced instead. The serialized shape and the
			// GameCategory mapping must therefore stay compatible, or the round trip fails and
			// this method returns null.
			gameCategory = JSON.parseObject(loadGameDataJson(context), GameCategory.class);
		} catch (Exception e) {
			// Only prints the stack trace; nothing is rethrown, and the stored text is left as it
			// was. If the saved text cannot be parsed, every later call lands here and returns
			// null until saveGameCategory writes new text over it. The same happens on every
			// first-run load if the embedded literal is ever edited into invalid JSON.
			e.printStackTrace();
		}
		// Null signals a failed read or parse, so callers must check for it before touching the
		// result. A successful parse returns whatever object fastjson built from the text, even if
		// that text holds no entries.
		return gameCategory;
	}

	/**
	 * Serializes the category and writes it under the same "game_data" key the loader reads. The
	 * annotation stops lint from flagging apply(), which exists only from API level 9. The runtime
	 * check below keeps apply() off older devices, so the suppressed warning does not let the call
	 * run where the method is absent. JSON.toJSONString runs outside any try, so an exception
	 * while serializing propagates to the caller and nothing is written.
	 */
	@SuppressLint("NewApi")
	public static void saveGameCategory(Context context, GameCategory gameCategory) {
		// Gets the preferences through the same ApplicationUtils helper the loader calls, so the
		// write and the later read address one store. A save made through a different
		// SharedPreferences instance would not be seen by loadGameCategory.
		SharedPreferences preferences = ApplicationUtils.getDefaultPreferences(context);
		// SDK_INT > 8 selects API level 9 and above. Both branches write the identical key and
		// value and differ only in how the edit is committed. Any change to the key or to the
		// serialization must be made in both lines, and the key must also match the one read in
		// loadGameDataJson.
		if(Build.VERSION.SDK_INT > 8 ) {
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background. A loadGameCategory call right after this in the same process therefore
			// already sees the new text. apply() reports no result, so a failed disk write goes
			// unnoticed here.
			preferences.edit().putString("game_data", JSON.toJSONString(gameCategory)).apply();
		} else {
			// commit() writes on the calling thread and returns whether the write succeeded. That
			// boolean is ignored, so on these older devices the caller also learns nothing about a
			// failed write. When called from the main thread, this branch blocks it until the disk
			// write finishes.
			preferences.edit().putString("game_data", JSON.toJSONString(gameCategory)).commit();
		}
	}

	// Falls back to a bundled default game list when nothing has been stored yet
	private static String loadGameDataJson(Context context) {
		// Reads the key that saveGameCategory writes, with "" as the default. A missing entry and
		// a stored empty string therefore reach the check below as the same value and are handled
		// identically.
		String jsonData = ApplicationUtils.getDefaultPreferences(context).getString("game_data", "");
		// Written as "".equals(jsonData) so the test does not rely on jsonData being non-null. Any
		// non-empty text, valid JSON or not, skips the fallback and goes to the parser unchanged.
		// A stored value such as "{}" or malformed text is never replaced by the default.
		if("".equals(jsonData)) {
			// The fallback is one JSON object with four parts: a "response" block, a "list" array,
			// a "pageinfo" block, and a "topic" block whose "banner" array has five items. The
			// list holds 25 entries with sort values 1 to 25. Weight is 10 for the first ten
			// entries and 9 for the rest, fixed is 1 on every entry, and each softList holds
			// exactly one item. Some numeric-looking values, such as versionCode, totalDowns and
			// count, are JSON strings, while sid, minSDK and pagecount are numbers. GameCategory's
			// field types must accept each form as written.
			jsonData = "{\n" +
					"\t\"response\": {\n" +
					"\t\t\"code\": 200,\n" +
					"\t\t\"message\": \"\"\n" +
					"\t},\n" +
					"\t\"list\": [{\n" +
					"\t\t\"sort\": 1,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 49881,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"功夫熊猫\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.0.0\",\n" +
					"\t\t\t\"packageName\": \"com.netease.kfpanda3.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"49685\",\n" +
					"\t\t\t\"totalDowns\": \"2474\",\n" +
					"\t\t\t\"totaldowns\": \"2474\",\n" +
					"\t\t\t\"fileLength\": \"193.82MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-25\",\n" +
					"\t\t\t\"mark\": \"6.0\",\n" +
					"\t\t\t\"sUrl\": \"appgame/49881.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/49881.apk\",\n" +
					"\t\t\t\"icon\": \"http://img1.gamecenter.example/zhushouimg/img/logo/881/49881_1448419371.png?1448419371\",\n" +
					"\t\t\t\"oneword\": \"不负好莱坞之名，动作手游新王者！\",\n" +
					"\t\t\t\"recomIco\": 2,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"f40b187d81470aaf00a3e53dee58ff68\",\n" +
					"\t\t\t\"sLabel\": \"预下载\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=49881&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F49881.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/49881.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 2,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 174021,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2001,\n" +
					"\t\t\t\"category_title\": \"休闲益智\",\n" +
					"\t\t\t\"title\": \"开心消消乐\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.28\",\n" +
					"\t\t\t\"packageName\": \"com.happyelements.AndroidAnimal\",\n" +
					"\t\t\t\"versionCode\": \"28\",\n" +
					"\t\t\t\"totalDowns\": \"8647682\",\n" +
					"\t\t\t\"totaldowns\": \"8647682\",\n" +
					"\t\t\t\"fileLength\": \"31.64MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-13\",\n" +
					"\t\t\t\"mark\": \"8.3\",\n" +
					"\t\t\t\"sUrl\": \"appgame/174021.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/174021.apk\",\n" +
					"\t\t\t\"icon\": \"http://img4.gamecenter.example/zhushouimg/img/logo/21/174021_1433986029.png?1433986029\",\n" +
					"\t\t\t\"oneword\": \"宇宙超人气三消休闲游戏\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"d12428684ac5205ef3d6db9ec3e62e3d\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=174021&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F174021.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/174021.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 3,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 49841,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"新大主宰\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.4.0.0\",\n" +
					"\t\t\t\"packageName\": \"com.heitao.dzz.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"1400\",\n" +
					"\t\t\t\"totalDowns\": \"3266\",\n" +
					"\t\t\t\"totaldowns\": \"3266\",\n" +
					"\t\t\t\"fileLength\": \"132.48MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-24\",\n" +
					"\t\t\t\"mark\": \"6.0\",\n" +
					"\t\t\t\"sUrl\": \"appgame/49841.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/49841.apk\",\n" +
					"\t\t\t\"icon\": \"http://img5.gamecenter.example/zhushouimg/img/logo/841/49841_1448353316.jpg?1448353316\",\n" +
					"\t\t\t\"oneword\": \"大主宰正版IP授权卡牌手游\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"c948a06d3fe7441aab5dd9c25ab87a87\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=49841&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F49841.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/49841.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 4,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 74218,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2004,\n" +
					"\t\t\t\"category_title\": \"棋牌桌游\",\n" +
					"\t\t\t\"title\": \"单机斗地主\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.0.32\",\n" +
					"\t\t\t\"packageName\": \"com.platform.pclordxiayou\",\n" +
					"\t\t\t\"versionCode\": \"32\",\n" +
					"\t\t\t\"totalDowns\": \"12570316\",\n" +
					"\t\t\t\"totaldowns\": \"12570316\",\n" +
					"\t\t\t\"fileLength\": \"7.94MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-11\",\n" +
					"\t\t\t\"mark\": \"8.2\",\n" +
					"\t\t\t\"sUrl\": \"appgame/74218.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/74218.apk\",\n" +
					"\t\t\t\"icon\": \"http://img6.gamecenter.example/zhushouimg/img/logo/218/74218.png?20140915\",\n" +
					"\t\t\t\"oneword\": \"零流量畅玩的单机斗地主\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"1.6\",\n" +
					"\t\t\t\"minSDK\": 4,\n" +
					"\t\t\t\"certMd5\": \"e406adb27e8ac68767fffa2a4ade5e01\",\n" +
					"\t\t\t\"sLabel\": \"官方\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=74218&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F74218.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/74218.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 5,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 47373,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2007,\n" +
					"\t\t\t\"category_title\": \"角色扮演\",\n" +
					"\t\t\t\"title\": \"大话西游\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.1.11\",\n" +
					"\t\t\t\"packageName\": \"com.netease.dhxy.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"7\",\n" +
					"\t\t\t\"totalDowns\": \"270478\",\n" +
					"\t\t\t\"totaldowns\": \"270478\",\n" +
					"\t\t\t\"fileLength\": \"277.72MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-11\",\n" +
					"\t\t\t\"mark\": \"7.6\",\n" +
					"\t\t\t\"sUrl\": \"appgame/47373.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/47373.apk\",\n" +
					"\t\t\t\"icon\": \"http://img4.gamecenter.example/zhushouimg/img/logo/373/47373_1442280828.png?1442280828\",\n" +
					"\t\t\t\"oneword\": \"网易游戏出品 大话西游同名手游\",\n" +
					"\t\t\t\"recomIco\": 2,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"d99ca2ca0426666d164c802844500ff0\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=47373&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F47373.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/47373.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 6,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 45441,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2001,\n" +
					"\t\t\t\"category_title\": \"休闲益智\",\n" +
					"\t\t\t\"title\": \"捕鱼达人千炮版\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"2.07\",\n" +
					"\t\t\t\"packageName\": \"com.pokercity.bydrqp\",\n" +
					"\t\t\t\"versionCode\": \"7\",\n" +
					"\t\t\t\"totalDowns\": \"238100\",\n" +
					"\t\t\t\"totaldowns\": \"238100\",\n" +
					"\t\t\t\"fileLength\": \"14.85MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-10-21\",\n" +
					"\t\t\t\"mark\": \"7.5\",\n" +
					"\t\t\t\"sUrl\": \"appgame/45441.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/45441.apk\",\n" +
					"\t\t\t\"icon\": \"http://img1.gamecenter.example/zhushouimg/img/logo/441/45441_1433820359.png?1433820359\",\n" +
					"\t\t\t\"oneword\": \"百万话费大赠送，海量金币免费领！ \",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"38619807a325b15a4d4aa78a99a5a0c0\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=45441&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F45441.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/45441.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 7,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 44245,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"梦幻西游\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.51.0\",\n" +
					"\t\t\t\"packageName\": \"com.netease.my.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"10510\",\n" +
					"\t\t\t\"totalDowns\": \"10980487\",\n" +
					"\t\t\t\"totaldowns\": \"10980487\",\n" +
					"\t\t\t\"fileLength\": \"297.68MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-23\",\n" +
					"\t\t\t\"mark\": \"8.2\",\n" +
					"\t\t\t\"sUrl\": \"appgame/44245.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/44245.apk\",\n" +
					"\t\t\t\"icon\": \"http://img6.gamecenter.example/zhushouimg/img/logo/245/44245_1438324800.png?1438324800\",\n" +
					"\t\t\t\"oneword\": \"许你不缩水的梦幻之旅\",\n" +
					"\t\t\t\"recomIco\": 4,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"5bfe0ebb1fb724576c7df07e96113f76\",\n" +
					"\t\t\t\"sLabel\": \"火爆\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=44245&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F44245.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/44245.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 8,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 45151,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2004,\n" +
					"\t\t\t\"category_title\": \"棋牌桌游\",\n" +
					"\t\t\t\"title\": \"单机斗地主\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.2.2\",\n" +
					"\t\t\t\"packageName\": \"com.longkoo.djddz\",\n" +
					"\t\t\t\"versionCode\": \"10\",\n" +
					"\t\t\t\"totalDowns\": \"12005916\",\n" +
					"\t\t\t\"totaldowns\": \"12005916\",\n" +
					"\t\t\t\"fileLength\": \"11.63MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-10-27\",\n" +
					"\t\t\t\"mark\": \"7.9\",\n" +
					"\t\t\t\"sUrl\": \"appgame/45151.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/45151.apk\",\n" +
					"\t\t\t\"icon\": \"http://img2.gamecenter.example/zhushouimg/img/logo/151/45151_1431567016.png?1431567016\",\n" +
					"\t\t\t\"oneword\": \"零流量又超好玩的单机斗地主\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"a7527de3acea6cbec4c0491abb72ca27\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=45151&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F45151.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/45151.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 9,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 45528,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2007,\n" +
					"\t\t\t\"category_title\": \"角色扮演\",\n" +
					"\t\t\t\"title\": \"花千骨(赵丽颖代言)\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.5.2\",\n" +
					"\t\t\t\"packageName\": \"com.skymoons.hqg.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"152\",\n" +
					"\t\t\t\"totalDowns\": \"11413103\",\n" +
					"\t\t\t\"totaldowns\": \"11413103\",\n" +
					"\t\t\t\"fileLength\": \"265.16MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-19\",\n" +
					"\t\t\t\"mark\": \"8.5\",\n" +
					"\t\t\t\"sUrl\": \"appgame/45528.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/45528.apk\",\n" +
					"\t\t\t\"icon\": \"http://img5.gamecenter.example/zhushouimg/img/logo/528/45528_1447125374.png?1447125374\",\n" +
					"\t\t\t\"oneword\": \"《花千骨》正式授权改编同名手游\",\n" +
					"\t\t\t\"recomIco\": 4,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"d5daa8b6255ec56daf6e2543de3746fa\",\n" +
					"\t\t\t\"sLabel\": \"热门\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=45528&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F45528.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/45528.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 10,\n" +
					"\t\t\"weight\": 10,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 97504,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2001,\n" +
					"\t\t\t\"category_title\": \"休闲益智\",\n" +
					"\t\t\t\"title\": \"PopStar！消灭星星官方正版\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"4.3.2\",\n" +
					"\t\t\t\"packageName\": \"com.starpuzzle.popstar\",\n" +
					"\t\t\t\"versionCode\": \"432\",\n" +
					"\t\t\t\"totalDowns\": \"5930791\",\n" +
					"\t\t\t\"totaldowns\": \"5930791\",\n" +
					"\t\t\t\"fileLength\": \"10.75MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-04\",\n" +
					"\t\t\t\"mark\": \"7.8\",\n" +
					"\t\t\t\"sUrl\": \"appgame/97504.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/97504.apk\",\n" +
					"\t\t\t\"icon\": \"http://img4.gamecenter.example/zhushouimg/img/logo/504/97504.png?20140915\",\n" +
					"\t\t\t\"oneword\": \"创意消除游戏 超过3亿玩家的共同选择\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"291f1cbfc21599601eed0172086134bc\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=97504&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F97504.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/97504.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 11,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 147879,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"刀塔传奇\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"4.1.18\",\n" +
					"\t\t\t\"packageName\": \"sh.lilith.dgame.yiwan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"62768\",\n" +
					"\t\t\t\"totalDowns\": \"253420\",\n" +
					"\t\t\t\"totaldowns\": \"253420\",\n" +
					"\t\t\t\"fileLength\": \"250.42MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-18\",\n" +
					"\t\t\t\"mark\": \"8.4\",\n" +
					"\t\t\t\"sUrl\": \"appgame/147879.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/147879.apk\",\n" +
					"\t\t\t\"icon\": \"http://img2.gamecenter.example/zhushouimg/img/logo/879/147879_1427770538.png?1427770538\",\n" +
					"\t\t\t\"oneword\": \"最具人气的国民动作卡牌手游大作！\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"4e1202f5f05970464ae75d451e91d643\",\n" +
					"\t\t\t\"sLabel\": \"热门\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=147879&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F147879.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/147879.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 12,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 40473,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2003,\n" +
					"\t\t\t\"category_title\": \"动作冒险\",\n" +
					"\t\t\t\"title\": \"熊出没之熊大快跑\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"2.1.7\",\n" +
					"\t\t\t\"packageName\": \"com.joym.xiongdakuaipao\",\n" +
					"\t\t\t\"versionCode\": \"34\",\n" +
					"\t\t\t\"totalDowns\": \"21815137\",\n" +
					"\t\t\t\"totaldowns\": \"21815137\",\n" +
					"\t\t\t\"fileLength\": \"49.60MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-10\",\n" +
					"\t\t\t\"mark\": \"8.1\",\n" +
					"\t\t\t\"sUrl\": \"appgame/40473.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/40473.apk\",\n" +
					"\t\t\t\"icon\": \"http://img1.gamecenter.example/zhushouimg/img/logo/473/40473_1447040498.png?1447040498\",\n" +
					"\t\t\t\"oneword\": \"2015 和熊大一起来奔跑吧！\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"e74fa57d83a55dd7abe162488eae741e\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=40473&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F40473.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/40473.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 13,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 48742,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"究极数码暴龙\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.0.3\",\n" +
					"\t\t\t\"packageName\": \"me.gztfgame.mx.three.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"5\",\n" +
					"\t\t\t\"totalDowns\": \"20153\",\n" +
					"\t\t\t\"totaldowns\": \"20153\",\n" +
					"\t\t\t\"fileLength\": \"78.09MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-10\",\n" +
					"\t\t\t\"mark\": \"7.7\",\n" +
					"\t\t\t\"sUrl\": \"appgame/48742.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/48742.apk\",\n" +
					"\t\t\t\"icon\": \"http://img5.gamecenter.example/zhushouimg/img/logo/742/48742_1445911154.png?1445911154\",\n" +
					"\t\t\t\"oneword\": \"高度还原亿万粉丝的童年回忆\",\n" +
					"\t\t\t\"recomIco\": 2,\n" +
					"\t\t\t\"sysIng\": \"3.0\",\n" +
					"\t\t\t\"minSDK\": 11,\n" +
					"\t\t\t\"certMd5\": \"4d7d6d168a4a521e33a39fb4f30b365a\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=48742&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F48742.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/48742.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 14,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 45877,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2004,\n" +
					"\t\t\t\"category_title\": \"棋牌桌游\",\n" +
					"\t\t\t\"title\": \"全民炸翻天\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.0.0020\",\n" +
					"\t\t\t\"packageName\": \"com.icloud.game.qwzjh\",\n" +
					"\t\t\t\"versionCode\": \"20150818\",\n" +
					"\t\t\t\"totalDowns\": \"85509\",\n" +
					"\t\t\t\"totaldowns\": \"85509\",\n" +
					"\t\t\t\"fileLength\": \"9.98MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-16\",\n" +
					"\t\t\t\"mark\": \"6.8\",\n" +
					"\t\t\t\"sUrl\": \"appgame/45877.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/45877.apk\",\n" +
					"\t\t\t\"icon\": \"http://img4.gamecenter.example/zhushouimg/img/logo/877/45877_1437730421.png?1437730421\",\n" +
					"\t\t\t\"oneword\": \"最火爆、最刺激、最简单、最爽的棋牌游戏\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"291f1cbfc21599601eed0172086134bc\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=45877&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F45877.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/45877.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 15,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 40495,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2007,\n" +
					"\t\t\t\"category_title\": \"角色扮演\",\n" +
					"\t\t\t\"title\": \"全民奇迹\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.7.0\",\n" +
					"\t\t\t\"packageName\": \"com.tianmashikong.qmqj.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"170\",\n" +
					"\t\t\t\"totalDowns\": \"552230\",\n" +
					"\t\t\t\"totaldowns\": \"552230\",\n" +
					"\t\t\t\"fileLength\": \"325.84MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-18\",\n" +
					"\t\t\t\"mark\": \"7.2\",\n" +
					"\t\t\t\"sUrl\": \"appgame/40495.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/40495.apk\",\n" +
					"\t\t\t\"icon\": \"http://img5.gamecenter.example/zhushouimg/img/logo/495/40495_1418192113.png?1418192113\",\n" +
					"\t\t\t\"oneword\": \"国民手游全民奇迹热血来袭\",\n" +
					"\t\t\t\"recomIco\": 4,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"85b503d46010d8e2862ebda934d1f26c\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=40495&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F40495.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/40495.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 16,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 131596,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2003,\n" +
					"\t\t\t\"category_title\": \"动作冒险\",\n" +
					"\t\t\t\"title\": \"地铁跑酷(肯尼亚)\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"2.40.0\",\n" +
					"\t\t\t\"packageName\": \"com.kiloo.subwaysurf\",\n" +
					"\t\t\t\"versionCode\": \"87\",\n" +
					"\t\t\t\"totalDowns\": \"12050222\",\n" +
					"\t\t\t\"totaldowns\": \"12050222\",\n" +
					"\t\t\t\"fileLength\": \"47.50MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-12\",\n" +
					"\t\t\t\"mark\": \"8.4\",\n" +
					"\t\t\t\"sUrl\": \"appgame/131596.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/131596.apk\",\n" +
					"\t\t\t\"icon\": \"http://img5.gamecenter.example/zhushouimg/img/logo/596/131596_1445507266.png?1445507266\",\n" +
					"\t\t\t\"oneword\": \"史上最经典最时尚的3D跑酷手游！\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3.3\",\n" +
					"\t\t\t\"minSDK\": 10,\n" +
					"\t\t\t\"certMd5\": \"492e1fefad995534e9569be2a0e889dc\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=131596&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F131596.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/131596.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 17,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 40255,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"乱斗西游2\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.0.42\",\n" +
					"\t\t\t\"packageName\": \"com.netease.ldxy.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"42\",\n" +
					"\t\t\t\"totalDowns\": \"801226\",\n" +
					"\t\t\t\"totaldowns\": \"801226\",\n" +
					"\t\t\t\"fileLength\": \"269.81MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-18\",\n" +
					"\t\t\t\"mark\": \"8.6\",\n" +
					"\t\t\t\"sUrl\": \"appgame/40255.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/40255.apk\",\n" +
					"\t\t\t\"icon\": \"http://img1.gamecenter.example/zhushouimg/img/logo/255/40255_1438753080.png?1438753080\",\n" +
					"\t\t\t\"oneword\": \"革命性动作手游 重探尘封西游之谜\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"b4ad049134503bae5abaaeff878ca334\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=40255&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F40255.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/40255.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 18,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 48604,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2008,\n" +
					"\t\t\t\"category_title\": \"体育竞速\",\n" +
					"\t\t\t\"title\": \"极品狂飙\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.01.3\",\n" +
					"\t\t\t\"packageName\": \"com.pook.race.ch1071\",\n" +
					"\t\t\t\"versionCode\": \"30\",\n" +
					"\t\t\t\"totalDowns\": \"11000\",\n" +
					"\t\t\t\"totaldowns\": \"11000\",\n" +
					"\t\t\t\"fileLength\": \"13.54MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-11\",\n" +
					"\t\t\t\"mark\": \"6.0\",\n" +
					"\t\t\t\"sUrl\": \"appgame/48604.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/48604.apk\",\n" +
					"\t\t\t\"icon\": \"http://img4.gamecenter.example/zhushouimg/img/logo/604/48604_1445419850.png?1445419850\",\n" +
					"\t\t\t\"oneword\": \"最爽赛车游戏来袭—卡车、超跑大乱斗！\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"c88d7e93ab27a31021f2553e3fa256ca\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=48604&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F48604.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/48604.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 19,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 40216,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"天龙八部3D\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.195.0.0\",\n" +
					"\t\t\t\"packageName\": \"com.cyou.cx.mtlbb.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"16827136\",\n" +
					"\t\t\t\"totalDowns\": \"7271983\",\n" +
					"\t\t\t\"totaldowns\": \"7271983\",\n" +
					"\t\t\t\"fileLength\": \"198.99MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-25\",\n" +
					"\t\t\t\"mark\": \"7.3\",\n" +
					"\t\t\t\"sUrl\": \"appgame/40216.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/40216.apk\",\n" +
					"\t\t\t\"icon\": \"http://img2.gamecenter.example/zhushouimg/img/logo/216/40216_1448417814.png?1448417814\",\n" +
					"\t\t\t\"oneword\": \"打造立体化武侠新世界\",\n" +
					"\t\t\t\"recomIco\": 4,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"1872cad275369504f27aefb95288ad9b\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=40216&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F40216.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/40216.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 20,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 44934,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2001,\n" +
					"\t\t\t\"category_title\": \"休闲益智\",\n" +
					"\t\t\t\"title\": \"开心捕鱼3(单机版)\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.8.0\",\n" +
					"\t\t\t\"packageName\": \"com.fareast.kxbyttsjb.ttff\",\n" +
					"\t\t\t\"versionCode\": \"180\",\n" +
					"\t\t\t\"totalDowns\": \"5177956\",\n" +
					"\t\t\t\"totaldowns\": \"5177956\",\n" +
					"\t\t\t\"fileLength\": \"7.21MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-09-22\",\n" +
					"\t\t\t\"mark\": \"7.6\",\n" +
					"\t\t\t\"sUrl\": \"appgame/44934.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/44934.apk\",\n" +
					"\t\t\t\"icon\": \"http://img6.gamecenter.example/zhushouimg/img/logo/934/44934_1429496781.png?1429496781\",\n" +
					"\t\t\t\"oneword\": \"新世代超级捕鱼大作\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"03e33b4adb4904798bc86b3781e39707\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=44934&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F44934.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/44934.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 21,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 46786,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2009,\n" +
					"\t\t\t\"category_title\": \"模拟经营\",\n" +
					"\t\t\t\"title\": \"COK列王的纷争\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.1.16\",\n" +
					"\t\t\t\"packageName\": \"com.hcg.cok.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"123\",\n" +
					"\t\t\t\"totalDowns\": \"35394\",\n" +
					"\t\t\t\"totaldowns\": \"35394\",\n" +
					"\t\t\t\"fileLength\": \"51.09MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-24\",\n" +
					"\t\t\t\"mark\": \"7.7\",\n" +
					"\t\t\t\"sUrl\": \"appgame/46786.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/46786.apk\",\n" +
					"\t\t\t\"icon\": \"http://img5.gamecenter.example/zhushouimg/img/logo/786/46786_1440041981.png?1440041981\",\n" +
					"\t\t\t\"oneword\": \"梦幻般场景 史诗级战争\",\n" +
					"\t\t\t\"recomIco\": 2,\n" +
					"\t\t\t\"sysIng\": \"2.3.3\",\n" +
					"\t\t\t\"minSDK\": 10,\n" +
					"\t\t\t\"certMd5\": \"2e8ec01afc5c293db6e7c105860a5ad8\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=46786&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F46786.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/46786.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 22,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 45695,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2004,\n" +
					"\t\t\t\"category_title\": \"棋牌桌游\",\n" +
					"\t\t\t\"title\": \"欢乐斗地主\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.7.3\",\n" +
					"\t\t\t\"packageName\": \"com.i3game.hlddz\",\n" +
					"\t\t\t\"versionCode\": \"73\",\n" +
					"\t\t\t\"totalDowns\": \"186898\",\n" +
					"\t\t\t\"totaldowns\": \"186898\",\n" +
					"\t\t\t\"fileLength\": \"10.20MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-16\",\n" +
					"\t\t\t\"mark\": \"7.8\",\n" +
					"\t\t\t\"sUrl\": \"appgame/45695.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/45695.apk\",\n" +
					"\t\t\t\"icon\": \"http://img4.gamecenter.example/zhushouimg/img/logo/695/45695_1436420619.png?1436420619\",\n" +
					"\t\t\t\"oneword\": \"全国最多人玩的棋牌游戏斗地主\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"d30e90f823ddaa748c160b861c3fd587\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=45695&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F45695.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/45695.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 23,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 45552,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"火影忍者\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"2.1.0\",\n" +
					"\t\t\t\"packageName\": \"com.game.noah.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"17\",\n" +
					"\t\t\t\"totalDowns\": \"299321\",\n" +
					"\t\t\t\"totaldowns\": \"299321\",\n" +
					"\t\t\t\"fileLength\": \"108.23MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-19\",\n" +
					"\t\t\t\"mark\": \"8.1\",\n" +
					"\t\t\t\"sUrl\": \"appgame/45552.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/45552.apk\",\n" +
					"\t\t\t\"icon\": \"http://img6.gamecenter.example/zhushouimg/img/logo/552/45552_1435047184.png?1435047184\",\n" +
					"\t\t\t\"oneword\": \"唯一获得日方正版授权的卡牌手游\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"67c3d23c5a668796ba45f142e2fb22da\",\n" +
					"\t\t\t\"sLabel\": \"热门\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=45552&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F45552.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/45552.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 24,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 44265,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2001,\n" +
					"\t\t\t\"category_title\": \"休闲益智\",\n" +
					"\t\t\t\"title\": \"天天捕鱼赢话费HD\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"2.6\",\n" +
					"\t\t\t\"packageName\": \"com.fishgame2.qukong\",\n" +
					"\t\t\t\"versionCode\": \"26\",\n" +
					"\t\t\t\"totalDowns\": \"155614\",\n" +
					"\t\t\t\"totaldowns\": \"155614\",\n" +
					"\t\t\t\"fileLength\": \"22.80MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-10-28\",\n" +
					"\t\t\t\"mark\": \"7.5\",\n" +
					"\t\t\t\"sUrl\": \"appgame/44265.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/44265.apk\",\n" +
					"\t\t\t\"icon\": \"http://img6.gamecenter.example/zhushouimg/img/logo/265/44265_1427269158.png?1427269158\",\n" +
					"\t\t\t\"oneword\": \"单机捕鱼欢乐多，全民竞技捕鱼赢话费。\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.3\",\n" +
					"\t\t\t\"minSDK\": 9,\n" +
					"\t\t\t\"certMd5\": \"9ac67ded6701e604c377131afc592168\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=44265&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F44265.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/44265.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}, {\n" +
					"\t\t\"sort\": 25,\n" +
					"\t\t\"weight\": 9,\n" +
					"\t\t\"fixed\": 1,\n" +
					"\t\t\"softList\": [{\n" +
					"\t\t\t\"sid\": 46784,\n" +
					"\t\t\t\"type_id\": 18,\n" +
					"\t\t\t\"category_id\": 2002,\n" +
					"\t\t\t\"category_title\": \"网络游戏\",\n" +
					"\t\t\t\"title\": \"拳皇97OL\",\n" +
					"\t\t\t\"ishot\": 0,\n" +
					"\t\t\t\"version\": \"1.3.1\",\n" +
					"\t\t\t\"packageName\": \"com.ledo.kof97ol.az.ewan.sdk2345\",\n" +
					"\t\t\t\"versionCode\": \"31\",\n" +
					"\t\t\t\"totalDowns\": \"352375\",\n" +
					"\t\t\t\"totaldowns\": \"352375\",\n" +
					"\t\t\t\"fileLength\": \"142.36MB\",\n" +
					"\t\t\t\"publicDate\": \"2015-11-05\",\n" +
					"\t\t\t\"mark\": \"7.9\",\n" +
					"\t\t\t\"sUrl\": \"appgame/46784.apk\",\n" +
					"\t\t\t\"url\": \"http://apps.gamecenter.example/appgame/46784.apk\",\n" +
					"\t\t\t\"icon\": \"http://img3.gamecenter.example/zhushouimg/img/logo/784/46784_1440041025.png?1440041025\",\n" +
					"\t\t\t\"oneword\": \"感受最顶级的画质！享受最独特的玩法体验！\",\n" +
					"\t\t\t\"recomIco\": 0,\n" +
					"\t\t\t\"sysIng\": \"2.2\",\n" +
					"\t\t\t\"minSDK\": 8,\n" +
					"\t\t\t\"certMd5\": \"973f005bb35f6018b30b435851be53e4\",\n" +
					"\t\t\t\"sLabel\": \"\",\n" +
					"\t\t\t\"isAd\": 1,\n" +
					"\t\t\t\"downUrl\": \"http://market.gamecenter.example/index.php?c=web&d=down&softId=46784&p=1&q=dh_app&uri=http%3A%2F%2Fapps.gamecenter.example%2Fappgame%2F46784.apk\",\n" +
					"\t\t\t\"detailUrl\": \"http://market.gamecenter.example/m/game/46784.html?q=dh_app\"\n" +
					"\t\t}]\n" +
					"\t}],\n" +
					"\t\"pageinfo\": {\n" +
					"\t\t\"count\": \"434\",\n" +
					"\t\t\"pagecount\": 18,\n" +
					"\t\t\"page\": 1\n" +
					"\t},\n" +
					"\t\"topic\": {\n" +
					"\t\t\"banner\": [{\n" +
					"\t\t\t\"topicId\": 265,\n" +
					"\t\t\t\"softId\": 48218,\n" +
					"\t\t\t\"type\": \"web\",\n" +
					"\t\t\t\"title\": \"冒险岛\",\n" +
					"\t\t\t\"img_url\": \"http://img2.gamecenter.example/zhushouimg/img/topic/2015/1014/1417441982.jpg\",\n" +
					"\t\t\t\"template\": 0,\n" +
					"\t\t\t\"third_url\": \"http://market.gamecenter.example/m/game/48218.html?p=3&q=m_gf\",\n" +
					"\t\t\t\"push_img_url\": \"\"\n" +
					"\t\t}, {\n" +
					"\t\t\t\"topicId\": 264,\n" +
					"\t\t\t\"softId\": 48353,\n" +
					"\t\t\t\"type\": \"web\",\n" +
					"\t\t\t\"title\": \"云中歌\",\n" +
					"\t\t\t\"img_url\": \"http://img3.gamecenter.example/zhushouimg/img/topic/2015/1014/1418492829.jpg\",\n" +
					"\t\t\t\"template\": 0,\n" +
					"\t\t\t\"third_url\": \"http://market.gamecenter.example/m/game/48353.html?p=3&q=m_gf\",\n" +
					"\t\t\t\"push_img_url\": \"\"\n" +
					"\t\t}, {\n" +
					"\t\t\t\"topicId\": 242,\n" +
					"\t\t\t\"softId\": 44245,\n" +
					"\t\t\t\"type\": \"web\",\n" +
					"\t\t\t\"title\": \"梦幻西游\",\n" +
					"\t\t\t\"img_url\": \"http://img4.gamecenter.example/zhushouimg/img/topic/2015/1014/1419423932.jpg\",\n" +
					"\t\t\t\"template\": 0,\n" +
					"\t\t\t\"third_url\": \"http://market.gamecenter.example/m/game/44245.html\",\n" +
					"\t\t\t\"push_img_url\": \"\"\n" +
					"\t\t}, {\n" +
					"\t\t\t\"topicId\": 243,\n" +
					"\t\t\t\"softId\": 45528,\n" +
					"\t\t\t\"type\": \"web\",\n" +
					"\t\t\t\"title\": \"花千骨\",\n" +
					"\t\t\t\"img_url\": \"http://img6.gamecenter.example/zhushouimg/img/topic/2015/0805/1932031407.jpg\",\n" +
					"\t\t\t\"template\": 0,\n" +
					"\t\t\t\"third_url\": \"http://market.gamecenter.example/m/game/45528.html\",\n" +
					"\t\t\t\"push_img_url\": \"\"\n" +
					"\t\t}, {\n" +
					"\t\t\t\"topicId\": 244,\n" +
					"\t\t\t\"softId\": 40216,\n" +
					"\t\t\t\"type\": \"web\",\n" +
					"\t\t\t\"title\": \"天龙八部3D\",\n" +
					"\t\t\t\"img_url\": \"http://img6.gamecenter.example/zhushouimg/img/topic/2015/0717/1431251631.jpg\",\n" +
					"\t\t\t\"template\": 0,\n" +
					"\t\t\t\"third_url\": \"http://market.gamecenter.example/m/game/40216.html\",\n" +
					"\t\t\t\"push_img_url\": \"\"\n" +
					"\t\t}]\n" +
					"\t}\n" +
					"}";
		}
		// Returns either the stored text unchanged or the embedded default. The default is not
		// written to preferences here, so the next call repeats the same check and substitution
		// until a save stores real text. The literal is built from escaped quotes, tabs and
		// newlines joined with +. Any edit to it must keep the whole result valid JSON, since
		// loadGameCategory turns a syntax error into a null return.
		return jsonData;
	}
}
