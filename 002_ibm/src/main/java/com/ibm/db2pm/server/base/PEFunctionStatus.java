package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This class handles the FunctionStatus mini DB for notification purpose.<br>
 */
public class PEFunctionStatus
{
  private static final String COPYRIGHT="Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$


  public static final int ALL_PARTITIONS = -4;


  private PEInstanceData instanceData = null;
  private TraceRouter2 traceRouter = null;
  private PEInstance peInstance = null;

  /**
   * This constructor creates the function status for the given instance.<br>
   * @param peInstance The performance expert instance
   * @param instanceData The instance data
   */
  public PEFunctionStatus(PEInstance peInstance, PEInstanceData instanceData)
  {
    this.peInstance = peInstance;
    this.instanceData = instanceData;
    this.traceRouter = instanceData.getTraceRouter();
  }

  /**
   * This methode creates the given entry in the functionstatus DB for the given data.
   *
   * @param con The valid database connection to the repository database
   * @param partition The affacted partition.
   * @param database The name of the database.
   * @param HD_CATEGORY The originating collector.
   * @param msgID The message id
   * @param msgParameter The parameters for the message
   * @param description The message text
   */
  public void setStatus(Connection con, int partition, String database, String HD_CATEGORY, String msgID, String msgParameter, String description)
  {
    // Only the schema name is pasted into the SQL text. All row values are bound as parameters, so
    // quotes in message text need no escaping.
    StringBuilder stmt=new StringBuilder("INSERT INTO "); //$NON-NLS-1$
    stmt.append(instanceData.getInstance().getI_schema_db2pm());
    stmt.append(".functionstatus ");  //$NON-NLS-1$
    stmt.append("(MEMBER_ID,DB_NAME,MT_HD_CATEGORY,MSG_ID,MSG_PARAMETER,DESCRIPTION) "); //$NON-NLS-1$
    stmt.append("values(?,?,?,?,?,?)");     //$NON-NLS-1$
    PreparedStatement pstmt = null;

    try
    {
      pstmt = con.prepareStatement(stmt.toString());

      pstmt.setInt(1, partition);
      pstmt.setString(2, database);
      pstmt.setString(3, HD_CATEGORY);
      pstmt.setString(4, msgID);
      // A null message parameter or description is stored as SQL NULL. setNull needs the column
      // type, given here as VARCHAR.
      if (msgParameter != null)
      {
        pstmt.setString(5, msgParameter);
      }
      else
      {
        pstmt.setNull(5, java.sql.Types.VARCHAR);
      }
      if (description != null)
      {
        pstmt.setString(6, description);
      }
      else
      {
        pstmt.setNull(6, java.sql.Types.VARCHAR);
      }

      // execute() logs any SQL error and always tries to close the statement. Any exception while
      // preparing or binding is caught below and logged.
      execute(pstmt, "setStatus"); //$NON-NLS-1$
    }
    catch (Exception e)
    {
      writeToLog(".setStatus:"+e.toString());   //$NON-NLS-1$
    }
  }

  /**
   * This methode searches for the given message and category in the functionstatus table and deletes the
   * matching entries.<br>
   *
   * @param con The valid database connection to the repository database
   * @param partition The affacted partition.
   * @param database The name of the database.
   * @param HD_CATEGORY The originating collector.
   * @param msgID The message id
   */
  public void resetStatus(Connection con, int partition, String database, String HD_CATEGORY, String msgID)
  {
    StringBuilder stmt=new StringBuilder("DELETE from "); //$NON-NLS-1$
    stmt.append(instanceData.getInstance().getI_schema_db2pm());
    stmt.append(".functionstatus ");  //$NON-NLS-1$
    // All four columns must match exactly. A null database, category or message id compares with =
    // NULL, which is never true in SQL, so nothing is deleted in that case.
    stmt.append("WHERE MEMBER_ID= ? AND DB_NAME = ?  AND MT_HD_CATEGORY = ? AND MSG_ID = ?"); //$NON-NLS-1$
    PreparedStatement pstmt = null;

    try
    {
      pstmt = con.prepareStatement(stmt.toString());

      pstmt.setInt(1, partition);
      pstmt.setString(2, database);
      pstmt.setString(3, HD_CATEGORY);
      pstmt.setString(4, msgID);

      execute(pstmt, "resetStatus"); //$NON-NLS-1$
    }
    catch (Exception e)
    {
    }
  }


  /**
   * This method deletes all entries from the functionstatus mini DB.<br>
   * @param con The database connection to be used
   */
  public void resetAll(Connection con)
  {
    // There is no WHERE clause, so every row of the table is removed. No commit is issued here;
    // the rows are gone only once the connection commits.
    StringBuilder stmt=new StringBuilder("DELETE from "); //$NON-NLS-1$
    stmt.append(instanceData.getInstance().getI_schema_db2pm());
    stmt.append(".functionstatus "); //$NON-NLS-1$
    PreparedStatement pstmt = null;

    try
    {

      pstmt = con.prepareStatement(stmt.toString());

      execute(pstmt, "resetAll"); //$NON-NLS-1$
    }
    catch (Exception e)
    {
    }
  }

  /**
   * This methode executes the given PrepeatedStatement
   *
   * @param statement The PreparedStatement to be executed
   * @param method The method that tries to write.
   * @return Returns <code>true</code> if all went ok, <code>false</code> otherwise.
   */
  private boolean execute(PreparedStatement statement, String method)
  {
    // Returns false only when executing raises an SQLException. The exception and the statement
    // text are then logged. Errors on close are ignored and do not change the result.
    boolean executionState=true;
    try
    {
      statement.execute();
    }
    catch (SQLException e)
    {
      writeToLog("."+method+":"+e.toString());   //$NON-NLS-1$//$NON-NLS-2$
      writeToLog("."+method+":"+statement);      //$NON-NLS-1$//$NON-NLS-2$
      executionState=false;
    }
    try
    {
      if (statement!=null)
        statement.close();
    }
    catch (SQLException e)
    {
    }
    return executionState;
  }


  //The following methode are just wapper for writing messages to the console, the log file and the error file.
  protected void writeToLog(String out)
  {
    // Trace level 3 is used for log output and level 1 for error output. With no trace router,
    // both methods write nothing.
    if (traceRouter!=null)
      traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
  }

  protected void writeToErr(String out)
  {
    if (traceRouter!=null)
      traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
  }

  protected void writeToConsole(String out)
  {
    // Console output is also copied to the log.
    PEConsole.println(out);
    writeToLog(out);
  }
}
