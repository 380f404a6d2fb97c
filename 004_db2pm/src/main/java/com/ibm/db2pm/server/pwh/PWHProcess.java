/*
 * Runs one scheduled process as its own thread: it records a run in the PROCESSLOG table, loads
 * the process's steps from the STEP table, and starts each step thread once its predecessor's
 * logged status and its flow control allow it, until every leave step has a finished log entry.
 * Schedule strings have six space-separated fields (minute, hour, zero-based month, year, day of
 * week, day of month); pwhIsProcessExecutionTime matches them against a calendar, while
 * pwhUpdateScheduleField writes, and pwhWasExecutedOnce reads, a fixed-time form of the same
 * string. The step list, the current log ID and the termination flag are shared by run and by the
 * cancel, shutdown and step-stop paths, which force-terminate steps still running after 5 seconds
 * and write the final log statuses. Most methods report through a PWHReturnResult instead of
 * throwing, and each database method opens its own PWHDBCommunicator and closes it before
 * returning.
 */
package com.ibm.db2pm.server.pwh;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance executes one process on its own thread. If the log status already reads RUNNING or
 * CANCEL when run starts, as pwhGetProcessLog can set it, run makes no new log entry and reuses
 * the current log ID.
 */
public class PWHProcess extends Thread
{
	/**
	 * PWHStep objects for this process in S_ID order, filled by pwhRetrieveSteps; run walks it on
	 * every pass, and the cancel, shutdown, stop and folder-removal methods iterate it to reach
	 * the step threads.
	 */
	private Vector stepsFound = new Vector();
	
	/**
	 * Definition status of the process itself; setProcessStatus falls back to IN DEFINITION when
	 * given null.
	 */
	public static final String STATUS_IN_DEFINITION = "IN DEFINITION";
	public static final String STATUS_ACTIVE = "ACTIVE";
	
	/**
	 * Values written to the PL_STATUS column of the process log; run also compares the step log
	 * status returned by pwhGetStepLogStatus against RUNNING.
	 */
	public static final String LOG_STATUS_RUNNING = "RUNNING";
	public static final String LOG_STATUS_FINISHED = "FINISHED";
	public static final String LOG_STATUS_CANCELED = "CANCELED";
	/**
	 * A log status of CANCEL, unlike CANCELED, makes run skip creating a new log entry, just as
	 * RUNNING does.
	 */
	public static final String LOG_STATUS_CANCEL = "CANCEL";
    
	/**
	 * Set by pwhProcessCancel and pwhProcessShutdown; run's main loop tests it on every pass and,
	 * when it is set, leaves the final log update to those methods.
	 */
	private boolean thisProcessTerminate = false;
    
	/**
	 * True from the start of run until run ends or until a cancel or shutdown completes.
	 */
	private boolean processRunning = false;
    
	/**
	 * Both IDs keep -1001 until the setters assign values read from the database.
	 */
	private int process_ID = -1001;
	private int process_groupID = -1001;
	private String process_name = null;
	private String process_description = null;
	private String process_creator = null;
	private Timestamp process_creationTs = null;
	private Timestamp process_modificationTS = null;
	private String process_schedule = null;
	private boolean process_public = false;
	private String process_status = null;
    
	/**
	 * Primary key of the current run's PROCESSLOG row; pwhLogProcessStatus or pwhGetProcessLog
	 * sets it, pwhUpdateLogProcessStatus and pwhProcessStepStop filter on it, and pwhRetrieveSteps
	 * hands it to every step.
	 */
	private int process_logID = -1001;
	/**
	 * Starts empty, so a fresh instance matches neither RUNNING nor CANCEL in run and gets a new
	 * log entry.
	 */
	private String process_logStatus = "";

	/**
	 * Prefix put on every log and error message from this class.
	 */
	private static final String CLASS_LOG_HEADER = "PE_PROCESS : ";
	
	protected Timestamp getProcessCreationTS() 
	{
		return this.process_creationTs;
	}
	
	protected String getProcessCreator() 
	{
		return this.process_creator;
	}
	
	protected String getProcessDescription() 
	{
		return this.process_description;
	}
	
	protected int getProcessGroupID() 
	{
		return this.process_groupID;
	}
	
	protected int getProcessID() 
	{
		return this.process_ID;
	}
	
	protected int getProcessLogID()
	{
		return this.process_logID;
	}
	
	protected String getProcessLogStatus()
	{
		return this.process_logStatus;
	}
	
	protected Timestamp getProcessModificationTS()
	{
		return this.process_modificationTS;
	}
	
	protected String getProcessName() 
	{
		return this.process_name;
	}
	
	protected String getProcessSchedule() 
	{
		return this.process_schedule;
	}
	
	protected String getProcessStatus() 
	{
		return this.process_status;
	}
	
	protected boolean isProcessPublic() 
	{
		return this.process_public;
	}
	
	protected boolean isProcessRunning() 
	{
		return this.processRunning;
	}
	
	protected boolean isThisProcessTerminated() 
	{
		return this.thisProcessTerminate;
	}

	/**
	 * Not an entry point for real work; it only prints a fixed message.
	 */
	public static void main(String args[])
	{
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}
	
	/**
	 * Empties the step list; a failure becomes an error result instead of an exception.
	 */
	private PWHReturnResult pwhClearSteps()
	{
		PWHReturnResult result = new PWHReturnResult();
                
		try 
		{
			this.stepsFound.clear(); 
		} 
        catch(Exception clearError) 
        {
            result.setError();
			result.setErrorMessage(CLASS_LOG_HEADER + "Can not clear steps list for " +
                                   "'(" + this.getProcessID() + ") " + this.getProcessName() +
                                   "' process in module clearSteps: " + clearError);      
			result.logErrorMessage();
		}
              
		return result;
	}

	/**
	 * Linear search of the loaded steps; the first step with a matching ID wins. On success the
	 * error is cleared and the PWHStep is the return value; otherwise the error code is -1101 and
	 * the message is logged.
	 */
	protected PWHReturnResult pwhFindStepWithID(int stepID)
	{                
		PWHReturnResult result = new PWHReturnResult();
		PWHStep pwhStep = null;
		int index = -1001;
		
		for(int i=0;i<stepsFound.size();++i)
		{
			if(((PWHStep)stepsFound.elementAt(i)).getStepID() == stepID)
			{
				index = i;
				break;
			}
		}
		
		// -1001 doubles as the "not found" marker, since a found index is never negative.
		if(index == -1001)
		{
			result.setErrorCode( -1101 );
			
			result.setErrorMessage(CLASS_LOG_HEADER + "Could not find step with ID=" + stepID +
                                   " in " + "'(" + this.getProcessID() + ") " + this.getProcessName() +
                                   "'process.");      

			result.logErrorMessage();
		}
		else
		{
			result.clearError();
			
			result.setReturnResult(((PWHStep)stepsFound.elementAt(index)));
		}
		
		return result;
	}

