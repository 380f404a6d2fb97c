package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.utils.CheckNode;
import com.ibm.db2pm.bpa.utils.CheckRendererForTreeInLTA;
import com.ibm.db2pm.bpa.utils.JFileChooserForLTA;
import com.ibm.db2pm.bpa.utils.RadioButtonNode;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class LongTermAnalysisDlg extends CommonPMFrame implements FrameKey, ActionListener, KeyListener, ListSelectionListener, ResultDispatcher {
	
	/**
	 * Static, so the last combo choice is shared by every dialog instance and read through
	 * getComboIndex.
	 */
	static int indexInCombo = 1;						// index last selected in the file type combo box
	
	private BpaMainFrame bpaMainFrame = null;			// reference to the mainframe
	
	private ArrayList counters = null;					// list of all counters which were selected
	private ArrayList objects = null;					// list of all objects which were selected
	
	/*
	 * Key: a Bpd file
	 * Value: TreeMap[] with the information of this file; TreeMap[2] holds its DB2 systems
	 */
	private HashMap hmForBpds = new HashMap<>();
	private String[] systemsInList = null;				// list of all systems
	private Vector vectorForFiles = null;
	private Vector vectorForPreviousSelections = null;	// previously selected items
		
	/* fields to create a graphic */
	private Calendar from = Calendar.getInstance();		// recorded from-date
	private Calendar to = Calendar.getInstance();		// recorded to-date
	private Calendar fromNew = Calendar.getInstance();	// chosen from-date
	private Calendar toNew = Calendar.getInstance();	// chosen to date
	private String typOfAnalysis = "WeeklyView"; 		// type of analysis (weekly view or pie view)
	private String subSystem = null;					// name of the subsystem
	private String graphicsName = "";					// name of the graphic
	
	/* fields to display the trees */
	private JTree treeC = null;							// JTree for the counters	
	private JTree treeC_PV = null;						// JTree for pieview 1 to n (only one counter)
	private JTree treeC_PV_n = null;					// JTree for pieview n to 1 (many counters)
	private JTree treeC_Ratio = null;					// JTree for pieview n to 1 (Ratios)
	private JTree treeO = null;							// JTree for the objects
	private JTree treeO_PV = null;						// JTree for pieview n to 1 (only one object)
	private JTree treeS = null;							// JTree for the overview of the systems
	
	/*
	 * The panels of the dialog
	 */
	private JPanel[] allPanels;
	
	private boolean parsingError = false;				// is set, if parsing has an error
	private boolean outputAvailable = false;			// is set, if an output was created successful
	
	/*
	 * The following variables are used in the action listener
	 */
	private URL outputURL = null;						// URL of the output
	private JButton buttonNext = null;					// JButton for the first panel components to press next
	private JList listForBPDFiles = null;				// displays the list of files in the left window of the first panel
	private JScrollPane listScrollPaneAT = null;		// JScrollPane of the listForBPDFiles
	DefaultListModel listForBPDFilesModel = null;	// the model of the JList (which is necessary for a JList)
	private JFileChooserForLTA fc = null;		// file chooser for the all Bpd-files
	
	/*
	 * Displays a message box for errors
	 */
	private MessageBox messageBox = null;
	private File errorFile = null;

	private HashMap hashmapAllFiles;			// selected files, keyed by their absolute path
	
	/**
	 * Puts the recorded to-date back into the to-field. The component indices (7, 1, 0, 2) are
	 * fixed positions in the panel layout built for panel 2, and onCreate reads the same
	 * positions. Reordering the layout breaks both methods.
	 */
	private void	onResetTo() {
	      // get the panels

        JPanel innerPane = allPanels[2];
        JPanel bottomPane = (JPanel) innerPane.getComponent(7);
        JPanel innerBottomPane = (JPanel) bottomPane.getComponent(1);
        JPanel timeFramePane = (JPanel) innerBottomPane.getComponent(0);
        JPanel toPane = (JPanel) timeFramePane.getComponent(2);
        // set letters unvisible
        toPane.setVisible(false);
        // add standard recorded and display;
        JTextField textTo = getTextFieldTo();
        DateFormat dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        // The text is written as medium date, a space, then medium time, in the default locale.
        textTo.setText(dfDate.format(to.getTime()) + " " + dfTime.format(to.getTime()));
        textTo.setVisible(true);
        // Replace whatever sits at index 2 so the to text field keeps the position onCreate reads
        // it from.
        toPane.remove(2);
        toPane.add(textTo, 2);
        toPane.setVisible(true);
        // setting all components
        timeFramePane.add(toPane, 2);
        innerBottomPane.add(timeFramePane, 0);
        bottomPane.add(innerBottomPane, 1);
        innerPane.add(bottomPane, 7);
		allPanels[2] = innerPane;
        allPanels[2].setVisible(true);
		this.getContentPane().setVisible(true);
	}

    /*
     * Inits the DataVisualizer with the right data constraints. Afterwards the graphic will be
     * created.
     *
     */
    private void onCreate() {
    	
    	// get the panels and components
       	JPanel innerPane = allPanels[2];
        JPanel bottomPane = (JPanel) innerPane.getComponent(7);
        JPanel innerBottomPane = (JPanel) bottomPane.getComponent(1);
        JPanel timeFramePane = (JPanel) innerBottomPane.getComponent(0);
		// Non-lenient parsing rejects out-of-range fields instead of rolling them over into the
		// next month or day.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		df.setLenient(false);
        // get date from-field and check date
        JPanel fromPane = (JPanel) timeFramePane.getComponent(0);
        JTextField textFrom = (JTextField) fromPane.getComponent(2);
        String strFrom = textFrom.getText();
        if(strFrom.length() == 0) {
			// error - no date is given
        	if(TraceRouter.isTraceActive(16384, 1))
        		TraceRouter.println(16384, 1, "Wrong date format in date: From.");
			// The current time is formatted with the same pattern and shown as an example of the
			// expected input.
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
        }
		// get graphics name
        JPanel graphicPanel = (JPanel) innerBottomPane.getComponent(2);
        JTextField textGraphic = (JTextField) graphicPanel.getComponent(2);
        graphicsName = textGraphic.getText();
        // convert to date and check content
		Date dateFrom = null;
		Object objectFrom = null;
		try {
        	objectFrom = df.parseObject(strFrom);
		}
		catch(ParseException e) {
			// error - wrong date format
        	if(TraceRouter.isTraceActive(16384, 1))
        		TraceRouter.println(16384, 1, "Wrong date format in date: From.");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
		}
		// If parsing yields null, no check is made and fromNew keeps its previous value.
		if(objectFrom != null) {
			if(!(objectFrom instanceof Date)) {
				// error - wrong date format
	        	if(TraceRouter.isTraceActive(16384, 1))
	        		TraceRouter.println(16384, 1, "Wrong date format in date: From.");
				messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
				return;
			}
			// the from-date must not lie before the recorded from-date
			dateFrom = (Date) objectFrom;
			Calendar calFrom = Calendar.getInstance();
			calFrom.clear();
			if(dateFrom != null) {
				calFrom.setTime(dateFrom);
			}
			// The chosen from-date may equal the recorded from-date but not lie before it.
			if(calFrom.after(from) || calFrom.equals(from)) {
				// from - date is valid 
				fromNew.clear();
				// fromNew now refers to the parsed calendar itself.
				fromNew = calFrom;
				if(TraceRouter.isTraceActive(16384, 3))
	        		TraceRouter.println(16384, 3, "From-date is valid.");
			}
			else {
				// error - date lies out of the recorded timeframe
				if(TraceRouter.isTraceActive(16384, 1))
	        		TraceRouter.println(16384, 1, "From-date lies out of recorded timeframe.");
				messageBox.showMessageBox(5802);
				return;
			}
		}
        // get date to-field and check date
        JPanel toPane = (JPanel) timeFramePane.getComponent(2);
        JTextField textTo = (JTextField) toPane.getComponent(2);
        String strTo = textTo.getText();
        if(strTo.length() == 0) {
			// error - no date is given
        	if(TraceRouter.isTraceActive(16384, 1))
        		TraceRouter.println(16384, 1, "Wrong date format in date: To");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
        }
		// convert to date
		Date dateTo = null;
		Object objectTo = null;
		try {
        	objectTo = df.parseObject(strTo);
		}
		catch(ParseException e) {
			// error - wrong date format
        	if(TraceRouter.isTraceActive(16384, 1))
        		TraceRouter.println(16384, 1, "Wrong date format in date: To");
			messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
			return;
		}
		if(objectTo != null) {
			if(!(objectTo instanceof Date)) {
				// error - wrong date format
	        	if(TraceRouter.isTraceActive(16384, 1))
	        		TraceRouter.println(16384, 1, "Wrong date format in date: To");
				messageBox.showMessageBox(5800, new Object[] { df.format(Calendar.getInstance().getTime()) });
				return;
			}
			// the to-date must not lie after the recorded to-date
			dateTo = (Date) objectTo;
			Calendar calTo = Calendar.getInstance();
			if(dateTo != null) {
				calTo.setTime(dateTo);
			}
			// The chosen to-date may equal the recorded to-date but not lie after it.
			if(calTo.before(to) || calTo.equals(to)) {
				// to - date is valid
				toNew = calTo;
				if(TraceRouter.isTraceActive(16384, 3))
	        		TraceRouter.println(16384, 3, "To-date is valid.");
			}
			else {
				// error - date lies out of the recorded timeframe
				if(TraceRouter.isTraceActive(16384, 1))
	        		TraceRouter.println(16384, 1, "To-date lies out of recorded timeframe.");
				messageBox.showMessageBox(5802);
				return;
			}
		}

    	// get only the selected items out of the trees
		setWaitMousePointer(true);
    	// Only two levels below the root are scanned, so deeper nodes are ignored. A selected
    	// parent is added as well as its selected children.
    	if(typOfAnalysis.equals("PieView 1 to n")) {
    		// get the one selected counter
    		counters = new ArrayList<>();
    		// A radio button tree, so normally only one counter ends up selected.
    		TreeModel tm = treeC_PV.getModel();			// pieview - 1 to n
        	RadioButtonNode root = (RadioButtonNode) tm.getRoot();
        	for(int i=0;i<tm.getChildCount(root);i++) {
        		RadioButtonNode child = (RadioButtonNode) tm.getChild(root, i);
  				if(child.isSelected())
   					counters.add(child.toString());
  				// if child is not a leaf
  				if(tm.getChildCount(child) > 0) {
  					// store all children to the list
  					for(int n=0;n<tm.getChildCount(child);n++) {
  						RadioButtonNode enkel = (RadioButtonNode) tm.getChild(child, n);
  						if(enkel.isSelected())
  							counters.add(enkel.toString());
  					}
  				}
  			}
    	}
    	else
    		if(typOfAnalysis.equals("PieView n to 1")) {
    			counters = new ArrayList<>();
    			TreeModel tm = treeC_PV_n.getModel();		// pieview - n to 1
        		CheckNode root = (CheckNode) tm.getRoot();
        		for(int i=0;i<tm.getChildCount(root);i++) {
        			CheckNode child = (CheckNode) tm.getChild(root, i);
        			if(child.isSelected())
        				counters.add(child.toString());
        			// if child is not a leaf
        			if(tm.getChildCount(child) > 0) {
        				// store all children to the list
        				for(int n=0;n<tm.getChildCount(child);n++) {
        					CheckNode enkel = (CheckNode) tm.getChild(child, n);
        					if(enkel.isSelected())
        						counters.add(enkel.toString());
        				}
        			}
        		}
  			
  				// Selected ratios are appended to the same counters list after the counters from
  				// the n-to-1 tree.
  				TreeModel tmRatio = treeC_Ratio.getModel();	// pieview - n to 1 but with the ratios
  				CheckNode rootRatio = (CheckNode) tmRatio.getRoot();
  				for(int i=0;i<tmRatio.getChildCount(rootRatio);i++) {
  					CheckNode child = (CheckNode) tmRatio.getChild(rootRatio, i);
  					if(child.isSelected())
  						counters.add(child.toString());
  					// if child is not a leaf
  					if(tmRatio.getChildCount(child) > 0) {
  						// store all children to the list
  						for(int n=0;n<tmRatio.getChildCount(child);n++) {
  							CheckNode enkel = (CheckNode) tmRatio.getChild(child, n);
  							if(enkel.isSelected())
  								counters.add(enkel.toString());
  						}
  					}
  				}
    		}
    		else {
    			// get all counters
    			TreeModel tmC = treeC.getModel();
    			
    			// normal tree - all counters could be chosen
    			CheckNode rootC = (CheckNode) tmC.getRoot();
        		counters = new ArrayList();
    			for(int i=0;i<tmC.getChildCount(rootC);i++) {
    				CheckNode child = (CheckNode) tmC.getChild(rootC, i);
    				if(child.isSelected())
    					counters.add(child.toString());
    				// if child is not a leaf
    				if(tmC.getChildCount(child) > 0) {
    					// store all children to the list
    					for(int n=0;n<tmC.getChildCount(child);n++) {
    						CheckNode enkel = (CheckNode) tmC.getChild(child, n);
    						if(enkel.isSelected())
    							counters.add(enkel.toString());
    					}
    				}
    			}
    		}
    	
    	// For n to 1 the objects come from the single-choice radio tree. Every other analysis type
    	// uses the multi-choice object tree.
    	if(!typOfAnalysis.equals("PieView n to 1")) {
    		TreeModel tmO = treeO.getModel();			// objects - all objects could be chosen
        	CheckNode rootO = (CheckNode) tmO.getRoot() ;
        	objects = new ArrayList();
        	for(int i=0;i<tmO.getChildCount(rootO);i++) {
        		CheckNode childO = (CheckNode) tmO.getChild(rootO, i);
        		if(childO.isSelected())
        			objects.add(childO.toString());
        		// if child is leaf no more checking is necessary
        		// if child is not a leaf; it has some more children
        		if(tmO.getChildCount(childO) > 0) {
        			// store all children to the list
        			for(int n=0;n<tmO.getChildCount(childO);n++) {
        				CheckNode enkelO = (CheckNode) tmO.getChild(childO, n);
        				if(enkelO.isSelected())
        					objects.add(enkelO.toString());
        			}
        		}
         	}
		}
		else {
			objects = new ArrayList();
			TreeModel tm = treeO_PV.getModel();				// pieview - n to 1 (only one object)
        	RadioButtonNode root = (RadioButtonNode) tm.getRoot() ;
        	for(int i=0;i<tm.getChildCount(root);i++) {
        		RadioButtonNode child = (RadioButtonNode) tm.getChild(root, i);
        		if(child.isSelected())
        			objects.add(child.toString());
        		// if child is leaf no more checking is necessary
        		// if child is not a leaf; it has some more children
        		if(tm.getChildCount(child) > 0) {
        			// store all children to the list
        			for(int n=0;n<tm.getChildCount(child);n++) {
        				RadioButtonNode enkel = (RadioButtonNode) tm.getChild(child, n);
        				if(enkel.isSelected())
        					objects.add(enkel.toString());
        			}
        		}
         	}
		}	
    
		listScrollPaneAT = null;    	
		
    	// check the new timeframe
    	if(!toNew.after(fromNew)) {
			// error - to date is before (or equals) the from-date
    		if(TraceRouter.isTraceActive(16384, 1))
    			TraceRouter.println(16384, 1, "To-date is after From-date.");
    		messageBox.showMessageBox(5801, new Object[] { toNew, fromNew });
			setWaitMousePointer(false);
			return;
     	}
		
		// all necessary parameters and constraints are set (from, to, type of analysis, etc) 
		DataVisualizer dv = new DataVisualizer(hmForBpds, bpaMainFrame);
		dv.setConstraints(fromNew, toNew, typOfAnalysis, counters, objects, subSystem, graphicsName);			
		dv.showGraphic();

		/*
		 * Only if an output was created, results are marked as available;
		 * the mainframe is notified in any case
		 */
    	outputURL = dv.getUrl();
		// outputAvailable is only ever set to true here, never reset. A run without output leaves
		// an earlier true value in place.
		if(outputURL != null)
			outputAvailable = true;							
		
		if(TraceRouter.isTraceActive(16384, 3)) {
        	TraceRouter.println(16384, 3, "Start creation of a graphic.");
        }
		updateFileName();
		// The mainframe is notified even when no output URL was produced.
		ActionEvent theEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");
		bpaMainFrame.actionPerformed(theEvent);
		setWaitMousePointer(false);
	}
	
  /*
   * returns the JTree for the overview of the systems
   */
	private JTree getTreeForSystemOverview() {
		// build tree for all files
		// first - root
		CheckNode root = new CheckNode("z/OS");
		root.setHasCheckBox(false);
		// With no systems the tree holds only the root and is returned unexpanded.
		treeS = new JTree(root);
		
		// if there are no systems
		if(systemsInList == null)
			return treeS;
		
		// create a unique list
		for(int n=0;n<systemsInList.length;n++) {
			CheckNode sub = new CheckNode(systemsInList[n]);
			sub.setHasCheckBox(false);
			root.add(sub);
			
			// Files are looked up only when at least one Bpd has been parsed into hmForBpds.
			if(hmForBpds.size() != 0) {
				Iterator iterVec = vectorForFiles.iterator();
				int z = 0;
			// searching for every file "Bpd.xml"
				boolean isUnique = false;		// equality of entries
				boolean leafLoop = false;		// if all leafes were taken
				// z indexes vectorForFiles in order. The loop stops at the first file that has no
				// entry in hmForBpds.
				while(iterVec.hasNext() && z < vectorForFiles.size() && !leafLoop) {
					TreeMap[] tm = (TreeMap[]) hmForBpds.get(vectorForFiles.get(z));
					if(tm != null) {					
						// tm[2] contains the systems (in this Bpd)
						if(tm[2] != null) {
							// get the first system out of the Bpd
							Collection cSys = tm[2].values();
							Iterator iterSys = cSys.iterator();
							iterSys.hasNext();
							// Only the first DB2 system of each Bpd is compared. Files holding
							// further systems are listed under their first system only.
							Object tempSys = iterSys.next();
							// compare the subsystem_id with systemsInList[n]
							DB2System systemRecord = (DB2System) tempSys;
							if(systemRecord != null && systemRecord.subsystem_id.equals(systemsInList[n])) {
								CheckNode bpd = new CheckNode((File) vectorForFiles.get(z));
								bpd.setHasCheckBox(false);
								isUnique = false;
								// A file whose name is already listed under this system is not
								// added a second time.
								for(int m=0;m<sub.getChildCount();m++) {
									if(bpd.toString().equals(sub.getChildAt(m).toString())) {
										isUnique = true;
									}
								}
								if(!isUnique) {
									sub.add(bpd);
								}								
							}
							// continue searching
							z++;
						}
					}
					else
						break;
				}
			}
		}
				
		// now display
		TreeNode[] tn = root.getPath();
		TreePath tp = new TreePath(tn);
		treeS.expandPath(tp);
		treeS.putClientProperty("JTree.lineStyle","Angled");
		CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
		treeS.setCellRenderer(renderer);
		
		return treeS;
	}
	
 /**
  * @return	The index last selected in the file type combo box of the file chooser
  */
	public static int getComboIndex() {
		return indexInCombo;
	}
	
	/*
	 * Handles the selected Bpd file(s)
	 */
    private void onSelectOne() {
    	// get directory before last change
    	File currentD = fc.getCurrentDirectory();
    	
    	// get selected file[s] out of the file chooser
    	JComboBox combo = fc.getTypeOfFileChooser();
    	// Remembered before the files are read, so the next file chooser can restore the chosen
    	// file type.
    	indexInCombo = combo.getSelectedIndex();
    	if(fc.getSelectedFile() != null) {
    		File[] selectedFiles = fc.getSelectedFiles();
    		for(int i=0;i<selectedFiles.length;i++) {
    			// Only regular files are kept. Directories are still traced and counted in the
    			// total below.
    			if(selectedFiles[i].isFile())
    				vectorForFiles.add(selectedFiles[i]);
    			if(TraceRouter.isTraceActive(16384, 3))
    				TraceRouter.println(16384, 3, "Selected file(s):" + selectedFiles[i].getName());
    		}
    		// updates the list on the left hand side
    		updateListForFiles();
    		if(TraceRouter.isTraceActive(16384, 3))
    			TraceRouter.println(16384, 3, " = " + selectedFiles.length + " files were selected.");
    	}
    	fc.setCurrentDirectory(currentD);
   	
   	// delete all selections which are not available anymore
    	fc.setVectorForFiles(vectorForFiles);
    	fc.rescanCurrentDirectory();
    	fc.revalidate();
    	fc.repaint();
    	
    	// Remove all is enabled unconditionally. Next is only enabled here, never disabled, so it
    	// stays on once files exist.
    	getRemoveAllButton().setEnabled(true);
    	if(vectorForFiles.size() != 0) {
    		// button Next
    		buttonNext.setEnabled(true);
		}
    }
    
    /*
     * This function removes the selected files from list
     * and from all data structures holding them
     */
    private void onRemoveSelected() {
    	// get all selected items /  with index 
    	int[] selectedItems = listForBPDFiles.getSelectedIndices();
    	
    	// Any exception while removing is swallowed. The button states below are still refreshed
    	// from whatever the list holds afterwards.
    	try {
	    	// remove the elements from the fields
	    	if(selectedItems.length > 0) {    		
    			// Walk the selected indices from last to first, because removing an entry from the
    			// list model shifts every later index down by one. Removing in ascending order
    			// would remove the wrong files.
    			for(int i=selectedItems.length-1; i >= 0; i--) {
    				File selectedFile = (File) listForBPDFilesModel.getElementAt(selectedItems[i]);
    				String filePath = selectedFile.getAbsolutePath();    		
    				//fit the data structures
    				hashmapAllFiles.remove(filePath);			// remove from all files
    				listForBPDFilesModel.remove(selectedItems[i]);		// remove from JList
    				// if the file causes the parsing error
    				if(errorFile != null) {
    					// The parse error flag is cleared only when the removed file is the one
    					// that caused it. Paths are compared ignoring case.
    					if(parsingError && errorFile.getAbsolutePath().equalsIgnoreCase(filePath)) {
    						// reset the error
    						errorFile = null;
    						parsingError = false;
    					}
    				}
    				if(vectorForFiles != null) {
    					// remove from selected files
    					vectorForFiles.remove(selectedFile);
    				}
    				if(vectorForPreviousSelections != null) {
    					// remove from previous selections
    					vectorForPreviousSelections.remove(selectedFile);
    				}
    			}
    		}
    	} catch (Exception e) {
    	}
    	
		// setting the state of the buttons
    	getButtonNext().setEnabled(listForBPDFilesModel.getSize() > 0);
    	// Both buttons follow the list size, so removing the last file disables Next and Remove
    	// all.
    	getRemoveAllButton().setEnabled(listForBPDFilesModel.getSize() > 0);
    }
}
