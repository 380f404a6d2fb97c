package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation class of the {@link com.ibm.db2pm.hostconnection.db2command.DB2Command} 
 * interface for MVS environments.
 * <p>
 * The DB2 command is submitted via IFI.
 */
public class DC390DB2Command implements HostConnectionConstants, DB2Command {

    private static final String COPYRIGHT = 
        "(C) Copyright Sample Corp. 1985, 2006"; //$NON-NLS-1$

    /**
     * The input area is laid out by fixed offsets: an IFCA of IFCA_LENGTH bytes from 0, a WBUF
     * header at 180, the output length at 196 and the command text at 200. Changing a length
     * constant without its offsets misaligns the whole request.
     */
    private static final short IFCA_LENGTH = 180;
    private static final short WBUF_LENGTH = 16;
    private static final byte[] ANY1 = {(byte) 0xc1, (byte) 0xd5, (byte) 0xe8, (byte) 0xf1};
    private static final byte GROUPSCOPE = (byte) 0x80;

    private static final int OFFSET_IFCA_LENGTH = 0;
    private static final int OFFSET_IFCA_FLAGS = 2;
    private static final int OFFSET_IFCA_EYECATCH = 4; 					// constant
    private static final int OFFSET_IFCA_OWNER = 8;
    private static final int OFFSET_IFCA_MEMBER = 164;

    private static final int OFFSET_WBUF_LENGTH = 180;
    private static final int OFFSET_WBUF_EYECATCH = 184; 				// constant

    private static final int OFFSET_OUTPUT_LENGTH = 196;
    private static final int OFFSET_COMMAND = 200; 						// command text

    private RequestArea request = null;									// request
    private String command = null;										// command text, prefixed with "-"
    private DC390Session session = null;								// host session
    private DC390Connection.Handle handle = null;						// connection handle
    private Vector lines = null;										// return messages

    /**
     * Creates a new <code>DC390DB2Command</code> using an underlying 
     * {@link com.ibm.db2pm.hostconnection.backend.commonhost.Socket}.
     * 
     * @param conn a connection handle (initialized by a DB2PM console connect),
     * 		  must not be <i>null</i>
     * @param session current host session used for the connection, must not be <i>null</i>
     * @param command command to execute, must not be <i>null</i>.
     * 		  If the command does not start with a "-" sign, one is prepended
     */
    public DC390DB2Command(DC390Connection.Handle conn, DC390Session session, String command) {
        super();
        if ( command == null ) {
            throw new IllegalArgumentException("Command has to be specified (Non - null)!");
        }
        if ( conn == null ) {
            throw new IllegalArgumentException("Handle can't be null");
        }
        if ( session == null ) {
            throw new IllegalArgumentException("Session can't be null");
        }
        this.handle = conn;
        this.session = session;
        // Upper-casing and trimming happen before the dash check, so leading blanks never hide an
        // existing "-".
        this.command = NLSUtilities.toUpperCase(command).trim();

        if ( this.command.startsWith("-") == false ) {
            this.command = "-" + this.command;
        }

        /* build the request */
        request = new RequestArea(handle.getConversionTable(), session, 3,
                0,
                        OFFSET_COMMAND + this.command.length() );

        /* fill the request buffer */
        ConversionTable conv = handle.getConversionTable();
        // The input area is OFFSET_COMMAND plus the command length; for "-DISPLAY THREAD(*)" (18
        // characters) that is 218 bytes.
        byte[] inputArea = request.getInputArea();

        System.arraycopy(conv.shortAsBigendianArray(IFCA_LENGTH), 0, inputArea, OFFSET_IFCA_LENGTH, 2);
        System.arraycopy(EYE_IFCA, 0, inputArea, OFFSET_IFCA_EYECATCH, 4);
        System.arraycopy(ANY1, 0, inputArea, OFFSET_IFCA_OWNER, 4);

        System.arraycopy(conv.shortAsBigendianArray(WBUF_LENGTH), 0, inputArea, OFFSET_WBUF_LENGTH, 2);
        System.arraycopy(EYE_WBUF, 0, inputArea, OFFSET_WBUF_EYECATCH, 4);
        // The output length field holds four plus the text length, e.g. 22 for an 18-character
        // command.
        System.arraycopy(conv.shortAsBigendianArray(4 + this.command.length()), 0, inputArea, OFFSET_OUTPUT_LENGTH, 2);
        // Exactly command.length() bytes are copied, so the translation must give one byte per
        // character.
        System.arraycopy(conv.translate(this.command), 0, inputArea, OFFSET_COMMAND, this.command.length());
    }

