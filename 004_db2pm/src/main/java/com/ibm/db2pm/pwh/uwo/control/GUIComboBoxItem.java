package com.ibm.db2pm.pwh.uwo.control;

/**
 * Pairs an object with the label a combo box shows through toString.
 */
public class GUIComboBoxItem
{
   /**
    * The object being added.
    */
   public Object object = null;

   /**
    * The name of the object being added.
    */
   public String name = null;

   /**
    * Returns the string representation of the object added.
    *
    * @return the string representation
    */
   public String toString()
   {
      return name;
   }
}
