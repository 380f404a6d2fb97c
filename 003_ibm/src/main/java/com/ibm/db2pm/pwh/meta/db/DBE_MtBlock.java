package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * DBEntity class representing the MT_BLOCK table. Instances of this class are compleatly "passive". They hold values for
 * attribute only, they do not have the means to initiate any data base transaction by themselves. A set of get-methods
 * is available to read out the atribute values contained in the instance of this class.
 * @see com.ibm.db2pm.pwh.db.DBEntity
 */
public class DBE_MtBlock extends DBEntityMt implements DBC_MtBlock {
    /*
     * -----------------
     * A T T R I B U T E 
     *  -----------------
     */
    protected String mb_block_name  = null;
    protected String mb_description = null;
    protected String mb_category    = null;

    //
    // C O N S T R U C T O R ( S )
    //
    /**
     * Like always, here comes the constructor of this class
     */
    public DBE_MtBlock() {
        // All three attributes stay null until a setter runs. Creating the instance reads nothing
        // from the data base.
        super();
    }

    //
    // P U B L I C   M E T H O D S
    //
    /**
     * implementation of abstract DBEntity.delete method - currently empty!
     */
    public void delete(Connection con) throws DBE_Exception {
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMb_block_name() {
        // Returns null until setMb_block_name has been called.
        return this.mb_block_name;
    }

    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMb_category() {
        return this.mb_category;
    }
    
    /**
     * Method to access attribute
     * @return String representing the database value for the attribute
     */
    public String getMb_description() {
        // Returns null when no description was set. GUI_MtBlockComparator treats a missing
        // description as an empty string.
        return this.mb_description;
    }
    
    /**
     * implementation of abstract DBEntity.insert method - currently empty!
     */
    public void insert(Connection con) throws DBE_Exception {
    }
    
    /**
     * implementation of abstract DBEntity.refresh method - currently empty!
     */
    public void refresh(Connection con) throws DBE_Exception {
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMb_block_name(String newMb_block_name) {
        // The value is stored unchanged, with no check: null and empty strings are kept as given.
        this.mb_block_name = newMb_block_name;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMb_category(String newMb_category) {
        this.mb_category = newMb_category;
    }
    
    /**
     * Method to set attribute
     * @param String representing the database value for the attribute
     */
    public void setMb_description(String newMb_description) {
        this.mb_description = newMb_description;
    }
    
    /**
     * This method returns the contents of the instance in a readable string
     * @return String containing all attribute values for the instance
     */
    public String toString() {
        String         dBE_MtBlock;

        // Values are printed as they are, so an unset attribute shows as "null". The labels are
        // the MT_BLOCK column names, and every line ends with a newline.
        dBE_MtBlock = "--- MT_BLOCK ---\n" + "MB_BLOCK_NAME" + " = " + this.mb_block_name + "\n" + "MB_DESCRIPTION"
                + " = " + this.mb_description + "\n" + "MB_CATEGORY" + " = " + this.mb_category + "\n";

        return dBE_MtBlock;
    }
    
    /**
     * Implementation of abstract DBEntity.update method - currently empty!
     */    
    public void update(Connection con) throws DBE_Exception {
    }
}
