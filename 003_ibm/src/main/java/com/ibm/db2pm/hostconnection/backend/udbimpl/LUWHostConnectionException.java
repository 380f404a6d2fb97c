/*
 * Host connection exception that can also carry the server status seen when it was raised, and
 * that recognises one specific return code and reason code pair.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;

public class LUWHostConnectionException extends HostConnectionException {
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Ltd. 1985, 2009.\n");

	/** Serial Version UID */
	private static final long serialVersionUID = -4673390452051981870L;
	
	/**
	 * Null until setServerStatus is called; no constructor sets it.
	 */
	private UDBServerStatus
	serverStatus = null;

	public LUWHostConnectionException(Throwable origin, int ret, int reason, String text) {
		super(origin, ret, reason, text);
	}

	public LUWHostConnectionException(Throwable origin, int ret, int reason) {
		super(origin, ret, reason);
	}

	public LUWHostConnectionException(Throwable origin, int rs, String txt) {
		super(origin, rs, txt);
	}

	public LUWHostConnectionException(Throwable origin, String txt) {
		super(origin, txt);
	}
	
	public final void setServerStatus(UDBServerStatus status) {
		this.serverStatus = status;
	}
	
	public final UDBServerStatus getServerStatus() {
		return this.serverStatus;
	}
	
	/**
	 * True only when the return code is exactly 254 and the reason code is exactly 31; any other
	 * pair, including a match on just one of them, gives false.
	 */
	public final boolean isDBMDownError() {
		if (getReturnCode() == 254 &&
				getReasonCode() == 31) {
			return true;
		}
		return false;
	}

}
