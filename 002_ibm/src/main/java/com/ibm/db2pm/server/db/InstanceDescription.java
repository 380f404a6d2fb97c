/*
 * Holds the identifying details of a database instance: its address and port, the databases it
 * serves, whether it is partitioned and its database type. Equality and hashing use only the
 * address, the port and the database collection, so two descriptions that differ only in
 * partitioning or type count as equal.
 */
package com.ibm.db2pm.server.db;

import com.ibm.datatools.perf.repository.profile.DatabaseType;

import java.util.Arrays;
import java.util.Collection;

/**
 * Simple class for storing and puting together informations about instance
 * 
 */
public class InstanceDescription {
	public final String ipAddress;

	public final int port;

	public final Collection<DatabaseDescription> databases;

	public final boolean isPartitioned;

	public final DatabaseType databaseType;

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
			+ "(C) Copyright Example Vendor Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Constructor
	 * 
	 * @param ipAddress
	 * @param port
	 * @param databases
	 * @param isPartitioned
	 * @param dbType
	 */
	public InstanceDescription(String ipAddress, int port, Collection<DatabaseDescription> databases, boolean isPartitioned, DatabaseType dbType) {
		this.databases = databases;
		this.ipAddress = ipAddress;
		this.port = port;
		this.isPartitioned = isPartitioned;
		this.databaseType = dbType;
	}

	@Override
	public String toString() {
		return "Instance: " + ipAddress + ":" + port + "/" + (databases == null ? "" : "databases: " + Arrays.deepToString(databases.toArray())); //$NON-NLS-1$ //$NON-NLS-3$
	}

	@Override
	public int hashCode() {
		// Needs a non-null ipAddress; a null databases collection adds 0, which matches the null
		// handling in equals.
		return ipAddress.hashCode() + port + (databases == null ? 0 : databases.hashCode());
	}

	@Override
	public boolean equals(Object thatObj) {
		if (thatObj == this) {
			return true;
		}
		// isInstance also accepts subclasses of this object's class, and it returns false for
		// null.
		if (!this.getClass().isInstance(thatObj)) {
			return false;
		}
		InstanceDescription that = (InstanceDescription) thatObj;

		// The other object's ipAddress must be non-null here; isPartitioned and databaseType are
		// not compared.
		return that.ipAddress.equals(this.ipAddress) && that.port == this.port && (that.databases == null ? this.databases == null : that.databases.equals(this.databases));
	}
}
