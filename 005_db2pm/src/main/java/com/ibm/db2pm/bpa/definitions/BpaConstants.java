package com.ibm.db2pm.bpa.definitions;

/**
 * 
 * interface contains global BPA specific constants
 *
 */
public interface BpaConstants
{
	/**
	 * Component ids must stay distinct, because a result dispatcher reports one of them through
	 * getComponentIdentifier to name the receiving component.
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	
	/**
	 * constates for indicating active concept component
	 */
	final static int COMPONENT_REP			= 1;
	final static int COMPONENT_OPL			= 2;
	final static int COMPONENT_SIM			= 3;
	final static int COMPONENT_UWO_REP		= 4;
	
	/** component title for main frame */
	final static String TITLE_PE 			= " Buffer Pool Analysis";
	final static String TITLE_BPA_ALONE 	= " DB2 Buffer Pool Analyzer";
	final static String TITLE_POSTFIX_ZOS 	= " - z/OS";
	final static String PRODUCT_INFO 		= "DB2 Buffer Pool Analyzer - March, 11th 2003";
	final static String OPL_TITLE_PE 		= "Buffer Pool Analysis - Object Placement";
	final static String OPL_TITLE_BPA_ALONE = "DB2 Buffer Pool Analyzer - Object Placement";	
	
	public static final String OBJECTS_DISPLAY_NAME_COLUMN 	= "pageset_qual";
	public static final String KEY_COLUMN_NAME_BUFFER_POOLS = "bufferpool_id";
	/**
	 * Each run file annotation starts with blanks and a '#'. As the footer lines state, parameters
	 * are read up to the first '#', so text appended this way after a value is not read as part of
	 * it.
	 */
	final static String RUN_FILE_INFO_TRACE			= "        # tfn=INPUT Messinger Trace File Name";
	final static String RUN_FILE_INFO_PAGELIST		= "        # pfn=INPUT Messinger PrefetchPagelist FILE Name !!!!!!!";
	final static String RUN_FILE_INFO_CAT			= "        # cfn=INPUT Mattson CATALOG File Name";
	final static String RUN_FILE_INFO_STAT			= "        # sfn=OUTPUT Statistics File Name";
	final static String RUN_FILE_INFO_OUT			= "        # ofn=OUTPUT Output File Name(s)";
	final static String RUN_FILE_INFO_META			= "        # description of output files";
	final static String RUN_FILE_INFO_PARM_1		= "        # sequential threshold";
	final static String RUN_FILE_INFO_PARM_2		= "        # minss= min buffer pool simulation size";
	final static String RUN_FILE_INFO_PARM_3		= "        # maxss= max buffer pool simulation size";
	final static String RUN_FILE_INFO_PARM_4		= "        # deltass= delta for buffer pool simulation size";
	final static String RUN_FILE_INFO_PARM_5		= "        # dbsv=DEBUGLEVEL  -  USED FOR DEBUG -";
	/**
	 * Every footer line begins with '#', so none of it is read as a parameter. The footer also
	 * states that parameter order must not change and that an entry may hold at most 255
	 * characters.
	 */
	final static String[] RUN_FILE_INFOS_POST_FIX 	= {"# ---------------------------------------------------------------------------------------",
																"#  Important information",
																"# ---------------------------------------------------------------------------------------",
																"#",																															
																"# DO NOT CHANGE THE SEQUENCE OF PARAMETERS",
																"#",
																"# * limit of entrys are 255 characters",
																"# * parameters are read till the first '#' character that means you can",
																"#   also use long file names"};
		
			
	/** BP analysis executables */
	final static String EXEC_BPOP = "Bpop.exe";
	/**
	 * These executable names are plain file names with no path.
	 */
	final static String EXEC_BPOS = "Bpos.exe";
	
	/** indicator for debug */
	final static boolean DEBUG = false;
	/** defines how many simulation frames for different buffer pools can currently be processed */
	static final int MAX_CURRENTLY_SUPPORTED_SIM_BPS = 4;
	/** defines how many buffer pools can maximal be offered for choice */
	public static final int MAX_BUFFER_POOLS_SUPPORTED_FOR_CHOICE = 50;
	
