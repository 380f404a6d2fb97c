/*
 * Holds the metric result of one statement, keyed by the statement id passed to the base class and
 * extended with a member id set at construction. toString joins the base class's
 * statementMetricCorrelationId and metricMap with the member id into one semicolon-separated line.
 */
package com.ibm.db2pm.server.stmtmetrictracker;

public class StatementMetricResult extends
		AbstractStatementMetricResult<Object> {

	// PRIVATE STATIC FINAL Constants
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft"
			+ "\n" //$NON-NLS-1$
			+ "5724-Y94" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ " Copyright Examplesoft 2010 All Rights Reserved." //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "Examplesoft."; //$NON-NLS-1$

	private final String memberId;

	public StatementMetricResult(final String _stmtId,
			final String _memberId) {
		super(_stmtId);
		memberId = _memberId;
	}

	/**
	 * @return the memberId
	 */
	public final String getMemberId() {
		return memberId;
	}

	@Override
	public String toString() {
		final StringBuilder buf = new StringBuilder();
		// E.g. statement id S1 and member id 0 give StmtId=S1;MemberId=0;Metrics= followed by the
		// map's own string form.
		buf.append("StmtId=" + statementMetricCorrelationId); //$NON-NLS-1$
		buf.append(";MemberId=" + memberId); //$NON-NLS-1$
		buf.append(";Metrics=" + metricMap); //$NON-NLS-1$
		return buf.toString();
	}

}
