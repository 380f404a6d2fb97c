package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Table access for the deadlock connection table.<br>
 *
 */
public class DBT_LdgDlconn extends DBTable {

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
  private PreparedStatement preparedDeleteByAttributes = null;
  /**
   * Both statement texts are built on the first call and kept for the life of the object, even
   * across close(). The DEADLOCK_NODE variant chosen then applies to every later call, so callers
   * must pass deadlock_node consistently null or non-null.
   */
  private String selectByAttributesStatement  = null;
  private String deleteByAttributesStatement  = null;

  /**
   * constructor
   * @param aSchemaName - Name of the schema to be used
   * @param aTableName - Name of this table
   */
  public DBT_LdgDlconn(String aSchemaName, String aTableName) {
    super(aSchemaName, aTableName);
  }

  /**
   * creates a new table entity object of the type configured for this <b>DBTable</b> object.
   * @return DBEntity       - the new table entity object
   */
  @Override
  public DBEntity newTableEntity() {
    return new DBE_LdgDlconn(getSchemaName(), getTableName());
  }


  /**
   * searches the table rows in this <b>DBTable</b> object for rows with a given value in each
   * of the following attributes:<br>
   * <ul>
   * <li><b>DEADLOCK_ID</b>
   * <li><b>EVMON_ACTIVATES</b>
   * </ul>
   * <br>
   * and sets the found rows in <b>this</b> object.<br>
   * This is done by a SQL SELECT command:<br>
   * <br>
   * <b>SELECT</b> * FROM <b>&lt;tableName&gt;</b> <b>WHERE</b> DEADLOCK_ID = aDEADLOCK_ID <b>AND</b> EVMON_ACTIVATES = aEVMON_ACTIVATES<br>
   * @param con              - the connection to the Database
   * @param deadlock_id   - the value of the column to search for
   * @param deadlock_node - the value of the column to search for
   * @param evmon_activates   - the value of the column to search for
   * @throws DBE_Exception   - if parameter is null or a SQL exception occurs
   */

