/*
 * Callback told whether night mode has been switched on or off.
 */
package com.syrilin;

public interface NightModeListener
{
	public void setNightMode(Boolean isNight);
}
