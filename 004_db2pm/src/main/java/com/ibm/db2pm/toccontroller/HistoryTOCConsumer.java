package com.ibm.db2pm.toccontroller;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.util.Calendar;

/**
 * The interface for a consumer of the history TOC as provided 
 * by the HistoryTOCController. The consumer must implement this
 * interface and use it for getting informed about updates of
 * the history TOC.
 * 
 * The method calls are done on the swing event dispatcher thread
 * to avoid deadlock situations or to make it easier to keep track
 * of missing or more than once called calls when passing the 
 * history TOC updates to the consumer.
 * 
 * @see com.ibm.db2pm.toccontroller.HistoryTOCController
 */
public interface HistoryTOCConsumer {

/**
 * This method is called by the HistoryTOCController to make it possible
 * for the consumer to do some initializations before the controller
 * is calling startToUpdate the first time.
 * The method does not necessarily run on the event dispatching thread, 
 * so the consumer must take care to avoid deadlocks.
 * It's recommended to avoid any lengthy operations because this will 
 * slow down the startup of the controller.
 * 
 * @return The interesting and initialized SnapshotStore of the consumer
 */
SnapshotStore getSnapshotStore();

/**
 * This method is called by the HistoryTOCController while the daemon is
 * starting to make it possible for the consumer to set a minimum timestamp
 * for the loading of the historical TODs.
 * The method does not necessarily run on the event dispatching thread, 
 * so the consumer must take care to avoid deadlocks.
 * 
 * @return The minimum value or null, if no minimum should be used
 */
Calendar getMinimumTOCAge();

/**
 * The method is called from the HistoryTOCController after the finishing
 * of the startToUpdate method to inform the consumer about some new
 * TODCounters. The controller guarantees to call this method only once
 * per counter per SnapshotStore.
 * Within this method the consumer should add a corresponding counter
 * to its selection. Please note that the elements of the passed in
 * array are not necessarily in chronological order.
 * 
 * @param counters The new TODCounters to add to the existing ones of the consumer
 * @see #getMinimumTOCAge()
 */
void historyTOCUpdated(TODCounter [] counters);

/**
 * This method is called from the HistoryTOCController when an error
 * occurred during the retrieving of the currently available historical
 * TOCs to inform the consumer. 
 * The consumer should print out an error message if needed, but must 
 * make sure to give the User a chance to run the task which makes use
 * of the HistoryTOCController.
 * For the update of the historical TODCounters the consumer must make
 * assumptions on the data in the get the complete list at the next 
 * invocation of the HistoryTOCController's update method.
 * 
 * @param error The occured exception
 * @see com.ibm.db2pm.toccontroller.HistoryTOCController
 */
void errorHappened(Throwable error);


/**
 * This method is called from the HistoryTOCController before it tries to 
 * read historical counter information from the host.
 * The consumer may want to change its behaviour by this method, e.g. by
 * displaying texts like "Retrieving historical data..." etc. 
 */
void startToUpdate();


/**
 * This method is called after the HistoryTOCController stops the reading
 * of the TODs from the host. The consumer may want to change its behaviour 
 * by this method, e.g. by removing the text "Retrieving historical data..."
 * and by restoring the status before change. 
 */
void stopToUpdate();
}
