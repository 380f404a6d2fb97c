package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.PEContextMenuSelectionLabel;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Reader;
import java.io.StringReader;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Toolbar panel which lets the user choose the refresh mode
 * and, for automatic refresh, the refresh interval.
 */
public class SnapshotTB_RefreshPanel extends JPanel
{

	//Serial version ID

	private static final long serialVersionUID = 8732086353066410220L;

	//Copyright
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	//Constants
	
	public static final int MIN_REFRESH_SEC = 6;	//minimum refresh interval in seconds

	//Members
	private String 	_refreshType     	= null;
	private JLabel	_refreshLabel       = null;
	private XMLToolBarItem _refreshIcon = null;
	private TimeFieldPanel _refreshRatePanel = null;
	private JPanel _refreshPanel = null;
	private LocalEventHandler _localEventHandler = null;
	private PEContextMenuSelectionLabel _refreshSelectionLabel = null;

	//Listeners

	protected transient ActionListener           _aActionListener        = null;
	protected transient PropertyChangeListener	 _aPropertyChangeListener = null;

	/**
	 * LocalEventHandler is a nested Class of SnapshotTB_RefreshPanel.
	 * It provides local implemented Listener to handle the events of
	 * used components in this Panel.
	 */
	private class LocalEventHandler implements PropertyChangeListener, ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			// Only the refresh icon and the rate panel's Time_OK reach the outer listener, and
			// only when one is registered; any other event is dropped.
			if (_aActionListener == null) return;
			if  ((e.getSource() == getRefreshIcon() ||
			     e.getSource() == getRefreshRatePanel()) &&
			   (e.getActionCommand().equalsIgnoreCase("toolbar.refresh") ||
			    e.getActionCommand().equalsIgnoreCase("Time_OK")))
			{
				// The event is re-sent with this panel as its source, so listeners never see the
				// inner components; the ID and command are kept.
				_aActionListener.actionPerformed(new ActionEvent(SnapshotTB_RefreshPanel.this, e.getID(), e.getActionCommand()));
				return;
			}
		}

		public void propertyChange(PropertyChangeEvent e) {
			String prop = e.getPropertyName();
			// Only "text" changes are handled, and only while the panel is visible, so a selection
			// change on a hidden panel changes nothing.
			if ((prop.equalsIgnoreCase("text")) && (isVisible())) {
				if (!(e.getSource() instanceof PEContextMenuSelectionLabel)) return;
				String value = (String)((PEContextMenuSelectionLabel)e.getSource()).getSelectedItem();
				// Automatic shows the interval field in the shared cell, Manual shows the refresh
				// button, and Off shows neither.
				if (value.equals(NLS_TOOLBAR.REFRESH_AUTOMATIC))  {
					getRefreshRatePanel().setVisible(true);
					getRefreshIcon().setVisible(false);
				}
				else if (value.equals(NLS_TOOLBAR.REFRESH_MANUAL))  {
					getRefreshRatePanel().setVisible(false);
					getRefreshIcon().setVisible(true);
				}
				else if (value.equals(NLS_TOOLBAR.REFRESH_OFF)) {
					getRefreshRatePanel().setVisible(false);
					getRefreshIcon().setVisible(false);
				}
				//Fire the ActionEvent for this component.
				//The actionCommand is used to identify the selection state.
				if (_aActionListener != null) _aActionListener.actionPerformed(new ActionEvent(SnapshotTB_RefreshPanel.this, 0, "toolbar.autorefresh"));
				// The change is forwarded with this panel as its source and the original property
				// name and values.
				if (_aPropertyChangeListener != null) _aPropertyChangeListener.propertyChange(new PropertyChangeEvent(SnapshotTB_RefreshPanel.this, e.getPropertyName(), e.getOldValue(), e.getNewValue()));
			}
		}

	}

	/**
	 *  This Constructor provides the creation of this Panel.
	 */
	public SnapshotTB_RefreshPanel(String refreshType)
	{
		//Set members
		_refreshType = refreshType;
		//Prepare the panel itself.
		setLayout(new GridBagLayout());
		//Call method to create the label and selection area.
		createRefreshEntry(_refreshType);
	}

	/**
	 * Get method for the Label, which shows
	 * the refresh title.
	 * @return 	_refreshLabel
	 *          JLabel
	 */
	public JLabel getRefreshLabel()
	{
		if (_refreshLabel == null) {
			_refreshLabel = new JLabel();
			_refreshLabel.setName("refreshLabel");
			_refreshLabel.setText(NLS_TOOLBAR.REFRESH_LABEL);
			_refreshLabel.setLabelFor(getRefreshSelectionLabel());
		}
		return _refreshLabel;
	}

	/**
	 * Get method for the selection Label, which shows
	 * the current refresh mode.
	 * @return 	_refreshSelectionLabel
	 */
	public PEContextMenuSelectionLabel getRefreshSelectionLabel()
	{
		return _refreshSelectionLabel;
	}

	/**
	 * This private method creates the label and the selection area.
	 * @param	refresh	the refresh type
	 */
	private void createRefreshEntry(String refresh)
	{
		String[] selectionItems = (String[])null;

		GridBagConstraints constLbl       = new GridBagConstraints();
		GridBagConstraints constSelLbl    = new GridBagConstraints();
		GridBagConstraints constRefRate    = new GridBagConstraints();
		GridBagConstraints constIcon    = new GridBagConstraints();
		
		/*
		 * Label Constraints
		 */
		constLbl.gridx = 1;
		constLbl.gridy = 1;
		constLbl.fill  = GridBagConstraints.BOTH;
		constLbl.anchor = GridBagConstraints.WEST;
		constLbl.insets = new Insets(0,0,0,0);

		/*
		 * Selection Label Constraints
		 */
		constSelLbl.gridx = 2;
		constSelLbl.gridy = 1;
		constSelLbl.fill  = GridBagConstraints.NONE;
		constSelLbl.insets = new Insets(0,0,0,0);
		
		/*
		 * Refresh Rate Time Panel Constraints
		 */
		constRefRate.gridx = 3;
		constRefRate.gridy = 1;
		constRefRate.fill  = GridBagConstraints.BOTH;
		constRefRate.insets = new Insets(0,0,0,0);

		/*
		 * Refresh Icon Constraints
		 *  - Shares the cell of the refresh rate panel.
		 */
		constIcon.gridx = 3;
		constIcon.gridy = 1;
		constIcon.fill  = GridBagConstraints.BOTH;
		constIcon.insets = new Insets(0,0,0,0);

		// "disable" builds the same Manual/Automatic layout as "Normal" and is then disabled
		// below. Manual is preselected, so the button starts visible and the interval field
		// hidden.
		if (refresh.equalsIgnoreCase("Normal") || refresh.equalsIgnoreCase("disable"))
		{
				selectionItems = new String[2];
				selectionItems[0] = NLS_TOOLBAR.REFRESH_MANUAL;
				selectionItems[1] = NLS_TOOLBAR.REFRESH_AUTOMATIC;
				_refreshSelectionLabel = new PEContextMenuSelectionLabel(selectionItems, selectionItems[0]);
				getRefreshSelectionLabel().addPropertyChangeListener(getLocalEventHandler());
				getRefreshSelectionLabel().setName("refreshSelectionLabel");
				getRefreshSelectionLabel().setVisible(true);

				// Visibility is set before the components are added, so the button and the
				// interval field never show together in their shared cell.
				getRefreshRatePanel().setVisible(false);
				getRefreshIcon().setVisible(true);

				// The layout must be in place before the add calls, because each add passes its
				// own GridBagConstraints.
				this.setLayout(new GridBagLayout());
				this.add(getRefreshLabel(), constLbl);
				this.add(getRefreshSelectionLabel(), constSelLbl);
				this.add(getRefreshRateJPanel(), constRefRate);
				this.add(getRefreshIcon(), constIcon);

		}
		else if (refresh.equalsIgnoreCase("OnlyAuto")) 
		{
				// "OnlyAuto" preselects Off and never adds the refresh button, so Automatic shows
				// only the interval field.
				selectionItems = new String[2];
				selectionItems[0] = NLS_TOOLBAR.REFRESH_OFF;
				selectionItems[1] = NLS_TOOLBAR.REFRESH_AUTOMATIC;
				_refreshSelectionLabel = new PEContextMenuSelectionLabel(selectionItems, selectionItems[0]);
				getRefreshSelectionLabel().addPropertyChangeListener(getLocalEventHandler());
				getRefreshSelectionLabel().setName("refreshSelectionLabel");
				getRefreshSelectionLabel().setVisible(true);

				getRefreshRatePanel().setVisible(false);

				this.setLayout(new GridBagLayout());
				this.add(getRefreshLabel(), constLbl);
				this.add(getRefreshSelectionLabel(), constSelLbl);
				this.add(getRefreshRateJPanel(), constRefRate);

		}
		else if (refresh.equalsIgnoreCase("invisible")) {
				// "invisible", like any type string not handled above, adds no components to the
				// panel.
				_refreshLabel  = null;
				_refreshSelectionLabel  = null;
		}
		
		// This runs after the "Normal" branch has created every component it disables.
		if (refresh.equalsIgnoreCase("disable"))
		{
			getRefreshLabel().setEnabled(false);
			getRefreshSelectionLabel().setEnabled(false);
			getRefreshRatePanel().setEnabled(false);
			getRefreshIcon().setEnabled(false);

		}


	}
	/**
	 * Get method for the panel which wraps the refresh rate panel.
	 * @return _refreshPanel
	 */
	private javax.swing.JPanel getRefreshRateJPanel()
	{
		if (_refreshPanel == null) {
			_refreshPanel = new JPanel();
			_refreshPanel.setLayout(new BorderLayout());
			// This leaves a 17-pixel gap to the left of the interval field.
			_refreshPanel.setBorder(BorderFactory.createEmptyBorder(0,17,0,0));
			// AFTER_LINE_ENDS is the end side of the line, which is the right side in a
			// left-to-right layout.
			_refreshPanel.add(getRefreshRatePanel(), java.awt.BorderLayout.AFTER_LINE_ENDS);
			}
		return _refreshPanel;

	}
	/**
	 * Get method for the local EventHandler Object.
	 * @return _localEventHandler
	 */
	public LocalEventHandler getLocalEventHandler()
	{
		if (_localEventHandler == null) {
			_localEventHandler = new LocalEventHandler();
			}

		return _localEventHandler;
	}


	/**
	 * Get method for the refresh rate time panel.
	 * @return _refreshRatePanel
	 */
	public TimeFieldPanel getRefreshRatePanel() {

		if (_refreshRatePanel == null)
		{
			_refreshRatePanel = new TimeFieldPanel(3, java.util.Locale.US, true);
			_refreshRatePanel.setName("refreshRatePanel");

			// Set the default refresh interval to 20 seconds
			_refreshRatePanel.setTimeAsJDBCString("00:00:20.000000000");
			_refreshRatePanel.addActionListener(getLocalEventHandler());
			_refreshRatePanel.setToolTipText(NLS_TOOLBAR.TOOLTIP_REFRESH);
			// Example: 6 seconds becomes 6000 ms.
			_refreshRatePanel.setMinTimeMillis(MIN_REFRESH_SEC * 1000L);

		}
		return _refreshRatePanel;

	}

	/**
	 * Get method for the refresh icon, built from an XML item description.
	 * @return _refreshIcon, or null if it could not be created
	 */
	public XMLToolBarItem getRefreshIcon() {

		// If parsing fails, the field stays null, so the next call tries again.
		if (_refreshIcon == null)
		{

			// Create the XML string to represent the ToolBarItem
			String xmlIconString = "<Item actionCommand=\"toolbar.refresh\" icon=\"refresh.gif\" toolTipText=\"Refresh\"></Item>";

			ParserHandler handler;
			Reader    reader;
			Root rootXML = null;
			try {
				reader = new StringReader(xmlIconString);
				handler = new ParserHandler();
				rootXML  = handler.parseStream(reader);

				// The single Item element in the string is the first child of the parsed root.
				_refreshIcon =  new XMLToolBarItem((com.ibm.db2pm.services.model.xml.tree.Element)rootXML.getChildAt(0));
				_refreshIcon.onlyImage();
				_refreshIcon.addActionListener(getLocalEventHandler());

				_refreshIcon.setToolTipText(NLS_TOOLBAR.TOOLTIP_REFRESH);
			}
			catch (Exception e) {
					e.printStackTrace();
			}
		}
		return _refreshIcon;

	}
	/**
	 * Adds the specified action listener to receive
	 * action events from this component.
	 * If newListener is null, no exception is thrown and no action is performed.
	 * @param        newListener   the action listener.
	 */
	public void addActionListener(ActionListener newListener)
	{
		// The multicaster does not check for duplicates, so a listener added twice is called
		// twice.
		_aActionListener = AWTEventMulticaster.add(_aActionListener, newListener);
	}

	/**
	 * Removes the specified action listener,
	 * so it no longer receives action events from this panel.
	 * If newListener is null, no exception is thrown and no action is performed.
	 * @param        newListener   the action listener to remove.
	 */
	public void removeActionListener(ActionListener newListener)
	{
		_aActionListener = AWTEventMulticaster.remove(_aActionListener, newListener);
	}

	/**
	 * Sets the refresh interval; null sets the default of 20 seconds.
	 */

	public void setRefreshRateValue(String defRefreshRate)
	{
		// The text must have the form hh:mm:ss.fraction, which getRefreshRateValue parses.
		if (defRefreshRate != null) getRefreshRatePanel().setTimeAsJDBCString(defRefreshRate);
		else getRefreshRatePanel().setTimeAsJDBCString("00:00:20.000000000"); //default value
	}

	/**
	 * Shows or hides the panel and its components, depending on the
	 * current refresh selection.
	 */
	@Override
	public void setVisible(boolean aFlag) {

		// When the panel is hidden, the button and interval field keep their own flags and
		// disappear with the panel.
		super.setVisible(aFlag);
		getRefreshLabel().setVisible(aFlag);
		if (getRefreshSelectionLabel() != null) getRefreshSelectionLabel().setVisible(aFlag);

		if (aFlag == true && getRefreshSelectionLabel() != null)
						{
							if (NLS_TOOLBAR.REFRESH_AUTOMATIC.equals(getRefreshSelectionLabel().getSelectedItem())) {
								getRefreshIcon().setVisible(false);
								getRefreshRatePanel().setVisible(true);
							}
							else if (NLS_TOOLBAR.REFRESH_MANUAL.equals(getRefreshSelectionLabel().getSelectedItem())) {
								getRefreshIcon().setVisible(true);
								getRefreshRatePanel().setVisible(false);
							}
							else {
								getRefreshIcon().setVisible(false);
								getRefreshRatePanel().setVisible(false);
								}
						}
	}
	/**
	 * The name differs from setEnabled, so this does not override it and the panel's own enabled
	 * state is not changed.
	 */
	public void setEnable(boolean flag)
	{
		getRefreshIcon().setEnabled(flag);
		getRefreshLabel().setEnabled(flag);
		getRefreshRatePanel().setEnabled(flag);
		getRefreshSelectionLabel().setEnabled(flag);
	}
	
	/**
	 * get refresh rate; an interval below MIN_REFRESH_SEC seconds
	 * is raised to MIN_REFRESH_SEC and written back to the panel.
	 */
	public String getRefreshRateValue()
	{
		// The time must contain two ':' and a '.' after the seconds. Otherwise indexOf returns -1
		// and substring throws.
		String refValue = getRefreshRatePanel().getTimeAsJDBCString();
		String new_hour;
		String new_minute;
		String new_second;

		int hours = 0, minutes = 0, seconds = 0;

		int beginOfStr = 0, endOfStr = 0;
		// Each later indexOf is relative to the remaining text, so it is added to beginOfStr.
		// Example: "01:02:03.0" gives hours "01", then minutes "02" from index 3, then seconds
		// "03" from index 6.
		endOfStr = refValue.indexOf(":");
		hours = Integer.parseInt(refValue.substring(beginOfStr, endOfStr));

		beginOfStr = endOfStr + 1;
		endOfStr = refValue.substring(beginOfStr).indexOf(":");
		minutes = Integer.parseInt(refValue.substring(beginOfStr, (beginOfStr + endOfStr)));

		beginOfStr = beginOfStr + endOfStr + 1;
		endOfStr = refValue.substring(beginOfStr).indexOf(".");
		seconds = Integer.parseInt(refValue.substring(beginOfStr, (beginOfStr + endOfStr)));
		

		// The value is raised only if the whole interval is under the minimum, so "00:01:03" is
		// kept. Example: "00:00:04.000000000" becomes "00:00:06.000000000".
		if ( hours == 0 && minutes == 0 && seconds < MIN_REFRESH_SEC)
		{
			seconds = MIN_REFRESH_SEC;
			
			new_hour = String.valueOf(hours);
			new_minute = String.valueOf(minutes);
			new_second = String.valueOf(seconds);
			
			// Hours and minutes are zero here, so they always pad to "00". The seconds pad to two
			// digits.
			while (new_hour.length() < 2)
			{
				new_hour = "0" + new_hour;
			}
			while (new_minute.length() < 2)
			{
				new_minute = "0" + new_minute;
			}
			while (new_second.length() < 2)
			{
				new_second = "0" + new_second;
			}
			
			// Any fractional seconds from the original value are replaced with zeros.
			refValue = new_hour + ":" + new_minute + ":" + new_second + ".000000000";
			getRefreshRatePanel().setTimeAsJDBCString(refValue);
			getRefreshRatePanel().validate();

			return refValue;
		}
		return refValue;
	}

	/**
	 * Sets the single property listener which receives
	 * property change events from this panel.
	 *
	 * @param	newListener the property listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener newListener)
	{
		// This keeps exactly one listener and replaces any earlier one. It bypasses the Component
		// listener support, so the listener gets only the events this panel forwards.
		_aPropertyChangeListener = newListener;
	}

	/**
	 * Removes the property listener, 
	 * so it no longer receives property change events from this panel.
	 */
	public void removePropertyChangeListener()
	{
		// This is an overload with no argument; the inherited
		// removePropertyChangeListener(listener) does not clear this field.
		_aPropertyChangeListener = null;
	}

}
