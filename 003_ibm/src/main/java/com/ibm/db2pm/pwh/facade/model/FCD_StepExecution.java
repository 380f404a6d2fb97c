package com.ibm.db2pm.pwh.facade.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.db.DBQueryIterator;
import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_DataSetIndex_UWO;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Model of one step execution. It holds the CRD counters read with the step and a list of output
 * datasets loaded on demand. All database access goes through the parent's connection.
 */
public class FCD_StepExecution
{
    //****************************************************************
    // constants
    //****************************************************************
    private static final String CLASS_NAME = "FCD_StepExecution";
    private static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Corp" + "\n" +
			"5724-F89" + "\n" +
            "5724-F90" + "\n" +
            "5655-J49" + "\n" +
            "5655-J50" + "\n" +
			"5697-H82" + "\n" +
            "\n" +
            "(C) Copyright Example Corp. 1985, 2009." + "\n";
    
    //****************************************************************
    // protected members
    //****************************************************************
    
    // global parameters
    /**
     * reference to the parent object
     */
    protected FCD_ProcessExecution parent = null;
    
    /**
     * vector containing FCD_OutputDataSet objects, member
     * of this step instance
     */
    protected Vector vectorOutputDataSet = null;
    
    // non SQL parameters (part of object only)
    /**
     * flag, that indicates, that the abstract PWH operation
     * system was <code>UWO</code>.
     */
    protected boolean pwhOperatingSystemIsUwo = false;
    
    
    // parameters of the reading table
    /**
     * step instance id (number)
     */
    protected Long stepExecutionId = null;
    
    /**
     * start date/time of the step
     */
    protected String start = null;
    
    /**
     * stop date/time of the step
     */
    protected String stop = null;
    
    /**
     * status of the step as string
     */
    protected String status = null;
    
    /**
     * the step name (unique inside the
     * surrounding  step log)
     */
    protected String stepName = null; 

    /**
     * The CRD fields, down to bufferOverflows, are only read from the entity in assignFromDBE.
     * assignToDBE never writes them back.
     */
    protected Character globalScope = null;
    
    protected String traceStart = null;
    
    protected String traceStop = null;
   
    protected Short opBuffer = null;
   
    protected Integer recordsLost = null;
   
    protected Integer recordsWritten = null;
   
    protected Integer bufferOverflows = null;

    
    //****************************************************************
    // public methods and constructors
    //****************************************************************
    
    /**
     * initializing the concrete class FCD_StepExecution
     * 
     * @param dbEntity database entity to use (as data source)
     * @param p_parent parent model object
     * 
     */
    public FCD_StepExecution(DBE_StepExecution dbEntity, FCD_ProcessExecution p_parent)
    {
        // call to super class constructor
        super();
        
        //initialize the data source (as parent reference)
        parent = p_parent;
		
        //assigning attributes from database entity
        assignFromDBE(dbEntity); 
        
        // initialize the vector of datasets
        this.vectorOutputDataSet = new Vector(16, 8);
        
        // log information to (internal) log stream
        ParentModel.sendToLog(5,
                "construct object " + this.getClass().getName() + " ( " + this.hashCode() + " )");
    }
    
    /**
     * assigning attributes from the DBE to the model instance
     * 
     * @param p_dbe instance of the corresponding DBE_* 
     */
    protected void assignFromDBE(DBE_StepExecution p_dbe)
    {
        // The entity key must be a Long (or null). Any other type fails here with a
        // ClassCastException.
        this.stepExecutionId = (Long)p_dbe.getDbKey();
        this.start = p_dbe.getStart(); 
        this.stop = p_dbe.getStop();
        this.status = p_dbe.getStatus();
        this.stepName = p_dbe.getStepName();
        this.globalScope = p_dbe.getGlobalScope();
        this.traceStart = p_dbe.getTraceStart();
        this.traceStop = p_dbe.getTraceStop();
        this.opBuffer = p_dbe.getOpBuffer();
        this.recordsLost = p_dbe.getRecordsLost();
        this.recordsWritten = p_dbe.getRecordsWritten();
        this.bufferOverflows = p_dbe.getBufferOverflows();
    }
    
    /**
     * assigning attributes from the model instance to the DBE store
     * 
     * @param p_dbe instance of the corresponding DBE_* 
     */
    protected void assignToDBE(DBE_StepExecution p_dbe)
    {
        // Only key, times, status and name are copied back. Global scope, trace times and counters
        // are not.
        p_dbe.setDbKey(stepExecutionId);
        p_dbe.setStart(start); 
        p_dbe.setStop(stop);
        p_dbe.setStatus(status);
        p_dbe.setStepName(stepName);
    }
    
