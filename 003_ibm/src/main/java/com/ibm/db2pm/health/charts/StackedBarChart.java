package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chart to draw a stacked histogram from header fields in
 * the snapshot.
 *
 *
 * @see com.ibm.db2pm.health.model.DataViewConfiguration
 */
class StackedBarChart
    extends ScaledChartBase
{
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
   * Filled by paintChart and read by paintComponent after super.paintComponent, so it holds the
   * bars of the latest paint.
   */
  private ArrayList measureList=null;
  private boolean stackedToPercent=false;
  

  
  /**
   * Snapshot index and rounded stacked total of a bar that rises above the visible range.
   */
  private class MeasureItem
  {
    private int position=0;
    private int value=0;
    
    public MeasureItem(int position, int value)
    {
      this.position=position;
      this.value=value;
    }
    
    public int getPosition()
    {
      return position;
    }
    
    public int getValue()
    {
      return value;
    }
  }




  /**
   * Creates the chart.
   *
   *
   * @param conf  The DataViewConfiguration the chart dialog
   *    is based on.
   */
  protected StackedBarChart(DataViewConfiguration conf)
  {
    super(conf);
    setSwapBackground(false);
    // Display type 2 stacks each bar to 100 percent.
    if (conf.getDisplayType()==2)
    {
      stackedToPercent=true;
      setShowAsPercent(true);
    }
  }


  
  /**
   * Sums the numeric values of all visible elements. A null snapshot or one without numbers gives
   * 0.
   */
  private double calculateTotal(ArrayList viewElements, DataSnapshot snapshot)
  {
    double sum=0;
    if (snapshot!=null)
    { 
      for (Iterator i=viewElements.iterator(); i.hasNext(); )
      { 
        DataViewConfiguration.ViewElement ve=(DataViewConfiguration.ViewElement)(i.next());
        Object val=snapshot.getData().get(ve.getName());
        if (val!=null && val instanceof Number)
        {
          sum+=((Number)val).doubleValue();
        }
      }
    }
    return sum;
  }
  
  
  
  private ArrayList getMeasureList()
  {
    if (measureList==null)
    {
      measureList = new ArrayList();
    }
    return measureList;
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
    getMeasureList().clear();
    for (int i=0; i<getSnapshotCount();i++)
    {
      DataSnapshot snapshot=getSnapshot(i);
      double yPos=0;
      double sum=0;

      // In percent mode a snapshot whose total is 0 is skipped entirely, which avoids a division
      // by zero. In other modes the assignment is not reached and sum stays 0.
      if (!stackedToPercent || (sum=calculateTotal(viewElements, snapshot))!=0)
      {
        if (snapshot!=null)
        {
          for (int j=0;j<viewElements.size();j++)
          {
            DataViewConfiguration.ViewElement ve=(DataViewConfiguration.ViewElement)(viewElements.get(j));
            Object val=snapshot.getData().get(ve.getName());
            if (val!=null)
            {
              double value=0;
              if (val instanceof Number)
              {
                value=((Number)val).doubleValue();
                if (stackedToPercent)
                {
                  // Example: values 30 and 10 with a sum of 40 become 75 and 25.
                  value=(value/sum)*100.0;
                }
                g.setPaint(VisualElementFactory.getMirroredTexture(ve.getColor(),
                                                                   VisualElementFactory._WHITE,
                                                                   ve.getTexture()));
                // In percent mode the last element takes the else branch and does not add to yPos.
                // If that element has no numeric value, nothing fills up to 100.
                if (!stackedToPercent|| j+1<viewElements.size())
                {
                  int ystart=scaleY(yPos);
                  // A nonzero segment is extended by one pixel.
                  int ystop=scaleY(yPos+value)+(value!=0?1:0);
                  if (stackedToPercent)
                  {
                    // Both ends are clamped to at most scaleY(100.0), so rounding cannot push a
                    // percent bar past the 100 line.
                    int ymax=scaleY(100.0);
                    ystart=ystart<ymax?ystart:ymax;
                    ystop=ystop<ymax?ystop:ymax;
                  }
                  // A bar is 950 wide within its 1000-unit slot, which leaves a gap between
                  // neighbouring bars.
                  g.fillRect(scaleX((i*1000)),
                             ystart,
                             scaleX(950.0),
                             ystop-ystart);
                  yPos+=value;
                }
                else
                {
                  // the last element of a percent stack fills up to 100%
                  int ystart=scaleY(yPos);
                  // The last element fills from the running total to 100, so rounding remainders
                  // never leave the top of the bar empty.
                  int ystop=scaleY(100.0);
                  g.fillRect(scaleX((i*1000)),
                             ystart,
                             scaleX(950.0),
                             ystop-ystart);
                }
              }
            }
          }
          // remember bars exceeding the visible range to label their totals
          if (yPos>getCentralThreshold()/0.9)
          {
            // Rounded half up; totals are added in snapshot order, so positions ascend.
            getMeasureList().add(new MeasureItem(i, (int)(yPos+0.5)));
          }
        }
      }
    }
  }



  /** 
   * Draws the contents of the panel and labels the bars
   * that exceed the visible range with their total value.
   *
   *
   * @param   g  The Graphics object to paint on.
   *    
   */
  public void paintComponent(Graphics g)
  {
    int xStart=0;
    int lastX=0;
    super.paintComponent(g);
    xStart=getHorizontalStartingPosition(g);
    g.setColor(VisualElementFactory.getColor(51));
    // Labels are drawn only when at least two text lines of height remain and the panel is wider
    // than 120.
    if (getHeight()-getVerticalStartingPosition(g) > getTextMetrics(g).getHeight()*2 &&
        getWidth()>120)
    {
      for (int i=0; i<getMeasureList().size(); i++)
      {
        MeasureItem mi=(MeasureItem)(getMeasureList().get(i));
        // skip labels that would overlap the previous one
        if (lastX<xStart+scaleX((mi.getPosition()*1000)))
        {
          String label=String.valueOf(mi.getValue());
          int len=getTextMetrics(g).stringWidth(label);
          // Centres the label over the 950-wide bar.
          int off=(scaleX(950.0)-len)/2;
          paintText(g, xStart+scaleX((mi.getPosition()*1000))+off, 0, label);
          lastX=xStart+scaleX((mi.getPosition()*1000))+len+off;
        }
      }
    }
  }

  /**
   * Changes the length of the x axis. In percent mode the
   * length is always one hour.
   *
   *
   * @param newLength  The new number of seconds
   *
   */
  public void setDeltaLength(int newLength)
  {
    
    // In percent mode the argument is ignored and the length is always 3600 seconds.
    if (stackedToPercent)
    {
      super.setDeltaLength(60*60);
    }
    else
    {
      super.setDeltaLength(newLength);
    }
  }
}
