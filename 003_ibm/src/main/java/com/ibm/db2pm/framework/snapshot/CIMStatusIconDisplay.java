package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.framework.basic.PMFrame;

import java.awt.MediaTracker;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Show an icon for reporting CIM errors. This icon is displayed
 * on the frame status bar.
 * Note: This class is for UI common use.
 *
 */
public class CIMStatusIconDisplay
{
	/**
	 * Loaded once when the class is initialized. A missing bundle makes class initialization fail.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/** label holding the CIM warning icon */
	private JLabel m_warningLabel = null;

	/** formatted system name used for the warning label */
	private String m_systemName = null;

	/** pointer to the parent */
	protected PMFrame m_frameWindow = null;

	/**
	 * constructor
	 * @param frameWindow the parent holding the icon
	 * @param subsystemName name of the subsystem to be used
	 */
	public CIMStatusIconDisplay(PMFrame frameWindow, String subsystemName)
	{
		super();
		m_frameWindow = frameWindow;
		m_systemName = subsystemName;
	}

	/**
	 * Method to programmatically set the error Status of CIM
	 * @param reasoncode error code according to the CT_GetRIDData call (0 = no error)
	 */
	public void displayCIMError(int reasoncode)
	{
		String toolTip = null;

		// retrieve the tooltip text
		if ((reasoncode < 1) || (reasoncode > 9))
		{
			// Codes 1 to 9 each have their own key, and everything else uses the default text. For
			// example, 4 reads "CIM_STATUS_4", while 0, 10 and -1 read "CIM_STATUS_DEF".
			toolTip = this.resNLSB1.getString("CIM_STATUS_DEF");
		}
		else
		{
			String resourceKey = "CIM_STATUS_" + Integer.toString(reasoncode);
			toolTip = this.resNLSB1.getString(resourceKey);
		}

		// first clean the current icon
		this.showCIMWarningIcon(false);

		// display the error only for a non-zero reason code
		if (reasoncode != 0)
		{
			// prefix for mouse-over
			if (this.m_systemName != null)
			{
				// Gives, for example, "SYS1: " followed by the text. Without a system name the
				// text is used as is.
				toolTip = MessageFormat.format("{0}: {1}", this.m_systemName, toolTip);
			}

			// display the icon
			this.getCIMWarningIconLabel().setToolTipText(toolTip);
			// The icon was removed above, so repeated calls never add it twice. A reason code of 0
			// only removes it.
			this.showCIMWarningIcon(true);
		}
	}

	/**
	 * get the Label hold an icon to display an error or warning
	 * @return JLabel held the image
	 */
	protected synchronized JLabel getCIMWarningIconLabel()
	{
		// The label is created lazily under the object lock. It is reached both from the caller's
		// thread and from the event thread.
		if (this.m_warningLabel == null)
		{
			// hint: we use the MediaTracker to avoid a graphic flash on first time
			// display of the icon
			ImageIcon icon = new ImageIcon(this.getClass().getResource("/failed.gif"));
            // The tracker needs m_frameWindow as its component. waitForAll blocks the calling
            // thread until the image has loaded.
            MediaTracker tracker = new MediaTracker(this.m_frameWindow);
			try
			{
				tracker.addImage(icon.getImage(), 0);
				tracker.waitForAll();
			}
			catch (Throwable e)
			{
				// ignored, the icon may then flash on its first display
				;
			}
			// built the label containing the warning icon
			this.m_warningLabel = new JLabel();
			this.m_warningLabel.setName("Label with current CIM warning");
			this.m_warningLabel.setText("CIM  ");
			this.m_warningLabel.setIcon(icon);
			// Placeholder tooltip. displayCIMError sets the real text before the icon is shown.
			this.m_warningLabel.setToolTipText("CIM data was not received due to server error.");
		}

		return this.m_warningLabel;
	}

	/**
	 * show or unshow th warning icon
	 * @param show true when enabled else false
	 */
	private synchronized void showCIMWarningIcon(boolean show)
	{
		// prepare runnable
		Runnable swingRunner = new Runnable()
		{
			// The anonymous class takes its flag through setShowIcon, which returns this so it can
			// be chained.
			private boolean m_showIcon = false;

			public Runnable setShowIcon(boolean v)
			{
				this.m_showIcon = v;
				return this;
			}

			// Runs later on the event thread. The synchronized method only orders the scheduling,
			// not the status line changes.
			public void run()
			{
				// clean all first
				m_frameWindow.getStatusLine().removeObject(getCIMWarningIconLabel());
				// show the new one
				if (this.m_showIcon)
				{
					m_frameWindow.getStatusLine().addObject(getCIMWarningIconLabel());
				}
			}
		}.setShowIcon(show);

		// execute invokeLater
		SwingUtilities.invokeLater(swingRunner);
	}

}
