package com.syrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daohangforwifibrowser.R;
import com.syrilin.browser.bookmark.HistoryAndFavoriteActivity;
import com.syrilin.download.DownLoadPagerActivity;
import com.syrilin.module.freewifi.WaringMsgActivity;
import com.syrilin.module.setting.SettingActivity;
import com.syrilin.suggestfeedback.FeedBackActivity;
import com.syrilin.widget.HomePopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home menu from the home screen: the header control and the menu key open it; each row acts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeMenuTest {

    /** Opens the home menu from the header control and taps one of its rows. */
    public static void tapMenuRow(Activity home, int row) {
        home.findViewById(R.id.nav_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof HomePopupMenu && menu.isShowing());
        ListView list = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertFalse(menu.isShowing());
    }

    @Test
    public void headerControlAndMenuKeyOpenTheMenu() throws Exception {
        Activity home = AppStart.launch();
        home.findViewById(R.id.nav_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        home.findViewById(R.id.nav_menu).performClick();
        assertFalse(menu.isShowing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(menu.isShowing());
    }

    @Test
    public void eachRowOpensItsScreenOrActs() throws Exception {
        Activity home = AppStart.launch();
        Class<?>[] screens = { WaringMsgActivity.class, HistoryAndFavoriteActivity.class,
                DownLoadPagerActivity.class, FeedBackActivity.class, SettingActivity.class };
        for (int row = 0; row < screens.length; row++) {
            tapMenuRow(home, row);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[row].getName(), started.getComponent().getClassName());
        }
        assertFalse(home.isFinishing());
        tapMenuRow(home, 5);
        assertTrue(home.isFinishing());
    }
}