    /**
     * Loads the newest log row for this process into the log ID and log status fields, so a later
     * run can tell whether an existing log entry must be continued.
     */
    protected PWHReturnResult pwhGetProcessLog()
    {
		PWHReturnResult result = new PWHReturnResult();
		PWHDBCommunicator db2 = new PWHDBCommunicator();
                                
		// Sorting by start time descending makes the first row the latest run.
		result = db2.executeQuery("SELECT PL_ID, PL_STATUS "
                                   +"FROM DB2PM.PROCESSLOG "
                                   +"WHERE (PL_P_ID = " + this.getProcessID() + ") "  
                                   +"ORDER BY PL_STARTTS DESC;");
		if(result.isError())
		{
			result.setError();
			result.setErrorMessage(CLASS_LOG_HEADER + "Could not retrieve log records for " +
                                   "'(" + this.getProcessID() + ") " + this.getProcessName() + 
                                   "' process in module Process.checkLogStatus.");
			result.logErrorMessage();
		}
		else
		{			
			try
			{
				// only the most recent log record is used
				if ( (db2.getResultSet()).next() ) 
                {
					// Only the first row is read; older runs are ignored.
					this.setProcessLogID((db2.getResultSet()).getInt("PL_ID"));
                    this.setProcessLogStatus((db2.getResultSet()).getString("PL_STATUS"));
                }
				else
				{
					// No log row is not treated as a hard failure: code -1001 is set and the
					// message is written only when debug logging is on.
					result.setErrorCode( -1001 );
					
					result.setErrorMessage(CLASS_LOG_HEADER +
					        "Could not find last executed process log for " + 
                            "'(" + this.getProcessID() + ") " + this.getProcessName() + 
                            "' process in module getProcessLog.");
					if(PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(result.getErrorMessage());
				}
			}
			catch(Exception getProcessLogError)
			{
                result.setError();
				result.setErrorMessage(CLASS_LOG_HEADER +
                                       "Error retrieving data from DB2PM.PROCESSLOG table for " +
                                       "'(" + this.getProcessID() + ") " + this.getProcessName() +
                                       "' process in module Process.checkLogStatus: " +
                                       getProcessLogError);
				result.logErrorMessage();
			}
		}

		db2.closeJDBC();
        
		return result;
    }
    
	/**
	 * Decides whether the schedule string matches the given moment; the return value is a Boolean
	 * that is true only when all six fields match.
	 */
	protected PWHReturnResult pwhIsProcessExecutionTime(GregorianCalendar period)
	{
		PWHReturnResult result = new PWHReturnResult();
		result.setReturnResult(new Boolean(false));
		StringTokenizer processSchedule = null;
		boolean min = false;
		boolean h = false;
		boolean mon = false;
		boolean y = false;
		boolean weekDay = false;
		boolean day = false;


		// An empty schedule means the process is due at every check.
		if("".equals(this.getProcessSchedule()))
		{
			result.clearError();
			result.setReturnResult(new Boolean(true));
		}
		else
		{
			try
			{
				// schedule fields: minute hour month year day-of-week day-of-month
				processSchedule = new StringTokenizer(this.getProcessSchedule(), " ");

				// Each field is matched by pwhParseString against the matching calendar value; a
				// field whose parse fails keeps its flag false, so the whole schedule then does
				// not match.
				result = pwhParseString(	processSchedule.nextToken(),
											period.get(Calendar.MINUTE));
				if( !result.isError() )
					min = ((Boolean)result.getReturnResult()).booleanValue();

				result = pwhParseString(	processSchedule.nextToken(), 
											period.get(Calendar.HOUR_OF_DAY));
				if( !result.isError() )
					h = ((Boolean)result.getReturnResult()).booleanValue();

				result = pwhParseString(	processSchedule.nextToken(), 
											period.get(Calendar.MONTH));
				// Calendar.MONTH is zero-based, so the month field must use 0 for January;
				// pwhUpdateScheduleField writes it the same way.
				if( !result.isError() )
					mon = ((Boolean)result.getReturnResult()).booleanValue();

				result = pwhParseString(	processSchedule.nextToken(), 
											period.get(Calendar.YEAR));
				if( !result.isError() )
					y = ((Boolean)result.getReturnResult()).booleanValue();

				// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
				result = pwhParseString(	processSchedule.nextToken(), 
											period.get(Calendar.DAY_OF_WEEK));
				if( !result.isError() )
					weekDay = ((Boolean)result.getReturnResult()).booleanValue();

				result = pwhParseString(	processSchedule.nextToken(), 
											period.get(Calendar.DAY_OF_MONTH));
				if( !result.isError() )
					day = ((Boolean)result.getReturnResult()).booleanValue();

				// Example: schedule "0 2 * * 2-6 *" checked at 02:00 on a Monday (DAY_OF_WEEK 2)
				// makes all six flags true, so the result is TRUE; at 02:01 the minute flag is
				// false and the result is FALSE. Tokens after the sixth are ignored.
				result.setReturnResult(new Boolean(min & h & mon & y & weekDay & day));

				if(min & h & mon & y & weekDay & day)
				{
					if(PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process.processExecutionTime: Process " + 
												"'(" + this.getProcessID() + ") " + 
												this.getProcessName() + 
												"' has to be executed.");
				}
			}
			catch(Exception parseStringError)
			{
				// Reached when the schedule has fewer than six tokens (nextToken throws) or when
				// another runtime error occurs; the code is -1103.
				result.setErrorCode( -1103 );

				result.setErrorMessage(CLASS_LOG_HEADER +
						"Error during parsing P_SCHEDULE string for " +
                        "'(" + this.getProcessID() + ") " + this.getProcessName() + 
                        "' process - string format is wrong in module processExecutionTime: " +
						parseStringError);

				result.logErrorMessage();
			}
		}

		return result;
	}
    
    
    /**
     * Starts a new process log entry: it takes a fresh ID from PWHProperties.generateID, makes it
     * the current log ID and inserts a PROCESSLOG row with the given status.
     */
    protected synchronized PWHReturnResult pwhLogProcessStatus( String newProcessStatus )
    {
		PWHReturnResult result = new PWHReturnResult();
		PWHDBCommunicator db2 = new PWHDBCommunicator();

		if(newProcessStatus == null)
		{
			result.setError();			
			result.setErrorMessage(CLASS_LOG_HEADER +
								   "Wrong newProcessStatus parameter passed " +
                                   "for '(" + this.getProcessID() + ") " + this.getProcessName() +
                                   "' process in module logProcessStatus.");
			result.logErrorMessage();
		}

		// Each step only runs if the one before it succeeded, so a null status gives an error
		// without generating an ID.
		if(!result.isError())
			result = PWHProperties.generateID("PWHID");
        
        if(!result.isError())
        {
            // The in-memory log ID and status are set before the insert runs, so they hold the new
            // values even if the insert then fails.
            this.setProcessLogID( ((Integer)(result.getReturnResult())).intValue() );
            this.setProcessLogStatus( newProcessStatus );
           
			result = db2.executeUpdate("INSERT INTO DB2PM.PROCESSLOG "
                                       +"(PL_ID, PL_P_ID, PL_STATUS) VALUES ("
                                       +((Integer)(result.getReturnResult())).intValue()
                                       +", " +this.getProcessID()
                                       +", '" + newProcessStatus
                                       + "');");
        }
        
		if(result.isError())
		{
			result.setErrorMessage(CLASS_LOG_HEADER +
                                   "Could not change log process status for " + 
                                   "'(" + this.getProcessID() + ") " + this.getProcessName() +
                                   "' process.");
			result.logErrorMessage();
		}

		db2.closeJDBC();
 
		return result;
    }
    
	/**
	 * Returns as an Integer the whole minutes between the given time and the latest stop timestamp
	 * among this process's log rows.
	 */
	protected PWHReturnResult pwhMinutesAfterLastExecution(GregorianCalendar currentTime)
	{
		PWHDBCommunicator db2 = new PWHDBCommunicator();
		PWHReturnResult res = new PWHReturnResult();
    
		if(PWHProperties.isLogDebugInformation())
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Checking last process " +
                                     "'(" + this.getProcessID() + ") " + this.getProcessName() +
                                     "' execution time...");
		 
		// MAX returns one row whose value is SQL NULL when no run has a stop time, so the null
		// check below, not the row count, finds "never finished".
		res = db2.executeQuery("SELECT MAX(PL_STOPTS) FROM DB2PM.PROCESSLOG WHERE PL_P_ID="
								+this.getProcessID()+";");
                                                            
		if(!res.isError())
		{
			try
			{
				int minutes = 0;
				Timestamp lastExecution = null;
			
				boolean error = true;
				if( (db2.getResultSet()).next() ) 
				{
					lastExecution = (db2.getResultSet()).getTimestamp(1);
					if(lastExecution != null)
						error = false;
				}
                
				if(error)
				{
					// Having no finished run yet gives code -1001, logged only with debug logging,
					// not a logged error.
					res.setErrorCode( -1001 );
                
					res.setErrorMessage(CLASS_LOG_HEADER + "Could not find last " + 
										"executed '(" + this.getProcessID() + ") " +
										this.getProcessName() +
										"' process in module minutesAfterLastExecution.");
                
					if(PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(res.getErrorMessage());
				}
				else
				{
					// Integer division truncates: a gap of 150,000 ms gives 150 seconds and then 2
					// minutes. A last stop time later than currentTime gives a negative count.
					minutes=(int)((currentTime.getTime().getTime() -
									lastExecution.getTime())/1000/60);

					res.clearError();
					res.setReturnResult(new Integer(minutes));
				}
			}
			catch( Exception processLogError )
			{
		  		res.setError();

				res.setErrorMessage(CLASS_LOG_HEADER +
									"Error retrieving data from DB2PM.PROCESSLOG " +
									"table for '(" + this.getProcessID() + ") " + 
                                    this.getProcessName() +
									"' process in module isProcessWasExecuted: " +
									processLogError);
                
				res.logErrorMessage();
          	}
      	}

		db2.closeJDBC();

		return res;
	}
                                           
	/**
	 * Tells whether one schedule field allows currentTime: the field is "*" or a comma list of
	 * numbers and inclusive "from-to" ranges. The values are expanded into a list and the Boolean
	 * result says whether the list contains currentTime.
	 */
	private PWHReturnResult pwhParseString(String period, int currentTime)
	{
		PWHReturnResult res = new PWHReturnResult();
		res.setReturnResult( new Boolean( false ) );
		
		StringTokenizer tokenizedString = null;
		Vector execList = new Vector();
		int startSubStr = 0;
		int endSubStr = 0;
		String finalString[];

		// "*" matches any value and needs no parsing.
		if(period.equals("*"))
		{	
			res.setReturnResult( new Boolean( true ) );
		}
		else
		{
			try
			{
				// values are comma separated single numbers or "from-to" ranges
				tokenizedString = new StringTokenizer( period, ",-", true );
				finalString = new String[tokenizedString.countTokens()];
                
				for(int globalIndex=0; globalIndex < finalString.length; ++globalIndex)
					finalString[globalIndex] = tokenizedString.nextToken();

				// Trace for "3-5,7": tokens are 3, -, 5, ",", 7; at i=0 the range adds 3, 4, 5 and
				// i jumps to 3, the loop step makes it 4, and 7 is the last token so it is added.
				// The list is {3,4,5,7}.
				for(int i=0; i < finalString.length; ++i)
				{
					startSubStr = Integer.parseInt(finalString[i]);

					// The last token is a lone number with nothing after it, so it is added and
					// parsing ends.
					if( i+1 == finalString.length )
					{
						execList.addElement(new Integer(startSubStr));
						break;
					}

					if( ",".equals(finalString[i+1]) )
					{
						// Adding one and then the loop step moves i past the comma to the next
						// number.
						execList.addElement(new Integer( startSubStr ));
						++i;        
					}
					else if( "-".equals(finalString[i+1]) )
					{
						// The range end is two tokens ahead; a trailing "-" makes this index fail
						// and lands in the catch. A descending range such as 5-3 adds nothing.
						endSubStr = Integer.parseInt(finalString[i+2]);

						for(int j=startSubStr;j<=endSubStr;++j)
							execList.addElement(new Integer( j ));
						
						// Moves i to the separator after the range end; the loop step then lands
						// on the next number.
						i+=3;
					}
				}
			}
			catch( Exception parseStringError )
			{
				// A token that is not a number, such as a letter, or a range with no end gives
				// code -1103, and the field then counts as not matching.
				res.setErrorCode( -1103 );

				res.setErrorMessage(CLASS_LOG_HEADER +
									"Error during parsing P_SCHEDULE string for '(" +
									this.getProcessID() + ") " + this.getProcessName() +
									"' process - wrong parameter passed in module parseString: " +
									parseStringError);
				res.logErrorMessage();
			}

			if(!res.isError())
			{
				// Integer.equals compares values, so contains finds a matching number even though
				// the list holds other Integer objects.
				if( execList.contains( new Integer( currentTime ) ) )
					res.setReturnResult( new Boolean( true ) );
			}
		}
                
		return res;
	}

	/**
	 * Cancels this process at once: it flags and interrupts the run thread, asks running steps to
	 * cancel, forces any still running after 5 seconds to stop, removes step folders, marks
	 * still-RUNNING step logs and the process log CANCELED, and clears the running flag.
	 */
	protected PWHReturnResult pwhProcessCancel()
    {
		PWHReturnResult result = new PWHReturnResult();		
		PWHStep pwhStep = null;
		boolean found = false;
        
        // The flag stops run's main loop, and the interrupt wakes run out of its 5-second sleep so
        // the loop sees the flag without waiting.
        this.setThisProcessTerminated(true);
        
        this.interrupt();
        
        PWHProperties.writeToLog(CLASS_LOG_HEADER + "Cancelling process " +
                                 "'(" + this.getProcessID() + ") " +
                                 this.getProcessName() + "' due to changed " +
                                 "process status to CANCEL...");
           
        pwhStep = null;
        found = false;
		// Only steps that report themselves running get a cancel request; found records whether
		// there is anything to wait for.
		for(int i=0;i<stepsFound.size();++i)
		{
			pwhStep = (PWHStep)stepsFound.elementAt(i);
			if(pwhStep.isStepRunning())
			{
				found = true;
				pwhStep.pwhStepCancel();
			}
		}
		
        if(found)
		{
			GregorianCalendar prevCalendar = new GregorianCalendar();
			int currentSeconds = 0;
			boolean stopped = false;
			
			// wait up to 5 seconds for the steps to stop
			while(!stopped)
			{
				// Every pass first assumes all steps stopped and any step still running clears
				// that; the loop re-checks continuously until that holds or the time limit passes.
				stopped = true;
				for(int i=0;i<stepsFound.size();++i)
				{
					if(((PWHStep)stepsFound.elementAt(i)).isStepRunning())
						stopped = false;
				}
				
				// Elapsed milliseconds are divided by 1000 and truncated, so 4,999 ms counts as 4
				// seconds and the loop only ends at a full 5 seconds.
				currentSeconds = (int)((new GregorianCalendar().getTime().getTime() - 
						prevCalendar.getTime().getTime())/1000d);

				if( currentSeconds >= 5 )
					break;
			}
			
			if(!stopped)
        	{
				// For each step still running after the wait, setting its terminate flag,
				// destroying its external OS process and interrupting its thread is the forced
				// stop.
				for(int i=0;i<stepsFound.size();++i)
				{
					pwhStep = (PWHStep)stepsFound.elementAt(i);
					if(pwhStep.isStepRunning())
					{
						if(PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(CLASS_LOG_HEADER +
													 "Step " + "'(" + pwhStep.getStepID() +
													 ") " + pwhStep.getStepName() + 
													 "' has not been stopped during " + 
													 5 +
													 " seconds, interrupting step...");
						
                        pwhStep.setThisStepTerminated(true);
                        pwhStep.getExternalProcess().destroy();
						pwhStep.interrupt();
					}
				}
        	}
		}
		else
		{
			if(PWHProperties.isLogDebugInformation())
					PWHProperties.writeToLog(CLASS_LOG_HEADER +
											 "There are no currently " +
                                             "executing steps for '(" + this.getProcessID() + 
											 ") " + this.getProcessName() +
											 "' process. Nothing to interrupt.");
		}

        // Folders are removed after the steps have stopped, or been forced to stop, so no running
        // step is still using them.
        this.pwhRemoveStepsFolders();

		String statusToSet = PWHProcess.LOG_STATUS_CANCELED;
		pwhStep = null;
		// Step logs still reading RUNNING are set to CANCELED; steps whose status lookup fails are
		// skipped.
		for(int i=0;i<stepsFound.size();++i)
		{
			pwhStep = (PWHStep)stepsFound.elementAt(i);
			result = pwhStep.pwhGetStepLogStatus();
			if ( result.isError() )
				continue;

			if( ((String)result.getReturnResult()).equals(PWHProcess.LOG_STATUS_RUNNING))
			{
				if(PWHProperties.isLogDebugInformation())
					PWHProperties.writeToLog(CLASS_LOG_HEADER +
											 "Status of '(" + pwhStep.getStepID() + ") " +
											 pwhStep.getStepName() +
											 "' step has been changed to '" + 
											 statusToSet + "'.");

				pwhStep.pwhUpdateLogStepStatus(statusToSet);
			}
		}	
        
		// The process log row for the current log ID gets CANCELED and a stop time; this update's
		// result is what the method returns.
		result = this.pwhUpdateLogProcessStatus(statusToSet);

		if( result.isError() )		
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process " + 
                                     "'(" + this.getProcessID() + ") " +
									 this.getProcessName() + 
									 "' was finished, log status " +
									 "remains unchanged.");
		else
		{
			if(PWHProperties.isLogDebugInformation())
				PWHProperties.writeToLog(CLASS_LOG_HEADER + "Execution of process "
					+"'(" + this.getProcessID() + ") " + this.getProcessName() +
                    "' was successfully cancelled with " +
					"'" + statusToSet + "' log status.");
		}

		// Cleared even when the log update failed, so the process is no longer reported as
		// running.
		this.setProcessRunning(false);
   
		return result;
    }
    
	/**
	 * Stops this process for server shutdown, with the same steps as pwhProcessCancel, except that
	 * it uses pwhStepShutdown, always runs the wait, and writes different final statuses.
	 */
	protected PWHReturnResult pwhProcessShutdown()
    {
		PWHReturnResult result = new PWHReturnResult();		
		PWHStep pwhStep = null;
        
        this.setThisProcessTerminated(true);
        
        this.interrupt();
        
        PWHProperties.writeToLog(CLASS_LOG_HEADER + "Stopping process " +
                                 "'" + this.getProcessID() + ") " +
                                 this.getProcessName() + "' due to PWH " +
                                 "server sutdown...");
                                   
        pwhStep = null;
		for(int i=0;i<stepsFound.size();++i)
		{
			pwhStep = (PWHStep)stepsFound.elementAt(i);
			if(pwhStep.isStepRunning())
				pwhStep.pwhStepShutdown();
		}

		// With no running steps the first pass finds all stopped and the wait ends at once.
		GregorianCalendar prevCalendar = new GregorianCalendar();
		int currentSeconds = 0;
        boolean stopped = false;

		// wait up to 5 seconds for the steps to stop
		while(!stopped)
		{
			stopped = true;
			for(int i=0;i<stepsFound.size();++i)
			{
				if(((PWHStep)stepsFound.elementAt(i)).isStepRunning())
					stopped = false;
			}
	
       	 	currentSeconds = (int)((new GregorianCalendar().getTime().getTime() -
			 			prevCalendar.getTime().getTime())/1000d);

       		if( currentSeconds >= 5 )
				break;
		}

		if(!stopped)
       	{
			for(int i=0;i<stepsFound.size();++i)
			{
				pwhStep = (PWHStep)stepsFound.elementAt(i);
				if(pwhStep.isStepRunning())
				{
					if(PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER +
												 "Step " + "'(" + pwhStep.getStepID() +
												 ") " + pwhStep.getStepName() + 
												 "' has not been stopped during " + 
												 5 +
												 " seconds, interrupting step...");
		
                    pwhStep.setThisStepTerminated(true);
                    pwhStep.getExternalProcess().destroy();
					pwhStep.interrupt();
				}
			}
       	}
                                      
        this.pwhRemoveStepsFolders();

		// Step logs still RUNNING become SHUTDOWN, while the process log itself is closed as
		// FINISHED below.
		String statusToSet = "SHUTDOWN";
		pwhStep = null;
		for(int i=0;i<stepsFound.size();++i)
		{
			pwhStep = (PWHStep)stepsFound.elementAt(i);
			result = pwhStep.pwhGetStepLogStatus();
			if ( result.isError() )
				continue;

			if( ((String)result.getReturnResult()).equals(PWHProcess.LOG_STATUS_RUNNING))
			{
				if(PWHProperties.isLogDebugInformation())
					PWHProperties.writeToLog(CLASS_LOG_HEADER +
											 "Status of '(" + pwhStep.getStepID() + ") " +
											 pwhStep.getStepName() +
											 "' step has been changed to '" + 
											 statusToSet + "'.");

				pwhStep.pwhUpdateLogStepStatus(statusToSet);
			}
		}	
        
		result = this.pwhUpdateLogProcessStatus(PWHProcess.LOG_STATUS_FINISHED);

		if( result.isError() )		
		{
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process " + 
                                     "'(" + this.getProcessID() + ") " +
									 this.getProcessName() + 
									 "' was finished, log status " +
									 "remains unchanged.");
		}
		else
		{
			if(PWHProperties.isLogDebugInformation())
				PWHProperties.writeToLog(CLASS_LOG_HEADER + "Due to server " +
                                         "shutdown execution of process " +
                                         "'(" + this.getProcessID() + ") "
					+this.getProcessName()
					+"' was finished with "
					+"'" + PWHProcess.LOG_STATUS_FINISHED + "' log status.");
		}

		this.setProcessRunning(false);
   
		return result;
    }
     
