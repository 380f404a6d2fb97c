package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class REPORT_WLMApplicationIndex implements Statements and Methods for
 * index-pages of application-hierarchy in WLM report.
 *
 */
public class REPORT_WLMApplicationIndex extends REPORT_WLMSectionIndex implements REPORT_STRING_CONST {



   /**
    * This array is parallel to application_index_stmts: entry i labels the value of statement i,
    * so both arrays must keep the same length and order. Entry 0 comes from statement 0, which
    * lists the IDs rather than querying per application.
    */
   private static final String[] application_index_fields =
   {
   	"Application ID",  		//$NON-NLS-1$
        "Session Author ID", 		//$NON-NLS-1$
       	"UOWs Executed", 		//$NON-NLS-1$
       	"READ_DML Activities", 		//$NON-NLS-1$
       	"WRITE_DML Activities", 	//$NON-NLS-1$
       	"DDL Activities",		//$NON-NLS-1$
   	"LOAD_DML Activities", 		//$NON-NLS-1$
       	"CALL Activities", 		//$NON-NLS-1$
       	"OTHER Activities", 		//$NON-NLS-1$
       	"Client User IDs", 		//$NON-NLS-1$
        "Client Application Names", 	//$NON-NLS-1$
        "Client Workstation Names", 	//$NON-NLS-1$
        "Client Accounting Strings"	//$NON-NLS-1$
  };

   /**
    * Statement 0 takes LL_ID and PARTITION_NUMBER; all others take LL_ID, PARTITION_NUMBER and
    * APPL_ID in that order. Statement 0 orders applications by UOW count descending, then by
    * earliest creation time, so an application with 5 UOWs precedes one with 3. The client
    * statements skip empty values, and because the length of a null is null, null values are
    * skipped too.
    */
   private static final String[] application_index_stmts = {
         "select APPL_ID, count(distinct(UOW_ID)) as num_uows, min(time_created) as time_created" +        //$NON-NLS-1$
            " from  <schema_pwh>.EVM_ACTIVITY" +                        //$NON-NLS-1$
            " where LL_ID = ?" +       //$NON-NLS-1$
            " and PARTITION_NUMBER = ?" +      //$NON-NLS-1$
            " and ACTIVITY_SECONDARY_ID = 0" +    //$NON-NLS-1$
            " group by APPL_ID" +                                       //$NON-NLS-1$
            " order by num_uows desc, time_created",                    //$NON-NLS-1$


         "select distinct(SESSION_AUTH_ID)" +                    //$NON-NLS-1$
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" ,      //$NON-NLS-1$


         "select count( distinct(UOW_ID) )" +                    //$NON-NLS-1$
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" ,      //$NON-NLS-1$


         "select count( * )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                          //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +          //$NON-NLS-1$
         "   and ACTIVITY_TYPE = 'READ_DML'" ,      //$NON-NLS-1$


         "select count( * )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and ACTIVITY_TYPE = 'WRITE_DML'" ,      //$NON-NLS-1$


         "select count( * )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and ACTIVITY_TYPE = 'DDL'" ,            //$NON-NLS-1$


         "select count( * )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and ACTIVITY_TYPE = 'LOAD_DML'" ,       //$NON-NLS-1$


         "select count( * )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and ACTIVITY_TYPE = 'CALL'" ,           //$NON-NLS-1$


         "select count( * )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and ACTIVITY_TYPE = 'OTHER'" ,          //$NON-NLS-1$


         "select distinct( TPMON_CLIENT_USERID )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and length( TPMON_CLIENT_USERID ) > 0", //$NON-NLS-1$


         "select distinct( TPMON_CLIENT_APP )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and length( TPMON_CLIENT_APP ) > 0",    //$NON-NLS-1$


         "select distinct( TPMON_CLIENT_WKSTN )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and length( TPMON_CLIENT_WKSTN ) > 0",  //$NON-NLS-1$


         "select distinct( TPMON_ACC_STR )" +
         " from  <schema_pwh>.EVM_ACTIVITY" +             //$NON-NLS-1$
         " where LL_ID = ?" +                       //$NON-NLS-1$
         "   and PARTITION_NUMBER = ?" +           //$NON-NLS-1$
         "   and APPL_ID = ?" +                      //$NON-NLS-1$
         "   and ACTIVITY_SECONDARY_ID = 0" +        //$NON-NLS-1$
         "   and length( TPMON_ACC_STR ) > 0",       //$NON-NLS-1$


   };


