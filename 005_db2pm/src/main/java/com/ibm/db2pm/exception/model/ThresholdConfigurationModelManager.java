package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class provides methods to manipulate with the XML-Repository
 * containing all Exception Threshold configurations.<p>
 * Especially this class holds methods to:<ul>
 * <li> get all configuration models as ListIterator or Vector collection
 * <li> create a single configuration model for a given Threshold name
 * <li> easily convert one of the result lists into a table showable data new String[n][m] array
 * <li> add a new Threshold configuration to the XML-Repository
 * <li> replace an already existing Threshold configuration within the XML-Repository
 * <li> delete an existing Threshold configuration from the XML-Repository
 * </ul>
 */
public class ThresholdConfigurationModelManager {

	// reference to the Root to the finally used loaded XML-Repository file
	private Root mXmlRoot = null;
	/** Name of the Threshold XML-Repository to load the XML-elements from */
	private String mXmlFileName = null;
	/** Filename for the Threshold XML-Repository to load the XML-elements from
	 *  Contains only the name of the Threshold XML-Repository, but not the path. */
	private static final String XML_FILE_NAME = "dgok_thresholdcfg";
	// creates reference to the action listener class of the JDK utilities to store the ActionListener instance
	protected transient ActionListener mActionListener = null;
	// reference to the one class instance of this (singleton) class
	private static ThresholdConfigurationModelManager mThis = null;



	/**
	 * private constructor because it is a singleton class.
	 */
	private ThresholdConfigurationModelManager(){
    	// do nothing
    }



    /**
     * Adds a new ActionListener for notification if the XML-Repository content has
     * been changed.
     * @param theListener The ActionListener that shall be added. */
	public void addActionListener(ActionListener theListener){
    	// AWTEventMulticaster chains listeners into one; a null listener is ignored so the chain
    	// never holds a null link.
    	if (theListener != null){
    		mActionListener = AWTEventMulticaster.add(mActionListener, theListener);
    	}
    }  // end of addActionListener(ActionListener)



	/**
	 * Removes exactly one Threshold configuration given by its name from the XML-file.
	 * @param theValuForThresholdNameAttribute The name of the Threshold configuration, that is identifying
	 * configuration.
	 *  @exception Exception Indicates an error on deleting XML-Node from the Threshold XML-Repository<p> */
	public void deleteThresholdObject(String theValuForThresholdNameAttribute) throws Exception{

		// Check Threshold name string for null or empty String
		if (theValuForThresholdNameAttribute == null || theValuForThresholdNameAttribute.equalsIgnoreCase("")){
			// A null or empty name changes nothing, saves nothing and fires no event.
			return;  // leave method, because null String or empty String has been sent as name of the Threshold
		}

		// avoid writing and dynamically retrieving of the XML data file at the same time (ConcurrentModification)
		synchronized(mXmlRoot){
			// go up to the parent and remove the child that you don't want any more
			Element thresholdNode = getThresholdElementByName(theValuForThresholdNameAttribute);
			// The name must match an existing THRESHOLD element (ignoring case), because the
			// lookup result is used here without a null check. The whole document is then saved.
			thresholdNode.removeFromTree();  // remove the node which represents the deleted node from the Threshold XML file
			// save the DOM Document into the mXmlFileName XML-file
			XMLHandler.save((Element)this.mXmlRoot.getElements().next(), mXmlFileName);
		}

		// fire the action event, that the data in the Threshold XML-Repository has been saved
		TraceRouter.println(1024, 5,
				"TCMM: fireActionEvent(): actionCommand = "+ "Threshold deleted");
		TraceRouter.println(1024, 5,
				"      sourceType = "+theValuForThresholdNameAttribute.getClass().getName()+
				", sourceValue = "+theValuForThresholdNameAttribute.toString());
		// The event is fired after the lock on mXmlRoot is released, so other threads are not held
		// while listeners run. The event source is the deleted name.
		fireActionPerformed(new ActionEvent(theValuForThresholdNameAttribute, 0,
				"Threshold deleted"));
	} // end of deleteThresholdObject(String)



	/**
	 *  Notifies interested listeners if the XML-Repository content has
   	 * been changed due to an updating or deleting an XML-Node.
   	 * @param theActionEvent an ActionEvent that describes an event. */
	protected void fireActionPerformed(ActionEvent theActionEvent){
    	// With no registered listener the event is dropped.
    	if(mActionListener != null) {
			mActionListener.actionPerformed(theActionEvent);
		}
    }  // end of fireActionPerformed(ActionEvent)



