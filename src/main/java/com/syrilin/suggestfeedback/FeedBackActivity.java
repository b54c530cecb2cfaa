package com.syrilin.suggestfeedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.syrilin.BaseActivity;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.suggestfeedback.model.FeedbackInfo;
import com.daohangforwifibrowser.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 意见反馈：上方输入留言提交，下方列出留言和客服回复（每页20条，底部加载更多）。
 * 网络请求在BackgroundExecutor里做，结果经FeedbackHandler回到主线程。
 */
public class FeedBackActivity extends BaseActivity {

    static final String FETCH_URL = "http://feedback.service.example/api/feedback/list";
    static final String SUBMIT_URL = "http://feedback.service.example/api/feedback/submit";
    static final String APP_ID = "daohang";

    static Handler handler;

    String fetchUrl = FETCH_URL;
    String submitUrl = SUBMIT_URL;
    String appId = APP_ID;
    String mobileId;
    String packageName;
    int nextIndex;
    FeedbackInfo feedbackInfo;
    HashMap<String, String> feedbackParams;
    FeedbackAdapter adapter;

    FeedbackListView listView;
    EditText inputEditText;
    EditText contactEdit;
    View submitButton;
    View refreshButton;
    View retryButton;
    AlertDialog contactDialog;
    Dialog progressDialog;
    private View loadingView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        handler = new FeedbackHandler(this);
        packageName = getPackageName();
        mobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        listView = (FeedbackListView) findViewById(R.id.feedback_list);
        inputEditText = (EditText) findViewById(R.id.feedback_input);
        submitButton = findViewById(R.id.feedback_submit);
        refreshButton = findViewById(R.id.feedback_refresh);
        retryButton = findViewById(R.id.feedback_retry);
        loadingView = findViewById(R.id.feedback_loading);
        errorView = findViewById(R.id.feedback_error);

        FeedbackClickListener click = new FeedbackClickListener(this);
        findViewById(R.id.abs_back).setOnClickListener(click);
        submitButton.setOnClickListener(click);
        refreshButton.setOnClickListener(click);
        retryButton.setOnClickListener(click);
        listView.getFooterButton().setOnClickListener(new LoadMoreClickListener(this));

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        dialog.setCancelable(false);
        progressDialog = dialog;

        // 首次加载成功前列表为空，提交的留言也能加进来
        feedbackInfo = new FeedbackInfo();
        adapter = new FeedbackAdapter(this, feedbackInfo.list);
        listView.setAdapter(adapter);
        resetFooterView();

        if (ApplicationUtils.isNetworkAvailable(this)) {
            showLoadingView();
            BackgroundExecutor.execute(new FetchFeedbackListTask(this));
        } else {
            showErrorView();
        }
    }

    @Override
    protected void onDestroy() {
        handler = null;
        progressDialog.dismiss();
        if (contactDialog != null) {
            contactDialog.dismiss();
        }
        super.onDestroy();
    }

    static void submitFeedback(FeedBackActivity activity, String contact) {
        activity.progressDialog.show();
        BackgroundExecutor.execute(new SubmitFeedbackTask(activity, contact));
    }

    /** 日期时间的一段补足两位，如 7 -> "07" */
    static String formatDatePart(FeedBackActivity activity, int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** 提交给服务端的post参数：JSON的UTF-8字节做Base64 */
    String encode(String content) {
        try {
            return Base64.encodeToString(content.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** 按SIM卡的运营商代码（MCC+MNC）给出运营商名，认不出时为空 */
    String getProvidersName() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "";
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return "中国移动";
        } else if (op.equals("46001") || op.equals("46006")) {
            return "中国联通";
        } else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return "中国电信";
        }
        return "";
    }

    void resetFooterView() {
        listView.footerProgress.setVisibility(View.GONE);
        listView.getFooterButton().setText("查看更多留言");
        listView.getFooterButton().setTextColor(Color.parseColor("#2F7BC4"));
        listView.getFooterButton().setEnabled(true);
    }

    void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }
}
