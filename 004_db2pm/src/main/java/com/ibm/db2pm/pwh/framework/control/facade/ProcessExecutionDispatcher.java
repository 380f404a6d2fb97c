/*
 * Declares what a process execution dispatcher offers: adding and removing transaction listeners,
 * starting and stopping, and requests to cancel or delete a process, get its status, fetch step
 * output and stop a step.
 */
package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

import java.io.File;

public interface ProcessExecutionDispatcher {
  public void addListener(TransactionListener listener);
  public void cancelProcess();
  public void deleteProcess(boolean withReports);
  public void getProcessStatus();
  public void getStepOutput(String step, String copyListName, File localPath);
  public boolean removeListener(TransactionListener listener);
  public void start();
  public void stop();
  public void stopStep(String step);
}
