/*
 * A dialog-styled activity that shows the progress and outcome of a free Wi-Fi query. Its state, a
 * FreeWifiState ordinal, arrives from the launching or a new intent, from result broadcasts caught
 * by WifiResultReceiver, or from the two delayed tasks posted on its handler; every path ends in
 * updateState, which picks the icon and which message layout is visible. onCreate must find views
 * and register the receiver before handling the intent and, for QUERY_WIFI, starting the query.
 * The open-Wi-Fi button turns radios on, animates, and 10 s later checkWifiState reports a
 * connection, starts a query, or shows the failure layout. onDestroy drops pending tasks and the
 * receiver.
 */
package com.syrilin.module.freewifi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrilin.common.util.AppUpdateHelper;
import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.DeviceUtils;
import com.daohangforwifibrowser.R;

public class WaringMsgActivity extends Activity implements View.OnClickListener {
    private TextView withBtnInfo;
    private Button closeButton;

    private TextView noBtnInfoText;
    private TextView withBtnInfoText;

    private ImageView noBtnIcon;
    private ImageView withBtnIcon;

    private ImageButton closeImageButton;
    private Button openWifiButton;

    private boolean animating = false;

    /**
     * Ordinal of a FreeWifiState; read directly by NoResultTimeoutTask. Ordinals are
     * WIFI_CONNECTED 0, CONNECT_NOT_OPEN 1, QUERY_WIFI 2, QUERY_SUCCESS 3, NO_FREE_WIFI 4,
     * FREE_WIFI_APP_INSTALLED 5.
     */
    int state;

    private final int queryTimeoutMillis = 15 * 1000;

    private final int scanDelayMillis = 10 * 1000;

    private WifiResultReceiver resultReceiver;

    /**
     * Built with the no-argument constructor while the activity is created, so it posts to the
     * main thread's looper, where the views may be touched.
     */
    private final Handler handler = new Handler();

    /**
     * Int extra holding a state ordinal. Launch intents default it to QUERY_WIFI, broadcasts to
     * QUERY_SUCCESS.
     */
    public final static String EXTRA_TYPE_RESULT_TYPE = "result_type";

    public static final String ACTION_FREE_WIFI_QUERY_RESULT = "free_wifi_query_result";

    /** The query type of a dialog that opens querying (AppUpdateHelper.startQuery). */
    public static final String EXTRA_QUERY_TYPE = "query_type";

