package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Describes one DB2 installation: its level, edition, root, tools and java directories, admin
 * group, and the instances that belong to it. The static helpers search maps of these, and their
 * results follow the map's iteration order.
 */
public class DB2Installation
{
	/**
	 * Appended directly to the root directory, so the leading slash supplies the separator: root
	 * "/opt/db2" gives "/opt/db2/java/db2jcc.jar".
	 */
	public static final String DB2JCC_JAR_REL_PATH = "/java/db2jcc.jar"; //$NON-NLS-1$  
	public static final String DB2JCC_JAR_LIC_REL_PATH = "/java/db2jcc_license_cu.jar"; //$NON-NLS-1$
	private String [] instances = null;
	private DB2Level db2level = null;
	private VisualExplain visualExplain = null;
	private String edition = null;
	private String db2RootDirectory = null;
	private String toolsDirectory = null;
	private String javaDirectory = null;
	private String adminGroup = null;
		
	/**
	 * The instances array is kept as passed. Most lookups skip a null array, but addInstance needs
	 * it non-null.
	 */
	public DB2Installation(DB2Level db2Level, String edition,
							String [] instances,
							String db2RootDirectory,
							String toolsDirectory,
							String javaDirectory, VisualExplain visualExplain, String adminGroup)
	{
		this.db2level = db2Level;
		this.edition = edition; 
		this.instances = instances;
		this.db2RootDirectory=db2RootDirectory;
		this.toolsDirectory = toolsDirectory;
		this.javaDirectory = javaDirectory;
		this.visualExplain=visualExplain;
		this.adminGroup = adminGroup;
	}

	/**
	 * Add a new instance to the list
	 * @param instance
	 * @param dsi
	 */
	public void addInstance(String instance, ServiceInterface dsi)
	{
		dsi.logInformation("Adding instance: "+instance+" to installation: "+db2RootDirectory); //$NON-NLS-1$ //$NON-NLS-2$
		dsi.logInformation("Current instance list = "+instances.length); //$NON-NLS-1$
		// Grows the array by one and appends the name at the end. Existing entries are not
		// searched, so adding the same name twice stores it twice.
		int curInstanceCount = instances.length;
		String []newInstances = new String[curInstanceCount+1];
		System.arraycopy(this.instances, 0, newInstances, 0, this.instances.length);
		newInstances[newInstances.length-1] = instance;
		instances = newInstances;
		dsi.logInformation("New instance list = "+instances.length); //$NON-NLS-1$
	}
	
	public String getAdminGroup() {
		return adminGroup;
	}
	/**
	 * Return if Visual Explain Advisor was installed
	 * @return
	 */
	public boolean veInstalled()
	{
		// Only the presence of a VisualExplain object counts; nothing inside it is checked.
		boolean retValue = false;
		if(null!=visualExplain)
			retValue = true;
		return retValue;
	}
	
	
	public String getEdition() {
		return edition;
	}

	
	public String getDb2RootDirectory() {
		return db2RootDirectory;
	}

	
	public String getToolsDirectory() {
		return toolsDirectory;
	}

	
	public String getJavaDirectory() {
		return javaDirectory;
	}

	
	public DB2Level getDB2level() {
		return db2level;
	}

	
	public String[] getInstances() {
		return instances;
	}

	/**
	 * Return all Installations
	 * @param iList
	 * @return
	 */
	public static DB2Installation [] getAllInstallations(HashMap<String, DB2Installation>iList)
	{
		// The result has exactly one slot per map entry, ordered by HashMap key iteration rather
		// than by insertion.
		DB2Installation []retVal = new DB2Installation[iList.size()];
		Iterator<String>iterator = iList.keySet().iterator();
		int count=0; 
		while(iterator.hasNext())
		{
			retVal[count++] = iList.get(iterator.next());
		}
		
		return retVal;
		
	}
	