	/**
	 * Runs once per pass of run's main loop: it finds steps whose STEPLOG row for the current run
	 * reads STOP and stops those still running. Steps that do not stop within 5 seconds are killed
	 * and logged as FAILED.
	 */
	private PWHReturnResult pwhProcessStepStop()
	{
		PWHDBCommunicator db2 = new PWHDBCommunicator();
		PWHReturnResult result = new PWHReturnResult();
		PWHStep pwhStep = null;
		
		// The filter on the current log ID keeps STOP rows from earlier runs of the process from
		// affecting this run.
		result = db2.executeQuery("SELECT SL_ID, SL_S_ID, SL_P_ID, SL_PL_ID, SL_STARTTS, " +
								  "SL_STOPTS, SL_STATUS " +
								  "FROM DB2PM.STEPLOG " +
								  "WHERE (SL_P_ID=" + this.getProcessID() +
								  " AND SL_PL_ID=" + this.getProcessLogID() +
								  " AND SL_STATUS='" + "STOP" + "'" + ");");

		if(!result.isError())
		{
			try
			{
				while((db2.getResultSet()).next())
				{
					// A STOP row for a step ID not in the loaded list is skipped.
					result = this.pwhFindStepWithID((db2.getResultSet()).getInt("SL_S_ID"));
					if(result.isError())
						continue;
					
					pwhStep = (PWHStep)result.getReturnResult();
					if(pwhStep.isStepRunning())
					{
						if(PWHProperties.isLogDebugInformation())
						{
							PWHProperties.writeToLog(CLASS_LOG_HEADER +
													 "Stopping flag detected for " +
													 "'(" + pwhStep.getStepID() + ") " +
													 pwhStep.getStepName() + "' step of " +
                                                     "'(" + this.getProcessID() + ") " +
													 this.getProcessName() + 
													 "' process. Stopping the step...");
						}

						// Stopping mode marks the step so that the wait below, which checks only
						// such steps, watches it and leaves the others alone.
						pwhStep.setStoppingMode(true);

						result = pwhStep.pwhStepStop();
					}
				}
			}
			catch(Exception stepLogError)
			{
				result.setError();
				result.setErrorMessage(CLASS_LOG_HEADER +
									"Error retrieving data from DB2PM.STEPLOG " +
									"table for '(" + this.getProcessID() + ") " +
									this.getProcessName() +
									"' process in module stepsStoppingCheck : " + 
									stepLogError);
				result.logErrorMessage();
			}

			// The wait runs after each successful query even if no step was stopped; then no step
			// is both stopping and running and it ends after one pass.
			GregorianCalendar prevCalendar = new GregorianCalendar();
			int currentSeconds = 0;
			boolean stopped = false;
			
			// wait up to 5 seconds for the steps in stopping mode to stop
			while(!stopped)
			{
				stopped = true;
				for(int i=0;i<stepsFound.size();++i)
				{
					pwhStep = (PWHStep)stepsFound.elementAt(i);
					// Only steps that are both in stopping mode and still running keep the wait
					// going.
					if(pwhStep.isStoppingMode() & pwhStep.isStepRunning())
						stopped = false;
				}	

				currentSeconds = (int)((new GregorianCalendar().getTime().getTime() -
						 			prevCalendar.getTime().getTime())/1000d);

				if( currentSeconds >= 5 )
					break;
			}

			if(!stopped)
			{
				for(int i=0;i<stepsFound.size();++i)
				{
					pwhStep = (PWHStep)stepsFound.elementAt(i);
					if(pwhStep.isStoppingMode() & pwhStep.isStepRunning())
					{
						if(PWHProperties.isLogDebugInformation())
						{
							PWHProperties.writeToLog(CLASS_LOG_HEADER +
												 	 "Step " + "'(" + pwhStep.getStepID() +
												 	 ") " + pwhStep.getStepName() + 
												 	 "' has not been stopped during " +
												 	 5 +
													 " seconds, interrupting step with " +
													 "FAILED" + 
													 " log status...");
							
							PWHProperties.writeToLog(CLASS_LOG_HEADER +
												 "Killing external process of " +
												 "'(" + pwhStep.getStepID() + ") " +
												 pwhStep.getStepName() + 
												 "' step...");
						}
                        
                        // The forced stop: terminate flag, destroy of the external OS process,
                        // then thread interrupt.
                        pwhStep.setThisStepTerminated(true);
                        pwhStep.getExternalProcess().destroy();
						pwhStep.interrupt();	

						// Step stopped by force is logged as FAILED; this result becomes the
						// method's return value.
						result = pwhStep.pwhUpdateLogStepStatus("FAILED");

						if( result.isError() )
						{
							PWHProperties.writeToLog(CLASS_LOG_HEADER + "Step " + 
													"'(" + pwhStep.getStepID() + ") " +
													pwhStep.getStepName() + 
												 	"' was stopped, log status " +
													"remains unchanged.");
						}
						else
						{
							if(PWHProperties.isLogDebugInformation())
							{
								PWHProperties.writeToLog(CLASS_LOG_HEADER +
												"After user request execution of step "
												+"'(" + pwhStep.getStepID() + ") " 
												+ pwhStep.getStepName()
												+"' was stopped with "
												+"'" + "FAILED" + "' log status.");
							}
						}
					}
				}
			}
		}
			
		db2.closeJDBC();
		
		return result;
	}
	
