/*
 * Builds an HTML report of SQL PL procedure activity for one logical-level id, reading warehouse
 * data over the inherited connection and procedure data over a second connection to the monitored
 * database. The constructor finds the monitored database alias and opens that second connection.
 * createReport writes the title and headers from the first two report blocks, then passes both
 * connections, the blocks and the HTML writer to a Report object. Its init step yields the
 * application IDs that filter the summary table written by writeApplSummaryTable, and
 * generateMainReport writes the body after that table. A finally block commits and closes the
 * monitored connection and ends and closes the document, whatever the outcome.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.db.ReportColumns;
import com.ibm.db2pm.uwo.report.model.sqlpl.Report;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Creates the SQL PL activity report.
 *
 *
 */
public class REPORT_SQLPLActivity extends REPORT_SQLActivity implements REPORT_STRING_CONST {


/**
 * Its only use is the length() call in the constructor.
 */
private static final String COPYRIGHT =  //$NON-NLS-1$
                                                "Licensed Materials - Property of Sample Vendor\n" //$NON-NLS-1$
                                                + "5724-F89\n" +     //$NON-NLS-1$
                                                "5724-F90\n" +     //$NON-NLS-1$
                                                "5655-J49\n" +     //$NON-NLS-1$
                                                "5655-J50\n" +     //$NON-NLS-1$
                                                "5697-H82\n" +     //$NON-NLS-1$
                                                "\n" +     //$NON-NLS-1$
                                                "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$




    /** The connection to the monitored database. */
    private Connection monitoredDBConnection;
    /** The name of the monitored database. */
    private String monitoredDbAlias;
    /**
     * Holds the block last taken from reportBlocks in createReport. With two or more blocks it is
     * the second block, with one block the first. writeApplSummaryTable reads its fields, so
     * createReport must set it before that call.
     */
    CONF_ReportBlock reportBlock = null;



    /**
     * Creates the report and connects to the monitored database.
     * @param reportLayout The layout structure of the report.
     * @param reportFilters The filter structure of the report.
     * @param reportSorts  The sort structure of the report.
     * @param filename Path to report file (.htm)
     * @param llid   The logical-level-id.
     * @param con Connection.
     * @param rds Report datasource.
     * @param instanceData Instance data.
     */
    public REPORT_SQLPLActivity(CONF_ReportLayout reportLayout,
                                Vector<CONF_ReportFilter> reportFilters,
                                Vector<CONF_ReportSort> reportSorts,
                                String filename,
                                Vector<Integer> llid,
                                Connection con, ReportDataSource rds, PEInstanceData instanceData) {

        // The arguments go in a different order from this constructor's parameters: filename is
        // passed before llid.
        super(reportLayout,     //report layout
              reportFilters,    //report filters
              reportSorts,      //report sorts
              llid,             //llid
              filename,         //path to report file
              con,              //connection
              rds);             //data source

        // keeps the copyright constant referenced
        COPYRIGHT.length();

        model.getTrace().traceMethodEntry(
                                           TraceRouter2.PWH,
                                           getClass().getName() + ".createReport(): ", //$NON-NLS-1$
                                           "Try to establish a connection to monitored database." //$NON-NLS-1$
                                          );


        // This must follow super(), because establishConnection reads super.con and super.llid. As
        // a side effect it sets monitoredDbAlias. It returns null on any lookup or connect
        // failure, and createReport checks for that.
        this.monitoredDBConnection = establishConnection(instanceData);

    }


