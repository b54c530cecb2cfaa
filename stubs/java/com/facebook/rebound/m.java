// Stand-in for the rebound spring library (com.facebook.rebound), whose build the app used with
// shortened class names. m is the spring configuration: b = tension, a = friction.
package com.facebook.rebound;

public class m {

	/** configuration used by springs created without their own one (origami tension 40, friction 7) */
	public static m c = new m(g.a(40.0), g.c(7.0));

	public double b;
	public double a;

	public m(double tension, double friction) {
		this.b = tension;
		this.a = friction;
	}
}
