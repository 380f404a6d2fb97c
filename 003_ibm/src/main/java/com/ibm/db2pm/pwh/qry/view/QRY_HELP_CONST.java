package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * Ids of Help.
 *
 * "Object specific help"
 */
public final class QRY_HELP_CONST {
  /** Help QueryGroupProperty Dialog */
  public static final String PWH_QRY_QUERYGROUP_PROPERTIES = NLSUtilities.toLowerCase("PWH_QRY_QUERYGROUP_PROPERTIES");
  /** Help QueryGroupCopy Dialog */
  public static final String PWH_QRY_QUERYGROUP_COPY       = NLSUtilities.toLowerCase("PWH_QRY_QUERYGROUP_COPY");
  /** Help QueryGroupRename Dialog */
  public static final String PWH_QRY_QUERYGROUP_RENAME     = NLSUtilities.toLowerCase("PWH_QRY_QUERYGROUP_RENAME");
  /** Help QueryCopy Dialog */
  public static final String PWH_QRY_QUERY_COPY            = NLSUtilities.toLowerCase("PWH_QRY_QUERY_COPY");
  /** Help QueryRename Dialog */
  public static final String PWH_QRY_QUERY_RENAME          = NLSUtilities.toLowerCase("PWH_QRY_QUERY_RENAME");
  /** Help QueryProperty Dialog NoteBook Page = Definition */
  public static final String PWH_QRY_QUERY_DEFINITION      = NLSUtilities.toLowerCase("PWH_QRY_QUERY_DEFINITION");
  /** Help QueryProperty Dialog NoteBook Page = General */
  public static final String PWH_QRY_QUERY_GENERAL         = NLSUtilities.toLowerCase("PWH_QRY_QUERY_GENERAL");
}
