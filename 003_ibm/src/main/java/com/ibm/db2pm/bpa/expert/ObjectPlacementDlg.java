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
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.nls.NLS;
import java.awt.event.KeyEvent;
import java.util.ListIterator;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.HTMLFragment;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.services.exporter.HTMLExporter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import javax.swing.JButton;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.parser.DB2Bufferpool;
import java.util.Set;
import javax.swing.JFrame;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import java.awt.Color;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import java.awt.Cursor;
import javax.swing.WindowConstants;
import java.util.Comparator;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import javax.swing.JCheckBox;
import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.ObjectCategory;
import com.ibm.db2pm.bpa.definitions.ObjectType;
import com.ibm.db2pm.bpa.parser.DB2IndexNames;
import com.ibm.db2pm.bpa.parser.DB2Object;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import java.util.Map;
import java.awt.event.KeyAdapter;
import com.ibm.db2pm.bpa.parser.DB2System;
import javax.swing.JOptionPane;

/**
 * A four-panel wizard dialog that places objects into buffer pools. It also receives results as a
 * ResultDispatcher and key events as a KeyListener.
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener { //only internal: directory to which we export the information
	private int countObjectsWithUnknownSize = 0;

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

  /**
   * One flag per column index 0 to 10. Only columns 5, 6 and 7 are marked numeric.
   */
  private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR = {
      false, // 0
      false, // 1
      false, // 2
      false, // 3
      false, // 4
      true,  // 5
      true,  // 6
      true,  // 7
      false, // 8
      false, // 9
      false  // 10
  };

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

  private double totalVirtualPoolStorage = 0.0d;
  private double totalHiperPoolStorage = 0.0d; // holds the storage required by all hiper pool buffers

	private double deltaSize = 0.0;

	private double totalStorageForBufferPools = 0.0;

  private double currentVPSizeInMBytes = 0.0d;
  private double currentHPSizeInMBytes = 0.0d;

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

  private static final String[] OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR = {
      "getpage_random",
      "getpage_tot",
      "read_request",
      "calc_object_size_in_bytes",
      "getpage_sequent",
      "buffer_update",
  };

  /**
   * Parallel to OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR. Of the six fields, only
   * calc_object_size_in_bytes is flagged.
   */
  private static final boolean[] APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR = {
      false,
      false,
      false,
      true,
      false,
      false
  };

  private static final String[] OBJECT_FIELDS_FOR_SIZE_CALCULATIONS = {
    "getpage_random",
    "getpage_tot",
    "read_request",
    "calc_object_size_in_bytes"
  };

  /**
   * Parallel to OBJECT_FIELDS_FOR_SIZE_CALCULATIONS; the arrays must keep the same length and
   * order.
   */
  private static final boolean[] FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION = {
    true,
    true,
    true,
    true,
  };

  /**
   * Parallel to OBJECT_FIELDS_FOR_SIZE_CALCULATIONS. Only getpage_tot is left out for the
   * hiperpool.
   */
  private static final boolean[] FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION = {
    true,
    false,
    true,
    true,
  };

  /** table names and internal names matching */
  private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE = {
      "bufferpool_id",                          // 0
      "CALC_VP_SIZE_IN_PAGES",                  // 1
      "CALC_HP_SIZE_IN_PAGES",                  // 2
      "CALC_VP_SEQUENTIAL_THRESHOLD",           // 3
      "CALC_HP_SEQUENTIAL_THRESHOLD",           // 4
      "CALC_DEFERRED_WRITE_THRESHOLD",          // 5
      "CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD", // 6
    };

  /** table names and internal names matching, without hiperpool related data */
  private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE_WITHOUT_HIPER = {
      "bufferpool_id",                          // 0
      "CALC_VP_SIZE_IN_PAGES",                  // 1
      "CALC_VP_SEQUENTIAL_THRESHOLD",           // 2
      "CALC_DEFERRED_WRITE_THRESHOLD",          // 3
      "CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD", // 4
    };

  /**
   * One entry per column of COLUMN_HEADERS_CHARACTERISTICS, in the same order. The empty string
   * keeps the bp id column aligned, so both arrays must stay at 8 entries.
   */
  private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT = {
    "BUFFERPOOL",
    "", // bp id has no counterpart in database object
    "VPSIZE",
    "HPSIZE",
    "VPSEQT",
    "HPSEQT",
    "DWQT",
    "VDWQT"
  };

  /**
   * Aligned with COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER; both hold 6 entries.
   */
  private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER = {
      "BUFFERPOOL",
      "", // bp id has no counterpart in database object
      "VPSIZE",
      "VPSEQT",
      "DWQT",
      "VDWQT"
    };

  private static final String[] FIELDS_FOR_PURITY_INFO = {
      "calc_property_lob",
      "calc_property_temp_sort_work",
      "calc_property_uncategorized"
  };

	private static final String BUFFERPOOL_ID = "bufferpool_id";

  /**
   * Same order as FIELD_NAMES_FOR_ALTER_STATEMENT from index 2 on (VPSIZE through VDWQT).
   */
  private static final String[] BP_FIELDS_V7 = {
       "bufferpool_size",
       "hiperpool_size",
       "vpool_seq_thresh",
       "hpool_seq_thresh",
       "vpool_def_write",
       "vpool_vert_wrtperc"
    };

  /**
   * Same order as FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER from index 2 on. The hiperpool
   * fields are absent.
   */
  private static final String[] BP_FIELDS_V8 = {
      "bufferpool_size",
      "vpool_seq_thresh",
      "vpool_def_write",
      "vpool_vert_wrtperc"
   };

	private static final int INDEX_BP_NAME = 1;

	// column indices within CHARACTERISTICS_CALCULATION_EXCEPTIONS
	private static final int EXCEPTIONS_INDEX_PURITY_COLUMN = 0;

	private static final int EXCEPTIONS_INDEX_TARGET_COLUMN = 1;

	private static final int EXCEPTIONS_INDEX_VALUE_COLUMN = 2;

  /**
   * Triples of purity property, calculated field and fixed value, kept as a string. The property
   * names are those in FIELDS_FOR_PURITY_INFO. The field names are lowercase, like the lowercased
   * result names. Only the uncategorized property has an entry for the hiperpool sequential
   * threshold.
   */
  private static final String[][] CHARACTERISTICS_CALCULATION_EXCEPTIONS = {
        { "calc_property_temp_sort_work", "calc_vp_sequential_threshold", "100" },
        { "calc_property_temp_sort_work", "calc_deferred_write_threshold", "70" },
        { "calc_property_temp_sort_work", "calc_vertical_deferred_write_threshold", "50" },

        { "calc_property_lob", "calc_vp_sequential_threshold", "80" },
        { "calc_property_lob", "calc_deferred_write_threshold", "0" },
        { "calc_property_lob", "calc_vertical_deferred_write_threshold", "0" },

        { "calc_property_uncategorized", "calc_vp_sequential_threshold", "40" },
        { "calc_property_uncategorized", "calc_hp_sequential_threshold", "40" },
        { "calc_property_uncategorized", "calc_deferred_write_threshold", "10" },
        { "calc_property_uncategorized", "calc_vertical_deferred_write_threshold", "3" }
  };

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

  private static int MODE_STOP = 1;
  private static int MODE_START = 2;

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

    public void actionPerformed( ActionEvent ae )
    {
      onHelp();
    }
	}

	protected class ActionCancelDialog extends AbstractAction {

		private static final long serialVersionUID = -8715702698885042926L;

		public ActionCancelDialog() {
			super("buttonOkCancel"); //$NON-NLS-1$
		}

    public void actionPerformed( ActionEvent ae )
    {
      // Escape closes the dialog directly, with no further prompt.
      dispose();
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

  private static final String[] COLUMN_IDENTIFIERS_PATTERN = {
      NLS.NLSB1.getString( "BPA_OPL_1_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_2_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_3_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_4_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_5_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_6_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_7_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_8_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_9_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_10_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_11_PATTERN_TABLE_HEADER" ) //$NON-NLS-1$
  };

  /**
   * Same length and order as COLUMN_IDENTIFIERS_PATTERN and DEFAULT_VALUES_PATTERN_NEW_RULE; all
   * three hold 11 entries.
   */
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
      "Comment"
  };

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
	private static final String XML_TABLE_DESCRIPTOR = "TableDescriptor";

  private static final String[] DEFAULT_VALUES_PATTERN_NEW_RULE = {
      "", "", "", "all", "all", "all", "false", "false", "false", "false", ""
  };

  private static final String[] COLUMN_HEADERS_CHARACTERISTICS = {
      NLS.NLSB1.getString( "BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      "BP ID", //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_2_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_3_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_4_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_5_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_6_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_7_CHARACTERISTICS_TABLE_HEADER" ) //$NON-NLS-1$
  };

  private static final String[] COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER = {
      NLS.NLSB1.getString( "BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      "BP ID", //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_2_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_4_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_6_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_7_CHARACTERISTICS_TABLE_HEADER" ) //$NON-NLS-1$
  };

  private static final int[][] BOUNDS_TAB_0 = {
      { 10, 10, 680, 25 }, { 325, 40, 373, 345 }, { 340, 70, 240, 25 }, { 588, 70, 100, 25 },
      { 340, 100, 240, 25 }, { 588, 100, 100, 25 }, { 340, 130, 348, 25 }, { 340, 160, 350, 210 },
      { 10, 40, 300, 345 }, { 25, 70, 150, 25 }, { 35, 100, 200, 75 }, { 25, 200, 150, 25 },
      { 35, 230, 200, 125 }, { 240, 230, 30, 25 }
  };

  private static final int[][] BOUNDS_TAB_1 = {
      { 10, 10, 680, 25 }, { 10, 40, 130, 25 }, { 145, 40, 470, 25 }, { 620, 40, 30, 25 },
      { 10, 70, 605, 260 }, { 10, 70, 605, 260 }, { 620, 70, 145, 25 }, { 620, 100, 145, 25 },
      { 620, 130, 145, 25 }, { 620, 160, 145, 25 }, { 10, 335, 680, 25 }, { 10, 365, 680, 25 }
  };

  private static final int[][] BOUNDS_TAB_2 = {
      { 10, 10, 430, 25 }, { 450, 10, 150, 25 }, { 610, 10, 150, 25 }, { 10, 40, 750, 315 },
      { 10, 360, 750, 25 }
  };

  private static final int[][] BOUNDS_TAB_3 = {
      { 10, 10, 680, 25 }, { 10, 40, 100, 20 }, { 120, 40, 70, 20 }, { 200, 40, 110, 20 },
      { 320, 40, 70, 20 }, { 400, 40, 110, 20 }, { 10, 70, 720, 315 }, { 10, 70, 720, 315 }
  };

	private static final int SIZE_X = 800;

	private static final int SIZE_Y = 520;

  /** pairs of column index and preferred width */
  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN = {
      { 0, 50 },
      { 1, 70 },
      { 2, 40 },
      { 3, 75 },
      { 4, 60 },
      { 5, 50 },
      { 6, 45 },
      { 7, 45 },
      { 8, 45 }
  };

  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS = {};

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

	private static final String RECOMMENDED = "\n   recommended\n";

  private ObjectPlacementDlg() {}

  /**
   * The ObjectPlacementDlg constructor.
   * @param bpaMainFrame
   * @param root
   */
  public ObjectPlacementDlg( BpaMainFrame bpaMainFrame
                           , Root root
                           , File bpdFile)
  {
    this.bpaMainFrame = bpaMainFrame;
    this.xmlRoot = root;
    this.bpdFile = bpdFile;

    // WHEN_IN_FOCUSED_WINDOW makes F1 and Escape work whichever child has focus. The action keys
    // must match the names used in the action map below.
    this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ), "buttonOkHelp" ); //$NON-NLS-1$
    this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "buttonOkCancel" ); //$NON-NLS-1$

    this.rootPane.getActionMap().put( "buttonOkHelp", new ActionShowHelp() ); //$NON-NLS-1$
    this.rootPane.getActionMap().put( "buttonOkCancel", new ActionCancelDialog() ); //$NON-NLS-1$

  }

  private final EventHandler getEventHandler()
  {
    return this.eventHandler;
  }

  private void onDisplayObjectsWithConsiderationOfActiveOnlyFlag()
  {
    // Checkbox 31 is read before the table is refilled from the same object map.
    this.displayActiveObjectsOnly = this.gui.isCheckBoxSelected( 31 );
    this.fillTableReorganize( this.treeMapObjects );
  }

  /**
   *  Adds an item to the list of
   *  pattern files that the user has previously displayed.
   *
   * @param file
   */
  private void addEntryToUserList(final File file)
  {
    File fileCopy;

    fileCopy = file;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        addPatternFileToUserList( fileCopy );
      }
    };
    // Changes to the Swing list model are queued to the event dispatch thread rather than done
    // inline.
    SwingUtilities.invokeLater( runnable );
  }


  /**
   *  Adds an item to the list of
   *  pattern files that the user has previously displayed.
   *
   * @param file the pattern file name, including directory
   */
  private void addPatternFileToUserList( File file )
  {
    int i;

    if ( file == null )
    { return; }

    // Missing files and files of length zero are never added to the list.
    if ( file.exists() &&
         file.length() != 0 )
    {
      DefaultListModel dlmEntries = (DefaultListModel) ( (JList) this.gui.getJComponent( 43 ) ).getModel();
      int listSize = dlmEntries.getSize();
      Object listElement = null;

      // Walks backwards so that removing an entry does not shift the indexes still to be visited.
      // Any earlier entry with the same absolute path, compared without regard to case, is
      // removed, so the file appears only once.
      for ( i = listSize - 1 ; i >= 0 ; i-- )
      {
        listElement = dlmEntries.get( i );
        if ( listElement != null &&
            listElement instanceof File )
        {
          if ( ( (File) listElement).getAbsolutePath().equalsIgnoreCase( file.getAbsolutePath() ) )
          {
            dlmEntries.remove( i );
            continue;
          }
        }
      }


      // The anonymous File subclass only changes toString, so the list shows "name [absolute
      // path]". For example, /data/a.xml is shown as "a.xml [/data/a.xml]".
      dlmEntries.add( 0, new File( file.getAbsolutePath() )
      {
        @Override
        public String toString()
        {
          return new StringBuilder(getName()).append(" [").append(getAbsolutePath()).append("]").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
                    );
      ( (JList) this.gui.getJComponent( 43 ) ).setSelectedIndex( 0 );
      ( (JList) this.gui.getJComponent( 43 ) ).ensureIndexIsVisible( 0 );
      listSize = dlmEntries.getSize();
      if ( listSize > 10 )
      {
        // Entries at index 20 and above are dropped, so after this loop the list holds at most 20
        // files, with the newest at index 0.
        for ( i = listSize - 1 ; i >= 20 ; i-- )
        {
          dlmEntries.remove( i );
        }
      }
    }
  }

  /** adds a delta to buffer pool details */
  private void addValueToAssociatedBP( String propertyName, double delta, String bpName)
  {
    Double dSum = null;

    if (TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
    {
      TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, "Adding " + Double.toString(delta) + " to buffer pool " + bpName + " for field " + propertyName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    // The delta is dropped without notice when there is no details map, when the pool has no
    // entry, or when its entry is not a HashMap. The trace above is written even in these cases.
    if ( this.bpNameToDetails == null )
    { return; }

    Object oAllDetails = this.bpNameToDetails.get( bpName );
    if ( oAllDetails == null )
    {
      if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
      { TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, "No bp details entry for " + bpName); } //$NON-NLS-1$
      return;
    }

    if ( ! ( oAllDetails instanceof HashMap ) )
    {
      if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
      { TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, "No HashMap for bp details object " + bpName); } //$NON-NLS-1$
      return;
    }

    HashMap bpDetails = (HashMap) oAllDetails;

    // The first delta for a property creates its total. Later deltas add to it. For example, 2.5
    // followed by 1.5 gives 4.0.
    Object oSum = bpDetails.get( propertyName );
    if ( oSum == null )
    {
      dSum = new Double( delta );
      bpDetails.put( propertyName, dSum );
      if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
      {
        TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, new StringBuilder("Total is null, therefore setting ").append(propertyName).append(" to ").append(Double.toString(delta)).toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
      }
      return;
    }

    // A non-Double total is left unchanged and the delta is lost.
    if ( ! ( oSum instanceof Double ) )
    {
      if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
      { TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, "Total was no instance of double"); } //$NON-NLS-1$
      return;
    }

    double dLastValue = ( (Double) oSum ).doubleValue();
    dLastValue += delta;
    dSum = new Double( dLastValue );
    bpDetails.put( propertyName, dSum );
    if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.TRACE ) )
    {
      TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, new StringBuilder("Setting ").append( propertyName).append(" to ").append( Double.toString( dLastValue ) ).append(" for buffer pool  ").append(bpName).toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, "-------------------------------------------------------------------"); //$NON-NLS-1$
    }
  }


  /**
   *  Do the calculations for buffer pool size
   */
  private void applyFormulas()
  {
    // Virtual pool sizing uses all four size fields. Hiperpool sizing uses the field set without
    // getpage_tot. The two calls differ in their boolean argument.
    this.currentVPSizeInMBytes =
      this.calculateProportionals( this.totalVirtualPoolStorage, FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION, true, "calc_vp_size", "calc_vp_size_in_pages" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    this.currentHPSizeInMBytes =
      this.calculateProportionals( this.totalHiperPoolStorage , FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION, false, "calc_hp_size", "calc_hp_size_in_pages" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // The sequential thresholds share the same numerator and denominator fields and differ only in
    // their limits. The two deferred write thresholds differ only in their factor, 1 versus 4.
    this.calculateThresholds( 20 , 100, 1d, "calc_getpage_sequent", "calc_getpage_tot", "calc_vp_sequential_threshold" );     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    this.calculateThresholds(  0, 100, 1d, "calc_getpage_sequent", "calc_getpage_tot", "calc_hp_sequential_threshold" );     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    this.calculateThresholds(  0,  90, 1d, "calc_buffer_update"  , "calc_getpage_tot",    "calc_deferred_write_threshold" );          //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    this.calculateThresholds(  0,  90, 4d, "calc_buffer_update"  , "calc_getpage_tot",    "calc_vertical_deferred_write_threshold" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /**
   *  Combines object results and buffer pool sizes with information from parameter file.
   *  Values within TreeMap records are set by this method.
   */
  private void calculateAndSetDependendValues( final TreeMap records )
  {
    // Set only at the end of a full pass, so calculations and value setting run at most once per
    // dialog. The early returns below leave the flag false, so a later call tries again.
    if ( this.objectsCalculationsDone )
    { return; }

    if ( this.xmlRoot == null )
    { return; }

    ListIterator listIteratorRoot = this.xmlRoot.getElementsByTagName( "ObjectPlacementConfigs" ); //$NON-NLS-1$
    if ( !listIteratorRoot.hasNext() )
    { return; }

    // Only the first ObjectPlacementConfigs element, and within it the first ObjectCalculations
    // element, is used. Any further ones are ignored.
    Element elementRoot = (Element) listIteratorRoot.next();

    listIteratorRoot = elementRoot.getElementsByTagName( "ObjectCalculations" ); //$NON-NLS-1$
    if ( !listIteratorRoot.hasNext() )
    { return; }

    elementRoot = (Element) listIteratorRoot.next();

    ListIterator li = elementRoot.getElementsByTagName( "Calculation" ); //$NON-NLS-1$
    Element calculation = null;
    String operand1 = null;
    String operand2 = null;
    String operation = null;
    String result = null;



    while( li.hasNext() )
    {
      calculation = (Element) li.next();

      operand1 = calculation.getAttributeValue( "operand1" ); //$NON-NLS-1$
      operand2 = calculation.getAttributeValue( "operand2" ); //$NON-NLS-1$
      operation = calculation.getAttributeValue( "operation" ); //$NON-NLS-1$
      result = calculation.getAttributeValue( "result" ); //$NON-NLS-1$

      // A Calculation that lacks any of the four attributes is skipped without notice. Operand and
      // result names are lowercased to match the lowercase record field names. The operation is
      // passed unchanged.
      if ( operand1 != null &&
           operand2 != null &&
           operation != null &&
           result != null )
      {
        this.performCalculation( records, NLSUtilities.toLowerCase( operand1 ), NLSUtilities.toLowerCase( operand2 ), operation, NLSUtilities.toLowerCase( result ) );
      }
    }
    // Runs only after every Calculation element has been applied to the records.
    this.performSettingValues( records );

    this.objectsCalculationsDone = true;
  }

	/**
	 * Each buffer pool's target field is the nominator as a percentage of the denominator, capped
	 * at 100, divided by dividend when it is not 0, rounded and then clamped to [minimum,
	 * maximum]. For example, 30 / 120 gives 25 %, a dividend of 5 gives 5, and with minimum 1 and
	 * maximum 10 the stored value stays 5.
	 */
	private void calculateThresholds(int minimum, int maximum, double dividend, String fieldNominator, String fieldDenominator, String fieldTarget) {
		Iterator iter = bpCharacteristicsData.iterator();
		Object entry = null;
		Object object = null;
		String bufferPool = null;
		HashMap hashMap = null;
		int integerValue = 0;
		Object value1 = null;
		Object value2 = null;
		String result = null;
		double doubleValue1 = 0;
		double doubleValue2 = 0;
		double quotient = 0;
		int index = 0;
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, " Formula : "+fieldNominator+" / "+fieldDenominator+" = "+fieldTarget);
		}
		while (iter.hasNext()) {
			entry = iter.next();
			bufferPool = entry.toString();
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, " Calculating threshold for bp "+bufferPool.toString());
			}
			object = bpNameToDetails.get(bufferPool);
			// Buffer pools listed without a details map are skipped and get no target value.
			if (object == null || !(object instanceof HashMap)) {
				continue;
			}
			hashMap = (HashMap) object;
			// A non-negative exception value replaces the computed threshold and is stored without
			// clamping to minimum or maximum.
			int exceptionValue = exceptionValueApplicable(fieldTarget, hashMap);
			if (exceptionValue < 0) {
				value1 = hashMap.get(fieldNominator);
				value2 = hashMap.get(fieldDenominator);
				// Values are cast straight to Double, so anything else stored under these keys
				// throws ClassCastException; a missing value counts as 0.
				doubleValue1 = (value1 == null ? 0 : ((Double) value1).doubleValue());
				doubleValue2 = (value2 == null ? 0 : ((Double) value2).doubleValue());
				quotient = 0;
				if (doubleValue2 > 0) {
					quotient = doubleValue1 / doubleValue2;
					quotient = quotient * 100;
					if (quotient > 100) {
						quotient = 100;
					}
					if (dividend != 0) {
						quotient = quotient / dividend;
					}
					quotient = Math.rint(quotient);
				}
				result = Double.toString(quotient);
				// The fraction is cut off via the string form rather than a cast; a value that
				// does not parse becomes 0 and is then raised to minimum.
				index = result.indexOf(".");
				if (index > -1) {
					result = result.substring(0, index);
				}
				try {
					integerValue = Integer.parseInt(result);
				}
				catch (NumberFormatException e) {
					integerValue = 0;
				}
				if (integerValue < minimum) {
					integerValue = minimum;
				}
				if (integerValue > maximum) {
					integerValue = maximum;
				}
			}
			else {
				integerValue = exceptionValue;
			}
			hashMap.put(fieldTarget, new Integer(integerValue));
			// The numeric id is stored only when the name can be mapped, so "bufferpool_id" may be
			// absent from a details map.
			int id = getIDFromName(bufferPool);
			if (id >= 0) {
				hashMap.put("bufferpool_id", new Integer(id));
			}
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, " Threshold for bp "+bufferPool.toString()
						+ " for target field "+fieldTarget
						+ " = "+Integer.toString(integerValue));
			}
		}
	}

	/**
	 * Maps a buffer pool name to a numeric id: "BP3" gives 3, "BP8K2" gives 82, "BP16K1" gives
	 * 101, "BP32K" gives 120 and "BP32K5" gives 125. Unmatched or unparsable names give -1.
	 */
	private int getIDFromName(String bufferPool) {
		try {
			String name = bufferPool;
			// Without "K" the first two characters are dropped and the rest must be an integer.
			if (name.indexOf("K") == -1) {
				name = name.substring(2);
				return Integer.parseInt(name);
			}
			// The page size markers must appear after position 0 to match, so a name that starts
			// with "8K" falls through to -1.
			if (name.indexOf("8K") > 0) {
				name = name.substring(4);
				return Integer.parseInt(name) + 80;
			}
			if (name.indexOf("16K") > 0) {
				name = name.substring(5);
				return Integer.parseInt(name) + 100;
			}
			if (name.indexOf("32K") > 0) {
				int result = -1;
				if (name.length() == 5) {
					result = 120;
				}
				else {
					name =  name.substring(5);
					result = Integer.parseInt(name) + 120;
				}
				return result;
			}
			return -1;
		}
		catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Sums one numeric field over all objects and adds each non-zero value to the totals of the
	 * object's target buffer pool under "calc_" plus fieldName. Inactive objects count only when
	 * applicableToInactive is true.
	 */
	private double calculateValueSumForObjects(String fieldName, boolean applicableToInactive) {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-----------------------------------------------------");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start calculating sum of values for field "+fieldName);
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-----------------------------------------------------");
		}
		double totalValue = 0;
		Collection allRows = treeMapObjects.values();
		Iterator rowIterator = allRows.iterator();
		Object row = null;
		DB2Record record = null;
		Object value = null;
		String number = null;
		double temp = 0;
		Object name = null;
		String displayName = null;
		Object newBP = null;
		String userDefinedBufferPool = null;

		while (rowIterator.hasNext()) {
			row = rowIterator.next();
			if (row == null) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Row not found");
				}
				continue;
			}
			if (!(row instanceof DB2Record)) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Row not instance of DB2Record");
				}
				continue;
			}
			if (!applicableToInactive && row instanceof DB2InactiveObject) {
				continue;
			}
			record = (DB2Record) row;
			// Object name
			name = record.get("pageset_qual");
			if (name == null) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "No pageset qualifier found");
				}
				continue;
			}
			displayName = name.toString().trim();
			// Target buffer pool
			newBP = record.get("calc_userdefined_bp");
			if (newBP == null) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "NO TARGET BP DEFINED FOR OBJECT "+displayName.toString());
				}
				continue;
			}
			// A blank target buffer pool is treated like a missing one, so the object contributes
			// to no total.
			if (newBP.toString() == null || newBP.toString().trim().length() == 0) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "NO VALID TARGET BP DEFINED FOR OBJECT "+displayName.toString());
				}
				continue;
			}
			// Upper case keeps buffer pool keys consistent regardless of how the target was
			// entered.
			userDefinedBufferPool = NLSUtilities.toUpperCase(newBP.toString().trim());
			// value
			value = record.get(NLSUtilities.toLowerCase(fieldName));
			if (value == null) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "In object processing a field was not found "+fieldName);
				}
				continue;
			}
			if (!(value instanceof Integer) && !(value instanceof Double) && !(value instanceof String) && !(value instanceof Long)) {
				// not a number
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "object is neither Integer, Double, Long String "+fieldName);
				}
				continue;
			}
			if (value instanceof Integer) {
				temp = ((Integer) value).doubleValue();
			}
			else if (value instanceof Double) {
				temp = ((Double) value).doubleValue();
			}
			else if (value instanceof Long) {
				temp = ((Long) value).doubleValue();
			}
			else {
				// Strings must parse as a double; an invalid number counts as 0 and is therefore
				// skipped below.
				number = value.toString().trim();
				try {
					temp = Double.parseDouble(number);
				}
				catch (NumberFormatException e) {
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "In processing field "+fieldName+" an invalid number was found : "+number);
					}
					temp = 0;
				}
			}
			// Zero values are skipped so they do not reach addValueToAssociatedBP.
			if (temp == 0) {
				continue;
			}
			totalValue += temp;
			addValueToAssociatedBP("calc_"+fieldName, temp, userDefinedBufferPool);
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Target BP=" + userDefinedBufferPool
						+ " Field="+fieldName+" Object="+displayName+ " Value="+ Double.toString(temp)
						+ " Total value for all objects updated, now it is  "+ Double.toString(totalValue));
			}
		}
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "TOTAL VALUE FOR ALL OBJECTS =  "+ Double.toString(totalValue) + " in processing field "+fieldName);
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-----------------------------------------------------");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End calculating sum of values for field "+fieldName);
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-----------------------------------------------------");
		}
		return totalValue;
	}

	/**
	 * Only the first record is checked for the three fields; an empty object map counts as having
	 * them, and a first entry that is not a DB2Record does not.
	 */
	private boolean checkExistenceIfNewColumns() {
		Collection allRows = treeMapObjects.values();
		Iterator iterator = allRows.iterator();
		Object object = null;
		DB2Record record = null;
		int i = 0;
		String[] checks = {"qbpio_active", "db_type", "ts_type"};
		int length = checks.length;
		if (iterator.hasNext()) {
			object = iterator.next();
			if (!(object instanceof DB2Record)) {
				return false;
			}
			record = (DB2Record) object;
			for (i=0; i<length; i++) {
				object = record.get(checks[i]);
				if (object == null) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	private void enableUpdateButton() {
		gui.enableButton(6, true);
	}

	/**
	 * Each exception row holds [flag field, target field, value]. The first row for fieldTarget
	 * whose flag is Boolean true wins. Returns -1 when none applies, when the map is null or when
	 * the value does not parse.
	 */
	private int exceptionValueApplicable(String fieldTarget, HashMap bufferPoolHashMap) {
		int result = -1;
		if (bufferPoolHashMap == null) {
			return result;
		}
		String[] exception = (String[]) null;
		Object temp = null;
		boolean exceptionFound = false;
		for (int i=0; i<CHARACTERISTICS_CALCULATION_EXCEPTIONS.length && !exceptionFound; i++) {
			exception = CHARACTERISTICS_CALCULATION_EXCEPTIONS[i];
			// Rows with fewer than three entries are ignored rather than causing an index error.
			if (exception.length < 3) {
				continue;
			}
			String target = exception[1];
			if (target.equalsIgnoreCase(fieldTarget)) {
				temp = bufferPoolHashMap.get(exception[0]);
				if (temp != null && temp instanceof Boolean && ((Boolean) temp).booleanValue()) {
					try {
						result = Integer.parseInt(exception[2]);
					}
					catch (NumberFormatException e) {
						result = -1;
					}
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exception for target field applicable :  field="
								+exception[1]
								+" purity="+exception[0]
								+" value="+exception[2]);
					}
					exceptionFound = true;
				}
			}
		}
		return result;
	}

	private void exportReorgObjectPlacementTableToFile(String targetFileName, String metaFileEntry) {
		try {
			if (exportDirectory == null) {
				exportDirectory = Utility.getExportDirectory("OPL", bpdFile.getName(), 2);
			}
			if (exportDirectory == null) {
				return;
			}
			File f = new File(exportDirectory.getAbsolutePath()+File.separator+targetFileName);
			boolean success = false;
			// Only a newly created file is written; if the file already exists, success stays
			// false and nothing is exported or registered.
			if (!f.exists()) {
				success = f.createNewFile();
			}
			if (!success) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Failed to create "+f.getAbsolutePath());
				}
				return;
			}
			ArrayList allKeys = new ArrayList(this.hashMapObjectNameToObjectRecord.keySet());
			Collections.sort(allKeys);
			Iterator iter = allKeys.iterator();
			Object objectName = null;
			Object objectForRecord = null;
			DB2Record record = null;
			int i = 0;
			Object oldBP = null;
			Object newBP = null;
			Object active = null;
			String result = null;
			FileWriter writer = new FileWriter(f.getAbsolutePath(), true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			Object data = null;

			// write header
			bufferedWriter.write("<HTML><TITLE>"+metaFileEntry+"</TITLE>");
			bufferedWriter.write("<H3>"+metaFileEntry+"</H3>");
			bufferedWriter.write("<table border>");
			TableColumn[] columns = getTableColumnsReorganizePlacement();
			for (i=0; i<columns.length; i++) {
				bufferedWriter.write("<th>");
				bufferedWriter.write(columns[i].getHeaderValue().toString());
				bufferedWriter.write("</th>");
			}
			bufferedWriter.write("<tr>");
			boolean changed = false;
			while (iter.hasNext()) {
				objectName = iter.next();
				objectForRecord = hashMapObjectNameToObjectRecord.get(objectName);
				if (objectForRecord != null && objectForRecord instanceof DB2Record) {
					record = (DB2Record) objectForRecord;
					oldBP = record.get("bufferpool_id");
					newBP = record.get("calc_userdefined_bp");
					active = record.get("calc_active");
					if (oldBP == null || newBP == null || active == null) {
						continue;
					}
					// Old and new buffer pool are compared as text, ignoring case.
					changed = !oldBP.toString().equalsIgnoreCase(newBP.toString());
					// A line is written only when the object is active or has moved to another
					// buffer pool; moved objects get highlighted cells.
					if (!(active instanceof Boolean) || (((Boolean) active).equals(Boolean.FALSE) && !changed)) {
						continue;
					}
					// object is active or moved to another buffer pool -> write a line
					bufferedWriter.write("<tr>");
					for (i=0; i<fillingReferencesForReorganizeTable.length; i++) {
						data = record.get(NLSUtilities.toLowerCase(fillingReferencesForReorganizeTable[i]));
						bufferedWriter.write(changed ? "<td bgcolor=\"#ffffA1\">" : "<td>");
						result = null;
						if (data instanceof Boolean) {
							// Booleans are shown as localized texts, and missing values are shown
							// as "-".
							result = (((Boolean) data).booleanValue() ? BpaNlsKeys.getString(129) : BpaNlsKeys.getString(130));
						}
						else if (data != null) {
							result = data.toString();
						}
						bufferedWriter.write(result != null ? result : "-");
						bufferedWriter.write("</td>");
					}
					bufferedWriter.write("</tr>");
					bufferedWriter.write(HTMLFragment.NEWLINE);
				}
			}
			bufferedWriter.write("</table>");
			bufferedWriter.write("</HTML>");
			// The output URL, the availability flag and the meta file entry are set only after the
			// whole table has been written.
			setOutputURL(exportDirectory.toURL());
			outputAvailable = true;
			bufferedWriter.close();
			allKeys.clear();
			allKeys = null;
			registerMetaFileEntry(this.meta, f, metaFileEntry);
		}
		catch (IOException e) {
			Utility.showError(e.getMessage());
		}
	}

	/**
	 * Statements take precedence over the panel. If both are null, an empty file is still created
	 * and registered.
	 */
	private void exportToFile(Vector statements, String targetFileName, String metaFileEntry, JPanel panel, String panelTitle) {
		if (exportDirectory == null) {
			exportDirectory = Utility.getExportDirectory("OPL", bpdFile.getName(), 2);
		}
		if (exportDirectory == null) {
			return;
		}
		try {
			File f = new File(exportDirectory.getAbsolutePath()+File.separator+targetFileName);
			boolean success = false;
			if (!f.exists()) {
				success = f.createNewFile();
			}
			if (!success) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Failed to create "+f.getAbsolutePath());
				}
				return;
			}
			FileWriter writer = new FileWriter(f.getAbsolutePath(), true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			Object obj = null;
			if (statements != null) {
				bufferedWriter.write("<HTML><TITLE>"+metaFileEntry+"</TITLE>");
				bufferedWriter.write("<br>");
				bufferedWriter.write(HTMLFragment.NEWLINE);
				bufferedWriter.write("<H3>");
				bufferedWriter.write(metaFileEntry);
				bufferedWriter.write("</H3>");
				bufferedWriter.write(HTMLFragment.NEWLINE);
				Iterator iter = statements.iterator();
				while (iter.hasNext()) {
					obj = iter.next();
					// Null statements are skipped without leaving an empty line.
					if (obj == null) {
						continue;
					}
					bufferedWriter.write(obj.toString());
					bufferedWriter.write("<br>");
					bufferedWriter.write(HTMLFragment.NEWLINE);
				}
				bufferedWriter.write("</HTML>");
				bufferedWriter.flush();
			}
			else if (panel != null) {
				HTMLExporter htmlExporter = new HTMLExporter(bufferedWriter,"INPUT BUFFER POOL DATA FILE");
				try {
					htmlExporter.export(new DefaultPrintablePanel(panel), panelTitle);
				}
				catch (PMInternalException e1) {
					e1.printStackTrace();
				}
			}
			setOutputURL(exportDirectory.toURL());
			outputAvailable = true;
			bufferedWriter.flush();
			bufferedWriter.close();
			registerMetaFileEntry(this.meta, f, metaFileEntry);
		}
		catch (IOException e) {
			getMessageBox().showMessageBox(e.getMessage());
		}
	}

	/**
	 * Rebuilds the buffer pool list and details maps in place, so holders of these collections see
	 * the new contents. Without buffer pool data both stay empty and the totals are not
	 * recomputed.
	 */
	private void fillBPCharacteristicsData() {
		if (bpCharacteristicsData == null) {
			bpCharacteristicsData = new Vector(20);
		}
		else {
			bpCharacteristicsData.clear();
		}
		if (bpNameToDetails == null) {
			bpNameToDetails = new HashMap(20);
		}
		else {
			bpNameToDetails.clear();
		}
		if (treeMapBufferPools == null) {
			return;
		}
		Iterator iterator = null;
		Object temp = null;

		if (this.allRequiredBPs != null) {
			// Sorting first fixes the row order of the characteristics data.
			sortRequiredBufferpools(allRequiredBPs);
			iterator = allRequiredBPs.iterator();
			while (iterator.hasNext()) {
				temp = iterator.next();
				// Duplicate names are added only once, because an existing details map marks the
				// pool as already listed.
				if (bpNameToDetails.get(temp) == null) {
					bpCharacteristicsData.add(temp);
					bpNameToDetails.put(temp, new HashMap(20));
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "bpCharacteristicsData Phase II Added buffer pool "+temp);
					}
				}
			}
		}
		if (totalValuesForObjects == null) {
			totalValuesForObjects = new HashMap(20);
		}
		else {
			totalValuesForObjects.clear();
		}
		// Totals are generated only after a details map exists for every required buffer pool.
		generateTotalValues(OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR, APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR);
	}

	private void fillTable(Vector allRules) {
		this.modelPatternTable.removeAllElements();
		Enumeration rules = allRules.elements();
		Object rule = null;
		HashMap attributes = null;
		int rowCount = 0;

		while (rules.hasMoreElements()) {
			rule = rules.nextElement();
			if (!(rule instanceof HashMap)) {
				continue;
			}
			modelPatternTable.setNumRows(rowCount++);
			attributes = (HashMap) rule;
			insertRuleInTable(attributes, rowCount -1);
		}
		((JButton) gui.getJComponent(13)).setEnabled(rowCount > 0);
	}

	/**
	 * The column set depends on whether hiperpools are supported.
	 */
	private String[] getColumnsForCharacteristicsTable() {
		return (hiperpoolsSupportInDb2 ? COLUMNS_FOR_CHARACTERISTICS_TABLE : COLUMNS_FOR_CHARACTERISTICS_TABLE_WITHOUT_HIPER);
	}

	private String[] getFieldNames() {
		return (hiperpoolsSupportInDb2 ? FIELD_NAMES_FOR_ALTER_STATEMENT : FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER);
	}

    /**
     * @return the column headers of the characteristics table, depending on hiperpool support
     */
    private String[] getColumnHeadersForCharacteristicsTable()
      {
        // Headers and identifiers are picked by the same flag, so they stay in matching order and
        // count.
        return this.hiperpoolsSupportInDb2 ? COLUMN_HEADERS_CHARACTERISTICS : COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER;
      }

    /**
     * @return the column identifiers of the characteristics table, depending on hiperpool support
     */
    private String[] getColumnIdentifiersForCharacteristicsTable()
      {
        return this.hiperpoolsSupportInDb2 ? FIELD_NAMES_FOR_ALTER_STATEMENT : FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER;
      }

    /**
     * fill the table Characteristics
     */
    private void fillTableCharacteristics()
    {
      // perform some setup
      Iterator            iter                  = this.bpCharacteristicsData.iterator();
      Object              objCharacteristic     = null;
      Object              objBPDetailInfos      = null;
      String              strBPName             = null;
      HashMap             hashOfCharacteristics = null;
      Object              objFieldValue         = null;
      int                 nRow                  = 0;
      int                 nCell                 = 0;
      this.characteristicsTable.removeAll();

      // initialize the table
      if ( !this.initCharacteristicsTableDone )
        {
          this.tableColumnsCharacteristics = getTableColumnsCharacteristics();
          this.modelCharacteristicsTable.setColumnIdentifiers(this.tableColumnsCharacteristics);
          this.modelCharacteristicsTable.setNumRows(this.bpCharacteristicsData.size());
          this.modelCharacteristicsTable.resetTableHeaderRenderer();
          this.modelCharacteristicsTable.setSortTable(this.characteristicsTable);
        }

      // fill the table with content
      String strFormattedValue = null; // string representation for number-field values
      String[] fields          = getColumnsForCharacteristicsTable();
      while (iter.hasNext())
        {
          nRow++;
          // The row count grows with each iterated entry, so the table never holds more rows than
          // there are characteristics entries.
          this.modelCharacteristicsTable.setNumRows(nRow);
          objCharacteristic = iter.next();
          strBPName = objCharacteristic.toString();
          this.modelCharacteristicsTable.setValueAt(strBPName, nRow - 1, 0);

          // get the details for the buffer pool
          objBPDetailInfos = this.bpNameToDetails.get(strBPName);
          // A pool without a detail map keeps only its name in the row, and its other cells are
          // left untouched.
          if ( (objBPDetailInfos == null) || !(objBPDetailInfos instanceof HashMap)) continue;

          // extract the details and put them into the table cells
          hashOfCharacteristics = (HashMap)objBPDetailInfos;
          for (nCell = 0; nCell < fields.length; nCell++)
            {
              objFieldValue = hashOfCharacteristics.get(NLSUtilities.toLowerCase(fields[nCell]));
              if (objFieldValue != null)
                {
                  // right-align short values to a width of 7 characters
                  strFormattedValue = objFieldValue.toString();
                  // Values shorter than 7 characters are left-padded to width 7, for example "42"
                  // gets five leading spaces. A one-character value equal to NLS string 131 is
                  // left unpadded.
                  if ( (strFormattedValue.length() < 7)
                      && (strFormattedValue.length() > 1 || !strFormattedValue.equals(BpaNlsKeys.getString(131))))
                    strFormattedValue = "       ".substring(0, 7 - strFormattedValue.length()) + strFormattedValue;
                  // Cell index is shifted by one because column 0 holds the buffer pool name.
                  this.modelCharacteristicsTable.setValueAt(strFormattedValue, nRow - 1, nCell + 1);
                }
            }
        }
      // Column setup runs only on the first fill, and later fills reuse the columns.
      this.initCharacteristicsTableDone = true;
    }
    
    /**
     * fill the reorganize placement table
     * 
     * @param rowsOfDataForRecordType - the object records to be shown in the table
     */
    private void fillTableReorganize(TreeMap rowsOfDataForRecordType)
      {
        // The listener is detached while cells are written, so filling the table does not fire it
        // once per cell. It is attached again at the end, after the sort setting.
        this.reorganizePlacementTable.getModel().removeTableModelListener(this.reorganizePlacementTableModelListener);
        int nRow = 0;
        Object dbEvent = null;
        DB2Record theEvent = null;
        Object objValue = null;
        
        // initialize the table
        if ( !this.initTableDone )
          {
            this.tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
            this.modelReorganizePlacementTable.setColumnIdentifiers(this.tableColumnsReorganizePlacement);
            this.modelReorganizePlacementTable.setNumRows(this.treeMapObjects.size());
            this.modelReorganizePlacementTable.resetTableHeaderRenderer();
            this.modelReorganizePlacementTable.setSortTable(this.reorganizePlacementTable);
            setColumnWidthTableReorganizePlacement();
          }
        Collection collOfEvents = rowsOfDataForRecordType.values();
        Iterator iter = collOfEvents.iterator();
        
        // fill the table with content
        String strFormattedValue = null;
        
        if(this.hashMapObjectNameToObjectRecord == null)
          {
            // Created once with room for 10000 entries. Refilling overwrites entries under the
            // same key and never removes any.
            this.hashMapObjectNameToObjectRecord = new HashMap(10000);
          }
        
        int nColumnToFill = 0;
        
        if(!this.displayActiveObjectsOnly)
          {
            // When inactive objects are shown too, the model is first sized for all objects. It is
            // shrunk to the rows actually written after the loop.
            this.modelReorganizePlacementTable.setNumRows(this.treeMapObjects.size());
          }
        while (iter.hasNext())
          {
            dbEvent = iter.next();
            theEvent = (DB2Record)dbEvent;
            
            // Only elements, which are flagged active are displayed in the table.
            objValue = theEvent.get("calc_active");
            // An object counts as inactive only while active-only display is on and calc_active is
            // an explicit Boolean FALSE. A missing or non-Boolean flag shows the object.
            if(objValue != null && this.displayActiveObjectsOnly && objValue instanceof Boolean && ((Boolean)objValue).equals(Boolean.FALSE))
              {
                // Inactive object: not displayed, but still remembered in the name map
                objValue = theEvent.get(this.fillingReferencesForReorganizeTable[0]);
                if (objValue != null)
                  {
                    strFormattedValue = objValue.toString().trim();
                    
                    // Inactive objects are still put into the name map, keyed like the visible
                    // ones, so the ALTER TABLESPACE and ALTER INDEX statements also cover them.
                    this.hashMapObjectNameToObjectRecord.put(strFormattedValue + Integer.toString(((PageSize)theEvent.get("calc_page_size")).getSizeIn4KPages()), theEvent);
                  }
                continue;
              }
            
            nRow++;
            objValue = theEvent.get("pageset_qual");
            if (objValue != null)
              {
                strFormattedValue = objValue.toString().trim();
                
                this.modelReorganizePlacementTable.setValueAt(strFormattedValue, nRow - 1, 0);
              }
            
            // set the values into the cells
            for (nColumnToFill = 0; nColumnToFill < this.fillingReferencesForReorganizeTable.length; nColumnToFill++)
              {
                objValue = theEvent.get(NLSUtilities.toLowerCase(this.fillingReferencesForReorganizeTable[nColumnToFill]));
                if (objValue != null)
                  {
                    if (objValue instanceof Boolean) // replace boolean values by Yes or No
                      strFormattedValue = ( ((Boolean)(objValue)).equals(Boolean.TRUE)) ? BpaNlsKeys.getString(129)
                          : BpaNlsKeys.getString(130);
                    else strFormattedValue = objValue.toString();
                    
                    // fill numeric columns from the right side
                    if ( (nColumnToFill < OPL_COLUMNS_NUMERIC_INDICATOR.length)
                        && (OPL_COLUMNS_NUMERIC_INDICATOR[nColumnToFill]) && (strFormattedValue.length() < 7)
                        && (strFormattedValue.length() > 1 || !strFormattedValue.equals(BpaNlsKeys.getString(131))))
                      strFormattedValue = "       ".substring(0, 7 - strFormattedValue.length()) + strFormattedValue;
                    this.reorganizePlacementTable.getModel().setValueAt(strFormattedValue, nRow - 1, nColumnToFill);
                    
                    if(nColumnToFill == 0)
                      {
                        // Only the column-0 text plus the page size in 4K pages becomes the map
                        // key, for example "DB1.TS1" with 4K pages gives "DB1.TS11". The same name
                        // in two page sizes therefore gives two entries.
                        this.hashMapObjectNameToObjectRecord.put(strFormattedValue + Integer.toString(((PageSize)theEvent.get("calc_page_size")).getSizeIn4KPages()), theEvent);
                      }
                  }
                else this.reorganizePlacementTable.getModel().setValueAt("-", nRow - 1, nColumnToFill);
              }
          }
        this.modelReorganizePlacementTable.setNumRows(nRow);
        // sorting is disabled for large tables
        this.modelReorganizePlacementTable.setSortable(nRow < 5000);
        if ( !this.sortingDisabledMessageAlreadyDisplayed && (nRow >= 5000))
          {
            new MessageBox(new JFrame(), MessageBox.BPA).showMessageBox(5024, MessageBox.ICON_INFORMATION);
            this.sortingDisabledMessageAlreadyDisplayed = true;
          }
        this.initTableDone = true;
        this.reorganizePlacementTable.getModel().addTableModelListener(this.reorganizePlacementTableModelListener);
      }
    
    /**
     * generate the ALTER-BUFFERPOOL - statements
     * 
     * @return the list of statements
     */

    @SuppressWarnings("boxing")
    private Vector generateAlterBufferpoolStatement()
      {
        Vector allStatements = new Vector(20); // store all statements for
        // the bufferpools
        int nRows = this.characteristicsTable.getModel().getRowCount();
        
        int nCols = this.characteristicsTable.getModel().getColumnCount();
        
        HashMap neededBPs = new HashMap(20); // need this to check for empty
        // bufferpools

        Object objCurrentValue = null;
        int nRow = 0;
        int nCol = 0;
        String strStatement = null;
        String[] fields = getFieldNames();
        boolean exportHPSEQ = true;
        /**
         * Now generate the statements running along the rows.
         */
        for (nRow = 0; nRow < nRows; nRow++)
          {
            strStatement = "ALTER";
            exportHPSEQ = true;
            for (nCol = 0; nCol < nCols; nCol++)
              {
                /**
                 * With hiperpool support, column 5 is skipped when the
                 * hiperpool size in column 3 is zero.
                 */
                if ( (this.hiperpoolsSupportInDb2) && (nCol == 5) && (!exportHPSEQ)) continue;

                objCurrentValue = this.characteristicsTable.getModel().getValueAt(nRow, nCol);
                if (objCurrentValue != null)
                  {
                    // save the BP name for the later check against empty
                    // bufferpools
                    if (nCol == 0)
                      neededBPs.put(NLSUtilities.toUpperCase(objCurrentValue.toString().trim()), "1");
                    // Columns whose field name is empty add nothing to the statement. The name in
                    // column 0 is still recorded in neededBPs above.
                    if (fields[nCol].length() != 0)
                      {
                        strStatement += " " + fields[nCol] + "(" + objCurrentValue.toString().trim();
                        if ( (this.hiperpoolsSupportInDb2) && (nCol == 3)
                            && ("0".equalsIgnoreCase(objCurrentValue.toString().trim())))
                          exportHPSEQ = false;
                        // the last field gets an explicit ",0"
                        if (nCol == nCols - 1) strStatement += ",0";
                        strStatement += ")";
                      }
                  }
              }
            allStatements.add(strStatement);
          }
        /**
         * Next we check the available bufferpools against the needed ones.
         */
        Collection collOfBp = this.treeMapBufferPools.values();
        Iterator iter = collOfBp.iterator();
        Object objBP = null;
        DB2Bufferpool oneBufferPool = null;
        Object objBPName = null;
        String strBPName = null;
        // The list is cleared on every generation, so warnings from an earlier run are not
        // repeated. It is created lazily only when the first pool to be emptied is found.
        if (this.detailInfosForDeletedBufferpools != null)
          {
            this.detailInfosForDeletedBufferpools.clear();
          }
        boolean firstEmptyBp = true;
        while (iter.hasNext())
          {
            objBP = iter.next();
            if ( !(objBP instanceof DB2Bufferpool)) continue;
            oneBufferPool = (DB2Bufferpool)objBP;
            objBPName = oneBufferPool.get("bufferpool_id");
            if (objBPName == null) continue;
            strBPName = NLSUtilities.toUpperCase(objBPName.toString().trim());
            // The default pools BP0, BP8K0, BP16K0 and BP32K never get a VPSIZE(0) statement, even
            // when no row of the characteristics table names them. Names are compared in upper
            // case.
            if ( (neededBPs.get(strBPName) == null) && !"BP0".equalsIgnoreCase(strBPName)
                && !"BP8K0".equalsIgnoreCase(strBPName) && !"BP16K0".equalsIgnoreCase(strBPName)
                && !"BP32K".equalsIgnoreCase(strBPName))
              {
                if (firstEmptyBp == true)
                  {
                    if (this.detailInfosForDeletedBufferpools == null)
                      {
                        this.detailInfosForDeletedBufferpools = new Vector(20);
                      }
                    firstEmptyBp = false;
                    this.detailInfosForDeletedBufferpools
                        .add("<font color=\"#FF0000\">Warning: The following bufferpool(s) will be set to size zero as they no longer contain objects after the object placement: </font>");
                    this.detailInfosForDeletedBufferpools.add("");
                    // An empty line separates the table-driven statements from the VPSIZE(0) ones,
                    // matching the two warning lines added to the detail list just above.
                    allStatements.add("");
                  }
                appendBufferPoolDetailInfoToListOfDeletedBufferpools(strBPName, oneBufferPool);
                strStatement = "ALTER BUFFERPOOL(" + strBPName + ") VPSIZE(0)";
                allStatements.add(strStatement);
              }
          }
        return allStatements;
      }

    /*
     * Append suitable message for bufferpool with details to list of bufferpools which will be relieased
     * (Will be set to VPSIZE 0 after object placement)
     */
    private void appendBufferPoolDetailInfoToListOfDeletedBufferpools(String normalizedBPName, DB2Bufferpool db2Bufferpool)
      {
        String formatedInfo = normalizedBPName 
        		+ " (old values: " 
        		+ "buffer pool size (VPSIZE) [pages]: " + db2Bufferpool.bufferpool_size
        		+ ", sequential steal threshold (VPSEQT)  [%]: " + db2Bufferpool.vpool_seq_thresh
        		+ ", deferred write threshold (DWQT) [%]: " + db2Bufferpool.vpool_def_write
        		+ ", vertical deferred write threshold (VDWQT) [%]: " + db2Bufferpool.vpool_vert_wrtperc
        		+ ")" 
        		;
        // Callers must have created the detail list before calling this method.
        this.detailInfosForDeletedBufferpools.add(formatedInfo);

      }
    /**
     * generate the ALTER ALTERTABLESPACE and ALTERINDEX - statements
     * 
     * @return the list of statements
     */
    private Vector generateAlterTablespaceAndAlterIndexStatements()
      {
        Vector allStatements = new Vector(20);
        Object objPagesetQualifier = null;
        Object objOldBP = null;
        Object objNewBP = null;
        Object objBPUserDefined = null;
        Object objPotentialEvent = null;
        DB2Record oneEvent = null;
        Object isCat = null;
        Object objPagesetType = null;
        Object objIndexName = null;
        String strOldBP = null;
        String strNewBP = null;
        String strTablespaceName = null;
        String strOriginalTablespaceName = null;
        boolean isIndex = false;
        String strStatement = null;
        // Keys are sorted so the statements come out in a fixed order, independent of hash order.
        ArrayList sortedKeyList = new ArrayList(this.hashMapObjectNameToObjectRecord.keySet());
        Collections.sort(sortedKeyList);
        Iterator iter = sortedKeyList.iterator();

        Object objDBName = null;
        Object objISName = null;

        String strDB = null;
        String strIS = null;
        while (iter.hasNext())
          { // We iterate through all objects to be generated ..
            objPagesetQualifier = iter.next();
            objPotentialEvent = this.hashMapObjectNameToObjectRecord.get(objPagesetQualifier);
            if ( (objPotentialEvent == null) || !(objPotentialEvent instanceof DB2Record)) continue;

            oneEvent = (DB2Record)objPotentialEvent; // we have a record

            // split the tablepace name
            objBPUserDefined = oneEvent.get("calc_userdefined_bp");
            if (objBPUserDefined == null) continue; // new BP not defined?
            if(objPagesetQualifier != null)
              {
               // the key ends with the page size digit, which is cut off here
               strOriginalTablespaceName = objPagesetQualifier.toString().trim().substring(0,objPagesetQualifier.toString().trim().length() - 1);
              }
            else
              {
                continue;
              }
            isCat = oneEvent.get("calc_dir_or_cat");
            // Only records whose calc_dir_or_cat is an explicit Boolean FALSE are processed.
            // Missing, non-Boolean or TRUE values are skipped.
            if ( (isCat == null) || (!(isCat instanceof Boolean)) || (isCat.equals(Boolean.TRUE))) continue; // Skip catalog
            // only tablesapces or indexes ..

            // get bufferpools, determine change :
            objOldBP = oneEvent.get("bufferpool_id");
            objNewBP = oneEvent.get("calc_userdefined_bp");
            if ( (objOldBP == null) || (objNewBP == null)) continue;
            strOldBP = NLSUtilities.toUpperCase(objOldBP.toString().trim());
            strNewBP = NLSUtilities.toUpperCase(objNewBP.toString().trim());
            // No statement is written when the new pool is empty, or equals the old one ignoring
            // case after trimming.
            if (strOldBP.equals(strNewBP) || (strNewBP.length() == 0)) continue;

            // yep, change was necessary:
            objPagesetType = oneEvent.get("pageset_type");
            if(objPagesetType == null) 
              {
                 continue; // Skip records without pageset type ...
              }
            isIndex = ( (objPagesetType != null) && "I".equalsIgnoreCase(objPagesetType.toString()));
            /**
             * re-construct a db2-ok name from the pageset qualifier.
             * For an index the name is taken from the mapping of pageset
             * qualifiers to index names.
             */
            int separatorPos = strOriginalTablespaceName.indexOf(".");
            if(separatorPos > 0)
              {
                // For a tablespace, the part before the first dot is trimmed and the rest from the
                // dot is appended, so "DB1 .TS1" becomes "DB1.TS1".
                strTablespaceName = strOriginalTablespaceName.substring(0, separatorPos).trim();
              }
            if(separatorPos < strOriginalTablespaceName.length())
              {
                if (!isIndex )
                  {
                    strTablespaceName = strTablespaceName + strOriginalTablespaceName.substring(separatorPos, strOriginalTablespaceName.length());
                  }
                else
                  // It belongs to an index
                  {
                    objDBName = strTablespaceName.trim();
                    strTablespaceName = "";
                    objISName = strOriginalTablespaceName.substring(separatorPos + 1).trim();
                    if (this.pagesetQualifiersToNameForAlterIndexStmt != null)
                      {
                        // The index name is looked up by the qualifier without the page-size
                        // digit. The database and indexspace parts are only written as SQL comment
                        // lines ahead of the statement.
                        objIndexName = this.pagesetQualifiersToNameForAlterIndexStmt.get(strOriginalTablespaceName);
                        if (objIndexName != null)
                          {
                            strTablespaceName = objIndexName.toString();
                          }
                      }
                    if (strTablespaceName.length() == 0)
                      {
                        TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "No name mapping (L record) for object with pageset qualifier: " + objPagesetQualifier);
                      }
                    strDB = "-- Name of the database related to the following ALTER INDEX statement: " + objDBName;
                    strIS = "-- Name of the indexspace related to the following ALTER INDEX statement: " + objISName;
                    allStatements.add(strDB);
                    allStatements.add(strIS);
                  }
              }
            strStatement = 
              "ALTER " +
              (isIndex ? "INDEX " : "TABLESPACE ") +
              strTablespaceName +
              " BUFFERPOOL " +
              strNewBP + ";";
            allStatements.add(strStatement);
          }
        // COMMIT is appended only when at least one line was produced, and the SQL comment lines
        // count too.
        if (allStatements.size() > 0)
          {
            strStatement = "COMMIT;";
            allStatements.add(strStatement);
          }
        return allStatements;
      }
    

    private void generateErrorList(int errorCaseID)
      {
        Object oErr = null;
        Object[] args     = new Object[1];
        String   errorMsg = "";
        Iterator iErr     = this.allErrors.iterator();
        while (iErr.hasNext())
          {
            oErr = iErr.next();
            // All errors go into one message argument, each followed by an HTML line break.
            errorMsg += oErr.toString();
            errorMsg += HTMLFragment.NEWLINE;
          }
        args[0] = errorMsg;
        this.getMessageBox().showMessageBox(errorCaseID, args);
      }
    
    /**
     * generate the number of objects for each bufferpool
     * This method is layed out as follows:
     * a loop through the bufferpools is done. For each bp that already has an object count,
     * the count is reset to 0 in the map. <br>
     * calc_object_count is used for these values.<p>
     * A loop over all objects is done now. <br> for the bufferpool used by the object the count is increased by 1.<br>
     * bp's of objects which have no new bp assigned (calc_userdefined_bp) are ignored.<br>
     * <p><br>
     * 
     */
    private void generateObjectCounts()
      {
        /** just in case this is called before */
        if (this.bpNameToDetails == null) return;
        
        Set keys = this.bpNameToDetails.keySet();
        Iterator iter = keys.iterator();
        Object objCurrentBP = null; // will be current key
        Object objCount = null;
        Object objBPDetail = null;
        HashMap mapItems = null;
        while (iter.hasNext())
          {
            objCurrentBP = iter.next();
            objBPDetail = this.bpNameToDetails.get(objCurrentBP);
            if ( !(objBPDetail instanceof HashMap)) continue;
            mapItems = (HashMap)objBPDetail;
            objCount = mapItems.get("calc_object_count");
            if (objCount == null) continue;
            // Only pools that already carry calc_object_count are reset to 0 before counting
            // starts again.
            mapItems.put("calc_object_count", new Double(0));
          }
        
        // now it runs along the objects
        Collection collOfEvents = this.treeMapObjects.values();
        Iterator eventIter = collOfEvents.iterator();
        Object objObject = null;
        DB2Record oneEvent = null;
        String strBP = null;
        Object objBPName = null;
        while (eventIter.hasNext())
          {
            objObject = eventIter.next();
            if ( (objObject == null) || !(objObject instanceof DB2Record)) continue;
            oneEvent = (DB2Record)objObject;
            objBPName = oneEvent.get("calc_userdefined_bp");
            // Objects without a new pool, or with an empty one, add nothing to any count.
            if (objBPName == null) continue;
            strBP = NLSUtilities.toUpperCase(objBPName.toString().trim());
            if (strBP.length() == 0) continue;
            addValueToAssociatedBP("calc_object_count", 1, strBP);
            this.recalculateObjectPurityInfo(oneEvent, strBP);
          }
      }

    /**
     * generate the total values for the suitable fields
     * @param totalsForFields - the fields to calculate totals for
     * @param isActive - for each field, whether inactive objects are included in its total
     */
    
    private void generateTotalValues(String[] totalsForFields, boolean[] isActive)
      {
        int i;
        double totalFieldResult = 0;
        
        if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
          {
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "********************************************");
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "******** START generatingTotalValues +******");
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "********************************************");
          }
        
        for(i = 0; i < totalsForFields.length; i++)
          {
            // isActive[i] belongs to totalsForFields[i], so isActive needs at least as many
            // entries as totalsForFields.
            totalFieldResult = calculateValueSumForObjects(totalsForFields[i], isActive[i]);
            // Totals are stored under the field name with a "calc_" prefix, so field "x" is stored
            // as "calc_x".
            this.totalValuesForObjects.put("calc_"+totalsForFields[i], new Double(totalFieldResult));
            if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
              {
                TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, " Total value for field "+totalsForFields[i]+" = "+Double.toString(totalFieldResult));
              }
            
          }
        
        // The ratio is stored under the fixed key "VPP" next to the totals.
        this.totalValuesForObjects.put("VPP", new Double(this.ratioOfVirtualToTotal));
        
        if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
          {
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "VPP ->"+Double.toString(this.ratioOfVirtualToTotal));
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "********************************************");
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "******** END generatingTotalValues +******");
            TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "********************************************");
          }
      }
    
    /**
     * analyze a range string (density, ration etc.). Supported formats are x, x-y, all, -y and x-.
     * The method will return the lowerbound or the upperbound of a range.
     * in case of all, 0 or MAX_VALUE will be returned depending on lower- or upperbound.
     * @param strRange the range to analyze
     * @param nFlag 0 for lowwerbound, 1 for upperbound
     * @return the lower/upperbound of the range
     */
    private static double getBoundsValue(String strRange, int nFlag)
      {
        // Any flag other than 0 or 1 yields NaN, and no parsing is done.
        if (nFlag != 0 && nFlag != 1) return Double.NaN;
        
        int nPos = 0;
        String strSubString = null;
        double dResult = 0.0;
        
        // "all" is matched ignoring case and gives 0 or MAX_VALUE.
        if(strRange.equalsIgnoreCase("all")) return (nFlag == 0) ? 0 : Double.MAX_VALUE;
        
        nPos = strRange.indexOf("-");
        // A range without "-" is a single value x, which gives x as both bounds; a value that does
        // not parse gives NaN. Because the first "-" is the separator, negative bounds
        // cannot be written.
        if (nPos < 0) // not 'all' => must be x (match exactly),x-y or -y or x-
          {
            try
              {
                return Double.parseDouble(strRange);
              }
            catch (NumberFormatException e)
              {
                return Double.NaN;
              }
          }
        
        // An open side gives 0 for the lower bound and MAX_VALUE for the upper one. For example,
        // "-20" gives lower 0 and upper 20, and "10-" gives lower 10 and upper MAX_VALUE.
        if ( (nFlag == 0 && nPos == 0) || (nFlag == 1 && nPos == strRange.length() - 1)) // -y or x-
          return (nFlag == 0) ? 0 : Double.MAX_VALUE;
        
        // "10-20" gives 10 for nFlag 0 and 20 for nFlag 1. A part that does not parse as a number
        // yields NaN.
        strSubString = (nFlag == 0) ? strRange.substring(0, nPos) : strRange.substring(nPos + 1, strRange.length());
        try
          {
            dResult = Double.parseDouble(strSubString);
          }
        catch (NumberFormatException e)
          {
            dResult = Double.NaN;
          }
        return dResult;
      }

	/**
	 * Puts the two radio buttons in one group so only one is selected. Because of the null check,
	 * the list listeners are registered only once.
	 */
	private ButtonGroup getButtonGroupForRadioButtons() {
		if (buttonGroupForRadioButtons == null) {
	        try {
	        	buttonGroupForRadioButtons = new ButtonGroup();
	        	buttonGroupForRadioButtons.add((JRadioButton)gui.getJComponent(32));
	        	buttonGroupForRadioButtons.add((JRadioButton)gui.getJComponent(33));
	        	// selecting an entry in a list also selects the radio button belonging to it
	        	((JList)gui.getJComponent(42)).
	        		addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							((JRadioButton)gui.getJComponent(32)).setSelected(true);
						}
					}
	        	);
	        	((JList)gui.getJComponent(43)).
        			addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							((JRadioButton)gui.getJComponent(33)).setSelected(true);
						}
					}
	        	);
	        } catch (Throwable ivjExc) {
	            handleException(ivjExc);
	        }
		}
		return buttonGroupForRadioButtons;
    }
    
	public int getComponentIdentifier() {
		return 2;
	}
    
    /**
     * Builds the default values for a new pattern rule once and then reuses the same map. Every
     * call overwrites the entry for the first pattern column with the given index, so a map
     * returned earlier also shows the newest index. Callers that keep it must copy it before the
     * next call.
     */
    private HashMap getDefaultRule(int index) {
		String nextColumnXMLReference = null;
		Object nextColumnValue = null;
		if (defaultRule == null) {
			defaultRule = new HashMap(20);
			// Starts at 1 because column 0 is the index entry set below. The defaults array must
			// be at least as long as the column references array.
			for (int i = 1; i < COLUMN_XML_REFERENCES_PATTERN.length; i++) {
				nextColumnXMLReference = NLSUtilities.toLowerCase(COLUMN_XML_REFERENCES_PATTERN[i]);
				nextColumnValue = NLSUtilities.toLowerCase(DEFAULT_VALUES_PATTERN_NEW_RULE[i]);
				// Only the strings "true" and "false" become Boolean values. Other defaults stay
				// as lowercased strings, and a null default is still stored under its key.
				if (nextColumnValue != null) {
					if (nextColumnValue.toString().equalsIgnoreCase("true"))
						nextColumnValue = Boolean.TRUE;
					else if (nextColumnValue.toString().equalsIgnoreCase("false"))
						     nextColumnValue = Boolean.FALSE;
				}
				defaultRule.put(nextColumnXMLReference, nextColumnValue);
			}
		}
		// For example, getDefaultRule(3) and then getDefaultRule(4) leave both callers looking at
		// a map whose index entry is 4.
		defaultRule.put(NLSUtilities.toLowerCase(COLUMN_XML_REFERENCES_PATTERN[0]), new Integer(index));
		return defaultRule;
	}

	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				// A null layout means every added component keeps the bounds it was given.
				ivjJDialogContentPane.setLayout(null);
				ivjJDialogContentPane.add(gui.getJComponent(19));				
				ivjJDialogContentPane.add(getPanelPatternSelect());
				// Component 14 is prepared with the buffer pool file before it is added.
				gui.postInitJComponent(14, bpdFile);
				ivjJDialogContentPane.add(gui.getJComponent(14));
				ivjJDialogContentPane.add(gui.getJComponent(0));
				ivjJDialogContentPane.add(gui.getJComponent(1));
				ivjJDialogContentPane.add(gui.getJComponent(4));
				ivjJDialogContentPane.add(gui.getJComponent(2));
				ivjJDialogContentPane.add(gui.getJComponent(3));				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}
    
    private MessageBox getMessageBox() {
        if (messageBox == null) {
        	// The owner is a new hidden dialog, not this one. The thread-less box below is owned
        	// by this dialog.
        	messageBox = new MessageBox(new JDialog(), MessageBox.BPA);
        }
    	return messageBox;
    }

    private MessageBox getMessageBoxThreadLess() {
        if (messageBoxThreadLess == null) {
        	messageBoxThreadLess = new MessageBox(this, MessageBox.BPA);
        	messageBoxThreadLess.setThreadLess(true);
        }
        return messageBoxThreadLess;
    }
    
    /**
     * Counts the buffer pools whose details map has a "calc_object_count" above 0. Entries that
     * are null, not a HashMap or have no count are skipped. A count that is not a Double fails the
     * cast. bpNameToDetails must be set before this is called.
     */
    private int getNumberOfBufferPoolsWithObjects() {
    	int result = 0;
    	Set bps = bpNameToDetails.keySet();
    	Iterator iter = bps.iterator();
    	Object bp = null;
    	Object objectCount = null;
    	double numberOfObjects = 0;
    	Object bpDetailsObject = null;
    	HashMap bpDetails = null;
    	while (iter.hasNext()) {
    		bp = iter.next();
    		bpDetailsObject = bpNameToDetails.get(bp);
    		if (bpDetailsObject == null) continue;
    		if (bpDetailsObject instanceof HashMap) {
    			bpDetails = (HashMap)bpDetailsObject;
    			objectCount = bpDetails.get("calc_object_count");
    			if (objectCount == null) continue;
    			numberOfObjects = ((Double)objectCount).doubleValue();	
    			if (numberOfObjects > 0) result++;	
    		}
    	}
    	return result;
    }
	
	public boolean getOutputAvailable() {
		return outputAvailable;
	}

	public URL getOutputURL() {
		return outputURL;
	}

	/**
	 * There is never an alternate output, so this always returns null.
	 */
	public URL getOutputURLAlternate() {
		return null;
	}
	
	private JPanel getPanelCharacteristics() {
		if (panelCharacteristics == null) {
			try {
				panelCharacteristics = new JPanel();
				panelCharacteristics.setName("bpa_op_wiz_win4help");
				panelCharacteristics.setLayout(null);
				panelCharacteristics.add(gui.getJComponent(18), gui.getJComponent(18).getName());
				panelCharacteristics.add(gui.getJComponent(29), gui.getJComponent(29).getName());
				panelCharacteristics.add(gui.getJComponent(26), gui.getJComponent(26));
				panelCharacteristics.add(gui.getJComponent(35), gui.getJComponent(35).getName());
				panelCharacteristics.add(gui.getJComponent(16), gui.getJComponent(16).getName());	
				panelCharacteristics.add(gui.getJComponent(34), gui.getJComponent(34).getName());
				panelCharacteristics.add(getTableCharacteristics(), getTableCharacteristics().getName());
				panelCharacteristics.add(gui.getJComponent(38), gui.getJComponent(38).getName());
				panelCharacteristics.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelCharacteristics;
	}

	private JPanel getPanelPattern() {
 		if (panelPattern == null) {
			try {
		   		panelPattern = new JPanel();
				panelPattern.setName("bpa_op_wiz_win2help");
				panelPattern.setLayout(null);	        		
        		panelPattern.add(gui.getJComponent(20), gui.getJComponent(20).getName());
        		panelPattern.add(gui.getJComponent(24), gui.getJComponent(24).getName());
        		panelPattern.add(gui.getJComponent(23), gui.getJComponent(23).getName());
        		panelPattern.add(gui.getJComponent(13), gui.getJComponent(13).getName());
        		panelPattern.add(getTablePattern(), getTablePattern().getName());
        		panelPattern.add(gui.getJComponent(40), gui.getJComponent(40).getName());				
        		panelPattern.add(gui.getJComponent(5), gui.getJComponent(5).getName());
        		panelPattern.add(gui.getJComponent(10), gui.getJComponent(10).getName());
        		panelPattern.add(gui.getJComponent(8), gui.getJComponent(8).getName());
        		panelPattern.add(gui.getJComponent(7), gui.getJComponent(7).getName());
        		panelPattern.add(gui.getJComponent(30), gui.getJComponent(30).getName());
        		// The persisted state is restored after the box is added to the panel.
        		gui.restorePersistenceState(30, "BPA", "PLACE_INACTIVE_OBJECTS");
        		panelPattern.add(gui.getJComponent(17), gui.getJComponent(17).getName());
				panelPattern.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelPattern;
	}	

	/**
	 * The focus order set below is a cycle: 32, 42, 33, 43, 9, 36, 37, 6, the information stripes
	 * and back to 32.
	 */
	private JPanel getPanelPatternSelect() {
		if (panelPatternSelect == null) {
			try {
				panelPatternSelect = new JPanel();
				panelPatternSelect.setName("bpa_op_wiz_win1help");
				panelPatternSelect.setLayout(null);
        		panelPatternSelect.add(gui.getJComponent(21), gui.getJComponent(21).getName());
        		((JLabel)gui.getJComponent(21)).setLabelFor(gui.getJComponent(32));
        		panelPatternSelect.add(gui.getJComponent(25), gui.getJComponent(25).getName());
        		((JLabel)gui.getJComponent(25)).setLabelFor(gui.getJComponent(32));
        		panelPatternSelect.add(gui.getJComponent(32), gui.getJComponent(32).getName());
        		panelPatternSelect.add(gui.getJComponent(42), gui.getJComponent(42).getName());
        		panelPatternSelect.add(gui.getJComponent(33), gui.getJComponent(33).getName());
        		panelPatternSelect.add(gui.getJComponent(39), gui.getJComponent(39).getName());
        		panelPatternSelect.add(gui.getJComponent(9), gui.getJComponent(9).getName());
        		panelPatternSelect.add(gui.getJComponent(15), gui.getJComponent(15).getName());
        		panelPatternSelect.add(gui.getJComponent(27), gui.getJComponent(27).getName());
        		panelPatternSelect.add(gui.getJComponent(36), gui.getJComponent(36).getName());
        		panelPatternSelect.add(gui.getJComponent(28), gui.getJComponent(28).getName());
        		panelPatternSelect.add(gui.getJComponent(37), gui.getJComponent(37).getName());
        		panelPatternSelect.add(gui.getJComponent(6), gui.getJComponent(6).getName());
				panelPatternSelect.add(getScrollPanePanelForInformationStripes(), getScrollPanePanelForInformationStripes().getName());
				panelPatternSelect.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));				
				// Called here so the radio group and its list listeners exist as soon as the panel
				// is built.
				getButtonGroupForRadioButtons();
				gui.getJComponent(32).
					setNextFocusableComponent(gui.getJComponent(42));
				gui.getJComponent(42).
					setNextFocusableComponent(gui.getJComponent(33));
				gui.getJComponent(33).
					setNextFocusableComponent(gui.getJComponent(43));
				gui.getJComponent(43).
					setNextFocusableComponent(gui.getJComponent(9));
				gui.getJComponent(9).
					setNextFocusableComponent(gui.getJComponent(36));
				gui.getJComponent(36).
					setNextFocusableComponent(gui.getJComponent(37));
				gui.getJComponent(37).
					setNextFocusableComponent(gui.getJComponent(6));
				gui.getJComponent(6).
					setNextFocusableComponent(getScrollPanePanelForInformationStripes());
				getScrollPanePanelForInformationStripes().
					setNextFocusableComponent(gui.getJComponent(32));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelPatternSelect;
	}

	private JPanel getPanelReorganizePlacement() {
		if (panelReorganizePlacement == null) {
			try {
				panelReorganizePlacement = new JPanel();
				panelReorganizePlacement.setName("bpa_op_wiz_win3help");
				panelReorganizePlacement.setLayout(null);
        		panelReorganizePlacement.add(gui.getJComponent(22), gui.getJComponent(22).getName());
        		panelReorganizePlacement.add(gui.getJComponent(12), gui.getJComponent(12).getName());
        		panelReorganizePlacement.add(gui.getJComponent(11), gui.getJComponent(11).getName());
        		panelReorganizePlacement.add(gui.getJComponent(41), gui.getJComponent(41).getName());
        		panelReorganizePlacement.add(gui.getJComponent(31), gui.getJComponent(31).getName());
        		// treeMapObjects must be non-null here.
        		panelReorganizePlacement.add(gui.getJComponent(31), gui.getJComponent(31).getName());
        		gui.restorePersistenceState(31, "BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY");
        		// More than 5000 objects forces the active-objects-only box on, overriding the
        		// restored state. This must come after the restore or the restore would undo it.
        		if (treeMapObjects.size() > 5000) gui.setCheckBoxSelected(31, true);
				panelReorganizePlacement.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelReorganizePlacement;
	}	

	/**
	 * The failed checks below return a new empty scroll pane without storing it, so a later call
	 * tries again once the XML root and the system data are there.
	 */
	private JScrollPane getScrollPanePanelForInformationStripes() {
		if (scrollPanePanelForInformationStripes == null) {
			
			if (xmlRoot == null) return new JScrollPane();
			
			ListIterator configs = xmlRoot.getElementsByTagName("ObjectPlacementConfigs");
			if (!configs.hasNext()) return new JScrollPane();
			
			Element startingPoint = (Element)configs.next();
		
			ListIterator bpdInfoForSelectPattern = startingPoint.getElementsByTagName("BpdInfoForSelectPattern");
			if (!bpdInfoForSelectPattern.hasNext()) return new JScrollPane();
			Element bpdInfoChart = (Element)bpdInfoForSelectPattern.next();
			
			if (treeMapSystem == null) return new JScrollPane();
				
			// One layout engine lays out every PMPage tag under the chart.
			LayoutEngine layoutEngine = new LayoutEngine(keyListenerForInternalFrames, null);
			layoutEngine.setVersion(Integer.MAX_VALUE);
			
			//helper objects not for each iteration
			Component[] components = ( Component[] ) null;
			Component component = null;
			JPanel panel = null;
			Object value = null;
			Element page = null;
			
			//get first DB2Record from rows
			Collection allRows = treeMapSystem.values();
			Iterator iterator = allRows.iterator();
			Object obj = null;
			if (!iterator.hasNext()) return new JScrollPane();
			obj = iterator.next();
			// Only the first record of the system map supplies the values shown in the stripes.
			DB2Record record = (DB2Record)obj;
			
			//internal chart
			ChartParser chartParser = new ChartParser();
			ChartDefinition chartDefinition = chartParser.getChartDefinition(bpdInfoChart, "OBJECT-PLACEMENT", "BPD-INFO_PANEL", "PMCounter", "symbName", "label", ChartDefinition.CHART_TYPE_TABLE);
			HashMap data = BpaMainFrame.calculateHashmap(chartDefinition, record);
		
			//searching for PAGE tags
			ListIterator pages = bpdInfoChart.getElementsByTagName("PMPage");
			int count = 0;
			while (pages.hasNext()) {
				page = (Element)pages.next();
				// Tabbing out of the laid out page moves to the first radio button, closing the
				// focus cycle set in getPanelPatternSelect.
				layoutEngine.setNextFocusableComponent(gui.getJComponent(32));
				try {
					scrollPanePanelForInformationStripes = (JScrollPane)layoutEngine.layoutNode(page);
					scrollPanePanelForInformationStripes.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(104));
				}  catch (Exception exp) {																
							exp.printStackTrace();
				}
				//fill the counter values of the laid out page with the data of the record
				panel = (JPanel)scrollPanePanelForInformationStripes.getViewport().getView();
				components = panel.getComponents();
				for (int i = 0; i < components.length; i++) {
					component = components[i];
					if (component instanceof CounterValue) {
						count++;
						value = data.get(component.getName());
						if (value != null) {
							((CounterValue)component).setData(value.toString().trim());
							// Each filled counter is also kept as "name value" text. This runs
							// only while building the cached pane, so each value is recorded once.
							vectorBPDInfos.add(component.getName()+" "+value.toString().trim());
						}
					}
				}
				data = null;
			}
			scrollPanePanelForInformationStripes.setName("BPD FILE INFORMATION");
		}
		return scrollPanePanelForInformationStripes;
	}

	/**
	 * Builds the characteristics table once.
	 */
	private JTable getTableCharacteristics() {
		if (characteristicsTable == null) {
			try {
				int i = 0;
				if (tableColumnsCharacteristics == null) tableColumnsCharacteristics = getTableColumnsCharacteristics();
				modelCharacteristicsTable = new SimpleTableModel() {
					public boolean isCellEditable(int rowIndex, int columnIndex) {
						// The first two columns are read-only and every later column can be
						// edited.
						if (columnIndex > 1) return true;
						return false;
					}						
				};
				modelCharacteristicsTable.addColumn(tableColumnsCharacteristics);
				characteristicsTable = new JTable();
				characteristicsTable.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(107));
				characteristicsTable.setAutoCreateColumnsFromModel(true);
				characteristicsTable.setModel(modelCharacteristicsTable);
				modelCharacteristicsTable.setSortTable(characteristicsTable);
				modelCharacteristicsTable.setSortHeader(new SortedTableHeaderRenderer(characteristicsTable));
				modelCharacteristicsTable.setColumnIdentifiers(tableColumnsCharacteristics);
				modelCharacteristicsTable.setSortable(true);
				characteristicsTable.setModel(modelCharacteristicsTable);
				// Each change to the model is passed on to onTableCharacteristicsChanged.
				characteristicsTable.getModel().addTableModelListener(new TableModelListener() {
					public void tableChanged(TableModelEvent e) {
						onTableCharacteristicsChanged(e);
					}
				});
				characteristicsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				characteristicsTable.setName("bpa_op_wiz_win4help_table");
				((JScrollPane)gui.getJComponent(38)).setColumnHeaderView(characteristicsTable.getTableHeader());
				((JScrollPane)gui.getJComponent(38)).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				modelCharacteristicsTable.resetTableHeaderRenderer();				
				// Each entry is a {column index, width} pair, so {2, 80} sets column 2 to 80
				// pixels. Both the preferred and the current width are set so the width applies at
				// once.
				for (i = 0; i < TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS.length; i++) {
					if(characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][0]) != null ) {
						characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][0]).setPreferredWidth(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][1]);
						characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][0]).setWidth(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[i][1]);
					}
				}
				// Persisted table settings are applied last so they override the default widths
				// above.
				Object settings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA-NEW");
				if (settings != null) modelCharacteristicsTable.setTableSettings(settings);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return characteristicsTable;
	}

	/**
	 * Builds one column per header and maps each header text to its identifier. The identifiers
	 * array must be at least as long as the headers array. The map is cleared on a rebuild so no
	 * stale headers remain.
	 */
	private TableColumn[] getTableColumnsCharacteristics() {
		if (tableColumnsCharacteristics == null) {				
			String[] columns = getColumnHeadersForCharacteristicsTable();
			String[] identifiers = getColumnIdentifiersForCharacteristicsTable();
			tableColumnsCharacteristics = new TableColumn[columns.length];
			int i = 0;
			int nextPosition = 0;
			if (hashMapCharacteristicsTableHeaderToIdentifier == null)
				hashMapCharacteristicsTableHeaderToIdentifier = new HashMap(20);
			else
				hashMapCharacteristicsTableHeaderToIdentifier.clear();
			try {
				for(i = 0; i < columns.length; i++) {
					tableColumnsCharacteristics[nextPosition] = new TableColumn() {
						// Returns the header text, so anything that shows the column by its string
						// form shows its title.
						public String toString() {
							return getHeaderValue().toString();
						}
					};
					// 40 is only a starting width. getTableCharacteristics later applies the
					// preferred widths and any persisted settings.
					tableColumnsCharacteristics[nextPosition].setWidth(40);
					tableColumnsCharacteristics[nextPosition].setHeaderValue(columns[nextPosition].toString());
					hashMapCharacteristicsTableHeaderToIdentifier.put(columns[nextPosition].toString(), identifiers[nextPosition].toString());
					nextPosition = nextPosition + 1;
				}
			}
			catch (Throwable exception) {
				handleException(exception);
			}
		}
		return tableColumnsCharacteristics;
	}

  /** Returns the TableColumns of the pattern table. */
  private TableColumn[] getTableColumnsPattern() {
    // Built only once; later calls return the cached array.
    if (tableColumnsPattern == null) {
      tableColumnsPattern = new TableColumn[COLUMN_IDENTIFIERS_PATTERN.length];
      int i = 0;
      for (i = 0; i < COLUMN_IDENTIFIERS_PATTERN.length; i++) {
        try {
          // toString returns the header value so the column displays as its header text wherever
          // it is converted to a string.
          tableColumnsPattern[i] = new TableColumn() {
                    @Override
                    public String toString() {
                      return getHeaderValue().toString();
                    }
                  };
          // default columns width is 40
          tableColumnsPattern[i].setWidth(40);
          tableColumnsPattern[i].setHeaderValue(COLUMN_IDENTIFIERS_PATTERN[i].toString());
        } catch (java.lang.Throwable ivjExc) {
          handleException(ivjExc);
        }
      }
    }
    return tableColumnsPattern;
  }


  /**
   * Returns the TableColumns of reorganze placement table in the order given by the
   * table descriptor of the XML document.
   *
   * @return columns in the right order
   */
  private TableColumn[] getTableColumnsReorganizePlacement() {
    if (tableColumnsReorganizePlacement == null) {
      if (xmlRoot == null) {
        // The empty array is not cached, so a later call retries once xmlRoot is set.
        return new TableColumn[0];
      }
      ListIterator tableDescriptor = xmlRoot.getElementsByTagName("TableDescriptor");
      if (!tableDescriptor.hasNext()) {
        return new TableColumn[0];
      }
      Element startingPoint = (Element) tableDescriptor.next();

      // get all tables in the context of the tableDescriptor
      ListIterator tables = startingPoint.getElementsByTagName("Table");
      if (!tables.hasNext()) {
        return new TableColumn[0];
      }

      // iteration over all tables to determine the one with the id
      // "OBJECT-PLACEMENT-OBJECT-PANEL"
      Element table = null;
      String tableName = null;
      boolean found = false;

      ListIterator columns = null;
      Element column = null;
      String columnName = null;
      int columnCount = 0;

      String columnDefaultWidth = null;
      String columnFilling = null;

      // Only the first table whose id matches case-insensitively is used.
      while ((tables.hasNext()) && (!found)) {
        table = (Element) tables.next();
        tableName = table.getAttributeValue("id");
        if (tableName.equalsIgnoreCase("OBJECT-PLACEMENT-OBJECT-PANEL")) {
          // object-placement table is found
          found = true;

          // count number of columns
          columns = table.getElementsByTagName("ITEM");
          if (!columns.hasNext()) {
            return new TableColumn[0];
          }
          while (columns.hasNext()) {
            column = (Element) columns.next();
            columnCount++;
          }
          if (columnCount == 0) {
            return null;
          }

          // iteration over all columns(ITEMs) to fill tableColumnsReorganizePlacement
          int i = -1;
          int width = 0;
          tableColumnsReorganizePlacement = new TableColumn[columnCount];
          fillingReferencesForReorganizeTable = new String[columnCount];
          // The iterator is fetched again because counting the columns exhausted the first one.
          columns = table.getElementsByTagName("ITEM");
          while (columns.hasNext()) {
            column = (Element) columns.next();
            i++;
            tableColumnsReorganizePlacement[i] = new TableColumn() {
                      @Override
                      public String toString() {
                        return getHeaderValue().toString();
                      }
                    };

            // set column header
            columnName = column.getAttributeValue("headerValue");
            if (columnName != null) {
              tableColumnsReorganizePlacement[i].setHeaderValue(columnName);
            }

            // default column width
            columnDefaultWidth = column.getAttributeValue("defaultWidth");
            // A missing or non-numeric defaultWidth falls back to 50.
            width = 50; //default value
            if (columnDefaultWidth != null) {
              try {
                width = Integer.parseInt(columnDefaultWidth);
              } catch (NumberFormatException e) {
                // if this fails, default value will be used instead
              }
            }
            tableColumnsReorganizePlacement[i].setWidth(width);
            tableColumnsReorganizePlacement[i].setPreferredWidth(width);

            // the functional mapping (which value ends in which column) is expressed
            // in the column identifier, too.
            columnFilling = column.getAttributeValue("columnFilling");
            // Without columnFilling, the filling reference stays null and the column keeps its
            // default identifier.
            if (columnFilling != null) {
              fillingReferencesForReorganizeTable[i] = columnFilling;
              tableColumnsReorganizePlacement[i].setIdentifier(columnFilling);
            }
          }
        }
      }

      if ((!found) || (columnCount == 0)) {
        return new TableColumn[0]; // table couldn't be found in XML document
      }
    }
    return tableColumnsReorganizePlacement;
  }


  /**
   * Returns the pattern table, creating it on first use.
   * @return JTable
   */
  @SuppressWarnings("serial")
  private JTable getTablePattern() {
    if (patternTable == null) {
      try {
        int i = 0;

        if (tableColumnsPattern == null) {
          tableColumnsPattern = getTableColumnsPattern();
        }

        modelPatternTable = new SimpleTableModel() {
                  @Override
                  public boolean isCellEditable(int row, int col) {
                    if (col > 0 && col != 2)   // columns 0 and 2 are not editable
                      return true;
                    else
                      return false;
                  }
                };

        patternTable = new JTable(modelPatternTable);

        // NLS for screen reader
        patternTable.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(110));

        patternTable.getModel().addTableModelListener(new TableModelListener() {
                  public void tableChanged(TableModelEvent e) {
                    onTablePatternEditChanged(e);
                  }
                });

        patternTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        patternTable.setEnabled(true);
        patternTable.setName(NLSUtilities.toLowerCase("fields_pattern_file_edit")); // $NON-NLS-1$
        ((JScrollPane) gui.getJComponent(40)).setColumnHeaderView(patternTable.getTableHeader());

        // add all columns
        for (i = 0; i < tableColumnsPattern.length; i++) {
          patternTable.addColumn(tableColumnsPattern[i]);
        }

        patternTable.setAutoCreateColumnsFromModel(true);

        // remove all columns again
        for (i = 0; i < tableColumnsPattern.length; i++) {
          patternTable.removeColumn(tableColumnsPattern[i]);
        }

        // With automatic column creation on, setModel rebuilds the view columns from the model.
        // The custom pattern columns are therefore added again afterwards.
        patternTable.setModel(modelPatternTable);

        for (i = 0; i < tableColumnsPattern.length; i++) {
          patternTable.addColumn(tableColumnsPattern[i]);
        }

        // The pattern table is not sortable.
        modelPatternTable.setSortTable(null);
        modelPatternTable.setSortable(false);
        Object settings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", // $NON-NLS-1$
            "TABLESETTINGS-PAT"); //$NON-NLS-1$
        // Saved column settings are applied only if some were persisted earlier.
        if (settings != null) {
            modelPatternTable.setTableSettings(settings);
        }
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return patternTable;
  }


  /**
   * Returns the reorganize placement table, creating it on first use.
   * @return JTable
   */
  @SuppressWarnings("serial")
  private JTable getTableReorganizePlacement() {
    if (reorganizePlacementTable == null) {
      try {
        int i = 0;

        if (tableColumnsReorganizePlacement == null) {
          tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
        }

        modelReorganizePlacementTable = new SimpleTableModel() {
                  @Override
                  public boolean isCellEditable(int row, int col) {
                    // Only the last column is editable.
                    if (col == fillingReferencesForReorganizeTable.length - 1) {
                      return true;
                    } else {
                      return false;
                    }
                  }
                };

        for (i = 0; i < tableColumnsReorganizePlacement.length; i++) {
          modelReorganizePlacementTable.addColumn(tableColumnsReorganizePlacement[i]);
        }

        reorganizePlacementTable = new JTable() {
                  @Override
                  public Component prepareRenderer(TableCellRenderer renderer, int rowIndex,
                                                   int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                    // 1. get current new bp from current row
                    Object data = modelReorganizePlacementTable.getValueAt(rowIndex, 0);
                    Object page = modelReorganizePlacementTable.getValueAt(rowIndex, 2);

                    // The key suffix comes from column 2 with its last character dropped and
                    // divided by 4, so "32K" gives 32 / 4 = 8 and the key "NAME8". Column 2 must
                    // hold digits plus exactly one trailing character, or parseInt throws.
                    // 2. get current record
                    if (data == null || page == null) {
                      return c;
                    }
                    int pages = Integer.parseInt(page.toString().substring(0, page.toString().length() - 1)) / 4;
                    // This key must be built the same way as in onTableReorganizePlacementChanged.
                    // Otherwise no record or validity entry is found and the cell keeps its
                    // default colours.
                    Object objectProperties = hashMapObjectNameToObjectRecord.get(data.toString() +
                                                                                  pages);
                    if (objectProperties == null) {
                      return c;
                    }
                    if (!(objectProperties instanceof DB2Record)) {
                      return c;
                    }
                    DB2Record record = (DB2Record) objectProperties;
                    // 3. validity check of user BP from current record
                    if ((hashMapObjectNameToBPValid != null) &&
                        (hashMapObjectNameToBPValid.get(data.toString() + pages) == Boolean.FALSE)) {
                      c.setBackground(Color.RED);
                      c.setForeground(Color.BLACK);
                    } else {
                      // The renderer component is shared by all cells, so valid rows must reset
                      // both colours. Otherwise a red background from an invalid row would carry
                      // over to the next cell painted.
                      c.setBackground(getSelectedRow() == rowIndex ? getSelectionBackground()
                          : getBackground());
                      c.setForeground(getSelectedRow() == rowIndex ? getSelectionForeground()
                          : getForeground());
                    }

                    return c;
                  }
                };

        // NLS for screen reader
        reorganizePlacementTable.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(111));

        reorganizePlacementTable.setAutoCreateColumnsFromModel(true);

        reorganizePlacementTable.setModel(modelReorganizePlacementTable);

        modelReorganizePlacementTable.setSortTable(reorganizePlacementTable);
        modelReorganizePlacementTable.setSortHeader(new SortedTableHeaderRenderer(
            reorganizePlacementTable));
        modelReorganizePlacementTable.setColumnIdentifiers(getTableColumnsReorganizePlacement());
        modelReorganizePlacementTable.setSortable(true);

        // The second setModel runs after the column identifiers are set, so the automatically
        // created view columns follow the XML column order.
        reorganizePlacementTable.setModel(modelReorganizePlacementTable);

        reorganizePlacementTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        reorganizePlacementTable.setName(NLSUtilities.toLowerCase("fields_object_placement")); // $NON-NLS-1$
        ((JScrollPane) gui.getJComponent(41))
            .setColumnHeaderView(reorganizePlacementTable.getTableHeader());
        // hide horizontal scrollbar
        ((JScrollPane) gui.getJComponent(41))
            .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        reorganizePlacementTableModelListener = new TableModelListener() {
                  public void tableChanged(TableModelEvent e) {
                    onTableReorganizePlacementChanged(e);
                    // Repaints the whole table after each edit so the red validity marking
                    // reflects the updated map.
                    reorganizePlacementTable.updateUI();
                  }
                };
        reorganizePlacementTable.getModel().addTableModelListener(reorganizePlacementTableModelListener);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return reorganizePlacementTable;
  }

  /**
   * This method is executed every time anything in reorganizeplacement-table is changed.
   * @param e the event
   */
  private void onTableReorganizePlacementChanged(TableModelEvent e) {

    // 1. get current new bp from current row
    Object data = modelReorganizePlacementTable.getValueAt(e.getFirstRow(), 0);
    Object page = modelReorganizePlacementTable.getValueAt(e.getFirstRow(), 2);
    if (data == null) {
      return;
    }
    String objectName = data.toString();
    // Same key derivation as in prepareRenderer: for example "8K" gives 8 / 4 = 2, and the key is
    // objectName + "2".
    int pages = Integer.parseInt(page.toString().substring(0, page.toString().length() - 1)) / 4;

    // 2. get current record
    Object objectProperties = hashMapObjectNameToObjectRecord.get(objectName + pages);
    if (objectProperties == null) {
      return;
    }
    if (!(objectProperties instanceof DB2Record)) {
      return;
    }
    DB2Record record = (DB2Record) objectProperties;
    int column = e.getColumn();
    int row = e.getFirstRow();
    data = modelReorganizePlacementTable.getValueAt(row, column);
    if (data == null) {
      return;
    }

    // The record is only updated if it already carries a user-defined buffer pool value.
    Object o = record.get("calc_userdefined_bp");
    if (o != null) {
      record.set("calc_userdefined_bp", data.toString());
    }

    // 3. validity check of user BP from current record
    if (hashMapObjectNameToBPValid == null) {
      hashMapObjectNameToBPValid = new HashMap<String, Boolean>(20);
    }
    boolean valid = isUserBPValueValid(record);
    // Store the shared Boolean constants, never new Boolean instances, because prepareRenderer
    // compares them by identity.
    hashMapObjectNameToBPValid.put(objectName + pages, (valid ? Boolean.TRUE : Boolean.FALSE));
    // Keeps the smallest row index seen with an invalid buffer pool; -1 means no invalid row has
    // been recorded yet.
    if ((!valid) && ((firstErrorRow == -1) || (firstErrorRow > e.getFirstRow()))) {
      firstErrorRow = e.getFirstRow();
    }
  }

  /**
   * Determines the target buffer pool of the given object from the first rule it fulfills.
   */
  private String getTargetBufferPool(DB2Record record) {
    if (record == null) {
      // A null record yields an empty pool name rather than null.
      return "";
    }

    // only for trace and debug
    Object valueObject = record.get("pageset_qual");

    if ((TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) && (valueObject != null)) {
      TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, new StringBuilder("Start determining target buffer pool for object ").append(valueObject.toString()).toString());
    }

    Object attribute = record.get("calc_dir_or_cat");

    // Catalog or directory objects are never moved: they keep their current buffer pool, or BP0 if
    // none is set.
    if ((attribute != null) && (attribute instanceof Boolean) && (attribute.equals(Boolean.TRUE))) {
      return ((record.get("bufferpool_id") != null) ? record.get("bufferpool_id").toString() : "BP0");
    }

    // While checkbox 30 is unselected, inactive objects keep their current buffer pool, or " "
    // when they have none.
    if (!gui.isCheckBoxSelected(30)) {
      attribute = record.get("calc_active");

      if ((attribute != null) && (attribute instanceof Boolean) && (attribute.equals(Boolean.FALSE))) {
        return ((record.get("bufferpool_id") != null) ? record.get("bufferpool_id").toString() : " ");
      }
    }

    Iterator rules = allRules.iterator();
    boolean targetFound = false;
    Object temp = null;
    Object target = null;
    HashMap rule = null;

    // The first rule in allRules that the object fulfils decides the target, so rule order is
    // priority order. Entries that are not HashMaps are skipped.
    while ((rules.hasNext()) && (!targetFound)) {
      temp = rules.next();

      if ((temp != null) && (temp instanceof HashMap)) {
        rule = (HashMap) temp;
        if (isObjectFulfillingRule(record, rule)) {
          // The target buffer pool is taken from the rule entry stored under the second pattern
          // column reference.
          target = rule.get(COLUMN_XML_REFERENCES_PATTERN[1]);
          targetFound = true;
        }
      }
    }
    if ((TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) && (target != null))
      TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Target Buffer Pool = "+target.toString());
    // Returns null when no rule matches, but "" for a null record.
    return (target != null) ? target.toString() : null;
  }

  /**
   * Returns, whether this instance is a valid and ready-to-use object.
   * @return {@code true} if everything looks okay, else {@code false}.
   */
  public boolean isValidity() {
    return validInstance;
  }

  /**
   * This method is called, when an internal error occurs.
   */
  void handleException(Throwable exception) {
    if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
      TraceRouter.println(TraceRouter.GLOBAL, 0, exception.getMessage());
  }

  /**
   * Stores the last used user defined pattern file for the current subsystem.
   */
  private void handlePersistenceOfSubsystemToLastUsedPatternFile() {

    // Nothing is stored while radio button 32 is selected.
    if (((JRadioButton) gui.getJComponent(32)).isSelected()) {
      return;
    }

    // We have no parser.
    if (parser == null) {
      return;
    }

    // Determine the subsystem if it is not known yet.
    if (subSystem == null) {
      // The subsystem id is fetched from the parser only once and then reused.
      subSystem = parser.getSystemRecordProperty("subsystem_id"); //$NON-NLS-1$
    }

    // Store it.
    if ((desiredPattern != null) && (subSystem != null)) {
      // The key is specific to each subsystem, so every subsystem remembers its own last pattern
      // file.
      PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+subSystem, desiredPattern.getAbsolutePath());  //$NON-NLS-1$  //$NON-NLS-2$
    }
  }

  /**
   * Loads (mode 1) or stores (mode 2) the list of user defined pattern files.
   */
  private void handlePersistenceOfUserPatternList(final int mode) {
    // Mode 1 loads the list from persistence, mode 2 stores it; any other value does nothing.
    if ((mode != 1) && (mode != 2)) {
      return;
    }
    final DefaultListModel model = (DefaultListModel) ((JList) gui.getJComponent(43)).getModel();

    if (model == null) {
      return;
    }

    Object obj = null;
    boolean stop = false;
    File f = null;

    if (mode == 1) {

      // try to fill up to 20 items from persistence
      for (int i = 0; (i < 20)&&(!stop); i++) {
        obj = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+
            (Integer.toString(i)));
        if (obj != null) {
          f = new File(obj.toString());
          // put new entry to list if this file still exists
          if (f.exists()) {
            addEntryToUserList(f);
          }
        }
        else {
          stop = true;
        }
      }

      // select the first entry of the list
      if (model.getSize() > 0) {

        Runnable r = new Runnable() {
                  public void run() {
                    ((JList) gui.getJComponent(43))
                        .setSelectedIndex(0);
                    ((JList) gui.getJComponent(43))
                        .ensureIndexIsVisible(0);
                  }
                };
        // Selection is deferred to the event dispatch thread so it runs after the list has been
        // filled.
        SwingUtilities.invokeLater(r);
      }
    }
    else if (mode == 2) {
      int max = model.getSize();
      // Stores at most 20 entries under the same index-based keys that mode 1 reads.
      for (int i = 0; (i < max) && (i < 20); i++) {
        obj = model.getElementAt(i);
        if (obj != null) {
          PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+
              (Integer.toString(i)), ((File) obj).getAbsolutePath());
        }
      }
    }
  }

  /**
   * This method calculates the sums of the virtual pool and hiperpool sizes in MB and displays them
   * on the screen. If hiperpools are not supported, the hiperpool field is disabled.
   */
  private void initBufferPoolDataInfo() {
    if (parser == null) {
      return;
    }

    Double resultBP = parser.getAggregatedValues(0, "bufferpool_size", BpaParser.OPERATION_SUM); //$NON-NLS-1$

    // A NaN sum leaves originalVirtualPoolSize at its previous value.
    if (!resultBP.isNaN()) {
      // Bytes to MB, then rounded to two decimals: 1,610,612,736 bytes gives 1536.0, and 1.23456
      // MB gives rint(123.456) / 100 = 1.23. rint rounds halves to the even neighbour.
      resultBP = new Double(resultBP.doubleValue() / (1024 * 1024));
      resultBP = new Double(Math.rint(resultBP.doubleValue() * 100) / 100);
      originalVirtualPoolSize = resultBP;
    }

    // HiperPool
    if (hiperpoolsSupportInDb2) {

      Double resultHP = parser.getAggregatedValues(0, "hiperpool_size", BpaParser.OPERATION_SUM); //$NON-NLS-1$

      if (!resultHP.isNaN()) {
        resultHP = new Double(resultHP.doubleValue() / (1024 * 1024));
        resultHP = new Double(Math.rint(resultHP.doubleValue() * 100) / 100);
        originalHiperPoolSize = resultHP;
      }
      ((JTextField) gui.getJComponent(37)).setText(resultHP
          .toString());
      gui.getJComponent(37).setToolTipText(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_TOOLTIP_SIZE")+ " " + resultHP.toString());
    }
    else {
      ((JTextField) gui.getJComponent(37)).setText("---"); // $NON-NLS-1$
      gui.getJComponent(37).setToolTipText(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_TOOLTIP_HIPER")+ " " + 7);
      gui.getJComponent(37).setEnabled(false);

      ((JTextField) gui.getJComponent(37)).setEditable(false);
      gui.getJComponent(37).setEnabled(false);

    }

    // VirtualPool
    ((JTextField) gui.getJComponent(36)).setText(resultBP
        .toString());
    gui.getJComponent(36).setToolTipText(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_TOOLTIP_SIZE")+ " " + resultBP.toString());

    gui.enableButton(6, false);

    if (subSystem == null) {
      subSystem = parser.getSystemRecordProperty("subsystem_id"); //$NON-NLS-1$
    }

    // The recommendation is refreshed only after the sizes and the subsystem are known.
    updateRecommandation();
  }
	
	/**
	 * This method is responsible for initializing the content of the frame.
	 * It calls the parser, fills data structures and organizes the content of the table.
	 * 
	 */
	public void initialize() {
	    
		// The wait cursor covers parsing and construction. Early returns leave it in place, and it
		// is reset only at the end.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // according to the meaning of the property, this change lasts the whole time, unless its changed another time

		this.gui = new ObjectPlacementGUIElements();
		this.gui.setEventHandler( getEventHandler());

		int indexOfUserSelectedSection = 0;
		long startPosition = 0;
		// For a single-section file the whole file is parsed, from 0 up to Long.MAX_VALUE.
		long endPosition = Long.MAX_VALUE;

		/* Optionally force selection of a particular section */
		if (isValidMultiSectionFile()) {
			
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Multiple create/load/data sections detected.");
			}
			
			TreeMap systemRecords = this.preParser.getSystemRecords();

			if (systemRecords == null) {
				int error = this.preParser.getLastParserError();
				if (error == 11) {
					getMessageBox().showMessageBox(5033, MessageBox.ICON_ERROR);
				} else {
					getMessageBox().showMessageBox(5034, 
							MessageBox.ICON_ERROR,
							new Object[] { " Detail: " + error });
				}
				return;
			}

			indexOfUserSelectedSection = forceUserToSelectSpecificSection(systemRecords);

			// A negative index ends initialization. The dialog is then not marked valid.
			if (indexOfUserSelectedSection < 0) {
				return;
			}

			startPosition = this.preParser.getStartPositionOfSection(indexOfUserSelectedSection);
			// A section ends where the next one starts. The last section's end comes from asking
			// for the index after it.
			endPosition = this.preParser.getStartPositionOfSection(indexOfUserSelectedSection + 1);
			
			// The pre-parser is no longer needed once the section bounds are known.
			this.preParser = null; // help GC to collect it
		} // End optional section selection

		if (!parseData(startPosition, endPosition)) {
			
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Parsing the bpd file failed.");
			}
			
			return;
		}
		
		this.db2Version = Utility.getDB2Version(this.treeMapSystem.values());
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "DB2VERSION detected : " + this.db2Version);
		}
		
		// Initialization stops without a usable version, because constraint lookups are keyed by
		// it.
		if (this.db2Version == -1) { // Version information has to start with a hex digit 
			
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
						"The version information in the system record did not start with a character representing a hex digit.");
			}			
			return; 
		}
		
		// Hiperpools are treated as supported only up to version 7. This controls whether the
		// hiperpool size is read.
		this.hiperpoolsSupportInDb2 = this.db2Version <= 7;
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
					"HIPERPOOLS SUPPORTED : " + this.hiperpoolsSupportInDb2);
		}
		
		initKeyListenerForInternalFrames();
		addKeyListener(this);

		// Run through the dialog construction sequence
		try {
			setName("Object Placement Dialogue");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

			setSize(800, 530);
			
	        setBoundsForContentPaneElements(800, 520);
	        setBoundsForPatternSelectPaneElements();
	        setBoundsForPatternPaneElements();	        
	        setBoundsForReorganizePlacementElements();
	        setBoundsForCharacteristicsElements();
	        
	        
			// Assign scroll-able components to their scroll panes
			((JScrollPane) this.gui.getJComponent(40)).setViewportView(getTablePattern());
			((JScrollPane) this.gui.getJComponent(41)).setViewportView(getTableReorganizePlacement());
			((JScrollPane) this.gui.getJComponent(38)).setViewportView(getTableCharacteristics());

			/* Set title */
			this.setTitle((this.bpaMainFrame != null && this.bpaMainFrame.isRunningWithinPE()) ? NLS.NLSB1.getString("BPA_OPL_TITLE_PE") : NLS.NLSB1.getString("BPA_OPL_TITLE_BPA_ALONE"));

			// The panel order fixes the index of each page: pattern select, pattern, reorganize
			// placement, characteristics.
			this.allPanels = new JPanel[this.totalPanelCount];
			this.allPanels[0] = getPanelPatternSelect();
			this.allPanels[1] = getPanelPattern();
			this.allPanels[2] = getPanelReorganizePlacement();
			this.allPanels[3] = getPanelCharacteristics();

			setContentPane(getJDialogContentPane());

			/* Center the dialog window */
			Utility.centralizeWindow(this);

			setResizable(false);

			setLabelComponentRelations();
			/* End placement of components */
			
			/* preload recommended pattern */
			loadRecommendedPattern();
			/* handle persistence of list with user-defined patterns */
			handlePersistenceOfUserPatternList(1);
			
			// must be placed after I set the model manually
			((SimpleTableModel) this.patternTable.getModel()).setColumnIdentifiers(getTableColumnsPattern());
			// Column widths are applied after the column identifiers are set on the model.
			setColumnWidthsTablePattern();

		} catch (Throwable ex) {
			handleException(ex);
		} // End try ... catch

		initBufferPoolDataInfo();

		/* Select the user-defined pattern if applicable */
		selectUserDefinedIfApplicable();

	    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		
	    this.validInstance = true;
	    // This flag is cleared last, so rows loaded while initializing are not counted as user
	    // changes.
	    this.patternTableChanged  = false;
	} // End method initialize
	
	/**
	 * This method is responsible for adding a rule to the table.
	 * 
	 * @param attributes which contains all values to insert
	 * @param row to insert at
	 */
	private void insertRuleInTable(HashMap attributes, int row) {
		Object value = null;
		String name = null;
		int i = 0;
		Object[] objects = new Object[COLUMN_XML_REFERENCES_PATTERN.length];

		for (i = 0; i < COLUMN_XML_REFERENCES_PATTERN.length; i++) {
			// Rule attributes are keyed by the lower-case column reference. A missing attribute
			// leaves that cell null.
			name = NLSUtilities.toLowerCase(COLUMN_XML_REFERENCES_PATTERN[i]);
			value = attributes.get(name);
			if (value != null) {
				/* Convert String 'true' or 'false' to boolean value */
				if ("true".equalsIgnoreCase(value.toString())) {
					value = Boolean.TRUE;
				}
				if ("false".equalsIgnoreCase(value.toString())) {
					value = Boolean.FALSE;
				}
				objects[i] = (value != null ? value : "");
			} // End if
		} // End for each column name

		// Pass the whole object array at once with specified position
		this.modelPatternTable.insertRow(row, objects);

		// Update row numbers 'by hand'
		int rowCount = this.modelPatternTable.getRowCount();
		// Column 0 holds the 1-based row number. Rows after the inserted one are renumbered. For
		// example, inserting at row 2 of 5 rows gives rows 3 to 5 the numbers 4 to 6.
		for (i = row + 1; i < rowCount; i++) {
			this.modelPatternTable.setValueAt(new Integer(i + 1), i, 0);
		} // End for each remaining row
		
		objects = null; 
	} // End method insertRuleInTable
	
	
	
	/**
	 * This method checks if buffer pool parameters' values from the characteristics table are valid.
	 * It checks if the given value is in range (min...max).
	 * 
	 * @return boolean value switched to reflect if check was successful.
	 */
	private boolean isCharacteristicsDataValid() {

		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
		{
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "START of checking validity of characteristics");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
		}
		
		// Both vectors are reset on every call, so errors from an earlier check never carry over.
		// The method returns true only when this run found no error.
		if (this.allErrors == null)
		{
			this.allErrors = new Vector(20);
		} else {
			this.allErrors.clear(); // reuse
		}
		
		if (this.allRequiredBPs == null)
		{
			this.allRequiredBPs = new Vector(20);
		} else {
			this.allRequiredBPs.clear(); // reuse
		}
		
		int rowCount = this.characteristicsTable.getModel().getRowCount();
		int columnCount = this.characteristicsTable.getColumnModel().getColumnCount();
		
		int modelIndex = 0;
		for (int z=0;z<columnCount;z++)
		{
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
			{
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-----------");
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, this.characteristicsTable.getColumnModel().getColumn(z).getHeaderValue().toString());
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, new Integer(this.characteristicsTable.getColumnModel().getColumn(z).getModelIndex()).toString());
			} 
		}
		
		CommandConstraints commandConstraints = CommandConstraints.getInstance();
		
		Object value = null, bufferPool = null;
		int i = 0, j = 0, integerValue = 0; 
		TableColumn tableColumn = null;
		Object objectForIdentifier = null; 
		PageSize pageSetSizeBP = null;
		int min = 0, max = 0, index = 0;
		
		String additionalInfo = null;

		// Check integer columns only
		for (i = 0; i < rowCount; i++) {
			
			index = this.characteristicsTable.getColumnModel().getColumnIndex(COLUMN_HEADERS_CHARACTERISTICS[0]);
			bufferPool = this.characteristicsTable.getValueAt(i, index);

			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
			{
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Bufferpool = " + bufferPool);
			}	    		

			if (bufferPool != null) { // Row from table must contain a bufferpool value

				// The constraint lookup is keyed by "bp0" for that pool and by the page size for
				// every other pool. The same column can therefore have different limits per pool.
				if (bufferPool.toString().equalsIgnoreCase("bp0")) {
					additionalInfo = "bp0";
				} else {
					pageSetSizeBP = Utility.transformBPNameToPageSize(bufferPool);
		
					additionalInfo = pageSetSizeBP.toString();
				}

				columnCount = this.characteristicsTable.getColumnModel().getColumnCount();
				
				for (j = 0; j < columnCount; j++) {
					tableColumn = this.characteristicsTable.getColumnModel().getColumn(j);

					modelIndex = tableColumn.getModelIndex();

					// Model column 0 is skipped. The buffer pool column is located by its header
					// and read separately.
					if (modelIndex != 0) {

						objectForIdentifier = null;

						if (this.hashMapCharacteristicsTableHeaderToIdentifier != null)
						{
							// Columns are looked up by header text. A column whose header is not
							// in the map is not validated.
							objectForIdentifier = this.hashMapCharacteristicsTableHeaderToIdentifier.get(tableColumn.getHeaderValue().toString());
						}

						if (objectForIdentifier != null)
						{
							// getValueAt takes a view column index, and j is a view index, so this
							// stays correct after the user reorders columns.
							value = this.characteristicsTable.getValueAt(i, j);

							if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
							{
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "objectIdentifier=" + objectForIdentifier + " value=" + value);
							}

							if (value == null) {
								
								this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(121))).append(" ")
										.append(" for buffer pool ")
										.append(bufferPool)
										.append(" in column ")
										.append(objectForIdentifier).toString());

							} else { // Start of check for lower and upper bound
								
								// Values that are no integers are reported and the cell is skipped
								try {
									integerValue = Integer.parseInt(value.toString().trim());
								} catch (NumberFormatException notAnInt) {
									
									// Now we can show the message and continue with the next loop cycle.
									this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(122))).append(".").append(" ")
											.append("The value is ").append(value.toString())
											.append(" for buffer pool ")
											.append(bufferPool).append(" in column ")
											.append(objectForIdentifier).toString());
									// A non-integer cell is reported once, and the range checks
									// for that cell are skipped.
									continue;
								} 
								
								min = commandConstraints.getIntegerConstraintValue(this.db2Version, "alterbufferpool", 
										NLSUtilities.toLowerCase(objectForIdentifier.toString()) /* column name */, "min", additionalInfo);
								
								if (integerValue < min) {

									this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(123))).append(".").append(" ")
											.append("The minimum is ").append(min).append(" while the new value is ").append(value.toString())
											.append(" for buffer pool ")
											.append(bufferPool).append(" in column ")
											.append(objectForIdentifier).toString());
								} else {
									max = commandConstraints.getIntegerConstraintValue(this.db2Version, "alterbufferpool", 
											NLSUtilities.toLowerCase(objectForIdentifier.toString()) /* column name */, "max", additionalInfo);
									if (integerValue > max) {
										this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(124))).append(" ")
												.append(". The maximum is ").append(max).append(" while the new value is ").append(value.toString())
												.append(" for buffer pool ").append(bufferPool).append(" in column ").append(objectForIdentifier).toString());
									} // End if integerValue > maximum
								} // End if integerValue < minimum
							} // End test for upper and lower bound
						} // End if objectForIdentifier != null
					} // End if modelIndex != 0
				} // End for each column
			} // End if bufferPool != null
		} // End for each row
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
		{
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "END of checking validity of buffer pool assignment");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
		}
		
		return this.allErrors.isEmpty();
	} // End method isCharacteristicsDataValid
	
	/**
	 * This method checks that a pattern is selected in the active list and that its file exists.
	 * 
	 * @return boolean value
	 */
	private boolean isConsistencyPatternSelectOkay() {

		// The radio button decides which list is read, the recommended list or the user-defined
		// list. The error message shown also depends on it.
		boolean recommended = ((JRadioButton) this.gui.getJComponent(32)).isSelected();
		
		JList list;
		
		if (recommended)
		{
			list = (JList) this.gui.getJComponent(42);
		} else
		{
			list = (JList) this.gui.getJComponent(43);
		}
		
		int index = list.getSelectedIndex();
		
		if (index < 0)
		{
			getMessageBox().showMessageBox(recommended ? 5035 : 5036, MessageBox.ICON_ERROR);
			return false;
		}
		this.desiredPattern = (File) list.getModel().getElementAt(index); // Get selected pattern from list
		
		// The file can vanish after the list was filled, so its existence is checked at selection
		// time.
		if (!this.desiredPattern.getAbsoluteFile().exists()) { // Observable in case of manually deleted pattern file
			
			Utility.showError(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_NOT_EXIST") + " " + this.desiredPattern.getAbsolutePath());
			return false;
		} // End if selected desired file does not exist
		
		return true;
	} // End method isConsistencyPatternSelectOkay
	
	/**
	 * This method checks for the values input in the sizes pane.
	 * 
	 * @return boolean value
	 */
	private boolean isInputForSizesValid() {
		String bp = ((JTextField) this.gui.getJComponent(36)).getText().trim();
		String hp = ((JTextField) this.gui.getJComponent(37)).getText().trim();
		double dBP = 0d;
		double dHP = 0d;
		
		try {
			dBP = Double.parseDouble(bp);
		} catch (NumberFormatException nfe) {
			getMessageBox().showMessageBox(5003, new Object[] { this.gui.getJComponent(36).getName() });
			return false;
		}
		
		// The hiperpool field is parsed only when the DB2 version supports hiperpools. Otherwise
		// its text is ignored and dHP stays 0.
		if (this.hiperpoolsSupportInDb2) {
			try {
				dHP = Double.parseDouble(hp);
			} catch (NumberFormatException nfe) {
				getMessageBox().showMessageBox(5003, new Object[] { this.gui.getJComponent(37).getName() });
				return false;
			}
		}
		
		if (dBP < 0d || dHP < 0d) {
			getMessageBox().showMessageBox(5004); // may not be < 0
			return false;
		} else if (dBP == 0d && dHP == 0d) {
			getMessageBox().showMessageBox(5005); // at least one is to be > 0
			return false;
		}
		
		this.totalStorageForBufferPools = dBP + dHP;
		// When hiperpools are not supported, dHP stays 0 and the ratio is 1. For example, 300
		// virtual and 100 hiper give a total of 400 and a ratio of 0.75. The check above keeps the
		// total from being zero.
		this.ratioOfVirtualToTotal = dBP / this.totalStorageForBufferPools;
		this.totalVirtualPoolStorage = dBP;
		this.totalHiperPoolStorage = dHP;
		
		return true;
	} // End method isInputForSizesValid

	/**
	 * This method checks for a given object and rule, if the rule applies to the object.
	 * It returns true when page size and ranges match and the rule filters the object's type, otherwise false.
	 * 
	 * @param objectFromParsedBPD needed for the object
	 * @param objectFromRule needed by the object to find out if the rule applies 
	 * 
	 * @return boolean value
	 */
	private boolean isObjectFulfillingRule(DB2Record objectFromParsedBPD, HashMap objectFromRule) {
		Object valueObject = null, valueRule = null;
		PageSize pageSizeObject = null, pageSizeRule = null;
		
		valueObject = objectFromParsedBPD.get("bufferpool_id");
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[1]);
		
		// Both the object and the rule need a buffer pool id. Without one there is no page size to
		// compare, so the rule never applies.
		if (valueObject == null || valueRule == null) {
			return false;
		} // Dismiss objects without bpid and rules without bpid
		
		// Page sizes of object and rule have to match
		pageSizeObject = Utility.transformBPNameToPageSize(valueObject);
		pageSizeRule = Utility.transformBPNameToPageSize(valueRule);
		if (pageSizeObject != pageSizeRule) {
			return false;
		} // End if page sizes of object and rule do not match
		
		// The object's values have to lie in the ranges given by the rule
		valueObject = objectFromParsedBPD.get(NLSUtilities.toLowerCase("calc_" + COLUMN_XML_REFERENCES_PATTERN[3]));
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[3]);
		if (!valueInRange(valueObject, valueRule)) {
			return false;
		} // End if value not in range
		
		valueObject = objectFromParsedBPD.get(NLSUtilities.toLowerCase("calc_" + COLUMN_XML_REFERENCES_PATTERN[4]));
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[4]);
		if (!valueInRange(valueObject, valueRule)) {
			return false;
		} // End if value not in range
		
		valueObject = objectFromParsedBPD.get("object_page");
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[5]);
		if (!valueInRange(valueObject, valueRule)) {
			return false;
		} // End if number of pages of object not in range of rule

		/* LOB handling */
		// Get value from object
		valueObject = objectFromParsedBPD.get("ts_type"); // Here, a value is: 'O'
		
		// Get value from rule
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[8]);
		
		// LOB and temp/sort work filters come first, so such objects match through these filters
		// alone.
		boolean isObjectLOB = valueObject != null && "O".equalsIgnoreCase(valueObject.toString());
		boolean isRuleFilteringLOBs = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		
		if (isObjectLOB && isRuleFilteringLOBs) {
			
			return true;
		}		
		
		
		/* Temp Sort Work file handling */
		// Get value from object
		valueObject = objectFromParsedBPD.get("db_type"); // Here, a value is: 'W' or 'T'
		
		// Get value from rule
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[9]); 
		
		boolean isObjectTempSortWork = valueObject != null && ("T".equalsIgnoreCase(valueObject.toString()) || "W".equalsIgnoreCase(valueObject.toString()));
		boolean isRuleFilteringTempSortWork = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		
		if (isObjectTempSortWork && isRuleFilteringTempSortWork) {
			
			return true;
		}		
		
		
		
		valueObject = objectFromParsedBPD.get("pageset_type"); // table = T
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[6]); 
		
		// Objects of type O (LOB), W (Work) or T (temp) are not treated as tablespaces
		boolean isObjectTablespace = valueObject != null && "T".equalsIgnoreCase(valueObject.toString());
		// A LOB or temp/sort work object never counts as a tablespace, even when its pageset_type
		// is 'T'. This keeps the tablespace filter from matching it.
		if (isObjectLOB || isObjectTempSortWork) {
			
			isObjectTablespace = false;
		} // End if object either is a LOB or holds temp or sort work files
		
		boolean isRuleFilteringTablespaces = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		if (isObjectTablespace && isRuleFilteringTablespaces) { // if fulfilling both, the rule applies
			
			return true;
		} // End if either not a tablespace or tablespaces not filtered by the rule		


		// valueObject still holds pageset_type from above, so the index test reads the same
		// attribute as the tablespace test.
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[7]); // index = I
		
		boolean isObjectIndex = valueObject != null && "I".equalsIgnoreCase(valueObject.toString());
		boolean isRuleFilteringIndexes = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		
		if (isObjectIndex && isRuleFilteringIndexes) { // if fulfilling both, the rule applies
			
			return true;
		} // End if either not an index or indexes not filtered by the rule		
		
		/* No type filter of the rule applies to the current object */
		return false;

	}
	
	/**
	 * Checks if the BP assignment for each object is valid. Error messages are collected in allErrors.
	 * <br>Invalid assignments are:
	 * <br>- Missing BP assignment at all
	 * <br>- Invalid buffer pool name
	 * <br>- Changed buffer pool of a catalog or directory object
	 * <br>- Differing page size from original assignment
	 * <br>Valid buffer pool names are:
	 * <br>- BP0-BP49 (4K)
	 * <br>- BP8K0-BP8K9 (8K)
	 * <br>- BP16K0-BP16K9 (16K)
	 * <br>- BP32K, BP32K0-BP32K9 (32K)
	 * <br>Valid BPs will be stored separately in the all required BPs list!
	 * 
	 * @return true if no errors were found, false otherwise
	 */
	private boolean isObjectToBufferpoolAssignmentValid() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "START of checking validity of buffer pool assignment");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
		}

		if (hashMapObjectNameToObjectRecord == null) {
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Empty hashMapObjectNameToObjecthashMap");
			}
			return false;
		}

		// All three collections are rebuilt on each call, so the results reflect only the current
		// assignments.
		allErrors = Utility.resetVector(allErrors);
		allRequiredBPs = Utility.resetVector(allRequiredBPs);
		hashMapObjectNameToBPValid = Utility.resetHashMap(hashMapObjectNameToBPValid);

		Collection objectCollection = hashMapObjectNameToObjectRecord.keySet();
		Iterator iter = objectCollection.iterator();
		Object objectForhashMap = null;
		DB2Record record = null;
		Object valueObjectName = null;
		Object valueBP = null;
		String bufferPool = null;
		String objectName = null;
		boolean catalogOrDirectory = false;
		Object oldBP = null;
		Object object = null;
		PageSize pageSetSizeBP = null;
		PageSize pageSetSizeOldBP = null;
		// Reset on each call so that a hidden error from an earlier check does not carry over.
		this.errorInNonVisiblePortion = false;
		boolean displayActiveOnly = gui.isCheckBoxSelected(31);
		String nameForErrorMessage = null;
		
		while (iter.hasNext()) {
			valueObjectName = iter.next();

			if (valueObjectName == null) {
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				continue;
			}

			objectForhashMap = hashMapObjectNameToObjectRecord.get(valueObjectName);

			if (objectForhashMap == null || !(objectForhashMap instanceof DB2Record)) {
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				continue;
			}

			record = (DB2Record) objectForhashMap;
			
			/* check if not assigned by user or read from assignment -> error */
			valueBP = record.get("calc_userdefined_bp");
			objectName = valueObjectName.toString();
			// Only the message text loses the last character of the trimmed name. The map keys
			// keep the full, untrimmed name.
			nameForErrorMessage = objectName.trim();
			
			/* reduce the object name by the last character */
			nameForErrorMessage = nameForErrorMessage.substring(0, nameForErrorMessage.length() - 1);
			
			if (valueBP == null) {
				allErrors.add(BpaNlsKeys.getString(120) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				// errorInNonVisiblePortion is raised only for inactive records while only active
				// objects are shown. The same rule applies in every failure branch below.
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			// The name is trimmed and uppercased once, so every later check and the required list
			// use one form, e.g. " bp8k0" becomes "BP8K0".
			bufferPool = NLSUtilities.toUpperCase(valueBP.toString().trim());

			if (bufferPool.length() == 0) {
				allErrors.add(BpaNlsKeys.getString(120) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			if (!isValidBPName(bufferPool)) {
				allErrors.add(BpaNlsKeys.getString(117) + " " + bufferPool);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}
			pageSetSizeBP = Utility.transformBPNameToPageSize(bufferPool);
			object = record.get("calc_dir_or_cat");
			// Only a Boolean TRUE marks a catalog or directory object. A missing value or any
			// other type counts as a normal object.
			catalogOrDirectory = object != null && object instanceof Boolean && object.equals(Boolean.TRUE); 
			oldBP = record.get("bufferpool_id");

			// Here the object is marked invalid in the map, but no message is added to allErrors.
			if (oldBP == null) {
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			// A catalog or directory object must keep its current pool. The comparison ignores
			// case and surrounding blanks, so "bp0 " matches BP0.
			if (catalogOrDirectory && !bufferPool.equalsIgnoreCase(oldBP.toString().trim()) ) {
				allErrors.add(BpaNlsKeys.getString(119) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}
			pageSetSizeOldBP = Utility.transformBPNameToPageSize(oldBP.toString());

			// The new pool must keep the page size of the current one. Moving an object from BP0
			// to BP8K0 fails here.
			if (pageSetSizeBP != pageSetSizeOldBP) {
				allErrors.add(BpaNlsKeys.getString(118) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			hashMapObjectNameToBPValid.put(objectName, Boolean.TRUE);
			// One entry is added per valid object, so the same pool name can appear many times.
			allRequiredBPs.add(bufferPool);
			
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Buffer Pool added to list of required buffer pools : " + bufferPool.toString());
			}
		}

		// The hint about hidden errors is added once, after the loop, preceded by a blank-line
		// entry.
		if (this.errorInNonVisiblePortion) {
			allErrors.add("\n"); // empty line
			allErrors.add(BpaNlsKeys.getString(135)); 
		}
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "END of checking validity of buffer pool assignment");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--------------------------------------------------");
		}

		// The result depends only on allErrors. An object marked invalid without a message does
		// not make it false.
		return allErrors.isEmpty();
	}	

	/**
	 * Sorts all required buffer pools for their size:
	 * 4k first, then 8k, then 16k and then 32k
	 */
	private void sortRequiredBufferpools(Vector bufferpools) {
		Collections.sort(bufferpools, new Comparator() {
			
			/**
			 * Comparison rules: compare page size first.
			 * For BPx format, compare x (smaller values first) 
			 * For BPyKx format, compare y first, then x smaller values first.
			 * 
			 * @param o1 first object
			 * @param o2 second object
			 */
			public int compare(Object o1, Object o2) {
				// Names are expected here in validated, uppercased form, so a missing "K" marks a
				// 4K pool and the digits start at index 2. 4K pools sort before all others.
				int k0 = o1.toString().indexOf("K");
				int k1 = o2.toString().indexOf("K");
				boolean k4arg0 = (k0 == -1);
				boolean k4arg1 = (k1 == -1);
				
				if (k4arg0 && !k4arg1) {
					return -1;
				}
				if (!k4arg0 && k4arg1) {
					return 1;
				}
				
				if (k4arg0) {
					// 4K pools compare by number, so BP2 sorts before BP10, although as text it
					// would sort after it.
					int int0 = Integer.parseInt(o1.toString().substring(2)); 
					int int1 = Integer.parseInt(o2.toString().substring(2));
					return (int0 < int1 ? -1 : (int0 == int1 ? 0 : 1));
				} else {
					// For BPyKx the digits between "BP" and "K" give the page size, e.g. 8 from
					// BP8K1 and 32 from BP32K, so BP8K9 sorts before BP16K0.
					int page0 = Integer.parseInt(o1.toString().substring(2, k0));
					int page1 = Integer.parseInt(o2.toString().substring(2, k1));
					if (page0 < page1) {
						return -1;
					}
					
					if (page1 < page0) {
						return 1;
					}

					int r0 = 0;
					int r1 = 0;
					// A name ending in "K", such as BP32K, counts as number 0 here, so BP32K sorts
					// before BP32K1.
					if (k0 == o1.toString().length() - 1) {
						r0 = 0;
					} else {
						r0 = Integer.parseInt(o1.toString().substring(k0+1)); 
					}
					
					if (k1 == o2.toString().length() - 1) {
						r1 = 0;
					} else {
						r1 = Integer.parseInt(o2.toString().substring(k1+1)); 
					}
					return (r0 < r1 ? -1 : (r0 == r1 ? 0 : 1));
				}
			
			}
		});
		
	}
	
	
	/**
	 * Checks if the user specified buffer pool of the given record is valid.
	 * It is invalid if it is missing, has an invalid name, changes the buffer pool
	 * of a catalog or directory object or differs in page size from the original
	 * buffer pool (field value bufferpool_id).
	 * 
	 * @param record record affected by the given user data
	 * @return true for valid assignment, false for invalid
	 */
	private boolean isUserBPValueValid(DB2Record record) {
		/* check if not assigned by user or read from assignment -> error */
		Object valueBP = record.get("calc_userdefined_bp");
		// Same checks in the same order as isObjectToBufferpoolAssignmentValid, but without
		// messages or map updates. The two must change together.
		if (valueBP == null) {
			return false;
		}
		String bufferPool = NLSUtilities.toUpperCase(valueBP.toString().trim());
		
		if (bufferPool.length() == 0) {
			return false;
		}

		if (!isValidBPName(bufferPool)) {
			return false;
		}

		PageSize pageSetSizeBP = Utility.transformBPNameToPageSize(bufferPool);
		Object object = record.get("calc_dir_or_cat");
		boolean catalogOrDirectory = object != null && object instanceof Boolean && object.equals(Boolean.TRUE); 
		Object oldBP = record.get("bufferpool_id");

		if (oldBP == null) {
			return false;
		}
		
		if (catalogOrDirectory && !bufferPool.equalsIgnoreCase(oldBP.toString().trim()) ) {
			return false;
		}
		
		PageSize pageSetSizeOldBP = Utility.transformBPNameToPageSize(oldBP.toString());

		if (pageSetSizeBP != pageSetSizeOldBP) {
			return false;
		}
		
		return true;	 
	}
	/**
	 * Checks if the given BP is a valid name. Returns true if valid and false if invalid.
	 * 
	 * @param name name of the buffer pool to be checked.
	 */
	private boolean isValidBPName(String name) {
		String temp = name.trim();
		temp = NLSUtilities.toUpperCase(temp);
		if (!temp.startsWith("BP")) {
			return false;
		}
		// temp now holds only what follows "BP", e.g. "8K0" for BP8K0.
		temp = temp.substring(2, temp.length());
		int value = 0;
		boolean fourK = true;
		
		/* try to parse the string as 4kb size first */
		try {
			value = Integer.parseInt(temp);
		} catch (NumberFormatException e) {
			fourK = false;
		}
	
		// A plain number is a 4K pool and must lie in 0..49. BP50 fails here and is not tried as a
		// K form.
		if (fourK && value >= 0 && value < 50) {
			return true;
		}

		if (fourK) {
			return false;
		}

		int k = temp.indexOf("K");
		
		// k == 0 means there is no page size before "K", as in "BPK1".
		if (k == -1 || k == 0) {
			return false;
		}
		
		int pageSetSize = 0;
		String left = temp.substring(0, k);
		String right = temp.substring(k + 1, temp.length());

		try {
			pageSetSize = Integer.parseInt(left);
		} catch (NumberFormatException e) {
			return false;
		}

		// Only 8, 16 and 32 are accepted as page sizes with a K suffix.
		if (pageSetSize != 8 && pageSetSize != 16 && pageSetSize != 32) {
			return false;
		}

		// Only the 32K size may leave out the number: BP32K is read as BP32K0, while BP8K fails.
		if (right.length() == 0 && pageSetSize == 32) {
			right = "0";
		}
		
		int bpNumber = 0;
		try {
			bpNumber = Integer.parseInt(right);
		} catch (NumberFormatException e) {
			return false;	
		}
		
		// The number after "K" must be 0..9, so BP16K10 fails.
		if (bpNumber < 0 || bpNumber > 9) {
			return false;
		}
		return true;
	}
	
	
	// implement KeyListener

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}
	
	/**
	 * Adds the recommended pattern files to the list of user patterns.
	 */
	private void loadRecommendedPattern() {
		String[] data = { "pattern_large.pat", "pattern_medium_large.pat", "pattern_medium_small.pat", "pattern_minimal.pat" };
		File file = null;

		/* store file objects in the list gui element in alphabetical order (reverse the order in loop) */
		for(int i = data.length - 1; i >= 0; i--) {
			// The path is relative, so it resolves against the working directory. A missing file
			// reports an error and the loop goes on with the next one.
			file = new File("pattern" + '/' + data[i]);
			if (file.getAbsoluteFile().exists() == false) {
				Utility.showError("File: " + file.getAbsolutePath() + " not found."); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				if (((JList)gui.getJComponent(42)).getModel() != null) {
					((DefaultListModel)((JList)gui.getJComponent(42)).getModel()).add(0, new File(file.getAbsolutePath()) {
						// The list shows only the file name, while the entry still holds the
						// absolute path.
						public String toString() {
							return getName();
						}
					});
				}
			}
		}
		
	}
	
	/**
	 * Switches back to the previous panel. systemChanges is set while switching.
	 */
	private void onBack() {
		// systemChanges is true only while onSwitch(-1) runs.
		this.systemChanges = true;
		onSwitch(-1);
		this.systemChanges = false;
	}
	
	/**
	 * Handles the persistence of the user pattern list and closes the dialog.
	 */
	private void onCancel() {
		handlePersistenceOfUserPatternList(2);

		dispose();
	}
	
	/**
	 * Last method which is called for generation of output after successful calculation.
	 * This involves the export of all result files and the persistence of the table settings.
	 * If disposeWindow is false, the export state is reset and the window stays open.
	 * 
	 * @param disposeWindow true for disposing window, false for not 
	 */
	private void onFinish(boolean disposeWindow) {

		// Ends any open cell edit, so the value being typed in the characteristics table is
		// committed before it is validated.
		if (this.currentPanelNo == 3 && getTableCharacteristics() != null && getTableCharacteristics().getCellEditor() != null) {
			getTableCharacteristics().getCellEditor().stopCellEditing();
		}

		// When the window stays open, the export state is cleared, so a further export starts from
		// zero files and no directory.
		if (!disposeWindow) {
			this.numberOfOutputFiles = 0;
			this.exportDirectory = null;
			this.meta = null;
		}

		boolean characteristicsDataValid = this.isCharacteristicsDataValid();
		
		// The check runs before the wait cursor is set, so returning here leaves the cursor
		// unchanged.
		if (!characteristicsDataValid) {
			this.generateErrorList(5015);
			return;
		}
		/* show the wait cursor during the export */
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Vector vector = null;
		
		/** export the report creation info */
		vector = this.generateReportCreationInfos();
		// Every output file name ends with the subsystem name, so runs for the same subsystem
		// write to the same file names.
		this.exportToFile(vector, "REPORT_CREATION_" + this.subSystem + ".html", "REPORT CREATION INFORMATION", null, null); //$NON-NLS-1$

		/** export the panel showing the input buffer pool data */
		JPanel panel = (JPanel) scrollPanePanelForInformationStripes.getViewport().getView();
		this.exportToFile(null, "INPUT_FILE_" + subSystem + ".html", "INPUT BUFFER POOL DATA FILE", panel, "INPUT BUFFER POOL DATA FILE: " + this.bpdFile.getName() + " in folder " + this.bpdFile.getParent()); //$NON-NLS-1$
		
		/** export the pattern table */
		String title = "pattern file: " + ((JLabel)gui.getJComponent(23)).getText(); //$NON-NLS-1$
		this.exportTableToFile(this.getTablePattern(), "PATTERN_" + this.subSystem + ".html", "PATTERN (rule set for assigning objects to bufferpools)", title); //$NON-NLS-1$
		
		/* export the options specified by the user */
		this.exportToFile(generateListOfUserOptions(), "USER_OPTIONS_" + this.subSystem + ".html", "USER OPTIONS", null, null);

		/** alter bpool commands */
		this.exportToFile(generateAlterBufferpoolStatement(), "ALTER_BUFFERPOOL_" + this.subSystem + ".html", "ALTER BUFFERPOOL COMMANDS", null, null);

		/* stop database commands for DSG */
		this.exportToFile(generatePageSetCommandsDSG(MODE_STOP), "STOP_DB_" + this.subSystem + ".html", "STOP DATABASE COMMANDS (REQUIRED ONLY IN DATA SHARING ENVIRONMENTS)", null, null);
		
		/* alter command for tablespaces and indexes */ 
		vector = generateAlterTablespaceAndAlterIndexStatements();
		this.exportToFile(vector, "ALTER_TS_AND_INDEX_" + this.subSystem + ".html", "ALTER TABLESPACE AND ALTER INDEX STATEMENTS", null, null);

		/* start database commands for DSG */
		this.exportToFile(generatePageSetCommandsDSG(MODE_START), "START_DB_" + this.subSystem + ".html", "START DATABASE COMMANDS (REQUIRED ONLY IN DATA SHARING ENVIRONMENTS)", null, null);
		
		/* write reorg object placement table */
		this.exportReorgObjectPlacementTableToFile("OBJECT_PLACEMENT_OVERVIEW_" + this.subSystem + ".html", "OBJECT PLACEMENT OVERVIEW (used objects and changed unused objects)"); //$NON-NLS-1$

		// title is reused as the heading of the characteristics export.
		title = getStorageInfo();
		
		/** export the table showing the original and calculated sizes of buffer pools */
		this.exportTableToFile(this.getExtendedTable(this.getTableCharacteristics()), "CHARACTERISTICS_" + this.subSystem + ".html", "CHARACTERISTICS OF BUFFERPOOLS", title); //$NON-NLS-1$

		/* write deleted buffer pools list */
		this.exportToFile(this.detailInfosForDeletedBufferpools, "DELETED_BUFFERPOOLS_" + this.subSystem + ".html", "DELETED BUFFERPOOLS", null, null);

		if (modelReorganizePlacementTable != null) {
			PersistenceHandler.setPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-OPL", modelReorganizePlacementTable.getTableSettings());
		}

		// Pattern table settings are stored only if they exist. The other two models store theirs
		// without that check.
		if (modelPatternTable != null && modelPatternTable.getTableSettings() != null) {
			PersistenceHandler.setPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-PAT", modelPatternTable.getTableSettings());
		}
		
		if (modelCharacteristicsTable != null) {
			PersistenceHandler.setPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA-NEW", modelCharacteristicsTable.getTableSettings());
		}

		/** notify that results are now available */ 
		java.awt.event.ActionEvent theEvent = new java.awt.event.ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");	// do NOT localize! //$NON-NLS-1$
		this.bpaMainFrame.actionPerformed(theEvent);
		
		/** handle the persistence of the user pattern list */
		this.handlePersistenceOfUserPatternList(2);
		
		// The parser data is released only when the dialog closes. A dialog that stays open keeps
		// it for another export.
		if (disposeWindow && this.parser != null) { 
			this.parser.clearData(); 
			this.parser = null;
		}
		
		/** change the cursor to default and dispose the dialog */
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (disposeWindow) {
			this.dispose();
		}
		
	}	
	
	/**
	 * Builds the heading for the characteristics export, e.g. "original and recommended values
	 * (storage: original=100.0 MB, <label>=<value>, <label>=<value>)". With hiperpool support,
	 * both the VP and HP sizes appear.
	 */
	private String getStorageInfo() {
		StringBuffer result = new StringBuffer(200);
		result.append("original and recommended values (storage: original="); 
		
		if (this.hiperpoolsSupportInDb2) {
			result.append(" VP: " + this.originalVirtualPoolSize + " MB, HP: " + this.originalHiperPoolSize + " MB, "); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			result.append(this.originalVirtualPoolSize + " MB, "); //$NON-NLS-1$
		}
		result.append(((JLabel)gui.getJComponent(26)).getText());
		result.append("="); //$NON-NLS-1$
		result.append(((JTextField)gui.getJComponent(35)).getText());
		result.append(","); //$NON-NLS-1$
		result.append(" "); //$NON-NLS-1$
		result.append(((JLabel)gui.getJComponent(16)).getText());
		result.append("="); //$NON-NLS-1$
		result.append(((JTextField)gui.getJComponent(34)).getText());
		result.append(")"); //$NON-NLS-1$
		
		return result.toString();
	}

	/* *********************** end of panel 1 declarations ************************* */

	private JTable getExtendedTable(JTable tableWithRecommendedValues) {
		
		int originalColumns = tableWithRecommendedValues.getColumnModel().getColumnCount();
		int rows = tableWithRecommendedValues.getRowCount();
		// Assumes exactly two key columns (characteristics and BP ID); every other column becomes
		// an "original" and a "recommended" column. Example: 5 source columns give 2 + 3 * 2 = 8
		// columns.
		int allColumns = 2 * originalColumns - 2; // the two key columns are not duplicated in the new table
		Object[] columnNames = new Object[allColumns];
		
		int index = 0; // for iterating over original table and extended columns
		
		int masterColumnInOriginalTable = -1; // the column containing the characteristics header
		int masterColumnInOverallTable = -1;
		
		int masterColumn2InOriginalTable = -1; // the column containing the BP ID
		int masterColumn2InOverallTable = -1;
		
		// maps from the model index to the "original" column in the new table
		HashMap modelIndexToOverallColumnIndex = new HashMap(20);
		int modelIndex = 0;
		
		// generating column headers for the new table
		for (int col = 0; col < originalColumns; col++) {
			// keep the characteristics column once
			if (tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue().toString().equals(NLS.NLSB1.getString("BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER"))) {
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue();
				masterColumnInOriginalTable = col;
				masterColumnInOverallTable = index-1;
				
			// keep the BP ID column once
			} else if (tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue().toString().equals("BP ID")) {
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue();
				masterColumn2InOriginalTable = col;
				masterColumn2InOverallTable = index-1;
				
			// duplicate: original and recommended
			} else {
				// original columns
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).
				getHeaderValue() + "\n      original\n";
				modelIndex = tableWithRecommendedValues.getColumnModel().getColumn(col).getModelIndex();
				// Only the "original" slot is recorded, keyed by model index; it is filled later
				// from the DB2 records, not from the source table.
				modelIndexToOverallColumnIndex.put(new Integer(modelIndex), new Integer(index - 1));
				
				// recommended columns
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).
				getHeaderValue() + "\n   recommended\n";
			}
		} // generate column headers
		
		SimpleTableModel model = new SimpleTableModel(rows, allColumns);
		model.addColumn(columnNames);
		JTable table = new JTable(rows, allColumns);

		model.setColumnIdentifiers(columnNames);
		table.setModel(model);
		
		// now transfer data from original table
		HashMap nameToRow = new HashMap(20); // maps key value to row in new table and model
		Object value = null;
		int correction = 0;
		
		for (int col = 0; col < originalColumns; col++) {
			for (int row = 0; row < rows; row++) {
				correction = 0;
				// first key column
				if (col == masterColumnInOriginalTable) {
			
					value = tableWithRecommendedValues.getValueAt(row, masterColumnInOriginalTable);
					
					if (value != null) {
						// set value and remember its row
						table.setValueAt(value, row, masterColumnInOverallTable);
						// Both key columns share this map, keyed by toString(), so a buffer pool
						// ID found later must match the cell text exactly.
						nameToRow.put(value.toString(), new Integer(row));
					}
					
				// second key column
				} else if (col == masterColumn2InOriginalTable) {
					
					value = tableWithRecommendedValues.getValueAt(row, masterColumn2InOriginalTable);
					
					if (value != null) {
						// set value and remember its row
						table.setValueAt(value, row, masterColumn2InOverallTable);
						nameToRow.put(value.toString(), new Integer(row));
					}
					
				// other columns
				} else {
					/* transfer table data, but multiply col with 2;
					 * each key column before col reduces the target index by one
					 */
					if (col > masterColumnInOriginalTable) {
						correction--;
					}
					
					if (col > masterColumn2InOriginalTable) {
						correction--;
					}
					
					// Data values from the source table land in the "recommended" half of each
					// pair; each key column before col takes one slot, each data column two.
					// Example: keys at columns 0 and 1, col 3 goes to 1 + 6 - 2 = 5, while its
					// "original" header sits at 4.
					table.setValueAt(tableWithRecommendedValues.getValueAt(row, col), row, 1 + col * 2 + correction);
				}
			}
		}

		// Requires rowsOfData to hold at least one map; only DB2Record values with a bufferpool_id
		// that matches a row are used.
		TreeMap allRecordsOfTypeRecordType = rowsOfData[0];
		Collection allHashtables = allRecordsOfTypeRecordType.values();

		// iteration variables
		Iterator iter = allHashtables.iterator();
		Object object = null;
		Object target = null;
		Object rowObject = null;
		
		DB2Record record = null;
		// With hiperpool support the V7 field list is used, otherwise the V8 one.
		String[] infos = (hiperpoolsSupportInDb2 ? BP_FIELDS_V7 : BP_FIELDS_V8);
		int infoSize = infos.length;
		Object overallColumnIndex = null;
		
		// row of the table we want to fill with values
		int row = 0;
		
		while (iter.hasNext()) {
			object = iter.next();
			
			if (!(object instanceof DB2Record)) {
				continue;
			}
			
			record = (DB2Record)object;
			
			target = record.get("bufferpool_id");
			
			if (target == null) {
				continue;
			}
			
			
			// find the row number
			rowObject = nameToRow.get(target.toString());
			
			if (rowObject == null) {
				continue;
			}
			
			row = ((Integer)rowObject).intValue();
			
			// transfer data
			for (int i = 0; i < infoSize; i++) {
				// Field i of the BP field list belongs to model column i + 2; fields whose model
				// column was not shown or is a key column have no entry and are skipped.
				overallColumnIndex = modelIndexToOverallColumnIndex.get(new Integer(i + 2)); // model offset of 2
				
				if (overallColumnIndex == null || !(overallColumnIndex instanceof Integer)) {
					continue;
				}
				
				target = record.get(infos[i]);
				
				if (target == null) {
					continue;
				}
				
				table.setValueAt(target.toString(), row,
						((Integer)overallColumnIndex).intValue());
			}
		}
		
		return table;
	}
	
	/**
	 * Generate a list of options chosen by the user in the first frontend panel
	 * @return a vector of strings
	 */
	private Vector generateListOfUserOptions() {
		Vector userOptions = new Vector(20);
		
		// total virtual pool size - toolTipText contains detailed allocation information
		userOptions.add(NLS.NLSB1.getString("Total_virtual_pool_size_(i") + ": " +
				((JTextField)gui.getJComponent(36)).getText());
		// The tooltip holds the allocation details and is listed as its own line in parentheses.
		userOptions.add("(" + gui.getJComponent(36).getToolTipText() + ")");		
		
		// total hiper pool size - toolTipText contains detailed allocation information
		userOptions.add(NLS.NLSB1.getString("Total_hiper_pool_size_(in_") + ": " +
			((JTextField)gui.getJComponent(37)).getText());
		userOptions.add("(" + gui.getJComponent(37).getToolTipText() + ")");
		
		// place inactive objects
		userOptions.add(((JCheckBox)gui.getJComponent(30)).getText()
				+ ": " + (((JCheckBox)gui.getJComponent(30)).isSelected() ?
								BpaNlsKeys.getString(129) :
								BpaNlsKeys.getString(130)));
		return userOptions;
	}

	private Vector generateReportCreationInfos() {
		Vector allInfos = new Vector(20);
		// The user line is added only when user.name is set; the timestamp uses the default locale
		// in long format.
		if (System.getProperty("user.name") != null) {
			allInfos.add("report created by user: " + System.getProperty("user.name"));
		}
		Calendar calendar = new GregorianCalendar();
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		allInfos.add("report creation timestamp: " + df.format(calendar.getTime()));
		return allInfos;
	}

	/**
	 * Opens the help for this dialog.
	 */
	private void onHelp() {
		HelpFrame.getInstance().displayHelpFromModal(this, "bpa_op");
	}
	
	private void onNext() {
		if (currentPanelNo == 0) { // start page
			if (isInputForSizesValid() == false) {
				return;
			}

			Runnable runnable = new Runnable() {
				public void run() {
					handlePersistenceOfUserPatternList(2);
				}
			};
			// Queued before the consistency check, so the user pattern list is persisted even when
			// the check below stops the switch.
			SwingUtilities.invokeLater(runnable);

			if (isConsistencyPatternSelectOkay() == false) {
				return;
			}
		} else if (currentPanelNo == 1) { // pattern select
			handlePersistenceOfSubsystemToLastUsedPatternFile();
		} else if (currentPanelNo == 3) { // last page
			onFinish(true); // finish and close the dialog
			return;
		}

		// Set only around onSwitch so that handlers can tell panel changes made by the wizard from
		// user edits.
		systemChanges = true; // This is the flag used to distinct between system and human changes.
		onSwitch(1);
		systemChanges = false;
	}

	private void onOpenAnotherPatternFile() {
		Object obj = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY");
		if (obj != null && obj instanceof File) {
			patternDirectory = (File)obj;
		}

		JPureFileChooser fc = new JPureFileChooser();
		fc.setCurrentDirectory((patternDirectory != null && patternDirectory.exists() ?
				patternDirectory :
					new File("..").getAbsoluteFile())); // set current dir for file chooser
		fc.addChoosableFileFilter(new GeneralFilter(NLSUtilities.toUpperCase(".PAT"),
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_PATTERN")));
		if (fc.showOpenDialog(this) != 0) { // 0: file approved
			return;
		}

		patternDirectory = fc.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY", patternDirectory);

		patternFile = fc.getSelectedFile();

		// An empty file is reported and not added to the list, but patternFile already refers to
		// it.
		if (patternFile.length() == 0) { // check for empty file
			Utility.showError(NLS.NLSB1.getString("File_has_zero_length._Simu"));
			return;
		} else {
			addEntryToUserList(patternFile); // insert item into user pattern file list
			((JRadioButton)gui.getJComponent(33)).setSelected(true);
		}
	}
	
	private void onPanelActive(int panelNumber, int direction) {
		
		if (panelNumber == 0) { // front page
			
			// if a user defined file was saved and is still to be put into the list box
			if (addUserDefinedToList == true && addUserDefifinedFile != null) { 
				
				addEntryToUserList(addUserDefifinedFile);
				((JRadioButton)gui.getJComponent(33)).setSelected(true);
				
				addUserDefinedToList = false;
				addUserDefifinedFile = null; // free memory
			}
			
		} else if (panelNumber == 1) { // pattern selection page
			if (direction > 0) { // next button was pushed
				if (parseDesiredPatternFile() == false) {
					return;
				}
				
				applyNewPattern = true;
				((JLabel)gui.getJComponent(23)).setText(desiredPattern.getAbsolutePath());
				gui.getJComponent(23).setToolTipText("<html>" +
						NLS.NLSB1.getString("BPA_OPL_LOADED_PATTERN") +
						"<p>" +
						desiredPattern.getAbsolutePath());
				
				fillTable(allRules); // create table model
				// A freshly loaded pattern counts as unedited; applyNewPattern alone triggers the
				// placement on panel 2.
				patternTableChanged = false;
				
				patternTable.clearSelection();
			}
			
		} else if (panelNumber == 2) { // reorg placement page
			
			// place the objects again only if the pattern or the inactive objects option changed
			if (direction > 0 && (patternTableChanged || applyNewPattern || statusOfPlaceInactiveObjectsApproach != gui.isCheckBoxSelected(30))) {
				assignObjectsToBufferpoolsThreaded();
			}
			
		} else if (panelNumber == 3) { // preview page
			
			PersistenceHandler.setPersistentObject("BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY",
					new Boolean(displayActiveObjectsOnly));
			// Order matters: the mapping must be in the map before characteristics are filled, and
			// object counts must exist before the formulas use them; totals are summed from the
			// formula results.
			transferBufferPoolMappingFromTableToHashMap();
			
			fillBPCharacteristicsData();
			generateObjectCounts(); // count objects needed during formula application
			applyFormulas();
			updateTotalBufferPoolStoragePlannedAndCurrent();
			fillTableCharacteristics();
		}
	}

	/**
	 * Executes a reset of the placement in the final placement panel
	 * @param amount 2 resets the selected rows, 1 resets all rows
	 */
	private void onReset(int amount) {
		// Any other amount does nothing.
		if (amount == 2) { // reset the selected rows
			int[] selected = reorganizePlacementTable.getSelectedRows();

			for (int i = 0; i < selected.length; i++) {
				resetRow(selected[i]);
			}

		} else if (amount == 1) { // reset all rows
			for (int i = 0; i < reorganizePlacementTable.getModel().getRowCount(); i++) {
				resetRow(i);
			}
		}
	}

	/**
	 * User has requested that a rule row should be added into the
	 * pattern definition table
	 */
	private void onRuleAdd() {
		int size = patternTable.getModel().getRowCount(); // get row count before modification
		int row = patternTable.getSelectedRow(); // get selected row for insert position

		if (row < 0) { // if no row is selected, append after last row
			row = size - 1;
		}

		if (size == 0) { // if there are no rows in table, set -1 as row to find
			row = -1;
		}

		// Column 0 holds the 1-based rule number, so the new rule at index row + 1 gets number row
		// + 2. Example: 5 rows, none selected, appends at index 5 as rule 6; an empty table
		// inserts at 0 as rule 1.
		insertRuleInTable(getDefaultRule(row + 2), row + 1); // insert after the selected row

		patternTable.getSelectionModel().setSelectionInterval(row + 1, row + 1); // select inserted row
		patternTable.scrollRectToVisible(patternTable.getCellRect(row + 1, -1, true)); // make sure added row is visible

		((JButton)gui.getJComponent(13)).setEnabled(true); // enable remove button
	}

	/**
	 * User has requested that a rule row should be moved up or down in the
	 * pattern definition table
	 * @param direction -1 for up movement, 1 for down movement
	 */
	private void onRuleMove(int direction) {
		int row = patternTable.getSelectedRow(); // get selected row!

		if (row < 0 || (direction == -1 && row == 0)) {
			return; // no row is highlighted or topmost row is selected!
		}

		int max = patternTable.getModel().getRowCount(); // get the total number of rows

		if (direction == 1 && row == max - 1) {
			return; // bottom most row is selected!
		}

		// Commits a pending edit first, otherwise the edited value would stay at the old row after
		// the swap.
		if (patternTable.getCellEditor() != null) {
			patternTable.getCellEditor().stopCellEditing();
		}

		// Now, iterate over all cells in selected row and swap with
		// next row up or down. Start with index 1 since 0 contains index
		// and is always sorted
		Object up = null;
		Object down = null;
		
		// Column 0 is skipped so rule numbers stay in row order while the contents move.
		for (int j = COLUMN_IDENTIFIERS_PATTERN.length - 1; j >= 1; j--) {
			up = patternTable.getModel().getValueAt(row + direction, j);
			down = patternTable.getModel().getValueAt(row, j);
			
			patternTable.getModel().setValueAt(down, row + direction, j);
			patternTable.getModel().setValueAt(up, row, j);
		}

		patternTable.clearSelection();
		patternTable.getSelectionModel().setSelectionInterval(row + direction, row + direction);
	}

	/**
	 * User has requested that a rule row should be removed from the
	 * pattern definition table
	 */
	private void onRuleRemove() {
		int size = patternTable.getModel().getRowCount(); // get row count before modification
		int row = patternTable.getSelectedRow(); // get selected row for desired removal

		if (row < 0 || size == 0) { // if no row is selected or table is empty, do nothing
			return;
		}

		// renumber the following rows
		for (int i = row + 1; i < size; i++) {
			modelPatternTable.setValueAt(new Integer(i), i, 0); // row index shift
		}

		modelPatternTable.removeRow(row); // remove rule row

		// Selects the previous row; after removing the first row the selection stays at index 0.
		if (row > 0) {
			row--;
		}

		patternTable.getSelectionModel().setSelectionInterval(row, row); // select previous row after removal
		
		size--;

		if (size <= 0) {
			((JButton)gui.getJComponent(13)).setEnabled(false); // disable remove button
		}
	}

	/**
	 * save the current state of the pattern definition into a file
	 */
	private void onSaveAs() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
					"START of saving pattern file to ");
		}

		// refuse to save while buffer pool names are invalid
		String invalid = getInvalidBufferpoolNames();
		// A pattern with invalid buffer pool names is never written.
		if (invalid != null) {
			getMessageBoxThreadLess().showMessageBox(5806, new Object[] {invalid});
			return;
		}

		// Get the pattern directory from persistence handling, or use
		// the default pattern directory
		Object obj = PersistenceHandler.getPersistentObject("BPA", "PATTERN.SAVE"); // get the last path
		// Falls back to "pattern" under the working directory, or its parent when that is not a
		// directory.
		if (obj != null && obj instanceof File) {
			patternDirectory = (File)obj;
		} else {
			// set current dir for file chooser
			patternDirectory = new File("pattern");
			patternDirectory = patternDirectory.getAbsoluteFile();
			if (!patternDirectory.exists() || !patternDirectory.isDirectory()) {
				patternDirectory = new File("..");
			}
		}
		
		JPureFileChooser fc = new JPureFileChooser();
		fc.setCurrentDirectory(patternDirectory);
		fc.addChoosableFileFilter(new GeneralFilter(NLSUtilities.toUpperCase(".PAT"),
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_PATTERN")));

		if (fc.showSaveDialog(this) != 0) { // 0: file approved
			return;
		}
		
		// fetch the file selected to the target
		File target = fc.getSelectedFile();
		String targetFileName = target.getAbsolutePath();
		
		// extract the directory of the selected file and store it
		patternDirectory = fc.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERN.SAVE", patternDirectory);


		// Case-sensitive check, so "a.PAT" is saved as "a.PAT.pat".
		if (!targetFileName.endsWith(".pat")) {
			targetFileName = targetFileName + ".pat";
			target = new File(targetFileName);
		}

		// on Windows the name must have exactly one colon, directly followed by the first backslash
		boolean okay = true;
		String os = System.getProperty("os.name");

		if (os != null) {
			if ((os.indexOf("win") >= 0) || (os.indexOf("Win") >= 0)) {
				int indexColon = targetFileName.indexOf(":");
				if (indexColon < 0) {
					okay = false;
				} else {
					int secondColon = targetFileName.indexOf(":", indexColon + 1);
					if (secondColon >= 0) {
						okay = false;
					} else {
						int backSlash = targetFileName.indexOf("\\");
						if (backSlash < 0) {
							okay = false;
						} else {
							if (backSlash != indexColon + 1) {
								okay = false;
							}
						}
					}
				}
			}
		}

		if (okay == false) {
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
						"Pattern Save, Windows, Invalid file name: " + targetFileName);
			}
			Utility.getMessageBox().showMessageBox(5032, new Object[] { targetFileName });

			return;
		}

		// An existing read-only file is refused; an existing writable file needs confirmation,
		// where 1 means the user declined.
		if (target.exists() && !target.canWrite()) {
			MessageBox mb = new MessageBox(this);
			mb.showMessageBox(5037, new Object[] { target.getAbsolutePath() }); // display access denied and return
			return;
		} else if (target.exists()) {
			MessageBox mb = new MessageBox(this);
			int retCode = mb.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_INFORMATION, target.getAbsolutePath() + " " + NLS_SYSOVW_DIALOG.EXPORT_REPLACEFILE); // ask whether to replace
			
			// user does not want to replace
			if (retCode == 1) {
				return;
			}
		}

		tableToRoot(); // update or create the root

		// tableToRoot may leave no root; the save then stops with only a trace entry.
		if (rootPattern == null) {
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
						"Invalid root pattern");
			}
			return;
		}

		// Creates missing parent directories, since the chosen name may point to a directory that
		// does not exist.
		if (!target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}

		try {
			XMLHandler.saveToFileSystem(rootPattern, targetFileName);
		} catch (Exception e) {
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, e
						.getMessage());
			}
			Utility.getMessageBox().showMessageBox(e.getMessage());
			return;
		}

		((JLabel)gui.getJComponent(23)).setText(targetFileName); // update label showing the used pattern
		gui.getJComponent(23).setToolTipText(targetFileName);

		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(
					TraceRouter.BPA, TraceRouter.TRACE,
					"Start Updating user list box and radio button in panel 0");
		}

		// The list box on panel 0 is updated only when that panel becomes active again.
		addUserDefinedToList = true; // added to the list when panel 0 becomes active
		addUserDefifinedFile = target;
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(
					TraceRouter.BPA, TraceRouter.TRACE,
					"End Updating user list box in panel 0");
		}
	
		// Later parsing on panel 1 reads the saved file, and the table now matches it, so it
		// counts as unedited.
		desiredPattern = target;
		patternTableChanged = false;
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
					"END of saving pattern file to " + targetFileName);
		}
	}
    
	/**
	 * Switches from the current panel to the neighbouring panel
	 * after checking the content of the current panel.
	 * 
	 * @param direction The direction for switching panel (+1 for forward and -1 for backward switching)
	 */
	private void onSwitch(int direction)
	{
		this.getContentPane().validate();

		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
		{
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
					new StringBuilder("Switch panel request received.")
					.append(" : Current Panel Number = ")
					.append(this.currentPanelNo)
					.append(", direction = ")
					.append(direction).toString());
		}

		// stop editing in current rendered tables
		if (this.currentPanelNo == 1
			&& this.getTablePattern() != null
			&& this.getTablePattern().getCellEditor() != null) {
			// Committing the pending edit first makes the checks below see a value that is still
			// being typed.
			this.getTablePattern().getCellEditor().stopCellEditing();
		}
		if (this.currentPanelNo == 2
			&& this.getTableReorganizePlacement() != null
			&& this.getTableReorganizePlacement().getCellEditor() != null) {
			this.getTableReorganizePlacement().getCellEditor().stopCellEditing();
		}
		if (this.currentPanelNo == 3
			&& this.getTableCharacteristics() != null
			&& this.getTableCharacteristics().getCellEditor()!= null) {
			this.getTableCharacteristics().getCellEditor().stopCellEditing();
		}

		// checks for invalid BP characteristics, appropriate error message
		if (this.currentPanelNo == 1)
		{
			// An invalid buffer pool name on panel 1 blocks switching in either direction.
			String invalid = this.getInvalidBufferpoolNames();
			if (invalid != null)
			{
				this.getMessageBoxThreadLess().showMessageBox(5806, new Object[]{invalid});
				return;
			}
		}
		if (this.currentPanelNo != 2)
		{
			// The error row is kept only while on panel 2, so a stale selection does not carry
			// over to another visit.
			this.firstErrorRow = -1;
		}
		
		// checks the buffer pool assignment of each object,
		// appropriate error message put out in case of violation
		if (this.currentPanelNo == 2
			&& direction > 0
			&& !this.isObjectToBufferpoolAssignmentValid())
		{
			this.generateErrorList(5002);
			if (this.errorInNonVisiblePortion)
			{
				// show all columns
				((JCheckBox)this.gui.getJComponent(31)).doClick();
			}
			if (this.firstErrorRow >= 0)
			{
				// A failure while scrolling is ignored, and the switch is refused in any case.
				try
				{
					this.reorganizePlacementTable.scrollRectToVisible(
						this.reorganizePlacementTable.getCellRect(this.firstErrorRow, 0, true));
				}
				catch (Exception ex)
				{
					// do nothing
				}
			}
			return;
		}
		
		// The save prompt appears only when leaving panel 1 backwards. The changed flag is cleared
		// whatever the answer, and an answer of 0 saves first.
		if (this.currentPanelNo == 1
			&& this.patternTableChanged
			&& direction < 0)
		{
			int n = this.getMessageBoxThreadLess().showMessageBox(5014, MessageBox.STYLE_YESNO, MessageBox.ICON_INFORMATION);
			if (n == 0)
			{
				onSaveAs();
			}
			
			this.patternTableChanged = false;
		}
		
		// Clamping keeps the index valid for allPanels before the current panel is removed.
		if (this.currentPanelNo < 0)
		{
			this.currentPanelNo = 0;
		}
		else if (this.currentPanelNo >= this.totalPanelCount)
		{
			this.currentPanelNo = this.totalPanelCount - 1;
		}
		
		this.allPanels[this.currentPanelNo].doLayout();
		
		// remove the old panel from the content pane
		if (this.currentPanelNo >= 0 && this.currentPanelNo < this.totalPanelCount)
		{
			this.allPanels[this.currentPanelNo].setVisible(false);
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
			{
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
						new StringBuilder("START : Removing panel ")
						.append(this.currentPanelNo)
						.append(" from content pane").toString());
			}
			this.getJDialogContentPane().remove(this.allPanels[this.currentPanelNo]);
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
			{
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
						new StringBuilder("END : Removing panel ")
						.append(this.currentPanelNo)
						.append(" from content pane").toString());
			}
		}
		
		this.currentPanelNo = this.currentPanelNo + direction;
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
		{
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
					new StringBuilder("New Panel Number = ").append(this.currentPanelNo).toString());
		}
			
		Rectangle bounds = this.allPanels[this.currentPanelNo].getBounds();

		if (this.currentPanelNo < 0)
		{
			this.currentPanelNo = 0;
		}
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
		{
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
					new StringBuilder("START : Adding panel ")
					.append(this.currentPanelNo)
					.append(" to content pane").toString());
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, 
					new StringBuilder("END : Adding panel ")
					.append(this.currentPanelNo)
					.append(" to content pane").toString());
		}
		
		this.allPanels[this.currentPanelNo].setBounds(bounds);
		this.allPanels[this.currentPanelNo].setVisible(true);
		this.allPanels[this.currentPanelNo].updateUI();
		this.allPanels[this.currentPanelNo].invalidate();
		
		this.getJDialogContentPane().updateUI();
		this.getJDialogContentPane().invalidate();
		
		this.allPanels[this.currentPanelNo].doLayout();
		this.getJDialogContentPane().doLayout();

		// enable / disable buttons according to the current panel number
		this.gui.enableButton(0, this.currentPanelNo > 0);
		// Next stays enabled on the last panel, where its label becomes Finish, its icon is
		// removed and its mnemonic becomes F. Button 4 is enabled only on the last panel.
		this.gui.enableButton(1, true);
		((JButton)this.gui.getJComponent(1)).setText(
			this.currentPanelNo < this.totalPanelCount - 1 ? NLS.NLSB1.getString("Next") : NLS.NLSB1.getString("Finish")
		);
		this.gui.enableButton(4, this.currentPanelNo >= this.totalPanelCount - 1);
		((JButton)this.gui.getJComponent(1)).setIcon(
			this.currentPanelNo < this.totalPanelCount - 1 ? BpaIcons.getInstance().getIcon(25) : null
		);
		((JButton)this.gui.getJComponent(1)).setMnemonic(
			this.currentPanelNo < this.totalPanelCount - 1 ? 'N' : 'F'
		);

		// onPanelActive runs before the new panel is added to the content pane. The wait cursor
		// covers only that call.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.onPanelActive(this.currentPanelNo, direction);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		this.getJDialogContentPane().add(this.allPanels[this.currentPanelNo]);
		this.getJDialogContentPane().doLayout();
	}
	
	/**
	 * Applies a changed buffer pool size to the buffer pool details
	 * and refreshes the storage totals.
	 * 
	 * @param e Table model event.
	 */
	private void onTableCharacteristicsChanged(TableModelEvent e)
	{
		// While systemChanges is set, model events are ignored, so updates made by the dialog
		// itself do not alter the totals.
		if (this.systemChanges)
		{
			// system changes: no change to be processed
			return;
		}
		if (!this.initCharacteristicsTableDone)
		{
			return;
		}
		
		int column = e.getColumn();
		
		// Column 2 maps to calc_vp_size_in_pages and, with hiperpool support, column 3 to
		// calc_hp_size_in_pages. Other columns do not affect storage.
		if (column == 2
			|| (this.hiperpoolsSupportInDb2 && column == 3))
		{
			int row = e.getFirstRow();
			
			Object data = this.modelCharacteristicsTable.getValueAt(row, column);
			String value = data.toString().trim();
			
			int newValue = 0;
			try
			{
				newValue = Integer.parseInt(value);
			}
			catch (NumberFormatException ex)
			{
				// Non-numeric input is ignored, and the details map and the totals keep the old
				// value.
				return;
			}
			
			Object bufferPool = this.modelCharacteristicsTable.getValueAt(row, 0);
			Object object = null;
			object = this.bpNameToDetails.get(bufferPool.toString().trim());
			if (object == null)
			{
				return;
			}
			if (!(object instanceof HashMap))
			{
				return;
			}
			
			HashMap hashMap = (HashMap)object;	
			Object oldValue = hashMap.get(column == 2 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages");
			if (oldValue == null)
			{
				return;
			}
			if (!(oldValue instanceof Integer))
			{
				return;
			}
			
			// The old page count is read before the map is overwritten, because the delta depends
			// on it.
			int oldAsInteger = ((Integer)oldValue).intValue();
			
			// apply value to the temporary map
			hashMap.put(column == 2 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages", new Integer(newValue));
			
			// Totals are adjusted by the delta rather than recomputed. For example, 4096-byte
			// pages changed from 1000 to 1500 add 2,048,000 bytes, about 1.95 MB.
			long newValueInBytes = (long) newValue * Utility.transformBPNameToPageSize(bufferPool).getSizeInBytes();
			long oldValueInBytes = (long) oldAsInteger * Utility.transformBPNameToPageSize(bufferPool).getSizeInBytes();
			
			// bytes processed
			double deltaBytes = newValueInBytes - oldValueInBytes;
			
			// mb storage processed
			double deltaInMBytes = deltaBytes / 1024 / 1024;
			
			String targetColumnBytes = column == 2 ? "calc_vp_size" : "calc_hp_size";
			
			// apply size in bytes  to the temporary map
			hashMap.put(targetColumnBytes, new Long(newValueInBytes));

			if (column == 2)
			{
				this.currentVPSizeInMBytes = this.currentVPSizeInMBytes + deltaInMBytes;
			}
			else
			{
				this.currentHPSizeInMBytes = this.currentHPSizeInMBytes + deltaInMBytes;		
			}
			
			this.updateTotalBufferPoolStoragePlannedAndCurrent();
		}
	}

	/**
	 *  Refreshes the pattern file table.
	 * 
	 *  @param e Table model event.
	 */
	private void onTablePatternEditChanged(TableModelEvent e)
	{
		if (e.getColumn() == 1)
		{
			// column Buffer Pool was changed - update column Page Size
			int column = e.getColumn(); 
			int row = e.getFirstRow(); 

			Object data = this.modelPatternTable.getValueAt(row, column);
			
			// The page size column is derived from the buffer pool name and is overwritten on
			// every change of column 1.
			this.patternTable.setValueAt(Utility.transformBPNameToPageSize(data).toString(), row, 2);
		}

		// Any edit marks the pattern table changed, which triggers the save prompt when leaving
		// panel 1 backwards.
		this.patternTableChanged = true;
	}
	
	/**
	 * Checks whether the file is a valid multi section file or not.
	 * 
	 * @return true in case of a multi section file, false otherwise
	 */
	private boolean isValidMultiSectionFile()
	{
		boolean multiSectionFile = false;
		
		// A fresh pre-parser is made on every call. The file counts as multi-section only when it
		// is valid and has more than one create/load data section, so a single-section file
		// returns false.
		this.preParser = new BpaPreParser(this.bpdFile);
		this.preParser.preParse();
		if (this.preParser.isValid())
		{
			if (this.preParser.getNumberOfCreateLoadDataSections() > 1)
			{
				multiSectionFile = true;
			}
		}
		return multiSectionFile;
	}
	
	/**
	 * Starts parsing the bpd file.
	 * Fills in the tree maps for later processing.
	 * 
	 * @param startPosition Start position of current section within the file
	 * @param endPosition End position of current section within the file
	 * @return <code>true</code>, If the parsing of the import file is successfull,
	 * <code>false</code> otherwise
	 */
	private boolean parseData(long startPosition, long endPosition)
	{
		this.parser = new BpaParser(this.bpdFile, 2);
		this.parser.setSilent(true);
		this.parser.setStartPosition(startPosition);
		this.parser.setEndPosition(endPosition);
		
		if (this.parser.parse())
		{		
			this.rowsOfData = this.parser.getRowsOfData();
			// The positions in rowsOfData are fixed: 0 holds buffer pools, 1 objects, 2 system
			// data and 4 index names.
			this.treeMapSystem = this.rowsOfData[2];
			this.treeMapObjects = this.rowsOfData[1];
			this.treeMapBufferPools = this.rowsOfData[0];
			this.treeMapIndexNames = this.rowsOfData[4];	// the index names		
			
			// inits the mapping from the object name to the qualified index name
			this.buildNameMappingForIndices();	
			
			// The index name mapping is built before this check, so it is refreshed even when the
			// file has no objects and false is returned.
			if (this.treeMapObjects == null || this.treeMapObjects.size() == 0)
			{
				Utility.showError(5038);				
				return false;
			}
			
			boolean newColumnsPresent = this.checkExistenceIfNewColumns();
			if (!newColumnsPresent)
			{
				this.getMessageBox().showMessageBox(5000);	
				return false;
			}
	
			return true;
		}
		else
		{
			// Failed message box
			if (this.parser.getReasonForFailure() == 11)
			{
				// Failure reason 11 gets its own message. Every other reason shows the parser's
				// last error as detail.
				this.getMessageBox().showMessageBox(5033, MessageBox.ICON_ERROR);
			}
			else 
			{
				this.getMessageBox().showMessageBox(5034, MessageBox.ICON_ERROR, new Object[]{new StringBuilder(" Detail: ").append(parser.getLastError()).toString()});
			}
		}
		
		return false;
	}
	
	/**
	 * Builds the internal hash map used in alter index statement
	 * to change the index name based on the values in the 
	 * treeMapIndexNames.
	 */
	private void buildNameMappingForIndices()
	{
		if (this.treeMapIndexNames == null)
		{
			return;
		}
		
		// The map is replaced on each call. With no index names, the previous map is left as it
		// was.
		this.pagesetQualifiersToNameForAlterIndexStmt = new HashMap(20);
		
		Object object = null;
		DB2IndexNames db2IndexNames = null;
		
		String key = null;
		String value = null;
		
		Collection allRows = this.treeMapIndexNames.values();
		Iterator iterator = allRows.iterator();
		while (iterator.hasNext())
		{
			object = iterator.next();
			db2IndexNames = (DB2IndexNames)object;
			
			key = db2IndexNames.object_name;
			
			if (key != null)
			{
				key = key.trim();
				
				// For example, creator "SYSADM  " and long name "IX1" give "SYSADM"."IX1". The
				// creator is trimmed but the long name is not. Rows without an object name are
				// skipped, and a later duplicate name replaces the earlier entry.
				value = new StringBuilder("\"")
				.append(db2IndexNames.object_creator.trim())
				.append("\"")
				.append("." )
				.append("\"")
				.append(db2IndexNames.object_long_name)
				.append("\"").toString();
				
				this.pagesetQualifiersToNameForAlterIndexStmt.put(key, value);
			}
		}
	}
	
	/**
	 * Parses the desired pattern file.
	 * 
	 * @return <code>true</code> in case of a successful parsing, <code>false</code> otherwise.
	 * Error messages are being put out in case the file is not found, has a length
	 * of zero, is not a valid XML file or does not contain information about bpa pattern rules.
	 */
	private boolean parseDesiredPatternFile()
	{
		if (this.desiredPattern == null)
		{
			Utility.showError("No desired pattern file found."); 
			return false;
		}
		else
		if (this.desiredPattern.length() == 0)
		{
			Utility.showError(new StringBuilder("The file '")
			.append(this.desiredPattern.getAbsolutePath())
			.append("' has zero length.").toString()); 
			return false;
		}
		
		try
		{
			this.rootPattern = XMLHandler.loadFromFileSystem(this.desiredPattern.getAbsolutePath());
		}
		catch (MalformedURLException ex)
		{
			Utility.showError(new StringBuilder(String.valueOf(ex.getMessage()))
			.append(" ").append("(")
			.append(this.desiredPattern.getAbsolutePath())
			.append(")").toString());
			return false;
		}
		catch (Exception ex)
		{
			Utility.showError(new StringBuilder(String.valueOf(ex.getMessage()))
			.append(" ").append("(")
			.append(this.desiredPattern.getAbsolutePath())
			.append(")").toString());
			return false;
		}
		
		String name = this.rootPattern.getName();
		ListIterator children = null;
		try
		{
			children = this.rootPattern.getElementsByTagName("bpa-object-placement-pattern");
		}
		catch (Exception e)
		{
			Utility
			.showError(
					new StringBuilder("Failed to load root node 'bpa-object-placement-pattern'")
					.append(File.separator)
					.append(e.getMessage())
                    .append(" (").append(this.patternFile.getAbsolutePath())
                    .append(")").toString());
			return false;
		}
		
		Object object = null;
		Element child = null;
		
		// get the root node
		if (!children.hasNext())
		{
			Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
			return false;
		}
		
		// If several pattern root nodes exist, only the last one is used.
		while (children.hasNext())
		{
			object = children.next();
			child = (Element)object;
		}
		
		ListIterator rules = null; 
		rules = child.getElementsByTagName("RULE");
		
		// The rule list is cleared only once the new file is known to have rules, so a file
		// without rules leaves the previous rules in place.
		if (rules != null && rules.hasNext())
		{
			// reuse the rule vector if it already exists
			if (this.allRules == null)
			{
				this.allRules = new Vector(20);
			}
			else
			{
				this.allRules.removeAllElements();
			}
		}
		else
		{
			Utility.showError("Invalid pattern file. No rules found.");
			return false;
		}
		
		Object value = null;
		Element rule = null;
		Enumeration attributeNames = null;
 		while (rules.hasNext())
 		{
 			HashMap hashMap = new HashMap(20);
 	
 			object = rules.next();
 			rule = (Element)object;
 
            attributeNames = rule.getAttributeNames(); 
 			while (attributeNames.hasMoreElements())
	        {
 				name = attributeNames.nextElement().toString();
	            value = rule.getAttributeValue(name);
 	            
	            try
	            {
	            	// The name is matched case-insensitively and the value is stored as an
	            	// Integer. All other attributes keep their String form.
	            	if (name.equalsIgnoreCase("rulenumber"))
	            	{
	            		value = new Integer(value.toString());
	            	}
	            }
	            catch (NumberFormatException ex)
	            {
	            	// not a decimal number: keep the attribute value as it is
	            	value = rule.getAttributeValue(name);
	            }
 	            
 	            hashMap.put(name, value);
	        }
 			
 			this.allRules.add(hashMap);
 		}
		
 		return true;
	}
	
	/**
	 * Calculates values carried out by the current analysis task.
	 * Writes values into the buffer pool performance data records.
	 * 
	 * @param records <code>TreeMap</code> to be processed.
	 * @param resultColumn Column where to store the calculation result.
	 * @param operand1 Reference name of the first operand.
	 * @param operand2 Reference name of the second operand to be applied to the first operand.
	 * @param operation Action to be done on the two operands.
	 */
	private void performCalculation(
		final TreeMap records, 
		final String operand1, 
		final String operand2, 
		final String operation, 
		final String resultColumn)
	{	
		Object object = null;
		DB2Record record = null;		
		Object data1 = null;
		Object data2 = null;
		Collection allRows = records.values();
		Iterator iterator = allRows.iterator();
		
		boolean operation_succeeded = false;
		Double d1 = null;
		Double d2 = null;
		double d3 = 0.0;
		Field field = null;

		// rows: iterates over all tree map records
		rows:while (iterator.hasNext())
		{
			object = iterator.next();
			if (!(object instanceof DB2Record))
			{
				// continue with the next entry in the tree map
				continue;
			}
			record = (DB2Record)object;
			
			// only require to fetch the field once
			try
			{
				if (field == null)
				{
					// The result field is looked up once, from the class of the first DB2Record,
					// and reused for every later record, so all records must expose a public field
					// of that name. If the lookup fails, that record is skipped and the lookup is
					// retried on the next one.
					field = object.getClass().getField(resultColumn);
				}
			}
			catch (Exception e)
			{
				// if the wrong column was addressed, the assignment of the result cannot be performed
				continue rows;
			}
			
			d1 = null;
			d2 = null;
			d3 = 0.0;
			String result = null;
			
			// get the values of the colums to be operated upon
			data1 = record.get(operand1);
			data2 = record.get(operand2);
			
			// Records with a missing operand are left untouched, so their result field keeps
			// whatever value it had.
			if (data1 == null
				|| data2 == null)
			{
				// no further processing in case that a value is null
				continue rows;
			}
			
			// transform the first integer or double value
			if (data1 instanceof Double)
			{
				d1 = (Double)data1;
			}
			else
			if (data1 instanceof Integer)
			{
				d1 = new Double(data1.toString());
			}
			else
			{
				// unexpected value type: cancel the operation for the current record immediately
				continue rows;
			}
		
			// transform the second integer or double value
			if (data2 instanceof Double)
			{
				d2 = (Double)data2;
			}
			else
			if (data2 instanceof Integer)
			{
				d2 = new Double(data2.toString());
			}
			else
			{
				// unexpected value type: cancel the operation for the current record immediately
				continue rows;
			}
			
			operation_succeeded = false;
			// Only "ratio_in_percent" is handled. For any other operation, nothing is written to
			// any record.
			if (operation.equals("ratio_in_percent"))
			{
				// ratio expressed as percent rounded to the nearest number
				if (d2.doubleValue() != 0)
				{
					// For example, 3 and 8 give 0.375, scaled to 37.5 and rounded to 38. That
					// formats as "38.0" and is stored as "38". A zero divisor stores "N/C"
					// instead.
					d3 = d1 / d2;
					d3 = Math.round(d3 * 100);
					result = Double.toString(d3);
					if (result.endsWith(".0"))
					{
						// strip off ".0" ending
						result = result.substring(0, result.length() - 2);
					}
				}
				else
				{
					result = "N/C";
				}
				
				operation_succeeded = true;
			}
			
			// write result of the calculation to the appropriate table column
			if (operation_succeeded)
			{
				try
				{
					// The result is a String, so the target field must accept a String.
					field.set(record, result);
				}
				catch (Exception e)
				{
					// in case of an error, do not write back result
					continue rows;
				}
			}
		}
	}

	/**
	 * Sets values carried out by the current analysis task.
	 * Writes values into the buffer pool performance data records.
	 * @param records <code>TreeMap</code> to be processed.
	 */
	private void performSettingValues(final TreeMap records)
	{
		ObjectType objectType = null;
		
		Object object = null;
		DB2Record record = null;		
		Object temp = null;
		Object infoDB = null;
		Object infoTS = null;
		Object infoPS = null;
		
		Iterator iterator = records.values().iterator();
		
		int index = 0;
		// This is reset on every call, so the count covers only the records processed before any
		// early return below.
		this.countObjectsWithUnknownSize = 0;
		String content = null;
		int objectPages = 0;
		PageSize pageSize = null;
		ObjectCategory objectCategory = null;
		boolean pageSizeValid = false;
		boolean pageNumbersValid = false;
		
		Object valueObjectSeqAcc = null;
		Object valueObjectChangeRate = null;		

		// rows: iterates over all tree map records
		rows:while (iterator.hasNext())
		{
			object = iterator.next();
			if (!(object instanceof DB2Record))
			{
				// continue with the next entry in the tree map
				continue;
			}
			record = (DB2Record)object;
			pageSizeValid = false;
			pageNumbersValid = false;

			temp = record.get("bufferpool_id");
			if (temp == null)
			{
				// A missing value here, like the other missing values checked below, ends
				// processing of all remaining records, not only this one, so later records get no
				// calculated values.
				return;
			}
			pageSize = Utility.transformBPNameToPageSize(temp);
			pageSizeValid = pageSize != PageSize.SIZE_INVALID;
			record.set("calc_page_size", pageSize);
			
			object = record.get("object_page");
			if (object == null || !(object instanceof Integer))
			{
				return;
			}
			try
			{
				objectPages = ((Integer)object).intValue();
				if (objectPages <= 0)
				{
					// the number of pages of the object is unknown
					++this.countObjectsWithUnknownSize;
					record.set("object_page", new Integer(0));
				}
				else
				{
					pageNumbersValid = true;
				}
			}
			catch (NumberFormatException nfe)
			{
				// keep processing the record
			}
			
			temp = record.get("pageset_qual");
			if (temp == null)
			{
				return;
			}
			content = temp.toString();
			// The database name is the part of the qualifier before the first dot. For example,
			// "DSNDB06.X" yields "DSNDB06" and therefore the catalog category.
			index = content.indexOf(".");
			if (index != -1)
			{
				content = content.substring(0, index);
			}
			
			content = content.trim();
			
			if (content.equalsIgnoreCase("DSNDB01"))
			{
				objectCategory = ObjectCategory.CATEGORY_DIRECTORY;
			}
			else
			if (content.equalsIgnoreCase("DSNDB06"))
			{
				objectCategory = ObjectCategory.CATEGORY_CATALOG;
			}
			else
			{
				objectCategory = ObjectCategory.CATEGORY_USER;
			}
			
			record.set("calc_catalog", objectCategory);
			
			// sets boolean value for the catalog column
			record.set("calc_dir_or_cat", objectCategory == ObjectCategory.CATEGORY_USER ? Boolean.FALSE : Boolean.TRUE);

			temp = record.get("qbpio_active");
			if (temp == null)
			{
				return;
			}
			// Active means the record is a DB2Object. qbpio_active is checked only for presence,
			// and its value is not used.
			record.set("calc_active", record instanceof DB2Object ? Boolean.TRUE : Boolean.FALSE);
			
			infoDB = record.get("db_type");
			infoTS = record.get("ts_type");
			infoPS = record.get("pageset_type");
			
			if (infoDB == null || infoTS == null || infoPS == null)
			{
				// necessary to process further, must be set
				break rows;
			}
			else
			{
				// The checks run in a fixed precedence. A ts_type of O (LOB) wins over a db_type
				// of T or W, and these win over a pageset_type of T or I. Anything else is
				// unknown.
				if (infoTS.toString().equals("O"))
				{
					// LOB object
					objectType = ObjectType.TYPE_LOB;
					record.set("calc_property_lob", Boolean.TRUE);
				}
				else
				if (infoDB.toString().equals("T"))
				{
					// TEMP
					objectType = ObjectType.TYPE_TEMP;
					// Temp and sort work object type contains only TEMP or WORK objects 
					record.set("calc_property_temp_sort_work", Boolean.TRUE);
				}
				else
				if (infoDB.toString().equals("W"))
				{
					// WORK
					objectType = ObjectType.TYPE_WORK_SORT;
					 // Temp and sort work object type contains only TEMP or WORK objects 
					record.set("calc_property_temp_sort_work", Boolean.TRUE);
				}
				else
				if (infoPS.toString().equals("T"))
				{
					// Tablespace
					objectType = ObjectType.TYPE_TABLESPACE;
				}
				else
				if (infoPS.toString().equals("I"))
				{
					// Index
					objectType = ObjectType.TYPE_INDEX;
				}
				else
				{
					objectType = ObjectType.TYPE_UNKNOWN;
				}
				
				record.set("calc_type", objectType);
				
				// An index with exactly zero pages was counted as unknown above and is uncounted
				// here, and it shows "0". An index with a negative page count stays counted and
				// shows the unknown label.
				if (objectType == ObjectType.TYPE_INDEX)
				{
					// an index with zero pages is not counted as unknown size
					record.set("calc_object_page", objectPages < 0 ? BpaNlsKeys.getString(131) : object.toString());
					if (objectPages == 0)
					{
						--this.countObjectsWithUnknownSize;
					}
				}
				else
				{
					// for tablespace, lob and all other objects than index use object page number only
					record.set("calc_object_page", objectPages <= 0 ? BpaNlsKeys.getString(131) : object.toString());
				}
				
				// The size is the page size times the page count, computed in long. For example,
				// 4096-byte pages and 250 pages give 1,024,000 bytes. It is stored as 0 unless
				// both the page size and the page count were valid.
				long op1 = pageSize.getSizeInBytes();
				long op2 = objectPages;
				
				long result = op1 * op2; 
				// record the size of the object in bytes - either 0 or a valid long
				record.set("calc_object_size_in_bytes", new Long(pageNumbersValid && pageSizeValid ? result : 0));
			}
			
			// inactive objects are always uncategorized
			if (record instanceof DB2InactiveObject)
			{
				record.set("calc_property_uncategorized", Boolean.TRUE);
				continue rows;
			}
			else
			{
				// are sequential access and change rate columns calculated and not set to N/C?
				valueObjectSeqAcc = record.get(
					NLSUtilities.toLowerCase(new StringBuilder("calc_").append(COLUMN_XML_REFERENCES_PATTERN[3]).toString()));
				valueObjectChangeRate = record.get(
					NLSUtilities.toLowerCase(new StringBuilder("calc_").append(COLUMN_XML_REFERENCES_PATTERN[4]).toString()));
				
				if (valueObjectSeqAcc == null
					|| valueObjectChangeRate == null)
				{
					// values missing: object is uncategorized
					record.set("calc_property_uncategorized", Boolean.TRUE);
				}
				else
				if (valueObjectSeqAcc.toString().equalsIgnoreCase("N/C")
					&& valueObjectChangeRate.toString().equalsIgnoreCase("N/C"))
				{
					// both values are not calculated, no further assessment is possible
					record.set("calc_property_uncategorized", Boolean.TRUE);
				}
			}
		} // end: iterate entries of the map
	}
     
  /**
   * determines the recommended buffer pool for every object
   * 
   * @param objectsAndPurity
   * @return number of objects without recommendation
   */
  private int placeObjects(TreeMap objectsAndPurity) {
    // reset the progress
    progressOfPlacement = 0;
    // loop variables
    Object object = null;
    DB2Record record = null;
    String recommendedBufferpool = null;
    // index status
    Collection allRows = objectsAndPurity.values();
    Iterator iterator = allRows.iterator();
    int totalCount = allRows.size();
    int rowsFinished =0;
    int countUnmapped = 0;
    // determination of recommended buffer pool
    while (iterator.hasNext()){
      object = iterator.next();
      if(!(object instanceof DB2Record)){
        continue;
      }
      record = (DB2Record)object;
      recommendedBufferpool = getTargetBufferPool(record);    
      if(recommendedBufferpool == null || recommendedBufferpool.length() == 0){
        countUnmapped++;
        // A single blank, not an empty string, marks an object with no recommendation; the blank
        // still counts as unmapped.
        recommendedBufferpool = " "; // blank if no buffer pool found 
      }
      // update DB2Record with calculated placement recommondation
      (record).set("calc_remommended_bp", recommendedBufferpool);
      // fill the user defined column
      if(fillUserdefined){
        (record).set("calc_userdefined_bp", recommendedBufferpool);
      }
      // increase progress counter
      rowsFinished++;
      if(totalCount > 0){
         // Integer percent of rows finished, e.g. 3 of 4 rows gives 75. Entries that are not
         // DB2Record are skipped without counting, so progress stays below 100 when such entries
         // exist.
         progressOfPlacement = (int)((100.0)*((double)rowsFinished/(double)totalCount)); 
      }
    }
    // Only the first placement run copies the recommendation into the user defined column; later
    // runs keep whatever the user assigned there.
    fillUserdefined = false;
    // return the number of objects for which a recomendation could not be determined
    return countUnmapped;
  }
  
 /**
   * recalculate the bufferpool detail information based on a single object and a single buffer pool
   * 
   * @param record DB2Record
   * @param bp Strng 
   */
  private void recalculateObjectPurityInfo(DB2Record record, String bp){
    if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
      TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Recalculating purity info for buffer pool " + bp);
    }  
    // Without buffer pool details there is nothing to update, so the call does nothing.
    if(bpNameToDetails == null){
      return;
    }
    Object object = bpNameToDetails.get(bp);
    if(object == null){
      if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
        TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "No bp details entry for " + bp);
      }  
      return;
    }    
    if(!(object instanceof HashMap)){
      if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
        TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "No hashMap for bp details object " + bp);
      }   
      return;
    }
    HashMap details = (HashMap)object;
    // variables for performance
    Object infoBP = null;
    Object infoObject = null;
    // loop over fields which are used to determine the characteristic being taken over at current position
    for(int i=0; i < FIELDS_FOR_PURITY_INFO.length; i++){
      infoBP = details.get(FIELDS_FOR_PURITY_INFO[i]);
      infoObject = record.get(FIELDS_FOR_PURITY_INFO[i]);
      // The first object seen for a buffer pool sets a characteristic TRUE only if that object
      // reports TRUE. A later object not reporting TRUE turns it FALSE, and it never returns to
      // TRUE. Null or non-Boolean object values count as not TRUE.
      boolean objectHasProperty = infoObject instanceof Boolean && ((Boolean)infoObject).booleanValue();
      if(infoBP == null){
        details.put(FIELDS_FOR_PURITY_INFO[i], Boolean.valueOf(objectHasProperty));
      } else if (!objectHasProperty){
        details.put(FIELDS_FOR_PURITY_INFO[i], Boolean.FALSE);
      }
    }
  }  
     
  /**
	 * Append a line to the given control text file.
	 * 
	 * @param metaFile
	 * @param scriptRootDir
	 * @param metaFileEntry
	 */
	private void registerMetaFileEntry(File metaFile, File scriptRootDir, String metaFileEntry) {
		FileWriter metaFileWriter = null;
	  BufferedWriter unzipMetaFileWriter = null;
    boolean success = false;
		try{
      if(metaFile == null){
        // With no meta file given, exportDirectory must already be set to build the default
        // OPL_RESULTS.meta path.
        metaFile = new File(exportDirectory.getAbsolutePath()+File.separator+"OPL_RESULTS.meta");
      }    
      success = false;
      if(!metaFile.exists()){
        success = metaFile.createNewFile();
      } else {
        success = true;
      }
      if(!success){
        if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
          TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Failed to create " + metaFile.getAbsolutePath());
        }
        return;
      }
      // The counter is increased before writing, so entries are numbered from 1 (File1,
      // Description1, ...). It only advances once the meta file exists.
      numberOfOutputFiles = numberOfOutputFiles+1;
			// Opened in append mode, so each call adds one File/Description pair after the earlier
			// entries.
			metaFileWriter = new FileWriter(metaFile.getAbsolutePath(),true);
			unzipMetaFileWriter = new BufferedWriter(metaFileWriter);
			unzipMetaFileWriter.write("File"+numberOfOutputFiles);
			unzipMetaFileWriter.write("=");
			int fileLength = scriptRootDir.getAbsolutePath().length();
			for(int z=0; z<fileLength;z++){
				// Each backslash is doubled in the written path, e.g. C:\out becomes C:\\out.
				unzipMetaFileWriter.write(scriptRootDir.getAbsolutePath().charAt(z) == '\\' ? "\\\\":scriptRootDir.getAbsolutePath().substring(z,z+1));
			}
			unzipMetaFileWriter.write(HTMLFragment.NEWLINE);
			unzipMetaFileWriter.write("Description"+numberOfOutputFiles);
			unzipMetaFileWriter.write("="+metaFileEntry);
			unzipMetaFileWriter.write(HTMLFragment.NEWLINE);
			unzipMetaFileWriter.close();
		}
		catch(IOException ioException){
			getMessageBox().showMessageBox(ioException.getMessage());
		}
	}	
  
  /** reset the user defined buffer pool of the given row
   *  to the recommended buffer pool
   * 
   * @param row
   *
   */
  private void resetRow(int row){
    // get name and page number
    Object objectName = reorganizePlacementTable.getModel().getValueAt(row, 0);
    Object page = reorganizePlacementTable.getModel().getValueAt(row, 2);
    // Rows without an object name cannot be looked up and are left as they are.
    if(objectName == null){
      return;
    }
    // The page column holds text such as "32K": the last character is dropped and the number
    // divided by 4, so "4K" gives 1, "8K" 2, "16K" 4 and "32K" 8. This must match how the keys of
    // hashMapObjectNameToObjectRecord were built.
    int pages = (Integer.parseInt(page.toString().substring(0,(page.toString().length())-1)))/4;
    // get object record from map
    Object object = hashMapObjectNameToObjectRecord.get(objectName.toString()+pages);
    if(object == null || !(object instanceof DB2Record)){
      return;
    }
    // get reference to old recommodation value
    Object recommendedBP = ((DB2Record)object).get("calc_remommended_bp");
    if(recommendedBP == null){
      return;
    }
    // get index of user defined column
    int col = reorganizePlacementTable.getModel().getColumnCount()-1;
    // exchange value with previous value from recommendation
    ((DB2Record)object).set("calc_userdefined_bp",new String(recommendedBP.toString()));    
    reorganizePlacementTable.getModel().setValueAt(recommendedBP.toString(), row, col);
  }  
  
  /**
   * if applicable,  pre-select the userdefined pattern and file located in the persistence registry
   * 
   */
  private void selectUserDefinedIfApplicable(){
    if(this.subSystem == null){
      return;
    }
    // The recent pattern file is kept per subsystem, so each subsystem preselects its own file.
    Object obj = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+this.subSystem);
    if(obj != null){
      // get file name and check that it continue to point to an existing file
      File f = new File(obj.toString());
      // A stored path whose file no longer exists is ignored, and the default selection stays.
      if(!f.exists()){
        return;
      }
      // add entry to user list component
      addEntryToUserList(f);
      // ensure that the gui components facilitate usage of the userdefined pattern
      ((JRadioButton)gui.getJComponent(33)).setSelected(true);
    }
  }  
  
  /**
   * Initialize the GUI fields on tab CHARACTERISTICS.
   */
  private void setBoundsForCharacteristicsElements(){
    
    Component[] componentArray = { gui.getJComponent(18),
                                   gui.getJComponent(29),
                                   gui.getJComponent(26),
                                   gui.getJComponent(35),
                                   gui.getJComponent(16),
                                   gui.getJComponent(34),
                                   gui.getJComponent(38),
                                   getTableCharacteristics()
                                   
          };  
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_3; adding a component needs a matching row, or the
      // index runs past the array.
      componentArray[i].setBounds(BOUNDS_TAB_3[i][0],BOUNDS_TAB_3[i][1],BOUNDS_TAB_3[i][2],BOUNDS_TAB_3[i][3]);
    }
  }  
  
  /**
   * Initialize the GUI fields and size the panels component.
   */
  private void setBoundsForContentPaneElements(int w, int h){
    Component[] componentArray = { gui.getJComponent(19),
                                   getPanelPatternSelect(),
                                   getPanelPattern(),
                                   getPanelReorganizePlacement(),
                                   getPanelCharacteristics(),
                                   gui.getJComponent(14),
                                   gui.getJComponent(0),
                                   gui.getJComponent(1),
                                   gui.getJComponent(4),
                                   gui.getJComponent(2),
                                   gui.getJComponent(3)
          };  
    // constants for calulcation
    int buttonWidth = 100;
    int buttonHeight = 25;
    int label2Height = 20;
    int distanceA = 10;
    int distanceC = 3;
    int distanceG = 5;
    int distanceH = 10;
    int heigthTitel = 30;
    // The title bar height and both side borders are taken off first. For w=800 and h=600 this
    // leaves 794 by 570.
    h = h - heigthTitel;
    w = w - (distanceC*2);
    // compute bounds
    int[][] bounds = {
      {distanceA,                            distanceH,                                                    w-(distanceA*2),                     label2Height},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            h-buttonHeight-distanceC-label2Height-3,                      w-(distanceA),                       label2Height},
      {w-((5*buttonWidth)+(4*distanceG))-distanceA,  h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((4*buttonWidth)+(3*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((3*buttonWidth)+(2*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((2*buttonWidth)+(1*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((1*buttonWidth)+(0*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight}
      };
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // The component array and the bounds rows are matched by position, so both lists must keep
      // the same order and length.
      componentArray[i].setBounds(bounds[i][0],bounds[i][1],bounds[i][2],bounds[i][3]);
    }
  }
     
  /**
   * set bounds of the gui elements of the pattern panel
   * 
   */
  private void setBoundsForPatternPaneElements(){
    Component[] componentArray = { gui.getJComponent(20),
                                   gui.getJComponent(24),
                                   gui.getJComponent(23),
                                   gui.getJComponent(13),
                                   gui.getJComponent(40),
                                   getTablePattern(),
                                   gui.getJComponent(5),
                                   gui.getJComponent(10),
                                   gui.getJComponent(8),
                                   gui.getJComponent(7),
                                   gui.getJComponent(30),
                                   gui.getJComponent(17)
          };  
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_1; order and length must stay in step with that
      // table.
      componentArray[i].setBounds(BOUNDS_TAB_1[i][0],BOUNDS_TAB_1[i][1],BOUNDS_TAB_1[i][2],BOUNDS_TAB_1[i][3]);
    }
  }    
    
  /**
   * Initialize the GUI fields on the pattern select tab.
   */
  private void setBoundsForPatternSelectPaneElements(){
    Component[] componentArray = {  gui.getJComponent(21),
                                    gui.getJComponent(15),
                                    gui.getJComponent(27),
                                    gui.getJComponent(36),
                                    gui.getJComponent(28),
                                    gui.getJComponent(37),
                                    gui.getJComponent(6),
                                    getScrollPanePanelForInformationStripes(),
                                    gui.getJComponent(25),
                                    gui.getJComponent(32),
                                    gui.getJComponent(42),
                                    gui.getJComponent(33),
                                    gui.getJComponent(39),
                                    gui.getJComponent(9)
                                   };
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_0; order and length must stay in step with that
      // table.
      componentArray[i].setBounds(BOUNDS_TAB_0[i][0],BOUNDS_TAB_0[i][1],BOUNDS_TAB_0[i][2],BOUNDS_TAB_0[i][3]);
    }
  }
        
  /**
   * Initialize the GUI fields on the reorganize placement tab.
   */
  private void setBoundsForReorganizePlacementElements() {
    Component[] componentArray = { gui.getJComponent(22),
                                   gui.getJComponent(12),
                                   gui.getJComponent(11),
                                   gui.getJComponent(41),
                                   gui.getJComponent(31)
                                
    };
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_2; order and length must stay in step with that
      // table.
      componentArray[i].setBounds(BOUNDS_TAB_2[i][0],BOUNDS_TAB_2[i][1],BOUNDS_TAB_2[i][2],BOUNDS_TAB_2[i][3]);
    }  
  }      
    
  /**
   * set the column widhts
   * 
   */
  private void setColumnWidthsTablePattern(){
    // row selection table
    int i = 0;
    for(i=0;i < TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN.length;i++){
      if(patternTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0]) == null){
        continue;
      }
      // Each entry is a pair of column index and width; both the preferred and the current width
      // are set.
      patternTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0]).setPreferredWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
      patternTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0]).setWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
    }
    // retrieve the settings found in persistence file for the current table
    PersistenceHandler.getPersistentObject("BPA.OBJECTPLACEMENT.PATTERN","TABLESETTINGS");
  }
   
 /**
   * set the column widhts
   * 
   */
  private void setColumnWidthTableReorganizePlacement(){
    Object tableSettings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT","TABLESETTINGS-OPL");
    // if no settings has been stored yet, use default to define columns
    if(tableSettings == null){
      TableColumn[] columns = getTableColumnsReorganizePlacement();
      for(int i=0;i < columns.length;i++){
        // The table must have at least as many columns as the default column array.
        getTableReorganizePlacement().getColumnModel().getColumn(i).setWidth(columns[i].getPreferredWidth());
        getTableReorganizePlacement().getColumnModel().getColumn(i).setPreferredWidth(columns[i].getPreferredWidth());
      }          
      return;
    }
    modelReorganizePlacementTable.setTableSettings(tableSettings);
  }
    
  /**
   * relation from label component to visible component for key stroke selection.
   */
  private void setLabelComponentRelations() {

    ( (JLabel)gui.getJComponent( 21) ).setLabelFor( getPanelPatternSelect() );
    ( (JLabel)gui.getJComponent( 27) ).setLabelFor( gui.getJComponent( 36) );
    ( (JLabel)gui.getJComponent( 28) ).setLabelFor( gui.getJComponent( 37) );
  }

  /**
   * stores the output URL
   * 
   */
  private void setOutputURL(URL url){
    this.outputURL = url;
  }
       
   /**
   * initialize the root document that will be written later
   * 
   */
  private void tableToRoot() {
    // The rule set must be built from the table before it is written into the loaded pattern tree.
    // rootPattern becomes null if that tree lacks the pattern root node.
    allRules = this.transformTableContentToRuleSet();
    rootPattern = transformRuleSetToXML(allRules);
  }

  /**
   * check if in reorganization table objects are mapped to buffer pool,
   * if yes fill the object record by this information
   * output is filled in the map hashMapObjectNameToObjectRecord,
   * containing HashMaps representing object records
   * 
   */
  private void transferBufferPoolMappingFromTableToHashMap() {

    // br holder
    Object valueBP = null;
    Object valueObjectName = null;
    String bufferPool = null;
    String objectName = null;

    // holder for object which can be assigned to hash map
    Object object = null;
    HashMap hashMap = null;

    // get size of table
    int rowCount = reorganizePlacementTable.getModel().getRowCount();
    int columnCount = reorganizePlacementTable.getModel().getColumnCount();

    // helpers to assign non manipulatable objetc
    ValueTypeInformation valueTypeInformation = null;
    
    // helper for hashMap lookup
    Object page = null;

    // start with row
    for (int i = 0; i < rowCount; i++) {
      // get content
      // user defined column
      valueBP = reorganizePlacementTable.getModel().getValueAt(i, columnCount - 1);
      valueObjectName = reorganizePlacementTable.getModel().getValueAt(i, 0);
      page = reorganizePlacementTable.getModel().getValueAt(i, 2);
      // if no buffer pool entered, continue
      if (valueBP == null || valueObjectName == null) {
        continue;
      }
      bufferPool = valueBP.toString();
      // Buffer pool names are compared trimmed and upper-cased; a cell that is blank after
      // trimming is treated as no assignment.
      bufferPool = NLSUtilities.toUpperCase(bufferPool.trim());
      if (bufferPool.length() == 0) {
        continue;
      }
      // get object name
      objectName = valueObjectName.toString();
      // Same page-size factor as in resetRow: "16K" gives 16/4 = 4, so the lookup key is the
      // object name followed by 4.
      int pages = (Integer.parseInt(page.toString().substring(0,(page.toString().length())-1)))/4;
      // retrieve the object for the compound key pbs name <8,4,16,32>
      object = hashMapObjectNameToObjectRecord.get(objectName.toString()+pages);
      if (object == null) {
        continue;
      }
      // check type of object, if not matching continue
      if (!(object instanceof HashMap)) {
        continue;
      }
      hashMap = (HashMap) object;
      // set bp mapping
      valueTypeInformation = new ValueTypeInformation(bufferPool, BpaParser.TYPE_STRING);
      // note that if previous calulcation was run on the table, this information is overwritten without question
      (hashMap).put("calc_userdefined_bp", valueTypeInformation);
      if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
        TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "hashMapObjectNameToObjecthashMap : "+
                            "Mapping object '"+objectName+"' to buffer pool '"+bufferPool+"'");
      }  
    }
  }

  /**
   * translates the rules in the given Vector of Hashmaps 
   * (each one containing a valid pattern) to the root node
   * 
   * @param rulesToUseForSaving
   * @return the updated root node, or null on error
   */
  private Root transformRuleSetToXML(Vector rulesToUseForSaving) {
   
    ListIterator listItPatternNodeList = null;
    Object child = null;
    Element epattern = null;

    try{
      listItPatternNodeList = rootPattern.getElementsByTagName("bpa-object-placement-pattern");
    }catch(Exception ex){
      Utility.showError("Failed to load root node 'bpa-object-placement-pattern'"
                        +File.separator+ex.getMessage()+" ("+patternFile.getAbsolutePath()+")");
      return null;
    }    
    
    if(!listItPatternNodeList.hasNext()){
      // show error on missing root node
      Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
      return null;
    }
    // If several pattern elements exist, only the last one receives the rules.
    while (listItPatternNodeList.hasNext()) {
      child = listItPatternNodeList.next();
      epattern = (Element) child;
    }
    // remove all existing children, this ensures we write only the rules as required
    epattern.removeChildren();
    
    // New rule ids continue after the highest id already in the tree, so they do not collide with
    // existing nodes.
    int id = rootPattern.getHighestSubTreeID();
    
    Enumeration enu = rulesToUseForSaving.elements();
    Object object = null;
    Element elementRule = null;
    Collection c = null;
    Iterator iter = null;
    Object obj = null;
    Map.Entry mapEntry = null;
    while(enu.hasMoreElements()){
      object = enu.nextElement();
      if(!(object instanceof HashMap)){
        continue;
      }
      // rule 
      epattern.addChild(elementRule = new Element(epattern, "rule", ++id));
      // add all fields to the element
      c = ((HashMap)object).entrySet();
      iter = c.iterator();
      while(iter.hasNext()){
        obj = iter.next();
        mapEntry = ((Map.Entry)obj);
        // Every key and value of a rule map becomes an XML attribute through toString.
        elementRule.setAttribute(mapEntry.getKey().toString(), mapEntry.getValue().toString());
      }
    }
    return rootPattern;
  }
  
  /**
   * This method translates the entries in the table into a set of rules
   * 
   * @return Vector of HashMaps which contain the rules
   */
  private Vector transformTableContentToRuleSet(){
    
    int row = 0,col = 0;
    int rows = this.getTablePattern().getModel().getRowCount();
    // Only the columns listed in COLUMN_XML_REFERENCES_PATTERN are read; the column at each index
    // is stored under the XML name at the same index.
    int columns = COLUMN_XML_REFERENCES_PATTERN.length;
    
    // helper vector
    Vector target = new Vector(20);

    // helper for iteration
    HashMap hashMap = null;
    Object obj = null;
    String value = null;
    
    // iterate over complete table
    for ( row = 0; row < rows; row++) {
      // init vector position 
      hashMap = new HashMap(20);
      // iterate over cells
      for (col = 0; col < columns; col++) {
        obj = getTablePattern().getModel().getValueAt(row, col);
        // Boolean cells are stored as the literal strings "true" and "false"; all other cells are
        // stored as their toString value.
        if(obj instanceof Boolean){
          if(((Boolean)obj).equals(Boolean.TRUE)){
            value = "true";
          }else{
            value = "false";
          }  
        } else {
          value = obj.toString();
        }
        hashMap.put(COLUMN_XML_REFERENCES_PATTERN[col], value);
      }
      target.add(hashMap);
    }
    return target;
  }
  
 /**
   * determine recommended buffer pool sizes if input fields for currently assigned buffer pool, prop. buffer pool and extendable size are valid
   * 
   */
  private void updateRecommandation(){
    // check that current and proposed size are filled up
    if(!this.isInputForSizesValid()){
      return;
    }
    // set barrer for buffer pool sizes
    double[] barrier = new double[]{100.0,250.0,500.0};
    // disable the recommendation button
    gui.enableButton(6,false);
    ((JRadioButton)gui.getJComponent(32)).setSelected(true);
    // select the list entry matching the total storage
    for(int i=0;i<barrier.length;i++){
     // The list index falls as total storage rises: below 100 selects index 3, below 250 index 2,
     // below 500 index 1. Anything from 500 up selects index 0 below the loop.
     if(totalStorageForBufferPools < barrier[i]){
        ( (JList)gui.getJComponent( 42) ).setSelectedIndex(barrier.length-i);
        return;
      }
    }
    ( (JList)gui.getJComponent( 42) ).setSelectedIndex(0);
  }

	/**
	 * update the buffer pool sizing information the object placement page shows
	 */
	private void updateTotalBufferPoolStoragePlannedAndCurrent() {
		    
		// calculate and display current overall buffer pool size
		double roundedCurrentSizeInMBytes = currentVPSizeInMBytes + currentHPSizeInMBytes;
		// Rounds to two decimals: 123.456 becomes 12345.6, rounds to 12346, then 123.46. The
		// planned total is rounded in place, so the field itself keeps the rounded value.
		roundedCurrentSizeInMBytes = (Math.round(roundedCurrentSizeInMBytes * 100) / 100.0);
		totalStorageForBufferPools = Math.round(totalStorageForBufferPools * 100.0) /100.0;
		((JTextField) gui.getJComponent(34)).setText(Double.toString(roundedCurrentSizeInMBytes) + " MB"); //$NON-NLS-1$
		gui.getJComponent(34).setToolTipText(
				"<html>"+NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_POOL_STORAGE")+"<p>"+  //$NON-NLS-1$//$NON-NLS-2$
				NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_VIRTUAL_POOL_SIZE")+" "+  //$NON-NLS-1$//$NON-NLS-2$
				Double.toString(currentVPSizeInMBytes) +" MB<p>"+ //$NON-NLS-1$
				NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_HIPER_POOL_SIZE")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
				Double.toString(currentHPSizeInMBytes) +" MB"	//$NON-NLS-1$
				);
       // show the planned overall buffer pool size and its tooltip
       ((JTextField) gui.getJComponent(35)).setText(Double.toString(totalStorageForBufferPools) + " MB"); //$NON-NLS-1$
       // The tooltip parts show the unrounded virtual and hiper totals.
       gui.getJComponent(35).setToolTipText(
       	                "<html>"+NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_PLANNED_HIPER_POOL_SIZE")+"<p>"+ //$NON-NLS-1$//$NON-NLS-2$
       						NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_VIRTUAL_POOL_SIZE")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
       						Double.toString(totalVirtualPoolStorage) +" MB<p>"+ //$NON-NLS-1$
       						NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_HIPER_POOL_SIZE")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
       						Double.toString(totalHiperPoolStorage) +" MB" //$NON-NLS-1$
       						);
   }
   
	/**
	 * check if value is in range
	 * @param value Object
	 * @param range Object
	 * @return boolean
	 */
	   private boolean valueInRange(Object value, Object range) {
		   // An exact "all" matches even a null value; the trimmed, case-insensitive check below
		   // only runs for non-null values.
		   if (range != null && range.toString().equals("all")) //$NON-NLS-1$
		   	return true;
		   if((value == null) || (range == null)) {
		       return false;
		   }
		   else {
		       String rangeDefinition = range.toString().trim();
		       if(rangeDefinition.equalsIgnoreCase("all")) { //$NON-NLS-1$
		           return true;
		       }
		       String objectValue = value.toString().trim(); 
		       double d = 0.0;
		       try{
		       	d = Double.parseDouble(objectValue);
		       }
		       catch(NumberFormatException ex) {
		       	// A value that does not parse as a number never matches any range other than
		       	// "all".
		       	return false;
		       }
		       double dLow = getBoundsValue(rangeDefinition,0);
		       double dHigh = getBoundsValue(rangeDefinition,1);
		       
		       // The interval includes the low bound and excludes the high one. The exceptions are a
		       // value of exactly 100, which also matches when the upper bound is 100, so the top
		       // bucket holds 100, and a single value x, which matches exactly. Example: 80 matches
		       // bounds 80 to 100 but not 60 to 80.
		       if((d >= dLow && d < dHigh) || (d == dHigh && (d == 100 || d == dLow))) {
		       	return true;
		       } else {
		           return false;
		       }
		   }
	   }
	
	/**
	 * initialize the keyListener for the object placement windows. It controls that
	 * a keyPressed returns information about the current frame opened when the user
	 * presses F1  
	 */
	private void initKeyListenerForInternalFrames() {
		this.keyListenerForInternalFrames = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F1) {
					if (e.getSource() instanceof Component) {
						// in case of precondition dialogs the source is a jpanel
						// and we do not have a parameter for this within the properties 
						// in case of the Wizard panels we have: 
						if (e.getSource() instanceof JPanel) {
							if (((JPanel) e.getSource()).getName() != null) {
								if (((JPanel) e.getSource()).getParent() != null) {
									// A panel whose parent class name contains "PageLayout" is a
									// wizard page, and its help id is derived from the panel name.
									if (((JPanel) e.getSource()).getParent().getClass().toString().indexOf("PageLayout")>=0 ) { //$NON-NLS-1$
										HelpFrame.getInstance().displayHelp(Utility.transformPageName(((JPanel) e.getSource()).getName(),Utility.FUNCTION_ID_OPL ));
									} else {
										// Other named panels open the general "bpa_op" help
										// through a new modal owner dialog.
										HelpFrame.getInstance().displayHelpFromModal(new JDialog(), "bpa_op"); //$NON-NLS-1$ 
									}
								} else {
									// A named panel without a parent uses its name as the help id
									// directly.
									HelpFrame.getInstance().displayHelp(((JPanel) e.getSource()).getName());
								}
							} else {
								HelpFrame.getInstance().displayHelpFromModal(new JDialog(), "bpa_op");  //$NON-NLS-1$
							}
						} else { // all other components are named in form bpa-opl-<component ID>
							HelpFrame.getInstance().displayHelp("bpa-opl-"+((Component) e.getSource()).getName());  //$NON-NLS-1$
						}
					}
				} else {
					// Keys other than F1 go to the KeyAdapter default.
					super.keyPressed(e);
				}
			}
		};
	}

   
   /* (non-Javadoc)
    * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getOutputInformation()
    */
   public Object getOutputInformation() {
       
       // This dialog hands back no output and always returns null.
       return null;
   }

    /**
     * apply formulas specified in fields
     * @param total total storage in MB
     * @param applicableFields fields that take part in the calculation
     * @param useVPP proportionate vp size
     * @param targetColumnSizeInBytes
     * @param targetColumnSizeInPages 
     * @return sum of the calculated buffer pool sizes in MB
     */
   private double calculateProportionals(double total, boolean[] applicableFields, boolean useVPP, String targetColumnSizeInBytes, String targetColumnSizeInPages) {
        
       // sum of the sizes (MB) of all buffer pools after conversion to pages
       double currentSizeInMBytes = 0.0;
       
       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "calculateProportionals"); //$NON-NLS-1$
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
       }
       Object bufferPool = null;
       Object details = null;
       HashMap detailsHashMap = null;
       Object valueBP = null;
       Object valueTotal = null;
       Object object = null;
       Double doubleValue = null;
       double doubleBP = 0.0;
       double doubleTotal = 0.0;
       double totalProportionVP = 0.0;
       double term = 0.0;
       double temp = 0.0;
       int bpsWithOjects = getNumberOfBufferPoolsWithObjects();
       
       // With no pools that have objects, return 0 before averaging, which would divide by zero.
       // deltaSize then keeps the value from the previous call.
       if (bpsWithOjects == 0) {
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "No bufferpools with objects found."); //$NON-NLS-1$
           return currentSizeInMBytes;
       }
       deltaSize = 0.0;
       double availableOverhead = 0.0;
       int i = 0;
       // Example: 400 MB over 4 pools gives an average of 100 MB and a minimum of 20 MB; the floor
       // below is then min(16, 20) = 16 MB.
       double averageBPSize = total / bpsWithOjects;
       double minimumSize = 0.2 * averageBPSize;
       double sizeForBufferPool = 0;
       double minimumByCommanContraint = 0.0;
       
       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Number of bufferpools that have objects : " + bpsWithOjects); //$NON-NLS-1$
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Total storage in megabytes for all buffer pools  : " + Double.toString(totalVirtualPoolStorage)); //$NON-NLS-1$
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-> Average storage available per buffer pool (MB) : " + Double.toString(averageBPSize)); //$NON-NLS-1$
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "-> Minimum storage per buffer pool (MB), 20% of average : " + Double.toString(minimumSize)); //$NON-NLS-1$
       }
       // These sums are used only for trace output.
       double[] summedValues = new double[OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length];
       // determines for all requested values the sum over all buffer pools
       for (i=0; i< summedValues.length; i++) {
           summedValues[i] = 0.0;
       }
       double sumOfAllProportionalityFactors = 0.0;
       double comparisonSize = 0.0;
       Iterator iter = bpCharacteristicsData.iterator();
       while(iter.hasNext()) {
           
           bufferPool = iter.next();
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--- Begin of apply formulas for buffer pool " + //$NON-NLS-1$
                       bufferPool.toString());
           }
           details = bpNameToDetails.get(bufferPool.toString());
           if (details == null) {
               if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "FATAL : No details available for "+ //$NON-NLS-1$
                       bufferPool.toString());
               continue;
           }
           detailsHashMap = (HashMap) details;
           totalProportionVP = 0.0;
           // applicableFields is indexed in parallel to OBJECT_FIELDS_FOR_SIZE_CALCULATIONS and
           // must be at least as long.
           for (i=0; i< OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length; i++) {
               if (applicableFields[i]) {
                   if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                       TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "DETERMINING TERM FOR " +   //$NON-NLS-1$
                               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " FOR BP " + //$NON-NLS-1$
                               bufferPool.toString());
                   }
                   // value for this field and buffer pool 
                   valueBP = detailsHashMap.get("calc_" + OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]); //$NON-NLS-1$
                   if (valueBP == null) {
                       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "calc_" + //$NON-NLS-1$
                               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for buffer pool " + //$NON-NLS-1$
                               bufferPool.toString());
                       }
                   } else {
                       if (valueBP instanceof Double) {
                           doubleBP = ((Double) valueBP).doubleValue();
                           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "value for field " + //$NON-NLS-1$
                                   OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " for BP " + bufferPool.toString() + //$NON-NLS-1$
                                   " is " + Double.toString(doubleBP)); //$NON-NLS-1$
                           }
                           // total value for this field 
                           valueTotal = totalValuesForObjects.get("calc_" + OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]); //$NON-NLS-1$
                           if (valueTotal == null) {
                               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "calc_" + //$NON-NLS-1$
                                       OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for " +  //$NON-NLS-1$
                                       "total values map ");  //$NON-NLS-1$
                           } else {
                               if (valueTotal instanceof Double) {
                                   doubleTotal = ((Double) valueTotal).doubleValue();
                                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "total value for field " + //$NON-NLS-1$
                                           OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " is " +   //$NON-NLS-1$
                                           Double.toString(doubleTotal)); 
                                   // term = value of the buffer pool divided by the total value
                                   if ((!Double.isNaN(doubleBP))   && 
                                       (!Double.isNaN(doubleTotal))   &&
                                       (doubleBP != 0.0) &&
                                       (doubleTotal != 0.0)) {
                                       // Example: a pool value of 30 against a total of 120 gives
                                       // a share of 0.25.
                                       term = doubleBP / doubleTotal; 
                                       // The trace sums collect the share before the virtual pool
                                       // scaling below.
                                       summedValues[i] += term;
                                       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                                           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "TERM UPFDATED FOR " + //$NON-NLS-1$
                                               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + "=" + Double.toString(term) + " for buffer pool " + //$NON-NLS-1$ //$NON-NLS-2$
                                               bufferPool.toString());
                                       }
                                       // this multiplication applies only to the first field
                                       if ( (i == 0) 
                                            && useVPP) {
                                           // the term is multiplied with the ratio virtual divided by total,
                                           // where total = virtual + hiper
                                           term = term * ratioOfVirtualToTotal;
                                           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
                                               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Term multiplied with vp / (vp +hp) ="  //$NON-NLS-1$
                                                       + ratioOfVirtualToTotal); 
                                       }
                                       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                                           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,   
                                   OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " proportionality factor is  "  //$NON-NLS-1$
                                   + Double.toString(term) + " for buffer pool " +  //$NON-NLS-1$                    
                                   bufferPool.toString());
                                       }
                                       totalProportionVP += term;
                                       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                                           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,   
                                   " Total proportionality factor updated to  "  //$NON-NLS-1$
                                   + Double.toString(totalProportionVP) + " for buffer pool " +  //$NON-NLS-1$                    
                                   bufferPool.toString());
                                       }
                                   }
                               } else {
                                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "calc_" + //$NON-NLS-1$
                                           OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +   
                                           " neither Double nor String for total values map");  //$NON-NLS-1$
                               } // else 
                           } // else valueTotal == null
                       } else { // value in the current Map is not a Double
                           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "CALC_" +  //$NON-NLS-1$
                                   OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not a Double for buffer pool " + //$NON-NLS-1$
                                   bufferPool.toString() + " but a " + valueBP.getClass().getName());  //$NON-NLS-1$
                           }
                       } //else 
                   } // else valueBP == null
               } // if applicableFields[i]
           } // for i
           // The applied shares are averaged over a fixed divisor of 3, or 3 plus
           // ratioOfVirtualToTotal when useVPP, whatever applicableFields holds. Example without
           // useVPP: shares 0.25, 0.5 and 0.25 give a factor of 1.0 / 3 = 0.333.
           totalProportionVP = totalProportionVP / (3 + (useVPP ? ratioOfVirtualToTotal : 0.0)); 
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,   
                       " Division appied. " + //$NON-NLS-1$
                       "Total proportionality factor updated to  " + Double.toString(totalProportionVP) +   //$NON-NLS-1$
                       " for buffer pool " +  bufferPool.toString());          //$NON-NLS-1$
           }
           // This sum is also used only for trace output.
           sumOfAllProportionalityFactors += totalProportionVP;
           
           // apply proportionality factor 
           
           sizeForBufferPool = totalProportionVP * total;     
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Size for buffer pool " +  //$NON-NLS-1$
                       bufferPool.toString() + " should be " + sizeForBufferPool +       //$NON-NLS-1$
                       " MB. (totalStotage=" + Double.toString(totalVirtualPoolStorage) +  //$NON-NLS-1$
                       ", proportionality factor = " + Double.toString(totalProportionVP) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
           }
           // lower bound for the size: the smaller of 16 MB and 20% of the average size
           comparisonSize = Math.min(16.0,minimumSize);
           // Pools below the floor are raised to it, and the added MB go into deltaSize, which the
           // second pass takes back from the larger pools. Example: 10 MB against a 16 MB floor
           // adds 6 to deltaSize.
           if (sizeForBufferPool < comparisonSize) {
               deltaSize += comparisonSize - sizeForBufferPool;
               sizeForBufferPool = comparisonSize;
               if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Since this is smaller than max(size,min(4000,0.2*avg))" +  //$NON-NLS-1$
                         " " + Double.toString(comparisonSize) + " the size for buffer pool " + bufferPool.toString() + " is adjusted"); //$NON-NLS-1$ //$NON-NLS-2$
               }
           }
           // When total is not positive, the command minimum is not applied and
           // minimumByCommanContraint stays 0 for the overhead check below.
           if (total > 0) { // if there is no storage no restrictions apply
           	  minimumByCommanContraint = getMinimumSizeForBP(bufferPool.toString());
       	   	  if (sizeForBufferPool < minimumByCommanContraint) {
       	   		  deltaSize += minimumByCommanContraint - sizeForBufferPool;
       	   		  sizeForBufferPool =  minimumByCommanContraint;
       	   	  }
           	  
           }
           // availableOverhead uses the same max(average, minimum) base as the second pass. When
           // total is positive, the reductions there then add up to deltaSize unless a pool is
           // held at its minimum.
           if (sizeForBufferPool > averageBPSize && sizeForBufferPool > minimumByCommanContraint) {
               availableOverhead += sizeForBufferPool - Math.max(averageBPSize, minimumByCommanContraint);
               if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Updating global available overhead size by "
                           + Double.toString(sizeForBufferPool - averageBPSize) +
                           " to  Value=" + Double.toString(availableOverhead)); 
           }
           // The value stored under targetColumnSizeInBytes is in MB; the second pass reads it
           // back from here.
           detailsHashMap.put(targetColumnSizeInBytes, new Double(sizeForBufferPool));
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Updating details hash map. Property=calc_vp_size" +  //$NON-NLS-1$
                       " Value=" + Double.toString(sizeForBufferPool));  //$NON-NLS-1$
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "--- End of apply formulas for buffer pool " +  //$NON-NLS-1$
                       bufferPool.toString());
           }
       } // while 
       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
           for (i=0; i< summedValues.length; i++) {
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "------------------------------------------------------"); //$NON-NLS-1$
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Summed value over all buffer pools for field " + //$NON-NLS-1$
               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]  + " = "  //$NON-NLS-1$
               + Double.toString(summedValues[i]));
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "------------------------------------------------------"); //$NON-NLS-1$
           }
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Total Proportionality for all buffer pools = " + //$NON-NLS-1$
                   Double.toString(sumOfAllProportionalityFactors));
           TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of global delta Correction"); //$NON-NLS-1$
       }
       
       // apply dynamical correction of buffer pool size 
       double diff = 0.0;
       double totalDiff = 0.0;
       PageSize pageSize = null;
       long pages = 0;
       iter = bpCharacteristicsData.iterator();
       while(iter.hasNext()) {
           
           bufferPool = iter.next();
           details = bpNameToDetails.get(bufferPool.toString());
           if (details == null) {
               if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "No details found for bp " +  //$NON-NLS-1$
                       bufferPool.toString());
               continue;
           }
           detailsHashMap = (HashMap) details;
           // Pools skipped in the first pass have no entry here and get no size in pages either.
           object = detailsHashMap.get(targetColumnSizeInBytes);
           if (object == null) {
               if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "No HashMap found for bp "  //$NON-NLS-1$
                       + bufferPool.toString());
               continue;
           }
           doubleValue = (Double) object;
           temp = doubleValue.doubleValue();
           minimumByCommanContraint = getMinimumSizeForBP(bufferPool.toString());
           // Only pools above the average shrink, and only when there is both overhead to take
           // from and a delta to recover.
           if (temp > averageBPSize &&  availableOverhead > 0 && deltaSize > 0) {
               // Each pool above the average gives back part of deltaSize in proportion to its
               // excess over max(average, minimum). Example: average 100 MB, pools at 150 and 250
               // MB, availableOverhead 200, deltaSize 20: they lose 5 and 15 MB, 20 in total.
               diff = ((temp - Math.max( averageBPSize, minimumByCommanContraint)) / availableOverhead) * deltaSize;
               // dont undershoot the minimum size of this buffer pool
              	  if (temp - diff< minimumByCommanContraint) {             
   	   				// the diff would cause an undershooting -> reduce the current size to the lowest possible value
              		  diff = (temp - minimumByCommanContraint);
              	  }
               
               if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
                   TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Size (MB) of buffer pool  " +  //$NON-NLS-1$
                           bufferPool.toString() + " has been reduced from " +  //$NON-NLS-1$
                           Double.toString(temp) + " by " + Double.toString(diff) + " to " +  //$NON-NLS-1$ //$NON-NLS-2$
                           Double.toString(temp - diff));                           
               }
               temp = temp - diff;               
               totalDiff += diff;
               detailsHashMap.put(targetColumnSizeInBytes, new Double(temp));
           }
           // The page size is derived from the pool name.
           pageSize = Utility.transformBPNameToPageSize(bufferPool);
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "bp " +  //$NON-NLS-1$
                       bufferPool.toString() + " has pagesize " + pageSize);  //$NON-NLS-1$
           // store the size in pages
           pages = Math.round(temp * 1024.0 / (double) pageSize.getSizeInK());
           // The page count is stored as an Integer, narrowed from long.
           detailsHashMap.put(targetColumnSizeInPages, new Integer((int) pages));
           // The returned sum uses the rounded page counts, so it can differ slightly from total.
           currentSizeInMBytes += (pages * pageSize.getSizeInK()) / 1024.0;
           if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
               TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Size (Pages) of buffer pool  " +  //$NON-NLS-1$
                       bufferPool.toString() + " has been calculated to " + Long.toString(pages));                         //$NON-NLS-1$
           }
       }
       if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Delta that should have been corrected : " + Double.toString(deltaSize)); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Delta that was corrected : " + Double.toString(totalDiff)); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of global delta Correction"); //$NON-NLS-1$      
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of apply formulas"); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of apply formulas"); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
       }
       return currentSizeInMBytes;
   }   

   /*
    * minimum size in MB required for the given buffer pool, depending on the DB2 version
    */
   private double getMinimumSizeForBP(String bufferPoolName) {
       
   	double result = 0.0;
   	// Only DB2 version 7 gets the smaller BP0 minimum; any other value, including the initial -1,
   	// takes the else branch.
   	if (db2Version == 7) {
   		if (bufferPoolName.equalsIgnoreCase("BP0")) {              //$NON-NLS-1$ 		
   			// 7/32 MB = 0.21875 MB, that is 224 KB.
   			result = (double) 7/32; 
   		}
   	} else {
   		// BP0 is matched case-insensitively, the BP8K prefix case-sensitively. 8000/1024 = 7.8125
   		// MB, exactly 1000 pages of 8K.
   		if (bufferPoolName.equalsIgnoreCase("BP0") || bufferPoolName.startsWith("BP8K")) {  //$NON-NLS-1$  //$NON-NLS-2$
   			result = 8000 / 1024.0;
   		}
   	}
       return result;       
   } //only internal: the message box



	
	/**
	 * Returns the pattern-table names in column 1 that are not valid bufferpool names, joined by
	 * spaces, or null when every row is valid. The raw cell value is reported, so an empty cell
	 * appears as "null".
	 */
	private String getInvalidBufferpoolNames() {
		boolean inValidFound=false;
	    StringBuffer result = new StringBuffer(10);
	    int rows = getTablePattern().getModel().getRowCount();

		Object object=null;
		String value=null;
		String preK=null;
		String postK=null;
		int pre=0;
		int post=0;
		int k=0;
		
		for(int i=0; i<rows; i++) {
	    	value=null;
	    	postK=null;
	    	object=	getTablePattern().getModel().getValueAt(i,1);
	    	if (object != null) value = NLSUtilities.toUpperCase(object.toString()).trim();
	
	    	// Comparison is on the upper-cased, trimmed text, so "bp1" counts as BP1. Anything
	    	// shorter than three characters or not starting with BP is invalid.
	    	if(value==null ||value.length()<3 ||value.startsWith("BP")==false){
				result.append(object+" ");
				inValidFound=true;	    		
	    	}else 
	    	{
	    		value=value.substring(2);
				try {
					k=value.indexOf("K");
					if(k==-1){
						// Without a K, the rest must be a number from 0 to 49. For example, BP49
						// passes and BP50 fails.
						pre=Integer.parseInt(value);
						if(pre<0 || pre>49){
							result.append(object+" ");
							inValidFound=true;
						}
					}else{
						preK=value.substring(0,k);
						post=-1;
						if(value.length()>(k+1)) postK=value.substring(k+1);
						
						if(preK==null||preK.length()==0){
							result.append(object+" ");
							inValidFound=true;
						}else 
						{
							// A K name must start with 8, 16 or 32. For example, BP4K0 fails.
							pre=Integer.parseInt(preK);
							if (pre==8 || pre==16 || pre==32){
								if(pre==32 && postK==null)continue;
								else {
									// For 8K and 16K names, a missing suffix gives a null postK.
									// parseInt then throws, and the catch below marks the name
									// invalid. For example, BP8K fails and BP8K3 passes.
									post=Integer.parseInt(postK);
									if (post<0 || post>9 ||(pre==32 && post==0)){
										result.append(object+" ");
										inValidFound=true;
									}
								}
							}else{
								result.append(object+" ");
								inValidFound=true;
							}
						}	
					}
				}
				catch(NumberFormatException e) {
					result.append(object+" ");
					inValidFound=true;
				}			
	    	}
	   }
	   return inValidFound?result.toString():null;
	}

	
	private void exportTableToFile(JTable table, String targetFileName,String metaFileEntry, String subTitle) {
		try {
			// The export directory is resolved once and then reused for every later table export.
			if(exportDirectory==null) exportDirectory = Utility.getExportDirectory("OPL",bpdFile.getName(),2);
			if(exportDirectory==null)return;

			File f = new File(exportDirectory.getAbsolutePath()+File.separator +targetFileName);
			boolean success = false;
			// If the file already exists, success stays false and the export is skipped.
			if(!f.exists()) success = f.createNewFile();
			if(!success) {
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
					TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, ("Failed to create "+f.getAbsolutePath())); 
				return;
			}
			
			// The writer opens in append mode.
			FileWriter writer = new FileWriter(f.getAbsolutePath(),true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			bufferedWriter.write("<HTML><TITLE>" + metaFileEntry + "</TITLE>");
			Utility.exportJTableToFile(table,bufferedWriter,metaFileEntry,subTitle);
			bufferedWriter.write("</HTML>");
			setOutputURL(exportDirectory.toURL());
			outputAvailable = true;
			bufferedWriter.close();
			
			//Add the output to the meta file.
			registerMetaFileEntry(meta,f,metaFileEntry);
		} catch(IOException e) {Utility.showError(e.getMessage());}
	}

	
	
	/**
	 * Runs the placement on a worker thread. A Swing timer polls progressOfPlacement once a second
	 * and pushes it to the progress monitor.
	 */
	private void assignObjectsToBufferpoolsThreaded() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Thread thread = new Thread() {
            public void run() {
            	// disable all gui controls during calculation
            	setEnabled(false);
            	assignObjectsToBufferpools();
            	
            	// reenable gui controls
    			toFront();
         		setEnabled(true);
        		
         		// finish progress bar
        		if(progressMonitorForAssigningObjects!=null)progressMonitorForAssigningObjects.close();
        		toFront();
        		if(timerForAssigningObjects!=null)timerForAssigningObjects.stop();
        		
        		//show message for objects without size
        		if(countObjectsWithUnknownSize>0 && !isDisplayedBeforeRUNSTATSinfo){
        			getMessageBox().showMessageBox(5001, MessageBox.ICON_INFORMATION);
        			isDisplayedBeforeRUNSTATSinfo=true;
        		}
        		toFront();
            }
        };
        thread.start();
		
		// The monitor is created after the thread starts, so the worker null-checks it and the
		// timer before closing them.
		progressMonitorForAssigningObjects = new ProgressMonitor(this,BpaNlsKeys.getString(134),"", 0, 100);
		
		timerForAssigningObjects = new Timer(1000, new ActionListener(){
	        public void actionPerformed(ActionEvent evt){
	        	if(progressMonitorForAssigningObjects!=null)progressMonitorForAssigningObjects.setProgress(progressOfPlacement);
	        }
	    });
		timerForAssigningObjects.start();	
	}

	
	private void assignObjectsToBufferpools() {
		// Progress starts at 1, not 0.
		progressOfPlacement=1;
		final boolean[] rulesAvailable = { false };
		// The table, the shared object map and the pattern table are only touched on the event thread
		runOnEventThread(new Runnable() {
			public void run() {
		 // status of placing inactive objects
		statusOfPlaceInactiveObjectsApproach=gui.isCheckBoxSelected(30);
		
		// reset main output table
		getTableReorganizePlacement().removeAll();
		
		// reset all calculated values
		if(hashMapObjectNameToObjectRecord!=null)hashMapObjectNameToObjectRecord.clear();		
		
		tableToRoot();
		rulesAvailable[0] = allRules!=null && allRules.size()>0;
			}
		});
		// With no rules the method returns before applyNewPattern is cleared, so the pattern is
		// still applied at the next display.
		if(!rulesAvailable[0])return;
						
		//remember the setting of placing inactive objects
		PersistenceHandler.setPersistentObject("BPA","PLACE_INACTIVE_OBJECTS",new Boolean(gui.isCheckBoxSelected(30)));
        // Dependent values must be calculated before placeObjects runs, because placement reads
        // them.
        calculateAndSetDependendValues(treeMapObjects);
        placeObjects(treeMapObjects);
        
        //show objects based on the active-only flag
		runOnEventThread(new Runnable() {
			public void run() {
				onDisplayObjectsWithConsiderationOfActiveOnlyFlag();
			}
		});
		applyNewPattern=false;
   }

	
	/**
	 * Runs the given work on the event dispatch thread and waits for it to finish.
	 */
	private void runOnEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			handleException(e.getCause());
		}
	}

	public int getCurrentProgress() {
		// While a preparser exists, its progress takes precedence over the parser's.
		if(preParser != null)return preParser.getCurrentProgress();
		else if(parser == null)return 0;
		else return parser.getCurrentProgress();
	}

	
	private Vector generatePageSetCommandsDSG(int mode){
		//-STOP/-START DATABASE commands for every database with an object moved to another bufferpool
		Vector allStatements=new Vector(20);
		
		// The database set is built only on the first call; later calls reuse it whatever mode is
		// passed.
		if(hashMapOfAllDatabases==null) {
			hashMapOfAllDatabases=new HashMap(20);
			Object objectName=null;
			Object oldBP=null; 
			Object newBP=null;
			Object userDefined=null;
			Object object=null;
			DB2Record record=null;
			Object info=null;
			String textOldBP=null; 
			String textNewBP=null;
			
			ArrayList allObjects = new ArrayList(hashMapObjectNameToObjectRecord.keySet());
			Collections.sort(allObjects);

			Iterator iter=allObjects.iterator();
			String dbName=null;
			while(iter.hasNext()) {
				objectName=iter.next();
				object=hashMapObjectNameToObjectRecord.get(objectName);

				if(object==null || object instanceof DB2Record==false)continue;
				record = (DB2Record)object;
				userDefined=record.get("calc_userdefined_bp");
				if(userDefined==null)continue;

				if(objectName==null)continue;
				
				object=record.get("calc_dir_or_cat");
				// Only records whose calc_dir_or_cat is Boolean.FALSE qualify; a missing or
				// non-Boolean value skips the object.
				if(object==null || object instanceof Boolean==false || object.equals(Boolean.TRUE))continue;
				
				oldBP=record.get("bufferpool_id");
				newBP=record.get("calc_userdefined_bp");
				if(oldBP==null || newBP==null)continue;
				
				textOldBP=NLSUtilities.toUpperCase(oldBP.toString().trim()); 
				textNewBP=NLSUtilities.toUpperCase(newBP.toString().trim());
				// Old and new bufferpools are compared trimmed and upper-cased, so a case-only
				// difference is not a move.
				if(textOldBP.equals(textNewBP)||textNewBP.length()==0)continue;
				info=record.get("pageset_type");
				if(info==null)continue;
				// The text before the first dot is the database name. Names without a dot, or
				// starting with one, add nothing. For example, DB1.TS1 yields DB1.
				int index=objectName.toString().indexOf(".");
				if(index>0){
					dbName=objectName.toString().substring(0,index).trim();
					
					if(hashMapOfAllDatabases.get(dbName)==null){
						hashMapOfAllDatabases.put(dbName,dbName);  
					}
				}
			}
		}
		String totalStatement="";  
		// Statements follow HashMap order, not the sorted object order above.
		Iterator iterator=hashMapOfAllDatabases.keySet().iterator();
		while(iterator.hasNext()){
			// A mode equal to MODE_STOP gives -STOP DATABASE (DB1); any other mode gives -START
			// DATABASE (DB1).
			totalStatement=(mode==MODE_STOP?"-STOP DATABASE ":"-START DATABASE ")+"("+iterator.next().toString().trim()+")";  
			allStatements.add(totalStatement);
		}
		return allStatements;
		}
		

	/**
	 * Returns the 0-based position of the section the user picks, or -1 when the list is empty or
	 * the dialog is cancelled.
	 */
	private int forceUserToSelectSpecificSection(TreeMap systemRecords){
		int userSelectedSectionNumber=-1;
		
		Vector representatives=new Vector(20);
		if (systemRecords != null){
			Collection allRows=systemRecords.values();
			
			Iterator rowIterator=allRows.iterator();
			Object row=null;
			DB2System system=null;

			String temp=null;
			int count=0;
			while(rowIterator.hasNext()){
				row=rowIterator.next();
				if(row==null || row instanceof DB2System==false)continue;
				system=(DB2System)row;
				
				//generate meaningful small Strings that can be displayed by the frame
				system.begin_rec_tstamp = system.begin_rec_tstamp.substring(0, system.begin_rec_tstamp.length()-7); //remove fractional seconds
				system.end_rec_tstamp = system.end_rec_tstamp.substring(0, system.end_rec_tstamp.length()-7);//remove fractional seconds
				// The 1-based "n: " prefix counts only DB2System rows and is what the selection is
				// parsed back from.
				temp=""+(++count)+": "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_FROM")+" "+system.begin_rec_tstamp+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_TO")+" "+system.end_rec_tstamp+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_MEMBER")+" "+system.member_name+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_SUBSYSTEM")+" "+system.subsystem_id+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_LOCATION")+" "+system.local_location;
				
				representatives.add(temp);
			}
		}

		if(representatives.size()>0){
			//let user/force to select a section
			JFrame selectionFrame=new JFrame(NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_SELECT"));
			selectionFrame.setIconImage(BpaIcons.getInstance().getIcon(26).getImage());
			String s = (String)JOptionPane.showInputDialog(selectionFrame , 
					NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_INFO")+"\n"+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_SELECT"),
					NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_TITLE"),
					JOptionPane.PLAIN_MESSAGE,
					BpaIcons.getInstance().getIcon(12), 
					representatives.toArray(), 
					representatives.get(0));
			
			// transform the user's selection into the number of the section
			if( s != null && s.length() > 0){
				int position=s.indexOf(":");
				if(position>0){
					String numberText=s.substring(0,position);
					// For example, "2: ..." becomes section index 1.
					userSelectedSectionNumber=Integer.parseInt(numberText)-1;
				}
			}
		}else{
			// Uses the messageBox field directly, so nothing is shown until that field is set.
			if(messageBox!=null)messageBox.showMessageBox("Processing of concatenated file failed.");
		}
		return userSelectedSectionNumber;
	} //$NON-NLS-1$

	/**
	 * anonyous implementation of File class
	 * toString is implemented
	 */
	static class NamePathFile extends File {
        
	     NamePathFile(ObjectPlacementDlg dlg, String pathname) {
	        super(pathname);
	        this.dlg = dlg;
	    }
        
	    /**
	     * returns a string representation (name and absolute path) of the File
	     */
	    @Override
	    public String toString() {
	        // Used for display; for example "a.txt [/tmp/a.txt]".
	        return (getName() + " [" + getAbsolutePath() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
	    }

	    private final ObjectPlacementDlg dlg;
	}

	static class FirstColumnFixedTableModel extends SimpleTableModel
	{
		FirstColumnFixedTableModel(ObjectPlacementDlg dlg)
		{
			dialog = dlg;
		}
	
		/**
		 * Every column except index 0 is editable, in any row.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			if (columnIndex > 0)
				return true;
			else
				return false;
		}
	
		private final ObjectPlacementDlg dialog;
	}

	static class FirstColumnReadOnlyTableModel extends SimpleTableModel {
	    FirstColumnReadOnlyTableModel(ObjectPlacementDlg dlg) {
	        this.dlg = dlg;
	    }
	    /**
	     * all columns except the first one are editable
	     */
	    @Override
	    public boolean isCellEditable(int row, int col) {
	            // Column 0 stays read-only in every row; the row does not matter.
	            return (col > 0);
	    }

	    private final ObjectPlacementDlg dlg;
	}

	static class HeaderTableColumn extends TableColumn
	{
		/**
		 * A header value must be set first. It starts as null, which would make this call throw.
		 */
		public String toString()
		{
			return getHeaderValue().toString();
		}


		HeaderTableColumn(ObjectPlacementDlg dlg)
		{
			dialog = dlg;
		}
	
		private final ObjectPlacementDlg dialog;
	}

	static class HeaderNameTableColumn extends TableColumn
	{
		/**
		 * A header value must be set first. It starts as null, which would make this call throw.
		 */
		public String toString()
		{
			return getHeaderValue().toString();
		}


		HeaderNameTableColumn(ObjectPlacementDlg dlg)
		{
			dialog = dlg;
		}
	
		private final ObjectPlacementDlg dialog;
	}

	/**
	 * anony class for TableColumn
	 */
	static class HeaderTextTableColumn extends TableColumn {
	    HeaderTextTableColumn(ObjectPlacementDlg dlg) {
	        this.dlg = dlg;
	    }

	    /**
	     * overriden to return text of header cell
	     */
	    @Override
	    public String toString() {
	        // The header value must be non-null, or this throws a NullPointerException.
	        return (this.getHeaderValue().toString());
	    }

	    private final ObjectPlacementDlg dlg;
	}

	/**
	 * anony class for TableColumn
	 */
	static class HeaderValueTableColumn extends TableColumn {
	    HeaderValueTableColumn(ObjectPlacementDlg dlg) {
	        this.dlg = dlg;
	    }
	    /**
	     * overriden to return text of header cell
	     */
	    @Override
	    public String toString() {
	        // The header value must be non-null, or this throws a NullPointerException.
	        return (this.getHeaderValue().toString());
	    }

	    private final ObjectPlacementDlg dlg;
	}

	/**
	 * table model where all columns except the first and the third are editable
	 */
	static class PatternTableModel extends SimpleTableModel {
	    PatternTableModel(ObjectPlacementDlg dlg) {
	        this.dlg = dlg;
	    }

	    @Override
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
	    	boolean rc = false;
    	
	    	// The row is ignored; for example columns 1, 3 and 4 are editable, while 0 and 2 are not.
	    	if (columnIndex > 0 && columnIndex != 2)
	    		rc = true;
    	
	        return rc;
	    }    

		private final ObjectPlacementDlg dlg;
	}

	/**
	 * anony class for GUI component,
	 * only the last column of the reorganize table is editable
	 */
	static class ReorganizeTableModel extends SimpleTableModel {
		ReorganizeTableModel(ObjectPlacementDlg dlg) {
			this.dlg = dlg;
		}

	    @Override
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
	    	boolean rc = false;
    	
	    	// The column count is taken from fillingReferencesForReorganizeTable, which must be
	    	// non-null and hold one entry per column.
	    	if (columnIndex == dlg.fillingReferencesForReorganizeTable.length - 1)
	    		rc = true;
    	
	        return rc;
	    }    

	    private final ObjectPlacementDlg dlg;
	}

	/**
	 * anony class for GUI component
	 */
	static class ReorganizeTable extends JTable {

		ReorganizeTable(ObjectPlacementDlg _dlg) {
			dlg = _dlg;
		}

	    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
	        Component _component = super.prepareRenderer(renderer, row, column);
        
	        // The row index from the view is used directly on the model, which assumes rows are
	        // neither sorted nor filtered. Column 0 holds the object name.
	        Object objObjectName = dlg.modelReorganizePlacementTable.getValueAt(row, 0);
	        if (objObjectName == null)
	        	return _component;
        	
	        Object objDB2Record = dlg.hashMapObjectNameToObjectRecord.get(objObjectName.toString());
	        if (objDB2Record == null)
	        	return _component;

	        if (objDB2Record instanceof DB2Record == false)
	        	return _component;
        
	        DB2Record db2Record = (DB2Record) objDB2Record;
        
	        // objects with an invalid buffer pool are shown in red
	        if (dlg.hashMapObjectNameToBPValid != null && 
	        		dlg.hashMapObjectNameToBPValid.get(objObjectName.toString()) == Boolean.FALSE)
	        	_component.setBackground(Color.RED);
	        else
	        	_component.setBackground(Color.WHITE);
        
	        return _component;
	  }

	    private final ObjectPlacementDlg dlg;
    
	}

	static class NameFile extends File
	{
		/**
		 * Returns only the last name element, so Swing lists and combo boxes display the file without
		 * its directory.
		 */
		public String toString()
		{
			return getName();
		}


		NameFile(ObjectPlacementDlg dlg, String s)
		{
			super(s);
			dialog = dlg;
		}
	
		private final ObjectPlacementDlg dialog;
	}

	/**
	 * when F1 was pressed, switch to Help Dialog
	 */
	static class HelpKeyListener extends KeyAdapter {
	    HelpKeyListener(ObjectPlacementDlg dlg) {
	        this.dlg = dlg;
	    }
	    @Override
	    public void keyPressed(KeyEvent e) {
        
	        // Keys other than F1 are passed on unchanged; F1 from a source that is not a Component
	        // does nothing.
	        if (e.getKeyCode() == KeyEvent.VK_F1) {               			
				if ( e.getSource() instanceof Component) {
				
					if ( e.getSource() instanceof JPanel) {
						if (((JPanel)e.getSource()).getName() != null ) {
							if (((JPanel)e.getSource()).getParent() != null) {
								// A named panel inside a page layout gets page-specific help; any
								// other named panel with a parent gets the general "bpa_op" topic.
								if (((JPanel)e.getSource()).getParent().getClass().toString().indexOf("PageLayout")>= 0) //$NON-NLS-1$					
									HelpFrame.getInstance().displayHelp(Utility.transformPageName(((JPanel)e.getSource()).getName(),Utility.FUNCTION_ID_OPL));
								else
									HelpFrame.getInstance().displayHelpFromModal(new JDialog(),"bpa_op");	//$NON-NLS-1$
							}
							else
							HelpFrame.getInstance().displayHelp(((JPanel)e.getSource()).getName());
						}
						else {
							// A panel without a name gets the general topic.
							HelpFrame.getInstance().displayHelpFromModal(new JDialog(),"bpa_op");	//$NON-NLS-1$
						}
					} else
	    	         	HelpFrame.getInstance().displayHelp("bpa-opl-" + ((Component)e.getSource()).getName()); //$NON-NLS-1$
				}
            
	        } else
	        	super.keyPressed(e);
	    }
	    private final ObjectPlacementDlg dlg;
	}

	/**
	 * anony thread class for assigning the objects to the buffer pools
	 */
	static class AssignObjectsThread extends Thread {
	     AssignObjectsThread(ObjectPlacementDlg dlg) {
	     	this.dlg = dlg;
	     }

	    public void run() {

	        // The dialog is disabled so no input reaches it while assignObjectsToBufferpools runs on
	        // this thread.
	        dlg.setEnabled(false);

	        dlg.assignObjectsToBufferpools();

	        dlg.toFront();
	        dlg.setEnabled(true);
        
	        // close the progress monitor
	        if (dlg.progressMonitorForAssigningObjects != null)
	            dlg.progressMonitorForAssigningObjects.close();

	        dlg.toFront();

	        // stop the timerForAssigningObjects            
	        if (dlg.timerForAssigningObjects != null)
	            dlg.timerForAssigningObjects.stop();

	        // notify the user once if the size of some objects is unknown
	        // (RUNSTATS information missing)
	        if (dlg.countObjectsWithUnknownSize > 0 && !dlg.isDisplayedBeforeRUNSTATSinfo) {
	            // Shown at most once per dialog, because the flag set below is never cleared here.
	            dlg.getMessageBox().showMessageBox(5001, MessageBox.ICON_INFORMATION);
	            dlg.isDisplayedBeforeRUNSTATSinfo = true;
	        }
        
	        dlg.toFront();
	    }
    
	    private final ObjectPlacementDlg dlg;
	}
}