	/**
	 * constates for storing the result node indicator in a persistence archive file
	 */
	final static int RESULT_NODE_SIMULATION			= 100;
	/**
	 * These indicators are stored in persistence archive files, so a value already written must
	 * keep its meaning; 100 stands for simulation and 200 for object placement.
	 */
	final static int RESULT_NODE_OBJECT_PLACEMENT	= 200;
	
	/** Names of BPA specific global temporary directories */
	final static String TEMPSIMDIR = "tempSimDir";
	public static final String FILE_INDICATOR		= "File";
	public static final String DESCRIPTION_INDICATOR= "Description";
	
	/* Service Request Ids */
	public final static int ID_SIMULATION				= 1;
	/**
	 * Service request ids reuse the numbers 1 to 4 that the COMPONENT_ constants also use, so the
	 * two sets must not be swapped for each other.
	 */
	public final static int ID_OBJECT_PLACEMENT			= 2;
	public final static int ID_UWO_TEXT_REPORT			= 3;
	public final static int ID_UWO_XML_REPORT			= 4;
	
	/** 
	 * constants gives the result directory name for the generated HTML resport 
	 * for object placement result */
	final static String RESULT_DIR_OPL = "object placement reports";
	
	public final static String BROWSER_HEADLINE_SIMULATION			= "Buffer Pool Analysis - Simulation Results";
	public final static String BROWSER_HEADLINE_OBJECT_PLACEMENT	= "Buffer Pool Analysis - Object Placement Results";
	public final static String BROWSER_HEADLINE_UWO_BPA_TEXT_REPORT	= "Buffer Pool Analysis - Text Report";
	public final static String HEADLINE_UWO_BPA_XML_REPORT			= "Buffer Pool Analysis - Xml Report";
	
	
	/**
	 * constants for error and query messages between GUI and model part
	 */
	final static String INVALID_BP_NAME 								= "The buffer pool name is invalid : ";
	/**
	 * Each message ends in ": " or a blank so that the offending name or cell can be appended
	 * directly.
	 */
	final static String INVALID_BP_PAGESET 								= "The object cannot be assigned to a buffer pool with another pageset size : ";
	final static String CATALOG_DIR_OBJECT_NEEDS_TO_REMAIN_IN_ORIGINAL 	= "The object is a directory or catalog object and needs to remain in its original buffer pool : ";
	final static String NO_TARGET_BUFFER_POOL_SPECIFIED					= "No target buffer pool specified for object ";
	public final static String NO_VALID_ENTRY_IN_TABLE_CELL				= "Invald entry in cell ";
	public final static String NOT_A_VALID_INTEGER_IN_CELL				= "Not a valid number ";
	public final static String INTEGER_IN_CELL_LESS_THAN_MINIMUM		= "Value is less than minimum value ";
	public final static String INTEGER_IN_CELL_GREATER_THAN_MAXIMUM		= "Value is greater than maximum value ";
	
	/**
	 * persistence modes for loading and saving results
	 */
	final static int PERSISTENCE_LOAD = 1;
	final static int PERSISTENCE_SAVE = 2;

	/**
	 * constants for different categories of objects for object placement
	 */
	static final String OPL_TYPE_MEMO_IX 	= "IX";
	static final String OPL_TYPE_MEMO_TS 	= "TS";
	static final String OPL_TYPE_MEMO_TMP 	= "TMP";
	static final String OPL_TYPE_MEMO_LOB 	= "LOB";
	static final String OPL_TYPE_MEMO_SORT 	= "SORT";
	
	/* memo for recognition of whether an object is TS/IX, DIR or CAT */
	/* objects that are memorized with name DIR are directory objects and those with name CAT catalog objects */
	static final String OPL_MEMO_DIR 		= "DIR";
	static final String OPL_MEMO_CAT 		= "CAT";
	/* this name is given to every object that does not memorize its type itself e.g. TS or IX */
	static final String OPL_MEMO_NOTHING 	= "---";
	
	/* constants for reset functionality for assigned buffer pool values in object table */
	static final int OPL_RESET_ALL 			= 1; 
	static final int OPL_RESET_SELECTED 	= 2;
	
