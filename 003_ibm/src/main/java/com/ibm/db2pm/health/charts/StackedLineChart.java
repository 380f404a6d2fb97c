package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.ArrayList;

/**
 * Chart to draw a stacked line graphic from
 * header fields in the snapshot.
 *
 *
 * @see com.ibm.db2pm.health.model.DataViewConfiguration
 */
class StackedLineChart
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
   * @param conf  The DataViewConfiguration the chart dialog
   *    is based on.
   */
  protected StackedLineChart(DataViewConfiguration conf)
  {
    super(conf);
    COPYRIGHT.length();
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
    
    for (int i=0;i<viewElements.size();i++)
    {
      DataViewConfiguration.ViewElement ve=(DataViewConfiguration.ViewElement)(viewElements.get(i));
      // Each element becomes one closed polygon. The upper edge runs forward and the lower edge
      // runs backward, giving the band between the cumulative sums. Earlier elements lie lower in
      // the stack.
      Polygon poly=new Polygon();
      // upper edge: sum of this element and all below it
      for (int j=0; j<getSnapshotCount();j++)
      {
        DataSnapshot snapshot=getSnapshot(j);
        double sum=0;
        if (snapshot!=null)
        {
          // The upper edge includes element i itself. Example: with values 2 and 3 for elements 0
          // and 1, element 1 spans from 2 to 5.
          for (int k=0;k<=i;k++)
          {
            DataViewConfiguration.ViewElement ve2=(DataViewConfiguration.ViewElement)(viewElements.get(k));
            Object val=snapshot.getData().get(ve2.getName());
            if (val!=null)
            {
              double value=0;
              if (val instanceof Number)
              {
                value=((Number)val).doubleValue();
                sum+=value;
              }
            }
          }
          // A snapshot with no numeric value for any visible element drops to 0, so the band
          // pinches to the baseline there. A null snapshot adds no point, and its neighbours are
          // joined directly.
          if (isValidSnapshot(snapshot))
          {
            poly.addPoint(scaleX((1000*j)),scaleY(sum));
          }
          else
          {
            poly.addPoint(scaleX((1000*j)),scaleY(0));
          }
        }
      }
      // lower edge, backwards: sum of all elements below this one
      for (int j=getSnapshotCount()-1; j>=0;j--)
      {
        DataSnapshot snapshot=getSnapshot(j);
        double sum=0;
        if (snapshot!=null)
        {
          // The lower edge excludes element i, so it coincides with the upper edge of element i-1
          // and the bands do not overlap.
          for (int k=0;k<i;k++)
          {
            DataViewConfiguration.ViewElement ve2=(DataViewConfiguration.ViewElement)(viewElements.get(k));
            Object val=snapshot.getData().get(ve2.getName());
            if (val!=null)
            {
              double value=0;
              if (val instanceof Number)
              {
                value=((Number)val).doubleValue();
                sum+=value;
              }
            }
          }
          if (isValidSnapshot(snapshot))
          {
            poly.addPoint(scaleX((1000*j)),scaleY(sum));
          }
          else
          {
            poly.addPoint(scaleX((1000*j)),scaleY(0));
          }
        }
      }
      g.setPaint(VisualElementFactory.getMirroredTexture(ve.getColor(),
                                                         VisualElementFactory._WHITE,
                                                         ve.getTexture()));
      // The outline is drawn after the fill so the edge stays visible over the texture.
      g.fill(poly);
      g.setPaint(VisualElementFactory.getColor(ve.getColor()));
      g.draw(poly);
    }
  }
  
  
  
  /**
   * Checks whether the snapshot holds a numeric value for
   * at least one visible view element.
   */
  protected boolean isValidSnapshot(DataSnapshot snapshot)
  {
    // Stops at the first visible element with a numeric value.
    ArrayList viewElements=getConfiguration().queryVisibleViewElements();
    boolean ret=false;
    for (int i=0; !ret && i<viewElements.size();i++)
    {
      DataViewConfiguration.ViewElement ve=(DataViewConfiguration.ViewElement)(viewElements.get(i));
      Object val=snapshot.getData().get(ve.getName());
      ret=val!=null && val instanceof Number;
    }
    return ret;
  }
}