	/**
	 * Return true if if a DB2 installation is available that has equal or higher level
	 * @param iList
	 * @param db2LevelObject
	 * @return
	 */
	public static boolean isDB2installedwithLevel(HashMap<String, DB2Installation>iList, DB2Level db2LevelObject, DSPMAction dspmAction) 
	{
		// Returns true at the first installation whose level is equal to or above the required
		// one. An empty map returns false.
		String key=null;
		DB2Installation aoInstallation = null;
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();			
			while(iterator.hasNext())
			{
				key = iterator.next();
				aoInstallation = iList.get(key);				
				if(aoInstallation.db2level.levelOK(db2LevelObject))
				{
					dspmAction.logInformation("DB2 installations in "+aoInstallation.db2RootDirectory+ " admissible("+aoInstallation.db2level.getFullDB2Level()+")."); //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}
				else
				{
					dspmAction.logInformation("DB2 installations in "+aoInstallation.db2RootDirectory+ " fulfills not the prerequisites("+aoInstallation.db2level.getFullDB2Level()+")."); //$NON-NLS-1$ //$NON-NLS-2$					
				}
			}

		}
		catch(Throwable th)
		{
			// assume DB2 is OK
			dspmAction.logInformation("Search in the found DB2 installations terminated abnormal."); //$NON-NLS-1$
			return true;
		}
		dspmAction.logInformation("No DB2 installations found that fulfills needed prerequisites."); //$NON-NLS-1$
		return false;
	}

