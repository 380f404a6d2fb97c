/*
 * Builds Swing components on demand from two parallel property tables that a subclass supplies
 * through the protected setters, where row N of each table describes component ID N. getJComponent
 * creates a component on its first request from the type code in column 0 of its specific row,
 * then an init method applies the general properties (name, accessible name, tooltip) and the
 * type-specific ones, skipping null entries, and attaches the shared event handler when it
 * implements ActionListener or DocumentListener. Created components stay cached in jComponents
 * until resetComponents nulls the entries. Both tables, and the event handler, must be set before
 * the first getJComponent call, since the handler is wired only at creation. Failures during
 * initialization go to handleException, which only traces the message.
 */
package com.ibm.db2pm.bpa.gui.general;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * Complex GUI components with properties and data model
 */

abstract public class GUIElements
{
	//	define event handler placeholder for JButton actions
	Object eventHandler = null;
	
	// define autogeneration keyword of BevelBorder
	
	protected static final String GENERATE_BEVEL_BORDER = "@BEVELBORDER";
	
	/**
	 * Primitive type codes used by the switch statements; the matching Integer wrappers below are
	 * what the specific table actually stores in column 0.
	 */
	private static final int BUTTONI = 1;
	private static final int LABELI = 2;
	private static final int CHECKBOXI = 3;
	private static final int RADIOBUTTONI = 4;
	private static final int TEXTFIELDI = 5;
	private static final int SCROLLPANEI = 6;
	private static final int LISTI = 7;
	
	/**
	 * Only components created after this call get the handler, because listeners are added once in
	 * the init methods; cached components keep whatever they were given, until resetComponents
	 * forces them to be recreated.
	 */
	public void setEventHandler(Object _eventHandler) {
		eventHandler = _eventHandler;
	}
	
	public Object getEventHandler() {
		return eventHandler;
	}
	
	/**
	 * Boxed forms of the type codes so they can sit in the Object[][] tables, e.g. a specific row
	 * starting with LABEL yields a JLabel.
	 */
	protected static final Integer 	BUTTON 									= new Integer(BUTTONI),
									LABEL 									= new Integer(LABELI),
									CHECKBOX 								= new Integer(CHECKBOXI),
									RADIOBUTTON 							= new Integer(RADIOBUTTONI),
									TEXTFIELD 								= new Integer(TEXTFIELDI),
									SCROLLPANE 								= new Integer(SCROLLPANEI),
									LIST 									= new Integer(LISTI);
	
	//---- common JComponent properties - various controls are an extended version (+) of the general properties
	
	// regarding property (attribute) details refer to the corresponding  control documentation
	
	private static final int	INDEX_GENERAL_NAME						= 0,
								INDEX_GENERAL_ACCESSIBLE_NAME			= 1,
								INDEX_GENERAL_TOOLTIPTEXT				= 2; 
	/**
	 * The value 1 serves twice for text fields: initTextField reads column 1 (the same column as
	 * INDEX_TEXTFIELD_LISTENER) and tests bit 1 of the Integer found there.
	 */
	private static final int	INDEX_COMPONENT_TYPE					= 0,
								DOCUMENT_LISTENERI						= 1;
	protected static final Integer 	DOCUMENT_LISTENER 						= new Integer(DOCUMENT_LISTENERI);
	
	//---- ENUMS for attirbute settings
	
	protected static Integer 
								TEXTFIELD_HORIZONTAL_ALIGNMENT_RIGHT	= new Integer(JTextField.RIGHT),
								
