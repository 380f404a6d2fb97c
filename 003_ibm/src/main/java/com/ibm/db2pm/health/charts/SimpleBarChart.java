package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.BinCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * This class represents a chart element drawing simple vertical bars for each element for the snapshots.
 */
public class SimpleBarChart extends ScaledChartBase {

   private static final long serialVersionUID = 1L;
   
  	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
  
  /**
   * Vertical threshold on the x axis, so vertical bars with that latency can be marked.
   */
  private Double verticalWarningThreshold = null;

  /**
   * Vertical threshold on the x axis, so vertical bars with that latency can be marked.
   */
  private Double verticalProblemThreshold = null;

  /**
    * Constructor, create a new instance
    *
    * @param conf - The configuration describing the chart to be displayed.
    */
	protected SimpleBarChart(DataViewConfiguration conf) {
		super(conf);
		this.setSwapBackground(true);
	}

	/**
	 * Sets vertical threshold markers for this chart.
	 *  
	 * @param warning marks where the warning range starts.
	 *        Pass <code>null</code> to clear the vertical warning threshold.
	 * @param error marks where the problem range starts.
	 *        Pass <code>null</code> to clear the vertical problem threshold.
	 */
	public void setVerticalThresholds(Double warning, Double error) {
	   // Either value may be null, which disables that marker.
	   verticalWarningThreshold = warning;
	   verticalProblemThreshold = error;
	}

	/**
	 * See superclass for documentation of the implementing method.
	 */
	@Override
	protected void paintChart(Graphics2D g) {
		ArrayList viewElements = getConfiguration().queryVisibleViewElements();
		int snapCount = getSnapshotCount();		
      // Each snapshot owns 1000 x-units, and its bars share 950 of them, leaving a 50 unit gap.
      // Two elements get 475 each.
      double elementWidth = 950.0 / viewElements.size();
		double xPos = 0;
      double normalThreshStart;
      double normalThreshStop;
      double outerThreshStart;
      double outerThreshStop;
      double value = 0;
      Integer vThresholdWarningXPos = null;
      Integer vThresholdProblemXPos = null;

      // paint the bars of all view elements for every snapshot
		for (int i = 0; i < snapCount; ++i) {
			DataSnapshot snapshot = getSnapshot(i);
			xPos = i * 1000;
			if (snapshot != null) {
            Object xVal = snapshot.getTimeObject();
				for (int j = 0; j < viewElements.size(); ++j) {
					DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)viewElements.get(j);
					Object val = snapshot.getData().get(ve.getName());

					// intialize the outlines for that piece of data
					normalThreshStart = 0;
					normalThreshStop = 0;
					outerThreshStart = 0;
					outerThreshStop = 0;
					
					// calculate the proper start and stop value
					if (val != null){
						// This is reached only for a non-null value. A null value leaves all four
						// bounds at 0, so no bar is painted, but the vertical check below still
						// runs.
						if (val instanceof Number){
							value = ((Number)val).doubleValue();
							
							// calculate the thresholding value for this snapshot value
							switch (ve.getThreshold().getType()){
								
								// depending on relation to the threshold, the outer of the normal threshold area needs to be calculated
								case 20:
									// The bar is split at the threshold. With type 20, the part
									// above the threshold is normal and the part from 0 up to it
									// is outer; a value at or below it is all outer. Threshold 50
									// and value 80 give outer 0–50 and normal 50–80.
									if (value > calculateThreshold(ve.getThreshold())){
										normalThreshStart = outerThreshStop = calculateThreshold(ve.getThreshold());
										normalThreshStop = value;											
									} else {
										outerThreshStop = value;										
									}
									break;
								case 21:
									// Type 21 is the reverse: normal up to the threshold and outer
									// above it. Threshold 50 and value 80 give normal 0–50 and
									// outer 50–80.
									if (value > calculateThreshold(ve.getThreshold())){
										outerThreshStart = normalThreshStop = calculateThreshold(ve.getThreshold());
										outerThreshStop = value;
									} else {
										normalThreshStop = value;
									}
									break;
								default:
									// Other threshold types paint the whole bar as normal.
									normalThreshStop = value;
									break;
							}
						
						} else {
							
							// If we for some reason do not have a Number then skip this
							xPos += elementWidth;
							continue;
						}								
					}
					
					// check the case where we need to combine a total with a relative threshold
					if (ve.getThreshold().getUnit() == 33 &&
						 getConfiguration().getThreshold().getUnit() != 33){
						// multiply the threshold values by the central threshold
						double ratio = getCentralThreshold()/100.0;
						// Values of a unit 33 element are scaled by getCentralThreshold()/100. A
						// central threshold of 200 turns 25 into 50.
						normalThreshStart *= ratio;     				    
						normalThreshStop *= ratio;
						outerThreshStart *= ratio;
						outerThreshStop *= ratio;					    
					}

					// Paint normal threshold area if any (non-overflow)
					if (normalThreshStart != normalThreshStop){					
						g.setPaint(VisualElementFactory.getMirroredTexture(ve.getColor(), VisualElementFactory._WHITE, ve.getTexture()));
						// One extra pixel of width lets neighbouring bars meet after integer
						// scaling.
						g.fillRect(scaleX(xPos), scaleY(normalThreshStart), scaleX(elementWidth)+1, scaleY(normalThreshStop-normalThreshStart));									
					}
					
					// Paint outer threshold area if any (overflow)
					if (outerThreshStart != outerThreshStop){     
						
						int texture = ve.getTexture();						
						int bgColor = VisualElementFactory._WHITE;
						
						// If the threshold should be painted too, change the texture and set
						// another background color
						if (getPaintThreshold()){		
							// With thresholds shown, the outer part gets background _GRAY, and
							// texture 72 becomes _THRESHOLD.
							bgColor = VisualElementFactory._GRAY;							
							
							// replace texture 72 with texture _THRESHOLD
							if (texture == 72){                                   
								texture = VisualElementFactory._THRESHOLD;						
							}
						}						
                  g.setPaint(VisualElementFactory.getMirroredTexture(ve.getColor(), bgColor, texture));
                  g.fillRect(scaleX(xPos), scaleY(outerThreshStart), scaleX(elementWidth)+1, scaleY(outerThreshStop-outerThreshStart));									
					}
					
					// Paint the threshold line if the bar has both a normal and an outer area
					if (getPaintThreshold() && normalThreshStart != normalThreshStop && outerThreshStart != outerThreshStop){
					   // The line sits at the boundary between the two segments. For type 21,
					   // outerThreshStart is the threshold. For type 20 it is 0, so
					   // outerThreshStop+1 is used instead, e.g. 51 for threshold 50.
					   double y = outerThreshStart != 0 ? outerThreshStart :  outerThreshStop + 1;
					   g.setColor(VisualElementFactory.getColor(VisualElementFactory._RED));
					   g.drawLine(scaleX(xPos), scaleY(y), scaleX(xPos+elementWidth), scaleY(y)); 
					}

               // check if vertically one of the thresholds has been reached
               if (xVal != null && (xVal instanceof Number || xVal instanceof Counter) && 
                     (verticalWarningThreshold != null || verticalProblemThreshold != null)) {

                  Double xvalue = null;
                  
                  // The x value is the snapshot time object. It may be a Number, or a valid
                  // Counter whose bin value (for BinCounter) or numeric value is used. Anything
                  // else skips the check.
                  if (xVal instanceof Number) {
                     xvalue = new Double(((Number)xVal).doubleValue());
                  } else {
                     Counter c = (Counter)xVal;
                     if (c.isValid()) {
                        if (c instanceof BinCounter) {
                           xvalue = new Double(((BinCounter)c).getBinValue());
                        }else if (c.getValueAsObject() instanceof Number) {
                           xvalue = new Double(((Number)c.getValueAsObject()).doubleValue());   
                        }
                     }
                  }
                  // Each marker is set at most once per paint.
                  if (xvalue != null && (vThresholdProblemXPos == null || vThresholdWarningXPos == null)) {
                     // Only check for threshold if the threshold has not yet been reached
                     double lastVal = Double.NEGATIVE_INFINITY;
                     // lastVal is the previous snapshot's time when it is numeric, and negative
                     // infinity otherwise. This way the first snapshot at or above a threshold
                     // counts as a crossing.
                     if (i > 0) {
                        DataSnapshot previousSnapshot = getSnapshot(i - 1);
                        Object previousTime = previousSnapshot != null ? previousSnapshot.getTimeObject() : null;
                        if (previousTime instanceof Number) {
                           lastVal = ((Number)previousTime).doubleValue();
                        }
                     }
                     if (verticalWarningThreshold != null && vThresholdWarningXPos == null &&
                           xvalue.doubleValue() >= verticalWarningThreshold.doubleValue() && 
                           lastVal < verticalWarningThreshold.doubleValue()) {

                        // The marker sits at the right edge of this element's bar.
                        vThresholdWarningXPos = new Integer(scaleX(xPos) + scaleX(elementWidth));
                     }
                     if (verticalProblemThreshold != null && vThresholdProblemXPos == null &&
                           xvalue.doubleValue() >= verticalProblemThreshold.doubleValue() && 
                           lastVal < verticalProblemThreshold.doubleValue()) {

                        vThresholdProblemXPos = new Integer(scaleX(xPos) + scaleX(elementWidth));
                     }
                  }
               }
               

					// set position to the start of the next bar
               xPos += elementWidth; 
				}
			}
		}
      
