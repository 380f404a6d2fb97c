package com.ibm.db2pm.server.merger.algorithm.matching;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.transactiontracker.to.IDimensionalUow;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * contains methods to check data of transfer objects of different sources.
 */
public class DataCheckers
{
  /**
   * copyright declaration
   */
  @SuppressWarnings ("unused")
  private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"
                            + "5724-F89\n"
                              + "5724-F90\n"
                                + "5655-J49\n"
                                  + "5655-J50\n"
                                    + "5697-H82\n\n"
                                      + "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  
  /**
   * private to prevent use
   */
  private DataCheckers () { /*nothing*/ }
  
  /**
   * checks if the UOW_IDENTIFIER with APPLICATION_ID and UOW_ID is provided
   * @param uowTO
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the identifier complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesUowIdentifier( IDimensionalUow uowTO,
                                               ITracer tracer,
                                               ITracer.TraceLevel traceLevel )
  {
    // The checks stop at the first missing part, so at most one message is logged per call. uowTO
    // and tracer must be non-null.
    boolean provided = true;
    
    if (uowTO.getUowIdentifier() == null)
    {
      provided = false;
      // The level is tested first so the message, which embeds the string form of the whole
      // transfer object, is only built when it will be logged.
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. UOW_IDENTIFIER not provided. " + "UowTO: " + uowTO);
      }
    } else {
      // APPLICATION_ID is an object and is missing when null. UOW_ID is a primitive long, so its
      // absence is marked by the long null value.
      if (uowTO.getUowIdentifier().getApplicationID() == null) {
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incomplete data from TxT. APPLICATION_ID not provided. " + "UowTO: " + uowTO);
        }
      } else if (uowTO.getUowIdentifier().getUowID() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incomplete data from TxT. UOW_ID not provided. " + "UowTO: " + uowTO);
        }
      }
    }
    
    return provided;
  }
  
  /**
   * checks if CMX_IDENTIFIER and its UOW_IDENTIFIERS are provided
   * @param transactionExecution
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the CMX_IDENTIFIER with at least one of its UOW_IDENTIFIERS is provided.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesCmxIdentifier( TransactionExecutionTO transactionExecution, 
                                               ITracer tracer,
                                               ITracer.TraceLevel traceLevel )
  {
    // transactionExecution and tracer must be non-null.
    boolean provided = true;
    
    if (transactionExecution.getCmxIdentifier() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from Extended Insight. CMX_IDENTIFIER not provided. " + "TransactionExecutionTO: " + transactionExecution);
      }
    } else {
      
      // An empty identifier list counts as missing. The single UOW identifiers inside are not
      // checked.
      if (transactionExecution.getCmxIdentifier().getUowIdentifiers() == null 
          || transactionExecution.getCmxIdentifier().getUowIdentifiers().size() < 1) {
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incomplete data from Extended Insight. UOW_IDs not provided. " + "TransactionExecutionTO: " + transactionExecution);
        }
      }
    }
    
    return provided;
  }
  
  /**
   * checks if UOW_IDENTIFIER and MEMBER_ID of COORDINATE_MEMBER are provided
   * @param member
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the identifier complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesUowMemberIdentifier( UowMemberTO member,
                                               ITracer tracer,
                                               ITracer.TraceLevel traceLevel )
  {
    // Same order as providesUowIdentifier, with MEMBER_ID checked last. It is a short, so its
    // absence is the short null value.
    boolean provided = true;
    
    if (member.getUowIdentifier() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. UOW_IDENTIFIER not provided. " + "Coordinate_Member: " + member);
      }
    } else if (member.getUowIdentifier().getApplicationID() == null) {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. APPLICATION_ID not provided. " + "Coordinate_Member: " + member);
      }
    } else if (member.getUowIdentifier().getUowID() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. UOW_ID not provided. " + "Coordinate_Member: " + member);
      }
    } else if (member.getMemberID() == TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES) {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. MEMBER_ID not provided. " + "Coordinate_Member: " + member );
      }
    }
    
    return provided;
  }
  
  /**
   * checks if COORDINATE_MEMBER is set at all and if sufficient information is given
   * @param uowTO
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the COORDINATE_MEMBER is provided complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesCoordinateMember( UowTO uowTO,
                                                  ITracer tracer,
                                                  ITracer.TraceLevel traceLevel )
  {
    // Only the coordinate member is validated; the UOW identifier of uowTO itself appears only in
    // the log text.
    boolean provided = true;
    
    if (uowTO.getCoordinateMember() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. Coordinate Member not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    } else {
      
      // The inner check logs its own reason first, so an incomplete member yields two messages at
      // the same level.
      if (!providesUowMemberIdentifier(uowTO.getCoordinateMember(), tracer, traceLevel)) {
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incomplete data from TxT. Incomplete Coordinate_Member. " + "Identifier: " + uowTO.getCoordinateMember());
        }
      }
    }
    
    return provided;
  }
  
  /**
   * checks if CLIENT_CONTEXT with sufficient information is set
   * @param uowTO
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the CLIENT_CONTEXT is provided complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesClientContext( IDimensionalUow uowTO,
                                               ITracer tracer,
                                               ITracer.TraceLevel traceLevel )
  {
    // For TxT data the context must exist but must carry no client information.
    boolean provided = true;
    
    if (uowTO.getClientContext() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. CLIENT_CONTEXT not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    } else {
      // client informations must not be set
      if (uowTO.getClientContext().getClientInformations() != null 
         ) {
        // Any non-null collection fails, even an empty one. This is the reverse of the
        // TransactionExecutionTO overload, which requires at least one entry.
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incorrect data from TxT. CLIENT_INFORMATION must not be provided. " + "Identifier: " + uowTO.getUowIdentifier());
        }
      }
    }
    
    return provided;
  }
  
  
  /**
   * is the {@link IDimensionalUow#getCollectionTimestamp()} information given?
   * @param uowTO
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the collection timestamp is provided.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesCollectionTimestamp( IDimensionalUow uowTO,
                                                     ITracer tracer,
                                                     ITracer.TraceLevel traceLevel )
  {
    boolean provided = true;
    
    // The timestamp is a primitive long, so its absence is the long null value rather than null.
    if (uowTO.getCollectionTimestamp() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
          DataCheckers.class,
          "Incomplete data from TxT. COLLECTION_TIMESTAMP not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    }
    return provided;
    
  }
  
  /**
   * checks if the {@link TransactionExecutionTO#getCollectionTimestamp()} information is provided
   * @param transactionExecution
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the collection timestamp is provided.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesCollectionTimestamp( TransactionExecutionTO transactionExecution, 
                                                     ITracer tracer,
                                                     ITracer.TraceLevel traceLevel )
  {
    boolean provided = true;
    
    // Same rule as for IDimensionalUow; the message names Extended Insight as the source.
    if (transactionExecution.getCollectionTimestamp() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
          DataCheckers.class,
          "Incomplete data from Extended Insight. COLLECTION_TIMESTAMP not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
      }
    }
    
    return provided;
    
  }
  
  /**
   * checks if CLIENT_CONTEXT with sufficient information is set
   * @param transactionExecution
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the CLIENT_CONTEXT is provided complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesClientContext( TransactionExecutionTO transactionExecution,
                                               ITracer tracer,
                                               ITracer.TraceLevel traceLevel )
  {
    boolean provided = true;
    
    if (transactionExecution.getClientContext() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from Extended Insight. CLIENT_CONTEXT not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
      }
    } else {
      
      // A null collection and an empty one are both treated as missing.
      if (transactionExecution.getClientContext().getClientInformations() == null 
          || transactionExecution.getClientContext().getClientInformations().size() < 1 ) {
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incomplete data from Extended Insight. CLIENT_INFORMATION not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
        }
      } else {
        // Only the first entry the iterator yields is checked. A null entry or a missing
        // connection start time fails the whole context.
        ClientInformationTO ci = transactionExecution.getClientContext().getClientInformations().iterator().next();
        if (ci == null || ci.getConnectionStartTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
        {
        provided = false;
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
          tracer.log(traceLevel,
                     DataCheckers.class,
                     "Incomplete data from Extended Insight. CLIENT_INFORMATION.CONNECTION_START_TIME not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
        }
        }
      }
    }
    
    return provided;
  }
  
  /**
   * checks if ACCOUNTING, APPLICATION, APPL_TYPE and USER are provided
   * @param uowTO
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the identifier complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesDimensions( IDimensionalUow uowTO,
                                               ITracer tracer,
                                               ITracer.TraceLevel traceLevel )
  {
    // Checked in the order ACCOUNTING, APPLICATION, APPL_TYPE, USER; only the first missing one is
    // reported.
    boolean provided = true;
    
    if (uowTO.getAccounting() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. ACCOUNTING not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    }
    
    else if (uowTO.getApplication() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. APPLICATION not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    }
    
    else if (uowTO.getApplType() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. APPL_TYPE not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    }
    
    else if (uowTO.getUser() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from TxT. USER not provided. " + "Identifier: " + uowTO.getUowIdentifier());
      }
    }
    
    return provided;
  }
  

  /**
   * checks if ACCOUNTING, APPLICATION, APPL_TYPE and USER are provided
   * @param transactionExecution
   * @param tracer the tracer
   * @param traceLevel the flow records granularity
   * @return <code>true</code> if the identifier complete.
   */
  @SuppressWarnings ("boxing")
  public static boolean providesDimensions( TransactionExecutionTO transactionExecution,
                                            ITracer tracer,
                                            ITracer.TraceLevel traceLevel )
  {
    // Same order and rules as the IDimensionalUow overload; the messages name Extended Insight as
    // the source.
    boolean provided = true;
    
    if (transactionExecution.getAccounting() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from Extended Insight. ACCOUNTING not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
      }
    }
    
    else if (transactionExecution.getApplication() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from Extended Insight. APPLICATION not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
      }
    }
    
    else if (transactionExecution.getApplType() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from Extended Insight. APPL_TYPE not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
      }
    }
    
    else if (transactionExecution.getUser() == null)
    {
      provided = false;
      if (tracer.isLevelEqualOrBroader(traceLevel)) {
        tracer.log(traceLevel,
                   DataCheckers.class,
                   "Incomplete data from Extended Insight. USER not provided. " + "Identifier: " + transactionExecution.getCmxIdentifier());
      }
    }
    
    return provided;
  }
  
}
