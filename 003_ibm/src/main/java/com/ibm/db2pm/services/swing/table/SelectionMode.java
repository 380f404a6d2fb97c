package com.ibm.db2pm.services.swing.table;

/**
 * Defines the selection mode for the table checkboxes.
 */
public enum SelectionMode{
   //Selects all checkboxes.
   ALL,
   //Inverts all checkboxes.
   INVERT,
   //Deselects all checkboxes.
   NONE
}
