/*
 * Runs as an instance thread that aggregates every cube of one feature, either E2E or INFLIGHT.
 * initialize sets a 15-minute interval, reads the feature's cube names over a short-lived
 * connection, and builds one PECubeAggregator per cube. iterate opens a fresh connection with
 * autocommit off and aggregates the cubes in order. It commits after each cube, and on an
 * SQLException it rolls that cube back and continues with the next. terminate drops the
 * aggregators and the profiler; if initialize could not open a connection, the aggregator list
 * stays null and iterate does nothing.
 */
package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.OPMContainerServices;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * PECubeAggregation aggregates data for all cubes of a given feature.
 */

public class PECubeAggregation extends PEInstanceThread {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + //$NON-NLS
                                          "5724-F89" + "\n" + //$NON-NLS
                                          "5724-F90" + "\n" + //$NON-NLS
                                          "5655-J49" + "\n" + //$NON-NLS
                                          "5655-J50" + "\n" + //$NON-NLS
                                          "5697-H82" + "\n\n" + //$NON-NLS
                                          "(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS
  
  /**
   * Feature specifies the execution environment of PECubeAggregation.<br>
   * <br>
   * INFLIGHT: thread name is OpmCubAg-&lt;instance_id&gt;<br>
   * E2E: thread name is E2ECubAg-&lt;instance_id&gt;<br>
   */
  public enum Feature {
    E2E,
    INFLIGHT
  }
  
  /**
   * 60000 ms times 15 gives 900,000 ms, passed to setInterval.
   */
  public static final long AGGREGATION_INTERVAL = 60000L * 15L; // 15 minutes
  
  /**
   * Changes only the log message; both error paths then roll back and commit the same way.
   */
  private static int TRANSACTION_LOG_FULL_ERROR_CODE = -964; 
  
  private PECubeProfiler             profiler          = null;
  /**
   * Null until initialize builds it, and null again after terminate; iterate returns early while
   * it is null.
   */
  private ArrayList<PECubeAggregator> cubeAggregators   = null;
  
  private Feature feature = null;
  
  private OPMContainerServices containerServices = null;
  
  /**
   * Constructor.
   * @param peInstance
   * @param instanceData
   * @param feature
   */
  public PECubeAggregation(PEInstance peInstance, PEInstanceData instanceData, Feature feature) {
    // Thread name is prefix plus instance id, for example E2ECubAg- with id 5 gives E2ECubAg-5.
    super(null, getThreadName(feature) + instanceData.getInstance().getI_instance_id(), peInstance);
    this.feature = feature;
    // getPublicName reads the feature field, so feature must be assigned on the line above first.
    containerServices = new OPMContainerServices(this, getPublicName(),TraceRouter2.TraceComponent.SNAP, 17);
    // One profiler is shared by every cube aggregator and by the all-cubes total.
    profiler = new PECubeProfiler(getInstanceData());
  }


  /**
   * The cube aggregators are created once and kept for all iterations.
   */
  @Override
  protected void initialize() {
    Connection con;
    ArrayList<String> cubes;
    
    setInterval(AGGREGATION_INTERVAL);
    
    con = containerServices.openSecureConnection(getInstanceData().getPDBName(), null, null);
    if (con == null) {
      return;
    }
    containerServices.writeToConsole(getPublicName() + " started."); //$NON-NLS

    try {
      // If reading names throws, cubeAggregators stays null. If a later constructor throws, the
      // list keeps the aggregators built so far.
      cubes = MTCube.getAllCubeNames(con, feature.toString());


      cubeAggregators = new ArrayList<PECubeAggregator>();

      int iEnd = cubes.size();
      for(int i = 0; i < iEnd; i++) {
    	//Make sure we can break out of initial cube aggregator creation!
    	if (!isTerminating()) {
    		cubeAggregators.add(new PECubeAggregator( getInstanceData(), con, 
  						cubes.get(i),
  						feature, profiler ));
    	}
      }

    } 
    catch(Exception e) {
      containerServices.writeToErr(e, "PECubeAggregation.initialize error"); 
    }
    // Closed on both paths; each PECubeAggregator uses this connection only inside its
    // constructor.
    containerServices.closeConnection(con);
  }


