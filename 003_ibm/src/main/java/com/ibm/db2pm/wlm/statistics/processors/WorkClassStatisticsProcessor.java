/*
 * Handles work class statistics. It supplies the database, ID and info block counter names for the
 * base processing and adds no extra repeating blocks. Its only change to the data is replacing the
 * general work class name with a localized label.
 */
package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.nls.NLSManager;

/**
* Processes statistics files containing work class definitions.
*/
public class WorkClassStatisticsProcessor extends AbstractStatisticsProcessor {

	private final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	private static final String CN_WC_NAME = "WCS9";
	/**
	 * Compared after trimming, so a name padded with blanks around the asterisk also matches.
	 */
	private static final String WC_NAME_GENERAL = "*";
	
	protected void addRepeatingBlocksTo(CounterTable input) {
		// no additional repeating blocks
	}
	
	/**
	 * Changes sourceTable in place. The database name, id and model are not used.
	 */
	protected void createCounterTableFor(String dbName, int id, IModel model, byte[] latest, byte[] stored, CounterTable sourceTable) {

		StringCounter nameCounter = (StringCounter)sourceTable.getCounterWithName(CN_WC_NAME);
 
		// Both validity and a non-null value are checked before trim, so an invalid or empty name
		// counter is left untouched.
		if (nameCounter != null && nameCounter.isValid() && (nameCounter.getValue() != null && WC_NAME_GENERAL.equals(nameCounter.getValue().trim()))) {								
			// Throws MissingResourceException if the label key is absent from the bundle.
			this.addValueToTable(sourceTable, CN_WC_NAME, NLSManager.getInstance().getString("WLM_WORKCLASS_GENERAL"));
		}
	}
	
	protected String getDatabaseCounterSymbname() {
		
		return "WCS321";
	}		
	
	protected String getIDCounterSymbname() {
		
		return "WCS8";
	}

	protected String getInfoRepeatingBlockName() {
		
		return "WCSTATS";
	}	
}
