/*
 * Declares an empty public class in this package, with no fields, constructors or methods of its
 * own.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

public class TreeStructureRepository {
}
