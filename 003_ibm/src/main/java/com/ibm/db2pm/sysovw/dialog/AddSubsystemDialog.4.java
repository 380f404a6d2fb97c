package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.verifier2.ComboboxInputVerifier;
import com.ibm.db2pm.services.swing.verifier2.TextLenghtVerifier;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

public class AddSubsystemDialog 
		extends PMDialog 
		implements  CONST_SYSOVW_DIALOG {

	private String									m_controlUWOConnection		= System.getProperty("db2pm.newdb2system");
	private AddSubsystemDialog.LocalEventHandler	m_aLocalEventHandler		= new LocalEventHandler();
	private AddSubsystemDialog.KeyEventHandler		m_aKeyEventHandler			= new KeyEventHandler();
	private List<CatalogedNode>						m_completeCatalog			= null;
	private boolean									m_isMPv3					= false;
	
	/**
	 * Class: ZosPWHPanelTab 
	 */
	private class ZosPWHPanelTab extends JPanel {
		private static final long serialVersionUID = -2328107138035804238L;
		private JLabel im_pwhDBAliasLabel = null;
		private JTextField im_pwhDBAliasField = null;
		private JLabel im_pwhJdbcDriverLabel = null;
		private JTextField im_pwhJdbcDriverField = null;

		void init() {
			JPanel dummyPanel = new JPanel();
			this.setName("PWHPanel");
			this.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.getAccessibleContext().setAccessibleName("pwhPanel");
			dummyPanel.setLayout(new GridBagLayout());
			// Rows start at 1 because row 0 is kept for the header, which is added at the end of
			// init.
			int y = 1;
			GridBagConstraints constItem = new GridBagConstraints();
			constItem.gridx = 1;
			constItem.gridy = y;
			constItem.anchor = GridBagConstraints.WEST;
			constItem.insets = new Insets(3, 10, 0, 0);
			dummyPanel.add(getPWHDBAliasLabel(), constItem);
			constItem.insets = new Insets(3, 30, 0, 0);
			++constItem.gridx;
			dummyPanel.add(getPWHDBAliasField(), constItem);
			y++;
			constItem.gridx = 1;
			constItem.gridy = y;
			constItem.insets = new Insets(3, 10, 0, 0);
			dummyPanel.add(getPWHJDBCDriverLabel(), constItem);
			++constItem.gridx;
			constItem.insets = new Insets(3, 30, 0, 0);
			dummyPanel.add(getPWHJDBCDriverField(), constItem);
			// This places the header in the reserved row 0, spanning both columns.
			constItem.gridx = 1;
			constItem.gridy = 0;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(10, 10, 10, 10);
			dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PWH), constItem);
			add(dummyPanel);
			this.addKeyListener(m_aKeyEventHandler);
		}

		private JTextField getPWHJDBCDriverField() {
			if (im_pwhJdbcDriverField == null) {
				im_pwhJdbcDriverField = new JTextField();
				im_pwhJdbcDriverField.setName("pwhJdbcDriverField");
				im_pwhJdbcDriverField.setText(JDBC_DRIVER);
				im_pwhJdbcDriverField.setPreferredSize(new Dimension(220, 25));
				im_pwhJdbcDriverField.setMinimumSize(new Dimension(220, 25));
				im_pwhJdbcDriverField.setEnabled(true);
				// The field is enabled but read-only, so the fixed driver text can still be
				// selected and its tooltip shows.
				im_pwhJdbcDriverField.setEditable(false);
				im_pwhJdbcDriverField.addKeyListener(m_aKeyEventHandler);
				im_pwhJdbcDriverField.setToolTipText(NLS_SYSOVW_DIALOG.NOT_EDITABLE);
			}
			return im_pwhJdbcDriverField;
		}

		private JLabel getPWHJDBCDriverLabel() {
			if (im_pwhJdbcDriverLabel == null) {
				im_pwhJdbcDriverLabel = new JLabel();
				im_pwhJdbcDriverLabel.setName("pwhJdbcDriverLabel");
				im_pwhJdbcDriverLabel
						.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
				im_pwhJdbcDriverLabel.setLabelFor(getPWHJDBCDriverField());
				im_pwhJdbcDriverLabel.setDisplayedMnemonic('J');
			}
			return im_pwhJdbcDriverLabel;
		}

		protected JTextField getPWHDBAliasField() {
			if (im_pwhDBAliasField == null) {
				im_pwhDBAliasField = new JTextField();
				im_pwhDBAliasField.setName("pwhDBAliasField");
				im_pwhDBAliasField.setText("");
				im_pwhDBAliasField.setPreferredSize(new Dimension(220, 25));
				im_pwhDBAliasField.setMinimumSize(new Dimension(220, 25));
				im_pwhDBAliasField.addKeyListener(m_aKeyEventHandler);
			}
			return im_pwhDBAliasField;
		}

		private JLabel getPWHDBAliasLabel() {
			if (im_pwhDBAliasLabel == null) {
				im_pwhDBAliasLabel = new JLabel();
				im_pwhDBAliasLabel.setName("pwhDBAliasLabel");
				im_pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
				im_pwhDBAliasLabel.setLabelFor(getPWHDBAliasField());
				im_pwhDBAliasLabel.setDisplayedMnemonic('D');
			}
			return im_pwhDBAliasLabel;
		}

	}
	/**
	 * Class: V2MPServerPanelTab
	 */
	private class V2MPServerPanelTab extends JPanel {
		private static final String PROTOTYPE_VALUE = "mmmmmmmmmmmmmmm";
		private static final long serialVersionUID = 8461659788929637084L;
		private CatalogedDatabase im_catalogedDB = null;

		private V3DBFieldsFocusListener	im_FocusListener = null;
		private JRadioButton im_newConnRadio = null;
		private JLabel im_centralSrvHostLabel = null;
		private JComboBox im_centralSrvHostFields = null;
		private JLabel im_centralSrvPortLabel = null;
		private ComboBoxElements im_centralSrvPortFieldsModel = null;
		private JRadioButton im_existingConnRadio = null;
		private JScrollPane im_existingConnListScrollPane = null;
		private ButtonGroup im_newOrUseConnectionButtonGroup = null;
		private JTable im_existingConnTable = null;
		private SimpleTableModel im_existingConnModel = null;
		private ComboBoxElements im_centralSrvHostFieldsModel = null;
		private JComboBox im_centralSrvPortFields = null;
		private JTextField im_v3PerfDBNameTextField	= null;
		private JTextField im_v3PerfDBAliasTextField	= null;
		private JTextArea im_header = null;

		void init() {
			JPanel dummyPanel = new JPanel();
			this.setName("centralServerPanel_Server");
			this.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.getAccessibleContext().setAccessibleName("centralServerPanel_Server");
			dummyPanel.setLayout(new GridBagLayout());
			GridBagConstraints constItem = new GridBagConstraints();
			constItem.gridx = 0;
			constItem.gridy = 1;
			constItem.anchor = GridBagConstraints.WEST;
			constItem.insets = new Insets(5, 10, 0, 10);
			// Check if UWO connection is to be displayed. No new UWO connection if MPv3
			if (!m_isMPv3 && m_controlUWOConnection != null	&& m_controlUWOConnection.equalsIgnoreCase("complete")) {
				dummyPanel.add(getNewConnRadio(), constItem);
				// The larger left inset indents the host and port rows under the new-connection
				// radio.
				constItem.insets = new Insets(3, 30, 0, 0);
				constItem.gridy++;
			}
			dummyPanel.add(getCentralServerHostLabel(), constItem);
			constItem.gridx = 1;
			dummyPanel.add(getCentralServerHostField(), constItem);
			constItem.gridx = 0;
			constItem.gridy++;
			dummyPanel.add(getCentralServerPortLabel(), constItem);
			constItem.gridx = 1;
			dummyPanel.add(getCentralServerPortField(), constItem);
			// In MPv3 mode the hint and performance database rows take the place of the connection
			// radios and table.
			if (m_isMPv3) {
				this.im_FocusListener = new V3DBFieldsFocusListener();
				constItem.gridx = 0;
				constItem.gridy++;
				constItem.gridwidth = 2;
				constItem.fill = GridBagConstraints.BOTH;
				// GridBagLayout stores a copy of the constraints on add, so changing insets here
				// affects only the components added after it.
				constItem.insets.top = 15;
				JTextArea hint = new JTextArea(NLS_SYSOVW_DIALOG.ASD_V3_HINT);
				hint.setEditable(false);
				hint.setFocusable(false);
				hint.setWrapStyleWord(true);
				hint.setLineWrap(true);
				hint.setOpaque(false);
				hint.setFont(UIManager.getFont("Label.font"));
				dummyPanel.add(hint, constItem);
				
				constItem.gridy++;
				constItem.gridwidth = 1;
				constItem.fill = GridBagConstraints.NONE;
				constItem.insets.top = 5;
				JLabel dbNameLabel = new JLabel(NLS_SYSOVW_DIALOG.ASD_PERF_DB_NAME);
				dbNameLabel.setName("Performance Database Alias Label");
				dbNameLabel.setLabelFor(getV3PerfDBNameTextField());
				dbNameLabel.setDisplayedMnemonic('N');
				dummyPanel.add(dbNameLabel, constItem);

				constItem.gridx = 1;
				constItem.insets.top = 10;
				dummyPanel.add(getV3PerfDBNameTextField(), constItem);
				im_v3PerfDBNameTextField.addFocusListener(im_FocusListener);
				constItem.insets.top = 5;
				constItem.gridx = 0;
				constItem.gridy++;
				JLabel dbAliasLabel = new JLabel(NLS_SYSOVW_DIALOG.ASD_PERF_DB_ALIAS);
				dbAliasLabel.setName("Performance Database Alias Label");
				dbAliasLabel.setLabelFor(getV3PerfDBAliasTextField());
				dbAliasLabel.setDisplayedMnemonic('A');
				dummyPanel.add(dbAliasLabel, constItem);
				
				constItem.gridx = 1;
				dummyPanel.add(getV3PerfDBAliasTextField(), constItem);
				im_v3PerfDBAliasTextField.addFocusListener(im_FocusListener);
			}			
			// Check if UWO connection is to be displayed. No new UWO connection if MPv3
			if (!m_isMPv3 && m_controlUWOConnection != null	&& m_controlUWOConnection.equalsIgnoreCase("complete")) {
				constItem.gridx = 0;
				constItem.gridy++;
				constItem.gridwidth = 2;
				constItem.insets = new Insets(10, 10, 0, 0);
				dummyPanel.add(getExistingConnRadio(), constItem);
				constItem.gridy++;
				dummyPanel.add(getExistingConnListScrollPane(), constItem);
				// The two radios are grouped only when both were added, so at most one of them can
				// be selected.
				getNewOrUseConnectionButtonGroup().add(getNewConnRadio());
				getNewOrUseConnectionButtonGroup().add(getExistingConnRadio());
			}			
			im_header = new JTextArea();
			im_header.setName("CentralSrv_Server");
			im_header.setEditable(false);
			im_header.setEnabled(true);
			im_header.setFocusable(false);
			im_header.setText(NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_SERVER2);
			im_header.setOpaque(false);
			im_header.getAccessibleContext().setAccessibleName("header");
			im_header.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_SERVER2);
			im_header.setLineWrap(true);
			im_header.setWrapStyleWord(true);
			im_header.setFont(UIManager.getFont("Label.font"));

			constItem.gridx = 0;
			// The header goes into row 0 even though it is added last. GridBagLayout places by
			// grid coordinates, not by add order.
			constItem.gridy = 0;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(10, 10, 10, 10);
			constItem.fill = GridBagConstraints.HORIZONTAL;
			constItem.anchor = GridBagConstraints.EAST;
			constItem.weightx = 0.1;
			constItem.weighty = 0.9;
			dummyPanel.add(im_header, constItem);
			add(dummyPanel);
			this.addKeyListener(m_aKeyEventHandler);
		}

		/**
		 * create existing connection table to display all databases of the
		 * cataloged nodes. Called from getExistingConnListScrollPane() 
		 */
		private void createExistingConnTable() {
			String[] settings = (String[]) null;

			JTextField aliasFld = new JTextField();
			im_existingConnTable = new JTable();
			im_existingConnTable.setName("existingConnTable");
			im_existingConnTable
					.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			im_existingConnTable.setShowGrid(false);
			// Columns keep their own widths. The scroll pane adds a horizontal bar when they
			// overflow.
			im_existingConnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			im_existingConnTable.setIntercellSpacing(new Dimension(2, 2));
			im_existingConnTable.setOpaque(true);
			im_existingConnTable.setRowHeight(im_existingConnTable
					.getFontMetrics(im_existingConnTable.getFont()).getHeight() + 5);
			im_existingConnTable.getAccessibleContext().setAccessibleName(
					"existingConnTable");

			im_existingConnModel = new SimpleTableModel();
			im_existingConnTable.setModel(im_existingConnModel);
			im_existingConnModel.setSortTable(im_existingConnTable);
			im_existingConnModel.setEditable(true);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.MONITORED_INST_ALIAS);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.DB2CONNECT_ALIAS);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.HOST);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.PORT);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.DATABASE);

			im_existingConnTable.setEditingColumn(0);

			aliasFld.setName("monitoredInstanceAlias");
			// Only column 0 gets the text-field editor. Every column gets the same renderer.
			for (int i = 0; i < im_existingConnTable.getColumnCount(); i++) {
				TableColumn tc = im_existingConnTable.getColumnModel()
						.getColumn(i);
				if (i == 0) {
					tc.setCellEditor(new DefaultCellEditor(aliasFld));
				}
				tc.setCellRenderer(new ValueCellRenderer());
			}
			im_existingConnTable.addKeyListener(AddSubsystemDialog.this.m_aKeyEventHandler);
			im_existingConnTable.clearSelection();
			im_existingConnModel.resetTableHeaderRenderer();

			// The key is built from this panel's name, "centralServerPanel_Server", so init must
			// call setName before any getter that builds the table.
			settings = (String[]) PersistenceHandler.getPersistentObject(
					getName()+"CS_EXISTINGTABLE",
					"KeyTableSettings");
			if (settings != null) {
				im_existingConnModel.setTableSettings(settings);
			}

			/*
			 * fill table
			 */
			try {
				TraceRouter.println(4096,
						4,
						"Fill existing connection table.");
				TraceRouter.println(4096,
						4, "catalog null ? "
								+ ((AddSubsystemDialog.this.m_completeCatalog == null) ? "true"
										: "false"));
				if (AddSubsystemDialog.this.m_completeCatalog != null) {
					TraceRouter.println(4096,
							4, "Catalog size = "
									+ AddSubsystemDialog.this.m_completeCatalog.size());
				}

				String exist_Host = null, exist_Port = null, exist_DbAlias = null, exist_MonAlias = null, exist_DbName = null;

				// A null catalog throws NullPointerException here. The catch below passes it to
				// handleExceptionPublic and the table stays empty, so m_completeCatalog must be
				// set before the scroll pane is first requested.
				Iterator<CatalogedNode> nodesIter = AddSubsystemDialog.this.m_completeCatalog
						.iterator();
				while (nodesIter.hasNext()) {

					CatalogedNode catalogedNode = nodesIter
							.next();
					Iterator<CatalogedDatabase> databasesIter = catalogedNode
							.getDatabases();
					// Host and port are taken only from nodes that have databases. A node without
					// databases adds no rows and leaves the previous values untouched.
					if (databasesIter.hasNext()) {
						exist_Host = catalogedNode.getHostName();
						exist_Port = catalogedNode.getService();
					}
					while (databasesIter.hasNext()) {

						Object[] rowData = new Object[im_existingConnModel
								.getColumnCount()];

						CatalogedDatabase catalogedDB = databasesIter
								.next();

						exist_DbName = catalogedDB.getName();
						exist_DbAlias = catalogedDB.getAlias();
						// An example: host "h1", service "50000" and alias "DB1" give the default
						// monitored alias "h1_50000_DB1", which the user may then edit.
						exist_MonAlias = exist_Host + "_" + exist_Port + "_"
								+ exist_DbAlias;

						// The indexes follow the addColumn order: 0 monitored alias, 1 DB2 Connect
						// alias, 2 host, 3 port, 4 database.
						rowData[0] = exist_MonAlias;
						rowData[2] = exist_Host;
						rowData[3] = exist_Port;
						rowData[1] = exist_DbAlias;
						rowData[4] = exist_DbName;

						im_existingConnModel.addRow(rowData);
					}
				}
			} catch (Exception exc) {
				handleExceptionPublic(exc);
			}

			// only the first column (monitored instance alias) is editable
			boolean[][] editMatrix = new boolean[im_existingConnModel.getRowCount()][im_existingConnModel
					.getColumnCount()];
			for (int j = 0; j < im_existingConnModel.getRowCount(); j++) {
				for (int i = 0; i < im_existingConnModel.getColumnCount(); i++) {
					if (i == 0) {
						editMatrix[j][i] = true;
					} else {
						editMatrix[j][i] = false;
					}
				}
			}
			im_existingConnModel.setCellEditableMatrix(editMatrix);

			// setRowSelectionInterval throws IllegalArgumentException on an empty table, hence the
			// guard.
			if (im_existingConnModel.getRowCount() > 0) {
				// select the first Row
				im_existingConnTable.setRowSelectionInterval(0, 0);
			}
			// The table starts disabled, although its first row is already selected.
			im_existingConnTable.setEnabled(false);

		}

		private ButtonGroup getNewOrUseConnectionButtonGroup() {
			if (im_newOrUseConnectionButtonGroup == null) {
				im_newOrUseConnectionButtonGroup = new ButtonGroup();
			}
			return im_newOrUseConnectionButtonGroup;
		}

		private JScrollPane getExistingConnListScrollPane() {
			if (im_existingConnListScrollPane == null) {
				im_existingConnListScrollPane = new JScrollPane();
				im_existingConnListScrollPane.setName("existingConnListScrollPane");
				im_existingConnListScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				im_existingConnListScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				im_existingConnListScrollPane.setPreferredSize(new Dimension(420,160));
				im_existingConnListScrollPane.setMinimumSize(new Dimension(420,160));
				im_existingConnListScrollPane.getAccessibleContext().setAccessibleName("existingConnListScrollPane");
				// The table is built only once, on the first request for the pane. That makes this
				// getter the point where the catalog is read.
				if (im_existingConnTable == null) {
					createExistingConnTable(); // table build at first access of pane
				}
				im_existingConnListScrollPane.setViewportView(im_existingConnTable);
			}
			return im_existingConnListScrollPane;
		}

		private JRadioButton getExistingConnRadio() {
			if (im_existingConnRadio == null) {
				im_existingConnRadio = new JRadioButton();
				im_existingConnRadio.setName("existingConnRadio");
				im_existingConnRadio.setText(NLS_SYSOVW_DIALOG.EXISTINGCONN_RADIO);
				im_existingConnRadio.setActionCommand("ExistingConnRadio");
				im_existingConnRadio.addActionListener(m_aLocalEventHandler);
				im_existingConnRadio.addKeyListener(m_aKeyEventHandler);
				im_existingConnRadio.setMnemonic('E');
				im_existingConnRadio.setSelected(false);
			}
			return im_existingConnRadio;
		}

		protected JComboBox getCentralServerPortField() {
			if (im_centralSrvPortFields == null) {
				// The stored port history is keyed by the panel name, like the host history.
				im_centralSrvPortFieldsModel = new ComboBoxElements(getName(),"keyUwoPort");

				// Stored entries are trimmed to 14 characters, the same limit the input verifier
				// below enforces. Change both values together.
				cleanComboBoxElements(im_centralSrvPortFieldsModel,14);
				im_centralSrvPortFields = new JComboBox(im_centralSrvPortFieldsModel
						.getElements());
				im_centralSrvPortFields.setName("centralSrvPortField");
				im_centralSrvPortFields.setEditable(true);
				// The prototype fixes the combo width at fifteen 'm' characters, whatever the
				// stored entries are.
				im_centralSrvPortFields.setPrototypeDisplayValue(PROTOTYPE_VALUE);
				new ComboboxInputVerifier(new TextLenghtVerifier(14),
						im_centralSrvPortFields);
			}
			return im_centralSrvPortFields;
		}

		private JLabel getCentralServerPortLabel() {
			if (im_centralSrvPortLabel == null) {
				im_centralSrvPortLabel = new JLabel();
				im_centralSrvPortLabel.setName("centralSrvPortLabel");
				im_centralSrvPortLabel.setText(NLS_SYSOVW_DIALOG.CTRLSRV_PORT);
				im_centralSrvPortLabel.setLabelFor(getCentralServerPortField());
				im_centralSrvPortLabel.setDisplayedMnemonic('P');
			}
			return im_centralSrvPortLabel;
		}

		protected JComboBox getCentralServerHostField() {
			if (im_centralSrvHostFields == null) {
				// The stored host history is keyed by the panel name, so setName in init has to
				// run before this getter. Renaming the panel orphans the saved entries.
				this.im_centralSrvHostFieldsModel = new ComboBoxElements(getName(),"keyUwoHost");

				// Stored entries are trimmed to 255 characters, matching the verifier limit.
				cleanComboBoxElements(this.im_centralSrvHostFieldsModel,255);
				this.im_centralSrvHostFields = new JComboBox(this.im_centralSrvHostFieldsModel
						.getElements());
				this.im_centralSrvHostFields.setName("centralSrvHostField");
				this.im_centralSrvHostFields.setEditable(true);
				this.im_centralSrvHostFields.setPrototypeDisplayValue(PROTOTYPE_VALUE);
				new ComboboxInputVerifier(new TextLenghtVerifier(255),
						this.im_centralSrvHostFields);
			}
			return this.im_centralSrvHostFields;
		}
	}


}
