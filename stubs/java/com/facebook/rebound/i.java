// Stand-in for the rebound spring library (com.facebook.rebound). i is a damped spring moving a
// value toward its end value: b(double) sets the end value, a(double) puts it at a value at rest,
// a(SpringListener) adds a listener, c() is the current value.
package com.facebook.rebound;

import java.util.concurrent.CopyOnWriteArrayList;

public class i {

	/** largest integration step in seconds; longer frames are split */
	private static final double STEP = 0.001;
	private static final double MAX_FRAME = 0.064;
	private static final double REST_SPEED = 0.005;
	private static final double REST_DISPLACEMENT = 0.005;

	private final q system;
	private final m config;
	private final CopyOnWriteArrayList<SpringListener> listeners = new CopyOnWriteArrayList<SpringListener>();
	private double position;
	private double velocity;
	private double endValue;

	i(q system, m config) {
		this.system = system;
		this.config = config;
	}

	/** sets the end value; the spring moves there from where it is */
	public i b(double value) {
		if (endValue == value && d()) {
			return this;
		}
		endValue = value;
		system.activate();
		return this;
	}

	/** sets the current value and stops the spring there */
	public i a(double value) {
		position = value;
		endValue = value;
		velocity = 0;
		for (SpringListener l : listeners) {
			l.onSpringUpdate(this);
		}
		return this;
	}

	public i a(SpringListener listener) {
		listeners.add(listener);
		return this;
	}

	/** current value */
	public double c() {
		return position;
	}

	/** true when the spring is at its end value and not moving */
	public boolean d() {
		return Math.abs(velocity) <= REST_SPEED && Math.abs(endValue - position) <= REST_DISPLACEMENT;
	}

	/** moves the spring on by the given time in seconds (semi-implicit Euler steps) */
	void advance(double seconds) {
		double remaining = Math.min(seconds, MAX_FRAME);
		while (remaining > 0) {
			double dt = Math.min(STEP, remaining);
			remaining -= dt;
			double acceleration = config.b * (endValue - position) - config.a * velocity;
			velocity += acceleration * dt;
			position += velocity * dt;
		}
		boolean rest = d();
		if (rest) {
			position = endValue;
			velocity = 0;
		}
		for (SpringListener l : listeners) {
			l.onSpringUpdate(this);
			if (rest) {
				l.onSpringAtRest(this);
			}
		}
	}
}
