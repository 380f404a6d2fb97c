/*
 * Declares an empty package-private class that has no members and no behavior.
 */
package com.ibm.db2pm.health.container;

class SnapshotContainer$1 {

}
