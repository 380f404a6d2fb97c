package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Represents a Session to a DB2 Database JDBC driver. The session creates
 * commands and snapshot stores which are registered at its UDBSessionPool.
 */
public class UDBSession implements Session {

	protected Connection conn = null;

	protected UDBSessionPool sourcePool = null;

	protected long lastUsed = 0L;
	protected boolean inUse = false; // flag whether the session is used or available
	protected boolean validConnect = true;

	/**
	 * Creates a DB2Command object.
	 *
	 * @param command
	 *            is the DB2 command to be run wihout any DB2 command prefix or
	 *            sufix (for UDB normally no prefix or sufix needed).
	 *
	 * @return Valid DB2Command for that session
	 *
	 * @exception IllegalStateException
	 *                will be thrown in case the session is not valid
	 * @exception IllegalArgumentException
	 *                will be thrown in case of command == null
	 */
	public DB2Command createDB2Command(String command) throws HostConnectionException {
		// The validity check comes before the null check, so an invalid session reports
		// IllegalStateException even when command is also null.
		if (!isValid())
			throw new IllegalStateException("The session is not valid anymore");
		if (command == null)
			throw new IllegalArgumentException("The command can't be null");
		// The command is trimmed before use, so a blank command reaches UDBCommand as an empty
		// string.
		return new UDBCommand(sourcePool, command.trim());
	}

	/**
	 * Creates a Snapshot store for UDB with all fields specified within fields
	 * and registers it at the source pool.
	 *
	 * @param fields
	 *            fields which will be snapped into the snapshot store
	 * @param Qualifiers
	 *            Qualifiers which will be used for limitated snapping
	 * @param storeName
	 *            symbolic name for the snapstore
	 *
	 * @return valid SnapStore for the DB2 source
	 */
	public SnapshotStore createSnapshotStore(FieldList fields, QualifierList Qualifiers, String storeName) throws HostConnectionException {
		UDBSnapshotStore store = new UDBSnapshotStore(sourcePool, fields, Qualifiers, storeName, null);

		// Every store is registered at the pool, so getAllSnapshotStores returns it too.
		sourcePool.addSnapshotStore(store);
		return store;
	}

	/**
	 * @see Session#createSnapshotStore(FieldList, String)
	 */
	public SnapshotStore createSnapshotStore(FieldList fields, String storeName) throws HostConnectionException {
		UDBSnapshotStore store = new UDBSnapshotStore(sourcePool, fields, null, storeName, null);

		sourcePool.addSnapshotStore(store);
		return store;
	}

