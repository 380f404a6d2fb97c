/*
 * Swing panel that edits the start conditions held by a CRDConfiguration and writes them back to
 * it. The start mode is chosen with three mutually exclusive radio buttons: start immediately,
 * start at a time typed as HH:MM:SS, or start on an exception. The exception choice enables a
 * second group, with a periodic exception edited in a separate dialog or one or more events picked
 * from a list. setConfigurationObject stores the configuration and calls restoreValues to fill the
 * controls. isConsistent and getConsistentErr validate the input, setFocusToError moves focus to a
 * reported field, and applyChanges copies the controls back into the configuration. Components are
 * created lazily by getters that initialize lays out, and one shared handler routes their events
 * to the enable/disable logic.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationInterface;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Trace;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Configuration panel for the start conditions (StartCondition).
 */
public class StartCondition extends Conditions implements ConfigurationPanel, CRDConst, CRDConfigurationInterface
{
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";
	/**
	 * Language dependent message catalog.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * Created on first use by getPropertyChange; being transient, it is null again after
	 * deserialization, and the lazy getter recreates it.
	 */
	protected transient PropertyChangeSupport propertyChange;
    /**
     * Configuration being edited. While it is null, applyChanges and restoreValues return at once
     * and leave everything unchanged.
     */
    private CRDConfiguration aConfiguration = null;
    /**
     * Single listener instance that initConnections registers on all five radio buttons and on the
     * periodic button; it tells them apart by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JLabel ivjLHeading = null;
    private JLabel ivjLTime = null;
    private JLabel multiSelectLbl = null;
    private JTextField ivjTFStartAt = null;
    private JList ivjLBEvent = null;
    private JButton ivjPBPeriodic = null;
    private JTextField ivjTFPeriodic = null;
    private JRadioButton ivjRBEvent = null;
    private JRadioButton ivjRBException = null;
    private JRadioButton ivjRBImmediately = null;
    private JRadioButton ivjRBPeriodic = null;
    private JRadioButton ivjRBStartAt = null;
    /**
     * Holds the event descriptions shown in the list. It is created in initialize after the list
     * exists and is refilled by setEventPeriodic.
     */
    private DefaultListModel eventListModel = null;
    /**
     * Makes immediately, start-at and exception mutually exclusive, so at most one start mode is
     * selected.
     */
    private ButtonGroup mainGroup = null;
    /**
     * Makes the event and periodic choices mutually exclusive within the exception mode.
     */
    private ButtonGroup excpGroup = null;
    private JPanel ivjPEvent = null;
    private JScrollPane ivjSPEvent = null;

/**
 * Dispatches Swing events by comparing the source with the lazily created components. Each match
 * goes through a connEto wrapper, which catches any Throwable, so a failing handler is reported by
 * handleException instead of propagating into the event dispatch thread.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener 
{
    public void actionPerformed(ActionEvent e) 
    {
        // The "..." button is the only action source; it opens the periodic exception dialog.
        if (e.getSource() == StartCondition.this.getPBPeriodic())
            connEtoM1(e);
    };
    public void itemStateChanged(ItemEvent e) 
    {
        if (e.getSource() == StartCondition.this.getRBStartAt())
        connEtoC1(e);
        if (e.getSource() == StartCondition.this.getRBImmediately())
        connEtoC2(e);
        if (e.getSource() == StartCondition.this.getRBException())
        connEtoC7(e);
        // Periodic and event share one handler, itemStateChangedExceptions, which re-evaluates
        // both sub-choices together.
        if (e.getSource() == StartCondition.this.getRBPeriodic())
        connEtoC3(e);
        if (e.getSource() == StartCondition.this.getRBEvent())
        connEtoC4(e);
    };
};

/**
 * StartCondition constructor.
 */
public StartCondition() {
	super();
	// initialize builds, lays out and wires all child components, and creates the list model and
	// button groups.
	initialize();
}


/**
 * StartCondition constructor.
 * @param aConfig the configuration object to show
 */
public StartCondition(CRDConfiguration aConfig) {
	super();
	initialize();
	// This must come after initialize, because restoreValues writes into components and the list
	// model that initialize creates.
	setConfigurationObject(aConfig);
}


/**
 * StartCondition constructor.
 * @param layout java.awt.LayoutManager
 */
public StartCondition(LayoutManager layout) {
	// This constructor does not call initialize, so it creates no child components, listeners,
	// list model or button groups.
	super(layout);
}


/**
 * Add a PropertyChangeListener to the listener list.
 * The listener is registered for all properties.
 *
 * @param listener  The PropertyChangeListener to be added
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	getPropertyChange().addPropertyChangeListener(listener);
}


/**
 * Apply all changes of the configuration panel to the configuration object.
 */
public void applyChanges() 
{
	// Defaults of "0" stand for any time part that is missing from the text. For example, "5"
	// yields 5*3600 = 18000 seconds.
	String[] strElements = {"0","0","0"};
	StringTokenizer strTokenizer = null;
	int elemIdx = 0;

	Trace.outLev(10,"-=# StartCondition.applyChanges Start#=-\n");

	// Without a configuration there is nothing to write into.
	if (aConfiguration == null)
		return;

	// Set the start condition mode
	if(ivjRBImmediately.isSelected()) 
		aConfiguration.getStartConditions().setMode(1); 
	// The checks run in sequence and each later match overwrites the mode. If no radio button is
	// selected, the previous mode stays. Mapping: 1 immediately, 2 start at, 3 exception on
	// events, 4 periodic exception.
	if(ivjRBStartAt.isSelected())
		aConfiguration.getStartConditions().setMode(2);

	// The event and periodic buttons are not in mainGroup, so each exception mode also needs the
	// exception button to be selected.
	if(getRBEvent().isSelected() && getRBException().isSelected())
		aConfiguration.getStartConditions().setMode(3);
	if(getRBPeriodic().isSelected() && getRBException().isSelected())
		aConfiguration.getStartConditions().setMode(4);

	// Info output
	Trace.outLev(10,"-=# Mode set to: "+aConfiguration.getStartConditions().getMode()+"#=-\n");

	// Apply the selected events
	if(!ivjLBEvent.isSelectionEmpty())
	{
		// The list holds descriptions. They are copied into a String array and converted back to
		// symbolic names before they are stored.
		String[] events = new String[ivjLBEvent.getSelectedValues().length];

		for (int counter = 0;(counter < ivjLBEvent.getSelectedValues().length);counter ++ )
			events[counter] = (String)ivjLBEvent.getSelectedValues()[counter];
		aConfiguration.getStartConditions().setEvents(getEventSymbNames(events));
	} 
	else 
	{
		// No events selected
		aConfiguration.getStartConditions().setEvents(null);
	}

    int time = 0;

	// Parse the time string and set the string in the start condition object
	strTokenizer = new StringTokenizer(getTFStartAt().getText(),":");

	// Fills the parts in order: hours, then minutes, then seconds. The text is expected to hold at
	// most three colon-separated numbers, which isConsistent enforces.
	while(strTokenizer.hasMoreElements())
		strElements[elemIdx++] = (String)strTokenizer.nextElement();
	// Converts the time to seconds since midnight. For example, "01:02:03" gives 1*3600 + 2*60 + 3
	// = 3723.
	time = Integer.valueOf(strElements[0]).intValue() * 3600 + Integer.valueOf(strElements[1]).intValue() * 60 + Integer.valueOf(strElements[2]).intValue();
	aConfiguration.getStartConditions().setStartTime(time);
	Trace.outLev(10,"-=# StartTime set to: "+aConfiguration.getStartConditions().getStartTime()+"#=-\n");
}


/**
 * Keeps the start time field editable only while start-at is selected.
 */
public void chkbAt_FocusLost(java.awt.event.FocusEvent focusEvent) 
{
	ivjTFStartAt.setEnabled(ivjRBStartAt.isSelected());
}


/**
 * Method chkbAt_ItemStateChanged.
 * @param itemEvent java.awt.event.ItemEvent
 */
public void chkbAt_ItemStateChanged(ItemEvent itemEvent) 
{
	// After switching to or from start-at, the field's enabled state follows the button, and the
	// exception-dependent controls are re-evaluated as well.
	ivjTFStartAt.setEnabled(ivjRBStartAt.isSelected());
	chkbException_ItemStateChanged(itemEvent);
}


/**
 * Only syncs the start time field with the start-at button.
 */
public void chkbEvent_ItemStateChanged(ItemEvent itemEvent) 
{
	ivjTFStartAt.setEnabled(ivjRBStartAt.isSelected());
}


/**
 * Turns the controls that belong to the exception mode on or off. The event and periodic buttons
 * are usable only while exception is selected.
 */
public void chkbException_ItemStateChanged(ItemEvent itemEvent) 
{
	getRBEvent().setEnabled(getRBException().isSelected());
	getRBPeriodic().setEnabled(getRBException().isSelected());

	// When exception is selected, the "..." button follows periodic, and the event list and its
	// label follow event. Otherwise all three are disabled, whatever sub-choice is still selected.
	if(getRBException().isSelected())
	{
		getPBPeriodic().setEnabled(getRBPeriodic().isSelected());
		getLBEvent().setEnabled(getRBEvent().isSelected());
		getLMultiSelect().setEnabled(getRBEvent().isSelected());
	}
	else 
	{
		getPBPeriodic().setEnabled(false);
		getLBEvent().setEnabled(false);
		getLMultiSelect().setEnabled(false);
	}
	// Also called with a null event from restoreValues, so the itemEvent argument is never read.
	ivjTFStartAt.setEnabled(ivjRBStartAt.isSelected());
}


/**
 * Same refresh as for start-at: the field state, then the exception-dependent controls.
 */
public void chkbImmediately_ItemStateChanged(ItemEvent itemEvent) 
{
	ivjTFStartAt.setEnabled(ivjRBStartAt.isSelected());
	chkbException_ItemStateChanged(itemEvent);
}


/**
 * Method chkException_ItemStateChanged.
 * @param itemEvent java.awt.event.ItemEvent
 */
public void chkException_ItemStateChanged(ItemEvent itemEvent) 
{
	// Only syncs the start time field.
	ivjTFStartAt.setEnabled(ivjRBStartAt.isSelected());
}


/**
 * Wrapper for the start-at item change; errors go to handleException.
 */
private void connEtoC1(ItemEvent arg1) 
{
	try {
		chkbAt_ItemStateChanged(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Wrapper for the immediately item change; errors go to handleException.
 */
private void connEtoC2(ItemEvent arg1) 
{
	try {
		chkbImmediately_ItemStateChanged(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Wrapper for the periodic item change.
 */
private void connEtoC3(ItemEvent arg1) 
{
	try {
		itemStateChangedExceptions(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Wrapper for the event item change. It shares its handler with periodic, because the two radio
 * buttons exclude each other.
 */
private void connEtoC4(ItemEvent arg1) 
{
	try {
		itemStateChangedExceptions(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Wrapper for the exception item change.
 */
private void connEtoC7(ItemEvent arg1) 
{
	try {
		chkbException_ItemStateChanged(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Method connEtoM1.
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM1(ActionEvent arg1) 
{
	// Opens the periodic exception dialog; any Throwable from it is printed, not rethrown.
	try {
		showPeriodicExceptionDialog();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Support for bound properties.
 */
public void firePropertyChange(String propertyName,Object oldValue,Object newValue)  {
	// Notifies only listeners added through addPropertyChangeListener on this panel's own support
	// object.
	getPropertyChange().firePropertyChange(propertyName,oldValue,newValue);
}


/**
 * Returns the configuration object.
 * @return com.ibm.db2pm.crd.model.CRDConfiguration
 */
public CRDConfiguration getConfigurationObject() {
	return aConfiguration;
}


/**
 * Check the internal consistency of the data in the pane.
 * @return int Error ID
 */
public int getConsistentErr()
{
	// Error codes: 12 means a bad start time, 13 an empty periodic text, 14 no selected event, and
	// 9 means no error or an unexpected failure. setFocusToError uses the same codes.
	String[] returnArr;
	int idxArr = 0;
	StringTokenizer strTok = new StringTokenizer(getTFStartAt().getText(),":");

	returnArr = new String[strTok.countTokens()];

	// Exactly three colon-separated parts are required. "12:30" has two tokens and returns 12.
	if(returnArr.length != 3)
		return 12;

	try 
	{
		while(strTok.hasMoreTokens())
		{
			int time = 0;
			returnArr[idxArr] = strTok.nextToken();
			time = Integer.valueOf(returnArr[idxArr]);
			// Each part needs at least two characters, so "7:00:00" fails. Negative numbers fail
			// too.
			if(time < 0 || returnArr[idxArr].length() < 2)
				return 12;
			// The first part is hours and must be 0–23; the later parts are minutes and seconds
			// and must be 0–59. For example, "24:00:00" and "00:60:00" both return 12.
			if(time > 23 && idxArr == 0)
				return 12;
			if(time > 59 && idxArr > 0)
				return 12;
			idxArr++;
		} // while
	} // try
	catch (Exception exception) 
	{
		// A part that is not a number, such as "aa", counts as a start time error. Any other
		// exception falls back to 9.
		if(exception instanceof java.lang.NumberFormatException)
			return 12;
		return 9;
	}

	// The start time is validated even when start-at is not selected, so a malformed time blocks
	// every mode.
	if(getRBException().isSelected())
	{
		// For a periodic exception, the periodic text must not be empty.
		if(getRBPeriodic().isSelected() && (getTFPeriodic().getText() == null || getTFPeriodic().getText().length() <= 0))
			return 13;
		// For an event exception, at least one list entry must be selected.
		if(getRBEvent().isSelected() && getLBEvent().getSelectedValues().length <= 0)
			return 14;
	}
	return 9;
}


/**
 * Getter method for lbEvent property
 */
private JList getLBEvent() 
{
	// Created once; later calls return the same list. It starts disabled and is enabled only
	// through the exception and event choices.
	if (ivjLBEvent == null) 
	{
		try 
		{
			ivjLBEvent = new JList<>();
			ivjLBEvent.setName("LBEvent");
			ivjLBEvent.setBackground(java.awt.Color.white);
			ivjLBEvent.setBounds(0, 0, 233, 184);
			ivjLBEvent.setEnabled(false);
			ivjLBEvent.setForeground(java.awt.Color.black);

			// This label's text comes from the resource bundle, and setLabelFor points it at the
			// list.
			JLabel lbl4EventExLB = new JLabel();
			lbl4EventExLB.setText(resNLSB1.getString("crdStartAccessLB"));
			lbl4EventExLB.setLabelFor(ivjLBEvent);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLBEvent;
}


/**
 * Getter method for lHeading property
 */
private JLabel getLHeading() 
{
	if (ivjLHeading == null) 
	{
		try 
		{
			ivjLHeading = new JLabel();
			ivjLHeading.setName("LHeading");
			ivjLHeading.setText(resNLSB1.getString("crdStartL1"));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLHeading;
}


/**
 * Getter method for the multi selection label
 * @return javax.swing.JLabel
 */
private JLabel getLMultiSelect() 
{
	// The hint label above the event list starts disabled and is enabled together with the list.
	if (multiSelectLbl == null) {
		try 
		{
			multiSelectLbl = new JLabel();
			multiSelectLbl.setName("MultiEventExcSelection");
			multiSelectLbl.setText(resNLSB1.getString("crdStartMultiLbl") );
			multiSelectLbl.setEnabled(false);
		} 
		catch (java.lang.Throwable mulExc) 
		{
			handleException(mulExc);
		}
	}
	return multiSelectLbl;
}


/**
 * Getter method for lTime property
 */
private JLabel getLTime() 
{
	if (ivjLTime == null) 
	{
		try 
		{
			ivjLTime = new JLabel();
			ivjLTime.setName("LTime");
			ivjLTime.setText(resNLSB1.getString("crdStartL2"));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLTime;
}


/**
 * Getter method for pbPeriodic property
 * @return javax.swing.JButton
 */
private JButton getPBPeriodic() 
{
	// Opens the periodic exception dialog through the event handler and connEtoM1.
	if (ivjPBPeriodic == null) 
	{
		try 
		{
			ivjPBPeriodic = new javax.swing.JButton();
			ivjPBPeriodic.setName("PBPeriodic");
			ivjPBPeriodic.setText("...");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPBPeriodic;
}


/**
 * Returns the auxiliary event panel.
 * @return The auxiliary event panel. 
 *         The panel will be created if it is not already.
 */
private JPanel getPEvent() 
{
	// The event area is its own GridBag panel: the hint label sits in row 0 with a small vertical
	// weight, and the scrolled list in row 1 takes the rest of the height.
	if (ivjPEvent == null) 
	{
		try
		{
			ivjPEvent = new JPanel();
			ivjPEvent.setName("PEvent");
			ivjPEvent.setLayout(new GridBagLayout());
			
			GridBagConstraints constraintsSPEvent = new GridBagConstraints();
			constraintsSPEvent.gridx = 1; 
			constraintsSPEvent.gridy = 0;
			constraintsSPEvent.fill = GridBagConstraints.HORIZONTAL;
			constraintsSPEvent.weightx = 1.0;
			constraintsSPEvent.weighty = 0.08;
			constraintsSPEvent.insets = new Insets(0, 8, 0, 0);
			constraintsSPEvent.anchor = GridBagConstraints.NORTH;
			// ivjPEvent is already assigned at this point, so the nested getPEvent call returns it
			// instead of creating another panel.
			getPEvent().add(getLMultiSelect(), constraintsSPEvent);
			
			// The same constraints object is reused. add() stores a copy of the constraints, so
			// changing the object afterwards does not affect the label added before.
			constraintsSPEvent.gridx = 1; 
			constraintsSPEvent.gridy = 1;
			constraintsSPEvent.fill = GridBagConstraints.BOTH;
			constraintsSPEvent.anchor = GridBagConstraints.CENTER;
			constraintsSPEvent.weightx = 1.0;
			constraintsSPEvent.weighty = 1.0;
			constraintsSPEvent.insets = new Insets(0, 0, 0, 0);
			
			getPEvent().add(getSPEvent(), constraintsSPEvent);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPEvent;
}


/**
 * Returns the property change support.
 * @return The property change support.
 */
protected PropertyChangeSupport getPropertyChange() {
	// Lazy creation also covers the null left by deserialization of the transient field.
	if (propertyChange == null) {
		propertyChange = new PropertyChangeSupport(this);
	};
	return propertyChange;
}

/**
 * Getter method for rbEvent property
 */
private JRadioButton getRBEvent() 
{
	// The event and periodic buttons start disabled; they become usable only after exception is
	// selected, through chkbException_ItemStateChanged.
	if (ivjRBEvent == null) 
	{
		try 
		{
			ivjRBEvent = new JRadioButton();
			ivjRBEvent.setName("RBEvent");
			ivjRBEvent.setText(resNLSB1.getString("crdStartRbEven"));
			ivjRBEvent.setEnabled(false);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRBEvent;
}


/**
 * Getter method for rbException property
 */
private JRadioButton getRBException() 
{
	// Exception, immediately and start-at start enabled, because they form the top-level choice.
	if (ivjRBException == null) 
	{
		try 
		{
			ivjRBException = new JRadioButton();
			ivjRBException.setName("RBException");
			ivjRBException.setText(resNLSB1.getString("crdStartRbExc"));
			ivjRBException.setEnabled(true);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRBException;
}


/**
 * Getter method for rbImmediately property
 */
private JRadioButton getRBImmediately() 
{
	if (ivjRBImmediately == null) 
	{
		try 
		{
			ivjRBImmediately = new JRadioButton();
			ivjRBImmediately.setName("RBImmediately");
			ivjRBImmediately.setText(resNLSB1.getString("crdStartRbIm"));
			ivjRBImmediately.setEnabled(true);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRBImmediately;
}


/**
 * Getter method for rbPeriodic property
 * @return javax.swing.JRadioButton
 */
private JRadioButton getRBPeriodic() 
{
	if (ivjRBPeriodic == null) 
	{
		try 
		{
			ivjRBPeriodic = new javax.swing.JRadioButton();
			ivjRBPeriodic.setName("RBPeriodic");
			ivjRBPeriodic.setText(resNLSB1.getString("XPer"));
			ivjRBPeriodic.setEnabled(false);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRBPeriodic;
}


/**
 * Getter method for rbStartAt property
 */
private JRadioButton getRBStartAt() 
{
	// Selecting or deselecting this button toggles the start time field through
	// chkbAt_ItemStateChanged.
	if (ivjRBStartAt == null) 
	{
		try 
		{
			ivjRBStartAt = new JRadioButton();
			ivjRBStartAt.setName("RBStartAt");
			ivjRBStartAt.setText(resNLSB1.getString("crdStartSA"));
			ivjRBStartAt.setEnabled(true);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRBStartAt;
}


private JScrollPane getSPEvent() 
{
	// The nested getSPEvent call returns the instance just assigned, so the list is put in its
	// viewport exactly once.
	if (ivjSPEvent == null) 
	{
		try 
		{
			ivjSPEvent = new javax.swing.JScrollPane();
			ivjSPEvent.setName("SPEvent");
			getSPEvent().setViewportView(getLBEvent());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjSPEvent;
}


/**
 * Getter method for tfPeriodic property
 */
private JTextField getTFPeriodic() 
{
	// Shows the periodic exception description set by setEventPeriodic. Only emptiness of its text
	// is checked, in isConsistent and getConsistentErr.
	if (ivjTFPeriodic == null) 
	{
		try 
		{
			ivjTFPeriodic = new JTextField();
			ivjTFPeriodic.setName("TFPeriodic");
			ivjTFPeriodic.setText("");
			ivjTFPeriodic.setEnabled(false);
			ivjTFPeriodic.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdStartRbExc"));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTFPeriodic;
}


/**
 * Getter method for tfStartAt property
 */
private JTextField getTFStartAt() 
{
	// The default "00:00:00" passes isConsistent and stands for midnight, start time 0.
	if (ivjTFStartAt == null) 
	{
		try 
		{
			ivjTFStartAt = new JTextField();
			ivjTFStartAt.setName("TFStartAt");
			ivjTFStartAt.setText("00:00:00");
			ivjTFStartAt.setBackground(java.awt.Color.white);
			ivjTFStartAt.setCaretColor(java.awt.Color.black);
			ivjTFStartAt.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdSti"));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTFStartAt;
}


/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) 
{
	// Errors caught by the getters, the connEto wrappers and initialize are only printed to
	// standard output; the calling code goes on.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}


/**
 * Initialize the connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception 
{
	// Item listeners on the five radio buttons and an action listener on the button all go to the
	// same handler instance.
	getRBStartAt().addItemListener(ivjEventHandler);
	getRBImmediately().addItemListener(ivjEventHandler);
	getPBPeriodic().addActionListener(ivjEventHandler);
	getRBException().addItemListener(ivjEventHandler);
	getRBPeriodic().addItemListener(ivjEventHandler);
	getRBEvent().addItemListener(ivjEventHandler);
}


/**
 * Initializes the panel layout, connections and button groups.
 */
private void initialize() 
{
	try 
	{
		// Grid layout: heading in row 1; immediately in row 2; start-at with its time field and
		// time label in row 3; exception in row 4; periodic in column 1 and the event button in
		// column 5 of row 5; periodic text with its "..." button and the event panel in row 6.
		setName("CRDStart");
		setLayout(new GridBagLayout());
		setSize(582, 311);

		GridBagConstraints constraintsLHeading = new GridBagConstraints();
		constraintsLHeading.gridx = 1; 
		constraintsLHeading.gridy = 1;
		constraintsLHeading.gridwidth = 3; 
		constraintsLHeading.anchor = GridBagConstraints.WEST; 
		constraintsLHeading.ipady = 4;
		constraintsLHeading.insets = new Insets(10, 10, 0, 0);
		add(getLHeading(), constraintsLHeading);

		GridBagConstraints constraintsRBImmediately = new GridBagConstraints();
		constraintsRBImmediately.gridx = 1; 
		constraintsRBImmediately.gridy = 2;
		constraintsRBImmediately.gridwidth = 2; 
		constraintsRBImmediately.anchor = GridBagConstraints.WEST; 
		constraintsRBImmediately.ipady = -4;
		constraintsRBImmediately.insets = new Insets(3, 10, 0, 0);
		add(getRBImmediately(), constraintsRBImmediately);

		GridBagConstraints constraintsRBStartAt = new GridBagConstraints();
		constraintsRBStartAt.gridx = 1; 
		constraintsRBStartAt.gridy = 3;
		constraintsRBStartAt.anchor = GridBagConstraints.WEST; 
		constraintsRBStartAt.ipady = -4;
		constraintsRBStartAt.insets = new Insets(3, 10, 0, 0);
		add(getRBStartAt(), constraintsRBStartAt);

		GridBagConstraints constraintsTFStartAt = new GridBagConstraints();
		constraintsTFStartAt.gridx = 2; 
		constraintsTFStartAt.gridy = 3;
		constraintsTFStartAt.fill = GridBagConstraints.HORIZONTAL; 
		constraintsTFStartAt.anchor = GridBagConstraints.WEST;
		constraintsTFStartAt.insets = new Insets(3, 0, 0, 0);
		add(getTFStartAt(), constraintsTFStartAt);

		GridBagConstraints constraintsLTime = new GridBagConstraints();
		constraintsLTime.gridx = 3; 
		constraintsLTime.gridy = 3;
		constraintsLTime.anchor = GridBagConstraints.WEST; 
		constraintsLTime.ipady = 4;
		constraintsLTime.insets = new Insets(3, 5, 0, 0);
		add(getLTime(), constraintsLTime);

		GridBagConstraints constraintsRBException = new GridBagConstraints();
		constraintsRBException.gridx = 1; 
		constraintsRBException.gridy = 4;
		constraintsRBException.gridwidth = 2; 
		constraintsRBException.anchor = GridBagConstraints.WEST; 
		constraintsRBException.ipady = -4;
		constraintsRBException.insets = new Insets(3, 10, 0, 0);
		add(getRBException(), constraintsRBException);

		GridBagConstraints constraintsRBPeriodic = new GridBagConstraints();
		constraintsRBPeriodic.gridx = 1; 
		constraintsRBPeriodic.gridy = 5;
		constraintsRBPeriodic.gridwidth = 3; 
		constraintsRBPeriodic.anchor = GridBagConstraints.WEST; 
		constraintsRBPeriodic.ipady = -4;
		constraintsRBPeriodic.insets = new Insets(3, 20, 0, 0);
		add(getRBPeriodic(), constraintsRBPeriodic);

		GridBagConstraints constraintsTFPeriodic = new GridBagConstraints();
		constraintsTFPeriodic.gridx = 1; 
		constraintsTFPeriodic.gridy = 6;
		constraintsTFPeriodic.gridwidth = 3; 
		constraintsTFPeriodic.fill = GridBagConstraints.HORIZONTAL; 
		constraintsTFPeriodic.anchor = GridBagConstraints.NORTHWEST;
		constraintsTFPeriodic.weightx = 1.0;
		constraintsTFPeriodic.insets = new Insets(3, 30, 0, 0);
		add(getTFPeriodic(), constraintsTFPeriodic);

		GridBagConstraints constraintsPBPeriodic = new GridBagConstraints();
		constraintsPBPeriodic.gridx = 4; 
		constraintsPBPeriodic.gridy = 6;
		constraintsPBPeriodic.anchor = GridBagConstraints.NORTHWEST;
		constraintsPBPeriodic.ipadx = -20;
		constraintsPBPeriodic.ipady = -7;
		constraintsPBPeriodic.insets = new Insets(3, 5, 0, 0);
		add(getPBPeriodic(), constraintsPBPeriodic);

		GridBagConstraints constraintsRBEvent = new GridBagConstraints();
		constraintsRBEvent.gridx = 5; 
		constraintsRBEvent.gridy = 5;
		constraintsRBEvent.anchor = GridBagConstraints.WEST; 
		constraintsRBEvent.ipady = -4;
		constraintsRBEvent.insets = new Insets(3, 10, 0, 0);
		add(getRBEvent(), constraintsRBEvent);

		GridBagConstraints constraintsPEvent = new GridBagConstraints();
		constraintsPEvent.gridx = 5; 
		constraintsPEvent.gridy = 6;
		constraintsPEvent.fill = GridBagConstraints.BOTH; 
		constraintsPEvent.anchor = GridBagConstraints.WEST;
		constraintsPEvent.weightx = 1.0;
		constraintsPEvent.weighty = 1.0;
		constraintsPEvent.insets = new Insets(3, 20, 10, 10);
		add(getPEvent(), constraintsPEvent);

		initConnections();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}

	eventListModel = new DefaultListModel<>();
	// This uses the field directly, which depends on getLBEvent having run inside the try block
	// above. Because the model is set after the try, setEventPeriodic and selectEvents work only
	// once initialize has finished.
	ivjLBEvent.setModel(eventListModel);

	mainGroup = new ButtonGroup();
	excpGroup = new ButtonGroup();

	// These direct field references also depend on the getters having created the buttons in the
	// try block.
	mainGroup.add(ivjRBImmediately);
	mainGroup.add(ivjRBStartAt);
	mainGroup.add(ivjRBException);

	excpGroup.add(ivjRBEvent);
	excpGroup.add(ivjRBPeriodic);
}


/**
 * Check the internal consistency of the data in the pane.
 * @return boolean true if the data is consistent
 */
public boolean isConsistent()
{
	// Runs the same checks as getConsistentErr but returns only pass or fail; any exception during
	// parsing counts as a failure.
	String[] returnArr;
	int idxArr = 0;
	StringTokenizer strTok = new StringTokenizer(getTFStartAt().getText(),":");

	returnArr = new String[strTok.countTokens()];

	// Exactly three colon-separated parts are required.
	if(returnArr.length != 3)
		return false;

	try 
	{
		while(strTok.hasMoreTokens())
		{
			int time = 0;
			returnArr[idxArr] = strTok.nextToken();
			time = Integer.valueOf(returnArr[idxArr]);
			// Each part needs two or more digits; hours must be 0–23, and minutes and seconds
			// 0–59.
			if(time < 0 || returnArr[idxArr].length() < 2)
				return false;
			if(time > 23 && idxArr == 0)
				return false;
			if(time > 59 && idxArr > 0)				
				return false;
			idxArr++;
		} // while
	} // try
	catch (Exception e) 
	{
		return false;
	}

	// The exception-mode checks apply only while exception is selected.
	if(getRBException().isSelected())
	{
		if(getRBPeriodic().isSelected() && (getTFPeriodic().getText() == null || getTFPeriodic().getText().length() <= 0))
			return false;
		if(getRBEvent().isSelected() && getLBEvent().getSelectedValues().length <= 0)
			return false;
	}
	return true;
}


/**
 * Enables the periodic button and the event list according to the selected exception type.
 * @param itemEvent java.awt.event.ItemEvent
 */
public void itemStateChangedExceptions(ItemEvent itemEvent) 
{
	// The button follows periodic, and the event list and its hint label follow event. The
	// exception button is not consulted here.
	getPBPeriodic().setEnabled(getRBPeriodic().isSelected());
	getLBEvent().setEnabled(getRBEvent().isSelected());
	getLMultiSelect().setEnabled(getRBEvent().isSelected());
}


/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		// Standalone test harness: it shows a panel without a configuration in an AWT frame, and
		// closing the window exits the JVM.
		java.awt.Frame frame = new java.awt.Frame();
		StartCondition aStartCondition = new StartCondition();
		frame.add("Center", aStartCondition);
		frame.setSize(aStartCondition.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) {System.exit(0);};
		});
		frame.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of java.awt.Panel");
		exception.printStackTrace(System.out);
	}
}


/**
 * Removes a PropertyChangeListener from the listener list.
 *
 * @param listener  The PropertyChangeListener to be removed
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	getPropertyChange().removePropertyChangeListener(listener);
}


/**
 * Restore values from the configuration object to the configuration panel. Is called by the setConfigurationObject method.
 */
public void restoreValues() 
{
	// Builds the HH:MM:SS text from the stored seconds.
	String hlpTime = "";

	Trace.outLev(10,"-=#* StartCondition.restoreValues: Start *#=-\n");	

	if (aConfiguration == null)
		return;
    
	// Fill the ui with data
	Trace.outLev(10,"-=#* Fill Data: Startmode/At(in sec)/Exception "+aConfiguration.getStartConditions().getMode()+"/"+aConfiguration.getStartConditions().getStartTime()+aConfiguration.getStartConditions().getPeriodic()+" *#=-\n");

	// Set the list of all events and the periodic text
	setEventPeriodic(getEventDescriptions(getAllEventSymbNames()),getXPerDescription(aConfiguration.getStartConditions().getPeriodic()));

	// Select the configured events
	selectEvents(getEventDescriptions(aConfiguration.getStartConditions().getEvents()));
	
	// Set periodic as default
	getRBPeriodic().setSelected(true);

	// Set the mode
	switch(aConfiguration.getStartConditions().getMode()) 
	{
		// Selecting a button fires the registered item listener, which refreshes the enabled
		// states of the dependent controls.
		case 1:
			getRBImmediately().setSelected(true);
			break;
		case 2:
			getRBStartAt().setSelected(true);		
			break;
		// Mode 3 is an exception start on events. chkbException_ItemStateChanged is called
		// directly with null to refresh the enabled states.
		case 3:
			getRBException().setSelected(true);
			getRBEvent().setSelected(true);
			getLBEvent().setEnabled(true);
			chkbException_ItemStateChanged(null);
			break;
		// Mode 4 is a periodic exception.
		case 4:
			getRBException().setSelected(true);
			getRBPeriodic().setSelected(true);
			chkbException_ItemStateChanged(null);
			break;
		// Any other mode value falls back to immediately.
		default:
			ivjRBImmediately.setSelected(true);
	}
   
	// Parse an set the time string from the start condition object
	if(aConfiguration.getStartConditions().getStartTime() == 0)
		hlpTime = "00:00:00";
	else 
	{
		// Hours are padded to two digits. For example, 3723 seconds gives 1 hour, written as "01".
		int time = aConfiguration.getStartConditions().getStartTime() / 3600;
		if(time < 10)
			hlpTime = "0";
		hlpTime += String.valueOf(time);
		// The remainder after the hours gives minutes and seconds. 3723 - 3600 = 123, which is 2
		// minutes, written ":02", and 3 seconds, written ":03", giving "01:02:03".
		time = aConfiguration.getStartConditions().getStartTime() - time * 3600;
		if((time / 60) < 10)
			hlpTime += ":0";
		else
			hlpTime += ":";
		hlpTime += String.valueOf(time / 60);
		time = time - (time / 60) * 60;
		if(time < 10)
			hlpTime += ":0";
		else 
			hlpTime += ":";
		hlpTime += String.valueOf(time);
	}    
	// The start time 0 keeps the "00:00:00" text set above.
	ivjTFStartAt.setText(hlpTime);
	Trace.outLev(10,"-=#* StartCondition.restoreValues: Ende *#=-\n");
}


/**
 * Selects the given events in the event list.
 * @param events the event descriptions to select
 */
public void selectEvents(String[] events)
{
	// Counts how many descriptions were found in the list so far.
	int 	selectCounter = 0;

	if (events != null)
	{
		// Sized for the worst case where every description matches; it is trimmed below.
		int[] selElements = new int[events.length];

		for (int idxEvents = 0; idxEvents < events.length; idxEvents++)      
		{
			// Linear search through the model; only the first equal entry is used for each
			// description. Descriptions that are not in the list are skipped.
			for (int idxEventList = 0; idxEventList < getLBEvent().getModel().getSize(); idxEventList++)
			{
				if(getLBEvent().getModel().getElementAt(idxEventList).equals(events[idxEvents]))
				{
					selElements[selectCounter++] = idxEventList;
					break;
				}
			}
			// Stops early once every description has been matched.
			if(selectCounter == events.length)
				break;
		}
		// Replaces the current selection with the matched indices. For example, events {"A","X"}
		// on a list {"A","B"} selects only index 0. A null array leaves the selection unchanged.
		getLBEvent().setSelectedIndices(java.util.Arrays.copyOf(selElements, selectCounter));
	} // if events != null
}


/**
 * Sets the configuration object.
 * @param newConfiguration com.ibm.db2pm.crd.model.CRDConfiguration
 */
public void setConfigurationObject(CRDConfiguration newConfiguration) 
{
	aConfiguration = newConfiguration;
	// Restores the panel from the new object right away. A null object leaves the controls as they
	// are.
	restoreValues();
}


/**
 * Sets the periodic text and fills the event list.
 * @param aEvent the event descriptions for the list
 * @param aPeriodic the periodic exception description
 */
public void setEventPeriodic(String[] aEvent, String aPeriodic)
{
	getTFPeriodic().setText(aPeriodic);
	// A null event array keeps the current list entries. Otherwise the list is cleared and
	// refilled in the given order, which drops any selection.
	if (aEvent != null)
	{
		eventListModel.removeAllElements();
		for (int counter = 0;(counter < aEvent.length);counter ++)
			eventListModel.addElement(aEvent[counter]);
	} // if events != null
}


/**
 * Set the focus to the field with the id described in error
 * @param errorCode int
 */
public void setFocusToError(int errorCode) 
{
	// Receives the codes from getConsistentErr.
	switch (errorCode) 
	{
		case 12: // Start at
			// A disabled field cannot take input, so focus goes to the start-at button instead.
			if(getTFStartAt().isEnabled()) 
			{
				getTFStartAt().requestFocus();
				getTFStartAt().selectAll();
			} 
			else
			{
				getRBStartAt().requestFocus();		
			}
			break;
		case 13: // Periodic
			getRBPeriodic().requestFocus();
			break;
		case 14: // Event
			getRBEvent().requestFocus();
			break;
		// 9 and any unknown code put focus on the first mode button.
		default: // All other's and 9
			getRBImmediately().requestFocus();
	}
}


/**
 * Show the modal periodic exception dialog
 */
public void showPeriodicExceptionDialog() 
{
	// The dialog is owned by the nearest enclosing CRDConfigWindow, found by walking the parent
	// chain.
	Container parent = getParent();
	// Search the enclosing configuration window as dialog parent
	while((parent != null) && !(parent instanceof CRDConfigWindow)) 
		parent = parent.getParent();
	// If the panel is not inside a configuration window, an error message is shown and no dialog
	// opens.
	if(parent == null)
	{
		JOptionPane.showMessageDialog(this,resNLSB1.getString("Internal_Error__No_parent_"),"INTERNAL ERROR",JOptionPane.ERROR_MESSAGE);
		return;
	}
	// The window keeps one dialog instance. Later calls reuse it and refresh it with the current
	// start conditions. Either way, aConfiguration must not be null here.
	if(((CRDConfigWindow)parent).aPerXDialog == null)
		((CRDConfigWindow)parent).aPerXDialog = new PeriodicExceptionDialog((PMFrame)parent,aConfiguration.getStartConditions());
	else
		((CRDConfigWindow)parent).aPerXDialog.refreshConfigObjects(aConfiguration.getStartConditions(),null);
	((CRDConfigWindow)parent).aPerXDialog.setModal(true);
	((CRDConfigWindow)parent).aPerXDialog.setVisible(true);
}


/**
 * Handler for added components; does nothing.
 * @param containerEvent java.awt.event.ContainerEvent
 */
public void startCondition_ComponentAdded(ContainerEvent containerEvent) {}

}
