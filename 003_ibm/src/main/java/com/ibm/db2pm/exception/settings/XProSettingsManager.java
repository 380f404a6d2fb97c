package com.ibm.db2pm.exception.settings;

import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.exception.ExceptionPropertiesDialogModel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Singleton that holds the exception and notification settings in memory and mirrors them in an
 * XML file through XMLHandler. When no complete file exists, the settings are taken once from the
 * persistence handler.
 */
public class XProSettingsManager {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
										 	+ "5724-F89\n"//$NON-NLS-1$
											+ "5724-F90\n"//$NON-NLS-1$
											+ "5655-J49\n"//$NON-NLS-1$
											+ "5655-J50\n"//$NON-NLS-1$
											+ "5697-H82\n\n"//$NON-NLS-1$
											+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

										
	private static final String    LS                            = System.getProperty ("line.separator"); //$NON-NLS-1$
	
	//the name of the xml-file which stores the exception/notification settings
	private static final String    XML_FILE_NAME                 = "xpro_settings"; //$NON-NLS-1$
	
	//the xml-elements for all exception settings (all settings are enclosed by this element)
	private static final String    ELEMENT_DMTOOLS               = "dmtools"; //$NON-NLS-1$
	private static final String    ELEMENT_EXCEPTION_SETTINGS    = "exceptionsettings"; //$NON-NLS-1$
	
	/**
	 * Written for true flags; when reading, any case of "y" is accepted.
	 */
	private static final String    AVALUE_Y                      = "y";//$NON-NLS-1$
	/**
	 * Written for false flags. When reading, anything other than "y" counts as false, not only
	 * "n".
	 */
	private static final String    AVALUE_N                      = "n";//$NON-NLS-1$

	//the xml-elements for all periodic exception settings
	private static final String    ELEMENT_PERIODIC              = "periodic";//$NON-NLS-1$
	
	//the xml-elements for all event exception settings
	private static final String    ELEMENT_EVENT                 = "event";//$NON-NLS-1$
	
	//the xml-elements for all log specific settings
	private static final String    ELEMENT_LOG                   = "log";//$NON-NLS-1$
	//the xml-attributes for maximum values per entry
	private static final String    ATTR_MAX_VALUES_PER_ENTRY     = "maxvaluesperentry";//$NON-NLS-1$
	//the xml-attributes for maximum log entries
	private static final String    ATTR_MAX_LOG_ENTRIES          = "maxlogentries";//$NON-NLS-1$
	
	//the xml-elements for all notification specific settings
	private static final String    ELEMENT_NOTIFICATION          = "notification";//$NON-NLS-1$
	//the xml-attribute 'show message' on refresh depending on an exceptional situation for a periodic
	private static final String    ATTR_SHOW_MESSAGE_ON_REFRESH  = "showmessageonrefresh";//$NON-NLS-1$
	//the xml-attribute 'beep' on refresh depending on an exceptional situation for a periodic
	private static final String    ATTR_BEEP_ON_REFRESH          = "beeponrefresh";//$NON-NLS-1$
	//the xml-attribute 'beep' on occurance of an exceptional situation for a periodic or an event
	private static final String    ATTR_BEEP_ON_OCCURANCE        = "beeponoccurance";//$NON-NLS-1$
	//the xml-attribute 'show message' on occurance of an exceptional situation for a periodic or an event
	private static final String    ATTR_SHOW_MESSAGE_ON_OCCURANCE= "showmessageonoccurance";//$NON-NLS-1$

	//the xml-elements for all beep specific settings
	private static final String    ELEMENT_BEEP                  = "beep";//$NON-NLS-1$
	//the xml-attribute for user defined beep filename on occurance of an exceptional situation
	private static final String    ATTR_FILE                     = "file";//$NON-NLS-1$
	//the xml-attribute if user defined beep has to be used on occurance of an exceptional situation
	private static final String    ATTR_USER_DEFINED_BEEP        = "userdefinedbeep";//$NON-NLS-1$
	
	//the xml-elements for all email notification specific settings
	private static final String    ELEMENT_EMAIL_NOTIFICATION    = "emailnotification";//$NON-NLS-1$

