package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_CATEGORY table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtCategory extends DBEntityMt implements DBC_MtCategory
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mc_category_name           = null;
    protected String    mc_category_description    = null;

    //
    // C O N S T R U C T O R
    //
    /** 
     * Like always, here comes the constructor of this class
     */ 
    public DBE_MtCategory()
    {
        // Name and description stay null until the setters run. Creating the instance reads
        // nothing from the data base.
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
    public String getMc_category_description()
    {
        // Returns null when no description was set. GUI_MtCategoryComparator throws
        // NullPointerException on a missing category description.
        return this.mc_category_description;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMc_category_name()
    {
        // Returns null until setMc_category_name has been called.
        return this.mc_category_name;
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
    public void setMc_category_description(String newMc_category_description)
    {
        // The value is stored unchanged. Null and empty strings are accepted.
        this.mc_category_description = newMc_category_description;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMc_category_name(String newMc_category_name)
    {
        this.mc_category_name = newMc_category_name;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtCategory;

        // Unset attributes print as "null". This text has no newline after the description line.
        dBE_MtCategory = "--- DBE_MtCategory ---\n"
            + "MC_CATEGORY_NAME" + " = " + this.mc_category_name + "\n"
            + "MC_CATEGORY_DESCRIPTION" + " = " + this.mc_category_description;
            
        return dBE_MtCategory;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }

}
