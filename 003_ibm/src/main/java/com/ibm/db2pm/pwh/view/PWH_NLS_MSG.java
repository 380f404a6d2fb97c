/*
 * Supplies the English message texts of the performance warehouse views as a
 * java.util.ListResourceBundle: getContents returns one static table of key/value pairs, which
 * ResourceBundle reads to answer lookups by key. Keys come in triples per message number: MSG_n
 * for the short text, EXP_n for an explanation and USR_n for what the user should do, so a caller
 * fetches all three with the same n. Some explanations and responses are empty strings rather than
 * absent, so lookups of those keys still succeed.
 */
package com.ibm.db2pm.pwh.view;

import java.util.ListResourceBundle;

/**
 * This is the collection of messages which can be issued. Each message consists
 * of three parts: a message text, explanation, and the users response.
 * 
 */
public class PWH_NLS_MSG extends ListResourceBundle {
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  
  /**
   * Each inner array is one {key, value} pair, and ListResourceBundle throws NullPointerException
   * while loading if either is null, which is why texts left blank are "" rather than null.
   * Numbers run from 1 to 20, and every triple is complete. Values such as EXP_11, EXP_14, EXP_16,
   * USR_16 and EXP_19 carry {0} or {1} placeholders in java.text.MessageFormat syntax, so they
   * read correctly only after arguments are formatted in. Under that syntax, a literal single
   * quote added to such a text must be written as two. The field is package-private, so classes in
   * the same package can read the table directly.
   */
  static final Object[][] contents =
    {
        {"MSG_1","The information to establish a database connection to Performance Warehouse is not sufficient."}
      , {"EXP_1","One or more of the following data is missing:"
                 +"\n"+"- database user ID"
                 +"\n"+"- password"
                 +"\n"+"- database alias"
                 +"\n"+"- jdbc driver name"
        }
      , {"USR_1","Before you can connect to Performance Warehouse, you must specify a database user ID, password, database alias, and jdbc driver."}
      , {"MSG_2","Delete the selected object from Performance Warehouse?"}
      , {"EXP_2",""}
      , {"USR_2",""}
      , {"MSG_3","Exit the application?"}
      , {"EXP_3",""}
      , {"USR_3",""}
      , {"MSG_4","Disconnect from Performance Warehouse and exit the application?"}
      , {"EXP_4",""}
      , {"USR_4",""}
      , {"MSG_5","Close the Performance Warehouse main window?"}
      , {"EXP_5",""}
      , {"USR_5",""}
      , {"MSG_6","Disconnect from Performance Warehouse and close the Performance Warehouse main window?"}
      , {"EXP_6",""}
      , {"USR_6",""}
      , {"MSG_7","There is currently no help available."}
      , {"EXP_7",""}
      , {"USR_7",""}
      , {"MSG_8","The database alias of the new performance warehouse is missing."}
      , {"EXP_8","A performance warehouse is known by the alias of its database."}
      , {"USR_8","Type the database alias and select OK."}
      , {"MSG_9","The database has no schema of the performance warehouse."}
      , {"EXP_9","The schema that holds the warehouse objects of the instance does not exist in the database."}
      , {"USR_9","Make sure that the alias names the performance database and that the monitoring of the instance is enabled."}
      , {"MSG_10","The database does not contain the tables of the performance warehouse."}
      , {"EXP_10","The views PMRW_PROCESSGROUP and PMRW_PROCESS were not found in the schema of the warehouse objects."}
      , {"USR_10","Enable the monitoring of the instance with the server configuration, which creates the tables of the performance warehouse."}
      , {"MSG_11","The performance warehouse client does not fit the version of the server."}
      , {"EXP_11","The performance database reports:{0}"}
      , {"USR_11","Use a client of the version of the server."}
      , {"MSG_12","The performance warehouse does not support databases with several partitions."}
      , {"EXP_12",""}
      , {"USR_12",""}
      , {"MSG_13","The performance warehouse does not support the current partition of the database."}
      , {"EXP_13",""}
      , {"USR_13",""}
      , {"MSG_14","The version of the server cannot be checked."}
      , {"EXP_14","The following information is missing in the performance database:{0}"}
      , {"USR_14","Set up the performance database again with the server configuration."}
      , {"MSG_15","No database alias of the performance warehouse is defined for this subsystem."}
      , {"EXP_15","A z/OS subsystem names the database of its performance warehouse in its settings."}
      , {"USR_15","Specify the alias of the performance warehouse database in the properties of the subsystem."}
      , {"MSG_16","The performance warehouse runs on another platform."}
      , {"EXP_16","The database is the performance warehouse of a {0} server."}
      , {"USR_16","Connect to it as a {0} performance warehouse."}
      , {"MSG_17","The status of the server cannot be read."}
      , {"EXP_17","The call of the procedure DB2PM.PMGETSTATUS failed or returned an unknown status."}
      , {"USR_17","Make sure that the server configuration has set up the performance database, which creates the procedure."}
      , {"MSG_18","Remove the selected performance warehouse from the list?"}
      , {"EXP_18",""}
      , {"USR_18",""}
      , {"MSG_19","The server runs the process as scheduled."}
      , {"EXP_19","The process is passed to the server of the instance.{0}Its runs are listed under Process Executions.{1}"}
      , {"USR_19","Open Process Executions to follow the run and see its output."}
      , {"MSG_20","The performance warehouse cannot be initialized because its templates are being changed."}
      , {"EXP_20",""}
      , {"USR_20","Connect again."}
    };
    
    /**
     * Called by ListResourceBundle when it first builds its lookup map; it returns the same static
     * array on every call, so every instance of this bundle serves the same texts.
     */
    protected Object[][] getContents(){
      return contents;
    }
}