	/**
	 * column names of the object placement object table
	 */
	final static String OPL_OBJECT_COLUMN_ACTIVE			= "qbpio_active";
	final static String OPL_OBJECT_COLUMN_BUFFERPOOL_NAME	= "bufferpool_id";
	final static String OPL_OBJECT_COLUMN_SIZE				= "object_page";
	final static String OPL_OBJECT_COLUMN_DB_TYPE			= "db_type";
	final static String OPL_OBJECT_COLUMN_TS_TYPE			= "ts_type";
	final static String OPL_OBJECT_COLUMN_PAGESET_TYPE		= "pageset_type";
	final static String OPL_OBJECT_COLUMN_PAGESET_QUAL		= "pageset_qual";
	final static String OPL_OBJECT_COLUMN_OBJECT_PAGE		= "object_page";
	/**
	 * Counter column for the number of objects, kept apart from the per-object fields listed
	 * below.
	 */
	final static String OPL_OBJECT_COUNT					= "calc_object_count";
	/** object fields for which totals are calculated */
	final static String[] OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR = {
		"getpage_random",
		"getpage_tot",
		"read_request",
		"calc_object_size_in_bytes",
		"getpage_sequent",
		"buffer_update"
	};
	/** per total field: whether it is also applied to inactive objects */
	final static boolean[] APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR = {
		false,
		false,
		false,
		true,
		false,
		false
	};
	/** object fields used for size calculations */
	final static String[] OBJECT_FIELDS_FOR_SIZE_CALCULATIONS = {
		"getpage_random",
		"getpage_tot",
		"read_request",
		"calc_object_size_in_bytes"
	};
	/** per size calculation field: whether it applies to the virtual pool calculation */
	final static boolean[] FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION = {true, true, true, true};
	/** per size calculation field: whether it applies to the hiper pool calculation */
	final static boolean[] FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION = {true, false, true, true};
	/**
	 * Each boolean array above is read by position against its field array, so lengths and order
	 * must match: six total flags and four pool flags. Only calc_object_size_in_bytes is totalled
	 * for inactive objects. getpage_tot is left out of the hiper pool calculation only. VPP names
	 * the total that holds the virtual to virtual plus hiper proportion.
	 */
	final static String TOTAL_PROPORTION_VIRTUAL_TO_VIRTUAL_PLUS_HIPER = "VPP";
	
	/**
	 * message ids for BPA specific messages
	 */
	final static int BPA_MESSAGE_BPD_TOO_OLD						= 5000;
	/**
	 * BPA message ids run from 5000 to 5018, plus 6000 for internal errors; a new id needs a
	 * number not yet used here.
	 */
	final static int BPA_MESSAGE_OBJECT_SIZE_UNKNOWN				= 5001;
	final static int BPA_MESSAGE_OBJECTS_NOT_CORRECTLY_PLACED		= 5002;
	final static int BPA_MESSAGE_INVALID_DOUBLE_NUMBER				= 5003;
	final static int BPA_MESSAGE_NEGATIVE_VALUES_INVALID			= 5004;
	final static int BPA_MESSAGE_SUMMED_SIZE_CANNOT_BE_ZERO			= 5005;
	final static int BPA_MESSAGE_CHART_DATA_PROCESSING_IMPOSSIBLE	= 5006;
	final static int BPA_MESSAGE_DIRECTORY_DOES_NOT_EXIST			= 5007;
	final static int BPA_MESSAGE_NO_DATAVIEW_SELECTED				= 5008;
	final static int BPA_MESSAGE_INVALID_RECORD_TYPE				= 5009;
	final static int BPA_MESSAGE_ILLEGAL_RECORD_TYPE				= 5010;
	final static int BPA_MESSAGE_INVALID_INTEGER					= 5011;
	final static int BPA_MESSAGE_INVALID_INTEGER_RANGE				= 5012;
	final static int BPA_MESSAGE_INVALID_MIN_MAX_RELATIONSHIP		= 5013;
	final static int BPA_MESSAGE_QUESTION_SAVE_PATTERN				= 5014;
	final static int BPA_CHARACTERISTICS_DATA_INVALID				= 5015;
	final static int BPA_FRAME_ADDED								= 5016;
	final static int BPA_ALL_VALUES_ARE_ZERO						= 5017;
	final static int BPA_MESSAGE_QUESTION_DELETE_DIR				= 5018;
	final static int BPA_MESSAGE_INTERNAL_ERROR						= 6000;
	
