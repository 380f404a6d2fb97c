/*
 * Maps one row of the DATABASES table onto an object and moves it between memory and a JDBC
 * connection. insert, update, delete and select each build their SQL text only when none is stored
 * yet and save it through the inherited statement setters. Each then binds the fields in
 * placeholder order and turns any failure into a DBE_Exception that carries the SQL and the bound
 * values. select and DBT_Databases.selectByInstance both fill the fields through selectNext, which
 * also reads the audit columns that insert and update never write. Callers must set the key with
 * setD_db_id before calling select, update or delete.
 */
package com.ibm.db2pm.server.db;

import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.excp.DBEntity;
import com.ibm.db2pm.server.excp.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
* Table entity class - represents a record of DATABASES table
*
*/
public class DBE_Databases extends DBEntity
{
    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


    /**
     * Column-name constants; they are spliced into the SQL text and also used as result-set column
     * labels and as getColumns map keys, so each must match the real column name exactly.
     */
    public static final String D_DB_ID               = "D_DB_ID";
    public static final String D_I_INSTANCE_ID        = "D_I_INSTANCE_ID";
    public static final String D_DB_NAME              = "D_DB_NAME";
    public static final String D_DB_ALIAS             = "D_DB_ALIAS";
    public static final String D_DB_REMOTE_ALIAS      = "D_DB_REMOTE_ALIAS";
    public static final String D_EVENT_EXCEPTION      = "D_EVENT_EXCEPTION";
    public static final String D_CREATOR              = "D_CREATOR";
    public static final String D_CREATIONTS           = "D_CREATIONTS";
    public static final String D_MODIFIER             = "D_MODIFIER";
    public static final String D_MODIFICATIONTS       = "D_MODIFICATIONTS";
    public static final String D_PARTITIONNUMBERS       = "D_PARTITIONNUMBERS";
    public static final String D__PROFILE_ID             = "D_PROFILE_ID";
    public static final String CONNECTION_PROFILE = "CONNECTION_PROFILE";
    /**
     * Read from a query result by selectNext and used as a getColumns key, but it is not a column
     * that this class inserts or updates.
     */
    public static final String CONNECTION_NAME ="CONNECTION_NAME";
    public static final String PROFILE_ID =  "PROFILE_ID";

    /**
     * Maximum lengths written into the SQL as SUBSTR limits: a longer value is cut by the database
     * and trailing blanks are then removed. For example, a name of "SAMPLEDB01" is stored as
     * "SAMPLEDB" under the limit of 8.
     */
    public static final long   D_DB_NAME_LENGTH              = 8;
    public static final long   D_DB_ALIAS_LENGTH             = 8;
    public static final long   D_DB_REMOTE_ALIAS_LENGTH      = 8;
    public static final long   D_EVENT_EXCEPTION_LENGTH      = 1;
    public static final long   D_PARTITIONNUMBERS_LENGTH      = 2000;

    /**
    * Constructs a new table entity object for the table and schema name provided.
    *
    * @param aSchema - schema name
    */
    public DBE_Databases(String aSchema)
    {
      // The table name is fixed to DBT_Databases.TABLE_NAME, so the schema is the only variable
      // part of the full table name.
      super(aSchema, DBT_Databases.TABLE_NAME);
    }

    /**
    * Constructs a new table entity as a clone of the source table entity object.
    *
    * @param database - source table entity
    */
    public DBE_Databases(DBE_Databases database)
    {
      // Copies all twelve field references from the source; mutable values such as the Timestamps
      // end up shared between the two objects, not duplicated.
      super(database.getSchemaName(), database.getTableName());
      d_db_id                  = database.d_db_id               ;
      d_i_instance_id          = database.d_i_instance_id        ;
      d_db_name                = database.d_db_name              ;
      d_db_alias               = database.d_db_alias             ;
      d_db_remote_alias        = database.d_db_remote_alias      ;
      d_event_exception        = database.d_event_exception      ;
      d_creator                = database.d_creator              ;
      d_creationts             = database.d_creationts           ;
      d_modifier               = database.d_modifier             ;
      d_modificationts         = database.d_modificationts       ;
      d_partitionnumbers       = database.d_partitionnumbers       ;
      connectionName           = database.connectionName ;

    }

