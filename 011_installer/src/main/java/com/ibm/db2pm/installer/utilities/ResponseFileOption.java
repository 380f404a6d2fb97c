/*
 * Carries one option name and value and saves them into the static map shared with
 * ResponseFileCreatorBase, which later writes whatever has been saved; the static helpers query
 * that map by name.
 */
package com.ibm.db2pm.installer.utilities;

public class ResponseFileOption extends ResponseFileDataStore
{
    private String variableName = null;
    private String value = null;

    public ResponseFileOption(String variableName, String value)
    {
        this.variableName = variableName;
        this.value = value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @return the variableName
     */
    public String getVariableName()
    {
        return variableName;
    }

    /**
     * Returns false and changes nothing when the name is already stored and override is false. A
     * later setValue does not reach the store until save runs again.
     */
    public boolean save(boolean override)
    {
        return saveOptionEntryOverride(this.variableName, this.value, override);
    }

    public boolean doesVariableExist()
    {
        return existVariable(this.variableName);
    }

    public static boolean doesVariableExist(String variableName)
    {
        return existVariable(variableName);
    }

    public static String getExistVariablevlaue(String variableName)
    {
        return getVariableValue(variableName);
    }
}
