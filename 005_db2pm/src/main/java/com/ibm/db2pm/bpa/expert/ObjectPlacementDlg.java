/*
 * Runs a four-step wizard that proposes new buffer pool assignments for database objects and sizes
 * for those pools, then writes ALTER statements, an HTML overview and a meta file into an export
 * directory. Construction parses the input file into buffer pool, object and system maps; panel 0
 * takes the total virtual and hiper storage and a pattern file, panel 1 edits the pattern's
 * ordered rules in a table, panel 2 gives each object the pool of the first rule it fulfils and
 * lets the user override it, and panel 3 derives per-pool sizes and thresholds from summed object
 * statistics. Next and Back go through onSwitch, which validates the panel being left and then
 * calls onPanelActive for the panel entered. The object records, the rule vector allRules and the
 * per-pool detail tables in bpNameToDetails are shared state that each step rebuilds for the next,
 * so panel 3 depends on the assignments stored in the records and on the pools collected when
 * panel 2 was validated.
 */
package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.awt.event.KeyEvent;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import java.awt.Component;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import java.awt.Cursor;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.services.model.XMLHandler;
import java.awt.Rectangle;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import com.ibm.db2pm.bpa.definitions.ObjectCategory;
import com.ibm.db2pm.bpa.definitions.ObjectType;
import com.ibm.db2pm.bpa.parser.DB2Object;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.Set;


 /*
 * CONDITIONS
 *
 *  Each buffer pool gets at least 20% of the average storage per buffer pool
 *  (total available storage / #bufferpools with objects).
 *
 *  Elements for calculation of the size of a BP (virtual or hiperpool)
 *  ----------------------------------------------------------------------------
 *  for each applicable field of each buffer pool :
 *  value of the field for the buffer pool
 *  ----------------------------
 *  divide by
 *  total value of the field over all buffer pools
 *  -----------------------------------------------------
 *  the summed terms are averaged and multiplied with the
 *  available storage space
 *
 */

