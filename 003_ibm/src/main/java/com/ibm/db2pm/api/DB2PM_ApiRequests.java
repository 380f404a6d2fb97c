package com.ibm.db2pm.api;

/**
*
* This file contains the id constants for requests to the API
*/

public interface DB2PM_ApiRequests
{
   /**
    * Interface fields are implicitly public, static and final, so this string is visible to every
    * implementor along with the request ids. The ids are compile-time constants and are copied
    * into the classes that use them, so changing a value means recompiling those classes. String
    * comparison is case-sensitive, and the values mix styles ("logon", "ThreadSummary"), so keep
    * each spelling exactly as written.
    */
   final static String COPYRIGHT =
      "(C) Copyright Example Corp. 1985, 2006"; //$NON-NLS-1$

   /** logon a user.
    */
   public final static String LOGON = "logon"; //$NON-NLS-1$

   /** disconnect a user.
    */
   public final static String DISCONNECT = "disconnect"; //$NON-NLS-1$
   /** show the thread summary
    */
   public final static String THREADSUM = "ThreadSummary"; //$NON-NLS-1$
   /** show the thread details
    */
   public final static String THREAD_DETAILS = "ThreadDetails"; //$NON-NLS-1$
   /** collect statistics
    */
   public final static String STATISTICS = "statistics"; //$NON-NLS-1$
   /** show the System Health
    */
   public final static String SYSTEM_HEALTH = "SystemHealth"; //$NON-NLS-1$
   /** exception processing
    */
   public final static String EXC_PROC = "exceptionProcessing"; //$NON-NLS-1$
   /** trace configuration
    */
   public final static String TRACE_CONFIGURATION = "crdConfigurations"; //$NON-NLS-1$
   /** execute a DB2 command
    */
   public final static String DB2_COMMAND = "db2commands"; //$NON-NLS-1$
   /** show system parameters
    */
   public final static String SYSTEM_PARAMS = "sysparms"; //$NON-NLS-1$
   /** show the lock conflicts - resources
    */
   public final static String LOCKCONF_RES = "lckconf_resouces"; //$NON-NLS-1$
   /** show the lock conflicts - threads
    */
   public final static String LOCKCONF_THD = "lckconf_allthreads"; //$NON-NLS-1$
   /** restore the system overview
    */
   public final static String RESTORE_SYSOVW = "restoreSysOvw"; //$NON-NLS-1$
   /** show the help for an id
    */
   public final static String HELP = "helpForId"; //$NON-NLS-1$
   /** stop DB2PM
    */
   public final static String EXIT_DB2PM = "stopDB2PM"; //$NON-NLS-1$
   /** start processing for event-triggered exceptions
    */
   public final static String STARTEVTEXC = "startEvent"; //$NON-NLS-1$ 
   /** start processing for periodic exceptions
    */
   public final static String STARTPEREXC = "startPeriodic"; //$NON-NLS-1$
   /** show system parameters of a database
    */
   public final static String SYSTEM_PARAMS_DB = "sysparms_Db"; //$NON-NLS-1$
   /** show operating system information
    */
   public final static String OS_INFO = "os_info"; //$NON-NLS-1$
   
   /** show operating system status
    */
   public final static String OS_STATUS = "os_status"; //$NON-NLS-1$
}
