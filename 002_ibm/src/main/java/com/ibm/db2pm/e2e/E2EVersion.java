package com.ibm.db2pm.e2e;

/**
 * This class contains the version numbers of E2E
 * 
 */
public class E2EVersion
{
	public static final int VERSION_OF_DATASTREAM = 3;                     //version number of current datastream	
	public static final int VERSION_LAST_COMPATIBLE_DS = 3;                //version number of last datastream this current datastream is compatible

	public static final String VERSION_BUILD_LEVEL =      //BUILD MACROS TO AVOID DUPLICATED VERSION NUMBER
		"java/com/ibm/db2pm/e2e/E2EVersion.java, jE2E, N220_GAHOT, E115"; 	
	
	/**
	 * Private constructor, prevents instantiation
	 */
	private E2EVersion()
	{
		
	}


	public static int getCMVCVersionNumber()
	{
		int versionNumber = 0;
		try
		{

			//		  extract the version number from CMVC
			int dotPosition = VERSION_BUILD_LEVEL.lastIndexOf(',');
			if (dotPosition >= 0)
			{
				// The offset of 3 skips the comma, the space and one more character, so "E115"
				// yields 115; any other form makes parseInt fail and the method return 0.
				versionNumber = Integer.parseInt(VERSION_BUILD_LEVEL.substring(dotPosition + 3));
			}
		}
		catch (Exception e)
		{
			versionNumber = 0;
		}

		return versionNumber;
	}
	
	
}
