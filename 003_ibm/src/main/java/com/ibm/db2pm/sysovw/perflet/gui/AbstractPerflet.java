package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MinimizablePanel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.common.StateListener;
import com.ibm.db2pm.sysovw.common.StateListenerSupport;
import com.ibm.db2pm.sysovw.common.StateListenerSupporter;
import com.ibm.db2pm.sysovw.main.SysOvwUtilities;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletDataConsumer;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BaseKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPICounterMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.OvwPerfletMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletMeta;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * An instance of this class serves as base class for implementing a specific perflet's GUI,
 * responsible for displaying the retrieved KPI data and managing the GUI elements within
 * the perflet's area.
 */
public abstract class AbstractPerflet extends AbstractMinimizablePerfletPanel implements PerfletDataConsumer, PeriodicExceptionLogListener, StateListenerSupporter {

  private PerfletConfiguration mPerfletCfg = null;

  private Map<String, KPIMeta> mKPIMetaMap = null;

  private String mSubsystemLogicName = null;

  private boolean mIsTimestampSetter = false;

  private String mMember = null;

  private String mGuiNamePostfix = null;

  private JLabel mExceptionIcon;

  private State mState = State.NORMAL;
  
  private StateListenerSupport mStateSupport = new StateListenerSupport();

  /**
   * Constructs a new perflet with the specified perflet configuration data and
   * determines the available performance exception counters for the perflet's KPIs
   * for which observed periodic exceptions must be handled.
   *
   * @param perfletCfg the configuration data for the perflet
   * @param subsystemLogicName the logical name of the subsystem the perflet belongs to
   */
  protected AbstractPerflet(PerfletConfiguration perfletCfg, String subsystemLogicName) {
    super();
    mPerfletCfg = perfletCfg;
    mSubsystemLogicName = subsystemLogicName;
    mKPIMetaMap = new HashMap<>();
    // Fields are assigned before this trace so toString shows subsystem and configuration.
    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "AbstractPerflet() " + this);
    for(int k = perfletCfg.getMetaData().getKPICount()-1; k >= 0; k--) {
      BaseKPIMeta km = perfletCfg.getMetaData().getKPI(k);
      if (km instanceof KPIMeta) {
        for (int c = ((KPIMeta)km).getKPICounterCount()-1; c >= 0; c--) {
          // Counters are registered from the last KPI backwards, so if two KPIs share a counter
          // ID, the KPI with the lower index wins because its put comes last.
          mKPIMetaMap.put(((KPIMeta)km).getKPICounter(c).getCounterID(), (KPIMeta)km);
        }
      }
    }
    String title;
    if (perfletCfg.getMetaData() instanceof OvwPerfletMeta) {
      title = mSubsystemLogicName;
    }
    else {
      // Any metadata that is not OvwPerfletMeta must be PerfletMeta, otherwise this cast throws.
      title = ((PerfletMeta)perfletCfg.getMetaData()).getTitle();
    }
    this.setTitle(title);
    // getGuiNamePostfix is overridable and runs here during construction, before subclass fields
    // are initialized; with perflet ID CPU the name becomes PERF_EXCP_ICON_CPU.
    this.getStateIcon().setName("PERF_EXCP_ICON" + this.getGuiNamePostfix());
  }
  
  /***********************************************************************************
   * The access method for this perflet's specific KPI GUI. Such must be implemented
   * by each perflet implementation.
   * 
   * @return the GUI for the KPI with the specified meta data
   */
  protected abstract IKpiGui getKpiGui(KPIMeta kpiMeta);
  
  /***********************************************************************************
   * Overwritten - returns the JLabel for the performance exception problem state
   * icon to be displayed in minimized state. It serves to let other objects access
   * again to the existing JLabel, which also needs be supplied with the latest
   * state at any time.
   * 
   * @return the JLabel for performance exception problem states to be displayed in minimized perflet panel state
   */
  @Override
  protected JLabel getStateIcon() {
    // mExceptionIcon must stay without a field initializer: if the superclass constructor calls
    // this method, the label created then would otherwise be replaced after super() returns.
    if (mExceptionIcon == null) {
      mExceptionIcon = new JLabel();
    }
    return mExceptionIcon;
  }


  /**
   * Unset all references in order to get the GC cleaning.
   */
  public abstract void dispose();


  /**
   * Gets the configuration data for this perflet <br>
   *
   * @return the perflet configuration
   */
  public PerfletConfiguration getConfiguration() {
    return mPerfletCfg;
  }


  /**
   * Resets the perflet and its KPIs to the initial no-value state. <br>
   */
  public void clear () {
    // An empty string blanks the timestamp field of the KPIs tab.
    if (mIsTimestampSetter == true) {
      this.setTimestampToTabPane("");
    }
    BasePerfletMeta meta = mPerfletCfg.getMetaData();
    IKpiGui kpiGui;
    int count = meta.getKPICount();
    for (int i = 0; i < count; i++) {
      BaseKPIMeta kpiMeta = meta.getKPI(i);
      if (kpiMeta instanceof KPIMeta) {
        kpiGui = this.getKpiGui((KPIMeta)kpiMeta);
        if (kpiGui != null) {
          kpiGui.clear();
        }
      }
    }
    // Only drops back to NORMAL when a problem state is shown, so no event fires for an already
    // normal perflet.
    if (mState.compareTo(State.NORMAL) > 0) {
      this.setState(State.NORMAL);
    }
  }


  /**
   * Overwritten. <br>
   */
  public void setDeltaLength(int newLength) {
    // nothing to do
  }


  /**
   * Adds the given DataSnapshot to the perflet's associated KPI GUI components.<br>
   *
   * @param snapshot the data snapshot data
   */
  public void addSnapshotData(DataSnapshot snapshot) {
    State hwpl;
    Map map = snapshot.getData();
    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.TRACE, "AbstractPerflet.addSnapshotData");
    // The full dump is written only at trace level 5 for this component.
    if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.COMPLETE)) {
      this.dumpSnapshotData(snapshot);
    }
    if (mIsTimestampSetter == true) {
      this.setTimestampToTabPane(snapshot);
    }
    Object member = map.get("MEMBER");
    // An empty member or LOCAL resets mMember to null, which turns member filtering of periodic
    // exceptions off.
    if (member instanceof String && ((String)member).length() > 0 && !"LOCAL".equals(member)) {
      mMember = (String)member;
    }
    else {
      mMember = null;
    }
    BasePerfletMeta perfletMeta = mPerfletCfg.getMetaData();
    IKpiGui gui;
    // Starts from NORMAL, so the state drops back to NORMAL when no KPI GUI reports a higher
    // level.
    hwpl = State.NORMAL;
    for (int i = perfletMeta.getKPICount()-1; i >= 0; i--) {
      BaseKPIMeta kpiMeta = perfletMeta.getKPI(i);
      if (kpiMeta instanceof KPIMeta) {
        gui = getKpiGui((KPIMeta)kpiMeta);
        if (gui != null) {
          gui.setData(map);
          State help = gui.getProblemLevel();
          // States ordered above NORMAL are problem states; the highest level over all KPI GUIs
          // becomes the perflet state.
          if (help.compareTo(hwpl) > 0) {
            hwpl = help;
          }
        }
      }
    }
    if (hwpl != mState) {
      this.setState(hwpl);
    }
  }


  /*********************************************************************************
   * Overwritten - Set a different view state of the perflet panel. This will
   * need to update the state display icon in minimized mode.
   * 
   * @param newViewState the new view state of the panel
   */
  @Override
  public void setViewState(MinimizablePanel.VIEW newViewState) {
    // The icon is set before super.setViewState so getViewState still returns the old view for the
    // comparison.
    if (newViewState != this.getViewState()) {
      if (newViewState == MinimizablePanel.VIEW_NORMAL) {
        this.getStateIcon().setIcon(null);
      }
      // after minimizing, fill the icons
      else {
        if (mState.compareTo(State.NORMAL) > 0) {
          this.getStateIcon().setIcon(mState.ICON);
        }
        else {
          this.getStateIcon().setIcon(null);
        }
      }
    }
    super.setViewState(newViewState);
  }


  /**
   * Returns the number of displayable lines within the KPIs.<br>
   *
   * @return {@code 0} always
   */
  public int _getNumberOfLines() {
    // Subclasses that display lines must override this.
    return 0;
  }


  private void handlePeriodicEvents(PeriodicExceptionLogEntry entry) {
    // Only the first record of the entry is used for counter, database and member matching.
    Map record = entry.getLogRecord(0); // only the first record of the log entry is evaluated
    String counterID = (String)record.get("DB2COUNTER");
    KPIMeta kpiMeta = this.getKPIMeta(counterID);
    // Exceptions for counters not used by any KPI of this perflet are ignored.
    if (kpiMeta != null) {
      boolean ok = true;
      if (kpiMeta instanceof AccumKPIMeta) {
        AccumKPIMeta akm = (AccumKPIMeta)kpiMeta;
        // An accumulated KPI without a label counter never reacts to periodic exceptions.
        if (akm.getLabelCounterName() == null || akm.getLabelCounterName().length() == 0) {
          // accumulated KPIs without label counter do not handle periodic exceptions
          ok = false;
        }
        else {
          if (akm.getDBCounerName() != null && akm.getDBCounerName().length() > 0) {
            ok = this.containsDBName(record, akm.getDBCounerName(), mPerfletCfg.getDBName());
          }
        }
      }
      else {
        // Non-accumulated KPIs are filtered by the perflet-wide DB counter name, and only for
        // PerfletMeta.
        if (mPerfletCfg.getMetaData() instanceof PerfletMeta) {
          String dbCounterName = ((PerfletMeta)mPerfletCfg.getMetaData()).getDBCounterName();
          if (dbCounterName != null && dbCounterName.length() > 0) {
            ok = this.containsDBName(record, dbCounterName, mPerfletCfg.getDBName());
          }
        }
      }
      // mMember comes from the last snapshot, so member filtering only applies after
      // addSnapshotData has seen a member other than empty or LOCAL.
      if (ok == true && mMember != null) {
        ok = this.containsMember(record, mMember);
      }
      if (ok) {
        IKpiGui kpiGui = this.getKpiGui(kpiMeta);
        if (kpiGui != null) {
          // An entry without stop time is still active and sets thresholds; a stopped one removes
          // them again.
          if (entry.getStopTime() == null) {
            kpiGui.setThresholds(counterID, entry);
          }
          else {
            kpiGui.removeThresholds(counterID, entry);
          }
          // The problem level is recomputed from all KPI GUIs, not only the one changed, so
          // clearing one KPI cannot lower the state while another still reports a problem.
          this.checkProblemLevel();
        }
      }
    }
  }


  private void checkProblemLevel() {
    State hwpl;
    IKpiGui gui;
    hwpl = State.NORMAL;
    for (int i = mPerfletCfg.getMetaData().getKPICount()-1; i >= 0; i--) {
      BaseKPIMeta bm = mPerfletCfg.getMetaData().getKPI(i);
      if (bm instanceof KPIMeta) {
        gui = getKpiGui((KPIMeta)bm);
        if (gui != null) {
          State help = gui.getProblemLevel();
          if (help.compareTo(hwpl) > 0) {
            hwpl = help;
          }
        }
      }
    }
    if (hwpl != mState) {
      setState(hwpl);
    }
  }


  private boolean containsDBName(Map record, String dbCounterName, String dbName) {
    // Reached whenever a DB counter name is configured, so such perflets need a configuration DB
    // name or every matching exception throws here.
    if (dbName == null) {
      throw new IllegalArgumentException("dbName cannot be null");
    }
    // The database name is read from the record itself first and from the DETAILS counter table
    // only if absent; a missing value never equals dbName, so the check fails.
    String s = (String)record.get(dbCounterName);
    if (s == null) {
      CounterTable ct = (CounterTable)record.get("DETAILS");
      if (ct != null) {
        Counter c = ct.getCounterWithName(dbCounterName);
        if (c != null) {
          s = c.toString();
        }
      }
    }
    return dbName.equals(s);
  }


  private boolean containsMember(Map record, String member) {
    if (record == null) {
      throw new IllegalArgumentException("record cannot be null");
    }
    if (member == null) {
      throw new IllegalArgumentException("member cannot be null");
    }
    boolean ret = false;
    // A MEMBERNAME value in the record takes precedence; the DETAILS counter table is searched
    // only when that key is absent.
    String m = (String)record.get("MEMBERNAME");
    if (m != null) {
      if (member.equals(m)) {
        ret = true;
      }
    }
    else {
      CounterTable ct = (CounterTable)record.get("DETAILS");
      if (ct != null) {
        Counter c;
        Enumeration enumiration = ct.elements();
        while(enumiration.hasMoreElements()) {
          c = (Counter)enumiration.nextElement();
          // The first string counter whose name ends with this suffix decides the result; the loop
          // stops there even when its value does not match.
          if(c instanceof StringCounter && c.getName().endsWith("5152")) {
            if (member.equals(((StringCounter)c).getValue())) {
              ret = true;
            }
            break;
          }
        }
      }
    }
    return ret;
  }


  /**
   * Notifies the perflet that changed periodic exceptions have been fetched
   * for the specified subsystem. <br>
   *
   * @param subsystem the subsystem data model for which the data were retrieved
   * @param fetchTime the Time Of Day value when the data was fetched from the subsystem
   * @param entries a list with the related {@code PerfletExcpetionLogEntries}, already filtered for this Perflet type
   * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#changedLogEntries(com.ibm.db2pm.services.model.Subsystem, com.ibm.db2pm.hostconnection.counter.TODCounter, java.util.ArrayList)
   */
  public void changedLogEntries(Subsystem subsystem, TODCounter fetchTime, ArrayList entries) {
    // Entries for other subsystems are ignored.
    if (mSubsystemLogicName.equals(subsystem.getLogicName()) == true) {
      // Entries are processed from last to first, so the first entry in the list is applied last
      // when several target the same counter.
      for (int i = entries.size()-1; i >= 0; i--) {
        this.handlePeriodicEvents((PeriodicExceptionLogEntry)entries.get(i));
      }
    }
  }


  /**
   * Notifies the perflet that changed periodic exceptions have been fetched. <br>
   *
   * @param entries a list with the related {@code PerfletExcpetionLogEntries}, already filtered for this Perflet type
   * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#changedLogEntries(java.util.ArrayList)
   */
  public void changedLogEntries (ArrayList entries) {
    // nothing to do
  }


  /**
   * Notifies the perflet that new periodic exceptions have been detected for this perflet and subsystem. <br>
   *
   * @param subsystem the subsystem data model for which the data were retrieved
   * @param fetchTime the Time Of Day value when the data was fetched from the subsystem
   * @param entries a list with the related {@code PerfletExcpetionLogEntries}, already filtered for this Perflet type
   * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#newLogEntries(com.ibm.db2pm.services.model.Subsystem, com.ibm.db2pm.hostconnection.counter.TODCounter, java.util.ArrayList)
   */
  public void newLogEntries(Subsystem subsystem, TODCounter fetchTime, ArrayList entries) {
    if (mSubsystemLogicName.equals(subsystem.getLogicName()) == true) {
      // Handled exactly like changed entries; the entry's stop time decides whether thresholds are
      // set or removed.
      for (int i = entries.size()-1; i >= 0; i--) {
        this.handlePeriodicEvents((PeriodicExceptionLogEntry)entries.get(i));
      }
    }
  }


  /**
   * Notifies the perflet that new periodic exceptions have been detected. <br>
   *
   * @param entries a list with the related {@code PerfletExcpetionLogEntries}, already filtered for this Perflet type
   * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#newLogEntries(java.util.ArrayList)
   */
  public void newLogEntries(ArrayList entries) {
    // nothing to do
  }


  /**
   * Notifies the perflet that periodic exceptions this perflet is interested on have been removed. <br>
   *
   * @param entries a list with the related {@code PerfletExcpetionLogEntries}, already filtered for this Perflet type
   * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#removedLogEntries(java.util.ArrayList)
   */
  public void removedLogEntries(ArrayList entries) {
    // nothing to do
  }


  private KPIMeta getKPIMeta(String counterID) {
    return mKPIMetaMap.get(counterID);
  }


  /**
   * Overwritten. <br>
   *
   * @throws Throwable ggf vom super weitergereicht
   * @see java.lang.Object#finalize()
   */
  protected void finalize() throws Throwable {
    super.finalize();
  }


  /**
   * Gets the logical name of the subsystem this perflet belongs to <br>
   *
   * @return the subsystem logical name
   */
  public String getSubsystemLogicName () {
    return mSubsystemLogicName;
  }


  /**************************************************************************
   *  Adds a listener who wants to get informed about state changes for
   *  the perflet.
   * 
   * @param listener
   */
  public void addStateListener(StateListener listener) {
    mStateSupport.addStateListener(listener);
  }


  /***************************************************************************
   *  Removes a state listener from the state supporter
   * 
   * @param listener
   */
  public void removeStateListener(StateListener listener) {
    mStateSupport.removeStateListener(listener);
  }


  /***************************************************************************
   *  Inform the subscribed listeners about the state change.
   * 
   * @param oldState
   * @param newState
   */
  public void fireStateChangedEvent(State oldState, State newState) {
    mStateSupport.fireStateChangedEvent(this, oldState, newState);
  }


  /***************************************************************************
   *  Returns the current state of the perflet.
   * 
   * @return the current state
   */
  public State getState() {
    return mState;
  }


  /*************************************************************************
   *  Empty implementation, the overwriting methods: If this perflet contains also
   *  graphical perfletKPIs or other gui entries that are customizable by the user,
   *  this method provides the needed mechanism to store the settings.
   */
  public void storeSettings() {
    // empty
  }


  /***************************************************************************
   *  Sets a new value as actual state, inform the listeners and set the necessary
   *  state icon if the perflet panel is minimized
   * 
   * @param newState
   */
  protected void setState(State newState) {
    // null is rejected so getState never returns null.
    if (newState == null) {
      throw new IllegalArgumentException("newState cannot be null");
    }
    // Setting the same state again neither touches the icon nor fires an event.
    if (newState != mState) {
      State oldState = mState;
      mState = newState;
      // the state view of the header is only changed while perflet panel is minimized
      if (this.getViewState() == AbstractPerflet.VIEW_MINIMIZED) {
        if (mState.compareTo(State.NORMAL) > 0) {
          this.getStateIcon().setIcon(mState.ICON);
        }
        else {
          this.getStateIcon().setIcon(null);
        }
      }
      // Listeners are told only after mState and the icon are updated, so a listener calling
      // getState sees the new value.
      this.fireStateChangedEvent(oldState, newState);
    }
  }


  /**************************************************************************
   * Dumps the contents of the given {@code DataSnapshot} in a readable representation.
   *
   * @param data the data snapshot to be dumped
   */
  private void dumpSnapshotData(DataSnapshot data) {
    PrintStream ps = new PrintStream(com.ibm.db2pm.services.misc.TraceRouter.getOutputStream());
    ps.println("Dump Snapshot Data for Perflet: " + this.getTitle() + " [Sub:" + mSubsystemLogicName + "]" + " [DB:" + mPerfletCfg.getDBName() + "]");
    if (data.getTimeObject() != null) {
      ps.println(data.getTimeObject().getClass().getName() + ": " + data.getTimeObject());
    }
    if (data.getDisplayTimeZone() != null) {
      ps.println("Display Time Zone: " + data.getDisplayTimeZone().getDisplayName());
    }
    ps.println("==================================================");
    this.dumpSnapshotData(data.getData(), "", ps);
  }


  /**
   * Dumps the <b>single</b> contents of the given Map.
   *
   * @param data the Map data to be dumped
   * @param inset the inset for the data in the dump, used for code recursion
   * @param out the PrintStream where the data shall be written to
   */
  private void dumpSnapshotData(Map data, String inset, PrintStream out) {
    out.println(inset + "---- Map with " + data.size() + " entries -------------------------");
    String newInset = inset + "  ";
    Object key = null;
    Object value = null;
    List lists = new ArrayList();
    // Non-list keys are sorted for a stable dump, so they must be mutually comparable.
    SortedSet keys = new TreeSet();
    Iterator iter = data.keySet().iterator();
    while (iter.hasNext()) {
      key = iter.next();
      value = data.get(key);
      // Nested lists are dumped after the plain values; each list element is expected to be a Map.
      if (value instanceof List) {
        lists.add(key);
      }
      else {
        keys.add(key);
      }
    }
    iter = keys.iterator();
    while (iter.hasNext()) {
      key = iter.next();
      value = data.get(key);
      String label = this.getLabel(key.toString());
      out.println(newInset + key + " (" + label + "): " + value + " - " + value.getClass().getName() + ";");
    }
    iter = lists.iterator();
    while (iter.hasNext()) {
      key = iter.next();
      this.dumpSnapshotData(key, (List)data.get(key), newInset, out);
    }
    out.println(inset + "---- End of Map ----------------------------------");
  }


  private void dumpSnapshotData(Object key, List data, String inset, PrintStream out) {
    out.println(inset + "---- List(" + key + ") with " + data.size() + " entries ------------------------");
    String newInset = inset + "  ";
    Map map;
    Iterator iter = data.iterator();
    while (iter.hasNext()) {
      // Each element is cast to Map; list entries of any other type throw here.
      map = (Map)iter.next();
      this.dumpSnapshotData(map, newInset, out);
    }
    out.println(inset + "---- End of List ---------------------------------");
  }


  private String getLabel(String counterID) {
    int i, j;
    BaseKPIMeta kpiMeta;
    KPICounterMeta counterMeta;
    i = mPerfletCfg.getMetaData().getKPICount() - 1;
    while(i >= 0) {
      kpiMeta = mPerfletCfg.getMetaData().getKPI(i);
      if (kpiMeta instanceof KPIMeta) {
        j = ((KPIMeta)kpiMeta).getKPICounterCount() - 1;
        while(j >= 0) {
          counterMeta = ((KPIMeta)kpiMeta).getKPICounter(j);
          if (counterID.equals(counterMeta.getCounterID())) {
            return ((KPIMeta)kpiMeta).getLabel();
          }
          j--;
        }
      }
      i--;
    }
    // Returned when no KPI of this perflet uses the counter ID; when several do, the KPI with the
    // highest index gives the label.
    return "[null]";
  }


  /**************************************************************************
   *  Sets whether this perflet provides the timestamp of the fetched snapshot
   * data to the corresponding graphics tab (where the perflet resides).
   * 
   * @param isTimestampSetter
   */
  public void setTimestampSetter(boolean isTimestampSetter) {
    mIsTimestampSetter = isTimestampSetter;
  }


  /**************************************************************************
   *  Indicates whether this perflet will provide the timestamp of the fetched
   * snapshot data to the corresponding graphics tab (where the perflet resides).
   * 
   * @return whether the perflet uses the tab's timestamp field
   */
  public boolean isTimestampSetter() {
    return mIsTimestampSetter;
  }


  /**************************************************************************
   *  Provides the timestamp of the fetched snapshot data to the corresponding
   * graphics tab (where the perflet resides).
   * 
   * @param snapshot
   */
  private void setTimestampToTabPane(DataSnapshot snapshot) {
    Object ts = snapshot.getTimeObject();
    if (ts != null) {
      GradientTabPane gtp = GUIUtilities.findFirstParentContainer(this, GradientTabPane.class);
      if (gtp != null) {
        // A Calendar timestamp is shown with the snapshot's display time zone; any other type is
        // shown as its toString text.
        if (ts instanceof Calendar) {
          // Nothing is shown when the tab pane has no KPIs tab.
          int i = gtp.getTabIndex(NLS_SYSOVW.SOV_KPIs);
          if (i >= 0) {
            SysOvwUtilities.setRefreshTimeStamp(gtp, (Calendar)ts, snapshot.getDisplayTimeZone(), i);
          }
        }
        else {
          this.setTimestampToTabPane(ts.toString());
        }
      }
    }
  }


  private void setTimestampToTabPane(String data) {
    Component component;
    Container parent = this.getParent();
    while (parent != null) {
      if (parent instanceof GradientTabPane) {
        GradientTabPane gtp = (GradientTabPane)parent;
        int i = gtp.getTabIndex(NLS_SYSOVW.SOV_KPIs);
        if (i >= 0) {
          component = gtp.getStatusPanel(i);
          if (component instanceof JTextField) {
            ((JTextField)component).setText(data);
          }
        }
        // Only the nearest enclosing GradientTabPane is used, even when it has no KPIs tab.
        break;
      }
      parent = parent.getParent();
    }
  }


  /**************************************************************************
   *  Returns the member the data displayed by this perflet relates to,
   * if appropriate, otherwise {@code null}.
   * 
   * @return the member, or {@code null} if not applicable
   */
  public String getMember() {
    return mMember;
  }


  /**
   * Builds and returns the GUI name postfix, composed of an initial underline character
   * and the perflet's name; this should be unique for each perflet defined.
   *
   * @return the GUI name postfix
   */
  protected String getGuiNamePostfix() {
    // Computed once and cached; a change of the metadata later does not alter the postfix.
    // Example: title Buffer Pool gives _Buffer Pool.
    if (mGuiNamePostfix == null) {
      BasePerfletMeta pm = mPerfletCfg.getMetaData();
      if (pm instanceof OvwPerfletMeta) {
        mGuiNamePostfix = new StringBuilder(String.valueOf('_')).append(((OvwPerfletMeta)pm).getPerfletID()).toString();
      }
      else if (pm instanceof PerfletMeta) {
        mGuiNamePostfix = new StringBuilder(String.valueOf('_')).append(((PerfletMeta)pm).getTitle()).toString();
      }
      else {
        // Metadata of other types gets an empty postfix, so their GUI names are not unique.
        mGuiNamePostfix = "";
      }
    }
    return mGuiNamePostfix;
  }
  
  
  /***************************************************************************
   * Overwritten - returns a String with class, perflet and subsystem identification,
   * primarily used for debugging purposes.
   *  
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return new StringBuilder(
        getClass().getName()).append(
        "@").append(
        Integer.toHexString(hashCode())).append(
        " SubLogicName[").append(
        this.mSubsystemLogicName).append(
        "] PerflCfg[").append(
        this.mPerfletCfg).append(
        "]").toString();
  }
  
}
