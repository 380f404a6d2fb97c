/*
 * Wraps a HostConnectionException and, in the constructor, classifies it once. The return and
 * reason codes become a lowercase hex key such as "8/153f". That key picks a message ID from a
 * shared static table, unless the exception carries an override code. The same key is also matched
 * against two fixed lists to set the status-line and recoverable flags. When no ID results, the
 * instance is marked internal and builds a diagnostic text; the getters only read this state.
 */
package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The class PMRecovery works with the HostConnectionException error object.
 * It maps its return and reason codes to an error ID and tells whether
 * the error is internal, recoverable or meant for the status line.
 * 
 */
public class PMRecovery
{

	/**
	 * Shared by all instances and filled once by the static initializer before any constructor
	 * runs; keys use the same "rc/rs" lowercase hex form that the constructor builds.
	 */
	private static final Hashtable<String, String> errorIDTable = new Hashtable<String, String>();

	private HostConnectionException     hostExcep = null;
	private String                      errorID = null;
	private boolean                     toStatusLine = false;
	private boolean                     recover = false;
	private boolean                     internalError = false;
    private String                      internalMsg = null;
    private boolean                     isSqlError = false;
	
	/**
	 * Keys of errors meant for the status line, compared case-insensitively with the constructed
	 * key; each also has an entry in the ID table.
	 */
	private String[] statusLineError = {"4/2",
                                   	    "4/6",
                                   	    "4/e",
                                   	    "4/16",
                                   	    "8/24"
                                   	};
	/**
	 * Keys of errors flagged as recoverable, matched the same way as the status-line list.
	 */
	private String[] recoverErrors = {"4/18",
                                   	  "8/39",
                                   	  "8/59",
                                   	  "8/153f",
                                   	  "8/1544"
                                  };

    /**
   	 * Used to set the key/value of the lookup error table.
   	 */
	static
	{
		fillErrorIDTable();
	} 
	
	public PMRecovery(HostConnectionException hce)
	{
		String                      key = null;
		boolean                     found = false;
		int                         index = 0;

		this.hostExcep = hce;

        int rc=this.hostExcep.getReturnCode();
        int rs=this.hostExcep.getReasonCode();
        		
		// Integer.toHexString drops leading zeros, so return code 4 with reason code 30 gives
		// "4/1e"; a negative code yields eight hex digits, such as "ffffffff", which matches no
		// table key.
		key = NLSUtilities.toLowerCase( Integer.toHexString(rc) )   +
        	  "/" +
        	  NLSUtilities.toLowerCase( Integer.toHexString(rs) );
        
        // An override code takes precedence over the table, and its toString becomes the ID; the
        // status-line and recoverable flags below are still derived from the key.
        if (this.hostExcep.getOverrideMessageCode()==null)
        {
        	this.errorID = (errorIDTable.get(key) );
		}
		else
		{
			this.errorID = this.hostExcep.getOverrideMessageCode().toString();
		}
        		
        // An SQLException cause selects the short internal message below instead of the full
        // diagnostic text.
        if( this.hostExcep.getCause()!=null && this.hostExcep.getCause() instanceof SQLException)
        {
        	this.isSqlError=true;
        }
        
        // Reached when the key has no table entry and there is no override code; the error is then
        // treated as internal.
        if (this.errorID==null)
		{
        	this.internalError = true;
        	
            if (isSqlError)
            {
            	// For an SQL cause, the internal message is only the cause's own message text.
            	this.internalMsg=this.hostExcep.getCause().getMessage();
            }
            else
            {
            	// The stack trace is printed into this writer so that it can be appended to the
            	// message as text.
            	StringWriter sw = new StringWriter();

            	this.hostExcep.printStackTrace(new PrintWriter(sw));
            	
            	// Example: rc 8 and rs 0x99 produce "0x8/0x99", followed by the exception message
            	// and then the stack trace.
            	this.internalMsg ="Return code and reason code are:\n";
            	this.internalMsg+="0x"+ NLSUtilities.toLowerCase(Integer.toHexString(rc)) + "/";
            	this.internalMsg+="0x"+ NLSUtilities.toLowerCase(Integer.toHexString(rs)) + "\n\n";
            	this.internalMsg+="Diagnosis information:\n";
            	this.internalMsg+= this.hostExcep.getMessage() + "\n\n";
            	this.internalMsg+="Program execution stack:\n";
            	this.internalMsg+=new String(sw.getBuffer());
            }	
		}
        
		index = 0;
		found = false;
		// A linear scan that stops at the first match; with five entries, a miss checks every one.
		while (!found && index < this.statusLineError.length)
		{
		    if ( this.statusLineError[index].equalsIgnoreCase(key) ){
		    	found = true;
		    }
		    index++;
		}
		this.toStatusLine = found;     

		index = 0;
		found = false;
 
		while (!found && index < this.recoverErrors.length)
		{
		    if ( this.recoverErrors[index].equalsIgnoreCase(key) )
		    {
		    	found = true;
		    }
		    index++;
		}
		// The two flags are independent: "4/2" sets only toStatusLine, "4/18" sets only recover,
		// and a key in neither list leaves both false.
		this.recover = found;
	}

