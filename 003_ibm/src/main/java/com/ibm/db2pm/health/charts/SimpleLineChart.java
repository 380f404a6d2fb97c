package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Chart to draw a curve from header fields in the snapshot.
 *
 *
 * @see com.ibm.db2pm.health.model.DataViewConfiguration
 */
class SimpleLineChart
    extends ScaledChartBase
{
  private static final long serialVersionUID = 1L;
  
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
    "5724-F89\n" +                             //$NON-NLS-1$
    "5724-F90\n" +                             //$NON-NLS-1$
    "5655-J49\n" +                             //$NON-NLS-1$
    "5655-J50\n" +                             //$NON-NLS-1$
    "5697-H82\n" +                             //$NON-NLS-1$
    "\n" +                                //$NON-NLS-1$
    "(C) Copyright Example Vendor 1985, 2009.\n";             //$NON-NLS-1$



  /**
   * Creates the chart.
   *
   *
   * @param conf  The DataViewConfiguration the chart dialog is based on.
   */
  protected SimpleLineChart(DataViewConfiguration conf)
  {
    super(conf);
    // Each snapshot occupies 1000 units on the x axis, so x positions in paintChart are the
    // snapshot index times 1000.
    setStrechXScale(true);
  }



  /** 
   * Paints the chart dialog. This will only be called if the
   * dialog is open, i.e. in a shown state.
   *
   *
   * @param g  The Graphics2D object to paint on.
   */
  protected void paintChart(Graphics2D g)
  {
    ArrayList viewElements=getConfiguration().queryVisibleViewElements();
    double y=0;
    double x=0;
    boolean init=false;
    boolean gap=false;
    for (int i=0;i<viewElements.size();i++)
    {
      DataViewConfiguration.ViewElement ve=(DataViewConfiguration.ViewElement)(viewElements.get(i));
      // Reset for each element so its curve does not continue from the last point of the previous
      // element.
      y=0;
      x=0;
      init=false;
      gap=false;
      g.setColor(VisualElementFactory.getColor(ve.getColor()));
      for (int j=0; j<getSnapshotCount();j++)
      {
        DataSnapshot snapshot=getSnapshot(j);
        if (snapshot!=null)
        {
          Object val=snapshot.getData().get(ve.getName());
          if (val!=null)
          {
            double value=0;
            if (val instanceof Number)
            {
              value=((Number)val).doubleValue();
              // element value is relative to the central threshold of the chart
              if (ve.getThreshold().getUnit()==33 && 
                  getConfiguration().getThreshold().getUnit()!=33)
              {
                // Scales an element in unit 33 to a chart that is not, by the central threshold
                // taken as 100. Example: value 50 with a central threshold of 80 becomes 40.
                value=value*(getCentralThreshold()/100.0);
              }
              // start a new segment after a gap
              if (!init || gap)
              {
                init=true;
                y=scaleY(value);
                x=scaleX((j*1000));
              }
              if (ve.getLineType()==122)
              {
                // Only line type 122 connects consecutive points.
                g.drawLine((int)x,(int)y,scaleX((j*1000)),scaleY(value));
              }
              x=scaleX((j*1000));
              y=scaleY(value);
              if (ve.getLineType()!=120)
              {
                // A 3x3 marker whose lower right pixel sits on the point; line type 120 draws no
                // markers.
                g.fillRect(scaleX((j*1000))-2, (int)y-2, 3, 3);
              }
              gap=false;
            }
            else
            {
              // A non-numeric value breaks the line. A missing key leaves gap unchanged, so the
              // line carries on across it.
              gap=true;
            }
          }
        }
        else
        {
          gap=true;
        }
      }
    }
    // Drawn after all curves so the thresholds lie on top of them.
    paintThresholds(g,viewElements);
  }
}
