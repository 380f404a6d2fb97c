/*
 * Treats a step entity (the DBE_Step superclass) and one DBE_LoadConfiguration as a single object.
 * setDbKey copies the step key into the configuration's stepId, while the configuration's own key
 * comes from setConfigurationId. insert and update write the step first, then the configuration,
 * and then refresh both. refresh reads them in the same order, and any non-DBE_Exception failure
 * is wrapped with a step text.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;

import java.sql.Connection;

public class DBE_LoadStepConf
         extends DBE_Step
      implements DBC_Step,
                 DBC_LoadConfiguration {

   // Instance variables
   // ------------------

   protected DBE_LoadConfiguration loadConfiguration = null;

   // Constructors
   // ------------                                           

   public DBE_LoadStepConf() {
      super();
      loadConfiguration = new DBE_LoadConfiguration();
	   }
	   	
   public DBE_LoadStepConf(DBEntityConfiguration config) {
      super(config);
      // Passing the same configuration makes the load configuration use the same usage and access
      // when it picks its table.
      loadConfiguration = new DBE_LoadConfiguration(config);
	   }

   // Business methods
   // ----------------

   public void delete(Connection datsource) 
   throws DBE_Exception {
      // Only the step's delete runs; the load configuration entity is not touched here.
      super.delete(datsource);
   	}

   public String getCategory() {
      return loadConfiguration.getCategory();
   	}

   public DBEntity getConfigurationDBE() {
      return (DBEntity)loadConfiguration;
   	}

   public Long getConfigurationId() {
      // The configuration key must be a Long, or this cast throws.
      return (Long)loadConfiguration.getDbKey();
   	}

   /**
    * setDbKey and setConfigurationId must have run first, or the load configuration's key check
    * fails. If that second insert fails, the step insert has already executed. The final refresh
    * reloads values that insert does not send, such as creator and timestamps.
    */
   public void insert(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep = "\ninsert load step database entity";
   
      try {
     
         // check for not null primary key
         // ------------------------------   
         checkDbKeyForNull();
      
         // insert step entity
         // ------------------
         super.insert(datsource);

         // insert load configuration entity
         // --------------------------------
         loadConfiguration.insert(datsource);

         // refresh
         // -------
         refresh(datsource);

         }

      // error handling
      // --------------
      catch (Exception e) {
         // Errors already raised as DBE_Exception by either entity pass through with their own
         // message.
         if (e instanceof DBE_Exception) {
            throw (DBE_Exception)e;
            }
         throw new DBE_Exception(e, localStep);
      	}
   	}

   /**
    * Reads the step first, then the load configuration, whose row is found by its own key, not by
    * the step key.
    */
   public void refresh(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep = "\nrefresh load step database entity";
   	
      try {

         // check for not null primary key
         // ------------------------------   
         checkDbKeyForNull();
         
         // refresh step entity
         // -------------------
         super.refresh(datsource);

         // refresh load configuration entity
         // ---------------------------------
         loadConfiguration.refresh(datsource);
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

   public void setCategory(String category) {
      loadConfiguration.setCategory(category);
   	}

   public void setConfigurationId(Long id) {
      // Sets LC_ID of the load configuration, which is independent of the step key.
      loadConfiguration.setDbKey(id);
   	}

   public void setDbKey(Object key) {
      super.setDbKey(key);
      // The key is stored on the step before this cast, so a non-Long key throws only after the
      // step already holds it.
      loadConfiguration.setStepId((Long)key);
      }

   public void setLoadDescription(String description) {
      loadConfiguration.setDescription(description);
   	}

   public String toString() {
    return
     "*** DBE_LoadStepConf ---"
     + "\n"
     + super.toString()
     + loadConfiguration.toString()
     + "--- DBE_LoadStepConf ***"
     + "\n";
    }

   /**
    * Updates the step, then the configuration, then refreshes; a configuration update that matches
    * no row fails after the step update has run.
    */
   public void update(Connection datsource)
   throws DBE_Exception {

   	// local variables
   	// ---------------
   	String localStep = "\nupdate load step database entity";

      try {

         // check for not null primary key
         // ------------------------------   
         checkDbKeyForNull();

         // update step entity
         // ------------------
         super.update(datsource);

         // update load configuration entity
         // --------------------------------
         loadConfiguration.update(datsource);

         // refresh
         // -------
         refresh(datsource);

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

   }
