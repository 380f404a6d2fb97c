/*
 * Holds the fixed values shared by the buffer pool analysis code: help topic IDs, component codes
 * and names, persistence keys, column and property names, tree and XML node names, run-file
 * template lines, file extensions and delimiters. Every field is static final and the private
 * constructor blocks instances, so callers read them as BpaConstants.NAME. Except for the one
 * String array, each field has a constant initializer, so Java inlines its value into the classes
 * that use it, and a changed value takes effect there only after they are recompiled.
 */
package com.ibm.db2pm.bpa.definitions;

public class BpaConstants
{
	/**
	 * Private so the class cannot be instantiated; it only carries static fields.
	 */
	private BpaConstants()
	{
	}

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
			+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	//Required version of the BPA data
	public static final int REQUIRED_VERSION_OF_BPAN = 20030714;

	// prefix for field globalization title
	public static final String PREFIX_FIELD_GLOBALIZATION_TITLE = "FIELD_GLOBALIZATION_TITLE_";

	//Component Identifier
	public static final String BPA_OVERALL_COMPONENT_IDENTIFIER = "BPA";

	//Persistence keys for the opened directories
	public static final String BPA_PERSISTENCE_KEY_DIRECTORY_OPL = "OBJECTPLACEMENT.OPEN";
	/**
	 * The persistence keys differ only in their leading component word and all end in ".OPEN", so
	 * each names its own stored directory entry.
	 */
	public static final String BPA_PERSISTENCE_KEY_DIRECTORY_SIM = "SIMULATION.OPEN";
	public static final String BPA_PERSISTENCE_KEY_DIRECTORY_REP = "REPORTING.OPEN";

	// help identifiers for the folders of the tree
	public static final String HELP_ID_TREE_FOLDER_BPA = "main_window_of_buffer_pool_analyzer";
	/**
	 * Help values are topic identifiers, not display text; several folders and leaves each get
	 * their own topic.
	 */
	public static final String HELP_ID_TREE_FOLDER_BPA_MP = "main_window_bpa_mp";
	public static final String HELP_ID_TREE_FOLDER_REPORTING = "bpa_rep";
	public static final String HELP_ID_TREE_FOLDER_SYSTEM = "bpa_system";
	public static final String HELP_ID_TREE_FOLDER_BUFFERPOOLS = "bpa_bps";
	public static final String HELP_ID_TREE_FOLDER_BP = "bpa_bp";
	public static final String HELP_ID_TREE_FOLDER_OBJ = "bpa_obj_icon";
	public static final String HELP_ID_TREE_FOLDER_SIMULATION = "bpa_sim";
	public static final String HELP_ID_TREE_FOLDER_LONG_TERM_ANALYSIS = "bpa_lta";
	public static final String HELP_ID_TREE_FOLDER_SIM_RESULTS = "bpa_sim_results";
	public static final String HELP_ID_TREE_LEAF_SIM_RESULT_REP = "bpa_sim_aresult";
	public static final String HELP_ID_TREE_LEAF_LTA_RESULT_REP = "bpa_long_term_analysis0";

	/**
	 * Same value as HELP_ID_OBJECT_PLACEMENT below, so the tree folder and the object placement
	 * action open the same help topic.
	 */
	public static final String HELP_ID_TREE_FOLDER_OBJECT_PLACEMENT = "bpa_op";
	public static final String HELP_ID_TREE_FOLDER_OPL_RESULTS = "bpa_op_results";
	public static final String HELP_ID_TREE_FOLDER_LTA_RESULTS = "bpa_lta_results";
	public static final String HELP_ID_TREE_LEAF_OPL_RESULT_REP = "bpa_op_aresult";

	// help identifiers for the different actions
	public static final String HELP_ID_OBJECT_PLACEMENT = "bpa_op";

	//Components
	public static final int COMPONENT_REP = 1;
	/**
	 * Component codes run 1 to 5 and are distinct; the ID_ result identifiers below reuse 1 to 4,
	 * so a number from one group means nothing in the other.
	 */
	public static final int COMPONENT_OPL = 2;
	public static final int COMPONENT_SIM = 3;
	public static final int COMPONENT_UWO_REP = 4;
	public static final int COMPONENT_LTA = 5;

