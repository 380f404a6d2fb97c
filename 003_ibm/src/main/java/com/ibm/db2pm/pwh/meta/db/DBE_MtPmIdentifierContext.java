package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_PM_ID_CONTEXT table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtPmIdentifierContext extends DBEntityMt implements DBC_MtPmIdentifierContext
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mpic_command        = null;
    protected String    mpic_reportset      = null;
    protected String    mpic_subcommand     = null;
    protected String    mpic_filter         = null;

    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtPmIdentifierContext()
    {
        // Command, report set, subcommand and filter all stay null until set. Creating the
        // instance reads nothing from the data base.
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
    public String getMpic_command()
    {
        // Returns null until setMpic_command has been called.
        return this.mpic_command;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMpic_filter()
    {
        // Returns null when no filter was set.
        return this.mpic_filter;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMpic_reportset()
    {
        return this.mpic_reportset;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMpic_subcommand()
    {
        return this.mpic_subcommand;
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
    public void setMpic_command(String newMpic_command)
    {
        // The value is stored unchanged with no check. Null and empty strings are kept as given.
        this.mpic_command = newMpic_command;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMpic_filter(String newMpic_filter)
    {
        // The filter text is stored as given and is not parsed here.
        this.mpic_filter = newMpic_filter;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMpic_reportset(String newMpic_reportset)
    {
        this.mpic_reportset = newMpic_reportset;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMpic_subcommand(String newMpic_subcommand)
    {
        this.mpic_subcommand = newMpic_subcommand;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtPmIdentifierContext;

        // Unset attributes print as "null". The report set line is labelled MPIC_REPORT_SET, and
        // each line ends with a newline.
        dBE_MtPmIdentifierContext = "--- MT_PM_ID_CONTEXT ---\n"
            + "MPIC_COMMAND" + " = " + this.mpic_command + "\n"
            + "MPIC_REPORT_SET" + " = " + this.mpic_reportset + "\n"
            + "MPIC_SUBCOMMAND" + " = " + this.mpic_subcommand + "\n"
            + "MPIC_FILTER" + " = " + this.mpic_filter + "\n";
            
        return dBE_MtPmIdentifierContext;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
