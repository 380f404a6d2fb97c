package com.ibm.db2pm.framework.snapshot;

/**
 * Declares no fields or methods.
 */
class CommonISFrame$1 {
}
