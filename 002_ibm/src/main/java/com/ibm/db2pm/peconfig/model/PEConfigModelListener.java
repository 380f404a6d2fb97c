/*
 * Callback contract telling listeners that a model item was added, removed or changed, identified
 * by an action code.
 */
package com.ibm.db2pm.peconfig.model;

public interface PEConfigModelListener
{
  /**
   * The codes are distinct powers of two, each using its own bit.
   */
  public static final int ACTION_ADD = 1;
  public static final int ACTION_REMOVE = 2;
  public static final int ACTION_CHANGE = 4;
  
  /**
   * 
   * @param baseObject
   * @param object
   * @param actionCode
   */
  public void modelChanged(PEConfigModelItem baseObject, PEConfigModelItem object, int actionCode);  
}
