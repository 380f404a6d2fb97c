/*
 * Runs a single configuration command that turns one monitor switch on or off, on a session
 * borrowed from the subsystem's pool. runImplementation builds the command text from the switch
 * type and the activate flag, stores each output line in result, and sets success from the first
 * line. Until it runs, getResult returns an empty array and isSuccess returns false.
 */
package com.ibm.db2pm.services.model;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.model.thread.AbstractNotifyingThread;

import java.text.MessageFormat;
import java.util.Enumeration;

public class MonitorSwitchActivationThread extends AbstractNotifyingThread {

	private static final String COPYRIGHT		= new String(CONST.COPYRIGHT_SHORT);
	private static final MessageFormat CMD_FORMAT;
	private static final String SUCCESSRC = "0";

	private Subsystem subsystem;
	private MonitorSwitchType type;
	private boolean activate;
	private boolean success = false;
	private String[] result = new String[0];
	private static final String UIU = "*";

	static {
		if(COPYRIGHT != COPYRIGHT)
			System.out.println(COPYRIGHT);

		// For example, MON_SWITCH_LOCK with activate true formats to "SETDBMCFG (DFT_MON_LOCK,1)
		// USER * USING *".
		CMD_FORMAT = new MessageFormat("SETDBMCFG ({0},{1}) USER {2} USING {3}");
	}

	public MonitorSwitchActivationThread(Subsystem subsystem,
			                             MonitorSwitchType type,
			                             boolean activate) {
		// The thread name is the class name plus ":" plus the switch's configuration name, for
		// example "...MonitorSwitchActivationThread:DFT_MON_LOCK".
		super(MonitorSwitchActivationThread.class.getName()+":"+type.getMonitorSwitchDBCfgName());
		this.subsystem = subsystem;
		this.type 	   = type;
		this.activate  = activate;
	}


	@Override
	public void runImplementation() throws Exception {
		Session s = null;
		try {
			s = subsystem.getSessionPool().lockSession();
			DB2Command cmd = s.createDB2Command(createCommandString());
			int numLines   = cmd.execute();
			// The array is sized from the line count that execute returns, then filled in the
			// order the result enumeration gives.
			result 		   = new String[numLines];
			Enumeration 	e = cmd.getResult();
			int i = 0;
			while (e.hasMoreElements())
				result[i++] = (String) e.nextElement();
			success = checkResult();
		}
		catch (HostConnectionException hce) {
			// On a host connection failure, success is set to false and the exception is passed
			// on. The finally block still returns the session to the pool.
			success = false;
			throw hce;
		}
		finally {
			if (s != null)
				try {
					subsystem.getSessionPool().releaseSession(s);
				}
				catch (HostConnectionException hce) {}
		}
	}

	private boolean checkResult() {
		boolean rc = false;
		// Success requires that the first line, after trimming, equals "0". For example, " 0 "
		// passes, while empty output fails.
		if (result.length > 0)
			rc = result[0].trim().equals(SUCCESSRC);
		return rc;
	}



	private String createCommandString() {
		// UIU is passed for both the user and the password in the command.
		String userId = UIU;
		String pwd    = UIU;
		String tp     = type.getMonitorSwitchDBCfgName();
		String val    = null;
		if (activate)
			val = type.getMonitorSwitchDBCfgValueOn();
		else
			val = type.getMonitorSwitchDBCfgValueOff();
		return CMD_FORMAT.format(new Object[]{tp,val,userId,pwd});
	}


	/**
	 * Return the result.
	 * @return the lines returned by the command
	 */
	public final String[] getResult() {
		return result;
	}

	/**
	 * Return whether activation was successful or not
	 * @return true if the command returned the success code
	 */
	public final boolean isSuccess() {
		return success;
	}

}
