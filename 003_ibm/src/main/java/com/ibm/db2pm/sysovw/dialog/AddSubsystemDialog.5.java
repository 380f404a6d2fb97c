package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.verifier.DB2AliasVerifier;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.MonInstTableModel;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.SelectedColumnStatesRendererAndEditor;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Both tabs register the same two handler instances on their components, so each tab's dispose
 * must remove them from every component it created.
 */
public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  private V2MPServerPanelTab m_v2mpServerPanelTab = null;

  private V2MPInstancesPanelTab m_v2mpInstancesPanelTab = null;

  private LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();

  private KeyEventHandler m_aKeyEventHandler = new KeyEventHandler();

  /**
   * Chooses the header text and the visible columns of the instance table, so it has to be set
   * before the instances tab is initialised.
   */
  private boolean m_isMPv3 = false;

  /**
   * Renders alias cells, whose values may arrive as the JTextField used for editing rather than as
   * plain text.
   */
  private class AliasCellRenderer extends CommonTableCellRenderer {

    private static final long serialVersionUID = 4786322707581474831L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

      Component comp =
              super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      if (comp instanceof JLabel) {

        JLabel display = (JLabel)comp;

        // Row height only ever grows here. A label taller than the current height enlarges every
        // row of the table, and nothing in this renderer shrinks it back.
        if (display.getPreferredSize().getHeight() > table.getRowHeight()) {
          table.setRowHeight((int)display.getPreferredSize().getHeight());
        }

        if (value instanceof JTextField) {
          display.setText(((JTextField)value).getText());
        }

        // An empty alias in the instance table is marked with a red border
        if (table.equals(getV2MPInstancesPanelTab().im_instanceTable)) {
          if (display.getText().length() == 0) {
            display.setBorder(BorderFactory.createLineBorder(Color.red));
          }
        }
      }

      return comp;
    }
  }

  /**
   * Holds the central server connection controls. Each control is built on first request and
   * reused until dispose clears it.
   */
  private class V2MPServerPanelTab extends JPanel {

    private CatalogedDatabase im_catalogedDB = null;

    private V3DBFieldsFocusListener im_FocusListener = null;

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

    private JTextField im_v3PerfDBNameTextField = null;

    private JTextField im_v3PerfDBAliasTextField = null;

    private JTextArea im_header = null;

    /**
     * Get central server host name label.
     * 
     * @return central server host name label
     */
    private JLabel getCentralServerHostLabel() {

      if (im_centralSrvHostLabel == null) {

        im_centralSrvHostLabel = new JLabel();
        im_centralSrvHostLabel.setName("centralSrvHostLabel"); //$NON-NLS-1$
        im_centralSrvHostLabel.setText(NLS_SYSOVW_DIALOG.CTRLSRV_HOST);

        im_centralSrvHostLabel.setLabelFor(getCentralServerHostField());
        im_centralSrvHostLabel.setDisplayedMnemonic('H');
      }

      return im_centralSrvHostLabel;
    }

    /**
     * Get radio button for specifying a new connection.
     * 
     * @return radio button for specifying a new connection
     */
    private JRadioButton getNewConnRadio() {

      if (im_newConnRadio == null) {

        im_newConnRadio = new JRadioButton();
        im_newConnRadio.setName("newConnRadio"); //$NON-NLS-1$
        im_newConnRadio.setText(NLS_SYSOVW_DIALOG.NEWCONN_RADIO);
        im_newConnRadio.setActionCommand("NewConnRadio"); //$NON-NLS-1$
        im_newConnRadio.addActionListener(m_aLocalEventHandler);
        im_newConnRadio.addKeyListener(m_aKeyEventHandler);

        im_newConnRadio.setMnemonic('C');
        // A new connection is the preselected choice when the button is first built.
        im_newConnRadio.setSelected(true);
      }

      return im_newConnRadio;
    }

    JTextField getV3PerfDBNameTextField() {

      if (im_v3PerfDBNameTextField == null) {

        im_v3PerfDBNameTextField = new JTextField(15);
        im_v3PerfDBNameTextField.setName("V3 Performance Database Name Text Field"); //$NON-NLS-1$

        DB2AliasVerifier verifier = new DB2AliasVerifier();
        verifier.setTextField(im_v3PerfDBNameTextField);
      }

      return im_v3PerfDBNameTextField;
    }

    JTextField getV3PerfDBAliasTextField() {

      if (im_v3PerfDBAliasTextField == null) {

        im_v3PerfDBAliasTextField = new JTextField(15);
        im_v3PerfDBAliasTextField.setName("V3 Performance Database Alias Text Field"); //$NON-NLS-1$

        DB2AliasVerifier verifier = new DB2AliasVerifier();
        verifier.setTextField(im_v3PerfDBAliasTextField);
      }

      return im_v3PerfDBAliasTextField;
    }

    /**
     * Listeners are removed before the fields are nulled. Once a field is null, its component can
     * no longer be reached to detach the shared handlers.
     */
    void dispose() {

      if (im_FocusListener != null) {
        if (im_v3PerfDBNameTextField != null) {
          im_v3PerfDBNameTextField.removeFocusListener(im_FocusListener);
        }
        if (im_v3PerfDBAliasTextField != null) {
          im_v3PerfDBAliasTextField.removeFocusListener(im_FocusListener);
        }
        im_FocusListener = null;
      }

      if (im_existingConnTable != null) {
        im_existingConnTable.removeKeyListener(m_aKeyEventHandler);
      }

      if (im_existingConnRadio != null) {
        im_existingConnRadio.removeActionListener(m_aLocalEventHandler);
        im_existingConnRadio.removeKeyListener(m_aKeyEventHandler);
      }

      if (im_newConnRadio != null) {
        im_newConnRadio.removeActionListener(m_aLocalEventHandler);
        im_newConnRadio.removeKeyListener(m_aKeyEventHandler);
      }

      removeKeyListener(m_aKeyEventHandler);

      im_catalogedDB = null;
      im_newConnRadio = null;
      im_centralSrvHostLabel = null;
      im_centralSrvHostFields = null;
      im_centralSrvPortLabel = null;
      im_centralSrvPortFieldsModel = null;
      im_existingConnRadio = null;
      im_existingConnListScrollPane = null;
      im_newOrUseConnectionButtonGroup = null;
      im_existingConnTable = null;
      im_existingConnModel = null;
      im_centralSrvHostFieldsModel = null;
      im_centralSrvPortFields = null;
      im_v3PerfDBNameTextField = null;
      im_v3PerfDBAliasTextField = null;
      im_header = null;

      // Clears the outer reference, so this tab instance is not used again after disposal.
      m_v2mpServerPanelTab = null;
    }
  }

  /**
   * Shows the instances found on the central server. The table is built lazily through the scroll
   * pane getter.
   */
  private class V2MPInstancesPanelTab extends JPanel {

    private static final long serialVersionUID = -5415982285381250282L;

    private JButton im_retrieveButtonCentralSrv = null;

    private JLabel im_peServerListLabelForList = null;

    private JScrollPane im_peServerListScrollPane = null;

    private JTable im_instanceTable = null;

    private MonInstTableModel im_instanceModel = null;

    private JButton im_showMonDBsButton = null;

    private ListSelectionListener im_SelectionListener = null;

    void init() {

      JPanel dummyPanel = new JPanel();

      setName("centralServerPanel_Instance"); //$NON-NLS-1$
      // The left-aligned FlowLayout keeps the inner grid panel at its preferred size instead of
      // stretching it across the tab.
      this.setLayout(new FlowLayout(FlowLayout.LEFT));
      this.getAccessibleContext().setAccessibleName("centralServerPanel_Instance"); //$NON-NLS-1$
      dummyPanel.setLayout(new GridBagLayout());
      // One constraints object is reused for every cell. GridBagLayout copies the constraints on
      // each add, so later changes do not affect components already added.
      GridBagConstraints constItem = new GridBagConstraints();

      JTextArea header = new JTextArea();
      header.setName("CentralSrv_Instance"); //$NON-NLS-1$
      header.setEditable(false);
      header.setFocusable(false);
      header
              .setText(m_isMPv3 ? NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_INSTANCE3
                      : NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_INSTANCE2);
      header.setOpaque(false);
      header.setLineWrap(true);
      header.setWrapStyleWord(true);
      header.getAccessibleContext().setAccessibleName("header"); //$NON-NLS-1$
      header.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$

      // The header spans two grid columns in row 0. The rows below it advance with gridy++.
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.fill = GridBagConstraints.HORIZONTAL;
      constItem.insets = new Insets(10, 10, 10, 10);
      dummyPanel.add(header, constItem);

      constItem.gridx = 1;
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.fill = GridBagConstraints.NONE;
      constItem.insets = new Insets(3, 10, 0, 0);

      constItem.gridwidth = 1;
      constItem.insets = new Insets(10, 10, 0, 0);
      dummyPanel.add(getRetrieveButton_CentralSrv(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(10, 10, 0, 0);
      dummyPanel.add(getPEServerListLabelForList(), constItem);

      constItem.gridy++;
      constItem.fill = GridBagConstraints.HORIZONTAL;
      // Building the scroll pane also creates the instance table. That happens after setName
      // above, because createTable uses this panel's name to load the stored settings.
      dummyPanel.add(getPEServerListScrollPane(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(10, 10, 0, 0);
      constItem.fill = GridBagConstraints.NONE;
      dummyPanel.add(getShowMonDBsButton(), constItem);

      this.add(dummyPanel);

      addKeyListener(m_aKeyEventHandler);
    }

    /**
     * Get button for showing the monitored databases.
     * 
     * @return button for showing the monitored databases
     */
    protected JButton getShowMonDBsButton() {

      if (im_showMonDBsButton == null) {

        im_showMonDBsButton = new JButton();
        im_showMonDBsButton.setName("ShowMonDBs"); //$NON-NLS-1$
        im_showMonDBsButton.setText(NLS_SYSOVW_DIALOG.ASD_SHOW_MON_DBS);
        im_showMonDBsButton.setActionCommand("SHOW_MON_DBASES"); //$NON-NLS-1$

        im_showMonDBsButton.setMnemonic('S');
        // Starts disabled. The selection listener enables it only while a row of the instance
        // table is selected.
        im_showMonDBsButton.setEnabled(false);
        im_showMonDBsButton.addActionListener(m_aLocalEventHandler);
      }

      return im_showMonDBsButton;
    }

    private void createTable() {

      String[] settings = null;

      final JTextField aliasFld = new JTextField();
      final JTextField nameFld = new JTextField();

      im_instanceTable = new JTable();

      im_instanceTable.setName("instanceTable"); //$NON-NLS-1$
      im_instanceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      im_instanceTable.setShowGrid(false);
      im_instanceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      im_instanceTable.setIntercellSpacing(new java.awt.Dimension(2, 2));
      im_instanceTable.setOpaque(true);
      // Row height is the font height plus 8 pixels of padding, e.g. a 16 pixel font gives 24
      // pixel rows.
      im_instanceTable.setRowHeight(im_instanceTable.getFontMetrics(im_instanceTable.getFont())
              .getHeight() + 8);

      im_instanceTable.getAccessibleContext().setAccessibleName("instanceTable"); //$NON-NLS-1$

      im_instanceModel = new MonInstTableModel();
      im_instanceTable.setModel(im_instanceModel);
      im_instanceModel.setSortTable(im_instanceTable);

      // These columns are removed from the view only. The model still holds their data for lookups
      // by identifier.
      im_instanceTable.removeColumn(im_instanceTable.getColumn("i_instance_name")); //$NON-NLS-1$
      im_instanceTable.removeColumn(im_instanceTable.getColumn("i_node_name")); //$NON-NLS-1$
      im_instanceTable.removeColumn(im_instanceTable.getColumn("MON_INST_OBJ")); //$NON-NLS-1$

      // In v3 mode two more columns are hidden. This shifts the view positions that the loop below
      // relies on.
      if (m_isMPv3) {
        im_instanceTable.removeColumn(im_instanceTable
                .getColumn(MonInstTableModel.COL_DB2CONNECT_ALIAS));
        im_instanceTable.removeColumn(im_instanceTable
                .getColumn(MonInstTableModel.COL_CS_NAME_INSTANCES));
      }

      aliasFld.setName("DB2PM Database alias"); //$NON-NLS-1$
      nameFld.setName("Name"); //$NON-NLS-1$

      TableColumn tc = null;
      // The indices are view positions after the removals above. Position 2 gets the alias editor
      // and red-border renderer, position 1 the name editor, and position 0 neither an editor nor
      // the value renderer from this loop.
      for (int i = 0; i < im_instanceTable.getColumnCount(); i++) {

        tc = im_instanceTable.getColumnModel().getColumn(i);
        if (i == 2) {

          tc.setCellEditor(new DefaultCellEditor(aliasFld));
          tc.setCellRenderer(new AliasCellRenderer());
        }
        else if (i == 1) {

          tc.setCellEditor(new DefaultCellEditor(nameFld));
        }

        if (i != 2 && i != 0) {

          tc.setCellRenderer(new ValueCellRenderer());
        }
      }

      // The selection column is looked up by identifier, so it is found whatever its view
      // position. It gets a blank header and a narrow 30 pixel width.
      tc = im_instanceTable.getColumn("SELECTED"); //$NON-NLS-1$
      tc.setCellRenderer(new SelectedColumnStatesRendererAndEditor());
      tc.setCellEditor(new SelectedColumnStatesRendererAndEditor());
      tc.setIdentifier("SELECTED"); //$NON-NLS-1$
      tc.setHeaderValue(" "); //$NON-NLS-1$
      tc.setPreferredWidth(30);

      if (im_instanceTable.getColumn("SELECTED") == null) { //$NON-NLS-1$
        throw new RuntimeException("Bl\u00f6d"); //$NON-NLS-1$
      }

      im_instanceTable.addKeyListener(m_aKeyEventHandler);
      // Keeps the show button's enabled state in step with the selection. getSelectedRow returns
      // -1 when nothing is selected.
      im_SelectionListener = new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent e) {

          if (im_instanceTable.getSelectedRow() < 0) {
            getShowMonDBsButton().setEnabled(false);
          }
          else {
            getShowMonDBsButton().setEnabled(true);
          }
        }
      };

      im_instanceTable.getSelectionModel().addListSelectionListener(im_SelectionListener);
      // Starting with no selection leaves the show button disabled until the user picks a row.
      im_instanceTable.clearSelection();

      im_instanceModel.resetTableHeaderRenderer();

      // Column settings are read under this panel's name plus "CS_TABLE". A null result means
      // nothing is stored, and the model keeps its defaults.
      settings =
              (String[])PersistenceHandler.getPersistentObject(
                      this.getName() + "CS_TABLE", //$NON-NLS-1$
                      "KeyTableSettings"); //$NON-NLS-1$
      if (settings != null) {
        im_instanceModel.setTableSettings(settings);
      }
    }

    /**
     * Get PE server list scrollpane.
     * 
     * @return PE server list scrollpane
     */
    private JScrollPane getPEServerListScrollPane() {

      if (im_peServerListScrollPane == null) {

        im_peServerListScrollPane = new JScrollPane();
        im_peServerListScrollPane.setName("peServerListScrollPane"); //$NON-NLS-1$
        im_peServerListScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        im_peServerListScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        im_peServerListScrollPane.setPreferredSize(new java.awt.Dimension(420, 140));
        im_peServerListScrollPane.setMinimumSize(new java.awt.Dimension(420, 140));
        im_peServerListScrollPane.getAccessibleContext().
        	setAccessibleName("peServerListScrollPane"); //$NON-NLS-1$

        // The table must exist before it can be set as the viewport view. Calling this getter is
        // what builds it.
        if (im_instanceTable == null) {
          createTable();
        }

        im_peServerListScrollPane.setViewportView(im_instanceTable);
      }

      return im_peServerListScrollPane;
    }

    /**
     * Label for Central Server list.
     * 
     * @return Central Server list label
     */
    private JLabel getPEServerListLabelForList() {

      if (im_peServerListLabelForList == null) {

        im_peServerListLabelForList = new JLabel();
        im_peServerListLabelForList.setName("peServerListLabelForList"); //$NON-NLS-1$
        im_peServerListLabelForList.setText(NLS_SYSOVW_DIALOG.CS_DB2INSTANCES);

        im_peServerListLabelForList.setLabelFor(im_instanceTable);
        im_peServerListLabelForList.setDisplayedMnemonic('I');
      }

      return im_peServerListLabelForList;
    }

    /**
     * Button to retrieve data for CentralServer panel.
     * 
     * @return Button to retrieve data for CentralServer panel
     */
    private JButton getRetrieveButton_CentralSrv() {

      if (im_retrieveButtonCentralSrv == null) {

        im_retrieveButtonCentralSrv = new JButton();
        im_retrieveButtonCentralSrv.setName("retrieveButtonCentralSrv"); //$NON-NLS-1$
        im_retrieveButtonCentralSrv.setText(NLS_SYSOVW_DIALOG.CS_RETRIEVE_DBS);
        // The leading slash resolves the icon from the classpath root rather than relative to this
        // class's package.
        im_retrieveButtonCentralSrv.setIcon(new ImageIcon(this.getClass().getResource("/details.gif"))); //$NON-NLS-1$
        im_retrieveButtonCentralSrv.setActionCommand("Retrieve"); //$NON-NLS-1$

        im_retrieveButtonCentralSrv.setMnemonic('R');
        im_retrieveButtonCentralSrv.addKeyListener(m_aKeyEventHandler);
        im_retrieveButtonCentralSrv.addActionListener(m_aLocalEventHandler);
      }

      return im_retrieveButtonCentralSrv;
    }

    /**
     * The table settings are written while the model is still referenced, before the fields are
     * cleared below.
     */
    void dispose() {

      if (im_retrieveButtonCentralSrv != null) {
        im_retrieveButtonCentralSrv.removeKeyListener(m_aKeyEventHandler);
        im_retrieveButtonCentralSrv.removeActionListener(m_aLocalEventHandler);
      }

      if (im_instanceModel != null) {
        PersistenceHandler.setPersistentObject(AddSubsystemDialog.this.getName()
                + "CS_TABLE", "KeyTableSettings", //$NON-NLS-1$ //$NON-NLS-2$
                im_instanceModel.getTableSettings());
      }

      if (im_instanceTable != null) {

        if (im_SelectionListener != null) {
          im_instanceTable.getSelectionModel().removeListSelectionListener(im_SelectionListener);
        }

        im_instanceTable.removeKeyListener(m_aKeyEventHandler);
      }

      if (im_showMonDBsButton != null) {
        im_showMonDBsButton.removeActionListener(m_aLocalEventHandler);
      }

      removeKeyListener(m_aKeyEventHandler);

      im_showMonDBsButton = null;
      im_instanceModel = null;
      im_instanceTable = null;
      im_peServerListLabelForList = null;
      im_peServerListScrollPane = null;
      im_retrieveButtonCentralSrv = null;
      im_SelectionListener = null;

      // Clears the outer reference, so this tab instance is not used again after disposal.
      m_v2mpInstancesPanelTab = null;
    }
  }

}
