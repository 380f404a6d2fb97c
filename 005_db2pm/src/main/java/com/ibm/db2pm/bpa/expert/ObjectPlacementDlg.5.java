package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**  Object Placement Dialog
 ***********************************************************************************/
public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener {

	boolean outputAvailable = false;
	URL outputURL = null;
	File exportDirectory = null;
	/**
	 * This field is set from the persisted setting when the check box is first created.
	 */
	boolean handleUnusedObjectsAsUsedOnes = false;	
	private HashMap defaultRule = null;
	/**
	 * The bundle is loaded once, when the class is initialised. If it is missing, class
	 * initialisation fails and no dialog can be built.
	 */
	static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private File currentlyOpenedOPLFile = null;
	private HashMap bpNameToDetails = null;

	private JPanel ivjJDialogContentPane = null;
	private JLabel labelInstructionCommon = null;
	private JLabel labelBufferPoolData = null;
	private JLabel labelBufferPoolDataFileName = null;
	
	private DefaultListModel defaultListModelForPattern = null;
	
	private JLabel labelInstructionPatternSelection = null;
	private JLabel labelBufferPoolDataInformation = null;
	private JLabel labelTotalBufferPoolSize = null;
	private JLabel labelTotalHiperPoolSize = null;
	private JLabel labelPatternFileSelection = null;
	private JList listRecommanded = null;
	private JList listUserDefined = null;
	private JLabel labelInstructionPattern = null;
	private JLabel lablePatternFileDescription = null;
	private JLabel labelPatternFile = null;
	private JButton buttonSaveAsPatternFile = null;
	private JButton buttonRemovePatternEntry = null;
	private JCheckBox checkBoxPlaceInactiveObjects = null;
	private JLabel lableHintCatalogObjects = null;
	private JLabel labelInstructionReorganizePlacement = null;
	private JButton buttonResetAll = null;
	private JButton buttonResetSelected = null;
	private JLabel labelInstructionCharacteristics = null;
	private JLabel labelTotalSizes = null;
	private JLabel labelPlanned = null;
	private JLabel labelCurrent = null;

	// the column names of the pattern file, used for cognitive access within the code of this class
	// a pattern file is currently written to our XML directly
	// therefore, these reference names are used here
	//
	private static final String[] COLUMN_XML_REFERENCES_PATTERN = { 
			"RuleNumber",
			"BPName",
			"PageSize",
			"SequentialAccess",
			"ChangeRate",
			"Size",
			"Data",
			"Index",
			"LOB",
			"WorkFile", 
			"Comment" };
	/**
	 * This array runs parallel to COLUMN_XML_REFERENCES_PATTERN. Both hold 11 entries, and index i
	 * gives the default for column i, so an entry added to one needs a matching entry at the same
	 * index in the other.
	 */
	private static final String[] DEFAULT_VALUES_PATTERN_NEW_RULE = 
		{ 
			"",
			"",
			"",
			"all", 
			"all", 
			"all", 
			"false",
			"false",
			"false",
			"false",
			"" };

	public MessageBox	messageBox				= null;
	public MessageBox	messageBoxThreadLess	= null;

	/**
	 * Return the ButtonRemovePatternEntry property value.
	 * 
	 * @return JButton
	 */
	private JButton getButtonRemovePatternEntry() {
		// The button is built once, on first call. If anything throws, handleException gets it and
		// the field may remain null or only partly set up, and a later call will not rebuild a
		// partly set-up button.
		if (buttonRemovePatternEntry == null) {
			try {
				buttonRemovePatternEntry = new JButton();
				buttonRemovePatternEntry.setName(resNLSB1.getString("Remove"));
				buttonRemovePatternEntry.setText(resNLSB1.getString("Remove"));
				buttonRemovePatternEntry.setToolTipText(resNLSB1.getString("<html>Remove_the_currently"));
				buttonRemovePatternEntry.setMnemonic(KeyEvent.VK_R);
				buttonRemovePatternEntry.setActionCommand("Object-Placement-MOVE-REMOVE");
				buttonRemovePatternEntry.addActionListener(this);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return buttonRemovePatternEntry;
	}


	/**
	 * Return the ButtonResetAll property value.
	 * 
	 * @return JButton
	 */
	private JButton getButtonResetAll() {
		if (buttonResetAll == null) {
			try {
				buttonResetAll = new JButton();
				buttonResetAll.setName(resNLSB1.getString("Reset_all"));
				buttonResetAll.setText(resNLSB1.getString("Reset_all"));
				buttonResetAll.setToolTipText(resNLSB1.getString("<html>Reset_all_user-defin"));
				buttonResetAll.setHorizontalTextPosition(SwingConstants.LEFT);
				buttonResetAll.setActionCommand("Object-Placement-Reset-All");
				buttonResetAll.addActionListener(this);
				buttonResetAll.setMnemonic(KeyEvent.VK_R);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return buttonResetAll;
	}

	/**
	 * Return the ButtonResetSelected property value.
	 * 
	 * @return JButton
	 */
	private JButton getButtonResetSelected() {
		if (buttonResetSelected == null) {
			try {
				buttonResetSelected = new JButton();
				buttonResetSelected.setName(resNLSB1.getString("Reset_selected"));
				buttonResetSelected.setText(resNLSB1.getString("Reset_selected"));
				buttonResetSelected.setToolTipText(resNLSB1.getString("<html>Reset_user-defined_B"));
				buttonResetSelected.setHorizontalTextPosition(SwingConstants.LEFT);
				buttonResetSelected.setActionCommand("Object-Placement-Reset-Selected");
				buttonResetSelected.addActionListener(this);
				buttonResetSelected.setMnemonic(KeyEvent.VK_S);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return buttonResetSelected;
	}

	/**
	 * Return the ButtonSaveAsPatternFile property value.
	 * 
	 * @return JButton
	 */
	private JButton getButtonSaveAsPatternFile() {
		if (buttonSaveAsPatternFile == null) {
			try {
				buttonSaveAsPatternFile = new JButton();
				buttonSaveAsPatternFile.setName(resNLSB1.getString("SaveAsPatternFile"));
				// If the image resource is missing, getResource returns null and ImageIcon throws.
				// The catch below then runs before the action listener is added, so the button
				// ends up with no listener.
				buttonSaveAsPatternFile.setIcon(new ImageIcon(getClass().getResource(resNLSB1.getString("/gif/save.gif"))));
				buttonSaveAsPatternFile.setMnemonic(KeyEvent.VK_S);
				buttonSaveAsPatternFile.setActionCommand("Object-Placement-Pattern-SaveAs");
				buttonSaveAsPatternFile.addActionListener(this);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return buttonSaveAsPatternFile;
	}


	/**
	 * Return the CheckBoxPlaceInactiveObjects property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCheckBoxPlaceInactiveObjects() {
		if (checkBoxPlaceInactiveObjects == null) {
			try {
				checkBoxPlaceInactiveObjects = new JCheckBox();
				checkBoxPlaceInactiveObjects.setName("PlaceInactiveObjectsToo");
				checkBoxPlaceInactiveObjects.setText(resNLSB1.getString("Assign_objects_not_accesse"));
				checkBoxPlaceInactiveObjects.setToolTipText(resNLSB1.getString("<html>Toggles_between<p>(a"));
				checkBoxPlaceInactiveObjects.addActionListener(this);
				checkBoxPlaceInactiveObjects.setMnemonic(KeyEvent.VK_S);
				// The persisted choice is restored only when it was stored as a Boolean; any other
				// stored type, or no entry, falls back to false. This getter also sets
				// handleUnusedObjectsAsUsedOnes, so the field is valid only after the check box
				// has been created.
				Object persistentObject = PersistenceHandler.getPersistentObject("BPA", "PLACE_INACTIVE_OBJECTS");                        
				if (persistentObject != null && persistentObject instanceof Boolean) {
					this.handleUnusedObjectsAsUsedOnes = ((Boolean) persistentObject).booleanValue();
				} else {
					handleUnusedObjectsAsUsedOnes = false;
				}
				checkBoxPlaceInactiveObjects.setSelected(handleUnusedObjectsAsUsedOnes);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return checkBoxPlaceInactiveObjects;
	}


	/*************************************************************************
	 * @see ResultDispatcher#getComponentIdentifier() 
	 ************************************************************************/
	public int getComponentIdentifier() {
		// This is the same identifier that getExportDirectory passes to Utility.getResultRootDir.
		return 2;
	}


	/*************************************************************************
	 * The file which is opened (imported, came with the command line).
	 ************************************************************************/
	private File getCurrentlyOpenedFile() {
		return this.currentlyOpenedOPLFile;
	}

	/**
	 * Create a default rule map with the given rule number
	 * 
	 * @param   ruleNumber
	 * 
	 * @return  HashMap
	 */
	private HashMap getDefaultRule(int ruleNumber) {
		Object val = null;
		if (this.defaultRule == null) {
			this.defaultRule = new HashMap();
			// Index 0 (RuleNumber) is skipped here and set below on every call. The map keys are
			// the lowercased column names, for example "sequentialaccess" -> "all" and "data" ->
			// Boolean.FALSE.
			for (int i = 1; i < ObjectPlacementDlg.COLUMN_XML_REFERENCES_PATTERN.length; i++) {
				String colName = ObjectPlacementDlg.COLUMN_XML_REFERENCES_PATTERN[i].toLowerCase();
				val = ObjectPlacementDlg.DEFAULT_VALUES_PATTERN_NEW_RULE[i].toLowerCase();
				if (val != null) {
					// Default texts "true" and "false" become Boolean objects; every other
					// default, including the empty ones, stays a String.
					if (val.toString().equalsIgnoreCase("true")) {						
						val = Boolean.valueOf(true);
					} else if (val.toString().equalsIgnoreCase("false")) {						
						val = Boolean.valueOf(false);
					} else {
						// nothing to be done
					}
				}
				this.defaultRule.put(colName, val);
			}
		}
		// Every call returns the same cached map; only the rule number entry changes between
		// calls, so a caller that edits the returned map changes the defaults that later calls
		// hand out.
		this.defaultRule.put(ObjectPlacementDlg.COLUMN_XML_REFERENCES_PATTERN[0].toLowerCase(), Integer.valueOf(ruleNumber));
		return this.defaultRule;
	}

	private File getExportDirectory() {
		if (this.exportDirectory == null) {
			String absResultRoot = null;
			String absoluteOutputDir = null;
			// The identifier 2 matches getComponentIdentifier.
			absResultRoot = Utility.getResultRootDir(2).getAbsolutePath();
			// This line is outside the try block, so it throws NullPointerException if no file has
			// been opened yet; callers need currentlyOpenedOPLFile set first.
			absoluteOutputDir = Utility.getOutputDirectoryName("OPL", this.getCurrentlyOpenedFile().getName());
			try {
				this.exportDirectory = new File(absResultRoot + File.separator + absoluteOutputDir);
				// mkdir also returns false when the directory already exists. A failure is only
				// traced and is never reported to the user.
				if (!this.exportDirectory.mkdir()) {
					if (TraceRouter.isTraceActive(16384, 3)) {
						TraceRouter.println(16384, 1, "Failed to create "+this.exportDirectory.getAbsolutePath());
					}					
				}				
				this.exportDirectory = new File(".");
			} catch (Exception e) {
				if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 1, e.getMessage());
				}
			}
		}
		return this.exportDirectory;
	}


	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				// With a null layout, each child is placed only by explicit bounds; a child with
				// no bounds set will not be visible.
				ivjJDialogContentPane.setLayout(null);
				// The getters below build their components on first use, so this is where each
				// child is created.
				ivjJDialogContentPane.add(getLabelInstructionCommon());
				ivjJDialogContentPane.add(getPanelPatternSelect());
				ivjJDialogContentPane.add(getLabelBufferPoolData());
				ivjJDialogContentPane.add(getLabelBufferPoolDataFileName());
				ivjJDialogContentPane.add(getButtonBack());
				ivjJDialogContentPane.add(getButtonNext());
				ivjJDialogContentPane.add(getButtonCancel());
				ivjJDialogContentPane.add(getButtonHelp());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}


	/**
	 * Return the LabelBufferPoolData property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelBufferPoolData() {
		if (labelBufferPoolData == null) {
			try {
				labelBufferPoolData = new JLabel();
				labelBufferPoolData.setName(resNLSB1.getString("Buffer_pool_data_file__"));
				// The file name is read once, when the label is created. Setting the opened file
				// after the first call does not update this text.
				labelBufferPoolData.setText(resNLSB1.getString("Buffer_pool_data_file___") + ((getCurrentlyOpenedFile() != null)?getCurrentlyOpenedFile().getName():""));
				labelBufferPoolData.setToolTipText((getCurrentlyOpenedFile() != null)?getCurrentlyOpenedFile().getName():"");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelBufferPoolData;
	}

	public JLabel getLabelBufferPoolDataFileName() {
		if (this.labelBufferPoolDataFileName == null) {
			try {
				this.labelBufferPoolDataFileName = new JLabel();
				this.labelBufferPoolDataFileName.setName("BufferPoolDataFileName");
				// This shows the directory that holds the opened file, not the file name. The
				// fallback text appears when no file is open or when the file has no parent path.
				this.labelBufferPoolDataFileName.setText((getCurrentlyOpenedFile() != null && getCurrentlyOpenedFile().getParentFile() != null) ? resNLSB1.getString("BPA_OPL_FILE_NAME_DISPLAY_in")+" " + getCurrentlyOpenedFile().getParentFile().getAbsolutePath() : "ERROR: NO FILE FOUND");
				this.labelBufferPoolDataFileName.setToolTipText((getCurrentlyOpenedFile() != null && getCurrentlyOpenedFile().getParentFile() != null) ? getCurrentlyOpenedFile().getParentFile().getAbsolutePath() : "ERROR: NO FILE FOUND");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.labelBufferPoolDataFileName;
	}

	/**
	 * Return the LabelBufferPoolDataInformation property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelBufferPoolDataInformation() {
		if (labelBufferPoolDataInformation == null) {
			try {
				TitledBorder accTitledBorder = javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Color.black), resNLSB1.getString("Buffer_pool_data_file_info"),
				TitledBorder.LEFT, TitledBorder.TOP);
				labelBufferPoolDataInformation = new JLabel();
				labelBufferPoolDataInformation.setName(resNLSB1.getString("Buffer_pool_data_file_info"));
				labelBufferPoolDataInformation.setBorder(accTitledBorder);
				labelBufferPoolDataInformation.setText("");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelBufferPoolDataInformation;
	}


	/**
	 * Return the LabelCurrent property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelCurrent() {
		if (labelCurrent == null) {
			try {
				labelCurrent = new JLabel();
				labelCurrent.setName(resNLSB1.getString("New"));
				labelCurrent.setText(resNLSB1.getString("New"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelCurrent;
	}


	/**
	 * Return the LableHintCatalogObjects property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelHintCatalogObjects() {
		if (lableHintCatalogObjects == null) {
			try {
				lableHintCatalogObjects = new JLabel();
				lableHintCatalogObjects.setName(resNLSB1.getString("Catalog_objects_will_alway"));
				lableHintCatalogObjects.setText(resNLSB1.getString("Catalog_objects_will_alway"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lableHintCatalogObjects;
	}


	/**
	 * Return the LabelInstructionCharacteristics property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelInstructionCharacteristics() {
		if (labelInstructionCharacteristics == null) {
			try {
				labelInstructionCharacteristics = new JLabel();
				labelInstructionCharacteristics.setName(resNLSB1.getString("4._Initial_buffer_pool_siz"));
				labelInstructionCharacteristics.setText(resNLSB1.getString("4._Initial_buffer_pool_siz"));
				labelInstructionCharacteristics.setToolTipText(resNLSB1.getString("4._Initial_buffer_pool_siz"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelInstructionCharacteristics;
	}


	/**
	 * Return the LabelInstructionCommon property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelInstructionCommon() {
		if (labelInstructionCommon == null) {
			try {
				labelInstructionCommon = new JLabel();
				labelInstructionCommon.setName(resNLSB1.getString("Use_this_function_to_get_o"));
				labelInstructionCommon.setText(resNLSB1.getString("Use_this_function_to_get_o"));
				labelInstructionCommon.setToolTipText(resNLSB1.getString("Use_this_function_to_get_o"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelInstructionCommon;
	}


	/**
	 * Return the LabelInstructionPattern property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelInstructionPattern() {
		if (labelInstructionPattern == null) {
			try {
				labelInstructionPattern = new JLabel();
				labelInstructionPattern.setName(resNLSB1.getString("2._Pattern_file_edit__Chan"));
				labelInstructionPattern.setText(resNLSB1.getString("2._Pattern_file_edit__Chan"));
				labelInstructionPattern.setToolTipText(resNLSB1.getString("2._Pattern_file_edit__Chan"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelInstructionPattern;
	}


	/**
	 * Return the LabelInstructionPatternSelection property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelInstructionPatternSelection() {
		if (labelInstructionPatternSelection == null) {
			try {
				labelInstructionPatternSelection = new JLabel();
				labelInstructionPatternSelection.setName(resNLSB1.getString("1._Pattern_file_selection_"));
				labelInstructionPatternSelection.setText(resNLSB1.getString("1._Pattern_file_selection_"));
				labelInstructionPatternSelection.setToolTipText(resNLSB1.getString("1._Pattern_file_selection_"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelInstructionPatternSelection;
	}


	/**
	 * Return the LabelInstructionReorganizePlacement property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelInstructionReorganizePlacement() {
		if (labelInstructionReorganizePlacement == null) {
			try {
				labelInstructionReorganizePlacement = new JLabel();
				labelInstructionReorganizePlacement.setName(resNLSB1.getString("3._Object_placement__Assig"));
				labelInstructionReorganizePlacement.setText(resNLSB1.getString("3._Object_placement__Assig"));
				labelInstructionReorganizePlacement.setToolTipText(resNLSB1.getString("3._Object_placement__Assig"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelInstructionReorganizePlacement;
	}


	/**
	 * Return the LabelPatternFile property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelPatternFile() {
		if (labelPatternFile == null) {
			try {
				labelPatternFile = new JLabel();
				labelPatternFile.setName(resNLSB1.getString("Pattern_File_"));
				labelPatternFile.setText("");
				labelPatternFile.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelPatternFile;
	}


	/**
	 * Return the LablePatternFileDescription property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelPatternFileDescription() {
		if (lablePatternFileDescription == null) {
			try {
				lablePatternFileDescription = new JLabel();
				lablePatternFileDescription.setName(resNLSB1.getString("Pattern_File_Description"));
				lablePatternFileDescription.setText(resNLSB1.getString("Pattern_File__"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lablePatternFileDescription;
	}


	/**
	 * Return the LabelPatternFileSelection property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelPatternFileSelection() {
		if (labelPatternFileSelection == null) {
			try {
				TitledBorder accTitledBorder = javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Color.black), resNLSB1.getString("Pattern_file_selection"), TitledBorder.LEFT, TitledBorder.TOP);
				labelPatternFileSelection = new JLabel();
				labelPatternFileSelection.setName(resNLSB1.getString("Pattern_file_selection"));
				labelPatternFileSelection.setBorder(accTitledBorder);
				labelPatternFileSelection.setText("");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelPatternFileSelection;
	}


	/**
	 * Return the LabelPlanned property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelPlanned() {
		if (labelPlanned == null) {
			try {
				labelPlanned = new JLabel();
				labelPlanned.setName(resNLSB1.getString("Planned"));
				labelPlanned.setText(resNLSB1.getString("Planned"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelPlanned;
	}


	/**
	 * Return the LabelTotalBufferPoolSize property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelTotalBufferPoolSize() {
		if (labelTotalBufferPoolSize == null) {
			try {
				labelTotalBufferPoolSize = new JLabel();
				labelTotalBufferPoolSize.setName(resNLSB1.getString("Total_virtual_pool_size_(i"));
				labelTotalBufferPoolSize.setText(resNLSB1.getString("Total_virtual_pool_size_(i"));
				// setLabelFor moves focus to the text field when the mnemonic is pressed; this
				// call also causes that text field to be created.
				labelTotalBufferPoolSize.setLabelFor(getTextFieldTotalBufferPoolSize());
				labelTotalBufferPoolSize.setDisplayedMnemonic(KeyEvent.VK_V);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelTotalBufferPoolSize;
	}


	/**
	 * Return the LabelTotalHiperPoolSize property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelTotalHiperPoolSize() {
		if (labelTotalHiperPoolSize == null) {
			try {
				labelTotalHiperPoolSize = new JLabel();
				labelTotalHiperPoolSize.setName(resNLSB1.getString("Total_hiper_pool_size_(in_"));
				labelTotalHiperPoolSize.setText(resNLSB1.getString("Total_hiper_pool_size_(in_"));
				// setLabelFor moves focus to the text field when the mnemonic is pressed; this
				// call also causes that text field to be created.
				labelTotalHiperPoolSize.setLabelFor(getTextFieldTotalHiperPoolSize());
				labelTotalHiperPoolSize.setDisplayedMnemonic(KeyEvent.VK_H);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelTotalHiperPoolSize;
	}


	/**
	 * Return the LabelTotalSizes property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelTotalSizes() {
		if (labelTotalSizes == null) {
			try {
				labelTotalSizes = new JLabel();
				labelTotalSizes.setName(resNLSB1.getString("TotalBufferPoolStorage"));
				labelTotalSizes.setText(resNLSB1.getString("Total_Storage"));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelTotalSizes;
	}


	/**
	 * Return the ListRecommended property value.
	 * 
	 * @return JList
	 */
	private JList getListRecommended() {
		if (listRecommanded == null) {
			try {
				// The pattern list model is created only here, so defaultListModelForPattern stays
				// null until this list has been built.
				defaultListModelForPattern = new DefaultListModel();
				listRecommanded = new JList(defaultListModelForPattern);
				listRecommanded.setName(resNLSB1.getString("List_Recommended"));
				// Only one recommended pattern entry can be selected at a time.
				listRecommanded.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return listRecommanded;
	}


	/**
	 * Return the ListUserDefined property value.
	 * 
	 * @return JList
	 */
	private JList getListUserDefined() {
		// If building the scroll pane fails, this can still return null.
		if (listUserDefined == null) {
			// the scroll pane creates the user defined list
			this.getScrollPaneForListUserDefined();
		}
		return listUserDefined;
	}
	
	private MessageBox getMessageBox() {
		if (this.messageBox == null) {
			this.messageBox = new MessageBox(null, 3);
		}
		return this.messageBox;
	}

	/**
	 * This is a second, separate instance. It differs from getMessageBox only in that threadless
	 * mode is turned on; both are created on first use.
	 */
	private MessageBox getMessageBoxThreadLess() {
		if (this.messageBoxThreadLess == null) {
			this.messageBoxThreadLess = new MessageBox(null, 3);
			this.messageBoxThreadLess.setThreadLess(true);
		}
		return this.messageBoxThreadLess;
	}
	
	/***************************************************************************
	 * Counts the buffer pools whose calculated object count is greater than 0.
	 **************************************************************************/
	private int getNumberOfBufferPoolsWithObjects() {
		int ix = 0;
		Object key = null;
		Hashtable ht = null;
		Object details = null;
		Object objectCount = null;
		// bpNameToDetails has to be set before this is called. Values that are not a Hashtable are
		// skipped, and so is a missing "calc_object_count" entry.
		Iterator iter = this.bpNameToDetails.keySet().iterator();
		while (iter.hasNext()) {
			key = iter.next();
			ht = null;
			details = bpNameToDetails.get(key);
			if (details != null && details instanceof Hashtable) {
				ht = (Hashtable)details;
				objectCount = ht.get("calc_object_count");
				// The count is cast to Double, so any other numeric type stored under this key
				// throws ClassCastException. A pool counts only when its value is strictly greater
				// than 0.
				if (objectCount != null && ((Double)objectCount).doubleValue() > 0) {
					ix++;
				}
			}
		}
		return ix;
	}


	/**
	 * Return the OutputAvailable property value.
	 * 
	 * @return boolean
	 */
	public boolean getOutputAvailable() {
		return outputAvailable;
	}


	/**
	 * Return the outputURL property value.
	 * 
	 * @return java.net.URL
	 */
	public URL getOutputURL() {
		return outputURL;
	}
	
	public URL getOutputURLAlternate() {
		// This always returns null; there is never an alternate output URL.
		return null;
	}
	

}
