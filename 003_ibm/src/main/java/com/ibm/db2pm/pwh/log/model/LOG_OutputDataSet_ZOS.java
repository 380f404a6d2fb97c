package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.util.PWH_Environment;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Class representing a z/OS output data set.
 */
public class LOG_OutputDataSet_ZOS extends LOG_OutputDataSet
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n" +
			  "5724-F89\n" +
			  "5724-F90\n" +
			  "5655-J49\n" +
			  "5655-J50\n" +
			  "5697-H82\n\n" +
			  "(C) Copyright Acme Software 1985, 2009.\n";
	/**
	 * Suffix for the local download file, so the file name reads as <name>.<milliseconds>.htm.
	 */
	protected final String HTML_EXT = ".htm";
    
    /** number of blocks in the output data set */
    protected Long numberOfBlocks = null;
    
    /** record length */
    protected Long recordLength = null;
    
    /** record format */
    protected String recordFormat = null;
    
//////////////////////////////////////////////////////////////////////////////
// constructor

    /**
     * Constructor.
     * 
     * @param model Data model this instance belongs to.
     * @param parent Parent object of this instance.
     * @param dbEntity Database entity object containing this instance's data.
     * @throws LOG_Exception Error retrieving data.
     */
    public LOG_OutputDataSet_ZOS(LOG_SuperModel model, Object parent,
                                 DBE_LogDataSet dbEntity) throws LOG_Exception
    {
        super(model, parent, dbEntity);
        // Reads the z/OS specific fields (blocks, record length, record format) from the same
        // entity after the base constructor has run.
        assignFromDBE(dbEntity);
    }

//////////////////////////////////////////////////////////////////////////////
// protected data manipulating methods

    /**
     * Update this model object with data from 'dbeLogDataSet' database entity object.
     * 
     * @param dbeLogDataSet Database entity to be used for updating.
     */
    protected void assignFromDBE(DBE_LogDataSet dbeLogDataSet)
    {
      super.assignFromDBE(dbeLogDataSet);
      
      numberOfBlocks = dbeLogDataSet.getNumberOfBlocks();
      // The inherited size takes the block count, so for this data set size counts blocks, not
      // bytes.
      size = dbeLogDataSet.getNumberOfBlocks();
      recordLength = dbeLogDataSet.getRecordLength();
      recordFormat = dbeLogDataSet.getRecordFormat();
    }

    /**
     * Assign this model object's data to database entity 'dbeLogDataSet'.
     *
     * @param dbeLogDataSet Database entity to be updated.
     */
    protected void assignToDBE(DBE_LogDataSet dbeLogDataSet)
    {
      super.assignToDBE(dbeLogDataSet);
      dbeLogDataSet.setNumberOfBlocks(numberOfBlocks);
      dbeLogDataSet.setRecordLength(recordLength);
      dbeLogDataSet.setRecordFormat(recordFormat);
    }

    /**
     * Assign this model object's data to GUI entity 'guiLogDataSet'.
     *
     * @param guiLogDataSet GUI entity to be updated.
     */
    @Override
    protected void assignToGUI(GUI_LogDataSet guiLogDataSet)
    {
      super.assignToGUI(guiLogDataSet);
      guiLogDataSet.setLong("DI_NOOFBLOCKS", numberOfBlocks);
      guiLogDataSet.setLong("DI_RECLEN", recordLength);
      guiLogDataSet.setString("DI_RECFORMAT", recordFormat);
    }
     
