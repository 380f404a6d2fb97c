/*
 * Implements HistoryTOCConsumer with no behaviour: both getters return null and the callbacks do
 * nothing, so a subclass overrides only what it needs.
 */
package com.ibm.db2pm.toccontroller;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.util.Calendar;

public class HistoryTOCConsumerAdapter implements HistoryTOCConsumer {

    public Calendar getMinimumTOCAge() { return null;}

    public void historyTOCUpdated(TODCounter[] tOC) {}

    public void errorHappened(Throwable exp) {}

    public void startToUpdate() {}

    public void stopToUpdate() {}

    public SnapshotStore getSnapshotStore() { return null; }
}