	//the xml-elements for all mailserver settings
	private static final String    ELEMENT_MAILSERVER            = "mailserver";//$NON-NLS-1$
	//the xml-attributes for user id
	private static final String    ATTR_USERID                   = "userid";//$NON-NLS-1$
	//the xml-attributes for the encrypted password
	private static final String    ATTR_PASSWORD                 = "password";//$NON-NLS-1$
	//the xml-attributes for email address of sender
	private static final String    ATTR_EMAIL_ADDRESS            = "emailaddress";//$NON-NLS-1$
	//the xml-attributes if mail server connection requires authentification (user id and password)
	private static final String    ATTR_REQUIRES_AUTHENTIFICATION= "requiresauthentification";//$NON-NLS-1$
	
	//the xml-elements for all destination settings
	private static final String    ELEMENT_DESTINATION           = "destination";//$NON-NLS-1$
	//the xml-element for contact information for email destinations
	private static final String    ELEMENT_CONTACT               = "contact";//$NON-NLS-1$
	//the xml-attribute for name of the contact for email destinations
	private static final String    ATTR_NAME                     = "name";//$NON-NLS-1$
	//the xml-attribute for 'is active' for email destinations
	private static final String    ATTR_ACTIVE                   = "active";//$NON-NLS-1$
	
	//the xml-elements for all mail header specific settings
	private static final String    ELEMENT_MAIL_HEADER           = "mailheader";//$NON-NLS-1$

	/**
	 * Starts with a line separator so that the text of the XML comment begins on its own line. The
	 * comment is placed before the root element.
	 */
	private static final String    XML_COPYRIGHT                 = LS
												 +"****************************************************************************"+LS//$NON-NLS-1$
	                                             +"**  ABC IBM DB2 Performance Expert                                            **"+LS//$NON-NLS-1$
	                                             +"**  IBM DB2 Performance Monitor                                           **"+LS//$NON-NLS-1$
	                                             +"**  Licensed Materials - Property of IBM                                  **"+LS//$NON-NLS-1$
	                                             +"**  5724-B92 5655-I21 5655-E61 5655-E54 E5645-DB2                         **"+LS//$NON-NLS-1$
	                                             +"**  5724-F89 5724-F90 5655-J49 5655-J50 5697-H82                          **"+LS//$NON-NLS-1$
	                                             +"**  (C) Copyright IBM Corporation 1985, 2006.                             **"+LS//$NON-NLS-1$
	                                             +"**  All rights reserved.                                                  **"+LS//$NON-NLS-1$
	                                             +"****************************************************************************"+LS;//$NON-NLS-1$


	//the instance of the manager
	private static XProSettingsManager mMgr = null;

	//the XML-document that is used to store the exception settings
	private Document mXMLDocument = null;
	