//////////////////////////////////////////////////////////////////////////////
// public access methods

    /**
     * Downloads this data set into a local HTML file.
     * The file is written into the download directory.
     * 
     * @return the local download file.
     * @throws DBE_Exception Database access error.
     * @throws LOG_Exception Unable to create HTML file for download.
     */
    @Override
    public File download() throws DBE_Exception, LOG_Exception
    {
      // Every failure below, including a null data type or record format, ends in the catch block
      // and leaves as a DBE_Exception or LOG_Exception.
      try
      {
        // binary data sets can not be downloaded
        if (dataType.equals(GUI_LogDataSet.DI_DATATYPE_BINARY))
          throw new LOG_Exception(null, "download output data set: download of binary output data sets not supported.");

        // only download the data set content from output data sets with fixed record format
        if (!(recordFormat.equals("FB") || recordFormat.equals("FBA")))
          throw new LOG_Exception(null, "download output data set: only download of fixed output data sets are supported.");
        
        Connection jdbcConnection = null;
        DBE_LogDataSet dbeLogDataSet = null;

        // determine download directory
        final File downloadDir = PWH_Environment.getInstance().getDownloadDirectory();
        
        // create a unique name for the local download file
        final String downloadFile = this.name + "." + System.currentTimeMillis() + HTML_EXT;
  
        // create the local file for downloading and make sure it is deleted on exiting the JVM
        final File file  = new File(downloadDir, downloadFile);
        // Registered before the file exists, so it is removed at JVM exit even if it is created
        // only further down.
        file.deleteOnExit();
        // With the millisecond timestamp in the name, a clash needs the same name within the same
        // millisecond, e.g. LOGDS.1234567890123.htm. An existing empty file is deleted and
        // downloaded again. An existing non-empty file is kept and returned without a new
        // download.
        if (file.exists()) {
          if ((file.length() == 0L) && (!file.delete()))
            throw new LOG_Exception(null, "download output data set: unable to delete empty downloaded file on local system");
        }
        if (!file.exists()) {
          if (file.createNewFile()) {
            jdbcConnection = null;
            try
            {
              // create database connection and setup database entity
              jdbcConnection = this.model.getConnection();
              dbeLogDataSet = new DBE_LogDataSet(this.model.getSchemaNameDB2PM());
              // The entity gets the key fields plus blocks, record length and record format that
              // the download relies on.
              assignToDBE(dbeLogDataSet);

              // download data set as file
              dbeLogDataSet.download(jdbcConnection, file);

              // free locked resources, release and close the database connection
              JDBCUtilities.rollback(jdbcConnection);
              this.model.releaseConnection(jdbcConnection);
              // Marks the connection as released so the catch block cannot release it a second
              // time.
              jdbcConnection = null;
            }
            catch (Exception e)
            {
              // something went wrong during the download of the data set:
              // free locked resources, release and close the database connection
              // and pass the error on
              if (jdbcConnection != null)
              {
                // A failing rollback is ignored so that the connection is still released.
                try { JDBCUtilities.rollback(jdbcConnection); } catch (Exception e1) {}
                this.model.releaseConnection(jdbcConnection);
                jdbcConnection = null;
              }
              throw e;
            }
          }
          else
            throw new LOG_Exception(null, "download output data set: unable to create file on local system");
        }

        // Reached only when the download inside succeeded or an existing non-empty file is kept.
        return file;
      }
      catch (Exception e_download)
      {
        // Database and log exceptions pass through unchanged; SQL errors are wrapped as
        // DBE_Exception and I/O errors as LOG_Exception.
        if      (e_download instanceof DBE_Exception)  throw (DBE_Exception)e_download;
        else if (e_download instanceof SQLException)   throw new DBE_Exception(e_download, "download output data set: unable to free locked database resources");
        else if (e_download instanceof LOG_Exception)  throw (LOG_Exception)e_download;
        else if (e_download instanceof IOException)    throw new LOG_Exception(e_download, "download output data set: i/o problem");
        else                                           throw new LOG_Exception(e_download, "download output data set: unknown error");
      }
    }
    
    public Long getNumberOfBlocks()
    {
        return numberOfBlocks;
    }
    
    public String getRecordFormat()
    {
        return recordFormat;
    }

    public Long getRecordLength()
    {
        return recordLength;
    }

    /**
     * Format of this instance for debugging.
     * 
     * @return String representation of this instance.
     */
    @Override
    public String toString()
    {
        return new StringBuilder("*** LOG_OutputDataSet_ZOS ---\n").
                append(super.toString())
                .append("number of blocks  = ").append(this.numberOfBlocks).append("\n")
                .append("record length     = ").append(this.recordLength).append("\n")
                .append("record format     = ").append(this.recordFormat).append("\n")
                .append("--- LOG_OutputDataSet_ZOS ***\n").toString();
    }
}
