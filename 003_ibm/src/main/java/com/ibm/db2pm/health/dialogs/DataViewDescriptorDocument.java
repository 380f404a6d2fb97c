package com.ibm.db2pm.health.dialogs;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * checks for allowed characters in the text field only.
 * 
 */
public class DataViewDescriptorDocument extends PlainDocument
{

  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

  /**
   * Characters accepted besides ASCII letters and digits; the space is included, so blanks may
   * appear anywhere in a descriptor.
   */
  private static final String ALLOWED = " +-*/_.,:#@$%()[]{}?"; //$NON-NLS-1$ 

  private JTextField oField = null;
  
  /**
   * Constructor
   */
  public DataViewDescriptorDocument(JTextField field)
  {
    oField = field;
  }

  /* (non-Javadoc)
   * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
   */
  public void insertString(int offset, String str, AttributeSet attr)
  throws BadLocationException
  {
    // Text and caret are captured before the insert so that a rejected edit restores exactly this
    // state.
    String oldText = oField.getText();
    int    oldPos  = oField.getCaretPosition();
    
    if (str == null)
    {
      return;
    }
    // The insert happens first so verify sees the whole resulting text, such as a paste that
    // pushes the length past 128.
    super.insertString(offset, str, attr);
    // The rollback uses the super methods, so it does not run this check again.
    if (!verify(oField.getText()))
    {
      // not verified, reject the input
      Toolkit.getDefaultToolkit().beep();
      // delete the entire text
      super.remove(0, oField.getText().length());
      // set the old text and caret
      super.insertString(0, oldText, attr);
      oField.setCaretPosition(oldPos);
    }
  }
  
  /**
   * verify the text
   * 
   * @param text
   *        the text to prove
   * 
   * @return
   *        return true if the text is valid.
   */
  private boolean verify(String text)
  {
    boolean rc;
    rc = true;

    // Empty text passes because the loop never runs and rc stays true.
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);

      // verify each character
      rc = false;
      if (
           (c >= 'A' && c <= 'Z') ||
           (c >= 'a' && c <= 'z') ||
           (c >= '0' && c <= '9')
         )
      {
        rc = true;
      }
      else
      {
        // the char is not in between A..Z a..z 0..9 - so verify 
        // for allowed delimiters
        for (int y = 0; y < ALLOWED.length() && !rc; y++)
        {
          if (c == ALLOWED.charAt(y))
          {
            rc = true;
          }
        }
      }
      
      if (!rc)
      {
        // delimiter or char not allowed ...
        break;
      }
    }
    
    // The length is checked only after all characters pass; 128 characters are accepted and 129
    // are rejected.
    if (rc && text.length() > 128)
    {
      // 128 char allowed ...
      rc = false;
    }
    
    return rc;
  }

  
}
