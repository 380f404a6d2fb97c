/*
 * Holds the constants shared by the configuration model code: status and return codes, short
 * string keys, action identifiers, and resource and menu names. Code refers to them through this
 * interface, so each value is defined once and any change here reaches every user.
 */
package com.ibm.db2pm.crd.model;

public interface CRDConst
{

  String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";

  /*
   *  SYSTEM MESSAGES
   */
  public static final int OK = 0;

  /**
   * OK is zero and ERROR is -1, while every RET_ code below is positive, so none of them collides
   * with either.
   */
  public static final int ERROR = -1;

  /*
   *  COMMON CONSTANTS
   */

  public static final String CLASSNLSCRD = "com.ibm.db2pm.crd.config.NLSCRD";

  public static final String XPERCAT = "thgroup";
  public static final String XPERFLD = "thentry";
  public static final String XPERART = "ev";
  public static final String XPERDET = "details";

  public static final String XPERSYS = "S";

  public static final String PMEVENT = "pmevent";

  public static final String PMIFCID = "pmifcidref";

  public static final String IFCIDID = "id";

  public static final String EVENLABEL = "label";
  public final static String SYMBNAME = "symbname";

  public final static String PMEVENTROOT = "pmevents";

  public final static String IFCIDLIST = "pmifcidlist";
  public final static String IFCIDNUMBER = "number";
  public final static String IFCIDDESC = "name";
  public final static String IFCIDELEM = "pmifcid";

  public final static String ERRTITLE = "INTERNAL ERROR";

  public static final int RET_NODATA = 1;


  public static final int RET_PERRGENERAL = 9;
  public static final int RET_CERRCFGNAME = 10;
  public static final int RET_CERRDSNAME = 11;
  public static final int RET_CERRSTARTTIME = 12;
  public static final int RET_CERRSTARTPERX = 13;
  public static final int RET_CERRSTARTEVEN = 14;
  public static final int RET_CERRNOIFCID = 15;
  public static final int RET_CERRNOSTARTIME = 16;
  public static final int RET_CERRNOSTOPCOND = 17;
  public static final int RET_CERRNOXPER = 18;
  public static final int RET_CERREVEN = 19;
  public static final int RET_CERRRECORDS = 20;
  public static final int RET_CERRELAPSED = 21;
  public static final int RET_CERRNOIFCDID = 22;
  public static final int RET_CERRTHREAD = 23;
  public static final int RET_CERRTHREADNUM = 27;
  public static final int RET_CPERIFCIDMIS = 28;

  public static final int RET_CERROPBUFFER = 29;

  /**
   * Value 26 sits between RET_CERRTHREAD (23) and RET_CERRTHREADNUM (27); 24 and 25 are not
   * assigned here, so code that maps numbers to codes must not assume a contiguous range.
   */
  public static final int RET_CERRIFCID = 26;

  /**
   * RES_ERR has the value 14, the same as RET_CERRSTARTEVEN, so the number alone can't tell the
   * two apart.
   */
  public static final int RES_ERR = 14;
  public static final String NEWCONF = "newconfiguration";
  /**
   * Concatenation of two constants is folded at compile time, giving "toolbar.newconfiguration";
   * it follows NEWCONF when that changes.
   */
  public static final String TNEWCONF = "toolbar." + NEWCONF;
  /**
   * NEWACTIONID is 5101 and the other four action ids run 5201 to 5204; all five values are
   * distinct.
   */
  public static final int NEWACTIONID = 5101;
  public static final int OPENACTIONID = 5201;
  public static final int COPYACTIONID = 5202;
  public static final int DELETEACTIONID = 5203;
  public static final int ACTIVATEACTIONID = 5204;

  public static final String TRACECONFFILE = "gui_collectreportdata";
  public static final String TRACECONFMENU = "TraceConfigurationMenu";
  public static final String TRACEACTMENU = "TraceActivationMenu";
  public static final String TRACECONFIGURATIONS = "db2_zos_traceconfigurations";
  public static final String NOTEBOOKPANEL = "which Notebook panel";
  public static final String CONFIGREMOVED = "Configuration was removed";
}
