/*
 * Builds the FROM table list and the WHERE join condition for a set of report tables within one
 * report domain by treating the domain's tables as a weighted graph. Each domain has three
 * parallel structures indexed alike: a table-name array, a symmetric weight matrix where INFINITY
 * means no direct join, and an upper-triangular matrix of SQL join predicates. getJoinCondition
 * links the requested tables with Dijkstra paths from shortestPathRouting.
 * updateGraphConnectionSet records each traversed edge as a GraphConnection, and the predicates of
 * those edges are then concatenated with AND. Callers get the single instance through getInstance.
 */
package com.ibm.db2pm.pwh.uwo.roa.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Factory class for creating the WHERE clauses for a join
 */
public class JoinConditionFactory
{
	
	/**
	 * class variable, there should be only one Factory for Database access
	 */
	private static JoinConditionFactory instance = null;
	
	/**
	 * COPYRIGHT statement
	 */
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + "5724-F89" + "\n" + "5724-F90" + "\n"
			+ "5655-J49" + "\n" +
			"5655-J50" + "\n" +
			"5697-H82" + "\n" +
			"\n" +
			"(C) Copyright IBM Corp. 1985, 2009." + "\n";

	/**
	 * Report domain selectors accepted by getJoinCondition; any other byte value makes it throw
	 * IllegalArgumentException.
	 */
	public static final byte REPORT_DOMAIN_BP_MP = 0;
	public static final byte REPORT_DOMAIN_DB_MP = 1;
	public static final byte REPORT_DOMAIN_SQLACT_MP = 2;
	
	/**
	 * The position of a table name is its node index in the matching MODEL_ and JOINS_ matrices,
	 * so reordering one array requires reordering the other two.
	 */
	private static String[] TABLES_DOMAIN_DB_MP = 
		{
			"DBASE"
		};
	
	private static String[] TABLES_DOMAIN_BP_MP = 
		{
			"BUFFERPOOL", 
			"TABLESPACE", 
			"TABLE"
		};

	private static String[] TABLES_DOMAIN_SQLACT_MP = 
		{
			"EVM_HEADER",
			"EVM_CONNECTION_HEADER",
			"EVM_STMT_OPERATIONS",
			"EVM_STMT_IDENTIFIER",
			"EVM_STMT_SUMMARY",
			"EVM_STMT_TEXTS",
			"EVM_STMT_SUBSECTIONS"
		};

	/*
	 * edge weights between the report tables of a domain, INFINITY means that
	 * there is no direct join between the two tables
	 */
	private static short INFINITY = Short.MAX_VALUE;
	/**
	 * Indexes are BUFFERPOOL 0, TABLESPACE 1, TABLE 2, which form a chain with no direct
	 * BUFFERPOOL-TABLE edge. Joining those two therefore routes through TABLESPACE and adds it to
	 * the FROM list.
	 */
	private static short[][] MODEL_DOMAIN_BP_MP =
		{
			{ 0,  2, INFINITY},
			{ 2,  0, 2},
			{ INFINITY,  2, 0}
		};
	
	/**
	 * EVM_STMT_OPERATIONS at index 2 is the hub linked to indexes 1, 3, 4, 5 and 6. Its weight 1
	 * toward EVM_STMT_TEXTS makes the direct operations-texts join (1) cheaper than going through
	 * EVM_STMT_SUMMARY (2 + 2).
	 */
	private static short[][] MODEL_DOMAIN_SQLACT_MP =
	{
		{ 0,  2,	INFINITY,  	INFINITY,  	INFINITY, 	INFINITY, 	INFINITY},
		{ 2,  0,	2, 			INFINITY,  	INFINITY, 	INFINITY, 	INFINITY},
		{ INFINITY,  2, 	0, 	1,  		2, 			1,			 2},
		{ INFINITY, INFINITY,  1, 	0,  		INFINITY, 	INFINITY, 	INFINITY},
		{ INFINITY, INFINITY,  2, 	INFINITY,  	0, 			2 ,			 INFINITY},
		{ INFINITY, INFINITY,  1, 	INFINITY,  	2, 			0,			 INFINITY},
		{ INFINITY, INFINITY,  2, 	INFINITY,  	INFINITY, 	INFINITY, 	0}
	};
	
	/**
	 * A single DBASE node can never give two distinct domain tables, so getJoinCondition always
	 * takes its pass-through branch for this domain.
	 */
	private static short[][] MODEL_DOMAIN_DB_MP =
	{
		{ 0 }
	};
	
