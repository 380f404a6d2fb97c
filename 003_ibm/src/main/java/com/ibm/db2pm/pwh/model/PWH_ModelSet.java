package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.Sequence;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * PWH_ModelSet buffers all PWH_Model objects in a hashtable.<P>
 * Each object can be identified uniquely by its Long id.
 * This id can be used to get reference to the needed PWH_Model object.
 */

public abstract class PWH_ModelSet {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";
  
	/**
	* attribute
	*/
	protected static Sequence idGenerator = null;  // generates unique ids for the PWH_Models


	/**
	* attribute
	*/
	private   Hashtable       pwhModelSet;                 


	/**
	 * Constructor.
	 */
	public PWH_ModelSet() {
		// The id sequence is static and created by the first set only, so all sets draw ids from
		// one shared sequence and keys never repeat across sets.
		if (idGenerator==null) idGenerator = new Sequence();
		// 64 is only the initial capacity; the table grows as models are added.
		pwhModelSet = new Hashtable(64);
	}
    
    
	/**
	 * Adds a correctly initialized PWH_Model object created in a subclass to the table
	 * containing pwh model objects.<P> 
	 * Attention : Only this method may be called to register new PWH_Models, to keep 
	 *             the backward links from PWH_Model to its PWH_ModelSet alive !!!
	 *
	 * @param      : Reference to the PWH_Model object to be buffered.
	 * @return     : the Long identifier of the PWH_Model object, needed for retrieving
	 */
	protected  Long add(PWH_Model pwhModel) {
		Long  pwhModelId;

		// generate identifier for the PWH_Model object
		pwhModelId = idGenerator.getNextId();
		// The id is stored in the model before registering, so the model always carries the key it
		// is filed under; a null model fails here before anything is put into the table.
		pwhModel.setPwhModelId(pwhModelId);

		// register it in the table of model objects
		pwhModelSet.put(pwhModelId,pwhModel);
		
		// return generated key
		return pwhModelId;
	}


	/**********************************************************************
	 *
	 * begin methods for external clients of the PWH_Model object
	 *
	 **********************************************************************/
	/**
	 * Adds a new PWH_Model object to the table containing pwh model objects.
	 * This method initializes a PWH_Model in the subclass determined by the caller class. 
	 *
	 * @param      : user id to be used for opening a connection
	 * @param      : password to be used for opening a connection
	 * @param      : name of the subsystem or database to be accessed on the server
	 * @return     : the Long identifier of the new PWH_Model object
	 */
	public Long add(String user, String password, String subsystem) 
      throws PWH_Exception, DBE_Exception, CONF_Exception{
		// Uses the default JDBC driver and no data server instance.
		return add(user, password, subsystem, DBTool.JDBC_DRIVER_NAME, null);
	}    


	/**
	 * Adds a new PWH_Model object to the table containing pwh model objects.
	 * This method initializes a PWH_Model in the subclass determined by the caller class.<P>
	 * Attention : Only this method may be called to register new PWH_Models, to keep 
	 *             the backward links from PWH_Model to its PWH_ModelSet alive !!!
	 *
	 * @param      : user id to be used for opening a connection
	 * @param      : password to be used for opening a connection
	 * @param      : name of the subsystem or database to be accessed on the server
	 * @param      : name of the JDBC driver to be used; must match the database type
	 * @param      : name of the instance of a dataserver which is hosting subsystem database
	 * @return     : the Long identifier of the new PWH_Model object
	 */
	public abstract Long add(String user, String password, String subsystem, String driver, String instanceId)
      throws DBE_Exception, CONF_Exception, PWH_Exception;


	/**
	 * Delete a PWH_Model object from the table.
	 *
	 * @param modelID : the key of the PWH_Model object wanted
	 */
	public void delete(Long modelID) throws CONF_Exception {
		PWH_Model pwhModel;

		// A null id makes the Hashtable lookup throw NullPointerException instead of the
		// CONF_Exception below.
		pwhModel = (PWH_Model) pwhModelSet.get(modelID);
		if (pwhModel!=null) {
			// Only the table's reference is dropped; any other holder of the model keeps it
			// reachable.
			pwhModelSet.remove(modelID);
			pwhModel = null;
	        //****************************************************************************
	        // force garbage collection and finalization of the removed model
	        //****************************************************************************
	        Runtime.getRuntime().gc();
	        // The first gc finds the now unreachable objects, runFinalization runs their
	        // finalizers (which write the destruct trace), and the second gc reclaims them. All
	        // three are requests to the runtime, not guarantees.
	        Runtime.getRuntime().runFinalization();
	        Runtime.getRuntime().gc();
		}
		else throw new CONF_Exception(null, "PWH Model deletion",
                                    "PWH Model with id " + modelID + " does not exist!");
	}


	/**
	 * Get a PWH_Model object from the table.
	 *
	 * @param modelID : the key of the PWH_Model object wanted
	 * @return     : the PWH_Model object corresponding to the key
	 */
	public PWH_Model get(Long modelID) throws PWH_Exception {
		PWH_Model pwhModel;

		// A null id makes Hashtable.get throw NullPointerException rather than PWH_Exception.
		pwhModel = (PWH_Model) pwhModelSet.get(modelID);
		if (pwhModel!=null) return pwhModel;
		else throw new PWH_Exception(null, "PWH Model with id " + modelID + " does not exist!");
	}


	/**
	 * Get the keys of the managed PWH models.
	 * 
	 * @return     : a enumeration of keys
	 */
	public Enumeration getModelIds() {
		// The key order is hashtable order, not the order in which the models were added.
		return pwhModelSet.keys();
	}


	/**
	 * Get all information of this model as a String.
	 * @return     : the information as a String
	 */
	public String toString() {
		PWH_Model    pwhModel;
	    Enumeration  modelIdEnum;
		StringBuffer strBufModelUniverse = new StringBuffer("*** PWH_ModelSet ---");	
	    
	    modelIdEnum = pwhModelSet.keys();
	    while (modelIdEnum.hasMoreElements()) {
			// Models are appended in hashtable order with no separator between them; an empty set
			// gives only the two markers.
			pwhModel = (PWH_Model) pwhModelSet.get(modelIdEnum.nextElement());
			strBufModelUniverse.append(pwhModel.toString());
			pwhModel = null;
	    }
	    modelIdEnum = null;
	    
  		strBufModelUniverse.append("--- PWH_ModelSet ***");		
		return strBufModelUniverse.toString();
	}
		
}
