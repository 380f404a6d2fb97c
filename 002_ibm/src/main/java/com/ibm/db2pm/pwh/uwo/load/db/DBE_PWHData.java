/*
 * Reads every row of the PWHDATA table in the given schema into PWHDataConf objects and updates
 * PD_LAST_UPDATE for one PD_DATA category. Both statements are prepared on first use and kept in
 * fields, so later calls reuse them until close() drops them. close() is also run from finalize().
 * Each SQLException is wrapped in a DBE_Exception whose message is formatted from a resource
 * string.
 */
package com.ibm.db2pm.pwh.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.load.model.PWHDataConf;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * <pre>
 * Title: DBEs and DBLs:
 * 
 * Description:
 *   This class contains SQL data access methods for the PWHDATA table.
 * </pre>
 * 
 */
public final class DBE_PWHData implements DBI_PWHData
{
  public static final java.lang.String			COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  //------------------------------------------------------
  // Member variables
  //------------------------------------------------------
  
  /** prepared select statement */
  private PreparedStatement						select = null;
  /** prepared update statement */
  private PreparedStatement						update = null;
  /** Schema of PM database */
  private String			schema = null;
  
  /**
   * Constructor
   * 
   * @param schema - Schema of the PM Database
   */
  
  public DBE_PWHData(String schema)
  {
    // The schema prefixes the table name in both statements; it is pasted into the SQL text, not
    // bound as a parameter.
    this.schema = schema;
  }
  
  private void prepareSelect( Connection con ) throws DBE_Exception
  {
    String stmt	= "";

    try
    {
      stmt	= "SELECT * " +
                "FROM " + schema + "." +"PWHDATA";
    
      // The statement is cached in select, so it stays bound to this first connection. Later
      // select calls reuse it and ignore their connection argument until close() resets the field.
      select = con.prepareStatement( stmt );
    }
    catch( java.sql.SQLException e_sql )
    {
      Object[] object    = new Object[1];
      object[0]    = "DB2PM.PWHDATA";
      throw new DBE_Exception( e_sql, (new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR"))).format(object));
    }
    
  }

  private void prepareUpdate( Connection con ) throws DBE_Exception
  {
    String stmt	= "";

    try
    {
      stmt	= "UPDATE " + schema + "." + "PWHDATA " +
                "SET " + "PD_LAST_UPDATE" + " = ? " +
                "WHERE " + "PD_DATA" + " = ?";
    
      update = con.prepareStatement( stmt );
    }
    catch( java.sql.SQLException e_sql )
    {
      Object[] object    = new Object[1];
      object[0]    = "DB2PM.PWHDATA";
      throw new DBE_Exception( e_sql, (new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR"))).format(object));
    }
    
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.db2pm.pwh.uwo.load.db.DBI_PWHData#update(java.sql.Connection, java.sql.Timestamp, java.lang.String)
   */
  
  public void update( Connection con, Timestamp last_update, String category ) throws DBE_Exception
  {
    try
    {
      if( update == null )
      {
        // Only the first call prepares on con. After that, the cached statement runs on the
        // original connection whatever con is passed.
        prepareUpdate( con );
      }
      
      // Parameter 1 is the new timestamp and parameter 2 is matched against PD_DATA. If no row
      // matches, executeUpdate changes nothing and no error is raised. Commit is left to the
      // caller's connection.
      update.setTimestamp( 1, last_update );
      update.setString( 2, category );
      update.executeUpdate();
    }
    catch( java.sql.SQLException e_sql )
    {
      Object[] object    = new Object[1];
      object[0]    = "DB2PM.PWHDATA";
      throw new DBE_Exception( e_sql, (new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR"))).format(object));
    }
    
  }

  public void close()
  {
    try
    {
      if( select != null )
      {
        select.close();
        select = null;
      }
      if( update != null )
      {
        update.close();
        update = null;
      }
    }
    catch( java.sql.SQLException e )
    {
      // If closing select throws, update is never closed, but both references are cleared so the
      // next call prepares fresh statements.
      select = null;
      update = null;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.db2pm.pwh.uwo.load.db.DBI_PWHData#select(java.sql.Connection)
   */
  
  public Vector select(Connection connection) throws DBE_Exception
  {
    ResultSet  			rs = null;
    
    try
    {
      Vector v = null;
      
      if( select == null )
      	prepareSelect( connection );
      
      rs = select.executeQuery();
      while( rs.next() )
      {
        // v is created lazily, so an empty table returns null rather than an empty Vector; callers
        // must check for null.
        if (v == null)
          v = new Vector(1,1);
        			
        // PD_DATA is trimmed. PD_FLAG becomes true only for exactly "Y"; any other value,
        // including null, gives false.
        v.add(new PWHDataConf(rs.getString("PD_DATA").trim(),
																	"Y".equals((rs.getString("PD_FLAG"))),
															    rs.getDate("PD_START_TIME"),
															    rs.getTimestamp("PD_LAST_UPDATE"),
															    rs.getInt("PD_PERIOD_VALUE")));
      }      
	    
	    return v;
    }
    catch( java.sql.SQLException e_sql )
    {
      Object[] object    = new Object[1];
      object[0]    = "DB2PM.PWHDATA";
      throw new DBE_Exception( e_sql, (new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR"))).format(object));
    }
    finally
    {
      try
      {
        // The result set is closed in finally, on success and failure alike. An error while
        // closing it is swallowed so the original exception is not masked.
        if( rs != null )
        {
          rs.close();
          rs = null;
        }
      }
      catch( java.sql.SQLException e )
      {
        rs = null;
      }
    }
  }
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Releases cached statements that were never closed explicitly; super.finalize() still runs
      // if close() fails.
      close();
    }
    finally
    {
      super.finalize();
    }
  }
}
