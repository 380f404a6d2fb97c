package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_PM_IDENTIFIER table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtPmIdentifier extends DBEntityMt implements DBC_MtPmIdentifier
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mpi_keyword         = null;
    protected String    mpi_description     = null;

    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtPmIdentifier()
    {
        // Keyword and description stay null until set. Creating the instance reads nothing from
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
    public String getMpi_description()
    {
        // Returns null when no description was set.
        return this.mpi_description;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMpi_keyword()
    {
        // Returns null until setMpi_keyword has been called.
        return this.mpi_keyword;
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
    public void setMpi_description(String newMpi_description)
    {
        this.mpi_description = newMpi_description;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMpi_keyword(String newMpi_keyword)
    {
        // The keyword is stored unchanged. Case and surrounding blanks are kept, and null is
        // accepted.
        this.mpi_keyword = newMpi_keyword;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtPmIdentifier;

        // Unset attributes print as "null". The labels are the MT_PM_IDENTIFIER column names, and
        // each line ends with a newline.
        dBE_MtPmIdentifier = "--- MT_PM_IDENTIFIER ---\n"
            + "MPI_KEYWORD" + " = " + this.mpi_keyword + "\n"
            + "MPI_DESCRIPTION" + " = " + this.mpi_description + "\n";
            
        return dBE_MtPmIdentifier;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
