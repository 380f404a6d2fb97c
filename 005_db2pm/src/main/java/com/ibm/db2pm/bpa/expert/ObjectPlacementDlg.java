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

/**
 * BPA-EFE-Applikation: Userinterface for Object Placement
 */
public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener
{
	private boolean addUserDefinedToList = false;
	private boolean sortingDisabledMessageAlreadyDisplayed = false;
	private boolean applyNewPattern = true;
	private boolean statusOfPlaceInactiveObjectsApproach = true;
	File addUserDefifinedFile = null;
	double ratioOfVirtualToTotal = 0.0;
	double totalVirtualPoolStorage = 0.0;
	double totalHiperPoolStorage = 0.0;
	double deltaSize = 0.0;
	double totalStorageForBufferPools = 0.0;
	double currentVPSizeInMBytes = 0.0;
	double currentHPSizeInMBytes = 0.0;
	int numberOfOutputFiles = 0;
	File meta = null;
	boolean patternTableChanged = false;
	Vector allErrors = null;
	boolean outputAvailable = false;
	URL outputURL = null;
	HashMap hashMapObjectNameToObjectRecord = null;
	private boolean validInstance = false;
	HashMap totalValuesForObjects = null;
	ResourceBundle bundle = null;
	File exportDirectory = null;
	private boolean fillUserdefined = true;
	boolean handleUnusedObjectsAsUsedOnes = false;
	boolean displayActiveObjectsOnly = true;
	boolean isDisplayedBeforeRUNSTATSinfo = false;
	boolean initTableDone = false;
	int totalPanelCount = 4;
	int currentPanelNo = 0;
	boolean objectsCalculationsDone = false;
	boolean initCharacteristicsTableDone = false;
	JPanel[] allPanels = null;
	BpaParser parser = null;
	BpaMainFrame parent = null;
	TableModelListener reorganizePlacementTableModelListener = null;
	TreeMap[] rowsOfData = null;
	TreeMap treeMapSystem = null;
	TreeMap treeMapObjects = null;
	TreeMap treeMapBufferPools = null;
	Root xmlRoot = null;

	/**
	 * There is one flag per pattern column, in the order of COLUMN_XML_REFERENCES_PATTERN. Only
	 * Size, Data and Index (indexes 5 to 7) are numeric.
	 */
	private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR = {false, false, false, false, false, true, true, true, false, false, false};

	private static int NUMERIC_RENDER_LENGTH = 7;
	/**
	 * PREPEND_MASK holds exactly NUMERIC_RENDER_LENGTH spaces (7); the two must be changed
	 * together.
	 */
	private static String PREPEND_MASK = "       ";

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	/**
	 * These are array positions for a lower/upper pair: index 0 and index 1.
	 */
	static final int LOWER_BOUND = 0;
	static final int HIGHER_BOUND = 1;

	// constants

	/** identifier of config file */
	private static String XML_CONFIG_NODE_NAME = "ObjectPlacementConfigs";
	private static String XML_BPD_INFO_REFERENCE = "BpdInfoForSelectPattern";
	private static String XML_OBJECT_CALCULATIONS_REFERENCE = "ObjectCalculations";
	private static String OPERATION_RATION_IN_PERCENT = "ratio_in_percent";

	private HashMap defaultRule = null;
	boolean currentPatternFileChanged = false;
	/**
	 * This must stay declared above the header arrays that call resNLSB1.getString, because static
	 * initializers run in textual order; moving it below them leaves it null during class
	 * initialization.
	 */
	static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private File patternDirectory = null;
	private File patternFile = null;
	private File desiredPattern = null;
	private Root rootPattern = null;
	private File currentlyOpenedOPLFile = null;
	/**
	 * This is the upper limit on entries kept in the user-defined pattern list.
	 */
	private static final int MAX_USER_PATTERN = 20;
	/**
	 * The panel numbers run from 0 to 3 and must stay below totalPanelCount (4).
	 */
	private static final int PANEL_PATTERN_SELECT = 0;
	private static final int PANEL_PATTERN_EDIT = 1;
	private static final int PANEL_OBJECT_PLACEMENT = 2;
	private static final int PANEL_CHARACTERISTICS = 3;
	private Vector allRules = null;
	private Vector allRequiredBPs = null;
	private String subSystem = null;
	private static String COLUMN_RULE_NUMBER = "rulenumber";
	private static String XML_TableDescriptor = "TableDescriptor";
	private static String XML_TABLE_DESCRIPTOR_OPL_TABLE = "OBJECT-PLACEMENT-OBJECT-PANEL";

	// Panel Characteristics

	private Vector bpCharacteristicsData = null;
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

	private JScrollPane scrollPaneForPatternTable = null;
	private SimpleTableModel modelPatternTable = null;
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

	/** the scroll pane for the table reorganizePlacementTable */

	private JScrollPane scrollPaneForReorganizePlacementTable = null;

	private SimpleTableModel modelReorganizePlacementTable = null;

	private JCheckBox checkBoxPlaceDisplayOnlyActiveObjects = null;
	private JTable reorganizePlacementTable = null;

	// elements for panel Characteristics
	private JPanel panelCharacteristics = null;
	private JLabel labelInstructionCharacteristics = null;
	private JLabel labelTotalSizes = null;
	private JLabel labelPlanned = null;
	private JTextField textFieldPlannedBufferPoolStorage = null;
	private JLabel labelCurrent = null;
	private JTextField textFieldCurrentBufferPoolStorage = null;

	/** the scroll pane for the table characteristicsTable */

	private JScrollPane scrollPaneForCharacteristicsTable = null;

	private SimpleTableModel modelCharacteristicsTable = null;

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
	 * These XML names are parallel to COLUMN_IDENTIFIERS_PATTERN and
	 * DEFAULT_VALUES_PATTERN_NEW_RULE; all three need 11 entries in the same order.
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
	 * These are positions in COLUMN_XML_REFERENCES_PATTERN. Comment at index 10 has no constant.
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
	 * Each row is {x, y, width, height}. The widest row ends at x = 760, inside the 800-pixel
	 * dialog width.
	 */
	private static final int[][] BOUNDS_TAB_2 = 
	{
		{10, 10, 430, 25}, {450, 10, 150, 25}, {610, 10, 150, 25}, {10, 40, 750, 315}, {10, 360, 750, 25}
	};

	private static final int[][] BOUNDS_TAB_3 = 
	{
		{10, 10, 680, 25}, {10, 40, 100, 20}, {120, 40, 70, 20}, {200, 40, 110, 20}, {320, 40, 70, 20}, {400, 40, 110, 20}, {10, 70, 720, 315}, {10, 70, 720, 315}
	};

	/**
	 * This is the dialog size in pixels. All BOUNDS_TAB rectangles must fit inside it.
	 */
	private static final int SIZE_X = 800;
	private static final int SIZE_Y = 500;

	/**
	 * Each row is {column index, preferred width}. Only columns 0 to 8 are listed, so columns 9
	 * and 10 keep the default width.
	 */
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN = 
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
	 * The empty arrays mean no preset column widths for these tables.
	 */
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS = new int[0][];
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_REORGANIZE_PLACEMENT = new int[0][];

	// action commands for buttons, menues etc
	private static final String COMMAND_OBJECT_PLACEMENT_NEXT = "Object-Placement-NEXT";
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
	String[] fillingReferencesForReorganizeTable = null;
	private static final String XML_TABLE_ATTRIBUTE_LEGEND_NAME = "headerValue";
	private static final String XML_TABLE_ATTRIBUTE_DEFAULT_WIDTH = "defaultWidth";
	private static final String XML_TABLE_ATTRIBUTE_COLUMN_FILLING = "columnFilling";
	/**
	 * DSNDB01 and DSNDB06 are the DB2 directory and catalog databases.
	 */
	private static final String CATALOG_IDENT_DSNDB01 = "DSNDB01";
	private static final String CATALOG_IDENT_DSNDB06 = "DSNDB06";
	/**
	 * This literal equals COLUMN_DISPLAY_REMOMMENDED_BP ("calc_" + "remommended_bp"); keep the two
	 * spellings identical.
	 */
	private static final String CALC_REMOMMENDED_BP = "calc_remommended_bp";

	/**
	 * This literal equals COLUMN_DISPLAY_CALC_USER ("calc_" + "userdefined_bp").
	 */
	private static final String CALC_USERDEFINED_BP = "calc_userdefined_bp";

	public MessageBox messageBox = null;
	public MessageBox messageBoxThreadLess = null;

	/**
	 * ObjectPlacementDlg - ctor with a given instance of a Root
	 */
	public ObjectPlacementDlg(BpaMainFrame parent, Root xmlRoot, File currentlyOpenedFile)
	{
		this.parent = parent;
		this.xmlRoot = xmlRoot;
		// The root and the opened file are stored before initialize() runs, so building the panels
		// can rely on them.
		setCurrentlyOpenedFile(currentlyOpenedFile);
		initialize();
	}
	/**
	 * ObjectPlacementDlg - ctor, no given instance of a Root
	 */
	public ObjectPlacementDlg(BpaMainFrame parent, File currentlyOpenedFile)
	{
		// This passes a null Root, so xmlRoot stays null after construction.
		this(parent, null, currentlyOpenedFile);
	}
	/**
	 * dispatches the action commands of buttons and check boxes
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Commands that match no constant are ignored.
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

	private void onDisplayActiveOnly()
	{
		// The flag is read from the check box rather than toggled, so it cannot drift out of step
		// with what the box shows.
		this.displayActiveObjectsOnly = this.getCheckBoxDisplayOnlyActiveObjects().isSelected();
		// The whole placement table is rebuilt from treeMapObjects, not filtered in place.
		fillTableReorganize(treeMapObjects);
	}
	private void addEntryToUserList(File addEntryFile)
	{
		// A final copy is needed so the anonymous Runnable can capture the file.
		final File file = addEntryFile;
		// The list update is queued on the Swing event dispatch thread, so the caller may run on
		// any thread. The entry appears only after pending events are processed.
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
		// If the user list model has not been built yet, the file is silently not recorded.
		if (defaultListModelForUserDefined == null) return;

		int listSize = this.defaultListModelForUserDefined.getSize();
		int cntr = 0;
		Object obj = null;

		///  remove all entries which match

		for (cntr = listSize - 1; cntr >= 0; cntr--)
		{
			obj = this.defaultListModelForUserDefined.get(cntr);

			// Paths are compared ignoring case, so two spellings of the same path count as one
			// entry and the older one is removed.
			if ((obj != null) && (obj instanceof File) && (((File) obj).getAbsolutePath().equalsIgnoreCase(addFile.getAbsolutePath())))
			{
				this.defaultListModelForUserDefined.remove(cntr);
			}
		} 

		final String pathToFole = addFile.getAbsolutePath();
		// The anonymous subclass overrides toString so the list shows the full absolute path for
		// this entry.
		File newEntry = new File(pathToFole)
		{
			public String toString()
			{
				return pathToFole;
			}
		};

		// insert at the beginning and select the new entry
		defaultListModelForUserDefined.add(0, newEntry);
		listUserDefined.setSelectedIndex(0);
		listUserDefined.ensureIndexIsVisible(0);

		int listLengthX = defaultListModelForUserDefined.getSize();

		if (listLengthX > 10)
		{
			// Entries from index MAX_USER_PATTERN onward are dropped, so the list keeps at most 20
			// files. For example, with 21 entries the one at index 20, the oldest, is removed.
			for (cntr = listLengthX - 1; cntr >= MAX_USER_PATTERN; cntr--)
			{
				defaultListModelForUserDefined.remove(cntr);
			} 
		} 
	}
}
