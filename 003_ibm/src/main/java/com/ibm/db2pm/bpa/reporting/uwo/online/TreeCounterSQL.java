/*
 * Builds the extra SQL select-list entry and where-clause predicate for one tree node. The
 * node-type byte picks a template from two parallel arrays. fillPropertiesFromParents walks up a
 * DefaultMutableTreeNode's ancestors and stores their display texts as concrete member, buffer
 * pool, tablespace and table values. getAdditionalWhereClausePredicate then substitutes the $...$
 * placeholders in the chosen template with those stored values, so the parents must be read first
 * or the defaults (-1, null) are used. In total view the select part comes from
 * TotalsViewSelectList for the table instead, while the where part still follows the node type.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the additional select and where clause parts for a tree node,
 * depending on the node type and the concrete values found in its parents.
 */
public class TreeCounterSQL {
	/* node types */
	public final static byte NODE_TYPE_BY_SNAPSHOT_BP_PARTITIONS_CONCRETE_PARTITION                  = 0;
	/**
	 * Each node-type value doubles as the index into SELECT_ADDITION_BY_NODE_TYPE and
	 * WHERE_ADDITION_BY_NODE_TYPE, so the values 0 to 7 must stay contiguous and match the array
	 * order.
	 */
	public final static byte NODE_TYPE_BY_SNAPSHOT_BP_NAMES_CONCRETE_NAME                            = 1;
	public final static byte NODE_TYPE_BY_SNAPSHOT_TS_PARTITIONS_CONCRETE_PARTITION_CONCRETE_TS      = 2;
	public final static byte NODE_TYPE_BY_SNAPSHOT_TS_NAMES_CONCRETE_NAME                            = 3;
	public final static byte NODE_TYPE_BY_SNAPSHOT_T_PARTITIONS_CONCRETE_PARTITION_CONCRETE_T        = 4;
	public final static byte NODE_TYPE_BY_SNAPSHOT_T_NAMES_CONCRETE_NAME                             = 5;
	public final static byte NODE_TYPE_HIERARCHY_BP_TS_CONCRETE_BP_CONCRETE_TS                       = 6;
	public final static byte NODE_TYPE_HIERARCHY_BP_TS_T_CONCRETE_BP_CONCRETE_TS_CONCRETE_T 	      = 7;			

	/**
	 * Creates an instance for the specified table and the specified data
	 * @param table the table, to which the new instance should be valid
	 * @param parameters the dataset
	 * @param nodeType one of TreeCounterSQL.NODE_TYPE...
	 */
	TreeCounterSQL(byte table, HashMap parameters, byte nodeType) {
		// Only stores the arguments; the concrete values stay at their defaults until
		// fillPropertiesFromParents is called.
		this.table = table;
		this.parameters = parameters;
		this.nodeType 	= nodeType;
	}
	
	/**
	 * Read only by getAdditionalSelectClause in total view, as the key for TotalsViewSelectList.
	 */
	private byte table = 0;
	/**
	 * Kept for the getter and setter only; no SQL building here reads it.
	 */
	private HashMap parameters = null; 
	private byte nodeType = 0;
	private boolean isTotalView = false;
	
	// concrete representation of the node type partitions hierarchy:
	private int concreteMemberId = -1;
	private String concreteBpName = null;
	private String concreteTsName = null;
	private String concreteTName = null;
	private String concreteTSchema = null;
	/**
	 * -1 marks a value not yet filled; a member id of -2 marks a parent text that was not a
	 * number.
	 */
	private int concreteTTablespaceid = -1;
	private String schemaDotName = null;
	
	
	/**
	 * The position of each phrase must equal the matching INDEX_ constant below, because
	 * replacePlaceHoldersWithValues picks the value by that index.
	 */
	private static String[]PHRASES_FOR_CONCRETE_DATA = { 
		"$CONCRETE_MEMBER_ID$", "$CONCRETE_BP_NAME$", "$CONCRETE_TS_NAME$", "$CONCRETE_T_NAME$",
		"$CONCRETE_T_SCHEME$", "$CONCRETE_T_TABLESPACE_ID$"
	};
	private static int INDEX_MEMBER_ID               = 0;
	private static int INDEX_BP_NAME                 = 1;
	private static int INDEX_TS_NAME                 = 2;
	private static int INDEX_T_NAME                  = 3;
	private static int INDEX_T_SCHEME                = 4;
	private static int INDEX_T_TABLESPACE_ID         = 5;
	