	/**
	 * Asks each step to remove its working folder when the internal property allows it. Every step
	 * is tried even after one fails, and the error result then reports that at least one failed.
	 */
	private PWHReturnResult pwhRemoveStepsFolders()
	{
		PWHReturnResult result = new PWHReturnResult();
		PWHStep pwhStep = null;
                
		if(PWHProperties.isStepFoldersDeleteAfterProcessExecution())
		{
			boolean succeeded = true;
								
			for(int i=0;i<stepsFound.size();++i)
			{
				pwhStep = (PWHStep)stepsFound.elementAt(i);
				// result holds the last step's outcome; the succeeded flag keeps track of earlier
				// failures.
				result = pwhStep.pwhRemoveStepFolder();
				if(result.isError())
					succeeded = false;
			}
	
			if(succeeded)
			{
				if(PWHProperties.isLogDebugInformation())
					PWHProperties.writeToLog(CLASS_LOG_HEADER +
										"Working directories for steps of " +
										"'(" + this.getProcessID() + ") " +
										this.getProcessName() + 
										"' process have been removed successfully.");
			}
			else
			{
				result.setError();
				result.setErrorMessage(CLASS_LOG_HEADER +
									"Errors removing working directories for steps of " +
									"'(" + this.getProcessID() + ") " +
									this.getProcessName() + "' process.");
				result.logErrorMessage();
			}
		}
		else
		{
			if(PWHProperties.isLogDebugInformation())
				PWHProperties.writeToLog(CLASS_LOG_HEADER +
										"Working directories for steps of " +
										"'(" + this.getProcessID() + ") " +
										this.getProcessName() + 
										"' process have not been removed due to internal property.");
		}

		return result;
	}

