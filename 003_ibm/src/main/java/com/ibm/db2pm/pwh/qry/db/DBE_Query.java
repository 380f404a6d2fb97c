package com.ibm.db2pm.pwh.qry.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.qre.util.StringUtilizer;
import com.ibm.db2pm.pwh.qre.view.VariablesTextPane;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This object represents a PM RW query object in DB.
 */
public class DBE_Query extends DBEntity 
                       implements DBC_Query {

   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";   
   
   /**
    * Each field maps to one PMRW_QRY_QUERY column. The key Q_ID lives in the inherited dbKey,
    * which every delete, refresh and update binds as a Long.
    */
   protected String name;
   protected Long groupId;
   protected String description;
   protected String creator;
   protected String creation;
   protected String modification;
   protected Character publicScope;
   protected String expression;

   /**
    * Create a Query object with non specified Query group identification. Query group identification can be
    * determined by a following refresh.
    * @param schemaName the schema name which is used to access this entity
    */
   public DBE_Query(String schemaName) {

      // dbKey is not set here. It must be set with setDbKey before insert, refresh, update or
      // delete, or the (Long) casts bind no usable key.
      super(schemaName);
   }

   /**
    * Constructor for the schema DB2PM.
    */
   public DBE_Query() {
     super();
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getDeleteStmtSqlText()
    */
   protected String getDeleteStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryDelete(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setDeleteStmtParameter(java.sql.PreparedStatement)
    */
   protected String setDeleteStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     String strParameter = null;

     // The delete statement has a single placeholder, the Q_ID. dbKey must hold a Long or the cast
     // throws ClassCastException.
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
    * Get the value of the objects attribute <b>expression</b>.
    * @return the value of the attribute <b>expression</b>
    */
   public String getExpression() {

      return(this.expression);
   }

   /**
    * Get the value of the objects attribute <b>groupId</b>.
    * @return the value of the attribute <b>groupId</b>
    */
   public Long getGroupId() {

      return(this.groupId);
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

   /**
    * Get the value of the objects attribute <b>publicScope</b>.
    * @return the value of the attribute <b>publicScope</b>
    */
   public Character getPublicScope() {

      return(this.publicScope);
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#insert(java.sql.Connection)
    */
   public void insert(Connection connection) throws DBE_Exception {

     // The insert leaves Q_CREATOR, Q_CREATIONTS and Q_MODIFICATIONTS to the table. The database
     // also cuts Q_NAME to 30 characters and Q_PUBLIC to 1. The refresh that follows reloads the
     // stored values into this object.
     super.insert(connection);
     this.refresh(connection);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getInsertStmtSqlText()
    */
   protected String getInsertStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryInsert(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setInsertStmtParameter(java.sql.PreparedStatement)
    */
   protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     StringBuffer strBufParameter = new StringBuffer();

     // Binding order must follow the placeholders of QRY_DB_DML.getQueryInsert: Q_ID, Q_GROUP_ID,
     // Q_NAME, Q_DESCRIPTION, Q_PUBLIC, Q_EXPRESSION.
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long)this.dbKey));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, this.groupId));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, this.name));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, this.description));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, this.publicScope));
     // the expression is cut to the maximum column length
     if (this.expression.length() > 16384L) {

         // expression must be non-null here. A 20000-character expression keeps only its first
         // 16384 characters.
         this.expression = this.expression.substring(0, 16384);
     }
     // Trimming after the cut also removes blanks the cut left at the end, so the stored text can
     // be shorter than 16384. The field itself is changed, so this object keeps the text as
     // written.
     this.expression = this.expression.trim();
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, this.expression));

     return strBufParameter.toString();
   }

   /** 
    * Validation of the query expression against the given database connection.
    * The following steps will be done:<br>
    * 1. Identify the variables of the statement.<br>
    * 2. replace them by a question mark syntax<br>
    * 3. validate the changed statement against the database<br>
    * 4. close the statement<br> 
    * In case of an error an exception will be thrown, otherwise the operation will
    * complete normally without returning any result.<br>
    * @param connection the database connection with user authorization
    * @param stmt the SQL statement
    * @throws DBE_Exception
    */
   public void prepare(Connection connection, String stmt) throws DBE_Exception {

     final String detail = "\nCouldn't prepare query: ";
     PreparedStatement preparedStatement = null;

     Hashtable replaceVariables = new Hashtable();
     try {
       // Each variable found in the text is mapped to "?", so the statement can be prepared
       // without values. A variable that occurs twice is a single Hashtable key, and every
       // occurrence becomes "?".
       VariablesTextPane varTextPane = new VariablesTextPane();
       varTextPane.setString(stmt);
       Vector variables = varTextPane.getVariables();
       Iterator varIter = variables.iterator();
       while (varIter.hasNext()) {
         Hashtable variable = (Hashtable) varIter.next();
         String varName = (String) variable.get(ROA_NLS_CONST.ROT_COL_NAME);
         replaceVariables.put(varName, "?");
       }
       String stmtReplaced = StringUtilizer.replaceVars(stmt, replaceVariables);
       // Preparing alone validates the SQL against the connection's authorization. The statement
       // is closed at once and never executed.
       preparedStatement = connection.prepareStatement(stmtReplaced);
       preparedStatement.close();
       // Cleared so the catch block does not close the same statement a second time.
       preparedStatement = null;
     }
     catch (Exception e_prepare) {
       // A failure while closing is ignored so that the original exception is the one that
       // propagates.
       try {
         if (preparedStatement != null) preparedStatement.close();
       }
       catch (Exception e) {};
       // A DBE_Exception is rethrown as is to avoid wrapping it twice. Any other exception is
       // wrapped with the original statement text, not the replaced one.
       if (e_prepare instanceof DBE_Exception) throw (DBE_Exception)e_prepare;
       throw new DBE_Exception(e_prepare, detail + stmt);
     }
   }


   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshStmtSqlText()
    */
   protected String getRefreshStmtSqlText() throws DBE_Exception {

     return QRY_DB_DML.getQueryRefresh(this.schemaName);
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

     // Column names must match the select list of QRY_DB_DML.getQueryRefresh. Q_ID is not read, so
     // dbKey keeps its value.
     this.groupId = DBTool.getLong(resultSet, "Q_GROUP_ID");
     this.name = DBTool.getString(resultSet, "Q_NAME");
     this.description = DBTool.getString(resultSet, "Q_DESCRIPTION");
     this.creator = DBTool.getString(resultSet, "Q_CREATOR");
     this.creation = DBTool.getString(resultSet, "Q_CREATIONTS");
     this.modification = DBTool.getString(resultSet, "Q_MODIFICATIONTS");
     this.publicScope = DBTool.getCharacter(resultSet, "Q_PUBLIC");
     this.expression = DBTool.getString(resultSet, "Q_EXPRESSION");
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
    * Set the objects attribute <b>expression</b>.
    * @param newExpression the value for the attribute <b>expression</b>
    */
   public void setExpression(String newExpression) {

      this.expression = newExpression;
   }

   /**
    * Set the objects attribute <b>groupId</b>.
    * @param newGroupId the value for the attribute <b>groupId</b>
    */
   public void setGroupId(Long newGroupId) {

      this.groupId = newGroupId;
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
    * Set the objects attribute <b>publicScope</b>.
    * @param newPublicScope the value for the attribute <b>publicScope</b>
    */
   public void setPublicScope(Character newPublicScope) {

      this.publicScope = newPublicScope;
   }

   /**
    * Get a listing of all the object attributes.
    * @return a listing of the DB Query object
    */
   public String toString() {

      StringBuilder selfDump = new StringBuilder();

      selfDump.append("*** DBE_Query").append(" ---\n");
      selfDump.append("Q_ID").append(" = ").append(this.dbKey).append("\n");
      selfDump.append("Q_NAME").append(" = ").append(this.name).append("\n");
      selfDump.append("Q_GROUP_ID").append(" = ").append(this.groupId).append("\n");
      selfDump.append("Q_DESCRIPTION").append(" = ").append(this.description).append("\n");
      selfDump.append("Q_CREATOR").append(" = ").append(this.creator).append("\n");
      selfDump.append("Q_CREATIONTS").append(" = ").append(this.creation).append("\n");
      selfDump.append("Q_MODIFICATIONTS").append(" = ").append(this.modification).append("\n");
      selfDump.append("Q_PUBLIC").append(" = ").append(this.publicScope).append("\n");
      selfDump.append("Q_EXPRESSION").append(" = ").append(this.expression).append("\n");
      selfDump.append("--- DBE_Query").append(" ***\n");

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

     return QRY_DB_DML.getQueryUpdate(this.schemaName);
   }

   /* (non javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#setUpdateStmtParameter(java.sql.PreparedStatement)
    */
   protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

     StringBuffer strBufParameter = new StringBuffer();

     // Binding order must follow QRY_DB_DML.getQueryUpdate. The five SET values come first and the
     // Q_ID for the WHERE clause comes last, at position 6.
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, this.groupId));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, this.name));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, this.description));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, this.publicScope));
     // the expression is cut to the maximum column length
     if (this.expression.length() > 16384L) {

         // Same cut and trim as on insert: at most 16384 characters, with trailing blanks removed.
         this.expression = this.expression.substring(0, 16384);
     }
     this.expression = this.expression.trim();
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, this.expression));
     strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, (Long)this.dbKey));

     return strBufParameter.toString();
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.pwh.db.DBEntity#constructFromResultSet(ResultSet)
    */
   protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception
   {

     // Builds a new object rather than filling this one. The result set must contain Q_ID, as both
     // select lists of QRY_DB_QUERY.getSelectQuery do.
     DBE_Query dbeQuery = new DBE_Query(this.schemaName);

     dbeQuery.setDbKey(DBTool.getLong(resultSet, "Q_ID"));
     dbeQuery.setName(DBTool.getString(resultSet, "Q_NAME"));
     dbeQuery.setGroupId(DBTool.getLong(resultSet, "Q_GROUP_ID"));
     dbeQuery.setDescription(DBTool.getString(resultSet, "Q_DESCRIPTION"));
     dbeQuery.setCreator(DBTool.getString(resultSet, "Q_CREATOR"));
     dbeQuery.setCreation(DBTool.getString(resultSet, "Q_CREATIONTS"));
     dbeQuery.setModification(DBTool.getString(resultSet, "Q_MODIFICATIONTS"));
     dbeQuery.setPublicScope(DBTool.getCharacter(resultSet, "Q_PUBLIC"));
     dbeQuery.setExpression(DBTool.getString(resultSet, "Q_EXPRESSION"));

     return dbeQuery;
   }
}
