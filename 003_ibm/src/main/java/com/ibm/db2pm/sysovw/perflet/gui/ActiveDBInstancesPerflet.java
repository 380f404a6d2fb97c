package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class that derives from {@link SimplePerflet}.<br/>
 * <br/>
 * Class overwrites {@link #addSnapshotData(DataSnapshot)} to add virtual counter DBSE321CNT
 * which is a {@link IntCounter} that holds the number of active DB instances.
 */
public class ActiveDBInstancesPerflet extends SimplePerflet {

  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");

  /** counter ID to calculate */
  private static final String COUNTER_ID_ACTIVE_DATABASES = "DBSE321CNT";
  /** counter ID to check is list filled */
  private static final String COUNTER_ID_STDTDBSE = "STDTDBSE";

  static
  {
    if (COPYRIGHT != COPYRIGHT)
      System.out.println(COPYRIGHT);
  }

  /**
   * Constructs a new <code>ActiveDBInstancesPerflet</code> object.
   * @param perfletCfg perflet configuration
   * @param subsystemLogicName logic name of the subsystem
   */
  public ActiveDBInstancesPerflet(PerfletConfiguration perfletCfg, String subsystemLogicName) {
    super(perfletCfg, subsystemLogicName);
  }

  /**
   * Handles the new data snapshot. Before it makes sure that the data is stored in correct way.
   * @param snapshot data snapshot
   */
  @Override
  public void addSnapshotData(DataSnapshot snapshot)
  {

    HashMap hm = snapshot.getData(); // STDTDBSE holds a list of the active databases or is missing
    // STDTDBSE, when present, is a list with one entry per active database.
    ArrayList al = (ArrayList) hm.get(COUNTER_ID_STDTDBSE);
    if (al != null)
    {
      // The virtual counter's value is the list size, so an empty list yields 0.
      IntCounter ic = new IntCounter(COUNTER_ID_ACTIVE_DATABASES, 997, (short) 0x40, al.size(), 5);
      hm.put(COUNTER_ID_ACTIVE_DATABASES, ic);
    }
    else
      hm.put(COUNTER_ID_ACTIVE_DATABASES, "N/P");

    // The virtual counter has to be in the map before the base class processes the snapshot.
    super.addSnapshotData(snapshot);
  }
}
