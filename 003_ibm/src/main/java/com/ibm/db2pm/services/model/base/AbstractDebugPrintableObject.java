/*
 * Writes an object's debug properties as aligned key-value lines, either to any stream or, through
 * trace, to the TraceRouter stream when tracing is active. Subclasses override getDebugProperties
 * and fill the map with addDebugPropertySafely.
 */
package com.ibm.db2pm.services.model.base;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AbstractDebugPrintableObject implements IDebugPrintable {

    private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");


    /**
     * Column where values start: a 4-character key gets 46 spaces, while a key of 50 or more
     * characters is not cut and the value follows it directly.
     */
    private static final int TABWIDTH = 50;

    @Override
    public void debugOut(OutputStream out) {
        PrintWriter pw = new PrintWriter( out );
        pw.println( this.getClass().getName()+".debugOut:" );
        
        Map<String,String> props = getDebugProperties();
        assert( props != null );
        // Lines come out in the map's own iteration order, which for the default HashMap is
        // unspecified.
        for( Iterator<String> iterator=props.keySet().iterator(); iterator.hasNext(); ){
            String k = iterator.next();
            StringBuffer b = new StringBuffer( k );
            while( b.length()<TABWIDTH )
                b.append(' ');
            String v = props.get( k );
            b.append(v);
            pw.println( b.toString() );
        }
        // Flushes without closing, so the caller keeps ownership of the underlying stream.
        pw.flush();
    }


    /**
     * Tries to issue debug output with the {@link TraceRouter}
     * if the given component would be traced if the detail parameter is given.
     * @param component
     * @param detail
     */
    public void trace( int component,int detail )
    {
        if( TraceRouter.isTraceActive( component, detail ) )
            debugOut( TraceRouter.getOutputStream() );
    }

    /**
     * Returns the properties printed by {@link #debugOut(OutputStream)}.
     */
    protected Map<String,String> getDebugProperties( ){
        return new HashMap<String, String>();
    }
    
    
    /**
     * Stores a null value as the text <NULL>; a repeated property name replaces the earlier entry.
     */
    protected final void addDebugPropertySafely( Map<String, String> map, String propertyName, Object propertyValue )
    {
        String pv = "<NULL>";
        if( propertyValue != null )
            pv = propertyValue.toString();
        map.put( propertyName, pv );  
    }

}