	/**
	 * Returns all Threshold configurations as ListIterator.
	 * @return a ListIterator that each element of which is a <code>ThresholdConfigurationModel</code> object,
	 * representing the user model object to the XML Threshold configurtion object.
	 * The contained list is as long as all transformable elements found, including no elements (ListIterator is empty).
	 * Returns <code>null</code> if no XML-Repository is loaded.<p>
	 * Elements inside:<br>
	 * Each of these <code>ThresholdConfigurationModel</code> objects is generated for an existing XML Threshold
	 * configuration entry by calling the other methods of this <code>ThresholdConfigurationModelManager</code> class. */
	public ListIterator getAllThresholdConfigurationsAsList(){
		Vector thresholdConfigurationsVector = null;  // vector to hold the items to fill the returning ListIterator
		// retrieve Vector containing all Threshold configurations
		thresholdConfigurationsVector = getAllThresholdConfigurationsAsVector();
		// check Vector content
		if (thresholdConfigurationsVector == null){
			// Null here means no repository is loaded. A loaded repository without thresholds
			// gives an empty iterator, not null.
			return null;  // leave method, because no Threshold configuration have been found
		}
		// return a ListIterator to the Vector of user models
		return thresholdConfigurationsVector.listIterator();
	}  // end of getAllThresholdConfigurationsAsList()



	/**
	 * Returns all Threshold configurations as Vector.
	 * @return a Vector of <code>ThresholdConfigurationModel</code> objects,
	 * representing the user model object to the XML Threshold configurtion object.
	 * The contained list is as long as all transformable elements found, including no elements (Vector is empty).
	 * Returns <code>null</code> if no XML-Repository is loaded.<p>
	 * Elements inside:<br>
	 * Each of these <code>ThresholdConfigurationModel</code> objects is generated for an existing XML Threshold
	 * configuration entry by calling the other methods of this <code>ThresholdConfigurationModelManager</code> class. */
	public Vector getAllThresholdConfigurationsAsVector(){
		// The initial capacity of 10 is only a hint; the Vector is trimmed to its real size before
		// it is returned.
		Vector thresholdConfigurationsVector = new Vector(10);  // vector to hold the items to fill the returning ListIterator
		ThresholdConfigurationModel thresholdConfigurationModel = null;
		// check mXmlRoot for null
		if (mXmlRoot == null){
			// Callers tell "not loaded" (null) apart from "no thresholds" (empty Vector).
			return null;
		}
		// retrieve the iterator to search through the XML Threshold Document
		ListIterator thresholdSearchIterator = mXmlRoot.getElementsByTagName("THRESHOLD");
		// create all ThresholdConfigurationModel entities
		Element thresholdElement = null;
		// Every THRESHOLD element in the tree gets a model, including elements without a name
		// attribute. Each call builds new model objects.
		while(thresholdSearchIterator.hasNext()){
			thresholdElement = (Element)thresholdSearchIterator.next();
			// create the user model for the element and add it to the Vector
			thresholdConfigurationModel = new ThresholdConfigurationModel(thresholdElement, mXmlRoot);
			 thresholdConfigurationsVector.add(thresholdConfigurationModel);
		}
		// trim the Vector to its current size
		thresholdConfigurationsVector.trimToSize();
		// return a Vector of user models
		return thresholdConfigurationsVector;
	}  // end of getAllThresholdConfigurationsAsVector()



