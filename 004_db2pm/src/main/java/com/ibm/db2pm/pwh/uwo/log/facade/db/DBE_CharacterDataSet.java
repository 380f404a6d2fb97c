package com.ibm.db2pm.pwh.uwo.log.facade.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Bean for PM_CDATASET.
 */

public class DBE_CharacterDataSet extends DBEntity implements DBC_CharacterDataSet{

  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

  // attributes
  /**
   * CDATASET name.
   */
  protected String name;
  /**
   * CDATASET data.
   */
  protected Clob data = null;

  // prepared statements per connection
  /**
   * Database operation.
   */
  protected static Hashtable preparedRefresh = new Hashtable(20);

  /**
   * Constructor.
   */
  public DBE_CharacterDataSet(){
    super();
  }

  /**
   * Delete persistent data from database.<br>
   * NOP - not implemented.
   * @param connection database connection
   * @exception DBE_Exception raised by the DBMS
   */
  public void delete(Connection connection) throws DBE_Exception{
  }

  /**
   * @return CDATASET data
   */
  public Clob getData(){
    return data;
  }

  /**
   * @return CDATASET name
   */
  public String getName(){
    return name;
  }

  /**
   * Insert persistent data to database.<br>
   * NOP - not implemented.
   * @param connection database connection
   * @exception DBE_Exception raised by the DBMS
   */
  public void insert(Connection connection) throws DBE_Exception{
  }

  /**
   * Prepare database operation to read in character data set data.
   */
  protected void prepareRefresh(Connection connection) throws DBE_Exception{
    // prepare statement
    String sql =
      "SELECT " +
        DI_ID + "," + DI_DSNAME + "," + DI_SL_ID + "," + DI_SIZE + "," + DI_DATATYPE + "," +
        DI_DESCRIPTION + "," + DI_CREATOR + "," + DI_CREATIONTS + "," + DSC_DATA +
      " FROM DB2PM." + DI_DB2_TABLE + ",DB2PM." + DSC_DB2_TABLE +
      " WHERE " + DI_ID + "=" + DSC_DI_ID +
      " AND " + DI_ID + " = ?";
    try{
      preparedRefresh.put(connection, connection.prepareStatement(sql));
    }catch(Exception e){
      throw new DBE_Exception(e, "unable to prepare statement: " + sql);
    }
  }

  /**
   * Read in character data set entity from database.
   * @param connection database connection
   * @exception DBE_Exception raised by the DBMS
   */
  public void refresh(Connection connection) throws DBE_Exception{
    // currentOperation collects the bound parameter and, on failure, the reason. The DBE_Exception
    // message then describes the step that failed.
    String currentOperation = "\nrefresh character data set entity ...";
    ResultSet resultSet = null;
    PreparedStatement prepRefresh = null;
    try{
      // check input parameters
      checkDbKeyForNull();

      // check for availability of prepared statements
      if(preparedRefresh.get(connection) == null){
        // The prepare method is static, so the connection is passed explicitly. The statement is
        // cached per connection and shared by all instances.
        prepareRefresh(connection);
      }
      // dbKey must be a Long; any other type fails the cast and is rethrown wrapped.
      prepRefresh = (PreparedStatement)preparedRefresh.get(connection);
      // determine parameters
      currentOperation += DBTool.sqlParameter(prepRefresh, 1, (Long)dbKey);

      // execute query
      resultSet = prepRefresh.executeQuery();

      // process resultSet
      if (resultSet.next()) {
        name = DBTool.getString(resultSet, DI_DSNAME);
        // Only the Clob reference is stored; its content is not read here.
        data = resultSet.getClob(DSC_DATA);
        // primary key must be unique
        if(resultSet.next()){
          // A second row means DI_ID matched more than once. This is an error rather than a reason
          // to keep the first row.
          currentOperation += "non unique character data set primary key: " + dbKey;
          // The null cause marks an error found here, not raised by the DBMS. Being a
          // DBE_Exception, it is rethrown unchanged after the result set is closed.
          throw new DBE_Exception(null, currentOperation);
        }
      } else {
        // An unknown key is an error, not an empty result. name and data keep whatever values they
        // held before.
        currentOperation += "\nthere is no character data set with primary key: " + dbKey;
        throw new DBE_Exception(null, currentOperation);
      }
      // close result set
      resultSet.close();
    }catch(Exception e){
      try{
        if(resultSet != null)resultSet.close();
      }catch(Exception ex){
      }

      if(e instanceof DBE_Exception){
        throw (DBE_Exception)e;
      }else{
        throw new DBE_Exception(e, currentOperation);
      }
    }
  }

  /**
   * @param data CDATASET data
   */
  public void setData(Clob data){
    this.data = data;
  }

  /**
   * Set CDATASET name.
   * @param name CDATASET name
   */
  public void setName(String name){
    this.name = name;
  }
  /**
   * @return string representation of this entity
   */
  public String toString(){
    StringBuffer s = new StringBuffer("*** DBE_CharacterDataSet ---");
    s.append("\n").append(DI_ID).append(" = ").append(dbKey);
    s.append("\n").append(DI_DSNAME).append(" = ").append(name);
    // The Clob object itself is appended, so its content is not read.
    s.append("\n").append(DSC_DATA).append(" = ").append(data);
    s.append("\n--- DBE_CharacterDataSet ***\n");
    return s.toString();
  }

  /**
   * Update persistent data in database.<br>
   * NOP - not implemented.
   * @param connection database connection
   * @exception DBE_Exception raised by the DBMS
   */
  public void update(Connection connection) throws DBE_Exception{
  }
}
