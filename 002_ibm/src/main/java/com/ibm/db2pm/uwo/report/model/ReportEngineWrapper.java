/*
 * Wraps a ReportEngine and forwards run, cancel and stop to it. One constructor takes the database
 * name and trace router from PEInstanceData. The other passes explicit schema names to the
 * engine's schema-string constructor; its user ID and password are not forwarded.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.server.master.PEInstanceData;

public class ReportEngineWrapper {
  /**
   * Obligatory copyright statement.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + //$NON-NLS-1$
                                        "\n" + //$NON-NLS-1$
                                        "5724-F89" + //$NON-NLS-1$
                                        "\n" + //$NON-NLS-1$
                                        "5724-F90" + //$NON-NLS-1$
                                        "\n" + //$NON-NLS-1$
                                        "5655-J49" + //$NON-NLS-1$
                                        "\n" + //$NON-NLS-1$
                                        "5655-J50" + //$NON-NLS-1$
                                        "\n" + //$NON-NLS-1$
                                        "5697-H82" + //$NON-NLS-1$
                                        "\n\n" + //$NON-NLS-1$
                                        "(C) Copyright IBM Corp. 1985, 2009." + //$NON-NLS-1$
                                        "\n"; //$NON-NLS-1$

  private ReportEngine engine = null;

  
  public ReportEngineWrapper(  String localPath, 
                               String remotePath, 
                               int SL_ID, 
                               int S_ID, 
                               int parent_SL_ID, 
                               int trace,
                               PEInstanceData instData) {
    // instData supplies the database name, the trace router and the schemas, and is also kept by
    // the engine for the SQLPL report.
    engine = new ReportEngine(localPath, remotePath, SL_ID, S_ID, parent_SL_ID, trace, instData.getPDBName(), instData.getTraceRouter(),instData);
  }
  
  public ReportEngineWrapper(  String localPath, 
                               String remotePath, 
                               int SL_ID, 
                               int S_ID, 
                               int parent_SL_ID, 
                               int trace, 
                               String newSubsystem, 
                               String newUserID, 
                               String newPassword,
                               String DB2PMschema, 
                               String PWHschema) {

    engine = new ReportEngine(  localPath, 
                                remotePath, 
                                SL_ID, 
                                S_ID, 
                                parent_SL_ID, 
                                trace, 
                                newSubsystem,
                                DB2PMschema, 
                                PWHschema);
    
  }

  public int run() {
    // Returns the engine's code unchanged: 0 on success, 201 on failure, 202 when stopped.
    return this.engine.run();
  }
  
  public void setCanceled() {
    this.engine.setCanceled();
  }
  
  /**
   * Only this forwarder is synchronized; setCanceled is not.
   */
  public synchronized void setStopped() {
    this.engine.setStopped();
  }

}