	/**
	 * constants for characteristic data field names from virtual buffer pool characteristics expert view
	 */
	static public final String VP_SIZE 				= "calc_vp_size";
	static public final String VP_SIZE_IN_PAGES 	= "calc_vp_size_in_pages";
	static public final String HP_SIZE 				= "calc_hp_size";
	static public final String HP_SIZE_IN_PAGES 	= "calc_hp_size_in_pages";
	static public final String VP_SIZE_PROPORTION 	= "calc_vp_size_proportion";
	static public final String VP_SEQUENTIAL_THRESHOLD = "calc_vp_sequential_threshold";
	static public final String HP_SEQUENTIAL_THRESHOLD = "calc_hp_sequential_threshold";
	       /**
	        * These names share the calc_ prefix of the characteristics fields above, unlike the
	        * raw field names getpage_tot and buffer_update in the totals list.
	        */
	       public final static String CALC_GETPAGE_SEQUENT 	= "calc_getpage_sequent";
	       public final static String CALC_BUFFER_UPDATE = "calc_buffer_update";
	       public final static String CALC_GETPAGE_TOT 	= "calc_getpage_tot";
	static public final String CALC_DEFERRED_WRITE_THRESHOLD = "calc_deferred_write_threshold";
	static public final String CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD = "calc_vertical_deferred_write_threshold";
	/**
	 * columns from table BPA_BUFFER_POOL_CHARACTERISTICS that need to be included in QBPIO_BUFFERPOOL table
	 */
	static public final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE = {
		"CALC_VP_SIZE_IN_PAGES",
		"CALC_HP_SIZE_IN_PAGES",
		"CALC_VP_SEQUENTIAL_THRESHOLD",
		"CALC_HP_SEQUENTIAL_THRESHOLD",		
		"CALC_DEFERRED_WRITE_THRESHOLD",
		"CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD"
	};
	/**
	 * names used in the alter buffer pool statement, one per cell of the characteristics table expert view
	 */
	static public final String[] FIELD_NAMES_FOR_ALTER_STATEMENT = {
		"BUFFERPOOL",
		"VPSIZE",
		"HPSIZE",
		"VPSEQT",
		"HPSEQT",
		"DWQT",
		"VDWQT",
	};
	/**
	 * Directory and catalog objects must stay in this pool; see
	 * CATALOG_DIR_OBJECT_NEEDS_TO_REMAIN_IN_ORIGINAL.
	 */
	final static String BUFFERPOOL_FOR_DIR_AND_CAT = "BP0";
	/**
	 * Cell indexes into the characteristics row, where index 0 is the buffer pool name. They match
	 * FIELD_NAMES_FOR_ALTER_STATEMENT, where VPSIZE is at 1 and HPSIZE at 2.
	 */
	final static int COLUMN_CHARACTERISTICS_VP_SIZE = 1;
	final static int COLUMN_CHARACTERISTICS_HP_SIZE = 2;
	/**
	 * Seven entries, one per alter statement field and in the same order.
	 * COLUMNS_FOR_CHARACTERISTICS_TABLE has no name column, so its entry i belongs to index i+1
	 * here: CALC_VP_SIZE_IN_PAGES at 0 pairs with VPSIZE at 1. A VP size needs at least 1 page,
	 * while every other value may be 0.
	 */
	final static int[] COLUMN_MINIMUM_VALUES_CHARACTERISTICS = {
		0,	// buffer pool name
		1,	// VP size
		0,	// HP size
		0,	// VP sequential threshold
		0,	// HP sequential threshold
		0,	// deferred write threshold
		0,	// vertical deferred write threshold
	};
	/**
	 * The name column at index 0 carries no numeric limit. The sequential thresholds are
	 * percentages up to 100; both write thresholds stop at 90. Values outside these bounds yield
	 * the INTEGER_IN_CELL_ messages.
	 */
	final static int[] COLUMN_MAXIMUM_VALUES_CHARACTERISTICS = {
		0,		// buffer pool name
		250000000,	// VP size
		2097152,	// HP size
		100,		// VP sequential threshold
		100,		// HP sequential threshold
		90,			// deferred write threshold
		90			// vertical deferred write threshold
	};
	
