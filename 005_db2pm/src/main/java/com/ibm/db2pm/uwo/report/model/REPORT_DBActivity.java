/*
 * Abstract base for database activity reports, adding a shared header writer and two block-name
 * constants for subclasses. writeHeader queries a header block's fields over EVM_DB joined to
 * EVM_HEADER, then writes each field's title and value into an HTML header section closed by a
 * rule.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.uwo.report.db.ReportColumns;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * abstract superclass for database activity reports
 */
public abstract class REPORT_DBActivity extends REPORT_General {
    protected final String BLOCK_DB_STAT    = "internal_db_statistics";    
    protected final String BLOCK_BP_IO_STAT = "bp_io_stat";

    /**
     * Constructor for REPORT_DBActivity
     */
    public REPORT_DBActivity(CONF_ReportLayout reportLayout, Vector reportFilters, Vector reportSorts, Vector llId, String fileName, Connection con, ReportDataSource rds) {
        super(reportLayout, reportFilters, reportSorts, llId, fileName, con, rds);
    }

    /**
     * @param reportBlock
     */
    protected void writeHeader(CONF_ReportBlock reportBlock) {
        Vector fields = reportBlock.getReportFields();
        ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
        // Joining on LL_ID pairs each EVM_DB row with its EVM_HEADER row, so header fields from
        // either table come back in one result.
        reportColumns.addJoin("EVM_DB", "DB2PM.EVM_DB.LL_ID=DB2PM.EVM_HEADER.LL_ID", "EVM_HEADER");
        reportColumns.executeQuery(con);
        // construct a headline from the descriptions of the collected block fields
        String title = null;
        Enumeration enumFields = fields.elements();
        CONF_ReportField field = null;
        htmlWriter.beginHeader();
        // write the headline string
        while (enumFields.hasMoreElements()) {
            field = (CONF_ReportField)enumFields.nextElement();
            // An empty title falls back to the field description.
            title = (field.getTitle().length() == 0) ? field.getDescription() : field.getTitle();
            
            // One value is read per field in vector order, so result columns must line up with the
            // fields.
            htmlWriter.addHeader(title, reportColumns.getNextValueString());
        }
        htmlWriter.endHeader();
        htmlWriter.printRule();
    }
}
