/*
 * Adds two column-name constants, MT_HD_CATEGORY and MT_ONLINE_TABLE, to the inherited
 * metadata-table constants.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.meta.db.DBT_MtColumn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBT_MtColumn_UWO extends DBT_MtColumn implements DBC_MtColumn_UWO
{

  public DBT_MtColumn_UWO(Connection con, String whereClause) throws SQLException
  {
    // The where clause is handed to the superclass, and prepareSelect reads it back from the
    // inherited whereClause field.
    super(con, null, whereClause);
  }

  protected void prepareSelect() throws DBE_Exception
  {
    // The constructor's where clause follows the table name; without one, every row of
    // DB2PM.MT_COLUMN is read. Rows are ordered by column number, then by the derived-field flag.
    String stmt = "SELECT MC_COLUMN_NAME, MC_TABLE_NAME, MC_FIELD_NAME, "+
                  "MC_DATA_TYPE, MC_DERIVED_FIELD, MC_DERIVED_ORDER, "+
                  "MC_DERIVED_ROUTINE, MC_DELTA, MC_PRIMARY_KEY, MC_DB2_ELEMENT_TYPE, "+
                  "MC_DESCRIPTION "+
                  "FROM DB2PM.MT_COLUMN "+
                  (whereClause != null ? whereClause+" " : "")+
                  "ORDER BY "+DBC_MtColumn_UWO.MC_COLUMN_NO+","+DBC_MtColumn_UWO.MC_DERIVED_FIELD;

    try
    {
      preparedSelect = connection.prepareStatement(stmt);
    }
    catch (Exception exc)
    {
      throw new DBE_Exception(exc, new StringBuffer().append("unable to prepare statement: ").append(stmt).toString());
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("*** DBT_MtColumn_UWO ---").append(System.getProperty("line.separator"));
    sb.append(super.toString());
    sb.append("--- DBT_MtColumn_UWO ***").append(System.getProperty("line.separator"));

    return sb.toString();
  }
  
  protected void init() throws DBE_Exception
  {
    String context = "init MT_COLUMN";
    ResultSet rs = null;
    try
    {
      prepareSelect();
      rs = preparedSelect.executeQuery();
      while (rs.next())
      {
        DBE_MtColumn_UWO mtColumnDBE_UWO = new DBE_MtColumn_UWO();
        // The key joins the column and table names with a "#", so column COL_A in table TAB_X gets
        // the key "COL_A#TAB_X".
        mtColumnDBE_UWO.setMtKey(new StringBuffer().append(DBTool.getString(rs,"MC_COLUMN_NAME")).append("#").append(DBTool.getString(rs,"MC_TABLE_NAME")).toString());
        
        mtColumnDBE_UWO.setMc_column_name(DBTool.getString(rs,"MC_COLUMN_NAME"));
        mtColumnDBE_UWO.setMc_table_name(DBTool.getString(rs,"MC_TABLE_NAME"));
        mtColumnDBE_UWO.setMc_field_name(DBTool.getString(rs,"MC_FIELD_NAME"));
        mtColumnDBE_UWO.setMc_data_type(DBTool.getString(rs,"MC_DATA_TYPE"));
        mtColumnDBE_UWO.setMc_derived_field(DBTool.getCharacter(rs, DBC_MtColumn_UWO.MC_DERIVED_FIELD));
        mtColumnDBE_UWO.setMc_derived_order(DBTool.getShort(rs, DBC_MtColumn_UWO.MC_DERIVED_ORDER));
        mtColumnDBE_UWO.setMc_derived_routine(DBTool.getString(rs, DBC_MtColumn_UWO.MC_DERIVED_ROUTINE));
        mtColumnDBE_UWO.setMc_delta(DBTool.getCharacter(rs, DBC_MtColumn_UWO.MC_DELTA));
        // A column counts as a primary key only when its text equals "PRIMARY KEY", ignoring case;
        // any other value sets false.
        if (DBTool.getString(rs, DBC_MtColumn_UWO.MC_PRIMARY_KEY).equalsIgnoreCase("PRIMARY KEY"))
          mtColumnDBE_UWO.setMc_primary_key(true);
        else
          mtColumnDBE_UWO.setMc_primary_key(false);
        mtColumnDBE_UWO.setMc_db2_element_type(DBTool.getString(rs, DBC_MtColumn_UWO.MC_DB2_ELEMENT_TYPE));
        mtColumnDBE_UWO.setMc_description(DBTool.getString(rs, "MC_DESCRIPTION"));
        
        this.rows.add(mtColumnDBE_UWO);
      }
      // Each handle is set to null right after it is closed, so a later failure does not make the
      // catch block close it a second time.
      rs.close(); rs=null;
      preparedSelect.close(); preparedSelect=null;
    }
    catch (Exception exc)
    {
      // Handles still open are closed here, and errors from closing are ignored so that the
      // original exception is the one that propagates.
      if (rs != null)
        try { rs.close(); } catch (Exception exc3){}
      if (preparedSelect != null)
        try { preparedSelect.close(); } catch (Exception exc3){}
      // A DBE_Exception from prepareSelect is rethrown unchanged, which keeps the failed statement
      // in its message; any other exception is wrapped with the "init MT_COLUMN" context.
      if (exc instanceof DBE_Exception)
        throw (DBE_Exception) exc;
      throw new DBE_Exception(exc, context);
    }
  }
}
