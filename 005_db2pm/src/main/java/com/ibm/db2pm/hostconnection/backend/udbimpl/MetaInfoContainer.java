package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This container keeps 2 data structures for meta data information about snapshot monitor counters.
 * One data structure is a <code>HashMap</code> which has the snapshot counter name as key and
 * provides an object containing more meta data information about this counter.
 * The other data structure is again a <code>HashMap</code>.
 * It holds hirarchy nodes which give a hirarchical logical structure of the snapshot data. A hirarchy
 * node in this tree will again contain information about its parent node.
 */
public class MetaInfoContainer
{
	/**
	 * Meta data entries are stored in this HashMap, indexed by the counter name.
	 */
	private HashMap entryMap = null;

	/**
	 * Meta data entries referenced by their qualifier name.
	 * Only used/filled if needed.
	 */
	private HashMap qualMap = null;

	/**
	 * Hirarchy nodes are used to put the data in a relational structure.
	 * These nodes are only used/filled if needed.
	 */
	private HashMap nodeMap = null;

	/**
	 * When the nodes are linked together, then there is a root node which acts as a placeholder
	 * if a node is located on the top hirachy level.
	 */
	private HirarchyNode rootNode = null;

	/**
	 * Incremented on each added entry to use it as an ID.
	 */
	private int idCounter = 0;

	/**
	 * Contains the parent child relations.
	 */
	private ArrayList relations = null;

	/**
	 * Called to set the entry of a counter.
	 * Only the first call for each counter name is used to add the counter.
	 * @param columnName is the name of the column which the counter will be paced in.
	 * @param tableName is the name of the table which the counter will be paced in.
	 * @param symbolicName is the name of the counter which will be accepted when queried.
	 * @param qualifierName is the name of a counter column which is dependent on the current counter.
	 * @param version is used to store a version for this entry.
	 * @param derived indicates if the entry is a derived entry.
	 * @param type is used to store the type of the counter.
	 * @param length is used to store the length of the counter.
	 */
	protected void addEntry(String columnName, String tableName, String symbolicName, String qualifierName, int version, boolean derived, int type, int length)
	{

		Entry entry = null;

		if(columnName == null || tableName == null || symbolicName == null)
		{
			throw new IllegalArgumentException("The values can't be null");
		}

		// All entries must be added before the first hierarchy node. Once nodeMap exists, whether
		// processed or not, every further call fails here.
		if(nodeMap != null)
		{
			throw new IllegalStateException("Can't add entries after having added hirarchy nodes");
		}

		if(entryMap == null) entryMap = new HashMap();

		if(qualifierName != null) qualifierName = qualifierName.trim().toUpperCase();

		synchronized(entryMap)
		{
			String key = symbolicName.toUpperCase().trim();
			// A duplicate symbolic name is silently ignored, so the first entry, its ID and its
			// qualifier registration stay. Keys are upper-cased before trimming, the same order
			// getEntry uses.
			if(entryMap.get(key) == null)
			{
				// IDs count up from 0 over distinct symbolic names only, so a rejected duplicate
				// does not use up a number.
				entry = new Entry(columnName, tableName, key, version, qualifierName, derived, type, length, idCounter++);
				entryMap.put(key, entry);
			}
		}

		// Only a newly created entry registers its qualifier. A qualifier that is empty after
		// trimming is kept on the entry but not put in qualMap. A qualifier already used by
		// another entry now points to the newer one.
		if(qualifierName != null && entry != null)
		{
			String qualKey = qualifierName.trim().toUpperCase();
			if(qualKey.length() > 0)
			{
				if(qualMap == null) qualMap = new HashMap();
				qualMap.put(qualKey, entry);
			}
		}
	}

