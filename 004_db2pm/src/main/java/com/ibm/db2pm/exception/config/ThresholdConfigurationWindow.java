/*
 * Builds and runs a Swing window for editing one set of exception thresholds. Each threshold
 * criterion is a row in an overview table, and a two-tab notebook below it edits the selected
 * row's exception field, compare sign, warning and problem values, level and qualifier filters.
 * Field and category names come from an XML counter tree loaded in initialize, and the menus,
 * toolbar and popup come from a GUI XML file. Most editing listeners write straight into the
 * overview table model and set mChangesMade; applyChanges validates the rows, rebuilds the
 * ThresholdConfigurationModel from them and hands its element to the model manager to save.
 * setupThresholdConfigWindow must run before setThresholdObject, and dispose persists the table
 * layouts and divider position that restoreSettings reads back at startup.
 */
package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.text.NumberOnlyTextField;
import com.ibm.db2pm.services.swing.text.UpperCaseTextField;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Acts as its own action, list-selection, tab-change, mouse and item listener, so the event
 * methods below dispatch on the event source or action command rather than on separate handler
 * objects; the overview table's own row selection is handled by the inner
 * OverviewSelectionListenerHandler instead.
 */
public class ThresholdConfigurationWindow extends CommonPMFrame implements ActionListener, ListSelectionListener, ChangeListener, MouseListener, ItemListener
{
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";
	
	/** The help ID for the GUI. */
    public static final String HELP_ID = "excep_thresholdSetCfgWin";
    
	private JPanel mThresholdDefinitionPanel	= null;
	private JPanel mCategoryFieldPanel			= null;
	
	private JScrollPane	mNotebookScrollPane			= null;
	private JScrollPane	mTBFieldsScrollPane			= null;
	private JScrollPane mTBCategoriesScrollPane		= null;
	private JSplitPane	mMainSplitPane				= null;
	
	/**
	 * Main table of criteria rows. Its model has 22 columns: 0 status icon, 1 event type, 2
	 * category, 3 field, 4 warning and 5 problem stored as compare sign plus number, 6 level text,
	 * 7 to 20 one qualifier value each, and 21 the hidden symbolic field name. Code throughout
	 * addresses these columns by index.
	 */
	private JTable mOverviewTable						= null;
	/**
	 * Category and field pickers on the first notebook tab; their selections are written back into
	 * the selected overview row.
	 */
	private JTable mCategoryTable						= null;
	private JTable mExceptionTable						= null;
	/**
	 * Lists the qualifiers set for the selected overview row as label, value and a hidden key
	 * column.
	 */
	private JTable mTBQualifierTable					= null;
	
	private SimpleTableModel	mTableModel				= null;
	private SimpleTableModel	mCategoryTableModel		= null;
	private SimpleTableModel	mExceptionFieldsTableModel	= null;
	private SimpleTableModel	mQualTableModel			= null;
	
	private DefaultComboBoxModel	mLevelComboBoxModel 	= null;
	private DefaultComboBoxModel	mValueComboBoxModel 	= null;
	private JComboBox 				mLevelComboBox			= null;
	private JComboBox 				mValueComboBox			= null;

	private NumberOnlyTextField	mWarningTextField			= null;
	private NumberOnlyTextField	mProblemTextField			= null;
	private UpperCaseTextField	mQualValueTextField	= null;
	
	private JTextField mCHeadingTextField 				= null;
	private JTextField mFHeadingTextField 				= null;
	
	/**
	 * Counter tree from the forced XML load; its first child holds thgroup elements whose thentry
	 * children are the exception fields.
	 */
	private Root mXPerCounterXMLRoot					= null;
	private Root mGuiXmlRoot							= null;
	
	private ButtonGroup mMainButtonGroup				= new ButtonGroup();
	
	private JButton 	mRemoveButton					= null;
	private JButton		mAddButton						= null;
	
	private JRadioButton mAllFieldsRadioButton			= null;
	private JRadioButton	mThreadRadioButton			= null;
	private JRadioButton mSubsysRadioButton				= null;
	
	/**
	 * Every category read from the counter tree; mSysCategoryVector holds those with event type s
	 * and mAppCategoryVector all others, and the radio buttons choose which of the three vectors
	 * fills the category table.
	 */
	private Vector	mCategoryVector		= new Vector(68);
	private Vector	mSysCategoryVector	= new Vector(30);
	private Vector	mAppCategoryVector	= new Vector(20);
	/**
	 * Menu ID list passed to showMenuID whenever a row is selected.
	 */
	private Vector	mSelectedMenuVector = new Vector();
	
	private JList mQualifierListBox						= null;
	
	private DefaultListModel		mQualListModel		= null;
	
	private String 					mOperatingSystemString		= null;
	private XMLPopupMenu			mOvwTablePopupMenu		= null;
	
	private ThresholdConfigurationModel	mThresholdCfgModel	= null;
	
	private ImageIcon			mActiveImage			= null;	
	private ImageIcon			mInactiveImage			= null;

	/**
	 * Qualifier keys; index i matches list entry i in mQualifierListBox, overview column 7+i and
	 * the key order used in insertThresholdRowData.
	 */
	private String[]			mQualifierMapperStringArray	= null;
	/**
	 * Maps a field's n attribute, which is also the threshold name, to event type, category text
	 * and field text; insertThresholdRowData fills columns 1 to 3 from it.
	 */
	private Hashtable			mXPerCtrlHashtable		= null;	

	private JTabbedPane			mNotebookTabbedPane	= null;
	/**
	 * Element the model was read from; applyChanges passes it to the manager to be replaced by the
	 * rebuilt element.
	 */
	private Element 			mThresholdXMLNode		= null;
	
	private ThresholdConfigurationModelManager mThdCfgModelMgr	= null;
	
	private OverviewSelectionListenerHandler mTableListSelectionHandler = new OverviewSelectionListenerHandler();
	private KeyPressedListener mKeyListener = new KeyPressedListener(this);

	private boolean		mSelectedShown	= false;
	/**
	 * Dirty flag checked before closing; fillDataIntoPanels preserves it because its own selection
	 * and combo changes would otherwise set it.
	 */
	private boolean		mChangesMade	= false;
	
	private boolean		mInitialized	= false;
	/**
	 * Set at the end of dispose so any later call returns at once.
	 */
	private boolean		mDisposed		= false;
	
	private WindowEventHandler mWindowEventHandler	= null;
	
	/**
	 * Divider position saved when the notebook is hidden and reapplied when it is shown again.
	 */
	private int		mDividerLocation	= 0;

//**************************************************************************************	
	public ThresholdConfigurationWindow()
	{
	}
//**************************************************************************************	
	public ThresholdConfigurationWindow(FrameKey FK)
	{
		// The help ID is stored only when the frame key is a SimpleUIDModel; dispose and
		// restoreSettings cast the key to SimpleUIDModel, so those paths expect that type.
		super(FK);
		// add HelpID
		if (FK instanceof SimpleUIDModel)	((SimpleUIDModel) getFrameKey()).setHelpID(HELP_ID);
	}
//**************************************************************************************	
	public ThresholdConfigurationWindow(PMFrame pmFrameParam, FrameKey FK)
	{
		super(pmFrameParam, FK);
		// add HelpID
		if (FK instanceof SimpleUIDModel)	((SimpleUIDModel) getFrameKey()).setHelpID(HELP_ID);
		
	}
//**************************************************************************************	
	public ThresholdConfigurationWindow(PMFrame pmFrameParam, FrameKey FK, String uid)
	{
		super(pmFrameParam, FK, uid);
		// add HelpID
		if (FK instanceof SimpleUIDModel)	((SimpleUIDModel) getFrameKey()).setHelpID(HELP_ID);
	}
//**************************************************************************************************
/**
 * the usual actionperformed method
 */
//**************************************************************************************************
	public void actionPerformed(ActionEvent ae) 
	{
	    // Filter add and remove buttons are told apart by their action commands and handled here
	    // without passing the event on to the base class.
	    if(ae.getSource() instanceof JButton && mRemoveButton != null && mAddButton != null)
		{
			if(ae.getActionCommand().equalsIgnoreCase(mRemoveButton.getActionCommand()) || ae.getActionCommand().equalsIgnoreCase(mAddButton.getActionCommand()))
			{
				if(ae.getActionCommand().equalsIgnoreCase(mRemoveButton.getActionCommand())) 		removeFilterCriteria();
				else																				addFilterCriteria();
				return;
			}
		}
		// if there had been changes made and the user is going to close the window, ask if (s)he wants to apply them previously
	    if((ae.getSource() instanceof XMLMenuBar && (ae.getActionCommand().equalsIgnoreCase("close") || ae.getActionCommand().equalsIgnoreCase("exit"))) && mChangesMade)
		{
			// The code 8 message box returns 0 for yes, 1 for no, 2 for cancel and -1 when the
			// dialog is closed. Only no, or yes with a successful save, lets close or exit
			// continue; neither matches the branches below, so they reach the base class at the
			// end.
			switch (new MessageBox().showMessageBox(8,2,ThresholdCfgWinNLS.THRESHOLD_SET_WAS_BEEN_MODIFIED_SAVE_CHANGES))
			{
				case 0	:			// YES pressed
					if(!applyChanges())	return;
					break;
				case 1	:			// NO pressed
					break;
				case 2	:			// CANCEL pressed
				case -1	:			// Window Closing Event pressed
				default					:	return	;
			}
		}
		// Save arrives as toolbar.save from the toolbar or save from the menu bar; when
		// applyChanges fails the dirty flag stays set.
		if((ae.getSource() instanceof XMLToolBar && ae.getActionCommand().equalsIgnoreCase("toolbar.save")) || (ae.getSource() instanceof XMLMenuBar && ae.getActionCommand().equalsIgnoreCase("save")))
		{
			applyChanges();
		}
		else
		if((ae.getSource() instanceof XMLToolBar && ae.getActionCommand().equalsIgnoreCase("toolbar.new")) || (ae.getSource() instanceof XMLMenuBar && ae.getActionCommand().equalsIgnoreCase("new")))
			newThresholdSet();
		else
		if(((ae.getSource() instanceof XMLMenuBar || ae.getSource() instanceof JMenuItem) && ae.getActionCommand().equalsIgnoreCase("selected.delete")) || (ae.getSource() instanceof JToolBar && ae.getActionCommand().equalsIgnoreCase("toolbar.delete")))
			deleteSelectedEntry(ae);
		else
		if((ae.getSource() instanceof XMLMenuBar || ae.getSource() instanceof JMenuItem) && (ae.getActionCommand().equalsIgnoreCase("selected.copy") || ae.getActionCommand().equalsIgnoreCase("edit.copy")))
			copySelectedEntry(ae);
		else 
		if((ae.getSource() instanceof JMenuItem || ae.getSource() instanceof XMLMenuBar) && ae.getActionCommand().equalsIgnoreCase("selected.active"))
		{
			// Toggles the active state of the selected row: a row whose column 0 icon carries the
			// active description becomes inactive and anything else becomes active, with the menu
			// bar check mark and popup state kept in step.
			if(mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(),0) != null && mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(),0) instanceof ImageIcon && ((ImageIcon)mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(),0)).getDescription().equalsIgnoreCase(ThresholdCfgWinNLS.ACTIVE_THRESHOLDS))
			{
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("selected.active",false);
				mOvwTablePopupMenu.setState("selected.active",false);
				changeEntryStatus(false);								
			}
			else
			{
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("selected.active",true);
				mOvwTablePopupMenu.setState("selected.active",true);
				changeEntryStatus(true);				
			}
		}
		else if (ae.getSource() instanceof String && ae.getActionCommand().equalsIgnoreCase("Threshold deleted") && ((String)ae.getSource()).equalsIgnoreCase(mThresholdCfgModel.getThresholdName()))
		{
			// Deletion of the threshold being edited, recognised by a String event source equal to
			// the model's threshold name ignoring case, closes the window without saving.
			new MessageBox().showMessageBox(1,2,ThresholdCfgWinNLS.THRESHOLD_WAS_DELETED_WINDOW_WILL_CLOSED_WITHOUT_SAVING_DATA);
			dispose();
			return;
		}
		else if (ae.getSource() instanceof String && ae.getActionCommand().equalsIgnoreCase("Threshold updated") && ((String)ae.getSource()).equalsIgnoreCase(mThresholdCfgModel.getThresholdName()))
		{
			// An outside update is only reported; the rows in the table are left as they are.
			new MessageBox().showMessageBox(1,2,ThresholdCfgWinNLS.THRESHOLD_WAS_CHANGED_OUTSIDE_RELOAD_THRESHOLD_OR_OVERWRITE_IT);
			return;		
		}
		else
			super.actionPerformed(ae);
	}
//********************************************************************************************	
/**
 * adds the entered filter criteria to the qualifier table and to the selected threshold row
 */
//********************************************************************************************	
	private void addFilterCriteria()
	{
		// Adds the typed value for the qualifier selected in the list: one row goes to the
		// qualifier table (label, value, key) and the same value into overview column 7 plus the
		// list index of the selected row. Empty text returns without changes. Example: list index
		// 3 with text ABC writes ABC into column 10.
		Object[] datarow = null;
		if(mQualValueTextField != null)
		{
			if(mQualValueTextField.getText() != null && !mQualValueTextField.getText().equalsIgnoreCase(""))
			{
				mAddButton.setEnabled(false); // a qualifier can only be added once to a filter
				mRemoveButton.setEnabled(true);
				datarow = new String[3];
				datarow[0] = (String) mQualifierListBox.getSelectedValue();
				datarow[1] = mQualValueTextField.getText();
				// The key comes from the same index as the list entry, so the hidden HashKey
				// column lets removeFilterCriteria find the overview column again.
				datarow[2] = mQualifierMapperStringArray[mQualifierListBox.getSelectedIndex()];
				if(mQualTableModel != null)
				{
					mQualTableModel.addRow(datarow);
					mQualValueTextField.setText("");
					mTBQualifierTable.repaint();
				}
			}
			else
				return;
		}
		else
			return;
		
		int l_SelectetdRow = mOverviewTable.getSelectedRow();
		int l_SelectedFilterRow = mQualifierListBox.getSelectedIndex();
		// Column 7+index is the qualifier's slot in the overview row; fillDataIntoPanels rebuilds
		// the qualifier table from these slots.
		mTableModel.setValueAt(datarow[1],l_SelectetdRow,(7+l_SelectedFilterRow));
		// Selecting the new last row also enables the remove button through valueChanged.
		mTBQualifierTable.setRowSelectionInterval(mTBQualifierTable.getRowCount()-1,mTBQualifierTable.getRowCount()-1);

		mChangesMade = true;
	}	
