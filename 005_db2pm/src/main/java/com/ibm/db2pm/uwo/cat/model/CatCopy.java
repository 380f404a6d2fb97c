package com.ibm.db2pm.uwo.cat.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Date;

/** Liest Katalogdaten (Bufferpools, Tablespaces, Tabellen) einer Partition ueber eine eigene
 *  Datenbankverbindung aus.
 */
public class CatCopy
{
   private Connection connection = null;
   
   private String     driver        = "COM.ibm.db2.jdbc.app.DB2Driver";
   private String     userId        = null; 
   private String     password      = null;
   private String     subsystem     = "jdbc:db2:";
   private Short      dbpartition;
   
   private PreparedStatement stmt   = null;

   /** Verbindung ohne Benutzerkennung
   *  <p>
   *  @param  newSubsystem   [String], Datenbank, an der angemeldet werden soll.
   *  @param  newDriver      [String], Name des JDBC Drivers
   *  @param  partition      [Short], Partition, -1 fuer keine Pruefung
   *  @throws DBE_Exception  s. dazu JAVA Doc {@link com.ibm.db2pm.pwh.db.DBE_Exception DBE_Exception}.
   *  @throws CONF_Exception falls die Partition nicht existiert
   */
   public CatCopy(String newSubsystem, String newDriver, Short partition)
         throws DBE_Exception, CONF_Exception
   {
      // Delegates with null user ID and password, so the connection is made without a user ID.
      this(newSubsystem,newDriver,null,null,partition);
   }

