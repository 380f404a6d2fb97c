/*
 * Brings the bufferpool, tablespace and table ids stored in the warehouse tables of the pwhSchema
 * schema into line with the DB2 catalog of each database of an instance, for all rows whose
 * INTERVAL_FROM is at or after a given timestamp. update() drives the work. selectDatabases()
 * yields alias, name and version triples, and dbConnect() opens a separate read-uncommitted
 * connection per database. The update* methods read the catalog there and write batched UPDATEs
 * through the warehouse connection given to the constructor, committing after each batch. When a
 * database cannot be reached, updateFromFormerData() instead copies the ids from the same
 * warehouse rows recorded before the timestamp. The load thread is polled, so a termination
 * request stops the work between databases and between table batches.
 */
package com.ibm.db2pm.pwh.uwo.load.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.uwo.load.control.PWHLoadThread;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

/**
 * Description  : This class updates the bufferpool, tablespace and table ids
 *                in the performance warehouse tables from the DB2 catalog.
 * 
 */
public class CatalogUpdates 
{ 
   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

// private variables ...
   
   private Connection        connection    = null;
   /**
    * May be null; trace() then drops every message.
    */
   private TraceRouter2      traceRouter   = null;
   /**
    * Credentials used by dbConnect() for every database of the instance; they are read from the
    * instance data, not taken from the warehouse connection.
    */
   private String            userId        = null;
   private String            passWd        = null;
   /**
    * Schema put in front of every warehouse table name in the generated UPDATE and SELECT
    * statements.
    */
   private String            pwhSchema     = null;
   private String            db2pmSchema   = null;
   /**
    * Kept so selectDatabases() can walk the instance's databases later; the other fields are read
    * from it once, in the constructor.
    */
   private PEInstanceData    instanceData  = null;
   /**
    * Polled by update() before each database and by updateTablesTable() after each flushed batch,
    * so a termination request can end the work early.
    */
   private PWHLoadThread     pwhLoadTh     = null;
         
   /**
    * Error code compared against each link of a batch failure chain; links carrying it are passed
    * over, so they never abort an update.
    */
   public static final int SQL_RC_W100 = 100;
   
   /**
   * Creates and initializes a new CatalogUpdates.
   * @param con               SQL connection
   * @param instData          Data block with instance specific information
   * @param pwhLoadTh         Thread for UWO load
   * @param traceRouter       Trace component
   * @throws SQLException
   */ 
   public CatalogUpdates( Connection con, PEInstanceData instData, PWHLoadThread pwhLoadTh, TraceRouter2 traceRouter )
                        throws SQLException
   {
      // The warehouse connection: all UPDATEs and commits in this class go through it, while
      // catalog reads use the per-database connections from dbConnect(). instData must not be
      // null, since every following line dereferences it.
      connection     = con;

      this.traceRouter= traceRouter;
      this.userId     = instData.getInstance().getI_user_id();
      this.passWd     = instData.getInstance().getI_password();
      this.db2pmSchema= instData.getInstance().getI_schema_db2pm();
      this.pwhSchema  = instData.getInstance().getI_schema_pwh();
      this.instanceData = instData;
      this.pwhLoadTh = pwhLoadTh;
      
      trace (3, "Update Bufferpool, Tablespace and Table information ...");
   }
   
