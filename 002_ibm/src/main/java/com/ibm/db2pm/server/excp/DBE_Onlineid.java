/*
 * Maps the single-column ONLINEID table onto an entity holding one Long id. Of the four table
 * operations, only update and select run SQL; insert and delete always throw. Both build their SQL
 * once, store it through the inherited statement setters, bind id as the only parameter, and wrap
 * any other failure in a DBE_Exception that carries the SQL text and bound value. select reads the
 * first matching row through selectNext, which can also be called on a result set the caller
 * iterates itself.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class DBE_Onlineid extends DBEntity {

    public static final String COPYRIGHT = com.ibm.db2pm.server.Defines.COPYRIGHT;

    /**
     * Stays null until setId, select or clear assigns it; clear uses 0, not null.
     */
    private Long id = null;

    /* Define all table column names */
    public static final String ID = "ID";


    public DBE_Onlineid(String aSchema)
    {
        super(aSchema, "ONLINEID");
    }

    /**
     * This method is not supported for this table class
     * @param con
     * @throws DBE_Exception
     */

    public void insert(Connection con) throws DBE_Exception {
        throw new DBE_Exception(null, "Insert is not allowed for table: " + getFullTableName() );
    }


    /**
     * This method updates all columns of the onlineId table
     * @param con
     * @throws DBE_Exception
     */

    public void update(Connection con) throws DBE_Exception {

        String parameterInfo = null;
        int rowsProcessed = 0;
        PreparedStatement  preparedStatement = null;

        if (this.getUpdateStatement() == null) {
             // The statement has no WHERE clause, so it writes ID into every row. The row-count
             // checks below therefore pass only when the table holds exactly one row.
             this.setUpdateStatement("UPDATE " + getFullTableName() + " SET " + ID + "=?");
        }

        try {
              preparedStatement = prepareUpdate(con);

              parameterInfo = this.getUpdateStatement();

              // parameterInfo collects the SQL plus the bound value, so every error thrown later
              // in this block reports both.
              parameterInfo += DBTool.sqlParameter(preparedStatement,1,id);

              rowsProcessed = preparedStatement.executeUpdate();

              // Zero rows means the table is empty; the update is reported as a failure rather
              // than ignored.
              if  (rowsProcessed <= 0) {
                  parameterInfo += DBEntity.NEWLINE + "update " + getFullTableName() +
                                   " table entity " + "[" + ID + " = " + id + "]" +
                                   " does not process any row";
                  throw new DBE_Exception(null, parameterInfo);
              }

              // More than one row updated means the table held duplicates. They have all been
              // overwritten by the time this throws.
              if  (rowsProcessed > 1) {
                  parameterInfo += DBEntity.NEWLINE + "update " + getFullTableName() +
                                   " table entity " + "[" + ID + " = " + id + "]" +
                                   " does process more than onde row";
                  throw new DBE_Exception(null, parameterInfo);
              }
            }

        catch (Exception e_update) {
              // DBE_Exceptions raised above are passed on as they are, so their messages are not
              // wrapped a second time.
              if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
              throw new DBE_Exception(e_update, parameterInfo);
        }
      }

      /**
     * This method is not supported for this table class
     * @param con
     * @throws DBE_Exception
     */

    public int delete(Connection con) throws DBE_Exception {
        throw new DBE_Exception(null, "Delete is not allowed for table: " + getFullTableName() );
    }


    public void select(Connection con) throws DBE_Exception {

        String parameterInfo = null;
        ResultSet resultSet = null;
        PreparedStatement preparedStatement = null;

        if (this.getSelectStatement() == null) {
            // Filters on the current id, so id must be set before select is called. With a null id
            // the lookup depends on how DBTool binds null.
            this.setSelectStatement("SELECT * FROM " + getFullTableName() +
                                    " WHERE " + ID + "=?");
        }

        try {
              preparedStatement = prepareSelect(con);

              parameterInfo = this.getSelectStatement();
              parameterInfo += DBTool.sqlParameter(preparedStatement,1,id);

              resultSet = preparedStatement.executeQuery();

              // Only the first row is read. Any further rows with the same ID are ignored.
              if  (resultSet.next() == false) {
                  parameterInfo += DBEntity.NEWLINE + "there is no " + getFullTableName() +
                                   " table entity with " + ID +" = " + id;
                  throw new DBE_Exception(null, parameterInfo);
              }

              // Overwrites id with the stored value through the same path that callers use for
              // row-by-row reading.
              this.selectNext(resultSet);
            }

        catch (Exception e_refresh) {
              if (e_refresh instanceof DBE_Exception) throw (DBE_Exception) e_refresh;
              throw new DBE_Exception(e_refresh, parameterInfo);
        }
        finally{
              // Errors from closing are swallowed so they cannot replace the result or the
              // exception of the query.
              try{
                if(resultSet!=null){resultSet.close();}
              }
              catch(Exception e){}
        }
     }

     /**
      * This method will select all column attributes of the onlineIds table into the table entity attributes
      * @param resultSet
      * @throws DBE_Exception
      */

    public void selectNext(ResultSet resultSet) throws DBE_Exception {

            StringBuffer parameterInfo = new StringBuffer("Selecting next " +
                                          this.getFullTableName() + " table entity ...");
            try {
              id = this.getLong(ID, resultSet);
            }
              
            catch (Exception e) {
              if (e instanceof DBE_Exception) throw (DBE_Exception) e;
              throw new DBE_Exception(e, parameterInfo.toString());
            }

        }


    //
    // Initialization and  Set methods
    //

    public void clear() {
        setId(new Long(0));
    }


    public HashMap getColumns() {

           HashMap columns = new HashMap();

           // Keyed by column name; the value may be null if id was never set.
           columns.put(ID , id);

           return columns;
    }


    public String toString() {

          String formatedInfo = "*** "+this.getClass().getName()+" ---" + NEWLINE;

          formatedInfo += "ID" + " = " + id + NEWLINE;

          formatedInfo += "--- "+this.getClass().getName()+" ***";
          return formatedInfo;

    }


    //
    // Accessor methods
    //

    public Long getId() {
            return this.id;
    }

    public void setId(Long aValue) {
            this.id = aValue;
    }


}
