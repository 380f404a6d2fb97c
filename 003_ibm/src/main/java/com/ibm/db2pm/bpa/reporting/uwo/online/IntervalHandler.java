/*
 * Checks a report's requested time range against the newest completed statistics load and records
 * the outcome. adaptInterval reads the TIME_FROM and TIME_TO dates from the parameter map, turns
 * them into JDBC timestamp strings and passes them to ReportTimespanVerifier. The corrected end,
 * the no-data flag and the correction flag are then read through the getters; the map itself is
 * not changed.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

public class IntervalHandler
{
  HashMap parameters = null;
  private Subsystem subsystem = null;
  String correctedToTimeStamp = null;
  boolean noDataFound = false;
  boolean correctionApplied = false;
  
  /**
   * Returns the no-data flag, which is true when the verifier gave back no end time.
   */
  public boolean isFound (){
	  return this. noDataFound;
  }
  IntervalHandler (HashMap parameters, Subsystem subsystem){
	  this.parameters = parameters;
	  this.subsystem =subsystem;
  }
 
  public void adaptInterval (){
	  if (parameters == null)
		  return;
	  // access the time interval information
	  Date from = (Date)this.parameters.get("TIME_FROM");
	  Date to = (Date) this.parameters.get("TIME_TO");
	  // Both dates must be in the map. Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.f form
	  // that the verifier parses back with Timestamp.valueOf.
	  Timestamp sqlFrom = new Timestamp(from.getTime());
	  Timestamp sqlTo = new Timestamp (to.getTime());
	  correctTimeToInReportConfiguration(sqlFrom.toString() ,sqlTo.toString() );
	  return ;
	  
}
  private void correctTimeToInReportConfiguration (String from, String to)
  {
    this.correctedToTimeStamp = ReportTimespanVerifier.getCorrectedIntervalTo (this.subsystem, 
    		"STATISTICS",
                                                      from,
                                                      to);
    this.noDataFound = correctedToTimeStamp == null? true: false;
    if (correctedToTimeStamp != null && to != null){
      // When no correction is needed, the verifier returns the same to string, so string
      // inequality marks a shortened end.
      this.correctionApplied = !(this.correctedToTimeStamp.equals(to));
    }
   
  }
  public HashMap getParameters (){
	  return this.parameters;
  }
  public void setParameters (HashMap parameters ){
	  this.parameters = parameters;
  }
  public boolean isCorrectionApplied()
  {
    return this.correctionApplied;
  }
  public String getCorrectedToTimeStamp()
  {
    return this.correctedToTimeStamp;
  }
}
