package com.ibm.db2pm.sysovw.main;

/**
 * This interface can be implemented by classes that are interested in the state of the
 * panel cache for the system overview tree. To receive cache status information, such listeners
 * need to register with the panel cache.
 */
public interface SysOvwPanelCacheListener {

  /**
   * This method will be invoked by the panel cache when its update starts.
   *
   * @param cache the panel cache that fired the notification
   * @param prefetching panels will be prefetched.
   * @param removing panels will no longer be cached.
   * @param synchronous the update will run synchronously.
   */
  public void cacheUpdateStarted(SysOvwPanelCache cache, boolean prefetching, boolean removing, boolean synchronous);

  /**
   * This method will be invoked by the panel cache when its update is in finished.
   *
   * @param cache the panel cache that fired the notification
   * @param prefetching panels will be prefetched.
   * @param removing panels will no longer be cached.
   * @param synchronous the update will run synchronously.
   */
  public void cacheUpdateFinished(SysOvwPanelCache cache, boolean prefetching, boolean removing, boolean synchronous);

}
