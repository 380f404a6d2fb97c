/*
 * Reads report configurations from DB2PM.PMRW_BATCHCONF into DBE_ReportConfiguration objects and
 * skips rows whose command is GLOBAL. init prepares the select once per JDBC connection and keeps
 * it in a static map shared by all instances of this class. It executes the query and copies each
 * row's BC_ columns onto a new configuration, which it appends to rows. Ids, intervals, data-set
 * counts and sizes are read as long, boundary and top-N as short, single-letter flags as
 * characters, and the rest as strings. Errors close the result set and surface as DBE_Exception.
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

public class DBT_ReportOption extends DBTable
                              implements DBC_Step
                            , DBC_BatchConfiguration
{
    private final static String COPYRIGHT =
       "(C) Copyright IBM Corp. 1985, 2002.\n";


/** constant: cached prepared statements, one per connection. */
protected static Hashtable preparedSelect = new Hashtable( 20);


/**
  *  constructor: DBT_ReportOption object */
public DBT_ReportOption( Connection cppmdb2, String cppmowner)
                throws SQLException
{
    super( cppmdb2, cppmowner);
}


/** initialize DBT_ReportOption object.
  * @exception DBE_Exception thrown in case of SQL problems.  */
protected void init() throws DBE_Exception
{
    String MN = null;
    ResultSet result = null;
    try
    {
        // Only the first init on a connection prepares the statement; later calls take it from the
        // map.
        if (DBT_ReportOption.preparedSelect.get( this.connection) == null)
        {
            this.prepareSelect();
        }

        result = ((PreparedStatement)DBT_ReportOption.preparedSelect.get(
            this.connection)).executeQuery();
        while (result.next())
        {
            DBE_ReportConfiguration ro = new DBE_ReportConfiguration();
            ro.setDbKey( DBTool.getLong( result,"BC_ID"));
            // BC_S_ID is stored as the step id, separate from the row's own key BC_ID.
            ro.setStepId( DBTool.getLong( result,"BC_S_ID"));
            ro.setCreator( DBTool.getString( result,"BC_CREATOR"));
            ro.setCreation( DBTool.getString( result,"BC_CREATIONTS"));
            ro.setModification( DBTool.getString( result,"BC_MODIFICATIONTS"));
            ro.setCommand( DBTool.getString( result,"BC_COMMAND"));
            // The BC_ACTION column feeds the option property, so the column name and the property
            // name differ here.
            ro.setOption( DBTool.getString( result,"BC_ACTION"));
            ro.setStartDate( DBTool.getString( result,"BC_FROM_DATE"));
            ro.setStartTime( DBTool.getString( result,"BC_FROM_TIME"));
            ro.setStopDate( DBTool.getString( result,"BC_TO_DATE"));
            ro.setStopTime( DBTool.getString( result,"BC_TO_TIME"));
            ro.setInterval( DBTool.getLong( result,"BC_INTERVAL"));
            ro.setBoundary( DBTool.getShort( result,"BC_BOUNDARY"));
            ro.setInclude( DBTool.getString( result,"BC_INCLUDE"));
            ro.setExclude( DBTool.getString( result,"BC_EXCLUDE"));
            ro.setScope( DBTool.getString( result,"BC_SCOPE"));
            ro.setLayout( DBTool.getString( result,"BC_LAYOUT"));
            ro.setException( DBTool.getCharacter( result,"BC_EXCEPTION"));
            ro.setExceptionDataSet( DBTool.getString( result,"BC_EXCEPTIONDS"));
            ro.setDsetstat( DBTool.getCharacter( result,"BC_DSETSTAT"));
            ro.setOrder( DBTool.getString( result,"BC_ORDER"));
            ro.setTopListEntry( DBTool.getShort( result,"BC_TOP_N"));
            ro.setTopOnly( DBTool.getCharacter( result,"BC_TOP_ONLY"));
            ro.setTopTotal( DBTool.getCharacter( result,"BC_TOP_TOTAL"));
            ro.setTopKeyword( DBTool.getString( result,"BC_TOP_KW"));
            // The identifier set spans three columns: base from BC_IDENTIFIER, name from
            // BC_SETNAME and value from BC_SETVALUE.
            ro.setIdentifierSetBase( DBTool.getString( result,"BC_IDENTIFIER"));
            ro.setIdentifierSetName( DBTool.getString( result,"BC_SETNAME"));
            ro.setIdentifierSetValue( DBTool.getString( result,"BC_SETVALUE"));
            ro.setXmlReport( DBTool.getCharacter( result,"BC_XML"));
            // The work, trace and sort data-set numbers and sizes are all read as long values.
            ro.setWorkDataSetSize( DBTool.getLong( result,"BC_WORKDSSIZE"));
            ro.setTraceDataSetNumber( DBTool.getLong( result,"BC_TRACEDSNO"));
            ro.setTraceDataSetSize( DBTool.getLong( result,"BC_TRACEDSSIZE"));
            ro.setSortDataSetNumber( DBTool.getLong( result,"BC_SORTDSNO"));
            ro.setSortDataSetSize( DBTool.getLong( result,"BC_SORTDSSIZE"));


            this.rows.add( ro);
        }
        // Only the result set is closed; the prepared statement stays cached for reuse.
        result.close(); result = null;
    }
    catch (Exception e)
    {
        if (result != null)
        {
            try { result.close();} catch (Exception e2) {}
            result = null;
        }
        // A DBE_Exception from prepareSelect is rethrown unchanged; any other exception is wrapped
        // with the null MN.
        if (e instanceof DBE_Exception) throw (DBE_Exception)e;
        else throw new DBE_Exception( e, MN);
    }

} // DBT_ReportOption.init