	/**
	 * Loads this process's steps from the STEP table into stepsFound, in S_ID order, and ties each
	 * one to the current log ID.
	 */
	private PWHReturnResult pwhRetrieveSteps()
	{
		PWHDBCommunicator db2 = new PWHDBCommunicator();
		PWHReturnResult result = new PWHReturnResult();

		PWHStep pwhStep = null;

		if(PWHProperties.isLogDebugInformation())
		{
			PWHProperties.writeToLog(CLASS_LOG_HEADER +
									"Retrieving steps for " +
									"'(" + this.getProcessID() + ") " +
									this.getProcessName() + 
									"' processs...");
		
			// The list is cleared here only when debug logging is on; run calls pwhClearSteps
			// before calling this method.
			result = this.pwhClearSteps(	);
		}

		
		if(!result.isError())
		{
			result = db2.executeQuery(  "SELECT S_ID, S_P_ID, S_NAME, S_DESCRIPTION, "
										+"S_CREATOR, S_CREATIONTS, S_MODIFICATIONTS, "
										+"S_FLOWCNTL, S_FLOWID, S_STARTTIMEHOUR, S_STARTTIMEMIN "
										+"FROM DB2PM.STEP "
										+"WHERE S_P_ID="+this.getProcessID()
										+" ORDER BY S_ID;");
		}
				
		if(!result.isError())
		{
			try
			{
				// Stops reading rows as soon as the server shutdown flag is set, leaving a partial
				// list.
				while ( (db2.getResultSet()).next() && !PWHProperties.isShutdownFlag() ) 
                {
					pwhStep = new PWHStep(	);

					// Each step logs against the current process log ID, so its log rows belong to
					// this run.
					pwhStep.setStepLogProcessLogID( this.getProcessLogID() );
					pwhStep.setStepID((db2.getResultSet()).getInt("S_ID"));
					pwhStep.setStepProcessID((db2.getResultSet()).getInt("S_P_ID"));
					pwhStep.setStepName((db2.getResultSet()).getString("S_NAME"));
					pwhStep.setStepDescription((db2.getResultSet()).getString("S_DESCRIPTION"));
					pwhStep.setStepCreator((db2.getResultSet()).getString("S_CREATOR"));
		            pwhStep.setStepCreationTS((db2.getResultSet()).getTimestamp("S_CREATIONTS"));
					pwhStep.setStepModificationTS((db2.getResultSet()).getTimestamp("S_MODIFICATIONTS"));
					pwhStep.setStepFlowControl((db2.getResultSet()).getString("S_FLOWCNTL"));
					pwhStep.setStepFlowID((db2.getResultSet()).getInt("S_FLOWID"));
					// getInt returns 0 for SQL NULL, so a zero flow ID is stored as -1001.
					if(pwhStep.getStepFlowID() == 0)
						pwhStep.setStepFlowID(-1001);
                    pwhStep.setStepStartTimeHour( (db2.getResultSet()).getInt("S_STARTTIMEHOUR") );
                    pwhStep.setStepStartTimeMin( (db2.getResultSet()).getInt("S_STARTTIMEMIN") );
            	
					// Rows are appended, so a list that was not cleared first would keep its old
					// entries as well.
					this.stepsFound.add( pwhStep );
				}

				if(PWHProperties.isLogDebugInformation())
				{
					if( stepsFound.size()==0 )
					{
						PWHProperties.writeToLog(CLASS_LOG_HEADER +
												"No steps were retrieved from DB2PM.STEP " +
                                                "table for '(" + this.getProcessID() + ") " +
                                                this.getProcessName() + "' process.");
					}
					else
					{
						PWHProperties.writeToLog(CLASS_LOG_HEADER +
												"Step list for " +
												"'(" + this.getProcessID() + ") " +
												this.getProcessName() + 
												"' process was successfully retrieved.");                                  
					}
				}
			}
			catch(Exception stepRetrieveError)
			{
				result.setError();
				result.setErrorMessage(CLASS_LOG_HEADER +
									"Error retrieving data from DB2PM.STEP " +
									"table for '(" + this.getProcessID() + ") " +
									this.getProcessName() + 
									"' process : " + stepRetrieveError);
				result.logErrorMessage();
			}
		}

		db2.closeJDBC();

		return result;
	}

