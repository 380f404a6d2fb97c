/*
 * Deletes aged rows from one history TOC table, separately for each of four aggregation levels.
 * Each iteration reads one retention parameter per level and turns it into milliseconds. For each
 * level it then finds the newest collection timestamp and deletes that level's rows older than
 * this timestamp minus the retention. Retention is therefore measured from the newest stored row
 * of a level, not from the clock. SQL errors are only logged, so a failing level is skipped and
 * the rest are still tried.
 */
package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TocUtilities;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Cleans the historytoc table.
 * 
 * 
 */
public class PECleanHistoryToc extends PECleanService {
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
                                            + "\n" + "5724-F89" + "\n"
                                            + "5724-F90" + "\n"
                                            + "5655-J49" + "\n"
                                            + "5655-J50" + "\n"
                                            + "5697-H82" + "\n\n"
                                            + "(C) Copyright IBM Corp. 1985, 2009."
                                            + "\n";
  /**
   * Levels are numbered 1 to 4 in SQL and in parameter names; this count must match the length of
   * the interval table in getRetentionTimes, or the loops there index past its end.
   */
  private static final int NUM_AGGREGATION_LEVELS = 4;
  private static final String RETENTION_TIME_AGG_BASE = "RETENTION_TIME_AGG_";

  /**
   * Its toString value is used as the table name, prefixed with the instance's DB2PM schema.
   */
  TocUtilities.HistoryToc      historyToc = null;
  
  /**
   * Class constructor.
   * 
   * @param peInstance
   *          Handle to <code>PEInstance</code> object.
   * @param instanceData
   *          Handle to <code>PEInstanceData</code> object.
   * @param historyToc
   *          The history toc table to clean.
   */
  public PECleanHistoryToc( PEInstance peInstance
                          , PEInstanceData instanceData
                          , TocUtilities.HistoryToc historyToc ) {
    super( "PECleanHistoryToc"
    	 , peInstance
    	 , instanceData
    	 );
    this.historyToc = historyToc;
    setIterationInterval( 1 );
  }

  @Override
  public void initialize( Connection con ) {
  }

  @Override
  public void iterate(Connection con) {
    long [] retentionTimes = getRetentionTimes( con );
    String table = new StringBuilder(instanceData.getInstance()
                                    		  .getI_schema_db2pm())
            	                    .append(".")
            	                    .append(historyToc.toString())
            	                    .toString();
    // The loop index is 0-based for the retention array, while the level passed to SQL is i+1.
    for( int i = 0; i < NUM_AGGREGATION_LEVELS; i++ ) {
    	cleanHistoryToc( con
    			       , table
    			       , retentionTimes[ i ]
    			       , i+1 
    			       );
    }
  }

  private void cleanHistoryToc( Connection con
                              , String tableName
                              , long retentionTime
                              , int aggregationLevel) {
    Timestamp endTime = getEndTime( con
    		                      , tableName
    		                      , aggregationLevel);
    // Null means the level has no rows (MAX over no rows) or the query failed; nothing is deleted
    // then.
    if( endTime == null) {
      return;
    }
    // When the retention reaches back to the epoch or before it, the start time would not be
    // positive, so no delete is issued.
    if( retentionTime >= endTime.getTime() ) {
      return;
    }
    // Example: a newest row at 12:00 on level 2 with a retention of 9,000,000 ms gives a start of
    // 09:30, so rows stamped before 09:30 are deleted.
    Timestamp startTime = new Timestamp( endTime.getTime() - retentionTime );
    int rows = cleanHistoryToc( con
    		                  , tableName
    		                  , aggregationLevel
    		                  , startTime);
    writeToLog( new StringBuilder( "delete " ) //$NON-NLS-1$
	                .append(rows)
	                .append(" rows in table [")  //$NON-NLS-1$
	                .append(tableName)
	                .append("] for aggregation level " ) //$NON-NLS-1$
	                .append(aggregationLevel)
	                .toString()
	          );
  }

