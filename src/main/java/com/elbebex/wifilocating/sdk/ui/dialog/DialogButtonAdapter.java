package com.elbebex.wifilocating.sdk.ui.dialog;

/**
 * 描述: 对话框按钮点击事件处理
 */
final class DialogButtonAdapter extends DialogCallback {

    final DialogBuilder builder;

    DialogButtonAdapter(DialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * The `which` argument is the slot constant minus one, so 0, 1 or 2.
     */
    @Override
    public final boolean onFirstButtonClick() {
        //处理第一个按钮点击事件
        if (builder.firstButtonListener != null) {
            builder.firstButtonListener.onClick(builder.dialog, DialogButton.FIRST_BUTTON - 1);
        }
        return super.onFirstButtonClick();
    }

    @Override
    public final boolean onSecondButtonClick() {
        //处理第二个按钮点击事件
        if (builder.secondButtonListener != null) {
            builder.secondButtonListener.onClick(builder.dialog, DialogButton.SECOND_BUTTON - 1);
        }
        return super.onSecondButtonClick();
    }

    @Override
    public final boolean onThirdButtonClick() {
        //处理第三个按钮点击事件
        if (builder.thirdButtonListener != null) {
            builder.thirdButtonListener.onClick(builder.dialog, DialogButton.THIRD_BUTTON - 1);
        }
        return super.onThirdButtonClick();
    }
}
