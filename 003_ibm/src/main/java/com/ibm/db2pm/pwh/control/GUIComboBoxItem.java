/*
 * Pairs any object with a flag and a display name, which toString returns.
 */
package com.ibm.db2pm.pwh.control;

public class GUIComboBoxItem
{
    public Object object = null;
    public String name = null;
    public boolean flag = false;

    @Override
    public String toString()
    {
        return name;
    }
}