	//Collecting Data Components
	public static final String COMPONENT_NAME_REP = "reporting";
	public static final String COMPONENT_NAME_OPL = "object-placement";
	public static final String COMPONENT_NAME_SIM = "simulation";
	/**
	 * Same string as COMPONENT_NAME_REP, so the name alone does not separate the two reporting
	 * components; their int codes 1 and 4 do.
	 */
	public static final String COMPONENT_NAME_UWO_REP = "reporting";
	public static final String COMPONENT_NAME_LTA = "longterm-analysis";

	//Fragments from the Result Directory
	public static final String FOLDER_FRAGMENT_RESULTS_ZOS = "bpa-zos-reports";
	/**
	 * The two result folder fragments differ only in the platform word between "bpa-" and
	 * "-reports".
	 */
	public static final String FOLDER_FRAGMENT_RESULTS_UWO = "bpa-luw-reports";

	//Directories for Text and XML Files
	public static final String DIR_FOR_TEXT = "text";
	public static final String DIR_FOR_XML = "xml";

	//Title of the Different Reporting Tools
	public static final String TITLE_BPA_ALONE = " DB2 Buffer Pool Analyzer for z/OS";

	//Title Prefixes of the Different Reporting Tools
	public static final String TITLE_PREFIX_ZOS = "z/OS -";

	//Displayname column
	public static final String OBJECTS_DISPLAY_NAME_COLUMN = "pageset_qual";

	//Key column of table bufferpools
	public static final String KEY_COLUMN_NAME_BUFFER_POOLS = "bufferpool_id";

	// Buffer Pool Analyzer:templates
	public static final String RUN_FILE_INFO_TRACE = "        # tfn=INPUT Messinger Trace File Name";
	/**
	 * Each template line starts with eight spaces and then '#', so by the rule in
	 * RUN_FILE_INFOS_POST_FIX that a parameter is read only up to the first '#', text placed
	 * before it stays the value and the rest is ignored.
	 */
	public static final String RUN_FILE_INFO_PAGELIST = "        # pfn=INPUT Messinger PrefetchPagelist FILE Name !!!!!!!";
	public static final String RUN_FILE_INFO_CAT = "        # cfn=INPUT Mattson CATALOG File Name";
	public static final String RUN_FILE_INFO_STAT = "        # sfn=OUTPUT Statistics File Name";
	public static final String RUN_FILE_INFO_OUT = "        # ofn=OUTPUT Output File Name(s)";
	public static final String RUN_FILE_INFO_META = "        # description of output files";
	/**
	 * PARM_1 to PARM_5 follow a fixed parameter order, which the post-fix note says must not
	 * change.
	 */
	public static final String RUN_FILE_INFO_PARM_1 = "        # sequential threshold";
	public static final String RUN_FILE_INFO_PARM_2 = "        # minss= min buffer pool simulation size";
	public static final String RUN_FILE_INFO_PARM_3 = "        # maxss= max buffer pool simulation size";
	public static final String RUN_FILE_INFO_PARM_4 = "        # deltass= delta for buffer pool simulation size";
	public static final String RUN_FILE_INFO_PARM_5 = "        # dbsv=DEBUGLEVEL  -  USED FOR DEBUG -";
	/**
	 * An array, so unlike the other fields it is not inlined into callers; every line starts with
	 * '#', so the whole block is a comment under its own reading rule.
	 */
	public static final String[] RUN_FILE_INFOS_POST_FIX 	= {"# ---------------------------------------------------------------------------------------",
																"#  Important information",
																"# ---------------------------------------------------------------------------------------",
																"#",																															
																"# DO NOT CHANGE THE SEQUENCE OF PARAMETERS",
																"#",
																"# * limit of entrys are 255 characters",
																"# * parameters are read till the first '#' character that means you can",
																"#   also use long file names"};

	//Types of Nodes
	public static final int RESULT_NODE_SIMULATION = 100;
	/**
	 * Node types are spaced by 100, so they never coincide with the small component or result
	 * identifier codes.
	 */
	public static final int RESULT_NODE_OBJECT_PLACEMENT = 200;
	public static final int RESULT_NODE_LONG_TERM = 300;
	public static final int RESULT_NODE_LONG_TERM_SUBFOLDER = 400;

	//Persistence Actions
	public static final int PERSISTENCE_LOAD = 1;
	/**
	 * Load and save are distinct codes 1 and 2.
	 */
	public static final int PERSISTENCE_SAVE = 2;

