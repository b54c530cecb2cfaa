package com.syrilin.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daohangforwifibrowser.R;
import com.syrilin.DaoHangActivity;
import com.syrilin.browser.BrowserActivity;
import com.syrilin.browser.urlenter.BrowserUrlEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DaoHangWidgetProviderTest.ProviderUpdates.class)
public class DaoHangWidgetProviderTest {

    /** Robolectric drops updates addressed to a provider; a launcher applies them to the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private static Intent click(View widget, int id) {
        widget.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void buttonsStartTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(DaoHangWidgetProvider.class, R.layout.daohang_appwidget));

        Intent search = click(widget, R.id.linear_top);
        assertEquals(BrowserUrlEnterActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("zmbaidu", search.getStringExtra("statistics"));
        assertEquals(2, search.getIntExtra("status", 0));
        assertEquals(DaoHangActivity.class.getName(), click(widget, R.id.btn_one).getComponent().getClassName());
        int[] buttons = {R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five, R.id.btn_six};
        String[] urls = {"http://m.baidu.com/?from=BAIDU_PARTNER_ID", "http://ai.m.taobao.com/?pid=TAOBAO_PID",
                "http://sina.cn/", "http://m.duote.com/android/game_0.html?daohang", "http://weather.portal.example/?f=dhwidget"};
        Intent site = null;
        for (int i = 0; i < buttons.length; i++) {
            site = click(widget, buttons[i]);
            assertEquals(BrowserActivity.class.getName(), site.getComponent().getClassName());
            assertEquals(urls[i], site.getDataString());
            assertEquals("pic" + (i + 2), site.getStringExtra("statistics"));
        }
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, site).setup().get();
        WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.mainWebView)).getChildAt(0);
        assertEquals(urls[4], shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateAllBroadcastRefreshesTheWidget() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(DaoHangWidgetProvider.class, R.layout.daohang_appwidget);
        // the launcher shows the bare layout again, without the buttons' intents
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        AppWidgetManager.getInstance(app).updateAppWidget(id, new RemoteViews(app.getPackageName(), R.layout.daohang_appwidget));
        assertNull(click(widgets.getViewFor(id), R.id.btn_one));

        app.sendBroadcast(new Intent(DaoHangWidgetProvider.ACTION_UPDATE_ALL).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(DaoHangActivity.class.getName(), click(widgets.getViewFor(id), R.id.btn_one).getComponent().getClassName());
    }
}
