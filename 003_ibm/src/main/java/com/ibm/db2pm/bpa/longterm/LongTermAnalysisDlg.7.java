package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2Bufferpool;
import com.ibm.db2pm.bpa.parser.DB2Object;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.utils.CheckNode;
import com.ibm.db2pm.bpa.utils.CheckRendererForTreeInLTA;
import com.ibm.db2pm.bpa.utils.RadioButtonNode;
import com.ibm.db2pm.bpa.utils.RadioButtonRendererForTreeInLTA;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main frame for long-term bufferpool analysis. Each entry of hmForBpds is keyed by an element of
 * vectorForFiles and holds a TreeMap[]. Index 0 holds DB2Bufferpool values, index 1 DB2Object
 * values and index 2 DB2System values, and only the first value of index 2 is examined.
 */
public class LongTermAnalysisDlg extends CommonPMFrame implements FrameKey, ActionListener, KeyListener, ListSelectionListener, ResultDispatcher
{
  private HashMap hmForBpds = new HashMap();

  /**
   * The order of these entries matters. getTreeForCountersForNto1Pie leaves out the last two, and
   * getTreeForRatio reads indexes 5 and 6, so hit_ratio and miss_ratio must stay last.
   */
  private String[] summarized = {"getpage_tot", "read_page", "read_request", "write_page", "write_req", "hit_ratio","miss_ratio"};
  private Vector vectorForFiles = null;
  private Calendar from = Calendar.getInstance();
  private Calendar to = Calendar.getInstance();
  private String subSystem = null;
  private JTree treeC = null;
  private JTree treeC_PV = null;
  private JTree treeC_PV_n = null;
  private JTree treeC_Ratio = null;
  private JTree treeO = null;
  private JTree treeO_PV = null;
  private JComboBox systemList = null;
  private JScrollPane listScrollPaneC = null;

  /**
   * Built once and cached in treeC. Each summarized counter gets a parent node, with one child per
   * entry from getDetailedArrayList. The root itself has no check box.
   */
  private JTree getTreeForCounters()
  {
    if (treeC == null)
    {
      CheckNode[] root = new CheckNode[1];
      CheckNode[] nodes = new CheckNode[summarized.length];
      root[0] = new CheckNode("counters");
      root[0].setHasCheckBox(false);
        for (int i = 0; i <summarized.length ; i++){
         nodes[i] = new CheckNode(summarized[i]);
         nodes[i].setSelected(false);
         String[] detailed = getDetailedArrayList(summarized[i]);
         CheckNode[] subNodes = new CheckNode[detailed.length];
         for(int v = 0; v < detailed.length; v++){
           subNodes[v] = new CheckNode(detailed[v]);
           subNodes[v].setSelected(false);
           nodes[i].add(subNodes[v]);
         }

         root[0].add(nodes[i]);
         root[0].setSelected(true);
      }
      treeC = new JTree(root[0]);
      CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
      treeC.setCellRenderer(renderer);
      treeC.putClientProperty("JTree.lineStyle", "Angled");
      treeC.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      treeC.addMouseListener(new CheckNodeSelectionListener(treeC));
      treeC.addKeyListener(new CheckNodeKeyListener(treeC));
    }

    return treeC;
  }

  /**
   * Same structure as getTreeForCounters, but it uses RadioButtonNode with the radio-button
   * renderer and listeners, cached in treeC_PV.
   */
  private JTree getTreeForCountersForPieView()
  {
    if (treeC_PV == null)
    {
      RadioButtonNode[] root = new RadioButtonNode[1];
      RadioButtonNode[] nodes = new RadioButtonNode[summarized.length];
      root[0] = new RadioButtonNode("counters");
      root[0].setHasRadioButton(false);
        for (int i = 0; i <summarized.length ; i++){
         nodes[i] = new RadioButtonNode(summarized[i]);
         nodes[i].setSelected(false);
         String[] detailed = getDetailedArrayList(summarized[i]);
         RadioButtonNode[] subNodes = new RadioButtonNode[detailed.length];
         for(int v = 0; v < detailed.length; v++){
           subNodes[v] = new RadioButtonNode(detailed[v]);
           subNodes[v].setSelected(false);
           nodes[i].add(subNodes[v]);
         }
        root[0].add(nodes[i]);
        root[0].setSelected(true);
        }
         treeC_PV = new JTree(root[0]); 
         RadioButtonRendererForTreeInLTA renderer = new RadioButtonRendererForTreeInLTA();
         treeC_PV.setCellRenderer(renderer);
         treeC_PV.addKeyListener(new RadioButtonNodeKeyListener(treeC_PV));
         treeC_PV.putClientProperty("JTree.lineStyle", "Angled");
         treeC_PV.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
         treeC_PV.addMouseListener(new RadioButtonNodeSelectionListener(treeC_PV));
    }
   
    return treeC_PV;
  }

