/*
 * Loads, refreshes and saves the data shown on the home navigation page. Local data comes from
 * mergeNavBean, which reads a saved JSON file or, when that is empty, a bundled asset;
 * loadCachedRecommend separately builds the recommend and recommendpic sections from preferences,
 * with built-in JSON fallbacks. resolveLocalData posts the merged local result to the handler as
 * message 1. fetchNavData sends each section's cid and v to the server. parseResponse merges a
 * response body into mergedBean, flags changed sections with shouldRefresh, posts message 2 to the
 * fragment, and writes the result back through saveNavBean. The cachedBean field supplies fallback
 * recommend sections at every step.
 */
package com.syrilin.module.home.indexpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.syrilin.DaohangApplication;
import com.syrilin.common.http.HttpCallback;
import com.syrilin.common.http.HttpClient2;
import com.syrilin.common.http.HttpParams;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.LogUtils;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.syrilin.module.home.indexpage.model.NavSite;
import com.syrilin.module.home.indexpage.model.NavSiteWrapper;
import com.pelvivia.log.Statistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class IndexPageDataResolver {

    /**
     * Shared by all instances and created lazily by getPreferences from whichever context reaches
     * it first; later contexts are ignored.
     */
    private static SharedPreferences mPref;

    private NavDataHandler handler;
    protected NavBean resolvedBean; //已解析的数据
    protected NavBean cachedBean; //缓存的原始数据
    /**
     * Built on the first parseResponse call and reused on later calls, so each response is
     * compared against, and merged into, the same object. Setting it to null through setMergedBean
     * makes the next response rebuild it from disk.
     */
    private NavBean mergedBean;

    public void setHandler(NavDataHandler handler) {
        this.handler = handler;
    }

    public NavDataHandler getHandler() {
        return handler;
    }

    public void setResolvedBean(NavBean resolvedBean) {
        this.resolvedBean = resolvedBean;
    }

    /**
     * 读取本地缓存数据
     *
     * @param context
     */
    public void resolveLocalData(Context context) {
        // The merge passes cachedBean, so recommend and recommendpic are taken from the file only
        // when cachedBean lacks them. Without a handler the result is only stored in resolvedBean.
        long start = System.currentTimeMillis();
        NavBean bean = mergeNavBean(context, cachedBean);
        setResolvedBean(bean);
        LogUtils.log("IndexPageController", "resolveLocalData : " + (System.currentTimeMillis() - start));
        if (handler != null) {
            handler.sendMessage(handler
                    .obtainMessage(1, resolvedBean));
        }
    }


    /**
     * 执行HTTP请求
     */
    public synchronized void loadData(final IndexHomeFragment fragment, NavBean existBean) {
        // When no network is available nothing is requested and no callback fires. The fragment's
        // activity is the context, and the callback is tied to this resolver and fragment. The
        // lock on this instance covers only issuing the request, not the later response.
        if (ApplicationUtils.isNetworkAvailable(false)) {
            fetchNavData(fragment.getActivity(), existBean, cachedBean,
                    new NavDataCallback(this, NavBean.class, fragment));
        }
    }

    /**
     * 合并更新成功的数据
     * 并缓存数据到本地
     *
     * @param data     最终结果
     * @param fragment
     */
    public void parseResponse(String data, final IndexHomeFragment fragment) {
        FragmentActivity context = fragment.getActivity();
        try {
            if (null != data) {
                // A malformed body throws JSONException here; it is caught at the end and reported
                // as a statistics event.
                NavBean recieveBean = JSON.parseObject(data, NavBean.class);
                if (null != recieveBean) {
                    // Reading disk only once means a second response sees the sections the first
                    // one already replaced, not the stored file.
                    if (mergedBean == null) {//只有第一次回调的时候执行
                        mergedBean = IndexPageDataResolver.mergeNavBean(
                                context, cachedBean);
                    }

                    if (null != mergedBean) {
                        //recommend更新显示
                        if (recieveBean.recommend != null
                                && recieveBean.recommend.v != null
                                && cachedBean != null && cachedBean.recommend != null
                                && !recieveBean.recommend.v.equals(cachedBean.recommend.v)) {
                            // recommend is compared against cachedBean's v, not mergedBean's. For
                            // example, cached v 5 and received v 6 replaces the section and flags
                            // it; received v 5 falls to the last branch.
                            mergedBean.recommend = recieveBean.recommend;
                            mergedBean.recommend.shouldRefresh = true;
                        } else if (recieveBean.recommend != null && recieveBean.recommend.data != null
                                && recieveBean.recommend.data.size() > 0
                                && recieveBean.recommend.v != null
                                && (cachedBean == null || cachedBean.recommend == null)) {
                            // With no cached recommend, the received section is taken only if it
                            // carries a v and a non-empty data list. An empty list never replaces
                            // what mergedBean holds.
                            mergedBean.recommend = recieveBean.recommend;
                            mergedBean.recommend.shouldRefresh = true;
                        } else {
                            // The section mergedBean already holds is kept; only its flag is
                            // cleared, so the view does not redraw it.
                            if (mergedBean.recommend != null) {
                                mergedBean.recommend.shouldRefresh = false;
                            }
                        }
                        //recommendpic更新显示
                        if (recieveBean.recommendpic != null
                                && recieveBean.recommendpic.v != null
                                && cachedBean != null && cachedBean.recommendpic != null
                                && !recieveBean.recommendpic.v.equals(cachedBean.recommendpic.v)) {
                            // Same three-way rule as recommend: compare with cachedBean's v, else
                            // accept a non-empty list when nothing is cached, else clear the flag.
                            mergedBean.recommendpic = recieveBean.recommendpic;
                            mergedBean.recommendpic.shouldRefresh = true;
                        } else if (recieveBean.recommendpic != null && recieveBean.recommendpic.data != null
                                && recieveBean.recommendpic.data.size() > 0
                                && recieveBean.recommendpic.v != null
                                && (cachedBean == null || cachedBean.recommendpic == null)) {
                            mergedBean.recommendpic = recieveBean.recommendpic;
                            mergedBean.recommendpic.shouldRefresh = true;
                        } else {
                            if (mergedBean.recommendpic != null) {
                                mergedBean.recommendpic.shouldRefresh = false;
                            }
                        }
                        //轮播
                        if (recieveBean.banner != null && recieveBean.banner.v != null
                                && (mergedBean.banner == null
                                || !recieveBean.banner.v.equals(mergedBean.banner.v))) {
                            // banner is compared with mergedBean's own v. Suppose the first
                            // response brings v 2 against a stored v 1: banner is replaced and
                            // flagged. A second response with v 2 then reaches the else branch and
                            // the flag is cleared.
                            mergedBean.banner = recieveBean.banner;
                            mergedBean.banner.shouldRefresh = true;
                        } else {
                            // When the response omits banner, the existing flag is left as it was,
                            // so a true set by an earlier response stays true.
                            if (recieveBean.banner != null && mergedBean.banner != null) {
                                mergedBean.banner.shouldRefresh = false;
                            }
                        }
                        //广告更新显示
                        if (recieveBean.ad != null && recieveBean.ad.v != null
                                && (mergedBean.ad == null
                                || !recieveBean.ad.v.equals(mergedBean.ad.v))) {
                            // ad and all the sections after it, up to fastlink, use the banner
                            // rule unchanged: replace and flag when the v is new or the section is
                            // missing; clear the flag only when both sides have the section.
                            mergedBean.ad = recieveBean.ad;
                            mergedBean.ad.shouldRefresh = true;
                        } else {
                            if (recieveBean.ad != null && mergedBean.ad != null) {
                                mergedBean.ad.shouldRefresh = false;
                            }
                        }
                        //热门新闻
                        if (recieveBean.newsurl != null && recieveBean.newsurl.v != null
                                && (mergedBean.newsurl == null
                                || !recieveBean.newsurl.v.equals(mergedBean.newsurl.v))) {
                            mergedBean.newsurl = recieveBean.newsurl;
                            mergedBean.newsurl.shouldRefresh = true;
                        } else {
                            if (recieveBean.newsurl != null && mergedBean.newsurl != null) {
                                mergedBean.newsurl.shouldRefresh = false;
                            }
                        }
                        //生活资讯
                        if (recieveBean.lifeurl != null && recieveBean.lifeurl.v != null
                                && (mergedBean.lifeurl == null
                                || !recieveBean.lifeurl.v.equals(mergedBean.lifeurl.v))) {
                            mergedBean.lifeurl = recieveBean.lifeurl;
                            mergedBean.lifeurl.shouldRefresh = true;
                        } else {
                            if (recieveBean.lifeurl != null && mergedBean.lifeurl != null) {
                                mergedBean.lifeurl.shouldRefresh = false;
                            }
                        }
                        //娱乐收听
                        if (recieveBean.entertainmenturl != null
                                && recieveBean.entertainmenturl.v != null
                                && (mergedBean.entertainmenturl == null
                                || !recieveBean.entertainmenturl.v.equals(mergedBean.entertainmenturl.v))) {
                            mergedBean.entertainmenturl = recieveBean.entertainmenturl;
                            mergedBean.entertainmenturl.shouldRefresh = true;
                        } else {
                            if (recieveBean.entertainmenturl != null && mergedBean.entertainmenturl != null) {
                                mergedBean.entertainmenturl.shouldRefresh = false;
                            }
                        }
                        //hotnews
                        if (recieveBean.hotnews != null && recieveBean.hotnews.v != null
                                && (mergedBean.hotnews == null
                                || !recieveBean.hotnews.v.equals(mergedBean.hotnews.v))) {
                            mergedBean.hotnews = recieveBean.hotnews;
                            mergedBean.hotnews.shouldRefresh = true;
                        } else {
                            if (recieveBean.hotnews != null && mergedBean.hotnews != null) {
                                mergedBean.hotnews.shouldRefresh = false;
                            }
                        }
                        ////生活工具
                        if (recieveBean.lifetools != null && recieveBean.lifetools.v != null
                                && (mergedBean.lifetools == null
                                || !recieveBean.lifetools.v.equals(mergedBean.lifetools.v))) {
                            mergedBean.lifetools = recieveBean.lifetools;
                            mergedBean.lifetools.shouldRefresh = true;
                        } else {
                            if (recieveBean.lifetools != null && mergedBean.lifetools != null) {//v没有变更视为没有变更
                                mergedBean.lifetools.shouldRefresh = false;
                            }
                        }
                        ////appbanner
                        if (recieveBean.apprecommendpic != null
                                && recieveBean.apprecommendpic.v != null
                                && (mergedBean.apprecommendpic == null
                                || !recieveBean.apprecommendpic.v.equals(mergedBean.apprecommendpic.v))) {
                            mergedBean.apprecommendpic = recieveBean.apprecommendpic;
                            mergedBean.apprecommendpic.shouldRefresh = true;
                        } else {
                            if (recieveBean.apprecommendpic != null && mergedBean.apprecommendpic != null) {//v没有变更视为没有变更
                                mergedBean.apprecommendpic.shouldRefresh = false;
                            }
                        }
                        ////hotapp
                        if (recieveBean.apprecommend != null
                                && recieveBean.apprecommend.v != null
                                && (mergedBean.apprecommend == null
                                || !recieveBean.apprecommend.v.equals(mergedBean.apprecommend.v))) {
                            mergedBean.apprecommend = recieveBean.apprecommend;
                            mergedBean.apprecommend.shouldRefresh = true;
                        } else {
                            if (recieveBean.apprecommend != null && mergedBean.apprecommend != null) {//v没有变更视为没有变更
                                mergedBean.apprecommend.shouldRefresh = false;
                            }
                        }

                        ////fastlink
                        if (recieveBean.fastlink != null
                                && recieveBean.fastlink.v != null
                                && (mergedBean.fastlink == null
                                || !recieveBean.fastlink.v.equals(mergedBean.fastlink.v))) {
                            mergedBean.fastlink = recieveBean.fastlink;
                            mergedBean.fastlink.shouldRefresh = true;
                        } else {
                            if (recieveBean.fastlink != null && mergedBean.fastlink != null) {//v没有变更视为没有变更
                                mergedBean.fastlink.shouldRefresh = false;
                            }
                        }
                        // resolvedBean and mergedBean are now the same object, so the changes
                        // below are also seen through resolvedBean and through msg.obj.
                        setResolvedBean(mergedBean);

                        //更新显示
                        Message msg = new Message();
                        // 2 marks a network update; resolveLocalData uses 1 for local data.
                        msg.what = 2;
                        msg.obj = resolvedBean;
                        // The message is dropped for a destroyed fragment, but the data is still
                        // saved below.
                        if (!fragment.isDestroyed())
                            fragment.getHandler().sendMessage(msg);

                        // Restores recommendpic from cachedBean, in case neither the file nor the
                        // response supplied it. This keeps the section in the saved file.
                        if (mergedBean.recommendpic == null && cachedBean != null
                                && cachedBean.recommendpic != null) {
                            mergedBean.recommendpic = cachedBean.recommendpic;
                        }

                        if (mergedBean.recommend == null && cachedBean != null
                                && cachedBean.recommend != null) {
                            mergedBean.recommend = cachedBean.recommend;
                        }
                        // Besides writing the file, this writes recommend and recommendpic to
                        // preferences, where getRecommend and getRecommendPic read them.
                        saveNavBean(context, mergedBean);
                    }
                }
            }
        } catch (Exception e) {//解析数据时
            // Only JSON parse errors are counted; any other exception is just printed, and nothing
            // is posted or saved.
            if (e instanceof JSONException) {
                Statistics.onEvent(DaohangApplication.getApplication().getApplicationContext(),
                        "first_page_data_parse_error");
            }
            e.printStackTrace();
        }
    }

    /**
     * 拼接请求URL字符串
     * 采用cid-v_cid-v_....的格式来发起请求
     */
    private static String buildCidsParam(NavBean bean, NavBean cachedBean) {//默认参数来源
        // Builds "cid-v" pairs joined by "_" in a fixed order. recommendpic and recommend always
        // add a pair: taken from bean, else from cachedBean, else the fixed pairs "10-100" and
        // "11-110". Every other section adds a pair only when bean has it. Example: bean with
        // recommendpic cid 10 v 7 and banner cid 3 v 2, no recommend, and null cachedBean gives
        // "10-7_11-110_3-2".
        StringBuilder cids = new StringBuilder();
        if (bean.recommendpic != null) {
            cids.append(bean.recommendpic.cid).append("-").append(bean.recommendpic.v).append("_");
        } else if (cachedBean != null && cachedBean.recommendpic != null) {
            cids.append(cachedBean.recommendpic.cid).append("-").append(cachedBean.recommendpic.v)
                    .append("_");
        } else {
            cids.append("10").append("-").append("100")
                    .append("_");
        }

        if (bean.recommend != null) {
            cids.append(bean.recommend.cid).append("-").append(bean.recommend.v).append("_");
        } else if (cachedBean != null && cachedBean.recommend != null) {
            cids.append(cachedBean.recommend.cid).append("-").append(cachedBean.recommend.v)
                    .append("_");
        } else {
            cids.append("11").append("-").append("110")
                    .append("_");
        }

        if (bean.banner != null) {
            cids.append(bean.banner.cid).append("-").append(bean.banner.v).append("_");
        }

        if (bean.ad != null) {
            cids.append(bean.ad.cid).append("-").append(bean.ad.v).append("_");
        }

        if (bean.hotnews != null) {
            cids.append(bean.hotnews.cid).append("-").append(bean.hotnews.v).append("_");
        }
        if (bean.newsurl != null) {
            cids.append(bean.newsurl.cid).append("-").append(bean.newsurl.v).append("_");
        }
        if (bean.lifeurl != null) {
            cids.append(bean.lifeurl.cid).append("-").append(bean.lifeurl.v).append("_");
        }
        if (bean.entertainmenturl != null) {
            cids.append(bean.entertainmenturl.cid).append("-").append(bean.entertainmenturl.v)
                    .append("_");
        }
        if (bean.lifetools != null) {
            cids.append(bean.lifetools.cid).append("-").append(bean.lifetools.v).append("_");
        }

        if (bean.apprecommendpic != null) {
            cids.append(bean.apprecommendpic.cid).append("-").append(bean.apprecommendpic.v)
                    .append("_");
        }
        if (bean.apprecommend != null) {
            cids.append(bean.apprecommend.cid).append("-").append(bean.apprecommend.v).append("_");
        }
        if (bean.fastlink != null) {
            cids.append(bean.fastlink.cid).append("-").append(bean.fastlink.v).append("_");
        }
        String param = null;
        // Removes the trailing separator that each appended pair leaves behind.
        if (cids.length() > 0 && '_' == cids.charAt(cids.length() - 1)) {
            param = cids.substring(0, cids.length() - 1);
        } else if (cids.length() == 0) {
            param = "all";
        } else {
            param = cids.toString();
        }

        return param;
    }

    /**
     * 列表处理方法
     * 将List<NavSite>平分成多个小列表分, 其中NAV_COUNT_PER_GRID为每小个列表分的元素个数
     *
     * @param list
     * @param NAV_COUNT_PER_GRID
     * @return
     */
    public static List<List<NavSite>> partition(List<NavSite> list, int NAV_COUNT_PER_GRID) {
        // Splits the list into consecutive chunks of the given size; the last chunk may be
        // shorter. For example, 10 sites with size 4 give chunks of 4, 4 and 2. Chunks are subList
        // views of the input. An empty input gives an empty result. The size must be positive.
        List<List<NavSite>> lists = new ArrayList<List<NavSite>>();
        int size = list.size();
        for (int i = 0, j = NAV_COUNT_PER_GRID; i < size; i += NAV_COUNT_PER_GRID, j +=
                NAV_COUNT_PER_GRID) {
            // Clamps the chunk end to the list size so the last subList stays in range.
            j = Math.min(size, j);
            lists.add(list.subList(i, j));
        }
        return lists;
    }

    /**
     * 请求服务器,服务器查询
     *
     * @param context
     * @param bean               //提供当前v版本号
     * @param serialize_callback
     */
    @SuppressWarnings("rawtypes")
    public static void fetchNavData(Context context, NavBean bean, NavBean cachedBean,
            HttpCallback serialize_callback) {
        HttpParams params = new HttpParams();
        String cids = "all";
        // With no bean, "all" stays as the cids value.
        if (null != bean) {
            cids = buildCidsParam(bean, cachedBean);
        }
        String version = "";
        String channel = "";
        // If either lookup throws, the values left empty stay empty strings and the request is
        // still sent.
        try {
            version = DaohangApplication.getAppContext().getPackageManager()
                    .getPackageInfo(DaohangApplication.getAppContext().getPackageName(), 0).versionName;
            channel = ApplicationUtils.getMetaData("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("app_name", "navcoapp");
        params.put("channel", channel.toString());
        params.put("app_ver", version.toString());
        params.put("platform", "android");
        params.put("cids", cids.toString());
        // An IllegalArgumentException from the client is printed and swallowed, so the caller sees
        // no error.
        try {
            HttpClient2.getInstance().request("http://cms.navco.example/api/getNavData", params,
                    serialize_callback);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static String readFile(Context context, String filePath) {
        // Returns "" on any failure, including a missing file. mergeNavBean treats that as "no
        // saved data" and falls back to the asset.
        String jsonString = "";
        FileInputStream fin;
        try {
            fin = new FileInputStream(filePath);
            // Sizes the buffer from available() and fills it with a single read.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            jsonString = new String(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
        }
        return jsonString;
    }

    public static String readAssetJson(Context context){
        // Reads the bundled default navigation JSON; any read error yields "", which JSON parsing
        // then turns into a null bean.
        InputStream inputStream = null;
        String jsonString = "";
        try {
            inputStream = context.getResources().getAssets().open("data/navhomelocaldata.json");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            jsonString = new String(buffer, "UTF-8");
        } catch (Exception e) {
            //ignore
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return jsonString;
    }

    /**
     * 合并本地assets与本地文件保存的数据
     * 返回合并结果
     * 本地文件中没有保存的，则使用本地assets数据作为默认数据
     * 本方法既用于应用启动时读取本地缓存，也用于网络数据返回时进行原有数据的补全
     *
     * @param context
     */
    public static NavBean mergeNavBean(Context context, NavBean cachedBean) {
        // Never returns null; on any exception it returns whatever sections were filled so far. If
        // the file parses to null, every section stays null.
        NavBean bean = new NavBean();
        try {
            String json = readFile(context,
                    context.getFilesDir() + "navhomelocaldata.json");//local File
            NavBean b;
            // The asset path ignores cachedBean and always copies recommend and recommendpic.
            if (TextUtils.isEmpty(json)) {
                json = readAssetJson(context);//assets
                b = JSON.parseObject(json, NavBean.class);
                if (null != b && b.recommendpic != null) {
                    bean.recommendpic = b.recommendpic;
                }
                if (null != b && b.recommend != null) {
                    bean.recommend = b.recommend;
                }
            } else {
                b = JSON.parseObject(json, NavBean.class);
                // With a saved file, recommend and recommendpic are left null whenever cachedBean
                // already has them. Callers then fill them from cachedBean: parseResponse restores
                // them before saving, and buildCidsParam falls back to cachedBean.
                if ((null == cachedBean || cachedBean.recommend == null)
                        && b != null && b.recommend != null) {
                    bean.recommend = b.recommend;
                }
                if ((null == cachedBean || cachedBean.recommendpic == null)
                        && b != null && b.recommendpic != null) {
                    bean.recommendpic = b.recommendpic;
                }
            }
            // Every section after this point is copied from whichever source was read, the file or
            // the asset.
            if (b != null && b.banner != null) {
                bean.banner = b.banner;
            }
            if (b != null && b.ad != null) {
                bean.ad = b.ad;
            }
            if (b != null && b.hotnews != null) {
                bean.hotnews = b.hotnews;
            }
            if (b != null && b.newsurl != null) { // 热门新闻URL
                bean.newsurl = b.newsurl;
            }
            if (b != null && b.lifeurl != null) { // 生活资讯
                bean.lifeurl = b.lifeurl;
            }
            if (b != null && b.entertainmenturl != null) { //娱乐收听
                bean.entertainmenturl = b.entertainmenturl;
            }
            if (b != null && b.lifetools != null) { //本地生活工具
                bean.lifetools = b.lifetools;
            }
            if (b != null && b.apprecommendpic != null) { //appbanner
                bean.apprecommendpic = b.apprecommendpic;
            }
            if (b != null && b.apprecommend != null) { //hotapp
                bean.apprecommend = b.apprecommend;
            }
            if (b != null && b.fastlink != null) { //fastlink
                bean.fastlink = b.fastlink;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 将服务器最新获取的数据保存到本地（解析后的）文件内
     *
     * @param context
     * @param bean
     */
    public static void saveNavBean(Context context, final NavBean bean) {
        // A null bean is ignored. Preferences are written before the file, so they are updated
        // even if the file write then fails.
        if (null != bean) {
            String json = "";
            PrintStream ps = null;
            try {
                if (bean.recommendpic != null) {
                    saveRecommendPic(context, JSON.toJSON(bean.recommendpic).toString());
                }
                if (bean.recommend != null) {
                    saveRecommend(context, JSON.toJSON(bean.recommend).toString());
                }
                json = JSON.toJSON(bean).toString();
                // An empty serialization returns before the file is touched, leaving the previous
                // saved file in place.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // Uses the application context, not the context passed in, but builds the same
                // path string that mergeNavBean reads.
                File file = new File(
                        DaohangApplication.getAppContext().getFilesDir() + "navhomelocaldata.json");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // The stream replaces the whole file on each save.
                ps = new PrintStream(new FileOutputStream(file));
                ps.print(json);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file even when printing fails.
                if (ps != null) {
                    ps.close();
                }
            }
        }
    }

    /**
     * recommend本地缓存用的，sharepreference
     *
     * @param context
     * @param data
     */
    public static void saveRecommend(Context context, String data) {
        // commit writes synchronously on the calling thread.
        getPreferences(context).edit().putString("recommend", data).commit();
    }

    public static String getRecommend(Context context) {
        // Returns the stored JSON, or the built-in default when nothing is stored or the stored
        // value is empty.
        String recommendList = getPreferences(context).getString("recommend", null);
        if (TextUtils.isEmpty(recommendList)) {
            // Built-in default in the same JSON shape that saveRecommend stores.
            recommendList =
                    "{\"data\":[{\"id\":1,\"t\":\"\u51e4\u51f0\u7f51\",\"u\":\"http://i.ifeng.com/\"},{\"id\":2,\"t\":\"\u9014\u725b\u65c5\u6e38\",\"u\":\"http://m.tuniu.com/#p=25141\"},{\"id\":3,\"t\":\"\u70ed\u95e8\u624b\u6e38\",\"u\":\"http://m.diyiyou.com/?navcomz\"},{\"id\":4,\"t\":\"\u8d76\u96c6\u7f51\",\"u\":\"http://3g.ganji.com/?ca_name=navco_shouye1&ca_s=tg_navco&ca_n=sy003&ca_i=ad\"},{\"id\":5,\"t\":\"\u6c7d\u8f66\u4e4b\u5bb6\",\"u\":\"http://m.autohome.com.cn/\"},{\"id\":6,\"t\":\"\u4e9a\u9a6c\u900a\",\"u\":\"http://www.amazon.cn/?tag=YOUR_ASSOCIATE_TAG\"},{\"id\":7,\"t\":\"\u4e1c\u65b9\u8d22\u5bcc\",\"u\":\"http://wap.eastmoney.com/\"},{\"id\":8,\"t\":\"\u5934\u6761\u519b\u4e8b\",\"u\":\"http://m.miercn.com/?ydnavco-1\"},{\"id\":9,\"t\":\"\u82cf\u5b81\",\"u\":\"http://m.suning.com/?utm_source=yd-daohang-m&utm_medium=navco&utm_campaign=1?nytjsplit=m.navco.example/\"},{\"id\":10,\"t\":\"\u53cc\u8272\u7403\",\"u\":\"http://wfucai.com/\"},{\"id\":11,\"t\":\"\u9a74\u5988\u5988\",\"u\":\"http://m.lvmama.com/?losc=071650&cm_mmc=navco-_-cpt-_-app-_-minzhan&utm_source=navco&utm_medium=app&utm_campaign=cpt\"},{\"id\":12,\"t\":\"\u6dd8\u5b9d\",\"u\":\"http://m.taobao.com/\"}]}";
        }
        return recommendList;
    }

    /**
     * 保存网站图标数据
     *
     * @param context
     * @param data
     */
    public static void saveRecommendPic(Context context, String data) {
        // Same synchronous commit as saveRecommend, under the "recommendpic" key.
        getPreferences(context).edit().putString("recommendpic", data).commit();
    }

    /**
     * 读取保存的图标数据
     *
     * @param context
     * @return
     */
    public static String getRecommendPic(Context context) {
        // Returns the stored JSON, or the built-in default below when nothing is stored or the
        // stored value is empty.
        String recommencPic = getPreferences(context).getString("recommendpic", null);
        if (TextUtils.isEmpty(recommencPic)) {
            recommencPic =
                    "{\"cid\":10,\"cname\":\"\u540d\u7ad9\",\"v\":1450850366,\"data\":[{\"id\":1,\"t\":\"\u65b0\u6d6a\",\"u\":\"http://sina.cn/?vt=4&wm=3239_0001&pos=11&cid=56264\",\"img\":\"http://cms.navco.example/pic/logo/20151125145850.png\"},{\"id\":2,\"t\":\"\u817e\u8baf\",\"u\":\"http://info.3g.qq.com/g/s?aid=index&g_ut=3&g_f=23931\",\"img\":\"http://cms.navco.example/pic/logo/20151203115631.png\"},{\"id\":3,\"t\":\"\u641c\u72d0\",\"u\":\"http://m.sohu.com/\",\"img\":\"http://cms.navco.example/pic/logo/20151203115656.png\"},{\"id\":4,\"t\":\"\u7f51\u6613\",\"u\":\"http://3g.163.com/touch/?qd=hnavco\",\"img\":\"http://cms.navco.example/pic/logo/20151126112446.png\"},{\"id\":5,\"t\":\"\u767e\u5ea6\",\"u\":\"http://m.baidu.com/?from=1009928f\",\"img\":\"http://cms.navco.example/pic/logo/20151125145919.png\"},{\"id\":6,\"t\":\"\u7231\u6dd8\u5b9d\",\"u\":\"http://ai.m.taobao.com?pid=YOUR_PID\",\"img\":\"http://cms.navco.example/pic/logo/20151126151645.png\"},{\"id\":7,\"t\":\"\u6e38\u620f\",\"u\":\"http://m.ewan.cn/?c=10048\",\"img\":\"http://cms.navco.example/pic/logo/20151130173405.png\"},{\"id\":8,\"t\":\"58\u540c\u57ce\",\"u\":\"http://jump.luna.58.com/s?spm=b-31580022738699-me-f-814&ch=navco_mz\",\"img\":\"http://cms.navco.example/pic/logo/20151125145935.png\"},{\"id\":9,\"t\":\"\u643a\u7a0b\",\"u\":\"http://m.ctrip.com/html5/?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&ouid=m&sourceid=4682&sepopup=4\",\"img\":\"http://cms.navco.example/pic/logo/20151126151631.png\"},{\"id\":10,\"t\":\"\u5934\u6761\",\"u\":\"http://toutiao.eastday.com/?qid=navco01\",\"img\":\"http://cms.navco.example/pic/logo/20151126112535.jpg\"}]}";
        }
        return recommencPic;
    }

    public static SharedPreferences getPreferences(Context context) {
        // Lazy init; once set, the same SharedPreferences is returned for every later context.
        if (mPref == null) {
            mPref = context.getSharedPreferences("navsite", Context.MODE_PRIVATE);
        }
        return mPref;
    }

    /**
     * Passing null forces the next parseResponse to rebuild the merged data from disk.
     */
    public void setMergedBean(NavBean mergedBean) {
        this.mergedBean = mergedBean;
    }

    /**
     * 读取本地保存的推荐网站与图标网站数据
     *
     * @return
     */
    @SuppressLint("NewApi")
    public NavBean loadCachedRecommend() {
        // Builds a bean holding only recommend and recommendpic, read from preferences or their
        // defaults. Each section is set only when its data list is non-empty, and it is flagged
        // for refresh. The local variable shadows the cachedBean field, so the field changes only
        // if the caller assigns the result.
        long start = System.currentTimeMillis();
        NavBean cachedBean = new NavBean();
        try {
            String recommendJson = getRecommend(DaohangApplication.getAppContext());
            if (TextUtils.isEmpty(recommendJson)) {
                LogUtils.log("IndexPageDataResolver", "recommend sites in sharepf is empty,"
                        + "cancel to display");
                // An empty recommend JSON discards both sections by returning null.
                cachedBean = null;
            } else {
                NavSiteWrapper recommend = JSON.parseObject(recommendJson, NavSiteWrapper.class);
                if (recommend != null && recommend.data != null && recommend.data.size() > 0) {
                    cachedBean.recommend = recommend;
                    cachedBean.recommend.shouldRefresh = true;
                }

                String recommendPicJson = getRecommendPic(DaohangApplication.getAppContext());
                if (TextUtils.isEmpty(recommendPicJson)) {
                    LogUtils.log("IndexPageDataResolver", "recommendPic sites in sharepf is empty,"
                            + "cancel to display");
                    // An empty recommendpic JSON discards the recommend section already parsed as
                    // well.
                    cachedBean = null;
                } else {
                    NavSiteWrapper recommendpic =
                            JSON.parseObject(recommendPicJson, NavSiteWrapper.class);//图标网站
                    if (recommendpic != null && recommendpic.data != null
                            && recommendpic.data.size() > 0) {
                        cachedBean.recommendpic = recommendpic;
                        cachedBean.recommendpic.shouldRefresh = true;
                    }
                    LogUtils.log("IndexPageDataResolver", "getLocalWebSitesData time : " + (
                            System.currentTimeMillis() - start));
                }
            }
        } catch (Exception e) {
            // Any parse or read failure returns null rather than a partial bean.
            cachedBean = null;
        }
        return cachedBean;
    }


}
