/*
 * Owns the per-instance workload monitoring threads and starts and stops them on demand: an
 * Extended Insight collector, a transaction tracker, a statement tracker and a statement metric
 * tracker. Each start first makes sure the shared cube aggregation, data loader and merger threads
 * exist, because the components are built with the loader and the merger. Each stop signals its
 * thread, joins it and sets its field to null. The shared threads are then stopped once all four
 * component fields are null. Availability checks use the monitored database type and the parsed
 * version. An inner Observable tells buffers that are already registered about buffers that
 * register later.
 */
package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.aggregation.PECubeAggregation;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMInstanceInformationProvider;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.CMXCollector;
import com.ibm.db2pm.server.dataloader.PEDataLoader;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.master.PEThread;
import com.ibm.db2pm.server.merger.PEMerger;
import com.ibm.db2pm.server.merger.algorithm.CmxBuffer;
import com.ibm.db2pm.server.statementtracker.PEStatementTracker;
import com.ibm.db2pm.server.stmtmetrictracker.PEStatementMetricTracker;
import com.ibm.db2pm.server.transactiontracker.PETransactionTracker;
import com.ibm.db2pm.server.transactiontracker.UoWBuffer;
import com.ibm.db2pm.server.util.UtilServices;

import java.util.Observable;

public class PEWorkloadMonitor extends PEInstanceThread 
{
  /**
   * Shutdowns that take longer than this many seconds are logged at error level instead of trace.
   */
  private static final long THRESHOLD_TIME = 30;

  // Objects ===================================================
  private TraceRouter2      traceRouter = null;
  /**
   * Parsed once in the constructor from the instance's version string; every availability check
   * compares against it.
   */
  private double             dbVersion = 0.0;
  private PECubeAggregation  cubeAggregation = null;
  private PEDataLoader       dataLoader = null;
  private PEMerger           merger = null;

  private CMXCollector            cmxCollector = null;
  private PETransactionTracker    transactionTracker = null;
  private PEStatementTracker      statementTracker = null;
  private PEStatementMetricTracker statementMetricTracker = null;
  
  private final MonitorSettings settings;

  private final ITracer wltTracer;
  /**
   * Passed to the merger and the transaction tracker; it reports which components are running and
   * relays buffer registrations.
   */
  private MonitoringComponents cmxAndUowMonitoringPlugins = new MonitoringComponents();
  
  public PEWorkloadMonitor(PEInstance instance, PEInstanceData working) 
  {
    super(null, "PEWorkload-"+working.getInstance().getI_instance_id() , instance);
    traceRouter = getInstanceData().getTraceRouter();
    this.wltTracer = new BasicTracer(traceRouter, TraceRouter2.WLT);
    // Must run after wltTracer is assigned, because getMonitoredDB2Version logs through
    // writeToLog, which uses that tracer.
    dbVersion = getMonitoredDB2Version();
    settings = new MonitorSettings(working.getProperties(), wltTracer, working.getInstance().getI_instance_id());
  }

  public void startCMX(int cmxMonitorPort) 
  {    
    // A second call while the collector exists does nothing; the field is reset to null only by
    // the stop path.
    if ( cmxCollector == null ) 
    {
      // The collector takes the data loader and the merger, so these must exist before it is
      // built.
      startCommonServiceThreads();

      cmxCollector = new CMXCollector(
        getInstance(), 
        getInstanceData(), 
        dataLoader, 
        merger, 
        new BasicTracer(traceRouter, TraceRouter2.CMX),
        settings,
        cmxMonitorPort);
      
      cmxCollector.start();
      // Has an effect only if a buffer was registered earlier through the one-argument overload,
      // which stores it in cmxRef.
      cmxAndUowMonitoringPlugins.registerCmxBuffering();
    }
  }

  public void stopCMX() 
  {
    // Split into a signal half and a join half so that terminate can signal every component before
    // waiting on any of them.
    startStoppingCMX();
    endStoppingCMX();
  }

  private void startStoppingCMX() {
    if (cmxCollector != null) {
      writeToLog("Sending stop message to Extended Insight");
      cmxCollector.shutdown();
    }
  }

  private void endStoppingCMX() {
    if (cmxCollector != null) {
      // Timing starts here, so the logged time covers only the join and not the shutdown request.
      long startTime = getStartTime();
      joinThread(cmxCollector);
      cmxCollector = null;
      cmxAndUowMonitoringPlugins.deregisterCmxBuffering();
      setEndTime("Extended Insight shutdown", startTime);
    }
    // Runs even when no collector existed, so the shared threads stop whenever all four components
    // are null.
    stopOnDemandCommonServiceThreads();
  }