	/**
	 * Returns the string representation of all threshold configuration attribute values of type String
	 * that are needed to be shown in a table inside the user interface of the GUI.<p>
	 * Attributes that are put in the String array are:<br>
	 * 1) THRESHOLD Name<br>
	 * 2) Creation Date<br>
	 * 3) Last Modification Date<br>
	 * 4) Description<br>
	 * @return a String array with as many elements as many Threshold configurations exist,and
	 * each element containing a sub array with exactly four string entries, describing the
	 * Threshold configuration attributes mentioned above, or <code>null</code> if no
	 * Threshold configuration exists. */
	public String[][] getAllThresholdPropertiesAsStringArray(){
		// create a Vector of all Threshold configurations
		Vector thresholdConfigurationModelsVector = getAllThresholdConfigurationsAsVector();
		// create String array that will be filled entry by entry
		String[][] thresholdPropertiesAsStringArray = null;
		// Both "not loaded" and "no thresholds" return null, so table code cannot tell them apart.
		if (thresholdConfigurationModelsVector != null && thresholdConfigurationModelsVector.size() > 0){
			// create the String array structure, because at least one Threshold configuration was found
			thresholdPropertiesAsStringArray = new String[thresholdConfigurationModelsVector.size()][];
			// progress each Threshold configuration
			for (int i = 0; i < thresholdConfigurationModelsVector.size(); i++){
				// create the String vector that needs to be filled with each attributes value of the current Threshold configuration
				String[] itemStringArray = new String[4];  // 4 entries means: name, create date, modified date, description
				// set the Threshold name into the String array
				itemStringArray[0] = ((ThresholdConfigurationModel)thresholdConfigurationModelsVector.elementAt(i)).getThresholdName();
				// retrieve the date in milliseconds
				long d1InMillis = ((ThresholdConfigurationModel)thresholdConfigurationModelsVector.elementAt(i)).getCreDatInMillis();
				long d2InMillis = ((ThresholdConfigurationModel)thresholdConfigurationModelsVector.elementAt(i)).getLastModDateInMillis();
				// create a Date instance
				Date date = new Date(d1InMillis);
				// Date and time are formatted separately in the default locale's MEDIUM style and
				// joined by one space.
				DateFormat shortDtFmt = DateFormat.getDateInstance(DateFormat.MEDIUM);
				// add creation date to String array
				itemStringArray[1] = shortDtFmt.format(date) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
				// create a Date instance for the modification date
				date = new Date(d2InMillis);
				// add modification date to String array
				itemStringArray[2] = shortDtFmt.format(date) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
				// add Threshold description to String array, but only until a length of 40 characters
				if (((ThresholdConfigurationModel)thresholdConfigurationModelsVector.elementAt(i)).getDescription().length() > 40){
					// Descriptions longer than 40 characters are cut to their first 39. A
					// 50-character text shows 39 characters, while one of exactly 40 is kept
					// whole.
					itemStringArray[3] = ((ThresholdConfigurationModel)thresholdConfigurationModelsVector.elementAt(i)).getDescription().substring(0, 39);
				}else {
					itemStringArray[3] = ((ThresholdConfigurationModel)thresholdConfigurationModelsVector.elementAt(i)).getDescription();
				}
				// add current String array to array of array structure
				thresholdPropertiesAsStringArray[i] = itemStringArray;
			}
		}else {
			return null;  // return null value, because no Threshold configuration could be retrieved
		}
		return thresholdPropertiesAsStringArray;
	}  // end of getAllThresholdPropertiesAsStringArray()



	/**
	 * Provides the (singleton) instance of this object that allows you to handle the Exception Threshold
	 * configurations of the DB2 Performance Monitor.
	 * @return The existing one instance of the <code>ThresholdConfigurationModelManager</code> class. */
	public static synchronized ThresholdConfigurationModelManager getInstance(){
		// The instance is created on the first call. Every later call returns the same object,
		// even if loading failed.
		if(mThis == null){
			mThis = new ThresholdConfigurationModelManager();
			try {
				// A failed load is only traced and is not retried. The instance keeps mXmlRoot
				// null, so readers get null and most methods that synchronize on mXmlRoot throw
				// NullPointerException.
				mThis.loadXMLFile(XML_FILE_NAME);
			} catch (Exception e){
				TraceRouter.println(1024, 1, "ERROR: Can't load or parse "+XML_FILE_NAME+".xml.");
				TraceRouter.println(1024, 1, "   Message: "+e.getMessage());
				e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
			}
		}
		return mThis;
	}  // end of getInstance()



