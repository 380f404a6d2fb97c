package com.ibm.db2pm.pwh.framework.db.log;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Java Database Object representing a row of the PM_DSINDEX table.
 *
 */
public class DBE_DataSetIndex
extends DBEntity
implements DBC_DataSetIndex {
  
  /**
   * Boxed types let each field hold null, which toString prints as "null".
   */
  protected Long size = null;
  protected String name = null;
  protected Character dataType = null;
  protected String description = null;
  protected String creator = null;
  /**
   * The creation time is kept as the string read from DI_CREATIONTS and is never parsed into a
   * timestamp.
   */
  protected String creation = null;

  public DBE_DataSetIndex(String schemaName) {
    
    super(schemaName);
  }

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_DataSetIndex() {
    super();
  }

  /**
   * Returns the creation.
   * @return
   */
  public String getCreation() {
    return creation;
  }

  /**
   * Returns the creator.
   * @return
   */
  public String getCreator() {
    return creator;
  }

  /**
   * Returns the dataType.
   * @return
   */
  public Character getDataType() {
    return dataType;
  }

  /**
   * Returns the description.
   * @return
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns the name.
   * @return
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the size.
   * @return
   */
  public Long getSize() {
    return size;
  }

  /**
   * Sets the creation.
   * @param newCreation The creation to set
   */
  public void setCreation(String newCreation) {
    creation = newCreation;
  }

  /**
   * Sets the creator.
   * @param newCreator The creator to set
   */
  public void setCreator(String newCreator) {
    creator = newCreator;
  }

  /**
   * Sets the dataType.
   * @param newDataType The dataType to set
   */
  public void setDataType(Character newDataType) {
    dataType = newDataType;
  }

  /**
   * Sets the description.
   * @param newDescription The description to set
   */
  public void setDescription(String newDescription) {
    description = newDescription;
  }

  /**
   * Sets the name.
   * @param newName The name to set
   */
  public void setName(String newName) {
    name = newName;
  }

  /**
   * Sets the size.
   * @param newSize The size to set
   */
  public void setSize(Long newSize) {
    size = newSize;
  }

  /*
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Every line ends with PWH_NL_STR, including the last one. dbKey is inherited from DBEntity.
    return    DI_ID + " = " + dbKey + PWH_CONST.PWH_NL_STR
            + DI_DSNAME + " = " + name + PWH_CONST.PWH_NL_STR
            + DI_SIZE + " = " + size + PWH_CONST.PWH_NL_STR
            + DI_DATATYPE + " = " + dataType + PWH_CONST.PWH_NL_STR
            + DI_DESCRIPTION + " = " + description + PWH_CONST.PWH_NL_STR
            + DI_CREATOR + " = " + creator + PWH_CONST.PWH_NL_STR
            + DI_CREATIONTS + " = " + creation + PWH_CONST.PWH_NL_STR;
  }

  /**
   * The base version always throws, so a subclass that holds data set content must override this
   * to write it to f.
   */
  public void download(Connection con, File f)
    throws IOException, DBE_Exception {

    throw new DBE_Exception("DBE_DataSetIndex.download(Connection, File): "+
                            "has to be implemented by subclasses!" );
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.pwh.db.DBEntity#constructFromResultSet(java.sql.ResultSet)
   */
  protected DBEntity constructFromResultSet(ResultSet rs) throws DBE_Exception {
    
    // A new object is built for each row instead of filling this one, so this instance can serve
    // as the template for reading many rows.
    DBE_DataSetIndex dbeDataSetIndex = getDbeRepresentingRow();
    setupDbeRepresentingRow(rs, dbeDataSetIndex);
    return dbeDataSetIndex;
  }
  
  /**
   * Subclasses override this to return their own type. The new object takes this object's
   * schemaName.
   */
  protected DBE_DataSetIndex getDbeRepresentingRow() {
    
    return new DBE_DataSetIndex(schemaName);
  }
  
  /**
   * Column names must match PM_DSINDEX. Every column listed in the interface is read except
   * DI_SL_ID.
   */
  protected void setupDbeRepresentingRow(ResultSet rs, DBE_DataSetIndex dbeDataSetIndex)
    throws DBE_Exception {
    
    dbeDataSetIndex.setDbKey(DBTool.getLong(rs, DI_ID));
    dbeDataSetIndex.setName(DBTool.getString(rs, DI_DSNAME));
    dbeDataSetIndex.setDataType(DBTool.getCharacter(rs, DI_DATATYPE));
    dbeDataSetIndex.setSize(DBTool.getLong(rs, DI_SIZE));
    dbeDataSetIndex.setDescription(DBTool.getString(rs, DI_DESCRIPTION));
    dbeDataSetIndex.setCreator(DBTool.getString(rs, DI_CREATOR));
    dbeDataSetIndex.setCreation(DBTool.getString(rs, DI_CREATIONTS));
  }
}
