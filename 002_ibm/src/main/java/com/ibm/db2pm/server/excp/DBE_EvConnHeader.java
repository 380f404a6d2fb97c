/*
 * Maps one row of the EV_CONNHEADER table onto 19 fields and moves it to and from the database
 * through a JDBC Connection, with CH_APPL_ID as the only key column. Each of insert, update,
 * delete and select builds its SQL text the first time it runs and hands it to the superclass
 * setter, then gets a PreparedStatement from the matching superclass prepare method. It binds the
 * fields in a fixed order through DBTool.sqlParameter and appends each call's text to a detail
 * buffer. After a successful insert or update, updateDerived runs a further statement keyed by
 * CH_APPL_ID when the superclass supplies one. Any failure, and any row count other than one,
 * surfaces as a DBE_Exception that carries the statement text and the bound values.
 */
package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * DBEntity class for the EV_CONNHEADER table
 * 
 */
public class DBE_EvConnHeader extends DBEntity implements Serializable
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Inc. 1985, 2009.\n";
    
    /**
     * Static table columns names
     */
    public static final String
        CH_APPL_ID                      = "CH_APPL_ID",
        CH_AGENT_ID                     = "CH_AGENT_ID",
        CH_APPL_NAME                    = "CH_APPL_NAME",
        CH_CLIENT_PID                   = "CH_CLIENT_PID",
        CH_CONN_TIME                    = "CH_CONN_TIME",
        CH_CODEPAGE_ID                  = "CH_CODEPAGE_ID",
        CH_COUNTRY_CODE                 = "CH_COUNTRY_CODE",
        CH_CLIENT_PLATFORM              = "CH_CLIENT_PLATFORM",
        CH_CLIENT_PLATFORM_DRVD         = "CH_CLIENT_PLATFORM_DRVD",
        CH_CLIENT_PROTOCOL              = "CH_CLIENT_PROTOCOL",
        CH_CLIENT_PROTOCOL_DRVD         = "CH_CLIENT_PROTOCOL_DRVD",
        CH_NODE_NUMBER                  = "CH_NODE_NUMBER",
        CH_SEQUENCE_NO                  = "CH_SEQUENCE_NO",
        CH_CORR_TOKEN                   = "CH_CORR_TOKEN",
        CH_AUTH_ID                      = "CH_AUTH_ID",
        CH_EXECUTION_ID                 = "CH_EXECUTION_ID",
        CH_CLIENT_NNAME                 = "CH_CLIENT_NNAME",
        CH_CLIENT_PRDID                 = "CH_CLIENT_PRDID",
        CH_CLIENT_DB_ALIAS              = "CH_CLIENT_DB_ALIAS";


    /**
     * Static table columns lengths
     */
    public static final long
        CH_APPL_ID_LENGTH                       = 255,
        CH_AGENT_ID_LENGTH                      =   8,
        CH_APPL_NAME_LENGTH                     = 255,
        CH_CLIENT_PID_LENGTH                    =   8,
        CH_CONN_TIME_LENGTH                     =  26,
        CH_CODEPAGE_ID_LENGTH                   =   8,
        CH_COUNTRY_CODE_LENGTH                  =   8,
        CH_CLIENT_PLATFORM_LENGTH               =   8,
        CH_CLIENT_PLATFORM_DRVD_LENGTH          =  60,
        CH_CLIENT_PROTOCOL_LENGTH               =   8,
        CH_CLIENT_PROTOCOL_DRVD_LENGTH          =  20,
        CH_NODE_NUMBER_LENGTH                   =   8,
        CH_SEQUENCE_NO_LENGTH                   =  32,
        CH_CORR_TOKEN_LENGTH                    = 128,
        CH_AUTH_ID_LENGTH                       = 128,
        CH_EXECUTION_ID_LENGTH                  = 128,
        CH_CLIENT_NNAME_LENGTH                  = 128,
        CH_CLIENT_PRDID_LENGTH                  = 128,
        CH_CLIENT_DB_ALIAS_LENGTH               = 128;

    /**
     * The key columns passed to prepareDerived. updateDerived binds ch_appl_id as parameter 1, so
     * that binding and this array must stay in the same order if a key column is ever added.
     */
    private static final String[] KEYCOLUMNS =
        {
         CH_APPL_ID
    };    

    /**
     * Each column field is a boxed or reference type so that it can hold null. The fields are null
     * from construction until a setter or selectNext assigns them, and clear resets the Long
     * fields to 0 rather than null.
     */
    protected String ch_appl_id = null; 
    protected Long ch_agent_id = null; 
    protected String ch_appl_name = null;  
    protected Long ch_client_pid = null; 
    /**
     * Bound as a plain placeholder in insert and update, so CH_CONN_TIME_LENGTH (26) is never
     * applied to this value by the SQL in this class.
     */
    protected Timestamp ch_conn_time = null; 
    protected Long ch_codepage_id = null; 
    protected Long ch_country_code = null; 
    protected Long ch_client_platform = null; 
    protected String ch_client_platform_drvd = null;  
    protected Long ch_client_protocol = null; 
    protected String ch_client_protocol_drvd = null;  
    protected Long ch_node_number = null; 
    /**
     * Stored as a String even though its name suggests a number. Insert and update cut it to
     * CH_SEQUENCE_NO_LENGTH (32) characters in SQL.
     */
    protected String ch_sequence_no = null;   
    protected String ch_corr_token = null; 
    protected String ch_auth_id = null; 
    protected String ch_execution_id = null; 
    protected String ch_client_nname = null; 
    protected String ch_client_prdid = null; 
    protected String ch_client_db_alias = null;
    
    /**
     * Class constructor 
     */
    public DBE_EvConnHeader(String aSchemaName)
    {
        // Passes the schema and the fixed table name to the superclass. Every statement built here
        // uses getFullTableName, which comes from that superclass.
        super(aSchemaName, "EV_CONNHEADER");
    }
    
    /**
     * DBE_EvConnHeader insert method 
     */
    public void insert(Connection con) throws DBE_Exception
    {
        // detail collects the statement text followed by the text DBTool.sqlParameter returns for
        // each bound value. It becomes the message of any DBE_Exception thrown from this method.
        StringBuffer detail =null;
        PreparedStatement preparedStatement = null;
        // k is the 1-based JDBC parameter index. It is pre-incremented, so the first bind uses
        // index 1 and the last uses 19.
        int k = 0;

        // The INSERT text is built only when the superclass returns none, and is then stored so
        // later calls reuse it. Every string column gets RTRIM(SUBSTR(?,1,n)), so the database
        // cuts the value to the column length and strips trailing blanks. For example, a
        // 300-character appl name keeps its first 255 characters, and "TCPIP   " for
        // CH_CLIENT_PROTOCOL_DRVD is stored as "TCPIP". Long and Timestamp columns get plain ?
        // placeholders. The 19 placeholders follow the column list exactly, and the binding order
        // below depends on that.
        if (getInsertStatement()== null)
        {
            // creates INSERT statement
            setInsertStatement(new StringBuilder("INSERT INTO ").append(getFullTableName())
                .append("(")
                .append(CH_APPL_ID)
                .append(",")
                .append(CH_AGENT_ID)
                .append(",")
                .append(CH_APPL_NAME)
                .append(",")
                .append(CH_CLIENT_PID)
                .append(",")
                .append(CH_CONN_TIME)
                .append(",")
                .append(CH_CODEPAGE_ID)
                .append(",")
                .append(CH_COUNTRY_CODE)
                .append(",")
                .append(CH_CLIENT_PLATFORM)
                .append(",")
                .append(CH_CLIENT_PLATFORM_DRVD)
                .append(",")
                .append(CH_CLIENT_PROTOCOL)
                .append(",")
                .append(CH_CLIENT_PROTOCOL_DRVD)
                .append(",")
                .append(CH_NODE_NUMBER)
                .append(",")
                .append(CH_SEQUENCE_NO)
                .append(",")
                .append(CH_CORR_TOKEN)
                .append(",")
                .append(CH_AUTH_ID)
                .append(",")
                .append(CH_EXECUTION_ID)
                .append(",")
                .append(CH_CLIENT_NNAME)
                .append(",")
                .append(CH_CLIENT_PRDID)
                .append(",")
                .append(CH_CLIENT_DB_ALIAS)
                .append(") VALUES (")
                .append(" RTRIM(SUBSTR(?,1,").append(CH_APPL_ID_LENGTH).append("))").append(",?")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_APPL_NAME_LENGTH).append("))").append(",?")
                .append(",?").append(",?").append(",?").append(",?")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_CLIENT_PLATFORM_DRVD_LENGTH).append("))").append(",?")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_CLIENT_PROTOCOL_DRVD_LENGTH).append("))")
                .append(",?")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_SEQUENCE_NO_LENGTH).append("))")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_CORR_TOKEN_LENGTH).append("))")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_AUTH_ID_LENGTH).append("))")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_EXECUTION_ID_LENGTH).append("))")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_CLIENT_NNAME_LENGTH).append("))")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_CLIENT_PRDID_LENGTH).append("))")
                .append(",RTRIM(SUBSTR(?,1,").append(CH_CLIENT_DB_ALIAS_LENGTH).append("))")
                .append(")").toString());
        }

        try
        {
            // prepareInsert is called after the text above exists, because it prepares the
            // statement from getInsertStatement.
            preparedStatement = prepareInsert(con);
            detail = new StringBuffer(getInsertStatement());
            
            // The binds run in the same order as the column list, from k = 1 for ch_appl_id to k =
            // 19 for ch_client_db_alias. Adding, removing or reordering a column in the SQL means
            // changing this sequence the same way, or every later value lands in the wrong column.
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_agent_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_name));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_pid));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_conn_time));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_codepage_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_country_code));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_platform));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_platform_drvd));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_protocol));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_protocol_drvd));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_node_number));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_sequence_no));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_corr_token));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_auth_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_execution_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_nname));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_prdid));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_db_alias));
            
            // The insert row count is not checked, unlike update and delete. Any SQL error from
            // the driver is caught below and wrapped together with the detail text.
            preparedStatement.executeUpdate();
            
            /* derived or transient attributes */ 
            updateDerived(con); // does nothing when no derived statement is prepared 
        }
        catch(Exception e_insert)
        {
            // An existing DBE_Exception is rethrown unchanged so that it is not wrapped a second
            // time. Any other exception becomes the cause of a new DBE_Exception carrying detail.
            if (e_insert instanceof DBE_Exception)
                throw((DBE_Exception)e_insert);
            throw new DBE_Exception(e_insert,detail.toString());
        }
    }
    
    /**
    * DBE_EvConnHeader update method 
    */
    public void update(Connection con) throws DBE_Exception
    {
        StringBuffer detail =null;
        int rowsProcessed = 0;
        PreparedStatement preparedStatement = null;
        int k = 0;

        // The UPDATE sets all 18 non-key columns, with the same RTRIM(SUBSTR) truncation as the
        // insert, and finds the row through CH_APPL_ID in the WHERE clause. The key itself is
        // never updated, so moving a row to a new key needs a delete followed by an insert.
        if (getUpdateStatement()==null)
        {
            // creates UPDATE statement
            setUpdateStatement(new StringBuilder("UPDATE ").append(getFullTableName())
                .append(" SET ")
                .append(CH_AGENT_ID)
                .append("= ?,")
                .append(CH_APPL_NAME)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_APPL_NAME_LENGTH).append(")),")
                .append(CH_CLIENT_PID)
                .append("= ?,")
                .append(CH_CONN_TIME)
                .append("= ?,")
                .append(CH_CODEPAGE_ID)
                .append("= ?,")
                .append(CH_COUNTRY_CODE)
                .append("= ?,")
                .append(CH_CLIENT_PLATFORM)
                .append("= ?,")
                .append(CH_CLIENT_PLATFORM_DRVD)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_CLIENT_PLATFORM_DRVD_LENGTH).append(")),")
                .append(CH_CLIENT_PROTOCOL)
                .append("= ?,")
                .append(CH_CLIENT_PROTOCOL_DRVD)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_CLIENT_PROTOCOL_DRVD_LENGTH).append(")),")
                .append(CH_NODE_NUMBER)
                .append("= ?,")
                .append(CH_SEQUENCE_NO)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_SEQUENCE_NO_LENGTH).append(")),")
                .append(CH_CORR_TOKEN)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_CORR_TOKEN_LENGTH).append(")),")
                .append(CH_AUTH_ID)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_AUTH_ID_LENGTH).append(")),")
                .append(CH_EXECUTION_ID)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_EXECUTION_ID_LENGTH).append(")),")
                .append(CH_CLIENT_NNAME)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_CLIENT_NNAME_LENGTH).append(")),")
                .append(CH_CLIENT_PRDID)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_CLIENT_PRDID_LENGTH).append(")),")
                .append(CH_CLIENT_DB_ALIAS)
                .append("= RTRIM(SUBSTR(?,1,").append(CH_CLIENT_DB_ALIAS_LENGTH).append(")) ")
                .append("WHERE ")
                .append(CH_APPL_ID)
                .append("= ?").toString()
            );
        }

        try
        {
            // As with the insert, the statement text must be set before prepareUpdate runs, since
            // that method prepares from getUpdateStatement.
            preparedStatement = prepareUpdate(con);
            detail = new StringBuffer(getUpdateStatement());

            // The SET values take indexes 1 to 18 in the order of the SET list. The key ch_appl_id
            // is bound last, at index 19, to match the WHERE placeholder that ends the statement.
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_agent_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_name));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_pid));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_conn_time));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_codepage_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_country_code));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_platform));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_platform_drvd));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_protocol));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_protocol_drvd));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_node_number));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_sequence_no));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_corr_token));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_auth_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_execution_id));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_nname));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_prdid));
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_client_db_alias));

            /* primary keys in WHERE clause */
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_id));

            // executeUpdate returns how many rows matched CH_APPL_ID. Exactly one row is the only
            // count that lets the method go on to updateDerived.
            rowsProcessed = preparedStatement.executeUpdate();
            // A count of zero means no row has this key, for example when ch_appl_id is null or
            // the row was deleted. The exception has no cause, only the detail text with the key
            // appended.
            if (rowsProcessed <= 0)
            {
                detail.append(new StringBuilder(String.valueOf(NEWLINE))
                    .append("update ").append(getFullTableName())
                    .append(" table entity [").append(CH_APPL_ID)
                    .append(" = ").append(ch_appl_id)
                    .append("] does not process any row").toString());
                throw new DBE_Exception(null,detail.toString());                
            }
            else if (rowsProcessed > 1)
            {
                detail.append(new StringBuilder(String.valueOf(NEWLINE))
                    .append("update ").append(getFullTableName())
                    .append(" table entity [").append(CH_APPL_ID)
                    .append(" = ").append(ch_appl_id)
                    .append("] does process more than one row").toString());
                throw new DBE_Exception(null,detail.toString());                
            }    
            /* derived or transient attributes */ 
            updateDerived(con); // does nothing when no derived statement is prepared 

        }
        catch(Exception e_update)
        {
            if (e_update instanceof DBE_Exception)
                throw((DBE_Exception)e_update);
            throw new DBE_Exception(e_update,detail.toString());
        }
    }
    
    /**
    * DBE_EvConnHeader delete method 
    */
    public int delete(Connection con) throws DBE_Exception
    {
        StringBuffer detail = null;
        int rowsProcessed = 0;
        PreparedStatement preparedStatement = null;
        int k = 0;

        // The DELETE statement has one placeholder, for the key. As in the other methods, it is
        // built once and then reused.
        if (getDeleteStatement()== null)
        {
            // creates DELETE statement
            setDeleteStatement(new StringBuilder("DELETE FROM ")
                .append(getFullTableName())
                .append(" WHERE ")
                .append(CH_APPL_ID)
                .append(" = ?").toString()
            );
        }

        try
        {
            preparedStatement = prepareDelete(con);   
            detail = new StringBuffer(getDeleteStatement());         
            // The key is the only value bound. Deleting by a null ch_appl_id matches no row, so
            // the zero-row branch below is taken.
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_id));

            rowsProcessed = preparedStatement.executeUpdate();
            // The same two checks as in update. Both raise a DBE_Exception, so a normal return
            // always means exactly one row was deleted.
            if (rowsProcessed <= 0)
            {
                detail.append(new StringBuilder(String.valueOf(NEWLINE))
                    .append("delete ").append(getFullTableName())
                    .append(" entity [").append(CH_APPL_ID)
                    .append(" = ").append(ch_appl_id)
                    .append("] does not process any row").toString());
                throw new DBE_Exception(null,detail.toString());                
            }
            else if (rowsProcessed > 1)
            {    
                detail.append(new StringBuilder(String.valueOf(NEWLINE))
                    .append("delete ").append(getFullTableName())
                    .append(" entity [").append(CH_APPL_ID)
                    .append(" = ").append(ch_appl_id)
                    .append("] does process more than one row").toString());
                throw new DBE_Exception(null,detail.toString());                
            }
        }
        catch(Exception e_delete)
        {
            if (e_delete instanceof DBE_Exception)
                throw((DBE_Exception)e_delete);
            throw new DBE_Exception(e_delete,detail.toString());
        }
        // Because every other count throws, the value returned here is 1 on any normal return.
        return rowsProcessed;    
    }
    
    /**
    * DBE_EvConnHeader select method 
    */
    public void select(Connection con) throws DBE_Exception
    {
        StringBuffer detail = null;
        ResultSet resultSet = null;
        PreparedStatement preparedStatement = null;
        int k = 0;

        // SELECT * is enough because selectNext reads each column by name, not by position. The
        // order of the table's columns therefore does not matter.
        if (getSelectStatement()== null)
        {
            // creates SELECT statement
            setSelectStatement(new StringBuilder("SELECT * FROM ")
                .append(getFullTableName())
                .append(" WHERE ")
                .append(CH_APPL_ID)
                .append(" = ?").toString()
            );
        }

        try
        {
            preparedStatement = prepareSelect(con);           
            detail = new StringBuffer(getSelectStatement());
            
            // The key is bound as the single parameter. The other fields are ignored until
            // selectNext overwrites them.
            detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_id));

            resultSet = preparedStatement.executeQuery();
            
            // When no row matches, the fields are left exactly as they were before the call, and
            // the method throws.
            if (!resultSet.next())
            {
                detail.append(new StringBuilder(String.valueOf(NEWLINE))
                    .append("there is no ").append(getFullTableName())
                    .append(" table entity with primary keys ")
                    .append(CH_APPL_ID).append(": ").append(ch_appl_id)
                    .toString());
                throw new DBE_Exception(null,detail.toString());
            }

            // The first row is copied into all 19 fields before uniqueness is checked.
            selectNext(resultSet);

            // When a second row exists, the fields already hold the first row's values even though
            // an exception is thrown.
            if (resultSet.next())
            {   // primary keys must be unique
                detail.append(new StringBuilder(String.valueOf(NEWLINE))
                    .append("non unique ").append(getFullTableName())
                    .append(" table primary keys ").append(CH_APPL_ID)
                    .append(": ").append(ch_appl_id).toString());
                throw new DBE_Exception(null,detail.toString());
            }
        }
        catch(Exception e_refresh)
        {
            if (e_refresh instanceof DBE_Exception)
                throw((DBE_Exception)e_refresh);
            throw new DBE_Exception(e_refresh,detail.toString());
        }
        finally
        {
            // The finally block closes the result set on every path. Errors from close are
            // swallowed so they cannot replace the exception being thrown.
            try{if (resultSet!= null) resultSet.close();}
            catch(Exception e){;}
        }
    }

    /**
    * DBE_EvConnHeader selectNext method 
    */
    public void selectNext(ResultSet resultSet) throws DBE_Exception
    {
        // This text is only used when reading a column fails. It names the table but no key,
        // because the key has not been read yet.
        StringBuffer detail = new StringBuffer(new StringBuilder("Selecting next ")
            .append(getFullTableName())
            .append(" table entity ...").toString());

        try
        {
            // Each field is read by column name through the superclass helpers getString, getLong
            // and getTimestamp, and all 19 fields are overwritten. select calls this method, and a
            // caller already stepping through a ResultSet can call it directly after each next().
            ch_appl_id                            = getString(CH_APPL_ID, resultSet);
            ch_agent_id                           = getLong(CH_AGENT_ID, resultSet);
            ch_appl_name                          = getString(CH_APPL_NAME, resultSet);
            ch_client_pid                         = getLong(CH_CLIENT_PID, resultSet);
            ch_conn_time                          = getTimestamp(CH_CONN_TIME, resultSet);
            ch_codepage_id                        = getLong(CH_CODEPAGE_ID, resultSet);
            ch_country_code                       = getLong(CH_COUNTRY_CODE, resultSet);
            ch_client_platform                    = getLong(CH_CLIENT_PLATFORM, resultSet);
            ch_client_platform_drvd               = getString(CH_CLIENT_PLATFORM_DRVD, resultSet);
            ch_client_protocol                    = getLong(CH_CLIENT_PROTOCOL, resultSet);
            ch_client_protocol_drvd               = getString(CH_CLIENT_PROTOCOL_DRVD, resultSet);
            ch_node_number                        = getLong(CH_NODE_NUMBER, resultSet);
            ch_sequence_no                        = getString(CH_SEQUENCE_NO, resultSet);
            ch_corr_token                         = getString(CH_CORR_TOKEN, resultSet);
            ch_auth_id                            = getString(CH_AUTH_ID, resultSet);
            ch_execution_id                       = getString(CH_EXECUTION_ID, resultSet);
            ch_client_nname                       = getString(CH_CLIENT_NNAME, resultSet);
            ch_client_prdid                       = getString(CH_CLIENT_PRDID, resultSet);
            ch_client_db_alias                    = getString(CH_CLIENT_DB_ALIAS, resultSet);
        }
        catch(Exception e)
        {        
            if (e instanceof DBE_Exception)
                throw((DBE_Exception)e);
            throw new DBE_Exception(e,detail.toString());
        }
    }
    
    /**
    * DBE_EvConnHeader update method for derived columns
    */
    public void updateDerived(Connection con) throws DBE_Exception
    {
        // The message starts with a newline and the table name. The bound key value is appended
        // only if a parameter is set.
        StringBuffer detail = new StringBuffer(new StringBuilder(String.valueOf(NEWLINE))
            .append("update ").append(getFullTableName())
            .append(" table entity ...").toString());
        int rowsProcessed = 0;
        PreparedStatement preparedStatement = null;
        int k = 0;

        try
        {
            // prepareDerived receives KEYCOLUMNS and returns null when there is no derived
            // statement. In that case the method returns without touching the database, which is
            // why insert and update can call it without any check.
            preparedStatement = prepareDerived(con, KEYCOLUMNS);
            if (preparedStatement != null)
            {
                // Only the key is bound, as parameter 1, in KEYCOLUMNS order.
                detail.append(DBTool.sqlParameter(preparedStatement,++k,ch_appl_id));
                rowsProcessed = preparedStatement.executeUpdate();
                // The row count is checked the same way as in update. Zero rows or more than one
                // row for this key raise a DBE_Exception.
                if (rowsProcessed <= 0)
                {
                    detail.append(new StringBuilder(String.valueOf(NEWLINE))
                        .append("update ").append(getFullTableName())
                        .append(" table entity [").append(CH_APPL_ID)
                        .append(" = ").append(ch_appl_id)
                        .append("] does not process any row").toString());
                    throw new DBE_Exception(null,detail.toString());                
                }
                else if (rowsProcessed > 1)
                {    
                    detail.append(new StringBuilder(String.valueOf(NEWLINE))
                        .append("update ").append(getFullTableName())
                        .append(" table entity [").append(CH_APPL_ID)
                        .append(" = ").append(ch_appl_id)
                        .append("] does process more than one row").toString());
                    throw new DBE_Exception(null,detail.toString());                
                }
            }
        }
        catch(Exception e_update)
        {
            if (e_update instanceof DBE_Exception)
                throw((DBE_Exception)e_update);
            throw new DBE_Exception(e_update,detail.toString());
        }
    }
    // ************************************ Getters & Setters *********************************************** 
    public java.lang.Long getCh_agent_id() {
		return ch_agent_id;
	}
    
    public java.lang.String getCh_appl_id() {
		return ch_appl_id;
	}
    
    public java.lang.String getCh_appl_name() {
		return ch_appl_name;
	}
    
    public java.lang.String getCh_auth_id() {
		return ch_auth_id;
	}
    
    public java.lang.String getCh_client_db_alias() {
		return ch_client_db_alias;
	}
    
    public java.lang.String getCh_client_nname() {
		return ch_client_nname;
	}
    
    public java.lang.Long getCh_client_pid() {
		return ch_client_pid;
	}
    
    public java.lang.Long getCh_client_platform() {
		return ch_client_platform;
	}
    
    public java.lang.String getCh_client_platform_drvd() {
		return ch_client_platform_drvd;
	}
    
    public java.lang.String getCh_client_prdid() {
		return ch_client_prdid;
	}
    
    public java.lang.Long getCh_client_protocol() {
		return ch_client_protocol;
	}
    
    public java.lang.String getCh_client_protocol_drvd() {
		return ch_client_protocol_drvd;
	}
    
    public java.lang.Long getCh_codepage_id() {
		return ch_codepage_id;
	}
    
    public java.sql.Timestamp getCh_conn_time() {
		return ch_conn_time;
	}
    
    public java.lang.String getCh_corr_token() {
		return ch_corr_token;
	}
    
    public java.lang.Long getCh_country_code() {
		return ch_country_code;
	}
    
    public java.lang.String getCh_execution_id() {
		return ch_execution_id;
	}
    
    public java.lang.Long getCh_node_number() {
		return ch_node_number;
	}
    
    public java.lang.String getCh_sequence_no() {
		return ch_sequence_no;
	}
    public void setCh_agent_id(java.lang.Long ch_agent_id) {
		this.ch_agent_id = ch_agent_id;
	}
    
    /**
     * Changing the key redirects later update, delete, select and updateDerived calls to a
     * different row. No length check happens here, because truncation is done in SQL only by
     * insert and update.
     */
    public void setCh_appl_id(java.lang.String ch_appl_id) {
		this.ch_appl_id = ch_appl_id;
	}
    
    public void setCh_appl_name(java.lang.String ch_appl_name) {
		this.ch_appl_name = ch_appl_name;
	}
    
    public void setCh_auth_id(java.lang.String ch_auth_id) {
		this.ch_auth_id = ch_auth_id;
	}
    
    public void setCh_client_db_alias(java.lang.String ch_client_db_alias) {
		this.ch_client_db_alias = ch_client_db_alias;
	}
    
    public void setCh_client_nname(java.lang.String ch_client_nname) {
		this.ch_client_nname = ch_client_nname;
	}
    
    public void setCh_client_pid(java.lang.Long ch_client_pid) {
		this.ch_client_pid = ch_client_pid;
	}
    
    public void setCh_client_platform(java.lang.Long ch_client_platform) {
		this.ch_client_platform = ch_client_platform;
	}
    
    public void setCh_client_platform_drvd(java.lang.String ch_client_platform_drvd) {
		this.ch_client_platform_drvd = ch_client_platform_drvd;
	}
    
    public void setCh_client_prdid(java.lang.String ch_client_prdid) {
		this.ch_client_prdid = ch_client_prdid;
	}
    
    public void setCh_client_protocol(java.lang.Long ch_client_protocol) {
		this.ch_client_protocol = ch_client_protocol;
	}
    
    public void setCh_client_protocol_drvd(java.lang.String ch_client_protocol_drvd) {
		this.ch_client_protocol_drvd = ch_client_protocol_drvd;
	}
    
    public void setCh_codepage_id(java.lang.Long ch_codepage_id) {
		this.ch_codepage_id = ch_codepage_id;
	}
    
    /**
     * Stores the given Timestamp object itself. A caller that changes that object afterwards also
     * changes what the next insert or update writes.
     */
    public void setCh_conn_time(java.sql.Timestamp ch_conn_time) {
		this.ch_conn_time = ch_conn_time;
	}
    
    public void setCh_corr_token(java.lang.String ch_corr_token) {
		this.ch_corr_token = ch_corr_token;
	}
    
    public void setCh_country_code(java.lang.Long ch_country_code) {
		this.ch_country_code = ch_country_code;
	}
    
    public void setCh_execution_id(java.lang.String ch_execution_id) {
		this.ch_execution_id = ch_execution_id;
	}
    
    public void setCh_node_number(java.lang.Long ch_node_number) {
		this.ch_node_number = ch_node_number;
	}
    
    public void setCh_sequence_no(java.lang.String ch_sequence_no) {
		this.ch_sequence_no = ch_sequence_no;
	}

    /**
    * DBE_EvConnHeader clear method
    */
    public void clear()
    {
        // After clear, the key, the timestamp and every string field are null, and every Long
        // field is 0. An insert right after clear would bind null for CH_APPL_ID and 0 for
        // CH_AGENT_ID, for example.
        setCh_appl_id(null);
        setCh_agent_id(new Long(0));
        setCh_appl_name(null);
        setCh_client_pid(new Long(0));
        setCh_conn_time(null);
        setCh_codepage_id(new Long(0));
        setCh_country_code(new Long(0));
        setCh_client_platform(new Long(0));
        setCh_client_platform_drvd(null);
        setCh_client_protocol(new Long(0));
        setCh_client_protocol_drvd(null);
        setCh_node_number(new Long(0));
        setCh_sequence_no(null);
        setCh_corr_token(null);
        setCh_auth_id(null);
        setCh_execution_id(null);
        setCh_client_nname(null);
        setCh_client_prdid(null);
        setCh_client_db_alias(null);
    }
    
    /**
     * Returns a new raw HashMap with 19 entries, one per column name, each mapped to the current
     * field value. Null values are kept as entries. The map is new on each call, but its values
     * are the same objects the fields hold.
     */
    public HashMap getColumns()
    {
        HashMap columns = new HashMap();
        
        // Entries are put in alphabetical order of column name. A HashMap does not keep insertion
        // order anyway.
        columns.put(CH_AGENT_ID,ch_agent_id);
        columns.put(CH_APPL_ID,ch_appl_id);
        columns.put(CH_APPL_NAME,ch_appl_name);
        columns.put(CH_AUTH_ID,ch_auth_id);
        columns.put(CH_CLIENT_DB_ALIAS,ch_client_db_alias);
        columns.put(CH_CLIENT_NNAME,ch_client_nname);
        columns.put(CH_CLIENT_PID,ch_client_pid);
        columns.put(CH_CLIENT_PLATFORM,ch_client_platform);
        columns.put(CH_CLIENT_PLATFORM_DRVD,ch_client_platform_drvd);
        columns.put(CH_CLIENT_PRDID,ch_client_prdid);
        columns.put(CH_CLIENT_PROTOCOL,ch_client_protocol);
        columns.put(CH_CLIENT_PROTOCOL_DRVD,ch_client_protocol_drvd);
        columns.put(CH_CODEPAGE_ID,ch_codepage_id);
        columns.put(CH_CONN_TIME,ch_conn_time);
        columns.put(CH_CORR_TOKEN,ch_corr_token);
        columns.put(CH_COUNTRY_CODE,ch_country_code);
        columns.put(CH_EXECUTION_ID,ch_execution_id);
        columns.put(CH_NODE_NUMBER,ch_node_number);
        columns.put(CH_SEQUENCE_NO,ch_sequence_no);
        
        return columns;
    }

    /**
    * method toString
    * Returns a string representation of this DBE_EvConnHeader.
    */
    public String toString()
    {
        // Lists the fields in the same alphabetical order as getColumns, one per NEWLINE, between
        // a header line and a footer line that both carry the runtime class name. A null field
        // prints as "null".
        return new StringBuilder("*** ").append(getClass().getName()).append(" ---")
        .append(NEWLINE)
        .append(CH_AGENT_ID).append(" = ").append(ch_agent_id)
        .append(NEWLINE)
        .append(CH_APPL_ID).append(" = ").append(ch_appl_id)
        .append(NEWLINE)
        .append(CH_APPL_NAME).append(" = ").append(ch_appl_name)
        .append(NEWLINE)
        .append(CH_AUTH_ID).append(" = ").append(ch_auth_id)
        .append(NEWLINE)
        .append(CH_CLIENT_DB_ALIAS).append(" = ").append(ch_client_db_alias)
        .append(NEWLINE)
        .append(CH_CLIENT_NNAME).append(" = ").append(ch_client_nname)
        .append(NEWLINE)
        .append(CH_CLIENT_PID).append(" = ").append(ch_client_pid)
        .append(NEWLINE)
        .append(CH_CLIENT_PLATFORM).append(" = ").append(ch_client_platform)
        .append(NEWLINE)
        .append(CH_CLIENT_PLATFORM_DRVD).append(" = ").append(ch_client_platform_drvd)
        .append(NEWLINE)
        .append(CH_CLIENT_PRDID).append(" = ").append(ch_client_prdid)
        .append(NEWLINE)
        .append(CH_CLIENT_PROTOCOL).append(" = ").append(ch_client_protocol)
        .append(NEWLINE)
        .append(CH_CLIENT_PROTOCOL_DRVD).append(" = ").append(ch_client_protocol_drvd)
        .append(NEWLINE)
        .append(CH_CODEPAGE_ID).append(" = ").append(ch_codepage_id)
        .append(NEWLINE)
        .append(CH_CONN_TIME).append(" = ").append(ch_conn_time)
        .append(NEWLINE)
        .append(CH_CORR_TOKEN).append(" = ").append(ch_corr_token)
        .append(NEWLINE)
        .append(CH_COUNTRY_CODE).append(" = ").append(ch_country_code)
        .append(NEWLINE)
        .append(CH_EXECUTION_ID).append(" = ").append(ch_execution_id)
        .append(NEWLINE)
        .append(CH_NODE_NUMBER).append(" = ").append(ch_node_number)
        .append(NEWLINE)
        .append(CH_SEQUENCE_NO).append(" = ").append(ch_sequence_no)
        .append(NEWLINE)
        .append("--- ").append(getClass().getName()).append(" ***").toString();
    }
}
