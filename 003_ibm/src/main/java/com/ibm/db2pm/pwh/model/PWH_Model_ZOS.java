package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step_ZOS;
import com.ibm.db2pm.pwh.conf.model.CONF_Model_ZOS;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Model_ZOS;
import com.ibm.db2pm.pwh.qry.model.QRY_Exception;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * PWH_Model_zOS is a subclass of the pwh_model class.
 * This class differs from pwh model in that way,
 * that is has the capability to handle pwh model objects based on a
 * DB2 PM data server.
 */
public class PWH_Model_ZOS extends PWH_Model {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";
  
  /**
   * keys in the product info table that must be present
   */
  private static final String MANDATORY_VERSION_INFOS[] =
    {"DB2 PM VERSION", "DB2 PM RELEASE", "DB2 PM PTF VERSION", "OPERATING SYSTEM"};
  
    
  /**
   * Default empty constructor
   */
  public PWH_Model_ZOS() {
	  super();
  }


	/**
	 * Constructor using the default JDBC driver.
	 * @param newUserID     : user id to be used for opening a connection
	 * @param newPassword   : password to be used for opening a connection
	 * @param newSubsystem  : name of the subsystem to be accessed on the server
	 */
	@Deprecated
	public PWH_Model_ZOS(String newUserID, String newPassword, String newSubsystem)
		  throws PWH_Exception, DBE_Exception {
		// Same as the five-argument constructor with the default JDBC driver and no instance id.
		super(newUserID, newPassword, newSubsystem, DBTool.JDBC_DRIVER_NAME, null);
	}
	
	
	/**
	 * Constructor.
	 * @param newUserID     : user id to be used for opening a connection
	 * @param newPassword   : password to be used for opening a connection
	 * @param newSubsystem  : name of the subsystem to be accessed on the server
	 * @param newDriver     : JDBC driver name for connection to db server of local or remote type
	 * @param instanceId    : name of the data server instance which is the host of the subsystem database
	 */
	public PWH_Model_ZOS(String newUserID, String newPassword, String newSubsystem, String newDriver, String instanceId)
		  throws PWH_Exception, DBE_Exception {
		super(newUserID, newPassword, newSubsystem, newDriver, instanceId);
	}
	
	
	/**
	 * Alter one of its child objects.<p>
	 * In Java language known methods (does implement java coding interface of subtype) of its child models will be called.
     *
	 * @param newEntity : the reference on the new object
	 */
	public boolean alter(GUIEntity newEntity) throws PWH_Exception, DBE_Exception {
		boolean   entityFound;
		Long      modelType;
	    CONF_Model_ZOS localConfModel;
		
		// The superclass handles its own entities first. Only when it reports not found does this
		// class accept GUI_Step_ZOS for the collect definition model; anything else throws, so
		// this method returns true or throws.
		entityFound = super.alter(newEntity);
		if (!entityFound) {
		  modelType     = newEntity.getChildModelId();
	      // The cast relies on initChildModels having created confModel as CONF_Model_ZOS. It runs
	      // before the type checks, so it also runs for entities that are rejected afterwards.
	      localConfModel = (CONF_Model_ZOS) confModel;
		  if (modelType==PWH_CONF_MODEL_ID) {
		    if (newEntity instanceof GUI_Step_ZOS) {
		  	  localConfModel.alter((GUI_Step_ZOS) newEntity);
		  	  entityFound = true;
		    }
		    else throw new PWH_Exception(null, "pwh model (alter): unknown GUIEntity");
		  }
		  else throw new PWH_Exception(null, "pwh model (alter): unknown child model type");
	    } 
		return entityFound;
	}


