package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/** The UOWSEQ attribute of Extended Insight transaction messages (protocol version 2). */
class TransactionTransformerImplTest {

    @Test
    void entryWithoutUowIdsIsSkipped() {
        ITracer tracer = (ITracer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ITracer.class },
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        TransactionTransformerImpl transformer = new TransactionTransformerImpl(null, tracer);

        // the first entry has no id list; the second one is still read
        UowIdentifier[] ids = transformer.readCmxIdentifier("{\"app1\",\"app2\":[3]}", null)
                .getUowIdentifiers().toArray(new UowIdentifier[0]);
        assertEquals(1, ids.length);
        assertEquals("app2", ids[0].getApplicationID());
        assertEquals(3, ids[0].getUowID());
    }
}