    private void setClickListeners() {
        openWifiButton.setOnClickListener(this);
        closeImageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Stores the state and then updates the views. NO_FREE_WIFI depends on the live connection:
     * with Wi-Fi connected, ordinal 4 shows the signal icon and the already-connected text, as
     * WIFI_CONNECTED does; otherwise it shows the no-result icon and text. QUERY_SUCCESS closes
     * the dialog. An ordinal matching no branch only changes the stored value. Each QUERY_WIFI
     * call posts its own timeout, and earlier ones remain queued.
     */
    synchronized void updateState(int state) {
        this.state = state;

        if (FreeWifiState.QUERY_WIFI.ordinal() == this.state) {
            showMessage(false, getString(R.string.free_wifi_msg_quering));

            startAnimation();

            scheduleNoResultTimeout();
        } else if (FreeWifiState.WIFI_CONNECTED.ordinal() == this.state
                || (FreeWifiState.NO_FREE_WIFI.ordinal() == this.state
                && ApplicationUtils.isWifiConnected(this))) {
            updateIcon(R.id.iv_no_btn_free_wifi_warning,
                    R.drawable.free_wifi_signal_4);
            showMessage(false,
                    getString(R.string.free_wifi_msg_already_connect_wifi));
        } else if (FreeWifiState.CONNECT_NOT_OPEN.ordinal() == this.state) {
            showMessage(true,
                    getString(R.string.free_wifi_msg_connect_not_open));
        } else if (FreeWifiState.NO_FREE_WIFI.ordinal() == this.state
                && !ApplicationUtils.isWifiConnected(this)) {
            updateIcon(R.id.iv_no_btn_free_wifi_warning,
                    R.drawable.free_wifi_no_result);
            showMessage(false, getString(R.string.free_wifi_msg_no_result_around));
        } else if (FreeWifiState.QUERY_SUCCESS.ordinal() == this.state) {
            finish();
        } else if (FreeWifiState.FREE_WIFI_APP_INSTALLED.ordinal() == this.state) {
            updateIcon(R.id.iv_no_btn_free_wifi_warning,
                    R.drawable.free_wifi_app_installed);
            showMessage(false, getString(R.string.free_wifi_msg_free_wifi_has_installed));
        }
    }

    /**
     * Only the two known icon ids are handled; any other id or a view not yet found does nothing.
     */
    private void updateIcon(int btnId, int resId) {
        if (R.id.iv_no_btn_free_wifi_warning == btnId && noBtnIcon != null) {
            noBtnIcon.setImageResource(resId);
        }

        if (R.id.iv_with_btn_free_wifi_disp == btnId && withBtnIcon != null) {
            withBtnIcon.setImageResource(resId);
        }
    }

    /**
     * A running animation is stopped before the new state replaces the icon. A missing extra means
     * QUERY_WIFI, so a plain launch opens in querying mode. A null intent leaves the state and
     * views unchanged.
     */
    private void handleIntent(Intent intent) {
        if (animating) {
            stopAnimation();
        }

        if (intent != null) {
            int resultType = intent.getIntExtra(WaringMsgActivity.EXTRA_TYPE_RESULT_TYPE, FreeWifiState.QUERY_WIFI.ordinal());
            updateState(resultType);
        }
    }

    /**
     * Shows the layout with or without a button and always hides the failure layout, so only one
     * of the three is visible.
     */
    private void showMessage(boolean hasBtn, String message) {
        if (hasBtn) {
            findViewById(R.id.layout_free_wifi_msg_no_btn).setVisibility(View.GONE);
            findViewById(R.id.layout_free_wifi_fail_msg_with_btn).setVisibility(View.GONE);
            findViewById(R.id.layout_free_wifi_msg_with_btn).setVisibility(View.VISIBLE);

            if (message != null && withBtnInfoText != null) {
                withBtnInfoText.setText(message);
            }
        } else {
            findViewById(R.id.layout_free_wifi_msg_no_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_free_wifi_fail_msg_with_btn).setVisibility(View.GONE);
            findViewById(R.id.layout_free_wifi_msg_with_btn).setVisibility(View.GONE);

            if (message != null && noBtnInfoText != null) {
                noBtnInfoText.setText(message);
            }
        }
    }

    private void findViews() {
        noBtnInfoText = this.findViewById(R.id.tv_no_btn_disp_info);
        withBtnInfoText = this.findViewById(R.id.tv_with_btn_disp_info);

        noBtnIcon = this.findViewById(R.id.iv_no_btn_free_wifi_warning);
        withBtnIcon = this.findViewById(R.id.iv_with_btn_free_wifi_disp);

        closeImageButton = this.findViewById(R.id.btn_free_wifi_close);
        openWifiButton = this.findViewById(R.id.btn_open_wifi);

        withBtnInfo = this.findViewById(R.id.tv_with_btn_info);
        closeButton = this.findViewById(R.id.btn_info_close);
    }

    /**
     * Only the button form is handled; with hasBtn false nothing changes. Every caller in this
     * class passes true.
     */
    private void showFailMessage(boolean hasBtn, String message) {
        if (hasBtn) {
            findViewById(R.id.layout_free_wifi_fail_msg_with_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_free_wifi_msg_no_btn).setVisibility(View.GONE);
            findViewById(R.id.layout_free_wifi_msg_with_btn).setVisibility(View.GONE);

            if (message != null && withBtnInfo != null) {
                withBtnInfo.setText(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_free_wifi_close:
                finish();
                break;
            case R.id.btn_open_wifi:
                openWifi();
                break;
            case R.id.btn_info_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The same receiver object is reused if one exists, and it listens only for the query-result
     * action.
     */
    private void registerResultReceiver() {
        if (resultReceiver == null) {
            resultReceiver = new WifiResultReceiver(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FREE_WIFI_QUERY_RESULT);
        registerReceiver(resultReceiver, intentFilter);
    }

    /**
     * Exceptions here, such as unregistering a receiver that was never registered, are printed
     * rather than propagated, so onDestroy still finishes.
     */
    private void unregisterResultReceiver() {
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both icons need to exist. animating becomes true only after both animations start; a failed
     * cast is printed and leaves the flag false.
     */
    private void startAnimation() {
        if (noBtnIcon != null && withBtnIcon != null) {
            try {
                noBtnIcon.setImageResource(R.drawable.animation_list_free_wifi_signal);
                AnimationDrawable animation = (AnimationDrawable) noBtnIcon.getDrawable();
                animation.start();

                withBtnIcon.setImageResource(R.drawable.animation_list_free_wifi_signal);
                animation = (AnimationDrawable) withBtnIcon.getDrawable();
                animation.start();

                animating = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If updateIcon has already replaced an icon with a plain image, the cast fails, the exception
     * is printed and animating stays true.
     */
    private void stopAnimation() {
        if (noBtnIcon != null && withBtnIcon != null) {
            try {
                AnimationDrawable animation = (AnimationDrawable) noBtnIcon.getDrawable();
                animation.stop();

                animation = (AnimationDrawable) withBtnIcon.getDrawable();
                animation.stop();

                animating = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeated calls queue separate tasks; each checks the state again when it runs.
     */
    private void scheduleNoResultTimeout() {
        // The activity's Handler on the main looper. The task runs after 15 s whether or not a
        // result has arrived.
        handler.postDelayed(new NoResultTimeoutTask(this), queryTimeoutMillis);
    }

    /**
     * Called by ScanDelayTask. Three outcomes: Wi-Fi connected gives WIFI_CONNECTED; Wi-Fi ready
     * and enabled starts a type 0 query with a timeout; otherwise the close button is enabled and
     * the failure layout is shown.
     */
    final void checkWifiState() {
        if (ApplicationUtils.isWifiConnected(this.getApplicationContext())) {
            updateState(FreeWifiState.WIFI_CONNECTED.ordinal());
        } else if (WifiUtils.isWifiReady(this.getApplicationContext())
                && WifiUtils.isWifiEnabled(this.getApplicationContext())) {
            // The state is not set to QUERY_WIFI here, so the timeout acts only if the state is
            // still QUERY_WIFI or CONNECT_NOT_OPEN when it fires.
            AppUpdateHelper.getInstance(this).startQuery(0);

            scheduleNoResultTimeout();
        } else {
            closeButton.setText(R.string.free_wifi_msg_btn);
            closeButton.setEnabled(true);

            if (!ApplicationUtils.isNetworkConnected(this.getApplicationContext())) {
                boolean hasNetwork = WifiUtils
                        .isWifiConnected(this.getApplicationContext());
                // The open-failure text is used only when there is no network or Wi-Fi connection
                // but Wi-Fi is enabled; other cases get the generic failure text.
                if (hasNetwork == false && WifiUtils.isWifiEnabled(this.getApplicationContext())) {
                    showFailMessage(true, getString(R.string.free_wifi_msg_connect_open_fail));
                } else {
                    showFailMessage(true, getString(R.string.free_wifi_msg_connect_fail));
                }
            } else
                showFailMessage(true, getString(R.string.free_wifi_msg_connect_fail));
        }
    }

    /**
     * Called from the open-Wi-Fi button. The button is disabled so that each press posts only one
     * scan check.
     */
    private void openWifi() {
        WifiUtils.ensureWifiOn(this);

        openWifiButton.setEnabled(false);
        openWifiButton.setText(R.string.free_wifi_msg_scan_ap);
        withBtnIcon.setVisibility(View.VISIBLE);
        withBtnInfoText.setVisibility(View.GONE);

        startAnimation();

        handler.postDelayed(new ScanDelayTask(this), scanDelayMillis);
    }

    /**
     * The theme depends on the device check and is set before setContentView, which needs it.
     * Finishing on an outside touch is disabled from API 11, where the method first exists. Views
     * are found before listeners are set and before the intent is handled, because both use them.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isXiaomiMi1S())
            setTheme(R.style.free_wifi_activity);
        else
            setTheme(R.style.free_wifi_activity_null_background);

        setContentView(R.layout.activity_dialog_free_wifi_notify_msg);

        if (Build.VERSION.SDK_INT >= 11)
            this.setFinishOnTouchOutside(false);

        findViews();

        setClickListeners();

        registerResultReceiver();

        handleIntent(getIntent());

        // A dialog that opens querying starts the query only now, so that an answer which comes at
        // once is received too.
        if (state == FreeWifiState.QUERY_WIFI.ordinal())
            AppUpdateHelper.getInstance(this).startQuery(getIntent().getIntExtra(EXTRA_QUERY_TYPE, 0));
    }

    /**
     * Pending timeout and scan tasks are removed first so none runs on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterResultReceiver();

        super.onDestroy();
    }

    /**
     * Applies the new intent's state but never starts a query, even for QUERY_WIFI; only onCreate
     * does that.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
