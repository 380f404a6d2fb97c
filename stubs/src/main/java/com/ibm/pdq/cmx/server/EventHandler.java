// Stand-in for pureQuery CMX (com.ibm.pdq.cmx.server.EventHandler): receives the client events a
// Monitor server collects.
package com.ibm.pdq.cmx.server;

public interface EventHandler {

  void handleEvent(String clientId, String clientHost, int protocolVersion, Object[] cmxMessage);

  int getProtocolVersion();
}
