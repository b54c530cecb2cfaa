/*
 * Progress dialog whose content is replaced by a custom layout with a message line and a buffer
 * line. Text is kept in fields, so setMessage works before the dialog shows, and is written into
 * the views each time they are created.
 */
package com.norrario.player.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.norrario.player.IdResources;
import com.norrario.player.LayoutResources;

public class PlayerProgressDialog extends ProgressDialog {
    private CharSequence bufferText;

    private TextView bufferTextView;

    private AnimationDrawable loadingAnimation;

    private CharSequence message;

    private TextView progressTextView;

    public  PlayerProgressDialog(Context context) {
        super(context);
    }

    private void initContent() {
        // Runs from onStart, so every show re-inflates the layout and reapplies the stored texts.
        setContentView(LayoutResources.player_progress_ui);
        progressTextView = (TextView)findViewById(IdResources.text_progress);
        progressTextView.setText(message != null ? message : "");
        bufferTextView = (TextView)findViewById(IdResources.player_buffer);
        bufferTextView.setText(bufferText != null ? bufferText : "");
    }

    @Override
    public void dismiss() {
        // The animation is stopped and dropped before dismissing, so a later show starts without
        // it.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
            loadingAnimation =null;
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Touches outside the dialog will not cancel it.
        this.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        initContent();
        super.onStart();
    }

    /**
     * The base ProgressDialog message is not used; the text goes only to the custom label, and
     * waits in the field until the label exists.
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (progressTextView != null) {
            progressTextView.setText(message != null ? message : "");
        }
    }
}