/** performs needed initialization in preparation of select statement. */
protected void prepareSelect() throws DBE_Exception
{
    // UPPER on the column makes the comparison ignore the stored case of BC_COMMAND. By SQL rules,
    // a row with a null BC_COMMAND also fails the <> test and is left out. The literal is built
    // into the text by DBTool.sqlValue rather than bound as a parameter.
    String tableDefinition =
               "SELECT BC_ID,BC_S_ID,BC_CREATOR,BC_CREATIONTS,BC_MODIFICATIONTS,BC_COMMAND,BC_ACTION,BC_FROM_DATE,BC_FROM_TIME,BC_TO_DATE,BC_TO_TIME,BC_INTERVAL,BC_BOUNDARY,BC_SCOPE,BC_LAYOUT,BC_EXCEPTION,BC_EXCEPTIONDS,BC_DSETSTAT,BC_ORDER,BC_INCLUDE,BC_EXCLUDE,BC_TOP_N,BC_TOP_ONLY,BC_TOP_TOTAL,BC_TOP_KW,BC_IDENTIFIER,BC_SETNAME,BC_SETVALUE,BC_XML,BC_WORKDSSIZE,BC_TRACEDSNO,BC_TRACEDSSIZE,BC_SORTDSNO,BC_SORTDSSIZE FROM DB2PM.PMRW_BATCHCONF WHERE UPPER(BC_COMMAND) <> " + 
                    DBTool.sqlValue( "GLOBAL".toUpperCase())
                ;
    try
    {
        DBT_ReportOption.preparedSelect.put( this.connection, this.connection.prepareStatement( tableDefinition));
    }
    catch (Exception e)
    {
        throw new DBE_Exception( e, "unable to prepare statement: " + tableDefinition);
    }

} // DBT_ReportOption.prepareSelect

/** get a string representation of this object. */
public String toString()
{
    return "*** DBT_ReportOption ---\n" + super.toString() + "--- DBT_ReportOption ***\n";

} // DBT_ReportOption.toString 

} // DBT_ReportOption
