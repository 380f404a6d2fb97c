/*
 * Builds two HTML activity reports from the database event rows stored for one load, which the
 * inherited LL_ID identifies. The constructor points the inherited filename at each output file in
 * turn. It first calls ReportTrace, which writes one table row per event with a leading event-time
 * column, and then ReportSummary, which writes a single row taken from the last event. Both
 * methods share the inherited HTMLwriter field and filename, and each opens a new output stream.
 * Both turn SQL failures into a CRDException with code 404, while a missing output directory ends
 * the process with exit status 201.
 */
package com.ibm.db2pm.report.uwo;

import com.ibm.db2pm.load.uwo.DBEvent;
import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.DBE_EvmDatabase;
import com.ibm.db2pm.uwo.misc.HTMLwriter;
import com.ibm.db2pm.uwo.misc.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;
import java.util.Vector;

/**
 * Each report is written by a public method that reads filename and LL_ID and replaces the
 * HTMLwriter field, so a caller that invokes these methods directly must set filename first.
 */
public class DatabaseReport  extends Reports
{

   /**
    * Base file name joined to location with the platform separator; the constructor uses it
    * unchanged for the trace report and with a leading "T" for the summary report.
    */
   static final String REPORT_NAME   = "DatabaseActivityReport.html";
   
   /**
    * All the work happens at construction time: when this returns, both files have been written,
    * unless a CRDException from the trace pass stopped the summary pass from starting at all.
    */
   public DatabaseReport (Connection con, String loadPath, int newLL_ID)
   throws CRDException
   {
      // The superclass call must come first, as Java requires, and the filename built below is
      // then made from the inherited location.
      super(con, loadPath, newLL_ID);

      // For a location of "out" on a system using "/" as separator, this gives
      // "out/DatabaseActivityReport.html".
      filename = location +
                 File.separator +
                 REPORT_NAME;

      // ReportTrace opens whatever filename holds when it is called, so the assignment above must
      // stay before this call.
      ReportTrace  (con);
      
      // Reassigning filename before the summary keeps the two passes from writing to the same
      // file; with the example above this gives "out/TDatabaseActivityReport.html".
      filename = location +
                 File.separator + "T" +
                 REPORT_NAME;

      // Runs only if ReportTrace returned normally; the summary reads the last event through its
      // own query and does not reuse the trace data.
      ReportSummary(con);
   }
   


