package com.ibm.db2pm.advise;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for classes implementing customized recommendation results
 * from db2advis.
 *
 */
public interface CustomRecommendationHandler {

	/**
	 * Creates list of customized objects with recommendations from db2advis_data.
	 * Depending on the adviseType different things are to be done.
	 * The target database is needed to add data from it to the advice results.
	 * Return empty list if there are no valid advice results.
	 * 
	 * @param targetDatabase connection to the database
	 * @param adviseType type of advice to return
	 * @param db2advisData db2advis raw data for custom advice
	 * @return see above
	 */
	public List handleRecommendation(
		Connection targetDatabase,
		int adviseType,
		List db2advisData);
}
