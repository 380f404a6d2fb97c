/*
 * Computes per-process CPU usage by comparing each process's time counters with those it had in
 * the previous interval. Each getDelta call records the current counters in curValues, and
 * nextDelta then turns them into the baseline for the next round. Callers must therefore call
 * getDelta for every process and only then call nextDelta. As long as no baseline exists, getDelta
 * returns null.
 */
package com.ibm.db2pm.server.base;

import java.util.HashMap;

public class DeltaCalculator {

	private static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"+
			"(C) Copyright IBM Corp. 1985, 2009.\n";


	private String hostname = null;
	private boolean update = false;
	
	private int numberCPUs = 1;
	
	private HashMap prevValues = null;
	private HashMap<Long, DeltaValue> curValues = null;
	/**
	 * Scales usage so that 10000 stands for full use of all CPUs. The value divided by 100 is a
	 * percentage.
	 */
	private static long AIX_CIM_SCALE = 10000;

	private class DeltaValue {
		public long processID;
		public long processUserTime;
		public long processKernelTime;
		public long cpuTime;

		private DeltaValue(long processID, long processUserTime, long processKernelTime, long cpuTime)
		{
			this.processID = processID;
			this.processUserTime = processUserTime;
			this.processKernelTime = processKernelTime;
			this.cpuTime = cpuTime;
		}
	}
	
	public DeltaCalculator(String hostname, int numberCPUs)
	{
		this.hostname = hostname;
		// Clamps zero or negative counts to 1.
		this.numberCPUs = numberCPUs < 1 ? 1 : numberCPUs;
	}
	
	/**
	 * Stores the current values of the process and calculates the CPU usage since
	 * the previous interval, capped at 10000.
	 * Returns null if there are no previous values or no time has passed.
	 */
	public ProcessDelta getDelta ( long processID, long processUserTime, long processKernelTime, long cpuTime )
	{
		if ( curValues == null )
		{
			curValues = new HashMap<Long, DeltaValue>();
		}
		// The value is recorded before any early return, so that even processes seen for the first
		// time get a baseline for the next interval.
		curValues.put(new Long(processID), new DeltaValue(processID, processUserTime, processKernelTime, cpuTime));
		if ( prevValues == null )
		{
			return null;
		}
		DeltaValue old = (DeltaValue)prevValues.get(new Long(processID));
		if ( old == null )
		{
			return null;
		}

		ProcessDelta delta = new ProcessDelta();
		long quot, div;
		delta.setProcessID(processID);
		delta.setProcessKernelTimeDelta(processKernelTime - old.processKernelTime);
		delta.setProcessUserTimeDelta(processUserTime - old.processUserTime);
		// For example, a cpuTime gap of 1000 with 2 CPUs gives div = 2000.
		div = (cpuTime - old.cpuTime) * numberCPUs;
		if ( div == 0 )
		{
			// Skips equal timestamps, which would otherwise divide by zero.
			return null;
		}
		quot = delta.getProcessKernelTimeDelta() + delta.getProcessUserTimeDelta();
		// For example, a kernel delta of 30 and a user delta of 20 give quot = 50, and 50 * 10000
		// / 2000 = 250, which is 2.50 percent.
		delta.setCpuUsage(( quot * AIX_CIM_SCALE ) / div);
		if ( delta.getCpuUsage() > 10000 )
		{
			delta.setCpuUsage(10000);
		}
		return delta;
	}
	
	public boolean isUpdated()
	{
		return update;
	}
	
	public void setNumberCPUs(int numberCPUs)
	{
		this.numberCPUs = numberCPUs < 1 ? 1 : numberCPUs;
		update = true;
	}
	public int getNumberCPUs()
	{
		return this.numberCPUs;
	}
	public String getHostname()
	{
		return hostname;
	}
	public void nextDelta()
	{
		prevValues = curValues;
		// Dropping curValues makes the next getDelta start a fresh map, so processes that are not
		// reported again fall out of the baseline.
		curValues = null;
	}
}