	/**
	 * The current settings. They are replaced only through setExceptionSettings, and every
	 * accessor after construction is synchronized.
	 */
	private XProSettings mXProSettings = null;
	
	
	//constructor for event settings manager
	private XProSettingsManager() {
		try {
			
			// Falls back to the persistence handler when the file is missing or incomplete. The
			// result is written out at once, so later starts read the XML file.
			mXProSettings = loadSettingsFromXMLFile();
			if (mXProSettings == null)
			{
				mXProSettings = loadSettingsFromPersistenceHandler();
				saveSettingsToXMLFile();
			}
			
		} catch (Exception ex) {
			//catch important exceptions 
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
			    "ERROR in XProSettingsManager():");//$NON-NLS-1$
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
				ex.toString());
			if (mXProSettings == null)
			{
				mXProSettings = new XProSettings();
				mXProSettings.setPeriodicSettings(new PeriodicSettings());
				mXProSettings.setEventSettings(new EventSettings());
				mXProSettings.setEmailNotificationSettings(new EmailNotificationSettings());
			}
		}
	}
	
	
	/**
	 *  load all ExceptionSettings from private xml file
	 */
	private XProSettings loadSettingsFromXMLFile() {
		XProSettings ret = new XProSettings();
		
		// Get a DocumentBuilderFactory.
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();
		} 
		catch (ParserConfigurationException e) {
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
			    "ERROR in XProSettingsManager.loadSettingsFromXMLFile():");//$NON-NLS-1$
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
				e.toString());
			return null;
		}
		
		
		//load XML from file
		mXMLDocument = XMLHandler.loadDOM (XML_FILE_NAME);
		// If the file cannot be loaded, a skeleton with the exceptionsettings element is built.
		// This gives saveSettingsToXMLFile a place to write into. Returning null then makes the
		// constructor fall back to the persistence handler.
		if (mXMLDocument == null){
			//create new document if loading fails 
			
			mXMLDocument = builder.newDocument();
	        Comment copyright = mXMLDocument.createComment(XML_COPYRIGHT);
	        mXMLDocument.appendChild(copyright);
			Element dmToolsElement = mXMLDocument.createElement(ELEMENT_DMTOOLS);
			mXMLDocument.appendChild(dmToolsElement);
			Element exceptionSettingsElement = mXMLDocument.createElement(ELEMENT_EXCEPTION_SETTINGS);
			dmToolsElement.appendChild(exceptionSettingsElement);
			return null;
		}
		
		//get all periodic settings
		NodeList nodeList = mXMLDocument.getElementsByTagName (ELEMENT_PERIODIC);
		// Periodic, event and email notification settings must all be present. If any of the three
		// is missing, null is returned, and the constructor replaces the whole file with settings
		// from the persistence handler.
		if (nodeList.getLength()>0){
			PeriodicSettings periodicSettings = getPeriodicSettingsFromXML((Element) nodeList.item(0));
			ret.setPeriodicSettings(periodicSettings);
			
			//get all event settings
			nodeList = mXMLDocument.getElementsByTagName (ELEMENT_EVENT);
			if (nodeList.getLength()>0){
				EventSettings eventSettings = getEventSettingsFromXML((Element) nodeList.item(0));
				ret.setEventSettings(eventSettings);
				
				//get all email notification settings
				nodeList = mXMLDocument.getElementsByTagName (ELEMENT_EMAIL_NOTIFICATION);
				if (nodeList.getLength()>0){
					EmailNotificationSettings emailNotificationSettings = getEmailNotificationSettingsFromXML((Element) nodeList.item(0));
					ret.setEmailNotificationSettings(emailNotificationSettings);
				}else return null;
				
				// The parsed values now live in the returned object, and every save rebuilds the
				// exceptionsettings element from that object.
				removeSettingsFromXML(mXMLDocument);
				return ret;
			}else return null;
		}else return null;
	}
	
	/**
	 * parses the DOM for perodic settings
	 * @param periodicElement the DOM element with the settings
	 * @return the filled out periodic exception settings
	 */
	private static PeriodicSettings getPeriodicSettingsFromXML(Element periodicElement){
		PeriodicSettings ret = new PeriodicSettings();

		NodeList nodeList = null;
		Element element = null;
		
		//load all log specific settings
		nodeList = periodicElement.getElementsByTagName (ELEMENT_LOG);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			try{
				// A missing attribute reads as "", which fails to parse. The exception is only
				// traced, and the default from the new settings object is kept.
				int maxLogEntries = Integer.parseInt(element.getAttribute(ATTR_MAX_LOG_ENTRIES));
				ret.setMaxLogEntries(maxLogEntries);
			}catch (NumberFormatException ex){
				TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					    "XProSettingsManager.getPeriodicSettingsFromXML.1: "+ex);//$NON-NLS-1$
			}
			try{
				int maxValuesPerEntry = Integer.parseInt(element.getAttribute(ATTR_MAX_VALUES_PER_ENTRY));
				ret.setMaxValuesPerEntry(maxValuesPerEntry);
			}catch (NumberFormatException ex){
				TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					    "XProSettingsManager.getPeriodicSettingsFromXML.1: "+ex);//$NON-NLS-1$
			}
		}
		
		//load all notification specific settings
		nodeList = periodicElement.getElementsByTagName (ELEMENT_NOTIFICATION);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			// Only "y", in any case, counts as true. A missing attribute ("") or any other value
			// is false.
			ret.setBeepOnOccurance(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_BEEP_ON_OCCURANCE)));
			ret.setShowMessageOnOccurance(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_SHOW_MESSAGE_ON_OCCURANCE)));
			ret.setBeepOnRefresh(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_BEEP_ON_REFRESH)));
			ret.setShowMessageOnRefresh(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_SHOW_MESSAGE_ON_REFRESH)));
		}

		//load all beep specific settings
		nodeList = periodicElement.getElementsByTagName (ELEMENT_BEEP);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			ret.setUserDefinedBeep(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_USER_DEFINED_BEEP)));
			ret.setBeepFile(element.getAttribute(ATTR_FILE));
		}

		return ret;
	}


	/**
	 * parses the DOM for event settings
	 * @param eventElement the DOM element with the settings
	 * @return the filled out event exception settings
	 */
	private static EventSettings getEventSettingsFromXML(Element eventElement){
		EventSettings ret = new PeriodicSettings();

		NodeList nodeList = null;
		Element element = null;
		
		//load all log specific settings
		nodeList = eventElement.getElementsByTagName (ELEMENT_LOG);
		// Event settings carry no maximum values per entry, only the log entry limit.
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			try{
				int maxLogEntries = Integer.parseInt(element.getAttribute(ATTR_MAX_LOG_ENTRIES));
				ret.setMaxLogEntries(maxLogEntries);
			}catch (NumberFormatException ex){
				TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					    "XProSettingsManager.getEventSettingsFromXML: "+ex);//$NON-NLS-1$
			}
		}
		
		//load all notification specific settings
		nodeList = eventElement.getElementsByTagName (ELEMENT_NOTIFICATION);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			ret.setBeepOnOccurance(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_BEEP_ON_OCCURANCE)));
			ret.setShowMessageOnOccurance(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_SHOW_MESSAGE_ON_OCCURANCE)));
		}

		//load all beep specific settings
		nodeList = eventElement.getElementsByTagName (ELEMENT_BEEP);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			ret.setUserDefinedBeep(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_USER_DEFINED_BEEP)));
			ret.setBeepFile(element.getAttribute(ATTR_FILE));
		}

		return ret;
	}



	/**
	 * parses the DOM for email notification settings
	 * @param emailElement the DOM element with the settings
	 * @return the filled out email notification settings
	 */
	private static EmailNotificationSettings getEmailNotificationSettingsFromXML(Element emailElement){
		// Absent mailserver, destination or mailheader elements leave the defaults of the new
		// settings object.
		EmailNotificationSettings ret = new EmailNotificationSettings();

		NodeList nodeList = null;
		Element element = null;

		
		//load all mail server specific settings
		nodeList = emailElement.getElementsByTagName (ELEMENT_MAILSERVER);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			ret.setEmailAddress(element.getAttribute(ATTR_EMAIL_ADDRESS));
			ret.setMailServerRequiresAuth(AVALUE_Y.equalsIgnoreCase(element.getAttribute(ATTR_REQUIRES_AUTHENTIFICATION)));
			ret.setUserID(element.getAttribute(ATTR_USERID));
			final String encryptedPwd = element.getAttribute(ATTR_PASSWORD);
			// An absent attribute reads as "", and "" or a single character holds no complete hex
			// pair, so both give an empty password. An odd length of 3 or more throws
			// IllegalArgumentException from stringToByteArray.
			if (encryptedPwd != null && encryptedPwd.length() >= 2)
				ret.setPassword(PECrypt.decrypt(stringToByteArray(encryptedPwd)));
			else ret.setPassword("");//$NON-NLS-1$
		}

		//load all destination contacts
		nodeList = emailElement.getElementsByTagName (ELEMENT_DESTINATION);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			// getElementsByTagName searches all descendants, so a contact nested at any depth
			// under destination is read.
			NodeList contactList = element.getElementsByTagName (ELEMENT_CONTACT);
			for (int i=0;i<contactList.getLength();++i){
				Element contactElement = (Element) contactList.item(i);
				EmailNotificationContact contact = new EmailNotificationContact();
				contact.setActive(AVALUE_Y.equalsIgnoreCase(contactElement.getAttribute(ATTR_ACTIVE)));
				contact.setName(contactElement.getAttribute(ATTR_NAME));
				contact.setEmailAddress(contactElement.getAttribute(ATTR_EMAIL_ADDRESS));
				// normalize merges adjacent text nodes. Only Text children, CDATA sections
				// included, are joined, so comments and nested elements are ignored.
				contactElement.normalize();
				nodeList = contactElement.getChildNodes();
				StringBuffer description = new StringBuffer();
				for (int j=0;j<nodeList.getLength();++j){
					Node node = nodeList.item(j);
					if (node instanceof Text)
						description.append(((Text) node).getData());
				}
				// Trimmed, so indentation around the text is dropped. Leading or trailing
				// whitespace of a description does not survive a save and load.
				contact.setDescription(description.toString().trim());
				ret.addContact(contact);
			}
		}

		//load all mail header related settings
		nodeList = emailElement.getElementsByTagName (ELEMENT_MAIL_HEADER);
		if (nodeList.getLength()>0){
			element = (Element) nodeList.item(0);
			element.normalize();
			nodeList = element.getChildNodes();
			StringBuffer mailHeader = new StringBuffer();
			for (int i=0;i<nodeList.getLength();++i){
				Node node = nodeList.item(i);
				if (node instanceof Text)
					mailHeader.append(((Text) node).getData());
			}
			ret.setMailHeader(mailHeader.toString().trim());
		}

		return ret;
	}
	

	/**
	 * gets exception settings from persistence handler:
	 * @return XProSettings the settings from the persistence handler of xpro environment
	 */
	private static XProSettings loadSettingsFromPersistenceHandler(){
		XProSettings ret = null;
		Object helpObject = PersistenceHandler.getPersistentObject("jExcp", "logSettings");//$NON-NLS-1$ //$NON-NLS-2$
		// The old dialog model is converted field by field into the new settings objects. It is
		// deleted from the persistence handler right after being read.
		if (helpObject != null && helpObject instanceof ExceptionPropertiesDialogModel)
		{
			ExceptionPropertiesDialogModel oldSettings = (ExceptionPropertiesDialogModel) helpObject;
			//delete old
			PersistenceHandler.deletePersistentObject("jExcp", "logSettings");//$NON-NLS-1$ //$NON-NLS-2$
			
			//create event settings
			EventSettings eventSettings = new EventSettings();
			eventSettings.setMaxLogEntries(oldSettings.mMaxNoEventEntries);
			eventSettings.setBeepOnOccurance(oldSettings.mEventExcPeep);
			eventSettings.setShowMessageOnOccurance(oldSettings.mEventExcShowMessage);
			eventSettings.setUserDefinedBeep(oldSettings.mEventUserDefinedBeep);
			eventSettings.setBeepFile(oldSettings.mEventUserDefinedBeepFile);
				
			//create periodic settings
			PeriodicSettings periodicSettings = new PeriodicSettings();
			periodicSettings.setMaxLogEntries(oldSettings.mMaxNoPerEntries);
			periodicSettings.setMaxValuesPerEntry(oldSettings.mMaxNoPerValues);
			periodicSettings.setBeepOnOccurance(oldSettings.mPerExcBeep);
			periodicSettings.setShowMessageOnOccurance(oldSettings.mPerExcShowMessage);
			periodicSettings.setBeepOnRefresh(oldSettings.mPerExcRefreshBeep);
			periodicSettings.setShowMessageOnRefresh(oldSettings.mPerExcRefreshShowMessage);
			periodicSettings.setUserDefinedBeep(oldSettings.mPerUserDefinedBeep);
			periodicSettings.setBeepFile(oldSettings.mPerUserDefinedBeepFile);
			
			//no email notification available
			EmailNotificationSettings emailNotificationSettings = new EmailNotificationSettings();

			ret = new XProSettings();
			ret.setPeriodicSettings(periodicSettings);
			ret.setEventSettings(eventSettings);
			ret.setEmailNotificationSettings(emailNotificationSettings);
			
			return ret;
		}
		
		//no persistend settings found -> initalize empty settings!
		ret = new XProSettings();
		ret.setPeriodicSettings(new PeriodicSettings());
		ret.setEventSettings(new EventSettings());
		ret.setEmailNotificationSettings(new EmailNotificationSettings());
		return ret;
	}
	
	
	/**
	 * Appends log, notification and beep children to the given periodic element. The attribute
	 * names must match those read in getPeriodicSettingsFromXML.
	 */
	private static void putPeriodicSettingsToXML(Document xmlDocument, Element periodicElement, PeriodicSettings periodicSettings){
		//stores all log specific settings
		Element logElement = xmlDocument.createElement(ELEMENT_LOG);
		logElement.setAttribute(ATTR_MAX_LOG_ENTRIES, Integer.toString(periodicSettings.getMaxLogEntries()));
		logElement.setAttribute(ATTR_MAX_VALUES_PER_ENTRY, Integer.toString(periodicSettings.getMaxValuesPerEntry()));
		periodicElement.appendChild(logElement);

		//stores all notification specific settings
		Element notificationElement = xmlDocument.createElement(ELEMENT_NOTIFICATION);
		notificationElement.setAttribute(ATTR_BEEP_ON_OCCURANCE, (periodicSettings.isBeepOnOccurance())?AVALUE_Y:AVALUE_N);
		notificationElement.setAttribute(ATTR_SHOW_MESSAGE_ON_OCCURANCE, (periodicSettings.isShowMessageOnOccurance())?AVALUE_Y:AVALUE_N);
		notificationElement.setAttribute(ATTR_BEEP_ON_REFRESH, (periodicSettings.isBeepOnRefresh())?AVALUE_Y:AVALUE_N);
		notificationElement.setAttribute(ATTR_SHOW_MESSAGE_ON_REFRESH, (periodicSettings.isShowMessageOnRefresh())?AVALUE_Y:AVALUE_N);
		periodicElement.appendChild(notificationElement);

		//stores all beep specific settings
		Element beepElement = xmlDocument.createElement(ELEMENT_BEEP);
		beepElement.setAttribute(ATTR_USER_DEFINED_BEEP, (periodicSettings.isUserDefinedBeep())?AVALUE_Y:AVALUE_N);
		beepElement.setAttribute(ATTR_FILE, periodicSettings.getBeepFile());
		periodicElement.appendChild(beepElement);

	}

	/**
	 * Writes the event subset only: no maximum values per entry and no refresh flags, matching
	 * what getEventSettingsFromXML reads.
	 */
	private static void putEventSettingsToXML(Document xmlDocument, Element eventElement, EventSettings eventSettings){
		//stores all log specific settings
		Element logElement = xmlDocument.createElement(ELEMENT_LOG);
		logElement.setAttribute(ATTR_MAX_LOG_ENTRIES, Integer.toString(eventSettings.getMaxLogEntries()));
		eventElement.appendChild(logElement);

		//stores all notification specific settings
		Element notificationElement = xmlDocument.createElement(ELEMENT_NOTIFICATION);
		notificationElement.setAttribute(ATTR_BEEP_ON_OCCURANCE, (eventSettings.isBeepOnOccurance())?AVALUE_Y:AVALUE_N);
		notificationElement.setAttribute(ATTR_SHOW_MESSAGE_ON_OCCURANCE, (eventSettings.isShowMessageOnOccurance())?AVALUE_Y:AVALUE_N);
		eventElement.appendChild(notificationElement);

		//stores all beep specific settings
		Element beepElement = xmlDocument.createElement(ELEMENT_BEEP);
		beepElement.setAttribute(ATTR_USER_DEFINED_BEEP, (eventSettings.isUserDefinedBeep())?AVALUE_Y:AVALUE_N);
		beepElement.setAttribute(ATTR_FILE, eventSettings.getBeepFile());
		eventElement.appendChild(beepElement);
	}

	/**
	 * Writes mailserver, destination and mailheader children in that order. Each contact becomes
	 * one contact element.
	 */
	private static void putEmailNotificationSettingsToXML(Document xmlDocument, Element emailNotificationElement, EmailNotificationSettings emailNotificationSettings){
		//stores all mail server specific settings
		Element mailServerElement = xmlDocument.createElement(ELEMENT_MAILSERVER);
		mailServerElement.setAttribute(ATTR_EMAIL_ADDRESS, emailNotificationSettings.getEmailAddress());
		mailServerElement.setAttribute(ATTR_REQUIRES_AUTHENTIFICATION, (emailNotificationSettings.isMailServerRequiresAuth())?AVALUE_Y:AVALUE_N);
		mailServerElement.setAttribute(ATTR_USERID, emailNotificationSettings.getUserID());
		// A null or empty password is written as "", which the reader turns back into an empty
		// password. Any other password is encrypted and hex-encoded, because an attribute can only
		// hold text.
		if (emailNotificationSettings.getPassword() == null || "".equals(emailNotificationSettings.getPassword()))//$NON-NLS-1$
			mailServerElement.setAttribute(ATTR_PASSWORD, "");//$NON-NLS-1$
		else
			mailServerElement.setAttribute(ATTR_PASSWORD, byteArrayToString(PECrypt.crypt(emailNotificationSettings.getPassword())));
		emailNotificationElement.appendChild(mailServerElement);

		//stores all mail destination contacts specific settings
		Element destinationElement = xmlDocument.createElement(ELEMENT_DESTINATION);
		EmailNotificationContact[] contacts = emailNotificationSettings.getContactsAsArray();
		for (int i=0;i<contacts.length;++i){
			Element contactElement =  xmlDocument.createElement(ELEMENT_CONTACT);
			contactElement.setAttribute(ATTR_ACTIVE, (contacts[i].isActive())?AVALUE_Y:AVALUE_N);
			contactElement.setAttribute(ATTR_NAME, contacts[i].getName());
			contactElement.setAttribute(ATTR_EMAIL_ADDRESS, contacts[i].getEmailAddress());
			// The description becomes the text content of the contact element, not an attribute.
			Text data = xmlDocument.createTextNode(contacts[i].getDescription());
			contactElement.appendChild(data);
			destinationElement.appendChild(contactElement);
		}
		emailNotificationElement.appendChild(destinationElement);

		//stores all mailheader specific settings
		Element mailHeaderElement = xmlDocument.createElement(ELEMENT_MAIL_HEADER);
		// The mail header is stored as text content and is trimmed when read back.
		Text data = xmlDocument.createTextNode(emailNotificationSettings.getMailHeader());
		mailHeaderElement.appendChild(data);
		emailNotificationElement.appendChild(mailHeaderElement);
	}

	
	
	/**
	 * stores all exception settings in main XML document
	 */
	private void saveSettingsToXMLFile(){
		
		// If the document has no exceptionsettings element, the document is saved without the
		// current settings.
		NodeList nodeList = mXMLDocument.getElementsByTagName (ELEMENT_EXCEPTION_SETTINGS);
		// The old children are cleared first so that a repeated save does not leave duplicate
		// periodic, event or email elements.
		if (nodeList.getLength()>0){
			Element element = (Element) nodeList.item(0);
			//remove all current elements
			nodeList = element.getChildNodes();
			// getChildNodes returns a live list, so removing from the end keeps the remaining
			// indices valid. Removing from index 0 upward would skip every second child.
			for (int i=nodeList.getLength()-1; i>=0; -- i){
				element.removeChild(nodeList.item(i));
			}
			//add new create all elements
			Element child = mXMLDocument.createElement(ELEMENT_PERIODIC);
			putPeriodicSettingsToXML(mXMLDocument, child, mXProSettings.getPeriodicSettings());
			element.appendChild(child);

			child = mXMLDocument.createElement(ELEMENT_EVENT);
			putEventSettingsToXML(mXMLDocument, child, mXProSettings.getEventSettings());
			element.appendChild(child);

			child = mXMLDocument.createElement(ELEMENT_EMAIL_NOTIFICATION);
			putEmailNotificationSettingsToXML(mXMLDocument, child, mXProSettings.getEmailNotificationSettings());
			element.appendChild(child);
		}

		
		try {
			// A failed save is only traced; the in-memory settings stay updated.
			XMLHandler.saveDOM (mXMLDocument, XML_FILE_NAME);
		} catch (TransformerException e) {
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					"ERROR in XProSettingsManager.saveSettingsToXMLFile(): "); //$NON-NLS-1$
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					e.toString());
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					"    Cause: "    + e.getCause()   ); //$NON-NLS-1$
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					"    Exception: "+ e.getException()); //$NON-NLS-1$
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					"    Location: " + e.getLocationAsString()); //$NON-NLS-1$
			TraceRouter.println (TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
					"    Message&Location: " + e.getMessageAndLocation()); //$NON-NLS-1$
		}
	}

	
	/**
	 * The old settings are kept so that listeners receive both the previous and the new object.
	 * The file is written before the change event is queued.
	 */
	synchronized void setExceptionSettings(XProSettings aSettings){
		XProSettings old = mXProSettings;
		mXProSettings = aSettings;
		saveSettingsToXMLFile();
		XProSettingsEventDispatcher.getDispatcher().addChangeEvent(old, aSettings);
	}
	

	/**
	 * Returns the settings object currently held, not a fresh load from the file.
	 */
	synchronized XProSettings getExceptionSettings(){
		return mXProSettings;
	}
	

	public synchronized PeriodicSettings getPeriodicSettings(){
		return mXProSettings.getPeriodicSettings();
	}

	public synchronized EventSettings getEventSettings(){
		return mXProSettings.getEventSettings();
	}

	public synchronized EmailNotificationSettings getEmailNotificationSettings(){
		return mXProSettings.getEmailNotificationSettings();
	}
	

	
	/**
	 * converts a byte array into a string<br>
	 * e.g. byte array {(byte)12,(byte)60,(byte)19} is transformed into string "0c3c13"
	 * @param byteArray the byte array
	 * @return the string-representation
	 */
	public static String byteArrayToString(final byte[] byteArray) {
		// A null array is rejected. An empty array gives "".
		if (byteArray==null) throw new IllegalArgumentException("byteArray can not be null");//$NON-NLS-1$
		
		final StringBuffer buffer = new StringBuffer(byteArray.length*2);
		String helpString; 
		for (int i=0;i<byteArray.length;++i){
			// Integer.toHexString sign-extends negative bytes, so (byte)-1 yields "ffffffff" and
			// only the last two characters are kept. Values below 16 yield one digit and get a
			// leading zero, e.g. 12 gives "c", which becomes "0c". Every byte therefore maps to
			// exactly two hex characters.
			helpString = Integer.toHexString(byteArray[i]);
			if (helpString.length()<2){
				buffer.append("0");//$NON-NLS-1$
			}else if (helpString.length()>2){
				helpString = helpString.substring(helpString.length()-2);
			}
			buffer.append(helpString);
		}
		
		return buffer.toString();
	}

	
	
	/**
	 * converts a string that was created with {@link #byteArrayToString(byte[])} back into byte array
	 * @param str the string to be converted back into byte array (length of str has to be even)
	 * @return the resulting byte array
	 */
	public static byte[] stringToByteArray(final String str) {
		// A null string is rejected. An empty string gives an empty array.
		if (str==null) throw new IllegalArgumentException("str can not be null");//$NON-NLS-1$
		// An odd length cannot be split into two-character pairs, so it is rejected before any
		// parsing.
		if (((str.length() & 1) > 0))//test if length of str is odd
			throw new IllegalArgumentException("str length has to be even");//$NON-NLS-1$
		
		final byte[] byteArray = new byte[str.length()>>1];

		for (int i=0;i<str.length();i+=2)
			byteArray[i>>1] = (byte) Integer.parseInt(str.substring(i, i+2), 16);
		
		return byteArray;
	}	
	

	
	/**
	 * register listener for xpro settings changes (changes within the event settings manager)
	 * @param listener the listener object to be registered
	 */
	public static void addListener(XProSettingsListener listener) {
		// Listeners are notified through the dispatcher after setExceptionSettings has saved the
		// file.
		XProSettingsEventDispatcher.getDispatcher().addListener(listener);
	}

	
	/**
	 * unregisters listener for xpro settings changes
	 * @param listener the listener object to be unregistered
	 * @return <code>true</code> if the specific listener could be unregistered; <code>false</code> otherwise
	 */
	public static boolean removeListener(XProSettingsListener listener) {
		return XProSettingsEventDispatcher.getDispatcher().removeListener(listener);
	}
	
	
	/**
	 * <p>returns the exception settings manager that contains the current and up-to-date 
	 * statu of all selected filters for exceptional situations.
	 * <p>if the exception settings does not exists, the manager will be created at this point.
	 * @return the exception settings manager
	 */
	public static synchronized XProSettingsManager getMgr(){
		// The manager is created on the first call, which reads or migrates the settings.
		if (mMgr == null){
			mMgr = new XProSettingsManager();
		}
		return mMgr;
	}


	/**
	 * removes all settings from xml document
	 * @param xmldoc the xml document where the settings should be removed
	 */
	private static void removeSettingsFromXML(Document xmldoc) {
		NodeList nodeList = xmldoc.getElementsByTagName (ELEMENT_EXCEPTION_SETTINGS);
		if (nodeList.getLength()>0){
			Element element = (Element) nodeList.item(0);
			//remove all current elements
			nodeList = element.getChildNodes();
			// Walks backwards because the child list is live and shrinks with each removal.
			for (int i=nodeList.getLength()-1; i >= 0; -- i){
				element.removeChild(nodeList.item(i));
			}
		}
	}
}