	/**
	 * Creates a Snapshot store with Options. Only options of type String are
	 * supported.
	 *
	 * @param fields
	 *            fields which will be snapped into the snapshot store
	 * @param Qualifiers
	 *            Qualifiers which will be used for limitated snapping
	 * @param storeName
	 *            symbolic name for the snapstore
	 * @param options
	 *            String option passed to the snapshot store, may be null
	 *
	 * @return a Snasphot store to be used
	 *
	 * @exception IllegalArgumentException
	 *                will be thrown in case options is not a String
	 */
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fields, QualifierList Qualifiers, String storeName, Object options)
			throws HostConnectionException {
		String wait = null;
		// A null options value is accepted and leaves wait null, the same as creating the store
		// without options.
		if (options != null && !(options instanceof String))
			throw new IllegalArgumentException("Only options of type String supported");

		wait = (String) options;

		UDBSnapshotStore store = new UDBSnapshotStore(sourcePool, fields, Qualifiers, storeName, wait);

		sourcePool.addSnapshotStore(store);
		return store;
	}

	/**
	 * @see Session#createSnapshotStoreWithOptions(FieldList,
	 *      QualifierList, String, Object)
	 */
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fields, String storeName, Object options) throws HostConnectionException {
		String wait = null;
		if (options != null && !(options instanceof String))
			throw new IllegalArgumentException("Only options of type String supported");

		wait = (String) options;

		UDBSnapshotStore store = new UDBSnapshotStore(sourcePool, fields, null, storeName, wait);

		sourcePool.addSnapshotStore(store);
		return store;
	}

	/**
	 * @see Session#getAllSnapshotStores()
	 */
	public Enumeration getAllSnapshotStores() throws HostConnectionException {
		return sourcePool.getSnapshotStores();
	}

	/**
	 * Converts a field name into a counter to be used for accessing. The name
	 * is looked up as a field first and as a qualifier target second.
	 *
	 * @param name
	 *            name of the field
	 *
	 * @return a counter object for that field
	 *
	 * @exception IllegalArgumentException
	 *                will be thrown in case of name == null
	 */
	public Counter getCounterTemplate(String name) throws HostConnectionException {
		Counter result = null;
		MetaInfoContainer.Entry entry;
		String symName = null;
		int id = 0;

		if (name == null)
			throw new IllegalArgumentException("The parameter name can't be null");

		// Field names are looked up first, so a name that is both a field and a qualifier target
		// always yields the field counter.
		if ((entry = sourcePool.getMetaInfoContainer().getEntry(name)) != null) {
			symName = entry.getSymbolicName();
			id = entry.getID();
		} else if ((entry = sourcePool.getMetaInfoContainer().getQualifierTarget(name)) != null) {
			symName = entry.getQualifierName();
			// A qualifier target's ID is shifted by 0x4000, e.g. ID 5 becomes 0x4005 (16389).
			id = entry.getID() + (short) 0x4000;
		}

		// A known name whose type is not listed below returns null without an exception; only an
		// unknown name throws.
		if (symName != null)
			switch (entry.getType()) {
			case 1:
				result = new BinaryCounter(symName, id, (short) 0, new byte[entry.getLength()]);
				break;
			case 2:
				// The template value is padded with spaces to the entry length, e.g. length 4
				// gives four blanks.
				String val = "";
				while (val.length() < entry.getLength())
					val += " ";
				result = new StringCounter(symName, id, (short) 0, val, 2);
				break;
			case 3:
				result = new StringCounter(symName, id, (short) 0, "", 3);
				break;
			case 4:
			case 5:
				result = new IntCounter(symName, id, (short) 0, 0, entry.getType());
				break;
			case 6:
			case 7:
				result = new TODCounter(this, symName, id, (short) 0, new byte[8], entry.getType());
				break;
			case 9:
				result = new LongCounter(symName, id, (short) 0, 0L);
				break;
			}

		else
			throw new HostConnectionException(null, 254, 14);
		return result;
	}

	/**
	 * Retrieves the source pool for that session
	 *
	 * @return ManagedSessionPool to which this session belongs
	 */
	public ManagedSessionPool getSourcePool() {
		return sourcePool;
	}

	/**
	 * Checks the statevariable for session and returns whether it is valid. a
	 * valid session needs a non null connection + inUse flag + no detected DB2
	 * connection failure
	 *
	 * @return true for valid session, false otherwise
	 */
	public boolean isValid() {
		// All three conditions must hold; reconnect clears validConnect first, so the session
		// stays invalid until a new connection succeeds.
		return conn != null && inUse && validConnect;
	}

	/**
	 * Method to reconnect a not valid session Internal use only
	 *
	 */
	protected void reconnect() throws HostConnectionException {
		TraceRouter.println(2L, 2, "UDBSession->reconnect()");
		// Cleared before closing so that isValid reports false during the retries and after they
		// all fail.
		validConnect = false;
		UDBToolBox.secureClose(conn);

		int retries = 0;
		// At most 5 attempts, each preceded by a 1.5 second pause, so a complete failure takes at
		// least 7.5 seconds.
		while (retries < 5 && !validConnect) {
			try {
				// An interrupt ends the retries and the interrupted status is restored.
				Thread.sleep(1500); // wait 1,5 seconds
			} catch (InterruptedException toIgnore) {
				Thread.currentThread().interrupt();
				break;
			}
			try {
				conn = sourcePool.createConnection();
				validConnect = true;
				TraceRouter.println(2L, 3, "UDBSession->reconnect() had success");
			} catch (SQLException e) {
				TraceRouter.println(2L, 3, "UDBSession->reconnect() had failed with try #" + (retries + 1));
			}
			retries++;
		}
		if (!validConnect) {
			// Thrown after all five attempts failed or after the pause was interrupted.
			throw new HostConnectionException(null, 255, 81);
		}

	}

	/**
	 * Free the snapstore for that source
	 *
	 * @param snapstore
	 *            snapstore to be released to the source pool
	 */
	public void releaseSnapshotStore(SnapshotStore snapstore) throws HostConnectionException {
		// Releasing is left to the store itself.
		snapstore.release();
	}

}
