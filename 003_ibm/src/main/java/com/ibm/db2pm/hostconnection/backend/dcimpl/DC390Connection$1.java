/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

class DC390Connection$1 {}
