package com.ibm.db2pm.server.excp;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * This class reads and maintains a single row of the LDG_STMT_VALS table containing values for the deadlock cycle
 * statement parameter markers.
 * <p>The implemented bean provides functions:
 * <ul>
 * <li>Initialization of the object
 * <li>Delete function for the corresponding row of the LDG_STMT_VALS table
 * <li>Function to read the row of the LDG_STMT_VALS table pointed to by the cursor
 * </ul> 
 */

public class DBE_LdgStmtVals extends DBEntity
{
   /**
    * This field contains copyright information 
    */         
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

   /**
    * This is the name of the APPL_ID column 
    */  
   static final String APPL_ID              = "APPL_ID";
   
   /**
    * This is the name of the DEADLOCK_ID column 
    */  
   static final String DEADLOCK_ID          = "DEADLOCK_ID";
   
   /**
    * This is the name of the DEADLOCK_NODE column 
    */  
   static final String DEADLOCK_NODE        = "DEADLOCK_NODE";
   
   /**
    * This is the name of the EVMON_ACTIVATES column 
    */  
   static final String EVMON_ACTIVATES  = "EVMON_ACTIVATES";

   /**
    * This is the name of the PARTICIPANT_NO column 
    */  
   static final String PARTICIPANT_NO       = "PARTICIPANT_NO";
   
   /**
    * This is the name of the PARTITION_KEY column 
    */  
   static final String PARTITION_KEY       = "PARTITION_KEY";
   
   /**
    * This is the name of the PARTITION_NUMBER column 
    */  
   static final String PARTITION_NUMBER       = "PARTITION_NUMBER";
   
   /**
    * This is the name of the SEQUENCE_NO column 
    */  
   static final String SEQUENCE_NO      = "SEQUENCE_NO";

   /**
    * This is the name of the STMT_HISTORY_ID column 
    */  
   static final String STMT_HISTORY_ID  = "STMT_HISTORY_ID";

   /**
    * This is the name of the STMT_VALUE_INDEX column 
    */  
   static final String STMT_VALUE_INDEX  = "STMT_VALUE_INDEX";

   /**
    * This is the name of the STMT_VALUE_ISNULL column 
    */  
   static final String STMT_VALUE_ISNULL  = "STMT_VALUE_ISNULL";

   /**
    * This is the name of the STMT_VALUE_ISREOPT column 
    */  
   static final String STMT_VALUE_ISREOPT  = "STMT_VALUE_ISREOPT";

   /**
    * This is the name of the STMT_VALUE_DATA column 
    */  
   static final String STMT_VALUE_DATA  = "STMT_VALUE_DATA";
   
   /**
    * This is the name of the STMT_VALUE_TYPE column 
    */  
   static final String STMT_VALUE_TYPE  = "STMT_VALUE_TYPE";

   /**
    * Application identifier
    */  
   private String appl_id        = null;

   /**
    * Deadlock identifier
    */  
   private Long deadlock_id         = null;

   /**
    * Node on which the deadlock event was detected
    */  
   private Long deadlock_node      = null;

   /**
    * Unique deadlock event monitor activates identifier
    */  
   private Long evmon_activates   = null;

   /**
    * Identifies the deadlock participant statement belongs to
    */  
   private Long participant_no    = null;

   /**
    * Key of the partition the deadlock occurred on
    */  
   private Long partition_key    = null;

   /**
    * Number of the partition the deadlock occurred on
    */  
   private Long partition_number    = null;

   /**
    * Sequence number in which parameter markers are set
    */  
   private String sequence_no   = null;

   /**
    * Unique statement history identifier
    */  
   private Long stmt_history_id       = null;

   /**
    * Index of this statement parameter marker
    */  
   private Long stmt_value_index       = null;

   /**
    * Is this statement parameter marker is NULL
    */  
   private Long stmt_value_isnull       = null;

   /**
    * Is this statement parameter marker is used in REOPT clause
    */  
   private Long stmt_value_isreopt       = null;

   /**
    * Value of this statement parameter marker at deadlock cycle
    */  
   private String stmt_value_data       = null;

   /**
    * Type of this statement parameter marker
    */  
   private String stmt_value_type       = null;

   /**
    * Constructor 
    */
   public DBE_LdgStmtVals(String aSchemaName, String aTableName)
   {
      super(aSchemaName, aTableName); // initialize the base class with the names of the schema and table
   }

   /**
    * INSERT is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be inserted into the table.
    */
   public void insert(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function INSERT not supported for class " + getClass().getName());   
   }

