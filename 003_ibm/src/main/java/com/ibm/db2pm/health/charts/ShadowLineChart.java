package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a shadow line chart.
 */
public class ShadowLineChart extends StackedLineChart {

	private static final long serialVersionUID = -3792973683313755711L;

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Constructs a new ShadowLineChart for the specified configuration.
	 *
	 * @param conf the configuration for which to construct a new ShadowLineChart.
	 */
	public ShadowLineChart(DataViewConfiguration conf) {
		super(conf);
	}

	/**
	 * Paints the shadowed area and the line of the first view element.
	 *
	 * @param g the graphics object to draw into.
	 */
	@Override
	protected void paintChart(Graphics2D g) {
		ArrayList viewElements = getConfiguration().queryVisibleViewElements();
		assert viewElements.size() <= 4;
		// At least one visible element is required. The first gives the line and one edge of the
		// shaded band, the second, if present, gives the other edge. The assert allows at most four.
		DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)viewElements.get(0);
		DataViewConfiguration.ViewElement secondElement = viewElements.size() > 1
				? (DataViewConfiguration.ViewElement)viewElements.get(1) : ve;

		// initialize the collections for the valid snapshotlists
		List<Polygon> polygonList = new ArrayList<Polygon>();		
		Polygon currentPolygon = new Polygon();		
		List<List<Integer>> validSnapshotLists = new ArrayList<List<Integer>>();
		List<Boolean> addDummyPointList = new ArrayList<Boolean>();		
		validSnapshotLists.add(new ArrayList<Integer>());
		int lastListIndex = 0;		
		    
		// create the polygons for the painting 
		for (int i=0;i<getSnapshotCount();i++){
			DataSnapshot snapshot = getSnapshot(i);
			
			// store the polygon data if there is valid data for the current snapshot
			if (snapshot != null && isValidSnapshot(snapshot)){
				Object val = snapshot.getData().get(ve.getName());
				
				// extend the polygon with the value from the snapshot
				if (val instanceof Number) {
					// Snapshots are 1000 x-units apart before scaling.
					currentPolygon.addPoint(scaleX(i * 1000), scaleY(((Number)val).doubleValue()));
				}
				
				List<Integer> validSnapshots = validSnapshotLists.get(lastListIndex);
				validSnapshots.add(Integer.valueOf(i));						
			
			// if there was invalid data, check if we need to start a new block	
			} else if (validSnapshotLists.get(lastListIndex).size()>0){	
				
				// add a dummy point for the last value to force this part of the polygon
				// becoming a triangle if it currently contains only one point
				if (currentPolygon.npoints == 1){
					int nx = currentPolygon.xpoints[0];
					int ny = currentPolygon.ypoints[0];
					// A lone point is widened by a 2 pixel step so the run still fills an area.
					// addDummyPointList stays index-aligned with polygonList.
					currentPolygon.addPoint(nx+2, ny);

					// store the fact that a dummy point was added
					addDummyPointList.add(Boolean.TRUE);
				} else {
					// and that no dummy point was added
					addDummyPointList.add(Boolean.FALSE);
				}				
				
				// initialize a new snapshotlist and polygon
				validSnapshotLists.add(new ArrayList<Integer>());
				lastListIndex++;			
				polygonList.add(currentPolygon);
				currentPolygon = new Polygon();
			}
		}
		
		// if there is any new data polygon data that hasn't yet been added, add it now 	
		if (validSnapshotLists.get(lastListIndex).size()>0){
			
			// add a dummy point for the last value to force this part of the polygon
			// becoming a triangle if it currently contains only one point
			if (currentPolygon.npoints == 1){
				int nx = currentPolygon.xpoints[0];
				int ny = currentPolygon.ypoints[0];
				currentPolygon.addPoint(nx+2, ny);						
				
				// store the fact that a dummy point was added
				addDummyPointList.add(Boolean.TRUE);
			} else {
				
				// and that no dummy point was added
				addDummyPointList.add(Boolean.FALSE);
			}
			polygonList.add(currentPolygon);
		}
		
