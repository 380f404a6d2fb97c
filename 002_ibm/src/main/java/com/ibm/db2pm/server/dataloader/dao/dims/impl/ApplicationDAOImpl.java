package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Provides means for persisting {@link ApplicationTO} in a
 * {@link IConnectionPool connection pool}.
 *
 */
public class ApplicationDAOImpl implements DimensionDAO<ApplicationTO>{



  /**
   * Creating an {@code ApplicationTO} <i>Data Access Object</i> with a {@link IConnectionPool}
   * and {@link ITracer}.
   * @param connectionPool the {@code dbConnectionPool}
   * to be used for getting database connections.
   * @param tracer the tracer to be used for issuing any traces.
   * @param schemaName the schemaName.
   */
  public ApplicationDAOImpl( final IConnectionPool connectionPool, final ITracer tracer, String schemaName )
  {
    this.connectionPool = connectionPool;
    this.tracer = tracer;
    this.schemaName = schemaName;
    // The schema name is formatted into the SQL text as is, not bound as a parameter. For example,
    // schema "PM" gives "PM.E2E_APPLICATIONS", and every statement below uses that name.
    APPL_TABLE_NAME = String.format("%s.%s", this.schemaName, APPL_TABLE_SHORT_NAME);

    // Wrapping the INSERT in FINAL TABLE returns the generated APPL_CONTEXT_ID from the same
    // statement, so no second query is needed to learn the new key.
    APPL_INSERT_STATEMENT =
      String.format
      ( "SELECT APPL_CONTEXT_ID FROM FINAL TABLE(INSERT INTO %s (APPLICATION_NAME,WORKSTATION_NAME,AUTH_ID) VALUES (?,?,?))", APPL_TABLE_NAME );

    // COALESCE maps NULL columns to '' so that a row stored with NULL fields still matches the ''
    // values bound for null fields in the lookup.
    APPL_SELECT_UNIQUE =
      String.format
      ( "SELECT APPL_CONTEXT_ID FROM %s WHERE COALESCE(APPLICATION_NAME,'') = ? and COALESCE(WORKSTATION_NAME,'') = ? and COALESCE(AUTH_ID,'') = ?", APPL_TABLE_NAME );
  }



  /**
   * Persists the given {@link ApplicationTO}.
   *
   * If the application was not already persisted before, then
   * the given object is updated with its database ID.
   *
   * {@inheritDoc}
   */
  @Override
  public ApplicationTO store
  ( ApplicationTO to )
  throws DAOException
  {
    // Lookup runs before insert. An existing matching row only supplies its ID to the object, and
    // the insert runs only when no row matches.
    final DAOTools.TransferObjectStates dimensionState = this.getTransferObjectState( to );
    if( dimensionState == DAOTools.TransferObjectStates.NOT_EXISTS )
      this.insertApplication( to );
    return( to );
  }



  /**
   * Gets the current state of the given transfer object; checking
   * what exists in the database and what will have to be done.
   * @param to          the transfer object that was read from a snapshot.
   * @return            the appropriate dimension state.
   * @throws DAOException
   *         any kind of trouble when accessing the database.
   */
  private DAOTools.TransferObjectStates getTransferObjectState
  ( ApplicationTO to )
  throws DAOException
  {
    Connection connection   = null;
    PreparedStatement ps    = null;
    ResultSet rs            = null;
    try
    {
      connection = this.connectionPool.getConnection();
      ps = connection.prepareStatement( APPL_SELECT_UNIQUE );
      // Null fields are bound as '' to meet the COALESCE form of the query, so null and empty text
      // find the same row.
      ps.setString(1, (to.getApplicationName()==null?"":to.getApplicationName()) );
      ps.setString(2, (to.getWorkstationName()==null?"":to.getWorkstationName()) );
      ps.setString(3, (to.getAuthId()==null?"":to.getAuthId()) );
      ps.execute();
      rs = ps.getResultSet();
      if( rs.next() )
      {
        // Only the first matching row is read. Its ID is written into the transfer object before
        // returning.
        to.setApplicationContextID( new Integer( rs.getInt("APPL_CONTEXT_ID" ) ) );
        return( DAOTools.TransferObjectStates.UP_TO_DATE );
      }
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, APPL_SELECT_UNIQUE, to ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, APPL_SELECT_UNIQUE, to ) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, APPL_SELECT_UNIQUE, to ) );
    }
    finally
    {
      // Runs on every path, including the early return for a found row.
      DAOTools.releaseResources( connection, ps, rs, this.tracer );
    }
    // Reached only when the query returned no row.
    return( DAOTools.TransferObjectStates.NOT_EXISTS );
  }



  /**
   * Inserts the application and writes the generated ID into the object. If the insert returns no
   * row, the ID is left unchanged.
   */
  private void insertApplication
  ( final ApplicationTO to )
  throws DAOException
  {
    Connection connection  = null;
    PreparedStatement ps   = null;
    ResultSet rs           = null;
    try
    {
      connection = this.connectionPool.getConnection();
      ps = connection.prepareStatement( APPL_INSERT_STATEMENT );
      this.copy( to, ps );
      ps.execute();
      rs = ps.getResultSet();
      if( rs.next() )
      {
        to.setApplicationContextID( new Integer( rs.getInt("APPL_CONTEXT_ID" ) ) );
        // The level check avoids building the toString() text when this trace level is off.
        if( this.tracer.isLevelEqualOrBroader( ITracer.TraceLevel.COMPLETE ) )
          this.tracer.log( ITracer.TraceLevel.COMPLETE, this.getClass(), this.getClass().getSimpleName() + ": Object inserted: " + to.toString() );
      }
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, APPL_INSERT_STATEMENT, to ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, APPL_INSERT_STATEMENT, to ) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, APPL_INSERT_STATEMENT, to ) );
    }
    finally
    {
      DAOTools.releaseResources( connection, ps, rs, this.tracer );
    }
  }



  /**
   * Copies the contents of the {@link ApplicationTO} into the
   * prepared statement.
   * @param to          the transfer object containing the data.
   * @param ps          the prepared statement to receive the data.
   * @throws SQLException
   *         any sql trouble.
   */
  private void copy
  ( final ApplicationTO to, final PreparedStatement ps )
  throws SQLException
  {
    // Values are bound raw, so null fields are stored as SQL NULL. The lookup still finds such
    // rows through COALESCE.
    ps.setString( 1, to.getApplicationName() );
    ps.setString( 2, to.getWorkstationName() );
    ps.setString( 3, to.getAuthId() );
  }


  protected IConnectionPool connectionPool;





  /** This member holds the tracer to be used for tracing. */
  protected final ITracer   tracer;
  
  protected final String schemaName;

  private static final String APPL_TABLE_SHORT_NAME = "E2E_APPLICATIONS";

  private final String APPL_TABLE_NAME;

  protected final String APPL_INSERT_STATEMENT;

  protected final String APPL_SELECT_UNIQUE;

  
  /** <b>Implementation Details:</b> This String takes the copyright for this component.
   *                                                                      */
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp"
    + '\n'
    + "5724-F89"
    + '\n'
    + "5724-F90"
    + '\n'
    + "5655-J49"
    + '\n'
    + "5655-J50"
    + '\n'
    + "5697-H82"
    + '\n'
    + "\n"
    + "(C) Copyright Example Corp. 1985, 2009."
    + '\n';
}
