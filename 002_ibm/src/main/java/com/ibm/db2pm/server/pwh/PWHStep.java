package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

/**
 * A Performance Warehouse step that is executed in its own thread.
 */
public final class PWHStep extends Thread
{
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/** The "ON OK" string for the Step flow control variable. */
	protected static final String FLOW_ON_OK = "ON OK";
	/** The "ON FAIL" string for the Step flow control variable. */
	protected static final String FLOW_ON_FAIL = "ON FAIL";
	/** The "UNCONDITIONAL" string for the Step flow control variable. */
	protected static final String FLOW_UNCONDITIONAL = "UNCONDITIONAL";
	
	/** The "0" value for the normal step completion exit code. */
	protected static final int EXIT_CODE_OK = 0;
	/** The "201" value for the failed step execution exit code. */
	protected static final int EXIT_CODE_FAILED = 201;
	/** The "202" value for the canceled step execution exit code. */
	protected static final int EXIT_CODE_CANCELED = 202;
	
	/** The "RUNNING" value for the Step log status. */
	protected static final String LOG_STATUS_RUNNING = "RUNNING";
	/** The "NOT RUN" value for the Step log status. */
	protected static final String LOG_STATUS_NOT_RUN = "NOT RUN";
	/** The "FAILED" value for the Step log status. */
	protected static final String LOG_STATUS_FAILED = "FAILED";
	/** The "CANCELED" value for the Step log status. */
	protected static final String LOG_STATUS_CANCELED = "CANCELED";
	/** The "SUCCEEDED" value for the Step log status. */
	protected static final String LOG_STATUS_SUCCEEDED = "SUCCEEDED";
	/** The "ABENDED" value for the Step log status. */
	protected static final String LOG_STATUS_ABENDED = "ABENDED";
	/** The "SHUTDOWN" value for the Step log status. */
	protected static final String LOG_STATUS_SHUTDOWN = "SHUTDOWN";

	/** The "STOP" value for the Step log status. */
	protected static final String LOG_STATUS_STOP = "STOP";
	
	/** Flag, specifies 'stopping' mode for step. */
	private boolean stoppingMode = false;
	
	/** Flag, specifies that step is running. */
	private boolean stepRunning = false;
	/**
	 * Flag, specifies that processing of this step should be terminated. It means that current step
	 * will not be started even if all predecessors are successfully finished.
	 */
	private boolean thisStepTerminate = false;
	/** Flag, specifies that PM Server monitor is shutting down. */
	private boolean shutdownThisStep = false;
	
	/** 
	 * The id of this step. It is a STEP.S_ID value.
	 * 
	 */
	private int stepID = -1001;
	/**
	 * The process id that belongs to this step. It is a
	 * STEP.S_P_ID value.
	 * 
	 */
	private int stepProcessID = -1001;
	
	private String stepName = null;
	private String stepDescription = null;
	private String stepCreator = null;
	private Timestamp stepCreationTS = null;
	private Timestamp stepModificationTS = null;
	private String stepFlowControl = null;
	/**
	 * -1001 means no following step is set; pwhIsRootStep tests for it.
	 */
	private int stepFlowID = -1001;
	private int stepStartTimeHour = 0;
	private int stepStartTimeMin = 0;
	/** Specifies type of this step - for example, 'CRD' or 'LOAD'. */
	private String thisStepType = null;
	
	/** This class contains array of process properties that we pass to the different server objects. */
	private PWHProperties pwhProp = null;
	
	/** Pointer to the PWHCmd object. */
	private volatile PWHCmd pwhCmd = null;
	
	/** The id of this step. It is a STEPLOG.SL_ID value. */
	private int stepLogID = -1001;
	/**
	 * The process log id that belongs to this step and unique across all launch for a given process. It is a
	 * STEPLOG.SL_PL_ID value. To get unique identifier for a given step, use pair stepProcessID and stepLogProcessLogID.
	 * 
	 */
	private int stepLogProcessLogID = -1001;
	
	/**
	 * Reported by toString.
	 */
	protected static final String CLASS_VERSION = "2";
	
	/** 
	 *  This constructor create a Step object for use in a Performance Warehouse process.
	 *
	 *  @param  prop  PWHProperties , specifies properties to handle commands from an user 
	 *  @see PWHProperties
	 */
	public PWHStep(PWHProperties prop)
	{
		// Every method reads its settings, database access and logging through these properties,
		// so they must not be null.
		this.pwhProp = prop;
	}
	
	/**
	 *  Returns flow control definition to the next Step in the process.
	 *
	 *  @return  String, '<code>ON OK</code>', '<code>ON FAIL</code>' or '<code>UNCONDITIONAL</code>'
	 *  @see <code>FLOW_ON_OK</code>
	 *  @see <code>FLOW_ON_FAIL</code>
	 *  @see <code>FLOW_UNCONDITIONAL</code>
	 */
	String getStepFlowControl()
	{
		return this.stepFlowControl;
	}
	
	/**
	 *  Returns id of the first "right hand side" Step.
	 *
	 *  @return  integer, representing id of the first "right hand side" Step.
	 */
	int getStepFlowID()
	{
		return this.stepFlowID;
	}
	
	/**
	 *  Returns id of this Step.
	 *
	 *  @return  integer, representing id of this Step.
	 */
	int getStepID()
	{
		return this.stepID;
	}
	
	/**
	 *  Returns id of the last STEPLOG record created for this step.
	 *
	 *  @return  integer, representing id of the last STEPLOG record for this step.
	 */
	private int getStepLogID()
	{
		return this.stepLogID;
	}
	
	/**
	 *  Returns id of the last STEPLOG record created for this step within current process log.
	 *
	 *  @return  integer, representing id of the last STEPLOG record for this step and current process log.
	 */
	private int getStepLogProcessLogID()
	{
		return this.stepLogProcessLogID;
	}
	
	/**
	 *  Returns Step name.
	 *
	 *  @return  String, representing Step name.
	 */
	String getStepName()
	{
		return this.stepName;
	}
	
	/**
	 *  Returns id of the Process that belongs to this Step.
	 *
	 *  @return  integer, representing id of the Process that this Step belongs to.
	 */
	private int getStepProcessID()
	{
		return this.stepProcessID;
	}
	
	/**
	 *  Returns the Step's start time, given in hours as a time window
	 *  in which this process can start relative to dates of a
	 *  PROCESSDS definition.
	 *
	 *  @return  integer, representing hour for step's start time
	 */
	int getStepStartTimeHour()
	{
		return this.stepStartTimeHour;
	}
	
	/**
	 *  Returns the Step's start time, given in minutes as a time window
	 *  in which this process can start relative to dates of a
	 *  PROCESSDS definition.
	 *
	 *  @return  integer, representing minutes for step's start time
	 */
	int getStepStartTimeMin()
	{
		return this.stepStartTimeMin;
	}
	
	/**
	 *  Returns thisStepType object.
	 *
	 *  @return  String, representing thisStepType object.
	 */
	private String getThisStepType()
	{
		return this.thisStepType;
	}
	
	/**
	 *  Returns shutdownThisStep value.
	 *
	 *  @return  true, if shutdown flag set, else false.
	 */
	private boolean isShutdownThisStep()
	{
		return this.shutdownThisStep;
	}
	
	/**
	 *  Returns stepRunning value.
	 *
	 *  @return  true, if step is running flag is set, else false.
	 */
	boolean isStepRunning()
	{
		return this.stepRunning;
	}
	
	/**
	 *  Returns stoppingMode value of this object.
	 *  @return  true, if stopping mode;
	 *  			 false, if active.
	 */
	boolean isStoppingMode()
	{
		return this.stoppingMode;
	}
	
	/**
	 *  Returns thisStepTerminate object.
	 *
	 *  @return  true, if current step is terminated, else false.
	 */
	private boolean isThisStepTerminated()
	{
		return this.thisStepTerminate;
	}
	
