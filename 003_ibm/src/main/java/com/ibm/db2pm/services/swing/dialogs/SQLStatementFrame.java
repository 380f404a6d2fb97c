package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.text.SQLStatementPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Frame for displaying a statement
 * </p>
 */
public class SQLStatementFrame extends PMFrame
{
	private static final long serialVersionUID = -4025565924295867953L;

	/** Default NLS string. */
	private static final ResourceBundle RESNLB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/** Additional NLS string. */
	private static final ResourceBundle RESNLB2 = ResourceBundle.getBundle("com.ibm.db2pm.services.model.xml.nls.db2_uwo_wlm");

	private static final String ICONATTRIBUTE = "icon";

	private static final String MENUTAG = "Menu";

	private static final String ITEMTAG = "Item";

	private static final String ACCESSATTRIBUTE = "access";

	private static final String SEPERATORTAG = "Seperator";

	private static final String FRAME_ICON = "viewdetailstext.gif"; //$NON-NLS-1$

	private static final String MENU_GROUP_TITLE = "WLM_DEF_WC_WORKACTIONS_TABLE_ACTIONTYPE"; //$NON-NLS-1$

	/** The text area displaying the sql statement. */
	private SQLStatementPane m_sqlStmtPane;

	/** The frame's content pane panel. */
	private JPanel m_mainPanel;

	/** The sql statement to display. */
	private final String m_SqlStatement;

	private boolean highLightingSQL = true;

	/**
	 * Public constructor for this frame.
	 * 
	 * @param _parent the parent frame.
	 * @param _key the frame's key, which is unique.
	 * @param _title the frame's title.
	 */
	public SQLStatementFrame(final PMFrame _parent, final SQLStatementFrameUniqueKey _key, final String _title)
	{
		super(_parent, _key, _title);

		// The statement must be set before initialize, because getMainPanel builds the pane from
		// it.
		m_SqlStatement = _key.getSQLStatement();

		initialize();
	}

	/**
	 * inits the frame
	 */
	private void initialize()
	{
		buildMenu(createMenuBar());
		setMenuBarVisible(true);
		setStatusLineVisible(true);
		setIconImage(FRAME_ICON);
		setSize(800, 600);
		getContentPane().add(getMainPanel(), BorderLayout.CENTER);
		// Closing the window disposes the frame instead of only hiding it.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addActionListener(new EventHandler());
	}

	/**
	 * <p>
	 * Create Menu Bar
	 * </p>
	 * 
	 * @return The Menu Bar
	 */
	private Element createMenuBar()
	{
		// create menu bar
		Element menuBar = new Element(null, "MenuBar", 0); //$NON-NLS-1$
		menuBar.setAttribute(ICONATTRIBUTE, "menue-grafik.gif"); //$NON-NLS-1$

		// create menu for actions
		Element menu = new Element(null, MENUTAG, 1);
		menuBar.addChild(menu);
		Data menuData = new Data(null, RESNLB2.getString(MENU_GROUP_TITLE), 2);
		menu.addChild(menuData);

		Element item = new Element(null, ITEMTAG, 3);
		// The action commands "edit.copy" and "close" must match the strings tested in
		// EventHandler.
		item.setAttribute("actioncommand", "edit.copy");
		item.setAttribute(ACCESSATTRIBUTE, "[c]c");
		menu.addChild(item);
		Data itemData = new Data(null, RESNLB1.getString("Copy"), 4);
		item.addChild(itemData);

		Element sep = new Element(null, SEPERATORTAG, 5);
		menu.addChild(sep);

		item = new Element(null, ITEMTAG, 6); //$NON-NLS-1$
		item.setAttribute("actioncommand", "close"); //$NON-NLS-1$ //$NON-NLS-2$
		item.setAttribute(ACCESSATTRIBUTE, "[c]w"); //$NON-NLS-1$
		menu.addChild(item);
		itemData = new Data(null, RESNLB1.getString("Close"), 7); //$NON-NLS-1$
		item.addChild(itemData);

		return menuBar;
	}

	/**
	 * <p>
	 * Get the main panel of this frame
	 * </p>
	 * 
	 * @return The main panel
	 */
	private JPanel getMainPanel()
	{
		// The panel and the statement pane are created once. initialize calls this from the
		// constructor, so later methods can rely on m_sqlStmtPane being set.
		if (m_mainPanel == null)
		{
			m_mainPanel = new JPanel();
			m_mainPanel.setLayout(new BorderLayout());
			m_sqlStmtPane = new SQLStatementPane(m_SqlStatement);
			JScrollPane scrollPane = new JScrollPane(m_sqlStmtPane);
			m_mainPanel.add(scrollPane, BorderLayout.CENTER);
		}

		return m_mainPanel;
	}

	public void copyToClipboard()
	{
		boolean nothingSelected = false;

		// With no selection, the whole statement is copied.
		if (m_sqlStmtPane.getSelectedText() == null || m_sqlStmtPane.getSelectedText().length() == 0)
		{
			m_sqlStmtPane.selectAll();
			nothingSelected = true;
		}
		m_sqlStmtPane.copy();

		// The temporary select-all is then collapsed to position 0, so no highlighted selection is
		// left behind.
		if (nothingSelected)
		{
			m_sqlStmtPane.setCaretPosition(0);
			m_sqlStmtPane.moveCaretPosition(0);
		}

	}

	public boolean isHighLightingSQL()
	{
		return highLightingSQL;
	}

	public void setHighLightingSQL(boolean highLightingSQL)
	{
		this.highLightingSQL = highLightingSQL;
		// Keeps the flag and the pane's highlighting in step.
		m_sqlStmtPane.setHighLightSQL(highLightingSQL);
	}

	/**
	 * 
	 * An event handler for this frame
	 * </p>
	 * 
	 */
	private class EventHandler implements ActionListener
	{

		/**
		 * Creates an instance of EventHandler
		 */
		public EventHandler()
		{
			super();
		}

		/**
		 * manages the actions, which were created by the menu creation method
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Commands come from the items built in createMenuBar. Any other command is ignored.
			if (e.getActionCommand().equals("close"))
			{
				dispose();
			}
			else if (e.getActionCommand().equals("edit.copy"))
			{
				copyToClipboard();
			}
		}

	}
}
