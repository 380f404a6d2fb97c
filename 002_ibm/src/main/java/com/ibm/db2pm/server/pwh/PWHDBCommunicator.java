package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEConsole;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * This class implements db communicator for OM PWH server.
 *
 */

public final class PWHDBCommunicator {
    
    // m e m b e r   v a r i a b l e s
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
    
    /**
     * The databaseConnection.
     */
    private PWHDBConnection dbConnection = null;
    
    /**
     * SQL Statement.
     */
    private PreparedStatement statement = null;
    
    /**
     * SQL Result set.
     */
    private ResultSet resultSet = null;
    
    private PWHProperties pwhProp = null;
    
    protected static final String CLASS_VERSION = "2"; //$NON-NLS-1$   
    
    // c o n s t r u c t o r s
    
    /**
     * The constructor for class
     * 
     * @param newPWHProp The new PWH properties object
     * @param dbconnection The parent DB connection
     */
    
    public PWHDBCommunicator(PWHProperties newPWHProp, PWHDBConnection dbconnection) {
        super();
        this.pwhProp = newPWHProp;
        this.setDatabaseConnection(dbconnection);
    }
    
    // m e t h o d s
    
    /**
     * Method closes JDBC objects.
     * 
     * @return  PWHReturnResult.   
     */
    
    synchronized PWHReturnResult closeCommunication() {
        
        // Both helpers catch and log their own failures, and their results are not checked here.
        // So ret only reports exceptions thrown outside them.
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        
        try {
            // The result set is closed before the statement that produced it.
            this.closeResultSet();
            this.closePreparedStatement();
            
        } catch (Exception e) {
            ret.setError();
            ret.setErrorMessage(this.getClass().getName(), "Error closing JDBC objects in module PWHDBCommunicator.closeJDBC : "+e);  //$NON-NLS-1$
            ret.logErrorMessage();
        }
        return ret;
    }
    
    /**
     * This method closes  result set.
     *
     * @return a PWHReturnResult 
     */
    
    private PWHReturnResult closeResultSet() {
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        try {
            // Clean-up
            if(this.resultSet != null) {
                this.resultSet.close();
                
            }
            // This line is reached only when close succeeds. If close throws, the field keeps the
            // old result set.
            this.setResultSet(null);
        } catch (Exception e) {
            ret.setError();
            ret.setErrorMessage(this.getClass().getName(), "Error closing result set in module closeResultSet:"+e);  //$NON-NLS-1$
            ret.logErrorMessage();
        }
        return ret;
    }
    
    /**
     * This method closes  prepared statement.
     *
     * @return a PWHReturnResult 
     */
    
    private PWHReturnResult closePreparedStatement() {
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        
        try {
            if(this.getPreparedStatement() != null) {
                this.getPreparedStatement().close();
                
            }
            this.setPreparedStatement(null);
            
        } catch (Exception e) {
           ret.setError();
           ret.setErrorMessage(this.getClass().getName(), "Error closing statement in module closeStatement:"+e);  //$NON-NLS-1$
            ret.logErrorMessage();
        }
        return ret;
    }
    
    /**
     * This method closes JDBC statement and result set objects to reset it before use.
     */
    
    private void resetStatement() {
        // This runs before every new statement, so at most one statement and result set are held
        // at a time. A result set obtained earlier through getResultSet becomes unusable.
        this.closeResultSet();
        this.closePreparedStatement();
    }
    
    /**
     * This method executes query. As result it returns resultset.
     *
     * @param sql query statement
     * @param parameters parameters to be included in statement
     * 
     * @return  a PWHReturnResult 
     */
    
