package com.ibm.db2pm.crd.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
   This class manages the storage of the configurations as element trees and 
   delegates the administration of the special configurations either to the
   objects which represent the configuration itself or other classes.
 */
public class CRDConfigurationManager {
	/**
	 * Maps each configuration name, exactly as given in its name attribute, to its
	 * CRDConfiguration. The #default# template is never stored here.
	 */
	private Hashtable configurationTable = null;
	private Element rootElement = null;
	/**
	 * This is the #default# template that new and volatile configurations are cloned from. It is
	 * non-null once construction or reloadFile has finished.
	 */
	private Element defaultElement = null;
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
	// ActionListener
	protected transient ActionListener aActionListener = null;


/**
 * Reads all configurations below root. Root must be a PMCRDConfigCollection node
 * which contains exactly one #default# configuration.
 * @exception java.lang.IllegalArgumentException If the structure of root is not valid.
 */
public CRDConfigurationManager(Element root) throws IllegalArgumentException {
	super();
	
	// The root name is compared case-insensitively, and root must not be null because getName is
	// called on it straight away.
	if (!NLSUtilities.toLowerCase(root.getName()).equals("pmcrdconfigcollection")) { //$NON-NLS-1$
		throw new IllegalArgumentException("Node PMCRDConfigCollection expected as parameter"); //$NON-NLS-1$
	} // end if not expected root
	
	this.rootElement = root;
	
	Enumeration e = root.getChildren();
	
	while (e.hasMoreElements()) {
		// test if it's the right child element
		Object nextInstance = e.nextElement();

		
		// Only Element children named pmcrdconfig count. Data children and elements with other
		// names are skipped without error.
		if (nextInstance instanceof Element) {
			Element nextElement = (Element) nextInstance;
			
			if (NLSUtilities.toLowerCase(nextElement.getName()).equals("pmcrdconfig")) { //$NON-NLS-1$
				String name = nextElement.getAttributeValue("name"); //$NON-NLS-1$
				
				if (name == null) {
					throw new IllegalArgumentException("At least one configuration didn't have a name attribute"); //$NON-NLS-1$
				} // end if no name was available
				
				// The template name is matched case-insensitively, so "#DEFAULT#" is also taken as
				// the template and never enters the configuration table.
				if (NLSUtilities.toLowerCase(name).equals("#default#")) { //$NON-NLS-1$
					if (this.defaultElement != null) {
						throw new IllegalArgumentException("Only one default configuration is allowed"); //$NON-NLS-1$
					}
					
					this.defaultElement = nextElement;
				} else {
					// The duplicate check uses the exact name, so two configurations whose names
					// differ only in case are both accepted.
					if (getConfigurationTable().containsKey(name)) {
						throw new IllegalArgumentException("The configuration with the name " + name + " was already existent"); //$NON-NLS-1$ //$NON-NLS-2$
					}

					this.getConfigurationTable().put(name, new CRDConfiguration(this, nextElement));
				} // end if else it's no default
			} // end if correct element
		} // end if element
	} // end while enumerating all children of the root
	
	// This is checked only after the loop, so the template may appear anywhere among the children.
	// If an exception is thrown, the table may already hold the configurations read before it.
	if (this.defaultElement == null) {
		throw new IllegalArgumentException("There was no default configuration defined!"); //$NON-NLS-1$		
	} // end if no default element was available
} // end constructor CRDConfigurationManager.
/**
@param newListener java.awt.event.ActionListener
*/
public void addActionListener(java.awt.event.ActionListener newListener) {
	aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	return;	
}
/**
   This method returns the clone of the passed in element with the seqno and
   all its children.
   @param source The element which should be cloned.
   @param useSeqno The starting seqno which should be used. If more Elements need a new Node ID,
   		  useSeqno is used as the basis.
   @return the cloned instance of this element.
 */
private Element createClone(Element source, int useSeqno) {
	int seqno = useSeqno;

	// 0 means "choose fresh ids": numbering starts one above the highest id in the whole tree, so
	// the clone cannot reuse an existing node id. For example, if the highest id is 41, the clone
	// gets 42 and its first Data child gets 43.
	if (useSeqno == 0) {
		seqno = source.getRootNode().getHighestSubTreeID() + 1;
	}

	// The clone refers to the same parent as source. createNewConfiguration and store attach it to
	// the root themselves; createVolatile does not.
	Element clone = new Element(source.getParentNode(), source.getName(), seqno++);
	
	Enumeration attributeNames = source.getAttributeNames();
	
	while (attributeNames.hasMoreElements()) {
		String key = (String) attributeNames.nextElement();
		
		clone.setAttribute(key, source.getAttributeValue(key));
	} // end while we have attribute names
	
	Enumeration childNodes = source.getChildren();
	
	while (childNodes.hasMoreElements()) {
		Node child = (Node) childNodes.nextElement();
		
		if (child instanceof Element) {
			// Only Element and Data children are copied. Any other node kind is dropped from the
			// clone.
			Element childClone = this.createClone((Element)child, seqno);
			clone.addChild(childClone);
			seqno = childClone.getHighestSubTreeID() + 1;
		} else if (child instanceof Data) {
			// Each copied Data node uses up one seqno.
			clone.addChild(new Data(clone, ((Data) child).getData(), seqno++));
		} // end if instanceof Element
	} // end while we have more children

	return clone;
} // end method createClone.


/**
   This method creates a new configuration.
   @return The configuration which was added to the manager.
 */
public CRDConfiguration createNewConfiguration(String name) throws IllegalArgumentException {
	if (NLSUtilities.toLowerCase(name).equals("#default#")) { //$NON-NLS-1$
		throw new IllegalArgumentException("The name #default# is reserved for the configuration template"); //$NON-NLS-1$
	} // end if trying to save a #default#
	
	if (this.getConfigurationTable().containsKey(name)) {
		throw new IllegalArgumentException("A configuration with the name " + name + " already exists!"); //$NON-NLS-1$ //$NON-NLS-2$
	} // end if name is already used
	
	// A new configuration always starts as a copy of the template's settings.
	Element clone = this.createClone(this.defaultElement, 0);
	
	clone.setAttribute("name", name); //$NON-NLS-1$
	
	// Attaching the clone to the root makes it part of the tree that storeAndSaveToFile writes
	// out.
	this.rootElement.addChild(clone);
	CRDConfiguration ret = new CRDConfiguration(this, clone);
	
	ret.updateLastChanged();
	
	this.getConfigurationTable().put(name, ret);
	
	return ret;
} // end method createNewConfiguration.


/**
   This method returns a volatile configuration. Which means, the configuration is
   never stored.
   @return The volatile configuration which could be used.
 */
public CRDConfiguration createVolatile() {
	// A volatile configuration is neither attached to the root nor put in the table, so it cannot
	// be looked up by name or saved. Its empty name makes store reject it until it is given a
	// name.
	Element clone = this.createClone(this.defaultElement, 0);
	
	clone.setAttribute("name", ""); //$NON-NLS-1$ //$NON-NLS-2$
	
	CRDConfiguration ret = new CRDConfiguration(this, clone);
	
	ret.updateLastChanged();
	
	return ret;
} // end method createVolatile.


/**
   This method returns a volatile clone which represents conf.
   @return The clone which could be used as a volatile application data.
 */
public CRDConfiguration createVolatile(CRDConfiguration conf) {
	Element clone = this.createClone(conf.getDataRoot(), 0);
	
	clone.setAttribute("name", ""); //$NON-NLS-1$ //$NON-NLS-2$
	
	CRDConfiguration ret = new CRDConfiguration(this, clone);
	
	ret.updateLastChanged();
	
	return ret;
} // end method createVolatile.

/**
@param eventName java.lang.String
*/
protected void fireActionEvent(String eventName) {
  fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, eventName));
}
/**
@param e java.awt.event.ActionEvent
*/
protected void fireActionPerformed(ActionEvent e) {
	// No listener is registered.
	if (aActionListener == null) return;
	aActionListener.actionPerformed(e);
}
	/**
	   This method retrieves the configuration which has name as a name.
	   @param name The name of the configuration.
	   @return the configuration object or null if the named configuration couldn't be found.
	 */
	public CRDConfiguration getConfiguration(String name) {
		return (CRDConfiguration) this.getConfigurationTable().get(name);
	} // end getConfiguration.
