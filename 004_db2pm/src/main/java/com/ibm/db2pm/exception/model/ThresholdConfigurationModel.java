package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * THe ThresholdConfigurationModel represents the node of the whole DB2PE threshold data.
 * <br>It is a standalone Node object. <br>
 * Modifications can be performed by adding and removing the corresponding Threshold-Criteria.<br>
 * The application can save or serialize this node.<br>
 * The model itself should build out of the parsed xml tree.<br>
 * @see com.ibm.db2pm.services.model.xml.tree.Element
 */
public class ThresholdConfigurationModel  implements ThresholdConstants {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002"; //$NON-NLS-1$
	private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	private Hashtable thresholdKeyValues = new Hashtable();
	private Hashtable thresholds = new Hashtable();
	private Element thresholdNode = null;
	private String[] qualifierCompList= null;
	private long creDatInMillis = 0;
	private long lastModDateInMillis = 0;
	private String thresholdName = null;
	private String author = null;
	private String description = null;
	private Root xmlRoot = null;
	private final int hashUID = 0;
	private String[] internalQualifierMapper = null;

	public ThresholdConfigurationModel() {
		super();	
		// Every constructor chains here, so the fallback name list exists before any key is built.
		initInternalQualMapper();
	}//ThresholdConfigurationModel
	
	/**
	 * 
	 * THe ThresholdConfigurationModel constructor.<br>
	 * It create a <b>ThresholdConfigurationModel</b> out of the Element node. 
	 * <br>This Element should be a threshold node.<br>
	 * @param thresholdNode a <b>Element </b> node of the threshold element. 
	 * It should be a threshold node and child of a DB2PE-Node.
	 * @param qualifierCompList it is a <b>String[] </b> array which contanes the
	 * <br>component names for the specific qualifier.
	 * @param xmlRoot The Root of the xml tree model from <br> the new ThresholdConfigurationModel.
	 */
	public ThresholdConfigurationModel(Element thresholdNode, String[] qualifierCompList, Root xmlRoot) 
	throws IllegalArgumentException {
		this();
		// The root is required, because serialization reads its first element and its highest
		// subtree id.
		if (xmlRoot == null) throw new IllegalArgumentException("Root can't be null.");			
		this.xmlRoot = xmlRoot;
		// Set before buildThresholdByElement, so keys built during parsing already use this list.
		// The two-argument constructor leaves it null and keys fall back to the internal mapper.
		this.qualifierCompList = qualifierCompList;
		this.buildThresholdByElement(thresholdNode);		
	}//ThresholdConfigurationModel
	
	
	/**
	 * THe ThresholdConfigurationModel constructor.<br>
	 * It create a <b>ThresholdConfigurationModel</b> out of the Element node. 
	 * <br>This Element should be a threshold node.<br>
	 * @param thresholdNode a <code> Element </code> node of the threshold element. 
	 * It should be a threshold node and child of a DB2PE-Node.
	 * @param xmlRoot The Root of the xml tree model from <br> the new ThresholdConfigurationModel.
	 */
	public ThresholdConfigurationModel(Element thresholdNode, Root xmlRoot) 
	throws IllegalArgumentException {
		this();
		if (xmlRoot == null) throw new IllegalArgumentException("Root can't be null.");		
		this.xmlRoot = xmlRoot;
		this.buildThresholdByElement(thresholdNode);		
	}//ThresholdConfigurationModel

	/**
	 * THe ThresholdConfigurationModel constructor.<br>
	 * It create a <b>ThresholdConfigurationModel</b> without any model data inside.
	 * @param xmlRoot The Root of the xml tree model from <br> the new ThresholdConfigurationModel.
	 */
	public ThresholdConfigurationModel(Root xmlRoot) 
	throws IllegalArgumentException {
		this();
		if (xmlRoot == null) throw new IllegalArgumentException("Root can't be null.");	
		this.xmlRoot = xmlRoot;
	}//ThresholdConfigurationModel
	
	/**
	 * 
	 * Inserts an active threshold criterion into the model. <br>
	 * @param counterName - measure name.<br>
	 * @param compareMode - compare operator mode.<br>
	 * @param type - type of the threshold.<br>
	 * @param problemThreshold - problem threshold definition.<br>
	 * @param warningThreshold - warning threshold definition.<br>
	 * @param qualifiers - qualifier list of the exception.<br>
	 * @return true if the criterion was added as active.<br>
	 * @see Properties
	 */
	public boolean addNewThreshold(	String counterName, int compareMode, int type,
									String problemThreshold, String warningThreshold,
									Properties qualifiers){
		// 10001 stores the criterion as active.
		return addNewThreshold(counterName, compareMode, type,
									problemThreshold, warningThreshold,
									qualifiers, 10001);								
	}//addNewThreshold									
	
