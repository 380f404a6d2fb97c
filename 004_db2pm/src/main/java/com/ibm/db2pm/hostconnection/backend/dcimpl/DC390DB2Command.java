package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs one DB2 command over a host connection. The request buffer is built once in the
 * constructor: the IFCA header at byte 0, the WBUF header at 180, and the command text from byte
 * 200. Group scope or a member name is patched in only for a single call and removed afterwards.
 */
public class DC390DB2Command implements HostConnectionConstants, DB2Command {
	private static final String fCOPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";

	/*
	 * static immutables
	 */
	private static final short IFCA_LENGTH = 180;
	private static final short WBUF_LENGTH = 16;
	private static final byte[] OWNER_BYTES = new byte[] { -63, -43, -24, -15 };
	/**
	 * Only the high bit (0x80) of the IFCA flag byte is used to mark group scope.
	 */
	private static final byte GROUPSCOPE = -128;
	private static final int OFFSET_IFCA_LENGTH = 0;
	private static final int OFFSET_IFCA_FLAGS = 2;
	private static final int OFFSET_IFCA_EYECATCH = 4;
	private static final int OFFSET_IFCA_OWNER = 8;
	private static final int OFFSET_IFCA_MEMBER = 164;
	private static final int OFFSET_WBUF_LENGTH = 180;
	private static final int OFFSET_WBUF_EYECATCH = 184;
	private static final int OFFSET_OUTPUT_LENGTH = 196;
	private static final int OFFSET_COMMAND = 200;

	/*
	 * member fields
	 */

	// the request area holding the communication buffer (created just once in the ctor)
	private RequestArea request = null;
	private String command = null;
	private DC390Session session = null;
	private DC390Connection.Handle handle = null;
	private Vector lines = null;

	/**
	 * Constructor.
	 * 
	 * @param h
	 *          The handle to the back end connection to communicate with
	 * @param s
	 *          The session (authentication) to use
	 * @param cmd
	 *          The command to run
	 * @exception IllegalArgumentException
	 *              command, handle or session is null
	 */
	public DC390DB2Command(DC390Connection.Handle h, DC390Session s, String cmd) {
		super();

		if (cmd == null)
			throw new IllegalArgumentException("Command has to be specified (Non - null)!");

		if (h == null)
			throw new IllegalArgumentException("Handle can't be null");

		if (s == null)
			throw new IllegalArgumentException("Session can't be null");

		// remember the fields
		handle = h;
		session = s;
		// Commands are sent upper-cased, trimmed and always with a leading "-". For example, " dis
		// db(*) " becomes "-DIS DB(*)".
		command = cmd.toUpperCase().trim();
		if (!command.startsWith("-"))
			command = "-" + command;

		// build request data

		request = new RequestArea(handle.getConversionTable(), session,
				3, 0,
				200 + command.length());

		ConversionTable ct = handle.getConversionTable();
		// The input area holds 200 bytes of headers plus the command, so the translated command
		// fits exactly from offset 200.
		byte[] input = request.getInputArea();
		// assemble initial input buffer ...
		// ... the IFCA part first
		System.arraycopy(ConversionTable.shortAsBigendianArray(IFCA_LENGTH), 0, input, OFFSET_IFCA_LENGTH, 2);
		System.arraycopy(EYE_IFCA, 0, input, OFFSET_IFCA_EYECATCH, 4);
		System.arraycopy(OWNER_BYTES, 0, input, OFFSET_IFCA_OWNER, 4);
		// ... then the WBUF part
		System.arraycopy(ConversionTable.shortAsBigendianArray(WBUF_LENGTH), 0, input, OFFSET_WBUF_LENGTH, 2);
		System.arraycopy(EYE_WBUF, 0, input, OFFSET_WBUF_EYECATCH, 4);
		// The output length is the command length plus 4. A 14-character command such as "-DIS
		// THREAD(*)" gives 18.
		System.arraycopy(ConversionTable.shortAsBigendianArray(command.length() + 4), 0, input, OFFSET_OUTPUT_LENGTH, 2);
		// ... and finally the command
		System.arraycopy(ct.translate(command), 0, input, OFFSET_COMMAND, command.length());
	}

