package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.db.LOG_DB_DML;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Access to data from the data set index, PM_CDATASET, and
 * PM_BDATASET
 */
public class DBE_DataSetIndex_UWO extends DBE_DataSetIndex implements DBC_DataSetIndex_UWO {

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/**
	 * target file when downloading the content of this data set
	 */
	private File downloadedFile;

	/**
	 * UWO only: used for identifying the data partition this data set was
	 * created on
	 */
	protected Short dbpartitionnum;
	
	/**
	 * Starts with no target file and no partition. The partition is set only by
	 * setupDbeRepresentingRow, and the target file only by download.
	 */
	public DBE_DataSetIndex_UWO(
			String schemaName) {
		
		super(schemaName);
		
		/* ************************ */
		/* set default values	--- */
		/* ************************ */
		this.downloadedFile = null;
		this.dbpartitionnum = null;

	}

	/* ******************************************* */
	/* inherited methods	---- */
	/* ******************************************* */
	/**
	 * Get an instance of DBE_DataSetIndex_UWO
	 */
	protected DBE_DataSetIndex getDbeRepresentingRow() {
		// Each row read through the index gets a UWO instance. setupDbeRepresentingRow and
		// LOG_StepExecution_UWO cast to DBE_DataSetIndex_UWO, and that cast would fail on a
		// base-class instance.
		return new DBE_DataSetIndex_UWO(
				this.schemaName);
	}
	
	@Override
	protected String getRefreshStmtSqlText() throws DBE_Exception {
		return LOG_DB_DML.getDataSetIndexUwoRefresh(this.schemaName);
	}

	@Override
	protected String setRefreshStmtParameter(PreparedStatement prepStmtRefresh)
			throws DBE_Exception {
		// The key is the only statement parameter, bound at position 1. The cast means dbKey must
		// hold a Long or null.
		return DBTool.sqlParameter(
						prepStmtRefresh,
						1,
						(Long) this.dbKey);
	}

	@Override
	protected void getRefreshedAttributes(
			ResultSet results) throws DBE_Exception {
		
		try {
			this.name = DBTool.getString(results,
					"DI_DSNAME"); //$NON-NLS-1$
			this.dataType = DBTool.getCharacter(results,
					"DI_DATATYPE"); //$NON-NLS-1$
			// equals is called on dataType, so the row must carry DI_DATATYPE. Every value other
			// than DI_DATATYPE_CHARACTER takes the BLOB path.
			if (this.dataType.equals(DI_DATATYPE_CHARACTER)) {
				Clob cdata = results.getClob(DBC_DataSetIndex_UWO.DSC_DATA);
				// Writes into downloadedFile, which must be set before refresh runs. download()
				// does this first.
				this.downloadUsingCharacterStream(cdata, this.downloadedFile);
			}
			else
			{
				Blob bdata = results.getBlob(DBC_DataSetIndex_UWO.DSB_DATA);
				this.downloadBinaryStream(bdata, this.downloadedFile);
			}

		} // try: get attributes
		catch (DBE_Exception e_dbe) {
			// Rethrown unchanged so that a DBE_Exception from a download helper is not wrapped
			// twice.
			throw e_dbe; // just rethrow
		} // catch: all local errors
		catch (SQLException e_sql) {
			throw new DBE_Exception(e_sql,
					"unable to get clob or blob from database"); // throw caught exception packed into superior one //$NON-NLS-1$
		} // catch: all local errors
		catch (IOException e_ioe) {
			throw new DBE_Exception(e_ioe,
					"unable to get clob or blob from database"); // throw caught exception packed into superior one //$NON-NLS-1$
		} // catch: all local errors
		
	}

	/* **************************************** */
	/* public methods	---- */
	/* **************************************** */