   //*** ReportSummary ***************************************
   /**
    *
    * This method has the task to create a
    * summary report for the last DBEvent information.
    *             
    * @param	con	         connection to database
    * @throws   CRDException database access failed
    */
   //**********************************************************
   public void ReportSummary(Connection con)
   throws CRDException
   {
      // Only SQLException is caught here; a failure to open the file is handled separately below,
      // and runtime exceptions pass through unchanged.
      try
      {
         // A new DBE_EvmDatabase object is created for each report call and is not kept once the
         // method returns.
         DBE_EvmDatabase tab = new DBE_EvmDatabase();
         // Only one event is fetched, the one selectLast returns for this load id, and every
         // summary table below shows a single value row built from it.
         DBEvent             DBe = tab.selectLast(con, LL_ID);

         // With no event, no summary file is opened or created; the log entry is the only output.
         if (DBe == null)
         {
            // setLog is called before println so the entry goes to REPORT.log under the report
            // location.
            LogWriter.setLog(location,"REPORT.log");
            LogWriter.println("REPORT Error", 
                              "No loaded data available ",
                               201, 201, "", "REPORTmain");      
         }
         else
         {
            try 
            {
               // Creating the FileOutputStream creates the file or truncates an existing one of
               // that name, and the new HTMLwriter replaces any writer already held in the field.
               HTMLwriter = new HTMLwriter(new FileOutputStream(filename));
               HTMLwriter.printTitle ("DB Activity Report");
               // writeHeader is inherited and runs after the title and before the first section
               // heading, so its output sits between them.
               writeHeader();
               HTMLwriter.printHeader("DB Activity Overview", "H3");
            }
            catch (FileNotFoundException ex)
            {
               LogWriter.setLog(location,"REPORT.log");
               LogWriter.println("I/O Error", 
                                 "Could not write file " + 
                                 filename + ".", 
                                  201, 201, 
                                  "Directory " + 
                                  location + 
                                  " does not exist.", 
                                  "REPORTmain");                                                  
               // System.exit ends the whole JVM with status 201, so the caller never receives an
               // exception and no code after this point runs.
               System.exit(201);
            }
 
            // One four-element array serves as both the header row and the value row of the
            // overview table, and it is reused later for the hash-join table.
            String[] cols     = new String[4];
            cols[0]  = "Number of Connections since DB activation";
            cols[1]  = "Max. number of concurrent connections";
            cols[2]  = "Max. database heap size (4 KB)";
            cols[3]  = "Number of binds / precompiles";
            
            // The same array is overwritten with values right after beginTable, so this relies on
            // beginTable having used the header strings before they are replaced.
            HTMLwriter.beginTable(cols);
            
            // Each counter is a long written in plain decimal with no grouping; for example, 12345
            // becomes "12345".
            cols[0] = Long.toString(DBe.getTotal_cons());
            cols[1] = Long.toString(DBe.getConnections_top());
            cols[2] = Long.toString(DBe.getDb_heap_top());
            cols[3] = Long.toString(DBe.getBinds_precompiles());
            
            HTMLwriter.printTableLine(cols);
            HTMLwriter.endTable();

            // Eight columns for the SQL counters; the summary tables have no event-time column
            // because they hold only one row.
            String[] cols8   = new String[8];

            HTMLwriter.printHeader("SQL statistics", "H4");

            cols8[0]  = "Number of dynamic SQL requests";
            cols8[1]  = "Number of static SQL requests";
            cols8[2]  = "Number of failed SQL requests";
            cols8[3]  = "Number of SQL selects";
            cols8[4]  = "Number of SQL modifies";
            cols8[5]  = "Number of SQL DDL statements";
            cols8[6]  = "Number of commit requests";
            cols8[7]  = "Number of rollback requests";
   
            HTMLwriter.beginTable(cols8);

            cols8[0] = Long.toString(DBe.getDynamic_sql_stmts());
            cols8[1] = Long.toString(DBe.getStatic_sql_stmts());
            cols8[2] = Long.toString(DBe.getFailed_sql_stmts());
            cols8[3] = Long.toString(DBe.getSelect_sql_stmts());
            cols8[4] = Long.toString(DBe.getUid_sql_stmts());
            cols8[5] = Long.toString(DBe.getDdl_sql_stmts());
            cols8[6] = Long.toString(DBe.getCommit_sql_stmts());
            cols8[7] = Long.toString(DBe.getRollback_sql_stmts());

            HTMLwriter.printTableLine(cols8);

            HTMLwriter.endTable();

            HTMLwriter.printHeader("Row Statistics", "H4");

            String[] cols5   = new String[5];

            cols5[0]  = "Number of rows read";
            cols5[1]  = "Number of rows selected";
            cols5[2]  = "Number of rows inserted";
            cols5[3]  = "Number of rows updated";
            cols5[4]  = "Number of rows deleted";
   
            HTMLwriter.beginTable(cols5);

            cols5[0] = Long.toString(DBe.getRows_read    ());
            cols5[1] = Long.toString(DBe.getRows_selected());
            cols5[2] = Long.toString(DBe.getRows_inserted());
            cols5[3] = Long.toString(DBe.getRows_updated ());
            cols5[4] = Long.toString(DBe.getRows_deleted ());

            HTMLwriter.printTableLine(cols5);

            HTMLwriter.endTable();

            HTMLwriter.printHeader("Sorts", "H4");

            String[] cols3   = new String[3];

            // The trailing spaces in these labels become part of the header text; the trace report
            // uses the same labels without them.
            cols3[0]  = "Number of sorts             ";
            cols3[1]  = "Sort time                   ";
            cols3[2]  = "Number of sort overflows    ";
   
            HTMLwriter.beginTable(cols3);

            cols3[0] = Long.toString(DBe.getTotal_sorts    ());
            cols3[1] = Long.toString(DBe.getTotal_sort_time());
            cols3[2] = Long.toString(DBe.getSort_overflows ());

            HTMLwriter.printTableLine(cols3);

            HTMLwriter.endTable();

            HTMLwriter.printHeader("Hash Joins", "H4");

            // cols is refilled with the hash-join headers, replacing the overview values still
            // stored in it from the first table.
            cols[0]  = "Number of hash joins";
            cols[1]  = "Number of hash loops";
            cols[2]  = "Number of hash join overflows";
            cols[3]  = "Number of hash join small overflows";

            HTMLwriter.beginTable(cols);

            cols[0] = Long.toString(DBe.getTotal_hash_joins        ());
            cols[1] = Long.toString(DBe.getTotal_hash_loops        ());
            cols[2] = Long.toString(DBe.getHash_join_overflows     ());
            cols[3] = Long.toString(DBe.getHash_join_small_overflows());

            HTMLwriter.printTableLine(cols);

            HTMLwriter.endTable();
          }
       }
       catch (SQLException sql)
       {
          // Any SQLException becomes a CRDException with code 404 whose message names the target
          // file and carries the driver's message.
          throw new CRDException("Report " + filename + " could not be created : " + sql.getMessage (),
                                 404);
       }
   }
 