  public void startTxT() 
  {    
    ITracer txtTracer = new BasicTracer(traceRouter, TraceRouter2.TXT);
    // Requires a LUW database at version 9.701 or higher whose instance the transaction tracker
    // reports as ready; otherwise only a trace message is written.
    if (isTxTAvailable()) 
    {
      if ( transactionTracker == null ) 
      {
        if (txtTracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))
        {
          txtTracer.log(ITracer.TraceLevel.TRACE, getClass(), dbVersion
              + " monitored DB2 version detected thus TransactionTracker is about to be started.");
        }

        
        startCommonServiceThreads();

        transactionTracker = new PETransactionTracker(
          getInstance(), 
          getInstanceData(), 
          cmxAndUowMonitoringPlugins, 
          dataLoader, 
          merger, 
          txtTracer,
          settings);
        transactionTracker.start();
        // The merger is non-null here because startCommonServiceThreads creates it if needed.
        merger.registerTxT(transactionTracker);
      }
    } 
    else 
    {
      if (txtTracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))
      {
        txtTracer.log(ITracer.TraceLevel.TRACE, getClass(), dbVersion
            + " monitored DB2 version detected thus TransactionTracker won't be started.");
      }
    }
  }

  public void stopTxT() 
  {
    startStoppingTxT();
    endStoppingTxT();
  }

  private void startStoppingTxT() {
    if (transactionTracker != null) {
      merger.deregisterTxT();
      writeToLog("Sending stop message to TransactionTracker");
      transactionTracker.shutdown();
    }
  }

  private void endStoppingTxT() {
    if (transactionTracker != null) {
      long startTime = getStartTime();
      joinThread(transactionTracker);
      transactionTracker = null;
      setEndTime("TransactionTracker shutdown", startTime);
    }
    stopOnDemandCommonServiceThreads();
  }

  public void startStT() 
  {
    // Delegates to the information provider plugin for this instance type, passing the parsed
    // version.
    if (isStTAvailable()) 
    {
      if ( statementTracker == null ) 
      {
        writeToLog("Start statement tracker");
        
        startCommonServiceThreads();
              
        statementTracker = new PEStatementTracker(
          dataLoader,
          getInstance());
        statementTracker.start();
      }
    } 
    else 
    {
      writeToLog(dbVersion + " monitored DB2 version detected thus StatementTracker won't be started.");
    }
  }

  public void setStTInterval(int interval) 
  {
    if (statementTracker != null) {
      statementTracker.setInterval(interval);
    }
  }

  public void stopStT() 
  {
    startStoppingStT();
    endStoppingStT();
  }

  private void startStoppingStT() {
    if (statementTracker != null) {
      writeToLog("Sending stop message to StatementTracker");
      statementTracker.shutdown();
    }
  }

  private void endStoppingStT() {
    if (statementTracker != null) {
      long startTime = getStartTime();
      joinThread(statementTracker);
      statementTracker = null;
      setEndTime("StatementTracker shutdown", startTime);
    }
    stopOnDemandCommonServiceThreads();
  }

  public void startStM() 
  {

    if (isStMAvailable()) 
    {
      if ( statementMetricTracker == null ) 
      {
        startCommonServiceThreads();
         
        statementMetricTracker = new PEStatementMetricTracker( 
          dataLoader, 
          getInstance(),
          settings);
        statementMetricTracker.start();
      }
    } 
    else 
    {
      writeToLog(dbVersion + 
          " monitored DB2 version detected thus Statement Metric Tracker won't be started.");
    }

  }

  public void setStMInterval(int interval) 
  {
    if (statementMetricTracker != null) {
      statementMetricTracker.setInterval(interval);
    }
  }

  public void stopStM() 
  {
    startStoppingStM();
    endStoppingStM();
  }

  private void startStoppingStM() {
    if (statementMetricTracker != null) {
      writeToLog("Sending stop message to StatementMetricTracker");
      statementMetricTracker.shutdown();
    }
  }

  private void endStoppingStM() {
    if (statementMetricTracker != null) {
      long startTime = getStartTime();
      joinThread(statementMetricTracker);
      statementMetricTracker = null;
      setEndTime("StatementMetricTracker shutdown", startTime);
    }
    stopOnDemandCommonServiceThreads();
  }

  
  // ThreadBase =========================================
  protected void initialize() 
  {
  }
  
  /**
   * Forwarded only while the collector exists; with no collector the new port is not kept
   * anywhere.
   */
  public void updateParameter(int cmxMonitorPort) 
  {
    if ( cmxCollector != null ) 
    {
      cmxCollector.updateParameter(cmxMonitorPort); 
    }
  }

  /**
   * Empty: the work runs in the child threads that this class starts.
   */
  protected void iterate() 
  {
  }

  /**
   * All four shutdown requests go out before any join, so the components stop at the same time
   * rather than one after another. The shared threads stop in the first end step that finds all
   * four fields null, which is the last one if all four were running.
   */
  protected void terminate() 
  {
    startStoppingCMX();
    startStoppingTxT();
    startStoppingStT();
    startStoppingStM();

    endStoppingCMX();
    endStoppingTxT();
    endStoppingStT();
    endStoppingStM();
  }

  // Private Methods =====================================
  private void startCommonServiceThreads() 
  {
    // start CubeAggregation
    if ( cubeAggregation == null ) 
    {
      // Each shared thread is created once and reused by every component until
      // stopCommonServiceThreads sets it back to null.
      cubeAggregation = new PECubeAggregation(getInstance(), getInstanceData(), PECubeAggregation.Feature.E2E );
      cubeAggregation.start();
    }

    // start DataLoader
    if ( dataLoader == null ) 
    {
      dataLoader = new PEDataLoader(
          getInstance(), 
          getInstanceData(), 
          new BasicTracer(traceRouter, TraceRouter2.DL),
          settings);
      dataLoader.start();
    }

    // start Merger
    if ( merger == null ) 
    {
      // isTxTAvailable is evaluated only here, so the merger keeps the answer that held when it
      // was first built.
      merger = new PEMerger(
        getInstance(), 
        getInstanceData(),
        cmxAndUowMonitoringPlugins,
        dataLoader,
        new BasicTracer(traceRouter, TraceRouter2.MRGR),
        settings,
        isTxTAvailable());
      merger.start();
    }
  }

  private void stopOnDemandCommonServiceThreads() 
  {
    // Shared threads are stopped only when the collector, transaction tracker, statement
    // tracker and statement metric tracker are all null.
    if((cmxCollector == null) &&
       (transactionTracker == null) &&
       (statementTracker == null) &&
       (statementMetricTracker == null)){ // all stopping
      stopCommonServiceThreads();
    }
  }
  /**
   * Uses the same signal-then-join pattern as terminate: all three threads get a shutdown request
   * before any join, and each field is set to null only after its thread has been joined.
   */
  private void stopCommonServiceThreads() {
    if (cubeAggregation != null) {
      writeToLog("Sending stop message to CubeAggregation");
      cubeAggregation.shutdown();
    }
    if (dataLoader != null) {
      writeToLog("Sending stop message to DataLoader");
      dataLoader.shutdown();
    }
    if (merger != null) {
      writeToLog("Sending stop message to Merger");
      merger.shutdown();
    }
    if (cubeAggregation != null) {
      long startTime = getStartTime();
      joinThread(cubeAggregation);
      setEndTime("CubeAggregation shutdown", startTime);
      cubeAggregation = null;
    }
    if (dataLoader != null) {
      long startTime = getStartTime();
      joinThread(dataLoader);
      setEndTime("DataLoader shutdown", startTime);
      dataLoader = null;
    }
    if (merger != null) {
      long startTime = getStartTime();
      joinThread(merger);
      setEndTime("Merger shutdown", startTime);
      merger = null;
    }
  }

  
  // DB2 Version admin
  private double getMonitoredDB2Version() 
  {
    double version = 0.0;
    
    String verStr = getInstanceData().getInstance().getI_db2_version();
    
    version = UtilServices.getMonitoredDB2Version(verStr);
    writeToLog(".getMonitoredDB2Version() returns " + version);
    return version;
  }

  protected void joinThread(Thread thread) {
    if (thread != null) {
      try {
        // Blocks until the thread ends; if interrupted, it logs and returns, and the callers then
        // clear their field anyway.
        thread.join();
      }
      catch (InterruptedException ex) {
        writeToLog("InterruptedException while join thread");
      }
    }
  }

  private long getStartTime() {
    return System.currentTimeMillis();
  }
  private void setEndTime(String message, long startTime) {
    // Whole seconds by integer division: 45,300 ms gives 45, which is above the threshold of 30,
    // so the error tracer is used; 30,999 ms gives 30, which is not above it and goes to trace.
    long elapseTime = (System.currentTimeMillis() - startTime) / 1000;
    if (elapseTime > THRESHOLD_TIME) {
      writeToErr(message+" elapse time[s]:"+elapseTime);
    }
    else {
      writeToLog(message+" elapse time[s]:"+elapseTime);
    }
  }

  protected void writeToErr(String out) 
  {
    if(wltTracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)){
      wltTracer.log(ITracer.TraceLevel.ERROR, getClass(), out);
    }
  }
  protected void writeToLog(String out) 
  {
    if(wltTracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)){    
      wltTracer.log(ITracer.TraceLevel.TRACE, getClass(), out);
    }
  }
  protected void writeToConsole(String out) {
    PEConsole.println(out);
    writeToLog(out);
  }
  
  private boolean isStTAvailable() {
    OPMInstanceInformationProvider instanceInformationProvider = (OPMInstanceInformationProvider) OPMPluginUtilities
        .getOPMPluginImplementation(OPMInstanceInformationProvider.class, 
        getInstanceData().getInstance().getI_instance_type());
    return instanceInformationProvider.isStatementTextTrackerAvailable(dbVersion);
  }
  
  private boolean isStMAvailable() 
  {
    // True for LUW at 9.7 or higher except version 9 release 8 with fixpack 0 or 1, and for z/OS
    // at any version; any other type gives false.
    if (isLUWDatabase() && dbVersion >= 9.7) 
    {  /* Check for LUW */
      DatabaseVersion inst_version = getInstanceData().getInstance().getDatabaseVersion();
      if(inst_version.getFixpack()==0 && 
         inst_version.getRelease() == 8 && 
         inst_version.getVersion() == 9 ){
        return false;
      }else if(inst_version.getFixpack() == 1 && 
               inst_version.getRelease() == 8 &&
               inst_version.getVersion() == 9){
        return false;
      }
      return true;
    }
    else if (isZOSDatabase()) 
    {
      return true;
    }
    return false;
  }
  private boolean isTxTAvailable() {  
    // The version is checked first, so the readiness check in PETransactionTracker runs only for
    // LUW at 9.701 or above.
    if(isLUWDatabase() && dbVersion >= 9.701){
      if(PETransactionTracker.isMonitoredInstanceReady(getInstanceData(), traceRouter, wltTracer)){
        return true;
      }
      return false;
    }
    return false;
  }
  
  private boolean isZOSDatabase() {
    if( getInstanceData().getInstance().getI_instance_type() == DatabaseType.DB2_zOS ){
      return true;
    }
    return false;
  }
  private boolean isLUWDatabase() {
    if( getInstanceData().getInstance().getI_instance_type() == DatabaseType.DB2_LUW ) {
      return true;
    }
    return false;
  }
  
  /**
   * A thread that reports isTerminating counts as not running even while it is still alive.
   */
  private boolean isPeThreadRunning(PEThread peThread) {
    if (peThread != null) {
      if (peThread.isAlive() && !peThread.isTerminating()) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Answers status queries from the outer monitor's current fields, so the answers change as
   * components start and stop.
   */
  class MonitoringComponents extends Observable implements IWorkloadMonitoringEnvironment {

    public boolean isCmxEnabled() {
      return isPeThreadRunning(cmxCollector);
    }
    
    public boolean isDPFBeingMonitored() {
      // equalsIgnoreCase returns false for null, so a missing value reads as false.
      return "Y".equalsIgnoreCase(getInstanceData().getInstance().getI_multinodes());
    }

    public boolean isTransactionTrackerEnabled() {
      return isPeThreadRunning(transactionTracker);
    }
    
    /**
     * Set only by the one-argument register; the no-argument overloads reuse it when the collector
     * starts and stops.
     */
    CmxBuffer cmxRef=null;
    
    public void registerCmxBuffering() {
      if (cmxRef != null) {
        setChanged();
        notifyObservers(cmxRef);
        addObserver(cmxRef);
      }
    }
    public void registerCmxBuffering(CmxBuffer cmxBuffer) {
      cmxRef=cmxBuffer;
      // Observers already registered receive the new buffer before it is added itself, so the
      // buffer never receives its own announcement.
      setChanged();
      notifyObservers(cmxBuffer);
      addObserver(cmxBuffer);
    }

    public void deregisterCmxBuffering(CmxBuffer cmxBuffer) {
      deleteObserver(cmxBuffer);
      // After the removal, the remaining observers are notified with a null argument rather than a
      // buffer.
      setChanged();
      notifyObservers();
    }
    
    public void deregisterCmxBuffering() {
      if (cmxRef != null) {
        deleteObserver(cmxRef);
        setChanged();
        notifyObservers();
      }
    }

    public void registerTxTBuffering(UoWBuffer uoWBuffer) {
      setChanged();
      // As with the collector buffers, existing observers receive the UoW buffer first, and only
      // then is it added to them.
      notifyObservers(uoWBuffer);
      addObserver(uoWBuffer);
    }

    public void deregisterTxTBuffering(UoWBuffer uoWBuffer) {
      deleteObserver(uoWBuffer);
      setChanged();
      notifyObservers();
    }
  }
}
