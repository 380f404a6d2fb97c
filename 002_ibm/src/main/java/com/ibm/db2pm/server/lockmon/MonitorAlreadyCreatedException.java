package com.ibm.db2pm.server.lockmon;

/**
 * Exception thrown if a database or instance specific lock monitor is already created.
 */
public class MonitorAlreadyCreatedException extends Exception {
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

	private static final long serialVersionUID = 1896384392696220957L;
	private String monitorName;

	/**
	 * Only this constructor records the monitor name. With the other constructors, getMonitorName
	 * returns null.
	 */
	public MonitorAlreadyCreatedException(String message, String monitorName) {
		super(message);
		this.monitorName = monitorName;
	}

	public MonitorAlreadyCreatedException(Throwable cause) {
		super(cause);
	}

	public MonitorAlreadyCreatedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Get the name of the monitor that is already created.
	 * 
	 * @return monitorName
	 */
	public String getMonitorName() {
		return monitorName;
	}
	
}
