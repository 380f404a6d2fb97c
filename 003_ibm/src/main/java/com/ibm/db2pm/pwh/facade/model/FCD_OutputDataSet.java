package com.ibm.db2pm.pwh.facade.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_DataSetIndex_UWO;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class is the low level functionality
 * in the facade area. The methods designed
 * to download dataset(s) from the database
 * are encapsulated here.
 */
public class FCD_OutputDataSet
{
    //****************************************************************
    // constants
    //****************************************************************
    private static final String CLASS_NAME = "FCD_OutputDataSet";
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
     * reference to the father
     * of this model object
     */
    protected FCD_StepExecution parent = null;

    // parameters of the reading table
    /**
     * dataset id (number)
     */
    protected Long datasetId = null;

    /**
     * Name of the step execution log dataset (aka HTML index)
     */
    protected String name = null;
	
	/**
	 * maximum record length of the dataset (only set for a DBE_LogDataSet)
	 */
	protected Long recordLength = null;
	
	/**
	 *  record format of the dataset (only set for a DBE_LogDataSet)
	 */
	protected String recordFormat = null;
	
    
    //****************************************************************
    // public methods and constructors
    //****************************************************************

    /**
     * initializing the class FCD_OutputDataSet
     * 
     * @param dbEntity database entity to use (as data source)
     * @param p_parent parent object to use
     * 
     */
    public FCD_OutputDataSet(DBE_DataSetIndex dbEntity, FCD_StepExecution p_parent)
    {
        // call to super class constructor
        super();

        //initialize the data source (as parent reference)
        parent = p_parent;

        //assigning attributes from database entity
        // to model object
        assignFromDBE(dbEntity);

        // log information to (internal) log stream
        ParentModel.sendToLog(5,
                "construct object " + this.getClass().getName() + " ( " + this.hashCode() + " )");
    }

    /**
     * assigning attributes from the DBE to the model instance
     * 
     * @param p_dbe instance of model entity, used as storage structure
     * from the relational database
     */
    protected void assignFromDBE(DBE_DataSetIndex p_dbe)
    {
        // The entity key must be a Long (or null). Any other type fails here with a
        // ClassCastException.
        this.datasetId = (Long) p_dbe.getDbKey();
        this.name = p_dbe.getName();
		
		// Only the zOS entity carries record format and length. For other entities both stay null.
		if (p_dbe instanceof DBE_LogDataSet)
		{
			DBE_LogDataSet p_logdbe = (DBE_LogDataSet)p_dbe;
			
			this.recordFormat = p_logdbe.getRecordFormat();
			this.recordLength = p_logdbe.getRecordLength();
		}
    }

    /**
     * assigning <code>DBE</code> attributes from this model object
     * 
     * @param p_dbe database entity to use
     *
     */

    protected void assignToDBE(DBE_DataSetIndex p_dbe)
    {		 		
		// Mirrors assignFromDBE, so a zOS download entity gets back exactly the format and length
		// read earlier.
		p_dbe.setDbKey(datasetId);
		p_dbe.setName(name);
		
		if (p_dbe instanceof DBE_LogDataSet)
		{
			DBE_LogDataSet p_logdbe = (DBE_LogDataSet)p_dbe;
			
			p_logdbe.setRecordFormat(this.recordFormat);
			p_logdbe.setRecordLength(this.recordLength);				
		}
    }

