package com.ibm.db2pm.server.statementtracker.stmtbuffer;

import java.util.Hashtable;
import java.util.Map;

/**
 * Manager class for statement buffers.<br>
 * There is one instance of a {@link StatementBuffer} per each registered
 * instance id.
 */
public class StatementBufferManager
{
  /** Single instance of the statement buffer factory. */
  private static StatementBufferManager instance = null;

  /** Statement buffer map for all registered instances. */
  private final Map<Long, IStatementBuffer> statementBufferMap = new Hashtable<Long, IStatementBuffer>();

  /**
   * Constructor.
   */
  protected StatementBufferManager()
  {
    // NOP
  }

  /**
   * Returns an instance of this factory.
   * @return Single and only instance of the statement buffer factory.
   */
  public static final synchronized StatementBufferManager getInstance()
  {
    // The single instance is created on first use.
    if (instance == null)
    {
      instance = new StatementBufferManager();
    }
    return instance;
  }

  /**
   * Returns the <code>IStatementBuffer</code> object for the specified
   * instance id.<br>
   * The result of this method can be null, if no statement buffer has been
   * registered for the specified instance ID.
   * @param instanceId ID of the instance to look up its
   *        <code>IStatementBuffer</code>.
   * @return The <code>IStatementBuffer</code> object for the specified instance
   *         ID or <code>null</code>, if no statement buffer has been registered
   *         for the specified instance ID.
   */
  public final IStatementBuffer getStatementBuffer(long instanceId)
  {
    // The long is boxed to a Long key; unregistered ids give null.
    return this.statementBufferMap.get(instanceId);
  }

  /**
   * Creates a new statement buffer instance for the specified parameter
   * instance ID.
   * @param instanceId Instance ID to create a statement buffer for.
   * @return Newly created {@link IStatementBuffer} for the instance.
   */
  public final IStatementBuffer registerNewStatementBuffer(long instanceId)
  {
    // Every new buffer starts with the default limits and with initialization needed.
    IStatementBuffer buf = new StatementBuffer();
    // A buffer already registered for this id is replaced and no longer reachable through the
    // manager.
    statementBufferMap.put(instanceId, buf);
    return buf;
  }

  /**
   * Deregister a statement buffer for the specified parameter instance ID.
   * @param instanceId Instance ID to deregister/remove the statement buffer for.
   */
  public final void deregisterStatementBuffer(long instanceId)
  {
    statementBufferMap.remove(instanceId);
  }

}
