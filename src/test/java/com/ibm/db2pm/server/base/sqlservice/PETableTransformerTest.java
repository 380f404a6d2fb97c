package com.ibm.db2pm.server.base.sqlservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The table copy of the SQL collector: each model column gets its own source column, and the select is valid SQL. */
class PETableTransformerTest {

    @Test
    void columnsAfterOneWithoutMarkerAndModelsWithOnlyAggregatesAreCopied() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:PETableTransformerTest;create=true")) {
            Statement s = c.createStatement();
            s.execute("CREATE TABLE DB2PM.SRC (A INTEGER, B REAL, C INTEGER)");
            s.execute("INSERT INTO DB2PM.SRC VALUES (1, 7.0, 3)");
            s.execute("CREATE TABLE DB2PM.CPY (A INTEGER, B REAL, C INTEGER)");
            s.execute("CREATE TABLE DB2PM.TOTAL (N INTEGER)");
            SourceContext source = new SourceContext();
            source.setSourceConnection(c);

            // B has no marker and is left out of the insert, but C still reads its own column
            assertEquals(1, transformer("CPY", new String[][] {{"A", "INTEGER", "A", null}, {"B", "REAL", "B", null}, {"C", "INTEGER", "C", null}}).copy(source, c));
            ResultSet rs = s.executeQuery("SELECT A, C FROM DB2PM.CPY");
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals(3, rs.getInt(2));

            // only aggregated columns: no GROUP BY clause
            assertEquals(1, transformer("TOTAL", new String[][] {{"N", "INTEGER", "A", "COUNT"}}).copy(source, c));
            rs = s.executeQuery("SELECT N FROM DB2PM.TOTAL");
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }

    /** A transformer from DB2PM.SRC into DB2PM.target, a column per {name, type, source column, aggregation}. */
    private static PETableTransformer transformer(String target, String[][] columns) {
        PEInstanceData instanceData = new PEInstanceData();
        MTTable table = new MTTable(instanceData, 9.7);
        table.setSchema("DB2PM");
        table.setTableName(target);
        table.setSourceObject("DB2PM.SRC");
        ArrayList<MTColumn> list = new ArrayList<MTColumn>();
        for (String[] column : columns) {
            MTColumn col = new MTColumn(instanceData);
            col.setColumnName(column[0]);
            col.setDataType(column[1]);
            col.setSourceColumn(column[2]);
            col.setSourceAggregation(column[3]);
            list.add(col);
        }
        table.setColumns(list);
        return new PETableTransformer(instanceData, target, table);
    }
}
