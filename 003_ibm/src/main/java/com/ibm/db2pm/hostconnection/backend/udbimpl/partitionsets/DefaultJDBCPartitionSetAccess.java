package com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets;

import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.backend.udbimpl.utilities.TableUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelFactory;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.Role;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Default implementation. Loads/saves information about partition sets from
 * the given schema.
 *  
 */
public class DefaultJDBCPartitionSetAccess implements JDBCPartitionSetAccess
{
	private final static String COPYRIGHT = new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n");

	// constant names from table PARTITION_ROLES
	private String SQL_ROLES_ID = "PR_ROLE_ID";
	private String SQL_ROLES_NAME = "PR_NAME"; //$NON-NLS-1$

	private String SQL_ROLES_TABLE = "PARTITION_ROLES"; //$NON-NLS-1$

	// constants names from table 'DB_PARTITIONS'
	private String SQL_DBPARTITIONS_ID = "PARTITION_NUMBER"; //$NON-NLS-1$
	private String SQL_DBPARTITIONS_HOSTNAME = "HOST_NAME";

	private String SQL_DBPARTITIONS_TABLE = "DB_PARTITIONS"; //$NON-NLS-1$

	// constant names from table 'PARTITION_TO_ROLES'
	private String SQL_PART2ROLE_TABLE = "PARTITION_TO_ROLES"; //$NON-NLS-1$
	private String SQL_PART2ROLE_ROLEID = "PTR_PR_ID";
	private String SQL_PART2ROLE_PARTID = "PTR_PARTITION_NUMBER"; //$NON-NLS-1$

	// constant names from table 'PARTITION_SETS'
	private String SQL_PARTSETS_TABLE = "PARTITION_SETS"; //$NON-NLS-1$
	private String SQL_PARTSETS_ID = "PS_ID";
	private String SQL_PARTSETS_NAME = "PS_NAME"; //$NON-NLS-1$
	private String SQL_PARTSETS_DESCRIPTION = "PS_DESCRIPTION";
	private String SQL_PARTSETS_INTERVALTO = "INTERVAL_TO";
	private String SQL_PARTSETS_ACTIVE = "PS_ACTIVE_SET";

	// constant names from table 'PARTITION_TO_SETS'
	private String SQL_PART2SETS_TABLE = "PARTITION_TO_SETS"; //$NON-NLS-1$
	private String SQL_PART2SETS_PARTID = "PTS_PARTITION_NUMBER"; //$NON-NLS-1$
	private String SQL_PART2SETS_SETID = "PTS_PS_ID"; //$NON-NLS-1$

	// constant names from table 'HISTORYTOC'
	private String SQL_HISTTOC_TABLE = "HISTORYTOC"; //$NON-NLS-1$
	private String SQL_HISTTOC_TIMESTAMP = "HT_TIMESTAMP"; //$NON-NLS-1$
	private String SQL_HISTTOC_PSID = "HT_PS_ID"; //$NON-NLS-1$

