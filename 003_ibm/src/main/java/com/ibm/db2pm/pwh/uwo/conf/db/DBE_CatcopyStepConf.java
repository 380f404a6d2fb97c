package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * database entity of a CATCOPY step together with its catcopy configuration
 *
 */
public class DBE_CatcopyStepConf extends DBE_Step implements DBC_Step, DBC_CatcopyConfiguration {

   /**
    * Step columns are handled by the superclass, and all CATCOPY-specific values are delegated to
    * this entity. Both constructors create it.
    */
   protected DBE_CatcopyConfiguration catcopyConfiguration = null;

   /**
    * create a new catcopy step database entity
    *
    */
   public DBE_CatcopyStepConf() {

      super();

      catcopyConfiguration = new DBE_CatcopyConfiguration();
   }



   /**
    * create a new catcopy step database entity
    *
    * @param dbeConfiguration : the configuration of the database entity
    *
    */
   public DBE_CatcopyStepConf(DBEntityConfiguration dbeConfiguration) {

      // The entity configuration passed in goes only to the configuration entity; the step part is
      // built with the no-argument constructor.
      super();

      catcopyConfiguration = new DBE_CatcopyConfiguration(dbeConfiguration);
   }



   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.conf.db.DBE_Step#delete(java.sql.Connection)
    */
   public void delete(Connection connection) throws DBE_Exception {

      super.delete(connection);
   }



   /**
    * get the category name
    *
    * @return String : the category name
    *
    */
   public String getCategory() {

      return catcopyConfiguration.getCategory();
   }



   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.conf.db.DBC_Step#getConfigurationDBE()
    */
   public DBEntity getConfigurationDBE() {

      return catcopyConfiguration;
   }



   /**
    * get the id of the catcopy configuration referenced in this step
    *
    * @return Long : the id of the catcopy configuration referenced in this step
    *
    */
   public Long getConfigurationId() {

      return (Long)catcopyConfiguration.getDbKey();
   }



   /**
    * get the name of the database instance
    *
    * @return String : the name of the database instance
    *
    */
   public String getDbinstance() {

      return catcopyConfiguration.getDbinstance();
   }



   /**
    * get the name of the database
    *
    * @return String : the name of the database
    *
    */
   public String getDbname() {

      return catcopyConfiguration.getDbname();
   }



   /**
    * get the database partition number
    *
    * @return Short : the database partition number
    *
    */
   public Short getDbpartitionnum() {

      return catcopyConfiguration.getDbpartitionnum();
   }



   /**
    * get the step id of this catcopy configuration
    *
    * @return Long : the step id of this catcopy configuration
    *
    */
   public Long getStepId() {

      return catcopyConfiguration.getStepId();
   }



   /**
    * insert the step and its catcopy configuration, then reload both
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    *
    */
   public void insert(Connection connection) throws DBE_Exception {

      String info = "\ninsert CATCOPY step database entity";

      try {
         // This is the inherited key check. The configuration checks its own keys inside its
         // insert, update and refresh.
         checkDbKeyForNull();

         // The step row is written before the configuration row, which stores the step id in
         // CAT_S_ID. If the configuration insert fails, the step row has already been written;
         // this method does not roll back. The final refresh reloads both, which fills the
         // configuration's creator and timestamps that its insert does not write.
         super.insert(connection);
         catcopyConfiguration.insert(connection);

         refresh(connection);

      } catch(Exception exc) {

         if(exc instanceof DBE_Exception) {

            throw (DBE_Exception)exc;
         }

         throw new DBE_Exception(exc, info);
      }
   }



   /**
    * refresh this database entity according the
    * primary key information
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    *
    */
   public void refresh(Connection connection) throws DBE_Exception {

      String info = "\nrefresh CATCOPY step database entity";

      try {
         checkDbKeyForNull();

         // The step is reloaded first, then the configuration by its CAT_ID. The configuration
         // raises an exception unless exactly one row matches.
         super.refresh(connection);
         catcopyConfiguration.refresh(connection);

      } catch(Exception exc) {

         if(exc instanceof DBE_Exception) {

            throw (DBE_Exception)exc;
         }

         throw new DBE_Exception(exc, info);
      }
   }



   /**
    * set the catcopy description
    *
    * @param description : the catcopy description
    *
    */
   public void setCatcopyDescription(String description) {

      catcopyConfiguration.setDescription(description);
   }



   /**
    * set the category name
    *
    * @param category : the category name
    *
    */
   public void setCategory(String category) {

      catcopyConfiguration.setCategory(category);
   }



   /**
    * set the id of the catcopy configuration referenced in this step
    *
    * @param configurationId : the id of the catcopy configuration referenced in this step
    *
    */
   public void setConfigurationId(Long configurationId) {

      catcopyConfiguration.setDbKey(configurationId);
   }



   /**
    * set the name of the database instance
    *
    * @param dbinstance : the name of the database instance
    *
    */
   public void setDbinstance(String dbinstance) {

      catcopyConfiguration.setDbinstance(dbinstance);
   }



   /**
    * set the primary key of this entity; the step id of the
    * catcopy configuration is kept identical to it
    *
    * @param dbKey : the new primary key of the table
    *
    */
   public void setDbKey(Object dbKey) {

      // The configuration's step id follows the step key, so setting the key here keeps CAT_S_ID
      // equal to S_ID. The cast requires a Long key, and null is passed on as null. The
      // configuration's own key, CAT_ID, is set separately through setConfigurationId.
      super.setDbKey(dbKey);

      catcopyConfiguration.setStepId((Long)dbKey);
   }



