package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2pm.ccplugin.Messages;
import com.ibm.db2pm.ccplugin.Plugin;

import java.text.MessageFormat;

/**
 * Implements an anchor object for Version 7 instance's
 */
public class V7InstanceAnchor implements CCObject {
	/**
	 * Parent object
	 */
	private Plugin m_plugin = null;
	/**
	 * Flag that indicates a mainframe or other system
	 */
	private boolean m_uwo = false;
	
	/**
	 * Default consturctor
	 * 
	 * @param	plugin	The parent plugin
	 * @param	uwo 	Flag that indicates the UNIX Windows OS2 branch
	 */	
	public V7InstanceAnchor(Plugin plugin, boolean uwo) {
		super();
		m_plugin = plugin;
		m_uwo	 = uwo;
	}
	
	/**
	 * @return String
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#getName()
	 */
	public String getName() {
		// No name is supplied; the object only serves to attach menu entries.
		return null;
	}

	/**
	 * @return	Type of this object (47 or 3 for instance)
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#getType()
	 */
	public int getType() {
		// The type depends only on the flag and uses the same two values as V8InstanceAnchor.
		return m_uwo ? 3 : 47;
	}
	
	/**
	 * @return CCMenuAction[]
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#getMenuActions()
	 */
	public CCMenuAction[] getMenuActions() {
		// MENU_PREFIX is a MessageFormat pattern and each entry text is passed as argument {0}; a
		// literal apostrophe in the pattern has to be doubled.
		String format = Messages.getString("MENU_PREFIX");								//$NON-NLS-1$
		CCMenuAction[] ret = null;
		
		// Unlike V8InstanceAnchor, these entries are added flat, with no submenu or separators, as
		// a subset of MenuAnchor's entries using the same operation codes.
		if (m_uwo) { // UNIX, Windows and OS/2
			ret = new CCMenuAction[] {
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_APPLICATION")),	257),	//$NON-NLS-1$
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_STATISTICS")),		258),	//$NON-NLS-1$
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_SYSPARMINST")),	259),	//$NON-NLS-1$
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_HEALTH")),			263),	//$NON-NLS-1$
			};
		} else {
			ret = new CCMenuAction[] {
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_THREAD")),			1),		//$NON-NLS-1$
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_STATISTICS")),		2),		//$NON-NLS-1$
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_SYSPARM")),			3),		//$NON-NLS-1$
					new MenuItem(m_plugin, MessageFormat.format(format, Messages.getString("MENU_HEALTH")),			7),		//$NON-NLS-1$
			};
		}
		return ret;
	}
		
	/**
	 * @return boolean
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#isEditable()
	 */
	public boolean isEditable() {
		return true;
	}

	/**
	 * @return boolean
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#isConfigurable()
	 */
	public boolean isConfigurable() {
		return true;
	}
}