   /**
    * UPDATE is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be updated in the table.
    */
   public void update(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function UPDATE not supported for class " + getClass().getName());   
   }

   /**
    * Deletes the corresponding row of the LDG_STMT_VALS table.
    * <p>The DEADLOCK_NODE column is used in DELETE as a key only if not null.
    * 
    * @param con database connection
    * @throws DBE_Exception if delete failed or did not process exactly one row
    * @return the number of deleted rows
    */
   public int delete(Connection con) throws DBE_Exception
   {
      StringBuffer errTxt     = null;              // error text
      int rowCount            = 0;                 // row number processed by delete
      PreparedStatement pStmt = null;              // prepared statement returned by prepareDelete() function 
          
      if (getDeleteStatement() == null ||
          (getDeleteStatement().indexOf(DEADLOCK_NODE + " = ?") >= 0) != (deadlock_node != null))
      {
         close(); // a statement prepared from the other form is prepared again
         if (deadlock_node == null)
         {
            // The statement is built while none is cached or the cached form does not match
            // deadlock_node on this call. DEADLOCK_NODE is left out when null
            // because an SQL comparison with NULL is never true and would match no row.
            setDeleteStatement("DELETE FROM " + getFullTableName() +
                               " WHERE " + DEADLOCK_ID      + " = ? AND " + 
                                           EVMON_ACTIVATES  + " = ? AND " + 
                                           PARTICIPANT_NO   + " = ? AND " + 
                                           STMT_HISTORY_ID  + " = ? AND " + 
                                           STMT_VALUE_INDEX + " = ?");
         }
         else
         {
            // This is the same key as above plus DEADLOCK_NODE, which shifts the later markers by
            // one position. The binding in the else branch below must use positions 1 to 6 in this
            // column order.
            setDeleteStatement("DELETE FROM " + getFullTableName() +
                               " WHERE " + DEADLOCK_ID     + " = ? AND " + 
                                           DEADLOCK_NODE   + " = ? AND " + 
                                           EVMON_ACTIVATES + " = ? AND " + 
                                           PARTICIPANT_NO  + " = ? AND " + 
                                           STMT_HISTORY_ID  + " = ? AND " + 
                                           STMT_VALUE_INDEX + " = ?");
         }
      }
      
      try
      {
         // A missing DEADLOCK_ID, PARTICIPANT_NO, STMT_HISTORY_ID or STMT_VALUE_INDEX is rejected
         // here, before anything is prepared or sent to the database.
         checkDbKeyForNull();
         pStmt = prepareDelete(con);       
         // This branch is chosen again from deadlock_node and has to agree with the statement
         // text: positions 1 to 5 here and 1 to 6 below, in the column order of the WHERE clause.
         if (deadlock_node == null)
         {
            // The error text starts with the statement and gets the text for each marker value, so
            // a failure message shows the key values that were sent.
            errTxt = new StringBuffer(getDeleteStatement());   
            errTxt.append(DBTool.sqlParameter(pStmt,1,deadlock_id));
            errTxt.append(DBTool.sqlParameter(pStmt,2,evmon_activates));
            errTxt.append(DBTool.sqlParameter(pStmt,3,participant_no));
            errTxt.append(DBTool.sqlParameter(pStmt,4,stmt_history_id));
            errTxt.append(DBTool.sqlParameter(pStmt,5,stmt_value_index));
         }
         else
         {
            errTxt = new StringBuffer(getDeleteStatement());
            errTxt.append(DBTool.sqlParameter(pStmt,1,deadlock_id));
            errTxt.append(DBTool.sqlParameter(pStmt,2,deadlock_node));
            errTxt.append(DBTool.sqlParameter(pStmt,3,evmon_activates));
            errTxt.append(DBTool.sqlParameter(pStmt,4,participant_no));
            errTxt.append(DBTool.sqlParameter(pStmt,5,stmt_history_id));
            errTxt.append(DBTool.sqlParameter(pStmt,6,stmt_value_index));
         }

         // A result is returned only when exactly one row was removed. Zero rows and more than one
         // row both raise DBE_Exception, so a successful call always returns 1.
         rowCount = pStmt.executeUpdate();       
         if (rowCount <= 0) 
         { 
            errTxt.append(NEWLINE + "Delete does not process any row."); // update error text
            throw new DBE_Exception(null,errTxt.toString());
         }
         else if (rowCount > 1) 
         {
            // The rows are already deleted when this is thrown; whether they stay deleted depends
            // on the transaction handling of the connection.
            errTxt.append(NEWLINE + "Delete does process more than one row."); // update error text
            throw new DBE_Exception(null,errTxt.toString());
         }
         else
            return rowCount;

      }
      catch(Exception exc)
      {
         // A DBE_Exception from the key check or the row count test passes through unchanged, so
         // its message is not wrapped twice. Any other exception, such as an SQLException, is
         // wrapped with the error text collected so far.
         if (exc instanceof DBE_Exception) throw (DBE_Exception)exc;
         else 
            throw new DBE_Exception(exc,errTxt.toString());            
      }
   }

