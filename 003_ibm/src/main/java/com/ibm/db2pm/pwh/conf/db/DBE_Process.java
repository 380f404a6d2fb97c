package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class models a Process database table entry.
 */

public class DBE_Process
  extends DBEntity
  implements DBC_Process, DBC_ProcessGroup
{
  /**
   * Constant holding the copyright string.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  private static final int PREPARED_STMT_TABLE_SIZE = 20;

  protected String name = null;
  protected String description = null;
  protected String creator = null;
  protected String creation = null;
  protected String modification = null;
  protected Character publicScope = null;
  protected String status = null;
  protected String schedule = null;
  protected Long groupId = null;
  protected Character facade = null;
  protected String periodicException = null;
  /**
   * In this class's own code only the combination of both flags is tested. Together they decide
   * whether periodicException is bound on insert and update, and whether deleteDependent does
   * anything.
   */
  protected boolean supportStartProcThruExp = false;
  protected boolean zosEntity = false;

  /**
   * The only constructor.
   * @param  aSchemaName     The schema name.
   */

  public DBE_Process(String aSchemaName)
  {
    super(aSchemaName);
  } // DBE_Process(String)

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_Process() {
    super();
  }


  /**
   * Checks the entity's database key and group ID. Neither of them is allowed to hold null.
   * If anyone of them contains null, an exception is thrown.
   * @exception  DBE_Exception     Thrown if anyone of the keys holds null or not set.
   */

  protected void checkDbKeyForNull() throws DBE_Exception
  {
    // groupId counts as part of the required key here. updateStatus and deleteDependent therefore
    // throw when only the ID is set, even though they bind nothing but the ID. Both values are
    // listed in the message, with a null one shown as "null", so the missing one can be seen.
    if (dbKey == null || groupId == null)
    {
      final StringBuffer detail = new StringBuffer("one of database key attributes has no value ...");

      detail.append(PWH_CONST.PWH_NL_STR);
      detail.append("dbkey : ");
      detail.append(dbKey);
      detail.append(PWH_CONST.PWH_NL_STR);
      detail.append("groupId : ");
      detail.append(groupId);
      detail.append(PWH_CONST.PWH_NL_STR);

      throw new DBE_Exception(null, detail.toString());
    }
  } // checkDbKeyForNull


  /**
   * Returns the SQL text of the delete prepared statement.
   * @return  The SQL text of the delete prepared statement.
   * @exception  DBE_Exception    Thrown if production of SQL text fails.
   */

  protected String getDeleteStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getProcessDelete(schemaName);
  } // getDeleteStmtSqlText


  /**
   * Sets the parameters of the prepared statement and returns the literalized parameters. 
   * @param aPreparedStatement     The prepared statement to use.
   * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by 
   * the class DBStmtKeyExtract.
   * @exception  DBE_Exception     Thrown at any failure.
   */

  protected String setDeleteStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception
  {
    String strParameter = null;

    // The row is deleted by ID alone. dbKey must hold a Long, or the cast throws
    // ClassCastException.
    strParameter = DBTool.sqlParameter(aPreparedStatement, 1, (Long) dbKey);

    return strParameter;
  } // setDeleteStmtParameter


  /**
   * Returns the creation time stamp.
   * @return  The creation time stamp.
   */

  public String getCreation()
  {
    return this.creation;
  } // getCreation


  /**
   * Returns the creator of the process. 
   * @return  The creator.
   */

  public String getCreator()
  {
    return this.creator;
  } // getCreator


  /**
   * Returns the description text.
   * @return  The text describing the process.
   */

  public String getDescription()
  {
    return this.description;
  } // getDescription


  /**
   * Returns the facade state.
   * @return The facade state.
   */

  public Character getFacade()
  {
    return this.facade;
  } // getFacade


  /**
   * Returns the ID of the process group this process belongs to.
   * @return  The process group ID.
   */

  public Long getGroupId()
  {
    return this.groupId;
  } // getGroupId


  /**
   * Returns the modification time stamp.
   * @return  The time stamp.
   */

  public String getModification()
  {
    return this.modification;
  } // getModification


  /**
   * Returns the name of the process.
   * @return  The name.
   */

  public String getName()
  {
    return this.name;
  } // getName


  /**
   * Returns the access state.
   * @return  The access state.
   */

  public Character getPublicScope()
  {
    return this.publicScope;
  } // getPublicScope


  /**
   * Returns the schedule text.
   * @return  The text describing the schedule of the process.
   */

  public String getSchedule()
  {
    return this.schedule;
  } // getSchedule


  /**
   * Returns the status of the process.
   * @return  The state.
   */

  public String getStatus()
  {
    return this.status;
  } // getStatus


  /**
   * Inserts this DBE_Process object as a new entry into the database table Process.
   * After successfully completing the INSERT statement the object is refreshed.
   * @param  aConnection    The JDBC connection to use.
   */

  public void insert(Connection aConnection) throws DBE_Exception
  {
    super.insert(aConnection);
    // Refresh follows so the object holds the values the insert did not bind, such as creator and
    // the time stamps. If the refresh fails, the row is already inserted even though an exception
    // is thrown.
    refresh(aConnection);
  } // insert


 /**
   * Returns the insert statement stub.
   * @return  The insert statement stub.
   * @exception  DBE_Exception     Thrown at any failure.
   */

  protected String getInsertStmtSqlText() throws DBE_Exception
  {
    // Both flags pick the statement shape. Set them before insert, update or refresh so that the
    // SQL text and the parameter binding below use the same combination.
    return CONF_DB_DML.getProcessInsert(this.zosEntity, this.supportStartProcThruExp, schemaName);
  } // getInsertStmtSqlText


  /**
  * Sets the parameters of the insert statement. All, except some defaults like creation and modification
  * time stamp are set from the object's attribute values.
  * @param aPreparedStatement     The prepared statement to use.
  * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by
  * the class DBStmtKeyExtract.
  * @exception  DBE_Exception     Thrown at any failure.
  */

  protected String setInsertStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception
  {
    int i = 1;
    StringBuffer strBufParameter = new StringBuffer();

    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, (Long) dbKey));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, name));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, description));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, publicScope));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, status));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, schedule));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, groupId));
    // Binding order must match getProcessInsert for the same flags: key 1, name 2 and so on up to
    // groupId 7. periodicException becomes 8 only when zosEntity and supportStartProcThruExp are
    // both true. Creator and the time stamps are not bound here; insert reads them back through
    // refresh.
    if (this.zosEntity && this.supportStartProcThruExp)
    {
      strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, periodicException));
    }

    return strBufParameter.toString();
  } // setInsertStmtParameter


  /**
   * Returns the statement stub.
   * @return  The statement stub.
   */

  protected String getRefreshStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getProcessSelect(this.zosEntity, this.supportStartProcThruExp, schemaName);
  } // getRefreshStmtSqlText


  /**
   * Sets the parameters of the statement. Sets only the primary key, that is the ID.
   * @param aPreparedStatement     The prepared statement to use.
   * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by
   * the class DBStmtKeyExtract.
   */

  protected String setRefreshStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception
  {
    return DBTool.sqlParameter(aPreparedStatement, 1, (Long)dbKey);
  } // setRefreshStmtParameter


  /**
   * Reads the database attributes from the given ResultSet object and assigns the object's attributes.
   * @param aResultSet    The ResultSet object to use.
   */

  protected void getRefreshedAttributes(ResultSet aResultSet) throws DBE_Exception
  {
    this.name = DBTool.getString(aResultSet, "P_NAME");
    this.description = DBTool.getString(aResultSet, "P_DESCRIPTION");
    this.creator = DBTool.getString(aResultSet, "P_CREATOR");
    this.creation = DBTool.getString(aResultSet, "P_CREATIONTS");
    this.modification = DBTool.getString(aResultSet, "P_MODIFICATIONTS");
    this.publicScope = DBTool.getCharacter(aResultSet, "P_PUBLIC");
    this.status = DBTool.getString(aResultSet, "P_STATUS");
    this.schedule = DBTool.getString(aResultSet, "P_SCHEDULE");
    this.groupId = DBTool.getLong(aResultSet, "P_PG_ID");
    // facade is not read here, so a refresh leaves it as it was. Only constructFromResultSet fills
    // it.
    this.periodicException = DBTool.getString(aResultSet, "P_PEREXCP");
  } // getRefreshedAttributes


  /**
   * Assigns a new creation time stamp.
   * @param aCreation     The new time stamp.
   */

  public void setCreation(String aCreation)
  {
    this.creation = aCreation;
  } // setCreation


  /**
   * Assigns a new creator of the process.
   * @param aCreator     The new creator.
   */

  public void setCreator(String aCreator)
  {
    this.creator = aCreator;
  } // setCreator


  /**
   * Assigns a new process description.
   * @param aDescription     The new description text.
   */

  public void setDescription(String aDescription)
  {
    this.description = aDescription;
  } // setDescription


  /**
   * Assigns a new facade state.
   * @param aFacade the new facade 
   */

  public void setFacade(Character aFacade)
  {
    this.facade = aFacade;
  } // setFacade


  /**
   * Assigns the foreign key of the process group.
   * @param aGroupId     The new ID.
   */

  public void setGroupId(Long aGroupId)
  {
    this.groupId = aGroupId;
  } // setGroupId


  /**
   * Assigns a new modification time stamp.
   * @param aModification     The new time stamp.
   */

  public void setModification(String aModification)
  {
    this.modification = aModification;
  } // setModification


  /**
   * Assigns a new name to the process.
   * @param aName     The new name.
   */

  public void setName(String aName)

  {
    this.name = aName;
  } // setName


  /**
   * Assigns a new access state.
   * @param aPublicScope     The new access state.
   */

  public void setPublicScope(Character aPublicScope)
  {
    this.publicScope = aPublicScope;
  } // setPublicScope

  
  /**
   * Assigns a new schedule text.
   * @param aSchedule     The new text describing the schedule.
   */

  public void setSchedule(String aSchedule)
  {
    this.schedule = aSchedule;
  } // setSchedule


  /**
   * Assigns a new status.
   * @param aStatus     The new status.
   */

  public void setStatus(String aStatus)
  {
    this.status = aStatus;
  } // setStatus


  /**
   * Overwrites {@link java.lang.Object#toString()}
   */
  public String toString()
  {
    final StringBuffer result = new StringBuffer();
    final Object[][] attributes = new Object[][] 
      {
        {"P_ID", dbKey},
        {"P_NAME", this.name},
        {"P_DESCRIPTION", this.description},
        {"P_CREATOR", this.creator},
        {"P_CREATIONTS", this.creation},
        {"P_MODIFICATIONTS", this.modification},
        {"P_PUBLIC", this.publicScope},
        {"P_STATUS", this.status},
        {"P_SCHEDULE", this.schedule},
        {"P_PG_ID", this.groupId}
      };

    result.append("*** DBE_Process ---");
    // Each attribute is printed as NAME=value on its own line, with null printed as "null".
    for (int i = 0; i < attributes.length; i++)
    {
      result.append(PWH_CONST.PWH_NL_STR);
      result.append(attributes[i][0]);
      result.append("=");
      result.append(attributes[i][1]);
    }
    result.append("--- DBE_Process ***");
    result.append(PWH_CONST.PWH_NL_STR);

    return result.toString();
  } // toString


  /**
   * Updates this DBEntity object into the database table.
   * After successfully completing the UPDATE statement the object is refreshed.
   * @param   aConnection    The JDBC connection object to use.
   */

  public void update(Connection aConnection) throws DBE_Exception
  {
    super.update(aConnection);
    // Refresh reloads the columns the update does not set. A failure here comes after the row has
    // already been updated.
    refresh(aConnection);
  } // update


  /**
   * Returns the update statement stub for this entity.
   * @return  The update statement stub.
   */

  protected String getUpdateStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getProcessUpdate(this.zosEntity, this.supportStartProcThruExp, schemaName);
  } // getUpdateStmtSqlText


  /**
   * Sets the parameters of the statement. Sets the updatable attributes followed by the primary
   * key, that is the ID.
   * @param aPreparedStatement     The prepared statement to use.
   * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by
   * the class DBStmtKeyExtract.
   */

  protected String setUpdateStmtParameter(
      PreparedStatement aPreparedStatement)
      throws DBE_Exception
  {
    int i = 1;

    StringBuffer strBufParameter = new StringBuffer();

    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, name));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, description));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, publicScope));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, status));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, schedule));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, groupId));
    // Parameter positions must match the text getProcessUpdate returns for the same two flags. The
    // key is always bound last. Without both flags it is parameter 7; with both, periodicException
    // takes 7 and the key moves to 8.
    if (this.zosEntity && this.supportStartProcThruExp)
    {
      strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, periodicException));
      strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, (Long) dbKey));
    }
    else
    {
      strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, (Long) dbKey));
    }

    return strBufParameter.toString();
  } // setUpdateStmtParameter

  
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
    final DBE_Process dbeProcess = new DBE_Process(this.schemaName);

    // The copy is filled through its setters only. Its zosEntity and supportStartProcThruExp stay
    // false whatever this object holds, so set them before using the copy for insert, update or
    // refresh.
    dbeProcess.setDbKey(DBTool.getLong(aResultSet, "P_ID"));
    dbeProcess.setName(DBTool.getString(aResultSet, "P_NAME"));
    dbeProcess.setDescription(DBTool.getString(aResultSet, "P_DESCRIPTION"));
    dbeProcess.setCreator(DBTool.getString(aResultSet, "P_CREATOR"));
    dbeProcess.setCreation(DBTool.getString(aResultSet, "P_CREATIONTS"));
    dbeProcess.setModification(DBTool.getString(aResultSet, "P_MODIFICATIONTS"));
    dbeProcess.setPublicScope(DBTool.getCharacter(aResultSet, "P_PUBLIC"));
    dbeProcess.setStatus(DBTool.getString(aResultSet, "P_STATUS"));
    dbeProcess.setSchedule(DBTool.getString(aResultSet, "P_SCHEDULE"));
    dbeProcess.setGroupId(DBTool.getLong(aResultSet, "P_PG_ID"));
    // PG_FACADE is the column DBE_ProcessGroup reads its facade from. The result set given here
    // must carry it next to the P_ columns.
    dbeProcess.setFacade(DBTool.getCharacter(aResultSet, "PG_FACADE"));
    dbeProcess.setPeriodicException(DBTool.getString(aResultSet, "P_PEREXCP"));

    return dbeProcess;
  } // constructFromResultSet

  
  /**
   * Return the zosEntity
   * @return boolean - true if this class covers zOs
   */
  public boolean isZosEntity()
  {
    return this.zosEntity;
  } // isZosEntity


  /**
   * Set the zosEntity
   * @param zosEntity true means that this class covers zOs
   */
  public void setZosEntity(boolean zosEntity)
  {
    this.zosEntity = zosEntity;
  } // setZosEntity


  /**
   * Returns if the connection's database supports starting processes through exceptions. Only used for
   * zOS entities.
   * @return true if the connection's database supports starting processes through exceptions.
   */
  public boolean isSupportStartProcThruExp()
  {
    return supportStartProcThruExp;
  }


  /**
   * Set connection's support for starting processes through exceptions.
   * @param supportStartProcThruExp Set to true if the underlying connection supports it.
   */
  public void setSupportStartProcThruExp(boolean supportStartProcThruExp)
  {
    this.supportStartProcThruExp = supportStartProcThruExp;
  }


  /**
   * Returns the "periodic exception" value. Only written to the database for zOS entities
   * supporting starting processes through exceptions.
   * @return The periodic exception value.
   */
  public String getPeriodicException()
  {
    return periodicException;
  }


  /**
   * Set the "periodic exception" value. Only written to the database for zOS entities
   * supporting starting processes through exceptions.
   * @param periodicException The new periodic exception value.
   */
  public void setPeriodicException(String periodicException)
  {
    this.periodicException = periodicException;
  }


  /**
   * Constructs key from connection ID and sql statement ID.
   * @param aConnection JDBC connection
   * @param aSqlStatement String
   * @return String as described in comment.
   */
  protected String getStmtKey(Connection aConnection, String aSqlStatement)
  {
    // If the two IDs were 3 and 17, the key would be "3.17". The same SQL text on another
    // connection gives a different key.
    return new StringBuffer().append(ObjectMapper.getId(aConnection)).append('.').append(ObjectMapper.getId(aSqlStatement)).toString();
  } // getStmtKey


  /**
   * Delete any event exceptions for processes supporting the start process thru an expression.
   * This statement runs only on zOS connections.
   * @param aConnection The connection to use.
   * @throws DBE_Exception Any failure.
   */
  
  public void deleteDependent(Connection aConnection) throws DBE_Exception
  {
    PreparedStatement stmt = null;
    String strParameter = null;
    StringBuffer detail = new StringBuffer("DBE_Process.deleteDependent: ");
    
    try
    {
      // When either flag is false nothing is executed, and the key is not checked either.
      if (this.zosEntity && this.supportStartProcThruExp)
      {
        checkDbKeyForNull();
        String sqlStmt = CONF_DB_DML.getProcessDeleteDependentEventExceptions(schemaName);
        detail.append("unable to prepare ");
        detail.append(sqlStmt);
        stmt = aConnection.prepareStatement(sqlStmt);
        // The detail is reset after a successful prepare. A later failure then reports the bound
        // key instead of the prepare message.
        detail = new StringBuffer("DBE_Process.deleteDependent: ");
        strParameter = DBTool.sqlParameter(stmt, 1, (Long) dbKey);
        detail.append(strParameter);
        stmt.executeUpdate();
        stmt.close();
        // Cleared after closing so the catch block does not close it a second time.
        stmt = null;
      }
    } // try
    
    catch (Exception e_delete)
    {
      try
      {
        // A failing close is ignored so that the original exception is the one passed on.
        if (stmt != null )
        {
          stmt.close();
        }
      }
      catch (Exception e_ignore)
      {
        // ignore
      }
      // A DBE_Exception, such as the one from checkDbKeyForNull, is rethrown unchanged. Any other
      // exception is wrapped together with the detail text.
      if (e_delete instanceof DBE_Exception)
      {
        throw (DBE_Exception) e_delete;
      }
      throw new DBE_Exception(e_delete, detail.toString());
    } // catch
    
  } // deleteDependent
  

  /**
   * Change the status only of the given process's ID.
   * @param aConnection The connection to use.
   * @param aStatus status to set.
   * @throws DBE_Exception Any failure.
   */
  public void updateStatus(Connection aConnection, String aStatus) throws DBE_Exception
  {
    PreparedStatement stmt = null;
    String sqlStmt = null;
    StringBuffer detail = new StringBuffer("DBE_Process.updateStatus: ");

    try
    {
      checkDbKeyForNull();
      sqlStmt = CONF_DB_DML.getProcessUpdateStatus(schemaName);
      detail.append("unable to prepare statement: ");
      detail.append(sqlStmt);
      stmt = aConnection.prepareStatement(sqlStmt);

      detail = new StringBuffer("DBE_Process.updateStatus: ");
      // Only the status column is written: status is parameter 1, key 2. this.status is not
      // changed, so call refresh to see the new value in the object.
      detail.append(DBTool.sqlParameter(stmt, 1, aStatus));
      detail.append(DBTool.sqlParameter(stmt, 2, (Long) dbKey));

      stmt.executeUpdate();
      stmt.close();
      stmt = null;
    } // try
    
    catch (Exception e_delete)
    {
      try
      {
        if (stmt != null )
        {
          stmt.close();
        }
      }
      catch (Exception e_ignore)
      {
        // ignore
      }

      if (e_delete instanceof DBE_Exception)
      {
        throw (DBE_Exception) e_delete;
      }

      throw new DBE_Exception(e_delete, detail.toString());
    } // catch

  } // updateStatus

} // DBE_Process
