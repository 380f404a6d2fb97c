/*
 * Supplies English display text for a column assist panel as a ListResourceBundle, whose lookup
 * methods return the text paired with a given key.
 */
package com.ibm.db2pm.pwh.meta.view;

import java.util.ListResourceBundle;

public class MT_NLS_STR extends ListResourceBundle {
	
	private static final String COPYRIGHT =
	    "(C) Copyright Example Corp. 1985, 2002.\n";
		
    /**
     * Each row is a {key, text} pair, and keys are what callers pass to getString. Several keys
     * map to the same text, such as "Table", so changing one label leaves the others as they are.
     */
    static final Object[][] contents = {
    	
		// column assist
		{"COL_ASSIST_LABEL_TABLE", "Table"},
		{"COL_ASSIST_LABEL_BLOCK", "Report block"},
		{"COL_ASSIST_LABEL_TYPE", "Report type"},
		{"COL_ASSIST_LABEL_COLUMNS", "Columns"},
		{"COL_ASSIST_COLUMN_NAME", "Column"},
		{"COL_ASSIST_TABLE_NAME", "Table"},
		{"COL_ASSIST_DATA_TYPE", "Data type"},
		{"COL_ASSIST_FIELD_NAME", "Field"},
		{"COL_ASSIST_DESCRIPTION", "Description"},
		{"COL_ASSIST_BORDER_TITLE", "Column assist"},
		{"ACC_PWH_COL_ASSIST_COLUMNS", "Columns"},
		{"ACC_PWH_COL_ASSIST_REPORT_BLOCK", "Report block"},
		{"ACC_PWH_COL_ASSIST_REPORT_TYPE", "Report type"},
		{"ACC_PWH_COL_ASSIST_TABLE", "Table"}
    };
    
    
    /**
     * Returns the shared array itself rather than a copy; ListResourceBundle reads it when it
     * builds its key lookup.
     */
    protected Object[][] getContents()
    {
    	return contents;
    }
}
