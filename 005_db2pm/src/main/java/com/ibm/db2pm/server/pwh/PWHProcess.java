/*
 * Runs one warehouse process as a thread. It loads the process's steps from DB2PM.STEP, then
 * starts each step thread when the step is a root or its predecessor's outcome and flow control
 * allow it, and it repeats about every five seconds until every leaf step has a finished log entry
 * or the run is ended. Each execution gets one DB2PM.PROCESSLOG row, whose ID is cached in
 * processLogID, and that cached ID scopes every STEPLOG update to the current execution.
 * pwhProcessCancel and pwhProcessShutdown end a run from outside: they set the terminate flag,
 * interrupt this thread, and give running steps up to five seconds before destroying their
 * external processes. Schedules are six space-separated fields (minute, hour, month, year, day of
 * week, day of month) checked by pwhIsProcessExecutionTime. A process with no schedule gets the
 * current time written back as a concrete schedule after it runs.
 */
package com.ibm.db2pm.server.pwh;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * As a Thread, an instance can be started only once, and run() performs one execution.
 * pwhProcessCancel and pwhProcessShutdown interrupt this thread, so they act on it from outside
 * while run() is active, and both sides share stepsFound and the flags below.
 */
public final class PWHProcess extends Thread {

	// Vector containing step elements
	private Vector stepsFound = new Vector(10);
	
	// Constants for checking process status
	public static final String STATUS_IN_DEFINITION 	= "IN DEFINITION";
	/**
	 * These are P_STATUS values. setProcessStatus falls back to STATUS_IN_DEFINITION when it is
	 * given null.
	 */
	public static final String STATUS_ACTIVE 			= "ACTIVE";
	
	// Constants for checking process log status
	public static final String LOG_STATUS_RUNNING 		= "RUNNING";
	public static final String LOG_STATUS_FINISHED 		= "FINISHED";
	public static final String LOG_STATUS_CANCELED 		= "CANCELED";
	/**
	 * CANCEL is the status named in pwhProcessCancel's log message as the trigger, and CANCELED is
	 * what that method writes when it is done. run() reuses the existing log row instead of
	 * inserting one when the cached status is RUNNING or CANCEL.
	 */
	public static final String LOG_STATUS_CANCEL 		= "CANCEL";
	
	/**
	 * Flag to interrupt this specific process execution
	 */
	private boolean thisProcessTerminate 				= false;
	
	/**
	 * Set true at the start of run(). Set false at the end of run(), pwhProcessCancel and
	 * pwhProcessShutdown. isProcessRunning exposes it to other classes in the package.
	 */
	private boolean processRunning 						= false;
	
	/**
	 * PROCESS table definition
	 */
	private int processID 								= -1001;
	/**
	 * Like processID above, this starts at -1001, the value this class uses to mark a number as
	 * not set. pwhFindStepWithID and pwhRetrieveSteps use the same marker.
	 */
	private int processGroupID 							= -1001;
	private String processName							= null;
	private String processDescription 					= null;
	private String processCreator 						= null;
	private Timestamp processCreationTS 				= null;
	private Timestamp processModificationTS 			= null;
	/**
	 * Never null once setProcessSchedule has run, because it maps null to an empty string. The
	 * empty string means unscheduled: pwhIsProcessExecutionTime then answers true at once, and
	 * pwhUpdateScheduleField writes the current time into P_SCHEDULE.
	 */
	private String processSchedule						= null;
	/**
	 * Only the exact string "Y" passed to setProcessPublic sets this true.
	 */
	private boolean processPublic 						= false;
	private String processStatus						= null;	
	
	/**
	 * PROCESSLOG table definition
	 */
	 private int processLogID							= -1001;
	 /**
	  * Mirrors PL_STATUS of the row identified by processLogID and is filled by pwhGetProcessLog
	  * and pwhLogProcessStatus. The empty start value means neither has run yet, so run() inserts
	  * a new RUNNING row.
	  */
	 private String processLogStatus					= "";
	
	// Class log header
	private static final String CLASS_LOG_HEADER 		= "PE_PROCESS : ";
	
	// Class ID 
	protected static final String CLASS_VERSION 		= "1";

	/**
	 * PE internal variables access methods
	 */
	
	// P_GROUP_ID
	int getProcessGroupID()
		{ return this.processGroupID; }
	
	// P_ID
	int getProcessID()
		{ return this.processID; }
	
	// caches the current PL_ID
	private int getProcessLogID() 
		{ return this.processLogID; }
		
	// caches the current PL_STATUS
	String getProcessLogStatus()
		{ return this.processLogStatus; }
	
	// P_NAME
	String getProcessName()
		{ return this.processName; }
	
	// P_SCHEDULE
	String getProcessSchedule()
		{ return this.processSchedule; }
		
	// when this process is running,
	// this flag is set to true
	boolean isProcessRunning()
		{ return this.processRunning; }
		
	// this process has terminated
	private boolean isThisProcessTerminated()
		{ return this.thisProcessTerminate; }
	
	// P_CREATIONTS
	Timestamp getProcessCreationTS()
		{ return this.processCreationTS; }
	
	// P_CREATOR
	String getProcessCreator()
		{ return this.processCreator; }	
	
	// P_STATUS
	String getProcessStatus()
		{ return this.processStatus; }
		
	// P_DESCRPTION
	String getProcessDescription()
		{ return this.processDescription; }
		
	/**
	 * Class main method		
	 */
	public static void main(String[] args) {
		// Prints only an informational message; no process is executed from the command line.
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}

