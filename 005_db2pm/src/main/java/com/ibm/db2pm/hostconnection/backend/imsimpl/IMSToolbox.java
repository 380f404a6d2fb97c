package com.ibm.db2pm.hostconnection.backend.imsimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * This is a container class for several helper routines to send IMS specific 
 * requests to the host DSC.
 */
class IMSToolbox
{

    /**
     * This method sends a simple command to the host DSC.
     *
     * @param conv The table to convert the PC encoded datatypes into
     *             EBCDIC.
     * @param unwrappedTarget The target resource for the IMS command
     *             request.
     * @param source The IMS command interface stream.
     *             This is also the place where the error record is returned.
     * @param commandstring 
     *             This String names the IMS command, sent as 4 chars
     *             with blank padding.
     * @param subcommandmode
     *             The request type of the command record
     * @param commandparams
     *             An byte array which will be sent to the host
     */
    public static IMSParser.Error sendSimpleCommand(ConversionTable conv,
                                                OutputStream unwrappedTarget,
                                                InputStream source,
                                                String commandstring,
                                                String subcommandmode,
                                                byte[] commandparams) throws IOException,
                                                                      HostConnectionException
    {
        // The constructor rejects an unknown subcommandmode before anything is written.
        RequestBufferStream command = new RequestBufferStream(
            "COMMAND",
            subcommandmode,
            conv,
            unwrappedTarget);
            
        PackageHeader header = null;

        IMSParser.Error error = null;

        //
        // Make some minor value checks
        if (commandstring == null) commandstring = "    ";
        // A null command name becomes four blanks and null parameters an empty array. So the
        // length field is always written, and the parameter bytes only when there are some.
        if (commandparams == null) commandparams = new byte[0];
        
        //
        // Send the command message to the DSC
        command.writeString(commandstring,  4); // The command name
        command.writeInt   (commandparams.length);  // Length of the parms
        if (commandparams.length > 0) command.write(commandparams);  // The parms
        command.flush();
            
        //
        // Now wait for an ERROR record
        header = IMSParser.receiveHeader(conv, source);
        
        // The reply is expected as an ERROR record whose codes are handed back to the caller. Any
        // other record type is a protocol error with reason 1.
        if (header.getRecordType().equals("ERROR")) {
            error = IMSParser.receiveError(conv, source);
            return error;
        }
        else {
            throw new HostConnectionException(null, 253, 1);
        }
    }

    /*
     * Helper method to release a given global IMS source...
     */
    public static void secureRelease(IMSSession source) {
        // Catching Throwable keeps a failed release from replacing an exception already leaving
        // the caller's try block. A null session is ignored, which covers a lock that failed.
        try {
            if (source != null) source.getSourcePool().releaseSession(source);
        } catch (Throwable exception) {
            /*
             * There is nothing that can be done if the pool lock fails...
             * This is a save way to release anything despite all life-cycle
             * status.
             */
        }
    }
}
