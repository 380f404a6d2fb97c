/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.db2pm.sysparms;

class Sysparms$1 {
}