	/**
	 * Closes the current run's PROCESSLOG row: it sets the status and a stop timestamp of now for
	 * the current log ID. A null status gives an error and no update.
	 */
	protected synchronized PWHReturnResult pwhUpdateLogProcessStatus(String newProcessStatus)
	{
		PWHDBCommunicator db2 = new PWHDBCommunicator();
		PWHReturnResult result = new PWHReturnResult();

		if(newProcessStatus == null)
		{
			result.setError();
			
			result.setErrorMessage(CLASS_LOG_HEADER +
								"Wrong newProcessStatus parameter passed " +
                                "for '(" + this.getProcessID() + ") " +
                                this.getProcessName() + 
                                "' process in module updateLogProcessStatus.");
			result.logErrorMessage();
		}
			
		if(!result.isError())
		{
			// The stop time written here is what pwhMinutesAfterLastExecution later reads as
			// MAX(PL_STOPTS).
			java.sql.Timestamp estopTS = new java.sql.Timestamp((new java.util.Date()).getTime());

			result = db2.executeUpdate("UPDATE DB2PM.PROCESSLOG "
									  +"SET PL_STOPTS = '"+estopTS+"', "
									  +"PL_STATUS = '"+newProcessStatus+"' "
									  +"WHERE (PL_ID = "+this.getProcessLogID()+"); ");
		}

		if(result.isError())
		{
			
			result.setErrorMessage(CLASS_LOG_HEADER +
								"Could not change log process information for " +
                                "'(" + this.getProcessID() + ") " +
                                this.getProcessName() + 
                                "' process.");
			
			result.logErrorMessage();
		}   
   
		db2.closeJDBC();
 
		return result;
	}

	/**
	 * Replaces the stored schedule with the current moment written as six fixed numbers, in the
	 * field order pwhIsProcessExecutionTime reads and pwhWasExecutedOnce parses.
	 */
	protected synchronized PWHReturnResult pwhUpdateScheduleField()
	{
		PWHReturnResult result = new PWHReturnResult();
		PWHDBCommunicator db2 = new PWHDBCommunicator();

		GregorianCalendar scheduledTime = new GregorianCalendar();
		// Example: a Wednesday at 14:05 on the 7th day of the fourth month gives "5 14 3 Y 4 7"
		// with Y the year, since MONTH is zero-based and Wednesday is DAY_OF_WEEK 4.
		String s = Integer.toString(scheduledTime.get(Calendar.MINUTE)).trim();
		s = s +" "+ Integer.toString(scheduledTime.get(Calendar.HOUR_OF_DAY)).trim();
		s = s +" "+ Integer.toString(scheduledTime.get(Calendar.MONTH)).trim();
		s = s +" "+ Integer.toString(scheduledTime.get(Calendar.YEAR)).trim();
		s = s +" "+ Integer.toString(scheduledTime.get(Calendar.DAY_OF_WEEK)).trim();
		s = s +" "+ Integer.toString(scheduledTime.get(Calendar.DAY_OF_MONTH)).trim();

		result = db2.executeUpdate("UPDATE DB2PM.PROCESS "
									  +"SET P_SCHEDULE = '"+s+"' "
									  +"WHERE (P_ID = "+this.getProcessID()+"); ");
		
		if(result.isError())
		{
			result.setErrorMessage(CLASS_LOG_HEADER + 
								"Could not change scheduling field to current timestamp for " +
                                "'(" + this.getProcessID() + ") " +
                                this.getProcessName() + "' step in module " +
                                "Process.pwhUpdateScheduleField.");
			result.logErrorMessage();
		}
		
		db2.closeJDBC();

		return result;
	}