  /**
   * Same as getTreeForCounters, minus the last two summarized entries (the two ratios). Mouse
   * handling uses CheckNodeSelectionListenerForPieView.
   */
  private JTree getTreeForCountersForNto1Pie()
  {
    if (treeC_PV_n == null)
    {
      CheckNode[] root = new CheckNode[1];
      CheckNode[] nodes = new CheckNode[summarized.length-2];
      root[0] = new CheckNode("counters");
      root[0].setHasCheckBox(false);
        for (int i = 0; i <summarized.length-2 ; i++){
         nodes[i] = new CheckNode(summarized[i]);
         nodes[i].setSelected(false);
         String[] detailed = getDetailedArrayList(summarized[i]);
         CheckNode[] subNodes = new CheckNode[detailed.length];
         for(int v = 0; v < detailed.length; v++){
           subNodes[v] = new CheckNode(detailed[v]);
           subNodes[v].setSelected(false);
           nodes[i].add(subNodes[v]);
         }

         root[0].add(nodes[i]);
         root[0].setSelected(true);
      }
      treeC_PV_n = new JTree(root[0]);
      CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
      treeC_PV_n.setCellRenderer(renderer);
      treeC_PV_n.addKeyListener(new CheckNodeKeyListener(treeC_PV_n));
      treeC_PV_n.putClientProperty("JTree.lineStyle", "Angled");
      treeC_PV_n.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      treeC_PV_n.addMouseListener(new CheckNodeSelectionListenerForPieView(treeC_PV_n));
    }

    return treeC_PV_n;
  }

  /**
   * Holds only the two ratio counters, summarized[5] and summarized[6], as leaves with no detail
   * children.
   */
  private JTree getTreeForRatio()
  {
    if (treeC_Ratio == null)
    {
      CheckNode[] root = new CheckNode[1];
      CheckNode[] nodes = new CheckNode[3];
      root[0] = new CheckNode("ratio");
      root[0].setHasCheckBox(false);
        nodes[0] = new CheckNode(summarized[5]);
        nodes[0].setSelected(false);
        root[0].add(nodes[0]);
        nodes[1] = new CheckNode(summarized[6]);
        nodes[1].setSelected(false);
        root[0].add(nodes[1]);
     
      root[0].setSelected(true);
     
    treeC_Ratio = new JTree(root[0]);
    CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
    treeC_Ratio.setCellRenderer(renderer);
    treeC_Ratio.addKeyListener(new CheckNodeKeyListener(treeC_Ratio));
    treeC_Ratio.putClientProperty("JTree.lineStyle", "Angled");
    treeC_Ratio.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    treeC_Ratio.addMouseListener(new CheckNodeSelectionListenerForPieView(treeC_Ratio));
    }

    return treeC_Ratio;
  }