	private static String BUFFERPOOL_join_TABLESPACE =
		"bufferpool.interval_from = tablespace.interval_from AND bufferpool.interval_to = tablespace.interval_to AND bufferpool.db_name = tablespace.db_name AND bufferpool.member_id = tablespace.member_id AND bufferpool.bufferpool_id = tablespace.tablespace_cur_pool_id";
	
	private static String TABLESPACE_join_TABLE =
		"tablespace.interval_from = table.interval_from AND tablespace.interval_to = table.interval_to AND tablespace.db_name = table.db_name AND tablespace.member_id = table.member_id AND tablespace.tablespace_id = table.tablespace_id";
	
	/**
	 * Predicates sit only above the diagonal at [smaller index][larger index], which is the order
	 * GraphConnection stores; empty strings mark pairs without an edge.
	 */
	private static String[][] JOINS_DOMAIN_BP_MP = 
	{
		{ "", BUFFERPOOL_join_TABLESPACE, "" },
		{ "", "", TABLESPACE_join_TABLE },
		{ "", "", "" }
	};
	
	private static String EVM_HEADER_join_EVM_CONNECTION_HEADER = 
		"evm_header.ll_id = evm_connection_header.ll_id";
	private static String EVM_CONNECTION_HEADER_join_EVM_STATEMENT_OPERATIONS =
		"evm_connection_header.ll_id = evm_stmt_operations.ll_id  AND evm_connection_header.node_number = evm_stmt_operations.node_number AND evm_connection_header.agent_id = evm_stmt_operations.agent_id AND evm_connection_header.appl_id = evm_stmt_operations.appl_id";
	private static String EVM_STMT_OPERATIONS_join_EVM_STMT_IDENTIFIER = 
		"evm_stmt_operations.ll_id = evm_stmt_identifier.ll_id AND evm_stmt_operations.stmt_id = evm_stmt_identifier.stmt_id";
	private static String EVM_STMT_OPERATIONS_join_EVM_STMT_SUMMARY = 
		"evm_stmt_operations.ll_id = evm_stmt_summary.ll_id AND evm_stmt_operations.node_number = evm_stmt_summary.node_number AND evm_stmt_operations.agent_id = evm_stmt_summary.agent_id AND evm_stmt_operations.appl_id = evm_stmt_summary.appl_id AND evm_stmt_operations.stmt_id = evm_stmt_summary.stmt_id AND evm_stmt_operations.stmt_text_id = evm_stmt_summary.stmt_text_id";
	private static String EVM_STMT_OPERATIONS_join_EVM_STMT_TEXTS = 
		"evm_stmt_operations.ll_id = evm_stmt_texts.ll_id AND evm_stmt_operations.stmt_text_id = evm_stmt_texts.stmt_text_id";
	private static String EVM_STMT_OPERATIONS_join_EVM_STMT_SUBSECTIONS =
		// partition number is node in operations
		"evm_stmt_operations.ll_id = evm_stmt_subsections.ll_id AND evm_stmt_operations.agent_id = evm_stmt_subsections.agent_id AND evm_stmt_operations.appl_id = evm_stmt_subsections.appl_id AND evm_stmt_operations.node_number = evm_stmt_subsections.partition_number AND evm_stmt_operations.sql_req_id = evm_stmt_subsections.sql_req_id";
	
	private static String EVM_STMT_SUMMARY_join_EVM_STMT_TEXTS =
		"evm_stmt_summary.ll_id = evm_stmt_texts.ll_id AND evm_stmt_summary.stmt_text_id = evm_stmt_texts.stmt_text_id";
	
	private static String[][] JOINS_DOMAIN_SQLACT_MP = 
		{
			{ "", EVM_HEADER_join_EVM_CONNECTION_HEADER, "", "", "", "", ""},
			{ "", "", EVM_CONNECTION_HEADER_join_EVM_STATEMENT_OPERATIONS, "", "", "", ""},
			{ "", "", "", EVM_STMT_OPERATIONS_join_EVM_STMT_IDENTIFIER, EVM_STMT_OPERATIONS_join_EVM_STMT_SUMMARY, 
				EVM_STMT_OPERATIONS_join_EVM_STMT_TEXTS, EVM_STMT_OPERATIONS_join_EVM_STMT_SUBSECTIONS},
			{ "", "", "", "", "", "", "" },
			{ "", "", "", "", "", EVM_STMT_SUMMARY_join_EVM_STMT_TEXTS, "" },
			{ "", "", "", "", "", "", "" },
			{ "", "", "", "", "", "", "" }
		};
	
