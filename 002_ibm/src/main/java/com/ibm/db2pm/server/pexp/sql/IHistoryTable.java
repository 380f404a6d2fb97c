/*
 * Contract for a row store filled by one threshold query. getQualifiedHitoryTableContent loads the
 * rows; getHistoryTableRow, size and getDeltaInterval then read them until dispose releases them.
 */
package com.ibm.db2pm.server.pexp.sql;

import com.ibm.db2pm.server.pexp.PEXPProperties;
import com.ibm.db2pm.server.pexp.PEXPQualifier;

import java.util.ArrayList;

public interface IHistoryTable {
	
	public void getQualifiedHitoryTableContent(
			String mainCounterName,
			String definitionOperator,
			Double thresholdValue,
			ArrayList<String> passedFieldNamesToRetrieve,
			ArrayList<PEXPQualifier> passedQualifiers,
			PEXPProperties passedProperties
			) throws Exception;

	public IHistoryTableRow getHistoryTableRow(int rowIndex);
	
	public int getDeltaInterval();
	
	public int size();
	
	public void dispose();

}