	/**
	 * Inserts a threshold criterion into the model. <br>
	 * @param counterName - measure name.<br>
	 * @param compareMode - compare operator mode.<br>
	 * @param type - type of the threshold.<br>
	 * @param problemThreshold - problem threshold definition.<br>
	 * @param warningThreshold - warning threshold definition.<br>
	 * @param qualifiers - qualifier list of the exception.<br>
	 * @param flag - 10001 or 10003 add an active criterion, 10002 or 10004 an inactive one.
	 * @return true if the criterion was added as active.<br>
	 * @see Properties
	 */
	public boolean addNewThreshold(	String counterName, int compareMode, int type,
									String problemThreshold, String warningThreshold,
									Properties qualifiers, int flag){
		
		
		Threshold threshold = null;
		Threshold.Criterion criterion = null;
		boolean retFlag = true;
		String hashKey = null;
	
		criterion = new Threshold.Criterion();
		criterion.setCompareMode(compareMode);
		criterion.setProblemThreshold(problemThreshold);
		if (qualifiers != null) criterion.setQualifiers(qualifiers);
		criterion.setType(type);
		criterion.setWarningThreshold(warningThreshold);
			
		// Only these four flags produce a key. Any other value leaves hashKey null, and Hashtable
		// rejects null keys.
		switch (flag){
			case 10001:
			case 10003:
				hashKey = getHashkey(counterName, qualifiers);
				break;
			case 10002:
			case 10004:
				hashKey = getHashkey(counterName, qualifiers,false);
				break;
			default:
		}//switch
			
		// Inactive flags return false, so callers can tell which state the criterion was stored
		// in.
		switch (flag){
			case 10001:
			case 10003:
			    criterion.setActive(true);
				break;
			case 10002:
			case 10004:
			    criterion.setActive(false);
				retFlag = false;				
				break;
			default:
		}//switch		
		
		// Thresholds are keyed by counter name, and each holds a list of criteria.
		if (thresholds.containsKey(counterName)){
			threshold = (Threshold)thresholds.get(counterName);

			if (flag == 10003 || flag == 10004){
				for (int k=0;k<threshold.getCriteria().size();k++){
						Threshold.Criterion tempCriterion = 
						(Threshold.Criterion)threshold.getCriteria().get(k);
						if (criterion.equals(tempCriterion)) {
								
								threshold.getCriteria().remove(k--);
						}//if
				}//for
			}//if
			
			// Key counts are kept per key. When an active key already exists its count is not
			// raised; only inactive duplicates add to the count.
			if (!existThresholdKey(hashKey))
				this.addThresholdKey(hashKey, threshold);
			else if (!criterion.isActive()) {
				Integer lastValue = (Integer)thresholdKeyValues.get(hashKey);
				thresholdKeyValues.put(hashKey, new Integer(lastValue.intValue()+1));
			}//else
			
			// The criterion is appended even when an equal key exists, so a threshold can hold
			// several criteria with the same key.
			threshold.getCriteria().add(criterion);
			thresholds.put(counterName,threshold);				
		
		}else{
			threshold = new Threshold();
			threshold.setName(counterName);
			threshold.setCriteria(criterion);
			thresholds.put(counterName,threshold);
			this.addThresholdKey(hashKey, threshold);			
		}//else		
				
		return retFlag;		
		
	}//addNewThreshold			


	/**
	 * 
	 * Adds the hash key to the key set or increments its usage count. <br>
	 * @param hashKey - hash key of the criterion.<br>
	 * @param threshold - threshold the key belongs to.<br>
	 */
	private void addThresholdKey(String hashKey, Threshold threshold){
		
		if (existThresholdKey(hashKey)){
			Integer value = (Integer)thresholdKeyValues.get(hashKey);	
			thresholdKeyValues.put(hashKey, new Integer(value.intValue()+1));
		}else{
			thresholdKeyValues.put(hashKey, new Integer(1));
		}//else	
			
	}//addThresholdKey


