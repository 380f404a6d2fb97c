package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.wlm.definitions.model.Database;

/**
 * Extends the <code>SubsystemFrameKey</code> for the Start WLM Activity Monitor frame.
 * 
 */
public class WLMActTraceFrameKey extends SubsystemFrameKey {
	/**
	 * The copyright notice
	 */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n");

	/**
	 * The database under consideration.
	 */
	private Database mDatabase;

	/**
	 * Constructs a new object with the given subsystem and database.
	 * @param theSubsystem the subsystem to be used
	 * @param theDatabase the database under consideration
	 */
	public WLMActTraceFrameKey(Subsystem theSubsystem, Database theDatabase) {
		// The frame name is the dialog's class name; together with the database, it tells frames
		// for different databases apart.
		super(theSubsystem, StartWLMActivityTracingDialog.class.getName());
		mDatabase = theDatabase;
	}

	/**
	 * Constructs a new object with the given frame key and the given new frame name. This constructor is intended for
	 * constructing frame keys for the frames created within the frame with the original frame key.
	 * 
	 * @param origKey
	 *            the original frame key
	 * @param newName
	 *            the frame name for the new frame key
	 */
	private WLMActTraceFrameKey(WLMActTraceFrameKey origKey, String newName) {
		// The derived key shares the subsystem and database and differs only in frame name.
		super(origKey.getSubsystem(), newName);
		mDatabase = origKey.getDatabase();
	}

	/**
	 * Checks whether this object equals the passed object <code>otherKey</code>. If <code>otherKey</code> is a
	 * <code>WLMActTraceFrameKey</code>, the database name and instance ID are compared as well.
	 * @param otherKey the other object to check for equality
	 * @return <code>true</code>, if both objects equal each other
	 */
	@Override
	public boolean equalsUnique(Object otherKey) {
		boolean result = super.equalsUnique(otherKey);
		// Database name and instance ID are compared only when the superclass already reports
		// equality and the other key is of this type. Both keys must hold a non-null database.
		if (result && otherKey instanceof WLMActTraceFrameKey) {
			Database otherDatabase = ((WLMActTraceFrameKey)otherKey).getDatabase();
			result = this.getDatabase().getDatabaseName().equals(otherDatabase.getDatabaseName()) &&
			this.getDatabase().getInstanceID() == otherDatabase.getInstanceID();
		}
		return result;
	}

	/**
	 * Returns the (unique) key for persisting the reference to the dialog.
	 * @return the dialog persistence key
	 */
	@Override
	public String getPersistencyKey() {
		// For database SAMPLE and instance ID 3, the base key gets "SAMPLE_3" appended, so the
		// dialog settings are stored per database and instance.
		String persKey = super.getPersistencyKey();
		persKey += mDatabase.getDatabaseName();
		persKey += '_';
		persKey += mDatabase.getInstanceID();
		return persKey;
	}

	/**
	 * Returns the database under consideration.
	 * @return the database under consideration
	 */
	public final Database getDatabase() {
		return mDatabase;
	}

	/**
	 * Returns a new frame key for the progress dialog of this frame which is created within this
	 * frame.
	 * @return the new frame key
	 */
	public final WLMActTraceFrameKey createProgressDialogFrameKey() {
		return new WLMActTraceFrameKey(this, WLMActivityReportProgressDialog.class.getName());
	}

}
