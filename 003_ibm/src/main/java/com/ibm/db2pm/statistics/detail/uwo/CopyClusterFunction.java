/*
 * Copies named counters from a raw data block that must hold exactly one repetition into the host
 * counter table. Each parameter is trimmed and upper-cased through NLSUtilities to form a symbolic
 * name, which is looked up in the block's only table. A counter that is found is set on the host
 * table. An empty parameter array throws IllegalStateException.
 */
package com.ibm.db2pm.statistics.detail.uwo;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.clusterfunction.CustomClusterFunction;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

public class CopyClusterFunction
        implements CustomClusterFunction
{

    public void performClusterOperation(CounterTable hostTable, RepeatingBlock rawData, String parms[])
    {
        if(parms.length >= 1)
        {
            for(int i = 0; i < parms.length; i++)
            {
                String symbname = NLSUtilities.toUpperCase(parms[i].trim());
                // This check runs for every parameter, and a block with zero repetitions fails it
                // too.
                if(rawData.length() != 1)
                    throw new IllegalStateException("The repeating block can't have more than one repetition");
                CounterTable ct = rawData.getTableAt(0);
                Counter c = ct.getCounterWithName(symbname);
                // Names missing from the table are skipped without error.
                if(c != null)
                    hostTable.setCounter(c);
            }

        } else
        {
            throw new IllegalStateException("The CopyClusterFunction has at least one parameter");
        }
    }
}
