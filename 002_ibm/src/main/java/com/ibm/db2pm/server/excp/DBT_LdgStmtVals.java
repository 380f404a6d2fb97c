package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Contains SQL functions to access a deadlock statement values table.
 */

public class DBT_LdgStmtVals extends DBTable
{
  /**
   * Formal description of class copyright.
   *
   */
  public final static String COPYRIGHT =

    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Prepared statement handles are kept between calls and released only in close().
   * prepareStatement receives the previous handle together with the SQL text.
   */
  private PreparedStatement preparedSelectByAttributes = null;
  private PreparedStatement preparedDeleteByAttributes = null;
  private PreparedStatement preparedDeleteByID         = null;

  /**
   * The SELECT text is built on the first selectByAttributes call and reused on later calls. It
   * holds one "= ?" predicate for each attribute that was non-null on that first call.
   */
  private String selectByAttributesStatement = null;

  /**
   * Constructor of class.
   *
   * @param aSchemaName   The schema name the table is located in.
   * @param aTableName    Tha table name the DB access is performed for.
   */

  public DBT_LdgStmtVals(String aSchemaName, String aTableName) {

    super(aSchemaName,aTableName);

  } // DBT_LdgStmtVals

  /**
   * Select rows in the table by attributes.
   *
   * @param con               Database connection
   * @param deadlock_id       Field DEADLOCK_ID
   * @param deadlock_node     Field DEADLOCK_NODE
   * @param evmon_activates   Field EVMON_ACTIVATES
   * @param participant_no    Field PARTICIPANT_NO
   * @param stmt_history_id   Field STMT_HISTORY_ID
   *
   * @throws DBE_Exception
   */

  public void selectByAttributes(
      Connection con,
      Long       deadlock_id,
      Long       deadlock_node,
      Long       evmon_activates,
      Long       participant_no,
      Long       stmt_history_id
  ) throws DBE_Exception
  {
    StringBuffer           detail    = new StringBuffer();
    ResultSet              resultSet = null;
    PreparedStatement      preparedStatement = null;
    Object                 attributes[][]    = null;
    boolean                nullValues        = true;

    try {

      // Pairs each column name with its value. This order sets both the order of the WHERE
      // predicates and the numbering of the parameters.
      attributes = new Object [] [] {
          { "DEADLOCK_ID",  deadlock_id },
          { "DEADLOCK_NODE",deadlock_node },
          { "EVMON_ACTIVATES",evmon_activates },
          { "PARTICIPANT_NO",participant_no },
          { "STMT_HISTORY_ID",stmt_history_id }
      };

      // At least one attribute must be non-null, otherwise the WHERE clause would have no
      // predicate.
      for (int index=0;
           index<attributes.length;
           index++) {

        if (attributes[index][1] != null) {

          nullValues = false;
          break;

        } // if (attributes[][1] != null)

      } // for (index)

      if (nullValues) {

        detail.append(NEWLINE+"None of table "+getFullTableName()
          +" attributes has a value. At least one attribute must be not null: ");

        for (int index=0;
             index<attributes.length;
             index++) {

          detail.append(attributes[index][0]+" = "+attributes[index][1]+" ");

        } // for (index)

        // A DBE_Exception thrown inside the try block is rethrown unchanged by the catch below, so
        // this message is not wrapped a second time.
        throw new DBE_Exception(null,detail.toString());

      } // if (nullValues)

      // Built again, with its prepared statement, whenever deadlock_node switches between null
      // and non-null.
      if (selectByAttributesStatement == null
          || (selectByAttributesStatement.indexOf("DEADLOCK_NODE = ?") >= 0) != (deadlock_node != null)) {

        close(preparedSelectByAttributes);
        preparedSelectByAttributes = null;
        selectByAttributesStatement = "SELECT * FROM "
          +getFullTableName()
          +" WHERE ";

          for (int index=0;
               index<attributes.length;
               index++) {

          selectByAttributesStatement = selectByAttributesStatement
            +(attributes[index][1] != null ? attributes[index][0] +" = ? AND " : "");

        } // for (index)

        // Cuts off the trailing "AND " (4 characters) left by the loop. For example, "... WHERE
        // DEADLOCK_ID = ? AND " becomes "... WHERE DEADLOCK_ID = ? ".
        selectByAttributesStatement = selectByAttributesStatement.substring(0,selectByAttributesStatement.length()-4);

      } // if (selectByAttributesStatement == null)

      // Each call replaces the inherited row list, so rows from an earlier select are dropped.
      rows = new Vector(64,32);

      detail.append(selectByAttributesStatement);

      preparedSelectByAttributes = prepareStatement(
               preparedSelectByAttributes,
               selectByAttributesStatement,
               con);

      preparedStatement = preparedSelectByAttributes;

      // Parameter numbers start at 1 and count only non-null attributes, in the same order the "?"
      // markers were appended. If only DEADLOCK_ID and PARTICIPANT_NO are set, they bind to
      // parameters 1 and 2.
      for (int index = 0,parameter=0;
        index<attributes.length;
        index++) {

        if (attributes[index][1] != null) {

          parameter++;
          detail.append(DBTool.sqlParameter(
              preparedStatement,
              parameter,
              (Long) attributes[index][1]));

        } // if (attributes[index][1] != null)

      } // for (index)

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {

        DBE_LdgStmtVals dbEntity = new DBE_LdgStmtVals(
                   getSchemaName(),
                   getTableName());

        dbEntity.selectNext(resultSet);
        rows.add(dbEntity);

      } // while (resultSet.next())

    } // try

    catch (Exception exc) {

      if (exc instanceof DBE_Exception) {

        throw (DBE_Exception) exc;

      } // if (exc instanceof DBE_Exception)

      // At this point detail already holds the SQL text and the bound values. The command is added
      // once more, quoted, for the wrapped exception.
      detail.append(NEWLINE
           +"SQL command = "+'"'
           +selectByAttributesStatement
           +'"');

      throw new DBE_Exception(exc,detail.toString());

    }
    finally {

      // Only the result set is closed here. The prepared statement stays open for reuse until
      // close().
      try {
        if (resultSet != null) resultSet.close();
      }
      catch (Exception exc) {};

    } // finally

  } // selectByAttributes

