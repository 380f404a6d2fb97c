package com.ibm.db2pm.pwh.conf.model;

/**
 * Declares no methods; it only tags report types.
 */
interface CONF_ReportSetStatistics
{

} // end CONF_ReportSetStatistics