   /**
    * Updates Bufferpool, Tablespace, Table entries in the LUWO tables if 
    * required. If new Bufferpool, Tablespace, or Table was created and all
    * following data collections were using the old id definition this method 
    * updates the old ids in the corresponding tables to the new ones.
    * 
    * @param timestamp
    * @throws SQLException 
    */
   public void update( Timestamp timestamp )
                     throws SQLException
   {
      // Declared outside the try so the finally block can close a connection left open when a
      // catalog update throws.
      Connection db2Connection = null;
      // collect alias, name and DB2 version of each database of this instance
      Vector dbases = selectDatabases();
      
      trace (3, "Timestamp = " + timestamp);

      // selectDatabases() returns null, not an empty vector, when the instance has no databases,
      // so nothing is done in that case.
      if ( dbases == null) return;
         
      try
      {
         // Entry 2 is the version of the first database; selectDatabases() writes the same
         // instance-wide version into every triple, so it stands for all of them. A version
         // matching none of the listed prefixes skips the loop and leaves the tables unchanged.
         String db2version = (String)dbases.get(2); 
         trace (3, "DB2 Version = " + db2version );

         if ( db2version.startsWith("V7") || db2version.startsWith("V8R1") || db2version.startsWith("V8R2FP0") ||
        		  db2version.startsWith("V8R2FP1") || db2version.startsWith("V9") )
         {
	        // Walks the flat vector in steps of three: h is the alias used to connect, h+1 the
	        // database name stored in the warehouse rows, and h+2 the version. With two databases
	        // the size is 6, so h takes 0 and 3.
	        for ( int h=0; h < dbases.size(); h += 3)
	        {
	           // Checked once per database, so a request that arrives while a database is being
	           // handled takes effect only after it, unless updateTablesTable() catches it first.
	           if ( pwhLoadTh.isTerminating() ) 
	           {
	              trace (3, "Received request to terminate ...");
	              break;
	           }	           
	           try
	           {
	              // Connects by alias. A failure does not end the run: the database is handled
	              // from warehouse history and the loop moves on.
	              db2Connection = dbConnect( (String)dbases.get(h)
	                                          , userId
	                                          , passWd
	                                         );
	           }
	           catch (SQLException e_sql)
	           {
	              // no connection to DB2 !!
	              trace(1, "DB connect failed with error : " + e_sql.getMessage());
	              // update from former data
	              updateFromFormerData((String)dbases.get(h+1), timestamp, (String)dbases.get(h+2));
	              if ( db2Connection != null ) 
	              {
	                 traceRouter.deregisterConnection(db2Connection);
	                 db2Connection.close();
	                 db2Connection = null;
	              }
	              continue;
	           }
	           
	           // update the PWHUWO.BUFFERPOOL table
	           if ( db2version.startsWith("V7") )
	           {
		          // For V7 all three warehouse tables are refreshed; for the later listed versions
		          // the tablespace table is left out.
		          updateBufferpoolTable( db2Connection 
		                                , (String)dbases.get(h+1)
		                                , timestamp
		                               );
                  // update the PWHUWO.TABLESPACE table
		          updateTablespaceTable( db2Connection 
		                                 , (String)dbases.get(h+1)
		                                 , timestamp
		                               );
		          // update the PWHUWO.TABLE table
		          updateTablesTable(     db2Connection 
					                   , (String)dbases.get(h+1)
					                   , timestamp
					                );
	           }
	           else if ( db2version.startsWith("V8R1") || db2version.startsWith("V8R2FP0") ||
	        		     db2version.startsWith("V8R2FP1") || db2version.startsWith("V9") )
	           {
	              // update the PWHUWO.BUFFERPOOL table
		          updateBufferpoolTable( db2Connection 
		                                 , (String)dbases.get(h+1)
		                                 , timestamp
		                               );
		          // update the PWHUWO.TABLE table
		          updateTablesTable(     db2Connection 
					                   , (String)dbases.get(h+1)
					                   , timestamp
					                );
	           }
	           // Closed before the next database, so at most one catalog connection is open at a
	           // time; setting it to null stops the finally block from closing it again.
	           traceRouter.deregisterConnection(db2Connection);
	           db2Connection.close();
	           db2Connection = null;
	        }
         }
         dbases.clear();
      } // try
      finally
      {
         // Non-null only when an exception left a catalog connection open; it is closed here while
         // the exception propagates.
         if ( db2Connection != null )
         {
            traceRouter.deregisterConnection(db2Connection);
            db2Connection.close();
         }
      } // finally
   } // update()
   
   /**
    * Collects alias, name and DB2 version of all databases of this instance,
    * three entries per database.
    * @return dbase_vector, or null if the instance has no databases
    * @throws SQLException
    */
   private Vector selectDatabases()
                   throws SQLException
   {
      // Stays null until the first database is seen, which is how the caller tells that there are
      // no databases.
      Vector v = null;

      trace(5, "select databases for this instance");

      Iterator iter = instanceData.getDatabases();
      while (iter.hasNext())
      {
         if ( v == null )
         {
            v = new Vector(1);
         }
         // Three entries per database, in the fixed order alias, name, version that update()
         // relies on. The version comes from the instance, so it repeats unchanged in each triple.
         DBE_Databases dbebase = (DBE_Databases) iter.next();
         v.add( dbebase.getD_db_alias() );
         v.add( dbebase.getD_db_name() );
         v.add( instanceData.getInstance().getI_db2_version() );
      }
      return v;
   } // selectDatabases()
   
