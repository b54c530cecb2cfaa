package com.elbebex.wifilocating.sdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 描述: 对话框构建器，按设置的按钮个数决定按钮样式
 */
public final class DialogBuilder {

    /**
     * The dialog is created up front; setters write to it immediately, and build() only adds the
     * buttons and callback.
     */
    SimpleDialog dialog;
    private Context context;

    private String firstButtonText;
    private String secondButtonText;
    private String thirdButtonText;
    DialogInterface.OnClickListener firstButtonListener;
    DialogInterface.OnClickListener secondButtonListener;
    DialogInterface.OnClickListener thirdButtonListener;

    public DialogBuilder(Context context) {
        this.context = context;
        dialog = new SimpleDialog(context);
    }

    /**
     * A null listener becomes a no-op so the button still counts; build() decides a button exists
     * by whether its listener is non-null.
     */
    private DialogInterface.OnClickListener nonNullListener(
            DialogInterface.OnClickListener listener) {
        return listener == null ? new NoOpClickListener(this) : listener;
    }

    /**
     * Builder buttons map to dialog slots. First goes to slot 1 (left), second to slot 3 (right),
     * third to slot 2 (middle). SecondButtonClickListener and ThirdButtonClickListener route
     * clicks the same crossed way. With two buttons, the middle slot is hidden.
     */
    public final SimpleDialog build() {
        int buttonCount = 0;
        // A lone button shows in slot 3, whose clicks go to the second button's listener, so a
        // first button set alone takes the second button's place.
        if (firstButtonListener != null && secondButtonListener == null && thirdButtonListener == null) {
            secondButtonText = firstButtonText;
            secondButtonListener = firstButtonListener;
            firstButtonListener = null;
        }

        if (firstButtonListener != null) {
            buttonCount++;
            dialog.setButtonText(DialogButton.FIRST_BUTTON, firstButtonText);
        }

        if (secondButtonListener != null) {
            buttonCount++;
            dialog.setButtonText(DialogButton.THIRD_BUTTON, secondButtonText);
        }

        if (thirdButtonListener != null) {
            buttonCount++;
            dialog.setButtonText(DialogButton.SECOND_BUTTON, thirdButtonText);
        }

        switch (buttonCount) {
            case 0:
                dialog.setButtonStyle(ButtonCount.NONE);
                break;
            case 1:
                dialog.setButtonStyle(ButtonCount.ONE);
                break;
            case 2:
                dialog.setButtonStyle(ButtonCount.TWO);
                break;
            case 3:
                dialog.setButtonStyle(ButtonCount.THREE);
                break;
        }

        // The adapter reads the builder's listeners when a click happens, so a listener set after
        // build() still takes effect.
        dialog.setCallback(new DialogButtonAdapter(this));

        return dialog;
    }

    public final DialogBuilder setCancelListener(
            DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
        return this;
    }

    public final DialogBuilder setFirstButton(int textId,
                                              DialogInterface.OnClickListener listener) {
        this.firstButtonText = context.getString(textId);
        this.firstButtonListener = nonNullListener(listener);
        return this;
    }

    public final DialogBuilder setSecondButton(int textId,
                                               DialogInterface.OnClickListener listener) {
        this.secondButtonText = context.getString(textId);
        this.secondButtonListener = nonNullListener(listener);
        return this;
    }

    public final DialogBuilder setIcon(int resId) {
        dialog.setIcon(resId);
        return this;
    }

    public final DialogBuilder setTitle(int stringId) {
        dialog.setTitle(stringId);
        return this;
    }

    public final DialogBuilder setMessage(int messageResId) {
        dialog.setMessage(dialog.getContext().getString(messageResId));
        return this;
    }
}
