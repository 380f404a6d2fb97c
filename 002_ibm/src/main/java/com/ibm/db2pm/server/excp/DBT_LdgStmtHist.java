package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Table access for the deadlock statement history table.<br>
 *
 */
public class DBT_LdgStmtHist extends DBTable {

 // constants definitions
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +    //$NON-NLS-1$
                                         "5724-F89\n" +                                //$NON-NLS-1$
                                         "5724-F90\n" +                                //$NON-NLS-1$
                                         "5655-J49\n" +                                //$NON-NLS-1$
                                         "5655-J50\n" +                                //$NON-NLS-1$
                                         "5697-H82\n" +                                //$NON-NLS-1$
                                         "\n" +                                        //$NON-NLS-1$
                                         "(C) Copyright IBM Corp. 1985, 2009.\n";      //$NON-NLS-1$

  // attributes definitions
  private PreparedStatement preparedSelectByAttributes = null;
  /**
   * Only the select text is cached. Both delete methods build fresh text on every call, so each
   * delete may pick either variant.
   */
  private String selectByAttributesStatement  = null;

  /**
   * constructor
   * @param aSchemaName - Name of the schema to be used
   * @param aTableName - Name of this table
   */
  public DBT_LdgStmtHist(String aSchemaName, String aTableName) {
    super(aSchemaName, aTableName);
  }


  /**
   * searches the table rows in this <b>DBTable</b> object for rows with a given value in each
   * of the following attributes:<br>
   * <ul>
   * <li><b>DEADLOCK_ID</b>
   * <li><b>EVMON_ACTIVATES</b>
   * <li><b>PARTICIPANT_NO</b>
   * </ul>
   * <br>
   * and sets the found rows in <b>this</b> object.<br>
   * This is done by a SQL SELECT command.
   * @param con              - the connection to the Database
   * @param deadlock_id   - the value of the column to search for
   * @param deadlock_node - the value of the column to search for
   * @param evmon_activates   - the value of the column to search for
   * @param participant_no    - the value of the column to search for
   * @throws DBE_Exception   - if parameter is null or a SQL exception occurs
   */

