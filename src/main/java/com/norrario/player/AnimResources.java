/*
 * Six animation ID constants. As static final int literals, they are inlined into each class that
 * reads them, so changing one means recompiling those classes.
 */
package com.norrario.player;

public final class AnimResources {
	/***动画资源ID***/
	
	public static final int anim_bottom_in = 2130968576;

	public static final int anim_bottom_out = 2130968577;

	public static final int anim_fade_in = 2130968578;

	public static final int anim_fade_out = 2130968579;

	public static final int anim_top_in = 2130968580;

	public static final int anim_top_out = 2130968581;
}
