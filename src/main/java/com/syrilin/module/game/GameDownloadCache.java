/*
 * Keeps one static list of downloaded .apk entries, filled from the downloads content provider and
 * then kept in step by the add, remove and status-update calls. getDownloadedGames returns that
 * list itself, so later edits and clearCache show through any reference already handed out. After
 * clearCache, the next read queries the provider again.
 */
package com.syrilin.module.game;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.syrilin.downloadprovider.downloads.DownloadsContract;
import com.syrilin.module.game.model.GameDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存当前已下载的游戏
 */
public class GameDownloadCache {

    private static List<GameDownloadInfo> cache = null;

    /**
     * 返回缓存中的已下载app
     */
    public static List<GameDownloadInfo> getDownloadedGames(Context context) {
        // An empty list counts as not loaded, so with no .apk downloads each call queries the
        // provider again.
        if (cache == null || cache.isEmpty()) {
            cache = loadDownloads(context, cache);
        }
        return cache;
    }

    /**
     * The parameter shadows the field: an existing list is cleared and refilled in place,
     * otherwise a new one is made.
     */
    private static List<GameDownloadInfo> loadDownloads(Context context,
            List<GameDownloadInfo> cache) {
        String[] projection = new String[] {
                "_id",
                "title",
                "status",
                "uri",
                "mimetype"
        };
        if (cache == null) {
            cache = new ArrayList<GameDownloadInfo>();
        } else {
            cache.clear();
        }
        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(
                    DownloadsContract.ALL_DOWNLOADS_URI, projection, null, null, null);
            cur.moveToFirst();

            while (!cur.isAfterLast()) {
                String url = cur.getString(cur.getColumnIndex("uri"));
                // Only rows whose uri ends in ".apk" are kept; all other downloads are skipped.
                if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    int status = cur.getInt(cur.getColumnIndex("status"));
                    GameDownloadInfo game = new GameDownloadInfo(url, status);
                    cache.add(game);
                }
                cur.moveToNext();
            }
        } catch (Exception e) {
            // A failure is printed and the rows read so far are returned.
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return cache;
    }

    public static void clearCache() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    /**
     * Removes only the first match and returns false for an empty cache or an empty uri, so
     * callers skip a refresh.
     */
    public static boolean removeGame(String uri) {
        boolean result = false;
        if (cache != null && !cache.isEmpty() && !TextUtils.isEmpty(uri)) {
            for (int i = 0; i < cache.size(); i++) {
                GameDownloadInfo game = cache.get(i);
                if (game != null && uri.equals(game.getUrl())) {
                    cache.remove(i);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean addGame(String uri, int status) {
        // A url already present returns false and keeps its old status.
        boolean result = true;
        // A list started here holds just this entry, and because it is not empty,
        // getDownloadedGames will not query the provider afterwards.
        if (cache == null) {
            cache = new ArrayList<GameDownloadInfo>();
        }
        int i = 0;
        for (; i < cache.size(); i++) {
            GameDownloadInfo game = cache.get(i);
            if (game != null && uri.equals(game.getUrl())) {
                result = false;
                break;
            }
        }
        if (result) {
            GameDownloadInfo game = new GameDownloadInfo(uri, status);
            cache.add(game);
        }
        return result;
    }

    /**
     * Returns true only when the status actually changes, so repeating the same status causes no
     * refresh.
     */
    public static boolean updateGameStatus(String uri, int status) {
        boolean result = false;
        if (cache != null && !TextUtils.isEmpty(uri)) {
            for (int i = 0; i < cache.size(); i++) {
                GameDownloadInfo game = cache.get(i);
                if (game != null && uri.equals(game.getUrl()) && status != game.getStatus()) {
                    game.setStatus(status);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
