/*
 * Exposes fixed integer style ids as named constants, with no state or behavior.
 */
package com.norrario.player;

/**
 * 
 * style的资源id类
 * 
 * 
 */
public final class StyleResources {
    /**
     * These are compile-time constants inlined into callers, so changing a value requires
     * recompiling every class that reads it.
     */
    public static final int MediaController_SeekBar = 2131165204;
    public static final int MediaController_Text = 2131165205;
    public static final int AnimationBottom = 2131165187;
    public static final int AnimationTop = 2131165188;
    public static final int volumeSeekbar = 2131165253;
    public static final int list_style = 2131165239;
    public static final int dialog = 2131165223;
}