	/**
	 * Adds a hirarchy node together with the repeating block name of its parent.
	 * @param tableName is the table the node is associated with.
	 * @param category is the category of the node.
	 * @param repBlockName is the repeating block name of the node.
	 * @param parent is the repeating block name of the parent node or null for a top level node.
	 */
	protected void addHirarchy(String tableName, String category, String repBlockName, String parent)
	{

		HirarchyNode newNode = new HirarchyNode(tableName, category, repBlockName);
		String saveParent = null;

		// A top level node stores the same marker string that processHirarchy looks for, so the
		// stored parent value is never null.
		if(parent != null) saveParent = parent;
		else saveParent = "<-<RootNode>->";

		if(nodeMap == null) nodeMap = new HashMap();

		synchronized(nodeMap)
		{

			// nodeMap has two states. Before processHirarchy its keys are HirarchyNode objects
			// mapped to the parent repeating block name; afterwards its keys are upper-case table
			// names mapped to the nodes. The type of the first key tells which state applies, so a
			// processed map holding any node rejects further nodes.
			if(nodeMap.size() > 0)
			{
				Object first = nodeMap.keySet().iterator().next();
				if(first instanceof HirarchyNode) {}
				else throw new IllegalStateException("Can't add hirarchy after having processed the information");
			}

			// A node whose table name and repeating block name equal an earlier one keeps its
			// first parent, and the later parent is ignored.
			if(!nodeMap.containsKey(newNode)) nodeMap.put(newNode, saveParent);
		}
	}


	/**
	 * Stores a parent child relationship.
	 * @param sParentTable is the name of the parent table with the parent repeating block counter counter.
	 * @param sParentRBC is the name of the parent repeating block counter counter.
	 * @param sChildTable is the name of the child table which is associated with the repeating block counter.
	 * @param sChildRBC is the name of the child repeating block counter counter.
	 */
	protected void addRelation(String sParentTable, String sParentRBC, String sChildTable, String sChildRBC)
	{

		NodeRelation nRelation = null;

		if(relations == null) relations = new ArrayList();

		String sParent = sParentTable.trim().toUpperCase();
		String sChild  = sChildTable.trim().toUpperCase();
		String sPCount = sParentRBC.trim().toUpperCase();
		String sCCount = sChildRBC.trim().toUpperCase();
		// Only one NodeRelation exists per parent/child table pair. Later calls for the same pair
		// add counter pairs to it, and a repeated parent counter replaces its child counter.
		Iterator iter =  relations.iterator();
		while(iter.hasNext())
		{
			NodeRelation nRel = (NodeRelation)iter.next();
			if(nRel.parentTableName.equals(sParent) && nRel.childTableName.equals(sChild))
			{
				nRelation = nRel;
				break;
			}
		}

		if(nRelation == null)
		{
			nRelation = new NodeRelation(sParent, sChild);
			relations.add(nRelation);
		}

		nRelation.addNodeRelation(sPCount, sCCount);

	}

	/**
	 * To get a list of all categories found in the list of the keys.
	 * @param keys is a collection of table names.
	 * @return an iterator of category names or an empty iterator.
	 */
	public Iterator createCategoryList(Iterator keys)
	{

		ArrayList list = new ArrayList();
		if(keys != null && nodeMap != null)
		{
			synchronized(nodeMap)
			{

				String aKey = null;

				while(keys.hasNext())
				{
					aKey = (String)keys.next();
					// The key is not normalized here, so only upper-case trimmed table names
					// match. Before processHirarchy a String key matches no HirarchyNode key and
					// the result is empty.
					HirarchyNode hNode = (HirarchyNode)nodeMap.get(aKey);

					if(hNode != null)
					{
						String cat = hNode.getCategory();
						// Categories are distinct and kept in first-seen order; null categories
						// are skipped.
						if(cat != null && !list.contains(cat)) list.add(cat);
					}
				}
			}
		}

		return list.iterator();
	}



