package com.ibm.db2pm.gateway.model;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Supplies gateway statistics counters from the current table row. Most names pass through
 * unchanged, and the uptime is rendered as a string. While the gateway status is INACTIVE, every
 * other counter reads N/P.
 */
public class GateStatCalculatedCounter implements CounterCalculator, CONST_GATEWAY
{
	/**
	 * CounterTable at this position
	 */
	private CounterTable aTableRow = null;

	/**
	 * Controller used to get counter templates
	 */
	private BaseController baseCtrl = null;
	
	/**
	 * Locator for the counters of the current table
	 */
	private StandardCounterLocator stdCLoc = null;

	/**
	 * setTable and setController must have been called first. A name not in the list gives null,
	 * unless the gateway is inactive, when it gives N/P like the others.
	 */
	public Counter calculateCounter(String symbname)
	{
		Counter retCode = null;
		try
		{
			//Connected_Connections
			if (symbname.compareTo(EESGD002) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD002);
			}
			// System_Activity
			else if (symbname.compareTo(EESGD001) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD001);
			}
			// Total_Connections
			else if (symbname.compareTo(EESGD009) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD009);
			}
			// Inbound_Communication_Bytes
			else if (symbname.compareTo(EESGD007) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD007);
			}
			// Inbound_Communication_Bytes
			else if (symbname.compareTo(EESGD008) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD008);
			}
			// Concurrent_Connection_High_Wtr_Mark
			else if (symbname.compareTo(EESGD010) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD010);
			}
			// Start_Database_Snapshot_Time
			else if (symbname.compareTo(EESGD005) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD005);
			}
			// Gateway UpTime
			else if (symbname.compareTo(EESGD006) == 0)
			{
				// The value is split by 3600 and 60, so it is taken as seconds. A counter that is
				// not an IntCounter throws, and the result is null.
				int counterValue = ((IntCounter)stdCLoc.getCounter(EESGD006)).getValue();
				String hours = null;
				String minutes = null;
				String newValue = null;

				// Worked example: 93784 gives 26 hours (93600) with 184 left, which is 3 minutes,
				// so "26:03:00". Hours are not wrapped at 24 and may run past two digits. Seconds
				// are always "00".
				hours = String.valueOf(counterValue / 3600);
				// Math.abs keeps a minus sign off the minutes for negative values, so -3700 gives
				// "-1:01:00".
				minutes = String.valueOf(Math.abs(counterValue % 3600 / 60));


				while (hours.length() < 2)
				{
					hours = "0" + hours;
				}

				while (minutes.length() < 2)
				{
					minutes = "0" + minutes;
				}

				newValue = hours + ":" + minutes + ":00";
				// The result is a new StringCounter built on the EESG2003 template rather than the
				// stored uptime counter.
				retCode = new StringCounter(baseCtrl.getCounterTemplate(EESG2003), newValue);
			}
			//	Elapsed DB Snap Time
			else if (symbname.compareTo(EESGD004) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD004);
			}
			// Idle Agents
			else if (symbname.compareTo(EESGD029) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD029);
			}
			// Volume of Remote Storage Agent Events
			else if (symbname.compareTo(EESGD028) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD028);
			}
			// Total Remote Storage Volumes
			else if (symbname.compareTo(EESGD030) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD030);
			}
			// Available Remote Storage
			else if (symbname.compareTo(EESGD031) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD031);
			}
			// Total Agents
			else if (symbname.compareTo(EESGD012) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD012);
			}
			// Active Agents
			else if (symbname.compareTo(EESGD013) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD013);
			}
			// Active Idle Agents
			else if (symbname.compareTo(EESGD016) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD016);
			}
			// Pending Agents
			else if (symbname.compareTo(EESGD017) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD017);
			}
			// Committedc Connections
			else if (symbname.compareTo(EESGD019) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD019);
			}
			// Rollbacks
			else if (symbname.compareTo(EESGD020) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD020);
			}
			// Application Commands
			else if (symbname.compareTo(EESGD021) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD021);
			}
			// Queries
			else if (symbname.compareTo(EESGD023) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD023);
			}
			// Passthrough Queries
			else if (symbname.compareTo(EESGD024) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD024);
			}
			// Passthrough Successful
			else if (symbname.compareTo(EESGD025) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD025);
			}
			// Passthrough Failures
			else if (symbname.compareTo(EESGD027) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD027);
			}
			// CPU Time
			else if (symbname.compareTo(EESGD033) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD033);
			}
			// CPU Time
			else if (symbname.compareTo(EESGD032) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD032);
			}
			// Gateway Network Traffic
			else if (symbname.compareTo(EESGD022) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD022);
			}
			// Host Network Traffic
			else if (symbname.compareTo(EESGD026) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD026);
			}
			// Available Threads
			else if (symbname.compareTo(EESGD011) == 0)
			{
				retCode = stdCLoc.getCounter(EESGD011);
			}
            // Number of currently active application connections 
            else if (symbname.compareTo(EESTL003) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL003);
            }
            // Number of active client applications 
            else if (symbname.compareTo(EESTL002) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL002);
            }
            // Number of Sysplex systems known to the DB2 Connect gateway 
            else if (symbname.compareTo(EESTL001) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL001);
            }
            // Maximum number of application connections 
            else if (symbname.compareTo(EESTL004) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL004);
            }
            // Maximum number of coordinating agents 
            else if (symbname.compareTo(EESTL005) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL005);
            }
            // Maximum number of active applications 
            else if (symbname.compareTo(EESTL006) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL006);
            }
            // High water mark for local application connections 
            else if (symbname.compareTo(EESTL007) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL007);
            }
            // Number of remote storage agents in use 
            else if (symbname.compareTo(EESTL008) == 0)
            {
                retCode = stdCLoc.getCounter(EESTL008);
            }
            //Thread Pool Total Agents
            else if (symbname.compareTo(EESGD057) == 0)
            {
                retCode = stdCLoc.getCounter(EESGD057);
            }
            //Thread Pool Maximum Agents Registered
            else if (symbname.compareTo(EESGD056) == 0)
            {
                retCode = stdCLoc.getCounter(EESGD056);
            }
            //Maximum Number of Setskts for Connections
            else if (symbname.compareTo(EESGD059) == 0)
            {
                retCode = stdCLoc.getCounter(EESGD059);
            }
            //CPU - Time Spent in System Code
            else if (symbname.compareTo(EESGD147) == 0)
            {
                retCode = stdCLoc.getCounter(EESGD147);
            }
            //Number of Sockets Received by Edge Workers
            else if (symbname.compareTo(EESPS053) == 0)
            {
                retCode = stdCLoc.getCounter(EESPS053);
            }
            //Transactions Received by Edge Workers
            else if (symbname.compareTo(EESPS052) == 0)
            {
                retCode = stdCLoc.getCounter(EESPS052);
            }
            //Number of Times Messages Queued at Remote Host
            else if (symbname.compareTo(EESPS050) == 0)
            {
                retCode = stdCLoc.getCounter(EESPS050);
            }
            //Message Buffers Sent to Host
            else if (symbname.compareTo(EESPS051) == 0)
            {
                retCode = stdCLoc.getCounter(EESPS051);
            }
            //Number of Connects that Received a Socket
            else if (symbname.compareTo(EESPS047) == 0)
            {
                retCode = stdCLoc.getCounter(EESPS047);
            }
            //Number of Edge Workers Consolidated
            else if (symbname.compareTo(EESPS049) == 0)
            {
                retCode = stdCLoc.getCounter(EESPS049);
            }
            else if (symbname.compareTo(EESG2003) == 0)
            {
                retCode = stdCLoc.getCounter(EESG2003);
            }
			//in any case: If the gateway is inactive, all counters except the uptime show N/P
			if (stdCLoc.getCounter(EESG2003).toString().trim().equalsIgnoreCase(INACTIVE) && (!symbname.equalsIgnoreCase(EESGD006))) 
			{
				retCode = new StringCounter(baseCtrl.getCounterTemplate(EESG2003), "N/P");
			}
		}
		catch (Exception ex)
		{
		}
		// An exception before retCode is set yields null. An exception in the inactive check still
		// returns the counter already found.
		return retCode;
	}

	/**
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.lang.String)
	 */
	public Counter calculateCounter(String symbname, String dsgMemberName)
	{
		return null;
	}

	/**
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.util.Vector)
	 */
	public Vector calculateCounter(String symbname, Vector receivedValues)
	{
		return null;
	}
 
	/**
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#clearCallAreaValues(JComponent, String)
	 */
	public void clearCallAreaValues(JComponent callArea, String callAreaID)
	{
	}

	/**
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#setCallAreaValues(JComponent, String)
	 */
	public void setCallAreaValues(JComponent callArea, String callAreaID)
	{
	}

	/**
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#setTable(CounterTable)
	 */
	public void setTable(CounterTable table)
	{
		// The locator is created on the first call and afterwards repointed at each new row rather
		// than replaced.
		aTableRow = table;
        if( stdCLoc == null )
        	stdCLoc = new StandardCounterLocator( aTableRow );
        else
        	stdCLoc.setCounterTable( aTableRow );		
	}

	/**
	 * @see com.ibm.db2pm.controller.application.CounterCalculator#setController(BaseController)
	 */
	public void setController(BaseController ctrl)
	{
		// Supplies the EESG2003 template. If it is unset, the uptime yields null and an inactive
		// gateway's counters come back unmasked.
		baseCtrl = ctrl;
	}
}
