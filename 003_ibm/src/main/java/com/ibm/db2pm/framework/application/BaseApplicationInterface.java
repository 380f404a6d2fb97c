/*
 * Holds string constants used as keys and names, and integer error codes, for any class that
 * implements or references this interface; it declares no methods.
 */
package com.ibm.db2pm.framework.application;

public interface BaseApplicationInterface {
  
  static final String CLUSTER		= "pmcluster";
  static final String DATA        = "dmtools";
  static final String PAGE		    = "pmpage";
  static final String DETAIL		  = "pmdetail";
  static final String NODENAME	  = "label";
  static final String SYMBNAME	  = "symbname";
  static final String CLUSTERKEY	= "clusterkey";
  static final String  CTRLTREENAME = "Application TreeControl";
  static final String  MODULENAME   = "BaseGUIApplication";
  static final int   BGAERRRETCODE = 15;
  static final int   BGAERRDATACTRL = 1;
  static final int   BGAERROPNXMLFILE = 2;
  static final int   BGAINTERNALERR = 255;
  static final String  GUIEXCEPTION = "guiException";
  static final String GUIAPPLICATIONREADY = "NewBaseGUIApplicationReady";
  /**
   * Marked public explicitly, but every field here is implicitly public, static and final because
   * it belongs to an interface.
   */
  public static final String NEWSNAPSHOTTIME = "new SnapShot Time";
  static final String TREECONTROL = "TreeControl";

  

}