	/**
	 * The <code>FieldList</code> objects used in the callers of this method don't
	 * contain any table information about the counter names. Here the counter names
	 * are sorted to the tables where the counters are located.
	 * @param fieldList is the list of counters which the caller wants to receive.
	 * @param qualList is the list of counters which the caller wants to use to qualify the first list of counters.
	 * @return A hashmap with table names as keys and a list with meta entries as value or an empty list.
	 */
	public HashMap createTableMap(FieldList fieldList, QualifierList qualList)
	{

		HashMap map = new HashMap();

		String aName = null;

		// fieldList must not be null. Names without an entry are traced and skipped in
		// addToTableMap.
		for(Iterator it = fieldList.iterator(); it.hasNext(); )
		{
			aName = (String)it.next();
			addToTableMap(map, aName);
		}

		if(qualList != null)
		{
			for(Iterator it2 = qualList.iterator(); it2.hasNext(); )
			{
				Counter aCounter = (Counter)it2.next();
				aName = aCounter.getName();
				addToTableMap(map, aName);
			}
		}

		return map;
	}


	/**
	 * To get the children nodes of a node.
	 * If no tree nodes are stored or if there is no node or no nodes with the specified node as parent
	 * then an empty iterator is returned.
	 * @param parent is the node which is the parent of the nodes which are queried.
	 * @return an iterator containing tree nodes or an empty iterator.
	 */
	public Iterator getChildrenOf(HirarchyNode parent)
	{

		ArrayList children = new ArrayList();

		if(nodeMap != null && parent != null)
		{
			synchronized(nodeMap)
			{

				// This only works after processHirarchy, because before it the values are parent
				// name strings and the cast fails. Parents are matched by identity, so pass
				// getRootNode() to get the top level nodes.
				Collection values = nodeMap.values();
				Iterator iter = values.iterator();

				HirarchyNode kidNode = null;

				while(iter.hasNext())
				{
					kidNode = (HirarchyNode)iter.next();
					if(kidNode.getParentNode() == parent) children.add(kidNode);
				}
			}
		}

		return children.iterator();
	}



	/**
	 * To get the entry which represents a specified counter name.
	 * @param name is the counter name which the entry will be received for.
	 * @return the entry or null in case there is no such entry in this container.
	 */
	public Entry getEntry(String name)
	{

		Entry entry = null;

		if(entryMap != null && name != null)
		{
			synchronized(entryMap)
			{
				// The name is upper-cased, then trimmed, matching the key built in addEntry.
				entry = (Entry)entryMap.get(name.toUpperCase().trim());
			}
		}

		return entry;

	}

	/**
	 * To get the hirarchy node which represents a specified table name.
	 * @param name is the name of the hirarchy node.
	 * @return node or null in case there is no such node in this container.
	 */
	public HirarchyNode getHirarchyNode(String name)
	{

		HirarchyNode node = null;

		if(nodeMap != null && name != null)
		{
			synchronized(nodeMap)
			{
				node = (HirarchyNode)nodeMap.get(name.toUpperCase().trim());
			}
		}

		return node;
	}


	/**
	 * To get the hirarchy node which represents a specified repeating block name.
	 * @param name is the name of the repeating block.
	 * @return node or null in case there is no such node in this container.
	 */
	public HirarchyNode getHirarchyNodeForRepName(String name)
	{

		HirarchyNode node = null;

		if(nodeMap != null && name != null)
		{

			String aName = name.toUpperCase().trim();

			synchronized(nodeMap)
			{
				// This is a linear scan over the processed nodes that returns the first match in
				// HashMap order. It has the same cast rule as getChildrenOf before processing.
				Collection values = nodeMap.values();
				Iterator iter = values.iterator();

				while(iter.hasNext())
				{
					HirarchyNode aNode = (HirarchyNode)iter.next();

					String bName = aNode.getRepeatingBlockName();

					if(bName != null)
					{
						if(bName.trim().toUpperCase().equals(aName))
						{
							node = aNode;
							break;
						}
					}
				}
			}
		}

		return node;
	}

	/**
	 * To get the entry which is registered under a specified qualifier name.
	 * @param qualifierName is the qualifier name of the entry.
	 * @return the entry or null in case there is no such entry in this container.
	 */
	public Entry getQualifierTarget(String qualifierName)
	{

		Entry entry = null;

		if(qualifierName != null)
		{
			if(qualMap != null)
			{
				entry = (Entry)qualMap.get(qualifierName.toUpperCase().trim());
			}
		}

		return entry;
	}

