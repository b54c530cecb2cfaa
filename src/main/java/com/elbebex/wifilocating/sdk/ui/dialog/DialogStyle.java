package com.elbebex.wifilocating.sdk.ui.dialog;

/**
 * The layout of a BaseDialog: lt_dlg_title_content_button or lt_dlg_rela_title_content_button.
 */
public final class DialogStyle {
    public static final int DEFAULT = 0;
    public static final int RELATIVE = 1;

    private DialogStyle() {
    }
}
