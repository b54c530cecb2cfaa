/*
 * Single-method callback reporting a toggle and whether the target is shown.
 */
package com.norrario.player.widget;

public interface ToggleListener {
	void onToggle(boolean shown);
}
