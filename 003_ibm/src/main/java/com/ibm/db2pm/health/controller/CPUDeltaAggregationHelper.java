/*
 * Derives per-interval CPU figures from a host snapshot. After an optional delegate factory runs,
 * it finds the REPCPUST repeating block and sums the user, system, idle, wait, paging and
 * context-switch counters over all its entries. It then writes the difference from the previous
 * call's sums into the block's host counter table as "$"-prefixed LongCounters. The previous sums
 * and the last target table are instance state, so one helper must see consecutive snapshots of
 * one source in order, and reset() makes the next call behave like the first. A snapshot whose
 * latest string equals the previous one gets the earlier "$" counters copied instead of fresh
 * deltas.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Sums the CPU counters of the REPCPUST repeating block and stores the deltas to the previous snapshot
 * as "$"-prefixed counters in the host counter table. An optional delegate is called first.
 */
public class CPUDeltaAggregationHelper implements WorkstationCounterFactory {

    /**
     * Optional factory run before this one; its failures are swallowed and do not stop the CPU
     * aggregation.
     */
    private WorkstationCounterFactory m_delegate = null;
    private StandardCounterLocator m_counterLocator = null;

    /**
     * Sums from the previous computed snapshot, against which the deltas are taken; they start at
     * 0, so the first CPU deltas equal the full sums.
     */
    private long m_lastUserTime = 0;
    private long m_lastSystemTime = 0;
    private long m_lastIdleTime = 0;
    private long m_lastWaitTime = 0;
    private long m_lastTotalTime = 0;

    private long m_lastPagedIn = 0;
    private long m_lastPagedOut = 0;

    private long m_lastContext = 0;

    /**
     * Host counter table written on the previous call, kept to detect a repeated snapshot.
     */
    private CounterTable m_lastTargeTable = null;

    public CPUDeltaAggregationHelper(WorkstationCounterFactory wscf) {

        super();

        m_delegate = wscf;

    }

    public CPUDeltaAggregationHelper() {
        this(null);
    }

    public void calculateWorkstationCounters(CounterTable requestData) {

        if (requestData != null) {

            if (m_delegate != null) {

                // Any Throwable from the delegate is swallowed so that the CPU counters are still
                // computed.
                try {
                    this.m_delegate.calculateWorkstationCounters(requestData);
                }
                catch(Throwable e) {
                }

            }

            // A HostConnectionException is dropped silently here, while any other Throwable is
            // traced with level 512.
            try {

                RepeatingBlock repcpust = null;

                // The lazily created locator is re-targeted at the incoming table on every call
                // before the lookup.
                this.getLocator().setCounterTable(requestData);

                if ((repcpust = (RepeatingBlock)this.getLocator().getCounter("REPCPUST")) != null) {

                    this.computeNewSnapshot(repcpust);

                }

            }
            catch(HostConnectionException hce) {
            }
            catch(Throwable thr) {

                TraceRouter.printStackTrace(512, thr);

            }

        }

    }

    /**
     * Clears all previous sums and the remembered table so the next snapshot is treated as the
     * first: CPU deltas equal the full sums, and paging and context switches report 0.
     */
    public void reset() {

        m_lastUserTime = 0;
        m_lastSystemTime = 0;
        m_lastIdleTime = 0;
        m_lastWaitTime = 0;
        m_lastTotalTime = 0;
        m_lastPagedIn = 0;
        m_lastPagedOut = 0;
        m_lastContext = 0;

        m_lastTargeTable = null;

    }

    /**
     * Only the delegate's names are reported, or null without a delegate; the "$TOTAL..." counters
     * written by this class are not listed.
     */
    public String[] getAdditionalCounterNames() {

        String[] ret = (String[])null;

        if (this.m_delegate != null) {

            ret = this.m_delegate.getAdditionalCounterNames();

        }

        return(ret);

    }

    /**
     * Copies every counter whose name starts with "$" from source into target. Counters are
     * collected first and written afterwards, so writing into target cannot disturb the
     * enumeration of source, even when both are the same table. Failures are ignored.
     */
    private void transferWorkstationCalculatedCounters(CounterTable source, CounterTable target) {

        try {

            Counter c = null;
            Iterator i = null;
            ArrayList toMove = null;
            Enumeration e = source.elements();

            while (e.hasMoreElements()) {

                if((c = (Counter)e.nextElement()).getName().startsWith("$")) {

                    if (toMove == null) {

                        toMove = new ArrayList();

                    }

                    toMove.add(c);

                }

            }

            if (toMove != null) {

                i = toMove.iterator();

                while(i.hasNext()) {

                    target.setCounter((Counter)i.next());

                }

            }

        }
        catch(Throwable thr) {
        }

    }