	/**
	 * This clause is built from the timestamp column name at construction and must be rebuilt
	 * whenever that name changes.
	 */
	private String SQL_HISTTOC_WHERE_CACHE = new StringBuilder(" WHERE ").append(SQL_HISTTOC_TIMESTAMP).append(" > ? ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

	// encoding used in columns for boolean variables
	private static final String SQL_ENCODING_TRUE = "Y"; //$NON-NLS-1$
	private static final String SQL_ENCODING_FALSE = "N"; //$NON-NLS-1$

	// column name for the column where we have the max ID of that table in
	// 'sqlMaxIdMap'
	private static final String SQL_MAXID_COLUMN = "MAXID";

	/**
	 * Both names are compared exactly against the DB2 catalog, so schema and table names must
	 * match its spelling.
	 */
	private static final String SQL_CHECK_TABLE_EXISTS = "SELECT TABNAME FROM SYSCAT.TABLES WHERE TABSCHEMA = ? AND TABNAME = ?";

	// array for the tablenames that are part of the partition sets feature ->
	// update if needed!!
	private String[] PARTITIONSETFEATURE_TABLENAMES = { SQL_PARTSETS_TABLE, SQL_ROLES_TABLE, SQL_PART2SETS_TABLE, SQL_PART2ROLE_TABLE };

	// fixed ID for the compatibility partition set
	protected final static int COMP_PARTITION_SET_ID = -4;

	// for each table the prepared select SQL statement for loading the table,
	// e.g. 'SELECT ... from ... '
	private final Map<String, String> sqlLoadMap = new HashMap<String, String>();

	// for each table an SQL statement for loading the table where this schema
	// does not support the partition sets feature
	private final Map<String, String> sqlLoadMapCompatibility = new HashMap<String, String>();

	// for each table the prepared INSERT SQL statement for inserting a row in
	// that table, e.g. 'INSERT into ... with ...'
	private final Map<String, String> sqlInsertMap = new HashMap<String, String>();

	// for each table the prepared UPDATE SQL statement for updating a table
	// e.g. 'UPDATE ... WHERE'
	private final Map<String, String> sqlUpdateMap = new HashMap<String, String>();

	// for each table the prepared DELETE SQL statement for deleting rows in a
	// table in the schema, e.g. 'DELETE FROM ...'
	private final Map<String, String> sqlDeleteMap = new HashMap<String, String>();

	// for each table the prepared SELECT SQL statement for finding the max ID in that table, e.g. 'SELECT MAX(...) AS MAXID FROM ...'
	private final Map<String, String> sqlMaxIdMap = new HashMap<String, String>();

	// subsystem this loader runs for
	private Subsystem system;

	// the map for loaded history set entries from HISTORYTOC
	private Map<TODCounter, Integer> historySetMap = null;

	// the latest history set entry date which was loaded; only entries
	// after it are loaded the next time, all earlier ones are already
	// in the historySetMap
	private Long latestHistoryTS = new Long(new GregorianCalendar(1900, 0, 1).getTimeInMillis());

	// for this specific schema we cache here whether it supports the partition sets feature, so we don't need to check multiple times
	private Boolean serverSupportsPartitionSets = null;

	// the schema name of the database from which we load partition sets
	// structures over jdbc so we can construct SQL statements with full names
	private String schemaName = null;

	/**
	 * Constructor
	 */
	public DefaultJDBCPartitionSetAccess(Subsystem system, String schema)
	{
		this.system = system;
		// schemaName must be set before initSQLStatements, because every generated statement is
		// qualified with it.
		this.schemaName = schema;
		initSQLStatements();
	}

	/**
	 * This method loads a map with all the history intervals. A interval start
	 * date is stored as key and the partition set to which it is assigned is stored
	 * as the value, COMP_PARTITION_SET_ID when the server does not support partition sets.
	 * 
	 * @param conn
	 *            connection
	 * @param pmf
	 *            partition model factory to create partitions roles and
	 *            partition sets
	 * @return never null return value, empty when none found
	 * @throws SQLException
	 */
	public Map<TODCounter, Integer> loadHistorySetMap(Connection conn, IPartitionModelFactory pmf) throws SQLException
	{
		assert (conn != null);
		assert (pmf != null);
		// The history statement must already have been generated by the constructor.
		assert (sqlLoadMap.get(SQL_HISTTOC_TABLE) != null);
		if (Debug.isDebugMode() && this.system == null) {
			Debug.printDebugMessageToStdErr(this.getClass().getName() + ": Subsystem is null! Use this setting for testing ONLY!"); //$NON-NLS-1$			
		}
			
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try
		{
			String sql;
			if(isPartitionSetSupportedOnServer(conn))
			{
				sql = sqlLoadMap.get(SQL_HISTTOC_TABLE);
			}
			else
			{
				sql = sqlLoadMapCompatibility.get(SQL_HISTTOC_TABLE);
			}
			
			// After the first call only rows newer than the latest timestamp already seen are
			// fetched and merged into the same map. The first call loads the whole table.
			if (this.historySetMap != null)
			{
				assert (this.latestHistoryTS != null);
				sql = new StringBuilder(String.valueOf(sql)).append(SQL_HISTTOC_WHERE_CACHE).toString();
			}
			stmt = conn.prepareStatement(sql);
			if (this.historySetMap != null)
			{
				// The comparison is strictly greater, so a row with exactly the latest timestamp
				// already loaded is not read again.
				Timestamp ts = new Timestamp(this.latestHistoryTS.longValue());
				stmt.setTimestamp(1, ts);
			}
			else
			{
				// The map is created once, and every later call fills and returns this same
				// instance.
				this.historySetMap = new HashMap<TODCounter, Integer>();
			}
			rs = stmt.executeQuery();
			
			while (rs.next())
			{
				Timestamp ts = rs.getTimestamp(SQL_HISTTOC_TIMESTAMP);

				// if no such column is returned, the interval start is not partition bound -> COMP_PARTITION_SET_ID
				int psid = COMP_PARTITION_SET_ID;
				// Only the full statement selects the set ID column. The compatibility statement
				// selects the timestamp alone, so reading the set ID there would fail.
				if(isPartitionSetSupportedOnServer(conn))
				{
					psid = rs.getInt(SQL_HISTTOC_PSID);
				}

				byte[] time = null;
				// Without a subsystem the time is converted straight from milliseconds, which the
				// debug message above limits to testing.
				if (this.system != null) {
					time = UDBToolBox.convertDateToTOD(system.getSessionPool(), ts);
				} else {
					time = UtilityCollection.convertTicksToTOD(ts.getTime());
				}
				TODCounter tod = new TODCounter("", 1, (short) 0x40, time, 7);
				this.historySetMap.put(tod, psid);
				// The boundary only moves forward, so rows returned out of order cannot move it
				// back.
				if (ts.getTime() > this.latestHistoryTS.longValue()) {
					this.latestHistoryTS = ts.getTime();
				}
			}
			// This returns the cached instance, so a caller holding it sees what later calls add.
			return this.historySetMap;
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
		}
	}

	// inherited from interface
	public PartitionSet[] loadPartitionSets(Connection conn, IPartitionModelFactory pmf, Partition[] partitions) throws SQLException
	{
		assert (conn != null);
		assert (sqlLoadMap.get(SQL_PARTSETS_TABLE) != null);
		assert (sqlLoadMap.get(SQL_PART2SETS_TABLE) != null);
		assert (pmf != null);
		assert (partitions != null);
		// At least one partition is required, since the compatibility set is built from these.
		assert (partitions.length > 0);

		List<PartitionSet> partSetList = new ArrayList<PartitionSet>();
		
		if(isPartitionSetSupportedOnServer(conn))
		{		
			// load the partition sets from the partition sets tables
			
			// convert the partitions array into a map with the ID as the map hash key
			Map<Integer, Partition> partMap = new HashMap<Integer, Partition>();
			for (Partition part : partitions)
			{
				// With a duplicate ID, the last partition in the array is kept.
				partMap.put(part.getId(), part);
			}
	
			ResultSet rs = null;
			PreparedStatement stmt = null;
			Statement statement = null;
			try
			{
				// load set's
				statement = conn.createStatement();
				rs = statement.executeQuery(sqlLoadMap.get(SQL_PARTSETS_TABLE));
				while (rs.next())
				{
					int id = rs.getInt(SQL_PARTSETS_ID);
					String name = rs.getString(SQL_PARTSETS_NAME);
					if (rs.wasNull()){
						name = ""; //$NON-NLS-1$
					}
					String desc = rs.getString(SQL_PARTSETS_DESCRIPTION);
					if (rs.wasNull()){
						desc = ""; //$NON-NLS-1$
					}
					
					boolean deleted = false;
					// Only the null state of the interval end is used: any non-null value marks
					// the set as deleted.
					rs.getTimestamp(SQL_PARTSETS_INTERVALTO);
					if (!rs.wasNull()){
						deleted = true;
					}
					String act = rs.getString(SQL_PARTSETS_ACTIVE);
					boolean active;
					// A missing Y/N value is read as active. Any value other than Y is read as
					// inactive.
					if (rs.wasNull() || act == null){
						active = true; // active set, no Y/N set
					}else{
						active = SQL_ENCODING_TRUE.equals(act);
					}
					
					PartitionSet ps = pmf.createPartitionSet(id, active);
					ps.setName(name);
					ps.setDescription(desc);
					ps.setDeleted(deleted);
	
					partSetList.add(ps);
				}
				// The result set is closed and cleared before the variable is reused for the
				// per-set queries, so finally only closes the one still open.
				rs.close();
				rs = null;
	
				// assign partitions to sets
				stmt = conn.prepareStatement(sqlLoadMap.get(SQL_PART2SETS_TABLE));
				for (PartitionSet ps : partSetList)
				{
					// Parameter 1 is the set ID of the WHERE clause built in initSQLStatements.
					// One query runs per set.
					stmt.setInt(1, ps.getId());
					rs = stmt.executeQuery();
					while (rs.next())
					{
						// get partition ID...
						int id = rs.getInt(SQL_PART2SETS_PARTID);
	
						// ...and use it to find the corresponding partition
						// object
						Partition partition;
						// The global partition is taken from Partition.GLOBAL rather than from the
						// passed array, so it resolves even when the array lacks it.
						if (id == Partition.GLOBAL.getId())
						{
							// this is the global partition
							partition = Partition.GLOBAL;
						}
						else
						{
							// get partition object
							partition = partMap.get(id);
						}
						// An assigned ID with no known partition gets a placeholder that is cached
						// in partMap, so every set referring to that ID shares one object.
						if (partition == null)
						{
							// we found an ID for which we have no partition
							// but which is assigned to a partition set. Create
							// a factory partition object
							partition = pmf.createPartition(id, "", true); //$NON-NLS-1$
							partMap.put(id, partition);
						}
						ps.addPartition(partition);
					}
					rs.close();
					rs = null;
				}
			}
			finally
			{
				if (rs != null)
				{
					rs.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (statement != null)
				{
					statement.close();
				}
			}	
		}
		else
		{
			// partition sets are not supported, create the compatibility set (ID -4) which contains every partition
			PartitionSet compatibilitySet = pmf.createPartitionSet(COMP_PARTITION_SET_ID, true);
			compatibilitySet.setDeleted(false);
			compatibilitySet.setDescription("DESC_ALL_PARTS_GLOBAL"); //$NON-NLS-1$
			compatibilitySet.setName("ALL_PARTS_GLOBAL");//$NON-NLS-1$

			for (Partition p : partitions)
			{
				// add all partitions to this set
				compatibilitySet.addPartition(p);
			}
			
			// make sure that the global partition is included
			if(!compatibilitySet.containsPartition(Partition.GLOBAL))
			{
				// GLOBAL is added only if missing, so a GLOBAL already in the array is not added
				// twice.
				compatibilitySet.addPartition(Partition.GLOBAL);
			}
			partSetList.add(compatibilitySet);
		}
		
		return partSetList.toArray(new PartitionSet[partSetList.size()]);
	}

	// inherited from interface
	public Partition[] loadPartitions(Connection conn, IPartitionModelFactory pmf, Role[] roles) throws SQLException
	{
		assert (conn != null);
		assert (sqlLoadMap.get(SQL_DBPARTITIONS_TABLE) != null);
		assert (pmf != null);
		assert (roles != null);

		// convert role array into map for role lookup
		Map<Integer, Role> roleMap = new HashMap<Integer, Role>();

		for (Role r : roles)
		{
			// With a duplicate ID, the last role in the array is kept.
			roleMap.put(r.getId(), r);
		}

		List<Partition> partList = new ArrayList<Partition>();
		ResultSet rs = null;
		Statement stmt = null;
		try
		{
			String sql;
			
			stmt = conn.createStatement();
			
			if(isPartitionSetSupportedOnServer(conn))
			{
				sql = sqlLoadMap.get(SQL_DBPARTITIONS_TABLE);
			}
			else
			{
				sql = sqlLoadMapCompatibility.get(SQL_DBPARTITIONS_TABLE);				
			}
			
			rs = stmt.executeQuery(sql);
			while (rs.next())
			{
				int id = rs.getInt(SQL_DBPARTITIONS_ID);
				String hostName = rs.getString(SQL_DBPARTITIONS_HOSTNAME);
				Partition p = pmf.createPartition(id, hostName,false);
				// Only the joined statement selects the role ID column. A NULL there means the
				// partition has no role.
				if(isPartitionSetSupportedOnServer(conn))
				{
					int roleId = rs.getInt(SQL_PART2ROLE_ROLEID);
					if (!rs.wasNull()){
						Role r = roleMap.get(roleId);
						if (r == null){
							// A role ID without a matching loaded role aborts the whole load, so
							// roles must be loaded before partitions.
							throw new SQLException("Did not find ROLE with ID <" + roleId + "> in table <" + SQL_PART2ROLE_TABLE + ">."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							}
						p.setRole(r);
					}
				}
				partList.add(p);
			}
			return partList.toArray(new Partition[partList.size()]);
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
		}
	}

	// inherited from interface
	public Role[] loadRoles(Connection conn, IPartitionModelFactory pmf) throws SQLException
	{
		assert (conn != null);
		assert (sqlLoadMap.get(SQL_ROLES_TABLE) != null);
		assert (pmf != null);

		List<Role> roleList = new ArrayList<Role>();
		// Without the feature tables no roles exist, and an empty array is returned.
		if(isPartitionSetSupportedOnServer(conn))
		{
			ResultSet rs = null;
			Statement stmt = null;
			try
			{
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sqlLoadMap.get(SQL_ROLES_TABLE));
				while (rs.next())
				{
					int id = rs.getInt(SQL_ROLES_ID);
					String name = rs.getString(SQL_ROLES_NAME);

					Role r = pmf.createRole(id);
					r.setAnnotation(name);
					roleList.add(r);
				}
			}
			finally
			{
				if (rs != null)
				{
					rs.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
			}
		}
		
		return roleList.toArray(new Role[roleList.size()]);
	}

	// inherited from interface
	public void storePartitionSets(Connection conn, PartitionSet[] sets) throws SQLException
	{
	    assert(conn != null);
		assert(sets != null);
		assert(sqlUpdateMap.get(SQL_PARTSETS_TABLE) != null);
		assert(sqlInsertMap.get(SQL_PARTSETS_TABLE) != null);
		assert(sqlDeleteMap.get(SQL_PART2SETS_TABLE) != null);
		assert(sqlInsertMap.get(SQL_PART2SETS_TABLE) != null);
		assert(sqlMaxIdMap.get(SQL_PARTSETS_TABLE) != null);
		// The support check runs only when assertions are enabled. Otherwise the statements below
		// are prepared without it.
		if(Debug.isAssertionEnabled() && !isPartitionSetSupportedOnServer(conn))
		{
			// this server doesn't even support partition sets, it's not possible to store them
			assert false :"This server does not support partition sets!";
		}
		
		PreparedStatement updatePartSetsStmt = null;
		PreparedStatement insertPartSetsStmt = null;
		PreparedStatement deletePart2PSStmt = null;
		PreparedStatement insertPart2PSStmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{
			updatePartSetsStmt = conn.prepareStatement(sqlUpdateMap.get(SQL_PARTSETS_TABLE));
			insertPartSetsStmt = conn.prepareStatement(sqlInsertMap.get(SQL_PARTSETS_TABLE));
			deletePart2PSStmt = conn.prepareStatement(sqlDeleteMap.get(SQL_PART2SETS_TABLE));
			insertPart2PSStmt = conn.prepareStatement(sqlInsertMap.get(SQL_PART2SETS_TABLE));
			stmt = conn.createStatement();
			// query max partition set ID
			rs = stmt.executeQuery(sqlMaxIdMap.get(SQL_PARTSETS_TABLE));
			// MAX always returns exactly one row, with a NULL value when the table is empty, so
			// the result of next() is not checked.
			rs.next();
			int highestId = rs.getInt(SQL_MAXID_COLUMN);
			if (rs.wasNull()){
				highestId = 0;
			}

			// NULL and any value below 1 start numbering at 0, so the first new set gets ID 1.
			// With a stored maximum of 7, two new sets get 8 and 9.
			if (highestId < 1)	{
				highestId = 0;
			}
				
			// loop sets and store the dirty ones
			for (PartitionSet set : sets)
			{
				if(set.isDirty())
				{
					// get set ID
					int id;
					PreparedStatement pst;
					if (!set.isTemporaryId())
					{
						// just use the current ID as set ID
						id = set.getId();
						pst = updatePartSetsStmt;
					}
					else
					{
						// New IDs are handed out in array order, each one above the previous
						// highest.
						highestId++;
						id = highestId;
						pst = insertPartSetsStmt;
					}
					// Parameters 1 to 5 follow the column order built in initSQLStatements: name,
					// description, active flag, interval end, ID. The insert lists the ID last and
					// the update uses it as the WHERE key, so one binding sequence serves both
					// statements. Reordering either column list breaks this.
					pst.setString(1, set.getInternalName());
					pst.setString(2, set.getInternalDescription());
					
					String active = SQL_ENCODING_FALSE;
					if (set.isActive()){
						active = SQL_ENCODING_TRUE;
					}
					pst.setString(3, active);
					
					Timestamp delTs = null;
					if (set.isDeleted()){
						// The deletion time is the moment of this store. A set that is not deleted
						// writes NULL, which loadPartitionSets reads as not deleted.
						delTs = new Timestamp(new GregorianCalendar().getTimeInMillis());
					}
					pst.setTimestamp(4, delTs);
					pst.setInt(5, id);
					pst.executeUpdate();

					// check if the partitions of this set changed and need to be updated
					if (set.isPartitionsListDirty())
					{
						// delete old assignments
						deletePart2PSStmt.setInt(1, id);
						// Old assignments are removed before the current list is inserted, so
						// after this call the stored rows match the set exactly.
						deletePart2PSStmt.executeUpdate();

						// insert new values
						Partition[] p = set.getPartitions_2(true);
						for (Partition partition : p)
						{
							// The parameter order matches the insert columns: set ID first, then
							// partition ID.
							insertPart2PSStmt.setInt(1, id);
							insertPart2PSStmt.setInt(2, partition.getId());
							insertPart2PSStmt.executeUpdate();
						}
					}
				}
			}
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
			if (updatePartSetsStmt != null)
			{
				updatePartSetsStmt.close();
			}
			if (insertPartSetsStmt != null)
			{
				insertPartSetsStmt.close();
			}
			if (deletePart2PSStmt != null)
			{
				deletePart2PSStmt.close();
			}
			if (insertPart2PSStmt != null)
			{
				insertPart2PSStmt.close();
			}
		}
	}

	// inherited from interface
	public void storeRoles(Connection conn, Role[] roles, Partition[] partitions) throws SQLException
	{
		assert (conn != null);
		assert (roles != null);
		assert (partitions != null);
		assert (sqlUpdateMap.get(SQL_ROLES_TABLE) != null);
		assert (sqlInsertMap.get(SQL_ROLES_TABLE) != null);
		assert (sqlDeleteMap.get(SQL_PART2ROLE_TABLE) != null);
		assert (sqlInsertMap.get(SQL_PART2ROLE_TABLE) != null);
		assert (sqlMaxIdMap.get(SQL_ROLES_TABLE) != null);
		if(Debug.isAssertionEnabled() && !isPartitionSetSupportedOnServer(conn))
		{
			// this server doesn't even support partition sets, it's not possible to store them
			assert false :"This server does not support partition sets!";
		}
		
		PreparedStatement updateRoleStmt = null;
		PreparedStatement insertRoleStmt = null;
		PreparedStatement deleteStmt = null;
		PreparedStatement insertRole2PartStmt = null;

		Statement stmt = null;
		ResultSet rs = null;
		Map<Integer, Integer> temporaryToNewIdMap = new HashMap<Integer, Integer>();

		try
		{
			updateRoleStmt = conn.prepareStatement(sqlUpdateMap.get(SQL_ROLES_TABLE));
			insertRoleStmt = conn.prepareStatement(sqlInsertMap.get(SQL_ROLES_TABLE));
			deleteStmt = conn.prepareStatement(sqlDeleteMap.get(SQL_PART2ROLE_TABLE));
			insertRole2PartStmt = conn.prepareStatement(sqlInsertMap.get(SQL_PART2ROLE_TABLE));
			stmt = conn.createStatement();
			// query max role ID
			rs = stmt.executeQuery(sqlMaxIdMap.get(SQL_ROLES_TABLE));
			rs.next();
			int highestId = rs.getInt(SQL_MAXID_COLUMN);
			// An empty roles table starts from 1, so the first new role gets ID 2. Unlike the set
			// IDs, no lower bound is applied to a stored maximum.
			if (rs.wasNull()){
				highestId = 1;
			}
			
			// loop roles and update if needed
			for (Role r : roles)
			{
				if(r.isDirty())
				{
					PreparedStatement pst = null;
					int id;
					if (r.isTemporaryId())
					{
						// get new ID for the role
						pst = insertRoleStmt;
						highestId++;
						id = highestId;
						// This is recorded before any mapping row is written, so partitions that
						// still refer to the role by its temporary ID are stored with the new ID
						// below.
						temporaryToNewIdMap.put(r.getId(), id);
					}
					else
					{
						pst = updateRoleStmt;
						id = r.getId();
					}
	
					// Annotation first and ID second fits both the insert column list and the
					// update, which puts its key last.
					pst.setString(1, r.getInternalAnnotation());
					pst.setInt(2, id);
					pst.executeUpdate();
				}
			}

			// check if the partition-to-role mapping changed
			boolean changed = false;
			for (Partition p : partitions)
			{
				if (p.isDirty())
				{
					changed = true;
					break;
				}
			}

			// Any dirty partition triggers a full rewrite. The unconditional delete removes every
			// partition-to-role row, and then one row is inserted for each passed partition that
			// has a role.
			if (changed)
			{
				// one or more partitions changed, just update everything
				deleteStmt.executeUpdate();
				
				for (Partition p : partitions)
				{
					// check if this partition has a role assigned
					Role r = p.getInternalRole();
					
					if (r != null)
					{
						// use the new ID if the role had a temporary one
						Integer newId = temporaryToNewIdMap.get(r.getId());
						// A role that was already stored keeps its own ID. Only roles inserted in
						// this call are found in temporaryToNewIdMap.
						int id = r.getId();
						if(newId != null)
						{
							id = newId;
						}
						
						insertRole2PartStmt.setInt(1, id);
						insertRole2PartStmt.setInt(2, p.getId());
						insertRole2PartStmt.executeUpdate();						
					}
				}
			}
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			if (stmt != null)
			{
				stmt.close();
			}
			if (updateRoleStmt != null)
			{
				updateRoleStmt.close();
			}
			if (insertRoleStmt != null)
			{
				insertRoleStmt.close();
			}
			if (deleteStmt != null)
			{
				deleteStmt.close();
			}
			if (insertRole2PartStmt != null)
			{
				insertRole2PartStmt.close();
			}
		}
	}

	// inherited from interface
	public void setROCompatibilityMode(Properties props)
	{
		// all tables and column names that need to be renamed/that
		// differ in this compatibility version

		SQL_ROLES_ID = props.getProperty("SQL_ROLES_ID"); //$NON-NLS-1$
		// Each name is replaced by its property. A missing key leaves the name null.
		SQL_ROLES_NAME = props.getProperty("SQL_ROLES_NAME"); //$NON-NLS-1$
		SQL_ROLES_TABLE = props.getProperty("SQL_ROLES_TABLE"); //$NON-NLS-1$

		SQL_DBPARTITIONS_ID = props.getProperty("SQL_DBPARTITIONS_ID"); //$NON-NLS-1$
		SQL_DBPARTITIONS_HOSTNAME = props.getProperty("SQL_DBPARTITIONS_HOSTNAME"); //$NON-NLS-1$
		SQL_DBPARTITIONS_TABLE = props.getProperty("SQL_DBPARTITIONS_TABLE"); //$NON-NLS-1$

		SQL_PART2ROLE_ROLEID = props.getProperty("SQL_PART2ROLE_ROLEID"); //$NON-NLS-1$
		SQL_PART2ROLE_PARTID = props.getProperty("SQL_PART2ROLE_PARTID"); //$NON-NLS-1$
		SQL_PART2ROLE_TABLE = props.getProperty("SQL_PART2ROLE_TABLE"); //$NON-NLS-1$

		SQL_PARTSETS_ID = props.getProperty("SQL_PARTSETS_ID"); //$NON-NLS-1$
		SQL_PARTSETS_NAME = props.getProperty("SQL_PARTSETS_NAME"); //$NON-NLS-1$
		SQL_PARTSETS_DESCRIPTION = props.getProperty("SQL_PARTSETS_DESCRIPTION"); //$NON-NLS-1$
		SQL_PARTSETS_INTERVALTO = props.getProperty("SQL_PARTSETS_INTERVALTO"); //$NON-NLS-1$
		SQL_PARTSETS_ACTIVE = props.getProperty("SQL_PARTSETS_ACTIVE"); //$NON-NLS-1$
		SQL_PARTSETS_TABLE = props.getProperty("SQL_PARTSETS_TABLE"); //$NON-NLS-1$

		SQL_PART2SETS_PARTID = props.getProperty("SQL_PART2SETS_PARTID"); //$NON-NLS-1$
		SQL_PART2SETS_SETID = props.getProperty("SQL_PART2SETS_SETID"); //$NON-NLS-1$

		SQL_HISTTOC_TABLE = props.getProperty("SQL_HISTTOC_TABLE"); //$NON-NLS-1$
		SQL_HISTTOC_TIMESTAMP = props.getProperty("SQL_HISTTOC_TIMESTAMP"); //$NON-NLS-1$
		SQL_HISTTOC_PSID = props.getProperty("SQL_HISTTOC_PSID"); //$NON-NLS-1$
		SQL_PART2SETS_TABLE = props.getProperty("SQL_PART2SETS_TABLE"); //$NON-NLS-1$

		// This is rebuilt because the cached WHERE clause still holds the old timestamp column
		// name.
		SQL_HISTTOC_WHERE_CACHE = new StringBuilder(" WHERE ").append(SQL_HISTTOC_TIMESTAMP).append(" > ? ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

		// array for the tablenames that are part of the partition sets feature
		// -> update if needed!!
		PARTITIONSETFEATURE_TABLENAMES = new String[] { SQL_PARTSETS_TABLE, SQL_ROLES_TABLE, SQL_PART2SETS_TABLE, SQL_PART2ROLE_TABLE };

		// When we change the table naming in compatibility mode we have to re-initialize the SQL statements after the table/ column names are changed.
		sqlLoadMap.clear();
		sqlLoadMapCompatibility.clear();
		// Every statement is regenerated from the new names.
		initSQLStatements();
	}

	private void initSQLStatements()
	{
		String cols[];
		
		cols = new String[] { SQL_ROLES_ID, SQL_ROLES_NAME };
		sqlLoadMap.put(SQL_ROLES_TABLE, createLoadSQL(cols, SQL_ROLES_TABLE));
		
		// load the partition table joined with the partition to role table.
		// Partitions without a role get a null role ID from the join.
		cols = new String[] { SQL_DBPARTITIONS_ID, SQL_DBPARTITIONS_HOSTNAME, SQL_PART2ROLE_ROLEID };
		// This joins on the partition number to pick up the role ID. The compatibility variant
		// below skips the join and the role column.
		sqlLoadMap.put(SQL_DBPARTITIONS_TABLE, createLoadSQL(cols, SQL_DBPARTITIONS_TABLE, SQL_PART2ROLE_TABLE, SQL_DBPARTITIONS_ID, SQL_PART2ROLE_PARTID));
		cols = new String[] { SQL_DBPARTITIONS_ID, SQL_DBPARTITIONS_HOSTNAME };		
		sqlLoadMapCompatibility.put(SQL_DBPARTITIONS_TABLE, createLoadSQL(cols, SQL_DBPARTITIONS_TABLE));
		
		// load the partition sets table
		cols = new String[] { SQL_PARTSETS_ID, SQL_PARTSETS_NAME, SQL_PARTSETS_DESCRIPTION, SQL_PARTSETS_INTERVALTO, SQL_PARTSETS_ACTIVE };
		sqlLoadMap.put(SQL_PARTSETS_TABLE, createLoadSQL(cols, SQL_PARTSETS_TABLE));

		// load the partitions of one set from the partition to sets table
		cols = new String[] { SQL_PART2SETS_PARTID };
		StringBuilder part2SetSQL = new StringBuilder(createLoadSQL(cols, SQL_PART2SETS_TABLE));
		// Parameter 1 is the set ID, bound per set in loadPartitionSets.
		part2SetSQL.append(" WHERE ").append(SQL_PART2SETS_SETID).append(" = ?"); //$NON-NLS-1$ //$NON-NLS-2$
		sqlLoadMap.put(SQL_PART2SETS_TABLE, part2SetSQL.toString());

		// load statement for history table
		cols = new String[] { SQL_HISTTOC_TIMESTAMP, SQL_HISTTOC_PSID };
		sqlLoadMap.put(SQL_HISTTOC_TABLE, createLoadSQL(cols, SQL_HISTTOC_TABLE));
		// same as above without set ID column
		cols = new String[] { SQL_HISTTOC_TIMESTAMP };
		// This is used when the feature tables are missing. loadHistorySetMap then assigns
		// COMP_PARTITION_SET_ID to every interval.
		sqlLoadMapCompatibility.put(SQL_HISTTOC_TABLE, createLoadSQL(cols, SQL_HISTTOC_TABLE));
		

		String[] onlyColumns;
		
		// insert role statement into roles table
		onlyColumns = new String[] { SQL_ROLES_NAME, SQL_ROLES_ID };
		// The column order, name then ID, is the parameter order storeRoles binds.
		sqlInsertMap.put(SQL_ROLES_TABLE, createInsertSQL(SQL_ROLES_TABLE, onlyColumns));

		// update role statement into roles table
		onlyColumns = new String[] { SQL_ROLES_NAME };
		sqlUpdateMap.put(SQL_ROLES_TABLE, createUpdateSQL(SQL_ROLES_TABLE, onlyColumns, SQL_ROLES_ID));

		// statement for searching the max ID in the roles table
		sqlMaxIdMap.put(SQL_ROLES_TABLE, createMaxIdSQL(SQL_ROLES_TABLE, SQL_ROLES_ID));

		// statement for deleting all partition to role assignments
		sqlDeleteMap.put(SQL_PART2ROLE_TABLE, createDeleteSQL(SQL_PART2ROLE_TABLE));

		// insert statement for a row in the partition to roles table
		onlyColumns = new String[] { SQL_PART2ROLE_ROLEID, SQL_PART2ROLE_PARTID };
		sqlInsertMap.put(SQL_PART2ROLE_TABLE, createInsertSQL(SQL_PART2ROLE_TABLE, onlyColumns));

		// insert statement for a row in the partition sets table
		onlyColumns = new String[] { SQL_PARTSETS_NAME, SQL_PARTSETS_DESCRIPTION, SQL_PARTSETS_ACTIVE, SQL_PARTSETS_INTERVALTO, SQL_PARTSETS_ID };
		// The ID comes last, so insert and update share parameter positions 1 to 5 in
		// storePartitionSets.
		sqlInsertMap.put(SQL_PARTSETS_TABLE, createInsertSQL(SQL_PARTSETS_TABLE, onlyColumns));

		// update statement for a row in the partition sets table
		onlyColumns = new String[] { SQL_PARTSETS_NAME, SQL_PARTSETS_DESCRIPTION, SQL_PARTSETS_ACTIVE, SQL_PARTSETS_INTERVALTO };
		sqlUpdateMap.put(SQL_PARTSETS_TABLE, createUpdateSQL(SQL_PARTSETS_TABLE, onlyColumns, SQL_PARTSETS_ID));

		// statement for searching the max ID in the partition sets table
		sqlMaxIdMap.put(SQL_PARTSETS_TABLE, createMaxIdSQL(SQL_PARTSETS_TABLE, SQL_PARTSETS_ID));

		// deletion statement for the partition to set assignments of a set
		sqlDeleteMap.put(SQL_PART2SETS_TABLE, createDeleteSQL(SQL_PART2SETS_TABLE, SQL_PART2SETS_SETID));

		// insert statement for a row in the partition to sets table
		onlyColumns = new String[] { SQL_PART2SETS_SETID, SQL_PART2SETS_PARTID };
		sqlInsertMap.put(SQL_PART2SETS_TABLE, createInsertSQL(SQL_PART2SETS_TABLE, onlyColumns));

	}

	/**
	 * Creates a prepared sql statement to load whole table with given name For
	 * table 'xyz' it creates:
	 * 
	 * <pre>
	 * SELECT 	[columnNames[0]], [columnNames[1]],.... 
	 * FROM 	[schemaName].xyz
	 * </pre>
	 * 
	 * @param columnNames
	 *            name of the columns to use in select statement
	 * @param tableName
	 *            name of the table which to use in from
	 * @return the created sql statement
	 */
	private String createLoadSQL(String[] columnNames, String tableName)
	{
		// No second table is passed, giving a single-table load.
		return createLoadSQL(columnNames, tableName, null, null, null);
	}

	/**
	 * Creates a select statement for one table, optionally joined with a second table.
	 * 
	 * @param selectColumns 	name of the columns to include in the select
	 * @param table1Name 		name of the leading table
	 * @param table2Name 		name of the secondary table, null for a single table load
	 * @param table1JoinColumn 	name of table1's join column
	 * @param table2JoinColumn 	name of table2's join column
	 * @return the specified statement.
	 */
	private String createLoadSQL(String[] selectColumns, String table1Name, String table2Name, String table1JoinColumn, String table2JoinColumn)
	{
		TableUtilities tu = new TableUtilities(schemaName, table1Name);
		return tu.createSelectSQL(selectColumns, table2Name, table1JoinColumn, table2JoinColumn);
	}

	/**
	 * Creates an insert statement for tablename with the given columns
	 * 
	 * @param tableName
	 *            name of table
	 * @param columnNames
	 *            name of columns to insert
	 * @return the insert statement
	 */
	private String createInsertSQL(String tableName, String[] columnNames)
	{
		assert(schemaName != null);
		TableUtilities tu = new TableUtilities(schemaName, tableName);
		return tu.createInsertSQL(columnNames);
	}

	/**
	 * Creates an update statement for anyTable with applied variables from updateColumn array and where clause.
	 * <pre>UPDATE [schemaName].anyTable SET col1 = ?, col2 = ? WHERE keyColumn = ?</pre>
	 * 
	 * @param tableName
	 * @param updateColumns
	 * @param keyColumn
	 * @return the update statement
	 */
	private String createUpdateSQL(String tableName, String[] updateColumns, String keyColumn)
	{
		TableUtilities tu = new TableUtilities(schemaName, tableName);
		return tu.createUpdateSQL(updateColumns, new String[]{ keyColumn });
	}

	/**
	 * 	Creates a delete from table SQL statement e.g. <pre>DELETE FROM anyTable</pre>
	 * @param tableName name of table
	 * @return sql statement
	 */
	private String createDeleteSQL(String tableName)
	{
		return createDeleteSQL(tableName, null);		
	}

	/**
	 * 	Creates a delete from table where keyColEquals = ? SQL statement e.g. <pre>DELETE FROM anyTable where partition_id = ?</pre>
	 * @param tableName name of table
	 * @param keyColumn column to use in equals e.g. where partition_id = ?
	 * @return sql statement
	 */	
	private String createDeleteSQL(String tableName, String keyColumn)
	{
		TableUtilities tu = new TableUtilities(schemaName, tableName);
		return tu.createDeleteSQL(keyColumn);		
	}

	/**
	 * Creates a max id sql statement. If we query this we get the highest number using that column
	 * 	
	 * <pre>SELECT MAX( IDCol ) AS MAXID FROM table</pre>
	 * 
	 * @param tableName
	 *            name of table in which to search for max id
	 * @param idColumn
	 *            the column to query using MAX
	 * @return the create sql statement
	 */
	private String createMaxIdSQL(String tableName, String idColumn)
	{
	    assert(schemaName != null);
	    assert(tableName != null);
	    assert(idColumn != null);
		StringBuffer buf = new StringBuffer();

		// The alias must equal SQL_MAXID_COLUMN, because the store methods read the result by that
		// name.
		buf.append("SELECT MAX( "); //$NON-NLS-1$
		buf.append(idColumn);
		buf.append(" ) AS "); //$NON-NLS-1$
		buf.append(SQL_MAXID_COLUMN);
		buf.append(" FROM "); //$NON-NLS-1$
		buf.append(schemaName);
		buf.append('.');
		buf.append(tableName);

		return buf.toString();
	}

	// checks once whether all tables of the partition sets feature exist in the schema
	private boolean isPartitionSetSupportedOnServer(Connection c) throws SQLException
	{
		// The check runs once per instance. The result is stored only after every table was
		// queried, so a check that throws is repeated on the next call.
		if(serverSupportsPartitionSets == null)
		{
			boolean support = true;	
			PreparedStatement ps = null;
			ResultSet rs = null;
			try
			{
				ps = c.prepareStatement(SQL_CHECK_TABLE_EXISTS);
				
				for (String tbName : PARTITIONSETFEATURE_TABLENAMES)
				{
					// Both parameters are set again on each pass before executing.
					ps.setString(1, schemaName);
					ps.setString(2, tbName);
					rs = ps.executeQuery();
					
					if(rs.next())
					{
						// ok, table is there...
						rs.close();
						rs = null;
					}
					else
					{
						// table not found...not supported.
						support = false;
						// The first missing table decides the result, and the remaining tables are
						// not queried.
						break;					
					}				
				}
				serverSupportsPartitionSets = support;
			}
			finally
			{
				if(rs != null)
				{
					rs.close();
				}
				if(ps != null)
				{
					ps.close();
				}
			}
		}
		
		return serverSupportsPartitionSets.booleanValue();
	}
}
