/*
 * Supplies the content of the WLM histogram call areas and also serves as a counter calculator for
 * them. layoutCallArea builds either a HistogramChartPanel titled from the anchor's
 * HS.INTERNALNAME counter or a button that opens the monitoring settings dialog. The root counter
 * table and drill-down conditions given to setRootCounterTable and setDrillDownConditions are kept
 * as shared state. setCallAreaValues later hands them to the panel, so both setters must run
 * before values are pushed. Group view, read from the SingleDataPanel attached to the current
 * panel anchor, suppresses the chart, and toHTMLString exports a chart as an image reference.
 */
package com.ibm.db2pm.wlm.ui.frame;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.exporter.HTMLExportUtilities;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class HistogramChartLayouter extends AbstractDebugPrintableObject
                          implements CallAreaLayouter
                                    ,CounterCalculator
                                   ,CounterCalculatorDataExtension
  {


  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");//$NON-NLS-1$
  

  /**
   * Frame whose monitoring settings dialog the settings button opens.
   */
  private WLMFrame wlmFrame = null;
  /**
   * Gives the current panel anchor, which supplies the identifier counters and the group view
   * state.
   */
  private CentralSnapshotDisplay snapshotDisplay;
  /**
   * Stays null until setRootCounterTable is called; setCallAreaValues passes it to the chart panel
   * as is.
   */
  private CounterTable rootTable;
  /**
   * While this is null, the overview table lookup yields null and setCallAreaValues clears the
   * chart.
   */
  private Vector drillDownConditions;
 

  /**
   * Constructor HistogramChartLayouter
   */
  public HistogramChartLayouter( CentralSnapshotDisplay snapshotDisplay,WLMFrame wlmFrame ) {
    super( );
    this.snapshotDisplay = snapshotDisplay;
    this.wlmFrame = wlmFrame;
  }

  /**
   * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(String)
   */
  public JComponent layoutCallArea( String callAreaID ) {
    // This empty panel is the result when there is no panel anchor, the ID matches neither case,
    // group view hides the chart, or the anchor has no identifier counters.
    JComponent comp = new JPanel();
    CentralSnapshotDisplay.PanelAnchor pa = this.snapshotDisplay.getCurrentPanelAnchor();
    
    if (pa != null) {
      
      // Because of the else-if, a "histogramchart" area in group view falls through to the
      // settings button test and ends up as the empty panel.
      if (this.isGroupView() == false && "histogramchart".equalsIgnoreCase(callAreaID)) { //$NON-NLS-1$
        String name = ""; //$NON-NLS-1$

        Counter[] c= pa.getIdentifierCounters();

        if (c != null && c.length > 0) {
        	
        // Every counter is scanned, so if several carry HS.INTERNALNAME the last one sets the
        // title; with none, the title stays empty.
        for (int i=0;i<c.length;i++){
        	if (c[i].getName().equals("HS.INTERNALNAME")){ //$NON-NLS-1$
        		
        		String id= c[i].getValueAsObject().toString();
        		// The title is the NLS entry for the internal name plus "_chart" (an id of ABC
        		// looks up ABC_chart); when no entry is found, the raw id is used.
        		name=NLSManager.getInstance().getStringSafely(id+"_chart"); //$NON-NLS-1$
        		
        		if (name==null) {
        			
        			name=id;
        			
        		}
        		
        	}
        	
        }
        	
          // The whole identifier counter array goes to the panel, not only the internal name
          // counter.
          comp = new HistogramChartPanel(name, c);
          return comp;
        }
      } else if ("wlmsettingsbutton".equalsIgnoreCase(callAreaID)) { //$NON-NLS-1$
        comp = new JPanel();
        comp.setLayout(new BorderLayout());
        JButton changeWLMSettingsButton = new JButton(NLSManager.getInstance().getString("CHG_MON_SET_START_DLG_BUTTON")); //$NON-NLS-1$
        changeWLMSettingsButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Uses the frame passed to the constructor, captured by this anonymous listener.
            wlmFrame.openWLMMonitoringSettingsDialog();
          }
        });
        comp.add(changeWLMSettingsButton, BorderLayout.NORTH);
        // Gives the panel a concrete size equal to its preferred size.
        comp.setSize(comp.getPreferredSize());
      }
    }
    return comp;
  }

  /**
   * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#toHTMLString(String, javax.swing.JComponent)
   */
  public String toHTMLString( String callAreaID, JComponent callArea ) {
    StringBuffer html = new StringBuffer();
    // Only chart panels produce HTML; any other area, a panel without a chart, or a failed image
    // write gives an empty string.
    if (callArea instanceof HistogramChartPanel) {
      ChartBase chart = ((HistogramChartPanel)callArea).getChart();
      if (chart != null) {
        try {
          // The chart is written to an image file, and the returned file name becomes the src of
          // an img tag.
          String fileName = HTMLExportUtilities.createChartImageFile( chart );
          html.append("<img src=\""); //$NON-NLS-1$
          html.append( fileName );
          html.append("\" BORDER=1/>"); //$NON-NLS-1$
        } catch (IOException e) {
          // The failure is only traced, so the export carries on without the image.
          TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, e);
        }

      }
    }
    return html.toString();
  }
  /**
   * @see com.ibm.db2pm.controller.application.CounterCalculatorDataExtension#setDrillDownConditions(java.util.Vector)
   */
  public void setDrillDownConditions(Vector drillDownConditions) {
    this.drillDownConditions = drillDownConditions;
  }

  /**
   * Sets the root counter table used to fill the histogram chart
   */
  public void setRootCounterTable( CounterTable rootData ) {
    this.rootTable = rootData;
  }

  /**
   * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.lang.String)
   */
  public Counter calculateCounter( String symbname, String dsgMemberName ) {
    // The member name is ignored, and the result is the same as the single-argument form.
    return this.calculateCounter( symbname );
  }

  /**
   * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.util.Vector)
   */
  public Vector calculateCounter( String symbname, Vector receivedValues ) {
    // Received values are passed back unchanged, with no calculation.
    return receivedValues;
  }

  /**
   * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String)
   */
  public Counter calculateCounter( String symbname ) {
    // Builds a new StringCounter for the requested name on every call, using fixed arguments that
    // do not depend on any table data.
    return new StringCounter( symbname, 1, (short) 64, "", 2 );
  }

  /**
   * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#clearCallAreaValues(javax.swing.JComponent, String)
   */
  public void clearCallAreaValues( JComponent callArea, String callAreaID ) {
  }

  /**
   * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#setCallAreaValues(javax.swing.JComponent, String)
   */
  public void setCallAreaValues( JComponent callArea, String callAreaID ) {
    // Values go only into chart panels outside group view. setData runs before the average
    // symbname swap, and both use the same stored root table and conditions.
    if (callArea instanceof HistogramChartPanel) {
      if (this.isGroupView() == false) {
        ((HistogramChartPanel)callArea).setData(this.rootTable,this.drillDownConditions);
        this.replaceAverageCounterSymbname(callArea);
      }
    }

  }
  
  /**
   * Checks if the WLM frame is switched to the group view
   * 
   * @return boolean true if the group view is active, otherwise false
   */
  private boolean isGroupView() {
    CentralSnapshotDisplay.PanelAnchor pa = this.snapshotDisplay.getCurrentPanelAnchor();
    boolean groupView = false;
    // Group view counts as off when there is no anchor or the attached panel is not a
    // SingleDataPanel.
    if (pa != null && pa.getAttachedPanel() instanceof SingleDataPanel) {
      SingleDataPanel sdp = (SingleDataPanel) pa.getAttachedPanel();
      groupView = sdp.isGroupView();
    }
    return groupView;
  }
  
  /**
   * Replaces the symbname of the counter value text fields showing HS.AVERAGE with the
   * average symbname retrieved from the current histogram overview table. 
   * 
   * @param callArea JComponent the object to process if it is a {@link com.ibm.db2pm.wlm.ui.frame.HistogramChartPanel}
   */
  private void replaceAverageCounterSymbname(JComponent callArea) {
    // The search covers only the nearest enclosing SingleDataPanel; without such an ancestor
    // nothing is changed.
    Container c = GUIUtilities.findFirstParentContainer(callArea, SingleDataPanel.class);
    if (callArea instanceof HistogramChartPanel && c != null) {
      // Gather all counter value text fields and check symbnames
      Component[] children = GUIUtilities.findSubComponents(c, CounterValueTextField.class);

      for (Component child : children) {
        CounterValueTextField tf = (CounterValueTextField) child;
        String symbname = tf.getPWHSymbname();

        // Once replaced, a field no longer reports HS.AVERAGE, so later refreshes leave it alone.
        // The overview table is looked up again for each matching field.
        if ("HS.AVERAGE".equals(symbname)) { //$NON-NLS-1$
          // Retrieve symbname value
          CounterTable ct = ((HistogramChartPanel) callArea).getHSOverviewTable(this.rootTable, this.drillDownConditions);
          if (ct != null) {
            StringCounter sc = (StringCounter) ct.getCounterWithName("HS.AVGSYMBNAME"); //$NON-NLS-1$
            // A missing or invalid HS.AVGSYMBNAME leaves the field bound to HS.AVERAGE.
            if (sc != null && sc.isValid()) {
              // Replace symbname
              tf.setPWHSymbname(sc.getValue());
            }
          }
        }
      }
      
      return;
    }
  }
  
  
  
  
  
  }
