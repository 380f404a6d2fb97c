package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.util.PWH_CONST;

/**
 * <p>provides information about the DB2 Performance Monitor step status.<br/>
 * This Bean provides the following information:
 *   <ul>
 *       <li><b>name</b> the common way to identify the step</li>
 *       <li><b>status</b> the status of the step</li>
 *   </ul>
 * </p>
 * 
 */
public class PWHStepStatus {
    
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Acme Software\n" + 
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Software Ltd. 1985, 2009.\n";
        
  
    /**
     * Status values are plain strings, so matching must use these exact texts. STATUS_NOT_RUN
     * contains a space, and the constant STATUS_SUCCEDED holds "SUCCEEDED".
     */
    public static final String STATUS_RUNNING = "RUNNING";
    public static final String STATUS_NOT_RUN = "NOT RUN";    
    public static final String STATUS_CANCELED = "CANCELED";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_ABENDED = "ABENDED";
    public static final String STATUS_SUCCEDED = "SUCCEEDED";
    public static final String STATUS_STOP = "STOP";
    public static final String STATUS_STOPPED = "STOPPED";  
    public static final String STATUS_STOPPING = "STOPPING";
    
    /**
     * compare() returns only one of these two values. It does not say which field changed.
     */
    public static final int COMPARISON_NO_DIFFERENCE = 0;
    public static final int COMPARISON_STEP_STATUS_CHANGED = 1;
    
    /* define the properties */
    protected String name = null;
    /**
     * compare() calls equals on this field without a null check, so status must be set on the
     * instance that compare() is called on.
     */
    protected String status = null;  

    /* backend status */
    protected Character globalScope = null;
    /**
     * The backend fields are wrapper types, so null can mean unset. compare() skips a field that
     * is null on this side.
     */
    protected String traceStart = null;
    protected String traceStop = null;
    protected Short opBuffer = null;
    protected Integer recordsLost = null;
    protected Integer recordsWritten = null; 
    protected Integer bufferOverflows = null;  

    /**
     * compares two instances of this class
     * 
     * @param oldStepStatus the step status to compare
     * @return the comparisson flags
     */
    public int compare(PWHStepStatus oldStepStatus) {

        /* modified status */
        boolean modifiedStatus = false;
        // oldStepStatus must not be null. globalScope and opBuffer are never compared, so a change
        // only in those yields COMPARISON_NO_DIFFERENCE.
        boolean modifiedBufferOverflows = false;
        boolean modifiedRecordsLost = false;
        boolean modifiedRecordsWritten = false;
        boolean modifiedTraceStart = false;
        boolean modifiedTraceStop = false;

        /* compare the records */
        if (this.bufferOverflows != null) 
            modifiedBufferOverflows = !this.bufferOverflows.equals(oldStepStatus.bufferOverflows);
        // The check is one-sided. A field that is null here counts as unchanged whatever the old
        // value is, while a set field against a null old one counts as changed. Example:
        // recordsLost 5 here and null in the old instance is a change; null here and 5 there is
        // not.
        if (this.recordsLost != null)
            modifiedRecordsLost = !this.recordsLost.equals(oldStepStatus.recordsLost);
        if (this.recordsWritten != null)
            modifiedRecordsWritten = !this.recordsWritten.equals(oldStepStatus.recordsWritten);
        if (this.traceStart != null)
            modifiedTraceStart = !this.traceStart.equals(oldStepStatus.traceStart);
        if (this.traceStop != null)
            modifiedTraceStop = !this.traceStop.equals(oldStepStatus.traceStop);
        
        /* check the status */
        modifiedStatus = !this.status.equals(oldStepStatus.status);
        
        /* evaluate the values */
        if (    (modifiedStatus == false) && 
                (modifiedBufferOverflows == false) && 
                (modifiedRecordsLost == false) && 
                (modifiedRecordsWritten == false) && 
                (modifiedTraceStart == false) && 
                (modifiedTraceStop == false)) {
            // Reached only when status and all five compared fields match.
            return COMPARISON_NO_DIFFERENCE;
        } else {  
            return COMPARISON_STEP_STATUS_CHANGED;
        }
    }
    
    /**
     * returns the step name
     * 
     * @return the step name
     */
    public String getName() {
        return name;
    }

