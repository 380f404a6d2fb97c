/*
 * Loads the predefined threshold sets once from an XML resource into a name-keyed map and serves
 * them to callers. getInstance creates the single instance on first use, and the constructor reads
 * and parses the file through ThresholdConfigurationModelManager. Callers can get a stored model
 * by name, a list of all models, or table rows built from each model's name, system, dates and
 * description. The seven-argument lookup clones a stored set before customizing it, so the loaded
 * sets stay as read from the file.
 */
package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class Predefined_ThresholdConfigurationModelManager {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

	public static final String STAT_OLTP = "Statistics OLTP";
	public static final String APPL_OLTP = "Application OLTP";
	public static final String STAT_BI   = "Statistics BI";
    public static final String CONTENT_MGR   = "IBM Content Manager";
	
	/**
	 * Resource name handed to ThresholdConfigurationModelManager.loadXMLFile by the constructor.
	 */
	private static final String XML_FILE_PATH = "dgok_ibm_thresholdcfg";
	
	private static final int MAX_PREDEF_THRESHOLDSETS = 20;
	/**
	 * Row width used by _getAllThresholdPropertiesAsObjectArray; indices 0 to 4 match the columns
	 * described there.
	 */
	private static final int NUMBER_OF_PROPERTIES_OF_PREDEF_THRESHOLDSETS = 5;
	
	/**
	 * The single instance; it stays null until the first getInstance call.
	 */
	private static Predefined_ThresholdConfigurationModelManager mThis = null;

	/**
	 * Threshold sets keyed by set name, filled by createSetsFromXML and read by both lookup
	 * methods and the listing method.
	 */
	private HashMap mThresholdSets = null;
  
  private String _mXmlFileName = null;
	private Object _mXmlRoot = null;
	
	/**
	 * The Predefined_ThresholdConfigurationModelManager implements the singleton pattern,
	 * so that you cannot create an instance of it. Use the getInstance() method 
	 * instead. 
	 */
	private Predefined_ThresholdConfigurationModelManager() {
		// Failures are traced with their stack trace and not rethrown, so getInstance still
		// returns an instance; the map is only assigned after the document loads, so a failed load
		// leaves it null.
		try {
		    Document doc = ThresholdConfigurationModelManager.loadXMLFile(XML_FILE_PATH);  
		    mThresholdSets = new HashMap();
		    ThresholdConfigurationModelManager.createSetsFromXML(doc, mThresholdSets);
		} catch (Exception e) {
		    // XML file could not be found or is malformed
  			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "ERROR: Can't load or parse " + XML_FILE_PATH);
  			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "   Exception: "+ e);
  			e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
		}
	}
	
	public void __getAllThresholdConfigurationsAsVector() {}
	
	/**
	 * Returns all threshold sets as a two dimensional object array 
	 * 
	 * array[][0] = Name
	 * array[][1] = Operating system
	 * array[][2] = Creation Date (attribute creDat)
	 * array[][3] = Modify Date (attribute lastModDate)
	 * array[][4] = Description
	 * 
	 * @return the array, or null if there are no threshold sets
	 */
	public Object[][] _getAllThresholdPropertiesAsObjectArray() {
		List allThresholds = _getAllThresholdConfigurationsAsVector();
	
		// An empty map yields null rather than an empty array, so callers must check for null.
		if (allThresholds.size() > 0) {
			Object[][] returnValues = new Object[(allThresholds.size())][];
			for (int idx = 0; idx < allThresholds.size(); idx++) {
				Object[] thresholdProp = new Object[NUMBER_OF_PROPERTIES_OF_PREDEF_THRESHOLDSETS];
				thresholdProp[0] = ((ThresholdConfigurationModel) allThresholds.get(idx)).getThresholdName();
				String os = ((ThresholdConfigurationModel) allThresholds.get(idx)).getOperatingSystem();
				
				// Only the multiplatforms value gets the multiplatform label; any other value,
				// null included, is shown with the ZOS label.
				if (ThresholdConfigurationModel.OS_UWO.equals(os))
					thresholdProp[1] = XPerNLS.MULTIPLATFORMS;
				else
					thresholdProp[1] = XPerNLS.ZOS;
				
				// Both stored millisecond times become java.util.Date objects in columns 2 and 3.
				long timeInMillis = ((ThresholdConfigurationModel) allThresholds.get(idx)).getCreDatInMillis();
				Date aDate = new Date (timeInMillis);
				thresholdProp[2] = aDate;
				
				long lastModTimeInMillis = ((ThresholdConfigurationModel) allThresholds.get(idx)).getLastModDateInMillis();
				aDate = null;
				aDate = new Date (lastModTimeInMillis);
				thresholdProp[3] = aDate;
				
				// A description longer than 40 characters is cut to its first 39; a 45-character
				// text gives substring(0, 39).
				if (((ThresholdConfigurationModel) allThresholds.get(idx)).getDescription().length() > 40) {
					thresholdProp[4] = ((ThresholdConfigurationModel) allThresholds.get(idx)).getDescription().substring(0, 39);
				}	else {
					thresholdProp[4] = ((ThresholdConfigurationModel) allThresholds.get(idx)).getDescription();
				}
				returnValues[idx] = thresholdProp;
			}
			return returnValues;
		}
		return null;
	}   
    
	public static Predefined_ThresholdConfigurationModelManager getInstance() {
		// The instance is created on the first call, and that is when the XML file is read.
		if (mThis == null) {
			mThis = new Predefined_ThresholdConfigurationModelManager();
		}
		return mThis;
	}  

	public ThresholdConfigurationModel _getThresholdConfigurationByName(String name) {
		return null;
	}
	public void _getThresholdElementByName(String aName) {}
	private void _loadXMLFile(String name) throws Exception {}

	/**
	 * Returns the stored model itself, not a copy; an unknown name gives null.
	 */
	public synchronized ThresholdConfigurationModel getThresholdConfigurationByName(String name) {
		return (ThresholdConfigurationModel)mThresholdSets.get(name);
	}
	/**
	 * Copies the map values into a new list, so the caller can change the list without touching
	 * the map; the order follows HashMap iteration and is not sorted by name.
	 */
	public List _getAllThresholdConfigurationsAsVector() {
		ArrayList ret = new ArrayList(mThresholdSets.size());
		Iterator iter = mThresholdSets.values().iterator();
		while(iter.hasNext()) {
			ret.add(iter.next());
		}
		return ret;
	}
  
	/**
	 * Returns a customized threshold configuration model.
	 * @param name
	 * @param newName
	 * @param os
	 * @param author
	 * @param crtTimeMillis
	 * @param chgTimeMillis
	 * @param description
	 * @return a customized threshold model or null if the 
	 * threshold with the name parameter is unknown
	 */
  public ThresholdConfigurationModel getThresholdConfigurationByName(String name, 
			                                                                 String newName,
			                                                                 String os, 
			                                                                 String author, 
			                                                                 long crtTimeMillis, 
			                                                                 long chgTimeMillis,
			                                                                 String description) {
		// The stored set is cloned before it is customized, so the predefined set keeps its loaded
		// values; an unknown name returns null untouched.
		ThresholdConfigurationModel ret = getThresholdConfigurationByName(name);
		if(ret != null) {
			ret = (ThresholdConfigurationModel) ret.clone();
			// The setters validate their input: a null or empty author or new name, or an os other
			// than zos or multiplatforms, throws IllegalArgumentException; setAuthor runs first,
			// so a bad author throws before anything else is set.
			ret.setAuthor(author);
			ret.setCreDatInMillis(crtTimeMillis);
			ret.setDescription(description);
			ret.setLastModDateInMillis(chgTimeMillis);
			ret.setOperatingSystem(os);
			ret.setThresholdName(newName);
		}
		return ret;
	}   
}
