/*
 * Turns exception-processing callbacks for monitored subsystems into updates of the system
 * overview's subsystem tree and status table. Each callback computes plain values on the calling
 * thread, such as a highlight expiry time, problem flags, per-database flags or a status text. It
 * then queues them in a SwingWorker runnable with SwingUtilities.invokeLater, so the tree and
 * table models are only changed on the event dispatch thread. statusChanged records each
 * subsystem's periodic check interval in a shared map, and periodicExceptionsOccurred reads that
 * map to derive how long periodic highlights last. Until such an interval has been recorded for a
 * subsystem, a 30-second default applies.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeModel;

/**
 * Implements an ExeptionControllerListener for SystemOverview
 */
public class SysOvwExcpCtrlListener implements ExceptionControllerListener
{
    /** Function: event exceptions occurred */
    private static final int FUNC_EVENT = 1;
    /** Function: periodic exceptions occurred */
    private static final int FUNC_PERIODIC = 2;
    /** Function: exception processing status changed */
    private static final int FUNC_EXCP_STATUS_CHANGED = 4;

    /**
     * Runnable that carries one snapshot of values to the event dispatch thread; imFunction picks
     * which of the three update routines run() calls, and each constructor fills only the fields
     * its routine reads.
     */
    private static class SwingWorker implements Runnable
    {
        private final int imFunction;
        private final SystemOverview imSysOvw;
        private final String imSysName;
        /**
         * Absolute expiry in milliseconds since the epoch; zero or less means no highlight and
         * resets the mark.
         */
        private long imTime;
        private boolean imProblem;
        private State imNewState;
        /**
         * Map of database name to Boolean problem flag; null means the subsystem's child nodes are
         * left untouched.
         */
        private Map imDatabases;
        private boolean imEventRunning;
        private boolean imPeriodicRunning;
        private String imExcpStatus;

