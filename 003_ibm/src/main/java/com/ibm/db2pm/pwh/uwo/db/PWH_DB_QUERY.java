package com.ibm.db2pm.pwh.uwo.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * This class provides the SQL statements for UWO reports. They are to be used together with constants about the UWO views.
 * 
 */
public final class PWH_DB_QUERY implements DBC_Databases, DBC_DB_Partitions, DBC_Instances, DBC_Version
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * The constructor.
	 */
	private PWH_DB_QUERY()
	{

	}

	/**
	 * @param p_instanceID :
	 *            Instance ID as retrieved from the repository
	 * @return SQL Statement for selecting all databases.
	 */
	public static String getQueryDatabases(String p_instanceID)
	{

		// The databases table is always read from the DB2PM schema, unlike the partition and
		// instance-info queries, which take the schema as an argument.
		StringBuffer strBufSqlStmt = new StringBuffer("SELECT " + D_DB_NAME + ", " + D_PARTITIONNUMBERS + " FROM DB2PM." + D_DB2_TABLE);

		// restrict the rows to the currently selected instance
		if (p_instanceID != null)
		{
			// The ID is appended as literal text, e.g. "3" gives " WHERE D_I_INSTANCE_ID=3". With
			// a null ID, the databases of all instances are listed.
			strBufSqlStmt.append(" WHERE " + D_I_INSTANCE_ID + "=" + p_instanceID);
		}

		// Added after the optional WHERE, because ORDER BY must come last in the statement.
		strBufSqlStmt.append(" ORDER BY " + D_DB_NAME);
		String sqlStmt = strBufSqlStmt.toString();
		// Each builder traces the statement it returns, under its own method name.
		DBTool.traceStmt("PWH_DB_QUERY", "getQueryDatabases", sqlStmt);
		return sqlStmt;
	}

	/**
	 * @param p_dbSchema :
	 *            Database Schema Name as retrieved from the repository
	 * @return SQL Statement for selecting physical nodes.
	 */

	public static String getQueryPhysicalNodes(String p_dbSchema)
	{

		// DISTINCT lists each host once, even when it carries several partitions.
		String sqlStmt = "SELECT distinct " + HOST_NAME + " FROM " + p_dbSchema + "." + DB_PARTITIONS + " ORDER BY " + HOST_NAME;
		DBTool.traceStmt("PWH_DB_QUERY", "getQueryPhysicalNodes", sqlStmt);
		return sqlStmt;
	}

	/**
	 * @param p_dbSchema :
	 *            Database Schema Name as retrieved from the repository
	 * @return SQL Statement for selecting DB partion values
	 */

	public static String getQueryDBPartitions(String p_dbSchema)
	{

		// DISTINCT gives each partition number once, in ascending order.
		String sqlStmt = "SELECT distinct " + PARTITION_NUMBER + " FROM " + p_dbSchema + "." + DB_PARTITIONS + " ORDER BY "
				+ PARTITION_NUMBER;
		DBTool.traceStmt("PWH_DB_QUERY", "getQueryDBPartitions", sqlStmt);
		return sqlStmt;
	}

	/**
	 * @return SQL Statement for selecting the schema names of an instance; the instance ID is passed as parameter marker
	 */

	public static String getQueryInstanceSchemaNames()
	{

		// The caller binds the instance ID to the ? marker.
		String sqlStmt = "SELECT I_SCHEMA_DB2PM,I_SCHEMA_PWH FROM DB2PM." + I_DB2_TABLE + " WHERE " + I_INSTANCE_ID + "=?";

		DBTool.traceStmt("PWH_DB_QUERY", "getQueryInstanceSchemaNames", sqlStmt);
		return sqlStmt;
	}

	/**
	 * @param p_dbSchema :
	 *            Database Schema Name as retrieved from the repository
	 * @return SQL Statement for selecting instance related data from the repository
	 */
	public static String getQueryInstanceInfo(String p_dbSchema)
	{

		// SELECT * means the result columns follow whatever the table defines.
		String sqlStmt = "SELECT * FROM " + p_dbSchema + "." + II_DB2_TABLE;
		DBTool.traceStmt("PWH_DB_QUERY", "getQueryInstanceInfo", sqlStmt);
		return sqlStmt;
	}

	/**
	 * @param p_rpt_schema :
	 *            Database Schema Name as retrieved from the repository
	 * @return SQL Statement for selecting Service Class Definitions
	 */
	public static String getQueryServiceClassDefinitions(String p_rpt_schema)
	{

		StringBuffer sqlStmt = new StringBuffer();
		// The parent and child names are joined with a dot, so parent P and class C give "P.C",
		// which is also the sort key.
		sqlStmt.append("select db_name, concat(concat(parentserviceclassname,'.'), serviceclassname) as serviceclass ");
		sqlStmt.append("FROM " + p_rpt_schema + " .serviceclasses ");

		// Only definitions from the latest WLM_DEFINITIONS snapshot recorded in historytoc are
		// returned.
		sqlStmt.append("where interval_to = (select max(ht_timestamp) from " + p_rpt_schema + ".historytoc where ht_data = 'WLM_DEFINITIONS')");
		// Rows without a parent service class are excluded.
		sqlStmt.append("and parentserviceclassname is not null");
		sqlStmt.append(" order by serviceclass");

		String sql = sqlStmt.toString();

		DBTool.traceStmt("PWH_DB_QUERY", "getQueryServiceClassDefinitions", sql);

		return sql;
	}

	/**
	 * @return SQL Statement for selecting workload Definitions
	 * @param p_rpt_schema
	 *            Database Schema Name as retrieved from the repository
	 */

	public static String getQueryWorkloadDefinitions(String p_rpt_schema)
	{

		StringBuffer sqlStmt = new StringBuffer();

		sqlStmt.append("select db_name, workloadname " + " from " + p_rpt_schema + ".workloads ");
		// The same latest-WLM_DEFINITIONS filter as the service class query, so both lists come
		// from one snapshot.
		sqlStmt.append("where interval_to = (select max(ht_timestamp) from " + p_rpt_schema + ".historytoc where ht_data = 'WLM_DEFINITIONS') ");
		sqlStmt.append("order by workloadname");

		String sql = sqlStmt.toString();
		DBTool.traceStmt("PWH_DB_QUERY", "getQueryWorkloadDefinitions", sql);

		return sql;
	}
	
}
