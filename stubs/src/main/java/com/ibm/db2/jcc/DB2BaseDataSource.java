// Stand-in for DB2's JDBC driver, its class DB2BaseDataSource: holds the data source
// settings that the program's DB2 workarounds set.
package com.ibm.db2.jcc;

public class DB2BaseDataSource {
  private int concurrentAccessResolution;
  private int progressiveStreaming;
  private int monitorEnabled;

  public int getConcurrentAccessResolution() {
    return concurrentAccessResolution;
  }

  public void setConcurrentAccessResolution(int value) {
    concurrentAccessResolution = value;
  }

  public int getProgressiveStreaming() {
    return progressiveStreaming;
  }

  public void setProgressiveStreaming(int value) {
    progressiveStreaming = value;
  }

  public int getMonitorEnabled() {
    return monitorEnabled;
  }

  public void setMonitorEnabled(int value) {
    monitorEnabled = value;
  }
}
