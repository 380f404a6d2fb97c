package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.util.Sequence;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Performance Warehouse Model Set
 *
 */
public abstract class PWH_ModelSet
{

	//@lineNumber PWH_ModelSet.JAVA
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	/**
	 * Identifier instance
	 */
	protected static Sequence idGenerator = null;

	/**
	 * Performance Warehouse Model Set
	 */
	private Hashtable pwhModelSet = null;

	/**
	 * Constructor
	 */
	public PWH_ModelSet()
	{

		// The id generator is static, so every model set shares one sequence; only the first set
		// constructed creates it, and later sets reuse it.
		if (PWH_ModelSet.idGenerator == null)
		{
			PWH_ModelSet.idGenerator = new Sequence();
		}
		
		this.pwhModelSet = new Hashtable(64);

	}

	/**
	 * The id is set on the model before it is stored, so the model's own id always matches its key
	 * in this set.
	 */
	protected Long add(PWH_Model pwhModel)
	{
		Long pwhModelId = PWH_ModelSet.idGenerator.getNextId();
		pwhModel.setPwhModelId(pwhModelId);
		pwhModelSet.put(pwhModelId, pwhModel);
		return pwhModelId;
	}
	
	/**
	 * Add a new Performance Warehouse Model
	 *
	 * @param subsystem String
	 * @param userId String
	 * @param password String
	 * @return Long
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	public Long add(String subsystem, String userId, String password)
		throws PWH_Exception, DBE_Exception, CONF_Exception
	{

		// Callers that give no driver get this DB2 JDBC driver class name by default.
		return (this.add(subsystem, userId, password, "COM.ibm.db2.jdbc.app.DB2Driver")); //$NON-NLS-1$

	}

	public abstract Long add(String subsystem, String userId, String password, String jdbcDriver)
		throws DBE_Exception, CONF_Exception, PWH_Exception;
		
	/**
	 * Delete a Performance Warehouse Model
	 *
	 * @param pwhModelId Long
	 * @exception CONF_Exception
	 */
	public void delete(Long pwhModelId) throws CONF_Exception
	{

		// A null id makes Hashtable.get throw NullPointerException before the existence check is
		// reached.
		PWH_Model model = (PWH_Model) pwhModelSet.get(pwhModelId);
		
		if (model != null)
		{
			pwhModelSet.remove(pwhModelId);
		}
		else
		{
			// Deleting an unknown id is an error, not a no-op.
			throw new CONF_Exception(
				null,
				"PWH Model deletion", //$NON-NLS-1$
				"PWH Model with id " + pwhModelId + " does not exist!"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	/**
	 * Get a Performance Warehouse Model
	 *
	 * @param pwhModelId Long
	 * @return PWH_Model
	 * @exception PWH_Exception
	 */
	public PWH_Model get(Long pwhModelId) throws PWH_Exception
	{

		// Never returns null: an unknown id raises PWH_Exception, and a null id makes
		// Hashtable.get throw NullPointerException.
		PWH_Model model = (PWH_Model) pwhModelSet.get(pwhModelId);
		
		if (model != null)
		{
			return model;
		}
		else
		{
			throw new PWH_Exception(null, "PWH Model with id " + pwhModelId + " does not exist!"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}
	
	/**
	 * Get all Performance Warehouse Model ID's
	 *
	 * @return Enumeration
	 */
	public Enumeration getModelIds()
	{
		// Keys come back in Hashtable order, which is not insertion or id order.
		return this.pwhModelSet.keys();
	}

	/** 
	 *
	 * @see java.lang.Object#toString()
	 * @return String
	 */
	public String toString()
	{

		String string = "*** PWH_ModelSet ---\n"; //$NON-NLS-1$

		Enumeration enu = pwhModelSet.keys();
		Object pwhModelId;
		PWH_Model model = null;

		while (enu.hasMoreElements())
		{
			pwhModelId = enu.nextElement();
			model = (PWH_Model) pwhModelSet.get(pwhModelId);
			string += model.toString();
		}

		string += "--- PWH_ModelSet ***\n"; //$NON-NLS-1$

		return string;

	}

}
