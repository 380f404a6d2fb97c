/*
 * Decodes and prints the header of a GIOP Request message as readable trace text. dumpMessage
 * stores the writer in the shared pw field and rewinds the inherited stream is. It prints the
 * common message header through the superclass, then picks a reader for GIOP 1.0, 1.1 or 1.2 that
 * pulls the request fields off is in wire order. Each reader ends by recording or printing the
 * stream offset where the request body begins.
 */
package com.ibm.rmi.ras;

import java.io.PrintWriter;
import java.net.Socket;

public class RequestMessage extends Message
{

    public RequestMessage(byte[] buffer)
    {
        super(buffer, buffer.length);
    }

    public RequestMessage(byte[] buffer, int length)
    {
        super(buffer, length);
    }

    public void dumpMessage(PrintWriter pw, Socket socket)
    {
        // The private dump helpers write to this field, so it must be set before any of them run;
        // resetStream rewinds is so the fields are read from the start on every call.
        this.pw = pw;
        resetStream();
        pw.println();
        pw.println(Utility.getMessage("Trace.RequestMessage"));
        if(socket != null)
            super.dumpMessage(pw, socket);
        else
            super.dumpMessage(pw);
        // Versions other than 1.0, 1.1 and 1.2 get only the common header printed.
        if(GIOPMajor == 1 && GIOPMinor == 0)
        {
            dumpGIOP10();
            return;
        }
        if(GIOPMajor == 1 && GIOPMinor == 1)
        {
            dumpGIOP11();
            return;
        }
        if(GIOPMajor == 1 && GIOPMinor == 2)
        {
            // For 1.2 a false result means the rest of the header is not decoded; only the request
            // id is read and printed.
            boolean moreGIOP = dumpMessageHeader();
            if(moreGIOP)
            {
                dumpGIOP12();
            } else
            {
                int requestId = is.read_ulong();
                pw.println(Utility.getMessage("Trace.RequestID", Integer.toString(requestId)));
                return;
            }
            return;
        } else
        {
            return;
        }
    }

    public void dumpMessage(PrintWriter writer)
    {
        dumpMessage(writer, null);
    }

    private void dumpPrincipal()
    {
        byte name[] = is.read_Principal().name();
        // Prints the principal length in decimal and hex, so a 20-byte name shows as 20 (0x14),
        // then hex-dumps the bytes only when there are any.
        pw.println(Utility.getMessage("Trace.Principal", new StringBuffer().append(Integer.toString(name.length)).append(" (0x").append(Integer.toHexString(name.length).toUpperCase()).append(")").toString()));
        if(name.length != 0)
        {
            String indent = "                   ";
            dumpHexTidily(indent, name);
        }
    }

    private void dumpGIOP10()
    {
        dumpServiceContextList();
        int requestId = is.read_long();
        pw.println(Utility.getMessage("Trace.RequestID", Integer.toString(requestId)));
        boolean responseExpected = is.read_boolean();
        if(responseExpected)
            pw.println(Utility.getMessage("Trace.ResponceIsExpected"));
        else
            pw.println(Utility.getMessage("Trace.ResponceIsNotExpected"));
        dumpObjectKey();
        pw.println(Utility.getMessage("Trace.Operation", is.read_string()));
        dumpPrincipal();
        // When split is set the body offset is kept in dataOffset instead of printed; otherwise it
        // is printed in base 16, so a mark of 72 shows as 48.
        if(Trace.split)
            dataOffset = is.mark();
        else
            pw.println(Utility.getMessage("Trace.DataOffset", Integer.toString(is.mark(), 16)));
        pw.println();
    }

    private void dumpGIOP11()
    {
        dumpServiceContextList();
        int requestId = is.read_long();
        pw.println(Utility.getMessage("Trace.RequestID", Integer.toString(requestId)));
        boolean responseExpected = is.read_boolean();
        if(responseExpected)
            pw.println(Utility.getMessage("Trace.ResponceIsExpected"));
        else
            pw.println(Utility.getMessage("Trace.ResponceIsNotExpected"));
        // GIOP 1.1 has three reserved octets after the response flag; they are read and discarded
        // so the object key is read from the right position.
        for(int i = 0; i < 3; i++)
            is.read_octet();

        dumpObjectKey();
        pw.println(Utility.getMessage("Trace.Operation", is.read_string()));
        dumpPrincipal();
        if(Trace.split)
            dataOffset = is.mark();
        else
            pw.println(Utility.getMessage("Trace.DataOffset", Integer.toString(is.mark(), 16)));
        pw.println();
    }

    private void dumpGIOP12()
    {
        int requestId = is.read_ulong();
        pw.println(Utility.getMessage("Trace.RequestID", Integer.toString(requestId)));
        String sInfo[] = {
            "NONE or WITH_TRANSPORT", "Empty Body (Void Operation)", "", "WITH_TARGET"
        };
        byte reserved = (byte)is.read_octet();
        // The flags octet selects a label by index, so 1 prints Empty Body (Void Operation) and 3
        // prints WITH_TARGET.
        pw.println(Utility.getMessage("Trace.ResponseFlag", sInfo[reserved]));
        for(int i = 0; i < 3; i++)
            is.read_octet();

        dumpTargetAddress();
        pw.println(Utility.getMessage("Trace.Operation", is.read_string()));
        // In 1.2 the service context list follows the operation, whereas the 1.0 and 1.1 readers
        // read it first.
        dumpServiceContextList();
        if(Trace.split)
            dataOffset = is.mark();
        else
            pw.println(Utility.getMessage("Trace.DataOffset", Integer.toString(is.mark(), 16)));
        pw.println();
    }
}
