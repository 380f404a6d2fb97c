/*
 * Shows a histogram as a bar chart inside a bordered, transparent panel. The constructor stores
 * the metric name and identifier counters and builds the chart at once through getChart, whose
 * configuration holds one view element named after the metric. setData finds the overview table
 * for a root table and its drill-down conditions and reads the HISTOGRAM repeating block. Each
 * valid row becomes one snapshot, ordered by bin id, and with no block the chart is cleared.
 * getHSOverviewTable is also used by the layouter to read the average symbname.
 */
package com.ibm.db2pm.wlm.ui.frame;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.HostConnectionToolkit;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class HistogramChartPanel extends JPanel
  {


  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");//$NON-NLS-1$
  /**
   * Created once by getChart and reused on every later call.
   */
  private ChartBase chart;
  private String metricName;
  /**
   * Kept only so getIdentifyingCounters can return it.
   */
  private Counter[] idCounters; 

  /**
   * Constructor HistogramChartPanel
   */

  protected HistogramChartPanel( String metricName, Counter[] idCounters ) {
    super();
    this.metricName = metricName;
    this.idCounters = idCounters;
    // metricName must be set before this call, because the chart configuration names its view
    // element after it.
    this.initialize();
  }

  /**
   * Method initialize
   */
  private void initialize() {
    this.setOpaque( false );
    this.setLayout( new BorderLayout() );
    this.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("textText")),
                                                       BorderFactory.createEmptyBorder(0,0,0,0) ));
    this.add(this.getChart(),BorderLayout.CENTER);
    this.setBackground(Color.WHITE);
    this.setSize(this.getPreferredSize());
  }

  /**
   * Returns the configurated chart instance 
   * @return
   */
  protected ChartBase getChart(){
    // Lazy creation: the first call builds and decorates the chart, and later calls return the
    // same instance with its data.
    if (chart == null){
      this.chart = ChartBase.createInstanceFor( this.createChartConfiguration() );
      this.chart.setLegendVisible(true);
      this.chart.setTimeStampVisible(true);
      this.chart.setDateFormater(DateFormat.getInstance());
      ((ScaledChartBase)chart).setScrollLabel(NLSManager.getInstance().getString("HISTOGRAM_X_AXIS"));


      this.chart.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("textText")),
                                                              BorderFactory.createEmptyBorder(0,0,0,0) ));      
      // Fixed chart size, independent of the data.
      this.chart.setSize(500, 250);

    }
    return this.chart;
  }
  
  /**
   * Returns the identify counters of the current selected panel anchor
   * @return
   */
  protected Counter[] getIdentifyingCounters(){
    return this.idCounters;
  }

  protected void setData(CounterTable rootTable, Vector drillDownConditions) {
    // Retrieve data
    
    CounterTable ct = this.getHSOverviewTable(rootTable, drillDownConditions);
    RepeatingBlock histBlock = null;
    if( ct != null) {
     // The cast expects the HISTOGRAM counter to be a RepeatingBlock.
     histBlock = (RepeatingBlock)ct.getCounterWithName("HISTOGRAM");
    }
    ChartBase cb = this.getChart();
    // The series key comes from view element 0, the only element createChartConfiguration adds, so
    // each value is stored under the metric name.
    if( histBlock != null) {
      // Prepare data parameter
      String name = cb.getConfiguration().getViewElementAt(0).getName();
      // Rows missing a valid HIS1 or HIS3 are skipped. Duplicate bin ids stay in the list while
      // the map keeps the last value: rows (3,10),(1,5),(3,7) sort to ids 1,3,3 and give bars
      // 5,7,7.
      Map<Integer,Long> dataMap = new HashMap<Integer,Long>();
      List<Integer> idList = new ArrayList<Integer>();
      // Retrieve data
      for(int i=0; i<histBlock.length(); i++) {
        CounterTable rowTable = histBlock.getTableAt(i);
        IntCounter binId = (IntCounter)rowTable.getCounterWithName("HIS1");
        LongCounter value = (LongCounter)rowTable.getCounterWithName("HIS3");

        if( binId != null && binId.isValid( ) && 
            value != null && value.isValid( ) ) {
          idList.add(binId.getValue());
          dataMap.put(binId.getValue(), value.getValue());
        }
      }
      
      // Sort data by bin id
      Collections.sort(idList);
      
      // Prepare data for chart creation
      ArrayList<DataSnapshot> dataList = new ArrayList<DataSnapshot>();
      // Each sorted bin id becomes one snapshot keyed by that id, holding its count under the
      // series name.
      for( int i=0; i<idList.size(); i++ ) {
        int id = idList.get(i);
        long val = dataMap.get(id);
        HashMap<String,Object> hm = new HashMap<String,Object>();
        hm.put(name, new Long(val));
        DataSnapshot ds = new DataSnapshot(new Integer(id), hm);
        dataList.add(ds);
      }

      // Max and shown snapshots are set to the bin count so every bin fits, replacing the initial
      // 12. An empty block yields zero snapshots, not a cleared chart.
      cb.getConfiguration().setMaxSnapshots( dataList.size() );
      cb.getConfiguration().setShowSnapshots( dataList.size() );
      cb.setSnapshotData( dataList );
      
    }else {
      // Reached when there is no overview table or it has no HISTOGRAM counter.
      cb.clear();
    }
  }
  
  /**
   * Returns the current histogram overview table, located in the root table by the
   * current drill down conditions, or null if there are no drill down conditions 
   * 
   * @return
   */
  protected CounterTable getHSOverviewTable(CounterTable rootTable, Vector drillDownConditions){
    CounterTable ret = null;
    // With no conditions, no lookup is made and null is returned, which makes setData clear the
    // chart.
    if (drillDownConditions != null) {
      ret = HostConnectionToolkit.getCounterTable(rootTable, drillDownConditions);
    }
  return ret;
  }
  
  /**
   * Creates a configuration for the histogram bar chart   
   * @return
   */
  private DataViewConfiguration createChartConfiguration() {
    DataViewConfiguration chartConfig = new DataViewConfiguration();
    chartConfig.setName( NLSManager.getInstance().getString("HISTOGRAM_NAME") );
    chartConfig.setCategory("Bar Chart");
    chartConfig.setChartType(10);
    chartConfig.setDisplayType(1);
    chartConfig.setShowRuler(true);
    chartConfig.setShowScale(true);
    chartConfig.setSwapBackground(111);
    chartConfig.setShowScrollButtons(false);
    chartConfig.getThreshold().setType(23);
    chartConfig.getThreshold().setUnit(30);
  
    // This element's name must equal the key that setData uses for its values.
    DataViewConfiguration.ViewElement ve = chartConfig.addViewElement();
    ve.setExpression("EXPR1");              //$NON-NLS-1$
    ve.setName(this.metricName);
    ve.setColor(55);
    ve.setVisible(true);
  
    chartConfig.setUnitLabel(NLSManager.getInstance().getString("HISTOGRAM_UNIT") );
    // Initial visible count, overridden by setData with the number of bins.
    chartConfig.setShowSnapshots(12);
    return chartConfig;
  }  
  
     
  }