	/**
	 * Searches a special Threshold configuration entry inside the XML-Repository.
	 * @param theXMLThresholdNameAttributeValue everything that characterizes the Threshold configuration to be queried
	 * for inside the XML-Repository and is of interest.<br>
	 * Description: Name of an XML-Threshold configuration object.<br>
	 * Possible values: empty string or a defined name for a THRESHOLD XML tag.
	 * @return a <code>ThresholdConfigurationModel</code> user mode, representing the queried XML-Threshold configuration object,
	 * or <code>null</code> if an empty or <code>null</code> String is sent or if no appropriate entry was found inside the
	 * Threshold XML-Repository file. */
	public ThresholdConfigurationModel getThresholdConfigurationByName(String theXMLThresholdNameAttributeValue){

		// check for null or empty String value
		if (mXmlRoot == null || theXMLThresholdNameAttributeValue == null || theXMLThresholdNameAttributeValue.equalsIgnoreCase("")){
			return null;  // leave method
		}

		// retrieve the iterator to search through the XML Threshold Document
		ListIterator source = null;  // declare local search list iterator
		// get the specified element list iterator for the delivered node
		source = mXmlRoot.getElementsByTagName("THRESHOLD");
		Element searchElement = null; // initialize temp. Threshold element of the XML Threshold Document list
		// against all Threshold configurations given
		while(source.hasNext()){
			searchElement = (Element)source.next(); // retrieve the current Threshold element
			// compare current Threshold element attribute value with the delivered one
			if ((String)searchElement.getAttributeValue("name") == null){
				continue;
			}
			// Names match without regard to case, and the first match in document order wins.
			// Elements without a name attribute are skipped by the check above.
			if(((String)searchElement.getAttributeValue("name")).equalsIgnoreCase(theXMLThresholdNameAttributeValue)){
				// A new model is built on every call, so two lookups never return the same object.
				return new ThresholdConfigurationModel(searchElement, mXmlRoot);
			}
		}
		return null;
	}  // end of getThresholdConfigurationByName(String)



	/**
	 * Searches a special Threshold configuration <code>Element</code> node inside the XML-Repository.
	 * @param theXMLThreshldNodeName everything that characterizes the elements Threshold name to be queried
	 * for inside the XML-Repository and is of interest.<br>
	 * Description: name of a XML attribute that will tell you the name of the exception Threshold.<br>
	 * Possible values: empty string or a defined name for a THRESHOLD XML tag.
	 * @return the queried XML <code>Element</code> object, or <code>null</code> if an empty or null String is sent
	 * or if no appropriate entry was found inside the Threshold XML-Repository file. */
	public Element getThresholdElementByName(String theXMLThreshldNodeName){

		// check for null or empty String value
		if (mXmlRoot == null || theXMLThreshldNodeName == null || theXMLThreshldNodeName.equalsIgnoreCase("")){
			return null;  // leave method
		}

		// retrieve the iterator to search through the XML Threshold Document
		ListIterator source = null;  // declare local search list iterator
		// get the specified element list iterator for the delivered node
		source = mXmlRoot.getElementsByTagName("THRESHOLD");
		Element searchElement = null; // initialize temp. Threshold element of the XML Threshold Document list
		// against all Threshold configurations given
		while(source.hasNext()){
			searchElement = (Element)source.next(); // retrieve the current Threshold element
			// compare current Threshold element attribute value with the delivered one
			if ((String)searchElement.getAttributeValue("name") == null){
				continue;
			}
			if(((String)searchElement.getAttributeValue("name")).equalsIgnoreCase(theXMLThreshldNodeName)){
				// Returns the live tree node, not a copy. Changes to it show in the repository and
				// are written out by the next save.
				return (Element)searchElement;
			}
		}
		return null;
	}  // end of getThresholdElementByName(String)



	/**
	 * Retrieves the DOM Document root structure for the current XML Threshold configuaration.
	 * @return The appropriate root node structure for XML-Api calls. */
	public Root getXmlRoot(){
		return mXmlRoot;
	}  // end of getXmlRoot()