   REPORT_WLMApplicationIndex(int given_ll_id,String pwh_schema, Connection con, ReportTrace trace_router) throws SQLException {
   	super(given_ll_id, pwh_schema, con, trace_router);

   }


   /**
    * return the fields for a filter-object.
    * implementation for the abstract method in REPORT_WLMSectionIndex.
    * @return  String[] all the names of fields.
    */
   @Override
   public String[] get_Fields() {
     	return application_index_fields;
   }


   /**
    * @return number of fields in this group
    */
   @Override
   public int get_numberOfFields() {
     	return application_index_fields.length;
   }


   /**
    * return a statement from this class.
    * implementation for the abstract method in REPORT_WLMSectionIndex.
    * @param  i number of statement in this class
    * @return   String  the statement
    */
   @Override
   protected String getStatement(int i) {
   	// Valid indexes are 0 to 12; any other index throws ArrayIndexOutOfBoundsException.
   	return application_index_stmts[i];
   }


   /**
    * return the name of a field.
    * implementation for the abstract method in REPORT_WLMSectionIndex.
    * @param  i number of field in this class
    * @return   String  the name of field
    */
   @Override
   public String get_fieldName(int i) {
   	return application_index_fields[i];
   }




   /**
    * Cursor over statement 0 for the partition last passed to compute_applIDs. It is null before
    * the first call and after a failed query.
    */
   private ResultSet rs_appl_id = null;
   /**
    * compute the application-IDs for the given partition
    * and create a resultset
    * @param p_id	number of the partition
    */
   public void compute_applIDs(int p_id) throws SQLException {
    	// The previous cursor is closed before the shared prepared statement is run again for
    	// another partition.
    	if (rs_appl_id != null) {
            rs_appl_id.close();
            rs_appl_id = null;
    	}

   	//get fixed statement at position 0
   	PreparedStatement stmt = prep_statements[0];

   	//set prepared parameter
   	stmt.setInt(1,ll_id);
   	stmt.setInt(2,p_id);

   	//null or set results.
        rs_appl_id = null;

        try {
            // A failed query is traced and thrown to the caller; rs_appl_id stays null.
            rs_appl_id = stmt.executeQuery();
        } catch (SQLException e) {
            String msg = e.toString();
            trace.printTraceLog(TraceRouter2.PWH,getClass().getName()+".compute_applIDs()",msg);  //$NON-NLS-1$
            throw e;
        }
   }


   /**
    * has next result ?
    * @return	boolean
    */
   public boolean hasNext_applID() throws SQLException {
   	boolean ret = false;
        // This advances the cursor, so call it exactly once before each getNext_applID; a second
        // call skips a row.
        if ((rs_appl_id != null) && (rs_appl_id.next())) {
            ret = true;

        }
        return ret;
   }


   /**
    * @return	String value
    */
   public String getNext_applID() throws SQLException {
        // Reads the current row without moving the cursor; returns null when no result set exists.
        if (rs_appl_id != null) {
            return rs_appl_id.getString(1);
        }
        return null;
   }


    /**
     * close all resultsets.
     */
    @Override
    public void close() {
     	// Superclass resources are closed before this class's own cursor.
     	super.closeResources();

     	if (rs_appl_id != null) {
           try {
              rs_appl_id.close();
           } catch (SQLException e) {
               String msg = e.toString();
               trace.printTraceLog(TraceRouter2.PWH,getClass().getName()+".close()",msg);  //$NON-NLS-1$
            }
     	}

    }


   /**
    * fill a row in html-table.
    * @param p_id 	partition-number
    * @param appl_id  application-ID
    * @return String[] row
    */
   public String[] get_Row(int p_id, String appl_id) throws SQLException{

      String[] row = get_rawData(p_id, appl_id);

      //put the application-ID into the first column
      row[0] = appl_id;
      return row;
   }



}