        /**
         * Used for FUNC_EVENT and FUNC_PERIODIC; problem and databases are only read by the
         * periodic routine.
         */
        SwingWorker (int function,
                     SystemOverview sysOvw,
                     String sysName,
                     long time,
                     boolean problem,
                     State newState,
                     Map databases)
        {
            this.imFunction = function;
            this.imSysOvw = sysOvw;
            this.imSysName = sysName;
            this.imTime = time;
            this.imProblem = problem;
            this.imDatabases = databases;
        }
        /**
         * Status-change variant; the function is fixed to FUNC_EXCP_STATUS_CHANGED.
         */
        SwingWorker (SystemOverview sysOvw,
                     String sysName,
                     boolean eventRunning,
                     boolean periodicRunning,
                     String excpStatus)
        {
            this.imFunction = FUNC_EXCP_STATUS_CHANGED;
            this.imSysOvw = sysOvw;
            this.imSysName = sysName;
            this.imEventRunning = eventRunning;
            this.imPeriodicRunning = periodicRunning;
            this.imExcpStatus = excpStatus;
        }
        public void run()
        {
            switch (this.imFunction)
            {
                case FUNC_EVENT:
                    eventExcpOccured (this.imSysOvw, this.imSysName, this.imTime);
                    break;
                case FUNC_PERIODIC:
                    periodicExcpOccured (this.imSysOvw, this.imSysName, this.imTime, this.imProblem, this.imDatabases);
                    break;
                case FUNC_EXCP_STATUS_CHANGED:
                    excpStatusChanged (this.imSysOvw, this.imSysName, this.imEventRunning, this.imPeriodicRunning, this.imExcpStatus);
                    break;
            }
        }
        /**
         * Walks the whole tree depth first and updates every node whose user object equals
         * sysName, not just the first, so a subsystem listed more than once is marked everywhere.
         */
        private void eventExcpOccured (SystemOverview sysOvw, String sysName, long time)
        {
            JTree tree = sysOvw.getSubsysTree();
            Sysovw_TreeElement node;
            Enumeration enumeration;
            DefaultTreeModel treeModel;
            Sysovw_TreeElement root;
            if (tree == null) return;
            treeModel = (DefaultTreeModel)tree.getModel();
            root = (Sysovw_TreeElement)treeModel.getRoot();
            enumeration = root.depthFirstEnumeration();
            while (enumeration.hasMoreElements())
            {
                node = (Sysovw_TreeElement)enumeration.nextElement();
                if (node.getUserObject() != null && sysName.equals(node.getUserObject()))
                {
                    node.setEventTime (time);
                    // A time of zero or less is stored as is but is not registered with
                    // HighlightCleaner; only positive expiries are handed to it.
                    if (time > 0)
                        HighlightCleaner.getCleaner().addNode (node, treeModel);
                    // Notifies the node and each ancestor up to the root so the tree repaints the
                    // whole path.
                    while (node != null)
                    {
                        treeModel.nodeChanged (node);
                        node = (Sysovw_TreeElement)node.getParent();
                    }
                }
            }
        }
        /**
         * @param databases - <CODE>Map</CODE>: String dbName => Boolean hadProblem
         */
        private void periodicExcpOccured (SystemOverview sysOvw, String sysName, long time, boolean problem, Map databases)
        {
            JTree tree = sysOvw.getSubsysTree();
            Sysovw_TreeElement node;
            Enumeration enumeration;
            DefaultTreeModel treeModel;
            Sysovw_TreeElement root;
            if (tree == null) return;
            treeModel = (DefaultTreeModel)tree.getModel();
            root = (Sysovw_TreeElement)treeModel.getRoot();
            enumeration = root.depthFirstEnumeration();
            while (enumeration.hasMoreElements())
            {
                node = (Sysovw_TreeElement)enumeration.nextElement();
                if (node.getUserObject() != null && sysName.equals(node.getUserObject()))
                {
                    node.setPeriodic (time, problem);
                    if (time > 0)
                        HighlightCleaner.getCleaner().addNode (node, treeModel);
                    // With a null map the children keep their previous marks; with a non-null map
                    // every child is rewritten.
                    if (databases != null)
                    {
                        for (int i=0; i<node.getChildCount(); ++i)
                        {
                            Sysovw_TreeElement child = (Sysovw_TreeElement)node.getChildAt(i);
                            String dbName = (String)child.getUserObject();
                            if (dbName != null)
                            {
                                // Children found in the map get the same expiry with their own
                                // flag; e.g. map {A=true} with children A and B marks A as a
                                // problem and resets B to (0, false).
                                Boolean p = (Boolean)databases.get (dbName);
                                if (p != null)
                                {
                                    child.setPeriodic (time, p.booleanValue());
                                    treeModel.nodeChanged (child);
                                    if (time > 0)
                                        HighlightCleaner.getCleaner().addNode (child, treeModel);
                                }
                                else
                                {
                                    child.setPeriodic (0, false);
                                    treeModel.nodeChanged (child);
                                }
                            }
                            else
                            {
                                child.setPeriodic (0, false);
                                treeModel.nodeChanged (child);
                            }
                        }
                    }
                    while (node != null)
                    {
                        treeModel.nodeChanged (node);
                        node = (Sysovw_TreeElement)node.getParent();
                    }
                }
            }
        }
        private void excpStatusChanged (SystemOverview sysOvw, String sysName, boolean eventRunning, boolean periodicRunning, String state)
        {
            /* update the subsystem-tree: */
            JTree tree = sysOvw.getSubsysTree();
            Sysovw_TreeElement node;
            Enumeration enumeration;
            DefaultTreeModel treeModel;
            Sysovw_TreeElement root;
            if (tree != null)
            {
                treeModel = (DefaultTreeModel)tree.getModel();
                root = (Sysovw_TreeElement)treeModel.getRoot();
                enumeration = root.depthFirstEnumeration();
                while (enumeration.hasMoreElements())
                {
                    node = (Sysovw_TreeElement)enumeration.nextElement();
                    if (node.getUserObject() != null && sysName.equals(node.getUserObject()))
                    {
                        // Only a process that has stopped has its mark cleared; a still-running
                        // process keeps its current highlight.
                        if (!eventRunning)
                            node.setEventTime (0);
                        if (!periodicRunning)
                        {
                            int i = 0;
                            node.setPeriodic (0, false);
                            for (i=node.getChildCount()-1; i>=0; --i)
                            {
                                Sysovw_TreeElement child = (Sysovw_TreeElement)node.getChildAt(i);
                                child.setPeriodic (0, false);
                                treeModel.nodeChanged (child);
                            }
                        }
                        while (node != null)
                        {
                            treeModel.nodeChanged (node);
                            node = (Sysovw_TreeElement)node.getParent();
                        }
                    }
                }
            }
            /* update the statuses-table: */
            JTable table = sysOvw.m_subsysStatusTable;
            if (table != null)
            {
                TableModel tableModel = table.getModel();
                for (int i=tableModel.getRowCount()-1; i>=0; --i)
                {
                    if (sysName.equals(tableModel.getValueAt (i, 2)))
                    {
                        tableModel.setValueAt (state, i, 5);
                        break;
                    }
                }
            }
        }
    } /* SwingWorker */
	private SystemOverview mSysOvw = null;
	/**
	 * Logic name to Integer check interval in seconds, already adjusted in statusChanged; every
	 * access is synchronized on the map itself.
	 */
	private Map mPeriodicInverval;

