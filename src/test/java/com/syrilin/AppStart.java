package com.syrilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.daohangforwifibrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, its host here (the README's start command runs this alone):
 * the Application from the manifest, then the launcher activity from a MAIN/LAUNCHER intent on a
 * phone-sized screen, with the stand-in server (stubs/server) beside it on ports 80 and 443 (https), its store
 * preloaded from the folder that -Dstub.data names, if any. Writes target/start.png and prints the tab
 * titles shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Starts the launcher activity as a launcher does and lets the main looper run for a while. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(80, 443);
        server.start();
        String data = System.getProperty("stub.data");
        if (data != null) {
            System.out.println("Stand-in server store: " + server.load(new File(data)) + " entries from " + data);
        }
        Activity activity = launch();
        // lets the background fetches answer and runs what they post to the main thread, a few rounds
        for (int i = 0; i < 6; i++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_sliding_tab)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(((TextView) strip.getChildAt(i)).getText());
        }
        System.out.println("Home screen: " + activity.getClass().getName() + ", window written to " + png.getPath());
        System.out.println("Tabs: " + titles);
        server.stop();
    }
}
