/*
 * Holds one snapshot of a counter recording dataset address space as a query reports it: its
 * number, its status code, the double-buffer dataset name and size, the dataspace size, and the
 * user and group IDs. The constructor sets every field once, and no method writes them afterwards.
 * equals compares all seven fields and counts two nulls as equal. The string getters turn null
 * into an empty string, so callers need no null check.
 */
package com.ibm.db2pm.hostconnection.information;

public class CRDQueryInformation
{

  // -------------------------------------------------------------------------
  // Class variables and constants
  // -------------------------------------------------------------------------
  private static final String COPYRIGHT       = "(C) Copyright IBM Corp. 1985, 2000";

  // Status of the Counter Recording Dataset Address Space
  public final static int     NOTAVAILABLE    = 0;
  /**
   * NOTAVAILABLE is 0, so the status codes run from 0 to 8 in steps of one; the constructor stores
   * whatever int it is given and does not check the range.
   */
  public final static int     NOTSTARTED      = 1;
  public final static int     STARTED         = 2;
  public final static int     LOGON           = 3;
  public final static int     SETUP           = 4;
  public final static int     ALLOCATE        = 5;
  public final static int     ACTIVATEPEND    = 6;
  public final static int     ACTIVATE        = 7;
  public final static int     DEACTIVATEPEND  = 8;

  // -------------------------------------------------------------------------
  // Instance variables
  // -------------------------------------------------------------------------
  private int                 addressSpaceNumber = 0;
  private int                 dataSpaceSize      = 0;
  private String              dataSetName        = null;
  private int                 dataSetSize        = 0;
  private String              userID             = null;
  private String              groupID            = null;
  /**
   * Holds one of the status codes above; its default of 0 matches NOTAVAILABLE.
   */
  private int                 addressSpaceStatus = 0;

  // -------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------

  /**
   * Constructor of the class CRDQueryInformation.
   *
   * @param   addressSpaceNumber    Number of the address space
   * @param   addressSpaceStatus    Status of the address space
   * @param   dataSetName           Name of the CRD double buffer 
   *                                dataset
   * @param   dataSetSize           Size of the CRD double buffer 
   *                                dataset
   * @param   dataSpaceSize         Size of the CRD dataspace
   * @param   groupID               USER GROUP ID (GID)
   * @param   userID                USER ID (UID)
   */
  public CRDQueryInformation(
      int addressSpaceNumber,
      int addressSpaceStatus,
      String dataSetName,
      int dataSetSize,
      int dataSpaceSize,
      String groupID,
      String userID )
  {
    // The argument order is not the field order: status comes second, and the group ID comes
    // before the user ID, so callers passing arguments by position must follow the signature.
    this.addressSpaceNumber = addressSpaceNumber;
    this.addressSpaceStatus = addressSpaceStatus;
    this.dataSetName        = dataSetName;
    this.dataSetSize        = dataSetSize;
    this.dataSpaceSize      = dataSpaceSize;
    this.groupID            = groupID;
    this.userID             = userID;
  }

  // -------------------------------------------------------------------------
  // Instance methods
  // -------------------------------------------------------------------------

  public boolean equals(Object obj)
  {

    // instanceof is false for null, so equals(null) returns false before any cast is tried.
    if (!(obj instanceof CRDQueryInformation))
      return false;

    CRDQueryInformation comp = (CRDQueryInformation) obj;

    // The ints compare by value. Each string pair is equal only when both are null or when
    // String.equals matches, so a null and an empty name count as different here even though the
    // getters report both as "".
    if (   (comp.addressSpaceNumber    ==    addressSpaceNumber)
        && (comp.addressSpaceStatus    ==    addressSpaceStatus)
        && (comp.dataSetSize           ==    dataSetSize)
        && (comp.dataSpaceSize         ==    dataSpaceSize)
        && (comp.dataSetName == null ? dataSetName == null : comp.dataSetName.equals(dataSetName))
        && (comp.groupID     == null ? groupID     == null : comp.groupID.equals    (groupID))
        && (comp.userID      == null ? userID      == null : comp.userID.equals     (userID)))
      return true;
    else
      return false;
  }


  public int getAddressSpaceNumber()
  {
    return addressSpaceNumber;
  }


  public int getAddressSpaceStatus()
  {
    return addressSpaceStatus;
  }


  public String getDataSetName()
  {
    // Turning null into "" here means getter output can match for objects that equals treats as
    // different.
    return dataSetName == null ? "" : dataSetName;
  }


  public int getDataSetSize()
  {
    return dataSetSize;
  }


  public int getDataSpaceSize()
  {
    return dataSpaceSize;
  }


  public String getGroupID()
  {
    return groupID == null ? "" : groupID;
  }


  public String getUserID()
  {
    return userID == null ? "" : userID;
  }
}