	/**
	 * To get the root node of the hirarchy.
	 * @return the root node of this container or null in case the hirarchy was not processed yet.
	 */
	public HirarchyNode getRootNode()
	{
		return rootNode;
	}

	/**
	 * Merges the relation of the second child table into the relation of the first one.
	 * Both must have the same parent table.
	 * @param lParentChild is the list of relations which is modified.
	 * @param sParent is the child table which keeps the merged relation.
	 * @param sChild is the child table whose relation is merged and removed.
	 */
	public void mergeRelations(ArrayList lParentChild, String sParent, String sChild)
	{

		// The list and its NodeRelation objects are changed in place. Pass getRelationCopy() to
		// leave the container's own relations untouched.
		NodeRelation nParent  = null;
		NodeRelation nChild2d = null;

		String sP = sParent.trim().toUpperCase();
		String sC = sChild.trim().toUpperCase();

		// Both relations are found by child table name. If either is absent, or both names are
		// equal after normalizing, the list is left unchanged.
		Iterator nodeIter = lParentChild.iterator();
		while(nodeIter.hasNext())
		{
			NodeRelation nRel=(NodeRelation)nodeIter.next();
			if(nRel.childTableName.equals(sP))
			{
				nParent = nRel;
			}
			else if(nRel.childTableName.equals(sC))
			{
				nChild2d = nRel;
			}

			if(nParent != null && nChild2d != null) break;
		}

		if(nParent != null && nChild2d != null)
		{

			if(!nParent.parentTableName.equals(nChild2d.parentTableName))
			{
				throw new IllegalStateException("Tables keys of " + sP + " and " + sC + " should be megerd but don't have the same parent.");
			}

			Set entrySet = nChild2d.counterMappings.keySet();
			Iterator iter = entrySet.iterator();
			while(iter.hasNext())
			{
				String key = (String)iter.next();
				String val = (String)nChild2d.counterMappings.get(key);
				// Mappings already present for the keeping table win. Only parent counters it
				// lacks are taken from the merged relation.
				if(!nParent.counterMappings.containsKey(key))
				{
					nParent.counterMappings.put(key, val);
				}
			}

			lParentChild.remove(nChild2d);

			// Relations that had the removed table as parent are re-pointed to the keeping table,
			// so they stay attached to the merged table.
			iter = lParentChild.iterator();
			while(iter.hasNext())
			{
				NodeRelation nRelation = (NodeRelation)iter.next();
				if(nRelation.parentTableName.equals(sC)) nRelation.parentTableName = sP;
			}
		}

	}

	/**
	 * To get a cloned copy of the internal node relations.
	 * @return the copied relations or an empty list.
	 */
	public ArrayList getRelationCopy()
	{

		ArrayList lCopy = new ArrayList();

		if(relations != null)
		{
			Iterator iter = relations.iterator();

			while(iter.hasNext())
			{
				NodeRelation nParentFile = (NodeRelation)iter.next();
				NodeRelation nRelation   = new NodeRelation(nParentFile.parentTableName, nParentFile.childTableName);
				nRelation.counterMappings = (HashMap)nParentFile.counterMappings.clone();
				lCopy.add(nRelation);
			}
		}

		return lCopy;
	}

