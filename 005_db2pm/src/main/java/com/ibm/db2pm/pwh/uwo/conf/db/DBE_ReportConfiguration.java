package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Entity for one row of the report configuration table, keyed by RC_ID in dbKey. The statement
 * caches are static and shared by all instances, and this class keeps no delete cache.
 */
public class DBE_ReportConfiguration extends DBEntity implements DBC_ReportConfiguration {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	/* standard prepared statements */
	protected static Hashtable preparedUpdate = new Hashtable(20);
	protected static Hashtable preparedInsert = new Hashtable(20);
	protected static Hashtable preparedRefresh = new Hashtable(20);

	/* data base attribute or column values */
	protected Long stepId = null;
	protected String description = null;
	protected Long reportLayoutId = null;
	protected String rcFrom = null;
	protected String rcTo = null;
	protected String category = null;
	protected String type = null;
	protected Long dbpartitionnum = null;
	protected String creator = null;
	protected String creation = null;
	protected String modification = null;
	protected String format = null;

	/**
	 * constructor for DBE_ReportConfiguration
	 *
	 */
	public DBE_ReportConfiguration() {
		super();
	}

	/**
	 * constructor for DBE_ReportConfiguration
	 *
	 */
	public DBE_ReportConfiguration(DBEntityConfiguration dbec) {
		super(dbec);
	}

