package com.ibm.db2pm.server.statementtracker;

/**
 * This class identifies a Db2 statement.
 */
public class StmtId {
	private final StmtType stmtType;
	private final String executableId;
	private final String packageName;
	private final String consistencyToken;
	private final Integer sectionNumber;
	private String stringRepresentation;

	/**
	 * Constructs a Db2 statement identifier 
	 * object. Identifier is immutable.
	 * @param _stmtType type of the Db2 statement (DYNAMIC or STATIC)
	 * @param _executableId Db2 executable id
	 * @param _packageName Db2 package name
	 * @param _consistencyToken Db2 consistency token
	 * @param _sectionNumber Db2 section number
	 */
	public StmtId(StmtType _stmtType, String _executableId, String _packageName, String _consistencyToken, Integer _sectionNumber) {
		stmtType = _stmtType;
		executableId = _executableId;
		packageName = _packageName;
		consistencyToken = _consistencyToken;
		sectionNumber = _sectionNumber;
		
		// The representation is built once here and never rebuilt. equals, hashCode and toString
		// all use it, so every field must be set before this point, e.g.
		// "stmtType=STATIC;executableId=null;pckgName=P1;conToken=T1;sectNumber=3;".
		StringBuffer buf=new StringBuffer();
		buf.append(new StringBuilder("stmtType=").append(stmtType).toString()); //$NON-NLS-1$
		buf.append(new StringBuilder(";executableId=").append(executableId).toString()); //$NON-NLS-1$
		buf.append(new StringBuilder(";pckgName=").append(packageName).toString()); //$NON-NLS-1$
		buf.append(new StringBuilder(";conToken=").append(consistencyToken).toString()); //$NON-NLS-1$
		buf.append(new StringBuilder(";sectNumber=").append(sectionNumber).append(";").toString()); //$NON-NLS-1$
		stringRepresentation = buf.toString();
	}

	public StmtType getStmtType() {
		return stmtType;
	}

	public String getExecutableId() {
		return executableId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getConsistencyToken() {
		return consistencyToken;
	}

	public Integer getSectionNumber() {
		return sectionNumber;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof StmtId) {
			StmtId s = (StmtId) o;
			// Two ids are equal when all five fields print the same. A null field and the string
			// "null" therefore compare equal.
			result = s.stringRepresentation.equals(this.stringRepresentation);
		} 
		
		return result;
	}
	
	@Override 
	public int hashCode() {
		// Consistent with equals because both use the same string.
		return this.stringRepresentation.hashCode();
	}
	
	@Override
	public String toString() {
		return this.stringRepresentation;
	}
}
