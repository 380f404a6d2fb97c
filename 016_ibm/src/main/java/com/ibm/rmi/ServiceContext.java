/*
 * Holds one service context, an integer id with an opaque byte payload. It moves the context to
 * and from CDR streams as a long id, a long byte count and the bytes. The no-argument constructor
 * leaves the fields empty for read to fill. write needs data to be set.
 */
package com.ibm.rmi;

import com.ibm.jvm.ExtendedSystem;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ServiceContext implements com.ibm.CORBA.iiop.ServiceContext {
    private int id;

    private byte[] data;

    public ServiceContext() {

    }

    public ServiceContext(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public byte[] getContextData() {
        return data;
    }

    public void write(OutputStream out) throws SystemException {
        out.write_long(id);
        out.write_long(data.length);
        out.write_octet_array(data, 0, data.length);
    }

    public void read(InputStream in) throws SystemException {
        this.id = in.read_long();
        int length = in.read_long();
        try {
            // The count comes from the stream, so an allocation failure is turned into MARSHAL
            // with COMPLETED_NO before any payload bytes are read.
            this.data = (byte[]) ExtendedSystem.newArray(byte.class, length, this);
        } catch (OutOfMemoryError e) {
            throw new MARSHAL("Encountered malformed request while reading service context", 1229126034, CompletionStatus.COMPLETED_NO);
        }
        in.read_octet_array(this.data, 0, length);
    }
}