	/**
	 * To get the key counters of the parent table in the child table.
	 * @param lRelation is a list of the parent child relationships between tables or null
	 * if all relations shall be involved.
	 * @param sParent is the name of the parent table.
	 * @param sChild is the name of the child table.
	 * @return hashmap of counter names, containing at least the MEMBER mapping.
	 */
	public HashMap getMergeCounterNames(ArrayList lRelation, String sParent, String sChild)
	{

		HashMap counterMap = null;

		String stab1 = sParent.trim().toUpperCase();
		String stab2 = sChild.trim().toUpperCase();

		// Unlike getGroupingKeys, a null list here means the stored relations themselves, not a
		// copy. The returned map is always a new one.
		if(lRelation == null) lRelation = (relations != null) ? relations : new ArrayList();

		Iterator iter = lRelation.iterator();
		while(iter.hasNext())
		{
			NodeRelation rel = (NodeRelation)iter.next();

			boolean bFound = false;
			boolean bInverted = false;

			if(rel.parentTableName.equals(stab1) && rel.childTableName.equals(stab2))
			{
				bFound = true;
			}
			else if(rel.parentTableName.equals(stab2) && rel.childTableName.equals(stab1))
			{
				bFound = true;
				bInverted = true;
			}

			if(bFound)
			{
				// The relation is matched in either direction. When it is stored the other way
				// round, keys and values are swapped. For example, a stored parent A and child B
				// with {ID -> A_ID}, queried as (B, A), gives {A_ID -> ID, MEMBER -> MEMBER}. If
				// two parent counters map to the same child counter, only one survives the swap.
				if(bInverted)
				{
					counterMap = new HashMap();
					Set entries = rel.counterMappings.keySet();
					Iterator iterFix = entries.iterator();
					while(iterFix.hasNext())
					{
						String oldKey = (String)iterFix.next();
						String newKey = (String)rel.counterMappings.get(oldKey);
						counterMap.put(newKey, oldKey);
					}
				}
				else counterMap = (HashMap)rel.counterMappings.clone();
				// The first matching relation in list order is used.
				break;
			}
		}

		if(counterMap == null) counterMap = new HashMap();

		// MEMBER is always part of the mapping
		if(!counterMap.containsKey("MEMBER")) counterMap.put("MEMBER", "MEMBER");

		return counterMap;
	}

	/**
	 * To get the key counters by which the rows of a child table are grouped.
	 * MEMBER is always part of the result.
	 * @param lRelation is the list of relations which provide the key or null to use a copy of all relations.
	 * @param sChildTable is the name of the child table.
	 * @return the grouping key counter names.
	 */
	public String [] getGroupingKeys(ArrayList lRelation, String sChildTable)
	{

		String [] sKeys = null;

		String sChild = sChildTable.trim().toUpperCase();
		if(lRelation == null) lRelation = getRelationCopy();

		Iterator iter = lRelation.iterator();
		while(iter.hasNext())
		{
			NodeRelation rel = (NodeRelation)iter.next();
			if(rel.childTableName.equals(sChild))
			{
				// The keys are the child-side counter names, meaning the mapping values, in
				// HashMap order, with MEMBER appended when missing. For example, {DB_NAME ->
				// DBNAME} gives [DBNAME, MEMBER], and a table without a relation gives [MEMBER].
				Object [] oKeys = rel.counterMappings.values().toArray();
				sKeys = new String[oKeys.length];
				boolean bMember = false;
				for(int A=0; A < sKeys.length; A++)
				{
					sKeys[A] = (String)oKeys[A];
					if(sKeys[A].equals("MEMBER")) bMember = true;
				}

				if(!bMember)
				{
					String [] sTempKeys = sKeys;
					sKeys    = new String[sTempKeys.length + 1];
					System.arraycopy(sTempKeys, 0, sKeys, 0, sTempKeys.length);
					sKeys[sTempKeys.length] = "MEMBER";
				}

				break;
			}
		}

		// must be some default values in case they are not set.
		// some methods expect not to have a NullPointerException
		//
		if(sKeys == null)
		{
			sKeys = new String[]{ "MEMBER" };
		}

		return sKeys;
	}