	/**
	 * Localize the content of this data set on local system.
	 * 
	 * @param conn - db connection
	 * @param file - local file
	 * @throws IOException
	 * @throws DBE_Exception
	 */
	@Override
	public void download (
			Connection conn,
			File file) throws IOException, DBE_Exception {
		// Must come before refresh, because getRefreshedAttributes writes the LOB content into
		// this file.
		this.downloadedFile = file;
		this.refresh(conn);
		// Only a null or missing target raises message 5005. An existing file that stayed empty
		// passes this check.
		if ((this.downloadedFile == null) || (this.downloadedFile.exists() == false)) {
			DBE_Exception dbe = new DBE_Exception(
				"PWH server did not upload content of file into table DB2PM.CDATA or DB2PM.BDATA"); //$NON-NLS-1$
			dbe.setErrorMessageId(5005);
			dbe.setErrorMessageBundle("com.ibm.db2pm.pwh.log.view.LOG_NLS_MSG"); //$NON-NLS-1$
			throw dbe;
		}
	}
	
	@Override
	public String toString() {
		
		/* *************************************** */
		/* return data set object content as string	--- */
		/* *************************************** */
		
		return new StringBuilder () // return description of data set object contents
				.append("*** DBE_CharacterDataSet ---") //$NON-NLS-1$ //$NON-NLS-2$
				.append(PWH_CONST.PWH_NL_STR) 
				.append("DI_ID")
				.append(" = ").append(this.dbKey)
				.append(PWH_CONST.PWH_NL_STR) 
				.append("DI_DSNAME")
				.append(" = ").append(this.name)
				.append(PWH_CONST.PWH_NL_STR) 
				.append("DI_DBPARTITIONNUM") //$NON-NLS-1$
				.append(" = ").append(this.dbpartitionnum) //$NON-NLS-1$
				.append(PWH_CONST.PWH_NL_STR) 
				.append("downloadedFile = ").append(this.downloadedFile) //$NON-NLS-1$
				.append(PWH_CONST.PWH_NL_STR) 
				.append("--- DBE_CharacterDataSet ***") //$NON-NLS-1$ //$NON-NLS-2$
				.append(PWH_CONST.PWH_NL_STR) 
				.toString();
				
	}
	
	/**
	 * encoding used for downloading character - LOBs
	 */
	private final String ENCODING = "UTF-8"; //$NON-NLS-1$
	
	/**
	 * Download the character data set into a local file<br>
	 * This data set is stored in a character LOB object.
	 *
	 * @param clobContent - CLOB to be written out into file
	 * @param outputFile - result
	 * @throws DBE_Exception
	 * @throws IOException
	 */
	protected void downloadUsingCharacterStream (
			Clob clobContent,
			File outputFile) throws DBE_Exception, IOException {
		FileOutputStream fileWriter = null;
		BufferedReader bufferedReader = null;
	
		try {
			
			/* ****************************************** */
			/* use java file output stream	---- */
			/* ****************************************** */
			fileWriter
				= new FileOutputStream (outputFile);
			
			// Writes UTF-8 whatever the platform default is. Autoflush pushes each println
			// through.
			PrintWriter printWriter = 
				new PrintWriter (new OutputStreamWriter (fileWriter, this.ENCODING ), true);
			
			/* ************************** */
			/* copy content	---- */
			/* ************************** */
			bufferedReader
				= new BufferedReader (clobContent.getCharacterStream ());
			// readLine drops line terminators and println adds the platform separator. Line
			// endings are therefore rewritten, and the last line always ends with a separator. An
			// empty CLOB gives an empty file.
			String line = bufferedReader.readLine ();
			while (line != null) {
				printWriter.println (line);
				line = bufferedReader.readLine ();
			}
			
			/* **************************************** */
			/* close buffered reader, print writer, and file writer	--- */
			/* **************************************** */
			bufferedReader.close ();
			// Closing the PrintWriter also closes the OutputStreamWriter and fileWriter beneath
			// it.
			printWriter.close ();
			if (printWriter.checkError ()) {
				throw new IOException ("DBE_DataSetIndex_UWO.downloadUsingCharacterStream: unable to write file"); //$NON-NLS-1$
			}
			fileWriter.close ();
			
		} // try: convert clob to local file
		catch (SQLException e_sql) {
			throw new DBE_Exception (e_sql, 
				"DBE_DataSetIndex_UWO.downloadUsingCharacterStream: unable to get character stream" //$NON-NLS-1$
				); // throw caught exception packed into superior one
		} //catch: SQL
		finally {
			closeQuietly (bufferedReader);
			closeQuietly (fileWriter);
		} //finally: release file and LOB reader
		
	} // downloadUsingCharacterStream
	