//********************************************************************************	
	public boolean applyChanges()
	{
		// Saves in three steps: validate every row, rebuild the model's thresholds from the table,
		// then let the manager replace the stored node. An empty table clears all thresholds and
		// still saves. Returns false and keeps mChangesMade set when validation, rebuilding or
		// saving fails.
		if(mOverviewTable.getModel().getRowCount() > 0)
		{
			if(!checkThresholdValues())    return false;
			// Thresholds are cleared first because createThresholdsFromTable only adds to the
			// model.
			mThresholdCfgModel.removeAllThresholds();
			createThresholdsFromTable();
			// A rejected row leaves the model empty; nothing is saved then.
			if(mThresholdCfgModel.getThresholds().isEmpty())    return false;
		}
		else	mThresholdCfgModel.removeAllThresholds();
		
		// Without a source node nothing is written, yet the method still returns true and clears
		// the dirty flag.
		if(mThresholdXMLNode != null)
		{
			try
			{
				mThdCfgModelMgr.replaceAndSaveNode(mThresholdXMLNode,mThresholdCfgModel.getThresholdConfigurationAsElement());
				mChangesMade = false;
			}
			catch(Throwable ex) { handleException(ex); return false; }
		}

		mChangesMade = false;
		return true;
	}
//********************************************************************************	
	public void changeEntryStatus(boolean active)
	{
		// Only the column 0 icon changes; createThresholdsFromTable and checkThresholdValues read
		// activity from that icon's description. Expects a selected row.
		int selectedRow = mOverviewTable.getSelectedRow();
		
		if(active)	mTableModel.setValueAt(mActiveImage,selectedRow,0);		
		else		mTableModel.setValueAt(mInactiveImage,selectedRow,0);		

		mChangesMade = true;

		repaint();

		mOverviewTable.repaint();
	}
//********************************************************************************	
	private boolean checkThresholdValues()
	{
		// Checks the rows in order and stops at the first bad one, selecting it and showing a
		// message: code 4000 when warning or problem lack a number or are in the wrong order, 4004
		// when an active row repeats another active row's hash key. Any exception, such as a
		// non-numeric value, goes to handleException and also returns false.
		boolean   valueChecked		= true;
		int		  warningValue		= 0;
		int		  problemValue		= 0;
		
		Properties	procTable			= new Properties();
		Vector 		criteriaVector 		= null;
		String		hashkey				= null;
		Hashtable	hashkeyTest			= new Hashtable();

		for(int index = 0; index < mOverviewTable.getModel().getRowCount(); index++)
		{
			try
			{
				criteriaVector = (Vector) mTableModel.getDataVector().elementAt(index);

				// length() > 1 requires at least one character after the sign, so a cell holding
				// just > fails here.
				if(((String) criteriaVector.elementAt(4)).length() > 1 && ((String) criteriaVector.elementAt(5)).length() > 1)
				{
					// substring(1) strips the compare sign; the direction used below comes from
					// the warning cell's sign alone.
					warningValue = Integer.valueOf(((String) criteriaVector.elementAt(4)).substring(1)).intValue();
					problemValue = Integer.valueOf(((String) criteriaVector.elementAt(5)).substring(1)).intValue();
																									
					// For > the warning must not exceed the problem value: >100 with >200 passes,
					// >300 with >200 fails. For < the order flips: <50 with <10 passes, <10 with
					// <50 fails. Equal values pass in both modes.
					if(((String) criteriaVector.elementAt(4)).startsWith(">"))
					{
						if(warningValue > problemValue)
							valueChecked = false;
					}
					else
					{
						if(problemValue > warningValue)
							valueChecked = false;
					}
					
					if(valueChecked)
					{
						// Builds the qualifier set for the hash key from the non-empty columns 7
						// onward, keyed by mQualifierMapperStringArray.
						for(int stepper = 0; stepper < mQualifierMapperStringArray.length; stepper++)
						{
							if(criteriaVector.elementAt(stepper+7) != null && !((String) criteriaVector.elementAt(stepper+7)).equalsIgnoreCase(""))
								procTable.put(mQualifierMapperStringArray[stepper],(String) criteriaVector.elementAt(stepper+7));
						}
					
						//test for uniqueness of the table
					   boolean isActive = !((ImageIcon) criteriaVector.elementAt(0)).getDescription().equalsIgnoreCase(ThresholdCfgWinNLS.INACTIVE_THRESHOLDS);
					   
					   // The hash key combines hidden column 21, the qualifiers and the active
					   // flag, as computed by the model.
					   hashkey = mThresholdCfgModel.getHashkey((String) criteriaVector.elementAt(21), procTable, isActive);

					   // A fresh Properties per row is needed because put only adds keys, so the
					   // previous row's qualifiers would otherwise remain.
					   procTable = null;
					   procTable = new Properties();
					   
					   // Only active rows take part in the uniqueness test, so inactive duplicates
					   // are accepted.
					   if (isActive)
					   {
						   if (hashkeyTest.containsKey(hashkey)) valueChecked = false;
						   else hashkeyTest.put(hashkey, hashkey);   
					   }

						if(!valueChecked)
						{
							new MessageBox().showMessageBox(4004);
							mOverviewTable.setRowSelectionInterval(index,index);
							return false;
						}
					}
					else
					{
						new MessageBox().showMessageBox(4000);
						mOverviewTable.setRowSelectionInterval(index,index);
						return false;
					}
				}
				else
				{
					new MessageBox().showMessageBox(4000);
					mOverviewTable.setRowSelectionInterval(index,index);
					return false;
				}
			}
			catch(Throwable ex)
			{
				handleException(ex);
				return false;
			}
		}
		return true;
	}
//********************************************************************************	
	private void copySelectedEntry(ActionEvent ae)
	{
		// Copies the selected row; expects a selection.
		copySelectedEntry((Vector) mTableModel.getDataVector().elementAt(mOverviewTable.getSelectedRow()));	
	}
//*******************************************************************
	public void copySelectedEntry(Vector v) 
	{
		Object[] datarow = null;

		// An empty table ignores the request.
		if(mTableModel == null || mTableModel.getRowCount() == 0) 	return;

		// The new row takes the same cell values, including column 21 and the status icon, is
		// appended at the end and then selected so the notebook shows it.
		datarow = v.toArray();
		mTableModel.addRow(datarow);

		TraceRouter.println(1024L,3,"Row copied with data:"+datarow);
		mOverviewTable.repaint();
		mOverviewTable.setRowSelectionInterval(mTableModel.getRowCount()-1, mTableModel.getRowCount() -1);

		repaint();
	}
//********************************************************************************	
private void createCategoryLists()
{
	// Walks the counter tree once: for each thgroup it takes the first details child's ev
	// attribute, files the category as system (ev equal to s) or application, and adds a row of
	// event type, category text and tree ID. Finally it selects the first category and loads its
	// fields.
	Enumeration				firstEnum		= null;
	Enumeration				secondEnum		= null;
	Node					groupNode		= null;
	Node					workNode		= null;

	String[]                  row     = new String[3];
	ExceptionCategoryField	fldToAdd	= null;

		TraceRouter.println(1024L,3,"-= RefreshCategoryList Start =-");
		
		mCategoryTableModel.removeAllElements();
			
		// Only the root's first child is searched; an empty root leaves the category table empty.
		firstEnum = mXPerCounterXMLRoot.getChildren();
	
		if(firstEnum.hasMoreElements())
		{
			firstEnum = ((Element) firstEnum.nextElement()).getChildren();

			while(firstEnum.hasMoreElements())
			{
		 		groupNode = (Node) firstEnum.nextElement();
				if(groupNode instanceof Element && ((Element)groupNode).getName().equalsIgnoreCase("thgroup"))
				{
					secondEnum = ((Element)groupNode).getChildren();

					while(secondEnum.hasMoreElements())
					{
						workNode = (Node) secondEnum.nextElement();
						if(workNode instanceof Element && ((Element)workNode).getName().equalsIgnoreCase("details"))
						{						
							fldToAdd = new ExceptionCategoryField(((Element) groupNode).getData().trim(),((Element) workNode).getAttributeValue("ev"),groupNode.getTreeID());
							
							// ev is compared ignoring case; any value other than s lands in the
							// application list.
							if(((Element) workNode).getAttributeValue("ev").equalsIgnoreCase("s")) mSysCategoryVector.addElement(fldToAdd);
							else 																   mAppCategoryVector.addElement(fldToAdd);	
							// break stops at the first details element of the group.
							break;
						}
					}
				
					if(groupNode instanceof Element)
					{
						TraceRouter.println(1024L,3,"-= Insert Element:"+((Element) groupNode).getData().trim());
			
				    	row[0]		=	fldToAdd.getEventType();
						row[1]		=	fldToAdd.getCategoryName();
						// The tree ID goes into the hidden third column so
						// refreshExceptionFieldTable can find the group node again.
						row[2]		=   String.valueOf(fldToAdd.getTreeID());
						
						mCategoryTableModel.addRow(row);
						mCategoryVector.addElement(fldToAdd);
					}
				}
			}

			// Selecting row 0 gives the field table its initial list.
			if(mCategoryTableModel.getRowCount() > 0)
			{
				mCategoryTableModel.resetTableHeaderRenderer();
				mCategoryTable.setRowSelectionInterval(0,0);
				refreshExceptionFieldTable(0);
			}
		}

		TraceRouter.println(1024L,3,"-= RefreshCategoryList End =-");
}
//********************************************************************************	
	private void createMainPanel()
	{
		// Lays out the window: overview table on top of a vertical split and the two-tab notebook
		// below, each in a GridBagLayout panel with weights of 1 so they take all available space.
		// The overview table is built first, so mOverviewTable exists, still without rows, when
		// the field panel loads its first category.
		setStatusLineVisible(true);

		// Create main panel and main Contraints-Object now
		GridBagConstraints	AllGridBagConstraints		= new GridBagConstraints();
		AllGridBagConstraints.gridx		= 1;
		AllGridBagConstraints.gridy		= 1;
		AllGridBagConstraints.fill 		= GridBagConstraints.BOTH;
		AllGridBagConstraints.anchor 	= GridBagConstraints.NORTHWEST;
		AllGridBagConstraints.weightx	= 1.0;
	  	AllGridBagConstraints.weighty 	= 1.0;
		AllGridBagConstraints.insets 	= new Insets(10,10,10,10);

		// L - Panel (Table)
		JPanel panel		= new JPanel();
		panel.setLayout(new GridBagLayout());

		JScrollPane tmpPanel = new JScrollPane();
		tmpPanel.setViewportView(createThresholdTable());
		// The viewport shares the table background so the empty area below the rows matches.
		tmpPanel.getViewport().setBackground(mOverviewTable.getBackground());

	    mNotebookTabbedPane = new JTabbedPane();
	    mNotebookTabbedPane.setName("Threshold Notebook");
		mNotebookTabbedPane.add(getFieldSelectionPanel());
	
		mNotebookTabbedPane.add(getThresholdDefinitionPanel());

		// Tab changes call stateChanged, which refreshes the heading fields.
		mNotebookTabbedPane.addChangeListener(this);
		
	    // TabbedPane
		JPanel nbPanel		= new JPanel();
		nbPanel.setLayout(new GridBagLayout());
		nbPanel.add(mNotebookTabbedPane,AllGridBagConstraints);

		AllGridBagConstraints.gridx		= 1;
		AllGridBagConstraints.gridy		= 1;
		AllGridBagConstraints.fill 		= GridBagConstraints.BOTH;
		AllGridBagConstraints.anchor 	= GridBagConstraints.NORTHWEST;
		AllGridBagConstraints.weightx	= 1.0;
	  	AllGridBagConstraints.weighty 	= 1.0;
	  	AllGridBagConstraints.ipadx		= 0;
	  	AllGridBagConstraints.ipady		= 0;
		AllGridBagConstraints.insets 	= new Insets(10,5,10,10);

		// add the table scroll pane to the upper panel
		panel.add(tmpPanel,AllGridBagConstraints);

		mMainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,panel,nbPanel);
		// 175 pixels is only the start value; restoreSettings may replace it with the saved one.
		mMainSplitPane.setDividerLocation(175);
		mMainSplitPane.setContinuousLayout(false);
		mMainSplitPane.setOneTouchExpandable(false);
		mMainSplitPane.setDividerSize(4);

		
		JPanel dummyPanel		= new JPanel();
		dummyPanel.setLayout(new GridBagLayout());
		AllGridBagConstraints.gridx		= 1;
		AllGridBagConstraints.insets 	= new Insets(0,0,0,0);
		dummyPanel.add(mMainSplitPane,AllGridBagConstraints);
		
		// The extra panel with zero insets lets the split pane fill the content pane through
		// GridBagLayout.
		getContentPane().add(dummyPanel);

		panel.setNextFocusableComponent(panel);
	}
//********************************************************************************	
	private void createQTable()
	{
		// create a new model
		mQualTableModel = new SimpleTableModel();
		// add columns to the qualifier table model
		mQualTableModel.addColumn(ThresholdCfgWinNLS.QUALIFIER);
		// Three columns: qualifier label, value and the hidden key from
		// mQualifierMapperStringArray.
		mQualTableModel.addColumn(ThresholdCfgWinNLS.VALUE);
		mQualTableModel.addColumn("HashKey");

		mTBQualifierTable.setModel(mQualTableModel);

		// Table um Sortfaehigkeit erweitern
		mQualTableModel.setSortTable(mTBQualifierTable);
		mTBQualifierTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableColumn col = mTBQualifierTable.getColumn("HashKey");
		// HashKey is removed from the view only, so getValueAt(row, 2) on the model still returns
		// the key.
		mTBQualifierTable.getColumnModel().removeColumn(col);
		// Column-Breiten in der Tabelle anpassen
		mQualTableModel.sizeColumnWidthToFit();
		mTBQualifierTable.addMouseListener(this);
		// Selection changes enable or disable the remove button in valueChanged.
		mTBQualifierTable.getSelectionModel().addListSelectionListener(this);
	}