	/**
	 * Return the install path of the given instance
	 * @param iList DB2 installation list
	 * @param instanceName Instance name
	 * @param dspmAction dsi 
	 * @return install path as String or null if not found / error occurred
	 */
	public static String getGetInstallPath(HashMap<String, DB2Installation>iList, String instanceName, ServiceInterface dspmAction)
	{
		// Instance names are compared ignoring case here. The first installation in iteration
		// order that holds the name wins, and null means no match or an error.
		String key=null;
		DB2Installation aoInstallation = null;
		String []aoInstances = null;
		String instanceInstallPath = null;
		boolean match = false;
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			
			while(iterator.hasNext())
			{
				key = iterator.next();
				aoInstallation = iList.get(key);
				aoInstances = aoInstallation.instances;
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						if(instanceName.equalsIgnoreCase(aoInstances[i]))
						{
							instanceInstallPath = aoInstallation.db2RootDirectory;
							match=true;
							// Pushing i to the end stops the inner loop once a match is found.
							i=aoInstances.length;
							dspmAction.logInformation("Installation directory of instance "+instanceName+ " is: "+instanceInstallPath); //$NON-NLS-2$
						}
					}
				}
				// Stops the outer loop so a later installation with the same instance name cannot
				// overwrite the path.
				if(match)
					break;
			}
			if(!match)
			{
				dspmAction.logInformation("No instance: "+instanceName+ " found"); //$NON-NLS-2$
			}
		}
		catch(Throwable th)
		{
			dspmAction.logInformation("Could not determine installation path of instance: "+instanceName+ ". Reason: "+th.toString()); //$NON-NLS-2$
		}		
		return instanceInstallPath;	
	}	

	/**
	 * This static method returns a HashMap with DB2 installations
	 * according to the variable
	 * @param iAVariable
	 * @return
	 */
	public static HashMap<String, DB2Installation> getDB2InstallationFromIAVariable(Object iAVariable, ServiceInterface dspmAction)
	{
		// Never returns null: a missing variable gives an empty map.
		HashMap<String, DB2Installation>retHash = new HashMap<String, DB2Installation>();
		if(null==iAVariable)
			dspmAction.logInformation("IA DB2 installations, was null"); //$NON-NLS-1$
		else
		{
			dspmAction.logInformation("IA DB2 installations converted"); //$NON-NLS-1$
			// The object must be the map stored by storeDB2InstallationToIAVariable. Any other
			// type fails this cast with ClassCastException, which is not caught here.
			retHash = (HashMap<String, DB2Installation>)iAVariable;
			dspmAction.logInformation(retHash.size()+" DB2 installation already found"); //$NON-NLS-1$
		}
		return retHash;
	}

	/**
	 * Return a string array with all DB2 Instances
	 * @param iList List of DB2 installations
	 * @return String[] array containing the instance names
	 */
	public static String[] getAllDB2Instances(HashMap<String, DB2Installation>iList, ServiceInterface dspmAction)
	{
		String key=null;
		DB2Installation aoInstallation = null;
		// Names are collected from every installation without removing duplicates. retVal is
		// replaced only after the whole loop succeeds, so an exception yields an empty array.
		ArrayList<String>tempList = new ArrayList<String>();
		String []retVal=new String[0];
		dspmAction.logInformation("Building DB2 instance list"); //$NON-NLS-1$
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				String []aoInstances = aoInstallation.instances;
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"["+(null==aoInstances?0:aoInstances.length)+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						dspmAction.logInformation(aoInstances[i]);
						tempList.add(aoInstances[i]);
					}
				}
			}
			
			retVal=new String[tempList.size()];
			tempList.toArray(retVal);
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 instances list"); //$NON-NLS-1$
		}		
		return retVal;	
	}	

	
	public static String[] getAllDB2Levels(HashMap<String, DB2Installation>db2Installations, ServiceInterface dspmAction) {
		String key=null;
		DB2Installation aoInstallation = null;
		// The map is used as a set, so each distinct full level appears once. The result order
		// follows HashMap iteration.
		Map<String, String> tempMap = new HashMap<String, String>();
		String []retVal=new String[0];
		dspmAction.logInformation("Building DB2 instance list"); //$NON-NLS-1$
		try 
		{
			Iterator<String> iterator = db2Installations.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = db2Installations.get(key);
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
				tempMap.put(aoInstallation.db2level.getFullDB2Level(), "");
				
			}
			
			retVal=new String [tempMap.size()];
			tempMap.keySet().toArray(retVal);
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 level list"); //$NON-NLS-1$
		}		
		return retVal;
	}
	
	/**
	 * Returns a list with installation path of DB2 with the given level
	 * @param db2Level
	 * @param iList
	 * @return
	 */
	public static String[] getAllDB2InstallationWithLevel(String db2Level, HashMap<String, DB2Installation>iList, ServiceInterface dspmAction)
	{
		String key=null;
		DB2Installation aoInstallation = null;
		ArrayList<String>tempList = new ArrayList<String>();
		String []retVal=new String[0];
		dspmAction.logInformation("Building DB2 Installations list"); //$NON-NLS-1$
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"("+aoInstallation.db2level.getFullDB2Level()+")"); //$NON-NLS-1$ //$NON-NLS-2$
				if(db2Level.equals(aoInstallation.db2level.getFullDB2Level()))
				{
					dspmAction.logInformation("add "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
					tempList.add(aoInstallation.db2RootDirectory);
				}
			}
			retVal=new String [tempList.size()];
			tempList.toArray(retVal);
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 Installations list"); //$NON-NLS-1$
		}		
		return retVal;	
	}
	
	/**
	 * Returns the installation path of a given DB2 instance
	 * @param iList DB2 Installations
	 * @param instance instance name
	 * @param dspmAction ServiceInterface
	 * @return Installation path of instance as String. Returns "n/a" if path was not found
	 */
	public static String getInstanceInstallationPath(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction)
	{
		// Case-sensitive match, unlike getGetInstallPath. Returns "n/a" when nothing matches or an
		// error occurs.
		String key=null;
		DB2Installation aoInstallation = null;
		
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				String []aoInstances = aoInstallation.instances;
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"["+(null==aoInstances?0:aoInstances.length)+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						dspmAction.logInformation(aoInstances[i]);
						if(aoInstances[i].equals(instance))
						{
							dspmAction.logInformation("Match found: "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
							return aoInstallation.db2RootDirectory;
						}
					}
				}
			}
			// Throwing here sends the no-match case through the same log line as a real error
			// before "n/a" is returned.
			throw new Exception("No instance found");
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 instances list: "+e.getMessage()); //$NON-NLS-1$
		}		
		return "n/a"; //$NON-NLS-1$
		
	}
	
	/**
	 * Returns if the given name was already used for an existing Instance
	 * @param iList
	 * @param instance
	 * @param dspmAction
	 * @return true if instance name already exists
	 */
	public static boolean getDoesInstanceNameExist(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction)
	{
		boolean retVal = false;
		String key=null;
		DB2Installation aoInstallation = null;
		
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				String []aoInstances = aoInstallation.instances;
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"["+(null==aoInstances?0:aoInstances.length)+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						dspmAction.logInformation(aoInstances[i]);
						// A backslash separator means Windows, where instance names are compared
						// ignoring case. Elsewhere the match is exact.
						if(File.separatorChar=='\\')
						{
							if(aoInstances[i].equalsIgnoreCase(instance))
							{
								dspmAction.logInformation("Match found: "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
								return true;
							}
						}
						else
						{
							if(aoInstances[i].equals(instance))
							{
								dspmAction.logInformation("Match found: "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
								return true;
							}							
						}
					}
				}
			}
			// No match is routed through the catch block, which logs it, and the method then
			// returns false.
			throw new Exception("No instance found");
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 instances list: "+e.getMessage()); //$NON-NLS-1$
		}		
		return retVal;
		
	}
	
	/**
	 * Returns the DB2 level of a specific instance
	 * @param iList DB2 Installation list
	 * @param instance Instance name
	 * @param dspmAction ServiceInterface
	 * @return String with DB2 level or "n/a"
	 */
	public static String getInstanceLevelPath(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction)
	{
		String retVal = "n/a"; //$NON-NLS-1$
		DB2Level instanceLevel = getInstanceLevel(iList, instance, dspmAction);
		if(null==instanceLevel)
			return retVal;
		else
			return instanceLevel.getFullDB2Level();
	}
	
	/**
	 * Returns the DB2 level of a specific instance
	 * @param iList DB2 Installation list
	 * @param instance Instance name
	 * @param dspmAction ServiceInterface
	 * @return DB2Level or null
	 */
	public static DB2Level getInstanceLevel(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction)
	{
		// Case-sensitive match on the instance name. Returns null when nothing is found or an
		// error occurs.
		String key=null;
		DB2Installation aoInstallation = null;
		
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				String []aoInstances = aoInstallation.instances;
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"["+(null==aoInstances?0:aoInstances.length)+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						dspmAction.logInformation(aoInstances[i]);
						if(aoInstances[i].equals(instance))
						{
							dspmAction.logInformation("Match found: "+aoInstallation.db2level.getFullDB2Level()); //$NON-NLS-1$
							return aoInstallation.db2level;
						}
					}
				}
			}
			throw new Exception("No instance found");
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 instances list: "+e.getMessage()); //$NON-NLS-1$
		}		
		return null;
		
	}
	
	/**
	 * Returns the File to the JCC Driver for the installation of the given instance name
	 * @param iList DB2 Installation list
	 * @param instance Instance name
	 * @param dspmAction ServiceInterface
	 * @return File instance or null
	 */
	public static File getJCCDriver(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction)
	{
		return getDB2File(iList, instance, dspmAction, DB2JCC_JAR_REL_PATH);
	}

	/**
	 * Returns the File to the JCC Driver license for the installation of the given instance name
	 * @param iList DB2 Installation list
	 * @param instance Instance name
	 * @param dspmAction ServiceInterface
	 * @return File instance or null
	 */
	public static File getJCCDriverLicense(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction) {
		return getDB2File(iList, instance, dspmAction, DB2JCC_JAR_LIC_REL_PATH);
	}

	private static File getDB2File(HashMap<String, DB2Installation> iList, String instance, ServiceInterface dspmAction, String relFilePath){
		String key = null;
		File retValue = null;
		File file = null;
		DB2Installation aoInstallation = null;
		
		try 
		{
			// Only the first installation holding the instance is examined. If its file is missing
			// or not a regular file, null is returned without looking further.
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				String []aoInstances = aoInstallation.instances;
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"["+(null==aoInstances?0:aoInstances.length)+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						dspmAction.logInformation(aoInstances[i]);
						if(aoInstances[i].equals(instance))
						{
							dspmAction.logInformation("Instance match found: "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
							 // This means we found it - now check for the JCC drivers
							file = new File(aoInstallation.db2RootDirectory+relFilePath);
							if(file.isFile())
								retValue = file;
							return retValue;
						}
					}
				}
			}
			throw new Exception("No instance found");
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 instances list: "+e.getMessage()); //$NON-NLS-1$
		}		
		return null;
	}

	
	/**
	 * Returns the DB2Installation of the given instance
	 * @param iList DB2 Installation list
	 * @param instance Instance name
	 * @param dspmAction ServiceInterface
	 * @return DB2Installation or null
	 */
	public static DB2Installation getDB2InstallationFormInstance(HashMap<String, DB2Installation>iList, String instance, ServiceInterface dspmAction)
	{
		// Returns the whole installation object for the first case-sensitive instance match, or
		// null.
		String key=null;
		DB2Installation aoInstallation = null;
		
		try 
		{
			Iterator<String>iterator = iList.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				aoInstallation = iList.get(key);
				String []aoInstances = aoInstallation.instances;
				dspmAction.logInformation("Query installation: "+aoInstallation.db2RootDirectory+"["+(null==aoInstances?0:aoInstances.length)+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if(null!=aoInstances)
				{
					for(int i=0; i<aoInstances.length;i++)
					{
						dspmAction.logInformation(aoInstances[i]);
						if(aoInstances[i].equals(instance))
						{
							dspmAction.logInformation("Match found: "+aoInstallation.db2RootDirectory); //$NON-NLS-1$
							return  aoInstallation;
						}
					}
				}
			}
			throw new Exception("No instance found");
		}
		catch(Exception e)
		{
			dspmAction.logInformation("Unexpected behaviour during browsing through DB2 instances list: "+e.getMessage()); //$NON-NLS-1$
		}		
		return null;
		
	}
	/**
	 * Store all DB2 installations that were found to one variable
	 * @param hList
	 * @param varName
	 * @param dspmAction
	 */
	public static void storeDB2InstallationToIAVariable(HashMap<String, DB2Installation>hList, String varName, ServiceInterface dspmAction)
	{
		dspmAction.logInformation("Store DB2 Installations to IAvariable:"); //$NON-NLS-1$
		// The suffix must stay identical to the one in loadDetectedDB2, or the stored map cannot
		// be read back.
		String complexVarName = varName+"_COMPLEX_VALUE"; //$NON-NLS-1$
		dspmAction.logInformation("Convert "+varName+" to "+complexVarName); //$NON-NLS-1$ //$NON-NLS-2$
		dspmAction.setVariable(complexVarName, hList);		
	}
	
	/**
	 * Loads local variable
	 * @param varName
	 * @param dspmAction
	 */
	public static HashMap<String, DB2Installation> loadDetectedDB2(String varName, ServiceInterface dspmAction)
	{
		HashMap<String, DB2Installation> returnVal = new HashMap<String, DB2Installation>();
		dspmAction.logInformation("Load IA DB2 Installations variable:"); //$NON-NLS-1$
		// Must match the suffix used by storeDB2InstallationToIAVariable.
		String complexVarName = varName+"_COMPLEX_VALUE"; //$NON-NLS-1$
		dspmAction.logInformation("Convert "+varName+" to "+complexVarName); //$NON-NLS-1$ //$NON-NLS-2$
		returnVal = DB2Installation.getDB2InstallationFromIAVariable(dspmAction.getVariable(complexVarName), dspmAction);
		return returnVal;		
	}



	/**
	 * Get install path of highest DB2 level
	 * @param iaDetDB2, contains all detected DB2 installations
	 * @param dspm servicing action
	 */
	public static String getInstallPathOfHighestDB2(HashMap<String, DB2Installation> iaDetDB2, ServiceInterface dspm) {
		// levelOK is also true for equal levels, so among installations at the same level the one
		// iterated last is chosen.
		String key=null;
		DB2Installation aoInstallation = null;
		
		try 
		{
			Iterator<String>iterator = iaDetDB2.keySet().iterator();
			while(iterator.hasNext())
			{
				key = iterator.next();				
				DB2Installation db2Installation = iaDetDB2.get(key);
				if(null==aoInstallation)
				{
					// this is the first to add
					aoInstallation=db2Installation;
					dspm.logInformation("Set entry DB2 installation to: "+aoInstallation.getDb2RootDirectory()+"Level: "+aoInstallation.getDB2level().getFullDB2Level()); //$NON-NLS-1$ //$NON-NLS-2$
				}	
				else
				{
					// check the level of the installation					
					if(db2Installation.getDB2level().levelOK(aoInstallation.getDB2level()))
					{
						// now use the installation with the higher level
						aoInstallation = db2Installation;
						dspm.logInformation("Change installation to: "+aoInstallation.getDb2RootDirectory()+"Level: "+aoInstallation.getDB2level().getFullDB2Level()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					else
					{
						dspm.logInformation("Skip DB2 installation to: "+aoInstallation.getDb2RootDirectory()+"DB2 Level is lower: "+aoInstallation.getDB2level().getFullDB2Level()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		catch(Exception e)
		{
			dspm.logInformation("Unexpected behaviour during browsing through DB2 instances list: "+e.getMessage()); //$NON-NLS-1$
		}		
		if(null==aoInstallation)
		{
			dspm.logInformation("No DB2 installation found"); //$NON-NLS-1$
			return null;
		}
		else
			return aoInstallation.getDb2RootDirectory();
	}		
}
