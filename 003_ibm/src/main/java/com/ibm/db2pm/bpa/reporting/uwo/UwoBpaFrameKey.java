/*
 * Identifies the frame of the BPA activity report status: the help ID and the persistency key are
 * both the fixed function string. Two keys stand for the same frame when each holds a subsystem
 * and their logic names match ignoring case.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

/**
 * frame key of the BPA activity report status frame
 *
 */
public class UwoBpaFrameKey implements FrameKey
{
  /** function as string */
  private String function = "BpaUwoActivityReport";

  /** parent frame */
  private PMFrame parent = null;

  /** subsystem, key frame uniqueness */
  Subsystem subSystem = null;

  public UwoBpaFrameKey(Subsystem subystem)
  {
    super();
    this.subSystem = subystem;
  }

  /**
   * The parent frame plays no part in the match; for example subsystems named "DB1" and "db1"
   * match, while a null subsystem on either key never matches.
   */
  public boolean equalsUnique(Object otherKey)
  {
    if (otherKey==null) return false;
    UwoBpaFrameKey newUwoActivityFrameKey = null;
    if (otherKey instanceof UwoBpaFrameKey)
    {
      newUwoActivityFrameKey = (UwoBpaFrameKey)otherKey;
      if ((newUwoActivityFrameKey.getSubSystem() != null) && (this.getSubSystem() != null ) )
      {
        if (newUwoActivityFrameKey.getSubSystem().getLogicName().equalsIgnoreCase(this.getSubSystem().getLogicName()))
        {
          return true;
        }
        else return false;  
      }
      else
      {
        return false;
      }
    }
    return false;
  }

  public String getHelpID()
  {
    return function;
  }
  public PMFrame getParent()
  {
    return parent;
  }
  public String getPersistencyKey()
  {
    return function;
  }
  public void setParent(PMFrame newParent)
  {
    parent = newParent;
  }
  public Subsystem getSubSystem()
  {
    return subSystem;
  }

  public void setSubSystem(Subsystem subSystem)
  {
    this.subSystem = subSystem;
  }
}
