package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BaseKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletMeta;

import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Perflet using super and sub defined in one detail line.
 * 
 * $Workfile: WorkloadPerflet.java $
 */
public class WorkloadPerflet extends SimplePerflet {
   
  private static final long serialVersionUID = 1L;

  /**
   * The super class counter name.
   */
  private static final String SUPER_CLASS_COUNTER_NAME = "SCS11";
  
  /**
   * The sub class counter name.
   */
  private static final String SUB_CLASS_COUNTER_NAME = "SCS10";
  
  
  /**
   * The combined super and sub class counter name.
   */
  private static final String SUPER_SUB_CLASS_COUNTER_NAME = "SCS11pSCS10";
  
  /**
   * The interval from counter name.
   */
  private static final String INTERVAL_FROM_COUNTER_NAME = "SCS2000";
  
  
  /**
   * The interval to counter name.
   */
  private static final String INTERVAL_TO_COUNTER_NAME = "SCS2001";
  
  
  /**
   * The formatter for the time interval appended to the title.
   */
  private static final MessageFormat TIME_INTERVAL_FORMAT = 
    new MessageFormat("        {0,time,medium} - {1,time,medium}");
  
  
  private static final Date[] FORMAT_ARGS;
  
 
  private static final Date INTERVAL_FROM_DATE = new Date();
  private static final Date INTERVAL_TO_DATE = new Date();
  
  
  
  /* Initialize the format arguments.
   */
  static {
    // The array holds the same Date objects that addSnapshotData updates, so formatting always
    // reads the latest interval. These are static and shared by all instances.
    FORMAT_ARGS = new Date[2];
    FORMAT_ARGS[0] = INTERVAL_FROM_DATE;
    FORMAT_ARGS[1] = INTERVAL_TO_DATE;
  }
  
  
  
  /**
   * creates a new instance of this class.
   * @param perfletCfg Configuration describing the perflet
   * @param subsystemLogicName the logical name of the parent subsystem
   */
  public WorkloadPerflet(PerfletConfiguration perfletCfg, String subsystemLogicName) {
    super(perfletCfg, subsystemLogicName);
  }
  
  
  /**
   * @see com.ibm.db2pm.sysovw.perflet.gui.SimplePerflet#createKpiGuiElements(PerfletConfiguration)
   */
  protected void createKpiGuiElements(PerfletConfiguration perfletCfg) {
    
    int count = perfletCfg.getMetaData().getKPICount();
    
    // skip the first entry
    for (int i=1; i<count; ++i) {
      // Index 0 is the accumulative KPI whose rows addSnapshotData reads, so it gets no component
      // of its own.
      BaseKPIMeta km = perfletCfg.getMetaData().getKPI(i);
      JComponent comp = createKPIComponent(km);
      getKpiGuiMap().put(km, comp);
      getKpiGuiList().add(comp);
      add(comp);
    }
  }
  
  
  /**
   * Adds the combined super/sub class name to each detail line and
   * appends the time interval to the title.
   */
  public void addSnapshotData(DataSnapshot snapshot) {
    HashMap map = snapshot.getData();
    // KPI 0 must be an AccumKPIMeta, otherwise this cast throws ClassCastException.
    AccumKPIMeta kpiMeta = (AccumKPIMeta)getConfiguration().getMetaData().getKPI(0);
    
    List list = (List)map.get(kpiMeta.getAccumulativeID());
    
    Iterator iter = list.iterator();
    Map scsMap = null;
    
    Long intervalFrom = null;
    Long intervalTo = null;

    while (iter.hasNext()) {
      scsMap = (Map)iter.next();
      // Example: super class "A" and sub class "B" are stored under the combined counter name as
      // "A.B".
      StringBuilder sb = new StringBuilder((String)scsMap.get(SUPER_CLASS_COUNTER_NAME));
      sb.append('.').append((String)scsMap.get(SUB_CLASS_COUNTER_NAME));
      scsMap.put(SUPER_SUB_CLASS_COUNTER_NAME, sb.toString());
      
      // The interval is taken from the first row only.
      if (intervalFrom == null) {
        intervalFrom = (Long)scsMap.get(INTERVAL_FROM_COUNTER_NAME);
        intervalTo = (Long)scsMap.get(INTERVAL_TO_COUNTER_NAME); 
      }
    }
    
    // Setting the time zone on the time sub-formats shows both times in the snapshot's display
    // time zone.
    Format fs[] = TIME_INTERVAL_FORMAT.getFormats();
    
    for (Format f : fs) {
      if (f instanceof DateFormat) {
        ((DateFormat)f).setTimeZone(snapshot.getDisplayTimeZone());
      }
    }
 
    if (intervalFrom != null && intervalTo != null) {
      INTERVAL_FROM_DATE.setTime(intervalFrom);
      INTERVAL_TO_DATE.setTime(intervalTo);
      setTitle(
          new StringBuilder(
              String.valueOf(((PerfletMeta)getConfiguration().getMetaData()).getTitle()))
              .append(
                  TIME_INTERVAL_FORMAT.format(FORMAT_ARGS))
                  .toString());
    } else {
      setTitle(((PerfletMeta)getConfiguration().getMetaData()).getTitle());
    }
    
    
    // The combined names are written into the rows before the superclass processes the snapshot.
    super.addSnapshotData(snapshot);
  }
  
  
  /**
   * Resets the title and clears the perflet.
   */
  public void clear() {
    
    // This restores the plain title, without the appended time interval.
    setTitle(((PerfletMeta)getConfiguration().getMetaData()).getTitle());
    
    super.clear();
  }
}
