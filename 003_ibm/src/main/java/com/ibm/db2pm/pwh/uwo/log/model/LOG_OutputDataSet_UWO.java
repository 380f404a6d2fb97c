package com.ibm.db2pm.pwh.uwo.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_OutputDataSet;
import com.ibm.db2pm.pwh.log.model.LOG_SuperModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.util.PWH_Environment;
import com.ibm.db2pm.pwh.uwo.log.db.DBC_DataSetIndex_UWO;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_DataSetIndex_UWO;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Holds the LOG model representation of a base or character data set 
 * stored in one of the following tables:<br>
 * PM_CDATASET holding multi-line documents within CLOBs = character LOBs.<br>
 * PM_BDATASET holding binary documents within BLOBs = binary LOBs.
 */
public class LOG_OutputDataSet_UWO extends LOG_OutputDataSet {

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/**
	 * UWO only:<br>
	 * identifies the data partition the output data set was created for
	 */
	protected Short dbPartitionnum;
	
	/**
	 * The partition is copied only after the super constructor returns, so dbPartitionnum is still
	 * null while super runs.
	 */
	public LOG_OutputDataSet_UWO(LOG_SuperModel model, Object ld_parent,
			DBE_DataSetIndex_UWO dbeDataSetIndexUwo) throws LOG_Exception {

		super (model, ld_parent, dbeDataSetIndexUwo);
		
		/* ******************************************* */
		/* assign values from dbeDataSetIndexUwo	--- */
		/* ******************************************* */
		this.assignFromDBE(dbeDataSetIndexUwo);	
		
	}