   /**
    * set the name of the database
    *
    * @param dbname : the name of the database
    *
    */
   public void setDbname(String dbname) {

      catcopyConfiguration.setDbname(dbname);
   }



   /**
    * set the database partition number
    *
    * @param dbpartitionnum : the database partition number
    *
    */
   public void setDbpartitionnum(Short dbpartitionnum) {

      catcopyConfiguration.setDbpartitionnum(dbpartitionnum);
   }



   /**
    * set the step id of this catcopy configuration
    *
    * @param stepId : the step id of this catcopy configuration
    *
    */
   public void setStepId(Long stepId) {

      catcopyConfiguration.setStepId(stepId);
   }



   /**
    * get the string representation of this database entity
    *
    * @return String : the string representation
    *
    */
   public String toString() {

      return
         new StringBuffer().append(
         "*** DBE_CatcopyStepConf ---\n").append(
         super.toString()).append(
         catcopyConfiguration.toString()).append(
         "--- DBE_CatcopyStepConf ***\n").toString();
   }



   /**
    * update the step and its catcopy configuration, then reload both
    *
    * @param connection : the database connection
    * @throws DBE_Exception
    *
    */
   public void update(Connection connection) throws DBE_Exception {

      String info = "\nupdate CATCOPY step database entity";

      try {
         checkDbKeyForNull();

         // The step is updated first. The configuration update then raises an exception unless
         // exactly one row changes; by that point the step row is already updated. The final
         // refresh reloads both.
         super.update(connection);
         catcopyConfiguration.update(connection);

         refresh(connection);

      } catch(Exception exc) {

         if(exc instanceof DBE_Exception) {

            throw (DBE_Exception)exc;
         }

         throw new DBE_Exception(exc, info);
      }
   }


   /**
    * get the name of the database partition
    *
    * @return String : the name of the database partition
    *
    */
   public String getDbPartition() {

      return catcopyConfiguration.getDbpartition();
   }



   /**
    * set the name of the database partition
    *
    * @param dbPartition : the name of the database partition
    *
    */
   public void setDbPartition(String dbPartition) {

      catcopyConfiguration.setDbpartition(dbPartition);
   }


   /**
    * fetch all database entities from the query result and add
    * them to the vector returned by the parent
    *
    * @param allQueryResult : the result of the query
    * @param allVector : the vector passed to the parent
    * @return Vector : the parent's vector with all catcopy steps added
    * @throws DBE_Exception
    * @see com.ibm.db2pm.pwh.conf.db.DBE_Step#fetchAll(java.sql.ResultSet, java.util.Vector)
    */
   public Vector fetchAll(ResultSet allQueryResult, Vector allVector) throws DBE_Exception {

      Vector all = super.fetchAll(allQueryResult, allVector);
      String info = "DBE_CatCopyStepConf: fetch all";

      DBE_CatcopyStepConf catCopyStep;
      ResultSet result = allQueryResult;

      // With a null result set, the vector from the parent is returned unchanged. This method does
      // not close the result set.
      if(result != null) {

         try {

            // Each remaining row yields one new step, so every row must contain both the S_
            // columns and the CAT_ columns. setDbKey comes first because it also copies S_ID into
            // the configuration's step id.
            while(result.next()) {
               catCopyStep = new DBE_CatcopyStepConf();

               catCopyStep.setDbKey(DBTool.getLong(result, "S_ID"));
               catCopyStep.setName(DBTool.getString(result, "S_NAME"));
               catCopyStep.setDescription(DBTool.getString(result, "S_DESCRIPTION"));
               catCopyStep.setCreator(DBTool.getString(result, "S_CREATOR"));
               catCopyStep.setCreation(DBTool.getString(result, "S_CREATIONTS"));
               catCopyStep.setModification(DBTool.getString(result, "S_MODIFICATIONTS"));
               catCopyStep.setProcessId(DBTool.getLong(result, "S_P_ID"));
               catCopyStep.setFlowControl(DBTool.getString(result, "S_FLOWCNTL"));
               catCopyStep.setPredecessorId(DBTool.getLong(result, "S_FLOWID"));
               catCopyStep.setStartTimeHour(DBTool.getShort(result, "S_STARTTIMEHOUR"));
               catCopyStep.setStartTimeMinute(DBTool.getShort(result, "S_STARTTIMEMIN"));

               catCopyStep.setConfigurationId(DBTool.getLong(result, "CAT_ID"));
               catCopyStep.setCatcopyDescription(DBTool.getString(result, "CAT_DESCRIPTION"));
               catCopyStep.setDbinstance(DBTool.getString(result, "CAT_DBINSTANCE"));
               catCopyStep.setDbname(DBTool.getString(result, "CAT_DBNAME"));
               catCopyStep.setCategory(DBTool.getString(result, "CAT_CATEGORY"));
               catCopyStep.setDbpartitionnum(DBTool.getShort(result, "CAT_DBPARTITIONNUM"));
               catCopyStep.setDbPartition(DBTool.getString(result, "CAT_DBPARTITION"));
               all.add(catCopyStep);
            }
         } catch(Exception exc) {

            // A DBE_Exception is passed on unwrapped; any other exception is wrapped with this
            // method's info text.
            if(exc instanceof DBE_Exception) {

               throw (DBE_Exception)exc;
            }

            throw new DBE_Exception(exc, info);
         }
      }

      return all;
   }

}
