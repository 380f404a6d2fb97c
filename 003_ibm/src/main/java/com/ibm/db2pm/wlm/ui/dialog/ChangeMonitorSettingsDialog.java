/*
 * Lets the user pick workload-management rows and switch aggregate activity or aggregate request
 * data collection for them. Each row is either a sub service class or a pair of a work class and a
 * work action set. The constructor loads and filters the rows into items before building the UI,
 * because the table model is built from that array. Every change to the selection, a checkbox or a
 * combo box goes through onSelectionOrStateChange, which clears all pending changes on the model
 * objects, adds them again from the current controls, and rebuilds the SQL preview, the warning
 * text and the OK state. OK splits the SQL at semicolons and queues each statement as a remote job
 * on one locked pool session; dispose saves column widths, which loadSettings applies again on the
 * next open.
 */
package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.AbstractMessagePanel;
import com.ibm.db2pm.services.swing.misc.MessageType;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.services.swing.text.SQLStatementPane;
import com.ibm.db2pm.wlm.definitions.model.WorkAction;
import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.PropertyChangeType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionSetRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IChangeable;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSetRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * "Change Monitor Settings..." dialog.
 */
public class ChangeMonitorSettingsDialog extends PMDialog
{

  private static final long serialVersionUID = 8535308934331376297L;

  private final static String COPYRIGHT = new String("Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n");
  /**
   * Help topic opened by the Help button through onHelp.
   */
  private static final String HELP_ID_WINDOW_HELP = "olm_uwo_wlmframe_settings";
  /**
   * Returned by createHelpIDs for every field, so context help always shows the same topic.
   */
  private static final String HELP_ID_CONTEXT_HELP = "olm_uwo_wlmframe_settings_fields";
  /** Portion of this dialog's window height used by the table. */
  private static final double TABLE_HEIGHT = 0.3;
  /**
   * Default dialog size used when no cached window bounds exist; it also caps the message panel's
   * maximum size.
   */
  private static final Dimension SIZE = new Dimension(545, 600);

  /** ID counter used for job ID generation for BackEnd. */
  private static int JOB_ID_COUNTER = 0;

  /** ID randon used for job ID generation for BackEnd. */
  private static final Random JOB_ID_RANDON = new Random(System.currentTimeMillis());

  /** Persistence ID (column widths). */
  private static final String PERS_ID_COLUMN_WIDTHS = "columnWidths";
  
  /**
   * Chooses which rows getAllMonitorSettingObjects builds: NO_FILTER loads both service classes
   * and work-class/action-set pairs, and each of the other two values loads only one kind.
   */
  public enum FilterType
  {
    NO_FILTER,
    SERVICECLASSES_ONLY,
    WORKCLASSES_ONLY
  }

  private JTable controlsTable = null;

  private JScrollPane controlsScrollPane = null;

  private JComboBox collectAggActivityComboBox = null;

  private JComboBox collectAggRequestComboBox = null;

  private JCheckBox collectAggActivityCheckBox = null;

  private JCheckBox collectAggRequestCheckBox = null;

  private SQLStatementPane sqlStmtPane = null;

  private JButton okButton = null;

  private JButton cancelButton = null;

  private JButton helpButton = null;

  private MessagePanel messagePanel = null;

  private IModel model;

  private UDBSessionPool sessionPool;

  /**
   * Table rows after filtering; sorting reorders this array in place, and selected table row
   * indexes are used directly as indexes into it.
   */
  private MonitorSettingsTableItem[] items;

  /**
   * Stays false until initialize has built the content, so setSize calls made before then do not
   * touch the table's scroll pane.
   */
  private boolean initialized = false;

  /**
   * SQL text produced by the last onSelectionOrStateChange; onOk submits exactly this text, so it
   * always matches the preview pane.
   */
  private String sqlStatement = null;

  /**
   * Shows every kind of row.
   */
  public ChangeMonitorSettingsDialog(PMFrame owner, IModel model, UDBSessionPool sessionPool)
  {
    this(owner, model, sessionPool, FilterType.NO_FILTER);
  }

  /**
   * items is set to null and filled by checkObjects before initialize runs, because
   * getControlsTable builds its model from items; reversing these calls would hand a null array to
   * the table.
   */
  public ChangeMonitorSettingsDialog(PMFrame owner, IModel model, UDBSessionPool sessionPool, FilterType filterType)
  {
    super(owner, NLSManager.getInstance().getString("CHG_MON_SET_DLG_TITLE"), true);
    this.model = model;
    this.sessionPool = sessionPool;
    // A null pool is accepted here and only reported to the error stream and the trace; the dialog
    // is still built.
    if (sessionPool == null) {
      System.err.println("No UDBSessionPool specified! You are in TEST mode!");
      TraceRouter
        .println(
          TraceRouter.WLM,
          TraceRouter.DETAILED,
          "ChangeMonitorSettingsDialog: No UDBSessionPool specified! You are in TEST mode!"); 
    }
    this.items = null;
    checkObjects(filterType);
    initialize();
  }

