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
   * Keys come in triples MSG_n, EXP_n and USR_n, where n is a code from PWH_SYMB_ERR. Entries with
   * nothing to say hold an empty string, so every key of a triple exists.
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
    };
    
    /**
     * Returns the shared array without copying. ListResourceBundle reads it once into its lookup
     * table, so a repeated key keeps its later value.
     */
    protected Object[][] getContents(){
      return contents;
    }
}
