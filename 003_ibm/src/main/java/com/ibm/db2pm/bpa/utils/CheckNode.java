package com.ibm.db2pm.bpa.utils;

/**
 * A tree node with a check box by its side; it keeps its selection state like
 * <code>RadioButtonNode</code> and is rendered by <code>CheckRendererForTreeInLTA</code>.
 */
public class CheckNode extends RadioButtonNode
{
  public CheckNode(Object userObject) { super(userObject); }

  public void setHasCheckBox(boolean b)  { setHasRadioButton(b); }
  public boolean getHasCheckBox()        { return getHasRadioButton(); }
}
