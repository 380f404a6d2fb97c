package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.services.swing.dialogs.AutoRefreshIntervalDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JFrame;

/**
 * A dialog for entering the autorefresh rate
 *
 */
public class DialogRefreshRate
 extends AutoRefreshIntervalDialog
 implements ActionListener
{
	/**
	 * Stays null until OK is handled; afterwards it holds the entered interval in seconds.
	 */
	private Object m_result = null;


/**
 * Constructs a new dialog instance.
 *
 * @param parent The parent component
 * @param title The dialog title
 */
public DialogRefreshRate(JFrame parent, String title)
{
  super(parent);
  setTitle(title);
  addActionListener(this);
  setMinTime("00006");
  setModal(true);
  setLocationRelativeTo(parent);
}

/**
 * Called for getting an ActionEvent for the OK button.
 * (non-Javadoc)
 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
 */
public void actionPerformed(ActionEvent event)
{
  if ("OK".equals(event.getActionCommand())) {
    int sec = 0;
    int h = 0, m = 0, s = 0;
    String time = getCurrentTime();
    if (time != null) {
    	time = time.trim();
    	// Left-pads the entry to six digits (hhmmss) so the fixed substrings below line up; "130"
    	// becomes "000130", which is 1 min 30 s.
    	while (time.length() < 6)
    		time = "0"+time;    		
      try {
        h = Integer.parseInt(time.substring(0, 2));
        m = Integer.parseInt(time.substring(2, 4));
        s = Integer.parseInt(time.substring(4));
        // Example: "010230" gives 1*3600 + 2*60 + 30 = 3750 seconds.
        sec = h*3600 + m*60 + s;
      }
      catch(Throwable thr) {h = m = s = 0;}
    }
    // A null entry or a parse failure leaves sec at 0, so the result is then 0.
    m_result = new Integer(sec);
  }
}

/**
 * Returns the result of the dialog. The result is the autorefresh value in seconds.
 *
 * @return The result
 */
public Object getResult() {return m_result;}

/**
 * Sets the default value of this dialog. The value is shown as hours, minutes and seconds.
 *
 * @param sec Autorefresh value in seconds
 */
public void setDefault(int sec) {
  int h = sec/3600;
  int m = (sec%3600)/60;
  int s = sec % 60;
  String time = null;
  // Hours are not padded, minutes and seconds take two digits; 3750 seconds gives "10230", which
  // the OK handler pads back to six digits.
  time = MessageFormat.format("{0,number,0}{1,number,00}{2,number,00}", new Object[] {new Integer(h), new Integer(m), new Integer(s)});
  setCurrentTime(time);
}

/**
 * Set the help id for this dialog.
 *
 * @param helpID The help id
 */
public void setHelpID(String helpID) {this.setName(helpID);}

}
