package com.ibm.db2pm.server.util;

import java.util.Vector;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD> This class holds the CombiGroups objects for this data group.
* It is of type Vector.</DD>
*</DL>
*/
class SSLogicalDataGroup {

  private String sGroupName;
  private int iGroupId = 0;
  private int iKeySubGrp = 0;           // means this group does not contain a key element
  private int iKeyParentGrp = 0;        // means no parent group.
  private int iPartOfBlock = 0;
    // iPartOfBlock = 0: not a part of a block-PIC-list in datafile; this is not a block !!
    // iPartOfBlock > 0:  is the block relative pointer to the first element of this block;

  private boolean bhasGroup = false;
  private boolean bRequested = false;
  private Vector vGroupCollection;  // contains Class CombiGroups

  private CombiGroups lastCombiGroup = null;

  /**
   * sets variable of the group and creates a new vector for the CombiGroups of
   * this data group.
   * @param iId, id of the group
   * @param iKey, id of the subkey 
   * @param iKeyParentGrp, id of the parent key
   */
  public SSLogicalDataGroup(int iId, int iKey, int iKeyParentGrp) {
    
    vGroupCollection = new Vector();
    iGroupId = iId;
    iKeySubGrp = iKey;
    this.iKeyParentGrp = iKeyParentGrp;

    // Only these ids get a name, and any other id leaves sGroupName null.
    switch (iGroupId) {
      case 1: sGroupName = new String("DB2"); break;
      case 4: sGroupName = new String("APPL_INFO"); break;
      case 13: sGroupName  = new String("DBASE"); break;
      case 16: sGroupName  = new String("LOCK"); break;
      case 18: sGroupName  = new String("BUFFERPOOL"); break;
      case 20: sGroupName  = new String("INSTANCE"); break;
      case 21: sGroupName  = new String("SWITCH_LIST"); break;
      case 31: sGroupName  = new String("APPL_LOCK_LIST"); break;
      case 32: sGroupName  = new String("DB_LOCK_LIST"); break;
    }

  }

  /**
   * This returns the same Vector as getVHTableOfGroups, not a copy.
   */
  public Vector getGroupCollection() {
    return vGroupCollection;
  }

  /** returns the group name.
   * @return sGroupName
   */
  public String getGroupName() {
    return sGroupName;
  }

  /** returns the Id of the element; means the Id of the element that contains the 
   * sub key of this group.
   * @return iKey; if 0, this group has no sub key element.
   */
  public int getSubKeyElementId() {
    return iKeySubGrp;
  }

  /** returns the Id of the element that contains the 
   * key of the parent group.
   * @return iKeyParentGrp; if 0, this group has no parent group.
   */
  public int getParentKeyElementId() {
    return iKeyParentGrp;
  }

  /** returns the collection of groups
   * @return a Vector of CombiGroups
   */
  public Vector getVHTableOfGroups()  {
    return vGroupCollection;
  }

  /** returns if this group has some data
   * @return true if data is there
   */
  public boolean hasData()  {
    return bhasGroup;
  }

  /** resets the hasGroup and the collection.
   */
  public void init() {
    lastCombiGroup = null;
    // A new Vector replaces the old one, so a Vector obtained earlier from getGroupCollection
    // keeps its old content. iGroupId, the key ids and iPartOfBlock are not reset.
    vGroupCollection = new Vector();
    bhasGroup = false;
    bRequested = false;
  }

  /** adds a new CombiGroups object to the group.
   */
  public void getOneGroup() {

    // Each call appends a new CombiGroups and makes it the target of addElementInGroup. hasData
    // stays true from the first call until init.
    CombiGroups aTab = new CombiGroups();
    vGroupCollection.addElement(aTab);
    lastCombiGroup = aTab;
    bhasGroup = true;
  }

  /** adds an element to the hashtable of the last added group for the given
   * element list id; the hashtable is created if needed.
   * @param anElement
   * @param iElementList
   */
  public void addElementInGroup(BufferElement anElement, int iElementList) {

    // getOneGroup must run first after construction or init. Otherwise lastCombiGroup is null and
    // this throws NullPointerException.
    if (!lastCombiGroup.hasHashTab(iElementList)) {
      lastCombiGroup.newHashTabForId(iElementList);
    }
    // The element is stored only in the last added group, keyed by its element id within the table
    // for iElementList.
    lastCombiGroup.getHashTabForId(iElementList).put(new Integer(anElement.getElmId()), anElement);

  }

  public boolean isRequested() {
    return bRequested;
  }

  /** marks the data group as requested
   */
  public void request(boolean b) {
    bRequested = b;
  }

  /** marks the data group as a part of a block-PIC-list
   * @param isPartOfBlock = 0, if this group is not part of a block.
   */
  public void partOfBlock(int isPartOfBlock) {
    // 0 means the group is not part of a block. A positive value is the block-relative pointer to
    // the first element of the block.
    iPartOfBlock = isPartOfBlock;
  }

  /** is the block relative pointer to the first element of this block;
   * @return isPartOfBlock = 0, if this group is not part of a block.
   */
  public int isPartOfBlock() {
    return iPartOfBlock;
  }


}
