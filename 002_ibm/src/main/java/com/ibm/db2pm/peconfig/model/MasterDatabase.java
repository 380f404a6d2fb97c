/*
 * Holds the name, path and table space path of a performance database. An instance is built either
 * from explicit values or from a string map keyed PERFORMANCE_DB_NAME, PERFORMANCE_DB_PATH and
 * PERFORMANCE_DB_TABLESPACE, and getAsHashMap converts it back to that map. Instances are ordered
 * by their toString text.
 */
package com.ibm.db2pm.peconfig.model;

import java.util.HashMap;

public class MasterDatabase implements PEConfigModelItem, Comparable
{	
	private boolean m_isTableSpaceInDBFolder = false;
	private String m_performanceDBName;
	private String m_performanceDBPath;
	private String m_performanceDBTableSpacePath;

	public MasterDatabase(String dbName, String dbPath, String tsPath, boolean isTableSpaceInDBFolder)
	{
		m_performanceDBName = dbName;
		m_performanceDBPath = dbPath;
		m_performanceDBTableSpacePath = tsPath;
		m_isTableSpaceInDBFolder = isTableSpaceInDBFolder;
	}
 
	public MasterDatabase(HashMap<String, String> peConfigGUIMap)
	{
		// Missing keys become empty strings, so the map constructor never stores null fields.
		String path = peConfigGUIMap.get("PERFORMANCE_DB_PATH");
		if (path == null)
		{
			path = "";
		}
		String dbname = peConfigGUIMap.get("PERFORMANCE_DB_NAME");
		if (dbname == null)
		{
			dbname = "";
		}
		String tbpath = peConfigGUIMap.get("PERFORMANCE_DB_TABLESPACE");
		if (tbpath == null)
		{
			tbpath = "";
		}

		m_performanceDBName = dbname;
		m_performanceDBPath = path;
		m_performanceDBTableSpacePath = tbpath;
		// An empty table space path is what marks the table space as being in the database folder.
		// getAsHashMap reverses this by writing "" whenever the flag is set.
		m_isTableSpaceInDBFolder = m_performanceDBTableSpacePath.equals("");	
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o)
	{
		// Compares the full string forms, so "...MasterDatabase-PERF-/db-" sorts before
		// "...MasterDatabase-PERF2-/db-" because '-' sorts before '2'. An argument that is not a
		// MasterDatabase throws ClassCastException.
		final MasterDatabase md = (MasterDatabase) o;
		return toString().compareTo(md.toString());
	} // compareTo

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		final StringBuffer rep = new StringBuffer(this.getClass().getName());

		rep.append('-');
		// A null field adds nothing, which leaves two dashes next to each other.
		if (m_performanceDBName != null)
		{
			rep.append(m_performanceDBName);
		}

		rep.append('-');
		if (m_performanceDBPath != null)
		{
			rep.append(m_performanceDBPath);
		}

		rep.append('-');
		if (m_performanceDBTableSpacePath != null)
		{
			rep.append(m_performanceDBTableSpacePath);
		}
	
		return rep.toString();
	} // toString



	/**
	 * Returns the PerformanceDBName attribute.
	 * 
	 * @return A String.
	 */
	public final String getPerformanceDBName()
	{
		return m_performanceDBName;
	}

	/**
	 * Returns the PerformanceDBPath attribute.
	 * 
	 * @return A String.
	 */
	public final String getPerformanceDBPath()
	{
		return m_performanceDBPath;
	}

	/**
	 * Returns the PerformanceDBTableSpacePath attribute.
	 * 
	 * @return A String.
	 */
	public final String getPerformanceDBTableSpacePath()
	{
		return m_performanceDBTableSpacePath;
	}

	/**
	 * Returns the IsTableSpaceInDBFolder attribute.
	 * 
	 * @return A boolean.
	 */
	public final boolean isTableSpaceInDBFolder()
	{
		return m_isTableSpaceInDBFolder;
	}

	public final HashMap<String,String> getAsHashMap()
	{
		HashMap<String,String> hm = new HashMap<String,String> ();
		hm.put("PERFORMANCE_DB_NAME",	getPerformanceDBName());
		hm.put("PERFORMANCE_DB_PATH",	getPerformanceDBPath());
		hm.put("PERFORMANCE_DB_TABLESPACE",	( isTableSpaceInDBFolder() ) ? "": getPerformanceDBTableSpacePath());
		return hm;
	}
} // MasterDatabase
