/*
 * Reads the instance property client.enforce_history_only_mode and stores it as a Y/N flag in the
 * HISTORYONLY row of the schema's parameter table. readProperty decides the flag and passes it to
 * the private setHistoryOnlyMode, which runs the update and then closes the statement. Any
 * exception from the update is swallowed, so the returned flag reflects the property, not whether
 * the write succeeded.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class PEHistoryOnlyMode
{
  private static final String COPYRIGHT="Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  protected PEInstanceData instanceData = null;
  protected TraceRouter2 traceRouter = null;
  protected PEInstance peInstance = null;

  public PEHistoryOnlyMode(PEInstance peInstance, PEInstanceData iData)
  {
    this.peInstance = peInstance;
    instanceData = iData;      
    traceRouter = instanceData.getTraceRouter();
  }
  
  
  public boolean readProperty(Connection connection)
  {
    boolean enforceMode = false;
    String  value = instanceData.getInstanceProperty("client.enforce_history_only_mode"); //$NON-NLS-1$
    String  schema = instanceData.getInstance().getI_schema_db2pm();

    // Only "y" or "yes", in any letter case, enable the mode. A missing property or any other
    // value, such as "true", gives false, and N is still written.
    if (value!=null)
    {
      if ("y".equalsIgnoreCase(value))  //$NON-NLS-1$
        enforceMode = true;
      if ("yes".equalsIgnoreCase(value))  //$NON-NLS-1$
        enforceMode = true;
    }

    setHistoryOnlyMode(connection, schema, enforceMode);
    return enforceMode;
  }
  
  
  /*
   * This is a helper method to update the HistoryOnly mode in the parameter table.
   */
  private void setHistoryOnlyMode(Connection connection, String schema, boolean value)
  {
    PreparedStatement pstmt = null;
    try
    {
      // The update only changes an existing HISTORYONLY row. If that key is absent, no row changes
      // and none is inserted.
      pstmt = connection.prepareStatement("UPDATE "+schema+".parameter SET pa_flagvalue=? WHERE pa_key='HISTORYONLY'"); //$NON-NLS-1$//$NON-NLS-2$
      if (value==true)
        pstmt.setString(1,"Y"); //$NON-NLS-1$
      else
        pstmt.setString(1,"N"); //$NON-NLS-1$
      pstmt.executeUpdate();
    }
    catch (Exception ex)
    {}
    try
    {
      if (pstmt != null)
        pstmt.close();
    }
    catch (Exception ex2)
    {}
  }  
}
