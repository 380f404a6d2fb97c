/*
 * Runs the same step and GLOBAL configuration join as DBT_ReportStep, but against the read-only
 * tables DB2PM.PMRO_STEP and DB2PM.PMRO_BATCHCONF and without the work and sort data set sizes.
 * init prepares the query through prepareSelect the first time a connection is seen and keeps it
 * in this class's own static table. It then runs the query and turns each joined row into a
 * DBE_ReportStep whose DBE_ReportConfiguration is filled from the BC_ columns. Errors surface as
 * DBE_Exception.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

// --------------------
//  ETL job steps table, read-only, only batch report steps
// --------------------
public class DBT_ReportStepReadOnly extends DBTable implements DBC_Step, DBC_BatchConfiguration {


  // copyright statement
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


  /**
   * Per-connection cache of the prepared SELECT, separate from the one in DBT_ReportStep.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);


  // constructor
  public DBT_ReportStepReadOnly( Connection aConnection, String aName ) throws SQLException {

    super( aConnection, aName );

  }


  @SuppressWarnings("unused")
	protected void init() throws DBE_Exception {

    // Never assigned, so wrapped failures carry a null message.
    String message = null;
    ResultSet resultSet = null;
    DBE_Step element = null;
    DBE_ReportConfiguration configurationElement = null;

    try {

      // Only the first init on a connection prepares the statement.
      if ( this.preparedSelect.get( this.connection ) == null ) {
        this.prepareSelect();
      }

      resultSet = ( (PreparedStatement) this.preparedSelect.get( this.connection ) ).executeQuery();
      while ( resultSet.next() ) {
        // Built as DBE_ReportStep so that getConfigurationDBE can be cast to
        // DBE_ReportConfiguration. A failed cast is wrapped in a DBE_Exception by the catch.
        element = new DBE_ReportStep();
        configurationElement = (DBE_ReportConfiguration) element.getConfigurationDBE();
        element.setDbKey( DBTool.getLong( resultSet, "S_ID" ) );
        element.setName( DBTool.getString( resultSet, "S_NAME" ) );
        element.setDescription( DBTool.getString( resultSet, "S_DESCRIPTION" ) );
        element.setCreator( DBTool.getString( resultSet, "S_CREATOR" ) );
        element.setCreation( DBTool.getString( resultSet, "S_CREATIONTS" ) );
        element.setModification( DBTool.getString( resultSet, "S_MODIFICATIONTS" ) );
        element.setProcessId( DBTool.getLong( resultSet, "S_P_ID" ) );
        element.setFlowControl( DBTool.getString( resultSet, "S_FLOWCNTL" ) );
        element.setPredecessorId( DBTool.getLong( resultSet, "S_FLOWID" ) );
        element.setStartTimeHour( DBTool.getShort( resultSet, "S_STARTTIMEHOUR" ) );
        element.setStartTimeMinute( DBTool.getShort( resultSet, "S_STARTTIMEMIN" ) );
        // BC_S_ID is not read, because the join makes it equal to S_ID.
        configurationElement.setDbKey( DBTool.getLong( resultSet, "BC_ID" ) );
        configurationElement.setCreator( DBTool.getString( resultSet, "BC_CREATOR" ) );
        configurationElement.setCreation( DBTool.getString( resultSet, "BC_CREATIONTS" ) );
        configurationElement.setModification( DBTool.getString( resultSet, "BC_MODIFICATIONTS" ) );
        configurationElement.setStartDate( DBTool.getString( resultSet, "BC_FROM_DATE" ) );
        configurationElement.setStartTime( DBTool.getString( resultSet, "BC_FROM_TIME" ) );
        configurationElement.setStopDate( DBTool.getString( resultSet, "BC_TO_DATE" ) );
        configurationElement.setStopTime( DBTool.getString( resultSet, "BC_TO_TIME" ) );
        configurationElement.setInterval( DBTool.getLong( resultSet, "BC_INTERVAL" ) );
        configurationElement.setBoundary( DBTool.getShort( resultSet, "BC_BOUNDARY" ) );
        configurationElement.setInclude( DBTool.getString( resultSet, "BC_INCLUDE" ) );
        configurationElement.setExclude( DBTool.getString( resultSet, "BC_EXCLUDE" ) );
        configurationElement.setTimezone( DBTool.getString( resultSet, "BC_TIMEZONE" ) );
        configurationElement.setInputDataSet( DBTool.getString( resultSet, "BC_INPUTDS" ) );
        // This is the last configuration column read. WORKDSSIZE, SORTDSNO and SORTDSSIZE are not
        // in the select list, so those setters are not called here.
        configurationElement.setExceptionDataSet( DBTool.getString( resultSet, "BC_EXCEPTIONDS" ) );
        // Rows accumulate across init calls on the same object.
        this.rows.add( element );
      }
      resultSet.close();

    } catch ( Exception exception ) {
      // A close error is ignored so that the original failure is the one thrown.
      if ( resultSet != null ) {
        try {
          resultSet.close();
        } catch ( Exception closingException ) {
        }
      }
      // A DBE_Exception is rethrown as is; any other exception is wrapped with the null message.
      if ( exception instanceof DBE_Exception ) {
        throw (DBE_Exception) exception;
      } else {
        throw new DBE_Exception( exception, message );
      }
    }

  }


  // prepare select statement
  protected void prepareSelect() throws DBE_Exception {

    StringBuffer statement = new StringBuffer();
    statement.append( "SELECT " );
    statement.append( "S_ID," );
    statement.append( "S_NAME," );
    statement.append( "S_P_ID," );
    statement.append( "S_FLOWCNTL," );
    statement.append( "S_FLOWID," );
    statement.append( "S_CREATOR," );
    statement.append( "S_CREATIONTS," );
    statement.append( "S_MODIFICATIONTS," );
    statement.append( "S_DESCRIPTION," );
    statement.append( "S_STARTTIMEHOUR," );
    statement.append( "S_STARTTIMEMIN," );
    statement.append( "BC_ID," );
    statement.append( "BC_CREATOR," );
    statement.append( "BC_CREATIONTS," );
    statement.append( "BC_MODIFICATIONTS," );
    statement.append( "BC_FROM_DATE," );
    statement.append( "BC_FROM_TIME," );
    statement.append( "BC_TO_DATE," );
    statement.append( "BC_TO_TIME," );
    statement.append( "BC_INTERVAL," );
    statement.append( "BC_BOUNDARY," );
    statement.append( "BC_TIMEZONE," );
    statement.append( "BC_INPUTDS," );
    statement.append( "BC_INCLUDE," );
    statement.append( "BC_EXCLUDE," );
    statement.append( "BC_EXCEPTIONDS" );
    // The inner join keeps only steps that have a configuration row, once per matching row.
    statement.append( " FROM DB2PM.PMRO_STEP,DB2PM.PMRO_BATCHCONF" );

    // global stuff follows
    statement.append( " WHERE " );
    statement.append( "S_ID = BC_S_ID" );
    statement.append( " AND " );
    // Case-insensitive equality keeps only GLOBAL configurations; rows with a NULL command are
    // dropped.
    statement.append( "UPPER(BC_COMMAND)" );
    statement.append( " = " );
    statement.append( DBTool.sqlValue( "GLOBAL".toUpperCase() ) );

    try {
      // Stored only after a successful prepare.
      this.preparedSelect.put( this.connection, this.connection.prepareStatement( statement.toString() ) );
    } catch ( Exception exception ) {
      throw new DBE_Exception( exception, "unable to prepare statement: " + statement.toString() );
    }

  }


  public String toString() {
    StringBuffer out = new StringBuffer();
    // Uses the DBT_ReportStep markers, so this class's text reads the same as that class's.
    out.append( "*** DBT_ReportStep ---\n" );
    out.append( super.toString() );
    out.append( "--- DBT_ReportStep ***\n" );
    return out.toString();
  }


}