   /**
    * SELECT is not supported for this class; therefore an exception will be thrown if the method is called.
    * 
    * @param con is the database connection; ignored 
    * @throws DBE_Exception If the data could not be selected from the table.
    */
   public void select(Connection con) throws DBE_Exception
   {
      throw new DBE_Exception("Function SELECT not supported for class " + getClass().getName());   
   }

   /**
    * Reads the row of the LDG_STMT_VALS table pointed to by the cursor.
    * <p>The statement value data is truncated to at most 3500 characters.
    * 
    * @param rSet result from a SELECT 
    * @throws DBE_Exception if error while table's row processing
    */
   public void selectNext(ResultSet rSet) throws DBE_Exception
   {
      // This text is used only for exceptions other than DBE_Exception raised while the columns
      // are read.
      StringBuffer errTxt = new StringBuffer("Selecting " + getFullTableName() + " table entity ..."); // error text
      try
      {
         // Fields are assigned one by one. If a column read fails, the fields before it already
         // hold the new row and the rest keep their earlier values.
         appl_id                = getString (APPL_ID,rSet);
         deadlock_id            = getLong   (DEADLOCK_ID,rSet);
         // deadlock_node, partition_key and partition_number are read with the extra false
         // argument, unlike the other columns. The value read into deadlock_node decides which
         // DELETE form delete() builds.
         deadlock_node          = getLong   (DEADLOCK_NODE,rSet,false);
         evmon_activates        = getLong   (EVMON_ACTIVATES,rSet);
         participant_no         = getLong   (PARTICIPANT_NO,rSet);
         partition_key          = getLong   (PARTITION_KEY,rSet,false);
         partition_number       = getLong   (PARTITION_NUMBER,rSet,false);
         sequence_no            = getString (SEQUENCE_NO,rSet);
         stmt_history_id        = getLong   (STMT_HISTORY_ID,rSet);
         stmt_value_index       = getLong   (STMT_VALUE_INDEX,rSet);
         stmt_value_isnull      = getLong   (STMT_VALUE_ISNULL,rSet);
         stmt_value_isreopt     = getLong   (STMT_VALUE_ISREOPT,rSet);
         // A null CLOB leaves the statement value data null.
         Clob clobData          = getClob   (STMT_VALUE_DATA,rSet);
         // getSubString counts from 1. The length is capped at 3500 before the cast to int, so the
         // cast cannot overflow. A CLOB of 5000 characters yields its first 3500, one of 200
         // characters yields all 200, and an empty one yields an empty string.
         stmt_value_data        = (clobData == null) ? null : clobData.getSubString(1,(int)Math.min(clobData.length(), 3500));
         stmt_value_type        = getString (STMT_VALUE_TYPE,rSet);
      }
      catch (Exception exc)
      {
         if (exc instanceof DBE_Exception) throw (DBE_Exception) exc;
         else 
            throw new DBE_Exception(exc,errTxt.toString());                        
      }        
   }

   /**
    * Checks whether the key of the corresponding table of the database may contain the NULL 
    * (or other inappropriate) value.
    * <p>The table's key consist of the following attributes:<p>
    * DEADLOCK_ID, PARTICIPANT_NO, STMT_HISTORY_ID, STMT_VALUE_INDEX
    * 
    * @throws DBE_Exception if one of the key attributes is null
    */
   protected void checkDbKeyForNull() throws DBE_Exception
   {
      if (  (deadlock_id == null) || 
            (participant_no == null) ||
            (stmt_history_id == null) ||
            (stmt_value_index == null))
      {
         // All four key values go into the message so the null one can be seen next to the others,
         // for example DEADLOCK_ID = 7, PARTICIPANT_NO = null, STMT_HISTORY_ID = 3,
         // STMT_VALUE_INDEX = 1.
         String errTxt = "One of table's key attributes has no value: " + DEADLOCK_ID + " = " + deadlock_id + ", " 
                                                                        + PARTICIPANT_NO    + " = " + participant_no   + ", "
                                                                        + STMT_HISTORY_ID   + " = " + stmt_history_id  + ", " 
                                                                        + STMT_VALUE_INDEX  + " = " + stmt_value_index + ".";
         throw new DBE_Exception(null,errTxt);                                          
      }
   }
   

