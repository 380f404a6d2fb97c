/*
 * Reads and writes a subsystem's partition model (roles, partitions, partition sets and the
 * TOD-to-set history) over JDBC, passing the SQL work to one cached JDBCPartitionSetAccess per
 * subsystem. The connection is either the subsystem's "Connection" user object (direct mode) or a
 * new one from its UDBSessionPool. loadPartitionModel reads roles, partitions, sets and history in
 * that order and hands them to a receiver between its start and finish calls. storePartitionModel
 * returns an inner receiver that opens a non-autocommit connection on start, writes and commits on
 * transfer, and closes it on finish. Every failure is traced and surfaced as
 * PartitionSetsModelException.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelFactory;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelReceiver;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelStorage;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.Role;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultJDBCPartitionModelStorage implements IPartitionModelStorage {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Filled lazily by getAccess; an entry is never replaced, so the schema read when it was
	 * created stays in use for that subsystem.
	 */
	private Map<Subsystem, JDBCPartitionSetAccess> accessMap = new HashMap<Subsystem, JDBCPartitionSetAccess>();
	/**
	 * Shared instance state that getAccess overwrites on every call with the given subsystem's
	 * "Connection" user object, so it reflects the subsystem passed last; null means pooled mode.
	 */
	private Connection connection = null;

	/**
	 * Only meaningful after getAccess has run for the subsystem in question, because that call
	 * sets the field checked here.
	 */
	private boolean isDirectJDBCMode() {
		if (connection != null) {
			return true;
		}
		return false;
	}

	/**
	 * Besides returning the cached access object, this call refreshes the connection field, which
	 * is why callers invoke it before checking isDirectJDBCMode.
	 */
	private JDBCPartitionSetAccess getAccess(Subsystem system) {
		assert system != null;

		this.connection = (Connection)system.getUserObjectList().get("Connection");

		if (Debug.isAssertionEnabled() && !isDirectJDBCMode()) {
			assert system.getSessionPool() != null;
			assert system.getSessionPool() instanceof UDBSessionPool;
		}
		JDBCPartitionSetAccess access = accessMap.get(system);
		if (access == null) {
			// Direct mode takes the schema from the "Schema" user object and builds the access
			// without a subsystem; pooled mode asks the pool for the "DB2PM" schema.
			if (isDirectJDBCMode()) {
				String schema = (String)system.getUserObjectList().get("Schema");
				access = new DefaultJDBCPartitionSetAccess(null, schema);
			} else {
				String schema = ((UDBSessionPool)system.getSessionPool()).getSchema("DB2PM");
				access = new DefaultJDBCPartitionSetAccess(system, schema);
			}
			accessMap.put(system, access);
		}
		return access;
	}

	public DefaultJDBCPartitionModelStorage() {
	}

	/**
	 * @param skipTocData skip TOC 
	 * @see com.ibm.db2pm.services.model.partitionsets.IPartitionModelStorage#loadPartitionModel(com.ibm.db2pm.services.model.Subsystem, com.ibm.db2pm.services.model.partitionsets.IPartitionModelReceiver, com.ibm.db2pm.services.model.partitionsets.IPartitionModelFactory, boolean)
	 */
	public void loadPartitionModel(Subsystem system, IPartitionModelReceiver receiver, IPartitionModelFactory factory, boolean skipTocData) throws PartitionSetsModelException {
		assert system != null;

		// Called for its side effect of setting connection, which the mode checks below depend on.
		getAccess(system);

		if (Debug.isAssertionEnabled() && !isDirectJDBCMode()) {
			assert system.getSessionPool() != null;
			assert system.getSessionPool() instanceof UDBSessionPool;
		}

		assert receiver != null;
		assert factory != null;


		Connection c = null;
		try {
			receiver.startModelTransmission(system);
			if (!isDirectJDBCMode()) {
				UDBSessionPool pool = (UDBSessionPool)system.getSessionPool();
				c = pool.createConnection();
			} else {
				c = connection;
			}

			// The order is required: roles feed loadPartitions, and the partitions feed
			// loadPartitionSets.
			Role[] roles = getAccess(system).loadRoles(c, factory);
			Partition[] partitions = getAccess(system).loadPartitions(c, factory, roles);
			// A system counts as single-partition only when exactly one partition was loaded.
			boolean singlePartitionSystem = partitions.length == 1;

			// For example, 3 loaded partitions become an array of 4, with Partition.GLOBAL in the
			// last slot.
			if (!singlePartitionSystem) {
				// create an artificial global partition
				Partition[] withGlobal = new Partition[partitions.length + 1];
				System.arraycopy(partitions, 0, withGlobal, 0, partitions.length);
				withGlobal[withGlobal.length - 1] = Partition.GLOBAL;
				partitions = withGlobal;
			}

			PartitionSet[]  partSets;
			if (singlePartitionSystem) {
				// Single-partition systems get an empty set array, and the history block below is
				// skipped for them.
				partSets = new PartitionSet[0];
			} else {
				partSets = getAccess(system).loadPartitionSets(c, factory, partitions);
			}

			// Adds partitions that appear only inside a set to the list sent to the receiver.
			partitions = joinDroppedAndActivePartitions(partSets, partitions);

			Map<TODCounter, PartitionSet> historyMap = new HashMap<TODCounter, PartitionSet>();
			if (!singlePartitionSystem && !skipTocData) {
				Map<TODCounter, Integer> tempMap = getAccess(system).loadHistorySetMap(c, factory);

				// Sets are indexed by id so that each history entry's id can be resolved; if two
				// sets share an id, the last one wins.
				Map<Integer, PartitionSet> partitionSetMap = new HashMap<Integer, PartitionSet>();
				PartitionSet[] sets = partSets;
				for (int i = 0, length = sets.length; i < length; i ++) {
					PartitionSet partitionSet = sets[i];
					partitionSetMap.put(new Integer(partitionSet.getId()), partitionSet);
				}

				for (Iterator<TODCounter> historyIterator = tempMap.keySet().iterator(); historyIterator.hasNext();) {
					TODCounter tod = historyIterator.next();
					int id = tempMap.get(tod).intValue();
					PartitionSet historySet = partitionSetMap.get(new Integer(id));
					// One history entry pointing at an unknown set aborts the whole load before
					// transferModel is called.
					if (historySet == null) {
						throw new PartitionSetsModelException(
								"Could not find partition set <" +
								id +
								"> matching the history toc entry at <" +
								tod.toString() +
								">.");
					}
					historyMap.put(tod, historySet);
				}
			}

			receiver.transferModel(system, partitions, partSets, roles, historyMap);
			receiver.finishModelTransmission(system);
		} catch (Exception e) {
			// processException traces the cause and either rethrows an existing
			// PartitionSetsModelException or wraps the cause in a new one.
			throw processException(e);
		} finally {
			// Only pooled connections are closed, not this subsystem's own direct connection. A
			// close failure is only traced, so it cannot hide an earlier exception.
			if (c != null && c != system.getUserObjectList().get("Connection")) {
				try {
					c.close();
				} catch (SQLException e) {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, JDBCUtilities.getExtendedSQLErrorMessage(e));
				}
			}
		}
	}

	/**
	 * Merges by id, and a partition from the loaded list wins over a set member with the same id.
	 * Example: loaded ids {0, 1} plus a set holding {1, 5} gives {0, 1, 5}.
	 */
	private Partition[] joinDroppedAndActivePartitions(PartitionSet[] sets, Partition[] partitions) {
		Map<Integer, Partition> partMap = new HashMap<Integer, Partition>();
		Partition[] partitionsCopy = partitions;
		for (int i = 0, length = partitions.length; i < length; i ++) {
			Partition part = partitionsCopy[i];
			partMap.put(new Integer(part.getId()), part);
		}
		PartitionSet[] setsCopy = sets;
		for (int i = 0, setCount = sets.length; i < setCount; i ++) {
			PartitionSet set = setsCopy[i];
			Partition[] setParts = set.getPartitions(true);
			Partition[] setPartsCopy = setParts;
			for (int j = 0, setPartCount = setParts.length; j < setPartCount; j++) {
				Partition p = setPartsCopy[j];
				if (!partMap.containsKey(new Integer(p.getId()))) {
					partMap.put(new Integer(p.getId()), p);
				}
			}
		}
		// The result follows HashMap iteration order, not the order in which the partitions were
		// loaded.
		return partMap.values().toArray(new Partition[partMap.values().size()]);
	}

	/**
	 * @see com.ibm.db2pm.services.model.partitionsets.IPartitionModelStorage#storePartitionModel(com.ibm.db2pm.services.model.Subsystem)
	 */
	public IPartitionModelReceiver storePartitionModel(Subsystem system) throws PartitionSetsModelException {
		assert system != null;

		// Refreshes connection and caches the access object before the returned receiver relies on
		// both.
		getAccess(system);

		if (!isDirectJDBCMode() && connection == null) {
			assert system.getSessionPool() != null;
			assert system.getSessionPool() instanceof UDBSessionPool;
		}

		return new DefaultPartitionModelReceiver();
	}

	/**
	 * Returns rather than throws, so call sites write "throw processException(e)". For an
	 * SQLException, the traced message and the wrapper's message come from the extended SQL error
	 * text.
	 */
	private PartitionSetsModelException processException(Exception ex) {
		TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, ex);

		String msg = ex.getMessage();
		if (ex instanceof SQLException) {
			msg = JDBCUtilities.getExtendedSQLErrorMessage((SQLException)ex);
		}
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, msg);

		PartitionSetsModelException result;
		if (ex instanceof PartitionSetsModelException) {
			result = (PartitionSetsModelException)ex;
		} else {
			result = new PartitionSetsModelException(msg, ex);
		}
		return result;
	}



	/**
	 * Used in the order start, transfer, finish: start binds system and c, transfer writes through
	 * c, and finish releases both.
	 */
	private class DefaultPartitionModelReceiver implements IPartitionModelReceiver {

		private Connection c;
		private Subsystem system;

		public DefaultPartitionModelReceiver() {
			c = null;
			system = null;
		}

		/**
		 * @see com.ibm.db2pm.services.model.partitionsets.IPartitionModelReceiver#finishModelTransmission(com.ibm.db2pm.services.model.Subsystem)
		 */
		public void finishModelTransmission(Subsystem subsystem) throws PartitionSetsModelException {
			assert system != null;
			assert system == subsystem;

			// Closes the connection unless it is this subsystem's own direct connection.
			if (c != null && c != system.getUserObjectList().get("Connection")) {
				try {
					c.close();
				} catch (SQLException e) {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, JDBCUtilities.getExtendedSQLErrorMessage(e));
				}
			}
			// Clearing both fields lets the same receiver start another transmission.
			system = null;
			c = null;
		}

		/**
		 * @see com.ibm.db2pm.services.model.partitionsets.IPartitionModelReceiver#startModelTransmission(com.ibm.db2pm.services.model.Subsystem)
		 */
		public void startModelTransmission(Subsystem subsystem) throws PartitionSetsModelException {
			assert subsystem != null;

			try {
				system = subsystem;
				// The mode comes from the enclosing instance's connection field, which reflects
				// the last getAccess call.
				if (!isDirectJDBCMode()) {
					UDBSessionPool pool = (UDBSessionPool)system.getSessionPool();
					c = pool.createConnection();
				} else {
					c = connection;
				}

				// Autocommit is turned off so that the roles and the partition sets are committed
				// together or not at all.
				c.setAutoCommit(false);
			} catch (Exception e) {
				throw processException(e);
			}
		}

		public void transferModel(Subsystem subsystem, Partition[] partitions,
				PartitionSet[] sets, Role[] roles,
				Map<TODCounter, PartitionSet> historySets) throws PartitionSetsModelException {
			assert subsystem != null;
			assert system == subsystem;
			assert c != null;
			assert partitions != null;
			assert partitions.length != 0;
			assert sets != null;
			assert roles != null;

			try {
				// Roles are written before the sets, and both go through the single transaction
				// opened in startModelTransmission.
				getAccess(subsystem).storeRoles(c, roles, partitions);
				getAccess(subsystem).storePartitionSets(c, sets);
				// Autocommit is restored after a successful commit. On SQLException the work is
				// rolled back, autocommit is restored and the exception is rethrown.
				JDBCUtilities.commit(c);
				c.setAutoCommit(true);
			} catch (SQLException e) {
				// A failure during rollback is only traced, so the original SQLException is the
				// one reported.
				try {
					c.rollback();
					c.setAutoCommit(true);
				} catch (SQLException e2) {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e2);
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, JDBCUtilities.getExtendedSQLErrorMessage(e2));
				}
				throw processException(e);
			}
		}
	}

}
