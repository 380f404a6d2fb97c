/*
 * Identifies a unit of work by application ID and UOW number, plus an optional coordinator member
 * that can be set after construction. The two constructor values are final and are the only inputs
 * to equals and hashCode, so instances keep a stable hash as map keys. The coordinator ID is
 * mutable and appears only in toString.
 */
package com.ibm.db2pm.server.transactiontracker.to;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;

/**
 * An UOW ID of Activity data.
 * Equality is based on the application ID and the UOW ID only.
 */
public class UowIdentifier
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  private final String applicationID;

  private final long uowID;

  /**
   * Holds the shared short null sentinel until setCoordinatorId is called; changing it never
   * changes equality or hash.
   */
  private short coordinatorId = TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES;


  /**
   * Constructor.
   * @param tappl The application ID.
   * @param tuow The UOW ID.
   */
  public UowIdentifier (String tappl, long tuow)
  {
    this.applicationID = tappl;
    this.uowID = tuow;
  }


  public String getApplicationID()
  {
    return this.applicationID;
  }

  public long getUowID()
  {
    return this.uowID;
  }

  public void setCoordinatorId (final short cme)
  {
    this.coordinatorId = cme;
  }

  public short getCoordinatorId()
  {
    return this.coordinatorId;
  }


  @Override
  public boolean equals (Object candidate)
  {
    if ( candidate == this )
    {
      return true;
    }
    else if ( !(candidate instanceof UowIdentifier) )
    {
      return false;
    }

    UowIdentifier other = (UowIdentifier)candidate;

    if (   this.uowID == other.uowID
        && TransferObjectTools.fieldsEquals(this.applicationID, other.applicationID) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  @Override
  public int hashCode ()
  {
    int hash = 7;
    // Adds the application ID's hash to the UOW number cut to its low 32 bits. For example, a null
    // application ID and UOW 5 give 31*7+0+5 = 222.
    hash = 31 * hash + (null == this.applicationID ? 0 : this.applicationID.hashCode())
                         + (int)this.uowID;
    return hash;
  }


  @Override
  public String toString ()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("UowIdentifier: ");
    sb.append("APPL_ID=");
    sb.append(this.applicationID);
    sb.append(", UOW_ID=");
    sb.append(String.valueOf(this.uowID));
    sb.append(", COORDINATOR_MEMBED_ID=");
    sb.append(String.valueOf(this.coordinatorId));

    return sb.toString();
  }

} // UowIdentifier
