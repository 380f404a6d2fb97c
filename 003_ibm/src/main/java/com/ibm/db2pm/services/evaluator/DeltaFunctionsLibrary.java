/*
 * Evaluates named functions about the time between a counter table's stored and latest snapshot
 * timestamps. A preferred library, if given, is tried first, and the built-in functions run only
 * when it throws or returns null. The counter table comes from setSnapshotCounterTable. While it
 * is unset or its timestamps are not valid, the delta functions return zero values instead of
 * failing. Lookup lowercases the name before any library sees it, so callers may use any case.
 */
package com.ibm.db2pm.services.evaluator;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

public class DeltaFunctionsLibrary implements ISnapshotFunctionLibrary
{
    private IFunctionLibrary m_preferredLibrary  = null;
    private CounterTable     m_deltaCounterTable = null;


    public DeltaFunctionsLibrary()
    {
        this(null);
    }
    

    public DeltaFunctionsLibrary(IFunctionLibrary preferredLibrary)
    {
        super();

        m_preferredLibrary  = preferredLibrary;
    }


    public void setSnapshotCounterTable(CounterTable deltaCounterTable)
    {
        m_deltaCounterTable = deltaCounterTable;
    }


    public Object executeFunction(String name, Object [] parms)
    {
        Object ret  = null;

        name = NLSUtilities.toLowerCase(name);
        
        // Any throwable from the preferred library is swallowed, so its failures fall through to
        // the built-in lookup.
        if (m_preferredLibrary != null)
            try
            {
                ret  = m_preferredLibrary.executeFunction(name, parms);
            }
            catch (Throwable dontCare)
            {
            }
            
        // "numb" with one argument maps a string to 0 and passes any other value through. A null
        // argument yields null and so ends in the exception below. Any other call with arguments
        // throws.
        if (ret == null)
            if (name.equals("numb") && parms != null && parms.length == 1)
                if (parms[0] instanceof String)
                    ret  = new Integer(0);
                else
                    ret  = parms[0];
            else if (parms == null || parms.length == 0)
            {
                // The result is a Byte, 1 for true and 0 for false, not a Boolean.
                if (name.equals("isdelta"))
                    ret  = new Byte(isDelta() ? (byte)0x01 : (byte)0x00);
                else if (name.equals("getdeltamillis"))
                    ret  = new Long(getDeltaMillis());
                else if (name.equals("getdeltaseconds"))
                    ret  = new Long(getDeltaMillis() / 1000);
                else if (name.equals("getdeltatime"))
                    ret  = new TimeData(getDeltaMillis());
                else if (name.equals("getlatesttime"))
                    ret  = (m_deltaCounterTable == null || !isValidTOD(m_deltaCounterTable.getLatest())) ? new TimeData(0L) : UtilityCollection.convertTODToTimeData(m_deltaCounterTable.getLatest());
                else if (name.equals("getstoredtime"))
                    ret  = !isDelta() ? new TimeData(0L) : new TimeData(m_deltaCounterTable.getStoredAsCalendar().getTimeInMillis());
            }
            else
                throw new IllegalArgumentException("All delta functions are parameter free.");

        // Unknown parameterless names reach here and throw.
        if (ret == null)
            throw new IllegalArgumentException("No function " + name + " with given parameter list found");

        return ret;
    }


    private boolean isDelta()
    {
        return  (m_deltaCounterTable != null && isValidTOD(m_deltaCounterTable.getLatest()) && isValidTOD(m_deltaCounterTable.getStored()));
    }
    

    // A TOD is valid if it has 8 bytes and at least one of them is non-zero.
    private boolean isValidTOD(byte [] tod)
    {
        boolean ret  = false;

        if (tod != null && tod.length == 8)
        {
            int i  = 0;
            
            // The loop stops at the first non-zero byte.
            while (!ret && i < 8)
            {
                ret  = tod[i] != 0x00;
                i++;
            }
        }
        
        return ret;
    }


    private long getDeltaMillis()
    {
        long ret  = 0;
        
        // The table is only read after isDelta confirms that it exists and that both timestamps
        // are valid.
        if (isDelta())
            ret  = m_deltaCounterTable.getLatestAsCalendar().getTimeInMillis() - m_deltaCounterTable.getStoredAsCalendar().getTimeInMillis();
        // The order of the snapshots does not matter: latest 10,000 ms and stored 12,500 ms give
        // -2,500, which becomes 2,500. getdeltaseconds then truncates this to 2.
        if (ret < 0)
            ret = ret * (-1);
        
        return ret;
    }
    
    
}
