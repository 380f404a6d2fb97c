package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class SimulationParameterDlg extends JDialog
                                    implements ResultDispatcher {
	// Listener
	Runnable receive = null;
	Runnable run = null;
	Executer exe = null;
	SimResultsAwaiter simResultsAwaiter = null;
	// final
	static final int BPOP = 1;
	/**
	 * Program selectors passed to Executer. They decide which status flag and return code are set.
	 */
	static final int BPOS = 2;
	// Status
	SimulationStatus status = new SimulationStatus();
	// Tab switch lock
	boolean lockTab = false;
	// URL of the directory where all results are available
	URL outputURL = null;
	// Output available
	private boolean outputAvailable = false;
	// Current results prefix and postfix
	String prefix;
	String postfix;
	// Progress bar of current table
	JProgressBar currentProgressBar;
	// Current directory
	File currentDir;
	// current catalog file handler
	CatalogFileHandler catalogFileHandler;
	// catalog has changed
	boolean catFileChanged = false;
	/**
	  * All objects extracted from the catalog file.
	  */
	 private Vector allObjects = new Vector();
   /**
	 * Max. number of BPs found in the .pagelist.
	 */
	int maxNumberOfBPs;
   
  private ChangeListener changeListener = null;
  
  /**
   * Table model for the object table
   */
  SimpleTableModel model = new SimpleTableModel();	
  SimpleTableModel modelInverse = new SimpleTableModel();	
  
  /**
   * Currently selected cat file
   */
  File catalogFile = null;

	private JLabel ivjInterval = null;
	private JPanel ivjJDialogContentPane = null;
	private JLabel ivjmaximumBufferSimulationSize = null;
	private JLabel ivjminimumBufferSimulationSize = null;
	private JPanel ivjPageSimulationProperties = null;
	private JLabel ivjtraceFile = null;
	private JButton ivjbuttonBack = null;
	private JPanel ivjchangeCartalogEntries = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButton7 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JTable ivjScrollPaneTable = null;
	private JTabbedPane ivjsimulationStartDialog = null;
	private JButton ivjstartSimulation = null;
	private TableColumn ivjTableColumn1 = null;
	private TableColumn ivjTableColumn2 = null;
	private TableColumn ivjTableColumn3 = null;
	private TableColumn ivjTableColumn4 = null;
	private TableColumn ivjTableColumn5 = null;
	private TableColumn ivjTableColumn6 = null;
	private JTextField ivjparameterInterval = null;
	private JTextField ivjparameterMaximumBufferSize = null;
	private JTextField ivjparameterMinimumBufferSize = null;
	// Run file
	File currentRunFile;
  private JButton ivjJButton1 = null;
  private JButton ivjJButton2 = null;
  private JLabel ivjJLabel2 = null;
  private JLabel ivjJLabel4 = null;
  private JLabel ivjJLabel5 = null;
  private JLabel ivjJLabel7 = null;
  private JProgressBar ivjJProgressBar2 = null;
  private JLabel ivjJLabel10 = null;
  private JLabel ivjJLabel8 = null;
  private JLabel ivjJLabel9 = null;
  private JLabel ivjNumberOfObjects = null;
  private JButton ivjResetAllButton = null;
  private JTextField ivjparameterSequentialThreshold = null;
	private JLabel ivjsequentialThreshold = null;
	private JLabel ivjsimBP1 = null;
	private JLabel ivjsimBP2 = null;
	private JLabel ivjsimBP3 = null;
	private JLabel ivjsimBP4 = null;
	private JLabel ivjtraceFileName = null;
	private JScrollPane ivjJScrollPane2 = null;
  
  /**
   * List of selectable simulation buffer pools
   */
	private JList ivjlistSelectedSimBPs = null;
	/**
	 * References to simulation buffer pool labels.
	 */
  private JLabel ivjselectedBP1 = null;
  private JLabel ivjselectedBP2 = null;
  private JLabel ivjselectedBP3 = null;
  private JLabel ivjselectedBP4 = null;
  private JLabel ivjsimulationBufferpoolsList = null;
  private JLabel ivjinfoSelectedBufferPools = null;
  private JComboBox ivjJComboBox1 = null;
  private JLabel ivjJLabel101 = null;
  private JLabel ivjNumberOfObjectsForSimulation = null;
  private JLabel ivjselectedBufferPools = null;
	
	/**
	 * Name-to-id and id-to-name maps, built together by initHashMapBPNameVsIndex. They are null
	 * until first use.
	 */
	private HashMap mapBPNameToInt;
	private HashMap mapIntToBPName;
  /**
   * This array must contain same number of labels as simulation buffer pools
   * can be separately selected.
   */
  private JLabel outputLabels[];
  private JCheckBox ivjfilterObjects = null;
  
  private File traceFile;
  private JButton ivjdeselectSimBPs = null;
  
  /**
   * Names of output file to be displayed and generated
   */
  private Vector outputFileNames = new Vector();
  /**
   * extensions of output files
   */
  private String[] extensions = {".pagelist", ".cat", ".stats", ".html", ".meta"};
  /**
   * directory to place the file
   */
  private boolean[] fileForMainDirectory = {true, true, true, false, false};
  /**
   * indices of the files in the vectors above
   */
  private int FILE_INDEX_PAGELIST = 0;
  /**
   * The FILE_INDEX values must match the positions in extensions and fileForMainDirectory.
   */
  private int FILE_INDEX_CAT = 1;
  private int FILE_INDEX_STATS = 2;
  private int FILE_INDEX_HTML = 3;
	private int FILE_INDEX_META = 4;
  /**
   * Indices for selected simulation buffer pools
   */
  int[] simBPs;
  
	private JButton ivjbuttonCancel = null;
	
	// TraceLevel (String) for use in run-file
	public String traceLevel = "0";	
	private JButton ivjbuttonForwrd = null;
	/**
	 * Private Models
	 */
	private DefaultListModel modelForList;
	private DefaultComboBoxModel modelForCombo;
	
	/**
	 * Field initializers run before the constructor body, so these four labels are created here.
	 * Later getter calls return the same objects.
	 */
	JLabel[] labelsSimBufferPools = {getselectedBP1(),getselectedBP2(),getselectedBP3(),getselectedBP4()}; 
  /**
   * Number of objects for simulation
   */
	int objectsForSimulationCount = 0;
	/**
	 * Set once the output names exist. It keeps the second run file pointing at the same files.
	 */
	boolean outputFileNamesAlreadyCreated = false;

  private BpaMainFrame bpaMainFrame = null;

  public SimulationParameterDlg()
  {
	initialize();
  }

  /**
   * @param bpaMainFrame owner frame, informed when results are available
   * @param file trace file to simulate
   */
  public SimulationParameterDlg(BpaMainFrame bpaMainFrame, File file)
  {
	super(bpaMainFrame);
	this.bpaMainFrame = bpaMainFrame;
	// The trace file must be set before initialize, since initParameters reads its path and the
	// output names are built from its name.
	setTraceFile(file);
	initialize();
  }
	
  /**
   * Moves every row of modelInverse to the end of model, empties modelInverse and returns the
   * number of rows moved. Inverse rows are taken last to first because filterRows stores them
   * bottom-up, so the moved rows keep their relative order. Example: model A,B,C,D with B and D
   * filtered out gives inverse D,B, and appending restores A,C,B,D.
   */
  private int appendModelInverseRowsToModel()
  {
	int currentRow;
	int currentColumn;
	int numberAppended = 0;
  	  
  	int rowCountInverse = modelInverse.getRowCount();
  	int rowCount = model.getRowCount();
  	
	for (currentRow = rowCountInverse-1; currentRow >= 0; currentRow--)
	{
		numberAppended++;
		// model grows by one row for each copied row. The new row has index
		// rowCount+numberAppended-1.
		model.setNumRows( rowCount+numberAppended );
		for (currentColumn = 0; currentColumn < modelInverse.getColumnCount(); currentColumn++)
		{
			model.setValueAt( modelInverse.getValueAt(currentRow, currentColumn), 
												rowCount+numberAppended-1, currentColumn );	
		}
	} 
	modelInverse.removeAllElements();
	return numberAppended;
  }
  
  /**
   * Check whether passed integer belongs to current simulation buffer pools.
   * @param k use integer values from HashMap.
   * @return true if it belongs to them, false otherwise.
   */
  private boolean belongsToCurrentSimBPs(int k)
  {
  	// Negative ids never match: -1 for an unused slot or " ", and -2 for "---". Empty slots in
  	// simBPs therefore count as no pool. simBPs must be set before this is called.
  	if (k < 0) return false; 	
  	boolean rgbResult = false;
  	int i = 0;
		for (i=0; (i < simBPs.length) && (rgbResult == false); i++)
		{
			// compare result Integer value
			if (simBPs[i] == k)
			{
				rgbResult = true;	
			}
		}    	
  	return rgbResult;
  }
  
public void breakpoint() { }
	/**
	 * connEtoC1:  (buttonForwrd.actionPerformed --> onNext())
	 */
	private void connEtoC1() {
		try {
			this.onNext();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC10:  (JButton2.actionPerformed --> onResetSelected())
	 */
	private void connEtoC10() {
		try {
			this.onResetSelected();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC11:  (startSimulation.actionPerformed --> onStartSimulation())
	 */
	private void connEtoC11() {
		try {
			this.onStartSimulation();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC12:  (buttonCancel.actionPerformed --> onCancel())
	 */
	private void connEtoC12() {
		try {
			this.onCancel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC13:  (JButton7.actionPerformed --> onHelp())
	 */
	private void connEtoC13() {
		try {
			this.onHelp();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC16:  (buttonBack.actionPerformed --> onBackToFirstTab())
	 */
	private void connEtoC16() {
		try {
			this.onBackToFirstTab();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (deselectSimBPs.actionPerformed --> onDeselectAll())
	 */
	private void connEtoC2() {
		try {
			this.onDeselectAll();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (filterObjects.actionPerformed --> onShowSimObjectsOnly())
	 */
	private void connEtoC3() {
		try {
			this.onShowSimObjectsOnly();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (ResetAllButton.actionPerformed --> onResetAll())
	 */
	private void connEtoC4() {
		try {
			this.onResetAll();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC9:  (JButton1.actionPerformed --> onSet())
	 */
	private void connEtoC9() {
		try {
			this.onSet();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Counts the objects of both models that are assigned to the current simulation buffer pools.
	 * @return number of objects for simulation
	 */
  private int countObjectsForSimulation()
  {
  	// Both models are scanned, so the count is the same whether or not rows are hidden by the
  	// filter. Column 5 holds the simulation buffer pool name.
  	int k = 0, j = 0;
  	int currentRow;
  	
  	int rowCount = 0;
  	Object tempObjInt = null, tempObjString = null;
  	
  	// Access Models
	SimpleTableModel actualModel = null;
  	SimpleTableModel m[] = {model, modelInverse};
	for (j = 0; j < m.length; j++)
	{
		actualModel = m[j];
		if (actualModel != null)
		{
			rowCount = actualModel.getRowCount();
			for (currentRow = 0; currentRow < rowCount; currentRow++ )
			{
				// select only simulation column
				tempObjString = actualModel.getValueAt(currentRow, 5);
				if (tempObjString != null)
				{
					tempObjInt = mapBPNameToInt.get( tempObjString.toString() );
					if ( (tempObjInt != null) && (tempObjInt instanceof Integer))
					{
						// simulation buffer pools are still available
						if (belongsToCurrentSimBPs( ((Integer)tempObjInt).intValue() ))
						{
							k++;	
						}
					}				
				}
			}			
		}
	}
  	
  	return k;
  }
  
  /**
   * Creates the file names to be written by BPOS.
   */
  private int createOutputFileNames(String driveAndPath)
  {
  	// Return, if already created
  	if (outputFileNamesAlreadyCreated) return 0; 
  	
	// Returns 0 on success or when the names already exist. Returns -1 without a trace file and -2
	// when the result directory cannot be created. File.mkdir also returns false for a directory
	// that already exists; the once-only flag keeps the second run from reaching it.
	String str = "";
  	String dirName = ""; 
  	
  	// temporary File
  	File tempFile = null;
  	
  	// Create path variable in a string buffer
  	StringBuffer fileName = null;
  	
  	if ( getTraceFile() == null )
  	{
  		TraceRouter.println(16384L, 1,"Invalid state : trace file was null.");
  		return -1;
  	}
  	str = getTraceFile().getName();
  	
	/**
	 * create separate directory for SIM
	 */
	dirName = Utility.getOutputDirectoryName("SIM", str);
	// The sub-directory name comes from Utility.getOutputDirectoryName for "SIM" and the trace
	// file name.
	tempFile = new File( driveAndPath+File.separator+dirName );
	if ( !tempFile.mkdir() )
	{
		// Directory could not be created
		TraceRouter.println(16384L, 1,"Failed to create "+tempFile.getAbsolutePath() );	
		return -2;
	} 

	// create each file name and store it in a vector
	outputFileNames.removeAllElements();
	for (int i = 0; i < extensions.length; i++)
	{
		// Files flagged in fileForMainDirectory (pagelist, cat, stats) go to driveAndPath, and the
		// others (html, meta) go into the new sub-directory. Example: root R and trace x.trc give
		// R\x.trc.cat and R\<sub-directory>\x.trc.html.
		fileName = new StringBuffer(  
			(fileForMainDirectory[i])? (driveAndPath):(tempFile.getAbsolutePath()) );
		// The separator is always a backslash, like the other paths built in this class.
		fileName.append("\\");
		fileName.append(str);
		fileName.append(extensions[i]);
		outputFileNames.add(fileName.toString());
	}

	// Mark creation
  	outputFileNamesAlreadyCreated = true;	
  	  	
  	return 0;
  }

/**
 * Writes the run file passed to the called program. It contains the trace file name,
 * the output file names and the parameter values, each followed by a comment,
 * and a footer with identification information.
 * @return true if the run file has been created, false otherwise.
 */
private boolean createRunFile()
{
	// New File object for new .run-file
	File tempFile = null;
	// Root directory for caller exe (WEB, GUI)
	File rootDir;
	BufferedWriter out = null;
	
	int operation = 1;
	rootDir = Utility.getResultRootDir(operation);
	if (rootDir == null) return false;	

	// The run file always has the fixed name Simulation.run under the result root and is recreated
	// on every call.
	try
	{			
		// Creation of run file
		tempFile = new File(rootDir.getAbsolutePath() + "\\" + "Simulation.run");
	
		// delete old file
		if (tempFile.exists()) tempFile.delete();
		
		// Create file
		tempFile.createNewFile();
		
		// Attach Stream to newly created file
		FileWriter s = new FileWriter(tempFile);
		out = new BufferedWriter(s);		
	
		// Create file names for result output
		int result = 0;
		// Output names are built only on the first call, so the preprocessing run and the later
		// simulation run share the same output paths.
		result = this.createOutputFileNames(rootDir.getAbsolutePath());
		
		if (result != 0) 
		{
			System.err.println("Creation of output file names failed.");
			out.close();
			return false;
		}
		// a) Create an array of Strings containing the values
		Object tempObject[] = { 
			getTraceFile().getAbsolutePath(),								//Trace File
			outputFileNames.get(FILE_INDEX_PAGELIST).toString(),	//Prefetch Pagelist File
			outputFileNames.get(FILE_INDEX_CAT).toString(),				//Catalog File (MATTSON)
			outputFileNames.get(FILE_INDEX_STATS).toString(),		//Output Statistics File
			outputFileNames.get(FILE_INDEX_HTML).toString(), 			//Output HTML File
			outputFileNames.get(FILE_INDEX_META).toString(),//Input Meta Data File
			getparameterSequentialThreshold().getText().trim(),				//Sequential Threshold
			getparameterMinimumBufferSize().getText().trim(),					//Min Buffer Pool Simulation Size
			getparameterMaximumBufferSize().getText().trim(),					//Max Buffer Pool Simulation Size
			getparameterInterval().getText().trim(),									//Delta Buffer Pool Simulation Size		  
			getTraceLevel()
		};
		
		// commentStrings is paired by index with tempObject. Both arrays need the same length
		// (eleven) and the same order, because value k and comment k are written on line k.
		String commentStrings[] = {
			"        # tfn=INPUT Messinger Trace File Name",
			"        # pfn=INPUT Messinger PrefetchPagelist FILE Name !!!!!!!",
			"        # cfn=INPUT Mattson CATALOG File Name",
			"        # sfn=OUTPUT Statistics File Name",
			"        # ofn=OUTPUT Output File Name(s)",
			"        # description of output files",
			"        # sequential threshold",
			"        # minss= min buffer pool simulation size",
			"        # maxss= max buffer pool simulation size",
			"        # deltass= delta for buffer pool simulation size",
			"        # dbsv=DEBUGLEVEL  -  USED FOR DEBUG -"
		};
	
		String tempString2[] = new String[tempObject.length];
		
		/**
		 * store parameters in Persistent location as new defaults.
		 * Use key BPA.SIMULATION 
		 */
		PersistenceHandler.setPersistentObject(
			"BPA.SIMULATION", "PARAMETER.SEQUENTIAL_THRESHOLD", 
			getparameterSequentialThreshold().getText().trim() );
		PersistenceHandler.setPersistentObject(
			"BPA.SIMULATION", "PARAMETER.BUFFERSIZE.MINIMUM", 
			getparameterMinimumBufferSize().getText().trim() );
		PersistenceHandler.setPersistentObject(
			"BPA.SIMULATION", "PARAMETER.BUFFERSIZE.MAXIMUM", 
			getparameterMaximumBufferSize().getText().trim() );
		PersistenceHandler.setPersistentObject(
			"BPA.SIMULATION", "PARAMETER.BUFFERSIZE.INTERVAL", 
			getparameterInterval().getText().trim() );
										
		// Escape any number of backslashes
		String temp = "";
		String str = "";
		char[] charArray = null;
		// b) Convert Strings into format allowed by PageliProcessor
		for (int i = 0; i < tempObject.length; i++)
		{
			temp = "";
			// Every backslash is doubled and all other characters are copied unchanged. Example:
			// C:\run\a.trc becomes C:\\run\\a.trc.
			str = new String( tempObject[i].toString() );
			charArray = new char[str.length()];
			str.getChars(0, str.length(), charArray, 0);
			for (int j = 0; j < charArray.length; j++)
			{
				if (charArray[j] != '\\')
				{
					temp = temp + charArray[j];
				}
				else
					temp = temp + "\\\\";
			}
	
			tempString2[i] = temp;
		}

		// c) The values are written to the file, each followed by its comment
		catalogFile = new File (outputFileNames.get(FILE_INDEX_CAT).toString());
		
		// Each value is padded with blanks to the length of the longest value, so the comments
		// start in one column. Example: if the longest value has 40 characters, a 3-character
		// value gets 37 blanks. catalogFile now names the .cat output, which saveCatFile rewrites
		// later.
		int maxLength = 0;
		for (int k = 0; k < tempString2.length; k++)
		{
			if (tempString2[k].length() > maxLength) 
			{
				maxLength = tempString2[k].length();
			}
		}	
		 
		for (int k = 0; k < tempString2.length; k++)
		{
			out.write(tempString2[k]);
			temp = "";
			for (int i = tempString2[k].length(); i < maxLength; i++)
			{
				temp = temp + " ";
			}
			out.write(temp);
			out.write(commentStrings[k]);
			// Lines end in CR LF.
			out.write("\r\n");
		}

		// Three blank lines separate the parameter block from the RUN_FILE_INFOS_POST_FIX footer
		// lines.
		out.write("\r\n\r\n\r\n");

		// Fill in information
		for (int k=0; k < BpaConstants.RUN_FILE_INFOS_POST_FIX.length; k++)
		{
			out.write(BpaConstants.RUN_FILE_INFOS_POST_FIX[k]);
			out.write("\r\n");
		}
		out.close();	
	}
	catch(IOException e)
	{
		// An IO failure is shown to the user, and currentRunFile keeps its previous value.
		JOptionPane.showMessageDialog(null, e.getMessage());
		if (out != null) try { out.close(); } catch (IOException ce) { }
        return false;
	}

	// currentRunFile is set only after the file has been closed. Executer refuses to run while it
	// is null.
	currentRunFile = tempFile;
	return true;			
}

/**
 * Shows the selected list values on the labels of the first panel.
 * @param event javax.swing.event.ListSelectionEvent
 */
private void eventListSelectionValueChanged(ListSelectionEvent event) 
{
	JList caller = (JList) event.getSource();
	int indices[] = caller.getSelectedIndices();
	Object values[] = caller.getSelectedValues();
	int i = 0;
	// reset labels that are not used by the current selection
	for (i = indices.length; i < outputLabels.length; i++)
	{
		outputLabels[i].setText("-");
	}
	
	for (int idx = 0; idx < indices.length; idx++) 
	{
		if (idx < outputLabels.length)
		{
			if (outputLabels[idx] != null)
			{	  
				outputLabels[idx].setText(values[idx].toString());
			}
		} 	
	}
}

public void execute(String command, int program) 
{
	// Each call creates a new Executer and replaces exe. onCancel, Receiver and SimResultsAwaiter
	// therefore always refer to the latest run.
	exe = new Executer(this, this, command, program);
	exe.setRunning(true);
	exe.start();
}
/**
 * Fills the combo box model with the available simulation buffer pools.
 */
private void fillComboWithAvailableSimBufferPools()
{
  	int i = 0;
  	
  	Object tempObjInt = null;
  	
	if (mapIntToBPName == null) this.initHashMapBPNameVsIndex(); 
  	
  	tempObjInt = null;
	if (modelForCombo != null) modelForCombo.removeAllElements();
  	// Only ids 0..49 are offered. The trailing " " entry maps to -1 and lets onSet assign that
  	// placeholder.
  	for (i = 0; i < 50; i++)
  	{
		tempObjInt = mapIntToBPName.get( new Integer(i) );
		if ( (tempObjInt != null) && ( modelForCombo != null))
		{
			modelForCombo.addElement( tempObjInt.toString() );  	
		} 
  	}
  	// Add empty string
  	if (modelForCombo != null) modelForCombo.addElement( " " );
}
/**
 * Fills the list model with the available simulation buffer pools.
 */
private void fillListWithAvailableSimBufferPools()
{
  	int i = 0;
  	
  	Object tempObjInt = null;
  	
	if (mapIntToBPName == null) this.initHashMapBPNameVsIndex(); 
  	
  	tempObjInt = null;
	if (modelForList != null) modelForList.removeAllElements();
  	// Ids 0..49 are all in the map, so the list index equals the buffer pool id.
  	// initializeSelectedIndices and the list listeners rely on this.
  	for (i = 0; i < 50; i++)
  	{
		tempObjInt = mapIntToBPName.get( new Integer(i) );
		if ( (tempObjInt != null) && ( modelForList != null))
		{
			modelForList.addElement( tempObjInt.toString() );  	
		} 
  	}
}
	/**
	 * Fills the table with the catalog entries.
	 */
	public void fillTable()
	{
		// Initialization
		if (mapIntToBPName == null) this.initHashMapBPNameVsIndex();

		// Get object extensions by enumerating the vector entries
		Enumeration entries = catalogFileHandler.getAllCatEntries().elements();
		
		// Set number of rows according to enumeration (reflects number of catalog entries)
		model.setNumRows( catalogFileHandler.getAllCatEntries().size() );

		// generate objects from enumeration and fill table
		Object tempObject = null;		//retrieved temporary object
		CatalogEntry tempEntry = null;	//retrieved catalog entry
		Object tempOBF;					//trace buffer pool name
		Object tempOBB;					//simulation buffer pool name
		int i = 0;						//iterator
		
		// Rows are filled in catalog order, so row i matches catalog entry i. Elements that are
		// not CatalogEntry are skipped, which leaves an empty row at the end.
		while (entries.hasMoreElements())
		{
			tempObject = entries.nextElement();
			if (tempObject instanceof CatalogEntry == false) continue;
			// Generate object
			tempEntry = (CatalogEntry) tempObject;
			// Find Text variable for trace and simulation buffer pool 
			tempOBF = mapIntToBPName.get( new Integer( tempEntry.getBpidTrace() ) );
			tempOBB = mapIntToBPName.get( new Integer( tempEntry.getBpidSim() ) );
			
			// Simulation ids of 50 and above are shown as "---". saveCatFile later writes such
			// rows with the trace id.
			if (tempEntry.getBpidSim()>= 50) tempOBB = "---";

			// set the values (name, type, DB ID, OB ID, trace BP, simulation BP)
			ivjScrollPaneTable.getModel().setValueAt(tempEntry.getName(), i, 0);
			ivjScrollPaneTable.getModel().setValueAt(tempEntry.getTyp(), i, 1);
			ivjScrollPaneTable.getModel().setValueAt(new Integer(tempEntry.getDBID()), i, 2);
			ivjScrollPaneTable.getModel().setValueAt(new Integer(tempEntry.getOBID()), i, 3);
			// Ids missing from the map are shown as "?".
			ivjScrollPaneTable.getModel().setValueAt( (tempOBF != null)? (tempOBF.toString()):("?"), i, 4);
			ivjScrollPaneTable.getModel().setValueAt( (tempOBB != null)? (tempOBB.toString()):("?"), i, 5);
			i++;
		}
		
		// Fill number of objects for simulation.
		objectsForSimulationCount = countObjectsForSimulation();
		getNumberOfObjectsForSimulation().setText( Integer.toString(objectsForSimulationCount) );
	}

/**
 * Transfer all rows from model to modelInverse that are
 * not referenced to selected simulation buffer pools.
 */
private void filterRows() 
{
  	// All rows are first returned to model, so the filter always starts from the full set and
  	// never filters a view that is already filtered.
  	int currentRow = 0, currentColumn = 0;
  	int numberOfRows = 0;
  	int numberMoved = 0;
  	Object tempObj = null;
  	Object tempObjInt = null, tempObjString = null;

	// first, add all rows that are still in inverse model to current model
  	this.appendModelInverseRowsToModel();
  	
  	// get number of rows currently on full model display
  	numberOfRows = model.getRowCount();
  	// clear inverse model
  	modelInverse.removeAllElements();
  	
	// Runs bottom-up so removeRow does not shift rows that are still to be visited. Moved rows are
	// stored at inverse index 0, 1, 2 ... in that order.
	for (currentRow = numberOfRows-1; currentRow >= 0; currentRow--)
	{
		// Access Mapping out of temp object
		tempObj = model.getValueAt(currentRow, 5);
		
		// Rows with no simulation entry, or with a name missing from the map, stay visible.
		if (tempObj == null) continue;
		tempObjString = tempObj.toString();
		tempObjInt = mapBPNameToInt.get( tempObjString );
		if ( !(tempObjInt instanceof Integer) ) continue;
		// move rows of buffer pools that are not simulated
		if ( belongsToCurrentSimBPs( ( (Integer) tempObjInt).intValue() ) == false)
		{
			modelInverse.setNumRows( numberMoved+1 );
			for (currentColumn = 0; currentColumn < model.getColumnCount(); currentColumn++)
			{
				modelInverse.setValueAt( model.getValueAt(currentRow, currentColumn), 
					numberMoved, currentColumn);
			}
			numberMoved++;
			model.removeRow(currentRow);						
		} 
	}
	
	// call fire of model
	model.fireTableDataChanged();
}
/**
 * Return the buttonBack property value.
 * @return javax.swing.JButton
 */
private JButton getbuttonBack() {
	if (ivjbuttonBack == null) {
		try {
			ivjbuttonBack = new javax.swing.JButton();
			ivjbuttonBack.setName("buttonBack");
			ivjbuttonBack.setText("Back");
			ivjbuttonBack.setBounds(355, 422, 100, 25);
			ivjbuttonBack.setIcon(new ImageIcon(getClass().getResource("/gif/arrow-left-set.gif")));
			ivjbuttonBack.setMnemonic('B');
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbuttonBack;
}
/**
 * Return the buttonCancel property value.
 * @return javax.swing.JButton
 */
private JButton getbuttonCancel() {
	if (ivjbuttonCancel == null) {
		try {
			ivjbuttonCancel = new javax.swing.JButton();
			ivjbuttonCancel.setName("buttonCancel");
			ivjbuttonCancel.setText("Cancel");
			ivjbuttonCancel.setBounds(565, 422, 100, 25);
			ivjbuttonCancel.setMnemonic(java.awt.event.KeyEvent.VK_ESCAPE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbuttonCancel;
}

/**
 * Return the buttonForwrd property value.
 * @return javax.swing.JButton
 */
private JButton getbuttonForwrd() {
		if (ivjbuttonForwrd == null) {
			try {
				ivjbuttonForwrd = new javax.swing.JButton();
				ivjbuttonForwrd.setName("buttonForwrd");
				ivjbuttonForwrd.setText("Next");
				ivjbuttonForwrd.setBounds(460, 422, 100, 25);
				ivjbuttonForwrd.setIcon(new ImageIcon(getClass().getResource("/gif/arrow-right-set.gif")));
				ivjbuttonForwrd.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjbuttonForwrd.setMnemonic('N');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbuttonForwrd;
}
/**
 * Return the changeCartalogEntries property value.
 * @return javax.swing.JPanel
 */
private JPanel getchangeCartalogEntries() {
	if (ivjchangeCartalogEntries == null) {
		try {
			ivjchangeCartalogEntries = new javax.swing.JPanel();
			ivjchangeCartalogEntries.setName("changeCartalogEntries");
			ivjchangeCartalogEntries.setLayout(null);
			getchangeCartalogEntries().add(getJScrollPane1(), getJScrollPane1().getName());
			getchangeCartalogEntries().add(getinfoSelectedBufferPools(), getinfoSelectedBufferPools().getName());
			getchangeCartalogEntries().add(getJComboBox1(), getJComboBox1().getName());
			getchangeCartalogEntries().add(getJButton1(), getJButton1().getName());
			getchangeCartalogEntries().add(getJButton2(), getJButton2().getName());
			getchangeCartalogEntries().add(getResetAllButton(), getResetAllButton().getName());
			getchangeCartalogEntries().add(getJLabel4(), getJLabel4().getName());
			getchangeCartalogEntries().add(getJLabel5(), getJLabel5().getName());
			getchangeCartalogEntries().add(getJLabel2(), getJLabel2().getName());
			getchangeCartalogEntries().add(getJLabel8(), getJLabel8().getName());
			getchangeCartalogEntries().add(getJLabel9(), getJLabel9().getName());
			getchangeCartalogEntries().add(getJLabel10(), getJLabel10().getName());
			getchangeCartalogEntries().add(getNumberOfObjects(), getNumberOfObjects().getName());
			getchangeCartalogEntries().add(getselectedBufferPools(), getselectedBufferPools().getName());
			getchangeCartalogEntries().add(getJLabel101(), getJLabel101().getName());
			getchangeCartalogEntries().add(getNumberOfObjectsForSimulation(), getNumberOfObjectsForSimulation().getName());
			getchangeCartalogEntries().add(getfilterObjects(), getfilterObjects().getName());
			getchangeCartalogEntries().setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchangeCartalogEntries;
}
public int getComponentIdentifier() {
	return 3;
}

/**
 * Return the deselectSimBPs property value.
 * @return javax.swing.JButton
 */
private JButton getdeselectSimBPs() {
		if (ivjdeselectSimBPs == null) {
			try {
				ivjdeselectSimBPs = new javax.swing.JButton();
				ivjdeselectSimBPs.setName("deselectSimBPs");
				ivjdeselectSimBPs.setToolTipText("Reset the selection of simulation buffer pools.");
				ivjdeselectSimBPs.setFont(new Font("dialog", 0, 12));
				ivjdeselectSimBPs.setText("Deselect all");
				ivjdeselectSimBPs.setBounds(341, 306, 103, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdeselectSimBPs;
}

/**
 * This method opens up a file open dialog and returns a non-null value, if a file
 * has been selected.
 */
String getFileName(String description, String filterString)
{
	// Returns null when the chooser is cancelled.
	JFileChooser chooser = null;
	chooser = new JFileChooser();
	chooser.addChoosableFileFilter(new GeneralFilter( description, filterString) );
	
	int returnVal = chooser.showOpenDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION)
	{
		return chooser.getSelectedFile().getAbsolutePath();
	}
	return null;
}
/**
 * Return the filterObjects property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getfilterObjects() {
	if (ivjfilterObjects == null) {
		try {
			ivjfilterObjects = new javax.swing.JCheckBox();
			ivjfilterObjects.setName("filterObjects");
			ivjfilterObjects.setFont(new Font("dialog", 0, 12));
			ivjfilterObjects.setText("Show only objects for current simulation buffer pools");
			ivjfilterObjects.setBounds(13, 327, 363, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfilterObjects;
}
/**
 * Return the infoSelectedBufferPools property value.
 * @return javax.swing.JLabel
 */
private JLabel getinfoSelectedBufferPools() {
	if (ivjinfoSelectedBufferPools == null) {
		try {
			ivjinfoSelectedBufferPools = new javax.swing.JLabel();
			ivjinfoSelectedBufferPools.setName("infoSelectedBufferPools");
			ivjinfoSelectedBufferPools.setText("Current simulation buffer pools");
			ivjinfoSelectedBufferPools.setBounds(435, 35, 183, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjinfoSelectedBufferPools;
}
	/**
	 * Return the Interval property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getInterval() {
		if (ivjInterval == null) {
			try {
				ivjInterval = new javax.swing.JLabel();
				ivjInterval.setLabelFor( getparameterInterval() );
				ivjInterval.setDisplayedMnemonic('I');
				ivjInterval.setName("Interval");
				ivjInterval.setText("Interval");
				ivjInterval.setBounds(13, 119, 119, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjInterval;
	}
/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setToolTipText("<html>Select one or more items in the table on the left hand side<p>by using CTRL + Shift + left mouse button click.<p>Then press SET to assign the selected objects to the selected buffer pool.");
			ivjJButton1.setText("Set");
			ivjJButton1.setMnemonic('E');
			ivjJButton1.setBounds(654, 89, 93, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JButton2 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton2() {
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new javax.swing.JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setToolTipText("Use RESET to reset the object assignment of the currently selected objects to the original  buffer pool from the trace file.");
			ivjJButton2.setText("Reset");
			ivjJButton2.setBounds(654, 153, 93, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton2;
}
/**
 * Return the JButton7 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton7() {
	if (ivjJButton7 == null) {
		try {
			ivjJButton7 = new javax.swing.JButton();
			ivjJButton7.setName("JButton7");
			ivjJButton7.setText("Help");
			ivjJButton7.setBounds(670, 422, 100, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton7;
}
/**
 * Return the JComboBox1 property value.
 * @return javax.swing.JComboBox
 */
private JComboBox getJComboBox1() {
	if (ivjJComboBox1 == null) {
		try {
			ivjJComboBox1 = new javax.swing.JComboBox();
			ivjJComboBox1.setName("JComboBox1");
			ivjJComboBox1.setBounds(553, 89, 93, 23);
			// Get Model of combo box and fill it
			modelForCombo = new DefaultComboBoxModel();
			fillComboWithAvailableSimBufferPools();
			ivjJComboBox1 = new JComboBox(modelForCombo);
			ivjJComboBox1.setName("JComboBox1");
			ivjJComboBox1.setBounds(509, 89, 93, 23);
			ivjlistSelectedSimBPs.setModel( modelForCombo );			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox1;
}

/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(null);
			getJDialogContentPane().add(getsimulationStartDialog(), getsimulationStartDialog().getName());
			getJDialogContentPane().add(getstartSimulation(), getstartSimulation().getName());
			getJDialogContentPane().add(getbuttonBack(), getbuttonBack().getName());
			getJDialogContentPane().add(getbuttonCancel(), getbuttonCancel().getName());
			getJDialogContentPane().add(getJButton7(), getJButton7().getName());
			getJDialogContentPane().add(getbuttonForwrd(), getbuttonForwrd().getName());
			getJDialogContentPane().add(getJLabel7(), getJLabel7().getName());
			getJDialogContentPane().add(getJProgressBar2(), getJProgressBar2().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JLabel10 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel10() {
	if (ivjJLabel10 == null) {
		try {
			ivjJLabel10 = new javax.swing.JLabel();
			ivjJLabel10.setName("JLabel10");
			ivjJLabel10.setText("Total number of objects");
			ivjJLabel10.setBounds(435, 243, 180, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel10;
}
/**
 * Return the JLabel101 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel101() {
	if (ivjJLabel101 == null) {
		try {
			ivjJLabel101 = new javax.swing.JLabel();
			ivjJLabel101.setName("JLabel101");
			ivjJLabel101.setText("Number of objects for simulation");
			ivjJLabel101.setBounds(435, 271, 204, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel101;
}
/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			// Define own border for use with label
			TitledBorder labelBorder = 
			BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), 
							"Assign objects to simulation buffer pools",TitledBorder.LEFT, 
							TitledBorder.TOP);
							
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setBorder(labelBorder);
			ivjJLabel2.setText("");
			ivjJLabel2.setBounds(427, 63, 327, 58);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * Return the JLabel4 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel4() {
	if (ivjJLabel4 == null) {
		try {
			ivjJLabel4 = new javax.swing.JLabel();
			ivjJLabel4.setName("JLabel4");
			ivjJLabel4.setText("Buffer pool");
			ivjJLabel4.setBounds(437, 93, 93, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel4;
}
/**
 * Return the JLabel5 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel5() {
	if (ivjJLabel5 == null) {
		try {
			TitledBorder labelBorder = 
			BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), 
							"Reassign objects to original trace buffer pools",TitledBorder.LEFT, 
							TitledBorder.TOP);
							
			ivjJLabel5 = new javax.swing.JLabel();
			ivjJLabel5.setName("JLabel5");
			ivjJLabel5.setToolTipText("Use RESET all to reset the object to simulation buffer pool asignment \naccording to the original setting from the trace file.");
			ivjJLabel5.setBorder(labelBorder);
			ivjJLabel5.setText("");
			ivjJLabel5.setBounds(427, 125, 327, 106);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel5;
}
/**
 * Return the JLabel7 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel7() {
	if (ivjJLabel7 == null) {
		try {
			ivjJLabel7 = new javax.swing.JLabel();
			ivjJLabel7.setName("JLabel7");
			ivjJLabel7.setText("Progress");
			ivjJLabel7.setBounds(23, 403, 87, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel7;
}
/**
 * Return the JLabel8 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel8() {
	if (ivjJLabel8 == null) {
		try {
			ivjJLabel8 = new javax.swing.JLabel();
			ivjJLabel8.setName("JLabel8");
			ivjJLabel8.setText("Selected objects");
			ivjJLabel8.setBounds(455, 158, 135, 14);
			ivjJLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel8;
}
/**
 * Return the JLabel9 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel9() {
	if (ivjJLabel9 == null) {
		try {
			ivjJLabel9 = new javax.swing.JLabel();
			ivjJLabel9.setName("JLabel9");
			ivjJLabel9.setText("All objects");
			ivjJLabel9.setBounds(495, 198, 95, 14);
			ivjJLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel9;
}
/**
 * Return the JProgressBar2 property value.
 * @return javax.swing.JProgressBar
 */
private JProgressBar getJProgressBar2() {
	if (ivjJProgressBar2 == null) {
		try {
			ivjJProgressBar2 = new javax.swing.JProgressBar();
			ivjJProgressBar2.setName("JProgressBar2");
			ivjJProgressBar2.setBounds(120, 403, 650, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJProgressBar2;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setBounds(5, 18, 418, 304);
			getJScrollPane1().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JScrollPane2 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new javax.swing.JScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			ivjJScrollPane2.setBounds(341, 57, 86, 238);
			getJScrollPane2().setViewportView(getlistSelectedSimBPs());
		} catch (java.lang.Throwable ivjExc) {
			// Runs only when building the pane threw. The list gets a new model with BP0..BP49,
			// and those names are mapped to 0..49.
			DefaultListModel model = new DefaultListModel();			
			// Fill with available sim buffer pools
			String simBPName = new String();
			int index = 0;
			for (int i = 0; i < 50; i++)
			{
				simBPName = "BP"+i;
				model.addElement(simBPName);
				mapBPNameToInt.put(simBPName, new Integer(index) );
				index++;
			}
			getlistSelectedSimBPs().setModel(model);
			
			// Assign new listener
			getlistSelectedSimBPs().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent event)
				{
					if (event.getValueIsAdjusting()) return; // allow multiple deselection
					else eventListSelectionValueChanged(event);	
				}
			});
		
			// Final exception handler
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
/**
 * Return the listSelectedSimBPs property value.
 * @return javax.swing.JList
 */
private JList getlistSelectedSimBPs() {
	if (ivjlistSelectedSimBPs == null) {
		try {
			ivjlistSelectedSimBPs = new javax.swing.JList();
			ivjlistSelectedSimBPs.setName("listSelectedSimBPs");
				// Create the list on its own list model
				modelForList = new DefaultListModel();
				ivjlistSelectedSimBPs = new JList(modelForList);
				ivjlistSelectedSimBPs.setName("listSelectedSimBPs");
			ivjlistSelectedSimBPs.setToolTipText("<html>Select up to four simulation buffer pools.<p>Use CTRL + left mouse button click to select or deselect an item.");
			ivjlistSelectedSimBPs.setBounds(0, 0, 83, 279);
			 } catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlistSelectedSimBPs;
}
	/**
	 * Return the maximumBufferSimulationSize property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getmaximumBufferSimulationSize() {
		if (ivjmaximumBufferSimulationSize == null) {
			try {
				ivjmaximumBufferSimulationSize = new javax.swing.JLabel();
				ivjmaximumBufferSimulationSize.setName("maximumBufferSimulationSize");
				ivjmaximumBufferSimulationSize.setText("Maximum buffer simulation size");
				ivjmaximumBufferSimulationSize.setBounds(13, 93, 185, 14);
				ivjmaximumBufferSimulationSize.setLabelFor( getparameterMaximumBufferSize() );
				ivjmaximumBufferSimulationSize.setDisplayedMnemonic('A');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmaximumBufferSimulationSize;
	}
	/**
	 * Return the minimumBufferSimulationSize property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getminimumBufferSimulationSize() {
		if (ivjminimumBufferSimulationSize == null) {
			try {
				ivjminimumBufferSimulationSize = new javax.swing.JLabel();
				ivjminimumBufferSimulationSize.setName("minimumBufferSimulationSize");
				ivjminimumBufferSimulationSize.setText("Minimum buffer simulation size");
				ivjminimumBufferSimulationSize.setBounds(13, 65, 195, 14);
				ivjminimumBufferSimulationSize.setLabelFor( getparameterMinimumBufferSize() );
				ivjminimumBufferSimulationSize.setDisplayedMnemonic('I');
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjminimumBufferSimulationSize;
	}
/**
 * Return the NumberOfObjects property value.
 * @return javax.swing.JLabel
 */
private JLabel getNumberOfObjects() {
	if (ivjNumberOfObjects == null) {
		try {
			ivjNumberOfObjects = new javax.swing.JLabel();
			ivjNumberOfObjects.setName("NumberOfObjects");
			ivjNumberOfObjects.setText("");
			ivjNumberOfObjects.setBounds(661, 243, 82, 14);
			ivjNumberOfObjects.setHorizontalAlignment(SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNumberOfObjects;
}
/**
 * Return the NumberOfObjectsForSimulation property value.
 * @return javax.swing.JLabel
 */
private JLabel getNumberOfObjectsForSimulation() {
	if (ivjNumberOfObjectsForSimulation == null) {
		try {
			ivjNumberOfObjectsForSimulation = new javax.swing.JLabel();
			ivjNumberOfObjectsForSimulation.setName("NumberOfObjectsForSimulation");
			ivjNumberOfObjectsForSimulation.setToolTipText("Number of objects that are assigned to simulation buffer pools that belong to the set of up to four simulation buffer pools that are effective in the simulation.");
			ivjNumberOfObjectsForSimulation.setText("");
			ivjNumberOfObjectsForSimulation.setBounds(661, 271, 82, 14);
			ivjNumberOfObjectsForSimulation.setHorizontalAlignment(SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNumberOfObjectsForSimulation;
}
/**
 * Returns true if the output result files have been created
 * sucessfully.
 *
 */
public boolean getOutputAvailable()
{
	return outputAvailable;	
}
/**
 * Return the OutputURL property value.
 * @return java.net.URL
 */
public URL getOutputURL()
{
	return outputURL;
}
/**
 * The simulation hands no further information to the output component.
 */
public Object getOutputInformation()
{
	return null;
}
/**
 * The simulation has no alternate output file.
 */
public URL getOutputURLAlternate()
{
	return null;
}
	/**
	 * Return the PageSimulationProperties property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPageSimulationProperties() {
		if (ivjPageSimulationProperties == null) {
			try {
				ivjPageSimulationProperties = new javax.swing.JPanel();
				ivjPageSimulationProperties.setName("PageSimulationProperties");
				ivjPageSimulationProperties.setLayout(null);
				getPageSimulationProperties().add(gettraceFile(), gettraceFile().getName());
				getPageSimulationProperties().add(getminimumBufferSimulationSize(), getminimumBufferSimulationSize().getName());
				getPageSimulationProperties().add(getmaximumBufferSimulationSize(), getmaximumBufferSimulationSize().getName());
				getPageSimulationProperties().add(getInterval(), getInterval().getName());
				getPageSimulationProperties().add(getparameterMinimumBufferSize(), getparameterMinimumBufferSize().getName());
				getPageSimulationProperties().add(getparameterMaximumBufferSize(), getparameterMaximumBufferSize().getName());
				getPageSimulationProperties().add(getparameterInterval(), getparameterInterval().getName());
				getPageSimulationProperties().add(gettraceFileName(), gettraceFileName().getName());
				getPageSimulationProperties().add(getsequentialThreshold(), getsequentialThreshold().getName());
				getPageSimulationProperties().add(getparameterSequentialThreshold(), getparameterSequentialThreshold().getName());
				getPageSimulationProperties().add(getsimBP1(), getsimBP1().getName());
				getPageSimulationProperties().add(getsimBP2(), getsimBP2().getName());
				getPageSimulationProperties().add(getsimBP3(), getsimBP3().getName());
				getPageSimulationProperties().add(getsimBP4(), getsimBP4().getName());
				getPageSimulationProperties().add(getselectedBP1(), getselectedBP1().getName());
				getPageSimulationProperties().add(getselectedBP2(), getselectedBP2().getName());
				getPageSimulationProperties().add(getselectedBP3(), getselectedBP3().getName());
				getPageSimulationProperties().add(getselectedBP4(), getselectedBP4().getName());
				getPageSimulationProperties().add(getsimulationBufferpoolsList(), getsimulationBufferpoolsList().getName());
				getPageSimulationProperties().add(getJScrollPane2(), getJScrollPane2().getName());
				getPageSimulationProperties().add(getdeselectSimBPs(), getdeselectSimBPs().getName());
				// focus order
				getparameterSequentialThreshold().setNextFocusableComponent( getparameterMinimumBufferSize() );
				getparameterMinimumBufferSize().setNextFocusableComponent( getparameterMaximumBufferSize() );
				getparameterMaximumBufferSize().setNextFocusableComponent( getparameterInterval() );
				getparameterInterval().setNextFocusableComponent( getsimulationBufferpoolsList() );
				getsimulationBufferpoolsList().setNextFocusableComponent( getdeselectSimBPs() );
				getdeselectSimBPs().setNextFocusableComponent( getstartSimulation() );
			} catch (java.lang.Throwable ivjExc) {
				if (traceFile != null)
				{
					gettraceFile().setText(traceFile.getAbsolutePath());
				}
				// Set persistent values
				initParameters();
				handleException(ivjExc);
			}
		}
		return ivjPageSimulationProperties;
	}
	/**
	 * Return the parameterInterval property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getparameterInterval() {
		if (ivjparameterInterval == null) {
			try {
				ivjparameterInterval = new javax.swing.JTextField();
				ivjparameterInterval.setName("interval");
				ivjparameterInterval.setBounds(235, 119, 60, 20);
				ivjparameterInterval.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjparameterInterval;
	}
	/**
	 * Return the parameterMaximumBufferSize property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getparameterMaximumBufferSize() {
		if (ivjparameterMaximumBufferSize == null) {
			try {
				ivjparameterMaximumBufferSize = new javax.swing.JTextField();
				ivjparameterMaximumBufferSize.setName("maximum buffer simulation size");
				ivjparameterMaximumBufferSize.setBounds(235, 93, 60, 20);
				ivjparameterMaximumBufferSize.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjparameterMaximumBufferSize;
	}
	/**
	 * Return the parameterMinimumBufferSize property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getparameterMinimumBufferSize() {
		if (ivjparameterMinimumBufferSize == null) {
			try {
				ivjparameterMinimumBufferSize = new javax.swing.JTextField();
				ivjparameterMinimumBufferSize.setName("minimum buffer simulation size");
				ivjparameterMinimumBufferSize.setBounds(235, 65, 60, 20);
				ivjparameterMinimumBufferSize.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjparameterMinimumBufferSize;
	}
/**
 * Return the parameterSequentialThreshold property value.
 * @return javax.swing.JTextField
 */
private JTextField getparameterSequentialThreshold() {
	if (ivjparameterSequentialThreshold == null) {
		try {
			ivjparameterSequentialThreshold = new javax.swing.JTextField();
			ivjparameterSequentialThreshold.setName("sequential threshold");
			ivjparameterSequentialThreshold.setBounds(235, 37, 60, 20);
			ivjparameterSequentialThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjparameterSequentialThreshold;
}
/**
 * @return java.lang.String
 */
public String getPostfix() {
	return postfix;
}
/**
 * @return java.lang.String
 */
public String getPrefix() {
	return prefix;
}
/**
 * Return the ResetAllButton property value.
 * @return javax.swing.JButton
 */
private JButton getResetAllButton() {
	if (ivjResetAllButton == null) {
		try {
			ivjResetAllButton = new javax.swing.JButton();
			ivjResetAllButton.setName("ResetAllButton");
			ivjResetAllButton.setText("Reset All");
			ivjResetAllButton.setToolTipText("Reset all object assignments \nto original buffer pool from trace file.");
			ivjResetAllButton.setBounds(654, 192, 93, 25);
			ivjResetAllButton.setActionCommand("ResetAll");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjResetAllButton;
}
	/**
	 * Return the ScrollPaneTable property value.
	 * @return javax.swing.JTable
	 */
	private JTable getScrollPaneTable() 
{
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new javax.swing.JTable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
				ivjScrollPaneTable.addColumn(getTableColumn1());
				ivjScrollPaneTable.addColumn(getTableColumn2());
				ivjScrollPaneTable.addColumn(getTableColumn3());
				ivjScrollPaneTable.addColumn(getTableColumn6());
				ivjScrollPaneTable.addColumn(getTableColumn4());
				ivjScrollPaneTable.addColumn(getTableColumn5());
				// Columns are created from the model; the header sequence is
				// name, type, DB ID, OB ID, trace BP, simulation BP.
				ivjScrollPaneTable.setAutoCreateColumnsFromModel(true);
				// The hand-built columns are removed again. With auto-create on, the visible
				// columns come from the model columns added below.
				ivjScrollPaneTable.removeColumn(getTableColumn2());
				ivjScrollPaneTable.removeColumn(getTableColumn1());
				ivjScrollPaneTable.removeColumn(getTableColumn3());
				ivjScrollPaneTable.removeColumn(getTableColumn6());
				ivjScrollPaneTable.removeColumn(getTableColumn4());
				ivjScrollPaneTable.removeColumn(getTableColumn5());
				ivjScrollPaneTable.setModel(model);
				
				model.setSortTable(ivjScrollPaneTable);
				
				// Modified header
				model.addColumn(getTableColumn2().getHeaderValue() );
				model.addColumn(getTableColumn1().getHeaderValue() );
				model.addColumn(getTableColumn3().getHeaderValue() );
				model.addColumn(getTableColumn6().getHeaderValue() );
				model.addColumn(getTableColumn4().getHeaderValue() );	
				model.addColumn(getTableColumn5().getHeaderValue() );
				// Set rendering for header
				model.resetTableHeaderRenderer();
				
				ivjScrollPaneTable.getColumnModel().getColumn(0).setPreferredWidth(250);
				ivjScrollPaneTable.getColumnModel().getColumn(0).setWidth(250);
				ivjScrollPaneTable.getColumnModel().getColumn(1).setPreferredWidth(30);
				ivjScrollPaneTable.getColumnModel().getColumn(1).setWidth(30);
				
				// Set header for Inverse Model
				modelInverse.addColumn(getTableColumn2().getHeaderValue() );
				modelInverse.addColumn(getTableColumn1().getHeaderValue() );
				modelInverse.addColumn(getTableColumn3().getHeaderValue() );
				modelInverse.addColumn(getTableColumn6().getHeaderValue() );
				modelInverse.addColumn(getTableColumn4().getHeaderValue() );	
				modelInverse.addColumn(getTableColumn5().getHeaderValue() );
				
				// get props
				Object props = PersistenceHandler.getPersistentObject("BPA.SIMULATION","TABLESETTINGS");
				// These are the settings stored by onStartSimulation. With none stored, the
				// defaults stay.
				if (props != null)
				{
					model.setTableSettings(props); 
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}
	/**
	 * Return the selectedBP1 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getselectedBP1() {
		if (ivjselectedBP1 == null) {
			try {
				ivjselectedBP1 = new javax.swing.JLabel();
				ivjselectedBP1.setName("selectedBP1");
				ivjselectedBP1.setText("");
				ivjselectedBP1.setBounds(235, 151, 60, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjselectedBP1;
	}
	/**
	 * Return the selectedBP2 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getselectedBP2() {
		if (ivjselectedBP2 == null) {
			try {
				ivjselectedBP2 = new javax.swing.JLabel();
				ivjselectedBP2.setName("selectedBP2");
				ivjselectedBP2.setText("");
				ivjselectedBP2.setBounds(235, 177, 60, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjselectedBP2;
	}
	/**
	 * Return the selectedBP3 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getselectedBP3() {
		if (ivjselectedBP3 == null) {
			try {
				ivjselectedBP3 = new javax.swing.JLabel();
				ivjselectedBP3.setName("selectedBP3");
				ivjselectedBP3.setText("");
				ivjselectedBP3.setBounds(235, 203, 60, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjselectedBP3;
	}
	/**
	 * Return the selectedBP4 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getselectedBP4() {
		if (ivjselectedBP4 == null) {
			try {
				ivjselectedBP4 = new javax.swing.JLabel();
				ivjselectedBP4.setName("selectedBP4");
				ivjselectedBP4.setText("");
				ivjselectedBP4.setBounds(235, 228, 60, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjselectedBP4;
	}
/**
 * Return the selectedBufferPools property value.
 * @return javax.swing.JLabel
 */
private JLabel getselectedBufferPools() {
	if (ivjselectedBufferPools == null) {
		try {
			ivjselectedBufferPools = new javax.swing.JLabel();
			ivjselectedBufferPools.setName("selectedBufferPools");
			ivjselectedBufferPools.setText("");
			ivjselectedBufferPools.setBounds(617, 35, 139, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjselectedBufferPools;
}
/**
 * Return the sequentialThreshold property value.
 * @return javax.swing.JLabel
 */
private JLabel getsequentialThreshold() {
	if (ivjsequentialThreshold == null) {
		try {
			ivjsequentialThreshold = new javax.swing.JLabel();
			ivjsequentialThreshold.setName("sequentialThreshold");
			ivjsequentialThreshold.setText("Virtual sequential threshold (%)");
			ivjsequentialThreshold.setBounds(13, 37, 195, 14);
			ivjsequentialThreshold.setLabelFor( getparameterSequentialThreshold() );
			ivjsequentialThreshold.setDisplayedMnemonic('V');
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsequentialThreshold;
}
/**
 * Return the simBP1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getsimBP1() {
	if (ivjsimBP1 == null) {
		try {
			ivjsimBP1 = new javax.swing.JLabel();
			ivjsimBP1.setName("simBP1");
			ivjsimBP1.setText("Simulation buffer pool # 1");
			ivjsimBP1.setBounds(13, 149, 185, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsimBP1;
}
	/**
	 * Return the simBP2 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getsimBP2() {
		if (ivjsimBP2 == null) {
			try {
				ivjsimBP2 = new javax.swing.JLabel();
				ivjsimBP2.setName("simBP2");
				ivjsimBP2.setText("Simulation buffer pool # 2");
				ivjsimBP2.setBounds(13, 177, 185, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjsimBP2;
	}
	/**
	 * Return the simBP3 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getsimBP3() {
		if (ivjsimBP3 == null) {
			try {
				ivjsimBP3 = new javax.swing.JLabel();
				ivjsimBP3.setName("simBP3");
				ivjsimBP3.setText("Simulation buffer pool # 3");
				ivjsimBP3.setBounds(13, 203, 185, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjsimBP3;
	}
	/**
	 * Return the simBP4 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getsimBP4() {
		if (ivjsimBP4 == null) {
			try {
				ivjsimBP4 = new javax.swing.JLabel();
				ivjsimBP4.setName("simBP4");
				ivjsimBP4.setText("Simulation buffer pool # 4");
				ivjsimBP4.setBounds(13, 231, 185, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjsimBP4;
	}
/**
 * Return the simulationBufferpoolsList property value.
 * @return javax.swing.JLabel
 */
private JLabel getsimulationBufferpoolsList() {
	if (ivjsimulationBufferpoolsList == null) {
		try {
			ivjsimulationBufferpoolsList = new javax.swing.JLabel();
			ivjsimulationBufferpoolsList.setName("simulationBufferpoolsList");
			ivjsimulationBufferpoolsList.setToolTipText("Select up to four simulation buffer pools.");
			ivjsimulationBufferpoolsList.setText("Simulation buffer pools");
			ivjsimulationBufferpoolsList.setBounds(341, 37, 137, 14);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsimulationBufferpoolsList;
}
	/**
	 * Return the simulationStartDialog property value.
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getsimulationStartDialog() {
		if (ivjsimulationStartDialog == null) {
			try {
				ivjsimulationStartDialog = new javax.swing.JTabbedPane();
				ivjsimulationStartDialog.setName("simulationStartDialog");
				ivjsimulationStartDialog.setBounds(6, 7, 764, 382);
				ivjsimulationStartDialog.insertTab("1. Simulation Parameters", null, getPageSimulationProperties(), null, 0);
				ivjsimulationStartDialog.insertTab("2. Object to Buffer Pool Assignment", null, getchangeCartalogEntries(), null, 1);
				// Tab 2 stays disabled until the catalog has been loaded.
				ivjsimulationStartDialog.setEnabledAt(1, false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjsimulationStartDialog;
	}
	/**
	 * Return the startSimulation property value.
	 * @return javax.swing.JButton
	 */
	private JButton getstartSimulation() {
		if (ivjstartSimulation == null) {
			try {
				ivjstartSimulation = new javax.swing.JButton();
				ivjstartSimulation.setName("startSimulation");
				ivjstartSimulation.setMnemonic('S');
				ivjstartSimulation.setText("Start Simulation");
				ivjstartSimulation.setBounds(215, 422, 135, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstartSimulation;
	}
	/**
	 * Return the TableColumn1 property value.
	 * @return javax.swing.table.TableColumn
	 */
	private TableColumn getTableColumn1()
	{
		if (ivjTableColumn1 == null) {
			try {
				ivjTableColumn1 = new javax.swing.table.TableColumn();
				ivjTableColumn1.setWidth(40);
				ivjTableColumn1.setHeaderValue("Type");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableColumn1;
	}
	/**
	 * Return the TableColumn2 property value.
	 * @return javax.swing.table.TableColumn
	 */
	private TableColumn getTableColumn2()
	{
		if (ivjTableColumn2 == null) {
			try {
				ivjTableColumn2 = new javax.swing.table.TableColumn();
				ivjTableColumn2.setWidth(250);
				ivjTableColumn2.setHeaderValue("Name");
				ivjTableColumn2.setMinWidth(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableColumn2;
	}
	/**
	 * Return the TableColumn3 property value.
	 * @return javax.swing.table.TableColumn
	 */
	private TableColumn getTableColumn3()
	{
		if (ivjTableColumn3 == null) {
			try {
				ivjTableColumn3 = new javax.swing.table.TableColumn();
				ivjTableColumn3.setWidth(50);
				ivjTableColumn3.setHeaderValue("DB ID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableColumn3;
	}
	/**
	 * Return the TableColumn4 property value.
	 * @return javax.swing.table.TableColumn
	 */
	private TableColumn getTableColumn4()
	{
		if (ivjTableColumn4 == null) {
			try {
				ivjTableColumn4 = new javax.swing.table.TableColumn();
				ivjTableColumn4.setWidth(100);
				ivjTableColumn4.setHeaderValue("Trace BP");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableColumn4;
	}
	/**
	 * Return the TableColumn5 property value.
	 * @return javax.swing.table.TableColumn
	 */
	private TableColumn getTableColumn5()
	{
		if (ivjTableColumn5 == null) {
			try {
				ivjTableColumn5 = new javax.swing.table.TableColumn();
				ivjTableColumn5.setWidth(150);
				ivjTableColumn5.setHeaderValue("Sim BP");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableColumn5;
	}
	/**
	 * Return the TableColumn6 property value.
	 * @return javax.swing.table.TableColumn
	 */
	private TableColumn getTableColumn6()
	{
		if (ivjTableColumn6 == null) {
			try {
				ivjTableColumn6 = new javax.swing.table.TableColumn();
				ivjTableColumn6.setWidth(50);
				ivjTableColumn6.setHeaderValue("OB ID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableColumn6;
	}
	/**
	 * Returns the names of the selected simulation buffer pools separated by blanks.
	 * @return java.lang.String
	 */
	private String getTextSelectedBPs() 
	{
		// return empty when there are no simBPs
		if (mapIntToBPName == null) return "";
		if (simBPs == null) return "";
		if (simBPs.length == 0) return "";
	
		// Example: simBPs {3, 7, -1, -1} yields "BP3 BP7 " with a trailing blank. All slots at -1
		// yield "NONE", and no map or no array yields "".
		int i = 0;
		String rgsResult = "";
	
		Integer idx = null;
		Object tempObj = null;
		boolean rgbISareOpen = false;
		for (i=0; i < simBPs.length; i++)
		{
			if (simBPs[i] >= 0) 
			{
				rgbISareOpen = true;
				idx = new Integer( simBPs[i] );
				tempObj = mapIntToBPName.get(idx);
				if (tempObj != null)
				{
					rgsResult = rgsResult + tempObj.toString();	
					rgsResult = rgsResult + " ";
				}
			} 
		}
	
		if (rgbISareOpen == false) rgsResult = "NONE";
		return rgsResult;
	}

	/**
	 * Gets the traceFile.
	 * @return Returns a File
	 */
	public File getTraceFile()
	{
		return traceFile;
	}

	/**
	 * Return the traceFile property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel gettraceFile() {
		if (ivjtraceFile == null) {
			try {
				ivjtraceFile = new javax.swing.JLabel();
				ivjtraceFile.setName("traceFile");
				ivjtraceFile.setText("Trace file");
				ivjtraceFile.setBounds(13, 11, 91, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtraceFile;
	}
	/**
	 * Return the traceFileName property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel gettraceFileName() {
		if (ivjtraceFileName == null) {
			try {
				ivjtraceFileName = new javax.swing.JLabel();
				ivjtraceFileName.setName("traceFileName");
				ivjtraceFileName.setText("");
				ivjtraceFileName.setBounds(80, 11, 611, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtraceFileName;
	}
	/**
	 * Returns the trace level, preferring the system property "traceLevel".
	 */
	public String getTraceLevel() 
	{
		// The system property, when set, overrides setTraceLevel. The value becomes the last
		// parameter line of the run file.
		String s = System.getProperty("traceLevel");
		return (s == null) ? traceLevel : s;
	}
private void handleException(Throwable exception) {}
/**
 * Informs the main frame that results are available.
 */
private void informResultsAvailability()
{
	// Inform
  	ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");
  	// Without an owner frame, nobody is informed.
  	if (bpaMainFrame != null)
  	{
  		bpaMainFrame.actionPerformed(e);	
  	}
}
	/**
	 * Define action for change listener.
	 */
	public void initChangeListener()
	{
		// The listener is installed only once. The tabbed pane must already exist, which
		// initialize ensures by building the content pane first.
		if (changeListener == null) 
		{
			changeListener = new ChangeListener()
			{
				public void stateChanged(ChangeEvent event) 
				{
					Object source = event.getSource();
				 
					int index = ((JTabbedPane) source).getSelectedIndex();
					// Only tabs 0 and 1 exist.
					if (index == 1)
					{
						onSelectTabCatEntries();
					} 
					else if (index == 0)
					{
						onSelectTabParameters();	
					}
				}		
			};
			ivjsimulationStartDialog.addChangeListener(changeListener);
		} 
	}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getJButton1().addActionListener(ivjEventHandler);
	getstartSimulation().addActionListener(ivjEventHandler);
	getbuttonCancel().addActionListener(ivjEventHandler);
	getJButton7().addActionListener(ivjEventHandler);
	getJButton2().addActionListener(ivjEventHandler);
	getbuttonBack().addActionListener(ivjEventHandler);
	getdeselectSimBPs().addActionListener(ivjEventHandler);
	getbuttonForwrd().addActionListener(ivjEventHandler);
	getResetAllButton().addActionListener(ivjEventHandler);
	getfilterObjects().addActionListener(ivjEventHandler);
}
/**
 * Initializes the maps between buffer pool names and buffer pool ids.
 */
private void  initHashMapBPNameVsIndex() 
{
  	Integer i = null;
  	String stringID = new String(); 

  	String[] bpTypes = {"BP", "BP8K", "BP16K", "BP32K"};
  	// Ids are start[idx] + i0 for i0 below stop[idx]. Example: "BP0".."BP49" get 0..49,
  	// "BP8K","BP8K1".."BP8K9" get 100..109, "BP16K".. get 120..129 and "BP32K".. get 80..89. Only
  	// ids 0..49 are offered for simulation; ids of 50 and above are treated as non-simulation
  	// pools.
  	int[] start = {0, 100, 120, 80};
  	int[] stop = {50, 10, 10, 10};
  			
  	if (mapBPNameToInt != null) 
  	{
  		mapBPNameToInt.clear();
  	}
	else 
  	{
  		mapBPNameToInt = new HashMap();
  	}

	if (mapIntToBPName != null) 
	{
		mapIntToBPName.clear();
	}
	else 
	{
		mapIntToBPName = new HashMap();
	}

  	// Both maps are always filled together, so each one is the exact inverse of the other.
  	for (int idx = 0; idx < bpTypes.length; idx++)
  	{
	  	for (int i0 = 0; i0 < stop[idx]; i0++)
	  	{
   			stringID = new String(bpTypes[idx]);
   			// the first buffer pool of the larger page sizes has no number
   			if (idx == 0 || i0 > 0) stringID = stringID + i0;
	   		i = new Integer(start[idx] + i0);
	   		mapBPNameToInt.put(stringID, i);
	   		mapIntToBPName.put(i, stringID);
	  	}
	}
	
	// The two placeholders are "---" at -2 and " " at -1. belongsToCurrentSimBPs rejects both
	// because they are negative.
	i = new Integer(-2);
	stringID = new String("---");
	mapBPNameToInt.put(stringID, i);
	mapIntToBPName.put(i, stringID);
	
	
	i = new Integer(-1);
	stringID = new String(" ");
	mapBPNameToInt.put(stringID, i);
	mapIntToBPName.put(i, stringID);
	
}
/**
 * Builds the dialog and starts the preprocessing.
 */
private void initialize() {
	// Step 1 : Create dialog
	try {
		setModal(true);
		setResizable(false);
		// Cancel the dialog when the window is closed
		this.addWindowListener(
		new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window goes through onCancel, which also tells a running Executer to
				// stop.
				onCancel();
			}
		}
		);
		setName("SimulationParameterDlg");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(790, 486);
		setVisible(false);
		setModal(true);
		setTitle("Buffer Pool Analysis - Simulation");
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Step 2 : Initialize action for change listener that triggers action when a tab is switched
	initChangeListener();
	
	// Step 3 : centralize window
	Utility.centralizeWindow(this);
	
	// Step 4 : Create a new empty catalog file handler which will handle the
	// current catalog file of the trace to be processed.
	catalogFileHandler = new CatalogFileHandler();
	
	// Step 5 : Initialize field labels
	Object[] tempa = {getselectedBP1(), getselectedBP2(), getselectedBP3(), getselectedBP4()};
	// outputLabels holds the same four label objects as labelsSimBufferPools, because the getters
	// return cached instances.
	outputLabels = new JLabel[tempa.length];
	for (int i = 0; i < tempa.length; i++)
	{
		outputLabels[i] = (JLabel) tempa[i];
	}
	
	// Precondition : Initialize persistent parameters
	initParameters();
	
	// Plausibility check
	if ( isValuesConsistent() ==false ) return;
	
	// Step 6 : Run preprocessing command
	onStartPreprocessing();
}
/**
 * Selects the simulation buffer pools in the list and shows them on the labels.
 */
private void initializeSelectedIndices() 
{
  	// The selection is cleared first. Because list index equals pool id, the ids in simBPs are
  	// used directly as indices. simBPs must not be longer than the four labels.
  	int[] indices; 
  	int i = 0, k = 0;
  	onDeselectAll();
  	
  	// count the simulation buffer pools
	for (i = 0; i < simBPs.length; i++)
	{
		if (simBPs[i] >= 0)
		{
			k++;		
		}
	}
	// With no active pool the list stays empty and the labels keep their texts.
	if (k == 0) return;
  
  	indices = new int[k];
  		
	k=0;
	for (i = 0; i < simBPs.length; i++)
	{
		if (simBPs[i] >= 0)
		{
			indices[k] = simBPs[i];
			k++;
			labelsSimBufferPools[i].setText("BP" + simBPs[i]);
		} 
		else labelsSimBufferPools[i].setText("-");
	}

  	getlistSelectedSimBPs().setSelectedIndices(indices);
	
}
	/**
	 * Initializes persistent values of parameter panel.
	 */
	private void initParameters() 
	{
		// Set persistent values
		Object obj = null;
		// Defaults when nothing is stored: threshold 80, minimum 50, maximum 2000, interval 50.
		obj = PersistenceHandler.getPersistentObject("BPA.SIMULATION", "PARAMETER.SEQUENTIAL_THRESHOLD");
		getparameterSequentialThreshold().setText( (obj != null) ? (obj.toString()):("80") );
		obj = PersistenceHandler.getPersistentObject("BPA.SIMULATION", "PARAMETER.BUFFERSIZE.MINIMUM");
		getparameterMinimumBufferSize().setText( (obj != null) ? (obj.toString()):("50") );
		obj = PersistenceHandler.getPersistentObject("BPA.SIMULATION", "PARAMETER.BUFFERSIZE.MAXIMUM");
		getparameterMaximumBufferSize().setText( (obj != null) ? (obj.toString()):("2000") );
		obj = PersistenceHandler.getPersistentObject("BPA.SIMULATION", "PARAMETER.BUFFERSIZE.INTERVAL");
		getparameterInterval().setText( (obj != null) ? (obj.toString()):("50") );
		// The trace file path is shown when a trace file is set.
		if (getTraceFile() != null) gettraceFileName().setText( getTraceFile().getAbsolutePath() );
	}

	/**
	 * Verifies whether parameter values are consistent as far as possible
	 * and stores them as new defaults.
	 * @return boolean true or false.
	 */
	private boolean isValuesConsistent() 
	{
		JTextField[] fields = 
		{
			getparameterSequentialThreshold(), 
			getparameterMinimumBufferSize(),
			getparameterMaximumBufferSize(),
			getparameterInterval()
		};
		// Ranges are paired by index with fields: threshold 0..100, minimum from 50, maximum from
		// 51, interval from 1. The other upper bounds are Integer.MAX_VALUE. Text that does not
		// parse as an int, including values too large for one, fails with error 5011.
		int[] minima = {0, 50, 51, 1};
		int[] maxima = {100, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
		
		int i = 0, idx = 0, bs = 0, bl = 0;
		
		for (i = 0; i < fields.length; i++)
		{
			try
			{
				idx = Integer.parseInt( fields[i].getText().trim() );
			} 
			catch (NumberFormatException nfe)
			{
				// The names set by setName appear in the error message, so renaming a field
				// changes the text shown.
				Object[] obj = {fields[i].getName()};
				Utility.showError( 5011, obj); 
				return false;
			}
			// check range
			if ( (idx < minima[i]) || (idx > maxima[i]) )
			{
				Object[] obj = {fields[i].getName(), Integer.toString(minima[i]), Integer.toString(maxima[i]) };
				Utility.showError( 5012, obj); 
				return false;
			}
			if (i == 1) bs = idx;
			else if (i == 2) bl = idx;
		}
		
		// The maximum must exceed the minimum: 50 and 50 are rejected, 50 and 51 pass.
		if (bl <= bs)
		{
			Utility.showError( 5013 );
			return false;
		}
		
		// Values are stored as new defaults only after every check has passed.
		PersistenceHandler.setPersistentObject("BPA.SIMULATION", "PARAMETER.SEQUENTIAL_THRESHOLD", getparameterSequentialThreshold().getText().trim() );
		PersistenceHandler.setPersistentObject("BPA.SIMULATION", "PARAMETER.BUFFERSIZE.MINIMUM", getparameterMinimumBufferSize().getText().trim() );
		PersistenceHandler.setPersistentObject("BPA.SIMULATION", "PARAMETER.BUFFERSIZE.MAXIMUM", getparameterMaximumBufferSize().getText().trim() );
		PersistenceHandler.setPersistentObject("BPA.SIMULATION", "PARAMETER.BUFFERSIZE.INTERVAL", getparameterInterval().getText().trim() );
		return true;
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		File f = new File("test.cat");
		SimulationParameterDlg aSimulationParameterDlg;
		aSimulationParameterDlg = new SimulationParameterDlg();
		aSimulationParameterDlg.initialize();
	}
public void onBack()
{
}
/**
 * On screen 2 this button works like a 'back' button.
 */
public void onBackToFirstTab() 
{
  	setCursor(new Cursor(Cursor.WAIT_CURSOR));
  	// Steps one tab back; on the first tab nothing changes.
  	int idx = getsimulationStartDialog().getSelectedIndex();
  	if (idx > 0)
  	{
  		getsimulationStartDialog().setSelectedIndex(idx-1);
  	}	
  	setCursor(null);
}
	/**
	 * Cancel operation
	 */
	public void onCancel() 
	{
		// If applicable terminate running processes
		if (exe != null) 
		{
			// The flag makes Executer stop reading output and destroy the process. The dialog is
			// disposed right after, without waiting.
			exe.setMasterTermination(true);
		}
		  
		// close window
		dispose();
	}
public void onDeselectAll() 
{
  	int[] indices = {};
  	getlistSelectedSimBPs().setSelectedIndices(indices);
}
/**
 * Performs the help action
 */
private void onHelp()
{
  	// check index  
  	if (getsimulationStartDialog().getSelectedIndex() == 0)
  	{
		onHelpTab1();
	} else onHelpTab2();
}

/**
 * Invoke the help frame with
 * @param helpID ID of the help topic
 */
public void onHelp(String helpID)
{
	HelpFrame.getInstance().displayHelpFromModal(this, helpID);
}
/**
 * Performs the help action for the first tab.
 */
private void onHelpTab1()
{
	onHelp( "simulation_parameters_htm" );
}
/**
 * Performs the help action for the second tab.
 */
private void onHelpTab2()
{
	onHelp( "object_to_buffer_pool_assigment_htm" );
}
/**
 * Reacts on selection on the list of available simulation buffer pools.
 * @param event javax.swing.event.ListSelectionEvent.
 */
final void onListSelectionChanged(ListSelectionEvent event)
{
	JList caller = (JList) event.getSource();
	if (caller == null) return;
	if (event.getValueIsAdjusting()) return; // allow multiple deselection
	// Selected list indices are buffer pool ids. At most four are taken, and the remaining slots
	// of simBPs become -1, so simBPs needs at least four entries.
	int indices[] = caller.getSelectedIndices();
	
	// display start simulation only when there is something selected
	getstartSimulation().setEnabled( (indices.length > 0) );
	
	// we handle only up to four selected items
	Object obj;
	int i = 0;
	for (i = 0; (i < indices.length) && (i < 4); i++)
	{
		obj = mapIntToBPName.get( new Integer(indices[i]) );
		if (obj != null) 
		{
			labelsSimBufferPools[i].setText( obj.toString() );
			simBPs[i] = indices[i];
		}
	}
	for (i = indices.length; i < 4; i++)
	{
		labelsSimBufferPools[i].setText("-");
		// set index to non valid number
		simBPs[i] = -1;
	}
	// catFileChanged makes saveCatFile rewrite the catalog with the new pool line.
	getselectedBufferPools().setText( getTextSelectedBPs() );
	// set change flag
	catFileChanged = true;
}
/**
 * Activate next tab.
 */
public void onNext()
{
  	int idx = ivjsimulationStartDialog.getSelectedIndex();
  	// Does nothing on the last tab.
  	if (idx < (ivjsimulationStartDialog.getTabCount() - 1) )
  	{
		ivjsimulationStartDialog.setSelectedIndex(idx+1);  	
  	}
}
	/**
	 * Resets the simulation buffer pool of the selected or all objects to the trace buffer pool.
	 * @param resetAll boolean doesn't care for selection only.
	 */
	public void onReset(boolean resetAll) 
	{
		
		// handle consistency of selection
		ListSelectionModel lsm = ivjScrollPaneTable.getSelectionModel();
		if ( (resetAll == false) && lsm.isSelectionEmpty() )
		{
			JOptionPane.showMessageDialog(null, "No rows in the table are selected for change.", "Empty Selection.",JOptionPane.INFORMATION_MESSAGE);
			return;
		}
	
		// With resetAll the range covers every row currently in model, so rows hidden by the
		// filter are not reset.
		int minIndex = (resetAll == false)? lsm.getMinSelectionIndex():0;
		int maxIndex = (resetAll == false)? lsm.getMaxSelectionIndex():ivjScrollPaneTable.getRowCount()-1;
		Object selectedBPOB = null;
		Object tempO = null;
		int idx = 0;
		for (idx=minIndex; idx <= maxIndex; idx++)
		{
			// execution for selected items only unless 'reset all'
			if ( resetAll || lsm.isSelectedIndex(idx) )
			{
				// trace buffer pool
				selectedBPOB = ivjScrollPaneTable.getModel().getValueAt(idx, 4);
				// need object from map
				tempO = mapBPNameToInt.get(selectedBPOB);					
				// Trace pools with ids of 50 and above, and names missing from the map, keep their
				// simulation entry.
				if (tempO == null) continue;
				if (tempO instanceof Integer == false) continue;
				// for non simulation buffer pools, keep reference unchanged.
				if (((Integer) tempO).intValue() >= 50) continue;
			
				// The trace pool name is copied into the simulation column, and the catalog row
				// with the same index gets its id.
				ivjScrollPaneTable.getModel().setValueAt(selectedBPOB.toString(), idx, 5);
				catFileChanged = catalogFileHandler.setSimValueForRow(idx, (Integer) tempO );	
			}
		}
		// The count is recomputed and the filter is reapplied, since reset rows may now belong to
		// the selected pools.
		objectsForSimulationCount = countObjectsForSimulation();
		getNumberOfObjectsForSimulation().setText( Integer.toString(objectsForSimulationCount) );
		onShowSimObjectsOnly();
	}
	/**
	 * Resets the simulation buffer pool of all objects.
	 */
	public void onResetAll() 
	{
		onReset(true);
	}
	/**
	 * Resets the simulation buffer pool of the selected objects.
	 */
	public void onResetSelected() 
	{
		onReset(false);
	}
private void onSelectTabCatEntries() 
{
	// Entering tab 2 reapplies the filter and recounts, since the pools may have changed on the
	// first tab.
	getbuttonBack().setEnabled(true);
	// no further tab
	getbuttonForwrd().setEnabled(false);
	getbuttonCancel().setEnabled(true);
	onShowSimObjectsOnly();
	// recount and refresh number of objects for simulation
	objectsForSimulationCount = countObjectsForSimulation();
	getNumberOfObjectsForSimulation().setText( Integer.toString(objectsForSimulationCount) );
}
private void onSelectTabParameters() 
{
	// no back button on the first tab
	getbuttonBack().setEnabled(false);
	getbuttonForwrd().setEnabled(true);
	// allow to cancel
	getbuttonCancel().setEnabled(true);
}
/**
 * Assigns the selected objects to the buffer pool chosen in the combo box.
 */
public void onSet() 
{
	// 1. Get object out of text component
	Object selectedBP = getJComboBox1().getSelectedItem();
	// The combo item is a pool name, and the " " item maps to -1.
	if (selectedBP == null) return;
	// 2. Retrieve corresponding value out of hash map
	Object selectedBPInt =  mapBPNameToInt.get( selectedBP.toString() );
	if (selectedBPInt == null) return;
	if (selectedBPInt instanceof Integer == false) return;
	int selectedBPIndex = ( (Integer) selectedBPInt).intValue();
  
	// handle consistency of selection
	ListSelectionModel lsm = ivjScrollPaneTable.getSelectionModel();
	if ( lsm.isSelectionEmpty() )
	{
		JOptionPane.showMessageDialog(null, "No rows in the table are selected for change.", "Empty Selection.",JOptionPane.INFORMATION_MESSAGE);
		return;
	}
  
	int minIndex = lsm.getMinSelectionIndex();
	int maxIndex = lsm.getMaxSelectionIndex();
	int oldBP = 0, currentBP = 0;
	Object tempO;
	boolean rebuildTable = false;
	Object selectedBPOB = null;
	int idx = 0;
	
	int countChange = 0;
	for (idx=minIndex; idx <= maxIndex; idx++)
	{
		if ( lsm.isSelectedIndex(idx) )
		{
			// simulation buffer pool
			selectedBPOB = ivjScrollPaneTable.getModel().getValueAt(idx, 5);
			if (selectedBPOB == null) continue; // to next index
			// Requires transformation of identifier strings into referring indices
			String selectedBPOBString = selectedBPOB.toString();
			// Rows shown as "---" (simulation id 50 or more) cannot be reassigned here.
			if (selectedBPOBString.equalsIgnoreCase("---"))
			{
				continue;
			}
			// need object from map
			tempO = mapBPNameToInt.get(selectedBPOBString);
			if (tempO == null) continue;
			if (tempO instanceof Integer == false) continue;
			// also store old value
			oldBP = ( (Integer) tempO).intValue();
			// Get BP retrieved from selected combo box item for this object.
			currentBP = selectedBPIndex;

			// DISPLAY values retrieved from combo box item
			ivjScrollPaneTable.getModel().setValueAt(selectedBP.toString(), idx, 5);
			
			// The table row index is passed as the catalog row index.
			catalogFileHandler.setSimValueForRow(idx, currentBP );	
			// The count changes by one only when an object enters or leaves the current pools.
			// Example: with pools {1, 2}, moving BP5 to BP1 adds one, BP1 to BP7 subtracts one,
			// and BP1 to BP2 leaves it unchanged.
			catFileChanged = true;
			// handle case scenario
			/*case 0 : No change
				case 1 : Increased number of objects
				case 2 : decreased number of objects
			*/
			if ( ( !belongsToCurrentSimBPs(currentBP) ) && belongsToCurrentSimBPs(oldBP) ) countChange--;
			else if ( belongsToCurrentSimBPs(currentBP) && !belongsToCurrentSimBPs(oldBP) ) countChange++;
			else if ( ( currentBP == -1 ) && belongsToCurrentSimBPs(oldBP) ) countChange--;
			else if ( ( oldBP == -1 ) && belongsToCurrentSimBPs(currentBP) ) countChange++;
			
			// Only a move out of the current pools can require rows to be hidden.
			if ( !belongsToCurrentSimBPs(currentBP) )
			{
				rebuildTable = true;	
			}
		}
	}
 
	// filterRows runs only when the filter is on and some row has left the pools.
	if (rebuildTable && getfilterObjects().isSelected() ) 
	{
		filterRows();	
	}
	// The count is adjusted incrementally here rather than recounted.
	objectsForSimulationCount+=countChange;
	getNumberOfObjectsForSimulation().setText( Integer.toString( objectsForSimulationCount ) );
}
/**
 * Toggle display method (complete / filtered object list)
 */
public void onShowSimObjectsOnly() 
{
  	if ( getfilterObjects().isSelected() )
  	{
		filterRows();	
  	}
  	else
  	// switch OFF
  	{
  		this.showAllRows();	
  	}
}
	/**
	 * Runs the preprocessing command and awaits its results.
	 */
	public void onStartPreprocessing() 
	{
		// Disable dialog button all but help
		getbuttonBack().setEnabled(false);
		getbuttonForwrd().setEnabled(false);
		getbuttonCancel().setEnabled(false);
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		// Create run file
		if ( !createRunFile() )
		{
			Utility.showError("Failed to create .run file.");
			// restore cursor
			setCursor(null);
			return;	
		}
		
		// Tab 2 stays disabled until the Receiver has loaded the catalog.
		ivjsimulationStartDialog.setEnabledAt(1, false);
		
		// Use this model to pass the status information encapsulated by
		// SimulationStatus objects between two separate threads
		status.reset();
		
		// First: process preprocessing
		run = new Runnable() {
					public void run() 
					{
						processBPOP();
					}
				};
		// Both runnables are queued on the event thread in this order. processBPOP has therefore
		// created exe before receiveResultsBPOP starts the Receiver that joins it.
		SwingUtilities.invokeLater(run);
		status.setBPOPrunning(true);
		
		// Second: install listener for completion of run
		receive = new Runnable() {
					public void run() 
					{
						receiveResultsBPOP();
					}
				};
		SwingUtilities.invokeLater(receive);
	}
/**
 * Runs the simulation command and awaits its results.
 */
public void onStartSimulation()
{
  	// Consistency check
  	if ( countObjectsForSimulation() == 0)
  	{
  		Utility.showError("No objects assigned to current simulation puffer pools.");
  		return;	
  	}
  	
  	// Plausibility check
	if ( isValuesConsistent() ==false ) return;
	
    // Show all rows
     showAllRows();
		
		// Create run file
		if ( !createRunFile() )
		{
			Utility.showError("Failed to create .run file.");
			return;
		}

	// Both tabs, Start and Cancel stay disabled while the simulation runs. The rows were returned
	// to model above because saveCatFile writes only the rows of model.
	ivjsimulationStartDialog.setEnabledAt(0, false);
	ivjsimulationStartDialog.setEnabledAt(1, false);
	getstartSimulation().setEnabled(false);
	getbuttonCancel().setEnabled(false);
	getPageSimulationProperties().setEnabled(false);
		
	// Use this model to pass the status information encapsulated by
	// SimulationStatus objects between two separate threads
	status.reset();
		
	// Write Table settings to persistence
	if (model != null)
	{
		// The stored table settings are restored by getScrollPaneTable the next time the dialog is
		// built.
		PersistenceHandler.setPersistentObject("BPA.SIMULATION", "TABLESETTINGS", model.getTableSettings() );
	}
	// First: process simulation
	run = new Runnable() {
				public void run() 
				{
					processBPOS();
				}
			};
	// The ordering is the same as in onStartPreprocessing: processBPOS creates exe before the
	// awaiter joins it.
	SwingUtilities.invokeLater(run);
	status.setBPOSrunning(true);

	// Second: install listener for completion of run
	receive = new Runnable() {
				public void run() 
				{
					receiveResultsBPOS();
				}
			};
	SwingUtilities.invokeLater(receive);
}
/**
 * Run the BPOP-program from a newly opened thread.
 */
public void processBPOP()
{
	getstartSimulation().setEnabled(false);
	execute( "Bpop.exe", BPOP);
}
/**
 * Saves the catalog file and runs the BPOS-program.
 */
public void processBPOS()
{
	// The catalog file is written before the external program starts, because its name is in the
	// run file.
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
	// create catalog file in case it has changed
	saveCatFile();
	
	// run BPOS
	String proc = "Bpos.exe";
	// outputAvailable stays false until Executer sees exit code 0 without cancellation.
	outputAvailable = false;
	execute(proc, BPOS);
	
}
	/**
	 * Starts the thread that awaits the completion of the preprocessing run.
	 */
	public void receiveResultsBPOP() 
	{
		// true makes the Receiver join exe before it reads the catalog file.
		Receiver r = new Receiver(this, this, true);
		r.start();
	}
	/**
	 * Starts the thread that awaits the completion of the BPOS run.
	 */
	public void receiveResultsBPOS() 
	{
		simResultsAwaiter = new SimResultsAwaiter(this, this);
		simResultsAwaiter.start();
	}
/**
 * Writes the catalog file if it has changed.
 */
private void saveCatFile() 
{
  	// Nothing is written while catFileChanged is false, so the file from the preprocessing run is
  	// kept. The layout is: first the value of getTodCounter, then a line with the selected
  	// simulation buffer pool ids separated by blanks, then one line per table row. Each row line
  	// holds type, name, DB ID, OB ID, trace pool id and simulation pool id. Example: a row named
  	// OBJ1 of type T with ids 5 and 7, trace BP0 and simulation BP8K is written as "T OBJ1 5 7 0
  	// 100".
  	Object obj = null;
  	BufferedWriter out = null;
  	// don't save if catalog is still intact
  	if (!catFileChanged) return;
  	
  	// Check catalog file
  	if (catalogFile == null)
  	{	
  		Utility.showError("Invalid catalog file");
  		return;	
  	}  	
  	int i = 0;
  	
	try 
	{			
		// delete old file
		if (catalogFile.exists()) catalogFile.delete();
		
		// Create file
		catalogFile.createNewFile();
		
		// Attach Stream to newly created file
		obj = null;
		// Append mode has no effect on the content, because the file was deleted and recreated
		// empty just before.
		FileWriter s = new FileWriter(catalogFile.getAbsolutePath(), true);
		out = new BufferedWriter(s);		
	
		String ts = catalogFileHandler.getTodCounter();
		out.write(ts);
		out.write( "\r\n" );
		// Append simulation buffer pool indices separated by blanks
		for (i = 0; i < simBPs.length; i++)
		{
			// Unused slots hold -1 and are skipped, so this line lists only the active pools, each
			// followed by a blank.
			if (simBPs[i] >= 0) 
			{
				out.write(Integer.toString(simBPs[i]));
				out.write( " " );
			}
		}
		out.write( "\r\n" );
		
		// Rows are read from model only, so rows that the filter parked in modelInverse are not
		// written. onStartSimulation calls showAllRows before this runs for that reason.
		int j = 0;
		// catalog entries
		for (i = 0; i < ivjScrollPaneTable.getModel().getRowCount(); i++)
		{
					// type and name
					j = 1;
					// Column 1 (type) is written before column 0 (name).
					while (j >= 0)
					{
						obj = model.getValueAt(i, j);
						ts	= obj.toString();
						out.write(ts);
						out.write(" ");
						j--;
					}
			 
					//DB and OB ids
					j = 2;
					while (j < 4)
					{
						obj = model.getValueAt(i, j);
						ts	= obj.toString();
						out.write(ts);
						out.write(" ");
						j++;
					}
			 
					// BPs are given by names that must be converted
					j = 4;
					// Columns 4 and 5 hold pool names and are written as their numeric ids. A
					// blank follows the trace id, but none follows the last value on the line.
					while (j < 6)
					{
						obj = model.getValueAt(i, j);
						ts	= obj.toString();
						// Example: a simulation entry of "---" with trace pool "BP2" is written as
						// 2.
						if ( (j == 5) && (ts.equalsIgnoreCase("---") ) )
						{
							/* A simulation buffer pool is evaluated from the trace buffer pool*/
							obj = model.getValueAt(i, j-1);
							ts	= obj.toString();						
						}
				
						// Conversion of description strings
						obj = mapBPNameToInt.get(ts);
						
						// Names that are not in the map are written as -1.
						if (obj instanceof Integer) 
						{
							ts = obj.toString();
							out.write(ts);
						} 
						else out.write("-1"); 
						if (j == 4)
						{
							out.write(" ");
						}
						j++;
					}
			 
					out.write("\r\n");
		}
	  
		// flush, close file
		out.flush();
		out.close();
	}
	catch(IOException e)
	{
		Utility.showError(e.getMessage() + " IO Error ");
		if (out != null) try { out.close(); } catch (IOException ce) { }
	}   		
}
/**
 * @param outputURL java.net.URL
 */
public void setOutputURL(URL outputURL) 
{
	this.outputURL = outputURL;
}
/**
 * Set text value of Parameter panel.
 * @param data java.lang.String
 */
public void setParameterInterval(String data)
{
	getparameterInterval().setText(data);
}
/**
 * Set text value of Parameter panel.
 * @param data java.lang.String
 */
public void setParameterMaximumBufferSize(String data)
{
	getparameterMaximumBufferSize().setText(data);
}
/**
 * Set text value of Parameter panel.
 * @param data java.lang.String
 */
public void setParameterMinimumBufferSize(String data)
{
	getparameterMinimumBufferSize().setText(data);
}
/**
 * @param newPostfix java.lang.String
 */
public void setPostfix(String newPostfix) 
{
	postfix = newPostfix;
}
/**
 * @param newPrefix java.lang.String
 */
public void setPrefix(String newPrefix) 
{
	prefix = newPrefix;
}
	/**
	 * Sets the traceFile.
	 * @param traceFile The traceFile to set
	 */
	private void setTraceFile(File traceFile)
	{
		this.traceFile = traceFile;
	}

	public void setTraceLevel(String level) 
	{
		traceLevel = level;
	}

/**
 * Returns every filtered row to model and refreshes both views.
 */
private void showAllRows()
{

	// Append all rows to the model
  	appendModelInverseRowsToModel();

	// call fire of model
	modelInverse.fireTableDataChanged();
	model.fireTableDataChanged();
	modelInverse.removeAllElements();
}

	/**
	 * Checks events and triggers corresponding actions.
	 */
    class IvjEventHandler implements ActionListener 
    {
        /**
         * Sources are compared by identity. This works because the getters return the cached
         * component.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            if (e.getSource() == SimulationParameterDlg.this.getJButton1()) 
                connEtoC9();
            if (e.getSource() == SimulationParameterDlg.this.getstartSimulation()) 
                connEtoC11();
            if (e.getSource() == SimulationParameterDlg.this.getbuttonCancel()) 
                connEtoC12();
            if (e.getSource() == SimulationParameterDlg.this.getJButton7()) 
                connEtoC13();
            if (e.getSource() == SimulationParameterDlg.this.getJButton2()) 
                connEtoC10();
            if (e.getSource() == SimulationParameterDlg.this.getbuttonBack()) 
                connEtoC16();
            if (e.getSource() == SimulationParameterDlg.this.getdeselectSimBPs()) 
                connEtoC2();
            if (e.getSource() == SimulationParameterDlg.this.getbuttonForwrd()) 
                connEtoC1();
            if (e.getSource() == SimulationParameterDlg.this.getResetAllButton()) 
                connEtoC4();
            if (e.getSource() == SimulationParameterDlg.this.getfilterObjects()) 
                connEtoC3();
        };
    };

	/**
	 * This thread executes an external command.
	 * The output stream of the called process is parsed for progress
	 * and error lines.
	 */
	static class Executer extends Thread 
	{
		SimulationParameterDlg parent;
		private final SimulationParameterDlg dialog;
		String command;
		int return_code;
	
		boolean running;
		int iPercentage;
		JProgressBar bar;
	
		int program;
	
		boolean masterTermination;
	
		void setRunning(boolean value) { running = value; }
	
		/**
		 * @param _parent com.ibm.db2pm.bpa.simulation.SimulationParameterDlg
		 */
		Executer(final SimulationParameterDlg dialog, SimulationParameterDlg _parent) 
		{
			this.dialog = dialog;
			parent = null;	// prevent from running
			return_code = 0;
			running = false;
			iPercentage = 0;
			program = -1;
			masterTermination = false;
			
			parent = _parent;
		}
		
		/**
		 * @param _parent com.ibm.db2pm.bpa.simulation.SimulationParameterDlg
		 * @param _command java.lang.String
		 * @param _program int BPOP if 1, otherwise BPOS.
		 */
		Executer(final SimulationParameterDlg dialog, SimulationParameterDlg _parent, String _command, int _program) 
		{
			this.dialog = dialog;
			parent = null;	// prevent from running
			return_code = 0;
			running = false;
			iPercentage = 0;
			program = -1;
			masterTermination = false;
			
			parent = _parent;
			command = _command;
			program = _program;
		}
	
		/**
		 * The status flags are cleared here again after execute returns. This also covers the
		 * early returns of execute, which set no status.
		 */
		public void run() 
		{
			running = true;
			execute(command);
			running = false;
			
			if (program == BPOP) 	dialog.status.setBPOPrunning(false);
			else if (program == BPOS) 	dialog.status.setBPOSrunning(false);
		}
		
		int getReturnCode() 
		{
			return return_code;
		}
		
		/**
		 * @return int percentage.
		 */
		int getPercentage() {
			return iPercentage;
		}
		
		boolean isRunning() 
		{
			return running;
		}
		
		void setMasterTermination(boolean value) {
			masterTermination = value;
		}
		
		boolean getMasterTermination() {
			return masterTermination;
		}
		
		/**
		 * Failure is reported through the thread name, which always starts with "Failure";
		 * Receiver and SimResultsAwaiter test for the prefix "Fail". The return code is -2 without
		 * a parent or on IOException, -1 without a run file, and otherwise the exit value of the
		 * process.
		 */
		public void execute(String command) 
		{
			if (parent == null) 
			{
				this.setName("Failure. Parent window destroyed.");  
				return_code = -2;	 	
				return;
			}
		
			String full_name = "";
			
			// Create full executable path
			File dir = new File(".");
			// The executable is taken from the current working directory.
			full_name = dir.getAbsolutePath() + "\\" + command;
			
			if ( parent.currentRunFile == null ) 
			{
				this.setName("Failure. No run file found. Missing file.");
				Thread.yield();
				return_code = -1;
				return;
			}
			
			String line = "";
		
			// create operating system command including executable full path and run file.
			try 
			{
				// Both the executable path and the run file path are quoted.
				line = '"' + full_name + '"' + " " + '"' + parent.currentRunFile.getAbsolutePath() + '"';
				System.out.println("*** Command execution> " + line);	
				Process p = Runtime.getRuntime().exec(line);
				InputStreamReader inStr = new InputStreamReader( p.getInputStream() );
				BufferedReader br = new BufferedReader(inStr);
				String output;
			
				boolean running = true;
				while (running && (masterTermination == false) )
				{
					try 
					{
						// exitValue throws IllegalThreadStateException while the process is still
						// running, which keeps the outer loop going.
						return_code = p.exitValue();
						// If this code is reached, the program has terminated. 
						// Now the button can be set to active again.
						dialog.getstartSimulation().setEnabled(true);
						running = false;
					} 
					catch (IllegalThreadStateException e) 
					{	
						// process is still running
						;	
					}
					
					// Reads output until the stream ends or the run is cancelled. The outer loop
					// then checks the exit value again.
					while ( (masterTermination == false) && (output = br.readLine()) != null) 
					{
						// progress lines have the form "#nnn"
						if ( (output.startsWith("#") == true) && (output.length() >= 4) )	
						{
							// Characters 1 to 3 carry the percentage. Example: "#045" gives 45,
							// "#100" gives 100, and "#250" is capped at 100. Text that does not
							// parse leaves the bar unchanged.
							String s = output.substring(1, 4);
							s = s.trim();
							// restrict to sensible values
							try
							{
								iPercentage = Integer.parseInt(s);
								if (iPercentage > 100) iPercentage = 100;
								// show change
								dialog.getJProgressBar2().setValue(iPercentage);
								dialog.getJProgressBar2().repaint();
							}
							catch(NumberFormatException nfe)
							{
								;
							}
							// Every line of four or more characters that starts with "#" ends
							// here, whether or not it parsed.
							continue;
						} 
						if ( (output.startsWith("#ERROR") ==true) || (output.startsWith("ERROR") ==true) )
						{
							this.setName("Failure in command execution.\n " + output); // Name of the thread reports the failure
							Thread.yield();
						}
					}  // end of while loop
				}	// end of while
				
				if (p != null) 
				{
					// destroy also ends a process that is still running after cancellation.
					p.destroy();	
					p = null;
				} 
				
				if (program == BPOP)
				{
					dialog.status.setReturnCodeBPOP(return_code);
					dialog.status.setBPOPrunning(false);
				}
				else if (program == BPOS)
				{
					// Output counts as available only for exit code 0 without cancellation.
					if ( (return_code == 0) && (masterTermination == false) ) {dialog.outputAvailable = true;}
					else dialog.outputAvailable = false; 
					dialog.status.setReturnCodeBPOS(return_code);
					dialog.status.setBPOSrunning(false);
				}
				
				// wait a moment and restore the progress bar.
				try
				{
					// The bar is reset after a short pause, so the final value stays visible
					// briefly.
					Thread.sleep(200);
					Thread.yield();
				} 
				catch (InterruptedException iex)
				{
					;
				}
				
				dialog.getJProgressBar2().setValue(0);
				dialog.getJProgressBar2().repaint();
				
				if (program == BPOP)
				{
					SwingUtilities.invokeLater(dialog.receive);
				} 
			}	// end of try block
			catch(IOException e) 
			{
				// -2 marks a process that could not be started or read.
				return_code = -2;	// convention 				
				
				if (program == BPOP)
				{
					dialog.status.setReturnCodeBPOP(return_code);
					dialog.status.setBPOPrunning(false);
				}
				else if (program == BPOS)
				{
					dialog.status.setReturnCodeBPOS(return_code);
					dialog.status.setBPOSrunning(false);
				}
				
				this.setName("Failure in execution. The following command failed.\n COMMAND : '" + line + "'\nDELIVERED : '" + e.getMessage() + "'");
			}
		}
	}

	/**
	 * This thread awaits the preprocessing run and fills the dialog
	 * with the content of the catalog file.
	 */
	static class Receiver extends Thread 
	{
		SimulationParameterDlg parent;
		final SimulationParameterDlg dialog;
	
		// wait for the preprocessing thread
		boolean waitForBpop = true;	
		
	Receiver(final SimulationParameterDlg dialog, SimulationParameterDlg _parent, boolean _waitForBpop) 
	{
		this.dialog = dialog;
		parent = null;	// prevent from running
		
		parent = _parent;
		waitForBpop = _waitForBpop;
	} 
	
	public void run()
		{
			if (waitForBpop)
			{
				try 
				{
					// Waits at most 10,000,000 ms (about 2.8 hours) for the preprocessing thread.
					dialog.exe.join(10000000L);	
				} 
				catch (java.lang.InterruptedException iex)
				{	
					;
				}	 
			}
			
			// verify the name of the thread to obtain information about failure
			dialog.ivjsimulationStartDialog.setEnabledAt(1, false);
			// A thread name starting with "Fail" means preprocessing failed. The dialog then
			// returns to the first tab with Cancel enabled.
			if (waitForBpop && dialog.exe.getName().startsWith("Fail") )
			{
				dialog.ivjsimulationStartDialog.setSelectedIndex(0);
				Utility.showError("Preprocessing failed.\n" + dialog.exe.getName());
				dialog.ivjsimulationStartDialog.setEnabledAt(0, true);										 
				dialog.ivjsimulationStartDialog.setEnabledAt(1, false);
				// activate button again
				dialog.getbuttonCancel().setEnabled(true);
				dialog.setCursor(null);
				
				return;
			}
						
			try 
			{
				Thread.sleep(100);
				Thread.yield();
			} 
			catch (InterruptedException iex)
			{
				;
			}
			
			dialog.lockTab = true;	
			dialog.lockTab = false;	
			
			// process catalog file content
			dialog.catalogFileHandler.setCatalogFile( new File (dialog.outputFileNames.get(dialog.FILE_INDEX_CAT).toString().trim()) );
			// A negative count means extraction failed, and the dialog is cancelled.
			int objCount = dialog.catalogFileHandler.extractObjects();

			if (objCount < 0) 
			{
				Utility.showError("Catalog file handling failed. Simulation aborted. " + dialog.catalogFileHandler.getLastError() );
				dialog.onCancel();
				return;
			}
			
			dialog.getNumberOfObjects().setText( new String( Integer.toString(objCount) ) );
			dialog.simBPs = dialog.catalogFileHandler.getSimulationBufferPools();
			
			int i = 0, j = 0;
			
			// sort simBPs, unused entries (-1) last
			int temp = 0;
			// Sorts the first four slots in ascending order with unused -1 slots last. Example:
			// {7, -1, 3, -1} becomes {3, 7, -1, -1}. Any swap marks the catalog as changed, so it
			// is rewritten before the simulation.
			for (i = 0; (i < dialog.simBPs.length) && (i < 4); i++)
			{
				for (j = i+1; (j < dialog.simBPs.length) && (j < 4); j++)
				{
					if 	(dialog.simBPs[j] != -1)
					{
						if 	( (dialog.simBPs[i] > dialog.simBPs[j]) || (dialog.simBPs[i] == -1) )
						{
							dialog.catFileChanged = true;
							temp = dialog.simBPs[i];
							dialog.simBPs[i] = dialog.simBPs[j];
							dialog.simBPs[j] = temp;
						}
					}
				}
			}
			dialog.breakpoint();
			
			dialog.getselectedBufferPools().setText( dialog.getTextSelectedBPs() );
			
			// Fill table with cat file data
			dialog.fillTable();
			// Tab 2 is enabled only after the table has been filled.
			dialog.ivjsimulationStartDialog.setEnabledAt(1, true);
			dialog.getbuttonForwrd().setEnabled(true);
			dialog.getbuttonCancel().setEnabled(true);
			dialog.getbuttonCancel().setEnabled(true);
			dialog.setCursor(null);
			
			try 
			{
				Thread.sleep(100);
				Thread.yield();
			} 
			catch (InterruptedException iex)
			{
				;
			}
			// The initial selection is applied before the listener below is added, so it sets the
			// labels only through initializeSelectedIndices.
			dialog.initializeSelectedIndices();
			
			dialog.fillListWithAvailableSimBufferPools();
			
			// Assign new listener
			// NOTE: From this moment on, changes in the list have a 
			// direct effect on the selected simulation buffer pools.
			dialog.getlistSelectedSimBPs().addListSelectionListener
			(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent event)
				{
					if (event.getValueIsAdjusting()) return; // allow multiple deselection
					else 
					{
						dialog.onListSelectionChanged(event);	
					}
				}
			}
			);
		}
	}

	/**
	 * This thread awaits the simulation run and publishes the
	 * location of the results.
	 */
	static class SimResultsAwaiter extends Thread 
	{
		SimulationParameterDlg parent;
		private final SimulationParameterDlg dialog;
		
	SimResultsAwaiter(final SimulationParameterDlg dialog, SimulationParameterDlg _parent) 
	{
		this.dialog = dialog;
		parent = null;	// prevent from running
		
		parent = _parent;
	} 
	
	public void run()
		{
			try 
			{
				// The wait limit is the same 10,000,000 ms as in Receiver.
				dialog.exe.join(10000000L);	
			} 
			catch (java.lang.InterruptedException iex)
			{	
				;
			}				
			
			// verify the name of the thread to obtain information about failure
			if ( dialog.exe.getName().startsWith("Fail") )
			{
				Utility.showError("Simulation failed.\n " + dialog.exe.getName());

				dialog.ivjsimulationStartDialog.setEnabledAt(0, true);
				dialog.ivjsimulationStartDialog.setEnabledAt(1, true);

				parent.outputAvailable = false;
				parent.onCancel();
				parent.onCancel();
				return;	
			}
			
			// Split the name of the HTML output file into prefix and postfix
			String FILEOut = dialog.outputFileNames.get(dialog.FILE_INDEX_HTML).toString().trim();
			File outputFile			= new File(FILEOut);
		
			String Name = outputFile.getName();
			// The name is split at the last dot. Example: x.trc.html gives prefix x.trc and
			// postfix html. A name without a dot becomes the prefix, with an empty postfix.
			int i = Name.lastIndexOf('.');
			String prefixString = "";
			String postfixString = "";
		
			if (i >= 0) 
			{
				prefixString	= Name.substring(0, i);
				postfixString	= Name.substring(i+1, Name.length() );			
				dialog.setPrefix(prefixString);
				dialog.setPostfix(postfixString);
			}
			else
			{
				dialog.setPrefix(Name);
				dialog.setPostfix("");
			}
		
			File location = outputFile.getParentFile();
			
			try 
			{
				// outputURL is the directory of the HTML file. If that cannot be made into a URL,
				// the old value stays.
				dialog.setOutputURL(location.toURL());
			} 
			catch (MalformedURLException me) 
			{
				;	// No URL available
			}		
			
			dialog.setCursor(null);
			
			// The main frame is informed before the dialog is closed.
			parent.outputAvailable = (dialog.exe.getReturnCode() == 0) && !dialog.exe.getMasterTermination();
			if (parent.outputAvailable) parent.informResultsAvailability();
			parent.onCancel();
			parent.onCancel();
		}
	}

	/**
	 * Exchanges status information between the threads of the dialog.
	 */
	class SimulationStatus
	{
		private static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";
	
		boolean BPOPrunning = false;
		boolean BPOSrunning = false;
	
		int return_codeBPOP = 0;
		int return_codeBPOS = 0;
	
	/**
	 * @param data boolean
	 */
	public void setBPOPrunning(boolean data) {
		BPOPrunning = data;
	}
	/**
	 * @param data boolean
	 */
	public void setBPOSrunning(boolean data) {
		BPOSrunning = data;
	}
	public boolean getBPOPrunning() {
		return BPOPrunning;
	}
	public boolean getBPOSrunning() {
		return BPOSrunning;
	}
	/**
	 * @param data int
	 */
	public void setReturnCodeBPOP(int data) {
		return_codeBPOP = data;
		}
	/**
	 * @param data int
	 */
	public void setReturnCodeBPOS(int data) {
		return_codeBPOS = data;
	}
	public int getReturnCodeBPOP() {
		return return_codeBPOP;
	}
	public int getReturnCodeBPOS() {
		return return_codeBPOS;
	}
	public void reset() 
	{
		// reset sets both return codes to 0, which stands for success.
		BPOPrunning = false;
		BPOSrunning = false;
		// reset, i.e. set default 'success'
		return_codeBPOP = 0;
		return_codeBPOS = 0;
	}

	};
}
