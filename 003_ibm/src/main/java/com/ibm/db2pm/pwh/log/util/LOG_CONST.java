package com.ibm.db2pm.pwh.log.util;

/**
 * Constants of the log component
 */
public final class LOG_CONST {

    /**
     * Constants for object type identifier in Symbolic Table
     * Used in PE and SE view
     */
    public final static String OBJECT_TYP_MODEL = "LOG_M_E";
    public final static String OBJECT_TYP_PE = "LOG_PE_E";
    /**
     * OBJECT_TYP_SE and OBJECT_TYP_SE_CRD_DETAIL also serve as PMCluster symbnames in the
     * LOG_XML_CONST layouts, so renaming one renames that cluster.
     */
    public final static String OBJECT_TYP_SE = "LOG_SE_E";
    public final static String OBJECT_TYP_SE_CRD_DETAIL = "LOG_SE_CRD_DETAIL_E";
    public final static String OBJECT_TYP_DS = "LOG_DS_E";

    /**
     * Constants for folder type identifier in Symbolic Table
     * Used in PE and SE view
     */
    public final static String FOLDER_TYP_PE = "LOG_PE_F";
    /**
     * The folder types and TIME_ASSIST_LAYOUT_TABLE are reused the same way, as cluster symbnames
     * in LOG_XML_CONST.
     */
    public final static String FOLDER_TYP_SE = "LOG_SE_F";
    public final static String FOLDER_TYP_DS = "LOG_DS_F";
    public final static String FOLDER_TYP_DS_MP = "LOG_DS_F_MP";
    public final static String TIME_ASSIST_LAYOUT_TABLE = "TIME_ASSIST_LAYOUT_TABLE";

}
