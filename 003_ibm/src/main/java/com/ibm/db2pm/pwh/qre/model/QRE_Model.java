package com.ibm.db2pm.pwh.qre.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.qre.db.DBT_ResultMatrix;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.util.Vector;

/*****************************************************************************

QRE_Model

This is the QRE model.

*****************************************************************************/
public class QRE_Model {
   //***************************************************************************
   //****************************************************************** Variables
   //***************************************************************************

   /**
    * A connection to the database.
    */
   private Connection connection = null;
   
   /**
    * The database matrix of the query result.
    */
   private DBT_ResultMatrix resultMatrix;
   
   /**
    * The table data currently retrieved through getNextRows.
    */
   private Vector tableData;

   /**
    * The initial size of the result vector.
    */
   private static int tableCapacityInitial = 200;

   /**
    * The increment size of the result vector.
    */
   private static int tableCapacityIncrement = 200;
   
   /**
    * The subsystem name for the information panel.
    */
   private String subsystem = null;

   //*****************************************************************************
   //********************************************************************** Methods
   //*****************************************************************************

   //***************************************************************************
   //************************************** constructor (Connection,String)
   //***************************************************************************
   public QRE_Model(Connection con, String aSubsystem) {
      // This class never closes the connection; closeTransaction only rolls it back, so the caller
      // still owns it.
      connection = con;
      subsystem = aSubsystem;
   } // QRE_Model

   //***************************************************************************
   //************************************************************* closeTransaction
   //***************************************************************************
   /**
    * Closes the transaction with this database.
    * @throws DBE_Exception if the transaction cannot be closed
    */
   public void closeTransaction() throws DBE_Exception {
      
      try {
         if (resultMatrix != null) {
            // The result matrix is released explicitly before the rollback. Both fields are then
            // cleared, so later calls see that no result exists.
            resultMatrix.finalize();
            resultMatrix = null;
            tableData = null;
         }
         
         // The rollback runs even when no query was executed, so any open transaction on the
         // connection is always ended.
         JDBCUtilities.rollback(getConnection());
      } // try
      catch (Exception e2) {
         // A DBE_Exception passes through unchanged. Any other exception is wrapped, so callers
         // only see DBE_Exception.
         if (e2 instanceof DBE_Exception) {
            throw (DBE_Exception) e2;
         }
         throw new DBE_Exception(e2, "Query execution - error closing transaction." );
      } // catch
   } // closeTransaction

   //***************************************************************************
   //******************************************************************* execute()
   //***************************************************************************
   public void execute(GUI_Query guiQuery) throws QRE_Exception, DBE_Exception {
      try {
         // Errors from closing the previous result are ignored, so a broken earlier query cannot
         // block a new one.
         closeTransaction();
      } // try
      catch (Exception e) {
      } // catch

      try {
         resultMatrix = new DBT_ResultMatrix(getConnection(), guiQuery.getString("Q_EXPRESSION"));
         resultMatrix.execute();

         // Row storage is created only after the query executes without error. It starts at 200
         // rows and grows by 200, so the 201st row raises the capacity to 400.
         tableData = new Vector(tableCapacityInitial, tableCapacityIncrement);
      } // try
      catch (Exception e3) {
         try {
            closeTransaction();
         } // try
         catch (Exception e) {
         } // catch

         if (e3 instanceof DBE_Exception) {
            throw (DBE_Exception) e3;
         }
         throw new QRE_Exception(e3, "Query execute error.", "Cannot execute query." );
      } // catch
   } // execute

