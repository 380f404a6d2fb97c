/*
 * Reads rows of the PE_EXCPLOGDETAIL table whose PELD_PEL_ID equals a given id and turns each into
 * a DBE_PeExcplogDetail entity held in the inherited rows vector. The query text and its prepared
 * statement are kept in fields so repeated selects reuse them. Calling close releases that
 * statement.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class DBT_PeExcplogDetail extends DBTable {

	/**
	 * Formal description of class copyright.
	 *
	 */
	private final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"+
		"5724-F89\n"+
	    "5724-F90\n"+
	    "5655-J49\n"+
	    "5655-J50\n"+
	    "5697-H82\n"+
	    "\n"+
	    "(C) Copyright IBM Corp. 1985, 2009.\n";

	final static public String  TABLE_NAME         = "PE_EXCPLOGDETAIL";

	private PreparedStatement preparedSelectByAttributes = null;
	private String            selectByAttributesStatement = null;

	public DBT_PeExcplogDetail(String aSchema) {

		super(aSchema,TABLE_NAME);

	}

	@Override
	public DBEntity newTableEntity() {

		return new DBE_PeExcplogDetail(getSchemaName());
	}

	public void selectByAttributes(Connection con,Long excplog_id) throws DBE_Exception {

		StringBuffer           detail          = new StringBuffer();
		ResultSet              resultSet       = null;
		PreparedStatement      preparedStatement = null;

		try {
		
			// Built once per instance; later calls only bind a new parameter value.
			if (selectByAttributesStatement == null) {
	
				selectByAttributesStatement="SELECT * FROM "
					+getFullTableName()
		            +" WHERE "+"PELD_PEL_ID"+" = ?";
	        } // if (selectByAttributesStatement == null)
	
		    if (excplog_id == null ) {
		        detail.append(NEWLINE+"One of table "+getFullTableName()+" attributes has no value: "
		                      +"PELD_PEL_ID"+"="+excplog_id
		                      +'.');
		
		        throw new DBE_Exception(null,detail.toString());
		
		    } // if (excplog_id == null)
	
	
	        // Reset only after the null check passes, so a rejected call leaves the previous
	        // results in rows.
	        rows = new Vector(64,32);
	
	        // detail collects the SQL text and bound parameters so a failure message shows what
	        // was run.
	        detail.append(selectByAttributesStatement);
	
	        // The returned statement is stored back in the field, so the next call hands the same
	        // one in again.
	        preparedSelectByAttributes = prepareStatement(
	                preparedSelectByAttributes,
	                selectByAttributesStatement,
	                con);
	
	        preparedStatement = preparedSelectByAttributes;
	
	        detail.append(DBTool.sqlParameter(
	                    preparedStatement,
	                    1,
	                    excplog_id));
	        
			resultSet = preparedStatement.executeQuery();
		
			while (resultSet.next()) {
					
				// One entity per row, filled by selectNext from the current cursor position, kept
				// in query order.
				DBE_PeExcplogDetail dbEntity = new DBE_PeExcplogDetail(getSchemaName());

				dbEntity.selectNext(resultSet);
				rows.add(dbEntity);
					
			} // while (resultSet.next())

		} // try

		catch (Exception e_refresh) {

		    // The null-id exception passes through unchanged; any other failure is wrapped with
		    // the detail gathered so far.
		    if (e_refresh instanceof DBE_Exception) {

		        throw (DBE_Exception) e_refresh;

		    } // if (e_refresh instanceof DBE_Exception)

		    throw new DBE_Exception(e_refresh,detail.toString());

		} // catch (Exception e_refresh)
	    finally {
	
	        try { 
	            // Only the result set is closed here; the prepared statement stays open for reuse
	            // until close().
	            if (resultSet != null) resultSet.close();
	        }
	        catch (Exception exc) {};
	
	    }
	
	}

	@Override
	public void close() {

		super.close();
		
		// Nulling the field means a later select passes null to prepareStatement instead of the
		// closed statement.
		super.close(preparedSelectByAttributes);

		preparedSelectByAttributes = null;
		
	}

	/**
	 * String representation of data object.
	 *
	 * @return  String  data object values.
	 *
	 */

	@Override
	public String toString() {

		return new StringBuilder("*** ").append(getClass().getName()).append(" ---").append(super.toString())
		.append(NEWLINE).append("--- ").append(getClass().getName()).append(" ***").toString();
	
	} // toString

}
