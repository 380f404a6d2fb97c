/*
 * Callbacks the exception log table model fires around each rebuild of its cached rows.
 */
package com.ibm.db2pm.sysovw.model.excovw;

public interface ExceptionLogTableModelChangedListener {

	/**
	 * Fires after the rows are rebuilt, filtered, time-limited and sorted.
	 */
	public void modelChanged(ExceptionLogTableModel model);
	/**
	 * Fires just before the cached rows are dropped.
	 */
	public void modelAboutToChange(ExceptionLogTableModel model);
}
