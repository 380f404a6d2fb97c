package com.ibm.db2pm.sysovw.perflet.controller;

import com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta;

/**
 * Configuration when a processor needs access to perflet meta data.
 */
public class PerfletConfiguration
{
	/** The perflet meta data. */
	private BasePerfletMeta mMetaData = null;
	
	/** The database the perflet belongs to. */
	private String mDBName = null;
	
	/**
	 * Creates new perflet configuration without a database name.
	 */
	public PerfletConfiguration( BasePerfletMeta metaData )
	{
		// A null database name marks configuration that belongs to no single database.
		this( metaData, null );
	}
	
	/**
	 * Creates new perflet configuration for the given meta data and database name.
	 */
	public PerfletConfiguration( BasePerfletMeta metaData, String dbName )
	{
		// Meta data is required; the database name may be null.
		if ( metaData == null ) throw new IllegalArgumentException( "metaData cannot be null" );
		
		mMetaData = metaData;
		mDBName = dbName;
	}
	
	/**
	 * @return The perflet meta data.
	 */
	public BasePerfletMeta getMetaData()
	{
		return mMetaData;
	}
	
	/**
	 * @return The database name or <code>null</code>.
	 */
	public String getDBName()
	{
		return mDBName;
	}
	
	/**
	 * @return Returns a debug string.
	 */
	public String toString()
	{
		return "DB[" + mDBName + "] MetaData[" + mMetaData + "]" ;
	}
}
