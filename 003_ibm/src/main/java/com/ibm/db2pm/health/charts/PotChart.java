package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.ArrayList;

/**
* This class represents a chart element drawing a pot based chart.
*/
public class PotChart extends ChartBase {
   /**
    * The height position of the threshold as a fraction of the pot height
    */
   protected final double THRESHPOS = .8d;
   
   /**
    * The height position of the warning level as a fraction of the threshold height scale.
    */
   protected final double WARNPOS = .65d;

   /**
    * The relative height of the bottom part of a pot rim, dependend on the total 
    * area height.
    */
   protected final double RIMBASE = .12d;

   /**
    * The part of the RIMBASE that is added for the full rim height, located at the 
    * bottom of the pot. The total height will consequently be   
    * RIMBASE*(1+RIMFACTOR)).  
    */
   protected final double RIMFACTOR = .6d;
   
   /**
    * The width of the space, used to separate the area for labels and the pot 
    * area itself.
    */
   protected final double BLANKSPACE = .03d;  

   /**
    * Keeps track of the actual width of the reserved label paint area
    */
   private int labelWidth = 0;

   /**
    * Constructor, create a new instance
    * @param config - The configuration describing the chart to be displayed.
    * @throws IllegalArgumentException - if the Pot chart is used with an invalid data 
    * view configuration.
    */
   protected PotChart(DataViewConfiguration config) {
      super(config);

      // this chart type only supports threshold checking with higher limits (type 21)
      if (config.getThreshold().getType() != 21) {
         throw new IllegalArgumentException("The global threshold needs to be of type higher");
      }
   }
   
   /**
    * Returns the maximum number of snapshots this chart is supposed to take.
    */
   @Override
   public int getMaximumSnapshotCount() { 
      // getValues reads only the newest available snapshot, so one snapshot is enough.
      return 1;
   }

   /**
    * See super for documentation of this overwritten method.
    */
   @Override
   public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      
      // Fill with underlying color
      g2.setColor(VisualElementFactory.getColor(VisualElementFactory._WHITE));
      // The background is filled first, so every repaint starts from a blank area. This includes
      // the invalid-data and too-small paths.
      g2.fillRect(0, 0, getWidth(), getHeight());
      
