/*
 * Hands out one shared guard object per database id from a single, lazily created instance.
 * getInstance builds that instance once, using double-checked locking on the class. getGuard
 * creates the object for an id on its first request and returns that same object on every later
 * call.
 */
package com.ibm.db2pm.server.util;

import java.util.HashMap;
import java.util.Map;

public class MonitorCreationGuards {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	private static volatile MonitorCreationGuards instance;
	private Map<Integer, Object> guards = new HashMap<Integer, Object>();

	private MonitorCreationGuards() {
	}

	/**
	 * The field is volatile so that the unsynchronized first null check sees a fully built
	 * instance.
	 */
	public static MonitorCreationGuards getInstance() {
		if (instance == null)
			synchronized (MonitorCreationGuards.class) {
				if (instance == null)
					instance = new MonitorCreationGuards();
			}
		return instance;
	}

	public synchronized Object getGuard(Integer dbId) {
		Object guard = guards.get(dbId);
		if (guard == null)
			synchronized (guards) {
				if (!guards.containsKey(dbId)) {
					guard = new Object();
					guards.put(dbId, guard);
				} else {
					guard = guards.get(dbId);
				}
			}
		return guard;
	}

}