	//Object placement reset mode:
	public static final int OPL_RESET_ALL = 1;
	/**
	 * Reset modes: 1 resets every object, 2 only the selected ones.
	 */
	public static final int OPL_RESET_SELECTED = 2;

	//File description file
	public static final String FILE_INDICATOR = "File";
	public static final String DESCRIPTION_INDICATOR = "Description";

	//Result identifiers
	public static final int ID_SIMULATION = 1;
	/**
	 * Result identifiers run 1 to 4 and are distinct from each other.
	 */
	public static final int ID_OBJECT_PLACEMENT = 2;
	public static final int ID_UWO_TEXT_REPORT = 3;
	public static final int ID_UWO_XML_REPORT = 4;

	//Column names for the OPL_OBJECT table
	public static final String OPL_OBJECT_COLUMN_ACTIVE = "qbpio_active";
	/**
	 * Same column name as KEY_COLUMN_NAME_BUFFER_POOLS, so both constants address the
	 * "bufferpool_id" column.
	 */
	public static final String OPL_OBJECT_COLUMN_BUFFERPOOL_NAME = "bufferpool_id"; //current bufferpool the object is allocated to
	/**
	 * OPL_OBJECT_COLUMN_SIZE and OPL_OBJECT_COLUMN_OBJECT_PAGE hold the same string, so either
	 * reads the same column.
	 */
	public static final String OPL_OBJECT_COLUMN_SIZE = "object_page"; //size of the object in pages
	public static final String OPL_OBJECT_COLUMN_DB_TYPE = "db_type";
	public static final String OPL_OBJECT_COLUMN_TS_TYPE = "ts_type"; //type of the tablespace
	public static final String OPL_OBJECT_COLUMN_PAGESET_TYPE = "pageset_type"; //type of the pageset
	/**
	 * Equals OBJECTS_DISPLAY_NAME_COLUMN, so the display name column is the qualified object name.
	 */
	public static final String OPL_OBJECT_COLUMN_PAGESET_QUAL = "pageset_qual"; //qualified name of the object
	public static final String OPL_OBJECT_COLUMN_OBJECT_PAGE = "object_page"; //contains the object pages

	//Report Properties
	public static final String OPL_OBJECT_COUNT = "calc_object_count"; //object count (Tablespace/Table)
	/**
	 * The only report property key here without the "calc_" prefix.
	 */
	public static final String TOTAL_PROPORTION_VIRTUAL_TO_VIRTUAL_PLUS_HIPER = "VPP";
	/**
	 * Size keys come in pairs: one for the size and a "_in_pages" variant for the same pool.
	 */
	public static final String VP_SIZE = "calc_vp_size"; //vp size
	public static final String VP_SIZE_IN_PAGES = "calc_vp_size_in_pages"; //vp size in pages
	public static final String HP_SIZE = "calc_hp_size"; //hp size
	public static final String HP_SIZE_IN_PAGES = "calc_hp_size_in_pages"; //hp size in pages
	public static final String VP_SIZE_PROPORTION = "calc_vp_size_proportion"; //proportion of virtual pool size related to virtual plus hiper pool size
	public static final String VP_SEQUENTIAL_THRESHOLD = "calc_vp_sequential_threshold";
	public static final String HP_SEQUENTIAL_THRESHOLD = "calc_hp_sequential_threshold";
	public static final String CALC_GETPAGE_SEQUENT = "calc_getpage_sequent";
	public static final String CALC_BUFFER_UPDATE = "calc_buffer_update";
	public static final String CALC_GETPAGE_TOT = "calc_getpage_tot";
	public static final String CALC_DEFERRED_WRITE_THRESHOLD = "calc_deferred_write_threshold";
	public static final String CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD = "calc_vertical_deferred_write_threshold";

	//Reserved bufferpool
	public static final String BUFFERPOOL_FOR_DIR_AND_CAT = "BP0";

	//Chart Legend Shortcuts
	public static final int COLUMN_CHARACTERISTICS_VP_SIZE = 1;
	/**
	 * Legend codes 1 and 2 pick the virtual or the hiper pool size column.
	 */
	public static final int COLUMN_CHARACTERISTICS_HP_SIZE = 2;

	//Command Names
	public static final String COMMAND_RESULTS_AVAILABLE = "results.available";
	/**
	 * Command names are distinct dotted lower-case strings.
	 */
	public static final String COMMAND_SIMULATION_FAILED = "simulation.failed";
	public static final String COMMAND_OBJECT_PLACEMENT_FAILED = "objectplacement.failed";

