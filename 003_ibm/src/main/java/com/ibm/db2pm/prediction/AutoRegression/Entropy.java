package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Vector;

public class Entropy {
	private double epsilon = 1.0;

	/**
	 *
	 * For the given set of input data values, get the optimum window size using entropy of the data set
	 *
	 * @param inValues values of the discrete time signal
	 *
	 * @return Optimum window size
	 */
	public int getOptimumWindow(Vector inValues) {
		int size = inValues.size();
		double maxEntropy = 0.0;
		// If no window yields entropy above 0, the full size is returned. Ties keep the smaller
		// window because the test is strict.
		int optWindow = size;

		double entropy = 0.0;
		for( int i = 3; i <= size; ++i ) {
			entropy = calculateEntropy(i, inValues);
			if( entropy > maxEntropy ) {
				maxEntropy = entropy;
				optWindow = i;
			}
		}

		return optWindow;
	}

	/**
	 *
	 * For the given set of input data values, get the optimum window size using entropy of the data set
	 *
	 * @param inValues values of the discrete time signal
	 * @param intervalStart smallest window size to try (at least 3)
	 * @param intervalEnd largest window size to try
	 *
	 * @return Optimum window size
	 */
	public int getOptimumWindow(Vector inValues, int intervalStart, int intervalEnd) {
		int size = inValues.size();
		double maxEntropy = 0.0;
		int optWindow = size;

		double entropy = 0.0;
		// Windows below 3 are raised to 3. intervalEnd must not exceed inValues.size(), or the
		// tail pass in calculateEntropy indexes below 0.
		if (intervalStart < 3) {
			intervalStart = 3;
		}
		for( int i = intervalStart; i <= intervalEnd; ++i ) {
			entropy = calculateEntropy(i, inValues);
			if( entropy > maxEntropy ) {
				maxEntropy = entropy;
				optWindow = i;
			}
		}

		return optWindow;
	}

	/**
	 * Set the epsilon value, the multiple of the standard deviation beyond which
	 * a value counts as exceptional. Values outside [1.0, 2.0] are ignored.
	 */
	public void setEpsilon(double value) {
		// Out-of-range values leave the previous epsilon (default 1.0) in place.
		if (value < 1.0) return;
		if (value > 2.0) return;

		epsilon = value;
	}

	/**
	 * Entropy of the normalized exceptional strengths of the values
	 * against a sliding window of the given size.
	 *
	 * @param window window size for the given set of values
	 * @param inValues values of the discrete time signal
	 *
	 * @return entropy value for the given window
	 */
	private double calculateEntropy(int window, Vector inValues) {
		int size = inValues.size();

		Std std = new Std();

		double[] E = new double[size];
		double maxE = 0.0;
		int l = 0; // help variable

		// Each value is scored against the window that starts at it, then the window slides one
		// step.
		for (int i=0; i<size; i++ ) {
			if ( i < window) {
				std.add( (Double)inValues.get(i) );
			}
			else {
				l = i-window;
				double c = (Double)inValues.get(l);
				double strength = std.getExceptionalStrength(epsilon, c);
				E[l] = strength;
				if ( E[l] > maxE) maxE = E[l];
				std.remove(c);
				std.add( (Double)inValues.get(i) );
			}
		}

		// The last window values are all scored against the final window.
		for (int i=0; i<window; i++) {
			l = size - window + i;
			double c = (Double)inValues.get(l);
			E[l] = std.getExceptionalStrength(epsilon, c);
			if ( E[l] > maxE) maxE = E[l];
		}

		// Dividing by the largest strength puts nonzero scores in (0, 1], so each E·ln E is at
		// most 0 and the sum comes out negative.
		if (maxE > 0) {
			for (int i=0; i<size; i++) {
				if ( E[i] != 0 ) E[i] = E[i] / maxE;
			}
		}

		double entropy = 0.0;
		for (int i=0; i<size; i++) {
			if (E[i] != 0) {
				entropy += ( E[i] * Math.log(E[i]) );
			}
		}

		// make sure we have positive entropy
		if( entropy < 0 ) {
			entropy *= -1.0;
		}

		return entropy;
	}


	/**
	 * Keeps running sums; xMean holds the sum of the values, divided by xN when a mean is needed.
	 */
	private class Std {
		private double xMean = 0.0;
		private double xSquare = 0.0;
		private long xN = 0;
		private double scale = 2.0;

		Std() {
		}

		public void add(double data) {
			xMean += data;
			xSquare += ( data * data );
			++xN;
		}

		public void remove(double data) {
			xMean -= data;
			xSquare -= ( data * data );
			--xN;
		}

		public double getStd() {
			if (xN == 0) return 0.0;
			// Sample variance from the sums: for 1, 2, 3 it is (3·14 − 36)/(3·2) = 1.
			double tmp = (xN * xSquare - ( xMean * xMean)) / ( xN * (xN -1) );
			return Math.sqrt( tmp );
		}

		public double getSmoothed(double data) {
			if( xN == 0 ) {
				return data;
			}

			double mean = xMean / xN;
			double std = getStd();
			double s = scale * std;
			double u = mean + s;
			double l = mean - s;
			if ( data < l ) {
				return l;
			} else if ( data > u ) {
				return u;
			}

			return data;
		}

		/**
		 * Outside mean ± epsilon·std this returns the distance in standard deviations, otherwise
		 * 0. Mean 10, std 2 and epsilon 1 give 1.5 for 13 and 0 for 11. With no data the value
		 * itself is returned.
		 */
		public double getExceptionalStrength(double epsilon, double data) {
			if( xN == 0 ) {
				return data;
			}

			double mean = xMean / xN;
			double std = getStd();
			double s = epsilon * std;
			double u = mean + s;
			double l = mean - s;
			if ( data < l ) {
				return Math.abs(data - mean) / std;
			} else if ( data > u ) {
				return Math.abs(data - mean) / std;
			}

			return 0.0;
		}
	}
}
