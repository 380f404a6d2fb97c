package com.ibm.db2pm.services.ve_client_udb.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class retrieves the Database Alias to be used to connect the VisualExplain DB Local database connection.<br>
 * 
 *
 */
public class DB_Alias_Retriever
{
	/** Set when the preferred names for a new node and a new database alias are still free in the catalog. */
	private boolean optimalNewNodeName = false;
	private boolean optimalNewDatabaseAliasName = false;
	/**
	 * Maps each catalogued alias, in its catalog case, to its database name. It is filled lazily,
	 * once.
	 */
	private HashMap hashMapOfAllDatabaseAliases = null;

	/**
	* Constructor of class DB_Alias_Retriever<br>
	* 
	*/
	public DB_Alias_Retriever(VE_Parameters ve_Parameters)
	{
		methodName = "DB_Alias_Retriever";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		//store service data
		mVeParameters = ve_Parameters;
		dbAlias = ve_Parameters.mDbAlias;
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
	}

	/**
	* Returns the Local Database Alias<br>
	* @return String - the VE local DB Alias
	*/
	public String getLocalDB_Alias()
	{
		methodName = "getLocalDB_Alias";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		// The catalog is analyzed only once per instance. Later calls return the cached alias, so
		// catalog changes made after the first call are not seen here.
		if (!catalogAnalysisDone)
		{
			analyzeCatalogSituation();
		}
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
		return db_alias;
	}

	/*
	 * ************************************************************************
	 * The following methods handle the local catalogue scan.
	 * The purpose is to determine, if the analyzed subsystem is already
	 * defined in the local catalog. The values for DB alias and node name will be determined here.
	 * ************************************************************************
	 **/
	private ArrayList mCatalog = null;

	/**
	* Scans the complete catalog for a db_def with the same subsystem (host and port) as provided.<br>
	* @param catalog there db would be searched
	* @param host String that is used for node definition in catalog
	* @param port String that is used for node definition in catalog
	* @param realDB_Name - the database name that would be searched
	* @return String - the database alias which has found for the monitored database in the local catalog, null if database is not defined in the catalog.
	 */
	private String searchIfDBdefinedInLocalCatalogue(ArrayList catalog, String host, String port, String realDB_Name)
	{
	methodName = "searchIfDBdefinedInLocalCatalogue";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		boolean localDB_AliasFound = false;
		String localDB_Alias = null;
		ArrayList dbDefintionsForMatchedNode = null;
		HashMap mapNodeDef = null;
		HashMap mapDB_Def = null;
	
		/**
		* scan node and db catalogue
		**/
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Scan node and db catalogue" );
			// Both loops stop at the first match, so the first node and database in catalog order
			// win. Every catalog element is cast to HashMap.
			for (int i = 0; i < catalog.size() && !localDB_AliasFound; i++)
			{
				mapNodeDef = (HashMap)catalog.get(i);
				//search if node is found, if found get the dbDefinition of this node
				dbDefintionsForMatchedNode = nodeFound(  mapNodeDef, host, port );
				if (dbDefintionsForMatchedNode != null)
				{
					TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Monitored instance found in catalog." );
					//analyze the db definitions of the found node
					for (int j =0; j < dbDefintionsForMatchedNode.size() && !localDB_AliasFound; j++)
					{
						mapDB_Def = (HashMap) dbDefintionsForMatchedNode.get(j);
						//search if the database is defined in catalog
						localDB_Alias = dbFound( mapDB_Def, realDB_Name );
						if (localDB_Alias != null)
						{
							TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Found local db alias for monitored database." );
							localDB_AliasFound = true;
						}
					}
				}
			}
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
		return localDB_Alias;
	}