   /**
    * Update the Bufferpool ID in the PWHUWO.BUFFERPOOL table for the given Timestamp.
    * @param db2Con       for connection to DB2
    * @param dbase_name   name of the database to be selected
    * @param timestamp    Time when datacollection was executed
    * @throws SQLException
    */
   private void updateBufferpoolTable( Connection db2Con
                                       , String dbase_name
                                       , Timestamp timestamp 
                                      ) 
                throws SQLException
   {
      PreparedStatement pstmt  = null;
      ResultSet         result = null;
      Statement         stmt   = null;
		
      String       sqlBody = null;
    
      try
      {
         // Targets every warehouse row of this database and bufferpool collected at or after the
         // timestamp, so older intervals keep the id they were recorded with. Example: if the
         // catalog lists BP1 with id 3, all BP1 rows of this database from the timestamp on get
         // BUFFERPOOL_ID 3.
         sqlBody = "UPDATE "         + pwhSchema + "." + "BUFFERPOOL"   +
                   " SET "           + "BUFFERPOOL_ID"                  + " = ? " +
                   " WHERE "         + "DB_NAME"   + " = ? AND "       + 
                                       "BP_NAME"   + " = ? AND " + 
                                       "INTERVAL_FROM" + " >= ?";
        
         // Prepared on the warehouse connection, while the catalog query below runs on db2Con, the
         // connection to the monitored database.
         pstmt = connection.prepareStatement(sqlBody);
        
         // Read bufferpool id's from db2 catalog ...
         stmt = db2Con.createStatement();
         // Read uncommitted as set in dbConnect(). DISTINCT keeps one batch entry per name and id
         // pair.
         result = stmt.executeQuery( "SELECT DISTINCT BPNAME, BUFFERPOOLID FROM SYSCAT.BUFFERPOOLS FOR FETCH ONLY WITH UR" );
       
         while ( result.next() )
         {
            trace(5, "Found Bufferpool : " + result.getString("BPNAME") );
            // Parameter order follows the SQL text: new id, database name, bufferpool name, lower
            // timestamp bound. A catalog row with no matching warehouse rows simply updates
            // nothing.
            pstmt.setInt(   1, result.getInt( "BUFFERPOOLID" ));
            pstmt.setString(2, dbase_name); 
            pstmt.setString(3, result.getString( "BPNAME" )); 
            pstmt.setTimestamp(4, timestamp); 
           	
            // add to batch
            pstmt.addBatch();
         } // while
        
         // execute batch
	     try
	     {
	        // When the catalog returned no rows, the batch is empty and nothing is changed.
	        pstmt.executeBatch();
	        // commit the batched updates
	        JDBCUtilities.commit(connection);
	     }
	     catch (java.sql.BatchUpdateException e_bu)
	     {
	        // this occurs, if one of the batched updates fails.
	        // Rows not found (SQL code 100) are ignored
	        SQLException e_sql = e_bu;
		    // Walks the chained exceptions. Links with code SQL_RC_W100 are skipped, the first
		    // link that is not a BatchUpdateException is rethrown, and further
		    // BatchUpdateException links are passed over. If the chain holds only such links, the
		    // method carries on as if the batch had succeeded.
		    while (e_sql != null )
		    {
		       if ( e_sql.getErrorCode() == SQL_RC_W100 )
		       {
                  e_sql = e_sql.getNextException();
                  continue;
			   }
			   if ( ! (e_sql instanceof java.sql.BatchUpdateException) )
			   {
			      trace(5, e_sql.getMessage());
		      	  throw e_sql;
			   }
               e_sql = e_sql.getNextException();
		    }
	     }
        
         // Closed and nulled on the normal path, so the finally block only acts on them after an
         // exception.
         result.close(); 
         result = null;
        // clean up ...
        stmt.close();
        stmt = null;
        JDBCUtilities.clearBatch(pstmt);
        pstmt.close();
        pstmt  = null;
      }
      finally
      {
         if ( result != null ) result.close(); 
         if ( stmt != null )
         {
            stmt.close();
         }
         if ( pstmt != null )
         {
            JDBCUtilities.clearBatch(pstmt);
            pstmt.close();
         }
      }
   } // updateBufferpoolTable()
   
   
   /**
    * Update the Tablespace ID in the PWHUWO.TABLESPACE table for the 
    * given Timestamp.
    * @param db2Con               for connection to DB2
    * @param dbase_name           name of the database to be selected
    * @param timestamp            Time when datacollection was executed
    * @throws SQLException
    */
   private void updateTablespaceTable( Connection db2Con
                                       , String dbase_name
                                       , Timestamp timestamp )
                    throws SQLException
   {
   PreparedStatement  pstmt   = null;
   ResultSet          result  = null;
   Statement          stmt    = null;
       
   String             sqlBody  = null;
    
      try
      {
         // Sets the tablespace id and six descriptive attributes together for every row of this
         // database and tablespace name at or after the timestamp; update() calls this only for V7
         // databases.
         sqlBody = "UPDATE "  + pwhSchema + '.' + "TABLESPACE" +
                   " SET "    + "TABLESPACE_ID"          + " = ?, " +
                                "TABLESPACE_CUR_POOL_ID" + " = ?, " +
                                "TABLESPACE_EXTENT_SIZE" + " = ?, " +
                                "TABLESPACE_PAGE_SIZE"   + " = ?, " +
                                "TABLESPACE_PREFETCH_SIZE" + " = ?, " +
                                "TABLESPACE_CONTENT_TYPE" + " = ?, " +
                                "TABLESPACE_TYPE" + " = ? " +
                   " WHERE "  + "DB_NAME"   + " = ? AND "       + 
                                "TABLESPACE_NAME"   + " = ? AND " + 
                                "INTERVAL_FROM" + " >= ?";

         pstmt = connection.prepareStatement( sqlBody );
          
         stmt = db2Con.createStatement();
         // The CASE expressions turn the catalog's letter codes into the numbers stored in the
         // warehouse: DATATYPE A, L, T and U become 0 to 3, and TBSPACETYPE S and D become 1 and
         // 0. Any other letter gives NULL, which getInt reads as 0.
         result = stmt.executeQuery( "SELECT DISTINCT TBSPACEID, BUFFERPOOLID, EXTENTSIZE, PAGESIZE, PREFETCHSIZE, TBSPACE, " +
         		                     "CASE DATATYPE WHEN 'A' THEN 0 WHEN 'L' THEN 1 WHEN 'T' THEN 2 WHEN 'U' THEN 3 END AS TABLESPACE_CONTENT_TYPE, " +
         		                     "CASE TBSPACETYPE WHEN 'S' THEN 1 WHEN 'D' THEN 0 END AS TABLESPACE_TYPE " +
                                     "FROM SYSCAT.TABLESPACES FOR FETCH ONLY WITH UR" );

         while ( result.next() )
          {
            trace(5, "Found Tablespace : " + result.getString("TBSPACE") );
            // Parameters 1 to 7 are the SET values and 8 to 10 the WHERE values, in the order of
            // sqlBody.
            pstmt.setInt(1, result.getInt( "TBSPACEID" ));
            pstmt.setInt(2, result.getInt( "BUFFERPOOLID" ));
            pstmt.setInt(3, result.getInt( "EXTENTSIZE" ));
            pstmt.setInt(4, result.getInt( "PAGESIZE" ));
            pstmt.setInt(5, result.getInt( "PREFETCHSIZE" ));
            pstmt.setInt(6, result.getInt( "TABLESPACE_CONTENT_TYPE" ));
            pstmt.setInt(7, result.getInt( "TABLESPACE_TYPE" ));
            pstmt.setString(8, dbase_name);
            pstmt.setString(9, result.getString( "TBSPACE" ) );
            pstmt.setTimestamp(10, timestamp); 
           	
			 // add to batch
			 pstmt.addBatch();
          } // while
        
         // execute batch
	     try
	     {
	        pstmt.executeBatch();
	        // commit the batched updates
	        JDBCUtilities.commit(connection);
	     }
	     catch (java.sql.BatchUpdateException e_bu)
	     {
	        // this occurs, if one of the batched updates fails.
	        // Rows not found (SQL code 100) are ignored
	        SQLException e_sql = e_bu;
		    // Same chain handling as in updateBufferpoolTable(): code-100 links and batch links
		    // are passed over, and any other link is rethrown.
		    while (e_sql != null )
		    {
		       if ( e_sql.getErrorCode() == SQL_RC_W100 )
		       {
		          e_sql = e_sql.getNextException();
		          continue;
			   }
			   if ( ! (e_sql instanceof java.sql.BatchUpdateException) )
			   {
			      trace(5, e_sql.getMessage());
			      throw e_sql;
			   }
			   e_sql = e_sql.getNextException();
		    }
	     }
         // Only the result set is closed here; stmt and pstmt are left to the finally block, which
         // clears the batch before closing.
         result.close();
         result = null;
      }
      finally
      {
         if ( result != null ) result.close(); 
         if ( stmt != null )
         {
            stmt.close();
         }
         if ( pstmt != null )
         {
            JDBCUtilities.clearBatch(pstmt);
            pstmt.close();
         }
      }
   } // updateTablespaceTable()
   
   
   /**
    * Update the Tablespace ID in the PWHUWO.TABLE table for the 
    * given Timestamp.
    * @param db2Con				  for connection to DB2
    * @param dbase_name  		  name of the database to be selected
    * @param timestamp			  Time when datacollection was executed
    * @throws SQLException
    */
   private void updateTablesTable( Connection db2Con
                                  , String dbase_name
                                  , Timestamp timestamp )
                 throws SQLException
   {
      PreparedStatement  pstmt   = null;
      PreparedStatement  ppstmt  = null;
      ResultSet          result  = null;
      ResultSet		      rrs     = null;
      PreparedStatement  stmt = null;

      String             sqlBody = null;
          
     	String             sqlBody2 = null;
      int                num_updates = 0;
      int num_found = 0;
    
      try
      {
         // Sets the catalog tablespace id on all rows of one table since the timestamp, but the
         // NOT EXISTS guard makes it change nothing when any such row already carries that id.
         // Example: if the rows hold ids 4 and 5 and the catalog says 5, none change; if they all
         // hold 4, all become 5.
         sqlBody = "UPDATE "  + pwhSchema + "." + "TABLE"      + 
                   " SET "    + "TABLESPACE_ID"                     + " = ? " +
                   "WHERE "   + "DB_NAME"         + " = ? AND "       +
                                "TABLE_NAME"        + " = ? AND "       +
                                "TABLE_SCHEMA"      + " = ? AND "       + 
                                "INTERVAL_FROM"      + " >= ? AND "      +
         		      "NOT EXISTS ( SELECT 1 FROM " + pwhSchema + "." + "TABLE" +
         		      " WHERE "    + "DB_NAME"         + " = ? AND "       +
			                          "TABLE_NAME"        + " = ? AND "       +
			                          "TABLE_SCHEMA"      + " = ? AND "       + 
			                          "INTERVAL_FROM"      + " >= ? AND "      + 	
			                          "TABLESPACE_ID"      + " = ? )";
			                          
         pstmt = connection.prepareStatement( sqlBody );
         
         trace (4, pstmt.toString());
         
         
        // Lists each table of this database that has warehouse rows since the timestamp, leaving
        // out the SYSIBM schema; each pair becomes one catalog lookup.
        sqlBody2 = "SELECT DISTINCT TABLE_SCHEMA,TABLE_NAME FROM " + pwhSchema + "." + "TABLE" +
                   " WHERE "        + "DB_NAME"         + " = ? AND " +
                                      "TABLE_SCHEMA"    + " <> 'SYSIBM' AND " +
                                      "INTERVAL_FROM"    + " >= ?";
             
       ppstmt = connection.prepareStatement( sqlBody2 );
       
     	trace(4, ppstmt.toString() + ", dbname="+ dbase_name + 
            ", interval_from=" + timestamp.toString());
           
     	ppstmt.setString( 1, dbase_name );
       ppstmt.setTimestamp( 2, timestamp );
       rrs = ppstmt.executeQuery();
     	     	
       // Prepared once on the catalog connection and re-executed with a new schema and name for
       // every warehouse table.
       stmt = db2Con.prepareStatement( "SELECT TBSPACEID FROM "  + 
                                       " SYSCAT.TABLES "         + 
                                       "WHERE TABSCHEMA = ? AND "+ 
                                       " TABNAME = ? FOR FETCH ONLY WITH UR" );
       
       
     	while ( rrs.next() ) 
     	{
     	   stmt.setString( 1, rrs.getString("TABLE_SCHEMA"));
           stmt.setString( 2, rrs.getString("TABLE_NAME"));
       
           result = stmt.executeQuery();
           // Counts every table looked up, including those the catalog does not return; the trace
           // lines report this count.
           num_found += 1;
           
       // A table the catalog does not return gets no batch entry and keeps its stored id.
       if ( result.next() )
           {
              // The same id and keys are bound twice: parameters 1 to 5 for the UPDATE and 6 to 10
              // for the NOT EXISTS subquery.
              pstmt.setInt( 1, result.getShort( "TBSPACEID" ));
              pstmt.setString( 2, dbase_name );
              pstmt.setString( 3, rrs.getString("TABLE_NAME")); 
              pstmt.setString( 4, rrs.getString("TABLE_SCHEMA")); 
              pstmt.setTimestamp( 5, timestamp );
              pstmt.setString( 6, dbase_name );
              pstmt.setString( 7, rrs.getString("TABLE_NAME")); 
              pstmt.setString( 8, rrs.getString("TABLE_SCHEMA")); 
              pstmt.setTimestamp( 9, timestamp ); 
              pstmt.setInt( 10, result.getShort( "TBSPACEID" ));
           	
              pstmt.addBatch();
              num_updates += 1;
           }
           // Closed per lookup, since each executeQuery on stmt yields a new result set.
           result.close();
        
       // Flushes and commits every 100 queued updates, then resets the counter and clears the
       // batch. Termination is checked only after such a flush, so a stop request waits for the
       // next full batch.
       if (num_updates >= 100)
       {
          // execute batch
	       try
	       {
	          pstmt.executeBatch();
	          // commit the batched updates
	          JDBCUtilities.commit(connection);
		   		num_updates = 0;
		   		JDBCUtilities.clearBatch(pstmt);	
		   		
		   		if ( pwhLoadTh.isTerminating() ) 
           {
              trace (3, "Received request to terminate ...");
              trace (4, "Number of tables updated so far : " + num_found);
              // Leaves the table loop after a committed batch; the code below still runs,
              // executing the now empty batch and tracing the count so far.
              break;
           }	           
	       }
	       catch (java.sql.BatchUpdateException e_bu)
	       {
	          // this occurs, if one of the batched updates fails.
	          // Rows not found (SQL code 100) are ignored
	          SQLException e_sql = e_bu;
		      while (e_sql != null )
		      {
		         if ( e_sql.getErrorCode() == SQL_RC_W100 )
		         {
		   		      e_sql = e_sql.getNextException();
		   		      continue;
				    }
				    if ( ! (e_sql instanceof java.sql.BatchUpdateException) )
				    {
				      trace (5, e_sql.getMessage() );
				      // Traces the table at the current rrs position, which is the last one added
				      // to the batch.
				      trace (5, "TABLE_NAME=" + rrs.getString("TABLE_NAME") + ", TABLE_SCHEMA=" + rrs.getString("TABLE_SCHEMA"));
				      throw e_sql;
				    }
				    e_sql = e_sql.getNextException();;
		      }
	       }
       }
            
     	}
     	
     	
     	try
     	{
         // Flushes the remaining updates, fewer than 100, or an empty batch after a break or when
         // every entry was already flushed.
         pstmt.executeBatch();
         // commit the batched updates
         JDBCUtilities.commit(connection);
		     JDBCUtilities.clearBatch(pstmt);
     	}
     	catch (java.sql.BatchUpdateException e_bu)
     	{
     		// this occurs, if one of the batched updates fails.
     		// Rows not found (SQL code 100) are ignored
     		SQLException e_sql = e_bu;
     		while (e_sql != null )
     		{
     			if ( e_sql.getErrorCode() == SQL_RC_W100 )
     			{
     				e_sql = e_sql.getNextException();
     				continue;
     			}
     			if ( ! (e_sql instanceof java.sql.BatchUpdateException) )
           {
              trace (5, e_sql.getMessage() );
              trace (5, "DB_NAME=" + dbase_name);
      			  throw e_sql;
           }
     			e_sql = e_sql.getNextException();;
     		}
     	}
     	
     	pstmt.close();
     	pstmt = null;
        
     	rrs.close();
     	rrs = null;
     	
     	trace (4, "Number of tables updated : " + num_found);
     	
     	
      } // try
      finally
      {
     	    // stmt and ppstmt are closed only here; pstmt and rrs reach this point non-null only
     	    // after an exception.
     	    if ( rrs != null ) rrs.close();
         if ( result != null ) result.close(); 
         if ( stmt != null )
         {
            stmt.close();
         }
         if ( pstmt != null )
         {
            JDBCUtilities.clearBatch(pstmt);
            pstmt.close();
         }
         if ( ppstmt != null )
         {
            ppstmt.close();
            ppstmt = null;
         }
      }
   } // updateTablesTable()
   
