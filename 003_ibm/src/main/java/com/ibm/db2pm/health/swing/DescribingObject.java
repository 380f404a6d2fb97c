/*
 * Declares a contract for objects that return two strings: a text and a description.
 */
package com.ibm.db2pm.health.swing;

public abstract interface DescribingObject {
  public abstract String getDescription();
  public abstract String getText();
}
