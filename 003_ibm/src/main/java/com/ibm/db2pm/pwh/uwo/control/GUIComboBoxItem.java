package com.ibm.db2pm.pwh.uwo.control;

/**
 * This class describes an object which can be added to the combo box items.
 * 
 */
public class GUIComboBoxItem
{

  /**
   * The object the item stands for; toString and the comparator use only name, never this field.
   */
  public Object object;

  public String name;

  /**
   * the object´s name
   * 
   * @return the object´s name
   */
  @Override
  public String toString()
  {
    // The combo box shows this value, so the name is the item's visible label.
    return this.name;
  }

}
