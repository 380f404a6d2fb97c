package com.ibm.db2pm.pwh.uwo.log.facade.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Bean for PM_DSINDEX.
 */

public class DBT_CharacterDataSet extends DBTable implements DBC_CharacterDataSet{

  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

  // prepared statements per connection
  protected static Hashtable preparedSelect = new Hashtable(20);

  /**
   * @param connection database connection
   * @param name search condition name(s)
   * @param key search condition value(s)
   * @exception DBE_Exception raised by the DBMS
   */
  public DBT_CharacterDataSet(Connection connection, String name, Object key) throws DBE_Exception {
    super(connection, name, key);
  }

  /**
   * Read in the character data sets of a step log entry and fill the table's rows.
   * @exception DBE_Exception raised by the DBMS
   */
  protected void init() throws DBE_Exception {
    String currentOperation = null;
    ResultSet resultSet = null;
    try{
      // check for availability of prepared statements
      if(preparedSelect.get(connection) == null){
        prepareSelect();
      }
      // foreignKey is the step log entry id matched against DI_SL_ID and must be a Long. The query
      // has no ORDER BY, so row order is whatever DB2 returns.
      PreparedStatement prepSelect = (PreparedStatement)preparedSelect.get(connection);
      // determine parameters
      currentOperation = DBTool.sqlParameter(prepSelect, 1, (Long)foreignKey);
      // execute query
      resultSet = prepSelect.executeQuery();
      // process resultSet
      while (resultSet.next()) {
        // Only the key and the name are copied; size, type, description, creator and creation time
        // are selected but dropped. The data is read only when refresh is called on the entity,
        // using this DI_ID.
        DBE_CharacterDataSet entity = new DBE_CharacterDataSet();
        entity.setDbKey(DBTool.getLong(resultSet, DBC_CharacterDataSet.DI_ID));
        // The query upper-cases DI_DSNAME here, while DBE_CharacterDataSet.refresh reads it
        // unchanged.
        entity.setName(DBTool.getString(resultSet, DBC_CharacterDataSet.DI_DSNAME));
        rows.add(entity);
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
   * Prepare database query.
   */
  protected void prepareSelect() throws DBE_Exception{
    // prepare statement
    String sql =
        "SELECT " +
          DI_ID + ",UPPER(" + DI_DSNAME + ")" + " AS " + DI_DSNAME + "," +
          DI_SL_ID + "," + DI_SIZE+ "," + DI_DATATYPE + "," + DI_DESCRIPTION + "," +
          DI_CREATOR + "," + DI_CREATIONTS +
        " FROM DB2PM." + DI_DB2_TABLE +
        " WHERE " + DI_SL_ID + " = ?";
    try{
      preparedSelect.put(connection, connection.prepareStatement(sql));
    }catch(Exception e){
      throw new DBE_Exception(e, "unable to prepare statement: " + sql);
    }
  }
}
