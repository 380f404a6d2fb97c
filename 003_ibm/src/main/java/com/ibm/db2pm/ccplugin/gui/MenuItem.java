package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2pm.ccplugin.Plugin;

import java.awt.event.ActionEvent;

/**
 * Implements a menu action for the plugin menu in a CC navigator.
 */
class MenuItem implements CCMenuAction {
	/**
	 * Handle to parent plugin
	 */
	private Plugin 	m_plugin  	 	= null;
	/**
	 * Text for the menu entry
	 */
	private String 	m_text  		= null;
	/**
	 * Operation that is to be performed (defined in Plugin)
	 */
	private int		m_operation		= 0;
	
	/**
	 * Default constructor. 
	 * 
	 * @param	source		Handle to parent plugin
	 * @param	text 		Text for menu entry
	 * @param	operation	Operation that is to be performed
	 */
	public MenuItem(Plugin source, String text, int operation) {
		super();
		// The handle is stored without a check; actionPerformed needs it non-null.
		m_plugin 	= source;
		m_text		= text;
		m_operation = operation;
	}
	
	/**
	 * @return String
	 * @see com.ibm.db2.tools.cc.navigator.CCMenuAction#getMenuText()
	 */
	public String getMenuText() {
		return m_text;
	}
	
	/**
	 * @param e
	 * @see com.ibm.db2.tools.cc.navigator.CCMenuAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// The stored operation code is forwarded unchanged, together with the action command of
		// the triggering event.
		m_plugin.performOperation(m_operation, e.getActionCommand());
	}
}
