/*
 * Adds one new, empty PEServer to the given sorted set; a null set is rejected with
 * IllegalArgumentException.
 */
package com.ibm.db2pm.peconfig.model;

import java.util.SortedSet;

public class PEServerPersistence {
    public static void loadPEServers(final SortedSet set) {
        if (set == null) {
            throw (new IllegalArgumentException("set cannot be null"));
        }
        set.add(new PEServer());
    }
}
