/*
 * Abstract source of lock monitor settings: subclasses supply the raw details levels, lock wait
 * threshold, tablespace name, percentage value and database identity. The final wrappers here map
 * a null level to NONE, so the three public level getters never return null. isActive is built on
 * those wrappers.
 */
package com.ibm.db2pm.server.lockmon;

public abstract class Configuration {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-Y94\n"+ //$NON-NLS-1$
			" Copyright Acme Software 2009 All Rights Reserved.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
			"Acme Software."; //$NON-NLS-1$
	
	public Configuration() {
	}

	/**
	 * Example: a subclass that returns null from _getLockWaitDetailsLevel gets NONE here, which
	 * isActive then treats as switched off.
	 */
	public final LockMonitor.DetailsLevel getLockWaitDetailsLevel() {
		LockMonitor.DetailsLevel res = _getLockWaitDetailsLevel();
		return res==null ? LockMonitor.DetailsLevel.NONE : res;
	}

	public final LockMonitor.DetailsLevel getLockTimeoutDetailsLevel() {
		LockMonitor.DetailsLevel res = _getLockTimeoutDetailsLevel();
		return res==null ? LockMonitor.DetailsLevel.NONE : res;
	}

	public final LockMonitor.DetailsLevel getDeadlockDetailsLevel() {
		LockMonitor.DetailsLevel res = _getDeadlockDetailsLevel();
		return res==null ? LockMonitor.DetailsLevel.NONE : res;
	}

	public abstract Long getLockWaitThreashold();

	public abstract String getTablesSpaceName();

	public abstract Integer getPctdeactivate();

	protected abstract LockMonitor.DetailsLevel _getLockWaitDetailsLevel();

	protected abstract LockMonitor.DetailsLevel _getLockTimeoutDetailsLevel();

	protected abstract LockMonitor.DetailsLevel _getDeadlockDetailsLevel();

	public abstract Integer getDbId();

	public abstract String getDbName();

	public abstract String getConnectionDbName();

	/**
	 * False only when the deadlock, lock timeout and lock wait levels are all NONE after the null
	 * mapping; any single level other than NONE makes it true.
	 */
	public final boolean isActive() {
		return getDeadlockDetailsLevel() != LockMonitor.DetailsLevel.NONE
				|| getLockTimeoutDetailsLevel() != LockMonitor.DetailsLevel.NONE
				|| getLockWaitDetailsLevel() != LockMonitor.DetailsLevel.NONE;
	}

	public abstract boolean isChanged();

}
