/*
 * Turns the statement rows of a monitoring message into StatementExecutionTO objects, overriding
 * the v2 transformer it extends. transform reads the interval length and the array of rows from
 * the message, passes each 25-element row to readStatementExecution, and folds rows that compare
 * equal into one entry. readStatementExecution builds each transfer object. It reads the statement
 * key through readStatement, attaches dimensions from the client-information entry the row points
 * to, converts the typed time pairs to microseconds, repairs elapsed time and assigns the
 * collection timestamp. Keyless statements get their hash from generateHashCodeFromKeyless.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v3;

import com.ibm.db2pm.server.cmx.monitor.mod.to.StatementExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.ITransformationRules;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.statementtracker.E2EStatementsTable;
import com.ibm.db2pm.server.statementtracker.StmtType;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads rows laid out as the table below describes; the protected constants and overridden hooks
 * serve transform and the inherited v2 logic.
 */
public class StatementTransformerImpl extends com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2.StatementTransformerImpl {

  /**
   * Exact length every <poststmt> row must have; transform throws for a row of any other length,
   * although the layout below names slots only up to 21.
   */
  protected static final int ATTRIBUTES_COUNT = 25;
  /**
   * Slot of the message array, not of a row, that holds the array of <poststmt> rows.
   */
  protected static final int POSTSTMT_INDEX = 8;
  
  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n"
      + "\n"
      + "(C) Copyright Example Corp. 1985, 2009.\n";

  
  /**
   * Hands all three collaborators unchanged to the v2 base; the inherited factFacade,
   * transformationRules and tracer fields used below are read from there.
   */
  public StatementTransformerImpl(FactFacade aFactFacade, 
                                  ITransformationRules<StatementExecutionTO> aTransformationRules,
                                  ITracer aTracer) {
    super(aFactFacade,aTransformationRules,aTracer);
  }
  
  
  // ===========================================================================
  // 
  // <poststmt> data structure
  //
  // <poststmt> == array of (25) attributes: 
  //
  //         name                                java type
  //
  // (index) ===========================================
  //
  //     0   STATEMENT_KEY_TYPE                  Integer
  //     1   STATEMENT_KEY                       String 
  //     3   AUTH_ID                             String
  //     4   CLIENT_INFORMATION_INDEX            Integer
  //     6   APPLICATION_ELAPSED_TIME_TYPE       Integer
  //     7   APPLICATION_ELAPSED_TIME            Long(==long)
  //     8   DRIVER_TIME_TYPE                    Integer
  //     9   DRIVER_TIME                         Long(==long)
  //    10   NETWORK_TIME_TYPE                   Integer
  //    11   NETWORK_TIME                        Long(==long)
  //    12   SERVER_TIME_TYPE                    Integer
  //    13   SERVER_TIME                         Long(==long)
  //    14   BYTES_SENT                          Long(==long)
  //    15   BYTES_RECEIVED                      Long(==long)
  //    16   ROUND_TRIPS                         Long(==long)
  //    17   NUMBER_OF_ROWS_RETURNED             Long(==long)
  //    18   NUMBER_OF_STATEMENT_EXECUTIONS      Long(==long)
  //    19   FIRST_NEGATIVE_SQL_CODE             Long(==long)
  //    20   NUMBER_OF_NEGATIVE_SQL_CODES        Long(==long)
  //    21   Collection list for static statements
  //                                             String
  // ===========================================================================
  
  
  