  public void selectByAttributes(Connection con,
                                 Long deadlock_id,
                                 Long deadlock_node,
                                 Long evmon_activates,
                                 Long participant_no) throws DBE_Exception {

    StringBuffer detail = new StringBuffer();
    ResultSet resultSet = null;
    PreparedStatement preparedStatement = null;

    try {

      // All three values are required; DEADLOCK_NODE is optional. Validation runs before the text
      // is built, so a rejected call does not fix the variant.
      if (deadlock_id == null || evmon_activates == null || participant_no == null) {
        detail.append(NEWLINE + "One of table " + getFullTableName() + " attributes has no value: " + //$NON-NLS-1$  //$NON-NLS-2$
                      "DEADLOCK_ID" + " = " + deadlock_id + ", " + "EVMON_ACTIVATES" + " = " + evmon_activates + ", " + "PARTICIPANT_NO" + " = " + participant_no + '.');  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        throw new DBE_Exception(null, detail.toString());
      }

    // This text is built on the first valid call and rebuilt whenever deadlock_node switches
    // between null and non-null, together with its prepared statement.
    if (selectByAttributesStatement == null
        || (selectByAttributesStatement.indexOf("AND DEADLOCK_NODE = ?") >= 0) != (deadlock_node != null)) { //$NON-NLS-1$
      close(preparedSelectByAttributes);
      preparedSelectByAttributes = null;
      if (deadlock_node == null) {
        selectByAttributesStatement = "SELECT * FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = ? AND " + "EVMON_ACTIVATES" + " = ? AND " + "PARTICIPANT_NO" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
      } else {
        selectByAttributesStatement = "SELECT * FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = ? AND " + "DEADLOCK_NODE" + " = ? AND " + "EVMON_ACTIVATES" + " = ? AND " + "PARTICIPANT_NO" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
      }
    }
    // The previous result is replaced only after validation, so a rejected call leaves earlier
    // rows in place. Capacity starts at 64 and grows by 32.
    rows = new Vector<DBEntity>(64,32);

      detail.append(selectByAttributesStatement);

      // The returned statement is kept in the field so close() can release it.
      preparedSelectByAttributes = prepareStatement(preparedSelectByAttributes, selectByAttributesStatement, con);
      preparedStatement = preparedSelectByAttributes;

      // Indexes must match the placeholder order. Without the node, PARTICIPANT_NO is index 3;
      // with it, PARTICIPANT_NO is index 4.
      if (deadlock_node == null) {  // variant without DEADLOCK_NODE column
	      detail.append(DBTool.sqlParameter(preparedStatement, 1, deadlock_id ));
	      detail.append(DBTool.sqlParameter(preparedStatement, 2, evmon_activates));
	      detail.append(DBTool.sqlParameter(preparedStatement, 3, participant_no));
      } else {                      // variant with DEADLOCK_NODE column
	      detail.append(DBTool.sqlParameter(preparedStatement, 1, deadlock_id ));
	      detail.append(DBTool.sqlParameter(preparedStatement, 2, deadlock_node ));
	      detail.append(DBTool.sqlParameter(preparedStatement, 3, evmon_activates));
	      detail.append(DBTool.sqlParameter(preparedStatement, 4, participant_no));
      }

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next() ) {
        DBE_LdgStmtHist dbEntity = new DBE_LdgStmtHist(getSchemaName(), getTableName());
        dbEntity.selectNext(resultSet);
        rows.add(dbEntity);
      }

    } catch (Exception e) {
        // Validation errors are passed on unchanged, so their message is not wrapped a second
        // time.
        if (e instanceof DBE_Exception) throw (DBE_Exception)e;
        detail.append(NEWLINE + "SQL command = \"" + selectByAttributesStatement + '"');  //$NON-NLS-1$
        throw new DBE_Exception(e, detail.toString());
    } finally {
      // Only the result set is closed here. The prepared statement stays open until close().
      try { if (resultSet != null) resultSet.close(); } catch (Exception e){}
    }
  }


  /**
   * deletes the selected table rows in this <b>DBTable</b> object with a given value in the
   * following attribute:<br>
   * <ul>
   * <li><b>DEADLOCK_ID</b>
   * </ul>
   * <br>
   * using the given commit count.<br>
   * This is done by a SQL SELECT ... FOR UPDATE command and subsequent
   * row based DELETE commands (CURSOR and PositionedStatement).<br>
   *
   * @param con              - the connection to the Database
   * @param deadlock_id   - the value of the column to search for
   * @param commitCount      - the commit count passed to the positioned delete
   * @return                 - the number of rows processed
   * @throws DBE_Exception   - if parameter is null or a SQL exception occurs
   */

  public int deleteByID(Connection con,
      						  Long deadlock_id,
                             long commitCount) throws DBE_Exception {

    StringBuffer detail = null;
    int rowsDeleted = 0;

    // The id is written into the text as a literal, not bound. The text is built before the null
    // check but is never run for a null id, because the check throws first. FOR UPDATE makes the
    // cursor updatable, as positioned deletes require.
    String select = "SELECT DEADLOCK_ID FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = " + deadlock_id + " FOR UPDATE"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    if (deadlock_id == null) {
      detail = new StringBuffer(NEWLINE + "Cannot delete from table " + getFullTableName() + ", deadlock ID is null."); //$NON-NLS-1$  //$NON-NLS-2$
      throw new DBE_Exception(null, detail.toString());
    }


    // commitCount is passed on unchanged. Exceptions are not caught here, so they reach the caller
    // without the statement text added.
    rowsDeleted = super.deletePositioned(con, select, commitCount);

    return rowsDeleted;
  }



  /**
   * deletes the selected table rows in this <b>DBTable</b> object with a given value in each
   * of the following attributes:<br>
   * <ul>
   * <li><b>DEADLOCK_ID</b>
   * <li><b>EVMON_ACTIVATES</b>
   * <li><b>PARTICIPANT_NO</b>
   * </ul>
   * <br>
   * using the given commit count.<br>
   * This is done by a SQL SELECT ... FOR UPDATE command and subsequent
   * row based DELETE commands (CURSOR and PositionedStatement).<br>
   *
   * @param con              - the connection to the Database
   * @param deadlock_id   - the value of the column to search for
   * @param deadlock_node - the value of the column to search for
   * @param evmon_activates   - the value of the column to search for
   * @param participant_no    - the value of the column to search for
   * @param commitCount      - the commit count passed to the positioned delete
   * @return                 - the number of rows processed
   * @throws DBE_Exception   - if parameter is null or a SQL exception occurs
   */

  public int deleteByAttributes(Connection con,
      						    Long   deadlock_id,
                                Long   deadlock_node,
                                Long   evmon_activates,
                                Long   participant_no,
                                long commitCount) throws DBE_Exception {

    StringBuffer detail = new StringBuffer();
    int rowsDeleted = 0;
    String select = null;

    // All three values are required; DEADLOCK_NODE only selects the variant. The check precedes
    // building the text, so the word null is never written into a run statement.
    if (deadlock_id == null || evmon_activates == null || participant_no == null) {
      detail.append(NEWLINE + "One of table " + getFullTableName() + " attributes has no value: " + //$NON-NLS-1$  //$NON-NLS-2$
                    "DEADLOCK_ID" + " = " + deadlock_id + ", " + "EVMON_ACTIVATES" + " = " + evmon_activates + ", " + "PARTICIPANT_NO" + " = " + participant_no + '.');  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
      throw new DBE_Exception(null, detail.toString());
    }

    // The values are inlined as literals. For example, id 7, activation 2 and participant 1
    // without a node give WHERE DEADLOCK_ID = 7 AND EVMON_ACTIVATES = 2 AND PARTICIPANT_NO = 1 FOR
    // UPDATE.
    if (deadlock_node == null) {
        select = "SELECT DEADLOCK_ID, EVMON_ACTIVATES, PARTICIPANT_NO FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = " + deadlock_id + " AND " + "EVMON_ACTIVATES" + " = " + evmon_activates + " AND " + "PARTICIPANT_NO" + " = " + participant_no + " FOR UPDATE"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
    } else {
      select = "SELECT DEADLOCK_ID, DEADLOCK_NODE, EVMON_ACTIVATES, PARTICIPANT_NO FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = " + deadlock_id + " AND " + "DEADLOCK_NODE" + " = " + deadlock_node + " AND " + "EVMON_ACTIVATES" + " = " + evmon_activates + " AND " + "PARTICIPANT_NO" + " = " + participant_no + " FOR UPDATE"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
    }

       rowsDeleted = super.deletePositioned(con, select, commitCount);

    return rowsDeleted;
  }

  /**
   * creates a new table entity object of the type configured for this <b>DBTable</b> object.
   * @return DBEntity       - the new table entity object
   */
  @Override
  public DBEntity newTableEntity() {
    return new DBE_LdgStmtHist(getSchemaName(), getTableName());
  }


  /**
   * closes the Statement of a <b>DBTable</b> object and sets the reference to
   * <b>null</b> to allow garbage collection.<br>
   *
   */
  @Override
  public void close() {
     // Only the select statement is held in a field. The delete methods here keep no statement of
     // their own to release.
     super.close();
     close(this.preparedSelectByAttributes);
     this.preparedSelectByAttributes = null;
  }


  /**
   * prints the contents of all attributes.
   * @return String - contents of this object
   */
  @Override
  public String toString() {
    return "*** " +getClass().getName()+ " ---" + super.toString() + NEWLINE + "--- " + getClass().getName() + " ***";   //$NON-NLS-1$  //$NON-NLS-2$
  }


}
