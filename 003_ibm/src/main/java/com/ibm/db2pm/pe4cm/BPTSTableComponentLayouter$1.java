/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.pe4cm;

class BPTSTableComponentLayouter$1 {
}
