/*
 * Reads every row of DB2PM.EV_DEADLOCK into DBE_EvDeadlock objects and collects them in the
 * inherited rows list. The connection and the select statement are static, so all instances share
 * them. The statement is prepared on the first select and dropped when a constructor receives a
 * different connection. select runs the query, copies each column through the entity's setters,
 * and wraps any failure in a DBE_Exception.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBT_EvDeadlock extends DBTable
implements DBC_EvDeadlock {
  
  private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2002.\n";
  
  protected   static  Connection        connection     = null;
  protected   static  PreparedStatement preparedSelect = null;
  
  public DBT_EvDeadlock(Connection connection)
  throws DBE_Exception {
    super();
    
    // Comparing with the stored connection keeps a prepared statement reusable across instances on
    // the same connection and forces a new prepare when the connection changes.
    if ( this.connection != connection ) {
      this.connection = connection;
      this.preparedSelect = null;
    }
  }
  
  protected void prepareSelect()
  throws DBE_Exception {
    String torun =
      "SELECT "+
        "DL_ID,"+
        "DL_SERVER_INSTANCE_NAME,"+
        "DL_DB_NAME,"+
        "DL_VERSION,"+
        "DL_VERSION_DRVD,"+
        "DL_DEADLOCK_ID,"+
        "DL_DEADLOCK_NODE,"+
        "DL_CONNS,"+
        "DL_EVMON_ACTIVATES,"+
        "DL_ROLLED_BACK_AGENT_ID,"+
        "DL_ROLLED_BACK_APPL_ID,"+
        "DL_ROLLED_BACK_PARTICIPANT_NO,"+
        "DL_ROLLED_BACK_SEQUENCE_NO"+
      " FROM DB2PM.EV_DEADLOCK";
    try {
      if ( preparedSelect == null ) {
        preparedSelect = connection.prepareStatement(torun);
      }
    }
    catch (Exception e_prepare) {
      throw new DBE_Exception(e_prepare,
                              "unable to prepare statement: "+torun);
    }
  }

  public void select()
  throws DBE_Exception {
    // No detail text is built for this query, so wrapped failures carry a null message.
    String detail = null;
    
    ResultSet rs = null;
    PreparedStatement ps = null;
    
    try {
      if ( preparedSelect == null )
        prepareSelect();
      ps = preparedSelect;
      
      rs = ps.executeQuery();
      while ( rs.next() ) {
        // Each entity gets the same connection. Its key comes from DL_ID and every other column is
        // copied by its matching setter.
        DBE_EvDeadlock entity = new DBE_EvDeadlock(connection);
        entity.setDbKey(DBTool.getLong(rs, "DL_ID"));
        entity.setDl_server_instance_name(DBTool.getString(rs, "DL_SERVER_INSTANCE_NAME"));
        entity.setDl_db_name(DBTool.getString(rs, "DL_DB_NAME"));
        entity.setDl_version(DBTool.getLong(rs, "DL_VERSION"));
        entity.setDl_version_drvd(DBTool.getString(rs, "DL_VERSION_DRVD"));
        entity.setDl_deadlock_id(DBTool.getLong(rs, "DL_DEADLOCK_ID"));
        entity.setDl_deadlock_node(DBTool.getLong(rs, "DL_DEADLOCK_NODE"));
        entity.setDl_conns(DBTool.getLong(rs, "DL_CONNS"));
        entity.setDl_evmon_activates(DBTool.getLong(rs, "DL_EVMON_ACTIVATES"));
        entity.setDl_rolled_back_agent_id(DBTool.getLong(rs, "DL_ROLLED_BACK_AGENT_ID"));
        entity.setDl_rolled_back_appl_id(DBTool.getString(rs, "DL_ROLLED_BACK_APPL_ID"));
        entity.setDl_rolled_back_participant_no(DBTool.getLong(rs, "DL_ROLLED_BACK_PARTICIPANT_NO"));
        entity.setDl_rolled_back_sequence_no(DBTool.getString(rs, "DL_ROLLED_BACK_SEQUENCE_NO"));
        // rows is not cleared here, so a second select on the same instance appends a second copy
        // of the table.
        rows.add(entity);
      }
      rs.close();
    }
    catch (Exception e_query) {
      // The result set is closed on the error path too, with any close failure ignored so the
      // original exception is the one reported.
      if ( rs != null )
        try {rs.close();} catch (Exception ignore) {};
      if ( e_query instanceof DBE_Exception )
        throw (DBE_Exception)e_query;
      throw new DBE_Exception(e_query, detail);
    }
  }
  
  public String toString() {
    String buffer = "*** " + getClass().getName() + " ---\n";
    buffer += super.toString();
    buffer += "--- " + getClass().getName() + " ***\n";
    return buffer;
  }
}
