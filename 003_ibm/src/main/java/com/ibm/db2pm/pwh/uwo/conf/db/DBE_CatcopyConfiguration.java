package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * database entity of a CATCOPY step configuration
 *
 */
public class DBE_CatcopyConfiguration extends DBEntity implements DBC_CatcopyConfiguration {
   private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM" + "\n" +
      "5724-F89" + "\n" +
      "5724-F90" + "\n" +
      "5655-J49" + "\n" +
      "5655-J50" + "\n" +
      "5697-H82" + "\n\n" +
      "(C) Copyright IBM Corp. 1985, 2006." + "\n";


   /**
    * These tables are shared by all instances of this class. Each one maps a key from
    * getStatementKey to a prepared statement that is created on first use and then kept; nothing
    * in this class closes it.
    */
   protected static Hashtable preparedUpdate = new Hashtable(20);     ///< the prepared statements to update in the database
   protected static Hashtable preparedInsert = new Hashtable(20);     ///< the prepared statements to insert in the database
   protected static Hashtable preparedRefresh = new Hashtable(20);    ///< the prepared statements to refresh in the database

   /**
    * This is written to CAT_S_ID. When the entity belongs to a DBE_CatcopyStepConf, setDbKey there
    * keeps it equal to the step's key.
    */
   protected Long stepId;

   protected String description;

   protected String category;

   protected String dbinstance;

   protected String dbname;

   protected Short  dbpartitionnum;

   /**
    * creator, creation and modification are filled only by refresh or by the setters. insert and
    * update do not write them.
    */
   protected String creator;

   protected String creation;

   protected String modification;

   /**
    * the name of the database partition
    */
   protected String dbpartition;



   /**
    * create a new catcopy configuration database entity
    *
    */
   public DBE_CatcopyConfiguration() {

      super();
   }



