/*
 * Table class for INSTANCES that adds nothing but the fixed table name and a factory for
 * DBE_Instances rows, inheriting everything else from DBTable.
 */
package com.ibm.db2pm.server.db;

import com.ibm.db2pm.server.excp.DBEntity;
import com.ibm.db2pm.server.excp.DBTable;

/** 
* Table class - holds the contents of table 
* 
*/ 
public class DBT_Instances extends DBTable 
{ 
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; 

    /** 
    * Name of table managed by this object. 
    */ 
    public static final String TABLE_NAME = "INSTANCES";


    public DBT_Instances(String aSchema) 
    { 
      super(aSchema, DBT_Instances.TABLE_NAME); 
    } 

    /**
     * Creates an empty row object that carries the same schema as this table.
     */
    public DBEntity newTableEntity() 
    { 
        return new DBE_Instances(getSchemaName()); 
    } 

    public String toString() 
    { 
      return "*** "+getClass().getName()+" ---"+super.toString() 
                +NEWLINE 
                +"--- "+getClass().getName()+" ***"; 
    } 

}
