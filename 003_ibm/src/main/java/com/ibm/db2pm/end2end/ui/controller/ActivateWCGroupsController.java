/*
 * Runs a small state machine that loads workload cluster groups, lets the user pick some in a
 * dialog, flips the enabled flag of each picked group and stores it, or reports a failure. Each
 * step is flagged for the Swing event thread or not, and run() moves between threads so that
 * dialogs open on the event thread while loading and saving run elsewhere. Steps share state only
 * through the controller's fields, and each step sets mStep to the next step, or to null to stop.
 */
package com.ibm.db2pm.end2end.ui.controller;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.ui.dialogs.ActivateWCGroupsDlg;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ActivateWCGroupsController implements Runnable {

	private static final long	serialVersionUID	= 1L;

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	private Step mStep;
	private Step mPreviousStep;
	private Subsystem mSys;
	private String mDatabase;
	/**
	 * Keys each loaded group to the model it came from, so that SAVE can store every picked group
	 * through its own model.
	 */
	private Map<WorkloadClusterGroup, E2EDataModel> mMap;
	/**
	 * The groups returned by the dialog; null or empty ends the run without saving.
	 */
	private WorkloadClusterGroup[]	mSaveArray;
	private Window mOwner;
	/**
	 * Holds the failure of LOAD or SAVE for SHOW_ERROR, which reads mPreviousStep to choose the
	 * message.
	 */
	private E2EModelUpdateException	mExcepiton;
	private Connection mConnection;

	enum Step {

		LOAD(false) {

			@Override
			void doStep(ActivateWCGroupsController ctrl) {

				try {
					E2EDataManager mgr = E2EDataManager.getInstance();
					// With a database name only that one is loaded; otherwise every database
					// reported as active is loaded, and a null array loads nothing and still leads
					// on to the dialog.
					if (ctrl.mDatabase != null) {

						addGroupsToList(ctrl.mSys, ctrl.mDatabase, ctrl.mMap, mgr, ctrl.mConnection);
					} else {

						String[] dbArray = mgr.getActiveDatabases(ctrl.mSys, ctrl.mConnection);
						if (dbArray != null) for (String db : dbArray) {

							addGroupsToList(ctrl.mSys, db, ctrl.mMap, mgr, ctrl.mConnection);
						}
					}

					ctrl.mPreviousStep = this;
					ctrl.mStep = SHOW_DLG;
				} catch (E2EModelUpdateException e) {

					TraceRouter.printStackTrace(4194304, e);

					ctrl.mExcepiton = e;
					ctrl.mPreviousStep = this;
					ctrl.mStep = SHOW_ERROR;
				}
			}

			private final void addGroupsToList(Subsystem sys,
					String db, Map<WorkloadClusterGroup, E2EDataModel> map,
					E2EDataManager mgr, Connection connection) throws E2EModelUpdateException {
				// A model already held by the manager is reused; only when none is held is it
				// loaded through the connection. A null model or a null group list adds nothing.
				E2EDataModel model = mgr.getModel(sys, db);
				if (model == null) {
					model = mgr.loadInitialDataModel(sys, db, connection);
				}
				if (model == null)
					return;

				WorkloadClusterGroup[] wcgArray = model.getWorkloadClusterGroups();
				if (wcgArray == null)
					return;
				for (WorkloadClusterGroup wcg : wcgArray) {

					map.put(wcg, model);
				}
			}
		},
		SHOW_DLG(true) {

			@Override
			void doStep(ActivateWCGroupsController ctrl) {

				// The keys are copied in HashMap iteration order, so the dialog's order is not
				// fixed.
				WorkloadClusterGroup[] wcgArray =
					new WorkloadClusterGroup[ctrl.mMap.size()];

				int i = 0;
				for (WorkloadClusterGroup wcg : ctrl.mMap.keySet()) {

					wcgArray[i++] = wcg;
				}

				ActivateWCGroupsDlg dlg = null;
				// The constructor admits only null, a JFrame or a JDialog, so one of these
				// branches always creates the dialog.
				if (ctrl.mOwner == null)
					dlg = new ActivateWCGroupsDlg((JFrame) null, wcgArray);
				else if (ctrl.mOwner instanceof JFrame)
					dlg = new ActivateWCGroupsDlg((JFrame)ctrl.mOwner, wcgArray);
				else if (ctrl.mOwner instanceof JDialog)
					dlg = new ActivateWCGroupsDlg((JDialog)ctrl.mOwner, wcgArray);

				ctrl.mSaveArray = dlg.showDlg();
				if (ctrl.mSaveArray != null && ctrl.mSaveArray.length > 0) {

					ctrl.mStep = SAVE;
				} else {

					ctrl.mStep = null;
				}
				ctrl.mPreviousStep = this;
			}
		},
		SAVE(false) {

			@Override
			void doStep(ActivateWCGroupsController ctrl) {

				E2EFrame e2eFrame = null;
				if (ctrl.mOwner instanceof E2EFrame)
					e2eFrame = (E2EFrame)ctrl.mOwner;

				try {
					if (ctrl.mSaveArray != null && ctrl.mSaveArray.length > 0) {

						if (e2eFrame != null)
							e2eFrame.setWaitMousePointer(true);

						WorkloadClusterGroup wcg = null;
						// Every store call is tied to its group's own model; for three picked
						// groups the first two calls pass false and the third passes true.
						for (int i = 0 ; i < ctrl.mSaveArray.length ; i++) {
							wcg = ctrl.mSaveArray[i];
							// The selection is toggled, so an enabled group becomes disabled and a
							// disabled one becomes enabled.
							wcg.setEnabled(!wcg.isEnabled());

							E2EDataModel model = ctrl.mMap.get(wcg);

							// only the last store call finishes the update
							if (i == ctrl.mSaveArray.length - 1) {
								model.storeWorkloadClusterGroup(model.getSubsystem(), wcg, null, true);
							} else {
								model.storeWorkloadClusterGroup(model.getSubsystem(), wcg, null, false);
							}
						}
					}

					ctrl.mStep = null;
					ctrl.mPreviousStep = this;
				} catch (E2EModelUpdateException e) {

					TraceRouter.printStackTrace(4194304, e);

					ctrl.mExcepiton = e;
					ctrl.mStep = SHOW_ERROR;
					ctrl.mPreviousStep = this;
					// The finally block still runs after this return, so the wait pointer is reset
					// on failure too.
					return;
				} finally {

					if (e2eFrame != null)
						e2eFrame.setWaitMousePointer(false);
				}
			}
		},
		SHOW_ERROR(true) {

			@Override
			void doStep(ActivateWCGroupsController ctrl) {

				MessageBox msg = null;
				if (ctrl.mOwner instanceof JFrame)
					msg = new MessageBox((JFrame)ctrl.mOwner);
				else if (ctrl.mOwner instanceof JDialog)
					msg = new MessageBox((JDialog)ctrl.mOwner);
				else
					msg = new MessageBox((JDialog)null);

				// SQL details are attached only when the wrapped cause is an SQLException.
				if (ctrl.mExcepiton != null && ctrl.mExcepiton.getCause() instanceof SQLException) {

					msg.setSQLErrorException((SQLException)ctrl.mExcepiton.getCause());
				}

				if (Step.LOAD == ctrl.mPreviousStep) {

					msg.showMessageBox(9002, MessageBox.ICON_ERROR);
				} else if (Step.SAVE == ctrl.mPreviousStep) {

					msg.showMessageBox(9000, MessageBox.ICON_ERROR);
				}

				ctrl.mStep = null;
			}
		};

		/**
		 * True for the steps that open Swing windows, which must run on the event dispatch thread.
		 */
		final boolean IN_EVENT_THREAD;

		Step(boolean inEventThread) {

			IN_EVENT_THREAD = inEventThread;
		}

		abstract void doStep(ActivateWCGroupsController ctrl);
	}

	/**
	 * @param sys the subsystem to load the groups from
	 * @param dbName the database, or <code>null</code> for all active databases
	 * @param owner <code>null</code>, a JFrame or a JDialog
	 * @param con the connection used to load the data
	 */
	public ActivateWCGroupsController(Subsystem sys, String dbName, Window owner, Connection con) {
		// Restricting the owner gives the dialog and message box constructors a matching cast.
		if (owner != null &&
				!(owner instanceof JFrame) && ! (owner instanceof JDialog))
			throw new IllegalArgumentException(
			"Window must be null or instanceof JFrame or JDialog"); //$NON-NLS-1$

		mConnection = con;
		mOwner = owner;
		mSys = sys;
		mDatabase = dbName;

		mMap = new HashMap<WorkloadClusterGroup, E2EDataModel>();
		mStep = Step.LOAD;
		mPreviousStep = null;
	}

	/**
	 * @param sys the subsystem to load the groups from
	 * @param owner <code>null</code>, a JFrame or a JDialog
	 * @param con the connection used to load the data
	 */
	public ActivateWCGroupsController(Subsystem sys, Window owner, Connection con) {
		this(sys, null, owner, con);
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@SuppressWarnings("synthetic-access")
	public void run() {

		while (mStep != null) {

			if (SwingUtilities.isEventDispatchThread()) {

				// When invokeAndWait has run this method on the event thread, a background step
				// ends the inner call, and the worker thread's loop then runs that step.
				if (mStep.IN_EVENT_THREAD)
					mStep.doStep(this);
				else
					break;
			} else {

				if (mStep.IN_EVENT_THREAD) {

					try {
						// Runs this same method on the event thread and blocks until it returns;
						// on an interrupt or failure mStep may be unchanged, so the loop tries
						// that step again.
						SwingUtilities.invokeAndWait(this);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				} else
					mStep.doStep(this);
			}
		}
	}

	public void start() {

		if (SwingUtilities.isEventDispatchThread()) {

			// From the event thread a new thread runs the steps so that loading and saving do not
			// block the interface; from any other thread they run in the caller, which blocks
			// until the run ends.
			new Thread(this, getClass().getName()).start();
		} else {

			run();
		}
	}
}
