/*
 * Builds a subsystem frame key that tells the information view of a subsystem apart from its
 * status view. The constructor picks the frame name and help ID from the mode. Both equalsUnique
 * and getPersistencyKey add the mode to the base identity, so two keys for one subsystem with
 * different modes stay distinct.
 */
package com.ibm.db2pm.osinformation;

import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;

public class OSInformationFrameKey
extends SubsystemFrameKey {

	/* Returns the current mode for this instance */
	public int getMode() {
		return m_mode;
	}

	/* Info/status modes */

	public static final int MODE_INFORMATION		= 1;
	public static final int MODE_STATUS				= 2;

	private int m_mode = 0;

	public OSInformationFrameKey(Subsystem subsystem, int mode) {
		super(subsystem, "OSI");

		// For a logic name "SYS1" the frame name ends up as "SYS1-OSI-Information" or
		// "SYS1-OSI-Status".
		String frameName = subsystem.getLogicName() + "-OSI-";

		m_mode = mode;
		
		if (mode == MODE_INFORMATION) {
			frameName = frameName + "Information";
			setHelpID("OSIINFO");
		} else if (mode == MODE_STATUS) {
			frameName = frameName + "Status";
			setHelpID("OSISTATUS");
		} else {
			// Rejecting other modes means getMode only ever returns 1 or 2.
			throw new IllegalArgumentException("Invalid mode value");
		}

		setFrameName(frameName);
	}

	/* Compares two objects */
	public boolean equalsUnique(Object cmp) {
		boolean ret = false;

		if (cmp != null && cmp instanceof OSInformationFrameKey) {
			ret = ((OSInformationFrameKey)cmp).m_mode == m_mode;
		}

		// The base comparison runs only when the other object is a key of this type with the same
		// mode.
		if (ret) {
			ret = super.equalsUnique(cmp);
		}

		return ret;
	}

	/* Returns the unique key for frame persistency */
	public String getPersistencyKey() {
		String ret = super.getPersistencyKey();
		// The mode is appended, for example ":2" for a status frame.
		ret = ret + ":"+m_mode;
		return ret;
	}

}
