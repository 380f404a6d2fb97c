/*
 * Wraps one selectable scheduler value in three forms: the object shown to the user, a key used
 * for sorting, and the internal value stored in the schedule. Ordering uses only the sort key,
 * while equality needs all three to match. selectComboBoxValue finds a combo entry by its internal
 * value.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ScheduleAttributeValue implements AttributeValue
{
    private static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    private Object guiValue = null;
    private Comparable sortValue = null;
    private Object internalValue = null;
        
    public ScheduleAttributeValue( Object guiValue, Comparable sortValue, Object internalValue )
    {
        this.guiValue = guiValue;
        this.sortValue = sortValue;
        this.internalValue = internalValue;
    }
    
    /**
     * Orders by sortValue alone, so entries with different display text can compare as equal.
     * sortValue must be non-null and comparable with the other entry's key.
     */
    public int compareTo(Object o)
    {
        if(!(o instanceof ScheduleAttributeValue))
            throw new IllegalArgumentException("ScheduleAttributeValue.compare(Object): object to compare is not of type ScheduleAttributeValue!");
        
        ScheduleAttributeValue compareValue = (ScheduleAttributeValue)o;
        
        return this.sortValue.compareTo( compareValue.sortValue );        
    }
    
    public Object getInternalValue()
    {
        return internalValue;
    }
    
    public Object getGuiValue()
    {
        return this.guiValue;
    }
    
    /**
     * This is the text a JComboBox shows by default, because its renderer uses toString.
     */
    public String toString()
    {
        return this.guiValue.toString();
    }
    
    /**
     * True only when the display, sort and internal values all match. A null field in this object
     * causes a NullPointerException.
     */
    public boolean equals(Object o)
    {
        boolean isEqual = false;
        
        if(o instanceof ScheduleAttributeValue)
        {
            ScheduleAttributeValue compareValue = (ScheduleAttributeValue)o;
            
            isEqual = this.guiValue.equals( compareValue.guiValue ) &&
                            this.sortValue.equals( compareValue.sortValue ) &&
                            this.internalValue.equals( compareValue.internalValue );
        }
        
        return isEqual;
    }
        
    /**
     * Selects the first model entry whose internal value equals the given one, and leaves the
     * selection unchanged if none matches. The model must be a DefaultComboBoxModel holding only
     * ScheduleAttributeValue items.
     */
    public static void selectComboBoxValue( JComboBox comboBox, Object internalValue )
    {
        ScheduleAttributeValue listElement = null;
        DefaultComboBoxModel model = (DefaultComboBoxModel)comboBox.getModel();
        int size = model.getSize();
        
        for( int i=0;i<size;i++ )
        {
            listElement = (ScheduleAttributeValue)model.getElementAt(i);
            if(listElement.getInternalValue().equals(internalValue))
            {
                model.setSelectedItem(listElement);
                break;
            }
        }
    }
}
