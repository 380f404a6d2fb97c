package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Carries only a start time on top of the inherited header fields. It stays null until set.
 */
class EVM_StartEvent extends EVM_ElementHeader {
    private Timestamp start_time;

    public EVM_StartEvent() {}

	/**
	 * @return Returns the start_time.
	 */
	public Timestamp getStart_time() {
		return start_time;
	}
	/**
	 * @param start_time The start_time to set.
	 */
	public void setStart_time(Timestamp newStart_time) {
		this.start_time = newStart_time;
	}
}
