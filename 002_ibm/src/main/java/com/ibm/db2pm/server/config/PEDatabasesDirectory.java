package com.ibm.db2pm.server.config;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 
 * Class bundles all DB2 entries manipulation methods.
 * 
 */
public final class PEDatabasesDirectory
	{
	private static final String CLASS_LOG_HEADER = "CFG_DBDIR";
	private static final  String COPYRIGHT =
    	"Licensed Materials - Property of IBM\n" +
    	"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	//List of DB2 database directories objects.
	private ArrayList<PEDatabase> databasesFound = new ArrayList<PEDatabase>(10);

	
	/**
	 * Constructor, sets property databasesFound to 10 items list capacity.
	 * 
	 */
	PEDatabasesDirectory()
		{

		}//end of constructor
	
	
	
	/**
	 * Processing method with parameter.
	 * 
	 * @param paramInit - initialization parameter.
	 */
	PEDatabasesDirectory(String paramInit)
		{
		// Any other value, including null, leaves databasesFound as the empty list from the field
		// initializer. "DB2_PE" keeps only entries whose description matches one of the PENative
		// comment markers. "DB2_ALL" keeps every entry that passes the node lookup.
		if ("DB2_PE".equals(paramInit))
			{
			this.processRegisteredDatabases(false);//get only DB2 PE databases
			}
		if ("DB2_ALL".equals(paramInit))
			{
			this.processRegisteredDatabases(true);//get all DB2 databases
			}
		}//end of constructor	
	
	
	/**
	 * Returns String with information on this object.
	 * 
	 * @return String with basic information on this object.
	 */
	@Override
	public String toString()
		{

		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[]{CLASS_LOG_HEADER});
		}//end of toString
	
	
	/**
	 * Looks for database with selected node.
	 * 
	 * @param nodeWanted - PENode object with searched database.
	 * @return PEResult object result. When node database found result is of type PEDatabase.
	 * 			On errors returns error message. 
	 */
	PEResult findDBByNodeName(PENode nodeWanted)
		{
		// Returns the first database whose parent node name matches, ignoring case. An empty list,
		// no match or any exception all give error code 1003.
		PEResult returnResult = new PEResult();
		PEDatabase db = null;
		PENode node = null;
		boolean databaseFound = false;
		
		try
			{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Finding database with ["+nodeWanted.getNodeName()+"] node...");
			if (this.isEmpty())
				{
				returnResult.setErrorCode(1003);
				returnResult.setErrorMessage("List of DB2 registered databases is empty.");
				returnResult.setEnglishMessage("List of DB2 registered databases is empty.");
				}//end if
			
			if (!returnResult.isError())
				{
				int dbsCounter = this.size();
				for(int i = 0; i < dbsCounter; i++)
					{
					db = this.getDatabase(i);
					node = db.parentNode;
					if (node != null && nodeWanted.getNodeName().equalsIgnoreCase(node.getNodeName()))
						{
						databaseFound = true;
						break;
						}//end if
					}//end for
				
				// db holds the last item examined even when nothing matched, so only the flag
				// tells whether it is the match.
				if (databaseFound)
					{
					returnResult.setReturnResult(db);
					}
				else
					{
					returnResult.setErrorCode(1003);
					returnResult.setErrorMessage("No databases with '"+nodeWanted.getNodeName()+"' node found in DB2 directories.");
					returnResult.setEnglishMessage("No databases with '"+nodeWanted.getNodeName()+"' node found in DB2 directories.");
					}//end if
				
				}//end if
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished findDBByNodeName. "+returnResult.toTraceString());
			}//end try
		catch (Exception e)
			{
			returnResult.setErrorCode(1003);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "findDBByNodeName", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "findDBByNodeName", e.toString()}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}//end catch

		return returnResult;		
		}//end of findDBByNodeName
	
	
	/**
	 * Looks for database with selected alias.
	 * 
	 * @param databaseWanted - PEDatabase object with searched database.
	 * @return PEResult object result. When database found result is of type PEDatabase. On errors returns error message. 
	 */
	PEResult findDBByAlias(PEDatabase databaseWanted)
		{
		// Same search as findDBByNodeName but by alias. Empty list and no match give 1003, while
		// an exception gives 1100.
		PEResult returnResult = new PEResult();
		PEDatabase db = null;
		boolean databaseFound = false;
		
		try
			{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Finding database with ["+databaseWanted.getDatabaseAlias()+"] alias...");
			if (this.isEmpty())
				{
				returnResult.setErrorCode(1003);
				returnResult.setErrorMessage("List of DB2 registered databases is empty.");
				returnResult.setEnglishMessage("List of DB2 registered databases is empty.");
				}//end if
			
			if (!returnResult.isError())
				{
				int dbsCounter = this.size();
				for(int i = 0; i < dbsCounter; i++)
					{
					db = this.getDatabase(i);
					// The comparison ignores case, so getAvailableDBName treats aliases differing
					// only in case as taken.
					if (databaseWanted.getDatabaseAlias().equalsIgnoreCase(db.getDatabaseAlias()))
						{
						databaseFound = true;
						break;
						}//end if
					}//end for
				
				if (databaseFound)
					{
					returnResult.setReturnResult(db);
					}
				else
					{
					returnResult.setErrorCode(1003);
					returnResult.setErrorMessage("No database with '"+databaseWanted.getDatabaseAlias()+"' alias found in DB2 directories.");
					returnResult.setEnglishMessage("No database with '"+databaseWanted.getDatabaseAlias()+"' alias found in DB2 directories.");
					}//end if
				}//end if
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished findDBByAlias. "+returnResult.toTraceString());
			}//end try
		catch (Exception e)
			{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "findDBByAlias", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "findDBByAlias", e.toString()}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}//end catch

		return returnResult;
		}//end of findDBByAlias


	/**
	 * Checks if the databases list is empty.
	 * 
	 * @return      true if the list is not set or has no items.
	 */
	private boolean isEmpty()
		{
		// A null list counts as empty, so callers need no separate null check.
		return (this.databasesFound == null || this.databasesFound.size() == 0);
		}//end of isEmpty


	/**
	 * Returns PEDatabase directory from databases list.
	 * 
	 * @param number 	Number of observed database directory.
	 * @return PEDatabase 	Database directory number of observed.
	 */
	PEDatabase getDatabase(int number)
		{
		if (this.isEmpty() || number > this.size())
			{
			throw new IndexOutOfBoundsException("Databases index is out of range.");
			}
		else
			{
			return this.databasesFound.get(number);
			}//end if
		}//end of getDatabase


	/**
	 * Returns number of items in databasesFound list.
	 * 
	 * @return int 	Number of items in list.
	 */
	int size()
		{
		if (this.databasesFound == null)
			{
			return 0;
			}//end if
		else
			{
			return this.databasesFound.size();
			}//end if
		}//end of size


	/**
	 * Retrieve DB2 directory array for local and remote databases for DB2 Entries panel.
	 * 
	 * @param allDB2Entries	Read all DB2 entries or only ones registered by PE.
	 * @return PEResult 	PEResult with processing result or with error message. 
	 */
	private PEResult processRegisteredDatabases(boolean allDB2Entries)
		{
		// Rebuilds databasesFound from the native database directory. The constructor discards the
		// returned result, so failures show up only in the log and as an empty or partial list.
		PEResult returnResult = new PEResult();
		PEDatabase database = null;
		PENodesDirectory nodeDir = null;
		PENode node = null;
		String value = null;
		String nodeName = null;
		Vector jniVector = new Vector(20);
		boolean acceptDB = true;

		try
			{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Processing registered databases with ["+allDB2Entries+"]...");
			// The node directory is read once, so every remote entry is resolved against the same
			// snapshot. An empty node directory is only logged here and sets no error code, so
			// local entries are still processed.
			nodeDir = new PENodesDirectory("DB2_ALL");
			if (nodeDir.isEmpty())
				{
				returnResult.setErrorMessage("Nodes not found in DB2 entries in module "+CLASS_LOG_HEADER+".processRegisteredDatabases.");
				returnResult.setEnglishMessage("Nodes not found in DB2 entries in module "+CLASS_LOG_HEADER+".processRegisteredDatabases.");
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0, returnResult.getEnglishMessage());
				}//end if

			// The list is replaced before the native call, so a failed read leaves it empty rather
			// than holding earlier entries.
			this.databasesFound = new ArrayList<PEDatabase>(10);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Executing native call getDBDirectory...");
			int rc = PENative.getDBDirectory(jniVector);
			if (rc != 0 || jniVector.size() == 0)
				{
				returnResult.setErrorCode(1003);
				returnResult.setErrorMessage("GetDBDirectory finished with ["+rc+"].");
				returnResult.setEnglishMessage("GetDBDirectory finished with ["+rc+"].");
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
				}//end if
			
			// A vector with exactly one element is reported as having no database records, with
			// code 1000.
			if (jniVector.size() == 1)
				{
				returnResult.setErrorCode(1000);
				returnResult.setErrorMessage("No databases registered in DB2 entries.");
				returnResult.setEnglishMessage("No databases registered in DB2 entries.");
				PEProperties.writeToLog(CLASS_LOG_HEADER, 2, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
				}//end if
			
			if (!returnResult.isError())
				{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, 
										"["+(jniVector.size()/7)+"]"+" databases retrieved in module "+CLASS_LOG_HEADER+".proseccRegisteredDBs.");
							
				// Each record takes seven consecutive elements: alias, name, entry type, node
				// name, description, authentication, path. The six post-increments plus the loop's
				// j++ advance exactly one record. For example, the record at 0 reads indices 0 to
				// 6 and the next starts at 7. A length that is not a multiple of seven makes
				// elementAt throw, and the catch below reports that as 1109.
				int count = jniVector.size();
				for(int j = 0; j < count; j++)
					{
					acceptDB = true;
					database = new PEDatabase();
	
					value = (String) jniVector.elementAt(j++);
					// Null becomes "" so the later equalsIgnoreCase checks never see null.
					value = (value == null) ? "" : value.trim();
					database.setDatabaseAlias(value);
	
					value = (String) jniVector.elementAt(j++);
					value = (value == null) ? "" : value.trim();
					database.setDatabaseName(value);
					// The remote alias is filled with the database name, since the record carries
					// no separate value for it.
					database.setRemoteDatabaseAlias(value);
	
					value = (String) jniVector.elementAt(j++);
					// A null entry type defaults to REMOTE, which sends the entry through the node
					// lookup below.
					value = (value == null) ? PENative.DB_ENTRY_TYPE_REMOTE : value.trim();
					database.setEntryType(value);
	
					nodeName = (String) jniVector.elementAt(j++); //node name
					nodeName = (nodeName == null) ? "" : nodeName.trim();
					// Only non-local entries get a parentNode. An entry whose node is missing from
					// the node directory is read to the end but not added.
					if (!database.isLocal())
						{
						node = new PENode();
						node.setNodeName(nodeName);
						// This overwrites returnResult, so after the loop it holds the outcome of
						// the last node lookup. That decides the summary log below and the value
						// this method returns.
						returnResult = nodeDir.findByNodeName(node);
						if (!returnResult.isError())
							{
							node = (PENode) returnResult.getReturnResult();
							database.parentNode = node;
							}
						else
							{
							acceptDB = false;
							}//end if
						}//end if
			
					value = (String) jniVector.elementAt(j++);
					value = (value == null) ? "" : value.trim();
					database.setDescription(value);
			
					value = (String) jniVector.elementAt(j++);
					value = (value == null) ? PENative.DB_AUTH_NAME_NONE : value.trim();
					value = (String) jniVector.elementAt(j);
					value = (value == null) ? "" : value.trim();
					database.setDatabasePath(value);

					//do not accept databases NOT registered by PM or OPM
					if (!allDB2Entries &&
						!database.getDescription().equalsIgnoreCase(PENative.NATIVE_COMMENT_OPM) &&
						!database.getDescription().equalsIgnoreCase(PENative.NATIVE_COMMENT_PE) &&
						!database.getDescription().equalsIgnoreCase(PENative.NATIVE_COMMENT_OLD))
						{
						// Reached only in PE-only mode when the description matches none of the
						// three markers, compared ignoring case.
						acceptDB = false;
						}//end if
					
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, 
											"Retrieved alias ["+database.getDatabaseAlias()+"], "+
											"name ["+database.getDatabaseName()+"], "+
											"remote alias ["+database.getRemoteDatabaseAlias()+"], "+
											"entry ["+database.getEntryType()+"], "+
											"node ["+((database.parentNode != null && database.parentNode.getNodeName() != null) ? database.parentNode.getNodeName() : "empty")+"], "+
											"path ["+database.getDatabasePath()+"], "+
											"accepted ["+acceptDB+"].");

					// Rejected entries are still logged above, so filtered records stay traceable.
					if (acceptDB)
						{
						this.databasesFound.add(database);
						}//end if
					}//end for
				}//end if
			
			if (!returnResult.isError())
				{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0, "["+this.size()+"]"+" DB2 databases accepted.");
				}//end if
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished processRegisteredDatabases. "+returnResult.toTraceString());
			}//end try
        catch (Throwable e)
        	{
			// Catching Throwable also covers errors raised by the native call, such as
			// UnsatisfiedLinkError when the library is not loaded.
			returnResult.setErrorCode(1109);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "processRegisteredDatabases", e.getMessage()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "processRegisteredDatabases", e.getMessage()}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        	}//end catch

		return returnResult;
		}//end of processRegisteredDatabases


	/**
	 * @return Returns the databasesFound.
	 */
	public ArrayList<PEDatabase> getDatabasesFound() 
		{
		// Returns the live list rather than a copy, so changes by callers affect this directory.
		return databasesFound;
		}//end of getDatabasesFound


	/**
	 * Prepares and returns new database name in format PMDB####, depending if
	 * there is a duplicate in OSes directories.
	 * @param performanceDBName	Actual database name to check uniqueness.
	 * @return	String with ready to use database name.
	 */
	static String getAvailableDBName(String performanceDBName)
		{
		// Candidates are "PMDB" plus a random value in 0..9999, at most four digits, brought to
		// length 4 by prepareStringLength.
		String out = null;
		PEDatabase db = null;
		boolean uniqueFound = false;
		
		try
			{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Getting available database alias with ["+performanceDBName+"] parameter...");
			out ="PMDB"+PEProperties.prepareStringLength(Integer.toString((int)(Math.random()*10000)), "0", 4, false);
			// All directory entries are read, not only PE ones, so the candidate avoids every
			// catalogued alias.
			PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");
			if (!dbDir.isEmpty())
				{
				// There is no retry limit; the loop ends only once a free candidate is drawn.
				do
					{
					db = new PEDatabase();
					db.setDatabaseAlias(out);
					PEResult returnResult = dbDir.findDBByAlias(db);
					// Any error from findDBByAlias counts as "alias free", including one caused by
					// an exception.
					if (returnResult.isError())
						{
						// A candidate equal to the caller's current name, ignoring case, is
						// rejected even when it is not catalogued.
						if (performanceDBName == null || "".equals(performanceDBName) ||  (!performanceDBName.equalsIgnoreCase(out)))
							{
							uniqueFound = true;
							}//end if
						}//end if
					
					if (!uniqueFound)
						{
						out = "PMDB"+PEProperties.prepareStringLength(Integer.toString((int)(Math.random()*10000)), "0", 4, false);
						}//end if

					}
				while(!uniqueFound);
				}//end if
			else
				{
				// With an empty list, including after a failed directory read, the first candidate
				// is returned unchecked.
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Empty database list, using generated alias...");
				}//end if

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Finishing with '"+out+"' formatted name...");
			}//end try
		catch(Exception e)
			{
			// After an exception a fresh random name is returned without any uniqueness check.
			out ="PMDB"+PEProperties.prepareStringLength(Integer.toString((int)(Math.random()*10000)), "0", 4, false);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1003, 0, 
									PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "getAvailableDBName",e.toString()}));
			}//end catch

		return out;
		}//end of getAvailableDBName


	}//end of PEDatabasesDirectory