/**
	This method retrieves the names of all available configurations.
	@return String[] which represents the names of all known configurations. The default template is not in this list.
    */
   public String[] getConfigurationNames() {
	   // An empty table gives an empty array. The order follows Hashtable key enumeration and is
	   // unspecified.
	   String ret[] = new String[this.getConfigurationTable().size()];
   
	   int pos = 0;
	   Enumeration e = this.getConfigurationTable().keys();
   
	   while (e.hasMoreElements()) {
		   ret[pos++] = (String) e.nextElement();
	   } // end while we have more keys
   
	   return ret;
   } // end getConfigurationNames.
/**
Lazily creates the table of configurations.
@return java.util.Hashtable
*/
private Hashtable getConfigurationTable() {
	if (this.configurationTable == null) {
		this.configurationTable = new Hashtable();
	} // end if table wasn't created yet
	
	return configurationTable;
} // end method getConfigurationTable.
/**
	@return Returns the rootElement of this XML file.
*/
public Element getRootElement() {
	return rootElement;
}
/**
   This method checks if this Table knows a configuration has the correct name.
   @param name The name of the configuration.
   @return a boolean value if this configuration is known.
 */
public boolean hasConfiguration(String name) {
	return this.getConfigurationTable().containsKey(name);
} // end hasConfiguration.

	/**
	This method reload a xml-file
	*/
	public void reloadFile() {
		// This rebuilds the table from the current in-memory rootElement, with the same rules as
		// the constructor. CRDConfiguration objects handed out earlier are no longer the table
		// entries. After an exception, the table and the default may be only partly rebuilt.
		this.configurationTable = null;
		this.defaultElement = null;
	
		Enumeration e = rootElement.getChildren();
		
		while (e.hasMoreElements()) {
			// test if it's the right child element
			Object nextInstance = e.nextElement();
	
			
			if (nextInstance instanceof Element) {
				Element nextElement = (Element) nextInstance;
				
				if (NLSUtilities.toLowerCase(nextElement.getName()).equals("pmcrdconfig")) { //$NON-NLS-1$
					String name = nextElement.getAttributeValue("name"); //$NON-NLS-1$
					
					if (name == null) {
						throw new IllegalArgumentException("At least one configuration didn't have a name attribute"); //$NON-NLS-1$
					} // end if no name was available
					
					if (NLSUtilities.toLowerCase(name).equals("#default#")) { //$NON-NLS-1$
						if (this.defaultElement != null) {
							throw new IllegalArgumentException("Only one default configuration is allowed"); //$NON-NLS-1$
						}
						
						this.defaultElement = nextElement;
					} else {
						if (getConfigurationTable().containsKey(name)) {
							throw new IllegalArgumentException("The configuration with the name " + name + " was already existent"); //$NON-NLS-1$ //$NON-NLS-2$
						}
	
						this.getConfigurationTable().put(name, new CRDConfiguration(this, nextElement));
					} // end if else it's no default
				} // end if correct element
			} // end if element
		} // end while enumerating all children of the root
		
		if (this.defaultElement == null) {
			throw new IllegalArgumentException("There was no default configuration defined!"); //$NON-NLS-1$		
		} // end if no default element was available
	} 




