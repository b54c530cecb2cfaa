package com.syrilin.browser.urlenter.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daohangforwifibrowser.R;

/**
 * "Delete" popup shown where the list was last touched; the bound key goes to onDelete.
 */
public class DeletePopup implements View.OnClickListener {

    private final OnDeleteListener listener;
    private final PopupWindow popup;
    private String key;
    private int touchX;
    private int touchY;

    /** Put on the list so the popup opens at the finger. Never consumes the touch. */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
            }
            return false;
        }
    };

    public DeletePopup(Activity activity, OnDeleteListener listener) {
        this.listener = listener;
        TextView text = new TextView(activity);
        text.setText(R.string.urlenter_delete);
        text.setTextColor(0xffffffff);
        text.setGravity(Gravity.CENTER);
        text.setPadding(30, 15, 30, 15);
        text.setOnClickListener(this);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xcc333333));
        popup.setOutsideTouchable(true);
    }

    public void bindDeleteClick(String key) {
        this.key = key;
    }

    public void show(ListView listView) {
        popup.showAtLocation(listView, Gravity.NO_GRAVITY, touchX, touchY);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (listener != null) {
            listener.onDelete(key);
        }
    }
}
