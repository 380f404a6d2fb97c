package com.ibm.db2pm.pwh.conf.model;

/**
 * Declares no methods; it only tags report types.
 */
interface CONF_ReportSetAccounting
{

} // end CONF_ReportSetAccounting