	/**
	 * Method checkServerVersion()...
	 */
	protected void checkServerVersion() throws PWH_Exception, DBE_Exception {
    Object  produktVersion;
    Object  produktRelease;
    Object  produktPtfVersion;
    boolean compatible;
		String  strVersion;
		String  strRelease;
		int     intPtfVersion;
		
		// check DB2 PM version
		produktVersion    = tableProductInfo.get("DB2 PM VERSION");
		produktRelease    = tableProductInfo.get("DB2 PM RELEASE");
		produktPtfVersion = tableProductInfo.get("DB2 PM PTF VERSION");
		if (   produktVersion!=null
			&& produktRelease!=null
			&& produktPtfVersion!=null) {
			
			strVersion    = produktVersion.toString();
			strRelease    = produktRelease.toString();
			intPtfVersion = 0;			
			try{
				// A PTF value that does not parse stays 0. That rejects every V1 and V7 release
				// but does not affect V8 R1 or V2 to V5, which ignore the PTF level.
				intPtfVersion = Integer.parseInt(produktPtfVersion.toString());
			} catch (Exception exc) {}

			// check version string
			compatible = ( strVersion.equals("V1") && strRelease.equals("R1") && intPtfVersion>=17 )
			          || ( strVersion.equals("V7") && strRelease.equals("R1") && intPtfVersion>=17 )
			          || ( strVersion.equals("V7") && strRelease.equals("R2") && intPtfVersion>=17 )
			          || ( strVersion.equals("V8") && strRelease.equals("R1") )
					  || strVersion.equals("V2")
			          || strVersion.equals("V3")					  
					  || strVersion.equals("V4")
					  || strVersion.equals("V5");
	        
			if (compatible) {
			  
				// **************************************************************************
				// enable the features supported by this server
				// **************************************************************************
				if (setFeatureInfo.contains("COLLECTREPORTDATA")) {
				  features[0] = true;
				  features[2] = true;
				}
				if (strVersion.equals("V3")
				  ||strVersion.equals("V4")
				  ||strVersion.equals("V5")) {
				  features[3] = true;
				}
				// **************************************************************************
		        
			}
			else {
				DBE_Exception dbeException;
        
				dbeException   = createCompatibilityException();
				throw dbeException; 
			}
		}
		else throw createMissingVersionInfoException(MANDATORY_VERSION_INFOS);

		return;		
	}



	/**
	 * Create a new child object.
     *
	 * @param newGUIEntity : the reference on the new object
	 */
	public boolean create(GUIEntity newGUIEntity) throws PWH_Exception, DBE_Exception {
		boolean   entityFound;
		Long      modelType;
	    CONF_Model_ZOS localConfModel;
		
		// As in alter(): the superclass is asked first, and only then are the step types tried in
		// this order. A class matching more than one test goes to the first matching branch.
		entityFound = super.create(newGUIEntity);
		if (!entityFound) {
		  modelType      = newGUIEntity.getChildModelId();
		  localConfModel = (CONF_Model_ZOS) confModel;
		  if (modelType==PWH_CONF_MODEL_ID) {
            if (newGUIEntity instanceof GUI_ConvertStep) {
			  localConfModel.create((GUI_ConvertStep) newGUIEntity);
 			  entityFound = true;
            }		  
            else if (newGUIEntity instanceof GUI_LoadStep) {
			  localConfModel.create((GUI_LoadStep) newGUIEntity);
 			  entityFound = true;
            }		  
            else if (newGUIEntity instanceof GUI_ReportStep) {
 			  localConfModel.create((GUI_ReportStep) newGUIEntity);
 			  entityFound = true;
		    }
            else if (newGUIEntity instanceof GUI_CrdStep) {
			  localConfModel.create((GUI_CrdStep) newGUIEntity);
			  entityFound = true;
		    }
		    else throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");		  
		  }
		  else throw new PWH_Exception(null, "pwh model (create): unknown child model type");
        }
		return entityFound;
	}


	/**
	 * Method getVectorDB2PmIdentifier(String,String,String,String)... delegates call to zOS version of the meta model
	 */
	public Vector getVectorDB2PmIdentifier(String command, String reportSet, String subCommand, String filter) {
	  // The cast relies on initChildModels having stored an MT_Model_ZOS as the meta model.
	  return ((MT_Model_ZOS) getMetaModel()).getVectorDB2PmIdentifier(command, reportSet, subCommand, filter);	
	}

	/**
	 * Method getVectorTopField()... delegates call to zOS version of the meta model
	 */	
	public Vector getVectorTopField() {
	  return ((MT_Model_ZOS)getMetaModel()).getVectorTopField();
	}

	/**
	 * Method initChildModels()...
	 */
	protected void initChildModels() 
            throws MT_Exception, ROT_Exception, DBE_Exception, CONF_Exception, LOG_Exception, QRY_Exception {
    MT_Model_ZOS              metaModel;
    PWH_Model.Entry mtModelEntry;
      
	  // set operating system type
	  pwhOperatingSystem = "OS/390,Z/OS";	
	    
	  // create collect definition model of zOS type
	  confModel     = new CONF_Model_ZOS(this);
	  // The log model is taken from the collect definition model, so confModel must be created
	  // first.
	  logModel      = confModel.getLogModel();
  	
	  // create meta model of zOS type
	  metaModel   = new MT_Model_ZOS(this);
    mtModelEntry = new PWH_Model.Entry();
    mtModelEntry.setObject(metaModel);
    mtModelEntry.register();
    // The meta model is filed under the subsystem name, so a second call for the same subsystem
    // replaces the earlier entry.
    metaModelTable.put(subsystem, mtModelEntry);
  		
	  // create ROT model
	  rotModel = new ROT_Model(this);

	  // create ROA model based on the ROT model
	  roaModel = new ROA_Model(rotModel);
  	
	  // create query model
	  qryModel = new QRY_Model(this);		
	}
	
	

