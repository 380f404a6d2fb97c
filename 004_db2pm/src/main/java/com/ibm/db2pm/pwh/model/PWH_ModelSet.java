package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.util.Sequence;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A set of <code>PWH_Model</code>s.
 */
public class PWH_ModelSet {

	// copyright
	private static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";

	// an id generator
	private Sequence idGenerator = new Sequence();

	// a hashtable for the set of PWH_Models, indexed by id
	private Hashtable pwhModelSet = new Hashtable(64);



	/**
	 * Add a <code>PWH_Model</code> to this <code>PWH_ModelSet</code>.
	 * 
	 * @return Long
	 * @param aPWH_Model com.ibm.db2pm.pwh.model.PWH_Model
	 */
	protected Long add(PWH_Model aPWH_Model) {
		Long id;

		// add
		id = idGenerator.getNextId();
		aPWH_Model.setPwhModelId(id);
		pwhModelSet.put(id, aPWH_Model);
		return id;
	}



	/**
	 * Add a new <code>PWH_Model</code> to this <code>PWH_ModelSet</code>.
	 * 
	 * @return Long
	 * @param tsName java.lang.String
	 * @param fsName java.lang.String
	 * @param tableName java.lang.String
	 */
	public Long add(String tsName, String fsName, String tableName) throws PWH_Exception, DBE_Exception, CONF_Exception {
		PWH_Model aPWH_Model;

		// create the PWH_Model
		aPWH_Model = new PWH_Model(tsName, fsName, tableName);

		return add(aPWH_Model);
	}



	/**
	 * Add a new <code>PWH_Model</code> to this <code>PWH_ModelSet</code>.
	 * 
	 * @return Long
	 * @param sessionName java.lang.String
	 * @param sessionId java.lang.String
	 * @param tableName java.lang.String
	 * @param periodName java.lang.String
	 */
	public Long add(String sessionName, String sessionId, String tableName, String periodName) throws PWH_Exception, DBE_Exception, CONF_Exception {
		PWH_Model aPWH_Model;

		// create the PWH_Model
		aPWH_Model = new PWH_Model(sessionName, sessionId, tableName, periodName);

		return add(aPWH_Model);
	}



	/**
	 * Delete a <code>PWH_Model</code> from this <code>PWH_ModelSet</code>.
	 * 
	 * @param id java.lang.Long
	 */
	public void delete(Long id) throws CONF_Exception {
		PWH_Model aPWH_Model;

		aPWH_Model = (PWH_Model) pwhModelSet.get(id);
		if (aPWH_Model != null) {
			pwhModelSet.remove(id);
		} else {
			// A missing id raises CONF_Exception here, whereas get raises PWH_Exception for the
			// same case.
			throw new CONF_Exception(null, "PWH Model deletion", "PWH Model with id " + id + " does not exist!");
		}
	}



	/**
	 * Retrieve a <code>PWH_Model</code> with a given id.
	 * 
	 * @return com.ibm.db2pm.pwh.model.PWH_Model
	 * @param id java.lang.Long
	 */
	public PWH_Model get(Long id) throws PWH_Exception {
		PWH_Model aPWH_Model;

		aPWH_Model = (PWH_Model) pwhModelSet.get(id);
		if (aPWH_Model != null) {
			return aPWH_Model;
		} else {
			// Callers never receive null; an unknown id always ends in an exception.
			throw new PWH_Exception(null, "PWH Model with id " + id + " does not exist!");
		}
	}



	/**
	 * Get the ids of all <code>PWH_Model</code>s in this <code>PWH_ModelSet</code>.
	 * 
	 * @return java.util.Enumeration
	 */
	public Enumeration getModelIds() {
		// Hashtable keys come in no defined order, so callers must not rely on insertion or
		// numeric order.
		return pwhModelSet.keys();
	}



	/**
	 * Give a printable representation of this.
	 */
	public String toString() {
		String s;
		Enumeration ids;
		PWH_Model model;

		// build the string
		s = "*** PWH_ModelSet ---\n";
		ids = pwhModelSet.keys();
		while (ids.hasMoreElements()) {
			model = (PWH_Model) pwhModelSet.get(ids.nextElement());
			s += model.toString();
		}
		s += "--- PWH_ModelSet ***\n";

		return s;
	}
}
