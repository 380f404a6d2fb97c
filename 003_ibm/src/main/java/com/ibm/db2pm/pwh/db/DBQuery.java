package com.ibm.db2pm.pwh.db;

import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////
/// @file..........: DBQuery.java
/// @class.........: DBQuery
///                
/// supports any type of query against a database table for DBEntity objects.
///
/// The class contains a reference to a database connection and the textual
/// representation of an SQL query string. The query string MUST return entries
/// of a certain DBEntity. Executing the query will return a Vector of DBEntitys.  
///
/// this class supports the Factory Method, see DBEntity for further details.
/// @see DBQueryIterator and DBEntity
////////////////////////////////////////////////////////////////////////////////////

public class DBQuery {
	
	///////////////////////////////////////////////////////////////////////
	/// member variables
	///////////////////////////////////////////////////////////////////////  
	
	// database connection
	private Connection connection = null;
	
	// vector containing the DBEntity objects after query processing
	private Vector rows = null;	
	
	// query text
	private String queryText = null;
	
	public static final String COPYRIGHT =	    	
    	"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: prepareSelect
	/// @class...: DBQuery
	///          
	/// method which calls SQL prepare with a text of an SQL instruction.
	/// 
	/// @return an object representing the SQL text (as prepared statement)
	/// @exception com.ibm.db2pm.pwh.db.DBE_Exception
	///                if preparing the statement fails
	///////////////////////////////////////////////////////////////////////////////
    
	private PreparedStatement prepareSelect()
    	throws DBE_Exception
    {		
        // Any exception from prepareStatement is wrapped with the SQL text and the connection, so
        // the message shows which query failed on which connection.
        try { 
        	return connection.prepareStatement(queryText);
        } catch(Exception e_prepare) {
            throw new DBE_Exception(
            		e_prepare,
            		new StringBuffer()
                        .append("unable to prepare statement: ")
                        .append(queryText)
                        .append(PWH_CONST.PWH_NL_STR)
                        .append("using connection: ")
                        .append(connection)
                        .toString()
                        );
                }
    }
    
    /**
     * returns an iterator container for the query result
     * 
     * @return an iterator
     */
    public Iterator rows () {
    	// rows stays null until execute has completed a fetch, so this throws NullPointerException
    	// before that. The iterator walks the live vector.
    	return rows.iterator();
    }
	
	/**
	 * returns a text of a whole query table.
	 * 
	 * @return a text of a whole query table.
	 */
	@Override
	public String toString() {
		StringBuffer strBufTable = new StringBuffer();
		
		// Same precondition as rows(): execute must have completed. Entries are joined with no
		// separator.
		Iterator	 rowIter = rows.iterator();
		
		while(rowIter.hasNext()) {
			strBufTable.append(rowIter.next().toString());
		}
		rowIter = null;
		return strBufTable.toString();  
	}
    
    /**
     * assigns a database connection for the query.
     * 
     * @param connection  the connection to set
     */
    public void setConnection (Connection connection) {
        this.connection = connection;
    }
    
    /**
     * assigns an SQL query text.
     * 
     * @param queryText  the queryText to set
     */
    public void setQueryText (String queryText) {
        this.queryText = queryText;
    }
	
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: execute
	/// @class...: DBQuery
	///          
	/// main executor method for a query.
	/// 
	/// The method creates a PreparedStatement, then it supplies substitution parameters
	/// to that statement. Using a resultset, the query is executed. Results are
	/// transferred into an instance of DBEntity working as an iterator object.  
	/// 
	/// @param aDBentity the DBEntity which works as an iterator to fetch 
	/// 				 the query result
	/// @param aSubstParameter an optional array of parameters for statement 
	///        substitution or null. All substitution parameters must be of type 
	///        Character, Short, Integer, Long or String, otherwise an Exception 
	///        will be thrown.
	///        
	/// @exception com.ibm.db2pm.pwh.db.DBE_Exception
	///                in case the select statement fails                            
	///////////////////////////////////////////////////////////////////////////////   	
    