	//N/C = Not Computable
	public static final String NOT_COMPUTABLE_INDICATOR = "N/C";
	/**
	 * These markers stand in a value cell instead of a number, so such a cell does not hold
	 * numeric text.
	 */
	public static final String NOT_PROCESSIBLE = "N/P";
	/**
	 * Property column names share the "calc_property_" prefix with one suffix per object category.
	 */
	public static final String COLUMN_PROPERTY_LOB = "calc_property_lob";
	public static final String COLUMN_PROPERTY_TEMP_SORT_WORK = "calc_property_temp_sort_work";
	public static final String COLUMN_PROPERTY_UNCATEGORIZED = "calc_property_uncategorized";

	//Maximal lines within bar diagram
	public final static int MAXIMAL_BARS = 100;

	//Design Table Names
	public static final String NODE_DATA = "data";
	/**
	 * Node and attribute names are case-sensitive strings; "iconID" keeps its mixed case.
	 */
	public static final String NODE_TREE = "tree";
	public static final String NODE_CHILD = "child";
	public static final String NODE_ITEM = "item";
	public static final String NODE_FOLDER = "folder";
	public static final String NODE_LEAF = "leaf";
	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_ICON_ID = "iconID";
	public static final String ATTRIBUTE_TYPE = "type";

	/**
	 * Data nodes use the single letter "D"; the view element list name is capitalized.
	 */
	public static final String NODE_DATAVIEW_DATA = "D";
	public static final String NODE_DATAVIEW_VIEW_ELEMENTS_LIST = "Viewelement";

	/**
	 * Together with the two values after the tag below, these form the three result type names:
	 * matrix, name-value and dataview.
	 */
	public static final String RESULT_TYPE_MATRIX = "matrix";

	/**
	 * tag to recognize the start of matrix or name value node type
	 */
	public static final String START_TAG_FOR_MATRIX_OR_NAME_VALUE_NODE = "pmpage";
	public static final String RESULT_TYPE_NAME_VALUE = "name-value";
	public static final String RESULT_TYPE_DATAVIEW = "dataview";

	//Indicators for object types
	public static final String INDICATOR_LOB = "O";
	/**
	 * Same letter as INDICATOR_TABLESPACE, so a check on this single letter gives one outcome for
	 * both.
	 */
	public static final String INDICATOR_TEMP = "T";
	public static final String INDICATOR_WORK_SORT = "W";
	public static final String INDICATOR_TABLESPACE = "T";
	public static final String INDICATOR_INDEX = "I";

	// maxsort number in instore size
	public final static int MAXSORT = 5000;

	// identifiers
	public static final String COMPONENT_IDENTIFIER_BPA = "bpa-";
	/**
	 * Each identifier ends with '-', so concatenation keeps parts apart: "bpa-" + "rep-" gives
	 * "bpa-rep-".
	 */
	public static final String COMPONENT_SUB_IDENTIFIER_REP = "rep-";
	public static final String COMPONENT_SUB_IDENTIFIER_OPL = "opl-";

	// keys to hold profile parameters for selecting and filtering
	public static final String KEY_DATABASE_NAME = "DB_NAME";
	/**
	 * Profile keys are distinct upper-case strings; KEY_SNAPSHOTTYPES takes one of the
	 * SNAPSHOTTYPES_ values below.
	 */
	public static final String KEY_TIME_FROM_AS_DATE = "TIME_FROM";
	public static final String KEY_TIME_TO_AS_DATE = "TIME_TO";
	public static final String KEY_PARTITION_FILTER = "FILTER_PARTITIONS";
	public static final String KEY_TEMPLATE = "TEMPLATE";
	public static final String KEY_SNAPSHOTTYPES = "SNAPSHOTTYPES";
	public static final String KEY_REPORT_SCOPE = "REPORT_SCOPE";

	// default sizes for different buffers
	public static final int DEFAULT_INITIAL_SIZE_FOR_HASHMAPS = 20;
	/**
	 * These are starting capacities only; Java collections and StringBuffers grow past them as
	 * content is added.
	 */
	public static final int DEFAULT_INITIAL_SIZE_FOR_ARRAYLISTS = 20;
	public static final int DEFAULT_INITIAL_SIZE_FOR_VECTORS = 20;
	public static final int DEFAULT_INITIAL_SIZE_FOR_SHORT_STRINGBUFFERS = 10;
	public static final int DEFAULT_INITIAL_SIZE_FOR_MEDIUM_STRINGBUFFERS = 50;
	public static final int DEFAULT_INITIAL_SIZE_FOR_LARGE_STRINGBUFFERS = 250;

