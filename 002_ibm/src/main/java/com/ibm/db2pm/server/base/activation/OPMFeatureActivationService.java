/*
 * Builds the active-feature set at startup from every IFeatureLicense service registered in the
 * OSGi system bundle context. It stores the set in the shared OPMFeatureActivationManager, writes
 * it to the database through the given connection, and logs each active pair. Any exception during
 * this startup shuts down the instance with code 16.
 */
package com.ibm.db2pm.server.base.activation;

import com.ibm.datatools.perf.repository.activation.common.OPMProductFeature;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.activation.IFeatureLicense;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.service.PEService;
import com.ibm.db2pm.server.cmx.ActivationChecker;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class OPMFeatureActivationService extends PEService
{
  /**
   * Set by the constructor and by start, and cleared by stop. The constructor throws while it is
   * non-null, so a second service can only be built after stop.
   */
  public static OPMFeatureActivationService instance = null; // THIS IS A STRANGLED SINGLETON

  public OPMFeatureActivationService(PEInstance peInstance, PEInstanceData iData)
  {
    super(peInstance, iData);
    if ( instance != null )
    {
      throw new IllegalStateException("There can be only one instance of OPMFeatureActivationService");
    }
    instance = this;
  }

  public void processRequest(Connection con, int conRequest)
  {

  }

  public void start(Connection con)
  {
    instance = this;
    
    // With checking disabled, only initEmpty runs; the manager then answers true for every query
    // and writes nothing.
    if ( OPMFeatureActivationManager.featureActivationCheckEnabled )
    {
      try
      {
        // Initialize the feature activation manager
        OPMFeatureActivationManager.getInstance().initEmpty();
        
        // Search for all registered feature license services
        final BundleContext sysCon = OPMPluginUtilities.getSystemBundleContext();
        // A null filter matches all services of that class, and the call returns null when none
        // are registered, hence the check below.
        ServiceReference[] sr = sysCon.getAllServiceReferences(IFeatureLicense.class.getName(), null);
        
        boolean luwEIenabled = false;
        boolean luwInfEnabled = false;
        
        // Query each service for its database type and feature and activate it
        if ( sr != null )
        {
          for ( int i = 0; i < sr.length; i++ )
          {
            IFeatureLicense fl = (IFeatureLicense)sysCon.getService(sr[i]);
            OPMFeatureActivationManager.getInstance().addFeatureForDatabase(fl.getDatabaseType(), fl.getFeature());
            if ( fl.getDatabaseType() == DatabaseType.DB2_LUW )
            {
              if ( fl.getFeature() == OPMProductFeature.INFLIGHT_MONITORING )
              {
                luwInfEnabled = true;
              }
              else
                if ( fl.getFeature() == OPMProductFeature.EXTENDED_INSIGHT_MONITORING )
                {
                  luwEIenabled = true;
                }
            }
          }
        }
        
        // Derives Extended Insight for DB2_LUW: when inflight monitoring is licensed for LUW but
        // Extended Insight is not, and ActivationChecker reports it licensed, the feature is added
        // before the write.
        if ( (!luwEIenabled) && luwInfEnabled && ActivationChecker.isExtendedInsightLUWLicensed() )
        {
          OPMFeatureActivationManager.getInstance().addFeatureForDatabase(DatabaseType.DB2_LUW, OPMProductFeature.EXTENDED_INSIGHT_MONITORING);
          writeToLog("OPM function <"+OPMProductFeature.EXTENDED_INSIGHT_MONITORING+"> has been activated due to activation of PDQ and Insight.");
        }
        
        // Write all activations to the database
        OPMFeatureActivationManager.getInstance().writeToDatabase(con);
        
        // Write all active features to the trace
        for(final DatabaseType t : DatabaseType.values())
        {
          for(final OPMProductFeature f : OPMProductFeature.values())
          {
            // Tries every enum combination, so only the pairs present in the map are logged.
            if(OPMFeatureActivationManager.getInstance().isFeatureActiveForDatabase(t,f))
              writeToLog("OPM function <"+f.name()+"> is active for database type <"+t+">.");
          }
        }
      }
      catch (Exception e)
      {
        String msg = "OPMFeatureActivationService startup failed due to <"+e.getMessage()+">.";
        writeToErr(msg);
        e.printStackTrace();
        writeToConsole(msg);
        writeStackTraceToErr(e);
        traceRouter.printExceptionStackTrace(TraceRouter2.PLUGIN, 1, e);

        // Logs the failure to the error log, console and trace first, then stops the whole
        // instance with code 16.
        peInstance.shutdown(16, msg);
      }
    }
    else
    {
      OPMFeatureActivationManager.getInstance().initEmpty();
    }
    
  }

  public void stop(boolean waitForTermination)
  {
    instance = null;
  }

  /**
   * start resets the manager through initEmpty, so a restart rebuilds the feature set from the
   * current license services.
   */
  public void restart(Connection con)
  {
    stop(true);
    start(con);
  }

}
