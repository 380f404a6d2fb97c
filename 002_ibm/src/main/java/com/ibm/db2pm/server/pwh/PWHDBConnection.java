package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEConsole;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;

/**
 * The class implements DB connection for OM PWH server.
 *
 */

public final class PWHDBConnection {
    
    // member variables
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
    
    /**
     * The database connection. This object is used as a argument to execute database queries.
     */
    private Connection databaseConnection = null;
    
    
    private PWHProperties pwhProp = null;
    
    protected static final String CLASS_VERSION = "2"; //$NON-NLS-1$
    
    // constructors
    
    /**
     * The constructor for class
     * 
     * @param newPWHProp The new PWH properties object
     */
    
    public PWHDBConnection(PWHProperties newPWHProp) {
        super();
        this.pwhProp = newPWHProp;
        // The connection is opened during construction. A failure is only logged and leaves the
        // connection null, which isConnectionAlive reports as false.
        this.createConnection();
    }
    
    // closeConnection method         
    
    /**
     * This method closes connection.
     * 
     * @return a PWHReturnResult
     */
    
    PWHReturnResult closeConnection() {
        
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        
        try {
            if(this.getConnection() != null)
            {
            	// Deregistering mirrors the registration done in createConnection and happens
            	// while the connection is still open.
            	pwhProp.getTraceRouter().deregisterConnection(this.getConnection());
                this.getConnection().close();
                // The reference is cleared only after close succeeds. If close throws, it stays
                // set.
                this.setConnection(null);
            }
            
        } catch (Exception e) {
           ret.setError();
           ret.setErrorMessage(this.getClass().getName(), "Error closing datadase connection in module closeConnection :"+e);  //$NON-NLS-1$
            ret.logErrorMessage();
        }
        return ret;
    }
    
    /**
     *  This method close connection if is still open.
     */
    
    @Override
    protected void finalize() {
        try {
            this.closeConnection();
            super.finalize();
        } catch (Throwable e) {
            PEConsole.println(this.getClass().getName()+": Error in finalize : "+e);  //$NON-NLS-1$
        }
    }
    
    /**
     * This method creates the database connection.(JDBC)
     */
    
    private void createConnection() {                
        
        
        PWHReturnResult ret = new PWHReturnResult(pwhProp);        
        
        // temporary variables
        Connection con = null;
        
        // Get the class
        try
        {
            pwhProp.writeToLog(this.getClass().getName(), "Finding JDBC driver ... ");  //$NON-NLS-1$
            // Loading the driver class by name lets it register with JDBC before getConnection is
            // called. A failure here skips connecting altogether.
            Class.forName(pwhProp.getDatabaseDriver()).newInstance();
        }
        catch (Exception e)
        {
           ret.setError();
           ret.setErrorMessage(this.getClass().getName(), "Error accessing DB2 JDBC driver '"+pwhProp.getDatabaseDriver()+"' or DB2 libraries, check CLASSPATH Java variable: "+e);  //$NON-NLS-1$  //$NON-NLS-2$
           ret.logErrorMessage();
        }
        
        // Get the connection to database
        if(!ret.isError())
        {
            try
            {
                pwhProp.writeToLog(this.getClass().getName(), "Creating connection to database "+pwhProp.getInstanceSchema()+"..");   //$NON-NLS-1$  //$NON-NLS-2$
                
                // In default login the database URL alone is used, without user or password.
                if(pwhProp.isDefaultLogin())				
                {
                    // No user and password used because not set in properties.
                    con = JDBCDriverManager.getInstance().getConnection(pwhProp.getDatabaseURL());
                    pwhProp.getTraceRouter().registerConnection(getClass().getName(), con);
                }
                else
                {
                    // User and password from properties.
                    con = JDBCDriverManager.getInstance().getConnection(pwhProp.getDatabaseURL(), pwhProp.getUserLogin(), pwhProp.getUserPassword());
                    pwhProp.getTraceRouter().registerConnection(getClass().getName(), con);
                }
                
                //set client information
                try
                {
                    JDBCUtilities.setClientApplicationInformationForPerfDBConnections(con, "PWHServer");  //$NON-NLS-1$
                    JDBCUtilities.setClientUser(con, JDBCUtilities.getCurrentUser(con));
                    // An unknown local host is ignored. Then only the workstation name is left
                    // unset and the connection still succeeds.
                    JDBCUtilities.setClientWorkstation(con, InetAddress.getLocalHost().getHostName());
                }
                catch (UnknownHostException e) {}
                
                // With auto-commit on, each statement is committed as soon as it runs.
                con.setAutoCommit(true);

            }
            catch (Exception e)
            {
               ret.setError();
               ret.setErrorMessage(this.getClass().getName(), "Can not establish connection in module generateConnection to database '"+pwhProp.getDatabaseURL()+"'. "+e);  //$NON-NLS-1$  //$NON-NLS-2$
               ret.logErrorMessage();
               if(con != null)
               {
                   try
                   {
                       pwhProp.getTraceRouter().deregisterConnection(con);
                       con.close();
                   }
                   catch (Exception ce) {}
               }
           }
        }
        
        // save for later use
        if(!ret.isError())
        {
            // The connection is stored only after loading, connecting and client setup all
            // succeeded. It must be stored before setCurrentSQLID, which runs through
            // getConnection.
            this.setConnection(con);
            pwhProp.writeToLog(this.getClass().getName(), "Database connection has been successfully created."); //$NON-NLS-1$
            ret = this.setCurrentSQLID();
        }
    }
    
