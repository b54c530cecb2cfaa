/*
 * Callback taking the previous and current network types, as ints.
 */
package com.norrario.player;

public interface NetChangeListener {
	public void onNetChange(int lastNetType,int netType);
}
