/*
 * Identifies a UWO activity report frame by a fixed function name plus an application ID, an
 * application handle and a partition identifier. equalsUnique decides whether another key denotes
 * the same frame, getPersistencyKey builds a storage string and getHelpID returns the help ID. The
 * parent frame is only held for callers to read back. All fields except the function name stay
 * mutable through setters, so a key changed later compares and persists differently afterwards.
 */
package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;

public class UwoActivityFrameKey implements FrameKey
{

  /**
   * No setter touches this value, so it stays fixed; it serves both as the help ID and as the
   * prefix of the persistency key.
   */
  private String function = "UwoActivityReport"; //$NON-NLS-1$

  private String appId = null;
  private String appHndl = null;
  private String partitionIdentifier = null;
  private PMFrame parent = null;

  /**
   * A null application ID is replaced by the literal "pwh". A null handle is stored as null, and a
   * null partition identifier leaves the field null.
   */
  public UwoActivityFrameKey(String newAppId, String newAppHndl, String newPartitionIdentifier)
  {
    if (newAppId != null)
    {
      this.appId = newAppId;
    }
    else
    {
      this.appId = "pwh"; //$NON-NLS-1$
    }
    if (newAppHndl != null)
    {
      this.appHndl = newAppHndl;
    }
    else
    {
      this.appHndl = newAppHndl;
    }
    if (newPartitionIdentifier != null)
    {
      this.partitionIdentifier = newPartitionIdentifier;
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.db2pm.framework.basic.FrameKey#equalsUnique(java.lang.Object)
   */
  public boolean equalsUnique(Object otherKey)
  {
    // All four fields must match. Function, ID and handle use case-sensitive equals, and the
    // partition uses equalsIgnoreCase. A field that is null on this key forces false even when the
    // other key's field is null too, so a key without a partition identifier never matches, not
    // even itself.
    boolean functionisEqual = false;
    boolean appIdisEqual = false;
    boolean appHndlisequal = false;
    boolean partIdentisEqual = false;
    UwoActivityFrameKey newUwoActivityFrameKey = null;
    if (otherKey == null)
    {
      return false;
    }
    if (otherKey instanceof UwoActivityFrameKey)
    {
      newUwoActivityFrameKey = (UwoActivityFrameKey) otherKey;

      if (function == null)
      {
        functionisEqual = false;
      }
      else
      {
        functionisEqual = function.equals(newUwoActivityFrameKey.function);
      }

      if (appId == null)
      {
        appIdisEqual = false;
      }
      else
      {
        appIdisEqual = appId.equals(newUwoActivityFrameKey.appId);
      }

      if (appHndl == null)
      {
        appHndlisequal = false;
      }
      else
      {
        appHndlisequal = appHndl.equals(newUwoActivityFrameKey.appHndl);
      }

      if (partitionIdentifier == null)
      {
        partIdentisEqual = false;
      }
      else
      {
        // Example: "P1" on this key and "p1" on the other key count as equal here.
        partIdentisEqual = partitionIdentifier
            .equalsIgnoreCase(newUwoActivityFrameKey.partitionIdentifier);
      }

      if (functionisEqual && appIdisEqual && appHndlisequal && partIdentisEqual)
      {
        return true;
      }
      return false;
    }
    return false;
  }

  public String getAppHndl()
  {
    return this.appHndl;
  }

  public String getAppId()
  {
    return this.appId;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
   */
  public String getHelpID()
  {
    return this.function;
  }

  public PMFrame getParent()
  {
    return parent;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.db2pm.framework.basic.FrameKey#getPersistencyKey()
   */
  public String getPersistencyKey()
  {
    // The partition identifier is left out, so two keys that differ only in partition yield the
    // same string. A null handle appears as the text "null".
    return this.function + appId + appHndl;
  }

  public void setAppHndl(String newAppHndl)
  {
    this.appHndl = newAppHndl;
  }

  public void setAppId(String newAppId)
  {
    this.appId = newAppId;
  }

  public void setParent(PMFrame newParent)
  {
    this.parent = newParent;
  }

  /**
   * @return Returns the partition identifier.
   */
  public String getPartitionIdentifier()
  {
    return partitionIdentifier;
  }

  /**
   * @param newPartitionIdentifier The partition identifier to set.
   */
  public void setPartitionIdentifier(String newPartitionIdentifier)
  {
    this.partitionIdentifier = newPartitionIdentifier;
  }

}
