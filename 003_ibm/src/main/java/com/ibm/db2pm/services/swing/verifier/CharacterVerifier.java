package com.ibm.db2pm.services.swing.verifier;

/**
 * An {@link InputVerifierBase} that accepts only content made of the allowed characters.
 */
public class CharacterVerifier extends InputVerifierBase {

	/**
	 * The letters a to z and A to Z.
	 */
	public static final char[] CHARACTER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	/**
	 * The digits 0 to 9.
	 */
	public static final char[] NUMERIC = "0123456789".toCharArray();

	/**
	 * The allowed characters.
	 */
	protected StringBuffer m_allowed = new StringBuffer();

	/**
	 * @param	allowed			The allowed characters.
	 */
	public CharacterVerifier(char[] allowed) {
		appendAllowedCharacters(allowed);
	}

	/**
	 * @see InputVerifierBase#InputVerifierBase(InputVerifierBase)
	 * @see CharacterVerifier#CharacterVerifier(char[])
	 */
	public CharacterVerifier(InputVerifierBase chain, char[] allowed) {
		super(chain);
		appendAllowedCharacters(allowed);
	}

	/**
	 * Allows the given characters too.
	 *
	 * @param	allowed			The characters to allow.
	 */
	public void appendAllowedCharacters(char[] allowed) {
		m_allowed.append(allowed);
	}

	/**
	 * @return	<code>true</code> if each character of <code>content</code> is allowed.
	 */
	protected boolean verify(String content) {
		if (content == null)
			return false;
		for (int i = 0; i < content.length(); i++) {
			if (m_allowed.indexOf(String.valueOf(content.charAt(i))) < 0)
				return false;
		}
		return true;
	}
}