      // Paint vertical thresholds, if defined
      if (vThresholdWarningXPos != null) {
         // The warning marker is drawn before the problem marker, so the problem marker ends up on
         // top when both share a position.
         drawVerticalThreshold(g, vThresholdWarningXPos.intValue(), 41, 101);
      }
      if (vThresholdProblemXPos != null) {
         drawVerticalThreshold(g, vThresholdProblemXPos.intValue(), 40, 100);
      }
	}

   /**
    * Draw a vertical threshold, extending from the x axis 
    * to the top of the area.
    *  
    * @param g The graphics reference.
    * @param xPos The x position of the threshold bar.
    * @param color The color to use for this line.
    * @param lineType The line type to use for this line.
    */
   private void drawVerticalThreshold(Graphics2D g, int xPos, int color, int lineType) {

      // find the top end of the line
      int yPos = getHeight() - getVerticalStartingPosition(g);
      // The line stops one text height short of yPos.
      int height = yPos - getTextMetrics(g).getHeight();
      
      // draw it...
      g.setColor(VisualElementFactory.getColor(color));
      g.setStroke(VisualElementFactory.getLineType(lineType));
      g.drawLine(xPos, scaleY(0d), xPos, height);

      // now draw a small arrow, pointing to the line, so that in case of a 100% vertical, the line is not further visible than allowed
      g.setStroke(VisualElementFactory.getLineType(100));
      // These three short strokes form a small arrow head at the top end of the line.
      g.drawLine(xPos, height - 4, xPos, height);
      g.drawLine(xPos + 1, height - 3, xPos + 1, height - 1);
      g.drawLine(xPos + 1, height - 2, xPos + 2, height - 2);
   }
}
