/*
 * Holds one catalog node entry (name, host, service, comment) and the databases that belong to it.
 * Databases are added only through the package-private addDatabase, which the CatalogedDatabase
 * constructor calls; readers get a count or an iterator wrapped in RemoveNotSupportedIterator
 * instead of the list itself.
 */
package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.services.util.RemoveNotSupportedIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CatalogedNode
{
	private String mNodeName;

	private String mHostName;

	private String mService;

	private String mComment;

	private List<CatalogedDatabase> mDatabases;

	public CatalogedNode(String nodeName, String hostName,
			String service, String comment)
	{
		mNodeName = nodeName;
		mHostName = hostName;
		mService = service;
		mComment = comment;
		
		mDatabases = new ArrayList<CatalogedDatabase>();
	}

	public String getNodeName()
	{
		return mNodeName;
	}

	public String getHostName()
	{
		return mHostName;
	}

	public String getService()
	{
		return mService;
	}

	public String getComment()
	{
		return mComment;
	}

	public int getDatabasesCount()
	{
		return mDatabases.size();
	}
	
	public Iterator<CatalogedDatabase> getDatabases()
	{
		return new RemoveNotSupportedIterator<CatalogedDatabase>(mDatabases.iterator());
	}

	/**
	 * Rejects null; duplicates are not checked, so adding the same database twice lists it twice.
	 */
	void addDatabase(CatalogedDatabase catalogedDatabase)
	{
		if(catalogedDatabase == null)
		{
			throw new IllegalArgumentException("catalogedDatabase cannot be null");
		}
		mDatabases.add(catalogedDatabase);
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder(50);
		sb.append("Node=[").append(mNodeName);
		sb.append("]; Host:Service=[").append(mHostName);
		sb.append(':').append(mService);
		sb.append("]; Comment=[").append(mComment).append(']');

		return  sb.toString();
	}
}