	/**
	 * Download the byte data set into a local file<br>
	 * This data set is stored in a BLOB.
	 * 
	 * @param blobContent - BLOB to be written out into file
	 * @param outputFile - result 
	 * @throws DBE_Exception
	 * @throws IOException
	 */
	protected void downloadBinaryStream (
			Blob blobContent,
			File outputFile) throws DBE_Exception, IOException {
		DataOutputStream binOutputStream = null;
		DataInputStream binInputStream = null;
	
		try {
			
			/* ****************************************** */
			/* use binary file output stream	--- */
			/* ****************************************** */
			binOutputStream = 
				new DataOutputStream (
					new FileOutputStream (outputFile) );
		
			/* *************************************** */
			/* use binary input stream to read binary BLOB object content	--- */
			/* *************************************** */
			binInputStream
				= new DataInputStream (blobContent.getBinaryStream ());
			
			// The BLOB is copied in chunks of 1024 bytes. Its size does not have to fit in memory.
			byte [] buffer = new byte [1024];
			int bytesToWrite;
			
			// read returns -1 at end of stream. With a non-empty buffer it never returns 0, so the
			// loop ends only at end of stream.
			while ((bytesToWrite = binInputStream.read(buffer)) > 0) {
				binOutputStream.write (buffer, 0, bytesToWrite);
			} //while: all bytes of binary input stream
			
			/* **************************************** */
			/* close binary input stream and binary output stream	---	 */
			/* **************************************** */
			binInputStream.close ();
			// Closing the DataOutputStream also closes the FileOutputStream it wraps.
			binOutputStream.close ();
			
		} // try: blob valid
		catch (SQLException e_sql) {
			throw new DBE_Exception (e_sql, 
				"DBE_CharacterDataSet.downloadBinaryStream: unable to get binary stream" //$NON-NLS-1$
				); // throw caught exception packed into superior one
		} //catch: SQL
		finally {
			closeQuietly (binInputStream);
			closeQuietly (binOutputStream);
		} //finally: release file and LOB stream
		
	} // downloadBinaryStream

	/**
	 * Close a stream or reader, if present, ignoring errors on close.
	 * @param closeable - to be closed, may be null
	 */
	private static void closeQuietly (Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close ();
			} catch (IOException e_ioe) {
				// the error that ended the copy takes precedence
			}
		}
	}

	/**
	 * Get the dbpartitionnum.
	 * @return - dbpartitionnum
	 */
	public Short getDbpartitionnum () {
		// Null unless it was set from a row's DI_DBPARTITIONNUM or through the setter.
		return this.dbpartitionnum;
	}
	
	/**
	 * Set the dbpartitionnum.
	 * @param dbpartitionnum - to be set
	 */
	public void setDbpartitionnum(Short dbpartitionnum) {
		this.dbpartitionnum = dbpartitionnum;
	}

	/**
	 * UWO:	<br>
	 * To setup any data found within any refresh result set
	 * this superclass implementation needs to be overwritten.
	 * DBE_DataSetIndex_UWO has one additional column.
	 */
	protected void setupDbeRepresentingRow (
			ResultSet results, 
			DBE_DataSetIndex dbeDataSetIndex
			) throws DBE_Exception {

		/* ********************************* */
		/* setup the super instance	--- */
		/* ********************************* */
		super.setupDbeRepresentingRow (results, dbeDataSetIndex);

		/* ********************************* */
		/* setup the local instance	--- */
		/* ********************************* */
		((DBE_DataSetIndex_UWO) dbeDataSetIndex).setDbpartitionnum (
			DBTool.getShort (results, DBC_DataSetIndex_UWO.DI_DBPARTITIONNUM)
		);
		
	}

} // DBE_DataSetIndex_UWO
