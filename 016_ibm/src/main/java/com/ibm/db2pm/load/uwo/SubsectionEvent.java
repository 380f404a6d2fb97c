package com.ibm.db2pm.load.uwo;

/**
 * Subsection event record.
 *
 */

public class SubsectionEvent extends EventRecordHeader{

    /**
     * Starts at 0, because nothing in this class assigns it.
     */
    private long agent_id;
}
