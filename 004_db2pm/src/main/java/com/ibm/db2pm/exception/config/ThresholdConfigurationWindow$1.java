/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.db2pm.exception.config;

class ThresholdConfigurationWindow$1 {
}
