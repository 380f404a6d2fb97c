/*
 * Checks that convertToDatabaseName maps an alias to the name of the instance's database with that
 * alias regardless of case, and that an alias matching no database comes back upper-cased.
 */
package com.ibm.db2pm.server.dimensionsbuilder.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.db2pm.server.db.DatabaseDescription;
import com.ibm.db2pm.server.db.InstanceDescription;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/** The database name of a client context, as the Extended Insight collector reports it. */
class ClientContextBuilderImplTest {

    @Test
    void aliasInAnyCaseMapsToTheDatabaseName() {
        // The proxy answers false to every boolean method and null to all others, so the tracer
        // reports every level off and its log calls do nothing.
        ITracer tracer = (ITracer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ITracer.class },
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        InstanceDescription instance = new InstanceDescription("localhost", 50000,
                List.of(new DatabaseDescription("localhost", 50000, "SAMPLE", "SAMP", null, null)), false, null);

        // "samp" differs from the stored alias "SAMP" only in case.
        assertEquals("SAMPLE", ClientContextBuilderImpl.convertToDatabaseName(instance, "samp", tracer));
        assertEquals("OTHER", ClientContextBuilderImpl.convertToDatabaseName(instance, "other", tracer));
    }
}
