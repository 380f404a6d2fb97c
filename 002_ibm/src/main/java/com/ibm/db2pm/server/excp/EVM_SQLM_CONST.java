package com.ibm.db2pm.server.excp;

/**
 * Marks the readers and records of the event monitor stream. The readers match the element ids
 * as plain numbers with the SQLM element name beside each, so no constant is declared here.
 */
public interface EVM_SQLM_CONST {
}
