/*
 * Tracks one execution of a warehouse process on behalf of a client. initialize polls the process
 * log until the server has written an execution row for the given process id. The other operations
 * then act on that row and its step executions: cancel it, poll its status, stop a step, download
 * step output, or delete the process group. Fields mirror the execution row, copied in by
 * assignFromDBE and out by assignToDBE, and vectorStepExecution holds the FCD_StepExecution
 * children rebuilt by refreshVectorStepExecution. Database operations borrow a connection from the
 * parent model, commit or roll back, and hand it back.
 */
package com.ibm.db2pm.pwh.facade.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.facade.control.PWHProcessStatus;
import com.ibm.db2pm.pwh.facade.control.PWHStepStatus;
import com.ibm.db2pm.pwh.facade.db.FCD_DB_Query;
import com.ibm.db2pm.pwh.log.db.DBE_LoadLog;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class FCD_ProcessExecution {
   /**
    * Initial capacity of the step vector; the constructor grows it by 8 elements at a time.
    */
   private static final int INITIAL_STEP_EXEC_VECTOR_SIZE = 16;
   /**
    * Default number of polls in initialize; with the one-second sleep between polls this is about
    * a minute of waiting.
    */
   private static final int MAX_INIT_TRY = 60;
   /**
    * Effective poll count, set once per class load by the static block below.
    */
   private static int maxInitTry;

   /**
    * Result codes returned by cancelProcess, stopStep and getStepOutput; getStepOutput can also
    * pass through whatever its step execution returns.
    */
   public static final int FCD_SUCCESSFUL = 0;
   public static final int FCD_STEP_NOT_FOUND = 1;
   public static final int FCD_FILE_NOT_FOUND = 2;
   public static final int FCD_PROCESS_ALREADY_FINISHED = 3;
   public static final int FCD_NO_PROCESSEXECUTION_EXISTS = 4;

   protected ParentModel model = null;

   /**
    * True for a UNIX/LINUX/WINDOWS model and false for OS/390 and z/OS; it stays at the default
    * false when the model reports any other string. It selects the step query and whether cascade
    * deletion removes loaded data.
    */
   protected boolean pwhOperatingSystemUwo;

   /**
    * Key of the execution row; it is null until initialize finds the row, and cancelProcess and
    * getProcessStatus check it before doing any work.
    */
   protected Long processExecutionId = null;

   protected Long processId = null;

   protected Long groupId = null;

   protected String groupName = null;

   protected String processName = null;

   protected String start = null;

   protected String stop = null;

   /**
    * Status text of the execution; the values tested here are CANCEL, CANCELED and FINISHED, and
    * refresh sets FINISHED when the row is gone.
    */
   protected String status = null;

   protected Vector vectorStepExecution = null;

   /**
    * Snapshot last returned by getProcessStatus, used to suppress reports that did not change; it
    * starts as null.
    */
   protected PWHProcessStatus lastProcessStatus = null;

   static {
      // The property value is trimmed before parsing, so " 120 " gives 120 polls, and any parse
      // failure falls back to 60. A value of zero or less skips the poll loop, so initialize then
      // always throws its timeout exception.
      maxInitTry = MAX_INIT_TRY;
      String strPwhFcdProcInitTry = System.getProperty ("pwh.fcdProcInitTry");

      if (strPwhFcdProcInitTry != null) {
         try {
            maxInitTry = Integer.parseInt (strPwhFcdProcInitTry.trim ());
         } catch (Exception e) {
            maxInitTry = MAX_INIT_TRY;
         }
      }
   }


   /**
    * Only records the ids and derives the platform flag; no database work happens until initialize
    * is called.
    */
   public FCD_ProcessExecution (ParentModel model, Long processId) {
      super ();
      this.processId = processId;
      this.model = model;
      vectorStepExecution = new Vector (INITIAL_STEP_EXEC_VECTOR_SIZE, 8);
      String parentModelOs = model.getOperatingSystem ();

      // The whole string is compared ignoring case, so "z/os" alone or "LINUX" alone matches
      // neither branch and leaves the flag false.
      if ("OS/390,Z/OS".equalsIgnoreCase (parentModelOs)) {
         pwhOperatingSystemUwo = false;
      } else if ("UNIX,LINUX,WINDOWS".equalsIgnoreCase (parentModelOs)) {
         pwhOperatingSystemUwo = true;
      }
      ParentModel.sendToLog (5,
                             "construct object " + getClass ().getName () + " ( " + hashCode () + " )");
   }

   /**
    * Overwrites every mirrored field from the row, including processId, which then reflects the
    * database rather than the constructor argument.
    */
   protected void assignFromDBE (DBE_ProcessExecution dbeProcessExecution) {
      processExecutionId = (Long)dbeProcessExecution.getDbKey ();
      processId = dbeProcessExecution.getProcessId ();
      groupId = dbeProcessExecution.getGroupId ();
      groupName = dbeProcessExecution.getGroupName ();
      processName = dbeProcessExecution.getProcessName ();
      start = dbeProcessExecution.getStart ();
      stop = dbeProcessExecution.getStop ();
      status = dbeProcessExecution.getStatus ();
   }

   /**
    * Only the key, group id and status are copied, so an update through this entity carries just
    * those three values from this object.
    */
   protected void assignToDBE (DBE_ProcessExecution dbeProcessExecution) {
      dbeProcessExecution.setDbKey (processExecutionId);

      dbeProcessExecution.setGroupId (groupId);

      dbeProcessExecution.setStatus (status);

   }

   /**
    * Asks the server to stop the execution by writing status CANCEL to its row. It returns
    * FCD_NO_PROCESSEXECUTION_EXISTS before initialize has found a row, and
    * FCD_PROCESS_ALREADY_FINISHED when the local status is already final or when the update fails
    * with SQL state PM020. Otherwise it returns FCD_SUCCESSFUL once the update is committed.
    */
   public synchronized int cancelProcess () throws DBE_Exception {
      int rc;
      Connection connection;
      DBE_ProcessExecution dbeProcessExecution;

      rc = FCD_SUCCESSFUL;
      connection = null;
      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.cancelProcess(): *** begin ***");
      if (processExecutionId == null) {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.cancelProcess(): there is no process execution to cancel");
         rc = FCD_NO_PROCESSEXECUTION_EXISTS;
      } else if (("CANCEL".equals (status)) || ("CANCELED".equals (status)) || ("FINISHED".equals (status))) {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.cancelProcess(): process execution with status " + status + " is not canceled");
         rc = FCD_PROCESS_ALREADY_FINISHED;
      } else {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.cancelProcess(): cancel process with status " + status);
         // The local status is set first because assignToDBE copies it into the entity written
         // below.
         status = "CANCEL";
         dbeProcessExecution = new DBE_ProcessExecution (model.getSchemaNameDB2PM ());
         assignToDBE (dbeProcessExecution);
         try {
            connection = getConnection ();
            dbeProcessExecution.update (connection);
         } catch (DBE_Exception e_db) {
            // PM020 is treated as the row no longer accepting the change; the method keeps the
            // connection and falls through to the commit instead of throwing.
            String sqlState = e_db.getSQLException ().getSQLState ();
            if ("PM020".equalsIgnoreCase (sqlState)) {
               ParentModel.sendToLog (5,
                                      "FCD_ProcessExecution.cancelProcess(): ignore exception with SQL state " + sqlState);
               rc = FCD_PROCESS_ALREADY_FINISHED;
            } else {
               try {
                  // Rollback failures are ignored so that the original update exception is the one
                  // rethrown.
                  JDBCUtilities.rollback (connection);
               } catch (Exception e) {
               }
               releaseConnection (connection);
               connection = null;

               throw e_db;
            }
         }

         // The update re-reads the entity, so its fields are reloaded. After PM020 it holds only
         // what assignToDBE set, so only the status is taken.
         if (rc == FCD_PROCESS_ALREADY_FINISHED) {
            status = dbeProcessExecution.getStatus ();
         } else {
            assignFromDBE (dbeProcessExecution);
         }
         dbeProcessExecution = null;

         try {
            // This commit runs on both the success path and the PM020 path, and the connection is
            // released only after it succeeds; the catch below rolls back and releases it
            // otherwise.
            JDBCUtilities.commit (connection);

            releaseConnection (connection);
            connection = null;

         } catch (Exception e) {
            if (connection != null) {
               try {
                  JDBCUtilities.rollback (connection);
               } catch (Exception e_rollback) {
               }
               releaseConnection (connection);
               connection = null;
            }

            if (e instanceof DBE_Exception) {
               throw ((DBE_Exception)e);
            } else if (e instanceof SQLException) {
               throw (new DBE_Exception (e,
                                         "FCD_ProcessExecution.cancelProcess(): unable to commit alter process execution"));
            }
         }

      }

      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.cancelProcess(): *** end ***");

      return rc;
   }

   /**
    * Runs in stages: with cascade on UWO, it deletes the load-log rows for this process and
    * execution, then deletes each step's output datasets, then resets the process to IN
    * DEFINITION, and finally deletes the group row. Each stage is committed on its own, so a
    * failure in a later stage rolls back only that stage and leaves earlier deletions in place.
    * This method does not check processExecutionId, so it can run before initialize.
    */
   public synchronized void deleteProcessGroup (boolean cascade) throws DBE_Exception {
      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.deleteProcessGroup(boolean): *** begin ***");
      Connection connection;
      FCD_StepExecution fcdStepExecution;
      DBE_ProcessGroup dbeProcessGroup;
      DBE_Process dbeProcess;
      DBE_LoadLog dbeLoadLog;
      Iterator iterStepExecution;

      connection = null;
      try {
         connection = getConnection ();

         // On z/OS the cascade branch only logs; no loaded data is deleted here.
         if (cascade) {
            if (pwhOperatingSystemUwo) {
               ParentModel.sendToLog (5,
                                      "FCD_ProcessExecution.deleteProcessGroup(boolean): delete loaded data (UWO)");
               dbeLoadLog = new DBE_LoadLog (model.getSchemaNameDB2PM ());
               dbeLoadLog.setProcessId (processId);
               dbeLoadLog.setProcessLogId (processExecutionId);

               dbeLoadLog.deleteSet (connection);

               try {
                  JDBCUtilities.commit (connection);
               } catch (Exception e) {
                  if (e instanceof SQLException) {
                     throw new DBE_Exception (e,
                                              "FCD_ProcessExecution.deleteProcessGroup(boolean): unable to commit deletion of loaded data (UWO)");
                  }
               }
            } else {
               ParentModel.sendToLog (5,
                                      "FCD_ProcessExecution.deleteProcessGroup(boolean): delete loaded data (z/OS)");

            }
         }

            ParentModel.sendToLog (5,                                "FCD_ProcessExecution.deleteProcessGroup(boolean): delete output datasets");
            // Dataset deletion runs whether or not cascade is set, and it covers only the step
            // executions currently in the vector. That vector is filled by getProcessStatus, so it
            // is empty if the status was never polled.
            iterStepExecution = vectorStepExecution.iterator ();
            while (iterStepExecution.hasNext ()) {
               fcdStepExecution = (FCD_StepExecution)iterStepExecution.next ();

               fcdStepExecution.deleteOutputDatasets (connection);
            }

            try {
               JDBCUtilities.commit (connection);
            } catch (Exception e) {
               if (e instanceof SQLException) {
                  throw new DBE_Exception (e,
                                           "FCD_ProcessExecution.deleteProcessGroup(boolean): unable to commit delete output datasets");
               }
            }

         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.deleteProcessGroup(boolean): set process status to IN DEFINITION");

         // The process row is rewritten with its id, group, name and the IN DEFINITION status
         // before the group it refers to is deleted.
         dbeProcess = new DBE_Process (model.getSchemaNameDB2PM ());
         dbeProcess.setDbKey (processId);
         dbeProcess.setGroupId (groupId);
         dbeProcess.setName (processName);
         dbeProcess.setStatus ("IN DEFINITION");
         // z/OS process rows are flagged as such and carry the model's feature check result, so
         // the update writes the platform-specific form.
         if (!isPwhOperatingSystemUwo ()) {
            dbeProcess.setZosEntity (true);
            dbeProcess.setSupportStartProcThruExp (model.isFeatureAvailable (2));
         }

         dbeProcess.update (connection);

         try {
            JDBCUtilities.commit (connection);
         } catch (Exception e) {
            if (e instanceof SQLException) {
               throw new DBE_Exception (e,
                                        "FCD_ProcessExecution.deleteProcessGroup(boolean): unable to commit update of process");
            }
         }

         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.deleteProcessGroup(boolean): delete process group");
         dbeProcessGroup = new DBE_ProcessGroup (model.getSchemaNameDB2PM ());
         dbeProcessGroup.setDbKey (groupId);
         dbeProcessGroup.delete (connection);

         try {
            JDBCUtilities.commit (connection);
         } catch (Exception e) {
            if (e instanceof SQLException) {
               throw new DBE_Exception (e,
                                        "FCD_ProcessExecution.deleteProcessGroup(boolean): unable to commit deletion of process group");
            }
         }

         // The connection is released here only when every stage succeeded; on failure the catch
         // below releases it.
         releaseConnection (connection);
         connection = null;

      } catch (Exception e) {
         if (connection != null) {
            try {
               JDBCUtilities.rollback (connection);
            } catch (Exception e_rollback) {
            }
            releaseConnection (connection);
            connection = null;
         }

         if (e instanceof DBE_Exception) {
            throw ((DBE_Exception)e);
         } else if (e instanceof SQLException) {
            throw (new DBE_Exception (e,
                                      "FCD_ProcessExecution.deleteProcessGroup(boolean): unknown sql error"));
         }
      }

      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.deleteProcessGroup(boolean): *** end ***");

   }

   /**
    * Borrows connection 0 from the model and tags it with the client accounting name. The caller
    * owns the returned connection and must pass it to releaseConnection. If tagging fails, the
    * connection is rolled back and released here, and a DBE_Exception is thrown instead.
    */
   public Connection getConnection () throws DBE_Exception {

      Connection connection = model.getConnection (0);

      try {
         JDBCUtilities.setClientAccountingInformation (connection, "PWHFacade");

         return connection;
      } catch (SQLException e) {
         if (connection != null) {
            try {
               JDBCUtilities.rollback (connection);
            } catch (Exception e_rollback) {
            }
            releaseConnection (connection);
            connection = null;
         }

         String message = "FCD_ProcessExecution.getConnection: unable to set connection option to" + "PWHFacade";
         throw new DBE_Exception (e, message);
      }
   }

   public void releaseConnection (Connection connection) {
      model.releaseConnection (connection);
   }

   /**
    * Returns a fresh snapshot of the execution and its steps, or null in three cases: no execution
    * was found yet, the status is FINISHED or CANCELED, or nothing changed since the last snapshot
    * returned. CANCEL is not final here, so a cancel request in progress is still polled. The step
    * vector is rebuilt on every call that reaches the database.
    */
   public synchronized PWHProcessStatus getProcessStatus () throws DBE_Exception, LOG_Exception {
      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.getProcessStatus(): *** begin ***");
      PWHProcessStatus processStatus;
      PWHStepStatus stepStatus;
      FCD_StepExecution stepExecution;
      Iterator iterStepExecution;
      Vector vectorStepStatus;

      processStatus = null;
      if (processExecutionId == null) {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.getProcessStatus(): there is no process execution");
         return null;
      } else if (("FINISHED".equals (status)) || ("CANCELED".equals (status))) {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.getProcessStatus(): process execution status " + status + " will not change anymore");
         return null;
      } else {
         processStatus = new PWHProcessStatus ();

         // refresh throws when the row has disappeared, and it sets status to FINISHED first, so
         // the next call returns null without any database access.
         refresh ();
         processStatus.setName (processName);
         processStatus.setStatus (status);

         refreshVectorStepExecution ();

         vectorStepStatus = new Vector (vectorStepExecution.size ());

         iterStepExecution = vectorStepExecution.iterator ();
         while (iterStepExecution.hasNext ()) {
            stepExecution = (FCD_StepExecution)iterStepExecution.next ();
            stepStatus = new PWHStepStatus ();

            stepStatus.setName (stepExecution.getStepName ());
            stepStatus.setStatus (stepExecution.getStatus ());
            stepStatus.setGlobalScope (stepExecution.getGlobalScope ());
            stepStatus.setTraceStart (stepExecution.getTraceStart ());
            stepStatus.setTraceStop (stepExecution.getTraceStop ());
            stepStatus.setOpBuffer (stepExecution.getOpBuffer ());
            stepStatus.setRecordsWritten (stepExecution.getRecordsWritten ());
            stepStatus.setRecordsLost (stepExecution.getRecordsLost ());
            stepStatus.setBufferOverflows (stepExecution.getBufferOverflows ());

            vectorStepStatus.add (stepStatus);
         }

         processStatus.setVectorStepStatus (vectorStepStatus);

         // A compare result of 0 means the snapshot matches the previous one; otherwise it becomes
         // the new baseline. On the first call the baseline is still null.
         if (processStatus.compare (lastProcessStatus) == 0) {
            ParentModel.sendToLog (5,
                                   "FCD_ProcessExecution.getProcessStatus(): process execution status did not change");
            processStatus = null;
         } else {
            lastProcessStatus = processStatus;
            ParentModel.sendToLog (5,
                                   "FCD_ProcessExecution.getProcessStatus(): process execution status changed");
         }
      }

      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.getProcessStatus(): *** end ***");
      return processStatus;
   }

   /**
    * Finds the executionNumber-th step, counting from 1, whose name equals stepName, in vector
    * order. For example, with steps [A, B, A], asking for ("A", 2) returns the third element and
    * ("A", 3) returns null; numbers of zero or less never match. An empty vector is first loaded
    * through getProcessStatus, which also replaces lastProcessStatus, so a caller's next status
    * poll may then report no change. If the execution is final or unknown, the vector stays empty
    * and the result is null.
    */
   protected FCD_StepExecution getStepExecutionByName (String stepName, int executionNumber) throws DBE_Exception, LOG_Exception {
      FCD_StepExecution fcdStepExecution;
      String name;
      Iterator iterStepExecution;
      int count;

      count = 1;
      if (vectorStepExecution.size () == 0) {
         getProcessStatus ();
      }

      iterStepExecution = vectorStepExecution.iterator ();
      while (iterStepExecution.hasNext ()) {
         fcdStepExecution = (FCD_StepExecution)iterStepExecution.next ();
         name = fcdStepExecution.getStepName ();
         if ((name != null) && (name.equals (stepName))) {
            if (count == executionNumber) {
               return fcdStepExecution;
            } else {
               count++;
            }
         }
      }
      return null;
   }

   /**
    * Downloads all output of the matching step when fileName is null, or one named file otherwise,
    * into filePath. It returns the step's own result code, or FCD_STEP_NOT_FOUND when no such step
    * execution exists.
    */
   public synchronized int getStepOutput (String stepName, int executionNumber, String fileName, File filePath) throws DBE_Exception, LOG_Exception {
      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.getStepOutput(): *** begin ***");
      FCD_StepExecution fcdStepExecution;
      int result;

      result = 0;

      fcdStepExecution = getStepExecutionByName (stepName, executionNumber);
      if (fcdStepExecution != null) {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.getStepOutput(): execution " + executionNumber + " of step " + stepName +
                                " does exist");

         if (fileName == null) {
            ParentModel.sendToLog (5,
                                   "FCD_ProcessExecution.getStepOutput(): download all files");
            result = fcdStepExecution.getCompleteOutput (filePath);
         } else {
            ParentModel.sendToLog (5,
                                   "FCD_ProcessExecution.getStepOutput(): download a single file");
            result = fcdStepExecution.getOutput (fileName, filePath);
         }

         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.getStepOutput(): *** end ***");
         return result;
      } else {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.getStepOutput(): execution " + executionNumber + " of step " + stepName +
                                " does not exist");
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.getStepOutput(): *** end ***");
         return FCD_STEP_NOT_FOUND;
      }
   }

   /**
    * Polls the process log for the execution row of processId, up to maxInitTry queries one second
    * apart, and loads the first row found into the fields. It must run before cancelProcess or
    * getProcessStatus can do anything. Any query error releases the connection and is rethrown as
    * LOG_Exception, naming the stage that failed. If no row ever appears, it throws a timeout
    * LOG_Exception.
    */
   public synchronized void initialize () throws LOG_Exception, DBE_Exception {
      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.initialize(): *** begin ***");
      Connection connection;
      DBQuery dbqProcessExecution;
      DBE_ProcessExecution dbeProcessExecution;
      Object[] arrayParameter;
      Iterator iterRow;
      String exceptionDetail;
      int countTry;

      connection = null;

      dbqProcessExecution = new DBQuery ();
      dbeProcessExecution = new DBE_ProcessExecution (model.getSchemaNameDB2PM ());

      // The query takes processId in two parameter positions, so the same value is bound to both.
      arrayParameter = new Object[2];
      arrayParameter[0] = processId;
      arrayParameter[1] = processId;
      iterRow = null;

      connection = getConnection ();
      dbqProcessExecution.setQueryText (FCD_DB_Query.getQueryProcessExecution (model.getSchemaNameDB2PM ()));
      dbqProcessExecution.setConnection (connection);

      exceptionDetail = "";
      // A sleep also follows the last failed poll, so with 60 tries and no row found there are 60
      // queries and about 60 seconds of sleeping before the timeout.
      countTry = 1;
      while (countTry <= maxInitTry) {
         ParentModel.sendToLog (5,
                 "FCD_ProcessExecution.initialize(): " +
                 "query table DB2PM.PM_PROCESSLOG for " +
                 "execution of process with P_ID = " + processId);
         try {
            exceptionDetail = "select process execution";
            dbqProcessExecution.execute (dbeProcessExecution, arrayParameter);

            // Each select is rolled back at once so the read does not hold locks while the loop
            // sleeps.
            JDBCUtilities.rollback (connection);
            iterRow = dbqProcessExecution.rows ();

            // Only the first returned row is used; any further rows are ignored.
            if (iterRow.hasNext ()) {
               exceptionDetail = "iterate result set";
               dbeProcessExecution = (DBE_ProcessExecution)iterRow.next ();
               assignFromDBE (dbeProcessExecution);
            }
         } catch (Exception e) {
            if (connection != null) {
               try {
                  JDBCUtilities.rollback (connection);
               } catch (Exception e_rollbackCallExecutor) {
               }
               releaseConnection (connection);
               connection = null;
            }
            throw new LOG_Exception (e, "FCD_ProcessExecution.initialize(): " + exceptionDetail);
         }

         // The counter advances before the found check, so it is not a count of successful reads.
         countTry++;

         if (processExecutionId != null) {
            break;
         }

         try {
            ParentModel.sendToLog (5,
                                   "FCD_ProcessExecution.initialize(): sleep for a while before retrying");
            Thread.sleep (1000);
         } catch (InterruptedException e) {
            // The interrupt flag is restored rather than cleared, so every later sleep in this
            // loop throws at once and the remaining polls run back to back.
            Thread.currentThread ().interrupt ();
         }

      }

      releaseConnection (connection);
      connection = null;

      if (processExecutionId == null) {
         throw new LOG_Exception (null, "Performance expert server timeout! Server did not start PWH process.");
      }

      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.initialize(): *** end ***");
   }

   /**
    * Re-reads the execution row by processExecutionId and copies it into the fields. The read is
    * rolled back and the connection released before the copy. A DBE_Exception or LOG_Exception is
    * rethrown as it is, an SQLException is wrapped in DBE_Exception, and anything else is wrapped
    * in LOG_Exception.
    */
   protected void refresh () throws DBE_Exception, LOG_Exception {

      Connection connection = null;

      try {
         DBE_ProcessExecution dbeProcessExecution = new DBE_ProcessExecution (model.getSchemaNameDB2PM ());
         dbeProcessExecution.setDbKey (processExecutionId);

         connection = getConnection ();
         dbeProcessExecution.refresh (connection);
         JDBCUtilities.rollback (connection);
         releaseConnection (connection);
         connection = null;

         assignFromDBE (dbeProcessExecution);

      } catch (Exception e_refresh) {
         if (connection != null) {
            try {
               JDBCUtilities.rollback (connection);
            } catch (Exception e) {
            }
            releaseConnection (connection);
            connection = null;
         }

         if (e_refresh instanceof DBE_Exception) {
            DBE_Exception dbeException = (DBE_Exception)e_refresh;
            // the process execution row no longer exists, so the process is over
            if (dbeException.getErrorEntity () == DBE_Exception.ENTITY_PL &&
                dbeException.getErrorOperation () == DBE_Exception.OP_REFRESH &&
                dbeException.getErrorReason () == DBE_Exception.RC_PK_NOT_EXISTENT) {
               // Marking the execution finished makes getProcessStatus stop polling. The exception
               // is rethrown with message id 228 from the NLS bundle so the caller shows that
               // message.
               status = "FINISHED";
               dbeException.setErrorMessageId (228);
               dbeException.setErrorMessageBundle ("com.ibm.db2pm.services.nls.NLSBMsg");
            }
            throw (dbeException);
         } else if (e_refresh instanceof SQLException) {
            throw new DBE_Exception (e_refresh,
                                     "refresh process execution: unable to free locked database resources");
         } else if (e_refresh instanceof LOG_Exception) {
            throw ((LOG_Exception)e_refresh);
         }
         throw new LOG_Exception (e_refresh,
                                  "refresh process execution: unknown error");
      }

   }

   /**
    * Rebuilds the step vector from the step rows of this execution, using the UWO query or the
    * z/OS query by platform. The old children are detached before the query runs, so on any
    * failure the vector is left empty. Exceptions are mapped as in refresh.
    */
   protected void refreshVectorStepExecution () throws DBE_Exception, LOG_Exception {

      Connection connection = null;

      try {
         Iterator rowIter = null;
         DBQuery dbqStepExecution = new DBQuery ();
         DBE_StepExecution dbeStepExecution = new DBE_StepExecution (model.getSchemaNameDB2PM ());
         Object[] parameterArray = new Object[1];
         FCD_StepExecution logStepExecution;
         parameterArray[0] = processExecutionId;

         removeChilds ();

         if (pwhOperatingSystemUwo) {
            dbqStepExecution.setQueryText (LOG_DB_Query.getQueryStepExecutionUwo (model.getSchemaNameDB2PM ()));
         } else {
            // The z/OS query text depends on the model's feature check result as well as the
            // schema.
            dbqStepExecution.setQueryText (FCD_DB_Query.getQueryStepExecutionZos (model.isFeatureAvailable (0), model.getSchemaNameDB2PM ()));
         }

         connection = getConnection ();
         dbqStepExecution.setConnection (connection);

         // The single parameter is processExecutionId, so this needs initialize to have set it.
         dbqStepExecution.execute (dbeStepExecution, parameterArray);
         JDBCUtilities.rollback (connection);
         releaseConnection (connection);
         connection = null;

         rowIter = dbqStepExecution.rows ();

         while (rowIter.hasNext ()) {
            dbeStepExecution = (DBE_StepExecution)rowIter.next ();
            logStepExecution = new FCD_StepExecution (dbeStepExecution, this);
            vectorStepExecution.add (logStepExecution);
         }

      } catch (Exception e_refresh) {
         if (connection != null) {
            try {
               JDBCUtilities.rollback (connection);
            } catch (Exception e) {
            }
            releaseConnection (connection);
            connection = null;
         }

         if (e_refresh instanceof DBE_Exception) {
            throw (DBE_Exception)e_refresh;
         } else if (e_refresh instanceof SQLException) {
            throw new DBE_Exception (e_refresh,
                                     "unable to free locked database resources");
         } else if (e_refresh instanceof LOG_Exception) {
            throw ((LOG_Exception)e_refresh);
         }
         throw new LOG_Exception (e_refresh,
                                  "refresh process execution vector: unknown error");
      }

   }

   /**
    * Writes status STOP to the row of the named step execution and commits. It returns
    * FCD_STEP_NOT_FOUND when getStepExecutionByName finds no match, and FCD_SUCCESSFUL otherwise.
    * On an update or commit failure, it rolls back, releases the connection and rethrows.
    */
   public synchronized int stopStep (String stepName, int executionNumber) throws DBE_Exception, LOG_Exception {
      Connection connection;
      DBE_StepExecution dbeStepExecution;
      FCD_StepExecution fcdStepExecution;
      int rc;

      rc = FCD_SUCCESSFUL;
      connection = null;
      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.stopStep(): *** begin ***");

      dbeStepExecution = null;
      fcdStepExecution = getStepExecutionByName (stepName, executionNumber);

      if (fcdStepExecution != null) {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.stopStep(): execution " + executionNumber + " of step " + stepName +
                                " does exist");
         dbeStepExecution = new DBE_StepExecution (model.getSchemaNameDB2PM ());

         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.stopStep(): set step status to STOP");
         try {
            connection = getConnection ();

            // The step object's status is changed before the update, because assignToDBE copies it
            // into the entity that is written.
            fcdStepExecution.setStatus ("STOP");
            fcdStepExecution.assignToDBE (dbeStepExecution);
            dbeStepExecution.update (connection);

            JDBCUtilities.commit (connection);

            releaseConnection (connection);
            connection = null;

         } catch (Exception e) {
            if (connection != null) {
               try {
                  JDBCUtilities.rollback (connection);
               } catch (Exception e_rollback) {
               }
               releaseConnection (connection);
               connection = null;
            }

            if (e instanceof DBE_Exception) {
               throw ((DBE_Exception)e);
            } else if (e instanceof SQLException) {
               throw (new DBE_Exception (e,
                                         "FCD_ProcessExecution.stopStep(): unable to commit alter step status"));
            }
         }
      } else {
         ParentModel.sendToLog (5,
                                "FCD_ProcessExecution.stopStep(): execution " + executionNumber + " of step " + stepName +
                                " does not exist");
         rc = FCD_STEP_NOT_FOUND;
      }

      ParentModel.sendToLog (5,
                             "FCD_ProcessExecution.stopStep(): *** end ***");

      return rc;
   }

   /**
    * Builds a multi-line dump of the mirrored fields, followed by each step's own toString, for
    * logging.
    */
   public String toString () {
      StringBuffer strBufResult = new StringBuffer ();
      Iterator stepIter = null;
      FCD_StepExecution stepExecution = null;

      strBufResult.append ("*** FCD_ProcessExecution ---" + PWH_CONST.PWH_NL_STR +
                           "process execution id" + "\t= " + processExecutionId + PWH_CONST.PWH_NL_STR +
                           "process id" + " = " + processId + PWH_CONST.PWH_NL_STR +
                           "process name " + " = " + processName + PWH_CONST.PWH_NL_STR +
                           "group id" + " = " + groupId + PWH_CONST.PWH_NL_STR +
                           "group name" + " = " + groupName + PWH_CONST.PWH_NL_STR +
                           "start timestamp" + " = " + start + PWH_CONST.PWH_NL_STR +
                           "stop timestap" + " = " + stop + PWH_CONST.PWH_NL_STR +
                           "status " + " = " + status);

      if (vectorStepExecution != null) {
         stepIter = vectorStepExecution.iterator ();
         while (stepIter.hasNext ()) {
            stepExecution = (FCD_StepExecution)stepIter.next ();
            strBufResult.append (stepExecution.toString ());
         }
      }
      strBufResult.append ("--- FCD_ProcessExecution ***" + PWH_CONST.PWH_NL_STR);
      return strBufResult.toString ();
   }

   public boolean isPwhOperatingSystemUwo () {

      return (pwhOperatingSystemUwo);
   }


   /**
    * After this call, any method that reaches the model, including getConnection and
    * getSchemaNameDB2PM, throws NullPointerException.
    */
   public void breakLinkToModel () {

      model = null;

   }



   /**
    * Only logs the object's collection, at the same level as the construction message.
    */
   protected void finalize () throws Throwable {

      ParentModel.sendToLog (5,
                             "destruct object " + getClass ().getName () + " ( " + hashCode () + " )");
      super.finalize ();
   }

   /**
    * Detaches the step from this parent and clears its own children before dropping it from the
    * vector.
    */
   protected void remove (FCD_StepExecution fcdStepExecution) {

      fcdStepExecution.breakLinkToParent ();
      fcdStepExecution.removeChilds ();
      vectorStepExecution.remove (fcdStepExecution);

   }

   /**
    * Repeatedly takes the first element until the vector is empty; remove drops that element each
    * time, so the loop ends.
    */
   public void removeChilds () {

      FCD_StepExecution logStepExecution;

      while (vectorStepExecution.size () > 0) {
         logStepExecution = (FCD_StepExecution)vectorStepExecution.firstElement ();
         logStepExecution.removeChilds ();
         remove (logStepExecution);
      }
   }

  /**
   * Delegates to the model, so it needs the model link still in place.
   */
  public String getSchemaNameDB2PM () {

     return (model.getSchemaNameDB2PM ());
  }

}
