/*
 * Maps one row of a load-configuration table to an entity keyed by dbKey (column LC_ID), with a
 * step id, a description, a category and three audit values. insert, update and refresh each first
 * require both key attributes. Each then takes its prepared statement from a static cache shared
 * by all instances, preparing it on first use. It binds values in the column order of that
 * statement's SQL and runs it. The table name chosen by deriveTableName is fixed into each
 * statement when it is prepared.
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

public class DBE_LoadConfiguration 
         extends DBEntity
      implements DBC_LoadConfiguration {

   // Constants
   // ---------
   
   private static final String COPYRIGHT =
   "(C) Copyright Sample Corp. 1985, 2002.\n";
   
   // Static variables
   // ----------------

   // prepared statements, keyed by configuration and connection
   protected static Hashtable preparedUpdate = new Hashtable(20);
   /**
    * These caches and preparedUpdate are static, so a statement prepared by one instance is reused
    * by every instance whose getStatementKey text matches.
    */
   protected static Hashtable preparedInsert = new Hashtable(20);
   protected static Hashtable preparedRefresh = new Hashtable(20);
   /**
    * Stored as LC_S_ID; checkDbKeyForNull treats it as a second key attribute beside dbKey.
    */
   protected Long stepId;
   protected String description;
   protected String category;
   /**
    * creator and the two timestamp strings are filled only by refresh or their setters; insert and
    * update never send them to the table.
    */
   protected String creator;
   protected String creation;
   protected String modification;

   // Constructors
   // ------------                                           

   public DBE_LoadConfiguration() {
      super();
   	}
   	
   /**
    * The configuration reaches dbeConfiguration, which deriveTableName and getStatementKey read,
    * so it decides both the table and the cache key.
    */
   public DBE_LoadConfiguration(DBEntityConfiguration config) {
      super(config);      
   	}

   // Business Methods
   // ----------------

   protected void checkDbKeyForNull()
   throws DBE_Exception {

      // check DBEntity primary key for null values
      // ------------------------------------------
      if ((dbKey == null) || (stepId == null)) {
         // Both attributes must be set, even for refresh and update, whose SQL uses only dbKey;
         // the message shows both values so the missing one is visible.
         throw new DBE_Exception(
            null, 
         	   "one of database key attributes has no value ..."
         	   + "\ndbkey : " + dbKey
         	   + "\n" + "stepId : " + stepId
         	   + "\n");
         }
      }

   public void delete(Connection datsource)
   throws DBE_Exception {
   }

   /**
    * Server usage wins over access mode: USAGE_SERVER gives LOADCONF whatever the access;
    * otherwise read-write gives PMRW_LOADCONF and any other access PMRO_LOADCONF.
    */
   protected void deriveTableName() {

      // decide for the correct table
      // ----------------------------
      if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
         dbTable = "LOADCONF";
      	}
      else if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
         dbTable = "PMRW_LOADCONF";
      	}
      else {
         dbTable = "PMRO_LOADCONF";
      	}
   	}

   public String getCategory() {
      return category;
   	}

   public String getCreation() {
      return creation;
   	}

   public String getCreator() {
      return creator;
   	}

   public String getDescription() {
      return description;
   	}

   public String getModification() {
      return modification;
   	}

   public Long getStepId() {
      return stepId;
   	}

   public void insert(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep = "\ninsert load configuration database entity";
   	PreparedStatement ps = null;
      Object key = getStatementKey(datsource);
   
      try {

         // check for not null primary key
         // ------------------------------   
         checkDbKeyForNull();
      
         // prepare statement
         // -----------------
         if (preparedInsert.get(key) == null) {
            // Stores the statement under the same key computed above, so the get that follows
            // finds it.
            prepareInsert(datsource);
      	   }
      
         // insert load configuration entity
         // --------------------------------
         ps = (PreparedStatement)preparedInsert.get(key);
         // Positions follow the column list in prepareInsert (LC_ID, LC_S_ID, LC_DESCRIPTION,
         // LC_CATEGORY); each returned text is appended to localStep for the error message. A
         // dbKey that is not a Long makes the cast throw, and the catch below wraps that.
         localStep += DBTool.sqlParameter(ps, 1, (Long)dbKey);
         localStep += DBTool.sqlParameter(ps, 2, stepId);
         localStep += DBTool.sqlParameter(ps, 3, description);
         localStep += DBTool.sqlParameter(ps, 4, category);
         ps.executeUpdate();
      
         }

      // error handling
      // --------------
      catch (Exception e) {
         // DBE_Exceptions from the key check or from preparing pass through unchanged; any other
         // exception, such as an SQLException, is wrapped with localStep.
         if (e instanceof DBE_Exception) {
            throw (DBE_Exception)e;
         	}
         throw new DBE_Exception(e, localStep);
      	}
   	}

   /**
    * dbTable must already be set here. A 100-character description keeps characters 1 to 80 with
    * trailing blanks removed; a category keeps at most 20 characters.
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
   	   + "LC_ID"
   	   + " ,"
   	   + "LC_S_ID"
   	   + " ,"
   	   + "LC_DESCRIPTION"
   	   + " ,"
   	   + "LC_CATEGORY"
   	   + ") VALUES ("
   	   // primary key
   	   + " ?"
   	   + ","
   	   // data
   	   + "?"
   	   + ",RTRIM(SUBSTR(?,1,80))"
   	   + ",RTRIM(SUBSTR(?,1,20))"
   	   + ")";
   	   
      try {
         // put replaces any statement already under this key; a prepareStatement failure becomes a
         // DBE_Exception carrying the whole SQL text.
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
    * LC_S_ID is not selected, so refresh leaves stepId as it was.
    */
   protected void prepareRefresh(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep =
   	   // display columns
   	   "SELECT "
   	   + "LC_DESCRIPTION"
   	   + "," + "LC_CATEGORY"
   	   + "," + "LC_CREATOR"
   	   + "," + "LC_CREATIONTS"
   	   + "," + "LC_MODIFICATIONTS"
   	   + " FROM DB2PM."
   	   + dbTable
   	   + " WHERE "
   	   + "LC_ID" + " = ?";
   	   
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
    * Placeholders are description, category, then LC_ID, and update binds them in that order;
    * truncation matches insert.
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
   	   + "LC_DESCRIPTION"
   	   + "= RTRIM(SUBSTR(?,1,80))"
   	   + "," + "LC_CATEGORY"
   	   + "= RTRIM(SUBSTR(?,1,20))"
   	   + " WHERE "
   	   + "LC_ID"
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
   	String localStep = "\nrefresh load configuration database entity";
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
         // The first row fills the five fields; with no row the fields stay unchanged and a
         // DBE_Exception naming the key is thrown.
         if (rs.next()) {
            description = DBTool.getString(rs, "LC_DESCRIPTION");
            category = DBTool.getString(rs, "LC_CATEGORY");
            creator = DBTool.getString(rs, "LC_CREATOR");
            creation = DBTool.getString(rs, "LC_CREATIONTS");
            modification = DBTool.getString(rs, "LC_MODIFICATIONTS");
      	   }
         else {
            // we have no record
            localStep += "\nthere is no load configuration with primary key: " + dbKey;
            throw new DBE_Exception(null, localStep);
      	   }
   
         // catch double primary key
         // ------------------------
         if (rs.next()) {
            // The fields already hold the first row's values when this second-row error is thrown.
            localStep += "\nnon unique load configuration primary key: " + dbKey;
            throw new DBE_Exception(null, localStep);
            }
   
         // close
         // -----
            rs.close();
         }

      // error handling
      // --------------
      catch (Exception e) {
         // Closes the result set on any failure and ignores a close error, so the caller sees the
         // original exception; the cached statement stays open for reuse.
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

   public void setCategory(String cat) {
      category = cat;
   	}

   public void setCreation(String creat) {
      creation = creat;
   	}

   public void setCreator(String creat) {
      creator = creat;
   	}

   public void setDescription(String desc) {
      description = desc;
   	}

   public void setModification(String modi) {
      modification = modi;
   	}

   public void setStepId(Long key) {
      stepId = key;
   	}

   /**
    * Shows the four columns that insert writes; the values filled only by refresh are left out.
    */
   public String toString() {
      return
        "LC_ID" + " = " + dbKey + "\n"
      + "LC_S_ID" + " = " + stepId + "\n"
      + "LC_DESCRIPTION" + " = " + description + "\n"
      + "LC_CATEGORY" + " = " + category + "\n";
    }

   public void update(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
      String localStep = "\nupdate load configuration database entity ...";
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
      
         // update load configuration entity
         // --------------------------------
         ps = (PreparedStatement)preparedUpdate.get(key);
         localStep += DBTool.sqlParameter(ps, 1, description);
         localStep += DBTool.sqlParameter(ps, 2, category);
         localStep += DBTool.sqlParameter(ps, 3, (Long)dbKey);
         // sqlRet is the changed row count: 0 means no row has LC_ID equal to dbKey, and more than
         // 1 means several rows matched; both end in a DBE_Exception.
         sqlRet = ps.executeUpdate();
         if (sqlRet <= 0) {
            localStep += "\nupdate load configuration [" + "LC_ID" + " = " + dbKey + "] does not process any row";
            throw new DBE_Exception(null, localStep);
      	   }
         if (sqlRet > 1) {
            localStep += "\nupdate load configuration [" + "LC_ID" + " = " + dbKey + "] does process more than one row";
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
    * Joins the configuration key and the connection's hashCode, e.g. key K and hashCode 4711 give
    * "K,4711", so each configuration and connection pair gets its own cached statements.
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
