package com.ibm.db2pm.pwh.uwo.meta.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategory;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategoryToTable;
import com.ibm.db2pm.pwh.meta.db.DBT_MtCategory;
import com.ibm.db2pm.pwh.meta.db.DBT_MtCategoryToTable;
import com.ibm.db2pm.pwh.meta.model.MT_Category;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.meta.model.MT_Table;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements the universal editions of the PD Performance Warehouse Meta model.
 */
public class MT_Model_UWO extends MT_Model {

/**
 * Constructor for uwo edition of the meta model.
 */
public MT_Model_UWO(ParentModel pm) throws DBE_Exception, MT_Exception {
    // Connection and user come from the parent model; the categories are loaded through the
    // inherited initialization.
    super(pm);
}   // MT_Model_UWO

/**
 * Returns a complete WHERE clause, keyword included, that limits meta blocks to the categories BP,
 * DB and SQL.
 */
protected String getMbCategorySelect() {
    return "WHERE MB_CATEGORY = 'BP' OR MB_CATEGORY = 'DB' OR MB_CATEGORY = 'SQL'";
}	// getMbCategorySelect

/**
 * Returns a complete WHERE clause, keyword included, that limits meta categories to CAT and EVM.
 */
protected String getMtCategorySelect() {
    return "WHERE MT_CATEGORY = 'CAT' OR MT_CATEGORY = 'EVM'";
}	// getMtCategorySelect

/**
 * @see com.ibm.db2pm.pwh.meta.model.MT_Model#getVectorDB2PmIdentifier(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
 */
public Vector getVectorDB2PmIdentifier(String objectName, String schemaName, String objectType, String requestedIdentifier) {
    // This edition always returns null, so callers must handle a null vector.
    return null;
}   // getVectorDB2PmIdentifier

/**
 * Returns the top fields; not available in the universal edition of the meta model.
 */
public Vector getVectorTopField() {
    // Always null in this edition.
    return null;
}   // getVectorTopField

/**
 * Initializes meta categories of the universal edition of the meta model.
 */
protected void initMtCategory() throws DBE_Exception, MT_Exception {
    DBE_MtCategory dbe_mt_category = null;
    DBTable        db_table        = null;
    Iterator       iterator        = null;

    try {
        db_table = new DBT_MtCategory(getConnection(), getUserId());
        // Ends the transaction opened by the table read so its locks are released; if this fails,
        // the SQLException is reported as a DBE_Exception.
        getConnection().rollback();
        iterator = db_table.rows();
        while (iterator.hasNext()) {
            dbe_mt_category = (DBE_MtCategory) iterator.next();
            newMtCategory(dbe_mt_category);
            sendToLog(2, dbe_mt_category.toString());
        }   // while
    }   // try
    catch (Exception e) {
        // DBE_Exception and MT_Exception pass through unchanged, SQLException becomes a
        // DBE_Exception, and any other exception becomes an MT_Exception.
        if (e instanceof DBE_Exception) {
            throw (DBE_Exception) e;
        } else if (e instanceof SQLException) {
            throw new DBE_Exception(e, "unable to free locked database resources");
        } else if (e instanceof MT_Exception) {
            throw (MT_Exception) e;
        }   // if
        throw new MT_Exception(e, "initialize meta categories",
                               "unable to read meta categories from table");
    }   // catch
}   // initMtCategory

/**
 * Initializes meta to categories assignments of the universal edition of the meta model.
 */
protected void initMtCategoryToTable() throws DBE_Exception, MT_Exception {
    DBE_MtCategoryToTable dbe_mt_ctgry_to_table = null;
    DBTable               db_table              = null;
    Iterator              iterator              = null;
    Object                mt_category           = null;
    String                key_mct_table_name    = null;
    Object                mt_table              = null;

    try {
        db_table = new DBT_MtCategoryToTable(getConnection(), getUserId());
        // Releases the locks held by the table read, as in initMtCategory.
        getConnection().rollback();
        iterator = db_table.rows();
        while (iterator.hasNext()) {
            dbe_mt_ctgry_to_table = (DBE_MtCategoryToTable) iterator.next();
            // Categories and tables are looked up in the same mtKeyTable, so both must already be
            // loaded when this runs.
            mt_category = mtKeyTable.get(dbe_mt_ctgry_to_table.getMct_category_name());
            key_mct_table_name = dbe_mt_ctgry_to_table.getMct_table_name();
            mt_table = mtKeyTable.get(key_mct_table_name);
            // A row whose category or table is not known is skipped and not logged.
            if ((mt_category != null) && (mt_table != null)) {
                ((MT_Category) mt_category).add((MT_Table) mt_table);
                sendToLog(2, dbe_mt_ctgry_to_table.toString());
            }   // if
        }   // while
    }   // try
    catch (Exception e) {
        if (e instanceof DBE_Exception) {
            throw (DBE_Exception) e;
        } else if (e instanceof SQLException) {
            throw new DBE_Exception(e, "unable to free locked database resources");
        } else if (e instanceof MT_Exception) {
            throw (MT_Exception) e;
        }   // if
        throw new MT_Exception(e, "initialize meta blocks and columns",
                               "unable to read meta blocks and columns from table");
    }   // catch
}   // initMtCategoryToTable

/**
 * Returns a string representation of the uwo edition of the meta model.
 */
public String toString() {
    return super.toString();
}   // toString

}   // MT_Model_UWO
