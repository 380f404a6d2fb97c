package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2.tools.cc.navigator.CCMenuAction;
import com.ibm.db2.tools.cc.navigator.Positionable;
import com.ibm.db2.tools.cc.navigator.Separator;

import java.awt.event.ActionEvent;

/**
 * Implements an action representing a separator between entries in a submenu.
 * The separator provides his position, so that other elements can position next to it.
 */
class MenuSeparator implements CCMenuAction, Separator, Positionable {
	/**
	 * Store the position
	 */
	private int m_position = 0;

	/**
	 * Default constructor
	 */
	public MenuSeparator(int position) {
		// The position is only stored and reported back; it is not checked against other entries.
		m_position = position;
	}
	
	/**
	 * @return String
	 * @see com.ibm.db2.tools.cc.navigator.CCMenuAction#getMenuText()
	 */
	public String getMenuText() {
		// A separator has no menu text and does nothing when chosen; only its position matters for
		// placing neighbouring entries.
		return null;
	}
	
	/**
	 * @param e
	 * @see com.ibm.db2.tools.cc.navigator.CCMenuAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Nothing to do
	}
	
	/**
	 * @return int
	 * @see com.ibm.db2.tools.cc.navigator.Positionable#getPosition()
	 */
	public int getPosition() {
		return m_position;
	}
}