  /**
   * Replaces the current selection with every row whose object has the same id as one of the given
   * objects. One work class can appear in several rows, one per work action set, so passing that
   * work class selects all of those rows. Each added interval fires the selection listener, which
   * refreshes the controls and the SQL.
   */
  public void setSelectedModelObjects(IModelObject[] amo)
  {
    getControlsTable().clearSelection();
    for(IModelObject obj : amo)
    {
      // try to find selectable items in the items field
      for(int i = 0; i < items.length; i++)
      {
        boolean select = false;
        if(obj instanceof IServiceClass)
        {
          // need to check service class ids
          if(items[i].getServiceClass() != null)
          {
            select = (items[i].getServiceClass().getId() == obj.getId());
          }
        }
        else if(obj instanceof IWorkActionSet)
        {
          // need to check workaction set ids
          if(items[i].getWorkActionSet() != null)
          {
            select = (items[i].getWorkActionSet().getId() == obj.getId());
          }
        }
        else if(obj instanceof IWorkClass)
        {
          // need to check workclass ids
          if(items[i].getWorkClass() != null)
          {
            select = (items[i].getWorkClass().getId() == obj.getId());
          }
        }
        else
        {
          assert false : "Unsupported type of AbstractModelObject: " + obj.getClass();
        }
        if(select)
        {
          getControlsTable().getSelectionModel().addSelectionInterval(i, i);
        }
      }
    }
  }
  
  /**
   * Changes Dialog's bounds. The table will be resized optimally for the given height.<br><br>
   * 
   * {@inheritDoc}
   */
  public void setSize(Dimension d)
  {
    // Resizes the table's scroll pane from the new height after the normal resize.
    super.setSize(d);
    updateControllsScrollPaneSizes(d.height);
  }
  
  /**
   * Changes Dialog's bounds. The table will be resized optimally for the given height.<br><br>
   * 
   * {@inheritDoc}
   */
  public void setSize(int width, int height)
  {
    super.setSize(width, height);
    updateControllsScrollPaneSizes(height);
  }

  /**
   * Updates the table's size according to a given Dialog height (=dialogHeight).<br><br>
   *
   */
  private void updateControllsScrollPaneSizes(int dialogHeight)
  {
    if(initialized)
    {
      Dimension pSize = getControlsScrollPane().getPreferredSize();
      int hg = (int)(dialogHeight * TABLE_HEIGHT); // calculate optimal total height of the table (i.e. 30% of the Dialog's height)
      int minHg = getControlsTable().getRowHeight() * 8; // Table must at least contain this number of rows
      hg = Math.max(hg, minHg); // assign the bigger value from the two possibilities above
      pSize.height = hg;
      // set preferredSize and minimumSize (maximumSize is not taken into account)
      getControlsScrollPane().setPreferredSize(pSize);
      getControlsScrollPane().setMinimumSize(pSize);
    }
  }