    /**
     * forwards the call of getConnection() to the parent object
     * 
     * @return prepared database connection
     * @throws DBE_Exception
     * 
     */
    protected Connection getConnection()
    throws DBE_Exception
    {
        // Fails with a NullPointerException once breakLinkToParent has been called. The same holds
        // for every method below that uses parent.
        return(this.parent.getConnection());
    }
    
    
    /**
     * downloads a specified dataset belonging to this step execution
     * 
     * @param p_outputDataSetName name of the dataset to download
     * @param p_downloadLocation path of the file to download to
     * @return return code of the download
     * <li>0 -> everything OK, no warnings, no errors
     * <li>2 -> unable to find the specified dataset
     * 
     * @throws DBE_Exception
     * @throws LOG_Exception
     * 
     */
    public int getOutput(String p_outputDataSetName, File p_downloadLocation)
    throws DBE_Exception, LOG_Exception
    {
        //entry message
        ParentModel.sendToLog(5,
                CLASS_NAME + ".getOutput(): *** begin ***");

        // preparing local variables
        FCD_OutputDataSet objectOutputDataSet = null;
        
        // May trigger a database refresh when no datasets are loaded yet. Download failures are
        // thrown, not mapped to a return code.
        objectOutputDataSet = getOutputDataSetByName(p_outputDataSetName);

        // if dataset is associated
        if (objectOutputDataSet != null)
        {
            // download the data
            objectOutputDataSet.download(p_downloadLocation);
            
            //exit message
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".getOutput(): file with "+
                    "name " + p_outputDataSetName + " does exist");

            //exit message
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".getOutput(): *** end ***");
            