	/**
	 * Fills the error ID table with the Key/Value information.
	 */
	private static final void fillErrorIDTable()
	{
		errorIDTable.put("4/2", "1400");
		errorIDTable.put("4/3", "1401");
		errorIDTable.put("4/6", "1402");
		errorIDTable.put("4/7", "1403");
		errorIDTable.put("4/d", "1404");
		errorIDTable.put("4/e", "1405");
		errorIDTable.put("4/16", "1406");
		errorIDTable.put("4/17", "1407");
		errorIDTable.put("4/18", "1408");
		errorIDTable.put("8/2", "1409");
		errorIDTable.put("8/7", "1410");
		errorIDTable.put("8/8", "1411");
		errorIDTable.put("8/17", "1412");
		errorIDTable.put("8/24", "1413");
		errorIDTable.put("8/36", "1414");
		errorIDTable.put("8/39", "1415");
		errorIDTable.put("8/40", "1416");
		errorIDTable.put("8/42", "1417");
		errorIDTable.put("8/43", "1418");
		errorIDTable.put("8/44", "1419");
		errorIDTable.put("8/45", "1420");
		errorIDTable.put("8/49", "1421");
		errorIDTable.put("8/55", "1422");
		errorIDTable.put("8/57", "1423");
		errorIDTable.put("8/59", "1424");
		errorIDTable.put("8/1526", "1425");
		errorIDTable.put("8/1527", "1426");
		errorIDTable.put("8/1532", "1427");
		errorIDTable.put("8/153f", "1428");
		errorIDTable.put("8/1540", "1429");
		errorIDTable.put("8/1541", "1430");
		errorIDTable.put("8/1542", "1431");
		errorIDTable.put("8/1543", "1432");
		errorIDTable.put("8/1544", "1433");
		errorIDTable.put("8/1545", "1434");
		errorIDTable.put("8/1546", "1435");
		errorIDTable.put("8/1548", "1436");
		errorIDTable.put("8/1552", "1437");
		errorIDTable.put("8/1561", "1438");
		errorIDTable.put("8/52", "1439");
		errorIDTable.put("8/155e", "1440");
		errorIDTable.put("8/1f", "1441");
		errorIDTable.put("ff/2e", "1442");
		errorIDTable.put("ff/40", "1443");
		errorIDTable.put("4/1a", "1444");
		errorIDTable.put("8/16", "1445");
		errorIDTable.put("ff/d", "1446");
		errorIDTable.put("8/65", "1447");
		errorIDTable.put("ff/9", "1448");
		errorIDTable.put("fe/c", "1449");
		errorIDTable.put("8/2c", "1450");
		errorIDTable.put("fe/f", "1451");
		errorIDTable.put("ff/8", "1452");
		errorIDTable.put("fe/1", "1453");
		errorIDTable.put("fe/b", "1454");
	    errorIDTable.put("fe/10", "1455");
	    errorIDTable.put("fe/15", "1456");
	    // Several keys share one ID: "fe/15" and "fe/16" both give 1456, and "ff/81" and "ff/83"
	    // both give 1465. An ID therefore does not identify a single code pair.
	    errorIDTable.put("fe/16", "1456");
	    errorIDTable.put("fe/18", "1468");
	    errorIDTable.put("ff/62", "1457");
	    errorIDTable.put("ff/63", "1458");
	    errorIDTable.put("ff/64", "1459");
	    errorIDTable.put("ff/65", "1460");
	    errorIDTable.put("ff/66", "1461");
	    errorIDTable.put("ff/67", "1462");
	    errorIDTable.put("ff/68", "1463");
	    errorIDTable.put("ff/6b", "1464");
	    errorIDTable.put("ff/83", "1465");
	    errorIDTable.put("fe/1f", "1466");
	    errorIDTable.put("fe/20", "1467");
	    errorIDTable.put("fe/21", "1469");
	    errorIDTable.put("fe/22", "1470");
	    errorIDTable.put("ff/81", "1465");
	    errorIDTable.put("fe/23", "4033");
	    errorIDTable.put("fe/24", "4034");
	    errorIDTable.put("fe/25", "4035");
	    errorIDTable.put("fe/26", "4037");
	    errorIDTable.put("fe/27", "4038");
	    errorIDTable.put("fe/29", "1471");
	    errorIDTable.put("fd/2", "5902");
	    errorIDTable.put("fd/3", "5903");
	    errorIDTable.put("fd/5", "5905");
	    errorIDTable.put("fd/6", "5906");
	    errorIDTable.put("fd/7", "5907");
	    errorIDTable.put("fd/8", "5908");
	}

	/**
	 * Returns the error ID
	 *
	 * @return int - The error ID
	 */
	public int getErrorID(){
		int retCode = 0;
		// Parses the stored ID as a decimal number. When errorID is null, as for an internal
		// error, or when an override code is not numeric, this throws NumberFormatException.
		retCode = new Integer(errorID).intValue();
		return(retCode);
	}

	public final String getInternalMessage()
    {
	    return internalMsg;
    }

    public final int getReasonCode()
    {
        // Read from the wrapped exception on each call rather than taken from the key built in the
        // constructor.
        return hostExcep.getReasonCode(); 
    }
    
    public final int getReturnCode()
    {
        return hostExcep.getReturnCode(); 
    }
    
    public final Object[] getFormatParameters()
    {
        // Passed through unchanged from the wrapped exception.
        return hostExcep.getFormatParameters(); 
    }

    public final boolean isInternalError()
    {
	    return internalError;
    }

    
	public final boolean isRecoverable()
	{
		return recover;
	}

	public final boolean isStatusLineError()
	{
		return toStatusLine;
	}

	public final HostConnectionException getHostConnectionException()
	{
		return hostExcep;
	}
    
    

}
