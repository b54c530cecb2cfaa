package com.norrario.player.widget;

import android.text.format.DateFormat;

/**
 * Updates the DigitalClock's text about once a second until tickerStopped is set.
 */
class ClockTickRunnable implements Runnable {
	
	/**
	 * The current digital clock
	 */
	final DigitalClock clock;
	
	/**
	 * Construct a new clock ticker with a digital clock, to update the date
	 * text in the digital clock
	 */
	ClockTickRunnable(DigitalClock clock) {
		this.clock = clock;
	}
	
	/**
	 * Updates the clock text and schedules the next tick one second later,
	 * unless ticking has been stopped
	 */
	@Override
	public void run() {
		// Once stopped, no further tick is posted. Ticking only resumes if the ticker is posted
		// again.
		if (clock.tickerStopped) {
			return;
		}
		
		clock.calendar.setTimeInMillis(System.currentTimeMillis());
		clock.setText(DateFormat.format(clock.format, clock.calendar));
		clock.invalidate();
		// Each tick schedules the next 1000 ms after this run, so the update time adds to the
		// interval.
		clock.handler.postDelayed(clock.ticker, 1000);
	}
}