	private static String[][] JOINS_DOMAIN_DB_MP = 
		{
			{""}
		};
	
	
	/**
	 * Undirected edge between two node indexes, normalized so idx1 is less than idx2; equals
	 * compares the normalized pair, so (5, 2) equals (2, 5).
	 */
	private class GraphConnection
	{
		private short idx1 = -1;
		private short idx2 = -1;
		/**
		 * Constructor, stores the smaller index first.
		 * 
		 * @param idx1
		 * @param idx2
		 */
		public GraphConnection(short idx1, short idx2)
		{
			this.idx1 = (short)Math.min(idx1, idx2);
			this.idx2 = (short)Math.max(idx1, idx2);

			// The check uses the raw arguments; a self-loop has no join predicate and is rejected.
			if (idx1 == idx2)
			{
				throw new IllegalArgumentException("JoinConditionFactory.GraphConnection.GraphConnection(): node indexes not unique");
			}
		}
		/**
		 * return true if both nested indices are equal
		 */
		public boolean equals(Object compareValue)
		{
			if (compareValue instanceof GraphConnection)
			{
				GraphConnection anotherGraphConnection = (GraphConnection)compareValue;
				
				if (anotherGraphConnection.idx1 == this.idx1 && anotherGraphConnection.idx2 == this.idx2)
				{
					return true;
				}
				return false;
			} 
			else
			{
				return false;
			}
		}
		/**
		 * @return - returns the index
		 */
		public short getIdx1()
		{
			return idx1;
		}
		/**
		 * @return - returns the index
		 */
		public short getIdx2()
		{
			return idx2;
		}
	};
	
	/**
	 * Constructor for JoinConditionFactory
	 */
	private JoinConditionFactory()
	{
		super();
	}

	/**
	 * Access method for the one and only instance
	 * return - the one and only instance
	 */
	public synchronized static JoinConditionFactory getInstance()
	{
		// Lazy creation; because the method is synchronized, concurrent first calls cannot create
		// two instances.
		if (instance == null)
		{
			instance = new JoinConditionFactory();
		}
		return instance;
	}
	

