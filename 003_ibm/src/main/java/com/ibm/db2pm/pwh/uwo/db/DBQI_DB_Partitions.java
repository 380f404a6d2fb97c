package com.ibm.db2pm.pwh.uwo.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQueryIterator;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to read database Partitions out of the partition view.<br>
 * The Hashtables in the returned vector have the following tags: <li>
 * {@link com.ibm.db2pm.pwh.uwo.db.DBC_DB_Partitions#PARTITION_NUMBER}</li>
 * 
 * 
 */
public class DBQI_DB_Partitions implements DBQueryIterator, DBC_DB_Partitions
{

    /**
     * Read all the rows from the passed resultset into a vector.<br>
     * In each step of the iteration an Hashtable with the content of the single
     * row is filled and added to the returned vector.
     * 
     * @param p_rs
     *            resultset created by a select on the partition view
     * @param p_vResult
     *            the vector to be used for collect the single rows, if a null
     *            value is passed a new vector is created
     * @return a vector of hashtables
     */
    public Vector fetchAll(ResultSet p_rs, Vector p_vResult)
            throws DBE_Exception
    {

        String detail = "DBQI_DBPartitions: fetch all";

        Vector vDatabase = null;
        // When a vector is given, rows are appended to it, so several result sets can be collected
        // into one list.
        if (p_vResult != null)
        {
            vDatabase = p_vResult;
        } else
        {
            vDatabase = new Vector(8);
        }

        // A null result set returns the given vector unchanged, or a new empty one.
        if (p_rs != null)
        {
            try
            {
                while (p_rs.next())
                {
                    Hashtable hRow = new Hashtable(2);

                    // Only the partition number is copied into the row. Hashtable rejects null
                    // values, so a null here throws, and that exception is wrapped below.
                    hRow.put(PARTITION_NUMBER, DBTool.getShort(p_rs,
                            PARTITION_NUMBER));

                    vDatabase.add(hRow);
                }
            } catch (Exception e_query)
            {
                // A DBE_Exception is kept as it is; anything else, SQLException included, is
                // wrapped with the detail text.
                if (e_query instanceof DBE_Exception)
                    throw (DBE_Exception) e_query;
                else
                    throw new DBE_Exception(e_query, detail);
            }
        }

        return vDatabase;
    }
}
