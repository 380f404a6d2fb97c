package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * The base class of the process configuration holder objects.<br>
 * This class is usually instantiated by the model instances to hold the process
 * configuration data.
 */
public abstract class PWHProcessConfiguration {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Both fields stay null unless a subclass sets them.
   */
  protected String schedule             = null;
  protected Long   templateId           = null;

  /**
   * Copies this configuration's data into the given GUI entity.
   */
  public abstract void assignToGUI(
    GUIEntity guiEntity);


  /**
   * @return process configuration identifier
   */
  public abstract int verify();

}