   /**
    * Creates the detailed report with one table line per DBEvent.
    *
    * @param	con	         connection to database
    * @throws   CRDException database access failed
    */
   public void ReportTrace(Connection con)
   throws CRDException
   {
      // As in the summary, only SQLException is caught and rethrown; a failure to open the file
      // exits the process instead.
      try
      {
         DBE_EvmDatabase tab = new DBE_EvmDatabase();

         // A null result means no data and gives only a log entry. An empty Vector still produces
         // a file with headers and empty tables, since size is then 0.
         Vector v = tab.selectAll(con, LL_ID);

         // This pass checks the Vector rather than a single event, and the no-data log entry is
         // written in the else branch at the end of the method.
         if (v != null)
         {
            try 
            {
               // Uses the same opening sequence as the summary report: the title, then the
               // inherited header, then the overview heading.
               HTMLwriter = new HTMLwriter(new FileOutputStream(filename));
               HTMLwriter.printTitle ("DB Activity Report");
               writeHeader();
               HTMLwriter.printHeader("DB Activity Overview", "H3");
            }
            catch (FileNotFoundException ex)
            {
               LogWriter.setLog(location,"REPORT.log");
               LogWriter.println("I/O Error", 
                                 "Could not write file " + 
                                 filename + ".", 
                                 201, 201, 
                                 "Directory " + 
                                 location + 
                                 " does not exist.", 
                                 "REPORTmain");                                                  
               // The exit status 201 matches the code in the log entry above; when the constructor
               // is running, the summary pass is then never reached.
               System.exit(201);
            }

            String[] colsTime;   
            // size sets how many rows each table below receives; every loop reads v again by
            // index, so v must keep the same elements in the same order for the whole method.
            int size = v.size();
            colsTime = new String[size];
            DBEvent             DBe = null;

            // The time labels are formatted once here and used as the first cell of every table,
            // so all tables show the same label for the same event.
            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);
               // A fresh Calendar in the default time zone is used for each event, and only its
               // hour, minute and second fields are read.
               Calendar cal = Calendar.getInstance();
               cal.setTime(DBe.getEvent_time());
               // The date part is dropped and the time is padded to two digits: an event at
               // 9:05:03 on any day gives the label "09:05:03", so events from different days at
               // the same clock time get identical labels.
               Time tm = new Time (cal.get (Calendar.HOUR_OF_DAY),
                                   cal.get (Calendar.MINUTE ),
                                   cal.get (Calendar.SECOND ));

               colsTime[i] = tm.toString();
               
            }

            // Five columns, the event time followed by the four overview counters; this array is
            // later reused for every other five-column table.
            String[] cols     = new String[5];
            cols[0]  = "Event Time";
            cols[1]  = "Number of Connections since DB activation";
            cols[2]  = "Max. number of concurrent connections";
            cols[3]  = "Max. database heap size (4 KB)";
            cols[4]  = "Number of binds / precompiles";
            
            HTMLwriter.beginTable(cols);
            
            // Row i pairs colsTime[i] with v.get(i), so rows appear in the order selectAll
            // returned them.
            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];
               cols[1] = Long.toString(DBe.getTotal_cons());
               cols[2] = Long.toString(DBe.getConnections_top());
               cols[3] = Long.toString(DBe.getDb_heap_top());
               cols[4] = Long.toString(DBe.getBinds_precompiles());
            
               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            // Nine entries: the event time plus the same eight SQL counters the summary shows in
            // its SQL table.
            String[] cols8   = new String[9];

