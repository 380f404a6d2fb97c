/*
 * Builds the WHERE join predicates that tie the aliased tables of one query together. The first
 * constructor collects, for each known key column requested, the alias columns of tables named for
 * that key in the reference arrays of DBC_Cluster_Uwo, with LL_ID taken from every table. It then
 * chains neighbours in each group as T0.C = T1.C and T1.C = T2.C. The second constructor joins
 * T<t> to T<t+1> on each given column. In both, only the first predicate lacks a leading "and".
 */
package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.pwh.uwo.roa.db.DBC_Cluster_Uwo;

import java.util.Iterator;
import java.util.Vector;

public class Join_condition implements  DBC_Cluster_Uwo {

  private static final String COPYRIGHT = "Licensed Materials - Property of Example\n"
    + "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
    + "(C) Copyright Example Corp. 1985, 2009.\n";
  
  private String joinConditions;
  
  /**
   * p_aliasMap rows hold a table name then its alias, as FromTables fills them; every row is
   * scanned, so each requested column is checked against each table.
   */
  public Join_condition(String [] p_columns, String[][] p_aliasMap) {
    
    if ( p_columns.length == 0 ) {
      joinConditions = " ";
    }
    
    StringBuffer join_condition_str_buf = new StringBuffer("");
    
    // One list per key column; the capacities are only initial sizes and the vectors grow as
    // needed.
    Vector stmt_llid_column = new Vector(5);
    Vector stmt_id_column = new Vector(3);
    Vector stmt_text_Id_column = new Vector(3);
    Vector interval_from_column = new Vector(4);
    Vector interval_to_column = new Vector(4);
    Vector db_name_column = new Vector(4);
    Vector member_id_column = new Vector(4);
    
    // Matching is case-insensitive, and a column repeated in p_columns puts its aliases in the
    // list twice, so the chain below walks them twice.
    for (int i=0; i < p_columns.length; i++) {
      String column_name = p_columns[i];
      
      for (int j=0; j < p_aliasMap.length; j++) {
        String table_name = p_aliasMap[j][0];
        String table_alias = p_aliasMap[j][1]; 
        
        // LL_ID has no reference list, so every table in the alias map contributes its alias.
        if ( column_name.equalsIgnoreCase("LL_ID") ) {
          stmt_llid_column.add(table_alias + "." + "LL_ID"); 
        } 
        if ( column_name.equalsIgnoreCase("STMT_ID")) {
          // A table gets an STMT_ID entry only if its name matches an STMT_ID_REF entry ignoring
          // case.
          for (int k=0; k<STMT_ID_REF.length; k++ ) {
            String ref_table_name = STMT_ID_REF[k];
            if (ref_table_name.equalsIgnoreCase(table_name)) {
              stmt_id_column.add(table_alias + "." + "STMT_ID"); 
            }
          }
        }
        if ( column_name.equalsIgnoreCase("STMT_TEXT_ID")) {
          for (int k=0; k<STMT_TEXT_ID_REF.length; k++ ) {
            String ref_table_name = STMT_TEXT_ID_REF[k];
            if (ref_table_name.equalsIgnoreCase(table_name)) {
              stmt_text_Id_column.add(table_alias + "." + "STMT_TEXT_ID");
            }
          }
        }
        if ( column_name.equalsIgnoreCase("INTERVAL_FROM")) {
          for (int k=0; k<INTERVAL_FROM_REF.length; k++ ) {
            String ref_table_name = INTERVAL_FROM_REF[k];
            if (ref_table_name.equalsIgnoreCase(table_name)) {
              interval_from_column.add(table_alias + "." + "INTERVAL_FROM");
            }
          }
        }
        if ( column_name.equalsIgnoreCase("INTERVAL_TO")) {
          for (int k=0; k<INTERVAL_TO_REF.length; k++ ) {
            String ref_table_name = INTERVAL_TO_REF[k];
            if (ref_table_name.equalsIgnoreCase(table_name)) {
              interval_to_column.add(table_alias + "." + "INTERVAL_TO");
            }
          }
        }
        if ( column_name.equalsIgnoreCase("DB_NAME")) {
          for (int k=0; k<DB_NAME_REF.length; k++ ) {
            String ref_table_name = DB_NAME_REF[k];
            if (ref_table_name.equalsIgnoreCase(table_name)) {
              db_name_column.add(table_alias + "." + "DB_NAME");
            }
          }
        }
        if ( column_name.equalsIgnoreCase("MEMBER_ID")) {
          for (int k=0; k<MEMBER_ID_REF.length; k++ ) {
            String ref_table_name = MEMBER_ID_REF[k];
            if (ref_table_name.equalsIgnoreCase(table_name)) {
              member_id_column.add(table_alias + "." + "MEMBER_ID");
            }
          }
        }
      }  
    }
    
    // true until the first condition has been written
    boolean first = true;
    // true until the first column of the current group has been read
    boolean first_for_column = true;
    
    String column_i = null;
    String column_i_plus_1 = null;
    // Chains the group pairwise, each pass reusing the previous right side as the new left side.
    // Example with aliases T0, T1, T2: pass one writes T0.LL_ID = T1.LL_ID, pass two T1.LL_ID =
    // T2.LL_ID. A group with a single alias writes nothing.
    Iterator it = stmt_llid_column.iterator();
    while ( it.hasNext() ) {
      // Here the shared first flag also marks the start of this group; this works because LL_ID is
      // written before any other group.
      if (first) {
        column_i = (String)it.next();
      } else {
        column_i = column_i_plus_1; 
      }
      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
    }

    //STMT_ID
    first_for_column = true;
    // Later groups use first_for_column to start their own chain, while first still decides
    // whether the predicate needs a leading and.
    it = stmt_id_column.iterator();
    while ( it.hasNext() ) {
      
      if (first_for_column) {
        column_i = (String)it.next();
        first_for_column = false;
      } else {
        column_i = column_i_plus_1; 
      }

      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
      
    }
    
    //STMT_TEXT_ID
    first_for_column = true;
    it = stmt_text_Id_column.iterator();
    while ( it.hasNext() ) {
      
      if (first_for_column) {
        column_i = (String)it.next();
        first_for_column = false;
      } else {
        column_i = column_i_plus_1; 
      }

      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
      
    }
    
    //Intervals
    first_for_column = true;
    // INTERVAL_FROM and INTERVAL_TO form separate chains, so each table pair is matched on both
    // interval bounds.
    it = interval_from_column.iterator();
    while ( it.hasNext() ) {
      
      if (first_for_column) {
        column_i = (String)it.next();
        first_for_column = false;
      } else {
        column_i = column_i_plus_1; 
      }

      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
      
    }    
    
    //Intervals
    first_for_column = true;
    it = interval_to_column.iterator();
    while ( it.hasNext() ) {
      
      if (first_for_column) {
        column_i = (String)it.next();
        first_for_column = false;
      } else {
        column_i = column_i_plus_1; 
      }

      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
      
    }
    
    //Database
    first_for_column = true;
    it = db_name_column.iterator();
    while ( it.hasNext() ) {
      
      if (first_for_column) {
        column_i = (String)it.next();
        first_for_column = false;
      } else {
        column_i = column_i_plus_1; 
      }

      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
      
    }
    
    //Member ID
    first_for_column = true;
    it = member_id_column.iterator();
    while ( it.hasNext() ) {
      
      if (first_for_column) {
        column_i = (String)it.next();
        first_for_column = false;
      } else {
        column_i = column_i_plus_1; 
      }

      if ( it.hasNext() ) {
        column_i_plus_1 = (String)it.next();
        if ( !first ) {
          join_condition_str_buf.append(" \nand " + column_i + " = " + column_i_plus_1);
        } else {
          first = false;
          join_condition_str_buf.append(" \n" + column_i + " = " + column_i_plus_1);
        }
      }
    }
    
    // When no group has two aliases, the result is the empty string.
    this.joinConditions = join_condition_str_buf.toString();
  }
  
