package com.ibm.db2pm.services.swing.verifier;

/**
 * Filter an {@link InputVerifierBase} applies to the content of its field before verifying it.
 */
public interface ContentPreProcessor {

	/**
	 * Translates the content of the field.
	 *
	 * @param	content			The content of the field.
	 *
	 * @return	The translated content, of the same length.
	 */
	public String translateContent(String content);
}
