/*
 * Lists the options panel kinds PanelUwoReportStepProperty can build for a step.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

public enum ReportOptionsPanelType {
	BP_OPTIONS,
	DB_OPTIONS,
	SQL_OPTIONS,
	OS_OPTIONS,
	WLM_OPTIONS
}
