/*
 * Callbacks sent to observers of a HealthControllerBase about a data transfer: started, finished
 * with count and folder, canceled, or no data.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

public interface HealthControllerListener {

    public void transferFinished(HealthControllerBase source, TODCounter finishTime, int snapshotsAdded, String snapshotFolder);

    public void transferStarted(HealthControllerBase source);

    public void transferCanceled(HealthControllerBase source);

    public void noDataAvailable(HealthControllerBase source);

}
