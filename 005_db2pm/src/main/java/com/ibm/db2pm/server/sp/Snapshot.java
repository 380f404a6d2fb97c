package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * This class is used to handle the snapshots.
 * The example below shows a typical use.
 * Attention:
 * If you plan to use the collection classes, then it is necessary
 * to insure: setCurrentNode() must be called before calling parseSnapshot().
 * <p>
 * Example with collection class:<p>
 * <code>Snapshot aSnapshot = new Snapshot(con, aTimestamp, sCategory);</code><br>
 * <code>aSnapshot.setCurrentNode (Node);</code><br>
 * <code>aSnapshot.parseSnapshot();</code><br>
 * <code>SnapshotGroup aSg1 = aSnapshot.getSnapshot();</code><br>
 * <code>SnapshotGroup aSg2 = aSnapshot.getSnapshot();</code><br>
 * <code>aSg1.add(aSg2);</code><br>
 * <p>
 * Example without collection class:<p>
 * <code>Snapshot aSnapshot = new Snapshot(con, aTimestamp, sCategory);</code><br>
 * <code>aSnapshot.setCurrentNode ...</code><br>
 * <code>aSnapshot.parseSnapshot();</code><br>
 * <p>
 * 
 * @see SnapshotGroup
 * @see SnapshotElement
 */
public class Snapshot {
  private SnapshotData       aSnapshot   = null;   // member of class SnapshotData
  private String             aCategory   = null;
  private int                CurrentNode = 0;
  private SnapshotGroup      aSg         = null;
  private Connection         aDBConnection = null;

  /**
   * Never throws: a failed lookup or read is only traced, and aSnapshot stays null when no area
   * exists.
   */
  public Snapshot(Connection con, Timestamp aTimestamp, String aCategory) {
    SnapshotArea aSnapshotArea = null;

    this.aDBConnection = con;
    this.aCategory     = aCategory;
    try 
    {
      aSnapshotArea = new SnapshotArea(con, aTimestamp, aCategory);
      if (aSnapshotArea.exists()) 
      {
        // The data file is read only when a HISTORYTOC row was found for this timestamp and
        // category.
        aSnapshot = new SnapshotData(aSnapshotArea.sFileName, aSnapshotArea.iOffset, aCategory);
      } 
    } catch (Exception e) 
      {
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
          SPTraceRouter.println("Snapshot", SPTraceRouter.TRACE, e.toString());
        }
      } 
  } //Snapshot

  /**
   * This method returns the snapshot group built by parseSnapshot().
   * @return SnapshotGroup
   * @see SnapshotGroup
   */
  public SnapshotGroup getSnapshot() {
   return aSg;
  }
	
  /**
   * The purpose of this method is to set the node which is used for any selection
   * parameters in the parseSnapshot method where a node selection is used.
   * @param CurrentNode is the node number which is used for filtering.
   */
  public void setCurrentNode(int CurrentNode) {
    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
      SPTraceRouter.println("Snapshot.setCurrentNode()", SPTraceRouter.TRACE, new StringBuffer("Node is ").append(CurrentNode).toString());
    }
    this.CurrentNode = CurrentNode;
  }

	/** 
	 * This is the main method which is used to parse the data buffer and to populate a new datatype.
	 * It creates a new SnapshotGroup for the current node and category and adds the snapshot data to it.
	 * @return int
	 * @see SnapshotElement 
	 * @see SnapshotGroup
	 */ 
	public int parseSnapshot() {
    int rc = 0;

    try {
      // Each call replaces the previous group; aSnapshot is passed as is, even when null.
      aSg = new SnapshotGroup(CurrentNode, aCategory);
      aSg.add(aSnapshot);
    } catch (Exception ex) {
      if (SPTraceRouter.isTraceActive(SPTraceRouter.ERROR)) {
        SPTraceRouter.println("Snapshot.parseSnapshot()", SPTraceRouter.ERROR, ex.toString());
      }
    }
    // Always 0; failures are only traced at ERROR level.
    return rc;
  } //parseSnapshot
	  
	public void logSnapshotGroup() {
    if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
    {
    	// Call only after parseSnapshot(); before that aSg is null.
    	if (!aSg.logSnapshotGroup())
  	    SPTraceRouter.println("Snapshot.logSnapshotGroup()", SPTraceRouter.ERROR, new StringBuffer("Error inside function...").toString()); 
    }
  }
} //Snapshot