    /**
     * Each entry ends with a comma, so it can be placed directly in front of the rest of a select
     * list.
     */
    private static final String SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_PARTITIONS_CONCRETE_PARTITION    = "BP_NAME,";
    private static final String SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_NAMES_CONCRETE_NAME              = "MEMBER_ID,";
    private static final String SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_PARTITIONS_CONCRETE_PARTITION_CONCRETE_TS     = "TABLESPACE_NAME,";
    private static final String SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_NAMES_CONCRETE_NAME                = "MEMBER_ID,";
    /**
     * Yields one column holding the trimmed schema and table name joined by a dot.
     */
    private static final String SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_PARTITIONS_CONCRETE_PARTITION_CONCRETE_T  = "RTRIM(TABLE_SCHEMA)||'.'||RTRIM(TABLE_NAME),";
    private static final String SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_NAMES_CONCRETE_NAME                 = "MEMBER_ID,";
	private static final String SELECT_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_CONCRETE_BP_CONCRETE_TS           = "MEMBER_ID,";
	private static final String SELECT_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_T_CONCRETE_BP_CONCRETE_TS_CONCRETE_T        = "MEMBER_ID,";	
	
	/**
	 * Each predicate starts with " AND", so it can be appended to an existing where clause; text
	 * values sit inside single quotes, numbers do not.
	 */
	private static final String WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_PARTITIONS_CONCRETE_PARTITION    = " AND MEMBER_ID=$CONCRETE_MEMBER_ID$";
    private static final String WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_NAMES_CONCRETE_NAME              = " AND BP_NAME='$CONCRETE_BP_NAME$'";
    private static final String WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_PARTITIONS_CONCRETE_PARTITION_CONCRETE_TS     = " AND MEMBER_ID=$CONCRETE_MEMBER_ID$ AND TABLESPACE_NAME='$CONCRETE_TS_NAME$'";
    private static final String WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_NAMES_CONCRETE_NAME              	= " AND TABLESPACE_NAME='$CONCRETE_TS_NAME$'";
    private static final String WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_PARTITIONS_CONCRETE_PARTITION_CONCRETE_T      = " AND MEMBER_ID=$CONCRETE_MEMBER_ID$ AND TABLE_SCHEMA='$CONCRETE_T_SCHEME$' AND TABLE_NAME='$CONCRETE_T_NAME$'";
    private static final String WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_NAMES_CONCRETE_NAME              	= " AND TABLE_SCHEMA='$CONCRETE_T_SCHEME$' AND TABLE_NAME='$CONCRETE_T_NAME$'";
	private static final String WHERE_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_CONCRETE_BP_CONCRETE_TS          	= " AND TABLESPACE_NAME='$CONCRETE_TS_NAME$'";
	private static final String WHERE_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_T_CONCRETE_BP_CONCRETE_TS_CONCRETE_T        	= " AND TABLE_SCHEMA='$CONCRETE_T_SCHEME$' AND TABLE_NAME='$CONCRETE_T_NAME$' AND TABLESPACE_ID=$CONCRETE_T_TABLESPACE_ID$";
	
	
	/**
	 * Order must follow the NODE_TYPE_ constants, since the node type is used directly as the
	 * index.
	 */
	private static String[] SELECT_ADDITION_BY_NODE_TYPE = new String[] {
		SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_PARTITIONS_CONCRETE_PARTITION,
		SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_NAMES_CONCRETE_NAME,
		SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_PARTITIONS_CONCRETE_PARTITION_CONCRETE_TS,
		SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_NAMES_CONCRETE_NAME,
		SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_PARTITIONS_CONCRETE_PARTITION_CONCRETE_T,
		SELECT_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_NAMES_CONCRETE_NAME,
		SELECT_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_CONCRETE_BP_CONCRETE_TS,
		SELECT_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_T_CONCRETE_BP_CONCRETE_TS_CONCRETE_T
    };