//********************************************************************************
	private void createThresholdsFromTable()
	{
		// Turns each overview row into a threshold on the model: compare mode from the warning
		// cell's sign, warning and problem text without the sign, level number from the column 6
		// text, qualifiers from the non-empty columns 7 onward, and state from the status icon.
		// The first failure is reported, every threshold is cleared and the loop stops, which
		// applyChanges detects by finding the model empty.
		Vector 		criteriaVector 		= null;
		String 		warning				= null;
		String 		problem				= null;
		int 		level				= 0;
		String 		levelString			= null;
		int 		threshold			= 10001;	// 10001 = active, 10002 = inactive
		int 		compareMode			= 11;		// 11 = greater, 10 = less
		Properties 	properties			= new Properties();
		
		if(mTableModel == null || mTableModel.getRowCount() == 0)	return;

		for(int index = 0; index < mOverviewTable.getModel().getRowCount(); index++)
		{
			try
			{
				criteriaVector = (Vector) mTableModel.getDataVector().elementAt(index);
			
				// Example: warning >100, problem >200 and the per-minute level text give
				// compareMode 11, warning 100, problem 200 and level 3.
				if(((String) criteriaVector.elementAt(4)).startsWith(">")) compareMode = 11;
				else 													   compareMode = 10;
									
				warning = ((String) criteriaVector.elementAt(4)).substring(1);
				problem = ((String) criteriaVector.elementAt(5)).substring(1);
					
				levelString = (String) criteriaVector.elementAt(6);
		
				// The text is matched against the ThresholdCfgWinNLS level constants; anything
				// else, including the per-thread text, becomes level 4.
				if(levelString.trim().equalsIgnoreCase(ThresholdCfgWinNLS.BY_TOTAL)) 		      level = 0;
				else if(levelString.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_COMMIT))   level = 1;
				else if(levelString.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_SECOND))   level = 2;
				else if(levelString.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_MINUTE))   level = 3;
				else															 			  level = 4;
											
				// New Properties per row, so qualifiers of one row do not carry into the next.
				properties	= new Properties();
				
				for(int indexstepper = 0; indexstepper < mQualifierMapperStringArray.length; indexstepper++)
				{
					if(criteriaVector.elementAt(indexstepper+7) != null && !((String) criteriaVector.elementAt(indexstepper+7)).equalsIgnoreCase(""))
						properties.setProperty(mQualifierMapperStringArray[indexstepper],(String) criteriaVector.elementAt(indexstepper+7));
				}

				if(((ImageIcon) criteriaVector.elementAt(0)).getDescription().equalsIgnoreCase(ThresholdCfgWinNLS.INACTIVE_THRESHOLDS)) 	threshold = 10002;
				else 																											threshold = 10001;

				try
				{
					// The name comes from hidden column 21, the symbolic field key.
					mThresholdCfgModel.addNewThreshold((String) mTableModel.getValueAt(index,21), compareMode,level,problem,warning,properties,threshold);	
				}
				catch(IllegalArgumentException ex) { handleException(ex); mThresholdCfgModel.removeAllThresholds(); return; }
			}
			catch(Throwable ex) { handleException(ex); mThresholdCfgModel.removeAllThresholds(); return; }
		}
	}
//********************************************************************************
	private JTable createThresholdTable()
	{
		 // JTable definieren
		 mOverviewTable = new JTable();
		 // This name is what mouseClicked checks to recognise the overview table.
		 mOverviewTable.setName("Overview Table");
		 mOverviewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		 // create a new model
		 mTableModel = new SimpleTableModel();
		 // Sorting is attached to this model; the column order added below is relied on by index
		 // everywhere.
		 mOverviewTable.setModel(mTableModel);

		 // Table um Sortfaehigkeit erweitern
		 mTableModel.setSortTable(mOverviewTable);

		 // add columns to the overview table model
		 mTableModel.addColumn(ThresholdCfgWinNLS.STATUS);
		 mTableModel.addColumn(ThresholdCfgWinNLS.A_S);
		 mTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_CATEGORY);
		 mTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_FIELD);
		 mTableModel.addColumn(ThresholdCfgWinNLS.WARNING_LEVEL);
		 mTableModel.addColumn(ThresholdCfgWinNLS.PROBLEM_LEVEL);
		 mTableModel.addColumn(ThresholdCfgWinNLS.MODE);
		 mTableModel.addColumn(ThresholdCfgWinNLS.CONNECTION_NAME);
		 mTableModel.addColumn(ThresholdCfgWinNLS.CORRELATION_NAME);
		 mTableModel.addColumn(ThresholdCfgWinNLS.CORRELATION_NUMBER);
		 mTableModel.addColumn(ThresholdCfgWinNLS.PLAN_NAME);
		 mTableModel.addColumn(ThresholdCfgWinNLS.PRIMARY_AUTHORIZATION);
		 mTableModel.addColumn(ThresholdCfgWinNLS.REQUESTING_LOCATION);
		 mTableModel.addColumn(ThresholdCfgWinNLS.BUFFER_POOL_ID);
		 mTableModel.addColumn(ThresholdCfgWinNLS.LOCAL_LOCATION);
		 mTableModel.addColumn(ThresholdCfgWinNLS.GROUP_NAME);
		 mTableModel.addColumn(ThresholdCfgWinNLS.MEMBER_NAME);
		 mTableModel.addColumn(ThresholdCfgWinNLS.DB2_SUBSYSTEM_ID);
		 mTableModel.addColumn(ThresholdCfgWinNLS.PROGRAM_NAME);
		 mTableModel.addColumn(ThresholdCfgWinNLS.PACKAGE_COLLECTION);
		 mTableModel.addColumn(ThresholdCfgWinNLS.PACKAGE_LOCATION);
		 // Symbname holds the field key at model index 21; it is hidden from the view below but
		 // stays in the model.
		 mTableModel.addColumn("Symbname");

		mOverviewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		mOverviewTable.setShowGrid(false);

		mTableModel.resetTableHeaderRenderer();

		// Column-Breiten in der Tabelle anpassen
		mTableModel.sizeColumnWidthToFit();

		// Listener hinzufuegen
		mTableModel.addActionListener(this);

		
		// The popup is built from the first child of the first ThresholdDefinitionPopup element;
		// an exception in the XMLPopupMenu constructor is reported and leaves mOvwTablePopupMenu
		// null.
		Element menu = (Element) ((Element) mGuiXmlRoot.getElementsByTagName("ThresholdDefinitionPopup").next()).getChildAt(0);
		
		// use a XMLPopupMenu for the overview table
		try
		{
			mOvwTablePopupMenu = new XMLPopupMenu(menu);
			mOvwTablePopupMenu.addActionListener(this);
			mOvwTablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
			mOvwTablePopupMenu.getSelectionModel().setSelectedIndex(1);
		}
		catch (Exception exception)
		{
		   handleException(exception);
		}

		// Row selection changes drive the notebook through OverviewSelectionListenerHandler.
		mOverviewTable.getSelectionModel().addListSelectionListener(mTableListSelectionHandler);

		mOverviewTable.removeColumn(mOverviewTable.getColumn("Symbname"));
		mOverviewTable.addMouseListener(this);	
		
		return mOverviewTable;
	}
//********************************************************************************	
	private void deleteSelectedEntry()
	{
		// Removes the selected row and marks the set changed. Afterwards the previous row is
		// selected when the removed one was last, otherwise row 0; with no rows left the qualifier
		// table is cleared, the notebook hidden and the menu switched to the ID list holding 0.
		// Example: of three rows, deleting row 2 selects row 1, deleting row 1 selects row 0.
		int newSelection = 0;
		
		if(mTableModel == null || mTableModel.getRowCount() == 0) 	return;

		int selectedRow = mOverviewTable.getSelectedRow();
		mTableModel.removeRow(selectedRow);
		mChangesMade = true;

		mOverviewTable.repaint();

		if(mTableModel.getRowCount() > 0)	// As we have removed a row the behavior needs be considered here
		{
			if(selectedRow >= mTableModel.getRowCount())	newSelection = (selectedRow-1);
			else											newSelection = 0;
			mOverviewTable.setRowSelectionInterval(newSelection,newSelection);
		}
		else
		{
			Vector tempVector = new Vector();
			tempVector.add("0");
			mSelectedShown = false;
			mQualTableModel.removeAllElements();
			setNotebookEnabled(false);

			try
			{
				((XMLMenuBar)getJMenuBar()).showMenuID(tempVector);
			}
			catch(Throwable ex) { handleException(ex); return; }			
		}
	}
//********************************************************************************	
	private void deleteSelectedEntry(ActionEvent ae)
	{
		// Menu and toolbar entry point; the event itself is not used.
		deleteSelectedEntry();
 	}
//********************************************************************************	
	public void discardChanges()
	{
			// Discarding only closes the window; nothing is written back to the model.
			dispose();
	}
//********************************************************************************	
	public void dispose()
	{
			// Persists the column settings of the four tables and the divider position under keys
			// made of a fixed prefix plus the frame's persistency key, the same keys
			// restoreSettings reads. Each table is checked for null because dispose can run from
			// initialize before all of them exist.
			if (mDisposed) return;
			

			// persist window settings				
			if(mCategoryTable != null)
				PersistenceHandler.setPersistentObject(
					((SimpleUIDModel) getFrameKey()).getFunction(), 
					"XPRO_categoryTable"+getFrameKey().getPersistencyKey(), 
					((SimpleTableModel) mCategoryTable.getModel()).getTableSettings());		

			if(mExceptionTable != null)
				PersistenceHandler.setPersistentObject(
					((SimpleUIDModel) getFrameKey()).getFunction(), 
					"XPRO_exceptionTable"+getFrameKey().getPersistencyKey(), 
					((SimpleTableModel) mExceptionTable.getModel()).getTableSettings());
	
			if(mTBQualifierTable != null)
				PersistenceHandler.setPersistentObject(
					((SimpleUIDModel) getFrameKey()).getFunction(), 
					"XPRO_tBQualifier"+getFrameKey().getPersistencyKey(), 
					((SimpleTableModel) mTBQualifierTable.getModel()).getTableSettings());

			if(mOverviewTable != null)
				PersistenceHandler.setPersistentObject(
					((SimpleUIDModel) getFrameKey()).getFunction(), 
					"XPRO_overviewTable"+getFrameKey().getPersistencyKey(), 
					((SimpleTableModel) mOverviewTable.getModel()).getTableSettings());
			
			// save split pane divder position
			if (mMainSplitPane != null)
				PersistenceHandler.setPersistentObject(
					((SimpleUIDModel) getFrameKey()).getFunction(),
					"XPRO_SPDivider" + getFrameKey().getPersistencyKey(),
					String.valueOf(mMainSplitPane.getDividerLocation()));
			
					
		// Base disposal runs before the listeners are removed and the references cleared.
		super.dispose();
		
		removeActionListener(this);
		// setThresholdObject registered this window with the manager; removing it stops the
		// manager's events reaching a disposed window.
		if (mThdCfgModelMgr != null) mThdCfgModelMgr.removeActionListener(this);
		removeWindowListener(mWindowEventHandler);
		
		mThresholdXMLNode = null;
		mNotebookTabbedPane = null;
		mXPerCtrlHashtable = null;
		mQualifierMapperStringArray = null;
		
		mInactiveImage = null;
		mActiveImage = null;
		
		mThresholdCfgModel = null;
		
		mOvwTablePopupMenu = null;
		
		mMainSplitPane = null;
		
		mAddButton = null;
		mRemoveButton = null;
		
		mThresholdDefinitionPanel = null;
		mNotebookScrollPane = null;
		
		mOverviewTable = null;	
		mTableModel = null;	
		mLevelComboBox = null;
		mLevelComboBoxModel = null;
		
		mWarningTextField = null;
		mProblemTextField = null;
		
		mXPerCounterXMLRoot = null;
		
		mMainButtonGroup = null;
		mCategoryVector = null;
		mSysCategoryVector = null;
		mAppCategoryVector = null;

		mCategoryTableModel = null;
		mExceptionFieldsTableModel = null;
		
		mCategoryTable = null;
		mExceptionTable = null;	
		
		mCHeadingTextField = null;
		mFHeadingTextField = null;

		mValueComboBox 			= null;
		mValueComboBoxModel 	= null;
		mQualifierListBox 		= null;
		mQualListModel 			= null;
		mQualValueTextField	= null;
		mTBQualifierTable		= null;
		mQualTableModel		= null;
		mThdCfgModelMgr			= null;
		
		mDisposed = true;
	}
//***************************************************************************************
/**
 * returns derived category heading
 * 
 * @return		- derived category heading
 */
//***************************************************************************************
	protected JTextField getECHeading()
	{
	    // Header for shown Exception Category
	    if(mCHeadingTextField == null)
	    {
	        // Created on first access; LocalTextField shows the full text as a tooltip when it
	        // does not fit.
	        mCHeadingTextField = new LocalTextField(this);
	        
			mCHeadingTextField.setName("Selected Category");
			mCHeadingTextField.setText((""));
			mCHeadingTextField.setEnabled(false);
	    }  
	            
		return mCHeadingTextField;	
	}
//***************************************************************************************
/**
 * returns derived field heading
 * 
 * @return		- derived field heading
 */
//***************************************************************************************
	protected JTextField getEFHeading()
	{
	    // Header for shown Exception Field
	    if(mFHeadingTextField == null)
	    {
	        // Created on first access like the category heading, disabled so it only displays the
	        // chosen field.
	        mFHeadingTextField = new LocalTextField(this);
	        
			mFHeadingTextField.setName("Selected Exception field");
			mFHeadingTextField.setText("");
			mFHeadingTextField.setEnabled(false);
	    }  
	            
		return mFHeadingTextField;	
	}
//***************************************************************************************
/**
 * the panel with the category & field tables and the radio buttons to filter the categories
 * 
 * @return	the new panel
 */
