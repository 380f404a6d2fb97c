package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Report layout row. deriveTableName picks the table, CONF_DB_DML_UWO supplies the statement
 * texts, and this class binds the parameters and maps the RL_ columns.
 */
public class DBE_ReportLayout extends DBEntity implements DBC_ReportLayout
  {
   private final static String COPYRIGHT =
     "Licensed Materials - Property of IBM\n" +
     "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
     "(C) Copyright IBM Corp. 1985, 2009.\n";

   protected String name;
   protected String description;
   protected String creator;
   protected String creation;
   protected String modification;


   public DBE_ReportLayout(String aSchemaName)
     {
      super(aSchemaName);
     }

   /**
    * Constructor for the schema DB2PM.
    */
   public DBE_ReportLayout() {
     super();
   }

   /**
    * Constructor for the schema DB2PM.
    *
    * @param dbeConfiguration entity configuration
    */
   public DBE_ReportLayout(DBEntityConfiguration dbeConfiguration) {
     super(dbeConfiguration);
   }

   public DBE_ReportLayout(DBEntityConfiguration aDBEConfiguration,
                           String aSchemaName)
     {
      super(aDBEConfiguration,aSchemaName);

     }

   /**
    * returns statement text to delete database entry of this object
    */
   protected String getDeleteStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportLayoutDelete(dbTable,schemaName);
     }

   /**
    * set statement parameter of delete statement
    */
   protected String setDeleteStmtParameter(PreparedStatement delete) throws DBE_Exception
     {
      String strParameter = null;

      // The key is cast to Long, so dbKey must hold a Long or the cast throws ClassCastException.
      // The same rule holds for every other (Long)dbKey below.
      strParameter = DBTool.sqlParameter(delete,1,(Long)dbKey);

      return strParameter;
     }


   /**
    * derive table name for opened database connection
    */
   protected void deriveTableName()
     {
      // Usage is checked first, so a server configuration always gets REPORTLAYOUT whatever its
      // access. Otherwise read-write access selects the PMRW_ table and any other access selects
      // the PMRO_ table.
      if (dbeConfiguration.getUsage() == dbeConfiguration.USAGE_SERVER)
        {
         dbTable = "REPORTLAYOUT";
        }
      else if (dbeConfiguration.getAccess() == dbeConfiguration.ACCESS_READ_WRITE)
             {
               dbTable = "PMRW_REPORTLAYOUT";
             }
             else
               {
                dbTable = "PMRO_REPORTLAYOUT";
               }
     }

   /**
    * get creation
    */
   public String getCreation()
     {
      return creation;
     }

   /**
    * get creator
    */
   public String getCreator()
     {
      return creator;
     }
   /**
    * get description
    */
   public String getDescription()
     {
      return description;
     }
   /**
    * get modification
    */
   public String getModification()
     {
      return modification;
     }

   /**
    * get name
    */
   public String getName()
     {
      return name;
     }

   /*
    * returns statement text to insert this object into database
    */
   protected String getInsertStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportLayoutInsert(dbTable,schemaName);
     }


   /*
    * set the statement parameter to insert this object into database
    */
   protected String setInsertStmtParameter(PreparedStatement insert)
     throws DBE_Exception
     {
      // The strings returned by DBTool are appended in binding order and returned together.
      StringBuffer strBufParameter = new StringBuffer();


      // Positions 1 to 3 must match the placeholder order of the insert text: key, name,
      // description. Creator and the two timestamp columns are not bound here.
      strBufParameter.append(DBTool.sqlParameter(insert,1,(Long)dbKey));
      strBufParameter.append(DBTool.sqlParameter(insert,2,name));
      strBufParameter.append(DBTool.sqlParameter(insert,3,description));
      return strBufParameter.toString();
     }


   /*
    * returns statement text to refresh this object
    */
   protected String getRefreshStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportLayoutRefresh(dbTable,schemaName);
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

      // Only the five data columns are read. dbKey keeps the value the refresh statement was bound
      // with.
      name             = DBTool.getString(rs,"RL_NAME");
      description      = DBTool.getString(rs,"RL_DESCRIPTION");
      creator          = DBTool.getString(rs,"RL_CREATOR");
      creation         = DBTool.getString(rs,"RL_CREATIONTS");
      modification     = DBTool.getString(rs,"RL_MODIFICATIONTS");

     }

   /**
    * set creation
    */
   public void setCreation(String newCreation)
     {
      creation = newCreation;
     }
   /**
    * set creator
    */
   public void setCreator(String newCreator)
     {
      creator = newCreator;
     }

   /**
    * Sets the description
    */
   public void setDescription(String newDescription)
     {
      description = newDescription;
     }

   /**
    * set modification
    */
   public void setModification(String newModification)
     {
      modification = newModification;
     }

   /**
    * set name
    */
   public void setName(String newName)
     {
      name = newName;
     }

   /**
    * String representation of this report layout database entry
    */
   public String toString()
     {

      StringBuilder strBuilder = new StringBuilder();

      strBuilder.append("*** DBE_ReportLayout ---\n");
      strBuilder.append("RL_ID").append(" = ").append(dbKey);
      strBuilder.append("\n").append("RL_NAME").append(" = ").append(name);
      strBuilder.append("\n").append("RL_DESCRIPTION").append(" = ").append(description);
      strBuilder.append("\n").append("RL_CREATOR").append(" = ").append(creator);
      strBuilder.append("\n").append("RL_CREATIONTS").append(" = ").append(creation);
      strBuilder.append("\n").append("RL_MODIFICATIONTS").append(" = ").append(modification);
      strBuilder.append("\n").append("--- DBE_ReportLayout ***").append("\n");
      return strBuilder.toString();
     }

   /**
    * get the statement to update database entry of this object
    */
   protected String getUpdateStmtSqlText()
     throws DBE_Exception
     {
      return CONF_DB_DML_UWO.getReportLayoutUpdate(dbTable,schemaName);
     }


   /**
    * set the statment parameters to update database entry of this object
    */
   protected String setUpdateStmtParameter(PreparedStatement update) throws DBE_Exception
     {
      StringBuffer strBufParameter = new StringBuffer();

      // The key is bound last, at position 3, after the two changed columns. The update text must
      // place its key placeholder after the SET list.
      strBufParameter.append(DBTool.sqlParameter(update,1,name));
      strBufParameter.append(DBTool.sqlParameter(update,2,description));
      strBufParameter.append(DBTool.sqlParameter(update,3,(Long)dbKey));
      return strBufParameter.toString();
     }


   /**
    * calculate an unique statement key out of db connection id & db entity if for statement storage
    * @param conn the connection used to get an unique connection id
    */
   protected Object getStatementKey(Connection conn)
     {
      // The key is the configuration key, a comma, then the connection id from ObjectMapper. For
      // example, configuration key 2 on connection id 15 gives "2,15", so each configuration and
      // connection pair gets its own key.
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
      // The new entity gets only the schema name, not this entity's configuration. All six RL_
      // columns are copied, including RL_ID as its dbKey.
      DBE_ReportLayout dbEntity = new DBE_ReportLayout(schemaName);

      dbEntity.setDbKey(DBTool.getLong(rs,"RL_ID"));
      dbEntity.setName(DBTool.getString(rs,"RL_NAME"));
      dbEntity.setDescription(DBTool.getString(rs,"RL_DESCRIPTION"));
      dbEntity.setCreator(DBTool.getString(rs,"RL_CREATOR"));
      dbEntity.setCreation(DBTool.getString(rs,"RL_CREATIONTS"));
      dbEntity.setModification(DBTool.getString(rs,"RL_MODIFICATIONTS"));
      return dbEntity;
     }

  }  // end of class DBE_ReportLayout
