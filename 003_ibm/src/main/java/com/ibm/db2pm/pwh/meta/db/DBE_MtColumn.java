package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_COLUMN table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtColumn extends DBEntityMt implements DBC_MtColumn
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mc_column_name  = null;
    protected String    mc_table_name   = null;
    protected String    mc_field_name   = null;
    protected String    mc_data_type    = null;
    protected String    mc_description  = null;
    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtColumn()
    {
        // All five attributes stay null until their setters run. Creating the instance reads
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
    public String getMc_column_name()
    {
        // Returns null until setMc_column_name has been called.
        return this.mc_column_name;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMc_data_type()
    {
        // Returns the data type text exactly as it was set. Nothing here checks it against any
        // list of types.
        return this.mc_data_type;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMc_description()
    {
        // Returns null when no description was set.
        return this.mc_description;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMc_field_name()
    {
        return this.mc_field_name;
    }
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMc_table_name()
    {
        // Returns null until setMc_table_name has been called.
        return this.mc_table_name;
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
    public void setMc_column_name(String newMc_column_name)
    {
        // The value is stored unchanged with no check. Null and empty strings are kept as given.
        this.mc_column_name = newMc_column_name;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMc_data_type(String newMc_data_type)
    {
        // The data type is kept as plain text with no parsing or validation.
        this.mc_data_type = newMc_data_type;
    }

    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMc_description(String newMc_description)
    {
        this.mc_description = newMc_description;
    }

    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMc_field_name(String newMc_field_name)
    {
        this.mc_field_name = newMc_field_name;
    }

    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMc_table_name(String newMc_table_name)
    {
        this.mc_table_name = newMc_table_name;
    }

    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtCOLUMN;

        // Values are printed as they are, so an unset one shows as "null". The labels follow the
        // MT_COLUMN column names and each line ends with a newline.
        dBE_MtCOLUMN = "--- DBE_MtCOLUMN ---\n"
            + "MC_COLUMN_NAME" + " = " + this.mc_column_name + "\n"
            + "MC_DATA_TYPE" + " = " + this.mc_data_type + "\n"
            + "MC_TABLE_NAME" + " = " + this.mc_table_name + "\n" 
            + "MC_FIELD_NAME" + " = " + this.mc_field_name + "\n" 
            + "MC_DESCRIPTION" + " = " + this.mc_description + "\n"; 
        return dBE_MtCOLUMN;         
    }

    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
