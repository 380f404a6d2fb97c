/*
 * Table and column names in the DB2PM schema that CRDConf reads: a step's row in CRDCONF is found
 * by step ID, and its CRDC_ID then selects the matching CRDCONF_TRACE rows.
 */
package com.ibm.db2pm.crd.uwo;

/**
 * This interface holds all database constants which
 * are related to the CRD steps
 */
public interface DBI_CRDConf
{
 /**
  * CRDConf reads column metadata using the literal name CRDCONF, so this value must stay equal to
  * it.
  */
 public static final String CRD_TABLE = "CRDCONF";
 public static final String CRDT_TABLE = "CRDCONF_TRACE";
 public static final String CRDC_ID =	"CRDC_ID";
 public static final String CRDC_DESCRIPTION =	"CRDC_DESCRIPTION";
 public static final String CRDC_CREATIONTS =	"CRDC_CREATIONTS";
 public static final String CRDC_MODIFICATIONTS =	"CRDC_MODIFICATIONTS";
 public static final String CRDC_S_ID =	"CRDC_S_ID";
 public static final String CRDC_DBINSTANCE =	"CRDC_DBINSTANCE";
 public static final String CRDC_DBNAME =	"CRDC_DBNAME";
 public static final String CRDC_EVMONNAME =	"CRDC_EVMONNAME";
 public static final String CRDC_ELAPSED_TIME =	"CRDC_ELAPSED_TIME";
 public static final String CRDC_MAX_FILES =	"CRDC_MAX_FILES";
 public static final String CRDC_MAXFILESIZE =	"CRDC_MAXFILESIZE";
 public static final String CRDC_DBPARTITIONNUM =	"CRDC_DBPARTITIONNUM";
 public static final String CRDC_MONSCOPE =	"CRDC_MONSCOPE";
 public static final String CRDC_FLUSH_INTERVAL =	"CRDC_FLUSH_INTERVAL";
 /**
  * For STATEMENTS, CONNECTIONS and TRANSACTIONS, a non-empty CRDCT_FILTER is appended as " WHERE
  * filter".
  */
 public static final String CRDCT_EVENTTYPE =	"CRDCT_EVENTTYPE";
 public static final String CRDCT_FILTER =	"CRDCT_FILTER";
 public static final String CRDCT_CRDC_ID =	"CRDCT_CRDC_ID";
}