   /**
   * Clears all attributes of the bean instance.
   */
   public void clear()
   {              
      // Every column field is reset to null. After this, delete() fails the key check until the
      // key fields are set again.
      setAppl_id(null);              
      setDeadlock_id(null);            
      setDeadlock_node(null);         
      setEvmon_activates(null);           
      setParticipant_no(null);          
      setPartition_key(null);          
      setPartition_number(null);        
      setSequence_no(null);         
      setStmt_history_id(null);           
      setStmt_value_index(null);          
      setStmt_value_isnull(null);          
      setStmt_value_isreopt(null);          
      setStmt_value_data(null);          
      setStmt_value_type(null);           
   }

   /**
   * Returns HashMap containing columns "column name => column value" pairs. 
   * @return HashMap collection of columns with their names and values.
   */
   public HashMap getColumns()
   {
      // A new map is built on each call, so changes to it do not reach the fields. Null fields are
      // still put in with a null value, so all 14 column names are always keys.
      HashMap hmColumns = new HashMap();

      hmColumns.put(APPL_ID,             appl_id);
      hmColumns.put(DEADLOCK_ID,         deadlock_id);
      hmColumns.put(DEADLOCK_NODE,       deadlock_node);
      hmColumns.put(EVMON_ACTIVATES,     evmon_activates);
      hmColumns.put(PARTICIPANT_NO,      participant_no);
      hmColumns.put(PARTITION_KEY,       partition_key);
      hmColumns.put(PARTITION_NUMBER,    partition_number);
      hmColumns.put(SEQUENCE_NO,         sequence_no);
      hmColumns.put(STMT_HISTORY_ID,     stmt_history_id);
      hmColumns.put(STMT_VALUE_INDEX,    stmt_value_index);
      hmColumns.put(STMT_VALUE_ISNULL,   stmt_value_isnull);
      hmColumns.put(STMT_VALUE_ISREOPT,  stmt_value_isreopt);
      hmColumns.put(STMT_VALUE_DATA,     stmt_value_data);
      hmColumns.put(STMT_VALUE_TYPE,     stmt_value_type);
      return hmColumns;
   }

   /**
   * Returns a string representation of an instance.
   *
   * @return java.lang.String
   */
   public String toString()
   {          
      String cls = "*** " + this.getClass().getName() + " ---";
      cls += NEWLINE + APPL_ID            + " = " + appl_id;
      cls += NEWLINE + DEADLOCK_ID        + " = " + deadlock_id;
      cls += NEWLINE + DEADLOCK_NODE      + " = " + deadlock_node;
      cls += NEWLINE + EVMON_ACTIVATES    + " = " + evmon_activates;
      cls += NEWLINE + PARTICIPANT_NO     + " = " + participant_no;
      cls += NEWLINE + PARTITION_KEY      + " = " + partition_key;
      cls += NEWLINE + PARTITION_NUMBER   + " = " + partition_number;
      cls += NEWLINE + SEQUENCE_NO        + " = " + sequence_no;
      cls += NEWLINE + STMT_HISTORY_ID    + " = " + stmt_history_id;
      cls += NEWLINE + STMT_VALUE_INDEX   + " = " + stmt_value_index;
      cls += NEWLINE + STMT_VALUE_ISNULL  + " = " + stmt_value_isnull;
      cls += NEWLINE + STMT_VALUE_ISREOPT + " = " + stmt_value_isreopt;
      cls += NEWLINE + STMT_VALUE_DATA    + " = " + stmt_value_data;
      cls += NEWLINE + STMT_VALUE_TYPE    + " = " + stmt_value_type; 
      cls += NEWLINE + "--- " + this.getClass().getName() + " ***";      
      return cls;
   }

   /**
    * Returns application identifier
    */  
   public String getAppl_id()
   {
  	  return appl_id;
   }

   /**
    * Sets application identifier
    * 
    * @param appl_id application identifier
    */  
   public void setAppl_id(String appl_id)
   {
   	  this.appl_id = appl_id;
   }

   /**
    * Returns deadlock identifier
    */
   public Long getDeadlock_id()
   {
      return deadlock_id;
   }

   /**
    * Sets deadlock identifier
    * 
    * @param deadlock_id deadlock identifier
    */
   public void setDeadlock_id(Long deadlock_id)
   {
      this.deadlock_id = deadlock_id;
   }

   /**
    * Returns node on which the deadlock event was detected
    */
   public Long getDeadlock_node()
   {
      return deadlock_node;
   }

