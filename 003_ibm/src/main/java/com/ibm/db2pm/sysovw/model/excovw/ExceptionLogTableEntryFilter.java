package com.ibm.db2pm.sysovw.model.excovw;

/**
 * Interface for filtering ExceptionLogTableEntry.
 *
 */
public abstract interface ExceptionLogTableEntryFilter 
{
    /**
     * Determines whether to accepts an ExceptionLogTableEntry object;
     * must be implemented by the implementing classes.
     * @param entry The object which is to be checked.
     * @return <b>true</b> if the entry is accepted, <b>false</b> otherwise.
     */
    public abstract boolean accepts(ExceptionLogTableEntry entry);
}
