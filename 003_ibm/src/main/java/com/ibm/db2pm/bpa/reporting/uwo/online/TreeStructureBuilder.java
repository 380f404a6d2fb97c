/*
 * Builds a Swing tree of buffer pool, table space and, optionally, table nodes for live
 * monitoring, from a parsed definition file and database query results. buildTreeStructure drives
 * everything in a fixed order: first the parameters, query helper, counter retriever and table
 * space map, then the static top levels, then the object nodes that come from queries. Object
 * leaves first get only a placeholder child. When the user expands one, the expansion listener
 * swaps the placeholder for a totals node and one node per counter column. Every insertion and
 * removal goes through the shared DefaultTreeModel, so the JTree is notified.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.utils.Node;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class builds up the tree structure for use in BPA live monitoring.
 * Lowest levels are added by lazy loading.
 */
public class TreeStructureBuilder {
	/**
	 * Root under which buildTopLevels hangs the two top branches.
	 */
	private DefaultMutableTreeNode insertionNode = null;
	private File definitionFile = null;
	/**
	 * Settings parsed from the definition file; every node gets a reference to it, so it must be
	 * loaded before any node is created.
	 */
	private HashMap parameters = null;
	private DefaultTreeModel treeModel = null;
	/**
	 * True only when the snapshot types parameter is exactly "BP,TS,T"; it decides whether table
	 * branches are built at all.
	 */
	private boolean tableDataRequested = false;
	private CounterNameRetriever counterNameRetriever = null;
	private JTree tree = null;
	/**
	 * Maps table space names (first query column) to IDs (second column); stays null when the
	 * query returns nothing, and is handed only to node type 7.
	 */
	HashMap hashMapTablespaceNameToID = null;
	private Subsystem subsystem = null;
	/**
	 * Branch nodes created in buildTopLevels and filled by addPartitions; the table branch stays
	 * null without table data.
	 */
	private DefaultMutableTreeNode bufferPoolDataPartitions= null, tableSpaceDataPartitions=null, tableDataPartitions = null;
	DefaultMutableTreeNode bufferPoolNames = null, tableSpaceNames = null, 
	tableSchemas = null, hierarchyBufferPools = null;
	private SQLForPwhTables sqlForPwhTables = null;
	private int whereClauseID = 0;
	private static byte SET_PARTITION = 1;
	private static byte SET_VIEWELEMENT_BP_NAME = 2;
	private static String VALUE_VIEWELEMENT_BP_NAME = "BP_NAME";
	private static byte SET_VIEWELEMENT_MEMBER_ID = 3;
	private static String VALUE_VIEWELEMENT_MEMBER_ID = "MEMBER_ID";
	/**
	 * Label of the placeholder child that marks a node whose counters are loaded on expansion.
	 */
	private static final String TO_BE_REPLACED = "-";
	private static final String EMPTY = "";
	/**
	 * As a partition filter parameter this value turns off per-partition filtering; as a node
	 * label it is replaced by localized text.
	 */
	private static final String GLOBALSNAPSHOT = "-2";
	/**
	 * Prefix of the SQL condition added per partition; the partition node's text completes it.
	 */
	private static final String EXTRA_PARTITION_FILTER = " AND MEMBER_ID=";
	
	
	
	/**
	 * Creates a new TreeStructureBuilder instance 
	 * @param tree (display panel)
	 * @param treeModel (holding the tree)
	 * @param insertionNode (insert nodes here)
	 * @param definitionFile
	 * @param subsystem
	 */
	public TreeStructureBuilder(JTree tree, DefaultTreeModel treeModel, DefaultMutableTreeNode insertionNode,
			File definitionFile, Subsystem subsystem){
		// Only stores references; nothing is built until buildTreeStructure runs.
		this.tree = tree;
		this.treeModel = treeModel;
		this.insertionNode = insertionNode;
		this.definitionFile = definitionFile;
		this.subsystem = subsystem;
	}
	