    @Override
    public void createReport() throws DBE_Exception {

        model.getTrace().traceMethodEntry(
                                           TraceRouter2.PWH,
                                           getClass().getName() + ".createReport(): ", //$NON-NLS-1$
                                           "()" //$NON-NLS-1$
                                          );


        // With no monitored connection, nothing is written: the else branch logs the problem and
        // throws DBE_Exception.
        if (getMonitoredDBConnection() != null) {
            super.htmlWriter.printTitle(PwhUwoServer_String.getString("SQLPLACTIVITY_TRACE_REPORT_TITLE")); //$NON-NLS-1$
            super.htmlWriter.addExpandStyle();
            Enumeration<CONF_ReportBlock> enumBlocks = reportBlocks.elements();

            // The first block supplies the report header. Its fields later drive the summary table
            // if there is no second block.
            if (enumBlocks.hasMoreElements()) {
                reportBlock = enumBlocks.nextElement();
                super.writeHeader(reportBlock);
                super.htmlWriter.printRule_2();
            }

            // A second block replaces reportBlock and gives the h4 heading above the summary
            // table. The heading is skipped if a stop was requested.
            if (enumBlocks.hasMoreElements()) {

                if (model.isStopped() == false) {
                    reportBlock = enumBlocks.nextElement(); //$NON-NLS-1$
                    super.htmlWriter.printHeader(reportBlock.getDescription(), "h4"); //$NON-NLS-1$
                }
            }

              // super.con is the warehouse connection and monitoredDBConnection reaches the
              // monitored database. The llid goes in as a decimal string, and this report acts as
              // the data source.
              Report report = new Report(
                                         super.model.getTrace(),
                                         this.monitoredDbAlias,
                                         super.con,
                                         this.monitoredDBConnection,
                                         new Integer(llid).toString(),
                                         super.reportBlocks,
                                         super.htmlWriter,
                                         super.model.getCurrentPWHSchema(),
                                         super.model.getCurrentDB2PMSchema(),
                                         this //reference to the report data source
                                        );


              try {
                  if (model.isStopped() == false) {
                      // init must run before getAppIDs, which feeds the summary table. The table
                      // is printed before generateMainReport, so it comes first in the HTML.
                      report.init();
                      writeApplSummaryTable(report.getAppIDs());
                  }

                  if (model.isStopped() == false) {
                      report.generateMainReport();
                  }

                  // The size is checked only after generation, so the warning is added at the end
                  // of whatever content was written.
                  if (exceedFileSizeLimit() == true) {
                      model.getTrace().printTrace(
                                                   TraceRouter2.PWH,
                                                   0,
                                                   getClass().getName() + ".createReport" + ":" + //$NON-NLS-1$ $NON-NLS-2$
                                                   "The report exceeds the maximum size." + //$NON-NLS-1$
                                                   " You can use the Performance Warehouse queries to analyze the collected data." //$NON-NLS-1$
                                                 );

                      super.htmlWriter.printFileExceedMessage();
                  }
              } catch (Exception e) {
                  // Only e.toString() reaches the log. The DBE_Exception that is thrown carries a
                  // fixed message and no cause.
                  model.getTrace().printTraceLog(TraceRouter2.PWH,
                                            getClass().getName() + e.toString());
                   throw new DBE_Exception("A problem has occurred in report generation. See the LOG file.");
              } finally {
                  // This runs on success, failure and stop alike. The commit in closeConnection
                  // ends the read transaction, and the end markup is written before the writer is
                  // closed.
                  closeConnection();
                  super.htmlWriter.printEndDocument();
                  super.htmlWriter.close();
              }

              // Exit is traced only when no exception escaped the try block.
              model.getTrace().traceMethodExit(TraceRouter2.PWH,
                                               getClass().getName() + ".createReport(): ",             //$NON-NLS-1$
                                               "void"); //$NON-NLS-1$

         } else {
              model.getTrace().printTraceLog(
                                             TraceRouter2.PWH,
                                             getClass().getName() + ".createReport(): " +  //$NON-NLS-1$
                                             "Connection to monitored db is null. No report could be created." //$NON-NLS-1$
                                             );

             throw new DBE_Exception("A problem has occurred in report generation. See the LOG file.");
         }

    } // end of createReport



    /** Accessor method for monitoredDBConnection.
     */
    public  Connection getMonitoredDBConnection() {
        return this.monitoredDBConnection;
    }