//***************************************************************************************
	private JPanel getFieldSelectionPanel()
	{
		// Builds the first notebook tab: radio buttons choosing the category subset, and a
		// category table and a field table side by side. Both tables use SimpleListSelectionModel
		// so valueChanged can tell which table an event belongs to; category selection reloads the
		// fields and field selection writes into the overview row.
		SimpleListSelectionModel catTableSelModel = null;
		SimpleListSelectionModel fldTableSelModel = null;
		
		mCategoryTableModel = 	new SimpleTableModel();
		mCategoryTable 	= 		new JTable();
		mCategoryTable.setName("Category Table");
		catTableSelModel = 		new SimpleListSelectionModel(this,mCategoryTable);
		mCategoryTable.setSelectionModel(catTableSelModel);
		mCategoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mCategoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mCategoryTable.setShowGrid(false);
		mCategoryTable.setModel(mCategoryTableModel);
		mCategoryTableModel.setSortTable(mCategoryTable);
		mCategoryTableModel.addColumn(ThresholdCfgWinNLS.A_S);
		mCategoryTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_CATEGORY);
		// TreeID stays in the model at index 2 and is hidden from the view;
		// refreshExceptionFieldTable reads it.
		mCategoryTableModel.addColumn("TreeID");
		mCategoryTableModel.resetTableHeaderRenderer();
		mCategoryTableModel.sizeColumnWidthToFit();
		mCategoryTable.removeColumn(mCategoryTable.getColumnModel().getColumn(mCategoryTable.getColumnModel().getColumnIndex("TreeID")));

		mExceptionFieldsTableModel = new SimpleTableModel();
		mExceptionTable = new JTable();
		mExceptionTable.setName("Exception Fields");
		fldTableSelModel = new SimpleListSelectionModel(this,mExceptionTable);
		mExceptionTable.setSelectionModel(fldTableSelModel);
		mExceptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mExceptionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mExceptionTable.setShowGrid(false);
		mExceptionTable.setModel(mExceptionFieldsTableModel);

		
		mExceptionFieldsTableModel.setSortTable(mExceptionTable);
		mExceptionFieldsTableModel.addColumn(ThresholdCfgWinNLS.O_B);
		mExceptionFieldsTableModel.addColumn(ThresholdCfgWinNLS.EXCEPTION_FIELD);
		// SymbName at model index 2 holds the field key that is copied into overview column 21.
		mExceptionFieldsTableModel.addColumn("SymbName");
		mExceptionFieldsTableModel.resetTableHeaderRenderer();
		mExceptionFieldsTableModel.sizeColumnWidthToFit();
		mExceptionTable.removeColumn(mExceptionTable.getColumnModel().getColumn(mExceptionTable.getColumnModel().getColumnIndex("SymbName")));
		
		// create scrollpanes
		mTBFieldsScrollPane = new JScrollPane();
		mTBFieldsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mTBFieldsScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		mTBFieldsScrollPane.setViewportView(mExceptionTable);
		mTBFieldsScrollPane.getViewport().setBackground(mExceptionTable.getBackground());

		mTBCategoriesScrollPane = new JScrollPane();
		mTBCategoriesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mTBCategoriesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		mTBCategoriesScrollPane.setViewportView(mCategoryTable);
		mTBCategoriesScrollPane.getViewport().setBackground(mCategoryTable.getBackground());

	    mCategoryFieldPanel =new JPanel();
		mCategoryFieldPanel.setName(ThresholdCfgWinNLS.FIELD_SELECTION);
		mCategoryFieldPanel.setLayout(new GridBagLayout());
		// sub panel for radio buttons	
		JPanel radioPanel = new JPanel();
		radioPanel.setName("Radiobutton Panel");
		radioPanel.setLayout(new GridBagLayout());
		GridBagConstraints RPGridBagConstraints = new GridBagConstraints();
		RPGridBagConstraints.gridx = 1;
		RPGridBagConstraints.gridy = 1;
		RPGridBagConstraints.anchor = GridBagConstraints.WEST;
		RPGridBagConstraints.ipadx = 0;
		RPGridBagConstraints.ipady = 0;
		RPGridBagConstraints.weightx = 0.0;
		RPGridBagConstraints.weighty = 0.0;
		
		JLabel rButtonLbl	= new JLabel();
		rButtonLbl.setName("Heading for Radiobuttons");
		rButtonLbl.setText(ThresholdCfgWinNLS.SHOW);
		
		RPGridBagConstraints.ipady = 6;
		RPGridBagConstraints.insets = new Insets(10,10,0,0);
		radioPanel.add(rButtonLbl,RPGridBagConstraints);
		
		mAllFieldsRadioButton = new JRadioButton();
		mAllFieldsRadioButton.setName("RBAllFields");
		mAllFieldsRadioButton.setToolTipText(ThresholdCfgWinNLS.SHOW_ALL_EXCEPTION_FIELDS);
		mAllFieldsRadioButton.setText(ThresholdCfgWinNLS.ALL_EXCEPTION_FIELDS);
		// All fields is the initial choice, matching createCategoryLists, which fills the table
		// with every category.
		mAllFieldsRadioButton.setSelected(true);
		mAllFieldsRadioButton.setActionCommand("All");
		mAllFieldsRadioButton.addItemListener(this);	
		mMainButtonGroup.add(mAllFieldsRadioButton);
		RPGridBagConstraints.gridx = 2;
		RPGridBagConstraints.ipady = -4;
		radioPanel.add(mAllFieldsRadioButton,RPGridBagConstraints);

	
		mThreadRadioButton = new JRadioButton();
		mThreadRadioButton.setName("RBThread");
		mThreadRadioButton.setToolTipText(ThresholdCfgWinNLS.SHOW_ONLY_THREAD_RELATED_EXCEPTION_FIELDS);
		mThreadRadioButton.setText(ThresholdCfgWinNLS.THREAD_RELATED_EXCEPTION_FIELDS);
		mThreadRadioButton.setActionCommand("Thread");
		mThreadRadioButton.addItemListener(this);	
		mMainButtonGroup.add(mThreadRadioButton);
		RPGridBagConstraints.gridx = 2;
		RPGridBagConstraints.gridy = 2;
		RPGridBagConstraints.ipady = -4;
		RPGridBagConstraints.insets = new Insets(3,10,0,0);
		radioPanel.add(mThreadRadioButton,RPGridBagConstraints);
		
		mSubsysRadioButton = new JRadioButton();
		mSubsysRadioButton.setName("RBSubsys");
		mSubsysRadioButton.setToolTipText(ThresholdCfgWinNLS.SHOW_ONLY_SUBSYSTEM_RELATED_EXCEPTION_FIELDS);
		mSubsysRadioButton.setText(ThresholdCfgWinNLS.SUBSYSTEM_RELATED_EXCEPTION_FIELDS);
		mSubsysRadioButton.setActionCommand("Subsystem");
		mSubsysRadioButton.addItemListener(this);	
		mMainButtonGroup.add(mSubsysRadioButton);
		RPGridBagConstraints.gridx = 2;
		RPGridBagConstraints.gridy = 3;
		RPGridBagConstraints.ipady = -4;
		radioPanel.add(mSubsysRadioButton,RPGridBagConstraints);

		// CategoryTable + Sub-Panel	
		
		RPGridBagConstraints.gridx = 1;
		RPGridBagConstraints.gridy = 2;
		RPGridBagConstraints.ipady = 0;
		RPGridBagConstraints.fill = GridBagConstraints.NONE;
		RPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		RPGridBagConstraints.weightx = 0.0;
		RPGridBagConstraints.weighty = 0.0;
		RPGridBagConstraints.gridwidth = 2;
		mCategoryFieldPanel.add(radioPanel, RPGridBagConstraints);

		// Get the GridBagConstraints for the Category Table
		RPGridBagConstraints.gridx = 1;
		RPGridBagConstraints.gridy = 3;
		RPGridBagConstraints.ipady = 6;
		RPGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		RPGridBagConstraints.gridwidth = 1;
		RPGridBagConstraints.insets = new Insets(10,10,0,0);
	
		JLabel tableLabel	= new JLabel();
		tableLabel.setName("Heading for Categories");
		tableLabel.setText(ThresholdCfgWinNLS.SELECT_THE_EXCEPTION_CATEGORY);	
		mCategoryFieldPanel.add(tableLabel, RPGridBagConstraints);
 		
		RPGridBagConstraints.gridx = 2;	
		JLabel tableLabel2	= new JLabel();
		tableLabel2.setName("Heading for XFields");
		tableLabel2.setText(ThresholdCfgWinNLS.SELECT_THE_EXCEPTION_FIELDS);	
		mCategoryFieldPanel.add(tableLabel2,RPGridBagConstraints);

		RPGridBagConstraints.gridx = 1;
		RPGridBagConstraints.gridy = 4;
		RPGridBagConstraints.ipady = 0;
		RPGridBagConstraints.fill = GridBagConstraints.BOTH;	
		RPGridBagConstraints.insets = new Insets(3,10,10,10);
		RPGridBagConstraints.weightx = 1.0;
	  	RPGridBagConstraints.weighty = 1.0;
		mCategoryFieldPanel.add(mTBCategoriesScrollPane,RPGridBagConstraints);
			
		RPGridBagConstraints.gridx = 2;
		mCategoryFieldPanel.add(mTBFieldsScrollPane,RPGridBagConstraints);

		// Listeners are attached before createCategoryLists, so its row selection also reaches
		// valueChanged in addition to its own direct refresh call.
		mCategoryTable.getSelectionModel().addListSelectionListener(this);
		mExceptionTable.getSelectionModel().addListSelectionListener(this);
		createCategoryLists();

		return mCategoryFieldPanel;
	}
//***************************************************************************************
/**
 * Make the Print-panels available with this method. If no printpanels are available,
 * return <code>null</code> in this class.
 */
//***************************************************************************************
	public CommonISPrintPanels getPrintablePanels()
	{
		// This window offers no print panels.
		return null;

	}
//********************************************************************************	
/**
 * the panel, used to create the thresholds
 * 
 * return - the new panel
 */
