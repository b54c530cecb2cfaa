package com.syrilin.module.game;

import com.syrilin.common.http.HttpClient2;
import com.syrilin.common.http.HttpParams;

/**
 * 游戏中心接口
 */
class GameApi {
    static final String RECOMMEND_URL = "http://market.gamecenter.example/index.php";

    /**
     * 请求推荐游戏的第page页，结果交给request(GameListCallback)
     */
    static void loadRecommend(GameListCallback request, int page) {
        HttpParams params = new HttpParams();
        params.put("c", "api");
        params.put("d", "recommend");
        params.put("q", "dh_app");
        params.put("page", String.valueOf(page));
        try {
            HttpClient2.getInstance().request(RECOMMEND_URL, params, request);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