	/**
	 * datapool and getpage table constants
	 */
	/** command that can be accepted from remote BPA-API side */
	final static String COMMAND_RESULTS_AVAILABLE = "results.available";
	/** columns in data pool table that stores object property indicators */
	final static String[] FIELDS_FOR_PURITY_INFO = {
		"calc_property_lob",
		"calc_property_temp_sort_work",
		"calc_property_uncategorized",
	};
	/** constant indicating that no value for a field is computable */
	final static String NOT_COMPUTABLE_INDICATOR = "N/C";
	/**
	 * N/C marks a value that cannot be computed; N/P is a separate marker and must not be taken
	 * for N/C.
	 */
	final static String NOT_PROCESSIBLE = "N/P";
	/**
	 * These hold the same strings as FIELDS_FOR_PURITY_INFO. The exceptions table below uses them
	 * as the first element of each row.
	 */
	final static String COLUMN_PROPERTY_LOB 				= "calc_property_lob";
	final static String COLUMN_PROPERTY_TEMP_SORT_WORK 		= "calc_property_temp_sort_work";
	final static String COLUMN_PROPERTY_UNCATEGORIZED 		= "calc_property_uncategorized";
	/** this field stores exceptions from general virtual buffer pool characteristic settings based on the object property information */
	final static String[][] CHARACTERISTICS_CALCULATION_EXCEPTIONS = {
		{COLUMN_PROPERTY_TEMP_SORT_WORK, VP_SEQUENTIAL_THRESHOLD, "100"},
		{COLUMN_PROPERTY_TEMP_SORT_WORK, CALC_DEFERRED_WRITE_THRESHOLD, "70"},
		{COLUMN_PROPERTY_TEMP_SORT_WORK, CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD, "50"},
		{COLUMN_PROPERTY_LOB, VP_SEQUENTIAL_THRESHOLD, "80"},
		{COLUMN_PROPERTY_LOB, CALC_DEFERRED_WRITE_THRESHOLD, "0"},
		{COLUMN_PROPERTY_LOB, CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD, "0"},
		{COLUMN_PROPERTY_UNCATEGORIZED, VP_SEQUENTIAL_THRESHOLD, "40"},
		{COLUMN_PROPERTY_UNCATEGORIZED, HP_SEQUENTIAL_THRESHOLD, "40"},
		{COLUMN_PROPERTY_UNCATEGORIZED, CALC_DEFERRED_WRITE_THRESHOLD, "10"},
		{COLUMN_PROPERTY_UNCATEGORIZED, CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD, "3"},
	};
	/**
	 * Positions within each exceptions row. For example, in {calc_property_lob,
	 * calc_vp_sequential_threshold, "80"} the purity column is at 0, the target field at 1 and the
	 * value at 2. The value is a String and must be parsed before use.
	 */
	final static int EXCEPTIONS_INDEX_PURITY_COLUMN = 0;
	final static int EXCEPTIONS_INDEX_TARGET_COLUMN = 1;
	final static int EXCEPTIONS_INDEX_VALUE_COLUMN	= 2;
	
	/**
	 * method to save resources maximal 800 bars can be drawn in one row of a w x h preferred size (bar) chart
	 * therefore not more than 100 columns of 2 bars each and this leaves some space of unused room 
	 */
	final static int MAXIMAL_BARS = 100;
	
