/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.ibm.db2pm.services.swing.table;

/**
 * Package-private access limits its use to this package.
 */
class PartitionTablePanel$1
{
}