   /**
    * Write trace records to trace.
    * @param level
    * @param text
    */
   private void trace( int level, String text )
   {
   	// Messages go to the PWH trace channel under the name CatalogUpdates; with no trace router
   	// they are dropped.
   	if (traceRouter != null)
   	{
         traceRouter.println(TraceRouter2.PWH, level, "CatalogUpdates", text);
      }  
   } // trace()
   
   /**
    * Connects to one database.
    * @param dbaseName
    * @param userName
    * @param password
    * @return Connection
    * @throws SQLException
    */
   private Connection dbConnect( String dbaseName 
                                 , String userName
                                 , String password)
                 throws SQLException
   {
	     Connection      db2Connection = null;
		
		  // open a connection to DB2
        JDBCDriverManager.getInstance().setLoginTimeout(20);
        try
        {
    	      // The alias forms the URL directly: for example, alias DB1 gives jdbc:db2:DB1.
    	      db2Connection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:"+dbaseName, userName, password);
    	      // Registered with the trace router; update() deregisters it before each close.
    	      traceRouter.registerConnection("CatalogUpdates", db2Connection);
    	      // Autocommit is enough here because this connection is only read from in this class;
    	      // the warehouse writes are committed on the other connection.
    	      db2Connection.setAutoCommit( true );
           	// read uncommitted for the catalog queries
    	      db2Connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			  trace(3, "Connected to " + dbaseName + '.');
    	      return db2Connection;
    	   }
    	   catch (ClassNotFoundException cnfe)
    	   {
    		  // A missing driver class is rethrown as SQLException, so update() treats it like any
    		  // failed connect and falls back to updateFromFormerData().
    		  throw new SQLException(cnfe.getMessage());
    	   }
    } // dbConnect()
   
   
   /**
    * If no connection to the database could be established, then update
    * missing ids from former data.
    * @param dbase
    * @param timestamp
    * @param db2version
    * @throws SQLException
    */
   private void updateFromFormerData( String dbase
                                    , Timestamp timestamp
                                    , String db2version )
                 throws SQLException
   {
      PreparedStatement          pstmt = null;
      String                     text  = null;
      
      try
      {
         // db2version is only traced here and used to decide whether the tablespace step below
         // runs; null skips both.
         if ( db2version != null )
         {
            trace (4, "DB2 Version = " + db2version );
         }
         // Update bufferpool table for current interval data
         text = "UPDATE "          + pwhSchema + '.' + "BUFFERPOOL" + " BP_NEW " +
                " SET "            + "BP_NEW." + "BUFFERPOOL_ID"      + 
                " = "              + " (SELECT DISTINCT " + "BUFFERPOOL_ID" + 
                                     " FROM "    + pwhSchema + '.' + "BUFFERPOOL" + " BP_OLD " + 
                                                 " WHERE " + "BP_NEW." + "DB_NAME" + " = BP_OLD." + "DB_NAME" + " AND "   + 
                                                             "BP_NEW." + "BP_NAME" + " = BP_OLD." + "BP_NAME" + " AND "   + 
                                                             "BP_OLD." + "DB_NAME" + " = ? AND "   +
                                                             "BP_OLD." + "INTERVAL_FROM" + " < ? FETCH FIRST 1 ROWS ONLY)" + 
                " WHERE BP_NEW." + "INTERVAL_FROM" + " >= ? AND " + 
                                 "BP_NEW." + "DB_NAME" + " = ?";
         
         trace( 4, text );
         pstmt = connection.prepareStatement( text );
         pstmt.setString(1, dbase);
         pstmt.setTimestamp(2, timestamp);
         pstmt.setTimestamp(3, timestamp);
         pstmt.setString(4, dbase);
         pstmt.executeUpdate();
         
         // Committed per step, so a failure in a later step leaves the earlier ones in place.
         JDBCUtilities.commit(connection);
         
         // The tablespace table is only refreshed for V7 databases in update(), and likewise only
         // then is it copied here.
         if ( db2version != null && db2version.startsWith("V7") )
         {
            // Copies all seven tablespace columns together from one older row with the same
            // database and tablespace name, using the same before and after split as the
            // bufferpool step.
            text = "UPDATE "  + pwhSchema + '.' + "TABLESPACE" + " TB_NEW " +
                   " SET "    + "(TB_NEW." + "TABLESPACE_ID" 
                              + ", TB_NEW."+ "TABLESPACE_CUR_POOL_ID"    
                              + ", TB_NEW."+ "TABLESPACE_EXTENT_SIZE"    
                              + ", TB_NEW."+ "TABLESPACE_PAGE_SIZE"      
                              + ", TB_NEW."+ "TABLESPACE_PREFETCH_SIZE"  
                              + ", TB_NEW."+ "TABLESPACE_CONTENT_TYPE"  
                              + ", TB_NEW."+ "TABLESPACE_TYPE" + ") = " +
                                 "(SELECT DISTINCT " + "TB_OLD." + "TABLESPACE_ID"
                                                      + ", TB_OLD." + "TABLESPACE_CUR_POOL_ID"
                                                      + ", TB_OLD." + "TABLESPACE_EXTENT_SIZE"
                                                      + ", TB_OLD." + "TABLESPACE_PAGE_SIZE"
                                                      + ", TB_OLD." + "TABLESPACE_PREFETCH_SIZE"
                                                      + ", TB_OLD." + "TABLESPACE_CONTENT_TYPE"
                                                      + ", TB_OLD." + "TABLESPACE_TYPE" + 
                                                      " FROM "   + pwhSchema + '.' + "TABLESPACE" + " TB_OLD " +
                                                      " WHERE "  + "TB_NEW." + "DB_NAME"        + " = TB_OLD." + "DB_NAME"        +  " AND " +
                                                      "TB_NEW." + "TABLESPACE_NAME"  + " = TB_OLD." + "TABLESPACE_NAME"  +  " AND " +
                                                      "TB_OLD." + "DB_NAME"          + " = ? AND "    +
                                                      "TB_OLD." + "INTERVAL_FROM"     + " < ? FETCH FIRST 1 ROWS ONLY)" + 
                   " WHERE TB_NEW." + "INTERVAL_FROM"     + " >= ? AND " +
                                   "TB_NEW." + "DB_NAME"             + " = ?" ; 
            
            trace( 4, text );
            // The previous statement is closed before pstmt is reassigned; the finally block
            // closes only the last one.
            pstmt.close();
            pstmt = connection.prepareStatement( text );
            pstmt.setString(1, dbase);
            pstmt.setTimestamp(2, timestamp);
            pstmt.setTimestamp(3, timestamp);
            pstmt.setString(4, dbase);
            pstmt.executeUpdate();
         
            JDBCUtilities.commit(connection);
         }
         
        // Update tablespace ids of the table table for current interval data
        text = "UPDATE "  + pwhSchema + "." + "TABLE" + " TB_NEW " +
                   " SET "    + "TB_NEW." + "TABLESPACE_ID"  
                              + " = "     + " (SELECT DISTINCT " + "TABLESPACE_ID" +
                                            " FROM "    + pwhSchema + "." + "TABLE" + " TB_OLD " +
                                            " WHERE "   + "TB_NEW." + "DB_NAME"           + " = TB_OLD." + "DB_NAME"    + " AND " + 
                                            "TB_NEW." + "TABLE_NAME"            + " = TB_OLD." + "TABLE_NAME" + " AND " +
                                            "TB_NEW." + "TABLE_SCHEMA"          + " = TB_OLD." + "TABLE_SCHEMA"  + " AND " +
                                            "TB_OLD." + "DB_NAME"      + " = ? AND "    +
                                            "TB_OLD." + "INTERVAL_FROM" + " < ? FETCH FIRST 1 ROWS ONLY)" + 
                   " WHERE TB_NEW." + "INTERVAL_FROM" + " >= ? AND " + 
                                   "TABLE_SCHEMA"          + " <> 'SYSIBM' AND " +
                                   "TB_NEW." + "DB_NAME"      + " = ?"; 
            
            trace( 4, text );
            pstmt.close();
            pstmt = connection.prepareStatement( text );
            pstmt.setString(1, dbase);
            pstmt.setTimestamp(2, timestamp);
            pstmt.setTimestamp(3, timestamp);
            pstmt.setString(4, dbase);
            pstmt.executeUpdate();
         
            JDBCUtilities.commit(connection);
      } // try
      finally
      {
         if ( pstmt != null ) pstmt.close();
      }
   } // updateFromFormerData()

} // class CatalogUpdates
