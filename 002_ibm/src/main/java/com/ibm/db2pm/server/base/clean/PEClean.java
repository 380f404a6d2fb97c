package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is the periodic cleaner which runs in a parallel thread and
 * cleans up the database at regular intervals.
 *
 */
public class PEClean extends PEInstanceThread {
    
    /** common copyright string */
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind Systems\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Northwind Systems Corp. 1985, 2009.\n";
    
    /**the trace router */
    private TraceRouter2 traceRouter = null;
    
    /** the interval we iterate */
    public static final long CLEAN_INTERVAL = 1000 * 60 * 15;

    private PEIterator serviceIterator = null;
    
    /** list of data cleaning services */
    ArrayList<PECleanService> services = null;
    
    /**
     * Creates a new instance of PEClean
     * @param peInstance the peinstance
     * @param instanceData the instance data
     */
    public PEClean(PEInstance peInstance, PEInstanceData instanceData)
    {
        super(null, "PEClean-" + instanceData.getInstance().getI_instance_id(), peInstance);
        this.traceRouter = instanceData.getTraceRouter();   
        this.serviceIterator = new PEIterator();
        this.services = new ArrayList<PECleanService>();
    }
    
    /**
     * @see PEInstanceThread#initialize
     */
    protected synchronized void initialize()
    {
        // Ticks run every CLEAN_INTERVAL, that is every 15 minutes.
        setInterval(CLEAN_INTERVAL);
        writeToLog("PEClean started.");
        writeToConsole("Data cleaner started.");
    }
    
    /**
     * Adds a new data cleaner service
     * @param service the data cleaner service
     */
    public synchronized void addService(PECleanService service)
    {
        // Once terminate() has cleared the iterator, services can no longer be added or removed.
        if(service != null && this.serviceIterator != null)
        {
            this.services.add(service);
            this.serviceIterator.add(service, service.getIterationInterval());
            // Iteration time in milliseconds is the tick multiplier times CLEAN_INTERVAL (900,000
            // ms, 15 minutes); an interval of 2 gives 1,800,000 ms.
            service.setIterationTime(service.getIterationInterval() * CLEAN_INTERVAL);
        }
    }
    
    /**
     * Removes a data cleaner service
     * @param service the data cleaner service
     */
    public synchronized void removeService(PECleanService service)
    {
        if(service != null && this.serviceIterator != null)
        {
            this.services.remove(service);
            this.serviceIterator.remove(service);
            terminateService(service);
        }
    }
    
    /**
     * @see PEInstanceThread#iterate
     */
    protected synchronized void iterate()
    {
        // A fresh connection is opened each tick and closed in the finally block. If it cannot be
        // opened the whole tick is skipped, including doNext, so no service counter advances.
        Connection con = openConnection(getInstanceData().getPDBName(), null, null);
        if(con == null)
        {
            return;
        }
        try
        {
            // Counters advance once per tick, before any service is checked, so isActive sees this
            // tick's count.
            this.serviceIterator.doNext();
            PECleanService cleanService = null;
            //loop all the services
            int iEnd = this.services.size();
            for(int i = 0; i < iEnd; i++)
            {
                cleanService = this.services.get(i);
                //if it's time to iterate
                if(this.serviceIterator.isActive(cleanService))
                {
                    // Auto-commit and current schema are reset before every active service,
                    // because the previous service ran on the same connection.
                    setAutoCommit(con, true);
                    //always reset the schema
                    setSchema(con, getInstanceData().getInstance().getI_schema_db2pm());
                    try
                    {
                        iterateService(con, cleanService);
                    }
                    catch(Exception e)
                    {
                        StringWriter sw = new StringWriter();
                        // print stack trace
                        e.printStackTrace(new PrintWriter(sw));
                        writeToErr(new StringBuilder("(PEClean.iterate error, stack: (").append(new String(sw.getBuffer())).append(") ").toString());

                        if(cleanService != null)
                        {
                            // A service that throws is dropped for good: it leaves the list and
                            // the counter map and is terminated.
                            removeService(cleanService);
                            // the list shrank, so stay at the same index
                            i--;
                            iEnd--;
                        }
                    }
                }
            }          
        }
        finally
        {
            if(con != null)
            {
                closeConnection(con); 
            }
        }
    }
    
