package com.ibm.db2pm.hostconnection.crd;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

public class CRDStatus {

    private static final String COPYRIGHT = 
      "(C) Copyright IBM Corp. 1985, 2006";

    public static final int INITIATE              = 2;
    public static final int LOGON                 = 3;
    public static final int SETUP                 = 4;
    public static final int ALLOCATE              = 5;
    public static final int ACTIVATEPENDING       = 6;
    public static final int ACTIVATE              = 7;
    public static final int DEACTIVATEPENDING     = 8;
    public static final int BATCH_ENGINE_RUNNING  = 9;


  public static final int APPEND    = 1;
  public static final int OVERWRITE = 2;
  public static final int NEW       = 3;

  private TODCounter addressSpaceStartTime = null;
  private TODCounter db2TraceStartTime = null;
  private TODCounter db2TraceStopTime = null;

  private int numberOfRecordsRead = 0;
  private int numberOfBufferOverflows = 0;
  private int numberOfRecordsLost = 0;
  private int statusValue = 0;
  private int numberOfRecordsWrittenToDASD = 0;
  private int numberOfBytesWrittenToDASD = 0;
  private String opBufferDestination = null;
  private String traceCommands[] = null;
  private String destinationDataset = null;
  private int disposition = 0;
  private int startCondition = 0;

  protected CRDStatus(
    TODCounter ass,
    TODCounter db2tstart,
    TODCounter db2tstop,
    int nrr,
    int nbo,
    int nrl,
    int sv,
    int nbw,
    int nrw,
    String dest,
    String dataset,
    String tcommand[],
    int aDisp,
    int aStartC) {
    addressSpaceStartTime = ass;
    db2TraceStartTime = db2tstart;
    db2TraceStopTime = db2tstop;
    numberOfRecordsRead = nrr;
    numberOfBufferOverflows = nbo;
    numberOfRecordsLost = nrl;
    statusValue = sv;
    numberOfBytesWrittenToDASD = nbw;
    numberOfRecordsWrittenToDASD = nrw;
    opBufferDestination = dest;
    destinationDataset = dataset;
    // The array is stored and later returned by getTraceCommands without a copy. Changes a caller
    // makes to it change what isFiltered reports.
    traceCommands = tcommand;
    disposition = aDisp;
    startCondition = aStartC;
  }
  
  public TODCounter getAddressSpaceStartTime(){
    return addressSpaceStartTime;
  }
  
  public TODCounter getDB2TraceStartTime(){
    return db2TraceStartTime;
  }
  
  public TODCounter getDB2TraceStopTime(){
    return db2TraceStopTime;
  }

  public String getDestinationDataset() {
    return destinationDataset;
  }

  public int getDisposition() {
    return disposition;
  }

  public int getNumberOfBufferOverflows() {
    return numberOfBufferOverflows;
  }
  
  public int getNumberOfBytesWrittenToDASD() {
    return numberOfBytesWrittenToDASD;
  }
  
  public int getNumberOfRecordsLost() {
    return numberOfRecordsLost;
  }
  
  public int getNumberOfRecordsRead() {
    return numberOfRecordsRead;
  }
  
  public int getNumberOfRecordsWrittenToDASD() {
    return numberOfRecordsWrittenToDASD;
  }
  
  public String getOPBufferDestination() {
    return opBufferDestination;
  }
  
  public int getStartCondition() {
    return startCondition;
  }
  
  public int getStatusValue() {
    return statusValue;
  }
  
  public String[] getTraceCommands() {
    return traceCommands;
  }

  /**
   * Helper function only. Should not be used from outside this class.
   */
  private boolean hasFilter(String command){
    //only the keywords listed below, followed by '(', are recognized as filters
    String      search[]  = {"PLAN(",     "AUTHID(",    "LOCATION("  };
    String      withOut   = "";
    int         located   = -1;

    //first remove all blanks
    for(int x=0;x<command.length();x++){
      if(command.charAt(x) != ' '){
        withOut += command.charAt(x);
      }
    }
    // Blanks are already stripped, so "AUTHID ( * )" is searched as "AUTHID(*)" and is found.
    // Matching is case sensitive, so "authid(x)" is not recognized.
    for(int x=0;x<search.length;x++){   //all items we're looking for
      // Only the first occurrence of each keyword is checked. In "PLAN(*) PLAN(A)" the value "*"
      // is seen and "PLAN(A)" is never reached.
      located = withOut.indexOf(search[x]);
      if(located != -1){                //we found 'our' item
        // The value runs from just after the keyword up to the first ')'. Without a ')' the rest
        // of the command is taken, so "PLAN(X" still counts as filter X.
        String part = "" +withOut.substring(withOut.indexOf(search[x])+search[x].length());
        if(part.indexOf(")") != -1){    //we also have that closing ')'
          part = part.substring(0,part.indexOf(")"));
        }
        part = part.trim();
        // "*" selects every value, so it restricts nothing, and the search moves on to the next
        // keyword.
        if(part.length() == 0 || part.equals("*")){
          continue; //empty or '*' value is no filter at all
        }
        return(true); //we found a filter
      }
    }
    //we found no filter at all
    return(false);
  }//helper function hasFilter

  /**
   * Checks whether our trace commands contain any of the filters
   * AUTHID(xxx), PLAN(xxx) or LOCATION(xxx), case sensitive only.
   *
   * @return TRUE: we've got filter AUTHID, PLAN, or LOCATION. Remember
   *               that AUTHID(*) is no filter at all!
   *         FALSE: no filter values at all
   */
  public boolean isFiltered(){
    if(getTraceCommands() == null ){ //no trace commands, so no filter
      return(false);
    }
    // Every element must be non-null, because hasFilter calls command.length() and a null entry
    // throws NullPointerException. Returns true at the first command that has a filter.
    for(int z=0;z<getTraceCommands().length;z++){
      if(hasFilter(getTraceCommands()[z])){
        return(true);
      }
    }
    return(false);
  }//isFiltered
  
}
