package com.ibm.db2pm.server.excp;

/**
 * This interface must be implemented if one wants to receive trace information from EVMTrace.
 */

public interface EVMTraceListener {

    /**
     * This method is called to receive the trace data.
     * @param data String containing trace information.
     * @param type One of the 3 types according to the class EVMTrace.
     */
    void traceData(String data, int type);
}
