package com.ibm.db2pm.services.swing.verifier;

import javax.swing.JTextField;

/**
 * Listener told by an {@link InputVerifierBase} each time it accepts a change of its field's content.
 */
public interface ContentChangeListener {

	/**
	 * Called after the content of the field has changed.
	 *
	 * @param	source			The field whose content changed.
	 */
	public void contentChanged(JTextField source);
}
