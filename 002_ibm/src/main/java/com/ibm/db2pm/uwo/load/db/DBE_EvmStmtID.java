package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * <br>Wraps DB access for one row of EVM_STMT_IDENTIFIER table.
 * (mainly used by UWO).
 * <br>Table usage: contains SQL statement ID
 */
public class
DBE_EvmStmtID extends DBE_EvmEvent implements DBI_EvmStmtID
{

	/**
	 * constructor, takes the mandatory parameter
	 * @param trc the trace router
	 * @param inst the instance data
	 */
	public 
	DBE_EvmStmtID(TraceRouter2 trc, PEInstanceData inst)
	{
		// The schema comes from the instance data via the base constructor.
		super(trc, inst);
	}

	
	/**
	 * inserts statement data into the statement lookup table
	 * @param con O wrapped JDBCConnection
	 * @param LL_ID the link ID
	 * @param stmt_id the statement ID, the new ID
	 * @param creator the creator of the package
	 * @param cursor_name the cursor name
	 * @param package_name the package name
	 * @param package_version_id the package version id
	 * @param consistency_token the consistency token of the package
	 * @param section_number the section id of the package
	 * @param stmt_type type of the statement
	 * @throws DBE_Exception thrown when error occurs
	 */
	public void
	insert(Connection con, int LL_ID, int stmt_id, String creator, String cursor_name, 
 		   String package_name, String package_version_id, String consistency_token, 
 		   long section_number, long stmt_type) throws
		DBE_Exception
	{
		// Inserts without checking for an existing row. The lookup for an existing STMT_ID is
		// select().
		try
		{
			/* if there is no insert statement defined, prepare the insert code */
			if(this.insert==null) prepareInsert(con);
			
			/* insert data */
			this.insert.setInt	 (1, LL_ID);
			// stmt_id is stored as passed in. This class assigns no ids itself.
			this.insert.setInt	 (2, stmt_id);
			this.insert.setString(3, creator);
			this.insert.setString(4, cursor_name);
			this.insert.setString(5, package_name);
			this.insert.setString(6, package_version_id);
			this.insert.setString(7, consistency_token);
			this.insert.setLong  (8, section_number);
			this.insert.setLong	 (9, stmt_type);
			// A duplicate key ends in a DBE_Exception here, because -803 is not filtered as it is
			// in the connection header insert.
			this.insert.execute();
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_STMT_IDENTIFIER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
		}
	}
	

	/**
	 * prepares a PreparedStatement for deleting the rows of one workload record (identified by its LL_ID)
	 * @param con O wrapped JDBCConnection
	 * @throws DBE_Exception thrown in case of error (SQLException will be caught and transformed into a DBE_Exception)
	 */
	protected void
	prepareDelete(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("DELETE FROM ");
			buf.append(this.schema).append(".").append("EVM_STMT_IDENTIFIER").append(" WHERE ").append("LL_ID").append(" = ?");

			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			this.delete = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_STMT_IDENTIFIER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * prepares a PreparedStatement for insertion
	 * @param con JDBC Connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void
	prepareInsert(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("INSERT INTO ").append(this.schema).append(".").append("EVM_STMT_IDENTIFIER");
			/* syntax- column names */
			buf.append("(").append("LL_ID")
							 .append(",").append("STMT_ID")
							 .append(",").append("CREATOR")
							 .append(",").append("CURSOR_NAME")
							 .append(",").append("PACKAGE_NAME")
							 .append(",").append("PACKAGE_VERSION_ID")
							 .append(",").append("CONSISTENCY_TOKEN")
							 .append(",").append("SECTION_NUMBER")
							 .append(",").append("STMT_TYPE")
							 .append(") ");
							 
			// Nine placeholders, bound in the same order in insert().
			buf.append("values (?,?,?,?,?,?,?,?,?)");

			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			this.insert = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_STMT_IDENTIFIER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * prepares a PreparedStatement for selection
	 * @param con JDBC Connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void
	prepareSelect(Connection con) throws DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("SELECT ").append("STMT_ID")
							    .append(" FROM ").append(this.schema).append(".").append("EVM_STMT_IDENTIFIER");
			// Placeholder positions are 1 LL_ID, 2 STMT_TYPE, 3 CREATOR, 4 CURSOR_NAME, 5
			// PACKAGE_NAME, 6 PACKAGE_VERSION_ID, 7 CONSISTENCY_TOKEN and 8 SECTION_NUMBER.
			// select() binds by these positions, so changing the order here means renumbering
			// there.
			buf.append(" WHERE ").append("LL_ID")
							     .append(" = ? AND ")
							 .append("STMT_TYPE")
							 	 .append(" = ? AND ")
     						 .append("CREATOR")
 							 	 .append(" = ? AND ")
                             .append("CURSOR_NAME")
							 	 .append(" = ? AND ")
							 .append("PACKAGE_NAME")
							 	 .append(" = ? AND ")
							 .append("PACKAGE_VERSION_ID")
							 	 .append(" = ? AND ")
							 .append("CONSISTENCY_TOKEN")
							 	 .append(" = ? AND ")
							 .append("SECTION_NUMBER")
							 	 .append("= ?");

			trace(3,"-------------------------------");
			trace(3, buf.toString());

			this.select = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_STMT_IDENTIFIER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * selects the STMT_ID out of the lookup-table (table EVM_STMT_IDENTIFIER). If the 
	 * record could not be found, then no matching stmt_id exists, and 0 is returned.  
	 * @param con the JDBC Connection
	 * @param LL_ID the link ID
	 * @param creator the creator of the package
	 * @param cursor_name the cursor name
	 * @param package_name the package name
	 * @param package_version_id the package version id
	 * @param consistency_token the consistency token of the package
	 * @param section_number the section id of the package
	 * @param stmt_type type of the statement
	 * @return the stmt_id or 0 in case of no entry was found
	 * @throws DBE_Exception in case of an error
	 */
	public int 
	select(Connection con, int LL_ID, String creator, String cursor_name, 
 		   String package_name, String package_version_id, String consistency_token,
 		   long section_number, long stmt_type) throws
		DBE_Exception
	{
		// Declared outside the try so the finally block can close it on every path.
		ResultSet rs = null;
		
		try
		{
			/* if there is no select statement defined, prepare the select code */
			if(this.select==null) prepareSelect(con);
			
			/* assign values */
			this.select.setInt   (1, LL_ID);
			// A null string binds SQL NULL. "= ?" never matches NULL, so a null argument finds no
			// row and yields 0.
			this.select.setString(3, creator);
			this.select.setString(4, cursor_name);
			this.select.setString(5, package_name);
			this.select.setString(6, package_version_id);
			this.select.setString(7, consistency_token);
			this.select.setLong  (8, section_number);
			// Bound last, but STMT_TYPE is the second placeholder in the WHERE clause.
			this.select.setLong	 (2, stmt_type);
			
			/* execute select */
			rs = this.select.executeQuery();

			/* evaluate result set */
			/* return the first row, or return 0 in case of not found */
			if(!rs.next())
			{
				// Not found is reported as 0, so callers cannot tell a stored STMT_ID of 0 from no
				// match.
				return 0;
			}
			else
			{	
				
				// Only the first row is read. If several rows match, which one is returned depends
				// on the order the database delivers.
				int rc =rs.getInt("STMT_ID");
				      // The finally block closes it again. That has no effect, since closing a
				      // closed ResultSet is a no-op in JDBC.
				      rs.close();
				return rc;
			}
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_STMT_IDENTIFIER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR"))).format(object));
		}
		finally
		{
			// Close failures are swallowed, so they neither replace the return value nor hide a
			// thrown DBE_Exception.
			try
			{
				if(rs != null)
				{
					rs.close();
					rs = null;
				}
			}
			catch(Exception e)
			{
				rs = null;
			}
		}
	}
	

	/* @see java.lang.Object#finalize() */
    protected void
    finalize() throws Throwable
    {
        try
        {
            // The base close() releases the select, insert and delete statements.
            close();
        }
        finally
        {
            super.finalize();
        }
    }
}
