/*
 * Adapts a TraceRouter2 to the StmtTrackerTraceRouter interface, sending every message to the one
 * component id given at construction. Error output always goes at trace level 1, and log output
 * turns the seven PluginTracer detail levels into the ints 0 to 6. getDetailLevel turns the
 * router's int back into the enum. Connection registration is passed straight to the router, while
 * the performance-trace flag is only kept in this object.
 */
package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.statementtracker.StmtTrackerTraceRouter;

import java.sql.Connection;

/**
 * Provides wrapper-functionality for interface StmtTrackerTraceRouter.
 */
public class TraceRouterWrapper implements StmtTrackerTraceRouter
{
    /**
     * Every call is delegated to this router, so it must be non-null before any method is used.
     */
    private TraceRouter2 traceRouter = null;
    /**
     * Component id sent with each println, which keeps all output from this wrapper under one
     * component.
     */
    private long traceRouterComponent;
    /**
     * Starts false and is only read and written here; it is never passed to the router.
     */
    private boolean performanceTraceEnabled = false;
    
    public TraceRouterWrapper(TraceRouter2 tr, long traceRouter2Component)
    {
        this.traceRouterComponent = traceRouter2Component;
        this.traceRouter = tr;
    }
    
    /*
     * Implementation of Interface StmtTrackerTraceRouter
     * 
     * Also speak the language of the wrapped TraceRouter2.
     * Also pass detailLevels as int wherever feasible to TraceRouter2 and do least possible conversions.
     */
    @Override
    public void writeToErr (String message)
    {
        // Level 1 is the same int that writeToLog uses for ERROR, so error output matches
        // ERROR-level log output.
        traceRouter.println(traceRouterComponent, 1, message);
    }
    
    @Override
    public void writeToErr (String classname, String message)
    {
        traceRouter.println(traceRouterComponent, 1, classname, message);
    }

    @Override
    public void writeToLog(PluginTracer.detailLevel level, String message)
    {
        // The null class name is passed on unchanged to the four-argument println.
        writeToLog(level, null, message);
    }

    @Override
    public void writeToLog(PluginTracer.detailLevel level, String classname, String message)
    {
        // Stays 0 when level is null or matches none of the branches below, so such messages go
        // out at the NONE level.
        int traceLevel=0;
        
        // Example: CALL gives 2, and getDetailLevel maps 2 back to CALL, so the two mappings stay
        // inverses for 0 to 6.
        if (level == PluginTracer.detailLevel.CALL)
        {
            traceLevel=2;
        }
        else if (level == PluginTracer.detailLevel.COMPLETE)
        {
            traceLevel=5;
        }
        else if (level == PluginTracer.detailLevel.ERROR)
        {
            traceLevel=1;
        }
        else if (level == PluginTracer.detailLevel.DETAILED)
        {
            traceLevel=4;
        }
        else if (level == PluginTracer.detailLevel.NONE)
        {
            traceLevel=0;
        }
        else if (level == PluginTracer.detailLevel.TRACE)
        {
            traceLevel=3;
        }
        else if (level == PluginTracer.detailLevel.EXTENSIVE)
        {
            traceLevel=6;
        }
        
       traceRouter.println(traceRouterComponent, traceLevel , classname, message);
    }

    @Override
    public PluginTracer.detailLevel getDetailLevel()
    {
        switch (traceRouter.getDetailLevel()) {
        case 0:
            return PluginTracer.detailLevel.NONE;
        case 1:
            return PluginTracer.detailLevel.ERROR;
        case 2:
            return PluginTracer.detailLevel.CALL;
        case 3:
            return PluginTracer.detailLevel.TRACE;
        case 4:
            return PluginTracer.detailLevel.DETAILED;
        case 5:
            return PluginTracer.detailLevel.COMPLETE;
        case 6:
            return PluginTracer.detailLevel.EXTENSIVE;
        default:
            // For router levels outside 0 to 6 the problem is reported through writeToErr and null
            // is returned, so callers must allow for null.
            this.writeToErr(getClassName(), "Error translating getDetailLevel("+traceRouter.getDetailLevel()+")");
            return null; //should never happen
        }
    }

    private String getClassName()
    {
        // This uses the runtime class, so a subclass would report its own name.
        return this.getClass().getName();
    }

    @Override
    public void deregisterConnection(Connection connection)
    {
        traceRouter.deregisterConnection(connection);
    }

    @Override
    public void registerConnection(String creator, Connection connection)
    {
        traceRouter.registerConnection( creator, connection);
    }
    
    @Override
    public boolean isPerformanceTraceEnabled() {
        return performanceTraceEnabled;
    }
    
    @Override
    public void setPerformanceTraceEnabled(boolean enabled) {
        this.performanceTraceEnabled = enabled;
    }
    
}
