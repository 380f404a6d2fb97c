package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.JFileChooserForLTA;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

public class LongTermAnalysisDlg extends CommonPMFrame
implements FrameKey,
		   ActionListener,
		   KeyListener,
		   ListSelectionListener,
		   ResultDispatcher
{
	// Attributes
	static int indexInCombo = 1;          //Update the index of the combo-box when the file has been defined
	
	/**
	 * Panels are numbered 0 to totalPanelCount-1, and onSwitch treats panel 2 as the last one,
	 * where Create replaces Next.
	 */
	private int totalPanelCount = 3;
	private int currentPanelNo = 0;       //This variable indicates which panel is currently displayed

	/**
	 * These arrays are the results of getDetailedArrayList and are keyed there by "read_page",
	 * "read_request", "getpage_tot", "write_page" and "write_req".
	 */
	private String[] detailed_read_page 	= { "read_page_dyn", "read_page_list", "read_page_seq", "read_page_sync" };
	private String[] detailed_read_request 	= { "read_req_dyn", "read_req_list", "read_req_seq", "read_req_sync" };
	private String[] detailed_getpage 		= { "getpage_random", "getpage_ridlist", "getpage_sequent" };
	private String[] detailed_write_page 	= { "write_page_async", "write_page_sync" };
	private String[] detailed_write_request = { "write_req_async", "write_req_sync" };
	
	private Vector vectorForFiles = null;
	private Vector vectorForPreviousSelections = null;
	private String typOfAnalysis = "WeeklyView";
	
	private JPanel 	paneForSeam = new JPanel();
	private JPanel  outerPane = new JPanel();
	private JPanel[] allPanels;
	
	private boolean createButtonIsActive = false;    //Tracks if the "Create" is the current button, if not, the "Next" button is shown
	private boolean parsingError = false;
	private boolean systemSelectionChanged = false;
	private boolean noCounterSelected = true;
	private boolean oneCounterSelected = false;
	private boolean noObjectSelected = true;
	private boolean oneObjectSelected = false;
	private boolean noCounterForPieViewSelected = true;
	
	private JButton 	 buttonBack, buttonCreate, buttonNext, buttonCancel, buttonHelp, buttonSelectOne, 
                         buttonRemoveOne, buttonRemoveAll, buttonResetFrom, buttonResetTo;
	private JLabel       labelInstructionCommon, labelInstructionONE, labelInstructionTWO, labelInstructionTHREE;
	private JList        listForBPDFiles;
	DefaultListModel     listForBPDFilesModel = null;
	private JFileChooserForLTA fc = null;
	private File errorFile = null;
	
	private HashMap         hashmapAllFiles;
	
	/**
	 * Adds every file in the chooser's current directory that the active filter accepts, but not
	 * subdirectories. With no filter set, nothing is added. Files already in vectorForFiles are
	 * appended again, because nothing here checks for them.
	 */
	private void onSelectAll()
	{
		// The current directory is saved here and restored after the update, so the chooser stays
		// in the same folder across its rescan.
		File currentD = fc.getCurrentDirectory();
		JComboBox combo = fc.getTypeOfFileChooser();
		// indexInCombo is static, so the chosen file type index is shared by every instance of
		// this dialog.
		indexInCombo = combo.getSelectedIndex();
			
		FileFilter fileFilter = fc.getFileFilter();
		File selectedFile = fc.getCurrentDirectory();
		
		if(selectedFile.isDirectory())
		{
			File[] allFiles = selectedFile.listFiles();
			for(int f = 0; f < allFiles.length; f++)
			{
				File currentFile = allFiles[f];
				if(currentFile.isFile() && fileFilter != null && fileFilter.accept(currentFile))
				{
					vectorForFiles.add(currentFile);
				}
			}
		}
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "All files form folder: " + selectedFile + " were selected.");
		}

		updateListForFiles();
		// Next is only enabled here, never disabled, so a folder with no matching files leaves it
		// as it was.
		if(vectorForFiles.size() != 0)
		{
			buttonNext.setEnabled(true);
		}
		
		fc.setCurrentDirectory(currentD);
		fc.setVectorForFiles(vectorForFiles);
		fc.rescanCurrentDirectory();
		fc.revalidate();
		fc.repaint();
		getRemoveAllButton().setEnabled(true);
		return;
	}

	
	/**
	 * Resets the file selection. It clears the map, the list model and the file vector, drops the
	 * previous selection entirely, clears the parse error state, and disables Remove All and Next.
	 */
	private void onRemoveAll()
	{
		parsingError = false;
		hashmapAllFiles.clear();
		listForBPDFilesModel.removeAllElements();
		getRemoveAllButton().setEnabled(false);
		getButtonNext().setEnabled(false);
		if(vectorForFiles != null){vectorForFiles.removeAllElements();}
		if(vectorForPreviousSelections != null)
		{
			vectorForPreviousSelections.removeAllElements();
			// After this, vectorForPreviousSelections is null rather than empty, so
			// recognizeNewFiles and recognizeRemoveFiles must not run until it is set again.
			vectorForPreviousSelections = null;
		}
		parsingError = false;
		errorFile = null;
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "All files were removed.");
		}
	}
	
	
	
	private void updateListForFiles()
	{
	}
	

	/**
	 * The list and its model are created together on first use, so listForBPDFilesModel stays null
	 * until this getter has run once.
	 */
	private JList getListForBPDFiles() {
		if (listForBPDFiles == null)
		{
			listForBPDFilesModel = new DefaultListModel();
			listForBPDFiles = new JList(listForBPDFilesModel);
			listForBPDFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			listForBPDFiles.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_Selected_bpd_files"));
			listForBPDFiles.addListSelectionListener(this);
		}
		return listForBPDFiles;
	}


	
	
	
	/**
	 * Moves the wizard by direction panels (-1 back, +1 next) and clamps the result to
	 * 0..totalPanelCount-1, so with three panels a request for panel 3 stays on 2 and a request
	 * for -1 stays on 0. The content pane must hold the outer pane at index 1. In the outer pane,
	 * index 3 holds the current panel and index 4 or 5 holds the button row. Index 3 of that row
	 * holds Next or Create.
	 */
	private void onSwitch(int direction)
	{
		// The old panel is hidden and removed before the index changes, because the index is what
		// identifies the panel to take out.
		allPanels[currentPanelNo].setVisible(false);
		
		//Return to the outer pane and get components with the NEXT / BACK button
		paneForSeam = (JPanel)this.getContentPane();
		outerPane = (JPanel)paneForSeam.getComponent(1);
		outerPane.remove(allPanels[currentPanelNo]);
		
		//Set the proper Panel number
		currentPanelNo = currentPanelNo + direction;
		
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "Switch panel request received: Current Panel Number = " + currentPanelNo + ", direction = " + direction);
		}
		
		if (currentPanelNo < 0)
		{
			currentPanelNo = 0;
		}
		else if (currentPanelNo >= totalPanelCount)
		{
			currentPanelNo = totalPanelCount - 1;
		}
		else if (currentPanelNo >= 0 && currentPanelNo <= totalPanelCount)
		{
			getButtonBack().setEnabled(true);
			
			// Leaving the last panel puts Next back in place of Create, and clearing the flag
			// keeps this swap from running twice.
			if (createButtonIsActive)
			{
				JPanel outerButtonPane = (JPanel)outerPane.getComponent(5);
				outerButtonPane.remove(outerButtonPane.getComponent(3));
				outerButtonPane.add(getButtonNext(), 3);
				outerPane.add(outerButtonPane, 5);
				createButtonIsActive = false;
			}
		}
		//Deactivate the BACK button if it is the first page
		if (currentPanelNo == 0)
		{
			getButtonBack().setEnabled(false);
		}
		//If the last page is reached, change the button, but set this panel only if the button has not been set yet
		if (currentPanelNo == 2 && !createButtonIsActive)
		{
			JPanel outerButtonPane = new JPanel();
			// The button row is looked up at index 4 first, then at index 5; if neither holds a
			// JPanel, an empty panel that is not attached anywhere is used.
			if (outerPane.getComponent(4) instanceof JPanel)
			{
				outerButtonPane = (JPanel)outerPane.getComponent(4);
			}
			else if (outerPane.getComponent(5) instanceof JPanel)
			{
				outerButtonPane = (JPanel)outerPane.getComponent(5);
			}
			outerButtonPane.remove(outerButtonPane.getComponent(3));
			buttonCreate = getButtonCreate();
			
			// "PieView 1 to n" needs exactly one counter and at least one object. "PieView n to 1"
			// needs at least one pie counter and exactly one object. Every other analysis type
			// needs at least one counter and at least one object.
			if (typOfAnalysis.equals("PieView 1 to n"))
			{
				if (oneCounterSelected && !noObjectSelected)
				{
					buttonCreate.setEnabled(true);
				}
				else{ buttonCreate.setEnabled(false); }
			}
			
			//PieView n to 1
			else if (typOfAnalysis.equals("PieView n to 1"))
			{
				if (!noCounterForPieViewSelected && oneObjectSelected)
				{
					buttonCreate.setEnabled(true);
				}
				else{ buttonCreate.setEnabled(false); }
				
			}
			
			else if (!noCounterSelected && !noObjectSelected) 
			{ 
				buttonCreate.setEnabled(true);
			}
			else{ buttonCreate.setEnabled(false); }
			
			// A changed system selection always disables Create, whatever the counter and object
			// flags say.
			if (systemSelectionChanged)
			{
				buttonCreate.setEnabled(false);
			}
			
			outerButtonPane.add(buttonCreate, 3);
			outerPane.add(outerButtonPane, 5);
			outerButtonPane.repaint();
			createButtonIsActive = true;
		}
		//Add the current component
		outerPane.add(allPanels[currentPanelNo], 3);
		this.getContentPane().validate();
		allPanels[currentPanelNo].setVisible(true);
		setWaitMousePointer(false);
	}
	
	/**
	 * Maps a summary counter name to its detailed counter names; for example, "read_page" gives
	 * the four read_page_* names. The dialog's own arrays are returned, so callers must not change
	 * them. An unknown name gives an empty array, never null, and str must not be null.
	 */
	private String[] getDetailedArrayList(String str)
	{
		if (str.equals("getpage_tot"))
		{
			return detailed_getpage;
		}	
		else if (str.equals("read_page"))
		{
			return detailed_read_page;
		}
		else if (str.equals("write_page"))
		{
			return detailed_write_page;
		}
		else if (str.equals("read_request"))
		{
			return detailed_read_request;
		}
		else if (str.equals("write_req"))
		{
			return detailed_write_request;
		}
		else
		{
			String[] detailed = new String[0];
			return detailed;
		}
	}
	
	
	/**
	 * Recognize which file has been removed from the list of files to be elaborated
	 * @return the vector with the file path that has been removed. 
	 */
	private Vector recognizeRemoveFiles()
	{
		Vector vector = new Vector();
		boolean exists = false;
		// Both vectors must be non-null. Elements are matched with equals, and the result keeps
		// the order of the previous selection; for example, previous {a, b} and current {b, c}
		// give {a}.
		for(int i = 0; i < vectorForPreviousSelections.size(); i++)
		{
			for(int w = 0; w < vectorForFiles.size(); w++)
			{
				if((vectorForPreviousSelections.get(i)).equals(vectorForFiles.get(w)))
				{
					exists = true;
				}
			}
			if(!exists)
			{
				vector.add(vectorForPreviousSelections.get(i));
			}
			exists = false;
		}
		return vector;
	}
	
	/**
	 * Recognize which file has been selected for elaborating. Compare the selcted list of files contained in the 
	 * vectorForFiles object with those saved as previous selection and contained in the vectorForPreviousSelections object.
	 * The method search for the "new" files by elabolating those files that has not been previously elaborated.
	 * 
	 * @return the vector with the new file paths. 
	 */
	private Vector recognizeNewFiles()
	{
		Vector vector = new Vector(20);
		boolean exists = false;
		// Both vectors must be non-null, and vectorForPreviousSelections is null after
		// onRemoveAll. Order follows vectorForFiles; for example, previous {a, b} and current {b,
		// c} give {c}, and a new file listed twice appears twice.
		for(int i = 0; i < vectorForFiles.size(); i++)
		{
			for(int w = 0; w < vectorForPreviousSelections.size(); w++)
			{
				if((vectorForFiles.get(i)).equals(vectorForPreviousSelections.get(w)))
				{
					exists = true;
				}
			}
			if(!exists)
			{
				vector.add(vectorForFiles.get(i));
			}
			exists = false;
		}
		return vector;
	}
	
	
	
	
	/**
	 * This method initializes ButtonNext	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonNext() {
		if (buttonNext == null)
		{
			buttonNext = new JButton();
			buttonNext.setName("Next");
			buttonNext.setIcon(BpaIcons.getInstance().getIcon(25));
			buttonNext.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_NEXT"));
		
			buttonNext.setHorizontalTextPosition(SwingConstants.LEFT);
			buttonNext.setActionCommand("NEXT");
			buttonNext.addActionListener(this);
			buttonNext.setMnemonic('N');
			buttonNext.setMinimumSize(new Dimension(100, 25));
			buttonNext.setPreferredSize(new Dimension(100, 25));
			buttonNext.setMaximumSize(new Dimension(200, 25));
		}
		return buttonNext;
	}
	
	/**
	 * This method initializes ButtonCreate	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonCreate() {
		if (buttonCreate == null)
		{
			buttonCreate = new JButton();
			buttonCreate.setName("Create");
			buttonCreate.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_CREATE"));
			buttonCreate.setHorizontalTextPosition(SwingConstants.LEFT);
			buttonCreate.setActionCommand("CREATE");
			buttonCreate.addActionListener(this);
			buttonCreate.setMnemonic('r');
			buttonCreate.setMinimumSize(new Dimension(100, 25));
			buttonCreate.setPreferredSize(new Dimension(100, 25));
			buttonCreate.setMaximumSize(new Dimension(200, 25));
		}
		return buttonCreate;
	}
			
	
	/**
	 * This method initializes ButtonBack	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonBack() {
		if (buttonBack == null)
		{
			buttonBack = new JButton();
			buttonBack.setName("Back");
			buttonBack.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_BACK"));
			buttonBack.setIcon(BpaIcons.getInstance().getIcon(24));
			buttonBack.setHorizontalTextPosition(SwingConstants.RIGHT);
			buttonBack.setActionCommand("BACK");
			buttonBack.addActionListener(this);
			buttonBack.setMnemonic('B');
			buttonBack.setMinimumSize(new Dimension(100, 25));
			buttonBack.setPreferredSize(new Dimension(100, 25));
			buttonBack.setMaximumSize(new Dimension(200, 25));
		}
		return buttonBack;
	}
	
	
	/**
	 * This method initializes ButtonCancel	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonCancel() {
		if (buttonCancel == null)
		{
			buttonCancel = new JButton();
			buttonCancel.setName("Cancel");
			buttonCancel.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_CANCEL"));
			buttonCancel.addActionListener(this);
			// The mnemonic is the Escape key code rather than a letter, so Cancel reacts to Escape
			// combined with the look and feel's mnemonic modifier.
			buttonCancel.setMnemonic(KeyEvent.VK_ESCAPE);
			buttonCancel.setActionCommand("CANCEL");
			buttonCancel.setMinimumSize(new Dimension(100, 25));
			buttonCancel.setPreferredSize(new Dimension(100, 25));
			buttonCancel.setMaximumSize(new Dimension(200, 25));
		}
		return buttonCancel;
	}
	
	
	/**
	 * This method initializes ButtonHelp	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonHelp() {
		if (buttonHelp == null)
		{
			buttonHelp = new JButton();
			buttonHelp.setName("Help");
			buttonHelp.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_HELP"));
			buttonHelp.addActionListener(this);
			buttonHelp.setActionCommand("HELP");
			buttonHelp.setSize(100, 25);
			buttonHelp.setMinimumSize(new Dimension(100, 25));
			buttonHelp.setPreferredSize(new Dimension(100, 25));
			buttonHelp.setMaximumSize(new Dimension(200, 25));
		}
		return buttonHelp;
	}



	
	
	/**
	 * This method initializes ButtonAddFiles	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonAddFiles() {
		if (buttonSelectOne == null)
		{
			buttonSelectOne = new JButton();
			buttonSelectOne.setName("AddFiles");
			buttonSelectOne.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_ADD_FILES"));
			buttonSelectOne.setMnemonic('A');
			buttonSelectOne.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_ADD_FILES"));
			buttonSelectOne.addActionListener(this);
			buttonSelectOne.setActionCommand("ADDFILES");
			buttonSelectOne.setVisible(true);
		}
		return buttonSelectOne;
	}
	
	/**
	 * This method initializes ButtonRemoveOne	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveOneButton() {
		if (buttonRemoveOne == null)
		{
			buttonRemoveOne = new JButton();
			buttonRemoveOne.setName("RemoveSelected");
			buttonRemoveOne.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_REMOVE_SELECTED"));
			buttonRemoveOne.setMnemonic('R');
			buttonRemoveOne.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(35));
			buttonRemoveOne.addActionListener(this);
			buttonRemoveOne.setActionCommand("REMOVESELECTED");
		}
		return buttonRemoveOne;
	}
	
	/**
	 * This method initializes ButtonRemoveAll	
	 * 
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveAllButton() {
		if (buttonRemoveAll == null)
		{
			buttonRemoveAll = new JButton();
			buttonRemoveAll.setName("RemoveAll");
			buttonRemoveAll.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_REMOVE_ALL_FILES"));
			buttonRemoveAll.setMnemonic('F');
			buttonRemoveAll.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(36));
			buttonRemoveAll.addActionListener(this);
			buttonRemoveAll.setActionCommand("REMOVEALL");
		}
		return buttonRemoveAll;
	}
	
	
	private JButton getButtonResetFrom() {
		if (buttonResetFrom == null)
		{
			buttonResetFrom = new JButton();
			buttonResetFrom.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_ResetFrom"));
			buttonResetFrom.addActionListener(this);
			buttonResetFrom.setMnemonic('F');
			buttonResetFrom.setActionCommand("RESET_FROM");
		}
		return buttonResetFrom;
	}
	
	private JButton getButtonResetTo() {
		if (buttonResetTo == null)
		{
			buttonResetTo = new JButton();
			buttonResetTo.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_BUTTON_ResetTo"));
			buttonResetTo.addActionListener(this);
			buttonResetTo.setMnemonic('t');
			buttonResetTo.setActionCommand("RESET_TO");
		}
		return buttonResetTo;
	}
	
	
	
	
	
	/**
	 * This method initializes LabelInstructionCommon	
	 * 
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelInstructionCommon() {
		if (labelInstructionCommon == null)
		{
			labelInstructionCommon = new JLabel();
			// setName gives the component a name for lookup only; the visible text and the
			// accessible name both come from the NLS bundle.
			labelInstructionCommon.setName("Use_this_function");
			labelInstructionCommon.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_COMMON"));
			labelInstructionCommon.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_COMMON"));
		}
		return labelInstructionCommon;
	}
	
 private JLabel getLabelInstructionONE()
 {
  if (labelInstructionONE == null)
  {
   labelInstructionONE = new JLabel();
   labelInstructionONE.setName("1. Select the bpd files.");
   labelInstructionONE.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_ONE"));
   labelInstructionONE.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_ONE"));
  }
  return labelInstructionONE;
 }
	
 private JLabel getLabelInstructionTWO()
 {
  if (labelInstructionTWO == null)
  {
   labelInstructionTWO = new JLabel();
   labelInstructionTWO.setName("2. Chose an analysis type");
   labelInstructionTWO.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TWO"));
   labelInstructionTWO.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_TWO"));
  }
  return labelInstructionTWO;
 }
 
 private JLabel getLabelInstructionTHREE()
 {
  if (labelInstructionTHREE == null)
  {
   labelInstructionTHREE = new JLabel();
   labelInstructionTHREE.setName("Select counters");
   labelInstructionTHREE.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_THREE"));
   labelInstructionTHREE.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_THREE"));
  }
  return labelInstructionTHREE;
 }
 
}
