/*
 * Accepts an input map unless its database-name entry breaks the naming pattern; a map without
 * that entry passes.
 */
package com.ibm.db2pm.e2e;

import java.util.HashMap;

public class E2EInputValidator {

	public boolean validateInput(HashMap inputMap) {
		boolean processRequest = true;
		
		if (inputMap.containsKey("KEY_LOCATION_DATABASE_NAME")) {
			String DB_name = (String) inputMap.get("KEY_LOCATION_DATABASE_NAME");
			// Name must be 1 to 16 characters, starting with a letter, @, # or $; e.g. "SAMPLE1"
			// passes, "1DB" fails.
			processRequest = processRequest && DB_name.matches("[a-zA-Z@#$]{1}[a-zA-Z0-9@#$]{0,15}");
		}
		
		return processRequest;
	}

}
