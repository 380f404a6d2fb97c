package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.dataaccess.counter.BinaryCounter;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;
import com.ibm.db2pm.dataaccess.counter.DecimalCounter;
import com.ibm.db2pm.dataaccess.counter.IntCounter;
import com.ibm.db2pm.dataaccess.counter.LongCounter;
import com.ibm.db2pm.dataaccess.counter.StringCounter;
import com.ibm.db2pm.dataaccess.counter.TSCounter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * This class represents a store that contains net data in efficient way (single
 * rows) for a subset of monitored entities.
 * 
 */
public class SnapshotStore {

	/** GET_LATEST is a mode used by the receive method */
	public static final int GET_LATEST = 1;

	/**
	 * <br>
	 * GET_INTERVAL is a mode used by the receive method.
	 */
	public static final int GET_INTERVAL = 2;

	/** GET_DELTA is a mode used by the receive method */
	public static final int GET_DELTA = 4; // of kind (1)

	/** VIEW_STORED is a mode used by the receive method */
	public static final int VIEW_STORED = 9; // of kind (8)

	/** VIEW_LATEST is a mode used by the receive method */
	public static final int VIEW_LATEST = 10; // of kind (8)

	/** VIEW_DELTA is a mode used by the receive method */
	public static final int VIEW_DELTA = 12; // of kind (8|4)

	
	/**
	 * Member name that selects the counters of the current or "Active" partition set
	 * through the PMGETPS stored procedure. 
	 */
	public static final String ACTIVE_PARTITIONSET = "ALLNODES"; //$NON-NLS-1$

	/** Constand that holds the replacement placeholder */
	private static final String SCHEMAPOSITION = "[#SCEMA#]"; //$NON-NLS-1$

	private static final String SQL_COL_PS_ID = "PS_ID"; //$NON-NLS-1$
	/**
	 * [#SCEMA#] is replaced by setSchemaName before execution. PS_ID is also the column that
	 * getActivePartitionSetId reads by name.
	 */
	private static final String SQL_GET_ACTIVE_PS =  
	"SELECT " + SQL_COL_PS_ID + " FROM " + SCHEMAPOSITION + "PARTITION_SETS WHERE PS_ACTIVE_SET = 'Y'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	/**
	 * A Query to fetch the latest 2 snapshot-timestamps of a category in the HISTORYTOC table. 
	 */
	private static final String SQL_GET_HISTORY_TOC = 
		"SELECT HT_TIMESTAMP FROM " + SCHEMAPOSITION + "HISTORYTOC WHERE HT_DATA = ? " + //$NON-NLS-1$ //$NON-NLS-2$
		" ORDER BY HT_TIMESTAMP DESC FETCH FIRST 2 ROWS ONLY"; //$NON-NLS-1$
		
	/** The name of the PMGET stored procedure on the server */
	private static final String SP_PMGET			= "PMGET";

	/** The name of the PMGETPS stored procedure on the server */
	private static final String SP_PMGETPS		= "PMGETPS";

	/** The code that indicates that the current PartitionSet is to use */
	private static final int DEFAULT_ACTIVE_PS = -3;

	/** 
	 * Table for which no member filter is applied.
	 */
	private static final String IGNOREDBMCFG = "DBMCFG";	

	/** Stores the qualifier field list */
	private FieldList m_fieldList			= null;

	/** Stores the qualifier list */
	private QualifierList m_qualifierList	= null;

	/** Me constant pointer to the meta information needed to build this class */
	private MetaInfoContainer m_metaContainer	= null;
	
	/** The cache for created table mappings */
	private HashMap m_tableMap			= null;

	/** The cache for used queries */
	private HashMap m_queries			= null;

	/** The qualifier map which links counter names to entries */
	private HashMap m_qualifierMap		= null;
	
	/** The buffer which contains needed data of a previous call */
	private HashMap m_storedBuffer		= null;

	/** The buffer which contains the latest data received */
	private HashMap m_latestBuffer		= null;

	/** The time when the stored values were received */
	private TSCounter m_storedTime		= null;

	/** The time when the latest values were received */
	private TSCounter m_latestTime		= null;

	/** The history only mode's times of each category's entries read: [0] its latest, [1] the one before */
	private HashMap [] m_historyTimes	= new HashMap[2];

	/** The name of the database partition to receive data from */
	private String m_member				= null;

	/** The query used to load the history TOC */
	private String m_historyQuery		= null;

	/** Flag that shows if this object is valid */
	private boolean m_valid				= true;

	/** The error code to use when the CIM data must be skipped. 
	 *  value 0 signals not a CIM-Error already happened (yet)  */
	private int m_cimDataDiscarded		= 0;

	/** Stores the category that has the most fields */
	private String m_mainCategory		= null;

	/** Stores the interval of the main category of the database */
	private int m_mainInterval			= -1;

	/** Holds a toolbox object */
	private ToolBox m_toolBox			= null;

	/** The flag for enabeling history only mode */
	private boolean m_historyOnlyMode 	= false;

	/**
	 * Creates a new SnapshotStore
	 * @param micontainer a constant of a MetaInfoContainer
	 * @param fields A list of fields which I need to receive
	 * @param quals A list of qualifiers to apply
	 * @param member The name of the db member to read from or NULL for active 
	 * or ALLNODES for the current partitionset or "GLOBAL" for all members.
	 * @throws DataAccessException
	 * 
	 */
	public SnapshotStore( MetaInfoContainer micontainer, FieldList fields, QualifierList quals, String member ) throws DataAccessException {

		if (micontainer == null) {
			throw new IllegalArgumentException("The meta info container can't be null"); //$NON-NLS-1$
		}
		if (micontainer.size() == 0) {
			throw new IllegalStateException("The meta info container was not intiialized"); //$NON-NLS-1$
		}
		
		/* set local toolbox object */
		m_toolBox = new ToolBox(micontainer.m_toolBox.getInstanceData( ), "SnapshotStore"); //$NON-NLS-1$

		/* build member filter, if necessary */
		if (member != null) {
			// Member names are compared trimmed and upper-cased.
			member = NLSUtilities.toUpperCase(member.trim( ));
			/* if partitioned DB2 database -> check for allowed member string */
			if (micontainer.getNodeNumbers( ).length > 1) {
				// On a multi-partition database, "PART<n>" must name a known node. It fails with
				// 31 if n is not a number and 32 if the node is unknown. Anything else must be
				// ALLNODES or GLOBAL, or it fails with 12.
				if (member.startsWith("PART")) { //$NON-NLS-1$
					try {
						int node = Integer.parseInt(member.substring(4));
						/* check if given node number exists */
						boolean found = false;
						for (int i = 0; i < micontainer.getNodeNumbers( ).length && !found; i++) {
							found = (micontainer.getNodeNumbers( )[i] == node);
						}
						if (!found) {
							throw new DataAccessException(32, member);
						}
					}
					catch (NumberFormatException nfe) {
						throw new DataAccessException(31, member);
					}
				}
				else {
					/* MEMBER allowed */
					if (!member.equals("ALLNODES") && !member.equals("GLOBAL")) { //$NON-NLS-1$ //$NON-NLS-2$
						throw new DataAccessException(12, member);
					}
				}
			}
			else {
				/* single-partition DB2 database - check for allowed machine string */
				if (!member.equalsIgnoreCase("LOCAL") && !member.equalsIgnoreCase("ALLNODES")) { //$NON-NLS-1$ //$NON-NLS-2$
					// A single-partition database accepts only LOCAL and ALLNODES, and the else
					// branch turns both into null.
					throw new DataAccessException(30);
				}
				else {
					/* single-node setup: MEMBER "LOCAL" is allowed - ignore this parameter from here */
					member = null;
				}
			}
		}
		m_metaContainer		= micontainer;
		m_fieldList			= fields;
		m_qualifierList		= quals;

		m_member			= member;
		m_tableMap			= m_metaContainer.createTableMap(fields, quals);
		m_qualifierMap		= m_metaContainer.createQualifierMap(quals);
		// The queries are built last because createQueryStatements reads the table map, the
		// qualifier map and m_member, and may also set m_member.
		m_queries			= createQueryStatements( );
	}

	/**
	 * Extends a given SQL statement by a sort order.
	 * Tables "DYNSQL" and "STATEMENT" are always sorted by statement id and
	 * text chunk id first, followed by the fields of the given sort collection
	 * that belong to the table.
	 *	 
	 * @param statement the statement to which I append the sort order
	 * @param sort the collection which contains the sort entry
	 * @param table the name of the table to be sorted
	 * @return the modified statement
	 */
	private String addSortOrder( String statement, SortOrderCollection sort, String table ) {
		String ret = statement;

		// DYNSQL and STATEMENT always get an ORDER BY on their id and chunk columns when both
		// entries exist. receiveDataTables joins the text chunks of consecutive rows.
		if ( (sort != null) || "DYNSQL".equalsIgnoreCase(table) || "STATEMENT".equalsIgnoreCase(table) ) { //$NON-NLS-1$ //$NON-NLS-2$
			StringBuffer	orderClause	= new StringBuffer( );
			if ("DYNSQL".equalsIgnoreCase(table) || "STATEMENT".equalsIgnoreCase(table)) {

				// statement texts are split into chunks, keep them in order
				MetaInfoContainer.Entry DYNSQL312 = null;
				MetaInfoContainer.Entry DSQLCHID  = null;
				if( "DYNSQL".equalsIgnoreCase( table ))
				{
					 DYNSQL312 = m_metaContainer.getEntry("DSQLID");
					 DSQLCHID  = m_metaContainer.getEntry("DSQLCHID");
				}
				else
				{
					 DYNSQL312 = m_metaContainer.getEntry("STMT2002");
					 DSQLCHID  = m_metaContainer.getEntry("STMTCHID");
				}

				// only sort if both the statement id and the chunk id are known 
				if( null != DYNSQL312 && null != DSQLCHID )
				{
					orderClause.append(DYNSQL312.getColumnName());
					orderClause.append(" ASC, ") ; //$NON-NLS-1$
					orderClause.append(DSQLCHID.getColumnName());
					orderClause.append(" ASC") ; //$NON-NLS-1$
				}
			}

			if (sort != null) {
				for (int i = 0; i < sort.getSize( ); i++) {
					SortOrderCollection.SortEntry	sortEntry	= sort.getEntryAt(i);
					MetaInfoContainer.Entry			fieldEntry	= m_metaContainer.getEntry(NLSUtilities.toUpperCase(sortEntry.getFieldName( ).trim( )));
					// Sort fields of other tables are skipped, and the entry's table name must
					// match exactly.
					if (fieldEntry != null && fieldEntry.getTableName( ).equals(table)) {
						if (orderClause.length( ) > 0) {
							orderClause.append(", "); //$NON-NLS-1$
						}
						orderClause.append(fieldEntry.getColumnName( ));
						if (sortEntry.isAscending( )) {
							orderClause.append(" ASC"); //$NON-NLS-1$
						}
						else {
							orderClause.append(" DESC"); //$NON-NLS-1$
						}
					}
				}
			}
			
			// A top value alone still adds FETCH FIRST, without any ORDER BY.
			if (orderClause.length( ) > 0 || (sort != null && sort.getTopValue( ) > 0)) {
				StringWriter	target	= new StringWriter( );
				PrintWriter		writer	= new PrintWriter(target);
				// The statement already ends with a line break, so the clauses start on new lines.
				// For example, "ORDER BY A ASC, B DESC" is followed by "FETCH FIRST 10 ROWS ONLY".
				writer.print(statement);
				
				if (orderClause.length( ) > 0) {
					writer.print("ORDER BY "); //$NON-NLS-1$
					writer.println(orderClause.toString( ));
				}
				
				if (sort != null && sort.getTopValue( ) > 0) {
					writer.print("FETCH FIRST "); //$NON-NLS-1$
					writer.print(sort.getTopValue( ));
					writer.println(" ROWS ONLY"); //$NON-NLS-1$
				}
				
				writer.close( );
				ret = target.toString( );
			}
		}
		
		return ret;
	}

	/**
	 * Analyses a given tableMap and builds an array of two strings, the first entry
	 * is always the snapshot category list and the second is the CIM category list.
	 * @param tableMap the table map to analyse
	 * @return the lists for snapshot and CIM
	 */
	private String[ ] createCategoryList( HashMap tableMap ) {
		StringBuffer snapshotList = new StringBuffer( );
		StringBuffer cimList	  = new StringBuffer( );
		Iterator tableNames       = tableMap.keySet( ).iterator( );
		// Element 0 lists the snapshot categories and element 1 the CIM ones, comma separated as
		// in "A,B". An empty string means none and skips that procedure call.
		Iterator [] categories    = m_metaContainer.createCategoryList( tableNames );
		while (categories[0].hasNext( )) {
			if (snapshotList.length( ) > 0) {
				snapshotList.append(',');
			}
			snapshotList.append((String)categories[0].next( ));
		}
		while (categories[1].hasNext( )) {
			if (cimList.length( ) > 0) {
				cimList.append(',');
			}
			cimList.append((String)categories[1].next( ));
		}
		return new String [ ] {
		snapshotList.toString( ), cimList.toString( )};
	}

