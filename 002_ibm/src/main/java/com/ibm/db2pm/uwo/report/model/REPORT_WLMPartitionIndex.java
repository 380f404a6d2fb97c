/*
 * Builds one report row of activity statistics for a single partition number and a fixed LL_ID,
 * read from the EVM_ACTIVITY table of the schema passed to the constructor. The label array and
 * the SQL array are matched by index. The base constructor sizes its statement arrays from the
 * label count and prepares each non-null SQL text once. get_Row then runs those prepared queries
 * for one partition through the base class's get_rawData and fills column 0 itself. Only rows with
 * ACTIVITY_SECONDARY_ID = 0 are counted, and close() from the base class releases the prepared
 * statements.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Supplies the fifteen column labels and matching queries that the base class executes; it keeps
 * no state of its own.
 */
public class REPORT_WLMPartitionIndex
  extends REPORT_WLMSectionIndex 
  implements REPORT_STRING_CONST 
{
  /**
   * If preparing any statement throws SQLException, the base constructor closes the statements it
   * already prepared and rethrows.
   */
  REPORT_WLMPartitionIndex( final int given_ll_id, 
                            final String pwh_schema, 
                            final Connection con, 
                            final ReportTrace trace_router )
  throws SQLException
  {
    // The base constructor calls get_numberOfFields and getStatement before this class's body
    // runs. This works because both read static arrays, which are filled when the class loads.
    super( given_ll_id, pwh_schema, con, trace_router );
  }


  public String[] get_Row( final int p_id )
  throws SQLException
  {
    // No application id is passed, so the base binds only LL_ID and p_id, and binds them again for
    // the four-parameter percentage queries. A column whose query returns no row or an empty value
    // comes back as the empty string.
    String[] row = get_rawData( p_id, PARAMETER_UNDEFINED );
    // get_rawData starts at index 1 and leaves column 0 null, so the partition number is written
    // here; for example, p_id 3 gives "3".
    row[0] = Integer.toString( p_id );
    return row;
  } // REPORT_WLMPartitionIndex.get_Row()


  //
  // The following things implement the abstract methods of REPORT_WLMSectionIndex in terms of
  // the partition index:
  //


  private static final String[] partition_index_fields =
  {
    "Partition Number",                                 // 0
    "Distinct Applications Involved",                   // 1
    "Distinct Application Names Involved",              // 2
    "Distinct Agents Involved",                         // 3
    "Distinct Session Users",                           // 4
    "Distinct Client User IDs",                         // 5
    "Activities with Unspecified Client User ID (%)",   // 6
    "Distinct Client Application Names",                // 7
    "Activities with Unspecified Client Application Name (%)", // 8
    "Distinct Client Workstation Names",                // 9
    "Activities with Unspecified Client Workstation Name (%)", // 10
    "Distinct Client Accounting Strings",               // 11
    "Activities with Unspecified Client Accounting String (%)", // 12
    "UOWs Executed",                                    // 13
    "Activities Executed"                               // 14
  };

  public int get_numberOfFields()
  {
    // This is 15. The base class uses it as the length of its statement arrays and of each row, so
    // both static arrays must keep the same length.
    return partition_index_fields.length;
  }


  public String[] get_Fields()
  {
    // Returns the same static array on every call, not a copy.
    return partition_index_fields;
  }


  public String get_fieldName( int i )
  {
    // Valid indexes are 0 to 14; any other index throws ArrayIndexOutOfBoundsException.
    return partition_index_fields[i];
  }


  /**
   * Entry i computes the value for label i, and each PWH_PLACEHOLDER is replaced by the schema
   * before preparing. Distinct counts skip empty client fields with length(...) > 0. Percentage
   * entries 6, 8, 10 and 12 bind LL_ID and PARTITION_NUMBER twice, giving the four parameters
   * get_rawData checks for. Their total subquery turns a count of 0 into 1, so a partition without
   * activities yields 0 rather than a division by zero. With integer counts the result truncates:
   * 3 unspecified out of 8 gives 300 / 8 = 37. Entry 13 counts distinct (appl_id, uow_id) pairs.
   */
  private static final String[] partition_index_stmts = {
    null, // skip partition number column, it is parameter

    // 1 distinct applications involved
    "select count(distinct(APPL_ID)) from " + PWH_PLACEHOLDER +
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? and ACTIVITY_SECONDARY_ID = 0",

    // 2 distinct applications names involved
    "select count(distinct(APPL_NAME)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
      "and ACTIVITY_SECONDARY_ID = 0",

    // 3 distinct agents involved
    "select count(distinct(AGENT_ID)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
      "and ACTIVITY_SECONDARY_ID = 0",
	
    // 4 distinct session users
    "select count(distinct(SESSION_AUTH_ID)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
      "and ACTIVITY_SECONDARY_ID = 0",

    // 5 distinct client user ids
    "select count(distinct(TPMON_CLIENT_USERID)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
      "and ACTIVITY_SECONDARY_ID = 0 " +
      "and length(TPMON_CLIENT_USERID) > 0",

    // 6 unspecified client user id's percentage
    "select (unspec.count * 100) / total.count from " + 
      "  (select count(*) as count " +
      "   from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "   where length(TPMON_CLIENT_USERID) = 0 " +
      "     and ACTIVITY_SECONDARY_ID = 0 " +
      "     and LL_ID = ? " +
      "     and PARTITION_NUMBER = ?) unspec, " +

      " (select case val " +
      "   when 0 then 1 else val end as count " +
      " from " +
      "   ( select count(*) as val " +
      "     from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "     where ACTIVITY_SECONDARY_ID = 0 " +
      "     and LL_ID = ? " +
      "     and PARTITION_NUMBER = ?) x ) total",

    // 7 distinct client application names
    "select count(distinct(TPMON_CLIENT_APP)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
      "and ACTIVITY_SECONDARY_ID = 0 " +
      "and length(TPMON_CLIENT_APP) > 0",

    // 8 unspecified client application names percentage 
    "select (unspec.count * 100) / total.count from " + 
      "  (select count(*) as count " +
      "   from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "   where length(TPMON_CLIENT_APP) = 0 " +
      "     and ACTIVITY_SECONDARY_ID = 0 " +
      "     and LL_ID = ? " +
      "     and PARTITION_NUMBER = ?) unspec, " +
      " (select case val " +
      "   when 0 then 1 else val end as count " +
      " from " +
      "   ( select count(*) as val " +
      "     from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "     where ACTIVITY_SECONDARY_ID = 0 " +
      "     and LL_ID = ? " +
      "     and PARTITION_NUMBER = ?) x ) total",

    // 9 distinct client workstation names
    "select count(distinct(TPMON_CLIENT_WKSTN)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
	  "  and ACTIVITY_SECONDARY_ID = 0 " +
      "  and length(TPMON_CLIENT_WKSTN) > 0",

    // 10 unspecified client workstation names percentage
    "select (unspec.count * 100) / total.count from " +
	  " (select count(*) as count from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
	  " where length(TPMON_CLIENT_WKSTN) = 0 " +
      "   and ACTIVITY_SECONDARY_ID = 0 " +
      "   and LL_ID = ? " +
      "   and PARTITION_NUMBER = ?) unspec, " +
      " (select case val " +
      "  when 0 then 1 else val end as count " +
      " from " +
      "  ( select count(*) as val " +
      "    from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "    where ACTIVITY_SECONDARY_ID = 0 " +
      "    and LL_ID = ? " +
      "    and PARTITION_NUMBER = ?) x ) total",

    // 11 distinct client accounting strings
    "select count(distinct(TPMON_ACC_STR)) from " + PWH_PLACEHOLDER + 
      ".EVM_ACTIVITY where LL_ID=? and PARTITION_NUMBER=? " + 
	  "  and ACTIVITY_SECONDARY_ID = 0 " +
      "  and length(TPMON_ACC_STR) > 0",

    // 12 unspecified client accounting strings percentage
    "select (unspec.count * 100) / total.count from " +
	  " (select count(*) as count from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
	  " where length(TPMON_ACC_STR) = 0 " +
      "   and ACTIVITY_SECONDARY_ID = 0 " +
      "   and LL_ID = ? " +
      "   and PARTITION_NUMBER = ?) unspec, " +
      " (select case val " +
      "  when 0 then 1 else val end as count " +
      " from " +
      "  ( select count(*) as val " +
      "    from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "    where ACTIVITY_SECONDARY_ID = 0 " +
      "    and LL_ID = ? " +
      "    and PARTITION_NUMBER = ?) x ) total",

    // 13 UOWs executed
    "select count(*) as distinct_uows from ( " +
      "select appl_id, uow_id from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "where ACTIVITY_SECONDARY_ID = 0 " +
      "  and LL_ID = ? " +
      "  and PARTITION_NUMBER = ?" +
      " group by appl_id, uow_id ) x",

    // 14 Activities Executed
    "select count(*) from " + PWH_PLACEHOLDER + ".EVM_ACTIVITY " +
      "where ACTIVITY_SECONDARY_ID = 0 " +
      "  and LL_ID = ? " +
      "  and PARTITION_NUMBER = ? "
  };


  protected String getStatement( final int i )
  {
    // Index 0 returns null, so the base constructor prepares no statement for it.
    return partition_index_stmts[i];
  }

} // class REPORT_WLMPartitionIndex
