package com.ibm.db2pm.pwh.db;

import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////
/// @file..........: DBEntity.java
/// @class.........: DBEntity
///                
/// Superclass for objects that can stored and retrieved to and from a database
////////////////////////////////////////////////////////////////////////////////////

public abstract class DBEntity implements DBQueryIterator {

    ///////////////////////////////////////////////////////////////////////
    /// member variables
    ///////////////////////////////////////////////////////////////////////
    // database primary key of the entity
    protected Object dbKey = null;
    
    // database table
    protected String dbTable = null;
    
    // databse entity configuration 
    protected DBEntityConfiguration dbeConfiguration = null;    
    
    /** model version tag */   
    protected ModelVersion modelVersion = null;
    
    /** name of the schema */
    protected String schemaName = "DB2PM";
     
    private static final String COPYRIGHT =    	
    	"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: DBEntity
    /// @class...: DBEntity
    ///           
    /// constructor
    ///////////////////////////////////////////////////////////////////////////////        
    protected DBEntity() {
        // Every constructor path ends in one of the two protected constructors. dbKey is not reset
        // here, so it stays null until setDbKey is called.
        super();
        dbTable = null;
        dbeConfiguration = null;     
        modelVersion = null;
        schemaName = "DB2PM";
        // The same trace values are used in finalize, so construct and destruct messages can be
        // paired by class name and hash code.
        TraceRouter.println(
            TraceRouter.PWH,
            TraceRouter.COMPLETE,
            new StringBuffer("construct object ")
                .append(getClass().getName())
                .append(" ( ")
                .append(hashCode())
                .append(" ) ")
                .toString());
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: DBEntity
    /// @class...: DBEntity
    ///           
    /// constructor which expects a database entity configuration
    /// 
    /// @param aDbeConfiguration: a database entity configuration reference
    ///////////////////////////////////////////////////////////////////////////////        
    protected DBEntity(DBEntityConfiguration aDbeConfiguration) {
        super();
        // The configuration is stored before deriveTableName runs so that an override can read it.
        dbeConfiguration = aDbeConfiguration;     
        modelVersion = null;
        schemaName = "DB2PM";
        // deriveTableName is called from the constructor. An override runs before the subclass's
        // own field initializers and constructor body, so it can rely only on fields this class
        // has already set.
        deriveTableName();
        TraceRouter.println(
            TraceRouter.PWH,
            TraceRouter.COMPLETE,
            new StringBuffer("construct object ")
                .append(getClass().getName())
                .append(" ( ")
                .append(hashCode())
                .append(" ) ")
                .toString());
    }    
    
    /**
    *  constructor which expects the PWH schema name
    *  
    *  @param  aSchemaName the name of the PWH schema
    */
    public DBEntity (String aSchemaName) {
        // this() sets the schema to "DB2PM", so this assignment must come after it or the default
        // would win. A null aSchemaName is stored as given.
        this();
        schemaName = aSchemaName;
    }
    
    /**
    *  constructor which expects the PWH schema name and a database entity
    *  configuration
    *  
    *  @param  aSchemaName the name of the PWH schema
    *  @param  aDbeConfiguration the database entity configuration
    */
    public DBEntity (
        DBEntityConfiguration aDbeConfiguration,
        String aSchemaName) {
        // As above, the schema name is assigned after the delegated constructor has set the
        // default.
        this(aDbeConfiguration);
        schemaName = aSchemaName;
    }    
    
    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: checkDbKeyForNull
    /// @class...: DBEntity
    ///           
    /// checks if the database primary key is assigned, that is if it is not
    /// <code>null</code>
    /// 
    /// @exception com.ibm.db2pm.pwh.db.DBE_Exception
    ///                 in case the database key is empty
    ///////////////////////////////////////////////////////////////////////////////        
    protected void checkDbKeyForNull() throws DBE_Exception {
        // insert, refresh, update and delete all call this first, so no statement is prepared
        // while the key is null.
        if (dbKey == null) {
            String sDetail = new StringBuffer()
		        .append("one of database key attributes has no value ...")
		        .append(PWH_CONST.PWH_NL_STR)
		        .append("dbkey : ")
		        .append(dbKey)
		        .toString();       
            throw new DBE_Exception(null, sDetail);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: delete
    /// @class...: DBEntity
    ///           
    /// delete the entity from the database
    /// 
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   in case the database delete statement fails
    ///////////////////////////////////////////////////////////////////////////////
    public void delete(Connection pConn)
        throws DBE_Exception
    {
        String              sMeth           =
            new StringBuffer()
                .append(getClass().getName())
                .append(".delete(Connection) - ")
                .toString();
        StringBuffer        sbDetail        = null;
        String              sParameter      = null;
        String              sSql            = null;
        int                 nDeletedRows    = 0;
        PreparedStatement   pStmtDelete     = null;

        try {
            checkDbKeyForNull();
            sSql = getDeleteStmtSqlText();

            // sbDetail is rebuilt before each step. A non-DBE_Exception raised by that step is
            // then wrapped with a message naming it: the SQL text while preparing, the parameter
            // values while executing.
            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to prepare statement: ");
            sbDetail.append(sSql);

            pStmtDelete = pConn.prepareStatement(sSql);

            // The subclass binds the key values and returns them as text. That text is used only
            // in the error message for the execute step.
            sParameter = setDeleteStmtParameter(pStmtDelete);

            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to execute delete statement: ");
            sbDetail.append(sParameter);

            nDeletedRows = pStmtDelete.executeUpdate();

            // The statement is closed before the row count is checked. The reference is cleared so
            // the catch block does not close it a second time.
            pStmtDelete.close();
            pStmtDelete = null;

            // Exactly one row must be affected. 0 means no row has this key, and more than 1 means
            // the key is not unique. The rows are already deleted when either error is raised;
            // whether that stands depends on how the caller commits on this connection.
            if (nDeletedRows <= 0) {
                sbDetail = new StringBuffer(sMeth);
                sbDetail.append("delete database entity [primary key  = " + dbKey + "] does not process any row");

                throw new DBE_Exception(null, sbDetail.toString());
            }

            if (nDeletedRows > 1) {
                sbDetail = new StringBuffer(sMeth);
                sbDetail.append("delete database entity [primary key= " + dbKey + "] does process more than one row");

                throw new DBE_Exception(null, sbDetail.toString());
            }
        }
        catch (Exception e_delete) {

            // A failure while closing is ignored so that it cannot replace the exception being
            // handled.
            try { if (pStmtDelete != null) pStmtDelete.close(); } catch (Exception e) {}

            // A DBE_Exception, including the row count errors above, passes through unchanged.
            // Anything else, e.g. an SQLException, is wrapped with the detail of the step that
            // failed.
            if (e_delete instanceof DBE_Exception)
                throw ((DBE_Exception)e_delete);
            else
            {
                throw new DBE_Exception(e_delete, sbDetail.toString());
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: getDeleteStmtSqlText
    /// @class...: DBEntity
    ///           
    /// returns the SQL delete statement (to be used as a prepared statement)
    /// 
    /// This method MUST be overwritten by any subclass which needs the delete capability.
    /// 
    /// @return The SQL text of the delete statement (as prepared statement)
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String getDeleteStmtSqlText() throws DBE_Exception
    {
        // This is the default for entities without delete support. delete fails here, after the
        // key check and before any statement is prepared.
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method getDeleteStmtSqlText()!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: setDeleteStmtParameter
    /// @class...: DBEntity
    ///           
    /// sets the statement parameter according to current object state for the
    /// delete statement.
    /// 
    /// This method MUST be overwritten by any subclass which needs the delete capability.
    /// 
    /// @param aStmt prepared statement
    /// @return a string with the prameter values to be used in exception
    ///         handling
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String setDeleteStmtParameter(PreparedStatement aStmt)
    throws DBE_Exception
    {
        // This is reached only after the statement has been prepared; delete closes that statement
        // in its catch block.
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method setDeleteStmtParameter(PreparedStatement)!"
                ).toString()
                );
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: deriveTableName
    /// @class...: DBEntity
    ///           
    /// assigns the dbTable attribute for this entity.
    /// 
    /// The table may be derived from the database configuration:
    /// the initial value is NULL.
    ///////////////////////////////////////////////////////////////////////////////
    
    protected void deriveTableName() {
        // Base entities have no table name, so getDbTable returns null unless a subclass overrides
        // this or sets dbTable.
        dbTable = null;        
    }
    
    /**
    *  returns the value of the primary database key.
    *  
    *  @return the value of the database key
    */
    public Object getDbKey () {
        return dbKey;
    }
    
    /**
    *  returns the name of the database table for this entity.
    *  
    *  @return the name of the database table
    */
    public String getDbTable () {
        return dbTable;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: insert
    /// @class...: DBEntity
    ///           
    /// insert the entity into the database
    /// 
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   in case the database insert statement fails
    ///////////////////////////////////////////////////////////////////////////////
    public void insert(Connection pConn)
        throws DBE_Exception
    {
        String              sMeth           =
            new StringBuffer()
                .append(getClass().getName())
                .append(".insert(Connection) - ")
                .toString();
        StringBuffer        sbDetail         = null;
        String              sParameter       = null;
        String              sSql             = null;
        PreparedStatement   pStmtInsert      = null;

         try {
            checkDbKeyForNull();
            sSql = getInsertStmtSqlText();

            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to prepare statement: ");
            sbDetail.append(sSql);

            pStmtInsert = pConn.prepareStatement(sSql);

            sParameter = setInsertStmtParameter(pStmtInsert);

            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to execute insert statement: ");
            sbDetail.append(sParameter);

            // The returned row count is ignored here, unlike in update and delete, so an insert
            // that adds no row raises no error.
            pStmtInsert.executeUpdate();

            pStmtInsert.close();
            pStmtInsert = null;
       }
        catch (Exception e_insert) {

            try { if (pStmtInsert != null) pStmtInsert.close(); } catch (Exception e) {}

            if (e_insert instanceof DBE_Exception)
                throw ((DBE_Exception)e_insert);
            else
            {
                throw new DBE_Exception(e_insert, sbDetail.toString());
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: setInsertStmtParameter
    /// @class...: DBEntity
    ///           
    /// sets the statement parameter according to current object state for the
    /// insert statement.
    /// 
    /// This method MUST be overwritten by any subclass which needs the insert capability.
    /// 
    /// @param aStmt prepared statement
    /// @return a string with the prameter values to be used in exception
    ///         handling
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String setInsertStmtParameter(PreparedStatement aStmt)
    throws DBE_Exception
    {
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method setInsertStmtParameter(PreparedStatement)!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: setUpdateStmtParameter
    /// @class...: DBEntity
    ///           
    /// sets the statement parameter according to current object state for the
    /// update statement.
    /// 
    /// This method MUST be overwritten by any subclass which needs the update capability.
    /// 
    /// @param aStmt prepared statement
    /// @return a string with the prameter values to be used in exception
    ///         handling
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String setUpdateStmtParameter(PreparedStatement aStmt)
    throws DBE_Exception
    {
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method setUpdateStmtParameter(PreparedStatement)!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: setRefreshStmtParameter
    /// @class...: DBEntity
    ///           
    /// sets the statement parameter according to current object state for the
    /// refresh statement.
    /// 
    /// This method MUST be overwritten by any subclass which needs the refresh capability.
    /// 
    /// @param aStmt prepared statement
    /// @return a string with the prameter values to be used in exception
    ///         handling
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String setRefreshStmtParameter(PreparedStatement aStmt)
    throws DBE_Exception
    {
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method setRefreshStmtParameter(PreparedStatement)!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: getRefreshedAttributes
    /// @class...: DBEntity
    ///           
    /// retrieves the current entry from the ResultSet and stored its data into
    /// the matching Entity members.
    /// 
    ///////////////////////////////////////////////////////////////////////////////

    protected void getRefreshedAttributes(ResultSet aRs)
    throws DBE_Exception
    {
        // refresh calls this with the cursor on the first row and calls next() again afterwards to
        // test for a second row. An override should therefore read columns only and not move the
        // cursor.
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method getRefreshedAttributes(ResultSet)!"
                    ).toString()
                    );
    }
    

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: getInsertStmtSqlText
    /// @class...: DBEntity
    ///           
    /// returns the SQL insert statement (to be used as a prepared statement)
    /// 
    /// This method MUST be overwritten by any subclass which needs the insert capability.
    /// 
    /// @return The SQL text of the insert statement (as prepared statement)
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String getInsertStmtSqlText() throws DBE_Exception
    {
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method getInsertStmtSqlText()!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: getUpdateStmtSqlText
    /// @class...: DBEntity
    ///           
    /// returns the SQL update statement (to be used as a prepared statement)
    /// 
    /// This method MUST be overwritten by any subclass which needs the update capability.
    /// 
    /// @return The SQL text of the update statement (as prepared statement)
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String getUpdateStmtSqlText() throws DBE_Exception
    {
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method getUpdateStmtSqlText()!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: getRefreshStmtSqlText
    /// @class...: DBEntity
    ///           
    /// returns the SQL refresh statement (to be used as a prepared statement)
    /// 
    /// This method MUST be overwritten by any subclass which needs the refresh capability.
    /// 
    /// @return The SQL text of the refresh statement (as prepared statement)
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   always
    ///////////////////////////////////////////////////////////////////////////////

    protected String getRefreshStmtSqlText() throws DBE_Exception
    {
        throw new DBE_Exception(
            new StringBuffer(getClass().getName())
                .append(" does not implement method getRefreshStmtSqlText()!"
                ).toString()
                );
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: prepareDelete
    /// @class...: DBEntity
    ///
    /// prepare the SQL statement for Delete maybe used by subclasses (used as interface description)
    ///
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception never
    ///////////////////////////////////////////////////////////////////////////////
    protected void prepareDelete(Connection pConn)
        throws DBE_Exception
    {
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: prepareInsert
    /// @class...: DBEntity
    ///
    /// prepare the SQL statement for Insert maybe used by subclasses (used as interface description)
    ///
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception never
    ///////////////////////////////////////////////////////////////////////////////
    protected void prepareInsert(Connection pConn)
        throws DBE_Exception
    {
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: prepareRefresh
    /// @class...: DBEntity
    ///
    /// prepare the SQL statement for Refresh maybe used by subclasses (used as interface description)
    ///
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception never
    ///////////////////////////////////////////////////////////////////////////////
    protected void prepareRefresh(Connection pConn)
        throws DBE_Exception
    {
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: prepareUpdate
    /// @class...: DBEntity
    ///
    /// prepare the SQL statement for Update maybe used by subclasses (used as interface description)
    ///
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception never
    ///////////////////////////////////////////////////////////////////////////////
    protected void prepareUpdate(Connection pConn)
        throws DBE_Exception
    {
    }
    

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: refresh
    /// @class...: DBEntity
    ///           
    /// refresh the data of this database entity from the database
    /// 
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   in case the database refresh statement fails
    ///////////////////////////////////////////////////////////////////////////////
    
    public void refresh(Connection pConn) throws DBE_Exception
    {
        String              sMeth           =
            new StringBuffer()
                .append(getClass().getName())
                .append(".refresh(Connection) - ")
                .toString();
        StringBuffer        sbDetail        = null;
        String              sParameter      = null;
        String              sSql            = null;
        ResultSet           pResultSet      = null;
        PreparedStatement   pStmtRefresh    = null;

        try {
            checkDbKeyForNull();
            sSql = getRefreshStmtSqlText();

            // As in delete, the detail names the step in progress for wrapped exceptions.
            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to prepare statement: ");
            sbDetail.append(sSql);

            pStmtRefresh = pConn.prepareStatement(sSql);

            sParameter = setRefreshStmtParameter(pStmtRefresh);

            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to execute refresh statement: ");
            sbDetail.append(sParameter);

            pResultSet = pStmtRefresh.executeQuery();

            // Exactly one row must match. The attributes are copied from the first row before the
            // second next() call, so on a duplicate key the entity already holds the first row's
            // values when the exception is raised.
            if (pResultSet.next()) {
                getRefreshedAttributes(pResultSet);

                // must be unique!
                if (pResultSet.next()) {
                    sbDetail = new StringBuffer(sMeth);
                    sbDetail.append("non unique database entity primary key: " + dbKey);
                        throw new DBE_Exception(
                            null,
                            sbDetail.toString());
                }
            }
            else {
                // When no row matches, the entity keeps its previous attribute values.
                sbDetail = new StringBuffer(sMeth);
                sbDetail.append("there is no database entity with primary key: " + dbKey);

                throw new DBE_Exception(null, sbDetail.toString());
            }

            // The result set is closed before its statement. In the catch block the statement is
            // closed first, and under JDBC that also closes its current result set.
            pResultSet.close();
            pResultSet = null;

            pStmtRefresh.close();
            pStmtRefresh = null;
        }
        catch (Exception e_refresh) {

            try { if (pStmtRefresh != null) pStmtRefresh.close(); } catch (Exception e) {}
            try { if (pResultSet != null) pResultSet.close(); } catch (Exception e) {}

            if (e_refresh instanceof DBE_Exception)
                throw ((DBE_Exception)e_refresh);
            else
            {
                throw new DBE_Exception(e_refresh, sbDetail.toString());
            }
        }
    }
    

    /**
    *  sets the database primary key. This key may be used in one of the database access
    *  methods (insert, refresh, update, delete).
    *  
    *  @param  aDbKey  the value of the primary database key for the entity
    */
    public void setDbKey (Object aDbKey) {
        // A null key is accepted here; it is rejected only when a database method runs
        // checkDbKeyForNull.
        dbKey = aDbKey;
    }
    

    ///////////////////////////////////////////////////////////////////////////////
    /// @method..: update
    /// @class...: DBEntity
    ///           
    /// update the entity in the database
    /// 
    /// @param   pConn database connection
    /// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
    ///                   in case the database update statement fails
    ///////////////////////////////////////////////////////////////////////////////
    public void update(Connection pConn) throws DBE_Exception
    {
        String              sMeth           =
            new StringBuffer()
                .append(getClass().getName())
                .append(".update(Connection) - ")
                .toString();
        StringBuffer        sbDetail        = null;
        String              sParameter      = null;
        String              sSql            = null;
        PreparedStatement   pStmtUpdate     = null;
        int                 nUpdatedRows    = 0;

        try {
            checkDbKeyForNull();
            sSql = getUpdateStmtSqlText();

            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to prepare statement: ");
            sbDetail.append(sSql);

            pStmtUpdate = pConn.prepareStatement(sSql);

            sParameter = setUpdateStmtParameter(pStmtUpdate);

            // As in delete, the detail now names the execute step with the bound parameter values.
            sbDetail = new StringBuffer(sMeth);
            sbDetail.append("unable to execute statement: ");
            sbDetail.append(sParameter);

            nUpdatedRows = pStmtUpdate.executeUpdate();

            pStmtUpdate.close();
            pStmtUpdate = null;

            // Same rule as delete: exactly one row. The rows are already updated when either check
            // fails.
            if (nUpdatedRows <= 0) {
                sbDetail = new StringBuffer(sMeth);
                sbDetail.append("update of database entity [primary key = " + dbKey + "] does not process any row");

                throw new DBE_Exception(null, sbDetail.toString());
            }

            if (nUpdatedRows > 1) {
                sbDetail = new StringBuffer(sMeth);
                sbDetail.append("update of database entity [primary key = " + dbKey + "] does process more than one row");

                throw new DBE_Exception(null, sbDetail.toString());
            }
        }
        catch (Exception e_update) {

            try { if (pStmtUpdate != null) pStmtUpdate.close(); } catch (Exception e) {}

            if (e_update instanceof DBE_Exception)
                throw ((DBE_Exception)e_update);
            else {
                throw new DBE_Exception(e_update, sbDetail.toString());
            }
        }
    }
    
    /**
     * The method  fills vector with DBEntity object out of a result set.
     * 
     * @see com.ibm.db2pm.pwh.db.DBQueryIterator#fetchAll(java.sql.ResultSet, java.util.Vector)
     */
    public Vector fetchAll(ResultSet rows, Vector vectorDbe) throws DBE_Exception {

        Vector      vectorDbeLocal  = null;
        DBEntity  dbe           = null;
        String      sDetail         = null;
        // A null vector gets a new one with capacity 64, growing by 32. Otherwise results are
        // appended to the caller's vector, which is also returned, so its existing entries are
        // kept.
        if (vectorDbe == null) {
            vectorDbeLocal = new Vector(64,32);
        }
        else {
            vectorDbeLocal  = vectorDbe;
        }
        sDetail = new StringBuffer()
            .append(getClass().getName())
            .append(".fetchAll()")
            .toString();

        // A null result set adds nothing. The vector is returned unchanged, or empty if it was
        // created here.
        if (rows != null) {
            try {
                while (rows.next()) {
                    // The base constructFromResultSet throws NullPointerException, so this works
                    // only on a subclass that overrides it; that exception is wrapped as
                    // DBE_Exception below. Entities added before a failure remain in a
                    // caller-supplied vector.
                    dbe = constructFromResultSet(rows);

                    vectorDbeLocal.add(dbe);
                }
            }
            catch (Exception e_query) {
                if (e_query instanceof DBE_Exception)
                    throw ((DBE_Exception)e_query);
                else {
                    throw new DBE_Exception(
                        e_query,
                        sDetail);
                }
            }
        }
        return vectorDbeLocal;
    }
    /**
     * This only traces the destruction; the matching construct message comes from the
     * constructors.
     */
    @Override
    protected void finalize() throws Throwable  {
        TraceRouter.println(
            TraceRouter.PWH,
            TraceRouter.COMPLETE,
            new StringBuffer("destruct object ")
                .append(getClass().getName())
                .append(" ( ")
                .append(hashCode())
                .append(" ) ")
                .toString());
        super.finalize();
    }
    
    /**
     * returns the version of the model of this database entity.
     * 
     * @return   the modelVersion
     */
    public ModelVersion getModelVersion () {
        return modelVersion;
    }
    
    /**
     * sets the version of the model.
     * 
     * @param modelVersion  the modelVersion to set
     */
    public void setModelVersion (ModelVersion modelVersion) {
        this.modelVersion = modelVersion;
    }
    /**
     * This throws an unchecked NullPointerException rather than DBE_Exception. fetchAll catches it
     * and wraps it.
     */
    protected DBEntity constructFromResultSet(ResultSet pRs) throws DBE_Exception {
       throw new NullPointerException(
               new StringBuffer()
                   .append(getClass().getName())
                   .append("does not implement method constructFromResultSet()")
                   .toString()
                   ); 
    }
    /**
     * Same default as constructFromResultSet: NullPointerException unless overridden.
     */
    protected void initFromResultSet(ResultSet pRs) throws DBE_Exception {
        throw new NullPointerException(
                new StringBuffer()
                    .append(getClass().getName())
                    .append("does not implement method initFromResultSet()")
                    .toString()
                    ); 
    }

}
