package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.BpaPreParser;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * A four-panel wizard dialog that places objects into buffer pools. It also receives results as a
 * ResultDispatcher and key events as a KeyListener.
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {

	/**
	 * Attribute
	 */

	private int countObjectsWithUnknownSize;

	private int progressOfPlacement;

	/*
	 * Fields ======================================================================================================================================
	 */

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * The 20 sets only the initial capacity; the Vector still grows past it.
	 */
	private Vector vectorBPDInfos = new Vector(20);

	// abstraction from the GUI
	private ObjectPlacementGUIElements gui = null;

	// stripe alignment

	private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR;

	/**
	 * PREPEND_MASK below holds seven spaces, the same as this render length.
	 */
	private static final int NUMERIC_RENDER_LENGTH = 7;

	/**
	 * prepend some space to the right alignment ...
	 */
	private static final String PREPEND_MASK = "       "; //$NON-NLS-1$

	/**
	 * hashtable:
	 * 
	 * key: current characteristics table header
	 * value: corresponding identifier
	 */
	private HashMap hashMapCharacteristicsTableHeaderToIdentifier = null;

	// calculation awareness
	private static final double SIZE_MINIMUM_CALCULATION_IN_MB = 16.0;

	// last DB2 version that supports hiperpools
	private static final int LAST_DB2_VERSION_WITH_HIPERPOOLS = 7;

	private KeyListener keyListenerForInternalFrames = null;

	private boolean addUserDefinedToList = false;

	// this indicates that we have to avoid two messages that sorting in the placement table is disabled
	private boolean sortingDisabledMessageAlreadyDisplayed = false;

	private boolean applyNewPattern = true;

	private boolean statusOfPlaceInactiveObjectsApproach = true;

	private File addUserDefifinedFile = null;

	private double ratioOfVirtualToTotal = 0.0;

	private double totalVirtualPoolStorage = 0.0; // holds the storage required by all virtual pool buffers

	private double totalHiperPoolStorage = 0.0; // holds the storage required by all hiper pool buffers

	private double deltaSize = 0.0;

	private double totalStorageForBufferPools = 0.0;

	private double currentVPSizeInMBytes = 0.0;

	private double currentHPSizeInMBytes = 0.0;

	private boolean systemChanges = false;

	// indicator that a non-visible portion could not be processed
	boolean errorInNonVisiblePortion = false;

	// count the number of output files
	private int numberOfOutputFiles = 0;

	private File meta = null;

	// this flag indicates whether the pattern has been changed
	private boolean patternTableChanged = false;

	private Vector allErrors = null;

	private boolean outputAvailable = false;

	private URL outputURL = null;

	private HashMap hashMapObjectNameToObjectRecord = null;

	private HashMap hashMapObjectNameToBPValid = null;

	private boolean validInstance = false; // flag that a class instance is validly initiated by data

	private HashMap totalValuesForObjects = null;

	private File exportDirectory = null;

	private boolean fillUserdefined = true;

	private boolean displayActiveObjectsOnly = true;

	private boolean isDisplayedBeforeRUNSTATSinfo = false;

	private boolean initTableDone = false;

	/**
	 * Four wizard panels, which match the indices PANEL_PATTERN_SELECT (0) through
	 * PANEL_CHARACTERISTICS (3).
	 */
	private int totalPanelCount = 4;

	/**
	 * Starts at 0, which is PANEL_PATTERN_SELECT.
	 */
	private int currentPanelNo = 0;

	private boolean objectsCalculationsDone = false;

	private boolean initCharacteristicsTableDone = false;

	private JPanel[] allPanels = null;

	private BpaPreParser preParser = null;

	private BpaParser parser = null;

	private BpaMainFrame bpaMainFrame = null;

	private TableModelListener reorganizePlacementTableModelListener = null;

	private TreeMap[] rowsOfData = null;

	private TreeMap treeMapSystem = null;

	private TreeMap treeMapObjects = null;

	private TreeMap treeMapBufferPools = null;

	private TreeMap treeMapIndexNames = null;

	HashMap pagesetQualifiersToNameForAlterIndexStmt = null;

	private Root xmlRoot = null;

	private int db2Version = -1;

	/**
	 * Index 0 of a lower/higher bound pair; HIGHER_BOUND is index 1.
	 */
	private static final int LOWER_BOUND = 0;

	private static final int HIGHER_BOUND = 1;

	private static final String XML_CONFIG_NODE_NAME = "ObjectPlacementConfigs"; //$NON-NLS-1$

	private static final String XML_BPD_INFO_REFERENCE = "BpdInfoForSelectPattern"; //$NON-NLS-1$

	private static final String XML_OBJECT_CALCULATIONS_REFERENCE = "ObjectCalculations"; //$NON-NLS-1$

	private static final String OPERATION_RATION_IN_PERCENT = "ratio_in_percent"; //$NON-NLS-1$

	private HashMap defaultRule = null;

	private File patternDirectory = null;

	private File patternFile = null;

	private File desiredPattern = null;

	private Root rootPattern = null;

	private File bpdFile = null;

	private static final int MAX_USER_PATTERN = 20;

	// wizard panel indices
	private static final int PANEL_PATTERN_SELECT = 0;

	/**
	 * These panel indices must stay below totalPanelCount.
	 */
	private static final int PANEL_PATTERN_EDIT = 1;

	private static final int PANEL_OBJECT_PLACEMENT = 2;

	private static final int PANEL_CHARACTERISTICS = 3;

	private Vector allRules = null;

	private Vector allRequiredBPs = null;

	private Vector detailInfosForDeletedBufferpools = null;

	private String subSystem = null;

	private static final String COLUMN_RULE_NUMBER = "rulenumber"; //$NON-NLS-1$

	private static final String XML_TABLE_DESCRIPTOR_OPL_TABLE = "OBJECT-PLACEMENT-OBJECT-PANEL"; //$NON-NLS-1$

	private Vector bpCharacteristicsData = null;

	private HashMap bpNameToDetails = null;

	private int choosenSectionNumber = 0;

	private static final String[] OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR;

	private static final boolean[] APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR;

	private static final String[] OBJECT_FIELDS_FOR_SIZE_CALCULATIONS;

	private static final boolean[] FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION;

	private static final boolean[] FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION;

	private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE;

	private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE_WITHOUT_HIPER;

	private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT;

	private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER;

	private static final String[] FIELDS_FOR_PURITY_INFO;

	private static final String BUFFERPOOL_ID = "bufferpool_id"; //$NON-NLS-1$

	private static final String[] BP_FIELDS_V7;

	private static final String[] BP_FIELDS_V8;

	private static final int INDEX_BP_NAME = 1;

	// column indices within CHARACTERISTICS_CALCULATION_EXCEPTIONS
	private static final int EXCEPTIONS_INDEX_PURITY_COLUMN = 0;

	private static final int EXCEPTIONS_INDEX_TARGET_COLUMN = 1;

	private static final int EXCEPTIONS_INDEX_VALUE_COLUMN = 2;

	private static final String[][] CHARACTERISTICS_CALCULATION_EXCEPTIONS;

	/**
	 * This is created in the field initializer, so it already exists when the constructor body
	 * runs and can register it as a listener.
	 */
	private EventHandler eventHandler = new EventHandler();

	private Timer timerForAssigningObjects = null;

	private ProgressMonitor progressMonitorForAssigningObjects = null;

	Double originalVirtualPoolSize = null;

	Double originalHiperPoolSize = null;

	private static final String HINT_DB_ALTER_INDEX = "-- Name of the database related to the following ALTER INDEX statement: "; //$NON-NLS-1$

	private static final String HINT_IXSPACE_ALTER_INDEX = "-- Name of the indexspace related to the following ALTER INDEX statement: "; //$NON-NLS-1$

	private HashMap hashMapOfAllDatabases = null;

	/**
	 * Neither mode is final or given a value here, so both hold the int default 0. They compare
	 * equal until one of them is assigned.
	 */
	private static int MODE_STOP;

	private static int MODE_START;

	/**
	 * -1 is no valid table row index, because JTable rows start at 0.
	 */
	int firstErrorRow = -1;

	private static final String HTML_EXTENSION = ".html"; //$NON-NLS-1$

	/**
	 * BP0 is the 4K buffer pool that DB2 uses for its catalog and directory.
	 */
	private static final String CATALOG_BP_4K = "BP0"; //$NON-NLS-1$

	/**
	 * The DB2 8K buffer pools are named BP8K0 through BP8K9, so they all start with this string.
	 */
	private static final String START_STRING_8K_BP = "BP8K"; //$NON-NLS-1$

	/*
	 * Inner classes ===============================================================================================================================
	 */

	protected class ActionShowHelp extends AbstractAction {

		/**
		 * A fixed serial id keeps the serialized form stable, because AbstractAction is
		 * Serializable.
		 */
		private static final long serialVersionUID = -6183917203336273318L;

		public ActionShowHelp() {
			// The string becomes the action's NAME, which a button built from this action shows as
			// its text.
			super("buttonOkHelp"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Routes to the same handler as the wizard's help command, so both behave alike.
			ObjectPlacementDlg.this.onHelp();
		}
	}

	protected class ActionCancelDialog extends AbstractAction {

		private static final long serialVersionUID = -8715702698885042926L;

		public ActionCancelDialog() {
			super("buttonOkCancel"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Unlike the wizard's cancel command, which goes through onCancel, this action calls
			// dispose directly.
			ObjectPlacementDlg.this.dispose();
		}
	}

	/**
	 * Dispatches the wizard's button commands and reacts on document changes
	 */
	private class EventHandler implements ActionListener, DocumentListener {

		public EventHandler() {
		}

		/**
		 * Commands not listed below fall through every branch and are ignored without any message.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			String command = actionEvent.getActionCommand();
			if (command.equals("bpa-op-wiz-button_next")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onNext();
			} else if (command.equals("bpa-op-wiz-button_create")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onFinish(false);
			} else if (command.equals("bpa-op-wiz-button_back")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onBack();
			} else if (command.equals("bpa-op-wiz-button_move_up_pattern_entry")) { //$NON-NLS-1$
				// The step is -1 to move the selected rule up and +1 to move it down.
				ObjectPlacementDlg.this.onRuleMove(-1);
			} else if (command.equals("bpa-op-wiz-button_move_down_pattern_entry")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onRuleMove(1);
			} else if (command.equals("bpa-op-wiz-button_add_pattern_entry")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onRuleAdd();
			} else if (command.equals("bpa-op-wiz-button_remove_pattern_entry")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onRuleRemove();
			} else if (command.equals("bpa-op-wiz-button_apply_total_bp_size")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.updateRecommandation();
			} else if (command.equals("bpa-op-wiz-button_open_another_pattern_file")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onOpenAnotherPatternFile();
			} else if (command.equals("bpa-op-wiz-button_save_as_pattern_file")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onSaveAs();
			} else if (command.equals("bpa-op-wiz-button_cancel")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onCancel();
			} else if (command.equals("bpa-op-wiz-button_reset_selected")) { //$NON-NLS-1$
				// Reset-selected passes 2 and reset-all passes 1 to the same handler.
				ObjectPlacementDlg.this.onReset(2);
			} else if (command.equals("bpa-op-wiz-button_reset_all")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onReset(1);
			} else if (command.equals("bpa-op-wiz-button_help")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onHelp();
			} else if (command.equals("bpa-op-wiz-checkbox_display_only_active_objects")) { //$NON-NLS-1$
				ObjectPlacementDlg.this.onDisplayObjectsWithConsiderationOfActiveOnlyFlag();
			}
		}

		/**
		 * Every kind of document change only enables the update button; none of the three handlers
		 * reads the event.
		 */
		public void changedUpdate(DocumentEvent e) {
			ObjectPlacementDlg.this.enableUpdateButton();
		}

		public void insertUpdate(DocumentEvent e) {
			ObjectPlacementDlg.this.enableUpdateButton();
		}

		public void removeUpdate(DocumentEvent e) {
			ObjectPlacementDlg.this.enableUpdateButton();
		}
	}

	/*
	 * GUI fields ==================================================================================================================================
	 */

	private JPanel ivjJDialogContentPane = null;

	private JPanel panelPatternSelect = null;

	private ButtonGroup buttonGroupForRadioButtons = null;

	private JScrollPane scrollPanePanelForInformationStripes = null;

	private JPanel panelPattern = null;

	private SimpleTableModel modelPatternTable = null;

	private JTable patternTable = null;

	private JPanel panelReorganizePlacement = null;

	private SimpleTableModel modelReorganizePlacementTable = null;

	private JTable reorganizePlacementTable = null;

	private JPanel panelCharacteristics = null;

	private SimpleTableModel modelCharacteristicsTable = null;

	private JTable characteristicsTable = null;

	private TableColumn[] tableColumnsPattern = null;

	private TableColumn[] tableColumnsReorganizePlacement = null;

	private TableColumn[] tableColumnsCharacteristics = null;

	private static final String[] COLUMN_IDENTIFIERS_PATTERN;

	private static final String[] COLUMN_XML_REFERENCES_PATTERN;

	/*
	 * Fields identifiers of objects ================================================================================================================
	 */

	private static final int XML_COL_INDEX_TARGET_BP = 1;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_SEQUENTIAL_ACCESS = 3;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_CHANGE_RATE = 4;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_SIZE = 5;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_DATA = 6;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_INDEX = 7;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_LOB = 8;

	@SuppressWarnings("unused")
	private static final int XML_COL_INDEX_WORK_SORT_TEMP = 9;

	/**
	 * Is the prefix for the defined calculated columns
	 */
	private static final String PREFIX_FOR_CALCULATED_COLUMNS = "calc_"; //$NON-NLS-1$

	/**
	 * Needed to identify the keyword ALL
	 */
	private static final String PATTERN_KEYWORD_ALL = "all"; //$NON-NLS-1$

	/**
	 * Every calculated column key starts with the "calc_" prefix.
	 */
	private static final String COLUMN_DISPLAY_TYPE = PREFIX_FOR_CALCULATED_COLUMNS + "type"; //$NON-NLS-1$

	private static final String COLUMN_DISPLAY_ACTIVE = PREFIX_FOR_CALCULATED_COLUMNS + "active"; //$NON-NLS-1$

	private static final String COLUMN_DISPLAY_CATALOG = PREFIX_FOR_CALCULATED_COLUMNS + "catalog"; //$NON-NLS-1$

	private static final String COLUMN_DISPLAY_OBJECT_PAGE = PREFIX_FOR_CALCULATED_COLUMNS + "object_page"; //$NON-NLS-1$

	private static final String COLUMN_DISPLAY_PAGE_SIZE = PREFIX_FOR_CALCULATED_COLUMNS + "page_size"; //$NON-NLS-1$

	private static final String COLUMN_DISPLAY_CALC_USER = PREFIX_FOR_CALCULATED_COLUMNS + "userdefined_bp"; //$NON-NLS-1$

	private static final String COLUMN_IS_DIR_OR_CAT = PREFIX_FOR_CALCULATED_COLUMNS + "dir_or_cat"; //$NON-NLS-1$

	/*
	 * Calculated fields =================================================================================================================================
	 */

	private static final String COLUMN_DISPLAY_REMOMMENDED_BP = PREFIX_FOR_CALCULATED_COLUMNS + "remommended_bp"; //$NON-NLS-1$

	/**
	 * Column keys are matched as exact strings, so the spelling "remommended" in the
	 * recommended-BP keys must stay identical in every place that uses them.
	 */
	private static final String COLUMN_OBJECT_SIZE_IN_BYTES = PREFIX_FOR_CALCULATED_COLUMNS + "object_size_in_bytes"; //$NON-NLS-1$

	/**
	 * The constants for the reference to the nodes in the xml tree
	 */
	private static final String XML_TABLE_DESCRIPTOR = "TableDescriptor"; //$NON-NLS-1$

	/**
	 * Default values for a new pattern rule
	 */
	private static final String[] DEFAULT_VALUES_PATTERN_NEW_RULE;

	/*
	 * Characteristics tab =================================================================================================================================
	 */

	/**
	 * Column headers of the characteristics table
	 */
	private static final String[] COLUMN_HEADERS_CHARACTERISTICS;

	private static final String[] COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER;

	private static final int[][] BOUNDS_TAB_0;
	private static final int[][] BOUNDS_TAB_1;
	private static final int[][] BOUNDS_TAB_2;
	private static final int[][] BOUNDS_TAB_3;

	private static final int SIZE_X = 800;

	private static final int SIZE_Y = 520;

	/**
	 * This array contains the preferred column widths for Pattern table
	 */
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN;

	/**
	 * This array contains the preferred column widths for the characteristics table
	 */
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS;

	private static final String XML_TABLES = "Table"; //$NON-NLS-1$

	private static final String XML_ITEM = "ITEM"; //$NON-NLS-1$

	private String[] fillingReferencesForReorganizeTable = null;

	private static final String XML_TABLE_ATTRIBUTE_LEGEND_NAME = "headerValue"; //$NON-NLS-1$

	/**
	 * Table width attribute
	 */
	private static final String XML_TABLE_ATTRIBUTE_DEFAULT_WIDTH = "defaultWidth"; //$NON-NLS-1$

	/**
	 * Table alignment attribute
	 */
	private static final String XML_TABLE_ATTRIBUTE_COLUMN_FILLING = "columnFilling"; //$NON-NLS-1$

	/**
	 * Identifiers of the directory and catalog databases
	 */
	private static final String CATALOG_IDENT_DSNDB01 = "DSNDB01"; //$NON-NLS-1$

	private static final String CATALOG_IDENT_DSNDB06 = "DSNDB06"; //$NON-NLS-1$

	/**
	 * Identifiers for accessing the treemaps
	 */
	private static final String CALC_REMOMMENDED_BP = PREFIX_FOR_CALCULATED_COLUMNS + "remommended_bp"; //$NON-NLS-1$

	/**
	 * This is spelled out literally, yet it equals COLUMN_DISPLAY_CALC_USER ("calc_" +
	 * "userdefined_bp"). If PREFIX_FOR_CALCULATED_COLUMNS changes, this key no longer matches that
	 * column.
	 */
	private static final String CALC_USERDEFINED_BP = "calc_userdefined_bp"; //$NON-NLS-1$

	private MessageBox messageBox = null;

	private MessageBox messageBoxThreadLess = null;

	/**
	 * These match the texts that Boolean.toString produces and that Boolean.parseBoolean accepts.
	 */
	private static final String TRUE = "true"; //$NON-NLS-1$

	private static final String FALSE = "false"; //$NON-NLS-1$

	/**
	 * Flag determined by the DB2 version of the Dialog
	 */
	private boolean hiperpoolsSupportInDb2 = false;

	/**
	 * Both labels are padded to the same width: six spaces plus "original" and three spaces plus
	 * "recommended" each give 14 characters. Each also starts and ends with a newline, so the word
	 * sits on its own line. Keep both widths equal when changing either text.
	 */
	private static final String ORIGINAL = "\n      original\n"; //$NON-NLS-1$

	private static final String RECOMMENDED = "\n   recommended\n"; //$NON-NLS-1$

}
