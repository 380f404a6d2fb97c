/*
 * Calls the DB2PM.PMINIT stored procedure on the caller's connection, returns its integer result,
 * and keeps its character output in a static field that getSPLogPath reads. All callers share that
 * field, which stays null until a call reads the output.
 */
package com.ibm.db2pm.server.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

//
//  NAME: DB2PMInitSP.java
//
/**
 * This class calls stored procedure PMINIT and keeps the
 * SP logging directory it returns.
 *
 */
 

public class DB2PMInitSP {
 

  private static String aSPLogDirectory = null;
 

    public static String getSPLogPath() 
    {         
        return aSPLogDirectory;
    }
  
  
    public static int callpmInit(Connection pcConnection)
    {
        int returncode=0;
        CallableStatement pcStatement = null;
        try
        {
            String spcall = "CALL DB2PM.PMINIT(?,?)";                

        
            pcStatement = pcConnection.prepareCall(spcall);
            pcStatement.registerOutParameter(1, java.sql.Types.INTEGER);
            pcStatement.registerOutParameter(2, java.sql.Types.CHAR);
            
            SPTraceRouter.println("DB2PMInitSP.callpmInit",3,spcall); 
            pcStatement.execute();
            
            // Output parameter 1 is the procedure's own return code.
            returncode=pcStatement.getInt(1);           
            aSPLogDirectory=pcStatement.getString(2);

            pcStatement.close();           
            // Setting this to null tells the finally block the statement is already closed.
            pcStatement = null;
            SPTraceRouter.println("DB2PMInitSP.callpmInit",3,new StringBuffer().append("SP logging directory is '").append(aSPLogDirectory).append("'; rc=").append(returncode).toString());                 
        }
        catch (SQLException e)
        {
            // On failure the driver's vendor error code is returned instead, so callers get one
            // int for both cases.
            returncode=e.getErrorCode();
            SPTraceRouter.println("DB2PMInitSP.callpmInit",3,new StringBuffer().append("SQLError:").append(e).toString()); 
        }   
        
        finally
        {
            if (pcStatement != null)
            {
                try
                {
                    // Reached only when an exception left the statement open; a close error is
                    // only traced.
                    pcStatement.close();
                }
                catch (SQLException e)
                {
                    SPTraceRouter.println("DB2PMInitSP.callpmInit",3,new StringBuffer().append("SQLError:").append(e).toString());
                }
            }
        }

        return returncode;
    }
}
