/*
 * Adds to the UoW monitor contract a setter for its Configuration.
 */
package com.ibm.db2pm.server.transactiontracker;

public interface ITandemUowMonitor extends IUowMonitor
{
   public abstract void setConfiguration(Configuration configuration);
}
