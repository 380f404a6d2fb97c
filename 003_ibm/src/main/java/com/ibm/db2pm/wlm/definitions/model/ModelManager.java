/*
 * Keeps one process-wide registry of IModel objects, grouped first by subsystem (instance name
 * plus instance id) and then by database name. Callers get the shared instance through
 * getInstance, store models with setModel and look them up by Database. removeModel prunes a
 * subsystem group once its last database is gone. Every lookup goes through getSubsystemMap, which
 * builds a new SubsystemKey each time, so key equality has to rest on content rather than object
 * identity.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelManager {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
					"5724-F89\n" + //$NON-NLS-1$
					"5724-F90\n" + //$NON-NLS-1$
					"5655-J49\n" + //$NON-NLS-1$
					"5655-J50\n" + //$NON-NLS-1$
					"5697-H82\n" + //$NON-NLS-1$
					"\n" + //$NON-NLS-1$
					"(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Created lazily on the first getInstance call and kept for as long as the class is loaded.
	 */
	private static ModelManager modelManager;

	// key identifying a subsystem by instance id and name; equality is based on toString()
	private class SubsystemKey {
		private final String subsystemName;
		private final int instanceId;

		public SubsystemKey(String subsystemName, int instanceId) {
			super();
			this.instanceId = instanceId;
			this.subsystemName = subsystemName;
		}

		public int hashCode() {

			// Hashes the same text that equals compares, so equal keys land in the same bucket;
			// instance id 3 with name "DB2A" hashes the string "3:DB2A".
			return toString().hashCode();
		}

		public String toString() {

			final StringBuffer b = new StringBuffer();
			b.append(instanceId);
			b.append(':');
			b.append(subsystemName);
			return b.toString();
		}

		public boolean equals(Object obj) {

			if (!(obj instanceof SubsystemKey))
				return false;
			else
				return toString().equals(obj.toString());
		}
	}

	/**
	 * The outer key is the subsystem and the inner key is the database name, so each inner map
	 * holds at most one model per database name.
	 */
	private Map<SubsystemKey, Map<String, IModel>> modelContent = new HashMap<SubsystemKey, Map<String, IModel>>();

	private ModelManager() {

	}

	public final static ModelManager getInstance() {
		if (modelManager == null)
			modelManager = new ModelManager();
		return modelManager;
	}

	/**
	 * Flattens every inner map into one array. The order follows HashMap iteration and is not
	 * stable, and an empty registry yields a zero-length array.
	 */
	public final IModel[] getModels() {

		final List<IModel> models = new ArrayList<IModel>();

		final Iterator<SubsystemKey> keys = modelContent.keySet().iterator();
		while (keys.hasNext()) {
			final Map<String, IModel> map = modelContent.get(keys.next());
			final Iterator<String> dbKeys = map.keySet().iterator();
			while (dbKeys.hasNext()) {
				final IModel m = map.get(dbKeys.next());
				models.add(m);
			}
		}
		return models.toArray(new IModel[models.size()]);

	}

	public IModel getModel(Database database) {

		assert database != null;
		IModel model = null;

		// Passing false means a lookup never creates an empty subsystem entry.
		final Map<String, IModel> map = getSubsystemMap(database.getInstanceName(), database.getInstanceID(), false);
		if (map != null)
			model = map.get(database.getDatabaseName());
		return model;

	}

	public void setModel(IModel model) {

		assert model != null;
		assert model.getDatabase() != null;

		final Database db = model.getDatabase();
		final Map<String, IModel> map = getSubsystemMap(db.getInstanceName(), db.getInstanceID(), true);
		// A second model for the same database name replaces the first.
		map.put(db.getDatabaseName(), model);

	}

	public void removeModel(IModel model) {

		assert model != null;
		assert model.getDatabase() != null;

		final Database db = model.getDatabase();
		final Map<String, IModel> map = getSubsystemMap(db.getInstanceName(), db.getInstanceID(), false);
		if (map != null) {
			map.remove(db.getDatabaseName());
			// Dropping the emptied group keeps getModels() and later lookups from seeing
			// subsystems that no longer hold any database.
			if (map.size() == 0)
				modelContent.remove(new SubsystemKey(db.getInstanceName(), db.getInstanceID()));
		}

	}

	public void clear() {

		modelContent.clear();

	}

	/**
	 * Returns the live inner map when the subsystem is known, so changes made to it alter the
	 * registry. For an unknown subsystem, the new empty map returned here is not registered.
	 */
	public Map<String, IModel> getModels(String subsystemName, int instanceId) {

		Map<String, IModel> map = getSubsystemMap(subsystemName, instanceId, false);
		if (map == null) {
			map = new HashMap<String, IModel>();
		}

		return map;

	}

	private Map<String, IModel> getSubsystemMap(String subSystemName, int instanceID, boolean createNewOne) {

		Map<String, IModel> map = null;

		final SubsystemKey key = new SubsystemKey(subSystemName, instanceID);
		map = modelContent.get(key);
		// Only setModel asks for creation, so the outer map gains entries only when a model is
		// stored.
		if (map == null && createNewOne) {
			map = new HashMap<String, IModel>();
			modelContent.put(key, map);
		}

		return map;

	}

}