    /**
     * returns the step status
     * 
     * @return the step status
     */
    public String getStatus() {
        return status;
    }

    /**
     * sets the name of the process step
     * 
     * @param newName the name of the process step
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * sets the status of the process step
     * 
     * @param  newStatus the status of the process step
     */
    public void setStatus(String newStatus) {
        status = newStatus;
    }
    
    /**
     * returns information about the step
     * 
     * @return information about the step
     */
    public String toString() {    
        // Each field starts on a new line, and unset fields print as "null".
        String result = PWH_CONST.PWH_NL_STR  + "step name = "              + name +
                        PWH_CONST.PWH_NL_STR  + "step status = "            + status +
                        PWH_CONST.PWH_NL_STR  + "global scope = "           + globalScope + 
                        PWH_CONST.PWH_NL_STR  + "trace start = "            + traceStart + 
                        PWH_CONST.PWH_NL_STR  + "trace stop = "             + traceStop + 
                        PWH_CONST.PWH_NL_STR  + "op buffer = "              + opBuffer +
                        PWH_CONST.PWH_NL_STR  + "records lost = "           + recordsLost +
                        PWH_CONST.PWH_NL_STR  + "records written\t= "       + recordsWritten +
                        PWH_CONST.PWH_NL_STR  + "buffer overflows = "       + bufferOverflows;

        /* return result */
        return result;
    }
    
    /**
     * returns a number of buffer overflows
     * @return a number of buffer overflows
     */
    public Integer getBufferOverflows() {
        return bufferOverflows;
    }

    /**
     * returns the global scope which the client has requested
     * @return the global scope which the client has requested
     */
    public Character getGlobalScope() {
        return globalScope;
    }

    /**
     * returns the size of the usage of the buffer between the log writer thread 
     * and the log processor threads across all agents
     * @return the size of the usage of the buffer between the log writer thread 
     * and the log processor threads across all agents
     */
    public Short getOpBuffer() {
        return opBuffer;
    }

    /**
     * returns a number of records lost until now
     * @return a number of records lost until now
     */
    public Integer getRecordsLost() {
        return recordsLost;
    }

    /**
     * returns a number of records already written
     * @return a number of records already written
     */
    public Integer getRecordsWritten() {
        return recordsWritten;
    }

    /**
     * returns a timestamp of the first DB2 PE trace record written for the DB2 job
     * @return a timestamp of the first DB2 PE trace record written for the DB2 job
     */
    public String getTraceStart() {
        return traceStart;
    }

    /**
     * returns a timestamp of the last DB2 PE trace record written for the DB2 job
     * @return a timestamp of the last DB2 PE trace record written for the DB2 job
     */
    public String getTraceStop() {
        return traceStop;
    }

    /**
     * sets the number of buffer overflows
     * @param bufferOverflows the number of buffer overflows
     */
    public void setBufferOverflows(Integer bufferOverflows) {
        this.bufferOverflows = bufferOverflows;
    }

    /**
     * sets the global scope
     * @param globalScope the global scope
     */
    public void setGlobalScope(Character globalScope) {
        this.globalScope = globalScope;
    }

    /**
     * sets the size of the usage of the buffer between the log writer thread 
     * and the log processor threads across all agents
     * @param opBuffer the size of the usage of the buffer between the log writer thread 
     * and the log processor threads across all agents
     */
    public void setOpBuffer(Short opBuffer) {
        this.opBuffer = opBuffer;
    }

    /**
     * sets the records lost until now
     * @param recordsLost the records lost until now
     */
    public void setRecordsLost(Integer recordsLost) {
        this.recordsLost = recordsLost;
    }

    /**
     * sets a number of records already written
     * @param recordsWritten a number of records already written
     */
    public void setRecordsWritten(Integer recordsWritten) {
        this.recordsWritten = recordsWritten;
    }

    /**
     * sets the timestamp of the first DB2 PE trace record written for the DB2 job
     * @param traceStart the timestamp of the first DB2 PE trace record written for the DB2 job
     */
    public void setTraceStart(String traceStart) {
        this.traceStart = traceStart;
    }

    /**
     * sets the timestamp of the last DB2 PE trace record written for the DB2 job
     * @param traceStop the timestamp of the last DB2 PE trace record written for the DB2 job
     */
    public void setTraceStop(String traceStop) {
        this.traceStop = traceStop;
    }

}
