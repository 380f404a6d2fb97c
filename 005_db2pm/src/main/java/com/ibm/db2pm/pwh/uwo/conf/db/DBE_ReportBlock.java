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
 * Entity for one row of the report block table, keyed by RB_ID held in dbKey. The prepared
 * statements live in static tables shared by all instances, so one statement per configuration and
 * connection is reused across entities.
 */
public class DBE_ReportBlock extends DBEntity implements DBC_ReportBlock {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	/* standard prepared statements */
	protected static Hashtable preparedDelete = new Hashtable(20);
	/**
	 * Each cache maps the string from getStatementKey to a statement prepared on that connection.
	 * A statement is prepared only on the first use of a key.
	 */
	protected static Hashtable preparedUpdate = new Hashtable(20);
	protected static Hashtable preparedInsert = new Hashtable(20);
	protected static Hashtable preparedRefresh = new Hashtable(20);

	/* data base attribute or column values */
	protected String name = null;
	protected String description = null;
	protected Long pos = null;
	protected Long layoutId = null;

/**
 * constructor for DBE_ReportBlock
 *
 */
public DBE_ReportBlock() {
	super();
}
/**
 * constructor for DBE_ReportBlock
 *
 */
public DBE_ReportBlock(DBEntityConfiguration dbec) {
	super(dbec);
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

	// Server usage takes precedence over the access mode. The SQL built in this class names
	// DB2PM.PMRW_REPORTBLOCK directly, so the table chosen here does not change it.
	if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER)
		dbTable = "REPORTBLOCK";
	else if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE)
		dbTable = "PMRW_REPORTBLOCK";
	else
		dbTable = "PMRO_REPORTBLOCK";

}
/**
 * Returns the description.
 * @return String
 */
public String getDescription() {
	return description;
}
/**
 * Returns the layoutId.
 * @return Long
 */
public Long getLayoutId() {
	return layoutId;
}
/**
 * Returns the name.
 * @return String
 */
public String getName() {
	return name;
}
/**
 * Returns the pos.
 * @return Long
 */
public Long getPos() {
	return pos;
}
/**
 * @see com.ibm.db2pm.pwh.db.DBEntity#insert(java.sql.Connection)
 */
