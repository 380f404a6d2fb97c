/*
 * Static helpers for the installer: split a delimited string into an array, derive a name not yet
 * in a list, search and concatenate string arrays, build an option line, and write a script file
 * or a partition's free space to the installer log. The methods share no state. Those taking a
 * ServiceInterface report through its logInformation or logError, and getDefaultName relies on
 * getHashSet for its lookups.
 */
package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.StringTokenizer;

public class HelperFunctions
{

    /**
     * Parses the list and returns an Array based on the string and the delimiters  
     */
    public static String[] getArray(String goList,String delimiters)
    {
        // Every character of delimiters separates tokens and empty tokens are skipped, so "a,,b"
        // with "," yields {"a","b"}. countTokens sizes the array exactly, and an empty goList
        // gives a zero-length array.
        StringTokenizer st = new StringTokenizer(goList,delimiters);
        String[] list = new String[st.countTokens()];

        for (int index = 0;st.hasMoreTokens();)
        {
            list[index++] = st.nextToken();
        }
        return list;
    }

    public static void listArray(String[] list,ServiceInterface service)
    {
        for (int index = 0;index < list.length;index++)
        {
            service.logInformation(list[index]);
        }
    }

    /**
     * Assure to get a unique name in a list of names   
     */
    public static String getDefaultName(String base,String[] values,ServiceInterface service)
    {
        String candidate;

        int counter = 0;
        // Caps the number of suffix attempts; the loop ends either on an unused candidate or when
        // counter reaches this value.
        int maxcount = 2147483647; // 2^31 - 1

        HashSet hashSet = getHashSet(values);

        candidate = base;
        // Tries base first, then base_0, base_1 and so on; with values {"DB","DB_0"} and base
        // "DB", both DB and DB_0 are in use, so DB_1 is returned.
        while (counter < maxcount)
        {
            if (!hashSet.contains(candidate))
            {
                service.logInformation("Found default: " + base);
                break;
            }
            service.logInformation(base + " already in use");
            candidate = base + "_" + counter++;
        }

        return candidate;
    }

    /**
     * Duplicate entries collapse into one; a null values array throws NullPointerException when
     * its length is read.
     */
    public static HashSet<String> getHashSet(String[] values)
    {
        HashSet<String> hashSet = new HashSet<String>();
        for (int index = 0;index < values.length;index++)
        {
            hashSet.add(values[index]);
        }
        return hashSet;
    }

    /**
     * compare the string to all Strings in the array
     *
     */
    public static synchronized boolean containsArray(String[] list,String searchItem,boolean ignoreCase,ServiceInterface service)
    {
        // Being static synchronized, concurrent calls are serialized on the HelperFunctions class
        // lock.
        service.logInformation("Search for:" + searchItem);

        service.logInformation("List: ");

        service.logInformation("start search");
        // Linear scan that returns at the first match; a null element throws on the comparison,
        // while a null searchItem simply never matches.
        for (int i = 0;i < list.length;i++)
        {
            service.logInformation("Compare: '" + list[i] + "' to '" + searchItem + "'");
            if (ignoreCase)
            {
                if (list[i].equalsIgnoreCase(searchItem))
                {
                    service.logInformation("searchitem found hit");
                    return true;
                }
            }
            else
            {
                if (list[i].equals(searchItem))
                {
                    service.logInformation("searchitem found hit");
                    return true;
                }
            }

        }
        service.logInformation("searchitem not found hit");
        return false;
    }

    /**
     * concatenate two string arrays
     */
    public static String[] mergeStringArrays(String[] a,String[] b)
    {
        // When only one array is non-null, that same array object is returned rather than a copy,
        // so later changes to it show in the result.
        if ((a == null) && (b == null))
        {
            return null;
        }
        if (a == null)
        {
            return b;
        }
        else
        {
            if (b == null)
            {
                return a;
            }
        }

        String[] c = new String[a.length + b.length];
        System.arraycopy(a,0,c,0,a.length);
        System.arraycopy(b,0,c,a.length,b.length);

        return c;
    }

    /**
     * merge three string arrays to one
     */
    public static String[] mergeStringArrays(String[] a,String[] b,String[] c)
    {
        // Null arrays are dropped: a single non-null array is returned as is, two are handed to
        // the two-array overload, and only three non-null arrays are copied here.
        if ((a == null) && (b == null) && (c == null))
        {
            return null;
        }
        if ((a == null) && (b == null))
        {
            return c;
        }
        if ((a == null) && (c == null))
        {
            return b;
        }
        if ((b == null) && (c == null))
        {
            return a;
        }

        if (a == null)
        {
            return mergeStringArrays(b,c);
        }
        if (b == null)
        {
            return mergeStringArrays(a,c);
        }
        if (c == null)
        {
            return mergeStringArrays(a,b);
        }

        // For lengths 2, 1 and 3 the result holds 6 entries, with b starting at index 2 and c at
        // index 3.
        String[] d = new String[a.length + b.length + c.length];

        System.arraycopy(a,0,d,0,a.length);
        System.arraycopy(b,0,d,a.length,b.length);
        System.arraycopy(c,0,d,(a.length + b.length),c.length);

        return d;
    }

    public static String commandOptionLine(String[] cmd)
    {
        // Each element is preceded by one space, so {"-a","-b"} gives " -a -b" with a leading
        // space, and an empty array gives the empty string.
        String setOptions = "";
        for (String command:cmd)
        {
            setOptions += ((" ") + command);
        }
        return setOptions;
    }

    /**
     * logs the script to EE
     * @param script script to log
     */
    public static void logScript(String script,ServiceInterface service)
    {
        // Reads the file line by line and logs each line; an IOException, such as a missing file,
        // is logged as one message and not rethrown, and lines already read stay logged.
        service.logInformation("Log script: " + script);
        service.logInformation("");

        try
        {
            BufferedReader br = new BufferedReader(new FileReader(script));
            String line;
            while ((line = br.readLine()) != null)
                service.logInformation(line);
            br.close();
        }
        catch (IOException e)
        {
            service.logInformation("Unexpected behaviour during logging script " + script + ". Reason: " + e.toString());
        }
        ;
    }

    /**
     * Determines the free space of the partition containing the path
     * @param path
     * @return free space, or 0 on error
     */
    public static long getFreeDiskSpace(String path,ServiceInterface service)
    {
        try
        {
            // Maps the path to its partition by matching it against all partition names, then asks
            // for that partition's free space; any exception is logged as an error and 0 is
            // returned, so 0 covers both a full partition and a failure.
            String[] partitions = service.getFileService().getPartitionNames();
            String partition = service.getFileService().getPartitionName(path,partitions);
            long free = service.getFileService().getPartitionFreeSpace(partition);
            service.logInformation("Free Space(" + path + "): " + free);
            service.getFileService().formatSizeAsBytes(free);
            return free;
        }
        catch (Exception e)
        {
            service.logError("Unexpected behaviour. Could not determine free disk space. Reason: " + e.toString());
        }
        return 0;
    }
}