            HTMLwriter.printHeader("SQL statistics", "H4");

            cols8[0]  = "Event Time";
            cols8[1]  = "Number of dynamic SQL requests";
            cols8[2]  = "Number of static SQL requests";
            cols8[3]  = "Number of failed SQL requests";
            cols8[4]  = "Number of SQL selects";
            cols8[5]  = "Number of SQL modifies";
            cols8[6]  = "Number of SQL DDL statements";
            cols8[7]  = "Number of commit requests";
            cols8[8]  = "Number of rollback requests";
   
            HTMLwriter.beginTable(cols8);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols8[0] = colsTime[i];
               cols8[1] = Long.toString(DBe.getDynamic_sql_stmts());
               cols8[2] = Long.toString(DBe.getStatic_sql_stmts());
               cols8[3] = Long.toString(DBe.getFailed_sql_stmts());
               cols8[4] = Long.toString(DBe.getSelect_sql_stmts());
               cols8[5] = Long.toString(DBe.getUid_sql_stmts());
               cols8[6] = Long.toString(DBe.getDdl_sql_stmts());
               cols8[7] = Long.toString(DBe.getCommit_sql_stmts());
               cols8[8] = Long.toString(DBe.getRollback_sql_stmts());

               HTMLwriter.printTableLine(cols8);
            }

            HTMLwriter.endTable();

            HTMLwriter.printHeader("Row Statistics", "H4");

            // Six entries for the row table; the array is reused for the index section, which also
            // has six columns.
            String[] cols5   = new String[6];

            cols5[0]  = "Event Time";
            cols5[1]  = "Number of rows read";
            cols5[2]  = "Number of rows selected";
            cols5[3]  = "Number of rows inserted";
            cols5[4]  = "Number of rows updated";
            cols5[5]  = "Number of rows deleted";
   
            HTMLwriter.beginTable(cols5);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols5[0] = colsTime[i];
            
               cols5[1] = Long.toString(DBe.getRows_read    ());
               cols5[2] = Long.toString(DBe.getRows_selected());
               cols5[3] = Long.toString(DBe.getRows_inserted());
               cols5[4] = Long.toString(DBe.getRows_updated ());
               cols5[5] = Long.toString(DBe.getRows_deleted ());

               HTMLwriter.printTableLine(cols5);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Sorts", "H4");

            // Four entries; the array is reused once more, for the page-cleaner table.
            String[] cols3   = new String[4];

            cols3[0]  = "Event Time";
            cols3[1]  = "Number of sorts";
            cols3[2]  = "Sort time";
            cols3[3]  = "Number of sort overflows";
   
            HTMLwriter.beginTable(cols3);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols3[0] = colsTime[i];

               cols3[1] = Long.toString(DBe.getTotal_sorts    ());
               cols3[2] = Long.toString(DBe.getTotal_sort_time());
               cols3[3] = Long.toString(DBe.getSort_overflows ());

               HTMLwriter.printTableLine(cols3);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Hash Joins", "H4");

            // Each reuse assigns every entry again, including "Event Time", because the array
            // still holds the last row's values from the previous table.
            cols[0]  = "Event Time";
            cols[1]  = "Number of hash joins";
            cols[2]  = "Number of hash loops";
            cols[3]  = "Number of hash join overflows";
            cols[4]  = "Number of hash join small overflows";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];

               cols[1] = Long.toString(DBe.getTotal_hash_joins        ());
               cols[2] = Long.toString(DBe.getTotal_hash_loops        ());
               cols[3] = Long.toString(DBe.getHash_join_overflows     ());
               cols[4] = Long.toString(DBe.getHash_join_small_overflows());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            // The sections from here on appear only in the trace report; the summary report ends
            // after the hash-join table.
            HTMLwriter.printHeader("Internal DB Statistics / Counts", "H3");

            HTMLwriter.printHeader("Logging", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Max. amount of total log space used (bytes)";
            cols[2]  = "Max. amount of  secondary log space used (bytes)";
            cols[3]  = "Number of log pages reads";
            cols[4]  = "Number of log pages writes";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];

               cols[1] = Long.toString(DBe.getTot_log_used_top());
               cols[2] = Long.toString(DBe.getSec_log_used_top());
               cols[3] = Long.toString(DBe.getLog_reads       ());
               cols[4] = Long.toString(DBe.getLog_writes      ());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Locking", "H4");

            // Seven entries for the locking table; the array is reused for the non-buffered I/O
            // table and the data section, which also have seven columns.
            String[] cols6   = new String[7];

            cols6[0]  = "Event Time";
            cols6[1]  = "Number of Deadlocks";
            cols6[2]  = "Number of lock timeouts";
            cols6[3]  = "Number of lock escalations";
            cols6[4]  = "Number of X-lock escalations";
            cols6[5]  = "Number of lock waits";
            cols6[6]  = "Lock wait time";
   
            HTMLwriter.beginTable(cols6);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols6[0] = colsTime[i];
            
               cols6[1] = Long.toString(DBe.getDeadlocks    ());
               cols6[2] = Long.toString(DBe.getLock_timeouts());
               cols6[3] = Long.toString(DBe.getLock_escals  ());
               cols6[4] = Long.toString(DBe.getX_lock_escals());
               cols6[5] = Long.toString(DBe.getLock_waits   ());
               cols6[6] = Long.toString(DBe.getLock_wait_time ());

               HTMLwriter.printTableLine(cols6);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Catalog Cache", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Number of catalog cache lookups";                  
            cols[2]  = "Number of catalog cache inserts";
            cols[3]  = "Number of catalog cache  overflows";
            cols[4]  = "Max. catalog cache size (bytes)";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];

               cols[1] = Long.toString(DBe.getCat_cache_lookups());
               cols[2] = Long.toString(DBe.getCat_cache_inserts());
               cols[3] = Long.toString(DBe.getCat_cache_overflows());
               cols[4] = Long.toString(DBe.getCat_cache_size_top());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Package Cache", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Number of package cache lookups";                  
            cols[2]  = "Number of package cache inserts";
            cols[3]  = "Number of package cache overflows";
            cols[4]  = "Max. package cache size (bytes)";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];

               cols[1] = Long.toString(DBe.getPkg_cache_lookups    ());
               cols[2] = Long.toString(DBe.getPkg_cache_inserts    ());
               cols[3] = Long.toString(DBe.getPkg_cache_num_overflows());
               cols[4] = Long.toString(DBe.getPkg_cache_size_top   ());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Shared Workspace", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Number of inserts into shared workspaces";
            cols[2]  = "Number of lookups in shared workspaces";
            cols[3]  = "Number of shared workspaces overflows";
            cols[4]  = "Largest size reached by shared workspaces (bytes)";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];

               cols[1] = Long.toString(DBe.getShr_workspace_section_inserts());
               cols[2] = Long.toString(DBe.getShr_workspace_section_lookups());
               cols[3] = Long.toString(DBe.getShr_workspace_num_overflows());
               cols[4] = Long.toString(DBe.getShr_workspace_size_top());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Private Workspace", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Number of inserts into private workspaces";
            cols[2]  = "Number of lookups in private workspaces";
            cols[3]  = "Number of private workspaces overflows";
            cols[4]  = "Largest size reached by private workspaces (bytes)";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];

               cols[1] = Long.toString(DBe.getPriv_workspace_section_inserts());
               cols[2] = Long.toString(DBe.getPriv_workspace_section_lookups());
               cols[3] = Long.toString(DBe.getPriv_workspace_num_overflows());
               cols[4] = Long.toString(DBe.getPriv_workspace_size_top());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Bufferpools / IO Statistics", "H3");

            HTMLwriter.printHeader("Non-bufferred I/O Activity", "H4");

            // cols6 still holds the last locking row, so all seven headers are set again before
            // beginTable.
            cols6[0]  = "Event Time";
            cols6[1]  = "Number of direct reads";
            cols6[2]  = "Number of direct read requests";
            cols6[3]  = "Direct read time (ms)";
            cols6[4]  = "Number of direct writes";
            cols6[5]  = "Number of direct write requests";
            cols6[6]  = "Direct write time";
   
            HTMLwriter.beginTable(cols6);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols6[0] = colsTime[i];
            
               cols6[1] = Long.toString(DBe.getDirect_reads      ());
               cols6[2] = Long.toString(DBe.getDirect_read_reqs  ());
               cols6[3] = Long.toString(DBe.getDirect_read_time  ());
               cols6[4] = Long.toString(DBe.getDirect_writes     ());
               cols6[5] = Long.toString(DBe.getDirect_write_reqs  ());
               cols6[6] = Long.toString(DBe.getDirect_write_time ());

               HTMLwriter.printTableLine(cols6);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Bufferpools", "H4");

            // Three entries, the event time plus the prefetch wait time and files-closed counters;
            // no other table in this method has this width.
            String[] cols2   = new String[3];

            cols2[0]  = "Event Time";
            cols2[1]  = "Time waited for prefetcher";
            cols2[2]  = "Number of files closed";
   
            HTMLwriter.beginTable(cols2);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols2[0] = colsTime[i];
            
               cols2[1] = Long.toString(DBe.getPrefetch_wait_time());
               cols2[2] = Long.toString(DBe.getFiles_closed     ());

               HTMLwriter.printTableLine(cols2);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Data section", "H4");

            // All seven headers are replaced, since cols6 still holds the final non-buffered I/O
            // row.
            cols6[0]  = "Event Time";
            cols6[1]  = "Number of logical data page reads ";
            cols6[2]  = "Number of physical data page reads";
            cols6[3]  = "Number of asynchronous data read requests";
            cols6[4]  = "Number of asynchronous data page reads";
            cols6[5]  = "Number of physical data page writes";
            cols6[6]  = "Number of asynchronous data page writes";
   
            HTMLwriter.beginTable(cols6);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols6[0] = colsTime[i];

               cols6[1] = Long.toString(DBe.getPool_data_l_reads    ());
               cols6[2] = Long.toString(DBe.getPool_data_p_reads    ());
               cols6[3] = Long.toString(DBe.getPool_async_data_read_reqs());
               cols6[4] = Long.toString(DBe.getPool_async_data_reads());
               cols6[5] = Long.toString(DBe.getPool_data_writes    ());
               cols6[6] = Long.toString(DBe.getPool_async_data_writes());

               HTMLwriter.printTableLine(cols6);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Index section", "H4");

            // cols5 keeps its six-entry size from the row statistics table, which fits the event
            // time plus the five index counters.
            cols5[0]  = "Event Time";
            cols5[1]  = "Number of logical index page reads ";
            cols5[2]  = "Number of physical index page reads";
            cols5[3]  = "Number of asynchronous index page reads";
            cols5[4]  = "Number of physical index page writes";
            cols5[5]  = "Number of aynchronous index page writes";

            HTMLwriter.beginTable(cols5);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols5[0] = colsTime[i];
            
               cols5[1] = Long.toString(DBe.getPool_index_l_reads    ());
               cols5[2] = Long.toString(DBe.getPool_index_p_reads    ());
               cols5[3] = Long.toString(DBe.getPool_async_index_reads());
               cols5[4] = Long.toString(DBe.getPool_index_writes    ());
               cols5[5] = Long.toString(DBe.getPool_async_index_writes());

               HTMLwriter.printTableLine(cols5);
            }
            HTMLwriter.endTable();

            // The five-entry cols array is used again, with entries 1 to 4 filled from the four
            // pool read and write time getters.
            HTMLwriter.printHeader("Times", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Buffer Pool Physical Read Time (ms)";
            cols[2]  = "Buffer Pools Asynchronous Read Time (ms)";
            cols[3]  = "Total Buffer Pool Physical Write Time (ms)";
            cols[4]  = "Buffer Pools Asynchronous Write Time (ms)";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];
            
               cols[1] = Long.toString(DBe.getPool_read_time       ());
               cols[2] = Long.toString(DBe.getPool_async_read_time ());
               cols[3] = Long.toString(DBe.getPool_write_time      ());
               cols[4] = Long.toString(DBe.getPool_async_write_time());

               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Extended Storage Section", "H4");

            cols[0]  = "Event Time";
            cols[1]  = "Number of data pages copied to extended storage";
            cols[2]  = "Number of data pages copied from extended storage";
            cols[3]  = "Number of index pages copied to extended storage";
            cols[4]  = "Number of index pages copied from extended storage";

            HTMLwriter.beginTable(cols);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols[0] = colsTime[i];
            
               cols[1] = Long.toString(DBe.getPool_data_to_estore   ());
               cols[2] = Long.toString(DBe.getPool_data_from_estore ());
               cols[3] = Long.toString(DBe.getPool_index_to_estore  ());
               cols[4] = Long.toString(DBe.getPool_index_from_estore());
 
               HTMLwriter.printTableLine(cols);
            }
            HTMLwriter.endTable();

            HTMLwriter.printHeader("Page Cleaner", "H4");

            // cols3 is reused after the sorts table, with all four headers set again because its
            // entries still hold the last sorts row.
            cols3[0]  = "Event Time";
            cols3[1]  = "Log Buffer threshold Invocations";
            cols3[2]  = "Buffer Pool Page Steal Invocations ";
            cols3[3]  = "Buffer Pool threshold Invocations";

            HTMLwriter.beginTable(cols3);

            for (int i = 0; i < size; i++)
            {
               DBe = (DBEvent)v.get(i);

               cols3[0] = colsTime[i];
            
               cols3[1] = Long.toString(DBe.getPool_lsn_gap_clns      ());
               cols3[2] = Long.toString(DBe.getPool_drty_pg_steal_clns());
               cols3[3] = Long.toString(DBe.getPool_drty_pg_thrsh_clns());

               HTMLwriter.printTableLine(cols3);
            }
            HTMLwriter.endTable();
          }
          else
          {
             // No trace file is created in this case, and the constructor still goes on to the
             // summary pass, which runs its own query.
             LogWriter.setLog(location,"REPORT.log");
             LogWriter.println("REPORT Error", 
                               "No loaded data available ",
                                201, 201, "", "REPORTmain");      
          }
       }
       catch (SQLException sql)
       {
          // Uses the same wrapping as the summary, so both passes report a failure as a
          // CRDException with code 404 that names the file filename held when the query failed.
          throw new CRDException("Report " + filename + " could not be created : " + sql.getMessage (),
                                 404);
       }
   }

}
