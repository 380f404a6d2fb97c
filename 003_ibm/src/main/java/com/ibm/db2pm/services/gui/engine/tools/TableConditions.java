/*
 * Derives table column layouts and group-view descriptions from XML model nodes, and keeps
 * per-table column settings stored, restored and kept in step across tables. The static helpers
 * walk a node's children recursively to collect counters, pick columns by their rank attribute,
 * and turn a tools attribute into a bit sum. Each instance loads a settings map for its
 * persistence key, and getTableSettings registers each table it serves in an instance map and in a
 * list shared by every instance. It also attaches one column model listener that copies width and
 * order changes to other tables bound to the same node. refreshTableSettings and
 * persistTableSettings copy settings back into the map and to storage; dispose undoes the
 * registration.
 */
package com.ibm.db2pm.services.gui.engine.tools;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.PESettings;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class TableConditions
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * Counter nodes collected by getColumnCandidates; shared by all instances and guarded by the
	 * synchronized static entry points, and emptied as columns are picked.
	 */
	private static Vector<Node>	allColumnCandidates;
	private static final String	moduleName	= "com.ibm.db2pm.services.gui.engine.TableConditions";
	private String				persistenceKey;
	/**
	 * Maps a table key to its stored settings, loaded in initialize; entries are read as String[]
	 * by checkTableSettings.
	 */
	private Hashtable			tableSettings;
	/**
	 * Tables served by this instance, keyed by the table key passed to getTableSettings.
	 */
	protected Hashtable<String,Table>	allCreatedTables;
	/**
	 * Keys registered since the last refreshTableSettings call, in order of registration.
	 */
	private Vector<String>				lastCreatedTables;
	private boolean				demoMode;

	/**
	 * Every registered table of every instance; synchronisation and settings lookup search this
	 * list so tables bound to the same node share settings across instances.
	 */
	protected static Vector<Table> 	g_globalExistentTables	= new Vector<Table>();
	
	private TableColumnModelSynchronizer m_synchronizer = null;




	/**
	 * A single listener attached to each registered table's column model; it reacts only to margin
	 * changes and moves, which carry width and order changes.
	 */
	private class TableColumnModelSynchronizer implements TableColumnModelListener
	{
	    /**
	     * Re-entry guard: applying settings to another table fires that table's column events,
	     * which call back into synchronizeTables; without the flag this would recurse without end.
	     */
	    private boolean m_blockSynchronize = false;
	    
        public void columnAdded(TableColumnModelEvent evt)
        {
        }

        public void columnMarginChanged(ChangeEvent evt)
        {
            synchronizeTables(evt.getSource(), false);
        }

        public void columnMoved(TableColumnModelEvent evt)
        {
            synchronizeTables(evt.getSource(), false);
        }

        public void columnRemoved(TableColumnModelEvent evt)
        {
        }

        public void columnSelectionChanged(ListSelectionEvent evt)
        {
        }
        
        
        /**
        **	Copies the settings of the table the event came from to all other tables showing the same node.
        **/
        protected void synchronizeTables(Object source, boolean ensureColumns)
        {
            if(!m_blockSynchronize)
            {
                m_blockSynchronize = true;
                
                // determine source table:
                try
                {
                    // The source may be the Table wrapper, its inner table or its column model, so
                    // all three are compared; only this instance's tables are searched.
                    Table sourceTable = null;
                    
                    // involved table:
                    Enumeration e = allCreatedTables.elements();
                    while(e.hasMoreElements() && sourceTable==null)
                    {
                        Table table = (Table)e.nextElement();
                        if((table==source) || (table.getTable()==source) || (table.getTable().getColumnModel()==source))
                        {
                            sourceTable = table;
                        }
                    }
                    
                    // synch other pages with the same table:
                    Enumeration e1 = g_globalExistentTables.elements();
                    // Targets come from the shared list, so tables owned by other instances are
                    // updated too; matching is by node identity, not equality.
                    while(e1.hasMoreElements())
                    {
                        Table scan = (Table)e1.nextElement();
                        if(scan != sourceTable)
                        {
                            if(scan.getNode() == sourceTable.getNode())
                            {
                                if(ensureColumns)
                                {
                                    // Only distributeColumnSettings passes true, making the target
                                    // build its columns from the source settings before they are
                                    // applied.
                                    scan.ensureColumnModel((String[])sourceTable.getTableSettings());
                                }
                                scan.setTableSettings(sourceTable.getTableSettings());
                            }
                        }
                    }
                }
                catch(Throwable t)
                {
                }
                
                // Reached after any Throwable as well, because the catch swallows everything, so
                // the guard is always released.
                m_blockSynchronize = false;
            }
        }
        
               
	} // TableColumnModelSynchronizer

	/**
	 * Created lazily and reused, so the same listener object can be removed again in dispose.
	 */
	private TableColumnModelSynchronizer getSynchronizer()
	{
	    if(m_synchronizer==null)
	    {
	        m_synchronizer = new TableColumnModelSynchronizer();
	    }
	    return m_synchronizer;
	}




	public
	TableConditions(String persistenceKey)
	{
		this.persistenceKey = persistenceKey;
		initialize();
	}




	public void
	dispose()
	{
		// Clears the static candidate list, which is shared with every other instance.
		if ( allColumnCandidates != null )
		{
			allColumnCandidates.clear();
			allColumnCandidates = null;
		}
		if ( allCreatedTables != null )
		{
			Enumeration e = allCreatedTables.elements();

			while(e.hasMoreElements())
			{
			    Table table = (Table)e.nextElement();
			    // Detaches the listener and drops the table from the shared list so other
			    // instances stop syncing with it; this instance must not be used afterwards, as
			    // its maps are nulled.
			    table.getTable().getColumnModel().removeColumnModelListener(getSynchronizer());
			    g_globalExistentTables.remove(table);
			}
			allCreatedTables.clear();
			allCreatedTables = null;
		}
		if ( lastCreatedTables != null )
		{
			lastCreatedTables.clear();
			lastCreatedTables = null;
		}
		if ( tableSettings != null )
		{
			tableSettings.clear();
			tableSettings = null;
		}
		
		m_synchronizer = null;
	}




	
	/**
	 * Pushes the given table's settings, including its column set, to every other registered table
	 * showing the same node.
	 */
	public void distributeColumnSettings(Table table)
	{
	    getSynchronizer().synchronizeTables(table, true);
	}
	
	
	
	
	
	/**
	 * Returns one ReferenceStep per direct pmreference child, in child order, or null rather than
	 * an empty vector when there is none.
	 */
	public static synchronized Vector
	getAllJoinPaths(Node tableNode)
	{
		ReferenceStep joinPath = null;
		Node next;
		Vector allJoinPahts = null;

		for (int i=0; i<tableNode.getNumberOfChildren(); i++)
		{
			next = ((Element)tableNode).getChildAt(i);
			if ( next instanceof Element && ((Element)next).getName().equals("pmreference") )
			{
				if ( allJoinPahts == null )
				{
					allJoinPahts = new Vector(4,4);
				}
				joinPath = new ReferenceStep(next);
				allJoinPahts.add(joinPath);
			}
		}
		return allJoinPahts;
	}




	/**
	 * Returns true only if some entry's width exceeds 15 and no null or colon-free entry stops the
	 * loop (that path returns false). The width is the text between the first and second colon, or
	 * after the first colon when there is no second; e.g. "Name:120:x" gives 120, so true. If the
	 * middle part is not a number, the text after the second colon is tried instead: "Name:abc:20"
	 * gives 20, which exceeds 15 and so yields true.
	 */
	private boolean
	checkTableSettings(Object settingsObj)
	{
		boolean valuesOk = false;

		if (settingsObj == null)
		{
			return valuesOk;
		}
		else
		{
			String[] settings = (String[])settingsObj;
			for (int i=0; i<settings.length; i++)
			{
				String aSetting = settings[i];
				int width = 0;
				int startIndex = 0;
				int endIndex = 0;

				// check syntax of setting
				if (aSetting == null)
				{
					valuesOk = false;
					break;
				}
				else
				{
					startIndex = aSetting.indexOf(":");
					if (startIndex == -1)
					{
						valuesOk = false;
						break;
					}
				}

				// get width
				startIndex++;
				endIndex = aSetting.indexOf(":", startIndex);
				if (endIndex != -1)
				{
					try
					{
						width = Integer.parseInt(aSetting.substring(startIndex, endIndex).trim());
					}
					catch (NumberFormatException nfe)
					{
						try
						{
							width = Integer.parseInt(aSetting.substring(endIndex + 1).trim());
						}
						catch (NumberFormatException nfe1)
						{
							TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, nfe1);
							valuesOk = false;
						}
					}
				}
				else
				{
					width = Integer.parseInt(aSetting.substring(startIndex).trim());
				}

				// check width
				if (width > 15)
				{
					valuesOk = true;
				}
			}
		}

		return valuesOk;
	}
	

	/**
	 * Adds the node's direct pmcounter children before descending, so a parent's counters precede
	 * those of nested valid clusters and of every pmreference; allColumnCandidates must already
	 * exist.
	 */
	private static void getColumnCandidates(Node subTree, int versionServer)
	{
		Node next;

		// Fill list of counters first
		for (int i=0; i<subTree.getNumberOfChildren(); i++)
		{
			next = ((Element)subTree).getChildAt(i);
			if (next instanceof Element && ((Element)next).getName().equals("pmcounter") )
			{
				allColumnCandidates.addElement(next);
			}
		}

		// loop over all pmcluster/pmreference
		for (int i=0; i<subTree.getNumberOfChildren(); i++)
		{
			next = ((Element)subTree).getChildAt(i);
			if ( next instanceof Element )
			{
				if (((Element)next).getName().equals("pmcluster") && ElementConditions.isValidCluster(next, versionServer))
				{
					getColumnCandidates(next, versionServer);
				}
				if (((Element)next).getName().equals("pmreference"))
				{
					getColumnCandidates(next, versionServer);
				}
			}
		}
	}




	/**
	 * Picks the first candidate whose rank attribute equals rank; failing that, the first unranked
	 * one, else the first in the list. The chosen node is removed so it cannot be picked again;
	 * e.g. with ranks 2, none, 1, rank 1 returns the third node and rank 3 returns the unranked
	 * second.
	 */
	private static Node
	getColumnForRank(int rank)
	{
		Node ranked = null;
		Node unranked = null;
		Node next = null;
		Node column = null;
		String attribValue = null;
		boolean rankedFound = false;
		boolean unrankedFound = false;

		for (int i=0; !rankedFound && i<allColumnCandidates.size(); i++)
		{
			next = allColumnCandidates.elementAt(i);
			attribValue = ((Element)next).getAttributeValue("rank");

			if (attribValue != null)
			{
				if (rank == Integer.parseInt(attribValue))
				{
					ranked = next;
					rankedFound = true;
				}
			}
			else
			{
				if (!unrankedFound)
				{
					unranked = next;
					unrankedFound = true;
				}
			}
		}

		if (rankedFound)
		{
			column = ranked;
		}
		else if (unrankedFound)
		{
			column = unranked;
		}
		else
		{
			column = allColumnCandidates.firstElement();
		}

		allColumnCandidates.removeElement(column);

		return column;
	}




	/**
	 * The result starts with a header triple: dsglabel, dsgmembers (or a placeholder text naming
	 * the node type) and Boolean false for collapsed. Only for pmpage are counter triples
	 * appended.
	 */
	public static synchronized Vector
	getDescriptionColumnGroupView(Node cluster, int versionServer, int versionDatabase, boolean repetitiveHandle)
	{
		Vector descrColumn;
		String nodeType = ((Element)cluster).getName();

		if (nodeType.equals("pmcluster"))
		{
			descrColumn = new Vector(3);
		}
		else
		{
			descrColumn = new Vector(45, 21);
		}

		String dsgLabel = ((Element)cluster).getAttributeValue("dsglabel");
		String dsgMembers = ((Element)cluster).getAttributeValue("dsgmembers");
		if (dsgLabel != null)
		{
			descrColumn.addElement(dsgLabel);
		}
		else
		{
			descrColumn.addElement(nodeType+" dsgLabel missing");
		}
		if (dsgMembers != null)
		{
			descrColumn.addElement(dsgMembers);
		}
		else
		{
			descrColumn.addElement(nodeType+" dsgMembers missing");
		}
		descrColumn.addElement(new Boolean(false));  // default for dsgcollapsed is always false

		if (nodeType.equals("pmpage"))
		{
			descrColumn = getDescriptionColumnGroupViewNonRepetitive(cluster, versionServer, versionDatabase, repetitiveHandle, descrColumn);
			// A size below 4 means no counter triple was added after the header, so the page
			// yields an empty vector.
			if (descrColumn.size() < 4)
			{
				descrColumn.removeAllElements();
			}
		}

		return descrColumn;
	}




	/**
	 * Appends a triple of label, symbname and Boolean wsCalculated for each counter valid for both
	 * versions and not request-only, recursing into pmcolumn, valid clusters and valid pmmatrix or
	 * pmvector nodes. The same vector is passed down and returned.
	 */
	private static Vector
	getDescriptionColumnGroupViewNonRepetitive(Node subTree, int versionServer, int versionDatabase, boolean repetitiveHandle, Vector descrColumn)
	{
		Node next = null;

		// loop over all children of subTree
		for (int i=0; i<subTree.getNumberOfChildren(); i++)
		{
			next = ((Element)subTree).getChildAt(i);
			if ( next instanceof Element )
			{
				if ( ((Element)next).getName().equals("pmcolumn") )
				{
					descrColumn = getDescriptionColumnGroupViewNonRepetitive(next, versionServer, versionDatabase, repetitiveHandle, descrColumn);
				}
				if (((Element)next).getName().equals("pmcluster"))
				{
					// repeating clusters are skipped when repetitiveHandle is set
					String attribValue = ((Element)next).getAttributeValue("repeating");
					// A cluster is skipped only when repetitiveHandle is true and its repeating
					// attribute is exactly "y".
					boolean withPMCluster = attribValue == null || ! attribValue.equals("y") || ! repetitiveHandle;
					if ( ElementConditions.isValidCluster(next, versionServer) && withPMCluster )
					{
						descrColumn = getDescriptionColumnGroupViewNonRepetitive(next, versionServer, versionDatabase, repetitiveHandle, descrColumn);
					}
				}
				if ( (((Element)next).getName().equals("pmmatrix") || ((Element)next).getName().equals("pmvector")) && ElementConditions.isValidElement(next, versionServer, "ver") )
				{
					descrColumn = getDescriptionColumnGroupViewNonRepetitive(next, versionServer, versionDatabase, repetitiveHandle, descrColumn);
				}
				if (((Element)next).getName().equals("pmcounter"))
				{
					if ( ElementConditions.isValidElement(next, versionServer, "ver") && ElementConditions.isValidElement(next, versionDatabase, "db2ver") && !ElementConditions.isRequestOnly(next))
					{
						String parm = ((Element)next).getAttributeValue("parm");
						String label = ((Element)next).getAttributeValue("label");

						// show configuration parameter names instead of labels, if enabled
						if (PESettings.getSettings().isDB2ConfigParmNamesEnabled() && label != null && parm != null && label.length() > 0 && parm.length() > 0)
						{
							label = NLSUtilities.toUpperCase(parm);
						}

						String groupPrefix = ((Element)next).getAttributeValue("groupPrefix");
						if ( groupPrefix != null )
						{
							// For example, groupPrefix "Buffer" and label "Hits" become "Buffer -
							// Hits".
							label = groupPrefix + " - " + label;
						}

						String symbname = ((Element)next).getAttributeValue("symbname");
						boolean wsCalculated = ElementConditions.isWSCalculated(next);
						if (symbname != null)
						{
							symbname = symbname.trim();
							if (symbname.equals("=data"))
							{
								String data = ((Element)next).getData();
								if (data != null)
								{
									// A symbname of "=data" becomes "=data:" followed by the
									// trimmed node data; unlike getTableColumns, empty data still
									// gets the colon.
									symbname = symbname+":"+data.trim();
								}
							}
						}

						descrColumn.addElement(label);
						descrColumn.addElement(symbname);
						descrColumn.addElement(new Boolean(wsCalculated));
					}
				}
			}
		}

		return descrColumn;
	}




	/**
	 * Fills numColumns triples of label (slabel preferred), symbname and width type, trying ranks
	 * 1 to the candidate count. Each rank consumes one candidate even when it fails the version or
	 * request-only checks, so the loop cannot outrun the list: before each call at least one
	 * candidate remains.
	 */
	private static String[]
	getTableColumns(int numColumns, int versionServer, int versionDatabase)
		throws PMInternalException
	{
		Node aColumn = null;
		int i = 0;
		int all = allColumnCandidates.size();
		int rank = 1;
		int widthType;
		String data;
		String attribValue;
		String[] truncated;

		String[] tableCols = new String[(numColumns)*3];

		while ((i < tableCols.length) && (rank <= all))
		{
			aColumn = getColumnForRank(rank);
			if (ElementConditions.isValidElement(aColumn, versionServer, "ver") && ElementConditions.isValidElement(aColumn, versionDatabase, "db2ver") && !ElementConditions.isRequestOnly(aColumn))
			{
				attribValue = ((Element)aColumn).getAttributeValue("slabel");
				if (attribValue == null)
				{
					attribValue = ((Element)aColumn).getAttributeValue("label");
				}
				tableCols[i] = attribValue;

				tableCols[i+1] = ((Element)aColumn).getAttributeValue("symbname");
				widthType = ElementConditions.getWidthType(aColumn, null);
				tableCols[i+2] = Integer.toString(widthType);

				// get and concatenate data, if symbname = "=data"
				if (tableCols[i+1] != null)
				{
					tableCols[i+1] = tableCols[i+1].trim();
					if (tableCols[i+1].equals("=data"))
					{
						data = ((Element)aColumn).getData();
						if (data != null)
						{
							data = data.trim();
							if (data.length() > 0)
							{
								tableCols[i+1] = tableCols[i+1]+":"+data;
							}
						}
					}
				}

				// add counter to valid counter group elements
				i = i + 3;
			}
			rank++;
		}

		// if less valid elements were found than "numColumns" elements,
		// delete the empty elements
		if ((i/3) != numColumns)
		{
			truncated = new String[i];
			System.arraycopy(tableCols, 0, truncated, 0, i);
			return truncated;
		}
		else
		{
			return tableCols;
		}
	}




	/**
	 * Rebuilds the shared candidate list for this cluster, then takes as many columns as its top
	 * attribute asks (4 if absent), capped by the candidate count. Synchronized because the static
	 * list is rebuilt here and consumed by getColumnForRank.
	 */
	public static synchronized String[]
	getTableColumns(Node repCluster, int versionServer, int versionDatabase)
		throws PMInternalException
	{
		if (allColumnCandidates == null)
		{
			allColumnCandidates = new Vector(10, 5);
		}
		else
		{
			allColumnCandidates.removeAllElements();
		}
		getColumnCandidates(repCluster, versionServer);

		String attribValue = ((Element)repCluster).getAttributeValue("top");
		int numColumns;
		if (attribValue != null)
		{
			numColumns = Integer.parseInt(attribValue);
		}
		else
		{
			numColumns = 4;
		}
		numColumns = Math.min(numColumns, allColumnCandidates.size());

		return getTableColumns(numColumns, versionServer, versionDatabase);
	}




	/**
	 * Settings of another registered table bound to the same node take precedence; otherwise
	 * stored settings for the key are used if they pass checkTableSettings, or null is returned.
	 * The table is registered on the way out, so every later change to its columns is synced.
	 */
	public Object
	getTableSettings(String tableKey, Table table)
	{
		Object ret = null;

		Enumeration e = g_globalExistentTables.elements();
		while(e.hasMoreElements() && ret==null)
		{
			Table scan = (Table)e.nextElement();
			if(scan != table)
			{
				// if another table shows the same node, take its settings
				if(scan.getNode() == table.getNode())
				{
					ret = scan.getTableSettings();
				}
			}
		}
		
		if(ret==null)
		{
			Object settingsObj = tableSettings.get(tableKey);
			if (checkTableSettings(settingsObj))
			{
				ret = settingsObj;
			}
		}
		
		// Checked by value, so a table already registered under another key is not added again
		// under this key.
		if(!allCreatedTables.containsValue(table))
		{
			lastCreatedTables.addElement(tableKey);
			allCreatedTables.put(tableKey, table);
		}
		if(!g_globalExistentTables.contains(table))
		{
			g_globalExistentTables.add(table);
		    table.getTable().getColumnModel().addColumnModelListener(getSynchronizer());
		    table.setTableConditions(this);
		}

		return ret;
	}




	/**
	 * Maps a tool name to its flag: customcols 4, filter 8, sort 32; null or any other name raises
	 * PMInternalException.
	 */
	private static int
	getTableTool(Node node, String tool)
		throws PMInternalException
	{
		int toolInt;

		if (tool == null)
		{
			throw new PMInternalException("LayoutEngine: wrong tool definition for table "+((Element)node).getAttributeValue("symbname"));
		}
		else
		{
			if (tool.equals("customcols"))
			{
				toolInt = 4;
			}
			else if (tool.equals("sort"))
			{
				toolInt = 32;
			}
			else if (tool.equals("filter"))
			{
				toolInt = 8;
			}
			else
			{
				throw new PMInternalException("LayoutEngine: wrong tool definition for table "+((Element)node).getAttributeValue("symbname"));
			}
		}

		return toolInt;
	}




	/**
	 * Sums the flags of the dash-separated tool names, e.g. "sort - filter" gives 32 + 8 = 40. A
	 * name listed twice is added twice; a missing attribute gives 0.
	 */
	public static int
	getTableTools(Node node)
		throws PMInternalException
	{
		int toolsMode = 0;

		String tools = ((Element)node).getAttributeValue("tools");
		if (tools != null)
		{
			String tool;
			int dashIndex;
			int startIndex = 0;
			int dashPos = tools.indexOf("-");
			while ((dashPos != -1) && (startIndex < tools.length()))
			{
				dashIndex = dashPos;
				tool = tools.substring(startIndex, dashIndex).trim();
				toolsMode = toolsMode + getTableTool(node, tool);
				startIndex = dashIndex + 1;
				dashPos = tools.indexOf("-", startIndex);
			}

			// Handles the last name after the final dash, or the whole attribute when it has no
			// dash.
			if (startIndex < tools.length())
			{
				tool = tools.substring(startIndex).trim();
				toolsMode = toolsMode + getTableTool(node, tool);
			}
		}

		return toolsMode;
	}




	private void
	initialize()
	{
		try
		{
			// Any failure while loading, or no stored object, leaves an empty map, so a fresh
			// start and a broken store behave alike.
			tableSettings = (Hashtable)PersistenceHandler.getPersistentObject(moduleName, persistenceKey);
		}
		catch (Throwable t)
		{
			tableSettings = null;
		}
		if (tableSettings == null)
		{
			tableSettings = new Hashtable(40);
		}
		allCreatedTables = new Hashtable(40);
		lastCreatedTables = new Vector(4, 2);
	}




	/**
	 * Does nothing in demo mode. Otherwise merges the valid settings of every registered table
	 * into the map and writes the whole map, so stored entries for tables not shown in this
	 * session are kept.
	 */
	public void
	persistTableSettings()
	{
		Enumeration allKeys;
		String aKey;
		Table aTable;
		Object settingsObj;

		if (!demoMode)
		{
			if ((allCreatedTables != null) &&
					(tableSettings != null))
			{
				allKeys = allCreatedTables.keys();
				while (allKeys.hasMoreElements())
				{
					aKey = (String)allKeys.nextElement();
					aTable = allCreatedTables.get(aKey);
					settingsObj = aTable.getTableSettings();
					if (settingsObj != null)
					{
						if (checkTableSettings(settingsObj))
						{
							tableSettings.put(aKey, settingsObj);
						}
					}
				}
				PersistenceHandler.setPersistentObject(moduleName, persistenceKey, tableSettings);
			}
		}
	}




	/**
	 * Copies valid settings of tables registered since the previous call into the in-memory map
	 * without writing to storage, then starts a new batch.
	 */
	public void
	refreshTableSettings()
	{
		String aKey;
		Table aTable;
		int allKeys;
		Object settingsObj;

		allKeys = lastCreatedTables.size();

		for (int i=0; i<allKeys; i++)
		{
			aKey = lastCreatedTables.elementAt(i);
			aTable = allCreatedTables.get(aKey);
			settingsObj = aTable.getTableSettings();
			if (checkTableSettings(settingsObj))
			{
				tableSettings.put(aKey, settingsObj);
			}
		}

		lastCreatedTables.removeAllElements();
	}



	public void
	setDemoMode(boolean demo)
	{
		demoMode = demo;
	}
}