	/**
	 *  Method prints 'No main method' message if one try to
	 *  run this class.
	 *
	 *  @param  args not used parameter
	 *  <br>The method prints 'No main method' message if one
	 *  try to run this class.
	 */
	public static void main(String args[])
	{
		PEConsole.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}
	
	/**
	 *  This method retrieves step type from appropriate <code>EHDBONO.[CRD, LOAD, REPORT]CONF</code> tables.
	 *  Information is retrieved using SQL statements and are followed:
	 *  <code>SELECT [CRDC_S_ID, LC_S_ID, RC_S_ID] FROM EHONO.[CRD, LOAD, REPORT]CONF WHERE ([CRDC_S_ID, LC_S_ID, RC_S_ID] = ?)</code>
	 *
	 *  @return PWHReturnResult, ReturnResult, where returnResult attribute contains a string that defines the step type
	 *  or error if the step type cannot be determined.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	private PWHReturnResult pwhDetermineStepType()
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		// The arrays are parallel: confTables[i] names the table prefix and confTableFields[i] its
		// step id column, e.g. CRD with CRDC_S_ID in CRDCONF.
		String[] confTables = {"CRD", "LOAD", "REPORT"};
		String[] confTableFields = {"CRDC_S_ID", "LC_S_ID", "RC_S_ID"};
		boolean typeFound = false;
		String sql = null;
		Object[] array = null;
		int i = 0;
		
		// Tables are probed in the order CRD, LOAD, REPORT, and the first with a row for this step
		// id decides the type. A monitor shutdown ends the probing and leaves the type not found.
		for (i = 0; i < confTables.length && !this.pwhProp.isShutdownFlag(); i++)
		{
			sql = "SELECT "
					+ confTableFields[i]
					+ " FROM "
					+ this.pwhProp.getInstanceSchema()
					+ "."
					+ confTables[i]
					+ "CONF WHERE ("
					+ confTableFields[i]
					+ " = ?)";
			array = new Object[]
			{new Integer(this.getStepID())};
			
			returnResult = dbCommunicator.executeQuery(sql, array);
			if (returnResult.isError())
			{
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error retrieving step type from "
								+ this.pwhProp.getInstanceSchema()
								+ "."
								+ confTables[i]
								+ "CONF table for "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step in module Step.determineStepType. Assume not "
								+ confTables[i]
								+ " step.");
				returnResult.logErrorMessage();
				// A failed query on one table is logged and treated as "not this type"; the next
				// table is still tried.
				continue;
			}
			
			try
			{
				if (!dbCommunicator.isEmptyResultSet())
				{
					this.pwhProp.writeToLog(
							this.getClass().getName(),
							"Step type "
									+ confTables[i]
									+ " found for "
									+ "'("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "' step.");
					typeFound = true;
					// The break leaves i at the matching index, which is read below. Without a
					// match i ends past the array and is not used.
					break;
				}
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error retrieving data from "
								+ this.pwhProp.getInstanceSchema()
								+ "."
								+ confTables[i]
								+ "CONF table for "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step in module Step.determineStepType: "
								+ e);
				returnResult.logErrorMessage();
			}
		}
		
		if (typeFound)
		{
			returnResult.clearError();
			returnResult.setReturnResult(confTables[i]);
		}
		else
		{
			// -1106 marks "type not found"; run2 then does not execute the step and logs FAILED.
			returnResult.setErrorCode(-1106);
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Step type was not found for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step in module Step.determineStepType. Assume FAILED step execution status.");
			returnResult.logErrorMessage();
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method is used for generating the <code>folder name</code> parameter that will be used further when running
	 *  OPM Performance Warehouse step.
	 *
	 *  @return PWHReturnResult, ReturnResult, where returnResult attribute contains a string
	 *  that defines the working folder name or error if the folder name can't be generated.
	 *  @see PWHReturnResult
	 */
	private PWHReturnResult pwhGenerateStepFolderName()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		try
		{
			// The folder is named after the step log id, left-padded with zeros to 10 digits,
			// under PWH in the local PE directory. Example: id 42 gives <local PE
			// dir>PWH<delimiter>0000000042. The id only exists after pwhLogStepStatus, so this
			// must be called after it.
			String folder = Integer.toString(this.getStepLogID()).trim();
			
			if (folder.length() < 10)
			{
				StringBuffer sb = new StringBuffer(folder);
				
				while (sb.length() < 10)
					sb.insert(0, "0");
				
				sb.insert(0, this.pwhProp.getLocalPEDirectory() + "PWH" + this.pwhProp.getLocalPathDelimiter());
				folder = sb.toString();
				returnResult.setReturnResult(folder);
				return returnResult;
			}
			// An id of ten digits is used as it is, without padding.
			returnResult.setReturnResult(this.pwhProp.getLocalPEDirectory() + "PWH" + this.pwhProp.getLocalPathDelimiter() + folder);
		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Error generating 'folder name' parameter for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step in module Step.generateStepFolderName: "
							+ e);
			returnResult.logErrorMessage();
		}
		
		return returnResult;
	}
	
	/**
	 *  This method is used for finding predecessor of current step.
	 *  This method retrieves step id of a flow predecessor from appropriate <code>EHDBONO.STEP</code> table.
	 *  Information is retrieved using SQL statements and are followed:
	 *  <code>SELECT S_FLOWID FROM EHONO.STEP WHERE (S_P_ID = ? AND S_ID = ?)</code>
	 *
	 *  @return  PWHReturnResult, where returnResult attribute contains a step id (int)
	 *  or error if the predecessor for a current step cannot be determined.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	PWHReturnResult pwhGetPredecessorID()
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		// S_FLOWID of this step's own STEP row is taken as its predecessor id.
		String sql = "SELECT S_FLOWID FROM "
				+ this.pwhProp.getInstanceSchema()
				+ ".STEP WHERE (S_P_ID = ? AND S_ID = ?)";
		Object[] array = new Object[2];
		array[0] = new Integer(this.getStepProcessID());
		array[1] = new Integer(this.getStepID());
		
		returnResult = dbCommunicator.executeQuery(sql, array);
		if (returnResult.isError())
		{
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Could not retrieve predecessor for step "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' in module Step.getPredecessorID.");
			returnResult.logErrorMessage();
		}
		else
		{
			int predecessorID = -1001;
			
			try
			{
				if (dbCommunicator.getResultSet().next())
				{
					predecessorID = dbCommunicator.getResultSet().getInt("S_FLOWID");
					returnResult.clearError();
					returnResult.setReturnResult(new Integer(predecessorID));
				}
				else
				{
					// -1001 means this step has no STEP row in its process. run2 tolerates only
					// -1000, so it does not execute the step.
					returnResult.setErrorCode(-1001);
					returnResult.setErrorMessage(
							this.getClass().getName(),
							"No predecessor found for "
									+ "'("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "' step in module Step.getPredecessorID.");
					returnResult.logErrorMessage();
				}
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error retrieving data from "
								+ this.pwhProp.getInstanceSchema()
								+ ".STEP table for "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step in module Step.getPredecessorID: "
								+ e);
				returnResult.logErrorMessage();
			}
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method retrieves step log id of a flow predecessor from appropriate <code>EHDBONO.STEPLOG</code> table.
	 *  Information is retrieved using SQL statements and are followed:
	 *  <code>SELECT SL_ID FROM EHONO.STEPLOG WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_S_ID = ?)</code>
	 *
	 *  @return PWHReturnResult, where returnResult attribute contains a step log id (int)
	 *  or error if the predecessor for a current step cannot be determined.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	private PWHReturnResult pwhGetPredecessorLogID()
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		int predecessorID = 0;
		int predecessorLogID = 0;
		String sql = null;
		Object[] array = null;
		
		// Errors from pwhGetPredecessorID are returned unchanged, with their error code.
		returnResult = this.pwhGetPredecessorID();
		if (!returnResult.isError())
		{
			predecessorID = ((Integer) returnResult.getReturnResult()).intValue();
			sql = "SELECT SL_ID FROM "
					+ this.pwhProp.getInstanceSchema()
					+ ".STEPLOG WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_S_ID = ?)";
			array = new Object[3];
			array[0] = new Integer(this.getStepProcessID());
			// Restricting to the current process log id picks the predecessor's run from this
			// launch, not from an earlier one.
			array[1] = new Integer(this.getStepLogProcessLogID());
			array[2] = new Integer(predecessorID);
			returnResult = dbCommunicator.executeQuery(sql, array);
			if (returnResult.isError())
			{
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Could not retrieve predecessor log ID for step "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' in module Step.getPredecessorLogID.");
				returnResult.logErrorMessage();
			}
			else
			{
				try
				{
					if (dbCommunicator.getResultSet().next())
					{
						predecessorLogID = dbCommunicator.getResultSet().getInt("SL_ID");
						returnResult.clearError();
						returnResult.setReturnResult(new Integer(predecessorLogID));
					}
					else
					{
						// -1000 is how run2 recognises "predecessor did not run in this launch",
						// so it must stay distinct from the other error codes.
						returnResult.setErrorCode(-1000);
						returnResult.setErrorMessage(
								this.getClass().getName(),
								"Predecessor StepLogID was not found in STEPLOG table for "
										+ "'("
										+ this.getStepID()
										+ ") "
										+ this.getStepName()
										+ "' step and predesessor ID ("
										+ predecessorID
										+ ") in module Step.getPredecessorLogID.");
					}
				}
				catch(Exception e)
				{
					returnResult.setError();
					returnResult.setErrorMessage(
							this.getClass().getName(),
							"Error retrieving data from "
									+ this.pwhProp.getInstanceSchema()
									+ ".STEPLOG table for predecessor ("
									+ this.getStepID()
									+ ") step in module Step.getPredecessorLogID: "
									+ e);
					returnResult.logErrorMessage();
				}
			}
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method retrieves status of step log.
	 *  The information is retrieved using SQL statement and is followed:
	 *  <code>SELECT SL_STATUS FROM EHONO.STEPLOG WHERE (SL_S_ID = ? AND SL_P_ID = ? AND SL_PL_ID = ?)</code>
	 *
	 *  @return PWHReturnResult, where the returnResult attribute contains a step log status (String)
	 *  or error if the step log status can't be retrieved.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	PWHReturnResult pwhGetStepLogStatus()
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		String sql = "SELECT SL_STATUS FROM "
				+ this.pwhProp.getInstanceSchema()
				+ ".STEPLOG WHERE (SL_S_ID = ? AND SL_P_ID = ? AND SL_PL_ID = ?)";
		Object[] array = new Object[3];
		array[0] = new Integer(this.getStepID());
		array[1] = new Integer(this.getStepProcessID());
		array[2] = new Integer(this.getStepLogProcessLogID());
		
		returnResult = dbCommunicator.executeQuery(sql, array);
		if (returnResult.isError())
		{
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Could not retrieve steplog status for step "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' in module Step.getStepLogStatus.");
			returnResult.logErrorMessage();
		}
		else
		{
			String status = "";
			
			try
			{
				// Only the first matching row is read.
				if (dbCommunicator.getResultSet().next())
				{
					status = dbCommunicator.getResultSet().getString("SL_STATUS");
					returnResult.clearError();
					returnResult.setReturnResult(status);
				}
				else
				{
					// -1001 means no row exists for this step in this launch; this case is not
					// written to the error log.
					returnResult.setErrorCode(-1001);
					returnResult.setErrorMessage(
							this.getClass().getName(),
							"No steplog messages found for "
									+ "'("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "' step in module Step.getStepLogStatus.");
				}
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error retrieving data from "
								+ this.pwhProp.getInstanceSchema()
								+ ".STEPLOG table for "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step in module Step.getStepLogStatus: "
								+ e);
				returnResult.logErrorMessage();
			}
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method checks if current step is already finished.
	 *  The information is retrieved using SQL statement and is followed:
	 *  <code>SELECT SL_STOPTS FROM EHONO.STEPLOG WHERE (SL_S_ID = ? AND SL_P_ID = ? AND SL_PL_ID = ?) AND SL_STATUS IN ('values')</code>
	 *
	 *  @return PWHReturnResult containing boolean flag: true if step is already finished, false otherwise.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	PWHReturnResult pwhIsFinishedLogEntry()
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		// A step counts as finished when its status is one of ABENDED, CANCELED, FAILED, NOT RUN
		// or SUCCEEDED and its stop timestamp is set. RUNNING, SHUTDOWN and STOP rows do not
		// count.
		String sql = "SELECT SL_STOPTS FROM "
				+ this.pwhProp.getInstanceSchema()
				+ ".STEPLOG WHERE (SL_S_ID = ? AND SL_P_ID = ? AND SL_PL_ID = ?) AND SL_STATUS IN ('"
				+ LOG_STATUS_ABENDED
				+ "', '"
				+ LOG_STATUS_CANCELED
				+ "', '"
				+ LOG_STATUS_FAILED
				+ "', '"
				+ LOG_STATUS_NOT_RUN
				+ "', '"
				+ LOG_STATUS_SUCCEEDED
				+ "')";
		Object[] array = new Object[3];
		array[0] = new Integer(this.getStepID());
		array[1] = new Integer(this.getStepProcessID());
		array[2] = new Integer(this.getStepLogProcessLogID());
		
		returnResult = dbCommunicator.executeQuery(sql, array);
		
		if (!returnResult.isError())
		{
			boolean tsFound = false;
			
			try
			{
				if (dbCommunicator.getResultSet().next())
				{
					if (dbCommunicator.getResultSet().getTimestamp("SL_STOPTS") != null)
						tsFound = true;
				}
				returnResult.clearError();
				returnResult.setReturnResult(new Boolean(tsFound));
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error retrieving data from "
								+ this.pwhProp.getInstanceSchema()
								+ ".STEPLOG table for "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step in module Step.isFinishedLogEntry: "
								+ e);
				returnResult.logErrorMessage();
			}
		}
		else
		{
			// A failed query is reported as "not finished" without an error, unlike pwhIsLogEntry.
			returnResult.clearError();
			returnResult.setReturnResult(new Boolean(false));
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method checks whether current step is started (if related log entry exists) and returns boolean flag
	 *  The information is retrieved using SQL statement and is followed:
	 *  <code>SELECT SL_ID FROM EHONO.STEPLOG WHERE (SL_S_ID = ? AND SL_P_ID = ? AND SL_PL_ID = ?)</code>
	 *
	 *  @return PWHReturnResult containing a boolean flag if related log entries already exists (true if exists, false otherwise)
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	PWHReturnResult pwhIsLogEntry()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		
		String sql = "SELECT SL_ID FROM "
				+ this.pwhProp.getInstanceSchema()
				+ ".STEPLOG WHERE (SL_S_ID = ? AND SL_P_ID = ? AND SL_PL_ID = ?)";
		Object[] array = new Object[3];
		array[0] = new Integer(this.getStepID());
		array[1] = new Integer(this.getStepProcessID());
		array[2] = new Integer(this.getStepLogProcessLogID());
		
		returnResult = dbCommunicator.executeQuery(sql, array);
		
		// A failed query returns the error result to the caller.
		if (!returnResult.isError())
		{
			boolean found = false;
			
			try
			{
				if (!dbCommunicator.isEmptyResultSet())
					found = true;
				returnResult.clearError();
				returnResult.setReturnResult(new Boolean(found));
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error retrieving data from "
								+ this.pwhProp.getInstanceSchema()
								+ ".STEPLOG table for "
								+ "'("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' in module Step.isLogEntries: "
								+ e);
				returnResult.logErrorMessage();
			}
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method is checks if current step object is a root one.
	 *  If yes (root at the same time means a single one),
	 *  it returns boolean <code>true</code>, otherwise <code>false</code>.
	 *
	 *  @return true, if Step is root, else false.
	 */
	boolean pwhIsRootStep()
	{
		boolean returnResult = false;
		
		// -1001 is the initial stepFlowID, and the setter turns a null flow control into "". A
		// step with no flow definition therefore counts as root.
		if (this.getStepFlowID() == -1001
		&&  (this.getStepFlowControl() == null || "".equals(this.getStepFlowControl())))
			returnResult = true;
		
		return returnResult;
	}
	
	/**
	 *  This method logs the new step status to <code>EHONO.STEPLOG</code> table.
	 *  When the step is logged with <code>"NOT RUN"</code> status, the stop
	 *  timestamp is set as well.
	 *
	 *  @param newStepStatus String, containing status of this step (value such as <code>"RUNNING"</code>,
	 *  <code>"FAILED"</code> etc) to be set to the STEPLOG table for this step
	 *  @return PWHReturnResult containing an error if the new step log status can't be set.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	PWHReturnResult pwhLogStepStatus(String newStepStatus)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		
		// A null status is rejected before an id is generated.
		if (newStepStatus == null)
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Wrong newStepStatus parameter passed " + "in module Step.logStepStatus.");
			returnResult.logErrorMessage();
		}
		
		if (!returnResult.isError())
			returnResult = this.pwhProp.generateID("OUTPUTID");
		
		if (!returnResult.isError())
		{
			// The new id becomes stepLogID before the insert runs, so it changes even if the
			// insert fails. pwhUpdateLogStepStatus and the working folder name both follow this
			// value.
			this.setStepLogID(((Integer) returnResult.getReturnResult()).intValue());
			String sql = null;
			Object[] array = null;
			
			// NOT RUN is final when written, so its stop timestamp is set now. Other statuses get
			// theirs from pwhUpdateLogStepStatus.
			if (newStepStatus.equals(LOG_STATUS_NOT_RUN))
			{
				Timestamp ts = this.pwhProp.getTimestamp();
				sql = "INSERT INTO "
						+ this.pwhProp.getInstanceSchema()
						+ ".STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STOPTS, SL_STATUS) "
						+ "VALUES (?, ?, ?, ?, ?, ?)";
				array = new Object[6];
				array[0] = new Integer(((Integer) returnResult.getReturnResult()).intValue());
				array[1] = new Integer(this.getStepID());
				array[2] = new Integer(this.getStepProcessID());
				array[3] = new Integer(this.getStepLogProcessLogID());
				array[4] = ts;
				array[5] = newStepStatus;
			}
			else
			{
				sql = "INSERT INTO "
						+ this.pwhProp.getInstanceSchema()
						+ ".STEPLOG (SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STATUS) "
						+ "VALUES (?, ?, ?, ?, ?)";
				array = new Object[5];
				array[0] = new Integer(((Integer) returnResult.getReturnResult()).intValue());
				array[1] = new Integer(this.getStepID());
				array[2] = new Integer(this.getStepProcessID());
				array[3] = new Integer(this.getStepLogProcessLogID());
				array[4] = newStepStatus;
			}
			returnResult = dbCommunicator.executeUpdate(sql, array);
		}
		
		if (returnResult.isError())
		{
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Could not change log process information for step "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' in module Step.logStepStatus.");
			returnResult.logErrorMessage();
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method removes working folder for the current step.
	 *
	 *  @return PWHReturnResult that might contain error message or <code>null</code> string in its returnResult attribute
	 *  @see PWHReturnResult
	 */
	PWHReturnResult pwhRemoveStepFolder()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		String folder = null;
		
		returnResult = this.pwhGenerateStepFolderName();
		if (returnResult.isError())
		{
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Directory access error occurred during remove of working folder '"
							+ folder
							+ "' for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step in module Step.removeStepFolder : ");
			
			return returnResult;
		}
		folder = (String) returnResult.getReturnResult();
		
		returnResult = this.pwhRemoveFolder(folder, true);
		
		if (!returnResult.isError())
		{
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Working folder removed successfully, working folder'"
							+ folder
							+ "' for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName());
		}
		
		return returnResult;
	}
	
	/**
	 *  This method removes temporary folder and all files inside it.
	 *
	 *  @return PWHReturnResult that might contain error message or <code>null</code> string in its returnResult attribute
     * @param  folder  String, representing the name of a folder that should be removed
     * @param  logErrors  boolean, indicating if the information about error should be also
	 *  logged to the server error log
	 *  @see PWHReturnResult
	 */
	private PWHReturnResult pwhRemoveFolder(String folder, boolean logErrors)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		try
		{
			File folderToDelete = new File(folder);
			
			// A path that is not an existing directory is left alone, and the method returns
			// without error.
			if (folderToDelete.isDirectory() & folderToDelete.exists())
			{
				String[] filesArray = folderToDelete.list();
				File currentFile = null;
				String currentFileName = null;
				
				this.pwhProp.writeToLog(
						this.getClass().getName(),
						"Removing temporary folder '"
								+ folder
								+ "' after '("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step execution...");
				
				if (filesArray != null)
				{
					for (int i = 0; i < filesArray.length; i++)
					{
						// Child paths are built with the local path delimiter.
						currentFileName =
								new String(folder + this.pwhProp.getLocalPathDelimiter() + filesArray[i]);
						currentFile = new File(currentFileName);
						
						// Subdirectories are emptied recursively first, because File.delete fails
						// on a non-empty directory.
						if (currentFile.isDirectory()) 
							returnResult = this.pwhRemoveFolder(currentFileName, logErrors);
						else
						{
							if (!currentFile.delete())
							{
								returnResult.setError();
								returnResult.setErrorMessage(
										this.getClass().getName(),
										"Failed to remove folder element '"
												+ currentFile.getName()
												+ "' in '("
												+ this.getStepID()
												+ ") "
												+ this.getStepName()
												+ "' step.");
								// logErrors only controls writing to the error log; the error flag
								// is set either way.
								if (logErrors)
									returnResult.logErrorMessage();
							}
						}
						
					}
				}
				
				// The folder itself is deleted last, after its entries.
				if (!folderToDelete.delete())
				{
					returnResult.setError();
					returnResult.setErrorMessage(
							this.getClass().getName(),
							"Failed to remove folder '"
									+ folder
									+ "' in '("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "' step.");
					if (logErrors)
						returnResult.logErrorMessage();
				}
				else
					this.pwhProp.writeToLog(
							this.getClass().getName(),
							"Folder '"
									+ folder
									+ "' has been successfully removed for "
									+ "'("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "' step.");
			}
		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Exception during remove of working folder '"
							+ folder
							+ "' for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step in module Step.removeStepFolder : "
							+ e);
			if (logErrors)
				returnResult.logErrorMessage();
		}
		
		return returnResult;
	}
	
	/**
	 *  This method set the cancel flag for current step.
	 *
	 *  @return PWHReturnResult that might contain error message or <code>null</code> string in its returnResult attribute.
	 *  @see PWHReturnResult
	 */
	PWHReturnResult pwhStepCancel()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		// Clearing the shutdown flag makes a 202 exit code end up as CANCELED rather than
		// SHUTDOWN.
		this.setShutdownThisStep(false);
		// When no command is running, only the flag changes.
		PWHCmd cmd = this.pwhCmd;
		if (cmd != null)
		{
			cmd.cancel();
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Set cancel flag for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step.");
		}
		return returnResult;
	}
	
	/**
	 *  This method set the shutdown flag for current step.
	 *
	 *  @return PWHReturnResult that might contain error message or <code>null</code> string in its returnResult attribute.
	 *  @see PWHReturnResult
	 */
	PWHReturnResult pwhStepShutdown()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		// With this flag set, a 202 exit is logged as SHUTDOWN and the result datasets are not
		// uploaded.
		this.setShutdownThisStep(true);
		PWHCmd cmd = this.pwhCmd;
		if (cmd != null)
		{
			cmd.cancel();
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Set shutdown flag for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step.");
		}
		return returnResult;
	}
	
	/**
	 *  This method sets the stopping flag for the command of the current step.
	 *
	 *  @return PWHReturnResult that might contain error message or <code>null</code> string in its returnResult attribute.
	 *  @see PWHReturnResult
	 */
	PWHReturnResult pwhStepStop()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		// This has an effect only while a command runs; the step's own flags are unchanged.
		PWHCmd cmd = this.pwhCmd;
		if (cmd != null)
		{
			cmd.stop();
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Set stopping flag for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step.");
		}
		return returnResult;
	}
	
	/**
	 *  This method updates step log status to <code>EHDBONO.STEPLOG</code> table.
	 *
	 *  @param newStepStatus String, containing status of this step (value such as "RUNNING",
	 *  "FAILED" etc) to be set to the STEPLOG table for this step
	 *  @return PWHReturnResult containing an error if the step log status can't be updated.
	 *  @see PWHReturnResult
	 *  @see PWHDBCommunicator
	 */
	PWHReturnResult pwhUpdateLogStepStatus(String newStepStatus)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		
		if (newStepStatus == null)
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Wrong newStepStatus parameter passed "
							+ "for '("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step in module Step.updateLogStepStatus.");
			returnResult.logErrorMessage();
		}
		
		if (!returnResult.isError())
		{
			Timestamp ts = this.pwhProp.getTimestamp();
			// The row is matched by SL_ID only, so this targets the row last written by
			// pwhLogStepStatus. The stop timestamp is set to the current time on every call.
			String sql = "UPDATE "
					+ this.pwhProp.getInstanceSchema()
					+ ".STEPLOG SET "
					+ "SL_STOPTS = ?, SL_STATUS = ? WHERE (SL_ID = ?)";
			Object[] array = new Object[3];
			array[0] = ts;
			array[1] = newStepStatus;
			array[2] = new Integer(this.getStepLogID());
			
			returnResult = dbCommunicator.executeUpdate(sql, array);
		}
		
		if (returnResult.isError())
		{
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Could not change step log information for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step in module Step.updateLogStepStatus.");
			returnResult.logErrorMessage();
		}
		
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  This method moves the dataset files of the step from its working folder to the dataset tables.
	 *
	 *  @return PWHReturnResult containing error flag and error message, if some files were not uploaded or the
	 *  folder name could not be generated.
	 *  @see PWHReturnResult
	 */
	private PWHReturnResult pwhUploadDataSet()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		String folderString = null;
		
		this.pwhProp.writeToLog(
				this.getClass().getName(),
				"Processing result dataset for "
						+ "'("
						+ this.getStepID()
						+ ") "
						+ this.getStepName()
						+ "' step...");
		
		returnResult = this.pwhGenerateStepFolderName();
		if (returnResult.isError())
		{
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Directory access error occurred during dataset files uploading for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step.");
			return returnResult;
		}
		folderString = (String) returnResult.getReturnResult();
		
		// -1 marks the top-level call; partition subfolders found there are uploaded with their
		// own partition number.
		returnResult = this.pwhUploadDataSet(folderString, -1);
		
		if (!returnResult.isError())
		{
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"All dataset files were successfully stored for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' step.");
		}
		
		return returnResult;
	}
	
	/**
	 *  This method moves result files of the current step from appropriate folder to appropriate (current partition) dataset tables.
	 *  This is a separated method because it can be called recursively for the partition subfolders.
	 *
	 *  @return PWHReturnResult ReturnResult, where returnResult attribute can contain
	 *  resulting error code or <code>null</code> - in the case of success
	 * @param  folder  String, specifies the folder from which dataset files should be uploaded
	 * @param  dbPartition  integer, specifies the group of dbNode
	 *  @see PWHReturnResult
	 */
	private PWHReturnResult pwhUploadDataSet(String folder, int dbPartition)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHReturnResult stepResult = new PWHReturnResult(this.pwhProp);
		File currentFile = null;
		String currentFileName = null;
		File folderDescriptorFile = null;
		String[] filesArray = null;
		
		try
		{
			folderDescriptorFile = new File(folder);
			filesArray = folderDescriptorFile.list();
			
			// list() returns null when the path is not a directory or cannot be read. That counts
			// as nothing to upload, not as an error.
			if (filesArray == null)
				return returnResult;
				
			for (int i = 0; i < filesArray.length; i++)
			{
				currentFileName = new String(folder + this.pwhProp.getLocalPathDelimiter() + filesArray[i]);
				currentFile = new File(currentFileName);
				
				if (currentFile.isDirectory())
				{
					// Only the top level (partition -1) treats subdirectories as partition
					// folders; deeper directories are not descended into.
					if (dbPartition != -1)
						continue;
					
					// A partition folder name must be a decimal integer, e.g. "3". Any other name
					// throws NumberFormatException, and the catch below then ends processing of
					// the remaining entries.
					int newDBPartition = (new Integer(currentFile.getName())).intValue();
					stepResult = this.pwhUploadDataSet(currentFileName, newDBPartition);
					if (stepResult.isError())
					{
						// Keeps the most recent error but goes on with the remaining entries, so
						// one bad file does not stop the others from being stored.
						returnResult = stepResult;
						stepResult = new PWHReturnResult(this.pwhProp);
					}
				}
				
				// Each name is checked against the binary list and then against the character
				// list. Within a list the first matching suffix wins, and a name matching both
				// lists is indexed once as 'B' and once as 'C'.
				boolean doFileUpload = true;
				// A suffix matches only when the name is strictly longer than it, compared
				// ignoring case; a name equal to the suffix itself never matches.
				if (PWHProperties.DATASET_BINARY_FILE_EXTENSIONS.length > 0)
					for (int j = 0; j < PWHProperties.DATASET_BINARY_FILE_EXTENSIONS.length; j++)
						if (filesArray[i].length() > PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j].length())
							if (filesArray[i]
									.substring(filesArray[i].length() - PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j]
											.length())
									.equalsIgnoreCase(PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j]))
							{
								// A binary match whose suffix is exactly "EVT" in upper case gets
								// only its DSINDEX entry, not its contents. doFileUpload stays
								// false for the character check of the same name as well.
								if (filesArray[i]
										.substring(filesArray[i].length() - PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j]
												.length()).equals("EVT"))
									doFileUpload = false;
								stepResult = this.pwhUploadFile(currentFile, dbPartition, "B", doFileUpload);
								if (stepResult.isError())
								{
									returnResult = stepResult;
									stepResult = new PWHReturnResult(this.pwhProp);
								}
								break;
							}
				if (PWHProperties.DATASET_CHAR_FILE_EXTENSIONS.length > 0)
					for (int j = 0; j < PWHProperties.DATASET_CHAR_FILE_EXTENSIONS.length; j++)
					{
						if (filesArray[i].length() > PWHProperties.DATASET_CHAR_FILE_EXTENSIONS[j].length())
							if (filesArray[i]
									.substring(filesArray[i].length() - PWHProperties.DATASET_CHAR_FILE_EXTENSIONS[j]
											.length())
									.equalsIgnoreCase(PWHProperties.DATASET_CHAR_FILE_EXTENSIONS[j]))
							{
								stepResult = this.pwhUploadFile(currentFile, dbPartition, "C", doFileUpload);
								if (stepResult.isError())
								{
									returnResult = stepResult;
									stepResult = new PWHReturnResult(this.pwhProp);
								}
								break;
							}
					}
			}
		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Exception during processing result files in '"
							+ folder
							+ "' folder"
							+ " for '("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' in module Step.uploadDataSet: "
							+ e);
			returnResult.logErrorMessage();
		}
		
		return returnResult;
	}
	
	/**
	 *  This method moves appropriate dataset file to DSINDEX and Performance Warehouse dataset tables.
	 *  A key entry is always created in the DSINDEX table; the file contents are stored in the dataset
	 *  table only if the doFileUpload flag is set.
	 *
	 *  @param  fileToUpload  File, represents file to be uploaded
	 *  @param  datasetType  String, represents the type of dataset : 'B'-inary or 'C'-haracter
	 *  @param  dbPartition  integer, specifies the group of dbNode
	 *  @param  doFileUpload  boolean, indicates if the whole file contents should be uploaded
	 *  or only the DSINDEX entry with the file size
	 *  @return PWHReturnResult that might contain error message or <code>null</code> string in its returnResult attribute.
	 *  @see PWHReturnResult
	 */
	private PWHReturnResult pwhUploadFile(
			File fileToUpload, int dbPartition, String datasetType, boolean doFileUpload)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		
		// A null file or empty type is rejected before a database communicator is taken, so
		// nothing needs closing on this path.
		if (fileToUpload == null || datasetType == null || "".equals(datasetType))
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Wrong parameters (file and dataset type) passed "
							+ "for '("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' in module Step.uploadFile.");
			returnResult.logErrorMessage();
			return returnResult;
		}
		
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		
		this.pwhProp.writeToLog(
				this.getClass().getName(),
				"Uploading result dataset file '"
						+ fileToUpload.getName()
						+ "' file for "
						+ "'("
						+ this.getStepID()
						+ ") "
						+ this.getStepName()
						+ "' step...");
		
		int datasetID = -1001;
		String datasetName = null;
		String datasetDescription = null;
		String sql = null;
		Object[] array = null;
		
		try
		{
			datasetName = fileToUpload.getName();
			// Dataset names are cut to their first 40 characters; the full file name is kept in
			// the description.
			if (datasetName.length() > 40)
				datasetName = datasetName.substring(0, 40);
			datasetDescription =
					(datasetType.equals("B") ? "Binary " : "Character ")
					+ "dataset from "
					+ "("
					+ this.getStepID()
					+ ") "
					+ this.getStepName()
					+ " step, file: "
					+ fileToUpload.getName();
			
			// Dataset ids come from the same OUTPUTID generator as step log ids.
			returnResult = this.pwhProp.generateID("OUTPUTID");
			
			if (returnResult.isError())
			{
				dbCommunicator.closeCommunication();
				return returnResult;
			}
			
			datasetID = ((Integer) returnResult.getReturnResult()).intValue();
			
			Timestamp ts = this.pwhProp.getTimestamp();
			// DI_CREATOR is filled by the database from CURRENT SQLID, so nine columns take eight
			// parameters. This row is written before the contents and is not removed if the
			// contents insert below fails.
			sql = "INSERT INTO "
					+ this.pwhProp.getInstanceSchema()
					+ ".DSINDEX (DI_ID, DI_DSNAME, DI_SL_ID, DI_SIZE, DI_DATATYPE, "
					+ "DI_DESCRIPTION, DI_CREATOR, DI_CREATIONTS, DI_DBPARTITIONNUM) "
					+ "VALUES (?, ?, ?, ?, ?, ?, CURRENT SQLID, ?, ?)";
			array = new Object[8];
			array[0] = new Integer(datasetID);
			array[1] = datasetName;
			array[2] = new Integer(this.getStepLogID());
			// The file size is narrowed to int when recorded.
			array[3] = new Integer((int) (fileToUpload.length()));
			array[4] = datasetType;
			array[5] = datasetDescription;
			array[6] = ts;
			// -1 records a file from the top-level folder rather than from a partition folder.
			array[7] = new Integer(dbPartition);
			
			returnResult = dbCommunicator.executeUpdate(sql, array);
			
			if (returnResult.isError())
			{
				dbCommunicator.closeCommunication();
				return returnResult;
			}
			
			if (doFileUpload)
			{
				Connection con = null;
				PreparedStatement pstmt = null;
				// The file is opened before the inner try, so a missing or unreadable file is
				// reported by the outer catch, after its DSINDEX row already exists.
				InputStream iFileStream = new FileInputStream(fileToUpload);
				InputStreamReader iFileReader = null;
				
				try
				{
					sql = "INSERT INTO "
							+ this.pwhProp.getInstanceSchema()
							+ "."
							+ (datasetType.equals("B") ? "BDATASET" : "CDATASET")
							+ " ("
							+ (datasetType.equals("B") ? "DSB_DI_ID" : "DSC_DI_ID")
							+ ", "
							+ (datasetType.equals("B") ? "DSB_DATA" : "DSC_DATA")
							+ ") VALUES (?, ?)";
					
					// The contents go through a separate JDBC connection rather than the
					// communicator. It uses the stored user login unless default login is
					// configured.
					if (this.pwhProp.isDefaultLogin())
					{
						con =
								JDBCDriverManager.getInstance().getConnection(
										this.pwhProp.getDatabaseURL());
						// Connections are registered with the trace router and deregistered before
						// closing, on both the success and the error path below.
						this.pwhProp.getTraceRouter().registerConnection(
								this.getClass().getName(),
								con);
					}
					else
					{
						con =
								JDBCDriverManager.getInstance().getConnection(
										this.pwhProp.getDatabaseURL(),
										this.pwhProp.getUserLogin(),
										this.pwhProp.getUserPassword());
						this.pwhProp.getTraceRouter().registerConnection(
								this.getClass().getName(),
								con);
					}
					
					try
					{
						// Client accounting, user and workstation identify the session on the
						// database side. An unknown local host name is ignored and the upload
						// proceeds.
						JDBCUtilities.setClientAccountingInformation(con, "OPM_PWHServer");
						JDBCUtilities.setClientUser(con, JDBCUtilities.getCurrentUser(con));
						JDBCUtilities.setClientWorkstation(con, InetAddress.getLocalHost().getHostName());
					}
					catch(UnknownHostException e)
					{}
					
					// With auto-commit on, the contents row is committed by executeUpdate itself;
					// no explicit commit follows.
					con.setAutoCommit(true);
					pstmt = con.prepareStatement(sql);
					pstmt.setInt(1, datasetID);
					
					if (datasetType.equals("B"))
						pstmt.setBinaryStream(2, iFileStream, (int) fileToUpload.length());
					else
						// Character datasets are sent as a binary stream as well.
						pstmt.setBinaryStream(2, iFileStream, (int) fileToUpload.length());
					
					pstmt.executeUpdate();
					
					if (iFileReader != null)
					{
						iFileReader.close();
						iFileReader = null;
					}
					if (iFileStream != null)
					{
						iFileStream.close();
						iFileStream = null;
					}
					if (pstmt != null)
					{
						pstmt.close();
						pstmt = null;
					}
					if (con != null)
					{
						this.pwhProp.getTraceRouter().deregisterConnection(con);
						con.close();
						con = null;
					}
				}
				catch(Exception e)
				{
					if (iFileReader != null)
					{
						iFileReader.close();
						iFileReader = null;
					}
					if (iFileStream != null)
					{
						iFileStream.close();
						iFileStream = null;
					}
					if (pstmt != null)
					{
						pstmt.close();
						pstmt = null;
					}
					if (con != null)
					{
						this.pwhProp.getTraceRouter().deregisterConnection(con);
						con.close();
						con = null;
					}
					returnResult.setError();
					returnResult.setErrorMessage(
							this.getClass().getName(),
							"Exception during storing "
									+ (datasetType.equals("B") ? "Binary " : "Character ")
									+ "dataset for '("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "', file: "
									+ fileToUpload.getName()
									+ ", in module Step.uploadFile: "
									+ e);
					returnResult.logErrorMessage();
				}
			}
		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(
					this.getClass().getName(),
					"Exception uploading '"
							+ fileToUpload.getName()
							+ "' dataset file for "
							+ "'("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' in module Step.uploadFile: "
							+ e);
			returnResult.logErrorMessage();
		}
		
		// Early returns above close the communicator themselves, so each path closes it exactly
		// once.
		dbCommunicator.closeCommunication();
		
		return returnResult;
	}
	
	/**
	 *  Runs the step and writes the stack trace of any exception to the error log.
	 */
	@Override
	public void run()
	{
		// run2 is wrapped so that an unexpected exception ends the thread with its stack trace
		// written to the error log.
		try
		{
			run2();
		}
		catch(Exception e)
		{
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			this.pwhProp.writeToErrorLog(
					this.getClass().getName(),
					"("
							+ "PWHStep stack: "
							+ new String(sw.getBuffer())
							+ ") ");
		}
	}

	/**
	 *  This method executes the PWH step through PWHCmd, uploads its result dataset
	 *  and logs the final step status.
	 */
	private void run2()
	{
		this.setStepRunning(true);
		
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		this.pwhProp.writeToLog(
				this.getClass().getName(),
				"Executing step '("
						+ this.getStepID()
						+ ") "
						+ this.getStepName()
						+ "'...");
		
		int exitCodeFromStep = EXIT_CODE_OK;
		boolean executeThisStep = true;
		String folder = null;
		int predecessorLogID = -1001;
		
		// Writing the RUNNING row generates the new stepLogID. The working folder name, the
		// command's stepLogID argument, the DSINDEX rows and the final UPDATE all use it, so this
		// call must come before them.
		returnResult = this.pwhLogStepStatus(PWHStep.LOG_STATUS_RUNNING);
		if (returnResult.isError())
			executeThisStep = false;
		else
		{
			// Retrieve working folder name for this step
			returnResult = this.pwhGenerateStepFolderName();
			if (returnResult.isError())
				executeThisStep = false;
			else
			{
				folder = (String) returnResult.getReturnResult();
				
				// Remove a leftover working folder of this step
				returnResult = this.pwhRemoveFolder(folder, true);
				// A failure to remove a leftover folder is ignored, and the step goes on with
				// whatever folder exists.
				returnResult.clearError();
				
				// Creating a folder
				try
				{
					File folderToCreate = new File(folder);
					// mkdir returning false, for example when the folder survived the removal
					// above, is not an error. Only an exception stops the step here.
					if (folderToCreate.mkdir())
						this.pwhProp.writeToLog(
								this.getClass().getName(),
								"Folder '"
										+ folder
										+ "' for '("
										+ this.getStepID()
										+ ") "
										+ this.getStepName()
										+ "' step execution was successfully created.");
				}
				catch(Exception e)
				{
					returnResult.setError();
					returnResult.setErrorMessage(
							this.getClass().getName(),
							"Failed to create folder '"
									+ folder
									+ "' for '("
									+ this.getStepID()
									+ ") "
									+ this.getStepName()
									+ "' step execution "
									+ "in module PWHStep.run: "
									+ e);
					returnResult.logErrorMessage();
					executeThisStep = false;
				}
				
				if (!returnResult.isError())
				{
					// Determine step type
					returnResult = this.pwhDetermineStepType();
					if (returnResult.isError())
						executeThisStep = false;
					else
					{
						// The step type stored here is also the command name used below, so it
						// must be set before execution.
						this.setThisStepType((String) returnResult.getReturnResult());
						
						// Get LOGID of a predecessor step, if there is one
						returnResult = this.pwhGetPredecessorLogID();
						// Error code -1000 from pwhGetPredecessorLogID means the predecessor has
						// no STEPLOG row in this launch. That is not a failure, and -1001 is
						// passed to the command as "no predecessor log". It is checked first, so
						// this case never reaches the isError() branch.
						if (returnResult.getErrorCode() == -1000)
							predecessorLogID = -1001;
						else if (returnResult.isError())
							executeThisStep = false;
						else
							predecessorLogID = ((Integer) returnResult.getReturnResult()).intValue();
					}
				}
			}
		}
		
		// Setup errors are cleared here, so the isError() test further down reflects only an
		// exception thrown while executing the command. Setup failures are carried by
		// executeThisStep instead.
		returnResult.clearError();
		if (!this.isThisStepTerminated() & executeThisStep)
		{
			try
			{
				// Maps the local working folder to the path the command uses remotely by swapping
				// the local PE directory prefix for the remote one. Example: local "C:\pe\",
				// folder "C:\pe\PWH\0000000042" and remote "/pe/" give "/pe/PWH\0000000042". The
				// delimiter swap below then turns it into "/pe/PWH/0000000042". Only the first
				// character of each delimiter is used.
				String remoteFolder =
						this.pwhProp.getRemotePEDirectory()
								+ folder.substring(this.pwhProp.getLocalPEDirectory().length());
				if (!this.pwhProp.getRemotePathDelimiter().equals(this.pwhProp.getLocalPathDelimiter()))
					remoteFolder =
							remoteFolder.replace(this.pwhProp.getLocalPathDelimiter().charAt(0), this.pwhProp
									.getRemotePathDelimiter().charAt(0));
				// create PWHCmd and execute it; result step will pass to the
				// 'exitCodeFromStep'
				int detailLevel = 0;
				// The trace detail level is forwarded only when PWH tracing is active at level 2;
				// otherwise the command gets 0.
				if (this.pwhProp.getTraceRouter().isTraceActive(TraceRouter2.PWH, 2))
					detailLevel = this.pwhProp.getTraceRouter().getDetailLevel();

				this.pwhProp.writeToLog(
						this.getClass().getName(),
						"Executing pwh command for "
								+ "'("
								+ NLSUtilities.toLowerCase(this.getThisStepType())
								+ ") "
								+ "localPath= "
								+ folder
								+ "remotePath= "
								+ remoteFolder
								+ " stepLogID "
								+ this.getStepLogID()
								+ " stepID = "
								+ this.getStepID()
								+ " predecessorLogID= "
								+ predecessorLogID
								+ " detailLevel = "
								+ detailLevel
								+ " PEDbName = "+this.pwhProp.getPEInstanceData().getPDBName());
				
				this.pwhCmd = new PWHCmd(this.pwhProp);
				// The step type is lower-cased and used as the command name, e.g. "crd", "load" or
				// "report".
				exitCodeFromStep =this.pwhCmd.execute( NLSUtilities.toLowerCase(this.getThisStepType()) /*command*/, 
						 							   folder 										/*localPath*/, 
						 							  remoteFolder 									/*remotePath*/, 
						 							  this.getStepLogID() 							/*stepLogID*/, 
						 							  this.getStepID() 								/*stepID*/,
						 							  predecessorLogID 								/*predecessorLogID*/, 
						 							  detailLevel 									/*detailLevel*/,
						 							  this.pwhProp.getPEInstanceData().getPDBName() /*PEDbName*/,
						 							  this.pwhProp.getPEInstanceData().getInstance().getI_user_id() /*userName*/,
						 							  this.pwhProp.getPEInstanceData().getInstance().getI_password() /*password*/);
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Exception occurred during execution of '("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step in module Step.run: "
								+ e);
				returnResult.logErrorMessage();
			}
			
			// Cleared after execution so that pwhStepCancel, pwhStepShutdown and pwhStepStop reach
			// a command only while it runs.
			this.pwhCmd = null;
		}
		
		// When the step was terminated, neither the dataset upload nor the final status update
		// happens. The STEPLOG row written at the start then keeps its RUNNING status and gets no
		// stop timestamp.
		if (!this.isThisStepTerminated())
		{
			// Any setup failure, or an exception while executing, forces exit code 201, which maps
			// to FAILED below.
			if (returnResult.isError() || !executeThisStep)
				exitCodeFromStep = EXIT_CODE_FAILED;
			String endStepStatus = null;
			
			// Set step log status and log related information
			switch (exitCodeFromStep)
			{
				case EXIT_CODE_OK :
					endStepStatus = LOG_STATUS_SUCCEEDED;
					break;
				case EXIT_CODE_FAILED :
					endStepStatus = LOG_STATUS_FAILED;
					break;
				case EXIT_CODE_CANCELED :
					// Cancel and shutdown both come back as 202. The shutdown flag decides which
					// is logged: pwhStepShutdown sets it and pwhStepCancel clears it.
					if (this.isShutdownThisStep())
						endStepStatus = LOG_STATUS_SHUTDOWN;
					else
						endStepStatus = LOG_STATUS_CANCELED;
					break;
				// Any other exit code, e.g. 1 or 255, is logged as ABENDED.
				default :
					endStepStatus = LOG_STATUS_ABENDED;
			}
			
			// On shutdown the result files are left unprocessed. Otherwise a failed upload
			// replaces whatever status the exit code gave, even SUCCEEDED or CANCELED, with
			// FAILED.
			if (!this.isShutdownThisStep())
			{
				returnResult = this.pwhUploadDataSet();
				if (returnResult.isError())
					endStepStatus = LOG_STATUS_FAILED;
			}
			
			returnResult = this.pwhUpdateLogStepStatus(endStepStatus);
			if (returnResult.isError())
			{
				returnResult.setError();
				returnResult.setErrorMessage(
						this.getClass().getName(),
						"Error updating '("
								+ this.getStepID()
								+ ") "
								+ this.getStepName()
								+ "' step log with '"
								+ endStepStatus
								+ "' status. Execution has been stopped.");
				returnResult.logErrorMessage();
			}
			
			this.pwhProp.writeToLog(
					this.getClass().getName(),
					"Execution of step '("
							+ this.getStepID()
							+ ") "
							+ this.getStepName()
							+ "' was finished with '"
							+ exitCodeFromStep
							+ "' exit code and '"
							+ endStepStatus
							+ "' log status.");
		}
		
		this.setStepRunning(false);
	}
	
	/**
	 *  Sets the shutdownThisStep flag.
	 *
	 *  @param  newShutdownThisStep  boolean, specifies shutdown flag to be set
	 */
	private void setShutdownThisStep(boolean newShutdownThisStep)
	{
		this.shutdownThisStep = newShutdownThisStep;
	}
	
	/**
	 *  Sets this Step creation time stamp.
	 *
	 *  @param  newStepCreationTS  Timestamp, representing this Step creation time stamp to be set.
	 *  If null object is passed, current system timestamp is set.
	 *  @see java.sql.Timestamp
	 */
	void setStepCreationTS(Timestamp newStepCreationTS)
	{
		// A null timestamp is replaced by the current time from the properties.
		if (newStepCreationTS == null)
			newStepCreationTS = this.pwhProp.getTimestamp();
		this.stepCreationTS = newStepCreationTS;
	}
	
	/**
	 *  Sets this Step creator.
	 *
	 *  @param  newStepCreator  String, representing this Step creator to be set
	 */
	void setStepCreator(String newStepCreator)
	{
		// null becomes "" and other values are trimmed.
		if (newStepCreator == null)
			newStepCreator = "";
		else
			newStepCreator = newStepCreator.trim();
		this.stepCreator = newStepCreator;
	}
	
	/**
	 *  Sets this Step description.
	 *
	 *  @param  newStepDescription  String, representing this Step description to be set
	 */
	void setStepDescription(String newStepDescription)
	{
		// null becomes "" and other values are trimmed.
		if (newStepDescription == null)
			newStepDescription = "";
		else
			newStepDescription = newStepDescription.trim();
		this.stepDescription = newStepDescription;
	}
	
	/**
	 *  Sets this flow control of the Step.
	 *
	 *  @param newStepFlowControl String, representing this flow control
	 *  of the Step. Should be on of <code>"ON OK"</code>, <code>"ON FAIL"</code> or
	 *  <code>"UNCONDITIONAL"</code>
	 *  @see <code>FLOW_ON_OK</code>
	 *  @see <code>FLOW_ON_FAIL</code>
	 *  @see <code>FLOW_UNCONDITIONAL</code>
	 */
	void setStepFlowControl(String newStepFlowControl)
	{
		// null becomes "", which pwhIsRootStep treats like no flow control.
		if (newStepFlowControl == null)
			newStepFlowControl = "";
		else
			newStepFlowControl = newStepFlowControl.trim();
		this.stepFlowControl = newStepFlowControl;
	}
	
	/**
	 *  Sets the id of a Step that is next in the "flow" defined process.
	 *
	 *  @param  newStepFlowID  integer, representing the new step id in the flow.
	 */
	void setStepFlowID(int newStepFlowID)
	{
		this.stepFlowID = newStepFlowID;
	}
	
	/**
	 *  Sets this unique Step identifier.
	 *
	 *  @param  newStepID  integer, representing the new step id to be set.
	 */
	void setStepID(int newStepID)
	{
		this.stepID = newStepID;
	}
	
	/**
	 *  Sets this id of the step log entry in <code>EHDBONO.STEPLOG</code> table.
	 *
	 *  @param  newStepLogID  integer, representing STEPLOG id to be set.
	 */
	private void setStepLogID(int newStepLogID)
	{
		this.stepLogID = newStepLogID;
	}
	
	/**
	 *  Sets the id of a process log that owns this step log record.
	 *
	 *  @param  newStepLogProcessLogID  integer, representing unique step log identifier
	 *  within process log to be set.
	 */
	void setStepLogProcessLogID(int newStepLogProcessLogID)
	{
		this.stepLogProcessLogID = newStepLogProcessLogID;
	}
	
	/**
	 *  Sets this Step modification time stamp.
	 *
	 *  @param newStepModificationTS Timestamp, representing this Step modification
	 *  time stamp to be set.
	 *  If null object is passed, current system timestamp is set.
	 *  @see java.sql.Timestamp
	 */
	void setStepModificationTS(Timestamp newStepModificationTS)
	{
		// A null timestamp is replaced by the current time from the properties.
		if (newStepModificationTS == null)
			newStepModificationTS = this.pwhProp.getTimestamp();
		this.stepModificationTS = newStepModificationTS;
	}
	
	/**
	 *  Sets new name for this Step.
	 *
	 *  @param  newStepName  String, representing new Step name.
	 */
	void setStepName(String newStepName)
	{
		// A null name becomes "Step"; other names are trimmed.
		if (newStepName == null)
			newStepName = "Step";
		else
			newStepName = newStepName.trim();
		this.stepName = newStepName;
	}
	
	/**
	 *  Sets the process id.
	 *
	 *  @param  newStepProcessID  integer, representing process id that this
	 *  step relates to.
	 */
	void setStepProcessID(int newStepProcessID)
	{
		this.stepProcessID = newStepProcessID;
	}
	
	/**
	 *  Sets stepRunning object.
	 *
	 *  @param  newStepRunning  boolean, representing stepRunning object is running flag to be set.
	 */
	private void setStepRunning(boolean newStepRunning)
	{
		this.stepRunning = newStepRunning;
	}
	
	/**
	 *  Sets the Step's start time, given in hours as a time window
	 *  in which this process can start relative to dates of a
	 *  PROCESSDS definition.
	 *
	 *  @param  newStepStartTimeHour  integer, representing hour for step's start time to be set
	 */
	void setStepStartTimeHour(int newStepStartTimeHour)
	{
		this.stepStartTimeHour = newStepStartTimeHour;
	}
	
	/**
	 *  Sets the Step's start time, given in minutes as a time window
	 *  in which this process can start relative to dates of a
	 *  PROCESSDS definition.
	 *
	 *  @param  newStepStartTimeMin  integer, representing minutes for step's start time to be set
	 */
	void setStepStartTimeMin(int newStepStartTimeMin)
	{
		this.stepStartTimeMin = newStepStartTimeMin;
	}

	/**
	 *  Sets the stoppingMode flag of this object.
	 *
	 *  @param  newStoppingMode  boolean, stoppingMode.
	 */
	void setStoppingMode(boolean newStoppingMode)
	{
		this.stoppingMode = newStoppingMode;
	}
	
	/**
	 *  Sets the thisStepTerminate flag.
	 *
	 *  @param  newThisStepTerminate  boolean, specifies terminate flag to be set
	 */
	void setThisStepTerminated(boolean newThisStepTerminate)
	{
		this.thisStepTerminate = newThisStepTerminate;
	}

	/**
	 *  Sets thisStepType object.
	 *
	 *  @param  newThisStepType  String, representing thisStepType object to be set.
	 */
	private void setThisStepType(String newThisStepType)
	{
		this.thisStepType = newThisStepType;
	}
	
	/**
	 *  Returns the server and class version description.
	 *
	 *  @return  String
	 */
	@Override
	public String toString()
	{
		return "Example Corp Optim Performance Manager Server. Performance Warehouse. "
				+ "Class version : "
				+ CLASS_VERSION;
	}
	
}
//EOF