    public SysOvwExcpCtrlListener(SystemOverview sysOvw)
	{
		super();
		if(sysOvw == null)
			throw new IllegalArgumentException();
		mSysOvw = sysOvw;
		mPeriodicInverval = new HashMap();
	}

    /**
     * Returns false for every error without handling it.
     */
    public boolean errorHappened(Subsystem sys, Throwable thr)
	{
		return false;
	}

    /**
     * Highlight duration comes from the system property durationSignal in minutes, default 5: "5"
     * gives 60000 * 5 = 300000 ms, added to the current time. A value that is not a number also
     * yields 300000, while zero or a negative value is passed on unchanged, which the worker
     * treats as no highlight.
     */
    public void eventExceptionsOccurred(Subsystem sys, TODCounter time, ArrayList records)
	{
	    // A callback without a time queues no update.
	    if (time == null) return;
	    long TIME;
	    try
		{
	        TIME = 60000 * Long.parseLong (System.getProperty ("durationSignal", "5"));
		}
	    catch (NumberFormatException e)
		{
	        TIME = 300000;
		}
	    if (TIME > 0)
	        TIME += System.currentTimeMillis();
	    /* in any case, invoke the Swing-Worker: */
	    SwingUtilities.invokeLater (new SwingWorker (FUNC_EVENT, this.mSysOvw, sys.getLogicName(), TIME, false, null, null));
	}

    public void indicatorChanged (boolean event, boolean periodic)
	{
	}

    /**
     * The expiry from getPeriodicTime is only used when positive; otherwise time stays 0, problem
     * false and databases null, and the worker clears the periodic marks.
     */
    public void periodicExceptionsOccurred(Subsystem sys, TODCounter when, ArrayList records, ThresholdConfigurationModel thdSet, long processingStartTime)
	{
	    if (when == null) return;
	    long TIME;
	    long time = 0;
	    boolean problem = false;
	    Map databases = null;
	    TIME = getPeriodicTime (sys);
		Map rec = null;
		if (TIME > 0)
		{
			Iterator iter = records.iterator();
			// Non-UWO subsystems get one flag over all records, set by any ERRORLEVEL of
			// "PROBLEM"; time is set even when the record list is empty.
			if(!sys.isUWO())
			{
				while (iter.hasNext())
				{
					rec = (Map)iter.next();
					problem = problem || "PROBLEM".equals (rec.get ("ERRORLEVEL"));
				}
				time = TIME;
			}
			else
			{
			    /* we need to inspect all DB2 exceptions... */
			    databases = new HashMap();
			    while (iter.hasNext())
			    {
			        CounterTable ct;
			        rec = (Map)iter.next();
			        /* skip records whose stop time has attribute 64: */
			        TODCounter stopTime = (TODCounter)rec.get ("STOPTIME");
			        if (stopTime != null && stopTime.getAttribute() == 64)
			            continue;
			        time = TIME;
			        boolean p = "PROBLEM".equals (rec.get ("ERRORLEVEL"));
			        problem = problem || p;
			        ct = (CounterTable)rec.get ("DETAILS");
			        if (ct != null)
			        {
			            Enumeration ce = ct.elements();
			            while (ce.hasMoreElements())
			            {
			                Counter c = (Counter)ce.nextElement();
			                // Counters whose name ends in "321" supply a database name through
			                // toString; once any record for that name is a PROBLEM it stays true,
			                // so WARNING then PROBLEM ends true and PROBLEM then WARNING stays
			                // true.
			                if (c.getName().endsWith ("321"))
			                {
			                    Boolean dbProblem = (Boolean)databases.get (c.toString());
			                    if (dbProblem == null)
			                    {
			                        databases.put (c.toString(), p ? Boolean.TRUE : Boolean.FALSE);
			                    }
			                    else
			                    {
			                        if (p && !dbProblem.booleanValue())
			                        {
			                            databases.put (c.toString(), Boolean.TRUE);
			                        }
			                    }
			                }
			            }
			        }
			    }
			}
		}
		// Always queued, so a result with time 0 still resets the tree marks.
		SwingUtilities.invokeLater (new SwingWorker (FUNC_PERIODIC, this.mSysOvw, sys.getLogicName(), time, problem, null, databases));
	}

