/*
 * Extends IContainerServices and redeclares shutdownInstance with the same signature.
 */
package com.ibm.db2pm.server.workloadmonitor;

public interface IContainerServices2 extends IContainerServices
{
  void shutdownInstance(String reason);
}
