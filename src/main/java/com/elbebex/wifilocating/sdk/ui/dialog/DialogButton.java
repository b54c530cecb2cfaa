package com.elbebex.wifilocating.sdk.ui.dialog;

import android.content.Context;

import com.elbebex.wifilocating.sdk.util.ResourceUtils;

/**
 * 描述: 对话框按钮
 */
public final class DialogButton {

    /**
     * Slot constants are 1-based. Subtract one to index the labels and buttons arrays.
     */
    public static final int FIRST_BUTTON = 1;
    public static final int SECOND_BUTTON = 2;
    public static final int THIRD_BUTTON = 3;

    private static final int[] BUTTONS = new int[]{ //按钮数组
            FIRST_BUTTON,
            SECOND_BUTTON,
            THIRD_BUTTON
    };

    /**
     * Returns a new array on every call, so one dialog's label edits never reach another dialog.
     */
    public static String[] getButtonLabels(Context context) {
        return new String[]{
                context.getString(ResourceUtils.getStringId(context, "btn_cancel")),
                context.getString(ResourceUtils.getStringId(context, "btn_setting")),
                context.getString(ResourceUtils.getStringId(context, "btn_ok"))
        };
    }

    protected DialogButton() {
    }
}
