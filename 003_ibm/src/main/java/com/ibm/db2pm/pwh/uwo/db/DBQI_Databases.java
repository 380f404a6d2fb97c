package com.ibm.db2pm.pwh.uwo.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQueryIterator;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to read database information of the view {@link com.ibm.db2pm.pwh.uwo.db.DBC_Databases}.<br>
 * The Hashtables in the returned vector have the following tags: <li>
 * {@link com.ibm.db2pm.pwh.uwo.db.DBC_Databases#D_DB_NAME D_DB_NAME}</li> <li>
 * {@link com.ibm.db2pm.pwh.uwo.db.DBC_Databases#D_PARTITIONNUMBERS D_PARTITIONNUMBERS}</li>
 * 
 * 
 */
public class DBQI_Databases implements DBQueryIterator, DBC_Databases
{

    /**
     * Read all the rows from the passed resultset into a vector.<br>
     * In each step of the iteration an Hashtable with the content of the single
     * row is filled and added to the returned vector.
     * 
     * @param p_rs
     *            resultset created by a select on the database view
     * @param p_vResult
     *            the vector to be used for collect the single rows, if a null
     *            value is passed a new vector is created
     * @return a vector of hashtables
     */
    public Vector fetchAll(ResultSet p_rs, Vector p_vResult)
            throws DBE_Exception
    {

        String detail = "DBQI_Databases: fetch all";

        Vector vDatabase = null;
        // When a vector is given, rows are appended to it; otherwise a new vector is created, so a
        // null argument is allowed.
        if (p_vResult != null)
        {
            vDatabase = p_vResult;
        } else
        {
            vDatabase = new Vector(8);
        }

        // A null result set returns the vector without adding rows.
        if (p_rs != null)
        {
            try
            {
                while (p_rs.next())
                {
                    Hashtable hRow = new Hashtable(2);

                    // Hashtable rejects null values, so a null database name throws here and
                    // reaches the caller wrapped in a DBE_Exception.
                    hRow.put(D_DB_NAME, DBTool.getString(p_rs, D_DB_NAME));

                    String value = DBTool.getString(p_rs, D_PARTITIONNUMBERS);
                    // A null partition list is stored as "" because Hashtable cannot hold null, so
                    // readers always get a String for this key.
                    if (value != null)
                    {
                        hRow.put(D_PARTITIONNUMBERS, value);
                    } else
                    {
                        hRow.put(D_PARTITIONNUMBERS, "");
                    }

                    vDatabase.add(hRow);
                }
            } catch (Exception e_query)
            {
                // A DBE_Exception passes through unchanged; any other exception is wrapped with
                // the detail text.
                if (e_query instanceof DBE_Exception)
                    throw (DBE_Exception) e_query;
                else
                    throw new DBE_Exception(e_query, detail);
            }
        }

        return vDatabase;
    }
}
