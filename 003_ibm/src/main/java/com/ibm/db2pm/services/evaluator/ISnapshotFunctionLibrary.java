package com.ibm.db2pm.services.evaluator;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

/**
 * DeltaFunctionsLibrary reads the table at each call, so results always follow the most recently
 * set table. Null makes its delta values zero.
 */
public interface ISnapshotFunctionLibrary extends IFunctionLibrary
{
    /**
     * to get more than one delta, you call this method to set the counter table
     * containing the snapshot information.<br>
     * Otherwise you switch between the deltas by setting an other counter table.<br>
     * You also can set the counter table to null if you don't have an snapshot
     * (e.g. you dont't want to give snapshot information).
     *
     * @param ct the counter table to use for evaluation.
     */
    public void setSnapshotCounterTable(CounterTable ct);
}
