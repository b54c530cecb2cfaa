/*
 * Three int constants for dimension names, inlined by Java into every class that reads them.
 */
package com.norrario.player;

public final class DimenResources {
	/***尺寸资源ID***/
	

	public static final int activity_horizontal_margin = 2131099670;

	public static final int activity_vertical_margin = 2131099671;

	public static final int progress_dis = 2131099731;
}
