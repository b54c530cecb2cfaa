/*
 * A click toggles between locked and unlocked, swapping the lock and no-lock images and reporting
 * the new state to the listener. The view starts unlocked with the no-lock image and handles its
 * own clicks. setLocked applies a state the same way without a click.
 */
package com.norrario.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import com.norrario.player.DrawableResources;

public class LockView extends ImageView implements View.OnClickListener {
    private boolean locked = false;
    private ToggleListener lockListener;

    public LockView(Context context) {
        super(context);
        initView();
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setImageResource(DrawableResources.player2345_nolock);
        // The view is its own click listener, so an outside setOnClickListener would replace the
        // toggle.
        setOnClickListener(this);
    }
    private void updateLockState(boolean locked){
        setImageResource(locked ? DrawableResources.player2345_lock
                : DrawableResources.player2345_nolock);
        // The listener is optional and is notified on every update, even when the state did not
        // change.
        if (lockListener != null) {
            lockListener.onToggle(locked);
        }
    }
    @Override
    public void onClick(View v) {
        locked = !locked;
        updateLockState(locked);
    }

    /**
     * 设置锁屏状态
     * 
     * @param locked
     *            是否锁住屏幕
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        updateLockState(locked);
    }

    /**
     * 设置锁屏状态监听器
     */
    public void setLockedLis(ToggleListener ll) {
        this.lockListener = ll;
    }
}