	// possible values for KEY_SNAPSHOTTYPES
	public static final String SNAPSHOTTYPES_BP_TS_TB = "BP,TS,T";
	/**
	 * "BP,TS" is a prefix of "BP,TS,T", so a startsWith test matches both; only equals tells them
	 * apart.
	 */
	public static final String SNAPSHOTTYPES_BP_TS = "BP,TS";

	// tags for the xml macros
	public static final String TAG_PMDATA = "PMData";
	/**
	 * Name of the version attribute on the PMData tag.
	 */
	public static final String ATTRIBUTE_VERSION = "version";

	// miscellaneous
	public static final String BPA_16_ICON = "new-report.gif";
	public static final int NUMBER_OF_GEARS_FOR_ICON = 4;

	// help steps
	public static final int IMAGE_RUNNING = 0;
	public static final int IMAGE_CHECKED = 1;
	public static final int IMAGE_FAILED = 2;
	public static final int IMAGE_NOTHING = 3;
	/**
	 * Steps range from 0 to 3; the XML download step equals the maximum, so it is the last one,
	 * and the HTML step comes just before it.
	 */
	public static final int DOWNLOAD_HTML_STEP = 2;
	public static final int DOWNLOAD_XML_STEP = 3;
	public static final int MINIMUM_STEP_NUMBER = 0;
	public static final int MAXIMUM_STEP_NUMBER = 3;

	// attributes
	public static final String ATTRIBUTE_KEY_ELEMENT_TYPE = "elementtype";
	/**
	 * Values for the "elementtype" attribute key above, one per element kind.
	 */
	public static final String ATTRIBUTE_VALUE_ELEMENT_TYPE_GAUGE = "gauge";
	public static final String ATTRIBUTE_VALUE_ELEMENT_TYPE_WATERMARK = "watermark";
	public static final String ATTRIBUTE_VALUE_ELEMENT_TYPE_INFORMATION = "information";

	// miscellaneous
	public static final String DELETE_MARKER_FILE_NAME = "delete-marker";
	/**
	 * Ends in '_', so appending a name yields keys such as "BPA_FILE_SELECTIONS_" + name.
	 */
	public static final String PREFIX_FOR_FOR_SELECTORS = "BPA_FILE_SELECTIONS_";
	public static final String DEFAULT_NAME_COMBINED_RESULTS = "index.html";

	// constants for separation, special strings or delimiters
	public static final String NOTHING = "-";
	/**
	 * One-character delimiter strings, meant for string concatenation rather than char operations.
	 */
	public static final String ASTERIK = "*";
	public static final String EQUALS = "=";
	public final static String SPACE = " ";
	public final static String DOT = ".";
	public final static String QUESTIONMARK = "?";
	public static final String BRACE_OPEN = "(";
	public static final String BRACE_CLOSED = ")";

	// extensions
	public final static String EXTENSION_BPD = ".BPD";
	/**
	 * Extensions are upper-case with a leading dot; String.endsWith is case-sensitive, so
	 * "index.html".endsWith(EXTENSION_HTML) is false.
	 */
	public final static String EXTENSION_TRACE = ".TRACE";
	public final static String EXTENSION_HTML = ".HTML";
	public final static String EXTENSION_XML = ".XML";
	public final static String EXTENSION_PATTERN = ".PAT";

	// default value for components
	public static final int DEFAULT_DIVIDER_LOCATION = 200;

	/**
	 * COMMA and CDOT are char values, for APIs that take a char; CDOT is the char form of the DOT
	 * string.
	 */
	public static final String ATTRIBUTE_COLOR = "color";
    public static final char COMMA = ',';
    public static final char CDOT = '.';
    /**
     * Held as text, so comparing it with an int value needs parsing first.
     */
    public static final String GLOBALSNAPSHOT = "-2";
    public static final String ACTION_BUTTON_CANCEL = "buttonOkCancel";
    public static final String ACTION_BUTTON_HELP = "buttonOkHelp";
    
}