	/**
	* Analyzes if a db definition matches with the Subsystem and the needed db name<br>
	* @param mapDB_Def HashMap containing a db definition  
	* @param realDB_Name - the realDB_Name that would be searched
	* @return String - null if the real db name does not match with or the database alias
	 */
	private String dbFound( HashMap mapDB_Def, String realDB_Name )
	{
	methodName = "dbFound";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		String localDB_Alias = null;
		String localDB_Name = null;
		Map.Entry localDB_Def = null;
		String key = null;
		Iterator it = mapDB_Def.entrySet().iterator();
		while (it.hasNext())
		{
			localDB_Def = (Map.Entry) it.next();
			key = (String)localDB_Def.getKey();
	
			// Keys are matched ignoring case by scanning every entry. If two keys differ only in
			// case, the one iterated last wins.
			if (key.equalsIgnoreCase("DATABASE NAME"))
			{
				localDB_Name = (String)localDB_Def.getValue();
			}
			else
			{
				if (key.equalsIgnoreCase("DATABASE ALIAS"))
				{
					localDB_Alias = (String)localDB_Def.getValue();
				}
			}
		}
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "local DB NAME: " + localDB_Name );
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "local DB ALIAS: " + localDB_Alias );
		// The definition must contain a DATABASE NAME key, otherwise localDB_Name stays null and
		// this call throws. Names are compared ignoring case.
		if (localDB_Name.equalsIgnoreCase(realDB_Name))
		{
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Found monitored database in catalog" );
		}
		else
		{
			localDB_Alias = null;
		}
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
		return localDB_Alias;
	}

	/**
	* Scans if an node definition matches with the Subsystem<br>
	* @param mapNodeDef HashMap containing a node definition 
	* @param host - the host name where the subsystem connection is established
	* @param port - the port of the subsystem connection
	* @return ArrayList - null if the host_name or the port does not match with the subsystem, the db definition in the case host_name and port matches
	 */
	private ArrayList nodeFound(HashMap mapNodeDef, String host, String port)
	{
	methodName = "nodeFound";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		String localHost = null;
		String localPort = null;
		ArrayList dbDefinitions = null;
		Map.Entry localNodeDef = null;
		String key = null;
		Iterator it = mapNodeDef.entrySet().iterator();
		while (it.hasNext())
		{
			localNodeDef = (Map.Entry) it.next();
			key = (String)localNodeDef.getKey();
			if (key.equalsIgnoreCase("HOST NAME"))
			{
				localHost = (String)localNodeDef.getValue();
			}
			else
			{
				if (key.equalsIgnoreCase("SERVICE"))
				{
					localPort = (String)localNodeDef.getValue();
				}
				else
				{
					if (key.equalsIgnoreCase("DATABASES"))
					{
						dbDefinitions = (ArrayList)localNodeDef.getValue();
					}
				}
			}
		}
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "local Host: " + localHost );
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "local Port: " + localPort );
		// The definition must contain HOST NAME and SERVICE. Host names are compared as plain text
		// ignoring case and are not resolved.
		if (localHost.equalsIgnoreCase(host) && localPort.equalsIgnoreCase(port))
		{
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Found monitored instance in catalog" );
		}
		else
		{
			dbDefinitions = null;
		}
		return dbDefinitions;
	}

	/*
	 * ************************************************************************
	 * The following methods handle the optimal naming for Node and database alias
	 * in the context of the VE service.
	 * ************************************************************************
	 **/
	/**
	 * Check if usage of optimal naming for node and database alias is possible<br>
	 * @return boolean true if the subsystem connection can be defined with the optimal naming policy, false if the fallback naming should be used.
	 */
	public boolean isUsageOptimalNewNamesPossible()
	{
		// Both flags are set only while choosing new names. This is false before the analysis has
		// run, and false whenever the node was found in the catalog.
		if(optimalNewDatabaseAliasName && optimalNewNodeName)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/** Prefixes and counters for the enumerated fallback names, used if no other usable database alias or node name can be determined. */
	private static String ENUMERATED_NODE_PREFIX = "PEN";
	private static String ENUMERATED_DATABASE_PREFIX = "PED";
	/**
	 * Counters are per instance and start at 0, so the first enumerated names are PEN1 and PED1.
	 */
	private long ENUMERATED_NODE_COUNT = 0;
	private long ENUMERATED_DATABASE_COUNT = 0;

	/**
	 * Scans the already existing catalogs (node and database catalog) if an node definition is already defined which is matching to the current monitored subsystem<br>
	 * @return String - if a node definition is found, then the name of this node is returned. Otherwise null
	 */
	private String getNodeNameFromCatalog()
	{
		if (mCatalog == null)
		{
			initCatalog();
		}
		
		String   result         = null;
		String   catalogHost    = null;
		String   portNumber     = null;
		Object   nodeName       = null;
		String   subsystemHost  = null;
		HashMap  hashMap        = null;
		Object   object         = null;
		Object   hostObject     = null;
		Object   portObject     = null;
		Iterator iterator       = null;
		boolean  found          = false;
		InetAddress inetaddress = null;
		
		try
		{
			// Host names are compared as resolved IP address strings, so a host given as a name
			// and one given as an address can match the same catalog node. If the monitored host
			// cannot be resolved, null is returned and a new node is catalogued.
			inetaddress   = InetAddress.getByName(mVeParameters.mHost);
			if (inetaddress==null) {      // in case the api fails, but no exception was triggered.
				return null; 
			} 
			subsystemHost = inetaddress.getHostAddress();
		}
		catch (UnknownHostException e)
		{
			return null;   // it is valid, that the host name cannot be resolved..
		}
		
		iterator = mCatalog.iterator();
		while (iterator.hasNext() && !found)
		{
			object = iterator.next();
			if (object instanceof HashMap)
			{
				hashMap    = (HashMap)object;
				hostObject = hashMap.get("HOST NAME");
				portObject = hashMap.get("SERVICE");
				
				if ((portObject == null) || (hostObject == null))
				{
					continue;
				}
				
				portNumber = portObject.toString();

				// Unlike nodeFound, the port is compared case-sensitively and by exact text
				// against the SERVICE value. A null mPort matches no entry.
				if ((mVeParameters.mPort == null) || (!mVeParameters.mPort.equals(portNumber)))
				{
					continue;
				}

				try
				{
					catalogHost = InetAddress.getByName(hostObject.toString()).getHostAddress();
				}
				catch (UnknownHostException e2)
				{
					TraceRouter.printStackTrace(1, e2);   		// now this is not valid, normally it should be possible to resolve the host name.
				}
				if (subsystemHost.equals(catalogHost))
				{
					// An entry with matching host and port but no NODE NAME is skipped, and the
					// search continues. The first matching entry in catalog order wins.
					nodeName = hashMap.get("NODE NAME");
					if (nodeName!=null) {
						result = nodeName.toString() ;
						found = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Scans if the database catalog for the current monitored database has already an appropriate database alias.<br>
	 * @param nodeName - the node whose database entries are searched
	 * @return String - if a database catalog entry is found, the corresponding database alias is returned. Otherwise null
	 */
	private String getLocalAliasFromCatalog(String nodeName)
	{
		
		if (mCatalog == null)
		{
			initCatalog();
		}
		
		String   dbName                = null;
		boolean  found                 = false;
		Object   object                = null;
		Object   objectNodeName        = null;
		Object   databases             = null;
		Object   databaseAliasObject   = null;
		Object   databaseNameObject    = null;
		HashMap  hashMap               = null;
		HashMap  databaseHashMap       = null;
		Iterator iterator              = null;
		ArrayList listOfDatabases      = null;

		iterator = mCatalog.iterator();

		while (iterator.hasNext() && !found)
		{
			object = iterator.next();
			if ((object != null) && (object instanceof HashMap))
			{
				hashMap = (HashMap)object;
				if (hashMap != null)
				{
					objectNodeName = hashMap.get("NODE NAME");
					// Node names match ignoring case. Database entries without an alias or a name
					// are skipped. The alias is returned trimmed.
					if ((objectNodeName != null) &&  objectNodeName.toString().equalsIgnoreCase(nodeName))
					{
						databases = hashMap.get("DATABASES");
						if ((databases != null) && (databases instanceof ArrayList))
						{
							listOfDatabases = (ArrayList)databases;
							Iterator databaseIterator = listOfDatabases.iterator();
							Object   databaseObject = null;

							while (databaseIterator.hasNext())
							{
								databaseObject = databaseIterator.next();
								if ((databaseObject != null) && (databaseObject instanceof HashMap))
								{
									databaseHashMap = (HashMap)databaseObject;
									if (databaseHashMap != null)
									{
										databaseAliasObject = databaseHashMap.get("DATABASE ALIAS");
										databaseNameObject  = databaseHashMap.get("DATABASE NAME");

										if ((databaseAliasObject != null) && (databaseNameObject != null))
										{
											dbName = databaseNameObject.toString();
											if (dbName.equalsIgnoreCase(mVeParameters.mRealDbName))
											{
												return  databaseAliasObject.toString().trim();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Scans the database catalog for a specific database alias. If the database alias is already defined the return value is true.<br>
	 * @param name - the name of the database alias
	 * @return boolean - true is returned, iff the database alias is already used. Otherwise false.
	 */
	public boolean isDatabaseAliasAlreadyUsed(String name)
	{
		if (hashMapOfAllDatabaseAliases == null)
		{
			fillHashMapOfAllDatabaseAliases();
		}

		// Map keys keep the exact case from the catalog, so only the name as given, its
		// all-lowercase form and its all-uppercase form are tried. For example, "sample" finds
		// "SAMPLE", but "SAMPLE" does not find "Sample". A null name always gives false.
		if ((name != null) && ((hashMapOfAllDatabaseAliases.get(name) != null) || (hashMapOfAllDatabaseAliases.get(NLSUtilities.toLowerCase(name))!= null) || (hashMapOfAllDatabaseAliases.get(NLSUtilities.toUpperCase(name)) != null)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Scans the node catalog for a specific node name. If the node name is already defined the return value is true.<br>
	 * @param name - the name of the node
	 * @return boolean - true is returned, iff the node name is already used. Otherwise false.
	 */
	public boolean isNodeNameAlreadyUsed(String name)
	{
		if (mCatalog == null)
		{
			initCatalog();
		}

		HashMap hashMap  = null;
		boolean found    = false;
		Object  object   = null;
		Object  nodeName = null;

		Iterator iterator = mCatalog.iterator();

		while (iterator.hasNext() && !found)
		{
			object = iterator.next();
			if (object instanceof HashMap)
			{
				hashMap  = (HashMap)object;
				nodeName = hashMap.get("NODE NAME");

				// Ignores case. A null name matches nothing, so the result is false.
				if ((nodeName != null) && nodeName.toString().equalsIgnoreCase(name))
				{
					found = true;
				}
			}
		}

		return found;
	}

	/**
	 * Returns a new node name built from the host name and the port number of the monitored subsystem.
	 * Naming convention: 
	 * 1.       <first three letters of host name> + <port-number>, if this fits into 8 chars
	 * 2.       <first two letters of host name> + <month> + <day> + <hour>, each as two digits
	 * If the host name is empty, "PE" is used instead of its letters.
	 * @return node name
	 */
	private String generateNewNodeNameSystematic()
	{
		int temp = 0;
		int length = 3;
		String result = null;
		// Hosts shorter than three characters are used in full, e.g. "ab" stays "ab". getHost()
		// must not be null.
		if(mVeParameters.getHost().length() > 0 && mVeParameters.getHost().length() < 3)
		{
			length = mVeParameters.getHost().length();
		}
		if(mVeParameters.getHost().length() > 0)
		{
			result = mVeParameters.getHost().substring(0, length);
		}
		else 
		{
			result = "PE";
		}
		
		// Example: host "dbserver", port "50000" gives "dbs" + "50000" = "dbs50000", exactly 8
		// characters. A longer port or service name, such as "db2c_inst1", goes to the date branch
		// instead.
		if(result.length() + mVeParameters.getPort().length() <= 8)
		{
			result += mVeParameters.getPort();
		}
		else	
		{
			if(result.length() > 2)
			{
				result = result.substring(0, 2);
			}
			// Date branch: two host characters plus MMDDHH, always 8 characters. For example, host
			// "dbserver" on 5 March at 09:xx gives "db030509". The same name comes back within one
			// hour, so the caller checks it for collisions.
			Calendar calendar = new GregorianCalendar();
			temp = calendar.get(Calendar.MONTH) + 1;
			if(temp < 10)
			{
				result +="0";
			}
			result += temp;
			temp = calendar.get(Calendar.DAY_OF_MONTH);
			if(temp < 10)
			{
				result +="0";
			}
			result += temp;
			temp = calendar.get(Calendar.HOUR_OF_DAY);
			if(temp < 10)
			{
				result +="0";
			}
			result += temp;
		}
		return result;
	}

	/** Fallback node name: prefix plus a running counter. */
	private String generateNewNodeNameEnumerated()
	{
		String result = null;

		ENUMERATED_NODE_COUNT++;
		result = ENUMERATED_NODE_PREFIX + ENUMERATED_NODE_COUNT;

		return result;
	}

	/**
	 * Uses the subsystem name as node name if it is not yet used in the catalog.<br>
	 * Otherwise the generateNewNodeNameSystematic method is called, and if this name is also used, the generateNewNodeNameEnumerated method is called until an unused name is found.<br>
	 */
	private String getNewNodeName()
	{
		boolean nameIsUsuable = false;
		String  nodeNameForCatalog = null;

		if (mCatalog == null)
		{
			initCatalog();
		}

		// Only this first choice sets optimalNewNodeName. The systematic and enumerated fallbacks
		// leave it false.
		nodeNameForCatalog = mVeParameters.getSubsystem().getName().trim();
		nameIsUsuable = (nodeNameForCatalog.length() <= 8) && !isNodeNameAlreadyUsed(nodeNameForCatalog);
		if (!nameIsUsuable)
		{
			nodeNameForCatalog = generateNewNodeNameSystematic();
			nameIsUsuable = !isNodeNameAlreadyUsed(nodeNameForCatalog);
			if (!nameIsUsuable)
			{
				// Ends because the counter grows on every try, so each candidate name differs from
				// the last, e.g. PEN1, PEN2, and so on.
				while (!nameIsUsuable)
				{
					nodeNameForCatalog = generateNewNodeNameEnumerated();
					nameIsUsuable = !isNodeNameAlreadyUsed(nodeNameForCatalog);
				}
			}
		}
		else 
		{
			optimalNewNodeName = true;
		}

		return nodeNameForCatalog;
	}

	/** Fallback database alias: prefix plus a running counter. */
	private String generateNewDatabaseAliasEnumerated()
	{
		String result = null;
		ENUMERATED_DATABASE_COUNT++;
		result = ENUMERATED_DATABASE_PREFIX + ENUMERATED_DATABASE_COUNT;
		return result;
	}

	/**
	 * Uses the real database name as new database alias if it is not yet used as an alias in the catalog.<br>
	 * Otherwise the generateNewDatabaseAliasEnumerated method is called until an unused alias is found.<br>
	 */
	private String getNewDatabaseAlias()
	{
		String result = null;
		Object temp = null;

		if (hashMapOfAllDatabaseAliases == null)
		{
			fillHashMapOfAllDatabaseAliases();
		}
		// This lookup uses isDatabaseAliasAlreadyUsed. If mRealDbName is null, that returns
		// false, so null becomes the alias and the optimal flag is set.
		temp = isDatabaseAliasAlreadyUsed(mVeParameters.mRealDbName) ? Boolean.TRUE : null;
		if(temp == null)
		{
			result = mVeParameters.mRealDbName;
			optimalNewDatabaseAliasName = true;
		}
		else 
		{
			//use enumeration naming schema
			while(temp != null)
			{
				result = generateNewDatabaseAliasEnumerated();
				temp = hashMapOfAllDatabaseAliases.get(result);
			}
		}
		
		return result;
	}

	/**
	 * Scans the database catalog and adds all entries to a HashMap.<br>
	 */
	private void fillHashMapOfAllDatabaseAliases()
	{
		if (mCatalog == null)
		{
			initCatalog();
		}
		// The map is built only once. A second call returns at once, even if the catalog has
		// changed since.
		if (hashMapOfAllDatabaseAliases == null)
		{
			hashMapOfAllDatabaseAliases = new HashMap(20);
		}
		else 
		{
			return;
		}
		Object   object              = null;
		Object   databases           = null;
		Object   databaseAliasObject = null;
		Object   databaseNameObject  = null;
		HashMap  hashMap             = null;
		HashMap  databaseHashMap     = null;
		Iterator iterator            = null;
		ArrayList listOfDatabases    = null;

		iterator = mCatalog.iterator();

		while (iterator.hasNext())
		{
			object = iterator.next();
			if ((object != null) && (object instanceof HashMap))
			{
				hashMap = (HashMap)object;
				if (hashMap != null)
				{
					databases = hashMap.get("DATABASES");
					if ((databases != null) && (databases instanceof ArrayList))
					{
						listOfDatabases = (ArrayList)databases;
						Iterator  databaseIterator = listOfDatabases.iterator();
						Object   databaseObject = null;

						while (databaseIterator.hasNext())
						{
							databaseObject = databaseIterator.next();
							if ((databaseObject != null) && (databaseObject instanceof HashMap))
							{
								databaseHashMap = (HashMap)databaseObject;
								if (databaseHashMap != null)
								{
									databaseAliasObject = databaseHashMap.get("DATABASE ALIAS");
									databaseNameObject  = databaseHashMap.get("DATABASE NAME");

									if ((databaseAliasObject != null) && (databaseNameObject != null))
									{
										// If several nodes catalog the same alias, the later
										// entry's database name replaces the earlier one. Callers
										// only test whether a key is present.
										hashMapOfAllDatabaseAliases.put(databaseAliasObject.toString(), databaseNameObject.toString());
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/*
	 * ************************************************************************
	 * The following methods handle flags,
	 * These flags are set according to the existing catalog entries.<br>
	 * If a database and/or node definition is needed, optimal naming is used if possible, otherwise the enumeration naming.
	 * ************************************************************************
	 **/
	private String  mNodeName              = null;             // The name of the catalog node
	private String  db_alias               = null; 						// Local DB Alias of the catalog node
	private boolean needToCatalogNode      = true;             // It is only necessary to catalog a node, if it has not yet been cataloged
	private boolean needToCatalogDatabase  = false;            // If the database has to be catalogued
	private boolean catalogAnalysisDone    = false;            // If the catalog situation is already analyzed

	/**
	 * Scans the catalog and gets information for the database alias and the node name.<br>
	 * Fills this information as follows:
	 * -	mCatalog will be set to the list representing all nodes with all needed db definitions
	 * -	mNodeName will be set to the new or already defined node name in the catalog
	 * -	db_alias will be set to the new or already defined database alias in the catalog
	 * -	needToCatalogDatabase will be set to true, if a database definition is not found in the catalog and has to be catalogued.
	 * -	needToCatalogNode will be set to true, if a node definition is not found in the catalog and has to be catalogued.
	 */

	private void analyzeCatalogSituation()
	{
		// needToCatalogNode starts as true but is cleared here. Every getter runs this method
		// before reading the flags, so that initial value is never returned.
		needToCatalogNode = false;
		needToCatalogDatabase = false;
		// The node is looked up first because the alias search is limited to databases under that
		// node. If the node exists but the database does not, only the database is catalogued,
		// under the existing node name.
		mNodeName = getNodeNameFromCatalog();
		if (mNodeName != null)
		{
			db_alias = getLocalAliasFromCatalog(mNodeName);
			if (db_alias == null)
			{
				needToCatalogDatabase = true;
				db_alias = getNewDatabaseAlias();
			}
		}
		else
		{
			needToCatalogNode = true;
			needToCatalogDatabase = true;
			mNodeName = getNewNodeName();
			db_alias = getNewDatabaseAlias();
		}

		// Set only after both names are determined, so the getters above run this analysis only
		// once.
		catalogAnalysisDone = true;
	}

	/**
	 * Check if database has to be catalogued or if the appropriate database definition already exists in the catalog<br>
	 * @return boolean true if no appropriate database alias for the monitored database is found, otherwise false.
	 */
	public boolean isNeedToCatalogDatabase()
	{
		if (!catalogAnalysisDone)
		{
			analyzeCatalogSituation();
		}
		return needToCatalogDatabase;
	}

	/**
	 * Check if node has to be catalogued or if the appropriate node definition already exists in the catalog.<br>
	 * @return boolean true if no appropriate node definition for the monitored database is found, otherwise false.
	 */
	public boolean isNeedToCatalogNode()
	{
		if (!catalogAnalysisDone)
		{
			analyzeCatalogSituation();
		}
		return needToCatalogNode;
	}

	/**
	 * Gets the node name to be used for the local database service.<br>
	 * @return String - either the already defined node name (appropriate for the analyzed subsystem connection), or the new node name which is based on the monitored subsystem connection.
	 */
	public String getNodeName()
	{
		methodName = "getNodeName";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		if (!catalogAnalysisDone)
		{
			analyzeCatalogSituation();
		}
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );

		return mNodeName;
	}

	private ArrayList initCatalog()
	{
		if (mCatalog == null)
		{
			try
			{
				mCatalog = UtilityCollection.getCatalog();
			}
			catch (HostConnectionException e)
			{
				e.printStackTrace();
			}
		}

		return mCatalog;
	}
	
	protected String dbAlias;
	protected VE_Parameters mVeParameters;
	
	/** Copyright header */
	private static final String COPYRIGHT 			= "Licensed Materials - Property of Acme Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";
	/** Name of the Class */
	private final String 		className			= getClass().getName();
	/** Name of the Method */
	private static  String 		methodName 			= null;

}
