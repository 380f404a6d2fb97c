package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.hostconnection.HostConnectionException;

/**
 * This class provides a recovery for a <code>{@link HostConnectionException}</code>. The class can
 * be used to get information about an exception like recovering, status line or internal error.
 * @see  com.ibm.db2pm.hostconnection.HostConnectionException
 */
public class PMRecovery
  {
    // exception object
    private HostConnectionException hostExcep = null;
    
    // hashtable for the error ID's
    private java.util.Hashtable errorIDTable = new java.util.Hashtable();
    
    // current error ID
    private String errorID = null;
    
    // Boolean to mark, if exception on status line should be printed
    private boolean toStatusLine = false;
    
    // Boolean to mark, if exception is recoverable
    private boolean recover = false;
    
    // Boolean to mark, if exception is of type internal error
    private boolean internalError = false;
    // internal (error) message    
    private String internalMsg = null; 
    
    // error codes for status line
    private String[] statusLineError = 
      {
        "4/2",
        "4/6",
        "4/e",
        "4/16",
        "8/24"
      };
    
    // error codes for reconnect
    private String[] recoverErrors = 
      {
        "4/18",
        "8/39",
        "8/59",
        "8/153f",
        "8/1544"
      };
    

    /**
     * Constructor.
     * @param e The exception to handle.
     */
    public PMRecovery(final HostConnectionException e)
      {
        // This single flag is reused for membership tests against both code lists below.
        boolean res = false;
        
        // fill in all the error IDs
        fillErrorIDTable();

        // save the host exception
        hostExcep = e;
        
        // get return and reason code as ints
        int rc = hostExcep.getReturnCode();
        // Builds the lookup key as lower-case hex return code, a slash, then lower-case hex reason
        // code, with no 0x and no padding. For example, return code 4 with reason 22 gives "4/16",
        // and return code 8 with reason 5439 gives "8/153f". A negative code becomes eight hex
        // digits.
        int reason = hostExcep.getReasonCode();
        
        // create a string out of return and reason code
        String rcrc = Integer.toHexString(rc).toLowerCase() + "/" + 
                      Integer.toHexString(reason).toLowerCase();
        
        // get an error ID out of the above key
        errorID = (String)errorIDTable.get(rcrc);
        
        // check whether the error is known
        if(errorID == null)
          {
            // flag an internal error
            internalError = true;
            
            // instantiate a string writer
            java.io.StringWriter sw = new java.io.StringWriter();
                        
            // get the call stack
            hostExcep.printStackTrace(new java.io.PrintWriter(sw));
            
            // build an internal message
            internalMsg = "Return code and reason code are:\n";
            // This is only built when the key is not in the table; otherwise internalMsg stays
            // null. The codes show here with a 0x prefix, e.g. "0x8/0x153f".
            internalMsg += "0x"+Integer.toHexString(rc).toLowerCase() + "/";
            internalMsg += "0x"+Integer.toHexString(reason).toLowerCase() + "\n\n";
            internalMsg += "Diagnosis information:\n";
            internalMsg += hostExcep.getMessage()+"\n\n";
            // The stack trace captured in sw comes from the exception, not from the current call
            // site.
            internalMsg += "Program execution stack:\n" + new String(sw.getBuffer());
          }

        // flag membership of the status line error list
        res = false;

        // loop over status line errors
        for(int i = 0; !res && i < statusLineError.length; i++)
          {
            // verify the ID
            if (statusLineError[i].equalsIgnoreCase(rcrc)) res = true;
          }
        
        // save the current flag
        toStatusLine = res;
        
        // flag membership of the recover error list
        res = false;

        // loop over recover errors
        for(int i = 0; !res && i < recoverErrors.length; i++)
          {
            // verify the ID
            if (recoverErrors[i].equalsIgnoreCase(rcrc)) res = true;
          }
        
        // save the current flag
        recover = res;
      }


    /**
     * Fills the hashtable with all error IDs.
     */
    private void fillErrorIDTable()
      {
        // fill hashtable with the keys and elements
        errorIDTable.put("4/2","1400");
        // Keys must use the constructor's format, lower-case and unpadded hex, or the lookup
        // misses and the error counts as internal. Every code in statusLineError and recoverErrors
        // is also listed here, so such errors are never internal.
        errorIDTable.put("4/3","1401");
        errorIDTable.put("4/6","1402");
        errorIDTable.put("4/7","1403");
        errorIDTable.put("4/d","1404");
        errorIDTable.put("4/e","1405");
        errorIDTable.put("4/16","1406");
        errorIDTable.put("4/17","1407");
        errorIDTable.put("4/18","1408");
        errorIDTable.put("8/2","1409");
        errorIDTable.put("8/7","1410");
        errorIDTable.put("8/8","1411");
        errorIDTable.put("8/17","1412");
        errorIDTable.put("8/24","1413");
        errorIDTable.put("8/36","1414");
        errorIDTable.put("8/39","1415");
        errorIDTable.put("8/40","1416");
        errorIDTable.put("8/42","1417");
        errorIDTable.put("8/43","1418");
        errorIDTable.put("8/44","1419");
        errorIDTable.put("8/45","1420");
        errorIDTable.put("8/49","1421");
        errorIDTable.put("8/55","1422");
        errorIDTable.put("8/57","1423");
        errorIDTable.put("8/59","1424");
        errorIDTable.put("8/153f","1428");
        errorIDTable.put("8/1540","1429");
        errorIDTable.put("8/1541","1430");
        errorIDTable.put("8/1542","1431");
        errorIDTable.put("8/1543","1432");
        errorIDTable.put("8/1544","1433");
        errorIDTable.put("8/1561","1438");
        errorIDTable.put("8/1545","1434");
        errorIDTable.put("8/1526","1425");
        errorIDTable.put("8/1527","1426");
        errorIDTable.put("8/1532","1427");
        errorIDTable.put("8/1546","1435");
        errorIDTable.put("8/1548","1436");
        errorIDTable.put("8/1552","1437");
        errorIDTable.put("8/52","1439");
        errorIDTable.put("8/155e","1440");
        errorIDTable.put("8/1f","1441");
        errorIDTable.put("ff/2e","1442");
        errorIDTable.put("ff/40","1443");
        errorIDTable.put("4/1a","1444");
        errorIDTable.put("8/16","1445");
        errorIDTable.put("ff/d","1446");
        errorIDTable.put("8/65","1447");
        errorIDTable.put("ff/9","1448");
        errorIDTable.put("fe/c","1449");
        errorIDTable.put("8/2c","1450");
        errorIDTable.put("fe/f","1451");
        errorIDTable.put("ff/8","1452");
        errorIDTable.put("fe/1","1453");
        errorIDTable.put("fe/b","1454");
        errorIDTable.put("fe/10","1455");
      }


    /**
     * Gets the current error ID.
     * @return  The current error ID.
     */
    public int getErrorID()
      {
        // Precondition: isInternalError() is false. For an unknown code errorID is null and
        // parseInt throws NumberFormatException.
        return Integer.parseInt(errorID);
      }


    /**
     * Returns the internal message.
     */
    public final String getInternalMessage()
      {
        // This is null unless isInternalError() returns true.
        return internalMsg;
      }


    /**
     * Returns the reason code.
     */
    public final int getReasonCode()
      {
        // Read from the exception on every call rather than from the hex key.
        return hostExcep.getReasonCode();
      }


    /**
     * Returns the return code.
     */
    public final int getReturnCode()
      {
        return hostExcep.getReturnCode();
      }


    /**
     * Returns true, if exception was of type internal exception.
     */
    public final boolean isInternalError()
      {
        return internalError;
      }


    /**
     * Returns true, if exception is recoverable.
     */
    public final boolean isRecoverable()
      {
        // True only when the key matches an entry in recoverErrors.
        return recover;
      }


    /**
     * Returns true, if exception should be printed on status bar.
     */
    public final boolean isStatusLineError()
      {
        // True only when the key matches an entry in statusLineError. This test is independent of
        // isRecoverable.
        return toStatusLine;
      }
  }