    /**
     * Executes the command within MVS as specified in the constructor.
     * 
     * @return the number of lines generated by the command being executed
     * @throws HostConnectionException if an error occurs during command execution
     */
    public int execute() throws HostConnectionException {

        int stat = 0; /* UNKNOWN*/
        // Parsing starts at offset 4; the first four bytes of the output area belong to no
        // message.
        int pos = 4;

        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "DB2PMCommand.execute()"); //$NON-NLS-1$

        UtilityCollection.checkSwingThread();

        try {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "> create request");

            /* get reply */
            RequestArea areaRpy = request.exchangeWithHost(handle.getSocket());
            // Return codes up to 4 still carry messages. Any nonzero code throws after parsing, so
            // lines is filled and then the exception is raised. Above 4, lines keeps what a
            // previous execute left.
            stat = areaRpy.getReturnCode();

            if ( areaRpy.getReturnCode() <= 4 ) { /* there was data available */

                byte[] output = areaRpy.getOutputArea();
                lines = new Vector();

                // Each message starts with a two-byte big-endian size; its text begins four bytes
                // later and is size minus 5 bytes long. Example: size 20 at pos 4 gives text bytes
                // 8 to 22, and the next size is read at 24.
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "> parse returned log lines");

                /* parse all messages */
                for ( ; pos + 1 < output.length; ) {

                    /* size */
                    int size = ConversionTable.bigendianArrayAsShort(output, pos);

                    /* break if size == 0x0000 */
                    if ( size == 0x0000 ) {
                        break;
                    }

                    /* break if the size does not describe a message within the output area */
                    if ( size < 5 || size - 1 > output.length - pos ) {
                        // Keeps the size at least 5, so the array length is never negative, and
                        // keeps the last text byte, pos + size - 2, inside the output.
                        break;
                    }

                    /* parse the available length, replacing 0x00 bytes by EBCDIC blanks */
                    byte[] messageData = new byte[size-5];
                    for(int i = 0; i < messageData.length; i++){
                    	messageData[i] = (output[pos + 4 + i] == 0 ? (byte) 0x40 : output[pos + 4 + i]);
                    }
                    String message = handle.getConversionTable().translate(messageData);
                    lines.addElement(message);
                    pos += size;
                }
            }

            if ( stat != 0 ) {
                throw new HostConnectionException(null, areaRpy.getReturnCode(), areaRpy.getReasonCode());
            }

        }
        catch ( IOException e ) {

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, e.getMessage());
            // I/O failures surface as HostConnectionException with return code 255 and reason
            // 0x0e.
            throw new HostConnectionException(e, 255, 0x0e);
        }

        // Reached only with stat 0, so lines was set by this call.
        return lines.size();
    }

    /**
     * Executes a command within MVS as set in the constructor having additional options
     * applied.
     * 
     * @param options options for command execution. The type of the options parameter depends
     * 		  on the implementation of the interface. If options is <i>null</i> the plain
     * 		  <code>execute</code> method ({@link #execute() DB2Command.execute}) is used
     * @return the amount of lines generated by the command being executed
     * @throws HostConnectionException if an error occurs during command execution
     * @throws IllegalArgumentException if the options are not a {@link String}
     */
    public int executeWithOptions(Object options) throws HostConnectionException {

        String param = null;

        UtilityCollection.checkSwingThread();

        if ( options == null ) {
            return execute();
        }
        if ( options instanceof String ) {
            param = NLSUtilities.toUpperCase(((String) options).trim());
            // The option is trimmed and upper-cased, so " in group " also selects group scope;
            // every other string is taken as a member name.
            if ( param.equals("IN GROUP") ) {
                return executeInGroup();
            }
            return executeForMember(param);
        }
        throw new IllegalArgumentException("The options need to be of type String for this implementation");
    }

    /**
     * Executes the command for a single member of a data sharing group.
     * 
     * @param dsgn the member name, at most 8 characters
     * @return the number of lines generated when command was executed
     * @throws HostConnectionException if an error occurs during command execution
     */
    private int executeForMember(String dsgn) throws HostConnectionException {

        String member = new String(NLSUtilities.toUpperCase(dsgn));

        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "DB2PMCommand.executeForMember(" + dsgn + ")");

        if ( dsgn == null ) {
            return execute();
        }
        // check and unique the parameters
        if ( dsgn.length() > 8 ) {
            // Names of up to 8 characters are padded with blanks to exactly 8, so the whole member
            // field is overwritten.
            throw new IllegalArgumentException("Member name has a maximum length of 8 characters");
        }
        while(member.length() < 8) member += " ";

        /* fill the member name */
        System.arraycopy(handle.getConversionTable().translate(member), 0, request.getInputArea(), OFFSET_IFCA_MEMBER, 8);

        /* execute */
        int ret;
        try {
            ret = execute();
        }
        catch ( HostConnectionException e ) {

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, e.getMessage());

            // The member field is zeroed on failure as well as on success, so a later plain
            // execute is not sent to this member.
            for ( int i = 0; i < 8; ++i ) {
                request.getInputArea()[OFFSET_IFCA_MEMBER + i] = 0x00;
            }
            throw e;
        }
        for ( int i = 0; i < 8; ++i ) {
            request.getInputArea()[OFFSET_IFCA_MEMBER + i] = 0x00;
        }
        return ret;
    }

    /**
     * Executes a command in a DB2 Data Sharing Group.
     * 
     * @return the number of messages generated when the command was executed
     * @throws HostConnectionException if an error occurs during command execution
     */
    private int executeInGroup() throws HostConnectionException {

        // The whole flags byte is saved and written back after the call, so the group bit never
        // carries over into a later execute.
        byte backup = request.getInputArea()[OFFSET_IFCA_FLAGS];

        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "DB2PMCommand.executeInGroup()");

        /* set the bit for group scoped commands */
        request.getInputArea()[OFFSET_IFCA_FLAGS] |= GROUPSCOPE;

        /* execute */
        int ret;
        try {
            ret = execute();
        }
        catch ( HostConnectionException e ) {

            /* restore the old value of the flags */
            request.getInputArea()[OFFSET_IFCA_FLAGS] = backup;

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, e.getMessage());
            throw e;
        }
        /* restore the old value of the flags */
        request.getInputArea()[OFFSET_IFCA_FLAGS] = backup;
        return ret;
    }

    /**
     * Gets an {@link Enumeration} for the message lines.
     * <p>
     * {@link Enumeration#nextElement()} returns a {@link String}.
     * <p>
     * The returned enumeration may be empty. In this case, no messages were generated.
     * 
     * @return an enumeration for the messages generated during command execution (an empty 
     * 		   one if no message were generated)
     * @throws HostConnectionException if the command was not executed at least once
     */
    public Enumeration getResult() throws HostConnectionException {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "DB2PMCommand.getResult()");

        if ( lines == null ) {
            // lines stays null until an execute reaches the parse step; until then both result
            // getters throw with reason 0x16.
            throw new HostConnectionException(null, 255, 0x16);
        }

        return lines.elements();
    }

    /**
     * Gets the nth message line generated by the command.
     * 
     * @param n index of the message; must be in the range [0, lines()[
     * @return a {@link java.lang.String} containing the message
     * @throws HostConnectionException if the command was not executed at least once or
     * 		   the index is out of range
     */
    public String getResult(int n) throws HostConnectionException {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "DB2PMCommand.getResult(" + n + ")");

        if ( lines == null ) {
            throw new HostConnectionException(null, 255, 0x16);
        }

        if ( n < 0 || n >= lines.size() ) {
            // Valid indices are 0 to lines.size() - 1, although the message names lines.size() as
            // the bound.
            throw new HostConnectionException(null, 0x17, "Invalid index. The index can only have a range from 0.." + lines.size());
        }
        return (String) lines.elementAt(n);
    }

    /**
     * Gets the number of lines generated by the command when it was executed.
     * 
     * @return the number of lines generated when the command was executed
     */
    public int lines() {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "DB2PMCommand.lines()");

        if ( lines == null ) {
            // Unlike getResult, this returns 0 instead of throwing before any execute.
            return 0;
        }
        else {
            return lines.size();
        }
    }

}