//********************************************************************************	
	private JPanel getThresholdDefinitionPanel()
	{
		// Builds the second notebook tab: read-only headings for the chosen category and field,
		// the sign, warning, problem and level controls, and the filter area with the qualifier
		// list, value field, add and remove buttons and qualifier table. The controls write into
		// the selected overview row through itemStateChanged, KeyPressedListener and
		// actionPerformed.
		JLabel			label		= null;
		JPanel			panel		= null;
		JPanel			localpanel	= null;
		JPanel			localp2		= null;
		
		GridBagConstraints TDPGridBagConstraints	= null;

		mThresholdDefinitionPanel = new JPanel();

		String usedPanelName = ThresholdCfgWinNLS.THRESHOLD_DEFINITION;

		// adapt for Notebook
		mThresholdDefinitionPanel.setName(usedPanelName);

		mThresholdDefinitionPanel.setLayout(new GridBagLayout());
	   TDPGridBagConstraints = new GridBagConstraints();

		// Label for selected Category
		TDPGridBagConstraints.gridx        = 1;
		TDPGridBagConstraints.gridy        = 1;
		TDPGridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.fill         = GridBagConstraints.NONE;
		TDPGridBagConstraints.ipadx        = 0;
		TDPGridBagConstraints.insets = new Insets(10,10,0,0);
		TDPGridBagConstraints.weightx      = 0.0;
		TDPGridBagConstraints.weighty      = 0.0;
		label                        = new JLabel();
		label.setName("Selected Category Label");
		label.setText(ThresholdCfgWinNLS.SELECTED_CATEGORY);
		mThresholdDefinitionPanel.add(label, TDPGridBagConstraints); 
	
		//CategoryTextField
		TDPGridBagConstraints.gridx  = 2;
		TDPGridBagConstraints.fill   = GridBagConstraints.HORIZONTAL;
		TDPGridBagConstraints.weightx  = 1.0;
		mThresholdDefinitionPanel.add(getECHeading(),TDPGridBagConstraints);

		TDPGridBagConstraints.gridx = 3;
		TDPGridBagConstraints.fill = GridBagConstraints.NONE;
		TDPGridBagConstraints.weightx  = 0.0;
		// Label for selected Exception field
		label                           = new JLabel();
		label.setName("Selected Exception field");
		label.setText(ThresholdCfgWinNLS.SELECTED_EXCEPTION_FIELD);
		mThresholdDefinitionPanel.add(label, TDPGridBagConstraints);
	
		//FieldTextField
		TDPGridBagConstraints.gridx  = 4;
		TDPGridBagConstraints.fill   = GridBagConstraints.HORIZONTAL;
		TDPGridBagConstraints.weightx  = 1.0;
		TDPGridBagConstraints.insets = new Insets(10,10,0,10);
		mThresholdDefinitionPanel.add(getEFHeading(),TDPGridBagConstraints);

		// the border for warning and problem
		TitledBorder wpBorder	= BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),ThresholdCfgWinNLS.WARNING_AND_PROBLEM_THRESHOLD,TitledBorder.LEFT,TitledBorder.TOP);

		panel	= new JPanel();
		panel.setName("Warning and Problem Threshold");
		panel.setLayout(new GridBagLayout());

		JLabel desc = new JLabel();
		desc.setName("Label For Value");
		desc.setText(ThresholdCfgWinNLS.VALUE);
      
		TDPGridBagConstraints.gridx           = 1;
		TDPGridBagConstraints.gridy           = 1;
		TDPGridBagConstraints.ipady           = 6;
      TDPGridBagConstraints.insets = new Insets(0,0,0,0);
		panel.add(desc, TDPGridBagConstraints);
	
		mValueComboBox = new JComboBox();
		mValueComboBox.setName("Value for Thresholds");
      mValueComboBoxModel = new DefaultComboBoxModel();
		// Sign choices; the chosen sign is stored as the first character of columns 4 and 5.
		mValueComboBoxModel.addElement(">");
		mValueComboBoxModel.addElement("<");
      mValueComboBox.setModel(mValueComboBoxModel);
   	mValueComboBox.addItemListener(this);	
			
		desc.setLabelFor(mValueComboBox);
      TDPGridBagConstraints.gridx     = 2;
      TDPGridBagConstraints.ipady = 0;
      TDPGridBagConstraints.insets = new Insets(0,10,0,0);
		panel.add(mValueComboBox, TDPGridBagConstraints);
      
		desc = new JLabel();
		desc.setName("Label For Warning Threshold");
		desc.setText(ThresholdCfgWinNLS.WARNING_THRESHOLD);
      
		TDPGridBagConstraints.gridx     = 3;
		TDPGridBagConstraints.ipady = 6;
		panel.add(desc, TDPGridBagConstraints);
		
		mWarningTextField = new NumberOnlyTextField();
		
		mWarningTextField.setName("Warning Threshold");
		mWarningTextField.setText("");
      
		TDPGridBagConstraints.gridx = 4;
		TDPGridBagConstraints.ipady = 0;
		TDPGridBagConstraints.ipadx = 100;
		TDPGridBagConstraints.ipady = 0;
		TDPGridBagConstraints.fill = GridBagConstraints.HORIZONTAL; 
		// Each key release copies the text into the row; see KeyPressedListener.
		mWarningTextField.addKeyListener(mKeyListener);
		panel.add(mWarningTextField, TDPGridBagConstraints);
		
      desc = new JLabel();
		desc.setName("Label For Problem Threshold");
		desc.setText(ThresholdCfgWinNLS.PROBLEM_THRESHOLD);
		TDPGridBagConstraints.gridy   = 2;
		TDPGridBagConstraints.gridx   = 3;
      TDPGridBagConstraints.ipadx   = 0;
		TDPGridBagConstraints.ipady   = 6;
      TDPGridBagConstraints.insets  = new Insets(3,10,10,0);
		panel.add(desc, TDPGridBagConstraints);

		mProblemTextField = new NumberOnlyTextField();
		
		mProblemTextField.setName("Problem Threshold");
		mProblemTextField.setText("");
      
		TDPGridBagConstraints.gridx = 4;
      TDPGridBagConstraints.ipady = 0;
      TDPGridBagConstraints.ipadx = 100;
		mProblemTextField.addKeyListener(mKeyListener);
		panel.add(mProblemTextField, TDPGridBagConstraints);
	
		mLevelComboBox = new JComboBox();
		mLevelComboBox.setName("Level for Thresholds");
	      mLevelComboBoxModel = new DefaultComboBoxModel();
		// This order is the level order 0 to 4 used by createThresholdsFromTable and
		// insertThresholdRowData.
		mLevelComboBoxModel.addElement(ThresholdCfgWinNLS.BY_TOTAL);
		mLevelComboBoxModel.addElement(ThresholdCfgWinNLS.PER_COMMIT);
		mLevelComboBoxModel.addElement(ThresholdCfgWinNLS.PER_SECOND);
		mLevelComboBoxModel.addElement(ThresholdCfgWinNLS.PER_MINUTE);
		mLevelComboBoxModel.addElement(ThresholdCfgWinNLS.PER_THREAD);
		mLevelComboBox.setModel(mLevelComboBoxModel);					
		mLevelComboBox.addItemListener(this);

		TDPGridBagConstraints.gridx = 5;
		TDPGridBagConstraints.gridy = 1;
		TDPGridBagConstraints.ipady = 0;
		TDPGridBagConstraints.ipadx = 0;
		TDPGridBagConstraints.insets = new Insets(0, 10, 0, 0);
		panel.add(mLevelComboBox, TDPGridBagConstraints);

		localpanel = new JPanel();
		localpanel.setName("Threshold");	
		localpanel.setBorder(wpBorder);
		localpanel.setLayout(new GridBagLayout());
							
		TDPGridBagConstraints.ipady = 0;
		TDPGridBagConstraints.gridx = 0;
		TDPGridBagConstraints.gridy = 0;
		TDPGridBagConstraints.gridwidth = 1;
		TDPGridBagConstraints.fill = GridBagConstraints.NONE;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.weightx = 1.0; 
		TDPGridBagConstraints.weightx = 1.0; 
		TDPGridBagConstraints.insets	= new Insets(0,10,0,0);

		localp2 = new JPanel();
		localp2.setName("Helper");
		localp2.setLayout(new GridBagLayout());
		localp2.add(panel, TDPGridBagConstraints);

		TDPGridBagConstraints.gridx		= 1;
		TDPGridBagConstraints.gridy		= 1;
		TDPGridBagConstraints.fill 	=	GridBagConstraints.BOTH;
		TDPGridBagConstraints.anchor 	= GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.weightx	= 1.0;
	  	TDPGridBagConstraints.weighty 	= 1.0;
		TDPGridBagConstraints.insets 	= new Insets(0,0,0,0);

		localpanel.add(localp2,TDPGridBagConstraints);
							
		TDPGridBagConstraints.gridx	= 1;
		TDPGridBagConstraints.gridy	= 2;
		TDPGridBagConstraints.gridwidth = 4;
		TDPGridBagConstraints.ipady = 0;
		TDPGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.weightx = 1.0;
		TDPGridBagConstraints.weighty = 0.0;
		TDPGridBagConstraints.insets = new Insets(10,10,0,10);

		mThresholdDefinitionPanel.add(localpanel,TDPGridBagConstraints);

		// Border for Constraint panel
		TitledBorder cpBorder	= BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),ThresholdCfgWinNLS.FILTER,TitledBorder.LEFT,TitledBorder.TOP);

		// Constraint panel to restrict the exception configuration to special subsystem/threads/applications 
		panel	= new JPanel();
		panel.setName("Filter Panel");	
		panel.setBorder(cpBorder);
		panel.setLayout(new GridBagLayout());
			
		mQualifierListBox	= new JList();		
		mQualifierListBox.setName("LBQualifierList");
		mQualifierListBox.setBounds(0,0,140,309);
		mQualifierListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane	temp = new JScrollPane();
		temp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		temp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		temp.setViewportView(mQualifierListBox);
		temp.getViewport().setBackground(mQualifierListBox.getBackground());

		// Fills the list and creates mQualifierMapperStringArray; later code indexes both in
		// parallel.
		setupFilterList();
				
		TDPGridBagConstraints.gridx=1;
		TDPGridBagConstraints.gridy=1;
		TDPGridBagConstraints.fill = GridBagConstraints.BOTH;
		TDPGridBagConstraints.gridwidth = 1;
		TDPGridBagConstraints.gridheight = 2;
		TDPGridBagConstraints.weighty = 1.0;
		TDPGridBagConstraints.weightx = 1.0;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.insets = new Insets(10,10,10,0);
		panel.add(temp, TDPGridBagConstraints);

		// Value for the qualifier chosen in the list; addFilterCriteria reads it and then clears
		// it.
		mQualValueTextField			= new UpperCaseTextField();
		mQualValueTextField.setName("TFQualValue");
		
		TDPGridBagConstraints.gridx = 2;
		TDPGridBagConstraints.gridy = 1;
		TDPGridBagConstraints.gridheight = 1;
		TDPGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.weightx = 0.0;
		TDPGridBagConstraints.weighty = 0.0;
		TDPGridBagConstraints.ipadx = 102;
		TDPGridBagConstraints.insets = new Insets(10,10,0,0);
		
		panel.add(mQualValueTextField,TDPGridBagConstraints);

		mAddButton	= new JButton();
		mAddButton.setName("PBAdd");
		mAddButton.setToolTipText(ThresholdCfgWinNLS.ADD_FILTER_CRITERIA_TO_THRESHOLD);
		mAddButton.setText("");
		mAddButton.setHorizontalTextPosition( SwingConstants.LEFT);
		// The action commands identify the two buttons in actionPerformed.
		mAddButton.setActionCommand("a>>");
		mAddButton.setIcon(new ImageIcon( getClass().getResource("/Dgokarri.gif")));
		mAddButton.setHorizontalAlignment(SwingConstants.CENTER);
		mAddButton.addActionListener(this);
		TDPGridBagConstraints.gridx = 3;
		TDPGridBagConstraints.gridy = 1;
		TDPGridBagConstraints.fill = GridBagConstraints.NONE;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.weightx = 0.0;
		TDPGridBagConstraints.weighty = 0.0;
		TDPGridBagConstraints.ipadx = -17;
		TDPGridBagConstraints.ipady = 3;
		TDPGridBagConstraints.insets = new Insets(10,5,0,0);
		panel.add(mAddButton, TDPGridBagConstraints);

		mRemoveButton		= new JButton();
		mRemoveButton.setName("PBRem");
		mRemoveButton.setToolTipText(ThresholdCfgWinNLS.REMOVE_FILTER_CRITERIA_FROM_THRESHOLD);
		mRemoveButton.setText("");
		mRemoveButton.setHorizontalTextPosition( SwingConstants.LEFT);
		mRemoveButton.setActionCommand("a<<");
		mRemoveButton.setIcon(new ImageIcon( getClass().getResource("/Dgokarle.gif")));
		mRemoveButton.setHorizontalAlignment(SwingConstants.CENTER);
		// Remove starts disabled and is enabled while a qualifier row is selected.
		mRemoveButton.setEnabled(false);
		mRemoveButton.addActionListener(this);
		TDPGridBagConstraints.gridx = 3;
		TDPGridBagConstraints.gridy = 2;
		TDPGridBagConstraints.fill = GridBagConstraints.NONE;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.weightx = 0.0;
		TDPGridBagConstraints.weighty = 0.0;
		TDPGridBagConstraints.ipadx = -17;
		TDPGridBagConstraints.ipady = 3;
		TDPGridBagConstraints.insets = new Insets(5,5,0,0);
		panel.add(mRemoveButton, TDPGridBagConstraints);

		JScrollPane pane	= new JScrollPane();
		pane.setName("SPQualTable");
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		mTBQualifierTable		= new JTable();
      mTBQualifierTable.setName("TBQualifier");
		mTBQualifierTable.setToolTipText(ThresholdCfgWinNLS.FILTER_CRITERIAS_FOR_EXCEPTION_PROCESSING);
		mTBQualifierTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mTBQualifierTable.setShowGrid(false);
		pane.setColumnHeaderView(mTBQualifierTable.getTableHeader());
		pane.getViewport().setBackingStoreEnabled(true);
		pane.setViewportView(mTBQualifierTable);
		pane.getViewport().setBackground(mTBQualifierTable.getBackground());

		// createQTable needs mTBQualifierTable, created above.
		createQTable();

		TDPGridBagConstraints.gridx = 4;
		TDPGridBagConstraints.gridy = 1;
		TDPGridBagConstraints.fill = GridBagConstraints.BOTH;
		TDPGridBagConstraints.gridwidth = 1;
		TDPGridBagConstraints.gridheight = 2;
		TDPGridBagConstraints.weighty = 1.0;
		TDPGridBagConstraints.weightx = 1.0;
		TDPGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		TDPGridBagConstraints.insets = new Insets(10,5,10,10);
		panel.add(pane,TDPGridBagConstraints);

		TDPGridBagConstraints.gridx	= 1;
		TDPGridBagConstraints.gridy	= 3;
		TDPGridBagConstraints.fill 	= GridBagConstraints.BOTH;
		TDPGridBagConstraints.weighty 	= 1.0;
		TDPGridBagConstraints.weightx 	= 1.0;
		TDPGridBagConstraints.gridwidth = 4;
		TDPGridBagConstraints.insets 	= new Insets(10,10,10,10);
		mThresholdDefinitionPanel.add(panel,TDPGridBagConstraints);

		return mThresholdDefinitionPanel;
	}
//********************************************************************************
	private void handleException(Throwable ex)
	{
		// Writes the exception to the trace at level 1 between start and end markers, then passes
		// it to the base class handler.
		TraceRouter.println(1024L,1,getName()+" -=Start of ErrorMsg=-");
		TraceRouter.println(1024L,1," Error: -="+ex.toString()+"=-");
		TraceRouter.println(1024L,1,getName()+" -=End of ErrorMsg=-");

		super.handleExceptionPublic(ex);
	}
//********************************************************************************
	private void initialize()
	{
		// Startup sequence: bounds and icon, status icons, counter XML and its lookup table, GUI
		// XML with the menu and toolbar, panels, saved settings, then listeners. Any exception, or
		// a missing menu or toolbar, disposes the window and leaves mInitialized false, which
		// setupThresholdConfigWindow returns.
		Element		menu				= null;
		Element 	toolbar				= null;
		ListIterator iterator			= null;

		try
		{
			setName("Threshold Configuration");
			this.setDefaultBounds(new Rectangle(50,50,800,600));
			this.setIconImage("exception16.gif");
			
			mSelectedMenuVector.add("10018");
			  
			// Images for Table-List
			mActiveImage = new ImageIcon(getClass().getResource("/active.gif"));
			// The descriptions double as state markers: active or inactive is decided by comparing
			// these description texts, not the icons.
			mActiveImage.setDescription(ThresholdCfgWinNLS.ACTIVE_THRESHOLDS);
			mInactiveImage = new ImageIcon(getClass().getResource("/inactive.gif"));
			mInactiveImage.setDescription(ThresholdCfgWinNLS.INACTIVE_THRESHOLDS);

			// read the exception counter configuration
			mXPerCounterXMLRoot = XMLHandler.loadForced("DGOKPERX");
			TraceRouter.println(1024L,3,"-=  XML Files loaded =-");	

			// Must follow the counter load because it walks that tree.
			setupXPerCtrlTable();
			
			mGuiXmlRoot = XMLHandler.load("gui_thresholdconfiguration");

			// Looks for the element named by mOperatingSystemString, or a fixed default name when
			// it is null; only the first match is used.
			iterator = mGuiXmlRoot.getElementsByTagName((mOperatingSystemString != null) ? mOperatingSystemString : "zos");

			Element systemRoot = null;
			menu = null;
			toolbar = null;
			if(iterator.hasNext())
			{
				systemRoot = (Element) iterator.next();
				iterator = systemRoot.getElementsByTagName("MenuBar");
				while(iterator.hasNext() && menu == null) 		menu = (Element) iterator.next();
				iterator = systemRoot.getElementsByTagName("Toolbar");
				while(iterator.hasNext() && toolbar == null)	toolbar = (Element) iterator.next();
			}

			// test if XML could be read properly
			if(menu != null && toolbar != null)   
			{
	            setMenuBarVisible(buildMenu(menu));
	            setToolBarVisible(buildToolBar(toolbar));
			}
			else
			{
				// Message 4005 is shown when menu or toolbar could not be found in the GUI XML.
				new MessageBox().showMessageBox(4005);
				dispose();
				return;	
			}
			
			createMainPanel();

			// Needs the tables and split pane created by createMainPanel.
			restoreSettings();

			this.addActionListener(this);
		
			mWindowEventHandler = new WindowEventHandler(this);
			this.addWindowListener(mWindowEventHandler);
			// DO_NOTHING_ON_CLOSE hands closing to WindowEventHandler, which asks about unsaved
			// changes first.
			this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		}
		catch (Throwable ex)
		{
		 	handleException(ex);
		 	dispose();
				return;	
		}
		mInitialized = true;
	}
//********************************************************************************	
	private void insertThresholdRowData()
	{
		// Rebuilds the overview table from the model: one row per criterion of every threshold,
		// with columns 1 to 3 looked up by threshold name in mXPerCtrlHashtable. Then it selects
		// the first row and shows the notebook, or hides it when there are no rows. A failure
		// while building a row clears the table and returns.
		Object[]         dataRow		= null;
		Threshold        threshold		= null;
		Properties       properties		= null;
		String           prefix			= null;
		Object[]         criteria		= null;

		if(mThresholdCfgModel == null) return;

		mTableModel.removeAllElements();							// remove old data for safety

		mOverviewTable.repaint();

		Enumeration	enu	= mThresholdCfgModel.getThresholds().keys();

		while(enu.hasMoreElements())
		{
			try
			{
				threshold = (Threshold) mThresholdCfgModel.getThresholds().get(enu.nextElement());
			
				dataRow = new Object[22];
					
				criteria = threshold.getCriteria().toArray();
			
				for(int index = 0; index < criteria.length; index++)
				{
					// INSERT INTO THE ROW
					dataRow[0] = ((Threshold.Criterion) criteria[index]).isActive() ? mActiveImage : mInactiveImage;
					// The name lookup must succeed; a threshold whose name is not in the counter
					// tree throws here and empties the table.
					dataRow[1] = ((String[]) mXPerCtrlHashtable.get(threshold.getName()))[0];
					dataRow[2] = ((String[]) mXPerCtrlHashtable.get(threshold.getName()))[1];
					dataRow[3] = ((String[]) mXPerCtrlHashtable.get(threshold.getName()))[2];

					prefix = null;

					// Mode 10 gives <, mode 11 gives >, so a criterion with mode 11, warning 100
					// and problem 200 becomes >100 and >200.
					switch(((Threshold.Criterion) criteria[index]).getCompareMode())
					{
						case 10:	prefix = "<";	break;
						case 11:	prefix = ">";	break;
						default:	break;
					}

					dataRow[5] = prefix+((Threshold.Criterion) criteria[index]).getProblemThreshold();
					dataRow[4] = prefix+((Threshold.Criterion) criteria[index]).getWarningThreahold();
					
					// Types 0 to 4 map to the same level texts, in the same order, as the level
					// combo box.
					switch(((Threshold.Criterion) criteria[index]).getType()) 
					{
						case 0:	dataRow[6] = ThresholdCfgWinNLS.BY_TOTAL;	break;
						case 1:	dataRow[6] = ThresholdCfgWinNLS.PER_COMMIT;		break;
						case 2:	dataRow[6] = ThresholdCfgWinNLS.PER_SECOND;	break;
						case 3:	dataRow[6] = ThresholdCfgWinNLS.PER_MINUTE;	break;
						case 4:	dataRow[6] = ThresholdCfgWinNLS.PER_THREAD;	break;
						default:	break;
					}

					properties  = ((Threshold.Criterion) criteria[index]).getQualifiers();
					
					if(properties != null)
					{
						// Same keys in the same order as mQualifierMapperStringArray, so changing
						// one list means changing the other; missing keys become empty strings.
						String[] tempArray = new String[]{"CONNECT","CNAME","CNUMBER","PNAME","PAUTH","RLOCATIO","BPOOL","LLOCATIO","GNAME","MNAME","SUBSID","PROGRAME","COLLECTIO","LOCATION"};
						for(int stepper = 0; stepper < tempArray.length; stepper++)
							dataRow[(stepper+7)] = properties.getProperty(tempArray[stepper],"");
					}
					else
					{
						// Without qualifiers, columns 7 to 20 get empty strings so later String
						// casts and comparisons see no nulls.
						for(int stepper = 7; stepper <= 20; stepper++)
							dataRow[stepper] = "";
					}

					// The threshold name goes to hidden column 21, from where
					// createThresholdsFromTable takes it again.
					dataRow[21] = threshold.getName();
					mTableModel.addRow(dataRow);
				}
			}
			catch(Throwable ex)
			{
				handleException(ex);
				mTableModel.removeAllElements();
				return;
			}
		}

		Vector tempVector = new Vector();

		if(mOverviewTable.getModel().getRowCount() > 0)
		{
			// Selecting row 0 triggers fillDataIntoPanels through the overview listener.
			mOverviewTable.setRowSelectionInterval(0,0);

			tempVector.add("10018");
			mSelectedShown = true;
			setNotebookEnabled(true);

			try
			{
				((XMLMenuBar)getJMenuBar()).showMenuID(mSelectedMenuVector);
			}
			catch(PMInternalException ex) { handleExceptionPublic(ex); }
		}
		else
		{
			tempVector.add("0");
			mSelectedShown = false;
			setNotebookEnabled(false);
		}

		try
		{
			((XMLMenuBar)getJMenuBar()).showMenuID(tempVector);
		}
		catch(Throwable ex) { handleException(ex); mTableModel.removeAllElements();	return;	}
	}