  /**
   * @see com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2.StatementTransformerImpl#transform(Object[], RawClientContextData,ArrayList,long,Map)
   */
  @Override public Collection<StatementExecutionTO> transform(Object[] aCmxMessageData, 
                                                                     RawClientContextData aRawClientContextData,
                                                                     ArrayList<RawDimensionsData> aRawDimensionsData,
                                                                     long aCollectionTimestamp,
                                                                     Map<DimensionalGrouping,HistoryTocTO> aGroupedHistoryToc)
  throws TransformationException {
    
    
    // Keyed by the TO itself, so a later row that is equal under StatementExecutionTO's equals and
    // hashCode finds the first stored instance to merge into.
    final Map<StatementExecutionTO,StatementExecutionTO> lStatementExecutions = new HashMap<StatementExecutionTO,StatementExecutionTO>();
    StatementExecutionTO lStatementExecution;
    
    // COLLECTION_INTERVAL sits at slot 2 of the message; when it is absent, every row gets an
    // interval length of 60.
    Integer lIntervalLength = TransformationTools.readIntegerValue(aCmxMessageData,2,"COLLECTION_INTERVAL","<cmxmessage>",getClass(),tracer);
    int lIntervalLengthValue = 60;
    if(lIntervalLength != null)
      lIntervalLengthValue = lIntervalLength.intValue();
    
    
    Object lPostStmt = aCmxMessageData[POSTSTMT_INDEX];
    
    // A message without rows yields null rather than an empty collection, so callers must handle
    // null.
    if(lPostStmt == null)
      return null;
    
    if(lPostStmt instanceof Object[]) {
      
      Object[] lPostStmtSplitted = (Object[]) lPostStmt;
      
      
      // An empty row array also yields null.
      if(lPostStmtSplitted.length == 0)
        return null;
      
      for(int i=0; i<lPostStmtSplitted.length; i++) {
        
        lPostStmt = lPostStmtSplitted[i];
        
        // Null entries and entries that are not arrays are skipped silently, without any error or
        // trace.
        if(lPostStmt != null && lPostStmt instanceof Object[]) {
          
          final Object[] lSingleStatement = (Object[])lPostStmt;
          
          // A wrong row length aborts the whole message rather than skipping the row, because it
          // is thrown outside the try below.
          if(lSingleStatement.length != ATTRIBUTES_COUNT)
            throw new TransformationException("<poststmt> element at "+i+" index expected to have "+ATTRIBUTES_COUNT+" elements but has "+lSingleStatement.length,lSingleStatement);
          
          // A TransformationException while reading one row only drops that row after logging it;
          // NumberFormatException and NullPointerException abort the whole message, wrapped with
          // the full row array.
          try {
              
            lStatementExecution = readStatementExecution(lSingleStatement,
                aCollectionTimestamp,
                aRawDimensionsData,
                aRawClientContextData,
                lIntervalLengthValue,
                aGroupedHistoryToc
            );
    
    
            // Rows the rules reject are neither stored nor merged.
            if(!transformationRules.shouldBeIgnored(lStatementExecution)) {
              
              // check if there is already a merge-opportunity
    
              if(lStatementExecutions.containsKey(lStatementExecution)) {
                
                final StatementExecutionTO lItemToMergeWith = lStatementExecutions.get(lStatementExecution);
                
                if(tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
                  
                  tracer.log(
                             TraceLevel.TRACE,
                      getClass(),
                      new StringBuilder()
                        .append("Merging StatementExecutionTO ")
                        .append(lStatementExecution)
                        .append(" with StatementExecutionTO ")
                        .append(lItemToMergeWith)
                        .toString()
                      );
                }
                
                // Combines the new row with the stored equal one; the new object itself is never
                // put into the map, so only the first instance of each key is returned.
                aggregate(lStatementExecution,lItemToMergeWith);
              }
              else {
                lStatementExecutions.put(lStatementExecution,lStatementExecution);
              }
            }
          }
          catch(TransformationException e) {
            
            if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
              
              tracer.log(TraceLevel.ERROR,getClass(),"Malformed <poststmt> detected at " + i + " index and it will be skipped.", e);
            }
          }
          catch(NumberFormatException e) {
            throw new TransformationException("Wrong <poststmt> format " + i + " index.", e, lPostStmtSplitted);
          }
          catch(NullPointerException e) {
            throw new TransformationException("Wrong <poststmt> format " + i + " index.", e, lPostStmtSplitted);
          }
        }
      }
      // Returns the map's values view, one TO per distinct key after merging; it is empty when
      // every row was skipped or ignored.
      return lStatementExecutions.values();
    }
    else {
      // A non-array <poststmt> is a format error for the whole message.
      throw new TransformationException("<poststmt> expected to be " + Object[].class + " but was: "+lPostStmt.getClass(),aCmxMessageData);
    }
  }

  /**
   * @see com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2.StatementTransformerImpl#readStatementExecution(Object[],long,ArrayList,RawClientContextData,int,Map)
   */
  @Override protected StatementExecutionTO readStatementExecution(Object[] aStatementExecutionData,
                                                                         long aCollectionTimestamp,
                                                                         ArrayList<RawDimensionsData> aRawDimensionsData,
                                                                         RawClientContextData aRawClientContextData,
                                                                         int aIntervalLength,
                                                                         Map<DimensionalGrouping,HistoryTocTO> aGroupedHistoryToc)
  throws TransformationException {
    
    final StatementExecutionTO lStatementExecution = new StatementExecutionTO();
    
    lStatementExecution.setIntervalLength(aIntervalLength);
    
    // readStatement validates the key and may throw a TransformationException, which transform
    // treats as a skippable row.
    lStatementExecution.setStatement(readStatement(aStatementExecutionData));
    
    lStatementExecution.setPQMetaData(readPqMetaData(aStatementExecutionData));
    
    // AUTH_ID is not set on the TO directly; it is pushed onto the referenced dimension entry
    // before enrichment.
    final String lAuthID = TransformationTools.readStringValue(aStatementExecutionData,3,"AUTH_ID","<poststmt>", getClass(),tracer);
    
    
    // Stays true unless enrichment succeeds, so a null sentinel index, a null dimension list or an
    // index past its end all reach the exception below.
    boolean lWrongDimensions = true;
    final int lClientInformationIndex = TransformationTools.readPrimitiveIntValue(aStatementExecutionData,4,"CLIENT_INFORMATION_INDEX","<poststmt>", getClass(),tracer);
    // Example: with three dimension entries, index 2 passes the size check and index 3 fails it.
    if(lClientInformationIndex != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES && aRawDimensionsData != null && aRawDimensionsData.size() > lClientInformationIndex) {
      
      // set the authid explicitly on the dimension of the clientinfo
      final RawDimensionsData lDimension = aRawDimensionsData.get(lClientInformationIndex);
      // Mutates the shared dimension entry, so each row pointing at the same index overwrites its
      // auth id just before its own enrichment.
      lDimension.setAuthId(lAuthID);
      
      try {
        factFacade.enrichWithDimensions(lStatementExecution,aRawClientContextData,lDimension,null);
        lWrongDimensions = false;
      }
      catch(BuilderException e) {
        throw new TransformationException("Cannot enrich StatementExecution with dimensions. " + "CLIENT_INFORMATION_INDEX value at 4 index=" + lClientInformationIndex, aStatementExecutionData);
      }
    }
    
    if(lWrongDimensions)
      throw new TransformationException("Cannot find corresponding <clientinfo> element. " + "CLIENT_INFORMATION_INDEX value at 4 index=" + lClientInformationIndex, aStatementExecutionData);
    
    // Each time value at slots 7, 9, 11 and 13 is read only when its type at the preceding slot
    // passes isTimeTypeCorrect; otherwise that setter is not called and the field is left
    // untouched.
    int lTimeType = TransformationTools.readPrimitiveIntValue(aStatementExecutionData,6,"APPLICATION_ELAPSED_TIME_TYPE","<poststmt>", getClass(),tracer);
    if(TransformationTools.isTimeTypeCorrect(lTimeType)) {
      final long lApplicationElapsedTime = TransformationTools.readPrimitiveLongValue(aStatementExecutionData,7,"APPLICATION_ELAPSED_TIME","<poststmt>",getClass(),tracer);
      lStatementExecution.setElapsedTime(TransformationTools.getTimeInPrimitiveMicros(lApplicationElapsedTime,lTimeType));
    }
    
    lTimeType = TransformationTools.readPrimitiveIntValue(aStatementExecutionData,8,"DRIVER_TIME_TYPE","<poststmt>", getClass(),tracer);
    if(TransformationTools.isTimeTypeCorrect(lTimeType)) {
      final long lCoreDriverTime = TransformationTools.readPrimitiveLongValue(aStatementExecutionData,9,"DRIVER_TIME","<poststmt>",getClass(),tracer);
      lStatementExecution.setCoreDriverTime(TransformationTools.getTimeInPrimitiveMicros(lCoreDriverTime,lTimeType));
    }
    
    lTimeType = TransformationTools.readPrimitiveIntValue(aStatementExecutionData,10,"NETWORK_TIME_TYPE","<poststmt>", getClass(),tracer);
    if(TransformationTools.isTimeTypeCorrect(lTimeType)) {
      final long lNetworkTime = TransformationTools.readPrimitiveLongValue(aStatementExecutionData,11,"NETWORK_TIME","<poststmt>",getClass(),tracer);
      lStatementExecution.setNetworkTime(TransformationTools.getTimeInPrimitiveMicros(lNetworkTime,lTimeType));
    }
    
    // Must stay after the NETWORK_TIME block, since the server-time adjustment below reads the
    // network time already set on the TO.
    lTimeType = TransformationTools.readPrimitiveIntValue(aStatementExecutionData,12,"SERVER_TIME_TYPE","<poststmt>", getClass(),tracer);
    if(TransformationTools.isTimeTypeCorrect(lTimeType)) {
      long lServerTime = TransformationTools.readPrimitiveLongValue(aStatementExecutionData,13,"SERVER_TIME","<poststmt>",getClass(),tracer);
      
      // keep only the lower 32 bits of a SERVER_TIME beyond 32 bits when NETWORK_TIME is not
      if (lServerTime != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES && lServerTime >= 4294967296L && (lStatementExecution.getNetworkTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES || lStatementExecution.getNetworkTime() < 4294967296L)) {
        
        // Example: 4294967301 (2^32 + 5) with a network time of 1000 becomes 5; a server time
        // below 2^32, or one arriving with a network time of at least 2^32, passes unchanged.
        long lSavedServerTime = lServerTime;
        lServerTime &= 0xFFFFFFFFL;
        
        if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
          
          tracer.log(TraceLevel.COMPLETE, getClass(),
                     new StringBuilder("SERVER_TIME value was adjusted. old value='")
                           .append(String.valueOf(lSavedServerTime))
                           .append("' new value='")
                           .append(String.valueOf(lServerTime))
                           .append("' ")
                           .toString());
        }
      }
      
      // The conversion uses the masked value, so only the trace above records the raw one.
      lStatementExecution.setServerTime(TransformationTools.getTimeInPrimitiveMicros(lServerTime,lTimeType));
    }
    
    // Counters at slots 14 to 20 have no type slot and are copied without unit conversion.
    lStatementExecution.setBytesSentToServer(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,14,"BYTES_SENT","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setBytesReceivedFromServer(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,15,"BYTES_RECEIVED","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setNumberOfRoundTrips(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,16,"ROUND_TRIPS","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setNumberOfRowsReturned(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,17,"NUMBER_OF_ROWS_RETURNED","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setNumberOfExecutions(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,18,"NUMBER_OF_STATEMENT_EXECUTIONS","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setFirstNegSqlCode(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,19,"FIRST_NEGATIVE_SQL_CODE","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setNumberOfNegSqlCodes(TransformationTools.readPrimitiveLongValue(aStatementExecutionData,20,"NUMBER_OF_NEGATIVE_SQL_CODES","<poststmt>",getClass(),tracer));
    
    lStatementExecution.setCollection(TransformationTools.readStringValue(aStatementExecutionData,21,"Collection list for static statements","<poststmt>",getClass(),tracer));
    
    // Defaults to remote; the loop clears the flag at the first client information whose data
    // server host isLocalHost reports as local to the client context host. The client context is
    // read from the TO after the dimensions enrichment above.
    lStatementExecution.setRemote(true);

    for (ClientInformationTO actClientInfo: lStatementExecution.getClientContext().getClientInformations()) {
      
      if (TransformationTools.isLocalHost(actClientInfo.getDataServerHostName(), 
                                          lStatementExecution.getClientContext().getHostName())){
        
        lStatementExecution.setRemote(false);
        break;
      }
    }
    
    //
    // modifying ELAPSED_TIME
    //
    if (lStatementExecution.getElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
        || lStatementExecution.getElapsedTime() == 0L) {

      // First repair: an elapsed time that is missing or zero is replaced by the core driver time,
      // even when that driver time is itself missing.
      long lSavedElapTime = lStatementExecution.getElapsedTime();
      lStatementExecution.setElapsedTime(lStatementExecution.getCoreDriverTime());

      if(tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
        tracer.log(TraceLevel.COMPLETE, getClass(),
                   new StringBuilder("ELAPSED_TIME value was adjusted according to defect#24143. old value='")
                         .append(String.valueOf(lSavedElapTime))
                         .append("' new value='")
                         .append(String.valueOf(lStatementExecution.getElapsedTime()))
                         .append("' ")
                         .toString());
      }
    }
    
    //
    // modifying ELAPSED_TIME
    //
    if(lStatementExecution.getElapsedTime() == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
      || lStatementExecution.getCoreDriverTime() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES
        && lStatementExecution.getElapsedTime() < lStatementExecution.getCoreDriverTime()) {

      // Second repair: because && binds tighter than ||, elapsed time is raised to the driver time
      // when it is still missing, or when it is smaller than a present driver time. Example:
      // elapsed 100 and driver 150 gives 150, while elapsed 200 and driver 150 stays 200.
      long lSavedElapTime = lStatementExecution.getElapsedTime();
      lStatementExecution.setElapsedTime(lStatementExecution.getCoreDriverTime());

      if(tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
        tracer.log(TraceLevel.COMPLETE, getClass(),
                   new StringBuilder("ELAPSED_TIME value was adjusted according to defect#24669. old value='")
                         .append(String.valueOf(lSavedElapTime))
                         .append("' new value='")
                         .append(String.valueOf(lStatementExecution.getElapsedTime()))
                         .append("' ")
                         .toString());
      }
    }
    
    //
    // consistency check for APPLICATION_TIME
    //
    lStatementExecution.setApplicationTime(TransformationTools.getApplTime(lStatementExecution.getElapsedTime(), 
                                                                           lStatementExecution.getServerTime(), 
                                                                           lStatementExecution.getNetworkTime(), 
                                                                           lStatementExecution.getCoreDriverTime()));
    
    
    // Application time, computed just above from the final elapsed, server, network and driver
    // times, needs both repairs to run first. A BuilderException while assigning the collection
    // timestamp becomes a TransformationException, so transform drops only this row.
    try {
      assignTimestamp(lStatementExecution,aCollectionTimestamp,aGroupedHistoryToc);
    }
    catch(BuilderException e) {
      
      throw new TransformationException("Cannot enrich StatementExecution with collection timestamp. ", e, aStatementExecutionData);
    }
    
    // Called only once every field has been set.
    lStatementExecution.truncate(tracer);
    
    return lStatementExecution;
  }
  
  
  
  /**
   * @see com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2.StatementTransformerImpl#readStatement(Object[])
   */
  @Override protected StatementTO readStatement(Object[] aStatementExecutionData)
  throws TransformationException {
    
    final StatementTO lResultingStatement = new StatementTO();
    // STATEMENT_KEY_TYPE must be 0, 1, 2 or 3; null or any other value rejects the row.
    final Integer lStatementIdentifierType = TransformationTools.readIntegerValue(aStatementExecutionData,0,"STATEMENT_KEY_TYPE","<poststmt>", getClass(),tracer);
    
    if(lStatementIdentifierType == null
      || lStatementIdentifierType.intValue() != 0
      && lStatementIdentifierType.intValue() != 1
      && lStatementIdentifierType.intValue() != 2
      && lStatementIdentifierType.intValue() != 3) {
      throw new TransformationException("STATEMENT_KEY_TYPE value at 0 index is incorrect. Expected values: ('0', '1', '2', '3').", aStatementExecutionData);
    }
    
    // The key string is interpreted by type: parsed as a long hash, kept as a monitor id, or kept
    // as statement text.
    final String lStatementIdentifier = TransformationTools.readStringValue(aStatementExecutionData,1,"STATEMENT_KEY","<poststmt>", getClass(),tracer);
    
    if(lStatementIdentifier == null) {
      throw new TransformationException("STATEMENT_KEY value at 1 index is null", aStatementExecutionData);
    }
    
    lResultingStatement.setStatementIdentifierType(StatementTO.StatementIdentifierTypes.getTypeFromInt(lStatementIdentifierType));
    
    // For HASH_VALUE the key must parse as a decimal long, e.g. "12345"; "abc" raises a
    // TransformationException instead of the raw NumberFormatException.
    if(lResultingStatement.getStatementIdentifierType() == StatementTO.StatementIdentifierTypes.HASH_VALUE) {
      try {
        lResultingStatement.setStatementTextHash(Long.parseLong(lStatementIdentifier));
      }
      catch(NumberFormatException e) {
        throw new TransformationException("STATEMENT_KEY value at 1 index is incorrect. Expected: String representation of the Long value of the SQL hash of the statement\u0092s SQL text.",aStatementExecutionData);
      }
    }

    
    // HASH_VALUE matches none of the three branches, so it keeps the parsed hash as the statement
    // text hash.
    if(lResultingStatement.getStatementIdentifierType() == StatementTO.StatementIdentifierTypes.MONITOR_ID) {
      lResultingStatement.setMonitorId(lStatementIdentifier);
      generateHashCodeFromMonitorId(lResultingStatement);
    }
    else if(lResultingStatement.getStatementIdentifierType() == StatementTO.StatementIdentifierTypes.STATIC_STATEMENT) {
      // Static statements take their identifiers from the row via readStaticSectionIdentifiers
      // before their hash is generated, so the order of these two calls matters.
      readStaticSectionIdentifiers(lResultingStatement,aStatementExecutionData);
      generateHashCodeFromStaticIdentifier(lResultingStatement);
    }
    else if(lResultingStatement.getStatementIdentifierType() == StatementTO.StatementIdentifierTypes.KEYLESS) {
      // For keyless statements the key itself is the SQL text, and the hash is computed from it.
      lResultingStatement.setStatementText(lStatementIdentifier);
      generateHashCodeFromKeyless(lResultingStatement);
    }
    
    
    // The message is built only at DETAILED level, since deepToString over the whole row would
    // otherwise run for every statement.
    if(tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)) {
      tracer.log(
                 TraceLevel.DETAILED,
          getClass(),
          new StringBuilder()
            .append("Statement dimension [")
            .append(String.valueOf(lResultingStatement))
            .append("] read from <poststmt> [")
            .append(Arrays.deepToString(aStatementExecutionData))
            .append("].")
            .toString()
          );
    }
    
    return lResultingStatement;
  }

   /**
    * Hashes the statement text as a dynamic statement through E2EStatementsTable.computeHashValues
    * and stores the value passed to the hash-value handler as the statement text hash, while the
    * text-hash callback does nothing. The returned value is read back from the statement after
    * computeHashValues returns.
    */
   protected long generateHashCodeFromKeyless(StatementTO aStatement) {
      
      E2EStatementsTable.computeHashValues(null,
                                           aStatement.getStatementText(),
                                           StmtType.DYNAMIC,
                                           null,
                                           null,
                                           null,
                                           new E2EStatementsTable.IStmtTextHashHandler() {
         public void updateStmtTextHash(long aHashValue) { }},
         new E2EStatementsTable.IStmtHashValueHandler() {
            // The anonymous handler captures aStatement, which therefore must stay effectively
            // final in this method.
            public void updateStmtHashValue(long aHashValue) { aStatement.setStatementTextHash(new Long(aHashValue)); }});
      
      return aStatement.getStatementTextHash();
   }   
}