    private static String[] WHERE_ADDITION_BY_NODE_TYPE = new String[] {
    	WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_PARTITIONS_CONCRETE_PARTITION,
    	WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_BP_NAMES_CONCRETE_NAME,
    	WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_PARTITIONS_CONCRETE_PARTITION_CONCRETE_TS,
    	WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_TS_NAMES_CONCRETE_NAME,
    	WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_PARTITIONS_CONCRETE_PARTITION_CONCRETE_T,
    	WHERE_ADDITION_NODE_TYPE_BY_SNAPSHOT_T_NAMES_CONCRETE_NAME,
    	WHERE_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_CONCRETE_BP_CONCRETE_TS,
    	WHERE_ADDITION_NODE_TYPE_HIERARCHY_BP_TS_T_CONCRETE_BP_CONCRETE_TS_CONCRETE_T
    };

    public byte getNodeType() {
    	return nodeType;
    }

    public void setNodeType(byte nodeType) {
    	this.nodeType = nodeType;
    }

	/**
	 * @return java.util.HashMap
	 */
	public HashMap getParameters() {
		return parameters;
	}

	/**
	 * @param newParameters java.util.HashMap
	 */
	public void setParameters(HashMap newParameters) {
		parameters = newParameters;
	}

	public byte getTable() {
		return table;
	}

	public void setTable(byte table) {
		this.table = table;
	}
	
	/**
	 * Returns the Value or Null, if no additional Select must be added.
	 * @return java.lang.String
	 */
	public String getAdditionalSelectClause() {
		if (isTotalView == true){
			return TotalsViewSelectList.getInstance().getSelectListsPerTable(table);					
		} else {
			// Both arrays have eight entries, so checking against the where array also bounds this
			// lookup; a negative or too-large node type returns null.
			if (nodeType >= 0 && nodeType < WHERE_ADDITION_BY_NODE_TYPE.length) {
				return SELECT_ADDITION_BY_NODE_TYPE[nodeType];
			} else {
				return null;
			}
		}
	}

	/**
	 * Returns the Value or Null, if no additional Where must be added.
	 * @return java.lang.String
	 */
	public String getAdditionalWhereClausePredicate() {

		String value = null;
		// Out-of-range node types return null rather than an empty string, so callers can tell
		// that nothing needs to be added.
		if (nodeType >= 0 && nodeType < WHERE_ADDITION_BY_NODE_TYPE.length) {
			value = replacePlaceHoldersWithValues(WHERE_ADDITION_BY_NODE_TYPE[nodeType]);
		}
		return value;
	}
	
	
	/**
	 * All placeHolders will be replaced with the values.
	 * @return java.lang.String
	 * @param sqlStatementWithPlaceHolders java.lang.String
	 */
	private String replacePlaceHoldersWithValues(String sqlStatementWithPlaceHolders) {
		String placeHolder = null;
		String value = null;
		int pos = -1;
		// Works on a mutable copy; the static template string itself is never changed.
		StringBuffer buffer = new StringBuffer(sqlStatementWithPlaceHolders);

		boolean changed = true;
		// Each pass replaces only the first occurrence of every phrase, so passes repeat until one
		// makes no change; a phrase whose value is null is left in place and does not count as a
		// change.
		while (changed == true) {
			changed = false;
			for (int i=0; i<PHRASES_FOR_CONCRETE_DATA.length; i++) {
				placeHolder = PHRASES_FOR_CONCRETE_DATA[i];

				pos = buffer.indexOf(placeHolder);
				if (pos >= 0) {
					
					// All six indexes assign value here, so no value from an earlier phrase
					// carries over to the next one.
					if (i == INDEX_MEMBER_ID) {
    					value = Integer.toString(concreteMemberId);
					} else
					if (i == INDEX_BP_NAME) {
					    value = concreteBpName;
					} else
					if (i == INDEX_TS_NAME) {
					    value = concreteTsName;
					} else
					if (i == INDEX_T_NAME) {
					    value = concreteTName;
					} else
					if (i == INDEX_T_SCHEME) {
						value = concreteTSchema;
					} else
					if (i == INDEX_T_TABLESPACE_ID) {
					    value = Integer.toString(concreteTTablespaceid);
					}

					// Example: template " AND MEMBER_ID=$CONCRETE_MEMBER_ID$ AND
					// TABLESPACE_NAME='$CONCRETE_TS_NAME$'" with member id 3 and tablespace O'X
					// becomes " AND MEMBER_ID=3 AND TABLESPACE_NAME='O''X'".
					if (value != null) {
						changed = true;
						// values end up inside SQL string literals, so quotes are doubled
    					buffer.replace(pos, pos+placeHolder.length(), value.replace("'", "''"));					    
					}
				}
			}
			
		}
		return buffer.toString();
	}
		