	/**
	 * Internal method to verify whether database attributes or columns constitute a primary key have a value set or not.
	 * 
	 * @exception DBE_Exception
	 */
	protected void checkDbKeyForNull() throws DBE_Exception {

		// Overrides the base check to also require stepId, although only RC_ID selects the row.
		// Because refresh calls this, stepId must be set before a refresh even though refresh then
		// overwrites it from RC_S_ID.
		if ((dbKey == null) || (stepId == null)) {
			String s = "one of database key attributes has no value ...";
			s += ("\n" + "dbkey : " + dbKey + "\n" + "stepId : " + stepId + "\n");
			throw new DBE_Exception(null, s);
		}

	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#delete(java.sql.Connection)
	 */
	public void delete(java.sql.Connection c) throws DBE_Exception {
		// does nothing until now
	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#deriveTableName()
	 */
	protected void deriveTableName() {

		// Server usage takes precedence over the access mode. Unlike DBE_ReportBlock, the
		// statements here concatenate dbTable, so it must hold the right name before the first
		// prepare for a statement key. Later changes to it do not affect cached statements.
		if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER)
			dbTable = "REPORTCONF";
		else if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE)
			dbTable = "PMRW_REPORTCONF";
		else
			dbTable = "PMRO_REPORTCONF";

	}
	/**
	 * Returns the category.
	 * @return String
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * Returns the creation.
	 * @return String
	 */
	public String getCreation() {
		return creation;
	}
	/**
	 * Returns the creator.
	 * @return String
	 */
	public String getCreator() {
		return creator;
	}
	/**
	 * Returns the dbpartitionnum.
	 * @return Long
	 */
	public Long getDbpartitionnum() {
		return dbpartitionnum;
	}
	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * Returns the format.
	 * @return String
	 */
	public String getFormat() {
		return format;
	}
	/**
	 * Returns the modification.
	 * @return String
	 */
	public String getModification() {
		return modification;
	}
	/**
	 * Returns the rcFrom.
	 * @return String
	 */
	public String getRcFrom() {
		return rcFrom;
	}
	/**
	 * Returns the rcTo.
	 * @return String
	 */
	public String getRcTo() {
		return rcTo;
	}
	/**
	 * Returns the reportLayoutId.
	 * @return Long
	 */
	public Long getReportLayoutId() {
		return reportLayoutId;
	}
	/**
	 * Returns the stepId.
	 * @return Long
	 */
	public Long getStepId() {
		return stepId;
	}
	/**
	 * Returns the type.
	 * @return String
	 */
	public String getType() {
		return type;
	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#insert(java.sql.Connection)
	 */
	public void insert(java.sql.Connection c) throws DBE_Exception {

		/* method related helpers */
		String smh = "\ninsert report configuration database entity";
		PreparedStatement ps = null;
		Object pk = null;
		
		/* set statement key */
		pk = getStatementKey(c);

		try {

			/* check database key */
			checkDbKeyForNull();

			/* prepare statement if necessary */
			if (preparedInsert.get(pk) == null)
				prepareInsert(c);

			/* resolve prepared statement */
			ps = (PreparedStatement) preparedInsert.get(pk);

			/* set column values */
			smh += DBTool.sqlParameter(ps, 1, (Long) dbKey);
			// Binding order must match the insert column list: RC_ID, RC_S_ID, RC_RL_ID,
			// RC_DESCRIPTION, RC_FROM, RC_TO, RC_CATEGORY, RC_TYPE, RC_DBPARTITIONNUM, RC_FORMAT.
			smh += DBTool.sqlParameter(ps, 2, stepId);
			smh += DBTool.sqlParameter(ps, 3, reportLayoutId);
			smh += DBTool.sqlParameter(ps, 4, description);
			smh += DBTool.sqlParameter(ps, 5, rcFrom);
			smh += DBTool.sqlParameter(ps, 6, rcTo);
			smh += DBTool.sqlParameter(ps, 7, category);
			smh += DBTool.sqlParameter(ps, 8, type);
			smh += DBTool.sqlParameter(ps, 9, dbpartitionnum);
			smh += DBTool.sqlParameter(ps, 10, format);

			/* execute insert */
			ps.executeUpdate();

		} catch (Exception e) {

			/* pass on */
			if (e instanceof DBE_Exception)
				throw (DBE_Exception) e;
			else
				throw new DBE_Exception(e, smh);

		}
	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#prepareInsert(java.sql.Connection)
	 */
	protected void prepareInsert(java.sql.Connection c) throws DBE_Exception {

		// The database cuts text values and strips trailing blanks: description to 80 characters,
		// from, to, category and type to 20, and format to 1, so a format of "CSV" is stored as
		// "C". Creator and the creation and modification timestamps are not written by insert or
		// update.
		String smh = "INSERT INTO DB2PM." + dbTable
			+ "(" + "RC_ID"
			+ " ,RC_S_ID"
			+ " ,RC_RL_ID"
			+ " ,RC_DESCRIPTION"
			+ " ,RC_FROM"
			+ " ,RC_TO"
			+ " ,RC_CATEGORY"
			+ " ,RC_TYPE"
			+ " ,RC_DBPARTITIONNUM"
			+ " ,RC_FORMAT"
			+ ") VALUES (" + " ?"
			+ ",?" + ",?" + ",RTRIM(SUBSTR(?,1," + (long) 80 + "))" + ",RTRIM(SUBSTR(?,1," + (long) 20 + "))" + ",RTRIM(SUBSTR(?,1," + (long) 20 + "))" + ",RTRIM(SUBSTR(?,1," + (long) 20 + "))" + ",RTRIM(SUBSTR(?,1," + (long) 20 + "))" + ",?" + ",RTRIM(SUBSTR(?,1," + (long) 1 + "))" + ")";

		try {

			preparedInsert.put(getStatementKey(c), c.prepareStatement(smh));

		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + smh);
		}

	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#prepareRefresh(java.sql.Connection)
	 */
	protected void prepareRefresh(java.sql.Connection c) throws DBE_Exception {

		// Reads twelve columns, including creator and the two timestamp columns that insert and
		// update leave alone. The timestamps are read as strings.
		String smh = "SELECT RC_DESCRIPTION" + ",RC_CATEGORY" + ",RC_CREATIONTS" + ",RC_CREATOR" + ",RC_DBPARTITIONNUM" + ",RC_MODIFICATIONTS" + ",RC_FROM" + ",RC_TO" + ",RC_RL_ID" + ",RC_S_ID" + ",RC_TYPE" + ",RC_FORMAT" + " FROM DB2PM." + dbTable + " WHERE " + "RC_ID" + " = ?";

		try {

			preparedRefresh.put(getStatementKey(c), c.prepareStatement(smh));

		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + smh);
		}

	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#prepareUpdate(java.sql.Connection)
	 */
	protected void prepareUpdate(java.sql.Connection c) throws DBE_Exception {

		// RC_S_ID is not in the SET list, so update never changes that column; stepId is only
		// checked for null.
		String smh = "UPDATE DB2PM." + dbTable
			+ " SET " + "RC_DESCRIPTION" + "= RTRIM(SUBSTR(?,1," + (long) 80 + "))" + " , " + "RC_RL_ID" + "= ?" + " , " + "RC_FROM" + "= RTRIM(SUBSTR(?,1," + (long) 20 + "))" + " , " + "RC_TO" + "= RTRIM(SUBSTR(?,1," + (long) 20 + "))" + " , " + "RC_CATEGORY" + "= RTRIM(SUBSTR(?,1," + (long) 20 + "))" + " , " + "RC_TYPE" + "= RTRIM(SUBSTR(?,1," + (long) 20 + "))" + " , " + "RC_DBPARTITIONNUM" + "= ?" + " , " + "RC_FORMAT" + "= RTRIM(SUBSTR(?,1," + (long) 1 + "))" + " WHERE " + "RC_ID" + "= ?";

		try {

			preparedUpdate.put(getStatementKey(c), c.prepareStatement(smh));

		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + smh);
		}

	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#refresh(java.sql.Connection)
	 */
	public void refresh(java.sql.Connection c) throws DBE_Exception {

		/* method related helpers */
		String smh = "\nrefresh report configuration database entity";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Object pk = null;

		/* set statement key */
		pk = getStatementKey(c);

		try { /* method body */

			/* check database key */
			checkDbKeyForNull();

			/* prepare statement if necessary */
			if (preparedRefresh.get(pk) == null)
				prepareRefresh(c);

			/* resolve prepared statement */
			ps = (PreparedStatement) preparedRefresh.get(pk);

			/* set column values */
			smh += DBTool.sqlParameter(ps, 1, (Long) dbKey);

			/* execute refresh */
			rs = ps.executeQuery();

			/* get values */
			if (rs.next()) {

				description = DBTool.getString(rs, "RC_DESCRIPTION");
				category = DBTool.getString(rs, "RC_CATEGORY");
				creator = DBTool.getString(rs, "RC_CREATOR");
				creation = DBTool.getString(rs, "RC_CREATIONTS");
				// As in DBE_ReportBlock, every field is assigned from the first row before the
				// uniqueness check. A duplicate RC_ID therefore leaves these values in place when
				// the exception is thrown.
				dbpartitionnum = DBTool.getLong(rs, "RC_DBPARTITIONNUM");
				modification = DBTool.getString(rs, "RC_MODIFICATIONTS");
				rcFrom = DBTool.getString(rs, "RC_FROM");
				rcTo = DBTool.getString(rs, "RC_TO");
				reportLayoutId = DBTool.getLong(rs, "RC_RL_ID");
				stepId = DBTool.getLong(rs, "RC_S_ID");
				type = DBTool.getString(rs, "RC_TYPE");
				format = DBTool.getString(rs, "RC_FORMAT");

			} else {
				smh += "\nthere is no report configuration with primary key: " + dbKey;
				throw new DBE_Exception(null, smh);
			}

			/* consistence check */
			if (rs.next()) {
				smh += "\nnon unique load configuration primary key: " + dbKey;
				throw new DBE_Exception(null, smh);
			}

			/* close result set */
			rs.close();

		} catch (Exception e) {

			/* finalize resources used */
			try {
				// Close failures are ignored so that the original exception reaches the caller.
				if (rs != null) rs.close();
			} catch (Exception e0) {}

			/* pass on */
			if (e instanceof DBE_Exception)
				throw (DBE_Exception) e;
			else
				throw new DBE_Exception(e, smh);

		}
	}
	/**
	 * Sets the category.
	 * @param category The category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * Sets the creation.
	 * @param creation The creation to set
	 */
	public void setCreation(String creation) {
		this.creation = creation;
	}
	/**
	 * Sets the creator.
	 * @param creator The creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	/**
	 * Sets the dbpartitionnum.
	 * @param dbpartitionnum The dbpartitionnum to set
	 */
	public void setDbpartitionnum(Long dbpartitionnum) {
		this.dbpartitionnum = dbpartitionnum;
	}
	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Sets the format.
	 * @param format The format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	/**
	 * Sets the modification.
	 * @param modification The modification to set
	 */
	public void setModification(String modification) {
		this.modification = modification;
	}
	/**
	 * Sets the rcFrom.
	 * @param rcFrom The rcFrom to set
	 */
	public void setRcFrom(String rcFrom) {
		this.rcFrom = rcFrom;
	}
	/**
	 * Sets the rcTo.
	 * @param rcTo The rcTo to set
	 */
	public void setRcTo(String rcTo) {
		this.rcTo = rcTo;
	}
	/**
	 * Sets the reportLayoutId.
	 * @param reportLayoutId The reportLayoutId to set
	 */
	public void setReportLayoutId(Long reportLayoutId) {
		this.reportLayoutId = reportLayoutId;
	}
	/**
	 * Sets the stepId.
	 * @param stepId The stepId to set
	 */
	public void setStepId(Long stepId) {
		this.stepId = stepId;
	}
	/**
	 * Sets the type.
	 * @param type The type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns the state of the attributes.
	 * @return java.lang.String
	 */
	public String toString() {

		// Lists only RC_ID, RC_S_ID and RC_DESCRIPTION, and the other attributes are not shown.
		String s = "";
		s += "RC_ID" + " = " + dbKey + "\n";
		s += "RC_S_ID" + " = " + stepId + "\n";
		s += "RC_DESCRIPTION" + " = " + description + "\n";

		return s;
	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#update(java.sql.Connection)
	 */
	public void update(java.sql.Connection c) throws DBE_Exception {

		/* method related helpers */
		String smh = "\nupdate report configuration database entity ...";
		PreparedStatement ps = null;
		Object pk = null;
		int rc = 0;

		/* set statement key */
		pk = getStatementKey(c);

		try {

			/* check database key */
			checkDbKeyForNull();

			/* prepare statement if necessary */
			if (preparedUpdate.get(pk) == null)
				prepareUpdate(c);

			/* resolve prepared statement */
			ps = (PreparedStatement) preparedUpdate.get(pk);

			/* set column values */
			smh += DBTool.sqlParameter(ps, 1, description);
			smh += DBTool.sqlParameter(ps, 2, reportLayoutId);
			smh += DBTool.sqlParameter(ps, 3, rcFrom);
			smh += DBTool.sqlParameter(ps, 4, rcTo);
			smh += DBTool.sqlParameter(ps, 5, category);
			smh += DBTool.sqlParameter(ps, 6, type);
			smh += DBTool.sqlParameter(ps, 7, dbpartitionnum);
			smh += DBTool.sqlParameter(ps, 8, format);
			// The first eight bindings follow the SET list, which starts with RC_DESCRIPTION
			// rather than following the insert order. RC_ID binds last, to the WHERE placeholder.
			smh += DBTool.sqlParameter(ps, 9, (Long) dbKey);

			/* execute update */
			rc = ps.executeUpdate();

			/* reflect return code */
			if (rc <= 0) {
				// Exactly one row must change. Zero means no row has this RC_ID, and more than one
				// means the key is not unique.
				smh += "\nupdate load configuration [RC_ID = " + dbKey + "] does not process any row";
				throw new DBE_Exception(null, smh);
			} else if (rc > 1) {
				smh += "\nupdate load configuration [RC_ID = " + dbKey + "] does process more than one row";
				throw new DBE_Exception(null, smh);
			}

		} catch (Exception e) {

			/* pass on */
			if (e instanceof DBE_Exception)
				throw (DBE_Exception) e;
			else
				throw new DBE_Exception(e, smh);

		}
	}
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getStatementKey(java.sql.Connection)
	 */
	protected Object getStatementKey(Connection c) {
		// Uses the same key shape as DBE_ReportBlock: the configuration key, a comma, then the
		// connection hash. Statements prepared on one connection are therefore not reused for
		// another connection with a different hash.
		return (new StringBuffer().append(dbeConfiguration.getDBEConfigKey()).append(",").append(c.hashCode()))
			.toString();
	}
}
