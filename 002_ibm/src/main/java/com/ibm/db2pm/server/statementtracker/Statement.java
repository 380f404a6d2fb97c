package com.ibm.db2pm.server.statementtracker;

/**
 * Represents an entry in the table containing the statement texts
 * from OMEGAMON XE for Db2 PE statement events.
 *
 */
public class Statement {
	protected final String statementMetricCorrelationId;
	private String stmtText;
	private String executableID;
	/**
	 * Fixed length of a static statement's executable id. It is shared by all instances, not
	 * stored per statement.
	 */
	private static int executableIDlen = 32;
	private String db2Ssid;
	private long sectionNumber;
	private String planName;
	private String packageSchema;
	private String packageName;
	private String consistencyToken;
	private String collectionId;
	private String versionID;
	private StmtType stmtType;

	/**
	 * Create a container for statement text related data.
	 * @param _statementMetricCorrelationId OMEGAMON XE for Db2 PE statement metric correlation identifier
	 */
	public Statement(final String _statementMetricCorrelationId) {
		// The correlation id is final and set only here; every other field starts null, 0 for
		// sectionNumber.
		statementMetricCorrelationId = _statementMetricCorrelationId;
	}


	/**
	 * Calculated length of the statement text
	 * @return int length of the statementText instance variable
	 */
	public int getLength() {
		// A statement with no text reports length 0 instead of failing.
		int stmtLen = 0;

		if (stmtText != null)
			stmtLen = stmtText.length();

		return stmtLen;
	}


	/**
	 * @return String text of the statement.
	 */
	public String getStmtText() {
		return stmtText;
	}

	/**
	 * @param _stmtText
	 */
	public void setStmtText(String _stmtText) {
		stmtText =  _stmtText;
	}

	/**
	 * @return SSID  Db2 subsystem identifier
	 */
	public String getDb2Ssid() {
		return db2Ssid;
	}

	/**
	 * @param db2Ssid
	 */
	public void setDb2Ssid(String db2Ssid) {
		this.db2Ssid = db2Ssid;
	}

	/**
	 * @return  String name of the Db2 collection
	 */
	public String getCollectionId() {
		return collectionId;
	}

	/**
	 * @param collectionId
	 */
	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	/**
	 * @return String consistency token
	 */
	public String getConsistencyToken() {
		return consistencyToken;
	}

	/**
	 * @param consistencyToken
	 */
	public void setConsistencyToken(String consistencyToken) {
		this.consistencyToken = consistencyToken;
	}


	/**
	 * @return String package schema name.
	 */
	public String getPackageSchema() {
		return packageSchema;
	}

	/**
	 * @param packageSchema
	 */
	public void setPackageSchema(String packageSchema) {
		this.packageSchema = packageSchema;

	}


	/**
	 * @return String package name
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return String
	 */
	public String getPlanName() {
		return planName;
	}

	/**
	 * @param planName
	 */
	public void setPlanName(String planName) {
		this.planName = planName;
	}

	/**
	 * @return long section number
	 */
	public long getSectionNumber() {
		return sectionNumber;
	}

	/**
	 * @param sectionNumber
	 */
	public void setSectionNumber(long sectionNumber) {
		this.sectionNumber = sectionNumber;
	}


	/**
	 * @return String
	 */
	public String getVersionID() {
		return versionID;
	}


	/**
	 * @param versionID
	 */
	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}


	/**
	 * @return int length of the executable ID string for a static SQL statement.
	 */
	public static int getExecutableIDlen() {
		return executableIDlen;
	}


	/**
	 * @param executableID the executableID
	 */
	public void setExecutableID(String executableID) {
		this.executableID = executableID;
	}

	/**
	 * @return the executableID
	 */
	public String getExecutableID() {
		return executableID;
	}

	/**
	 * @param stmtType
	 */
	public void setStmtType(StmtType stmtType) {
		this.stmtType = stmtType;
	}

	/**
	 * @return the statement type
	 */
	public StmtType getStmtType() {
		return this.stmtType;
	}

	/**
	 * @return the statementMetricCorrelationId
	 */
	public final String getStatementMetricCorrelationId() {
		return statementMetricCorrelationId;
	}


	@Override
	public String toString() {
		// stmtType is not part of this text. Null fields print as "null", and the full statement
		// text is appended last.
		StringBuilder buf = new StringBuilder();
		buf.append(new StringBuilder("StmtMetricCorrId=").append(statementMetricCorrelationId).toString());
		buf.append(new StringBuilder(";ExecutableId=").append(executableID).toString());
		buf.append(new StringBuilder(";CollectionId=").append(collectionId).toString());
		buf.append(new StringBuilder(";ConsistencyToken=").append(consistencyToken).toString());
		buf.append(new StringBuilder(";Db2SID=").append(db2Ssid).toString());
		buf.append(new StringBuilder(";PackageSchema=").append(packageSchema).toString());
		buf.append(new StringBuilder(";PackageName=").append(packageName).toString());
		buf.append(new StringBuilder(";PlanName=").append(planName).toString());
		buf.append(new StringBuilder(";SectionNumber=").append(sectionNumber).toString());
		buf.append(new StringBuilder(";VersionId=").append(versionID).toString());
		buf.append(new StringBuilder(";StmtText=").append(stmtText).toString());
		return buf.toString();
	}
}