	/**
	 * Links the added nodes together according to the stored parent repeating block names.
	 * Nodes without a parent or without a valid parent get the root node as parent.
	 * Afterwards the node map is keyed by the upper case table names and holds the nodes as values.
	 */
	protected void processHirarchy()
	{

		ArrayList list = new ArrayList();
		String lastName = null;

		// This fails when addHirarchy was never called. A second call fails on the key type check
		// below.
		if(nodeMap == null) throw new IllegalStateException("There is no hirachy information to process");

		synchronized(nodeMap)
		{

			if(nodeMap.size() > 0)
			{
				Object first = nodeMap.keySet().iterator().next();
				if(first instanceof HirarchyNode) {}
				else throw new IllegalStateException("The node hirarchy is already processed");
			}

			// The root node is only referenced as a parent. It is never put into nodeMap, so
			// getHirarchyNode cannot return it.
			rootNode = new HirarchyNode("", "", "<-<RootNode>->");

			for(Iterator hIter = nodeMap.keySet().iterator(); hIter.hasNext(); )
			{

				HirarchyNode currentNode = (HirarchyNode)hIter.next();
				lastName = ((String)nodeMap.get(currentNode)).trim();

				if(lastName != null)
				{

					if(lastName.equals("<-<RootNode>->"))
					{
						currentNode.setParentNode(rootNode);
					}
					else
					{

						boolean boolFound = false;

						// The parent is the first other node, in HashMap order, whose trimmed
						// repeating block name matches case-insensitively. A node never becomes
						// its own parent.
						Iterator iter = nodeMap.keySet().iterator();
						lastName = lastName.trim();

						while(iter.hasNext())
						{
							HirarchyNode otherNode  = (HirarchyNode)iter.next();
							if(currentNode != otherNode && otherNode.getRepeatingBlockName() != null)
							{
					   			if(otherNode.getRepeatingBlockName().trim().equalsIgnoreCase(lastName))
								{
						  			currentNode.setParentNode(otherNode);
						  			boolFound = true;
						  			break;
								}
							}
				   		}

				   		// An unknown parent name is traced and treated like a top level node
				   		// instead of failing.
				   		if(!boolFound)
						{
				   			TraceRouter.println(2, 1, "MetaInfoTable: Node with name " + currentNode.getRepeatingBlockName() + " has no valid parent node");
				   			currentNode.setParentNode(rootNode);
						}

					}
		   		}
		   	}

			// The nodes are copied out first because the map is cleared and refilled with String
			// keys. That change of key type is what marks the hierarchy as processed for
			// addHirarchy and for a second call here.
			for(Iterator iter = nodeMap.keySet().iterator(); iter.hasNext(); )
			{
				list.add(iter.next());
			}

			nodeMap.clear();
			HirarchyNode hNode = null;

			// Nodes sharing a table name collapse into one key, and the node put last in HashMap
			// order is the one kept. Parent links that point to a dropped node stay in place.
			for(Iterator iter = list.iterator(); iter.hasNext(); )
			{
		   		hNode = (HirarchyNode)iter.next();
		   		String sKey = hNode.getTableName();
		   		nodeMap.put(sKey.toUpperCase().trim(), hNode);
			}

		}

	}

	/**
	 * @return the number of entries in this container.
	 */
	public int size()
	{
		// This counts distinct symbolic names, since duplicates are dropped in addEntry.
		int size = 0;
		if(entryMap != null)
		{
			synchronized(entryMap)
			{
				size = entryMap.size();
			}
		}

		return size;
	}

	/**
	 * Just for debug purpose.
	 * @return the number of entries and nodes.
	 */
	public String toString()
	{

		String out = "MetaInfoContainer with ";

		if(entryMap != null)
		{
			out = out + entryMap.size();
		}
		else out = out + 0;

		out = out + " entries and ";

		// Before processHirarchy this counts distinct nodes; afterwards it counts distinct table
		// names.
		if(nodeMap != null)
		{
			out = out + nodeMap.size();
		}
		else out = out + 0;

		out = out + " nodes.";

		return out;
	}

	// ##########################################################
	//                       PRIVATE METOHDS
	// ##########################################################

