/*
 * Starts a SingleConnectionPool with a creator that throws while a flag says the database is down
 * and otherwise returns a proxy Connection. The test makes one getConnection fail on the test
 * thread, raises the flag, and requires a getConnection on another thread to finish within ten
 * seconds.
 */
package com.ibm.db2pm.server.cmx.monitor.connpool.impl;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;

/** The single pooled connection of the Extended Insight collector and the data loader. */
class SingleConnectionPoolTest {

    @Test
    void failedConnectionAttemptFreesThePoolForOtherThreads() throws Exception {
        final boolean[] databaseUp = { false };
        final Connection open = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Connection.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        SingleConnectionPool pool = new SingleConnectionPool();
        pool.startup("jdbc:db2:PERFDB", new IConnectionPool.IConnectionCreator() {
            public Connection createConnection(String url) throws ConnectionCreationException {
                if (!databaseUp[0]) throw new ConnectionCreationException("database down", url);
                return open;
            }
            public void releaseConnection(Connection connection) { }
        });

        // The failed attempt runs on the test thread, and the later one runs on a thread of
        // supplyAsync, so a pool still held by the first attempt would block the second.
        assertThrows(ConnectionCreationException.class, pool::getConnection);
        databaseUp[0] = true;
        // another thread gets the connection once the database is back, instead of waiting forever
        CompletableFuture.supplyAsync(() -> {
            try (Connection connection = pool.getConnection()) {
                return connection;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).get(10, TimeUnit.SECONDS);
    }
}
