/*
 * Lets a decimal number carry one leading minus sign by removing it before the inherited decimal
 * check runs, so the sign itself is never measured against digits or scale.
 */
package com.ibm.db2pm.services.swing.verifier;

public class NegativeDecimalNumberVerifier extends DecimalNumberVerifier {

	public NegativeDecimalNumberVerifier(InputVerifierBase chain) {
		super(chain);
	}

	public NegativeDecimalNumberVerifier(int digits) {
		super(digits);
	}

	public NegativeDecimalNumberVerifier(int digits, int scale) {
		super(digits, scale);
	}

	public NegativeDecimalNumberVerifier(InputVerifierBase chain, int digits,
			int scale) {
		super(chain, digits, scale);
	}

	/**
	 * @see com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier#verify
	 */
	protected boolean verify(String content) {
		// Only the first character is examined, so "-12" is checked as "12", while "--12" is still
		// passed on as "-12".
		if ((content != null) && (content.length() > 0)) {
			if ('-' == content.charAt(0)) { content = content.substring(1); }
		}
		return super.verify(content);
	}

}
