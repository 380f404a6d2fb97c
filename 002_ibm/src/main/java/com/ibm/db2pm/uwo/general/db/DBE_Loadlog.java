package com.ibm.db2pm.uwo.general.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * This class encapsulates the database actions for inserting an entry into LOADLOG
 * which should be done before the load process begins and for updating that
 * entry when the load process is finished.
 */
public class DBE_Loadlog implements DBI_Loadlog
{
    /**
     * Constant for copyright notice.
     */
	public final static String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n"+
		"5724-F89\n"+
		"5724-F90\n"+
		"5655-J49\n"+
		"5655-J50\n"+
		"5697-H82\n" +
		"\n"+
		"(C) Copyright Sample Vendor Corp. 1985, 2009.\n";

    /**
     * Prepared statement to execute an INSERT SQL statement to table LOADLOG
     * @see DBE_Loadlog#insert(java.sql.Connection, int, int, java.lang.String, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.lang.String, int, int, java.lang.String)
     */
	private PreparedStatement		insert = null;
    /**
     * Prepared statement to execute an DELETE SQL statement to table LOADLOG
     * @see DBE_Loadlog#delete(java.sql.Connection, int)
     */
	private PreparedStatement		delete = null;
    /**
     * Prepared statement to execute an UPDATE SQL statement to table LOADLOG
     * @see DBE_Loadlog#update(java.sql.Connection, int, java.sql.Timestamp)
     */
	private PreparedStatement		update1 = null;
    /**
     * Prepared statement to execute an UPDATE SQL statement to table LOADLOG
     * @see DBE_Loadlog#update(java.sql.Connection, int, java.lang.String)
     */
	private PreparedStatement		update2 = null;

	private TraceRouter2			trcRouter = null;

    /**
     * Database schema for the DB2 Performance Expert tables.
     */
	private String					pmSchema = null;

	// Name of LoadType for statistics loads
	private static final String STATISTICS = "STATISTICS";
	// Name of LoadType for control card parameter loads
	private static final String SYSTEMPARAMETER = "SYSTEMPARAMETER";

	private static final char DOT = '.';
	private static final char COMMA = ',';

    /**
     * Creates an object that can be used to update the LOADLOG table
     * @param	String pmSchema	database schema for the DB2 Performance Expert tables
     * @param   String pwhSchema not used
     */
	public DBE_Loadlog(String pmSchema, String pwhSchema)
	{
		// No trace router is set by this constructor, so trace() writes nothing for objects built
		// this way.
		this.pmSchema = pmSchema;
	}

    /**
     * Creates an object that can be used to update the LOADLOG table
     * @param   TraceRouter2 trc reference to trace object
     * @param 	PEInstanceData inst reference to object that contains relevant driver data
     */
	public DBE_Loadlog(TraceRouter2 trc, PEInstanceData inst)
	{
		trcRouter = trc;
		// The schema is read once here; every statement text built later uses this value.
		pmSchema = inst.getInstance().getI_schema_db2pm();
	}

    /**
     * Deletes the entry from the loadlog table given by LL_ID.
     * @param	con	used connection
     * @param	LL_ID	the table specific ID of the rows to be deleted.
     * @throws DBE_Exception If there was an SQL-Exception.
     * @return Number of rows that have been deleted
     */
	public int delete(Connection con,
					  int     LL_ID)
	throws DBE_Exception
	{
		try
		{
			// The delete statement is prepared once and reused for later calls. It stays bound to
			// the connection that was passed on the first call until close() runs.
			if ( delete == null )
				this.prepareDelete(con);
			delete.setInt(1, LL_ID);
			return delete.executeUpdate();
		}
		catch (SQLException e_sql)
		{
			throw new DBE_Exception( e_sql,
									MessageFormat.format(PwhUwoServer_String.getString("DELETE_ERROR"),
									new Object[] {pmSchema + DOT + "LOADLOG"}));
		}
	}