	/**
	 * @param sys
	 * @return long
	 */
	private long getPeriodicTime(Subsystem sys)
	{
		long ret = 0;
		Integer integer = null;
		try
		{
		    if (Integer.parseInt (System.getProperty ("durationSignal", "5")) <= 0)
		        return ret;
		}
		catch (NumberFormatException e)
		{
		    return ret;
		}
		synchronized (mPeriodicInverval)
		{
			integer = (Integer)mPeriodicInverval.get(sys.getLogicName());
		}
		if(integer != null)
		    ret = integer.intValue() * 1000L;
		else
			ret = 30000;
		ret += System.currentTimeMillis();
		return ret;
	}

    /**
     * When not connected, both flags stay false with status NOTAPPLIC and the interval map is
     * untouched; when connected with a null procStatus the status is NOTPRESENT. Missing
     * EVENTRUNNING or PERIODICRUNNING entries count as false.
     */
    public void statusChanged(Subsystem sys, boolean connected, HashMap procStatus)
	{
		boolean eventRunning = false;
		boolean periodicRunning = false;
		String status = NLS_SYSOVW.NOTAPPLIC;
		Boolean event = null;
		Boolean periodic = null;

		if(connected)
		{
			if(procStatus == null)
				status = NLS_SYSOVW.NOTPRESENT;
			else
			{
				event = (Boolean)procStatus.get("EVENTRUNNING");
				periodic = (Boolean)procStatus.get("PERIODICRUNNING");
				if(event != null)
					eventRunning = event.booleanValue();
				if(periodic != null)
					periodicRunning = periodic.booleanValue();

				if(periodicRunning && eventRunning)
					status = NLS_SYSOVW.EXCEPTION_BOTH;
				else if(periodicRunning)
					status = NLS_SYSOVW.EXCEPTION_PERIODIC;
				else if(eventRunning)
					status = NLS_SYSOVW.EXCEPTION_EVENT;
				else
					status = NLS_SYSOVW.EXCEPTION_STOPPED;

				// A running periodic process requires a TIMEINTERVAL entry. UWO doubles it, others
				// add 10: e.g. 60 becomes 120 for UWO (120000 ms in getPeriodicTime) and 70
				// otherwise (70000 ms).
				if(periodicRunning)
				{
					int checkInterval = ((Integer)procStatus.get("TIMEINTERVAL")).intValue();
					if (sys.isUWO())
					    checkInterval *= 2;
					else
					    checkInterval += 10;
					synchronized (mPeriodicInverval)
					{
						mPeriodicInverval.put(sys.getLogicName(), new Integer(checkInterval));
					}
				}
				else
				{
					// Removing the entry makes getPeriodicTime fall back to its 30-second default
					// for this subsystem.
					synchronized (mPeriodicInverval)
					{
						mPeriodicInverval.remove(sys.getLogicName());
					}
				}
			}
		}

		/* always invoke the Swing-Worker: */
		SwingUtilities.invokeLater (new SwingWorker (this.mSysOvw, sys.getLogicName(), eventRunning, periodicRunning, status));
	}
}