	private void addToTableMap(HashMap map, String aName)
	{

		Entry anEntry = getEntry(aName);

		if(anEntry != null)
		{
			ArrayList list = (ArrayList)map.get(anEntry.getTableName());
			if(list == null)
			{
				// When a table is first seen, its list starts with the entries of its grouping
				// keys except MEMBER, so the key columns come before the requested counters.
				String [] keyNames = getGroupingKeys(null, anEntry.getTableName());
				list = new ArrayList();
				for(int A=0; A < keyNames.length; A++)
				{
					// MEMBER is not added to the key entries
					if(keyNames[A].equals("MEMBER"))
					{
						continue;
					}
					else
					{
						Entry aKeyEntry = getEntry(keyNames[A]);
						if(!list.contains(aKeyEntry)) list.add(aKeyEntry);
					}
				}
				map.put(anEntry.getTableName(), list);
			}

			// Entries compare by symbolic name. A requested counter that is also a grouping key of
			// its table is therefore traced as a duplicate and not added twice.
			if(!list.contains(anEntry)) list.add(anEntry);
			else
			{
				TraceRouter.println(2, 1, "createTableMap found duplicate entry for " + anEntry.getSymbolicName());
			}
		}
		else
		{
			TraceRouter.println(2, 1, "createTableMap didn't find entry for " + aName);
		}


	}



	private class NodeRelation
	{

		protected String parentTableName  = null;
		protected String childTableName   = null;
		protected HashMap counterMappings = null;

		protected NodeRelation(String sParent, String sChild)
		{
			super();
			parentTableName = sParent;
			childTableName  = sChild;
			counterMappings = new HashMap();
		}

		protected void addNodeRelation(String sParentCounter, String sChildCounter)
		{
			counterMappings.put(sParentCounter, sChildCounter);
		}

	}

	/**
	 * This class is used to store the hirarchy tree structure.
	 * Each node is associated with a table in the database and has a parent node.
	 */
	public class HirarchyNode
	{

		private String sTableName   = null;
		private String sRepBlkName  = null;
		private String sCategory    = null;
		private HirarchyNode parentNode = null;

		protected HirarchyNode(String tName, String category, String repName)
		{
			sTableName  = tName;
			sCategory   = category;
			sRepBlkName = repName;
		}

		public String getTableName()
		{
			return sTableName;
		}
		public String getCategory()
		{
			return sCategory;
		}
		public String getRepeatingBlockName()
		{
			return sRepBlkName;
		}
		public HirarchyNode getParentNode()
		{
			return parentNode;
		}
		protected void setParentNode(HirarchyNode node)
		{
			parentNode = node;
		}

		/**
		 * Equality uses table name and repeating block name only, and two null names count as
		 * equal. Category and parent are ignored, so setParentNode can run while the node is a
		 * nodeMap key.
		 */
		public boolean equals(Object aNode)
		{

			boolean boolEquals = false;

			if(aNode != null)
			{
				if(aNode instanceof HirarchyNode)
				{
					HirarchyNode theNode = (HirarchyNode)aNode;
					if(sTableName != null && theNode.sTableName != null) boolEquals = sTableName.equals(theNode.sTableName);
					else if(sTableName == theNode.sTableName) boolEquals = true;
					if(boolEquals)
					{
						if(sRepBlkName != null && theNode.sRepBlkName != null) boolEquals = sRepBlkName.equals(theNode.sRepBlkName);
						else if(sRepBlkName != theNode.sRepBlkName) boolEquals = false;
					}
				}
			}

			return boolEquals;

		}

		/**
		 * This agrees with equals: it is the sum of the two name hashes, with 0 for a missing
		 * name.
		 */
		public int hashCode()
		{
			int hash  = 0;
			if(sTableName != null) hash += sTableName.hashCode();
			if(sRepBlkName != null) hash += sRepBlkName.hashCode();
			return hash;
		}

		public String toString()
		{

			String out = "HirarchyNode<" + sRepBlkName + "," + sTableName + "> has ";

			if(parentNode != null)
			{
				out = out + parentNode.getRepeatingBlockName() + " as parent.";
			}

			return out;
		}

	}