/**
   This method removes a configuration from the XML-file. That means that this
   configuration and all its elements are deleted from the directory structure.
   @param name The name of the configuration which should be removed.
 */
public void removeConfiguration(String name) {
	// An unknown name does nothing and fires no event.
	CRDConfiguration conf = this.getConfiguration(name);
	
	if (conf == null) {
		return;
	} // end if there is not configuration which needs to be removed
	
	// first remove the tree
	conf.getDataRoot().removeFromTree();
	
	// now let's remove it from the node table
	this.getConfigurationTable().remove(name);
	// Fired only after both the tree and the table have been updated, for example
	// "Daily:removeconfiguration".
	fireActionEvent(conf.getName() + ":removeconfiguration");
} // end method removeConfiguration.
/**
@param newListener java.awt.event.ActionListener
*/
public void removeActionListener(java.awt.event.ActionListener newListener) {
	aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	return;	
}



	/**
	   This method stores an configuration.
	   @param conf The configuration which should be stored.
	 */
	public void store(CRDConfiguration conf) throws IllegalArgumentException {
		if (NLSUtilities.toLowerCase(conf.getName()).equals("#default#")) { //$NON-NLS-1$
			throw new IllegalArgumentException("The name of the configuration can't be #default#"); //$NON-NLS-1$
		} // end if trying to save a #default#
	
		// Volatile configurations carry "" as their name and are rejected here.
		if (conf.getName().trim().length() == 0) {
			throw new IllegalArgumentException("The name of the configuration is not set"); //$NON-NLS-1$
		} // end if empty name ist set
	
		// The clone is taken before any removal, because conf's data root may itself be the tree
		// that is removed below. The stored copy is also separate from conf, so later edits to
		// conf have no effect until it is stored again.
		Element clone = this.createClone(conf.getDataRoot(), 0);
	
		// An empty original name means conf was never stored. That case is handled like an
		// unchanged name: any entry with the same name is replaced.
		if (conf.getOriginalName().equals(conf.getName()) || conf.getOriginalName().equals("")) { //$NON-NLS-1$
			// if the name hasn't changed, then we only have to remove the old
			// configuration.
			if (this.hasConfiguration(conf.getName())) {
				this.removeConfiguration(conf.getName());
			} // end if there is a configuration
		} else {
			// the configuration has been renamed
			if (this.hasConfiguration(conf.getName())) {
				this.removeConfiguration(conf.getName());
			}
			
			this.removeConfiguration(conf.getOriginalName());
		} // end if else not renamed
	
		this.rootElement.addChild(clone);
		// The table holds a new wrapper around the clone; conf itself never becomes the table
		// entry.
		this.getConfigurationTable().put(conf.getName(), new CRDConfiguration(this, clone));
		// After this, the original name equals the name, so the next store takes the
		// unchanged-name branch.
		conf.updateOriginalName();
		fireActionEvent(conf.getName() + ":storeconfiguration");
	} // end method store.
	
	
	/**
	   This method stores an configuration and saves the whole collection to a file.
	   @param conf The configuration which should be stored.
	   @param fileName The file the collection is written to.
	 */
	public void storeAndSaveToFile(CRDConfiguration conf, String fileName) throws IllegalArgumentException {
		if (NLSUtilities.toLowerCase(conf.getName()).equals("#default#")) { //$NON-NLS-1$
			throw new IllegalArgumentException("The name of the configuration can't be #default#"); //$NON-NLS-1$
		} // end if trying to save a #default#
	
		if (conf.getName().trim().length() == 0) {
			throw new IllegalArgumentException("The name of the configuration is not set"); //$NON-NLS-1$
		} // end if empty name ist set
	
		Element clone = this.createClone(conf.getDataRoot(), 0);
	
		if (conf.getOriginalName().equals(conf.getName()) || conf.getOriginalName().equals("")) { //$NON-NLS-1$
			// if the name hasn't changed, then we only have to remove the old
			// configuration.
			if (this.hasConfiguration(conf.getName())) {
				this.removeConfiguration(conf.getName());
			} // end if there is a configuration
		} else {
			// the configuration has been renamed
			if (this.hasConfiguration(conf.getName())) {
				this.removeConfiguration(conf.getName());
				
				// also remove every remaining node which carries the new name
				Enumeration allConfNodes = rootElement.getChildren();
				Element oneConfNode = null;
				
				
				while(allConfNodes.hasMoreElements()){
					Object nextNode = allConfNodes.nextElement();
					oneConfNode = nextNode instanceof Element ? (Element)nextNode : null;
					// This name match ignores case, unlike the table keys, so nodes whose names
					// differ only in case are also removed.
					if(oneConfNode != null && conf.getName().equalsIgnoreCase(oneConfNode.getAttributeValue("name"))){
					
						oneConfNode.removeFromTree();	
						
					}
				}
			}
			
			this.removeConfiguration(conf.getOriginalName());
		} // end if else not renamed
		
		this.rootElement.addChild(clone);
		this.getConfigurationTable().put(conf.getName(), new CRDConfiguration(this, clone));
		conf.updateOriginalName();
		
		// The file is written only after the in-memory update. If saving fails, the in-memory
		// change stays, the stack trace is printed, and no storeconfiguration event is fired.
		try {
			XMLHandler.save(this.rootElement, fileName);
			
		} catch(Throwable exp) {exp.printStackTrace(); return;}	
		
		fireActionEvent(conf.getName() + ":storeconfiguration");
	} 	
} // end class CRDConfigurationManager.
