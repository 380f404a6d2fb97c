package com.ibm.db2pm.health.controller;

import java.util.ArrayList;

/**
 * Title:        HistoryDataConsumer
 * Description:  The interface for the clients of the history data
 */

public interface HistoryDataConsumer extends SnapshotDataConsumer {
  void setHistoryData(ArrayList dataArray);
  void setHistoryMode(boolean state);
  int getMaximumSnapshotCount();
}