	/**
	 * Reads the schedule as one fixed point in time and returns TRUE only when at least 10 minutes
	 * have passed since then; a later point, fewer minutes, an unparsable schedule or none at all
	 * give FALSE.
	 */
	protected PWHReturnResult pwhWasExecutedOnce(GregorianCalendar currentCalendar)
	{
		PWHReturnResult result = new PWHReturnResult();
		result.setReturnResult( new Boolean( false ) );

        if(this.getProcessSchedule() != null && !"".equals(this.getProcessSchedule()))
        {
		    StringTokenizer strTokenizer = null;

	    	try
	    	{
				strTokenizer = new StringTokenizer(this.getProcessSchedule(), " ");
		
				// Each field must be a plain integer; "*", lists and ranges throw here and go to
				// the catch that returns FALSE.
				int processStartMin = new Integer(strTokenizer.nextToken()).intValue();
				int processStartH = new Integer(strTokenizer.nextToken()).intValue();
				int processStartMonth = new Integer(strTokenizer.nextToken()).intValue();
				int processStartYear = new Integer(strTokenizer.nextToken()).intValue();
				int processStartWD = new Integer(strTokenizer.nextToken()).intValue();
				int processStartD = new Integer(strTokenizer.nextToken()).intValue();

				// The day-of-week field is parsed but not passed to the calendar; the month goes
				// in as read, zero-based, the same way pwhUpdateScheduleField wrote it.
				GregorianCalendar processStart = new GregorianCalendar(processStartYear,
																	   processStartMonth,
																	   processStartD,
																	   processStartH,
																	   processStartMin);
			
				if(processStart.after(currentCalendar))
				{
					result.setReturnResult( new Boolean( false ) );
				}
				else
				{
					long processStartTime = processStart.getTime().getTime();
					long currentTime = currentCalendar.getTime().getTime();
	
					// Example: a start at 10:00 checked at 10:09 gives 9, so FALSE; at 10:10 it
					// gives 10, so TRUE.
					int minutesAfterStart=(int)((currentTime - processStartTime)/1000d/60d);
	
					if( minutesAfterStart < 10 )
						result.setReturnResult( new Boolean( false ) );
					else
						result.setReturnResult( new Boolean( true ) );
				}
			}
			catch( Exception processStartTSerror )
			{
					// Every parse failure counts as not executed.
					result.setReturnResult( new Boolean( false ) );
			}
        }
        else
        {
            // A null schedule is normalized to empty as a side effect.
            this.setProcessSchedule("");
            result.setReturnResult( new Boolean( false ) );
        }

		return result;
	}
    
	/**
	 * Thread body: it opens a log entry when needed, reloads the steps, then until every leave
	 * step has a finished log entry, shutdown is flagged or the process is terminated, it starts
	 * steps whose conditions hold, sleeps 5 seconds and handles STOP requests. On normal
	 * completion it removes folders and logs FINISHED.
	 */
	public void run()
	{
		PWHReturnResult result = new PWHReturnResult();
        
        this.setProcessRunning(true);
        
		// A run whose log already reads RUNNING or CANCEL keeps its entry; any other status,
		// including the initial empty one, gets a new RUNNING entry and log ID.
		if(!this.getProcessLogStatus().equals(PWHProcess.LOG_STATUS_RUNNING) &&
           !this.getProcessLogStatus().equals(PWHProcess.LOG_STATUS_CANCEL))
			result = this.pwhLogProcessStatus(PWHProcess.LOG_STATUS_RUNNING);
	
		if(!result.isError())
			result = this.pwhClearSteps();
		
		PWHStep pwhStep = null;
		
		PWHProperties.writeToLog(CLASS_LOG_HEADER + "Executing process " +
                                 "'(" + this.getProcessID() + ") " +
                                 this.getProcessName() + "'...");
        
		if(!result.isError())
			result = this.pwhRetrieveSteps( );
		
		if(!result.isError())
		{
			PWHReturnResult stepResult = null;
			
			boolean run = true;
			boolean runThisStep  = false;

			// The non-short-circuit & still gives a plain AND here; all three conditions are read
			// each pass.
			while( run & !PWHProperties.isShutdownFlag() & !this.isThisProcessTerminated() )
			{
				for( int i=0; i < stepsFound.size(); ++i )		
				{
					runThisStep = false;
                    
					pwhStep = (PWHStep)stepsFound.elementAt(i);
					// A root step has no predecessor, so it runs as soon as it has no log entry
					// for this run.
					if( pwhStep.pwhIsRootStep() )
					{
						stepResult = pwhStep.pwhIsLogEntry();

						if(!stepResult.isError())
						{
							if( !((Boolean)stepResult.getReturnResult()).booleanValue() )
								runThisStep = true;
						}
					}
					else
					{
						// A non-root step is only considered while it has no log entry; once
						// logged, by running or by being marked NOT RUN, it is never started
						// again.
						stepResult = pwhStep.pwhIsLogEntry();
						if( !stepResult.isError() & 
							!((Boolean)stepResult.getReturnResult()).booleanValue() )
						{	
							// the step runs depending on its predecessor's status and its flow control
							stepResult = pwhStep.pwhGetPredecessorID( );
							int id = -1;
							if(!stepResult.isError())
							{

								id = ((Integer)stepResult.getReturnResult()).intValue();

								stepResult = this.pwhFindStepWithID(id);
								if(!stepResult.isError())
								{
									PWHStep pwhPredStep = (PWHStep)stepResult.getReturnResult();
                                    stepResult = pwhPredStep.pwhGetStepLogStatus();

									if(!stepResult.isError())
									{
										String predecessorStepStatus = (String)stepResult.getReturnResult();
										
										// A predecessor that did not run, was canceled or abended
										// blocks every flow control: the step is logged NOT RUN,
										// which also gives its successors a NOT RUN predecessor,
										// and continue skips the start check.
										if(predecessorStepStatus.equals("NOT RUN") ||
										   predecessorStepStatus.equals("CANCELED") ||
											predecessorStepStatus.equals("ABENDED"))
										{
										    pwhStep.pwhLogStepStatus( "NOT RUN");
                                            runThisStep = false;
                                            continue;
										}
										
										// After a failed predecessor, ON OK steps are logged NOT
										// RUN, while ON FAIL and UNCONDITIONAL steps become
										// runnable.
										if(predecessorStepStatus.equals("FAILED"))
										{
											if(pwhStep.getStepFlowControl().equals("ON OK"))
											{
										    	pwhStep.pwhLogStepStatus( "NOT RUN" );
                                                runThisStep = false;
                                                continue;
											}
											
                                            if(pwhStep.getStepFlowControl().equals("ON FAIL") ||
                                                pwhStep.getStepFlowControl().equals("UNCONDITIONAL"))
                                                runThisStep = true;
										}
										
                                        // After a successful predecessor, ON OK and UNCONDITIONAL
                                        // steps become runnable and ON FAIL steps are logged NOT
                                        // RUN. Any other predecessor status, such as RUNNING,
                                        // leaves runThisStep false so the step is checked again on
                                        // the next pass.
                                        if(predecessorStepStatus.equals("SUCCEEDED"))
										{
                                            if(pwhStep.getStepFlowControl().equals("ON OK") ||
                                               pwhStep.getStepFlowControl().equals("UNCONDITIONAL"))
                                                runThisStep = true;

                                            if(pwhStep.getStepFlowControl().equals("ON FAIL"))
											{
										    	pwhStep.pwhLogStepStatus( "NOT RUN");
                                                runThisStep = false;
                                                continue;
											}
										}
                                    }
                                }
                            }
						}	
					}

					if(runThisStep)
					{
						// Start time 0:00 means start now; any other hour and minute start the
						// step only during that exact minute of the clock, caught by one of the
						// 5-second passes.
						if(pwhStep.getStepStartTimeHour() == 0 &
						   pwhStep.getStepStartTimeMin() == 0)
						{
							// The running check keeps a step already started from being started
							// again while its log entry is still missing.
							if(!pwhStep.isStepRunning())
								pwhStep.start();	
						}
						else
						{
							GregorianCalendar currentCalendar = new GregorianCalendar();
	
							if( pwhStep.getStepStartTimeHour() == currentCalendar.get(Calendar.HOUR_OF_DAY) & 
								pwhStep.getStepStartTimeMin() == currentCalendar.get(Calendar.MINUTE) )
							{
								if(!pwhStep.isStepRunning())
									pwhStep.start();
							}
						}
					}
				}
				
				// the process is done when every leave step has a finished log entry
				run = true;
                PWHReturnResult stepResultRun = null;
                pwhStep = null;
				// For each leave step, an unfinished log entry sets run false; a step whose lookup
				// fails is ignored.
				for(int i=0;i<stepsFound.size();++i)
				{
					pwhStep = (PWHStep)stepsFound.elementAt(i);
                    stepResultRun = pwhStep.pwhIsLeaveStep();
					if( !stepResultRun.isError() && 
						((Boolean)stepResultRun.getReturnResult()).booleanValue() )
					{	
						stepResultRun = pwhStep.pwhIsFinishedLogEntry();
						if( !stepResultRun.isError() && 
							!((Boolean)stepResultRun.getReturnResult()).booleanValue() )
						{
							run = false;
						}
					}
				}               
	
				// Inverting gives "keep looping": one unfinished leave step makes run true. With
				// every leave step finished, or none at all, including an empty step list, the
				// loop ends after this pass.
				run = !run;
				
				// Skips the sleep on the last pass so the loop exits at once.
				if( run & !PWHProperties.isShutdownFlag() & !this.isThisProcessTerminated())
                {
    				try
	    			{
    					Thread.sleep(5000L);
			    	} 
			        catch( InterruptedException threadWaiting ) 
		    	    {
		        		if(PWHProperties.isLogDebugInformation())
		    	       		PWHProperties.writeToLog(CLASS_LOG_HEADER + 
											 		"Process " + "'(" + this.getProcessID() +
                                                    ") " + this.getProcessName() + "' Thread.sleep() " +
		       								 		"has been interrupted : " + 
											 		threadWaiting);
		        	}
                
                    // Runs after every sleep, including an interrupted one, so STOP requests are
                    // seen within about 5 seconds.
                    this.pwhProcessStepStop();
                }
            }
            
            // A cancel or shutdown writes its own final statuses, so this completion logging
            // happens only when the process was not terminated. A loop left because of the server
            // shutdown flag alone still reaches it.
            if(!this.isThisProcessTerminated())
            {
				this.pwhRemoveStepsFolders();
      
                result = this.pwhUpdateLogProcessStatus(PWHProcess.LOG_STATUS_FINISHED);        
                if( result.isError() )
                {
                    PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process " + 
                                         "'(" + this.getProcessID() + ") " +
                                         this.getProcessName() + 
                                         "' was finished, log status remains unchanged.");
                }
                else
                {
                    PWHProperties.writeToLog(CLASS_LOG_HEADER +
										  "Execution of process " +
										  "'(" + this.getProcessID() + 
										  ") " + this.getProcessName() + 
										  "' was finished with " +
										  "'" + PWHProcess.LOG_STATUS_FINISHED + "' log status.");
                }
            }
		}
        
