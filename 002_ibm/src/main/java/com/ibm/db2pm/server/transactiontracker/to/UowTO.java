/*
 * Holds one unit of work: its identifier, the collection of per-member records (one of which is
 * the coordinator) and six dimension references. Setting the coordinator copies those six
 * references from it, which is how the UOW gets its history entry and the collection timestamp
 * read through that entry. getDimensions then bundles four of the six. Equality and hash depend
 * only on the UOW identifier, and truncate passes through to each member.
 */
package com.ibm.db2pm.server.transactiontracker.to;

import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.DimensionsTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dataloader.to.TransferObject;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.Collection;

/**
 * UOW transfer object (TO).
 * The dimensional information is taken over from the coordinating member.
 *  
 */
public class UowTO
    implements TimestampedTransferObject, IDimensionalUow
{

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  protected HistoryTocTO historyToc;

  protected ClientContextTO clientContext;

  protected ApplicationTO application;

  protected UserTO user;

  protected AccountingTO accounting;

  protected ApplTypeTO applType;

  protected final UowIdentifier uowIdentifier;

  // The member element that coordinates this UOW.
  protected UowMemberTO coordinateMember;
  
  protected Collection<UowMemberTO> members;

 
  protected UowTO()
  {
    // Builds an identifier from a null application ID and the long null sentinel as UOW number.
    this(new UowIdentifier(null, TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES));
  }


  /**
   * Main constructor.
   * @param uowId The composed UOW identifier. 
   */
  public UowTO (final UowIdentifier uowId)
  {
    this.uowIdentifier = uowId;
  }


  /**
   * Interface implementation.
   * @see TimestampedTransferObject#getCollectionTimestamp()
   */
  public long getCollectionTimestamp()
  {
    // Reads through historyToc, so it throws NullPointerException until setHistoryToc or
    // setCoordinateMember has supplied one.
    return this.historyToc.getCollectionTimestamp();
  }

  public HistoryTocTO getHistoryToc()
  {
    return this.historyToc;
  }

  
  public void setHistoryToc (final HistoryTocTO value)
  {
    this.historyToc = value;
  }

  public ClientContextTO getClientContext()
  {
    return this.clientContext;
  }

  public void setClientContext (final ClientContextTO clientContext)
  {
    this.clientContext = clientContext;
  }

  public ApplicationTO getApplication()
  {
    return this.application;
  }

  public void setApplication (final ApplicationTO application)
  {
    this.application = application;
  }

  public UserTO getUser()
  {
    return this.user;
  }

  public void setUser (final UserTO user)
  {
    this.user = user;
  }

  public AccountingTO getAccounting()
  {
    return this.accounting;
  }

  public void setAccounting (final AccountingTO acc)
  {
    this.accounting = acc;
  }

  public ApplTypeTO getApplType()
  {
    return this.applType;
  }

  public void setApplType (final ApplTypeTO applType)
  {
    this.applType = applType;
  }


  public UowIdentifier getUowIdentifier()
  {
    return this.uowIdentifier;
  }

  
  public UowMemberTO getCoordinateMember()
  {
    return this.coordinateMember;
  }

  public void setCoordinateMember (final UowMemberTO ng)
  {
    // The member must be non-null, since it is dereferenced at once. Its six dimension references
    // are copied at call time, replacing any set earlier. A later setter call on this object
    // overrides one of them again, and later changes to the member's own fields are not followed.
    this.coordinateMember = ng;

    // Copy dim info of the coordinating member
    setAccounting (this.coordinateMember.getAccounting());
    setApplication (this.coordinateMember.getApplication());
    setApplType (this.coordinateMember.getApplType());
    setClientContext (this.coordinateMember.getClientContext());
    setHistoryToc (this.coordinateMember.getHistoryToc());
    setUser (this.coordinateMember.getUser());
  }


  public void truncate (ITracer tracer)
  {
    // Only the members are truncated; the dimension objects held here are not, and a null or empty
    // collection makes this a no-op.
    if (   this.members != null 
        && this.members.size() > 0 )
    {
      for (TransferObject to : this.members)
      {
        to.truncate(tracer);
      }
    }
  }


  public DimensionsTO getDimensions()
  {
    // Builds a new DimensionsTO on each call from four of the six dimensions; the client context
    // and history entry are left out.
    DimensionsTO dims = new DimensionsTO(this.accounting,
                                         this.application,
                                         this.applType, 
                                         this.user);
    return dims;
  }


  public void setMembers (Collection<UowMemberTO> members)
  {
    this.members = members;
  }
  
  
  public Collection<UowMemberTO> getMembers()
  {
    return this.members;
  }


  @Override
  public String toString ()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("UowTO: ");
    sb.append("COLLECTION_TIMESTAMP=");
    // Labelled COLLECTION_TIMESTAMP, but prints the whole history entry through its toString, or
    // "null" if unset.
    sb.append(String.valueOf(this.historyToc));
    sb.append(", CLIENT_CONTEXT=[");
    sb.append(String.valueOf(this.clientContext));
    sb.append("], USERID=[");
    sb.append(String.valueOf(this.user));
    sb.append("], ACCOUNTING=[");
    sb.append(String.valueOf(this.accounting));
    sb.append("], APPL_TYPE=[");
    sb.append(String.valueOf(this.applType));
    sb.append("], APPLICATION=[");
    sb.append(String.valueOf(this.application));
    sb.append("], UOW_IDENTIFIER=[");
    sb.append(String.valueOf(this.uowIdentifier));
    sb.append("], COORDINATE_MEMBER=[");
    sb.append(String.valueOf(this.coordinateMember));
    sb.append("], MEMBERs=");
    // With no members, nothing follows "MEMBERs=", so null and empty collections print the same.
    if (   this.members != null 
        && this.members.size() > 0 )
    {
      sb.append(this.members.toString());
    }
    sb.append("");

    return sb.toString();
  }


  /**
   * Equality.
   * @param fact The object to compare to.
   * @return <code>true</code> for semantic equality.
   */
  @Override
  public boolean equals (Object fact)
  {
    if ( fact == this )
    {
      return true;
    }
    else if (! (fact instanceof UowTO) )
    {
      return false;
    }

    UowTO other = (UowTO)fact;
    // Members, coordinator and dimensions are ignored, which matches hashCode, since it also uses
    // only the identifier.
    return this.uowIdentifier.equals(other.uowIdentifier);
  }


  /**
   * Hash code based on the UOW identifier.
   */
  @Override
  public int hashCode ()
  {
    int hash = 7;
    // For example, an identifier hash of 222 gives 217+222 = 439.
    hash = 31 * hash + (null == this.uowIdentifier ? 0 : this.uowIdentifier.hashCode());
    return hash;
  }

} // UowTO
