/*
 * Bundles an event log, a deadlock record and two Hashtables into one object and renders them as
 * text, one part per line.
 */
package com.ibm.db2pm.server.excp;

import java.util.Hashtable;

public class EXCPMailDlModel {

	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp"
					+ "\n"
					+ "5724-F89"
					+ "\n"
					+ "5724-F90"
					+ "\n"
					+ "5655-J49"
					+ "\n"
					+ "5655-J50"
					+ "\n"
					+ "5697-H82"
					+ "\n"
					+ "\n"
					+ "(C) Copyright Example Corp. 1985, 2009."
					+ "\n";

	/**
	 * Taken from the running platform, so lines end in "\n" on Unix-like systems and "\r\n" on
	 * Windows.
	 */
	private static final String NEWLINE = System.getProperty("line.separator");
	/**
	 * Both start null and must be assigned before toString is called, which otherwise throws
	 * NullPointerException.
	 */
	public DBE_Eventlog eventlog = null;
	public DBE_EvDeadlock evDeadlock = null;
	public Hashtable hashEvDlConn = null;
	public Hashtable hashEvConnHeader = null;
	
	/**
	 * The Hashtables are created here, so toString never sees them null unless a caller replaces
	 * these public fields.
	 */
	public EXCPMailDlModel() {
		this.hashEvDlConn    = new Hashtable();
		this.hashEvConnHeader = new Hashtable();
	}
 
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();  
		buffer.append(eventlog.toString());    buffer.append(NEWLINE);
		buffer.append(evDeadlock.toString());  buffer.append(NEWLINE);
		// Appending a Hashtable uses its own toString, giving "{key=value, ...}", or "{}" when
		// empty; the last part gets no trailing newline.
		buffer.append(hashEvDlConn);           buffer.append(NEWLINE);
		buffer.append(hashEvConnHeader);   
		return buffer.toString();
	}
}
