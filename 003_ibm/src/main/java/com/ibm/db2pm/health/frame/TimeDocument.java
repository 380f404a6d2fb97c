/*
 * Shows a duration as an "hh:mm:ss" field in a text field, checked by a format descriptor, and
 * converts between that text and a total number of seconds; getSeconds reads the h, m and s parts,
 * and setSeconds splits seconds back into them.
 */
package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.text.DecimalFormat;

import javax.swing.JTextField;

public class TimeDocument extends FormatCheckerDocument
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  public final static int MIN_SECONDS = 6;

  /**
   * Constructor for TimeDocument.
   * @param textField
   */
  public TimeDocument(JTextField textField)
  {
    super(textField);
    this.initialize();
  }

  /**
   * The method getSeconds
   * @return The entered seconds
   */
  public int getSeconds()
  {
    int sec = 0;
    int min = 0;
    int hour = 0;
    
    try
    {
      hour = Integer.parseInt(this.getContentOf("h"));
      min = Integer.parseInt(this.getContentOf("m"));
      sec = Integer.parseInt(this.getContentOf("s"));
    }
    catch (NumberFormatException e)
    {
      // If any part fails to parse as an integer, the whole result is 0, not a partial sum.
      return 0;
    }
    
    // Example: 01:02:03 gives 3 + 2*60 + 1*3600 = 3723.
    return sec + min * 60 + hour * 60 * 60;
  }

  /**
   * The method initialize
   * Build the default description
   */
  private void initialize()
  {
    // The descriptor limits hours to 19 and minutes and seconds to 59, each two digits wide.
    this.setDocumentDescriptor("<FORMAT overwrite=\"yes\">" + "  <NUMBER length=\"2\" max=\"19\" name=\"h\" fixedwidth=\"yes\"/>" + "  <SEPERATOR value=\":\"/>" + "  <NUMBER length=\"2\" max=\"59\" name=\"m\" fixedwidth=\"yes\"/>" + "  <SEPERATOR value=\":\"/>" + "  <NUMBER length=\"2\" max=\"59\" name=\"s\" fixedwidth=\"yes\"/>" + "</FORMAT>");

  }

  /**
   * The method setSeconds
   * Set the seconds to the doucument
   * @param seconds
   */
  public void setSeconds(int seconds)
  {
    DecimalFormat format = new DecimalFormat();
    // This pads each part to two digits, so 5 is written as "05".
    format.setMinimumIntegerDigits(2);
    format.setMaximumIntegerDigits(2);

    // Example: 3723 gives 3723/3600 = 1, (3723%3600)/60 = 2 and 3723%60 = 3, written as 01, 02 and
    // 03.
    this.setContentOf("h", format.format(seconds / 3600));
    this.setContentOf("m", format.format((seconds % 3600) / 60));
    this.setContentOf("s", format.format(seconds % 60));
  }
}