   /**
    * Sets node on which the deadlock event was detected
    * 
    * @param deadlock_node deadlock node
    */
   public void setDeadlock_node(Long deadlock_node)
   {
      this.deadlock_node = deadlock_node;
   }

   /**
    * Returns unique deadlock event monitor activates identifier
    */
   public Long getEvmon_activates()
   {
      return evmon_activates;
   }

   /**
    * Sets unique deadlock event monitor activates identifier
    * 
    * @param evmon_activates evmon activates
    */
   public void setEvmon_activates(Long evmon_activates)
   {
      this.evmon_activates = evmon_activates;
   }

   /**
    * Returns identifier of a deadlock participant the statement corresponds to
    */
   public Long getParticipant_no()
   {
      return participant_no;
   }

   /**
    * Sets identifier of a deadlock participant the statement corresponds to
    * 
    * @param participant_no participant number
    */
   public void setParticipant_no(Long participant_no)
   {
      this.participant_no = participant_no;
   }

   /**
    * Returns partition key of parameter marker information collected during a 
    *   deadlock cycle statement execution
    */
   public Long getPartition_key()
   {
      return partition_key;
   }

   /**
    * Sets partition key of parameter marker information collected during a 
    *   deadlock cycle statement execution
    * 
    * @param partition_key partition key
    */
   public void setPartition_key(Long partition_key)
   {
	  this.partition_key = partition_key;
   }

   /**
    * Returns partition number of parameter marker information collected during a 
    *   deadlock cycle statement execution
    */
   public Long getPartition_number()
   {
      return partition_number;
   }

   /**
    * Sets partition number of parameter marker information collected during a 
    *   deadlock cycle statement execution
    * 
    * @param partition_number partition number
    */
   public void setPartition_number(Long partition_number)
   {
	  this.partition_number = partition_number;
   }
   
   /**
    * Returns sequence number in which parameter markers are set up
    */
   public String getSequence_no()
   {
      return sequence_no;
   }

   /**
    * Sets sequence number in which parameter markers are set up
    * 
    * @param sequence_no sequence number
    */
   public void setSequence_no(String sequence_no)
   {
      this.sequence_no = sequence_no;
   }

   /**
    * Returns unique statement history identifier
    */
   public Long getStmt_history_id()
   {
      return stmt_history_id;
   }

   /**
    * Sets unique statement history identifier
    * 
    * @param stmt_history_id statement history identifier
    */
   public void setStmt_history_id(Long stmt_history_id)
   {
      this.stmt_history_id = stmt_history_id;
   }

   /**
    * Returns value of this statement parameter marker at deadlock cycle
    */
   public String getStmt_value_data()
   {
      return stmt_value_data;
   }

   /**
    * Sets value of this statement parameter marker at deadlock cycle
    * 
    * @param stmt_value_data value data
    */
   public void setStmt_value_data(String stmt_value_data)
   {
      this.stmt_value_data = stmt_value_data;
   }

   /**
    * Returns statement parameter marker index
    */
   public Long getStmt_value_index()
   {
      return stmt_value_index;
   }

   /**
    * Sets statement parameter marker index
    * 
    * @param stmt_value_index value index
    */
   public void setStmt_value_index(Long stmt_value_index)
   {
      this.stmt_value_index = stmt_value_index;
   }

   /**
    * Returns value signalling that this statement parameter marker is NULL
    */
   public Long getStmt_value_isnull()
   {
      return stmt_value_isnull;
   }

   /**
    * Sets value signalling that this statement parameter marker is NULL
    * 
    * @param stmt_value_isnull stmt value is null
    */
   public void setStmt_value_isnull(Long stmt_value_isnull)
   {
      this.stmt_value_isnull = stmt_value_isnull;
   }

   /**
    * Returns value signalling that this statement parameter marker is part of REOPT clause
    */
   public Long getStmt_value_isreopt()
   {
      return stmt_value_isreopt;
   }

   /**
    * Sets value signalling that this statement parameter marker is part of REOPT clause
    * 
    * @param stmt_value_isreopt stmt value is reopt
    */
   public void setStmt_value_isreopt(Long stmt_value_isreopt)
   {
      this.stmt_value_isreopt = stmt_value_isreopt;
   }

   /**
    * Returns type of this statement parameter marker
    */
   public String getStmt_value_type()
   {
      return stmt_value_type;
   }

   /**
    * Sets type of this statement parameter marker
    * 
    * @param stmt_value_type stmt value type
    */
   public void setStmt_value_type(String stmt_value_type)
   {
      this.stmt_value_type = stmt_value_type;
   }

}
