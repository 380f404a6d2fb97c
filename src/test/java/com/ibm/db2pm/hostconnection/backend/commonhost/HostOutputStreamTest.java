/*
 * Writes two fixed-length strings through a HostOutputStream and compares the bytes with the
 * conversion table's translation of the padded text.
 */
package com.ibm.db2pm.hostconnection.backend.commonhost;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class HostOutputStreamTest {

    @Test
    void anEmptyFixedLengthFieldKeepsTheFieldsAfterItInPlace() throws Exception {
        ConversionTable table = new ConversionTable();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HostOutputStream stream = new HostOutputStream(table, out);
        // A null string still fills its four places with blanks, and AB is padded with two blanks:
        // eight bytes in all, so AB stays at offset 4.
        stream.writeString(null, 4);
        stream.writeString("AB", 4);
        assertArrayEquals(table.translate("    AB  "), out.toByteArray());
    }
}
