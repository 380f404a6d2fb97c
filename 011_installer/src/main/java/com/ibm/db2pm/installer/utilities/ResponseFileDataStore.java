package com.ibm.db2pm.installer.utilities;

import java.util.HashMap;

/**
 * Holds option values in one static map. The map is shared by every subclass and instance for the
 * life of the class, and nothing here removes entries.
 */
abstract class ResponseFileDataStore
{
    /**
     * Keys are case-sensitive.
     */
    private static HashMap<String, String> ht = new HashMap<String, String>();

    /**
     * Checks for existence of a variable in the store
     * 
     * @param vName
     * @return true if it exists. false if it doesnt.
     */
    protected static boolean existVariable(String vName)
    {
        return ht.containsKey(vName);
    }

    /**
     * Returns the value of a variable from the store.
     * 
     * @param vName
     * @return The whole stored String or null if the variable is not stored.
     */
    protected static String getVariableValue(String vName)
    {
        // A null result cannot tell an absent name from a name saved with a null value.
        return ht.get(vName);
    }

    /**
     * Returns all currently stored variables.
     * 
     * @return A String array of variable names.
     */
    protected static String[] getAllVariableValue()
    {
        // Sized to the map, so toArray fills this array instead of allocating one. An empty store
        // yields a zero-length array.
        String[] keySet = new String[ht.size()];
        return ht.keySet().toArray(keySet);
    }

    /**
     * Adds a variable to the store.
     * 
     * @param varName
     * @param value
     */
    protected static void saveOptionEntry(String varName, String value)
    {
        ht.put(varName, value);
    }

    /**
     * Adds a variable to the store. If the variable already exists, it will be overwritten only if overide =true.
     * 
     * @param varName
     * @param value
     * @param override
     * @return true if the value was set, false if the variable already exists and override was false.
     */
    protected static boolean saveOptionEntryOverride(String varName, String value, boolean override)
    {
        // With override false, the first saved value for a name wins and later saves are ignored.
        if (existVariable(varName) && !override) return false;
        saveOptionEntry(varName, value);
        return true;
    }
}
