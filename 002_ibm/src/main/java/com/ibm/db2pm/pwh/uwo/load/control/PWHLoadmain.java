package com.ibm.db2pm.pwh.uwo.load.control;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBT_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PESynchronizer;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * <pre>
 * The PWHLoadmain class is a standalone starter for the PWHLoadThread class.
 * It reads the instance and its databases from the performance database
 * given as first argument and runs one load iteration.
 * </pre>
 * 
 */

public class PWHLoadmain
{

  //------------------------------------------------------
  // static variables
  //------------------------------------------------------

  /**
   * A reference to one the PWHLoadThread class objects.
   */
  private static PWHLoadThread      pwhlThread    = null;

  /**
   * A reference to a PEInstanceData object.
   */
  private static PEInstanceData     peInstData    = null;


  //------------------------------------------------------
  // Constructor
  //------------------------------------------------------

  /**
   * Private constructor. This class is only used through its static main method.
   */
  private PWHLoadmain()
  {
  }
  

  //------------------------------------------------------
  // Member methods
  //------------------------------------------------------

  public static void main( String[] args )
  {
    peInstData= new PEInstanceData();
    
    // At least one argument, the performance database name, is required. Without it this line
    // throws before the try, so exit code 99 is not used.
    peInstData.setPDBName( args[0] );
    
    try
    {
      Connection connection       = null;
      String connectProtocol      = "jdbc:db2:";

      // Connect to the database
      connection = JDBCDriverManager.getInstance().getConnection( connectProtocol + args[0], null, null );
      
      // All table access here uses the schema DB2PM.
      DBE_Instances        instance    = new DBE_Instances( "DB2PM" );
      DBT_Databases        databases   = null;
      DBE_Databases        database    = null;
      Vector<DBE_Databases>			vDatabases	= null;
			Vector<String>					vAliases		= null;
			Iterator							iterDB;
	  
      // Get Instance Id
      instance.setI_instance_id( 1L );
      instance.select( connection );

      // --------------------------------------
      // Get database aliases
      // --------------------------------------
      peInstData.setTraceRouter( new TraceRouter2("STDOUT", "PWHLoad", 5) );
      peInstData.setInstance(instance);
      
      databases   = null;

      // Select all databases for the instance
      databases   = new DBT_Databases( "DB2PM" );
      database    = null;

      databases.selectByInstance( connection, instance.getI_instance_id() );

      vDatabases   = new Vector<DBE_Databases>();
      vAliases = new Vector<String>();
      iterDB   = databases.rows();

      // Database rows and their aliases are collected in the same order.
      while( iterDB.hasNext() )
      {
        database   = (DBE_Databases) iterDB.next();
        
        vDatabases.addElement( database );
        vAliases.addElement( database.getD_db_alias() );
      }
      
      databases.close();

			peInstData.setDatabases(vDatabases);			

      // This connection is only for reading setup data. The load thread opens its own.
      connection.close();
			
      // init synchronizer
			PESynchronizer.createObjects(vAliases);
			
			// start pwh load thread
			pwhlThread = new PWHLoadThread(peInstData, null);
			
			// iterate is called directly on the main thread, so exactly one load run happens with
			// no hourly interval.
			pwhlThread.iterate();
			return;
    }
    catch(Exception e )
    {
      System.out.println();
      System.out.println( "PWHLoadmain aborted, details: "+ e.toString() );
			// Any failure ends the process with exit code 99.
			System.exit( 99 );
    }

  }

}