    /**
     * This method gets Jdbc connection object.
     * 
     * @return Connection
     */
    
    synchronized Connection getConnection() {
        return this.databaseConnection;
    }
    
    /**
     * This method checks if tcp/ip connection object is alive, it is: established, closed...
     * 
     * @return true if the connection is alive
     */
    
    synchronized boolean isConnectionAlive() {
        
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        boolean rc = true;
        
        // Checks run in order: not created, then closed, then a live round trip. Any exception
        // counts as not alive.
        try {
            // 1. Connection still not created
            if(this.getConnection() == null) rc = false;   
            
            // 2. Connection already closed
            else if(this.getConnection().isClosed())  rc = false; 
            
            // 3. Connection is not responding
            else if( !(JDBCUtilities.isConnectionAlive(this.getConnection()))) rc = false;
        } catch (Exception e) {
           ret.setError();
           ret.setErrorMessage(this.getClass().getName(), "Error checking existing connection in module isConnectionAlive : "+e);  //$NON-NLS-1$
           ret.logErrorMessage();
           rc = false; // this connection object is assumed as not-valid and probably should not used
        }
        return rc;
    }
    
    /**
     * This method  sets JDBC connection object to tcp/ip connection.
     * 
     * @param newDatabaseConnection
     */
    
    private void setConnection(Connection newDatabaseConnection) {
        this.databaseConnection = newDatabaseConnection;
    }
    
    /**
     *  This method set current SQLID
     */
    
    private PWHReturnResult setCurrentSQLID() {
        
        PWHReturnResult ret = new PWHReturnResult(pwhProp);
        
        PWHDBCommunicator command = new PWHDBCommunicator(pwhProp, this);
        
        // set initial current SQLID
        pwhProp.writeToLog(this.getClass().getName(), "Setting current SQLID..."); //$NON-NLS-1$
        
        try {
            String sql = "SET CURRENT SQLID = ?"; //$NON-NLS-1$
            Object[] array = {"DB2PM"}; //$NON-NLS-1$
            // executeUpdate reports failure through its returned result, which is discarded here.
            // The catch only sees exceptions thrown outside it.
            command.executeUpdate(sql, array);
        }
        catch (Exception e) {
           ret.setError();
           ret.setErrorMessage(this.getClass().getName(), "Error setting current SQLID :"+e);  //$NON-NLS-1$
           ret.logErrorMessage();
        }

        command.closeCommunication();
        return ret;
    }
    
    /**
     * Gets the name and version of this object.
     * 
     * @return The name and version of this object
     */
    
    @Override
    public String toString() {        
        return "IBM Optim Performance Manager Server. Performance Warehouse. Class version : "+PWHDBConnection.CLASS_VERSION; //$NON-NLS-1$
    }
    
}
