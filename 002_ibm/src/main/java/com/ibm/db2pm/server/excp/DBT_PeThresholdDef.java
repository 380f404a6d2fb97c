package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Contains SQL functions to access the table PE_THRESHOLDDEF.
 */

public class DBT_PeThresholdDef extends DBTable
{
  /**
   * Formal description of class copyright.
   *
   */
  private final static String COPYRIGHT =

    "Licensed Materials - Property of IBM\n"+
    "5724-F89\n"+
    "5724-F90\n"+
    "5655-J49\n"+
    "5655-J50\n"+
    "5697-H82\n"+
    "\n"+
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  final static public String  TABLE_NAME         = "PE_THRESHOLDDEF";

  private PreparedStatement preparedSelectByAttributes = null;
  private String            selectByAttributesStatement = null;


  /**
   * Constructor of class.
   *
   * @param aSchema  The name of the database schema the table (view)
   *                 belongs to.
   *
   */

  public DBT_PeThresholdDef(String aSchema) {

      super(aSchema,TABLE_NAME);

  }

  /**
   * Returns a new Selected entity of this table initialized by a row of the table.
   *
   * @return  DBE_PeThresholdDef entity initialized by a row of the table.
   *
   */

  @Override
  public DBEntity newTableEntity() {

    return new DBE_PeThresholdDef(getSchemaName());
  
  } // newTableEntity

  /**
   * Loads into rows the threshold definitions that match both the threshold set id and the counter
   * name. Neither argument may be null.
   */
  public void selectByAttributes(Connection con,Long thresholdset_id,String countername) throws DBE_Exception {

    StringBuffer           detail          = new StringBuffer();
    ResultSet              resultSet       = null;
    PreparedStatement      preparedStatement = null;

    try {
    
        if (selectByAttributesStatement == null) {

            // Both predicates are fixed, so the text is built once and reused.
            selectByAttributesStatement="SELECT * FROM "
                +getFullTableName()
                +" WHERE "
                +"PETD_PETS_ID"+" = ? AND "
                +"PETD_COUNTERNAME"+" = ?";

        } // if (selectByAttributesStatement == null)

        // Both values are required. A single null makes the call throw before any SQL runs.
        if ((thresholdset_id == null) || (countername == null)) {

            detail.append(NEWLINE+"One of table "+getFullTableName()+" attributes has no value: "
                          +"PETD_PETS_ID"+"="+thresholdset_id+
                          ", "
                          +"PETD_COUNTERNAME"+"="+countername
                          +'.');

            throw new DBE_Exception(null,detail.toString());

        } // if ((thresholdset_id == null) || (countername == null))


        // A fresh row list for each call.
        rows = new Vector(64,32);

        detail.append(selectByAttributesStatement);

        preparedSelectByAttributes = prepareStatement(
                preparedSelectByAttributes,
                selectByAttributesStatement,
                con);

        preparedStatement = preparedSelectByAttributes;

        // The parameter order follows the predicates: the set id at index 1, the counter name at
        // index 2.
        detail.append(DBTool.sqlParameter(
                    preparedStatement,
                    1,
                    thresholdset_id));
        
        detail.append(DBTool.sqlParameter(
                preparedStatement,
                2,
                countername));

        resultSet = preparedStatement.executeQuery();

        while (resultSet.next()) {

            DBE_PeThresholdDef dbEntity = new DBE_PeThresholdDef(getSchemaName());

            dbEntity.selectNext(resultSet);
            rows.add(dbEntity);

        } // while (resultSet.next())

    } // try

    catch (Exception e_refresh) {

        if (e_refresh instanceof DBE_Exception) {

            throw (DBE_Exception) e_refresh;

        } // if (e_refresh instanceof DBE_Exception)

        // detail holds the SQL text and both bound values.
        throw new DBE_Exception(e_refresh,detail.toString());

    } // catch (Exception e_refresh)
    finally {

        // Only the result set is closed. The statement stays cached until close().
        try { 
            if (resultSet != null) resultSet.close();
        }
        catch (Exception exc) {};

    }
  }


  /**
   * Closes the table access. Performs TableAccess internal cleanups.
   *
   */

  @Override
  public void close() {

    super.close();
    
    // Releases the cached statement and clears it for the next select.
    super.close(preparedSelectByAttributes);

    preparedSelectByAttributes = null;
  
  } // close

  /**
   * String representation of data object.
   *
   * @return  String  data object values.
   *
   */

  @Override
  public String toString() {

    return new StringBuilder("*** ").append(getClass().getName()).append(" ---").append(super.toString())
    .append(NEWLINE).append("--- ").append(getClass().getName()).append(" ***").toString();
  
  } // toString

} // DBT_PeThresholdDef