//********************************************************************************************	
	public void itemStateChanged(ItemEvent ie)
	{
		// Three kinds of source: the level combo writes the chosen level into column 6, the sign
		// combo swaps the sign of columns 4 and 5, and anything else is a radio button, which
		// refills the category table from all, application or system categories and selects its
		// first row.
		String[]	dataRow	;

		dataRow = new String[3];

		if(ie.getSource() == this.mLevelComboBox)
		{
			if(mOverviewTable.getModel().getRowCount() > 0)
			{
				mTableModel.setValueAt((String) mLevelComboBox.getSelectedItem(),mOverviewTable.getSelectedRow(),6);
				mChangesMade = true;
			}
			return;
		}
		else
		if(ie.getSource() == mValueComboBox)
		{
			if(mOverviewTable.getModel().getRowCount() > 0)
			{
				// Example: values >100 and >200 with < chosen become <100 and <200; substring(1)
				// keeps the digits.
				mTableModel.setValueAt(((String) mValueComboBoxModel.getSelectedItem())+((String) mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(),4)).substring(1),mOverviewTable.getSelectedRow(),4);
				mTableModel.setValueAt(((String) mValueComboBoxModel.getSelectedItem())+((String) mOverviewTable.getModel().getValueAt(mOverviewTable.getSelectedRow(),5)).substring(1),mOverviewTable.getSelectedRow(),5);
			}
			// Unlike the level branch, the flag is set even when the table is empty.
			mChangesMade = true;
			return;
		}

		// The radio buttons are told apart by their action commands All, Thread and Subsystem.
		if(this.mMainButtonGroup.getSelection().getActionCommand().equalsIgnoreCase("All"))
		{
			mCategoryTableModel.removeAllElements();

			for(int index = 0; index < mCategoryVector.size(); index++)
			{
				dataRow[0]	=	((ExceptionCategoryField) mCategoryVector.elementAt(index)).getEventType();
				dataRow[1]	=	((ExceptionCategoryField) mCategoryVector.elementAt(index)).getCategoryName();
				dataRow[2]		=  String.valueOf(((ExceptionCategoryField) mCategoryVector.elementAt(index)).getTreeID());

				mCategoryTableModel.addRow(dataRow);
			}
			
			// setRowSelectionInterval(0,0) expects at least one category in the chosen list.
			mCategoryTable.setRowSelectionInterval(0,0);
			refreshExceptionFieldTable(0);
		}
		else if(this.mMainButtonGroup.getSelection().getActionCommand().equalsIgnoreCase("Thread"))
		{
			mCategoryTableModel.removeAllElements();

			for(int index = 0; index < mAppCategoryVector.size(); index++)
			{
				dataRow[0]	=	((ExceptionCategoryField) mAppCategoryVector.elementAt(index)).getEventType();
				dataRow[1]	=	((ExceptionCategoryField) mAppCategoryVector.elementAt(index)).getCategoryName();
				dataRow[2]	=   String.valueOf(((ExceptionCategoryField) mAppCategoryVector.elementAt(index)).getTreeID());

				mCategoryTableModel.addRow(dataRow);
			}
			
			mCategoryTable.setRowSelectionInterval(0,0);
			refreshExceptionFieldTable(0);
		}
		else if(this.mMainButtonGroup.getSelection().getActionCommand().equalsIgnoreCase("Subsystem"))
		{
			mCategoryTableModel.removeAllElements();

			for(int index = 0; index < mSysCategoryVector.size(); index++)
			{
				dataRow[0]	=	((ExceptionCategoryField) mSysCategoryVector.elementAt(index)).getEventType();
				dataRow[1]	=	((ExceptionCategoryField) mSysCategoryVector.elementAt(index)).getCategoryName();
				dataRow[2]	=  String.valueOf(((ExceptionCategoryField) mSysCategoryVector.elementAt(index)).getTreeID());

				mCategoryTableModel.addRow(dataRow);
			}
			
			mCategoryTable.setRowSelectionInterval(0,0);
			refreshExceptionFieldTable(0);
		}
	}
//********************************************************************************
/**
 * main method for activating the Threshold Configuration Frame stand alone.
 * 
 * @param args			- not used
 */
