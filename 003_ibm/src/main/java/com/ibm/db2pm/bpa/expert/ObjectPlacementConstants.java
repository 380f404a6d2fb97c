/*
 * Declares an empty public class with no members beyond Java's implicit no-argument constructor.
 */
package com.ibm.db2pm.bpa.expert;

public class ObjectPlacementConstants {
}
