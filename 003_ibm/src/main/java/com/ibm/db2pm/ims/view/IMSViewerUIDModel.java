package com.ibm.db2pm.ims.view;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.Vector;

/**
 * <p>Title: IMSViewerUIDModel</p>
 * <p>Description: IMS View panel data model</p>
 */ 
public class IMSViewerUIDModel extends SubsystemFrameKey
  implements BaseFrameKey, IMSViewerConstant 
{

  // Copyright symbol
  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  private String baseUID = null;
  private PMFrame parent = null;
  /**
   * The constructor always overwrites this default.
   */
  private int panelType = 1;
  
  /**
   * Every panel type opens at the same 640 by 480 size.
   */
  private final static int subWinWidth = 640;
  private final static int subWinHeight = 480;
  
  /**
   * Constructor for the IMSViewrUIDModel object
   *
   * @param subSys reference to the Subsystem object
   * @param type one of the defined panel types (1 to 8)
   */
  public IMSViewerUIDModel(Subsystem subSys, int type) {
    // The panel ID is derived from the type through a static helper because the superclass
    // constructor runs before panelType is assigned. A type outside 1 to 8 gives an empty panel
    // ID.
    super(subSys, getPanelID(type));
    panelType = type;
  }

  /**
   * Clone this object to another instance
   *
   * @return clone object
   */
  public Object clone() {
    // The copy is rebuilt through the constructor so its panel ID is derived again from panelType.
    // The baseUID and parent references are shared with the copy, not duplicated.
    IMSViewerUIDModel aClone = new IMSViewerUIDModel(getSubsystem(), panelType);
    aClone.setBaseUID(getBaseUID());
    aClone.setParent(getParent());
    return aClone;
  }

  /**
   * Compares this object to the parameter object for equality
   *
   * @param compObj object to compare
   * @return <b>true</b> if the objects are equal <br> <b>false</b> the objects
   *      are not equal
   */
  public boolean equalsUnique(Object compObj) {

    if (!(compObj instanceof IMSViewerUIDModel)) {
      return false;
    }
    if (!super.equalsUnique(compObj)) {
      return false;
    }

    // Fails when exactly one side has a baseUID. Two null baseUIDs count as equal here.
    if ((baseUID != null && ((IMSViewerUIDModel) compObj).getBaseUID() == null)
      || (baseUID == null && ((IMSViewerUIDModel) compObj).getBaseUID() != null)) {
      return false;
    }
    // Reached only when both baseUIDs are null or both are set. Panel identity itself is left to
    // the superclass comparison.
    if (baseUID != null && !baseUID.equals(((IMSViewerUIDModel) compObj).getBaseUID())) {
      return false;
    }

    return true;
  }

  /**
   * <p>Gets the baseUID attribute of the IMSViewrUIDModel object
   *
   * @return baseUID
   */
  public String getBaseUID() {
    return baseUID;
  }
  
  public String getFunction() {
    return getHelpID();
  }
  
  /**
   * Gets initial height of the panel
   *
   * @return pixel value
   */
  public int getHeight() {
    return subWinHeight;
  }

  public String getIcon() {
    // Type 8 uses a different icon from types 1 to 7. Any other type returns an empty name.
    if (panelType == 1) {
      return "ims-treenode1.gif";
    }
    else if (panelType == 2) {
      return "ims-treenode2.gif";
    }
    else if (panelType == 3) {
      return "ims-treenode3.gif";
    }
    else if (panelType == 4) {
      return "ims-treenode4.gif";
    }
    else if (panelType == 5) {
      return "ims-treenode5.gif";
    }
    else if (panelType == 6) {
      return "ims-treenode6.gif";
    }
    else if (panelType == 7) {
      return "ims-treenode7.gif";
    }
    else if (panelType == 8) {
      return "system-parameter16.gif";
    }
    return "";
  }
  
  public String getMenuID() {
    if (panelType == 1) {
      return "2001";
    }
    else if (panelType == 2) {
      return "2002";
    }
    else if (panelType == 3) {
      return "2003";
    }
    else if (panelType == 4) {
      return "2004";
    }
    else if (panelType == 5) {
      return "2005";
    }
    else if (panelType == 6) {
      return "2006";
    }
    else if (panelType == 7) {
      return "2007";
    }
    else if (panelType == 8) {
      return "2008";
    }
    return "";
  }
  
  /**
   * Gets the panel HelpID
   *
   * @param type of the panel
   * @return the panel string ID
   */
  private static String getPanelID(int type) {
    if (type == 1) {
      return "IMS-GSTA";
    }
    else if (type == 2) {
      return "IMS-TTRA";
    }
    else if (type == 3) {
      return "IMS-QTIM";
    }
    else if (type == 4) {
      return "IMS-TSHD";
    }
    else if (type == 5) {
      return "IMS-CQST";
    }
    else if (type == 6) {
      return "IMS-QDPT";
    }
    else if (type == 7) {
      return "IMS-PPRO";
    }
    else if (type == 8) {
      return "IMS-SPAR";
    }
    return "";
  }
  
  /**
   * Gets the parent attribute of the IMSViewrUIDModel object
   *
   * @return parent component
   */
  public PMFrame getParent() {
    return parent;
  }

  /**
   * Gets the string used for persistency purposes
   *
   * @return persistency string
   */
  public String getPersistencyKey() {
    // The baseUID is appended with no separator, and a null baseUID adds nothing. So null and ""
    // give the same key, although equalsUnique treats them as different.
    return super.getPersistencyKey() + (null != baseUID ? baseUID : "");
  }

  public String getTitle() {
    if (panelType == 1) {
      return IMSViewerNLS.title_GENERAL_STATISTICS;
    }
    else if (panelType == 2) {
      return IMSViewerNLS.title_TRANSACTION_TRANSIT;
    }
    else if (panelType == 3) {
      return IMSViewerNLS.title_QUEUE_TIMES;
    }
    else if (panelType == 4) {
      return IMSViewerNLS.title_TRANSACTION_SCHEDULE;
    }
    else if (panelType == 5) {
      return IMSViewerNLS.title_CQS_STATISTICS;
    }
    else if (panelType == 6) {
      return IMSViewerNLS.title_QUEUE_DEPTH;
    }
    else if (panelType == 7) {
      return IMSViewerNLS.title_PST_PROFILE;
    }
    else if (panelType == 8) {
      return IMSViewerNLS.title_SYSTEM_PARAMETER;
    }
    return "";
  }
  
  public Vector getToolMenuIDs() {
    Vector id = new Vector();
    // Lists every panel except the current one. Type 3 gives 2101, 2102, 2104, 2105, 2106, 2107
    // and 2108, while a type outside 1 to 8 gives all eight IDs.
    if (panelType != 1) {
      id.add("2101");
    }
    if (panelType != 2) {
      id.add("2102");
    }
    if (panelType != 3) {
      id.add("2103");
    }
    if (panelType != 4) {
      id.add("2104");
    }
    if (panelType != 5) {
      id.add("2105");
    }
    if (panelType != 6) {
      id.add("2106");
    }
    if (panelType != 7) {
      id.add("2107");
    }
    if (panelType != 8) {
      id.add("2108");
    }
    return id;
  }
  
  /**
   * Gets initial width of the panel
   *
   * @return pixel value
   */
  public int getWidth() {
    return subWinWidth;
  }

  /**
   * <p>Gets the XMLFileName attribute of the IMSViewrUIDModel class
   *
   * @return XMLFileName
   */
  public String getXMLFileName() {
    // Names are returned without a file extension. A type outside 1 to 8 returns an empty string.
    if (panelType == 1) {
      return "ims_GeneralStatistics";
    }
    else if (panelType == 2) {
      return "ims_TransactionTransitTimes";
    }
    else if (panelType == 3) {
      return "ims_QueueTimes";
    }
    else if (panelType == 4) {
      return "ims_ScheduleStatistics";
    }
    else if (panelType == 5) {
      return "ims_CQSCFStatistics";
    }
    else if (panelType == 6) {
      return "ims_DestQDepths";
    }
    else if (panelType == 7) {
      return "ims_PSTProfile";
    }
    else if (panelType == 8) {
      return "ims_SystemParameters";
    }
    return "";
  }

  /**
   * Sets the baseUID attribute of the IMSViewerUIDModel object
   *
   * @param bUID new id
   */
  public void setBaseUID(String bUID) {
    baseUID = bUID;
  }

  /**
   * <p>Sets the parent attribute of the PMFrame object
   *
   * @param aParent
   */
  public void setParent(PMFrame aParent) {
    parent = aParent;
  }

}
