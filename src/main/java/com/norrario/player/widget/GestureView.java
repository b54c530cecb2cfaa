/*
 * Shows a gesture hint made of a background image, a hand image and a status image, each set from
 * layout attributes. The constructors chain into the three-argument one, which inflates the child
 * views before assigning drawables to them. playAnimation builds a fresh GestureAnimation on each
 * call from the current direction, duration and listeners, and runs it on the hand image. The
 * setters therefore affect only later plays.
 */
package com.norrario.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.norrario.player.GestureViewStyleable;
import com.norrario.player.IdResources;
import com.norrario.player.LayoutResources;

/**
 * 手势引导动画，它包括背景层，手势层，状态层
 * 
 */
public class GestureView extends FrameLayout {
    ImageView bgView;
    ImageView handView;
    ImageView statusView;
    boolean aniHorizontal = true;
    long animationDuration;
    AnimationStateListener statusListener;
    Animation.AnimationListener aniListener;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attrs is null when the one-argument constructor is used, and the TypedArray then yields
        // the defaults below.
        TypedArray a = context.obtainStyledAttributes(attrs, GestureViewStyleable.GestureView);
        // Must run before the drawables are assigned, since it creates bgView, handView and
        // statusView.
        initView(context);
        Drawable bg = a.getDrawable(GestureViewStyleable.GestureView_bg);
        bgView.setImageDrawable(bg);
        Drawable hand = a.getDrawable(GestureViewStyleable.GestureView_hand);
        handView.setImageDrawable(hand);

        Drawable status = a.getDrawable(GestureViewStyleable.GestureView_status);
        statusView.setImageDrawable(status);

        aniHorizontal = a.getBoolean(GestureViewStyleable.GestureView_aniHor, true);
        // Duration defaults to 4000 milliseconds when the attribute is absent.
        animationDuration = a.getInt(GestureViewStyleable.GestureView_aniDur, 4000);
        // Recycled only after the last attribute read, because the array must not be read after
        // recycling.
        a.recycle();
        if (!aniHorizontal) {
            // Vertical animations lift the hand image with 80 pixels of bottom padding.
            handView.setPadding(0, 0, 0, 80);
        }
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(LayoutResources.gesture_view, this);
        bgView = (ImageView) findViewById(IdResources.bg);
        handView = (ImageView) findViewById(IdResources.hand);
        statusView = (ImageView) findViewById(IdResources.status);
    }

    public void playAnimation() {
        GestureAnimation mAnimation = new GestureAnimation(this);
        mAnimation.setHorizontal(aniHorizontal);
        mAnimation.setDuration(animationDuration);
        // Listeners are optional, and unset ones are not passed on.
        if (statusListener != null) {
            mAnimation.setStatusListener(statusListener);
        }
        if (aniListener != null) {
            mAnimation.setAnimationListener(aniListener);
        }
        handView.startAnimation(mAnimation);
    }

    public ImageView getStatusView() {
        return statusView;
    }

    public void setAniDur(long dur) {
        animationDuration = dur;
    }

    public void setAniLis(Animation.AnimationListener l) {
        this.aniListener = l;
    }

    public void setStatusLis(AnimationStateListener aniLis) {
        statusListener = aniLis;
    }
}
