/*
 * Groups the string keys and a few int values for detail statistics, used by name throughout.
 * These cover toolbar and view action identifiers, call-area and table identifiers, GUI node
 * names, text used to find trace numbers in command replies, and message names. Classes such as
 * StatisticUtilities implement the interface so they can use the names unqualified. These are
 * compile-time constants that Java inlines into each user, so changing a value requires
 * recompiling every class that uses it.
 */
package com.ibm.db2pm.statistics.detail;

/**
 * Project: db2pm
 * 
 * File:    StatisticConstants.java
 * 
 * Purpose: Public interface defining constants used for detail statistics.
 */
public interface StatisticConstants {

  public static final String TINTERVAL       = "toolbar.interval";

  public static final String TDELTA          = "toolbar.delta";

  public static final String TREGULAR        = "toolbar.regular";

  public static final String MINTERVAL       = "view.interval";

  public static final String MDELTA          = "view.delta";

  /**
   * This key has the same value as MSG_STOPDELTAINTERVAL, so comparisons with equals treat the two
   * as the same key.
   */
  public static final String STOPDELTAINTERVAL   = "stopDeltaInterval";

  /**
   * This key has the same value as MSG_STARTDELTA.
   */
  public static final String STARTDELTA      = "startDelta";

  /**
   * This key has the same value as MSG_STARTINTERVAL.
   */
  public static final String STARTINTERVAL   = "startInterval";

  public static final String DATASETRECEIVE  = "dataset.receive";

  /**
   * The trailing dot is part of the value, so any key compared against it must include the dot.
   */
  public static final String STATICSTMTCACHEACTCDE = "staticstmtcache.";

  public static final String LABELCALLAREA   = "labelcallarea";

  public static final String STMTCACHETOOLBAR="stmtcachetoolbar";

  public static final String CALLAREASTMTCACHE = "STMTCACHEBAR";

  public static final String CALLAREASTATSTMTCACHE = "STATSTMTCACHEBAR";

  /**
   * These are int values rather than strings, so they are compared with == instead of equals.
   */
  public static final int DYNAMICSQLIFCID = 316;
  public static final int STATICSQLIFCID = 401;
  
  public static final String CALLAREASTMTFULL  = "STMTFULL";

  public static final String MISCDETNODE  = "MISCDET";
  public static final String MISCMOREACTION  = "miscellaneous.more";
  
  public static final String DISPLAYPANEL = "SQLStatementDetailsInfo"; 
  public static final String DISPLAYAREA = "SQLStatementArea";
  public static final String EXPLAINBUTTON = "VisualExplainButton"; 
  public static final String SQLDETAILSBUTTON = "SQLDetailsButton"; 

  public static final String REPSTAT         = "REPSTAT";
  public static final String REPSTDST        = "REPSTDST";

  /**
   * TABLEID below has this same value.
   */
  public static final String REPSTDSC        = "REPSTDSC";
  /**
   * TABLEIDSTATIC below has this same value.
   */
  public static final String REPSTSSC        = "REPSTSSC";
  public static final String REPSTBUF        = "REPSTBUF";
  public static final String REP199          = "REP199";
  public static final String QW0199TS        = "QW0199TS";
  public static final String QWP1DTIM        = "QWP1DTIM";
  public static final String SNAPTIME        = "SNAPTIME";
  public static final String TOTAL           = "Total";
  public static final String WQALGBPN        = "WQALGBPN";
  public static final String SNAPSHOTSTORE   = "IFCID199Store";
  public static final String CALLAREADATASET = "CADATASET";

  public static final String STDTDSQL        = "STDTDSQL";

  public static final String DSQL312AREA     = "DSQL312AREA";

  public static final String ACTIONEXPLAIN   = "sql.explain";

  public static final String DYNSTMTCLUSTER  = "DYNSTMTCLUSTER";
  public static final String STATSTMTCLUSTER = "STATSTMTCLUSTER";
  public static final String PMCOUNTER       = "PMCounter";
  
    // configuration GUI's
  public static final String GUIZOSNODE = "zos_gui_configuration";
  public static final String GUIUWONODE = "uwo_gui_configuration";
  
  // constants for extracting an assigned trace number
  public static final String NORMAL        = "TRACE' NORMAL COMPLETION";
  public static final String ACTIVE        = "ALREADY ACTIVE";
  public static final String ASSIGNED      = "ASSIGNED TRACE NUMBER";
  /**
   * This text is a substring of ASSIGNED, so a search for it also matches any reply containing
   * ASSIGNED.
   */
  public static final String TRACENUMBER   = "TRACE NUMBER";  
  
  // table ids
  public static final String TABLEID = "REPSTDSC";
  public static final String TABLEIDSTATIC = "REPSTSSC";
  
  // statement filter actions
  public static final String FILTERACTION       = "applyStatementQualifier";
  public static final String FILTERACTIONSTATIC = "applyStaticStatementQualifier";
  /**
   * Equals the value String.indexOf returns when there is no match.
   */
  public static final int NOTFOUND = -1;
  
  /**
   * The three names that follow repeat the values of STARTDELTA, STARTINTERVAL and
   * STOPDELTAINTERVAL above.
   */
  public static final String MSG_STATSYNCMESSAGE = "STATSYNCMESSAGE";
  public static final String MSG_SETPROCESSINGMODE = "setProcessingMode";
  public static final String MSG_STARTDELTA = "startDelta";
  public static final String MSG_STARTINTERVAL = "startInterval";
  public static final String MSG_STOPDELTAINTERVAL = "stopDeltaInterval";
}
