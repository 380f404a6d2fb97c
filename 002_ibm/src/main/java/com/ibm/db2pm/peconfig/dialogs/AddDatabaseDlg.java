package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.peconfig.frame.NLS;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * This class implements an add database dialog.
 */
public class AddDatabaseDlg extends ConfigurationDialogBase
{
	
	private class AddDatabaseEventHandler extends ConfigurationDialogBase.EventHandler
	{
		/**
		 * Set only while contentChanged writes the remote alias itself, so the change that write
		 * fires is ignored instead of re-running the checks and the mirroring.
		 */
		private boolean m_suppressChecks = false;
		
		public void actionPerformed(ActionEvent evt)
		{
			String command =
				evt.getActionCommand();
			
			if ("cmd.ok".equals(command))
			{
				String remoteAlias =
					(m_remoteDatabase)?getRemoteDatabaseAliasTextField().getText().trim():(null);
					
				// The result is set before dispose so that showDialog has it to return. All values
				// are trimmed.
				m_result =
					new MonitoredDatabase
						(
							getDatabaseNameTextField().getText().trim(),
							getDatabaseAliasTextField().getText().trim(),
							remoteAlias
						);
				dispose();
			}
			else
			{
				// Other commands go to the base handler and leave m_result null, which callers
				// read as a cancel.
				super.actionPerformed(evt);
			}
		}
		
		public void contentChanged
		(
			JTextField source
		)
		{
			if (!m_suppressChecks)
			{
				// A local database has no remote alias, so only remote databases need it to be
				// non-empty.
				boolean remoteAliasValid =
					(   !m_remoteDatabase 
						||getRemoteDatabaseAliasTextField().getText().trim().length() > 0
					);
				
				// Mirroring only applies to remote databases, and only when the user is typing in
				// the name field.
				if ( m_remoteDatabase 
					&& getDatabaseNameTextField().hasFocus())
				{
					String remText =
						getRemoteDatabaseAliasTextField().getText().trim();
					
					String dbnText =
						getDatabaseNameTextField().getText().trim();
					
					// While the remote alias is still a prefix of the name being typed, it follows
					// the name. For example, alias "SAM" and name "SAMP" give alias "SAMP". Once
					// the user edits the alias so it differs, mirroring stops.
					if (dbnText.startsWith(remText))
					{
						m_suppressChecks = true;
						getRemoteDatabaseAliasTextField().setText
							(dbnText);
						m_suppressChecks = false;
						remoteAliasValid = dbnText.length() > 0;
					}
				}
				
				// OK stays disabled until every visible field holds non-blank text.
				getOKButton().setEnabled
					(   getDatabaseNameTextField().getText().trim().length()>0
						&&getDatabaseAliasTextField().getText().trim().length() > 0
						&&remoteAliasValid
					);
			}
		}
	}
	// event handler object implementing the various listener interfaces
	private EventHandler m_eventHandler = null;
	
	// main UI panel
	private JPanel m_mainPanel = null;
	
	// database name (local or remote)
	private JTextField m_databaseName = null;
	
	// local database alias, part of the remote/local mapping pair
	private JTextField m_databaseAlias = null;
	
	// remote database alias label
	private JLabel m_remoteAliasLabel = null;
	
	// remote database alias (only for remote type)
	private JTextField m_remoteAlias = null;

	// flag indicating whether this is a remote database or not
	protected boolean m_remoteDatabase = false;
	
	// result data, null if dialog canceled
	protected MonitoredDatabase m_result = null;
	

	/**
	 * Constructor.
	 */
	public AddDatabaseDlg()
	{
		super();
		initialize();
		this.setLocationRelativeTo(null);
	}
	
	/**
	 * Constructor.
	 * @param	owner 		the parent frame for this dialog
	 */
	public AddDatabaseDlg(Frame owner) 
	{
		super(owner);
		initialize();
		this.setLocationRelativeTo(owner);
	}

	/**
	 * This method allows to define default/initial data
	 * @param	database	Monitored database data to use 
	 */
	public void setDefaultData
	(
		MonitoredDatabase database
	)
	{
		// A null database, or any null part of it, leaves the matching field unchanged.
		if (database != null)
		{
			// database business key data
			if (database.getName() != null)
			{
				getDatabaseNameTextField().setText(database.getName().trim());
			}
			if (database.getAlias() != null)
			{
				getDatabaseAliasTextField().setText(database.getAlias().trim());
			}
			if (database.getRemoteAlias() != null)
			{
				getRemoteDatabaseAliasTextField().setText(database.getRemoteAlias().trim());
			}
		}
	}
	
	/**
	 * Make the dialog visible and return the result entered when the OK button was pressed.
	 * @param	remoteInstance is this a remote database or not
	 * @return	the new database, null if the dialog was cancelled
	 */
	public MonitoredDatabase showDialog(boolean remoteInstance)
	{
		// make settings from any defaults, etc.
		getDatabaseNameTextField().requestFocus();
		
		// is this remote?
		m_remoteDatabase = remoteInstance;
		// m_remoteDatabase is set before the dialog is shown because the event handler reads it. A
		// local database hides the remote row and gets the local title. The dialog is packed
		// without that row and then widened by 30 and heightened by 20 pixels. A remote database
		// keeps the title set in initialize.
		if (!remoteInstance)
		{
			getRemoteDatabaseAliasLabel().setVisible(false);
			getRemoteDatabaseAliasTextField().setVisible(false);
			this.setTitle(NLS.get("ADBDLG_TITLELOC"));
			this.pack();
			this.setSize(getWidth()+30, getHeight()+20);
		}
		
		// The help topic depends on whether the database is remote or local.
		setHelpID(remoteInstance?"rdbadd":"ldbadd");
		// now run the dialog
		this.setVisible(true);
		
		return m_result;
	}

