package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Internal representation of the concept of an DB2PM Command
 */
public class UDBCommand implements DB2Command
{
  private UDBSessionPool sourcePool = null; // reference to the sessions
  private String command = null; // the command to be executed
  /**
   * Stays null until an execution returns a result set. The getResult methods use null to mean
   * "not executed".
   */
  private Vector result = null; // Vector holding the result sting


  /*
   * Contructor
   */
  protected UDBCommand( UDBSessionPool aSourcePoolReference, String aCommand )
  {
    sourcePool = aSourcePoolReference;
    command = aCommand;
  }


  /*
   * Executes UDBCommand
   * @see com.ibm.db2pm.hostconnection.db2command.DB2Command#execute()
   */
  public int execute() throws HostConnectionException
  {
    TraceRouter.println( 2L, 2, "UDBCommand->execute()" ); //$NON-NLS-1$
    return executeWithOptions( null );
  }


  /*
   * Executes UDBCommand with options as given
   * @see com.ibm.db2pm.hostconnection.db2command.DB2Command#executeWithOptions(java.lang.Object)
   */
  public int executeWithOptions( Object aOptions ) throws HostConnectionException
  {
    HostConnectionException hostCon = null;
    UDBSession lockedSession = null;
    int retVal = 0;

    // Check for legal value
    if ( aOptions != null )
    {
      // Only String options are accepted. Null is allowed and is passed on as the second procedure
      // argument.
      if ( !( aOptions instanceof String ) )
      {
        throw new IllegalArgumentException( "Only options of type string supported" ); //$NON-NLS-1$
      }
      TraceRouter.println( 2L, 2, "UDBCommand->executeWithOptions(" + aOptions + ")" ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // try locking a session
    try
    {
      // The locked session is held across the call and the optional retry, and the finally block
      // releases it on every path.
      lockedSession = ( UDBSession ) sourcePool.lockSession();
      retVal = doExecuteWithOption( lockedSession, aOptions );
    }
    catch ( SQLException se )
    {
      // try to map the error
      if ( UDBToolBox.tryToMapError( se ) != null )
      {
        // Errors that map to a known exception are thrown at once and skip the reconnect path.
        throw UDBToolBox.tryToMapError( se );
      }

      // Only this error code triggers a reconnect, followed by exactly one retry. A failure on the
      // retry is reported, not retried again.
      if ( se.getErrorCode() == -30081 )
      {
        // Session was terminated reconnect and try again
        ( ( UDBSession ) lockedSession ).reconnect();

        try
        {
          retVal = doExecuteWithOption( lockedSession, aOptions );
        }
        catch ( SQLException se2 )
        {
          // Map the error or create a HostConnection exception
          hostCon = UDBToolBox.tryToMapError( se2 );

          if ( hostCon == null )
          {
            hostCon = new HostConnectionException( se2, se2.getMessage() );
          }
        }
      }
      else
      {
        hostCon = new HostConnectionException( se, se.getMessage() );
      }
    }
    finally
    {
      if ( lockedSession != null )
        sourcePool.releaseSession( lockedSession );
    }

    // Signal an error if e.g. first execution fails reconnected and second execution fails
    if ( hostCon != null )
    {
      // The session is already released when the error is traced and thrown.
      TraceRouter.println( 2L, 1, "Error in UDBCommand->executeWithOptions: " + hostCon.getMessage() ); //$NON-NLS-1$
      throw hostCon;
    }
    else
    {
      return retVal;
    }
  }


  /*
   * Internal helper for all executes which communicates with database
   */
  private int doExecuteWithOption( UDBSession aSession, Object aOptions ) throws SQLException, HostConnectionException
  {
    // Data base access related varibles
    CallableStatement cStmt = null;
    ResultSet rs = null;
    int retCode = 0;
    int retVal = 0;
    Vector tmpVector = null;
    String tmpString = null;

    try
    {
      // Arguments are the command text, the options, and an integer out parameter carrying the
      // host return code.
      cStmt = aSession.conn.prepareCall( "CALL DB2PM.PMDB2CMD( ?, ?, ? )" ); //$NON-NLS-1$
      cStmt.setString( 1, command );
      cStmt.setString( 2, ( String ) aOptions );
      cStmt.registerOutParameter( 3, java.sql.Types.INTEGER );
      rs = cStmt.executeQuery();

      // The out parameter is read after executeQuery. Codes 8 and 16 become distinct exceptions,
      // and any other code goes on to read rows.
      retCode = cStmt.getInt( 3 );

      if ( retCode == 8 )
      {
        // command was not executed on the host
        throw new HostConnectionException( null, 254, 4 );
      }
      else if ( retCode == 16 )
      {
        // command was not recognized on the host
        throw new HostConnectionException( null, 254, 5 );
      }

      // result is replaced only when a result set comes back. Otherwise the previous lines stay,
      // and the returned count is 0.
      if ( rs != null )
      {
        // handle the result set
        tmpVector = new Vector();

        while ( rs.next() )
        {
          tmpString = rs.getString( "MESSAGE" ); //$NON-NLS-1$
          TraceRouter.println( 2L, 3, "Result of UDBCommand execution: " + tmpString ); //$NON-NLS-1$

          // after work was done
          tmpVector.add( tmpString );
          // The return value equals the number of rows read, one per MESSAGE value. A null MESSAGE
          // is stored as null.
          retVal++;
        }

        result = tmpVector;
      }
    }
    finally
    {
      // Close DB2 Resources
      UDBToolBox.secureClose( rs );
      UDBToolBox.secureClose( cStmt );
    }

    return retVal;
  }


  /*
   * Returns all result lines of command execution
   * @see com.ibm.db2pm.hostconnection.db2command.DB2Command#getResult()
   */
  public Enumeration getResult() throws HostConnectionException
  {
    Vector tmpVector = null;

    TraceRouter.println( 2L, 2, "UDBCommand->getResult()" ); //$NON-NLS-1$

    if ( result != null )
    {
      tmpVector = ( Vector ) result;
    	// A later execution assigns a new Vector, so this enumeration keeps the older lines.
    	return tmpVector.elements();
    }
    else
    {
      throw new IllegalStateException( "Command was still not executed" ); //$NON-NLS-1$
    }
  }


  /*
   * Returns the indexed result line of command execution
   * @see com.ibm.db2pm.hostconnection.db2command.DB2Command#getResult(int)
   */
  public String getResult( int aIndex ) throws HostConnectionException
  {
    int maxIndex = 0;
    String retString = ""; //$NON-NLS-1$
    Vector tmpVector = null;

    TraceRouter.println( 2L, 2, "UDBCommand->getResult(" + aIndex + ")" ); //$NON-NLS-1$ //$NON-NLS-2$

    if ( result != null )
    {
      tmpVector = ( Vector ) result;
      maxIndex = tmpVector.size();

      // Valid indexes run from 0 to lines() - 1. With an empty result every index throws, and the
      // message reads "between 0 and -1".
      if ( aIndex >= 0 && aIndex < maxIndex )
      {
        retString = ( String ) tmpVector.get( aIndex );
      }
      else
      {
        throw new IndexOutOfBoundsException( "The index has to be between 0 and " + ( maxIndex - 1 ) ); //$NON-NLS-1$
      }
    }
    else
    {
      throw new IllegalStateException( "Command was still not executed" ); //$NON-NLS-1$
    }

    return retString;
  }


  /*
   * Returns number of lines 
   * @see com.ibm.db2pm.hostconnection.db2command.DB2Command#lines()
   */
  public int lines()
  {
    int linesRead = 0;
    if ( result != null )
    {
      // Returns 0 both before execution and for an empty result, whereas getResult throws before
      // execution.
      linesRead = ( ( Vector ) result ).size();
    }
    return linesRead;
  }

}
