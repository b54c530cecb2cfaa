package com.syrilin.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daohangforwifibrowser.R;
import com.syrilin.AppStart;
import com.syrilin.DaoHangActivity;
import com.syrilin.HistoryController;
import com.syrilin.HomeMenuTest;
import com.syrilin.browser.BrowserActivity;
import com.syrilin.provider.HistoryUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The settings screen reached from the home menu, and the code that reads each switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's start as AppStart makes it, kept as a controller so the home screen can be left and come back to. */
    private ActivityController<DaoHangActivity> start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<DaoHangActivity> home = Robolectric.buildActivity(DaoHangActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return home;
    }

    private static SettingActivity openSettings(Activity home) {
        HomeMenuTest.tapMenuRow(home, 4);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void toggle(SettingActivity settings, int id) {
        ((CompoundButton) settings.findViewById(id)).performClick();
    }

    private ActivityController<BrowserActivity> browse(String url) {
        Intent intent = new Intent(app, BrowserActivity.class).setData(Uri.parse(url));
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup();
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void noImageAndFullScreenReachTheBrowser() {
        Activity home = start().get();
        BrowserActivity open = browse("http://m.site.example/").get();
        assertTrue(open.getWebView().getSettings().getLoadsImagesAutomatically());

        SettingActivity settings = openSettings(home);
        toggle(settings, R.id.setting_no_image);
        toggle(settings, R.id.setting_full_screen);
        // the page already open stops loading images too
        assertFalse(open.getWebView().getSettings().getLoadsImagesAutomatically());

        BrowserActivity next = browse("http://m.site.example/").get();
        assertFalse(next.getWebView().getSettings().getLoadsImagesAutomatically());
        assertEquals(View.GONE, next.findViewById(R.id.topview).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.bottomview).getVisibility());
    }

    private void visit(String url) {
        WebView webView = browse(url).get().getWebView();
        // as a WebView reports a page: the visit, then its title
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, url, false);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
    }

    private boolean recorded(String url) {
        Cursor c = app.getContentResolver().query(HistoryUris.history, null, "url = ?", new String[] { url }, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    @Test
    public void historyOffRecordsNoVisit() throws Exception {
        toggle(openSettings(start().get()), R.id.setting_history);
        visit("http://m.site.example/private.html");
        // a row added straight to the history worker's queue: once it is written, the visit has been handled
        HistoryController.getInstance().addHistory("http://m.site.example/marker.html", "Marker");
        for (int i = 0; i < 250 && !recorded("http://m.site.example/marker.html"); i++) {
            Thread.sleep(20);
        }
        assertTrue(recorded("http://m.site.example/marker.html"));
        assertFalse(recorded("http://m.site.example/private.html"));
    }

    @Test
    public void nightModeFollowsWhenComingBackAndAtTheNextStarts() throws Exception {
        ActivityController<DaoHangActivity> home = start();
        ActivityController<BrowserActivity> browser = browse("http://m.site.example/");
        home.pause().stop();
        browser.pause().stop();
        toggle(openSettings(home.get()), R.id.setting_night);

        home.restart().start().resume();
        browser.restart().start().resume();
        View frame = home.get().findViewById(R.id.dhFrame);
        assertEquals(color(R.color.wbs_background_night), ((ColorDrawable) frame.getBackground()).getColor());
        TextView title = (TextView) browser.get().findViewById(R.id.titleTextView);
        assertEquals(color(R.color.wbs_search_hint_text_color_night), title.getCurrentTextColor());
        home.get().findViewById(R.id.nav_menu).performClick();
        ListView rows = (ListView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        TextView row = (TextView) ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        assertEquals(color(R.color.home_pop_menu_txt_night), row.getCurrentTextColor());

        // exit, then the next start, and the one after its startup task has run
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        assertTrue(home.get().isFinishing());
        for (int i = 0; i < 2; i++) {
            frame = AppStart.launch().findViewById(R.id.dhFrame);
            assertEquals(color(R.color.wbs_background_night), ((ColorDrawable) frame.getBackground()).getColor());
        }
    }

    @Test
    public void rotationAndAdBlockSwitchesReachTheirReaders() {
        ActivityController<DaoHangActivity> home = start();
        SettingActivity settings = openSettings(home.get());
        toggle(settings, R.id.setting_rotate);
        toggle(settings, R.id.setting_adblock);
        assertFalse(AdBlockSettings.isAdBlockEnabled());

        RuntimeEnvironment.setQualifiers("+land");
        home.configurationChange();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.get().getRequestedOrientation());
    }
}
