// Stand-in for the rebound spring library (com.facebook.rebound): the callback a spring reports
// its motion to.
package com.facebook.rebound;

public interface SpringListener {

	/** the spring moved; its position is spring.c() */
	void onSpringUpdate(i spring);

	/** the spring stopped at its end value */
	void onSpringAtRest(i spring);
}
