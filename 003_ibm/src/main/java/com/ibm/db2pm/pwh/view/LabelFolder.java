/*
 * A label showing a closed-folder icon with its text as tooltip; it compares and prints by that
 * text, so sorted collections order these labels by caption.
 */
package com.ibm.db2pm.pwh.view;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Display a label with an Icon
 */
public class LabelFolder extends JLabel implements Comparable 
{
    public LabelFolder(final String string) 
    {
        super(string);
        this.setIcon(new ImageIcon(this.getClass().getResource("/folderclosed.gif")));
        this.setToolTipText(string);
    }

    public int compareTo(final Object object) 
    {
        // The argument must be a LabelFolder, otherwise the cast throws ClassCastException.
        return (this.getText().compareTo(((LabelFolder)object).getText()));
    }
    
    @Override
    public String toString()
    {
      return this.getText();
    }
}
