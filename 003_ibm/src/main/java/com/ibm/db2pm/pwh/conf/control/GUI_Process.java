package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The schedule is kept in P_SCHEDULE, the periodic exception in P_PEREXCP and the event exceptions
 * in a separate vector. The setSchedule methods keep a time schedule and exceptions mutually
 * exclusive.
 */
public class GUI_Process extends GUIEntity implements DBC_Process {
	
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM"+
    "\n"+
    "5724-F89"+
    "\n"+
    "5724-F90"+
    "\n"+
    "5655-J49"+
    "\n"+
    "5655-J50"+
    "\n"+
    "5697-H82"+
    "\n"+
    "\n"+
    "(C) Copyright IBM Corp. 1985, 2009."+
    "\n";

  /**
   * Idicates the process is set to start as soon as it is saved (or resp. RUN is pressed) 
   */
  public static final byte SCHEDULE_TYPE_IMMEDIATELY = 0;
  
  /**
   * Indicates the process is set to start periodically (using the <code>P_SCHEDULE</code> attribute) 
   */
  public static final byte SCHEDULE_TYPE_TIME = 1;
  
  /**
   * Indicates the process is set to start by certain conditions (e.g. trigger, using the <code>P_PEREXCP</code> attribute) 
   */
  public static final byte SCHEDULE_TYPE_EXCEPTION = 2;

  /**
   * A new process starts with an empty schedule and no exceptions, which getScheduleType
   * classifies as SCHEDULE_TYPE_IMMEDIATELY.
   */
  public GUI_Process() {
    domain = GE_DOMAIN_CONF;
    setString("P_STATUS", "IN DEFINITION");
    setCharacter("P_PUBLIC", P_PUBLIC_NO);
    setString("P_SCHEDULE", "");
  }
  
  /////////////////////////////////////////////////////////////////////////////
  
public String toString() {

		StringBuffer result = new StringBuffer();
		result.append("*** GUI_Process ---");
		result.append(PWH_CONST.PWH_NL_STR);
		result.append(super.toString());
		result.append("--- GUI_Process ***");
		result.append(PWH_CONST.PWH_NL_STR);
		
		return result.toString();
  }
  
  /////////////////////////////////////////////////////////////////////////////
  
  /**
   * Separators and placeholder used in schedule strings.
   */
  public static final String SCHEDULE_TOKEN_SEPARATOR_UGLY = " ";
  public static final String SCHEDULE_TOKEN_SEPARATOR_PRETTY = " / ";
  /**
   * Default for every field when the schedule string is null or blank.
   */
  public static final String SCHEDULE_TOKEN_NO_CONSTRAINT = "*";
  
  
  /**
   * <p>Determines the schedule type for this process on the given parameters.</p>
   * <p>The following rules are applied:
   * <ul>
   *   <li>
   *     If there are episodic exceptions defined, the process is a
   *     <code>SCHEDULE_TYPE_EXCEPTION</code> process.
   *   </li>
   *   <li>
   *     If there is a periodic exception defined, the process is a
   *     <code>SCHEDULE_TYPE_EXCEPTION</code> process.
   *   </li>
   *   <li>
   *     If there is a schedule string defined, the process is a
   *     <code>SCHEDULE_TYPE_TIME</code> process.
   *   </li>
   *   <li>
   *     In all other cases the process shall be assigned to
   *     the <code>SCHEDULE_TYPE_IMMEDIATELY</code> group.
   *   </li>
   * </ul></p> 
   * 
   * @param scheduleString May be <code>null</code> or an empty string. This string contains the schedule.
   * @param periodicExceptionString Maybe <code>null</code> or an empty string. This string contains the periodic exception.
   * @param eventExceptionVector May be <code>null</code> or an empty vector. This vector contains the event exceptions.
   * @return A valid schedule type.
   */
  public static byte getScheduleType(
    String scheduleString,
    String periodicExceptionString,
    Vector eventExceptionVector) {
    
    // Exceptions outrank a schedule: a non-empty periodic exception or any event exception yields
    // SCHEDULE_TYPE_EXCEPTION even if a schedule string is also present. Null and empty are
    // treated alike.
    boolean periodicException =
      ((periodicExceptionString != null) && ("".equals(periodicExceptionString) == false));
    
    boolean eventException = 
      ((eventExceptionVector != null) && (eventExceptionVector.size() > 0));

    boolean schedule = 
      ((scheduleString != null) && ("".equals(scheduleString) == false));

    scheduleString = null;
    periodicExceptionString = null;

    byte scheduleType;
    if((periodicException == true) || (eventException == true)) {
      scheduleType = SCHEDULE_TYPE_EXCEPTION;
    }
    else {
      if(schedule == true) {
        scheduleType = SCHEDULE_TYPE_TIME;
      }
      else {
        scheduleType = SCHEDULE_TYPE_IMMEDIATELY;
      }
    }
    
     return scheduleType;
  }
  