	/**
	 * To insert a new Threshold configuration entry into the XML repository file.
	 * @param theXMLNodeNameToBeInserted contains all relevant data to identify a new added Threshold.
	 * @exception Exception The new XML-Node contains an empty name as parameter called in the Threshold
	 * config dialog, or an error occured at the DOM XML-Tree. */
	public void insertNewThresholdNode(Element theXMLNodeNameToBeInserted) throws Exception{

		// avoid writing and dynamically retrieving of the XML data file at the same time (ConcurrentModification)
		synchronized(mXmlRoot){
			// check element to be hold for null or empty String as the Threshold name
			if (theXMLNodeNameToBeInserted == null || theXMLNodeNameToBeInserted.getName() == null || !theXMLNodeNameToBeInserted.getName().equalsIgnoreCase("threshold")){
				throw new IllegalArgumentException("Wrong or empty Threshold element");
			}
			// The name must be non-empty. Duplicates are not checked; because lookups return the
			// first match, a second element with an equal name is not found by name.
			if (theXMLNodeNameToBeInserted.getAttributeValue("name") == null ||  theXMLNodeNameToBeInserted.getAttributeValue("name").equalsIgnoreCase("")){
				throw new IllegalArgumentException("Missing Threshold name");
			}
			// add the new Element to the first child of the Root
			Element thresholdNode = (Element)mXmlRoot.getChildAt(0);
			// The new node is appended under the Root's first child, the same element that is
			// saved to the file.
			thresholdNode.addChild(theXMLNodeNameToBeInserted);
			// save the DOM Document into the mXmlFileName XML-file
			XMLHandler.save((Element)this.mXmlRoot.getElements().next(), mXmlFileName);
		// fire the action event, that the data in the Threshold XML-Repository has been saved
		}
		// The name is read after the lock is released. It cannot be null here because it was
		// checked inside the block.
		String sourceValue = (String)theXMLNodeNameToBeInserted.getAttributeValue("name");
		TraceRouter.println(1024, 5,
				"TCMM: fireActionEvent(): actionCommand = "+ "Threshold inserted");
		TraceRouter.println(1024, 5,
				"      sourceType = "+sourceValue.getClass().getName()+
				", sourceValue = "+sourceValue.toString());
		fireActionPerformed(new ActionEvent(sourceValue, 0, "Threshold inserted"));
	}  // end of insertNewThresholdNode(Element)



	/**
	 * Loads the configuration data from the given XML file. If the file name is the one
	 * already loaded, the file is loaded again forcibly.
	 *
	 * @param theXMLThreshldCfgFileName String representing the name of the XML-file to be load.
	 * @exception Exception Some error occured during loading or parsing the file. */
	private void loadXMLFile(String theXMLThreshldCfgFileName) throws Exception{

		// check the already existent new XML file reference for changes on its name and parse the new file to retrieve a DOM Document
		if(mXmlFileName == null || !mXmlFileName.equalsIgnoreCase(theXMLThreshldCfgFileName)){
			// A different file name, compared ignoring case, replaces the root with a freshly
			// loaded tree. If load throws, mXmlFileName is already set and mXmlRoot stays null.
			mXmlRoot = null;
			mXmlFileName = null;
			// store the newly given XML Threshold configuration file location
			mXmlFileName = theXMLThreshldCfgFileName;
			// parse the newly given XML file
			mXmlRoot = XMLHandler.load(mXmlFileName);
			// parse the already at the instantiation given configuration file
		}else {
			// The same name is loaded again forcibly instead of reusing the current tree.
			mXmlRoot = XMLHandler.loadForced(mXmlFileName);
		}
	}  // end of loadXMLFile(String)



	/**
	 * Removes a given ActionListener.
	 * @param theListener The ActionListener that shall be removed. */
	public void removeActionListener(ActionListener theListener){
    	// Removing from an empty chain is skipped.
    	if(theListener != null && mActionListener != null){
    		mActionListener = AWTEventMulticaster.remove(mActionListener, theListener);
    	}
    }  // end of removeActionListener()



	/**
	 * Saves a replaced element into the XML-repository file.<br>
	 * Replaces the existing element.<br>
	 * Creates a DOM Document out of the
	 * element Root structure and pushes it into the saving method. The Root
	 * of the Element to replace must be an <code>ELEMENT</code> node to transform
	 * to a Document<br>
	 * @param theExistingElement The <code>Element</code> instance that was existing inside the Threshold XML-Repository.
	 * @param theReplacingElement The new <code>Element</code> instance that replaces the existing one.
	 * @exception Exception Indicates an XML access error during saving the XML-Data or
	 * changing the XML-Data on the DOM tree. */
	public void replaceAndSaveNode(Element theExistingElement, Element theReplacingElement) throws Throwable{

		// avoid writing and dynamically retrieving of the XML data file at the same time (ConcurrentModification)
		if (mXmlRoot == null){
			return;
		}
		synchronized(mXmlRoot){
			// don't save into not yet initialized XML file name representation
			if (mXmlFileName == null || mXmlFileName.equalsIgnoreCase("") || mXmlRoot == null){
				// Without a loaded file name nothing is replaced or saved and no event is fired.
				return;
			}
			// check element to be replaced for null or empty String as the Threshold name
			if (theReplacingElement.getAttributeValue("name") == null ||
				theReplacingElement.getAttributeValue("name").equalsIgnoreCase("")){
				throw new IllegalArgumentException("Missing Threshold name");
			}

			// replace the old Element at the same position
			theExistingElement.replaceBy(theReplacingElement);  // load the correct element at the right tree position
			// save the DOM Document into the mXmlFileName XML-file
			XMLHandler.save((Element)this.mXmlRoot.getElements().next(), mXmlFileName);
		// fire the action event, that the data in the Threshold XML-Repository has been saved
		}
		// The event source joins old and new names with a colon; renaming "A" to "B" gives "A:B".
		String sourceValue = (String)theExistingElement.getAttributeValue("name") +
			":"+(String)theReplacingElement.getAttributeValue("name");
		TraceRouter.println(1024, 5,
				"TCMM: fireActionEvent(): actionCommand = "+ "Threshold updated");
		TraceRouter.println(1024, 5,
				"      sourceType = "+sourceValue.getClass().getName()+
				", sourceValue = "+sourceValue.toString());
		fireActionPerformed(new ActionEvent(sourceValue, 0, "Threshold updated"));
	}  // end of replaceAndSaveNode(Element, Element)



