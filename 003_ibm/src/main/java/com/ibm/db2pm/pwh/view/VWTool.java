package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Static helpers for sizing text fields and combo boxes to their content.
 */
public final class VWTool
{

  /**
   * <p>
   * This method gives the correct size for a text field, depending on the text
   * to be filled in.
   * </p>
   * 
   * @param textField A <code>JTextField</code> instance
   * @param pattern A pattern of a string to be written into the text field
   * @return The preferred size of a text field
   **/
  public static Dimension getFormattedTextFieldSize(JTextField textField, String pattern)
  {

    Font currentFont = textField.getFont();
    FontMetrics currentFontMetrics = textField.getFontMetrics(currentFont);
    
    // calculate new field size
    
    int width = currentFontMetrics.stringWidth(pattern) + 10;
    // Only the width is derived; the height stays the field's own preferred height. Example: a
    // pattern 120 pixels wide gives a width of 130.
    double height = textField.getPreferredSize().getHeight(); 
    
    Dimension preferredSize = new Dimension(width, (int) height);

    return preferredSize;
    
  }
  
  /**
   * <p>
   * This method gives the correct size for a combo box, depending on the String
   * contained in the JComboBox and current Font size.
   * </p>
   * 
   * @param comboBox
   * @return The preferred size of a combo box
   **/
  public static Dimension getFormattedComboBoxSize(JComboBox comboBox)
  {

    Font currentFont = comboBox.getFont();
    FontMetrics currentFontMetrics = comboBox.getFontMetrics(currentFont);

    // calculate required width
    
    String pattern = "";
    
    // The widest item is picked by character count, not by measured pixel width.
    for (int itemNumber = 0; itemNumber < comboBox.getItemCount(); itemNumber++) {
      
      String comboBoxItemName = comboBox.getItemAt(itemNumber).toString();
      
      // flagged items are shown with the database name postfix appended
      if (comboBox.getItemAt(itemNumber) instanceof GUIComboBoxItem)
      {
        GUIComboBoxItem comboBoxItemItem = (GUIComboBoxItem)comboBox.getItemAt(itemNumber);
        // Flagged items are measured with the database-name postfix added, because that is how
        // they are shown.
        if (comboBoxItemItem.flag) comboBoxItemName += CONF_NLS_CONST.UWO_STEP_OPTION_DATABASE_NAME_POSTFIX;
      } // if (comboBox.getItemAt(itemNumber) instanceof GUIComboBoxItem)
      
      // A strict comparison, so among items of equal length the first one wins.
      if (pattern.length() < comboBoxItemName.length())
      {
        pattern = comboBoxItemName;
      } // if (pattern.length() < comboBoxItemName.length())
    } // for (int itemNumber = 0; itemNumber < comboBox.getItemCount(); itemNumber++)
    
    // add combo box decoration
    int width = currentFontMetrics.stringWidth(pattern) + 5;
    // A throwaway combo box with one empty item measures the arrow button and borders. Its minimum
    // width is added to the text width. Example: 100 + 5 + decoration.
    JComboBox jComboBox = new JComboBox();
    jComboBox.addItem("");
    width += jComboBox.getMinimumSize().width;
    
    // maintain height
    double height = comboBox.getPreferredSize().getHeight(); 
    
    Dimension preferredSize = new Dimension(width, (int) height);

    return preferredSize;
    
  }
  
  /**
   * <p>
   * This method creates a text pattern of the given string length and pattern element.
   * </p>
   * 
   * @param strLength String length
   * @param atom Pattern element
   * @return The pattern string
   * 
   * @see #getFormattedTextFieldSize(JTextField, String)
   * @see #getFormattedComboBoxSize(JComboBox)
   **/
  public static String getStringPattern(long strLength, char atom)
  {
    // A strLength of zero or less returns an empty string. Example: (3, 'X') gives "XXX".
    String strPattern = "";
    
    for (int i = 0; i < strLength; i++)
    {
      strPattern += String.valueOf(atom);
    }
    
    return strPattern;
  }
  
} // class