public void insert(java.sql.Connection c) throws DBE_Exception {

	/* method related helpers */
	String smh = "\ninsert report block database entity";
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
		// Binding order must match the column list in prepareInsert: RB_ID, RB_RL_ID, RB_NAME,
		// RB_DESCRIPTION, RB_POS. Each call also appends the bound value to smh for the error
		// text.
		smh += DBTool.sqlParameter(ps, 2, layoutId);
		smh += DBTool.sqlParameter(ps, 3, name);
		smh += DBTool.sqlParameter(ps, 4, description);
		smh += DBTool.sqlParameter(ps, 5, pos);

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
 * @see com.ibm.db2pm.pwh.db.DBEntity#prepareDelete(java.sql.Connection)
 */
protected void prepareDelete(java.sql.Connection c) throws DBE_Exception {
}
/**
 * @see com.ibm.db2pm.pwh.db.DBEntity#prepareInsert(java.sql.Connection)
 */
protected void prepareInsert(java.sql.Connection c) throws DBE_Exception {

	// The database cuts the name to 18 characters and the description to 80, then strips trailing
	// blanks. A 25-character name is stored as its first 18 characters, or fewer if those end in
	// blanks.
	String smh = "INSERT INTO DB2PM.PMRW_REPORTBLOCK"
		+ " (RB_ID "
		+ ",RB_RL_ID "
		+ ",RB_NAME "
		+ ",RB_DESCRIPTION "
		+ ",RB_POS"
		+ ") VALUES ("
		+ " ?"
		+ ",?"
		+ ",RTRIM(SUBSTR(?,1,18))"
		+ ",RTRIM(SUBSTR(?,1,80))"
		+ ",?"
		+ ")";

	try {

		// Hashtable.put replaces any statement already stored under this key.
		preparedInsert.put(getStatementKey(c), c.prepareStatement(smh));

	} catch (Exception e) {
		throw new DBE_Exception(e, "unable to prepare statement: " + smh);
	}

}
/**
 * @see com.ibm.db2pm.pwh.db.DBEntity#prepareRefresh(java.sql.Connection)
 */
protected void prepareRefresh(java.sql.Connection c) throws DBE_Exception {

	String smh = "SELECT RB_RL_ID"
		+ " ,RB_NAME"
		+ " ,RB_DESCRIPTION"
		+ " ,RB_POS"
		+ " FROM DB2PM.PMRW_REPORTBLOCK"
		+ " WHERE RB_ID = ?";
		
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

	// RB_ID is the last parameter, bound after the four SET values, while insert binds it first.
	String smh = "UPDATE DB2PM.PMRW_REPORTBLOCK"
		+ " SET RB_RL_ID= ?"
		+ "    ,RB_NAME= RTRIM(SUBSTR(?,1,18))"
		+ "    ,RB_DESCRIPTION= RTRIM(SUBSTR(?,1,80))"
		+ "    ,RB_POS= ?"
		+ " WHERE RB_ID= ?";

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
	String smh = "\nrefresh report block entity";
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

			// Fields are assigned from the first row before the uniqueness check below. A
			// duplicate key therefore still leaves this entity holding the first row's values when
			// the exception is thrown.
			name = DBTool.getString(rs, "RB_NAME");
			description = DBTool.getString(rs, "RB_DESCRIPTION");
			pos = DBTool.getLong(rs, "RB_POS");
			layoutId = DBTool.getLong(rs, "RB_RL_ID");

		} else {
			smh += "\nthere is no report block with primary key: " + dbKey;
			throw new DBE_Exception(null, smh);
		}

		/* consistence check */
		if (rs.next()) {
			smh += "\nnon unique report block primary key: " + dbKey;
			throw new DBE_Exception(null, smh);
		}

		/* close result set */
		rs.close();

	} catch (Exception e) {

		/* finalize resources used */
		try {
			// Close failures are ignored so that the original exception is the one passed on.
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
 * Sets the description.
 * @param description The description to set
 */
public void setDescription(String description) {
	this.description = description;
}
/**
 * Sets the layoutId.
 * @param layoutId The layoutId to set
 */
public void setLayoutId(Long layoutId) {
	this.layoutId = layoutId;
}
/**
 * Sets the name.
 * @param name The name to set
 */
public void setName(String name) {
	this.name = name;
}
/**
 * Sets the pos.
 * @param pos The pos to set
 */
public void setPos(Long pos) {
	this.pos = pos;
}
/**
 * Returns the state of the attributes.
 * @return java.lang.String
 */
public String toString() {

	String s = "*** DBE_ReportBlock ---\n";
	s += "RB_ID = " + dbKey + "\n";
	s += "RB_RL_ID" + " = " + layoutId + "\n";
	s += "RB_NAME" + " = " + name + "\n";
	s += "RB_DESCRIPTION" + " = " + description + "\n";
	s += "RB_POS" + " = " + pos + "\n";
	s += "--- DBE_ReportBlock ***\n";

	return s;
}
/**
 * @see com.ibm.db2pm.pwh.db.DBEntity#update(java.sql.Connection)
 */
public void update(java.sql.Connection c) throws DBE_Exception {

	/* method related helpers */
	String smh = "\nupdate report block database entity ...";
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
		smh += DBTool.sqlParameter(ps, 1, layoutId);
		smh += DBTool.sqlParameter(ps, 2, name);
		smh += DBTool.sqlParameter(ps, 3, description);
		smh += DBTool.sqlParameter(ps, 4, pos);
		smh += DBTool.sqlParameter(ps, 5, (Long) dbKey);

		/* execute update */
		rc = ps.executeUpdate();

		/* reflect return code */
		if (rc <= 0) {
			// Exactly one row must change. Zero means no row has this RB_ID, and more than one
			// means the key is not unique.
			smh += "\nupdate report block [RB_ID = " + dbKey + "] does not process any row";
			throw new DBE_Exception(null, smh);
		} else if (rc > 1) {
			smh += "\nupdate report block [RB_ID = " + dbKey + "] does process more than one row";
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
	// Statements are bound to the connection that prepared them, so the key combines the
	// configuration key with the connection hash. For example, configuration key K and hash 4711
	// give "K,4711".
	return (new StringBuffer().append(dbeConfiguration.getDBEConfigKey()).append(",").append(c.hashCode()))
		.toString();
}
}