	/**
	 * @param dmtn javax.swing.tree.DefaultMutableTreeNode
	 */
	public void fillPropertiesFromParents(DefaultMutableTreeNode dmtn) {
		// Without the name-to-id map, the tablespace id for node type 7 is not looked up and keeps
		// its previous value.
		fillPropertiesFromParents(dmtn, null);		
	}
	
	/**
	 * @param dmtn javax.swing.tree.DefaultMutableTreeNode
	 * @param tsNameToID maps tablespace names to tablespace ids
	 */

	public void fillPropertiesFromParents(DefaultMutableTreeNode dmtn, HashMap tsNameToID) {
		// depending on the node type, we have another tree level hierarchy:
		if (nodeType == NODE_TYPE_BY_SNAPSHOT_BP_PARTITIONS_CONCRETE_PARTITION && dmtn != null && dmtn.getParent() != null) {
			// Node type 0: the parent's text is the member number.
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());
		
			concreteMemberId = 0;
			try {
				// A parent text such as "2" gives member id 2; text that is not a number gives -2.
				concreteMemberId = Integer.parseInt(parent.toString());
			} catch (NumberFormatException numEx) {
				concreteMemberId = -2;
			}						

		} else
		if (nodeType == NODE_TYPE_BY_SNAPSHOT_BP_NAMES_CONCRETE_NAME && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());

