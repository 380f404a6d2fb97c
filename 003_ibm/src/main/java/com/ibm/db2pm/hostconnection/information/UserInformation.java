package com.ibm.db2pm.hostconnection.information;

import java.io.Serializable;
import java.util.Objects;

/**
 *
 * The <code> UserInformation </code> class is a container for user specific information. It conatains information about the system resources which are 
 * available/are used.
 *
 */
public class UserInformation implements Serializable
{
 private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2000";	

 private String userID = null;
 private String groupID = null;
	
 /**
  * Counts of sessions the workload requires, as passed by the caller. They are not validated.
  */
 private int appcSessions = 0;
 private int tcpipSessions = 0;
	
 /**
  * Collector counts are shorts, so they range up to 32767.
  */
 private short traceCollectorsTotal = 0;
 private short traceCollectorsRunning = 0;
 private short traceCollectorsPending = 0;


 /** This constuctor creates a UserInformation instance
  * 
  * @param user User name of the current user
  * @param group User group of the current user
  * @param appc Number of logical units required to run the current workload
  * @param tcpip Number of TCP connections required to run the current workload
  * @param traceTotal maximum number of collectors that can run simultaneously for the current user  
  * @param traceRunning maximum number of trace collectors which are active for the current user
  * @param traceWaiting  maximum number of trace collectors that are waiting to get resources for the current user
  */  
 public UserInformation(String user, String group, final int appc, final int tcpip, final short traceTotal, final short traceRunning, final short traceWaiting)
 {
  super();
  // User and group are stored as given. Null is not rejected.
  this.userID = user;
  this.groupID = group;
	
  this.appcSessions = appc;
  this.tcpipSessions = tcpip;
	
  this.traceCollectorsTotal =  traceTotal;
  this.traceCollectorsRunning = traceRunning;
  this.traceCollectorsPending = traceWaiting; 
 }

 /**
  * All seven fields must match. Any object that is not a UserInformation, including null, gives
  * false.
  */
 public boolean equals(Object user)
 {
  boolean back = true;
  if ( !(user instanceof UserInformation) ) 
	 back = false;
  else			
   {
	UserInformation copy = (UserInformation) user;
	if ( !Objects.equals(this.userID, copy.userID) || !Objects.equals(this.groupID, copy.groupID) || this.appcSessions != copy.appcSessions
		|| this.tcpipSessions != copy.tcpipSessions || this.traceCollectorsTotal != copy.traceCollectorsTotal ||
		 this.traceCollectorsRunning != copy.traceCollectorsRunning || this.traceCollectorsPending != copy.traceCollectorsPending)
	  {
		back = false;
	  }
	}
	return back;				
 }	  
	
 /** This method returns an int value which defines the number of APPC sessions which this user's workload requires
  * 
  * @return Number of APPC sessions 
  */	  		
 public int getAPPCSessions()
 { return appcSessions; }

 public int hashCode()
 {
  return Objects.hash(userID, groupID, appcSessions, tcpipSessions, traceCollectorsTotal, traceCollectorsRunning,
                      traceCollectorsPending);
 }

 /** This method returns the current group   
  * 
  * @return String name of the current group
  */		
 public String getGroupID()
 { return groupID; }  

 /** This method returns an int value which defines the number of TCPIP sessions which this user's workload requires
  * 
  * @return Number of TCPIP sessions
  */		   
 public int getTCPIPSessions()
 { return tcpipSessions; }	

 /** This method returns a short value which defines the number of collectors that are waiting to allocate valid resources
  *  
  * @return Number of collectors that are waiting to allocate valid resources
  */  
 public short getTraceCollectorsPending()
 { return traceCollectorsPending; }

 /** This method returns a short value which defines the number of collectors that are currently running
  *  
  * @return Number of currently running collectors
  */  
 public short getTraceCollectorsRunning()
 { return traceCollectorsRunning; }
	
 /** This method returns a short value which defines the number currently possible to run without any conflicting
  * 
  * @return Number of collectors this user is allowed to run simultaneously
  */		
 public short getTraceCollectorsTotal()
 { return traceCollectorsTotal; }	

 /** This method returns the user ID
  * 
  * @return UserID the current user is known by
  */		
 public String getUserID()
 { return userID; } 	
	
 /** This method returns a UserInformation-Object in form of a text string
  *
  * @return String text-representation of the UserInformation-Object
  */		
 public String toString()
 { String back = null;
   // Only user, group and TCP/IP session count are shown, e.g. "User: U1 Group: G1 with 2 TCPIP
   // Sessions". Null fields print as "null".
   back = "User: ";
   back +=	userID;
   back +=  " Group: ";
   back += groupID;
   back += " with ";
   back += tcpipSessions;
   back += " TCPIP Sessions";
   return back; 	
 }
}