  /**
   * Returns the update count, or 0 when the delete fails; a row stamped exactly at time is kept
   * because the comparison is strict.
   */
  private int cleanHistoryToc(Connection con, String tableName,
            int aggregationLevel, Timestamp time) {
    PreparedStatement pstmt = null;
    int rows = 0;
    try {
      String statement =  new StringBuilder( "delete from " )
		                         .append(" ")
		                         .append(tableName)
		                         .append(" where collection_timestamp < ? ")
		                         .append(" and aggregation_level = ?")
		                         .toString();
      pstmt = con.prepareStatement( statement );
      pstmt.setTimestamp(1, time );
      pstmt.setInt(2, aggregationLevel );
      rows = pstmt.executeUpdate();
    } catch( SQLException x ) {
    	writeToLog(new StringBuilder("PECleanHistoryToc.cleanHistoryToc: Exception:")
    			            .append(JDBCUtilities.getExtendedSQLErrorMessage(x))
    			            .toString()
    			);
    }
    finally {
      try {
        if( pstmt != null ) {
          pstmt.close();
        }
      } catch( Exception e2 ) {
      }

    }
    return rows;
  }

  private Timestamp getEndTime( Connection con
  		                      , String tableName
  		                      , int aggregationLevel) {
    String statement;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    Timestamp ts = null;
    try {
       // The level is appended as a literal instead of being bound; it arrives only from the
       // iterate loop, so it is 1 to 4.
       statement = new StringBuilder( "select max(collection_timestamp) from " )
                     .append(tableName)
                     .append( " where aggregation_level = " ) // $NON-NLS-1$
                     .append(aggregationLevel)
                     .toString();
       pstmt = con.prepareStatement( statement );
       rs = pstmt.executeQuery();
      
       // An aggregate query returns one row even when no rows match, holding a null that
       // getTimestamp returns as null.
       if( rs.next() ) {
          ts = rs.getTimestamp( 1 );
       }
     } catch( SQLException x ) {
    	 writeToLog(
    		 new StringBuilder("PECleanHistoryToc.getEndTime: Exception:") //$NON-NLS-1$
    		         .append(JDBCUtilities.getExtendedSQLErrorMessage(x))
    		         .toString()
    	 );
     }
     finally {
       try {
         if( rs != null ) {
          rs.close();
         }
       } catch( Exception ex ) {
       }

       try {
         if( pstmt != null ) {
           pstmt.close();
         }
       } catch( Exception ex ) {
       }
     }
     return ts;
   }

   @Override
   public void terminate() {
     // not necessary
   }

   private long[] getRetentionTimes( Connection connection ) {
     long[] retentionTimeFactor = new long[ NUM_AGGREGATION_LEVELS ];
     for( int i = 0; i < NUM_AGGREGATION_LEVELS; i++ ) {
       // Parameter names are RETENTION_TIME_AGG_1 through RETENTION_TIME_AGG_4; each value counts
       // aggregation intervals, not minutes.
       retentionTimeFactor[ i ] = getIntegerParameter( connection
    		   									 , RETENTION_TIME_AGG_BASE
    		   									    + getIndexString( i ) );
     }
     // Factor to aggregation interval [Factor] = [min]
     long[] aggregationInterval = { 1, 15, 60, 1440 };
     long[] retentionTimeAggs = new long[ NUM_AGGREGATION_LEVELS ];
     for( int i = 0; i < NUM_AGGREGATION_LEVELS; i++ ) {
       // Retention time for level [ms]
       retentionTimeAggs[ i ] = retentionTimeFactor[ i ] * aggregationInterval[ i ] * 1000 * 60;
     }
     return retentionTimeAggs;
   }

   /**
    * Turns the 0-based loop index into the 1-based name suffix; the int argument is boxed on the
    * call.
    */
   private String getIndexString( Integer i ) {
     Integer index = new Integer( i.intValue() + 1 );
     return index.toString();
   }

}
