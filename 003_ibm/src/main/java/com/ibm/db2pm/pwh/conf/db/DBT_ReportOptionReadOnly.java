/*
 * Loads every batch configuration row from DB2PM.PMRO_BATCHCONF whose command, compared in upper
 * case, is not GLOBAL, and turns each row into a DBE_ReportConfiguration appended to the inherited
 * rows list. init prepares the SELECT through prepareSelect the first time a connection is seen
 * and keeps it in a static table shared by all instances of this class. It then executes the
 * statement and copies the columns by name. Any failure reaches the caller as a DBE_Exception
 * after the result set has been closed.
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

// ---------------------------------
//  read-only report configurations, global configurations excluded
// ---------------------------------
public class DBT_ReportOptionReadOnly extends DBTable implements DBC_Step, DBC_BatchConfiguration {


  // copyright statement
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


  /**
   * Maps each Connection to the PreparedStatement built by prepareSelect, so the SQL is prepared
   * once per connection and reused by every instance of this class on that connection.
   * DBT_ReportStep and DBT_ReportStepReadOnly declare their own tables, so their statements are
   * cached separately. Hashtable rejects a null key, so a null connection fails with a
   * NullPointerException, which init wraps in a DBE_Exception.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);


  // constructor
  public DBT_ReportOptionReadOnly( Connection aConnection, String aName ) throws SQLException {

    // init reads this.connection and this.rows, which come from DBTable.
    super( aConnection, aName );

  }


  @SuppressWarnings("unused")
	protected void init() throws DBE_Exception {

    // Never assigned, so a wrapped non-DBE failure carries a null message.
    String message = null;
    ResultSet resultSet = null;
    DBE_ReportConfiguration element = null;

    try {

      // Prepare only on first use for this connection; later calls from any instance on the same
      // connection reuse the cached statement.
      if ( this.preparedSelect.get( this.connection ) == null ) {
        this.prepareSelect();
      }

      // The statement has no parameters, so it runs as prepared. Because it is shared, executing
      // it again closes any result set it returned before, as JDBC requires.
      resultSet = ( (PreparedStatement) this.preparedSelect.get( this.connection ) ).executeQuery();
      while ( resultSet.next() ) {
        // One new element per row. Columns are fetched by name, so the order here need not match
        // the select list, but every name read must appear in it.
        element = new DBE_ReportConfiguration();
        element.setDbKey( DBTool.getLong( resultSet, "BC_ID" ) );
        element.setStepId( DBTool.getLong( resultSet, "BC_S_ID" ) );
        element.setCreator( DBTool.getString( resultSet, "BC_CREATOR" ) );
        element.setCreation( DBTool.getString( resultSet, "BC_CREATIONTS" ) );
        element.setModification( DBTool.getString( resultSet, "BC_MODIFICATIONTS" ) );
        element.setCommand( DBTool.getString( resultSet, "BC_COMMAND" ) );
        element.setOption( DBTool.getString( resultSet, "BC_ACTION" ) );
        element.setStartDate( DBTool.getString( resultSet, "BC_FROM_DATE" ) );
        element.setStartTime( DBTool.getString( resultSet, "BC_FROM_TIME" ) );
        element.setStopDate( DBTool.getString( resultSet, "BC_TO_DATE" ) );
        element.setStopTime( DBTool.getString( resultSet, "BC_TO_TIME" ) );
        element.setInterval( DBTool.getLong( resultSet, "BC_INTERVAL" ) );
        element.setBoundary( DBTool.getShort( resultSet, "BC_BOUNDARY" ) );
        element.setInclude( DBTool.getString( resultSet, "BC_INCLUDE" ) );
        element.setExclude( DBTool.getString( resultSet, "BC_EXCLUDE" ) );
        element.setScope( DBTool.getString( resultSet, "BC_SCOPE" ) );
        element.setLayout( DBTool.getString( resultSet, "BC_LAYOUT" ) );
        element.setException( DBTool.getCharacter( resultSet, "BC_EXCEPTION" ) );
        element.setExceptionDataSet( DBTool.getString( resultSet, "BC_EXCEPTIONDS" ) );
        element.setDsetstat( DBTool.getCharacter( resultSet, "BC_DSETSTAT" ) );
        element.setOrder( DBTool.getString( resultSet, "BC_ORDER" ) );
        element.setTopListEntry( DBTool.getShort( resultSet, "BC_TOP_N" ) );
        element.setTopOnly( DBTool.getCharacter( resultSet, "BC_TOP_ONLY" ) );
        element.setTopTotal( DBTool.getCharacter( resultSet, "BC_TOP_TOTAL" ) );
        element.setTopKeyword( DBTool.getString( resultSet, "BC_TOP_KW" ) );
        element.setIdentifierSetBase( DBTool.getString( resultSet, "BC_IDENTIFIER" ) );
        element.setIdentifierSetName( DBTool.getString( resultSet, "BC_SETNAME" ) );
        element.setIdentifierSetValue( DBTool.getString( resultSet, "BC_SETVALUE" ) );
        element.setXmlReport( DBTool.getCharacter( resultSet, "BC_XML" ) );
        element.setWorkDataSetSize( DBTool.getLong( resultSet, "BC_WORKDSSIZE" ) );
        element.setTraceDataSetNumber( DBTool.getLong( resultSet, "BC_TRACEDSNO" ) );
        element.setTraceDataSetSize( DBTool.getLong( resultSet, "BC_TRACEDSSIZE" ) );
        element.setSortDataSetNumber( DBTool.getLong( resultSet, "BC_SORTDSNO" ) );
        element.setSortDataSetSize( DBTool.getLong( resultSet, "BC_SORTDSSIZE" ) );
        // Rows are appended and never cleared here, so a second init on the same object adds a
        // second copy of each configuration.
        this.rows.add( element );
      }
      // Closed on the success path. On the failure path the catch block closes it instead.
      resultSet.close();

    } catch ( Exception exception ) {
      // Closing here keeps a failure during mapping from leaving the cursor open. An error from
      // close is dropped so that the original exception is the one reported.
      if ( resultSet != null ) {
        try {
          resultSet.close();
        } catch ( Exception closingException ) {
        }
      }
      // A DBE_Exception from prepareSelect passes through unchanged and keeps its statement text.
      // Anything else, such as an SQLException from executeQuery or next, is wrapped.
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
    statement.append( "BC_ID," );
    statement.append( "BC_S_ID," );
    statement.append( "BC_CREATOR," );
    statement.append( "BC_CREATIONTS," );
    statement.append( "BC_MODIFICATIONTS," );
    statement.append( "BC_COMMAND," );
    statement.append( "BC_ACTION," );
    statement.append( "BC_FROM_DATE," );
    statement.append( "BC_FROM_TIME," );
    statement.append( "BC_TO_DATE," );
    statement.append( "BC_TO_TIME," );
    statement.append( "BC_INTERVAL," );
    statement.append( "BC_BOUNDARY," );
    statement.append( "BC_SCOPE," );
    statement.append( "BC_LAYOUT," );
    statement.append( "BC_EXCEPTION," );
    statement.append( "BC_EXCEPTIONDS," );
    statement.append( "BC_DSETSTAT," );
    statement.append( "BC_ORDER," );
    statement.append( "BC_INCLUDE," );
    statement.append( "BC_EXCLUDE," );
    statement.append( "BC_TOP_N," );
    statement.append( "BC_TOP_ONLY," );
    statement.append( "BC_TOP_TOTAL," );
    statement.append( "BC_TOP_KW," );
    statement.append( "BC_IDENTIFIER," );
    statement.append( "BC_SETNAME," );
    statement.append( "BC_SETVALUE," );
    statement.append( "BC_XML," );
    statement.append( "BC_WORKDSSIZE," );
    statement.append( "BC_TRACEDSNO," );
    statement.append( "BC_TRACEDSSIZE," );
    statement.append( "BC_SORTDSNO," );
    statement.append( "BC_SORTDSSIZE" );
    // No join is made, so every qualifying configuration row is returned whatever step it belongs
    // to.
    statement.append( " FROM DB2PM.PMRO_BATCHCONF" );

    // global stuff follows
    statement.append( " WHERE " );
    // UPPER makes the test case-insensitive: 'global', 'Global' and 'GLOBAL' are all excluded.
    // Under SQL rules a NULL BC_COMMAND makes the comparison unknown, so those rows are left out
    // too.
    statement.append( "UPPER(BC_COMMAND)" );
    statement.append( " <> " );
    statement.append( DBTool.sqlValue( "GLOBAL".toUpperCase() ) );

    try {
      // Only a successful prepare is cached. If prepareStatement throws, nothing is stored and the
      // next init tries again.
      this.preparedSelect.put( this.connection, this.connection.prepareStatement( statement.toString() ) );
    } catch ( Exception exception ) {
      // The full SQL text goes into the message so the failing statement can be seen.
      throw new DBE_Exception( exception, "unable to prepare statement: " + statement.toString() );
    }

  }


  /**
   * Wraps DBTable's text between this class's start and end markers.
   */
  public String toString() {
    StringBuffer out = new StringBuffer();
    out.append( "*** DBT_ReportOptionReadOnly ---\n" );
    out.append( super.toString() );
    out.append( "--- DBT_ReportOptionReadOnly ***\n" );
    return out.toString();
  }


}
