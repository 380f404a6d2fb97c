package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * <br>The DBEntity class <code>DBE_Agentid</code> is an implementation of the database table AGENTID.
 */

public class DBE_Agentid extends DBEntity {

	/** COPYRIGHT */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM" //$NON-NLS-1$
		+ "\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
		+ "5697-H82\n" + "\n"
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/** <code>ID</code> - ID of the table entity */
	public static final String ID = "ID";

	/**
	 * The id is null until setId, selectNext or clear assigns it. Both update and select bind this
	 * value as their single parameter.
	 */
	private Long id = null;

	/**
	 * <code>DBE_Agentid</code> is the constructor.
	 * initialise table name AGENTID
	 * initialize instance variable of the table entity.
	 * @param as_schema
	 */
  public DBE_Agentid(String as_schema) {
  
    super( as_schema,
           "AGENTID" );

		id = null;										// ID
  
  }


  /**
   * not supported
   */
 public void insert( Connection connection )
 throws DBE_Exception {
   // Rows of this table are never inserted or deleted through this entity. Only update and select
   // run SQL.
   throw new DBE_Exception( null, "Insert is not allowed for table: " + getFullTableName() );
 }


  /**
   * executes an UPDATE statement for this table entity.
   * @param connection
   * @exception DBE_Exception
   *   throws DBE_Exception if update has not the number of affected rows = 1.
   *   a messageinformation about the executed SQL statement is added to the DBE_Exception.
   */
 public void update( Connection connection )
 throws DBE_Exception {
   
   String ls_statement = null;
   int li_pos = 0;
   PreparedStatement ps_update = null;

   // The statement text is built once and cached in the entity. Later calls reuse it.
   if (getUpdateStatement() == null) {
     setUpdateStatement( "UPDATE " + getFullTableName() +
                         " SET " + ID + "=?" );
   }
  
   try { ps_update = prepareUpdate( connection );

     ls_statement = getUpdateStatement();

     // li_pos is pre-incremented so the first parameter gets index 1. The text returned by
     // DBTool.sqlParameter is appended for error messages.
     ls_statement += DBTool.sqlParameter (ps_update, ++li_pos, id);  // ID

     // li_pos now holds the number of affected rows
     li_pos = ps_update.executeUpdate();
     // The statement has no WHERE clause, so it touches every row. The checks here throw unless
     // exactly one row is affected, and zero rows, as with an empty table, also throws.
     if (li_pos <= 0) {
    	 ls_statement += NEWLINE + "update " + getFullTableName() + " table entity " +
          "[" + ID + " = " + id + "] does not process any row";
       throw new DBE_Exception( null, ls_statement );
     }
    		
     if (li_pos > 1) {
    	 ls_statement += NEWLINE + "update " + getFullTableName() + " table entity " +
	        "[" + ID + " = " + id + "] does process more than onde row";
	    throw new DBE_Exception( null, ls_statement );
     }

   } catch (Exception e_update) {
       // DBE_Exception is rethrown unchanged to avoid wrapping it twice. Other exceptions are
       // wrapped with the statement text built so far, which is still null if preparing failed.
       if (e_update instanceof DBE_Exception) {throw (DBE_Exception)e_update;}
       throw new DBE_Exception(e_update, ls_statement);
    }
 }
 
 
  /**
   * not supported
   */
 public int delete( Connection connection )
 throws DBE_Exception {
   throw new DBE_Exception( null, "Delete is not allowed for table: " + getFullTableName() );
 }


  /**
   * executes a SELECT statement for this table entity.
   * @param connection
   * @throws DBE_Exception
   *   throws DBE_Exception if select has not the number of selected rows = 1.
   *   a message information about the executed SQL statement is added to the DBE_Exception.
   */
 public void select( Connection connection )
 throws DBE_Exception {
   
   String ls_statement = null;
   ResultSet resultset = null;
   PreparedStatement ps_select = null;

   // The select text is cached just like the update text. It is keyed on the current id.
   if (getSelectStatement() == null) {
      setSelectStatement( "SELECT * FROM " + getFullTableName() +
                          " WHERE " + ID + "=?" );
   }
    
   // initialize the table entity instance
   
   try { ps_select = prepareSelect( connection );

     ls_statement = getSelectStatement();

     ls_statement += DBTool.sqlParameter (ps_select, 1, id);  // ID

     resultset = ps_select.executeQuery();

     // Only the first matching row is read, and any further rows are ignored. No row at all
     // throws.
     if (resultset.next()) {
    	 selectNext( resultset );
     } else {
       ls_statement += NEWLINE + "there is no " + getFullTableName() + " table entity with " + 
	                    ID + " = " + id;
       throw new DBE_Exception( null, ls_statement );
     }
          
   } catch (Exception e_refresh) {
       if (e_refresh instanceof DBE_Exception) {throw (DBE_Exception)e_refresh;}
       throw new DBE_Exception(e_refresh, ls_statement);
    } finally {
       // A failure while closing is swallowed so it cannot replace an exception already thrown
       // from the try block.
       try {if (resultset != null) resultset.close();} catch (Exception exClose) {}
  } 
 }
 
 
	/**
	 * method <code>selectNext</code> initializes the table entity instance with the
	 * content of the current row of the given resultSet.
	 * a 'SELECT * ' result set is expected.
	 * 
	 * @param  resultSet result set which corresponds with a 'SELECT *'
	 * @throws DBE_Exception
	 */
 public void selectNext( ResultSet resultSet )
 throws DBE_Exception {
   
   StringBuffer sb_statement = new StringBuffer( "Selecting next " + getFullTableName() +
                                                 " table entity ..." );
   
   try {

     // The ID column is read by name, so the column order of the SELECT * result does not matter.
     id = getLong( ID, resultSet );  // ID

    
   } catch (Exception eSelectNext) {
       if (eSelectNext instanceof DBE_Exception) {throw (DBE_Exception)eSelectNext;}
       throw new DBE_Exception(eSelectNext, sb_statement.toString());
    }
 }
 

 /** 
  * initializes all table entity instances with default.
  * all fixpoint values are zero.
  */
 public void clear() {

 	 // This sets 0, not null. After clear, getColumns and toString show 0 rather than null.
 	 setId( new Long( 0L ) );

 }


	/**
	 * This method returns a HashMap object containing the columns of the table, with the
	 * column name as the key of the HashMap, and the column value (a Java object) as the
	 * value of the HashMap.
	 * @return HashMap
	 */
	public HashMap getColumns() {
		
		HashMap hashTable = new HashMap();
		
		// The value may be null, which HashMap accepts as a value.
		hashTable.put( ID, id );
		
		return hashTable;

	}
	
	
 /**
   * converts the table entity instances to a string
   * @return string
   */
 public String toString() {
   
   return "*** " + getClass().getName() + " ---" + NEWLINE +
          ID + " = " + id + NEWLINE +
          "--- " + getClass().getName() + " ***";
 }
 
  
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
}