	/* (non-Javadoc)
	 *  
	 * do the standard initialize, overriden to set the title but let the base
	 * do the rest.
	 * 
	 * @see com.ibm.db2pm.peconfig.dialogs.ConfigurationDialogBase#initialize()
	 */
	protected void initialize()
	{
	    // do the standard initialization
	    super.initialize();
	    // change title (tailored to this panel)
		setTitle(NLS.get("ADBDLG_TITLEREM"));
	}
	
	/**
	 * Gets the event handler object.
	 * @return	event handler object, never null
	 */
	protected EventHandler getEventHandler()
	{
		// Created lazily because the text field getters register it as a change listener when they
		// create the fields.
		if (m_eventHandler == null)
		{
			m_eventHandler = new AddDatabaseEventHandler();
		}
		
		return m_eventHandler;
	}

	/*
	 * @see com.ibm.db2pm.peconfig.dialogs.ConfigurationDialogBase#getMainPanel()
	 */
	protected JPanel getMainPanel()
	{
		if (m_mainPanel == null)
		{
			// Managing the layout using a MultiCellLayout
			MultiCellLayout layout = new MultiCellLayout
				(             // inset:  top  left bott rght
				    new Insets(5, 5, 0, 5)                
				);
			// Using a different set of constraints.
			MultiCellConstraints mcc = new MultiCellConstraints();
			
			JLabel label = null;
			// Labels sit in column 1 and fields in column 2. Rows are name, alias and then remote
			// alias.
			layout.setHorizontalDocking(2);
			layout.setVerticalDocking(2);
			m_mainPanel = new JPanel();
			m_mainPanel.setName("Main panel"); //$NON-NLS-1$
			m_mainPanel.setLayout(layout);
			
			// Database field
			label = new JLabel();
			label.setName("Database name label"); //$NON-NLS-1$
			label.setText(NLS.get("ADBDLG_DBNAME")); //$NON-NLS-1$
			label.setLabelFor(getDatabaseNameTextField());
			mcc.setX(1).setY(1);
			m_mainPanel.add(label, mcc);
			mcc.setX(2).setY(1);
			m_mainPanel.add(getDatabaseNameTextField(), mcc);
			// Local database alias
			label = new JLabel();
			label.setName("Database alias label"); //$NON-NLS-1$
			label.setText(NLS.get("ADBDLG_DBALIAS")); //$NON-NLS-1$
			label.setLabelFor(getDatabaseAliasTextField());
			mcc.setX(1).setY(2);
			m_mainPanel.add(label, mcc);
			mcc.setX(2).setY(2);
			m_mainPanel.add(getDatabaseAliasTextField(), mcc);
			// Remote database alias
			mcc.setX(1).setY(3);
			m_mainPanel.add(getRemoteDatabaseAliasLabel(), mcc);
			mcc.setX(2).setY(3);
			m_mainPanel.add(getRemoteDatabaseAliasTextField(), mcc);
		}
		
		return m_mainPanel;
	}

	/* Gets the database name text field, creating it on first use.
	 */
	protected JTextField getDatabaseNameTextField()
	{
		if (m_databaseName == null)
		{
			LengthInputVerifier liv = null;
			
			m_databaseName = new JTextField();
			m_databaseName.setName("Database name"); //$NON-NLS-1$
			// 14 columns only sizes the field. The verifier below limits the text to 8 characters.
			m_databaseName.setColumns(14);
			// length verifier: no white space, at most 8 characters
			liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(),8);
			liv.setTextField(m_databaseName);
			liv.addChangeListener(getEventHandler());
		}

		return m_databaseName;
	}

	/* Gets the database alias text field, creating it on first use.
	 */
	protected JTextField getDatabaseAliasTextField()
	{
		if (m_databaseAlias == null)
		{
			LengthInputVerifier liv = null;

			m_databaseAlias = new JTextField();
			m_databaseAlias.setName("Database alias"); //$NON-NLS-1$
			m_databaseAlias.setColumns(14);
			// length verifier: no white space, at most 8 characters
			liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(),8);
			liv.setTextField(m_databaseAlias);
			liv.addChangeListener(getEventHandler());
		}

		return m_databaseAlias;
	}

	/* Gets the remote database alias text field, creating it on first use.
	 */
	protected JTextField getRemoteDatabaseAliasTextField()
	{
		if (m_remoteAlias == null)
		{
			LengthInputVerifier liv = null;

			m_remoteAlias = new JTextField();
			m_remoteAlias.setName("Remote database alias"); //$NON-NLS-1$
			m_remoteAlias.setColumns(14);
			// length verifier: no white space, at most 8 characters
			liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(),8);
			liv.setTextField(m_remoteAlias);
			liv.addChangeListener(getEventHandler());
		}

		return m_remoteAlias;
	}

	/* Gets the remote database alias label, creating it on first use.
	 */
	protected JLabel getRemoteDatabaseAliasLabel()
	{
		if (m_remoteAliasLabel == null)
		{
			m_remoteAliasLabel = new JLabel();
			m_remoteAliasLabel.setName("Remote database alias label"); //$NON-NLS-1$
			m_remoteAliasLabel.setText(NLS.get("ADBDLG_REMOTEDBALIAS")); //$NON-NLS-1$
			m_remoteAliasLabel.setLabelFor(getRemoteDatabaseAliasTextField());
		}

		return m_remoteAliasLabel;
	}
}