   /**
    * create a new catcopy configuration database entity
    *
    * @param dbeConfiguration : the configuration of the database entity
    *
    */
   public DBE_CatcopyConfiguration(DBEntityConfiguration dbeConfiguration) {

      super(dbeConfiguration);
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#checkDbKeyForNull()
    */
   protected void checkDbKeyForNull() throws DBE_Exception {

      // Both CAT_ID and the step id must be set, even for refresh, which binds only CAT_ID. The
      // message lists both values so the missing one is visible.
      if ( (dbKey == null) || (stepId == null) ) {
         String info =
         new StringBuffer().append(
         "one of database key attributes has no value ...").append(
         "\ndbkey : ").append(dbKey).append(
         "\nstepId : ").append(stepId).append(
         "\n")
         .toString();

         throw new DBE_Exception(null, info);
      }
   }



   /**
    * does nothing for this database entity
    *
    * @param  connection : the DB connection to access the PM database
    *
    * @throws DBE_Exception : if any problem occure
    *
    */
   public void delete(Connection connection) throws DBE_Exception {

      //do nothing here
   }



   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#deriveTableName()
    */
   protected void deriveTableName() {

      // Server usage always maps to CATCONF. Otherwise the access mode decides: read-write gives
      // PMRW_CATCONF, and any other access gives PMRO_CATCONF. Every prepared SQL text embeds this
      // name.
      if(dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {

         dbTable = "CATCONF";

      } else {

         if(dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {

            dbTable = "PMRW_CATCONF";

         } else {

            dbTable = "PMRO_CATCONF";
         }
      }
   }




   /**
    * get the category name
    *
    * @return String : the category name
    *
    */
   public String getCategory() {

      return category;
   }



   /**
    * get the creation timestamp
    *
    * @return String : the creation timestamp
    *
    */
   public String getCreation() {

      return creation;
   }



   /**
    * get the creator uid
    *
    * @return String : the creator uid
    *
    */
   public String getCreator() {

      return creator;
   }



   /**
    * get the name of the database instance
    *
    * @return String : the name of the database instance
    *
    */
   public String getDbinstance() {

      return dbinstance;
   }



   /**
    * get the name of the database
    *
    * @return String : the name of the database
    *
    */
   public String getDbname() {

      return dbname;
   }



   /**
    * get the database partition number
    *
    * @return Short : the database partition number
    *
    */
   public Short getDbpartitionnum() {

      return dbpartitionnum;
   }



   /**
    * get the catcopy configuration description
    *
    * @return String : the catcopy configuration description
    *
    */
   public String getDescription() {

      return description;
   }



   /**
    * get the modification timestamp
    *
    * @return String : the modification timestamp
    *
    */
   public String getModification() {

      return modification;
   }



   /**
    * get the step id of this catcopy configuration
    *
    * @return Long : the step id of this catcopy configuration
    *
    */
   public Long getStepId() {

      return stepId;
   }



   /**
    * insert this catcopy configuration into the database table
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    */
   public void insert(Connection connection) throws DBE_Exception {

      String info = "\ninsert CATCOPY configuration database entity";
      PreparedStatement statement;

      Object key = null;

      Object statementKey = getStatementKey(connection);

      try {
         // This runs before preparing, so an entity without keys never causes a statement to be
         // prepared or cached.
         checkDbKeyForNull();

         if(preparedInsert.get(statementKey) == null) {

            prepareInsert(connection);
         }

         statement = (PreparedStatement)preparedInsert.get(statementKey);

         // Each bind also appends the text returned by DBTool.sqlParameter to info, so a failure
         // reports every value bound up to that point. The key must be a Long; any other type
         // fails the cast, and the resulting exception is wrapped into a DBE_Exception below.
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 1, (Long)dbKey)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 2, stepId)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 3, description)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 4, category)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 5, dbinstance)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 6, dbname)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 7, dbpartitionnum)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 8, dbpartition)).toString();
         statement.executeUpdate();

      } catch(Exception exc) {

         // A DBE_Exception already carries its own message and is passed on unwrapped. Any other
         // exception is wrapped together with the collected parameter text.
         if(exc instanceof DBE_Exception) {

            throw (DBE_Exception)exc;
         }

         throw new DBE_Exception(exc, info);
      }
   }

   /**
    * prepare the sql statement to insert a catcopy configuration
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    */
   protected void prepareInsert(Connection connection) throws DBE_Exception {

      // The column list and the VALUES placeholders are positional. insert binds parameters 1 to 8
      // in exactly this order: id, step id, description, category, instance, name, partition
      // number, partition name. Text values are cut to their column width and trailing blanks are
      // removed. For example, a ten-character database name ABCDEFGHIJ is stored as ABCDEFGH, and
      // a description padded with blanks loses the blanks. Creator and timestamps are not written
      // by this statement.
      String general = new StringBuffer().append(
      "INSERT INTO DB2PM.").append(dbTable).append(
      " (").append(
      "CAT_ID").append(
      " ,").append(
      "CAT_S_ID").append(
      " ,").append(
      "CAT_DESCRIPTION").append(
      " ,").append(
      "CAT_CATEGORY").append(
      " ,").append(
      "CAT_DBINSTANCE").append(
      " ,").append(
      "CAT_DBNAME").append(
      " ,").append(
      "CAT_DBPARTITIONNUM").append(
      " ,").append(
      "CAT_DBPARTITION").append(
      ") VALUES (").append(
      " ?").append(
      ",?").append(
      ",RTRIM(SUBSTR(?,1,").append(80L).append("))").append(
      ",RTRIM(SUBSTR(?,1,").append(20L).append("))").append(
      ",RTRIM(SUBSTR(?,1,").append(20L).append("))").append(
      ",RTRIM(SUBSTR(?,1,").append(8L).append("))").append(
      ",?").append(
      ",RTRIM(SUBSTR(?,1,").append(100L).append("))").append(
      ")").toString();

      try {

         preparedInsert.put(getStatementKey(connection), connection.prepareStatement(general));

      } catch(Exception exc) {

         throw new DBE_Exception(exc, new StringBuffer().append("unable to prepare statement: ").append(general).toString());
      }
   }



   /**
    * prepare the sql statement to load a catcopy configuration
    *
    * @param connection : the database connection (to the PM server)
    * @throws DBE_Exception : in case there was an exception
    *
    */
   protected void prepareRefresh(Connection connection) throws DBE_Exception {

      // Only CAT_ID is bound. The column list includes the creator and timestamp columns, which
      // insert and update never write, so this is where the class reads them from the row.
      String general = new StringBuffer().append(
      "SELECT ").append(
      "CAT_DESCRIPTION").append(",").append(
      "CAT_CATEGORY").append(",").append(
      "CAT_DBINSTANCE").append(",").append(
      "CAT_DBNAME").append(",").append(
      "CAT_DBPARTITIONNUM").append(",").append(
      "CAT_S_ID").append(",").append(
      "CAT_CREATOR").append(",").append(
      "CAT_CREATIONTS").append(",").append(
      "CAT_MODIFICATIONTS").append(",").append(
      "CAT_DBPARTITION").append(
      " FROM DB2PM.").append(dbTable).append(
      " WHERE ").append(
      "CAT_ID").append(" = ?").toString();

      try {

         preparedRefresh.put(getStatementKey(connection), connection.prepareStatement(general));

      } catch(Exception exc) {

         throw new DBE_Exception(exc, new StringBuffer().append("unable to prepare statement: ").append(general).toString());
      }
   }



   /**
    * prepare the sql statement to update a catcopy configuration
    *
    * @param connection : the database connection (to the PM server)
    * @throws DBE_Exception : in case there was an exception
    *
    */
   protected void prepareUpdate(Connection connection) throws DBE_Exception {

      // The SET order differs from the INSERT order: description, instance, name, category,
      // partition number, partition name, then the key in the WHERE clause. update binds
      // parameters 1 to 7 in this sequence, so reordering either side stores values in the wrong
      // columns. The widths match the insert: 80, 20, 8, 20 and 100 characters.
      String general = new StringBuffer().append(
      "UPDATE DB2PM.").append(dbTable).append(
      " SET ").append(
         "CAT_DESCRIPTION").append(
         "= RTRIM(SUBSTR(?,1,").append(80L).append("))").append(
      ",").append(
         "CAT_DBINSTANCE").append(
         "= RTRIM(SUBSTR(?,1,").append(20L).append("))").append(
      ",").append(
         "CAT_DBNAME").append(
         "= RTRIM(SUBSTR(?,1,").append(8L).append("))").append(
      ",").append(
         "CAT_CATEGORY").append(
         "= RTRIM(SUBSTR(?,1,").append(20L).append("))").append(
      ",").append(
         "CAT_DBPARTITIONNUM").append(
         "= ?").append(
      ",").append(
         "CAT_DBPARTITION").append(
         "= RTRIM(SUBSTR(?,1,").append(100L).append("))").append(
      " WHERE ").append(
      "CAT_ID").append("= ?").toString();

      try {

         preparedUpdate.put(getStatementKey(connection), connection.prepareStatement(general));

      } catch(Exception exc) {

         throw new DBE_Exception(exc, new StringBuffer().append("unable to prepare statement: ").append(general).toString());
      }
   }

   /**
    * reload this catcopy configuration from the database by its primary key
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    */
   public void refresh(Connection connection) throws DBE_Exception {

      String info = "\nrefresh CATCOPY configuration database entity";
      PreparedStatement statement;
      ResultSet result = null;

      Object key = null;

      Object statementKey = getStatementKey(connection);

      try {
         checkDbKeyForNull();

         if(preparedRefresh.get(statementKey) == null) {

            prepareRefresh(connection);
         }

         statement = (PreparedStatement)preparedRefresh.get(statementKey);

         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 1, (Long)dbKey)).toString();
         result = statement.executeQuery();

         // Exactly one row is expected. No row raises an exception naming the key, and a second
         // row raises one for a non-unique key. With two rows, the fields already hold the first
         // row's values when the exception is raised.
         if(result.next()) {

            stepId = DBTool.getLong(result, "CAT_S_ID");
            description = DBTool.getString(result, "CAT_DESCRIPTION");
            dbinstance = DBTool.getString(result, "CAT_DBINSTANCE");
            dbname = DBTool.getString(result, "CAT_DBNAME");
            category = DBTool.getString(result, "CAT_CATEGORY");
            dbpartitionnum = DBTool.getShort(result, "CAT_DBPARTITIONNUM");
            creator = DBTool.getString(result, "CAT_CREATOR");
            creation = DBTool.getString(result, "CAT_CREATIONTS");
            modification = DBTool.getString(result, "CAT_MODIFICATIONTS");
            dbpartition = DBTool.getString(result, "CAT_DBPARTITION");

         } else {

            info = new StringBuffer().append(info).append(
            "\nthere is no report configuration with primary key: ").append(
            dbKey).toString();
            throw new DBE_Exception(null, info);
         }

         if(result.next()) {

            info = new StringBuffer().append(info).append(
            "\nnon unique load configuration primary key: ").append(
            dbKey).toString();
            throw new DBE_Exception(null, info);
         }
         // Only the result set is closed; the statement stays in the shared table for reuse.
         result.close();

      } catch(Exception exc) {

         // Close failures are ignored so that the original exception is the one that reaches the
         // caller.
         try{  if (result != null) result.close();
         } catch (Exception e) {}

         if(exc instanceof DBE_Exception) {

            throw (DBE_Exception)exc;
         }

         throw new DBE_Exception(exc, info);
      }
   }



   /**
    * set the category name
    *
    * @param category : the category name
    *
    */
   public void setCategory(String category) {

      this.category = category;
   }



   /**
    * set the creation timestamp
    *
    * @param creation : the creation timestamp
    *
    */
   public void setCreation(String creation) {

      this.creation = creation;
   }



   /**
    * set the creator uid
    *
    * @param creator : the creator uid
    *
    */
   public void setCreator(String creator) {

      this.creator = creator;
   }



   /**
    * set the name of the database instance
    *
    * @param dbinstance : the name of the database instance
    *
    */
   public void setDbinstance(String dbinstance) {

      this.dbinstance = dbinstance;
   }



   /**
    * set the name of the database
    *
    * @param dbname : the name of the database
    *
    */
   public void setDbname(String dbname) {

      this.dbname = dbname;
   }



   /**
    * set the database partition number
    *
    * @param dbpartitionnum : the database partition number
    *
    */
   public void setDbpartitionnum(Short dbpartitionnum) {

      this.dbpartitionnum = dbpartitionnum;
   }



   /**
    * set the catcopy configuration description
    *
    * @param description : the catcopy configuration description
    *
    */
   public void setDescription(String description) {

      this.description = description;
   }



   /**
    * set the modification timestamp
    *
    * @param modification : the modification timestamp
    *
    */
   public void setModification(String modification) {

      this.modification = modification;
   }



   /**
    * set the step id of this catcopy configuration
    *
    * @param stepId : the step id of this catcopy configuration
    *
    */
   public void setStepId(Long stepId) {

      this.stepId = stepId;
   }



   /**
    * get the string representation of this catcopy configuration database entity
    *
    * @return String : the string representation
    *
    */
   public String toString() {

      return
         new StringBuffer().append(
            "CAT_ID").append(" = ").append(dbKey).append("\n").append(
            "CAT_S_ID").append(" = ").append(stepId).append("\n").append(
            "CAT_DESCRIPTION").append(" = ").append(description).append("\n").append(
            "CAT_CATEGORY").append(" = ").append(category).append("\n").append(
            "CAT_DBINSTANCE").append(" = ").append(dbinstance).append("\n").append(
            "CAT_DBNAME").append(" = ").append(dbname).append("\n").append(
            "CAT_DBPARTITIONNUM").append(" = ").append(dbpartitionnum).append("\n").append(
            "CAT_DBPARTITION").append(" = ").append(dbpartition).append("\n").toString();
   }



   /**
    * update this catcopy configuration in the database table;
    * exactly one row must be affected
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    *
    */
   public void update(Connection connection) throws DBE_Exception {

      String info = "\nupdate CATCOPY configuration database entity ...";
      PreparedStatement statement;

      int updated = 0;

      Object key = null;

      Object statementKey = getStatementKey(connection);

      try {

         checkDbKeyForNull();

         if(preparedUpdate.get(statementKey) == null) {

            prepareUpdate(connection);
         }

         statement = (PreparedStatement)preparedUpdate.get(statementKey);

         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 1, description)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 2, dbinstance)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 3, dbname)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 4, category)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 5, dbpartitionnum)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 6, dbpartition)).toString();
         info = new StringBuffer().append(info).append(
         DBTool.sqlParameter(statement, 7, (Long)dbKey)).toString();
         updated = statement.executeUpdate();

         // executeUpdate must report exactly one row. Zero means no row has this CAT_ID, and more
         // than one means the key is not unique. Both cases raise an exception carrying the bound
         // values. When more than one row is reported, those rows have already been changed; this
         // method does not roll back.
         if(updated <= 0) {

            info = new StringBuffer().append(info).append(
            "\nupdate CATCOPY configuration [CAT_ID = ").append(
            dbKey).append(
            "] does not process any row").toString();
            throw new DBE_Exception(null, info);
         }

         if(updated > 1) {

            info = new StringBuffer().append(info).append(
            "\nupdate CATCOPY configuration [CAT_ID = ").append(
            dbKey).append(
            "] does process more than one row").toString();
            throw new DBE_Exception(null, info);
         }

      } catch(Exception exc) {

         if(exc instanceof DBE_Exception) {

            throw (DBE_Exception)exc;
         }

         throw new DBE_Exception(exc, info);
      }
   }



   /**
    * get the key for the prepared statement
    *
    * @param connection : the database connection
    * @return Object    : the key of the prepared statements
    *
    */
   protected Object getStatementKey(Connection connection) {

      // Statements are cached per pair of entity configuration and connection, as "<configuration
      // key>,<connection id>". The configuration decides the table name, so entities with
      // different configurations on one connection get separate statements. A statement is looked
      // up only under the id of the connection it was prepared on.
      return new StringBuffer().append(dbeConfiguration.getDBEConfigKey()).append(",").append(
      ObjectMapper.getId(connection).toString()).toString();
   }





   /**
    *
    * @return String  : the name of the database partition
    *
    */
   public String getDbpartition() {

      return dbpartition;
   }



   /**
    *
    * @param dbpartition : the name of the database partition
    *
    */
   public void setDbpartition(String dbpartition) {

      this.dbpartition = dbpartition;
   }


}
