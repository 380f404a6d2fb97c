package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Area to display and select the active historical partition set.
 */
public class PropDlgHistTabActPartSetArea extends JPanel
{
  /**
   * Renderer to display the partition set name in the combo box.
   */
  private class PSetRenderer extends DefaultListCellRenderer {
    private static final long serialVersionUID = 1L;

    /* (non-Javadoc)
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // values other than partition sets (e.g. no selection) are shown as they are
      Object shown = value instanceof PartitionSet ? ((PartitionSet)value).getName() : value;
      return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }
  }


  /**
   * Observe the combo box.
   */
  private class LocalEventHandler implements ItemListener {

    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
      // Rebuilding the list in refreshComboBox fires item events, so mHandleEvents mutes them.
      // Only SELECTED is handled; the DESELECTED event for the old item is ignored.
      if (mHandleEvents && ItemEvent.SELECTED == e.getStateChange()) {
        PartitionSet pset = (PartitionSet)e.getItem();
        if (pset != null) {
          getDescrArea().setText(pset.getDescription());
          // The warning comes only when the user picks a set that is not the active one, and at
          // most once per instance because showWarning clears mShowWarning.
          if (mShowWarning && !pset.isActive()) {
            showWarning();
          }
        }
      }
    }

    /**
     * Show the warning.
     */
    private void showWarning() {
      // The flag is cleared before the dialog opens, so resetting the selection below does not
      // warn a second time.
      mShowWarning = false;
      int answer = JOptionPane.showConfirmDialog
          (PropDlgHistTabActPartSetArea.this,
           NLSManager.getInstance().getString("MSGBOX_PS_CHANGE_ACTIVE_TXT"),
           NLSManager.getInstance().getString("MSGBOX_PS_CHANGE_ACTIVE_TITLE"),
           JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer != JOptionPane.YES_OPTION) {
        // On "No" the combo goes back to the first active set in the model. That selection fires a
        // new SELECTED event, which only updates the description. If no set is active, the user's
        // choice stays.
        for (PartitionSet set : mModel.getPartitionSets()) {
          if (set.isActive()) {
            jPSetCombo.setSelectedItem(set);
            return;
          }
        }
      }
    }
  }


  /**
   * Version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * If true, show a warning if a not active partition set is activated.
   */
  private boolean mShowWarning = true;

  /**
   * If true, handle events.
   */
  private boolean mHandleEvents = true;

  /**
   * The data model.
   */
  private PartitionModel mModel;

  /**
   * The event handler.
   */
  private LocalEventHandler mEventHandler;

  /**
   * The combo box to select the partition set.
   */
  private JComboBox jPSetCombo;

  /**
   * The area to display the partition set description.
   */
  private JTextArea jDescriptionArea;


  /**
   * Creates a new PropDlgHistTabActPartSetArea.
   *
   * @param model
   *        the related data model
   */
  public PropDlgHistTabActPartSetArea(PartitionModel model) {
    super(new GridBagLayout());
    // The model is read while the GUI is built, so it must be present from the start.
    if (model == null) throw new IllegalArgumentException("model cannot be null");
    mModel = model;
    mEventHandler = new LocalEventHandler();
    initGUI();
  }


  /**
   * Create the GUI.
   */
  private void initGUI() {
    GridBagConstraints c = null;
    setBorder(BorderFactory.createTitledBorder(getBorder(), NLSManager.getInstance().getString("PROP_DIALOG_HISTORY_PS_TITLE")));

    // a text to describe the purpose
    JLabel introLabel = new JLabel(NLSManager.getInstance().getString("PROP_DIALOG_HISTORY_PS_DESC"));
    c = new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 2, 1, 0.0, 0.0,
                               GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0);
    add(introLabel, c);

