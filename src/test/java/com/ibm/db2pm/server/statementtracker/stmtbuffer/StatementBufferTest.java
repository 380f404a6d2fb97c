/*
 * Checks that clearing the statement buffer drops the statements marked as stored, keeps the
 * pending ones and turns the initialization flag back on.
 */
package com.ibm.db2pm.server.statementtracker.stmtbuffer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.server.statementtracker.StmtId;
import com.ibm.db2pm.server.statementtracker.StmtType;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The statement tracker's buffer of static statements that are pending or already stored in the repository. */
class StatementBufferTest {

	@Test
	void clearKeepsThePendingStatementsAndAsksForInitializationAgain() {
		StatementBuffer buffer = new StatementBuffer();
		StmtId pending = new StmtId(StmtType.STATIC, "0000000000000001", "PKG1", "TOKEN1", Integer.valueOf(1));
		StmtId stored = new StmtId(StmtType.STATIC, "0000000000000002", "PKG1", "TOKEN1", Integer.valueOf(2));
		buffer.add(List.of(pending, stored));
		buffer.markStored(List.of(stored));
		// Turned off first, so the assertion after clear shows that clear itself sets the flag
		// again.
		buffer.setInitializationNeeded(false);

		buffer.clear();

		// Only the unstored statement is left, so a limit of 10 returns it alone.
		assertEquals(List.of(pending), buffer.getLastRecentlyUsedStatements(10));
		assertTrue(buffer.isInitializationNeeded());
	}
}