			try {
				// Node type 1: the parent's text is taken unchanged as the buffer pool name.
				concreteBpName = parent.toString();
			} catch (NumberFormatException numEx) {
				concreteMemberId = -2;
			}			
		} else
		if (nodeType == NODE_TYPE_BY_SNAPSHOT_TS_PARTITIONS_CONCRETE_PARTITION_CONCRETE_TS && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());

			try {
				concreteTsName = parent.toString();
			} catch (NumberFormatException numEx) {
			}			
			// get the partition from the parent of the parent:
			Object objectParentParent = parent.getParent();
			// Node type 2: the parent holds the tablespace name and the grandparent the member
			// number; with no grandparent, the member id keeps its previous value.
			if (objectParentParent != null && objectParentParent instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode parentParent = (DefaultMutableTreeNode)objectParentParent;
				concreteMemberId = 0;
				try {
					concreteMemberId = Integer.parseInt(parentParent.toString());
				} catch (NumberFormatException numEx) {
					concreteMemberId = -2;
				}				
			}
			
		} else
		if (nodeType == NODE_TYPE_BY_SNAPSHOT_TS_NAMES_CONCRETE_NAME && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());

			// Node type 3: only the tablespace name is read, untrimmed.
			concreteTsName = parent.toString();
						
		} else
		if (nodeType == NODE_TYPE_BY_SNAPSHOT_T_PARTITIONS_CONCRETE_PARTITION_CONCRETE_T && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());

			// Node type 4 reads three levels: the parent is the table name, the grandparent the
			// schema and the great-grandparent the member number; names are trimmed.
			concreteTName = parent.toString().trim();
			
			DefaultMutableTreeNode parentParent = ((DefaultMutableTreeNode)parent.getParent());
			concreteTSchema = parentParent.toString().trim();
			// get the concrete members id from top of the tree:
			if (parentParent.getParent() != null && parentParent.getParent() instanceof DefaultMutableTreeNode) {				
				DefaultMutableTreeNode parentParentParent = ((DefaultMutableTreeNode)parentParent.getParent());

				concreteMemberId = 0;
				try {
					concreteMemberId = Integer.parseInt(parentParentParent.toString());
				} catch (NumberFormatException numEx) {
					concreteMemberId = -2;
				}
			}
		} else
		if (nodeType == NODE_TYPE_BY_SNAPSHOT_T_NAMES_CONCRETE_NAME && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());

			// Node type 5: the parent is the table name and the grandparent, when present, the
			// schema; no member id is read.
			concreteTName = parent.toString().trim();
			if (parent.getParent() != null && parent.getParent() instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode parentParent = ((DefaultMutableTreeNode)parent.getParent());
				if (parentParent.toString() != null) {
					concreteTSchema = parentParent.toString().trim();
				}					
			}
		} else
		if (nodeType == NODE_TYPE_HIERARCHY_BP_TS_CONCRETE_BP_CONCRETE_TS && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());
			// Node type 6: only the parent's trimmed text is read, as the tablespace name.
			if (parent.toString() != null) {
    			concreteTsName = parent.toString().trim();
			}
		} else
		if (nodeType == NODE_TYPE_HIERARCHY_BP_TS_T_CONCRETE_BP_CONCRETE_TS_CONCRETE_T && dmtn != null && dmtn.getParent() != null) {
			DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)dmtn.getParent());

			if (parent.toString() != null) {
				// Node type 7: the parent's text is split at its first dot into schema and table
				// name.
				schemaDotName = parent.toString().trim();
				int indexDot = schemaDotName.indexOf(".");
				// A dot at position 0 or no dot at all leaves schema, table and tablespace values
				// untouched. Example: "APP.SALES" gives schema "APP" and table "SALES"; "A.B.C"
				// gives schema "A" and table "B.C".
				if (indexDot > 0) {
					concreteTSchema = schemaDotName.substring(0, indexDot);
					concreteTName = schemaDotName.substring(indexDot+1, schemaDotName.length());
					// now, get the concrete tablespace-name and its tablespace-id:
					if (parent.getParent() != null) {
						DefaultMutableTreeNode parentParent = ((DefaultMutableTreeNode)parent.getParent());
						if (parentParent.getParent() != null) {
						    DefaultMutableTreeNode parentParentParent =
												((DefaultMutableTreeNode)parentParent.getParent());
							// The tablespace name comes from the great-grandparent; the
							// grandparent's own text is not read.
							concreteTsName = parentParentParent.toString();
							if (tsNameToID != null) {
								Object object = tsNameToID.get(concreteTsName);
								try {
									if (object != null) {
										// The id is parsed from the mapped value's text; a missing
										// entry or a non-numeric value leaves the previous id, -1
										// by default.
										concreteTTablespaceid = Integer.parseInt(object.toString());
									}
								} catch (NumberFormatException numEx) {}
							}
						}
							
						
					}
						
				}
			}
		}
	}


	/**
	 * Returns true, when the TotalsView should be represented.
	 * @return true, when the TotalsView should be represented
	 */
	public boolean isTotalView() {
		// Decides only the select part; getAdditionalWhereClausePredicate ignores this flag.
		return isTotalView;
	}

	/**
	 * Sets to TotalsView to true or false. Default value is false.
	 * @param totalView
	 */
	public void setTotalView(boolean totalView) {
		// Takes effect on the next getAdditionalSelectClause call, which then returns the
		// per-table totals select list.
		isTotalView = totalView;
	}

}
