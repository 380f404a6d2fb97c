/*
 * Supplies counter values for the z/OS statistics detail window from the controller's counter
 * table, and clears the statement call area. Buffer pool counters QBSTRIO, QBSTDWT and QBSTDMC
 * come from the TOTAL row of the first REPSTAT member's REPSTBUF block, and names containing "225"
 * or STORCUSH come from its REP225 block. For data source release 25 or later, setRootCounterTable
 * rewrites the numeric counters of TOTAL pool rows as text with a "K" suffix. The remaining
 * interface methods pass values through, return null or do nothing.
 */
package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.statistics.detail.StatisticDetail;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class ZOSCounterCalculator implements CounterCalculator, CounterCalculatorDataExtension {
   private StatisticDetail m_detailsWindow          = null;
   private BaseController m_controller              = null;
   private StandardCounterLocator m_standardCounterLocator = null;

   public ZOSCounterCalculator(StatisticDetail details) {
      super();
      m_detailsWindow = details;
      // The controller is fetched once here; if it is null, calculateCounter(String) always
      // returns null.
      m_controller = m_detailsWindow.getSnapshotDisplay().getMainController();
   }

   public void setCallAreaValues(JComponent callArea, String callAreaID) {

   }

   /**
    * Clears the SQL statement text of the statement call area.
    */
   public void clearCallAreaValues(JComponent callArea, String callAreaID) {
      try {
         // Unlike the layouter, this compares the ID exactly, without trimming or ignoring case;
         // any error while clearing is swallowed.
         if (callAreaID.equals("STMTFULL")) {
            Component area = m_detailsWindow.getUtilities().findSubComponent(callArea,"SQLStatementArea");
            if (area != null && area instanceof JTextArea) {
               ((JTextArea)area).setText("");
            }
         }
      } catch (Throwable e) {
      }
   }

   public Vector calculateCounter(String symbname, Vector receivedValues) {
      // Received values are returned unchanged.
      return receivedValues;
   }

   /**
    * Returns buffer pool counters of the TOTAL pool row and counters of the 225 block.
    */
   public Counter calculateCounter(String symbname) {
      Counter ret = null;
      if (m_controller == null) {
         return null;
      }
      if (symbname.equals("QBSTRIO") || symbname.equals("QBSTDWT") || symbname.equals("QBSTDMC")) {
         try {
            CounterTable ct = m_controller.getCounterTable();
            RepeatingBlock rep = (RepeatingBlock)ct.getCounterWithName("REPSTAT");
            Counter id = null;
            if (rep != null) {
               ct = rep.getTableAt(0);
               rep = (RepeatingBlock)ct.getCounterWithName("REPSTBUF");
               if (rep != null) {
                  // Every row is checked without breaking, so if several rows carry the ID
                  // "TOTAL", the last one wins.
                  for (int i=0; i<rep.length(); i++) {
                     ct = rep.getTableAt(i);
                     id = ct.getCounterWithName("QBSTPIDC");
                     if (id != null && id.toString().trim().equals("TOTAL")) {
                        ret = ct.getCounterWithName(symbname);
                     }
                  }
               }
            }
         } catch (Exception e) {
         }
         if (ret == null) {
            // Fallback when REPSTAT, REPSTBUF or a TOTAL row is missing, or a lookup throws: a
            // StringCounter named after the symbol, so these three names do not yield null.
            ret = new StringCounter(symbname,0,(short)64,symbname,3);
         }
      } else if (symbname.contains("225") || symbname.equalsIgnoreCase("STORCUSH")) {
         try {
            CounterTable ct = m_controller.getCounterTable();
            RepeatingBlock rep = (RepeatingBlock)ct.getCounterWithName("REPSTAT");
            if (rep != null) {
               // Only the first REPSTAT member is used. If REP225 is absent, the name is looked up
               // in that member's own table; if REPSTAT is absent, null is returned.
               ct = rep.getTableAt(0);
               rep = (RepeatingBlock)ct.getCounterWithName("REP225");
               if (rep != null) {
                  ct = rep.getTableAt(0);
               }
               ret = ct.getCounterWithName(symbname);
            }
         } catch (Exception e) {
         }
      }
      return ret;
   }

   public Counter calculateCounter(String symbname, String dsgMemberName) {
      return null;
   }

   public void setDrillDownConditions(Vector drillDownConditions) {
   }

   /**
    * From data source release 25 on, the numeric counters of the TOTAL pool rows
    * are replaced by text counters with a "K" suffix.
    */
   public void setRootCounterTable(CounterTable rootData) {
      try {
         Object dsr = m_detailsWindow.getSubsystem().getDataSourceInformation().get("DATA SOURCE RELEASE");
         // Nothing changes unless the release is an Integer of at least 25; a missing or
         // non-Integer value counts as older.
         if ( dsr == null || !(dsr instanceof Integer) || (((Integer)dsr).intValue() < 25) ) {
            return;
         }
         RepeatingBlock repStat = (RepeatingBlock)rootData.getCounterWithName("REPSTAT");
         if (repStat == null) {
            return;
         }
         // The two arrays are paired by index, so each pool block is searched by its own ID
         // counter; for example, REPSTGLB rows are matched through QW0254GC.
         String repBlkNames[] = {"REPSTBUF", "REPSTGLB", "REPSTGBF"};
         String poolIDNames[] = {"QBSTPIDC", "QW0254GC", "QBGLGNC" };
         for (int i=0; i<repStat.length(); i++) {
            CounterTable memberTable = repStat.getTableAt(i);
            for (int pool=0; pool<repBlkNames.length; pool++) {
               RepeatingBlock repPool = (RepeatingBlock)memberTable.getCounterWithName(repBlkNames[pool]);
               if (repPool != null) {
                  for (int j=0; j<repPool.length(); j++) {
                     CounterTable poolRep = repPool.getTableAt(j);
                     StringCounter poolID = (StringCounter)poolRep.getCounterWithName(poolIDNames[pool]);
                     if (poolID != null && poolID.toString().trim().equals("TOTAL")) {
                        Enumeration e =  poolRep.elements();
                        while (e.hasMoreElements()) {
                           Counter c = (Counter)e.nextElement();
                           // Only IntCounter or LongCounter values with attribute 64 are replaced,
                           // keeping name and ID; a value of 1234 becomes the text "1234K".
                           if (c.getAttribute() == 64
                                 && (c instanceof IntCounter || c instanceof LongCounter) ) {
                              StringCounter divText = new StringCounter(c.getName(),c.getID(),(short)64,c.toString()+"K",3);
                              poolRep.setCounter(divText);
                           }
                        }
                     }
                  }
               }
            }
         }
      } catch (Throwable thr) {
         // Any failure, such as an ID counter that is not a StringCounter, stops the rewrite and
         // is traced at level 8; counters replaced before it stay replaced.
         TraceRouter.printStackTrace(8, thr);
      }
   }

   public StandardCounterLocator getStdCounterLocator(CounterTable table) {
      // One locator is kept and pointed at each new table, so a locator returned earlier now reads
      // the most recent table.
      if (m_standardCounterLocator == null){
         m_standardCounterLocator = new StandardCounterLocator(table);
      } else {
         m_standardCounterLocator.setCounterTable(table);
      }
      return m_standardCounterLocator;
   }
}