    /**
     * Generates a new LL_ID for the entry which should be inserted into the loadlog table.
     * This method retrieves the next LL_ID from the control table <code>OUTPUTID</code>.
     * @param	con used connection
     * @throws DBE_Exception If there was an SQL-Exception.
     * @return A new unique ID for LL_ID.
     */
	public synchronized int generateID( Connection con )
	throws DBE_Exception
	{
		Statement        stmt  = null;
		PreparedStatement pstmt = null;
		ResultSet        rs    = null;
		int id = 0;
		
		try 
		{
			// The exclusive lock, the increment and the read must happen in this order inside one
			// unit of work. The lock is held until the commit below, so concurrent callers on
			// other connections cannot read the same ID.
			stmt = con.createStatement();
		
			// exclusive lock is held until the next COMMIT/ROLLBACK upon this DB
			stmt.executeUpdate("LOCK TABLE " + pmSchema+".OUTPUTID IN EXCLUSIVE MODE");
			// The counter is increased before it is read, so the value returned is the new ID. For
			// example, a stored 41 becomes 42 and 42 is returned.
			stmt.executeUpdate("UPDATE " + pmSchema + ".OUTPUTID SET ID = ID + 1");
			stmt.close();
			stmt = null;
			pstmt = con.prepareStatement("SELECT ID FROM " + pmSchema + DOT + "OUTPUTID");
			rs = pstmt.executeQuery();
			
			// If OUTPUTID has no row, the update changes nothing and 0 is returned as the ID.
			if (rs.next()) {
				id = rs.getInt(1);
			}			
			pstmt.close();
			pstmt = null;
			rs.close();
			rs = null;
			// The commit releases the table lock and makes the increment permanent. It also
			// commits any other pending work on this connection.
			JDBCUtilities.commit(con);
		} catch (SQLException e_sql) {
			throw new DBE_Exception( e_sql, PwhUwoServer_String.getString("UNIQUE_ID_ERROR"));
		} finally {
			try {
				if(stmt != null) {
					stmt.close();
					stmt = null;
				}
				if(rs != null) {
					rs.close();
					rs = null;
				}
				if(pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			} catch (Exception e) {
				// Failures while closing are ignored so they do not replace an exception that is
				// already propagating.
				stmt = null;
				rs = null;
				pstmt = null;
			}
		}
		
		return id;
	}

    /**
     * Inserts a new entry into the loadlog table.
     * @param	con	used connection
     * @param	ll_ID	the specific ID of loadlog which was created in method generateID
     * @param	sl_ID	the specific table id of steplog
     * @param   inserted_by name of the operating system user who started the loadprogram
     * @param   start start time stamp of the data collector program to read PM data
     * @param   stop stop time stamp of the data collector program for reading PM data
     * @param   dbname name of the monitored Db2
     * @param   instance instance name of the monitored Db2
     * @param   p_id primary key of the corresponding profile
     * @param   pl_id primary key of the corresponding profile log record
     * @param   loadtype specifies the type of the PM data that is written to the DB2 PM for DB2 Database
     * @throws DBE_Exception If there was an SQL-Exception. 
     */
	public void insert(Connection con,
					   int      ll_ID,
					   int      sl_ID,
					   String   inserted_by,
					   Timestamp start,
					   Timestamp stop,
					   String   dbname,
					   String   instance,
					   int      p_id,
					   int      pl_id,
					   String   loadtype)
		throws DBE_Exception
	{
		try 
		{
			// The statement text is rebuilt on every call because its shape depends on loadtype
			// and on whether start and stop are null; the cached handle is closed and cleared
			// again below.
			StringBuffer stmt_text = new StringBuffer("INSERT INTO ");
			if ( insert == null )
			{
				// For data collector programs reading statistics or 
				// control card parameters, LL_VALID is set to 'Y'
				if (STATISTICS.equalsIgnoreCase(loadtype) || SYSTEMPARAMETER.equalsIgnoreCase(loadtype)) 
				{
					stmt_text.append(pmSchema);
					stmt_text.append(DOT);
					stmt_text.append("LOADLOG");
					stmt_text.append(" (");
					stmt_text.append("LL_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_SL_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_INSERTEDBY");
					stmt_text.append(COMMA);
					stmt_text.append("LL_DBNAME");
					stmt_text.append(COMMA);
					stmt_text.append("LL_INSTANCENAME");
					stmt_text.append(COMMA);
					stmt_text.append("LL_P_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_PL_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_LOADTYPE");
					stmt_text.append(COMMA);
					stmt_text.append("LL_VALID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_STARTTS");
					stmt_text.append(COMMA);
					stmt_text.append("LL_STOPTS");
					// LL_VALID is written as the literal 'Y' here, so this branch has the same 8
					// leading parameters as the other one.
					stmt_text.append(") VALUES (?,?,?,?,?,?,?,?,'Y',");
				} else {
					stmt_text.append(pmSchema);
					stmt_text.append(DOT);
					stmt_text.append("LOADLOG");
					stmt_text.append(" (");
					stmt_text.append("LL_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_SL_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_INSERTEDBY");
					stmt_text.append(COMMA);
					stmt_text.append("LL_DBNAME");
					stmt_text.append(COMMA);
					stmt_text.append("LL_INSTANCENAME");
					stmt_text.append(COMMA);
					stmt_text.append("LL_P_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_PL_ID");
					stmt_text.append(COMMA);
					stmt_text.append("LL_LOADTYPE");
					stmt_text.append(COMMA);
					stmt_text.append("LL_STARTTS");
					stmt_text.append(COMMA);
					stmt_text.append("LL_STOPTS");
					stmt_text.append(") VALUES (?,?,?,?,?,?,?,?,");
				}
				// Parameter layout: 8 leading parameters, then the timestamps. Start and stop both
				// set gives 10 parameters; start only gives 10 with start bound twice; stop only
				// gives 9 with start taken from CURRENT TIMESTAMP; neither gives 8 with both
				// columns taken from CURRENT TIMESTAMP.
				if(start == null) {
					stmt_text.append("CURRENT TIMESTAMP,");
				}else {
					stmt_text.append("?,");
				}
				// With start null and stop null, LL_STOPTS gets CURRENT TIMESTAMP as well, so the
				// two columns hold the same time when the row is written.
				if(stop == null) {
					if(start == null) {
						stmt_text.append("CURRENT TIMESTAMP)");
					}else {
						stmt_text.append("?)");
					}
				}else {
					stmt_text.append("?)");
				}
				insert = con.prepareStatement(stmt_text.toString());
				this.trace(5, "Statement : " + stmt_text);
			}
			insert.setInt(1, ll_ID);
			// A steplog id of 0 is stored as SQL NULL, so rows without a steplog carry no
			// LL_SL_ID.
			if(sl_ID == 0) {
				insert.setNull(2, java.sql.Types.INTEGER);
			} else {
				insert.setInt(2, sl_ID);
			}
			insert.setString(3, inserted_by);
			insert.setString(4, dbname);
			insert.setString(5, instance);
			insert.setInt(6, p_id);
			insert.setInt(7, pl_id);
			insert.setString(8, loadtype);

			// These bindings must match the text built above. For example, start null and stop
			// given binds stop as parameter 9, while start and stop given bind them as 9 and 10.
			if ( start != null )
			   insert.setTimestamp(9, start);
			// without a start parameter the stop time stamp is parameter 9
			if ( stop  != null )
			   insert.setTimestamp(start != null ? 10 : 9, stop);
			else
			   if ( start != null )
				   insert.setTimestamp(10, start);
			insert.execute();
			// Closing after each execute lets the next call prepare text that fits its own
			// loadtype and timestamps.
			insert.close();
			insert = null;
		}
		catch (SQLException e_sql)
		{
			throw new DBE_Exception(e_sql,
							MessageFormat.format(PwhUwoServer_String.getString("INSERT_ERROR"),
							new Object[] {pmSchema + DOT + "LOADLOG"}));
		}
		finally
		{
			if (insert != null)
			{
				try
				{
					insert.close();
				}
				catch (SQLException e)
				{
					// Failures while closing are ignored so they do not replace an exception
					// that is already propagating.
				}
				insert = null;
			}
		}
	}

    /**
     * Method prepareDelete prepares the statement that deletes a loadlog entry whose unique id is LL_ID.
     */
	private void prepareDelete(Connection con)
		throws DBE_Exception
	{
		try
		{
			// LL_ID is the key of the row, so at most one row is expected to be deleted.
			String stmt = "DELETE FROM " + pmSchema + DOT + "LOADLOG" + " WHERE " + "LL_ID" + " = ?";
			delete = con.prepareStatement(stmt);
		}
		catch (SQLException e_sql)
		{
			throw new DBE_Exception(e_sql,
							MessageFormat.format(PwhUwoServer_String.getString("DELETE_ERROR"),
							new Object[] {pmSchema + DOT + "LOADLOG"}));		
		}
	}

    /**
     * Method prepareUpdate prepares the statement that updates the stop time stamp of a loadlog entry whose unique id is LL_ID.
     */
	private void prepareUpdate(Connection con)
		throws DBE_Exception
	{
		try
		{		
			String stmt = "UPDATE " + pmSchema + DOT + "LOADLOG" +
						  " SET " + "LL_STOPTS" + " = ? WHERE " + "LL_ID"   + " = ?";
			update1 = con.prepareStatement(stmt);
		}
		catch (SQLException e_sql)
		{
			throw new DBE_Exception(e_sql,
									MessageFormat.format(PwhUwoServer_String.getString("UPDATE_ERROR"),
							        new Object[] {pmSchema + DOT + "LOADLOG"}));		
		}
	}
	
	/**
	 * Searches the loadlog entry by a given SL_ID which should be unique
	 * @param	con	used connection
	 * @param	SL_ID	the steplog id to look for
	 * @throws DBE_Exception If there was an SQL-Exception or no entry was found.
     * @return the LL_ID which matches <code>SL_ID</code>
	 */
	public int selectLL_ID( Connection con,
							int      SL_ID )
		throws DBE_Exception
	{
	  PreparedStatement select = null;
	  ResultSet         rs    = null;
	  int result;
	  try
	  {
		String stmt = "SELECT " + "LL_ID"     +
					  " FROM "  + pmSchema + DOT + "LOADLOG" +
					  " WHERE " + "LL_SL_ID"  + " = ?";
		select = con.prepareStatement(stmt);
		trace( 5, "Statement : " + stmt );
		trace( 5, "SL_ID     : " + SL_ID );
		select.setInt(1, SL_ID);
		rs = select.executeQuery();
		// Only the first matching row is used; any further rows with the same LL_SL_ID are
		// ignored.
		if (rs.next())
		{
			result = rs.getInt(1);
			rs.close();
			rs = null;
			select.close();  select = null;
		}
		else
		{
		    // No matching row is reported as a DBE_Exception with no SQL cause, so the method
		    // never returns a default ID.
		    rs.close();     rs     = null;
		    select.close(); select = null;

		    stmt = null;
            String message = PwhUwoServer_String.getString("LL_SELECT_ERROR");
			trace(1, message);
			throw new DBE_Exception(null, message);
		}
	  }
	  catch (SQLException e_sql)
	  {
		Object params[] = { pmSchema + DOT + "LOADLOG" };
		trace( 1, MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"),params) + e_sql.getMessage() );
	    trace(1, e_sql.getMessage());
		throw new DBE_Exception(e_sql,
								MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"), params));
	  }
	  finally
	  {
		try
		{
		  if ( select != null )
		  {
			select.close();
			select = null;
		  }
		  if ( rs != null )
		  {
			rs.close();
			rs = null;
		  }
		}
		catch (Exception e)
		{
		  select = null;
		  rs = null;  
		}
	  }
	  // result is always assigned at this point, because the branch with no row throws.
	  return result;
	}

	/**
	 * Searches the loadlog entry by a given loadtype.
	 * @param   con used connection
	 * @param category category to look for
	 * @return the LL_ID of the matching loadlog entry
	 * @throws DBE_Exception If there was an SQL-Exception or no entry was found.
	 */
	public int selectLL_ID( Connection con,
			                String   category )
		throws DBE_Exception
	{
	  PreparedStatement select = null;
	  ResultSet         rs    = null;
	  int               result;

	  try
	  {
		String stmt = "SELECT " + "LL_ID"       +
					  " FROM "  + pmSchema + DOT + "LOADLOG" +
					  " WHERE " + "LL_LOADTYPE" + " = ?";
		select = con.prepareStatement(stmt);
		this.trace( 5, "Statement : " + stmt );
		this.trace( 5, "Category  : " + category );
		select.setString(1, category);
		rs = select.executeQuery();
		// Only the first row is used when several entries have the same LL_LOADTYPE.
		if (rs.next())
		{
			result = rs.getInt(1);
			rs.close();
			rs = null;
			select.close(); select = null;
		}
		else
		{
		    rs.close();     rs     = null;
		    select.close(); select = null;

			Object params[] = { pmSchema + DOT + "LOADLOG" };
			this.trace( 1, MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"),params) );
			// An empty result throws the same SELECT_ERROR message as an SQL failure, but with no
			// SQL cause.
			throw new DBE_Exception(null,
			    		    MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"), params));
		}
	  }
	  catch (SQLException e_sql)
	  {
		Object params[] = { pmSchema + DOT + "LOADLOG" };
		this.trace( 1, MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"),params) + e_sql.getMessage() );
		trace(1, e_sql.getMessage());
		throw new DBE_Exception(e_sql,
			    		    MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"), params));
	  }
	  finally
	  {
		try
		{
		  if ( select != null )
		  {
			select.close(); select = null;
		  }
		  if ( rs != null )
		  {
			rs.close(); rs = null;
		  }
		}
		catch (Exception e)
		{
		  select = null;
		  rs     = null;  
		}
	  }
	  return result;
	}

	/**
	 * Searches all loadlog entries that belong to the same profile log
	 * as the given steplog entry.
	 * 
	 * @param   con used connection
	 * @param SL_ID specific table id of steplog
	 * @return the ll_ids matching the <code>SL_ID</code>
	 * @throws DBE_Exception If there was an SQL-Exception or no entry was found.
	 */
	public Vector<Integer> selectLL_IDs( Connection con,
					                 int      SL_ID )
	throws DBE_Exception
	{
	  PreparedStatement select = null;
	  ResultSet         rs    = null;  
	  Vector<Integer> v = null;
	  try
	  {
        this.trace( 3, "Step Log ID : " + SL_ID);
		this.trace( 3, "Step Log ID : " + SL_ID);
		select = null;		
		// The subselect maps the steplog to its profile log id, and all loadlog rows of that
		// profile log are returned.
		String stmt = "SELECT " + "LL_ID"     +
			" FROM "  + pmSchema + DOT + "LOADLOG" +
			" WHERE " + "LL_PL_ID"  + " = " + "( SELECT DISTINCT " + "SL_PL_ID" + " FROM " + pmSchema + 
				  ".STEPLOG" + " WHERE " + "SL_ID" + " = ?) ";
		select = con.prepareStatement(stmt);
		this.trace( 3, "Statement : " + stmt );
		select.setInt(1, SL_ID);
		rs = select.executeQuery();
		// An empty result throws instead of returning an empty vector, so callers always get at
		// least one ID.
		if (rs.next())
		{
			// The vector starts with room for 2 entries and grows by 2 at a time.
			v =new Vector<Integer>( 2, 2 );
			v.add( new Integer(rs.getInt(1)));
			while ( rs.next() )
				v.add( new Integer(rs.getInt(1)) );					

			rs.close();     rs     = null;
			select.close(); select = null;
			return v;
		}
		else
		{
		    rs.close();     rs     = null;
		    select.close(); select = null;
			Object params[] = { pmSchema + DOT + "LOADLOG" };
			this.trace( 1, MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"),params) );
			throw new DBE_Exception(null,
							        MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"), params));
		}
	  }
	  catch (SQLException e_sql)
	  {
		Object params[] = { pmSchema + DOT + "LOADLOG" };
		this.trace( 1, MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"),params) + e_sql.getMessage() );
		throw new DBE_Exception(e_sql,
								MessageFormat.format(PwhUwoServer_String.getString("SELECT_ERROR"), params));
	  }
	  finally
	  {
		try
		{
		  if ( select != null )
		  {
			select.close(); select = null;
		  }
		  if ( rs != null )
		  {
			rs.close();     rs     = null;			  
		  }
		}
		catch (SQLException e)
		{
		  select = null;
		  rs = null;
		}  
	  }
	}

    /**
     * Updates the stop time stamp of the entry from the loadlog table given by LL_ID.
     * @param	LL_ID	the table specific ID of the rows to be updated.
     * @param	stop	end of the load process
     * @throws DBE_Exception If there was an SQL-Exception.
     */
	public void update(Connection con,
					   int LL_ID,
					   Timestamp stop)
	throws DBE_Exception
	{
		try
		{
			this.trace( 3, "LL_ID : " + LL_ID);
			this.trace( 3, "Stop Time : " + stop );
			if ( update1 == null )
				prepareUpdate(con);
			// A null stop time leaves the row unchanged, although the statement is still prepared.
			if ( stop != null )
			{
				update1.setTimestamp(1, stop);
				update1.setInt(2, LL_ID);
				update1.execute();
			}
		}
		catch (SQLException e_sql)
		{
		    Object[] object = { pmSchema + DOT + "LOADLOG" };
		    this.trace( 1, MessageFormat.format(PwhUwoServer_String.getString("UPDATE_ERROR"), object) + e_sql.getMessage() );
			throw new DBE_Exception(e_sql,
								MessageFormat.format(PwhUwoServer_String.getString("UPDATE_ERROR"),object));
		}
	}

    /**
     * Updates the load state of the entry from the loadlog table given by LL_ID.
     * @param	LL_ID	the table specific ID of the rows to be updated.
     * @param	state specifies the current load state
     * @throws DBE_Exception If there was an SQL-Exception.
     */
	public void update(Connection con,
					   int LL_ID,
					   String state)
	throws DBE_Exception
	{
		try
		{
		  this.trace( 3, "LL_ID : " + LL_ID);
		  this.trace( 3, "State : " + state );
		  if ( update2 == null )
		  {
			String stmt = "UPDATE " + pmSchema + DOT + "LOADLOG" +
			  " SET " + "LL_VALID" + " = ? WHERE " + "LL_ID" + " = ?";
			update2 = con.prepareStatement(stmt);
			this.trace( 4, stmt);
		  }
		  update2.setString(1, state);
		  update2.setInt(2, LL_ID);
		  update2.execute();
		  // Unlike update1, this handle is closed after every call and prepared again on the next
		  // one.
		  update2.close();
		  update2 = null;
		}
		catch (SQLException e_sql)
		{
		    Object[] object = {pmSchema + DOT + "LOADLOG"};
			this.trace( 1, MessageFormat.format(PwhUwoServer_String.getString("UPDATE_ERROR"), object) + e_sql.getMessage() );
			throw new DBE_Exception(e_sql,
				    		    MessageFormat.format(PwhUwoServer_String.getString("UPDATE_ERROR"),object));
		}
	}

    /**
     * Closes all statement handles being used for executing PM for DB2 SQL statements.
     */
	public void close()
	{
		try
		{
			if (insert != null)
			{
				insert.close();
				insert = null;
			}
			if (update1 != null)
			{
				update1.close();
				update1 = null;
			}
			if (delete != null)
			{
				delete.close();
				delete = null;
			}
			if (update2 != null)
			{
				update2.close();
				update2 = null;
			}
		}
		catch (SQLException e)
		{
		  // If one close fails, the remaining handles are dropped without being closed; each field
		  // is null afterwards either way.
		  delete  = null;
		  update1 = null;
		  insert  = null;
		  update2 = null;
		}
	}

    
    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable {
        try
        {
            // Releases any cached statements if close() was not called explicitly.
            close();
        } finally {
            super.finalize();
        }
    }

	/**
	 * Writes the text to the PWH trace if tracing is active for the given level.
	 * @param level trace level
	 * @param text text to be traced
	 */
	private void trace( int     level,
						String  text )
	{
	  // trcRouter is null when the schema-only constructor was used, and then nothing is traced.
	  if ( trcRouter != null && trcRouter.isTraceActive(TraceRouter2.PWH, level) )
		trcRouter.println(TraceRouter2.PWH, level, "DBE_Loadlog", text);
	
	}

}
