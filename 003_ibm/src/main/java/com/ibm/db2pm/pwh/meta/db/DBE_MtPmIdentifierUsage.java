package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_PM_IDENTIFIER_USAGE table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtPmIdentifierUsage extends DBEntityMt implements DBC_MtPmIdentifierUsage
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mpiu_mpic_id    = null;
    protected String    mpiu_mpi_id     = null;

    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtPmIdentifierUsage()
    {
        // Both ids stay null until set. Creating the instance reads nothing from the data base.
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
    public String getMpiu_mpi_id()
    {
        // Returns the id as the String it was set with. No number conversion is done here.
        return this.mpiu_mpi_id;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMpiu_mpic_id()
    {
        // Returns null until setMpiu_mpic_id has been called.
        return this.mpiu_mpic_id;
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
    public void setMpiu_mpi_id(String newMpiu_mpi_id)
    {
        // The id is stored unchanged. Nothing checks that it is numeric or that a matching row
        // exists.
        this.mpiu_mpi_id = newMpiu_mpi_id;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMpiu_mpic_id(String newMpiu_mpic_id)
    {
        this.mpiu_mpic_id = newMpiu_mpic_id;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtPmIdentifierUsage;

        // Unset ids print as "null". The header reads MT_PM_ID_USAGE, and each line ends with a
        // newline.
        dBE_MtPmIdentifierUsage = "--- MT_PM_ID_USAGE ---\n"
            + "MPIU_MPIC_ID" + " = " + this.mpiu_mpic_id + "\n"
            + "MPIU_MPI_ID" + " = " + this.mpiu_mpi_id + "\n";
            
        return dBE_MtPmIdentifierUsage;
    }
    
    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }
}
