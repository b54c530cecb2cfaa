// Stand-in for the rebound spring library (com.facebook.rebound). g converts the tension and
// friction values of Origami (the design tool) to the physical values the spring uses.
package com.facebook.rebound;

public class g {

	/** tension from an Origami tension value */
	public static double a(double origamiTension) {
		return origamiTension == 0 ? 0 : (origamiTension - 30.0) * 3.62 + 194.0;
	}

	/** friction from an Origami friction value */
	public static double c(double origamiFriction) {
		return origamiFriction == 0 ? 0 : (origamiFriction - 8.0) * 3.0 + 25.0;
	}
}
