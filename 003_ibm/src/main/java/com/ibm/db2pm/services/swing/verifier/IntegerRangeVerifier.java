/*
 * Accepts content only when it parses as a decimal int lying within the inclusive bounds set at
 * construction; a min greater than max is rejected there, while equal bounds allow a single value.
 */
package com.ibm.db2pm.services.swing.verifier;

public class IntegerRangeVerifier extends InputVerifierBase {

	private int mMin = Integer.MIN_VALUE;
	private int mMax = Integer.MAX_VALUE;

	public IntegerRangeVerifier(int min, int max) {
		if (min > max) { throw new IllegalArgumentException("max >= min"); }
		mMin = min;
		mMax = max;
	}

	public IntegerRangeVerifier(InputVerifierBase chain, int min, int max) {
		super(chain);
		if (min > max) { throw new IllegalArgumentException("max >= min"); }
		mMin = min;
		mMax = max;
	}

	/**
	 * @see com.ibm.db2pm.services.swing.verifier.InputVerifierBase#verify
	 */
	protected boolean verify(String content) {
		// Empty text, a sign alone, or a value beyond the int range makes parseInt throw, so ret
		// stays false.
		boolean ret = false;
		try {
			int v = Integer.parseInt(content);
			if ((v >= mMin) && (v <= mMax)) {
				ret = true;
			}
		} catch (NumberFormatException e) {
		}
		return ret;
	}

}