  /**
   * Removes any existing exception / event from this instance.
   */
  private void removeScheduleException() {
    // The event vector is emptied in place, so any caller still holding the same Vector sees it
    // cleared as well.
    attributes.remove("P_PEREXCP");
    if(vectorEventException != null)
    	vectorEventException.removeAllElements();
  }
  
  /**
   * Sets this instance to run immediately as soon as
   * it is saved (at least RUN).
   * All schedule / exception information is removed
   * before the run as immediately assignement.
   */
  public void setScheduleImmediatley() {
    // An empty P_SCHEDULE counts as no schedule in getScheduleType.
    setString("P_SCHEDULE", "");
    removeScheduleException();
  }
  
  /**
   * Sets this instance to run on given time
   * (e.g. minutes: 05 hours: 02).
   * All exception information is removed
   * before the run on time assignement.
   */
  public void setScheduleTime(String scheduleTime) {
    setString("P_SCHEDULE", scheduleTime);
    removeScheduleException();
  }
  
  /**
   * Sets this instance to run on the given periodic
   * exception and event exceptions.
   * The schedule time is removed before the exceptions
   * are assigned.
   */
  public void setScheduleException(String periodicExceptionString, Vector vectorEventException) {
    // The vector is stored by reference. Later changes by the caller show up here, and a later
    // removeScheduleException clears the caller's vector.
    attributes.remove("P_SCHEDULE");
    setString("P_PEREXCP", periodicExceptionString);
    this.vectorEventException = vectorEventException;
  }
  
  
  /**
   * <p>Restructures the <code>scheduleString</code> those numbers are separated with <code>" / "</code>
   * to improve readability.</p>
   * <p>Example: <code>2009 / 12 / 20 / 1 / 0 / *</code></p>
   * 
   * @param scheduleString Maybe <code>null</code>, an empty string, or a valid schedule string.
   * @return The restructured <code>scheduleString</code> those numbers are separated with <code>" / "</code>.
   */
  public static String prettyPrintScheduleString(String scheduleString) {
    
    StringBuffer prettyScheduleString = new StringBuffer();
    
    String minuteToken = "*";
    String hourToken = "*";
    String monthToken = "*";
    String yearToken = "*";
    String dayOfWeekToken = "*";
    String dayToken = "*";
    
    // A non-blank string must hold at least six space-separated tokens, otherwise nextToken throws
    // NoSuchElementException; extra tokens are ignored. The stored order is minute, hour, month,
    // year, weekday, day.
    if((scheduleString != null) && (!"".equals(scheduleString.trim())))
    {
      StringTokenizer toker = new StringTokenizer(scheduleString, SCHEDULE_TOKEN_SEPARATOR_UGLY);
      minuteToken = toker.nextToken();
      hourToken = toker.nextToken();
      monthToken = toker.nextToken();
      yearToken = toker.nextToken();
      dayOfWeekToken = toker.nextToken();
      dayToken = toker.nextToken();
    }
    
    
    // for example: 2009 / 12 / 20 / 1 / 0 / *
    String parts[] =
      {
      yearToken,
      SCHEDULE_TOKEN_SEPARATOR_PRETTY,
      monthToken,
      SCHEDULE_TOKEN_SEPARATOR_PRETTY,
      dayToken,
      SCHEDULE_TOKEN_SEPARATOR_PRETTY,
      dayOfWeekToken,
      SCHEDULE_TOKEN_SEPARATOR_PRETTY,
      hourToken,
      SCHEDULE_TOKEN_SEPARATOR_PRETTY,
      minuteToken};
      
      for(int partIndex = 0; partIndex < parts.length; partIndex++) {
        prettyScheduleString.append(parts[partIndex]);
      }
      
      return prettyScheduleString.toString();
  }
  
