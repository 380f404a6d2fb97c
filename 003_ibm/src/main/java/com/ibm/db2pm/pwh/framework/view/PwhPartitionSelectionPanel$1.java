/*
 * Declares one class with an empty body, so it holds no state or behaviour.
 */
package com.ibm.db2pm.pwh.framework.view;

/**
 * Without a public modifier, only code in this package can refer to this class.
 */
class PwhPartitionSelectionPanel$1
{
}
