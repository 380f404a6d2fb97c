/*
 * Identifies an SQL statement as a dimension: it carries the statement text, an optional text hash
 * used as primary key, and the fields of whichever identifier kind applies (a monitor id, or
 * package name, consistency token and section number). Within this class the identifier type only
 * decides which of those fields toString prints. Equality and hashing rest on the text, and the
 * hash is compared only when both sides have one. updatePrimaryKey and isPrimaryKeySet track
 * whether the hash key has been assigned.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class StatementTO implements TransferObject, DimensionTO<StatementTO> {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Acme Systems 1985, 2009.\n";
	
	/**
	 * Distinguishes the kinds of identifiers a Statement can be identified by.
	 */
	public enum StatementIdentifierTypes {
		
		/** The Statement is identified by a hash of the Statement text */
		HASH_VALUE(0),
		
		/** The Statement is identified by a monitor id */
		MONITOR_ID(1),
		
		/** The Statement is identified by Package Name, Consistency Token and Section Number */
		STATIC_STATEMENT(2),
		
		/** The Statement is identified by its text */
		KEYLESS(3);
		
		/**
		 * Numeric code for each kind, 0 to 3 in declaration order, the values that getTypeFromInt
		 * maps back.
		 */
		private final int cmxKeyTypeCode;
		
		StatementIdentifierTypes(int keyTypeCode) {
			this.cmxKeyTypeCode = keyTypeCode;
		}
		
		public final int getCmxKeyTypeCode() {
			return cmxKeyTypeCode;
		}
		
		/**
		 * Maps codes 0 to 3 back to their kinds; any other number, such as 7 or -1, falls back to
		 * HASH_VALUE instead of failing.
		 */
		public static StatementIdentifierTypes getTypeFromInt(int idNumber) {
			if (idNumber == 0) return HASH_VALUE;
			if (idNumber == 1) return MONITOR_ID;
			if (idNumber == 2) return STATIC_STATEMENT;
			if (idNumber == 3) return KEYLESS;
			return HASH_VALUE;
		}
	}
		
	/**
	 * Null until set, in which case toString prints ID_TYPE=null and none of the identifier
	 * fields.
	 */
	private StatementIdentifierTypes statementIdentifierType;
	
	public void setStatementIdentifierType(StatementIdentifierTypes statementIdentifierType) {
		this.statementIdentifierType = statementIdentifierType;
	}
		
	public StatementIdentifierTypes getStatementIdentifierType() {
		return this.statementIdentifierType;
	}
	
	private String monitorId = null;
	private String packageName = null;
	private String consistencyToken = null;
	private Integer sectionNumber = null;
	
	private Long statementTextHash;
	private String statementText;

	public String getStatementText() {
		return statementText;
	}

	public void setStatementText(String statementText) {
		this.statementText = statementText;
	}

	public Long getStatementTextHash() {
		return statementTextHash;
	}

	public void setStatementTextHash(Long statementTextHash) {
		this.statementTextHash = statementTextHash;
	}

	public String getMonitorId() {
		return monitorId;
	}

	public void setMonitorId(String monitorId) {
		this.monitorId = monitorId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getConsistencyToken() {
		return consistencyToken;
	}

	public void setConsistencyToken(String consistencyToken) {
		this.consistencyToken = consistencyToken;
	}

	public Integer getSectionNumber() {
		return sectionNumber;
	}

	public void setSectionNumber(Integer sectionNumber) {
		this.sectionNumber = sectionNumber;
	}

	public void truncate(ITracer tracer) {
		// nothing to do here.
	}
	
	/**
	 * Copies only the hash key from the given statement and leaves text and identifier fields
	 * unchanged.
	 */
	public void updatePrimaryKey(StatementTO to) {
		this.statementTextHash = to.getStatementTextHash();
	}
	
	/**
	 * The key counts as set as soon as a non-null hash exists, whatever the identifier type.
	 */
	public boolean isPrimaryKeySet() {
		if (this.statementTextHash != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Differing hashes make two statements unequal only when both hashes are set; otherwise the
	 * text decides and must match, both null counting as a match, so hash 5 against a null hash
	 * with the same text compares equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (! (o instanceof StatementTO)) {
			return false;
		}
		StatementTO other = (StatementTO) o;
		if (statementTextHash != null && other.statementTextHash != null && ! statementTextHash.equals(other.statementTextHash)) {
			return false;
		}
		if ( ! TransferObjectTools.fieldsEquals(statementText, other.statementText)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Built from the text alone, because equal statements always share their text while their
	 * hashes may be unset.
	 */
	@Override
	public int hashCode() {
		return statementText == null ? 0 : statementText.hashCode();
	}

	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StatementTO: ");
		sb.append("STATEMENT_TEXT_HASH=");
		sb.append(statementTextHash);
		
		sb.append(", ID_TYPE=");
		sb.append(this.statementIdentifierType);
		// Identifier fields are printed only for the kind that uses them; a HASH_VALUE statement
		// shows just the hash and type.
		if (StatementIdentifierTypes.MONITOR_ID.equals(statementIdentifierType)) {
			sb.append(", MONITOR_ID=");
			sb.append(this.monitorId);
		}
		if (StatementIdentifierTypes.STATIC_STATEMENT.equals(statementIdentifierType)) {
			sb.append(", PACKAGE_NAME=");
			sb.append(this.packageName);
			sb.append(", CONSISTENCY_TOKEN=");
			sb.append(this.consistencyToken);
			sb.append(", SECTION_NUMBER=");
			sb.append(this.sectionNumber);
		}
		
		if (StatementIdentifierTypes.KEYLESS.equals(statementIdentifierType)) {
			sb.append(", STATEMENT_TEXT=");
			sb.append(this.statementText);
		}
		return sb.toString();
	}

	
	
}