    /**
     * downloads the dataset
     * 
     * @param p_downloadLocation existing path of the download location
     * 
     * @throws DBE_Exception
     * @throws LOG_Exception
     * 
     */
    public void download(File p_downloadLocation)
    throws DBE_Exception, LOG_Exception
    {
        // preparing local variables
        Connection conDB = null; // database connection used
        // Declared as the base type so one download call serves both operating system variants.
        DBE_DataSetIndex dbeDataSetindex = null;
        
        // An existing non-empty file is kept and nothing is read from the database. An existing
        // empty file is deleted and downloaded again, so a download that left an empty file can be
        // repeated.
        try
        {
            // entry message
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".download(): *** begin ***");
            
            // file is already existing and empty
            if (p_downloadLocation.exists()
                    && p_downloadLocation.length() == 0)
            {
                // log information to (internal) log stream
                ParentModel.sendToLog(5,
                        CLASS_NAME + ".download(): delete already existing and empty file");
                
                // delete the file
                if (p_downloadLocation.delete() == false)
                {
                    // at this moment an exception happens
                    throw new LOG_Exception(null, CLASS_NAME + ".download(): " +
                    "unable to delete empty file");
                }
            }
            
            // if file currently not exists
            // a download is planned
            if (p_downloadLocation.exists() == false)
            {
                // log information to (internal) log stream
                ParentModel.sendToLog(5,
                        CLASS_NAME + ".download(): create new file");
                
                // Returns false if the file appeared after the exists() check. A missing parent
                // directory raises an IOException, which is reported below as an i/o problem.
                if (p_downloadLocation.createNewFile() == false)
                {
                    // Thrown before a connection is taken, so the catch block has nothing to
                    // release.
                    throw new LOG_Exception(null, CLASS_NAME + ".download(): " +
                    "unable to create file");
                }
                
                else
                {
                    // getting database connection
                    conDB = parent.getConnection();
                    
                    // creating the download object
                    // poly-
                    // morphic pattern for multiple
                    // operation system support
                    if (parent.isPwhOperatingSystemUwo())
                    {
                        // create the UWO specific download object
                        dbeDataSetindex = new DBE_DataSetIndex_UWO(parent.getSchemaNameDB2PM());
                    }
                    else
                    {
                        // create the zOS downloader
                        // (as DBE_DataSetIndex)
                        dbeDataSetindex = new DBE_LogDataSet(parent.getSchemaNameDB2PM());
                    }
                    
                    // assigning attributes from model instance to instance of
                    // the database entity
                    assignToDBE(dbeDataSetindex);
                    
                    // download
                    ParentModel.sendToLog(5,
                            CLASS_NAME + ".download(): download file");
                    // The entity is built fresh for every download. Its type follows the parent's
                    // operating system flag, and its attributes come from this model object.
                    dbeDataSetindex.download(conDB, p_downloadLocation);
                    
                    // end the transaction before the connection is released
                    JDBCUtilities.rollback(conDB);
                    // release and close connection
                    parent.releaseConnection(conDB);
                    // logical end
                    conDB = null;
                }
            }
            
            // exit message
            ParentModel.sendToLog(5,
                    CLASS_NAME + ".download(): *** end ***");
        }
        
        catch (Exception e_download)
        {
            // closing database connection
            if (conDB != null)
            {
                // A failing rollback is ignored, so the caller sees the original exception and the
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
                parent.releaseConnection(conDB);
                // logical end
                conDB = null;
            }
            
            // DBE_Exception and LOG_Exception pass through unchanged. SQLException is wrapped as
            // DBE_Exception. IOException and every other exception are wrapped as LOG_Exception.
            if (e_download instanceof DBE_Exception)
            {
                throw (DBE_Exception) e_download;
            }
            else if (e_download instanceof SQLException)
            {
                throw new DBE_Exception(e_download,
                        CLASS_NAME + ".download(): " + "unable to free locked database resources");
            }
            else
            {
                if (e_download instanceof LOG_Exception)
                {
                    throw (LOG_Exception) e_download;
                }
                else
                {
                    if (e_download instanceof IOException)
                    {
                        throw new LOG_Exception(e_download,
                                CLASS_NAME + ".download(): " +
                                "i/o problem");
                    }
                    else
                    {
                        throw new LOG_Exception(e_download,
                                CLASS_NAME + ".download(): " +
                                "unknown error");
                    }
                }
            }
        }
    }

    /**
     * getter for attribute dataset name
     * 
     * @return attribute dataset name
     * 
     */
    public String getName()
    {
        return(this.name);
    }

    /**
     * dataset object as string
     * 
     * @return dataset object as string
     * 
     */
    public String toString()
    {
        StringBuffer strResult = new StringBuffer();

        // building main part of string
        strResult.append("*** " + CLASS_NAME + " ---"
                + PWH_CONST.PWH_NL_STR);
        // Object.toString, which gives class name and hash code.
        strResult.append(super.toString() + PWH_CONST.PWH_NL_STR);
        strResult.append("name = " + this.name + PWH_CONST.PWH_NL_STR);

        strResult.append("--- " + CLASS_NAME + " ***"
                + PWH_CONST.PWH_NL_STR);

        // returning result
        return(strResult.toString());
    }

    //****************************************************************
    // overridden methods of super class(es)
    //****************************************************************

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
     * breaks the link to the parent
     * 
     * This method must be called before this instance is deleted.
     */
    public void breakLinkToParent()
    {
        // After this call download fails with a NullPointerException, since it uses the parent.
        this.parent = null;
    }
}