  /** 
   * Tokenizes the given <code>scheduleString</code> into
   * its parts. The <code>scheduleString</code> contains contains the smallest amount
   * of information (to reduce character count and minimize data base impact)
   * and it will be stored within the data base. To easily be able to use the 
   * given information (fill the constraint panel with data) the object will be
   * tokenized.
   * 
   * @param scheduleString May (!!!) not be <code>null</code>!!! An empty string is a valid value.
   * @param scheduleDetail May (!!!) not be <code>null</code>!!! An empty array is a valid value.
   */
  public static void parseScheduleString(String scheduleString, String[] scheduleDetail) {
    // There is no bounds check: the array needs a slot for every token, or
    // ArrayIndexOutOfBoundsException is thrown. Slots beyond the token count keep their previous
    // values.
    int position = 0;
    StringTokenizer toker = new StringTokenizer(scheduleString, SCHEDULE_TOKEN_SEPARATOR_UGLY);
    while(toker.hasMoreElements()) {
      scheduleDetail[position] = (String)toker.nextElement();
      position++;
    }
  }
  
  /** 
   * Creates a compact schedule / exception string for the <code>P_SCHEDULE</code>
   * resp. <code>P_PEREXCP</code> column of the process table.
   * 
   * @param scheduleDetails May (!!!) not be <code>null</code>!!! An empty array is a valid value.
   * @return The compact representation of the given scheduleDetails, never <code>null</code>.
   */
  public static String createScheduleString(String scheduleDetails[]) {
    // Joins the fields with single spaces and trims the trailing one, so {"5","2","*"} gives "5 2
    // *". An empty field leaves a double space, which parseScheduleString skips, shifting every
    // later field left.
    StringBuffer scheduleBuffer = new StringBuffer();
    for(int scheduleIndex = 0; scheduleIndex < scheduleDetails.length; scheduleIndex++) {
      scheduleBuffer.append(scheduleDetails[scheduleIndex]);
      scheduleBuffer.append(SCHEDULE_TOKEN_SEPARATOR_UGLY);
    }
    return (scheduleBuffer.toString().trim());
  }
  
  private boolean supportStartProcThruExp = false;
  
  private Vector vectorEventException = null;
  
  /** The process is a z/OS process. */
  private boolean zosProcess = false;
  
  /**
   * Indicates that this process could started by an episodic (not events) exception
   * (this exception is a trigger to start a certain process).
   * 
   * @return <code>true</code> if episodic exceptions could be defined for this process.
   */
  public boolean isSupportStartProcThruExp() {
    return supportStartProcThruExp;
  }
  
  /**
   * Returns the event exceptions of this process
   * (this exception is a trigger to start a certain process).
   * 
   * @return The event exceptions, may be <code>null</code>.
   */
  public Vector getVectorEventException() {
    return vectorEventException;
  }
  
  /**
   * Indicates whether this process is a z/OS process.
   * 
   * @return <code>true</code> if this process is a z/OS process.
   */
  public boolean isZosProcess() {
    return zosProcess;
  }
  
  /**
   * Indicates that this process could started by an episodic (not events) exception
   * (this exception is a trigger to start a certain process).
   * 
   * @param supportStartProcThruExp
   * @see #isSupportStartProcThruExp()
   */
  public void setSupportStartProcThruExp(boolean supportStartProcThruExp) {
    this.supportStartProcThruExp = supportStartProcThruExp;
  }
  
  /**
   * Sets the event exceptions of this process
   * (this exception is a trigger to start a certain process).
   * 
   * @param eventExceptionVector
   * @see #getVectorEventException()
   */
  public void setVectorEventException(Vector eventExceptionVector) {
    this.vectorEventException = eventExceptionVector;
  }
  
  /**
   * A process knows the information whether it is a z/OS process. 
   * 
   * @param zosProcess Indicates that the process is a z/OS process.
   * @see #isZosProcess()
   */
  public void setZosProcess(boolean zosProcess) {
    this.zosProcess = zosProcess;
  }
  
  /**
   * Depending on the platform the accepted string length
   * will be returned.
   * 
   * @return 50 if and only if this process is a z/OS process, otherwise 400.
   */
  public short getMaximumScheduleStringLength() {
    // The limit applies to the compact form from createScheduleString, not to the pretty-printed
    // form.
    if(zosProcess == true) {
      return 50;
    }
    else {
      return 400;
    }
    
  }
  
