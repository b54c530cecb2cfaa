package com.syrilin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daohangforwifibrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The home popup menu: rows from home_menu_array, a tap reaches the listener, night rows, MENU key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePopupMenuTest {

    private Activity activity;
    private View anchor;
    private final List<Integer> selected = new ArrayList<Integer>();
    private final OnMenuItemSelectedListener listener = new OnMenuItemSelectedListener() {
        public void onPositionSelected(int position) {
            selected.add(position);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
        ShadowLooper.idleMainLooper();
    }

    private static ListView list(HomePopupMenu menu) {
        return (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void tappedRowDismissesAndReachesTheListener() {
        HomePopupMenu menu = new HomePopupMenu(activity, false);
        menu.setListener(listener);
        menu.showAtAnchor(anchor);
        assertTrue(menu.isShowing());
        ListView list = list(menu);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("下载管理", list.getAdapter().getItem(2));

        tap(list, 2);
        assertFalse(menu.isShowing());
        assertEquals(1, selected.size());
        assertEquals(2, (int) selected.get(0));
    }

    @Test
    public void withoutListenerATapKeepsThePopupOpen() {
        HomePopupMenu menu = new HomePopupMenu(activity, false);
        menu.showAtAnchorLowered(anchor);
        tap(list(menu), 5);
        assertTrue(menu.isShowing());
    }

    @Test
    public void nightModeRestylesRows() {
        HomePopupMenu menu = new HomePopupMenu(activity, true);
        ListView list = list(menu);
        TextView night = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(activity.getResources().getColor(R.color.home_pop_menu_txt_night), night.getCurrentTextColor());

        menu.setNightMode(false);
        TextView day = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(activity.getResources().getColor(R.color.home_popup_txt_color), day.getCurrentTextColor());
        assertEquals("免费WiFi", day.getText().toString());
    }

    @Test
    public void menuKeyClosesTheShowingPopupOnly() {
        HomePopupMenu menu = new HomePopupMenu(activity, false);
        View content = menu.getContentView();
        MenuKeyListener keys = new MenuKeyListener(menu);
        assertFalse(keys.onKey(content, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

        menu.showAtAnchor(anchor);
        assertFalse(keys.onKey(content, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(menu.isShowing());
        assertTrue(keys.onKey(content, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(menu.isShowing());
    }
}