    /**
     * Iterates a data cleaner service
     * @param con the connection
     * @param cleanService the service to iterate
     */
    private void iterateService(Connection con, PECleanService cleanService)
    {
        // This is the cleaner thread's own terminating flag, not the service's.
        if(isTerminating())
        {
            return;
        }
        // Status goes from 0 to 1 after a successful initialize, and each run sets 3 before
        // iterate and 2 after a clean one. On a nonzero exitCode the service is marked terminating
        // and its status is left as it was, so a failed initialize is attempted again on the next
        // active tick.
        if(cleanService.getStatus() == 0)
        {
            cleanService.initialize(con);
            //if we have a failure...
            if(cleanService.exitCode != 0)
            {
                cleanService.setTerminating(true);
                return;
            }
            cleanService.setStatus(1);
        }
        cleanService.setStatus(3);
        cleanService.iterate(con);
        //if we have a failure...
        if(cleanService.exitCode != 0)
        {
            cleanService.setTerminating(true);
            return;
        }
        cleanService.setStatus(2);
    }
    
    /**
     * @see PEInstanceThread#terminate
     */
    protected synchronized void terminate()
    {
        // Terminates each service, then drops both collections; after this addService and
        // removeService do nothing.
        PECleanService cleanService = null;
        int iEnd = this.services.size();
        for(int i = 0; i < iEnd; i++)
        {
            cleanService = this.services.get(i);
            //terminate the services
            terminateService(cleanService);
        }
        if(this.services != null)
        {
            this.services.clear();
            this.services = null;
        }
        if(this.serviceIterator != null)
        {
            this.serviceIterator.clear();
            this.serviceIterator = null;
        }
        writeToLog("PEClean terminated.");
        writeToConsole("Data cleaner has shut down.");
    }
    
    /**
     * Sets the terminating status
     * @param terminating terminate
     */
    protected void setTerminating(boolean terminating)
    {
        // Passes the flag on to every service so those that check it can stop between steps.
        super.setTerminating(terminating);
        PECleanService cleanService = null;
        int iEnd = this.services.size();
        for(int i = 0; i < iEnd; i++)
        {
            cleanService = this.services.get(i);
            //set the services to terminate
            cleanService.setTerminating(terminating);
        }
    }
    
    /**
     * Terminates the data cleaning service
     * @param cleanService the data cleaner cleaner service
     */
    private void terminateService(PECleanService cleanService)
    {
        // A service never initialized skips terminate() and goes straight to 5. Status 5 makes
        // later calls return at once, so terminating twice is harmless. Exceptions from
        // terminate() are ignored and the status still ends at 5.
        if(cleanService.getStatus() == 0)
        {
            cleanService.setTerminating(true);
            cleanService.setStatus(5);
        }
        if(cleanService.getStatus() == 5)
        {
            return;
        }
        cleanService.setTerminating(true);
        cleanService.setStatus(4);
        try
        {
            cleanService.terminate();
        }
        catch(Exception e){}
        cleanService.setStatus(5);
    }
    
    /**
     * Sets a schema relative to a connection
     * @param con the connection
     * @param schema the schema
     */
    private void setSchema(Connection con, String schema)
    {
        // The schema name is placed in the statement as a quoted literal.
        String stmt = new StringBuilder("SET CURRENT SCHEMA = '").append(schema).append("'").toString();
        execute(con, stmt, "setSchema");
    }
    
    /**
     * Switches auto commit on or off
     * @param con the connection
     * @param state the boolean state
     */
    private void setAutoCommit(Connection con, boolean state)
    {
        try
        {
            con.setAutoCommit(state);
        }
        catch(Exception e)
        {
            writeToErr(new StringBuilder("cannot set auto commit.").append(e).toString());
        }
    }
    
    /**
     * Opens a connection
     * @param name the database name
     * @param userid the user name
     * @param passwd the password
     * @return the database connection
     */
    private Connection openConnection(String name, String userid, String passwd)
    {
        Connection con = null;
        String url = "jdbc:db2:";
        try
        {
            if(userid == null)
            {
                // iterate passes a null user id, so its connections are opened from "jdbc:db2:"
                // plus the database name without explicit credentials.
                con = JDBCDriverManager.getInstance().getConnection(new StringBuilder(url).append(name).toString());
            }
            else
            {
                con = JDBCDriverManager.getInstance().getConnection(new StringBuilder(url).append(name).toString(),
                    userid, passwd);
            }
            if (con != null)
            {
                // Every registered connection is deregistered in closeConnection before it is
                // closed.
                this.traceRouter.registerConnection(getClass().getName(), con);
            }
        }
        catch (Exception e)
        {
            writeToErr(new StringBuilder("cannot connect to DB.").append(e).toString());
            con = null;
        }
        return con;
    }
    
