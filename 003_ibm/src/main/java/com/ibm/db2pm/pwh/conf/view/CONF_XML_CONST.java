/*
 * Builds XML markup strings once, when the class initializes, for a configuration user interface.
 * Table layouts nest PMPage, PMColumn, PMCluster and PMCounter elements for process groups,
 * processes, steps and the top, order and include/exclude filters. Each visible column takes its
 * header label from CONF_NLS_CONST. FORMAT descriptors give input rules such as lengths, allowed
 * character sets and numeric ranges for names, times, dates and batch settings. A report tree menu
 * ties item ids to action command strings. Static fields initialize in textual order, and the
 * private remove helper runs during that initialization to derive two of the character sets.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.meta.db.DBC_MtPmIdentifier;
import com.ibm.db2pm.pwh.meta.db.DBC_MtTopField;

/**
 * Constants to construct XML documents for CONFIGURATION extension 
 * 
 */
public final class CONF_XML_CONST implements DBC_ProcessGroup, DBC_Process, DBC_Step,
    DBC_BatchConfiguration, DBC_MtTopField, DBC_MtPmIdentifier
{    
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";    
    //--- PROCESS GROUPS ---
       
    
    public static final String TABLE_PG_FOLDER =
        "<PMPage symbname=\"\" label=\"1\">" +
            "<PMColumn>" +
                "<PMCluster symbname=\"CONF_PG_F\" clusterkey=\"PG_NAME\" repeating=\"y\" " +
                	"top=\"3\">" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "PG_NAME" + "\" label=\"" +
                        CONF_NLS_CONST.TABLE_PG_FOLDER_NAME +
                    "\"> </PMCounter>" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "PG_DESCRIPTION" + "\" label=\"" +
                        CONF_NLS_CONST.TABLE_PG_FOLDER_DESCRIPTION +
                    "\"> </PMCounter>" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "PG_MODIFICATIONTS" + "\" label=\"" +
                        CONF_NLS_CONST.TABLE_PG_FOLDER_MODIFICATIONTS +
                    "\"> </PMCounter>" +
                    "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>" +
                    "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>" +
                    "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>" +
                    "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
                "</PMCluster>" +
            "</PMColumn>" +
        "</PMPage>";
       
    /**
     * A process group entity row holds one labeled name column and three counters with an empty
     * label. Its clusterkey CONF_P_F is the same text as the symbname of the process folder
     * cluster declared further down. This fragment has no page wrapper and is used only through
     * the rw and ro pages that follow.
     */
    private static final String TABLE_PG_ENTITY =
        "<PMCluster symbname=\"CONF_PG_E\" clusterkey=\"CONF_P_F\" " +	
                     "repeating=\"y\"  top=\"1\">" +
            "<PMCounter widthType=\"2\" symbname=\"name\" label=\"" +
                CONF_NLS_CONST.TABLE_PG_ENTITY_NAME +
            "\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
        "</PMCluster>";
       
    /**
     * Same entity cluster as the read-only variant below; the two pages differ only in the page
     * label, "rw" here and "ro" there.
     */
    public static final String TABLE_PG_ENTITY_RW =
        "<PMPage symbname=\"\" label=\"rw\">" +
            "<PMColumn>" +
                TABLE_PG_ENTITY +
            "</PMColumn>" +
        "</PMPage>";
    /**
     * Identical to the rw page except for label="ro", so any change to TABLE_PG_ENTITY reaches
     * both pages.
     */
    public static final String TABLE_PG_ENTITY_RO =
        "<PMPage symbname=\"\" label=\"ro\">" +
            "<PMColumn>" +
                TABLE_PG_ENTITY +
            "</PMColumn>" +
        "</PMPage>";
   
    
    //--- PROCESSES ---
       
    
    private static final String TABLE_P_FOLDER =
        "<PMCluster symbname=\"CONF_P_F\" clusterkey=\"" + "P_NAME" + "\" " +
                     "repeating=\"y\" top=\"4\">" +
            "<PMCounter widthType=\"2\" symbname=\"" + "P_NAME" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_P_FOLDER_NAME + 
            "\"> </PMCounter>" +
            "<PMCounter widthType=\"2\" symbname=\"" + "P_STATUS" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_P_FOLDER_STATUS + 
            "\"> </PMCounter>" +
            "<PMCounter widthType=\"2\" symbname=\"" + "P_DESCRIPTION" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_P_FOLDER_DESCRIPTION +
            "\"> </PMCounter>" +
            "<PMCounter widthType=\"2\" symbname=\"" + "P_MODIFICATIONTS" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_P_FOLDER_MODIFICATIONTS +
            "\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
        "</PMCluster>";
    
    /**
     * The process folder cluster is keyed by P_NAME. Its top="4" equals its four labeled columns
     * (name, status, description, modification timestamp); in every cluster in this class, top
     * matches the number of counters that carry a label.
     */
    public static final String TABLE_P_FOLDER_RW =
        "<PMPage symbname=\"\" label=\"rw\">" +
            "<PMColumn>" +
                TABLE_P_FOLDER + 
            "</PMColumn>" +
        "</PMPage>";    
    /**
     * Only the page label distinguishes this from TABLE_P_FOLDER_RW; the cluster markup is shared.
     */
    public static final String TABLE_P_FOLDER_RO =
        "<PMPage symbname=\"\" label=\"ro\">" +
            "<PMColumn>" +
                TABLE_P_FOLDER + 
            "</PMColumn>" +
        "</PMPage>";
    
    /**
     * The process entity cluster points through clusterkey CONF_S_F to the symbname of the step
     * folder cluster. It follows the same link pattern as the process group entity does toward
     * CONF_P_F.
     */
    private static final String TABLE_P_ENTITY =
        "<PMCluster symbname=\"CONF_P_E\" clusterkey=\"CONF_S_F\" " +	
                     "repeating=\"y\"  top=\"1\">" +
            "<PMCounter widthType=\"2\" symbname=\"name\" label=\"" +
                CONF_NLS_CONST.TABLE_P_ENTITY_NAME + 
            "\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
        "</PMCluster>";
    
    /**
     * Wraps the process entity cluster in a page labeled "rw"; the ro variant below carries the
     * same cluster.
     */
    public static final String TABLE_P_ENTITY_RW =
        "<PMPage symbname=\"\" label=\"rw\">" +	
            "<PMColumn>" +
                TABLE_P_ENTITY +
            "</PMColumn>" +
        "</PMPage>";
    /**
     * Read-only counterpart of TABLE_P_ENTITY_RW, differing only in label="ro".
     */
    public static final String TABLE_P_ENTITY_RO =
        "<PMPage symbname=\"\" label=\"ro\">" +	
        	"<PMColumn>" +
                TABLE_P_ENTITY +
            "</PMColumn>" +
        "</PMPage>";    
    
    //--- STEPS
    
    
    private static final String TABLE_S_FOLDER =
        "<PMCluster symbname=\"CONF_S_F\" clusterkey=\"" + "S_NLS_NAME" + "\" " +
                     "repeating=\"y\" top=\"4\">" +
            "<PMCounter widthType=\"2\" symbname=\"" + "S_SEQ_ID" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_S_FOLDER_SEQ_ID + 
            "\"> </PMCounter>" + 
            "<PMCounter widthType=\"2\" symbname=\"" + "S_NLS_NAME" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_S_FOLDER_NAME + 
            "\"> </PMCounter>" +
            "<PMCounter widthType=\"2\" symbname=\"" + "S_DESCRIPTION" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_S_FOLDER_DESCRIPTION +
            "\"> </PMCounter>" +
            "<PMCounter widthType=\"2\" symbname=\"" + "S_MODIFICATIONTS" + "\" label=\"" + 
                CONF_NLS_CONST.TABLE_S_FOLDER_MODIFICATIONTS +
            "\"> </PMCounter>" + 
            "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
            "<PMCounter symbname=\"" + "S_COUNT" + "\" label=\"\"> </PMCounter>" +
        "</PMCluster>";
    
    /**
     * The step folder cluster is keyed by S_NLS_NAME and shows four labeled columns in this order:
     * sequence id, name, description, modification timestamp. Its S_COUNT counter has an empty
     * label, like the model and object id counters.
     */
    public static final String TABLE_S_FOLDER_RW =
        "<PMPage symbname=\"\" label=\"rw\">" + 
            "<PMColumn>" +
                TABLE_S_FOLDER +
            "</PMColumn>" +
        "</PMPage>";    
    /**
     * Shares TABLE_S_FOLDER with the rw page; only the page label differs.
     */
    public static final String TABLE_S_FOLDER_RO =
        "<PMPage symbname=\"\" label=\"ro\">" + 
            "<PMColumn>" +
                TABLE_S_FOLDER + 
            "</PMColumn>" +
        "</PMPage>" ;    
        
    public static final String TABLE_S_ENTITY = "";
    
    
    //--- TOP FILTER
    
    public static final String TABLE_TOP_FILTER_AVAILABLE_FIELDS =
        "<PMPage symbname=\"\" label=\"1\">" +
            "<PMColumn>" +
                "<PMCluster symbname=\"DB2PM.MT_TOP_FIELD\" clusterkey=\"" + "MTF_FIELD" + "\" " +
                             "repeating=\"y\"  top=\"2\">" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "MTF_FIELD" + "\" label=\"" +
                        CONF_NLS_CONST.TOP_FILTER_FIELD_NAME_TABLE_COLUMN_LABEL + 
                    "\"> </PMCounter>" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "MTF_DESCRIPTION" + "\" label=\"" +
                        CONF_NLS_CONST.TOP_FILTER_DESCRIPTION_TABLE_COLUMN_LABEL +
                    "\"> </PMCounter>" +                    
                "</PMCluster>" +
            "</PMColumn>" +
        "</PMPage>";       
        
    // --- ORDER FILTER
       
    public static final String TABLE_ORDER_FILTER_AVAILABLE_IDENTIFIERS =
        "<PMPage symbname=\"\" label=\"1\">" +
            "<PMColumn>" +
                "<PMCluster symbname=\"DB2PM.MT_PM_IDENTIFIER\" clusterkey=\"" + "MPI_KEYWORD" + "\" " +
                             "repeating=\"y\"  top=\"2\">" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "MPI_KEYWORD" + "\" label=\"" +
                        CONF_NLS_CONST.ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME + 
                    "\"> </PMCounter>" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "MPI_DESCRIPTION" + "\" label=\"" +
                        CONF_NLS_CONST.ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION +
                    "\"> </PMCounter>" +
                "</PMCluster>" +
            "</PMColumn>" +
        "</PMPage>";           
    
    // --- INCLUDE/EXCLUDE FILTER
       
    public static final String TABLE_INCLUDE_EXCLUDE_FILTER_AVAILABLE_IDENTIFIERS =
        "<PMPage symbname=\"\" label=\"1\">" +
            "<PMColumn>" +
                "<PMCluster symbname=\"DB2PM.MT_PM_IDENTIFIER\" clusterkey=\"" + "MPI_KEYWORD" + "\" " +
                             "repeating=\"y\"  top=\"3\">" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "MPI_USAGE" + "\" label=\"" +
                        CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_USAGE + 
                  "\"> </PMCounter>" +            
                    "<PMCounter widthType=\"2\" symbname=\"" + "MPI_KEYWORD" + "\" label=\"" +
                        CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME + 
                    "\"> </PMCounter>" +
                    "<PMCounter widthType=\"2\" symbname=\"" + "MPI_DESCRIPTION" + "\" label=\"" +
                        CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION +
                    "\"> </PMCounter>" +
                "</PMCluster>" +
            "</PMColumn>" +
        "</PMPage>";           
    
    
    // --- PROCESS GROUP & PROCESS - ENTITIES
    
    public static final String CONF_NAME_SET = 
        "._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";    
    
    /**
     * Process group names are case sensitive, at most 30 characters, drawn from CONF_NAME_SET.
     * That set holds period, underscore, space, ASCII letters and digits, so for example "Daily
     * load_1" fits.
     */
    public static final String PG_NAME_SYNTAX = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"" + 30 + "\" " +
                "set=\"" + CONF_NAME_SET + "\" " +
            "/>" +
        "</FORMAT>";
    
    /**
     * Same rule as PG_NAME_SYNTAX: 30 characters from CONF_NAME_SET. Changing one leaves the other
     * as it is, because each string is built separately.
     */
    public static final String P_NAME_SYNTAX = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"" + 30 + "\" " +
                "set=\"" + CONF_NAME_SET + "\" " +
            "/>" +
        "</FORMAT>";
    
    /**
     * Start time as two-digit hour up to 23, a colon, and two-digit minute up to 59, so "07:45"
     * fits and "24:00" fails on the hour. overwrite="yes" is set on the FORMAT element.
     */
    public static final String S_START_TIME_SYNTAX = 
        "<FORMAT overwrite=\"yes\">" +
            "<NUMBER    length=\"2\" max=\"23\" name=\"HOUR\"  />" +
            "<SEPERATOR value =\":\" " +
            "/>" +
            "<NUMBER    length=\"2\" max=\"59\" name=\"MINUTE\"/>" +
        "</FORMAT>";
    
    /**
     * Input data set names allow up to 44 characters from letters, digits and the symbols . @ $ #
     * - ( ), with case kept.
     */
    public static final String INPUTDS_SYNTAX = 
        "<FORMAT>"+
            "<CHARACTER case=\"yes\" " +
                "length=\"44\" " +
                "set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@$#-()\" " +
            "/>" +
        "</FORMAT>";
    
    // --- BATCH CONFIGURATION
       
    
    
    public static final String BC_FROM_TO_DATE_SYNTAX =
        "<FORMAT overwrite=\"yes\">" +
            "<NUMBER length=\"2\" max=\"12\" name=\"MONTH\" />" +
            "<SEPERATOR value=\"/\" name=\"M_SEP_D\" />" +
            "<NUMBER length=\"2\" max=\"31\" name=\"DAY\" />" +
            "<SEPERATOR value=\"/\" name=\"D_SEP_Y\" />" +
            "<NUMBER length=\"2\" max=\"99\" name=\"YEAR\" />" +
        "</FORMAT>";
    
    /**
     * Time of day with hundredths: HH to 23, MM and SS to 59, TH to 99, joined by named
     * separators, so "23:59:59.99" is the largest value. Each part is exactly two digits wide.
     */
    public static final String BC_FROM_TO_TIME_SYNTAX =
        "<FORMAT overwrite=\"yes\">" +
            "<NUMBER length=\"2\" max=\"23\" name=\"HH\" />" +
            "<SEPERATOR value=\":\" name=\"H_SEP_M\" />" +
            "<NUMBER length=\"2\" max=\"59\" name=\"MM\" />" +
            "<SEPERATOR value=\":\" name=\"M_SEP_S\" />" +
            "<NUMBER length=\"2\" max=\"59\" name=\"SS\" />" +
            "<SEPERATOR value=\".\" name=\"S_SEP_T\" />" +
            "<NUMBER length=\"2\" max=\"99\" name=\"TH\" />" +
        "</FORMAT>";
       
    /**
     * Interval is a number of up to 5 digits from 0 to 99999.
     */
    public static final String BC_INTERVAL_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\"5\" min=\"0\" max=\"99999\"/>" +
          
        "</FORMAT>";   
    /**
     * Boundary is a two-digit number from 0 to 60.
     */
    public static final String BC_BOUNDRAY_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\"2\" min=\"0\" max=\"60\"/>" +
        "</FORMAT>";   
    
    /**
     * Time zone offset starts with a single sign character from "+-", then HH to 23 and MM to 59
     * joined by a colon, for example "+05:30".
     */
    public static final String BC_TIMEZONE_SYNTAX =
        "<FORMAT overwrite=\"yes\">" +
            "<CHARACTER length=\"1\" set=\"+-\" name=\"PM\" />" +
            "<NUMBER length=\"2\" max=\"23\" name=\"HH\" />" +
            "<SEPERATOR value=\":\" name=\"H_SEP_M\" />" +
            "<NUMBER length=\"2\" max=\"59\" name=\"MM\" />" +
        "</FORMAT>";    
    
    /**
     * This field is not final, so it is not a compile-time constant and gets its value in textual
     * order during class initialization. It must stay above the fields that read it; a qualified
     * read from an earlier field would concatenate "null".
     */
    private static String DB2_PM_IDENTIFIER_VALUE_CHARACTER_SET = 
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789'_#$@><-*";
    
    /**
     * Set names are at most 8 characters from letters, digits and _ # $ @.
     */
    public static final String BC_SETNAME_SYNTAX = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"8\" " +
                "set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_#$@\" " +
            "/>" +
        "</FORMAT>";
   
    /**
     * Full set values are up to 50 characters from the whole identifier value set, including '*'.
     */
    public static final String BC_SETVALUE_SYNTAX_FULL = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"50\" " +
                "set=\"" + DB2_PM_IDENTIFIER_VALUE_CHARACTER_SET + "\" " +
            "/>" +
        "</FORMAT>";
    
    /**
     * The character set is derived at class load by remove, which strips every '*' from the
     * identifier set. The result is that set minus its last character, since '*' appears once, at
     * the end.
     */
    public static final String BC_SETVALUE_SYNTAX_CONNTYPE = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"50\" " +
                //the character '*' is excluded for the conntype
                "set=\"" + remove(DB2_PM_IDENTIFIER_VALUE_CHARACTER_SET, '*') + "\" " +
            "/>" +
        "</FORMAT>";    
    
    /**
     * Same derivation as BC_SETVALUE_SYNTAX_CONNTYPE: 50 characters from the identifier set
     * without '*'.
     */
    public static final String BC_SETVALUE_SYNTAX_INSTANCE = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"50\" " +
                //the character '*' is excluded for the instance
                "set=\"" + remove(DB2_PM_IDENTIFIER_VALUE_CHARACTER_SET, '*') + "\" " +
            "/>" +
        "</FORMAT>";    
    
    /**
     * Top N accepts 1 to 50 in at most two digits, so 0 is rejected by min.
     */
    public static final String BC_TOP_N_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\"2\" min=\"1\" max=\"50\"/>" +      
        "</FORMAT>";  
    
    /**
     * Include and exclude lists get 250 characters from the full identifier set, '*' included. The
     * qualified reference reads the field after it has been assigned, because this field comes
     * later in the class.
     */
    public static final String BC_INCLUDE_EXCLUDE_SYNTAX = 
        "<FORMAT>" +
            "<CHARACTER case=\"yes\" " +
                "length=\"" + 250 + "\" " +
                "set=\""+CONF_XML_CONST.DB2_PM_IDENTIFIER_VALUE_CHARACTER_SET + "\" " +
            "/>" +
        "</FORMAT>";    
    
    /**
     * The length attribute is the digit count of the maximum: "9999" has 4 characters, so
     * length="4", min="1", max="9999". This keeps width and maximum consistent if the literal
     * changes.
     */
    public static final String BC_WORKDSSIZE_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\""+(new Long(9999L).toString().length())+"\" "+ 
            "min=\""+1+"\" " +
            "max=\""+9999L+"\"/>" +            
        "</FORMAT>";    
       
    /**
     * Digit count of 99 is 2, giving length="2", min="1", max="99".
     */
    public static final String BC_SORTDSNO_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\""+(new Long(99L).toString().length())+"\" "+ 
            "min=\""+1+"\" " +
            "max=\""+99L+"\"/>" +            
        "</FORMAT>";    
    
    /**
     * Same shape as BC_WORKDSSIZE_SYNTAX: length 4, range 1 to 9999.
     */
    public static final String BC_SORTDSSIZE_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\""+(new Long(9999L).toString().length())+"\" "+ 
            "min=\""+1+"\" " +
            "max=\""+9999L+"\"/>" +            
        "</FORMAT>";    
    
    /**
     * Same shape as BC_SORTDSNO_SYNTAX: length 2, range 1 to 99.
     */
    public static final String BC_TRACEDSNO_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\""+(new Long(99L).toString().length())+"\" "+ 
            "min=\""+1+"\" " +
            "max=\""+99L+"\"/>" +            
        "</FORMAT>";    
    
    /**
     * Length 4 from the digits of 9999, range 1 to 9999.
     */
    public static final String BC_TRACEDSSIZE_SYNTAX =
        "<FORMAT>" +
            "<NUMBER length=\""+(new Long(9999L).toString().length())+"\" "+ 
            "min=\""+1+"\" " +
            "max=\""+9999L+"\"/>" +            
        "</FORMAT>";    
        
    // --- REPORT TREE
    
    public static final String MENU_EDIT_REPORT_TREE_ADD_ACTION = "edit.reportTree.add";
    /**
     * Action commands are the strings that the menu items below carry in their actionCommand
     * attribute.
     */
    public static final String MENU_EDIT_REPORT_TREE_DEL_ACTION = "edit.reportTree.del";
  
    /**
     * Menu ids are dotted paths below the root id "0".
     */
    public static final String MENU_EDIT_REPORT_TREE_ID = "0";
    /**
     * Concatenation gives "0.1" for the add item.
     */
    public static final String MENU_EDIT_REPORT_TREE_ADD_ID = MENU_EDIT_REPORT_TREE_ID + ".1";
    /**
     * Concatenation gives "0.2" for the delete item.
     */
    public static final String MENU_EDIT_REPORT_TREE_DEL_ID = MENU_EDIT_REPORT_TREE_ID + ".2";
    
    
    /**
     * Builds a menu with id "0" and literal text "edit report tree". It holds two items: add
     * ("0.1", edit.reportTree.add) and delete ("0.2", edit.reportTree.del), with item text taken
     * from CONF_NLS_CONST. The ids and action strings come from the constants above, so renaming
     * them keeps the markup in step.
     */
    public static final String MENU_EDIT_REPORT_TREE=
        "<Menu menuID=\"" + MENU_EDIT_REPORT_TREE_ID + "\">edit report tree" +
                "<Item menuID=\"" + MENU_EDIT_REPORT_TREE_ADD_ID + "\" actionCommand=\"" + 
                	MENU_EDIT_REPORT_TREE_ADD_ACTION + "\">" +
                    CONF_NLS_CONST.REPORT_TREE_BUTTON_LABEL_ADD +
                "</Item>" +
                "<Item menuID=\"" + MENU_EDIT_REPORT_TREE_DEL_ID + "\" actionCommand=\"" + 
                	MENU_EDIT_REPORT_TREE_DEL_ACTION + "\">" + 
                    CONF_NLS_CONST.REPORT_TREE_BUTTON_LABEL_DELETE +
                "</Item>" +
         "</Menu>";            
    
    // Returns str with every occurrence of c removed; a null str gives an empty string.
    private static String remove(String str, char c){
        String result = "";
        if (str!=null)
        {
            int strLength = str.length();
            // Only the first occurrence is found here; any later ones are handled by the recursive
            // call on the remainder.
            int strIndexC = str.indexOf(c);
            if (strIndexC!=-1){
                String strSplit = "";
                // When c is the last character, strIndexC+1 equals strLength and substring returns
                // "", which ends the recursion on the next call.
                if ((strIndexC+1) <= strLength){
                    strSplit = str.substring(strIndexC+1,strLength);
                }
                // Keeps the text before c and recurses on the text after it, one level per
                // occurrence. For example, remove("ab*c*", '*') gives "ab" + remove("c*"), then
                // "c" + remove(""), which yields "abc".
                result = str.substring(0,strIndexC) + remove(strSplit, c);
            } else {
                // Base case: with no c left, the string is returned unchanged.
                result = str;
            }
        }
        return result;        
    }
    
}