//********************************************************************************
   public static void main(String[] args)
		{
			// Standalone start: points XMLHandler at the directory in the datapath system
			// property, builds and shows the window, then loads a threshold set by name from the
			// manager; failures are only printed.
			XMLHandler.configure("f", System.getProperty("datapath"));
			SimpleUIDModel		simpleUIDModel = new SimpleUIDModel("Threshold Set Configuration");
			ThresholdConfigurationWindow thresholdCfgWin = new ThresholdConfigurationWindow(simpleUIDModel);
			thresholdCfgWin.setupThresholdConfigWindow();
			 
			try 
			{
				ThresholdConfigurationModelManager cfgMgr = ThresholdConfigurationModelManager.getInstance();
				thresholdCfgWin.setThresholdObject(cfgMgr, cfgMgr.getThresholdConfigurationByName("Threshold for simple Tests"));
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	    
	    
//********************************************************************************
/**
 * click activities add methods to add or remove states to/from menus/popup menus
 */
//********************************************************************************	
	public void mouseClicked(MouseEvent me)
	{
		// Only the overview table, recognised by its component name, gets the popup. A right click
		// over a column shows it at the click point, with the active check mark taken from the
		// selected row's icon; any other click hides it.
		if(me.getSource() instanceof JTable && ((JTable) me.getSource()).getName().equalsIgnoreCase("Overview Table"))
		{
			if(!SwingUtilities.isRightMouseButton(me) && mOvwTablePopupMenu.isVisible())	setPopupMenuVisible(me,false);

			TableColumnModel 	columnModel		= mOverviewTable.getColumnModel();

			// getColumnIndexAtX returns -1 to the right of the last column, so clicks there show
			// no menu.
			if(SwingUtilities.isRightMouseButton(me) && columnModel.getColumnIndexAtX(me.getX()) != -1)
			{										
				int selectedRow = mOverviewTable.getSelectedRow();

				// mark the active state of the selected row in the popup menu
				if(selectedRow >= 0)
				{
					if(((ImageIcon) mTableModel.getValueAt(selectedRow,0)).getDescription().equalsIgnoreCase(ThresholdCfgWinNLS.ACTIVE_THRESHOLDS)) mOvwTablePopupMenu.setState("selected.active",true);
					else																															 mOvwTablePopupMenu.setState("selected.active",false);
				}
			}
			setPopupMenuVisible(me,(SwingUtilities.isRightMouseButton(me)) && columnModel.getColumnIndexAtX(me.getX()) != -1);
		}
	}
//********************************************************************************
/**
 * not used methods of Listener interfaces
 */
//********************************************************************************	
	public void mouseEntered(MouseEvent me){}
	public void mouseExited(MouseEvent me){}
	public void mousePressed(MouseEvent me){}
	public void mouseReleased(MouseEvent me){}
//*******************************************************************
	private void newThresholdSet()
	{
		// Appends a default row (active icon, empty texts, signs > without numbers, by-total
		// level, empty qualifiers), selects it, resets the notebook controls, then fills event
		// type, headings and column 21 from the first category and its current field.
		if(!mNotebookTabbedPane.isEnabled()) setNotebookEnabled(true);
		
		// get a new row with the standard values
		Object[] dataRow;
	 	dataRow = new Object[22];	// see table for definition
   	dataRow[0] = mActiveImage;
   	dataRow[1] = "";
   	dataRow[2] = "";
   	dataRow[3] = "";
   	// Warning and problem hold only the sign, so checkThresholdValues rejects the row until
   	// numbers are typed.
   	dataRow[5] = ">";
   	dataRow[4] = ">";
   	dataRow[6] = ThresholdCfgWinNLS.BY_TOTAL;
   	for (int i = 7; i <= 20; i++) 
   	{
   		dataRow[i] = "";
   	}

   	mTableModel.addRow(dataRow);
   	
   	// select the new row
   	mOverviewTable.setRowSelectionInterval(mOverviewTable.getRowCount()-1,mOverviewTable.getRowCount()-1);

   	// therefore the table for the filter filed need to be reseted 
   	mQualTableModel.removeAllElements();
   		
   	// as well as the text fields need to be reseted
      mProblemTextField.setText("");
      mWarningTextField.setText("");
      mQualValueTextField.setText("");
      // the comboboxes are reset to their default selection as well
     
      mLevelComboBoxModel.setSelectedItem(ThresholdCfgWinNLS.BY_TOTAL);
      mValueComboBoxModel.setSelectedItem(">");
		
		mNotebookTabbedPane.repaint();
		mOverviewTable.repaint();
		repaint();

		mNotebookTabbedPane.setSelectedIndex(0);  
		// Selecting category row 0 reloads the field table, whose selected field then supplies the
		// headings below.
		mCategoryTable.setRowSelectionInterval(0, 0);
		
		int modelrow = mOverviewTable.getSelectedRow();
		
		// Column 1 gets the event type of the selected category.
		mTableModel.setValueAt(mCategoryTable.getModel().getValueAt(mCategoryTable.getSelectedRow(),0),modelrow,1);
		getECHeading().setText((String)mCategoryTableModel.getValueAt(((SimpleListSelectionModel)mCategoryTable.getSelectionModel()).getMaxSelectionIndex(),1)); 
		getEFHeading().setText((String)mExceptionFieldsTableModel.getValueAt(((SimpleListSelectionModel)mExceptionTable.getSelectionModel()).getMaxSelectionIndex(),1)); 
		
		mTableModel.setValueAt(getECHeading().getText(),modelrow,2);
		mTableModel.setValueAt(getEFHeading().getText(),modelrow,3);
		// Column 21 takes the field key from hidden field column 2; createThresholdsFromTable
		// later passes it to the model as the threshold name.
		mTableModel.setValueAt((String) mExceptionFieldsTableModel.getValueAt(((SimpleListSelectionModel)mExceptionTable.getSelectionModel()).getMaxSelectionIndex(),2),modelrow,21);

		try { ((XMLMenuBar)getJMenuBar()).showMenuID(mSelectedMenuVector); mSelectedShown = true; }
		catch(PMInternalException ex) { handleExceptionPublic(ex); }

		mChangesMade = true;
	
		mNotebookTabbedPane.repaint();
		mOverviewTable.repaint();
		repaint();
	}
//********************************************************************************************	
	private void refreshExceptionFieldTable(int categorySelection)
	{
		// Reloads the field table for the given category row: the hidden tree ID finds the group
		// node, and each thentry child gives a row of xtype, trimmed text and n. When overview
		// rows exist it also writes category, first field, event type and field key into the
		// selected overview row. Exceptions are reported and leave the table as far as it was
		// filled.
		Object[]	data	= null;

		data = new String[3];
		
		try
		{
			mExceptionFieldsTableModel.removeAllElements();
			
			String categoryLabel = (String) mCategoryTableModel.getValueAt(categorySelection,2);
			
			// A missing node or a non-numeric tree ID ends in the catch below.
			Enumeration enu = ((Element)mXPerCounterXMLRoot.getNodeByTreeID(Integer.valueOf(categoryLabel))).getChildren();	

			// add all exceptionfields to the table model
			while(enu.hasMoreElements())
			{
				Node workNode = (Node)enu.nextElement();
				if((workNode instanceof Element))
				{

					if(((Element)workNode).getName().equalsIgnoreCase("thentry"))
					{
						TraceRouter.println(1024L,3,"-= Insert Exception Field:"+((Element)workNode).getData().trim()+" =-");
						data[0] = ((Element)workNode).getAttributeValue("xtype");
						data[1] = ((Element)workNode).getData().trim();
						data[2] = ((Element)workNode).getAttributeValue("n");

						mExceptionFieldsTableModel.addRow(data);
					}
				}
			}

			if(mExceptionFieldsTableModel.getRowCount() > 0)
			{
				mExceptionFieldsTableModel.resetTableHeaderRenderer();
				mExceptionTable.setRowSelectionInterval(0,0);				

		        if(mOverviewTable != null && mOverviewTable.getModel().getRowCount() > 0)
		        {
				    getECHeading().setText((String)mCategoryTableModel.getValueAt(((SimpleListSelectionModel)mCategoryTable.getSelectionModel()).getMaxSelectionIndex(),1)); 
				    getEFHeading().setText((String)mExceptionFieldsTableModel.getValueAt(((SimpleListSelectionModel)mExceptionTable.getSelectionModel()).getMaxSelectionIndex(),1)); 	

				    int modelrow = mOverviewTable.getSelectedRow();

				    mTableModel.setValueAt(mCHeadingTextField.getText(),modelrow,2);
				    mTableModel.setValueAt(mFHeadingTextField.getText(),modelrow,3);
					mTableModel.setValueAt((String) mCategoryTableModel.getValueAt(mCategoryTable.getSelectedRow(),0),modelrow,1);
					mTableModel.setValueAt((String) mCategoryTableModel.getValueAt(mCategoryTable.getSelectedRow(),0),modelrow,1);
					mTableModel.setValueAt((String) mExceptionFieldsTableModel.getValueAt(((SimpleListSelectionModel)mExceptionTable.getSelectionModel()).getMaxSelectionIndex(),2),modelrow,21);
		        }
			}
		}
		catch(Throwable ex) { handleException(ex); }	
	}
//********************************************************************************************	
	private void refreshExceptionFieldTable(SimpleListSelectionModel m_ListSelectionModel)
	{
		// Uses the largest selected index, which under single selection is the selected row.
		refreshExceptionFieldTable(m_ListSelectionModel.getMaxSelectionIndex());
	}
//********************************************************************************************	
	private void removeFilterCriteria()
	{
		// Removes the selected qualifier row, finds its index from the hidden key column (0 if
		// none matches), clears overview column 7 plus that index, selects the row before it and
		// recomputes both buttons. Example: removing the key at array index 2 clears column 9.
		int selectedRow = mTBQualifierTable.getSelectedRow();  
		String modelName = (String) mQualTableModel.getValueAt(selectedRow,2);
		int nameindex = 0;   
		
		for(int index = 0; index  < mQualifierMapperStringArray.length; index++)		
		{
			if(mQualifierMapperStringArray[index].equalsIgnoreCase(modelName))
			{
				nameindex = index;
				break;
			}
		}
	
		mQualTableModel.removeRow(mTBQualifierTable.getSelectedRow());
      mTBQualifierTable.repaint();
      // Moving one row up keeps the selection in range after removal; row 0 stays 0.
      if(selectedRow > 0) selectedRow--;
      
		int selectetdRow = mOverviewTable.getSelectedRow();
      mTableModel.setValueAt("",selectetdRow,(7+nameindex));
 
      if(mTBQualifierTable.getRowCount() > 0)	mTBQualifierTable.setRowSelectionInterval(selectedRow,selectedRow);
		else												mRemoveButton.setEnabled(false);

		// The add button follows the list selection: it is enabled only when that qualifier's slot
		// in the row is empty.
		int index = mQualifierListBox.getSelectedIndex();

		if(index > -1)
		{
         Object value = mOverviewTable.getModel().getValueAt(selectetdRow,7+index);

         if(value == null || "".equals(value)) mAddButton.setEnabled(true);
         else  					          				 mAddButton.setEnabled(false);
         
		}
		else mAddButton.setEnabled(false);

		mChangesMade = true;
   }  
//********************************************************************************************	
	private void restoreSettings()
	{
		// Reads back the values dispose saved. Missing table settings fall back to sizing columns
		// to their content; a saved divider position is parsed from its String form.
		Object obj = null;

		String[] tableSettings = (String[])PersistenceHandler.getPersistentObject(
		((SimpleUIDModel) getFrameKey()).getFunction(),
		"XPRO_overviewTable" + getFrameKey().getPersistencyKey());
		if(tableSettings != null)
		((SimpleTableModel) mOverviewTable.getModel()).setTableSettings(tableSettings);         
		else
		((SimpleTableModel) mOverviewTable.getModel()).sizeColumnWidthToFit();	

		String[] tableSettings1 = (String[])PersistenceHandler.getPersistentObject(
		((SimpleUIDModel) getFrameKey()).getFunction(),
		"XPRO_categoryTable" + getFrameKey().getPersistencyKey());
		if(tableSettings1 != null)
		((SimpleTableModel) mCategoryTable.getModel()).setTableSettings(tableSettings1);         
		else
		((SimpleTableModel) mCategoryTable.getModel()).sizeColumnWidthToFit();	

		String[] tableSettings2 = (String[])PersistenceHandler.getPersistentObject(
		((SimpleUIDModel) getFrameKey()).getFunction(),
		"XPRO_exceptionTable" + getFrameKey().getPersistencyKey());
		if(tableSettings2 != null)
		((SimpleTableModel) mExceptionTable.getModel()).setTableSettings(tableSettings2);         
		else
		((SimpleTableModel) mExceptionTable.getModel()).sizeColumnWidthToFit();	

		String[] tableSettings3 = (String[])PersistenceHandler.getPersistentObject(
		((SimpleUIDModel) getFrameKey()).getFunction(),
		"XPRO_tBQualifier" + getFrameKey().getPersistencyKey());
		if(tableSettings3 != null)
		((SimpleTableModel) mTBQualifierTable.getModel()).setTableSettings(tableSettings3);         
		else
		((SimpleTableModel) mTBQualifierTable.getModel()).sizeColumnWidthToFit();	
		
		obj = PersistenceHandler.getPersistentObject(
			((SimpleUIDModel) getFrameKey()).getFunction(), 
			"XPRO_SPDivider" + getFrameKey().getPersistencyKey());
		if (obj != null && mMainSplitPane != null)
		{
			mMainSplitPane.setDividerLocation(Integer.valueOf((String)obj).intValue());
		}
	}
//***************************************************************************************
/**
 * set the derived category heading
 */
//***************************************************************************************
	protected void setECHeading(JTextField rPart)
	{
		// Replaces the heading field; getECHeading then returns this one instead of creating a
		// LocalTextField.
		mCHeadingTextField = rPart;
	}
//***************************************************************************************
/**
 * set the derived exception field heading
 */
//***************************************************************************************
	protected void setEFHeading(JTextField rPart)
	{
		// Replaces the field heading; getEFHeading then returns it instead of creating its own.
		mFHeadingTextField = rPart;
	}
//********************************************************************************
/**
 * activate/deactivate the notebook panel and change the divider location accordingly
 */
//********************************************************************************	
	protected void setNotebookEnabled(boolean visible)
	{
		// Hiding puts an empty JLabel in the split pane's bottom and moves the divider to its
		// maximum after remembering the old position; showing puts the tabbed pane back at that
		// position. Each direction returns early when already in that state, so repeated calls
		// keep the saved position.
		if (visible)
		{
			if (!(mMainSplitPane.getBottomComponent() instanceof JLabel))
				return;
			// remove empty JLabel from split pane
			mMainSplitPane.setBottomComponent(mNotebookTabbedPane);
			// apply saved divider position
			mMainSplitPane.setDividerLocation(mDividerLocation);	
		}
		else
		{
			if (mMainSplitPane.getBottomComponent() instanceof JLabel)
				return;
			// save current divider position
			mDividerLocation = mMainSplitPane.getDividerLocation();	
			// hide diveder
			mMainSplitPane.setBottomComponent(new JLabel(""));
			// give upper part all remaining space (looks like one)
			mMainSplitPane.setDividerLocation(mMainSplitPane.getMaximumDividerLocation());	
		}	
	}
//********************************************************************************
/**
 * display or hide the rightclickmenu
 */
//********************************************************************************	
	private void setPopupMenuVisible(MouseEvent me, boolean visible)
	{
		// Showing places the menu at the click point on the source table; hiding just sets it
		// invisible.
		if(visible)
		{	
			try { mOvwTablePopupMenu.show((JTable) me.getSource(),me.getX(),me.getY()); }
			catch(Throwable ex) { handleException(ex); }
		}
		else mOvwTablePopupMenu.setVisible(visible);
	}
//********************************************************************************
/**
 * sets the threshold object and the threshold modelmanager
 *  
 * @param		- the threshold modelmanager
 * @param		- thresholdmodel
 */
//********************************************************************************
	public void setThresholdObject(ThresholdConfigurationModelManager aMgr, ThresholdConfigurationModel aModel) throws Throwable
	{
		// Both arguments are required; a null throws a plain Throwable carrying a message.
		if(aModel == null || aMgr == null)
			throw new Throwable(ThresholdCfgWinNLS.MISSING_THRESHOLD_OR_THRESHOLD_MANAGER);
		
		mThresholdCfgModel = aModel;
		
		mThresholdXMLNode = mThresholdCfgModel.getThresholdNode();
		// setupThresholdConfigWindow must have run first: this passes the qualifier keys, and
		// insertThresholdRowData fills mTableModel, both created while building the panels.
		mThresholdCfgModel.setQualifierCompList(mQualifierMapperStringArray);
				
		mThdCfgModelMgr = aMgr;
		// Lets the manager send events to actionPerformed; dispose removes the listener again.
		mThdCfgModelMgr.addActionListener(this);
		
		// Fills the table and selects its first row.
		insertThresholdRowData();
		
		setTitle(mThresholdCfgModel.getThresholdName() + ThresholdCfgWinNLS.CONFIGURE);	
	}
//********************************************************************************
/**
 * sets the model by creating a new model with the thresholdnode
 * 
 * @param		- the threshold modelmanager
 * @param		- threshold element
 * @param		- the profile (property page)
 */
//********************************************************************************
	public void setThresholdObject(ThresholdConfigurationModelManager aMgr, Element anElement,Root aRoot) throws Throwable 
	{						
		// Wraps the element in a new model built with the current qualifier keys, then continues
		// as above.
		setThresholdObject(aMgr, new  ThresholdConfigurationModel(anElement,mQualifierMapperStringArray,aRoot));							
	}
//********************************************************************************	

	private void setupFilterList()
	{
		// Fills the qualifier list and the key array in the same order: list entry i, key i and
		// overview column 7+i all describe one qualifier. Entry 0 is selected so the add button
		// has a target from the start.
		mQualListModel	= new DefaultListModel();
		mQualifierListBox.setModel(mQualListModel);

		mQualListModel.addElement(ThresholdCfgWinNLS.CONNECTION_NAME);
		mQualListModel.addElement(ThresholdCfgWinNLS.CORRELATION_NAME);
		mQualListModel.addElement(ThresholdCfgWinNLS.CORRELATION_NUMBER);
		mQualListModel.addElement(ThresholdCfgWinNLS.PLAN_NAME);
		mQualListModel.addElement(ThresholdCfgWinNLS.PRIMARY_AUTHORIZATION);
		mQualListModel.addElement(ThresholdCfgWinNLS.REQUESTING_LOCATION);
		mQualListModel.addElement(ThresholdCfgWinNLS.BUFFER_POOL_ID);
		mQualListModel.addElement(ThresholdCfgWinNLS.LOCAL_LOCATION);
		mQualListModel.addElement(ThresholdCfgWinNLS.GROUP_NAME);
		mQualListModel.addElement(ThresholdCfgWinNLS.MEMBER_NAME);
		mQualListModel.addElement(ThresholdCfgWinNLS.DB2_SUBSYSTEM_ID);
		mQualListModel.addElement(ThresholdCfgWinNLS.PROGRAM_NAME);
		mQualListModel.addElement(ThresholdCfgWinNLS.PACKAGE_COLLECTION);
		mQualListModel.addElement(ThresholdCfgWinNLS.PACKAGE_LOCATION);
        
		mQualifierListBox.setSelectionInterval(0,0);

		// Sized from the list, so a new list entry needs a matching key here.
		mQualifierMapperStringArray		= new String[mQualListModel.getSize()];
		mQualifierMapperStringArray[0]	= "CONNECT";
		mQualifierMapperStringArray[1]	= "CNAME";
		mQualifierMapperStringArray[2]	= "CNUMBER";
      mQualifierMapperStringArray[3]	= "PNAME";
		mQualifierMapperStringArray[4]	= "PAUTH";
		mQualifierMapperStringArray[5]	= "RLOCATIO";
		mQualifierMapperStringArray[6]	= "BPOOL";
		mQualifierMapperStringArray[7]	= "LLOCATIO";
		mQualifierMapperStringArray[8]	= "GNAME";
		mQualifierMapperStringArray[9]	= "MNAME";
		mQualifierMapperStringArray[10]	= "SUBSID";
		mQualifierMapperStringArray[11]	= "PROGRAME";
		mQualifierMapperStringArray[12]	= "COLLECTIO";
      mQualifierMapperStringArray[13]	= "LOCATION";
		
		// Updates a model that was set before the panels were built.
		if (mThresholdCfgModel != null) 
			mThresholdCfgModel.setQualifierCompList(mQualifierMapperStringArray);
		
		mQualifierListBox.addListSelectionListener(this);
	}
//********************************************************************************
	public boolean setupThresholdConfigWindow()	
	{
		// Returns false when initialize failed; the window has been disposed in that case.
		initialize();
		if(mInitialized)
		{
			this.setVisible(true);
			if(mThresholdCfgModel != null)
			{
				this.setTitle(mThresholdCfgModel.getThresholdName()+" - Edit Exception Threshold Set");
			}
			return true;
		}
		else return false;
	}
//********************************************************************************
/**
 * maps each exception field name to its event type, category and field label
 */
//********************************************************************************	 
	private void setupXPerCtrlTable()
	{
		// Builds mXPerCtrlHashtable from the counter tree: in each thgroup, the ev attribute of
		// the latest details element becomes the event type of the thentry elements that follow,
		// stored with group text and entry text under the entry's n attribute. A repeated n
		// overwrites the earlier entry.
		Node		groupNode		= null;
		Node		workNode		= null;

		String[]   tempArray		= null;

		String eventtype = null;
		Enumeration                  firstEnum       = null;
		Enumeration                  enu             = null;

		mXPerCtrlHashtable = new Hashtable();

		firstEnum = mXPerCounterXMLRoot.getChildren();
	
		if(firstEnum.hasMoreElements())
		{
			enu = ((Element) firstEnum.nextElement()).getChildren();

			while(enu.hasMoreElements())
			{
		 		groupNode = (Node) enu.nextElement();
				if(groupNode instanceof Element && ((Element) groupNode).getName().equalsIgnoreCase("thgroup"))
				{
					Enumeration  secondEnum = ((Element) groupNode).getChildren();		
					// Reset per group so an entry never inherits the event type of a previous
					// group; entries before any details get null.
					eventtype = null;
					while(secondEnum.hasMoreElements())
					{
						workNode = (Node) secondEnum.nextElement();

						if(workNode instanceof Element)
						{
							if(((Element) workNode).getName().equalsIgnoreCase("details"))
								eventtype = ((Element) workNode).getAttributeValue("ev");
							else if(((Element) workNode).getName().equalsIgnoreCase("thentry"))
							{
								tempArray = new String[3];
								tempArray[0] = eventtype;
								tempArray[1] = ((Element) groupNode).getData().trim();
								tempArray[2] = ((Element) workNode).getData().trim();
								
								mXPerCtrlHashtable.put(((Element) workNode).getAttributeValue("n"),tempArray);
								tempArray = null;
							}
						}
					}
				}
			}
		}
	}
//********************************************************************************
/**
 * refreshes the category and field headings when the selected tab changes
 */
//********************************************************************************	 
	public void stateChanged(ChangeEvent ce)
	{
		// Tab changes refresh both headings from the current selections; nothing happens while the
		// headings are not yet created.
		if(mFHeadingTextField == null || mCHeadingTextField == null) return;

		mCHeadingTextField.setText((String)mCategoryTableModel.getValueAt(((SimpleListSelectionModel)mCategoryTable.getSelectionModel()).getMaxSelectionIndex(),1)); 				
		mFHeadingTextField.setText((String)mExceptionFieldsTableModel.getValueAt(((SimpleListSelectionModel)mExceptionTable.getSelectionModel()).getMaxSelectionIndex(),1)); 
	}
//********************************************************************************	
/**
 * reacts to selection changes in the category, field and qualifier tables and in the qualifier list
 */
//********************************************************************************		
	public void valueChanged(ListSelectionEvent le)
	{
//********************************************************
// Listener for the two category and field tables loading
//********************************************************
		if(le.getSource() instanceof SimpleListSelectionModel)
		{
			// Events from a SimpleListSelectionModel come from the category or field table and are
			// routed by getControlledObject; the method returns while the tables are still being
			// built.
			if(mCategoryTable == null || mExceptionTable == null || mOverviewTable == null) return;
			
			if(((SimpleListSelectionModel) le.getSource()).getControlledObject().equals(mCategoryTable))	
				refreshExceptionFieldTable((SimpleListSelectionModel) le.getSource());
			if(((SimpleListSelectionModel) le.getSource()).getControlledObject().equals(mExceptionTable))
			{
				// A field selection only updates the overview when a row exists to receive it; a
				// cleared selection falls back to field 0.
				if(mOverviewTable == null || mOverviewTable.getModel().getRowCount() <= 0 || mExceptionTable == null || mExceptionTable.getRowCount() <= 0) return;
	
	               int selectedRow   = mOverviewTable.getSelectedRow();
				int selectedField = mExceptionTable.getSelectedRow();

			    if(selectedField < 0)
				{
					mExceptionTable.setRowSelectionInterval(0,0);
					selectedField = 0;
				}

				// Copies field text and key into columns 3 and 21 of the selected row and marks
				// the set changed.
				mFHeadingTextField.setText((String)mExceptionFieldsTableModel.getValueAt(selectedField,1));
				mTableModel.setValueAt(mFHeadingTextField.getText(),selectedRow,3);
				mTableModel.setValueAt((String) mExceptionFieldsTableModel.getValueAt(selectedField,2),selectedRow,21);

				mChangesMade = true;
			}
		}
//********************************************************
// Listener for the qualifier table
//********************************************************
		else if(le.getSource() instanceof ListSelectionModel)
		{
	       	// The qualifier table's selection enables remove only while a row is selected.
	       	if((ListSelectionModel) le.getSource() == mTBQualifierTable.getSelectionModel()) 
            {
            	if(mTBQualifierTable.getSelectedRow() < 0) mRemoveButton.setEnabled(false);
            	else mRemoveButton.setEnabled(true);
            }
		}
//**********************************************************
// Listener for the qualifier list
//**********************************************************
         else 
         {
    	      if(le.getSource() instanceof JList)
         	{
				if(le.getSource() == mQualifierListBox)
				{
					// Qualifier list selection: add is enabled only when an overview row is
					// selected and its slot 7+index is empty, so each qualifier holds at most one
					// value per row.
					int index = mQualifierListBox.getSelectedIndex();
					int selectetdRow = mOverviewTable.getSelectedRow();
					
					if((index >= 0) && (selectetdRow >= 0))
					{
					    Object value = mOverviewTable.getModel().getValueAt(selectetdRow,7+index);
						if(value == null || "".equals(value)) mAddButton.setEnabled(true);
						else												mAddButton.setEnabled(false);
					}
					else mAddButton.setEnabled(false);
				}
         	}
         }
	}
//*******************************************************************
/** Local Classes **/
//*******************************************************************
	private class OverviewSelectionListenerHandler implements ListSelectionListener
	{
//*****************************************************
	public void valueChanged(ListSelectionEvent lse)
	{
		// Runs on every overview selection change. With no selection the qualifier table is
		// emptied and the notebook hidden; otherwise fillDataIntoPanels loads the row and, once
		// the selection settles, the active check marks follow the row's icon.
		int selectedRow = mOverviewTable.getSelectedRow();
		
		if(selectedRow < 0)
		{
			mQualTableModel.removeAllElements();
			setNotebookEnabled(false);
			return;
		}
		
		fillDataIntoPanels();
													
		if(getJMenuBar() != null && mOvwTablePopupMenu != null)
		{
			// Check marks are updated only for the final event of a selection change, not for each
			// intermediate one.
			if(!lse.getValueIsAdjusting())
			{
				if(mOverviewTable.getModel().getValueAt(selectedRow,0) != null && mOverviewTable.getModel().getValueAt(selectedRow,0) instanceof ImageIcon && ((ImageIcon)mOverviewTable.getModel().getValueAt(selectedRow,0)).getDescription().equalsIgnoreCase(ThresholdCfgWinNLS.ACTIVE_THRESHOLDS))
				{
					((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("selected.active",true);
					mOvwTablePopupMenu.setState("selected.active",true);
				}
				else 
				{
					((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("selected.active",false);
					mOvwTablePopupMenu.setState("selected.active",false);
				}
			}
		}
	}
//*****************************************************
	public void fillDataIntoPanels() {
		// Copies the selected row into the notebook: selects the matching category and field rows
		// by label, sets sign, numbers and level, rebuilds the qualifier table and sets the add
		// and remove buttons. Selection and combo changes here fire listeners that write back into
		// the row and set mChangesMade, so the flag is reset afterwards when it was clear on
		// entry.
		Vector 		tempVector 			= null;
		String 		categorylabel		= null;
		String 		fieldlabel			= null;
		boolean		notechanged			= false;
		
		try
		{
		  setNotebookEnabled(true);
			if(!mChangesMade) notechanged	= true;										   
			   
			// Labels are read into locals first because selecting the category reloads the field
			// table, which writes its first field into columns 3 and 21 of this row.
			tempVector	= (Vector) mTableModel.getDataVector().elementAt(mOverviewTable.getSelectedRow());					
			categorylabel	= (String) tempVector.elementAt(2);
			fieldlabel		= (String) tempVector.elementAt(3);

			// A label without a match leaves the previous selection in place.
			for(int index = 0; index < mCategoryTableModel.getRowCount(); index++)
			{
				if(((String) mCategoryTableModel.getValueAt(index,1)).trim().equalsIgnoreCase(categorylabel.trim()))
				{
					mCategoryTable.setRowSelectionInterval(index,index);
					break;
				}
			}
			
			for(int index = 0; index < mExceptionFieldsTableModel.getRowCount(); index++)
			{
				if(((String) mExceptionFieldsTableModel.getValueAt(index,1)).trim().equalsIgnoreCase(fieldlabel.trim()))
				{
					mExceptionTable.setRowSelectionInterval(index,index);
					break;
				}
			}
							
			// Only the warning cell's sign sets the combo; substring(1) drops the sign, so >100
			// shows 100.
			if( ((String) tempVector.elementAt(4)).startsWith(">") ) mValueComboBoxModel.setSelectedItem(">");
			else																 mValueComboBoxModel.setSelectedItem("<");
							
			mWarningTextField.setText(((String)tempVector.elementAt(4)).substring(1));
			mProblemTextField.setText(((String)tempVector.elementAt(5)).substring(1));
										
			String level = (String) tempVector.elementAt(6);
							
			if(level.trim().equalsIgnoreCase(ThresholdCfgWinNLS.BY_TOTAL))				mLevelComboBoxModel.setSelectedItem(ThresholdCfgWinNLS.BY_TOTAL);
			else if(level.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_COMMIT))	   mLevelComboBoxModel.setSelectedItem(ThresholdCfgWinNLS.PER_COMMIT);
			else if(level.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_SECOND))	   mLevelComboBoxModel.setSelectedItem(ThresholdCfgWinNLS.PER_SECOND);
			else if(level.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_MINUTE)) 	mLevelComboBoxModel.setSelectedItem(ThresholdCfgWinNLS.PER_MINUTE);
			else if(level.trim().equalsIgnoreCase(ThresholdCfgWinNLS.PER_THREAD))	   mLevelComboBoxModel.setSelectedItem(ThresholdCfgWinNLS.PER_THREAD);
										
			mQualTableModel.removeAllElements();
							
			// 14 is the number of qualifier columns 7 to 20; each non-empty slot becomes a row of
			// column header, value and key.
			for(int index = 0; index < 14; index++)
			{
				if(tempVector.elementAt(index+7) != null) {
					if(!((String)tempVector.elementAt(index+7)).equalsIgnoreCase("")) {	
						String data[] = new String[3];
						data[0] = mTableModel.getColumnName(index+7);
						data[1] = (String) tempVector.elementAt(index+7);
						data[2] = mQualifierMapperStringArray[index];
						mQualTableModel.addRow(data);
					}
				}
			}
							
			if(mQualTableModel.getRowCount() > 0)
			{
				mTBQualifierTable.setRowSelectionInterval(0,0);
				mRemoveButton.setEnabled(true);
			}
			else mRemoveButton.setEnabled(false);
				
			int selectetdRow	= mOverviewTable.getSelectedRow();
            int index 			= mQualifierListBox.getSelectedIndex();
            
            if((selectetdRow >= 0 && index >= 0))	
            {     
    		     Object value = mOverviewTable.getModel().getValueAt(selectetdRow,7+index);
    		    				
    		     if(value == null || "".equals(value)) mAddButton.setEnabled(true);
    		     else											mAddButton.setEnabled(false);
            }
            else mAddButton.setEnabled(false);
	
            // Restores the clean state only when the set was clean on entry.
            if(notechanged) mChangesMade = false;
				
            repaint();
            mTBQualifierTable.repaint();
			
		}
		catch(Throwable ex) { handleException(ex); }
	 }
   }
//*******************************************************************
	private static class WindowEventHandler extends WindowAdapter
	{
		private final ThresholdConfigurationWindow window;

		private WindowEventHandler(ThresholdConfigurationWindow window)
		{
			this.window = window;
		}

		/**
		 * Same prompt as close in actionPerformed: yes closes only if the save succeeds, no closes
		 * without saving, cancel or dismissing the dialog keeps the window open. An unchanged set
		 * closes directly.
		 */
		public void windowClosing(WindowEvent we) 
		{
			if(window.mChangesMade) 
			{
				switch (new MessageBox().showMessageBox(8,2,ThresholdCfgWinNLS.THRESHOLD_SET_WAS_BEEN_MODIFIED_SAVE_CHANGES))
				{
					case 0	:			// YES pressed
						if(!window.applyChanges())	return;
						break;
					case 1	:			// NO pressed
						break;
					case 2	:			// CANCEL pressed
					case -1	:			// Window Closing Event pressed
					default					:	return	;
				}
			}
			window.dispose();
	    }
	}
//*******************************************************************
	private static class SimpleListSelectionModel extends DefaultListSelectionModel  
	{
		/**
		 * Remembers which table owns this selection model so valueChanged can route its events.
		 */
		private Object mToBeControlled	= null;

		public SimpleListSelectionModel(ThresholdConfigurationWindow window, Object  toBeControlled)
		{
			mToBeControlled		= null;
			mToBeControlled		= toBeControlled;
		}

		public Object getControlledObject() 
		{ 	
			return mToBeControlled; 
		}
	}
//*******************************************************************
	private class ExceptionCategoryField
	{
		/**
		 * Category entry kept in the category vectors so radio-button changes can refill the table
		 * without reading the XML again.
		 */
		private String	categoryName		= null;
		private String	eventType			= null;
		private int 				exceptionTreeID		= 0;

//**********************************************************
// constructor 
//**********************************************************
		public ExceptionCategoryField(String category,String evTyp,int treeID)
		{
			categoryName         	= category;
			eventType		= evTyp;
			exceptionTreeID = treeID;
		}
//**********************************************************************
	public String getCategoryName() { return categoryName; }
//**********************************************************************
	public String getEventType() { return eventType; }
//**********************************************************************
	public int getTreeID() { return exceptionTreeID; }
	}
//*******************************************************************
	private static class LocalTextField extends JTextField {
	    /**
	     * True while the tooltip shows text that does not fit; setToolTipText calls are ignored
	     * then.
	     */
	    boolean mIsToolTipLocked;
	    
//********************************************************************************	
	    private LocalTextField(ThresholdConfigurationWindow outer) {
	        super();
	        mIsToolTipLocked = false;
	    }
//********************************************************************************	
	    public void setText(String newText) {
	        super.setText(newText);
	        
	        // Text wider than the field in its current font becomes the tooltip; a field not yet
	        // laid out has width 0, so any visible text counts as too wide.
	        if (getWidth() < getFontMetrics(getFont()).stringWidth(newText)) {
	            super.setToolTipText(newText);
	            mIsToolTipLocked = true;
	        }
	        else {
	            super.setToolTipText(null);        	
	            mIsToolTipLocked = false;
	        }
	    }
//********************************************************************************	
	    public void setToolTipText(String tipText) {
	        if (mIsToolTipLocked)
	            return;
	        
	        super.setToolTipText(tipText);	        
	    }    
	}

	/**
	 * The unique <code>KeyListener</code> for the component.
	 */
	private static class KeyPressedListener extends KeyAdapter {

		/**
		 * Copies the typed number into column 4 or 5 of the selected overview row, prefixed with
		 * the current sign; an empty field stores the sign alone. Example: sign > and text 250 in
		 * the problem field store >250 in column 5.
		 */
		public void keyReleased(KeyEvent ke) 
		{
	    	if(ke.getSource() == window.mWarningTextField)
	    	{
	    		int rowindex = window.mOverviewTable.getSelectedRow();
	    		if(window.mWarningTextField.getText() != null && !window.mWarningTextField.getText().equals(""))
	    		{
	    			window.mTableModel.setValueAt((String) window.mValueComboBoxModel.getSelectedItem() + ((JTextField)ke.getSource()).getText(),rowindex,4);
	    		}
	    		else
	    		{
	    			window.mTableModel.setValueAt((String) window.mValueComboBoxModel.getSelectedItem(),rowindex,4);
	    		}
	    		window.mChangesMade = true;
	    	}
	    	else 
	    	{
	    		if(ke.getSource() == window.mProblemTextField)
	    	    {
	    	    	int rowindex = window.mOverviewTable.getSelectedRow();
	    	    	if(window.mProblemTextField.getText() != null && !window.mProblemTextField.getText().equals(""))
	    	    	{
	    	    		window.mTableModel.setValueAt((String) window.mValueComboBoxModel.getSelectedItem() + ((JTextField)ke.getSource()).getText(),rowindex,5);
	    	    	}
	    	    	else
	    	    	{
	    	    		window.mTableModel.setValueAt((String) window.mValueComboBoxModel.getSelectedItem(),rowindex,5);
	    	    	}
	    	    	window.mChangesMade = true;
	    	    }
	    	}
		}
		
		/**
		 * Window whose fields the listener writes into; set once in the constructor.
		 */
		private final ThresholdConfigurationWindow window;
		
		private KeyPressedListener(ThresholdConfigurationWindow window)
		{
			this.window = window;
		}
	}
}
