package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_TABLE table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtTable extends DBEntityMt implements DBC_MtTable
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mt_table_name   = null;
    protected String    mt_description  = null;
    protected String    mt_category     = null;
    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtTable()
    {
        // Name, description and category stay null until set. Creating the instance reads nothing
        // from the data base.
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
    public String getMt_category()
    {
        // Returns null until setMt_category has been called.
        return this.mt_category;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMt_description()
    {
        return this.mt_description;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMt_table_name()
    {
        // Returns null until set. GUI_MtTableComparator sorts tables by this name and throws
        // NullPointerException when it is missing.
        return this.mt_table_name;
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
    public void setMt_category(String newMt_category)
    {
        // The value is stored unchanged with no check. Null and empty strings are kept as given.
        this.mt_category = newMt_category;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMt_description(String newMt_description)
    {
        this.mt_description = newMt_description;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMt_table_name(String newMt_table_name)
    {
        this.mt_table_name = newMt_table_name;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtTable;

        // Unset attributes print as "null". The labels are the MT_TABLE column names, and each
        // line ends with a newline.
        dBE_MtTable = "--- MT_TABLE ---\n"
            + "MT_TABLE_NAME" + " = " + this.mt_table_name + "\n"
            + "MT_DESCRIPTION" + " = " + this.mt_description + "\n"
            + "MT_CATEGORY" + " = " + this.mt_category + "\n";
            
        return dBE_MtTable;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
