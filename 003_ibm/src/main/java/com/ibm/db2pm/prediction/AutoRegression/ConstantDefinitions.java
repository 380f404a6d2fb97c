/*
 * Holds the package-wide constant UNDEFINED, set to -1.
 */
package com.ibm.db2pm.prediction.AutoRegression;

public class ConstantDefinitions {
	static final long UNDEFINED = -1; 
}
