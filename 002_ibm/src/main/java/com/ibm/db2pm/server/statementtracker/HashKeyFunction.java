package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.server.master.PEConsole;

import java.io.UnsupportedEncodingException;

/**
 * This class provides utility functions for working with hash keys.
 */

public class HashKeyFunction
{
    private final static String ENCODING = "UTF-8";

    /**
     * The 64-bit FNV prime; products wrap modulo 2^64.
     */
    public final static long FOW_PRIME = 1099511628211L;

    private final static String executableIdTracingString = System.getenv("traceExecutableId");

    /**
     * Creates a 64 bit hash using Fowler/Noll/Vo (FNV).
     * 
     * @param stringToBeHashed the string which should be hashed.
     * @param textLength the maximum number of bytes used for the hash code.
     * @return the hash key value.
     */
    public static final long hashFowler(String stringToBeHashed, int textLength)
    {
        // Starts at 0, so null or empty input returns 0.
        long hc = 0; // the hash code we will eventually return

        if (stringToBeHashed != null)
        {
            try
            {
                byte[] bytes = stringToBeHashed.getBytes(ENCODING);

                // textLength counts UTF-8 bytes, not characters.
                for (int i = 0; i < bytes.length && i < textLength; i++)
                {
                    hc = hc * FOW_PRIME; // multiply by FNV_64_PRIME

                    // Bytes are signed, so values above 0x7F are sign-extended and also flip the
                    // high bits; changing this changes every stored hash.
                    hc = hc ^ bytes[i]; // xor with each byte in string
                }
            }
            catch (UnsupportedEncodingException e)
            {

                e.printStackTrace();
            }
        }

        // Any value of the traceExecutableId environment variable turns on console output of every
        // input and result.
        if (executableIdTracingString != null)
        {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();

            // Hack to find the class that uses this method
            if (ste.length >= 4)
            {
                // Frame 0 is usually getStackTrace and 1 this method, so 3 is the caller of this
                // method's caller.
                String className = ste[3].getClassName();

                PEConsole.println("Input string: " + stringToBeHashed + " Hash code: " + hc + " Class name: "
                        + className);
            }
        }

        return hc;
    }
}
