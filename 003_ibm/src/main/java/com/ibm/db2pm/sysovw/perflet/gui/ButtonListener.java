package com.ibm.db2pm.sysovw.perflet.gui;

/**
 * Interface must be implemented by listener that listens to 
 * a KPIwithButtons.
 */
public interface ButtonListener
{

	/**
	 * The given KPIwithButton pressed the given button. Clicks on 
	 * the title part of KPI are ignored. The same listener is used by 
	 * all buttons and all KPIs. 
	 * 
	 * @param kpi The notifying KPI
	 * @param button The pressed button
	 */
	public void buttonPressed(KPIwithButton kpi, KPIwithButton.BUTTON button); 

}
