package com.ibm.db2pm.hostconnection.backend.udbimpl;

/**
 * Enum type declaring all constants used for grouping of Rs API views
 * 
 *
 */
public enum RsApiGroupKey {
  /**
   * Declaration order sets the ordinal values, so reordering these changes compareTo and ordinal
   * results.
   */
  KEY, PARENTKEY, DBASE, PARTITION, COLLECTION_TIME, NONE
}