  @Override
  protected void iterate() {

    if (isTerminating()) {
      return;
    }
    
    if (cubeAggregators == null) {
      return;
    }

    Connection con = containerServices.openSecureConnection(getInstanceData().getPDBName(), null, null);
    if (con == null) {
      return;
    }

    // Autocommit is off so that one cube's failed work can be rolled back without touching the
    // others.
    containerServices.setAutoCommit(con, false);
    

    long startTime = System.currentTimeMillis();
    try {
      int iEnd = cubeAggregators.size();
      for (int i = 0; i < iEnd; i++) {
        if (!isTerminating()) {
          try {	
			cubeAggregators.get(i).aggregate(con);
            // release locks immediately to avoid lock wait
			try {
              JDBCUtilities.commit(con);
		    } catch (Exception e1) {
		      // no need to handle this exception
			}
          } catch (SQLException e) {
            
			if ( e.getErrorCode() == TRANSACTION_LOG_FULL_ERROR_CODE ) {
				writeToErr("Skip aggregation of cube [" + cubeAggregators.get(i).getCubeName() + "] due to transaction log full");            
			} else {
				// skip aggregation of this cube
				writeToErr("Skip aggregation of  cube [" + cubeAggregators.get(i).getCubeName() + "] due to SQL error " + JDBCUtilities.getExtendedSQLErrorMessage(e));            
			}
			// roll back uncompleted changes
            try { 
              // Rollback and the following commit each swallow their own exceptions, so one failed
              // cube never stops the loop.
              JDBCUtilities.rollback(con);
	        } catch (Exception e1) {
	          // no need to handle this exception
	        }            
			// release locks immediately to avoid lock wait
            try {
              JDBCUtilities.commit(con);
            } catch (Exception e1) {
            	// no need to handle this exception
            }
          }
        }
      }
      
      // Recorded under the name All cubes with level 0, and only when no non-SQL exception ended
      // the loop.
      long endTime = System.currentTimeMillis();
      // total aggregation time of all cubes
      profiler.setAggregationTime("All cubes", 0, endTime - startTime);
    }
      
    catch (Exception e) {
      // A non-SQL exception from any cube skips the remaining cubes for this iteration.
      containerServices.writeToErr(e, "(PECubeAggregation.aggregate error:");            
    }
    
    try {
      // Always runs a final commit and then closes, whether or not the loop completed.
      JDBCUtilities.commit(con);
    } catch (Exception e1) {
    	// no need to handle this exception
    }
    containerServices.closeConnection(con);
  }


  @Override
  protected void terminate() {
    if (cubeAggregators != null) {
      cubeAggregators.clear();
      cubeAggregators = null;
    }
    
    profiler = null;
    
    containerServices.writeToConsole(getPublicName() + " has shut down."); //$NON-NLS
  }

  
  private String getPublicName() {
	  if (isInflightAggregation()) {
		  return "Inflight data aggregator";
	  }
	  return "Extended Insight data aggregator";
  }
  
  private static String getThreadName(Feature feature) {
	  if (isInflightAggregation(feature)) {
		  return "OpmCubAg-";
	  }
	  return "E2ECubAg-";
  }
  
  private boolean isInflightAggregation() {
	  if (feature.equals(Feature.INFLIGHT)) {
		  return true;
	  }
	  return false;
  }
  private static boolean isInflightAggregation(Feature feature) {
	  if (feature.equals(Feature.INFLIGHT)) {
		  return true;
	  }
	  return false;
  }
  
  @Override
  protected void writeToErr(String out) {
    if (containerServices != null) {
    	containerServices.writeToErr(out);
    }
  }


  @Override
  protected void writeToLog(String out) {
    if (containerServices != null) {
    	containerServices.writeToLog(out);
    }
  }

}