	private void buildThresholdByElement(Element thresholdNode) throws IllegalArgumentException{

		ListIterator it = null;
		ListIterator itCriterias = null;
		Element node = null;
		String symbName = null;
		Element thrCritNode = null;
		Element warnNode = null;
		Element probNode = null;			
		Properties qualifierProperties = null;

		// instanceof is false for null, so a null node is rejected here.
		if (!(thresholdNode instanceof Element))	throw new IllegalArgumentException("No Threshold Element");

		if (thresholdNode.getAttributeValue("name") == null || 
		thresholdNode.getAttributeValue("name").equalsIgnoreCase("")){
			throw new IllegalArgumentException("No Threshold Element");
		}//if
		
		// For a node not named "threshold", name, author and dates stay unset, but its entries are
		// still parsed.
		if (thresholdNode.getName().equalsIgnoreCase("threshold")){
			thresholdName = thresholdNode.getAttributeValue("name");
			try{
				
			 	// next() on an empty iterator, a missing attribute or a non-numeric date all
			 	// throw. The catch turns each into one IllegalArgumentException.
			 	Element nodePro = (Element)thresholdNode.getElementsByTagName("thproperties").next();
			 	this.author = nodePro.getAttributeValue("author");
			 	this.creDatInMillis = Long.valueOf(nodePro.getAttributeValue("credat")).longValue();
			 	this.lastModDateInMillis = Long.valueOf(nodePro.getAttributeValue("chgdat")).longValue();
			 	this.description = nodePro.getData();
			 	 
			}catch(Throwable e){
			 	throw new IllegalArgumentException("XML Node invalid. Missing or fautlty Properties Node");
			}//catch
			
		}//if

		it = thresholdNode.getElementsByTagName("thentry");	
		while (it.hasNext()){

			node = (Element)it.next();			
			symbName = node.getAttributeValue("symbname");

			// Each entry needs a non-empty symbname and at least one criteria child.
			if (symbName==null || symbName.equalsIgnoreCase("")) 
			throw new IllegalArgumentException("No Exception Field");
	
			itCriterias = node.getElementsByTagName("thrcriteria");
			if (!itCriterias.hasNext()) 
			throw new IllegalArgumentException("No Criterias defined");
			
			while (itCriterias.hasNext()){
				thrCritNode = (Element)itCriterias.next();

				String thrMode = thrCritNode.getAttributeValue("mode");
				String thrType = thrCritNode.getAttributeValue("type");
				warnNode =  thrCritNode.getElementsByTagName("warning").hasNext()?
							(Element)thrCritNode.getElementsByTagName("warning").next():null;
				probNode =  thrCritNode.getElementsByTagName("problem").hasNext()?
							(Element)thrCritNode.getElementsByTagName("problem").next():null;				

				if (warnNode == null || probNode == null) 
				throw new IllegalArgumentException("Warning or Problem value missing");
			
				String warnValue = warnNode.getData();
				String probValue = probNode.getData();

				// Values that are blank after trimming are rejected. Accepted values are stored
				// untrimmed.
				if (warnValue == null || 
				warnValue.trim().equalsIgnoreCase("") ||
				probValue == null || 
				probValue.trim().equalsIgnoreCase("")) 
				throw new IllegalArgumentException("Warning or Problem value missing");
								
	
	
				// A missing qualifiers child gives null qualifiers, so the key is prefix plus
				// name.
				qualifierProperties = 
				getQualifiersByElement( 	(thrCritNode.getElementsByTagName("qualifiers").hasNext()?
											(Element)thrCritNode.getElementsByTagName("qualifiers").next() :null) );
					
				String activenessFlag = thrCritNode.getAttributeValue("active");
				// validates the counter name and qualifiers
				this.getHashkey(symbName, qualifierProperties);
				
				// Anything but "y", ignoring case, including a missing attribute, stores the
				// criterion as inactive.
				if (activenessFlag != null && activenessFlag.equalsIgnoreCase("y")) 
					this.addNewThreshold(	symbName, 
											getHCMode(thrMode), 
											getHCType(thrType),
											probValue, 
											warnValue, 
											qualifierProperties,
											10001);					
				else					
					this.addNewThreshold(	symbName, 
											getHCMode(thrMode), 
											getHCType(thrType), 
											probValue, 
											warnValue, 
											qualifierProperties,
											10002);					
												
									
			}//while
			
		}//while
		
		// Stored only after every entry parsed without an exception.
		this.thresholdNode = thresholdNode;
		
	}//buildThresholdByElement

	/**
	 * Switches the active state of the matching criterion.
	 * @param symbName measure name.
	 * @param hashKey current hash key of the criterion.
	 * @param activeVector qualifier vectors of the criterion.
	 * @return true if a matching criterion was changed.
	 */
	public boolean changeStateOfCriterion(	String symbName,
											String hashKey,
											Vector activeVector, 
											String warningThr, 
											String problemThr, 
											boolean newState){
		
		if (symbName == null || symbName.equalsIgnoreCase("")) return false;
		
		Threshold threshold = (Threshold)thresholds.get(symbName);		
		if (threshold == null) return false;

		Properties tempQualifier = null;
		int counter = 0;
		ArrayList criteria = threshold.getCriteria();
		for (Iterator it = criteria.iterator(); it.hasNext();){
			Threshold.Criterion criterion = ((Threshold.Criterion)it.next());
			tempQualifier = criterion.getQualifiers();
			// Only criteria with the same number of qualifiers are compared. A null qualifier set
			// matches only an empty vector. activeVector must not be null.
			if (tempQualifier==null && activeVector.size() == 0 ||
				tempQualifier != null && tempQualifier.size() == activeVector.size()){
				if (criterion.isActive() != newState){
					counter = 1;
					for (int k=0;k<activeVector.size();k++){
						// Every inner vector must match: its element 1 is compared, ignoring case,
						// with the criterion's property named by its element 2. One mismatch
						// clears counter.
						if (!((String)((Vector)activeVector.elementAt(k)).elementAt(1))
								.equalsIgnoreCase(
										tempQualifier.getProperty(
												(String)((Vector)activeVector.elementAt(k)).elementAt(2)))){
							counter = 0;	
						}//if
					}//for
					
					// Warning and problem values must also match, ignoring case. warningThr and
					// problemThr must not be null.
					if (counter != 0 && 
							(warningThr.equalsIgnoreCase(criterion.getWarningThreahold()) &&
									problemThr.equalsIgnoreCase(criterion.getProblemThreshold()))){
						// The new key carries the prefix of the requested state, so the key of a
						// switched criterion changes from "ac" to "inac" or back.
						String keyValue = getHashkey(symbName, activeVector, newState);
						// Deactivating drops the old active key entirely and adds or counts the
						// new inactive key.
						if (criterion.isActive()){
							thresholdKeyValues.remove(hashKey);
							if (!thresholdKeyValues.containsKey(keyValue))
								addThresholdKey(keyValue, threshold);
							else {
								Integer count = (Integer)thresholdKeyValues.get(keyValue);
								thresholdKeyValues.put(keyValue, new Integer(count.intValue() + 1));
							}//else
						}//if
						else {
							// Activating adds the active key only if it is absent. The old
							// inactive key must be in the table here, since its count is read,
							// lowered by one, or removed at 1.
							if (!existThresholdKey(keyValue)) addThresholdKey(keyValue, threshold);
							Integer count = (Integer)thresholdKeyValues.get(hashKey);	
							if (count.intValue() > 1)
								thresholdKeyValues.put(hashKey, new Integer(count.intValue() - 1));
							else
								thresholdKeyValues.remove(hashKey);
						}//else							
						
						// Only the first matching criterion is switched before returning.
						criterion.setActive(newState);
						
						return true;
					}//if
				}//if
			}//if
		}//for
		
		return false;		
		
	}//changeStateOfCriterion
	
	
	/**
	 * 
	 * It returns a boolean value to explain if the measure key does exists
	 * inside of the  <b>ThresholdConfigurationModel</b>. <br>
	 * @param thresholdKey - measure name.<br>
	 * @return boolean value if the measure does exists or not.
	 */
	public boolean existThresholdKey(String thresholdKey){
		return thresholdKeyValues.containsKey(thresholdKey);
	}//existThresholdKey
	