    /**
     * Establish a connection to the monitored database via
     * the alias of the monitored database.
     *
     * @param instanceData The Instance and database data.
     * @return A connection to DB2 database.
     */
    private Connection establishConnection(PEInstanceData instanceData) {
        // The result stays null when llid is 0, when the alias lookup finds no row, when a remote
        // instance lacks a user or password, or when any exception occurs.
        Connection myConnection = null;
        ResultSet resultSet = null;
        Statement st = null;
        DBE_Instances instance = null;
        model.getTrace().traceMethodEntry(
                TraceRouter2.PWH,
                getClass().getName() + ".establishConnection(): ", //$NON-NLS-1$
               "()" //$NON-NLS-1$
               );

        try {
            // An llid of 0 skips the whole block, so null is returned and createReport throws.
            if (super.llid != 0  ) {
                st = super.con.createStatement();
                model.getTrace().printTrace(
                                      TraceRouter2.PWH,
                                      5,     //tracelevel
                                      getClass().getName() + ".establishConnection(): " + //$NON-NLS-1$
                                      "LL_ID = " + new Integer(super.llid).toString() //$NON-NLS-1$
                                           );

                // Values are concatenated rather than bound. For example, warehouse schema PWH,
                // instance id 3 and llid 42 give "... FROM PWH.evm_header header, DB2PM.databases
                // databases WHERE ... D_I_INSTANCE_ID=3 AND LL_ID = 42". Only the first row's
                // alias is used.
                String query = "SELECT d_db_alias FROM " + //$NON-NLS-1$
                                instanceData.getInstance().getI_schema_pwh() +
                                ".evm_header header, " +    //$NON-NLS-1$
                                "DB2PM" +                   //$NON-NLS-1$
                                ".databases databases " +   //$NON-NLS-1$
                                "WHERE header.db_name = databases.d_db_name " +  //$NON-NLS-1$
                                "AND databases.D_I_INSTANCE_ID=" + instanceData.getInstance().getI_instance_id().intValue() + " " + //$NON-NLS-1$
                                "AND LL_ID = " +    //$NON-NLS-1$
                                super.llid;

                model.getTrace().printTrace(
                                             TraceRouter2.PWH,
                                             5,     //tracelevel
                                             getClass().getName()+".establishConnection(): " + //$NON-NLS-1$
                                             ".createReport(): Query alias: " + query //$NON-NLS-1$
                                           );

                resultSet = st.executeQuery(query);

                try {
                    // The result of next() is ignored. With no row, getObject throws; a null alias
                    // makes toString throw. Both cases land in the catch, which logs and returns
                    // null, while the outer finally still closes the statement and result set.
                    resultSet.next();
                    this.monitoredDbAlias = resultSet.getObject("d_db_alias").toString(); //$NON-NLS-1$

                } catch (Exception e) {
                    model.getTrace().printTraceLog(
                                                 TraceRouter2.PWH,
                                                 getClass().getName() + ".establishConnection(): " + "Error: query '" + query + "' has no result. Check query tables. " + "Possible inconsistent server data." + System.getProperty("line.separator") //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                                         );

                    model.getTrace().printTraceLog(
                                         TraceRouter2.PWH,
                                         getClass().getName() + ".establishConnection(): " + e.getMessage() //$NON-NLS-1$
                                              );

                    return null;
                }

                model.getTrace().printTrace(
                                             TraceRouter2.PWH,
                                             5,
                                             getClass().getName() + ".establishConnection(): " + "Database alias for monitored database is: " + this.monitoredDbAlias
                                             );

                // The statement and result set are also closed in the finally block. Closing an
                // already closed JDBC object has no effect, so the double close is harmless.
                st.close();

                resultSet.close();


                /*
                 * if this is a remote db we want to know the user and password for it
                 * otherwise we use a nullconnect
                 */
                model.getTrace().printTrace(
                        TraceRouter2.PWH,
                        5,
                        getClass().getName() + ".establishConnection(): " +  //$NON-NLS-1$
                        "Try to create a DBT_Instances object from performance db"  //$NON-NLS-1$
                       );
                // The host name is defaulted to an empty string only so the trace line below does
                // not print null.
                instance = new DBE_Instances(instanceData.getInstance());

                if (instance.getI_host_name() == null) {
                    instance.setI_host_name(""); //$NON-NLS-1$
                }

                model.getTrace().printTrace(
                        TraceRouter2.PWH,
                        5,
                        getClass().getName() + ".establishConnection(): " +  //$NON-NLS-1$
                        "Found instance name:" + instance.getI_instance_name() + //$NON-NLS-1$
                        " on host:" + instance.getI_host_name() //$NON-NLS-1$
                       );
                String jdbcURL = "jdbc:db2:"; //$NON-NLS-1$
                // The instance is treated as local if either flag matches, ignoring case. Its user
                // and password are cleared so the driver gets null credentials.
                if (   instance.getI_local_instance().equalsIgnoreCase("Y")     //$NON-NLS-1$
                    || instance.getI_node_name().equalsIgnoreCase("LOCAL")) {   //$NON-NLS-1$
                    model.getTrace().printTrace(
                                                 TraceRouter2.PWH,
                                                 5,
                                                 getClass().getName() + ".establishConnection(): " +  //$NON-NLS-1$
                                                 "You monitor a local database. I'm try a null connect." //$NON-NLS-1$
                                               );
                    instance.setI_user_id(null);
                    instance.setI_password(null);
                }
                else {

                    // A remote instance needs both a user id and a password. If either is missing,
                    // null is returned before any connect attempt.
                    if (instance.getI_user_id() == null || instance.getI_password() == null) {
                        model.getTrace().printTrace(
                                                     TraceRouter2.PWH,
                                                     5,
                                                     getClass().getName() + ".establishConnection(): "  +  //$NON-NLS-1$
                                                     "User name or password is null." +                 //$NON-NLS-1$
                                                     " Connection to monitored db failed." //$NON-NLS-1$
                                                   );
                        return null;
                   }
                   else {
                        model.getTrace().printTrace(
                                                     TraceRouter2.PWH,
                                                     5,
                                                     getClass().getName() + ".establishConnection(): "  +  //$NON-NLS-1$
                                                     "Try to conenct to " + jdbcURL + this.monitoredDbAlias +     //$NON-NLS-1$
                                                     " and user name:" + instance.getI_user_id() //$NON-NLS-1$
                                                   );
                   }
                 }

                // The URL is "jdbc:db2:" plus the alias, for example "jdbc:db2:SAMPLE" for alias
                // SAMPLE.
                myConnection =  JDBCDriverManager.getInstance().getConnection(jdbcURL+this.monitoredDbAlias, instance.getI_user_id(), instance.getI_password()); //$NON-NLS-1$

                // With autocommit off, the reads stay in one transaction until closeConnection
                // commits it. Read-uncommitted isolation lets those reads see changes that are not
                // yet committed in the monitored database.
                myConnection.setAutoCommit(false);
                myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

                model.getTrace().printTrace(
                                             TraceRouter2.PWH,
                                             5,
                                             getClass().getName() + ".establishConnection(): " + //$NON-NLS-1$
                                             "Connection to:" + this.monitoredDbAlias + " successfully." //$NON-NLS-1$ $NON-NLS-2$
                                           );


            } //end if LL_ID
       } catch (Exception sqle) {
           model.getTrace().printTraceLog(
                                     TraceRouter2.PWH,
                                     getClass().getName() + ".establishConnection(): " + sqle.getMessage() //$NON-NLS-1$
                                         );

           // Any exception, whether SQL or runtime, from the lookup or the connect, ends here and
           // yields null.
           return myConnection = null;
       } finally {
           // This finally block also runs on the early returns after a failed lookup and after
           // missing credentials.
           try {
               if (resultSet != null) {
                   resultSet.close();
               }
           } catch (SQLException e) {
               // ignore, the statement is closed below
           }
           try {
               if (st != null) {
                   st.close();
               }
           } catch (SQLException e) {
               // ignore
           }
       }

       // Exit is traced only for a successful connection. Every failure path has already been
       // logged.
       if (myConnection != null) {
           model.getTrace().traceMethodExit(
                                            TraceRouter2.PWH,
                                            getClass().getName() + ".establishConnection(): ", //$NON-NLS-1$
                                            myConnection.toString()
                                           );
       }

       return myConnection;

   } //end of establishConnection


    /**
     * Close the connection for the monitored database.
     */
    private void closeConnection() {

        try {
            // The commit ends the transaction left open by autocommit being off. This method is
            // reached only from createReport's non-null branch, so the connection is set.
            JDBCUtilities.commit(this.monitoredDBConnection);
            this.monitoredDBConnection.close();

        } catch (SQLException sqle) {
            // Only SQLException is caught. A failure here is logged and does not stop the document
            // from being ended and closed.
            model.getTrace().printTraceLog(
                            TraceRouter2.PWH,
                            getClass().getName()+ ".createReport(): " + sqle.getMessage() //$NON-NLS-1$
                                          );
        }

    }



    /**
     * Builds column titles and element ids from reportBlock's fields and runs a ReportColumns
     * query over the warehouse connection. It then prints either a no-activity heading or a table
     * restricted to rows matching appIDs.
     */
    protected void writeApplSummaryTable( String[] appIDs ) {
        model.getTrace().traceMethodEntry(
                                          TraceRouter2.PWH,
                                          getClass().getName() + ".writeApplSummaryTable(reportBlock)", //$NON-NLS-1$
                                          " " //$NON-NLS-1$
                                          );


        String[] elementids = ( String[] ) null;

        Vector<CONF_ReportField> fields = reportBlock.getReportFields();
        // Both arrays are sized to the field count, so column i matches field i in the loop below.
        elementids = new String[fields.size()];

        ReportColumns reportColumns = new ReportColumns(fields,
                                                        reportFilters,
                                                        reportSorts,
                                                        llid,
                                                        model
                                                       );
        // The query runs before appIDs is checked, so it also runs when no table is printed.
        reportColumns.executeQuery( con );


        // The inherited applNames array is sized to the field count but left holding only nulls
        // here.
        applNames = new String[ fields.size() ];

        String[] cols = ( String[] ) null;
        Enumeration<CONF_ReportField> enumFields = null;
        CONF_ReportField field = null;
        enumFields = fields.elements();

        String[] titles = new String[ fields.size() ];
        int i = 0;

        while (enumFields.hasMoreElements()) {
            field = enumFields.nextElement();

            String t = new String();

            // A null title leaves t as the empty string. An empty title falls back to the
            // description, and anything else is used as-is. For example, title "" with description
            // "Appl ID" gives "Appl ID".
            if (field.getTitle() != null) {

                if (field.getTitle().length() == 0) {
                    t = field.getDescription();
                }
                else {
                    t = field.getTitle();
                }

            }

            titles[ i ] = t;
            // The lower-cased element identifiers fill a second, emphasized header row under the
            // titles.
            elementids[ i ] = NLSUtilities.toLowerCase(field.getElementIdentifier());

            i++;
        }

        // A null or empty ID list prints only an h4 heading, with no table.
        if (appIDs == null || appIDs.length == 0) {
            htmlWriter.printHeader( "No application has performed an SQL PL procedure.", "h4" );

        }
        else {
            htmlWriter.beginTable();
            htmlWriter.printTableHeaderLine( titles );
            htmlWriter.printEmphTableHeaderLine( elementids );

            // rowCount counts printed rows only, starting at 0, and is passed to
            // printTableBeginLine for each printed row.
            int rowCount = 0;

            // print only the rows whose first column starts with one of the application IDs
            while (reportColumns.hasMoreRows()) {
                cols = reportColumns.getNextRow();
                // Matching is by prefix on the first column, and the row is printed once for the
                // first matching ID. With appIDs "A" and "AB", a row starting "ABC" appears once and
                // rowCount grows by one. Null IDs, null rows and null first cells are skipped.
                for (int j = 0; j < appIDs.length; j++) {
                    if (appIDs[j] != null
                        && cols != null
                        && cols[0] != null
                        && cols[ 0 ].startsWith(appIDs[j]) ) {

                        printLine( cols, rowCount );
                        rowCount++;
                        break;
                } //end if
            } //end for
        } //end while

        // The table is ended only in the branch that began it.
        htmlWriter.endTable();

        } //end if

    } //end writeApplSummaryTable


    /**
     * Writes one table row. cols[0] is passed as both the link value and its target, and every
     * later column becomes a plain cell in order.
     */
    private void printLine( String[] cols, int rowCount ) {
        htmlWriter.printTableBeginLine(rowCount);

        for (int i = 0; i < cols.length; i++) {
            if (i == 0) {
                // The first column carries the application ID used for matching, so it becomes the
                // link.
                htmlWriter.addLinkValueToTable(cols[i], cols[0]);
            }
            else {
                htmlWriter.printTableCell(cols[i]);
            }
        }

        htmlWriter.printTableEndLine();
    } //end printLine


} //end of class REPORT_SQLPLActivity
