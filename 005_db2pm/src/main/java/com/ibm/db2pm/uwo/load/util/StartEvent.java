/*
 * Holds the start time from the third record readHeader reads after the stream header; it is null
 * until setStart_time is called.
 */
package com.ibm.db2pm.uwo.load.util;

import java.sql.Timestamp;

public class StartEvent extends EventRecordHeader {

    private java.sql.Timestamp start_time;

    public  java.sql.Timestamp getStart_time () { return this.start_time;}

    public void setStart_time (Timestamp newStart_time) 
    {
        this.start_time = newStart_time;
    }
    
    
}
