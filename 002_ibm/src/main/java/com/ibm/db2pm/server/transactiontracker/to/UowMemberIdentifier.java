/*
 * Narrows a UOW identifier to one database member by pairing a UowIdentifier with a member number.
 * Equality needs both the wrapped identifier (application ID and UOW number) and the member ID to
 * match, so the same UOW on two members gives two distinct keys. The coordinator ID inside the
 * wrapped identifier plays no part.
 */
package com.ibm.db2pm.server.transactiontracker.to;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;

/**
 * An UOW member ID of Activity data.
 * <p>This class is immutable.</p>
 * 
 */
public class UowMemberIdentifier
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  private final UowIdentifier uowIdentifier;
  private final Short memberID;


  /**
   * Constructor.
   * @param uowId The UOW identifier.
   * @param dbMember The member ID.
   */
  public UowMemberIdentifier (UowIdentifier uowId, Short dbMember)
  {
    this.uowIdentifier = uowId;
    this.memberID = dbMember;
  }


  public String getApplicationID()
  {
    // Both accessors, equals and toString dereference the wrapped identifier, so it must be
    // non-null.
    return this.uowIdentifier.getApplicationID();
  }

  public long getUowID()
  {
    return this.uowIdentifier.getUowID();
  }

  public Short getMemberID()
  {
    return this.memberID;
  }

  @Override
  public boolean equals (Object candidate)
  {
    if ( candidate == this )
    {
      return true;
    }
    else if ( !(candidate instanceof UowMemberIdentifier) )
    {
      return false;
    }

    UowMemberIdentifier other = (UowMemberIdentifier)candidate;

    if (   this.uowIdentifier.equals(other.uowIdentifier)
        && TransferObjectTools.fieldsEquals(this.memberID, other.memberID) )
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
    // Adds the wrapped identifier's hash and the member's hash. For example, a UOW hash of 222 and
    // member 3 give 217+222+3 = 442.
    hash = 31 * hash + (null == this.uowIdentifier ? 0 : this.uowIdentifier.hashCode())
                     + (null == this.memberID ? 0 : this.memberID.hashCode());
    return hash;
  }


  @Override
  public String toString ()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("UowIdentifier: ");
    sb.append("APPL_ID=");
    sb.append(this.uowIdentifier.getApplicationID());
    sb.append(", UOW_ID=");
    sb.append(String.valueOf(this.uowIdentifier.getUowID()));
    sb.append(", MEMBER_ID=");
    // String.valueOf prints "null" when no member ID was given.
    sb.append(String.valueOf(this.memberID));
    return sb.toString();
  }

} // UowMemberIdentifier
