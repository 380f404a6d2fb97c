/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.framework.basic;

class GradientTabPane$1 {}
