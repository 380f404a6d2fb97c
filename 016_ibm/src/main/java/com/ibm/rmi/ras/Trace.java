/*
 * Turns one GIOP message into trace text and logs it. dump builds a Message from the buffer slice,
 * writes the caller's header and the decoded fields into an in-memory writer, optionally appends
 * the raw bytes, and logs the whole text as one trace record.
 */
package com.ibm.rmi.ras;

import com.ibm.CORBA.iiop.ORB;
import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class Trace
{

    public Trace()
    {
    }

    /**
     * Synchronized so dumps from different threads do not interleave.
     */
    public static synchronized void dump(String header, boolean dumpMessageHeader, boolean printBuffer, byte buffer[], int streamOffset, int lim, ORB orb, Socket socket)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(bos, true);
        pw.println();
        Message message = Message.createMessage(buffer, streamOffset, lim);
        message.setDumpMessageHeader(dumpMessageHeader);
        pw.print(header);
        message.dumpMessage(pw, socket);
        if(printBuffer)
            message.dumpBuffer(pw);
        ORBRas.orbTrcLogger.trace(8208L, "com.ibm.rmi.ras.Trace", "dump", bos.toString());
    }

    public static boolean split = false;
    static final String className = "com.ibm.rmi.ras.Trace";

}
