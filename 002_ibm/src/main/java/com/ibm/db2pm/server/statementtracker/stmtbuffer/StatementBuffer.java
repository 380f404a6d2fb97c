package com.ibm.db2pm.server.statementtracker.stmtbuffer;

import com.ibm.db2pm.server.statementtracker.StmtId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Statement Buffer.<br>
 * This statement buffer is designed with LRU invalidation semantics.<br>
 * There are 2 generic 'pools' in this buffer:
 * <ul>
 * <li>Pool of not yet processed statements ({@link StmtId} objects)</li>
 * <li>Pool of already processed statements ({@link StmtId} objects)</li>
 * </ul>
 * These two sets of statements are determined by the
 * {@link IStatementBuffer#getLastRecentlyUsedStatements(int)} and
 * {@link IStatementBuffer#markStored(List)} methods.<br>
 * Invalidation is performed when caches are invalidated - the statement buffer
 * internally keeps track about all used identifiers.<br>
 * <b>Note:</b><br>A statement buffer uses the
 * {@link IStatementBuffer#DEFAULT_MAX_SIZE} as default value for both buffer
 * pools. The buffer size can be adjusted via a call to
 * {@link IStatementBuffer#setBufferMaximumSize(int)}.<br>
 * Whenever a maximum buffer size is set, a multiplication takes place in the
 * underlying implementation: <br>
 * <u>pool of not yet processed statements</u>: The buffer size is set
 * as specified as {@literal MaximumSize}.<br>
 * <u>pool of already processed statements</u>: The buffer size is set to
 * {@literal MaximumSize * StatementBuffer#FACTOR_PROCESSED_NOT_PROCESSED}.
 */
public class StatementBuffer implements IStatementBuffer
{
  /**
   * Orders timestamps by numeric value, not by Long identity; passing false reverses the sign so
   * the newest timestamps come first.
   */
  private class LongComparator implements Comparator<Long>
  {
    private boolean ascending = true;

    public LongComparator(boolean _ascending)
    {
      ascending = _ascending;
    }

    /*
     * (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Long o1, Long o2)
    {
      int result = 0;

      if (o1 < o2)
      {
        result = -1;
      }
      else if (o1 > o2)
      {
        result = 1;
      }

      int factor = 1;
      if (!ascending)
      {
        factor = -1;
      }

      return factor * result;
    }

  }

  /**
   * The factor that should get multiplied with the Maximum Buffer size for the
   * already processed statements to determine the total buffer size.
   */
  private static final int FACTOR_PROCESSED_NOT_PROCESSED = 1000;

  /** Buffer containing all {@link StmtId} that are not yet processed. */
  private Set<StmtId> notYetProcessedBuffer = null;

  /** Pool of already processed statements. */
  private Set<StmtId> processedBuffer = null;

  /**
   * Timestamps ({@link Long} objects) to {@link Set} of {@link StmtId}
   * objects.
   */
  private Map<Long, Set<StmtId>> stmtIdentifiersToTimestampsMap = null;

  /** Reverse map. */
  private Map<StmtId, Long> timestampsToStmtIdentifiersMap = null;

  /** Maximum size for the pool of not yet processed statements. */
  private int maxSizeNotProcessedYetBuffer = 50000;

  /** Maximum size for the pool of already processed statements. */
  private int maxSizeProcessedBuffer = 500000;

  /** Tells whether this IStatementBuffer needs to be initialized. */
  private boolean initializationNeeded = true;

  /**
   * Constructor, creates a new instance of {@link StatementBuffer}.
   */
  protected StatementBuffer()
  {
    // The field initialisers (50000 / 500000) never survive construction: setBufferMaximumSize
    // below replaces them with 500 and 500 * 1000 = 500000.
    notYetProcessedBuffer = new HashSet<StmtId>();
    processedBuffer = new HashSet<StmtId>();
    stmtIdentifiersToTimestampsMap = new HashMap<Long, Set<StmtId>>();
    timestampsToStmtIdentifiersMap = new HashMap<StmtId, Long>();

    setBufferMaximumSize(DEFAULT_MAX_SIZE);
  }

  /**
   * @see IStatementBuffer#add(List)
   */
  public void add(List<StmtId> stmts)
  {
    // New ids are stamped before pruning, so they carry the newest timestamp and are removed last.
    // The flag is cleared even for an empty list.
    doAdd(stmts);
    pruneBuffers();
    initializationNeeded = false;
  }

  /**
   * Clear the content of this statement buffer.
   * In that case the underlying collections will be cleared.
   * <i>Except for all not yet processed statements, they will be re-added.</i>
   */
  public synchronized void clear()
  {
    // Get the not yet processed ones.
    List<StmtId> stmtId = getAllNotYetProcessedStatements();
    // The pending ids were copied first, so clearing here does not lose them; they come back below
    // under one shared new timestamp.
    notYetProcessedBuffer.clear();
    processedBuffer.clear();

    stmtIdentifiersToTimestampsMap.clear();
    timestampsToStmtIdentifiersMap.clear();

    // Re-add those.
    add(stmtId);

    // Set after the re-add, because add() clears the flag.
    initializationNeeded = true;
  }

  /**
   * @see IStatementBuffer#getLastRecentlyUsedStatements(int)
   */
  public List<StmtId> getLastRecentlyUsedStatements(int maxNumber)
  {
    return doGetLastRecentlyUsedStatements(maxNumber);
  }

  /**
   * @see IStatementBuffer#isInitializationNeeded()
   */
  public boolean isInitializationNeeded()
  {
    return initializationNeeded;
  }

  public void setInitializationNeeded(boolean initializationNeeded)
  {
    this.initializationNeeded = initializationNeeded;
  }

  /**
   * @see IStatementBuffer#markStored(List)
   */
  public void markStored(List<StmtId> list)
  {
    doMarkStored(list);
    pruneBuffers();
  }

  /**
   * @see IStatementBuffer#getBufferMaximumSize()
   */
  public int getBufferMaximumSize()
  {
    return maxSizeNotProcessedYetBuffer;
  }

  /**
   * @see IStatementBuffer#setBufferMaximumSize(int)
   */
  public void setBufferMaximumSize(int maxSize)
  {
    // Values from 10 up to 2147483 keep maxSize * 1000 inside int range; above that the product
    // wraps around.
    if (maxSize < 10)
    {
      throw new IllegalArgumentException("Buffer maximum size must be >= 10.");
    }

    maxSizeNotProcessedYetBuffer = maxSize;

    // The pool of already processed statements is a multiple of the pool of
    // not yet processed statements.
    setProcessedBufferMaxSize(maxSize * FACTOR_PROCESSED_NOT_PROCESSED);
  }

  protected void setProcessedBufferMaxSize(int maxSize)
  {
    this.maxSizeProcessedBuffer = maxSize;
  }

  /**
   * Get the size of the pool of already processed statements.
   * @return Size of the pool of already processed statements.
   */
  public int getProcessedBufferSize()
  {
    return processedBuffer.size();
  }

  /**
   * Get the size of the pool of not yet processed statements.
   * @return Size of the pool of not yet processed statements.
   */
  public int getNotYetProcessedBufferSize()
  {
    return notYetProcessedBuffer.size();
  }

  /**
   * Get the size of the StmtIdentifiersToTimestampsMap.
   * @return Size of the StmtIdentifiersToTimestampsMap.
   */
  public int getStmtIdentifiersToTimestampsSize()
  {
    return stmtIdentifiersToTimestampsMap.size();
  }

  /**
   * Get the size of the TimestampsToStmtIdentifiersMap.
   * @return Size of the TimestampsToStmtIdentifiersMap.
   */
  public int getTimestampsToStmtIdentifiersMapSize()
  {
    return timestampsToStmtIdentifiersMap.size();
  }

  /**
   * Returns the timestamp that has lastly been used for the specified
   * {@link StmtId} identifier or <code>null</code> if this statement
   * identifier has not been used.
   * @param id the identifier ({@link StmtId} object) to work on.
   * @return The timestamp that has lastly been used for the specified
   *         {@link StmtId} identifier or <code>null</code> if this statement
   *         identifier has not been used.
   */
  protected Long getLastRecentlyUsedTimestamp(StmtId id)
  {
    return timestampsToStmtIdentifiersMap.get(id);
  }

  /**
   * Perform the get last recently used statements method.
   * @param maxNumber Maximum number of statements to return.
   * @return Never <code>null</code>.
   */
  private synchronized List<StmtId> doGetLastRecentlyUsedStatements(int maxNumber)
  {
    List<StmtId> resultList = new ArrayList<StmtId>();
    // Newest first. Ids sharing one timestamp come out in HashSet order, which is unspecified. A
    // maxNumber of zero or less yields an empty list.
    Long[] timestamps = getSortedTimestamps(false);
    int ix = 0;
    while (resultList.size() < maxNumber && ix < timestamps.length)
    {
      Long ts = timestamps[ix++];
      // The timestamp maps also hold processed ids, so those are skipped below rather than
      // returned.
      Set<StmtId> idSet = stmtIdentifiersToTimestampsMap.get(ts);

      if (idSet != null)
      {
        Iterator<StmtId> idIter = idSet.iterator();
        while (idIter.hasNext())
        {
          StmtId id = idIter.next();
          if (!isMarkedStored(id))
          {
            resultList.add(id);
            if (resultList.size() == maxNumber)
            {
              break;
            }
          }
        }
      }
    }
    return resultList;
  }

  /**
   * Perform the mark as processed method.
   * @param list Statements to mark as processed.
   */
  private synchronized void doMarkStored(List<StmtId> list)
  {
    // An id that already has a timestamp keeps it, so marking it stored does not make it look
    // recent. Ids never passed to add() still enter the processed pool.
    Long timestamp = System.currentTimeMillis();
    for (StmtId id : list)
    {
      if (!timestampsToStmtIdentifiersMap.containsKey(id))
      {
        timestampsToStmtIdentifiersMap.put(id, timestamp);
        Set<StmtId> idSet = stmtIdentifiersToTimestampsMap.get(timestamp);
        if (idSet == null)
        {
          idSet = new HashSet<StmtId>();
          stmtIdentifiersToTimestampsMap.put(timestamp, idSet);
        }

        idSet.add(id);
      }

      processedBuffer.add(id);
      notYetProcessedBuffer.remove(id);
    }
  }

  /**
   * Perform the add method.
   * @param ids Statements to add.
   */
  private synchronized void doAdd(List<StmtId> ids)
  {
    // All ids of one call share this single timestamp and are grouped under one map key.
    Long timestamp = System.currentTimeMillis();
    for (StmtId id : ids)
    {
      // An id already processed is not put back into the pending pool, but its timestamp is still
      // refreshed below.
      if (!isMarkedStored(id))
      {
        notYetProcessedBuffer.add(id);
      }

      // Dropping the old entry first keeps each id under exactly one timestamp key, so both maps
      // stay in step; a duplicate id in the list only moves onto the same key again.
      removeTimestampsForIdentifier(id);

      Set<StmtId> idSet = stmtIdentifiersToTimestampsMap.get(timestamp);
      if (idSet == null)
      {
        idSet = new HashSet<StmtId>();
        stmtIdentifiersToTimestampsMap.put(timestamp, idSet);
      }

      idSet.add(id);
      timestampsToStmtIdentifiersMap.put(id, timestamp);
    }
  }

  /**
   * Tells whether the specified identifier has been marked as processed already
   * or not.
   * @param id {@link StmtId} object to check.
   * @return True, if the specified identifier ({@link StmtId} object) has been
   *         marked as processed already or false if not.
   */
  private boolean isMarkedStored(StmtId id)
  {
    return processedBuffer.contains(id);
  }

  /**
   * Prune both single buffers. The maximum size is controlled by
   * {@link #maxSizeNotProcessedYetBuffer}, {@link #maxSizeProcessedBuffer}.
   */
  private void pruneBuffers()
  {
    pruneSingleBuffer(notYetProcessedBuffer, maxSizeNotProcessedYetBuffer);
    pruneSingleBuffer(processedBuffer, maxSizeProcessedBuffer);
  }

  /**
   * Removes the oldest entries of a single buffer if it exceeds its maximum size.
   * @param buffer The buffer to prune.
   * @param maxSize Size up to which the buffer should get pruned.
   */
  private synchronized void pruneSingleBuffer(Set<StmtId> buffer, int maxSize)
  {
    // Pruning cuts to 90 % of the limit so the next few adds do not prune again; e.g. maxSize 500
    // gives 450, so a buffer of 501 loses its 51 oldest ids. For maxSize 10 the result would be 9,
    // below 10, so the cut goes only to 10.
    if (buffer.size() > maxSize)
    {
      // Cor. max size.
      int corMaxSize = maxSize - (maxSize / 10);
      corMaxSize = corMaxSize < 10 ? maxSize : corMaxSize;

      // Oldest first. The timestamp maps are shared by both pools, so ids not in this buffer are
      // skipped.
      Long[] timestamps = getSortedTimestamps(true);
      int ix = 0;
      List<StmtId> toBeRemovedList = new ArrayList<StmtId>();
      int delta = buffer.size() - corMaxSize;
      while (ix < timestamps.length && toBeRemovedList.size() < delta)
      {
        Long ts = timestamps[ix++];
        Set<StmtId> idSet = stmtIdentifiersToTimestampsMap.get(ts);

        Iterator<StmtId> idSetIter = idSet.iterator();
        while (idSetIter.hasNext())
        {
          StmtId identifier = idSetIter.next();
          if (buffer.contains(identifier))
          {
            toBeRemovedList.add(identifier);
            if (toBeRemovedList.size() >= delta)
            {
              break;
            }
          }
        }
      }
      // Ids are removed only after the scan, because validateTimestampsForIdentifier can remove
      // from the very idSet being iterated and would cause a ConcurrentModificationException.
      for (StmtId id : toBeRemovedList)
      {
        buffer.remove(id);
        // Timestamps are dropped only once the id is in neither pool.
        validateTimestampsForIdentifier(id);
      }
    }
  }

  /**
   * Get a {@link Long} array.
   * @param ascending <code>true</code> to get a sorted array in ascending
   *        order, <code>false</code> for a descending order.
   * @return Array of {@link Long} s; the result entries are sorted.
   */
  private Long[] getSortedTimestamps(boolean ascending)
  {
    // Copying the keys lets callers modify the map while walking the array.
    Long[] result = stmtIdentifiersToTimestampsMap.keySet()
        .toArray(new Long[stmtIdentifiersToTimestampsMap.keySet().size()]);
    Arrays.sort(result, new LongComparator(ascending));
    return result;
  }

  /**
   * Get a {@link List} that contains all not yet processed statements
   * (represented as {@link StmtId} objects).
   * @return {@link List} that contains all not yet processed statements
   *         (represented as {@link StmtId} objects). Never <code>null</code>.
   */
  private List<StmtId> getAllNotYetProcessedStatements()
  {
    List<StmtId> stmtId = new ArrayList<StmtId>();

    // A copy is needed because clear() empties notYetProcessedBuffer right after this call.
    Iterator i = notYetProcessedBuffer.iterator();
    while (i.hasNext())
    {
      stmtId.add((StmtId) i.next());
    }

    return stmtId;
  }

  /**
   * Checks whether the specified identifier (a {@link StmtId} object) needs to
   * be removed from timestamp caches.
   * @param id {@link StmtId} object to check to be removed from caches.
   */
  private synchronized void validateTimestampsForIdentifier(StmtId id)
  {
    if (!notYetProcessedBuffer.contains(id) && !processedBuffer.contains(id))
    {
      // Alright, not contained neither in the 'not yet processed' nor in the
      // 'already processed' pool, delete the timestamps.
      removeTimestampsForIdentifier(id);
    }
  }

  /**
   * Perform the actual removal of timestamps for the specified parameter
   * identifier (a {@link StmtId}) from the internal timestamps-related caches.
   * @param id {@link StmtId} object to remove from the internal caches.
   */
  private synchronized void removeTimestampsForIdentifier(StmtId id)
  {
    // For an unknown id ts is null, the lookup below finds nothing and no map changes.
    Long ts = timestampsToStmtIdentifiersMap.get(id);
    timestampsToStmtIdentifiersMap.remove(id);

    Set<StmtId> idSet = stmtIdentifiersToTimestampsMap.get(ts);
    if (idSet != null)
    {
      idSet.remove(id);

      // Empty sets are removed so that the sorted timestamp arrays only contain keys that still
      // have ids.
      if (idSet.size() == 0)
      {
        stmtIdentifiersToTimestampsMap.remove(ts);
      }
    }
  }
}
