/*
 * Keeps an in-memory index of named configurations built from the pmcrdconfig children of a
 * PMCRDConfigCollection XML element. One child named #default# (any letter case) serves as a
 * template and is never indexed. New and volatile configurations are deep copies of that template
 * or of another configuration. Storing and removing change the shared XML tree and the name table
 * together, then tell registered listeners with action commands of the form
 * "name:storeconfiguration" or "name:removeconfiguration".
 */
package com.ibm.db2pm.pwh.conf.view.crd.model;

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

public class CRDConfigurationManager {
	/**
	 * Maps each non-default configuration name, matched case-sensitively, to its CRDConfiguration;
	 * created lazily by getConfigurationTable.
	 */
	private Hashtable configurationTable = null;
	private Element rootElement = null;

	/**
	 * The #default# template element; the constructor and reloadFile require exactly one.
	 */
	private Element defaultElement = null;
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

	/**
	 * The listener of the manager
	 */
	protected transient ActionListener aActionListener = null;

	/**
	 * Only Element children named pmcrdconfig (any case) are read; other elements and data nodes
	 * are skipped. A missing name, a second default, a repeated name or no default aborts
	 * construction with IllegalArgumentException.
	 */
	public CRDConfigurationManager(Element root) {
		super();
		if (!NLSUtilities.toLowerCase(root.getName()).equals(
				"pmcrdconfigcollection")) {
			throw new IllegalArgumentException(
					"Node PMCRDConfigCollection expected as parameter");
		}
		rootElement = root;
		Enumeration e = root.getChildren();
		while (e.hasMoreElements()) {
			Object nextInstance = e.nextElement();
			if (nextInstance instanceof Element) {
				Element nextElement = (Element) nextInstance;
				if (NLSUtilities.toLowerCase(nextElement.getName()).equals(
						"pmcrdconfig")) {
					String name = nextElement.getAttributeValue("name");
					if (name == null) {
						throw new IllegalArgumentException(
								"At least one configuration didn't have a name attribute");
					}
					if (NLSUtilities.toLowerCase(name).equals("#default#")) {
						if (defaultElement != null) {
							throw new IllegalArgumentException(
									"Only one default configuration is allowed");
						}
						defaultElement = nextElement;
					} else {
						if (getConfigurationTable().containsKey(name)) {
							throw new IllegalArgumentException(
									"The configuration with the name " + name
											+ " was already existent");
						}
						getConfigurationTable().put(name,
								new CRDConfiguration(this, nextElement));
					}
				}
			}
		}
		if (defaultElement == null) {
			throw new IllegalArgumentException(
					"There was no default configuration defined!");
		}
	}

	public void addActionListener(ActionListener newListener) {
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	}

	/**
	 * With useSeqno 0, numbering starts one past the highest ID in the whole tree, so the copy's
	 * IDs do not collide with existing nodes. If that highest ID is 40, the clone gets 41 and a
	 * first data child 42. A following element child then numbers its own subtree from 43, and
	 * numbering continues past the highest ID of that cloned subtree. The clone is not added to
	 * any parent here; callers attach it.
	 */
	private Element createClone(Element source, int useSeqno) {
		int seqno = useSeqno;
		if (useSeqno == 0) {
			seqno = source.getRootNode().getHighestSubTreeID() + 1;
		}
		Element clone = new Element(source.getParentNode(), source.getName(),
				seqno++);
		Enumeration a = source.getAttributeNames();
		while (a.hasMoreElements()) {
			String key = (String) a.nextElement();
			clone.setAttribute(key, source.getAttributeValue(key));
		}
		Enumeration c = source.getChildren();
		while (c.hasMoreElements()) {
			Node child = (Node) c.nextElement();
			if (child instanceof Element) {
				Element childClone = createClone((Element) child, seqno);
				clone.addChild(childClone);
				seqno = childClone.getHighestSubTreeID() + 1;
			} else if (child instanceof Data) {
				clone.addChild(new Data(clone, ((Data) child).getData(), seqno++));
			}
		}
		return clone;
	}

