package com.ibm.db2pm.agentconfig.frame;

import com.ibm.db2pm.agentconfig.dialogs.ErrorMessageDialog;
import com.ibm.db2pm.agentconfig.dialogs.ProgressDialog;
import com.ibm.db2pm.agentconfig.dialogs.TargetConfigDialog;
import com.ibm.db2pm.agentconfig.model.AgentModelException;
import com.ibm.db2pm.agentconfig.model.MonitoredGateway;
import com.ibm.db2pm.agentconfig.model.TargetDatabaseDefinition;
import com.ibm.db2pm.agentconfig.model.TestResultHandler;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

/**
 * The TargetDBPanel is part of the frame presented by the DB2 PM Agent Configuration Utility.
 */
class TargetDBPanel extends JPanel {
  //
  //	Here we place our column constants
  //
  private static final int COL_SYSTEM = 0;
  private static final int COL_HOST = 1;
  private static final int COL_SERVICE = 2;
  private static final int COL_LOCALIAS = 3;
  private static final int COL_USERID = 4;
  //
  //	Constants
  //
  private final static java.awt.Color HEADERCOLOR = new java.awt.Color(91, 132, 202);

  //
  //	our panel help id
  //
  private static final String PANEL_HELP_ID = "agentgui_dlg_help";
  //
  //	The gateway object that has the database targets
  //
  private MonitoredGateway m_gateway = null;
  /**
   * We keep track of all disabled GUI items at any given time and use this container to re-enable
   * them again after the modal dialog has returned control to the GUI.
   */
  protected java.util.ArrayList m_disabledItems = null; // holding objects of type Container

  private javax.swing.JLabel m_headerLabel = null;
  private javax.swing.JTable m_table = null;
  private javax.swing.JPanel m_buttonPanel = null;
  private javax.swing.JButton m_buttonNew = null;
  private javax.swing.JButton m_buttonChange = null;
  private javax.swing.JButton m_buttonRemove = null;
  private javax.swing.JButton m_buttonTest = null;

  private TargetDBPanel.EventHandler m_eventHandler = null;

  protected ProgressDialog m_progressDlg = null;

  /**
   * Target database panel constructor comment.
   * Represents the target database list for the passed in gateway object.
   *
   * @param monitoredGW the gateway whose databases are to be configured.
   *
   * @exception java.lang.IllegalArgumentException if the passed in gateway is <code>null</code>.
   * @exception java.lang.IllegalStateException if the gateway is not available or not enabled.
   */
  public TargetDBPanel(MonitoredGateway monitoredGW) {
    super();

    if (monitoredGW == null) {
      throw new IllegalArgumentException("The gateway parameter can't be null");
    }

    // Only an available and enabled gateway is accepted. This is checked once, here.
    if (!monitoredGW.isAvailable() || !monitoredGW.isEnabled()) {
      throw new IllegalStateException("The gateway must be available and enabled");
    }

    m_gateway = monitoredGW;

    // initialize must run after m_gateway is set, because the table model and the header label
    // both read the gateway.
    initialize();
  }

  /**
   * Creates a new database target definition.
   */
  public void defineNewTarget() {
    TargetConfigDialog configDlg = new TargetConfigDialog(getFrame(), m_gateway);
    // The list is re-sorted right after show returns, so a new target takes its place in the
    // current sort order.
    configDlg.show();

    ((TargetDBPanel.TargetDatabaseTableModel) getTable().getModel()).sort();
  }

  /**
   * Changes the user id for the selected database target.
   */
  public void changeAuthorization() {
    TargetDatabaseDefinition currentDatabase = null;
    /*
     *	Get the selected database definition
     */
    currentDatabase = ((TargetDBPanel.TargetDatabaseTableModel) getTable().getModel())
        .getDatabaseDefinitionAt(getTable().getSelectedRow());

    // With no row selected, getSelectedRow is -1, getDatabaseDefinitionAt returns null and nothing
    // happens.
    if (currentDatabase != null) {
      TargetConfigDialog configDlg = new TargetConfigDialog(getFrame(), currentDatabase);
      configDlg.show();

      ((TargetDBPanel.TargetDatabaseTableModel) getTable().getModel()).sort();
    }
  }

