/*
 * Shows a message with confirm and cancel buttons in a dialog whose layout is inflated once in
 * onCreate. initViews then finds the views and installs default click handlers. The setters reach
 * those views, so they work only after the dialog has been created. When maskShown is true, each
 * window focus change adds a half-transparent black overlay sized to the content view; once
 * maskShown is false, the overlay is removed again.
 */
package com.norrario.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.norrario.player.IdResources;
import com.norrario.player.LayoutResources;
import com.norrario.player.StyleResources;

public class CustomDialog extends Dialog {
    
    private TextView msgView;
    private TextView confirmView;
    private TextView cancelView;
    public Context context;
    protected View contentView;
    protected boolean maskShown;
    protected View maskView;
    protected ViewGroup parentGroup;
    protected View rootView;

    public CustomDialog(Context context) {
        super(context, StyleResources.dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Takes a string resource id; msgView stays null until onCreate has run initViews.
     */
    public void setMessage(int msg) {
        msgView.setText(msg);
    }

    public void setConfirmListener(View.OnClickListener click) {
        // Replaces the DismissClickListener installed in initViews.
        confirmView.setOnClickListener(click);
    }

    protected void initViews(View v) {
        msgView = (TextView) v.findViewById(IdResources.msg_tv);
        confirmView = (TextView) v.findViewById(IdResources.confirm);
        cancelView = (TextView) v.findViewById(IdResources.cancel);
        confirmView.setOnClickListener(new DismissClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
        contentView = v.findViewById(IdResources.content);
        // The inflated root is treated as a ViewGroup, and the mask overlay is later added to it.
        this.parentGroup = (ViewGroup) v;
    }

    public void setMessage(String msg) {
        msgView.setText(msg);
    }

    public void setCancelListener(View.OnClickListener click) {
        cancelView.setOnClickListener(click);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing rootView, such as one a subclass set, and inflates the default layout
        // only when none is set.
        if (rootView == null) {
            rootView = getLayoutInflater().inflate(LayoutResources.dialog_custom, null);
        }
        setContentView(rootView);
        initViews(rootView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (contentView == null) {
            return;
        }
        if (parentGroup == null) {
            return;
        }

        if (maskShown) {
            if (maskView == null) {
                maskView = new View(context);
                maskView.setBackgroundColor(0x7F000000);
            }
            // The parent check keeps the mask from being added twice, which addView would reject.
            if (maskView.getParent() == null) {
                // Focus changes come after layout, so contentView already has its measured width
                // and height here.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentView.getWidth(), contentView.getHeight());
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                parentGroup.addView(maskView, params);
            }
        } else {
            if (maskView != null && maskView.getParent() != null) {
                parentGroup.removeView(maskView);
            }
        }
    }
}
