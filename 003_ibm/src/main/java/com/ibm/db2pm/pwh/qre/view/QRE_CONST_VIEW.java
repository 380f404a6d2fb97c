package com.ibm.db2pm.pwh.qre.view;

/*
 * <p>
 * Title: Constants used in PWH QRE view
 * </p>
 * <p>
 * Description: Keeps all the different Constants used in PWH QRE linked to view
 * </p>
 */
 
public final class QRE_CONST_VIEW
{
    public static final String      COPYRIGHT               = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; 
    public static final String      QRE_DIALOG_NAME         = "QueryExecutionDialog";
    public static final String      QRE_FILECHOOSER_KEY     = "FILECHOOSER_KEY";
    public static final String      RESULT_TABLE_INCREMENT_KEY = "RESULT_TABLE_INCREMENT_KEY";
    public static final int         RESULT_TABLE_INCREMENT = 1000;    
    
    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private QRE_CONST_VIEW()
    {
        // empty constructor
    }
    
}
