/*
 * Holds the datastream version constants and a build-level string, and extracts the trailing
 * number of that string as an int, returning 0 when it cannot be parsed.
 */
package com.ibm.db2pm.e2e;

public class E2EVersion
{
	public final static int VERSION_OF_DATASTREAM = 3;
	
	public final static int VERSION_LAST_COMPATIBLE_DS = 3;

	public final static String VERSION_BUILD_LEVEL = "java/com/ibm/db2pm/e2e/E2EVersion.java, jE2E, N220_GAHOT, E136";

	/**
	 * The private constructor keeps the class from being instantiated, since all members are
	 * static.
	 */
	private E2EVersion()
	{
	}

    public static int getCMVCVersionNumber()
    {
        int result = 0;

        try
        {
            // the number follows the last comma, a blank and a one-letter prefix
            int commapos = VERSION_BUILD_LEVEL.lastIndexOf( ',' );
            if ( commapos >= 0 )
            {
                // For the current string, the substring is "136", so the method returns 136.
                result = Integer.parseInt ( VERSION_BUILD_LEVEL.substring ( commapos + 3 ) );
            }
        }
        catch ( Exception e )
        {
            // Any parse failure, like a missing comma, yields 0.
            result = 0;
        }


        return result;
    }
}
