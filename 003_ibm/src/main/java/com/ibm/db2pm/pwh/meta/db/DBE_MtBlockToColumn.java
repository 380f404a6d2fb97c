package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_BLOCK_TO_COLUMN table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtBlockToColumn extends DBEntityMt implements DBC_MtBlockToColumn
{
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String    mbc_block_name  = null;
    protected String    mbc_column_name = null;
    protected String    mbc_table_name  = null;

    //
    // C O N S T R U C T O R
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtBlockToColumn()
    {
        // Block, column and table name all stay null until set. Creating the instance reads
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
    public String getMbc_block_name()
    {
        // Returns null until setMbc_block_name has been called.
        return this.mbc_block_name;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMbc_column_name()
    {
        // Returns null until set. The column name is held apart from the table name, so each is
        // read on its own.
        return this.mbc_column_name;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMbc_table_name()
    {
        return this.mbc_table_name;
    }
    
    /**
     * implementation of abstract DBEntity.insert method - currently empty!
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
    public void setMbc_block_name(String newMbc_block_name)
    {
        // Stored unchanged with no check. Null and empty strings are kept as given.
        this.mbc_block_name = newMbc_block_name;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMbc_column_name(String newMbc_column_name)
    {
        this.mbc_column_name = newMbc_column_name;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMbc_table_name(String newMbc_table_name)
    {
        this.mbc_table_name = newMbc_table_name;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString()
    {
        String          dBE_MtBlockToColumn;

        // Unset attributes print as "null". The labels are the MT_BLOCK_TO_COLUMN column names,
        // and each line ends with a newline.
        dBE_MtBlockToColumn = "--- MT_BLOCK_TO_COLUMN ---\n"
            + "MBC_BLOCK_NAME" + " = " + this.mbc_block_name + "\n"
            + "MBC_COLUMN_NAME" + " = " + this.mbc_column_name + "\n"
            + "MBC_TABLE_NAME" + " = " + this.mbc_table_name + "\n";
            
        return dBE_MtBlockToColumn;
    }

    /**
     * implementation of abstract DBEntity.update method - currently empty, does nothing!
     */    
    public void update(Connection con) throws DBE_Exception
    {
    }

}
