/*
 * Names the keys for ROT-based ROA rows, such as description, threshold and recommendation, plus
 * the ROA_CLUST_FILTER_COLS key. GUI_RotStatistics implements this interface together with the
 * cluster one.
 */
package com.ibm.db2pm.pwh.roa.db;

/**
 *	Contains statistics needed by ROT based ROA.
 *
 */
public interface DBC_RotStatistics {


	String STAT_DESCRIPTION             = "DESCRIPTION";
	String STAT_VALUE_EXPR              = "VALUE_EXPR";
	String STAT_THRESHOLD               = "THRESHOLD";
	String STAT_RECOMMENDATION          = "RECOMMENDATION";
	String STAT_VALUE                   = "VALUE";
	String STAT_ATTENTION               = "ATTENTION";

	String ROA_CLUST_FILTER_COLS        = "ROA_CLUST_FILTER_COLS";
	
}