	/**
	 * constants for reading/writing xml message file from/to disk for  persistence of results, e.g. for database refresh
	 */
	public final static String NODE_DATA				= "DATA";
	/**
	 * These element and attribute names make up the saved result file format, so changing a value
	 * changes what earlier files contain.
	 */
	public final static String NODE_TREE				= "TREE";
	public final static String NODE_CHILD				= "Child";
	public final static String NODE_ITEM				= "item";
	public final static String NODE_FOLDER				= "Folder";
	public final static String NODE_LEAF				= "Leaf";
	public final static String ATTRIBUTE_SOURCE			= "source";
	public final static String ATTRIBUTE_KEY			= "key";
	public final static String ATTRIBUTE_VALUE			= "value";
	public final static String ATTRIBUTE_NAME			= "name";
	public final static String ATTRIBUTE_LABEL			= "label";
	public final static String ATTRIBUTE_DATA			= "data";
	public final static String ATTRIBUTE_ICON_ID		= "iconID";
	public final static String ATTRIBUTE_VALUE_CFG		= "cfg";
	public final static String ATTRIBUTE_VALUE_SQL		= "sql";
	public final static String ATTRIBUTE_TYPE			= "type";
	
	/**
	 * constants for overall proportion processing
	 */
	final static String COMMAND_GET_ALL_BUFFERPOOLS	= "@EACH_BP_NAME";
	/**
	 * The '@' prefix marks a placeholder command that expands to every buffer pool or object name.
	 */
	final static String COMMAND_GET_ALL_OBJECTS		= "@EACH_OBJ_NAME";
	/** names of input vectors for overall proportion calculation */
	public final static String TABLE_IDENTIFIER_EVM_BUFFERPOOL = "EVM_BUFFERPOOL";
	public final static String TABLE_IDENTIFIER_EVM_TABLESPACE = "EVM_TABLESPACE";
	public final static String TABLE_IDENTIFIER_EVM_TABLE = "EVM_TABLE";
	public final static String COLUMN_IDENTIFIER_BP_NAME = "BP_NAME";
	public final static String COLUMN_IDENTIFIER_OBJ_NAME = "TABLESPACE_NAME";
	public final static String TAG_NAME_TABLE = "table";
	public final static String TAG_NAME_ROW = "row";
	public final static String NODE_PMPAGE = "PMPage";
	public final static String NODE_PMCOLUMN = "PMColumn";
	public final static String NODE_PMCLUSTER = "PMCluster";
	public final static String NODE_PMCOUNTER = "PMCounter";
	public final static String NODE_PMMATRIX = "PMMatrix";
	public final static String NODE_PMVECTOR = "PMVector";

	/**
	 * The single-letter D is used as an element name for dataview data.
	 */
	public final static String NODE_DATAVIEW_DATA = "D";
	public final static String NODE_DATAVIEW_VIEW_ELEMENTS_LIST = "Viewelement";
	
	public final static String LOAD_LOG_CONDITION		= "ll_id=";
	/**
	 * Full conditions are LOAD_LOG_CONDITION followed by one letter, such as "ll_id=" + "E" for
	 * event monitor loads and "ll_id=" + "C" for catalog loads.
	 */
	public final static String LOAD_LOG_CONDITION_EVM	= "ll_id=E";
	public final static String LOAD_LOG_CONDITION_CAT	= "ll_id=C";
	public final static String RESULT_TYPE_MATRIX	= "matrix";
	/**
	 * This is the lowercase spelling of NODE_PMPAGE; the two differ only in case.
	 */
	public final static String START_TAG_FOR_MATRIX_OR_NAME_VALUE_NODE	= "pmpage";
	public final static String RESULT_TYPE_NAME_VALUE	= "name-value";
	public final static String RESULT_TYPE_DATAVIEW	= "dataview";
	
	/**
	 * generic used constants
	 */
	public final static String DIR_FOR_UWO_BPA_REPORTS = "bpa-uwo-reports";
	public final static String DIR_FOR_TEXT = "text";
	public final static String DIR_FOR_XML = "xml";

	/**
	 * YES and NO are also the text that ObjectActivity.toString returns for active and inactive
	 * objects.
	 */
	public final static String YES = "YES";
	public final static String NO = "NO";
	public final static String QUESTION_MARK = "?";
	/** purity constants for both service scenarios */
	public final static String INDICATOR_LOB 		= "O";
	public final static String INDICATOR_TEMP 		= "T";
	public final static String INDICATOR_WORK_SORT 	= "W";
	public final static String INDICATOR_TABLESPACE = "T";
	public final static String INDICATOR_INDEX	 	= "I";
	
	/** internal bpa dataview specific constants */
	public final static int MAXSORT = 5000;
}
