package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_TOP_FIELD table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtTopField extends DBEntityMt implements DBC_MtTopField
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mtf_field       = null;
    protected String    mtf_description = null;

    //
    // C O N S T R U C T O R
    //
    /*
     * Like always, here comes the constructor of this class
     */
    public DBE_MtTopField()
    {
        // Field and description stay null until set. Creating the instance reads nothing from the
        // data base.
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
    public String getMtf_description()
    {
        // Returns null when no description was set.
        return this.mtf_description;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMtf_field()
    {
        // Returns null until setMtf_field has been called.
        return this.mtf_field;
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
    public void setMtf_description(String newMtf_description)
    {
        this.mtf_description = newMtf_description;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMtf_field(String newMtf_field)
    {
        // The value is stored unchanged with no check. Null and empty strings are kept as given.
        this.mtf_field = newMtf_field;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtTopField;

        // Unset attributes print as "null". The labels are the MT_TOP_FIELD column names, and each
        // line ends with a newline.
        dBE_MtTopField = "--- MT_TOP_FIELD ---\n"
            + "MTF_FIELD" + " = " + this.mtf_field + "\n"
            + "MTF_DESCRIPTION" + " = " + this.mtf_description + "\n";
            
        return dBE_MtTopField;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
