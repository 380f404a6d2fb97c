/*
 * Abstract source of stored data entries. A subclass supplies the index of available entries and
 * the stream for a chosen entry. The two getIndexEntry methods search that index either for an
 * exact version or for the highest version matching a description and operating system. The entry
 * they return is then meant to be passed to getInputStream. HostConnectionException from getIndex
 * is rethrown as IOException carrying only its message.
 */
package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public abstract class StoredDataReceiver
{
	/**
	 * The iterator is raw, and callers cast its elements to IndexEntry, so any other element type
	 * fails with ClassCastException.
	 */
	public abstract Iterator getIndex() throws HostConnectionException;

	public IndexEntry getIndexEntry(String description, int version, String operatingSystem)
			throws java.io.IOException
	{
		Iterator i = null;
		IndexEntry ret = null;
		TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.CALL,
				("StoredDataReceiver->getIndexEntry(" + description + "," + version + "," + operatingSystem + ")"));
		try
		{
			// The index is fetched again on every lookup; nothing is cached between calls.
			i = getIndex();
			while (i.hasNext())
			{
				IndexEntry entry = (IndexEntry) i.next();
				// Stored description and operating system must be non-null, or this throws
				// NullPointerException. Null arguments never match. The first match wins, and null
				// is returned when there is none.
				if (entry.getDescription().equals(description)
						&& entry.getVersion() == version
						&& entry.getOperatingSystem().equals(operatingSystem))
				{
					ret = entry;
					break;
				}
			}
		}
		catch (HostConnectionException hce)
		{
			// The original exception's cause and stack trace are dropped; only its message
			// survives.
			throw new java.io.IOException(hce.getMessage());
		}
		return (ret);
	}

	public IndexEntry getIndexEntry(String description, String operatingSystem)
			throws java.io.IOException
	{
		Iterator i = null;
		IndexEntry ret = null;
		TraceRouter.println(
				TraceRouter.HOSTCONN,
				TraceRouter.CALL,
				("StoredDataReceiver->getIndexEntry(" + description + "," + operatingSystem + ")"));
		try
		{
			i = getIndex();
			while (i.hasNext())
			{
				IndexEntry entry = (IndexEntry) i.next();
				if (entry.getDescription().equals(description)
						&& entry.getOperatingSystem().equals(operatingSystem))
				{
					// Keeps the highest version. On a tie the entry seen first stays; for versions
					// 2, 5, 5 the first 5 is returned.
					if ((ret == null) || (ret.getVersion() < entry.getVersion()))
					{
						ret = entry;
					}
				}
			}
		}
		catch (HostConnectionException hce)
		{
			throw new java.io.IOException(hce.getMessage());
		}
		return (ret);
	}

	public abstract InputStream getInputStream(IndexEntry index) throws java.io.IOException;

	/**
	 * A non-static inner class, so each entry belongs to an enclosing receiver. Its constructor is
	 * protected, so entries are created inside subclasses.
	 */
	public class IndexEntry
	{
		private String description = null;
		private int version = 0;
		private String operatingSystem = null;

		protected IndexEntry(String description, int version, String operatingSystem)
		{
			this.description = description;
			this.version = version;
			this.operatingSystem = operatingSystem;
		}

		public String getDescription()
		{
			return (description);
		}

		public int getVersion()
		{
			return (version);
		}

		public String getOperatingSystem()
		{
			return (operatingSystem);
		}
	}

}
