package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.util.UtilUserExit;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Passes the XML document of a deadlock event exception to a configured user exit program. Every
 * outcome is written to the trace, and failures are never thrown to the caller.
 */
public class EXCPUserExit {

  /**
   * Copyright string
   */
  public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
  private static final char DOT = '.';
  /**
   * Full classname without package.
   * 
   **/
  private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(DOT) + 1);
  protected java.lang.Long deadlockID = new Long(0L);
  /**
   * Instance data
   */
  protected PEInstanceData instanceData = null;
  /**
   * Connection to the database
   */
  protected Connection conDB2PM = null;
  /**
   * Object reference to trace facility
   */
  protected EVMTrace evmTrace = null;
  private static final boolean STDOUT = true;
  private static final boolean NOSTDOUT = false;

  public EXCPUserExit(PEInstanceData instanceData,
                         Connection conDB2PM,
                         EVMTrace evmTrace){
    this.conDB2PM = conDB2PM;
    this.instanceData = instanceData;
    this.evmTrace = evmTrace;
  }
  /**
   * Calls the user exit with the XML document of the deadlock event exception,
   * if the user exit is enabled and at least one event notification requests it.
   * 
   **/
  public void invoke(boolean EXCPuserExit, String EXCPuserExitProgId, Long deadlockID){
    // The count only tells whether any notification asks for the user exit, not which one does.
    // The schema name is concatenated into the SQL text because it cannot be a bind parameter.
    String query = "SELECT COUNT(*) FROM " + instanceData.getInstance().getI_schema_db2pm() + ".EVENTNOTIFICATION WHERE EN_USER_EXIT='Y'"; //$NON-NLS-1$ //$NON-NLS-2$
    if(EXCPuserExit){
      writeToLog("User exit is enabled, path=" + new File(EXCPuserExitProgId).getAbsolutePath(), 
                 NOSTDOUT);
      PreparedStatement stmt = null;
      try{
        stmt = conDB2PM.prepareStatement(query);
        ResultSet rs = stmt.executeQuery();
        // The document is built only for a count above zero. An empty result or a zero count takes
        // the "No user exit activated" branch.
        if(rs.next() && rs.getInt(1)>0){
          writeToLog("creating the XML document ...", NOSTDOUT); //$NON-NLS-1$
          XMLEventException xmlException = new XMLEventException(deadlockID, conDB2PM, instanceData.getInstance());
          writeToLog("Invoking the user exit ...", NOSTDOUT); //$NON-NLS-1$
          UtilUserExit utilUserExit = new UtilUserExit();
          utilUserExit.setTrace(instanceData.getTraceRouter(), TraceRouter2.EXCP);
          utilUserExit.invoke(EXCPuserExitProgId, xmlException.getDocument());
          writeToLog("User exit completed.", NOSTDOUT); //$NON-NLS-1$
        }else{
          writeToLog("No user exit activated.", NOSTDOUT); //$NON-NLS-1$
        }
      }catch(Exception e){
        writeToErr("Error calling user exit with path '" 
                   + new File(EXCPuserExitProgId).getAbsolutePath() 
                   + "' for deadlock event exception with ID=" 
                   + deadlockID 
                   + ", detail: " 
                   + e.toString(), STDOUT);
      }finally{
        if(stmt != null){
          try{ stmt.close(); }catch(Exception e){ }
        }
      }
    }else{
      writeToLog("No user exit enabled.", NOSTDOUT); //$NON-NLS-1$
    }
  }
  /**
   * Output message to trace and optional to stdout.
   * @param message The message to output.
   */
  protected void writeToLog(String message, boolean errToStdout){
    // Progress messages use trace level 3, and writeToErr uses level 1.
    if(evmTrace != null)evmTrace.trace(CN, message, 3, true);
    // Only STDOUT (true) echoes the message to the console.
    if(errToStdout == STDOUT)PEConsole.println(message);
  }
  /**
   * Output message to trace and optional to STDOUT.
   */
  protected void writeToErr(String message, boolean errToStdout){
    if(evmTrace != null)evmTrace.trace(CN, message, 1, true);
    if(errToStdout == STDOUT)PEConsole.println(message);
  }
}
