package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class models a ProcessGroup database table entry.
 */

public class DBE_ProcessGroup
  extends DBEntity
  implements DBC_ProcessGroup
{
  /**
   * Constant holding the copyright string.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  protected String name = null;
  protected String description = null;
  protected String creator = null;
  protected String creation = null;
  protected String modification = null;
  protected String insertedBy = null;
  /**
   * Starts as PG_FACADE_NO, so an insert binds that value unless setFacade is called first.
   * Refresh then replaces it with the stored PG_FACADE.
   */
  protected Character facade = PG_FACADE_NO;

  /**
   * The only constructor.
   * @param  aSchemaName      The schema name.
   */

  public DBE_ProcessGroup(String aSchemaName)
  {
    super(aSchemaName);
  } // DBE_ProcessGroup(String)

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_ProcessGroup() {
    super();
  }


  /**
   * Returns the SQL text of the delete prepared statement.
   * @return  The SQL text of the delete prepared statement.
   * @throws DBE_Exception
   */

  protected String getDeleteStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getProcessGroupDelete(schemaName);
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
   * Returns the creator of the process group. 
   * @return  The creator.
   */

  public String getCreator()
  {
    return this.creator;
  } // getCreator


  /**
   * Returns the description text.
   * @return  The text describing the process group.
   */

  public String getDescription()
  {
    return this.description;
  } // getDescription


  /**
   * Returns the facade state of this process group.
   * @return The facade state.
   */

  public Character getFacade()
  {
    return this.facade;
  } // getFacade


  /**
   * Returns the inserter for this entity.
   * @return The inserter's user name.
   */

  public String getInsertedBy()
  {
    return this.insertedBy;
  } // getInsertedBy


  /**
   * Returns the modification time stamp.
   * @return  The time stamp.
   */

  public String getModification()
  {
    return this.modification;
  } // getModification


  /**
   * Returns the name of the process group.
   * @return  The name.
   */

  public String getName()
  {
    return this.name;
  } // getName


  /**
   * Inserts this DBE_ProcessGroup object as a new entry into the database table ProcessGroup.
   * After successfully completing the INSERT statement the object is refreshed.
   * @param  aConnection    The JDBC connection to use.
   */

  public void insert(Connection aConnection) throws DBE_Exception
  {
    super.insert(aConnection);
    // Refresh follows so the object holds the values the insert did not bind. If the refresh
    // fails, the row is already inserted even though an exception is thrown.
    refresh(aConnection);
  } // insert


 /**
   * Returns the insert statement stub.
   * @return  The insert statement stub.
   * @exception  DBE_Exception     Thrown at any failure.
   */

  protected String getInsertStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getProcessGroupInsert(schemaName);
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

    // Binding order must match getProcessGroupInsert: key 1, name 2, description 3, insertedBy 4,
    // facade 5. Creator and the time stamps are not bound; the refresh after insert reads them
    // back.
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, (Long) dbKey));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, name));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, description));
    // insertedBy is written only on insert. Neither refresh nor constructFromResultSet reads it
    // back, so it keeps whatever was set locally and stays null in a constructed copy.
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, insertedBy));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, facade));
    
    return strBufParameter.toString();
  } // setInsertStmtParameter


  /**
   * Returns the statement stub.
   * @return  The statement stub.
   */

  protected String getRefreshStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getProcessGroupRefresh(schemaName);
  } // getRefreshStmtSqlText


  /**
   * Sets the parameters of the statement. Sets only the primary key, that is the ID.
   * @param aPreparedStatement     The prepared statement to use.
   * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by
   * the class DBStmtKeyExtract.
   */

  protected String setRefreshStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception
  {
    return DBTool.sqlParameter(aPreparedStatement, 1, (Long) dbKey);
  } // setRefreshStmtParameter


  /**
   * Reads the database attributes from the given ResultSet object and assigns the object's attributes.
   * @param aResultSet    The ResultSet object to use.
   */

  protected void getRefreshedAttributes(ResultSet aResultSet) throws DBE_Exception
  {
    this.name = DBTool.getString(aResultSet, "PG_NAME");
    this.description = DBTool.getString(aResultSet, "PG_DESCRIPTION");
    this.creator = DBTool.getString(aResultSet, "PG_CREATOR");
    this.creation = DBTool.getString(aResultSet, "PG_CREATIONTS");
    this.modification = DBTool.getString(aResultSet, "PG_MODIFICATIONTS");
    // Unlike DBE_Process, refresh here does read the facade, replacing whatever value was set
    // before.
    this.facade = DBTool.getCharacter(aResultSet, "PG_FACADE");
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
   * Assigns a new creator of the process group.
   * @param aCreator     The new creator.
   */

  public void setCreator(String aCreator)
  {
    this.creator = aCreator;
  } // setCreator


  /**
   * Assigns a new process group description.
   * @param aDescription     The new description text.
   */

  public void setDescription(String aDescription)
  {
    this.description = aDescription;
  } // setDescription


  /**
   * Assigns a new facade state for this process group entity.
   * @param aFacade The new facade state.
   */

  public void setFacade(Character aFacade)
  {
    this.facade = aFacade;
  } // setFacade


  /**
   * Assigns the inserter for this process group.
   * @param aInsertedBy The inserter's user name.
   */

  public void setInsertedBy(String aInsertedBy)
  {
    this.insertedBy = aInsertedBy;
  } // setInsertedBy


  /**
   * Assigns a new modification time stamp.
   * @param aModification     The new time stamp.
   */

  public void setModification(String aModification)
  {
    this.modification = aModification;
  } // setModification


  /**
   * Assigns a new name to the process group.
   * @param aName     The new name.
   */

  public void setName(String aName)

  {
    this.name = aName;
  } // setName


  /**
   * Returns a description of this object.
   */

  public String toString()
  {
    // Lines here end with "\n" rather than PWH_CONST.PWH_NL_STR, which DBE_Process uses.
    String strNewLine = "\n";

    return "*** DBE_ProcessGroup ---" + strNewLine +
        "PG_ID" +   " = " + dbKey + strNewLine +
        "PG_NAME" +   " = " + name + strNewLine +
        "PG_DESCRIPTION" +  " = " + description +  strNewLine +
        "PG_CREATOR" + " = " + creator +  strNewLine +
        "PG_CREATIONTS" +   " = " + creation +  strNewLine +
        "PG_MODIFICATIONTS" +   " = " + modification +  strNewLine +
        "PG_INSERTEDBY" +   " = " + insertedBy +  strNewLine +
        "--- DBE_ProcessGroup ***" + strNewLine;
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
    return CONF_DB_DML.getProcessGroupUpdate(schemaName);
  } // getUpdateStmtSqlText


  /**
   * Sets the parameters of the statement. Sets the name, the description, the facade state and the ID.
   * @param aPreparedStatement     The prepared statement to use.
   * @return  The parameters with literal values formatted as char() or null. Can be used in and interpreted by
   * the class DBStmtKeyExtract.
   */

  protected String setUpdateStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception
  {
    int i = 1;
    StringBuffer strBufParameter = new StringBuffer();

    // Only name, description and facade can change through update, with the key last as parameter
    // 4. The order must match getProcessGroupUpdate. Creator and insertedBy are never updated.
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, name));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, description));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, facade));
    strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, i++, (Long) dbKey));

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
    // The copy gets every column the refresh reads plus the key. insertedBy is left null.
    final DBE_ProcessGroup dbeProcessGroup = new DBE_ProcessGroup(this.schemaName);

    dbeProcessGroup.setDbKey(DBTool.getLong(aResultSet, "PG_ID"));
    dbeProcessGroup.setName(DBTool.getString(aResultSet, "PG_NAME"));
    dbeProcessGroup.setDescription(DBTool.getString(aResultSet, "PG_DESCRIPTION"));
    dbeProcessGroup.setCreator(DBTool.getString(aResultSet, "PG_CREATOR"));
    dbeProcessGroup.setCreation(DBTool.getString(aResultSet, "PG_CREATIONTS"));
    dbeProcessGroup.setModification(DBTool.getString(aResultSet, "PG_MODIFICATIONTS"));
    dbeProcessGroup.setFacade(DBTool.getCharacter(aResultSet, "PG_FACADE"));
    
    return dbeProcessGroup;
  } // constructFromResultSet
  
} // DBE_ProcessGroup
