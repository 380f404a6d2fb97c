/*
 * Builds the SQL text that Report passes to getReportData for the line-level profile tables. The
 * query lists every stored source line of the routines for one collection level. It
 * left-outer-joins per-line statement metrics summed from the event-monitor tables, optionally for
 * a single application, and orders the rows by routine and line.
 */
package com.ibm.db2pm.uwo.report.model.sqlpl;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

public class SqlScript extends SqlPlTraceRouter  
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  public SqlScript(ReportTrace myTrace, String pwhSchema)
  {
	setTrace(myTrace);
	setPWHSchema(pwhSchema);
	
    int p = SqlScript.COPYRIGHT.length();
  }

  public String getSqlScriptForReport(final String llId, final String appl_id)
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".getSqlScriptForReport(parms)", 
                         " ll_id: " + llId +
                         " appl_id: " + appl_id);
    // Parsing to long puts only a number, never raw text, into the WHERE clauses. A value that is
    // not numeric throws NumberFormatException. For example, " 42 " becomes 42.
    final long llIdValue = Long.parseLong(llId.trim());
    StringBuffer sql = new StringBuffer();
		// Column order matters: Report skips the first three columns and reads index 5,
		// total_exec_time, to choose highlighting.
		sql.append("SELECT ");
		sql.append("  rt.routineschema,");
		sql.append("  rt.routinename,");
		sql.append("  rt.specificname,");
		sql.append("  rt.line_number line,");
		sql.append("  rt.line_text code,");
		sql.append("  total_exec_time,");
		sql.append("  total_num_exec,");
		sql.append("  avg_exec_time,");
		// Adds the already scaled user and system sums from the inner query.
		sql.append("  (user_cpu_time + system_cpu_time) total_cpu_time,");
		sql.append("  user_cpu_time,");
		sql.append("  system_cpu_time,");
		sql.append("  avg_prep_time,");
		sql.append("  total_sorts,");
		sql.append("  sort_overflows,");
		sql.append("  total_sort_time,");
		sql.append("  avg_sort_time,");
		sql.append("  fetch_count,");
		sql.append("  rows_read,");
		sql.append("  rows_written ");
		sql.append("FROM ");
		// Keeps only routine lines of this level. The left outer join keeps lines without
		// statements, with null metrics.
		sql.append("  (SELECT * FROM " + this.getPWHSchema() + ".routines_text WHERE ll_id = " + llIdValue + " ) rt");
		sql.append("  LEFT OUTER JOIN ");
		sql.append("    (SELECT ");
		sql.append("      identifier.ll_id,");
		sql.append("      routines.routineschema,");
		sql.append("      routines.routinename,");
		sql.append("      routines.specificname,");
		sql.append("      statements.stmtno line_number,");
		// Times are divided by 1000 and CPU times by 1000000. Report labels every column named
		// with TIME as seconds.
		sql.append("      sum(total_execution_time)/1000 total_exec_time,");
		sql.append("      max(total_number_of_executions) total_num_exec,");
		sql.append("      avg(avg_execution_time)/1000 avg_exec_time,");
		sql.append("      avg(avg_prepare_time)/1000 avg_prep_time,");
		sql.append("      sum(total_prepare_time)/1000 total_prep_time,");
		sql.append("      avg(avg_sort_time)/1000 avg_sort_time,");
		sql.append("      sum(summary.total_sort_time)/1000 total_sort_time,");
		sql.append("      sum(total_sorts) total_sorts,");
		sql.append("      sum(sort_overflows) sort_overflows,");
		sql.append("      sum(user_cpu_time)/1000000 user_cpu_time,");
		sql.append("      sum(system_cpu_time)/1000000 system_cpu_time,");
		sql.append("      sum(fetch_count) fetch_count,");
		sql.append("      sum(rows_read) rows_read,");
		sql.append("      sum(rows_written) rows_written");
		sql.append("    FROM " + this.getPWHSchema() + ".evm_stmt_identifier identifier,");
		sql.append("      " + this.getPWHSchema() + ".evm_stmt_summary summary,");
		sql.append("      " + this.getPWHSchema() + ".evm_stmt_operations operations,");
		sql.append("      " + this.getPWHSchema() + ".routines_stmt statements,");
		sql.append("      " + this.getPWHSchema() + ".routines routines"); 
		sql.append("    WHERE identifier.ll_id = summary.ll_id");
    sql.append("      AND identifier.ll_id = statements.ll_id");
    sql.append("      AND identifier.ll_id = operations.ll_id");
    sql.append("      AND summary.appl_id = operations.appl_id");
    sql.append("      AND identifier.stmt_id = summary.stmt_id");
    sql.append("      AND identifier.stmt_id = operations.stmt_id");

    // A null appl_id leaves the metrics summed over all applications, as the combined section
    // needs.
    if(appl_id!=null){
      // double single quotes so the id cannot end the SQL literal
      sql.append("      AND summary.appl_id = '" + appl_id.replace("'", "''") + "' ");
    }

    sql.append("      AND identifier.package_name = statements.pkgname "); 
		sql.append("      AND identifier.section_number = statements.sectno");
    // Limits statements to packages that belong to stored routines.
    sql.append("      AND identifier.package_name in (SELECT DISTINCT package FROM " + this.getPWHSchema() + ".routines routines)");
    sql.append("      AND identifier.package_name = routines.package");
		sql.append("      AND identifier.ll_id = " + llIdValue + " ");
    
		sql.append("    GROUP BY ");
		sql.append("      identifier.ll_id,");
		// Grouping by stmt_id gives each distinct statement on a line its own row, and the outer
		// join repeats that line once per statement.
		sql.append("      operations.stmt_id,");
		sql.append("      routines.routineschema,");
		sql.append("      routines.routinename,");
		sql.append("      routines.specificname,");
		sql.append("      statements.stmtno");
    sql.append("  ) temp ");
    sql.append("ON ");
    sql.append("  rt.routineschema = temp.routineschema");
    sql.append("  AND rt.specificname = temp.specificname");
    sql.append("  AND rt.line_number = temp.line_number ");
    // This ordering keeps each procedure's rows together, which writeReportInfo relies on to open
    // one table per procedure.
    sql.append("ORDER BY ");
    sql.append("  rt.routineschema, rt.routinename, rt.specificname, rt.line_number");

    return sql.toString();
  }
}
