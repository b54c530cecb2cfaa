package com.syrilin.signcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.daohangforwifibrowser.R;

/**
 * 签名校验失败时提示用户安装的不是官方版本，确定后退出
 */
public class SignCheckDialog extends AlertDialog {

    public SignCheckDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.sign_check_failed));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
    }
}
