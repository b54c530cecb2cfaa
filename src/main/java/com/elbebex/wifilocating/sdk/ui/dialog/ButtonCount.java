package com.elbebex.wifilocating.sdk.ui.dialog;

/**
 * How many buttons a BaseDialog shows.
 */
public final class ButtonCount {
    public static final int NONE = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    private ButtonCount() {
    }
}
