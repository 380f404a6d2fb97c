package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.meta.control.GUI_MtColumn;
import com.ibm.db2pm.pwh.meta.db.DBC_MtColumn;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ReportFilter;

/**
 * Provides all constants needed by XML configuration review.
 *
 */
public class CONF_XML_CONST
  implements
    DBC_CRDConfiguration,
    DBC_CRDConfigurationTrace,
    DBC_MtColumn,
    DBC_ReportFilter
{

	// Copyright
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"			//$NON-NLS-1$
		+ "5724-F89\n"										//$NON-NLS-1$
		+ "5724-F90\n"										//$NON-NLS-1$
		+ "5655-J49\n"										//$NON-NLS-1$
		+ "5655-J50\n"										//$NON-NLS-1$
		+ "5697-H82\n"										//$NON-NLS-1$
		+ "\n"												//$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n";		//$NON-NLS-1$

  // HH:MM:SS
  public static final String CRDC_TIME_SYNTAX        = "<FORMAT overwrite=\"yes\">" + //$NON-NLS-1$
      "<NUMBER length=\"2\" max=\"99\" name=\"HH\" />" + //$NON-NLS-1$
      "<SEPERATOR value=\":\" name=\"H_SEP_M\" />" + //$NON-NLS-1$
      "<NUMBER length=\"2\" max=\"59\" name=\"MM\" />" + //$NON-NLS-1$
      "<SEPERATOR value=\":\" name=\"M_SEP_S\" />" + //$NON-NLS-1$
      "<NUMBER length=\"2\" max=\"59\" name=\"SS\" />" + //$NON-NLS-1$
      "</FORMAT>"; //$NON-NLS-1$

  // Maximum file size, maximum range 1 - 990
  public static final String CRDC_MAXFILESIZE_SYNTAX = "<FORMAT>" + //$NON-NLS-1$
      "<NUMBER length=\"3\" min=\"1\" max=\"990\"/>" + //$NON-NLS-1$
      "</FORMAT>"; //$NON-NLS-1$

  /** Constant with the columns of the available columns table page. */
  public final static String TABLE_REPORT_FILTER_AVAILABLE_COLUMNS =                 
  
    "<PMPage symbname=\"\" label=\"1\">" +
    			
      // for each ...
      "<PMColumn>" +
      
        // ... table name
        "<PMCluster symbname=\"DB2PM.MT_COLUMN\" " + 
          "clusterkey=\"MC_COLUMN_NAME\" " + 
          "repeating=\"y\" " +
           " top=\"5\">" +  
    
					// ... restriction flag of the column
				  "<PMCounter widthType=\"2\" " +
				    "symbname=\"" + GUI_MtColumn.MC_RESTRICTED + "\" " +
				    "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_RESTRICT + "\"> " +
				  "</PMCounter>" +
      
          // ... table name
					"<PMCounter widthType=\"2\" " +
				    "symbname=\"" + DBC_MtColumn.MC_TABLE_NAME + "\" " +
				    "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_TABLE + "\"> " +
				  "</PMCounter>" +
      
          // ... column name
				  "<PMCounter widthType=\"2\" " +
				    "symbname=\"" + DBC_MtColumn.MC_COLUMN_NAME + "\" " +
				    "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_COLUMN + "\"> " +
				  "</PMCounter>" +

          // ... data type of column
          "<PMCounter widthType=\"2\" " +
				    "symbname=\"" + DBC_MtColumn.MC_DATA_TYPE + "\" " +
				    "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_TYPE + "\"> " +
				  "</PMCounter>" +
				  
				  // ... description of the column
          "<PMCounter widthType=\"2\" " +
				    "symbname=\"" + DBC_MtColumn.MC_DESCRIPTION + "\" " +
				    "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_DESC + "\"> " +
				  "</PMCounter>" +

        "</PMCluster>" +      
      "</PMColumn>" +
    "</PMPage>";

  /** Constant with the columns of the column restriction table page. */
  public final static String TABLE_REPORT_FILTER_COLUMN_RESTRICTIONS =                 
  
    "<PMPage symbname=\"\" label=\"1\">" +
        
      // for each ...
      "<PMColumn>" +
      
        // ... yet defined column restriction, i.e. filter
        "<PMCluster symbname=\"REPORTFILTER\" " + 
          "clusterkey=\"RF_OPERATOR\" " + 
          "repeating=\"y\" " +
           " top=\"2\">" +  
    
          // ... operator of filter
          "<PMCounter widthType=\"2\" " +
            "symbname=\"RF_OPERATOR\" " +
            "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_OPERATOR + "\"> " +
          "</PMCounter>" +
          
          // ... column restriction value
          "<PMCounter widthType=\"2\" " +
            "symbname=\"" + DBC_ReportFilter.RF_VALUE + "\" " +
            "label=\"" + CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_TB_COL_VALUE + "\"> " +
          "</PMCounter>" +
        	
				"</PMCluster>" +      
      "</PMColumn>" +
    "</PMPage>";

}
