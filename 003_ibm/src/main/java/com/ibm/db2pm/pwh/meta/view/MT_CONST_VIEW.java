package com.ibm.db2pm.pwh.meta.view;

/**
 * This class provides constants for communication between the
 * MT model and / or the MT control.
 *
 */
public final class MT_CONST_VIEW
{
  //---------------------------------------------------------------------------
  // Class attributes
  //---------------------------------------------------------------------------

  /** the copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * layout of the column assistant table
   */
  public static final String COL_ASSIST_LAYOUT_TABLE = "COL_ASSIST_LAYOUT_TABLE";
  

  // domains to search for with column assistant //////////////////////////////////////////////////
  
  /**
   * the domain id of accounting resources.
   * This is the table domain, containing all the information about db2 accounting tables
   */
  public static final String COL_ASSIST_ACCOUNTING = "ACCOUNTING";

  /**
   * the domain id of statistics resources.
   * This is the table domain, containing all the information about db2 statistics tables
   */
  public static final String COL_ASSIST_STATISTICS = "STATISTICS";

  /**
   * the domain id of the DB2PM_STAT table domain.
   */
  public static final String COL_ASSIST_DB2PM_STAT = "DB2PM_STAT";
  
  /**
   * the domain id of the DB2PMSACCT table domain.
   */
  public static final String COL_ASSIST_DB2PMSACCT = "DB2PMSACCT";

  /** the domain id of the query domain */
  public static final String COL_ASSIST_DOMAIN_QRY = "QRY";

  /** the domain id of the relational DB2 oriented tables */
  public static final String COL_ASSIST_DOMAIN_ROT = "ROT";
  
  // domains to search for with column assistant //////////////////////////////////////////////////
  

  /**
   * id of the table domain, from which the tables are to collect.
   */
  public static final Long MT_TABLE = new Long(0);
  
  /**
   * id of the categories to collect
   */
  public static final Long MT_CATEGORY = new Long(1);


  //---------------------------------------------------------------------------
  /**
   * empty constructor for instantiation of the constant helper
   */
  private MT_CONST_VIEW()
  {
  } // Constructor

} // MT_CONST_VIEW
