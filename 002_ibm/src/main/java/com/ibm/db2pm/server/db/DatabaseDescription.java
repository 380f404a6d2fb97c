/*
 * Holds how a database is reached, by address and port, along with its name, its optional aliases
 * and its type. The constructor builds a lookup list of the name followed by whichever aliases are
 * non-null. Equality and hashing use only the address, port and name, so two descriptions that
 * differ only in aliases or type are equal.
 */
package com.ibm.db2pm.server.db;

import com.ibm.datatools.perf.repository.profile.DatabaseType;

import java.util.Collection;
import java.util.LinkedList;

public final class DatabaseDescription {
	public final String ipAddress;

	public final int port;

	public final String dbName;

	public final String dbAlias;
	
	public final String dbRemoteAlias;

	public final DatabaseType databaseType;

	private final Collection<String> names;

	public DatabaseDescription(String ipAddress, int port, String dbName, String dbAlias, String dbRemoteAlias, DatabaseType dbType) {
		this.ipAddress = ipAddress;
		this.port = port;
		this.dbName = dbName;
		this.dbAlias = dbAlias;
		this.dbRemoteAlias = dbRemoteAlias;
		this.names = new LinkedList<String>();
		this.names.add(dbName);
		if (this.dbAlias != null) {
			this.names.add(dbAlias);
		}
		if (this.dbRemoteAlias != null) {
			this.names.add(dbRemoteAlias);
		}
		this.databaseType = dbType;
	}

	/**
	 * Returns the internal list itself, so any change a caller makes to it shows up in this
	 * object.
	 */
	public Collection<String> getNames() {
		return this.names;
	}

	public String toString() {
		return "Database: " + this.ipAddress + ":" + this.port + "/"
				+ this.dbName;
	}

	public int hashCode() {
		return this.ipAddress.hashCode() + this.port
				+ this.dbName.hashCode();
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!this.getClass().isInstance(obj)) {
			return false;
		}

		DatabaseDescription other = (DatabaseDescription)obj;
		return (other.ipAddress.equals(this.ipAddress) && (other.port == this.port) && other.dbName
				.equals(this.dbName));
	}

}