	/**
	 * Method checkOperatingSystem()...
	 */
	protected void checkOperatingSystem() throws DBE_Exception {
		Object      objOperatingSystem;
		String      strOperatingSystem;
		boolean     osIsOk;
		String message;
		Object[] errorMessageParameter;
		DBE_Exception dbeException;		
		
		// check operating System
		objOperatingSystem = tableProductInfo.get("OPERATING SYSTEM");
		if (objOperatingSystem!=null) {
			strOperatingSystem = objOperatingSystem.toString();
            // Three spellings are accepted, ignoring case. For example "z/os" passes, while any
            // other value fails with message id 16.
            osIsOk = strOperatingSystem.equalsIgnoreCase("Z/OS")
                  || strOperatingSystem.equalsIgnoreCase("OS/390")
                  || strOperatingSystem.equalsIgnoreCase("OS390");
		    if (! osIsOk ) {		
  		        message = "\nPerformance Warehouse operating system mismatch!\n";
		        errorMessageParameter = new Object[1];
		        dbeException = new DBE_Exception(message);
		        dbeException.setErrorMessageBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");
		        dbeException.setErrorMessageId(16);
		        errorMessageParameter[0] = PWH_NLS_CONST.CHECK_OS_UWO;
		        dbeException.setErrorMessageParameter(errorMessageParameter);
		        throw dbeException;
            }
		} else throw createMissingVersionInfoException(MANDATORY_VERSION_INFOS);

		return;		
	}
    
    
	/**
	 * Method initialize()...
	 */
	protected void initialize() throws DBE_Exception {
    // initialize feature array
    features = new boolean[4];
	}



