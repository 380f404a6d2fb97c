package com.ibm.db2pm.server.statementtracker.stmtbuffer;

import com.ibm.db2pm.server.statementtracker.StmtId;

import java.util.List;

/**
 * Statement Buffer Interface.
 */
public interface IStatementBuffer
{
  /**
   * Default maximum size of a statement buffer.
   * @see #setBufferMaximumSize(int)
   */
  public static final int DEFAULT_MAX_SIZE = 500;

  /**
   * Clear the content of this statement buffer.
   * In that case the underlying collections will be cleared.
   * <i>Except for all not yet processed statements, they will be re-added.</i>
   */
  public void clear();

  /**
   * Tells whether this IStatementBuffer currently needs to be initialized or not.
   * @return <code>true</code> if this IStatementBuffer needs to be initialized,
   * <code>false</code> otherwise.
   */
  public boolean isInitializationNeeded();

  /**
   * Add a collection of {@link StmtId} objects to the (not yet processed)
   * pool of this buffer.
   * @param stmts Collection of {@link StmtId} objects to add to
   *        the (not yet processed) pool.
   */
  public void add(List<StmtId> stmts);

  /**
   * Mark a collection of {@link StmtId} objects as processed.
   * @param stmts Collection of {@link StmtId} objects to mark as processed.
   */
  public void markStored(List<StmtId> stmts);

  /**
   * Get the last recently added collection of {@link StmtId} objects.
   * @param maxNumber This parameter specifies the maximum size of the
   *        collection that is returned by this method. <code>maxNumber</code>
   *        elements are taken (the last recently added elements) from the
   *        (not yet processed) pool of this statement buffer.
   * @return A collection of {@link StmtId} objects that has been added to
   *        this statement buffer.
   */
  public List<StmtId> getLastRecentlyUsedStatements(int maxNumber);

  /**
   * Set the maximum size (in number of {@link StmtId} elements) for this
   * statement buffer.
   * Default value is {@value #DEFAULT_MAX_SIZE} elements.
   * @param maxSize Maximum size (in number of {@link StmtId} elements) for
   *        this statement buffer.
   */
  public void setBufferMaximumSize(int maxSize);

  /**
   * Returns the maximum size that has been set for this buffer.
   * @return Maximum size that has been set for this buffer.
   * @see #setBufferMaximumSize(int)
   */
  public int getBufferMaximumSize();

}
