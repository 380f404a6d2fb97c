/*
 * Declares what a host-connection session offers: DB2 commands, snapshot stores it can list and
 * release, counter templates, a validity check, its source pool, and per-event listeners. All
 * calls except the validity, pool and listener ones may throw HostConnectionException.
 */
package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.util.Enumeration;

/**
 * Represents a general interface for the session.
 */
public interface Session {

	public DB2Command createDB2Command(String commandName) throws HostConnectionException;
	public SnapshotStore createSnapshotStore(FieldList fieldList, QualifierList qualifierList, String storeName) throws HostConnectionException;
	/**
	 * The options argument is typed only as Object, so the signature does not fix which values an
	 * implementation accepts.
	 */
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fieldList, QualifierList qualifierList, String storeName, Object options) throws HostConnectionException;
	public SnapshotStore createSnapshotStore(FieldList fieldList, String storeName) throws HostConnectionException;
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fieldList, String storeName, Object options) throws HostConnectionException;
	/**
	 * The raw Enumeration leaves the element type unstated.
	 */
	public Enumeration getAllSnapshotStores() throws HostConnectionException;
	public Counter getCounterTemplate(String counterName) throws HostConnectionException;
	public boolean isValid();
	public void releaseSnapshotStore(SnapshotStore store) throws HostConnectionException;
	public ManagedSessionPool getSourcePool();
	/**
	 * Listeners are keyed by an int event code, and removal takes the same code and listener pair.
	 */
	public void addEventListener(int event, HostConnectionEventListener listener);
	public void removeEventListener(int event, HostConnectionEventListener listener);

}