  /**
   * <p>Creates a toolt tipp using multiple lines.</p>
   * <p>Example:</p>
   * <p>
   * <pre>
   * '<' 'HTML' '>' '<' 'TABLE' '>'
   *   '<' 'TR' '>' 
   *   '<' 'TD' align'='right' valign'='top' '>' '<' 'B' '>'
   *   <i>Table</i>: 
   *   '<\' 'B' '>'
   *   '<' 'TD' '>'
   *   <i>Table</i>
   *   '<' '/' 'TD' '>'
   *   '<\' 'TR' '>'
   *   '<' 'TR' '>' 
   *   <i>etc.</i>:
   *   '<\' 'TR' '>'
   * '<' '/' 'TABLE' '>'
   * '<' '/' 'HTML' '>'
   * </pre>
   * 
   * 
   * 
   * @param scheduleString May be <code>null</code>, an empty string or a valid schedule string.
   * @return The created multi line html tooltip.
   */
  public static String getMultilineTooltip(String scheduleString)
  {
    StringBuffer multilineTooltip = new StringBuffer();
    
    String minuteToken = "*";
    String hourToken = "*";
    String monthToken = "*";
    String yearToken = "*";
    String dayOfWeekToken = "*";
    String dayToken = "*";
    
    // Same six-token requirement and stored field order as prettyPrintScheduleString.
    if((scheduleString != null) && (!"".equals(scheduleString.trim())))
    {
      StringTokenizer toker = new StringTokenizer(scheduleString, SCHEDULE_TOKEN_SEPARATOR_UGLY);
      minuteToken = toker.nextToken();
      hourToken = toker.nextToken();
      monthToken = toker.nextToken();
      yearToken = toker.nextToken();
      dayOfWeekToken = toker.nextToken();
      dayToken = toker.nextToken();
    }
    
      // Rows run from year to minute. Column 0 is the NLS label and column 1 is the field value.
      String parts[][] = {
        {CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_BORDER_TITLE, yearToken},
        {CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_BORDER_TITLE, monthToken},
        {CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_BORDER_TITLE, dayToken},
        {CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_BORDER_TITLE, dayOfWeekToken},
        {CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_BORDER_TITLE, hourToken},
        {CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_BORDER_TITLE, minuteToken}
      };
      
      multilineTooltip.append("<HTML><TABLE>");
      for(int partIndex = 0; partIndex < parts.length; partIndex++)
      {
          // Long comma lists get a <P> after every 31st comma, so the tooltip wraps instead of
          // growing wide.
          multilineTooltip.append("<TR><TD align=right valign=top><B>" + parts[partIndex][0] + "</B>" + ": " + "</TD><TD>" + insertParagraph(parts[partIndex][1], 31) + "</TD></TR>");
      }
      multilineTooltip.append("</TABLE></HTML>");
      
      return multilineTooltip.toString();
    }

	/**
	 * Inserts a paragraph tag after every <code>lineLength</code>-th comma.
	 */
    private static String insertParagraph(String commaSeparated, int lineLength)
    {
      // Null passes through unchanged.
      if(commaSeparated == null) {
        return null;
      }
      else {
              
        StringBuffer strBufResult = new StringBuffer(commaSeparated);
        int numberOfCommas = 0;
        // ssl grows by 3 with each insertion, so the loop still reaches the end of the lengthened
        // buffer; the inserted "<P>" holds no comma and is not counted. Example: "a,b,c,d,e" with
        // lineLength 2 gives "a,b,<P>c,d,<P>e".
        int ssl = strBufResult.length();
        
        for(int i=0;i<ssl;i++)
        {
          if(strBufResult.charAt(i) == ',')
          {
            numberOfCommas++;
            if(numberOfCommas % lineLength == 0)
            {
              strBufResult.insert(i+1, "<P>");
              ssl+=3;
            } 
          }
        }
        return strBufResult.toString();
      }
    }
    private boolean containsWlmActivityCrdStep = false;

    /**
     * Indicates that for this process a step <code>WLM ACTIVITY CRD</code>
     * (or <code>WLM_ACTIVITY_CRD</code>) on z/OS
     * or <code>WLM PERFCOL CRD</code> (or <code>WLM_PERFCOL_CRD</code>) on platforms has
     * been defined.
     * 
     * @return <code>true</code> if such a step has been defined. 
     */
    public boolean containsWlmActivityCrdStep() {
      return containsWlmActivityCrdStep;
    }
    
    /**
     * Informs this instance to have a step <code>WLM ACTIVITY CRD</code>
     * (or <code>WLM_ACTIVITY_CRD</code>) or <code>WLM PERFCOL CRD</code> (or <code>WLM_PERFCOL_CRD</code>).
     * 
     * @param containsWlmActivityCrdStep
     * @see #containsWlmActivityCrdStep()
     */
    public void setContainsWlmActivityCrdStep(boolean containsWlmActivityCrdStep) {
      this.containsWlmActivityCrdStep = containsWlmActivityCrdStep;
    }
}