    /**
     * Inserts the seven writable columns, including the key, so d_db_id must already hold a value.
     * The audit columns and the profile id are not listed, so the table supplies whatever it gives
     * omitted columns.
     */
    public void insert(Connection con) throws DBE_Exception
    {
        StringBuffer detail = new StringBuffer();
        PreparedStatement pstmt = null;
        if (getInsertStatement() == null)
        {
            setInsertStatement ("INSERT INTO "+getFullTableName()+"(" +
                                D_DB_ID + "," +
                                D_I_INSTANCE_ID + "," +
                                D_DB_NAME + "," +
                                D_DB_ALIAS + "," +
                                D_DB_REMOTE_ALIAS + "," +
                                D_EVENT_EXCEPTION + "," +
                                D_PARTITIONNUMBERS + ") VALUES (" +
                                " ?" +
                                ",?" +
                                ",RTRIM(SUBSTR(?,1,"+D_DB_NAME_LENGTH+"))" +
                                ",RTRIM(SUBSTR(?,1,"+D_DB_ALIAS_LENGTH+"))" +
                                ",RTRIM(SUBSTR(?,1,"+D_DB_REMOTE_ALIAS_LENGTH+"))" +
                                ",RTRIM(SUBSTR(?,1,"+D_EVENT_EXCEPTION_LENGTH+"))" +
                                ",RTRIM(SUBSTR(?,1,"+D_PARTITIONNUMBERS_LENGTH+"))" +
                                ")");
        }
        try {
            pstmt = prepareInsert(con);
            // Parameter indexes are 1-based and advanced by ++i, so the order of the binds below
            // must match the order of the columns in the statement above.
            int i = 0;
            // detail collects the SQL text followed by what each bind call returns, and becomes
            // the message if the insert fails.
            detail.append(getInsertStatement());
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_id                  ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_i_instance_id           ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_name                 ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_alias                ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_remote_alias         ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_event_exception         ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_partitionnumbers         ));
            // The row count is not checked on insert; a failure such as a duplicate key arrives as
            // an SQLException and is wrapped below.
            pstmt.executeUpdate();
        } catch (Exception e_insert) {
            // A DBE_Exception thrown by the bind helper passes through unchanged so it is not
            // wrapped twice; any other exception is wrapped together with the collected detail.
            if (e_insert instanceof DBE_Exception) throw (DBE_Exception) e_insert;
            throw new DBE_Exception(e_insert, detail.toString());
        }
    }

    /**
     * Rewrites every writable column except the key, in the row whose D_DB_ID equals d_db_id, and
     * requires that exactly one row changes.
     */
    public void update(Connection con) throws DBE_Exception
    {
        int l = 0;
        StringBuffer detail = new StringBuffer();
        PreparedStatement pstmt = null;
        if (getUpdateStatement() == null)
        {
            setUpdateStatement ("UPDATE "+getFullTableName()+" SET " +
                                D_I_INSTANCE_ID + "= ?" +
                                "," + D_DB_NAME + "= RTRIM(SUBSTR(?,1,"+D_DB_NAME_LENGTH+"))" +
                                "," + D_DB_ALIAS + "= RTRIM(SUBSTR(?,1,"+D_DB_ALIAS_LENGTH+"))" +
                                "," + D_DB_REMOTE_ALIAS + "= RTRIM(SUBSTR(?,1,"+D_DB_REMOTE_ALIAS_LENGTH+"))" +
                                "," + D_EVENT_EXCEPTION + "= RTRIM(SUBSTR(?,1,"+D_EVENT_EXCEPTION_LENGTH+"))" +
                                "," + D_PARTITIONNUMBERS + "= RTRIM(SUBSTR(?,1,"+D_PARTITIONNUMBERS_LENGTH+"))" +
                                "WHERE " + D_DB_ID + "= ?");
        }
        try {
            pstmt = prepareUpdate(con);
            int i = 0;
            detail.append(getUpdateStatement());
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_i_instance_id           ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_name                 ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_alias                ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_remote_alias         ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_event_exception         ));
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_partitionnumbers         ));
            // The key is bound last because its placeholder is the final one, in the WHERE clause.
            detail.append(DBTool.sqlParameter(pstmt, ++i, d_db_id                  ));
            l = pstmt.executeUpdate();
            // Zero rows means no record with this key, and more than one means the key is not
            // unique. Both cases are thrown only after the statement has already run, and the
            // catch below rethrows them as they are.
            if (l <= 0)
            {
                detail.append(NEWLINE+"update "+getFullTableName()+" table entity"+" [");
                detail.append(D_DB_ID + " = " + d_db_id);
                detail.append("]" + " does not process any row");
                throw new DBE_Exception(null, detail.toString());
            }
            if (l > 1)
            {
                detail.append(NEWLINE+"update "+getFullTableName()+" table entity"+" [");
                detail.append(D_DB_ID + " = " + d_db_id);
                detail.append("]" + " does process more than one row");
                throw new DBE_Exception(null, detail.toString());
            }

        } catch (Exception e_update) {
            if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
            throw new DBE_Exception(e_update, detail.toString());
        }
    }

    /**
     * Deletes the row keyed by d_db_id. A normal return always yields 1, because a count of zero
     * or above one is thrown as an exception after the delete has run.
     */
    public int delete(Connection con) throws DBE_Exception
    {
        // detail stays null until the statement is prepared, so a failure inside prepareDelete is
        // reported with null detail.
        String detail = null;
        int l = 0;
        PreparedStatement pstmt = null;
        if (getDeleteStatement() == null)
        {
            setDeleteStatement ("DELETE FROM "+getFullTableName()+" WHERE " +
                                D_DB_ID + " = ?"); //Primary Key
        }
        try {
            pstmt = prepareDelete(con);
            int i = 0;
            detail = getDeleteStatement();
            detail += DBTool.sqlParameter(pstmt, ++i, d_db_id                  );
            l = pstmt.executeUpdate();
            if (l <= 0)
            {
                detail += NEWLINE+"delete "+getFullTableName()+" entity"+" [";
                detail += D_DB_ID + " = " + d_db_id;
                detail += "]" + " does not process any row";
                throw new DBE_Exception(null, detail);
            }
            if (l > 1)
            {
                detail += NEWLINE+"delete "+getFullTableName()+" entity"+" [";
                detail += D_DB_ID + " = " + d_db_id;
                detail += "]" + " does process more than one row";
                throw new DBE_Exception(null, detail);
            }

        } catch (Exception e_delete) {
            if (e_delete instanceof DBE_Exception) throw (DBE_Exception) e_delete;
            throw new DBE_Exception(e_delete, detail);
        }
        return l;
    }

    /**
      * Retrieves record identified by its primary key column value(s) from the database
      * into this table entity.
      *
      * @param con - object for existing database connection
      * @exception DBE_Exception - such exception can be caused by database problems
      */
    public void select(Connection con) throws DBE_Exception
    {
        String detail = null;
        ResultSet rset = null;
        PreparedStatement pstmt = null;
        if (getSelectStatement() == null)
        {
            setSelectStatement ("SELECT * FROM "+getFullTableName()+" WHERE " +
                                D_DB_ID + " = ?"); //Primary Key
        }
        // Only d_db_id is bound, so the key must be set before this call; the other fields are
        // overwritten from the row found.
        try {
            pstmt = prepareSelect(con);
            int i = 0;
            detail = getSelectStatement();
            detail += DBTool.sqlParameter(pstmt, ++i, d_db_id                  );
            rset = pstmt.executeQuery();
            if (! rset.next())
            {
                detail += NEWLINE+"there is no "+getFullTableName()+" table entity with primary key: "+d_db_id;
                throw new DBE_Exception(null, detail);
            }
            // The fields are filled from the first row before the uniqueness check, so when a
            // second row makes the call throw, this object already holds the first row's values.
            selectNext(rset);
            if (rset.next())
            {
                detail += NEWLINE+"non unique "+getFullTableName()+" table primary key: "+d_db_id;
                throw new DBE_Exception(null, detail);
            }

        } catch (Exception e_refresh) {
            if (e_refresh instanceof DBE_Exception) throw (DBE_Exception) e_refresh;
            throw new DBE_Exception(e_refresh, detail);
        } finally {
            // Only the result set is closed here; the prepared statement obtained from
            // prepareSelect is not closed in this method.
            try { if (rset != null) rset.close(); } catch (Exception ign) {}
        }
    }

    /**
      * Reads set of attributes of a record and populates this table entity with those attributes - helper method.
      *
      * @param rset - results set object positioned to read the next table record
      * @exception DBE_Exception - such exception can be caused by database problems
      */
    public void selectNext(ResultSet rset) throws DBE_Exception
    {
        // The caller must already have moved rset onto a row with next(). select does this once,
        // and DBT_Databases.selectByInstance does it for each row before calling this method.
        StringBuffer detail = new StringBuffer("Selecting next "+getFullTableName()+" table entity ...");
        try {
            // Unlike insert and update, this also fills the four audit fields; within this class,
            // only this method and the copy constructor give them values.
            d_db_id                  = getLong(D_DB_ID         , rset);
            d_i_instance_id          = getLong(D_I_INSTANCE_ID  , rset);
            d_db_name                = getString(D_DB_NAME       , rset);
            d_db_alias               = getString(D_DB_ALIAS      , rset);
            d_db_remote_alias        = getString(D_DB_REMOTE_ALIAS, rset);
            d_event_exception        = getString(D_EVENT_EXCEPTION, rset);
            d_partitionnumbers     = getString(D_PARTITIONNUMBERS, rset);
            d_creator                = getString(D_CREATOR                , rset);
            d_creationts             = getTimestamp(D_CREATIONTS          , rset);
            d_modifier               = getString(D_MODIFIER           , rset);
            d_modificationts         = getTimestamp(D_MODIFICATIONTS          , rset);
            // connectionName is never written by insert or update; it is read from the result set,
            // which holds it when produced by the profile join in DBT_Databases (select by key: null).
            connectionName           = getString(CONNECTION_NAME, rset, false);
        } catch (Exception e) {
            if (e instanceof DBE_Exception) throw (DBE_Exception) e;
            throw new DBE_Exception(e, detail.toString());
        }
    }

    /**
      * Clears the state of this object - helper method.
      */
    public void clear()
    {
        // The two Long keys are reset to 0 rather than null, so a select or delete run right after
        // clear binds 0 as the key.
        setD_db_id(new Long(0));
        setD_i_instance_id(new Long(0));
        setD_db_name(null );
        setD_db_alias(null);
        setD_db_remote_alias(null);
        setD_event_exception(null);
        setD_partitionnumbers(null);
        setConnectionName(null);
        d_creator                = null;
        d_creationts             = null;
        d_modifier               = null;
        d_modificationts         = null;
        connectionName = null;

    }

    public HashMap getColumns()
    {
        // Builds a new map on each call, keyed by the column-name constants, holding null for
        // unset fields; changing the map does not change this entity.
        HashMap columns = new HashMap();
        columns.put(D_DB_ID               , d_db_id                 );
        columns.put(D_I_INSTANCE_ID        , d_i_instance_id         );
        columns.put(D_DB_NAME              , d_db_name               );
        columns.put(D_DB_ALIAS             , d_db_alias              );
        columns.put(D_DB_REMOTE_ALIAS      , d_db_remote_alias       );
        columns.put(D_EVENT_EXCEPTION      , d_event_exception       );
        columns.put(D_PARTITIONNUMBERS     , d_partitionnumbers     );
        columns.put(D_CREATOR              , d_creator               );
        columns.put(D_CREATIONTS           , d_creationts            );
        columns.put(D_MODIFIER             , d_modifier              );
        columns.put(D_MODIFICATIONTS       , d_modificationts        );
        columns.put(CONNECTION_NAME , connectionName);

        return columns;
    }
    /**
      * Provides string representation of this table entity - helper method.
      *
      * @return DATABASES entity values as string
      */
    public String toString()
    {
      // Lists every column field but leaves out connectionName.
      return "*** "+getClass().getName()+" ---" + NEWLINE
                + D_DB_ID               +" = "+ d_db_id                 + NEWLINE
                + D_I_INSTANCE_ID        +" = "+ d_i_instance_id          + NEWLINE
                + D_DB_NAME              +" = "+ d_db_name                + NEWLINE
                + D_DB_ALIAS             +" = "+ d_db_alias               + NEWLINE
                + D_DB_REMOTE_ALIAS      +" = "+ d_db_remote_alias        + NEWLINE
                + D_EVENT_EXCEPTION      +" = "+ d_event_exception        + NEWLINE
                + D_PARTITIONNUMBERS     +" = "+ d_partitionnumbers       + NEWLINE
                + D_CREATOR              +" = "+ d_creator                + NEWLINE
                + D_CREATIONTS           +" = "+ d_creationts             + NEWLINE
                + D_MODIFIER             +" = "+ d_modifier               + NEWLINE
                + D_MODIFICATIONTS       +" = "+ d_modificationts         + NEWLINE
                +"--- "+getClass().getName()+" ***"
                ;
    }
    /**
     * Null until set, selected or copied; clear sets the two Long keys to 0 instead.
     */
    protected  Long d_db_id               = null;
    protected  Long d_i_instance_id        = null;
    protected  String d_db_name              = null;
    protected  String d_db_alias             = null;
    protected  String d_db_remote_alias      = null;
    protected  String d_event_exception      = null;
    protected  String  d_partitionnumbers     = null;
    // fields exposed through public getters only
    protected  String d_creator                = null;
    protected  Timestamp d_creationts             = null;
    protected  String d_modifier               = null;
    protected  Timestamp d_modificationts         = null;
    
    protected  String connectionName ;

    public Timestamp getD_creationts()
    {
        return d_creationts;
    }

    public String getD_creator()
    {
        return d_creator;
    }

    public String getD_db_alias()
    {
        return d_db_alias;
    }

    public  String getD_db_remote_alias()
    {
        return d_db_remote_alias;
    }

    public  Long getD_db_id()
    {
        return d_db_id;
    }

    public  String getD_db_name()
    {
        return d_db_name;
    }

    public  String getD_event_exception()
    {
        return d_event_exception;
    }

    public  Long getD_i_instance_id()
    {
        return d_i_instance_id;
    }

    public Timestamp getD_modificationts()
    {
        return d_modificationts;
    }

    public String getD_modifier()
    {
        return d_modifier;
    }

    public String getD_partitionnumbers() {
		return d_partitionnumbers;
	}

    /**
     * Setters store values as given; the length limits are applied only by the database, when
     * insert or update runs.
     */
    public void setD_db_alias(String d_db_alias)
    {
        this.d_db_alias = d_db_alias;
    }

    public void setD_db_remote_alias(String d_db_remote_alias)
    {
        this.d_db_remote_alias = d_db_remote_alias;
    }

    public void setD_db_id(Long d_db_id)
    {
        this.d_db_id = d_db_id;
    }

    public void setD_db_name(String d_db_name)
    {
        this.d_db_name = d_db_name;
    }

    public void setD_event_exception(String d_event_exception)
    {
        this.d_event_exception = d_event_exception;
    }

    public void setD_i_instance_id(Long d_i_instance_id)
    {
        this.d_i_instance_id = d_i_instance_id;
    }

    public void setD_partitionnumbers(String d_partitionsnumbers)
	{
		this.d_partitionnumbers = d_partitionsnumbers;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

}
