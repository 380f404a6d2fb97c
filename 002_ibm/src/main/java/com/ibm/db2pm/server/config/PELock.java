package com.ibm.db2pm.server.config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 * This class provides functions for OS lock check.
 * 
 */
final class PELock
	{
	private static final String CLASS_LOG_HEADER = "CFG_LOCK";
	private static final  String COPYRIGHT =
    	"Licensed Materials - Property of IBM\n" +
    	"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	/** db2pecfg lock name */
	private static final String LOCK_FILE_NAME = "db2pecfg.lock";
	//db2pecfg lock
	private static FileOutputStream lockOutputStream = null;
	/**
	 * Constructor. 
	 * Create lock file.
	 */
	PELock()
		{
		try
			{
			// db2pe.homedir and db2pe.instance are joined with no separator between them, so the
			// home directory value must end with one.
			String fileString = System.getProperty("db2pe.homedir")+System.getProperty("db2pe.instance")+System.getProperty("file.separator")+LOCK_FILE_NAME;
			// The stream stays open in a static field until shutdown(). checkActive reads a failed
			// delete as "locked", so this open stream is what holds the lock on systems that
			// refuse to delete open files. Append mode leaves existing content untouched.
			lockOutputStream = new FileOutputStream(fileString, true);
			}//end try
		catch(Exception e)
			{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "CheckActive [create lock] : "+e.toString());
			}//end catch
		}//end of constructor
	
	
	/**
	 * Checks if lock file can be deleted. Deletes file after check.
	 * 
	 * @return boolean	True when can't be deleted.
	 * 					False when deleted.
	 */
	final static boolean checkActive()
		{
		// A side effect: checkActive deletes a lock file it can delete. Any exception is reported
		// as "not active".
		boolean out = false;
		try
			{
			String fileString = System.getProperty("db2pe.homedir")+System.getProperty("db2pe.instance")+System.getProperty("file.separator")+LOCK_FILE_NAME;
			File file = new File(fileString);
			if (!file.exists())
				{
				out = false;
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "CheckActive : lock ["+fileString+"] does not exist.");
				}//end if
			else
				{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "CheckActive : lock ["+fileString+"] found.");
				boolean deleted = file.delete();
				if (deleted)
					{
					out = false;
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "CheckActive : lock is free.");
					}
				else
					{
					out = true;
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "CheckActive : locked.");
					}//end if
				}//end if
			}//end try
		catch(Exception e)
			{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "CheckActive [check lock] : "+e.toString());
			out = false;
			}//end catch
		return out;
		}//end of checkActive


	/**
	 * Close and delete lock file.
	 */
	final static void shutdown()
		{
		try
			{
			try
				{
				if (lockOutputStream != null)
					{
					// The stream is closed before the delete so the open handle cannot block
					// removal of the file.
					lockOutputStream.close();
					}//end if
				}//end try
			catch(Exception e)
				{
					//ignored
				}//end catch
			String fileString = System.getProperty("db2pe.homedir")+System.getProperty("db2pe.instance")+System.getProperty("file.separator")+LOCK_FILE_NAME;
			File file = new File(fileString);
			file.delete();
			}//end try
		catch (Exception e)
			{
			// eat it - it is ok if the file is not actually deleted!
			}//end catch
		}//end of shutdown


	}//end of PELock