	/**
	 * The reserved-name check ignores case, but the duplicate check is exact, so "Abc" and "abc"
	 * can both exist. No listener event is fired.
	 */
	public CRDConfiguration createNewConfiguration(String name) {
		if (NLSUtilities.toLowerCase(name).equals("#default#")) {
			throw new IllegalArgumentException(
					"The name #default# is reserved for the configuration template");
		}
		if (getConfigurationTable().containsKey(name)) {
			throw new IllegalArgumentException(
					"A configuration with the name " + name
							+ " already exists!");
		}
		Element clone = createClone(defaultElement, 0);
		clone.setAttribute("name", name);
		rootElement.addChild(clone);
		CRDConfiguration ret = new CRDConfiguration(this, clone);
		ret.updateLastChanged();
		getConfigurationTable().put(name, ret);
		return ret;
	}

	/**
	 * The copy gets an empty name and is neither attached to the root element nor put in the
	 * table, so edits stay private until the copy is passed to store with a real name.
	 */
	public CRDConfiguration createVolatile() {
		Element clone = createClone(defaultElement, 0);
		clone.setAttribute("name", "");
		CRDConfiguration ret = new CRDConfiguration(this, clone);
		ret.updateLastChanged();
		return ret;
	}

	public CRDConfiguration createVolatile(CRDConfiguration conf) {
		Element clone = createClone(conf.getDataRoot(), 0);
		clone.setAttribute("name", "");
		CRDConfiguration ret = new CRDConfiguration(this, clone);
		ret.updateLastChanged();
		return ret;
	}

