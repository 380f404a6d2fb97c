/*
 * Overrides two hooks of the inherited version 1 client context transformer: the PostConn index
 * becomes 7 and the expected attribute count becomes 26. All other behaviour comes from the
 * superclass unchanged.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v3;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class ClientContextTransformerImpl extends
      com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ClientContextTransformerImpl {
   private final static int POSTCONN_INDEX = 7;
   private final static int ATTRIBUTES_COUNT = 26;

   public ClientContextTransformerImpl(ITracer tracer) {
      super(tracer);
   }

   @Override
   protected int getPostConnIndex() {
      return POSTCONN_INDEX;
   }

   @Override
   protected int getAttributeCount() {
      return ATTRIBUTES_COUNT;
   }
}
