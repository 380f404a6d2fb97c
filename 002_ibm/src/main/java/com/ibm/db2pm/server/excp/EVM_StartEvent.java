/*
 * Carries one start timestamp on top of the inherited header. The timestamp stays null until
 * setStart_time runs and is stored by reference.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

class EVM_StartEvent extends EVM_ElementHeader {
    private Timestamp start_time;

    /**
     * Constructor for START_EVENT
     */
    public EVM_StartEvent() {
        super();
    }

    public Timestamp getStart_time() {
        return start_time;
    }

    public void setStart_time(Timestamp value) {
        this.start_time = value;
    }
}