	/**
	 * Saves the complete Threshold XML Repository into the XML-Repository file.<br>
	 * Does not replace any existing node at the Threshold DOM Tree.<br>
	 * Use this method only if you try to save your data accessed via the
	 * getAllThresholdConfigurationsAsList() or the getAllThresholdConfigurationsAsVector() method.
	 * @exception Exception IO-errors during saving the Threshold XML-Data or
	 * the DOM tree manipulation done by the XML-Api. */
	public void saveAllThresholdConfigurations() throws Exception{

		// avoid writing and dynamically retrieving of the XML data file at the same time (ConcurrentModification)
		synchronized(mXmlRoot){
			// save the DOM Document into the mXmlFileName XML-file
			XMLHandler.save((Element)this.mXmlRoot.getElements().next(), mXmlFileName);
		// fire the action event, that the data in the Threshold XML-Repository has been saved
		}
		TraceRouter.println(1024, 5,
				"TCMM: fireActionEvent(): actionCommand = "+ "Thresholds saved");
		TraceRouter.println(1024, 5,
				"      sourceType = "+this.getClass().getName()+
				", sourceValue = "+this.toString());
		// Unlike the other events, the source here is the manager itself, not a threshold name.
		fireActionPerformed(new ActionEvent(this, 0, "Thresholds saved"));
	}  // end of saveAllThresholdConfigurations()



	/**
	 * To set the property <code>mXmlRoot</code> to a valid <code>Root</code>
	 * instance. Single Thresholds are fetched from the <code>Root</code> object.<br>
	 * The <code>Root</code> object holds members for an internal managed DOM tree.
	 * @param theXmlRoot a valid element representing the XML tree structure according to the current Threshold
	 * configuration XML-Repository file. */
	protected void setXmlRoot(Root theXmlRoot){
		// Only the root changes. mXmlFileName stays as loaded, so later saves write this tree to
		// that file.
		mXmlRoot = theXmlRoot;
	}



	/**
	 * Saves the current Threshold XML-Repository, containing a modified element,
	 * into the XML-repository file and notifies the listeners about the update
	 * of the given element.<br>
	 * @param theExistingElement The <code>Element</code> instance that is existing inside the Threshold XML-Repository.
	 * @exception Exception IO-errors during saving the XML-Data or
	 * the DOM tree manipulation done by the XML-Api. */
	public void updateNode(Element theExistingElement) throws Throwable{

		// avoid writing and dynamically retrieving of the XML data file at the same time (ConcurrentModification)
		synchronized(mXmlRoot){
			// save the DOM Document into the mXmlFileName XML-file
			XMLHandler.save((Element)this.mXmlRoot.getElements().next(), mXmlFileName);
		// fire the action event, that the data in the Threshold XML-Repository has been saved
		}
		// Only the whole document is saved. The element is used just for the event name and must
		// carry a name attribute.
		String sourceValue = (String)theExistingElement.getAttributeValue("name");
		TraceRouter.println(1024, 5,
				"TCMM: fireActionEvent(): actionCommand = "+ "Threshold updated");
		TraceRouter.println(1024, 5,
				"      sourceType = "+sourceValue.getClass().getName()+
				", sourceValue = "+sourceValue.toString());
		fireActionPerformed(new ActionEvent(sourceValue, 0, "Threshold updated"));
	}  // end of updateNode(Element)

} // end of ThresholdConfigurationModelManager class
