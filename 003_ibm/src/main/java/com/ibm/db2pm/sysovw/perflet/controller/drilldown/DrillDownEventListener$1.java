/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.db2pm.sysovw.perflet.controller.drilldown;

class DrillDownEventListener$1 {
}