	/**
	 * Executes the DB2 command.
	 * 
	 * @returns the number of lines the command returned.
	 * @exception HostConnectionException
	 */
	public int execute() throws HostConnectionException {

		TraceRouter.println(2L, 2, "DB2PMCommand.execute()");

		try {
			TraceRouter.println(2L, 3, "> create request");

			// exchange the request with the host
			RequestArea area = request.exchangeWithHost(handle.getSocket());

			// Lines are parsed for return code 4 as well, and the exception below is still thrown.
			// The parsed lines stay readable through getResult() and lines() after that exception.
			if (area.getReturnCode() <= 4) {
				// up to return code 4 the output lines are parsed

				byte[] output = area.getOutputArea();
				lines = new Vector();
				byte[] bytes = null;

				int linelength = 0;
				int offset = 4;

				TraceRouter.println(2L, 3, "> parse returned log lines");

				// offset is 4 because the output has a 4 byte header
				while (offset < output.length) {
					if (offset + 2 > output.length)
						throw new IOException("Incomplete line header in command output");

					// Each output record starts with a 2-byte big-endian length and a 4-byte
					// record header, and the text begins at offset+4. For a length of 20, bytes
					// offset+4 to offset+18 become the 15-byte line, and the next record starts at
					// offset+20.
					linelength = ConversionTable.bigendianArrayAsShort(output, offset);

					if (linelength == 0)	// this indicates end of list
						break;

					// A minimum of 5 keeps the text array size (linelength - 5) from going
					// negative.
					if ((linelength < 5) || (linelength > output.length - offset + 1))
						throw new IOException("Invalid line length " + linelength + " in command output");

					// build byte array for the line text, zero bytes become blanks (0x40)
					bytes = new byte[linelength - 5];

					for (int i = 0; i < bytes.length; i++)
						bytes[i] = (output[i + offset + 4] == 0) ? (byte) 0x40 : output[i + offset + 4];

					lines.addElement(handle.getConversionTable().translate(bytes));
					offset += linelength;
				}	// end of while
			}	// end of if

			if (area.getReturnCode() != 0) {
				// something went wrong:
				// => build and throw exception
				throw new HostConnectionException(null, area.getReturnCode(), area.getReasonCode());
			}

		} catch (IOException e) {
			TraceRouter.println(2L, 1, e.getMessage());
			// Any I/O or parse failure is reported as return code 255 with reason 14, and the
			// original exception is passed along as the cause.
			throw new HostConnectionException(e, 255, 14);
		}

		return (lines.size());
	}	// end of execute

	/**
	 * Gets the result of the last command. Depending on the DB2Command, the output of a command can be really large.
	 * 
	 * @return Enumeration Enumeration of the result Strings
	 */
	public Enumeration getResult() throws HostConnectionException {
		TraceRouter.println(2L, 2, "DB2PMCommand.getResult()");

		// Calling this before any successful parse fails with return code 255 and reason 22.
		if (lines == null)
			throw new HostConnectionException(null, 255, 22);

		return (lines.elements());
	}	// end of getResults

	/**
	 * Gets the result of the last DB2 Command execution by a specified index. The index has to be in the range of the
	 * <code>lines()</code> result.
	 * 
	 * @param pos
	 *          Index position
	 * @return String Server output corresponding to the position
	 * @exception HostConnectionException :
	 *              The index value is invalid
	 */
	public String getResult(int pos) throws HostConnectionException {
		TraceRouter.println(2L, 2, "DB2PMCommand.getResult(" + pos + ")");

		if (lines == null)
			throw new HostConnectionException(null, 255, 22);

		if ((pos < 0) || (pos >= lines.size()))
			throw new HostConnectionException(null, 23, "Invalid index. The index can only have a range from 0.." + lines.size());

		return ((String) lines.elementAt(pos));
	}	// end of getResult

	/**
	 * Returns the number of lines this DB2 Command returned
	 * 
	 * @return int Number of lines returned
	 */
	public int lines() {
		TraceRouter.println(2L, 2, "DB2PMCommand.lines()");

		return lines == null ? 0 : lines.size();
	}	// end of lines