  public void selectByAttributes(Connection con,
                                 Long deadlock_id,
                                 Long deadlock_node,
                                 Long evmon_activates) throws DBE_Exception {

    StringBuffer detail = new StringBuffer();
    ResultSet resultSet = null;
    PreparedStatement preparedStatement = null;

    try {

    // This runs before the null check below. The text and its prepared statement are built again
    // whenever deadlock_node switches between null and non-null.
    if (selectByAttributesStatement == null
        || (selectByAttributesStatement.indexOf("AND DEADLOCK_NODE = ?") >= 0) != (deadlock_node != null)) { //$NON-NLS-1$
      close(preparedSelectByAttributes);
      preparedSelectByAttributes = null;
      if (deadlock_node == null) {
        selectByAttributesStatement = "SELECT * FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = ? AND " + "EVMON_ACTIVATES" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      } else {
        selectByAttributesStatement = "SELECT * FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = ? AND " + "DEADLOCK_NODE" + " = ? AND " + "EVMON_ACTIVATES" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
      }
    }

      // DEADLOCK_NODE is optional here. Only DEADLOCK_ID and EVMON_ACTIVATES are required.
      if (deadlock_id == null || evmon_activates == null) {
        detail.append(NEWLINE + "One of table " + getFullTableName() + " attributes has no value: " + //$NON-NLS-1$  //$NON-NLS-2$
                      "DEADLOCK_ID" + " = " + deadlock_id + ", " + "EVMON_ACTIVATES" + " = " + evmon_activates + '.');  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        throw new DBE_Exception(null, detail.toString());
      }

    // The previous result is replaced only after validation, so a rejected call leaves earlier
    // rows in place. Capacity starts at 64 and grows by 32.
    rows = new Vector<DBEntity>(64,32);


      // The detail buffer collects the statement text and the bound values, so a failure message
      // shows what was run.
      detail.append(selectByAttributesStatement);

      // The returned statement is kept in the field so close() can release it. It is not closed
      // after this query.
      this.preparedSelectByAttributes = prepareStatement(this.preparedSelectByAttributes, selectByAttributesStatement, con);

      preparedStatement = this.preparedSelectByAttributes;

      // Indexes must follow the placeholder order in the text: DEADLOCK_ID, then DEADLOCK_NODE if
      // present, then EVMON_ACTIVATES. With the node, EVMON_ACTIVATES moves from index 2 to 3.
      if (deadlock_node == null) {  // variant without DEADLOCK_NODE column
	      detail.append(DBTool.sqlParameter(preparedStatement, 1, deadlock_id  ));
	      detail.append(DBTool.sqlParameter(preparedStatement, 2, evmon_activates));
      } else {                      // variant with DEADLOCK_NODE column
	      detail.append(DBTool.sqlParameter(preparedStatement, 1, deadlock_id  ));
	      detail.append(DBTool.sqlParameter(preparedStatement, 2, deadlock_node));
	      detail.append(DBTool.sqlParameter(preparedStatement, 3, evmon_activates));
      }

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next() ) {
        DBE_LdgDlconn dbEntity = new DBE_LdgDlconn(getSchemaName(), getTableName());
        dbEntity.selectNext(resultSet);
        rows.add(dbEntity);
      }

    } catch (Exception e) {
      // Validation errors are passed on unchanged, so their message is not wrapped a second time.
      if (e instanceof DBE_Exception) throw (DBE_Exception)e;
      detail.append(NEWLINE + "SQL command = \"" + selectByAttributesStatement + '"');  //$NON-NLS-1$
      throw new DBE_Exception(e, detail.toString());
    } finally {
      // Only the result set is closed here. The prepared statement stays open for reuse until
      // close().
      try { if (resultSet != null) resultSet.close(); } catch (Exception e){}
    }
  }


  /**
   * deletes the selected table rows in this <b>DBTable</b> object with a given value in each
   * of the following attributes:<br>
   * <ul>
   * <li><b>DEADLOCK_ID</b>
   * <li><b>EVMON_ACTIVATES</b>
   * </ul>
   * <br>
   * This is done by a SQL DELETE command.
   * @param con              - the connection to the Database
   * @param deadlock_id   - the value of the column to search for
   * @param deadlock_node - the value of the column to search for
   * @param evmon_activates   - the value of the column to search for
   * @return                 - the number of rows processed
   * @throws DBE_Exception   - if parameter is null or a SQL exception occurs
   */
  public int deleteByAttributes(Connection con,
                                Long deadlock_id,
                                Long deadlock_node,
                                Long evmon_activates) throws DBE_Exception {

    StringBuffer detail = new StringBuffer();
    int rowsProcessed = 0;
    PreparedStatement preparedStatement = null;

    try {

      // As for the select text, the delete text is built again whenever deadlock_node switches
      // between null and non-null.
      if (this.deleteByAttributesStatement == null
          || (this.deleteByAttributesStatement.indexOf("AND DEADLOCK_NODE = ?") >= 0) != (deadlock_node != null)) { //$NON-NLS-1$
        close(this.preparedDeleteByAttributes);
        this.preparedDeleteByAttributes = null;
        if (deadlock_node == null) {
          this.deleteByAttributesStatement = "DELETE FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = ? AND " + "EVMON_ACTIVATES" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        } else {
          this.deleteByAttributesStatement = "DELETE FROM " + getFullTableName() + " WHERE " + "DEADLOCK_ID" + " = ? AND " + "DEADLOCK_NODE" + " = ? AND " + "EVMON_ACTIVATES" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        }
      }

      if (deadlock_id == null || evmon_activates == null) {
        detail.append(NEWLINE + "One of table " + getFullTableName() + " attributes has no value: " + //$NON-NLS-1$  //$NON-NLS-2$
                      "DEADLOCK_ID" + " = " + deadlock_id + ", " + "EVMON_ACTIVATES" + " = " + evmon_activates + '.');  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        throw new DBE_Exception(null, detail.toString());
      }

    detail.append(this.deleteByAttributesStatement);
    this.preparedDeleteByAttributes = prepareStatement(this.preparedDeleteByAttributes, this.deleteByAttributesStatement, con);
    preparedStatement = this.preparedDeleteByAttributes;

    // These indexes follow the same placeholder order as the select: DEADLOCK_ID, optional
    // DEADLOCK_NODE, EVMON_ACTIVATES.
    if (deadlock_node == null) {  //  variant without DEADLOCK_NODE column
	    detail.append(DBTool.sqlParameter(preparedStatement, 1, deadlock_id));
	    detail.append(DBTool.sqlParameter(preparedStatement, 2, evmon_activates));
    } else {                      // variant with DEADLOCK_NODE column
	    detail.append(DBTool.sqlParameter(preparedStatement, 1, deadlock_id));
	    detail.append(DBTool.sqlParameter(preparedStatement, 2, deadlock_node));
	    detail.append(DBTool.sqlParameter(preparedStatement, 3, evmon_activates));
    }

      rowsProcessed = preparedStatement.executeUpdate();

      // Deleting nothing is reported as an error, so a normal return always has a count of at
      // least one.
      if (rowsProcessed <= 0) {
        detail.append(NEWLINE + "Delete does not process any row." + NEWLINE + "SQL command = \"" + this.deleteByAttributesStatement + '"');  //$NON-NLS-1$  //$NON-NLS-2$
        throw new DBE_Exception(null, detail.toString());
      }

    } catch (Exception e) {
      // Both the validation error and the zero-row error pass through here unchanged.
      if (e instanceof DBE_Exception) throw (DBE_Exception)e;
      detail.append(NEWLINE +"SQL command = \"" + this.deleteByAttributesStatement + '"'); //$NON-NLS-1$
      throw new DBE_Exception(e, detail.toString());
    }

    return rowsProcessed;
  }




  /**
   * closes the Statement of a <b>DBTable</b> object and sets the reference to
   * <b>null</b> to allow garbage collection.<br>
   *
   */
  @Override
  public void close() {
     // The fields are nulled after closing, so a later call passes null rather than a closed
     // statement to prepareStatement.
     super.close();
     super.close(this.preparedSelectByAttributes);
     super.close(this.preparedDeleteByAttributes);
     this.preparedSelectByAttributes = null;
     this.preparedDeleteByAttributes = null;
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