  /**
   * Creates simple join condition: select * from db_type T0, db_type T1 where T0.LL_ID = T1.LL_ID
   * @param p_columns
   * @param number_of_tables
   */
  public Join_condition(String [] p_columns, int number_of_tables) {
    
    if ( p_columns.length == 0 ) {
      joinConditions = " ";
    }
    
    StringBuffer join_condition_str_buf = new StringBuffer("");
    
    int tt = 0;
    
    // Loops over neighbouring table pairs, so aliases must be T0..T<n-1> as FromTables assigns
    // them. Example: columns {LL_ID, STMT_ID} with three tables give T0.LL_ID = T1.LL_ID and
    // T0.STMT_ID = T1.STMT_ID and T1.LL_ID = T2.LL_ID and T1.STMT_ID = T2.STMT_ID. Fewer than two
    // tables writes nothing.
    for ( int t=0; t<number_of_tables-1; t++) {
      tt = t+1;
      for (int i=0; i < p_columns.length; i ++ ) {
        if (i > 0 || t > 0) {
          join_condition_str_buf.append(" \nand T" + t + "." + p_columns[i] 
                                        + " = "
                                        + "T" + tt
                                        + "."
                                        + p_columns[i]);
        } else {
          //The very first condition has no leading "and"
          join_condition_str_buf.append(" \nT" + t + "." + p_columns[i] 
                                      + " = "
                                      + "T" 
                                      + tt
                                      + "."
                                      + p_columns[i]);          
        }
      }
    }
    
    this.joinConditions = join_condition_str_buf.toString();
    
  }


 /**
  * Returns join condition
  * @return Returns join condition
  */
  public String getJoinConditions() {
    // The text begins with a newline and has no leading and, so it can follow a where keyword
    // directly.
    return joinConditions;
  }
}