		// paint all polygons
		for (int k=0;k<polygonList.size();k++){
			Polygon poly = polygonList.get(k);
			boolean addDummy = addDummyPointList.get(k).booleanValue();
			List<Integer> snapList = validSnapshotLists.get(k);

			// go through all valid snapshots an add the y coordinate at the x position 
			for (int i = snapList.size() - 1; i >= 0; --i) {
				int ix = snapList.get(i).intValue();
				DataSnapshot snapshot = getSnapshot(ix);
				
				if (snapshot != null && isValidSnapshot(snapshot)){
					Object val = snapshot.getData().get(ve.getName());
					Object val2 = snapshot.getData().get(secondElement.getName());					
					int y, x = this.scaleX(ix * 1000);
	
					if (val instanceof Number) {
						
						// If, for any reason, the second view element is not a Number,
						// use the value of the first view element instead.
						if (val2 instanceof Number){
							// Falling back to the first element's value gives the band zero height
							// at that point.
							y = scaleY(((Number)val2).doubleValue());					
						} else {						
							y = scaleY(((Number)val).doubleValue());
						}						
						
						// if this is the last element, add a dummy point 
						if (i==snapList.size()-1 && addDummy){
							// This mirrors the 2 pixel dummy point of the first pass, so a
							// one-snapshot run fills a shape 2 pixels wide.
							poly.addPoint(x+2, y);	
						}
						
						poly.addPoint(x, y);											
					}
				}
			}
			
		   // Paint the polygon
			g.setPaint(VisualElementFactory.getMirroredTexture(secondElement.getColor(), VisualElementFactory._WHITE, 72));
			g.fill(poly);
			g.setPaint(null);
			
			// paint normal lines using the strict stroke
			Stroke oldStroke = g.getStroke();
			Stroke s = new BasicStroke(2f);
			g.setStroke(s);
			g.setPaint(null);

			// connect the points set for the first view element if there is at least one element
			if (viewElements.size() > 0) {
				g.setColor(VisualElementFactory.getColor(ve.getColor()));
	
				// set start coordinates for the line
				double x1 = 0;
				double y1 = 0;
				double x2 = 0;
				double y2 = 0;
				DataSnapshot lastValidSnapshot = null;
	
				// Initialize for the first valid snapshot
				if (snapList.size() > 0){
					lastValidSnapshot = getSnapshot(snapList.get(0).intValue());
				}
				
				// paint a line for a single valid snapshot
				if (snapList.size() == 1 && lastValidSnapshot != null){
				   int ix = snapList.get(0).intValue();	
				   Object val1 = lastValidSnapshot.getData().get(ve.getName());
						
				   if (val1 instanceof Number) {
						x1 = this.scaleX(ix*1000);
						y1 = scaleY(((Number)val1).doubleValue());					
						x2 = this.scaleX(ix*1000)+2;
						y2 = scaleY(((Number)val1).doubleValue());															
						g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
				   }					
				
				// paint lines between multiple snapshots
				} else {				
					for (int j = 1; j < snapList.size(); j++){
						int ix = snapList.get(j).intValue();
						DataSnapshot snapshot = getSnapshot(ix);
						
						// do not connect the lines if any of these snapshots were invalid
						if (snapshot != null && lastValidSnapshot != null && isValidSnapshot(snapshot)) {             
							Object val1 =  lastValidSnapshot.getData().get(ve.getName());
							Object val2 =  snapshot.getData().get(ve.getName());
									
							// connect the line to the data value of the last point 
							if (val1 instanceof Number && val2 instanceof Number) {
								// Snapshot indices within a run are consecutive, so ix-1 is the x
								// position of the previous run member.
								x1 = this.scaleX((ix-1)*1000);
								y1 = scaleY(((Number)val1).doubleValue());					
								x2 = this.scaleX(ix*1000);
								y2 = scaleY(((Number)val2).doubleValue());
							
								g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
							}
						}
						
						// Keep track of the last valid snapshot in order to connect 
						// valid points without connection points
						if (snapshot != null && isValidSnapshot(snapshot)){
							lastValidSnapshot = snapshot;
						}
					}               
				}
			}
			
			// Reset overall stroke
			g.setStroke(oldStroke);
		}		    

		// Thresholds are painted after every polygon and line, so they stay on top.
		paintThresholds(g, viewElements);
	}
}
