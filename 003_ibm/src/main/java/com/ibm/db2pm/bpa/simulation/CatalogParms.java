/*
 * Describes one table space or index space for the simulation: its database and object IDs, the
 * buffer pool it used in the trace, and the pool it is assigned to in the simulation. The object
 * name is trimmed and uppercased on construction, and the simulation pool starts out equal to the
 * trace pool. Only the simulation pool can be changed, which fires a property change and resets
 * its cached name. Pool names are looked up lazily through getPoolNameByID, and sorting follows a
 * mode shared by the whole class.
 */
package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.common.nls.NLSUtilities;

class CatalogParms extends SimulationParameterBase implements Comparable {
	public static final int TYPE_TABLESPACE = 1;
	public static final int TYPE_INDEXSPACE = 2;
	public static final int TYPE_UNKNOWN = 0;
	public static final int SORT_NAME = 0;
	public static final int SORT_TYPE = 1;
	public static final int SORT_DBID = 2;
	public static final int SORT_OBID = 3;
	public static final int SORT_TRACEBP = 4;
	public static final int SORT_SIMULATIONBP = 5;
	/**
	 * Shared across all instances; at -1 no case matches, and compareTo returns 0 for every pair.
	 */
	private static int g_sortMode = -1;
	private String m_objectName = null;
	private int m_type = 0;
	private int m_dbID = 0;
	private int m_obID = 0;
	private int m_tracePoolID = -1;
	private int m_simulationPoolID = -1;
	private String m_tracePoolName = null;
	private String m_simulationPoolName = null;
	public CatalogParms(String objectName, int type, int dbID, int obID, int tracePoolID) {
		if (objectName == null || objectName.trim().length() == 0)
			throw new IllegalArgumentException("Invalid object name");
		if (type != TYPE_INDEXSPACE && type != TYPE_TABLESPACE && type != TYPE_UNKNOWN) {
			throw new IllegalArgumentException("Invalid type value");
		}
		this.m_objectName = NLSUtilities.toUpperCase(objectName.trim());
		this.m_type = type;
		this.m_dbID = dbID;
		this.m_obID = obID;
		this.m_tracePoolID = tracePoolID;
		// Copying the trace pool means an object keeps its traced pool until it is reassigned.
		this.m_simulationPoolID = tracePoolID;
	}
	public int getDBID() {
		return this.m_dbID;
	}
	public int getOBID() {
		return this.m_obID;
	}
	public String getObjectName() {
		return this.m_objectName != null ? this.m_objectName : "";
	}
	public int getType() {
		return this.m_type;
	}
	public String getSimulationPoolName() {
		if (this.m_simulationPoolName == null) {
			this.m_simulationPoolName = getPoolNameByID(this.m_simulationPoolID);
		}
		return this.m_simulationPoolName;
	}
	public int getSimulationPoolID() {
		return this.m_simulationPoolID;
	}
	public void setSimulationPoolID(int newID) {
		if (this.m_simulationPoolID != newID) {
			Integer oldValue = new Integer(this.m_simulationPoolID);
	
			// Objects whose name starts with DSNDB01 or DSNDB06 can be given a pool only while
			// their simulation pool is still -1; once it holds a pool, any change is rejected.
			if (this.m_simulationPoolID != -1 && this.m_objectName != null) {
				String on = NLSUtilities.toUpperCase(this.m_objectName.trim());
				if (on.startsWith("DSNDB01") || on.startsWith("DSNDB06")) {
					throw new IllegalArgumentException("Catalog and Directory objects cannot be assigned to other buffer pools");
				}				
			}

			this.m_simulationPoolID = newID;
			// Clearing the cached name makes getSimulationPoolName look up the new pool on its
			// next call.
			this.m_simulationPoolName = null;
			
			this.firePropertyChange("simulationPoolID", oldValue, new Integer(this.m_simulationPoolID));
		}
	}
	public String getTracePoolName() {
		if (this.m_tracePoolName == null) {
			this.m_tracePoolName = getPoolNameByID(this.m_tracePoolID);
		}
		return this.m_tracePoolName;
	}
	public int getTracePoolID() {
		return this.m_tracePoolID;
	}
	public static void setSortMode(int mode) {
		g_sortMode = mode;
	}
	public int compareTo(Object obj) {
		int ret = 0;
		if (obj instanceof CatalogParms) {
			CatalogParms cmp = (CatalogParms) obj;
			switch (g_sortMode) {
				case SORT_NAME :
					ret = this.getObjectName().compareTo(cmp.getObjectName());
					break;
				case SORT_SIMULATIONBP :
					int ownSBP = getSimulationPoolID();
					int cmpSBP = cmp.getSimulationPoolID();
					// pools 80-89 sort after all others
					if (ownSBP >= 80 && ownSBP <= 89)
						ownSBP = ownSBP + 200;
					if (cmpSBP >= 80 && cmpSBP <= 89)
						cmpSBP = cmpSBP + 200;
					ret = ownSBP - cmpSBP;
					break;
				case SORT_DBID :
					ret = this.getDBID() - cmp.getDBID();
					break;
				case SORT_OBID :
					ret = this.getOBID() - cmp.getOBID();
					break;
				case SORT_TRACEBP :
					int ownTBP = getTracePoolID();
					int cmpTBP = cmp.getTracePoolID();
					if (ownTBP >= 80 && ownTBP <= 89)
						ownTBP = ownTBP + 200;
					if (cmpTBP >= 80 && cmpTBP <= 89)
						cmpTBP = cmpTBP + 200;
					ret = ownTBP - cmpTBP;
					break;
				case SORT_TYPE :
					// The operands are reversed, so higher types come first: index spaces, then
					// table spaces, then unknown.
					ret = cmp.getType() - this.getType();
					break;
			}
			return ret;
		}
		// Objects of any other class compare equal.
		return 0;
	}
}
