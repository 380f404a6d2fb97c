/*
 * An abstract source of snapshot data whose subclasses fill the field list, qualifier list and
 * user data and implement every receive variant. Each receive returns one CounterTable for a
 * function code, optionally narrowed by a field selection, a SortCriteria, a point in time or a
 * release flag. The GET_ and VIEW_ constants are the function codes callers pass, and the history
 * methods list the available times as TODCounter values.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.Calendar;

public abstract class SnapshotStore {
    /*
     * - - - - - constants
     */
    public static final int GET_LATEST = 68;
    public static final int GET_INTERVAL = 71;
    public static final int GET_DELTA = 73;
    public static final int VIEW_STORED = 69;
    public static final int VIEW_LATEST = 70;
    public static final int VIEW_INTERVAL = 72;
    public static final int VIEW_DELTA = 74;
    /*
     * -----member variables
     */
    protected FieldList reqeList = null;
    /**
     * These three fields are set only by subclasses; the getters return them as stored, so
     * getFieldList and getQualifierList give null until a subclass assigns them.
     */
    protected QualifierList qualList = null;
    protected String userData = null;
    /*
     * ------ methods
     */
    public FieldList getFieldList() {
        return this.reqeList;
    }
    public abstract TODCounter[] getHistoryTOC() throws HostConnectionException;
    /**
     * Overload limited to a time range; how the bounds are applied is left to the subclass.
     */
    public abstract TODCounter[] getHistoryTOC(Calendar fromTime, Calendar toTime) throws HostConnectionException;
    public QualifierList getQualifierList() {
        return this.qualList;
    }
    public String getUserData() {
        // Missing user data is reported as the text "not specified" instead of null, while the
        // field itself stays null.
        if (this.userData == null) {
            return "not specified";
        } else {
            return this.userData;
        }
    }
    public abstract int getLastWarningCode();
    public abstract String getLastWarningMessage();
    public abstract boolean isValid();
    public abstract CounterTable receive(int viewFunction) throws HostConnectionException;
    public abstract CounterTable receive(int getFunction, TODCounter getTime) throws HostConnectionException;
    public abstract CounterTable receive(int viewFunction, FieldList fieldSelection) throws HostConnectionException;
    public abstract CounterTable receive(int getFunction, FieldList fieldSelection, TODCounter getTime) throws HostConnectionException;
    public abstract CounterTable receive(int viewFunction, FieldList fieldSelection, SortCriteria sortList)
        throws HostConnectionException;
    public abstract CounterTable receive(int viewFunction, FieldList fieldSelection, SortCriteria sortList, TODCounter viewTime)
        throws HostConnectionException;
    public abstract CounterTable receive(int viewFunction, FieldList fieldSelection, SortCriteria sortList, TODCounter viewTime,
                                         boolean releaseFlag) throws HostConnectionException;
    public abstract CounterTable receive(int viewFunction, SortCriteria sortList) throws HostConnectionException;
    public abstract CounterTable receive(int viewFunction, SortCriteria sortList, TODCounter viewTime)
        throws HostConnectionException;
    public abstract void release() throws HostConnectionException;
    public abstract void resetInterval() throws HostConnectionException;
    public abstract void resetInterval(TODCounter ConstructionTime) throws HostConnectionException;
}
