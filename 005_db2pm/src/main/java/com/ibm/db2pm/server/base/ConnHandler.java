/*
 * Serves one request per client socket. run reads a single big-endian int request code, dispatches
 * on it, may write a reply, and then close releases the streams and socket. Requests 4, 5 and 6
 * read keyed rows from the parameter table (and from historydata) through the Connection taken
 * from ConnMgr at construction. They push the results into Snapshot, SnapHist, TraceRouter,
 * PWHProperties, ConnMgr or system properties. Request 3 answers with a timestamp string, while
 * refresh and stop requests only set flags or call ConnMgr. CheckThread restarts a finished PWH
 * server unless the PWHProperties shutdown flag is set, which request 5 sets to stop it.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.pwh.PWHProperties;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class ConnHandler extends Thread {
	
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
	/**
	 * Multiplier applied to the HISTORYSIZE parameter in request 4; see the overflow cap there.
	 */
	private static final int ONE_K = 1000000;
	/**
	 * Trace level passed to every TraceRouter.setTrace call here, and in request 5 the level PWH
	 * logging is switched on at.
	 */
	private static final int MAX_TRACELEVEL = 5;
	
	private ConnMgr            mgr       = null;
	private Connection	       con       = null;
	private Socket             socket    = null;
	private DataInputStream    in        = null;
	private DataOutputStream   out       = null;
	
	/**
	 * Opens both data streams at once, so a socket failure reaches the caller as an IOException
	 * before the thread starts; the database connection comes from the manager.
	 */
	public ConnHandler(ConnMgr mgr, Socket socket) throws IOException {
		super("ConnHandler");
		this.mgr    = mgr;
		this.con    = mgr.getCon();
		this.socket = socket;
		try {
			in     = new DataInputStream(socket.getInputStream());
			out    = new DataOutputStream(socket.getOutputStream());
		}
		catch (IOException e) {
			throw e;
		}
    }             
  
  	public void run() {
  		int request = 0;
  		SnapHist snapHist = mgr.getSnapHist();
  		Snapshot sn = mgr.getSn();
  		int traceLevel = MAX_TRACELEVEL;
  		try {
	  	  // Request codes:
		  //   2    = noop
		  //   3    = snapshot
		  //   4    = history modify
		  //   5    = PWH modify (PWH trace, start/stop PWH)
		  //   6    = exception modify (exception trace, event exceptions)
		  //   7-9  = refresh process / process log / step log
		  //   10   = stop DB2PE
	      request = in.readInt();
	      int rc = 0;
  		  
  		  if (TraceRouter.isTraceActive(65536L,3)) {
  		    com.ibm.db2pm.server.base.TraceRouter.println(65536L,3,"ConnHandler processing request id=" + request);
  		  }
	      
	      switch (request) {
	        case 2:
	          out.writeInt(0);
	          break;
	          
	        // Reads a second int of snapshot options and passes it to SnapHist.takesnapshot. The
	        // returned millisecond time is rendered by Timestamp.toString and sent with writeUTF,
	        // as a two-byte length followed by modified UTF-8.
	        case 3: {
			long time1 = 0;
			  int options = in.readInt();

  		    if (TraceRouter.isTraceActive(65536L,3)) {
  		      time1 = System.currentTimeMillis();
  		      com.ibm.db2pm.server.base.TraceRouter.println(65536L,3,time1 + " processing request SNAPSHOT options=" + options);
            }
	          long lTime = snapHist.takesnapshot(options);
    	      java.sql.Timestamp timeStamp = null;
    	      timeStamp = new java.sql.Timestamp(lTime);
    	      String sTime = timeStamp.toString();

  		    if (TraceRouter.isTraceActive(65536L,3)) {
  		      time1 = System.currentTimeMillis();
  		      com.ibm.db2pm.server.base.TraceRouter.println(65536L,3,time1 + " write result for " + sTime + " of SNAPSHOT options=" + options + " time " + timeStamp);
            }

    	      out.writeUTF(sTime);
	          break;
	        }
          	case 4:    // modify history data
          {
  		    // One multiplier per history option bit, indexed 0 to 6 in the order of the bits set
  		    // below; an entry stays 1 when its data is not flagged Y.
  		    int[] multi = {1,1,1,1,1,1,1};
  		    int filesize = 0;
  			int interval = 0;
  			int options  = 0;
		        Statement          stmt = null;
	            PreparedStatement pstmt = null;
  	        try {
		        ResultSet          rs;
	 
	            String sql_history_cfg = "select pa_intvalue,pa_flagvalue from parameter where pa_key=?";
	            pstmt = con.prepareStatement(sql_history_cfg);
	            pstmt.setString(1,"HISTORYINTERVAL");
	            rs = pstmt.executeQuery();
	            if (rs.next()) {
	              interval = rs.getInt(1);
	            }
		        rs.close();
	
	            pstmt.setString(1,"HISTORYSIZE");
	            rs = pstmt.executeQuery();
	            if (rs.next()) {
				  filesize = rs.getInt(1);
				  // Caps the size before multiplying by ONE_K so the int product cannot overflow.
				  // 2147 gives 2,147,000,000, still below Integer.MAX_VALUE (2,147,483,647), but
				  // 2148 would give 2,148,000,000 and wrap negative, so anything above 2147
				  // becomes Integer.MAX_VALUE. A value of 500 yields 500,000,000.
				  if (filesize > 2147){
					filesize = Integer.MAX_VALUE;
				  }
				  else {
					filesize = rs.getInt(1)*ONE_K;
				  }
			    }
	    	    rs.close();
	        	    	           
	            pstmt.setString(1,"HISTORY");
	            rs = pstmt.executeQuery();
	            if (rs.next()) {
		        	String pa_flagvalue = rs.getString(2);
		        	// A HISTORY flag of N overrides the interval read earlier with 0, whatever
		        	// HISTORYINTERVAL holds, so this query has to run after the interval query.
		        	if (pa_flagvalue.equals("N")) {
		        	  interval = 0;
		        	}
	        	}
		        
	        	// data collector tracing or not
	            pstmt.setString(1,"SNAPSHOTTRACE");
	            rs = pstmt.executeQuery();
	            if (rs.next()) {
	            	String pa_flagvalue = rs.getString(2);
	            	
	            	long comps = TraceRouter.getComponents();
	            	// Trace.start runs only when the bit goes from clear to set, and Trace.stop1
	            	// only when it goes from set to clear, so repeating the same request leaves
	            	// tracing untouched.
	            	if (pa_flagvalue.equals("Y")) {
		        	if ( (comps & 0x10000L) != 0x10000L) {
			        	TraceRouter.setTrace( (comps | 0x10000L),traceLevel,null);
						Trace.start();
		        	}
	            	}
	            	else {
		        	if ( (comps & 0x10000L) == 0x10000L) {
			        	// Subtracting clears the bit only because the guard has proved it is set;
			        	// for example, comps 0x10400 becomes 0x00400.
			        	TraceRouter.setTrace( (comps - 0x10000L),traceLevel,null);
						Trace.stop1();
		        	}
	            	}
			}

    		rs.close();
    		pstmt.close();
			String sql = "select hd_data,hd_flag,hd_multiplier from historydata";
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
    		 		  	        
			// Builds the options mask from rows flagged Y. For example, THREAD and STATISTICS
			// flagged Y give options 1|8 = 9 and copy their multipliers into multi[0] and
			// multi[3]. DATASETSTATISTICS sets no bit, and other names are ignored.
			while (rs.next()) {
			  String hd_data = rs.getString(1).trim();
			  String hd_flag = rs.getString(2);
			  int    hd_multiplier = rs.getInt(3);
			  if ( hd_flag.equals("Y") ) {
			    if (hd_data.equals("THREAD")) {
			      options |= 1;
			      multi[0] = hd_multiplier;
			    }
		        else if (hd_data.equals("SYSTEMPARAMETER")) {
			      options |= 2;
			      multi[1] = hd_multiplier;
		        }
			    else if (hd_data.equals("LOCKINGCONFLICTS")) {
			      options |= 4;
			      multi[2] = hd_multiplier;
			    }
			    else if (hd_data.equals("STATISTICS")) {
			      options |= 8;
			      multi[3] = hd_multiplier;
			    }
				else if (hd_data.equals("DATASETSTATISTICS")) {
				  // dataset statistics set no option
			    }
			    else if (hd_data.equals("DYNAMICSTATEMENTCACHE")) {
			      options |= 0x10;
			      multi[4] = hd_multiplier;
			    }
			    else if (hd_data.equals("DB2C_APPLICATION")) {
			      options |= 0x20;
			      multi[5] = hd_multiplier;
			    }
			    else if (hd_data.equals("DB2C_SYSTEM")) {
			      options |= 0x40;
			      multi[6] = hd_multiplier;
			    }
			  }
			}
			rs.close();
			stmt.close();
			con.commit();
	        }
	        catch(SQLException e){
	          PELog.writeError(con,"SQLException in ConnHandler/HIST_MODIFY: " + e.toString());
	          // Leaves the switch without calling setParms or setInterval, so a failed read keeps
	          // the previous history settings; close still runs after the switch.
	          break;
	        }
	        finally {
	          closeQuietly(pstmt);
	          closeQuietly(stmt);
	        }
	        
	        
			if (TraceRouter.isTraceActive(65536L,3)) {
		      com.ibm.db2pm.server.base.TraceRouter.println(65536L,3,"processing request HIST_MODIFY. filesize=" + filesize + ", interval=" + interval + ", options=" + options);
			}

	        // Reached only when every query finished without SQLException; a parameter row that is
	        // absent leaves its value at 0.
	        sn.setParms(filesize,options,multi);
			snapHist.setInterval(2,interval);    
          }
          break;
	        
          	case 5: { // PWH_MODIFY start/stop PWH
				PreparedStatement pstmt = null;
	        try {
		        ResultSet          rs;
	        	        
				// Check if PWH tracing should be on
				String sql_PWHTrace = "select pa_intvalue,pa_flagvalue from parameter where pa_key=?";
				pstmt = con.prepareStatement(sql_PWHTrace);
				pstmt.setString(1,"PWHTRACE");
				rs = pstmt.executeQuery();
				if (rs.next()) {	
					// PWH logging is switched on at MAX_TRACELEVEL (5) and switched off with level
					// 0.
					int  pa_intvalue  = MAX_TRACELEVEL;
					String pa_flagvalue = rs.getString(2);
					if (pa_flagvalue.equals("Y")) {
						PWHProperties.setLogTraceLevel(pa_intvalue);
					} 
          			else {
						PWHProperties.setLogTraceLevel(0);
          			}
				}
				
				pstmt.setString(1,"PERFORMANCEWAREHOUSE");
				rs = pstmt.executeQuery();
				if (rs.next()) {
					String pa_flagvalue = rs.getString(2);
					if (pa_flagvalue.equals("Y")) {
					  // Acts only on a change of state: a start is requested only while the
					  // shutdown flag is set, and a stop only sets the flag when it is clear.
					  // CheckThread sees the set flag once the PWH thread ends and then stops
					  // restarting it.
					  if (PWHProperties.isShutdownFlag() == true){				
					  	// start PWH
						mgr.startPwh();
            		  }
					} 
          			else {
					  // stop PWH
					  if (PWHProperties.isShutdownFlag() == false){				
						PWHProperties.setShutdownFlag(true);
            		  }
          			}
				}
	        }
	        catch(SQLException e){
	          PELog.writeError(con,"SQLException in ConnHandler/PWH_MODIFY: " + e.toString());
			  com.ibm.db2pm.server.base.TraceRouter.println(65536L,3,"ConnHandler/PWH_MODIFY. " + e.toString());
	        }
	        finally {
	          closeQuietly(pstmt);
	        }
	        }
	        break;
	        
	        case 6: {         // EXCP_MODIFY - exception tracing and event exceptions and size/interval parms
	              PreparedStatement pstmt = null;
		        try {
		          ResultSet          rs;
		        	        
				  // Check if exception tracing should be on
	              String sql_PWHTrace = "select pa_intvalue,pa_flagvalue from parameter where pa_key=?";
	              pstmt = con.prepareStatement(sql_PWHTrace);
	              pstmt.setString(1,"EXCEPTIONTRACE");
	              rs = pstmt.executeQuery();
	              if (rs.next()) {	
	                String pa_flagvalue = rs.getString(2);
		            long comps = TraceRouter.getComponents();
	                if (pa_flagvalue.equals("Y")) {
		        	// Same transition-only toggle as SNAPSHOTTRACE, on bit 0x400, but Trace is not
		        	// started or stopped.
		        	if ( (comps & 0x400L) != 0x400L) {
			        	TraceRouter.setTrace( (comps | 0x400L),traceLevel,null);
		        	}
	                } 
	                else {
					  if ( (comps & 0x400L) == 0x400L) {
						TraceRouter.setTrace( (comps - 0x400L),traceLevel,null);
	                }
	              }
	              }

				// Check if PE Exceptions logging should be on

       	        pstmt.setString(1,"EVENTEXCEPTION");
       	        rs = pstmt.executeQuery();
				if (rs.next()) {	
				  String pa_flagvalue = rs.getString(2);
				  if (pa_flagvalue.equals("Y")) {
					mgr.startExcp();
				  } 
				  else {
					mgr.stopExcp();
				  }
				}
				
				// PE Exceptions Size Parameter

				pstmt.setString(1,"EVENTEXCEPTIONLOGSIZE");
				rs = pstmt.executeQuery();
				if (rs.next()) {
					int pa_intvalue = rs.getInt(1);
					// Size and interval are published only as system properties, as decimal
					// strings; for example, 100 becomes "100".
					System.setProperty("db2pe.excp_logsize", Integer.toString(pa_intvalue));
				}
	
				// PE Exceptions Interval Parameter

				pstmt.setString(1,"EVENTEXCEPTIONINTERVAL");
				rs = pstmt.executeQuery();
				if (rs.next()) {
					int pa_intvalue = rs.getInt(1);
					System.setProperty("db2pe.excp_interval", Integer.toString(pa_intvalue));
				}
	        }
	        catch(SQLException e){
	          PELog.writeError(con,"SQLException in ConnHandler/EXCP_MODIFY: " + e.toString());
			  com.ibm.db2pm.server.base.TraceRouter.println(65536L,3,"ConnHandler/EXCP_MODIFY. " + e.toString());
	        }
	        finally {
	          closeQuietly(pstmt);
	        }
	        }
	        break;

	        	        
	     	case 7: // refresh process information from log file
	     	  // Requests 7 to 9 only raise a PWHProperties flag and write no reply, so the client
	     	  // gets nothing back.
	     	  PWHProperties.setRefreshProcess(true);
	     	  break;
	     	      	  
	     	case 8: // refresh process log information from log file
	     	  PWHProperties.setRefreshProcessLog(true);
	     	 break;

	     	case 9: // refresh step log information from log file
	     	  PWHProperties.setRefreshStepLog(true);
	     	  break;
	     	 	     	      	  
	        case 10:
	          // Stops through the manager; no reply is written.
	          mgr.stop1(0);
	          break;
	          
	        // An unknown code is only traced, and the client receives no reply.
	        default:
	          TraceRouter.println(65536L,3,"unknown request received: " + request);
	        } // switch
  		  } 
  		  catch(java.io.EOFException e) {
  		    PELog.writeError(con,"Warning: connection closed by socket client.");
  		  }
	      catch (IOException e) {
	        PELog.writeError(con,"IOException in ConnHandler: " + e.toString());
	      }

	      // Runs after each handled request and after I/O errors, so a connection never serves a
	      // second request.
	      close();
  	} // run
  	
  	   
	/**
	 * Closes a statement and swallows SQLException, so cleanup in finally cannot replace the
	 * exception being handled; null means the statement was never created.
	 */
	private static void closeQuietly(Statement s) {
		if (s == null) return;
		try { s.close(); } catch (SQLException e) { }
	}

	/**
	 * Closes input, then output, then the socket, and nulls the fields; an IOException is ignored.
	 */
	public void close() {
      try {
        in.close();
		out.close();
		socket.close();
        in     = null;
        out    = null;
        socket = null;
      }
      catch (IOException e) {
      };
  	}
}
