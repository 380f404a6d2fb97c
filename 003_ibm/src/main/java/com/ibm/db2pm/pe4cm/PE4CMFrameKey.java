/*
 * Builds a subsystem frame key for library server, resource manager or combined views, with one
 * help ID for every mode. The constructor picks the frame name suffix from the mode. Both
 * equalsUnique and getPersistencyKey include the mode, so keys for one subsystem but different
 * modes never match or share saved state.
 */
package com.ibm.db2pm.pe4cm;

import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;

public class PE4CMFrameKey
extends SubsystemFrameKey {

	/* Returns the current mode for this instance */
	public int getMode() {
		return m_mode;
	}

	/* Library server / resource manager modes */

	public static final int MODE_LIBRARY_SERVER		= 1;
	public static final int MODE_RESOURCE_MANAGER	= 2;

	private int m_mode = 0;

	public PE4CMFrameKey(Subsystem subsystem, int mode) {
		super(subsystem, "PE4CM");

		m_mode = mode;
		// The help ID is set before the mode is checked, but an invalid mode still throws.
		setHelpID("PE4CM");
		
		if (mode == MODE_LIBRARY_SERVER) {
			setFrameName(subsystem.getLogicName() + "-PE4CM-LS");
		} else if (mode == MODE_RESOURCE_MANAGER) {
			setFrameName(subsystem.getLogicName() + "-PE4CM-RM");
		} else if (mode == 3) {
			setFrameName(subsystem.getLogicName() + "-PE4CM-LSRM");
		} else {
			throw new IllegalArgumentException("Invalid mode value");
		}

	}

	/* Compares two objects */
	public boolean equalsUnique(Object cmp) {
		boolean ret = false;

		if (cmp != null && cmp instanceof PE4CMFrameKey) {
			ret = ((PE4CMFrameKey)cmp).m_mode == m_mode;
		}

		if (ret) {
			ret = super.equalsUnique(cmp);
		}

		return ret;
	}

	/* Returns the unique key for frame persistency */
	public String getPersistencyKey() {
		String ret = super.getPersistencyKey();
		// The mode is appended, for example ":3" for the combined view.
		ret = ret + ":"+m_mode;
		return ret;
	}

}
