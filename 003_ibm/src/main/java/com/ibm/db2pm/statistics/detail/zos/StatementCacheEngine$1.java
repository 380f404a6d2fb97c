/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.statistics.detail.zos;

class StatementCacheEngine$1 {

}
