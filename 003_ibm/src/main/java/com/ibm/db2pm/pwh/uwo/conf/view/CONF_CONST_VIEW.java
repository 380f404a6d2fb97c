package com.ibm.db2pm.pwh.uwo.conf.view;

/**
 * Provides central defined constants, e.g. names of dialogs
 *
 */
public final class CONF_CONST_VIEW
{

  // Copyright
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n"                      //$NON-NLS-1$
      + "5724-F89\n"                                                //$NON-NLS-1$
      + "5724-F90\n"                                                //$NON-NLS-1$
      + "5655-J49\n"                                                //$NON-NLS-1$
      + "5655-J50\n"                                                //$NON-NLS-1$
      + "5697-H82\n"                                                //$NON-NLS-1$
      + "\n"                                                        //$NON-NLS-1$
      + "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /** Dialog name to create or edit a step for a table data load */
  public static final String UWO_LOAD_STEP_PROPERTY_DIALOG_NAME          = "UwoLoadStepPropertyDialog";         //$NON-NLS-1$

  /** Dialog name to create or edit a step for report creation */
  public static final String UWO_REPORT_STEP_PROPERTY_DIALOG_NAME        = "UwoReportStepPropertyDialog";       //$NON-NLS-1$

  /** Dialog name to create or edit a step for configuration of CRD */
  public static final String UWO_CRD_STEP_PROPERTY_DIALOG_NAME           = "UwoCrdStepPropertyDialog";          //$NON-NLS-1$

  /** Dialog name to create or edit a step to copy catalog tables */
  public static final String UWO_CATCOPY_STEP_PROPERTY_DIALOG_NAME       = "UwoCatCopyStepPropertyDialog";      //$NON-NLS-1$

  /** Dialog name to set the filter for a report step */
  public static final String UWO_REPORT_FILTER_DIALOG_NAME               = "UwoReportFilterDialog";             //$NON-NLS-1$

  /** Dialog name to set the column restriction of the filter for a report step */
  public static final String UWO_COLUMN_RESTRICTION_DIALOG_NAME          = "UwoColumnRestrictionDialog";        //$NON-NLS-1$

  /** Dialog name to choose the partitions of the selected database */
  public static final String UWO_PARTITION_SELECTION_DIALOG              = "UwoPartitionSelectionDialog";       //$NON-NLS-1$

  /** Dialog name to choose one database from a list of databases */
  public static final String UWO_DB_CHOOSER_DIALOG_NAME                  = "UwoDatabaseChooserDialog";          //$NON-NLS-1$

  /**
   * Holds only constants. The private constructor, together with final, prevents both
   * instantiation and subclassing. Refer to the names through the class, for example
   * CONF_CONST_VIEW.UWO_DB_CHOOSER_DIALOG_NAME.
   */
  private CONF_CONST_VIEW()
  {
  }
    
}
