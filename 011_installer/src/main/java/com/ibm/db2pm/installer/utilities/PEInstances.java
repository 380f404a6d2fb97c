/*
 * PEInstances holds one detected installation: its path, release, build level, DB2 instance list,
 * user, group and home-directory maps, database map, detection type, a validity flag with its
 * reason, and an id. Static helpers derive the id from a release string, flatten a map of these
 * records into an array, and keep such a map in an installer variable whose name is the base name
 * plus "_COMPLEX_VALUE". Storing and loading must be given the same base name, because both append
 * the suffix themselves. Records hold the collections they are built with, so a change made
 * through a getter is seen by every holder of that record.
 */
package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PEInstances {

	public static final String SERVERID = "Server";
	public static final String CLIENTID = "Client";
	public static final String AGENTID = "Agent";
	/**
	 * These prefixes are tested by getIDFromRelease against the first character of a release
	 * string; each maps to one of the public id constants above.
	 */
	private static final String SERVERRELEASEFIRSTCHAR = "U";
	private static final String AGENTRELEASEFIRSTCHAR = "N";
	private static final String CLIENTRELEASEFIRSTCHAR = "R";
	
	public static final String INSTALLPATHPROPERTIESNAME = "installpath";
	public static final String CURRENTBUILDLEVELPROPERTIESNAME = "currentBuildLevel";
	public static final String OLDBUILDLEVELPROPERTIESNAME = "oldBuildLevel";
	public static final String CURRENTRELEASEPROPERTIESNAME = "currentRelease";
	public static final String WINDOWSONLYDB2INSTANCEPROPERTIESNAME = "db2Instance";
	public static final String WINDOWSONLYUSERPROPERTIESNAME = "user";
	public static final String WINDOWSONLYGROUPPROPERTIESNAME = "group";	
	public static final String OPERATINGSYSTEMPROPERTIESNAME = "operatingSystem";
		
	public static final String SERVERINSTANCEDIRECTORYNAME = "/instances";
	public static final String SERVERDB2PESRVPROPFILE = "db2pesrv.prop";
	public static final String SERVERDBNAMEPROEPRTY = "peconfig.performance_db_name";
	public static final String SERVERDB2PESRVCFG = "/var/db2pe/v3/db2pesrv.cfg";
	public static final String SELECTEDUSERACCOUNTSEPARATOR = ";";
	public static final String SELECTEDUSERVARIABLE = "SERVICE_GROUP_USERS"; 
	public static final String ISUPDATEVARIABLE = "ISUPDATE"; 
	public static final String INSTALLJAVAPROPERTIESNAME = "installJava";
	public static final String PRODUCTJAVAPROPERTIESNAME = "productJava";
	public static final String FIXPACKPROPERTIESNAME = "fixpack";
	public static final String INSTALLDATEPROPERTIESNAME = "installDate";
	public static final String WINDOWSONLYDB2LOCATIONPROPERTIESNAME = "db2location";
	public static final String OLDRELEASEPROPERTIESNAME = "oldRelease";
	
	public static final String USERINTERACTIONNEEDED = "User interaction needed";
	
	public static final String VPDIILFDETECTION = "VPD_IILF";
	public static final String VPD115IILFDETECTION = "VPD115_IILF";
	public static final String VPDMANUALDETECTION = "VPD_MANUAL";
	public static final String VPDUNINSTALLERDETECTION = "VPD_UNINSTALLER";
	public static final String IIRFMANUALDETECTION = "IIRF_MANUAL";
	public static final String IIRFUNINSTALLERDETECTION = "IIRF_UNINSTALLER";
	public static final String IIRFIILFDETECTION = "IIRF_IILF";
	
	private String id = null;
	private String path = null;
	private String release = null;
	private String buildlevel = null;
	private ArrayList<String> db2instance = null;
	private HashMap<String, String> user = null;
	private HashMap<String, String> group = null;
	private HashMap<String, String> homedir = null;
	private String detectionType = null;
	/**
	 * Defaults to true, but the constructor always overwrites it with the value passed in.
	 */
	private boolean valid =  true;
	private String invalidationDescription = "";
	private HashMap<String, String> db2pedb = null;

	
	/**
	 * Assigns each argument to its field as given, with no null checks and no copies of the lists
	 * or maps. Any argument may be null, and the matching getter then returns null. Note the
	 * order: the maps come before detection type, validity, reason and id, and the home-directory
	 * map is last.
	 */
	public PEInstances(String _path, 
						String _release,
						String _buildlevel,
						ArrayList<String>  _db2instance,
						HashMap<String, String> _user,
						HashMap<String, String> _group,
						String _detectionType,
						boolean _valid,
						String _invalidationDescription,
						String _id,
						HashMap<String, String> _db2pedb,
						HashMap<String, String> _homedir
			)
	{
		this.path = _path;
		this.release = _release;
		this.buildlevel = _buildlevel;
		this.db2instance = _db2instance;
		this.user = _user;
		this.group = _group;
		this.detectionType = _detectionType;
		this.valid = _valid;
		this.invalidationDescription = _invalidationDescription;
		this.id = _id;
		this.db2pedb = _db2pedb;
		this.homedir = _homedir;
	}
	
	/**
	 * Tests the prefixes in the order server, client, agent, and the first match wins. For
	 * example, "R…" gives "Client", while "X…" or an empty string gives "INVALID", since
	 * startsWith with a one-character prefix is false for both. A null release throws
	 * NullPointerException.
	 */
	public static String getIDFromRelease(String _release)
	{
		if (_release.startsWith(SERVERRELEASEFIRSTCHAR))
			return SERVERID;
		
		if (_release.startsWith(CLIENTRELEASEFIRSTCHAR))
			return CLIENTID;
		
		if (_release.startsWith(AGENTRELEASEFIRSTCHAR))
			return AGENTID;
		
		return "INVALID";
	}
	
	/**
	 * The array has exactly as many slots as the map has entries and is filled in the key order of
	 * the map, which a HashMap does not define. An empty map gives an empty array, and null values
	 * are copied into the array as null.
	 */
	public static PEInstances[] getAllInstances(HashMap<String, PEInstances> machineVariable)
	{
		
		PEInstances[] allInstance = new PEInstances[machineVariable.size()];
		int index=0;
        for (Iterator<String> iter = machineVariable.keySet().iterator(); iter.hasNext(); )
        {
        	Object currentKey = iter.next();
        	allInstance[index++] = machineVariable.get(currentKey);
        }

		return allInstance;

	}
	
	public String getPath()
	{
		return this.path;
	}
	

	public String getRelease()
	{
		return this.release;
	}

	public HashMap<String, String> getDb2pedb()
	{
		return db2pedb;
	}

	public String getLevel()
	{
		return this.buildlevel;
	}	
	
	public String getId()
	{
		return this.id;
	}
	
	public boolean isValid()
	{
		return this.valid;
	}
	
	public String getInvalidationDescription()
	{
		return this.invalidationDescription;
	}
	
	public String getDetectionType()
	{
		return this.detectionType;
	}
	
	public ArrayList<String> getDB2instance()
	{
		return this.db2instance;
	}
		
	
	public HashMap<String, String> getUser()
	{
		return this.user;
	}
	
	public HashMap<String, String> getHomeDir()
	{
		return this.homedir;
	}
	
	
	public HashMap<String, String> getGroup()
	{
		return this.group;
	}
	
    /**
     * Both branches yield the field itself, so the result is the same as getUser(), null included.
     */
    public HashMap<String, String> getUserForOverview() {
        HashMap<String, String> returnValue = null;

        if (null == this.user) {
            returnValue = null;
        } else {
            returnValue = this.user;
        }
        return returnValue;
    }
	
	
    public HashMap<String, String> getGroupForOverview() {
        HashMap<String, String> returnValue = null;

        if (null == this.group) {
            returnValue = null;
        } else {
            returnValue = this.group;
        }
        return returnValue;
    }
	
	
    public ArrayList<String> getDB2instanceForOverview() {
        ArrayList<String> returnValue = null;

        if (null == this.db2instance) {
            returnValue = null;
        } else {
            returnValue = this.db2instance;
        }

        return returnValue;
    }
	
    /**
     * Stores the map object itself, not a copy. For example, a base name of "PE" writes the
     * variable "PE_COMPLEX_VALUE", and loadDetectedPE("PE", …) reads it back.
     */
    public static void storePESInstallationToIAVariable(HashMap<String, PEInstances> peInst, String variableName, ServiceInterface myIAServices) {
		
		myIAServices.logInformation("Store PE Installations to IAvariable:");
		String returnVariableNameComplex =variableName+"_COMPLEX_VALUE";
		myIAServices.logInformation("Convert "+variableName+" to "+returnVariableNameComplex);
		myIAServices.setVariable(returnVariableNameComplex, peInst);
		
		
	}
	
    /**
     * Reads the suffixed variable and passes it to getPEInstallationFromIAVariable. If the
     * variable is unset, an empty map is returned rather than null.
     */
    public static HashMap<String, PEInstances> loadDetectedPE(String variableName, ServiceInterface myIAServices ) {
		HashMap<String, PEInstances> peInst = new HashMap<String, PEInstances>();
		myIAServices.logInformation("Load IA DB2 Installations variable:");
		String returnVariableNameComplex =variableName+"_COMPLEX_VALUE";
		myIAServices.logInformation("Convert "+variableName+" to "+returnVariableNameComplex);
		Object machineVariable = myIAServices.getVariable(returnVariableNameComplex);
		return PEInstances.getPEInstallationFromIAVariable(machineVariable ,myIAServices );
	}
	
    /**
     * A null input gives a new, empty map, so callers never get null. Any other value is cast
     * directly; an object that is not a HashMap throws ClassCastException here.
     */
    public static HashMap<String, PEInstances> getPEInstallationFromIAVariable(Object pesIA, ServiceInterface myIAServices ) {
		HashMap<String, PEInstances> peInst = new HashMap<String, PEInstances>();
		
		if (null == pesIA)
		{
			myIAServices.logInformation("IA PE installations, was null");
		}
		else
		{
			myIAServices.logInformation("IA PE installations converted");
			// The cast is unchecked: because generics are erased, entries of the wrong type are
			// not caught here and fail only when they are read as PEInstances.
			peInst = (HashMap<String, PEInstances>) pesIA;
			myIAServices.logInformation(peInst.size() + " PE installation already found");
		}
		return peInst;
	}
	
}
