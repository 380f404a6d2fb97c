package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_CATEGORY_TO_TABLE table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtCategoryToTable extends DBEntityMt implements DBC_MtCategoryToTable
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mct_category_name       = null;
    protected String    mct_table_name          = null;

    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtCategoryToTable()
    {
        // Category and table name stay null until set. Creating the instance reads nothing from
        // the data base.
        super();
    }

    //
    // P U B L I C   M E T H O D S
    //
    /**
     * implementation of abstract DBEntity.delete method - currently empty, does nothing!
     */
    public void delete(Connection con) throws DBE_Exception
    {
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMct_category_name()
    {
        // Returns null until setMct_category_name has been called.
        return this.mct_category_name;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMct_table_name()
    {
        // Returns null until setMct_table_name has been called.
        return this.mct_table_name;
    }
    
    /**
     * implementation of abstract DBEntity.insert method - currently empty, does nothing!
     */
    public void insert(Connection con) throws DBE_Exception
    {
    }
    
    /**
     * implementation of abstract DBEntity.refresh method - currently empty, does nothing!
     */
    public void refresh(Connection con) throws DBE_Exception
    {
    }

    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMct_category_name(String newMct_category_name)
    {
        // The value is stored unchanged with no check. Null and empty strings are kept as given.
        this.mct_category_name = newMct_category_name;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMct_table_name(String newMct_table_name)
    {
        this.mct_table_name = newMct_table_name;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtCategoryToTable;

        // Unset attributes print as "null". The labels are the MT_CATEGORY_TO_TABLE column names,
        // and each line ends with a newline.
        dBE_MtCategoryToTable = "--- MT_CATEGORY_TO_TABLE ---\n"
            + "MCT_CATEGORY_NAME" + " = " + this.mct_category_name + "\n"
            + "MCT_TABLE_NAME" + " = " + this.mct_table_name + "\n";
            
        return dBE_MtCategoryToTable;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