    /**
     * Closes a connection
     * @param con the connection
     */
    private void closeConnection(Connection con)
    {
        if (con != null)
        {
            try
            {
                this.traceRouter.deregisterConnection(con);
                con.close();
                con = null;
            }
            catch(SQLException e)
            {
                writeToLog("cannot close connection.");
                con = null;
            }
        }            
    }
    
    /**
     * Executes a statement
     * @param con the connection
     * @param statement the statement
     * @param method the method where the statement should be executed
     */
    private void execute(Connection con, String statement, String method)
    {
        PreparedStatement pstmt = null;
        try
        {	
            pstmt = con.prepareStatement(statement);	
            pstmt.execute();
        }
        catch(SQLException e)
        {
            // Errors here go to standard output rather than the trace router and are not rethrown;
            // the caller carries on regardless.
            System.out.println(new StringBuilder(".").append(method).append(":").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
        }
        try
        {
            if(pstmt != null)
            {
                pstmt.close(); 
            }
        }
        catch(SQLException e){}
    }
    
    /**
     * Writes string to the error log
     * @param out error output
     */
    protected void writeToErr(String out)
    {
        if(this.traceRouter != null)
        {
            this.traceRouter.println(TraceRouter2.BASE, 1, getClass().getName(), out);
        }
    }
    
    /**
     * Writes string to the log
     * @param out output
     */
    protected void writeToLog(String out)
    {
        if(this.traceRouter != null)
        {
            this.traceRouter.println(TraceRouter2.BASE, 3, getClass().getName(), out);
        }
    }
    
    /**
     * Writes string to console and log as well
     * @param out console and output
     */
    protected void writeToConsole(String out)
    {
        PEConsole.println(out);
        writeToLog(out);
    }
    
    /**
     * A simple iterator
     */
    private class PEIterator
    {
        /** hash map */
        private HashMap<Object, IteratorObject> map = null;
        
        /**
         * Creates a new instance of PEIterator
         */
        public PEIterator()
        {
            this.map = new HashMap<Object, IteratorObject>();
        }
        
        /**
         * Adds an object to count
         * @param object the object to count
         * @param multiplier integer count
         */
        public synchronized void add(Object object, int multiplier)
        {
            this.map.put(object, new IteratorObject(multiplier, 0));
        }
        
        /**
         * remove an object to count
         * @param object the object to count
         */
        public synchronized void remove(Object object)
        {
            this.map.remove(object);
        }
        
        /**
         * Do next
         */
        public void doNext()
        {
            // Each tick advances every counter by one, first wrapping it to 0 once it has reached
            // its multiplier. With multiplier 2 the count runs 1, 2, 1, 2, so the service is
            // active every second tick, starting with the second tick after it was added. A
            // multiplier of 1 is active every tick; 0 or less never matches, so that service never
            // runs.
            if(this.map == null)
            {
                return;
            }
            Object key = null;
            IteratorObject iteratorObject = null;
            Iterator iter = this.map.keySet().iterator();
            while(iter.hasNext())
            {
                key = iter.next();
                if(key != null)
                {
                    iteratorObject = this.map.get(key);
                    if(iteratorObject.iteration >= iteratorObject.multiplier)
                    {
                        iteratorObject.iteration = 0;
                    }
                    ++iteratorObject.iteration;
                }
            }
        }
        
        /**
         * Determines if the count is active
         * @param object the object
         * @return the boolean state
         */
        public boolean isActive(Object object)
        {
            boolean active = false;
            IteratorObject obj = this.map.get(object);
            // The object must have been added first; an unknown key yields a null entry here.
            if(obj.iteration == obj.multiplier)
            {
                active = true;
            }
            return active;
        }
        
        /**
         * Clears the iterator map
         */
        private void clear()
        {
            if(this.map != null)
            {
                this.map.clear();
                this.map = null;
            }
        }
    }
    
    /**
     * Iterator object holding a multiplier and the current iteration count
     */
    private final class IteratorObject
    {
        /** counter multiplier */
        public int multiplier = 0;
        /** current iteration count */
        public int iteration = 0;
        
        /**
         * Creates a new instance of IteratorObject
         * @param multiplier integer multiplier
         * @param iteration integer count
         */
        public IteratorObject(int multiplier, int iteration)
        {
            this.multiplier = multiplier;
            this.iteration = iteration;
        }
    }
}
