package com.ibm.datatools.perf.repository.api.end2end;

import java.io.Serializable;

/**
 * A filter on a field (or formula of fields): the field, a filter operator, the values to compare
 * with and their SQL type. The values are bound as statement parameters, one "?" each.
 */
public class E2EBaseFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String fieldNameOrFormula;
	private final E2EFilterOperator operator;
	private final Object[] values;
	private final int sqlType;

	/**
	 * @param fieldNameOrFormula the field name or formula to filter on
	 * @param operator the filter operator
	 * @param values the values to compare with, several for operators such as IN
	 * @param sqlType the java.sql.Types constant the values are bound with
	 */
	public E2EBaseFilter(String fieldNameOrFormula, E2EFilterOperator operator, Object[] values, int sqlType) {
		this.fieldNameOrFormula = fieldNameOrFormula;
		this.operator = operator;
		this.values = values;
		this.sqlType = sqlType;
	}

	public final String getFieldNameOrFormula() {
		return this.fieldNameOrFormula;
	}

	public final E2EFilterOperator getOperator() {
		return this.operator;
	}

	public final Object[] getValues() {
		return this.values;
	}

	public final int getSqlType() {
		return this.sqlType;
	}

	/**
	 * The filter as SQL with one parameter marker per value, several in brackets: with the field
	 * qualifying it, e.g. "E2ECC_ID IN (?, ?)", or without, e.g. "IN (?, ?)", for a caller that
	 * writes the column itself.
	 */
	public String getSqlConstruct(boolean qualified) {
		StringBuffer markers = new StringBuffer();
		for (int i = 0; i < this.values.length; i++) {
			markers.append(i > 0 ? ", " : "").append('?'); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (this.values.length > 1) {
			markers.insert(0, '(').append(')');
		}
		return qualified ? this.operator.createSqlWhereStatementPart(this.fieldNameOrFormula, markers.toString())
				: this.operator.getSqlConstruct() + ' ' + markers;
	}
}