	public void execute(DBQueryIterator aDBentity, Object[] aSubstParameter) 
    	throws DBE_Exception            
    {    	    	    		
    	// aDBentity is dereferenced here, before the required-attribute check, so a null entity
    	// raises NullPointerException rather than DBE_Exception.
    	String sDetail = new StringBuffer()
							 .append("DBQuery.execute: ")
							 .append(PWH_CONST.PWH_NL_STR)
							 .append("DBEntity: ")
							 .append(aDBentity.getClass().getName())
							 .toString();
    	PreparedStatement pStmtSelect = null;
    	ResultSet resultSet = null;
    	
    	// check obligatory
    	if (queryText == null || connection == null) {
    		throw new DBE_Exception("DBQuery.execute: required attribute missing!"); 
    	}
    	
        try { 
        		pStmtSelect = prepareSelect(); 
        		
        		if (aSubstParameter != null) {
        			for (int i = 0; i < aSubstParameter.length; i++) {
        				// JDBC parameter indexes start at 1: element 0 binds the first ?, and
        				// element 2 the third.
        				int parameterIndex = i + 1; 
        				
        				// A null element matches none of these types and is rejected as
        				// unsupported; so is any other type, e.g. Boolean or Double.
        				if (aSubstParameter[i] instanceof Character) {
        					DBTool.sqlParameter(pStmtSelect,
        										parameterIndex,
        										(Character) aSubstParameter[i]);
        				} else if (aSubstParameter[i] instanceof Short) {
        					DBTool.sqlParameter(pStmtSelect,
												parameterIndex,
												(Short) aSubstParameter[i]);	        					
        				} else if (aSubstParameter[i] instanceof Integer) {
        					DBTool.sqlParameter(pStmtSelect,
												parameterIndex,
												(Integer) aSubstParameter[i]);	        					
        				} else if (aSubstParameter[i] instanceof Long) {
        					DBTool.sqlParameter(pStmtSelect,
												parameterIndex,
												(Long) aSubstParameter[i]);	        					
        				} else if (aSubstParameter[i] instanceof String) {
        					DBTool.sqlParameter(pStmtSelect,
        										parameterIndex,
        										(String) aSubstParameter[i]);
        				} else {
        					// This is raised inside the try, so the catch block closes the
        					// prepared statement and rethrows it unchanged.
        					throw new DBE_Exception("DBQuery.execute: unsupported substitution parameter type!");
        				}    				
        			}
        		}        		        		
        		
        		resultSet = pStmtSelect.executeQuery();
        		// run the query using the DBEntity       		       		
        		rows = aDBentity.fetchAll(resultSet, null); 
        		
        		resultSet.close();
        		resultSet = null;
        		
        		pStmtSelect.close();
        		pStmtSelect = null;
        } catch(Exception e_query) {
        	// cleanup
        	try {
        		if (pStmtSelect != null) {
        			pStmtSelect.close();
        		}
        	} catch (Exception e) {
        		// don't care
        	}
        	
        	if (resultSet != null) {
        		try {
        			resultSet.close();
        		} catch (Exception e) {
        			// don't care
        		}
        	}        	
        	
        	if (e_query instanceof DBE_Exception) {
        		throw ((DBE_Exception) e_query);
        	} else {
	            throw new DBE_Exception(
	            	e_query,
	            	sDetail);
        	}
        }
    }
	
	/**
	 * executor method of a query without parameter substitution.
	 * 
	 * @param aDBentity  the iterator DBEntity to execute the queryText
	 * @exception com.ibm.db2pm.pwh.db.DBE_Exception if query execution  fails
	 */
	public void execute (DBQueryIterator aDBentity) throws DBE_Exception {
        execute(aDBentity, null);
	}
	
	/**
	 * gets the resultant vector after query execution.
	 * 
	 * Please note: This method may return null when called
	 * 				before query execution, the attribute is assigned 
	 * 				after query execution.	
	 * 
	 * @return  the resultant vector or null.
	 */
	public Vector getQueryResult () {
		return rows;
	}
	
	/**
	 * clears the internal query table.
	 */
	public void clear() {
		// This empties the vector but keeps it, so rows() still works afterwards. A vector
		// obtained from getQueryResult is emptied too, as it is the same object.
		if (rows != null) rows.clear();
	}
	
}