	/**
	 * Creates a section for the WHERE clause that contains all
	 * as paramter markers filled qualifiers that are listed in
	 * the passed ArrayList.
	 * @param sortedList the list of qualifiers to use
	 * @param linkMode TRUE = AND, FALSE = OR
	 * @return the qualifier clause as string without leading 'WHERE'.
	 */
	private String createQualifierString( ArrayList sortedList, boolean linkMode ) {
		StringBuffer	ret		= new StringBuffer( );
		boolean			valAdded= false;
		// Several qualifiers are wrapped in parentheses, so an OR list stays grouped behind the
		// surrounding AND.
		if (sortedList.size( ) > 1) {
			ret.append("( "); //$NON-NLS-1$
		}
		/* check if all qualifiers are in order as given... */
		for (int i = 0; i < sortedList.size( ); i++) {
			/* add next qualifer */
			Counter com=(Counter)sortedList.get(i);
			
			/* Qualifiers on STMT_TEXT are not part of the WHERE clause,
			 * they are applied later on in filterForStatements()
			 */
			MetaInfoContainer.Entry match=m_metaContainer.getQualifierTarget(com.getName( ));
			if( null == match ) {
				match=m_metaContainer.getEntry(com.getName( ));
			}
			// STMT_TEXT qualifiers get no marker here and no bind in receiveDataTables. Both
			// places must skip the same qualifiers to keep the marker positions aligned.
			if ( !match.getColumnName().equals( "STMT_TEXT")  ) {

				if (i != 0) {
					ret.append(linkMode ? "AND " : "OR "); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				ret.append(match.getColumnName( ));
				valAdded = true;
				/* NOTE: Switch intended to grow for different qualifier types */
				switch (m_qualifierList.getMode(com)) {
					case QualifierList.EQUAL: /* equal */
						ret.append(" = ? "); //$NON-NLS-1$
						break;
					case QualifierList.SMALLER: /* less */
						ret.append(" < ? "); //$NON-NLS-1$
						break;
					case QualifierList.SMALLEROREQUAL: /* less or equal */
						ret.append(" <= ? "); //$NON-NLS-1$
						break;
					case QualifierList.GREATER: /* greater */
						ret.append(" > ? "); //$NON-NLS-1$
						break;
					case QualifierList.GREATEROREQUAL: /* greater or equal */
						ret.append(" >= ? "); //$NON-NLS-1$
						break;
					// Modes 5 and 7 use '=' and '<>' when the value has no '*', so a plain value
					// is compared exactly.
					case QualifierList.USEWILDCARDS: /* like */
						if (com.toString().trim().indexOf("*")!=-1) { //$NON-NLS-1$
							ret.append(" LIKE ? "); //$NON-NLS-1$
						} else {
							ret.append(" = ? "); //$NON-NLS-1$
						}
						break;
					case QualifierList.NOTEQUAL: /* not equal */
						ret.append(" <> ? "); //$NON-NLS-1$
						break;
					case QualifierList.NEWITHWILDCARDS: /* not like */
						if (com.toString().trim().indexOf("*")!=-1) { //$NON-NLS-1$
							ret.append(" NOT LIKE ? "); //$NON-NLS-1$
						} else {
							ret.append(" <> ? "); //$NON-NLS-1$
						}
						break;
				}
			}
		}
		
		if (sortedList.size( ) > 1) {
			ret.append(")"); //$NON-NLS-1$
		}

		// Returns null when every qualifier was STMT_TEXT, so the caller adds no AND clause.
		return valAdded ? ret.toString( ) : null;
	}

	/**
	 * Analyses the m_tableMap again to create a new map which contains
	 * the matching query strings for each table. The returned map uses
	 * the table names as keys and fetches SQL query strings from them.
	 * The query string will be returned as unfinished by a PrintWriter.
	 * This means that the correct table schema name is missing, which has
	 * to be filled in, when actually executing the query.
	 * @return the built map
	 */
	private HashMap createQueryStatements( ) {
		HashMap				ret			= new HashMap( );
		Iterator			i			= m_tableMap.keySet( ).iterator( );
		while (i.hasNext( )) {
			String			table		= (String)i.next( );
			ArrayList 		entries 	= (ArrayList)m_tableMap.get(table);
			StringWriter	target		= new StringWriter( );
			PrintWriter		writer		= new PrintWriter(target);
			String	 		memb	 	= m_member;
			boolean			cimTable	= false;
			boolean			where		= false;
			int 			count		= 0;

			/* check if CIM access needed */
            MetaInfoContainer.HirarchyNode node = m_metaContainer.getHirarchyNode( table );
			if( null != node ) {
				cimTable	= node.isCIMTable( );
			}

			writer.print("SELECT ");
			
			/* add all entries of this table to the statement */
			for (int counter = 0; counter < entries.size( ); counter++) {
				MetaInfoContainer.Entry entry = (MetaInfoContainer.Entry)entries.get(counter);
				writer.print(entry.getColumnName( ));
				if (counter + 1 < entries.size( )) { 
					writer.print(", "); //$NON-NLS-1$
				}
				count++;
				// The select list is broken every 8 columns, which only affects the readability of
				// traced SQL.
				if (count >= 8) {
					count = 0;
					writer.println( );
					writer.print("       "); //$NON-NLS-1$
				}
			}
			
			/* without a member use the first partition */
			if(( null == m_member ) && ( null == memb ) && ( 0 != m_metaContainer.getNodeNumbers( ).length ) ) {
				// With no member and known node numbers, m_member itself becomes "PART" plus the
				// first node number, for example "PART0". callStoredProcedures later parses that
				// value as the partition to read.
				m_member = memb = "PART" + m_metaContainer.getNodeNumbers( )[0]; //$NON-NLS-1$
			}

			if (memb != null) {
				/* add specific member to a normal table */
				if (cimTable && memb.startsWith("PART")) { //$NON-NLS-1$
					/* try to map PART# of local DB2 machine to hostname */
					String number = memb.substring(4);
					// CIM tables are keyed by host name, so PART<n> is mapped to the host of node
					// n. If no host is known, the PART name stays.
					try {
						int    nodeNumb = Integer.parseInt(number);
						String host     = mapNodeToHost(nodeNumb);
						if (host != null) {
							memb = host;
						}
					}
					catch (NumberFormatException nfex) {
						m_toolBox.trace(ToolBox.ERROR, "Not able to parse node number for " + "CIM from: " + memb);
					}
				}
				// DBMCFG and an empty member get neither the extra column nor the member filter.
				if (memb.trim( ).length( ) > 0 && !table.trim( ).equalsIgnoreCase( IGNOREDBMCFG )) {
					/* check whether the MEMBER or HOSTNAME column is already selected */
					boolean memberFound = false;
					Iterator entryIterator = entries.iterator( );
					while (!memberFound && entryIterator.hasNext( )) {
						String colName = ((MetaInfoContainer.Entry)entryIterator.next( )).getColumnName( );
						if (colName != null) {
							memberFound = (colName.equalsIgnoreCase(cimTable ? "HOSTNAME" : "MEMBER"));
						}
					}
					// The filter column is appended only when it is not already selected, and only
					// after all entries, so entry positions stay 1..n.
					if (memberFound) {
						writer.println( );
					}
					else {
						writer.println(cimTable ? ", HOSTNAME" : ", MEMBER");
					}
				}
				else {
					writer.println( );
				}
			}
			else {
				writer.println( );	
			}
			
			writer.println("FROM " + SCHEMAPOSITION + table); //$NON-NLS-1$
			
			if( null != memb && !table.trim( ).equalsIgnoreCase( IGNOREDBMCFG ) && memb.trim( ).length( ) != 0 ) {
				if( memb.equals( "ALLNODES" ))
				{
					// MessageFormat reads '' as a literal quote, so this prints WHERE MEMBER <>
					// 'GLOBAL', or HOSTNAME for CIM tables. The branch below prints, for example,
					// WHERE MEMBER = 'PART2'.
					writer.println(MessageFormat.format("WHERE {0} <> ''GLOBAL''", new Object[] {cimTable ? "HOSTNAME" : "MEMBER"}));
				}
				else
				{
					writer.println(MessageFormat.format("WHERE {0} = ''{1}''", new Object[] {cimTable ? "HOSTNAME" : "MEMBER", memb.trim( )}));
				}
				where = true;	/* as where clause is used as hostname or member filter */
			}
			
			// INTERVAL_TO is always the first marker, and receiveDataTables binds the interval
			// timestamp to index 1.
			if (!where) {
				writer.println("WHERE INTERVAL_TO = ?");
			}
			else {
				writer.println("      AND INTERVAL_TO = ?");
			}
			
			if (m_qualifierMap != null) {
				Iterator j = m_qualifierMap.keySet( ).iterator( );
				while (j.hasNext( )) {
					String		key			= (String)j.next( );
					ArrayList	sortedList	= (ArrayList)m_qualifierMap.get(key);
					
					/* check table name of first qualifier */
					if( sortedList.size( ) > 0) {
						Counter			checkQual	= (Counter)sortedList.get(0);
						MetaInfoContainer.Entry match   =	m_metaContainer.getQualifierTarget(checkQual.getName());
						if (null==match) {
							match=m_metaContainer.getEntry(checkQual.getName());
						}	
						if( null != match && match.getTableName( ).equals( table )) {
							// Keys starting with 'E' join their qualifiers with OR; all other keys
							// join with AND.
							String qualSQL = createQualifierString( sortedList, (key.charAt(0) != 'E') );
							if( null != qualSQL ) {
								writer.print("      AND ");
								writer.println(qualSQL);
							}
						}
					}
				}
			}
			writer.close( );
			ret.put(table, target.toString( ));
		}
		return ret;
	}

	/**
	 * This method analyses the given HashMap of table data and transforms
	 * it into a CounterTable based hirarchy. The result is put into a master
	 * CounterTable which is given as paramter. The hashmap, which contains the
	 * counterTables as data list will be cleared be the call.<br>
	 * To accomplish this task this method needs further informations about the
	 * relations between tables, which it takes from a copy of the relations
	 * of the meta info container.
	 * @param tableData the hashmap to handle
	 * @param result the master table to which to append the data  
	 */
	private void createCounterListHirarchy( HashMap tableData, CounterTable result ) {
		// rel is a per-call copy because mergeParallelTables and mergeRelations rewrite it.
		ArrayList rel = m_metaContainer.getRelationCopy( );
		ArrayList done = new ArrayList( );
		mergeParallelTables(tableData, rel);
		// The loop runs until every table, including parent tables synthesized during a pass, has
		// been attached. A synthesized parent is handled in the following pass.
		while (done.size( ) != tableData.size( )) {
			HashMap fakeTables = new HashMap( );
			Iterator i=tableData.keySet().iterator();
			while (i.hasNext()) {
				String tableName     = (String)i.next();
				if (!done.contains(tableName)) {
					ArrayList table = (ArrayList)tableData.get(tableName);
					MetaInfoContainer.HirarchyNode hn = m_metaContainer.getHirarchyNode( tableName );
					String parentName = findParentTableName(tableName, tableData);
					ArrayList parent  = (ArrayList)tableData.get(parentName);							
					HashMap joinCrit  = m_metaContainer.getMergeCounterNames(rel, tableName, parentName);
					// Tables directly below the root node are attached to result. All others
					// become CounterTableLists on the matching parent rows.
					if( hn.getParentNode( ) != m_metaContainer.getRootNode( ))
					{
						/* The rows of the child table are grouped by the join keys and each group */
						/* is attached as a CounterTableList to the matching row of the parent table. */
						ArrayList groups=groupDataFor(tableData, tableName, rel);
						
						/* If the parent table is not part of the data, a parent table is */
						/* created out of the child groups.                               */
						if( null == parent ) {
							// Only one parent is synthesized per parent name and pass, and sibling
							// tables share it.
							parent = (ArrayList)fakeTables.get(parentName);
							if( null == parent ) {
								// create the parent table out of the groups received:
								parent = createParentTable( parentName, tableName, groups, tableData, rel );
								fakeTables.put(parentName, parent);
							}
						}

						for (int j = 0; j < groups.size( ); j++) {
							ArrayList 		   group = (ArrayList)groups.get(j);
							CounterTableList   rep   = new CounterTableList(hn.getCounterListName()) ;
							int 			   pos   = 0;
							
							for( int k=0; k<group.size(); k++ ){
								rep.addCounterTable( (CounterTable) group.get(k) );	
							}
							
							// Groups are never empty, so their first row stands for the group's
							// join keys. A group with no matching parent row is traced and
							// dropped.
							if( -1 != ( pos=findMatchingCounterTable(parent, (CounterTable) group.get(0), joinCrit) ) ) {							
								((CounterTable)parent.get( pos )).setCounter(rep);
							}
							else
							{
								m_toolBox.trace(ToolBox.DETAILED, "A child repetition of table " + tableName + " couldn't be matched to a row of parent table " + parentName + " with join criterions " + joinCrit );
							}
						}
					}
					else {
						CounterTableList rep = new CounterTableList( hn.getCounterListName( ));
						for (int j = 0; j < table.size( ); j++) {
							rep.addCounterTable((CounterTable)table.get(j));
						}
						result.setCounter(rep);
					}
					done.add(tableName);
				}					
			}
			
			// Synthesized tables are added only after the key-set iteration above. Putting into
			// tableData during that iteration would throw ConcurrentModificationException.
			Iterator i1=fakeTables.keySet().iterator();
			while (i1.hasNext()) {
				String tName=(String)i1.next();
				tableData.put(tName,fakeTables.get(tName));
			}
		}	
		// The map is emptied, so callers must pass a clone or a freshly built map.
		tableData.clear( );
		done.clear( );
	}
	
	/**
	 * This function helps to get rid of one-by-one parallel tables
	 * coming as interval and additionally as current data.
	 * One-by-one tables are contained in the tableData only once
	 * on any location in the hirarchie.
	 * The counterTables within a one-by-one table can be merged to
	 * reduce the amount of datasets.
	 * This method will perform this merge operation and correct the 
	 * tableData and the relations so that other operations can go on
	 * equally independent from whether these MERGE or not.
	 * @param tableData the map that contains the counter tables 
	 * @param rel the relation map.
	 */
	private void mergeParallelTables(HashMap tableData, ArrayList rel) {
		/* Create list of all parallel groups */
		HashMap repNameMap=new HashMap();
		Iterator i = tableData.keySet( ).iterator( );
		while (i.hasNext( )) {
			String tableName = (String)i.next( );
			MetaInfoContainer.HirarchyNode node=m_metaContainer.getHirarchyNode(tableName);
			// Tables without a hierarchy node are grouped under this key.
			String repName="<ROOTNODE>";
			ArrayList tables=null;
			if (node!=null) {
				repName=node.getCounterListName( );
			}
			if ((tables=(ArrayList)repNameMap.get(repName))==null) {
				tables=new ArrayList();
				repNameMap.put(repName,tables);				
			}
			tables.add(tableName);
		}
		
		/* Now do special handling for all tables belonging to one single table */
		Iterator i1=repNameMap.values().iterator();
		while (i1.hasNext()) {
			ArrayList tables=(ArrayList)i1.next();
			// Parallel tables are folded pairwise into the first one until one remains. Every left
			// row must find a partner in the right table, or IllegalStateException is thrown.
			while (tables.size()>1) {
				String tableName1=(String)tables.get(0);
				String tableName2=(String)tables.get(1);
				/* Get join criterions */
				HashMap joinCriteria=m_metaContainer.getMergeCounterNames(rel, tableName1, tableName2);
				ArrayList left=(ArrayList)tableData.get(tableName1);
				ArrayList right=(ArrayList)tableData.get(tableName2);
				/* Check all data in left with the data from right */
				for (int j=0;j<left.size();j++) {
					CounterTable ctLeft=(CounterTable)left.get(j);
					int pos=0;
					if ((pos=findMatchingCounterTable(right,ctLeft,joinCriteria))==-1) {
						throw new IllegalStateException("The tables "+ tableName1 +" and "+ tableName2+" contain unmatchable rows");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}
					left.set(j,CounterTable.merge(ctLeft,(CounterTable)right.get(pos)));
					// Removing the matched right row keeps it from being merged into a second left
					// row.
					right.remove(pos);
				}
				
				/* Adjust map data to reflect the merge operation */
				m_metaContainer.mergeRelations(rel, tableName1, tableName2);
				tableData.remove(tableName2);
				tables.remove(1);
			}
		}
	}
	
	/**
	 * Creates a parent table out of a list of grouped child data whose parent is missing in a hierarchy level
	 * @param parentName the name of the parent
	 * @param tableName the name of the child table
	 * @param groups  the list of grouped child datasets
	 * @param tableData
	 * @param rel
	 * @return If the table is already available this function will
	 * return null to avoid a duplication. But the normal result of
	 * this function is a table that will be added to the tableData list
	 * of available tables.
	 */
	private ArrayList createParentTable( String parentName, String tableName, ArrayList groups, HashMap tableData, ArrayList rel ) {

		ArrayList retLocalTable=null;
		Iterator j; 
		
		// Returns null when the parent already has data.
		if( !tableData.containsKey( parentName ) ) {
			
			retLocalTable= new ArrayList(); // the new parent table created by child's grouping data is created here
			for (j = groups.iterator( ); j.hasNext( );) {
				ArrayList		group		= (ArrayList)j.next( );
				CounterTable  	groupRep	= (CounterTable)group.get(0);
				// There is one parent row per child group. It carries only the join counters
				// copied from the group's first row, which is enough for findMatchingCounterTable
				// to attach the group.
				CounterTable  	parentRep	= new CounterTable( groupRep.getLatestTimestamp( ), groupRep.getStoredTimestamp( ) );
				HashMap			joinCrit    = m_metaContainer.getMergeCounterNames( rel, parentName, tableName );

				/* fill parentRep with the join counters of the group representative */
				insertParentCounters( parentRep, groupRep, joinCrit );
				retLocalTable.add( parentRep );
			}
		}
		return retLocalTable;
	}
	
	/**
	 * Inserts the counters needed for a join out of a group representative into the parentRep
	 * @param parentRep the parent representative that is to grow by those entries
	 * @param groupRep the childGroup representative
	 * @param joinCrit the join criterion between parentTable.pCol and tableName.gCol as a mapping of  pCol -> gCol
	 */
	private void insertParentCounters( CounterTable parentRep, CounterTable groupRep, HashMap joinCrit ) {
		Counter	 groupCounter	= null;
		Counter  parentCounter	= null;
		Iterator k				= null;
		String 	 groupCounterName, parentCounterName   = null;

		// joinCrit maps parent counter names to child counter names. Each join counter is copied
		// with the child's value and valid flag under the parent's name. A counter already present
		// in parentRep is kept, and counter classes other than the six below throw.
		for (k = joinCrit.keySet( ).iterator( ); k.hasNext( );) {
			/* Fill with values of groupRep */
			parentCounterName = (String)k.next( );
			groupCounterName  = (String)joinCrit.get(parentCounterName);
			/* Get group counter and check if it has a value set */
			groupCounter      = groupRep.getCounterWithName(groupCounterName);
			/* Check at the parent counter in which the group counter is published */
			parentCounter 	  = parentRep.getCounterWithName(parentCounterName);
			if (parentCounter==null) {
				if (groupCounter!=null) {
					/* Check for value */
					if (groupCounter instanceof BinaryCounter) {
						parentCounter=new BinaryCounter(parentCounterName,groupCounter.hasValue( ),((BinaryCounter)groupCounter).getValue( ));
					}
					else if (groupCounter instanceof DecimalCounter) {
						parentCounter=new DecimalCounter(parentCounterName, groupCounter.hasValue( ), ((DecimalCounter) groupCounter).getValue( ));
					}
					else if (groupCounter instanceof IntCounter) {
						parentCounter=new IntCounter(parentCounterName,groupCounter.hasValue(),((IntCounter)groupCounter).getValue( ));
					}
					else if (groupCounter instanceof LongCounter) {
						parentCounter=new LongCounter(parentCounterName,groupCounter.hasValue(),((LongCounter)groupCounter).getValue( ));
					}
					else if (groupCounter instanceof StringCounter) {
						parentCounter=new StringCounter(parentCounterName,groupCounter.hasValue(),((StringCounter)groupCounter).getValue( ));
					}
					else if (groupCounter instanceof TSCounter) {
						parentCounter=new TSCounter(parentCounterName,groupCounter.hasValue(),((TSCounter)groupCounter).getValue( ));
					}
					else {
						throw new IllegalStateException("Unsupported counter match type");
					}
				}			
				/* Add it */
				parentRep.setCounter(parentCounter);
			}
		}
	}
	
	/**
	 * This method returns all CounterTables measured for the desired table
	 * grouped by the join keys within this table. If there was no CounterTable
	 * found an empty lis will instead returned.
	 * @param tableData the map that contains the counter tables 
	 * @param tableName the name of the table to proceed
	 * @param rel the relation map.
	 * @return the list of CounterTables belonging to the groups
	 */
	private ArrayList groupDataFor( HashMap tableData, String tableName, ArrayList rel) {
		ArrayList ret = new ArrayList( );
		HashMap groups = new HashMap( );
		ArrayList raw = (ArrayList)tableData.get(tableName);
		String [] keyNames = m_metaContainer.getGroupingKeys(rel, tableName);
		if (raw != null) {
			
			for (int i = 0; i < raw.size( ); i++) {
				CounterTable 	ct    = (CounterTable)raw.get(i);
				StringBuffer 	key	  = new StringBuffer( );
				ArrayList 		group = null;
				
				// The group key is the text of the grouping counters, each followed by ':'. For
				// example, values 3 and DB1 give "3:DB1:", and rows with equal keys share one
				// group. A missing grouping column throws.
				for (int j = 0; j < keyNames.length; j++) {
					Counter c = ct.getCounterWithName(keyNames[j]);
					if (c == null) {
						throw new IllegalStateException("The column " + keyNames[j] + " was not part of table " + tableName);   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
					key.append(c.toString( ));
					key.append(":"); //$NON-NLS-1$
				}
				
				group=(ArrayList)groups.get(key.toString( ));
				if (group==null) {
					group=new ArrayList( );
					groups.put(key.toString( ),group);
				}
				group.add(ct);	
			}
			// Group order follows HashMap iteration, not row order.
			Iterator i = groups.values().iterator();
			while (i.hasNext()) {
				ret.add(i.next());
			}
		}
		return ret;
	}

	/**
	 * Searches for a map identified tableName which is the parent table name
	 * to currentName.
	 * @param currentName the name of the child table
	 * @param tableData the map of available tables
	 * @return the map element of tableData which is the table's stored at parent hierarchy
	 */
	private String findParentTableName( String currentName, HashMap tableData ) {
		MetaInfoContainer.HirarchyNode ownNode = m_metaContainer.getHirarchyNode(currentName);		
		String ret = ownNode.getParentNode().getTableName();
		// If the parent named in the hierarchy has no data here, the table carrying the parent's
		// counter list name is used instead. Without such a table, the hierarchy name is returned,
		// which may be absent from tableData or null.
		if (ret == null || !tableData.containsKey(ret)) {
			/* hirarchie does not know or the table is not contained */
			Iterator i=tableData.keySet().iterator();
			while (i.hasNext()) {
				String tableName     = (String)i.next();
				MetaInfoContainer.HirarchyNode node = m_metaContainer.getHirarchyNode( tableName );					
				String repName = null;
				if( node != null) {
					repName = node.getCounterListName( );
					if( repName.equals(ownNode.getParentNode().getCounterListName( ))) {
						ret = tableName;
						break;
					}
				}	
			}
		}
		return ret;
	}

	/**
	 * Retrieves the active partition set of the connected DB2(r) instance.
	 * @param c the connection to use
	 * @param schema the name of the PMDB2 schema to use
	 * @return the active partition set ID of -3 if there was no informations in the database
	 * @throws SQLException
	 */
	private int getActivePartitionSetId(Connection c, String schema) throws SQLException {
		// Returns -3 when no set is flagged active. With several active rows, the first row read
		// wins.
		int result = DEFAULT_ACTIVE_PS;

		// Build and prepare select
		String query = setSchemaName(SQL_GET_ACTIVE_PS, schema);
		Statement stmt = c.createStatement(); 			
		try {
			ResultSet rs = stmt.executeQuery( query );
			if ( rs.next() ) {
				result = rs.getInt(SQL_COL_PS_ID);
			}
		}
		finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * This method returns the logical name of the category in which this store
	 * contains the most amount of data or the first one in case that a draw between
	 * two or more categories happens.
	 * @return the name of the category in upper case letters.
	 */
	public String getMainDataCategory( ) {
		// The result is computed once and cached. Fields without a meta entry are not counted.
		if (m_mainCategory == null) {
			HashMap catMap = new HashMap( );
			/* Count all counters of all categories...*/
			int max = 0;
			for (Iterator i = m_fieldList.iterator( ); i.hasNext( );) {
				String fieldname = (String)i.next( );
				MetaInfoContainer.Entry entry = m_metaContainer.getEntry( fieldname );
				if( null != entry )
				{
					String table = entry.getTableName( );
					String category = m_metaContainer.getHirarchyNode( table ).getCategory( );
					Integer count = null;
					if ((count = (Integer)catMap.get(category)) == null) {
						count = new Integer(0);
					}
					count = new Integer(count.intValue( ) + 1);
					catMap.put(category, count);
				}
			}
			/* look for the most-used */
			for (Iterator i = catMap.keySet( ).iterator( ); i.hasNext( );) {
				String category = (String)i.next( );
				Integer count = (Integer)catMap.get(category);
				// The strict '<' keeps the first category met in map iteration when counts are
				// tied.
				if (max < count.intValue( )) {
					m_mainCategory = category;
					max = count.intValue( );
				}
			}
			m_mainCategory = NLSUtilities.toUpperCase(m_mainCategory.trim( ));
			m_toolBox.trace(ToolBox.DETAILED, "The main data category is " + m_mainCategory); //$NON-NLS-1$
		}
		return m_mainCategory;
	}

	/**
	 * This method is used to determine the history interval of the main
	 * category of this store.
	 * @param conn the connection to read the data with
	 * @throws SQLException
	 * @return the found interval in seconds or -1 if failed
	 */
	private int getMainHistoryInterval( Connection conn ) throws SQLException {
		// The value is cached only on success. While it stays -1, every call queries again.
		if (m_mainInterval == -1) {
			PreparedStatement pstmt = null;
			ResultSet 		  rs    = null;
			int 			  sec   = 0;
			try {
				pstmt = conn.prepareStatement(
						"SELECT PA_INTVALUE FROM " + //$NON-NLS-1$ 
						m_toolBox.ISCHEMA + 
						".PARAMETER " + //$NON-NLS-1$ 
						"WHERE PA_KEY = 'HISTORYINTERVAL'" //$NON-NLS-1$ 
				);
				rs = pstmt.executeQuery( );
				if (rs.next( )) {
					sec = rs.getInt(1);
				}
				ToolBox.secureClose(rs);
				ToolBox.secureClose(pstmt);
				if (sec > 0) {
					pstmt = conn.prepareStatement(
						"SELECT HD_MULTIPLIER FROM " + //$NON-NLS-1$ 
						m_toolBox.ISCHEMA + 
						".HISTORYDATA " + //$NON-NLS-1$ 
						"WHERE HD_DATA = ?" //$NON-NLS-1$ 
					);
					pstmt.setString(1, getMainDataCategory( ));
					rs = pstmt.executeQuery( );
					if (rs.next( )) {
						// The interval is the base HISTORYINTERVAL times the category's
						// multiplier, for example 60 s × 15 = 900 s. A non-positive result is not
						// cached.
						sec *= rs.getInt(1);
						if (sec > 0) {
							m_mainInterval = sec;
						}
					}
				}
			}
			finally {
				ToolBox.secureClose(rs);
				ToolBox.secureClose(pstmt);
			}
		}

		return m_mainInterval;
	}
	
	/**
	 * Returns an array of snapshot timestamps that are available.
	 * @param conn the connection to use
	 * @throws DataAccessException
	 * @return the  array of snapshot timestamps
	 */
	public TSCounter [] getHistoryTOC( Connection conn ) throws DataAccessException {
		m_toolBox.trace(ToolBox.CALL, "SnapshotStore->getHistoryTOC( )"); //$NON-NLS-1$
		return getHistoryTOC( conn, null, null );
	}

	/**
	 * Returns an array of snapshot timestamps between the two given timestamps
	 * that are available for the main category of this store.
	 * @param conn the connection to read the data with
	 * @param tFrom this is the start time (or earliest record we intend to use)
	 * @param tTo this is the end time (or latest record we intend to use)
	 * @throws DataAccessException
	 * @return the array of snapshot timestamps
	 */
	public TSCounter [] getHistoryTOC( Connection conn, Timestamp tFrom, Timestamp tTo ) throws DataAccessException {
		TSCounter [] ret = (TSCounter [])null;
		m_toolBox.trace(ToolBox.CALL, "SnapshotStore->getHistoryTOC(...)"); //$NON-NLS-1$

		/* Set parameters: if NULL read everything */
		if (tFrom == null) {
			// Null bounds widen the range: the epoch below and a large millisecond value above.
			tFrom = new Timestamp(0);// 01/01/1970 00:00:00
		}
		if (tTo == null) {
			tTo = new Timestamp(8796093022207L); // far in the future
		}
		m_toolBox.trace(ToolBox.CALL, "getHistoryTOC: from=" + tFrom + ", to=" + tTo); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		try {
			PreparedStatement	stmt	= null;
			ResultSet 			rs 		= null;
			ArrayList			result	= new ArrayList( );

			/* check if query was already built, if not prepare it */
			if (m_historyQuery == null) {
				// The query is built once with the main category embedded. Since
				// getMainDataCategory is cached, the text never changes for this store.
				StringBuffer sql = new StringBuffer( );
				sql.append("SELECT HT_TIMESTAMP FROM "); //$NON-NLS-1$
				sql.append(m_toolBox.ISCHEMA);
				// Both bounds are inclusive.
				sql.append(".HISTORYTOC WHERE HT_TIMESTAMP >= ? AND HT_TIMESTAMP <= ? AND HT_DATA = '"); //$NON-NLS-1$
				sql.append(getMainDataCategory( ));
				sql.append("'"); //$NON-NLS-1$
				m_historyQuery = sql.toString( );
			}
			
			try {
				/* Open query and stream data */
				stmt = conn.prepareStatement(m_historyQuery);
				stmt.setTimestamp(1, tFrom);
				stmt.setTimestamp(2, tTo);
				m_toolBox.trace(ToolBox.CALL, "SnapshotStore executing History Query: " + m_historyQuery); //$NON-NLS-1$
				m_toolBox.trace(ToolBox.CALL, "SnapshotStore parameters: " + tFrom + ", " + tTo); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				
				rs = stmt.executeQuery( );	            
				while (rs.next( )) {
					// Every entry is a valid TSCounter named HISTTIME, in the order the database
					// returns them.
					result.add(new TSCounter("HISTTIME", true, rs.getTimestamp(1))); //$NON-NLS-1$
				}
				m_toolBox.trace(ToolBox.CALL, "SnapshotStore received TOC with size: " + result.size( )); //$NON-NLS-1$
				/* close resources */
			}
			finally {
				ToolBox.secureClose(rs);
				ToolBox.secureClose(stmt);
			}
			
			/* create resulting array */
			ret = new TSCounter[result.size( )];
			for (int copy = 0; copy < result.size( ); copy++) {
				ret[copy] = (TSCounter)result.get(copy);
			}
			result.clear( );
			
			return ret;
		}
		catch (SQLException sqle) {
			m_toolBox.trace(ToolBox.ERROR, "Error in SnapshotStore->getHistoryTOC: " + sqle.getMessage( )); //$NON-NLS-1$
			throw new DataAccessException(sqle, 10);
		}
	}

	/**
	 * Returns true if this object was not disposed yet.
	 */
	public boolean isValid( ) {
		return m_valid;
	}
	/**
	 * This method reads a value from ResultSet of SQL query 
	 * and checks if it is valid.
	 * If yes it will return a Counter with an set field name of entry
	 * and a valid flag.
	 * Otherwise only the Field Name will be filled and the valid flag
	 * will be set to false.
	 * The position of the corresponding field within the SELECT was determined
	 * by the caller.
	 * @param rs the result set to read from
	 * @param entry the entry containing the dbfieldname an type
	 * @param pos the position of the field to read in the select list
	 * @return a constructed counter with the corret data type and name set
	 * @throws SQLException
	 */
	private Counter readCounterFromTable( ResultSet rs, MetaInfoContainer.Entry entry, int pos ) throws SQLException {
		Counter ret	  = null;
		String  fieldName = entry.getFieldName( );
		/* test for null first */
		try {			
			// SQL NULL yields an invalid counter of the entry's type with a neutral value (empty,
			// 0 or epoch). Type codes are 1 bytes, 2 string, 3 int, 4 time, 5 timestamp, 7 long
			// and 8 decimal. Any other code returns null, which the caller skips.
			if (rs.getObject(pos)==null) {
				switch (entry.getType()) {
					case Counter.BINARY: /* bytes */
						ret = new BinaryCounter(fieldName,false,new byte[0]);
						break;
					case Counter.STRING: /* string */
						ret = new StringCounter(fieldName,false,""); //$NON-NLS-1$
						break;
					case Counter.INT: /* int */
						ret = new IntCounter(fieldName,false,0);
						break;
					case Counter.TIME: /* time */
						ret = new TSCounter(fieldName,false,new Time(0));
						break;
					case Counter.DATE: /* timestamp */
						ret = new TSCounter(fieldName,false,new Timestamp(0));
						break;
					case Counter.LONG: /* long */
						ret = new LongCounter(fieldName,false,0);
						break;
					case Counter.DECIMAL: /* decimal */
						ret = new DecimalCounter(fieldName,false,0);
						break;
				}
			}
			else {
				switch (entry.getType()) {
					case Counter.BINARY: /* bytes */
						ret=new BinaryCounter(fieldName,true,rs.getBytes(pos));
						break;
					case Counter.STRING: /* string */
						// A blank string counts as no value. Only DB_NAME is trimmed; all other
						// strings keep their padding.
						if (rs.getString(pos).trim().length()>0) {
							if( entry.getColumnName().equalsIgnoreCase("DB_NAME")) {
								/* Remove leading and traling blanks only from DB_NAME */
								ret=new StringCounter(fieldName,true,rs.getString(pos).trim());							
							}
							else {
								/* don't mess around with the string at all. */
								ret=new StringCounter(fieldName,true,rs.getString(pos));
							}		
						}
						else {
							ret=new StringCounter(fieldName,false,""); //$NON-NLS-1$
						}
						break;
					case Counter.INT: /* int */
						ret=new IntCounter(fieldName,true,rs.getInt(pos)); 
						break;
					case Counter.TIME: /* time */
						// Time columns are read as a long millisecond value.
						ret=new TSCounter(fieldName,true,new Time(rs.getLong(pos)));
						break;
					case Counter.DATE: /* timestamp */
						/* a zero timestamp is treated as invalid value */
						if( isZeroTimestamp( rs.getTimestamp(pos))) {
							ret=new TSCounter(fieldName,false,new Timestamp(0));
						}											
						else
						{
							ret=new TSCounter(fieldName,true,rs.getTimestamp(pos));
						}
						break;
					case Counter.LONG: /* long */
						ret=new LongCounter(fieldName,true,rs.getLong(pos));
						break;
					case Counter.DECIMAL: /* decimal */
						ret = new DecimalCounter(fieldName,true,rs.getBigDecimal(pos).doubleValue());
						break;
				}
			}
		}
		catch (SQLException sqle) {
			/* Only catch conversion errors here, if it is another SQL error - throw it further */
			if (JDBCUtilities.isConversionError(sqle, true)) {
				// A conversion error does not abort the row. The counter becomes invalid with the
				// same neutral values as for NULL.
				m_toolBox.trace(ToolBox.ERROR, "Conversion error for field <" + fieldName + ">, message: <" + JDBCUtilities.getExtendedSQLErrorMessage(sqle) + ">."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

				/* Set the counter to invalid value in case of conversion errors */
				switch (entry.getType( )) {
					case Counter.BINARY: /* bytes */
						ret = new BinaryCounter(fieldName, false, new byte[0]);
						break;
					case Counter.STRING: /* string */
						ret = new StringCounter(fieldName, false, ""); //$NON-NLS-1$
						break;
					case Counter.INT: /* int */
						ret = new IntCounter(fieldName, false, 0);
						break;
					case Counter.TIME: /* time */
						ret = new TSCounter(fieldName, false, new Time(0));
						break;
					case Counter.DATE: /* timestamp */
						ret = new TSCounter(fieldName, false, new Timestamp(0));
						break;
					case Counter.LONG: /* long */
						ret = new LongCounter(fieldName, false, 0);
						break;
					case Counter.DECIMAL: /* decimal */
						ret = new DecimalCounter(fieldName, false, 0);
						break;
				}
			}
			else if (	(sqle.getSQLState() != null ) && sqle.getSQLState( ).trim( ).equals( "22003" ) ) {	/* value is out of range */
				switch (entry.getType( )) {
					case Counter.INT: /* int */
						ret = new IntCounter(fieldName, false, -1);
						break;
					case Counter.LONG: /* long */
						ret = new LongCounter(fieldName, false, -1L);
						break;
					case Counter.DECIMAL: /* decimal */
						ret = new DecimalCounter(fieldName, false, -1D);
						break;
					default:
						throw sqle;
				}
				
			}
			else {
				throw sqle;
			}
		}
		return ret;
	}

	/**
	 * Checks whether the timestamp is null or equals 1970-01-01 00:00:00.
	 * @param ts timestamp
	 */
	private boolean isZeroTimestamp(Timestamp ts) {
		// null counts as zero. getYear counts from 1900 and getMonth starts at 0, so 70, 0 and 1
		// denote the epoch day in local time fields.
		boolean ret = true;
		if( null != ts ) {
			ret = (70 == ts.getYear() ) &&
				  (0 == ts.getMonth()) && 
				  (1 == ts.getDate() ) &&
				  (0 == ts.getHours()) &&
				  (0 == ts.getMinutes()) &&
				  (0 == ts.getSeconds()) &&
				  (0 == ts.getNanos());
		}
		return ret;
	}
	/**
	 * <br>Sets up a request to the Performance Monitor connected database
	 * and reads the snapshot data for the given mode. Same as method
	 * 	<code>receive( conn, mode, null, null )</code>.
	 * @param conn the connection to use
	 * @param mode the mode of action
	 * @throws DataAccessException
	 * @return the filled counter table
	 */
	public CounterTable receive( Connection conn, int mode ) throws DataAccessException {
		return receive( conn, mode, null, null );
	}

	/**
	 * <br>Sets up a request to the Performance Monitor connected database
	 * and reads the snapshot data for the given mode. Same as method
	 * 	<code>receive( conn, mode, null, histTime )</code>.
	 * @param conn the connection to use
	 * @param mode the mode of action
	 * @param histTime the history timestamp to use or null
	 * @throws DataAccessException
	 * @return the filled counter table
	 */
	public CounterTable receive( Connection conn, int mode, TSCounter histTime ) throws DataAccessException {
		return receive( conn, mode, null, histTime );
	}

	/**
	 * <br>Sets up a request to the Performance Monitor connected database
	 * and reads the snapshot data for the given mode. Same as method
	 * 	<code>receive( conn, mode, sortList, null )</code>
	 * @param conn the connection to use
	 * @param mode the mode of action
	 * @param sortList the sorting list or null
	 * @throws DataAccessException
	 * @return the filled counter table
	 */
	public CounterTable receive( Connection conn, int mode, SortOrderCollection sortList ) throws DataAccessException {
		return receive( conn, mode, sortList, null );
	}

	/**
	 * <br>Sets up a request to the Performance Monitor connected database
	 * and reads the snapshot data for the given mode. This is the main entry
	 * point for this object.<br>
	 * The sort list is used to sort the rows of the tables it refers to.
	 * @param conn the connection to use
	 * @param mode the mode of action
	 * @param sortList the sort order determining the output of snapshot categories or null
	 * @param histTime the history timestamp to use or null
	 * @throws DataAccessException
	 * @return the filled counter table
	 */
	public CounterTable receive( Connection conn, int mode, SortOrderCollection sortList, TSCounter histTime ) throws DataAccessException {
		String [] categoryLists = (String [])null;
		CounterTable ret = null;

		/* if it was disposed - throw it further */
		if( !m_valid ) {
			throw new IllegalStateException("This snapshot store was disposed before"); //$NON-NLS-1$
		}
		
		/* trace the parameters and check the mode */
		m_toolBox.trace(ToolBox.CALL, "SnapshotStore->receive(...)"); //$NON-NLS-1$
		if( m_toolBox.isTraceActive( ToolBox.DETAILED )) {
			String textMode         = "";
			boolean		   err      = false;
			switch (mode) {
				case GET_LATEST:
					textMode = "GET_LATEST";
					break;
				case GET_INTERVAL:
					textMode = "GET_INTERVAL";
					break;
				case GET_DELTA:
					textMode = "GET_DELTA";
					break;
				case VIEW_STORED:
					textMode = "VIEW_STORED";
					break;
				case VIEW_LATEST:
					textMode = "VIEW_LATEST";
					break;
				case VIEW_DELTA:
					textMode = "VIEW_DELTA";
					break;
				default:
					textMode = "Invalid Mode!";
					err	     = true;
			}
					
			m_toolBox.printCallStack( ToolBox.DETAILED, new String [] {"mode", "sortList", "histTime"}, new Object [] {textMode, sortList, histTime} );
			if( err ) {
				throw new IllegalArgumentException("The used mode is unknown and invalid");
			}
		}
		
		/* modes without the VIEW bit read new data */
		if ((mode & 8) == 0) {
			// This block is reached by the GET modes 1, 2 and 4, which leave bit 8 clear. The VIEW
			// modes are 9 = 8|1, 10 = 8|2 and 12 = 8|4 and only reuse buffered data.
			categoryLists = createCategoryList(m_tableMap);
			
			try {
				// GET_DELTA first moves the previous latest data into the stored slot and then
				// fetches new latest data. The first GET_DELTA therefore has no stored data and
				// fails with 25, unless resetInterval filled it.
				if (mode == GET_DELTA) {
					/* determine the base set for calculating the delta */
					if( isHistoryOnlyModeEnabled() ) { 

						/* in history only mode the base set is the previous history entry */ 
						m_storedBuffer = callStoredProcedures(conn, categoryLists, histTime, null, m_tableMap, sortList, 1);
						if (m_storedBuffer != null) {
							m_storedTime = (TSCounter)m_storedBuffer.get("SNAPTIME"); //$NON-NLS-1$
							m_storedBuffer.remove("SNAPTIME"); //$NON-NLS-1$
						}					
					} else {					
						if (m_latestBuffer != null) {
							/* the previous latest data becomes the stored data */
							m_storedBuffer = m_latestBuffer;
							m_storedTime = m_latestTime;
						} 
					}
				}
				/* Now for every modes we have to add the latest available data on the end */
				m_latestBuffer = callStoredProcedures(conn, categoryLists, histTime, null, m_tableMap, sortList, 0);
				if (m_latestBuffer != null) {
					m_latestTime = (TSCounter)m_latestBuffer.get("SNAPTIME"); //$NON-NLS-1$
					m_latestBuffer.remove("SNAPTIME"); //$NON-NLS-1$
				}
				// Each result carries the latest and stored snapshot times. Either one is null
				// when its buffer was never filled.
				ret = new CounterTable((m_latestTime != null) ? (Timestamp)m_latestTime.getValue( ) : null, (m_storedTime != null) ? (Timestamp)m_storedTime.getValue( ) : null);
				// GET_INTERVAL keeps the stored base set by resetInterval and diffs every new
				// latest set against it. GET_DELTA moved the base forward above.
				if (mode == GET_DELTA || mode == GET_INTERVAL) {
					HashMap deltaBuffer = null;
					if (m_storedBuffer == null) {
						throw new DataAccessException(25);
					}
					if (m_latestBuffer == null) {
						throw new DataAccessException(26);
					}
					// calculateDeltas builds a new map, so it can be handed to the hierarchy
					// builder without cloning.
					deltaBuffer = calculateDeltas(m_storedBuffer, m_latestBuffer);
					createCounterListHirarchy(deltaBuffer, ret);
				}
				else {
					/* return the latest data as it is */
					if (!m_latestBuffer.isEmpty()) {
						// The hierarchy builder removes entries from, and finally clears, the map
						// it gets. Passing a clone keeps m_latestBuffer whole for later VIEW and
						// delta calls.
						createCounterListHirarchy(cloneTableData(m_latestBuffer), ret);						
					}
				}
			}
			catch (SQLException sqle) {
				m_toolBox.trace(ToolBox.ERROR, "Error in SnapshotStore->receive: " + sqle.getMessage( )); //$NON-NLS-1$
				throw new DataAccessException(sqle, 11);
			}
		}
		else {
			/* view modes only use the already buffered data */
			ret = new CounterTable((m_latestTime != null) ? (Timestamp)m_latestTime.getValue( ) : null, (m_storedTime != null) ? (Timestamp)m_storedTime.getValue( ) : null);
			if (mode == VIEW_LATEST) {
				if (m_latestBuffer == null) {
					throw new DataAccessException(27);
				}
				createCounterListHirarchy(cloneTableData(m_latestBuffer), ret);
			}
			else if( mode == VIEW_STORED) {
				if (m_storedBuffer == null) {
					throw new DataAccessException(28);
				}
				createCounterListHirarchy(cloneTableData(m_storedBuffer), ret);
			}
			else if (m_latestBuffer != null  && m_storedBuffer != null) {
				// VIEW_DELTA with either buffer missing skips this block and returns the bare
				// table instead of throwing.
				HashMap deltaBuffer = null;
				if (m_storedBuffer == null) {
					throw new DataAccessException(25);
				}
				if (m_latestBuffer == null) {
					throw new DataAccessException(26);
				}
				deltaBuffer = calculateDeltas(m_storedBuffer, m_latestBuffer);
				createCounterListHirarchy(deltaBuffer, ret);
			}
		}
		return ret;
	}

	/**
	 * Releases all internal caches and prepares the object for beeing cleared
	 * by the VM. After calling this method this object is no longer valid.
	 */
	public void dispose( ) {
		/* if it was disposed before throw this back */
		if( !m_valid ) {
			throw new IllegalStateException("This snapshot store was disposed before"); //$NON-NLS-1$
		}
		
		m_toolBox.trace(ToolBox.CALL, "SnapshotStore->dispose( )"); //$NON-NLS-1$
		// After this, receive, resetInterval and a second dispose throw IllegalStateException.
		m_valid				= false;
		m_tableMap			= null;
		m_qualifierMap		= null;
		m_storedTime		= null;
		m_storedBuffer		= null;
		m_latestBuffer		= null;
		m_latestTime		= null;
		/* Clear invoked objects */
	    m_fieldList			= null;
	    m_qualifierList 	= null;
	}

	/**
	 * Can be called after a SNAPSHOT or HISTORY RESET is done
	 * to reuse this object. The parameter should be the connection
	 * retrieved during the actual reset opearions.
	 * @param conn the connection used for the reset operation
	 * @throws DataAccessException
	 */
	public void resetInterval( Connection conn ) throws DataAccessException {
		/* if it was disposed - throw it further */
		if( !m_valid ) {
			throw new IllegalStateException("This snapshot store was disposed before"); //$NON-NLS-1$
		}
		m_toolBox.trace(ToolBox.CALL, "SnapshotStore->resetInterval( conn )"); //$NON-NLS-1$
		try {
			// A live snapshot becomes the new stored base for GET_INTERVAL and GET_DELTA.
			m_storedBuffer	= callStoredProcedures(conn, createCategoryList(m_tableMap), null, null, m_tableMap, null, 0);
			if (m_storedBuffer != null) {
				m_storedTime = (TSCounter)m_storedBuffer.get("SNAPTIME"); //$NON-NLS-1$
				m_storedBuffer.remove("SNAPTIME"); //$NON-NLS-1$
			}
		}
		catch (SQLException sqle) {
			m_toolBox.trace(ToolBox.ERROR, "Error in SnapshotStore->resetInterval"); //$NON-NLS-1$
			throw new DataAccessException(sqle, 19);
		}
	}

	/**
	 * Can be called after a SNAPSHOT or HISTORY RESET is done
	 * to reuse this object. The parameter should be the connection
	 * retrieved during the actual reset opearions and the time when
	 * the dates for the current interval were received.
	 * @param conn the connection used for the reset operation
	 * @param histTime the time when the interval data was received
	 * @throws DataAccessException
	 */
	public void resetInterval( Connection conn, TSCounter histTime ) throws DataAccessException {
		if (histTime == null) {
			throw new IllegalArgumentException("The histTime can't be null");
		}
		/* if it was disposed - throw it further */
		if( !m_valid ) {
			throw new IllegalStateException("This snapshot store was disposed before"); //$NON-NLS-1$
		}
		m_toolBox.trace(ToolBox.CALL, "SnapshotStore->resetInterval( conn, " + histTime + " )"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		if (histTime.equals(m_latestTime)) {
			/* If the given time for a resetInterval call
			 * equals the LATEST time, we conclude we already have data
			 * for the time given. Therefore we push it to the STORED.
			 */
			m_storedBuffer = m_latestBuffer; 
			m_storedTime   = m_latestTime;
		} else if( null == m_storedTime || !histTime.equals( m_storedTime ) ) {
			// Nothing is read when histTime already equals the stored time.
			try {
				m_storedBuffer	= callStoredProcedures(conn, createCategoryList(m_tableMap), histTime, null, m_tableMap, null, 0);
				if (m_storedBuffer != null) {
					m_storedTime = (TSCounter)m_storedBuffer.get("SNAPTIME"); //$NON-NLS-1$
					m_storedBuffer.remove("SNAPTIME"); //$NON-NLS-1$
				}
			}
			catch (SQLException sqle) {
				throw new DataAccessException(sqle, 29);
			}		
		}
	}

	/**
	 * Used for traces if a database result set is to be displayed.
	 * With a call to this method, you pass the result set and let this method
	 * trace the column headers of the result set.
	 * @param rs the result to use for displaying
	 */
	private void traceResultSetHeader( ResultSet rs ) {
		if( m_toolBox.isTraceActive( ToolBox.DETAILED ) ) {
			ResultSetMetaData	rsmd		= null;
			try {
				StringBuffer	seperator = new StringBuffer("------+"); //$NON-NLS-1$
				StringBuffer	headers   = new StringBuffer("ROW # |"); //$NON-NLS-1$
				rsmd = rs.getMetaData( );
				for (int i = 0; i < rsmd.getColumnCount( ); i++) {
					// Column width is the display size clamped to 8..20, so 4 gives 8 and 50 gives
					// 20. traceResultSetRow uses the same rule, so the cells line up.
					int 			size   = Math.max(8, Math.min(rsmd.getColumnDisplaySize(i + 1), 20));
					StringBuffer 	sLine  = new StringBuffer( );
					while (sLine.length( ) < size) {
						sLine.append('-');
					}
					seperator.append(sLine);
					if (i + 1 < rsmd.getColumnCount( )) {
						seperator.append('+');
					}
				}
				m_toolBox.trace(ToolBox.DETAILED, seperator.toString( ));
				for (int i = 0; i < rsmd.getColumnCount( ); i++) {
					int 			size   = Math.max(8, Math.min(rsmd.getColumnDisplaySize(i + 1), 20));
					StringBuffer	label  = null;
					label = new StringBuffer(rsmd.getColumnLabel(i + 1));
					if (label.length( ) > size) {
						label.setLength(size);
					}
					while (label.length( ) < size) {
						label.append(' ');
					}
					headers.append(label);
					if (i + 1 < rsmd.getColumnCount( )) {
						headers.append("|"); //$NON-NLS-1$
					}
				}
				m_toolBox.trace(ToolBox.DETAILED, headers.toString( ));
				m_toolBox.trace(ToolBox.DETAILED, seperator.toString( ));
			}
			catch (Throwable thr) {
				// Tracing must not break the read, so any failure here is only traced.
				m_toolBox.trace(ToolBox.ERROR, thr.getMessage( ));
			}
		}
	}
	
	/**
	 * Used for traces if a database result set is to be displayed.
	 * With a call to this method, you pass the result set and let this method
	 * try to println the row data of the current row which  can be seen
	 * on the output system.
	 * @param rs the result to use for displaying
	 */
	private void traceResultSetRow( ResultSet rs ) {
		if( m_toolBox.isTraceActive( ToolBox.DETAILED ) ) {
			StringBuffer	line	= new StringBuffer( );
			ResultSetMetaData	rsmd	= null;
			try {
				rsmd = rs.getMetaData( );
				line.append(Integer.toString(rs.getRow( )));
				// The row number is padded to 6 characters to sit under the "ROW # |" header.
				while (line.length( ) < 6) {
					line.append(' ');
				}
				line.append('|');
				for (int i = 0; i < rsmd.getColumnCount( ); i++) {
					int 			size    = Math.max(8, Math.min(rsmd.getColumnDisplaySize(i + 1), 20));
					String			get	    = null;
					try {
						get = rs.getString(i + 1);
					}
					catch (SQLException sqle) {
						// A conversion error prints the cell as <NULL> instead of aborting the row
						// trace.
						if (JDBCUtilities.isConversionError(sqle, true)) {
							m_toolBox.trace(ToolBox.ERROR, "Conversion error for column # <" + (i + 1) + ">, message: <" + JDBCUtilities.getExtendedSQLErrorMessage(sqle) + ">."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						}
						else {
							throw sqle;
						}
					}
					StringBuffer	content = new StringBuffer((get != null ? get : "<NULL>"));
					if (content.length( ) > size) {
						content.setLength(size);
					}
					while (content.length( ) < size) {
						content.append(' ');
					}
					line.append(content);
					if (i + 1 < rsmd.getColumnCount( )) {
						line.append('|');
					}
				}
				m_toolBox.trace(ToolBox.DETAILED, line.toString( ));
			}
			catch (Throwable thr) {
				m_toolBox.trace(ToolBox.ERROR, thr.getMessage( ));
			}
		}
	}

	/**
	 * Creates a cloned version of the given source table-data map
	 * by doing a 1-step deep clone. All Counters and other elements
	 * of the rows will not be clones as they have no further values
	 * other than single assignments.
	 * @param source the table internal table framework to clone
	 * @return the cloned version of this table framework
	 */
	private HashMap cloneTableData(HashMap source) {
		HashMap ret = new HashMap( );
		if( null != source ) {
			Iterator i = source.keySet( ).iterator( );
			while (i.hasNext( )) {
				String key  = (String)i.next( );
				ArrayList offs = (ArrayList)source.get(key);
				// Only the row lists are copied. The CounterTables are shared with the source, so
				// a change to a row is seen through both maps.
				ret.put(key, offs.clone( ));
			}
		}
		return ret;
	}

	/**
	 * Calls the PMGET (or PMGETPS) and PMCIMGET stored procedures and reads
	 * the resulting tables. If a history timestamp is given or the history
	 * only mode is enabled, the data is read from the history tables instead.
	 * The snapshot timestamp is returned under the key "SNAPTIME".
	 * @param conn the open connection to use
	 * @param categoryLists the array in element 0: Snapshot category list, element 1: CIM category list
	 * @param to a optional parameter containing a timestamp of the wanted interval set
	 * @param from a optional parameter containing a start time 
	 * @param fieldMap the table column map as returned by createTableMap
	 * @param sortList the sort list as in receive
	 * @param historyIndex only used for history only mode, otherwise ignored.
	 * @return The requested data for all member
	 */
	private HashMap callStoredProcedures( Connection conn, String [] categoryLists, TSCounter to, TSCounter from, HashMap fieldMap, SortOrderCollection sortList, int historyIndex )
		throws DataAccessException, SQLException {
		CallableStatement 	callStmt 	= null;
		HashMap 			ret    		= null;
		// ALLNODES switches to PMGETPS, which takes a partition set id in parameter 4 instead of a
		// partition number.
		boolean				groupView	= ("ALLNODES".equalsIgnoreCase(m_member)); //$NON-NLS-1$
		String 				procName 	= null;
		
		if (groupView){
			procName = SP_PMGETPS;
		}
		else {
			procName = SP_PMGET;				
		}
		
		/* preset error flag and empty CIM data list */
		m_cimDataDiscarded 	= 0;
		try {
			String				schema	= null;
			String				stamp	= null;
			Timestamp			cimStamp= null;
			String	 			host	= null;
			// node is passed to PMGET and later to receiveDataTables for the MEMBER fallback. -1
			// means no specific partition, -2 means GLOBAL, and 0..999 is a single partition.
			short				node	= -1;	/* no specific partition yet */
			
			/* Without a history timestamp the stored procedures are called to
			 * collect the current data into the SESSION tables.
			 */
			if ((to == null) && !isHistoryOnlyModeEnabled()) {
				/* Read snapshot counter tables */
				if ((categoryLists[0] != null) && (categoryLists[0].length( ) > 0)) {
					callStmt = conn.prepareCall("CALL DB2PM." + procName + "( ?, ?, ?, ?, ?, ?, ? )"); //$NON-NLS-1$ //$NON-NLS-2$
					callStmt.setLong(1, m_toolBox.getInstanceData( ).getInstance( ).getI_instance_id( ).longValue( ));
					callStmt.setString(2, categoryLists[0]);
					callStmt.setInt(3, 1);

					if( ( null != m_member ) && ( !m_member.trim().equalsIgnoreCase("LOCAL")) )
					{
						if( m_member.equalsIgnoreCase("GLOBAL"))
						{
							node = (short)-2;
						}
						else if (groupView){ 					/* active partition set */
							// Parameter 4 is the active partition set id here, or -3 when
							// PARTITION_SETS has no active row.
							int psid = getActivePartitionSetId(conn, m_toolBox.getInstanceData( ).getInstance( ).getI_schema_db2pm( ) );
							callStmt.setInt(4, psid);
						}
						else { 									/* single partition */
							String sub = NLSUtilities.toUpperCase(m_member.trim( ));
							if (sub.startsWith("PART")) { //$NON-NLS-1$
								sub = sub.substring(4);
								try {
									node = Short.parseShort(sub);
								}
								catch (NumberFormatException nfe) {
									throw new DataAccessException(13, m_member);
								}
								// Partition numbers outside 0..999 are rejected before the
								// procedure is called.
								if ((node < 0) || (node > 999)) {
									throw new DataAccessException(14, m_member);
								}
							}
							else {
								throw new DataAccessException(12, m_member);	
							}
						}
					}
						
					// For PMGETPS, parameter 4 already holds the partition set id, so the SMALLINT
					// node is bound only for PMGET.
					if (!groupView) {
						callStmt.setShort(4, node);						/* SMALLINT partition number */
					}
					callStmt.registerOutParameter(5, Types.VARCHAR); 	/* OUT: snapshot timestamp */
					callStmt.registerOutParameter(6, Types.INTEGER); 	/* OUT: ERRNO */
					callStmt.registerOutParameter(7, Types.VARCHAR);	/* OUT: ERRMSG */
					m_toolBox.trace(ToolBox.TRACE, "SnapshotStore: Calling " + procName + " for following categories: " + categoryLists[0] + " on node # " + node); //$NON-NLS-1$ //$NON-NLS-2$				
	                callStmt.execute( );
					// Any non-zero ERRNO aborts the read. RC 1 with SQL30081N in the message is
					// reported as 15, and every other code as 16.
					if (callStmt.getInt(6) != 0) {
						
						String err = "Call to " + procName + " returned RC(" + callStmt.getInt(6) + "): " + callStmt.getString(7);
						
						/* SQL30081N signals a broken communication link */
							if (callStmt.getInt(6) == 1 && callStmt.getString(7) != null && callStmt.getString(7).indexOf("SQL30081N")!=-1) {
							throw new DataAccessException(15, err);							
						} else {
							throw new DataAccessException(16, err);							
						}						
					}
					// The returned snapshot timestamp becomes the interval key for all tables. If
					// it is blank, to stays null and only a CIM timestamp can still supply one.
					if ((stamp = callStmt.getString(5)) != null) {
						stamp = stamp.trim( );
						if (stamp.length( ) > 0) {
							to = new TSCounter("SNAPTIME", true, parseTimestampString(stamp)); //$NON-NLS-1$
						}
					}
					ToolBox.secureClose ( callStmt );
				}
				
				/* Process CIM list */
				if ((categoryLists[1] != null) && (categoryLists[1].length( ) > 0)) {
					if (m_metaContainer.isCIMAccessEnabled( )) {
						callStmt = conn.prepareCall("CALL DB2PM.PMCIMGET( ?, ?, ?, ?, ?, ?, ? )"); //$NON-NLS-1$
						callStmt.setLong(1, m_toolBox.getInstanceData( ).getInstance( ).getI_instance_id( ).longValue( ));
						callStmt.setString(2, categoryLists[1]); 			/* List of CIM categories */
						callStmt.setInt(4, 1);
						if ((m_member != null) && !m_member.trim( ).equalsIgnoreCase("LOCAL")) { //$NON-NLS-1$
							if( m_member.equalsIgnoreCase("GLOBAL"))
							{
								// GLOBAL uses node -1 here. mapNodeToHost returns null for it, so
								// PMCIMGET is not called for GLOBAL.
								node = (short)-1;
							}
							else	
							{
								String sub = NLSUtilities.toUpperCase(m_member.trim( ));
								if( sub.equals( "ALLNODES" )) //$NON-NLS-1$
								{
									// ALLNODES overwrites node with -3, and that value reaches
									// receiveDataTables, where it gives the MEMBER fallback
									// "PART0".
									host = ""; /*means all nodes to the collector */
									node = DEFAULT_ACTIVE_PS;
								}
								else if (!sub.startsWith("PART")) { //$NON-NLS-1$
									host = m_member.trim( );
								}
								else {
									sub = sub.substring(4);
									try {
										node = Short.parseShort(sub);
									}
									catch (NumberFormatException nfe) {
										throw new DataAccessException(13, m_member);
									}
									if ((node < 0) || (node > 999)) {
										throw new DataAccessException(14, m_member);
									}
								}
							}
						}
						else {
							// Without a specific member, the CIM host of node 0 is used.
							node = 0;
						}
						if( null == host ) {
							host = mapNodeToHost(node);
						}
						if( null != host ) {
							int retCode   = 0;
							m_toolBox.trace(ToolBox.TRACE, "Prepare call to PMCIMGET( " + categoryLists[1] + ", '" + host + "', 1, OUT1, OUT2, OUT3 ) "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							callStmt.setString(3, host); 					/* Hostname of CIM server */
							// Parameter 5 is sent as an empty history timestamp and is also
							// registered as OUT for the returned snapshot timestamp.
							callStmt.setString(5, "");//$NON-NLS-1$ 		/* History Timestamp (optional) */
							callStmt.registerOutParameter(5, Types.VARCHAR); /* OUT: snapshot timestamp */
							callStmt.registerOutParameter(6, Types.INTEGER); /* OUT: ERRNO */
							callStmt.registerOutParameter(7, Types.VARCHAR);  /* OUT: ERRMSG */
							m_toolBox.trace(ToolBox.TRACE, "SnapshotStore: Calling PMCIMGET for following categories: " + categoryLists[1] + " on host " + host); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							callStmt.execute( );				
							retCode = callStmt.getInt(6);
							if ( retCode != 0) {
								String retMessage = callStmt.getString(7);
								String err = "Call to PMCIMGET returned RC(" + retCode + "): " + retMessage;
								m_toolBox.trace(ToolBox.ERROR, err);

								/* Return code 10 means that only some CIM servers failed,
								 * so the partial data is used. Any other error discards
								 * the CIM data.
								 */
								if (retCode != 10) {
                                    m_cimDataDiscarded = retCode;
									m_toolBox.trace(ToolBox.DETAILED, "The CIM error causes the skipping of CIM data load!");
								} else {
									m_toolBox.trace(ToolBox.DETAILED, "Not all CIM servers had errors, so CIM data is received.");
								}
							}
							if (m_cimDataDiscarded == 0) {
								if ((stamp = callStmt.getString(5)) != null) {
									stamp = stamp.trim( );
									if (stamp.length( ) > 0) {
										cimStamp = parseTimestampString(stamp);
										// The CIM timestamp becomes SNAPTIME only when PMGET
										// returned none. CIM tables are read with cimStamp either
										// way.
										if (to == null) {
											to = new TSCounter("SNAPTIME", true, cimStamp); //$NON-NLS-1$
										}
									}
								}
							}
						}
					}
					else {
						m_toolBox.trace(ToolBox.TRACE, "Don't call the PMCIMGET stored procedure because CIM is disabled!");
					}
				}
				// The tables read below are the SESSION tables that the procedure calls above just
				// filled.
				schema="SESSION";
			}
			else {
				/* This handles the case where we use history data with time stamp and the above part is skipped */
				schema=m_toolBox.getInstanceData( ).getInstance( ).getI_schema_db2pm( );
			}
			
			// Tables are read only when a timestamp is known or when history-only mode picks one
			// per category. Otherwise nothing is read.
			if ((schema != null) && ((to != null)  || isHistoryOnlyModeEnabled())) {
				/* Next step: read the data tables */
				ret=receiveDataTables(conn, fieldMap, sortList, to, from, cimStamp, schema, node, historyIndex);
				if (to != null) {
					ret.put("SNAPTIME", to); //$NON-NLS-1$
				}
			}
			// Never returns null, which lets receive() call isEmpty() on m_latestBuffer directly.
			if (ret == null) {
				ret = new HashMap( );
			}
		}
		finally {
			ToolBox.secureClose(callStmt);
		}
		
		return ret;
	}

	/**
	 * Maps a physical Database/2 Server node to it's hostname. The nodes should be
	 * numbered 0..n.
	 * @param node the node to map to a hostname
	 * @return the hostname
	 */
	private String mapNodeToHost( int node ) {
		String ret = null;
		// Negative codes have no host and yield null. Node numbers and host names are parallel
		// arrays indexed together.
		if (node >= 0) {
			m_toolBox.trace(ToolBox.CALL, "SnapshotStore.mapNodeToHost( " + node + " ) called.");
			if (m_metaContainer.getNodeNumbers( ) != null && m_metaContainer.getHostNames( ) != null) {
				/* search the node in the node list */
				for (int scan = 0; scan < m_metaContainer.getNodeNumbers( ).length; scan++) {
					if (m_metaContainer.getNodeNumbers( )[scan] == node) {
						ret = m_metaContainer.getHostNames( )[scan];
						break;
					} 
				}
			}
		}
		return ret;
	}

	/**
	 * Reads the data tables for the given timestamp and stores the rows
	 * as CounterTables in a map with the table names as keys.
	 * @param conn the connection to use
	 * @param entryMap the map from which to determine queries and counters
	 * @param sortList the order in which the rows sit in the table for the interval timestamp
	 * @param to the collector store interval timestamp
	 * @param from the collector store interval timestamp
	 * @param cimStamp the cim timestamp if there was
	 * @param schema the schema to use on server side
	 * @param node The db2 partition-number, negative values for no single partition
	 * @param historyIndex The history only index. The value can be 0 .. 1. 0 means latest, 1 means previous snapshot.
	 * @return a hashmap with all data received
	 * @throws SQLException
	 */
	private HashMap receiveDataTables( Connection conn, HashMap entryMap, SortOrderCollection sortList, TSCounter to, TSCounter from, Timestamp cimStamp, String schema, short node, int historyIndex ) throws SQLException {
		HashMap 			tableData		= new HashMap( );
		HashMap  			nearestHit		= null;
		ArrayList 			tableList		= null;

		// Cache to speed up history only mode so the timestamps are not read everytime from the server
		// kept by history index for getHistoryTimestamp
		Map<String, Timestamp> historyOnlyModeTimestampCache = m_historyTimes[historyIndex] = new HashMap<String, Timestamp>();
		
		// m_queries holds one query per table, with the schema still open and INTERVAL_TO as the
		// first marker.
		for (Iterator i = m_queries.keySet( ).iterator( ); i.hasNext( );) {
			String	table					= (String)i.next( );
			String	query					= (String)m_queries.get(table);
            MetaInfoContainer.HirarchyNode hnode 	= m_metaContainer.getHirarchyNode( table );

           	// History-only mode ignores the passed timestamp. Each category uses its own
           	// HISTORYTOC entry (index 0 is the latest, 1 the previous), read once per call and
           	// cached by category. A category without that entry is skipped and gets no key in the
           	// result.
           	if (isHistoryOnlyModeEnabled()) {
				/* look up the history timestamp of the category, reading it if not cached yet */ 
				Timestamp toTS = historyOnlyModeTimestampCache.get(hnode.getCategory());
				if (toTS == null)
				{
					toTS = getLatestIndexTimestampsForCategory( conn, hnode.getCategory(), schema, historyIndex );
					if( null != toTS ) {
						historyOnlyModeTimestampCache.put( hnode.getCategory(), toTS );
					}
				}
				if (toTS == null)
				{
					/* no history data for this category */
					continue;	
				}
				to = new TSCounter( "", true, toTS );
				// In this mode SNAPTIME travels inside the table map and is overwritten per
				// category, so it ends up holding the timestamp of the last table read. The
				// callers remove it before using the map as table data.
				tableData.put("SNAPTIME", to);
			}					
			
			boolean				cimTable= hnode.isCIMTable();
            ArrayList     		entries = (ArrayList)entryMap.get(table);
			
            TSCounter   		queryTS = to;
			PreparedStatement	pstmt	= null;
			ResultSet 			rs 		= null;
			/* Load unless this is a CIM table and CIM is disabled or failed */
			if ((m_metaContainer.isCIMAccessEnabled( ) && m_cimDataDiscarded == 0) || !cimTable) {
				if (!isHistoryOnlyModeEnabled() && m_toolBox.ISCHEMA.equals(schema)) {
					// The TOC timestamps belong to the main category, while other categories are
					// stored at their own times. For those categories, the TOC entry nearest to
					// the wanted time within half a main interval is looked up once per category
					// and kept in nearestHit.
					if (!hnode.getCategory( ).equals(getMainDataCategory( ))) { 
						/* we have a history table that is not in the main category read from the TOC, 
						 * therefore we have also to check the hittime nearest to the wanted one 
						 */
						TSCounter 	bestHit	= null;
						if (nearestHit == null) {
							nearestHit	= new HashMap( );
						}
						if ((bestHit = (TSCounter)nearestHit.get(hnode.getCategory( ))) == null) {
							try {
								// This is half the main interval in milliseconds, used as a window
								// on both sides of the wanted time. A 900 s interval gives 450000
								// ms, so TOC entries within ±450 s qualify. An unknown interval
								// (-1) stays -1 after the shift and gives -1000, which inverts the
								// window so no entry qualifies and the exact timestamp is used.
								long 		mainIntervalHalf	= (getMainHistoryInterval(conn) >> 1) * 1000;
								Timestamp   tsBase				= (Timestamp)to.getValue( );
								Timestamp 	tsFrom				= null;
	                            Timestamp 	tsTo				= null;
	                            Timestamp 	bestQuery			= null;
								tsFrom = new Timestamp(tsBase.getTime( ) - mainIntervalHalf);
	                            tsTo   = new Timestamp(tsBase.getTime( ) + mainIntervalHalf);
								// new Timestamp(long) keeps only milliseconds. Copying the base
								// nanos back keeps both bounds exactly mainIntervalHalf away from
								// the base, because the offset is a whole number of seconds.
								tsFrom.setNanos(tsBase.getNanos( ));
								tsTo.setNanos(tsBase.getNanos( ));
								pstmt = conn.prepareStatement(
									"SELECT HT_TIMESTAMP FROM " + 		//$NON-NLS-1$
									m_toolBox.ISCHEMA + ".HISTORYTOC " + //$NON-NLS-1$
									"WHERE HT_TIMESTAMP > ? "  + 		//$NON-NLS-1$
									"  AND HT_TIMESTAMP < ? "  + 		//$NON-NLS-1$
									"  AND HT_DATA = ?" 				//$NON-NLS-1$
								);
								pstmt.setTimestamp(1, tsFrom);
								pstmt.setTimestamp(2, tsTo);
								pstmt.setString(3, hnode.getCategory( ));
								rs = pstmt.executeQuery( );
								while (rs.next( )) {
									Timestamp tsQuery = rs.getTimestamp(1);
									if (bestQuery == null) {
										bestQuery = tsQuery;
									}
									else {
										long oldDiff = Math.abs(bestQuery.getTime( ) - tsBase.getTime( ));
										long newDiff = Math.abs(tsQuery.getTime( ) - tsBase.getTime( ));
										if (newDiff < oldDiff) {
											bestQuery = tsQuery;
										}
									}
								}
								// If nothing falls inside the window, the exact timestamp is used
								// and nothing is cached. The next table of this category then
								// queries again.
								if( bestQuery != null) {
									queryTS = new TSCounter(to, bestQuery);	/* copy name and put the nearest hit */
									m_toolBox.trace(ToolBox.DETAILED, MessageFormat.format("Using history timestamp {0} instead of {1} (nearest hit) for category {2}", new Object [] {queryTS, to, hnode.getCategory( )}));	
									nearestHit.put( hnode.getCategory( ), queryTS );
								}
							}
							catch (Throwable thr) {
								m_toolBox.trace(ToolBox.ERROR, "Error getting nearest HistoryTOCHit: " + thr.getMessage( ));
								// On any failure the exact timestamp is cached, so the lookup is
								// not repeated for further tables of this category.
								nearestHit.put(hnode.getCategory( ), to);
							}
							finally {
								ToolBox.secureClose(rs);
								ToolBox.secureClose(pstmt);
								rs    = null;
								pstmt = null;
							}
						}
						else {
							queryTS = bestHit;
						}
					}
				}

                        
				query = setSchemaName( query, schema );
				query = addSortOrder( query, sortList, table );
				if( m_toolBox.isTraceActive( ToolBox.DETAILED ) ) {
					m_toolBox.trace(ToolBox.DETAILED, "SnapshotStore: Sending following query:"); //$NON-NLS-1$
					StringTokenizer tokenizer = new StringTokenizer(query, "\n"); //$NON-NLS-1$
					while (tokenizer.hasMoreTokens( )) {
						String line = tokenizer.nextToken( );
						line = " > " + line.substring(0, line.length( ) - 1); //$NON-NLS-1$
						m_toolBox.trace(ToolBox.DETAILED, line);
					}
				}
				
				try{
					/* Open query and stream data */
					try{
						// CIM tables are filtered by the timestamp PMCIMGET returned, when there
						// is one. All other tables use queryTS, which may be the nearest-hit
						// replacement found above.
						Timestamp stmp = ( cimTable && null != cimStamp) ? cimStamp : (Timestamp)queryTS.getValue();
						
						/* bind the interval timestamp */							
						pstmt = conn.prepareStatement(query);
						pstmt.setTimestamp(1, stmp);

						if( null != m_qualifierMap ) {
							// Parameter 1 is always INTERVAL_TO. The qualifier markers follow in
							// the iteration order of m_qualifierMap, which is the same unmodified
							// map whose key order createQueryStatements used to write them.
							// STMT_TEXT qualifiers are skipped here just as they got no marker
							// there.
							int			  pos	  = 2; /* As parameter 1 is wanted, we start with 2 */
							/* Apply WHERE clause */
							for (Iterator j = m_qualifierMap.values( ).iterator( ); j.hasNext( );) {
								ArrayList	sortedList	= (ArrayList)j.next( );
								for (int k = 0; k < sortedList.size( ); k++) {
									/* set next qualifer */
									Counter 		qual	=(Counter)sortedList.get(k);
									MetaInfoContainer.Entry match   =	m_metaContainer.getQualifierTarget(qual.getName());
									if (null==match) {
										match=m_metaContainer.getEntry(qual.getName());
									}
	
									/* STMT_TEXT qualifiers are not bound, they are applied in filterForStatements() */
									if( !match.getColumnName().equals("STMT_TEXT")) {
		
										/* Apply qualifier if it is belonging to this table... */
										if( match.getTableName( ).equals( table )) {
											switch (match.getType( )) {
												case Counter.LONG: /* long */
													pstmt.setLong(pos++, ((LongCounter)qual).getValue( ));
													break;
												case Counter.BINARY: /* bytes */
													pstmt.setBytes(pos++, ((BinaryCounter)qual).getValue( ));
													break;
												case Counter.STRING: /* string */
													// This matches the LIKE and NOT LIKE choice in
													// createQualifierString. Only a value containing '*'
													// got a LIKE marker, and its '*' become SQL '%', so
													// "APP*" binds as "APP%". Any other value binds
													// unchanged against '=' or '<>'.
													if ((m_qualifierList.getMode(qual) == 5 || m_qualifierList.getMode(qual) == 7) && qual.toString().trim().indexOf("*")!=-1) {
                                                        pstmt.setString(pos++, qual.toString().trim().replace('*','%'));										
													} else {
														pstmt.setString(pos++, ((StringCounter)qual).getValue( ));
													}
													break;
												case Counter.INT: /* int */
													pstmt.setInt(pos++, ((IntCounter)qual).getValue( ));
													break;
												case Counter.TIME: /* time */
													pstmt.setLong(pos++, ((TSCounter)qual).getValue( ).getTime( ));
													break;
												case Counter.DATE: /* timestamp */
													pstmt.setTimestamp(pos++, (Timestamp)((TSCounter)qual).getValue( ));
													break;
												case Counter.DECIMAL: /* decimal */
													pstmt.setDouble(pos++, ((DecimalCounter)qual).getValue( ));
													break;
											}
										}
									}
								}
							}
						}
						rs 	  = pstmt.executeQuery( );
					}
					catch (SQLException sqlExecuteException) {
						/* allow a -204 "table not found" */ 
						if (sqlExecuteException.getErrorCode( ) != -204) {
							throw sqlExecuteException;
						}
					}
					m_toolBox.trace(ToolBox.TRACE, "SnapshotStore: Query data from table " +table); //$NON-NLS-1$
					tableList = (ArrayList)tableData.get(table);
					// The list is created even when no rows arrive, so every table that was
					// queried has a key in the result that calculateDeltas and the hierarchy
					// builder can see.
					if (tableList == null) {
						tableList = new ArrayList( );
						tableData.put(table, tableList);
					}

					if( rs != null ) {

						boolean splitTableDynSql = "DYNSQL".equalsIgnoreCase( table );
						boolean splitTableStmt   = "STATEMENT".equalsIgnoreCase( table );
						 
						/* Iteratively read data adding data to the CounterTables */ 
						if (rs.next( )) {
							traceResultSetHeader(rs);
							do {
								String         membCol = null;
								CounterTable   toAdd   = null;
								traceResultSetRow(rs);

								/* Care for the MEMBER/HOSTNAME column before! */
								try {
									/* If there are multiple data members, read the value */
									if ((m_metaContainer.getNodeNumbers( ) != null) 
									 	&& (m_metaContainer.getNodeNumbers( ).length > 1)) {
									 	if (cimTable) {
									 		/* Does only work if the user enters a specific machine for local DB2 */
								 			if (m_member != null) {
								 				for (int hn = 0; hn < m_metaContainer.getHostNames( ).length; hn++) {
								 					if ((m_metaContainer.getHostNames( )[hn] != null) 
								 						 && (m_metaContainer.getHostNames( )[hn].equalsIgnoreCase(m_member))) {
								 						m_member = "PART" + m_metaContainer.getNodeNumbers( );
								 						break;
								 					}
								 				}
								 				if (m_member.startsWith("PART")) { //$NON-NLS-1$
								 					membCol = m_member;
								 				}
								            }
									 	}
									 	else {
									 		// This is reached only with more than one node. MEMBER
									 		// is read by name, and if it is not in the select list
									 		// the exception is swallowed and the fallback below
									 		// applies.
									 		membCol = rs.getString(cimTable ? "HOSTNAME" : "MEMBER");
									 		if (membCol != null) {
									 			membCol = membCol.trim( );
									 		}
									 	}
									}
								}
								catch (Throwable thr) {
									/* ignored, the member is derived from the node below */								 
								}
								// This is the fallback when no MEMBER value was read. A partition
								// number 0..999 gives "PART<n>", -2 gives "GLOBAL", and any other
								// negative value gives "PART0". Every row carries the result as a
								// StringCounter named MEMBER, including rows of CIM tables.
								if (membCol == null) {
									if (node >= 0) {
										membCol = "PART" + node; //$NON-NLS-1$
									}
									else {
									    if(node == (short)-2 ) {
									    	membCol = "GLOBAL"; //$NON-NLS-1$
									    } else {
										    membCol = "PART0"; //$NON-NLS-1$
									    }
									}
								}
								
								toAdd = new CounterTable( ((null != queryTS)? (Timestamp) queryTS.getValue() : null), ((null != from)? (Timestamp) from.getValue() : null));
								toAdd.setCounter(new StringCounter("MEMBER", true, membCol)); //$NON-NLS-1$
								tableList.add(toAdd);
								
								/* Insert values for other fields depending on their type... */
								for (int counter = 0; counter < entries.size( ); counter++) {

									MetaInfoContainer.Entry 	entry	= (MetaInfoContainer.Entry)entries.get(counter);
									// Result-set column counter+1 holds entries[counter] because
									// createQueryStatements selects the entries in list order. The
									// MEMBER or HOSTNAME column it may add comes after all
									// entries, so it never shifts these positions.
									Counter 					single	= readCounterFromTable( rs, entry, counter + 1 ); // +1 as result set columns start at 1
									
									if( null != single )
									{
										toAdd.setCounter(single);
									}
								}
								
								/* Long statement texts arrive in several chunks; append a follow-up
								 * chunk to the statement of the previous row and drop its own row
								 */
								if( splitTableDynSql || splitTableStmt  ) 
								{								
									Counter STMT_TEXT_CHUNK_ID = null;
									Counter STMT = null;
									if( splitTableDynSql ) 
									{
										STMT_TEXT_CHUNK_ID = toAdd.getCounterWithName("DSQLCHID");
										STMT = toAdd.getCounterWithName("DSQL312");
									}
									else
									{
										STMT_TEXT_CHUNK_ID = toAdd.getCounterWithName("STMTCHID");
										STMT = toAdd.getCounterWithName("STMT312");
									}

									if( null != STMT_TEXT_CHUNK_ID &&  null != STMT ) 
									{
										// A chunk id above 1 continues the statement of the row
										// before. Its text is appended to that row and this row is
										// dropped, so chunks 1, 2 and 3 of one statement collapse
										// into one row holding text1+text2+text3. This depends on
										// the id and chunk ORDER BY that addSortOrder adds for
										// DYNSQL and STATEMENT.
										if( ((IntCounter)STMT_TEXT_CHUNK_ID).getValue() > 1 )
										{									
											CounterTable toAddPrev =(CounterTable)tableList.get(tableList.size( )-2);
											StringCounter STMTPrev = (StringCounter)toAddPrev.getCounterWithName(splitTableDynSql ? "DSQL312" : "STMT312");
											if( null != STMTPrev )
											{
												StringCounter stmtCounter = new StringCounter( STMTPrev, true,STMTPrev.toString()+ STMT.toString());
												toAddPrev.setCounter(stmtCounter);
												tableList.remove(tableList.size( )-1);
											}
										}
									}
								}
							} while (rs.next( ));
						}
					}
				}
				finally {
					ToolBox.secureClose(rs);
					ToolBox.secureClose(pstmt);
				}
				
				/* Filter out unwanted statement rows */
				if( m_qualifierMap != null && ( "STATEMENT".equalsIgnoreCase( table ) || "DYNSQL".equalsIgnoreCase( table )) ) {
					filterForStatements(tableList);
				}
				
				m_toolBox.trace(ToolBox.DETAILED, "SnapshotStore: Query of table " + table + " finished."); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else {
				m_toolBox.trace(ToolBox.TRACE, "Skip query of table " + table + " because CIM is disabled or not available."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		return tableData;
	}
	
	/**
	 * Goes through the list of counter tables and reduces it according
	 * to the statement text qualifiers (keys ending with "312"), which
	 * are not part of the SQL query. Qualifier keys starting with "E"
	 * include matching rows, all others exclude them. The wildcards
	 * '*' and '?' are supported.
	 * @param tableList the unfiltered list containing counter tables
	 */
	private void filterForStatements( ArrayList tableList ) {
		ArrayList		positiveList= new ArrayList( );
		ArrayList		negativeList= new ArrayList( );
		boolean 		positiveFilter = false;
		m_toolBox.trace(ToolBox.CALL, "filterForStatements called.");
		for (Iterator j = m_qualifierMap.keySet( ).iterator( ); j.hasNext( );) {
			String		qualKey		= (String)j.next( );
			ArrayList	sortedList	= (ArrayList)m_qualifierMap.get(qualKey);
			// Keys ending in 312 apply to both DSQL312 and STMT312 rows. Each row is checked for
			// DSQL312 first.
			if( qualKey.endsWith("312")) { // qualifier of STMT312 refers to DSQL312 too							
				m_toolBox.trace(ToolBox.DETAILED, "Handling filter entry " + qualKey);
				// A single key starting with "E" turns the whole filter into an include list.
				positiveFilter |= qualKey.startsWith("E");
				for (int k = 0; k < sortedList.size( ); k++) {
					/* judge next qualifer */
					Counter		qual=(Counter)sortedList.get(k);
					MetaInfoContainer.Entry match=m_metaContainer.getQualifierTarget(qual.getName( ));
					if( null == match ) {
						match=m_metaContainer.getEntry(qual.getName( ));
					}
					if(match.getColumnName().equals("STMT_TEXT")) {
						/* convert asterisks (*) and question marks (?) to a regular expression */
						StringBuffer qualifier=new StringBuffer();
						boolean wildcardFound = false;
						Pattern 	patt = null;
						
						// '*' becomes .*, '?' becomes ., and the listed regex characters are
						// escaped, so "SELECT *" becomes ^SELECT .*$. Without any wildcard, the
						// text must equal the statement exactly.
						for(int scan=0;scan<qual.toString().length();scan++) {
							char c=qual.toString().charAt(scan);
							if( c == '*' ) {
								wildcardFound = true;
								qualifier.append(".*");
							} else if( c == '?' ) {
								wildcardFound = true;
                                qualifier.append(".");
							} else if( c == '\\' || c == '[' || c == ']' || c == '(' || c == ')' || c == '^' || c == '-' || c == '.' || c == '$' ) {
								qualifier.append("\\");
								qualifier.append(c);
							} else {
                                qualifier.append(c);
							}
						}
						if (wildcardFound) {
							qualifier.insert(0, "^");
							qualifier.append("$");
						
							m_toolBox.trace(ToolBox.DETAILED, "Using pattern " + qualifier + " to check statements.");
							patt = Pattern.compile( qualifier.toString());
						}						
						for (Iterator i = tableList.iterator( ); i.hasNext( );) {
							CounterTable 			row 			= (CounterTable)i.next( );
							StringCounter			stmtCounter 	= (StringCounter)row.getCounterWithName("DSQL312");
							if (stmtCounter==null) {
								stmtCounter= (StringCounter)row.getCounterWithName("STMT312");
							}

							if( null != stmtCounter ) {
								if ( wildcardFound ) {
									if ((patt != null ) && patt.matcher(stmtCounter.toString()).matches()) { //$NON-NLS-1$
										if (qualKey.startsWith("E")) { //$NON-NLS-1$
											positiveList.add(row);
										} else {
											negativeList.add(row);									
										}
									} 
								} else {
									/* no wildcard, simple string match */
									if( stmtCounter.toString().equals(qual.toString())) {
										if (qualKey.startsWith("E")) { //$NON-NLS-1$
											positiveList.add(row);
										} else {
											negativeList.add(row);									
										}
									} 
								}
							}
						}
					}
				}
			}
		}
		/* Now the difficult part, push out all good and bad listed ones from the tableList */
		if (positiveList.size( ) > 0 || negativeList.size( ) > 0) {
			// With no match at all, the list is left unchanged. Otherwise the kept rows are the
			// include matches (or all rows when there is no include key) minus every exclude
			// match.
			m_toolBox.trace(ToolBox.DETAILED, "Found " + positiveList.size( ) + " psotive and " + negativeList.size( ) + " revoke matches.");

			if( !positiveFilter ) {
				positiveList.addAll(tableList);/* without include filter all rows are wanted first */
			}
			/* Remove all entries of the negative list  */
			for (Iterator i = negativeList.iterator( ); i.hasNext( );) {
				CounterTable ct = (CounterTable)i.next( );
				if( positiveList.contains(ct)) {
					positiveList.remove(ct);
				}
			}			
			/* Create revoke list and revoke it */
			negativeList.clear( );
			for (Iterator i = tableList.iterator( ); i.hasNext( );) {
				CounterTable ct = (CounterTable)i.next( );
				if( !positiveList.contains(ct)) {
					negativeList.add(ct);
				}
			}
			/* Finally, remove all entries in the negative list */
			m_toolBox.trace(ToolBox.DETAILED, "Reducing statement result list by " + negativeList.size( ) + " rows from " + tableList.size( ) + " rows to " + (tableList.size( ) - negativeList.size( )));
			for (Iterator i = negativeList.iterator( ); i.hasNext( );) {
				tableList.remove(i.next( ));
			}
		}
	}
	
	/**
	 * Replaces the schema name position in the query by the correct name.
	 * If the last character of the schema is not a dot (.) a dot is
	 * appended to the table name.
	 * @param query the query which descibres the schema position
	 * @param schema the schema name to put in position
	 * @return a query without schema position, but with the correct schema name
	 */
	private String setSchemaName( String query, String schema ) {
		String ret = null;
		int    idx = 0;
		
		if (query!=null && schema!=null) {
			// A missing dot is added, so "SESSION" and "SESSION." both turn "FROM
			// [#SCEMA#]HISTORYTOC" into "FROM SESSION.HISTORYTOC". Only the first placeholder is
			// replaced, and text without one is returned unchanged.
			if (!schema.endsWith(".")) { //$NON-NLS-1$
				schema=schema+".";
			}
			if ((idx=query.indexOf( SCHEMAPOSITION ))!=-1) {
				StringBuffer 	buffer	= new StringBuffer( );
				buffer.append(query.substring(0,idx));
				buffer.append(schema);
				buffer.append(query.substring( idx + SCHEMAPOSITION.length( )));
				ret = buffer.toString( );
			}
			else {
				ret = query;
			}		
		}
		else {
			throw new IllegalArgumentException("The parameters can't be null");	
		}
		return ret;
	}
	/**
	 * Set the flag for enabling or disabling the history only mode
	 * @param enableHistoryOnlyMode
	 */
	public void setHistoryOnlyModeEnabled( boolean enableHistoryOnlyMode) {
		m_historyOnlyMode = enableHistoryOnlyMode;
	}
	/**
	 * Is the history only mode enabled?
	 * @return true if the history only mode is enabled
	 */
	public boolean isHistoryOnlyModeEnabled() {
		return m_historyOnlyMode;
	}

	/**
	 * Returns the time of a history entry that a counter's delta was taken from. In history only mode each category reads
	 * its own two latest entries, so they are those of the counter's category; without both, the latest and stored times.
	 * @param counterName the field name of the counter
	 * @param historyIndex 0 for the latest entry, 1 for the previous one
	 * @return the timestamp or null if there is none
	 */
	public Timestamp getHistoryTimestamp( String counterName, int historyIndex ) {
		MetaInfoContainer.Entry entry = m_metaContainer.getEntry(counterName);
		MetaInfoContainer.HirarchyNode node = (entry != null) ? m_metaContainer.getHirarchyNode(entry.getTableName( )) : null;
		if (node != null && m_historyTimes[0] != null && m_historyTimes[1] != null
				&& m_historyTimes[0].get(node.getCategory( )) != null && m_historyTimes[1].get(node.getCategory( )) != null) {
			return (Timestamp)m_historyTimes[historyIndex].get(node.getCategory( ));
		}
		TSCounter time = (historyIndex == 0) ? m_latestTime : m_storedTime;
		return (time != null) ? (Timestamp)time.getValue( ) : null;
	}
 
	/**
	* Retrieves the latest index from HISTORYTOC table
	* @param c the connection to use
	* @param cat the category
	* @param schema the schema of the HISTORYTOC table
	* @param index, which index to retrieve (0..1)
	* @return the timestamp or null if there is none
	* @throws SQLException
	*/
	private Timestamp getLatestIndexTimestampsForCategory( Connection c, String cat, String schema, int index ) throws SQLException {
		// Index 0 is the latest TOC entry of the category and 1 the one before it. The assert runs
		// only when assertions are enabled.
		assert (index>=0 && index<2);

		PreparedStatement ps = null;
        ResultSet rs = null;  
        
        try {
            String sql = setSchemaName( SQL_GET_HISTORY_TOC, schema ); 
            m_toolBox.trace(ToolBox.DETAILED, "Reading latest historytoc timestamps, SQL: " + sql + ", category: " + cat);     
            ps = c.prepareStatement( sql );
            ps.setString( 1, cat );
            rs = ps.executeQuery();
			Timestamp [] ts = new Timestamp[2];
			boolean hasNext = true;
			for (int i = 0; i < ts.length; i++)
			{
				// next() is not called again once it has returned false. Missing entries stay
				// null, so index 1 yields null when only one snapshot exists.
				if (hasNext)
					hasNext = rs.next();
				
				if (hasNext)
					ts[i] = rs.getTimestamp(1);
				else
					ts[i] = null;
			}
			m_toolBox.trace( ToolBox.DETAILED, "Found timestamps, SQL: " + ts[0] + ", " + ts[1] + ", requested: " + index + " = " + ts[index] );     
			return ts[index];
        } finally {
            JDBCUtilities.closeSQLObjectSafely( rs );
            JDBCUtilities.closeSQLObjectSafely( ps );
        }
	}


	/**
	 * Parses an Timestamp string and converts it to it's timestamp representation.
	 * The digit groups are read as year, month, day, hour, minute, second and fraction.
	 * @param str the timestamp string
	 * @return the converted Timestamp
	 */
	private Timestamp parseTimestampString( String str ) {
		// The calendar starts at the current time. Every field except milliseconds is overwritten
		// below, and milliseconds are zeroed because the fraction goes into the nanos.
		Calendar 		cal    = new GregorianCalendar( );
		int      		state  = 0;
		StringBuffer	buffer = new StringBuffer( );
		Timestamp		ret	   = null;
		
		// The loop runs one position past the end with a blank, so the last digit group is flushed
		// too.
		for (int pos = 0; pos <= str.length( ); pos++) {
			char c=' ';
			if (pos<str.length()) {
				c=str.charAt(pos);
			}
			if (Character.isDigit(c)) {
				buffer.append(c);
			}
			else {
				if (buffer.length( ) > 0) {
					// Digit groups come in the order year, month, day, hour, minute, second and
					// fraction, as in "YYYY-MM-DD-hh.mm.ss.ffffff", and any non-digit separates
					// them. Without a seventh group the result is null.
					switch (state) {
						case 0:
							cal.set(Calendar.YEAR, Integer.parseInt(buffer.toString( )));
							break;
						case 1:
							// Calendar months start at 0.
							cal.set(Calendar.MONTH, Integer.parseInt(buffer.toString( )) - 1);
							break;
						case 2:
							cal.set(Calendar.DATE, Integer.parseInt(buffer.toString( )));
							break;
						case 3:
							cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(buffer.toString( )));
							break;
						case 4:
							cal.set(Calendar.MINUTE, Integer.parseInt(buffer.toString( )));
							break;
						case 5:
							cal.set(Calendar.SECOND, Integer.parseInt(buffer.toString( )));
							break;
						case 6:
							cal.set(Calendar.MILLISECOND, 0);
							ret = new Timestamp(cal.getTime( ).getTime( ));
							// A fraction of "123" becomes 123000000 nanoseconds, which is 123 ms.
							// "123456" becomes 123456000.
							while( buffer.length( ) < 9 ) {	/* pad the fraction to nanoseconds */
								buffer.append('0');
							}
							ret.setNanos(Integer.parseInt(buffer.toString( )));
							break;
					}
					buffer.setLength(0);
					state++;
				}
			}
		}
		return ret;
	}

	/**
	 * This method is used to calculate the difference between the stored dataset (starttime) and the latest set (endtime).
	 * As both parameters resemble a set of HashMaps, we iterate the latest table based in parallel to stored versus
	 * delta table.
	 * @param stored the data as it was the first time or some other time used
	 * @param latest the latest data received from the table
	 * @return the calculated delta datasets found in both objects
	 */
	private HashMap calculateDeltas( HashMap stored, HashMap latest ) {
		HashMap ret = new HashMap( );
		for (Iterator i = latest.keySet( ).iterator( ); i.hasNext( );) {
			String identifier = (String)i.next( );
			ArrayList latestList = (ArrayList)latest.get(identifier);
			ArrayList storedList = (ArrayList)stored.get(identifier);
			ArrayList diffList   = new ArrayList( );
			
			ret.put(identifier, diffList);
			/* Phase 1: without stored data the latest data is used */
			if (storedList != null) {
				// This clone is needed because findDeltaMatch nulls out the rows it uses. Without
				// the copy, m_storedBuffer itself would lose rows for later VIEW_STORED or delta
				// calls.
				storedList = (ArrayList)storedList.clone( );
				
				/* Phase 2: Process the now deltas */
				for (int idx = 0; idx < latestList.size( ); idx++) {
					CounterTable	 latestTable = (CounterTable)latestList.get(idx);
					CounterTable	 storedTable = findDeltaMatch(identifier, latestTable, idx, storedList);
					/* matching stored row found, so build delta */
					if( null != storedTable ) {
						CounterTable resultTable = new CounterTable(latestTable.getLatestTimestamp( ), latestTable.getStoredTimestamp( ));
						for (Iterator lti = latestTable.iterator( ); lti.hasNext( );) {
							Counter  latestCounter = (Counter)lti.next( );
							MetaInfoContainer.Entry   entry = m_metaContainer.getEntry(latestCounter.getName( ));

							/* First Case: Simply Copy the marked invlalid Counters from the latest count */
						 	if( !latestCounter.hasValue( ) ) {
								resultTable.setCounter(latestCounter);
							} else {	// with value in hand
								
								// Only counters whose meta entry is delta-capable are
								// subtracted. All other counters are copied from the latest
								// row.
								if (entry != null && entry.isDeltaCapable( )) {
									/* Assemble from stored data */
									Counter storedCounter = storedTable.getCounterWithName(latestCounter.getName( ));
									
									if( null != storedCounter ) {

										Counter res = null; // the delta counter
										if( !storedCounter.hasValue()) 
										{
											resultTable.setCounter( storedCounter );
										}

										switch( latestCounter.getType())
										{
											// types without delta calculation
											default:
												break;
											case Counter.INT: /* int */
											{	
												// For example, latest 120 and stored 100 give 20.
												// Latest 5 against stored 100 gives -95, which is
												// turned into an invalid 0 below.
												int iv = (((IntCounter)latestCounter).getValue( ) - ((IntCounter)storedCounter).getValue( ));
												if( iv < 0 ) {
													// a negative delta (e.g. after a reset) is marked as invalid zero value
													res= new IntCounter(latestCounter.getName(), false,0);
												} else {
													res=new IntCounter(latestCounter, iv);
												}
												break;
											}
											case Counter.TIME: /* time */
											case Counter.DATE: /* timestamp */
											{
												long vLatest = ((TSCounter)latestCounter).getValue().getTime();
												long vStored = ((TSCounter)storedCounter).getValue().getTime();
												long diff   = (vLatest - vStored);
												if (diff  < 0L ) {
													// data reset occurred
													res = new TSCounter(latestCounter.getName(),false,5 == latestCounter.getType() ? new Timestamp(0) : new Time(0));
												} else {
													// A time delta is kept as a duration from the epoch,
													// so two values 1500 ms apart yield new
													// Timestamp(1500) or new Time(1500).
													res=new TSCounter(latestCounter,5 == latestCounter.getType()?new Timestamp(diff):new Time(diff));
												}											
												break;
											}
											case Counter.LONG: /* long */
											{
												long lv = (((LongCounter)latestCounter).getValue( ) - ((LongCounter)storedCounter).getValue( ));
													
												if( lv < 0L ) {	
													// data reset occurred
													res= new LongCounter(latestCounter.getName(),false, 0);
												} else {
													res=new LongCounter(latestCounter, lv);
												}
												break;
											}
											case Counter.DECIMAL: /* decimal */
											{
												double dv = (((DecimalCounter)latestCounter).getValue( ) - ((DecimalCounter)storedCounter).getValue( ));														
												if( dv  < 0.0 ) {
													// data reset occurred
													res = new DecimalCounter(latestCounter.getName(),false, 0.0);
												} else {
													res=new DecimalCounter(latestCounter, dv);
												}											
												break;
											} 
										}
										
										if( !storedCounter.hasValue())
										{
											resultTable.setCounter( storedCounter );
										}
										else if( null != res )
										{
											resultTable.setCounter(res);
										}
										else
										{
											resultTable.setCounter(latestCounter);
										}
									} else {
										/* no stored counter, so the latest one is used */
										resultTable.setCounter(latestCounter);
									}
								} else {
									// counters without delta capability are copied
									resultTable.setCounter(latestCounter);
								}
							}
						}
						diffList.add(resultTable);
					} else {

						/* no fitting counters found, simply use latest */
						diffList.add(latestTable);
						
					}
				}
			}
			else {
				/* there were no stored values, therefore we simply use the latest set */
				ret.put(identifier, latestList);
			}
		}
		return ret;
	}

	/**
	 * This method is needed to find matching primary key rows for the
	 * calculation of delta values.
	 * If the given table contains primary key columns the appropriate counters
	 * of the source fragment specified are searched within the pool and returned.
	 * The matching data is then removed from the pool's list to avoid reuse.
	 * This algorithm tries to get the row from the same index first. Only if
	 * that row does not match, the search operation iterates over all rows
	 * until success.<br>
	 * If the given table contains no key columns simply the row with the same index
	 * will be returned.
	 * @param tableName the name of the table on which to work
	 * @param cmpSource the row containing the key counters to find in pool
	 * @param sourceIndex the index of the source row (used for optimization)
	 * @param pool the values in the pool which may contain counters matching cmpRow
	 * @return the matching row (removed from pool and thus from tablelist) 
	 *          or null if there was no match
	 */
	private CounterTable findDeltaMatch( String tableName, CounterTable cmpSource, int sourceIndex, ArrayList pool ) {
		ArrayList primKeys=m_metaContainer.getPrimaryKeysOfTable(tableName);
		CounterTable ret=null;
		
		// With key columns, the row at the same index is tried first and then the rest are
		// scanned. A source row carrying none of the key counters gets null, and calculateDeltas
		// then uses the latest row as it is.
		if (primKeys.size( )>0) {
			/* Get primary key counters from source table row */
			Counter [] sourceCounters = new Counter[primKeys.size()];
			int sourceAmount          = 0;
			for (int i=0;i<primKeys.size();i++) {
				MetaInfoContainer.Entry entry=(MetaInfoContainer.Entry)primKeys.get(i);
				Counter c=cmpSource.getCounterWithName(entry.getFieldName( ));
				if( null != c ) {
					sourceCounters[sourceAmount++]=c;
				}
			}
			/* Now search for a match... */
			if ( sourceAmount > 0 ) { /* at least one key counter found in the source */
				if (pool.size( )>sourceIndex) {
					CounterTable 	toCheck = (CounterTable)pool.get( sourceIndex );
					/* Test if the found row matches the source if so, we use it */
					if( null != toCheck && isPrimaryKeyMatch( toCheck, sourceCounters, sourceAmount ) ) {
						// Matched rows are set to null rather than removed, so every remaining row
						// keeps its index and the same-index guess stays aligned with the latest
						// list. The pool is the clone made in calculateDeltas.
						pool.set( sourceIndex, null );
						ret=toCheck;
					}
				}
				if (ret==null) {
					/* Use normal operation to scan everything */
					for( int i = 0; i < pool.size( ); i++) {
						if( i != sourceIndex ) {
							CounterTable toCheck = (CounterTable)pool.get(i);
							if( null != toCheck ) {
								if( isPrimaryKeyMatch(toCheck, sourceCounters, sourceAmount)) {
									pool.set(i, null);
									ret=toCheck;
									break;
								}
							}
						}
					}
				}
			}
		} else {
			/* No key columns, so simply take from the index as a next */
			if (pool.size( )>sourceIndex) { 
				ret=(CounterTable)pool.get(sourceIndex);
				pool.set(sourceIndex,null);
			}
		}
		return ret;
	}

	/**
	 * This is a helper method that controls if the counters within
	 * the given fragment match the ones in the toCheck CounterTable.
	 * @param toCheck the CounterTable to check if it matches
	 * @param sourceCounters a fragment of counters to look for
	 * @param sourceAmount the amount of counters that are true
	 * @return true - equal counters could be found in toCheck
	 */
	private boolean isPrimaryKeyMatch( CounterTable toCheck, Counter [] sourceCounters, int sourceAmount ) {
		boolean ret=true;
		if (toCheck!=null && sourceCounters!=null) {
			for (int i=0;i<sourceAmount;i++) {
				Counter cmpSourceCounter = sourceCounters[i];
				Counter checkCounter=toCheck.getCounterWithName(cmpSourceCounter.getName( ));
				// A key counter without a value never matches, so rows with invalid keys are never
				// paired.
				if( null == checkCounter ||	/* missing key counter */
					!checkCounter.hasValue() || // key counters must have a value
					!cmpSourceCounter.hasValue())
				{
					ret=false;
					break;
				}
				if (checkCounter.compareTo(cmpSourceCounter)!=0) {
					/* There was a Counter that does not match so this row goes out */
					ret=false;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Finds an index to the CounterTable in given bunch (ArrayList of CounterTables)
	 * which matches the given compareData CounterTable and it's counter map.
	 * The map consists of pairs where the key is the name of the counter in
	 * compareData and the value the name of the counter in the CounterTable to compare.
	 * Compare can be done equal only.
	 * @param bunch the list of CounterTables containing the relevant data
	 * @param compareData the data thath has to be found
	 * @param mapping the map which leads from one table to the other
	 * @return the index of the matching CounterTable or -1 
	 */
	public static int findMatchingCounterTable( ArrayList bunch, CounterTable compareData, HashMap mapping ) {
		int ret = -1;
		
		Counter [] toCheck = new Counter[mapping.size( )];
		int pos = 0;
		// mapping keys name counters in compareData, and its values name counters in the bunch
		// rows. Both loops walk the key set of the same unmodified map, so toCheck[pos] lines up
		// with each key.
		for (Iterator i = mapping.keySet( ).iterator( ); i.hasNext( );) {
			toCheck[pos++] = compareData.getCounterWithName((String)i.next( ));
		}
		
		for (int i = 0; i < bunch.size( ); i++) {
			CounterTable ct = (CounterTable)bunch.get(i);
			boolean match=true;
			pos=0;
			for (Iterator k = mapping.keySet( ).iterator( ); k.hasNext( );) {
				String cmpName=(String)mapping.get(k.next( ));
				Counter cmpCounter=ct.getCounterWithName(cmpName);
				// A counter missing on one side still matches when the other side has no value,
				// but missing on both sides is a mismatch. With an empty mapping, the first row
				// matches.
				if (cmpCounter!=null && toCheck[pos]!=null) {
					if (cmpCounter.compareTo(toCheck[pos++])!=0) {
						match=false;
						break;
					}
				}
				else if (cmpCounter==null && toCheck[pos]!=null) {
					if (toCheck[pos++].hasValue( )) {
						match=false;
						break;
					}
				}
				else if (cmpCounter!=null && toCheck[pos++]==null) {
					if (cmpCounter.hasValue( )) {
						match=false;
						break;
					}
				}
				else {
					match=false;
					break;
				}
			}
			if (match) {
				ret=i;
				break;
			}
		}
		return ret;
	}
}
