package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.Positionable;
import com.ibm.db2.tools.cc.navigator.SubMenuParent;
import com.ibm.db2pm.ccplugin.Messages;
import com.ibm.db2pm.ccplugin.Plugin;

import java.awt.event.ActionEvent;

/**
 * Implements a menu action that acts as an anchor for all other entries on the second level.
 * It provides it's submenu actions and positions itself.
 */
class MenuAnchor implements CCMenuAction, SubMenuParent, Positionable {
	/**
	 * Handle to parent plugin object
	 */
	private Plugin 	m_plugin  	= null;
	/**
	 * Flag that identifies the menu for an UDB system
	 */
	private boolean m_uwo		= false;

	/**
	 * Default constructor
	 * 
	 * @param	plugin		Handle to parent plugin
	 * @param   uwo			Flag that identifies the menu for an UDB system
	 */
	public MenuAnchor(Plugin plugin, boolean uwo) {
		// The flag picks which of the two entry sets getSubMenuActions builds; the plugin handle
		// is handed to every MenuItem created there.
		m_plugin	= plugin;
		m_uwo		= uwo;
	}
	
	/**
	 * @return String
	 * @see com.ibm.db2.tools.cc.navigator.CCMenuAction#getMenuText()
	 */
	public String getMenuText() {
		// This text labels the submenu parent itself; choosing it runs nothing, and its entries
		// come from getSubMenuActions.
		return Messages.getString("MENU_SHOW");			//$NON-NLS-1$
	}
	
	/**
	 * @param e
	 * @see com.ibm.db2.tools.cc.navigator.CCMenuAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Submenu parent, no action of its own
	}
	
	/**
	 * @return CCMenuAction[]
	 * @see com.ibm.db2.tools.cc.navigator.SubMenuParent#getSubMenuActions()
	 */
	public CCMenuAction[] getSubMenuActions() {
		// A new array and new items are built on every call; nothing is cached.
		CCMenuAction[] ret = null;

		// Each number is handed unchanged to Plugin.performOperation when its entry is chosen. The
		// two branches use separate sets of codes, and some texts such as MENU_STATISTICS appear
		// in both with different codes.
		if (m_uwo) { // UNIX, Windows and OS/2
			ret = new CCMenuAction[] {
					new MenuItem(m_plugin, Messages.getString("MENU_APPLICATION"),	257),					//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_STATISTICS"),	258),					//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_SYSPARMINST"),	259),					//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_SYSPARMDB"),	260),					//$NON-NLS-1$
					new MenuSeparator(4),
					new MenuItem(m_plugin, Messages.getString("MENU_LOCKRES"),		261),					//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_LOCKAPP"),		262),					//$NON-NLS-1$
					new MenuSeparator(7),
					new MenuItem(m_plugin, Messages.getString("MENU_HEALTH"),		263),					//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_EXCPROC"),		264),					//$NON-NLS-1$
			};
		} else {
			ret = new CCMenuAction[] {
					new MenuItem(m_plugin, Messages.getString("MENU_THREAD"),		1),						//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_STATISTICS"),	2),						//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_SYSPARM"),		3),						//$NON-NLS-1$
					new MenuSeparator(4),
					new MenuItem(m_plugin, Messages.getString("MENU_LOCKRES"),		5),						//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_LOCKTHD"),		6),						//$NON-NLS-1$
					new MenuSeparator(7),
					new MenuItem(m_plugin, Messages.getString("MENU_HEALTH"),		7),						//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_EXCPROC"),		8), 					//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_DB2COMMAND"),	9),						//$NON-NLS-1$
					new MenuItem(m_plugin, Messages.getString("MENU_TRACE"),		10),					//$NON-NLS-1$
			};
		}		
		return ret;
	}
	
	/**
	 * @return int
	 * @see com.ibm.db2.tools.cc.navigator.Positionable#getPosition()
	 */
	public int getPosition() {
		// The fixed position is reported through Positionable; V8InstanceAnchor adds a
		// MenuSeparator with position 16 just before this anchor.
		return 17;
	}
}