	/**
	 * It returns an <b>ArrayList</b> includes all contained <br>
	 * <b>Thresholds</b> of the Hashtable. <br>
	 * @return the list of thresholds, or null if there are none.
	 */	
	public ArrayList getAllThresholdsAsArrayList(){
		
		Enumeration it = null;
		ArrayList retTable = new ArrayList();
		
		// An empty model returns null, not an empty list, so callers must check for null. The list
		// order follows Hashtable key order.
		if (this.thresholds == null || this.thresholds.isEmpty()) return null;

		it = thresholds.keys();		
		while (it.hasMoreElements())
			retTable.add((Threshold)thresholds.get(it.nextElement()));

		return retTable;
	}//getAllThresholdsAsArrayList
	
	/**
	 * Getter-Method for the author.
	 */
	public String getAuthor(){	
		return this.author;
	}//getAuthor

	/**
	 * Getter-Method for the creation date in milliseconds.
	 */
	public long getCreDatInMillis(){	
		return creDatInMillis;	
	}//getCreDatInMillis

	/**
	 * Getter-Method for the threshold description.<br>
	 */
	public String getDescription(){	
		return description;
	}//getDescription

	/**
	 * Returns the hash value of a counter name and its qualifiers.<br>
	 * This is a <b>active</b> exception.<br>
	 * @param counterName a <code> String </code> - counter name.
	 * @param properties a <code> Properties </code> object that 
	 * <br> include the qualifier (name, value) pairs.
	 * @see Properties 
	 */
	public String getHashkey(String counterName, Properties properties)
		  throws IllegalArgumentException{
		return getHashkey(counterName, properties, true);}//getHashkey	
    	
	/**
	 * Returns the hash value of a counter name and its qualifiers.<br>
	 * @param counterName a <code> String </code> - counter name.
	 * @param active if this is an active or an inactive measure.
	 * @param properties a <code> Properties </code> object that 
	 * <br> include the qualifier (name, value) pairs.
	 * @see Properties 
	 */
	public String getHashkey(String counterName, Properties properties, boolean active) 
		   throws IllegalArgumentException{

        // The key is "ac" or "inac" followed by the counter name and then each present qualifier
        // as name plus value. For example, counter "X" with {PNAME=P, CNAME=A}, active, gives
        // "acXCNAMEAPNAMEP" when the internal mapper is used.
        String retValue = active?"ac":"inac";	
        int k=0;
		int count=0;
        if(counterName==null)
			throw new IllegalArgumentException("No Counter name");
		
        retValue += counterName;
        // Null or empty qualifiers give just prefix plus name, for example "inacX".
        if (properties != null && properties.size()>0){
		    try{
			    // The loop walks the name list, not the Properties, so the same qualifiers always
			    // give the same key whatever order they were set in. The loop stops once every
			    // property has been found. A property whose name is not in the list drives k past
			    // the array end, and that exception is rethrown as IllegalArgumentException.
			    while (count<properties.size()){
					// A qualifier component list, when set, replaces the internal mapper entirely.
					// Its order then decides the key order.
					if (this.qualifierCompList != null){
						if (	properties.getProperty(this.qualifierCompList[k])!=null){
						    	retValue += this.qualifierCompList[k] + 
								properties.getProperty(this.qualifierCompList[k]);
							count++;
						}//if
					}//if
					else if (properties.getProperty(this.internalQualifierMapper[k]) != null){
						retValue += this.internalQualifierMapper[k] +
						properties.getProperty(this.internalQualifierMapper[k]);
						count++;
					}//else
					k++;	
			    }//while     
		    }catch(Throwable e){
				throw new IllegalArgumentException("Missing or wrong type of Qualifiers");
		    }//catch
	    }//if

		return retValue;

	}//getHashkey	

    	
	/**
	 * Returns the hash value of a counter name and its qualifiers.<br>
	 * This is a <b>active</b> exception.<br>
	 * @param counterName a <code> String </code> - counter name.
	 * @param activeVector a <code> Vector </code> that include the <br>
	 * qualifier array object. Elements can be:
	 *  	1) Name of the qualifier
	 *		2) Original value of the qualifier
	 *		3) Translated value of the qualifier
	 * @see Vector 
	 */
	public String getHashkey(String counterName, Vector activeVector) 
		  throws IllegalArgumentException{
		  
		return	getHashkey(counterName, activeVector, true);
		  
	}//getHashkey	