	/**
	 * Builds the table list and the join condition for the given tables.
	 * 
	 * @param reportDomain
	 * @param tablesToJoin
	 * @return - the table list and the join condition
	 */
	public synchronized Object[] getJoinCondition(byte reportDomain, Vector tablesToJoin)
	{
		// Returns a two-element array: element 0 is a Vector of table names for the FROM list,
		// element 1 the AND-joined predicate String. tablesToJoin must be non-null and hold only
		// Strings, since each element is cast.
		String[] reportTables = (String[])null;
		short[][] joinWeight = (short[][])null;
		String[][] joinClause = (String[][])null;
		Object[] theJoinCondition = new Object[2];
		
		// An unmatched domain leaves all three references null, which leads to the exception at
		// the end.
		switch (reportDomain)
		{
			case REPORT_DOMAIN_BP_MP:
			{
				reportTables = TABLES_DOMAIN_BP_MP;
				joinWeight = MODEL_DOMAIN_BP_MP;
				joinClause = JOINS_DOMAIN_BP_MP;
				break;
			}
			
			case REPORT_DOMAIN_DB_MP:
			{
				reportTables = TABLES_DOMAIN_DB_MP;
				joinWeight = MODEL_DOMAIN_DB_MP;
				joinClause = JOINS_DOMAIN_DB_MP;
				break;
			}

			case REPORT_DOMAIN_SQLACT_MP:
			{
				reportTables = TABLES_DOMAIN_SQLACT_MP;
				joinWeight = MODEL_DOMAIN_SQLACT_MP;
				joinClause = JOINS_DOMAIN_SQLACT_MP;
				break;
			}
		}

		
		if (reportTables != null && joinWeight != null && joinClause != null)
		{
			HashSet reportTableSet = null;
			HashMap reportTableIndex = null;
			
			reportTableSet = new HashSet(reportTables.length);
			reportTableIndex = new HashMap(reportTables.length);
			
			for (int i = 0; i < reportTables.length; ++i)
			{
				reportTableSet.add(reportTables[i]);
				reportTableIndex.put(reportTables[i], new Short((short)i));
			}
			
			// Names belonging to this domain become graph nodes; all other names are passed to the
			// FROM list with no predicate. The set also drops duplicate domain table names.
			HashSet joinTableSet = new HashSet(reportTables.length);
			Vector bulkJoinTableVector = new Vector(reportTables.length);
			for (Iterator iter = tablesToJoin.iterator(); iter.hasNext();)
			{
				String table = (String) iter.next();
				if (reportTableSet.contains(table) == true)
				{
					// For Shortest Path Routing only the reporttables are of interest 
					joinTableSet.add(table);
				}
				else
				{
					bulkJoinTableVector.add(table);
				}
			}
			
			
			// Array order comes from the HashSet, not from tablesToJoin, so the two tables that
			// seed the first path are not chosen by the caller's order.
			Object[] joinTable = joinTableSet.toArray();
			// test if there is something to join at all
			if (joinTable.length > 1)
			{

				HashSet nodesVisitedSet = new HashSet(reportTables.length);
				short startNodeIdx = -1;
				Short[] stopNodeIdx = {-1};
				
				HashSet graphConnectionSet = new HashSet(reportTables.length);
				
				startNodeIdx = ((Short)reportTableIndex.get(joinTable[0])).shortValue();
				stopNodeIdx[0] = ((Short)reportTableIndex.get(joinTable[1])).shortValue();
	
				Vector path = null;
				
				/*
				 * shortest path routing according to Dijkstra
				 */
				path = shortestPathRouting(startNodeIdx, stopNodeIdx, joinWeight);
			
				// update the graph connections
				updateGraphConnectionSet(graphConnectionSet, path);
				// Example in the SQL activity domain with EVM_HEADER (0) and EVM_STMT_TEXTS (5):
				// the path [0, 1, 2, 5] of weight 2 + 2 + 1 = 5 beats [0, 1, 2, 4, 5] of weight 8,
				// so EVM_CONNECTION_HEADER and EVM_STMT_OPERATIONS join the visited set as
				// connecting tables.
				nodesVisitedSet.addAll(path);
					
				for (int i = 2; i < joinTable.length; ++i)
				{
					startNodeIdx = ((Short)reportTableIndex.get(joinTable[i])).shortValue();
					// A table already on an earlier path needs no new edge. Otherwise every
					// visited node is a candidate stop, and the new path reaches the one with the
					// fewest hops, growing the tree by one branch.
					if (!nodesVisitedSet.contains(reportTableIndex.get(joinTable[i])))
					{
						stopNodeIdx = new Short[nodesVisitedSet.size()];
						int sni = 0;
						for (Iterator iter = nodesVisitedSet.iterator(); iter.hasNext(); sni++)
						{
							Short nodeIdx = (Short)iter.next();
							stopNodeIdx[sni] = nodeIdx;
						}
						path = shortestPathRouting(startNodeIdx, stopNodeIdx, joinWeight);

						// update the graph connections
						updateGraphConnectionSet(graphConnectionSet, path);
						nodesVisitedSet.addAll(path);
					}
				}
				
				
				// Every visited node becomes a FROM table, including intermediate tables picked up
				// by routing, followed by the non-domain tables; node order follows HashSet
				// iteration.
				Vector fromTableListVector =  new Vector(nodesVisitedSet.size() + bulkJoinTableVector.size());
				for (Iterator iter = nodesVisitedSet.iterator(); iter.hasNext();)
				{
					Short tableIdx = (Short)iter.next();
					fromTableListVector.add(reportTables[tableIdx.shortValue()]);
				}
				fromTableListVector.addAll(bulkJoinTableVector);

				StringBuffer joinCondition = new StringBuffer("");
				Object[] conditions = graphConnectionSet.toArray();
				if (conditions.length != 0)
				{
					short idx1 = -1;
					short idx2 = -1;
					
					idx1 = ((GraphConnection)conditions[0]).getIdx1();
					idx2 = ((GraphConnection)conditions[0]).getIdx2();
					// The first predicate is written bare and each further one is prefixed with "
					// AND ", so the result has no leading or trailing connective.
					joinCondition.append(joinClause[idx1][idx2]);
					
					for (int i = 1; i < conditions.length; ++i)
					{
						idx1 = ((GraphConnection)conditions[i]).getIdx1();
						idx2 = ((GraphConnection)conditions[i]).getIdx2();
						joinCondition.append(" AND " + joinClause[idx1][idx2]);
					}
				}
				
				// update for caller
				theJoinCondition[0] = fromTableListVector;
				theJoinCondition[1] = joinCondition.toString();
				
				nodesVisitedSet.clear();
				graphConnectionSet.clear();
			}
			else
			{
				// in this case the value from the query should be returned as they are
				theJoinCondition[0] = tablesToJoin;
				// With fewer than two distinct domain tables, the caller's own Vector is returned
				// as element 0 together with an empty condition.
				theJoinCondition[1] = "";
			}
			
			reportTableSet.clear();
			reportTableIndex.clear();
			joinTableSet.clear();
			bulkJoinTableVector.clear();
			return theJoinCondition;
		}
		else
		{
			throw new IllegalArgumentException("JoinConditionFactory.getJoinCondition(): illegal report domain " + reportDomain);
		}		
	}
	
	
	/** 
	 * Determines the shortest path from the start node to the nearest of the stop nodes.
	 * 
	 * @param start
	 * @param stop
	 * @param edgeWeight
	 * @return - the node indices of the path, beginning with the start node
	 */
	private Vector shortestPathRouting(short start, Short[] stop, short[][] edgeWeight)
	{
		// Dijkstra over the dense weight matrix: each round fixes the unprocessed node of lowest
		// distance and relaxes all others through it. pathToStartNode[i] holds the nodes from the
		// start to i, without the start itself.
		int nodeCount = edgeWeight.length;
		int[] distance = new int[nodeCount];
		boolean[] nodeProcessed = new boolean[nodeCount];
		short nodeProcessedCount = 0;
		Vector[] pathToStartNode = new Vector[nodeCount];

		for (int i = 0; i < nodeCount; ++i)
		{
			distance[i] = Integer.MAX_VALUE;
		}
		// start node
		distance[start] = 0;

		for (int i = 0; i < nodeCount; ++i)
		{
			pathToStartNode[i] = new Vector(nodeCount);
		}
		
		for (int i = 0; i < nodeCount; ++i)
		{
			nodeProcessed[i] = false;
		}

		while (nodeCount != nodeProcessedCount)
		{
			int nodeOfMinimumCost = -1;
			// A node is selected only once a real edge has lowered its distance below INFINITY,
			// because relaxing through an INFINITY weight leaves values at or above it. This
			// requires every node to be reachable from the start, which holds for the three domain
			// matrices.
			int minimumCost = INFINITY;
			
			// find the node that has minimum cost
			for (int i = 0; i < nodeCount; ++i)
			{
				if (distance[i] < minimumCost && nodeProcessed[i] == false)
				{
					minimumCost = distance[i];
					nodeOfMinimumCost = i;
				}
			}
			nodeProcessed[nodeOfMinimumCost] = true;
			++nodeProcessedCount;
			
			for (int j = 0; j < nodeCount; ++j)
			{
				if (nodeProcessed[j] == false)
				{
					// The int sum cannot overflow: only distances below INFINITY are selected, and
					// a weight is at most Short.MAX_VALUE. On improvement the predecessor's path
					// is copied, then extended by j.
					if (distance[j] > distance[nodeOfMinimumCost] + edgeWeight[nodeOfMinimumCost][j])
					{
						distance[j] = distance[nodeOfMinimumCost] + edgeWeight[nodeOfMinimumCost][j];
						pathToStartNode[j] = new Vector(pathToStartNode[nodeOfMinimumCost]);
						pathToStartNode[j].add(new Short((short)j));
					}
				}
			}
		}

		// Among the stop nodes, the one with the fewest hops wins, not the lowest weight, and ties
		// keep the earlier entry. The start node's own path is empty, so the start must not appear
		// among the stops; getJoinCondition only passes visited nodes, which excludes it.
		short shortestPathStopNode = stop[0];
		int shortestPathLength = pathToStartNode[shortestPathStopNode].size();
		for (int i = 1; i < stop.length; ++i)
		{
			short idx = stop[i];
			int size = pathToStartNode[idx].size();
			if (size < shortestPathLength)
			{
				shortestPathLength = size;
				shortestPathStopNode = idx;
			}
		}		
		// The start is prepended only now, so the returned path runs from start to stop and has at
		// least two nodes when the two differ.
		pathToStartNode[shortestPathStopNode].insertElementAt(new Short(start), 0);
		
		return pathToStartNode[shortestPathStopNode];
	}
	

	/**
	 * Adds a GraphConnection for each consecutive pair in the path; for example, [0, 1, 2, 5]
	 * gives (0, 1), (1, 2) and (2, 5). The path must hold at least two nodes, because the first
	 * pair is read before the loop.
	 */
	private void updateGraphConnectionSet(HashSet graphConnectionSet, Vector path)
	{
		short idx1 = -1;
		short idx2 = -1;
		
		int numberOfNodes = path.size();
		idx1 = ((Short)path.elementAt(0)).shortValue();
		idx2 = ((Short)path.elementAt(1)).shortValue();
		graphConnectionSet.add(new GraphConnection(idx1, idx2));
		for (int i = 1; i < numberOfNodes - 1; ++i)
		{
			idx1 = ((Short)path.elementAt(i)).shortValue();
			idx2 = ((Short)path.elementAt(i + 1)).shortValue();
			graphConnectionSet.add(new GraphConnection(idx1, idx2));
		}
	}

}
