/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ibm.db2pm.pwh.roa.model;

public class Test {
}