	/**
	 * Download this document into a local file.
	 * 
	 * @return result - file for download
	 */
	public File download() throws
		DBE_Exception,
		LOG_Exception {
		
		// Stays null until a connection is taken. The catch block uses this to decide whether to
		// release, and setting it back to null after the release prevents a second release.
		Connection conn = null;
		
		try {
			
			/* ************************************ */
			/* get directory for downloading files	--- */
			/* ************************************ */
			PWH_Environment pwhEnvironment = PWH_Environment.getInstance();
			
			File dlDirectory = pwhEnvironment.getDownloadDirectory();
			
			/* ************************** */
			/* determine filename	--- */
			/* ************************** */
			/*
			 * Each file for download will be named
			 * basename.[timestamp].extension
			 */
			/* ******************************************* */
			/* split name into basename and extension	---		*/
			/* ******************************************* */
			int separatorPos = this.name.lastIndexOf("."); //$NON-NLS-1$
			// The name is split at the last dot. For example, at 1234 ms "a.b.csv" becomes
			// "a.b.1234.csv" and "trace" becomes "trace.1234". ".profile" becomes ".1234.profile",
			// and "x." becomes "x.1234.".
			String basename = null;
			String extension = null;
			String downloadFile = null;
			if (separatorPos != -1) {
				/* extension found, keep it at the end */
				basename = this.name.substring(0, separatorPos);
				extension = this.name.substring(separatorPos + 1);
				// The timestamp is in milliseconds, so two downloads of the same name only clash
				// within the same millisecond.
				downloadFile = basename + "." + System.currentTimeMillis() + "." + extension; //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
				/* no extension found, append timestamp only */
				downloadFile = this.name + "." + System.currentTimeMillis();  //$NON-NLS-1$
			}
			
			/* ********************************************* */
			/* download target file -> may exist as empty file	--- */
			/* ********************************************* */
			File file = new File (dlDirectory, downloadFile);
			
			/* ************************ */
			/* delete file on exit	--- */
			/* ************************ */
			file.deleteOnExit();
			
			/* ***************************************************** */
			/* download target file found as empty file	--- */
			/*	 -> empty file is deleted before download	--- */
			/* ***************************************************** */
			if ((file.exists() == true) && (file.length() == 0L) && (file.delete() == false)) {
				// A leftover empty file is removed so it gets downloaded again. A non-empty file
				// of the same name is kept and returned without contacting the database.
				throw new LOG_Exception (
						null,
						"download output data set: unable to delete " + file.getPath() + " on local system"); //$NON-NLS-1$ //$NON-NLS-2$
			}
				
			/* ************************************** */
			/* create download file if it does not exist already	--- */
			/* ************************************** */
			if (file.exists() == false) {
				// Returns false when the file appeared between the exists check and this call.
				if (file.createNewFile() == false) {
					throw new LOG_Exception (
							null,
							"download output data set: unable to create " + file.getPath() + " on local system"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			
				/* ********************************************** */
				/* create the DataSetIndex DBE	--- */
				/* ********************************************** */
				DBE_DataSetIndex_UWO dbeDataSetIndex 
					= new DBE_DataSetIndex_UWO (this.model.getSchemaNameDB2PM());		
				// Only the key is passed on. The row is read again from the database, and nothing
				// else from this object is used.
				dbeDataSetIndex.setDbKey (this.dbKey);
				
				/* ******************************************* */
				/* download data set into target file	--- */
				/* ******************************************* */
				conn = this.model.getConnection();
				// Fills the file that was just created. If the row yields no content, an empty
				// file is returned.
				dbeDataSetIndex.download(conn, file);	// may throw IOException
				
				/* **************************************** */
				/* roll back and release connection	--- */
				/* **************************************** */
				JDBCUtilities.rollback(conn); // also frees all locked resources
				// Releases only after the rollback. A read-only unit of work still holds locks
				// until it ends.
				this.model.releaseConnection(conn);
				conn = null; // no longer connected
			} // if: file  > must be downloaded first
			
			/* ********************** */
			/* return file to be downloaded	--- */
			/* ********************** */
			return file;
			
		} // try: all errors caught here
		catch (Exception e_download) {
			
			/* ************************ */
			/* roll back transaction --- */
			/* ************************ */
			if (conn != null) {
				try {
					// A rollback failure is swallowed so the original error is the one reported.
					JDBCUtilities.rollback (conn); // rollback errors are ignored, the previous error is rethrown
				} catch (Exception e_rollback) {} // rollback caught
				this.model.releaseConnection(conn);
				conn = null;
			} // if: error
			
			/* ******************* */
			/* rethrow an error	--- */
			/* ******************* */
			if (e_download instanceof DBE_Exception) {
			// DBE_Exception and LOG_Exception pass through unchanged. SQLException is wrapped in a
			// DBE_Exception, IOException in a LOG_Exception, and anything else in a LOG_Exception.
			throw (DBE_Exception) e_download; // rethrow caught exception
			}
			if (e_download instanceof SQLException) {
				throw new DBE_Exception (e_download,
						"download output file: unable to free locked database resources"); // throw caught exception packed into superior one //$NON-NLS-1$
			}
			if (e_download instanceof LOG_Exception) {
				throw (LOG_Exception) e_download; // rethrow caught exception
			}
			if (e_download instanceof IOException) {
				throw new LOG_Exception (e_download,
						"download output file: i/o problem"); // throw caught exception packed into superior one //$NON-NLS-1$
			}
			
			throw new LOG_Exception (e_download,
				"download output file: unknown error"); // throw caught exception packed into superior one //$NON-NLS-1$
			
		} // catch: all errors	

	} // download();
	
	
	/* ======================================== */
	/* override some methods of LOG_OutputDataSet	---- */
	/* ======================================== */	
	public String toString() {
		
		/* ************************************************** */
		/* wrap the superclass description	---- */
		/* ************************************************** */
		
		return new StringBuilder ()
					.append("*** LOG_OutputDataSet_UWO ---") //$NON-NLS-1$ //$NON-NLS-2$
					.append(PWH_CONST.PWH_NL_STR) 
					.append(super.toString())
					.append("--- LOG_OutputDataSet_UWO ***")	//$NON-NLS-1$ //$NON-NLS-2$
					.append(PWH_CONST.PWH_NL_STR) 
					.toString(); // return info for multi-line display
					
	} // toString
	
	protected void assignFromDBE(DBE_DataSetIndex_UWO dbeDataSetIndexUwoDoc) {
		
		/* **************************** */
		/* assign values from dbe	--- */
		/* **************************** */
		super.assignFromDBE(dbeDataSetIndexUwoDoc);
		// Copies the UWO-only partition on top of the fields the superclass assigns.
		this.dbPartitionnum = dbeDataSetIndexUwoDoc.getDbpartitionnum();
		
	} // assignFromDBE (DBE)
	
	protected void assignToDBE(DBE_DataSetIndex_UWO dbeDataSetIndexUwoDoc) {
		
		/* **************************** */
		/* assign LOG object values into dbe	--- */
		/* **************************** */
		super.assignToDBE(dbeDataSetIndexUwoDoc);
		dbeDataSetIndexUwoDoc.setDbpartitionnum (this.dbPartitionnum);
		
	} // assignToDBE   

	/**
	 * Assign values of output data set to GUI - UWO
	 */
	protected void assignToGUI(GUI_LogDataSet guiLogDataSet) {
		
		/* ********************************* */
		/* assign values to super's GUI	--- */
		/* ********************************* */
		super.assignToGUI(guiLogDataSet);
		
		/* ********************************* */
		/* assign local values	to GUI--- */
		/* ********************************* */

		if ((this.dbPartitionnum != null) && (this.dbPartitionnum.shortValue() != -1)) {
			// Null and -1 both leave the partition field as the superclass set it. Only a real
			// partition number is shown.
			guiLogDataSet.setShortAsShort(DBC_DataSetIndex_UWO.DI_DBPARTITIONNUM, this.dbPartitionnum);	
		}

	}

} // LOG_OutputDataSet_UWO
