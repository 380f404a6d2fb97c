/*
 * Builds the SQL shared by the activity event-monitor detail tables and binds their common key.
 * Each subclass supplies a table name, a column list and a parameter count. prepareInsert joins
 * six fixed key columns with that list and adds one '?' per counted parameter. insertKey binds
 * parameters 1 to 6 into the inherited insert statement and leaves position 7 onward, and the
 * execute call, to the subclass insert method, which must run prepareInsert first. prepareDelete
 * builds a delete keyed only on LL_ID.
 */
package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

public abstract class DBE_EvmACTIVITIES extends DBE_EvmEvent implements DBI_EvmACTIVITIES {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F89" + "\n5724-F90" + "\n5655-J49" + "\n5655-J50" + "\n5697-H82"
            + "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    /** SQL error code for duplicate primary key during insert throw exception */
    protected static final int SQL_ERROR_CODE_PRIMARY_KEY = -803;

    public DBE_EvmACTIVITIES(TraceRouter2 trc, PEInstanceData inst) {
        super(trc, inst);
    }

    public DBE_EvmACTIVITIES(TraceRouter2 trc, String tableSchema) {
        super(trc, tableSchema);
    }

    /**
     * Returns the table name.
     * 
     * @return table name
     */
    protected abstract String getTableName();

    /**
     * Must equal the six key columns plus the names returned by prepareColumns, since
     * prepareInsert emits exactly this many markers; for EVM_ACTIVITY that is 6 + 50 = 56.
     */
    protected abstract int getNumberOfColumns();

    
    /**
     * The returned text is appended right after the comma that follows ACTIVITY_SECONDARY_ID, so
     * it must be a non-empty comma-separated list with no leading or trailing comma.
     */
    protected abstract String prepareColumns();
    
    /**
     * Inserts one detail row into the dedicated table.
     * 
     * @param appl_id
     * @param uow_id
     * @param activity_id
     * @param activity_secondary_id
     * 
     * @throws DBE_Exception
     */
    protected final void insertKey(int _LL_ID, short partition_number, String appl_id, long uow_id, long activity_id,
                                   short activity_secondary_id) throws DBE_Exception {
        // Guards against binding before prepareInsert has run; this failure carries no
        // SQLException cause.
        if (this.insert == null) {
            Object[] object = { this.schema + '.' + getTableName() };
            throw new DBE_Exception(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }

        try {

            // Positions 1 to 6 match the key column order written by prepareInsert; subclasses
            // bind from 7 on and run execute themselves.
            this.insert.setInt(1, _LL_ID);
            this.insert.setShort(2, partition_number);
            this.insert.setString(3, appl_id);
            this.insert.setLong(4, uow_id);
            this.insert.setLong(5, activity_id);
            this.insert.setShort(6, activity_secondary_id);

            trace(3, "Insert into " + getTableName() + ":");
            trace(3, "LL ID     = " + _LL_ID);
            trace(3, "Part.No.  = " + partition_number);
            trace(3, "Appl.Id.  = " + appl_id);
            trace(3, "UOW  Id.  = " + uow_id);
            trace(3, "Act. Id.  = " + activity_id);
            trace(3, "Act2.Id   = " + activity_secondary_id);
        } catch (SQLException e_sql) {
            Object[] object = { this.schema + '.' + getTableName() };
            throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }
    }

    /**
     * Prepares the SQL statement to insert data into detail table.
     * <p>
     * The subsequent derived implemented method have ti use the execute methode to insert the row
     * 
     * @throws DBE_Exception
     *             Any error occurred.
     */
    @Override
    protected final void prepareInsert(Connection con) throws DBE_Exception {
        try {

            String stmt = "INSERT INTO " + this.schema + "." + getTableName() + "(" + "LL_ID" + "," + "PARTITION_NUMBER" + "," + "APPL_ID" + ","
                    + "UOW_ID" + "," + "ACTIVITY_ID" + "," + "ACTIVITY_SECONDARY_ID" + ",";
            
            stmt += prepareColumns();
            stmt += ") values (";
            int num_params = getNumberOfColumns();
            // Emits one marker per column with commas only between them; for a count of 12 that is
            // twelve question marks and eleven commas.
            for (int i = 0; i < num_params; i++) {
                stmt += "?";
                if (i + 1 != num_params)
                    stmt += ",";
            }
            stmt += ")";

            trace(3, "-------------------------------");
            trace(3, stmt);
            // Stored in the inherited insert field so later calls reuse it without preparing
            // again.
            this.insert = con.prepareStatement(stmt);
        } catch (SQLException e_sql) {
            Object[] object = { this.schema + "." + getTableName() };
            throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }
    }

    /**
     * Prepares the SQL statement to delete data from table, key part only
     * 
     * @throws DBE_Exception
     *             Any error occurred.
     */
    @Override
    protected final void prepareDelete(Connection con) throws DBE_Exception {
        try {
            // Matches on LL_ID alone, so executing it removes every row of that load id whatever
            // the other key values are.
            String stmt = "DELETE FROM " + this.schema + "." + getTableName() + " WHERE " + "LL_ID" + " = ?";

            trace(3, "-------------------------------");
            trace(3, stmt);
            this.delete = con.prepareStatement(stmt);
        } catch (SQLException e_sql) {
            Object[] object = { this.schema + "." + getTableName() };
            throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR")).format(object));
        }
    }
}