	/**
	 * Returns the hash value of a counter name and its qualifiers.<br>
	 * @param counterName a <code> String </code> - counter name.
	 * @param active if this is an active or an inactive measure.
	 * @param activeVector a <code> Vector </code> that include the <br>
	 * qualifier array object. Elements can be:
	 *  	1) Name of the qualifier
	 *		2) Original value of the qualifier
	 *		3) Translated value of the qualifier
	 * @see Vector 
	 */
	public String getHashkey(String counterName, Vector activeVector, boolean active) 
		   throws IllegalArgumentException{

        String retValue = active?"ac":"inac";
	
        if(counterName==null)
			throw new IllegalArgumentException("No Counter name");
		
        retValue += counterName;

        if (activeVector!=null && activeVector.size() > 0){
		    try{
			    for (int k=0;k<activeVector.size();k++)  {
					// Each inner vector contributes element 2 as the name and element 1 as the
					// value, the same name-then-value form as the Properties variant. Here the
					// order follows the vector, not a fixed name list. For example,
					// [["CNAME","A","CNAME"]] with counter "X" gives "acXCNAMEA".
					retValue += (String)((Vector)activeVector.get(k)).elementAt(2) + 
					(String)((Vector)activeVector.get(k)).elementAt(1);
			    }//for     
		    }catch(Throwable e){
				throw new IllegalArgumentException("Missing or wrong type of Qualifiers");
		    }//catch
	    }//if

		return retValue;

	}//getHashkey	


	/**
	 * Getter-Method for the compare mode.<br>
	 * @param value a string value of the compare operator.
	 * @return int compare operator value: 11 for GREATER, 10 for LESS.
	 */
	public int getHCMode(String value){

		// Unknown strings map to 11, the same as GREATER. A null value is not accepted.
		if (value.equalsIgnoreCase("GREATER")) return 11;
		if (value.equalsIgnoreCase("LESS")) return 10;
		return 11;
		
	}//getHCMode

	/**
	 * Getter-Method for the Type.<br>
	 * @param value - a string value of the Type.
	 */
	public int getHCType(String value){
		
		// Unknown strings map to 0, the same as TOTAL. A null value is not accepted.
		if (value.equalsIgnoreCase("TOTAL")) return 0;
		if (value.equalsIgnoreCase("COMMIT")) return 1;
		if (value.equalsIgnoreCase("SECOND")) return 2;
		if (value.equalsIgnoreCase("MINUTE")) return 3;
		if (value.equalsIgnoreCase("THREAD")) return 4;
		return 0;
		
	}//getHCType		


	/**
	 * Getter-Method for the last modification date in milliseconds.<br>
	 */
	public long getLastModDateInMillis(){	
		return this.lastModDateInMillis;
	}//getLastModDateInMillis

	/**
	 * @return String[] qualifier component list array.
	 */
	public String[] getQualifierCompList(){	
		return this.qualifierCompList;
	}//getQualifierCompList

	/**
	 * Returns a Properties object with all by the user defined
	 * <br>qualifiers specified.
	 * @param qualifierNode a node of the <code> Element </code> which presents the Qualifier-Node.
	 * @see Properties 
	 * @see Element 
	 */
	public Properties getQualifiersByElement(Element qualifierNode){

		// A null node or a node without data gives null. Data with no usable tokens gives an empty
		// Properties.
		if (qualifierNode != null){

			Properties props = new Properties();

			String highLevelValue = qualifierNode.getData();
			if (highLevelValue != null){

				// Tokens without ":" are skipped. The name is the text before the first colon, the
				// value is the rest, and both are trimmed. For example, "CNAME: A , PNAME:P" gives
				// {CNAME=A, PNAME=P}. A later duplicate name overwrites an earlier one.
				StringTokenizer st = new StringTokenizer(highLevelValue, ",");
				while (st.hasMoreElements()){
					String lowLevelValue = (String)st.nextElement();	
					if (lowLevelValue.indexOf(":") != -1){
						String propName  = lowLevelValue.substring(0, lowLevelValue.indexOf(":")).trim();
						String propValue = lowLevelValue.substring(lowLevelValue.indexOf(":")+1).trim();
						props.setProperty(propName,propValue);
					}//if
				}//while

				return props;

			}//if

		}//if

		return null;

	}//getQualifiersByElement	

