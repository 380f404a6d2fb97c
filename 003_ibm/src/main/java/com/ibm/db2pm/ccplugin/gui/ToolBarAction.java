package com.ibm.db2pm.ccplugin.gui;

import com.ibm.db2.tools.cc.navigator.CCToolbarAction;
import com.ibm.db2pm.ccplugin.Messages;
import com.ibm.db2pm.ccplugin.Plugin;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Implementation for a toolbar button. It shows the plugin icon and starts the 
 * performance expert.
 */
public class ToolBarAction implements CCToolbarAction {

	/**
	 * Handle to parent object
	 */
	private Plugin 	m_plugin = null;
	/**
	 * Store a reference to image
	 */
	private ImageIcon m_icon = null;
	
	/**
	 * Default constructor
	 */
	public ToolBarAction(Plugin source) {
		super();
		m_plugin = source;
	}

	/**
	 * Provides a text to display for a mouse over on the toolbar button.
	 * 
	 * @return String
	 * @see com.ibm.db2.tools.cc.navigator.CCToolbarAction#getHoverHelpText()
	 */
	public String getHoverHelpText() {
		return Messages.getString("TBACTION_HOOVER");				//$NON-NLS-1$
	}
	
	/**
	 * Returns the icon for the image in the toolbar
	 * 
	 * @return ImageIcon
	 * @see com.ibm.db2.tools.cc.navigator.CCToolbarAction#getIcon()
	 */
	public ImageIcon getIcon() {
		// The icon is loaded once and cached. On any failure the error is shown through the plugin
		// and null is returned, so the next call tries again.
		if (m_icon == null) {
			try {
				m_icon = new ImageIcon(((Object) this).getClass()
						.getResource("/com/ibm/db2pm/ccplugin/resources/db2pe16.gif")); //$NON-NLS-1$
			} catch(Throwable thr) {
				m_plugin.showError(thr);
			}
		}
		return m_icon;
	}

	/**
	 * @param e
	 * @see com.ibm.db2.tools.cc.navigator.CCToolbarAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// The toolbar button only starts the performance expert; the event itself is not used.
		m_plugin.startPerformanceExpert();
	}
}
