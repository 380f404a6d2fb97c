package com.ibm.db2pm.server.pwh;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *<p>
 *This class implements running process.<br>
 *It consist of required methods to execute, stop, cancel running process.<br>
 *PWHProcess realize logic to execute steps within the process, alse it logs to PROCESSLOG<br>
 *table current process state.<br>
 *For more information you can consult the class methods.
 *</p>
 */
public final class PWHProcess
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		+ "(C) Copyright IBM Corp. 1985, 2009.\n";

	private PWHThreadProcess pwhThreadProcess = null;
	private Vector<PWHStep> stepsFound = new Vector<PWHStep>(10);

	public static final String STATUS_IN_DEFINITION	= "IN DEFINITION";
	public static final String STATUS_ACTIVE			= "ACTIVE";
	public static final String LOG_STATUS_RUNNING	= "RUNNING";
	public static final String LOG_STATUS_FINISHED	= "FINISHED";
	public static final String LOG_STATUS_CANCELED	= "CANCELED";
	/**
	 * CANCEL is the requested state, and run2 leaves it unchanged. CANCELED is written by
	 * pwhProcessCancel once cancellation is done.
	 */
	public static final String LOG_STATUS_CANCEL		= "CANCEL";

	private PWHProperties pwhProp = null;

	//-- Flags :
	private boolean thisProcessTerminate = false;
	private boolean processRunning = false;

	//-- PROCESS table :
	private int processID = -1001;
	/**
	 * -1001 marks an ID that is not set yet. It is also the "no predecessor" flow ID given to
	 * steps.
	 */
	private int processGroupID = -1001;
	private String processName = null;
	private String processDescription = null;
	private String processCreator = null;
	private Timestamp processCreationTS = null;
	private Timestamp processModificationTS = null;
	private String processSchedule = null;
	private boolean processPublic = false;
	private String processStatus = null;

	//-- PROCESSLOG table :
	private int processLogID = -1001;
	/**
	 * This starts as "" rather than null, so the equals() calls in run2 do not throw before a log
	 * status is known.
	 */
	private String processLogStatus = "";

	protected static final String CLASS_VERSION = "2";

	/**
	 *<p>Default constructor.</p>
	 *
	 *@param newPwhProp Must be a fully initialized PWHProperties class.
	 */
	public PWHProcess(PWHProperties newPwhProp)
	{
		pwhProp = newPwhProp;
	}

	int getProcessGroupID() { return this.processGroupID; }
	int getProcessID() { return this.processID; }
	private int getProcessLogID() { return this.processLogID; }
	String getProcessLogStatus() { return this.processLogStatus; }
	String getProcessName() { return this.processName; }
	String getProcessSchedule() { return this.processSchedule; }
	boolean isProcessRunning() { return this.processRunning; }
	private boolean isThisProcessTerminated() { return this.thisProcessTerminate; }
	Timestamp getProcessCreationTS() { return this.processCreationTS; }
	String getProcessCreator() { return this.processCreator; }
	String getProcessStatus() { return this.processStatus; }
	String getProcessDescription() { return this.processDescription; }

	/**
	 *<p>Prints the PWHProperties main method message.</p>
	 */
	public static void main(String[] args)
	{
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}

	/**
	 *<p>Removes all steps from current process. All steps are stored in steps Vector object.</p>
	 *
	 *@return PWHReturnResult instance with no return object. Error messages are also logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	private PWHReturnResult pwhClearSteps()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);

		try
		{
			this.stepsFound.clear();
		}
		catch (Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(), "Can not clear steps list for '(" + this.getProcessID() + ") " +
					this.getProcessName() + "' process in module clearSteps: " + e);

			returnResult.logErrorMessage();
		}

		return returnResult;
	}

	/**
	 *<p>Locates step in current process by specified step ID.</p>
	 *
	 *<p>Returns PWHReturnResult instance with error code/message or PWHStep object as return object.</p>
	 *
	 *@return PWHReturnResult object with no error or error code/message. Return value is PWHStep instance.
	 *
	 *@see PWHReturnResult
	 */
	PWHReturnResult pwhFindStepWithID(int stepID, boolean logNotFound)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHStep step = null;
		int index = -1001;
		int countedSize = this.stepsFound.size();

		for (int i = 0; i < countedSize; ++i)
		{
			step = this.stepsFound.elementAt(i);

			if (step.getStepID() == stepID)
			{
				index = i;

				break;
			}
		}

		if (index == -1001)
		{
			returnResult.setErrorCode(-1101);
			returnResult.setErrorMessage(this.getClass().getName(), "Could not find step with ID=" + stepID + " in '(" +
				this.getProcessID() +") " + this.getProcessName() + "'process.");

			// Not finding the step is always an error result (-1101). logNotFound controls only
			// whether it is written to the log.
			if (logNotFound) returnResult.logErrorMessage();
		}
		else
		{
			returnResult.clearError();
			returnResult.setReturnResult(this.stepsFound.elementAt(index));
		}

		return returnResult;
	}

	/**
	 *<p>Retrieves log ID and log status for last instance of current process log entry in PROCESSLOG table.</p>
	 *
	 *<p>If no error occurs PWH stores PROCESSLOG.PL_ID and PROCESSLOG.PL_STATUS values in this process.</p>
	 *
	 *@return PWHReturnResult instance with no error or error code/message. Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	PWHReturnResult pwhGetProcessLog()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		String sql = "SELECT PL_ID, PL_STATUS FROM " + this.pwhProp.getInstanceSchema() + ".PROCESSLOG " +
				"WHERE (PL_P_ID = ?) ORDER BY PL_STARTTS DESC";
		Object[] array = new Object[1];
		array[0] = new Integer(this.getProcessID());

		returnResult = dbCommunicator.executeQuery(sql, array);

		if (returnResult.isError())
		{
			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(), "Could not retrieve log records for '(" +
				this.getProcessID() + ") " + this.getProcessName() + "' process in module Process.checkLogStatus.");

			returnResult.logErrorMessage();
		}
		else
		{
			try
			{
				// Only the first row is used, which is the newest entry by PL_STARTTS. No rows
				// gives error -1001, written to the general log and leaving the stored log ID and
				// status unchanged.
				if (dbCommunicator.getResultSet().next())
				{
					this.setProcessLogID(dbCommunicator.getResultSet().getInt("PL_ID"));
					this.setProcessLogStatus(dbCommunicator.getResultSet().getString("PL_STATUS"));
				}
				else
				{
					returnResult.setErrorCode(-1001);

					returnResult.setErrorMessage(this.getClass().getName(),
						"Could not find last executed process log for '(" + this.getProcessID() +
						") " + this.getProcessName() + "' process in module getProcessLog.");

					this.pwhProp.writeToLog(this.getClass().getName(), returnResult.getErrorMessage());
				}
			}
			catch (Exception e)
			{
				returnResult.setError();

				returnResult.setErrorMessage(this.getClass().getName(), "Error retrieving data from " +
					this.pwhProp.getInstanceSchema() + ".PROCESSLOG table for '(" + this.getProcessID() +
						") " + this.getProcessName() + "' process in module Process.checkLogStatus: " + e);

				returnResult.logErrorMessage();
			}
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 *<p>Verifies if process can be run basing on specified date/time.</p>
	 *
	 *<p>Returns PWHReturnResult instance with no error or error message as return object.</p>
	 *
	 *@return PWHReturnResult instance with no error or error message. Return object is Boolean.
	 *<br>Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	PWHReturnResult pwhIsProcessExecutionTime(GregorianCalendar currentCalendar)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		returnResult.setReturnResult(new Boolean(false));

		// An empty schedule always matches. The setter turns null into "", so null cannot reach
		// the tokenizer.
		if ("".equals(this.getProcessSchedule()))
		{
			returnResult.clearError();
			returnResult.setReturnResult(new Boolean(true));
		}
		else
		{
			boolean minute = false;
			boolean hour = false;
			boolean month = false;
			boolean year = false;
			boolean dayOfWeek = false;
			boolean dayOfMonth = false;
			boolean yahoo = false;

			try
			{
				// Exactly six space-separated fields are read in order. Fewer fields throw
				// NoSuchElementException, which is caught below as error -1103, and extra fields
				// are ignored.
				StringTokenizer tokenizer = new StringTokenizer(this.getProcessSchedule(), " ");
				returnResult = this.pwhParseString(tokenizer.nextToken(), currentCalendar.get(Calendar.MINUTE));
				if (!returnResult.isError()) minute = ((Boolean) returnResult.getReturnResult()).booleanValue();

				returnResult = this.pwhParseString(tokenizer.nextToken(), currentCalendar.get(Calendar.HOUR_OF_DAY));
				if (!returnResult.isError()) hour = ((Boolean) returnResult.getReturnResult()).booleanValue();

				returnResult = this.pwhParseString(tokenizer.nextToken(), currentCalendar.get(Calendar.MONTH) + 1);
				if (!returnResult.isError()) month = ((Boolean) returnResult.getReturnResult()).booleanValue();

				returnResult = this.pwhParseString(tokenizer.nextToken(), currentCalendar.get(Calendar.YEAR));
				if (!returnResult.isError()) year = ((Boolean) returnResult.getReturnResult()).booleanValue();

				int tmpday = currentCalendar.get(Calendar.DAY_OF_WEEK);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the modulo keeps Sunday
				// through Friday as 1 to 6 but turns Saturday into 0. pwhUpdateScheduleField uses
				// the same mapping, so a schedule it writes matches here.
				tmpday = tmpday%7;
				
				returnResult = this.pwhParseString(tokenizer.nextToken(), tmpday);
				
				if (!returnResult.isError()) dayOfWeek = ((Boolean) returnResult.getReturnResult()).booleanValue();

				returnResult = this.pwhParseString(tokenizer.nextToken(), currentCalendar.get(Calendar.DAY_OF_MONTH));
				if (!returnResult.isError()) dayOfMonth = ((Boolean) returnResult.getReturnResult()).booleanValue();

				// A field whose parse failed stays false, so one bad field makes the whole
				// schedule not match.
				yahoo =	minute & hour & month & year & dayOfWeek & dayOfMonth;

				// returnResult is the day-of-month parse result. If that field failed, the
				// returned object still carries its error code even though the Boolean is set.
				returnResult.setReturnResult(new Boolean(yahoo));

				if (yahoo) this.pwhProp.writeToLog(this.getClass().getName(), "Process.processExecutionTime: Process '(" +
					this.getProcessID() + ") " + this.getProcessName() + "' has to be executed.");
			}
			catch (Exception e)
			{
				returnResult.setErrorCode(-1103);

				returnResult.setErrorMessage(this.getClass().getName(), "Error during parsing P_SCHEDULE string for '(" + this.getProcessID() +
					") " + this.getProcessName() + "' process - string format is wrong in module processExecutionTime: " + e);

				returnResult.logErrorMessage();
			}
		}

		return returnResult;
	}

	/**
	 *<p>Changes log status for current process in PROCESSLOG table. This method can cause setting internal PL_ID value related to PROCESSLOG table.</p>
	 *
	 *<p>All available process statuses are stored as static String class attributes in PWHProcess class.<br>
	 *Returns PWHReturnResult instance with no error or error message as return object.</p>
	 *
	 *@param newProcessStatus	String object containing new log status for process.
	 *
	 *@return PWHReturnResult instance with no error or error message.<br>
	 *Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	private PWHReturnResult pwhLogProcessStatus(String newProcessStatus)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		String sql = "";
		Object[] array = new Object[3];

		if (newProcessStatus == null)
		{
			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(), "Wrong newProcessStatus parameter passed for '(" + 
				this.getProcessID() + ") " + this.getProcessName() + "' process in module logProcessStatus.");

			returnResult.logErrorMessage();
		}

		if (!returnResult.isError())
		{
			returnResult = this.pwhProp.generateID("OUTPUTID");
		}

		if (!returnResult.isError())
		{
			// The new log ID and status are stored before the insert. If the insert fails, this
			// object still refers to a PL_ID that has no row.
			this.setProcessLogID(((Integer) returnResult.getReturnResult()).intValue());
			this.setProcessLogStatus(newProcessStatus);

			sql = "INSERT INTO " + this.pwhProp.getInstanceSchema() + ".PROCESSLOG (PL_ID, PL_P_ID, PL_STATUS) VALUES (?, ?, ?)";

			array[0] = returnResult.getReturnResult(); //-- ID
			array[1] = new Integer(this.getProcessID()); //-- P_ID
			array[2] = newProcessStatus; //-- Status

			returnResult = dbCommunicator.executeUpdate(sql, array);
		}

		if (returnResult.isError())
		{
			returnResult.setErrorMessage(this.getClass().getName(), "Could not change log process status for '(" + 
				this.getProcessID() + ") " + this.getProcessName() + "' process.");

			returnResult.logErrorMessage();
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 *<p>Verifies past time between current date and the latest PL_STOPTS of current process in PROCESSLOG table.</p>
	 *
	 *<p>Returns PWHReturnResult instance with no error or error message as return object.</p>
	 *
	 *@return PWHReturnResult instance with no error or error message. Return object is Integer.
	 *<br>Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	PWHReturnResult pwhMinutesAfterLastExecution(GregorianCalendar currentCalendar)
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);

		this.pwhProp.writeToLog(this.getClass().getName(), "Checking last process '(" + this.getProcessID() +
				") " + this.getProcessName() + "' execution time...");

		String sql = "SELECT MAX(PL_STOPTS) FROM " + this.pwhProp.getInstanceSchema() + 
				".PROCESSLOG WHERE PL_P_ID = ?";
		Object[] array = new Object[1];
		array[0] = new Integer(this.getProcessID());
		
		returnResult = dbCommunicator.executeQuery(sql, array);

		if (!returnResult.isError())
		{
			try
			{
				int difference = 0;
				Timestamp ts = null;
				boolean noRecord = false;

				// MAX always returns one row, and its value is NULL when the process has no
				// stopped log entries. The ts == null branch handles that case as error -1001.
				if (dbCommunicator.getResultSet().next())
				{
					ts = dbCommunicator.getResultSet().getTimestamp(1); //-- PL_STOPTS
					
					// The difference is in whole minutes, truncated, and negative if the stop time
					// is later than currentCalendar. For example, a stop 150 seconds earlier gives
					// 150000 / 1000 / 60 = 2.
					if (ts != null)
					{
						//-- Retrieve difference in minutes :
						difference = (int) ((currentCalendar.getTime().getTime() - ts.getTime()) / 1000 / 60);
	
						returnResult.clearError();
						returnResult.setReturnResult(new Integer(difference));
					}
					else noRecord = true;
				}
				else noRecord = true;
										
				if (noRecord)
				{
					returnResult.setErrorCode(-1001);

					returnResult.setErrorMessage(this.getClass().getName(), "Could not find last executed '(" + 
						this.getProcessID() + ") " + this.getProcessName() + "' process in module minutesAfterLastExecution.");

					this.pwhProp.writeToLog(this.getClass().getName(), returnResult.getErrorMessage());
				}
			}
			catch (Exception e)
			{
				returnResult.setError();

				returnResult.setErrorMessage(this.getClass().getName(), "Error retrieving data from " +
					this.pwhProp.getInstanceSchema() + ".PROCESSLOG table for '(" + this.getProcessID() + 
					") " + this.getProcessName() + "' process in module isProcessWasExecuted: " + e);

				returnResult.logErrorMessage();
			}
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 *<p>Parses String object containing process schedule in cron-like syntax and compares with specified int value.</p>
	 *
	 *<p>Returns PWHReturnResult instance with no error or error message as return object.</p>
	 *
	 *@return PWHReturnResult instance with no error or error message. Return object is Boolean.
	 *<br>Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	private PWHReturnResult pwhParseString(String newToken, int currentParameter)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		returnResult.setReturnResult(new Boolean(false));

		Vector<Integer> elements = new Vector<Integer>(20);
		int firstElement = 0;
		int secondElement = 0;

		if ("*".equals(newToken)) returnResult.setReturnResult(new Boolean(true));
		else
		{
			try
			{
				StringTokenizer tokenizer = new StringTokenizer(newToken, ",-", true);
				int countTokens = tokenizer.countTokens();
				String[] tokens = new String[tokenizer.countTokens()];

				//-- Retrieve all tokens from newToken :
				for (int i = 0; i < countTokens; ++i) tokens[i] = tokenizer.nextToken();

				//-- Analyze tokens :
				for (int i = 0; i < tokens.length; ++i)
				{
					firstElement = Integer.parseInt(tokens[i]);

					if (i + 1 == tokens.length)
					{
						elements.addElement(new Integer(firstElement));

						break;
					}

					// The number is stored and the comma is skipped. The for-loop increment then
					// lands on the next number.
					if (",".equals(tokens[i + 1]))
					{
						elements.addElement(new Integer(firstElement));

						++i;
					}
					else
					{
						if ("-".equals(tokens[i + 1]))
						{
							// A reversed range such as "5-3" adds nothing and no error is raised,
							// so the field simply never matches. Values are not checked against
							// the field's range.
							secondElement = Integer.parseInt(tokens[i + 2]);

							for (int j = firstElement; j <= secondElement; ++j)
							{
								elements.addElement(new Integer(j));
							}

							// This, plus the loop's own increment, moves from the range start past
							// the start, "-", the end and the following ",". For "10-12,20" the
							// index goes from 0 to 4, which is the 20. When the range is last, the
							// index passes the array length and the loop ends.
							i = i + 3;
						}
					}
				}
			}
			catch (Exception e)
			{
				returnResult.setErrorCode(-1103);

				returnResult.setErrorMessage(this.getClass().getName(), "Error during parsing P_SCHEDULE string for '(" + this.getProcessID() +
					") " + this.getProcessName() + "' process - wrong parameter passed in module parseString: " + e);

				returnResult.logErrorMessage();
			}

			if (!returnResult.isError())
			{
				// An empty element list, or a value outside the list, leaves the result at false
				// without an error.
				if (elements.contains(new Integer(currentParameter))) returnResult.setReturnResult(new Boolean(true));
			}
		}

		if (elements != null) elements.clear();

		return returnResult;
	}

	/**
	 *<p>Cancels current execution of process including cancellation of each step within process.<br>
	 *Additionally, it changes status of running and cancelled steps into CANCELED and changes log status of current<br>
	 *process into CANCELED.</p>
	 *
	 *<p>Returns PWHReturnResult instance. Retrieves ERROR_CODE_* if error occurs.</p>
	 *
	 *@return PWHReturnResult instance with no error or error message. Retrieves ERROR_CODE_*
	 *if error occurs. Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	PWHReturnResult pwhProcessCancel()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		// The flag is set before the interrupt, so the process thread sees it as soon as its sleep
		// is broken.
		this.setThisProcessTerminated(true);

		//-- Interrupt current process :
		this.interrupt();

		this.pwhProp.writeToLog(this.getClass().getName(), "Cancelling process '(" + this.getProcessID() +
			") " + this.getProcessName() + "' due to changed process status to CANCEL...");

		PWHStep step = null;
		boolean executingSteps = false;
		int countedSize = this.stepsFound.size();

		for (int i = 0; i < countedSize; ++i)
		{
			step = this.stepsFound.elementAt(i);

			if (step.isStepRunning())
			{
				executingSteps = true;
				step.pwhStepCancel();
			}
		}

		if (executingSteps)
		{
			GregorianCalendar startingCalendar = this.pwhProp.getCalendar();
			GregorianCalendar currentCalendar = null;
			int seconds = 0;
			boolean allStepsCancelled = false;

			//-- Wait up to 5 seconds for subprocesses cancellation :
			while (!allStepsCancelled)
			{
				// The loop polls running steps for at most 5 seconds. The count of steps is fixed
				// before the loop, so the list must not change during cancellation.
				allStepsCancelled = true;

				for (int i = 0; i < countedSize; ++i)
				{
					step = this.stepsFound.elementAt(i);

					if (step.isStepRunning())
					{
						allStepsCancelled = false;
					}
				}

				//-- Calculate total number of seconds :
				currentCalendar = this.pwhProp.getCalendar();
				seconds = (int) ((currentCalendar.getTime().getTime() -
					startingCalendar.getTime().getTime()) / 1000.0);

				if (seconds >= 5) break;
			}

			if (!allStepsCancelled)
			{
				for (int i = 0; i < countedSize; ++i)
				{
					step = this.stepsFound.elementAt(i);

					if (step.isStepRunning())
					{
						this.pwhProp.writeToLog(this.getClass().getName(), "Step '(" + step.getStepID() +
							") " + step.getStepName() + "' has not been stopped during " + 5 +
							" seconds, interrupting step...");

						step.setThisStepTerminated(true);
						step.interrupt();
					}
				}
			}
		}
		else this.pwhProp.writeToLog(this.getClass().getName(), "There are no currently executing steps for '(" + this.getProcessID() +
				") " + this.getProcessName() + "' process. Nothing to interrupt.");

		//-- Remove working directories :
		returnResult = this.pwhRemoveStepsFolders();

		//-- Change steps state into CANCELED :
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		String sql = "";
		Timestamp ts = this.pwhProp.getTimestamp();
		Object[] array = new Object[5];

		sql = "UPDATE " + this.pwhProp.getInstanceSchema() + ".STEPLOG SET " +
				"SL_STOPTS = ?, SL_STATUS = ? WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_STATUS = ?)";

		array[0] = ts; //-- SL_STOPTS
		array[1] = "CANCELED"; //-- SL_STATUS
		array[2] = new Integer(this.getProcessID()); //-- SL_P_ID
		array[3] = new Integer(this.getProcessLogID()); //-- SL_PL_ID
		array[4] = "RUNNING"; //-- SL_STATUS

		returnResult = dbCommunicator.executeUpdate(sql, array);

		if (returnResult.isError())
		{
			returnResult.setErrorMessage(this.getClass().getName(), "Could not change step states into CANCELED for '(" + 
				this.getProcessID() + ") " + this.getProcessName() + "' process in module Process.processCancel.");

			returnResult.logErrorMessage();
		}
		else
		{
			this.pwhProp.writeToLog(this.getClass().getName(), "States of RUNNING steps within (" +
				this.getProcessID() + ") " + this.getProcessName() + "' process have been successfully changed to '" +
				"CANCELED" + "' in module Process.processCancel.");
		}
		dbCommunicator.closeCommunication();

		//-- Change log process status into LOG_STATUS_CANCELED :
		returnResult = this.pwhUpdateLogProcessStatus(PWHProcess.LOG_STATUS_CANCELED);
		if (returnResult.isError())
		{
			this.pwhProp.writeToLog(this.getClass().getName(), "Process '(" +
				this.getProcessID() + ") " + this.getProcessName() + "' was finished, log status remains unchanged.");
		}
		else
		{
			this.pwhProp.writeToLog(this.getClass().getName(), "Execution of process '(" + this.getProcessID() +
				") " + this.getProcessName() + "' was successfully cancelled with '" + PWHProcess.LOG_STATUS_CANCELED +
				"' log status.");
		}

		//-- Update field PROCESS.P_SCHEDULE - if can be changed in the future :
		returnResult = this.pwhUpdateScheduleField();

		this.setProcessRunning(false);

		// Only the schedule update result is returned. Errors from removing folders and from
		// STEPLOG or PROCESSLOG updates are logged but not passed on.
		return returnResult;
	}

	/**
	 *<p>Stops current execution of thread Process including stopping each step within current process.<br>
	 *Additionally, it changes status of RUNNING steps into SHUTDOWN.</p>.
	 *
	 *@return PWHReturnResult instance with no error or error message. Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	PWHReturnResult pwhProcessShutdown()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);

		this.setThisProcessTerminated(true);

		// When the process thread itself calls this, interrupting it would only set its own
		// interrupt flag and break its next blocking call, such as a sleep.
		Thread t = Thread.currentThread();

		//-- Interrupt the process thread only when called from another thread :
		if (t != this.pwhThreadProcess)
		{
			//-- Interrupt current process :
			this.interrupt();
		}

		this.pwhProp.writeToLog(this.getClass().getName(), "Stopping process '(" + this.getProcessID() +
			") " + this.getProcessName() + "' due to PWH server sutdown...");

		PWHStep step = null;
		int countedSize = this.stepsFound.size();

		for (int i = 0; i < countedSize; ++i)
		{
			step = this.stepsFound.elementAt(i);

			if (step.isStepRunning())
			{
				step.pwhStepShutdown();
			}
		}

		GregorianCalendar startingCalendar = this.pwhProp.getCalendar();
		GregorianCalendar currentCalendar = null;
		int seconds = 0;
		boolean allStepsStopped = false;

		//-- Wait up to 5 seconds for subprocesses stopping :
		while (!allStepsStopped)
		{
			allStepsStopped = true;

			for (int i = 0; i < countedSize; ++i)
			{
				step = this.stepsFound.elementAt(i);

				if (step.isStepRunning())
				{
					allStepsStopped = false;
				}
			}

			//-- Calculate total number of seconds :
			currentCalendar = this.pwhProp.getCalendar();
			seconds = (int) ((currentCalendar.getTime().getTime() -
				startingCalendar.getTime().getTime()) / 1000.0);

			if (seconds >= 5) break;
		}

		if (!allStepsStopped)
		{
			for (int i = 0; i < countedSize; ++i)
			{
				step = this.stepsFound.elementAt(i);

				if (step.isStepRunning())
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "Step '(" + step.getStepID() +
						") " + step.getStepName() + "' has not been stopped during " + 5 +
						" seconds, interrupting step...");

					step.setThisStepTerminated(true);
					step.interrupt();
				}
			}
		}

		//-- Change steps state into SHUTDOWN :
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		String sql = "";
		Timestamp ts = this.pwhProp.getTimestamp();
		Object[] array = new Object[5];

		sql = "UPDATE " + this.pwhProp.getInstanceSchema() + ".STEPLOG SET " +
				"SL_STOPTS = ?, SL_STATUS = ? WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_STATUS = ?)";

		array[0] = ts; //-- SL_STOPTS
		array[1] = "SHUTDOWN"; //-- SL_STATUS
		array[2] = new Integer(this.getProcessID()); //-- SL_P_ID
		array[3] = new Integer(this.getProcessLogID()); //-- SL_PL_ID
		array[4] = "RUNNING"; //-- SL_STATUS

		returnResult = dbCommunicator.executeUpdate(sql, array);

		if (returnResult.isError())
		{
			returnResult.setErrorMessage(this.getClass().getName(), "Could not change step states into SHUTDOWN for '(" + 
				this.getProcessID() + ") " + this.getProcessName() + "' process in module Process.processShutdown.");

			returnResult.logErrorMessage();
		}
		else
		{
			this.pwhProp.writeToLog(this.getClass().getName(), "States of RUNNING steps within (" +
				this.getProcessID() + ") " + this.getProcessName() + "' process have been successfully changed to '" +
				"SHUTDOWN" + "' in module Process.processShutdown.");
		}
		dbCommunicator.closeCommunication();

		//-- Leave log process status untouched :
		this.pwhProp.writeToLog(this.getClass().getName(), "Process '(" +
			this.getProcessID() + ") " + this.getProcessName() + "' was finished, log status remains unchanged.");

		// PROCESSLOG is left as it is, so a status of RUNNING stays. If run2 later reads RUNNING
		// back, it reuses this PL_ID instead of inserting a new row.
		this.setProcessRunning(false);

		return returnResult;
	}

	/**
	 *<p>Stops running process steps whose STEPLOG status is STOP.<br>
	 *Steps not stopped within 15 seconds are interrupted and get FAILED step log status.
	 *</p>
	 *
	 *@return PWHReturnResult instance with no error or error message. Error messages are logged to PWH.log file.
	 *
	 *@see PWHReturnResult
	 */
	private PWHReturnResult pwhProcessStepStop()
	{
		// The request flag is cleared before STEPLOG is read, so a request that arrives while this
		// method runs is kept for the next pass of run2.
		this.pwhProp.setRefreshStepLog(false);

		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHStep step = null;

		//-- Find steps flagged to be stopped :
		String sql = "SELECT SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STARTTS, SL_STOPTS, SL_STATUS " +
			"FROM " + this.pwhProp.getInstanceSchema() + ".STEPLOG " +
			"WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_STATUS = ?)";

		Object[] array = new Object[3];

		array[0] = new Integer(this.getProcessID()); //-- SL_P_ID
		array[1] = new Integer(this.getProcessLogID()); //-- SL_PL_ID
		array[2] = "STOP"; //-- SL_STATUS

		returnResult = dbCommunicator.executeQuery(sql, array);

		int countedSize = this.stepsFound.size();

		if (!returnResult.isError())
		{
			try
			{
				while (dbCommunicator.getResultSet().next())
				{
					int stepID = dbCommunicator.getResultSet().getInt("SL_S_ID");
					returnResult = this.pwhFindStepWithID(stepID, true);

					if (!returnResult.isError())
					{
						step = (PWHStep) returnResult.getReturnResult();

						if (step.isStepRunning())
						{
							this.pwhProp.writeToLog(this.getClass().getName(), "Stopping flag detected for '(" +
									step.getStepID() + ") " + step.getStepName() + "' step of '(" +
									this.getProcessID() + ") " + this.getProcessName() +
									"' process. Stopping the step...");

							step.setStoppingMode(true);

							returnResult = step.pwhStepStop();
						}
					}
				}
			}
			catch (Exception e)
			{
				returnResult.setError();

				returnResult.setErrorMessage(this.getClass().getName(), "Error retrieving data from " +
					this.pwhProp.getInstanceSchema() + ".STEPLOG table for '(" + this.getProcessID() + ") " +
						this.getProcessName() + "' process in module stepsStoppingCheck : " + e);

				returnResult.logErrorMessage();
			}

			GregorianCalendar startingCalendar = this.pwhProp.getCalendar();
			GregorianCalendar currentCalendar = null;
			int seconds = 0;
			boolean allStepsStopped = false;

			//-- Wait up to 15 seconds for stopping steps :
			while (!allStepsStopped)
			{
				allStepsStopped = true;

				for (int i = 0; i < countedSize; ++i)
				{
					step = this.stepsFound.elementAt(i);

					if ((step.isStoppingMode()) & step.isStepRunning())
					{
						allStepsStopped = false;
					}
				}

				//-- Calculate total number of seconds :
				currentCalendar = this.pwhProp.getCalendar();
				seconds = (int) ((currentCalendar.getTime().getTime() -
					startingCalendar.getTime().getTime()) / 1000.0);

				// Only steps put into stopping mode above are waited for. With none, the loop ends
				// on its first check. The wait loop polls without pausing.
				if (seconds >= 15) break;
			}

			if (!allStepsStopped)
			{
				//-- Force steps to stop with failed log status :
				for (int i = 0; i < countedSize; ++i)
				{
					step = this.stepsFound.elementAt(i);

					if ((step.isStoppingMode()) & step.isStepRunning())
					{
						this.pwhProp.writeToLog(this.getClass().getName(), "Step '(" + step.getStepID() +
							") " + step.getStepName() + "' has not been stopped during " + 15 +
							" seconds, interrupting step with " + "FAILED" + " log status...");

						this.pwhProp.writeToLog(this.getClass().getName(), "Killing external process of '(" +
							step.getStepID() + ") " + step.getStepName() + "' step...");

						//-- Terminate the step thread :
						step.setThisStepTerminated(true);
						step.interrupt();

						//-- Change log step status into FAILED :
						returnResult = step.pwhUpdateLogStepStatus("FAILED");
						// A step that is still running after 15 seconds is interrupted and marked
						// FAILED, not STOPPED.
						if (returnResult.isError())
						{
							this.pwhProp.writeToLog(this.getClass().getName(), "Step '(" +
								step.getStepID() + ") " + step.getStepName() + "' was stopped, log status remains unchanged.");
						}
						else
						{
							this.pwhProp.writeToLog(this.getClass().getName(), "After user request execution of step '(" +
								step.getStepID() + ") " + step.getStepName() + "' was stopped with '" + "FAILED" +
								"' log status.");
						}
					}
				}
			}
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * Decides whether the main loop in run2 may end. Leaf steps are steps that no other step's
	 * flow ID points to, and the loop may end only when every leaf has a finished log entry. With
	 * no steps the result is true, and the result never carries an error.
	 */
	private PWHReturnResult pwhProcessStopCondition()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHStep testStep = null;
		PWHStep currentStep = null;
		boolean stopExecution = true;
		boolean leaveStep = true;
		int countedSize = this.stepsFound.size();

		for (int i = 0; i < countedSize; ++i)
		{
			testStep = this.stepsFound.elementAt(i);
			leaveStep = true;

			for (int j = 0; j < countedSize; ++j)
			{
				currentStep = this.stepsFound.elementAt(j);

				if (currentStep.getStepFlowID() == testStep.getStepID())
				{
					leaveStep = false;

					break;
				}
			}

			if (leaveStep)
			{
				returnResult = testStep.pwhIsFinishedLogEntry();

				// When a leaf's check fails, that leaf does not keep the loop running. Only a
				// successful "not finished" answer does.
				if (!returnResult.isError())
				{
					if (!((Boolean) returnResult.getReturnResult()).booleanValue())
					{
						stopExecution = false;
					}
				}
			}
		}

		returnResult.clearError();
		returnResult.setReturnResult(new Boolean(stopExecution));

		return returnResult;
	}

	/**
	 * Every step's folder is attempted even after one fails. Any failure gives a single error
	 * result. When the property is off, the result has no error.
	 */
	private PWHReturnResult pwhRemoveStepsFolders()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHStep step = null;

		if (this.pwhProp.isStepFoldersDeleteAfterProcessExecution())
		{
			boolean removeOK = true;
			int countedSize = this.stepsFound.size();

			//-- Remove steps directories for this process :
			for (int i = 0; i < countedSize; ++i)
			{
				step = this.stepsFound.elementAt(i);

				returnResult = step.pwhRemoveStepFolder();

				// Only a failed removal changes removeOK. The last step's result is what
				// returnResult holds until the error is set below.
				if (returnResult.isError()) removeOK = false;
			}

			if (removeOK)
			{
				this.pwhProp.writeToLog(this.getClass().getName(), "Working directories for steps of '(" + this.getProcessID() +
					") " + this.getProcessName() + "' process have been removed successfully.");
			}
			else
			{
				returnResult.setError();

				returnResult.setErrorMessage(this.getClass().getName(), "Errors removing working directories for steps of '(" +
					this.getProcessID() + ") " + this.getProcessName() + "' process.");

				returnResult.logErrorMessage();
			}
		}
		else
		{
			this.pwhProp.writeToLog(this.getClass().getName(), "Working directories for steps of '(" + this.getProcessID() +
				") " + this.getProcessName() + "' process have not been removed due to internal property.");
		}

		return returnResult;
	}

	/**
	 * Replaces the step list with all STEP rows of this process, ordered by S_ID. Each step is
	 * bound to the current process log ID.
	 */
	private PWHReturnResult pwhRetrieveSteps()
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		PWHStep step = null;

		this.pwhProp.writeToLog(this.getClass().getName(), "Retrieving steps for '(" +
			this.getProcessID() + ") " + this.getProcessName() + "' processs...");

		//-- Clear steps found reference :
		returnResult = this.pwhClearSteps();

		if (!returnResult.isError())
		{
			String sql = "SELECT S_ID, S_P_ID, S_NAME, S_DESCRIPTION, S_CREATOR, S_CREATIONTS, " +
				"S_MODIFICATIONTS, S_FLOWCNTL, S_FLOWID, S_STARTTIMEHOUR, S_STARTTIMEMIN " +
				"FROM " + this.pwhProp.getInstanceSchema() + ".STEP WHERE S_P_ID = ? ORDER BY S_ID";

			Object[] array = new Object[1];
			array[0] = new Integer(this.getProcessID());

			returnResult = dbCommunicator.executeQuery(sql, array);
		}

		if (!returnResult.isError())
		{
			try
			{
				// A shutdown request stops reading midway and leaves a partial step list. This is
				// not treated as an error.
				while (dbCommunicator.getResultSet().next() && !this.pwhProp.isShutdownFlag())
				{
					step = new PWHStep(this.pwhProp);

					// Each step receives the process log ID that is current at this point. For
					// this reason the PROCESSLOG row must be created or reused in run2 before
					// steps are retrieved.
					step.setStepLogProcessLogID(this.getProcessLogID());
					step.setStepID(dbCommunicator.getResultSet().getInt("S_ID"));
					step.setStepProcessID(dbCommunicator.getResultSet().getInt("S_P_ID"));
					step.setStepName(dbCommunicator.getResultSet().getString("S_NAME"));
					step.setStepDescription(dbCommunicator.getResultSet().getString("S_DESCRIPTION"));
					step.setStepCreator(dbCommunicator.getResultSet().getString("S_CREATOR"));
					step.setStepCreationTS(dbCommunicator.getResultSet().getTimestamp("S_CREATIONTS"));
					step.setStepModificationTS(dbCommunicator.getResultSet().getTimestamp("S_MODIFICATIONTS"));
					step.setStepFlowControl(dbCommunicator.getResultSet().getString("S_FLOWCNTL"));
					step.setStepFlowID(dbCommunicator.getResultSet().getInt("S_FLOWID"));
					// A flow ID of 0, which getInt also returns for SQL NULL, is replaced by the
					// -1001 "no predecessor" value. That value never equals a step ID in
					// pwhProcessStopCondition.
					if (step.getStepFlowID() == 0) step.setStepFlowID(-1001);
					step.setStepStartTimeHour(dbCommunicator.getResultSet().getInt("S_STARTTIMEHOUR"));
					step.setStepStartTimeMin(dbCommunicator.getResultSet().getInt("S_STARTTIMEMIN"));

					this.stepsFound.add(step);
				}

				if (this.stepsFound.size() == 0)
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "No steps were retrieved from " +
						this.pwhProp.getInstanceSchema() + ".STEP table for '(" + this.getProcessID() + ") " +
							this.getProcessName() + "' process.");
				}
				else
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "Step list for '(" +
						this.getProcessID() + ") " + this.getProcessName() + "' process was successfully retrieved.");
				}
			}
			catch (Exception e)
			{
				returnResult.setError();

				returnResult.setErrorMessage(this.getClass().getName(), "Error retrieving data from " +
					this.pwhProp.getInstanceSchema() + ".STEP table for '(" + this.getProcessID() + ") " +
						this.getProcessName() + "' process : " + e);

				returnResult.logErrorMessage();
			}
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * Sets PL_STOPTS to now and PL_STATUS for the current PL_ID. Null status returns an error
	 * without touching the table.
	 */
	private PWHReturnResult pwhUpdateLogProcessStatus(String newProcessStatus)
	{
		PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);

		if (newProcessStatus == null)
		{
			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(), "Wrong newProcessStatus parameter passed for '(" + 
				this.getProcessID() + ") " + this.getProcessName() + "' process in module updateLogProcessStatus.");

			returnResult.logErrorMessage();
		}

		if (!returnResult.isError())
		{
			String sql = "";
			Timestamp ts = this.pwhProp.getTimestamp();
			Object[] array = new Object[3];

			sql = "UPDATE " + this.pwhProp.getInstanceSchema() + ".PROCESSLOG SET " +
					"PL_STOPTS = ?, PL_STATUS = ? WHERE (PL_ID = ?)";

			array[0] = ts; //-- PL_STOPTS
			array[1] = newProcessStatus; //-- PL_STATUS
			array[2] = new Integer(this.getProcessLogID()); //-- PL_ID

			returnResult = dbCommunicator.executeUpdate(sql, array);
		}

		if (returnResult.isError())
		{
			returnResult.setErrorMessage(this.getClass().getName(), "Could not change log process information for '(" + 
				this.getProcessID() + ") " + this.getProcessName() + "' process.");

			returnResult.logErrorMessage();
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * After a process with an empty schedule has run, writes the current minute into
	 * PROCESS.P_SCHEDULE as a fixed six-field schedule. Only the table row changes; this object's
	 * processSchedule keeps its old value. A non-empty schedule is left alone and gives a result
	 * with no error.
	 */
	private PWHReturnResult pwhUpdateScheduleField()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);

		if ((this.getProcessSchedule() == null) || ("".equals(this.getProcessSchedule())))
		{
			PWHDBCommunicator dbCommunicator = this.pwhProp.getDatabaseCommunicator();

			//-- UNIX format of current time date :
			GregorianCalendar currentCalendar = this.pwhProp.getCalendar();
			int tmpday = currentCalendar.get(Calendar.DAY_OF_WEEK);
			tmpday = tmpday%7;
			// The field order is minute, hour, month (1-12), year, day of week (Saturday as 0),
			// day of month. This is the same order that pwhIsProcessExecutionTime and
			// pwhWasExecutedOnce read.
			String newSchedule = Integer.toString(currentCalendar.get(Calendar.MINUTE)).trim() + " " + 
					Integer.toString(currentCalendar.get(Calendar.HOUR_OF_DAY)).trim() + " " +
					Integer.toString(currentCalendar.get(Calendar.MONTH) + 1).trim() + " " +
					Integer.toString(currentCalendar.get(Calendar.YEAR)).trim() + " " +
					Integer.toString(tmpday).trim() + " " +
					Integer.toString(currentCalendar.get(Calendar.DAY_OF_MONTH)).trim();

			String sql = "UPDATE " + this.pwhProp.getInstanceSchema() + ".PROCESS SET " +
					"P_SCHEDULE = ? WHERE (P_ID = ?)";

			Object[] array = new Object[2];
			array[0] = newSchedule; //-- P_SCHEDULE
			array[1] = new Integer(this.getProcessID()); //-- P_ID

			returnResult = dbCommunicator.executeUpdate(sql, array);
			if (returnResult.isError())
			{
				returnResult.setErrorMessage(this.getClass().getName(), "Could not change scheduling field to current timestamp for '(" + 
					this.getProcessID() + ") " + this.getProcessName() + "' step in module Process.pwhUpdateScheduleField.");

				returnResult.logErrorMessage();
			}

			dbCommunicator.closeCommunication();
		}

		return returnResult;
	}

	/**
	 * Returns true only when P_SCHEDULE holds one fixed point in time that is at least 10 minutes
	 * in the past. An empty or null schedule is normalised to "" and gives false.
	 */
	PWHReturnResult pwhWasExecutedOnce(GregorianCalendar currentCalendar)
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		returnResult.setReturnResult(new Boolean(false));

		if ((this.getProcessSchedule() == null) || ("".equals(this.getProcessSchedule())))
		{
			this.setProcessSchedule("");
			returnResult.setReturnResult(new Boolean(false));
		}
		else
		{
			try
			{
				StringTokenizer tokenizer = new StringTokenizer(this.getProcessSchedule(), " ");
				// Every field except day of week must be a plain number. A "*", a list or a range
				// throws, and the catch turns this into false rather than an error.
				int minute = (new Integer(tokenizer.nextToken())).intValue();
				int hour = (new Integer(tokenizer.nextToken())).intValue();
				int month = (new Integer(tokenizer.nextToken())).intValue();
				int year = (new Integer(tokenizer.nextToken())).intValue();
				tokenizer.nextToken(); //-- Skip day of week
				int dayofmonth = (new Integer(tokenizer.nextToken())).intValue();

				//-- Process execution time :
				GregorianCalendar procCalendar = new GregorianCalendar(year, month - 1, dayofmonth, hour, minute);

				// Calendar months are zero-based, hence month - 1 above. A schedule later than now
				// means the process has not been due yet.
				if (procCalendar.after(currentCalendar))
				{
					//-- This process will be executed in future :
					returnResult.setReturnResult(new Boolean(false));
				}
				else
				{
					int minutesDifference = (int) ((currentCalendar.getTime().getTime() - procCalendar.getTime().getTime()) /
						1000.0 / 60.0);

					// The difference is truncated to whole minutes. A schedule of 12:00 checked at
					// 12:09 on the same day gives 9 and returns false, while 12:15 gives 15 and
					// returns true.
					if (minutesDifference < 10)
					{
						//-- This process will be executed in nearest time or was executed few minutes ago :
						returnResult.setReturnResult(new Boolean(false));
					}
					else
					{
						//-- Process waits for more than 10 minutes for execution, execute immediately :
						returnResult.setReturnResult(new Boolean(true));
					}
				}
			}
			catch (Exception e)
			{
				returnResult.setReturnResult(new Boolean(false));
			}
		}

		return returnResult;
	}

	/**
	 *<p>
	 * Interrupts the PWHThreadProcess instance executing this 'logical' process, if it exists.
	 *</p>
	 */
	public void interrupt()
	{
		//-- Prevent interrupting when PWHThreadProcess has not been created :
		if (this.pwhThreadProcess != null)
		{
			this.pwhThreadProcess.interrupt();
		}
	}

	/**
	 *<p>
	 * Creates and starts a new PWHThreadProcess instance executing this 'logical' process,<br>
	 * unless one already exists or the process is running.
	 *</p>
	 */
	public void start()
	{
		//-- Process has not been fully interrupted :
		if (this.pwhThreadProcess != null) return;

		if (this.isProcessRunning()) return;

		// The running flag is set before the thread exists, so a second start() returns even
		// before run2 begins.
		this.setProcessRunning(true);

		this.pwhThreadProcess = new PWHThreadProcess(this.pwhProp, this);

		this.pwhThreadProcess.start();
	}

	/**
	 *<p>Implements executing logic for current process.<br>
	 *It writes to PWH tables PROCESSLOG, PROCESS and STEPLOG.</p>
	 */
	public void run()
	{
		try
		{
			this.run2();
		}
		catch (Exception e)
		{
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			this.pwhProp.writeToErrorLog(this.getClass().getName(), "(PWHProcess stack: " + new String(sw.getBuffer()) + ") ");
		}

		// The running flag is cleared even when run2 threw. The thread reference is dropped
		// afterwards so start() can create a new thread.
		this.setProcessRunning(false);

		//-- Enable PWHProcess to start again :
		this.pwhThreadProcess = null;
	}

	private void run2()
	{
		PWHReturnResult returnResult = new PWHReturnResult(this.pwhProp);
		this.setProcessRunning(true);

		//-- Change log status unless process log status is RUNNING or CANCEL :
		//-- LOG_STATUS_CANCEL remains unchanged here, proper status CANCELED will be set inside pwhProcessCancel().
		if (!(this.getProcessLogStatus().equals(PWHProcess.LOG_STATUS_RUNNING) ||
				this.getProcessLogStatus().equals(PWHProcess.LOG_STATUS_CANCEL)))
		{
			// If the last log status is RUNNING or CANCEL, no new PROCESSLOG row is inserted and
			// the current PL_ID is kept. Steps then look up their STEPLOG entries under that same
			// run. Any other status, including the initial "", creates a new row and a new PL_ID.
			returnResult = this.pwhLogProcessStatus(PWHProcess.LOG_STATUS_RUNNING);
		}

		//-- Cleaning steps within this logical process - to eliminate exceptions :
		if (!returnResult.isError()) returnResult = this.pwhClearSteps();

		//-- Process information :
		this.pwhProp.writeToLog(this.getClass().getName(), "separator");
		this.pwhProp.writeToLog(this.getClass().getName(), "Executing process '(" +
				this.getProcessID() + ") " + this.getProcessName() +
				"', schedule '" + this.getProcessSchedule() + "'...");

		PWHStep step = null;
		boolean executeThisStep = false;
		boolean continueExecution = true;

		if (!returnResult.isError())
		{
			//-- Retrieving steps from PWHDBCommunicator :
			returnResult = this.pwhRetrieveSteps();
		}

		//-- After required actions steps will be executed in threads :
		if (!returnResult.isError())
		{
			// pwhProcessCancel and pwhProcessShutdown set the termination flag from outside. This
			// loop only tests it here and in the sleep slices.
			while ((!this.isThisProcessTerminated()) & continueExecution)
			{
				int countedSize = this.stepsFound.size();

				for (int i = 0; i < countedSize; ++i)
				{
					executeThisStep = false;
					step = this.stepsFound.elementAt(i);

					//--------------------------------------------------------------------------------------------------
					if (step.pwhIsRootStep())
					{
						//--------------------------------------------------------------------------------------------------
						//-- Run the step only if it has no step log entry yet :
						returnResult = step.pwhIsLogEntry();
						if (!returnResult.isError())
						{
							// A root step runs only when it has no STEPLOG entry for this run. A
							// failed lookup skips it for this pass only.
							executeThisStep = !((Boolean) returnResult.getReturnResult()).booleanValue();
						}
						//--------------------------------------------------------------------------------------------------
					}
					else
					{
						//--------------------------------------------------------------------------------------------------
						//-- Handle the step only if it has no step log entry yet :
						returnResult = step.pwhIsLogEntry();
						if (!returnResult.isError())
						{
							if (!((Boolean) returnResult.getReturnResult()).booleanValue())
							{
								//-- Step has non-root type, must find predecessor step :
								String predecessorLogStatus = "";
								returnResult = step.pwhGetPredecessorID();

								if (!returnResult.isError())
								{
									returnResult = this.pwhFindStepWithID(
										((Integer) returnResult.getReturnResult()).intValue(), true);

									if (!returnResult.isError())
									{
										//-- Predecessor step found :
										returnResult = ((PWHStep) returnResult.getReturnResult()).pwhGetStepLogStatus();

										if (!returnResult.isError())
										{
											// Any predecessor status not handled below, such as
											// one still running, leaves executeThisStep false. The
											// step is then looked at again on the next pass.
											predecessorLogStatus = (String) returnResult.getReturnResult();

											//-- Predecessor was not run, canceled or abended :
											if (predecessorLogStatus.equals("NOT RUN") ||
													predecessorLogStatus.equals("CANCELED") ||
													predecessorLogStatus.equals("ABENDED"))
											{
												//-- This step will have NOT RUN state
												step.pwhLogStepStatus("NOT RUN");
	
												// continue skips the start logic. The NOT RUN entry
												// written here means the next pass sees a log entry
												// and leaves the step alone.
												continue;
											}
											else
											{
												// After a FAILED predecessor, "ON OK" steps are
												// marked NOT RUN. "ON FAIL" and "UNCONDITIONAL"
												// steps run, and any other flow control value just
												// waits.
												if (predecessorLogStatus.equals("FAILED"))
												{
													if (step.getStepFlowControl().equals("ON OK"))
													{
														//-- This step will have NOT RUN state
														step.pwhLogStepStatus("NOT RUN");
			
														continue;
													}
													else
													{
														if (step.getStepFlowControl().equals("ON FAIL") ||
															step.getStepFlowControl().equals("UNCONDITIONAL"))
														{
															executeThisStep = true;
														}
													}
												}
		
												if (predecessorLogStatus.equals("SUCCEEDED"))
												{
													if (step.getStepFlowControl().equals("ON OK") ||
														step.getStepFlowControl().equals("UNCONDITIONAL"))
													{
														executeThisStep = true;
													}
													else
													{
														if (step.getStepFlowControl().equals("ON FAIL"))
														{
															//-- This step will have NOT RUN state
															step.pwhLogStepStatus("NOT RUN");
				
															continue;
														}
													}
												}
											}
										}
									}
								}
							}
						}
						//--------------------------------------------------------------------------------------------------
					}

					// A start time of hour 0 and minute 0 means "start at once", so exactly
					// midnight cannot be chosen as a start time. The isStepRunning check keeps a
					// later pass from starting the same step a second time before it has a log
					// entry.
					if (executeThisStep)
					{
						//-- No start time defined, start step immediately :
						if ((step.getStepStartTimeHour() == 0) & (step.getStepStartTimeMin() == 0))
						{
							if (!step.isStepRunning())
							{
								step.start();
							}
						}
						else
						{
							GregorianCalendar currentCalendar = this.pwhProp.getCalendar();

							// The start time matches only during that exact hour and minute. Each
							// pass sleeps at most 5 seconds, so a due step is checked several
							// times within that minute.
							if ((step.getStepStartTimeHour() == currentCalendar.get(Calendar.HOUR_OF_DAY)) & 
								(step.getStepStartTimeMin() == currentCalendar.get(Calendar.MINUTE)))
							{
								if (!step.isStepRunning())
								{
									step.start();
								}
							}
						}
					}
				}

				boolean stopExecution = true;

				returnResult = this.pwhProcessStopCondition();

				if (!returnResult.isError()) stopExecution = ((Boolean) returnResult.getReturnResult()).booleanValue();
				continueExecution = !stopExecution;

				//-- Sleeping in small cycles allows quick user interaction for changing run-related properties :
				try
				{
					// The loop sleeps in one-second slices for up to 5 seconds. It wakes early on
					// termination, on completion, or on a step-stop request. An interrupt from
					// pwhProcessCancel or pwhProcessShutdown lands in the catch, and the while
					// condition then sees the termination flag.
					for (int sleep = 0; sleep < 5; ++sleep)
					{
						if (this.isThisProcessTerminated() ||
							(!continueExecution) ||
							(this.pwhProp.isRefreshStepLog())) break;

						Thread.sleep(1000L);
					}
				} catch (InterruptedException ie)
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "Process '(" +
						this.getProcessID() + ") " + this.getProcessName() + "' Thread.sleep() has been interrupted : " + ie);
				}

				//-- User requested steps of this process to be stopped :
				if (this.pwhProp.isRefreshStepLog())
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "Process '(" +
						this.getProcessID() + ") " + this.getProcessName() + "'. Step stopping request received.");

					this.pwhProcessStepStop();
				}
			} //-- end of main while loop

			// The FINISHED status and folder removal apply only to a normal end. Cancel and
			// shutdown write their own statuses.
			if (!this.isThisProcessTerminated())
			{
				//-- Remove working directories :
				returnResult = this.pwhRemoveStepsFolders();

				//-- Change log process status into LOG_STATUS_FINISHED :
				returnResult = this.pwhUpdateLogProcessStatus(PWHProcess.LOG_STATUS_FINISHED);
				if (returnResult.isError())
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "Process '(" +
						this.getProcessID() + ") " + this.getProcessName() + "' was finished, log status remains unchanged.");
				}
				else
				{
					this.pwhProp.writeToLog(this.getClass().getName(), "Execution of process '(" + this.getProcessID() +
						") " + this.getProcessName() + "' was finished with '" + PWHProcess.LOG_STATUS_FINISHED +
						"' log status.");
				}

				//-- Update field PROCESS.P_SCHEDULE - if can be changed in the future :
				returnResult = this.pwhUpdateScheduleField();
			}
		}

		this.setProcessRunning(false);
	}

	void setProcessCreationTS(Timestamp newProcessCreationTS)
	{
		if (newProcessCreationTS == null)
		{
			newProcessCreationTS = this.pwhProp.getTimestamp();
		}
		this.processCreationTS = newProcessCreationTS;
	}

	void setProcessCreator(String newProcessCreator)
	{
		if (newProcessCreator == null)
		{
			newProcessCreator = "";
		}
		else newProcessCreator = newProcessCreator.trim();

		this.processCreator = newProcessCreator;
	}

	void setProcessDescription(String newProcessDescription)
	{
		if (newProcessDescription == null)
		{
			newProcessDescription = "";
		}
		else newProcessDescription = newProcessDescription.trim();

		this.processDescription = newProcessDescription;
	}

	void setProcessGroupID(int newProcessGroupID) { this.processGroupID = newProcessGroupID; }
	void setProcessID(int newProcessID) { this.processID = newProcessID; }
	private void setProcessLogID(int newProcessLogID) { this.processLogID = newProcessLogID; }
	private void setProcessLogStatus(String newProcessLogStatus) { this.processLogStatus = newProcessLogStatus; }

	void setProcessModificationTS(Timestamp newProcessModificationTS)
	{
		if (newProcessModificationTS == null)
		{
			newProcessModificationTS = this.pwhProp.getTimestamp();
		}
		this.processModificationTS = newProcessModificationTS;
	}

	void setProcessName(String newProcessName)
	{
		if (newProcessName == null)
		{
			newProcessName = "Process";
		}
		else newProcessName = newProcessName.trim();

		this.processName = newProcessName;
	}

	void setProcessPublic(String newProcessPublic)
	{
		if (newProcessPublic != null)
		{
			// Only an exact "Y" means public. Null leaves the current value unchanged.
			if ("Y".equals(newProcessPublic)) this.processPublic = true;
			else this.processPublic = false;
		}
	}

	private void setProcessRunning(boolean newProcessRunning) { this.processRunning = newProcessRunning; }

	void setProcessSchedule(String newProcessSchedule)
	{
		if (newProcessSchedule == null)
		{
			newProcessSchedule = "";
		}
		else newProcessSchedule = newProcessSchedule.trim();

		this.processSchedule = newProcessSchedule;
	}

	void setProcessStatus(String newProcessStatus)
	{
		if (newProcessStatus == null)
		{
			newProcessStatus = PWHProcess.STATUS_IN_DEFINITION;
		}
		else newProcessStatus = newProcessStatus.trim();

		this.processStatus = newProcessStatus;
	}

	void setThisProcessTerminated(boolean newThisProcessTerminate) { this.thisProcessTerminate = newThisProcessTerminate; }

	/**
	 *<p>Returns class version.</p>
	 */
	@Override
	public String toString()
	{
		return "IBM Optim Performance Manager Server. Performance Warehouse. Class version : " + CLASS_VERSION;
	}
}
