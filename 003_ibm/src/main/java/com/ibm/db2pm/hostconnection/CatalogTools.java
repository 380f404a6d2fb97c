/*
 * Looks up, creates and removes catalog entries for remote nodes and databases, working on
 * CatalogedNode lists read by UtilityCollection.getCatalogExt and writing changes through
 * UtilityCollection. Entries created here are marked: nodes get a CSND-numbered name and a comment
 * starting "PEC", databases a comment starting "PEC_V3", and the searches rely on these markers.
 * catalogV3PerfDB picks a free alias, then reuses or creates a node through getCatalogedNode, and
 * removes a newly created node again if cataloging the database fails. HostConnectionException is
 * wrapped in CatalogExcepton there, traced and swallowed in uncatalogDB.
 */
package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CatalogTools
{
	/**
	 * Thrown when an alias exists but its database name, host or port differ from the expected
	 * ones; db is the entry found and the other fields hold the expected values. Only this class
	 * can create it.
	 */
	public static class AliasNotMatchException extends Exception
	{
		private static final long serialVersionUID = 6722808565648726735L;
		public final CatalogedDatabase db;
		public final String host;
		public final String port;
		public final String dbName;
		private AliasNotMatchException(CatalogedDatabase aDB, String aDBName, String aHost, String aPort)
		{
			db = aDB;
			host = aHost;
			port = aPort;
			dbName = aDBName;
		}
	}

	
	/**
	 * Carries a reason: REASON_ALIAS_ALREADY_EXIST with a null exception field, or
	 * REASON_HOST_CONNECTION_EXCEPTION with the failing HostConnectionException.
	 */
	public static class CatalogExcepton extends Exception
	{
		private static final long serialVersionUID = -3595154962622119513L;
		public static final int REASON_ALIAS_ALREADY_EXIST = 1;
		public static final int REASON_HOST_CONNECTION_EXCEPTION = 2;
		public final int imReason;
		public final HostConnectionException imHostConnExcp;
		public CatalogExcepton(int reason, HostConnectionException ex)
		{
			imReason = reason;
			imHostConnExcp = ex;
		}
	}

	/**
	 * Node names get four digits after CSND, and with at most four integer digits the higher
	 * digits are dropped, so 12 formats as CSND0012 and 12345 as CSND2345.
	 */
	private static final DecimalFormat NODE_FORMAT = new DecimalFormat("CSND0000");

	private static final DecimalFormat DB_ALIAS_FORMAT = new DecimalFormat("DB2PE000");

	static
	{
		NODE_FORMAT.setMaximumIntegerDigits(4);
		DB_ALIAS_FORMAT.setMaximumIntegerDigits(3);
	}

	/**
	 * Returns the first database whose comment starts with PEC_V3, as catalogV3PerfDB writes it,
	 * on a node whose host and service equal the arguments ignoring case; null when none matches.
	 */
	public static CatalogedDatabase searchV3PerfDB(List<CatalogedNode> nodeList,
			String host, String service)
	{
		CatalogedDatabase ret = null;

		if(nodeList == null)
		{
			throw new IllegalArgumentException("nodeList cannot be null");
		}

		if(host == null || host.length() == 0)
		{
			throw new IllegalArgumentException("host cannot be null or \"\"");
		}

		if(service == null || service.length() == 0)
		{
			throw new IllegalArgumentException("port cannot be null or \"\"");
		}

		nodeLoop:for(CatalogedNode node : nodeList)
		{
			if(host.equalsIgnoreCase(node.getHostName()) &&	service.equalsIgnoreCase(node.getService()))
			{
				Iterator<CatalogedDatabase> iter = node.getDatabases();
				while(iter.hasNext())
				{
					CatalogedDatabase db = iter.next();
					String dbComment = db.getComment();
					if(dbComment != null && dbComment.startsWith("PEC_V3"))
					{
						ret = db;
						break nodeLoop;
					}
				}
			}
		}

		// returning null means: not found

		return ret;
	}

	/**
	 * Finds the entry by alias only, then checks it against the expected name, port and host
	 * ignoring case; a free alias returns null, while an alias used for something else throws.
	 */
	public static CatalogedDatabase searchDatabase(List<CatalogedNode> nodeList,
			String dbAlias, String dbName, String host, String port)
	throws AliasNotMatchException
	{
		if(dbName == null || dbName.length() == 0)
		{
			throw new IllegalArgumentException("dbName cannot be null or \"\"");
		}

		if(host == null || host.length() == 0)
		{
			throw new IllegalArgumentException("host cannot be null or \"\"");
		}

		if(port == null || port.length() == 0)
		{
			throw new IllegalArgumentException("port cannot be null or \"\"");
		}

		CatalogedDatabase ret = null;


		ret = searchDatabase(nodeList, dbAlias);

		if(ret != null && 
				(!dbName.equalsIgnoreCase(ret.getName()) ||
						!port.equalsIgnoreCase(ret.getNode().getService()) ||
						!host.equalsIgnoreCase(ret.getNode().getHostName())))
		{
			throw new AliasNotMatchException(ret, dbName, host, port);
		}


		// returning null means: not found

		return ret;
	}

	public static CatalogedDatabase searchDatabase(List<CatalogedNode> nodeList,
			String dbAlias)
	{
		if(nodeList == null)
		{
			throw new IllegalArgumentException("nodeList cannot be null");
		}

		if(dbAlias == null || dbAlias.length() == 0)
		{
			throw new IllegalArgumentException("dbAlias cannot be null or \"\"");
		}

		CatalogedDatabase ret = null;

		nodeLoop:
			for(CatalogedNode node : nodeList)
			{
				Iterator<CatalogedDatabase> dbIter = node.getDatabases();
				while(dbIter.hasNext())
				{
					CatalogedDatabase db = dbIter.next();
					// Alias comparison ignores case and the first match in list order wins.
					if(dbAlias.equalsIgnoreCase(db.getAlias()))
					{
						ret = db;
						break nodeLoop;
					}
				}
			}

		// returning null means: not found

		return ret;
	}


	/**
	 * Reuses a node only if its name starts with CSND, its comment starts with PEC and host and
	 * service match; otherwise catalogs a new node numbered one above the highest suffix seen.
	 * Example: CSND0000 and CSND0003 for other hosts give max 4, so the new node is CSND0004.
	 * Nodes after a match are not scanned.
	 */
	public static CatalogedNode getCatalogedNode(List<CatalogedNode> nodeList, String host, String service,
			boolean[] createdOut) throws HostConnectionException
	{

		if(nodeList == null)
			throw new IllegalArgumentException("nodeList cannot be null");

		if(host == null || host.length() == 0)
		{
			throw new IllegalArgumentException("host cannot be null or \"\"");
		}

		if(service == null || service.length() == 0)
		{
			throw new IllegalArgumentException("service cannot be null or \"\"");
		}

		CatalogedNode ret = null;
		boolean created = false;
		int max = 0;
		for(CatalogedNode node : nodeList)
		{
			if(node.getNodeName().startsWith("CSND"))
			{
				// we consider only nodes cataloged by us
				if(node.getComment() != null && node.getComment().startsWith("PEC"))
				{
					if(host.equalsIgnoreCase(node.getHostName()) && service.equalsIgnoreCase(node.getService()))
					{
						ret = node;
						break;
					}
					else
					{
						// search largest CSND node
						try
						{
							// Suffix after CSND; a non-numeric one is traced and left out of the
							// numbering.
							int help = Integer.parseInt(node.getNodeName().substring(4));
							if(help >= max)
							{
								max = help + 1;
							}
						}
						catch(NumberFormatException ex)
						{
							TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, ex);
						}
					}
				}
			}
		}

		if(ret == null)
		{
			ret = UtilityCollection.catalogTCPIPNodeExt(NODE_FORMAT.format(max),
					"PEC Server: " + host + ":" + service, host, service);
			created = true;
		}

		// The flag is written only into an array of exactly one element; a null array is allowed.
		if(createdOut != null && createdOut.length == 1)
		{
			createdOut[0] = created;
		}
		return ret;
	}

	public static CatalogedNode getCatalogedNode(String host, String service,
			boolean[] createdOut) throws HostConnectionException
	{
		List<CatalogedNode> nodeList = UtilityCollection.getCatalogExt();

		return getCatalogedNode(nodeList, host, service, createdOut);
	}

	/**
	 * Just verifies if a given db2 alias can be used for database catalog entry
	 * @param alias to be tested for being used as db2 alias
	 * @return true if it is suitable as an alias, false otherwise.
	 */
	public static boolean isAliasValid(String alias)
	{
		boolean ret = true;
		
		// Accepts 1 to 8 characters: the first must be an ASCII letter or @, # or $, later ones
		// may also be digits or underscore; "DB_1" passes, "1DB" and "" fail.
		if(alias != null && 
				alias.length() >= 1 && alias.length() <= 8)
		{
			int length = alias.length();
			for(int i = 0; i < length; i++)
			{
				char c = alias.charAt(i);
				ret =
					c == '@' || c == '#' || c == '$' ||
					(c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
					(i > 0 && ((c == '_') || (c >= '0' && c <= '9')));
				if(!ret)
				{
					break;
				}
			}
		}
		else
		{
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * The alias is settled first, so a conflict throws before any node is touched; catalogedDBs is
	 * checked by exact key and must not be null.
	 */
	public static CatalogedDatabase catalogV3PerfDB(List<CatalogedNode> catalog, HashMap<String, CatalogedDatabase> catalogedDBs,
			String host, String service, String name, String alias, boolean[] createdOut) throws CatalogExcepton
	{
		// if accepting alias as given:
		if(alias != null)
		{
			if(catalogedDBs.containsKey(alias))
			{
				throw new CatalogExcepton(CatalogExcepton.REASON_ALIAS_ALREADY_EXIST, null);
			}
		}
		else // if computing alias (generating):
		{
			// Tries DB2PE first, then the formatted counter 0 to 999; if all 1001 candidates are
			// taken the alias conflict is reported.
			alias = "DB2PE";
			int i = 0;
			while(i < 1000 && catalogedDBs.containsKey(alias))
			{
				alias = DB_ALIAS_FORMAT.format(i);
				i++;
			}
			if(catalogedDBs.containsKey(alias))
			{
				throw new CatalogExcepton(CatalogExcepton.REASON_ALIAS_ALREADY_EXIST, null);
			}
		}

		CatalogedNode node = null;
		CatalogedDatabase ret = null; 
		try
		{

			node = getCatalogedNode(catalog, host, service, createdOut);

			ret = UtilityCollection.catalogDatabaseExt(name, alias, node, null,
					"PEC_V3: " + name + " on " + host + "(" + service + ")");
		}
		catch(HostConnectionException ex)
		{
			// Removes a node that this call created, so a failed database catalog leaves no node
			// behind; errors while removing it are only traced.
			if(createdOut != null && createdOut[0] == true)
			{
				try
				{
					UtilityCollection.unCatalogNode(node.getNodeName());
				}
				catch(HostConnectionException ex2)
				{
					TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.TRACE, ex2);
				}
			}
			throw new CatalogExcepton(CatalogExcepton.REASON_HOST_CONNECTION_EXCEPTION, ex);
		}

		return ret;
	}

	public static void uncatalogDB(CatalogedDatabase cdb, boolean uncatalogNode)
	{
		// The node name is read before uncataloging; each step's failure is traced and swallowed,
		// so node removal is tried even if database removal failed.
		String nodeName = cdb.getNode().getNodeName();
		try
		{
			UtilityCollection.unCatalogDatabase(cdb.getAlias());
		} catch (HostConnectionException e)
		{
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
		}
		if(uncatalogNode)
		{
			try
			{
				UtilityCollection.unCatalogNode(nodeName);
			}
			catch (HostConnectionException e)
			{
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
			}
		}
	}
	
	
	public static void uncatalogDBAndNodeIfMeaningful(String dbAlias) throws HostConnectionException
	{
		List<CatalogedNode> list = UtilityCollection.getCatalogExt();
		CatalogedDatabase db = CatalogTools.searchDatabase(list, dbAlias);

		if (db != null)
		{
			String nodeName = db.getNode().getNodeName();
			// The node is removed only when this database is its single entry in the freshly read
			// catalog; exceptions reach the caller, and an unknown alias does nothing.
			boolean uncatalogNode = (db.getNode().getDatabasesCount() == 1);
			
			UtilityCollection.unCatalogDatabase(dbAlias);
			
			if (uncatalogNode)
			{
				UtilityCollection.unCatalogNode(nodeName);
			}
		}
	}
	
	/**
	 * Prints sample node names to show NODE_FORMAT padding and the truncation of 12345.
	 */
	public static void main(String[] args)
	{
		System.out.println(NODE_FORMAT.format(0));
		System.out.println(NODE_FORMAT.format(1));
		System.out.println(NODE_FORMAT.format(11));
		System.out.println(NODE_FORMAT.format(111));
		System.out.println(NODE_FORMAT.format(12345));
		System.out.println(NODE_FORMAT.format(9999));
	}
}
