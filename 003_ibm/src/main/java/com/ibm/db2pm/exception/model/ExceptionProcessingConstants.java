/*
 * Event codes for exception processing state, plus interval and user exit defaults.
 */
package com.ibm.db2pm.exception.model;

public interface ExceptionProcessingConstants {
	
	int EVENTEXCPSTARTED=4007;
	int EVENTEXCPSTOPPED=4008;
	int NOTCONNECTED=4009;
	int DEFAULTINTERVALSECONDS=60;
	boolean DEFAULTUSEREXIT=false;
	
}
