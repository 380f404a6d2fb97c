package com.ibm.db2pm.server;

/**
 * <b>PeServerVersion</b> is the class representing those static information which identifies
 * the PE Server version.<br>
 *
 */
public interface PeServerVersion
{
  /**
   * Defines the product version
   */
  public final static int version = 5;
 
  /**
   * Defines the product release
   */
  public final static int release = 0;
 
  /**
   * Defines the product modification level
   */
  public final static int modification = 0;
 
  /**
   * Defines the product's total level id
   */
  public final static int level = 3041;
 
  /**
   * Defines the product fix pack level
   */
  public final static int fixpack=0;

  /**
   * Defines the interim fix level
   */
  public final static int interimFix=0;
 
}
