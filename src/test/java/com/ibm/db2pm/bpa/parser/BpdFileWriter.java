package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a buffer pool data file (.bpd) as BpaParser reads it: host (EBCDIC) records with a
 * two byte length, "PM" and "BPAN" in the header, the record type at byte 12, and for each record
 * type a CREATE TABLE and a LOAD DATA record ('*'), all before the data records (one section). Columns are CHAR(n),
 * INTEGER or DECIMAL(p,s).
 */
public class BpdFileWriter {

    private static final ConversionTable HOST = new ConversionTable();

    private final ByteArrayOutputStream definitions = new ByteArrayOutputStream();

    private final ByteArrayOutputStream rows = new ByteArrayOutputStream();

    private final List<Object[]> layouts = new ArrayList<>();

    /** Column name and type, e.g. "BUFFERPOOL_ID CHAR(8)", "GETPAGE_TOT INTEGER", "TIME_ELAPSED DECIMAL(9,2)". */
    public BpdFileWriter table(char type, String... columns) {
        StringBuilder create = new StringBuilder("CREATE TABLE BPA_").append(type).append(" (");
        StringBuilder load = new StringBuilder("LOAD DATA INTO TABLE BPA_").append(type).append(" (");
        int position = firstPosition(type);
        for (int i = 0; i < columns.length; i++) {
            String[] c = columns[i].split(" ");
            create.append(i > 0 ? ", " : "").append(columns[i]);
            load.append(i > 0 ? ", " : "").append(c[0]).append(" POSITION(").append(position).append(") ")
                .append(c[1].startsWith("DECIMAL") ? "DECIMAL" : c[1]);
            position += length(c[1]);
        }
        record('*', type + create.append(")").toString());
        record('*', type + load.append(")").toString());
        layouts.add(new Object[] { type, columns });
        return this;
    }

    /** One data record; values in the order of the table's columns (String, Integer or Double). */
    public BpdFileWriter row(char type, Object... values) throws IOException {
        String[] columns = null;
        for (Object[] layout : layouts) {
            if ((Character) layout[0] == type) {
                columns = (String[]) layout[1];
            }
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int index = 13; index < firstPosition(type) - 1; index++) {
            data.write(index == 15 ? 3 : 0x40); // byte 15 of a system record: the file's version
        }
        for (int i = 0; i < columns.length; i++) {
            String sqlType = columns[i].split(" ")[1];
            Object value = values[i];
            if (sqlType.startsWith("CHAR")) {
                StringBuilder text = new StringBuilder(String.valueOf(value));
                while (text.length() < length(sqlType)) {
                    text.append(' ');
                }
                data.write(HOST.translate(text.toString()));
            } else if (sqlType.equals("INTEGER")) {
                data.write(ConversionTable.intAsBigendianArray(((Number) value).intValue()));
            } else {
                String[] ps = sqlType.substring(8, sqlType.length() - 1).split(",");
                data.write(packed(((Number) value).doubleValue(), Integer.parseInt(ps[0]), Integer.parseInt(ps[1])));
            }
        }
        writeRecord(rows, (byte) type, data.toByteArray());
        return this;
    }

    public void writeTo(File file) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(definitions.toByteArray());
            fos.write(rows.toByteArray());
        }
    }

    /** Data begins at position 14 (index 13); system data after its version byte, at position 17. */
    private static int firstPosition(char type) {
        return type == 'S' ? 17 : 14;
    }

    private static int length(String sqlType) {
        if (sqlType.equals("INTEGER")) {
            return 4;
        }
        String inner = sqlType.substring(sqlType.indexOf('(') + 1, sqlType.indexOf(')'));
        return sqlType.startsWith("CHAR") ? Integer.parseInt(inner) : Integer.parseInt(inner.split(",")[0]) / 2 + 1;
    }

    private static byte[] packed(double value, int digits, int scale) {
        String number = String.valueOf(Math.round(Math.abs(value) * Math.pow(10, scale)));
        byte[] result = new byte[digits / 2 + 1];
        while (number.length() < result.length * 2 - 1) { // an even p starts with a zero half-byte
            number = "0" + number;
        }
        for (int i = 0; i < number.length(); i++) {
            int nibble = number.charAt(i) - '0';
            result[i / 2] |= (byte) (i % 2 == 0 ? nibble << 4 : nibble);
        }
        result[result.length - 1] |= value < 0 ? 0x0d : 0x0c;
        return result;
    }

    private void record(char type, String text) {
        writeRecord(definitions, (byte) type, HOST.translate(text));
    }

    private static void writeRecord(ByteArrayOutputStream out, byte type, byte[] body) {
        int length = 13 + body.length;
        byte[] record = new byte[length];
        record[0] = (byte) (length >> 8);
        record[1] = (byte) length;
        System.arraycopy(HOST.translate("PM  BPAN" + (char) type), 0, record, 4, 9);
        System.arraycopy(body, 0, record, 13, body.length);
        out.write(record, 0, length);
    }
}
