package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2pm.ccplugin.Plugin;

/**
 * Implements an anchor object for Version 8 instance's
 */
public class V8InstanceAnchor implements CCObject {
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
	public V8InstanceAnchor(Plugin plugin, boolean uwo) {
		super();
		m_plugin = plugin;
		m_uwo	 = uwo;
	}
	
	/**
	 * @return String
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#getName()
	 */
	public String getName() {
		return null;
	}

	/**
	 * @return	Type of this object (47 or 3 for instance)
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#getType()
	 */
	public int getType() {
		return m_uwo ? 3 : 47;
	}
	
	/**
	 * @return CCMenuAction[]
	 * @see com.ibm.db2.tools.cc.navigator.CCObject#getMenuActions()
	 */
	public CCMenuAction[] getMenuActions() {
		// Only a separator and the submenu anchor are added here; the operation entries come from
		// MenuAnchor.getSubMenuActions. Position 16 puts the separator directly before the anchor
		// at 17.
		return new CCMenuAction[] {
				new MenuSeparator(16), new MenuAnchor(m_plugin, m_uwo)
		};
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
