package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sends a command to DB2 and offers a line oriented result. Such a
 * line oriented result is simply a <code>Vector</code> containing all lines in order.
 */
public class UDBCommand
implements DB2Command 
{
	private UDBSessionPool sourcePool = null;

	private String command  = null;
	private Vector result   = null;
			
	protected UDBCommand( UDBSessionPool source, String command )
	{
		super();
		sourcePool = source;
		this.command  = command;
	}

	public int execute() throws HostConnectionException
	{
		TraceRouter.println( 2, 2, "UDBCommand->execute()");
		return this.executeWithOptions(null); // set no command option
	}

	public int executeWithOptions(Object optionObj) throws HostConnectionException
	{
		// check the optionObj if is given
		if( optionObj != null)
		{
			// check current option
			if( optionObj instanceof String)
			{	
				TraceRouter.println( 2, 2, "UDBCommand->executeWithOptions("+optionObj+")");
			} // if
			else
			{
				// This is checked before a session is locked, so a bad option never holds a
				// session.
				throw new IllegalArgumentException("Only options of type string supported");	
			} // else
		} // if
		
		UDBSession session = null;
		HostConnectionException tempHCEx = null;
		int rc = 0;
		
		// doExecuteWithOption throws HostConnectionException, not SQLException, so the exception
		// leaves this method directly. Only the finally block runs, and the session is still
		// released.
		try { session = (UDBSession)sourcePool.lockSession(); rc = this.doExecuteWithOption(session, optionObj); }
		catch (SQLException sqlEx) 
		{
			// map or throw the error
			tempHCEx = UDBToolBox.tryToMapError(session, sqlEx);
			// A mapped error is rethrown at once without a retry.
			if (tempHCEx != null) throw tempHCEx;
			
			// For this error code the session is reconnected and the command retried exactly once.
			// A second failure is mapped, or else wrapped, and thrown.
			if (sqlEx.getErrorCode() == -30081)
			{
				session.reconnect();
				try { rc = this.doExecuteWithOption(session, optionObj); }
				catch (SQLException sqlEx2)
				{
					// map the sqlEx2
					tempHCEx = UDBToolBox.tryToMapError(session, sqlEx2);
					if (tempHCEx == null) tempHCEx = new HostConnectionException(sqlEx2, sqlEx2.getMessage());
				} // catch
			} // if retry required
			else
			{
				tempHCEx = new HostConnectionException(sqlEx, sqlEx.getMessage());
			} // if
			
			if (tempHCEx != null)
			{
				TraceRouter.println( 2, 1, "Error in UDBCommand->executeWithOptions: "+tempHCEx.getMessage());
				throw tempHCEx;
			} // if	
		} // catch
		finally 
		{ 
			// This runs on every path, including the rethrows. If lockSession failed, session is
			// null and nothing is released.
			if (session != null) sourcePool.releaseSession(session); 
		} // finally
		
		return rc;
	} // executeWithOptions
	
	private int doExecuteWithOption(UDBSession session, Object optionObj) throws SQLException, HostConnectionException
	{
		// commands are not supported by this backend
		throw new HostConnectionException(null, 255, 0);
	} // doExecuteWithOption

	public java.util.Enumeration getResult() throws HostConnectionException
	{
		TraceRouter.println( 2, 2, "UDBCommand->getResult()");

		if(result != null)	return result.elements();
		else                throw new IllegalStateException("Command was still not executed");
		
	} // getResult

	public String getResult(int lineNumber) throws HostConnectionException
	{
		TraceRouter.println( 2, 2, "UDBCommand->getResult("+lineNumber+")");

		if(result == null)
		{
			throw new IllegalStateException("Command was still not executed");
		}

		int size = result.size();

		// Valid indexes are 0 to size - 1. For an empty result the message reads "between 0 and
		// -1".
		if(lineNumber < 0 || lineNumber >= size)
		{
			throw new IndexOutOfBoundsException("The index has to be between 0 and " + (size - 1));
		}

		return (String)result.get(lineNumber);

	} // getResult

	public int lines()
	{
		int lines = 0;

		if(result != null)	lines = result.size();

		return lines;
	} // lines

}