	/**
	 * This class contains meta data information for one counter.
	 * In particular it contains the snapshot counter name, the data type, the length,
	 * the name of the column where this counter is located in a view,
	 * and the name of the table where this counter is located in a view.
	 */
	public class Entry
	{
		/**
		 * Column in the corresponding database table where a snapshot counter is located.
		 */
		private String sColumnName    = null;
		/**
		 * Database table where a snapshot counter is located.
		 */
		private String sTableName     = null;
		/**
		 * Symbolic name used to access a snapshot counter.
		 */
		private String sSymbolicName  = null;
		/**
		 * Qualifier name under which this entry is registered.
		 */
		private String sQualifierName = null;
		/**
		 * An integer number to identify the version of the counter.
		 */
		private int iVersion     = 0;
		/**
		 * Indicates if this snapshot counter is a derived entry.
		 */
		private boolean bDerived = false;
		/**
		 * Data type used to store a snapshot counter.
		 */
		private int iType        = 0;
		/**
		 * Corresponding length in bytes of the <code>iType</code> for a snapshot counter.
		 */
		private int iLength      = 0;
		/**
		 * An integer number is associated with snapshot counter.
		 */
		private int iID          = 0;

		protected Entry(String sCName, String sTName, String sSymName, int iVers, String sQualName, boolean bDeriv, int iDataType, int iLen, int iIdent)
		{
			sColumnName    = sCName;
			sTableName     = sTName;
			sSymbolicName  = sSymName;
			sQualifierName = sQualName;

			iVersion = iVers;
			bDerived = bDeriv;
			iType    = iDataType;
			iLength  = iLen;
			iID      = iIdent;
		}

		/**
		 * @return the column name of the counter.
		 */
		public String getColumnName()
		{
			return sColumnName;
		}

		/**
		 * @return the table name of the counter.
		 */
		public String getTableName()
		{
			return sTableName;
		}

		/**
		 * @return the symbolic name of the counter.
		 */
		public String getSymbolicName()
		{
			return sSymbolicName;
		}

		/**
		 * @return the qualifier name of the counter.
		 */
		public String getQualifierName()
		{
			return sQualifierName;
		}

		/**
		 * @return the ID of the counter.
		 */
		public int getID()
		{
			return iID;
		}

		/**
		 * @return the version of the counter.
		 */
		public int getVersion()
		{
			return iVersion;
		}

		/**
		 * @return true if the entry is derived.
		 */
		public boolean isDerived()
		{
			return bDerived;
		}

		/**
		 * @return the data type of the counter.
		 */
		public int getType()
		{
			return iType;
		}

		/**
		 * To get the length in bytes of this counter.
		 * @return the length of this counter.
		 */
		public int getLength()
		{
			return iLength;
		}

		/**
		 * Returns true if the parameter is an <code>Entry</code> object that
		 * that represents the same symbolic name as this object.
		 */
		public boolean equals(Object alienEntry)
		{

			// Equality is by symbolic name alone, so an entry without one equals nothing, not even
			// itself; addEntry never creates such an entry.
			boolean equals = false;

			if(alienEntry instanceof Entry)
			{
				Entry alienPattern = (Entry)alienEntry;
				if(alienPattern.sSymbolicName != null && sSymbolicName != null) equals = alienPattern.sSymbolicName.equals(sSymbolicName);
			}

			return equals;
		}

		public String toString()
		{

			String out = "Entry <" + sSymbolicName + ",";
			switch(iType)
			{
				case 1:
					out = out + "BINARY,";
					break;
				case 2:
					out = out + "STRING,";
					break;
				case 3:
					out = out + "VARCHAR,";
					break;
				case 4:
					out = out + "SHORT,";
					break;
				case 5:
					out = out + "INTEGER,";
					break;
				case 6:
					out = out + "TIME,";
					break;
				case 7:
					out = out + "DATE,";
					break;
				case 10:
					out = out + "DECIMAL,";
					break;
				case 9:
					out = out + "LONG,";
					break;
				default:
					out = out + "UNKNOWN,";
					break;
			}
			out = out + iLength + "> mapped on " + sColumnName + " of " + sTableName;

			return out;

		}


	}





}