	/**
	 * fire an action event with a given command
	 * 
	 * @param command
	 *            java.lang.String The action command
	 */
	protected void fireActionEvent(String command) {
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	/**
	 * Fire an event to the listener of the action
	 * 
	 * @param e
	 *            java.awt.event.ActionEvent The prepared event object
	 */
	protected void fireActionPerformed(ActionEvent e) {
		// The multicaster field is null while no listener is registered.
		if (aActionListener == null) {
			return;
		}
		aActionListener.actionPerformed(e);
	}

	public CRDConfiguration getConfiguration(String name) {
		return (CRDConfiguration) getConfigurationTable().get(name);
	}

	/**
	 * Names come in Hashtable enumeration order, which is not sorted.
	 */
	public String[] getConfigurationNames() {
		String[] ret = new String[getConfigurationTable().size()];
		int pos = 0;
		Enumeration e = getConfigurationTable().keys();
		while (e.hasMoreElements()) {
			ret[pos++] = (String) e.nextElement();
		}
		return ret;
	}

	private Hashtable getConfigurationTable() {
		if (configurationTable == null) {
			configurationTable = new Hashtable();
		}
		return configurationTable;
	}

	public Element getRootElement() {
		return rootElement;
	}
	public boolean hasConfiguration(String name)
	{
		return getConfigurationTable().containsKey(name);
	}
	/**
	 * Rebuilds the table and the default from the current children of the same root element, using
	 * the constructor's rules. CRDConfiguration objects handed out earlier are no longer the ones
	 * in the table.
	 */
	public void reloadFile()
	{
		configurationTable = null;
		defaultElement = null;
		
		Enumeration e = rootElement.getChildren();
		while (e.hasMoreElements()) {
			Object nextInstance = e.nextElement();
			if (nextInstance instanceof Element) {
				Element nextElement = (Element) nextInstance;
				if (NLSUtilities.toLowerCase(nextElement.getName()).equals(
						"pmcrdconfig")) {
					String name = nextElement.getAttributeValue("name");
					if (name == null) {
						throw new IllegalArgumentException(
								"At least one configuration didn't have a name attribute");
					}
					if (NLSUtilities.toLowerCase(name).equals("#default#")) {
						if (defaultElement != null) {
							throw new IllegalArgumentException(
									"Only one default configuration is allowed");
						}
						defaultElement = nextElement;
					} else {
						if (getConfigurationTable().containsKey(name)) {
							throw new IllegalArgumentException(
									"The configuration with the name " + name
											+ " was already existent");
						}
						getConfigurationTable().put(name,
								new CRDConfiguration(this, nextElement));
					}
				}
			}
		}
		if (defaultElement == null) {
			throw new IllegalArgumentException(
					"There was no default configuration defined!");
		}
	}
	public void removeActionListener(ActionListener newListener) {
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	}

	/**
	 * An unknown name does nothing and fires no event. Otherwise the element is detached from the
	 * XML tree before the entry is dropped.
	 */
	public void removeConfiguration(String name) {
		CRDConfiguration conf = getConfiguration(name);
		if (conf != null) {
			conf.getDataRoot().removeFromTree();
			getConfigurationTable().remove(name);
			fireActionEvent( conf.getName() + ":removeconfiguration");
		}
	}

	/**
	 * Replaces the stored copy of a configuration with a fresh deep copy of conf's data. The copy
	 * is taken before any removal, so data survives even when conf wraps an element that is about
	 * to be detached. On a rename (original name non-empty and different), any entry already under
	 * the new name and the entry under the original name are both removed, each firing a remove
	 * event. The table then holds a new wrapper, not conf itself, so later edits to conf do not
	 * affect the stored entry until it is stored again.
	 */
	public void store(CRDConfiguration conf) {
		if (NLSUtilities.toLowerCase(conf.getName()).equals("#default#")) {
			throw new IllegalArgumentException(
					"The name of the configuration can't be #default#");
		}
		if (conf.getName().trim().length() == 0) {
			throw new IllegalArgumentException(
					"The name of the configuration is not set");
		}
		Element clone = createClone(conf.getDataRoot(), 0);
		if (conf.getOriginalName().equals(conf.getName())
				|| conf.getOriginalName().equals("")) {
			if (this.hasConfiguration(conf.getName())) {
				removeConfiguration(conf.getName());
			}
		} else {
			if (this.hasConfiguration(conf.getName())) {
				removeConfiguration(conf.getName());
			}
			removeConfiguration(conf.getOriginalName());
		}
		rootElement.addChild(clone);
		getConfigurationTable().put(conf.getName(),
				new CRDConfiguration(this, clone));
		// Makes the current name the original one, so the next store is treated as an overwrite
		// rather than a rename.
		conf.updateOriginalName();
		fireActionEvent( conf.getName() + ":storeconfiguration");
	}

	/**
	 * Does the same in-memory replacement as store, then writes the whole root tree to fileName.
	 */
	public void storeAndSaveToFile(CRDConfiguration conf, String fileName) {
		if (NLSUtilities.toLowerCase(conf.getName()).equals("#default#")) {
			throw new IllegalArgumentException(
					"The name of the configuration can't be #default#");
		}
		if (conf.getName().trim().length() == 0) {
			throw new IllegalArgumentException(
					"The name of the configuration is not set");
		}
		Element clone = createClone(conf.getDataRoot(), 0);
		if (conf.getOriginalName().equals(conf.getName())
				|| conf.getOriginalName().equals("")) {
			if (this.hasConfiguration(conf.getName())) {
				removeConfiguration(conf.getName());
			}
		} else {
			if (this.hasConfiguration(conf.getName())) {
				removeConfiguration(conf.getName());
			}
			removeConfiguration(conf.getOriginalName());
		}
		rootElement.addChild(clone);
		getConfigurationTable().put(conf.getName(),
				new CRDConfiguration(this, clone));
		conf.updateOriginalName();
		// A failed save only prints the stack trace and returns without the store event. The
		// in-memory tree and table have already changed at that point.
		try {
			XMLHandler.save(rootElement, fileName);
		} catch (Throwable exp) {
			exp.printStackTrace();
			return;
		}
		fireActionEvent( conf.getName() + ":storeconfiguration");
	}
}