  public void setVisible(boolean b)
  {
    if(b)
    {
      // Deferred to the event queue so it runs after the dialog is shown: it scrolls the first
      // selected row into view and sets up the initial enablement, SQL text and message.
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // try to show the first row of the selection
            int firstix = getControlsTable().getSelectedRow();
            if(firstix != -1)
            {
              getControlsTable().scrollRectToVisible(
                getControlsTable().getCellRect(firstix, 0, false));
            }
            onSelectionOrStateChange();
          }
        });
    }
    super.setVisible(b);
  }

  /**
   * Keeps only rows whose object accepts the needed change types. A service class stays if it
   * accepts aggregate activity or request switch changes. A work action set stays if it accepts
   * adding or altering work actions and its reference object exists and is not of Database type.
   * Any other row is dropped.
   */
  private void checkObjects(FilterType filterType)
  {
    // items is null when called from the constructor, so the rows are always loaded from the model
    // there.
    if((items == null) || (items.length == 0))
    {
      items = getAllMonitorSettingObjects(filterType);
    }
    List<MonitorSettingsTableItem> list = new ArrayList<MonitorSettingsTableItem>();
    for(int i = 0; i < items.length; i++)
    {
      IModelObject o = null;
      if(items[i].getServiceClass() != null)
      {
        o = items[i].getServiceClass();
      }
      else if(items[i].getWorkActionSet() != null)
      {
        o = items[i].getWorkActionSet();
      }
      else
      {
        assert false;
      }
      // Objects that do not implement IChangeable are dropped, since no change could be added to
      // them.
      if(o instanceof IChangeable)
      {
        IChangeable ic = (IChangeable)o;
        PropertyChangeType[] pct = ic.getAcceptedChangeTypes();
        for(PropertyChangeType type : pct)
        {
          if(o instanceof IServiceClass)
          {
            if((type == PropertyChangeType.AGGREGATEACTIVITYSWITCHES)
              || (type == PropertyChangeType.AGGREGATEREQUESTSWITCHES))
            {
              list.add(items[i]);
              break;
            }

          }
          else if(o instanceof IWorkActionSet)
          {
            if((type == PropertyChangeType.ADDWORKACTION)
              || (type == PropertyChangeType.ALTERWORKACTION))
            {
              IWorkActionSetRefObject refObject = ((IWorkActionSet)o).getReferenceObject();
              boolean ignore = false;
              if(refObject == null)
              {
                ignore = true;
              }
              else
              {
                if(refObject.getWorkActionSetRefObjectType() == WorkActionSetRefObjectType.Database)
                {
                  // for database, the default work action set refers to no
                  // events in the system
                  ignore = true;
                }
              }

              // break drops this row; no later change type is checked for it.
              if(ignore)
              {
                break;
              }
              list.add(items[i]);
              break;
            }
          }
        }
      }
    }
    items = list.toArray(new MonitorSettingsTableItem[list.size()]);
  }

  /**
   * Builds one row per sub service class, and for each work class one row per work action set that
   * belongs to the work class set holding it. Example: two work classes whose set has three action
   * sets give six pair rows.
   */
  private MonitorSettingsTableItem[] getAllMonitorSettingObjects(FilterType filterType)
  {
    IServiceClass[] sClasses = model.getAllSubServiceClasses();
    IWorkClass[] wClasses = model.getWorkClasses();
    List<MonitorSettingsTableItem> list = new ArrayList<MonitorSettingsTableItem>();

    if((filterType == FilterType.SERVICECLASSES_ONLY)
      || (filterType == FilterType.NO_FILTER))
    {
      for(IServiceClass sc : sClasses)
      {
        list.add(new MonitorSettingsTableItem(sc));
      }
    }

    if((filterType == FilterType.WORKCLASSES_ONLY)
      || (filterType == FilterType.NO_FILTER))
    {
      for(IWorkClass wc : wClasses)
      {
        IWorkClassSet workClassSet = model.getWorkClassSetWithWorkClass(wc);
        IWorkActionSet[] actionSets = model.getWorkActionSets(workClassSet);
        for(IWorkActionSet iwa : actionSets)
        {
          list.add(new MonitorSettingsTableItem(iwa, wc));
        }
      }
    }
    return list.toArray(new MonitorSettingsTableItem[list.size()]);
  }

  /**
   * Initialize the dialog's content pane.
   */
  private void initialize()
  {
    messagePanel = new MessagePanel();
    messagePanel.setMaximumSize(SIZE); // setSize(SIZE) would be better
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(messagePanel, BorderLayout.CENTER);
    pack();

    GUIUtilities.makeSamePreferredSize(new Component[]
      { getOKButton(), getCancelButton(), getHelpButton() });
    GUIUtilities.makeSamePreferredSize(new Component[]
      { getAggrActivityDataComboBox(), getAggrRequestDataComboBox() });

    Component c[] = GUIUtilities.findSubComponents(this, JComponent.class);
    for(Component comp : c)
    {
      ((JComponent)comp).addKeyListener(this);
    }
    initialized = true;
    loadSettings();
  }

  /**
   * Sets message text of the dialog.
   */
  private void updateMessage()
  {
    String msg = null;
    boolean wlmObjectSelected = (getControlsTable().getSelectedRowCount() > 0);
    boolean monitorSettingsChecked = getCollectAggrActivityCheckBox().isSelected()
      || getCollectAggrRequestCheckBox().isSelected();
    if(!wlmObjectSelected && !monitorSettingsChecked)
    {
      msg = NLSManager.getInstance().getString("CHG_MON_SET_ERR_SELECT_WLM_OBJECT_AND_SETTINGS");
    }
    else if(!wlmObjectSelected)
    {
      msg = NLSManager.getInstance().getString("CHG_MON_SET_ERR_SELECT_WLM_OBJECT");
    }
    else if(!monitorSettingsChecked)
    {
      msg = NLSManager.getInstance().getString("CHG_MON_SET_ERR_SELECT_SETTINGS");
    }
    if(msg != null)
    {
      messagePanel.setMessageText(msg);
    }
    else
    {
      messagePanel.clearMessageText();
    }
  }

  /**
   * Creates the table lazily on the first call. Because a header click sorts items itself and
   * reloads the same array into the model, row indexes and items indexes stay aligned.
   */
  private JTable getControlsTable()
  {
    if(controlsTable == null)
    {
      controlsTable = new JTable();
      final MonitorSettingsTableModel tModel = new MonitorSettingsTableModel(items);
      controlsTable.setModel(tModel);
      final MonitorSettingsTableCellRenderer cellRenderer = new MonitorSettingsTableCellRenderer(
        model);
      controlsTable.setDefaultRenderer(MonitorSettingsTableItem.class, cellRenderer);
      controlsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
          public void valueChanged(ListSelectionEvent e)
          {
            onSelectionOrStateChange();
          }
        });
      final SortedTableHeaderRenderer renderer = new SortedTableHeaderRenderer();
      renderer.registerAsHeaderRenderer(controlsTable);
      renderer.addSortedTableHeaderListener(new SortedTableHeaderListener()
        {
          private MonitorSettingsTableItem[] unsortedItems;
          {
            // Snapshot of the filtered order taken when the listener is created; the unsorted
            // header state copies it back into items.
            unsortedItems = items.clone();
          }

          public void sortSelectionChanged(TableColumn column, boolean down)
          {
            if(column != null)
            {
              int colIx = column.getModelIndex();
              // The header reports down=true for descending.
              boolean descending = down; // reverse order if down-state is true
              // The renderer sorts the shared items array, and the model is then given that same
              // array again.
              cellRenderer.sortByColumn(items, colIx, descending);
              tModel.setItems(items);
            }
            else
            {
              // restore the original order so that table rows still match the items
              System.arraycopy(unsortedItems, 0, items, 0, unsortedItems.length);
              tModel.setItems(items);
            }
          }
        });
      // Tri-state headers allow a third click that clears sorting; this reaches the null-column
      // branch.
      renderer.setTriState(true);
    }
    return controlsTable;
  }

  private JScrollPane getControlsScrollPane()
  {
    if(controlsScrollPane == null)
    {
      controlsScrollPane = new JScrollPane(getControlsTable());
    }
    return controlsScrollPane;
  }

  /**
   * Checking or unchecking aggregate activity collection triggers a full state and SQL refresh.
   */
  private JCheckBox getCollectAggrActivityCheckBox()
  {
    if(collectAggActivityCheckBox == null)
    {
      collectAggActivityCheckBox = new JCheckBox(NLSManager.getInstance().getString(
        "CHG_MON_SET_DLG_AGG_ACT_DATA_CB")); 
      collectAggActivityCheckBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onSelectionOrStateChange();
          }
        });
    }
    return collectAggActivityCheckBox;
  }

  /**
   * Checking or unchecking aggregate request collection triggers a full state and SQL refresh; the
   * box is only enabled while a service class row is selected.
   */
  private JCheckBox getCollectAggrRequestCheckBox()
  {
    if(collectAggRequestCheckBox == null)
    {
      collectAggRequestCheckBox = new JCheckBox(NLSManager.getInstance().getString(
        "CHG_MON_SET_DLG_AGG_REQ_DATA_CB")); 
      collectAggRequestCheckBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onSelectionOrStateChange();
          }
        });
    }
    return collectAggRequestCheckBox;
  }

  /**
   * The checkbox states are read before any enablement changes. The activity box needs any
   * selected row; the request box needs at least one selected service class row. A checked request
   * box is unchecked when no service class is selected. The SQL is then rebuilt, and OK is enabled
   * only when rows are selected, a box is checked and the SQL is not empty.
   */
  private void onSelectionOrStateChange()
  {
    boolean requestbox = getCollectAggrRequestCheckBox().isSelected();
    boolean activitybox = getCollectAggrActivityCheckBox().isSelected();
    boolean tableSelection = (getControlsTable().getSelectedRowCount() > 0);
    boolean serviceClassSelected = false;
    if(tableSelection)
    {
      int[] rows = getControlsTable().getSelectedRows();
      for(int i = 0; i < rows.length; i++)
      {
        if(items[rows[i]].getServiceClass() != null)
        {
          serviceClassSelected = true;
          break;
        }
      }
    }
    getCollectAggrActivityCheckBox().setEnabled(tableSelection);
    getCollectAggrRequestCheckBox().setEnabled(tableSelection
      && serviceClassSelected);
    if(requestbox)
    {
      getCollectAggrRequestCheckBox().setSelected(serviceClassSelected);
    }
    getAggrRequestDataComboBox().setEnabled(requestbox && serviceClassSelected);
    // The activity combo follows only its checkbox's checked state, not the table selection.
    getAggrActivityDataComboBox().setEnabled(activitybox);
    sqlStatement = updateSQLStatementText();
    updateMessage();
    getOKButton().setEnabled(
      tableSelection
      && (requestbox || activitybox)
      && (sqlStatement != null)
      && (sqlStatement.length() > 0));
  }

  /**
   * Rebuilds the whole SQL from scratch: first every row's object has its pending changes reset,
   * then changes are added for the selected rows only. Service class SQL is appended in row order.
   * Pair rows are grouped by work action set, so each set receives the changes for all of its
   * selected work classes before its SQL is read once.
   */
  private String updateSQLStatementText()
  {
    // all selected rows and columns
    int[] selectedRows = getControlsTable().getSelectedRows();
    // create a set out of it to make 'contains' works faster for many rows
    Set<Integer> selectedIndexes = new HashSet<Integer>();
    for(int row : selectedRows)
    {
      selectedIndexes.add(row);
    }
    // reset all changes (if any)
    for(MonitorSettingsTableItem item : items)
    {
      IChangeable ic = null;
      if(item.getServiceClass() != null)
      {
        ic = (IChangeable)item.getServiceClass();
      }
      else if(item.getWorkActionSet() != null)
      {
        ic = (IChangeable)item.getWorkActionSet();
      }
      else
      {
        assert false;
        continue;
      }
      ic.resetChanges();
    }

    // Example: selected rows (setA, wc1) and (setA, wc2) become setA mapped to [wc1, wc2], which
    // leads to one createWorkActionSetSQLStatement call. HashMap order means the order of the
    // action sets in the SQL is not fixed.
    Map<IWorkActionSet, List<IWorkClass>> workActionSetMap
      = new HashMap<IWorkActionSet, List<IWorkClass>>();
    StringBuffer buf = new StringBuffer();

    // for all rows of the table: check if they are selected;
    // and if so: add changes if needed
    // Store all new workClass/workActionSet combinations in a Map
    for(int i = 0; i < items.length; i++)
    {
      if(selectedIndexes.contains(i))
      {
        MonitorSettingsTableItem item = items[i];
        String sql = null;
        if(item.getServiceClass() != null)
        {
          sql = createServiceClassSQLStatement(item.getServiceClass());
        }
        else if((item.getWorkClass() != null) && (item.getWorkActionSet() != null))
        {
          // get the workClass list of the WorkActionSet
          List<IWorkClass> wclist = workActionSetMap.get(item.getWorkActionSet());
          if(wclist == null)
          {
            wclist = new ArrayList<IWorkClass>();
            workActionSetMap.put(item.getWorkActionSet(), wclist);
          }
          wclist.add(item.getWorkClass());
        }
        else
        {
          assert false;
        }
        if((sql != null) && (sql.length() > 0))
        {
          buf.append(sql);
        }
      }
    }

    // Pair rows contribute SQL only when activity collection is checked; the request setting
    // applies to service classes alone.
    if(getCollectAggrActivityCheckBox().isSelected())
    {
      Iterator<IWorkActionSet> keys = workActionSetMap.keySet().iterator();
      while(keys.hasNext())
      {
        IWorkActionSet iwas = keys.next();
        List<IWorkClass> iwcList = workActionSetMap.get(iwas);
        String sql = createWorkActionSetSQLStatement(iwas, iwcList);
        if((sql != null) && (sql.length() > 0))
        {
          buf.append(sql);
        }
      }
    }
    getSQLStatementPane().setText(buf.toString());
    return buf.toString();
  }

  /**
   * Adds the work action changes for each given work class using the currently selected activity
   * switch, then returns the SQL that the action set builds from all of its pending changes.
   */
  private String createWorkActionSetSQLStatement(IWorkActionSet actionSet, List<IWorkClass> workClasses)
  {
    final AggregateDataCollectionSwitches newSwitch = (AggregateDataCollectionSwitches)getAggrActivityDataComboBox()
      .getSelectedItem();
    for(int i = 0; i < workClasses.size(); i++)
    {
      addWorkActionSetChange(newSwitch, actionSet, workClasses.get(i));
    }

    return ((IChangeable)actionSet).getSQLStatement();
  }
  
  /**
   * Adjusts one work class's aggregate activity work actions in one action set. It collects the
   * base and extended actions tied to this work class (compared by identity) into enabled and
   * disabled lists, and it looks for the action carrying the generated name. One action is chosen
   * to keep or enable, every other enabled one is altered to disabled, and the chosen one is
   * altered or a new one is added if needed.
   */
  private void addWorkActionSetChange(AggregateDataCollectionSwitches activity, IWorkActionSet actionSet, IWorkClass workClass)
  {
    final IWorkAction[] all = actionSet.getWorkActions();
    final List<IWorkAction> enabledWorkActions = new ArrayList<IWorkAction>();
    final List<IWorkAction> disabledWorkActions = new ArrayList<IWorkAction>();
    IWorkAction db2pewa = null;
    final String waName = generateDB2PEWorkActionName(actionSet, workClass);
    for(IWorkAction wa : all)
    {
      final WorkActionType type = wa.getActionType();
      if(wa.getRelatedWorkClass() == workClass)
      {
        if((type == WorkActionType.CollectBaseAggActivityData)
          || (type == WorkActionType.CollectExtendedAggActivityData))
        {
          if(wa.isEnabled())
          {
            enabledWorkActions.add(wa);
          }
          else
          {
            disabledWorkActions.add(wa);
          }
        }
      }
      if(waName.equals(wa.getName()))
      {
        db2pewa = wa;
      }
    }

    // Basic maps to base collection and Extended to extended collection; any other switch leaves
    // type null, so nothing is enabled.
    WorkActionType type = null; // new type (null means: no monitoring)
    if(activity == AggregateDataCollectionSwitches.Basic)
    {
      type = WorkActionType.CollectBaseAggActivityData;
    }
    else if(activity == AggregateDataCollectionSwitches.Extended)
    {
      type = WorkActionType.CollectExtendedAggActivityData;
    }

    boolean alreadyFinished = false;
    IWorkAction workActionToChange = null;
    if(activity != AggregateDataCollectionSwitches.None)
    {
      // find a base or extended data collection to change or enable
      for(IWorkAction ia : enabledWorkActions)
      {
        if((ia.getActionType() == WorkActionType.CollectExtendedAggActivityData)
          || (ia.getActionType() == WorkActionType.CollectBaseAggActivityData))
        {
          // found a possible event monitor to change
          workActionToChange = ia;
        }
      }
      if(workActionToChange == null)
      {
        // none of the enabled data collections is compatible, try to re-enable
        // a disabled one
        for(IWorkAction ia : disabledWorkActions)
        {
          if((ia.getActionType() == WorkActionType.CollectExtendedAggActivityData)
            || (ia.getActionType() == WorkActionType.CollectBaseAggActivityData))
          {
            // found a possible event monitor to change
            workActionToChange = ia;
            break;
          }
        }
      }
      // Finding the action by generated name lets a later run reuse the action this dialog added
      // earlier instead of adding a second one.
      if((workActionToChange == null) && (db2pewa != null))
      {
        // recycle DB2PE's work action if no suitable is found
        workActionToChange = db2pewa;
      }
    }
    // change all enabled items
    for(IWorkAction workaction : enabledWorkActions)
    {
      if(workaction == workActionToChange)
      {
        if(workaction.isEnabled()
          && (workaction.getActionType() == type))
        {
          // already sufficiently enabled
          alreadyFinished = true;
        }
      }
      else
      {
        // The copy keeps the action's type and only turns it off; the work class is set on the
        // copy so the change applies to the same work class.
        WorkAction wa = copyWorkAction(workaction, Boolean.FALSE, null);
        wa.setWorkClass(workClass);
        ((IChangeable)actionSet).addChange(PropertyChangeType.ALTERWORKACTION, wa);
      }
    }
    if((activity != AggregateDataCollectionSwitches.None)
        && !alreadyFinished)
    {
      // enable one of the disabled data collections (if possible)
      if(type != null)
      {
        WorkAction wa = null;
        PropertyChangeType pcType = null;
        if(workActionToChange != null)
        {
          // create a modified copy of the work action
          wa = copyWorkAction(workActionToChange, new Boolean(true), type);
          // The chosen action keeps its id and name and is altered to enabled with the requested
          // type.
          pcType = PropertyChangeType.ALTERWORKACTION;
        }
        else
        {
          // need to create a completely new work action
          TODCounter counter = new TODCounter("", 0x01, (short)0xd7, new byte[8], 0x07);
          // A new action is added under the generated name, so a later run finds it through the
          // name check above.
          wa = new WorkAction(9999, waName, actionSet.getDatabaseName(), counter, counter, true, type);
          pcType = PropertyChangeType.ADDWORKACTION;
        }
        if(wa != null)
        {
          assert pcType != null;
          wa.setWorkClass(workClass);
          ((IChangeable)actionSet).addChange(pcType, wa);
        }
      }
    }
  }
  
  /**
   * A null argument keeps the source's value: enabled falls back to source.isEnabled() and type
   * falls back to source.getActionType(). Id, name, database and both timestamps are always
   * copied.
   */
  private WorkAction copyWorkAction(IWorkAction source, Boolean enabled, WorkActionType type)
  {
    WorkActionType newType = type;
    Boolean newEnabled = enabled;
    if(newType == null)
    {
      newType = source.getActionType();
    }
    if(newEnabled == null)
    {
      newEnabled = new Boolean(source.isEnabled());
    }
    return new WorkAction(
      source.getId(),
      source.getName(),
      source.getDatabaseName(),
      source.getCreationTime(),
      source.getAlterTime(),
      newEnabled,
      newType);
  }
  
  /**
   * Produces the fixed prefix, then the action set id, an underscore and the work class id; for
   * example ids 4 and 7 give a name ending in 4_7. The name is therefore specific to each
   * action-set/work-class pair.
   */
  private String generateDB2PEWorkActionName(IWorkActionSet actionSet, IWorkClass workClass)
  {
    StringBuffer buf = new StringBuffer("DB2PE_WA_");
    buf.append(actionSet.getId());
    buf.append('_');
    buf.append(workClass.getId());
    return buf.toString();
  }

  /**
   * Adds the request switch change and then the activity switch change, each depending on its
   * checkbox, and returns the service class's SQL for all pending changes.
   */
  private String createServiceClassSQLStatement(IServiceClass isc)
  {
    IChangeable chisc = (IChangeable)isc;
    addChange(chisc,
      PropertyChangeType.AGGREGATEREQUESTSWITCHES,
      getCollectAggrRequestCheckBox(),
      getAggrRequestDataComboBox());
    addChange(chisc,
      PropertyChangeType.AGGREGATEACTIVITYSWITCHES,
      getCollectAggrActivityCheckBox(),
      getAggrActivityDataComboBox());
    return chisc.getSQLStatement();
  }

  /**
   * Nothing is added when the checkbox is unchecked or when the object reports that the selected
   * switch value is not supported for this change type.
   */
  private void addChange(IChangeable object, PropertyChangeType type, JCheckBox checkBox,
    JComboBox comboBox)
  {
    if(checkBox.isSelected())
    {
      final AggregateDataCollectionSwitches switches = (AggregateDataCollectionSwitches)comboBox
        .getSelectedItem();
      if(object.isChangeSupported(type, switches))
      {
        object.addChange(type, switches);
      }
    }
  }

  /**
   * Filled with the switches allowed for activity data and disabled until onSelectionOrStateChange
   * enables it; picking a value regenerates the SQL.
   */
  private JComboBox getAggrActivityDataComboBox()
  {
    if(collectAggActivityComboBox == null)
    {
      collectAggActivityComboBox = new JComboBox();
      AggregateDataCollectionSwitches[] switches = AggregateDataCollectionSwitches.getPossibleSwitchesForActivityData();
      for(AggregateDataCollectionSwitches swtch : switches)
      {
        collectAggActivityComboBox.addItem(swtch);
      }
      collectAggActivityComboBox.setEnabled(false);
      collectAggActivityComboBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onSelectionOrStateChange();
          }
        });
    }
    return collectAggActivityComboBox;
  }

  /**
   * Filled with the switches allowed for request data and disabled until a service class row is
   * selected and the request box is checked.
   */
  private JComboBox getAggrRequestDataComboBox()
  {
    if(collectAggRequestComboBox == null)
    {
      collectAggRequestComboBox = new JComboBox();
      AggregateDataCollectionSwitches[] switches = AggregateDataCollectionSwitches
        .getPossibleSwitchesForRequestData();
      for(AggregateDataCollectionSwitches swtch : switches)
      {
        collectAggRequestComboBox.addItem(swtch);
      }
      collectAggRequestComboBox.setEnabled(false);
      collectAggRequestComboBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onSelectionOrStateChange();
          }
        });
    }
    return collectAggRequestComboBox;
  }

  private SQLStatementPane getSQLStatementPane()
  {
    if(sqlStmtPane == null)
    {
      sqlStmtPane = new SQLStatementPane("");
      Color bColor = UIManager.getColor("textText");
      if(bColor == null)
      {
        bColor = Color.BLACK;
      }
    }
    return sqlStmtPane;
  }

  /**
   * OK starts disabled; only onSelectionOrStateChange enables it.
   */
  private JButton getOKButton()
  {
    if(okButton == null)
    {
      okButton = new JButton(
        NLSManager.getInstance().getString("CHG_MON_SET_DLG_OK"));
      okButton.setEnabled(false);
      okButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onOk();
          }
        });
    }
    return okButton;
  }

  private JButton getHelpButton()
  {
    if(helpButton == null)
    {
      helpButton = new JButton(
        NLSManager.getInstance().getString("ACT_SUM_DLG_BT_HELP")); 
      helpButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onHelp();
          }
        });
    }
    return helpButton;
  }

  /**
   * Locks a single pool session for all statements and releases it in finally, even when adding a
   * job fails; jobs added before a failure remain queued. StringTokenizer skips empty tokens, so
   * "A;B;" becomes two jobs, "A" and "B", each with its own generated id.
   */
  private void addSQLJobs(UDBSessionPool _sessionPool, String database, String sqlStatements)
    throws SQLException, HostConnectionException
  {
    assert _sessionPool != null;
    StringTokenizer sqlTokenizer = new StringTokenizer(sqlStatements, ";"); 
    Session sess = null;
    try
    {
      sess = _sessionPool.lockSession();
      while(sqlTokenizer.hasMoreTokens())
      {
        String jobId = generateJobId();
        String sqlToken = sqlTokenizer.nextToken();
        ((UDBSession)sess).addSQLRemoteActionJob(jobId, database, sqlToken);
      }
    }
    finally
    {
      if(sess != null)
      {
        _sessionPool.releaseSession(sess);
      }
    }
  }

  /**
   * Submits only after the user confirms; if the user declines, the dialog stays open. After
   * confirmation the dialog is disposed whether or not submission succeeded, and a failure is
   * traced and reported first.
   */
  private void onOk()
  {
    assert sqlStatement != null;
    assert sqlStatement.length() > 0;

    int ret = JOptionPane.showConfirmDialog(this, NLSManager.getInstance()
      .getString("CHG_MON_SET_DLG_FINAL_DIALOG_TEXT"), NLSManager.getInstance()
      .getString("CHG_MON_SET_DLG_FINAL_DIALOG_TITLE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
    if(ret == JOptionPane.OK_OPTION)
    {
      try
      {
        addSQLJobs(sessionPool, model.getDatabase().getDatabaseName(), sqlStatement);
      }
      catch(Exception ex)
      {
        TraceRouter.printStackTrace(
          TraceRouter.WLM,
          TraceRouter.DETAILED,
          ex);
        handleExceptionPublic(ex);
      }
      dispose();
    }
  }
  
  /**
   * Column widths are saved on every close path, whether through OK, Cancel or a direct dispose
   * call.
   */
  public void dispose()
  {
  	storeSettings();
  	super.dispose();
  }

  /**
   * Saves the current width of each column in column-model order, keyed by this class name.
   */
  private void storeSettings()
  {
    String moduleName = getClass().getName();
    // the column width
    Enumeration<TableColumn> columns = getControlsTable().getColumnModel().getColumns();
    List<Integer> widthList = new ArrayList<Integer>();
    while(columns.hasMoreElements())
    {
      TableColumn tc = columns.nextElement();
      widthList.add(new Integer(tc.getWidth()));
    }
    Integer[] width = widthList.toArray(new Integer[widthList.size()]);
    PersistenceHandler.setPersistentObject(moduleName, PERS_ID_COLUMN_WIDTHS, width);

  }

  /**
   * Uses cached window bounds (size and location) when they exist; otherwise it uses SIZE and
   * keeps the current location. Saved widths are then applied by position.
   */
  private void loadSettings()
  {
    String moduleName = getClass().getName();
    // the bounds of the window
    Rectangle r = getCachedWindowBounds();
    if(r != null)
    {
      setSize((int)r.getWidth(), (int)r.getHeight());
      setLocation(r.getLocation());
    }
    else
    {
      setSize(SIZE);
    }
    // the column width
    Integer[] width = PersistenceHandler.getPersistentObjectSafely(
      moduleName,
      PERS_ID_COLUMN_WIDTHS,
      Integer[].class);
    if(width != null)
    {
      // Stops at whichever is shorter, the saved list or the current column count, so a stored
      // list with a different length cannot index past the columns.
      for(int i = 0; (i < width.length)
        && (getControlsTable().getColumnModel().getColumnCount() > i); i++)
      {
        getControlsTable().getColumnModel().getColumn(i).setPreferredWidth(width[i].intValue());
      }
    }
  }

  private void onHelp()
  {
    try
    {
      JavaHelp.getHelp(HELP_ID_WINDOW_HELP);
    }
    catch(Exception e)
    {
      handleExceptionPublic(e);
    }
  }

  /**
   * The originator name is ignored.
   */
  protected String createHelpIDs(String originator_name)
  {
    return HELP_ID_CONTEXT_HELP;
  }

  private JButton getCancelButton()
  {
    if(cancelButton == null)
    {
      cancelButton = new JButton(
        NLSManager.getInstance().getString("CHG_MON_SET_DLG_CANCEL"));
      cancelButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onCancel();
          }
        });
    }
    return cancelButton;
  }

  private void onCancel()
  {
    dispose();
  }

  /**
   * Builds the dialog content: the row table with the two setting lines (checkbox on the left,
   * combo on the right) at the top, and the SQL preview with the OK, Cancel and Help buttons below
   * it. Its messages are always shown as warnings.
   */
  private class MessagePanel extends AbstractMessagePanel
  {
    private static final long serialVersionUID = -1814879720768389985L;

    protected JPanel createContentPanel()
    {
      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());
      JPanel northPanel = new JPanel();
      northPanel.setLayout(new BorderLayout());

      northPanel.setBorder(BorderFactory.createTitledBorder(
        NLSManager.getInstance().getString("CHG_MON_SET_DLG_WLM_CONTROLS"))); 
      northPanel.add(getControlsScrollPane(), BorderLayout.CENTER);

      JPanel settingsPanel = new JPanel();
      settingsPanel.setLayout(new BorderLayout());
      settingsPanel.setBorder(BorderFactory.createTitledBorder(
        NLSManager.getInstance().getString("CHG_MON_SET_DLG_MONITORING_SETTINGS"))); 
      JPanel settingsPanelNorth = new JPanel();
      settingsPanelNorth.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
      settingsPanelNorth.setLayout(new BorderLayout());
      settingsPanelNorth.add(getCollectAggrActivityCheckBox(),
        BorderLayout.BEFORE_LINE_BEGINS);
      settingsPanelNorth.add(getAggrActivityDataComboBox(), BorderLayout.AFTER_LINE_ENDS);
      settingsPanel.add(settingsPanelNorth, BorderLayout.PAGE_START);
      JPanel settingsPanelSouth = new JPanel();
      settingsPanelSouth.setLayout(new BorderLayout());
      settingsPanelSouth.add(getCollectAggrRequestCheckBox(),
        BorderLayout.BEFORE_LINE_BEGINS);
      settingsPanelSouth.add(getAggrRequestDataComboBox(), BorderLayout.AFTER_LINE_ENDS);
      settingsPanel.add(settingsPanelSouth, BorderLayout.PAGE_END);
      northPanel.add(settingsPanel, BorderLayout.PAGE_END);
      mainPanel.add(northPanel, BorderLayout.PAGE_START);

      JPanel southPanel = new JPanel();
      southPanel.setLayout(new BorderLayout());

      JPanel sqlPanel = new JPanel();
      sqlPanel.setLayout(new BorderLayout());
      sqlPanel.setBorder(BorderFactory.createTitledBorder(
        NLSManager.getInstance().getString("CHG_MON_SET_DLG_SQL_STATEMENT"))); 

      JScrollPane sqlsp = new JScrollPane(getSQLStatementPane());
      sqlPanel.add(sqlsp, BorderLayout.CENTER);

      southPanel.add(sqlPanel, BorderLayout.CENTER);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
      buttonPanel.add(getOKButton());
      buttonPanel.add(getCancelButton());
      buttonPanel.add(getHelpButton());
      southPanel.add(buttonPanel, BorderLayout.PAGE_END);

      mainPanel.add(southPanel, BorderLayout.CENTER);

      return mainPanel;
    }

    private void setMessageText(String messageText)
    {
      super.setMessage(MessageType.WARNING, messageText);
    }

    private void clearMessageText()
    {
      super.clearMessage();
    }
  }

  /**
   * Generates a job ID of at most 16 characters: the prefix "WL", followed by
   * the base-36 hash of the local host name (or a random number if the host is unknown),
   * the base-36 current time in seconds (modulo 1000000) and the hexadecimal job counter.
   * @return a job ID
   */
  private String generateJobId()
  {
    int hostHash;
    try
    {
      String hostName = InetAddress.getLocalHost().getCanonicalHostName();
      hostHash = hostName.hashCode();
    }
    catch(UnknownHostException e)
    {
      // A failed host lookup falls back to a random number below 1000000 in place of the host
      // hash.
      hostHash = JOB_ID_RANDON.nextInt(1000000);
    }
    StringBuffer jobId = new StringBuffer("WL"); 
    // A negative hash keeps its minus sign in base 36.
    jobId.append(Integer.toString(hostHash, 36));
    // Seconds modulo 1000000 in base 36. Example: host hash 12345 gives "9ix", 500000 seconds give
    // "apsw", and counter 0 gives "0", so the id is "WL9ixapsw0".
    long time = (System.currentTimeMillis() / 1000) % 1000000; 
    jobId.append(Long.toString(time, 36));
    // JOB_ID_COUNTER is static, so the count continues across all dialog instances.
    jobId.append(Integer.toHexString(JOB_ID_COUNTER++));
    // Only the first 16 characters are kept, so the trailing counter digits are the first to be
    // cut off.
    if(jobId.length() > 16)
    {
      jobId.setLength(16);
    }
    return jobId.toString();
  }
}