  /**
   * Removes one ore more database target definitions.
   */
  public void removeSelectedTargets() {
    String dlgMsg = null;
    TargetDatabaseDefinition currentDatabase = null;
    java.util.ArrayList removeItems = null;
    java.util.Iterator removeIterator = null;
    /*
     *	Make sure the selection is OK
     */
    int numSel = getTable().getSelectedRowCount();
    /*
     *	Make a dialog request to give the user a
     *	chance again
     */
    if (numSel > 1) {
      // With three rows selected, the {0} placeholder is filled with 3. Zero or one selected row
      // uses the single-item text. The Remove button is enabled only when at least one row is
      // selected.
      dlgMsg = java.text.MessageFormat.format(NLS.get("TARGETPANEL_REMOVEMULTIPLE"), new Integer(numSel));
    } else {
      dlgMsg = NLS.get("TARGETPANEL_REMOVESINGLE");
    }

    if (JOptionPane
        .showConfirmDialog(this, dlgMsg, NLS.get("TARGETPANEL_REMOVETITLE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

      // All selected rows are turned into definitions before the first dispose runs, so the row
      // indices are resolved against the list as it was when selected.
      removeItems = new java.util.ArrayList();

      int[] selectedItems = getTable().getSelectedRows();

      for (int i = 0; i < selectedItems.length; i++) {
        removeItems.add(((TargetDBPanel.TargetDatabaseTableModel) getTable().getModel())
            .getDatabaseDefinitionAt(selectedItems[i]));
      }
      /*
       *	Now remove the items
       */
      removeIterator = removeItems.iterator();

      while (removeIterator.hasNext()) {
        // A failing dispose is reported, and the loop continues with the remaining definitions.
        try {
          currentDatabase = (TargetDatabaseDefinition) removeIterator.next();

          currentDatabase.dispose();
        } catch (AgentModelException aExc) {
          // getFrame returns null when the panel is not inside a JFrame, and then the exception is
          // only printed.
          ConfigFrame agFrame = (ConfigFrame) getFrame();

          if (agFrame != null) {
            agFrame.handleExceptionPublic(aExc);
          } else {
            aExc.printStackTrace();
          }
        }
      }
      /*
       *	Clear selection
       */
      getTable().getSelectionModel().clearSelection();
      /*
       *	Update the list
       */
      getTable().revalidate();
    }
  }

  /**
   * Tests the connection to the selected database.
   */
  public void testSelectedDatabase() {
    TargetDatabaseDefinition currentDatabase = null;
    /*
     *	Get the selected database definition
     */
    currentDatabase = ((TargetDBPanel.TargetDatabaseTableModel) getTable().getModel())
        .getDatabaseDefinitionAt(getTable().getSelectedRow());

    // With no row selected, the lookup gives null, and neither the frame is disabled nor a thread
    // started.
    if (currentDatabase != null) {
      Runnable nextRun = null;
      Thread nextThread = null;
      /*
       *	Start a progress dialog and perform
       *	the test in a background thread
       */
      if (m_progressDlg != null) {
        // An earlier progress dialog is stopped and disposed first, so m_progressDlg refers to at
        // most one live dialog.
        m_progressDlg.stopDisplay();
        m_progressDlg.dispose();
      }
      //
      //	Disable the frame while the test runs
      //
      disableOwner(getFrame());
      //
      //	Create and start the progress dialog
      //
      m_progressDlg = new ProgressDialog(getFrame());
      // The frame was disabled just before this. It and its components stay disabled until
      // targetTestFinished re-enables everything recorded in getDisabledItems.
      m_progressDlg.startDisplay(NLS.get("TARGETPANEL_PROGRESSTEST"));

      /*
       *	Make a test request
       */
      nextRun = new Runnable() {

        // currentDatabase is assigned twice, so this anonymous class cannot read it. setTarget
        // hands it in and returns this so the call can be chained onto the creation.
        private TargetDatabaseDefinition m_target = null;

        public Runnable setTarget(TargetDatabaseDefinition target) {
          m_target = target;

          return this;
        }

        public void run() {
          // The event handler is passed as the TestResultHandler. Its targetTestFinished closes
          // the progress dialog and re-enables the frame.
          m_target.testConnection(getEventHandler());
        }
      }.setTarget(currentDatabase);

      nextThread = new Thread(nextRun);

      nextThread.setName("Connection test thread");
      // As a daemon thread it does not keep the JVM running if the application exits during the
      // test.
      nextThread.setDaemon(true);
      nextThread.start();
    }
  }

  /**
   * Updates the selected menu according to the table.
   */
  public void updateSelectedMenu() {
    ConfigFrame rootFrame = null;

    if (getTable().getRowCount() > 0 && getTable().getSelectedRowCount() > 0) {
      rootFrame = (ConfigFrame) getFrame();
      // One selected row passes SEL_TGT_SINGLESEL and several pass SEL_TGT_MULTSEL. An empty table or no selection passes SEL_TGT_NOSEL.
      rootFrame.setSelectedMenu(getTable().getSelectedRowCount() == 1 ? ConfigFrame.SEL_TGT_SINGLESEL : ConfigFrame.SEL_TGT_MULTSEL);
    } else {
      ((ConfigFrame) getFrame()).setSelectedMenu(ConfigFrame.SEL_TGT_NOSEL);
    }
  }

  /**
   * Updates the button status according to the table.
   */
  public void updateButtons() {
    // Change and Test act on exactly one row, and Remove on one or more.
    boolean isRowsInList = getTable().getRowCount() > 0;
    int numSelected = getTable().getSelectedRowCount();
    /*
     *	Update the button states
     */
    getButtonChange().setEnabled(isRowsInList && (numSelected == 1));

    getButtonTest().setEnabled(isRowsInList && (numSelected == 1));

    getButtonRemove().setEnabled(isRowsInList && (numSelected > 0));
  }

  /**
   * Finds all components in the passed in container's hierarchy and disables enabled ones.
   *
   * @param container the container owning the components.
   */
  private void disableOwner(java.awt.Container container) {
    java.awt.Component component = null;
    java.awt.Container subContainer = null;

    if (container != null) {
      // The lock is re-entrant, so the recursive calls below take it again on the same thread
      // without blocking. targetTestFinished locks the same list.
      synchronized (getDisabledItems()) {
        /*
         *	If not already do this
         */
        if (container.isEnabled()) {
          // Only containers that were enabled are recorded, so anything already disabled stays
          // disabled when the list is re-enabled later. The contains check keeps a component from
          // being recorded twice.
          if (!getDisabledItems().contains(container)) {
            getDisabledItems().add(container);
          }

          container.setEnabled(false);
        }
        /*
         *	Now go down one level in the
         *	hierarchy
         */
        for (int i = 0; i < container.getComponentCount(); i++) {
          // Children are visited even when their container was already disabled, so enabled
          // descendants are still caught.
          component = container.getComponent(i);

          if (component instanceof java.awt.Container) {
            subContainer = (java.awt.Container) component;
            disableOwner(subContainer);
          }
        }
      }
    }
  }

  /**
   * The client must access the disabled items collection for synchronization purposes.
   *
   * @return the disabled items collection.
   */
  protected java.util.ArrayList getDisabledItems() {
    // The list is created on first use. Callers synchronize on the returned list, so it must
    // remain the same instance while in use.
    if (m_disabledItems == null) {
      m_disabledItems = new java.util.ArrayList();
    }

    return m_disabledItems;
  }

  /**
   * Returns the frame containing this panel.
   *
   * @return the frame containing this panel.
   */
  protected javax.swing.JFrame getFrame() {
    // This walks up the parents from this panel. The result is null when no JFrame encloses it,
    // for example while the panel is still being built.
    java.awt.Component isFrame = null;
    /*
     *	Walk up the parent hierarchy
     */
    for (isFrame = this; isFrame != null && !(isFrame instanceof javax.swing.JFrame); isFrame = isFrame.getParent()) {
      ;
    }

    return (javax.swing.JFrame) isFrame;
  }

  /**
   * Initializes the layout for this panel.
   */
  private void initialize() {
    javax.swing.JScrollPane tableScroller = new javax.swing.JScrollPane(getTable());
    /*
     *	First the table scroller
     */
    tableScroller.setName("Table scroller");
    tableScroller.setBorder(
        javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 5, 7),
            javax.swing.BorderFactory.createLoweredBevelBorder()));
    tableScroller.getViewport().setBackground(javax.swing.UIManager.getColor("window"));
    tableScroller.setBackground(javax.swing.UIManager.getColor("window"));
    /*
     *	Now the panel
     */
    setName("Target configuration panel");
    setBackground(javax.swing.UIManager.getColor("window"));

    setLayout(new BorderLayout());
    /*
     *	Now the components
     */
    add(getHeaderLabel(), BorderLayout.NORTH);
    add(tableScroller, BorderLayout.CENTER);
    add(getButtonPanel(), BorderLayout.SOUTH);
  }

