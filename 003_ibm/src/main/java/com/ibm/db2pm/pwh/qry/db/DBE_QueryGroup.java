package com.ibm.db2pm.pwh.qry.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This object represents a PM RW group object in DB.
 */
public class DBE_QueryGroup extends DBEntity 
                            implements DBC_QueryGroup {

   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";   
   /**
    * Each field maps to one PMRW_QRY_GROUP column. The key QG_ID lives in the inherited dbKey,
    * which delete, refresh and update bind as a Long.
    */
   protected String name;
   protected String description;
   protected String creator;
   protected String creation;
   protected String modification;
   protected String insertedBy;

   /**
    * Create a Query group with non specified Query group identification. Query group identification can be
    * determined by a following refresh.
    * @param schemaName the schema name which is used to access this entity
    */
   public DBE_QueryGroup(String schemaName) {

      // dbKey is not set here. It must be set with setDbKey before insert, refresh, update or
      // delete.
      super(schemaName);
   }

   /**
    * Constructor for the schema DB2PM.
    */
   public DBE_QueryGroup() {
     super();
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getDeleteStmtSqlText()
    */
   protected String getDeleteStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryGroupDelete(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setDeleteStmtParameter(java.sql.PreparedStatement)
    */
   protected String setDeleteStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     String strParameter = null;

     // The delete statement has a single placeholder, the QG_ID. dbKey must hold a Long or the
     // cast throws ClassCastException.
     strParameter = DBTool.sqlParameter(preparedStatement, 1, (Long)this.dbKey);

     return strParameter;
   }

   /**
    * Get the value of the objects attribute <b>creation</b>.
    * @return the value of the attribute <b>creation</b>
    */
   public String getCreation() {

      return(this.creation);
   }

   /**
    * Get the value of the objects attribute <b>creator</b>.
    * @return the value of the attribute <b>creator</b>
    */
   public String getCreator() {

      return(this.creator);
   }

   /**
    * Get the value of the objects attribute <b>description</b>.
    * @return the value of the attribute <b>description</b>
    */
   public String getDescription() {

      return(this.description);
   }

   /**
    * Get the value of the objects attribute <b>insertedBy</b>.
    * @return the value of the attribute <b>insertedBy</b>
    */
   public String getInsertedBy() {

     return this.insertedBy;
   }

   /**
    * Get the value of the objects attribute <b>modification</b>.
    * @return the value of the attribute <b>modification</b>
    */
   public String getModification() {

      return(this.modification);
   }

   /**
    * Get the value of the objects attribute <b>name</b>.
    * @return the value of the attribute <b>name</b>
    */
   public String getName() {

      return(this.name);
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#insert(java.sql.Connection)
    */
   public void insert(Connection connection) throws DBE_Exception {

     // The insert leaves QG_CREATOR and both timestamps to the table, and the database cuts
     // QG_NAME to 30 characters. The refresh reloads what was actually stored.
     super.insert(connection);
     this.refresh(connection);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getInsertStmtSqlText()
    */
   protected String getInsertStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryGroupInsert(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setInsertStmtParameter(java.sql.PreparedStatement)
    */
   protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     StringBuffer strBufParameter = new StringBuffer();

     // Binding order must follow QRY_DB_DML.getQueryGroupInsert: QG_ID, QG_NAME, QG_DESCRIPTION,
     // QG_INSERTEDBY.
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long)this.dbKey));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, this.name));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, this.description));
     // QG_INSERTEDBY is always written as the constant "DB2PM", not from the insertedBy field.
     // That field is only filled by refresh or constructFromResultSet.
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, "DB2PM"));

     return strBufParameter.toString();
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshStmtSqlText()
    */
   protected String getRefreshStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryGroupRefresh(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setRefreshStmtParameter(java.sql.PreparedStatement)
    */
   protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     return DBTool.sqlParameter(preparedStatement, 1, (Long)this.dbKey);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshedAttributes(ResultSet)
    */
   protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {

     // Column names must match the select list of QRY_DB_DML.getQueryGroupRefresh. QG_ID is not
     // read, so dbKey keeps its value.
     this.name = DBTool.getString(resultSet, "QG_NAME");
     this.description = DBTool.getString(resultSet, "QG_DESCRIPTION");
     this.creator = DBTool.getString(resultSet, "QG_CREATOR");
     this.creation = DBTool.getString(resultSet, "QG_CREATIONTS");
     this.modification = DBTool.getString(resultSet, "QG_MODIFICATIONTS");
     this.insertedBy = DBTool.getString(resultSet, "QG_INSERTEDBY");
   }

   /**
    * Set the objects attribute <b>creation</b>.
    * @param newCreation the value for the attribute <b>creation</b>
    */
   public void setCreation(String newCreation) {

      this.creation = newCreation;
   }

   /**
    * Set the objects attribute <b>creator</b>.
    * @param newCreator the value for the attribute <b>creator</b>
    */
   public void setCreator(String newCreator) {

      this.creator = newCreator;
   }

   /**
    * Set the objects attribute <b>description</b>.
    * @param newDescription the value for the attribute <b>description</b>
    */
   public void setDescription(String newDescription) {

      this.description = newDescription;
   }

   /**
    * Set the objects attribute <b>insertedBy</b>.
    * @param newInsertedBy the value for the attribute <b>insertedBy</b>
    */
   public void setInsertedBy(String newInsertedBy) {

      this.insertedBy = newInsertedBy;
   }

   /**
    * Set the objects attribute <b>modification</b>.
    * @param newModification the value for the attribute <b>modification</b>
    */
   public void setModification(String newModification) {

      this.modification = newModification;
   }

   /**
    * Set the objects attribute <b>name</b>.
    * @param newName the value for the attribute <b>name</b>
    */
   public void setName(String newName) {

      this.name = newName;
   }

   /**
    * Get a listing of all the object attributes.
    * @return a listing of the DB Query group object
    */
   public String toString() {

      StringBuilder selfDump = new StringBuilder();

      selfDump.append("*** DBE_QueryGroup").append(" ---\n");
      selfDump.append("QG_ID").append(" = ").append(this.dbKey).append("\n");
      selfDump.append("QG_NAME").append(" = ").append(this.name).append("\n");
      selfDump.append("QG_DESCRIPTION").append(" = ").append(this.description).append("\n");
      selfDump.append("QG_CREATOR").append(" = ").append(this.creator).append("\n");
      selfDump.append("QG_CREATIONTS").append(" = ").append(this.creation).append("\n");
      selfDump.append("QG_MODIFICATIONTS").append(" = ").append(this.modification).append("\n");
      selfDump.append("QG_INSERTEDBY").append(" = ").append(this.insertedBy).append("\n");
      selfDump.append("--- DBE_QueryGroup").append(" ***\n");

      return(selfDump.toString());
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#update(java.sql.Connection)
    */
   public void update(Connection connection) throws DBE_Exception {

     super.update(connection);
     this.refresh(connection);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getUpdateStmtSqlText()
    */
   protected String getUpdateStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryGroupUpdate(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setUpdateStmtParameter(java.sql.PreparedStatement)
    */
   protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     StringBuffer strBufParameter = new StringBuffer();

     // Only name and description are updated. QG_INSERTEDBY, creator and timestamps stay as
     // stored. The key comes last for the WHERE clause.
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, this.name));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, this.description));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, (Long)this.dbKey));

     return strBufParameter.toString();
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#constructFromResultSet(ResultSet)
    */
   protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception
   {

     // Builds a new object. Column names must match QRY_DB_QUERY.getSelectQueryGroup, which
     // includes QG_ID for the key.
     DBE_QueryGroup dbeQueryGroup = new DBE_QueryGroup(this.schemaName);

     dbeQueryGroup.setDbKey(DBTool.getLong(resultSet, "QG_ID"));
     dbeQueryGroup.setName(DBTool.getString(resultSet, "QG_NAME"));
     dbeQueryGroup.setDescription(DBTool.getString(resultSet, "QG_DESCRIPTION"));
     dbeQueryGroup.setCreator(DBTool.getString(resultSet, "QG_CREATOR"));
     dbeQueryGroup.setCreation(DBTool.getString(resultSet, "QG_CREATIONTS"));
     dbeQueryGroup.setModification(DBTool.getString(resultSet, "QG_MODIFICATIONTS"));
     dbeQueryGroup.setInsertedBy(DBTool.getString(resultSet, "QG_INSERTEDBY"));

     return dbeQueryGroup;
   }
}