  /**
   * Widens from/to to span the begin and end timestamps of every file whose system record matches
   * subSystem, then calls updateDates. subSystem must be non-null here.
   */
  private void setTimeStamps(){

    Iterator iterVec = vectorForFiles.iterator();
    int z=0;
    // These are sentinels: from is far in the future and to is far in the past, so any matching
    // record replaces them. With a lenient Calendar, month 12 rolls over into January of the next
    // year.
    from.set(3000, 12, 31, 0,0);
    to.set(0, 0, 0, 0, 0);

    // Files are read by index z rather than through the iterator. z only advances after a
    // DB2System record has been examined.
    while (iterVec.hasNext() && z<vectorForFiles.size()) {
      TreeMap[] tm = (TreeMap[])hmForBpds.get(vectorForFiles.get(z));
      if(tm != null && tm[2] !=null){
          Collection cSys = tm[2].values();
          Iterator iterSys = cSys.iterator();
          if(iterSys.hasNext()){
            Object tempSys = iterSys.next();
            if(tempSys instanceof DB2System){
              DB2System systemRecord = (DB2System)tempSys;
              if(systemRecord!=null && subSystem.equals(systemRecord.subsystem_id)){
                Calendar fromM = convertStringToCalendar(systemRecord.begin_rec_tstamp);
                Calendar toM = convertStringToCalendar(systemRecord.end_rec_tstamp);
                if(fromM.before(from))
                  from = fromM;
                if(toM.after(to))
                  to = toM;
              }
              z++;
            }
           
          }
         else
            continue;
       }
      else
          continue;

    }
    updateDates();
  }



  /**
   * Built once and cached in treeO. A later change of subSystem or of the loaded files shows up
   * only if treeO is reset to null. This also resets from/to and widens them over the matching
   * files, but does not call updateDates.
   */
  private JTree getTreeForObjects()
  {
    DB2Bufferpool bufferpoolRecord;

    if (treeO == null)
    {
      if((systemList == null && subSystem == null)|| vectorForFiles.size()==0)
        subSystem="Subsystem";
      else
        subSystem = (String)systemList.getSelectedItem();

        from.set(3000, 12, 31, 0,0);
        to.set(0, 0, 0, 0, 0);

      CheckNode[] root = new CheckNode[1];
      TreeMap bpNodes = new TreeMap();
      TreeMap objectNodes = new TreeMap();

      root[0] = new CheckNode(subSystem);
      root[0].setHasCheckBox(false);
      root[0].setSelected(true);
      if (vectorForFiles == null) { vectorForFiles = new Vector(); }
      Iterator iterVec = vectorForFiles.iterator();
      CheckNode bpCheckNode = null;
      CheckNode objCheckNode = null;

      Object aTreeMapValue =null;
      boolean bpAlreadyExistent = false;

      while (iterVec.hasNext()) {

        TreeMap[] tm = (TreeMap[])hmForBpds.get(iterVec.next());
          // Returning here gives back treeO while it is still null, so the next call tries the
          // whole build again.
          if(tm == null || tm[2] == null)
          return treeO;

        Collection cSys = tm[2].values();
        Iterator iterSys = cSys.iterator();
          if(iterSys.hasNext()){
            Object tempSys = iterSys.next();
            if(tempSys instanceof DB2System){
             DB2System systemRecord = (DB2System)tempSys;
              // Only files whose system record matches the chosen subsystem contribute
              // bufferpools, objects and dates.
              if(systemRecord!=null && subSystem.equals(systemRecord.subsystem_id)){
                Calendar fromM = convertStringToCalendar(systemRecord.begin_rec_tstamp);
                Calendar toM = convertStringToCalendar(systemRecord.end_rec_tstamp);
                 if(fromM.before(from))
                   from = fromM;
                  if(toM.after(to))
                   to = toM;

             Collection cBp = tm[0].values();
             Iterator iterBp = cBp.iterator();
                 while(iterBp.hasNext()){
                    Object tempBp = iterBp.next();
                    if(tempBp instanceof DB2Bufferpool){
                       bufferpoolRecord = (DB2Bufferpool)tempBp;
                        if(bufferpoolRecord!=null){
                          // bpNodes is keyed by bufferpool_id across all files. The same
                          // bufferpool found in several files becomes a single node, and objects
                          // from every file are collected under it.
                          aTreeMapValue = bpNodes.get(bufferpoolRecord.bufferpool_id);
                          bpAlreadyExistent = (aTreeMapValue != null && aTreeMapValue instanceof CheckNode);
                          bpCheckNode = bpAlreadyExistent ? (CheckNode)aTreeMapValue : new CheckNode ( bufferpoolRecord.bufferpool_id ) ;
                          bpNodes.put ( bufferpoolRecord.bufferpool_id, bpCheckNode ) ;
                          if(bpCheckNode!=null) {
                            if (TraceRouter.isTraceActive(16384,3)) { TraceRouter.println(16384,3, "FOUND Bufferpool: " + bpCheckNode ) ; }
                            if (tm[1] == null)
                            return treeO;
                            Set keySet = tm[1].keySet();
                            Iterator iterKey = keySet.iterator();
                            while(iterKey.hasNext()){
                             Object tempOb = tm[1].get(iterKey.next());
                             if(tempOb instanceof DB2Object){
                               DB2Object objectRecord = (DB2Object)tempOb;
                               if(objectRecord!=null && objectRecord.bufferpool_id.equals(bufferpoolRecord.bufferpool_id)){
                                // objectNodes is keyed by pageset_qual across all bufferpools. A
                                // qualifier is attached only under the first bufferpool it is
                                // found with.
                                aTreeMapValue = objectNodes.get(objectRecord.pageset_qual);
                                  if(aTreeMapValue==null) {
                                    objCheckNode = new CheckNode ( objectRecord.pageset_qual ) ;
                                    bpCheckNode.add ( objCheckNode )  ;
                                    objectNodes.put ( objectRecord.pageset_qual, objCheckNode )   ;
                                    if (TraceRouter.isTraceActive(16384,3)) { TraceRouter.println(16384,3, "FOUND Object: " + objCheckNode ) ; }
                                   }
                               }
                             }
                            }
                          // A node reused from an earlier file is already under the root. Adding
                          // it again would detach it and re-append it at the end.
                          if(!bpAlreadyExistent) {
                             root[0].add(bpCheckNode)  ;
                          }
                       }
                     }
                  }
                }
              }
            }
          }
      }

      treeO = new JTree(root[0]);

      CheckRendererForTreeInLTA renderer = new CheckRendererForTreeInLTA();
      treeO.setCellRenderer(renderer);
      treeO.addKeyListener(new CheckNodeKeyListener(treeO));
      treeO.putClientProperty("JTree.lineStyle", "Angled");
      treeO.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      treeO.addMouseListener(new CheckNodeSelectionListener(treeO));
      }
    return treeO;
  }


