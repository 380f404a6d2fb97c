/*
 * Describes one data sharing group member as the host reports it: member name, numeric ID,
 * subsystem, command prefix, a state code, level, system name, and IRLM subsystem and procedure.
 * The constructor sets the fields once, and the getters return them unchanged, nulls included.
 * toString maps the state code to a word and builds a one-line summary.
 */
package com.ibm.db2pm.hostconnection.information;

public class DSGInformation
{

  // -------------------------------------------------------------------------
  // Global Constants
  // -------------------------------------------------------------------------
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";

  // DSG state constants
  public static final int UNKNOWN           = 0;
  /**
   * UNKNOWN is 0, so the state codes run from 0 to 3; any other int is stored as given, and
   * toString shows it as unknown.
   */
  public static final int ACTIVE            = 1;
  public static final int INACTIVE          = 2;
  public static final int QUIESCED          = 3;

  // -------------------------------------------------------------------------
  // Instance variables
  // -------------------------------------------------------------------------
  private String member         = null;
  /**
   * -1 is only the initializer, because the constructor always overwrites it.
   */
  private int id                = -1;
  private String subSystem      = null;
  private String commandPrefix  = null;
  private int state             = 0;
  private String DB2Level       = null;
  private String systemName     = null;
  private String IRLMSubSystem  = null;
  private String IRLMProcedure  = null;

  // -------------------------------------------------------------------------
  // Contructor
  //-------------------------------------------------------------------------
  
  public DSGInformation(
	  String member,
	  int id,
	  String subSystem,
	  String commandPrefix,
	  int state,
	  String DB2Level,
	  String systemName,
	  String IRLMSubSystem,
	  String IRLMProcedure)
  {
    this.member         = member;
    this.id             = id;
    this.subSystem      = subSystem;
    this.commandPrefix  = commandPrefix;
    this.state          = state;
    this.DB2Level       = DB2Level;
    this.systemName     = systemName;
    this.IRLMSubSystem  = IRLMSubSystem;
    this.IRLMProcedure  = IRLMProcedure;
  }

  // -------------------------------------------------------------------------
  // Instance methods
  // -------------------------------------------------------------------------

  public String getDB2Level()
  {
    return DB2Level;
  }


  public int getID()
  {
    return id;
  }


  public String getIRLMProcedure()
  {
    return IRLMProcedure;
  }


  public String getIRLMSubSystem()
  {
    return IRLMSubSystem;
  }


  public String getMember()
  {
    return member;
  }


  public int getState()
  {
    return state;
  }


  public String getSubSystem()
  {
    return subSystem;
  }

  
  public String getSystemName()
  {
    return systemName;
  }

  
  public String toString()
  {
    // Starts as "unknown", so UNKNOWN and any code outside 1 to 3 pass through the switch, which
    // has no default branch, and keep this text.
    String stateValue = "unknown";

    switch(getState())
	{
      case ACTIVE:
        stateValue = "active";
        break;

      case INACTIVE:
        stateValue = "inactive";
        break;

      case QUIESCED:
        stateValue = "quiesced";
        break;
    }

	// Example: member "M1" on system "S1" with state 2 gives "M1 on S1 is inactive"; a null member
	// or system name is appended by StringBuffer as the text "null".
	return(new StringBuffer()
			.append(getMember())
			.append(" on ")
			.append(getSystemName())
			.append(" is ")
			.append(stateValue)
			.toString());
  }
}