    // the combo for the partition sets
    JLabel nameLabel = new JLabel(NLSManager.getInstance().getString("PROP_DIALOG_HISTORY_PS_NAME"));
    c = new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0,
                               GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,5,5,5), 0, 0);
    add(nameLabel, c);
    c = new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0,
                               GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,5,5,5), 0, 0);
    // getPSetCombo builds the combo and fills it, which also creates the description area through
    // refreshComboBox.
    add(getPSetCombo(), c);

    // the description text area of the selected partition set
    JLabel descrLabel = new JLabel(NLSManager.getInstance().getString("PROP_DIALOG_HISTORY_PS_DESCRIPTION"));
    c = new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 1, 1, 0.0, 0.0,
                               GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0,5,5,5), 0, 0);
    add(descrLabel, c);
    JScrollPane sp = new JScrollPane(getDescrArea());
    sp.setBorder(null); // remove the standard scroll pane border
    c = new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 1, 1, 1.0, 1.0,
                               GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0,5,5,5), 0, 0);
    add(sp, c);
  }


  /**
   * Return the combo box and initialize it if not done before.
   *
   * @return the combo box
   */
  private JComboBox getPSetCombo() {
    if (jPSetCombo == null) {
      // create the combo box
      jPSetCombo = new JComboBox();
      // jPSetCombo is assigned before refreshComboBox runs. Both refreshComboBox and getDescrArea
      // use it, and getDescrArea calls back into getPSetCombo.
      jPSetCombo.setEditable(false);
      jPSetCombo.setRenderer(new PSetRenderer());

      // add the content
      refreshComboBox();

      // The listener is added after the first fill, so the initial population never reaches the
      // handler.
      jPSetCombo.addItemListener(mEventHandler);
    }
    return jPSetCombo;
  }


  /**
   * Return the description text area and initialize it if not done before.
   *
   * @return the description text area
   */
  private JTextArea getDescrArea() {
    if (jDescriptionArea == null) {
      jDescriptionArea = new JTextArea();
      jDescriptionArea.setOpaque(false);
      jDescriptionArea.setEditable(false);
      jDescriptionArea.setLineWrap(true);
      jDescriptionArea.setWrapStyleWord(true);
      jDescriptionArea.setFont(UIManager.getFont("Label.font")); // no monospaced
      // These values set the preferred size: 40 columns by 4 rows.
      jDescriptionArea.setColumns(40);
      jDescriptionArea.setRows(4);

      // Add text from combo box.
      PartitionSet pset = (PartitionSet)getPSetCombo().getSelectedItem();
      if (pset != null) {
        jDescriptionArea.setText(pset.getDescription());
      }
    }
    return jDescriptionArea;
  }


  /**
   * Return the selected partition set.
   *
   * @return the partition set
   */
  public PartitionSet getSelectedPSet() {
    return (PartitionSet)getPSetCombo().getSelectedItem();
  }


  /**
   * Refresh the combo box with data from the model while preserving the selection.
   */
  void refreshComboBox() {
    // Must be reset at the end. Otherwise every later user selection is ignored.
    mHandleEvents = false;

    PartitionSet activeSet = null;
    // The selection is read before removeAllItems clears it.
    PartitionSet selectedSet = (PartitionSet)jPSetCombo.getSelectedItem();

    jPSetCombo.removeAllItems();

    for (PartitionSet s : mModel.getPartitionSets()) {
      // Deleted sets are left out. If several sets are active, the last one added becomes
      // activeSet.
      if (!s.isDeleted()) {
        jPSetCombo.addItem(s);
        if (s.isActive()) {
          activeSet = s;
        }
      }
    }

    // A later refresh keeps the user's choice. Only the first fill, with nothing selected yet,
    // preselects the active set.
    if (selectedSet != null) {
      jPSetCombo.setSelectedItem(selectedSet);
    }
    else if (activeSet != null) {
      jPSetCombo.setSelectedItem(activeSet);
    }

    // Update displayed description.
    selectedSet = (PartitionSet)jPSetCombo.getSelectedItem();
    if (selectedSet != null) {
      getDescrArea().setText(selectedSet.getDescription());
    }

    mHandleEvents = true;
  }


  /**
   * Returns true if the dialog can be closed. Otherwise something is missing and the user should
   * take some actions before the dialog can be closed.
   *
   * @return true if the dialog can be closed
   */
  boolean canBeClosed() {
    boolean ret = true;
    // The check runs on every close, whether or not the warning was shown. The user confirms again
    // that a non-active set becomes active.
    PartitionSet selected = getSelectedPSet();
    if (selected != null && !selected.isActive()) {
      // Focus goes to the combo so the user sees which field the question is about.
      jPSetCombo.requestFocus();
      int answer = JOptionPane.showConfirmDialog
          (PropDlgHistTabActPartSetArea.this,
           NLSManager.getInstance().getString("MSGBOX_PS_CHANGE_ACTIVE_TXT"),
           NLSManager.getInstance().getString("MSGBOX_PS_CHANGE_ACTIVE_TITLE"),
           JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer != JOptionPane.YES_OPTION) {
      // Returning false keeps the dialog open so the selection can be changed.
      ret = false;
      }
    }
    return ret;
  }
}
