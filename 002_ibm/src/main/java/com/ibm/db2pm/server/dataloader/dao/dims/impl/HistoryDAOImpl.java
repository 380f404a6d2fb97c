package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Provides means to store the {@link HistoryTocTO} in a database.
 *
 */
public class HistoryDAOImpl implements DimensionDAO<HistoryTocTO> {


  /**
   * Schema-qualifies the table name and prepares the text for the insert and the existence check.
   * For example, schema "PM" gives "PM.E2E_HISTORYTOC".
   */
  public HistoryDAOImpl( final IConnectionPool connectionPool, final ITracer tracer, final String schemaName )
  {
    this.connectionPool = connectionPool;
    this.tracer = tracer;
    this.schemaName = schemaName;
    HISTORYTOC_TABLE_NAME = String.format("%s.%s", this.schemaName, HISTORYTOC_TABLE_SHORT_NAME);
    HISTORYTOC_INSERT_STATEMENT =
      String.format
      ( "INSERT INTO %s (COLLECTION_TIMESTAMP, AGGREGATION_LEVEL) VALUES (?,?)", HISTORYTOC_TABLE_NAME );

    // A row is identified only by timestamp and aggregation level. The query yields no key, only
    // whether a row exists.
    HISTORYTOC_SELECT_UNIQUE = String.format("SELECT 1 FROM %s WHERE COLLECTION_TIMESTAMP = ? and AGGREGATION_LEVEL = ? ", HISTORYTOC_TABLE_NAME);
  }



  /**
   * Persists the given {@link HistoryTocTO}.
   *
   * If the object was not already persisted before, and is
   * now ready to be persisted, then the object is inserted and
   * marked as having its primary key set.
   *
   * {@inheritDoc}
   */
  public HistoryTocTO store
  ( final HistoryTocTO to )
  throws DAOException
  {
    // NOT_READY_TO_BE_STORED and UP_TO_DATE both return the object unchanged, so a not-ready entry
    // is stored only by a later call once nothing is pending.
    final DAOTools.TransferObjectStates dimensionState = this.getTransferObjectState( to );
    if( dimensionState == DAOTools.TransferObjectStates.NOT_EXISTS )
    {
      this.insertHistoryToc( to );
    }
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
  ( final HistoryTocTO to )
  throws DAOException
  {
    /*
     * ensure that the history entry has been closed
     * and all of its executions have been collected
     */
    if( to.waitingForTransactionExecutions() ||
        to.waitingForStatementExecutions() ||
        to.waitingForClientRuntimes() )
      return( DAOTools.TransferObjectStates.NOT_READY_TO_BE_STORED );
    else
    {
      // Reached only when no transaction executions, statement executions or client runtimes are
      // still awaited.
      Connection connection   = null;
      PreparedStatement ps    = null;
      ResultSet rs            = null;
      try
      {
        connection = this.connectionPool.getConnection();
        ps = connection.prepareStatement( HISTORYTOC_SELECT_UNIQUE );
        // The same copy serves both the query and the insert, because both bind the timestamp
        // first and the level second.
        copy( to, ps );
        ps.execute();
        rs = ps.getResultSet();
        if( rs.next() )
          return( DAOTools.TransferObjectStates.UP_TO_DATE );
      }
      catch( SQLException e )
      {
        throw( new DAOException( null, e, HISTORYTOC_SELECT_UNIQUE, to ) );
      }
      catch( InterruptedException e )
      {
        throw( new DAOException( null, e, HISTORYTOC_SELECT_UNIQUE, to ) );
      }
      catch( ConnectionCreationException e )
      {
        throw( new DAOException( null, e, HISTORYTOC_SELECT_UNIQUE, to ) );
      }
      finally
      {
        DAOTools.releaseResources( connection, ps, rs, this.tracer );
      }
    }
    return( DAOTools.TransferObjectStates.NOT_EXISTS );
  }



  private void insertHistoryToc
  ( final HistoryTocTO to )
  throws DAOException
  {
    Connection connection  = null;
    PreparedStatement ps   = null;
    // A plain INSERT returns no result set, so none is read or released.
    final ResultSet rs     = null;
    try
    {
      connection = this.connectionPool.getConnection();
      ps = connection.prepareStatement( HISTORYTOC_INSERT_STATEMENT );
      this.copy( to, ps );
      ps.execute();
      if( this.tracer.isLevelEqualOrBroader( ITracer.TraceLevel.COMPLETE ) )
        this.tracer.log( ITracer.TraceLevel.COMPLETE, this.getClass(), this.getClass().getSimpleName() + ": Object inserted: " + to.toString() );
      // Set only after execute succeeded. On any exception the object stays unmarked.
      to.markPrimaryKeySet();
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, HISTORYTOC_INSERT_STATEMENT, to ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, HISTORYTOC_INSERT_STATEMENT, to ) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, HISTORYTOC_INSERT_STATEMENT, to ) );
    }
    finally
    {
      DAOTools.releaseResources( connection, ps, rs, this.tracer );
    }
  }



  /**
   * Copies the contents of the {@link HistoryTocTO} into the
   * prepared statement.
   * @param to          the transfer object containing the data.
   * @param ps          the prepared statement to receive the data.
   * @throws SQLException
   *         any sql trouble.
   */
  private void copy(final HistoryTocTO to, final PreparedStatement ps) throws SQLException{
    int i=1;
    DAOTools.setTimestampValue( ps, i++, to.getCollectionTimestamp() );
    // The level always comes from FIRST_AGGREGATION_LEVEL (1), never from the transfer object.
    ps.setInt( i++, FIRST_AGGREGATION_LEVEL );
  }

  protected IConnectionPool connectionPool;

  /** This member holds the tracer to be used for tracing. */
  protected final ITracer tracer;

  protected final String  schemaName;


  private static final String HISTORYTOC_TABLE_SHORT_NAME = "E2E_HISTORYTOC";

  private final String HISTORYTOC_TABLE_NAME;

  protected final String HISTORYTOC_INSERT_STATEMENT;

  protected final String HISTORYTOC_SELECT_UNIQUE;


  /** The aggregation level this history takes part of.
   *  The level of aggregation for the TOC is 1.
   */
  public static final  int FIRST_AGGREGATION_LEVEL = 1;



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