  /**
   * Returns the table header label.
   *
   * @return the table header label.
   */
  private javax.swing.JLabel getHeaderLabel() {
    if (m_headerLabel == null) {
      m_headerLabel = new javax.swing.JLabel();

      m_headerLabel.setName("Header label");
      m_headerLabel.setIcon(IconStorage.getIconDatabase());
      m_headerLabel.setLabelFor(this);
      m_headerLabel.setBackground(HEADERCOLOR);
      m_headerLabel.setForeground(javax.swing.UIManager.getColor("window"));
      m_headerLabel.setBorder(javax.swing.BorderFactory.createCompoundBorder(
          javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getColor("window"), 5),
          javax.swing.BorderFactory.createEmptyBorder(6, 3, 5, 5)));
      // A JLabel is not opaque by default, and without this the header color would not be painted.
      m_headerLabel.setOpaque(true);
      // The gateway name fills the {0} placeholder of the heading text.
      m_headerLabel
          .setText(java.text.MessageFormat.format(NLS.get("TARGETPANEL_HEADING"), m_gateway.getName()));
    }

    return m_headerLabel;
  }

  /**
   * The button to create a new connection.
   *
   * @return New button.
   */
  private javax.swing.JButton getButtonNew() {
    if (m_buttonNew == null) {
      m_buttonNew = new javax.swing.JButton();
      m_buttonNew.setName("New target button");
      m_buttonNew.setText(NLS.get("TARGETPANEL_NEW"));
      m_buttonNew.setMnemonic('N');
      m_buttonNew.setActionCommand("cmd.target.new");
      m_buttonNew.addActionListener(getEventHandler());
    }

    return m_buttonNew;
  }

  /**
   * Returns the button to change a connection.
   *
   * @return Change button.
   */
  protected javax.swing.JButton getButtonChange() {
    if (m_buttonChange == null) {
      m_buttonChange = new javax.swing.JButton();
      m_buttonChange.setName("Change button");
      m_buttonChange.setText(NLS.get("TARGETPANEL_CHANGE"));
      m_buttonChange.setMnemonic('C');
      // The button starts disabled, and updateButtons enables it once exactly one row is selected.
      m_buttonChange.setEnabled(false);
      m_buttonChange.setActionCommand("cmd.target.change");
      m_buttonChange.addActionListener(getEventHandler());
    }

    return m_buttonChange;
  }

  /**
   * The button to remove a connection.
   *
   * @return Remove button.
   */
  protected javax.swing.JButton getButtonRemove() {
    if (m_buttonRemove == null) {
      m_buttonRemove = new javax.swing.JButton();
      m_buttonRemove.setName("Remove target button");
      m_buttonRemove.setText(NLS.get("TARGETPANEL_REMOVE"));
      m_buttonRemove.setMnemonic('R');
      // The button starts disabled, and updateButtons enables it once one or more rows are
      // selected.
      m_buttonRemove.setEnabled(false);
      m_buttonRemove.setActionCommand("cmd.target.remove");
      m_buttonRemove.addActionListener(getEventHandler());
    }

    return m_buttonRemove;
  }

  /**
   * The button to test a database connection.
   *
   * @return Test button.
   */
  protected javax.swing.JButton getButtonTest() {
    if (m_buttonTest == null) {
      m_buttonTest = new javax.swing.JButton();
      m_buttonTest.setName("Test target button");
      m_buttonTest.setText(NLS.get("TARGETPANEL_TEST"));
      m_buttonTest.setMnemonic('T');
      // The button starts disabled, and updateButtons enables it once exactly one row is selected.
      m_buttonTest.setEnabled(false);
      m_buttonTest.setActionCommand("cmd.target.test");
      m_buttonTest.addActionListener(getEventHandler());
    }

    return m_buttonTest;
  }

  /**
   * The panel holding all button.
   *
   * @return Button panel.
   */
  private javax.swing.JPanel getButtonPanel() {
    if (m_buttonPanel == null) {
      m_buttonPanel = new javax.swing.JPanel();
      m_buttonPanel.setName("Button holding panel");
      m_buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      m_buttonPanel.add(getButtonNew());
      m_buttonPanel.add(getButtonChange());
      m_buttonPanel.add(getButtonRemove());
      m_buttonPanel.add(getButtonTest());
    }

    return m_buttonPanel;
  }

  /**
   * Returns the table presenting the database targets.
   *
   * @return Database target table.
   */
  protected javax.swing.JTable getTable() {
    if (m_table == null) {
      TargetDBPanel.TargetDatabaseTableModel tableModel = new TargetDBPanel.TargetDatabaseTableModel(m_gateway);
      SortedTableHeaderRenderer renderer = null;

      m_table = new javax.swing.JTable();

      m_table.setName("Target database table");
      m_table.setModel(tableModel);
      m_table.setShowGrid(false);
      // One handler serves the mouse, selection and key events of the table.
      m_table.addMouseListener(getEventHandler());
      m_table.getSelectionModel().addListSelectionListener(getEventHandler());
      m_table.addKeyListener(getEventHandler());

      renderer = new SortedTableHeaderRenderer(m_table);
      // The model receives the renderer's sort notifications through sortSelectionChanged.
      renderer.addSortedTableHeaderListener(tableModel);
    }

    return m_table;
  }

  /**
   * Returns the single event handler for this panel's events.
   *
   * @return Single event handler.
   */
  protected EventHandler getEventHandler() {
    if (m_eventHandler == null) {
      m_eventHandler = new TargetDBPanel.EventHandler();
    }

    return m_eventHandler;
  }

  /**
   * Implements a model for the TargetDatabaseDefinition object.<BR>
   * Table Layout:<BR>
   * <BR>
   * <table border=1>
   * <tr>
   * <th bgcolor="#CCCCCC">System</th>
   * <th bgcolor="#CCCCCC">Host</th>
   * <th bgcolor="#CCCCCC">Service/Port</th>
   * <th bgcolor="#CCCCCC">Location/Alias</th>
   * <th bgcolor="#CCCCCC">User ID</th>
   * </tr>
   * <tr>
   * <td>...</td>
   * <td>...</td>
   * <td>...</td>
   * <td>...</td>
   * <td>...</td>
   * </tr>
   * </table>
   * <BR>
   */
  private class TargetDatabaseTableModel extends javax.swing.table.DefaultTableModel implements SortedTableHeaderListener {
    private java.util.List m_tableData = null; // holds objects of type TargetDatabaseDefinition

    /**
     * TargetDatabaseTableModel constructor comment.
     *
     * @param mGW the gateway object for which the databases are to be accessed.
     */
    public TargetDatabaseTableModel(MonitoredGateway mGW) {
      super();

      if (mGW == null) {
        throw new IllegalArgumentException("The gateway parameter can't be null");
      }

      try {
        m_tableData = mGW.getTargetDatabases();

        // A null list is rejected. This IllegalArgumentException is not an AgentModelException, so
        // it is not caught below and leaves the constructor.
        if (m_tableData == null) {
          throw new IllegalArgumentException("The passed in gateway returned null for databases");
        }
      } catch (AgentModelException aExc) {
        // While the panel is being constructed it is not yet inside a JFrame, so getFrame returns
        // null and the exception is only printed. m_tableData then stays null and the table shows
        // no rows.
        ConfigFrame agFrame = (ConfigFrame) getFrame();

        if (agFrame != null) {
          agFrame.handleExceptionPublic(aExc);
        } else {
          aExc.printStackTrace();
        }
      }

      if (m_tableData != null) {
        java.util.Iterator tableIterator = m_tableData.iterator();
        TargetDatabaseDefinition currentTarget = null;

        // Every listed definition gets the handler, so a property change on any target revalidates
        // the table.
        while (tableIterator.hasNext()) {
          currentTarget = (TargetDatabaseDefinition) tableIterator.next();
          currentTarget
              .addPropertyChangeListener(getEventHandler());
        }
      }

      // This registers on the panel's gateway, which getTable passes in as mGW, so a change on the
      // gateway also revalidates the table.
      m_gateway.addPropertyChangeListener(getEventHandler());
    }

    /**
     * Returns the number of columns in this model.
     *
     * @return number of columns in this model.
     */
    public int getColumnCount() {
      // There are five columns, matching COL_SYSTEM through COL_USERID (0 to 4).
      return 5;
    }

    /**
     * Returns the name of the column at the given index.
     *
     * @param idxCol the zero based column index.
     *
     * @return the column name of the column at the given index, or an empty string if the index is
     *         out of range.
     */
    public String getColumnName(int idxCol) {
      String colName = "";

      switch (idxCol) {
      case TargetDBPanel.COL_SYSTEM:
        colName = NLS.get("TARGETPANEL_COLSYSTEM");
        break;

      case TargetDBPanel.COL_HOST:
        colName = NLS.get("TARGETPANEL_COLHOST");
        break;

      case TargetDBPanel.COL_SERVICE:
        colName = NLS.get("TARGETPANEL_COLPORT");
        break;

      case TargetDBPanel.COL_LOCALIAS:
        colName = NLS.get("TARGETPANEL_COLALIAS");
        break;

      case TargetDBPanel.COL_USERID:
        colName = NLS.get("TARGETPANEL_COLUSER");
        break;

      default:
        break;
      }

      return colName;
    }

    /**
     * Returns the number of rows in the model.
     *
     * @return the number of rows in the model.
     */
    public int getRowCount() {
      int rows = 0;

      // m_tableData is null when loading the targets failed, and the table is then empty.
      if (m_tableData != null) {
        rows = m_tableData.size();
      }

      return rows;
    }

    /**
     * Returns the referenced TargetDatabaseDefinition object.
     *
     * @param idxRow the row index for which the definition is returned.
     */
    public TargetDatabaseDefinition getDatabaseDefinitionAt(int idxRow) {
      TargetDatabaseDefinition target = null;

      // Out-of-range indices, including -1 for no selection, give null.
      if (idxRow >= 0 && idxRow < m_tableData.size()) {
        target = (TargetDatabaseDefinition) m_tableData.get(idxRow);
      }

      return target;
    }

    /**
     * Returns the value for the passed in row and column indices.
     *
     * @param idxRow the zero based row index.
     * @param idxCol the zero based column index.
     *
     * @return an object describing the value.
     *
     * @exception java.lang.IndexOutOfBoundsException if either the row or column index is out of
     *            range.
     */
    public Object getValueAt(int idxRow, int idxCol) {
      TargetDatabaseDefinition target = null;
      String valueString = null;

      // With no data loaded every cell is null. The bounds checks only apply when data exists.
      if (m_tableData != null) {
        if ((idxRow < 0) || (idxRow >= m_tableData.size())) {
          throw new IndexOutOfBoundsException("The row index is out of range");
        }

        target = (TargetDatabaseDefinition) m_tableData.get(idxRow);

        switch (idxCol) {
        case TargetDBPanel.COL_SYSTEM:
          valueString = target.isZOS() ? NLS.get("TARGETPANEL_ZOS") : NLS.get("TARGETPANEL_MP");
          break;

        case TargetDBPanel.COL_HOST:
          valueString = target.getHostName();
          break;

        case TargetDBPanel.COL_SERVICE:
          valueString = target.getService();
          break;

        case TargetDBPanel.COL_LOCALIAS:
          valueString = target.getLocationOrAlias();
          break;

        case TargetDBPanel.COL_USERID:
          valueString = target.getUserID();
          break;

        default:
          throw new IndexOutOfBoundsException("The column index is out of range");
        }
      }

      return valueString;
    }

    /**
     * Returns always <code>false</code>.
     *
     * @param idxRow the zero based row index.
     * @param idxCol the zero based column index.
     *
     * @return <code>false</code>.
     */
    public boolean isCellEditable(int idxRow, int idxCol) {
      return false;
    }

    /**
     * Implements the SortedTableHeaderListener interface.
     *
     * @param column the selected column object, or <code>null</code> if there is no column selected.
     * @param ascending whether to sort ascending, if <code>false</code> we sort descending.
     */
    public void sortSelectionChanged(javax.swing.table.TableColumn column, boolean ascending) {
      int selectValue = 0;

      // Nothing is sorted when no column is selected or the list is empty.
      if (column != null && m_tableData != null && m_tableData.size() > 0) {
        // An unknown model index leaves selectValue at 0, which is the same value as the system
        // column.
        switch (column.getModelIndex()) {
        case TargetDBPanel.COL_SYSTEM:
          selectValue = 0;
          break;

        case TargetDBPanel.COL_HOST:
          selectValue = 1;
          break;

        case TargetDBPanel.COL_SERVICE:
          selectValue = 2;
          break;

        case TargetDBPanel.COL_LOCALIAS:
          selectValue = 3;
          break;

        case TargetDBPanel.COL_USERID:
          selectValue = 4;
          break;

        default:
          break;
        }

        if (ascending) {
          // Bit 0x100 marks ascending order on top of the column number. Host ascending gives
          // 0x101 (257), and host descending gives 1.
          selectValue |= 0x100;
        }

        // The compare column goes through a static method, so the setting is shared rather than
        // kept per model.
        TargetDatabaseDefinition.setCompareColumn(selectValue);
        /*
         *	Now sort!
         */
        sort();
      }
    }

    /**
     * Forces to sort this model's content. You should call this method in case the selected column
     * is the same as the one currently sorted on and the direction of the sorting changes.
     */
    public void sort() {
      // The selected rows are remembered as definition objects rather than indices, so they can be
      // found again after the order changes. Matching relies on equals of
      // TargetDatabaseDefinition. For example, if the selected row 0 moves to position 2, row 2 is
      // selected afterwards.
      java.util.ArrayList selection = new java.util.ArrayList();
      /*
       *	First store these items
       */
      int[] selectItems = getTable().getSelectedRows();

      for (int i = 0; i < selectItems.length; i++) {
        selection.add(getDatabaseDefinitionAt(selectItems[i]));
      }

      // Sorting requires the definitions to be Comparable. Lists of zero or one entry are left as
      // they are and fire no change event.
      if (m_tableData != null && m_tableData.size() > 1) {
        java.util.Collections.sort(m_tableData);

        fireTableDataChanged(); /*	informs all listener that the table has changed.	*/
      }
      //
      //	Reset the selection
      //
      getTable().getSelectionModel().clearSelection();

      for (int i = 0; m_tableData != null && i < m_tableData.size(); i++) {
        if (selection.contains(m_tableData.get(i))) {
          getTable().getSelectionModel().addSelectionInterval(i, i);
        }
      }
    }
  }

  /**
   * This handles all events processed by the TargetDBPanel class in a single class.
   */
  private class EventHandler extends MouseAdapter

      implements java.awt.event.ActionListener, java.beans.PropertyChangeListener,
      javax.swing.event.ListSelectionListener, TestResultHandler, java.awt.event.KeyListener {
    /**
     * The actionPerformed method in this class is called when an action was initiated from one of
     * the buttons.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
      if ("cmd.target.new".equals(event.getActionCommand())) {
        defineNewTarget();
      } else if ("cmd.target.change".equals(event.getActionCommand())) {
        changeAuthorization();
      } else if ("cmd.target.remove".equals(event.getActionCommand())) {
        removeSelectedTargets();
      } else if ("cmd.target.test".equals(event.getActionCommand())) {
        testSelectedDatabase();
      }
    }

    /**
     * The propertyChange method in this class is called when the property for an object has
     * changed.
     */
    public void propertyChange(java.beans.PropertyChangeEvent event) {
      // Any property change of the gateway or of a target only revalidates the table.
      getTable().revalidate();
    }

    /**
     * Invoked when the selection on the table changes.
     *
     * This method updates the button states according to the current data.
     */
    public void valueChanged(ListSelectionEvent event) {
      // Events fired while the selection is still adjusting are skipped, so buttons and menu
      // update once it settles.
      if (!event.getValueIsAdjusting()) {
        updateButtons();
        updateSelectedMenu();
      }
    }

    public void mousePressed(java.awt.event.MouseEvent event) {
      mouseReleased(event);
    }

    /**
     * Invoked when a mouse button has been released on the table.
     */
    public void mouseReleased(java.awt.event.MouseEvent event) {
      super.mousePressed(event);

      if (event.isPopupTrigger()) {
        int rowClicked = 0;

        rowClicked = getTable().rowAtPoint(event.getPoint());

        // A click below the last row gives -1 and opens no menu.
        if (rowClicked != -1) {
          javax.swing.JPopupMenu popupMenu = new javax.swing.JPopupMenu();
          javax.swing.JMenuItem menuItem = null;

          // The clicked row becomes the only selection, so the menu actions work on that row.
          getTable().getSelectionModel().setSelectionInterval(rowClicked, rowClicked);

          menuItem = new javax.swing.JMenuItem(NLS.get("FRAME_MENU_NEW"), java.awt.event.KeyEvent.VK_N);
          menuItem.setName("New target menu item");
          menuItem.setActionCommand("cmd.target.new");
          menuItem.addActionListener(this);

          popupMenu.add(menuItem);

          popupMenu.addSeparator();

          menuItem = new javax.swing.JMenuItem(NLS.get("FRAME_MENU_CHANGE"), java.awt.event.KeyEvent.VK_C);
          menuItem.setName("Change Authorization menu item");
          menuItem.setActionCommand("cmd.target.change");
          menuItem.addActionListener(this);

          popupMenu.add(menuItem);

          menuItem = new javax.swing.JMenuItem(NLS.get("FRAME_MENU_REMOVE"), java.awt.event.KeyEvent.VK_R);
          menuItem.setName("Remove menu item");
          menuItem.setActionCommand("cmd.target.remove");
          menuItem.addActionListener(this);

          popupMenu.add(menuItem);

          menuItem = new javax.swing.JMenuItem(NLS.get("FRAME_MENU_TEST"), java.awt.event.KeyEvent.VK_T);
          menuItem.setName("Test menu item");
          menuItem.setActionCommand("cmd.target.test");
          menuItem.addActionListener(this);

          popupMenu.add(menuItem);

          popupMenu.show(getTable(), event.getX(), event.getY());
        }
      }
    }

    /**
     * Called when the connection test has finished; reports the result on the event dispatch
     * thread.
     *
     * @param throwError the resulting throwable or <code>null</code>.
     */
    public void targetTestFinished(final Throwable throwError) {
      /*
       *	Handle the result on the event dispatch thread
       */
      javax.swing.SwingUtilities.invokeLater(new Runnable() {

        // The value is set through setError and read in run on the event dispatch thread.
        private Throwable m_error = null;

        public Runnable setError(Throwable error) {
          m_error = error;
          return this;
        }

        public void run() {
          /*
           *	stop the display
           */
          if (m_progressDlg != null) {
            m_progressDlg.stopDisplay();
            m_progressDlg.dispose();
            m_progressDlg = null;
          }
          //
          //	Enabled all disabled items
          //
          synchronized (getDisabledItems()) {
            // Everything disableOwner recorded is enabled again, then the list is emptied so the
            // next test starts without leftovers.
            for (java.awt.Component disabled : (java.util.ArrayList<java.awt.Component>) getDisabledItems()) {
              disabled.setEnabled(true);
            }

            getDisabledItems().clear();
          }
          /*
           *	Report the result
           */
          if (m_error != null) {
            // The throwable's message is shown, and the throwable itself is passed along to the
            // dialog.
            ErrorMessageDialog errDlg = new ErrorMessageDialog(getFrame(), NLS.get("TARGETPANEL_ERRTESTDAILED"),
                m_error.getMessage(), m_error);
            //
            //	Show the dialog
            //
            errDlg.show();
          } else {
            JOptionPane.showMessageDialog(getFrame(), NLS.get("TARGETPANEL_TESTSUCCESSTEXT"),
                NLS.get("TARGETPANEL_TESTSUCCESSTITLE"), JOptionPane.INFORMATION_MESSAGE);
          }
        }
      }.setError(throwError)); // end invoke later
    }

    /**
     * Displays the help.
     */
    private void onHelp() {
      //
      //	Display the help
      //
      try {
        // Any failure to show help is printed and kept from escaping the key handler.
        JavaHelp.getHelp(PANEL_HELP_ID);
      } catch (Throwable ie) {
        ie.printStackTrace();
      }
    }

    /**
     * Handle F1 events in other areas
     *
     * @param keyEvent originator event
     */
    public void keyPressed(java.awt.event.KeyEvent keyEvent) {
      if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
        onHelp();
      }
    }

    /**
     * We don't support it.
     */
    public void keyReleased(java.awt.event.KeyEvent keyEvent) {
      // required by the interface
    }

    /**
     * We don't support it.
     */
    public void keyTyped(java.awt.event.KeyEvent keyEvent) {
      // required by the interface
    }
  }
}
