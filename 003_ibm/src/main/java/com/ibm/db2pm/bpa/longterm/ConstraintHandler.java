/*
 * Holds the parameters of one analysis request in two separate forms: plain fields set through the
 * setters, and a String-keyed HashMap filled in one call by the seven-argument setConstraints. The
 * two forms never feed each other. A value put into the map is not returned by getAnalyseTyp,
 * getCounters, getObjects or getTimeframe_to, and a setter does not change the map.
 */
package com.ibm.db2pm.bpa.longterm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ConstraintHandler {
    
    Calendar timeframe_from;
    Calendar timeframe_to;
    String analyseTyp;
    ArrayList counters;
    ArrayList objects;
    String systemName;
    String graphicName;
    
    /**
     * Starts empty for each instance. getConstraints hands out this same map, so whoever holds it
     * sees later puts.
     */
    HashMap constraints = new HashMap();
	
	public Calendar getTimeframe_to() {
        return timeframe_to;
    }
    
    public void setAnalyseTyp(String analyseTyp) {
		this.analyseTyp = analyseTyp;
	}
    
    public void setGraphicName(String graphicName) {
         this.graphicName = graphicName;
     }
    
    public void setObjects(ArrayList objects) {
          this.objects = objects;
      }

	public void setSystemName(String systemName) {
         this.systemName = systemName;
     }
	    
    public void setTimeframe_from(Calendar timeframe_from) {
        this.timeframe_from = timeframe_from;
    }
    
    public void setTimeframe_to(Calendar timeframe_to) {
        this.timeframe_to = timeframe_to;
    }

    public HashMap getConstraints() {
        return constraints;
    }

    public ArrayList getCounters() {
        return counters;
    }   
    
    //Setter für HashMap constraints
    public void setConstraints(HashMap constraints) {
        
        // Replaces the reference without copying it, so a later seven-argument call writes into
        // the caller's map.
        this.constraints = constraints;
    }
    
    public void setConstraints(Calendar timeframe_from, Calendar timeframe_to, String analyseTyp, 
        ArrayList counters,ArrayList objects, String systemName, String graphicName) {
        
       // Each key is the parameter's name. Null arguments are stored as null values, and each call
       // overwrites any earlier entry under the same key.
       constraints.put("timeframe_from", timeframe_from);
       constraints.put("timeframe_to", timeframe_to);
       constraints.put("analyseTyp", analyseTyp);
       constraints.put("counters",counters);
       constraints.put("objects",objects);
       constraints.put("systemName",systemName);
       constraints.put("graphicName",graphicName);   
        
    }
    
    public void setCounters(ArrayList counters) {
        this.counters = counters;
    }
    public String getAnalyseTyp() {
        return analyseTyp;
    }
    public ArrayList getObjects() {
        return objects;
    }
}