   //***************************************************************************
   //********************************************************************************
   //*** >>> Methods to handle query execution result                             ***
   //********************************************************************************
   //***************************************************************************
   //********************************************************************** getAllRows
   //***************************************************************************  
   /**
    * Gets all rows of the query result.
    * @return a vector of rows (vector of strings)
    */
   public Vector getAllRows() throws DBE_Exception, QRE_Exception {
      Vector rows = new Vector();
     
      if (resultMatrix != null) {
         // Rows are fetched in batches of tableCapacityIncrement (200). The returned vector also
         // holds rows fetched earlier by getNextRows, not just the remaining ones.
         while (resultMatrix.hasMore()) {
            rows = resultMatrix.next(tableCapacityIncrement);
            tableData.addAll(rows);
         } // while
         
         return tableData;
      } // if
      else {
         throw new QRE_Exception(null, "Get all query execution rows", "No query result set available." );
      } // else
   } // getAllRows

   //***************************************************************************
   //********************************************************************** getConnection
   //***************************************************************************  
   /**
    * Gets the database connection.
    * @return the connection
    */
   private Connection getConnection() throws DBE_Exception {
      return connection;
   } // getConnection
   
   //***************************************************************************
   //****************************************************************** getCurrentRows
   //***************************************************************************  
   /**
    * Gets the query result rows currently retrieved.
    * @return a vector of rows (vector of strings)
    */
   public Vector getCurrentRows() throws DBE_Exception, QRE_Exception {
      // Before execute or after closeTransaction this returns a new empty vector rather than null.
      if (tableData == null) {
         return new Vector();
      } //if 
      
      return tableData;
   } // getCurrentRows
 
   //***************************************************************************
   //********************************************************************** getMetaData()
   //***************************************************************************
   public ResultSetMetaData getMetaData() {
      // Null means no query has been executed since the last closeTransaction.
      if (resultMatrix != null) {
         return resultMatrix.getMetaData();
      } // if
      else {
         return null;
      } // else
   } // getMetaData()

   //***************************************************************************
   //********************************************************************** getNextRows
   //***************************************************************************  
   /**
    * Gets the next rows from the query result.
    * @return a vector of rows (vector of strings)
    */
   public Vector getNextRows(int numberOfRows) throws DBE_Exception, QRE_Exception {
      Vector rows = new Vector();
     
      if (resultMatrix != null) {
         // The returned vector holds only this batch. The same rows are also appended to the
         // accumulated table data.
         rows = resultMatrix.next(numberOfRows);
         tableData.addAll(rows);

         return rows;
      } // if
      else {
         throw new QRE_Exception(null, "Get next query execution rows", "Wrong sequence, no query result set available." );
      } // else
   } // getNextRows

   //***************************************************************************
   //********************************************************************** hasMore
   //***************************************************************************  
   /**
    * Returns whether there are rows left of the query result set or not.
    * @return true if there are rows left, else false
    */
   public boolean hasMore() throws QRE_Exception {
      // Without an executed query this throws instead of returning false, to report a wrong call
      // sequence.
      if (resultMatrix != null) {
         return resultMatrix.hasMore();
      } // if
      else {
         throw new QRE_Exception(null, "Has more query execution rows?", "No query result set available." );
      } // else
   } // hasMore

   //***************************************************************************
   //*** <<< Methods to handle query execution result                             ***
   //***************************************************************************

   public static void sendToLog(int detail, String text) {
      ParentModel.sendToLog(detail, text);
   } // sendToLog
   
   //***************************************************************************
   //********************************************************************* toString
   //***************************************************************************
   public String toString() {
      StringBuffer strBufModel = new StringBuffer("*** QRE_Model ---" + PWH_CONST.PWH_NL_STR);

      strBufModel.append("--- QRE_Model ***" + PWH_CONST.PWH_NL_STR);

      return (strBufModel.toString());
   } // toString

   //***************************************************************************
   //********************************************************************* cleanup
   //***************************************************************************
   public void cleanup() {
	      // Cleanup only empties the fetched rows. The result matrix stays open until
	      // closeTransaction.
	      String methodInfo = new StringBuilder("QRE_Model.cleanup() [").append(subsystem).append("]").toString();
	      sendToLog(5, methodInfo);

	      if (tableData != null) {
	         tableData.clear();
	      } // if
   } // cleanup
} // QRE_Model