	/**
	 * Method checkDbSchema()...
	 */
	protected void checkDbSchema()  throws DBE_Exception, PWH_Exception {
		String             errorMessage;
		Connection         connection;
		PreparedStatement  sqlStmt; 
		ResultSet          sqlResult; 
		StringBuffer       strBufSqlText;
    String             sqlText;

		// errorMessage is reassigned before each step, so an SQLException wrapped in the catch
		// block names the step that failed.
		errorMessage = "PWHModel.checkDbSchema(): unable to retrieve db meta data";
		connection = null;
		sqlStmt    = null;
		sqlResult  = null;		
		try {
			boolean schemaDb2pmExists;

		    //check that schema DB2PM does exist
		    schemaDb2pmExists = false;
		    // Exactly one catalog database named DB2PM must exist. A count of 0, or of more than
		    // 1, or no result row at all ends with message id 9.
		    sqlText = "select count(*) from sysibm.sysdatabase where name = 'DB2PM'";
			sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): " + sqlText);		    	    
			// The connection is opened read-only. Each query is followed by a rollback, so the
			// unit of work ends without changes.
			connection = getConnection(ParentModel.CONNECTION_READ_ONLY);			
			sqlStmt    = connection.prepareStatement(sqlText);			
		    sqlResult  = sqlStmt.executeQuery();
		    if (sqlResult.next()) {
		      int count = sqlResult.getInt(1);
			  sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): count of database DBPM is " + count);		      
		      if (count==1) {
			    sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): database DBPM does exist.");
			    schemaDb2pmExists = true;
		      } else {
			    sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): database DBPM does NOT exist.");
		      }
		    }
		    errorMessage = "PWH_Model_ZOS.checkDbSchema(): close result set - "  + sqlText;
		    sqlResult.close();
		    errorMessage = "PWH_Model_ZOS.checkDbSchema(): close statement - "  + sqlText;
		    sqlStmt.close();
		    // The connection is kept open for the view query below; only the first statement and
		    // result set are closed here.
		    JDBCUtilities.rollback(connection);
		    if (! schemaDb2pmExists) {	
	            errorMessage = "Database schema DB2PM could not be found!";
			    DBE_Exception dbeException;				    
				dbeException = new DBE_Exception(errorMessage);		
	            dbeException.setErrorMessageId(9);
			    dbeException.setErrorMessageBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");		    
			    throw dbeException;    	
		    }

		    // check published views in database DB2PM
		    boolean ViewExistProcessGroup = false;
		    boolean ViewExistProcess = false;

			strBufSqlText = new StringBuffer();
			strBufSqlText.append("select t.name as tname, v.dname as vname, t.dbname as dbname ");
			strBufSqlText.append("from sysibm.systables t, sysibm.sysviewdep v ");
			strBufSqlText.append("where dbname = 'DB2PM' ");
			// Both views must depend on the base tables PROCESSGROUP and PROCESS in database
			// DB2PM. Rows for other views are filtered out by the query.
			strBufSqlText.append("and t.name = v.bname and btype ='T' and dtype = 'V' ");
			strBufSqlText.append("and ( (dname = 'PMRW_PROCESSGROUP' and bname = 'PROCESSGROUP') or (dname = 'PMRW_PROCESS' and bname = 'PROCESS') ) ");

			sqlText = strBufSqlText.toString();
			sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): " + sqlText);
			sqlStmt = connection.prepareStatement(sqlText);
		    sqlResult = sqlStmt.executeQuery();
		    
		    String viewName  = null;
		    String tableName = null;
		    String dbName    = null;
		    
		    while (sqlResult.next()) {
				tableName = sqlResult.getString("tname");
				viewName = sqlResult.getString("vname");
				dbName = sqlResult.getString("dbname");
				
				sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): table="+tableName+",view="+viewName+",database="+dbName);		    
				// View names are compared ignoring case. A repeated row just sets the same flag
				// again.
				if (viewName.equalsIgnoreCase("PMRW_PROCESSGROUP")){
					ViewExistProcessGroup = true;					
				} else {
					if (viewName.equalsIgnoreCase("PMRW_PROCESS")){
						ViewExistProcess = true;
					}
				}
		    }

		    errorMessage = "PWH_Model_ZOS.checkDbSchema(): close result set - " + sqlText;
		    sqlResult.close();
		    // The fields are set to null after closing, so the catch block does not close them a
		    // second time.
		    sqlResult = null;
		    errorMessage = "PWH_Model_ZOS.checkDbSchema(): close statement - " + sqlText;
		    sqlStmt.close();
		    sqlStmt = null;
		    
		    JDBCUtilities.rollback(connection);
		    // The connection is released before the checks below, so neither the early return nor
		    // the id 10 exception keeps it. Setting it to null stops the catch block from
		    // releasing it again.
		    releaseConnection(connection);
		    connection = null;
		    
		    //check if ProcessGroup exists
		    if (ViewExistProcessGroup) {
			    sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): view PMRW_PROCESSGROUP does exist.");
		    } else {
			    sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): view PMRW_PROCESSGROUP does NOT exist.");
			}

		    //check if Process exists
		    if (ViewExistProcess) {
			    sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): view PMRW_PROCESS does exist.");
		    } else {
			    sendToLog(3, "PWH_Model_ZOS.checkDbSchema(): view PMRW_PROCESS does NOT exist.");
			}

			// Both views are required; if either is missing the check fails with message id 10.
			if (ViewExistProcessGroup && ViewExistProcess) {
				return;    //ok, continue				
			}

            errorMessage = "Database schema DB2PM does not contain performance warehouse tables!";
		    DBE_Exception dbeException;        
			dbeException = new DBE_Exception(errorMessage);        
            dbeException.setErrorMessageId(10);
            dbeException.setErrorMessageBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");        
            throw dbeException;				
		} 
        catch (Exception exception) {
		    //**********************************************************************
		    // free jdbc objects
		    //**********************************************************************
		    try{if (sqlStmt!=null)   sqlStmt.close();} catch (Exception exc) {}
		    try{if (sqlResult!=null) sqlResult.close();} catch (Exception exc) {}
		    if (connection!=null) {
		      try {JDBCUtilities.rollback(connection);} catch (Exception exc) {}
		   	  releaseConnection(connection);
		      connection = null;			    
		    }

		    //**********************************************************************
		    // only standard exceptions have to be transformed to dbe exceptions
		    //**********************************************************************
            if (exception instanceof DBE_Exception) throw (DBE_Exception) exception;
            else if (exception instanceof SQLException) throw new DBE_Exception(exception, errorMessage);
            else throw new DBE_Exception(exception, errorMessage);
		}
	}
}
