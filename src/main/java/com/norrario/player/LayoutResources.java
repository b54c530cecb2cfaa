/*
 * Holds int constants for layout names, inlined by Java into each class that reads them.
 */
package com.norrario.player;

public final class LayoutResources {
	
	/***布局资源ID***/
	
	public static final int dialog_custom = 2130903058;
	/**
	 * gesture_ani and gesture_view are adjacent values, 2130903091 and 2130903092.
	 */
	public static final int gesture_ani = 2130903091;
	public static final int gesture_view = 2130903092;

	public static final int locvideos_list_item = 2130903108;

	public static final int net_error = 2130903115;

	/**
	 * player2345_activity_localvideos, player2345_activity_player_init and player_progress_ui run
	 * consecutively from 2130903127 to 2130903129.
	 */
	public static final int player2345_activity_localvideos = 2130903127;

	public static final int player2345_activity_player_init = 2130903128;

	public static final int player_progress_ui = 2130903129;

	public static final int video_ctroll_bottom = 2130903156;

	public static final int video_ctroll_layout = 2130903157;

	public static final int video_ctroll_top = 2130903158;
	
	public static final int videoplayer_layout = 2130903163;

	public static final int videotype_layout = 2130903164;
}
