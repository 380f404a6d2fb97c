/*
 * Joins window, action and snapshot-callback listening so that one handler object can be
 * registered for all three.
 */
package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.framework.application.CentralSnapshotCallback;

import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

public interface SnapshotEventHandler extends WindowListener, ActionListener, CentralSnapshotCallback {

}
