/*
 * Maps one row of a load-configuration trace table to an entity keyed by dbKey (LCT_ID), with a
 * second id lcId (LCT_LC_ID) and an event type. insert, update and refresh each check both key
 * attributes. Each then fetches or prepares a statement in a static cache keyed by configuration
 * and connection, binds values in SQL column order and runs it. A DBE_Exception passes through
 * unchanged; other failures are wrapped together with a step text that lists the bound values.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBE_LoadConfigurationTrace 
         extends DBEntity
      implements DBC_LoadConfigurationTrace {

   // Constants
   // ---------
   
   private static final String COPYRIGHT =
   "(C) Copyright Sample Corp. 1985, 2002.\n";
   
   // Static variables
   // ----------------

   // prepared statements, keyed by configuration and connection
   protected static Hashtable preparedUpdate = new Hashtable(20);
   /**
    * Like preparedUpdate, these are static, so every instance with the same configuration key and
    * connection reuses one prepared statement.
    */
   protected static Hashtable preparedInsert = new Hashtable(20);
   protected static Hashtable preparedRefresh = new Hashtable(20);
   /**
    * A key attribute for checkDbKeyForNull, but only insert writes it; refresh and update neither
    * read nor change LCT_LC_ID.
    */
   protected Long lcId;
   protected String eventType;

   // Constructors
   // ------------                                           

   public DBE_LoadConfigurationTrace() {
      super();
   	}
   	
   /**
    * The configuration decides both the table chosen in deriveTableName and the cache key from
    * getStatementKey.
    */
   public DBE_LoadConfigurationTrace(DBEntityConfiguration config) {
      super(config);      
   	}

   // Business Methods
   // ----------------

   protected void checkDbKeyForNull()
   throws DBE_Exception {

      // check DBEntity primary key for null values
      // ------------------------------------------
      if ((dbKey == null) || (lcId == null)) {
         // Both values are required by every operation, and the message prints both so the null
         // one shows.
         throw new DBE_Exception(
            null, 
         	   "one of database key attributes has no value ..."
         	   + "\ndbkey : " + dbKey
         	   + "\n" + "lcId : " + lcId
         	   + "\n");
         }
      }

   public void delete(Connection datsource)
   throws DBE_Exception {
   }

   /**
    * USAGE_SERVER gives LOADCONF_TRACE whatever the access; otherwise read-write access gives
    * PMRW_LOADCONF_TRACE and any other access PMRO_LOADCONF_TRACE.
    */
   protected void deriveTableName() {

      // decide for the correct table
      // ----------------------------
      if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
         dbTable = "LOADCONF_TRACE";
      	}
      else if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
         dbTable = "PMRW_LOADCONF_TRACE";
      	}
      else {
         dbTable = "PMRO_LOADCONF_TRACE";
      	}
   	}

   public String getEventType() {
      return eventType;
   	}

   public Long getLcId() {
      return lcId;
   	}

   public void insert(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep = "\ninsert load configuration trace database entity";
   	PreparedStatement ps = null;
      Object key = getStatementKey(datsource);
   
      try {

         // check for not null primary key
         // ------------------------------   
         checkDbKeyForNull();
      
         // prepare statement
         // -----------------
         if (preparedInsert.get(key) == null) {
            prepareInsert(datsource);
      	   }
      
         // insert load configuration trace entity
         // --------------------------------------
         ps = (PreparedStatement)preparedInsert.get(key);
         // Order matches prepareInsert: LCT_ID, LCT_LC_ID, LCT_EVENTTYPE; a non-Long dbKey throws
         // ClassCastException, which the catch wraps.
         localStep += DBTool.sqlParameter(ps, 1, (Long)dbKey);
         localStep += DBTool.sqlParameter(ps, 2, lcId);
         localStep += DBTool.sqlParameter(ps, 3, eventType);
         ps.executeUpdate();
      
         }

      // error handling
      // --------------
      catch (Exception e) {
         // Errors from the key check or from preparing keep their own message instead of being
         // wrapped a second time.
         if (e instanceof DBE_Exception) {
            throw (DBE_Exception)e;
         	}
         throw new DBE_Exception(e, localStep);
      	}
   	}

   /**
    * dbTable must be set before this runs. The event type keeps at most 18 characters with
    * trailing blanks trimmed, so a 25-character value stores only its first 18.
    */
   protected void prepareInsert(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep =
   	   // all columns
   	   "INSERT INTO DB2PM."
   	   + dbTable
   	   + " ("
   	   + "LCT_ID"
   	   + " ,"
   	   + "LCT_LC_ID"
   	   + " ,"
   	   + "LCT_EVENTTYPE"
   	   + ") VALUES ("
   	   // primary key
   	   + " ?"
   	   + ","
   	   // data
   	   + "?"
   	   + ",RTRIM(SUBSTR(?,1,18))"
   	   + ")";
   	   
      try {
         preparedInsert.put(
            getStatementKey(datsource),
            datsource.prepareStatement(localStep));
         }

      // error handling
      // --------------
      catch (Exception e) {
         throw new DBE_Exception(e, "unable to prepare statement: " + localStep);
      	}
   	}

   /**
    * Reads back only the event type, matched by LCT_ID.
    */
   protected void prepareRefresh(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep =
   	   // display columns
   	   "SELECT "
   	   + "LCT_EVENTTYPE"
   	   + " FROM DB2PM."
   	   + dbTable
   	   + " WHERE "
   	   + "LCT_ID" + " = ?";
   	   
      try {
         preparedRefresh.put(
            getStatementKey(datsource),
            datsource.prepareStatement(localStep));
         }

      // error handling
      // --------------
      catch (Exception e) {
         throw new DBE_Exception(e, "unable to prepare statement: " + localStep);
      	}
   	}

   /**
    * Placeholders are the event type, then LCT_ID, the order update binds them in.
    */
   protected void prepareUpdate(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep =
   	   // update
   	   "UPDATE DB2PM."
   	   + dbTable
   	   + " SET "
   	   + "LCT_EVENTTYPE"
   	   + "= RTRIM(SUBSTR(?,1,18))"
   	   + " WHERE "
   	   + "LCT_ID"
   	   + "= ?";
   	   
      try {
         preparedUpdate.put(
            getStatementKey(datsource),
            datsource.prepareStatement(localStep));
         }

      // error handling
      // --------------
      catch (Exception e) {
         throw new DBE_Exception(e, "unable to prepare statement: " + localStep);
      	}
   	}

   public void refresh(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep = "\nrefresh load configuration trace database entity";
   	PreparedStatement ps = null;
   	ResultSet rs = null;
      Object key = getStatementKey(datsource);
   
      try {

         // check for not null primary key
         // ------------------------------
         checkDbKeyForNull();
                  
         // prepare statement
         // -----------------
         if (preparedRefresh.get(key) == null) {
            prepareRefresh(datsource);
      	   }

         // execute statement
         // -----------------
         ps = (PreparedStatement)preparedRefresh.get(key);
         localStep += DBTool.sqlParameter(ps, 1, (Long)dbKey);
         rs = ps.executeQuery();
         // Exactly one row must match: no row throws before eventType changes.
         if (rs.next()) {
            eventType = DBTool.getString(rs, "LCT_EVENTTYPE");
      	   }
         else {
            // we have no record
            localStep += "\nthere is no load configuration trace with primary key: " + dbKey;
            throw new DBE_Exception(null, localStep);
      	   }
   
         // catch double primary key
         // ------------------------
         if (rs.next()) {
            // A second row means LCT_ID matched twice; eventType already holds the first row's
            // value.
            localStep += "\nnon unique load configuration trace primary key: " + dbKey;
            throw new DBE_Exception(null, localStep);
            }
   
         // close
         // -----
            rs.close();
         }

      // error handling
      // --------------
      catch (Exception e) {
         // Closes the result set on failure and swallows any close error, so the original
         // exception reaches the caller.
         try {
            if (rs != null) {
               rs.close();
            }
         	}
         catch (Exception ee) {
         }

         if (e instanceof DBE_Exception) {
            throw (DBE_Exception)e;
         	}
         throw new DBE_Exception(e, localStep);
      	}
   	}

   public void setEventType(String eventtype) {
      eventType = eventtype;
   	}

   public void setLcId(Long key) {
      lcId = key;
   	}

   /**
    * Lists the three columns that insert writes, between marker lines.
    */
   public String toString() {
      return
      "*** DBE_LoadConfigurationTrace ---"
      + "\n"
      + "LCT_ID" + " = " + dbKey + "\n"
      + "LCT_LC_ID" + " = " + lcId + "\n"
      + "LCT_EVENTTYPE" + " = " + eventType + "\n"
      + "--- DBE_LoadConfigurationTrace ***"
      + "\n";
    }

   public void update(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
      String localStep = "\nupdate load configuration trace database entity ...";
   	PreparedStatement ps = null;
   	int sqlRet = 0;
      Object key = getStatementKey(datsource);
   
      try {

         // check for not null primary key
         // ------------------------------   
         checkDbKeyForNull();
      
         // prepare statement
         // -----------------
         if (preparedUpdate.get(key) == null) {
            prepareUpdate(datsource);
      	   }
      
         // update load configuration trace entity
         // --------------------------------------
         ps = (PreparedStatement)preparedUpdate.get(key);
         localStep += DBTool.sqlParameter(ps, 1, eventType);
         localStep += DBTool.sqlParameter(ps, 2, (Long)dbKey);
         // The row count must be exactly 1: 0 means no row with that LCT_ID, and 2 or more means
         // the key matched several rows.
         sqlRet = ps.executeUpdate();
         if (sqlRet <= 0) {
            localStep += "\nupdate load configuration trace [" + "LCT_ID" + " = " + dbKey + "] does not process any row";
            throw new DBE_Exception(null, localStep);
      	   }
         if (sqlRet > 1) {
            localStep += "\nupdate load configuration trace [" + "LCT_ID" + " = " + dbKey + "] does process more than one row";
            throw new DBE_Exception(null, localStep);
         	}
      
         }

      // error handling
      // --------------
      catch (Exception e) {
         if (e instanceof DBE_Exception) {
            throw (DBE_Exception)e;
         	}
         throw new DBE_Exception(e, localStep);
      	}
   	}

   /**
    * Combines the configuration key with the connection's hashCode, e.g. "K,4711", to pick this
    * pair's statements from the static caches.
    */
   protected Object getStatementKey(Connection datsource) {
      return(
         new StringBuffer()
         .append(dbeConfiguration.getDBEConfigKey())
         .append(",")
         .append(datsource.hashCode())
         .toString());
   	}

   }