  /**
   * Delete rows of the table by unique ID.
   *
   * @param con            Database connection.
   * @param deadlock_id    Field DEADLOCK_ID
   * @param commitCount    Defines when a commit should be performed.
   *
   * @throws DBE_Exception
   *
   */

  public int deleteByID(
      Connection con,
      Long       deadlock_id,
      long       commitCount
   ) throws DBE_Exception
   {
     StringBuffer           detail    = new StringBuffer();
     int                    rowsDeleted = 0;
     String                 select      = null;

     // The ID is placed directly in the text. FOR UPDATE makes the cursor updatable, and the
     // statement is handed to deletePositioned with commitCount.
     select = "SELECT " +     "DEADLOCK_ID" +
              " FROM "+getFullTableName()+
              " WHERE "+"DEADLOCK_ID" +" = "+deadlock_id+
              " FOR UPDATE";

     // A null ID is rejected before any database access.
     if (deadlock_id == null) {
       detail = new StringBuffer(NEWLINE+"Cannot delete from table "+getFullTableName()+", deadlock ID is null.");
       throw new DBE_Exception(null,detail.toString());
     }

     rowsDeleted += super.deletePositioned(
              con,
              select,
              commitCount);

     return rowsDeleted;

  } // deleteByID


  /**
   * Delete rows in the table by attributes.
   *
   * @param con               Database connection
   * @param deadlock_id       Field DEADLOCK_ID
   * @param deadlock_node     Field DEADLOCK_NODE
   * @param evmon_activates   Field EVMON_ACTIVATES
   * @param participant_no    Field PARTICIPANT_NO
   * @param stmt_history_id   Field STMT_HISTORY_ID
   * @param commitCount       Defines when a commit should be performed.
   *
   * @throws DBE_Exception
   */

  public int deleteByAttributes(
      Connection con,
      Long       deadlock_id,
      Long       deadlock_node,
      Long       evmon_activates,
      Long       participant_no,
      Long       stmt_history_id,
      long       commitCount
  ) throws DBE_Exception
  {
    StringBuffer           detail    = new StringBuffer();
    String                 select      = null;
    int                    rowsDeleted = 0;
    Object                 attributes[][]    = null;
    boolean                nullValues        = true;

    attributes = new Object [] [] {
        { "DEADLOCK_ID",    deadlock_id },
        { "DEADLOCK_NODE",  deadlock_node },
        { "EVMON_ACTIVATES",evmon_activates },
        { "PARTICIPANT_NO", participant_no },
        { "STMT_HISTORY_ID",stmt_history_id }
    };

    // Same rule as in selectByAttributes: at least one attribute must carry a value.
    for (int index=0;
    index<attributes.length;
    index++) {

      if (attributes[index][1] != null) {

        nullValues = false;
        break;

      } // if (attributes[][1] != null)

    } // for (index)

    if (nullValues) {

      detail.append(NEWLINE+"None of table "+getFullTableName()
        +" attributes has a value. At least one attribute must be not null: ");

      for (int index=0;
      index<attributes.length;
      index++) {

        detail.append(attributes[index][0]+" = "+attributes[index][1]+" ");

      } // for (index)

      throw new DBE_Exception(null,detail.toString());

    } // if (nullValues)

    // SELECT <attribute>, ... FROM <fullTableName> WHERE <attribute> = ? AND ...

    select = "SELECT ";

    // Lists the columns of the set attributes, separated by commas in attribute order.
    for (int index=0;
         index<attributes.length;
         index++) {

      select = select
        +(attributes[index][1] != null ? attributes[index][0] : "");

      select = select
        +(index<attributes.length-1 ? ", " : "");

    } // for (index)

    select = select+
      " FROM "+getFullTableName()+
      " WHERE ";

    // Adds an "= ?" predicate for each set attribute, joined with AND in the same order.
    for (int index=0;
         index<attributes.length;
         index++) {

      select = select
        +(attributes[index][1] != null ? attributes[index][0]+" = ?" : "");

      select = select
        +(index<attributes.length-1 ? " AND " : "");

    } // for (index)

    rowsDeleted += super.deletePositioned(
      con,
      select,
      commitCount);

    return rowsDeleted ;

  } // deleteByAttributes

  /**
   * Returns a new Selected entity of this table initialized by a row of the table.
   *
   * @return  DBE_LdgStmtVals entity initialized by a row of the table.
   */

  @Override
  public DBEntity newTableEntity() {

   return new DBE_LdgStmtVals(getSchemaName(),getTableName());

  } // newTableEntity

  /**
   * Closes the table access. Performs TableAccess internal cleanups.
   *
   */

  @Override
  public void close() {

    super.close();

    // Closes the cached statements and then clears the handles, so a later call prepares them
    // again.
    close(preparedSelectByAttributes);
    close(preparedDeleteByAttributes);
    close(preparedDeleteByID);

    preparedSelectByAttributes = null;
    preparedDeleteByAttributes = null;
    preparedDeleteByID         = null;

  } // close

  /**
   * String representation of data object.
   */

  @Override
  public String toString() {

    return new StringBuilder( "*** ").append( this.getClass().getName()).append( " ---").append( super.toString())
    .append( NEWLINE).append( "--- ").append( this.getClass().getName()).append( " ***").toString();

  } // toString

} // class DBT_LdgStmtVals
