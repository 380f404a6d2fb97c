/*
 * Declares what a KPI GUI component offers: clearing, taking a data map, adding or removing
 * threshold entries per key, reporting its problem State, and disposal.
 */
package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.sysovw.common.State;

import java.util.Map;

/**
 * Common methods of KPI GUI components.
 */
public interface IKpiGui
{
	public void clear();
	
	public void setData(Map data);
	
	public void setThresholds(String key, PeriodicExceptionLogEntry entry);
	
	public void removeThresholds(String key, PeriodicExceptionLogEntry entry);
	
	public State getProblemLevel();
	
	public void dispose();
	
}