									// SCROLLPANE
								SCROLLPANE_VERTICAL_SCROLLBAR_ALWAYS	= 
									new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS),
								SCROLLPANE_HORIZONTAL_SCROLLBAR_ALWAYS 	= 
									new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS),
								SCROLLPANE_VERTICAL_SCROLLBAR_AS_NEEDED	= 
									new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED),
								SCROLLPANE_HORIZONTAL_SCROLLBAR_AS_NEEDED= 
									new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
								SCROLLPANE_VERTICAL_SCROLLBAR_NEVER 	= 
									new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER),
								SCROLLPANE_HORIZONTAL_SCROLLBAR_NEVER 	= 
									new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER),
									
									// LIST
								LIST_SELECTION_MODE_SINGLE_SELECTION	=	
									new Integer(ListSelectionModel.SINGLE_SELECTION),
								LIST_SELECTION_MODE_SINGLE_INTERVAL_SELECTION = 
									new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION),
								LIST_SELECTION_MODE_MULTI_MULTIPLE_INTERVAL_SELECTION = 
									new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	
	/**
	 * property values organized as a two dimensional array of objects
	 * first dimension is the index of the component in the
	 * component array second is the property index
	 */
	private Object[][] 	jComponentPropertiesGeneral = null;
	
	/**
	 * property values organized as a two dimensional array of objects
	 * first dimension is the index of the component in the
	 * component array second is the property index
	 */
	private Object[][] 	jComponentPropertiesSpecific = null;
	/**
	 * Rows of the general and specific tables are matched by component ID, and the general table's
	 * length fixes the size of the component cache on first use.
	 */
	protected void setjComponentPropertiesGeneral(Object[][] _jComponentPropertiesGeneral) {
		jComponentPropertiesGeneral = _jComponentPropertiesGeneral;
	}	
	protected void setjComponentPropertiesSpecific(Object[][] _jComponentPropertiesSpecific) {
		jComponentPropertiesSpecific = _jComponentPropertiesSpecific;
	}	
	
	//---- property dictionary
	
	//---- add JComponent class specific indexes without comment - names are self-explaining
	
	/** component objects array */
	private JComponent[] jComponents = null;
	
	//---- JLabel: extended JComponent property set
	
	private static final int	INDEX_LABEL_TEXT						= 1,
								INDEX_LABEL_BORDER_TEXT					= 2,
								INDEX_LABEL_DISPLAYED_MNEMONIC			= 3;
	
	//----	JButton: extended JComponent property set

	private static final int	INDEX_BUTTON_ICON						= 1,
								INDEX_BUTTON_TEXT						= 2,
								INDEX_BUTTON_HORIZONTAL_POSITION		= 3,
								INDEX_BUTTON_MNEMONIC					= 4,
								INDEX_BUTTON_ENABLED					= 5;
	
	//----	JCheckBox: extended JComponent property set
	
	private static final int	INDEX_CHECKBOX_TEXT						= 1,
								INDEX_CHECKBOX_MNEMONIC					= 2;
	
	//----	JRadioButton: extended JComponent property set
	
	private static final int	INDEX_RADIOBUTTON_TEXT					= 1,
								INDEX_RADIOBUTTON_MNEMONIC				= 2,
								INDEX_RADIOBUTTON_SELECTED				= 3;
	
	//----	TextField: extended JComponent property set
	
	private static final int	INDEX_TEXTFIELD_LISTENER				= 1,
								INDEX_TEXTFIELD_TEXT					= 2,
								INDEX_TEXTFIELD_EDITABLE				= 3,
								INDEX_TEXTFIELD_ENABLED					= 4,
								INDEX_TEXTFIELD_HORIZONTAL_ALIGNMENT	= 5;
	
	//----	JScrollPane: extended JComponent property set
	
	private static final int	INDEX_SCROLLPANE_VERTICAL_SCROLLBAR_POLICY =	1,
								INDEX_SCROLLPANE_HORIZONTAL_SCROLLBAR_POLICY = 	2,
								INDEX_SCROLLPANE_VIEWPORT_VIEW			=		3,
								INDEX_SCROLLPANE_DOUBLE_BUFFERED		=		4;
	
	//----	JList: extended JComponent property set
	
	private static final int	INDEX_LIST_SELECTION_MODE				=		1;
	
	//---- base element methods
	
	public JComponent getJComponent(int componentID)
	{
		// The cache is allocated once from the general table's length, so that table must already
		// be set; later calls reuse this array even if the tables are replaced.
		if(jComponents == null) {
			jComponents = new JComponent[jComponentPropertiesGeneral.length];
		}
		
		if(jComponents[componentID] == null)
		{
			// Column 0 of the specific row must hold an Integer type code, otherwise the cast
			// fails here, outside any try block.
			int componentType = ((Integer)jComponentPropertiesSpecific[componentID][INDEX_COMPONENT_TYPE]).intValue();
			
			// A code matching no case leaves the slot null, so null is returned and the next call
			// tries to build it again.
			switch(componentType)
			{
				case BUTTONI: jComponents[componentID] 		= new JButton();
					initButton(componentID);
					break;
				case LABELI: jComponents[componentID] 		= new JLabel();
					initLabel(componentID);
					break;
				case CHECKBOXI: jComponents[componentID] 	= new JCheckBox();
					initCheckBox(componentID);
					break;
				case RADIOBUTTONI: jComponents[componentID] = new JRadioButton();
					initRadioButton(componentID);
					break;
				case TEXTFIELDI: jComponents[componentID] 	= new JTextField();
					initTextField(componentID);
					break;
				case SCROLLPANEI: jComponents[componentID] 	= new JScrollPane();
					initScrollPane(componentID);
					break;
				// The JList gets a DefaultListModel so callers can cast its model and add or
				// remove elements.
				case LISTI: jComponents[componentID] 	= new JList<Object>(new DefaultListModel<Object>());
					initList(componentID);
					break;
			}
		}
		return jComponents[componentID];
	}
	/**
	 * Reads columns 0 to 2 of the general row; each null entry leaves the Swing default in place.
	 */
	private void initGeneralProperties(int componentID)
	{
		Object object;
		
		object = jComponentPropertiesGeneral[componentID][INDEX_GENERAL_NAME];
		if(object != null)
		{
			jComponents[componentID].setName(object.toString());
			int type =  ((Integer)jComponentPropertiesSpecific[componentID][INDEX_COMPONENT_TYPE]).intValue();
			
			// For buttons, check boxes and radio buttons the name also becomes the action command,
			// so a shared ActionListener can tell the source apart via getActionCommand.
			switch(type)
			{
				case BUTTONI: ((JButton)jComponents[componentID]).setActionCommand(object.toString());
					break;
				case CHECKBOXI: ((JCheckBox)jComponents[componentID]).setActionCommand(object.toString());
					break;
				case RADIOBUTTONI: ((JRadioButton)jComponents[componentID]).setActionCommand(object.toString());
					break;	
				}
			}
		object = jComponentPropertiesGeneral[componentID][INDEX_GENERAL_ACCESSIBLE_NAME];
		
		if(object != null)
		{
			jComponents[componentID].getAccessibleContext().setAccessibleName(object.toString());
		}
		
		object = jComponentPropertiesGeneral[componentID][INDEX_GENERAL_TOOLTIPTEXT];
		if(object != null)
		{
			jComponents[componentID].setToolTipText(object.toString());
		}
	}
	
	/**
	 * Specific row layout: 1 text, 2 border text, 3 displayed mnemonic as an Integer key code.
	 */
	private void initLabel(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_LABEL_TEXT];
			
			if(object != null)
			{
				((JLabel)jComponents[componentID]).setText(object.toString());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_LABEL_BORDER_TEXT];
			
			if(object != null)
			{
				// The reserved keyword selects a lowered bevel border with no title; any other
				// string becomes the left/top title of a black line border, e.g. "Options" gives a
				// titled frame.
				if(object.toString().equals(GENERATE_BEVEL_BORDER))
				{
					jComponents[componentID].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
				}
				else
				{	
					Border border =	 BorderFactory.createTitledBorder(
											BorderFactory.createLineBorder(Color.black),
											object.toString(), TitledBorder.LEFT, TitledBorder.TOP);
					
					jComponents[componentID].setBorder(border);
				}
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_LABEL_DISPLAYED_MNEMONIC];
			
			if(object != null)
			{
				((JLabel)jComponents[componentID]).setDisplayedMnemonic(((Integer)object).intValue());
			}
		}
		catch (Throwable ivjExc)
		{
			// An exception, such as a ClassCastException from a wrongly typed table entry, stops
			// the remaining steps, but the partly configured label stays cached and is returned.
			handleException(ivjExc);
		}
	}

	/**
	 * Specific row layout: 1 ImageIcon, 2 text, 3 horizontal text position as an Integer, 4
	 * mnemonic, 5 enabled flag as a Boolean.
	 */
	private void initButton(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_BUTTON_ICON];
			
			if(object != null)
			{
				((JButton)jComponents[componentID]).setIcon((ImageIcon) object);
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_BUTTON_TEXT];
			
			if(object != null)
			{
				((JButton)jComponents[componentID]).setText(object.toString());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_BUTTON_HORIZONTAL_POSITION];
			
			if(object != null)
			{
				((JButton)jComponents[componentID]).setHorizontalTextPosition((Integer) object);
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_BUTTON_MNEMONIC];
			
			if(object != null)
			{
				((JButton)jComponents[componentID]).setMnemonic(((Integer)object).intValue());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_BUTTON_ENABLED];
			
			if(object != null)
			{	
				((JButton)jComponents[componentID]).setEnabled((Boolean)object);
			}
							
			// The action listener is added only here, once per created button; recreating after
			// resetComponents produces a new button, so listeners are not stacked on one instance.
			if (eventHandler != null && eventHandler instanceof ActionListener)
				((JButton)jComponents[componentID]).addActionListener((ActionListener)eventHandler);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Specific row layout: 1 text, 2 mnemonic; the selected state is not taken from the table and
	 * is set afterwards through setCheckBoxSelected or restorePersistenceState.
	 */
	private void initCheckBox(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_CHECKBOX_TEXT];
			
			if(object != null)
			{
				((JCheckBox)jComponents[componentID]).setText(object.toString());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_CHECKBOX_MNEMONIC];
			
			if(object != null) {
				((JCheckBox)jComponents[componentID]).setMnemonic(((Integer)object).intValue());
			}
			if (eventHandler != null && eventHandler instanceof ActionListener)
				((JCheckBox)jComponents[componentID]).addActionListener((ActionListener)eventHandler);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Specific row layout: 1 text, 2 mnemonic, 3 initial selection as a Boolean.
	 */
	private void initRadioButton(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_RADIOBUTTON_TEXT];
			
			if(object != null)
			{
				((JRadioButton)jComponents[componentID]).setText(object.toString());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_RADIOBUTTON_MNEMONIC];
			
			if(object != null)
			{
				((JRadioButton)jComponents[componentID]).setMnemonic(((Integer)object).intValue());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_RADIOBUTTON_SELECTED];
			
			if(object != null)
			{
				((JRadioButton)jComponents[componentID]).setSelected((Boolean)object);
			}
			if (eventHandler != null && eventHandler instanceof ActionListener)
				((JRadioButton)jComponents[componentID]).addActionListener((ActionListener)eventHandler);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Specific row layout: 1 listener flag, 2 text, 3 editable, 4 enabled, 5 horizontal alignment
	 * such as TEXTFIELD_HORIZONTAL_ALIGNMENT_RIGHT.
	 */
	private void initTextField(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_TEXTFIELD_TEXT];
			
			if(object != null)
			{
				((JTextField)jComponents[componentID]).setText(object.toString());
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_TEXTFIELD_EDITABLE];
			
			if(object != null)
			{
				((JTextField)jComponents[componentID]).setEditable((Boolean)object);
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_TEXTFIELD_ENABLED];
			
			if(object != null)
			{
				((JTextField)jComponents[componentID]).setEnabled((Boolean)object);
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_TEXTFIELD_HORIZONTAL_ALIGNMENT];
			
			if(object != null)
			{
				// define horizontal alignment
				((JTextField)jComponents[componentID]).setHorizontalAlignment((Integer)object);
			}
			
			// The flag in column 1 must have bit 1 set: DOCUMENT_LISTENER gives 1 & 1 = 1, so the
			// handler is attached to the document, while a value of 2 gives 0 and attaches
			// nothing; the handler must also implement DocumentListener.
			object = jComponentPropertiesSpecific[componentID][DOCUMENT_LISTENERI];
			
			if(object != null && (((Integer) object).intValue() & DOCUMENT_LISTENERI) > 0 && eventHandler != null && eventHandler instanceof DocumentListener)
			{
				((JTextField)jComponents[componentID]).getDocument().addDocumentListener((DocumentListener)eventHandler);				
			}
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	
	/**
	 * Specific row layout: 1 vertical and 2 horizontal scrollbar policy, 3 component ID of the
	 * viewport view, 4 double buffering as a Boolean.
	 */
	private void initScrollPane(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_SCROLLPANE_VERTICAL_SCROLLBAR_POLICY];
			
			if(object != null) {
				((JScrollPane)jComponents[componentID]).setVerticalScrollBarPolicy((Integer) object);
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_SCROLLPANE_HORIZONTAL_SCROLLBAR_POLICY];
			
			if(object != null){
				((JScrollPane)jComponents[componentID]).setHorizontalScrollBarPolicy((Integer) object);
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_SCROLLPANE_VIEWPORT_VIEW];
			
			// The viewport entry is another component ID, and getJComponent builds and caches that
			// component if needed; e.g. the value 5 places component 5 inside this scroll pane, so
			// row 5 must describe a valid component.
			if(object != null){
				((JScrollPane)jComponents[componentID]).setViewportView(getJComponent(((Integer) object).intValue()));
			}
			
			object = jComponentPropertiesSpecific[componentID][INDEX_SCROLLPANE_DOUBLE_BUFFERED];
			
			if(object != null)
			{
				((JScrollPane)jComponents[componentID]).setDoubleBuffered(((Boolean) object).booleanValue());
			}
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	
	/**
	 * Specific row layout: 1 selection mode, one of the LIST_SELECTION_MODE constants.
	 */
	private void initList(int componentID)
	{
		try
		{
			initGeneralProperties(componentID);
			
			Object object;
			object = jComponentPropertiesSpecific[componentID][INDEX_LIST_SELECTION_MODE];
			
			if(object != null)
			{
				((JList)jComponents[componentID]).setSelectionMode(((Integer)object).intValue());
			}
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	
	public GUIElements()
	{
		super();
	}
	
	/**
	 * Entries are nulled but the array keeps its length, so the next getJComponent rebuilds each
	 * component from the current tables and handler; references held elsewhere still point to the
	 * old instances.
	 */
	public void resetComponents()
	{
		if(jComponents != null)
		{
			for(int i=0;i<jComponents.length; i++)
			{
				jComponents[i] = null;
			}
		}
	}
	
	/**
	 * Works only on cached components, so getJComponent must have created this ID first, and the
	 * ID must belong to a button or the cast fails.
	 */
	public void enableButton(int componentID, boolean enabled)
	{
		((JButton) jComponents[componentID]).setEnabled(enabled);
	}
	
	//get the status of the check box
	/**
	 * @param componentID component index
	 * @return status of the check box
	 */
	public boolean isCheckBoxSelected(int componentID)
	{
		// Like setCheckBoxSelected, this reads the cache directly, so the check box must already
		// have been created through getJComponent.
		return ((JCheckBox) jComponents[componentID]).isSelected();
	}
	
	/**
	 * set status of the check box
	 * @param componentID the component index
	 * @param selected new status
	 */
	public void setCheckBoxSelected(int componentID, boolean selected)
	{
		((JCheckBox) jComponents[componentID]).setSelected(selected);
	}

	/**
	 * Restores persistence state from PersistenceHandler
	 */
	public void restorePersistenceState(int componentID, String category, String key)
	{
		// A missing or non-Boolean stored value falls back to unchecked, so the check box always
		// ends in a defined state; the check box must already exist in the cache.
		Object persistentState = PersistenceHandler.getPersistentObject(category, key);
		
		// default: false
		boolean state = false;
		
		if(persistentState != null && persistentState instanceof Boolean)
			state = ((Boolean) persistentState).booleanValue();
		
		setCheckBoxSelected(componentID, state);
	}
	
	private void handleException(Throwable exception)
    {
		// Only the message is printed, and only when BPA tracing is active; otherwise the
		// exception is dropped and initialization of that component simply stops.
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.GLOBAL, 0, exception.getMessage());
		} 
	}
}
