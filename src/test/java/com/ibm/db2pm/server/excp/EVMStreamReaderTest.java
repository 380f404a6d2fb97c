package com.ibm.db2pm.server.excp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

/**
 * The event monitor stream reader of the exception processing, on a stream that delivers its bytes in pieces, as a
 * pipe or socket does.
 */
class EVMStreamReaderTest {

    @Test
    void readsStringElementsThatArriveInPieces() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // a database header event (big-endian): its size, type and element, then the database name and path
        out.writeInt(8 + 8 + 8 + 4);
        out.writeShort(1);
        out.writeShort(108);
        out.writeInt(8);
        out.writeShort(50);
        out.writeShort(321);
        out.writeBytes("SAMPLEDB");
        out.writeInt(4);
        out.writeShort(50);
        out.writeShort(322);
        out.writeBytes("/db/");
        // at most 3 bytes come with each read
        InputStream pieces = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                return super.read(b, off, Math.min(len, 3));
            }
        };

        EVMStreamReader reader = new EVMStreamReader(pieces, 1, null, new int[] { 108 }, null, new EVMTrace());
        EVM_DBHeaderEvent event = (EVM_DBHeaderEvent) reader.readNextEvent();
        assertEquals("SAMPLEDB", event.getDb_name());
        assertEquals("/db/", event.getDb_path());
    }

    @Test
    void readsTheConnectionHeadersEightByteAgentIdAndTheElementAfterIt() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // a connection header event (big-endian): the agent id as an unsigned 64-bit value, then the application id
        out.writeInt(8 + 8 + 8 + 4);
        out.writeShort(1);
        out.writeShort(110);
        out.writeInt(8);
        out.writeShort(57);
        out.writeShort(302);
        out.writeLong(7);
        out.writeInt(4);
        out.writeShort(50);
        out.writeShort(314);
        out.writeBytes("APPL");

        EVMStreamReader reader = new EVMStreamReader(new ByteArrayInputStream(bytes.toByteArray()), 1, null, new int[] { 110 }, null, new EVMTrace());
        EVM_ConnHeaderEvent event = (EVM_ConnHeaderEvent) reader.readNextEvent();
        assertEquals(7L, event.getAgent_id());
        assertEquals("APPL", event.getAppl_id());
    }

    @Test
    void readsTheSignedEightBitElementOfAConnectionEventAndTheElementAfterIt() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // a connection event (big-endian): the application priority type as a signed 8-bit value, then the application id
        out.writeInt(8 + 1 + 8 + 4);
        out.writeShort(1);
        out.writeShort(101);
        out.writeInt(1);
        out.writeShort(52);
        out.writeShort(530);
        out.writeByte(1);
        out.writeInt(4);
        out.writeShort(50);
        out.writeShort(314);
        out.writeBytes("APPL");

        EVMStreamReader reader = new EVMStreamReader(new ByteArrayInputStream(bytes.toByteArray()), 1, null, new int[] { 101 }, null, new EVMTrace());
        EVM_ConnectionEvent event = (EVM_ConnectionEvent) reader.readNextEvent();
        assertEquals(1, event.getAppl_priority_type());
        assertEquals("APPL", event.getAppl_id());
    }
}