        // Reached on every path, including when logging or step retrieval failed.
        this.setProcessRunning(false);
	}

	
	/**
	 * A null timestamp is replaced with the current time.
	 */
	protected void setProcessCreationTS(Timestamp creationTS) 
	{
		if(creationTS == null)
		{	
			java.util.Date now = new java.util.Date();	
			creationTS = new java.sql.Timestamp( now.getTime() );
		}

		this.process_creationTs = creationTS;
	}

	/**
	 * Null becomes an empty string and other values are trimmed; the description setter does the
	 * same.
	 */
	protected void setProcessCreator(String creator) 
	{
		if(creator == null)
		{	
			creator = "";
		}
		else
		{
			creator = creator.trim();
		}

		this.process_creator = creator;
	}

	protected void setProcessDescription(String description) 
	{
		if(description == null)
		{	
			description = "";
		}
		else
		{
			description = description.trim();
		}
		
		this.process_description = description;
	}

	protected void setProcessGroupID(int processGroupID) 
	{
		this.process_groupID = processGroupID;
	}

	protected void setProcessID(int processID)
	{
		this.process_ID = processID;
	}

	protected void setProcessLogID(int logID)
	{
		this.process_logID = logID;
	}
    
	protected void setProcessLogStatus(String logStatus)
	{
		this.process_logStatus = logStatus;
	}

	protected void setProcessModificationTS(Timestamp modificationTS) 
	{
		if(modificationTS == null)
		{	
			java.util.Date now = new java.util.Date();	
			modificationTS = new java.sql.Timestamp( now.getTime() );
		}

		this.process_modificationTS = modificationTS;
	}
    
	/**
	 * Null falls back to the name "Process"; other values are trimmed.
	 */
	protected void setProcessName(String name) 
	{
		if(name == null) 
        { 
            name = "Process"; 
        } 
        else 
        { 
            name = name.trim(); 
        }	
		
		this.process_name = name;
	}
    
	/**
	 * Only the exact string "Y" makes the process public; any other non-null value, "y" too, makes
	 * it private, and null leaves the previous value unchanged.
	 */
	protected void setProcessPublic(String publicFlag)
	{
		if(publicFlag != null)
		{
			if("Y".equals(publicFlag))
				this.process_public = true;
			else
				this.process_public = false;		
		}
    }
	
	protected void setProcessRunning(boolean running)
	{
		this.processRunning = running;
	}

	/**
	 * Null becomes empty, which pwhIsProcessExecutionTime treats as "due at every check" and
	 * pwhWasExecutedOnce as "not executed".
	 */
	protected void setProcessSchedule(String schedule)
	{
		if(schedule == null)
		{	
			schedule = "";
		}
		else
		{
			schedule = schedule.trim();
		}
		
		this.process_schedule = schedule;
	}
    
	/**
	 * Null falls back to STATUS_IN_DEFINITION; other values are trimmed.
	 */
	protected void setProcessStatus(String status) 
	{
		if(status == null)
		{	
			status = PWHProcess.STATUS_IN_DEFINITION;
		}
		else
		{
			status = status.trim();
		}

		this.process_status = status;
	}

	/**
	 * Setting this to true ends run's main loop at its next check and makes run skip its own
	 * completion logging.
	 */
	protected void setThisProcessTerminated(boolean processTerminated)
	{
		this.thisProcessTerminate = processTerminated;
	}
}
