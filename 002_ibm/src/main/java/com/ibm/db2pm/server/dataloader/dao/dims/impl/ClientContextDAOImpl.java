package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides means for persisting {@link ClientContextTO} in a
 * {@link IConnectionPool connection pool}.
 *
 */
@SuppressWarnings( "boxing" )
public class ClientContextDAOImpl
implements DimensionDAO<ClientContextTO> {


  /**
   * Creating an {@code ClientContextTO} <i>Data Access Object</i> with a {@link IConnectionPool}
   * and {@link ITracer}.
   * @param connectionPool the {@code dbConnectionPool}
   * to be used for getting database connections.
   * @param tracer the tracer to be used for issuing any traces.
   * @param schemaName the schemaName.
   * @param partitionService the service used to ensure partitions before inserting.
   */
  public ClientContextDAOImpl( final IConnectionPool connectionPool, final ITracer tracer, String schemaName, PartitionService partitionService )
  {
    this.connectionPool = connectionPool;
    this.tracer = tracer;
    this.schemaName = schemaName;
    this.partitionService = partitionService;
    
    // Both table names are schema-qualified once here. For example, schema "PM" gives
    // "PM.E2E_CLIENT_CONTEXT".
    CLIENT_TABLE_NAME = String.format("%s.%s", this.schemaName, CLIENT_TABLE_SHORT_NAME);
    CLIENT_INSERT_STATEMENT =
      String.format
      ( "SELECT CLIENT_CONTEXT_ID FROM FINAL TABLE(INSERT INTO %s (HOST_NAME,DATABASE_NAME,DATABASE_PORT) VALUES (?,?,?))", CLIENT_TABLE_NAME );


    CLIENT_INFORMATION_TABLE_NAME = String.format("%s.%s", this.schemaName, CLIENT_INFORMATION_TABLE_SHORT_NAME);
    // The generated statement takes its column order from CLIENT_INFORMATION_COLUMNS, which must
    // match the bind order in copy(ClientInformationTO, ...).
    CLIENT_INFORMATION_INSERT_STATEMENT = DAOTools.generateInsertStatement( CLIENT_INFORMATION_TABLE_NAME, CLIENT_INFORMATION_COLUMNS );

    // Only contexts with no client-information rows are reused. A null port compares as 0 and null
    // texts compare as ''.
    CLIENT_CONTEXT_SELECT_UNIQUE = 
      String.format
      ( "select p.CLIENT_CONTEXT_ID " +
        " from %s p " +
        " where coalesce(p.HOST_NAME,'') = ? and coalesce(p.DATABASE_NAME,'') = ? and coalesce(p.DATABASE_PORT,0) = ? " +
        " and not exists " +
        " ( select 1 from %s c where p.CLIENT_CONTEXT_ID = c.CLIENT_CONTEXT_ID ) ",
        CLIENT_TABLE_NAME, CLIENT_INFORMATION_TABLE_NAME );
    
    CLIENT_UPDATE_STATEMENT = 
      String.format
      ( "UPDATE %s SET HOST_NAME = ? WHERE CLIENT_CONTEXT_ID = ?", CLIENT_TABLE_NAME );
  }



  /**
   * Persists the given {@link ClientContextTO}.
   *
   * If the object was not already persisted before, then
   * the given object is updated with its database ID.
   *
   * {@inheritDoc}
   */
  @Override
  public ClientContextTO store
  ( ClientContextTO clientTO )
  throws DAOException
  {
    DAOTools.TransferObjectStates dimensionState;
    
    // Serialize the handling of the client context data.
    synchronized( clientTO ) {
      dimensionState = this.getTransferObjectState( clientTO );
      if( dimensionState == DAOTools.TransferObjectStates.NOT_EXISTS )
        this.insertClient( clientTO );
    }
    return( clientTO );
  }



  /**
   * Gets the current state of the given transfer object; checking
   * what exists in the database and what will have to be done.
   * @param clientTO the transfer object that was read from a snapshot.
   * @return the appropriate dimension state.
   * @throws DAOException
   *         any kind of trouble when accessing the database.
   */
  private DAOTools.TransferObjectStates getTransferObjectState
  ( final ClientContextTO clientTO )
  throws DAOException
  {
    //  If already a valid primary key exists, then it can be assumed
    //  that this entry already exists in the database.
    if( clientTO.getClientContextID() != null &&
        clientTO.getClientContextID().intValue() > 0 )
      return( DAOTools.TransferObjectStates.UP_TO_DATE );
    //  Contexts carrying client informations are always stored as new entries.
    else if( clientTO.getClientInformations() != null &&
             clientTO.getClientInformations().size() != 0)
      return( DAOTools.TransferObjectStates.NOT_EXISTS );

    // The database lookup is reached only for objects with no positive ID and no client
    // informations.
    Connection connection   = null;
    PreparedStatement ps    = null;
    ResultSet rs            = null;
    try
    {
      connection = this.connectionPool.getConnection();
      ps = connection.prepareStatement( CLIENT_CONTEXT_SELECT_UNIQUE );
      // A null host is bound as '' to match coalesce(p.HOST_NAME,'').
      ps.setString(1, (clientTO.getIpOrName()==null?"":clientTO.getIpOrName()) );
      ps.setString(2, (clientTO.getDatabaseName()==null?"":clientTO.getDatabaseName()) );
      // A null port is bound as 0 to match coalesce(p.DATABASE_PORT,0).
      ps.setInt(3, (clientTO.getDatabasePort()==null?0:clientTO.getDatabasePort()) );
      ps.execute();
      rs = ps.getResultSet();
      if( rs.next() )
      {
        clientTO.setClientContextID( new Integer( rs.getInt("CLIENT_CONTEXT_ID" ) ) );
        return( DAOTools.TransferObjectStates.UP_TO_DATE );
      }
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, CLIENT_CONTEXT_SELECT_UNIQUE, clientTO ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, CLIENT_CONTEXT_SELECT_UNIQUE, clientTO ) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, CLIENT_CONTEXT_SELECT_UNIQUE, clientTO ) );
    }
    finally
    {
      DAOTools.releaseResources( connection, ps, rs, this.tracer );
    }
    return( DAOTools.TransferObjectStates.NOT_EXISTS );
  }



  /**
   * Inserts the context, writes its generated ID into the object, then stores the nested client
   * informations. This connection stays held while storeNested takes another one from the pool.
   */
  private void insertClient( final ClientContextTO clientTO )
  throws DAOException
  {
    Connection connection  = null;
    PreparedStatement ps   = null;
    ResultSet rs           = null;
    try
    {
      connection = this.connectionPool.getConnection();
      ps = connection.prepareStatement( CLIENT_INSERT_STATEMENT );
      this.copy( clientTO, ps );
      ps.execute();
      rs = ps.getResultSet();
      if( rs.next() )
      {
        clientTO.setClientContextID( new Integer( rs.getInt("CLIENT_CONTEXT_ID" ) ) );
        // Must follow the ID assignment above, because every nested row is keyed by that ID.
        this.storeNested( clientTO );
        if( this.tracer.isLevelEqualOrBroader( ITracer.TraceLevel.COMPLETE ) )
          this.tracer.log( ITracer.TraceLevel.COMPLETE, this.getClass(), this.getClass().getSimpleName() + ": Object inserted: " + clientTO.toString() );
      }
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, CLIENT_INSERT_STATEMENT, clientTO ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, CLIENT_INSERT_STATEMENT, clientTO ) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, CLIENT_INSERT_STATEMENT, clientTO ) );
    }
    finally
    {
      DAOTools.releaseResources( connection, ps, rs, this.tracer );
    }
  }



  /**
   * Copies the contents of the {@link ClientContextTO} into the
   * prepared statement.
   * @param to          the transfer object containing the data.
   * @param ps          the prepared statement to receive the data.
   * @throws SQLException
   *         any sql trouble.
   */
  private void copy
  ( final ClientContextTO to, final PreparedStatement ps )
  throws SQLException
  {
    ps.setString( 1, to.getIpOrName() );
    ps.setString( 2, to.getDatabaseName() );
    // A null port is stored as SQL NULL. The lookup treats it as 0.
    if( to.getDatabasePort() == null )
      ps.setNull( 3, java.sql.Types.INTEGER );
    else
      ps.setInt( 3, to.getDatabasePort() );
  }



  /**
   * Stamps the parent context ID onto every client information and inserts them all. A null or
   * empty collection does nothing.
   */
  private void storeNested( ClientContextTO to ) throws DAOException
  {
    Collection<ClientInformationTO> clientInformationTOs = to.getClientInformations();
    if (clientInformationTOs != null && clientInformationTOs.size() > 0)
    {
      for( ClientInformationTO clientInformationTO : clientInformationTOs)
      {
        clientInformationTO.setClientContextID( to.getClientContextID() );
      }
      this.insertClientInformations( clientInformationTOs );
    }
  }



  /**
   * Partitions are ensured on the same connection before the insert is prepared. All rows then go
   * in one batch, so the batch runs only after every row is bound.
   */
  private void insertClientInformations
  ( Collection<ClientInformationTO> clientInformationTOs )
  throws DAOException
  {
    Connection connection  = null;
    PreparedStatement ps   = null;
    try
    {
      connection = this.connectionPool.getConnection();
      // ensure Partitions
      partitionService.ensurePartitions( connection, schemaName, CLIENT_INFORMATION_TABLE_SHORT_NAME, clientInformationTOs );    
      
      ps = connection.prepareStatement( CLIENT_INFORMATION_INSERT_STATEMENT );
      for( ClientInformationTO clientInformationTO : clientInformationTOs)
      {
        this.copy( clientInformationTO, ps );
        ps.addBatch();
      }
      ps.executeBatch();
      ps.close();
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, CLIENT_INFORMATION_INSERT_STATEMENT, clientInformationTOs ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, CLIENT_INFORMATION_INSERT_STATEMENT, clientInformationTOs ) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, CLIENT_INFORMATION_INSERT_STATEMENT, clientInformationTOs ) );
    }
    finally
    {
      DAOTools.releaseResources( connection, ps, null, this.tracer );
    }
  }



  /**
   * Copies the contents of the {@link ClientInformationTO} into the
   * prepared statement.
   * @param to          the transfer object containing the data.
   * @param ps          the prepared statement to receive the data.
   * @throws SQLException
   *         any sql trouble.
   */
  private void copy(ClientInformationTO to, PreparedStatement ps) throws SQLException{
    // The bind order must follow CLIENT_INFORMATION_COLUMNS, with 20 parameters in total. The
    // context ID is unboxed, so it must be set first, as storeNested does.
    int i = 1; 
    ps.setInt( i++, to.getClientContextID() );    
    DAOTools.setTimestampValue( ps, i++, to.getConnectionStartTime() );
    ps.setString( i++, to.getCmxDriverLevel() );
    ps.setString( i++, to.getDataServerHostName() );
    ps.setString( i++, to.getDataServerProductName() );
    ps.setString( i++, to.getDataServerProductVersion() );
    ps.setString( i++, to.getConnectionProperties() );
    // A missing pool size is stored as SQL NULL rather than 0.
    if( to.getWasMaxPoolSize() == null )
      ps.setNull( i++, java.sql.Types.BIGINT );
    else
      ps.setLong( i++, to.getWasMaxPoolSize().longValue() );
    ps.setString( i++, to.getRuntimeProperties() );
    ps.setString( i++, to.getJvmVersion() );
    ps.setString( i++, to.getClientOperatingSystem() );
    ps.setString( i++, to.getWasServerName() );
    ps.setString( i++, to.getWasServerVersion() );
    ps.setString( i++, to.getDrdaDriverName() );
    ps.setString( i++, to.getDrdaDriverVersion() );
    ps.setString( i++, to.getPqDriverName() );
    ps.setString( i++, to.getPqDriverVersion() );
    ps.setString( i++, to.getJreVendor() );
    ps.setString( i++, to.getWasLocation() );
    ps.setString( i++, to.getWasJndiName() );
  }



  
  /**
   * Updates the host name for the given context with the given context id
   * @param clientContextId context id 
   * @param ip host name
   * @throws DAOException
   */
  public void updateClientContext(Integer clientContextId, String ip)
  throws DAOException
  {
    Connection connection  = null;
    PreparedStatement ps   = null;
    try
    {
      connection = this.connectionPool.getConnection();
      ps = connection.prepareStatement( CLIENT_UPDATE_STATEMENT );
      ps.setString(1,ip);
      // clientContextId is unboxed here. A null value throws NullPointerException before the
      // update runs, not a DAOException.
      ps.setInt(2, clientContextId);
      ps.executeUpdate();
    }
    catch( SQLException e )
    {
      throw( new DAOException( null, e, CLIENT_UPDATE_STATEMENT ) );
    }
    catch( InterruptedException e )
    {
      throw( new DAOException( null, e, CLIENT_UPDATE_STATEMENT) );
    }
    catch( ConnectionCreationException e )
    {
      throw( new DAOException( null, e, CLIENT_UPDATE_STATEMENT ) );
    }
    finally
    {
      DAOTools.releaseResources( connection, ps, null, this.tracer );
    }
  }


  protected IConnectionPool connectionPool;

  /** This member holds the tracer to be used for tracing. */
  protected final ITracer   tracer;

  protected final String schemaName;

  protected final PartitionService partitionService;

  private static final String CLIENT_TABLE_SHORT_NAME = "E2E_CLIENT_CONTEXT";

  private final String CLIENT_TABLE_NAME;

  protected final String CLIENT_INSERT_STATEMENT;

  protected final String CLIENT_UPDATE_STATEMENT;

  private static final String CLIENT_INFORMATION_TABLE_SHORT_NAME = "E2E_CLIENT_INFORMATION";

  private final String CLIENT_INFORMATION_TABLE_NAME;

  protected final String CLIENT_INFORMATION_INSERT_STATEMENT;

  protected final String CLIENT_CONTEXT_SELECT_UNIQUE;
  
  /**
   * Position matters: each entry pairs with the parameter of the same index in
   * copy(ClientInformationTO, ...).
   */
  protected static final String[] CLIENT_INFORMATION_COLUMNS = new String[]{
    "CLIENT_CONTEXT_ID",
    "CONNECTION_START_TIME",
    "CMX_DRIVER_LEVEL",
    "DATA_SERVER_HOST_NAME",
    "DATA_SERVER_PRODUCT_NAME",
    "DATA_SERVER_PRODUCT_VERSION",
    "CONNECTION_PROPERTIES",
    "WAS_MAX_POOL_SIZE",
    "RUNTIME_PROPERTIES",
    "JVM_VERSION",
    "CLIENT_OPERATING_SYSTEM",
    "WAS_SERVER_NAME",
    "WAS_SERVER_VERSION",
    "DRDA_DRIVER_NAME",
    "DRDA_DRIVER_VERSION",
    "PQ_DRIVER_NAME",
    "PQ_DRIVER_VERSION",
    "JRE_VENDOR",
    "WAS_LOCATION",
    "WAS_JNDI_NAME"
  };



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