            // exit
            return(0);
        }
        else
        {
            //exit message
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".getOutput(): file with "+
                    "name " + p_outputDataSetName + " does not exist");
            
            //exit message
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".getOutput(): *** end ***");
            
            // exit
            return(2);
        }
    }

    /**
     * downloads complete log of this step execution to the specified
     * location
     * 
     * @param p_downloadLocation existing path of the download location
     * of completely downloaded step log
     * @return return code of the download
     * <li>0 -> everything OK, no warnings, no errors
     * <li>2 -> step has no associated output datasets
     * 
     * @throws DBE_Exception
     * @throws LOG_Exception
     * 
     */
    public int getCompleteOutput(File p_downloadLocation)
    throws DBE_Exception, LOG_Exception
    {
        // preparing local variables
        int intResult = 0;
        
        // p_downloadLocation is used as a directory. Each dataset is written to a file named after
        // it plus ".html", e.g. dataset "STEP1.LOG" goes to "STEP1.LOG.html".
        Iterator iterFound = null;
        FCD_OutputDataSet objectDataSet = null;
        File fileDownload = null;
        
        //entry message
        ParentModel.sendToLog(5,
                CLASS_NAME + ".getCompleteOutput(): *** begin ***");
        
        //refresh the vector of dataset objects using the
        // associated step execution
        refreshVectorOutputDataSet();
        
        // if log has any associated data sets
        if (this.vectorOutputDataSet.isEmpty() == false)
        {
            // The first failing download ends the loop by exception. Files written before it
            // remain. Existing non-empty files are skipped by FCD_OutputDataSet.download.
            iterFound = this.vectorOutputDataSet.iterator();
            while (iterFound.hasNext())
            {
                // getting object
                objectDataSet = (FCD_OutputDataSet)iterFound.next();
                
                // log message
                ParentModel.sendToLog(5,
                        CLASS_NAME + ".getCompleteOutput(): "+
                        "download dataset " + objectDataSet.getName());
                
                // prepare counterpart external file
                fileDownload = new File(p_downloadLocation, objectDataSet.getName()+".html");
                
                // download the data
                objectDataSet.download(fileDownload);
            }
        }
        
        else
        {
            //step has no associated datasets at all
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".getCompleteOutput(): step "+
            "has no associated datasets");
            // Also returned when the refresh found no rows for this step.
            intResult = 2;
        }
        
        //exit message
        ParentModel.sendToLog(5,
                CLASS_NAME + ".getCompleteOutput(): *** end ***");
        
        // exit
        return(intResult);
    }

    /**
     * get output dataset by name
     * 
     * <br><br>On <code>UWO</code> the name has to match completely,
     * otherwise the dataset name has to end with the specified name.
     * 
     * @param p_outputDataSetName name of the dataset to search
     * @return the first matching dataset, or <code>null</code>
     * if no dataset matches
     * 
     * @throws DBE_Exception
     * @throws LOG_Exception
     * 
     */
    protected FCD_OutputDataSet getOutputDataSetByName(String p_outputDataSetName)
    throws DBE_Exception, LOG_Exception
    {
        // preparing local variables
        Iterator iterFound = null;
        // The list is reloaded only when it is empty, so an earlier load is reused. A step with no
        // datasets queries the database on every call.
        boolean isFound = false;
        FCD_OutputDataSet objectFound = null;
        String strDataSetName = null;
        
        // if output vector is empty
        if (vectorOutputDataSet.size() == 0)
        {
            // refreshing output vector
            refreshVectorOutputDataSet();
        }
        
        //loop over all elements (datasets of step execution)
        iterFound = this.vectorOutputDataSet.iterator();
        while (iterFound.hasNext() && (isFound == false))
        {
            // getting object
            objectFound = (FCD_OutputDataSet)iterFound.next();
            // && binds tighter than ||, so the test reads (UWO and equal) or (not UWO and ends
            // with). On zOS "LOG" matches "PROC1.STEP1.LOG", and a null search name raises a
            // NullPointerException. Datasets with a null name never match.
            strDataSetName = objectFound.getName();
            
            // if the objects name is not empty
            if (strDataSetName != null)
            {
                // case 1: uwo (matching defined completely)
                // case 2: uss (matching the correspondence of the name suffixes)
                if (((parent.isPwhOperatingSystemUwo() == true)
                            && (strDataSetName.equals(p_outputDataSetName) == true))
                        ||
                        (parent.isPwhOperatingSystemUwo() == false)
                        && (strDataSetName.endsWith(p_outputDataSetName) == true))
                {
                    // Stops the loop at the first match. On a mismatch objectFound is reset to
                    // null, so null is returned when nothing matches.
                    isFound = true;
                }
            }
            
            // if there is no matching
            if (isFound == false)
            {
                // give-up object
                objectFound = null;
            }
        }
        
        // return
        return(objectFound);
    }
    
    /**
     * getter for attribute start of step
     * 
     * @return start attribute of step
     */
    public String getStart()
    {
        return(start);
    }

    /**
     * getter for attribute status of step
     * 
     * @return status attribute
     */
    public String getStatus()
    {
        return(status);
    }

    /**
     * getter for attribute name of step
     * 
     * @return name attribute of step
     */
    public String getStepName()
    {
        return(stepName);
    }

    /**
     * getter for attribute stop of step
     * 
     * @return stop attribute of step
     */
    public String getStop()
    {
        return(stop);
    }

    /**
     * initializing the vector of output datasets
     * 
     * @throws DBE_Exception
     * @throws LOG_Exception
     */
    protected void refreshVectorOutputDataSet()
    throws DBE_Exception, LOG_Exception
    {
        // build up database objects used
        DBQuery dbqDataSetIndexs = null;
        DBQueryIterator dbqiDataSetIndex = null;
        FCD_OutputDataSet objectOutputDataSet = null;
        DBE_DataSetIndex dbeDataSetIndex = null;
        Object[] args = null;
        Iterator iterResult = null;
        Connection conDB = null; // database connection used
        
        // The list is cleared first. If the query fails, it stays empty and the next lookup by
        // name loads it again.
        try
        {
            // 1. clear the vector of output datasets
            
            // reset of vector
            if (vectorOutputDataSet.size() > 0)
            {
                vectorOutputDataSet.removeAllElements();
            }
            
            // use the query object to load the datasets
            dbqDataSetIndexs = new DBQuery();
            
            // setup of arguments (step execution id)
            args = new Object[1];
            // Binds the single placeholder of both dataset index queries to this step's execution
            // id.
            args[0] = this.stepExecutionId;
            
            // assigning database connection to the query object
            conDB = parent.getConnection();
            dbqDataSetIndexs.setConnection(conDB);
            
            
            // using the instance apply on the concrete implementation
            // poly-
            // morphic pattern for multiple
            // operation system support
            if (parent.isPwhOperatingSystemUwo())
            {
                // initialize the query object with a dataset entity
                dbqiDataSetIndex = new DBE_DataSetIndex_UWO(this.parent.getSchemaNameDB2PM());

                // assigning statement to query object
                dbqDataSetIndexs.setQueryText(LOG_DB_Query.getQueryDataSetIndexUwo(
                        this.parent.getSchemaNameDB2PM()));
            }
            else
            {
                // initialize the query object with a dataset entity
                dbqiDataSetIndex = new DBE_LogDataSet(this.parent.getSchemaNameDB2PM());

                // assigning statement to query object
                dbqDataSetIndexs.setQueryText(LOG_DB_Query.getQueryDataSetIndexZos(
                        this.parent.getSchemaNameDB2PM()));
            }
            
            // The entity passed in decides the type of the rows produced, so it has to match the
            // chosen statement.
            dbqDataSetIndexs.execute(dbqiDataSetIndex, args);
            
            // end the transaction before the connection is released
            JDBCUtilities.rollback(conDB);
            // release and close connection
            parent.releaseConnection(conDB);
            // logical end
            conDB = null;
            
            // loop over all results and build objects
            iterResult = dbqDataSetIndexs.rows();
            // Rows are read from the query object only after the connection has been released.
            while (iterResult.hasNext())
            {
                // Every row becomes a new dataset object whose parent is this step.
                objectOutputDataSet = null;
                
                dbeDataSetIndex = (DBE_DataSetIndex)iterResult.next();

                // creating the dataset index object
                objectOutputDataSet = new FCD_OutputDataSet(dbeDataSetIndex, this);
                
                // append
                this.vectorOutputDataSet.add(objectOutputDataSet);
            }
        }
        
        catch (Exception e_refresh)
        {
            // closing database connection
            if (conDB != null)
            {
                // A failing rollback is ignored, so the original exception is rethrown and the
                // connection is still released.
                try
                {
                    // end the transaction
                    JDBCUtilities.rollback(conDB);

                }
                catch (Exception e)
                { /* catch and ignore */
                }
                                
                // on exception: release connection
                releaseConnection(conDB);
                // logical end
                conDB = null;
            }
            
            
            // DBE_Exception and LOG_Exception pass through unchanged. SQLException is wrapped as
            // DBE_Exception, and every other exception as LOG_Exception.
            if (e_refresh instanceof DBE_Exception)
            {
                // forward DBE_Exception
                throw (DBE_Exception) e_refresh;
            }
            else if (e_refresh instanceof SQLException)
            {
                // wrap SQLException in DBE_Exception
                throw new DBE_Exception(e_refresh,
                        "unable to free locked database resources");
            }
            else
            {
                if (e_refresh instanceof LOG_Exception)
                	{
                	throw (LOG_Exception)e_refresh;
                	}
				else
                    	throw new LOG_Exception(e_refresh, "refresh process execution vector: " +
                    			"unknown error");	// wrap any other exception in LOG_Exception
			}
        }
    }

    /**
     * removes all vector entries (childs) 
     */
    public void removeChilds()
    {
        // clear the vector of output datasets
        vectorOutputDataSet.removeAllElements();
    }

    /**
     * Set the attribute status of step.
     * @param newstatus The new status attribute for the step.
     */
    public void setStatus(String newstatus)
    {
        // Changes this object only. Nothing is written to the database here.
        status = newstatus;
    }

    /**
     * converting object into string
     */
    public String toString()
    {
        StringBuffer strBufResult = new StringBuffer();
        Iterator iterDataSets = null;
        FCD_OutputDataSet objectDataSet = null;
        
        // first part of string
        strBufResult.append("*** " + CLASS_NAME + " ---"
                + PWH_CONST.PWH_NL_STR);
        // Object.toString, which gives class name and hash code.
        strBufResult.append(super.toString() + PWH_CONST.PWH_NL_STR);
        strBufResult.append("step name = " + this.stepName + PWH_CONST.PWH_NL_STR);
        strBufResult.append("start timestamp = " + this.start + PWH_CONST.PWH_NL_STR);
        strBufResult.append("stop timestamp = " + this.stop + PWH_CONST.PWH_NL_STR);
        strBufResult.append("status = " + this.status + PWH_CONST.PWH_NL_STR);
        strBufResult.append("global scope = " + this.globalScope + PWH_CONST.PWH_NL_STR);
        strBufResult.append("trace start = " + this.traceStart + PWH_CONST.PWH_NL_STR);
        strBufResult.append("trace stop = " + this.traceStop + PWH_CONST.PWH_NL_STR);
        strBufResult.append("op buffer = " + this.opBuffer + PWH_CONST.PWH_NL_STR);
        strBufResult.append("records lost = " + this.recordsLost + PWH_CONST.PWH_NL_STR);
        strBufResult.append("records written = " + this.recordsWritten + PWH_CONST.PWH_NL_STR);
        strBufResult.append("buffer overflows = " + this.bufferOverflows );
        
        
        // if vector of kids is valid
        if (vectorOutputDataSet != null)
        {
            iterDataSets = vectorOutputDataSet.iterator();
            while (iterDataSets.hasNext())
            {
                // get the next dataset
                objectDataSet = (FCD_OutputDataSet)iterDataSets.next(); 
                
                // append
                strBufResult.append(objectDataSet.toString());
            }
        }
        
        // appending last part of string
        strBufResult.append("--- " + CLASS_NAME + " ***"
                + PWH_CONST.PWH_NL_STR);
        
        // return(-) as string
        return(strBufResult.toString());
    }
    
    
    //****************************************************************
    // special methods of the class
    //****************************************************************
    
    
    public boolean isPwhOperatingSystemUwo()
    {
    	return parent.isPwhOperatingSystemUwo();
    }
    
    /**
     * getter for the Buffer Overflows
     * 
     * @return actual number of buffer overflows 
     */
    public Integer getBufferOverflows()
    {
    	return bufferOverflows;
    }
    
    /**
     * getter for the GlobalScope
     * 
     * @return global scope character
     */
    public Character getGlobalScope()
    {
    	return globalScope;
    }
    
    /**
     * getter for the number of buffers involved
     * 
     * @return number of buffers involved
     */
    public Short getOpBuffer()
    {
    	return opBuffer;
    }
    
    /**
     * getter for number of records lost
     * @return number of records lost
     */
    public Integer getRecordsLost()
    {
    	return recordsLost;
    }
    
    /**
     * the number of records written
     * 
     * @return the number of records written
     */
    public Integer getRecordsWritten()
    {
    	return recordsWritten;
    }
    
    /**
     * the trace start timestamp of the step
     * 
     * @return trace start timestamp of the step
     */
    public String getTraceStart()
    {
    	return traceStart;
    }
    
    /**
     * the trace stop timestamp of the step
     * 
     * @return the trace stop timestamp of the step
     */
    public String getTraceStop()
    {
    	return traceStop;
    }
      
    /**
     * Delete all associated output for this step.
     * 
     * @param dbconnection database connection to use
     * @throws DBE_Exception
     * 
     * @see
     * com.ibm.db2pm.pwh.log.db.DBE_StepExecution#
     * deleteOutputDatasets(Connection)
     */
    public void deleteOutputDatasets(Connection dbconnection) throws DBE_Exception
    {
        try
        {
            // A fresh entity carrying only the key is enough for the delete. The caller owns the
            // connection: it is neither committed, rolled back nor released here.
            DBE_StepExecution objStepExec =  new DBE_StepExecution(this.parent.getSchemaNameDB2PM());
            objStepExec.setDbKey(this.stepExecutionId);
            objStepExec.deleteOutputDatasets(dbconnection);
        }
        catch (SQLException sql_e)
        {
            throw new DBE_Exception(sql_e, CLASS_NAME + ".deleteOutputDataSets()");
        }
    }
    
    /**
     * releases a connection
     * 
     * @param p_dbConn database connection to release
     */
    public void releaseConnection(Connection p_dbConn)
    {
        // forward to parent
        parent.releaseConnection(p_dbConn);
    }
    
    /**
     * breaks the link to the parent
     * 
     * This method must be called before this instance is deleted.
     */
    public void breakLinkToParent()
    {
        // After this call every method that reaches the parent fails with a NullPointerException.
        this.parent = null;
    }    
    

    /**
     * removes an output dataset form internal vector
     * 
     * @param p_objToRemove output dataset to remove
     */
    protected void remove(FCD_OutputDataSet p_objToRemove)
    {
        // breaking link between childs parent and
        // the other objects of this object (attributes)
        p_objToRemove.breakLinkToParent();
        
        // removing the child from vector
        this.vectorOutputDataSet.remove(p_objToRemove);
    }   

    
    /**
     * implicit destructor used for log messages
     */
    protected void finalize() throws Throwable
    {
        // Only logs. It runs at garbage collection, if at all, so it cannot be relied on to
        // release anything.
        ParentModel.sendToLog(5,
                "destruct object " + this.getClass().getName() + " ( " + this.hashCode() + " )");
        super.finalize();
    }
    
    /**
     * service method
     * 
     * @return name of the schema of the PMDB
     * 
     */
    public String getSchemaNameDB2PM()
    {
        return (this.parent.getSchemaNameDB2PM());
    }   
}