   /** Verbindung mit Benutzerkennung
   *  <p>
   *  @param  newSubsystem   [String], Datenbank, an der angemeldet werden soll.
   *  @param  newDriver      [String], Name des JDBC Drivers
   *  @param  newUserID      [String], Benutzerkennung
   *  @param  newPassword    [String], Passwort zur Benutzerkennung
   *  @param  partition      [Short], Partition, -1 fuer keine Pruefung
   *  @throws DBE_Exception  s. dazu JAVA Doc {@link com.ibm.db2pm.pwh.db.DBE_Exception DBE_Exception}.
   *  @throws CONF_Exception falls die Partition nicht existiert
   */
   public CatCopy(String newSubsystem, String newDriver, String newUserID, String newPassword, Short partition)
         throws DBE_Exception, CONF_Exception
   {
      driver      = newDriver;
      userId      = newUserID;
      password    = newPassword;
      // The subsystem starts as "jdbc:db2:", so a database name SAMPLE gives the URL
      // "jdbc:db2:SAMPLE".
      subsystem   = subsystem.concat(newSubsystem);
      dbpartition = partition;
      
      establishConnection();
      
      Statement stm = null;
      boolean checked = false;
      // test for valid partition
      try
      {
         // The partition must not be null. -1 skips the check, but the value is still used as is
         // in the later catalog queries.
         if (partition.shortValue() != -1)
         {
            stm = this.connection.createStatement();
            String stmt_text = new StringBuffer("SELECT count(*) FROM SYSCAT.NODEGROUPDEF WHERE NGNAME= 'IBMDEFAULTGROUP' AND IN_USE= 'Y' AND NODENUM = ").append(partition).toString();
            TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,"-------------------------------");
            TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,stmt_text);
            java.sql.ResultSet rs = stm.executeQuery(stmt_text);
            // count(*) always returns exactly one row, so the result of next() is not checked.
            rs.next();
            if(rs.getInt(1) == 0)
            {
               TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR,new StringBuffer("Partition ").append(partition).append(" does not exist.").toString());
               Object[] part = new Object[1];
               part[0]=partition;
               // The CONF_Exception is not caught by the SQLException handler and reaches the
               // caller unchanged.
               throw new CONF_Exception(null,"",new MessageFormat(PwhUwoServer_String.getString("PARTITION_NOT_EXIST")).format(part));
            }
         }   
         checked = true;
      }
      catch(SQLException sql)
      {
         // Only SQL errors are wrapped; the connection is closed when the constructor fails here.
         throw new DBE_Exception(sql, sql.getMessage());
      }
      finally
      {
         try
         {
            if (stm != null)
            {
               stm.close();
            }
         }
         catch(SQLException e_close)
         {
         }
         if (!checked)
         {
            try
            {
               // Autocommit is off and the check query opened a transaction; close refuses an
               // active transaction, so it is rolled back first.
               connection.rollback();
               connection.close();
            }
            catch(SQLException e_close)
            {
            }
            connection = null;
         }
      }
      
      return;
   }
   
         
   /**
   * Trennt die Verbindung zur DB
   */
   public void disconnect() throws DBE_Exception
   {
      try
      {
         // A null connection makes a repeated disconnect a no-op, so finalize after an explicit
         // disconnect does nothing more.
         if ( connection != null )
         {
            // Autocommit is off, so the open transaction is committed before closing.
            connection.commit();
            connection.close();
            connection  = null;
            userId      = null;
            TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.CALL,"-------------------------------");
            TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.CALL, (new Date()).toString());
            TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.CALL,new StringBuffer("Disconnected from ").append(subsystem).toString());
         }
      }
      catch( SQLException e_disconnect )
      {
         Object[] db = new Object[1];
         db[0]=subsystem;
         throw new DBE_Exception(e_disconnect, new MessageFormat(PwhUwoServer_String.getString("DISCONNECT_ERROR")).format(db));
      }
   }
   
   
   /** Baut die Connection auf
   *  @throws DBE_Exception  falls der Driver nicht geladen oder die Verbindung nicht aufgebaut werden kann
   */
   protected void establishConnection() throws DBE_Exception
   {
      String message = null;

      try
      {
         // Loading the driver class lets it register with DriverManager before getConnection.
         Class.forName(driver);
      }
      catch( Exception e_loadDriver )
      {
         message = new StringBuffer("--- CAT Copy Engine --- method: establishConnection () message: can not find driver ").append(driver).toString();
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR,"-------------------------------");
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR, (new Date()).toString());
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR,message);
         throw new DBE_Exception(e_loadDriver,message);
      }
      try
      {
         // The message is set before each step, so the catch reports the step that failed.
         message = new StringBuffer("--- CAT Copy Engine --- method: establishConnection () message: connect to ").append(subsystem).append(" user ").append(userId).append(" unsuccessfull [CONNECTION_READ_WRITE]").toString();
         connection = DriverManager.getConnection( subsystem,userId,password );
         message = "--- CAT Copy Engine --- method: establishConnection message: can not disable autocommit";
         // With autocommit off, disconnect must commit before closing.
         connection.setAutoCommit(false);
         message = "--- CAT Copy Engine --- method: establishConnection () message: change isolation level to TRANSACTION_SERIALIZABLE unsuccessfull";
         connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
         DatabaseMetaData dbmd = connection.getMetaData();
         // From here userId holds the name the database reports, also when connecting without a
         // user ID.
         userId = dbmd.getUserName();
      }
      catch( SQLException e_sql )
      {
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR, "-------------------------------");
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR, (new Date()).toString());
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR, (new StringBuffer(String.valueOf(message))).append(e_sql.getErrorCode()).append(e_sql.getMessage()).toString() );
         throw new DBE_Exception(e_sql,message);
      }
      catch( Exception e_createSession )
      {
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR,"-------------------------------");
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR, (new Date()).toString());
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.ERROR, message);
         throw new DBE_Exception(e_createSession,message);
      }
     message = new StringBuffer("--- CAT Copy Engine --- method: establishConnection () message: database connection to '").append(subsystem).append("' established.").toString();
     TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.CALL,"-------------------------------");
     TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.CALL, (new Date()).toString());
     TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.CALL, message);
   }
   /* ********************************************************************************************* */
   /* * Finalize-Methode                                                                          * */
   /* ********************************************************************************************* */
   protected void finalize()throws Throwable, DBE_Exception
   {
      // Relies on disconnect ignoring an already closed connection.
      this.disconnect();
      super.finalize();
   }
   
   
   /** liest alle Daten ueber Bufferpools aus dem Katalog in Abhaengigkeit von der Partition ein
   *
   * @return   [ResultSet] enthaelt die Daten
   * @throws   DBE_Exception, da ein Datenbankzugriff notwendig ist
   */ 
   public ResultSet getCatBufferpool() throws DBE_Exception
   {  
      try
      {
         // Only one statement is kept, so the result of an earlier getter is closed here.
         if (stmt != null)
         {
            stmt.close();
         }
         // Takes the page count for this partition from BUFFERPOOLNODES when a row exists, else
         // the NPAGES of BUFFERPOOLS. Bufferpools with a null NGNAME are included for every
         // partition.
         String stmt_text = new StringBuffer("SELECT BPNAME, B.BUFFERPOOLID,PAGESIZE,ESTORE, CASE WHEN EXISTS (SELECT BUFFERPOOLID FROM SYSCAT.BUFFERPOOLNODES WHERE NODENUM = ").append(dbpartition).append(" AND ").append("BUFFERPOOLID").append("= B.").append("BUFFERPOOLID").append(") THEN (").append("SELECT ").append("NPAGES").append(" FROM ").append("SYSCAT").append(".").append("BUFFERPOOLNODES").append(" WHERE ").append("NODENUM = ").append(dbpartition).append(" AND ").append("BUFFERPOOLID").append("= B.").append("BUFFERPOOLID").append(")").append(" ELSE ").append("NPAGES").append(" END ").append(" FROM ").append("SYSCAT.BUFFERPOOLS B WHERE ").append("NGNAME").append(" IS NULL ").append(" OR ").append("NGNAME").append(" IN (SELECT ").append("NGNAME").append(" FROM ").append("SYSCAT.NODEGROUPDEF WHERE ").append("NODENUM = ").append(dbpartition).append(")").toString();
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,"-------------------------------");
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,stmt_text);
         stmt = this.connection.prepareStatement(stmt_text);
         return stmt.executeQuery();
      }
      catch(SQLException e_sql)
      {
         throw new DBE_Exception(e_sql, PwhUwoServer_String.getString("CATBP_SELECT_ERROR"));
      }
   }
   
   /** liest alle Daten ueber Tables aus dem Katalog in Abhaengigkeit von der Partition ein
    *
    * @return   [ResultSet] enthaelt die Daten
    * @throws   DBE_Exception, da ein Datenbankzugriff notwendig ist
    */  
   public ResultSet getCatTable() throws DBE_Exception
   {  
      try
      {
         // Closing the previous statement also closes its ResultSet; only the newest result stays
         // readable.
         if(stmt != null) 
         {
            stmt.close();
         }
         // Only regular tables (TYPE 'T') whose tablespace belongs to a node group of this
         // partition or has DATATYPE 'T'.
         String stmt_text = new StringBuffer("SELECT TABSCHEMA,TABNAME,TYPE,BASE_TABSCHEMA,BASE_TABNAME,STATS_TIME,TABLEID,TBSPACEID,CARD,NPAGES,OVERFLOW,TBSPACE,INDEX_TBSPACE,LONG_TBSPACE FROM SYSCAT.TABLES WHERE TYPE = 'T' AND TBSPACE IN (SELECT TBSPACE FROM SYSCAT.TABLESPACES WHERE NGNAME IN (SELECT NGNAME FROM SYSCAT.NODEGROUPDEF  WHERE NODENUM = ").append(dbpartition).append(") ").append(" OR ").append("DATATYPE").append("= 'T')").toString();
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,"-------------------------------");
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,stmt_text);
         stmt = this.connection.prepareStatement(stmt_text);
         return stmt.executeQuery();
      } 
      catch(SQLException e_sql)
      {
         throw new DBE_Exception(e_sql, PwhUwoServer_String.getString("CATTB_SELECT_ERROR"));
      }
   }

   /** liest alle Daten ueber Tablespaces aus dem Katalog in Abhaengigkeit von der Partition ein
   *
   * @return   [ResultSet] enthaelt die Daten
   * @throws   DBE_Exception, da ein Datenbankzugriff notwendig ist
   */ 
   public ResultSet getCatTablespace() throws DBE_Exception
   {  
      try
      {
         // Closing the previous statement also closes the ResultSet it returned, so callers must
         // finish reading one result before calling another getter.
         if (stmt != null)
         {
            stmt.close();
         }
         Statement 	gstmt = connection.createStatement();
         ResultSet 	grs = gstmt.executeQuery(new StringBuffer("SELECT NGNAME FROM SYSCAT.NODEGROUPDEF WHERE NODENUM = ").append(dbpartition).toString());
         // The base condition always includes DATATYPE 'T' tablespaces; the node groups of the
         // partition are added below as an OR.
         String 		text = "SELECT TBSPACE,TBSPACEID,BUFFERPOOLID,TBSPACETYPE,DATATYPE,EXTENTSIZE,PREFETCHSIZE,OVERHEAD,TRANSFERRATE,NGNAME FROM SYSCAT.TABLESPACES WHERE DATATYPE='T' ";
         if (grs.next())
         {
            // append all node groups of the partition as an IN list
            text = text.concat(" OR NGNAME IN (");
            text = text.concat(new StringBuffer("'").append(grs.getString("NGNAME")).append("',").toString());
            while(grs.next())
            {
               text = text.concat(new StringBuffer("'").append(grs.getString("NGNAME")).append("',").toString());
            }
         // Drops the trailing comma and closes the list. For node groups A and B the text ends in
         // " OR NGNAME IN ('A','B')"; without any row only DATATYPE='T' tablespaces are selected.
         text = text.substring(0,text.length() - 1).concat(")");
         }
         gstmt.close();
         
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,"-------------------------------");
         TraceRouter.println(TraceRouter.SYSPARM,TraceRouter.TRACE,text);
         this.stmt = this.connection.prepareStatement(text);
         return this.stmt.executeQuery();   
      }
      catch(SQLException e_sql)
      {
         throw new DBE_Exception(e_sql, PwhUwoServer_String.getString("CATTBS_SELECT_ERROR"));
      }
   }
}
