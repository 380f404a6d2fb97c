/*
 * Turns analysis constraints into a chart frame. setConstraints stores the parameters in its own
 * ConstraintHandler and remembers the view name. showGraphic then builds a GraphicsPreparation
 * from that handler, the parsed data map and the main frame. It picks a frame generator and an
 * HTML mode from the view name, keeps the resulting URL, and registers the frame with the main
 * frame. setConstraints has to run before showGraphic, because the remembered view name decides
 * which branch runs.
 */
package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DataVisualizer {
	
    ConstraintHandler consth = new ConstraintHandler();
    HashMap parsedBPDs = null;
    String analyseTyp = "";
    URL url; //Url for the panel
    
/* ---- constants ---- */
    
    //analyseTypen
    private final static String WEEKLY_VIEW = "WeeklyView";
    private final static String DAILY_VIEW = "DailyView";
    /**
     * Compared with equals, so analyseTyp must carry this exact phrase, with the same spaces and
     * case.
     */
    private final static String CONTINOUS_VIEW = "View of a period of time";
    private final static String BAR_VIEW = "BarView";
    private final static String PIE_VIEW_1_n = "PieView 1 to n";
    private final static String PIE_VIEW_n_1 = "PieView n to 1";
    
    private BpaMainFrame bpaMainFrame = null;
    private DataViewInternalFrame frame = null;

    
    /* ---- constructor ---- */
    
    DataVisualizer(HashMap parsedBPDs, BpaMainFrame bpaMainFrame){
		this.parsedBPDs = parsedBPDs;
		/* to show graphic */
		this.bpaMainFrame = bpaMainFrame;
    }  
	
	/**
	*This method passes the constraints to the ConstraintHandler
	*/
	
	public void setConstraints(Calendar timeframe_from, Calendar timeframe_to, String analyseTyp, 
	    ArrayList counters,ArrayList objects, String systemName, String graphicName) {
	        
	    // Speichern der capsulierten Parameter im ConstraintHandler
	    consth.setConstraints(timeframe_from,timeframe_to,analyseTyp,counters,objects,systemName,graphicName);
	    // Kept in this object because showGraphic branches on this field. The handler holds its
	    // own entry only in its map.
	    this.analyseTyp = analyseTyp;
	}
    
	/**
	*This method shows the generated graphics to a window
	*And performs a switch between different Graphics
	*/
 
    public void showGraphic(){
    	
   		// Built anew on each call from the current handler contents.
   		GraphicsPreparation gPreparator = new GraphicsPreparation(consth, parsedBPDs, bpaMainFrame);
   		    
   	    if( analyseTyp.equals(WEEKLY_VIEW)){

    	    frame = gPreparator.generateFrameForWeeklyView();
   	    	// The byte codes 0 to 5 follow the branch order and tell generateHTML which view it
   	    	// renders. The URL is read only after generateHTML has run for that mode.
   	    	gPreparator.generateHTML((byte) 0);
    	    url = gPreparator.getUrl();           
	    
	    }else if ( analyseTyp.equals(DAILY_VIEW)){
		    
		    frame = gPreparator.generateFrameForDailyView();
        	gPreparator.generateHTML((byte) 1);
    	    url = gPreparator.getUrl();       
		    
		}else if(analyseTyp.equals(CONTINOUS_VIEW)){    	
        
		    frame = gPreparator.generateFrameForContinouseView();
    		gPreparator.generateHTML((byte) 2);
    	    url = gPreparator.getUrl();       
    	    
    	}else if(analyseTyp.equals(BAR_VIEW)){
    	    
	        frame = gPreparator.generateFrameForDistributionBarChart();
	        gPreparator.generateHTML((byte) 3);
    	    url = gPreparator.getUrl();   
    	    
    	}else if(analyseTyp.equals(PIE_VIEW_1_n)){
    	    
	        frame = gPreparator.generateFrameForDistributionPieChart();
	        gPreparator.generateHTML((byte) 4);
    	    url = gPreparator.getUrl();
    	    
    	}else if(analyseTyp.equals(PIE_VIEW_n_1)){
    	    
	        // Both pie views share one frame generator; only the HTML mode, 4 or 5, tells them
	        // apart.
	        frame = gPreparator.generateFrameForDistributionPieChart();
	        gPreparator.generateHTML((byte) 5);
    	    url = gPreparator.getUrl();
    	    
    	}
   	   	    	    
    	// Reached for every view name, but only the six listed names assign frame in this call.
    	frame.getDataView().setScrollLabel("");
    	
    	this.bpaMainFrame.confirmFrameAdded(frame); // confirm frame added
    }
    
	public URL getUrl(){
	    
	    // Null until showGraphic has run a matching branch; after that, the URL of the latest
	    // graphic.
	    return this.url;
	}
}
