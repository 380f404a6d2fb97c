/*
 * A dialog that collects a new database's name, its location and where its table space goes, and
 * returns them as a MasterDatabase. On Windows the location is picked from a drive combo box;
 * elsewhere it is typed as a directory path or chosen by browsing. Every component is built lazily
 * by its getter and wired to one shared inner handler, which reacts to button, radio button and
 * field changes and re-validates the input to enable or disable OK. The usual order of calls is
 * construction, then an optional setDefaultData, then showDialog, which returns m_result; m_result
 * is set only when OK is pressed.
 */
package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.peconfig.frame.NLS;
import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Widgets, validation and the OK path come from this class; the surrounding frame, the OK button,
 * the status label, the drive combo box and browsing come from ConfigurationDialogBase.
 */
public class CreateMasterDatabaseDlg extends
		com.ibm.db2pm.peconfig.dialogs.ConfigurationDialogBase
	{

	  /**
	   * actionPerformed matches this command to open a browser that fills the database path field.
	   */
	  private static final String CMD_BROWSE           = "cmd.browse";

	  private static final String CMD_TS_CUSTOM        = "cmd.tsselect.custom";

	  private static final String CMD_TS_DEFAULT       = "cmd.tsselect.default";

	  /**
	   * actionPerformed matches this command to open a browser that fills the table space path
	   * field.
	   */
	  private static final String CMD_BROWSE_TABLESPACE = "cmd.browse.tablespc";

	  /**
	   * Declared as the base EventHandler type but created only in getEventHandler, as a
	   * CreateMasterEventHandler, so the cast there always holds.
	   */
	  private EventHandler        m_eventHandler        = null;

	  private JPanel              m_mainPanel           = null;

	  private JTextField          m_pathDatabase        = null;

	  /**
	   * Set by setDefaultData; contentChanged passes its database path to containsValidDirectory,
	   * and uses an empty string when no defaults were given.
	   */
	  private MasterDatabase      m_defaultInfo         = null;

	  /**
	   * Stays null unless OK is pressed, so a cancelled or closed dialog makes showDialog return
	   * null.
	   */
	  protected MasterDatabase    m_result              = null;

	  private JTextField          m_databaseName        = null;

	  /**
	   * Paired with m_tablespacePathUsed in one ButtonGroup, so exactly one of the two is
	   * selected; when selected, the table space is placed in the database folder.
	   */
	  private JRadioButton        m_noTablespacePathUsed  = null;

	  private JRadioButton        m_tablespacePathUsed    = null;

	  private JTextField          m_pathTableSpace        = null;

	  private JButton             m_tablespaceBrowseButton = null;

	// ----------------------------------------------------------------------------------------
	  private class CreateMasterEventHandler
	  extends         EventHandler
	  implements      ItemListener {
	// ----------------------------------------------------------------------------------------

	    /**
	     * Handles all events for the dlg components.
	     * <p>
	     * @param evt ActionEvent
	     */

	    public void actionPerformed(ActionEvent evt) {

	      // All buttons dispatch here by action command; any command not matched below is handed
	      // to the base handler.
	      String command;

	      command = evt.getActionCommand();
	      if (CreateMasterDatabaseDlg.CMD_BROWSE.equals(command)) {
	        // insertPathTo is a base class method; it writes the chosen directory into the given
	        // field, and that change then reaches contentChanged.
	        CreateMasterDatabaseDlg.this.insertPathTo(CreateMasterDatabaseDlg.this.getPathDatabaseTextField());
	      } else if (CreateMasterDatabaseDlg.CMD_BROWSE_TABLESPACE.equals(command)) {
	        CreateMasterDatabaseDlg.this.insertPathTo(CreateMasterDatabaseDlg.this.getPathTableSpaceTextField());
	      }
	      else if ("cmd.ok".equals(command)) {
	        // The database path text field is only placed on the panel off Windows, so on Windows
	        // the location is taken from the selected drive instead.
	        String dbPath;
	        if (ConfigurationDialogBase.isWindows()) {
	          dbPath = CreateMasterDatabaseDlg.this.getDriveComboBox().getSelectedItem().toString();
	        }
	        else {
	          dbPath = CreateMasterDatabaseDlg.this.getPathDatabaseTextField().getText().trim();
	        }
	        // The database path is trimmed but the name and the table space path are passed as
	        // typed. The last argument is true when the default-location radio button is selected.
	        CreateMasterDatabaseDlg.this.m_result = new MasterDatabase(CreateMasterDatabaseDlg.this.m_databaseName.getText(),
	                                                                   dbPath,
	                                                                   CreateMasterDatabaseDlg.this.m_pathTableSpace.getText(),
	                                                                   CreateMasterDatabaseDlg.this.m_noTablespacePathUsed.isSelected());
	        // Disposing ends the dialog, so the setVisible call in showDialog returns and m_result
	        // is read.
	        CreateMasterDatabaseDlg.this.dispose();
	      }
	      else {
	        // Commands such as cancel fall through to the base handler.
	        super.actionPerformed(evt);
	      }
	    }

	// ----------------------------------------------------------------------------------------
	    /**
	     * Checks whether <CODE>OK</CODE> button shall be enabled or not.
	     * The text of the status label is modified.
	     */
	    private void checkFieldInput(){

	       boolean ok;
	       String  ts;
	       File    f;

	       // The status is cleared first, so only messages from this run remain.
	       getStatusLabel().setText(""); //$NON-NLS-1$
	       // A name that is empty or only whitespace disables OK and ends the checks.
	       ok = getDatabaseNameTextField().getText().trim().length() > 0;
	       if (ok && !isWindows()) {
	         f = new File(getPathDatabaseTextField().getText().trim());
	         // A missing database directory only shows a warning and leaves OK enabled; an
	         // existing path that is not a directory disables OK. Windows skips this check because
	         // the location comes from the drive combo box.
	         if (!f.exists()) {
	           getStatusLabel().setText(NLS.get("ALIDLG_DBPATHNOTEXIST"));
	         }
	         else {
	           if (!f.isDirectory()) {
	             ok = false;
	             getStatusLabel().setText(NLS.get("ALIDLG_DBPATHNOTDIRECTORY")); //$NON-NLS-1$
	           }
	         }
	       }
	       // The table space path is only checked when the custom-path radio button is selected.
	       if (ok &&
	           getTableSpacePathUsedButton().isSelected()) {
	         ts = getPathTableSpaceTextField().getText().trim();
	         if (ts.length() == 0) {
	           ok = false;
	           // An empty custom path disables OK silently, which also clears any database path
	           // warning set above.
	           getStatusLabel().setText("");
	         }
	         else {
	           f = new File(getPathTableSpaceTextField().getText().trim());
	           if (!f.exists()) {
	             // The message is chosen by whether a database path warning is already shown. For
	             // example, if neither directory exists, the status ends up as the combined "some
	             // paths" message; on Windows the status is still empty here, so the single table
	             // space message appears.
	             if ("".equals(getStatusLabel().getText().trim())) {
	              getStatusLabel().setText(NLS.get("ALIDLG_TSPATHNOTEXIST")); //$NON-NLS-1$
	             }
	             else {
	               getStatusLabel().setText(NLS.get("ALIDLG_SOMEPATHSNOTEXIST")); //$NON-NLS-1$
	             }
	           }
	           else {
	             if (!f.isDirectory()) {
	               ok = false;
	               getStatusLabel().setText(NLS.get("ALIDLG_TSPATHNOTDIRECTORY")); //$NON-NLS-1$
	             }
	           }
	         }
	       }
	       // At this point ok is true only if the name is non-blank and no checked path was found
	       // to exist as a non-directory, and a custom table space path, if required, is
	       // non-empty.
	       getOKButton().setEnabled(ok);
	    }

	// ----------------------------------------------------------------------------------------
	    /**
	    * Invoked when the source text field has changed.
	    * <p>
	    * @param source <CODE>JTextField</CODE> which content has been changed
	    */
	   public void contentChanged(JTextField source) {

	     // Reached through the change listeners that the LengthInputVerifiers of all three text
	     // fields register, so it runs after an edit to any of them.
	     String path;
		 String answer;
	     //
	     // check path given
	     path = ""; //$NON-NLS-1$
	     if (CreateMasterDatabaseDlg.this.m_defaultInfo != null) {
	       path = CreateMasterDatabaseDlg.this.m_defaultInfo.getPerformanceDBPath();
	     }
	     // containsValidDirectory is a base class method that returns null when the check passes,
	     // or one of the two given messages when it fails.
	     answer = containsValidDirectory(getPathDatabaseTextField().getText(),
	                                     path,
	                                     NLS.get("CMDLG_PATHNOTEXIST"),  //$NON-NLS-1$
	                                     NLS.get("CMDLG_PATHNOTDIRECTORY")); //$NON-NLS-1$
	     // OK is enabled only for a moment; checkFieldInput then sets the final state from the
	     // full set of rules.
	     if (answer == null) {
	       getOKButton().setEnabled(true);
	       getStatusLabel().setText(""); //$NON-NLS-1$
	       checkFieldInput();
	     }
	     else {
	       // A failed directory check keeps OK disabled and shows the returned message without
	       // running the other checks.
	       getOKButton().setEnabled(false);
	       getStatusLabel().setText(answer);
	     }
	   }

	// ----------------------------------------------------------------------------------------
	   public void itemStateChanged(ItemEvent e) {
	     // Changing the selection in the group also fires a DESELECTED event for the other button;
	     // only SELECTED events are handled, so each switch re-validates once.
	     if (ItemEvent.SELECTED == e.getStateChange()) {
	       if (e.getSource() == m_tablespacePathUsed) {
	         // With a custom path, the field and its browse button are enabled and the path
	         // becomes required by checkFieldInput.
	         getPathTableSpaceTextField().setEnabled(true);
	         getBrowseTablespaceButton().setEnabled(true);
	         checkFieldInput();
	       }
	       else {
	         if (e.getSource() == m_noTablespacePathUsed) {
	           // With the default location, the field and its browse button are disabled and the
	           // path is no longer checked; its text is still passed to MasterDatabase on OK.
	           getPathTableSpaceTextField().setEnabled(false);
	           getBrowseTablespaceButton().setEnabled(false);
	           checkFieldInput();
	         }
	       }
	     }
	   }

	  }

	// ----------------------------------------------------------------------------------------
	  public CreateMasterDatabaseDlg() {
	    // With no parent frame, setLocationRelativeTo(null) centres the dialog on the screen.
	    this.initialize();
	    this.setLocationRelativeTo(null);
	  }


	// ----------------------------------------------------------------------------------------
	  public CreateMasterDatabaseDlg(Frame parent) {
	    super(parent);
	    // initialize runs before positioning, so the dialog already has its content and size when
	    // it is centred on the parent.
	    this.initialize();
	    this.setLocationRelativeTo(parent);
	  }

	// ----------------------------------------------------------------------------------------
	  /**
	  * Shows the modal dialog for definition of the database to create.
	  * <p>
	  * @return <CODE>MasterDatabase</CODE> Database that has been defined by the user or
	  *         <CODE>null</CODE> if the user canceled the dialog. The dialog can also
	  *         be canceled by clicking the socalled upper right X .
	  */
	  public MasterDatabase showDialog() {

	    // Focus is requested before the dialog is shown. The return on the next line reads
	    // m_result straight after setVisible, so the code relies on setVisible blocking until the
	    // dialog is disposed.
	    this.getPathDatabaseTextField().requestFocus();
	    this.setVisible(true);
	    return this.m_result;
	  }


	// ----------------------------------------------------------------------------------------
	  public void setDefaultData(MasterDatabase defaults) {

	    // Each default is applied only when it is non-null, so fields without a default keep their
	    // initial values, such as the preset database name.
	    String path   = defaults.getPerformanceDBPath();
	    String dbname = defaults.getPerformanceDBName();
	    String tbpath = defaults.getPerformanceDBTableSpacePath();

	    m_defaultInfo = defaults;
	    if (path != null) {
	      if (isWindows()) {
	        // On Windows the path is trimmed and upper-cased before it is selected in the drive
	        // combo box.
	        this.getDriveComboBox().setSelectedItem(NLSUtilities.toUpperCase(path.trim()));
	      }
	      else {
	        this.getPathDatabaseTextField().setText(path.trim());
	      }
	    }
	    if (dbname != null) {
	      this.getDatabaseNameTextField().setText(dbname);
	    }
	    if (tbpath != null) {
	      this.getPathTableSpaceTextField().setText(tbpath);
	    }
	    // Selecting one radio button fires itemStateChanged, which enables or disables the table
	    // space path controls to match.
	    if (defaults.isTableSpaceInDBFolder()) {
	      this.getNoTableSpacePathUsedButton().setSelected(true);
	    }
	    else {
	      this.getTableSpacePathUsedButton().setSelected(true);
	    }
	  }

	// ----------------------------------------------------------------------------------------
	  protected void initialize() {

	     // Base initialization runs first; then the title and the help ID for this dialog are set.
	     super.initialize();
	     this.setTitle(NLS.get("CMDLG_TITLE"));
	     this.setHelpID("masterdb");
	   }

	// ----------------------------------------------------------------------------------------
	  protected CreateMasterEventHandler getEventHandler() {

	    // A single handler instance is shared by every component, so all listeners act on the same
	    // dialog state.
	    if (m_eventHandler == null) {
	      m_eventHandler = new CreateMasterEventHandler();
	    }
	    return (CreateMasterEventHandler)m_eventHandler;
	  }

	// ----------------------------------------------------------------------------------------
	  protected JPanel getMainPanel() {

	    MultiCellLayout          layout;
	    MultiCellConstraints     mcc;
	    JLabel                   label=null;
	    JTextArea                area=null;
	    JButton                  button=null;

	    if (m_mainPanel == null) {
	      // The panel is built once and cached; rows are numbered from 1 and each add call places
	      // a component by the current values of the shared MultiCellConstraints.
	      layout = new MultiCellLayout(new Insets(5,
	                                              5,
	                                              0,
	                                              5));
	      mcc    = new MultiCellConstraints();
	      layout.setHorizontalDocking(2);
	      layout.setVerticalDocking(2);
	      m_mainPanel = new JPanel();
	      m_mainPanel.setName("Main panel"); //$NON-NLS-1$
	      m_mainPanel.setLayout(layout);
	      // The text area is made to look like a wrapped label: it is not editable, has no border,
	      // and uses the label background, font and colours. Its selection colour equals the
	      // background, so selected text does not stand out.
	      area = new JTextArea();
	      area.setEditable(false);
	      area.setBorder(null);
	      area.setWrapStyleWord(true);
	      area.setLineWrap(true);
	      area.setBackground(UIManager.getColor("Label.background"));
	      area.setSelectedTextColor(UIManager.getColor("windowText"));
	      area.setSelectionColor(UIManager.getColor("Label.background"));
	      area.setFont(UIManager.getFont("Label.font"));
	      area.setName("Explanation area");
	      area.setText(NLS.get("CMDLG_EXPLAIN")); //$NON-NLS-1$
	      area.setColumns(50);
	      //
	      // add explaination area to the main panel
	      //
	      mcc.setX(1)
	         .setY(1)
	         .setWidth(2);
	      m_mainPanel.add(area,
	                      mcc);
	      //
	      // add instruction label to the main panel
	      //
	      label = new JLabel();
	      label.setName("Instruction label"); //$NON-NLS-1$
	      if (ConfigurationDialogBase.isWindows()) {
	        label.setText(NLS.get("CMDLG_DBDRIVE")); //$NON-NLS-1$
	      }
	      else {
	        label.setText(NLS.get("CMDLG_DBPATH")); //$NON-NLS-1$
	      }
	      label.setBorder(BorderFactory.createEmptyBorder(15,0,10,0));
	      mcc.setX(1)
	         .setY(2)
	         .setWidth(2);
	      m_mainPanel.add(label,
	                      mcc);
	      //
	      // the width of the table space path field is used for all input fields
	      //
	      int y     = 2;
	      // The table space field is 14 columns wide, and its preferred width is reused for the
	      // name field and the drive combo box so that the inputs line up. Row counter y starts at
	      // 2 and is pre-incremented, so the name row is 3; the location takes row 4 on Windows,
	      // or rows 4 and 5 elsewhere.
	      int width = getPathTableSpaceTextField().getPreferredSize().width;
	      //
	      // add controls for name of the PEA database
	      //
	      label = new JLabel();
	      label.setName("Performance database name label");
	      label.setText(NLS.get("ALIDLG_DBNAME"));
	      getDatabaseNameTextField().setPreferredSize(new Dimension(width, getDatabaseNameTextField().getPreferredSize().height));
	      label.setLabelFor(getDatabaseNameTextField());
	      mcc.setX(1)
	         .setY(++y)
	         .setWidth(1);
	      m_mainPanel.add(label,
	                      mcc);
	      mcc.setX(2)
	         .setY(y)
	         .setWidth(1);
	      m_mainPanel.add(getDatabaseNameTextField(),
	                      mcc);
	      //
	      // add controls for path of the PEA database
	      //
	      label = new JLabel();
	      if (ConfigurationDialogBase.isWindows()) {
	        label.setName("Database drive"); //$NON-NLS-1$
	        label.setText(NLS.get("CMDLG_MASTERDBDRIVE")); //$NON-NLS-1$
	        label.setLabelFor(getDriveComboBox());
	        getDriveComboBox().setPreferredSize(new Dimension(width, (int)getDriveComboBox().getPreferredSize().getHeight()));
	        mcc.setX(1)
	           .setY(++y)
	           .setWidth(1);
	        m_mainPanel.add(label,
	                        mcc);
	        mcc.setX(2)
	           .setWidth(2);
	        m_mainPanel.add(getDriveComboBox(),
	                        mcc);
	      }
	      else {
	        label.setName("Database path label"); //$NON-NLS-1$
	        label.setText(NLS.get("CMDLG_MASTERDBPATH")); //$NON-NLS-1$
	        label.setLabelFor(getPathDatabaseTextField());
	        mcc.setX(1)
	           .setY(++y)
	           .setWidth(2);
	        m_mainPanel.add(label,
	                        mcc);
	        button = new JButton();
	        button.setName("Browse button"); //$NON-NLS-1$
	        button.setText(NLS.get("CMDLG_BROWSE")); //$NON-NLS-1$
	        button.setActionCommand(CMD_BROWSE);
	        button.addActionListener(getEventHandler());
	        mcc.setX(1)
	           .setY(++y)
	           .setWidth(1);
	        m_mainPanel.add(getPathDatabaseTextField(),
	                        mcc);
	        m_mainPanel.add(button);
	      }
	      //
	      // add label for table space path to the main panel
	      //
	      label = new JLabel();
	      label.setName("Table space path header label"); //$NON-NLS-1$
	      label.setText(NLS.get("ALIDLG_TSLOCLABEL")); //$NON-NLS-1$
	      label.setLabelFor(getNoTableSpacePathUsedButton());
	      // The constraints object is reused and changed in place, so insets set here carry over
	      // to later rows until they are set again.
	      mcc.setX(1)
	         .setY(++y)
	         .setInsets(new Insets(5,5,0,5))
	         .setWidth(1);
	      m_mainPanel.add(label,
	                      mcc);
	      //
	      // add selection of table space path
	      //
	      mcc.setX(1)
	         .setY(++y)
	         .setWidth(1)
	         .setInsets(new Insets(5,15,0,5));
	      m_mainPanel.add(getNoTableSpacePathUsedButton(),
	                      mcc);
	      mcc.setX(1)
	         .setY(++y)
	         .setInsets(new Insets(0,15,0,5))
	         .setWidth(1);
	      m_mainPanel.add(getTableSpacePathUsedButton(),
	                      mcc);
	      // Insets are reset to zero for the table space path field, which shares row y with the
	      // custom-path radio button in column 2.
	      mcc.setX(2)
	         .setY(y)
	         .setInsets(new Insets(0,0,0,0))
	         .setWidth(1);
	      // The field gets the common width computed from its own preferred size earlier, which
	      // keeps that width unchanged.
	      getPathTableSpaceTextField().setPreferredSize(new Dimension(width, getPathTableSpaceTextField().getPreferredSize().height));
	      m_mainPanel.add(getPathTableSpaceTextField());
	      mcc.setX(3);
	      m_mainPanel.add(getBrowseTablespaceButton());
	    }
	    return m_mainPanel;
	  }

	// ----------------------------------------------------------------------------------------
	  protected JTextField getDatabaseNameTextField() {

	    LengthInputVerifier  liv = null;

	    if (m_databaseName == null) {
	      m_databaseName = new JTextField();
	      m_databaseName.setName("Database name");
	      m_databaseName.setColumns(14);
	      // The name is limited to 8 characters and checked by NoWhiteSpaceVerifier; edits reach
	      // contentChanged through the change listener.
	      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 8);
	      liv.setTextField(m_databaseName);
	      liv.addChangeListener(this.getEventHandler());
	      // The preset name is written after the verifier and listener are attached.
	      m_databaseName.setText("DB2PE");
	    }
	    return m_databaseName;
	  }


	// ----------------------------------------------------------------------------------------
	  protected JTextField getPathDatabaseTextField() {

	    LengthInputVerifier  liv = null;

	    if (m_pathDatabase == null) {
	      m_pathDatabase = new JTextField();
	      m_pathDatabase.setName("Database path"); //$NON-NLS-1$
	      m_pathDatabase.setColumns(30);
	      // Database paths are limited to 256 characters.
	      liv = new LengthInputVerifier(256);
	      liv.setTextField(m_pathDatabase);
	      liv.addChangeListener(this.getEventHandler());
	    }
	    return m_pathDatabase;
	  }

	// ----------------------------------------------------------------------------------------
	  protected JRadioButton getNoTableSpacePathUsedButton() {

	    if (m_noTablespacePathUsed == null) {
	      m_noTablespacePathUsed = new JRadioButton();
	      m_noTablespacePathUsed.setName("Default table space radio button"); //$NON-NLS-1$
	      // This button starts unselected; the custom-path button starts selected, so by default a
	      // table space path is required.
	      m_noTablespacePathUsed.setSelected(false);
	      m_noTablespacePathUsed.setText(NLS.get("ALIDLG_NOTSPATH")); //$NON-NLS-1$
	      m_noTablespacePathUsed.setActionCommand(CMD_TS_DEFAULT);
	      m_noTablespacePathUsed.addItemListener(this.getEventHandler());
	    }
	    return m_noTablespacePathUsed;
	  }

	// ----------------------------------------------------------------------------------------
	  protected JRadioButton getTableSpacePathUsedButton() {

	    ButtonGroup group;

	    if (m_tablespacePathUsed == null) {
	      // The ButtonGroup is only created here, and it pulls in the default-location button, so
	      // the two buttons exclude each other only after this getter has run.
	      group = new ButtonGroup();
	      m_tablespacePathUsed = new JRadioButton();
	      m_tablespacePathUsed.setName("Custom table space radio button"); //$NON-NLS-1$
	      m_tablespacePathUsed.setSelected(true);
	      m_tablespacePathUsed.setText(NLS.get("ALIDLG_TSPATH")); //$NON-NLS-1$
	      m_tablespacePathUsed.setActionCommand(CMD_TS_CUSTOM);
	      m_tablespacePathUsed.addItemListener(this.getEventHandler());
	      group.add(m_tablespacePathUsed);
	      group.add(this.getNoTableSpacePathUsedButton());
	    }
	    return m_tablespacePathUsed;
	  }

	// ----------------------------------------------------------------------------------------
	  protected JTextField getPathTableSpaceTextField() {

	    LengthInputVerifier  liv = null;

	    if (m_pathTableSpace == null) {
	      m_pathTableSpace = new JTextField();
	      m_pathTableSpace.setName("Tablespace path"); //$NON-NLS-1$
	      m_pathTableSpace.setColumns(14);
	      // Table space paths are also limited to 256 characters; edits trigger contentChanged
	      // like the other fields.
	      liv = new LengthInputVerifier(256);
	      liv.setTextField(m_pathTableSpace);
	      liv.addChangeListener(this.getEventHandler());
	    }
	    return m_pathTableSpace;
	  }

	// ----------------------------------------------------------------------------------------
	  protected JButton getBrowseTablespaceButton() {

	    if (m_tablespaceBrowseButton == null) {
	    	m_tablespaceBrowseButton = new JButton();
	    	m_tablespaceBrowseButton.setName("Browse button for table space path"); //$NON-NLS-1$
	    	// Clicks reach actionPerformed with CMD_BROWSE_TABLESPACE, which fills the table space
	    	// path field. The button is enabled and disabled together with that field by
	    	// itemStateChanged.
	    	m_tablespaceBrowseButton.setActionCommand(CMD_BROWSE_TABLESPACE);
	    	m_tablespaceBrowseButton.addActionListener(this.getEventHandler());
	    	m_tablespaceBrowseButton.setText(NLS.get("ALIDLG_BROWSE")); //$NON-NLS-1$
	    }
	    return m_tablespaceBrowseButton;
	  }

	}