	/**
	 * Clears list of steps found for this current process
	 * Before (re)-execution, the process has to retrieve its
	 * list of steps again
	 *  
	**/ 	
	private PWHReturnResult pwhClearSteps() {
		
		// The list must be emptied before pwhRetrieveSteps refills it; otherwise steps from an
		// earlier execution would stay in the list beside the newly loaded ones.
		PWHReturnResult returnResult 						= new PWHReturnResult();
		
		// Any exception becomes a logged error result instead of propagating, and run() then skips
		// loading steps.
		try {
			this.stepsFound.clear();
		} catch (Exception e) { 
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER +
											"Can not clear steps list for '" + 
											"(" + getProcessID() + ") " +
											getProcessName() + "' process in module clearSteps: " +
											e);
			returnResult.logErrorMessage();
		}
		return returnResult;
	}

	/**
	 * Finds step definition by its ID.
	 * 
	 * @param int: ID of the step to find
	 * 
	 * @return <b>ERROR_CODE</b>
	 * -1101 Can not find certain step definition
	 * 
	**/
	PWHReturnResult pwhFindStepWithID(int stepID, boolean logNotFound) {
		
		// Linear search over stepsFound where the first step with a matching ID wins, and index
		// keeps -1001 when none matches. For example, looking for ID 7 in a list holding steps 3,
		// 7 and 9 stops at index 1 and returns that PWHStep as the result object.
		PWHReturnResult returnResult 				= new PWHReturnResult();

		// Working variables
		PWHStep step 								= null;
		int index 									= -1001;
		int countedSize 							= this.stepsFound.size();
		
		for (int i = 0; i < countedSize; i++) {
			step = (PWHStep) this.stepsFound.elementAt(i);
			if (step.getStepID() == stepID) {
				index = i;
				break;
			}
		}

		// if step is not found - return appropriate
		// error message
		if (index == -1001) {
				// -1101 means not found. The message is always built but written to the log only
				// when logNotFound is true.
				returnResult.setErrorCode(-1101);
				returnResult.setErrorMessage(CLASS_LOG_HEADER +
												"Could not find step with ID=" + stepID + 
												" in '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" + 
												"process.");
				if (logNotFound) { returnResult.logErrorMessage(); }
		} 
		else {
			// The fresh result is cleared explicitly before the step is attached; callers cast the
			// result object to PWHStep.
			returnResult.clearError();
			returnResult.setReturnResult((PWHStep) this.stepsFound.elementAt(index));
		}	
		return returnResult;
	}

	/**
	 * Retrieves last process log record for this specific process
	 * Method is used for checking for possible executing process once more
	 * 
	 * @return <b>ERROR_CODE</b>
	 * -1001 Can not find certain log definition
	 * 
	**/
	PWHReturnResult pwhGetProcessLog() {
		// Reads the newest log row of this process, ordered by PL_STARTTS descending, and caches
		// its PL_ID and PL_STATUS for run() and the step-log updates. Only the first row of the
		// result set is read.
		PWHReturnResult returnResult 					= new PWHReturnResult();
		PWHDBCommunicator dbCommunicator 				= new PWHDBCommunicator();
		String sql 										= "";
		Object[] array 									= null;

		sql = "SELECT PL_ID, PL_STATUS FROM DB2PM.PROCESSLOG " +
				"WHERE (PL_P_ID = ?) " +
				"ORDER BY PL_STARTTS DESC;";
				
		array = new Object[]{ new Integer(getProcessID()) };

		returnResult = dbCommunicator.executeQuery(sql, array);
		
		if (returnResult.isError()) {
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER +
											"Could not retrieve log records for '" +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process in module Process.checkLogStatus.");
			returnResult.logErrorMessage();												
		} 
		else {
			try {
				// An empty result means the process has no log row yet. That gives error code
				// -1001 with a message written only in debug mode, unlike the database errors
				// here, which are always logged.
				if (dbCommunicator.getResultSet().next()) {
					setProcessLogID(dbCommunicator.getResultSet().getInt("PL_ID"));
					setProcessLogStatus(dbCommunicator.getResultSet().getString("PL_STATUS"));
				} 
				else {
					returnResult.setErrorCode(-1001);
					returnResult.setErrorMessage(CLASS_LOG_HEADER + 
													"Could not find last executed process log for '" +
													"(" + getProcessID() + ") " +
													getProcessName() + "'" +
													" process in module getProcessLog.");
					if (PWHProperties.isLogDebugInformation())
						{ PWHProperties.writeToLog(returnResult.getErrorMessage()); }											
				}
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER +
												"Error retrieving data from DB2PM.PROCESSLOG table for '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process in module Process.checkLogStatus: " +
												e);
				returnResult.logErrorMessage();				
			}
		}
		// The JDBC resources are closed on every path, including the error paths above, before the
		// result is returned.
		dbCommunicator.closeJDBC();
		return returnResult;
	}
	
	/**
	* Checks current time correlation to the time of a process
	* execution
	* -1103 Wrong startup parameters of process
	* 
	**/
	PWHReturnResult pwhIsProcessExecutionTime(GregorianCalendar currentCalendar) {
		
		// The result value defaults to false, so an unscheduled check path or a failed parse does
		// not report a match by accident.
		PWHReturnResult returnResult 				= new PWHReturnResult();
		
		returnResult.setReturnResult(new Boolean(false));
		
		// An empty schedule means the process is not scheduled and may run at any time, so true is
		// returned without parsing.
		if ("".equals(getProcessSchedule())) {
			returnResult.clearError();
			returnResult.setReturnResult(new Boolean(true));
		} 
		else {
				
			// String positions
			boolean minute 							= false;
			boolean hour		 					= false;
			boolean month			 				= false;
			boolean year 							= false;
			boolean dayOfWeek 						= false;
			boolean dayOfMonth 						= false;
			
			StringTokenizer tokenizer 				= null;
			
			try {
				// The schedule needs at least six space-separated fields; extra fields are
				// ignored. With fewer, nextToken throws NoSuchElementException, which the catch
				// below turns into error -1103.
				tokenizer = new StringTokenizer(getProcessSchedule(), " ");
	
				// Each field is checked by pwhParseString against the matching calendar value. A
				// field that fails to parse leaves its flag false, so the whole check fails.
				returnResult = pwhParseString(tokenizer.nextToken(), currentCalendar.get(java.util.Calendar.MINUTE));
				if (!returnResult.isError()) { minute = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				// Calendar.HOUR_OF_DAY is the 0-23 hour field. pwhUpdateScheduleField writes the hour
				// with the same field.
				returnResult = pwhParseString(tokenizer.nextToken(), currentCalendar.get(java.util.Calendar.HOUR_OF_DAY));
				if (!returnResult.isError()) { hour = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				// Calendar.MONTH counts from 0, so 1 is added to compare with schedule months
				// written as 1 to 12, where January is 1.
				returnResult = pwhParseString(tokenizer.nextToken(), currentCalendar.get(java.util.Calendar.MONTH) + 1);
				if (!returnResult.isError()) { month = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				returnResult = pwhParseString(tokenizer.nextToken(), currentCalendar.get(java.util.Calendar.YEAR));
				if (!returnResult.isError()) { year = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so schedule
				// weekdays must use that numbering.
				returnResult = pwhParseString(tokenizer.nextToken(), currentCalendar.get(java.util.Calendar.DAY_OF_WEEK));
				if (!returnResult.isError()) { dayOfWeek = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				returnResult = pwhParseString(tokenizer.nextToken(), currentCalendar.get(java.util.Calendar.DAY_OF_MONTH));
				if (!returnResult.isError()) { dayOfMonth = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				// All six fields must match. For example, "0 8 * * 2-6 *" matches only 08:00 on
				// Monday to Friday, in any month and year.
				boolean yahoo = (minute & hour) & (month & year) & (dayOfWeek & dayOfMonth);
				returnResult.setReturnResult(new Boolean(yahoo));
				
				if (yahoo) {
					if (PWHProperties.isLogDebugInformation()) {
						PWHProperties.writeToLog(CLASS_LOG_HEADER + 
													"Process.processExecutionTime: Process '" + 
													"(" + getProcessID() + ") " +
													getProcessName() + "'" +
													" has to be executed.");
					}
				}
				
			} catch (Exception e) {
				// Any exception during the field reads, such as a schedule with too few fields,
				// gives error code -1103 and a logged message.
				returnResult.setErrorCode(-1103);
				returnResult.setErrorMessage(CLASS_LOG_HEADER +
												"Error during parsing P_SCHEDULE string for '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process - string format is wrong in module " +
												"processExecutionTime: " + 
												e); 
				returnResult.logErrorMessage();	
			}
		}
		return returnResult;
	}
	
		/**
		 * Logs the new process status in the DB2PM.PROCESSLOG table
		 *  
		**/
	private PWHReturnResult pwhLogProcessStatus(String newProcessStatus) {
		
		// Starts a new execution record. A fresh ID from PWHProperties.generateID becomes
		// processLogID, and a PROCESSLOG row with that ID, this process and the given status is
		// inserted. Later STEPLOG updates and pwhUpdateLogProcessStatus use that ID to address
		// this execution.
		PWHReturnResult returnResult 					= new PWHReturnResult();
		PWHDBCommunicator dbCommunicator 				= new PWHDBCommunicator();
		String sql 										= "";
		Object[] array 									= null;
		
		// A null status is rejected before any ID is generated, so no row is inserted and no ID is
		// consumed.
		if (newProcessStatus == null) {
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER +
											"Wrong newProcessStatus parameter passed for '" + 
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process in module logProcessStatus.");
			returnResult.logErrorMessage();
		}
		
		// generates new value
		if (!returnResult.isError()) { returnResult = PWHProperties.generateID("OUTPUTID"); }
		
		if (!returnResult.isError()) {
			// The ID and status are cached before the insert runs.
			setProcessLogID(((Integer) returnResult.getReturnResult()).intValue());
			setProcessLogStatus(newProcessStatus);
			
			sql = "INSERT INTO DB2PM.PROCESSLOG" +
					" (PL_ID, PL_P_ID, PL_STATUS)" +
					" VALUES (?, ?, ?);";
					
			array = new Object[]{ returnResult.getReturnResult(),
									new Integer(getProcessID()),
									newProcessStatus }; 
			returnResult = dbCommunicator.executeUpdate(sql, array);
		}
		
		// One generic message replaces the earlier one for any failure along the way, whether it
		// came from the null check, ID generation or the insert.
		if (returnResult.isError()) {
			returnResult.setErrorMessage(CLASS_LOG_HEADER +
											"Could not change log process status for '" + 
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process.");
			returnResult.logErrorMessage();										
		}
		dbCommunicator.closeJDBC();		
		return returnResult;
	}
	
	/**
	* Returns difference between current time and process last execution time
	*  
	* -1001 couldn not find process execution
	* 
	**/
	PWHReturnResult pwhMinutesAfterLastExecution(GregorianCalendar currentCalendar) {
		// Returns, as an Integer result, the whole minutes between currentCalendar and the latest
		// PL_STOPTS of this process.
		PWHDBCommunicator dbCommunicator 				= new PWHDBCommunicator();
		PWHReturnResult returnResult 					= new PWHReturnResult();
		
		// Working variables
		String sql 										= "";
		Object[] array 									= null;
		
		if (PWHProperties.isLogDebugInformation()) {
			PWHProperties.writeToLog(CLASS_LOG_HEADER +
										"Checking last process '" +
										"(" + getProcessID() + ") " +
										getProcessName() + "'" +
										" execution time..."); 
		}
		
		// MAX yields a single row even when nothing matches. That row holds SQL NULL when the
		// process has no log rows or none has a stop time, which is why a null timestamp below
		// counts as no record.
		sql = "SELECT MAX(PL_STOPTS) FROM DB2PM.PROCESSLOG " +
				"WHERE PL_P_ID = ?;";
		
		array = new Object[]{ new Integer(getProcessID()) };

		returnResult = dbCommunicator.executeQuery(sql, array);
		
		if (!returnResult.isError()) {
			
			try {
				// Working variables
				int difference 							= 0;
				Timestamp ts 							= null;
				boolean noRecord 						= false;
				
				// using the class java.sql.Timestamp to hold execution date
				if (dbCommunicator.getResultSet().next()) {
					ts = dbCommunicator.getResultSet().getTimestamp(1);
					
					if (ts != null) {
						
						// calculates minutes difference
						difference = (int) ((currentCalendar.getTime().getTime() - ts.getTime()) / 1000) / 60;
						returnResult.clearError();
						returnResult.setReturnResult(new Integer(difference));
					}
					else { 
						noRecord = true;
					}
				}
				else { 
					noRecord = true;
				}
				
				if (noRecord) {
						// -1001 means no finished execution exists. As with the not-found case in
						// pwhGetProcessLog, the message is written only in debug mode.
						returnResult.setErrorCode(-1001);
						returnResult.setErrorMessage(CLASS_LOG_HEADER + 
														"Could not find last executed '" + 
														"(" + getProcessID() + ") " +
														getProcessName() + "'" +
														" process in module minutesAfterLastExecution."); 
						if (PWHProperties.isLogDebugInformation())
							{ PWHProperties.writeToLog(returnResult.getErrorMessage()); }					
				}
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER +
												"Error retrieving data from DB2PM.PROCESSLOG table for '" + 
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process in module isProcessWasExecuted: " +
												e);
				returnResult.logErrorMessage();				
			}	
		}
		dbCommunicator.closeJDBC();
		return returnResult;
	}

	private PWHReturnResult pwhParseString(String newToken, int currentParameter) {
		
		// Decides whether one schedule field matches currentParameter. A field is either "*" or a
		// comma-separated list of numbers and inclusive ranges such as "1,3,10-12". The list is
		// expanded into every value it covers and then searched.
		PWHReturnResult returnResult 					= new PWHReturnResult();
		returnResult.setReturnResult(new Boolean(false));
		
		// Working variables
		StringTokenizer tokenizer 						= null;
		String[] tmp 									= null;
		Vector elements 								= new Vector(20);
		int firstElement 								= 0;
		int secondElement 								= 0;
		
		// The wildcard matches any value without further parsing.
		if ("*".equals(newToken)) {
			returnResult.setReturnResult(new Boolean(true));
		} 
		// parsing other variants
		else {
			try {
		
				// first divides string into different elements
				tokenizer = new StringTokenizer(newToken, ",-", true);
				int countTokens = tokenizer.countTokens();
	
				// allocates an array for the maximum number of elements
				tmp = new String[tokenizer.countTokens()];
	
				// fills in the array
				for (int i = 0; i < countTokens; i++)
					{ tmp[i] = tokenizer.nextToken(); }
	
				for (int i = 0; i < tmp.length; i++) {
	
					// Each pass must start on a number token. Anything else, such as a stray
					// delimiter, throws NumberFormatException and ends in error -1103.
					firstElement = Integer.parseInt(tmp[i]);
	
					// the last element
					if ((i + 1) == tmp.length) {
						elements.addElement(new Integer(firstElement));
						break;
					}
	
					// may be ',' or '-'
					if (",".equals(tmp[i + 1])) {
						// After a number followed by a comma, i moves onto the comma and the loop
						// increment moves it to the next number. For "1,3", i goes from 0 to 2,
						// adding 1 and then 3.
						elements.addElement(new Integer(firstElement));
						i++;
					} 
	
					// obviously '-', because we have already checked '*'
					else if ("-".equals(tmp[i + 1])) {
						// A range reads its upper bound two tokens ahead and adds each value from
						// first to second inclusive, so "5-1" adds nothing and a trailing "1-"
						// throws and gives -1103. i += 3 plus the loop increment skips the number,
						// dash, upper bound and any following comma. For "1-5,7", i goes from 0 to
						// 4, so 7 is read next.
						secondElement = Integer.parseInt(tmp[i + 2]);
						for (int j = firstElement; j <= secondElement; j++)
							{ elements.addElement(new Integer(j)); }
						i += 3;
					}
				} 
			} 
		
			catch (Exception e) {
				returnResult.setErrorCode(-1103);
				returnResult.setErrorMessage(CLASS_LOG_HEADER +	
												"Error during parsing P_SCHEDULE string for '" + 
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process - wrong parameter passed in module " +
												"parseString: " +
												e);
				returnResult.logErrorMessage();	
			}
			// checks current value in elements vector
			if (!returnResult.isError()) {
				// Vector.contains compares by Integer equality, so duplicate values in the
				// expanded list do not change the answer.
				if (elements.contains(new Integer(currentParameter)))
					{ returnResult.setReturnResult(new Boolean(true)); }
			}
		}
		return returnResult;
	}
	
	/**
	 * Cancels all steps within selected process 
	 *  
	**/
	PWHReturnResult pwhProcessCancel() {
		
		// The terminate flag and the interrupt stop run() from starting further steps and cut its
		// sleep short, because run() tests the flag both in its loop condition and in its sleep
		// loop.
		PWHReturnResult returnResult 					= new PWHReturnResult();
	
		// interrupts the current process
		setThisProcessTerminated(true);
		this.interrupt();
				
		PWHProperties.writeToLog(CLASS_LOG_HEADER + 
									"Cancelling process '" + 
									"(" + getProcessID() + ") " +
									getProcessName() + "'" +
									" due to changed process status to " + LOG_STATUS_CANCEL + "...");
									
		PWHStep step = null;
		boolean executingSteps = false;
		// Running steps are asked to cancel first. executingSteps records whether any step was
		// running, so the wait below is skipped when none was.
		int countedSize 								= stepsFound.size();

		for (int i = 0; i < countedSize; i++) {
			step = (PWHStep) stepsFound.elementAt(i);
			if (step.isStepRunning()) {
				executingSteps = true;
				step.pwhStepCancel();
			}
		}

		// waiting all currently running steps within this process to finish
		if (executingSteps) {

			GregorianCalendar startingCalendar	= new GregorianCalendar();
			GregorianCalendar currentCalendar 	= null;
			boolean allStepsCancelled 			= false;

			// Polls without pausing until no step reports running or five seconds have passed
			// since startingCalendar. Because seconds is truncated, the loop ends once at least
			// 5000 ms have elapsed.
			while (!allStepsCancelled) {
				allStepsCancelled = true;
				for (int i1 = 0; i1 < countedSize; i1++) {
					step = (PWHStep) stepsFound.elementAt(i1); 
					if (step.isStepRunning()) { allStepsCancelled = false; }
				}
	
				currentCalendar = new GregorianCalendar();
				int seconds = (int) (((currentCalendar.getTime().getTime() - startingCalendar.getTime().getTime()) / 1000));
	
				if (seconds >= 5)
					{ break; }
	
			}
	
			// this code is executed only if some steps were not finished in the
			// period of time given
			if (!allStepsCancelled) {
	
				// Steps still running after the wait are flagged as terminated, their external
				// process is destroyed and their thread is interrupted.
				for (int i1=0; i1 < countedSize; i1++) {
	
					step = (PWHStep) stepsFound.elementAt(i1);
					if (step.isStepRunning()) {
	
						if (PWHProperties.isLogDebugInformation()) {
							PWHProperties.writeToLog(CLASS_LOG_HEADER + 
														"Step '" +
														"(" + step.getStepID() + ") " +
														step.getStepName() + "'" +
														" has not been stopped during " + 
														5 +
														" seconds, interrupting step...");
						}
	
						// interrupts the current step
						step.setThisStepTerminated(true);
						step.getExternalProcess().destroy();
						step.interrupt();
					}
				}
			}
		}
		else {
			if (PWHProperties.isLogDebugInformation()) {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + 
											"There are no currently executing steps for '" +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process. Nothing to interrupt.");
			}
		}
		
		// removes steps' work folders
		returnResult = pwhRemoveStepsFolders();

		// modifies log status for all steps, that were RUNNING
		// to CANCELED
		PWHDBCommunicator dbCommunicator 	= new PWHDBCommunicator();
		Timestamp ts 						= new Timestamp(new Date().getTime());
		String sql 							= "";
		Object[] array 						= null;

		// Only STEPLOG rows of this process and the current execution (processLogID) that still
		// say RUNNING are changed, so steps that had already ended keep their own status. The stop
		// time is the moment of this update.
		sql = "UPDATE DB2PM.STEPLOG SET SL_STOPTS = ?, SL_STATUS = ? " +
				"WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_STATUS = ?);";

		array = new Object[]{ ts,
								LOG_STATUS_CANCELED,
								new Integer(getProcessID()),
								new Integer(getProcessLogID()),
								LOG_STATUS_RUNNING }; 
		
		returnResult = dbCommunicator.executeUpdate(sql, array);
		
		if (returnResult.isError()) {
			returnResult.setErrorMessage(CLASS_LOG_HEADER + 
											"Could not change step states into " + LOG_STATUS_CANCELED + " for '" +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process in module Process.processCancel.");
			returnResult.logErrorMessage();
		} 
		else {
			if (PWHProperties.isLogDebugInformation()) {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + 
											"States of RUNNING steps within " +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process have been successfully changed to '" + 
											LOG_STATUS_CANCELED + 
											"' in module Process.processCancel.");
			}
		}
		dbCommunicator.closeJDBC();

		// causes process to write its process log entry
		returnResult = this.pwhUpdateLogProcessStatus(LOG_STATUS_CANCELED);		
		// The PROCESSLOG row of the current execution has just been closed with CANCELED and a
		// stop time; a failure is logged but does not stop the remaining steps.
		if (returnResult.isError()) {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + 
										"Process '" + 
										"(" + getProcessID() + ") " +
										getProcessName() + "'" +
										" was finished, log status remains unchanged.");
		} 
		else {
			if (PWHProperties.isLogDebugInformation()) {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + 
											"Execution of process '" +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" was successfully cancelled with '" +
											LOG_STATUS_CANCELED + 
											"' log status.");
			}
		}
		
		// An unscheduled process gets the current time written as its schedule here too, just as
		// after a normal finish in run(). The returned result comes from this last call.
		returnResult = pwhUpdateScheduleField();
		// The running flag is cleared only after all the bookkeeping, so isProcessRunning stays
		// true while the cancel is in progress.
		this.setProcessRunning(false);
		
		return returnResult;
	}
	
	/**
	 * Handles process shutdown
	 * 
	**/
	PWHReturnResult pwhProcessShutdown() {
		
		// Follows the same sequence as pwhProcessCancel with three differences. The wait loop runs
		// even when no step was running. Step rows become SHUTDOWN instead of CANCELED. The
		// PROCESSLOG row, the step folders and the schedule are left untouched.
		PWHReturnResult returnResult 					= new PWHReturnResult();
		
		// interrupts the current process
		this.setThisProcessTerminated(true);
		this.interrupt();
		
		PWHProperties.writeToLog(CLASS_LOG_HEADER + 
									"Stopping process '" + 
									"(" + getProcessID() + ") " +
									getProcessName() + "'" + 
									" due to PWH server sutdown...");
		
		// Working variables
		PWHStep step 										= null;
		int countedSize 									= this.stepsFound.size();
		
		for (int i = 0; i < countedSize; i++) {
			step = (PWHStep) this.stepsFound.elementAt(i);
			// pwhStepShutdown is called only for steps that report running at this moment.
			if (step.isStepRunning()) { step.pwhStepShutdown(); }
		}

		// waiting all currently running steps within this process to finish
		GregorianCalendar startingCalendar 	= new GregorianCalendar();
		GregorianCalendar currentCalendar 	= null;
		boolean allStepsStopped 			= false;

		// With no running steps, the first pass sets allStepsStopped true and the loop ends at
		// once.
		while (!allStepsStopped)  {
			 
			allStepsStopped = true;
			for (int i = 0; i < countedSize; i++) {
				step = (PWHStep) this.stepsFound.elementAt(i);
				if (step.isStepRunning()) { allStepsStopped = false; }
			}
			
			currentCalendar = new GregorianCalendar();

			int seconds = (int) (((currentCalendar.getTime().getTime() - startingCalendar.getTime().getTime()) / 1000));

			if (seconds >= 5)
				{ break; }
		}

		// this code is executed only if some steps were not finished in the
		// period of time given
		if (!allStepsStopped) {
			// Steps that outlasted the five seconds are forced down the same way as in
			// pwhProcessCancel: terminate flag, destroy of the external process, then interrupt.
			for (int i = 0; i < countedSize; i++) {
				step = (PWHStep) this.stepsFound.elementAt(i);
				if (step.isStepRunning()) {
					if (PWHProperties.isLogDebugInformation()) {
						PWHProperties.writeToLog(CLASS_LOG_HEADER + 
													"Step '" + 
													"(" + step.getStepID() + ") " +
													step.getStepName() + "'" +
													" has not been stopped during " + 
													5 + 
													" seconds, interrupting step...");
					}
					// interrupts the current step
					step.setThisStepTerminated(true);
					step.getExternalProcess().destroy();
					step.interrupt();
				}
			}
		}

		// modifies log status for all steps, that were RUNNING
		// to SHUTDOWN
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
		Timestamp ts = new Timestamp(new Date().getTime());
		String sql = "UPDATE DB2PM.STEPLOG SET SL_STOPTS = ?, SL_STATUS = ? " +
						"WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_STATUS = ?);";

		// The WHERE values select the same rows as in pwhProcessCancel: RUNNING step rows of this
		// process and of the current execution.
		Object[] array = new Object[]{ ts,
										"SHUTDOWN",
										new Integer(getProcessID()),
										new Integer(getProcessLogID()),
										"RUNNING" }; 

		returnResult = dbCommunicator.executeUpdate(sql, array);
		
		if (returnResult.isError()) {
			returnResult.setErrorMessage(CLASS_LOG_HEADER + 
											"Could not change step states into SHUTDOWN for '" +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" + 
											" process in module Process.processShutdown.");
			returnResult.logErrorMessage();
		} 
		else {
			if (PWHProperties.isLogDebugInformation()) {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + 
											"States of RUNNING steps within " +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process have been successfully changed to '" + 
											"SHUTDOWN" + "' in module " +
											"Process.processShutdown.");
			}
		}
		dbCommunicator.closeJDBC();

		// Logged in every case, because this method never updates the PROCESSLOG row, which keeps
		// whatever status it had.
		PWHProperties.writeToLog(CLASS_LOG_HEADER + 
									"Process '" + 
									"(" + getProcessID() + ") " +
									getProcessName() + "'" +
									" was finished, log status remains unchanged.");
		this.setProcessRunning(false);
		
		return returnResult;
	}
	
	private PWHReturnResult pwhProcessStepStop() {
		// The refresh flag is reset first, so run() handles each stop request once even if this
		// method fails further on. The sleep loop in run() breaks early whenever the flag is set.
		PWHProperties.setRefreshStepLog(false);
		
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
		PWHReturnResult returnResult = new PWHReturnResult();
		PWHStep step = null;
		Object[] array = null;
		// Steps flagged STOP in the step log of the current execution are the ones to stop; their
		// SL_S_ID is matched to the step objects in memory.
		String sql = "SELECT SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STARTTS, SL_STOPTS, SL_STATUS " +
						"FROM DB2PM.STEPLOG " +
						"WHERE (SL_P_ID = ? AND SL_PL_ID = ? AND SL_STATUS = ?);";

		array = new Object[]{ new Integer(getProcessID()),
								new Integer(getProcessLogID()),
								"STOP" }; 
		
		returnResult = dbCommunicator.executeQuery(sql, array);

		int stepID; 
		boolean stoppedStepsFound = false;
		int countedSize = stepsFound.size();
		
		if (!returnResult.isError()) {
			
			try {
				while (dbCommunicator.getResultSet().next()) {
					stepID = dbCommunicator.getResultSet().getInt("SL_S_ID");
					
					// finds step in the memory
					returnResult = this.pwhFindStepWithID(stepID, true);
					
					// A STOP row whose step is not in stepsFound is logged by pwhFindStepWithID
					// and skipped. A step that is no longer running is skipped silently.
					if (!returnResult.isError()) {
	
						step = (PWHStep) returnResult.getReturnResult();
						
						// if step is running - stops it immediately
						if (step.isStepRunning()) {
							
							if (PWHProperties.isLogDebugInformation())
								{ PWHProperties.writeToLog(CLASS_LOG_HEADER + 
															"Stopping flag detected for '" +
															"(" + step.getStepID() + ") " +
															step.getStepName() + "'" +
															" step of '" +
															"(" + getProcessID() + ") " +
															getProcessName() + "'" + 
															" process. Stopping the step...");
								}
							stoppedStepsFound = true;
							// Stopping mode marks the step for the wait loop below, which watches
							// only steps in this mode.
							step.setStoppingMode(true);
							returnResult = step.pwhStepStop();
							
						}
					} 
				} 
				
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER + 
												"Error retrieving data from DB2PM.STEPLOG table for '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process in module stepsStoppingCheck : " +
												e);
				returnResult.logErrorMessage();
			}

			// waiting all currently running steps within this process to finish
			// stopping flagged steps
			GregorianCalendar startingCalendar 	= new GregorianCalendar();
			GregorianCalendar currentCalendar 	= null;
			boolean allStepsStopped 			= false;

			// Waits up to five seconds for the marked steps; when no step is marked, the first
			// pass ends the loop.
			while (!allStepsStopped)  { 
				 
				allStepsStopped = true;
				for (int i = 0; i < countedSize; i++) {
					step = (PWHStep) stepsFound.elementAt(i);
					if (step.isStoppingMode()&step.isStepRunning())  
						{ allStepsStopped = false; }
				}
				
				currentCalendar = new GregorianCalendar();
	
				int seconds = (int) (((currentCalendar.getTime().getTime() - startingCalendar.getTime().getTime()) / 1000));
	
				if (seconds >= 5)
					{ break; }
			}

			// this code is executed only if some steps were not finished in the
			// period of time given
			if (!allStepsStopped) {
	
				for (int i=0; i < countedSize; i++) {
	
					step = (PWHStep) stepsFound.elementAt(i);
					// Marked steps still running after the wait are killed as in pwhProcessCancel
					// but then given FAILED in the step log. In run(), successors with ON OK then
					// become NOT RUN, while ON FAIL and UNCONDITIONAL successors may run.
					if (step.isStoppingMode()&step.isStepRunning()) {
	
						if (PWHProperties.isLogDebugInformation()) {
							PWHProperties.writeToLog(CLASS_LOG_HEADER + 
														"Step '" + 
														"(" + step.getStepID() + ") " +
														step.getStepName()+ "'" + 
														" has not been stopped during " + 
														5 +
														" seconds, interrupting step with " +
														"FAILED" + " log status...");
							PWHProperties.writeToLog(CLASS_LOG_HEADER + 
														"Killing external process of '" +
														"(" + step.getStepID() + ") " +
														step.getStepName() + "'" + 
														" step...");
						}
						// interrupts the current step
						step.setThisStepTerminated(true);
						step.getExternalProcess().destroy();
						step.interrupt();

						// sets step status to 'FAILED' due to cancel user action
						returnResult = step.pwhUpdateLogStepStatus("FAILED");
						if (returnResult.isError()) {
							PWHProperties.writeToLog(CLASS_LOG_HEADER + 
														"Step '" +
														"(" + step.getStepID() + ") " +
														step.getStepName() + "'" + 
														" was stopped, log status remains unchanged.");
						} 
						else {
							if (PWHProperties.isLogDebugInformation()) {
								PWHProperties.writeToLog(CLASS_LOG_HEADER + 
															"After user request execution of step '" +
															"(" + step.getStepID() + ") " +
															step.getStepName() + "'" + 
															" was stopped with '" +
															"FAILED" + 
															"' log status.");
							}
						}
					}
				} 
			} 
		} 
		dbCommunicator.closeJDBC();
		
		return returnResult;
	}

	/**
	* Locates all leaf steps and checks if they were finished successfully
	*  
	* @returns true or false
	* 
	**/
	private PWHReturnResult pwhProcessStopCondition() {
					
		// A leaf is a step whose ID no other step names as its flow ID. Execution may stop only
		// when every leaf has a finished log entry, and a leaf whose check fails is not counted
		// against stopping. For steps 1, 2 (flow 1) and 3 (flow 1), steps 2 and 3 are the leaves
		// and both must be finished.
		PWHReturnResult returnResult 				= new PWHReturnResult();

		// Working variables
		PWHStep testStep 							= null;
		PWHStep currentStep 						= null;
		// Starts true, so an empty step list ends run()'s loop after its first pass.
		boolean stopExecution 						= true;
		boolean leaveStep 							= true;
		int countedSize 							= this.stepsFound.size();

		for (int i=0; i < countedSize; i++) {
			testStep = (PWHStep) this.stepsFound.elementAt(i);
			leaveStep = true;
			// try to find this step as a leaf
			for (int j=0; j < countedSize; j++) {
				currentStep = (PWHStep) this.stepsFound.elementAt(j);
				if (currentStep.getStepFlowID() == testStep.getStepID()) {
					// this step is not a leaf
					leaveStep = false;
					break;
				}
			}
			if (leaveStep) {
				// this step is an end of the process
				returnResult = testStep.pwhIsFinishedLogEntry();
				if (!returnResult.isError()) {
					if (! (((Boolean) returnResult.getReturnResult()).booleanValue()) ) {
						stopExecution = false;
					}
				}
			}
		} 
		// Errors from individual leaf checks are cleared, so the caller always receives a Boolean.
		returnResult.clearError();
		returnResult.setReturnResult(new Boolean(stopExecution));
		return returnResult;
	}

	private PWHReturnResult pwhRemoveStepsFolders() {
		
		// Removal is controlled by a global property. When it is off, nothing is removed and the
		// fresh result is returned.
		PWHReturnResult returnResult 				= new PWHReturnResult();
		PWHStep step 								= null;
		
		if (PWHProperties.isStepFoldersDeleteAfterProcessExecution()) {
			
			boolean removeOK 						= true;
			int countedSize 						= stepsFound.size();

			// Every step's folder is attempted even after a failure. removeOK collects whether all
			// succeeded, and a single failure turns the whole result into an error.
			for (int i = 0; i < countedSize; i++) {
				step = (PWHStep) this.stepsFound.elementAt(i);
				returnResult = step.pwhRemoveStepFolder();
				if (returnResult.isError()) { removeOK = false; }
			}
			
			if (removeOK) {
				if (PWHProperties.isLogDebugInformation()) {
					PWHProperties.writeToLog(CLASS_LOG_HEADER + 
												"Working directories for steps of '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" + 
												" process have been removed successfully.");
				}
			} 
			else {
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER + 
												"Errors removing working directories for steps of '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process.");
				returnResult.logErrorMessage();
			}
		}
		else {
			if (PWHProperties.isLogDebugInformation()) {
				PWHProperties.writeToLog(CLASS_LOG_HEADER + 
											"Working directories for steps of '" +
											"(" + getProcessID() + ") " + getProcessName() + "'" +
											" process have not been removed due to internal property." );
			}
		}
		return returnResult;
	}	
	
	/**
	 * Retrieves all steps for the current process
	 * Method is called before every process execution
	 * 
	**/
	private PWHReturnResult pwhRetrieveSteps() {
		
		// Loads every DB2PM.STEP row of this process in S_ID order, builds one PWHStep per row and
		// appends it to stepsFound.
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
		PWHReturnResult returnResult 	= new PWHReturnResult();
		PWHStep step 					= null;

		if (PWHProperties.isLogDebugInformation()) {
			PWHProperties.writeToLog(CLASS_LOG_HEADER + 
										"Retrieving steps for '" +
										"(" + getProcessID() + ") " +
										getProcessName() + "'" +
										" processs..."); 
			// The list is cleared here only in debug mode; run() calls pwhClearSteps itself before
			// calling this method.
			returnResult = this.pwhClearSteps();	
		}
		
		if (!returnResult.isError()) {
			String sql = "SELECT" +
			" S_ID, S_P_ID, S_NAME, S_DESCRIPTION, S_CREATOR," +
			" S_CREATIONTS, S_MODIFICATIONTS, S_FLOWCNTL, S_FLOWID," +
			" S_STARTTIMEHOUR, S_STARTTIMEMIN" +
			" FROM DB2PM.STEP" +
			" WHERE S_P_ID = ?" +
			" ORDER BY S_ID;";

			Object[] array 	= new Object[]{ new Integer(this.getProcessID()) };

			returnResult = dbCommunicator.executeQuery(sql, array);
		}
			
		// after getting the result set,
		// tries to create all steps
		if (!returnResult.isError()) {
			try {
				// Reading stops early when the server shutdown flag is set, leaving only the steps
				// read so far in the list.
				while (dbCommunicator.getResultSet().next() && !PWHProperties.isShutdownFlag()) {
					step = new PWHStep();

					// during creating a new PWHStep object, step record number
					// assigned to it is equal to the current process record number
					step.setStepLogProcessLogID(getProcessLogID());
					step.setStepID(dbCommunicator.getResultSet().getInt("S_ID"));
					step.setStepProcessID(dbCommunicator.getResultSet().getInt("S_P_ID"));
					step.setStepName(dbCommunicator.getResultSet().getString("S_NAME"));
					step.setStepDescription(dbCommunicator.getResultSet().getString("S_DESCRIPTION"));
					step.setStepCreator(dbCommunicator.getResultSet().getString("S_CREATOR"));
					step.setStepCreationTS(dbCommunicator.getResultSet().getTimestamp("S_CREATIONTS"));
					step.setStepModificationTS(dbCommunicator.getResultSet().getTimestamp("S_MODIFICATIONTS"));
					step.setStepFlowControl(dbCommunicator.getResultSet().getString("S_FLOWCNTL"));
					step.setStepFlowID(dbCommunicator.getResultSet().getInt("S_FLOWID"));
					
					// A flow ID of 0 is stored as -1001, the class's unset marker, so a step with
					// ID 0 is not taken to be its predecessor in pwhProcessStopCondition.
					if (step.getStepFlowID() == 0) { step.setStepFlowID(-1001); }
					
					step.setStepStartTimeHour(dbCommunicator.getResultSet().getInt("S_STARTTIMEHOUR"));
					step.setStepStartTimeMin(dbCommunicator.getResultSet().getInt("S_STARTTIMEMIN"));
					
					// adds the step into the list
					stepsFound.add(step);	
				}
				if (PWHProperties.isLogDebugInformation()) {
					if (stepsFound.size() == 0) {
					   	PWHProperties.writeToLog(CLASS_LOG_HEADER + 
													"No steps were retrieved from DB2PM.STEP table for '" +
													"(" + getProcessID() + ") " +
													getProcessName() + "'" +
													" process.");
					}
					else {
						PWHProperties.writeToLog(CLASS_LOG_HEADER + 
													"Step list for '" +
													"(" + getProcessID() + ") " +
													getProcessName() + "'" +
													" process was successfully retrieved.");
					}
				}
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER + 
												"Error retrieving data from DB2PM.STEP table for '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" process : " +
												e);
				returnResult.logErrorMessage();
			}
		}
		dbCommunicator.closeJDBC();
		return returnResult;
	}

	private PWHReturnResult pwhUpdateLogProcessStatus(String newProcessStatus) {
		
		// Working variables
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
		// Closes the current execution's PROCESSLOG row (PL_ID = processLogID) with the given
		// status and the current time as stop time. Unlike pwhLogProcessStatus, it inserts nothing
		// and leaves the cached status unchanged.
		PWHReturnResult returnResult = new PWHReturnResult();
		String sql = "";
		Object[] array = null;

		if (newProcessStatus == null) {
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER +
											"Wrong newProcessStatus parameter passed for '" + 
											"(" + getProcessID() + ") " +
											getProcessName() + "'" +
											" process in module " +
											"updateLogProcessStatus.");
			returnResult.logErrorMessage();
		}
		if (!returnResult.isError()) {

			Timestamp ts = new Timestamp(new Date().getTime());

			sql = "UPDATE DB2PM.PROCESSLOG " +
					"SET PL_STOPTS = ?, PL_STATUS = ? " +
					"WHERE (PL_ID = ?);";

			array = new Object[]{ ts,
									newProcessStatus,
									new Integer(getProcessLogID()) }; 
			returnResult = dbCommunicator.executeUpdate(sql, array);
		}
		if (returnResult.isError()) {
			returnResult.setErrorMessage(CLASS_LOG_HEADER + 
											"Could not change log process information for '" +
											"(" + getProcessID() + ") " +
											getProcessName() + "'" + 
											" process.");
			returnResult.logErrorMessage();										
		}
		dbCommunicator.closeJDBC();		

		return returnResult;
	}
	
	/**
	 * Method updates P_SCHEDULE field with current time
	 * for processes, wich were not scheduled and were executed once
	*/
	private PWHReturnResult pwhUpdateScheduleField() {
		
		// Only processes without a schedule are changed; a scheduled process keeps its P_SCHEDULE
		// and gets an empty success result.
		PWHReturnResult returnResult = new PWHReturnResult();
		
		if ( (getProcessSchedule() == null) || "".equals(getProcessSchedule()) ) {
		
			PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
			GregorianCalendar currentCalendar = new GregorianCalendar();
			// Writes the current time in the same six-field order that pwhIsProcessExecutionTime
			// parses. For example, 14:05 on a Tuesday, the 9th of month 3 in year Y, gives "5 14 3
			// Y 3 9". The hour is 14 because Calendar.HOUR_OF_DAY is used.
			String newSchedule = new StringBuffer(Integer.toString(currentCalendar.get(java.util.Calendar.MINUTE)).trim())
			.append(" ")
			.append(Integer.toString(currentCalendar.get(java.util.Calendar.HOUR_OF_DAY)).trim())
			.append(" ")
			.append(Integer.toString(currentCalendar.get(java.util.Calendar.MONTH) + 1).trim())
			.append(" ")
			.append(Integer.toString(currentCalendar.get(java.util.Calendar.YEAR)).trim())
			.append(" ")
			.append(Integer.toString(currentCalendar.get(java.util.Calendar.DAY_OF_WEEK)).trim())
			.append(" ")
			.append(Integer.toString(currentCalendar.get(java.util.Calendar.DAY_OF_MONTH)).trim()).toString();		
		
			// Only the database column is updated, and the cached processSchedule stays empty
			// until it is set again. The written schedule names a single minute of a single year,
			// so pwhIsProcessExecutionTime can match it only in that minute, and
			// pwhWasExecutedOnce reports it as executed from ten minutes later on.
			String sql = "UPDATE DB2PM.PROCESS SET P_SCHEDULE = ? WHERE (P_ID = ?);";
			Object[] array = new Object[]{ newSchedule,
										   new Integer(getProcessID()) };

			returnResult = dbCommunicator.executeUpdate(sql, array);
		
			if (returnResult.isError()) {
				returnResult.setErrorMessage(CLASS_LOG_HEADER + 
												"Could not change scheduling field to current timestamp for '" +
												"(" + getProcessID() + ") " + 
												getProcessName() + "'" +
												" step in module Process.pwhUpdateScheduleField.");
				returnResult.logErrorMessage();										
			}
			dbCommunicator.closeJDBC();							
		}
		return returnResult;
	}
	
		/**
		 * This method checks if process was ever executed 
		 * in previous executing interval or not
		*/
		PWHReturnResult pwhWasExecutedOnce(GregorianCalendar currentCalendar) {

			// Reads the schedule as a concrete point in time and reports true when that time lies
			// at least ten minutes before currentCalendar.
			PWHReturnResult returnResult = new PWHReturnResult();
			returnResult.setReturnResult(new Boolean(false));
			
			// checking process execution time - only for periodic processes
			if ( (getProcessSchedule() != null)	&& !"".equals(getProcessSchedule()) ) {
				try {
					// Working variables
					StringTokenizer tokenizer = new StringTokenizer(getProcessSchedule(), " ");
					int minute = (new Integer(tokenizer.nextToken())).intValue();
					int hour = (new Integer(tokenizer.nextToken())).intValue();
					int month	= (new Integer(tokenizer.nextToken())).intValue();
					int year = (new Integer(tokenizer.nextToken())).intValue();
					tokenizer.nextToken();
					int dayofmonth = (new Integer(tokenizer.nextToken())).intValue();
	
					GregorianCalendar procCalendar = new GregorianCalendar(year,
																			//Java Month counting starts with 0
																			(month - 1),
																			dayofmonth,
																			hour,
																			minute);
					// if the recorded execution lies in the future or
					// less than 10 minutes back, the process does not
					// count as executed
	
					if (procCalendar.after(currentCalendar)) {
						returnResult.setReturnResult(new Boolean(false));
					} else {
						// Milliseconds are truncated to whole minutes, so 9 minutes 59 seconds
						// still counts as under ten.
						int minutesDifference = (int) (((currentCalendar.getTime().getTime() - procCalendar.getTime().getTime()) / 1000) / 60);
						if (minutesDifference < 10) {
							returnResult.setReturnResult(new Boolean(false));
						} else {
							returnResult.setReturnResult(new Boolean(true));			
						}
					}
				} catch (Exception e) { 
					returnResult.setReturnResult(new Boolean(false)); 
				}
		}
		else {
			// if P_SCHEDULE field of a process is empty -
			// this process is either not scheduled 
			// or this is a first process execution
			setProcessSchedule("");
			// A null schedule has just been normalised to the empty string, so later checks such
			// as pwhIsProcessExecutionTime see an unscheduled process.
			returnResult.setReturnResult(new Boolean(false));
		}	
		return returnResult;
	}
		
	/**
	 * Method run() of threads
	 * Executes all first level steps and then all their successors due to defined logic.
	 *  
	**/
	public void run() {
		// Drives one execution, and the order matters. The RUNNING log row is written before steps
		// are loaded so each PWHStep takes the new processLogID, and the step list is cleared
		// before it is reloaded.
		PWHReturnResult returnResult 				= new PWHReturnResult();

		// Working variables
		PWHStep step 								= null;
		boolean executeThisStep 					= false;
		boolean continueExecution 					= true;
		
		this.setProcessRunning(true);

		// When the cached status is RUNNING or CANCEL, the existing log row is reused and no row
		// is inserted. Any other value, including the empty start value, creates a new row and ID.
		if (!getProcessLogStatus().equals(LOG_STATUS_RUNNING) && !getProcessLogStatus().equals(LOG_STATUS_CANCEL)) {
			returnResult = pwhLogProcessStatus(LOG_STATUS_RUNNING);
		} 

		if (!returnResult.isError()) { returnResult = pwhClearSteps(); }
		
		PWHProperties.writeToLog("separator");
		PWHProperties.writeToLog(CLASS_LOG_HEADER + 
									"Executing process '" +
									"(" + getProcessID() + ") " +
									getProcessName() + "'" +
									", schedule '" + getProcessSchedule() + "'...");

		if (!returnResult.isError()) { returnResult = pwhRetrieveSteps(); }
		
		if (!returnResult.isError()) {
		
			// The non-short-circuit & evaluates all three conditions. The loop ends on server
			// shutdown, on cancel or shutdown of this process, or when the stop condition holds.
			while (!PWHProperties.isShutdownFlag() & !this.isThisProcessTerminated() & continueExecution) {
				
				// The size is read again on each pass of the outer loop.
				int countedSize = this.stepsFound.size();

				// iterates through all steps
				for (int i = 0; i < countedSize; i++) {
					
					executeThisStep = false;
					
					step = (PWHStep) stepsFound.elementAt(i);
					
					// the root step requires no check
					// except for only once execution feature
					if (step.pwhIsRootStep()) {
						
						// A root step has no predecessor to wait for, so it is chosen for starting
						// as long as pwhIsLogEntry reports false.
						returnResult = step.pwhIsLogEntry();
						if (!returnResult.isError()) {
							executeThisStep = !((Boolean) returnResult.getReturnResult()).booleanValue();
						}
					} 
					
					// step that is not a root step, requires checking
					// during this check we are skipping all leaf steps
					// that have same PL_ID record number like the process is
					else {
						
						// if this step has already been executed - we never
						// execute it again!
						returnResult = step.pwhIsLogEntry(); 
						
						// A non-root step is considered only while pwhIsLogEntry reports false.
						// Its predecessor is then found through pwhGetPredecessorID and
						// pwhFindStepWithID, and that predecessor's step-log status decides what
						// happens.
						if (!returnResult.isError() & !((Boolean) returnResult.getReturnResult()).booleanValue()) {
							
							// predecessor control
							String predecessorLogStatus = "";

							returnResult = step.pwhGetPredecessorID();
							if (!returnResult.isError()) {
								returnResult = pwhFindStepWithID(((Integer) returnResult.getReturnResult()).intValue(), true);
								if (!returnResult.isError()) {
									returnResult = ((PWHStep) returnResult.getReturnResult()).pwhGetStepLogStatus();
									if (!returnResult.isError()) {
										predecessorLogStatus = (String) returnResult.getReturnResult();
										
										// if predecessor was NOT RUN, CANCELED or ABBENDED -
										// this step will also be 'NOT RUN'
										if (predecessorLogStatus.equals("NOT RUN") || predecessorLogStatus.equals("CANCELED") || predecessorLogStatus.equals("ABENDED")) {
											// A predecessor with NOT RUN, CANCELED or ABENDED
											// passes NOT RUN down the chain whatever the flow
											// control says; continue moves on to the next step.
											step.pwhLogStepStatus("NOT RUN");
											continue;
										}
										
										// After FAILED, ON OK steps become NOT RUN, and ON FAIL or
										// UNCONDITIONAL steps run. Other flow-control values, and
										// predecessor statuses not listed here such as one still
										// running, leave the step waiting for a later pass.
										if (predecessorLogStatus.equals("FAILED")) {
											if (step.getStepFlowControl().equals("ON OK")) {
												step.pwhLogStepStatus("NOT RUN");
												continue;
											} else if (step.getStepFlowControl().equals("ON FAIL") || step.getStepFlowControl().equals("UNCONDITIONAL")) {
												executeThisStep = true;
											}
										}
										
										// After SUCCEEDED, ON OK and UNCONDITIONAL steps run and
										// ON FAIL steps become NOT RUN. For example, with A
										// SUCCEEDED, B (ON FAIL after A) gets NOT RUN, and C
										// (after B) then gets NOT RUN as well.
										if (predecessorLogStatus.equals("SUCCEEDED")) {
											if (step.getStepFlowControl().equals("ON OK") || step.getStepFlowControl().equals("UNCONDITIONAL")) {
												executeThisStep = true;
											}
											if (step.getStepFlowControl().equals("ON FAIL")) {
													step.pwhLogStepStatus("NOT RUN");
													continue;
											}
										}										
									}
								}
							}
						}
					}
					
					// AFTER ALL IS TRUE - this section will be executed only once
					if (executeThisStep) {

						// if no start time is specified - starts the step at once
						if ( step.getStepStartTimeHour() == 0 & step.getStepStartTimeMin() == 0) {
							// A start time of 0:00 means start at once, so a step cannot be timed
							// for exactly midnight. The isStepRunning check keeps a step that is
							// already running from being started again.
							if (!step.isStepRunning()) { step.start(); }
						} 
						// if the startup time is defined
						else {
							GregorianCalendar currentCalendar = new GregorianCalendar();
							// A timed step starts only on a pass that falls within its hour and
							// minute. Passes come about every five seconds, so a minute usually
							// offers several chances.
							if (step.getStepStartTimeHour() == currentCalendar.get(java.util.Calendar.HOUR_OF_DAY) & 
								step.getStepStartTimeMin() == currentCalendar.get(java.util.Calendar.MINUTE)) {
								if (!step.isStepRunning())
									{ step.start(); }
							}
						}	
					} 
				}
			
				// over with the current count of steps
				// we have to check the end condition
				boolean stopExecution = true;
	
				returnResult = this.pwhProcessStopCondition();
				if (!returnResult.isError()) { stopExecution = ((Boolean) returnResult.getReturnResult()).booleanValue(); }
				
				// continueExecution feeds both the while condition and the sleep loop below.
				continueExecution = !stopExecution;
				// sleeps 5 seconds 
				try {
	
					// Sleeps in one-second slices for up to five seconds, so shutdown, cancel, the
					// stop condition or a pending step-stop request is noticed within about a
					// second. When continueExecution is already false, it does not sleep at all.
					int sleep = 0;
					while(sleep < 5) {
						if (PWHProperties.isShutdownFlag()| this.isThisProcessTerminated() | !continueExecution | PWHProperties.isRefreshStepLog()) { break; }
						sleep(1000);
						sleep++;
					} 
					
				} catch (InterruptedException ie) {
					// pwhProcessCancel and pwhProcessShutdown interrupt this thread. The exception
					// only ends the sleep, and the loop condition then sees the terminate flag.
					if (PWHProperties.isLogDebugInformation()) {
						PWHProperties.writeToLog(CLASS_LOG_HEADER + 
													"Process '" + 
													"(" + getProcessID() + ") " +
													getProcessName() + "'" +
													" Thread.sleep() has been interrupted : " + 
													ie); 		
					}
				}
				
				// refreshing steps to be stopped within this process
				if (PWHProperties.isRefreshStepLog()) {
					// pwhProcessStepStop clears the refresh flag itself before handling the
					// request.
					if (PWHProperties.isLogDebugInformation()) {
						PWHProperties.writeToLog(CLASS_LOG_HEADER + 
													"Process '" + 
													"(" + getProcessID() + ") " +
													getProcessName() + "'." + 
													" Step stopping request received."
													);
					}			
						
					// catches step to be stopped
					pwhProcessStepStop();
				}
			} 

			// while cycle has finished
			// these lines are not reached when the process was terminated
			if (!this.isThisProcessTerminated()) {
	
				// removes steps' work folders
				returnResult = pwhRemoveStepsFolders();
				
				// Reached when the loop ended through the stop condition or the global shutdown
				// flag alone. A cancelled or shut-down process skips this part, because those
				// methods set the terminate flag and do their own bookkeeping. The execution's log
				// row gets FINISHED and a stop time.
				returnResult = pwhUpdateLogProcessStatus(LOG_STATUS_FINISHED);
				
				if (returnResult.isError()) {
					PWHProperties.writeToLog(CLASS_LOG_HEADER + 
												"Process '" + 
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" was finished, log status remains unchanged.");
				} 
				else {
					PWHProperties.writeToLog(CLASS_LOG_HEADER + 
												"Execution of process '" +
												"(" + getProcessID() + ") " +
												getProcessName() + "'" +
												" was finished with '" + 
												LOG_STATUS_FINISHED +
												"' log status.");
				}
				
				returnResult = pwhUpdateScheduleField();
			}
			
		}
		// Cleared on every path, including when writing the log row or loading the steps failed at
		// the start.
		this.setProcessRunning(false);
	}
	
	/**
	* Sets P_CREATIONTS variable
	*  
	**/ 	
	void setProcessCreationTS(Timestamp newProcessCreationTS) {
		// A null creation time becomes the current time.
		if (newProcessCreationTS == null) { newProcessCreationTS = new Timestamp(new Date().getTime()); }
		this.processCreationTS = newProcessCreationTS;
	}
	
	/**
	* Sets P_CREATOR variable
	*  
	**/	
	void setProcessCreator(String newProcessCreator) {
		// Null becomes an empty string and other values are trimmed, so the getter returns no null
		// once this has run.
		if (newProcessCreator == null) { newProcessCreator = ""; } else { newProcessCreator = newProcessCreator.trim(); }
		this.processCreator = newProcessCreator;
	}
	
	/**
	* Sets P_DESCRIPTION variable
	*  
	**/
	void setProcessDescription(String newProcessDescription) {
		// Same null and trimming rule as setProcessCreator.
		if (newProcessDescription == null) { newProcessDescription = ""; } else { newProcessDescription = newProcessDescription.trim(); }
		this.processDescription = newProcessDescription;
	}
	
	/**
	* Sets P_GROUPID variable
	*  
	**/	
	void setProcessGroupID(int newProcessGroupID)
		{  this.processGroupID = newProcessGroupID; }
	
	/**
	* Sets P_ID variable
	*  
	**/	
	void setProcessID(int newProcessID)
		{ this.processID = newProcessID; }
	
	/**
	* sets internal process log record number
	*
	**/
	private void setProcessLogID(int newProcessLogID) { 
		// Private: only pwhGetProcessLog and pwhLogProcessStatus change the cached log ID.
		this.processLogID = newProcessLogID; 
	}	
	
	/**
	* sets internal process log status of the process
	*
	**/
	private void setProcessLogStatus(String newProcessLogStatus) { 
		// Private for the same reason: the cached status must stay in step with processLogID.
		this.processLogStatus = newProcessLogStatus; 
	}
	
	/**
	* Sets P_MODIFICATIONTS variable
	*  
	**/
	void setProcessModificationTS(Timestamp newProcessModificationTS) {
		// Same rule as setProcessCreationTS: null becomes the current time.
		if (newProcessModificationTS == null) { newProcessModificationTS = new Timestamp(new Date().getTime()); }
		this.processModificationTS = newProcessModificationTS;
	}
	
	/**
	* Sets P_NAME variable
	*  
	**/
	void setProcessName(String newProcessName) {
		// A null name becomes "Process", so log messages always show some name.
		if (newProcessName == null) { newProcessName = "Process"; } else { newProcessName = newProcessName.trim(); }
		this.processName = newProcessName;
	}
	
	/**
	* Sets P_PUBLIC variable
	*  
	**/	
	void setProcessPublic(String newProcessPublic) {
		// A null argument leaves the current flag unchanged. The comparison is case-sensitive and
		// untrimmed, so "y" or "Y " give false.
		if (newProcessPublic != null) {
			if ("Y".equals(newProcessPublic))
				{ this.processPublic = true; } 
			else { this.processPublic = false; }
		}
	}

	/**
	 * Sets processRunning attribute to true or false, whether
	 * process is (or not) is executing at this moment
	 */	
	private void setProcessRunning(boolean newProcessRunning) { 
		 this.processRunning = newProcessRunning; 
	}	
	
	/**
	* Sets P_SCHEDULE variable
	*  
	**/	
	void setProcessSchedule(String newProcessSchedule) {
		// Null becomes the empty string, which the schedule checks treat as unscheduled.
		if (newProcessSchedule == null) { newProcessSchedule = ""; } else { newProcessSchedule = newProcessSchedule.trim(); }
		this.processSchedule = newProcessSchedule;
	}
	
	/**
	* Sets P_STATUS variable
	*  
	**/	
	void setProcessStatus(String newProcessStatus) {
		if (newProcessStatus == null) {
			// A null status defaults to STATUS_IN_DEFINITION.
			newProcessStatus = STATUS_IN_DEFINITION;
		} else {
			newProcessStatus = newProcessStatus.trim();
		}
		this.processStatus = newProcessStatus;
	}
	
	/**
	 * Sets thisProcessTerminated flag
	 */	
	void setThisProcessTerminated(boolean newThisProcessTerminate)
		{ this.thisProcessTerminate = newThisProcessTerminate; }
	
		
	/**
	 * Class toString() method
	 * 
	 * @return <b>class name and version</b>
	 *
	**/
	public String toString() {
		// Identifies the class and CLASS_VERSION rather than the process; log messages show the
		// process ID and name instead.
		return "IBM Performance Expert Server. Performance Warehouse. Class version : " + 
			   CLASS_VERSION;
	}

}   // end of class PWHProcess