    private void computeNewSnapshot(RepeatingBlock repcpust) {

        try {

            CounterTable temp = null;
            CounterTable target = repcpust.getHostCounterTable();

            // The same latest-value string as the last table means the same snapshot is being seen
            // again. Recomputing would compare the sums with themselves and give 0, so the earlier
            // deltas are copied over instead.
            if (m_lastTargeTable != null && m_lastTargeTable.getLatestAsString().equals(target.getLatestAsString())) {

                this.transferWorkstationCalculatedCounters(m_lastTargeTable, target);

            }
            else {

                long user = 0;
                long system = 0;
                long idle = 0;
                long wait = 0;
                long total = 0;

                long pagedin = 0;
                long pagedout = 0;

                long contextSwitches = 0;

                long lUser = 0;
                long lSystem = 0;
                long lIdle = 0;
                long lWait = 0;

                // Each flag turns its group off for the rest of the loop once one entry lacks a
                // counter; nothing is then written or remembered for that group.
                boolean cpuusage = true;
                boolean paged = true;
                boolean contextFound = true;

                for (int i = 0; i < repcpust.length(); i++) {

                    temp = repcpust.getTableAt(i);

                    if (cpuusage) {

                        try {

                            // All four reads happen before any sum changes, so an entry that fails
                            // midway adds nothing.
                            lUser = this.getCounterValue(temp, "CPUUSERTIME");
                            lSystem = this.getCounterValue(temp, "CPUSYSTEMTIME");
                            lIdle = this.getCounterValue(temp, "CPUIDLETIME");
                            lWait = this.getCounterValue(temp, "CPUWAITTIME");

                            user += lUser;
                            system += lSystem;
                            idle += lIdle;
                            wait += lWait;
                            total += lUser + lSystem + lIdle + lWait;

                        }
                        catch(NullPointerException e) {

                            cpuusage = false;

                        }

                    }

                    if (paged) {

                        try {

                            pagedin += this.getCounterValue(temp, "CPUPAGESPAGEDIN");
                            pagedout += this.getCounterValue(temp, "CPUPAGESPAGEDOUT");

                        }
                        catch(NullPointerException e) {

                            paged = false;

                        }

                    }

                    if (contextFound) {

                        try {

                            contextSwitches += this.getCounterValue(temp, "CPUCONTEXTSWITCHES");

                        }
                        catch(NullPointerException e) {

                            contextFound = false;

                        }

                    }

                }

                if (cpuusage) {

                    // Math.abs gives the magnitude of the change: a previous user sum of 500 and a
                    // current one of 300 give 200, and 300 followed by 500 also gives 200.
                    target.setCounter(new LongCounter("$TOTALCPUUSERTIME", 0, (short) 64, Math.abs(user - m_lastUserTime)));
                    target.setCounter(new LongCounter("$TOTALCPUSYSTEMTIME", 0, (short) 64, Math.abs(system - m_lastSystemTime)));
                    target.setCounter(new LongCounter("$TOTALCPUIDLETIME", 0, (short) 64, Math.abs(idle - m_lastIdleTime)));
                    target.setCounter(new LongCounter("$TOTALCPUWAITTIME", 0, (short) 64, Math.abs(wait - m_lastWaitTime)));
                    target.setCounter(new LongCounter("$TOTALCPUTIME", 0, (short) 64, Math.abs(total - m_lastTotalTime)));

                    m_lastUserTime = user;
                    m_lastSystemTime = system;
                    m_lastIdleTime = idle;
                    m_lastWaitTime = wait;
                    m_lastTotalTime = total;

                }

                if (paged) {

                    // Paging deltas are written only once both previous sums are nonzero.
                    // Otherwise, as on the first call after construction or reset, both counters
                    // are 0 with attribute 215.
                    if (m_lastPagedIn != 0 && m_lastPagedOut != 0) {

                        target.setCounter(new LongCounter("$TOTALCPUPAGESPAGEDIN", 0, (short) 64, Math.abs(pagedin- m_lastPagedIn)));
                        target.setCounter(new LongCounter("$TOTALCPUPAGESPAGEDOUT", 0, (short) 64, Math.abs(pagedout - m_lastPagedOut)));

                    }
                    else {

                        target.setCounter(new LongCounter("$TOTALCPUPAGESPAGEDIN", 0, (short) 215, 0));
                        target.setCounter(new LongCounter("$TOTALCPUPAGESPAGEDOUT", 0, (short) 215, 0));

                    }

                    m_lastPagedIn = pagedin;
                    m_lastPagedOut = pagedout;

                }

                if (contextFound) {

                    // As with paging, a zero previous sum yields 0 with attribute 215 instead of a
                    // delta.
                    if (m_lastContext != 0) {

                        target.setCounter(new LongCounter("$TOTALCPUCONTEXTSWITCHES", 0, (short) 64, Math.abs(contextSwitches - m_lastContext)));

                    }
                    else {

                        target.setCounter(new LongCounter("$TOTALCPUCONTEXTSWITCHES", 0, (short) 215, 0));

                    }

                    m_lastContext = contextSwitches;

                }

            }

            // Reached after either branch, but skipped if an exception left the try block, so a
            // failed computation keeps the older table for the repeat check.
            m_lastTargeTable = target;

        }
        catch(Throwable thr) {

            TraceRouter.printStackTrace(512, thr);

        }

    }

    /**
     * Reads a counter as a long: the LongCounter value, a TODCounter as epoch milliseconds, or any
     * Number value. A null lookup result or an attribute other than 64 ends in
     * NullPointerException, which computeNewSnapshot treats as the group being unavailable. A
     * non-numeric value throws IllegalArgumentException, which aborts the whole snapshot.
     */
    private long getCounterValue(CounterTable source, String name) {

        long ret = 0;
        Counter c = null;
        Object o = null;

        if ((c = source.getCounterWithName(name)).getAttribute() == 64) {

            if (c instanceof LongCounter) {

                ret = ((LongCounter)c).getValue();

            }
            else if (c instanceof TODCounter) {

                ret = ((TODCounter)c).getValueAsCalendar().getTimeInMillis();

            }
            else {

                if (!((o = c.getValueAsObject()) instanceof Number)) {

                    throw new IllegalArgumentException(name + " is not a TODCounter or a <Number>Counter");

                }

                ret = ((Number)o).longValue();

            }

        }
        else {

            throw new NullPointerException("The counter attribute is not equal.");

        }

        return(ret);

    }

    /**
     * Created on first use and then reused across requests.
     */
    private StandardCounterLocator getLocator() {

        if (m_counterLocator == null) {

            m_counterLocator = new StandardCounterLocator();

        }

        return(m_counterLocator);

    }

}