	/**
	 * Adds a tree expansion listener to the tree. 
	 */	
	private void addTreeExpansionListener(){
		tree.addTreeExpansionListener(new TreeExpansionListener(){
			
			/*
			 * (non-Javadoc)
			 * @see javax.swing.event.TreeExpansionListener#treeCollapsed(javax.swing.event.TreeExpansionEvent)
			 */
			public void treeCollapsed(TreeExpansionEvent treeExpansionEvent){}
			
			/*
			 * (non-Javadoc)
			 * @see javax.swing.event.TreeExpansionListener#treeExpanded(javax.swing.event.TreeExpansionEvent)
			 */
			public void treeExpanded(TreeExpansionEvent treeExpansionEvent){
				// Lazy loading: only the first child is inspected, because a pending node holds
				// the placeholder as its only child.
				if (treeExpansionEvent.getPath() != null ){
					Object lastElement = treeExpansionEvent.getPath().getLastPathComponent();
					if (lastElement != null && lastElement instanceof DefaultMutableTreeNode){
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) lastElement;
						int count = node.getChildCount();
						TreeNode treeNode = null;
						if (count > 0){
							treeNode = node.getChildAt(0);
							if (treeNode instanceof DefaultMutableTreeNode){
								DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode;
								Object userObject = child.getUserObject();
								// Assumes every child's user object is a Node.
								Node nodeInfo = (Node) userObject;
								if (nodeInfo.isDummyNode()){
									byte table = nodeInfo.getTable();
									byte nodeType = nodeInfo.getNodeType();
									// The placeholder is removed before the real children are
									// added; its stored table and node type select which counters
									// to load.
									treeModel.removeNodeFromParent(child);
									addCounterNames(node, table, nodeType, false);
								}
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Builds up the static part of the tree structure and sets a listener for lazy loading the counternames 
	 */	
	public void buildTreeStructure(){
		// Order matters: parameters feed the flag, the SQL helper and every node;
		// tableDataRequested must be set before buildTopLevels, and the table space map must exist
		// before type 7 nodes are built.
		parameters = DefinitionXMLHandler.convertDefinitionFiletoParameterHashMap(definitionFile);
		addTreeExpansionListener();
		initTableDataRequested();
		initSQLForPwhTables();
		initCounterNameRetriever();
		initHashMapTablespaceNameToID();
		buildTopLevels();
		addPartitions();
		addObjectNames();
		addHierarchy();
	}
	
	private void addHierarchy(){
		if (this.tableDataRequested){
			// The query yields three columns, and the labels put a "tablespaces" node under each
			// first-column value and a "tables" node under each second-column value, so a row (a,
			// b, c) becomes Buffer pools > a > Tablespaces > b > Tables > c; each c leaf gets a
			// type 7 placeholder.
			addCounterNames(addChildsToParent(hierarchyBufferPools , getColumnValueList(SQLForPwhTables.TABLE_TABLE, SQLForPwhTables.HIERARCHY_BP_TS_T)
					, new String[]{BpaNlsKeys.getString("NLS_TABLESPACES"), BpaNlsKeys.getString("NLS_TABLES")}), SQLForPwhTables.TABLE_TABLE, (byte)7 );	
		}else{
			// Two columns with a single label, so the leaves are second-column values under a
			// Tablespaces node, with node type 6.
			addCounterNames(addChildsToParent(hierarchyBufferPools , getColumnValueList(SQLForPwhTables.TABLE_TABLESPACE, SQLForPwhTables.HIERARCHY_BP_TS)
					, new String[]{BpaNlsKeys.getString("NLS_TABLESPACES")}), SQLForPwhTables.TABLE_TABLESPACE, (byte)6 );	
		}
	}
	
	private void initHashMapTablespaceNameToID(){
		// Two parallel columns are expected: names, then IDs.
		Vector[] mappings = getColumnValueList(SQLForPwhTables.TABLE_TABLESPACE, SQLForPwhTables.INIT_MAPPING_TS_NAME_TO_ID);
		if (mappings != null){
			hashMapTablespaceNameToID = new HashMap(20);
			int length = mappings[0].size();
			for (int i =0; i<length; i++){
				// A repeated name keeps the ID from its last row.
				hashMapTablespaceNameToID.put(mappings[0].get(i), mappings[1].get(i));
			}
		}else{
			return;
		}
	}
	
	/**
	 * With hideByDummy set, only a placeholder carrying table and node type is added; otherwise
	 * (on expansion) a totals node with icon 11 is added, followed by one counter node with icon 5
	 * per column entry.
	 */
	private void addCounterNames(DefaultMutableTreeNode entryPoint, byte table, byte nodeType, boolean hideByDummy){
		if (!hideByDummy){
			addNode(entryPoint, BpaNlsKeys.getString("NLS_TOTAL_VALUES"), false, 11, table, null, nodeType);
			MtColumnEntry mtce = null;
			byte column = counterNameRetriever.getStartIndex(table);
			mtce = counterNameRetriever.getMtColumnEntry(table, column);
			// Entries are read at consecutive indices from the start index; the first index
			// without an entry ends the list.
			while (mtce!=null){
				applyDummyNoding(
					addNode(entryPoint, BpaNlsKeys.getString(mtce.getFieldName()), false, 5, table, mtce, nodeType));	
				column++;
				mtce = counterNameRetriever.getMtColumnEntry(table, column);
			}
		}else{
			addNode(entryPoint, TreeStructureBuilder.TO_BE_REPLACED, false, 11, table, null, nodeType, true);
		}
	}

	/**
	 * A null array comes from a query with no rows and adds nothing.
	 */
	private void addCounterNames(DefaultMutableTreeNode[] entryPoints, byte table, byte nodeType){
		if (entryPoints != null){
			for (int i =0; i < entryPoints.length; i++){
				addCounterNames(entryPoints[i], table, nodeType, true);
			}
		}else{
			return;
		}
	}
	
	private void initCounterNameRetriever(){
		counterNameRetriever = new CounterNameRetriever(subsystem);
		counterNameRetriever.initialize();
	}
	
	private void addPartitions(){
		// Each buffer pool partition value becomes a child with a type 0 placeholder.
		addCounterNames(
				addChildsToParent(bufferPoolDataPartitions, getColumnValueList(SQLForPwhTables.TABLE_BUFFERPOOL, SQLForPwhTables.COLUMN_PARTITION), SET_PARTITION)
			, SQLForPwhTables.TABLE_BUFFERPOOL, (byte)0);
		// Each table space partition gets the object names for that partition (type 2); table
		// partitions work the same with type 4.
		addPartitionSpecificObjectNames(
				addChildsToParent(tableSpaceDataPartitions, getColumnValueList(SQLForPwhTables.TABLE_TABLESPACE, SQLForPwhTables.COLUMN_PARTITION), SET_PARTITION)
		, SQLForPwhTables.TABLE_TABLESPACE, (byte)2);
		if (tableDataRequested){
				addPartitionSpecificObjectNames(
					addChildsToParent(tableDataPartitions, getColumnValueList(SQLForPwhTables.TABLE_TABLE, SQLForPwhTables.COLUMN_PARTITION), SET_PARTITION)
				, SQLForPwhTables.TABLE_TABLE, (byte)4);
		}
	}
	
	private void addObjectNames(){
		// Name branches get node types 1, 3 and 5; these are not filtered by partition.
		addObjectNames(bufferPoolNames, SQLForPwhTables.TABLE_BUFFERPOOL, (byte)1);
		addObjectNames(tableSpaceNames, SQLForPwhTables.TABLE_TABLESPACE, (byte)3);
		if (tableDataRequested)
			addObjectNames(tableSchemas, SQLForPwhTables.TABLE_TABLE, (byte)5);
	}
	
	private void addObjectNames(DefaultMutableTreeNode entryPoint, byte table, byte nodeType){
		addObjectNames(entryPoint, table, nodeType, null);
	}
	
	private void addObjectNames(DefaultMutableTreeNode[] entryPoints, byte table, byte nodeType){
		addObjectNames(entryPoints, table, nodeType, null);
	}
	
	private void addObjectNames(DefaultMutableTreeNode entryPoint, byte table, byte nodeType, String extraFilter){
		// Name values become children of the entry point, each with a placeholder.
		addCounterNames(addChildsToParent(entryPoint, getColumnValueList(table, SQLForPwhTables.COLUMN_NAME, extraFilter))
				, table, nodeType);
	}
	
	private void addObjectNames(DefaultMutableTreeNode[] entryPoints, byte table, byte nodeType, String extraFilter){
		if (entryPoints != null){
			for (int i =0; i <entryPoints.length; i++){
				addObjectNames(entryPoints[i], table, nodeType, extraFilter);
			}
		}else{
			return;
		}
	}
	
	/**
	 * Adds object names that depend on a partition, e.g. table space names or table names
	 * @param entryPoints
	 * @param table
	 * @param nodeType
	 */
	private void addPartitionSpecificObjectNames(DefaultMutableTreeNode[] entryPoints, byte table, byte nodeType){
		Object partitions = parameters.get(DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[
													 DefinitionXMLHandler.INDEX_PARAMETER_KEY_PARTITION_FILTER
		]);
		// Only the exact value "-2" counts as global; null or any other value filters per
		// partition.
		boolean onlyGlobal = partitions != null && partitions.toString().equals(TreeStructureBuilder.GLOBALSNAPSHOT); 
		if (entryPoints != null){
			for (int i =0; i < entryPoints.length; i++){
				if (entryPoints[i] != null){
				if (!onlyGlobal)
					addObjectNames(entryPoints[i], table, nodeType, EXTRA_PARTITION_FILTER + entryPoints[i]);
				else
					addObjectNames(entryPoints[i], table, nodeType);
				}
			}
		}else{
			return;
		}
	}
	
	private Vector[] getObjectNames(int table){
		return getColumnValueList(table, SQLForPwhTables.COLUMN_NAME);
	}
	
	private void initSQLForPwhTables(){
		sqlForPwhTables = new SQLForPwhTables(parameters, subsystem);
	}
	
		

	private DefaultMutableTreeNode[] addChildsToParent(DefaultMutableTreeNode parent, Vector[] childStructure, byte commandID){
		return addChildsToParent(parent, childStructure, 1, null, commandID);
	}
	
	
	
	private DefaultMutableTreeNode[] addChildsToParent(DefaultMutableTreeNode parent, Vector[] childStructure, int iconForChilds){
		return addChildsToParent(parent, childStructure, iconForChilds, null, (byte)-1);
	}
	
	
	/**
	 * childStructure holds one Vector per column and one row per index; it returns the deepest
	 * node created for each row.
	 */
	private DefaultMutableTreeNode[] addChildsToParent(DefaultMutableTreeNode parent, Vector[] childStructure, int iconForChilds, String[] intermediateLabels, byte commandID){
		Vector allChildDefaultMutableTreeNodes = new Vector(20);
		// No rows: returns null.
		if (childStructure == null || childStructure[0] == null){
			return null;
		}
		// Every column is expected to have as many rows as the first.
		int size = childStructure[0].size();
		int columns = childStructure.length;
		String[] values = new String[columns];
		DefaultMutableTreeNode[] insertionPoints  = new DefaultMutableTreeNode[columns];
		for (int i = 0; i<size; i++){
			if (columns != 1){
				// The first row builds a full chain from the parent down to the last column.
				if (i==0){
					for (int z =0; z<columns; z++){
						values[z] = childStructure[z].get(i).toString();
						// With a label, the value node gets a label child, and the next column
						// hangs under that label node.
						if (intermediateLabels != null && intermediateLabels.length >=z+1 && intermediateLabels[z] != null){
							insertionPoints[z] = addNodeWithIntermediate(z == 0 ? parent : insertionPoints[z-1], 
								values[z], intermediateLabels[z]);
						}else{
							insertionPoints[z] = addNode(z == 0 ? parent : insertionPoints[z-1], values[z]);	
						}
						if (z== columns-1){
							allChildDefaultMutableTreeNodes.add(insertionPoints[z]);
						}
					}
				}else{
					for (int z =0; z<columns; z++){
						// On later rows the first differing column is found and the chain is
						// rebuilt from there; the updated values make the remaining columns
						// compare equal. Rows (A,X),(A,Y),(B,X) give A>X, A>Y, B>X. Rows must be
						// grouped by prefix, or a prefix that recurs gets a second node.
						if (!childStructure[z].get(i).toString().equals(values[z])){
							for (int j = z; j <columns; j++){
								values[j] = childStructure[j].get(i).toString();
								if (intermediateLabels != null && intermediateLabels.length >=j+1 && intermediateLabels[j] != null){
									insertionPoints[j] = addNodeWithIntermediate(j == 0 ? parent : insertionPoints[j-1], 
										values[j], intermediateLabels[j]);
								}else{
									insertionPoints[j] = addNode(j == 0 ? parent : insertionPoints[j-1], values[j]);										
								}
								if (j==columns-1){
									allChildDefaultMutableTreeNodes.add(insertionPoints[j]);
								}	
							}
						}
					}
				}
			}else{
				// A single column makes each row a direct child of parent.
				allChildDefaultMutableTreeNodes.add(
						addNode(parent, childStructure[0].get(i).toString()));
			}
		}
		//convert the vector to an array
		int elementCount = allChildDefaultMutableTreeNodes.size();
		DefaultMutableTreeNode[] result = null;
		// An empty result returns null rather than an empty array; callers check for null.
		if (elementCount > 0){
			result = new DefaultMutableTreeNode[elementCount];
			for (int i =0; i< elementCount; i++){
				result [i] = (DefaultMutableTreeNode)allChildDefaultMutableTreeNodes.get(i);
			}
		}else{
			return result;
		}
		return result;
	}
	
	private DefaultMutableTreeNode addNodeWithIntermediate(DefaultMutableTreeNode node, String value, String intermediate){
		// Returns the label node, so callers attach below the label rather than the value.
		return addNode(addNode(node, value), intermediate);
	}
	
	private DefaultMutableTreeNode[] addChildsToParent(DefaultMutableTreeNode parent, Vector[] childStructure){
		return addChildsToParent(parent, childStructure, 1, null, (byte)-1);
	}
	
	private DefaultMutableTreeNode[] addChildsToParent(DefaultMutableTreeNode parent, Vector[] childStructure, String[] intermediateLabels){
		return addChildsToParent(parent, childStructure, 1, intermediateLabels, (byte)-1);
	}
	
	
	/**
	 * build top levels. Just static elements.
	 */
	private void buildTopLevels(){
				
		// Layout: "by snapshot type" holds data nodes with Partitions and Name branches; the
		// hierarchical view holds a level label and a Buffer pools node.
		DefaultMutableTreeNode bySnapShotType = addNode(insertionNode,
				BpaNlsKeys.getString("NLS_BPA_BY_SNAPSHOT_TYPE"));
		
		DefaultMutableTreeNode hierarchy = addNode(insertionNode,
				BpaNlsKeys.getString("BPA_NLS_HIERACHICAL_VIEW"));
				
				DefaultMutableTreeNode bufferPoolData = addNode(bySnapShotType,				
				BpaNlsKeys.getString("NLS_BPA_BUFFERPOOL_DATA"));
		
				DefaultMutableTreeNode tableSpaceData = addNode(bySnapShotType,
				BpaNlsKeys.getString("NLS_BPA_TABLESPACE_DATA"));
		
			
					 bufferPoolDataPartitions = addNode(bufferPoolData,
						BpaNlsKeys.getString("NLS_BPA_PARTITIONS"));
		
			
					 tableSpaceDataPartitions = addNode(tableSpaceData, 
						BpaNlsKeys.getString("NLS_BPA_PARTITIONS"));
		
			// The level label key depends on tableDataRequested, so the flag must be set before
			// this runs.
			DefaultMutableTreeNode hierarchyLevels = addNode(hierarchy,
					tableDataRequested ? BpaNlsKeys.getString(126) 
							: BpaNlsKeys.getString(125));
			
					hierarchyBufferPools = addNode(hierarchyLevels, BpaNlsKeys.getString("NLS_BUFFERPOOLS"));
									
					// Name branches are added after the partition branches, so Partitions comes
					// first under each data node.
					bufferPoolNames = addNode(bufferPoolData,
						BpaNlsKeys.getString("NLS_BPA_BUFFERPOOL_NAME"));
		
						tableSpaceNames = addNode(tableSpaceData, 
						BpaNlsKeys.getString("NLS_BPA_TABLESPACE_NAME"));
		
		
		// Table data, with its partitions and schemas, is added only when tables were requested.
		if (tableDataRequested){
			DefaultMutableTreeNode tableData = addNode(bySnapShotType, 
					BpaNlsKeys.getString("NLS_BPA_TABLE_DATA"));
			
				tableDataPartitions = addNode(tableData, 
						BpaNlsKeys.getString("NLS_BPA_PARTITIONS"));
		
				tableSchemas = addNode(tableData, 
						BpaNlsKeys.getString("NLS_BPA_SCHEMAS"));
		}
	}
	
	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode insertionPoint, String key){
		// Icon -1 marks a structural node: it gets the default icon 1 and chart type -1.
		return addNode(insertionPoint, key, false, (byte)-1, null, (byte)-1);
	}
	
	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode insertionPoint, String key, int icon, byte nodeType){
		return addNode(insertionPoint, key, false, icon, (byte)-1, null, nodeType);
	}
	
	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode insertionPoint, String key, 
			boolean attachCounternames, byte table, MtColumnEntry mtColumnEntry, byte nodeType){
		return addNode(insertionPoint, key, attachCounternames, -1, table, mtColumnEntry, nodeType);
	}
	
	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode insertionPoint, String key, 
			boolean attachCounternames, int icon, byte table, MtColumnEntry mtColumnEntry, byte nodeType){
		return addNode(insertionPoint, key, attachCounternames, icon, table, mtColumnEntry, nodeType, false);
	}
	
	
	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode insertionPoint, String key, 
				boolean attachCounternames, int icon, byte table, MtColumnEntry mtColumnEntry, byte nodeType, boolean isDummyNode){
		// An icon of -1 becomes icon 1.
		Node node = new Node(key, "", (icon == -1 ? 1: icon));
		// Chart type 1000 for nodes without a column entry, 1001 for counter nodes.
		node.setChartType(mtColumnEntry == null ? 1000 : 1001);
		node.setDummyNode(isDummyNode);
		node.setNodeType(nodeType);
		node.setTable(table);
		// Structural nodes and nodes with attached counters have no chart: -1 replaces the type
		// set above.
		if (attachCounternames || icon == -1){
			node.setChartType(-1);
		}
		// Only structural nodes labelled "-2", such as a partition value from a query, get the
		// localized global snapshot text.
		if (icon==-1 && key.equals(TreeStructureBuilder.GLOBALSNAPSHOT)){
			node.setText(BpaNlsKeys.getString("GLOBALSNAPSHOT"));
		}
		// Nodes without a column entry show totals.
		node.setTotalView(mtColumnEntry == null);
		node.setChartSpecificData(null);
		node.setParameters(parameters);
		if (mtColumnEntry != null){
			node.setColumn(mtColumnEntry.getColumnName());
		}
		// The table space map is given only to the deepest hierarchy nodes when tables are shown.
		if (nodeType == 7){
			node.setHashMapTableSpaceNameToID(hashMapTablespaceNameToID);
		}
		if (mtColumnEntry!=null){
			// Elements that are not counters are not normalized to minutes.
			if (mtColumnEntry.db2ElementType != DB2ElementType.ELEMENT_TYPE_COUNTER){
				node.setNormalizeToMinutes(false);
			}
		}
		DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(node);
		// Inserting through the model at the end keeps query order and notifies the tree.
		treeModel.insertNodeInto(defaultMutableTreeNode, insertionPoint, insertionPoint.getChildCount());
		// Gives the new node a placeholder so its counters load on expansion.
		if (attachCounternames)
			addCounterNames(defaultMutableTreeNode, table, nodeType, true);
		
		return defaultMutableTreeNode;
	}
	
	private void initTableDataRequested(){
		if (parameters != null){
			Object object = parameters.get(DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[DefinitionXMLHandler.INDEX_PARAMETER_KEY_SNAPSHOTTYPES]);
			if (object != null){
				// Exact match only; "BP,TS" or other orderings leave the flag false.
				if (object.toString().equals("BP,TS,T")){
					tableDataRequested = true;
				}
			}
		}	
	}
	
	Vector[] getColumnValueList(int tableIndex, int column){
		return getColumnValueList(tableIndex, column, null);
	}
		 
	Vector[] getColumnValueList(int tableIndex, int column, String extraFilter) {
		// Returns one Vector per selected column, or null.
		return sqlForPwhTables.getColumnValueList(tableIndex, column, extraFilter);
	}	
	
    /**
     * The temporary child makes the node a non-leaf so expandPath takes effect, which also expands
     * its ancestors; the child is then removed. The expansion fires the listener above, which
     * checks the temporary child's dummy flag, and this code never sets that flag.
     */
    private void applyDummyNoding(DefaultMutableTreeNode node){
    	if (treeModel != null && node!=null){
    		DefaultMutableTreeNode dummy = new DefaultMutableTreeNode(new Node("-","", 1));
    		treeModel.insertNodeInto(dummy, node, node.getChildCount());
    		tree.expandPath(new TreePath(node.getPath()));
    		treeModel.removeNodeFromParent(dummy);
    		dummy = null;
    	}
    }
}
