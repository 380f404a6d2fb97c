package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * Panel showing a message text above a content panel.
 * By default, the inheriting class should implement the {@link #createContentPanel()}.
 */
public abstract class AbstractMessagePanel
extends JPanel
{

	/** specifies the copyright */
	private static final String COPYRIGHT = new String
		( "Licensed Materials - Property of IBM\n"
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n"
		+ "\n"
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"
		);

	/** html header of the message */
	private static final String HTML_HEADER;

	/** html footer of the message */
	private static final String HTML_FOOTER = "</body></html>";

	static
	{
		// Read once at class load, so a later look-and-feel change does not update the header. The
		// look and feel must define Label.font, because f is dereferenced without a null check.
		Font f = UIManager.getFont("Label.font");
		// MessageFormat drops single quotes, so the doubled '' yield literal quotes and 'bold'
		// yields bold. Example: a 12-point Dialog label font gives font-family:'Dialog','Dialog';
		// font-size:'12'; font-weight:bold.
		HTML_HEADER = MessageFormat.format("<html><body style=\"font-family:''{0}'',''{1}''; font-size:''{2}''; font-weight:'bold'\">", f.getName(), f.getFamily(), f.getSize());
	}

	/**
	 * Create a new message panel with the message area on top of the content panel.
	 */
	public AbstractMessagePanel()
	{
		super();
		// init calls the abstract createContentPanel from this constructor, so a subclass's own
		// fields are not yet initialized when it runs.
		init();
	}

	private void init()
	{
		this.setLayout(new BorderLayout());

		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
		messagePanel.add(getMessageArea(), BorderLayout.CENTER);

		JPanel contentPanel = createContentPanel();
		// Checked only with assertions enabled.
		assert (contentPanel != null);

		this.add(messagePanel, BorderLayout.PAGE_START);
		this.add(contentPanel, BorderLayout.CENTER);

	}

	/**
	 * Create the actual JPanel including the content.
	 * @return the content panel.
	 */
	protected abstract JPanel createContentPanel();

	/**
	 * Get the message text area.
	 * @return the message text area.
	 */
	protected JTextPane getMessageArea()
	{
		// Created lazily on first use, which happens during construction through init.
		if (mMessageArea == null)
		{
			mMessageArea = new JTextPane()
			{
				private static final long serialVersionUID = 1L;

				@Override
				public Dimension getPreferredSize()
				{
					Dimension ret = super.getPreferredSize();
					// A minimum height of 20 pixels keeps the area visible while it holds no text.
					if (ret.height < 20) ret.height = 20;
					return ret;
				}
			};
			mMessageArea.setContentType("text/html");
			
			/// use a lightened panel background for the message area,
			/// but only when not in High Contrast mode.
			if (!AccessibilityHelper.isHighContrastLAF())
			{
				Color col = UIManager.getColor("Panel.background");
				// Each channel is raised by 15, for example 238 becomes 253. Color rejects
				// components above 255, so each raised channel is capped at 255.
				col = new Color(Math.min(255, col.getRed()+15), Math.min(255, col.getGreen()+15), Math.min(255, col.getBlue()+15), col.getAlpha());
				mMessageArea.setBackground(col);
			}
			
			mMessageArea.setEditable(false);
			mMessageArea.setRequestFocusEnabled(true);
			mMessageArea.setFocusable(true);
		}
		return mMessageArea;
	}

	/**
	 * Set the message and its type in the message area.
	 * @param messageType one of the following types: {@link MessageType#ERROR}, {@link MessageType#INFO}, {@link MessageType#WARNING}.
	 * @param message the message to be shown in the message area.
	 */
	protected void setMessage(MessageType messageType, String message)
	{
		assert (messageType != null);
		assert (message != null);

		// The message is inserted as HTML without escaping, so markup inside it is rendered.
		StringBuffer buf = new StringBuffer(HTML_HEADER);
		buf.append(message);
		buf.append(HTML_FOOTER);
		mMessageType = messageType;
		// Stored without the HTML wrapper, so getMessage returns the text exactly as it was
		// passed.
		mMessage = message;
		getMessageArea().setText(buf.toString());

		// do set the accessible description
		getAccessibleContext().setAccessibleDescription(message);

	}

	/**
	 * Clear the message.
	 */
	protected void clearMessage()
	{
		getMessageArea().setText("");
    getAccessibleContext().setAccessibleDescription("");
		// After these assignments getMessage and getMessageType report that no message is shown.
		mMessage = null;
		mMessageType = null;
	}

	/**
	 * Get the message.
	 * @return the message or null if no message is shown.
	 */
	protected String getMessage()
	{
		return mMessage;
	}

	/**
	 * Get the message type of the current message.
	 * @return the message type of the current message, or null if no message is shown.
	 */
	protected MessageType getMessageType()
	{
		return mMessageType;
	}

	/** message area */
	private JTextPane mMessageArea = null;

	/** the message */
	private String mMessage = null;

	/** the message type */
	private MessageType mMessageType = null;

}
