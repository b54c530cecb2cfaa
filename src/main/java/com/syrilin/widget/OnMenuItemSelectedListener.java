/*
 * Callback receiving the zero-based list position of the tapped home popup row.
 */
package com.syrilin.widget;

public interface OnMenuItemSelectedListener {

	public void onPositionSelected(int position);

}
