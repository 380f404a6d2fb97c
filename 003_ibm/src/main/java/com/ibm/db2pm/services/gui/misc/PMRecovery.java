package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.hostconnection.HostConnectionException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

/**
 * Maps the return code / reason code of a HostConnectionException to an
 * error ID and tells how the error is to be handled.
 */
public class PMRecovery
{
	// class attributes
	private HostConnectionException hostExcep = null;
	// maps return code/reason code pairs to error IDs
	private Hashtable errorIDTable = null;
	private String errorID = null;
	private boolean toStatusLine = false;
	private boolean recover = false;
	private boolean internalError = false;
	private String internalMsg = null;

	// errors which are shown in the status line
	private String[] statusLineError = { "4/2",
										 "4/6",
										 "4/e",
										 "4/16",
										 "8/24"
										};
	// errors which can be recovered
	private String[] recoverErrors = { "4/18",
									   "8/39",
									   "8/59",
									   "8/153f",
									   "8/1544"
									 };


	/**
	* constructor
	*/
	public PMRecovery(HostConnectionException pExcep)
	{
		// local variables
		String key = null;
		int rc = 0, rs = 0;
		StringWriter sw = null;


		// init
		this.errorIDTable = new Hashtable();

		// fill the ID table for error handling
		this.fillErrorIDTable();

		// pExcep must not be null; it is dereferenced right away and kept for getReturnCode() and
		// getReasonCode().
		this.hostExcep = pExcep;

		rc = this.hostExcep.getReturnCode();
		rs = this.hostExcep.getReasonCode();
		// The key is "<return code>/<reason code>" in lowercase hex without "0x", e.g. rc 8 and rs
		// 0x153f give "8/153f". Keys in the table and in both lists must use this form. A negative
		// code turns into eight hex digits.
		key = Integer.toHexString(rc).toLowerCase()+"/"+Integer.toHexString(rs).toLowerCase();
		
		// A pair missing from the table leaves errorID null and marks the exception as internal.
		this.errorID = (String)this.errorIDTable.get(key);
		if (this.errorID == null)
		{
			this.internalError = true;

			sw = new StringWriter();
			// The stack trace is captured as text so it can be shown to the user inside
			// internalMsg.
			this.hostExcep.printStackTrace(new PrintWriter(sw));

			this.internalMsg = "Return code and reason code are:\n";
			this.internalMsg += "0x"+Integer.toHexString(rc).toLowerCase()+"/";
			this.internalMsg += "0x"+Integer.toHexString(rs).toLowerCase()+"\n\n";
			this.internalMsg += "Diagnosis information:\n";
			this.internalMsg += this.hostExcep.getMessage()+"\n\n";
			this.internalMsg += "Program execution stack:\n"+sw.getBuffer();
		}

		// check whether the error can be handled in the status line
		boolean found = false;
		// Every entry in statusLineError and recoverErrors also occurs in errorIDTable, so a
		// status line or recoverable error is never internal. Keep that true when adding entries.
		for (int i=0;(!found && i<this.statusLineError.length);i++)
		{
			if (this.statusLineError[i].equalsIgnoreCase(key)) found = true;
		}
		this.toStatusLine = found;

		// check whether the error is recoverable
		found = false;
		for (int i=0;!found && i<this.recoverErrors.length;i++)
		{
			if (this.recoverErrors[i].equalsIgnoreCase(key)) found = true;
		}
		this.recover = found;
	}


	/**
	 * Puts all available return code/reason code pairs into the  
	 * hashtable. 
	 */
	private void fillErrorIDTable()
	{
		this.errorIDTable.put("4/2",   "1400");
		this.errorIDTable.put("4/3",   "1401");
		this.errorIDTable.put("4/6",   "1402");
		this.errorIDTable.put("4/7",   "1403");
		this.errorIDTable.put("4/d",   "1404");
		this.errorIDTable.put("4/e",   "1405");
		this.errorIDTable.put("4/16",  "1406");
		this.errorIDTable.put("4/17",  "1407");
		this.errorIDTable.put("4/18",  "1408");
		this.errorIDTable.put("8/2",   "1409");
		this.errorIDTable.put("8/7",   "1410");
		this.errorIDTable.put("8/8",   "1411");
		this.errorIDTable.put("8/17",  "1412");
		this.errorIDTable.put("8/24",  "1413");
		this.errorIDTable.put("8/36",  "1414");
		this.errorIDTable.put("8/39",  "1415");
		this.errorIDTable.put("8/40",  "1416");
		this.errorIDTable.put("8/42",  "1417");
		this.errorIDTable.put("8/43",  "1418");
		this.errorIDTable.put("8/44",  "1419");
		this.errorIDTable.put("8/45",  "1420");
		this.errorIDTable.put("8/49",  "1421");
		this.errorIDTable.put("8/55",  "1422");
		this.errorIDTable.put("8/57",  "1423");
		this.errorIDTable.put("8/59",  "1424");
		this.errorIDTable.put("8/1526","1425");
		this.errorIDTable.put("8/1527","1426");
		this.errorIDTable.put("8/1532","1427");
		this.errorIDTable.put("8/153f","1428");
		this.errorIDTable.put("8/1540","1429");
		this.errorIDTable.put("8/1541","1430");
		this.errorIDTable.put("8/1542","1431");
		this.errorIDTable.put("8/1543","1432");
		this.errorIDTable.put("8/1544","1433");
		this.errorIDTable.put("8/1545","1434");
		this.errorIDTable.put("8/1546","1435");
		this.errorIDTable.put("8/1548","1436");
		this.errorIDTable.put("8/1552","1437");
		this.errorIDTable.put("8/1561","1438");
		this.errorIDTable.put("8/52",  "1439");
		this.errorIDTable.put("8/155e", "1440");
		this.errorIDTable.put("8/1f", "1441");
		this.errorIDTable.put("ff/2e", "1442");
		this.errorIDTable.put("ff/40", "1443");
		this.errorIDTable.put("4/1a",  "1444");

	}


	/**
	 * Returns the error ID to return code / reason code 
	 * of the current exception.
	 */
	public int getErrorID()
	{
		// local variables
		int result = 0;

		// Only valid when isInternalError() is false: otherwise errorID is null and new
		// Integer(null) throws NumberFormatException.
		result = new Integer(this.errorID).intValue();
		return result;
	}


	/**
	 * Returns the internal error message for an internal error. This is a
	 * formatted text, when the HostConnectionException had no proper 
	 * error id.
	 */
	public String getInternalMessage()
	{
		return(this.internalMsg);
	}


	/**
	 * Returns the current reason code.
	 */
	public int getReasonCode()
	{
		return this.hostExcep.getReasonCode();
	}


	/**
	 * Returns the current return code.
	 */
	public int getReturnCode()
	{
		return this.hostExcep.getReturnCode();
	}


	/**
	 * Tells whether this exception has no known error ID.
	 */
	public boolean isInternalError()
	{
		return this.internalError;
	}


	/**
	 * Tells whether this exception needs recovery or not.
	 */
	public boolean isRecoverable()
	{
		return this.recover;
	}


	/**
	 * Tells whether this exception can be written to the status line 
	 * or not.
	 */
	public boolean isStatusLineError()
	{
		return this.toStatusLine;
	}


}
