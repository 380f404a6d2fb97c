package com.ibm.db2pm.controller.tools;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.awt.geom.IllegalPathStateException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Static helpers that turn drill-down conditions into CounterTable lookups. Conditions are a
 * Vector of Hashtables with one Hashtable per level. Every public method is synchronized on the
 * class, so all lookups run one at a time.
 */
public final class DrillDownManager
  {
    /**
     * Builds the search array: slot 0 holds symbname, and cluster key/value pairs follow. The keys
     * symbnameParent, symbname and summaryRepetition must all be present, otherwise
     * IllegalArgumentException is thrown. Only symbname is copied; the other two fixed keys take
     * no slot.
     */
    private static String[] extractSearchConditons(Hashtable levelOfDetailConditions)
      {
        if (levelOfDetailConditions == null || !levelOfDetailConditions.containsKey("symbnameParent") || !levelOfDetailConditions.containsKey("symbname") || !levelOfDetailConditions.containsKey("summaryRepetition")) { throw new IllegalArgumentException("DrillDownManager: no valid levelOfDetailConditions to create searchConditions"); }
        String[] searchConditions;
        // optimize for standard situation
        if (levelOfDetailConditions.size() == 3)
          {
            // symbnameParent, summaryRepetition and symbname ONLY (no cluster keys)
            searchConditions = new String[1];
            searchConditions[0] = (String) levelOfDetailConditions.get("symbname");
          }
        else
          {
            // create searchConditions: symbname first, then cluster key / value pairs
            int sizeForSearchConditions = (levelOfDetailConditions.size() - 3) * 2 + 1;
            // Example: the three fixed keys plus dbname and partitionnum give (5 - 3) * 2 + 1 = 5
            // slots, [symbname, key, value, key, value]. The pairs follow Hashtable iteration
            // order, not insertion order.
            searchConditions = new String[sizeForSearchConditions];
            Iterator keys = levelOfDetailConditions.keySet().iterator();
            String key = null;
            // Starts at 1 because slot 0 is kept for symbname, which may turn up at any point in
            // the iteration.
            for (int i = 1; keys.hasNext();)
              {
                key = (String) keys.next();
                if (!key.equals("symbnameParent") && !key.equals("summaryRepetition"))
                  {
                    if (key.equals("symbname"))
                      {
                        searchConditions[0] = (String) levelOfDetailConditions.get(key);
                      }
                    else
                      {
                        searchConditions[i] = key;
                        searchConditions[i + 1] = (String) levelOfDetailConditions.get(key);
                        i = i + 2;
                      }
                  }
              }
          }
        return searchConditions;
      }
    /**
     * Return a Vector holding only and all the Counter objects on the highest hierarchic level
     * located by the passed drill down conditions.<p>
     * Pass the whole topLevelCounterTable - the resulting detail level is determined by the passed
     * drill down conditions.
     * The result is a Vector containing warehouse key - CounterTable pairs on the searched level. The warehouse key
     * represents on this level a cluster key combination like partionnum=x dbname=TEST applname=Test1 ONLY.
     * On lower levels there might be more cluster keys used in combination.
     *
     * @param drillDownConditions
     * @param rootCT
     * @return Vector
     */
    public static synchronized Vector getDataForGroup(Vector drillDownConditions, CounterTable rootCT)
      {
        // A null root yields null. A null condition list yields the root itself.
        if (rootCT == null) { return null; }
        if (drillDownConditions == null)
          {
            // The root is used both as key and as table, so callers that read keys at even indexes
            // and tables at odd indexes still work.
            Vector levelOfDetailData = new Vector(2);
            levelOfDetailData.addElement(rootCT);
            levelOfDetailData.addElement(rootCT);
            return levelOfDetailData;
          }
        // Only the first level selects the group. Element 0 must hold a Boolean under
        // summaryRepetition, otherwise unboxing throws NullPointerException.
        Hashtable levelOfDetailConditions = (Hashtable) drillDownConditions.elementAt(0);
        String symbnameParent = (String) levelOfDetailConditions.get("symbnameParent");
        boolean summaryRepetition = ((Boolean) levelOfDetailConditions.get("summaryRepetition")).booleanValue();
        Vector levelOfDetailData;
        // Without a parent name, symbname itself names the top-level group and no search
        // conditions are passed.
        if (symbnameParent == null)
          {
            symbnameParent = (String) levelOfDetailConditions.get("symbname");
            if (symbnameParent != null)
              {
                levelOfDetailData = ControllerTools.getDataForGroup(rootCT, null, summaryRepetition, symbnameParent);
              }
            else
              {
                levelOfDetailData = null;
              }
          }
        else
          {
            String[] searchConditions = extractSearchConditons(levelOfDetailConditions);
            levelOfDetailData = ControllerTools.getDataForGroup(rootCT, searchConditions, summaryRepetition, symbnameParent);
          }
        if (levelOfDetailData != null)
          {
            // Cloned so that removing the first level does not change the caller's Vector.
            Vector drillDownConditionsPerMember = (Vector) drillDownConditions.clone();
            drillDownConditionsPerMember.removeElementAt(0); // now drillDownConditionsPerMember contain ONLY the conditions to be executed on each member found
            if (drillDownConditionsPerMember.size() >= 1)
              {
                CounterTable memberCT; // this is the table where to find the details
                Vector allData = new Vector(20, 15);
                // execute the drill down steps after the first drill down
                for (int i = 0; i < levelOfDetailData.size(); i += 2)
                  {
                    // The result alternates key (even index) and table (odd index). The remaining
                    // levels run inside each member's table.
                    memberCT = (CounterTable) levelOfDetailData.elementAt(i + 1);
                    // drillDownStart is false here, so each level's own summaryRepetition is used
                    // unchanged.
                    memberCT = getDataForMember(drillDownConditionsPerMember, false, memberCT);
                    if (memberCT != null)
                      {
                        // Members whose remaining levels yield null are dropped, so the result can
                        // be shorter than the group, or empty.
                        allData.addElement(levelOfDetailData.elementAt(i));
                        allData.addElement(memberCT);
                      }
                  }
                levelOfDetailData = allData;
              }
          }
        return levelOfDetailData;
      }
    /**
     * Return the CounterTable on the detail level
     * located by the passed drill down conditions.<p>
     * Pass the topLevelCounterTable - the resulting detail level is determined by the passed
     * drill down conditions. As the standard configuration is on highest hierarchic level
     * a global table name but multiple cluster level, pass <code>getDrillDownConditions</code> to get the right drill down conditions.
     * If drillDownStart is true, the first repeating block step is searched without summary repetition.
     *
     * @param drillDownConditions
     * @param drillDownStart If it is a new group reference, the goal search scope is limited to one member.
     * @param rootCT
     * @return CounterTable
     */
    public static synchronized CounterTable getDataForMember(Vector drillDownConditions, boolean drillDownStart, CounterTable rootCT)
      {
        if (rootCT == null) { return null; }
        if (drillDownConditions == null) { return rootCT; }
        Hashtable levelOfDetailConditions;
        CounterTable levelOfDetailData = rootCT;
        String symbnameParent;
        boolean summaryRepetition;
        // Each level searches the table produced by the previous one. The loop stops at the first
        // level that yields null, and null is returned.
        for (int i = 0; i < drillDownConditions.size() && levelOfDetailData != null; i++)
          {
            levelOfDetailConditions = (Hashtable) drillDownConditions.elementAt(i);
            symbnameParent = (String) levelOfDetailConditions.get("symbnameParent");
            summaryRepetition = ((Boolean) levelOfDetailConditions.get("summaryRepetition")).booleanValue();
            if (symbnameParent == null)
              {
                symbnameParent = (String) levelOfDetailConditions.get("symbname");
                if (symbnameParent != null)
                  {
                    // This name is looked up in rootCT, not in the table reached by earlier
                    // levels.
                    Counter counter = rootCT.getCounterWithName(symbnameParent);
                    if (!summaryRepetition)
                      {
                        if (counter != null)
                          {
                            // Takes only the first table of the block. A counter that is not a
                            // RepeatingBlock throws ClassCastException.
                            levelOfDetailData = ((RepeatingBlock) counter).getTableAt(0);
                            drillDownStart = false;
                          }
                        else
                          {
                            // counter with name defined by symbname could not be found
                            levelOfDetailData = null;
                          }
                      }
                    else
                      {
                        // The clone keeps the caller's conditions unchanged. Copying symbname into
                        // symbnameParent supplies the key extractSearchConditons requires.
                        Hashtable prepared = (Hashtable) levelOfDetailConditions.clone();
                        prepared.put("symbnameParent", symbnameParent);
                        String[] searchConditions = null;
                        try
                          {
                            searchConditions = extractSearchConditons(prepared);
                          }
                        catch (IllegalArgumentException e)
                          {
                            // fall back to the root table
                            searchConditions = null;
                          }
                        if (searchConditions != null)
                          {
                            levelOfDetailData = ControllerTools.getCountersAsCounterTable(levelOfDetailData, searchConditions, summaryRepetition, symbnameParent);
                          }
                        else
                          {
                            levelOfDetailData = rootCT;
                          }
                        drillDownStart = false;
                      }
                  }
                else
                  {
                    // symbnameParent and symbname == null
                    levelOfDetailData = null;
                  }
              }
            else
              {
                // repeating block
                if (drillDownStart)
                  {
                    // For a new group reference, only the first repeating-block level ignores
                    // summary repetition, which limits the search to one member. The flag is
                    // cleared so later levels keep their own setting.
                    summaryRepetition = false;
                    drillDownStart = false;
                  }
                String[] searchConditions = extractSearchConditons(levelOfDetailConditions);
                levelOfDetailData = ControllerTools.getCountersAsCounterTable(levelOfDetailData, searchConditions, summaryRepetition, symbnameParent);
              }
          }
        return levelOfDetailData;
      }
    /**
     * Return a Vector holding all elements of the conditions that are needed to get the correct DetailLevel
     * as CounterTable object with <code> DrillDownManager.getDataForMember </code>.
     *
     * @param referencePath
     * @param referenceDepth
     * @return Vector
     */
    public static synchronized Vector getDrillDownConditions(ReferenceStep referencePath, int referenceDepth)
      {
        // Reads the path two steps at a time: each level pairs a step (parent) with its successor
        // (symbname), then moves on by one step.
        if (referencePath == null) { throw new IllegalPathStateException("DrillDownManager.getDrillDownConditions(ReferenceStep, int) path of null not allowed"); }
        Hashtable levelOfDetailConditions = null;
        // Example: depth 4 gives 3 levels. Depth 1, 0 or less still gives 1 level.
        int numDrillDownSteps = Math.max(1, referenceDepth - 1);
        Vector drillDownConditions = new Vector(numDrillDownSteps);
        for (int i = 0; i < numDrillDownSteps; i++)
          {
            levelOfDetailConditions = null;
            if (i == 0)
              {
                // first drill down - hierarchic top level
                if (referenceDepth > 1)
                  {
                    levelOfDetailConditions = getLevelOfDetailConditions(referencePath);
                    referencePath = referencePath.getNextReferenceStep();
                  }
                else
                  {
                    // depth = 1 - hierarchic top level
                    levelOfDetailConditions = new Hashtable(4);
                    // With depth 1 or less there is no parent, so getDataForMember treats this
                    // level as a top-level lookup by symbname.
                    levelOfDetailConditions.put("summaryRepetition", new Boolean(referencePath.isSummaryReference()));
                    levelOfDetailConditions.put("symbname", referencePath.getReferenceStepTarget());
                  }
              }
            else
              {
                // a further step in the path of the drill down
                if (referencePath == null) { throw new IllegalPathStateException("DrillDownManager.getDrillDownConditions(ReferenceStep, int) impossible to create drillDownConditions: path"); }
                levelOfDetailConditions = getLevelOfDetailConditions(referencePath);
                referencePath = referencePath.getNextReferenceStep();
              }
            if (levelOfDetailConditions == null) { throw new IllegalPathStateException("DrillDownManager.getDrillDownConditions(ReferenceStep, int) impossible to create drillDownConditions: LOD"); }
            drillDownConditions.addElement(levelOfDetailConditions);
          }
        return drillDownConditions;
      }
    /**
     * Create and return a Vector holding a new drill down conditions for this table item.
     * <code>firstSelectedHashtable</code> must be prefilled accordingly.
     *
     * @param levelOfDetail
     * @param guiTable
     * @param firstSelectedHashtable
     * @return Vector
     */
    public static synchronized Vector getDrillDownConditions(Node levelOfDetail, Table guiTable, Hashtable firstSelectedHashtable)
      {
        // symbname and summaryRepetition are always set. symbnameParent is set only when the
        // element has one. Cluster values come from the Counters in firstSelectedHashtable.
        Hashtable levelOfDetailConditions = new Hashtable(6);
        Vector tableDrillDownConditions = guiTable.getDrillDownConditions();
        // mandatory : summaryRepetition, symbname; symbnameParent only if present
        String symbnameParent = ((Element) levelOfDetail).getAttributeValue("symbnameParent");
        String symbname = ((Element) levelOfDetail).getAttributeValue("symbname");
        Boolean summaryRepetition = new Boolean(ElementConditions.isSummaryRepetition(levelOfDetail));
        levelOfDetailConditions.put("summaryRepetition", summaryRepetition);
        levelOfDetailConditions.put("symbname", symbname);
        if (symbnameParent != null) levelOfDetailConditions.put("symbnameParent", symbnameParent);
        // optional : cluster keys (e.g. partitionnum, dbname, ...)
        Iterator iter = ElementConditions.getAllClusterKeys(levelOfDetail).iterator();
        String aClusterKey = null;
        Counter aClusterKeyValue = null;
        while (iter != null && iter.hasNext())
          {
            aClusterKey = (String) iter.next();
            aClusterKeyValue = (Counter) firstSelectedHashtable.get(aClusterKey);
            if (aClusterKeyValue != null)
              {
                // Stored as the Counter's string form, since the search conditions are compared as
                // Strings.
                levelOfDetailConditions.put(aClusterKey, aClusterKeyValue.toString());
              }
            else
              {
                // A missing value is only traced, so this level ends up with fewer key/value
                // pairs.
                TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "No drilldown cluster value found for key=" + aClusterKey);
              }
          }
        // create (append to or new) the vector holding the drill down conditions
        Vector extendedDrillDownConditions;
        // The table's existing chain is extended only when this level has a parent and its
        // symbname matches the table name. Otherwise a new chain starts with this level alone.
        if (tableDrillDownConditions != null && symbnameParent != null && symbname.equals(guiTable.getName()))
          {
            // Cloned so the table's own conditions stay unchanged.
            extendedDrillDownConditions = (Vector) tableDrillDownConditions.clone();
          }
        else
          {
            extendedDrillDownConditions = new Vector(4, 2);
          }
        extendedDrillDownConditions.addElement(levelOfDetailConditions);
        return extendedDrillDownConditions;
      }
    /**
     * Needs both the step and its successor; otherwise IllegalPathStateException. The successor's
     * cluster keys become this level's conditions.
     */
    private static Hashtable getLevelOfDetailConditions(ReferenceStep referencePath)
      {
        Hashtable levelOfDetailConditions = null;
        if (referencePath == null || referencePath.getNextReferenceStep() == null) { throw new IllegalPathStateException("DrillDownManager.getLevelOfDetailConditions(ReferenceStep, boolean) path is corrupt"); }
        levelOfDetailConditions = referencePath.getNextReferenceStep().getReferenceStepClusterKeys();
        if (levelOfDetailConditions != null)
          {
            // Cloned because the fixed keys are added next, and the step's own Hashtable must not
            // gain them.
            levelOfDetailConditions = (Hashtable) levelOfDetailConditions.clone();
          }
        else
          {
            levelOfDetailConditions = new Hashtable(6);
          }
        levelOfDetailConditions.put("summaryRepetition", new Boolean(referencePath.isSummaryReference()));
        levelOfDetailConditions.put("symbnameParent", referencePath.getReferenceStepTarget());
        levelOfDetailConditions.put("symbname", referencePath.getNextReferenceStep().getReferenceStepTarget());
        return levelOfDetailConditions;
      }
  }
