package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * This class combines all queries for database requests
 * based upon database tables
 */


public final class ROT_DB_QUERY  implements DBC_RotGroup, DBC_RotCluster, DBC_RotRot
{
  // Methods
  //========
  private ROT_DB_QUERY()
  {
    // nothing to do in constructor
  }


  /**
   * get select statement for ROTs
   */
  public static String getSelectROT(boolean privateScope, String schemaName)
  {
    //  Prepare sql statement
    StringBuffer strBufSelect = new StringBuffer("SELECT "  //$NON-NLS-1$
                                               + "RR_ID, "  //$NON-NLS-1$
                                               + "RR_CLUSTER_ID, "  //$NON-NLS-1$
                                               + "RR_NAME, "  //$NON-NLS-1$
                                               + "RR_DESCRIPTION, "  //$NON-NLS-1$
                                               + "RR_CREATOR, "  //$NON-NLS-1$
                                               + "RR_CREATIONTS, "  //$NON-NLS-1$
                                               + "RR_MODIFICATIONTS, "  //$NON-NLS-1$
                                               + "RR_OPERATOR, "  //$NON-NLS-1$
                                               + "RR_VALUE_EXPR, "  //$NON-NLS-1$
                                               + "RR_WARNING_CONST, "  //$NON-NLS-1$
                                               + "RR_PROBLEM_CONST, "  //$NON-NLS-1$
                                               + "RR_ADDITIONAL_COLS, "  //$NON-NLS-1$
                                               + "RR_WARNING_RECOMM, "  //$NON-NLS-1$
                                               + "RR_PROBLEM_RECOMM, "  //$NON-NLS-1$
                                               + "RR_TYPE"  //$NON-NLS-1$
                                               + " FROM " + schemaName + "."); //$NON-NLS-1$ //$NON-NLS-2$

    // The select list is identical for both scopes, so callers can read the columns by the same
    // positions. Only the table changes: PMRW_ROT_ROT when privateScope is true, PMRO_ROT_ROT
    // otherwise.
    if(privateScope)
    {
      strBufSelect.append("PMRW_ROT_ROT"); //$NON-NLS-1$
    }
    else
    {
      strBufSelect.append("PMRO_ROT_ROT"); //$NON-NLS-1$
    }

    // get statement
    String sqlStmt = strBufSelect.toString();

    // trace statement
    DBTool.traceStmt("ROT_DB_QUERY",  //$NON-NLS-1$
                     "getSelectROT",  //$NON-NLS-1$
                     sqlStmt);
    return sqlStmt;
  }

  /**
   * get select statement for ROT groups
   */
  public static String getSelectRotGroup(String schemaName)
  {
    //  Prepare sql statement
    String sqlStmt = "SELECT "  //$NON-NLS-1$
                   + "RG_ID, "  //$NON-NLS-1$
                   + "RG_NAME, "  //$NON-NLS-1$
                   + "RG_DESCRIPTION, "  //$NON-NLS-1$
                   + "RG_CREATOR, "  //$NON-NLS-1$
                   + "RG_CREATIONTS, "  //$NON-NLS-1$
                   + "RG_MODIFICATIONTS"  //$NON-NLS-1$
                   + " FROM " + schemaName + "."  //$NON-NLS-1$  //$NON-NLS-2$
                   + "PMRW_ROT_GROUP"; //$NON-NLS-1$

    // trace statement
    DBTool.traceStmt("ROT_DB_QUERY",  //$NON-NLS-1$
                     "getSelectRotGroup",  //$NON-NLS-1$
                     sqlStmt);
    return sqlStmt;
  }

  /**
   * get select statement for ROT clusters
   */
  public static String getSelectRotCluster(boolean privateScope, String schemaName)
  {
    //  Prepare sql statement
    StringBuffer strBufSelect = new StringBuffer("SELECT "  //$NON-NLS-1$
                                               + "RC_ID, "  //$NON-NLS-1$
                                               + "RC_GROUP_ID, "  //$NON-NLS-1$
                                               + "RC_DESCRIPTION, "  //$NON-NLS-1$
                                               + "RC_CREATOR, "  //$NON-NLS-1$
                                               + "RC_CREATIONTS, "  //$NON-NLS-1$
                                               + "RC_MODIFICATIONTS, "  //$NON-NLS-1$
                                               + "RC_PUBLIC, "  //$NON-NLS-1$
                                               + "RC_FILTER_CLAUSE, "  //$NON-NLS-1$
                                               + "RC_ADDITIONAL_COLS, ");  //$NON-NLS-1$

    // The buffer ends with "RC_ADDITIONAL_COLS, ", so one name column must be appended here before
    // FROM. Both branches return that column as RC_NAME, so result readers need no scope check.
    if(privateScope)
    {
      strBufSelect.append("RC_NAME"); //$NON-NLS-1$
    }
    else
    {
      // public name is <creator>.<group name>.<cluster name>
      String concat1, concat2, concat3, concat4;
      // Builds <creator>.<group name>.<cluster name>. Only the creator is right-trimmed. For
      // example, creator 'ABC  ', group 'G1' and cluster 'C1' give 'ABC.G1.C1'.
      concat1 = "concat(rtrim(RC_CREATOR),'.')";  //$NON-NLS-1$
      concat2 = "concat(" + concat1 + ",RG_NAME)";  //$NON-NLS-1$  //$NON-NLS-2$
      concat3 = "concat(" + concat2 + ",'.')";  //$NON-NLS-1$  //$NON-NLS-2$
      concat4 = "concat(" + concat3 + ",RC_NAME)";  //$NON-NLS-1$  //$NON-NLS-2$
      strBufSelect.append(concat4 + " AS RC_NAME");  //$NON-NLS-1$
    }

    strBufSelect.append(" FROM " + schemaName + "."); //$NON-NLS-1$ //$NON-NLS-2$

    // This must stay in step with the test above. The public name expression refers to RG_NAME,
    // which only exists through the join added in the else branch.
    if(privateScope)
    {
      strBufSelect.append("PMRW_ROT_CLUSTER"); //$NON-NLS-1$
    }
    else
    {
      // This is an inner join on RG_ID = RC_GROUP_ID, so a public cluster with no matching
      // PMRO_ROT_GROUP row is not returned. schemaName goes into the SQL text unquoted, in both
      // table references.
      strBufSelect.append("PMRO_ROT_CLUSTER , " +  //$NON-NLS-1$
                          schemaName + "." +  //$NON-NLS-1$
                          "PMRO_ROT_GROUP" + " WHERE " +  //$NON-NLS-1$ //$NON-NLS-2$
                          "RG_ID" + "=" +  //$NON-NLS-1$ //$NON-NLS-2$
                          "RC_GROUP_ID"); //$NON-NLS-1$
    }

    // get statement
    String sqlStmt = strBufSelect.toString();

    // trace statement
    DBTool.traceStmt("ROT_DB_QUERY",  //$NON-NLS-1$
                     "getSelectRotCluster",  //$NON-NLS-1$
                     sqlStmt);
    return sqlStmt;
  }
}