	/**
	 * This is the advanced version of <code>execute()</code> with some enhancements.
	 * @param options Object Optional parameters.
	 * @returns the number of lines the command returned.
	 * @exception HostConnectionException
	 */
	public int executeWithOptions(Object options) throws HostConnectionException {
		Object opt = null;

		// ###################### begin parse DB2Command Options ################################
		if (options == null)
			return execute();

		if (!(options instanceof String))
			throw new IllegalArgumentException("The options need to be of type String for this implementation");

		// ###################### end parse DB2Command Options ################################

		// options look like this
		// group: "IN GROUP" => the command is executed in group scope
		// for member: any other string => the header specifies a member name

		opt = options;
		// Options are matched after trimming and upper-casing, so " in group " also selects group
		// scope. Any other string is treated as a member name.
		String name = ((String) opt).trim().toUpperCase();

		if (name.equals("IN GROUP"))
			return executeInGroup(); // executes the command in GROUP scope
		else
			return executeForMember(name); // executes the command only for the given member
	}	// end of executeWithOptions

	/*
	 * performes the command only for a given member
	 */
	/**
	 * Executes the DB2 command for a specified member.
	 *   
	 * @param member Member name
	 * @returns the number of lines the command returned.
	 * @exception HostConnectionException
	 */
	private int executeForMember(String member)
			throws HostConnectionException {
		String mem = new String(member.toUpperCase());

		TraceRouter.println(2L,
													2,
													"DB2PMCommand.executeForMember(" + member + ")");

		if (member == null)
			return execute();

		// Names longer than 8 characters are rejected. Shorter names are padded with blanks to the
		// fixed 8-byte field.
		if (member.length() > 8)
			throw new IllegalArgumentException("Member name has a maximum length of 8 characters");

		// build member name:
		// make a copy of the name.
		// fill up with spaces, then replace with real member name
		while (mem.length() < 8)
			mem += " ";

		ConversionTable ct = handle.getConversionTable();

		// copy member name
		System.arraycopy(ct.translate(mem), 0, request.getInputArea(), OFFSET_IFCA_MEMBER, 8);

		// call main function
		int ret = 0;

		// The member field is zeroed on both the success and the failure path. Otherwise a later
		// plain execute() would still be directed at this member.
		try {
			ret = execute();
		} catch (HostConnectionException e) {
			TraceRouter.println(2L, 
													1,
													e.getMessage());
			// remove member name
			for (int i = 0; i < 8; i++)
				request.getInputArea()[i + OFFSET_IFCA_MEMBER] = 0;

			// rethrow the exception
			throw e;
		}

		// remove member name
		for (int i = 0; i < 8; i++)
			request.getInputArea()[i + OFFSET_IFCA_MEMBER] = 0;

		return (ret);
	}	// end of executeForMember

	/*
	 * Executes the command in GROUP scope.
	 */
	/**
	 * Executes the command in group scope
	 * @return returns the number of lines the command returned.
	 * @exception HostConnectionException
	 */
	private int executeInGroup() throws HostConnectionException {
		// save old bits
		byte bits = request.getInputArea()[2];

		// The flag byte was saved before the group bit is set and is restored on every path. This
		// keeps group scope from carrying over into later calls on the same request.
		TraceRouter.println(2L,
												2,
												"DB2PMCommand.executeInGroup()");
		// set new bits (or in the group scope bit)
		request.getInputArea()[OFFSET_IFCA_FLAGS] |= GROUPSCOPE;

		// call main function
		int count = 0;

		try {
			count = execute();
		} catch (HostConnectionException e) {
			// reset flags
			request.getInputArea()[OFFSET_IFCA_FLAGS] = bits;

			// rethrow exception
			TraceRouter.println(2L, 
													1,
													e.getMessage());
			throw e;
		}
		
		// reset flags
		request.getInputArea()[OFFSET_IFCA_FLAGS] = bits;
		
		return count;
	}	// end of executeInGroup

}