	/**
	 * Returns a Properties object with all by the user defined
	 * <br>qualifiers specified.
	 * @param v a <code> Vector </code> of qualifier vectors.
	 * @see Properties 
	 * @see Vector 
	 */
	public Properties getQualifiersByVector(Vector v){
		
		Properties props = new Properties();
		
		if (v.isEmpty() == true) return null;
		
		for (int k=0;k<v.size();k++){
			// The name comes from the last element of each inner vector and the value from element
			// 1. An empty vector gives null. A null vector is not accepted.
			props.setProperty(	(String)((Vector)v.get(k)).elementAt(((Vector)v.get(k)).size()-1),
								(String)((Vector)v.get(k)).elementAt(1));	
		}//for
	
		return props;	
	
	}//getQualifiersByVector	


	/**
	 * Generates a element node for the xml framework.<br>
	 * @return <code> Element </code> the Element node of the Threshold model.<br>
	 * @see Element 
	 */
	public Element getThresholdConfigurationAsElement(){
		
		int id = 1;
		Element thresholdElement     = null;
		Element thresholdProperties  = null;
		Element thresholdcriteria    = null;
		Element thresholdEntry       = null;
		Element warningNode          = null;
		Element problenNode          = null;
		Element qualifierElement     = null;
		// The new threshold element hangs under the first element of the root.
		Element elementRoot          = (Element)this.xmlRoot.getElements().next();
		
		thresholdElement = 
		(Element)new Element(elementRoot,"threshold", this.xmlRoot.getHighestSubTreeID() + id++);
		thresholdElement.setAttribute("name",this.thresholdName);

		thresholdProperties = 
		(Element)new Element(	thresholdElement,
								"thproperties", 
								this.xmlRoot.getHighestSubTreeID() + id++);
		
		thresholdProperties.setAttribute("credat",String.valueOf(this.creDatInMillis));
		// chgdat is written as the current time, not as lastModDateInMillis.
		thresholdProperties.setAttribute("chgdat",
		String.valueOf(Calendar.getInstance().getTime().getTime()));

		thresholdProperties.setAttribute("scope","");
		thresholdProperties.setAttribute("author",this.author);
		thresholdProperties.addChild(
			(Data)new Data(	thresholdProperties, 
			this.description, 
			this.xmlRoot.getHighestSubTreeID() + id++));

		thresholdElement.addChild(thresholdProperties);		

	
		Enumeration it = this.thresholds.keys();		
		while (it.hasMoreElements()){
			
			String tempSymb = (String)it.nextElement();
			Threshold tempThreshold = (Threshold)this.thresholds.get(tempSymb);
			
			thresholdEntry = 
			(Element)new Element( 	thresholdElement,
									"thentry", 
									this.xmlRoot.getHighestSubTreeID() + id++);
			thresholdEntry.setAttribute("symbname",tempSymb);
			
			ArrayList criteria = tempThreshold.getCriteria();
			for (int k=0;k<criteria.size();k++){
				
				Threshold.Criterion criterion = (Threshold.Criterion)criteria.get(k);
				
				thresholdcriteria = 
				(Element) new Element(	thresholdEntry,
										"thrcriteria", 
										this.xmlRoot.getHighestSubTreeID() + id++);
				
				// Any compare mode other than 11 is written as LESS.
				switch (criterion.getCompareMode()){
					case 11: thresholdcriteria.setAttribute("mode","GREATER");break;
					default: thresholdcriteria.setAttribute("mode","LESS");break;
				}//switch
				
				// A type outside 0 to 4 writes no type attribute.
				switch (criterion.getType()){
					case 0: thresholdcriteria.setAttribute("type","TOTAL");break;
					case 1: thresholdcriteria.setAttribute("type","COMMIT");break;
					case 2: thresholdcriteria.setAttribute("type","SECOND");break;
					case 3: thresholdcriteria.setAttribute("type","MINUTE");break;
					case 4: thresholdcriteria.setAttribute("type","THREAD");break;
				}//switch   

				if (criterion.isActive()) 
					thresholdcriteria.setAttribute("active","y");
				else
					thresholdcriteria.setAttribute("active","n");

				warningNode = 
				(Element)new Element(	thresholdcriteria,
										"warning", 
										this.xmlRoot.getHighestSubTreeID() + id++);				
				warningNode.addChild(
					(Data)new Data(	warningNode, 
					criterion.getWarningThreahold(), this.xmlRoot.getHighestSubTreeID() + id++));
					
				problenNode = 
				(Element)new Element(	thresholdcriteria,
										"problem", 
										this.xmlRoot.getHighestSubTreeID() + id++);
						
				problenNode.addChild(
					(Data)new Data(	problenNode, 
					criterion.getProblemThreshold(), 
					this.xmlRoot.getHighestSubTreeID() + id++));

				thresholdcriteria.addChild(warningNode);
				thresholdcriteria.addChild(problenNode);
				
				// Created for every criterion and consumes an id, but only attached when the
				// criterion has qualifiers.
				qualifierElement = 
				(Element)new Element(	thresholdcriteria,
										"qualifiers", 
										this.xmlRoot.getHighestSubTreeID() + id++);

				Properties props = criterion.getQualifiers();
		
				String qualValue = null;
		
				if (props != null){
						
					// Only these 14 names are written, in a fixed order, joined by ", ". For
					// example, {PNAME=P, CNAME=A} becomes "CNAME:A, PNAME:P". A value containing a
					// comma would split into extra tokens when read back.
					if (props.getProperty("CONNECT") != null) 
						qualValue = "CONNECT" + ":" + props.getProperty("CONNECT");
							
					if (props.getProperty("CNAME") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"CNAME" + ":" + props.getProperty("CNAME");
				
					if (props.getProperty("CNUMBER") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"CNUMBER" + ":" + props.getProperty("CNUMBER");	
						
					if (props.getProperty("PNAME") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"PNAME" + ":" + props.getProperty("PNAME");
				
					if (props.getProperty("PAUTH") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"PAUTH" + ":" + props.getProperty("PAUTH");	
				
					if (props.getProperty("RLOCATIO") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"RLOCATIO" + ":" + props.getProperty("RLOCATIO");	
			
					if (props.getProperty("BPOOL") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"BPOOL" + ":" + props.getProperty("BPOOL");	
						
					if (props.getProperty("LLOCATIO") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"LLOCATIO" + ":" + props.getProperty("LLOCATIO");														

					if (props.getProperty("GNAME") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"GNAME" + ":" + props.getProperty("GNAME");
			
					if (props.getProperty("MNAME") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"MNAME" + ":" + props.getProperty("MNAME");	
				
					if (props.getProperty("SUBSID") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"SUBSID" + ":" + props.getProperty("SUBSID");	
			
					if (props.getProperty("PROGRAME") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"PROGRAME" + ":" + props.getProperty("PROGRAME");	
						
					if (props.getProperty("COLLECTIO") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"COLLECTIO" + ":" + props.getProperty("COLLECTIO");	

					if (props.getProperty("LOCATION") != null)
						qualValue = ((qualValue!=null)?qualValue+", ":"")+
						"LOCATION" + ":" + props.getProperty("LOCATION");														
								
					qualifierElement.addChild(
						(Data)new Data(	qualifierElement, 
						qualValue, 
						this.xmlRoot.getHighestSubTreeID() + id++));

					thresholdcriteria.addChild(qualifierElement);	

				}//if
									
				thresholdEntry.addChild(thresholdcriteria);					
					
			}//for	
		
			thresholdElement.addChild(thresholdEntry);		
		
		}//while(Main Symbol IT)
		
			return thresholdElement;
		
	}//getThresholdConfigurationAsElement							

	
	public String getThresholdName() {
		return thresholdName;
	}//getThresholdName

	
	/**
	 * Getter-Method for the threshold element model tree node.<br>
	 * @return <code> Element </code> the Element node.
	 * @see Element 
	 */
	public Element getThresholdNode(){	
		return thresholdNode;
	}//getThresholdNode

	
	/**
	 * Getter-Method for the HashTable with all contained Threshold-Childs of the Root Element node.<br>
	 */
	public Hashtable getThresholds(){	
		// The live table is returned. Changes made through it bypass the key counts.
		return thresholds;
	}//getThresholds

	
	/**
	 * Getter-Method of the xml-Root object of the threshold model.<br>
	 */
	public Root getXmlRoot(){	
		return this.xmlRoot;
	}//getXmlRoot

	
	/**
	 * Always returns false.
	 */
	public boolean hasThresholdData(){	
		return false;
	}//hasThresholdData

	/**
	 * Initializes the internal qualifier mapper.<br>
	 * It is used to build the hash key when no qualifier component list is set.
	 */
	private void initInternalQualMapper(){

		// This order fixes the key order when no component list is set. The serializer writes
		// qualifiers in the same 14-name order, so both should change together.
		this.internalQualifierMapper = new String[14];
		this.internalQualifierMapper[0]  = "CONNECT";
		this.internalQualifierMapper[1]  = "CNAME";
		this.internalQualifierMapper[2]  = "CNUMBER";
		this.internalQualifierMapper[3]  = "PNAME";
		this.internalQualifierMapper[4]  = "PAUTH";
		this.internalQualifierMapper[5]  = "RLOCATIO";
		this.internalQualifierMapper[6]  = "BPOOL";
		this.internalQualifierMapper[7]  = "LLOCATIO";
		this.internalQualifierMapper[8]  = "GNAME";
		this.internalQualifierMapper[9]  = "MNAME";
		this.internalQualifierMapper[10]  = "SUBSID";
		this.internalQualifierMapper[11] = "PROGRAME";
		this.internalQualifierMapper[12] = "COLLECTIO";
		this.internalQualifierMapper[13] = "LOCATION";
		
	}//initInternalQualMapper
		

	/**
	 * Removes all thresholds in the thresholds HashTable.
	 */
	public void removeAllThresholds(){
		
		// Fresh tables are assigned, so a table obtained earlier from getThresholds keeps its old
		// entries. The name, dates and node are not touched.
		thresholdKeyValues = null;
		thresholdKeyValues = new Hashtable();
		thresholds = null;
		thresholds = new Hashtable();
		
	}//removeAllThresholds

	
	/**
	 * Removes threshold value criterion out of the  <b>ThresholdConfigurationModel</b>. <br>
	 *
	 * @param symbName a <code> String </code> - measure name.<br>
	 * @param key a <code> String </code> - hash key of the criterion.<br>
	 * @param warningThr a <code> String </code> - warning threshold value.<br>
	 * @param problemThr a <code> String </code> - problem threshold value.<br>
	 * @param state a <code> String </code> - not used.<br>
	 * @return <code> boolean </code> flag if the criterion can be removed.
	 */
	public boolean removeThreshold(String symbName, String key, String warningThr, String problemThr, String state){
		
		if (symbName == null || symbName.equalsIgnoreCase("")) return false;
		
		Threshold threshold = (Threshold)thresholds.get(symbName);
		if (threshold == null) return false;
		
		int k=0;
		ArrayList criteria = threshold.getCriteria();
		for (Iterator it = criteria.iterator(); it.hasNext();){
			Threshold.Criterion criterion = ((Threshold.Criterion)it.next());
			
			// The key is recomputed from the criterion's current qualifiers and state, then
			// compared with the given key ignoring case.
			String hashkey = getHashkey(symbName, criterion.getQualifiers(), criterion.isActive());
			if (hashkey.equalsIgnoreCase(key) &&
					warningThr.equalsIgnoreCase(criterion.getWarningThreahold()) &&
					problemThr.equalsIgnoreCase(criterion.getProblemThreshold())){
				
				// Removing the last criterion removes the whole measure entry and its key.
				if (threshold.getCriteria().size() ==1){
					thresholdKeyValues.remove(key);
					thresholds.remove(symbName);
				}//if	
				else {
					threshold.getCriteria().remove(k);
					// An active key is dropped outright. An inactive key loses one count and is
					// removed when its count reaches 1.
					if (criterion.isActive())
						thresholdKeyValues.remove(key);
					else{
						Integer val =  (Integer)thresholdKeyValues.get(key);
						if (val.intValue() > 1)
							thresholdKeyValues.put(key, new Integer(val.intValue()-1));
						else
							thresholdKeyValues.remove(key);
					}//else					
				}//else
				// Returning right after remove(k) means the iterator is never advanced over the
				// changed list.
				return true;
			}//if
			// k must advance in step with the iterator so remove(k) hits the matched criterion.
			k++;	
		}//for

		return false;	
		
	}//removeThreshold		


		
	/**
	 * Sets the the author of the threshold.<br>
	 * @param author a <code> String </code> value.
	 */
	public void setAuthor(String author){	
		this.author = author;	
	}//setAuthor

	
	/**
	 * Sets the creation date in milliseconds.<br>
	 * @param creDatInMillis a <code> long </code> value.
	 */
	public void setCreDatInMillis(long creDatInMillis){	
		this.creDatInMillis = creDatInMillis;	
	}//setCreDatInMillis

	
	/**
	 * Sets the threshold description.<br>
	 * @param description a <code> String </code> value.
	 */
	public void setDescription(String description){	
		this.description = description;	
	}//setDescription

	
	/**
	 * Sets the threshold last modification date.<br>
	 * @param lastModDateInMillis a <code> long </code> value.
	 */
	public void setLastModDateInMillis(long lastModDateInMillis){	
		this.lastModDateInMillis = lastModDateInMillis;	
	}//setLastModDateInMillis

	
	/**
	 * Sets the qualifier component list array.<br>
	 * @param qualifierCompList a <code> String[] </code> value.
	 */
	public void setQualifierCompList(String[] qualifierCompList){	
		this.qualifierCompList = qualifierCompList;	
	}//setQualifierCompList

	/**
	 * Looks up the entry for the given key and walks its criteria
	 * <br>without changing them.
	 * @param symbName a <code> String </code> value for the key.
	 * @param active a <code> Vector </code> of qualifiers.
	 * @param changeFlag the requested active state.
	 */	
	public void setThresholdCriteriaActive(	String symbName, Vector active, boolean changeFlag)
	throws IllegalArgumentException{

		Threshold threshold = (Threshold)this.thresholds.get(symbName);
		
		if (threshold == null) return;
		
		for (Iterator it = threshold.getCriteria().iterator(); it.hasNext();){			
			Threshold.Criterion criterion = (Threshold.Criterion)it.next();
			
		}//for
	
	}//setThresholdCriteriaActive


	/**
	 * Sets the name of the threshold.
	 * @param name a <code> String </code> value.
	 */
	public void setThresholdName(String name){	
		this.thresholdName = name;	
	}//setThresholdName	

	/**
	 * Sets the node of the threshold.
	 * @param node an <code> Element </code> value.
	 */
	public void setThresholdNode(Element node){	
		this.thresholdNode = node;	
	}//setThresholdNode

	
	/**
	 * Sets the hashtable which includes all measures with its thresholds.
	 */
	private void setThresholds(Hashtable t){	
		this.thresholds = t;
	}//setThresholds

	protected void setXmlRoot(Root r){	
		this.xmlRoot = r;
	}//setXmlRoot

	public String  toString(){	
		return this.thresholdName;
	}//toString	
	
	
}//ThresholdConfigurationModel
