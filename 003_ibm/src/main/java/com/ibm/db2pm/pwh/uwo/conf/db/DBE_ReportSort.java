package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Report sort row, linked to its parent through rcId (RS_RC_ID). Besides the by-key operations, it
 * offers deleteAll and select, which are both driven by rcId and not by dbKey.
 */
public class DBE_ReportSort extends DBEntity implements DBC_ReportSort
  {
   private final static String COPYRIGHT =
     "Licensed Materials - Property of IBM\n" +
     "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
     "(C) Copyright IBM Corp. 1985, 2009.\n";


   /**
    * Each call to prepareDeleteAll or prepareSelect creates a new statement and assigns it here.
    * Statements are not reused across calls.
    */
   protected PreparedStatement preparedDeleteAll = null;
   protected PreparedStatement preparedSelect    = null;

   protected Long            rcId;
   protected String          table;
   protected String          column;
   protected Long            sortcolpos;
   protected String          sorttype;

   public DBE_ReportSort(String aSchemaName)
     {
      super(aSchemaName);
     }

   /**
    * Constructor for the schema DB2PM.
    */
   public DBE_ReportSort() {
     super();
   }

   /**
    * Constructor for the schema DB2PM.
    *
    * @param dbeConfiguration entity configuration
    */
   public DBE_ReportSort(DBEntityConfiguration dbeConfiguration) {
     super(dbeConfiguration);
   }


   public DBE_ReportSort(DBEntityConfiguration aDBEConfiguration,
                         String aSchemaName)
     {
      super(aDBEConfiguration,
            aSchemaName);
     }



   /**
   * checks check all key fields for null;
   * the key fields are dbKey & rcId
   */
   protected void checkDbKeyForNull()
     throws DBE_Exception
     {
      // Both parts of the key are required. The message lists both values so the missing one
      // shows. The cause is null because no exception is being wrapped.
      if ( (dbKey == null) || (rcId == null) )
        {
         String detail = new StringBuilder("one of database key attributes has no value ...\n").
                                    append("dbkey : ").append(dbKey).append("\n").
                                    append("rcId :  ").append(rcId).append("\n").
                                    toString();

         throw new DBE_Exception(null,detail);
        }
     }


   /**
    * delete all report sort entries with same rcId
    * @param connection the actual connection to database system,
    *                   used also for prepared statements
    */
   public void deleteAll(Connection connection) throws DBE_Exception
     {
      String detail = "\ndelete report sort  database entries";

      // rcId is checked before any statement is prepared, so a missing foreign key fails without
      // touching the connection.
      try
        {
         //******************************************************
         // check foreign key attribute
         //******************************************************
         if (rcId == null)
           {
            throw new DBE_Exception(null,(new StringBuilder("DBE_ReportSort - Foreign key attribute RC_ID is null!")).
                                            append(PWH_CONST.PWH_NL_STR).
                                            toString() );
           }

         //******************************************************
         // set first parameter: foreign key
         //******************************************************
         prepareDeleteAll(connection);
         // detail collects the bound parameter text, so a later failure message shows which rcId
         // was used.
         detail = detail + DBTool.sqlParameter(preparedDeleteAll,1,rcId);

         // Every row with this rcId is deleted. The row count is not checked, so zero matching
         // rows is not an error.
         preparedDeleteAll.executeUpdate();
         return;
        }
      //********************************************************
      // do not package more than once
      //********************************************************
      catch (Exception e_delete)
        {
         // A DBE_Exception raised in the try block is rethrown unchanged so it is not wrapped
         // twice. Any other exception, such as an SQLException, is wrapped together with detail.
         if (e_delete instanceof DBE_Exception)
           {
            throw (DBE_Exception)e_delete;
           }
         else
           {
            throw new DBE_Exception(e_delete,detail);
           }
        }
      finally
        {
         try
           {
            if (preparedDeleteAll != null)
              {
               preparedDeleteAll.close();
              }
           }
         catch (Exception e_close)
           {
           }
        }

     }




   /**
    * derive table name for opened database connection
    */
   protected void deriveTableName()
     {
      // Usage is checked first, so a server configuration always gets REPORTSORT. Otherwise
      // read-write access selects PMRW_REPORTSORT and any other access selects PMRO_REPORTSORT.
      if (dbeConfiguration.getUsage() == dbeConfiguration.USAGE_SERVER)
        {
         dbTable = "REPORTSORT";
        }
      else if (dbeConfiguration.getAccess() == dbeConfiguration.ACCESS_READ_WRITE)
             {
               dbTable = "PMRW_REPORTSORT";
             }
             else
               {
                dbTable = "PMRO_REPORTSORT";
               }
     }


   /**
    * get column
    */
   public String getColumn()
     {
      return column;
     }

   /**
    * get rcId
    */
   public Long getRcId()
     {
      return rcId;
     }

   /**
    * get sortcolpos
    */
   public Long getSortcolpos()
     {
      return sortcolpos;
     }

   /**
    * get sorttype
    */
   public String getSorttype()
     {
      return sorttype;
     }

   /**
    * get table
    */
   public String getTable()
     {
      return table;
     }

   /*
    * returns statement text to insert this object into database
    */
   protected String getInsertStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportSortInsert(dbTable,schemaName);
     }

   /*
    * set the statement parameter to insert this object into database
    */
   protected String setInsertStmtParameter(PreparedStatement insert)
     throws DBE_Exception
     {
      StringBuffer strBufParameter = new StringBuffer();

      // Positions 1 to 6 must match the insert text: key, rcId, table, column, sortcolpos,
      // sorttype.
      strBufParameter.append(DBTool.sqlParameter(insert,1,(Long)dbKey));
      strBufParameter.append(DBTool.sqlParameter(insert,2,rcId));
      strBufParameter.append(DBTool.sqlParameter(insert,3,table));
      strBufParameter.append(DBTool.sqlParameter(insert,4,column));
      strBufParameter.append(DBTool.sqlParameter(insert,5,sortcolpos));
      strBufParameter.append(DBTool.sqlParameter(insert,6,sorttype));
      return strBufParameter.toString();
     }


   /**
    * create the statement to delete all report sort entries of given rcId
    */
   protected void prepareDeleteAll(Connection conn) throws DBE_Exception
     {
      String delete = CONF_DB_DML_UWO.getReportSortDeleteAll(dbTable,schemaName);

      try
        {
         // A preparation failure is wrapped together with the statement text.
         preparedDeleteAll = conn.prepareStatement(delete);
        }
      catch (Exception e_delete)
        {
         throw new DBE_Exception(e_delete,(new StringBuilder("unable to delete statement: ").
                                                     append(delete).
                                                     toString() ));
        }

     }
   /**
    * create the statement to select report sort of given rcId
    */
   protected void prepareSelect(Connection conn) throws DBE_Exception
     {
      String select = CONF_DB_DML_UWO.getReportSortSelect(dbTable,schemaName);

      try
        {
         // A preparation failure is wrapped together with the select text so the failing statement
         // can be identified.
         preparedSelect = conn.prepareStatement(select);
        }
      catch (Exception e_prepare)
        {
         throw new DBE_Exception(e_prepare,(new StringBuilder("unable to prepare statement: ").
                                                     append(select).
                                                     toString() ));
        }

     }






   /*
    * returns statement text to refresh this object
    */
   protected String getRefreshStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportSortRefresh(dbTable,schemaName);
     }


   /*
    * set the statement parameter to refresh this object
    */
   protected String setRefreshStmtParameter(PreparedStatement refresh)
     throws DBE_Exception
     {
      String strBufParameter = null;

      strBufParameter = DBTool.sqlParameter(refresh,1,(Long)dbKey);
      return strBufParameter;
     }

   /*
    * set this attributes by result set of the refresh statement
    */
   protected void getRefreshedAttributes(ResultSet rs)
     throws DBE_Exception
     {

      // rcId is also overwritten from the row. dbKey keeps the value the refresh statement was
      // bound with.
      rcId              = DBTool.getLong(rs,"RS_RC_ID");
      table             = DBTool.getString(rs,"RS_TABLE");
      column            = DBTool.getString(rs,"RS_COLUMN");
      sortcolpos        = DBTool.getLong(rs,"RS_SORTCOLPOS");
      sorttype          = DBTool.getString(rs,"RS_SORTTYPE");

     }



   /**
    * select report sort database entry with specific rcId
    * select statement is started  in specified connection context.
    */
   public void select(Connection conn) throws DBE_Exception
     {
      String detail = (new StringBuilder("\n")).append("select report sort ").
                                                append(" database entity with special ").append("CRDC_ID").
                                                toString();
      ResultSet rs  = null;

      try
        {
         //***************************************************************
         // set first parameter
         //***************************************************************
         prepareSelect(conn);
         // The lookup is bound by rcId, so rcId must be set before select is called. dbKey is an
         // output of this method, not an input.
         detail = detail + DBTool.sqlParameter(preparedSelect,1,rcId);
         //***************************************************
         // execute select
         //***************************************************
         rs = preparedSelect.executeQuery();
         // Exactly one row is expected. No row raises an exception. A second row also raises one,
         // but only after all attributes, including dbKey, have been filled from the first row.
         if (rs.next())
           {
            //***************************************************
            // if an entry is found: fill attributes of this entity
            //***************************************************
            dbKey             = DBTool.getLong(rs,"RS_ID");
            rcId              = DBTool.getLong(rs,"RS_RC_ID");
            table             = DBTool.getString(rs,"RS_TABLE");
            column            = DBTool.getString(rs,"RS_COLUMN");
            sortcolpos        = DBTool.getLong(rs,"RS_SORTCOLPOS");
            sorttype          = DBTool.getString(rs,"RS_SORTTYPE");

           }
         else
           {
            detail = new StringBuilder(detail).append("\n").
                                                     append("there is no report sort with primary key: ").append(dbKey).
                                                     toString();
            throw new DBE_Exception(null,detail);
           }
         //***************************************************
         // are there more entries: SHOULD NOT BE
         //***************************************************
         if (rs.next())
           {
            detail = new StringBuilder(detail).append("\n").
                                                     append("non unique report sort primary key: ").append(dbKey).
                                                     toString();
            throw new DBE_Exception(null,detail);
           }
         // The result set is closed here on success. The catch block closes it on every failure
         // path, including both exceptions thrown above.
         rs.close();
        }
      catch (Exception e_select)
        {
         try
           {
            // A failure while closing is ignored, so the original exception is the one that
            // reaches the caller.
            if (rs != null)
              {
               rs.close();
              }
           }
         catch (Exception e_1)
           {
           }

         // DBE_Exceptions raised in the try block pass through unchanged. Other exceptions are
         // wrapped together with detail, which holds the bound rcId text if binding succeeded.
         if (e_select instanceof DBE_Exception)
           {
            throw (DBE_Exception)e_select;
           }
         else
           {
            throw new DBE_Exception(e_select,detail);
           }
        }
      finally
        {
         try
           {
            if (preparedSelect != null)
              {
               preparedSelect.close();
              }
           }
         catch (Exception e_close)
           {
           }
        }


     }








   /**
    * set column
    */
   public void setColumn(String newColumn)
     {
      column = newColumn;
     }

   /**
    * set configuration id
    */
   public void setConfigurationId(Long configurationId)
     {
      // The configuration id becomes this entity's dbKey, which is the value bound as the key and
      // read back from RS_ID.
      this.setDbKey(configurationId);
     }

   /**
    * set rcId
    */
   public void setRcId(Long newRcId)
     {
      rcId = newRcId;
     }

   /**
    * set sortcolpos
    */
   public void setSortcolpos(Long newSortcolpos)
     {
      sortcolpos = newSortcolpos;
     }

   /**
    * set sorttype
    */
   public void setSorttype(String newSorttype)
     {
      sorttype = newSorttype;
     }

   /**
    * set table
    */
   public void setTable(String newTable)
     {
      table = newTable;
     }


   /**
    * String representation of this report sort database entry
    */
   public String toString()
     {

      StringBuilder strBuilder = new StringBuilder();

      strBuilder.append("RS_ID").append(" = ").append(dbKey);
      strBuilder.append("\n").append("RS_RC_ID").append(" = ").append(rcId);
      strBuilder.append("\n").append("RS_TABLE").append(" = ").append(table);
      strBuilder.append("\n").append("RS_COLUMN").append(" = ").append(column);
      strBuilder.append("\n").append("RS_SORTCOLPOS").append(" = ").append(sortcolpos);
      strBuilder.append("\n").append("RS_SORTTYPE").append(" = ").append(sorttype);
      strBuilder.append("\n");

      return strBuilder.toString();
     }


   /*
    * get the statement to update database entry of this object
    */
   protected String getUpdateStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportSortUpdate(dbTable,schemaName);
     }


   /*
    * set the statment parameters to update database entry of this object
    */
   protected String setUpdateStmtParameter(PreparedStatement update) throws DBE_Exception
     {
      StringBuffer strBufParameter = new StringBuffer();

      // Positions 1 to 4 must match the update text: table, column, sortcolpos, sorttype. Neither
      // dbKey nor rcId is bound in this method.
      strBufParameter.append(DBTool.sqlParameter(update,1,table));
      strBufParameter.append(DBTool.sqlParameter(update,2,column));
      strBufParameter.append(DBTool.sqlParameter(update,3,sortcolpos));
      strBufParameter.append(DBTool.sqlParameter(update,4,sorttype));
      return strBufParameter.toString();
     }

   /**
    * calculate an unique statement key out of db connection id & db entity if for statement storage
    * @param conn the connection used to get an unique connection id
    */
   protected Object getStatementKey(Connection conn)
     {
      // The key is the configuration key, a comma, then the ObjectMapper id of the connection. For
      // example, configuration key 4 on connection id 9 gives "4,9".
      return new StringBuilder(String.valueOf(dbeConfiguration.getDBEConfigKey())).append(",")
                                                                            .append(ObjectMapper.getId(conn).toString())
                                                                            .toString();
     }


   /**
    * construct an entity of this DBEntity class by result set of a select statement
    * @param rs actual result set
    */
   protected DBEntity constructFromResultSet(ResultSet rs)
     throws DBE_Exception
     {
      // The new entity gets only the schema name, not this entity's configuration. All six RS_
      // columns are copied, including RS_ID as dbKey and RS_RC_ID as rcId.
      DBE_ReportSort dbEntity = new DBE_ReportSort(schemaName);

      dbEntity.setDbKey(DBTool.getLong(rs,"RS_ID"));
      dbEntity.setTable(DBTool.getString(rs,"RS_TABLE"));
      dbEntity.setColumn(DBTool.getString(rs,"RS_COLUMN"));
      dbEntity.setSortcolpos(DBTool.getLong(rs,"RS_SORTCOLPOS"));
      dbEntity.setSorttype(DBTool.getString(rs,"RS_SORTTYPE"));
      dbEntity.setRcId(DBTool.getLong(rs,"RS_RC_ID"));
      return dbEntity;
     }



  }  // end of class DBE_ReportSort