public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener{
	/**
	 * User may enter a file name using the file chooser. Indicator to add this file to the
	 * pattern list.
	 */
	private boolean addUserDefinedToList = false;
	
	/**
	 * Set once fillTableReorganize has shown the message about disabled sorting, so refilling a
	 * table of 5000 or more rows after toggling the display option or reapplying the pattern does
	 * not show that message again while this dialog lives.
	 */
	private boolean sortingDisabledMessageAlreadyDisplayed = false;

	/**
	 * New pattern needs to be applied.
	 */
	private boolean applyNewPattern = true;

	/**
	 * Current status of the approach if inactive objects shall be placed or not.
	 */
	private boolean statusOfPlaceInactiveObjectsApproach = true;

	/**
	 * File to be added to the pattern list. Only relevant if
	 * <code>addUserDefinedToList</code> is <b>true</b>
	 * 
	 * @see #addUserDefinedToList
	 */
	File addUserDefifinedFile = null;

    /**
     * Set by isInputForSizesValid as virtual storage divided by total storage; for example 400 MB
     * virtual and 100 MB hiper give 0.8. calculateProportionals weights the first term of each
     * virtual pool with it and widens the virtual divisor by it, and generateTotalValues stores it
     * under the key VPP.
     */
    double ratioOfVirtualToTotal = 0;     // ratio of virtual pool size to total storage
	/**
	 * Virtual and hiper pool storage in MB as typed on the first panel; calculateProportionals
	 * distributes the first over the virtual pools and the second over the hiper pools, and the
	 * planned-storage tool tip shows both.
	 */
	double totalVirtualPoolStorage = 0;
    double totalHiperPoolStorage = 0;
    /**
     * Megabytes added in the last calculateProportionals run to lift small pools to the 20 percent
     * minimum; the same run takes this amount back from pools above the average. It is reset to 0
     * at the start of every run that finds pools with objects.
     */
    double deltaSize = 0;
	/**
	 * Virtual plus hiper storage in MB from the first panel. updateRecommandation compares it with
	 * 100, 250 and 500 to preselect a recommended pattern, and the characteristics panel shows it,
	 * rounded to two decimals, as the planned total.
	 */
	double totalStorageForBufferPools = 0.0;

	/**
	 * Current sum of all Virtual Pool sizes in MBytes
	 */
	double currentVPSizeInMBytes = 0;

	/**
	 * Current sum of all Hiperpool sizes in MBytes
	 */
	double currentHPSizeInMBytes = 0;
	/**
	 * Count of files registered in the meta file. registerMetaFileEntry increments it before
	 * writing, so the entries are numbered File1/Description1, File2/Description2 and so on in
	 * export order.
	 */
	int numberOfOutputFiles = 0;
	/**
	 * Passed as the meta file to registerMetaFileEntry by both export methods; a null value there
	 * makes it use OPL_RESULTS.meta inside the export directory.
	 */
	File meta = null;
	
	// true if a cell of the pattern table has been changed
	boolean patternTableChanged = false;
	
	/**
	 * List with all possible errors (strings) while changing the object placement.
	 */
	Vector allErrors = null;

	/**
	 * Becomes true once either export method has written its file; getOutputAvailable reports it,
	 * and getOutputURL then returns the export directory.
	 */
	boolean outputAvailable = false;


	java.net.URL outputURL = null;

    /**
     * Maps the displayed object name, the text written into the first placement column, to the
     * object's record. fillTableReorganize fills it for shown rows and also for inactive rows it
     * hides, so validation, export and statement generation still see every object; onPanelActive
     * clears it before the pattern is applied again.
     */
    HashMap hashMapObjectNameToObjectRecord = null;
    /**
     * Stays false when parseData fails, because initialize returns before its last step;
     * getValidity lets the creator check this before showing the dialog.
     */
    private boolean validInstance = false;
    /**
     * For each summed field, the total over all placed objects under the key calc_ plus the field
     * name, plus the virtual ratio under VPP; calculateProportionals divides each pool's own sum
     * by these totals to get its share.
     */
    HashMap totalValuesForObjects = null;
	ResourceBundle bundle = null;
	
	/**
	 * Obtained on the first export from Utility.getExportDirectory and then reused, so both
	 * statement files, the HTML overview and the meta file end up in the same directory.
	 */
	File exportDirectory = null;
	
	// true until the user defined buffer pools have been filled once
	private boolean fillUserdefined = true;
    /**
     * When false, getTargetBufferPool keeps inactive objects in their current pool instead of
     * applying the rules to them. It is loaded from persistence together with its check box and
     * refreshed from the check box whenever the pattern is applied on panel 2.
     */
    boolean handleUnusedObjectsAsUsedOnes = false;

	/**
	 * show only objects that were active in a gives interval while characteristics timer is
	 * running
	 */
	boolean displayActiveObjectsOnly = true;
	
	// the var is true if "not enough data in statistics" was displayed
	boolean isDisplayedBeforeRUNSTATSinfo = false;
    
    /**
     * Guards the one-time column, sorting and width setup of the placement table in
     * fillTableReorganize; later fills only rewrite cell values and the row count.
     */
    boolean initTableDone = false;

	/**
	 * Length of allPanels; the panel at index totalPanelCount - 1 is the last one, where Next is
	 * relabelled Finish and onNext calls onFinish instead of switching.
	 */
	int totalPanelCount = 4;

	/**
	 * Number of the Current panel. The first panel has the No.0
	 */
	int currentPanelNo = 0;
    /**
     * Makes calculateAndSetDependendValues run the configured calculations and
     * performSettingValues only once per dialog, even when the user goes back and applies the
     * pattern again.
     */
    boolean objectsCalculationsDone = false;

	/**
	 * Flag showing if table with BP characteristics values is already filled
	 */
	boolean initCharacteristicsTableDone = false;

	/**
	 * Array of all existing panels
	 */
	JPanel[] allPanels = null;

	/**
	 * Instance of the BPA parser to exchange data within BPA.
	 */
	BpaParser parser = null;
	
	/**
	 * The parent BPA main frame.
	 */
	BpaMainFrame parent = null;
    
    /**
     * Held in a field so fillTableReorganize can detach it while writing all cells and reattach it
     * afterwards; while attached, every setValueAt on the model is handled by
     * onTableReorganizePlacementChanged as if the user had edited the cell.
     */
    TableModelListener reorganizePlacementTableModelListener = null;
	/**
	 * Parser result assigned in parseData: index 0 holds the buffer pool records, index 1 the
	 * object records and index 2 the system records.
	 */
	TreeMap[] rowsOfData = null;

  /**
   * System records from the input; getScrollPanePanelForInformationStripes shows values taken from
   * its first record only.
   */
  TreeMap treeMapSystem = null;

	/**
	 * All BP=Objects assignments.
	 */
	TreeMap treeMapObjects = null;
    
    /**
     * Buffer pool records from the input; generateAlterBufferpoolStatement reads bufferpool_id
     * from each Hashtable value to emit VPSIZE(0) for pools that received no row in the
     * characteristics table.
     */
    TreeMap treeMapBufferPools = null;
    // Corresponding XMLRoot of embedded results; will be used for defaults just-in-time.
    Root xmlRoot = null;

    // marks the columns of the reorganize table that are right-aligned as numbers
    private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR = {
    		false,
    		false,
    		false,
    		false,
    		false,
    		true,
    		true,
    		true,
    		false,
    		false,
    		false
    };
	
	/**
	 * Numeric cells shorter than this length are left-padded with spaces taken from PREPEND_MASK
	 * up to this length, so they appear right-aligned; for example the text 42 becomes five spaces
	 * followed by 42. PREPEND_MASK must hold at least this many spaces.
	 */
	private static int NUMERIC_RENDER_LENGTH = 7;
    
	private static String PREPEND_MASK = "       ";

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	static final int LOWER_BOUND = 0;
	static final int HIGHER_BOUND = 1;

	// constants

	/** identifier of config file */
	private static String XML_CONFIG_NODE_NAME = "ObjectPlacementConfigs";
  /**
   * Element names inside the ObjectPlacementConfigs node of the embedded XML: the first holds the
   * layout of the input-file information stripes, the second the calculations applied to every
   * object record.
   */
  private static String XML_BPD_INFO_REFERENCE = "BpdInfoForSelectPattern";
    private static String XML_OBJECT_CALCULATIONS_REFERENCE = "ObjectCalculations";
	
	/**
	 * The only operation name performCalculation acts on; it stores round(a / b * 100) as text, or
	 * N/C when b is 0.
	 */
	private static String OPERATION_RATION_IN_PERCENT = "ratio_in_percent";

	/**
	 * Built once by getDefaultRule and returned on every call with only the rule number replaced;
	 * insertRuleInTable copies its values into a fresh row array, so reusing the one map for
	 * several inserted rules does not link their rows.
	 */
	private HashMap defaultRule = null;

	/**
	 * Currently loaded pattern file changed inside pattern dialog.
	 */
	boolean currentPatternFileChanged = false;

  /**
   * All display texts come from this bundle, including the static column header arrays, so a
   * missing bundle or key fails while the class is being initialised rather than when a panel is
   * first shown.
   */
  static ResourceBundle resNLSB1 = ResourceBundle
      .getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	/**
	 * Last valid directory where the selected pattern file resides.
	 */
	private File patternDirectory = null;

	/**
	 * Last loaded pattern file.
	 */
	private File patternFile = null;
    // this file contains the desired pattern (or none)
    private File desiredPattern = null;

	/**
	 * Root object of last loaded pattern file.
	 */
	private Root rootPattern = null;
	private java.io.File currentlyOpenedOPLFile = null;
	/**
	 * Upper bound on entries kept in the user-defined pattern list and on entries persisted for
	 * it; addPatternFileToUserList removes every entry from this index onwards.
	 */
	private static final int MAX_USER_PATTERN = 20;
	/**
	 * Indices into allPanels and values of currentPanelNo. actionPerformed also passes
	 * PANEL_OBJECT_PLACEMENT (2) and PANEL_PATTERN_EDIT (1) to onReset, where 2 means reset the
	 * selected rows and 1 means reset all rows.
	 */
	private static final int PANEL_PATTERN_SELECT = 0;
	private static final int PANEL_PATTERN_EDIT = 1;
	private static final int PANEL_OBJECT_PLACEMENT = 2;
	private static final int PANEL_CHARACTERISTICS = 3;
    // Here all available allocation patterns are stored,
    // among them there is one for currently used allocation,
    // one for recommended allocation and possible some user defined ones.
    private Vector allRules = null;
	
	/**
	 * The list containing the required buffer pools after reorganizing the object placement.
	 */
	private Vector allRequiredBPs = null;

	/**
	 * The DB2 Subsystem for which BPA and OSR are called and for which objects are reorganized.
	 */
	private String subSystem = null;
	
	// Stores the data from the pattern file.
	// The order of the rules is the same as in the file
	private static String COLUMN_RULE_NUMBER = "rulenumber";
	private static String XML_TableDescriptor = "TableDescriptor";

    /**
     * Value of the id attribute that selects, inside the XML TableDescriptor, the table whose ITEM
     * elements define the columns of the placement table.
     */
    private static String XML_TABLE_DESCRIPTOR_OPL_TABLE = "OBJECT-PLACEMENT-OBJECT-PANEL";

	// Panel Characteristics

	private Vector bpCharacteristicsData = null;

    /**
     * Maps each required buffer pool name to a Hashtable of calculated values: summed object
     * statistics, object count, purity flags, sizes in MB and pages, and thresholds.
     * fillBPCharacteristicsData creates one empty table per pool, and the calculation steps that
     * follow fill it.
     */
    private HashMap bpNameToDetails = null;

	// general
	private JPanel ivjJDialogContentPane = null;
	private JLabel labelInstructionCommon = null;
	private JLabel labelBufferPoolData = null;
	private JLabel labelBufferPoolDataFileName = null;
    
    private JButton buttonBack = null;

    private JButton buttonNext = null;

    private JButton buttonCancel = null;

    private JButton buttonHelp = null;

	// elements for panelForInformationStripes
	private DefaultListModel defaultListModelForUserDefined = null;

	/**
	 * The list model holding the recommended patterns.
	 */
	private DefaultListModel defaultListModelForPattern = null;

  private JPanel panelPatternSelect = null;
	
	private JLabel labelInstructionPatternSelection = null;
	private JLabel labelBufferPoolDataInformation = null;
	private JLabel labelTotalBufferPoolSize = null;
    private JTextField textFieldTotalBufferPoolSize = null;
	private JLabel labelTotalHiperPoolSize = null;
    private JTextField textFieldTotalHiperPoolSize = null;
    
    private JButton buttonApplyTotalBufferPoolSize = null;
	
	private JScrollPane scrollPanePanelForInformationStripes = null;
	private JLabel labelPatternFileSelection = null;
    
    private ButtonGroup buttonGroupForRadioButtons = null;
  private JRadioButton radioButtonRecommanded = null;
	private JList listRecommanded = null;
  private JRadioButton radioButtonUserDefined = null;
    private JList listUserDefined = null;
  private JScrollPane scrollPaneForListUserDefined = null;

    private JButton buttonOpenAnotherPatternFile = null;
	// elements for panelEdit
	private JPanel panelPattern = null;
	private JLabel labelInstructionPattern = null;
	private JLabel lablePatternFileDescription = null;
	private JLabel labelPatternFile = null;
	private JButton buttonOpenPatternFile = null;
	private JButton buttonSaveAsPatternFile = null;

	/**
	 * The scroll pane for the pattern table.
	 */
	private JScrollPane scrollPaneForPatternTable = null;
    // Table holding the rules of the allocation pattern
    private SimpleTableModel modelPatternTable = null;

	/**
	 * Pattern table, which allows user to create a pattern or to edit it.
	 */
	private JTable patternTable = null;

    private JButton buttonAddPatternEntry = null;
	private JButton buttonRemovePatternEntry = null;

    private JButton buttonMoveUpPatternEntry = null;

    private JButton buttonMoveDownPatternEntry = null;
	private JCheckBox checkBoxPlaceInactiveObjects = null;

	// elements for panel Reorganize Placement
	private JLabel lableHintCatalogObjects = null;
  private JPanel panelReorganizePlacement = null;
	private JLabel labelInstructionReorganizePlacement = null;
	private JButton buttonResetAll = null;
	private JButton buttonResetSelected = null;

	/**
	 * The scroll pane for the reorganize placement table.
	 */
	private JScrollPane scrollPaneForReorganizePlacementTable = null;
    // Table listing the objects together with their buffer pool placement
    private SimpleTableModel modelReorganizePlacementTable = null;

	private JCheckBox checkBoxPlaceDisplayOnlyActiveObjects = null;

	/**
	 * Reorganization preview table showing where to place which object.
	 */
	private JTable reorganizePlacementTable = null;

	// elements for panel Characteristics
	private JPanel panelCharacteristics = null;
	private JLabel labelInstructionCharacteristics = null;
	private JLabel labelTotalSizes = null;
	private JLabel labelPlanned = null;
    private JTextField textFieldPlannedBufferPoolStorage = null;
	private JLabel labelCurrent = null;
    private JTextField textFieldCurrentBufferPoolStorage = null;

	/**
	 * The scroll pane for the characteristics table.
	 */
	private JScrollPane scrollPaneForCharacteristicsTable = null;

	/**
	 * Characteristics table showing all buffer pools and their calculated values.
	 * User is able to alter the value for virtual and hiperpool. First column is the *BP NAME*
	 */
	private SimpleTableModel modelCharacteristicsTable = null;

	/**
	 * The table for the characteristics.
	 */
	private JTable characteristicsTable = null;
    private TableColumn[] tableColumnsPattern = null;
	
	
	private TableColumn[] tableColumnsReorganizePlacement = null;
    private TableColumn[] tableColumnsCharacteristics = null;
	private static final String htmlHeaderPrefix = "<html><font size=-1>";

	// column identifiers for the pattern table

	private static final String[] COLUMN_IDENTIFIERS_PATTERN = 
	{
		resNLSB1.getString("BPA_OPL_1_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_2_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_3_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_4_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_5_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_6_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_7_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_8_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_9_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_10_PATTERN_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_11_PATTERN_TABLE_HEADER"),
	};

	/**
	 * XML attribute names of the pattern columns, in table column order.
	 * transformTableContentToRuleSet uses them unchanged as rule keys, insertRuleInTable looks
	 * them up lower-cased, and isObjectFulfillingRule and getTargetBufferPool read BPName and the
	 * range and type columns with exactly this spelling.
	 */
	private static final String[] COLUMN_XML_REFERENCES_PATTERN = 
	{
		"RuleNumber",
		"BPName",
		"PageSize", 
		"SequentialAccess",
		"ChangeRate",
		"Size",
		"Data",
		"Index",
		"LOB",
		"WorkFile"	,
		"Comment"
	};

	/**
	 * Positions in COLUMN_XML_REFERENCES_PATTERN and therefore also column indices of the pattern
	 * table; the comment column at index 10 has no constant.
	 */
	static final int 
		XML_COL_INDEX_RULE_NUMBER = 0,
		XML_COL_INDEX_TARGET_BP = 1,
		XML_COL_INDEX_BP_PAGE_SIZE = 2,
		XML_COL_INDEX_SEQUENTIAL_ACCESS = 3,
		XML_COL_INDEX_CHANGE_RATE = 4,
		XML_COL_INDEX_SIZE = 5,
		XML_COL_INDEX_DATA = 6,
		XML_COL_INDEX_INDEX = 7,
		XML_COL_INDEX_LOB = 8,
		XML_COL_INDEX_WORK_SORT_TEMP = 9;

	//	prefixes for calculated dynamic colomns:
	//		PREFIX_FOR_CALCULATED_COLUMNS = the prefix all calculated columns start with 
	//

	static final String 
		PREFIX_FOR_CALCULATED_COLUMNS = "calc_", 
		PATTERN_KEYWORD_ALL = "all",
		COLUMN_DISPLAY_TYPE = PREFIX_FOR_CALCULATED_COLUMNS + "type", 
		COLUMN_DISPLAY_ACTIVE = PREFIX_FOR_CALCULATED_COLUMNS + "active", 
		COLUMN_DISPLAY_CATALOG = PREFIX_FOR_CALCULATED_COLUMNS + "catalog", 
		COLUMN_DISPLAY_OBJECT_PAGE = PREFIX_FOR_CALCULATED_COLUMNS + "object_page",
		COLUMN_DISPLAY_PAGE_SIZE = PREFIX_FOR_CALCULATED_COLUMNS + "page_size",
		COLUMN_DISPLAY_CALC_USER = PREFIX_FOR_CALCULATED_COLUMNS + "userdefined_bp",
		COLUMN_IS_DIR_OR_CAT = PREFIX_FOR_CALCULATED_COLUMNS + "dir_or_cat",
		COLUMN_DISPLAY_REMOMMENDED_BP = PREFIX_FOR_CALCULATED_COLUMNS + "remommended_bp",
		COLUMN_OBJECT_SIZE_IN_BYTES = PREFIX_FOR_CALCULATED_COLUMNS + "object_size_in_bytes",
		XML_TABLE_DESCRIPTOR = "TableDescriptor"; 


	//	default values of a new rule in the pattern table. The first column holds the rule number.

	private static final String[] DEFAULT_VALUES_PATTERN_NEW_RULE =
	{
		"",		//	rule number is calculated automatically
		"",		//	no target BP is given by default
		"",		//	should be blank, so no default page size is given
		PATTERN_KEYWORD_ALL,		//	sequential, any value
		PATTERN_KEYWORD_ALL,		//	change rate, any value allowed
		PATTERN_KEYWORD_ALL,		//	size, any value allowed
		"false",		//	false for Data, no mask is given
		"false",		//	false for Index, no mask is given
		"false",		//	false for LOB, no mask is given
		"false",		//	false for WorkFile, no mask is given
		""
	};

	// column identifiers for the Characteristics table

	private static final String[] COLUMN_IDENTIFIERS_CHARACTERISTICS = 
	{
		resNLSB1.getString("BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_2_CHARACTERISTICS_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_3_CHARACTERISTICS_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_4_CHARACTERISTICS_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_5_CHARACTERISTICS_TABLE_HEADER"),
		resNLSB1.getString("BPA_OPL_6_CHARACTERISTICS_TABLE_HEADER"), 
		resNLSB1.getString("BPA_OPL_7_CHARACTERISTICS_TABLE_HEADER"), 
	};

	// order for these array-elements: {x,y,width,high}
	private static final int[][] BOUNDS_TAB_0 = 
	{
		{10, 10, 680, 25}, {325, 40, 373, 345}, {340, 70, 240, 25}, {588, 70, 100, 25}, {340, 100, 240, 25}, {588, 100, 100, 25}, {340, 130, 348, 25}, {340, 160, 350, 210}, {10, 40, 300, 345}, {25, 70, 150, 25}, {35, 100, 200, 75}, {25, 200, 150, 25}, {35, 230, 200, 125}, {240, 230, 50, 25},
	};

	// order for these array-elements: {x,y,width,high}
	private static final int[][] BOUNDS_TAB_1 = 
	{
		{10, 10, 680, 25}, {10, 40, 130, 25}, {145, 40, 470, 25}, {620, 40, 30, 25}, {10, 70, 605, 260}, {10, 70, 605, 260}, {620, 70, 145, 25}, {620, 100, 145, 25}, {620, 130, 145, 25},
		{620, 160, 145, 25}, 
		{10, 335, 680, 25}, {10, 365, 680, 25}
	};

	/**
	 * Rectangles {x, y, width, height} for the placement panel; entry i positions component i of
	 * setBoundsForReorganizePlacementElements, so both lists must keep the same order and length.
	 */
	private static final int[][] BOUNDS_TAB_2 = 
	{
		{10, 10, 430, 25}, {450, 10, 150, 25}, {610, 10, 150, 25}, {10, 40, 750, 315}, {10, 360, 750, 25}
	};
    
	/**
	 * Rectangles for the characteristics panel in the component order of
	 * setBoundsForCharacteristicsElements; the scroll pane and the table inside it share the same
	 * rectangle.
	 */
	private static final int[][] BOUNDS_TAB_3 = {
		/* Characteristics */
		/* label for the bufferpool size's */
		{10, 10, 680, 25}, // label instructions characteristics
		/* label for the three columns */
		{10, 40, 100, 20}, // label total sizes
		{120, 40, 70, 20}, // label planned
		{200, 40, 110, 20}, // textfield planned
		{320, 40, 70, 20}, // label current
		{400, 40, 110, 20}, // textfield current
		/* tables */
		/* scrollpane */
		{10, 70, 720, 315}, // table scrollpane characteristics stripes
		/* table characteristics stripes */
		{10, 70, 720, 315}, // table characteristics stripes
};

	/**
	 * Dialog size; initialize passes the same 800 and 500 as literals to setSize and
	 * setBoundsForContentPaneElements.
	 */
	private static final int SIZE_X = 800;
	private static final int SIZE_Y = 500;

	/**
	 * Pairs of {column index, preferred width} applied by setColumnWidthsTablePattern; columns 9
	 * and 10 are not listed and keep the width their column object was created with.
	 */
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN = new int[][]
	{
		{0, 50},
		{1, 70},
		{2, 40},
		{3, 75},
		{4, 60},
		{5, 50},
		{6, 45},
		{7, 45},
		{8, 45}
	};

  /**
   * Both arrays are empty, so the width loop in getTableCharacteristics does nothing; the
   * placement table takes its widths from the XML descriptor instead.
   */
  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS = new int[0][];
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_REORGANIZE_PLACEMENT = new int[0][];

	// action commands for buttons, menues etc
	private static final String COMMAND_OBJECT_PLACEMENT_NEXT = "Object-Placement-NEXT";
	/**
	 * Commands compared in actionPerformed. The button getters assign the same texts as literals,
	 * so changing a constant here also needs the matching literal changed there, or the button no
	 * longer reaches its handler.
	 */
	private static final String COMMAND_OBJECT_PLACEMENT_BACK = "Object-Placement-BACK";
	private static final String COMMAND_OBJECT_PLACEMENT_CANCEL = "Object-Placement-CANCEL";
	private static final String COMMAND_OBJECT_PLACEMENT_HELP = "Object-Placement-HELP";
	private static final String COMMAND_OBJECT_PLACEMENT_PATTERN_OPEN = "Object-Placement-Pattern-Open-User-Defined";
	private static final String COMMAND_OBJECT_PLACEMENT_PATTERN_SAVE_AS = "Object-Placement-Pattern-SaveAs";
	private static final String COMMAND_OBJECT_PLACEMENT_ADD = "Object-Placement-MOVE-ADD";
	private static final String COMMAND_OBJECT_PLACEMENT_REMOVE = "Object-Placement-MOVE-REMOVE";
	private static final String COMMAND_OBJECT_PLACEMENT_MOVE_UP = "Object-Placement-MOVE-UP";
	private static final String COMMAND_OBJECT_PLACEMENT_MOVE_DOWN = "Object-Placement-MOVE-DOWN";
	private static final String COMMAND_OBJECT_PLACEMENT_APPLAY_BP_SIZE = "Object-Placement-APPLAY-BP-AND-HP-SIZE";

	// identifier in config-file for the descriptions of the sections of the document
	private static final String XML_TABLES = "Table";
	private static final String COMMAND_OBJECT_PLACEMENT_RESET_ALL = "Object-Placement-Reset-All";
	private static final String COMMAND_OBJECT_PLACEMENT_RESET_SELECTED = "Object-Placement-Reset-Selected";
	private static final String COMMAND_OBJECT_PLACEMENT_DISPLAY_ACTIVE_ONLY = "Object-Placement-Active-Only-Toggle";
	private static final String XML_ITEM = "ITEM";
    // Record attributes filling the columns of the reorganize placement table, in column order,
    // as derived from the XML table descriptor.
    String[] fillingReferencesForReorganizeTable = null;
	/**
	 * Attribute names of an ITEM element in the table descriptor;
	 * getTableColumnsReorganizePlacement reads the same names as literals.
	 */
	private static final String XML_TABLE_ATTRIBUTE_LEGEND_NAME = "headerValue";
	private static final String XML_TABLE_ATTRIBUTE_DEFAULT_WIDTH = "defaultWidth";
	private static final String XML_TABLE_ATTRIBUTE_COLUMN_FILLING = "columnFilling";
	/**
	 * Directory and catalog database names; performSettingValues compares the part of pageset_qual
	 * before the first dot with the same literals to mark objects that must keep their current
	 * pool.
	 */
	private static final String CATALOG_IDENT_DSNDB01 = "DSNDB01";
	private static final String CATALOG_IDENT_DSNDB06 = "DSNDB06";
	private static final String CALC_REMOMMENDED_BP = "calc_remommended_bp";

	private static final String CALC_USERDEFINED_BP = "calc_userdefined_bp";

    /** The message box */
    public MessageBox messageBox = null;
	/**
	 * Separate box created with setThreadLess(true); onSwitch reads the value its showMessageBox
	 * returns and saves the edited pattern when that value is 0.
	 */
	public MessageBox messageBoxThreadLess = null;

	/**
	 * ObjectPlacementDlg - ctor with a given instance of a Root
	 */
	public ObjectPlacementDlg(BpaMainFrame parent, Root xmlRoot, File currentlyOpenedFile)
	{
		// Fields are assigned before initialize because parsing and the lazily built components
		// read the parent frame, the embedded XML root and the input file.
		this.parent = parent;
		this.xmlRoot = xmlRoot;
		setCurrentlyOpenedFile(currentlyOpenedFile);
		initialize();
	}
	/**
	 * ObjectPlacementDlg - ctor, no given instance of a Root
	 */
	public ObjectPlacementDlg(BpaMainFrame parent, File currentlyOpenedFile)
	{
		// Without an embedded XML root, getTableColumnsReorganizePlacement and
		// getScrollPanePanelForInformationStripes find no configuration to read.
		this(parent, null, currentlyOpenedFile);
	}
	/**
	 * dispatches the action commands of buttons and check boxes
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The radio buttons and the place-inactive check box register this listener without
		// setting a command; Swing then reports their text, which none of the branches compares
		// against, so those clicks only change the control's own state.
		String ac = e.getActionCommand();
		if (ac.equals(COMMAND_OBJECT_PLACEMENT_NEXT))
			this.onNext();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_BACK))
			this.onBack();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_MOVE_UP))
			this.onRuleMoveUp();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_MOVE_DOWN))
			this.onRuleMoveDown();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_ADD))
			this.onRuleAdd();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_REMOVE))
			this.onRuleRemove(); 
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_APPLAY_BP_SIZE))
			this.updateRecommandation();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_PATTERN_OPEN))

			//	By clicking on the button 'open another pattern file', the file-open-dialog should be displayed. So do not call
			//	the command to load the pattern but the command to display the file open dialog.

		{
			this.onOpenAnotherPatternFile();
		} 

		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_PATTERN_SAVE_AS))
			this.onSaveAs();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_CANCEL))
			this.onCancel();
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_RESET_SELECTED))
			this.onReset(PANEL_OBJECT_PLACEMENT);
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_RESET_ALL))
			this.onReset(PANEL_PATTERN_EDIT);
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_HELP))
			this.onHelp(); 
		else if (ac.equals(COMMAND_OBJECT_PLACEMENT_DISPLAY_ACTIVE_ONLY))
			this.onDisplayActiveOnly();
	}

	/**
	 * Re-reads the check box and refills the table from all objects; hidden inactive objects stay
	 * reachable through hashMapObjectNameToObjectRecord either way.
	 */
	private void onDisplayActiveOnly()
	{
		this.displayActiveObjectsOnly = this.getCheckBoxDisplayOnlyActiveObjects().isSelected();
		// The full object map is passed; with the flag on, rows for records marked inactive are
		// left out and the row count shrinks to the rows actually written.
		fillTableReorganize(treeMapObjects);
	}
	private void addEntryToUserList(File addEntryFile)
	{
		// Deferred to the event queue, so the list model is changed on the event thread after the
		// current event finishes; callers cannot expect the entry to be in the list when this
		// returns.
		final File file = addEntryFile;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				addPatternFileToUserList(file);
			}
		});
	}

	/**

	  Adds a file to userlist. If it already exists, then
	 *the entry is moved to the beginning of the list.
	 *The list keeps at most MAX_USER_PATTERN entries.

	  @param addFile File which has to be added to the userlist.

	 */
	private void addPatternFileToUserList(File addFile)
	{
		// Nothing to do before the user-defined list exists; getScrollPaneForListUserDefined
		// creates its model.
		if (defaultListModelForUserDefined == null) return;

		int listSize = this.defaultListModelForUserDefined.getSize();
		int cntr = 0;
		Object obj = null;

		///  remove all entries which match

		for (cntr = listSize - 1; cntr >= 0; cntr--)
		{
			obj = this.defaultListModelForUserDefined.get(cntr);

			// Absolute paths are compared ignoring case, so dir/a.pat and DIR/A.PAT count as the
			// same file and the older entry is removed before the new one is put at the top.
			if ((obj != null) && (obj instanceof File) && (((File) obj).getAbsolutePath().equalsIgnoreCase(addFile.getAbsolutePath())))
			{
				this.defaultListModelForUserDefined.remove(cntr);
			}
		} 

		final String pathToFole = addFile.getAbsolutePath();
		// The anonymous subclass only overrides toString, so the list renders the absolute path;
		// path handling and equality are those of File.
		File newEntry = new File(pathToFole)
		{
			public String toString()
			{
				return pathToFole;
			}
		};

		// insert at the beginning and select the new entry
		defaultListModelForUserDefined.add(0, newEntry);
		// The new or moved entry becomes the selection, which isConsistencyPatternSelectOkay reads
		// when the user-defined source is chosen.
		listUserDefined.setSelectedIndex(0);
		listUserDefined.ensureIndexIsVisible(0);

		int listLengthX = defaultListModelForUserDefined.getSize();

		// Trimming keeps at most MAX_USER_PATTERN entries: with 22 entries, indices 21 and 20 are
		// removed and indices 0 to 19 remain.
		if (listLengthX > 10)
		{
			for (cntr = listLengthX - 1; cntr >= MAX_USER_PATTERN; cntr--)
			{
				defaultListModelForUserDefined.remove(cntr);
			} 
		} 
	}

        /**
         * Adds a value to the given field in the details of the specified buffer pool.
         *
         * @param fieldName name of the field to update
         * @param value value to add
         * @param bufferPoolName name of the buffer pool
         */
        private void addValueToAssociatedBP(String fieldName, double value, String bufferPoolName){
                // Trace output only; the update below runs whether tracing is on or not.
                if(TraceRouter.isTraceActive(16384, 3)){
                        TraceRouter.println(16384,
                                        3,
                                        "Adding " + Double.toString(value) + " to buffer pool " + bufferPoolName + " for field " + fieldName);
                }
                // Pools unknown to bpNameToDetails are skipped silently, so a value for a pool
                // that fillBPCharacteristicsData did not create adds nothing anywhere.
                if(this.bpNameToDetails == null) return;

                Object bpDetailsObject = this.bpNameToDetails.get(bufferPoolName);
                if(bpDetailsObject == null){
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                        "No bp details entry for " + bufferPoolName);
                        }
                        return;
                }
                if(!(bpDetailsObject instanceof Hashtable)){
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                        "No hashtable for bp details object " + bufferPoolName);
                        }
                        return;
                }
                Hashtable bpDetails = (Hashtable) bpDetailsObject;
                Object totalObject = bpDetails.get(fieldName);
                // The first value for a field creates its entry and later calls add to it; for
                // example 5 and then 3 for the same pool and field leave 8.0.
                if(totalObject == null){
                        bpDetails.put(fieldName, new Double(value));
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                        "Total is null, therefore setting " + fieldName + " to " + Double.toString(value));
                                        }
                        return;
                }
                // An entry of another type is left unchanged and the value is dropped.
                if(!(totalObject instanceof Double)){
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3, "Total was no instance of double");
                        }
                        return;
                }
                Double total = (Double) totalObject;
                // Autoboxing creates a new Double holding the sum, which then replaces the old
                // entry in the hashtable.
                total = total.doubleValue() + value;
                bpDetails.put(fieldName, total);
                //debug
                if(TraceRouter.isTraceActive(16384, 3)){
                        TraceRouter.println(16384,
                                        3,
                                        "Setting " + fieldName + " to " + Double.toString(total.doubleValue()) + " for buffer pool  " + bufferPoolName);
                        TraceRouter.println(16384, 3, "-------------------------------------------------------------------");
                }
        }


        /**
         * Sizes are computed first, from the per-pool sums and object counts, and then four
         * thresholds from ratios of the same sums; every result is stored in each pool's details
         * under the name given as last argument, and the two returned MB totals feed the
         * current-storage display.
         */
        private void applyFormulas(){
         // The virtual call distributes totalVirtualPoolStorage and writes calc_vp_size in MB and
         // calc_vp_size_in_pages; its return value is the sum of the sizes after rounding to whole
         // pages. The hiper call does the same with the hiper fields.
         this.currentVPSizeInMBytes = calculateProportionals(this.totalVirtualPoolStorage, BpaConstants.FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION, true, "calc_vp_size", "calc_vp_size_in_pages");
         this.currentHPSizeInMBytes = calculateProportionals(this.totalHiperPoolStorage, BpaConstants.FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION, false, "calc_hp_size", "calc_hp_size_in_pages");
         // Each call turns numerator / denominator into a percentage per pool, divides it by the
         // third argument, rounds and clamps it: the virtual sequential threshold stays within 20
         // to 100, the hiper one within 0 to 100, and both deferred-write thresholds within 0 to
         // 90, the vertical one being the percentage divided by 4.
         calculateThresholds(20, 100, 1, "calc_getpage_sequent", "calc_getpage_tot", "calc_vp_sequential_threshold");
         calculateThresholds(0, 100, 1, "calc_getpage_sequent", "calc_getpage_tot", "calc_hp_sequential_threshold");
         calculateThresholds(0, 90, 1, "calc_buffer_update", "calc_getpage_tot", "calc_deferred_write_threshold");
         calculateThresholds(0, 90, 4, "calc_buffer_update", "calc_getpage_tot", "calc_vertical_deferred_write_threshold");



        }
        private void calculateAndSetDependendValues(TreeMap mainSnapShotObject){
            // Runs at most once; without an embedded root or without the configuration nodes it
            // returns before performSettingValues and before the flag is set, so a later call
            // tries again.
            if(this.objectsCalculationsDone){
                //nothing to do
                return;
        }
            if(this.xmlRoot == null){
                return;
        }
            // Only the first ObjectPlacementConfigs node and its first ObjectCalculations child
            // are read.
            ListIterator configElements = this.xmlRoot.getElementsByTagName(XML_CONFIG_NODE_NAME);
            if(!(configElements.hasNext())){
                return;
        }
            Element objectPlacementElement = (Element) configElements.next();
            ListIterator objectCalculationElements = objectPlacementElement.getElementsByTagName(XML_OBJECT_CALCULATIONS_REFERENCE);
            if(!(objectCalculationElements.hasNext())){
                return;
        }
            Element objectCalculationElement = (Element) objectCalculationElements.next();
            ListIterator calculationElements = objectCalculationElement.getElementsByTagName("Calculation");
            Element calculationElement = null;
            String operand1 = null;
            String operand2 = null;
            String operationStr = null;
            String result = null;
            while(calculationElements.hasNext()){
                calculationElement = (Element) calculationElements.next();
                operand1 = calculationElement.getAttributeValue("operand1");
                operand2 = calculationElement.getAttributeValue("operand2");
                operationStr = calculationElement.getAttributeValue("operation");
                result = calculationElement.getAttributeValue("result");
                // Calculations lacking any of the four attributes are skipped; field names are
                // lower-cased to match the record keys, while the operation name is compared
                // exactly as written.
                if((operand1 != null) && (operand2 != null) && (operationStr != null) && (result != null)){
                    performCalculation(mainSnapShotObject, operand1.toLowerCase(), operand2.toLowerCase(), operationStr, result.toLowerCase());
                }
            }
            // Runs after the configured calculations, so any fields they produce are already
            // present when the calculated values are set.
            performSettingValues(mainSnapShotObject);
            //do not anymore perform the calculation
            this.objectsCalculationsDone = true;
        }
        /**
         * Distributes totalStorage over the pools with objects by their share of each applicable
         * field total. Per pool each share value/total, the first times ratioOfVirtualToTotal for
         * virtual pools, is summed, divided by 3, or 3 plus the ratio for virtual pools, and
         * multiplied by totalStorage. Pools under 20 percent of the average are raised to it and
         * the added storage is taken back from pools above the average in proportion to their
         * excess. Sizes go to sizeField in MB and pageField in pages; the page-rounded total in MB
         * is returned.
         */
        private double calculateProportionals(double totalStorage, boolean applicableFields[], boolean virtual, String sizeField, String pageField){
                //total size (MB) of all buffer pools, taken from the sizes rounded to whole pages
                double newTotalSize = 0;
                if (TraceRouter.isTraceActive(16384, 3)) {
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );
                        TraceRouter.println(16384, 3, "calculateProportionals");
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );
                }

                Iterator bufferPoolIterator = this.bpCharacteristicsData.iterator();
                Object bufferPoolNameObject = null;
                Hashtable bpDetailsObject = null;
                Hashtable bpDetailsObject2 = null;
                Object bpObject = null;
                Object totValueObject = null;
                Double doubleObject = null;
                double totValue = 0;
                double value = 0;
                double proportionality = 0;
                double proportionalityFactorsForBps = 0;
                double derivedStorageSpace = 0;
                int bufferPoolCount =0;

                // The average counts only pools whose calc_object_count is above 0, so
                // generateObjectCounts must have run before; with no such pool nothing is sized
                // and 0 is returned.
                bufferPoolCount = getNumberOfBufferPoolsWithObjects();

                //if no bufferpoolnames available
                if (bufferPoolCount == 0){
                        if (TraceRouter.isTraceActive(16384, 3)) {
                                TraceRouter.println(16384, 3, "No bufferpools with objects found.");
                        }
                        return newTotalSize;
                }
                //initialize deltaSize to 0
                this.deltaSize = 0;
                double delta = 0;
                double minSpacePerBp = 0;
                // Example: 400 MB over 4 pools with objects gives an average of 100 MB and a
                // minimum of 20 MB per pool.
                double average = totalStorage/bufferPoolCount;
                double overheadCorrection = 0;
                //each buffer pool gets at least 20% of the average size
                minSpacePerBp = 0.2 * average;

                if(TraceRouter.isTraceActive(16384,
                                3)){
                                TraceRouter.println(16384,
                                                3,
                                                "Number of bufferpools that have objects : " + bufferPoolCount);

                        TraceRouter.println(16384,
                                        3,
                                        "Total storage in megabytes for all buffer pools  : " + Double.toString(totalVirtualPoolStorage));



                        TraceRouter.println(16384,
                                        3,
                                        "-> Average storage available per buffer pool (MB) : " +
                                        Double.toString(average));



                        TraceRouter.println(16384,
                                        3,
                                        "-> Minimum storage per buffer pool (MB), 20% of average : " +
                                        Double.toString(minSpacePerBp));
                }
                //summed up terms over all buffer pools, one per field
                double sumUpValuesForAllBufferPools [] = new double[BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length];
                for (int i =0; i< sumUpValuesForAllBufferPools.length;i++ ){
                        sumUpValuesForAllBufferPools[i]=0;
                }
                // Iterates bpCharacteristicsData, which may also hold pools without objects; those
                // still get a size, which the minimum rule may raise.
                while (bufferPoolIterator.hasNext()){
                        bufferPoolNameObject = bufferPoolIterator.next();
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                        TraceRouter.println(16384, 3,"--- Begin of apply formulas for buffer pool " + bufferPoolNameObject.toString());
                        }

                        bpObject = this.bpNameToDetails.get(bufferPoolNameObject.toString());
                        if(bpObject == null){
                                if(TraceRouter.isTraceActive(16384, 3)){
                                        TraceRouter.println(16384, 3,
                                                "FATAL : No details available for " + bufferPoolNameObject.toString());
                                }
                                continue;
                        }
                        bpDetailsObject = (Hashtable) bpObject;
                        derivedStorageSpace = 0;

                        //calculate sum up value for this buffer pool and set the proportionality factor
                        for(int i = 0; i< BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length;i++){

                                //if the field is applicable for this pool type
                                if(applicableFields[i]){

                                        if(TraceRouter.isTraceActive(16384,
                                                        3)){
                                        TraceRouter.println(16384, 3,
                                                        "DETERMINING TERM FOR " + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " FOR BP " + bufferPoolNameObject.toString());
                                        }
                                        value = 0;
                                        bpDetailsObject2 = bpDetailsObject;
                                        // The pool's own sum is stored by
                                        // calculateValueSumForObjects under calc_ plus the field
                                        // name, the same key used below for the grand total.
                                        bpObject = bpDetailsObject2.get("calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]);
                                        if(bpObject == null){
                                                if (TraceRouter.isTraceActive(16384, 3)){
                                                                TraceRouter.println(16384, 3,
                                                                                "calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for buffer pool " + bufferPoolNameObject.toString());
                                                }
                                                continue;
                                        }else{
                                                //it is a double
                                                if(bpObject instanceof Double){
                                                        doubleObject = (Double) bpObject;
                                                        value = doubleObject.doubleValue();
                                                       if(TraceRouter.isTraceActive(16384,
                                                                     3)){

                                                                            TraceRouter.println(16384,
                                                                            3,
                                                                            "value for field " +
                                                                            BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                                            " for BP " +
                                                                            bufferPoolNameObject.toString() +
                                                                            " is " +
                                                                            Double.toString(value)
                                                                            );
                                                        }
                                                        //now search for total value for a given map
                                                        totValueObject = this.totalValuesForObjects.get("calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]);
                                                        if(totValueObject == null){
                                                                TraceRouter.println(16384, 3,
                                                                                "calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for total values map ");
                                                                                continue;
                                                        }else{
                                                                if(totValueObject instanceof Double){
                                                                        doubleObject = (Double) totValueObject;
                                                                        totValue = doubleObject.doubleValue();
                                                                        TraceRouter.println(16384, 3,
                                                                                      "total value for field " +
                                                                                      BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                                                      " is " + Double.toString(totValue)
                                                                                      );
                                                                        //calculate proportionality
                                                                        if(Double.isNaN(value) || Double.isNaN(totValue)|| (value == 0) || (totValue ==0)){
                                                                                //no term for this field
                                                                        }else{
                                                                                // A zero or NaN value or total adds no term, so a
                                                                                // pool without any amount in a field gets nothing
                                                                                // from that field. Example: a pool holding 300 of a
                                                                                // field total of 1200 has a share of 0.25.
                                                                                proportionality = value / totValue;
                                                                                 sumUpValuesForAllBufferPools[i] = sumUpValuesForAllBufferPools[i] + proportionality;
                                                                                  //debug only
                                                                                 if(TraceRouter.isTraceActive(16384, 3)){
                                                                                        TraceRouter.println(16384, 3,
                                                                                                        "TERM UPFDATED FOR " +
                                                                                                        BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + "=" + Double.toString(proportionality) + " for buffer pool " + bufferPoolNameObject.toString());
                                                                                 }

                                                                        //if virtual pool, plus ratio as factor
                                                                        if (i== 0 && virtual){
                                                                                // For virtual pools the first field's share is
                                                                                // weighted by the virtual ratio, and the divisor
                                                                                // below grows by the same ratio. Example: a share of
                                                                                // 0.4 with ratio 0.75 contributes 0.3.
                                                                                proportionality = proportionality * this.ratioOfVirtualToTotal;
                                                                                if(TraceRouter.isTraceActive(16384, 3)){
                                                                                        TraceRouter.println(16384, 3,
                                                                                                        "Term multiplied with vp / (vp +hp) =" +
                                                                                                                this.ratioOfVirtualToTotal
                                                                                                        );
                                                                                }

                                                                        }//end of for virtual

                                                                        if(TraceRouter.isTraceActive(16384, 3)){
                                                                        TraceRouter.println(16384, 3,
                                                                                      BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                                                      " proportionality factor is  " + Double.toString(proportionality) + " for buffer pool " + bufferPoolNameObject.toString()
                                                                                      );
                                                                        }

                                                                        //update the total
                                                                         derivedStorageSpace= derivedStorageSpace + proportionality;
                                                                         if(TraceRouter.isTraceActive(16384, 3)){
                                                                         TraceRouter.println(16384, 3,
                                                                                " Total proportionality factor updated to  " + Double.toString(derivedStorageSpace) + " for buffer pool " + bufferPoolNameObject.toString());
                                                                         }
                                                                        }
                                                                }//end of doubleobject
                                                                else{
                                                                        TraceRouter.println(16384, 3, "calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " neither Double nor String for total values map");
                                                                        continue;
                                                                }

                                                        }

                                                }else{
                                                        //only a double value is taken into account
                                                if(TraceRouter.isTraceActive(16384, 3)){
                                                        TraceRouter.println(16384,
                                                        3,
                                                        "CALC_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                        " not a Double for buffer pool " + bufferPoolNameObject.toString() + " but a " + bpObject.getClass().getName());
                                                }
                                        continue;
                                        }
                                        }

                                }//here only if this field was applicable for virtual or hiperpool calculation
                        }

                        //calculate total proportionality for current bufferpool:
                        //average over the 3 terms, for virtual pools plus the weighted first term

                        if(virtual){

                                // Example: terms 0.3 + 0.6 = 0.9 with ratio 0.75 give 0.9 / 3.75 =
                                // 0.24, which is 120 MB of 500 MB; a hiper pool whose terms sum to
                                // 0.9 gets 0.9 / 3 = 0.3.
                                proportionality = derivedStorageSpace/(3+this.ratioOfVirtualToTotal);

                        }else{
                                proportionality = derivedStorageSpace/3;

                        }

                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                                " Division appied. Total proportionality factor updated to  " + Double.toString(proportionality) + " for buffer pool " + bufferPoolNameObject.toString());
                        }
                        // Sum of all pools' factors, only shown in the trace as a check of the
                        // distribution.
                        proportionalityFactorsForBps = proportionalityFactorsForBps + proportionality;

                        //now apply the real value and set the property
                        double calculatedSizeInMBytes = totalStorage * proportionality;
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                        TraceRouter.println(16384,
                                                        3,
                                                        "Size for buffer pool " + bufferPoolNameObject.toString() + " should be " + calculatedSizeInMBytes + " MB. (totalStotage=" + Double.toString(this.totalVirtualPoolStorage) + ", proportionality factor = " + Double.toString(proportionality) + ")");
                        }

                        //here checking for a minimum size is made !
                        if(calculatedSizeInMBytes< minSpacePerBp){
                                // The amount added is recorded so the correction pass can take it
                                // back from larger pools; for example a computed 12 MB with a 20
                                // MB minimum adds 8 to deltaSize.
                                this.deltaSize = this.deltaSize +  ( minSpacePerBp - calculatedSizeInMBytes);
                                calculatedSizeInMBytes = minSpacePerBp;
                                if(TraceRouter.isTraceActive(16384,
                                                3)){
                                                TraceRouter.println(16384,
                                                                3,
                                                                "Since this is smaller than the minimum size (20% of average) " +
                                                                        Double.toString(minSpacePerBp) +
                                                                        " the size for buffer pool " + bufferPoolNameObject.toString() + " is adjusted to the minimum");
                                }
                        }
                        //calculate available overhead if anything is bigger than average there
                        //is some available
                        if(calculatedSizeInMBytes > average){
                                // Sum of the amounts by which pools exceed the average; it is the
                                // base on which deltaSize is split among those pools.
                                overheadCorrection = overheadCorrection + ( calculatedSizeInMBytes - average);
                                if(TraceRouter.isTraceActive(16384,
                                                3)){
                                                TraceRouter.println(16384,
                                                                3,
                                                "Updating global available overhead size by " +
                                                Double.toString(calculatedSizeInMBytes - average) +
                                                " to  Value=" + Double.toString(overheadCorrection));
                                }
                        }
                        //update in memory property map
                        bpDetailsObject.put(sizeField,new Double(calculatedSizeInMBytes));
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                        TraceRouter.println(16384, 3,
                                                        "Updating details hash map. Property=calc_vp_size Value=" + Double.toString(calculatedSizeInMBytes));
                        }
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                        TraceRouter.println(16384, 3,
                                        "--- End of apply formulas for buffer pool " + bufferPoolNameObject.toString());
                        }


                        }//end .. moving through concrete buffer pools

                if (TraceRouter.isTraceActive(16384, 3)) {
                        for(int i=0;i<sumUpValuesForAllBufferPools.length;i++){
                                TraceRouter.println(16384, 3,"------------------------------------------------------");
                                TraceRouter.println(16384, 3, "Summed value over all buffer pools for field " + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " = " + Double.toString(sumUpValuesForAllBufferPools[i]));

                                TraceRouter.println(16384, 3,"------------------------------------------------------"  );
                        }
                        TraceRouter.println(16384,
                                        3,
                                        "Total Proportionality for all buffer pools = " + Double.toString(proportionalityFactorsForBps)
                                         );


                        TraceRouter.println(16384, 3,"Start of global delta Correction");
                }


                        //this variable is for ensuring that we can compare if everthing is correctly
                                                        //compensated
                        double deltaCorrectionSum = 0;
                        double valueForDelta = 0;
                        Object deltaObject = null;
                        long numberOfPages =0;



                        //buffer pools above the average give back the storage added to the small ones
                        Iterator deltaCorrectionIter = this.bpCharacteristicsData.iterator();
                        // Second pass: each pool above the average gives back deltaSize times its
                        // share of the total excess. Example: pools at 150 and 130 MB with an
                        // average of 100 have an excess of 80; with deltaSize 8 they lose 5 and 3
                        // MB and end at 145 and 127.
                        while (deltaCorrectionIter.hasNext()){
                                bufferPoolNameObject = deltaCorrectionIter.next();
                                bpObject = this.bpNameToDetails.get(bufferPoolNameObject.toString());
                                if (bpObject == null){
                                        if(TraceRouter.isTraceActive(16384, 3)){
                                                TraceRouter.println(16384, 3,
                                                        "No details found for bp " + bufferPoolNameObject.toString());
                                        }
                                        continue;
                                }
                                bpDetailsObject = (Hashtable) bpObject;
                                deltaObject = bpDetailsObject.get(sizeField);
                                if (deltaObject == null){
                                        if(TraceRouter.isTraceActive(16384, 3)){
                                                TraceRouter.println(16384, 3,
                                                "No Hashtable found for bp " + bufferPoolNameObject.toString());
                                        }
                                        continue;
                                }
                                valueForDelta = ((Double) deltaObject).doubleValue();
                                //reduce only if above average and there is available overhead and a delta
                                if(valueForDelta > average && overheadCorrection > 0 && this.deltaSize > 0){

                                        delta = ( (valueForDelta - average) / overheadCorrection)* this.deltaSize;
                                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                                TraceRouter.println(16384,
                                                                3,
                                                                "Size (MB) of buffer pool  " + bufferPoolNameObject.toString() + " has been reduced from " +
                                                                Double.toString(valueForDelta) + " by " + Double.toString(delta) +
                                                                " to " + Double.toString(valueForDelta - delta));
                                        }
                                        valueForDelta = valueForDelta - delta;
                                        deltaCorrectionSum = deltaCorrectionSum + delta;
                                        bpDetailsObject.put(sizeField, new Double(valueForDelta));
                                }
                                //get associated pagesize and recalculate number of pages

                                PageSize ps = transformBPNameToPageSize(bufferPoolNameObject);
                                if (TraceRouter.isTraceActive(16384,
                                3)){
                                        TraceRouter.println(16384, 3,
                                                        "bp " + bufferPoolNameObject.toString() + " has pagesize " + ps);
                                }

                                // Every pool, reduced or not, is converted to whole pages of its
                                // own page size; for example 145 MB in a 4K pool is 145 * 1024 / 4
                                // = 37120 pages.
                                numberOfPages = Math.round((valueForDelta * 1024 / ps.getSizeInK()));

                                // Stored as an Integer because onTableCharacteristicsChanged later
                                // reads the old page count back as an Integer.
                                bpDetailsObject.put(pageField, new Integer(Long.valueOf(numberOfPages).intValue()));

                                //add the size of the rounded number of pages to the total

                                newTotalSize = newTotalSize + ((numberOfPages * ps.getSizeInK())/1024.0);
                                if(TraceRouter.isTraceActive(16384,
                                                3)){
                                TraceRouter.println(16384,
                                                3,
                                                "Size (Pages) of buffer pool  " + bufferPoolNameObject.toString() + " has been calculated to " +
                                                Long.toString(numberOfPages));
                                }

                        }

                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                        TraceRouter.println(16384,
                                        3,
                                        "Delta that should have been corrected : " +
                                        Double.toString(this.deltaSize));

                        TraceRouter.println(16384, 3,
                                                        "Delta that was corrected : " +
                                                        Double.toString(deltaCorrectionSum));
                        TraceRouter.println(16384, 3,"End of global delta Correction");

                        TraceRouter.println(16384, 3, "End of apply formulas");
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );

                        TraceRouter.println(16384, 3, "End of apply formulas");
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );
                        }
                        //return the total new size of all buffer pools
                        return newTotalSize;
        }
	
	
	/**
	 * Stores in targetField of each pool an integer threshold: numerator / denominator as a
	 * percentage capped at 100, divided by max unless max is 0, rounded and clamped to lowerLimit
	 * to upperLimit. A purity exception from exceptionValueApplicable replaces the computed value
	 * without clamping. Example: 30 of 120 gives 25 percent, stored as 25 with limits 20 to 100;
	 * 60 of 100 with max 4 gives 15.
	 */
	private void calculateThresholds(int lowerLimit,int upperLimit,double max,String sourceFieldNumerator,String sourceFieldDenominator,String targetField)
	{
		Iterator iterBPs = this.bpCharacteristicsData.iterator();
		Object currentRow = null;
		Object currentThreshold = null;
		Object currentExceptionType = null;
		Object exceptionValue = null;
		int iThresh = 0;
		String exceptionField = null;
		String exceptionValueStr = null;
		Object sourceNumerator = null;
		Object sourceDenominator = null;
		double dNumerator = 0.0d;
		double dDenominator = 0.0d;
		double dValue = 0.0d;
		int exceptionValueRC = -1;
		String curValueString = null;
		int dotIndex = 0;
		
		if ( TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3, " Formula : " + sourceFieldNumerator + " / " + sourceFieldDenominator + " = " + targetField );
		}

		
		while ( iterBPs.hasNext() )
		{
			// Pool names come from bpCharacteristicsData; a pool without a details Hashtable is
			// skipped and gets no threshold.
			currentRow = iterBPs.next().toString();
			
			if ( TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 3, " Calculating threshold for bp " + currentRow.toString() );
			}

			
			dNumerator = 0.0d;
			dDenominator = 0.0d;
			dValue = 0.0d;
			
			currentThreshold = this.bpNameToDetails.get(currentRow);
			if ( (currentThreshold == null)||!(currentThreshold instanceof Hashtable) )
				 continue;
			
			// An applicable exception value, 0 or more, bypasses the ratio and the clamping below.
			exceptionValueRC = exceptionValueApplicable(targetField,(Hashtable)currentThreshold );
			
			if ( exceptionValueRC >= 0 )
				iThresh = exceptionValueRC;
			else
			{
				// Missing sums count as 0.
				sourceNumerator = ((Hashtable)currentThreshold).get(sourceFieldNumerator);
				sourceDenominator = ((Hashtable)currentThreshold).get(sourceFieldDenominator);
				
				if ( sourceNumerator == null )
					dNumerator = 0.0d;
				else
					dNumerator = ((Double)sourceNumerator).doubleValue();
				if ( sourceDenominator == null )
					dDenominator = 0.0d;
				else
					dDenominator = ((Double)sourceDenominator).doubleValue();
	
				// A missing or zero denominator leaves the value at 0, which the clamp below then
				// raises to lowerLimit, for example 20 for the virtual sequential threshold.
				if ( dDenominator > 0.0d )
				{
					dValue = (dNumerator / dDenominator)*100.0d;
					if ( dValue > 100.0d )
						dValue = 100.0d;
	
					if ( max != 0.0d )
						dValue	= dValue / max;
					dValue = Math.rint(dValue);
					
				}
				// The value is already whole after rint; cutting the text at the dot turns 25.0
				// into 25 for parseInt.
				curValueString = Double.toString(dValue);
				dotIndex = curValueString.indexOf(".");
				if ( dotIndex > -1 )
					curValueString = curValueString.substring(0,dotIndex);
				try
				{
					iThresh = Integer.parseInt(curValueString);
				}
				catch ( NumberFormatException nfe )
				{ iThresh = 0; }
				if ( iThresh < lowerLimit )
					iThresh = lowerLimit;
				if ( iThresh > upperLimit )
					iThresh = upperLimit;
			}
			
			((Hashtable)currentThreshold).put(targetField, new Integer(iThresh));
			
			if ( TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 3, " Threshold for bp " + currentRow.toString() + " for target field " + targetField + " = " + Integer.toString(iThresh) );
			}
		}
	}
	
	

	/**
	 * Sums one numeric field over the objects that have a non-blank user-defined pool, and adds
	 * each object's value to that pool's details under calc_ plus the field name. Inactive objects
	 * are skipped unless bIncludeInactiveObjects is true; missing, unparseable and zero values
	 * count as nothing. Example: objects with 10 and 30 in BP1 and 5 in BP2 return 45 and leave 40
	 * and 5 in the two pools' details.
	 */
	private double calculateValueSumForObjects(String fieldName,boolean bIncludeInactiveObjects)
	{
		if ( TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
			TraceRouter.println(16384, 3, "Start calculating sum of values for field " + fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
		}
		
		double value = 0.0d;
		double resultValue = 0.0d;
		
		Object currentRowObj = null;
		Iterator iterObjects = this.treeMapObjects.values().iterator();
		
		Object entryObject = null;
		
		Object objectsFieldValue = null;
		DB2Record currentRow = null;
		Object bpName = null;
		Object pageSetQualifier = null;
		Object pageSetName = null;
		String curName = null;
		String curBufferPoolName = null;
		String curValueString = null;
		
		
		while ( iterObjects.hasNext() )
		{
			currentRowObj = iterObjects.next();
		
			if ( currentRowObj == null )
			{ if ( TraceRouter.isTraceActive(16384, 3) )
			{TraceRouter.println(16384, 3, "Row not found");} continue; }
			if ( !(currentRowObj instanceof DB2Record) )
			{ if ( TraceRouter.isTraceActive(16384, 3) )
			{TraceRouter.println(16384, 3, "Row not instance of DB2Record");} continue; }
			
			// Records of type DB2InactiveObject are the inactive ones here.
			if ( !bIncludeInactiveObjects )
			{ if ( (currentRowObj instanceof DB2InactiveObject) ) continue; }
			
				
			currentRow = (DB2Record )currentRowObj;
			
			pageSetQualifier = currentRow.get("pageset_qual");
			if ( pageSetQualifier == null )
			{ if ( TraceRouter.isTraceActive(16384, 3) )
			{TraceRouter.println(16384, 3, "No pageset qualifier found");} continue; }
			curName = pageSetQualifier.toString().trim();
			
			bpName = currentRow.get("calc_userdefined_bp");
			if ( bpName == null )
			 { if ( TraceRouter.isTraceActive(16384, 3) )
			    	TraceRouter.println(16384, 3, "NO TARGET BP DEFINED FOR OBJECT " + curName.toString());
				continue; 
			 }
			else
			{
				// The target name is trimmed and upper-cased so it matches the keys
				// fillBPCharacteristicsData created from allRequiredBPs.
				if ( (bpName.toString() == null)||(bpName.toString().trim().length() == 0) )
				{ 
				  if ( TraceRouter.isTraceActive(16384, 3) )
					 TraceRouter.println(16384, 3, "NO VALID TARGET BP DEFINED FOR OBJECT " + curName.toString());
					continue;
				}
				else
					curBufferPoolName = bpName.toString().trim().toUpperCase();
			}
	
			
			// Record keys are lower case, so the field name is lower-cased before the lookup.
			objectsFieldValue = currentRow.get(fieldName.toLowerCase());
			if ( objectsFieldValue == null )
				{ if ( TraceRouter.isTraceActive(16384, 3) )
				{TraceRouter.println(16384, 3, "In object processing a field was not found " + fieldName);} continue; }

			if ( (objectsFieldValue instanceof Integer)||
				 (objectsFieldValue instanceof Double) ||
				 (objectsFieldValue instanceof String) ||
				 (objectsFieldValue instanceof Long) )
			{
				if ( objectsFieldValue instanceof Integer )
					value = ((Integer )objectsFieldValue).intValue();
				else
				if ( objectsFieldValue instanceof Double )
					value = ((Double)objectsFieldValue).doubleValue();
				else
				if ( objectsFieldValue instanceof Double )
					value = ((Long) objectsFieldValue).longValue();
				else
				{
					curValueString = objectsFieldValue.toString().trim();
					try
					{
						value = Double.parseDouble(curValueString);
					}
					catch ( NumberFormatException nfe )
					{
						if ( TraceRouter.isTraceActive(16384, 3) )
						{
							TraceRouter.println(16384, 3, "In processing field " + fieldName + " an invalid number was found : " + curValueString );
						}
						value = 0.0d;
					}
				}
				
				// Zero values are skipped, so they neither create a per-pool entry nor count in
				// the total.
				if ( value == 0.0d )
					continue;
				
				resultValue += value;

				addValueToAssociatedBP("calc_" + fieldName,value,curBufferPoolName);
				
				if ( TraceRouter.isTraceActive(16384, 3) )
				{
					TraceRouter.println(16384, 3, "Target BP=" + curBufferPoolName + " Field=" + fieldName + " Object=" + curName + " Value=" + Double.toString(value) + " Total value for all objects updated, now it is  " + Double.toString(resultValue) );
				}
				
			}
			else
			{
				if ( TraceRouter.isTraceActive(16384, 3) )
				{
					TraceRouter.println(16384, 3, "object is neither Integer, Double, Long String " + fieldName );
				}
				continue;
			}
		}
		
		if ( TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3, "TOTAL VALUE FOR ALL OBJECTS =  " + Double.toString(resultValue) + " in processing field " + fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
			TraceRouter.println(16384, 3, "End calculating sum of values for field " + fieldName);
			TraceRouter.println(16384, 3, "-----------------------------------------------------");
		}	
		
		return resultValue;
	}	

	
	/**
	 * Checks on the first object whether the columns qbpio_active, db_type and ts_type exist.
	 */
	private boolean checkExistenceIfNewColumns()
	{
		// Only the first record is inspected and decides for the whole map; an empty map passes.
		Iterator iterObjects = this.treeMapObjects.values().iterator();
		
		Object entryObject = null;
		DB2Record currentRow = null;
		String[] newColumns = { "qbpio_active", "db_type", "ts_type" };
		int newColumnsLength = newColumns.length;
		
		while ( iterObjects.hasNext() )
		{
			entryObject = iterObjects.next();
			if ( !(entryObject instanceof DB2Record) )
				return false;
			
			currentRow = (DB2Record)entryObject;
			for ( int j = 0; j < newColumnsLength; j++ )
			{
				if ( currentRow.get(newColumns[j]) == null )
					return false;
			}
			return true;
				
		}
		return true;
	}
	
	/**
	 * Always answers false, whatever buffer pool and property are asked for.
	 **/
	private boolean doAllObjectsOfBufferpoolHavePropertyValue(String bufferPoolName,String propertyName,String propertyValue)
	{
		return false;
	}

	private void enableUpdateButton()
	{
		// Called from the document listeners of the four size fields, so any edit there enables
		// the button that reapplies the recommendation.
		this.getButtonApplyTotalBufferAndHiperPoolSizes().setEnabled(true);
	}


	/**
	 * Returns the value of the exception which to be possibly used in the company with the 'purity' check.
	 * 
	 * @param fieldName
	 * @param hashTable
	 * @return -1 if no exception applicable, otherwise the applying exception value
	 **/
	private int exceptionValueApplicable(String fieldName,Hashtable hashTable )
	{
		// Each exception row holds {purity field, target field, value}; rows shorter than 3 are
		// ignored. The first row for this target field whose purity flag in the pool details is
		// Boolean TRUE supplies its value; a value that is not a number yields -1 and still ends
		// the search.
		int exceptionValueRet = -1;
		if ( hashTable == null )
			return exceptionValueRet;
			
		Object bpPurityObj = null;
		Object pageSetName = null;
		boolean bPure = false;
		
		for ( int i = 0; (i < BpaConstants.CHARACTERISTICS_CALCULATION_EXCEPTIONS.length)&&(bPure == false ); i++ )
		{
			String[] arrayValue = BpaConstants.CHARACTERISTICS_CALCULATION_EXCEPTIONS[i];
			if ( arrayValue.length < 3 )
				continue;
			if ( arrayValue[1].equalsIgnoreCase(fieldName) )
			{
				bpPurityObj = hashTable.get(arrayValue[0]);
				if ( bpPurityObj == null )
					continue;
				if ( !(bpPurityObj instanceof Boolean) )
					continue;
				bPure = ((Boolean)bpPurityObj).booleanValue();
				if ( bPure )
				{
					try
					{
						exceptionValueRet = Integer.parseInt(arrayValue[2]);
					}
					catch ( NumberFormatException nfe )
					{ exceptionValueRet = -1; }
					
					if ( TraceRouter.isTraceActive(16384, 3) )
					{
						TraceRouter.println(16384, 3, "Exception for target field applicable :  field=" + arrayValue[1] + " purity=" + arrayValue[0] + " value=" + arrayValue[2]);
					}
					break;
				}
			}
				
		}
		
		return exceptionValueRet;
		
	}
	
	/**
	 * Writes the objects that are active or get another buffer pool as an HTML table into the export directory.
	 */
	private void exportTableToFile(JTable table,String fileName,String actionCommand)
	{
		try
		{
			// The directory is obtained once and shared with the other exports; when none can be
			// obtained, nothing is written.
			if ( exportDirectory == null )
			{
				exportDirectory = Utility.getExportDirectory("OPL", getCurrentlyOpenedFile().getName(), 2);
				if ( exportDirectory == null )
					return;
			}

			File exportFile = new File(exportDirectory.getAbsolutePath() + File.separator + fileName);
			boolean contentCreated = false;
			// Only a newly created file is written: when a file of that name already exists,
			// createNewFile is not called, contentCreated stays false and the export is skipped.
			if ( !exportFile.exists() )
				contentCreated = exportFile.createNewFile();
			if ( !contentCreated )
			{
				if ( TraceRouter.isTraceActive(16384, 3) )
				{ TraceRouter.println(16384, 1, "Failed to create " + exportFile.getAbsolutePath()); }
				return;
			}

			// Rows are written in sorted name order, independent of the table's current sorting.
			ArrayList list = new ArrayList(this.hashMapObjectNameToObjectRecord.keySet());
			Collections.sort(list);
			
			Iterator iter = list.iterator();
			Object key = null;
			Object value = null;
			FileWriter fw = null;
			BufferedWriter bw = null;
			DB2Record currentRow = null;
			Object bpFieldValue = null;
			Object targetBPFieldValue = null, targetBPActiveValue = null;
			Object propertyFieldValue = null;
			boolean bDisplayLine = false;

			// Opened in append mode, but the check above means the file has just been created and
			// is empty.
			fw = new FileWriter(exportFile.getAbsolutePath(), true);
			bw = new BufferedWriter(fw);
			
			// header
			bw.write("<HTML><TITLE>"+actionCommand+"</TITLE>");
			bw.write("<H3>"+actionCommand+"</H3>");
			bw.write("<table border>");
			
			// Headers come from the XML-derived column set, which also defines
			// fillingReferencesForReorganizeTable, so header and cell order match.
			TableColumn[] tableColumns = this.getTableColumnsReorganizePlacement();
			
			for ( int i = 0; i < tableColumns.length; i++ )
			{
				bw.write("<th>");
				bw.write(tableColumns[i].getHeaderValue().toString());
				bw.write("</th>");
			}
			
			bw.write("<tr>");
			
			while ( iter.hasNext() )
			{
				key = iter.next();
				value = this.hashMapObjectNameToObjectRecord.get(key);
				if ( value == null )
					continue;
				if ( value instanceof DB2Record )
				{
					currentRow = (DB2Record)value;

					bpFieldValue = currentRow.get("bufferpool_id");
					targetBPFieldValue = currentRow.get("calc_userdefined_bp");
					targetBPActiveValue = currentRow.get("calc_active");
					
					if ( (bpFieldValue == null)||(targetBPFieldValue == null)||(targetBPActiveValue == null) )
						continue;
					
					// rows whose target buffer pool differs from the current one are highlighted
					bDisplayLine = !bpFieldValue.toString().equalsIgnoreCase(targetBPFieldValue.toString());
					// A row is written when the object is active or its target pool differs from
					// its current pool, so inactive unchanged objects are left out; records
					// missing any of the three fields are left out as well.
					if ( !(targetBPActiveValue instanceof Boolean) )
						continue;
					if ( ((Boolean)targetBPActiveValue).equals(Boolean.FALSE)&&!bDisplayLine )
						continue;
						
					bw.write("<tr>");

					for ( int i = 0; i < fillingReferencesForReorganizeTable.length; i++ )
					{
						propertyFieldValue = currentRow.get(fillingReferencesForReorganizeTable[i].toLowerCase());
						
						// Every cell of a row whose pool changes gets a coloured background.
						bw.write(bDisplayLine?"<td bgcolor=\"#ffffA1\">":"<td>");
						if ( propertyFieldValue instanceof Boolean )
							bw.write(((Boolean)propertyFieldValue).booleanValue()?"YES":"NO" );
						else
						if ( propertyFieldValue != null )
							bw.write(propertyFieldValue.toString());
						else
							bw.write("-");
						bw.write("</td>");
					}
						bw.write("</tr>");
					bw.write("\r\n");
				}
			}
			bw.write("</table>");
			bw.write("</HTML>");
			
			// The URL and availability flag are set before the meta entry is registered.
			this.setOutputURL( exportDirectory.toURL() );
			this.outputAvailable = true;
			bw.close();
			list.clear();
			list = null;
			registerMetaFileEntry(meta,exportDirectory,exportFile,actionCommand);				
		}
		catch ( IOException ioe )
		{
			Utility.showError(ioe.getMessage());
		}
	}
	
	
	/**
	 * Writes the text of each non-null element on its own line with CRLF endings. Like
	 * exportTableToFile it writes only when the file did not exist before, and then records the
	 * file in the meta file.
	 */
	private void exportToFile(Vector vector,String fileName,String actionCommand)
	{
		if ( exportDirectory == null )
		{
			exportDirectory = Utility.getExportDirectory("OPL", getCurrentlyOpenedFile().getName(), 2);
			if ( exportDirectory == null )
				return;
		}

		try
		{
			File exportFile = new File(exportDirectory.getAbsolutePath() + File.separator + fileName);
			boolean contentCreated = false;
			if ( !exportFile.exists() )
				contentCreated = exportFile.createNewFile();
			if ( !contentCreated )
			{
				if ( TraceRouter.isTraceActive(16384, 3) )
				{ TraceRouter.println(16384, 1, "Failed to create " + exportFile.getAbsolutePath()); }
				return;
			}

			FileWriter fw = null;
			BufferedWriter bw = null;
			fw = new FileWriter(exportFile.getAbsolutePath(), true);
			bw = new BufferedWriter(fw);
			
			Iterator iter = vector.iterator();
			Object key = null;
			Object value = null;
			while ( iter.hasNext() )
			{
				key = iter.next();
				if ( key == null )
					continue;
				else
				{
					bw.write(key.toString());
					bw.write("\r\n");
				}
			}
			this.setOutputURL(exportDirectory.toURL());
			this.outputAvailable = true;
			bw.close();
			registerMetaFileEntry(meta,exportDirectory,exportFile,actionCommand);				
		}
		catch ( IOException ioe )
		{
			this.getMessageBox().showMessageBox(ioe.getMessage() );
		}
	}
	
	
	/**
	 * Returns, if available, the ValueTypeInformation object from the key in the hashTable,
	 * otherwise returns null.
	 * @param hashTable
	 * @param key
	 * @return
	 */
	private ValueTypeInformation extractInfo(Hashtable hashTable, String key)
	{
		// Returns null both for a missing key and for a value of another type.
		ValueTypeInformation retValue = null;
		Object x = hashTable.get(key);
		if ( x != null )
		{
			if ( x instanceof ValueTypeInformation )
				retValue = (ValueTypeInformation)x;
		}
		return retValue;
	}
	
	
	
	/**
	 * Rebuilds per-pool state from scratch: one empty details table per distinct name in
	 * allRequiredBPs, kept in first-seen order in bpCharacteristicsData. The totals are generated
	 * last because calculateValueSumForObjects adds into these details tables.
	 */
	private void fillBPCharacteristicsData()
	{
		Object[] bpRow = null;
		if ( this.bpCharacteristicsData == null )
			this.bpCharacteristicsData = new Vector();
		else
			this.bpCharacteristicsData.clear();
		
		if ( this.bpNameToDetails == null )
			this.bpNameToDetails = new HashMap();
		else
			this.bpNameToDetails.clear();
		
		// Without buffer pool records the method stops here, leaving both collections empty and
		// the totals from an earlier run in place.
		if ( this.treeMapBufferPools == null )
			return;
		Iterator iter = null;
		Object currentBPName = null;
		
		iter = this.treeMapBufferPools.values().iterator();
		
		if ( this.allRequiredBPs != null )
		{
			// allRequiredBPs may hold a name many times, once per object assigned to it; the
			// details check keeps only its first occurrence.
			iter = this.allRequiredBPs.iterator();
			while ( iter.hasNext() )
			{
				currentBPName = iter.next();
				if ( this.bpNameToDetails.get(currentBPName) == null )
				{	
					this.bpCharacteristicsData.add(currentBPName);
					this.bpNameToDetails.put(currentBPName, new Hashtable() );
					if ( TraceRouter.isTraceActive(16384, 3) )
					{
						TraceRouter.println(16384, 3, "bpCharacteristicsData Phase II Added buffer pool '" +currentBPName +"'");
					}
				}
			}
		}
		
		if ( this.totalValuesForObjects == null )
			this.totalValuesForObjects = new HashMap();
		else
			this.totalValuesForObjects.clear();
		
		// For each field, the flag at the same index in the second array decides whether inactive
		// objects are included in that field's total.
		this.generateTotalValues(this.treeMapObjects, BpaConstants.OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR, BpaConstants.APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR );		
		
	}
	
	
	/**
	 * Fill the table with the reorganized placement entries
	 * @param data - vector of hashmaps
	 */
	private void fillTable(Vector data)	
	{
		// Clears the pattern table and inserts one row per HashMap in data; other elements are
		// skipped without leaving an empty row.
		this.modelPatternTable.removeAllElements();
		
		Enumeration elements = data.elements();
		Object currentRowObj = null;
		int iRow = 0;
		
		while ( elements.hasMoreElements() )
		{
			currentRowObj = elements.nextElement();
			if ( !(currentRowObj instanceof HashMap) )
				continue;
			
			// Before each insert the row count is set to the number of rules inserted so far, so
			// each rule lands at the end: rules 0, 1 and 2 go to rows 0, 1 and 2.
			modelPatternTable.setNumRows(iRow++);
			insertRuleInTable((HashMap)currentRowObj,iRow-1);
		}
		
		
	}


	/**
	 * Fill the table with the characteristics  entries
	 */
	private void fillTableCharacteristics()	
	{
		Object curBPRowObj = null;
		Iterator iterBPs = this.bpCharacteristicsData.iterator();
		
		String curBP = null;
		Object bpCharacteristics = null;
		Object bpCharValue = null;
		String curValueString = null;
		
		int iRow = 0;
		int jColumn = 0;
		
		this.characteristicsTable.removeAll();
		
		// Columns, the initial row count and sorting are set up only on the first call; later
		// calls rewrite the values row by row.
		if ( !this.initCharacteristicsTableDone )
		{			
			this.tableColumnsCharacteristics = this.getTableColumnsCharacteristics();
			this.modelCharacteristicsTable.setColumnIdentifiers(this.tableColumnsCharacteristics);

			this.modelCharacteristicsTable.setNumRows(this.bpCharacteristicsData.size());
			this.modelCharacteristicsTable.resetTableHeaderRenderer();
			this.modelCharacteristicsTable.setSortTable( this.characteristicsTable );
		}
		
			
		while ( iterBPs.hasNext() )
		{
			iRow++;
			
			// The row count grows one at a time, so the table ends with one row per pool in
			// bpCharacteristicsData.
			this.modelCharacteristicsTable.setNumRows(iRow);		
			
			curBPRowObj = iterBPs.next()	;				
			curBP = curBPRowObj.toString();							
			this.modelCharacteristicsTable.setValueAt(curBP, iRow-1,0);
			
			bpCharacteristics = this.bpNameToDetails.get(curBP);
			if ( (bpCharacteristics == null)||(!(bpCharacteristics instanceof Hashtable)) )
				continue;
	
			for ( jColumn = 0; jColumn < BpaConstants.COLUMNS_FOR_CHARACTERISTICS_TABLE.length; jColumn++ )
			{
				// Column j + 1 shows the details value named by
				// COLUMNS_FOR_CHARACTERISTICS_TABLE[j] in lower case; a missing value leaves the
				// cell as it was.
				bpCharValue = ((Hashtable)bpCharacteristics).get(BpaConstants.COLUMNS_FOR_CHARACTERISTICS_TABLE[jColumn].toLowerCase() );
				if ( bpCharValue != null )
				{
					curValueString  = bpCharValue.toString();
					// Values shorter than 7 characters are left-padded to 7 for right alignment,
					// for example 250 becomes four spaces followed by 250; a lone question mark
					// stays as it is. isCharacteristicsDataValid trims before parsing, so the
					// padding does not affect validation.
					if ( (curValueString.length() < ObjectPlacementDlg.NUMERIC_RENDER_LENGTH)&&
						 !((curValueString.length() == 1 )&&curValueString.equals("?")) )
						curValueString = ObjectPlacementDlg.PREPEND_MASK.substring(0,ObjectPlacementDlg.NUMERIC_RENDER_LENGTH - curValueString.length()) + curValueString;
					modelCharacteristicsTable.setValueAt(curValueString, iRow-1,jColumn+1 );
				}
			}
		}
		
		// From now on onTableCharacteristicsChanged handles edits; the first fill above did not
		// reach it.
		this.initCharacteristicsTableDone = true;
		
	}

    private void fillTableReorganize( TreeMap orderedObjectColly )
    {
    	// Detaching the listener keeps the writes below from being handled as user edits by
    	// onTableReorganizePlacementChanged; it is attached again at the end.
    	reorganizePlacementTable.getModel().removeTableModelListener( reorganizePlacementTableModelListener );
		int currentNumberOfRelevantRows = 0;

    	if ( !initTableDone )
    	{
    		tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
    		
    		modelReorganizePlacementTable.setColumnIdentifiers( tableColumnsReorganizePlacement );

    		// The row count starts at the number of all objects and is cut to the rows actually
    		// written at the end.
    		modelReorganizePlacementTable.setNumRows( treeMapObjects.size() );

			// reset the header renderer for column sorting purposes
			modelReorganizePlacementTable.resetTableHeaderRenderer();
			// finally set table as sort table
			modelReorganizePlacementTable.setSortTable(reorganizePlacementTable);

			// set column widths
			setColumnWidthTableReorganizePlacement();
    	}
		
		Iterator iterator = orderedObjectColly.values().iterator();
		
		Object o = null;
		// Pre-sized for many objects; it keeps its entries across refills, since only
		// onPanelActive clears it.
		if ( hashMapObjectNameToObjectRecord == null )
		{
			hashMapObjectNameToObjectRecord = new HashMap( 10000 );
		}
		
		Object active = null;
		
		if ( !displayActiveObjectsOnly ) modelReorganizePlacementTable.setNumRows( treeMapObjects.size() );
		
		while( iterator.hasNext() )
		{
			final DB2Record currentRecord = (DB2Record) iterator.next();
			active = (Object) currentRecord.get( "calc_active" );
			// Only records whose calc_active is Boolean FALSE are hidden, and only while the
			// display flag is set; they are still registered under the trimmed value of the first
			// filling field so later steps find them.
			if ( active != null && displayActiveObjectsOnly && active instanceof Boolean && ((Boolean) active).equals( Boolean.FALSE ) )
			{
				// inactive objects are not shown, but remain known by name
				final Object key = currentRecord.get( fillingReferencesForReorganizeTable[0].toLowerCase() );
				if ( key != null )
				{
					final String nqn = key.toString().trim();
					hashMapObjectNameToObjectRecord.put( nqn, currentRecord );
				}
			}
			else
			{
				currentNumberOfRelevantRows ++;
				
				o = currentRecord.get( "pageset_qual" );
				if ( o != null )
				{
					// Column 0 first gets the trimmed pageset_qual; the loop below writes column 0
					// again from the first filling reference, and that value stays.
					modelReorganizePlacementTable.setValueAt( (Object) o.toString().trim(), ( currentNumberOfRelevantRows - 1 ), 0 );									
				}
				
				for ( int i = 0 ; i < fillingReferencesForReorganizeTable.length ; i++ )
				{
					o = (Object) currentRecord.get( fillingReferencesForReorganizeTable[i].toLowerCase() ); 
					if ( o != null )
					{
						Object value;
						if ( o instanceof Boolean )
						{
							// Boolean values are shown as YES or NO and other values as their
							// text; a missing value is shown as a dash.
							value = ( ((Boolean)o).equals( Boolean.TRUE ) ) ? ("YES") : ("NO");
						}
						else
						{
							value = (String)(o.toString());
						}
						
						// ensure proper alignments of numeric column, in case map column number to static member also
						if(i<OPL_COLUMNS_NUMERIC_INDICATOR.length){
							if(OPL_COLUMNS_NUMERIC_INDICATOR[i]){
								// only operate on relatively short strings,
								// otherwise other text might also get numeric column design
								if(value.toString().length()<NUMERIC_RENDER_LENGTH){
									// do not consider question marks
									if(!(value.toString().length()==1 && value.toString().equals("?")))
										// calculate, necessary left side filler
										value=PREPEND_MASK.substring(0,NUMERIC_RENDER_LENGTH-value.toString().length())+value.toString();
								}
							}
						}
						
						reorganizePlacementTable.getModel().setValueAt( value, ( currentNumberOfRelevantRows - 1 ), i );
						
						if ( i == 0 )
						{
							// The first column's text, after any padding, is the key under which
							// the edit listener, resetRow and the export code find the record
							// again.
							hashMapObjectNameToObjectRecord.put( value, currentRecord );
						}
					}
					else
					{
						reorganizePlacementTable.getModel().setValueAt( "-", ( currentNumberOfRelevantRows - 1 ), i );
					}
				}
			}
		}
		
		// force resetting of the model for addition of the numbers of rows
		modelReorganizePlacementTable.setNumRows( currentNumberOfRelevantRows );
		
		// Sorting is switched off from 5000 rows on; the message about it appears at most once per
		// dialog.
		modelReorganizePlacementTable.setSortable( currentNumberOfRelevantRows < 5000 );
		
		// show message box, if table sorting has been disabled
		if ( !sortingDisabledMessageAlreadyDisplayed && (currentNumberOfRelevantRows >= 5000) ) {
			final MessageBox newMessageBox = new MessageBox( null, 3 );
			newMessageBox.showMessageBox( 5024, 1 ); 
			sortingDisabledMessageAlreadyDisplayed = true;
		}
		
		initTableDone = true;

		reorganizePlacementTable.getModel().addTableModelListener( reorganizePlacementTableModelListener );
	}
    
    private void fillTotalSizes() {
    }	

    /**
     * This method will generate the alter bufferpool statements
     */
    private Vector generateAlterBufferpoolStatement() 
    {
    	// Builds one command per characteristics row, then a VPSIZE(0) command for every input
    	// pool that appears in no row, except BP0.
    	final Vector AlterBufferpoolStatementColly = new Vector();
    	int rows=characteristicsTable.getModel().getRowCount();
    	int cols=characteristicsTable.getModel().getColumnCount();
    	
		Hashtable htBpsInvolved = new Hashtable();
    	Object tmp = null;
		String aStatement;
    	int columnOfV_HiperPoolSize = 4;
			
    	boolean validRecord = true;
			
    	for ( int i = 0; i < rows; i++ )
    	{
    		aStatement = "ALTER"; //$NON-NLS-1$
    		validRecord = true;
    		for ( int j = 0; j < cols; j++ )
    		{
    			// Column 4 is left out of a row whose column 2 holds 0; every other non-null cell
    			// becomes a NAME(value) part, with the name taken from
    			// FIELD_NAMES_FOR_ALTER_STATEMENT at the same index.
    			if ( j != columnOfV_HiperPoolSize || validRecord)
    			{
	    			tmp = this.characteristicsTable.getModel().getValueAt(i , j );
    	   			if (tmp != null)
    	   			{
    	   				if ( j == 0 )
    	   				{
    	   					htBpsInvolved.put( tmp.toString().trim().toUpperCase(), "1" );
    	   				}
    	   				
		    			aStatement = aStatement + " " + BpaConstants.FIELD_NAMES_FOR_ALTER_STATEMENT[ j ] + "(" + tmp.toString().trim();	
		    			if ( j ==2 && tmp.toString().trim().equalsIgnoreCase( "0" ) )
		    			{
		    				validRecord = false;
		    			}
		    			// The last column gets ,0 appended inside its parentheses, so a value of
		    			// 50 becomes NAME(50,0).
		    			if ( j == (cols - 1))
		    			{
		    				aStatement = aStatement + "," + "0";
		    			}
		    			aStatement = aStatement + ")"; 
    	   			}
    			}
    			
    		}
    		AlterBufferpoolStatementColly.add( aStatement );
    	}
    	
		// set the size of all other buffer pools (except BP0), for which no
		// recommendation has been created, to 0
		final Object bpIds[] = treeMapBufferPools.values().toArray();
		// Input pool ids are trimmed and upper-cased before comparing with the names taken from
		// column 0, so BP1 in the table suppresses VPSIZE(0) for bp1 from the input.
		treemap_iteration_loop: for ( int aI = 0 ; aI < bpIds.length ; aI++ )
		{
			if ( ! ( bpIds[aI] instanceof Hashtable ) ) continue treemap_iteration_loop;
			
			// find bufferpool
			tmp = ((Hashtable)bpIds[aI]).get( "bufferpool_id" );
			if ( ( tmp == null ) || ( ((ValueTypeInformation)tmp).getValue() == null ) ) continue treemap_iteration_loop;
			
			aStatement = ((ValueTypeInformation)tmp).getValue().trim().toUpperCase(); 
			
			if ( ( htBpsInvolved.get( aStatement ) != null ) || ( aStatement.equalsIgnoreCase( "BP0" ) ) ) continue treemap_iteration_loop;
			aStatement = "ALTER BUFFERPOOL " + aStatement + " VPSIZE(0)";
			AlterBufferpoolStatementColly.add( aStatement );
		}
			
    	return AlterBufferpoolStatementColly;
    }

    /**
     * Emits ALTER TABLESPACE or ALTER INDEX for each user object whose user-defined pool differs
     * from its current one, in sorted name order, followed by a single COMMIT when at least one
     * statement was produced.
     */
    private Vector generateAlterTablespaceStatement() 
    {
    	Vector alterStatementColly = new Vector();
    	Object value = null;
    	String aStatement = null;
    	int partitionDelim = -1;
    	boolean boolIndex = false;
		Object bpUser = null;
		Object bpRecommended = null;
		String text = null;
		
		String keyOrBufferpoolUser = null;
		String partitionName = null;
		
    	int index = reorganizePlacementTable.getModel().getColumnCount() - 1;
    	java.util.List keys = new ArrayList ( hashMapObjectNameToObjectRecord.keySet () );
    	
    	java.util.Collections.sort ( keys );
    	Iterator keysIter = keys.iterator ();
    	
    	DB2Record currentRecord = null;
    	
    	while ( keysIter.hasNext() )
    	{
    		// Keys are the object names registered by fillTableReorganize, sorted so the
    		// statements come out in name order.
    		keyOrBufferpoolUser =  (String) keysIter.next();
    	
    		value = hashMapObjectNameToObjectRecord.get( keyOrBufferpoolUser );
    		if ( value != null && value instanceof DB2Record )
    		{
   				currentRecord = (DB2Record) value;
   				
   				bpUser = (Object) currentRecord.get( "calc_userdefined_bp" );
   				if ( ( bpUser == null ) || ( keyOrBufferpoolUser == null ) ) continue;
   				
   				// do not alter directory or catalog tablespaces
   				final Object isDirectory = ((Object) currentRecord.get( "calc_dir_or_cat" ));
   				// Only records explicitly flagged as neither directory nor catalog are altered; a
   				// missing or non-Boolean flag also skips the object.
   				if ( ( isDirectory != null ) && ( isDirectory instanceof Boolean ) ) {
   					if ( !isDirectory.equals( Boolean.TRUE ) ) {
   						bpRecommended = (Object) currentRecord.get( "bufferpool_id" );
   						bpUser = (Object) currentRecord.get( "calc_userdefined_bp" );
   						//  do compare and concat the string
   						if ( ( bpRecommended != null ) && ( bpUser != null ) ) {
   							bpRecommended = bpRecommended.toString().trim().toUpperCase();
							bpUser = bpUser.toString().trim().toUpperCase();
							
   							// Pool names are compared trimmed and upper-cased, so bp1 and BP1
   							// count as unchanged; an empty user pool produces no statement.
   							if ( ( !bpRecommended.equals( bpUser ) ) && (bpUser.toString().length() != 0 ) ) {
   								value = (Object) currentRecord.get( "pageset_type" );
   								if(value == null) continue;
   								
   								boolIndex = (
   										(value != null) && 
   										(value.toString().equalsIgnoreCase( "I" )) 
   								);
   								
   								// The name is rebuilt from the trimmed part before the first dot
   								// followed by the rest from the dot on; for example DB1 .TS1
   								// becomes DB1.TS1 and the statement reads ALTER TABLESPACE DB1.TS1
   								// BUFFERPOOL BP2;.
   								partitionDelim  = keyOrBufferpoolUser.indexOf( "." );
   								
   								if ( partitionDelim > 0 )
   								{
   									partitionName = keyOrBufferpoolUser.substring( 0, partitionDelim ).trim();
   								}
   								if ( partitionDelim < keyOrBufferpoolUser.length() )
   								{
   									partitionName += keyOrBufferpoolUser.substring( partitionDelim, keyOrBufferpoolUser.length() );
   								}
   								
   								text = "ALTER " + ( ((boolIndex) ? ("INDEX ") : ("TABLESPACE ")) );
   								
   								aStatement = text + partitionName + " BUFFERPOOL " + bpUser;
   	
   								alterStatementColly.add( aStatement + ";" );
   							}
   						}
   					}
   				}
    		}
    	}
    	
    	// commit statement only on its own - if there are active statements in the collection
    	if ( alterStatementColly.size() > 0 ) alterStatementColly.add( "COMMIT;" );
    	
    	return alterStatementColly;
    }	
    
    // shows all collected object placement issues, one per line, in the given message
    private void generateErrorList( int messageID )
    {
    	// All collected issues are joined with CRLF into the single argument of the numbered
    	// message, so the caller must have filled allErrors first, as both validation methods do.
    	final Object args[] = new Object[1];
		
		String issueText = "";
		Iterator iterAllErrors = allErrors.iterator();
		Object currentElement = null;
		while ( iterAllErrors.hasNext() )
		{
			currentElement = iterAllErrors.next();
			issueText += currentElement.toString();
			issueText += "\r\n";
		}
		args[0] = (Object) issueText;
		
        getMessageBox().showMessageBox( messageID, args );
    }
    
    /**
     * Counts, per pool, the objects whose user-defined target is that pool, and folds each
     * object's purity properties into that pool's details.
     */
    private void generateObjectCounts()
    {
    	if ( bpNameToDetails == null ) return;
    	String bpName = null;
		Object o = null;
		Hashtable bpDetails = null;
		
    	// initialize
    	Iterator iterBps = bpNameToDetails.keySet().iterator();
    	while ( iterBps.hasNext() )
    	{
    		bpName = (String) iterBps.next();
    		
    		o = bpNameToDetails.get( bpName );
    		if ( !( o instanceof Hashtable ) ) continue;
    		
    		bpDetails = (Hashtable) o;
    		
    		if ( bpNameToDetails.get( "calc_object_count" ) == null ) continue;
    		
    		bpDetails.put( "calc_object_count", new Double ( 0 ) );
    	}
    	
    	// count
    	Iterator iterObjects = treeMapObjects.values().iterator();
    	Object value = null;
    	DB2Record currentObject = null;
    	
    	while ( iterObjects.hasNext() )
    	{
    		value = iterObjects.next();
    		if ( value == null || !( value instanceof DB2Record ) ) continue;
    		
   			currentObject = (DB2Record) value;
   			
   			o = currentObject.get( "calc_userdefined_bp" );
   			
   			if ( o == null ) continue;
   			
			// Names are trimmed and upper-cased to match the details keys; an object with an empty
			// target is not counted.
			bpName = o.toString().trim().toUpperCase();

			if ( bpName.length() == 0 ) continue;
			
			// addValueToAssociatedBP creates calc_object_count with 1 for a pool's first object
			// and adds 1 for each further one, leaving the count as a Double, which
			// getNumberOfBufferPoolsWithObjects reads.
			addValueToAssociatedBP( "calc_object_count", 1, bpName  ); // add 1 to every bufferpool this object is associated with
			
			// Purity is folded in object by object, so each pool's flags reflect all objects
			// assigned to it.
			recalculateObjectPurityInfo( currentObject, bpName );
    	}
    }
    
    /**
     * valuesToProcess and takeForPercentage are parallel arrays of the same length; each field's
     * total is stored under calc_ plus its name.
     */
    private void generateTotalValues( TreeMap listOfObjects, String valuesToProcess[], boolean takeForPercentage[] )
    {
    	double totalValue = 0;
    	
    	if ( TraceRouter.isTraceActive( 16384, 3 ) )
    	{
    		TraceRouter.println ( 16384, 3, "********************************************");
    		TraceRouter.println ( 16384, 3, "******** START generatingTotalValues +******" );
    		TraceRouter.println ( 16384, 3, "********************************************"); 
    	}
    	
    	for ( int i = 0 ; i < valuesToProcess.length ; i++ )
    	{
    		totalValue = calculateValueSumForObjects( valuesToProcess[i], takeForPercentage[i] );
    		totalValuesForObjects.put( "calc_" + valuesToProcess[i], new Double( totalValue ) );
    		if ( TraceRouter.isTraceActive( 16384, 3 ) )
    		{
    			TraceRouter.println ( 16384, 3, " Total value for field " + valuesToProcess[i] + " = " + Double.toString( totalValue ) ); 
    		}
    	}
    	
    	// add VPP value...
    	totalValuesForObjects.put( "VPP", new Double ( ratioOfVirtualToTotal ) );
    	
    	if ( TraceRouter.isTraceActive( 16384, 3 ) )
    	{
    		TraceRouter.println ( 16384, 3, "VPP ->" + Double.toString( ratioOfVirtualToTotal ) ); 
    		TraceRouter.println ( 16384, 3, "********************************************");
    		TraceRouter.println ( 16384, 3, "******** END generatingTotalValues +******" );
    		TraceRouter.println ( 16384, 3, "********************************************"); 
    	}
    }
     	
	// returns the lower (column 0) or upper (column 1) bound of a range like "10-20";
	// open bounds yield 0 or 100, invalid input yields NaN
	private double getBoundsValue( String bounds, int column )
	{
		// Examples: 10-20 gives 10 for column 0 and 20 for column 1, -20 gives 0 and 20, 10- gives
		// 10 and 100, abc-20 gives NaN and 20, and 15 without a dash gives NaN for both columns.
		if ( (column != 0) && (column != 1) ) return Double.NaN;
		
		int seperator = -1;
		double value = 0;
		
		// If "all" is specified, return
		// lower=0%, upper=100% in numerical mode (similar to define ranges)
		if ( bounds.equalsIgnoreCase( "all" ) ) return (double) (( column==0 ? 0 : 100 ));
		
		seperator = bounds.indexOf( "-" );
		if ( seperator < 0 ) return Double.NaN;
		if ( 
				(( column == 0 ) && ( seperator == 0 )) ||
				(( column == 1 ) && ( seperator == bounds.length() - 1 ))
		)
		{
			// do assign the correct infinity value for the proper bounds
			return (double) (( column==0 ? 0 : 100 ));
		}
		
		String segment = "";
		if ( column == 0 )
		{
			segment = bounds.substring( 0, seperator );
		}
		else if ( column == 1 )
		{
			segment = bounds.substring( seperator + 1, bounds.length() );
		}
		
		try
		{
			value = Double.parseDouble( segment );
		}
		catch (NumberFormatException e)
		{
			value = Double.NaN;
		}
		
		return value;
	}

    // lazy initialization
    private JButton getButtonAddPatternEntry()
    {
		// Like the other getters here, the component is built on the first call and then reused; a
		// failure during setup is only passed to handleException, and the field is returned as far
		// as it was built.
		if (buttonAddPatternEntry == null)
		{
			try
			{
				buttonAddPatternEntry = new JButton();
				buttonAddPatternEntry.setName("Add"); //$NON-NLS-1$
				buttonAddPatternEntry.setText(resNLSB1.getString("Add")); //$NON-NLS-1$
				buttonAddPatternEntry.setMnemonic(KeyEvent.VK_A);
				// Same text as COMMAND_OBJECT_PLACEMENT_ADD, which actionPerformed compares
				// against.
				buttonAddPatternEntry.setActionCommand( "Object-Placement-MOVE-ADD" ); //$NON-NLS-1$
				buttonAddPatternEntry.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonAddPatternEntry;
    }

    // lazy initialization
    private JButton getButtonApplyTotalBufferAndHiperPoolSizes()
    {
    	if (buttonApplyTotalBufferPoolSize == null)
		{
			try
			{
				buttonApplyTotalBufferPoolSize = new JButton();
				buttonApplyTotalBufferPoolSize.setName("Apply total buffer pool size"); //$NON-NLS-1$
				buttonApplyTotalBufferPoolSize.setText(resNLSB1.getString("Update_recommendation")); //$NON-NLS-1$
				buttonApplyTotalBufferPoolSize.setHorizontalTextPosition(SwingConstants.LEFT);
				// Same text as COMMAND_OBJECT_PLACEMENT_APPLAY_BP_SIZE; clicking runs
				// updateRecommandation.
				buttonApplyTotalBufferPoolSize.setActionCommand("Object-Placement-APPLAY-BP-AND-HP-SIZE");
				buttonApplyTotalBufferPoolSize.addActionListener(this);
				buttonApplyTotalBufferPoolSize.setMnemonic(KeyEvent.VK_P);
				buttonApplyTotalBufferPoolSize.setActionCommand("Object-Placement-APPLAY-BP-AND-HP-SIZE");
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonApplyTotalBufferPoolSize;
    }

    /**
     * Return the buttonBack property value.
     * 
     * @return JButton
     */
    // lazy initialization
    private JButton getButtonBack()
    {
		if (buttonBack == null)
		{
			try
			{
				buttonBack = new JButton();
				buttonBack.setName("Back"); //$NON-NLS-1$
				buttonBack.setText(resNLSB1.getString("Back")); //$NON-NLS-1$
				// Disabled at first; onSwitch enables it from panel 1 on.
				buttonBack.setEnabled(false);
				
				buttonBack.setIcon(new ImageIcon(getClass().getResource("/gif/arrow-left-set.gif"))); //$NON-NLS-1$
				buttonBack.setHorizontalTextPosition(SwingConstants.RIGHT); // Text to the right of icon

				buttonBack.setActionCommand("Object-Placement-BACK");
				buttonBack.setMnemonic(KeyEvent.VK_B);
				buttonBack.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonBack;
    }

    // lazy initialization
    private JButton getButtonCancel()
    {
		if (buttonCancel == null)
		{
			try
			{
				buttonCancel = new JButton();
				buttonCancel.setName(resNLSB1.getString("Cancel")); //$NON-NLS-1$
				buttonCancel.setText(resNLSB1.getString("Cancel")); //$NON-NLS-1$
				buttonCancel.setMnemonic(KeyEvent.VK_ESCAPE);
				buttonCancel.setActionCommand("Object-Placement-CANCEL");
				buttonCancel.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonCancel;
    }

    private ButtonGroup getButtonGroupForRadioButtons()
    {
		// Grouping makes the two pattern-source radio buttons mutually exclusive;
		// getPanelPatternSelect calls this getter while building the first panel.
		if (buttonGroupForRadioButtons == null)
		{
			try {
				buttonGroupForRadioButtons = new ButtonGroup();
				buttonGroupForRadioButtons.add(getRadioButtonRecommended());
				buttonGroupForRadioButtons.add(getRadioButtonUserDefined());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonGroupForRadioButtons;
    }

    /**
     * Return the buttonHelp property value.
     * 
     * @return JButton
     */
    // lazy initialization
    private JButton getButtonHelp()
    {
		if (buttonHelp == null)
		{
			try
			{
				buttonHelp = new JButton();
				buttonHelp.setName(resNLSB1.getString("Help")); //$NON-NLS-1$
				buttonHelp.setText(resNLSB1.getString("Help")); //$NON-NLS-1$
				buttonHelp.setActionCommand("Object-Placement-HELP");
				buttonHelp.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonHelp;
    }

    // lazy initialization
    private JButton getButtonMoveDownPatternEntry()
    {
		if (buttonMoveDownPatternEntry == null)
		{
			try
			{
				buttonMoveDownPatternEntry = new JButton();
				buttonMoveDownPatternEntry.setName("MoveDownPatternEntry"); //$NON-NLS-1$
				buttonMoveDownPatternEntry.setText(resNLSB1.getString("PBMoveDown_text")); //$NON-NLS-1$
				buttonMoveDownPatternEntry.setToolTipText(resNLSB1.getString("<html>Move_the_currently_s")); //$NON-NLS-1$
				buttonMoveDownPatternEntry.setActionCommand("Object-Placement-MOVE-DOWN");
				buttonMoveDownPatternEntry.setMnemonic(KeyEvent.VK_D);
				buttonMoveDownPatternEntry.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonMoveDownPatternEntry;
    }

    // lazy initialization
    private JButton getButtonMoveUpPatternEntry()
    {
		if (buttonMoveUpPatternEntry == null)
		{
			try
			{
				buttonMoveUpPatternEntry = new JButton();
				buttonMoveUpPatternEntry.setName("MoveUpPatternEntry"); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setText(resNLSB1.getString("PBMoveUp_text")); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setToolTipText(resNLSB1.getString("<html>Move_the_currently_s1")); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setActionCommand( "Object-Placement-MOVE-UP" ); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setMnemonic(KeyEvent.VK_U);
				buttonMoveUpPatternEntry.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonMoveUpPatternEntry;
    }

    // lazy initialization
    private JButton getButtonNext()
    {
		if (buttonNext == null)
		{
			try
			{
				buttonNext = new JButton();
				buttonNext.setName( resNLSB1.getString( "Next" ) ); //$NON-NLS-1$
				buttonNext.setIcon( new ImageIcon( getClass().getResource( "/gif/arrow-right-set.gif" ) ) ); //$NON-NLS-1$
				buttonNext.setText( resNLSB1.getString( "Next" ) ); //$NON-NLS-1$
				buttonNext.setHorizontalTextPosition( SwingConstants.LEFT );
				buttonNext.setActionCommand("Object-Placement-NEXT");
				buttonNext.addActionListener(this);
				buttonNext.setMnemonic(KeyEvent.VK_N);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonNext;
    }

    // lazy initialization
    private JButton getButtonOpenAnotherPatternFile()
    {
		if (buttonOpenAnotherPatternFile == null)
		{
			try
			{
				buttonOpenAnotherPatternFile = new JButton();
				buttonOpenAnotherPatternFile.setName("OpenAnotherPatternFile"); //$NON-NLS-1$
				buttonOpenAnotherPatternFile.setText("..."); //$NON-NLS-1$
				buttonOpenAnotherPatternFile.setActionCommand("Object-Placement-Pattern-Open-User-Defined");
				buttonOpenAnotherPatternFile.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonOpenAnotherPatternFile;
    }

	/**
	 * Return the ButtonRemovePatternEntry property value.
	 * 
	 * @return JButton
	 */
	private JButton getButtonRemovePatternEntry() {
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
				// The persisted flag sets both the check box and handleUnusedObjectsAsUsedOnes; a
				// missing or non-Boolean value means inactive objects keep their current pool.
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
		// The same value 2 is passed by this class as mode to BpaParser and to
		// Utility.getExportDirectory.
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
		// The map is built once from DEFAULT_VALUES_PATTERN_NEW_RULE with lower-cased keys and
		// values, turning the texts true and false into Booleans; each call then only replaces the
		// rule number, so all callers share one map. Example: getDefaultRule(4) yields rulenumber
		// 4, an empty bpname and pagesize, sequentialaccess all and data false.
		Object val = null;
		if (this.defaultRule == null) {
			this.defaultRule = new HashMap();
			// Index 0, the rule number, is skipped here and set on every call below.
			for (int i = 1; i < ObjectPlacementDlg.COLUMN_XML_REFERENCES_PATTERN.length; i++) {
				String colName = ObjectPlacementDlg.COLUMN_XML_REFERENCES_PATTERN[i].toLowerCase();
				val = ObjectPlacementDlg.DEFAULT_VALUES_PATTERN_NEW_RULE[i].toLowerCase();
				if (val != null) {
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
		this.defaultRule.put(ObjectPlacementDlg.COLUMN_XML_REFERENCES_PATTERN[0].toLowerCase(), Integer.valueOf(ruleNumber));
		return this.defaultRule;
	}

	private File getExportDirectory() {
		if (this.exportDirectory == null) {
			String absResultRoot = null;
			String absoluteOutputDir = null;
			absResultRoot = Utility.getResultRootDir(2).getAbsolutePath();
			absoluteOutputDir = Utility.getOutputDirectoryName("OPL", this.getCurrentlyOpenedFile().getName());
			try {
				this.exportDirectory = new File(absResultRoot + File.separator + absoluteOutputDir);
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
		// Only the first panel is added here; onSwitch removes and adds the panels as the user
		// navigates. The null layout relies on the bounds set in initialize.
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(null);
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
				// Shows the directory that holds the input file, or an error text when there is no
				// file or no parent directory.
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
		// The recommended list owns its model here; loadRecommendedPattern fills
		// defaultListModelForPattern, which stays null until this getter has run.
		if (listRecommanded == null) {
			try {
				defaultListModelForPattern = new DefaultListModel();
				listRecommanded = new JList(defaultListModelForPattern);
				listRecommanded.setName(resNLSB1.getString("List_Recommended"));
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
		// Creation is left to the scroll pane getter, which builds both the list and its model.
		if (listUserDefined == null) {
			// the scroll pane creates the user defined list
			this.getScrollPaneForListUserDefined();
		}
		return listUserDefined;
	}
	
	/**
	 * Both boxes are created without a parent on first use and reused afterwards.
	 */
	private MessageBox getMessageBox() {
		if (this.messageBox == null) {
			this.messageBox = new MessageBox(null, 3);
		}
		return this.messageBox;
	}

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
		// Counts only pools whose calc_object_count is above 0; generateObjectCounts sets that
		// value, so it must run before applyFormulas.
		int ix = 0;
		Object key = null;
		Hashtable ht = null;
		Object details = null;
		Object objectCount = null;
		Iterator iter = this.bpNameToDetails.keySet().iterator();
		while (iter.hasNext()) {
			key = iter.next();
			ht = null;
			details = bpNameToDetails.get(key);
			if (details != null && details instanceof Hashtable) {
				ht = (Hashtable)details;
				objectCount = ht.get("calc_object_count");
				// The count is stored as a Double by addValueToAssociatedBP, so the cast matches.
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
		return null;
	}

  /**
   * This method initializes panelCharacteristics
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelCharacteristics()
  {
    if (panelCharacteristics == null)
    {
      try
      {
        // Null layout; every child gets its position from setBoundsForCharacteristicsElements.
        panelCharacteristics = new JPanel();
        panelCharacteristics.setName("PageCharacteristics");
        panelCharacteristics.setLayout(null);

        panelCharacteristics.add(getLabelInstructionCharacteristics(),
            getLabelInstructionCharacteristics().getName());
        panelCharacteristics.add(getLabelTotalSizes(), getLabelTotalSizes().getName());
        panelCharacteristics.add(getLabelPlanned(), getLabelPlanned().getName());
        panelCharacteristics.add(getTextFieldPlannedBufferPoolStorage(),
            getTextFieldPlannedBufferPoolStorage().getName());
        panelCharacteristics.add(getLabelCurrent(), getLabelCurrent().getName());
        panelCharacteristics.add(getTextFieldCurrentBufferPoolStorage(),
            getTextFieldCurrentBufferPoolStorage().getName());

        panelCharacteristics.add(getTableCharacteristics(), getTableCharacteristics().getName());
        panelCharacteristics.add(getScrollPaneForCharacteristicsTable(),
            getScrollPaneForCharacteristicsTable().getName());

        panelCharacteristics.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelCharacteristics;
  }

  /**
   * This method initializes panelPattern
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelPattern()
  {
    if (panelPattern == null)
    {
      try
      {
        // Null layout; every child gets its position from setBoundsForPatternPaneElements.
        panelPattern = new JPanel();
        panelPattern.setName("PagePattern");
        panelPattern.setLayout(null);

        panelPattern.add(getLabelInstructionPattern(), getLabelInstructionPattern().getName());
        panelPattern.add(getLabelPatternFileDescription(), getLabelPatternFileDescription().getName());
        panelPattern.add(getLabelPatternFile(), getLabelPatternFile().getName());
        panelPattern.add(getButtonSaveAsPatternFile(), getButtonSaveAsPatternFile().getName());
        panelPattern.add(getTablePattern(), getTablePattern().getName());
        panelPattern.add(getScrollPaneForPatternTable(), getScrollPaneForPatternTable().getName());
        panelPattern.add(getButtonAddPatternEntry(), getButtonAddPatternEntry().getName());
        panelPattern.add(getButtonRemovePatternEntry(), getButtonRemovePatternEntry().getName());
        panelPattern.add(getButtonMoveUpPatternEntry(), getButtonMoveUpPatternEntry().getName());
        panelPattern.add(getButtonMoveDownPatternEntry(), getButtonMoveDownPatternEntry().getName());
        panelPattern.add(getCheckBoxPlaceInactiveObjects(), getCheckBoxPlaceInactiveObjects().getName());
        panelPattern.add(getLabelHintCatalogObjects(), getLabelHintCatalogObjects().getName());

        panelPattern.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelPattern;
  }

  /**
   * This method initializes panelPattern select
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelPatternSelect()
  {
    if (panelPatternSelect == null)
    {
      try
      {
        // Null layout; every child gets its position from setBoundsForPatternSelectPaneElements.
        panelPatternSelect = new JPanel();
        panelPatternSelect.setName("PagePatternSelect");
        panelPatternSelect.setLayout(null);

        panelPatternSelect.add(getLabelInstructionPatternSelection(),
            getLabelInstructionPatternSelection().getName());
        getLabelInstructionPatternSelection().setLabelFor(getRadioButtonRecommended());

        panelPatternSelect.add(getLabelPatternFileSelection(), getLabelPatternFileSelection().getName());
        getLabelPatternFileSelection().setLabelFor(getRadioButtonRecommended());
        panelPatternSelect.add(getRadioButtonRecommended(), getRadioButtonRecommended().getName());

        panelPatternSelect.add(getListRecommended(), getListRecommended().getName());
        panelPatternSelect.add(getRadioButtonUserDefined(), getRadioButtonUserDefined().getName());
        panelPatternSelect.add(getScrollPaneForListUserDefined(), getScrollPaneForListUserDefined().getName());
        panelPatternSelect.add(getButtonOpenAnotherPatternFile(), getButtonOpenAnotherPatternFile().getName());
        panelPatternSelect.add(getLabelBufferPoolDataInformation(),
            getLabelBufferPoolDataInformation().getName());
        panelPatternSelect.add(getLabelTotalBufferPoolSize(), getLabelTotalBufferPoolSize().getName());
        panelPatternSelect.add(getTextFieldTotalBufferPoolSize(), getTextFieldTotalBufferPoolSize().getName());
        panelPatternSelect.add(getLabelTotalHiperPoolSize(), getLabelTotalHiperPoolSize().getName());
        panelPatternSelect.add(getTextFieldTotalHiperPoolSize(), getTextFieldTotalHiperPoolSize().getName());
        panelPatternSelect.add(getButtonApplyTotalBufferAndHiperPoolSizes(),
            getButtonApplyTotalBufferAndHiperPoolSizes().getName());
        panelPatternSelect.add(getScrollPanePanelForInformationStripes(),
            getScrollPanePanelForInformationStripes().getName());

        panelPatternSelect.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // tabstops
        getButtonGroupForRadioButtons();
        // Tab order cycles through the selection controls and back to the recommended radio
        // button; getButtonGroupForRadioButtons is called first so both buttons are grouped before
        // use.
        getRadioButtonRecommended().setNextFocusableComponent(getListRecommended());
        getListRecommended().setNextFocusableComponent(getRadioButtonUserDefined());
        getRadioButtonUserDefined().setNextFocusableComponent(getListUserDefined());
        getListUserDefined().setNextFocusableComponent(getButtonOpenAnotherPatternFile());
        getButtonOpenAnotherPatternFile().setNextFocusableComponent(getTextFieldTotalBufferPoolSize());
        getTextFieldTotalBufferPoolSize().setNextFocusableComponent(getTextFieldTotalHiperPoolSize());
        getTextFieldTotalHiperPoolSize().setNextFocusableComponent(getButtonApplyTotalBufferAndHiperPoolSizes());
        getButtonApplyTotalBufferAndHiperPoolSizes().setNextFocusableComponent(
            getScrollPanePanelForInformationStripes());
        getScrollPanePanelForInformationStripes().setNextFocusableComponent(getRadioButtonRecommended());

      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelPatternSelect;
  }

  /**
   * This method initializes panelReorganize placement
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelReorganizePlacement()
  {
    if (panelReorganizePlacement == null)
    {
      try
      {
        // Null layout; every child gets its position from setBoundsForReorganizePlacementElements.
        panelReorganizePlacement = new JPanel();
        panelReorganizePlacement.setName("PageReorganizePlacement");
        panelReorganizePlacement.setLayout(null);

        panelReorganizePlacement.add(getLabelInstructionReorganizePlacement(),
            getLabelInstructionReorganizePlacement().getName());
        panelReorganizePlacement.add(getButtonResetSelected(), getButtonResetSelected().getName());
        panelReorganizePlacement.add(getButtonResetAll(), getButtonResetAll().getName());
        panelReorganizePlacement.add(getScrollPaneForReorganizePlacementTable(),
            getScrollPaneForReorganizePlacementTable().getName());
        panelReorganizePlacement.add(getCheckBoxDisplayOnlyActiveObjects(), getCheckBoxDisplayOnlyActiveObjects()
            .getName());

        panelReorganizePlacement.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelReorganizePlacement;
  }

  /**
   * This method initializes checkBoxDisplayOnlyActiveObjects
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getCheckBoxDisplayOnlyActiveObjects()
  {
    if (checkBoxPlaceDisplayOnlyActiveObjects == null)
    {
      try
      {
        checkBoxPlaceDisplayOnlyActiveObjects = new JCheckBox();
        checkBoxPlaceDisplayOnlyActiveObjects.setName("PlaceDisplayOnlyActiveObjectsToo");
        checkBoxPlaceDisplayOnlyActiveObjects.setText(resNLSB1.getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS"));
        checkBoxPlaceDisplayOnlyActiveObjects.setToolTipText(resNLSB1
            .getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS_TOOLTIP"));
        checkBoxPlaceDisplayOnlyActiveObjects.setActionCommand("Object-Placement-Active-Only-Toggle");
        checkBoxPlaceDisplayOnlyActiveObjects.addActionListener(this);
        checkBoxPlaceDisplayOnlyActiveObjects.setMnemonic(KeyEvent.VK_D);

        // get flag from persistence handler
        Object displayActiveObjectsOnlyObject = PersistenceHandler.getPersistentObject(
            "BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY");
        // A missing or non-Boolean persisted value defaults to showing active objects only.
        if (displayActiveObjectsOnlyObject != null && displayActiveObjectsOnlyObject instanceof Boolean)
        {
          displayActiveObjectsOnly = ((Boolean) displayActiveObjectsOnlyObject).booleanValue();

        }
        else
        {
          // failed to read from persistence
          displayActiveObjectsOnly = true;
        }
        // Always display only active objects if there are more than 5000 objects
        if (treeMapObjects.size() > 5000)
        {
          // Above 5000 objects the persisted choice is overridden and the table starts with active
          // objects only; this reads treeMapObjects, which parseData sets before any panel is
          // built.
          displayActiveObjectsOnly = true;
        }
        checkBoxPlaceDisplayOnlyActiveObjects.setSelected(displayActiveObjectsOnly);

      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return checkBoxPlaceDisplayOnlyActiveObjects;
  }

  /**
   * This method initializes radioButtonRecommended
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRadioButtonRecommended()
  {
    if (radioButtonRecommanded == null)
    {
      try
      {
        radioButtonRecommanded = new JRadioButton();
        radioButtonRecommanded.setName("Recommended");
        radioButtonRecommanded.setText(resNLSB1.getString("BPA_OPL_SELECT_RECOMMENDED_PATTERN"));
        radioButtonRecommanded.addActionListener(this);
        radioButtonRecommanded.setMnemonic(KeyEvent.VK_R);
        // Recommended is the initial source; selectUserDefinedIfApplicable, a saved pattern and a
        // newly opened file switch to user-defined.
        radioButtonRecommanded.setSelected(true);
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return radioButtonRecommanded;
  }

  /**
   * This method initializes radioButtonUserDefined
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRadioButtonUserDefined()
  {
    if (radioButtonUserDefined == null)
    {
      try
      {
        radioButtonUserDefined = new JRadioButton();
        radioButtonUserDefined.setName("User-defined");
        radioButtonUserDefined.setText(resNLSB1.getString("BPA_OPL_SELECT_USERDEFINED_PATTERN"));
        radioButtonUserDefined.addActionListener(this);
        radioButtonUserDefined.setMnemonic(KeyEvent.VK_U);
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return radioButtonUserDefined;
  }

  /**
   * This method initializes scrollPaneForCharacteristicsTable
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForCharacteristicsTable()
  {
    if (scrollPaneForCharacteristicsTable == null)
    {
      try
      {
        scrollPaneForCharacteristicsTable = new JScrollPane();
        scrollPaneForCharacteristicsTable.setName("JScrollPane1");
        // Both scroll bars are always shown.
        scrollPaneForCharacteristicsTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneForCharacteristicsTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        getScrollPaneForCharacteristicsTable().setViewportView(getTableCharacteristics());
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    return scrollPaneForCharacteristicsTable;
  }

  /**
   * This method initializes listUserDefined and its scroll pane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForListUserDefined()
  {
    // The list and its model are created here even when called through the scroll pane path,
    // because getListUserDefined relies on this method to build them.
    if (listUserDefined == null)
    {
      try
      {
        defaultListModelForUserDefined = new DefaultListModel<>();
        listUserDefined = new JList<>(defaultListModelForUserDefined);
        listUserDefined.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listUserDefined.setName("List User Defined");
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    // scroll pane for list
    if (scrollPaneForListUserDefined == null)
    {
      scrollPaneForListUserDefined = new JScrollPane(listUserDefined);
      scrollPaneForListUserDefined.setViewportView(listUserDefined);

      // double buffering
      listUserDefined.setDoubleBuffered(true);
      scrollPaneForListUserDefined.setDoubleBuffered(true);

    }
    return scrollPaneForListUserDefined;
  }

  /**
   * This method initializes scrollPaneForPatternTable
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForPatternTable()
  {
    if (scrollPaneForPatternTable == null)
    {
      try
      {
        scrollPaneForPatternTable = new JScrollPane();
        scrollPaneForPatternTable.setName("JScrollPane1");
        scrollPaneForPatternTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneForPatternTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        getScrollPaneForPatternTable().setViewportView(getTablePattern());
        getScrollPaneForPatternTable().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    return scrollPaneForPatternTable;
  }

  /**
   * This method initializes scrollPaneForReorganizePlacementTable
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForReorganizePlacementTable()
  {
    if (scrollPaneForReorganizePlacementTable == null)
    {
      try
      {
        scrollPaneForReorganizePlacementTable = new JScrollPane();
        scrollPaneForReorganizePlacementTable.setName("Scroll Pane for Reorganize Objects Table");
        scrollPaneForReorganizePlacementTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPaneForReorganizePlacementTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        getScrollPaneForReorganizePlacementTable().setViewportView(getTableReorganizePlacement());
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    return scrollPaneForReorganizePlacementTable;
  }

  /**
   * This method initializes scrollPanePanelForInformationStripes
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPanePanelForInformationStripes()
  {
    if (scrollPanePanelForInformationStripes == null)
    {
      // Missing configuration or data returns a new empty pane that is not cached, so every call
      // checks again.
      if (xmlRoot == null)
      {
        // no configuration so far
        // return an empty scroll pane
        return new JScrollPane();
      }

      ListIterator<?> xmlConfigNodes = xmlRoot.getElementsByTagName(XML_CONFIG_NODE_NAME);
      if (!xmlConfigNodes.hasNext())
      {
        return new JScrollPane();
      }
      Element xmlConfig = (Element) xmlConfigNodes.next();
      ListIterator<?> xmlInfoNodes = xmlConfig.getElementsByTagName(XML_BPD_INFO_REFERENCE);
      if (!xmlInfoNodes.hasNext())
      {
        return new JScrollPane();
      }
      Element xmlInfo = (Element) xmlInfoNodes.next();

      if (treeMapSystem == null)
      {
        // no data so far
        // return an empty scroll pane
        return new JScrollPane();
      }
      LayoutEngine layoutEngine = new LayoutEngine(null, null);
      layoutEngine.setVersion(Integer.MAX_VALUE);

      // only the first record is used
      Iterator<?> treeIterator = treeMapSystem.values().iterator();
      if (!treeIterator.hasNext())
      {
        return new JScrollPane();
      }
      // Values come from the first system record only, mapped by counter name through the chart
      // definition named BPD-INFO_PANEL.
      DB2Record db2Record = (DB2Record) treeIterator.next();
      // collect the values of the record into a HashMap
      HashMap mapValues = BpaMainFrame.calculateHashmap(new ChartParser().getChartDefinition(xmlInfo,
          "OBJECT-PLACEMENT", "BPD-INFO_PANEL", "PMCounter", "symbName", "label",
          ChartDefinition.CHART_TYPE_TABLE), db2Record);
      ListIterator<?> xmlPages = xmlInfo.getElementsByTagName("PMPage");
      int counter = 0;

      // Each PMPage is laid out into a new pane that replaces the previous one, so the last page
      // is the one kept; its CounterValue components are filled by matching their names against
      // mapValues.
      while (xmlPages.hasNext())
      {
        Element xmlElement = (Element) xmlPages.next();
        layoutEngine.setNextFocusableComponent(getRadioButtonRecommended());
        try
        {
          scrollPanePanelForInformationStripes = (JScrollPane) layoutEngine.layoutNode(xmlElement);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        Component[] components = ((JPanel) scrollPanePanelForInformationStripes.getViewport().getView()).getComponents();

        for (int componentIndex = 0; componentIndex < components.length; ++componentIndex)
        {
          Component component = components[componentIndex];

          if (component instanceof CounterValue)
          {
            ++counter;
            // get correct value from mapValues
            Object objectForTheStripes = mapValues.get(component.getName());

            if (objectForTheStripes != null)
            {
              ((CounterValue) component).setData(objectForTheStripes.toString().trim());
            }
          }
        }
        mapValues = null;
      }

      // set the name for the current page
      scrollPanePanelForInformationStripes.setName("BPD FILE INFORMATION");

    }
    return scrollPanePanelForInformationStripes;
  }

  /**
   * This method initializes table of characteristics
   * 
   * @return JTable
   */
  private JTable getTableCharacteristics()
  {
    if (characteristicsTable == null)
    {
      try
      {
        // Columns are built once by getTableColumnsCharacteristics and shared by the model and the
        // header.
        if (tableColumnsCharacteristics == null)
        {
          tableColumnsCharacteristics = getTableColumnsCharacteristics();
        }

        // SimpleTableModel
        modelCharacteristicsTable = new SimpleTableModel()
        {
          /**
           * This method returns a boolean - is the cell at row, column editable ?
           * 
           * @param paramRow
           *          int - row to check
           * @param paramColumn
           *          int column to check
           * @return boolean - is it ?
           */
          public boolean isCellEditable(int paramRow, int paramColumn)
          {
            // only the first row of columns 1 and 2 is editable
            if (paramColumn == 1)
            {
              if (paramRow == 0)
              {
                return true;
              }
              return false;
            }
            if (paramColumn == 2)
            {
              if (paramRow == 0)
              {
                return true;
              }
              return false;
            }

            return false;
          }
        };

        // set the columns for this model
        modelCharacteristicsTable.addColumn(tableColumnsCharacteristics);

        // table
        characteristicsTable = new JTable();

        // set the model for the table
        characteristicsTable.setAutoCreateColumnsFromModel(true);
        characteristicsTable.setModel(modelCharacteristicsTable);

        // set sorting features
        modelCharacteristicsTable.setSortTable(characteristicsTable);
        // The sorted header renderer lets the user sort by clicking a header; sorting is enabled
        // just below.
        modelCharacteristicsTable.setSortHeader(new SortedTableHeaderRenderer(characteristicsTable));

        // column identifier - needed to take size and position of column
        modelCharacteristicsTable.setColumnIdentifiers(tableColumnsCharacteristics);

        // set the table sortable
        modelCharacteristicsTable.setSortable(true);
        characteristicsTable.setModel(modelCharacteristicsTable);
        // add a table model listener
        characteristicsTable.getModel().addTableModelListener(new TableModelListener()
        {
          public void tableChanged(TableModelEvent e)
          {
            // Edits reach onTableCharacteristicsChanged, which ignores them until
            // initCharacteristicsTableDone is set by the first fill.
            onTableCharacteristicsChanged(e);
          }
        });
        // allow multiple interval selection
        characteristicsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        characteristicsTable.setName("ScrollPaneTable Characteristics");

        // bind table to scroll pane
        getScrollPaneForCharacteristicsTable().setColumnHeaderView(characteristicsTable.getTableHeader());
        getScrollPaneForCharacteristicsTable().setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        modelCharacteristicsTable.resetTableHeaderRenderer();

        // set property of table
        for (int index = 0; index < TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS.length; index++)
        {
          if (characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][0]) != null)
          {
            characteristicsTable.getColumnModel().getColumn(
                TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][0]).setPreferredWidth(
                TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][1]);
            characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][0]).setWidth(
                TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][1]);

          }
        }

        // get settings from persistence handler
        Object settings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA");
        // set the settings to table
        if (settings != null)
        {
          // Settings stored by an earlier finish override the default column setup above.
          modelCharacteristicsTable.setTableSettings(settings);
        }

      }
      catch (java.lang.Throwable exception)
      {
        handleException(exception);
      }
    }
    return characteristicsTable;
  }

    private TableColumn[] getTableColumnsCharacteristics() {
        if (tableColumnsCharacteristics == null) {

            // One column per characteristics header, each starting with a width of 40.
            tableColumnsCharacteristics = new TableColumn[COLUMN_IDENTIFIERS_CHARACTERISTICS.length];
            int configurationIndex = 0;
            TableColumn[] tmpOverview = null;
            for (int i = 0; i < COLUMN_IDENTIFIERS_CHARACTERISTICS.length; i++) {
                try {
                    tableColumnsCharacteristics[i] = new TableColumn(i) {


                        // Header values are stored as text, so the header always receives a
                        // String.
                        public void setHeaderValue(Object headerValue) {

                            super.setHeaderValue(headerValue.toString());

                        }
                    };
                    tableColumnsCharacteristics[i].setWidth(40);
                    tableColumnsCharacteristics[i].setHeaderValue(COLUMN_IDENTIFIERS_CHARACTERISTICS[i].toString());
                    tableColumnsCharacteristics[i].setIdentifier(COLUMN_IDENTIFIERS_CHARACTERISTICS[i].toString());
                } catch (Throwable ex) {
                    handleException(ex);
                }
            }
        }
        return tableColumnsCharacteristics;
    }

    private TableColumn[] getTableColumnsPattern() {
        if (tableColumnsPattern == null) {
            // One column per pattern header, each starting with a width of 40;
            // setColumnWidthsTablePattern later widens the first nine.
            tableColumnsPattern = new TableColumn[COLUMN_IDENTIFIERS_PATTERN.length];
            int configurationIndex = 0;
            TableColumn[] tmpOverview = null;
            for (int i = 0; i < COLUMN_IDENTIFIERS_PATTERN.length; i++) {
                try {
                    tableColumnsPattern[i] = new TableColumn(i) {


                        public void setHeaderValue(Object headerValue) {
                            super.setHeaderValue(headerValue.toString());
                        }
                    };
                    tableColumnsPattern[i].setWidth(40);
                    // This table has no reference to XML, why we take the hardcoded column names as references.
                    tableColumnsPattern[i].setHeaderValue(COLUMN_IDENTIFIERS_PATTERN[i].toString());
                } catch (Throwable ex) {
                    handleException(ex);
                }
            }
        }
        return tableColumnsPattern;
    }

    /**
     * Derive the columnset from an XML source, returns null, if not successful.
     *
     * @return the columns of the reorganize placement table or null
     */
    private TableColumn[] getTableColumnsReorganizePlacement() {
        // Reorganize Placement table's columns will be derived from the XML table descriptor
        if (tableColumnsReorganizePlacement == null) {

            // extract from XML which must be present, otherwise default is not known.
            if (xmlRoot == null) {
                return null;
            }
            // Only the first TableDescriptor is searched; within it, the first Table with the
            // matching id is used.
            ListIterator listIteratorTableDescriptors = xmlRoot.getElementsByTagName("TableDescriptor");
            if (!listIteratorTableDescriptors.hasNext()) {
                return null;
            }
            Element eltTableDescriptor = (Element) listIteratorTableDescriptors.next();
            ListIterator listIteratorTables = eltTableDescriptor.getElementsByTagName("Table");
            if (!listIteratorTables.hasNext()) {
                return null;
            }
            Element eltTable = null;
            boolean tableFound = false;
            ListIterator listIteratorItems = null;
            Element eltItem = null;
            int columnDimension = 0;
            Iterator iteratorColumns = null;
            TableColumn oneColumn = null;
            String valueToUse = null;

            int value = 0;

            String fillingInformation = null;
            /*
             * <ITEM headerValue="include in reorganization" defaultWidth="50"
             * columnFilling="calc_Moved_to_other_BufferPool" columnDataType="JavaObject" className="java.lang.String"
             * columnTypeISAM="JavaObject(Boolean)" /> <ITEM headerValue="object name" defaultWidth="50"
             * columnFilling="pageset_qual" columnDataType="JavaObject" className="java.lang.String"
             * columnTypeISAM="JavaObject(String)" />
             *
             */
            while (listIteratorTables.hasNext() && !tableFound) {
                eltTable = (Element) listIteratorTables.next();
                if (eltTable.getAttributeValue("id").equalsIgnoreCase(this.XML_TABLE_DESCRIPTOR_OPL_TABLE)) {

                    tableFound = true;

                    listIteratorItems = eltTable.getElementsByTagName("ITEM");
                    if (!listIteratorItems.hasNext()) {
                        return null;
                    }
                    eltItem = null;

                    // count the items first
                    while (listIteratorItems.hasNext()) {
                        // Items are counted first so both arrays can be sized before filling; the
                        // iterator is then fetched again.
                        eltItem = (Element) listIteratorItems.next();
                        columnDimension++;
                    }

                    if (columnDimension == 0) {
                        return null;
                    }

                    value = -1;

                    fillingInformation = "";

                    tableColumnsReorganizePlacement = new TableColumn[columnDimension];
                    fillingReferencesForReorganizeTable = new String[columnDimension];
                    // There is something to be derived from XML and we can be sure, that this derivation will succeed.
                    // now do it
                    listIteratorItems = eltTable.getElementsByTagName("ITEM");
                    while (listIteratorItems.hasNext()) {
                        eltItem = (Element) listIteratorItems.next();
                        value++;
                        tableColumnsReorganizePlacement[value] = new TableColumn(value) {


                            public void setHeaderValue(Object headerValue) {
                                super.setHeaderValue(headerValue.toString());
                            }
                        };
                        valueToUse = eltItem.getAttributeValue("headerValue");
                        if (valueToUse != null) {
                            tableColumnsReorganizePlacement[value].setHeaderValue(valueToUse);
                        }
                        valueToUse = eltItem.getAttributeValue("defaultWidth");
                        // Width defaults to 50 when the attribute is missing or not a number.
                        int i = 50;
                        if (valueToUse != null) {
                            try {
                                i = Integer.parseInt(valueToUse);
                            } catch (NumberFormatException nfe) {
                                i = 50;
                            }
                        }

                        tableColumnsReorganizePlacement[value].setWidth(i);
                        tableColumnsReorganizePlacement[value].setPreferredWidth(i);
                        valueToUse = eltItem.getAttributeValue("columnFilling");
                        // The filling reference names the record field shown in this column and
                        // also becomes the column identifier.
                        if (valueToUse != null) {
                            fillingReferencesForReorganizeTable[value] = valueToUse;
                            tableColumnsReorganizePlacement[value].setIdentifier(valueToUse);
                        }
                    }
                }
            }

            if (!tableFound || columnDimension == 0) {
                return null;
            }
        }
        return tableColumnsReorganizePlacement;
    }

    private JTable getTablePattern() {
        if (patternTable == null) {
            try {
                int configurationIndex = 0;

                if (tableColumnsPattern == null) {
                    tableColumnsPattern = getTableColumnsPattern();
                }
                modelPatternTable = new SimpleTableModel() {


                    public Class getColumnClass(int columnIndex) {
                        return Object.class;
                    }

                    /**
                     * All cells of the pattern table are editable.
                     *
                     * @param row  the row index of the selected cell
                     * @param column  the column index of the selected cell
                     *
                     * @return true always
                     */
                    public boolean isCellEditable(int row, int column) {
                        return true;
                    }
                };

                patternTable = new JTable(modelPatternTable);
                patternTable.getModel().addTableModelListener(new TableModelListener() {


                    public void tableChanged(TableModelEvent evt) {
                        // Every model change, including those made by fillTable and by rule moves,
                        // marks the pattern as changed; code that fills the table resets
                        // patternTableChanged afterwards.
                        onTablePatternEditChanged(evt);
                    }
                });

                patternTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                patternTable.setEnabled(true);
                patternTable.setName("ScrollPaneTable pattern");
                getScrollPaneForPatternTable().setColumnHeaderView(patternTable.getTableHeader());

                for (int i = 0; i < tableColumnsPattern.length; i++) {
                    patternTable.addColumn(tableColumnsPattern[i]);
                }
                patternTable.setAutoCreateColumnsFromModel(true);
                for (int i = 0; i < tableColumnsPattern.length; i++) {
                    patternTable.removeColumn(tableColumnsPattern[i]);
                }

                patternTable.setModel(modelPatternTable);
                for (int i = 0; i < tableColumnsPattern.length; i++) {
                    patternTable.addColumn(tableColumnsPattern[i]);
                }
                modelPatternTable.setSortTable(patternTable);
                // Sorting stays off because row order is rule order.
                modelPatternTable.setSortable(false);

                Object persistenceObject = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT",
                        "TABLESETTINGS-PAT");
                if (persistenceObject != null) {
                    modelPatternTable.setTableSettings(persistenceObject);
                }


            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return patternTable;
    }

    private JTable getTableReorganizePlacement() {
        if (reorganizePlacementTable == null) {
            try {
                // ensure that we have a tablecolumn-set
                int configurationIndex = 0;

                if (tableColumnsReorganizePlacement == null) {
                    tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
                }

                modelReorganizePlacementTable = new SimpleTableModel() {


                    public Class getColumnClass(int columnIndex) {
                        if (columnIndex > -1) {
                            // Column names are compared with Java type names; a name such as int
                            // or double yields its wrapper class, anything else Object.
                            String columnType = modelReorganizePlacementTable.getColumnName(columnIndex);
                            try {
                                if (columnType
                                        .equalsIgnoreCase("byte")) {
                                    return Byte.class;
                                }
                                if (columnType
                                        .equalsIgnoreCase("short")) {
                                    return Short.class;
                                }
                                if (columnType.equalsIgnoreCase("int")) {
                                    return Integer.class;
                                }
                                if (columnType.equalsIgnoreCase("long")) {
                                    return Long.class;
                                }
                                if (columnType.equalsIgnoreCase("float")) {
                                    return Float.class;
                                }
                                if (columnType.equalsIgnoreCase("double")) {
                                    return Double.class;
                                }
                                if (columnType.equalsIgnoreCase("boolean")) {
                                    return Boolean.class;
                                }
                                if (columnType.equalsIgnoreCase("char")) {
                                    return Character.class;
                                }
                                if (columnType.equalsIgnoreCase("String")) {
                                    return String.class;
                                }
                                if (columnType.equalsIgnoreCase("Object")) {
                                    return Object.class;
                                }
                            } catch (Throwable throwable) {
                                handleException(throwable);
                            }
                            return Object.class;
                        } else {
                            return Object.class;
                        }
                    }

                    /**
                     * Only the last column of objects that are to be reorganized is editable.
                     *
                     * @param row  the row index of the selected cell
                     * @param column  the column index of the selected cell
                     *
                     * @return boolean true  if the cell is editable otherwise false.
                     *
                     */

                    public boolean isCellEditable(int row, int column) {
                        // Users can obviously modify only the last column !!!
                        if (column != (modelReorganizePlacementTable.getColumnCount() - 1)) {
                            // Only the last column, the user-defined pool, can be edited, and only
                            // for objects whose record holds calc_reorg_needed as Boolean TRUE;
                            // the object is looked up by the upper-cased text of the first filling
                            // column.
                            return false;
                        }
                        String detailsAboutTheObject = (String) modelReorganizePlacementTable.getValueAt(row,
                                modelReorganizePlacementTable
                                        .findColumn(fillingReferencesForReorganizeTable[0]));
                        if (detailsAboutTheObject == null) {
                            return false;
                        }
                        if (TraceRouter.isTraceActive(16384, 3)) {
                            TraceRouter.println(16384, 3,
                                    "ROW " + row + ", Object\t" + detailsAboutTheObject);
                        }

                        detailsAboutTheObject = detailsAboutTheObject.toUpperCase();

                        Object foundRecordForObject = hashMapObjectNameToObjectRecord.get(detailsAboutTheObject);

                        if (foundRecordForObject == null) {
                            return false;
                        }
                        if (!(foundRecordForObject instanceof DB2Record)) {
                            return false;
                        }

                        DB2Record value = (DB2Record) foundRecordForObject;

                        if (TraceRouter.isTraceActive(16384, 3)) {
                            TraceRouter.println(16384, 3, value.toString());
                        }


                        Object isToBeReorganizedObject = value.get("calc_reorg_needed");
                        if (isToBeReorganizedObject == null) {
                            return false;
                        }

                        boolean isToBeReorganized = false;
                        if (isToBeReorganizedObject instanceof Boolean) {
                            isToBeReorganized = ((Boolean) isToBeReorganizedObject).booleanValue();
                        }
                        if (isToBeReorganized) {
                            return true;
                        }
                        return false;
                    }
                };


                for (int i = 0; i < tableColumnsReorganizePlacement.length; i++) {
                    modelReorganizePlacementTable.addColumn(tableColumnsReorganizePlacement[i]);
                }

                reorganizePlacementTable = new JTable();
                reorganizePlacementTable.setAutoCreateColumnsFromModel(true);

                reorganizePlacementTable.setModel(modelReorganizePlacementTable);
                modelReorganizePlacementTable.setSortTable(reorganizePlacementTable);

                modelReorganizePlacementTable.setSortHeader(new SortedTableHeaderRenderer(reorganizePlacementTable));
                modelReorganizePlacementTable.setColumnIdentifiers(getTableColumnsReorganizePlacement());
                modelReorganizePlacementTable.setSortable(true);

                reorganizePlacementTable.setModel(modelReorganizePlacementTable);

                reorganizePlacementTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                reorganizePlacementTable.setName("ScrollPaneTable reorganizePlacement");

                getScrollPaneForReorganizePlacementTable().setColumnHeaderView(reorganizePlacementTable.getTableHeader());
                getScrollPaneForReorganizePlacementTable().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

                reorganizePlacementTableModelListener = new TableModelListener() {


                    public void tableChanged(TableModelEvent evt) {
                        onTableReorganizePlacementChanged(evt);
                    }
                };

                reorganizePlacementTable.getModel().addTableModelListener(reorganizePlacementTableModelListener);

            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return reorganizePlacementTable;
    }

    /**
     * Stores a user modified target buffer pool in the record of the changed object.
     */
    private void onTableReorganizePlacementChanged(TableModelEvent evt) {

        DB2Record dbc = null;
        // the object name is held in the first column of the changed row
        Object reorganizeObjectObject = modelReorganizePlacementTable.getValueAt(evt.getFirstRow(), 0);
        if (reorganizeObjectObject == null) {
            return;
        }
        String reorganizeObject = reorganizeObjectObject.toString();
        Object ovr = hashMapObjectNameToObjectRecord.get(reorganizeObject);

        if (ovr == null) {
            return;
        }
        if (!(ovr instanceof DB2Record)) {
            return;
        }
        dbc = (DB2Record) ovr;
        // get column and row for the modfied
        int column = evt.getColumn();
        int row = evt.getFirstRow();
        // the column name is currently unused
        modelReorganizePlacementTable.getColumnName(column);
        Object targetBufferPoolAfterUserModification = modelReorganizePlacementTable.getValueAt(row, column);
        if (targetBufferPoolAfterUserModification == null) {
            return;
        }

        // assign as user defined value only if the record already holds one
        if (dbc.get("calc_userdefined_bp") != null) {
            dbc.set("calc_userdefined_bp", targetBufferPoolAfterUserModification.toString());
        }
    }

    /**
     * derive a 'hidden' description for the target bufferpool for this object from the dbrecord Attention: This returns the textual representation of the decision, not an object reference !!!
     */
    private String getTargetBufferPool(DB2Record dbc) {
        // Directory and catalog objects keep their current pool, or BP0 when none is recorded;
        // inactive objects keep theirs, or a blank, unless inactive objects are placed too. Every
        // other object goes to the BPName of the first rule in allRules it fulfils, or null when
        // none matches.
        if (dbc == null) {
            return "";
        }

        Object pageSetQual = dbc.get("pageset_qual");
        if (TraceRouter.isTraceActive(16384, 3) && pageSetQual != null) {
            TraceRouter.println(16384, 3,
                    "Start determining target buffer pool for object " + pageSetQual.toString());
        }


        // check, if this object is one from catalog/directory, if so, we will use the current buffer pool there allways
        Object calc_dir_or_cat = dbc.get("calc_dir_or_cat");
        if (calc_dir_or_cat != null && calc_dir_or_cat instanceof Boolean) {
            if (calc_dir_or_cat.equals(Boolean.TRUE)) {
                return dbc.get("bufferpool_id") != null ? dbc.get("bufferpool_id").toString() : "BP0";
            }
        }
        if (!handleUnusedObjectsAsUsedOnes) {
            Object calc_active = dbc.get("calc_active");
            if (calc_active != null && calc_active instanceof Boolean) {
                if (calc_active.equals(Boolean.FALSE)) {
                    return dbc.get("bufferpool_id") != null ? dbc.get("bufferpool_id").toString() : " ";
                }
            }
        }
        // otherwise the first rule the object fulfills determines the target buffer pool
        Iterator iteratorRules = allRules.iterator();
        boolean ruleFound = false;
        HashMap rule = null;
        Object pageSize = null;
        Object result = null;
        Object ruleO = null;
        // allRules must be set, as tableToRoot does before placement; its order is the row order
        // of the pattern table.
        while (iteratorRules.hasNext() && !ruleFound) {
            ruleO = iteratorRules.next();
            if (ruleO != null) {
                if (ruleO instanceof HashMap) {
                    rule = (HashMap) ruleO;
                    if (isObjectFulfillingRule(dbc, rule)) {
                        // Key BPName with this exact spelling, as written by
                        // transformTableContentToRuleSet.
                        result = rule.get(COLUMN_XML_REFERENCES_PATTERN[1]);
                        ruleFound = true;
                    }
                }
            }
        }
        if (TraceRouter.isTraceActive(16384, 3) && result != null) {
            TraceRouter.println(16384, 3, "Target Buffer Pool = "
                    + result.toString());
        }


        return result != null ? result.toString() : null;
    }

    private JTextField getTextFieldCurrentBufferPoolStorage() {
        if (textFieldCurrentBufferPoolStorage == null) {
            try {
                textFieldCurrentBufferPoolStorage = new JTextField();
                textFieldCurrentBufferPoolStorage.setName(resNLSB1.getString("current_total_buffer_pool_"));
                textFieldCurrentBufferPoolStorage.setText("");
                textFieldCurrentBufferPoolStorage.setEditable(false);
                textFieldCurrentBufferPoolStorage.setEnabled(false);
                // Display-only: the field is disabled and not editable, and
                // updateTotalBufferPoolStotagePlannedAndCurrent sets its text.
                textFieldCurrentBufferPoolStorage.setHorizontalAlignment(textFieldCurrentBufferPoolStorage.RIGHT);

                textFieldCurrentBufferPoolStorage.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });

            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldCurrentBufferPoolStorage;
    }

    private JTextField getTextFieldPlannedBufferPoolStorage() {
        if (textFieldPlannedBufferPoolStorage == null) {
            try {
                textFieldPlannedBufferPoolStorage = new JTextField();
                textFieldPlannedBufferPoolStorage.setName(resNLSB1.getString("planned_total_buffer_pool_"));
                textFieldPlannedBufferPoolStorage.setText("");
                textFieldPlannedBufferPoolStorage.setEditable(false);
                textFieldPlannedBufferPoolStorage.setEnabled(false);
                // Display-only like the current-storage field; its text shows the planned total
                // from the first panel.
                textFieldPlannedBufferPoolStorage.setHorizontalAlignment(textFieldPlannedBufferPoolStorage.RIGHT);
                textFieldPlannedBufferPoolStorage.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldPlannedBufferPoolStorage;
    }

    /**
     * size information is shown in Megabyte
     *
     */
    private JTextField getTextFieldTotalBufferPoolSize() {
        if (textFieldTotalBufferPoolSize == null) {
            try {
                textFieldTotalBufferPoolSize = new JTextField();
                textFieldTotalBufferPoolSize.setName("total buffer pool size");
                textFieldTotalBufferPoolSize.setText("");
                textFieldTotalBufferPoolSize.setHorizontalAlignment(textFieldTotalBufferPoolSize.RIGHT);


                // Any change to the size fields enables the apply button again;
                // initBufferPoolDataInfo disables it after filling them.
                textFieldTotalBufferPoolSize.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldTotalBufferPoolSize;
    }

    private JTextField getTextFieldTotalHiperPoolSize() {
        if (textFieldTotalHiperPoolSize == null) {
            try {
                textFieldTotalHiperPoolSize = new JTextField();
                textFieldTotalHiperPoolSize.setName("total hiper pool size");
                textFieldTotalHiperPoolSize.setText("");
                textFieldTotalHiperPoolSize.setHorizontalAlignment(textFieldTotalHiperPoolSize.RIGHT);

                textFieldTotalHiperPoolSize.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldTotalHiperPoolSize;
    }

    /**
     * Returns whether this instance is valid.
     *
     * @return the validity of this instance
     */
    public boolean getValidity() {
        return validInstance;
    }

    /**
     * Helper method for handling failed initialize() methods
     *
     * @param throwable Exception or Error reported during initializing
     */
    private void handleException(Throwable throwable) {
        // Errors are only written to the trace and only while that trace is active; the caller
        // continues as if setup had succeeded.
        if (TraceRouter.isTraceActive(16384, 3)) {
            TraceRouter.println(1, 0, throwable.getMessage());
        }
    }

    /**
     * Stores the last used pattern file with subsystem reference in a parametrizeable key.
     */
    private void handlePersistenceOfSubsystemToLastUsedPatternFile() {
        // Only user-defined choices are remembered per subsystem; the subsystem id is read from
        // the parser's system record on first need.
        if (getRadioButtonRecommended().isSelected()) {
            return;
        }
        // get subsystem name
        if (parser == null) {
            return;
        }
        if (this.subSystem == null) {
            this.subSystem = this.parser.getSystemRecordProperty("subsystem_id");
        }
        if ((this.desiredPattern == null) || (this.subSystem == null)) {
            return;
        }

        // we store a reference to the desired pattern file
        // for the LAST selected pattern with respect to subsystem key.
        // by this, we can efficiently obtain the LAST selected pattern, if we get the
        // same subsystem information again
        PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_" + this.subSystem,
                this.desiredPattern.getAbsolutePath());
    }

    /**
     * Read-from-objectstore (mode 1) or write-to-objectstore (mode 2) the list of user-defined patterns.
     *
     * @param mode 1 to read, 2 to write
     */
    private void handlePersistenceOfUserPatternList(int mode) {
        // Both modes use the keys PATTERNFILE.RECENT.USERDEFINDED_0 to _19.
        if ((mode != 1) && (mode != 2)) {
            return;
        }
        if (this.defaultListModelForUserDefined == null) {
            return;
        }
        int cnt = 0;
        String sCnt = null;
        File saved = null;
        boolean finished = false;
        if (mode == 1) {
            // read the persisted entries until the first missing one
            while ((cnt < 20) && !finished) {
                sCnt = Integer.toString(cnt);
                Object pesistenceObject = PersistenceHandler.getPersistentObject("BPA",
                        "PATTERNFILE.RECENT.USERDEFINDED_" + sCnt);
                if (pesistenceObject != null) {
                    saved = new File(pesistenceObject.toString());
                    // only files that still exist are included into the list
                    if (saved.exists()) {
                        addEntryToUserList(saved);
                    }
                } else {
                    finished = true;
                }
                cnt++;
            }

            if (this.defaultListModelForUserDefined.getSize() > 0) {

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        listUserDefined.setSelectedIndex(0);
                        listUserDefined.ensureIndexIsVisible(0);
                    }
                });
            }
        } else {
            // mode is 2 - write persistent entries based on current contents .
            int size = this.defaultListModelForUserDefined.getSize();
            Object oLoop = null;
            // At most 20 entries are written; keys from an earlier, longer list are not removed.
            for (int i = 0; (i < size) && (i < 20); i++) {
                oLoop = this.defaultListModelForUserDefined.getElementAt(i);
                if (oLoop != null) {
                    PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_" + Integer.toString(i),
                            ((File) oLoop).getAbsolutePath());
                }
            }
        }
    }

    /**
     * Here we have to initialize the following fields :
     * <ul>
     * <li> textFieldTotalBufferPoolSize : Dimension in mb
     * <li> textFieldTotalHiperPoolSize : Dimension in mb
     * </ul>
     *
     */
    private void initBufferPoolDataInfo() {
        if (parser == null) {
            return;
        }

        // Sums the size columns over table 0, the buffer pools; a NaN result is shown as it is.
        Double buffePoolSize = this.parser.getAggregatedValues(0, "bufferpool_size",
                BpaParser.OPERATION_SUM);
        Double hiperPoolSize = this.parser.getAggregatedValues(0, "hiperpool_size",
                BpaParser.OPERATION_SUM);

        if (!buffePoolSize.isNaN()) {
            // database keeps size information in byte, we need to divide by 1024*1024 to
            // get the size in megabyte which makes more sense here.
            // further convert the value to a floating point with 2 digits after the comma
            Double buffPoolSizeBeforeConversion = new Double(buffePoolSize.doubleValue() / (1024 * 1024));

            buffePoolSize = new Double(Math.rint(buffPoolSizeBeforeConversion.doubleValue() * 100) / 100);
        }

        if (!hiperPoolSize.isNaN()) {
            // database keeps size information in byte, we need to divide by 1024*1024 to
            // get the size in megabyte which makes more sense here.
            // further convert the value to a floating point with 2 digits after the comma
            Double buffPoolSizeBeforeConversion = new Double(hiperPoolSize.doubleValue() / (1024 * 1024));

            hiperPoolSize = new Double(Math.rint(buffPoolSizeBeforeConversion.doubleValue() * 100) / 100);
        }

        // The tool tip keeps the value read from the input file, while the text itself can be
        // edited.
        getTextFieldTotalBufferPoolSize().setText(buffePoolSize.toString());
        getTextFieldTotalBufferPoolSize().setToolTipText(
                "Original value from input file was : " + buffePoolSize.toString());

        getTextFieldTotalHiperPoolSize().setText(hiperPoolSize.toString());
        getTextFieldTotalHiperPoolSize().setToolTipText(
                "Original value from input file was : " + hiperPoolSize.toString());

        // Setting the texts fires their document listeners, which enable the button; it is
        // disabled again here.
        getButtonApplyTotalBufferAndHiperPoolSizes().setEnabled(false);

        // determine the subsystem for later usage.
        if (this.subSystem == null) {
            this.subSystem = this.parser.getSystemRecordProperty("subsystem_id");
        }
        // refresh the recommendation
        updateRecommandation();
    }

	/**
	 * Initialize the dialog.
	 */
	private void initialize()
	{
		// Parsing comes first: when it fails, the dialog stays without layout and validInstance
		// stays false.
		this.setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR) );
		
		if (!parseData())
		{
			return;
		}

		addKeyListener(this);

		try
		{
			setName("Object Placement Dialogue");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(800, 500);
			// The bounds setters also create every component through the lazy getters, so the
			// tables exist when their views are set below.
			setBoundsForContentPaneElements(800, 500);
			setBoundsForPatternSelectPaneElements();
			setBoundsForPatternPaneElements();
			setBoundsForReorganizePlacementElements();
			setBoundsForCharacteristicsElements();
			
			
			// The tables are put into their viewports after the bounds setters have created both.
			scrollPaneForPatternTable.getViewport().setView(patternTable);
			scrollPaneForReorganizePlacementTable.getViewport().setView(reorganizePlacementTable);
			scrollPaneForCharacteristicsTable.getViewport().setView(characteristicsTable);
			
			this.setTitle( 	parent != null && parent.isRunningWithinPE() ?								   
							resNLSB1.getString("BPA_OPL_TITLE_PE")	:
							resNLSB1.getString("BPA_OPL_TITLE_BPA_ALONE") );
			
			// Panel order fixes the wizard steps: pattern selection, pattern editing, object
			// placement, characteristics.
			allPanels = new JPanel[totalPanelCount];
			
			allPanels[0] = getPanelPatternSelect();
			allPanels[1] = getPanelPattern();
			allPanels[2] = getPanelReorganizePlacement();
			allPanels[3] = getPanelCharacteristics();
			
			
			this.setContentPane(getJDialogContentPane());
			
			Utility.centralizeWindow(this);
			
			// Fixed size, because the null layouts rely on bounds computed for 800 x 500.
			this.setResizable(false);
			
			setLabelComponentRelations();
	
			// Patterns load before the persisted user list so that initBufferPoolDataInfo can
			// preselect a recommended entry; selectUserDefinedIfApplicable may then switch to the
			// subsystem's last user-defined file.
			loadRecommendedPattern();
			handlePersistenceOfUserPatternList(1);

			((SimpleTableModel)patternTable.getModel()).setColumnIdentifiers(getTableColumnsPattern() );

			setColumnWidthsTablePattern();
		}
		catch (Throwable e)
		{
			handleException(e);
		}
		
		initBufferPoolDataInfo();
		
		selectUserDefinedIfApplicable();
		
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.validInstance = true;
		// Filling tables during setup fires model listeners that set this flag; it is cleared so
		// the untouched pattern does not count as changed.
		this.patternTableChanged = false;
	}

	
	
	/**
	 * Inserts the values of a rule as a new row at the given row and
	 * renumbers the following rules.
	 */
	private void insertRuleInTable (HashMap ruleValues, int rowNumber)
	{
		// Column values are looked up by the lower-cased XML names, so rule maps need lower-case
		// keys to fill a cell; the texts true and false become Booleans and missing keys leave the
		// cell null.
		Object newValue = null;
		Object defaultValue = null;
		int insertAt = 0;

		Object values[] = new Object[COLUMN_XML_REFERENCES_PATTERN.length];
		for (int i=0; i < COLUMN_XML_REFERENCES_PATTERN.length; i++)
		{
			defaultValue = ruleValues.get( COLUMN_XML_REFERENCES_PATTERN[i].toLowerCase() );
			if ( defaultValue != null )
			{
				if ( defaultValue.toString().equalsIgnoreCase("true") )
				{
					defaultValue = Boolean.TRUE;
				}
				if ( defaultValue.toString().equalsIgnoreCase("false") )
				{
					defaultValue = Boolean.FALSE;
				}
				newValue = defaultValue;
				values[i] = newValue != null ? newValue : ""; // file may not contain all elements
			}
		}
		// Rows below the insert point are renumbered so that row i shows rule number i + 1;
		// inserting at row 1 of three rows makes the two rows below show 3 and 4.
		modelPatternTable.insertRow(rowNumber, values);

		// set new serial rule number at all following lines
		for (int i = rowNumber+1; i < modelPatternTable.getRowCount(); i++)
		{
			modelPatternTable.setValueAt( new Integer(i+1), i, 0);
		} // end for rows

		values = null;

	} // insertRuleInTable

	
	
	/**
	 * Check the validity of the characteristics data.
	 */
	private boolean isCharacteristicsDataValid()
	{
		if	(	TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			  TraceRouter.println(16384, 3,
					"START of checking validity of characteristics");
			  TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}

		// Also empties allRequiredBPs, which fillBPCharacteristicsData has already used by the
		// time onFinish calls this.
		if (allErrors == null)
		{
			allErrors = new Vector();
		}
		else
		{
			allErrors.clear();
		}

		if (allRequiredBPs == null)
		{
			allRequiredBPs = new Vector();
		}
		else
		{
			allRequiredBPs.clear();
		}

		int rowCount = characteristicsTable.getModel().getRowCount();
		int columnCount = characteristicsTable.getModel().getColumnCount();

		Object newValue      = null;
		Object bufferPool    = null;
		Object columnName    = null;
		int columnIndex0     = 0;
		int columnIndex1     = 0;
		int intNewValue       = 0;

		for (int i=0; i<rowCount; i++)
		{
			bufferPool = characteristicsTable.getValueAt(i, 0);
			if (bufferPool == null)
			{
				continue;
			}
			String strBufferPoolValue = bufferPool.toString();
			
			// Each column after the name must hold an integer within the minimum and maximum that
			// BpaConstants gives for that column index; each failing cell adds one message, and a
			// null cell counts as invalid.
			for (int j=1; j < columnCount; j++)
			{
				newValue = characteristicsTable.getValueAt(i, j);

				if (newValue == null)
				{
					allErrors.add(      "Invald entry in cell "
										+ " for buffer pool "
										+ bufferPool
										+ " in column "
										+ COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
									 );
				}
				else
				{
					try
					{
						// Cells are trimmed before parsing, so the left padding added by
						// fillTableCharacteristics is accepted.
						intNewValue = Integer.parseInt( newValue.toString().trim() );
					}
					catch (NumberFormatException nfex)
					{
						allErrors.add( 		"Not a valid number "
											+ ". The value is "	+ newValue.toString()
											+ " for buffer pool " + bufferPool
											+ " in column "	+ COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
										);
						continue;
					}

					if (intNewValue < BpaConstants.COLUMN_MINIMUM_VALUES_CHARACTERISTICS[j] )
					{
						allErrors.add( 		"Value is less than minimum value "
											+ ". The minimum is "
											+ BpaConstants.COLUMN_MINIMUM_VALUES_CHARACTERISTICS[j]
											+ " while the new value is " + newValue.toString()
											+ " for buffer pool " + bufferPool
											+ " in column "
											+   COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
										 );
					}
					else if ( intNewValue > BpaConstants.COLUMN_MAXIMUM_VALUES_CHARACTERISTICS[j] )
					{
						allErrors.add( 		"Value is greater than maximum value "
											+ ". The maximum is "
											+ BpaConstants.COLUMN_MAXIMUM_VALUES_CHARACTERISTICS[j]
											+ " while the new value is " + newValue.toString()
											+ " for buffer pool "	+ bufferPool
											+ " in column "
											+ COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
										 );
					}
				}

				}// columns
			}// rows
		
		if (TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			TraceRouter.println(16384, 3,
					"END of checking validity of buffer pool assignment");
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}

		return allErrors.isEmpty();
	}


	
	private boolean isConsistencyPatternSelectOkay()
	{
		int selectedIndex = -1;
		boolean recommendedEnabled = getRadioButtonRecommended().isSelected();

		// The list belonging to the selected radio button must have a selection; its entry becomes
		// desiredPattern, which parseDesiredPatternFile loads when panel 1 opens.
		JList patternList = recommendedEnabled ? getListRecommended() : getListUserDefined();

		if ( (selectedIndex = patternList.getSelectedIndex() ) < 0)
		{
			String s1 = recommendedEnabled ? "recommended" : "user-defined";
			Utility.showError(		"No entry from list of "
					+ s1 + " patterns is selected."
			);
			return false;
		}

		// Both list models are filled only with File objects, so the cast holds for either list.
		desiredPattern = (File)patternList.getModel().getElementAt(selectedIndex);

		if (desiredPattern.getAbsoluteFile().exists() == false)
		{
			Utility.showError(		"The pattern file'"
					+ desiredPattern.getAbsolutePath()
					+ "' does not exist."
			);
			return false;
		}

		return true;
	}
	

	/**
	 * Check the validity of the entered sizes for the virtual pools and
	 * the hiper pools.
	 */
	private boolean isInputForSizesValid()
	{
		// Both fields must parse as doubles, neither may be negative, and not both may be zero.
		// Example: 400 and 100 give totalStorageForBufferPools 500 and ratioOfVirtualToTotal 0.8;
		// 0 and 100 give a ratio of 0, so the weighted first term adds nothing for virtual pools.
		String sPageSize       = getTextFieldTotalBufferPoolSize().getText().trim();
		String sHiperPoolSize  = getTextFieldTotalHiperPoolSize().getText().trim();

		double pageSize        = 0, hiperPoolSize = 0;
		int errorKey           = 0;

		try
		{
			pageSize = Double.parseDouble(sPageSize);
		}
		catch (NumberFormatException nfex)
		{
			getMessageBox().showMessageBox(5003, new Object[] { getTextFieldTotalBufferPoolSize().getName() }  );
			return false;
		}

		try
		{
			hiperPoolSize = Double.parseDouble(sHiperPoolSize);
		}
		catch (NumberFormatException nfex)
		{
			getMessageBox().showMessageBox(5003, new Object[] { getTextFieldTotalHiperPoolSize().getName() }  );
			return false;
		}

		if ( (pageSize < 0) || (hiperPoolSize < 0) )
		{
			getMessageBox().showMessageBox(5004);
			return false;
		}

		if ( (pageSize == 0) && (hiperPoolSize == 0) )
		{
			getMessageBox().showMessageBox(5005);
			return false;
		}

		totalStorageForBufferPools = pageSize + hiperPoolSize;
		ratioOfVirtualToTotal   = pageSize      / totalStorageForBufferPools ;
		totalVirtualPoolStorage = pageSize;
		totalHiperPoolStorage   = hiperPoolSize;

		return true;
	} // isInputForSizesValid

	
	/**
	 * Checks whether the object fulfills the given rule of a pattern.
	 */
	private boolean isObjectFulfillingRule(DB2Record record, HashMap ruleNameValuePairs)
	{
		Object anObject             = null;
		Object tempPageSize         = null;
		Object bpPageSize           = null;
		Object bpValue              = null;

		// get buffer pool name and pageSize
		Object buffer_pool = record.get( "bufferpool_id" );
		// A rule matches only when its pool has the page size of the object's current pool, all
		// three numeric ranges contain the object's values, and at least one enabled type column
		// fits the object. Example: a table space in BP1 with sequential access 70 matches a rule
		// for BP2 with range 50-100, all, all and Data true.
		Object bpName      = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[1] );

		if (buffer_pool == null || bpName == null)
		{
			return false;
		}

		// Both page sizes are derived from pool names, so a rule for BP8K1 never applies to an
		// object currently in BP1.
		if ( transformBPNameToPageSize (buffer_pool) !=
				transformBPNameToPageSize (bpName) )
		{
			return false;
		}
		
		// check number for sequential access
		if ( valueInRange( record.get( ("calc_" + COLUMN_XML_REFERENCES_PATTERN[3]).toLowerCase() ),
						   ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[3] ) ) ==  false )
		{
			return false;
		}

		if ( valueInRange( record.get( ("calc_" + COLUMN_XML_REFERENCES_PATTERN[4]).toLowerCase() ),
						   ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[4] ) ) ==  false )
		{
			return false;
		}
		
		// The size range is tested against object_page, the page count that performSettingValues
		// sets to 0 when unknown.
		if ( valueInRange( record.get( "object_page" ),
						   ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[5] ) ) ==  false )
		{
			return false;
		}

		Object tsType    = record.get("ts_type");
		Object lobValue  = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[8] );
		boolean typeEqualsO     = tsType != null && tsType.toString().equalsIgnoreCase("O");
		boolean ruleLobEnabled  = lobValue != null && lobValue.toString().equalsIgnoreCase("true");

		// LOB objects, ts_type O, match through the LOB column alone; the work-file column covers
		// db_type T or W, and neither kind can match through the Data column.
		if ( typeEqualsO && ruleLobEnabled )
		{
			return true;
		}

		// work file objects have the DB type T or W
		Object db2_type       = record.get("db_type");
		Object tempObject     = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[9] );
		boolean typeEqualsT   = db2_type != null && ( db2_type.toString().equalsIgnoreCase("T") || db2_type.toString().equalsIgnoreCase("W") );
		boolean ruleWFEnabled = tempObject != null && tempObject.toString().equalsIgnoreCase("true");

		if ( typeEqualsT && ruleWFEnabled )
		{
			return true;
		}

		Object pagesetType    = record.get("pageset_type");
		Object dataValue      = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[6] );

		boolean pagesetEqualsT = pagesetType != null && pagesetType.toString().equalsIgnoreCase("T");
		// LOB and work file objects do not count as data
		if ( typeEqualsO || typeEqualsT )
		{
			pagesetEqualsT = false;
		}
		boolean ruleDataEnabled = dataValue != null && dataValue.toString().equalsIgnoreCase("true");

		if ( pagesetEqualsT && ruleDataEnabled )
		{
			return true;
		}

		Object indexValue   = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[7] );

		boolean pagesetEqualsI   = pagesetType != null && pagesetType.toString().equalsIgnoreCase("I");
		boolean ruleIndexEnabled = indexValue != null && indexValue.toString().equalsIgnoreCase("true");

		if ( (pagesetEqualsI == true) && (ruleIndexEnabled == true) )
		{
			return true;
		}

		return false;
	}

	
	private boolean isObjectToBufferpoolAssignmentValid()
	{
		if	(TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			  TraceRouter.println(16384, 3,
					"START of checking validity of buffer pool assignment");
			  TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}
		// Checks every object known by name, hidden inactive ones included: it needs a non-blank
		// valid target pool, a directory or catalog object must keep its pool, and the target's
		// page size must equal the current pool's. Each passing object adds its upper-cased target
		// to allRequiredBPs, duplicates included.
		if (hashMapObjectNameToObjectRecord == null)
		{
			if	(TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 1,
						"Empty hashMapObjectNameToObjectHashTable");
			}
			return false;
		}
		if (allErrors == null)
		{
			allErrors = new Vector();
		}
		else
		{
			allErrors.clear();
		}

		if (allRequiredBPs == null)
		{
			allRequiredBPs = new Vector();
		}
		else
		{
			allRequiredBPs.clear();
		}

		Iterator keys = hashMapObjectNameToObjectRecord.keySet().iterator();
		Object objectName       = null;
		Object anObject         = null;
		String dir_or_cat_flag_id  = null;
		String ts_type          = null;
		String db_type          = null;
		String db_name          = null;
		String buffpool_id         = null;

		boolean no_Obj_dir_or_cat = false;
		boolean tempBool = false;

		int firstPos = 0;

		Object tempRecord = null;
		PageSize pageSize = null;
		PageSize originalPageSize = null;

		while (keys.hasNext() )
		{
			objectName = keys.next();
			if (objectName == null)
			{
				continue;
			}
			
			tempRecord = hashMapObjectNameToObjectRecord.get(objectName);
			
			if ( (tempRecord == null) || (tempRecord instanceof DB2Record == false) )
			{
				continue;
			}
			
			DB2Record record = (DB2Record)tempRecord;
			
			anObject = record.get("calc_userdefined_bp");
			String strObjectName = objectName.toString();

			if (anObject == null)
			{
				allErrors.add( "No target buffer pool specified for object " + strObjectName);
				continue;
			}
			
			String strAnObject = anObject.toString().trim().toUpperCase();
			if (strAnObject.length() == 0)
			{
				allErrors.add( "No target buffer pool specified for object " + strObjectName);
				continue;
			}
			
			if (isValidBPName(strAnObject) == false)
			{
				allErrors.add( "The buffer pool name is invalid : " + strAnObject);
				continue;
			}
			
			pageSize = transformBPNameToPageSize(strAnObject);
			
			// directory or catalog object
			Object dir_or_cat_flag = record.get("calc_dir_or_cat");
			// A directory or catalog object passes only if its target equals its current pool,
			// compared ignoring case after trimming the current one.
			boolean no_obj_dir_or_cat = dir_or_cat_flag != null  &&
			dir_or_cat_flag instanceof Boolean  &&
			dir_or_cat_flag.equals(Boolean.TRUE) ? true : false;

			anObject = record.get("bufferpool_id");

			// An object without a current pool skips the remaining checks and is not added to
			// allRequiredBPs.
			if (anObject == null)
			{
				continue;
			}

			if ( (no_obj_dir_or_cat == true) && 
				 (strAnObject.equalsIgnoreCase(anObject.toString().trim()) == false))
			{
				allErrors.add( "The object is a directory or catalog object and needs to remain in its original buffer pool" + " : " + strObjectName);
				continue;
			}

			originalPageSize = transformBPNameToPageSize(anObject.toString() );

			// page size must be the one of the original buffer pool
			if (pageSize != originalPageSize)
			{
				allErrors.add( "The object cannot be assigned to a buffer pool with another pageset size"
								+ " : " + strObjectName
								);
				continue;
			}

			allRequiredBPs.add(strAnObject);

			if	(TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 3,
						"Buffer Pool added to list of required buffer pools : "
						  + strAnObject.toString() );
			}

		}

		if	(TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			  TraceRouter.println(16384, 3,
					"END of checking validity of buffer pool assignment");
			  TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}

		return allErrors.isEmpty();
	}


	private boolean isValidBPName(String bpName)
	{
		// Accepts BP0 to BP49, and BP8K, BP16K or BP32K followed by one digit 0 to 9; BP32K alone
		// counts as BP32K0. Examples: BP49 is valid, BP50 invalid, BP8K3 valid, BP8K invalid and
		// BP4K1 invalid.
		String strBPName = bpName.trim().toUpperCase();

		if ( strBPName.startsWith("BP") == false)
		{
			return false;
		}

		String sRemainder = strBPName.substring(2, strBPName.length() );
		int pos           = 0;
		int number        = 0;
		boolean isNumber  = true;

		try
		{
			number     = Integer.parseInt(sRemainder);
		}
		catch (NumberFormatException nfex)
		{
			isNumber  = false;
		}

		if ( (isNumber == true) && (number >= 0) && (number < 50) )
		{
			return true;
		}
		else if (isNumber == true)
		{
			return false;
		}
		else    // check Name with page size
		{
			// Names with a non-numeric remainder are read as page size, the letter K and a pool
			// digit.
			pos           = sRemainder.indexOf("K");
			if ( (pos == -1) || (pos == 0) )
			{
				return false;
			}

			String prefix     = "";
			String suffix     = "";
			number        = 0;
			int unknown       = 0;

			prefix        = sRemainder.substring(0, pos);
			suffix        = sRemainder.substring(pos + 1, sRemainder.length() );

			try
			{
				number      = Integer.parseInt(prefix);
			}
			catch (NumberFormatException nfex)
			{
				return false;
			}

			if ( (number != 8) && (number != 16) && (number != 32) )
			{
				return false;
			}

			if ( (suffix.length() == 0) && (number == 32) )  // BP32K alone is valid
			{
				suffix = "0";
			}

			try
			{
				unknown    = Integer.parseInt(suffix);
			}
			catch (NumberFormatException nfex)
			{
				return false;
			}

			if ( (unknown >= 0) && (unknown <= 9) )
			{
				return true;
			}
			else
			{
				return false;
			}
		} // end check page size

	}
	

	/**
	 * Implementation of the KeyListener methods.
	 */
	public void keyPressed(KeyEvent eve)
	{
		// F1 opens help while the dialog itself has keyboard focus; key events of focused child
		// components are delivered to those components instead.
		if(eve.getKeyCode() == KeyEvent.VK_F1)
		{
			onHelp();
		}
	}


	public void keyReleased(KeyEvent arg0) {}

	public void keyTyped(KeyEvent arg0) {}


	/**
	 * Load the recommended patterns into the list.
	 */
	private void loadRecommendedPattern()
	{
		// Files are looked up relative to the working directory under pattern/. Walking the array
		// backwards and inserting at index 0 leaves the list in array order, large first, as
		// updateRecommandation's index mapping expects; a missing file is reported and left out,
		// shifting the indices after it.
		String[] 		patterns =
				{	"pattern_large.pat",
					"pattern_medium_large.pat",
					"pattern_medium_small.pat",
					"pattern_minimal.pat"
				};

		for 	(int i = patterns.length - 1; i >= 0; i--)
		{
			File file = new File	(	"pattern/" + patterns[i]);

			if (file.getAbsoluteFile().exists() == false)
			{
				Utility.showError(				"File: "
						+ file.getAbsolutePath()
						+ " not found."
				);
				continue;
			}
			if (defaultListModelForPattern != null)
			{
                defaultListModelForPattern.add
                (
						0,
                    // the list shows only the name of the pattern file
                    new File(file.getAbsolutePath() )
                    {
                        public String toString()
                        {
                            return getName();
                        }
                    }
                );
			}
		}

	}

	
	/**
	 * Empty method required by the interface ResultDispatcher.
	 */
	public void newMethod() {}

	
	/**
	 * Switch back to the previous panel.
	 */
	private void onBack()
	{
		// Going back skips validation of the panel being left; only panel 1 offers to save a
		// changed pattern.
		onSwitch(-1);
	}


	/**
	 * Process the cancel action and close the dialog.
	 */
	private void onCancel()
	{
		// Saves the user-defined list before closing; pattern edits and placements are discarded.
		ObjectPlacementDlg.this.handlePersistenceOfUserPatternList(2);
		this.dispose();
	}


	/**
	 * Process the onFinish action. The characteristics are checked, the
	 * results are exported to files and the dialog is closed.
	 */
	private void onFinish()
	{

		// Nothing is written unless every characteristics cell is a number within its limits;
		// otherwise the issues are listed and the dialog stays on the last panel.
		if (isCharacteristicsDataValid() == false)
		{
			generateErrorList(5015);
			return;
		}
		
		setCursor(Cursor.getPredefinedCursor
					(Cursor.WAIT_CURSOR) );
		
		// The three exports share the directory obtained by the first one and are registered in
		// the meta file in this order; the file names end with the subsystem id.
		exportToFile
		(
				generateAlterBufferpoolStatement(),
			"ALTER_BUFFERPOOL_" + subSystem,
			"ALTER BUFFERPOOL COMMANDS"
		);
		exportToFile
		(
				generateAlterTablespaceStatement(),
			"ALTER_TS_AND_INDEX_" + subSystem,
			"ALTER TABLESPACE AND ALTER INDEX STATEMENTS"
		);
		exportTableToFile
		(
				getTableReorganizePlacement (),
			"OBJECT_PLACEMENT_OVERVIEW_" + subSystem,
			"OBJECT PLACEMENT OVERVIEW (used objects and changed unused objects)"
		);

		if (modelReorganizePlacementTable != null)
		{
			// Table settings are persisted so getTableCharacteristics, getTablePattern and
			// setColumnWidthTableReorganizePlacement restore them next time.
			PersistenceHandler.setPersistentObject( "BPA.OBJECT-PLACEMENT", "TABLESETTINGS-OPL", modelReorganizePlacementTable.getTableSettings() );
		}
		
		if (modelPatternTable != null && modelPatternTable.getTableSettings() != null)
		{
			PersistenceHandler.setPersistentObject( "BPA.OBJECT-PLACEMENT", "TABLESETTINGS-PAT", modelPatternTable.getTableSettings() );
		}

		
		if (modelCharacteristicsTable != null)
		{
			PersistenceHandler.setPersistentObject( "BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA", modelCharacteristicsTable.getTableSettings() );
		}

		// Generate expert action for buffer pool reorganization in BPA results

		ActionEvent eventAction =
			new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
							"results.available");
		// The parent is told results.available after the files exist, so it can read getOutputURL.
		parent.actionPerformed(eventAction);

		handlePersistenceOfUserPatternList(2);
		
		if (parser != null)
		{
			// Parsed data is released before closing, so the dialog cannot continue afterwards.
			parser.clearData();
			parser = null;
		}
		
		setCursor(Cursor.getPredefinedCursor
					(Cursor.DEFAULT_CURSOR) );
		
		this.dispose();
	}

	
	/**
	 * Show the help for the object placement.
	 */
	private void onHelp()
	{
		HelpFrame.getInstance().displayHelpFromModal(this, "object_placement_htm");
	}

	// -----------------------------------------------------------------------

	/**
	 * User selected "Next >"
	 */
	private void onNext()
	{
		// Leaving panel 0 needs valid sizes and an existing selected pattern; the list is
		// persisted on the event queue even when the pattern check then fails.
		if (this.currentPanelNo == 0)
		{
			if (!isInputForSizesValid())
				return;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run() { handlePersistenceOfUserPatternList(2); }
			});
			if (!isConsistencyPatternSelectOkay())
			{
				return;
			}
		}
		else if (this.currentPanelNo == 1)
		{
			// Leaving panel 1 remembers a user-defined pattern for this subsystem.
			handlePersistenceOfSubsystemToLastUsedPatternFile();
		}
		else if (this.currentPanelNo == 3)
		{
			// On the last panel Next acts as Finish and does not switch.
			onFinish();
			return;
		}

		onSwitch(+1);
	}

	/**
	 * In the first panel "Select Pattern", user is able to select a pattern on file system not
	 * included in prescribed directory.
	 */
	private void onOpenAnotherPatternFile()
	{
		// try to retrieve persistent pattern file directory
		Object persistentLocation = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY"); //$NON-NLS-1$ //$NON-NLS-2$
		// The last directory used to open a pattern is restored from persistence; otherwise the
		// chooser starts in the parent of the working directory.
		if (persistentLocation != null && persistentLocation instanceof File)
		{
			this.patternDirectory = (File)persistentLocation;
		}

		// create the fileChooser
		JFileChooser fileChooser = new JPureFileChooser();
		fileChooser.setCurrentDirectory(this.patternDirectory != null && this.patternDirectory.exists() ? this.patternDirectory : new File("..").getAbsoluteFile()); //$NON-NLS-1$

		fileChooser.addChoosableFileFilter(new GeneralFilter(".PAT".toUpperCase(), "Pattern Files (*.pat)")); //$NON-NLS-1$ //$NON-NLS-2$

		// open the fileChooser
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		// remember the chosen directory for a next call
		this.patternDirectory = fileChooser.getSelectedFile().getParentFile();
		// The directory is persisted as a File, matching the instanceof check when it is read
		// back.
		PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY", this.patternDirectory); //$NON-NLS-1$ //$NON-NLS-2$

		// at first, check file size.
		this.patternFile = fileChooser.getSelectedFile();
		// Empty files are rejected before reaching the list; their content is first checked when
		// panel 1 parses the pattern.
		if (this.patternFile.length() == 0)
		{
			Utility.showError(resNLSB1.getString("File_has_zero_length._Simu")); //$NON-NLS-1$
			return;
		}

		// now, add the chosen entry to list
		addEntryToUserList(this.patternFile);

		// activate Radio button "user defined ..."
		getRadioButtonUserDefined().setSelected(true);
	}

	/**
	 * Opens a pattern file and stores its rules in the pattern table.
	 */
	private void onOpenPatternFile()
	{
		// Unsaved changes ask for confirmation first; No keeps the current table.
		if (this.currentPatternFileChanged)
		{
			Object options[] =
			{ resNLSB1.getString("Yes"), resNLSB1.getString("No") }; //$NON-NLS-1$ //$NON-NLS-2$
			int result = JOptionPane.showOptionDialog(this,
					"Your currently opened pattern file has been changed but not saved." + File.separator + "Do you want to discard these changes and open another pattern file ?", //$NON-NLS-1$ //$NON-NLS-2$
					"Message", //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null,
					options,
					options[0]);

			if(result == JOptionPane.NO_OPTION)
			{
				return;
			}
		}

		// try to retrieve persistent pattern file directory
		Object persistentLocation = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY"); //$NON-NLS-1$ //$NON-NLS-2$
		if (persistentLocation != null && persistentLocation instanceof File)
		{
			this.patternDirectory = (File)persistentLocation;
		}

		// create the fileChooser
		JFileChooser fileChooser = new JPureFileChooser();
		fileChooser.setCurrentDirectory(this.patternDirectory != null && this.patternDirectory.exists() ? this.patternDirectory : new File("..").getAbsoluteFile()); //$NON-NLS-1$

		fileChooser.addChoosableFileFilter(new GeneralFilter(".PAT".toUpperCase(), "Pattern Files (*.pat)")); //$NON-NLS-1$ //$NON-NLS-2$

		// open the fileChooser
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		// remember the chosen directory for a next call
		this.patternDirectory = fileChooser.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY", this.patternDirectory); //$NON-NLS-1$ //$NON-NLS-2$

		// at first, check file size.
		this.patternFile = fileChooser.getSelectedFile();
		if (this.patternFile.length() == 0)
		{
			Utility.showError(resNLSB1.getString("File_has_zero_length._Simu")); //$NON-NLS-1$
			return;
		}

		try
		{
			this.rootPattern = Utility.loadXML(this.patternFile.getPath());
		}
		catch (Throwable t)
		{
			Utility.getMessageBox().showMessageBox(t.getMessage() + this.patternFile.toString());
			return;
		}
		this.rootPattern.getName();
		ListIterator allRoots = null;
		try
		{
			allRoots = this.rootPattern.getElementsByTagName( "bpa-object-placement-pattern" ); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			Utility.showError("Failed to load root node 'bpa-object-placement-pattern'" + File.separator + e.getMessage() + //$NON-NLS-1$
					" (" + this.patternFile.getAbsolutePath() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		ListIterator allRules = null;

		Element curRoot = null;
		if (!allRoots.hasNext())
		{
			Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found."); //$NON-NLS-1$
			return;
		}
		// the last root node is used
		while (allRoots.hasNext())
		{
			curRoot = (Element)allRoots.next();
		}

		// Rules come from the last pattern element found.
		allRules = curRoot.getElementsByTagName( "RULE" ); //$NON-NLS-1$

		if (allRules != null && allRules.hasNext())
		{
			// Vector containing for every rule a HashMap with attributes and values

			Vector vectorOfRules = new Vector();
			vectorOfRules.removeAllElements();

			String currentAttribute = null;
			Object currentCastedValue = null;
			while (allRules.hasNext())
			{
				HashMap currentRule = new HashMap();
				Element currentElementRule = (Element)allRules.next();
				Enumeration enRules = currentElementRule.getAttributeNames();

				while (enRules.hasMoreElements())
				{
					currentAttribute = enRules.nextElement().toString();
					currentCastedValue = currentElementRule.getAttributeValue(currentAttribute);

					// The rule number is stored as an Integer when it parses and as its text
					// otherwise.
					if (currentAttribute.equalsIgnoreCase(COLUMN_RULE_NUMBER))
					{
						// number of the rule should be a Integer
						try { currentCastedValue = new Integer(currentCastedValue.toString()); }
						catch (NumberFormatException e){ currentCastedValue = currentElementRule.getAttributeValue(currentAttribute); }
					}
					currentRule.put(currentAttribute, currentCastedValue);

				}
				// place one element into vector
				vectorOfRules.add(currentRule);
			}
			// vectorOfRules is complete, fill table
			fillTable(vectorOfRules );

			if (!verifyValidityOfPatternFile(fileChooser.getSelectedFile()))
			{
				Utility.showError("The pattern file is not valid : '" + fileChooser.getSelectedFile().getAbsolutePath() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			this.patternFile = fileChooser.getSelectedFile();

			getLabelPatternFile().setText(this.patternFile.getAbsolutePath());
			getLabelPatternFile().setToolTipText(this.patternFile.getAbsolutePath());

			// store desired pattern file
			PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.FILE", this.patternFile); //$NON-NLS-1$ //$NON-NLS-2$
			this.currentPatternFileChanged = false;
			this.patternTableChanged = false;
		}
		else
		{
			Utility.showError("Invalid pattern file. No rules found."); //$NON-NLS-1$
		}
	}

	/**
	 * Switched to panel No. <code>dedicatedPanelNo</code>. Every reaction to change of panel
	 * should be defined here.
	 * 
	 * @param dedicatedPanelNo
	 * @see #onSwitch(int)
	 */
	private void onPanelActive(int dedicatedPanelNo, int switchStep)
	{
		if (dedicatedPanelNo == 0)
		{
			// A pattern saved on panel 1 is added to the user list and selected once the user
			// returns to panel 0.
			if (this.addUserDefinedToList && this.addUserDefifinedFile != null)
			{
				// add last saved pattern to prescribed list and update also the radio button
				addEntryToUserList(this.addUserDefifinedFile);
				getRadioButtonUserDefined().setSelected(true);
				// reset flags
				this.addUserDefinedToList = false;
				this.addUserDefifinedFile = null;
			}
		}
		else if (dedicatedPanelNo == 1)
		{
			// only reload new pattern by addition with Next button
			if (!(switchStep > 0))
				return;

			// The pattern is reloaded only when moving forward, so going back from panel 2 keeps
			// edits made in the table.
			if (!parseDesiredPatternFile())
				return;

			// Forces panel 2 to apply the freshly loaded pattern even if the table is not edited.
			this.applyNewPattern = true;

			getLabelPatternFile().setText(this.desiredPattern.getAbsolutePath());
			getLabelPatternFile().setToolTipText("<html>Loaded pattern :<p>" + this.desiredPattern.getAbsolutePath()); //$NON-NLS-1$

			// put all rules to main table
			fillTable(this.allRules);
			// pattern not changed so far
			this.patternTableChanged = false;
			// no selection while just navigating between panels
			this.patternTable.clearSelection();
		}
		else if (dedicatedPanelNo == 2)
		{
			// only reapply the pattern by addition with Next button
			if (!(switchStep > 0))
				return;

			// if nothing has changed but placement of inactive objects approach changes, the table has to
			// be updated
			if (this.patternTableChanged || this.applyNewPattern || this.statusOfPlaceInactiveObjectsApproach != getCheckBoxPlaceInactiveObjects().isSelected())
			{
				// Reapplication runs when the rules were edited, a new pattern was loaded, or the
				// place-inactive option changed since the last placement.
				this.statusOfPlaceInactiveObjectsApproach = getCheckBoxPlaceInactiveObjects().isSelected();

				getTableReorganizePlacement().removeAll();

				// Cleared so no object stays under a name from the earlier fill;
				// fillTableReorganize registers all objects again.
				if (this.hashMapObjectNameToObjectRecord != null)
					this.hashMapObjectNameToObjectRecord.clear();

				// table to root object
				tableToRoot();

				// tableToRoot above rebuilt allRules from the table; with no rules nothing is
				// placed and the table is not refilled.
				if (this.allRules == null || this.allRules.size() == 0)
				{
					return;
				}
				// preplace all objects inside given box
				this.handleUnusedObjectsAsUsedOnes = getCheckBoxPlaceInactiveObjects().isSelected();
				// The persisted value seeds the check box the next time the dialog is built.
				PersistenceHandler.setPersistentObject("BPA", "PLACE_INACTIVE_OBJECTS", new Boolean(this.handleUnusedObjectsAsUsedOnes)); //$NON-NLS-1$ //$NON-NLS-2$

				// calculate values, like element.MIN_VP_SIZE etc..
				calculateAndSetDependendValues(this.treeMapObjects);

				// place objects including possible reorganizing BP sizes and place
				placeObjects(this.treeMapObjects);

				// treeMapObjects -> fill table
				fillTableReorganize(this.treeMapObjects);

				// reset flag: new pattern not applied
				this.applyNewPattern = false;
			}
		}
		else if (dedicatedPanelNo == 3)
		{
			// Order matters: assignments are copied from the table into the records, pool details
			// are rebuilt from the pools collected during validation, objects are counted, and
			// only then are sizes and thresholds computed and shown.
			PersistenceHandler.setPersistentObject("BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY", new Boolean(this.displayActiveObjectsOnly)); //$NON-NLS-1$ //$NON-NLS-2$
			// insert buffer pool assignments from table to HashMap (necessary to apply recalc on
			// it)
			transferBufferPoolMappingFromTableToHashMap();

			// recalculate BP PLANNED values, that user is able to alter
			fillBPCharacteristicsData();
			// generate object counts on all bps
			generateObjectCounts();
			// apply all formulas on them
			applyFormulas();

			// remember the total sizes
			updateTotalBufferPoolStotagePlannedAndCurrent();

			// display these values in panel 3
			fillTableCharacteristics();
		}
	}

	/**
	 * Reset selected rows or whol table.
	 * 
	 * @param selectedOrAll specifies if only selected rows are to reset (2) or the whole table
	 * has to be resetted (1).
	 */
	private void onReset(int selectedOrAll)
	{

		if (selectedOrAll == 2)
		{

			// Reset writes through setValueAt, so the model listener also sees each reset cell.
			int selectedRows[] = this.reorganizePlacementTable.getSelectedRows();
			for (int i = 0; i < selectedRows.length; i++)
				resetRow(selectedRows[i]);
		}
		else if (selectedOrAll == 1)
		{
			for (int i = 0; i < this.reorganizePlacementTable.getModel().getRowCount(); i++)
				resetRow(i);

		}
	}

	/**
	 * Adds a default rule after the selected row, or at the end if no row is selected, and
	 * selects the new rule.
	 */
	private void onRuleAdd()
	{

		// Example: with three rules and none selected, a default rule numbered 4 is added at row
		// 3; with row 1 selected it goes to row 2 as rule 3 and the rows below are renumbered.
		int rowCount = this.patternTable.getModel().getRowCount();
		int selectedRow = this.patternTable.getSelectedRow();
		// no selection, position at the end
		if (selectedRow < 0)
			selectedRow = rowCount - 1;
		if (rowCount == 0)
			selectedRow = -1;

		insertRuleInTable(getDefaultRule(selectedRow + 2), selectedRow + 1);

		this.patternTable.getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);

	}

	/**
	 * Move rule from selected row one line up or down.
	 * 
	 * @param direction 1 if move down, -1 if move up.
	 */
	private void onRuleMove(int direction)
	{

		// return selected
		int selectedRow = this.patternTable.getSelectedRow();
		// Moves at the table edges are ignored. An open cell editor is stopped before the swap, so
		// the value being typed is committed and moves with its row.
		if (selectedRow < 0)
			return;

		// up is not possible.
		if (direction == -1 && selectedRow == 0)
			return;

		// down is not possible
		int rowCount = this.patternTable.getModel().getRowCount();
		if (direction == 1 && selectedRow == rowCount - 1)
			return;

		// if current cell in edit mode: finish editing
		if (this.patternTable.getCellEditor() != null)
			this.patternTable.getCellEditor().stopCellEditing();

		// all moves here are one row distance
		Object tempCurrent = null;
		Object tempNext = null;
		// Columns 1 to the last are swapped between the two rows while column 0 keeps its number,
		// so rule numbers stay in sequence.
		for (int i = COLUMN_IDENTIFIERS_PATTERN.length - 1; i >= 1; i--)
		{
			tempNext = this.patternTable.getModel().getValueAt(selectedRow + direction, i);
			tempCurrent = this.patternTable.getModel().getValueAt(selectedRow, i);
			this.patternTable.getModel().setValueAt(tempCurrent, selectedRow + direction, i);
			this.patternTable.getModel().setValueAt(tempNext, selectedRow, i);
		}

		this.patternTable.clearSelection();
		// The selection follows the moved rule, so repeated clicks keep moving the same rule.
		this.patternTable.getSelectionModel().setSelectionInterval(selectedRow + direction, selectedRow + direction);
	}

	/**
	 * User asks to move rule DOWN
	 */
	private void onRuleMoveDown()
	{
		onRuleMove(+1);
	}

	/**
	 * User asks to move rule UP.
	 */
	private void onRuleMoveUp()
	{
		onRuleMove(-1);
	}

	/**
	 * Removes selected row, renumbers the following rules and selects the previous row.
	 */
	private void onRuleRemove()
	{
		// rows in pattern table
		int rowCount = this.patternTable.getModel().getRowCount();
		// current selected row
		int selectedRow = this.patternTable.getSelectedRow();
		// row in matrix has to be selected.
		if (selectedRow < 0 || rowCount == 0)
			return;

		// Rows after the removed one are renumbered first, row i getting i, so after removing rule
		// 2 of 4 the remaining rows read 1, 2, 3.
		for (int i = selectedRow + 1; i < rowCount; i++)
		{
			this.modelPatternTable.setValueAt(new Integer(i), i, 0);
		}

		this.modelPatternTable.removeRow(selectedRow);
		if (selectedRow > 0)
			selectedRow--;
		this.patternTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
	}

	/**
	 * User selected save action to store edited patter file. 1. Retrieve persistent save
	 * directory. 2. Create file chooser. 3. Show dialog. (Chance: Cancel) If yes: 4. Save the
	 * pattern and reset the changed flag.
	 */
	private void onSaveAs()
	{

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "START of saving pattern file to "); //$NON-NLS-1$

		// try to retrieve persistent pattern file directory
		Object persistentObject = PersistenceHandler.getPersistentObject("BPA", "PATTERN.SAVE"); //$NON-NLS-1$ //$NON-NLS-2$
		// Save location: the directory persisted by the last save, else pattern under the working
		// directory, else its parent.
		if (persistentObject != null && persistentObject instanceof File)
		{
			this.patternDirectory = (File)persistentObject;
		}
		else
		// 1. set default directory: "pattern", otherwise the parent directory
		{
			this.patternDirectory = new File("pattern"); //$NON-NLS-1$
			this.patternDirectory = this.patternDirectory.getAbsoluteFile();
			if (!this.patternDirectory.exists() || !this.patternDirectory.isDirectory())
			{
				this.patternDirectory = new File(".."); //$NON-NLS-1$
			}
		}

		// 2. Create file chooser
		JFileChooser fileChooser = new JPureFileChooser();
		fileChooser.setCurrentDirectory(this.patternDirectory);

		fileChooser.addChoosableFileFilter(new GeneralFilter(".PAT".toUpperCase(), "Pattern Files (*.pat)")); //$NON-NLS-1$ //$NON-NLS-2$

		// 3. show dialog
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}

		File saveFile = fileChooser.getSelectedFile();
		String saveFileName = saveFile.getAbsolutePath();

		// 3.1 remember last choosen directory for a new call
		this.patternDirectory = fileChooser.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERN.SAVE", this.patternDirectory); //$NON-NLS-1$ //$NON-NLS-2$

		// 3.2 Add extension, if not already set
		if (!saveFileName.endsWith(".pat")) //$NON-NLS-1$
		{
			// .pat is appended when the chosen name lacks it, so mine becomes mine.pat; the check
			// is case sensitive.
			saveFileName = saveFileName + ".pat"; //$NON-NLS-1$
			saveFile = new File(saveFileName);
		}

		// The table is turned into rules and written into the loaded pattern root, replacing its
		// previous rules; rootPattern must already be loaded, which entering panel 1 does.
		tableToRoot();

		if (this.rootPattern == null)
		{
			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, "Invalid root pattern"); //$NON-NLS-1$
			return;
		}

		// 4. Write down all changes
		try
		{
			XMLHandler.saveToFileSystem(this.rootPattern, saveFileName);
		}
		catch (Exception e)
		{
			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, e.getMessage());
			Utility.getMessageBox().showMessageBox(e.getMessage());
			return;
		}

		getLabelPatternFile().setText(saveFileName);
		getLabelPatternFile().setToolTipText("<html>Pattern file : <p>" + saveFileName); //$NON-NLS-1$

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "Start Updating user list box and radio button in panel 0"); //$NON-NLS-1$
		// 5. Update user list box and radio button in panel 0
		// will be done in onPanelActive()
		this.addUserDefinedToList = true;
		// The file joins the user list only when panel 0 becomes active again, in onPanelActive.
		this.addUserDefifinedFile = saveFile;
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "End Updating user list box in panel 0"); //$NON-NLS-1$
		// 6. Mark this pattern as loaded pattern
		this.desiredPattern = saveFile;

		// 7. Reset flag indicating that the table has changed
		this.patternTableChanged = false;

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "END of saving pattern file to " + saveFileName); //$NON-NLS-1$
	}

	/**
	 * User selected to show next/previous panel
	 * 
	 * @param vonNaher - 1 next panel; -1 previous panel
	 */
	private void onSwitch(int vonNaher)
	{
		getContentPane().validate();
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "Switch panel request received. : Current Panel Number = " + this.currentPanelNo + //$NON-NLS-1$
					", direction = " + vonNaher); //$NON-NLS-1$

		// Leaving panel 2 forward needs a valid assignment for every object; failures are listed
		// and the panel stays.
		if (this.currentPanelNo == 2 && vonNaher > 0)
		{
			// if it is not allowed to go to next panel, generate error list and stay
			if (!isObjectToBufferpoolAssignmentValid())
			{
				generateErrorList(5002);
				return;
			}
		}
		// going back from the pattern panel: offer to save the changed pattern
		if (this.currentPanelNo == 1 && this.patternTableChanged && vonNaher < 0)
		{
			// Going back from a changed pattern offers to save it; the changed flag is cleared
			// whatever the answer.
			if (this.getMessageBoxThreadLess().showMessageBox(5014, 7, 1) == 0)
				onSaveAs();

			this.patternTableChanged = false;
		}

		// Clamping keeps the index valid for allPanels before the current panel is hidden and
		// removed.
		if (this.currentPanelNo < 0)
			this.currentPanelNo = 0;
		else if (this.currentPanelNo >= this.totalPanelCount)
			this.currentPanelNo = this.totalPanelCount - 1;

		this.allPanels[this.currentPanelNo].doLayout();

		// hide panel
		if (this.currentPanelNo >= 0 && this.currentPanelNo < this.totalPanelCount)
		{
			this.allPanels[this.currentPanelNo].setVisible(false);

			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, "START : Removing panel " + this.currentPanelNo + " from content pane"); //$NON-NLS-1$ //$NON-NLS-2$
			getJDialogContentPane().remove(this.allPanels[this.currentPanelNo]);
			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, "END : Removing panel " + this.currentPanelNo + " from content pane"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// new panel number
		this.currentPanelNo += vonNaher;

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "New Panel Number = " + this.currentPanelNo); //$NON-NLS-1$
		// retrieve the bounds to keep the available rectangle
		Rectangle aRect = this.allPanels[this.currentPanelNo].getBounds();

		// show panel
		if (this.currentPanelNo < 0)
			this.currentPanelNo = 0;
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "START : Adding panel " + this.currentPanelNo + " to content pane"); //$NON-NLS-1$ //$NON-NLS-2$
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "END : Adding panel " + this.currentPanelNo + " to content pane"); //$NON-NLS-1$ //$NON-NLS-2$

		// the panel has to have the identical bounds as its former, not visible counterpart
		this.allPanels[this.currentPanelNo].setBounds(aRect);

		// make it visible
		this.allPanels[this.currentPanelNo].setVisible(true);
		this.allPanels[this.currentPanelNo].updateUI();
		this.allPanels[this.currentPanelNo].invalidate();

		getJDialogContentPane().updateUI();
		getJDialogContentPane().invalidate();

		this.allPanels[this.currentPanelNo].doLayout();
		getJDialogContentPane().doLayout();

		// Back is available from panel 1 on; on the last panel Next shows Finish without an icon
		// and gets the F mnemonic.
		getButtonBack().setEnabled(this.currentPanelNo > 0);
		getButtonNext().setEnabled(true);

		// change the "Finish" function from last panel
		getButtonNext().setText(this.currentPanelNo < this.totalPanelCount - 1 ? resNLSB1.getString("Next") : resNLSB1.getString("Finish")); //$NON-NLS-1$ //$NON-NLS-2$
		getButtonNext().setIcon(this.currentPanelNo < this.totalPanelCount - 1 ? new ImageIcon(this.getClass().getResource("/gif/arrow-right-set.gif")) : null); //$NON-NLS-1$

		getButtonNext().setMnemonic(this.currentPanelNo < this.totalPanelCount - 1 ? KeyEvent.VK_N : KeyEvent.VK_F);

		// if there is something special, do this
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Panel-specific work runs under a wait cursor before the new panel is added to the
		// content pane.
		onPanelActive(this.currentPanelNo, vonNaher);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// add the current panel to the content pane
		getJDialogContentPane().add(this.allPanels[this.currentPanelNo]);
		getJDialogContentPane().doLayout();

	}

	/**
	 * A value in table containing characteristics data changed. The new VP or HP size in pages
	 * is stored for the buffer pool and the total sizes are updated.
	 * 
	 * @param tableModelEvent
	 */
	private void onTableCharacteristicsChanged(TableModelEvent tableModelEvent)
	{

		// assert: content for source column has been changed
		if (!this.initCharacteristicsTableDone)
		{
			// Events from the first fill are ignored, because the flag is set only after
			// fillTableCharacteristics has written every row.
			return;
		}

		int toColumn = tableModelEvent.getColumn();

		// field for VP and HP modifiable. all other fields hold always calculated values.
		if (toColumn == 1 || toColumn == 2)
		{
			// editable vp and hp columns
		}
		else
		{
			// characteristics table values are not modifiable.
			return;
		}

		// row of the modified field; value and column of modified field
		int rowNo = tableModelEvent.getFirstRow();
		// Only whole page counts are accepted; any other text leaves the stored sizes unchanged.
		String modifiedValue = this.modelCharacteristicsTable.getValueAt(rowNo, toColumn).toString().trim();
		// modified value casted
		int modifiedValueAsInt = -1;
		// try to parse value as an int (size in pages)
		try
		{
			modifiedValueAsInt = Integer.parseInt(modifiedValue);
		}
		catch (NumberFormatException e)
		{
			return;
		}

		// bp in actual row
		Object bpname = this.modelCharacteristicsTable.getValueAt(rowNo, 0);
		// The pool must have details and an Integer page count, which calculateProportionals
		// stores.
		Object objectCurrentBP = this.bpNameToDetails.get(bpname.toString().trim());
		if (objectCurrentBP == null)
			return;
		if (!(objectCurrentBP instanceof Hashtable))
			return;
		Hashtable hashtableCurrentBP = (Hashtable)objectCurrentBP;

		int oldValueVPInPages = 0;

		Object objectOldValueInPages = hashtableCurrentBP.get(toColumn == 1 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages"); //$NON-NLS-1$ //$NON-NLS-2$

		if (objectOldValueInPages == null)
			return;
		if (!(objectOldValueInPages instanceof Integer))
			return;

		oldValueVPInPages = ((Integer)objectOldValueInPages).intValue();

		// update size in pages
		hashtableCurrentBP.put(toColumn == 1 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages", new Integer(modifiedValueAsInt)); //$NON-NLS-1$ //$NON-NLS-2$

		// Because field calc_vp_size and calc_hp_size are hidden, the modified value of field vp in (pages!)
		// has to be multiplied with pagesize and updated to resp. calc_vp_size/calc_hp_size
		int oldBPOldValue = transformBPNameToPageSize(bpname).getSizeInBytes() * modifiedValueAsInt;

		double oldBPInMB = 0;
		// The change in MB is (new pages - old pages) times the page size in bytes, divided by
		// 1024 twice. Example: a 4K pool going from 1000 to 1256 pages adds 256 * 4096 bytes,
		// which is 1 MB, to the current total.
		oldBPInMB = (oldBPOldValue - transformBPNameToPageSize(bpname).getSizeInBytes() * oldValueVPInPages) / 1024. / 1024.;
		hashtableCurrentBP.put(toColumn == 1 ? "calc_vp_size" : "calc_hp_size", new Integer(oldBPOldValue)); //$NON-NLS-1$ //$NON-NLS-2$

		if (toColumn == 1)
			this.currentVPSizeInMBytes += oldBPInMB;
		else
			this.currentHPSizeInMBytes += oldBPInMB;

		// Refreshes the current-storage field with the adjusted totals.
		updateTotalBufferPoolStotagePlannedAndCurrent();
	}
	
	
	
	
	/**
	 * Invoked if a cell in the table "tablePattern" is changed
	 * @param	- the evoking TableModelEvent
	 */
	private void onTablePatternEditChanged(TableModelEvent event) {
		// If the change happens in the column 'BPName', then update the PageSize-column
		if (event.getColumn() == 1) {
			// Editing the pool name recomputes its page size in column 2; that write fires this
			// method again for column 2, which then only sets the flag.
			int col = event.getColumn();
			int row = event.getFirstRow();
			// Get the entry from the bpname-column
			Object bpName = modelPatternTable.getValueAt(row, col);
			// Get and set the responsible pagesize
			patternTable.setValueAt(transformBPNameToPageSize(bpName).toString(), row, 2);
		}
		
		patternTableChanged = true;
	}
	/**
	 * Parses the currently selected input file
	 * @return <code>false</code> if the prerequisites for things to come are not fulfilled
	 */
	private boolean parseData() {
		// The parser yields three maps; an input without objects, or whose first object lacks
		// qbpio_active, db_type or ts_type, ends setup with a message.
		parser = new BpaParser(getCurrentlyOpenedFile(), 2);
		if (parser.parse()) {
			rowsOfData = parser.getRowsOfData();
			// Get the data objects
			treeMapSystem = rowsOfData[2];
			treeMapObjects = rowsOfData[1];
			treeMapBufferPools = rowsOfData[0];
			// objects found?
			if (treeMapObjects.size() == 0) {
				JOptionPane.showMessageDialog(null, resNLSB1.getString("No objects in input file"));
				return false;
			}
			// check existence and correctness of columns
			if (!checkExistenceIfNewColumns()) {
				getMessageBox().showMessageBox(5000);
				return false;
			}
		} else {
			JOptionPane.showMessageDialog(null, resNLSB1.getString("Parsing_failed._Input_file"));
			return false;
		}
		return true;
	}
	/**
	 * Parses the desired pattern file
	 * @return <code>false</code> if the file is invalid
	 */
	private boolean parseDesiredPatternFile() {
		// Check that a pattern file was chosen
		if (desiredPattern == null) {
			Utility.showError("No desired pattern file found.");
			return false;
		}
		// Is file length > 0 ?
		if (desiredPattern.length() == 0) {
			Utility.showError("The file '" + desiredPattern.getAbsolutePath() + "' has zero length.");
			return false;
		}
		// Load root node
		try {
			// Loads desiredPattern into rootPattern and allRules: the last
			// bpa-object-placement-pattern element is used, and each RULE element becomes a map
			// from attribute name, as written in the file, to value, with rulenumber turned into
			// an Integer when it parses.
			rootPattern = XMLHandler.loadFromFileSystem (desiredPattern.getAbsolutePath());
		} catch (MalformedURLException mue) {
			Utility.showError(mue.getMessage() + " (" + desiredPattern.getAbsolutePath() + ")");
			return false;
		} catch (Exception exc) {
			Utility.showError(exc.getMessage() + " (" + desiredPattern.getAbsolutePath() + ")");
			return false;
		}
		rootPattern.getName();
		ListIterator listIt = null;
		try {
		  listIt = rootPattern.getElementsByTagName("bpa-object-placement-pattern");
		} catch (Exception exc)
		{
		  Utility.showError(
			"Failed to load root node 'bpa-object-placement-pattern'" + 
			File.separator + exc.getMessage() + " (" + desiredPattern.getAbsolutePath() + ")");
			return false;
		}
		Element elem = null;
		if (listIt.hasNext() == false) {
		  Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
			return false;
		}
		// With several pattern elements, the last one supplies the rules.
		while (listIt.hasNext()) {
			elem = (Element)listIt.next();
		}
		// Get rules
		listIt = null;
		listIt = elem.getElementsByTagName("RULE");
		if (listIt == null || listIt.hasNext() == false)
		{
			Utility.showError("Invalid pattern file. No rules found.");
			return false;
		}
		// allRules is reused and emptied, so code holding the same vector sees the new rules.
		if (allRules == null) {
			allRules = new Vector();
		} else {
			allRules.removeAllElements();
		}
		HashMap hashmFound = null;
		Object key = null;
		Object value = null;
		while (listIt.hasNext()) {
			hashmFound = new HashMap();
			elem = (Element)listIt.next();
			Enumeration attribs = elem.getAttributeNames();
			while (attribs.hasMoreElements()) {
				key = attribs.nextElement().toString();
				value = elem.getAttributeValue(key.toString());
				try {
					if (key.toString().equalsIgnoreCase(COLUMN_RULE_NUMBER)) {
						value = Integer.valueOf(value.toString());
					}
				} catch (NumberFormatException ne) {
					value = elem.getAttributeValue(key.toString());
				}
				hashmFound.put(key, value);
			}
			allRules.add((HashMap)hashmFound);
		}
		return true;
	}
	
	
	/**
	 * Performs a calculation on the fields 'factorA' and 'factorB' and the operation
	 * 'operation' with the given 'treeMap' and saves the result to the field 'targetField'
	 * <b>Note</b> that targetField has to be a String!
	 * @param treeMap - the treeMap on which to perform the operations
	 * @param factorA, factorB - denotes the field names e.g.:
	 *                     'argumentA' , 'argumentB', 'result = argumentA / argumentB'.
	 * @param operation - the operation to apply to factorA and factorB... may be:
	 * 						e.g. <code>OPERATION_RATION_IN_PERCENT</code>
	 *
	 */
	private void performCalculation(TreeMap treeMap, String factorA, String factorB,String operation, String targetField) {
		    // For each record with numeric operands, stores round(a / b * 100) as text in the
		    // public field named targetField, found by reflection on the record class; for example
		    // 30 and 120 give 25 and b of 0 gives N/C. Records missing an operand or holding
		    // non-numeric ones are skipped.
		    DB2Record record = null;
			Object objA = null;
		    Object objB = null;
		    Object objTargetField = null;
		    
			Double valDoubleA = null;
			Double valDoubleB = null;
			
			String newFieldValueString = null;
			boolean hasChanged = false;
		
			Field fieldTargetField = null;
			for(Iterator entryIt = treeMap.values().iterator(); entryIt.hasNext();) {
				objTargetField = entryIt.next();
				if (objTargetField instanceof DB2Record) {
					record = (DB2Record)objTargetField;
				} else {
					continue;
				}
				try {
					// The field is resolved from the first record whose class has it and reused
					// for all later records.
					if (fieldTargetField == null)
						fieldTargetField = objTargetField.getClass().getField(targetField);
				} catch (Exception ex) {
					continue;
				}
				newFieldValueString = null;
				hasChanged = false;
				objA = record.get(factorA);
				objB = record.get(factorB);
				if (objA == null || objB == null) {
					continue;
				}
				if (objA instanceof Double) {
					valDoubleA = (Double)objA;
				} else if (objA instanceof Integer) {
					valDoubleA = new Double(objA.toString());
				} else {
					continue;
				}
				if (objB instanceof Double) {
					valDoubleB = (Double)objB;
				} else if (objB instanceof Integer) {
					valDoubleB = new Double(objB.toString());
				} else {
					continue;
				}
				if (operation.equals(OPERATION_RATION_IN_PERCENT)) {
					if (valDoubleB.doubleValue() != 0.0) {
						newFieldValueString = Double.toString(
								Math.round(valDoubleA.doubleValue() / valDoubleB.doubleValue() * 100.0));
						// show whole numbers without decimal places
						if (newFieldValueString.endsWith(".0")) {
							newFieldValueString = newFieldValueString.substring(0, newFieldValueString.length() - 2);
						}
					} else {
						newFieldValueString = "N/C";
					}
					hasChanged = true;
				}
				if (hasChanged) {
					try {
						// A failed reflective set leaves that record's field unchanged.
						fieldTargetField.set(record, newFieldValueString);
					} catch (Exception ex) {
						// the field keeps its previous value
					}
				}
			}
	}
	
	/**
	 * Sets the calculated values (page size, object size, category, type and
	 * properties) of the records in the given map
	 * @param treeMap - the records to complete
	 */
	private void performSettingValues(TreeMap treeMap) {
		// Derives calculated fields for each record: page size from its pool name, page count and
		// size in bytes, directory, catalog or user category, the active flag, the object type
		// with its LOB or temp/sort/work property, and whether it is uncategorized.
		DB2Record record = null;
		Object objEntry = null;
		int pages = 0;
		// number of objects without page information
		int objectsWithoutPages = 0;
		for (Iterator entryIt = treeMap.values().iterator(); entryIt.hasNext();) {
			objEntry = entryIt.next();
			if (!(objEntry instanceof DB2Record)) {
				continue;
			}
			record = (DB2Record)objEntry;
			boolean hasPages = false;
			Object bufferPoolId = record.get("bufferpool_id");
			if (bufferPoolId == null) {
				return;
			}
			PageSize pageSize = transformBPNameToPageSize(bufferPoolId);
			boolean isValidPageSize = pageSize != PageSize.SIZE_INVALID;
			record.set("calc_page_size", pageSize);
			Object objectPage = record.get("object_page");
			if (objectPage == null || !(objectPage instanceof Integer)) {
				return;
			}
			try {
				pages = ((Integer)objectPage).intValue();
				if (pages <= 0) {
					objectsWithoutPages++;
					record.set("object_page", new Integer(0));
				} else {
					hasPages = true;
				}
			} catch (NumberFormatException ne) {
				// pages keeps its previous value
			}
			// Unknown page counts show as ? and give a byte size of 0. Example: 100 pages in BP8K0
			// give 100 * 8192 = 819200 bytes.
			record.set("calc_object_page", pages <= 0 ? "?" : objectPage.toString());
			record.set("calc_object_size_in_bytes",
					new Long(hasPages && isValidPageSize ? (long) pageSize.getSizeInBytes() * pages : 0L));
			Object pagesetQual = record.get("pageset_qual");
			if (pagesetQual == null) {
				return;
			}
			// the database name is the part before the first dot
			String databaseName = pagesetQual.toString();
			// Example: pageset_qual DSNDB06.TS1 yields database DSNDB06, so the object is catalog
			// and flagged as directory-or-catalog.
			int dotIndex = databaseName.indexOf(".");
			if (dotIndex != -1) {
				databaseName = databaseName.substring(0, dotIndex);
			}
			databaseName = databaseName.trim();
			ObjectCategory category;
			if (databaseName.equalsIgnoreCase("DSNDB01")) {
				category = ObjectCategory.CATEGORY_DIRECTORY;
			} else if (databaseName.equalsIgnoreCase("DSNDB06")) {
				category = ObjectCategory.CATEGORY_CATALOG;
			} else {
				category = ObjectCategory.CATEGORY_USER;
			}
			record.set("calc_catalog", category);
			record.set("calc_dir_or_cat", category == ObjectCategory.CATEGORY_USER ? Boolean.FALSE : Boolean.TRUE);
			if (record.get("qbpio_active") == null) {
				return;
			}
			// Active means the record is an instance of DB2Object.
			record.set("calc_active", record instanceof DB2Object ? Boolean.TRUE : Boolean.FALSE);
			Object dbType = record.get("db_type");
			Object tsType = record.get("ts_type");
			Object pagesetType = record.get("pageset_type");
			if (dbType == null || tsType == null || pagesetType == null) {
				return;
			}
			ObjectType type;
			// Type precedence: ts_type O first, then db_type T or W, then pageset_type T or I,
			// else unknown.
			if (tsType.toString().equals("O")) {
				type = ObjectType.TYPE_LOB;
				record.set("calc_property_lob", Boolean.TRUE);
			} else if (dbType.toString().equals("T")) {
				type = ObjectType.TYPE_TEMP;
				record.set("calc_property_temp_sort_work", Boolean.TRUE);
			} else if (dbType.toString().equals("W")) {
				type = ObjectType.TYPE_WORK_SORT;
				record.set("calc_property_temp_sort_work", Boolean.TRUE);
			} else if (pagesetType.toString().equals("T")) {
				type = ObjectType.TYPE_TABLESPACE;
			} else if (pagesetType.toString().equals("I")) {
				type = ObjectType.TYPE_INDEX;
			} else {
				type = ObjectType.TYPE_UNKNOWN;
			}
			record.set("calc_type", type);
			// Inactive records are always uncategorized; active ones only when both sequential
			// access and change rate are N/C, or when either value is missing.
			if (record instanceof DB2InactiveObject) {
				record.set("calc_property_uncategorized", Boolean.TRUE);
				continue;
			}
			Object sequentialAccess = record.get(("calc_" + COLUMN_XML_REFERENCES_PATTERN[3]).toLowerCase());
			Object changeRate = record.get(("calc_" + COLUMN_XML_REFERENCES_PATTERN[4]).toLowerCase());
			if (sequentialAccess != null && changeRate != null) {
				if (sequentialAccess.toString().equalsIgnoreCase("N/C") && changeRate.toString().equalsIgnoreCase("N/C")) {
					record.set("calc_property_uncategorized", Boolean.TRUE);
				}
				continue;
			}
			record.set("calc_property_uncategorized", Boolean.TRUE);
		}
		// inform only once about objects without page information
		if (objectsWithoutPages > 0 && !isDisplayedBeforeRUNSTATSinfo) {
			// The hint about missing page counts is shown once per dialog.
			getMessageBox().showMessageBox(5001, 1);
			isDisplayedBeforeRUNSTATSinfo = true;
		}
	}
	
	/**
	 * Sets the recommended (and, the first time, the user defined) buffer pool of each record
	 * @param treeMap - the records to place
	 * @return the number of records for which no target buffer pool was found
	 */
	private int placeObjects(TreeMap treeMap) {
		// Sets calc_remommended_bp on every record; only the first call also sets
		// calc_userdefined_bp, so later reapplications keep the user's choices and only update the
		// recommendation. Records without a match get a blank pool and are counted.
		DB2Record record = null;
		Object objEntry = null;
		int notPlaced = 0;
		for (Iterator entryIt = treeMap.values().iterator(); entryIt.hasNext();) {
			objEntry = entryIt.next();
			if (!(objEntry instanceof DB2Record)) {
				continue;
			}
			record = (DB2Record)objEntry;
			String targetBufferPool = getTargetBufferPool(record);
			if (targetBufferPool == null || targetBufferPool.length() == 0) {
				notPlaced++;
				targetBufferPool = " ";
			}
			record.set("calc_remommended_bp", targetBufferPool);
			if (fillUserdefined) {
				record.set("calc_userdefined_bp", targetBufferPool);
			}
		}
		fillUserdefined = false;
		return notPlaced;
	}
	
	/**
	 * Updates the purity info of the given buffer pool with the properties of the record
	 * @param record - the record placed in the buffer pool
	 * @param bpName - the name of the buffer pool
	 */
	private void recalculateObjectPurityInfo(DB2Record record, String bpName) {
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "Recalculating purity info for buffer pool " + bpName);
		}
		if (bpNameToDetails == null) {
			return;
		}
		Object details = bpNameToDetails.get(bpName);
		if (details == null) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "No bp details entry for " + bpName);
			}
			return;
		}
		if (!(details instanceof Hashtable)) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "No hashtable for bp details object " + bpName);
			}
			return;
		}
		Hashtable detailsTable = (Hashtable)details;
		// A flag missing from the details is initialised to TRUE unless the record's value is
		// Boolean FALSE. Any record whose value is Boolean FALSE turns it FALSE, and nothing here
		// turns it back.
		for (int i = 0; i < BpaConstants.FIELDS_FOR_PURITY_INFO.length; i++) {
			Object bpValue = detailsTable.get(BpaConstants.FIELDS_FOR_PURITY_INFO[i]);
			Object recordValue = record.get(BpaConstants.FIELDS_FOR_PURITY_INFO[i]);
			if (recordValue != null && recordValue instanceof Boolean && !((Boolean)recordValue).booleanValue()) {
				detailsTable.put(BpaConstants.FIELDS_FOR_PURITY_INFO[i], Boolean.FALSE);
			} else if (bpValue == null) {
				detailsTable.put(BpaConstants.FIELDS_FOR_PURITY_INFO[i], Boolean.TRUE);
			}
		}
	}
	
	/**
	 * Appends an entry for an output file to the meta file
	 * @param metaFile - the meta file, or <code>null</code> for the default one in the export directory
	 * @param relatedFile - not used
	 * @param outputFile - the output file to register
	 * @param description - the description of the output file
	 */
	private void registerMetaFileEntry(File metaFile, File relatedFile, File outputFile, String description) {
		// Appends two lines per output file, numbered by numberOfOutputFiles, for example File2
		// with the path and Description2 with the description; each backslash in the path is
		// written doubled.
		try {
			if (metaFile == null) {
				metaFile = new File(exportDirectory.getAbsolutePath() + File.separator + "OPL_RESULTS.meta");
			}
			boolean isAvailable;
			if (!metaFile.exists()) {
				isAvailable = metaFile.createNewFile();
			} else {
				isAvailable = true;
			}
			if (!isAvailable) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 1, "Failed to create " + metaFile.getAbsolutePath());
				}
				return;
			}
			numberOfOutputFiles++;
			FileWriter fileWriter = new FileWriter(metaFile.getAbsolutePath(), true);
			BufferedWriter writer = new BufferedWriter(fileWriter);
			writer.write("File" + numberOfOutputFiles);
			writer.write("=");
			// backslashes in the path are escaped
			for (int i = 0; i < outputFile.getAbsolutePath().length(); i++) {
				writer.write(outputFile.getAbsolutePath().charAt(i) == '\\' ? "\\\\"
						: outputFile.getAbsolutePath().substring(i, i + 1));
			}
			writer.write("\r\n");
			writer.write("Description" + numberOfOutputFiles);
			writer.write("=" + description);
			writer.write("\r\n");
			writer.close();
		} catch (IOException ioe) {
			getMessageBox().showMessageBox(ioe.getMessage());
		}
	}
	
	/**
	 * Resets the user defined buffer pool of the given row to the recommended one
	 * @param row - the row in the placement table
	 */
	private void resetRow(int row) {
		// Restores the recommended pool of the row's object, both in the record and in the last
		// column; rows with an unknown name or no recommendation are left alone.
		Object objectName = reorganizePlacementTable.getModel().getValueAt(row, 0);
		if (objectName == null) {
			return;
		}
		Object objRecord = hashMapObjectNameToObjectRecord.get(objectName);
		if (objRecord != null && objRecord instanceof DB2Record) {
			Object recommended = ((DB2Record)objRecord).get("calc_remommended_bp");
			if (recommended == null) {
				return;
			}
			// the user defined buffer pool is shown in the last column
			int lastColumn = reorganizePlacementTable.getModel().getColumnCount() - 1;
			((DB2Record)objRecord).set("calc_userdefined_bp", new String(recommended.toString()));
			// Writing the cell also reaches onTableReorganizePlacementChanged, which stores the
			// same value again.
			reorganizePlacementTable.getModel().setValueAt(recommended.toString(), row, lastColumn);
		}
	}
	
	/**
	 * Lays out the information stripes of the given definition and fills in the values
	 * @param values - maps counter names to their value information
	 * @param element - the XML definition of the stripes
	 * @return the scroll pane holding the stripes
	 */
	private JScrollPane scrollPanePanelForInformationStripes(HashMap values, Element element) {
		// Variant of the stripes builder that takes prepared values and the XML definition; values
		// are ValueTypeInformation objects whose trimmed value is shown. Only the first call
		// builds the pane.
		if (scrollPanePanelForInformationStripes == null) {
			try {
				LayoutEngine engine = new LayoutEngine(null, null);
				engine.setVersion(Integer.MAX_VALUE);
				if (element == null) {
					Utility.showError(resNLSB1.getString("No_Xml_Definition_found_fo") + element);
					return null;
				}
				ListIterator pages = element.getElementsByTagName("PMPage");
				while (pages.hasNext()) {
					Element page = (Element)pages.next();
					try {
						scrollPanePanelForInformationStripes = (JScrollPane)engine.layoutNode(page);
					} catch (Exception exc) {
						exc.printStackTrace();
					}
					// fill the counter values with the matching data
					Component[] comps = ((JPanel)scrollPanePanelForInformationStripes.getViewport().getView())
							.getComponents();
					for (int i = 0; i < comps.length; i++) {
						Component comp = comps[i];
						if (comp instanceof CounterValue) {
							Object info = values.get(comp.getName());
							if (info != null) {
								((CounterValue)comp).setData(((ValueTypeInformation)info).getValue().trim());
							}
						}
					}
				}
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return scrollPanePanelForInformationStripes;
	}
	
	/**
	 * Selects the most recently used user defined pattern file of the subsystem, if it still exists
	 */
	private void selectUserDefinedIfApplicable() {
		// Runs after the recommendation, so a remembered user-defined file of this subsystem, if
		// it still exists, takes precedence.
		if (subSystem != null) {
			Object recentFile = PersistenceHandler.getPersistentObject("BPA",
					"PATTERNFILE.RECENT.USERDEFINDED_" + subSystem);
			if (recentFile != null) {
				File file = new File(recentFile.toString());
				if (file.exists()) {
					addEntryToUserList(file);
					getRadioButtonUserDefined().setSelected(true);
				}
			}
		}
	}
	private void setBoundsForCharacteristicsElements () {
		Component[] comps = {
			/* label for the bufferpool size's */
			// label instructions characteristics
			getLabelInstructionCharacteristics(),
			// label total sizes
			getLabelTotalSizes (),
			// label planned
			getLabelPlanned (),
			// textfield planned
			getTextFieldPlannedBufferPoolStorage (),
			// label current
			getLabelCurrent(),
			getTextFieldCurrentBufferPoolStorage(),
			
			/* tables */
			/* scrollpane characteristics stripes */
			getScrollPaneForCharacteristicsTable(),
			/* table characteristics stripes */
			getTableCharacteristics ()
		};
		// Entry i of BOUNDS_TAB_3 positions component i, so both lists must keep the same order
		// and length.
		for (int i = 0; i < comps.length; i++) {
			comps[i].setBounds (BOUNDS_TAB_3[i][0], BOUNDS_TAB_3[i][1], 
					BOUNDS_TAB_3[i][2], BOUNDS_TAB_3[i][3]);
		}
	}

	/**
	 * Transfer table to rootPattern
	 */
	private void tableToRoot() {
		// Rebuilds allRules from the pattern table and writes them into rootPattern; both
		// placement and saving rely on this step.
		allRules = transformTableContentToRuleSet();
		// update compound pattern file
		rootPattern = transformRuleSetToXML(allRules);
	}

	private void setBoundsForContentPaneElements(int width, int height)
	{
		Component[] components = new Component[]
	    {
			getLabelInstructionCommon(),
			getPanelPatternSelect(),
			getPanelPattern(),
			getPanelReorganizePlacement(),
			getPanelCharacteristics(),
			getLabelBufferPoolData(),
			getLabelBufferPoolDataFileName(),
			getButtonBack(),
			getButtonNext(),
			getButtonCancel(),
			getButtonHelp()
	    };

		int buttonHeight = 25;
		int buttonWidth = 100;
		int buttonGap = 5;
		int labelBufferPoolDataFileNameHeight = 20;
		int heightOfStatusArea = 30;
		int offSetRightSide = 135;
		int heightOfButtonDivider = 3;
		int offsetTop = 10;
		int offsetRight = 10;
		int offsetBottom = 10;

		// Example with 800 x 500: height becomes 470 and width 794, each panel gets 774 x 399 at
		// (10, 33), and the four buttons sit at y 442 with x 369, 474, 579 and 684.
		height -= heightOfStatusArea;

		int offsetLeftRight = 3;

		width = width - (2 * offsetLeftRight);

		/*
		 * If the dialog gets enlarged, the tabs should grow
		 */
		int[][] bounds = new int[][]
		{
			{10,10,width - 20, 20},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},

			// Left
			{10,height - buttonHeight - heightOfButtonDivider - offsetBottom,(width / 2),labelBufferPoolDataFileNameHeight},
			{10,height - buttonHeight - heightOfButtonDivider + offsetBottom,350,labelBufferPoolDataFileNameHeight},

			// Right
			{width - 4*buttonWidth - 3*buttonGap - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight},
			{width - 3*buttonWidth - 2*buttonGap - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight},
			{width - 2*buttonWidth - buttonGap - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight},
			{width - buttonWidth - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight}
		};

		// bounds[i] belongs to components[i]; the four panels share one rectangle because only one
		// of them is shown at a time.
		for (int i=0; i < components.length; i++)
			components[i].setBounds(bounds[i][0], bounds[i][1], bounds[i][2], bounds[i][3]);
	}

	private void setBoundsForPatternPaneElements()
	{
		Component[] components = new Component[]
	    {
			getLabelInstructionPattern(),
			getLabelPatternFileDescription(),
			getLabelPatternFile(),
			getButtonSaveAsPatternFile(),
			getScrollPaneForPatternTable(),
			getTablePattern(), // needed for table header
			getButtonAddPatternEntry(),
			getButtonRemovePatternEntry(),
			getButtonMoveUpPatternEntry(),
			getButtonMoveDownPatternEntry(),
			getCheckBoxPlaceInactiveObjects(),
			getLabelHintCatalogObjects()
	    };

		// Entry i of BOUNDS_TAB_1 positions component i; the table and its scroll pane share one
		// rectangle.
		for (int i=0; i < components.length; i++)
			components[i].setBounds(BOUNDS_TAB_1[i][0], BOUNDS_TAB_1[i][1], BOUNDS_TAB_1[i][2], BOUNDS_TAB_1[i][3]);
	}

	private void setBoundsForPatternSelectPaneElements()
	{
		Component[] components = new Component[]
	    {
			getLabelInstructionPatternSelection(),
			getLabelBufferPoolDataInformation(),
			getLabelTotalBufferPoolSize(),
			getTextFieldTotalBufferPoolSize(),
			getLabelTotalHiperPoolSize(),
			getTextFieldTotalHiperPoolSize(),
			getButtonApplyTotalBufferAndHiperPoolSizes(),
			getScrollPanePanelForInformationStripes(),
			getLabelPatternFileSelection(),
			getRadioButtonRecommended(),
			getListRecommended(),
			getRadioButtonUserDefined(),
			getScrollPaneForListUserDefined(),
			getButtonOpenAnotherPatternFile(),
	    };

		// BOUNDS_TAB_0 holds 14 rectangles for the 14 components above, in the same order.
		for (int i=0; i < components.length; i++)
			components[i].setBounds(BOUNDS_TAB_0[i][0], BOUNDS_TAB_0[i][1], BOUNDS_TAB_0[i][2], BOUNDS_TAB_0[i][3]);
	}

	private void setBoundsForReorganizePlacementElements()
	{
		Component[] components = new Component[]
	    {
			getLabelInstructionReorganizePlacement(),
			getButtonResetSelected(),
			getButtonResetAll(),
			getScrollPaneForReorganizePlacementTable(),
			getCheckBoxDisplayOnlyActiveObjects()
	    };

		for (int i=0; i < components.length; i++)
			components[i].setBounds(BOUNDS_TAB_2[i][0], BOUNDS_TAB_2[i][1], BOUNDS_TAB_2[i][2], BOUNDS_TAB_2[i][3]);
	}

	private void setColumnWidthsTablePattern()
	{

		int column = 0;

		// Only the first nine columns get preferred widths.
		for (int i = 0; i < TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN.length; i++)
		{
			column = TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0];
			if (patternTable.getColumnModel().getColumn(column) == null)
				continue;

			patternTable.getColumnModel().getColumn(column).setPreferredWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
			patternTable.getColumnModel().getColumn(column).setWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
		}

		if (PersistenceHandler.getPersistentObject("BPA.OBJECTPLACEMENT.PATTERN", "TABLESETTINGS") != null) {}
	}

	private void setColumnWidthTableReorganizePlacement() 
	{
		// Settings stored at the last finish take precedence; otherwise each column gets the width
		// read from the XML descriptor.
		Object persistentObjectPlacement = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-OPL");
		if (persistentObjectPlacement == null)
		{
			/*
			 * Set default column widths
			 */
			TableColumn[] tableColumnsReorganizePlacementTable = getTableColumnsReorganizePlacement();

			for (int i = 0; i < tableColumnsReorganizePlacementTable.length; i++)
			{
				getTableReorganizePlacement().getColumnModel().getColumn(i).setWidth(tableColumnsReorganizePlacementTable[i].getPreferredWidth());
				getTableReorganizePlacement().getColumnModel().getColumn(i).setPreferredWidth(tableColumnsReorganizePlacementTable[i].getPreferredWidth());
			}
		}
		else
		{
			modelReorganizePlacementTable.setTableSettings(persistentObjectPlacement);			
		}
	}

	/**
	 * Set the currently selected OPL file reference.
	 * @param currentlyOpenedOPLFile
	 */
	private void setCurrentlyOpenedFile(java.io.File currentlyOpenedOPLFile)
	{
		this.currentlyOpenedOPLFile = currentlyOpenedOPLFile;
	}

	private void setFocusOrder()
	{

	}

	private void setLabelComponentRelations()
	{
		getLabelInstructionPatternSelection().setLabelFor(getPanelPatternSelect());
		getLabelTotalBufferPoolSize().setLabelFor(getTextFieldTotalBufferPoolSize());
		getLabelTotalHiperPoolSize().setLabelFor(getTextFieldTotalHiperPoolSize());
	}

	private void setOutputURL(URL outputURL)
	{
		this.outputURL = outputURL;
	}

	/**
	 * Store the user defined buffer pool of every row of the placement table in the object record
	 */
	private void transferBufferPoolMappingFromTableToHashMap()
	{
		// Reads each row's last column as the target pool, trimmed and upper-cased, and stores it
		// under calc_userdefined_bp of the record found by the first column's text; only records
		// that are Hashtable instances are updated, with the value wrapped as a string
		// ValueTypeInformation.
		int rows = reorganizePlacementTable.getModel().getRowCount();
		int columns = reorganizePlacementTable.getModel().getColumnCount();

		for (int i = 0; i < rows; i++)
		{
			// last column holds the buffer pool, first column the object name
			Object bufferPoolValue = reorganizePlacementTable.getModel().getValueAt(i, columns - 1);
			Object objectNameValue = reorganizePlacementTable.getModel().getValueAt(i, 0);
			if (bufferPoolValue == null || objectNameValue == null)
				continue;

			String bufferPoolName = bufferPoolValue.toString().trim().toUpperCase();
			if (bufferPoolName.length() == 0)
				continue;

			String objectName = objectNameValue.toString();
			Object objectRecord = hashMapObjectNameToObjectRecord.get(objectName);
			if (objectRecord instanceof Hashtable)
			{
				((Hashtable)objectRecord).put("calc_userdefined_bp", new ValueTypeInformation(bufferPoolName, BpaParser.TYPE_STRING));
				if (TraceRouter.isTraceActive(16384, 3))
					TraceRouter.println(16384, 3, "hashMapObjectNameToObjectHashTable : Mapping object '" + objectName + "' to buffer pool '" + bufferPoolName + "'");
			}
		}
	}

	/**
	 * Derive the page size from a buffer pool name
	 * @param bpName buffer pool name
	 * @return page size, SIZE_INVALID if the name cannot be analysed
	 */
	private PageSize transformBPNameToPageSize(Object bpName)
	{
		// Examples: BP1 gives 4K since there is no K; BP8K0 is cut at the K to BP8, the
		// two-character prefix is dropped and 8 gives 8K; bp16k2 gives 16K; BP12K1 gives invalid;
		// null gives invalid.
		if (bpName == null)
			return PageSize.SIZE_INVALID;

		String name = bpName.toString().trim();
		int indexUpper = name.indexOf("K");
		int indexLower = name.indexOf("k");

		// names without a page size suffix denote 4K buffer pools
		if (indexUpper < 0 && indexLower < 0)
			return PageSize.SIZE_4K;

		String number = name.substring(0, indexUpper > indexLower ? indexUpper : indexLower);
		// strip the two character prefix
		if (number.length() > 2)
			number = number.substring(2, number.length());

		int size;
		try
		{
			size = Integer.parseInt(number);
		}
		catch (NumberFormatException exception)
		{
			return PageSize.SIZE_INVALID;
		}

		switch (size)
		{
			case 4:
				return PageSize.SIZE_4K;
			case 8:
				return PageSize.SIZE_8K;
			case 16:
				return PageSize.SIZE_16K;
			case 32:
				return PageSize.SIZE_32K;
			default:
				return PageSize.SIZE_INVALID;
		}
	}

	/**
	 * Transform table content to XML
	 * @return the updated pattern root, null on error
	 */
	private Root transformRuleSetToXML(java.util.Vector rules)
	{
		// Writes the rules into the last bpa-object-placement-pattern element of rootPattern after
		// removing all its children; each rule map becomes a rule element whose attributes are the
		// map's entries. New element ids start above the root's highest existing id.
		Element elementPattern = null;

		// get a handle to the rule tree
		rootPattern.getName();
		ListIterator iteratorPattern = null;
		try
		{
			iteratorPattern = rootPattern.getElementsByTagName("bpa-object-placement-pattern");
		}
		catch (Exception e)
		{
			Utility.showError("Failed to load root node 'bpa-object-placement-pattern'" + File.separator + e.getMessage() + " (" + patternFile.getAbsolutePath() + ")");

			return null;
		}

		if (!iteratorPattern.hasNext())
		{
			Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
			return null;
		}

		while (iteratorPattern.hasNext())
		{
			elementPattern = (Element)iteratorPattern.next();
		}

		/*
		 * Remove all other old patterns
		 */
		elementPattern.removeChildren();

		int idNewElement = rootPattern.getHighestSubTreeID();

		/*
		 * For every rule entry in vector create a new node.
		 * Take key as attributes, value as attribute values
		 */

		/*
		 * Hashmap of key,value pairs
		 */
		HashMap content = null;
		/*
		 * Key,Value entries of HashMap
		 */
		String key = null;
		String value = null;

		Element newChild = null;

		/*
		 * Walk over all elements of vector allRules
		 */
		Iterator iteratorVector = rules.iterator();
		while (iteratorVector.hasNext())
		{
			Object elementInVector = iteratorVector.next();
			if (elementInVector instanceof java.util.HashMap)
				content = (java.util.HashMap)elementInVector;
			else
				continue;

			newChild = new Element(elementPattern, "rule", ++idNewElement);
			elementPattern.addChild(newChild);

			Map.Entry entry = null;
			// for all attibutes of rule
			Set iteratorHashMap = content.entrySet();
			Iterator it = iteratorHashMap.iterator();
			while(it.hasNext())
			{
				entry = (Map.Entry)it.next();

				key = entry.getKey().toString();
				value = entry.getValue().toString();

				newChild.setAttribute(key, value);
			}
		}

		return rootPattern;
	}

	/**
	 * Read pattern as table and transform in vector
	 * @return vector holding one HashMap per table row
	 */
	private Vector transformTableContentToRuleSet()
	{
		// Produces one map per table row keyed by the mixed-case names of
		// COLUMN_XML_REFERENCES_PATTERN; Booleans become the text true or false and other values
		// their toString, so the rule number is stored as text too.
		int rows = getTablePattern().getModel().getRowCount();
		int columns = COLUMN_XML_REFERENCES_PATTERN.length;

		java.util.Vector ruleSet = new java.util.Vector();

		java.util.HashMap hashMap = null;
		String key = null;
		Object value = null;

		String valueString = null;

		// read all rows of current table
		for (int i=0; i < rows; i++)
		{
			hashMap = new java.util.HashMap();

			// read all columns
			for (int j=0; j < columns; j++)
			{
				key = COLUMN_XML_REFERENCES_PATTERN[j];

				value = getTablePattern().getModel().getValueAt(i, j);

				if (value instanceof Boolean)
				{
					Boolean bool = (Boolean)value;

					if (bool.equals(Boolean.TRUE))
						valueString = "true";
					else
						valueString = "false";
				}
				else
					valueString = value.toString();

				hashMap.put(key, valueString);
			}
			ruleSet.add(hashMap);
		}
		return ruleSet;	
	}

	private void transformUserDefinedBufferpoolFromTable()
	{

	}

	/**
	 * Example with all four pattern files present: 80 MB selects index 3, the minimal pattern; 200
	 * MB index 2; 300 MB index 1; 500 MB or more index 0, the large pattern. The recommended radio
	 * button is selected as well.
	 */
	private void updateRecommandation()
	{
		// Check if the size input has been validated
		if (!isInputForSizesValid())
			return;

		double limitTypeSMALL = 100;
		double limitTypeMEDIUM = 250;
		double limitTypeLARGE = 500;

		double[] bufferBorder = {limitTypeSMALL, limitTypeMEDIUM, limitTypeLARGE};

		getButtonApplyTotalBufferAndHiperPoolSizes().setEnabled(false);
		getRadioButtonRecommended().setSelected(true);

		boolean found = false;
		for (int i = 0; i < bufferBorder.length; i++)
		{
			if (totalStorageForBufferPools < bufferBorder[i])
			{
				found = true;
				// index of list is 0..3, value of array index is 0..2 + 1
				getListRecommended().setSelectedIndex(3 - i);
				break;
			}
		}

		if (!found)
			getListRecommended().setSelectedIndex(0);

	}

	/**
	 * Update text field in tab 0
	 */
	private void updateTotalBufferPoolStotagePlannedAndCurrent()
	{
		// Current is the sum of the calculated virtual and hiper sizes and planned the storage
		// typed on panel 0, both rounded to two decimals; for example 399.996 MB shows as 400.0
		// MB.
		double roundedCurrent = Math.round((currentVPSizeInMBytes + currentHPSizeInMBytes) * 100) / 100.0;
		totalStorageForBufferPools = Math.round(totalStorageForBufferPools * 100) / 100.0;

		// display current
		getTextFieldCurrentBufferPoolStorage().setText(Double.toString(roundedCurrent) + " MB");
		getTextFieldCurrentBufferPoolStorage().setToolTipText("<html>Total new buffer pool storage<p>virtual pool size " + Double.toString(currentVPSizeInMBytes) + " MB<p>hiper pool size " + Double.toString(currentHPSizeInMBytes) + " MB");

		// display planned
		getTextFieldPlannedBufferPoolStorage().setText(Double.toString(totalStorageForBufferPools) + " MB");
		getTextFieldPlannedBufferPoolStorage().setToolTipText("<html>Total planned buffer pool storage<p>virtual pool size " + Double.toString(totalVirtualPoolStorage) + " MB<p>hiper pool size " + Double.toString(totalHiperPoolStorage) + " MB");
	}
	/**
	 * Points a double value lies in range double1 (min) to double2 (max).
	 * @param value string representation of double value
	 * @param rangeName string reprentation of a range from double1 to double2 
	 * @return true / false
	 */
	private boolean valueInRange(Object value, Object rangeName)
	{
		// The lower bound is inclusive and the upper exclusive, except that 100 matches a range
		// ending at 100. Examples: 50 lies outside 0-50 but inside 50-100, and 100 lies inside
		// 50-100; a value that is not a number never matches unless the range is all.
		if (rangeName.toString().equals("all"))
			return true;

		if (value == null || rangeName == null)
			return false;

		String stringRange = rangeName.toString().trim();

		// all is also accepted in any case and with surrounding spaces.
		if (stringRange.equalsIgnoreCase("all"))
			return true;

		String stringValue = value.toString().trim();
		double doubleValue = 0;

		/*
		 * Analyse the double value, return false on error
		 */
		try
		{
			doubleValue = Double.parseDouble(stringValue);			
		}
		catch (NumberFormatException exception)
		{
			return false;
		}
		/*
		 * Analyse range
		 */
		double bound1 = getBoundsValue(stringRange, 0);
		double bound2 = getBoundsValue(stringRange, 1);

        if (
        ((doubleValue >= bound1) && (doubleValue < bound2))
        ||
        ((doubleValue == 100) && (doubleValue == bound2))
        )
		{
            return true;
        }
        else
        {
            return false;
        }

	};

	/**
	 * Verify the validity of a pattern file. Every file is accepted.
	 * @param file
	 * @return true
	 */
	private boolean verifyValidityOfPatternFile(File file)
	{
		return true;
	}
}
