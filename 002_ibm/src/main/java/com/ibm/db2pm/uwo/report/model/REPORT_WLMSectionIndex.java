package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base for WLM index reports. It prepares one statement per field at construction, with the schema
 * placeholder substituted, and runs them for each row in get_rawData. close() releases the
 * prepared statements.
 */
public abstract class REPORT_WLMSectionIndex
  implements REPORT_STRING_CONST 
{
  protected final static String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
	"5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  protected final static String EMPTYSTRING = new String();

  protected String pwh_schema = null;
  protected int ll_id = 0;

  /**
   * Null means "no application filter". get_rawData compares against it by reference.
   */
  protected final static String PARAMETER_UNDEFINED = null;

  protected ReportTrace trace = null;

  protected PreparedStatement[] prep_statements = null; 
  protected String[] string_statements = null;
  protected final static String PWH_PLACEHOLDER = "<schema_pwh>";


  // own methods first:


  protected final String[] get_rawData( final int p_id, final String appl_id )
  throws SQLException
  {
    // row for output:
    final int no_fields = get_numberOfFields();
    String[] row = new String[no_fields];

    // get field values:
    ResultSet rs = null;

    // do not add raw partition id or earliest record id:
    for( int i=1; i<no_fields; i++ )
    {
      // Every field from index 1 on must have a non-empty statement, since its prepared slot is
      // used here without a check.
      PreparedStatement stmt = prep_statements[i];

      // LL_ID and then apl_id may be parameters:
      final int no_parameters = stmt.getParameterMetaData().getParameterCount();
      // default: two parameters LL_ID and p_id
      stmt.setInt( 1, ll_id );
      // Every query must take LL_ID as its first parameter and the partition number as its second.
      stmt.setInt( 2, p_id );
      // if query has more parameters, then first parameter is always LL_ID,
      // the next parameter still p_id
      // if now appl_id is given, this may be the 3rd parameter, otherwise 
      // apply LL_ID and p_id again:
      if( no_parameters == 3 && appl_id != PARAMETER_UNDEFINED )
      {
        // With three parameters the third is the application id. If none is given, it is not set
        // here.
        stmt.setString( 3, appl_id );
      }
      else if( no_parameters == 4 )
      {
        // Four-parameter queries repeat LL_ID and the partition number for a second subquery.
        stmt.setInt( 3, ll_id );
        stmt.setInt( 4, p_id );
      }
      if( string_statements[i] != null )
      {
        // trace the SQL statement
        final String traceString = new StringBuilder("Executing query \"").append(string_statements[i]).
                                 append("\" for LL_ID ").append(ll_id).append(" and partition number ").append(p_id).toString();
        trace.printTrace(TraceRouter2.PWH, 4, traceString);
      }
      rs = stmt.executeQuery();

      // take strings. Note: rs can be created for multiple objects, in this case the strings need be glued together
      row[i] = EMPTYSTRING;
      // The column stays empty when there is no row or when the first value is null or empty. In
      // that case later rows are not read.
      if( rs.next() )
      {
        String value = rs.getString( 1 );
        if( value != null && value.length() > 0 )
        {
          row[i] = value;
          boolean is_first = false;
          while( rs.next() )
          {
            final String value2 = rs.getString( 1 );
            if( !is_first )
            {
              row[i] += HTMLwriter.getLineFeed();
            }
            row[i] += value2;
            is_first = false;
          }
        }
        rs.close();
        rs = null;
      }
    }

    return row;
  } // get_rawData


  // abstract parts:


  // data from subclass, must be implemented:
  public abstract int get_numberOfFields();
  public abstract String[] get_Fields();
  public abstract String get_fieldName( final int i );
  protected abstract String getStatement( final int i );


  // constructor:
  REPORT_WLMSectionIndex( final int given_ll_id, 
                          final String given_pwh_schema, 
                          final Connection con,
                          final ReportTrace trace_router )
  throws SQLException
  {
    pwh_schema = given_pwh_schema;
    ll_id = given_ll_id;
    trace = trace_router;
    // The abstract methods are called here, before subclass instance fields are initialised, so
    // subclasses must answer from static data.
    final int no_statements = get_numberOfFields();
    prep_statements = new PreparedStatement[no_statements];
    string_statements = new String[no_statements];
    
    // create all the statements, place place holders by actual strings:
    try
    {
      for( int i=0; i<no_statements; i++ )
      {
        String stmt = getStatement( i );
        // A null or empty statement marks a column the subclass fills itself, such as the
        // partition number.
        if( stmt == null || stmt.length() <= 0 )
        {
          prep_statements[i] = null;
        }
        else
        {
          stmt = substitutePWHSchema( stmt, pwh_schema );
          string_statements[i] = stmt;
          final PreparedStatement ps = con.prepareStatement( stmt );
          prep_statements[i] = ps;
        } // statement not null
      } // loop over statements
    }
    catch( final SQLException e )
    {
      trace.printTraceLog( TraceRouter2.PWH, getClass().getName(), e.toString() );
      // Statements prepared so far are closed before rethrowing, and closeResources skips the null
      // slots of the partly filled array. The trace is assigned before the loop so this log call
      // can use it.
      close(); // clean up what was already created
      throw e;
    }
  } // constructor


  public void close()
  {
    closeResources();
  }


  protected void closeResources()
  {
    if( prep_statements != null )
    {
      for( int i=0; i!=prep_statements.length; i++ )
      {
        // Each close has its own try, so one failure does not stop the remaining statements from
        // being closed.
        try
        {
          if( prep_statements[i] != null )
          {
            prep_statements[i].close();
          }
        }
        catch( final SQLException e ) 
        { 
          final String msg = e.toString();
          trace.printTraceLog( TraceRouter2.PWH, getClass().getName() + ".close()", msg );
        }
      }
    }
  } // closeResources()


  // static helper routine for other classes:
  protected static String substitutePWHSchema( final String sqlTemplate, final String pwhSchema )
  {
    // replaceAll reads the placeholder as a regex, which matches it literally here. It reads the
    // schema as a replacement string, in which '$' and '\' have special meaning.
    return sqlTemplate.replaceAll(PWH_PLACEHOLDER, pwhSchema);
  }


} // REPORT_WLMSectionIndex
