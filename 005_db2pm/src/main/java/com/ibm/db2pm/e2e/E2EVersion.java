/*
 * Holds datastream version constants and a build-level string, and parses that string's trailing
 * number.
 */
package com.ibm.db2pm.e2e;

public class E2EVersion {

	private E2EVersion() {}

	public static final int VERSION_OF_DATASTREAM = 3;
	public static final int VERSION_LAST_COMPATIBLE_DS = 3;
	
	public static final String VERSION_BUILD_LEVEL = "java/com/ibm/db2pm/e2e/E2EVersion.java, jE2E, N510, E9024"; 
	
	//to extract the numerical CMVC version out of VERSION_BUILD_LEVEL
	public static int getCMVCVersionNumber(){
		int result = 0;
		try{
			// 44 is the comma character; skipping three characters past the last comma turns ",
			// E9024" into "9024".
			int pos = VERSION_BUILD_LEVEL.lastIndexOf(44);
			if(pos >= 0){
				String ver = VERSION_BUILD_LEVEL.substring(pos + 3);
				result = Integer.parseInt(ver);
			}
		}catch(Exception e){
			result = 0;  //failure
		}
		// Returns 0 when there is no comma or the parse fails.
		return result;
	}

}