  /**
   * Radio-button counterpart of getTreeForObjects, cached in treeO_PV. Nodes live in fixed arrays
   * with room for 100 bufferpools and 1000 objects, and they are filled from index 0 upward.
   */
  private JTree getTreeForObjectsForPieView()
  {
    if(treeO_PV==null) {
       if((systemList == null && subSystem == null)|| vectorForFiles.size()==0)
        subSystem="Subsystem";
      else
        subSystem = (String)systemList.getSelectedItem();
        from.set(3000, 12, 31, 0,0);
        to.set(0, 0, 0, 0, 0);
      RadioButtonNode[] root = new RadioButtonNode[1];
      RadioButtonNode[] bpNodes = new RadioButtonNode[100];
      RadioButtonNode[] objectNodes = new RadioButtonNode[1000];
      root[0] = new RadioButtonNode(subSystem);
      root[0].setHasRadioButton(false);
      root[0].setSelected (true) ;
      Iterator iterVec = vectorForFiles.iterator();
      int z=0;
      while (iterVec.hasNext() && z<vectorForFiles.size()) {
      TreeMap[] tm = (TreeMap[])hmForBpds.get(vectorForFiles.get(z));
        // Returning here gives back treeO_PV while it is still null, so the next call tries the
        // build again.
        if(tm == null || tm[2] == null)
          return treeO_PV;
          Collection cSys = tm[2].values();
          Iterator iterSys = cSys.iterator();
          if(iterSys.hasNext()){
            Object tempSys = iterSys.next();
            if(tempSys instanceof DB2System){
              DB2System systemRecord = (DB2System)tempSys;
              if(systemRecord!=null && subSystem.equals(systemRecord.subsystem_id)){
                 Calendar fromM = convertStringToCalendar(systemRecord.begin_rec_tstamp);
                 Calendar toM = convertStringToCalendar(systemRecord.end_rec_tstamp);
                 if(fromM.before(from))
                    from = fromM;
                 if(toM.after(to))
                   to = toM;

                  Collection cBp = tm[0].values();
                  Iterator iterBp = cBp.iterator();
                  int bpIndex = 0;
                   while(iterBp.hasNext()){
                      Object tempBp = iterBp.next();
                      // Bufferpool
                      if(tempBp instanceof DB2Bufferpool){
                        DB2Bufferpool bufferpoolRecord = (DB2Bufferpool)tempBp;
                         // Unlike getTreeForObjects, a bufferpool already added from an earlier
                         // file is skipped entirely. Objects that appear only in later files are
                         // therefore not added under it.
                         if(bufferpoolRecord!=null && !checkNodeAlreadyExists(bufferpoolRecord.bufferpool_id, bpNodes)){
                            bpNodes[bpIndex] = new RadioButtonNode  ( bufferpoolRecord.bufferpool_id )  ;
                            if (TraceRouter.isTraceActive(16384,3)) { TraceRouter.println(16384,3, "FOUND Bufferpool: " + bpNodes[bpIndex] ) ; }
                            if (tm[1] == null)
                              return treeO_PV;
                            Collection cObject = tm[1].values();
                            Iterator iterOb = cObject.iterator();
                            int objIndex = 0;
                            // Object
                              while(iterOb.hasNext()){
                                 Object tempOb = iterOb.next();
                                 if(tempOb instanceof DB2Object){
                                  DB2Object objectRecord = (DB2Object)tempOb;
                                  if(objectRecord!=null && objectRecord.bufferpool_id.equals(bufferpoolRecord.bufferpool_id) && !checkNodeAlreadyExists(objectRecord.pageset_qual, objectNodes)){
                                    objectNodes[objIndex] = new RadioButtonNode  ( objectRecord.pageset_qual )  ;
                                    bpNodes[bpIndex].add(objectNodes[objIndex])   ;
                                    if (TraceRouter.isTraceActive(16384,3)) { TraceRouter.println(16384,3, "FOUND Object: " + objectNodes[objIndex] ) ; }
                                    objIndex++;
                                     }
                                  }
                              }
                         root[0].add(bpNodes[bpIndex])  ;
                         bpIndex++;
                        }
                      }
                  }
               }
            }
            else
              continue;
          }
          else
            continue;
      z++;
      }
      treeO_PV = new JTree(root[0]);
      if(treeO_PV!=null) {
        RadioButtonRendererForTreeInLTA renderer = new RadioButtonRendererForTreeInLTA();
        treeO_PV.setCellRenderer(renderer);
        treeO_PV.addKeyListener(new RadioButtonNodeKeyListener(treeO_PV));
        treeO_PV.putClientProperty("JTree.lineStyle", "Angled");
        treeO_PV.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeO_PV.addMouseListener(new RadioButtonNodeSelectionListener(treeO_PV));
        }
    }
    return treeO_PV;
  }

  /**
   * Returns true when any node's user object equals id. The scan stops at the first null slot, so
   * callers must fill the array contiguously from index 0.
   */
  private boolean checkNodeAlreadyExists(String id, RadioButtonNode[] nodes){
    boolean result = false;
    for(int i=0; i<nodes.length && nodes[i]!=null; i++){
     if(nodes[i].getUserObject().equals(id))
        result = true;
    }
   return result;
  }
 
 /**
  * Wraps the counter tree, building it on first use, and fixes its size: minimum 300x100,
  * preferred 300x150, maximum 500x500.
  */
 private JScrollPane getListScrollPaneCounters() {
     if (listScrollPaneC == null) {
      treeC = getTreeForCounters();
      listScrollPaneC = new JScrollPane(treeC);
      listScrollPaneC.setMinimumSize(new Dimension(300, 100));
      listScrollPaneC.setPreferredSize(new Dimension(300, 150));
      listScrollPaneC.setMaximumSize(new Dimension(500, 500));
      listScrollPaneC.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
      }
   return listScrollPaneC;
}
}
