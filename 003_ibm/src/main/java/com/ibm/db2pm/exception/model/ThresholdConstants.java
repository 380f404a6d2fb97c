package com.ibm.db2pm.exception.model;

/**
 * Shared keys for XML tags and attributes, event commands, error codes and configuration file
 * names. Changing a value changes what is read from and written to existing files.
 */
public interface ThresholdConstants {

    /**
     * The constants for RuleEditor - Threshold
     **************************************************************************/

    // generic tags for attributes of elements in XML configuration files :
    public static final String XPERTHRESHOLD      ="threshold";         // Top element of all thresholds
    /**
     * The values below are XML element or attribute names in the threshold file.
     */
    public static final String XPERTHENTRY        ="thentry";           // Node of threshold with all details
    public static final String XPERTHRCRITERIA    ="thrcriteria";       // Node of threshold with criteria details
    public static final String XPERWARNING        ="warning";           // NodeName of warning state values
    public static final String XPERPROBLEM        ="problem";           // NodeName of problem state values
    public static final String XPERQUALIFIERS     ="qualifiers";        // NodeName of threshold with qualifier details
    public static final String XPERDETAILS        ="details";           // NodeName of threshold with details
    public static final String XPERCAT            ="thgroup";           // Node of threshold with node details
    public static final String XPERPROPERTIES     ="thproperties";      // Node of threshold with properties details
    /**
     * The manager requires this attribute to be non-empty on insert and replace, and matches it
     * ignoring case on lookup.
     */
    public static final String XPERNAME           ="name";              // Attribut name for short description of the threshold
    public static final String XPERSYMBNAME       ="symbname";          // Attribut name of symbolic name for the threshold
    public static final String XPERACTIVE         ="active";            // Attribut name of active status of the threshold
    public static final String XPERMODE           ="mode";              // threshold mode
    public static final String XPERTYPE           ="type";              // Attribut name of type (short description) for the threshold
    public static final String XPERXTYPE          ="xtype";             // Attribut name of type (long description) for the threshold
    public static final String XPERART            ="ev";                // Attribut name of the threshold type "event"/"accounting"/"statistics"
    public static final String XPERSYS            ="s";                 // System Monitor event type
    public static final String XPERCLASS          ="xclass";            // Attribut name of the threshold class
    public static final String XPERSYMB           ="n";                 // Attribut name of the symbolic threshold class abbrevation
    public static final String XPERAUTHOR         ="author";            // Attribut name of the author of the last change
    public static final String XPERCREDAT         ="credat";            // Attribut name of the creation date
    public static final String XPERLASTMODDAT     ="chgdat";            // Attribut name of the last change date
    public static final String XPERSCOPE          ="scope";             // Attribut name of scope
    /**
     * The manager treats only "multiplatforms" in this attribute as multiplatform; every other
     * value is shown as z/OS.
     */
    public static final String XPEROS             ="os";             	// Attribut name of operating system (name or multi)
    /**
     * Values 10001 to 10004 are kept apart from the 4000 range of exception codes.
     */
    public static final int    THRADDACTIVE       = 10001;               // Add an active threshold to the Overview table
    public static final int    THRADDINACTIVE     = 10002;               // Add an inactive threshold to the Overview table
    public static final int    THROVERACTIVE      = 10003;               // Set threshold to active status
    public static final int    THROVERINACTIVE    = 10004;               // Set threshold to inactive status
    public static final String ACTIVESTATE        ="ac";                // active state value
    public static final String INACTIVESTATE      ="inac";              // inactive state value

    // constants for exceptions :
    public static final int WPVALUESINVALID          = 4000;                // Wrong field element value
    public static final int MISSINGNAMEVALUE         = 4001;                // Value for the mandatory field threshold is missing
    public static final int MISSINGAUTHORVALUE       = 4002;                // Missing author of the threshold
    public static final int THCOPYDENIED             = 4003;                // The selected installed defined Threshold cannot be copied
    public static final int ACTIVETHDUPLICATE        = 4004;                // There is already an active threshold for the managed systems
    public static final int XPERMAINXMLFILEINVALID   = 4005;                // The xml configuration file of the main window contains wrong entries
    public static final int XPERMAINNOTOOLBAR        = 4006;                // The menu main configuration file has no 'Uplevel' menu item

    // constants for notifications :
    public static final String XPERTHPROPCHANGED     = "ThresholdProperties changed"; // Pseudo tab name to update other Tab or viewer
    /**
     * Each of these is used as the ActionEvent command. Delete, insert and update events carry the
     * threshold name as a String source.
     */
    public static final String XPERTHDELETED         = "Threshold deleted";           // delete the selected Threshold
    public static final String XPERTHINSERTED        = "Threshold inserted";          // insert new Threshold
    /**
     * Used both by updateNode, with the name as source, and by replaceAndSaveNode, with "old:new"
     * as source.
     */
    public static final String XPERTHUPDATED         = "Threshold updated";           // update selected Threshold
    /**
     * The source of this event is the manager itself.
     */
    public static final String XPERTHSAVED           = "Thresholds saved";            // save modified thresholds
    public static final String XPERBLOCKERWAITER     = "Blocker and Waiter";          // related blocker and waiter

    // predefined xml configuration file names
    public static final String XPERMAINMENUFILE      = "gui_exceptionmain";          // configuration file for the XPerMainWindow
    public static final String XPERTHRMENUFILE       = "gui_thresholdconfiguration"; // configuration file for threshold hierarchy
    /**
     * Loaded once, by the first getInstance call.
     */
    public static final String XPERTHDCFGFILE        = "dgok_thresholdcfg";          // configuration file for threshold definitions
    public static final String XPERNEWTHDCONFIGURATION = "periodic.newthrsholdset";  // configuration to create a new threshold set
    public static final String XPERMAINTHDOVERVIEWTABLE = "ThresholdSimpleOverviewPopup";  // Threshold simple Overview Table pop menu

}