      // check if data is valid      
      if (isDataInvalid()){
         paintInvalidDataText(g);
      } else {      
         // Both sides must exceed 50 pixels. Otherwise the too-small text is painted instead of
         // the pot.
         if (getWidth() > 50 && getHeight() > 50){
       
            // collect data for easy access 
            double[] values = getValues();
            // values[0] is the total of all parts, and values[1..n] are the parts themselves.
            double max = values[0];         
            double threshold = 0d;
            boolean overflow = false;         
         
            // calculate the threshold to be used and eventual overflow of the first snapshot
            threshold = calculateThreshold(getConfiguration().getThreshold());
            // labelWidth must be set before any later call to getHorizontalStop or getPotWidth,
            // because the pot's right edge is computed from it.
            this.labelWidth = getLabelAreaWidth(g2 ,values);
         
            // check for overflow of the first snapshot
            if (max > threshold/THRESHPOS) {
               max = threshold/THRESHPOS;
               overflow = true;
            }
         
            // Only paint the content if we have something to paint
            if (max != 0){            
               // This is the fill fraction of the pot height, from 0 to 1. Threshold 80 and total
               // 50 give v = 50/100 = 0.5.
               double v = max/(threshold/THRESHPOS);

               // Pot content rim
               g2.setPaint(getPotColor(values));
               // The content is built from the bottom ellipse, the top ellipse at level v, and the
               // rectangle spanning between their vertical centres.
               g2.fillOval(getHorizontalStart(), getValuePos(g2, 0d)-getRimHeight(0d), getPotWidth(), getRimHeight(0d));
               g2.fillOval(getHorizontalStart(), getValuePos(g2, v)-getRimHeight(v), getPotWidth(), getRimHeight(v));
               g2.fillRect(getHorizontalStart(), getValuePos(g2, v)-getRimHeight(v)/2, getPotWidth(), 
                  getValuePos(g2, 0d)-getRimHeight(0d)/2-(getValuePos(g2, v)-getRimHeight(v)/2));
                
               // Value limit rim
               g2.setPaint(VisualElementFactory.getColor(VisualElementFactory._GRAY));
               
               // draw a fitting rim only if there is no overflow
               if (!overflow){               
                  // With overflow the content reaches the top, where paintOutline draws the dashed
                  // rim instead.
                  g2.drawOval(getHorizontalStart(), getValuePos(g2, v)-getRimHeight(v), getPotWidth(), getRimHeight(v));
               }               
            }
            
            // Outline and labels are painted after the content, so the lines lie on top of the
            // fill.
            paintOutline(g2, values, overflow);
            paintLabels(g2, values, threshold, overflow);
         } else {
            paintTooSmall(g);
         }
      }
   }
   
   /**
    * Method for painting the lines of the pot, the rim and the threshold
    * 
    * @param g - the Graphics2D object to paint into.
    * @param values - the base values of the view elements
    * @param overflow - flag indicating whether the first snapshot overflows from the area
    */     
   private void paintOutline(Graphics2D g, double[] values, boolean overflow){

      Stroke topStroke;
      double threshold;
      double sum = 0d;
         
      threshold = calculateThreshold(getConfiguration().getThreshold());
      
      // Thin lines for levels
      topStroke = new BasicStroke(1.0f); 

      g.setPaint(VisualElementFactory.getColor(VisualElementFactory._MIDDLEGRAY));      
      // Parts are stacked from the last index down to 1, since index 0 is the total. Each level
      // gets a front half-arc at its cumulative fraction, and stacking stops as soon as the sum
      // reaches a full pot.
      for (int i=values.length-1; i>0; i--){
         
         // calculate the sum of all previous values and stop if the pot would be filled
         // or paint the rim line if the sum does not exceed the allowed maximum
         sum += values[i]/(threshold/THRESHPOS);         
         if (sum < 1) {
            g.drawArc(getHorizontalStart(), getValuePos(g, sum)-getRimHeight(sum), getPotWidth(), getRimHeight(sum), 180, 180);
         } else {
            break;
         }
      }
      
      // if the first snapshot overflows, paint a dotted outline for the overflow
      if (overflow){
         // Dash and gap are each a third of the rim base height, marking the top rim as cut off.
         topStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1f, 
            new float[] {(float)getRimBaseHeight()/3, (float)getRimBaseHeight()/3}, 0f);
      }
      
      // top bottom and back line  
      g.setStroke(topStroke); 
      g.drawOval(getHorizontalStart(), getValuePos(g, 1d)-getRimHeight(1d), getPotWidth(), getRimHeight(1d));
      if (overflow){
         // Only the top rim is dashed; the bottom arc and side lines go back to a solid stroke.
         g.setStroke(new BasicStroke(1.0f));
      }
      g.drawArc(getHorizontalStart(), getValuePos(g, 0d)-getRimHeight(0d), getPotWidth(), getRimHeight(0d), 180, 180);      
      // The side lines join the centres of the bottom and top rims.
      g.drawLine(getHorizontalStart(), getValuePos(g, 0d)-getRimHeight(0d)/2, getHorizontalStart(), getValuePos(g, 1d)-getRimHeight(1d)/2);
      g.drawLine(getHorizontalStop(), getValuePos(g, 0d)-getRimHeight(0d)/2, getHorizontalStop(), getValuePos(g, 1d)-getRimHeight(1d)/2);
      
      // paint the threshold rim if there is room reserved for it
      if (getPaintThreshold()){
         
         // the shape changes depending on the first snapshot value
         g.setPaint(VisualElementFactory.getColor(VisualElementFactory._RED)); 
         // The stroke width scales with the chart. A 200 pixel high chart has a rim base of 24 and
         // a stroke of about 1.7.
         g.setStroke(new BasicStroke((float)(getRimBaseHeight()/14)));
         
         // A total above the threshold gets only the front half of the threshold rim.
         if (values[0] <= threshold){
            g.drawOval(getHorizontalStart(), getValuePos(g, THRESHPOS)-getRimHeight(THRESHPOS), getPotWidth(), getRimHeight(THRESHPOS));
         } else {
            g.drawArc(getHorizontalStart(), getValuePos(g, THRESHPOS)-getRimHeight(THRESHPOS), getPotWidth(), getRimHeight(THRESHPOS), 180, 180);   
         }
      }
   }
   
   /**
    * Method for painting the lables for the pot and the threshold
    * 
    * @param g2 - the Graphics2D object to paint into.
    * @param values - the base values of the view elements
    * @param threshold - The threshold to be used
    * @param overflow - flag indicating whether the first snapshot overflows from the area
    */         
   private void paintLabels(Graphics2D g2, double[] values,
      double threshold, boolean overflow) {
      
      int labHeight = getTextMetrics(g2).getHeight();
      // Labels are centred vertically on the rim centre. Since y grows downward, a smaller value
      // means higher up.
      int threshPos = getValuePos(g2, THRESHPOS)-labHeight/2-getRimHeight(THRESHPOS)/2;
      int lastPos = -1;
      int currPos = 0;
      double lastVal = 0d;      
      double sumVal = 0d;
      double sumPos = 0d;
      String unitText = getUnitText();
            
      g2.setPaint(VisualElementFactory.getColor(51));
            
      // paint the first snapshot content, if it overflows
      if (overflow){            
         String valText = Integer.toString((int)values[0]);            
         // The clamped total is printed at the very top, centred over the pot. The int cast drops
         // any fraction.
         paintText(g2, getHorizontalStart()+getPotWidth()/2-getTextMetrics(g2).stringWidth(valText)/2, 0, valText);  
      } 
            
      if (getPaintThreshold()){
         paintText(g2, getWidth()-getTextMetrics(g2).stringWidth(unitText)-getHorizontalStart(), getHeight()-labHeight, unitText);                  
         g2.setPaint(VisualElementFactory.getColor(VisualElementFactory._RED));                              
         paintText(g2, getHorizontalStop()+4, threshPos, Integer.toString((int)threshold));
      }
               
      g2.setPaint(VisualElementFactory.getColor(51));
      
      // collect the paint position for all other snapshots and paint their labels
      for (int i=values.length-1; i>0; i--){
                  
         // calculate the sum of all previous values and stop if the pot would be filled
         // or paint the label if the sum does not exceed the allowed maximum
         sumPos += values[i]/(threshold/THRESHPOS);
         sumVal += values[i];
       
         if (sumPos < 1) {
            // Each label sits at the rim centre of its cumulative level, using the same stacking
            // and stop rule as paintOutline.
            currPos = getValuePos(g2, sumPos)-labHeight/2-getRimHeight(sumPos)/2;

				// check if the last position is initialized and the current alignement is below
				// that last position. If that is the case, align it to the position above the
				// last pushed entry
				if (lastPos != -1 && currPos+labHeight+2 >= lastPos){
					// Just align the current position to the last pushed entry
					currPos = lastPos - labHeight;
				}

            // check if the threshold should be printed and if so, move the label
            // away from the threshold label if they overlap
				if (getPaintThreshold() &&
				   (currPos <= threshPos && currPos+labHeight >= threshPos ||
				    currPos >= threshPos && currPos <= threshPos + labHeight)){
				      
				   // position the value below the threshold, if the sumVal is lower than the threshold                  
				   if (sumVal < threshold){                   			   	
				   	// Inside the threshold label's band, the label moves one line below it when
				   	// the sum is smaller, and one line above it otherwise.
				   	currPos = threshPos+labHeight;

				   // otherwise position the value above the threshold
				   } else {
				   	currPos = threshPos-labHeight;
				   } 
				}

            // print the position only if it does not overlap the previous one
            if (lastPos == -1 || currPos+labHeight <= lastPos){

					// paint the value only if has another number as the last one or this number is not
				   // identical to the value printed for the threshold               
					if (lastVal != sumVal && sumVal != threshold){                       
						paintText(g2, getHorizontalStop()+4, currPos, Integer.toString((int)sumVal));
					}

					// Keep this position as the 'last position' handled 
					lastVal = sumVal;
					// This is updated even when the text was skipped, so the next label is still
					// placed above this slot.
					lastPos = currPos;      
            }            
         } else {
            break;
         }
      }
   }
   
   /**
    * Determines the total area where all text is reserved. 
    * 
    * @param g - graphics object in use
    * @param values - As the area depends on the numbers painted, the current chart values are also used   
    * @return Returns the area width
    */
   private int getLabelAreaWidth(Graphics g, double[] values) {

      // The width must fit the widest of the threshold, the total and every cumulative sum that
      // paintLabels can print, plus the unit text.
      double threash = calculateThreshold(getConfiguration().getThreshold());
      double sum = 0d;
      int ret = 0;
         
      // determine max width of all values shown
      ret = getTextMetrics(g).stringWidth(Integer.toString((int)threash));
      ret = Math.max(ret, getTextMetrics(g).stringWidth(Integer.toString((int)values[0])));
         
      // Check every possible label position 
      for (int i=values.length-1; i>0; i--){
      
         // accumulate the label value
         sum += values[i];

         // get the max value of the previous max and the current value       
         ret = Math.max(ret, getTextMetrics(g).stringWidth(Integer.toString((int)sum)));
      }
   
      // add the width of the unit
      ret += getTextMetrics(g).stringWidth(getUnitText());

      return ret;
   }

   /**
    * Method for determining the appropriate fill color of the pot content.
    * 
    * @param values - the snapshot values to retrieve the current threshold state. 
    * @return Returns a paint object
    */
   private Paint getPotColor(double[] values) {
      double threshold = calculateThreshold(getConfiguration().getThreshold());
      Paint ret = null;
      
      // The total falls into three bands: below 65% of a full pot, below the threshold, and at or
      // above it. Threshold 80 gives limits of 65 and 80.
      if (values[0] < threshold/THRESHPOS * WARNPOS) {
         ret = VisualElementFactory.getColor(43);
      } else if (values[0] < threshold) {
         ret = VisualElementFactory.getColor(VisualElementFactory._WARN);               
      } else {
         ret = VisualElementFactory.getColor(40);                        
      }
       
      return ret; 
   }
   
   /**
    * Method that takes the pot values from the latest available snapshot, with the
    * total value in the first position and the parts in the second to x position.
    *      
    * @return Returns double array with total in first and the values in the reamining 
    * positions of that array.
    */
   private double[] getValues(){      
      ArrayList viewElements = getConfiguration().queryVisibleViewElements();
      DataSnapshot snapshot = null;
      double[] ret = (double[])null;
      // The search runs back from the newest snapshot to the latest non-null one. If there is
      // none, the result is all zeros.
      int index = getSnapshotCount()-1;
            
      while (snapshot==null && index >= 0){
         snapshot = getSnapshot(index--);
      }
      
      // The length is the number of visible elements plus one, with slot 0 holding the running
      // total.
      ret = new double[viewElements.size()+1];
      ret[0] = 0d;
      
      if (snapshot != null){
 
         for (int i=0; i<viewElements.size(); i++){
            DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)viewElements.get(i);               
            Object val = snapshot.getData().get(ve.getName());
            double value = 0d;            
            
            // Missing or non-numeric values count as 0, both for the part and for the total.
            if (val != null && val instanceof Number){
               value = ((Number)val).doubleValue();
            } 
                  
            ret[0] += value;
            ret[i+1] = value;
         }
      }
      
      return ret;
   }
   
   /**
    * Returns the unit text for the configured threshold
    *
    * @return unit text for the configured threshold
    */
   private String getUnitText() {
      String ret = null;
      
      // get the specified threshold
      switch (getConfiguration().getThreshold().getUnit()){
         case 30:
            ret =  "/h";
            break;        
         case 31:
            ret = "/min";
            break;        
         case 32:
            ret =  "/s";
            break;        
         case 33:
            ret =  "%";
            break;        
         default:
            ret =  new String();
            break;        
      }
   
      return ret;
   }

   /**
    * @return Returns the vertical starting position of the pot painting
    */
   private int getVerticalStart(Graphics g){
      return getTextMetrics(g).getHeight();
   }
   
   /**
    * @return Returns the horizontal starting position of the pot painting
    */
   private int getHorizontalStart(){
      // This is a 3% margin on the left; getHorizontalStop reuses it on the right.
      return (int)(getWidth()*BLANKSPACE);
   }
   
   /**
    * @return Returns the horizontal end position of the pot painting
    */
   private int getHorizontalStop(){
      // The right edge leaves room for the labels, the mirrored left margin and 6 pixels. Width
      // 300 with labels 40 wide gives 300-40-9-6 = 245.
      return getWidth()-this.labelWidth-getHorizontalStart()-6;
   }
   
   /**
    * @return Returns the width of the pot area
    */
   private int getPotWidth(){
      return getHorizontalStop()-getHorizontalStart();
   }

   /**
    * @return Returns the height of the pot draw area
    */
   private int getPotHeight(Graphics g){
      // One text line is reserved at the top for the overflow label, and one rim base plus 2
      // pixels at the bottom.
      return getHeight()-getVerticalStart(g)-(int)getRimBaseHeight()-2;
   }   
   
   /**
    * @return Returns the base height of a pot rim
    */
   private double getRimBaseHeight(){
      return getHeight()*RIMBASE;
   }  
   
   /**
    * @return Returns the rim height at the given relative pot position
    */
   private int getRimHeight(double pos){
      // Rims flatten toward the top. At pos 0 the height is RIMBASE*(1+RIMFACTOR) of the chart,
      // and at pos 1 just RIMBASE. A 200 pixel chart gives 38 and 24.
      return (int)(getRimBaseHeight()+getRimBaseHeight()*RIMFACTOR*(1-pos));
   }  
   
   /**
    * @return Returns the y coordinate for the given relative pot position
    */
   private int getValuePos(Graphics g, double pos){
      int ph = getPotHeight(g);
      // This is the lower edge of the rim's bounding box. With a chart 200 high and text 12 high,
      // ph is 162, so pos 0 gives 198 and pos 1 gives 36. The top rim of 24 then starts at 12,
      // just under the text line.
      double y = getVerticalStart(g)+ph+getRimBaseHeight();
      y -= pos * ph;
      return (int)y;
   }
}
