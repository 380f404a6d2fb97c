package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class SQLForPwhTables {

	/**
	 * Keyed by DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS entries; these values fill the $FROM,
	 * $TO, $DATABASE and $PARTITIONS placeholders.
	 */
	private HashMap parameters = null;
	private Subsystem subsystem = null;
	
	//constructor
	SQLForPwhTables(HashMap parameters, Subsystem subsystem) {
		super();
		this.parameters = parameters;
		this.subsystem = subsystem;
	}
	
	/**
	 * The three generic clauses differ only in the MEMBER_ID predicate. generateStatement picks
	 * one from the partition filter: "*" gives all members >= 0, "-2" gives only member -2, and
	 * any other value gives the IN list.
	 */
	private static String GENERIC_WHERE_CLAUSE_ALL_PARTITIONS = " WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID>=0";
	private static String GENERIC_WHERE_CLAUSE_SPECIFIC_PARTITIONS = " WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID IN ($PARTITIONS)";
	private static String GENERIC_WHERE_CLAUSE_GLOBAL_PARTITION = " WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID=-2";

	
	//note: the order of the statements in this array must match the table indexes (BUFFERPOOL, TABLESPACE, TABLE)
	public static String[] PARTITIONS_ALL = {
		"SELECT DISTINCT MEMBER_ID FROM BUFFERPOOL WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID>=0 ORDER BY MEMBER_ID",
		"SELECT DISTINCT MEMBER_ID FROM TABLESPACE WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID>=0 ORDER BY MEMBER_ID",
		"SELECT DISTINCT MEMBER_ID FROM TABLE      WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID>=0 ORDER BY MEMBER_ID"
		
	};
	
	//note: the order of the statements in this array must match the table indexes (BUFFERPOOL, TABLESPACE, TABLE)
	public static String[] PARTITIONS_SPECIFIC = {
		"SELECT DISTINCT MEMBER_ID FROM BUFFERPOOL WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND  INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID IN ($PARTITIONS) ORDER BY MEMBER_ID",
		"SELECT DISTINCT MEMBER_ID FROM TABLESPACE WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID IN ($PARTITIONS) ORDER BY MEMBER_ID",
		"SELECT DISTINCT MEMBER_ID FROM TABLE WHERE INTERVAL_FROM>='$FROM' AND  INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE' AND MEMBER_ID IN ($PARTITIONS) ORDER BY MEMBER_ID"
	};
	
	//note: the order of the statements in this array must match the table indexes (BUFFERPOOL, TABLESPACE, TABLE)
	public static String[] NAME = {
		"SELECT DISTINCT BP_NAME FROM BUFFERPOOL WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE'",
		"SELECT DISTINCT TABLESPACE_NAME FROM TABLESPACE WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE'",
		"SELECT DISTINCT TABLE_SCHEMA, TABLE_NAME FROM TABLE WHERE INTERVAL_FROM>='$FROM' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' AND DB_NAME='$DATABASE'"
	};
	
	/**
	 * The entries must match NAME by index. Each one is appended after any extra filter, so that
	 * filter stays inside the WHERE clause.
	 */
	public static String[] NAME_ORDER_BY = {
		" ORDER BY BP_NAME", " ORDER BY TABLESPACE_NAME", " ORDER BY TABLE_SCHEMA, TABLE_NAME"
	};
	
	public static String[] HIERACHY = {
		"SELECT DISTINCT BP.BP_NAME, TS.TABLESPACE_NAME FROM BUFFERPOOL BP JOIN TABLESPACE TS ON BP.BUFFERPOOL_ID = TS.TABLESPACE_CUR_POOL_ID AND BP.INTERVAL_FROM = TS.INTERVAL_FROM AND BP.INTERVAL_TO = TS.INTERVAL_TO AND BP.DB_NAME = TS.DB_NAME WHERE BP.INTERVAL_FROM>='$FROM' AND BP.INTERVAL_TO<='$TO' AND BP.DB_NAME='$DATABASE' AND TS.INTERVAL_FROM>='$FROM' AND TS.INTERVAL_TO<='$TO' AND TS.DB_NAME='$DATABASE' ORDER BY BP.BP_NAME, TS.TABLESPACE_NAME",
		"SELECT DISTINCT BP.BP_NAME, TS.TABLESPACE_NAME, T.TBLSCHEMA_TBLNAME FROM BUFFERPOOL BP JOIN TABLESPACE TS ON BP.BUFFERPOOL_ID = TS.TABLESPACE_CUR_POOL_ID AND BP.INTERVAL_FROM = TS.INTERVAL_FROM AND BP.INTERVAL_TO = TS.INTERVAL_TO AND BP.DB_NAME = TS.DB_NAME JOIN TABLE T  ON TS.TABLESPACE_ID = T.TABLESPACE_ID AND TS.INTERVAL_FROM = T.INTERVAL_FROM AND TS.INTERVAL_TO = T.INTERVAL_TO AND TS.DB_NAME = T.DB_NAME WHERE BP.INTERVAL_FROM>='$FROM' AND BP.INTERVAL_TO<='$TO' AND BP.DB_NAME='$DATABASE' AND TS.INTERVAL_FROM>='$FROM' AND TS.INTERVAL_TO>='$FROM' AND TS.INTERVAL_TO<='$TO' AND TS.DB_NAME='$DATABASE' AND T.INTERVAL_FROM>='$FROM' AND T.INTERVAL_TO<='$TO' AND T.DB_NAME='$DATABASE' AND BP.MEMBER_ID = TS.MEMBER_ID AND TS.MEMBER_ID = T.MEMBER_ID ORDER BY BP.BP_NAME, TS.TABLESPACE_NAME, T.TBLSCHEMA_TBLNAME"
		};

	
	//prepare a mapping of all tablespacenames to ids
	//here we assume that names are unique
	public static String MAPPING_TABLESPACE_NAME_TO_ID = "SELECT DISTINCT TS.TABLESPACE_NAME, TS.TABLESPACE_ID FROM TABLESPACE TS WHERE TS.INTERVAL_FROM>='$FROM' AND TS.INTERVAL_TO>='$FROM' AND TS.INTERVAL_TO<='$TO' AND TS.DB_NAME='$DATABASE'";
	
	//phrases to be replaced in the SQL-template
	private static String[] PHRASES_FOR_SQL = {"$FROM", "$TO", "$DATABASE", "$PARTITIONS"};
	//meaning of the phrases 
	private static String[] PHRASES_FOR_PARAMETERS = {DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_TIME_FROM_AS_DATE], DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_TIME_TO_AS_DATE], DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_DATABASE_NAME], DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_PARTITION_FILTER]};

	//used for the generation of SQL needed for ONLINE phw. Warehouse is qualified by parameters
	//the constants must match the positions in the array
	private static String[] TABLE_NAMES = {"BUFFERPOOL", "TABLESPACE", "TABLE"};
	/**
	 * Each value indexes TABLE_NAMES and the per-table SQL arrays. MAX_TABLE_INDEX must stay the
	 * last valid index, because generateStatement falls back to 0 above it.
	 */
	public static byte TABLE_BUFFERPOOL = 0;
	public static byte TABLE_TABLESPACE = 1;
	public static byte TABLE_TABLE = 2;
	public static byte MAX_TABLE_INDEX = 2;
	
	//these are the columns to be returned in case of lists via getColumnValueList()
	//the values are used as index of the second parameter
	public static int COLUMN_PARTITION = 0;
	public static int COLUMN_NAME 	  = 1;
	/**
	 * These selectors ignore tableIndex and always run a fixed statement.
	 */
	public static int HIERARCHY_BP_TS = 3;
	public static int HIERARCHY_BP_TS_T = 4;
	public static int INIT_MAPPING_TS_NAME_TO_ID = 5;
	
	//words used for sql construction
	public static String SQL_SELECT = "SELECT ";
	public static String SQL_COMMA = ",";
	public static String SQL_DATAVIEW_STANDARD_COLUMNS = "INTERVAL_FROM,INTERVAL_TO ";
	public static String SQL_FROM = " FROM ";
	public static String SQL_AND = " AND ";
	public static String SQL_EQUALS = "=";
	public static String SQL_STRING_START_END = "'";
	public static String SQL_PHW_DATA_ORDER_BY = " ORDER BY INTERVAL_FROM,INTERVAL_TO";
	//The active collection time is returned as the sum of the timestamp diffs in seconds
	//over the distinct intervals.
	public static final String SQL_SELECT_ACTIVE_COLLECTION_TIME_IN_SECONDS = "sum(timestampdiff(2,char(interval_to-interval_from))) from (select distinct interval_from, interval_to from ";
	public static final String SQL_SELECT_ACTIVE_COLLECTION_TIME_CLOSE = ")";
	public static final String SQL_SELECT_ACTIVE_COLLECTION_TIME_AS_CLAUSE = " as sum";
	
	
	
	//get all values of the requested column(s), as returned from SQL
	//returns one vector per column of the result set
	public Vector[] getColumnValueList(int tableIndex, int column) {
		// A null extraFilter adds no predicate.
		return  getColumnValueList(tableIndex, column, null);
	}
	
	// get the specified values, e.g. the bufferpool-names that match the
	// specified as parameter-value and returns a list of these in a 
	// vector. The returned vector could be used as filter in the trees.
	//EXAMPLE: tableIndex = TABLE_BUFFERPOOL
	//			column = COLUMN_NAME
	//			extraFilter = " AND BP_NAME>'BP1'"
	//	RESULT: call SQL with "SELECT DISTINCT BP_NAME FROM BUFFERPOOL WHERE ... AND DB_NAME='$DATABASE' AND BP_NAME>'BP1' ORDER BY BP_NAME"
	//		 result vector: {BP2, BP3, BP4}
	//		
	public Vector[] getColumnValueList(int tableIndex, int column, String extraFilter) {
		String sqlStatement = null;
		if (column == COLUMN_PARTITION) {
			//check if for this table all partitions or only a few have to be gotten
			Object partitions = parameters.get(DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_PARTITION_FILTER]);
			// Only the exact string "*" selects every member. Any other value goes through the IN
			// list built by toPartitionList.
			boolean allPartitions = partitions != null && partitions.toString().equals("*");
			sqlStatement = (allPartitions) ? PARTITIONS_ALL[tableIndex] : PARTITIONS_SPECIFIC[tableIndex];
			
		} else if (column == COLUMN_NAME) {
			//append the extra filter to the WHERE-clause, before the ORDER BY
			sqlStatement = NAME[tableIndex] + ((extraFilter != null) ? extraFilter : "") + NAME_ORDER_BY[tableIndex];
		} else if (column == HIERARCHY_BP_TS) {
			// Index 0 serves HIERARCHY_BP_TS and index 1 serves HIERARCHY_BP_TS_T.
			sqlStatement = HIERACHY[0]; 
		} else if (column == HIERARCHY_BP_TS_T) {
			sqlStatement = HIERACHY[1]; 
		} else if (column == INIT_MAPPING_TS_NAME_TO_ID) {
			sqlStatement = MAPPING_TABLESPACE_NAME_TO_ID;
		}
		//replace the place holders ($FROM, $TO, $DATABASE, $PARTITIONS) with the parameter values
		return executeAndFill(replacePlaceholdersWithValues(sqlStatement));
	}
	
	//executes the sql statements for the nodes
	private Vector[] executeAndFill(String replacedSqlStatement) {
		// Stays null when the session is not a UDBSession or when a HostConnectionException or
		// SQLException occurs, so callers get null rather than an empty array.
		Vector[] result = null;
		Connection connection = null;
		Session sess = null;
		String pwh_schema = null;
		PreparedStatement statement = null;
		
		try {
			/* Get a Session from the Pool */
			sess = subsystem.getSessionPool().lockSession();
			if (sess instanceof UDBSession) {
				connection = ((UDBSession)sess).getDatabaseConnection();
			
				/* get the current schema for the PWH */
				pwh_schema = ((UDBSession)sess).getSchema("PWH");	//$NON-NLS-1$
				// The schema is set first so the unqualified names BUFFERPOOL, TABLESPACE and
				// TABLE resolve in the PWH schema. CURRENT SCHEMA applies to this pooled session's
				// connection.
				String set_current_schema = "SET CURRENT SCHEMA " + pwh_schema;
				statement = connection.prepareStatement(set_current_schema);
				statement.execute();
				statement.close();
				
				statement =connection.prepareStatement(replacedSqlStatement);
				
				//get the resultSet		
				ResultSet rs = statement.executeQuery();
		
				//find out how many columns there are in the result set
				int resultColumnCount  = rs.getMetaData().getColumnCount();
				
				//create a suitable array-list to return the results
				result = new Vector[resultColumnCount];
				int i;
				for (i=0; i<resultColumnCount; i++) {
					// 20 is only the initial capacity; the Vectors grow as rows arrive.
					result[i] = new Vector(20);
				}
				
				while (rs.next()) {
					//move the attribute values to the correct vectors
					for (i=0; i<resultColumnCount; i++) {
						//note the resultSet starts counting at 1
						result[i].add(rs.getObject(i+1));
					}
				}
			}
		} catch (HostConnectionException e) {
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);
		} catch (SQLException sqlex) {
			TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.ERROR, sqlex);
		} finally {
			// closing the statement also closes its result set
			JDBCUtilities.closeSQLObjectSafely(statement);
			// sess is still null if lockSession threw, and then there is nothing to release.
			if (sess != null) {
				try {	
					subsystem.getSessionPool().releaseSession(sess);
				} catch (HostConnectionException e1) {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e1);
				}
			}
		}
		return result;
	}
	
	
	
	//get the sql with all place holders replaced
	private String replacePlaceholdersWithValues(String sqlStatementWithPlaceHolders) {
		String placeHolder = null;
		Object objectForValue = null;
		String value = null;
		int pos = -1;
		StringBuffer buffer = new StringBuffer(sqlStatementWithPlaceHolders);
		//loop while all replaceable phrases in the sql have been replaced
		boolean changed = true;
		Timestamp timeStamp = null;
		// indexOf finds only the first occurrence, so a pass replaces one occurrence per
		// placeholder. The outer loop repeats until a full pass finds none. $FROM appears three
		// times in the generic clauses, which takes four passes, the last finding nothing.
		while (changed) {
			changed = false;
			for (int i=0; i<PHRASES_FOR_SQL.length;i++) {
				placeHolder = PHRASES_FOR_SQL[i];
				pos = buffer.indexOf(placeHolder);
				if (pos >=0) {
					changed = true;
					objectForValue = parameters.get(PHRASES_FOR_PARAMETERS[i]) ;
					if (objectForValue instanceof Date) {
						// One Timestamp is reused for $FROM and $TO. Its toString gives the JDBC
						// form yyyy-mm-dd hh:mm:ss.fffffffff, which lands between the template's
						// quotes.
						if (timeStamp == null){
							timeStamp = new Timestamp(((Date)objectForValue).getTime());
						} else {
							timeStamp.setTime(((Date)objectForValue).getTime());
						}
						value = timeStamp.toString();
					} else if (placeHolder.equals("$PARTITIONS")) {
						//the partitions form an unquoted IN list of member numbers
						value = toPartitionList(objectForValue.toString());
					} else {
						//escape quotes so the value cannot end the SQL string literal
						value = objectForValue.toString().replace("'", "''");
					}
					buffer.replace(pos, pos+placeHolder.length(), value);
				}
			}
		}
		return buffer.toString();
	}
	
	//builds the comma separated list of member numbers for the IN list
	private static String toPartitionList(String partitions) {
		StringBuffer list = new StringBuffer();
		String[] tokens = partitions.split(",");
		for (int i = 0; i < tokens.length; i++) {
			try {
				int member = Integer.parseInt(tokens[i].trim());
				if (list.length() > 0) {
					list.append(SQL_COMMA);
				}
				list.append(member);
			} catch (NumberFormatException e) {
				//entries that are not member numbers are left out
			}
		}
		return list.toString();
	}
	
	
	//get the sql with all place holders replaced
	private static String replacePlaceholdersWithValues(String sqlStatementWithPlaceHolders, HashMap parameters) {
		String placeHolder = null;
		Object objectForValue = null;
		String value = null;
		int pos = -1;
		StringBuffer buffer = new StringBuffer(sqlStatementWithPlaceHolders);
		//loop while all replaceable phrases in the sql have been replaced
		boolean changed = true;
		Timestamp timeStamp = null;
		while (changed) {
			changed = false;
			for (int i=0; i<PHRASES_FOR_SQL.length;i++) {
				placeHolder = PHRASES_FOR_SQL[i];
				pos = buffer.indexOf(placeHolder);
				if (pos >=0) {
					changed = true;
					objectForValue = parameters.get(PHRASES_FOR_PARAMETERS[i]) ;
					if (objectForValue instanceof Date) {
						if (timeStamp == null){
							timeStamp = new Timestamp(((Date)objectForValue).getTime());
						} else {
							timeStamp.setTime(((Date)objectForValue).getTime());
						}
						value = timeStamp.toString();
					} else if (placeHolder.equals("$PARTITIONS")) {
						//the partitions form an unquoted IN list of member numbers
						value = toPartitionList(objectForValue.toString());
					} else {
						//escape quotes so the value cannot end the SQL string literal
						value = objectForValue.toString().replace("'", "''");
					}
					buffer.replace(pos, pos+placeHolder.length(), value);
				}
			}
		}
		return buffer.toString();
	}

	//static methods for the generation of sql from the pwh tree
	
	/**
	 * Generate SQL for the PHWOnline Data View. Will call generateStatement with MODE=-1.
	 */
	public static String generateStatement(TreeCounterSQL treeCounterSQL, String column) {
		return SQLForPwhTables.generateStatement(treeCounterSQL, -1, column);
	}
	
	/**
	 * Mode 1 replaces the select list and FROM with a sum over distinct intervals. It closes the
	 * subselect after the WHERE clause and appends " as sum" last. Any other mode, such as -1,
	 * builds the data view.
	 */
	public static String generateStatement(TreeCounterSQL treeCounterSQL, int mode, String column) {
		StringBuffer result = new StringBuffer();
		
		//SELECT
		result.append(SQL_SELECT);
		byte table = treeCounterSQL.getTable();
		
		if (mode == 1) {
			//begin of Time-Range select
			result.append(SQL_SELECT_ACTIVE_COLLECTION_TIME_IN_SECONDS);
		} else {
			if (treeCounterSQL.getAdditionalSelectClause() != null) {
				result.append(treeCounterSQL.getAdditionalSelectClause());
			}
			// Total views leave out both the interval columns and the ORDER BY further down, so
			// these two isTotalView checks must stay in step.
			if (!treeCounterSQL.isTotalView()) {
				//Add column content to reveal, whether a LBP, a Tablespace, a PM-Key or... is concerned.
				if (column != null && column.length() > 0) {
					result.append(column); 
					result.append(SQL_COMMA);
				}
				result.append(SQL_DATAVIEW_STANDARD_COLUMNS);
			}
			//FROM
			result.append(SQL_FROM);
		}
		
		//check the bounds
		if ((table > MAX_TABLE_INDEX ) || (table<0)) {
			//we will construct the sql for table BUFFERPOOL if not index not allowed
			table = 0;
		}
		result.append(TABLE_NAMES[table]);
		
		//WHERE-part
		//check if for this table all partitions or only a few have to be gotten
		Object partitions = treeCounterSQL.getParameters().get(DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_PARTITION_FILTER]);
		boolean allPartitions = partitions != null && partitions.toString().equals("*");
		// Member lists other than "*" and "-2" reach the SQL through $PARTITIONS in the specific
		// clause.
		boolean onlyGlobal = partitions != null && partitions.toString().equals("-2");
		String sqlStatement = null;
		if (allPartitions) {
			sqlStatement = GENERIC_WHERE_CLAUSE_ALL_PARTITIONS;
		} else if (onlyGlobal) {
			sqlStatement = GENERIC_WHERE_CLAUSE_GLOBAL_PARTITION;
		} else {
			sqlStatement = GENERIC_WHERE_CLAUSE_SPECIFIC_PARTITIONS;
		}
		
		result.append(sqlStatement);
		
		//Custom predicate, if given
		if (treeCounterSQL.getAdditionalWhereClausePredicate() != null) {
			// The predicate is appended verbatim after a complete clause, so it must begin with
			// its own connective, such as " AND ".
			result.append(treeCounterSQL.getAdditionalWhereClausePredicate());
		}
		
		if (mode == 1) {
			//End of Time-Range calculation
			result.append(")");
		}
		
		// This ORDER BY relies on SQL_DATAVIEW_STANDARD_COLUMNS having been selected above.
		if (mode != 1 && !treeCounterSQL.isTotalView()) {
			result.append(SQL_PHW_DATA_ORDER_BY);
		}
		
		if (mode == 1) {
			//End of Time-Range calculation
			result.append(SQL_SELECT_ACTIVE_COLLECTION_TIME_AS_CLAUSE);
		}
		
		//finally, fill the place holders with values
		return SQLForPwhTables.replacePlaceholdersWithValues(result.toString(), treeCounterSQL.getParameters());
	}
}
