/*
 * Contract for objects that dump their state to a stream or trace.
 */
package com.ibm.db2pm.services.model.base;

import java.io.OutputStream;

public interface IDebugPrintable {

    public void debugOut( OutputStream out );
    public void trace( int component,int detail );
    
}
