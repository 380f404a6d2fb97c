/*
 * Holds a base name labelled as an XML file and two tag names.
 */
package com.ibm.db2pm.diagnostics.model;

public interface CONST_RemoteControl {

  public static final String XML_FILE = "diagnostics";
  
  public static final String MENUBAR_TAG = "MenuBar";
  public static final String TOOLBAR_TAG = "ToolBar";
  
  
}
