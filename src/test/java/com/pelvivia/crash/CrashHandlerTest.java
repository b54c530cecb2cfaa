package com.pelvivia.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelvivia.log.Statistics;
import com.pelvivia.log.StatisticsTest;
import com.syrilin.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CrashHandlerTest {

    @Test
    public void crashIsRecordedOnceAMinuteAndEndsTheProcess() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        SharedPreferences errors = app.getSharedPreferences("tj2345_error", 0);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(1, errors.getAll().size());
        assertTrue(errors.getAll().values().iterator().next().toString().contains("IllegalStateException: boom"));

        // within 60 s of the last crash nothing more is stored
        ShadowProcess.clearKilledProcesses();
        handler.uncaughtException(Thread.currentThread(), new IllegalArgumentException("again"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(1, errors.getAll().size());

        // the next start sends it to the statistics server
        StubServer server = new StubServer(0, 443);
        server.start();
        try {
            server.put("stats.example", "/index.php", "{\"status\":true}");
            Statistics.init(app);
            assertTrue(StatisticsTest.upload(server, 1).getJSONArray("error").getString(0).contains("boom"));
        } finally {
            server.stop();
        }
    }
}
