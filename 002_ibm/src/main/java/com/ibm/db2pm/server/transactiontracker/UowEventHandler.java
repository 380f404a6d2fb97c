/*
 * Filters incoming unit-of-work member events and stores the rest in the UoWBuffer given at
 * construction. handleEvent ignores null events. It drops events whose application type is OPM
 * when the settings do not accept OPM workload, and puts every other event into the buffer. Both
 * outcomes are traced only at COMPLETE level.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

/**
 * Handles any incoming TXT monitor events. The main task
 * of this class is to put TXT events into the UoW first line buffer.
 */
public class UowEventHandler implements EventHandler {

    private final UoWBuffer uowBuffer;
    private final ITracer tracer;
    private final MonitorSettings settings;

    /**
     * Holds CopyRight information.
     */
    private final static String COPYRIGHT = //
    "Licensed Materials - Property of IBM\n" //
            + "5724-F89\n" //
            + "5724-F90\n" //
            + "5655-J49\n" //
            + "5655-J50\n" //
            + "5697-H82\n\n" //
            + "(C) Copyright IBM Corp. 1985, 2009.\n";

    public UowEventHandler(UoWBuffer uowBuffer, MonitorSettings settings, ITracer tracer) {
        this.uowBuffer = uowBuffer;
        this.settings = settings;
        this.tracer = tracer;
    }

    @Override
    public void handleEvent(UowMemberTO event) {
        // A null event is dropped without any trace output.
        if (event != null) {
            if (this.toBeRemoved(event)) {
                // The level check avoids building the StringBuilder message when COMPLETE tracing
                // is off.
                if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
                    this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), new StringBuilder("UOW data ignored [").append(
                            event.getUowIdentifier()).append("] was removed (reason: toBeRemoved condition fulfilled) [").append(
                            event).append("].").toString());
                }
            } else {
                this.uowBuffer.put(event);
                if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
                    this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), new StringBuilder("UOW data put into TxT First Line Buffer. ").append(
                            event).toString());
                }
            }
        }
    }

    /**
     * Returns true only when OPM workload is not accepted and the member is OPM related, so with
     * getAcceptOpmWorkload true every event is kept.
     */
    private boolean toBeRemoved(UowMemberTO member) {
        if (!this.settings.getAcceptOpmWorkload()) {
            if (this.isOpmRelated(member)) {
                return true;
            }
        }
        return false;
    }

    private boolean isOpmRelated(UowMemberTO member) {
        // A member with no application type is never treated as OPM related, so it is kept.
        if (member.getApplType() != null) {
            if ("OPM".equals(member.getApplType().getApplType())) {
                return true;
            }
        }
        return false;
    }

}
