package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class models a ProcessExceptionEvent database table entry.
 */

public class DBE_ProcessEventException
  extends DBEntity
  implements DBC_ProcessEventException
{
  /**
   * Constant holding the copyright string.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  /**
   * Both start as null and are bound as given on insert, null included.
   */
  protected Long processId = null;
  protected String eventName = null;

  /**
   * The only constructor.
   * @param  aSchemaName      The schema name.
   */

  public DBE_ProcessEventException(String aSchemaName)
  {
    super(aSchemaName);
  } // DBE_ProcessEventException(String)


  /**
   * This entity does not implement this method.
   * @param aConnection Any parameter value is accepted.
   */
  public void delete(Connection aConnection) throws DBE_Exception
  {
    // Only insert and constructFromResultSet are supported. delete, refresh and update always
    // throw, so an existing row cannot be changed or reloaded through this class.
    throw new DBE_Exception("DBE_ProcessEventException does not implement method delete(Connection)");
  } // delete


  /**
   * Returns the SQL text of the insert statement.
   * @return  The SQL text of the insert statement.
   */

  protected String getInsertStmtSqlText() throws DBE_Exception
  {
     return CONF_DB_DML.getProcessEventExceptionInsert(schemaName);
  } // getInsertStmtSqlText


  /**
   * Sets the parameters of the prepared statement and returns the literalized parameters. The parameter values
   * must match those of query.
   * @param aPreparedStatement     The prepared statement to use.
   * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by
   * the class DBStmtKeyExtract.
   * @exception  DBE_Exception     Thrown at any failure.
   */

  protected String setInsertStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception
  {
    int i = 1;
    final StringBuffer strBufParameter = new StringBuffer();

    // Binding order must match getProcessEventExceptionInsert: key 1, process ID 2, event name 3.
    // dbKey must hold a Long, or the cast throws ClassCastException.
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, (Long) dbKey));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, processId));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, eventName));

    return strBufParameter.toString();
  } // setInsertStmtParameter


  /**
   * This entity does not implement this method.
   * @param aConnection Any parameter value is accepted.
   */
  public void refresh(Connection aConnection) throws DBE_Exception
  {
    throw new DBE_Exception("DBE_ProcessEventException does not implement method refresh(Connection)");
  } // refresh


  /**
   * This entity does not implement this method.
   * @param aConnection Any parameter value is accepted.
   */
  public void update(Connection aConnection) throws DBE_Exception
  {
    throw new DBE_Exception("DBE_ProcessEventException does not implement method update(Connection)");
  } // update


  /**
   * Constructs an object of this class from the current ResultSet row content. The construction does
   * not call the method {@link #refresh(Connection)}.
   * @param aResultSet    The ResultSet holding the result row.
   * @return An entity of the sub-class of DBEntity.
   * @throws DBE_Exception    Any failure.
   */

  protected DBEntity constructFromResultSet(ResultSet aResultSet)
                                                       throws DBE_Exception
  {
    final DBE_ProcessEventException dbeProcessEventException = new DBE_ProcessEventException(this.schemaName);

    // The fields are assigned directly rather than through setters. The object is not refreshed
    // afterwards, and refresh would throw in any case.
    dbeProcessEventException.dbKey = DBTool.getLong(aResultSet, "PE_ID");
    dbeProcessEventException.processId = DBTool.getLong(aResultSet, "PE_P_ID");
    dbeProcessEventException.eventName = DBTool.getString(aResultSet, "PE_NAME");

    return dbeProcessEventException;
  } // constructFromResultSet
  

  /**
   * @return Returns the eventName.
   */

  public String getEventName()
  {
    return this.eventName;
  } // getEventName


  /**
   * @return Returns the processId.
   */

  public Long getProcessId()
  {
    return this.processId;
  } // getProcessId


  /**
   * @param aEventName The eventName to set.
   */

  public void setEventName(String aEventName)
  {
    this.eventName = aEventName;
  } // setEventName


  /**
   * @param aProcessId The processId to set.
   */

  public void setProcessId(Long aProcessId)
  {
    this.processId = aProcessId;
  } // setProcessId

} // DBE_ProcessEventException
