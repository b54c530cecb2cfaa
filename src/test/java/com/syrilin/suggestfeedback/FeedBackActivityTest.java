package com.syrilin.suggestfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daohangforwifibrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Callable;

/** The feedback screen against the stand-in server: list with replies, submit, load more, failures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedBackActivityTest {

    private static final String HOST = "feedback.service.example";
    private static final String LIST = "/api/feedback/list";
    private static final String SUBMIT = "/api/feedback/submit";
    private static final String ONE_REPLIED = "{\"ret\":200,\"nextindex\":0,\"list\":[{\"feedback\":\"视频打不开\","
            + "\"feedback_time\":\"2014-05-01 10:00:00\",\"area\":\"北京\",\"reply\":\"已修复，请更新\","
            + "\"reply_time\":\"2014-05-02 09:00:00\"}]}";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Builds the screen with its URLs pointed at the test server's port, then creates and shows it. */
    private FeedBackActivity open() {
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class);
        FeedBackActivity activity = controller.get();
        String base = "http://" + HOST + ":" + server.getPort();
        activity.fetchUrl = base + LIST;
        activity.submitUrl = base + SUBMIT;
        controller.setup();
        return activity;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("finished in time", done.call());
    }

    private static Callable<Boolean> rows(final FeedBackActivity a, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.adapter.getCount() == n;
            }
        };
    }

    /** The new row is added on the main thread; the redraw that closes the progress dialog comes after. */
    private static Callable<Boolean> submitted(final FeedBackActivity a) {
        return () -> a.adapter.getCount() == 2 && !a.progressDialog.isShowing();
    }

    private Callable<Boolean> posted(final String path) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !server.posted(HOST, path).isEmpty();
            }
        };
    }

    /** The JSON the app sent as the form field "post" (Base64 of the JSON), and the appid. */
    private JSONObject postedJson(String path) throws Exception {
        List<byte[]> bodies = server.posted(HOST, path);
        String form = new String(bodies.get(bodies.size() - 1), "UTF-8");
        String post = null;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("post")) post = URLDecoder.decode(kv[1], "UTF-8");
            if (kv[0].equals("appid")) assertEquals(FeedBackActivity.APP_ID, URLDecoder.decode(kv[1], "UTF-8"));
        }
        return JSON.parseObject(new String(Base64.decode(post, Base64.DEFAULT), "UTF-8"));
    }

    /** The list as laid out on screen: row i's view. */
    private static View row(FeedBackActivity a, int i) {
        a.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        a.listView.layout(0, 0, 720, 1000);
        return a.listView.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRepliesAndSubmitReachesTheServer() throws Exception {
        server.put(HOST, LIST, ONE_REPLIED);
        server.put(HOST, SUBMIT, "{\"ret\":200,\"area\":\"上海\"}");
        FeedBackActivity a = open();
        await(rows(a, 1));
        assertEquals("20", postedJson(LIST).getString("reqnum"));
        View first = row(a, 0);
        assertEquals("2345北京用户", text(first, R.id.tv_user_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_reply).getVisibility());
        assertEquals("已修复，请更新", text(first, R.id.tv_reply_content));

        a.inputEditText.setText("希望增加夜间模式");
        a.submitButton.performClick();
        assertTrue(a.contactDialog.isShowing());
        a.contactDialog.findViewById(R.id.no_commit).performClick();
        await(submitted(a));
        JSONObject sent = postedJson(SUBMIT);
        assertEquals("希望增加夜间模式", sent.getString("feedback"));
        assertFalse(sent.containsKey("contact"));
        View top = row(a, 0);
        assertEquals("希望增加夜间模式", text(top, R.id.tv_user_feedback_content));
        assertEquals("2345上海用户", text(top, R.id.tv_user_name));
        assertEquals(View.GONE, top.findViewById(R.id.rl_reply).getVisibility());
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void submitNeedsThreeCharactersAndAValidContact() throws Exception {
        server.put(HOST, LIST, ONE_REPLIED);
        server.put(HOST, SUBMIT, "{\"ret\":200,\"area\":\"上海\"}");
        FeedBackActivity a = open();
        await(rows(a, 1));

        a.inputEditText.setText(" ab  ");
        a.submitButton.performClick();
        assertNull(a.contactDialog);

        a.inputEditText.setText("闪退了");
        a.submitButton.performClick();
        a.contactEdit.setText("abc@");
        a.contactDialog.findViewById(R.id.yes_commit).performClick();
        assertTrue(a.contactDialog.isShowing());

        a.contactEdit.setText("13800138000");
        a.contactDialog.findViewById(R.id.yes_commit).performClick();
        assertFalse(a.contactDialog.isShowing());
        await(posted(SUBMIT));
        assertEquals("13800138000", postedJson(SUBMIT).getString("contact"));
        await(submitted(a)); // the submit's answer reaches this screen, not the next test's
    }

    @Test
    public void failedLoadShowsErrorThenRetryLoads() throws Exception {
        server.put(HOST, LIST, "{\"ret\":500}");
        final FeedBackActivity a = open();
        final View error = a.findViewById(R.id.feedback_error);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, a.findViewById(R.id.feedback_loading).getVisibility());
        assertEquals(0, a.adapter.getCount());

        server.put(HOST, LIST, ONE_REPLIED);
        a.retryButton.performClick();
        await(rows(a, 1));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aReplyThatIsNotJsonEndsTheLoadAndTheSubmit() throws Exception {
        server.put(HOST, LIST, "not json");
        final FeedBackActivity a = open();
        final View error = a.findViewById(R.id.feedback_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.feedback_loading).getVisibility());

        server.put(HOST, SUBMIT, "not json");
        a.inputEditText.setText("希望增加夜间模式");
        a.submitButton.performClick();
        a.contactDialog.findViewById(R.id.no_commit).performClick();
        await(posted(SUBMIT));
        await(() -> !a.progressDialog.isShowing());
        assertEquals(0, a.adapter.getCount());
    }

    @Test
    public void loadMoreAppendsFromNextIndexUntilNoneIsLeft() throws Exception {
        server.put(HOST, LIST, ONE_REPLIED.replace("\"nextindex\":0", "\"nextindex\":20"));
        FeedBackActivity a = open();
        await(rows(a, 1));

        server.put(HOST, LIST, ONE_REPLIED.replace("视频打不开", "第二页"));
        a.listView.getFooterButton().performClick();
        // the rows are appended on the main thread, the footer comes back with the redraw after it
        await(() -> a.adapter.getCount() == 2 && a.listView.getFooterButton().isEnabled());
        assertEquals("20", postedJson(LIST).getString("startindex"));
        assertEquals("第二页", text(row(a, 1), R.id.tv_user_feedback_content));
        assertTrue(a.listView.getFooterButton().isEnabled());

        // nextindex is 0 now: no request, the footer comes back
        server.clear();
        a.listView.getFooterButton().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.posted(HOST, LIST).isEmpty());
        assertTrue(a.listView.getFooterButton().isEnabled());
        assertEquals(2, a.adapter.getCount());
    }
}
