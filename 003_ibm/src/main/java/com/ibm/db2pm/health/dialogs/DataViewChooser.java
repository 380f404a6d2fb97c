package com.ibm.db2pm.health.dialogs;

import javax.swing.Icon;
import javax.swing.JTextField;

/**
 * A describing object chooser whose text input only accepts valid data view descriptors.
 */
public class DataViewChooser extends DescribingObjectChooser
{
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

	/**
	 * Constructor
   */
  public DataViewChooser(Icon icon)
  {
    super(icon);
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.health.dialogs.DescribingObjectChooser#getTextInput()
   */
  protected JTextField getTextInput()
  {
    JTextField rc;
    rc = super.getTextInput();
    // getTextInput also runs from the superclass constructor and on every later access, so the
    // document is swapped only once and later calls keep the typed text.
    if (!(rc.getDocument() instanceof DataViewDescriptorDocument))
    {
      rc.setDocument(new DataViewDescriptorDocument(rc));
    }
    
    return rc;
  }

}