    synchronized PWHReturnResult executeQuery(String sql, Object[] parameters) {
        
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        
        // parameters must be non-null, because the non-short-circuit '&' reads its length even
        // when sql has no '?'. A '?' at index 0 is not counted by this check.
        if( (sql==null) || 
                "".equals(sql) || ( (sql.indexOf('?')>0) & (parameters.length==0)) )                 //$NON-NLS-1$
        { 
            ret.setError();
            ret.setErrorMessage(this.getClass().getName(), "Wrong SQL statement or parameters passed in module executeQuery."); //$NON-NLS-1$
            ret.logErrorMessage();
        }
        
        // Each parameter is logged as "(type)value; ", e.g. {5, "A"} gives "(java.lang.Integer)5;
        // (java.lang.String)A; ". An empty array is logged as "EMPTY". Every element must be
        // non-null, since getClass() is called on it.
        if(!ret.isError())
        {                
            // Log the operation
            StringBuffer str = new StringBuffer(""); //$NON-NLS-1$
            for(int i=0; i<parameters.length; i++)
            {
                str.append("("); //$NON-NLS-1$
                str.append(parameters[i].getClass().getName());
                str.append(")"); //$NON-NLS-1$
                str.append(parameters[i].toString());
                str.append("; "); //$NON-NLS-1$
            }
            pwhProp.writeToLog(this.getClass().getName(), "Executing '"+sql+"\' query with "+ (("".equals(str.toString())) ? "EMPTY" : str.toString())+" parameters..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        
        if(!ret.isError())
        {            
            // create statement object
            try
            {
                this.resetStatement(); // reset statement before use
                this.setPreparedStatement(this.getDatabaseConnection().prepareStatement(sql));                
            }
            catch (Exception e)
            {
                // After this failure the communicator no longer holds a connection reference.
                ret.setError();
               ret.setErrorMessage(this.getClass().getName(), "Can not create statement in module executeQuery: "+e);  //$NON-NLS-1$
               ret.logErrorMessage();
               // mark the connection as non-valid to invoke the reconnection
               this.setDatabaseConnection(null);
           }
        }
        
        if(!ret.isError())
        {            
            // set parameters of statement
            try
            {
                for(int i=0; i<parameters.length; i++)
                {
                    // Only the exact classes Integer, String and Timestamp are bound. Any other
                    // type, such as Long, fails the whole statement. JDBC parameter indexes start
                    // at 1, hence i+1.
                    if(parameters[i].getClass() == java.lang.Integer.class)
                        this.getPreparedStatement().setInt(i+1, ((Integer)parameters[i]).intValue());
                    else if(parameters[i].getClass() == java.lang.String.class)
                        this.getPreparedStatement().setString(i+1, ((String)parameters[i]));
                    else if(parameters[i].getClass() == java.sql.Timestamp.class)
                        this.getPreparedStatement().setTimestamp(i+1, ((Timestamp)parameters[i]));
                    else
                    {
                        String str_err = "<----!!----> ERROR: Unexpected object type '"+parameters[i].getClass()+"' during preparing statement in module executeQuery."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        pwhProp.writeToLog(this.getClass().getName(), str_err);
                        throw new Exception(str_err);
                    }
                }
                
                // execute statement           
               this.setResultSet(this.getPreparedStatement().executeQuery());
               // The result set stays open in the resultSet field after return. Callers read it
               // through getResultSet before the next executeQuery or executeUpdate, which closes
               // it.
               JDBCUtilities.commit(getDatabaseConnection());
            }
            catch (Exception e)
            {
                ret.setError();
               ret.setErrorMessage(this.getClass().getName(), "Error executing statement '"+sql+"' in module executeQuery: "+e);  //$NON-NLS-1$  //$NON-NLS-2$
               ret.logErrorMessage();
           }
            
        }
        // For a query, the returned result only carries the error state. Rows are read through
        // getResultSet.
        return ret;
    }
    
    /**
     * This method executes SQL update. As result it returns number of rows affected.
     *
     * @param sql update statement
     * @param parameters parameters to be included in statement
     * 
     *  @return  a PWHReturnResult. Result is in the form of Integer.
     */
    
    synchronized PWHReturnResult executeUpdate(String sql, Object[] parameters) {
        
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        
        if( (sql==null) || 
                "".equals(sql) || ( (sql.indexOf('?')>0) & (parameters.length==0)) )                 //$NON-NLS-1$
        { 
           ret.setError();
           ret.setErrorMessage(this.getClass().getName(), "Wrong SQL statement or parameters passed in module executeUpdate."); //$NON-NLS-1$
           ret.logErrorMessage();
        }
        
        if(!ret.isError())
        {           
            // Log the operation
            StringBuffer str = new StringBuffer(""); //$NON-NLS-1$
            for(int i=0; i<parameters.length; i++)
            {
                str.append("("); //$NON-NLS-1$
                str.append(parameters[i].getClass().getName());
                str.append(")"); //$NON-NLS-1$
                str.append(parameters[i].toString());
                str.append("; "); //$NON-NLS-1$
            }
            pwhProp.writeToLog(this.getClass().getName(), "Executing '"+sql+"\' update with "+ (("".equals(str.toString())) ? "EMPTY" : str.toString())+" parameters..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        
        if(!ret.isError())
        {            
            // create statement object
            try
            {
                this.resetStatement(); // reset statement before use
                this.setPreparedStatement(this.getDatabaseConnection().prepareStatement(sql));                
            }
            catch (Exception e)
            {
                ret.setError();
               ret.setErrorMessage(this.getClass().getName(), "Can not create statement in module executeUpdate: "+e);  //$NON-NLS-1$
               ret.logErrorMessage();
               // mark the connection as non-valid to invoke the reconnection
               this.setDatabaseConnection(null);
           }
        }
        
        if(!ret.isError())
        {
            
            // set parameters of statement
            try
            {
                for(int i=0; i<parameters.length; i++)
                {
                    if(parameters[i].getClass() == Integer.class)
                        this.getPreparedStatement().setInt(i+1, ((Integer)parameters[i]).intValue());
                    else if(parameters[i].getClass() == String.class)
                        this.getPreparedStatement().setString(i+1, ((String)parameters[i]));
                    else if(parameters[i].getClass() == Timestamp.class)
                        this.getPreparedStatement().setTimestamp(i+1, ((Timestamp)parameters[i]));
                    else
                    {
                        String str_err = "<----!!----> ERROR: Unexpected object type '"+parameters[i].getClass()+"' during preparing statement in module executeUpdate."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        pwhProp.writeToLog(this.getClass().getName(), str_err);
                        throw new Exception(str_err);
                    }
                }
                
                // execute statement           
               ret.setReturnResult(new Integer(this.getPreparedStatement().executeUpdate()));
               // On success the result holds the affected row count as an Integer, e.g. 3 when
               // three rows change. When any step fails it stays unset.
               JDBCUtilities.commit(this.getDatabaseConnection());
            }
            catch (Exception e)
            {
               ret.setError();
               ret.setErrorMessage(this.getClass().getName(), "Error executing statement '"+sql+"' in module executeUpdate: "+e);  //$NON-NLS-1$  //$NON-NLS-2$
               ret.logErrorMessage();
           }
        }
        return ret;
    }
    
    /**
     *  This method close statements if they are still open.
     */
    
    @Override
    protected void finalize() {
        // Errors are only printed, so nothing escapes from finalize.
        try {
            this.closeCommunication();
            super.finalize();
        } catch (Throwable e) {
            PEConsole.println(this.getClass().getName()+": Error in finalize : "+e);  //$NON-NLS-1$
        }
    }
    
    /**
     * This method returns Connection object from delegated PWH DB Connection object.
     * 
     * @return Connection object      
     */
    
    private synchronized Connection getDatabaseConnection() {
        // This delegates on each call, so the communicator always sees the current connection of
        // its PWHDBConnection, which is null after closeConnection.
        return this.dbConnection.getConnection();
    }
    
    /**
     * This method gets result set field from the class.
     *
     * @return The resultSet field
     */
    ResultSet getResultSet() {
        return resultSet;
    }
    
    /**
     * This method gets statement field from the class.
     *
     * @return The statement field
     */
    
    private PreparedStatement getPreparedStatement() {
        return statement;
    }
    
    /**
     * This method checks If result set is empty.
     * 
     * @return boolean
     */
    
    boolean isEmptyResultSet() {
        // Calls next(), so on a non-empty set the cursor is left on the first row and callers read
        // it without calling next() again. A null result set or an access error counts as empty.
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        boolean rc = false;
        
        if(this.getResultSet() == null)
            rc = true;
        else
            try {
            if( !(this.getResultSet().next()))
                rc = true;
        } catch (Exception e) {
            ret.setError();
            ret.setErrorMessage(this.getClass().getName(), "Error accessing result set in module isEmptyResultSet: "+e);  //$NON-NLS-1$
            ret.logErrorMessage();
            rc = true;
        }
        return rc;           
    }
    
    /**
     * This method is placed here as main method and is executed when this class is run directly.
     *
     * @param args The command line arguments
     */
    
    public static void main(String[] args) {        
        PEConsole.println(PWHProperties.MAIN_METHOD_MESSAGE);
    }
    
    /**
     * This method sets datebase connection field.
     *
     * @param newDatabaseConnection The new databaseConnection field value
     */
    
    private void setDatabaseConnection(PWHDBConnection newDatabaseConnection) {
        this.dbConnection = newDatabaseConnection;
    }
    
    /**
     * This method sets result set field.
     *
     * @param newResultSet The new resultSet field value
     */
    
    private void setResultSet(ResultSet newResultSet) {
        this.resultSet = newResultSet;
    }
    
    /**
     * This method sets statement field.
     *
     * @param newStatement The new statement field value
     */
    
    private void setPreparedStatement(PreparedStatement newStatement) {
        this.statement = newStatement;
    }
    
    /**
     * Gets the name and version of this object
     * 
     * @return The name and version of this object
     */
    
    @Override
    public String toString() {
        return "IBM Optim Performance Manager Server. Performance Warehouse. Class version : "+PWHDBCommunicator.CLASS_VERSION; //$NON-NLS-1$
    }
    
}
