/*
 * Loads two rows of an in-memory Derby query into a TableRow described by a single counter field,
 * adds each row to a running TableRow and checks the running row's strings after each add. The
 * ReportDataSource is a dynamic proxy that answers getTrace with the ReportTrace and returns null
 * for every other method.
 */
package com.ibm.db2pm.uwo.report.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The running row of a report block (DataBlockFormatter, mode 2 and summaries): the rows of a member merged into one. */
class TableRowTest {

    @Test
    void runningRowShowsTheMergedValuesAfterEachAdd() throws Exception {
        DBE_ReportField dbe = new DBE_ReportField();
        dbe.setDbKey(1L);
        dbe.setColumn("ROWS_READ");
        dbe.setTitle("Rows read");
        dbe.setElementType("COUNTER");
        Vector<CONF_ReportField> fields = new Vector<>();
        fields.add(new CONF_ReportField(new CONF_SuperModel(null) { }, null, dbe));
        ReportTrace trace = new ReportTrace(null, 0);
        ReportDataSource source = (ReportDataSource) Proxy.newProxyInstance(ReportDataSource.class.getClassLoader(),
            new Class<?>[] { ReportDataSource.class }, (p, m, a) -> "getTrace".equals(m.getName()) ? trace : null);
        TableRow row = new TableRow(source);
        TableRow running = new TableRow(source);
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:tablerow;create=true"); Statement s = c.createStatement()) {
            // The VALUES list gives two rows, 10 and then 20, cast to BIGINT.
            ResultSet rs = s.executeQuery("SELECT ROWS_READ FROM (VALUES CAST(10 AS BIGINT), CAST(20 AS BIGINT)) AS T (ROWS_READ)");
            rs.next();
            row.load(rs, rs.getMetaData(), fields);
            // The count passed, 1 and then 2, matches the number of rows added so far; after the
            // second add, the expected 15 is (10 + 20) / 2.
            running.add(row, 1);
            assertArrayEquals(new String[] { "10" }, running.getRow());
            rs.next();
            row.load(rs, rs.getMetaData(), fields);
            running.add(row, 2);
            // a counter's running row is the average of the member's rows
            assertArrayEquals(new String[] { "15" }, running.getRow());
        }
    }
}
