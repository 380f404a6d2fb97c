/*
 * A modal-style settings dialog for the statement cache view: it lets the user pick a filter mode
 * (none, higher than a watermark, highest), a watermark number and one statistic field, and stores
 * every choice through PersistenceHandler under module StatisticsDetails with keys suffixed by the
 * subsystem name. Mode radio buttons enable only the field buttons whose category matches, and
 * field buttons record both the field id and its row index for the current mode. The public
 * getters read the stored values back as filter code, field letter and watermark. Apply and OK
 * notify registered ActionListeners, OK and Cancel close, and Cancel first writes back the values
 * captured at construction.
 */
package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** 
 * This panel faciliates the specification of a statement qualifier.
 *
 */
public class StatementCacheFilterDialog extends PMDialog {
  /** contains the translatable strings for this class    */
  private static java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  /**
   * Codes returned by getSelectedFilter, translated from the stored strings none, higher and
   * highest.
   */
  public static final int FILTER_NONE = 0;
  public static final int FILTER_WATERMARK = 1;
  public static final int FILTER_HIGHEST = 2;
  
  /**
   * Command string of the ActionEvent sent to registered listeners by Apply and OK.
   */
  private static final String ACTIONCOMMAND = "applyStatementQualifier";
  /**
   * Field id used when no field is stored for a mode; onCancel also writes it back when no
   * original field was captured.
   */
  private static final String STANDARDFIELD = "idExecutions";
  private static final String MODULE = "StatisticsDetails";
  /**
   * Persistence keys are instance fields because the subsystem constructor appends the name, e.g.
   * subsystem SYS1 gives /statementCache/selectedFilter/SYS1.
   */
  private String FILTERKEY = "/statementCache/selectedFilter";
  /**
   * FIELDKEY + mode holds the selected field id, and FIELDKEY + mode + VALUE holds that field's
   * row index, e.g. /statementCache/selectedField/SYS1/higher and
   * /statementCache/selectedField/SYS1/higher/value.
   */
  protected String FIELDKEY = "/statementCache/selectedField/";
  private static final String VALUE = "/value";
  private String WATERMARKKEY = "/statementCache/waterMark";
  private String POSITIONKEY = "/statementCache/position";
  private static final String NONE = "none";
  private static final String HIGHER = "higher";
  private static final String HIGHEST = "highest";
  /**
   * Category letters listed per field row: the higher mode enables rows containing A, the highest
   * mode rows containing B.
   */
  private static final String CATA = "A";
  private static final String CATB = "B";
  /**
   * Key prefixes in the field map: # + id maps to the category string, $ + id to the row index.
   */
  private static final String CAT = "#";
  private static final String VAL = "$";

  /**
   * This class helps to find out if new values have been typed into the water mark field.
   */
  private class WaterMarkChangeListener implements DocumentListener {
    /**
     * Apply is enabled only while the trimmed text is non-empty, so blank input cannot reach the
     * parse done by Apply; all three notifications apply the same rule.
     */
    public void changedUpdate(DocumentEvent e) {
      getApplyButton().setEnabled(getWaterMarkField().getText().trim().length() != 0);
    }

    public void insertUpdate(DocumentEvent e) {
      getApplyButton().setEnabled(getWaterMarkField().getText().trim().length() != 0);
    }

    public void removeUpdate(DocumentEvent e) {
      getApplyButton().setEnabled(getWaterMarkField().getText().trim().length() != 0);
    }

  }

  /**
   * Handles KeyEvents on this dialog.
   */
  private class KeyHandler extends KeyAdapter {
    /**
     * Enter acts as OK, Escape as Cancel and F1 as Help; other keys are ignored.
     */
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        onOK();
      }
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        onCancel();
      }
      else if (e.getKeyCode() == KeyEvent.VK_F1) {
        onHelp();
      }
    }

  }

  /**
   * This class manages the action listener to the action sources.
   */

  private class ActionHandler implements ActionListener {
    /**
     * The three mode buttons are tested before the instanceof JRadioButton branch because they are
     * radio buttons too and would otherwise be handled as field buttons.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Per-subsystem field prefix; the mode name is appended to form the key of the field stored
      // for that mode.
      String cacheKey = FIELDKEY;
      if (e.getSource() == getNoneRadioButton()) {
        // Field id last chosen while the None mode was selected, or null if none was stored.
        String fieldKey = (String) PersistenceHandler.getPersistentObject(MODULE, cacheKey + NONE);
        // No category string contains "-", so every field button is disabled in this mode.
        enableCategory("-");
        // The watermark field is editable only in the higher mode.
        getWaterMarkField().setEnabled(false);
        setSelectedFilter(NONE);
        // setSelected does not fire an ActionEvent, so the field-button branch below does not run
        // and the stored row index for this mode is left unchanged.
        if (fieldKey != null) {
          ((JRadioButton) getFieldRadioButtonMap().get(fieldKey)).setSelected(true);
        }
        else {
          ((JRadioButton) getFieldRadioButtonMap().get(STANDARDFIELD)).setSelected(true);
        }
      }
      else if (e.getSource() == getHigherRadioButton()) {
        String fieldKey = (String) PersistenceHandler.getPersistentObject(MODULE, cacheKey + HIGHER);
        // "A" enables 12 rows: the ten rows marked AB plus idLimitDB2 and idLimitStorage.
        enableCategory(CATA);
        getWaterMarkField().setEnabled(true);
        setSelectedFilter(HIGHER);
        if (fieldKey != null) {
          ((JRadioButton) getFieldRadioButtonMap().get(fieldKey)).setSelected(true);
        }
        else {
          ((JRadioButton) getFieldRadioButtonMap().get(STANDARDFIELD)).setSelected(true);
        }
      }
      else if (e.getSource() == getHighestRadioButton()) {
        String fieldKey = (String) PersistenceHandler.getPersistentObject(MODULE, cacheKey + HIGHEST);
        // "B" enables 18 rows: the ten rows marked AB plus the eight rows marked only B.
        enableCategory(CATB);
        getWaterMarkField().setEnabled(false);
        setSelectedFilter(HIGHEST);
        if (fieldKey != null) {
          ((JRadioButton) getFieldRadioButtonMap().get(fieldKey)).setSelected(true);
        }
        else {
          ((JRadioButton) getFieldRadioButtonMap().get(STANDARDFIELD)).setSelected(true);
        }
      }
      else if (e.getSource() instanceof JRadioButton) {
        // Finds the map key of the field button that fired; only plain id keys map to buttons.
        Iterator i = getFieldRadioButtonMap().keySet().iterator();
        String key;
        while (i.hasNext()) {
          key = (String) i.next();
          // Entries with # or $ hold category strings and Integer indexes, not buttons.
          if (key.startsWith(CAT) || key.startsWith(VAL)) {
            continue;
          }
          if (getFieldRadioButtonMap().get(key) == e.getSource()) {
            // Appends the currently selected mode, e.g. highest selected and idSort clicked stores
            // idSort under FIELDKEY + highest and then row index 6 through setSelectedField.
            if (getNoneRadioButton().isSelected()) {
              cacheKey += NONE;
            }
            else if (getHigherRadioButton().isSelected()) {
              cacheKey += HIGHER;
            }
            else if (getHighestRadioButton().isSelected()) {
              cacheKey += HIGHEST;
            }
            PersistenceHandler.setPersistentObject(MODULE, cacheKey, key);
            // Row index saved under $ + id when the panel was built.
            setSelectedField(((Integer) getFieldRadioButtonMap().get(VAL + key)).intValue());
            // Each button appears once in the map, so the search stops at the first match.
            return;
          }
        }
      }
      else if (e.getSource() == getOKButton()) {
        onOK();
      }
      else if (e.getSource() == getApplyButton()) {
        // Parsing throws NumberFormatException for text that is not an integer; values above
        // 2147483647 are capped at that limit. The listener keeps Apply disabled while the
        // field is blank.
        setWatermark(parseWatermark());
        // setWatermark can re-enable Apply, so disabling it afterwards keeps Apply off until the
        // next edit or selection change.
        getApplyButton().setEnabled(false);
        // Listeners are told to reread the settings while the dialog stays open, unlike OK.
        fireActionPerformed(new java.awt.event.ActionEvent(StatementCacheFilterDialog.this, java.awt.event.ActionEvent.ACTION_PERFORMED, ACTIONCOMMAND));
      }
      else if (e.getSource() == getCancelButton()) {
        onCancel();
      }
      else if (e.getSource() == getHelpButton()) {
        onHelp();
      }
    }

    /**
     * Enables each field button exactly when its category string contains newCat and disables it
     * otherwise.
     */
    private void enableCategory(String newCat) {
      Iterator i = getFieldRadioButtonMap().keySet().iterator();
      while (i.hasNext()) {
        String cat;
        JRadioButton radio;
        String key = (String) i.next();
        if (key.startsWith(CAT) || key.startsWith(VAL)) {
          continue;
        }
        // Every button key has a matching # entry, put there together with the button by
        // getFieldRadioButtonPanel.
        cat = (String) getFieldRadioButtonMap().get(CAT + key);
        radio = (JRadioButton) getFieldRadioButtonMap().get(key);
        radio.setEnabled(cat.indexOf(newCat) != -1);
      }
    }

  }

  /////////////////////////////////////////////////////////////////////////////
  ///////  attributes
  private javax.swing.JPanel ivjPMDialogContentPane = null;
  private javax.swing.JPanel ivjFieldRadioButtonPanel = null;
  private javax.swing.JPanel ivjModeSelectionPanel = null;
  private javax.swing.JPanel ivjDownButtonPanel = null;
  private javax.swing.JLabel ivjModeSelectionLabel = null;
  private javax.swing.JRadioButton ivjHigherRadioButton = null;
  private javax.swing.JRadioButton ivjHighestRadioButton = null;
  private javax.swing.JRadioButton ivjNoneRadioButton = null;
  private javax.swing.JButton ivjOKButton = null;
  private javax.swing.JButton ivjApplyButton = null;
  private javax.swing.JButton ivjCancelButton = null;
  private javax.swing.JButton ivjHelpButton = null;
  private javax.swing.JTextField ivjWaterMarkField = null;
  /**
   * Group of the three mode buttons, so only one mode can be selected at a time.
   */
  private javax.swing.ButtonGroup modeButtonGroup = null;
  /**
   * Snapshot of the stored settings taken by the subsystem constructor and written back by
   * onCancel.
   */
  private java.lang.String originalFilterValue = null;
  private java.lang.String originalFieldForHigher = null;
  private java.lang.String originalFieldForHighest = null;
  private java.lang.Integer originalWaterMark = null;
  /**
   * Holds three entries per field row: id to button, # + id to categories, $ + id to row index.
   */
  private java.util.HashMap fieldRadioButtonMap = null;
  private ActionHandler actionHandler = null;
  /**
   * Listener chain built with AWTEventMulticaster and notified by fireActionPerformed.
   */
  protected transient java.awt.event.ActionListener aActionListener = null;

  /**
   * Constructs the statement cache filter dialog.
   */

  public StatementCacheFilterDialog() {
    super();
    // Here the keys carry no subsystem suffix, no snapshot is taken and no mode or field is
    // preselected.
    initialize();
  }

  /**
   * Constructs the statement cache filter dialog with the specified dialog owner.
   * @param   owner          this is the parenting frame.
   * @param   sys            the subsystem the filter settings belong to.
   * @see  java.awt.Dialog
   */

  public StatementCacheFilterDialog(javax.swing.JFrame owner, Subsystem sys) {
    super(owner);
    // Suffixes are appended before initialize so that initialize reads the saved position of this
    // subsystem.
    FILTERKEY += "/" + sys.getName();
    FIELDKEY += sys.getName() + "/";
    WATERMARKKEY += "/" + sys.getName();
    POSITIONKEY += "/" + sys.getName();
    initialize();
    setTitle(sys.getName() + " - " + getTitle());
    // Read before getWatermark below can store HIGHER under FILTERKEY, so a null snapshot stays
    // null.
    originalFilterValue = (String) PersistenceHandler.getPersistentObject(MODULE, FILTERKEY);
    originalFieldForHigher = (String) PersistenceHandler.getPersistentObject(MODULE, FIELDKEY + HIGHER);
    originalFieldForHighest = (String) PersistenceHandler.getPersistentObject(MODULE, FIELDKEY + HIGHEST);
    originalWaterMark = (Integer) PersistenceHandler.getPersistentObject(MODULE, WATERMARKKEY);
    // Higher is preselected when nothing is stored or the stored value is not one of the three
    // modes.
    JRadioButton selected = getHigherRadioButton();
    if (originalFilterValue != null) {
      if (originalFilterValue.equals(HIGHER)) {
        selected = getHigherRadioButton();
      }
      else if (originalFilterValue.equals(HIGHEST)) {
        selected = getHighestRadioButton();
      }
      else if (originalFilterValue.equals(NONE)) {
        selected = getNoneRadioButton();
      }
    }
    selected.setSelected(true);
    if (originalWaterMark != null) {
      getWaterMarkField().setText(String.valueOf(originalWaterMark.intValue()));
    }
    else {
      // Example: with nothing stored, getSelectedFilter stores HIGHER and returns FILTER_HIGHEST,
      // getSelectedField returns 'E', so the field shows 1000000.
      getWaterMarkField().setText(String.valueOf(getWatermark()));
    }
    // Added after the initial setText so filling the field does not enable Apply.
    getWaterMarkField().getDocument().addDocumentListener(new WaterMarkChangeListener());
    // A synthetic event with the selected mode as source runs the mode branch: categories,
    // watermark field state and field button are set up, and if no filter was stored
    // setSelectedFilter stores HIGHER and enables Apply.
    getActionHandler().actionPerformed(new java.awt.event.ActionEvent(selected, java.awt.event.ActionEvent.ACTION_PERFORMED, "actionPerformed"));
  }

  /**
   * Adds an event listener that listens to events from this dialog.
   *
   * @param newListener java.awt.event.ActionListener -
   *        the event listener to be fired when any change of the values occurs.
   * @see #fireActionPerformed
   */
  public void addActionListener(java.awt.event.ActionListener newListener) {
    // The first listener is kept directly; later ones are chained into a multicaster.
    aActionListener = aActionListener == null ? newListener : java.awt.AWTEventMulticaster.add(aActionListener, newListener);
  }

  /**
   * Removes any of the objects referenced.
   */
  public void dispose() {
    // The same handler instance was added to each source, so removal matches it.
    getNoneRadioButton().removeActionListener(getActionHandler());
    getHigherRadioButton().removeActionListener(getActionHandler());
    getHighestRadioButton().removeActionListener(getActionHandler());
    getOKButton().removeActionListener(getActionHandler());
    getApplyButton().removeActionListener(getActionHandler());
    getCancelButton().removeActionListener(getActionHandler());
    getHelpButton().removeActionListener(getActionHandler());
    Iterator i = getFieldRadioButtonMap().keySet().iterator();
    while (i.hasNext()) {
      String key = (String) i.next();
      if (key.startsWith(CAT) || key.startsWith(VAL)) {
        continue;
      }
      ((JRadioButton) getFieldRadioButtonMap().get(key)).removeActionListener(getActionHandler());
    }
    // Cleared only after the loop above, which needs the entries to find the buttons.
    getFieldRadioButtonMap().clear();
    // Stored under the per-subsystem POSITIONKEY, which initialize reads on the next open.
    PersistenceHandler.setPersistentObject(MODULE, POSITIONKEY, getBounds());
    super.dispose();
  }

  /**
   * Fires an action performed event if an event handler has been set.
   *
   * @param newEvent ActionEvent -  this gets fired.
   * @see #addActionListener
   * @see #removeActionListener
   */
  protected void fireActionPerformed(java.awt.event.ActionEvent newEvent) {
    // Without registered listeners the event is dropped.
    if (aActionListener == null) {
      return;
    }
    else {
      aActionListener.actionPerformed(newEvent);
    }
  }

  /**
   * Return the action handler of this class.
   * @return  instance of <code>ActionHandler</code>
   */
  private ActionHandler getActionHandler() {
    // One shared handler, so every addActionListener and the removals in dispose refer to the same
    // object.
    if (actionHandler == null) {
      actionHandler = new ActionHandler();
    }
    return actionHandler;
  }

  /**
   * Return the ApplyButton property value.
   * @return  instance of <code>JButton</code>
   */
  protected javax.swing.JButton getApplyButton() {
    // Like the other component getters it builds on first call; a failure is printed by
    // handleException and whatever was assigned, possibly null, is returned.
    if (ivjApplyButton == null) {
      try {
        ivjApplyButton = new javax.swing.JButton();
        ivjApplyButton.setName("ApplyButton");
        ivjApplyButton.setText(resNLSB1.getString("Apply"));
        // Starts disabled and is enabled by the setters and the watermark listener when a value
        // changes.
        ivjApplyButton.setEnabled(false);
        ivjApplyButton.addActionListener(getActionHandler());
        ivjApplyButton.setMnemonic('a');
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjApplyButton;
  }

  /**
   * Return the CancelButton property value.
   * @return  instance of <code>JButton</code>
   */
  protected javax.swing.JButton getCancelButton() {
    if (ivjCancelButton == null) {
      try {
        ivjCancelButton = new javax.swing.JButton();
        ivjCancelButton.setName("CancelButton");
        ivjCancelButton.setText(resNLSB1.getString("Cancel"));
        ivjCancelButton.addActionListener(getActionHandler());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCancelButton;
  }

  /**
   * Return the DownButtonPanel property value.
   * @return  instance of <code>JPanel</code>
   */
  private javax.swing.JPanel getDownButtonPanel() {
    if (ivjDownButtonPanel == null) {
      try {
        ivjDownButtonPanel = new javax.swing.JPanel();
        ivjDownButtonPanel.setName("DownButtonPanel");
        ivjDownButtonPanel.setLayout(getDownButtonPanelFlowLayout());
        // Absolute bounds are needed because the content pane has no layout manager.
        ivjDownButtonPanel.setBounds(6, 413, 390, 37);
        // The field is already assigned above, so this nested getter call returns the new panel
        // without recursing.
        getDownButtonPanel().add(getOKButton(), getOKButton().getName());
        getDownButtonPanel().add(getApplyButton(), getApplyButton().getName());
        getDownButtonPanel().add(getCancelButton(), getCancelButton().getName());
        getDownButtonPanel().add(getHelpButton(), getHelpButton().getName());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDownButtonPanel;
  }

  /**
   * Return the DownButtonPanelFlowLayout property value.
   * @return  instance of <code>FlowLayout</code>
   */
  private FlowLayout getDownButtonPanelFlowLayout() {
    // Builds a new layout on every call; nothing is cached.
    FlowLayout ivjDownButtonPanelFlowLayout = null;
    try {
      ivjDownButtonPanelFlowLayout = new FlowLayout();
      ivjDownButtonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjDownButtonPanelFlowLayout;
  }

  /**
   * Return the FieldRadioButtonMap property value.
   * @return  instance of <code>HashMap</code>
   */
  protected java.util.HashMap getFieldRadioButtonMap() {
    // Created lazily and shared by the panel builder, the handler, dispose and onCancel.
    if (fieldRadioButtonMap == null) {
      fieldRadioButtonMap = new HashMap();
    }
    return fieldRadioButtonMap;
  }

  /**
   * Return the FieldRadioButtonPanel property value.
   * @return  instance of <code>JPanel</code>
   */
  private javax.swing.JPanel getFieldRadioButtonPanel() {
    if (ivjFieldRadioButtonPanel == null) {
      try {
        ivjFieldRadioButtonPanel = new javax.swing.JPanel();
        ivjFieldRadioButtonPanel.setName("FieldRadioButtonPanel");
        ivjFieldRadioButtonPanel.setLayout(new BorderLayout());
        ivjFieldRadioButtonPanel.setBounds(6, 142, 390, 261);
        ivjFieldRadioButtonPanel.setEnabled(true);
        // Each row is label, id, categories; the row position is the index stored under VALUE and
        // selects the letter in getSelectedField, so both lists must keep the same order.
        String[][] fields = {
                             {resNLSB1.getString("SCFDExecutions"), "idExecutions", CATA + CATB},
                             {resNLSB1.getString("SCFDSyncRead"), "idSyncRead", CATA + CATB},
                             {resNLSB1.getString("SCFDSyncWrite"), "idSyncWrite", CATA + CATB},
                             {resNLSB1.getString("SCFDGetpage"), "idGetpage", CATA + CATB},
                             {resNLSB1.getString("SCFDRowsExam."), "idRowsExam", CATA + CATB},
                             {resNLSB1.getString("SCFDRowsProc."), "idRowsProc", CATA + CATB},
                             {resNLSB1.getString("SCFDSort"), "idSort", CATA + CATB},
                             {resNLSB1.getString("SCFDIndexScan"), "idIndexScan", CATA + CATB},
                             {resNLSB1.getString("SCFDTablespaceScan"), "idTBScan", CATA + CATB},
                             {resNLSB1.getString("SCFDGroups"), "idGroups", CATA + CATB},
                             {resNLSB1.getString("SCFDElapsedTime"), "idElTime", CATB},
                             {resNLSB1.getString("SCFDAccumulatedCPUTime"), "idAccuCPU", CATB},
                             {resNLSB1.getString("SCFDSynchronousIOWaitTime"), "idSyncIO", CATB},
                             {resNLSB1.getString("SCFDLockAndLatchWaitTime"), "idLockLatch", CATB},
                             {resNLSB1.getString("SCFDSyncExecutionUnitSwitch"), "idSyncUnit", CATB},
                             {resNLSB1.getString("SCFDGlobalLocksWaitTime"), "idGlobal", CATB},
                             {resNLSB1.getString("SCFDReadsByOtherThreads"), "idReadThread", CATB},
                             {resNLSB1.getString("SCFDWritesByOtherThreads"), "idWriteThread", CATB},
                             {resNLSB1.getString("SCFDRIDListNotUsedDB2"), "idLimitDB2", CATA},
                             {resNLSB1.getString("SCFDRIDListNotUsedStorage"), "idLimitStorage", CATA}
        };
        javax.swing.JPanel leftRadioButtonPanel = new javax.swing.JPanel();
        javax.swing.JPanel rightRadioButtonPanel = new javax.swing.JPanel();
        javax.swing.JPanel dummyPanel = new javax.swing.JPanel();
        javax.swing.JLabel headLine = new javax.swing.JLabel();
        // Separate group from the mode buttons, so one field and one mode can be selected at the
        // same time.
        javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
        leftRadioButtonPanel.setLayout(new GridLayout(0, 1));
        rightRadioButtonPanel.setLayout(new GridLayout(0, 1));
        javax.swing.JRadioButton radioButton;
        for (int i = 0; i < fields.length; i++) {
          radioButton = new javax.swing.JRadioButton();
          radioButton.setText(fields[i][0]);
          radioButton.setName(fields[i][1]);
          radioButton.setActionCommand(fields[i][1]);
          // Three entries per row, see fieldRadioButtonMap.
          getFieldRadioButtonMap().put(fields[i][1], radioButton);
          getFieldRadioButtonMap().put(CAT + fields[i][1], fields[i][2]);
          getFieldRadioButtonMap().put(VAL + fields[i][1], new Integer(i));
          group.add(radioButton);
          radioButton.addActionListener(getActionHandler());
          // fields.length / 2 is 10, so rows 0 to 9 go to the left column and rows 10 to 19 to the
          // right.
          if (i < fields.length / 2) {
            leftRadioButtonPanel.add(radioButton);
          }
          else {
            rightRadioButtonPanel.add(radioButton);
          }
        }
        dummyPanel.setSize(30, 10);
        headLine.setName("Headline of Radiobuttons");
        headLine.setText("   " + resNLSB1.getString("SCFDSelectOneField"));
        ivjFieldRadioButtonPanel.add(headLine, BorderLayout.NORTH);
        // The empty panel in the west region keeps the left column away from the border.
        ivjFieldRadioButtonPanel.add(dummyPanel, BorderLayout.WEST);
        ivjFieldRadioButtonPanel.add(leftRadioButtonPanel, BorderLayout.CENTER);
        ivjFieldRadioButtonPanel.add(rightRadioButtonPanel, BorderLayout.EAST);
        ivjFieldRadioButtonPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resNLSB1.getString("SCFDFields")));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFieldRadioButtonPanel;
  }

  /**
   * Return the HelpButton property value.
   * @return  instance of <code>JButton</code>
   */
  protected javax.swing.JButton getHelpButton() {
    if (ivjHelpButton == null) {
      try {
        ivjHelpButton = new javax.swing.JButton();
        ivjHelpButton.setName("HelpButton");
        ivjHelpButton.setText(resNLSB1.getString("Help"));
        ivjHelpButton.addActionListener(getActionHandler());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjHelpButton;
  }

  /**
   * Return the HigherRadioButton property value.
   * @return  instance of <code>JRadioButton</code>
   */
  protected javax.swing.JRadioButton getHigherRadioButton() {
    if (ivjHigherRadioButton == null) {
      try {
        ivjHigherRadioButton = new javax.swing.JRadioButton();
        ivjHigherRadioButton.setName("HigherRadioButton");
        ivjHigherRadioButton.setText(resNLSB1.getString("SCFDHigher"));
        // Joins the mode group, so selecting it deselects None and Highest.
        getModeButtonGroup().add(ivjHigherRadioButton);
        ivjHigherRadioButton.addActionListener(getActionHandler());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjHigherRadioButton;
  }

  /**
   * Return the HighestRadioButton property value.
   * @return  instance of <code>JRadioButton</code>
   */
  protected javax.swing.JRadioButton getHighestRadioButton() {
    if (ivjHighestRadioButton == null) {
      try {
        ivjHighestRadioButton = new javax.swing.JRadioButton();
        ivjHighestRadioButton.setName("HighestRadioButton");
        ivjHighestRadioButton.setText(resNLSB1.getString("SCFDHighest"));
        getModeButtonGroup().add(ivjHighestRadioButton);
        ivjHighestRadioButton.addActionListener(getActionHandler());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjHighestRadioButton;
  }

  /**
   * Return the ModeButtonGroup property value.
   * @return  instance of <code>ButtonGroup</code>
   */
  private javax.swing.ButtonGroup getModeButtonGroup() {
    if (modeButtonGroup == null) {
      modeButtonGroup = new javax.swing.ButtonGroup();
    }
    return modeButtonGroup;
  }

  /**
   * Return the ModeSelectionLabel property value.
   * @return  instance of <code>JLabel</code>
   */
  private javax.swing.JLabel getModeSelectionLabel() {
    if (ivjModeSelectionLabel == null) {
      try {
        ivjModeSelectionLabel = new javax.swing.JLabel();
        ivjModeSelectionLabel.setName("ModeSelectionLabel");
        ivjModeSelectionLabel.setText(resNLSB1.getString("SCFDFilterToUse"));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjModeSelectionLabel;
  }

  /**
   * Return the ModeSelectionPanel property value.
   * @return  instance of <code>JPanel</code>
   */
  private javax.swing.JPanel getModeSelectionPanel() {
    if (ivjModeSelectionPanel == null) {
      try {
        ivjModeSelectionPanel = new javax.swing.JPanel();
        ivjModeSelectionPanel.setName("ModeSelectionPanel");
        ivjModeSelectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resNLSB1.getString("STATS_FILTERGRP")));
        ivjModeSelectionPanel.setLayout(new GridBagLayout());
        // Top of the three stacked panels placed by absolute bounds in the content pane.
        ivjModeSelectionPanel.setBounds(6, 7, 390, 122);
        GridBagConstraints constraintsNoneRadioButton = new GridBagConstraints();
        constraintsNoneRadioButton.gridx = 1;
        constraintsNoneRadioButton.gridy = 2;
        constraintsNoneRadioButton.anchor = GridBagConstraints.WEST;
        constraintsNoneRadioButton.ipadx = 54;
        constraintsNoneRadioButton.insets = new Insets(2, 32, 0, 122);
        getModeSelectionPanel().add(getNoneRadioButton(), constraintsNoneRadioButton);
        GridBagConstraints constraintsHigherRadioButton = new GridBagConstraints();
        constraintsHigherRadioButton.gridx = 1;
        constraintsHigherRadioButton.gridy = 3;
        constraintsHigherRadioButton.anchor = GridBagConstraints.WEST;
        constraintsHigherRadioButton.insets = new Insets(0, 32, 0, 9);
        getModeSelectionPanel().add(getHigherRadioButton(), constraintsHigherRadioButton);
        GridBagConstraints constraintsHighestRadioButton = new GridBagConstraints();
        constraintsHighestRadioButton.gridx = 1;
        constraintsHighestRadioButton.gridy = 4;
        constraintsHighestRadioButton.anchor = GridBagConstraints.WEST;
        constraintsHighestRadioButton.insets = new Insets(0, 32, 14, 29);
        getModeSelectionPanel().add(getHighestRadioButton(), constraintsHighestRadioButton);
        GridBagConstraints constraintsWaterMarkField = new GridBagConstraints();
        constraintsWaterMarkField.gridx = 2;
        constraintsWaterMarkField.gridy = 3;
        constraintsWaterMarkField.fill = GridBagConstraints.HORIZONTAL;
        constraintsWaterMarkField.weightx = 1.0;
        constraintsWaterMarkField.ipadx = 77;
        constraintsWaterMarkField.insets = new Insets(1, 5, 0, 30);
        getModeSelectionPanel().add(getWaterMarkField(), constraintsWaterMarkField);
        GridBagConstraints constraintsModeSelectionLabel = new GridBagConstraints();
        constraintsModeSelectionLabel.gridx = 1;
        constraintsModeSelectionLabel.gridy = 1;
        constraintsModeSelectionLabel.gridwidth = 2;
        constraintsModeSelectionLabel.ipadx = 160;
        constraintsModeSelectionLabel.insets = new Insets(5, 24, 1, 57);
        getModeSelectionPanel().add(getModeSelectionLabel(), constraintsModeSelectionLabel);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjModeSelectionPanel;
  }

  /**
   * Return the NoneRadioButton property value.
   * @return  instance of <code>JRadioButton</code>
   */
  protected javax.swing.JRadioButton getNoneRadioButton() {
    if (ivjNoneRadioButton == null) {
      try {
        ivjNoneRadioButton = new javax.swing.JRadioButton();
        ivjNoneRadioButton.setName("NoneRadioButton");
        ivjNoneRadioButton.setText(resNLSB1.getString("SCFDNone"));
        getModeButtonGroup().add(ivjNoneRadioButton);
        ivjNoneRadioButton.addActionListener(getActionHandler());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjNoneRadioButton;
  }

  /**
   * Return the OKButton property value.
   * @return  instance of <code>JButton</code>
   */
  protected javax.swing.JButton getOKButton() {
    if (ivjOKButton == null) {
      try {
        ivjOKButton = new javax.swing.JButton();
        ivjOKButton.setName("OKButton");
        ivjOKButton.setText(resNLSB1.getString("OK"));
        ivjOKButton.addActionListener(getActionHandler());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjOKButton;
  }

  /**
   * Return the PMDialogContentPane property value.
   * @return  instance of <code>JPanel</code>
   */
  private javax.swing.JPanel getPMDialogContentPane() {
    if (ivjPMDialogContentPane == null) {
      try {
        ivjPMDialogContentPane = new javax.swing.JPanel();
        ivjPMDialogContentPane.setName("PMDialogContentPane");
        // Null layout: the three child panels are positioned by their own setBounds.
        ivjPMDialogContentPane.setLayout(null);
        getPMDialogContentPane().add(getModeSelectionPanel(), getModeSelectionPanel().getName());
        getPMDialogContentPane().add(getFieldRadioButtonPanel(), getFieldRadioButtonPanel().getName());
        getPMDialogContentPane().add(getDownButtonPanel(), getDownButtonPanel().getName());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPMDialogContentPane;
  }

  /**
   * Return the current field used for the statement cache filter.
   * @return char
   */
  public char getSelectedField() {
    // Uses the stored mode, defaulting to HIGHER, to find the row index under FIELDKEY + mode +
    // VALUE and maps it to a letter.
    String key = (String) PersistenceHandler.getPersistentObject(MODULE, FILTERKEY);
    String cacheKey = FIELDKEY;
    Integer ret=null;
    // One letter per field row in the same order, e.g. idSort at row 6 gives 'S', idLimitStorage
    // at row 19 gives 'Y'.
    char[] letters = {'E', 'B', 'W', 'G', 'R', 'P', 'S', 'I', 'T', 'L', 'A', 'C', '1',
            '2', '3', '4',
            '5', '6',
            'X', // limit db2
            'Y' // limit storage
    };
    if (key == null) {
      key = HIGHER;
    }
    cacheKey += key;
    ret = (Integer) PersistenceHandler.getPersistentObject(MODULE, cacheKey + VALUE);
    if (ret != null) {
      return letters[ret.intValue()];
    }
    else {
      // 'E' is the letter of row 0, idExecutions.
      return 'E';
    }
  }

  /**
   * Return the current selection for the statement cache filter.
   * @return int
   */
  public int getSelectedFilter() {
    // Reading an unset filter also stores HIGHER as a side effect.
    String key = (String) PersistenceHandler.getPersistentObject(MODULE, FILTERKEY);
    if (key != null) {
      if (key.equals(HIGHER)) {
        return FILTER_HIGHEST;
      }
      else if (key.equals(HIGHEST)) {
        return FILTER_WATERMARK;
      }
      else {
        return FILTER_NONE;
      }
    }
    else {
      // Persisting the default lets later reads such as getSelectedField see the same mode.
      PersistenceHandler.setPersistentObject(MODULE, FILTERKEY, HIGHER);
      return FILTER_HIGHEST;
    }
  }

  /**
   * Return the current watermark for the statement cache filter.
   * @return int
   */
  public int getWatermark() {
    Integer val = (Integer) PersistenceHandler.getPersistentObject(MODULE, WATERMARKKEY);
    if (val != null) {
      return val.intValue();
    }
    else {
      // Only the default case of mode higher with field E gives 1000000; any other combination
      // without a stored value gives 0.
      if (getSelectedFilter() == FILTER_HIGHEST && getSelectedField() == 'E') {
        return 1000000;
      }
      else {
        return 0;
      }
    }
  }

  /**
   * Return the WaterMarkField property value.
   * @return <code>JTextField</code>
   */
  protected javax.swing.JTextField getWaterMarkField() {
    if (ivjWaterMarkField == null) {
      try {
        ivjWaterMarkField = new javax.swing.JTextField();
        ivjWaterMarkField.setName("WaterMarkField");
        ivjWaterMarkField.setToolTipText(resNLSB1.getString("SCFDLowerLimit"));
        ivjWaterMarkField.setAlignmentX(1.0F);
        ivjWaterMarkField.setHorizontalAlignment(JTextField.LEFT);
        DecimalNumberVerifier dnv = new DecimalNumberVerifier(12,0);
        dnv.setTextField(ivjWaterMarkField);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjWaterMarkField;
  }

  /**
   * The exception handler.
   * @param  exception the throwable to report
   */

  private void handleException(Throwable exception) {
    // Prints to standard output; the calling getter continues and returns its field as left.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Parses the watermark field, capping values above the int range.
   */
  private int parseWatermark() {
    // Parsed as long so values beyond the int range are accepted and capped, e.g. 3000000000 gives
    // 2147483647; blank or non-digit text throws NumberFormatException.
    long value = Long.parseLong(getWaterMarkField().getText().trim());
    return (int) Math.min(value, Integer.MAX_VALUE);
  }

  /**
   * Initialize this class.
   */

  private void initialize() {
    try {
      setName("StatementCacheFilterDialog");
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      setResizable(false);
      // Same size as the default bounds used below when no position is stored.
      setSize(410, 487);
      setTitle(resNLSB1.getString("SCFDTitle"));
      setContentPane(getPMDialogContentPane());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Saved bounds from the last dispose override the default; the first open is placed at
    // 100,100.
    Rectangle rect = (Rectangle) PersistenceHandler.getPersistentObject(MODULE, POSITIONKEY);
    if (rect == null) {
      rect = new Rectangle(100, 100, 410, 487);
    }
    setBounds(rect);
    addKeyListener(new KeyHandler());
  }

  /**
   * Causes to restore the previous set filter values and to close this dialog.
   */
  protected void onCancel() {
    // Restore the last values for the filter
    if (originalFilterValue != null) {
      // Restores the mode captured at construction.
      setSelectedFilter(originalFilterValue);
    }
    else {
      // When no mode was stored at construction, none is written back.
      setSelectedFilter(NONE);
    }
    // Restores the field id of each mode, falling back to STANDARDFIELD.
    if (originalFieldForHigher != null) {
      PersistenceHandler.setPersistentObject(MODULE, FIELDKEY + HIGHER, originalFieldForHigher);
    }
    else {
      PersistenceHandler.setPersistentObject(MODULE, FIELDKEY + HIGHER, STANDARDFIELD);
    }
    if (originalFieldForHighest != null) {
      PersistenceHandler.setPersistentObject(MODULE, FIELDKEY + HIGHEST, originalFieldForHighest);
    }
    else {
      PersistenceHandler.setPersistentObject(MODULE, FIELDKEY + HIGHEST, STANDARDFIELD);
    }
    // The row index that getSelectedField() reads goes back with the field.
    String[] modes = {HIGHER, HIGHEST};
    for (int i = 0; i < modes.length; i++) {
      // Looks up the index of the restored id before dispose clears the map; an id not in the map
      // gives null and is skipped.
      Integer index = (Integer) getFieldRadioButtonMap().get(VAL + PersistenceHandler.getPersistentObject(MODULE, FIELDKEY + modes[i]));
      if (index != null) {
        PersistenceHandler.setPersistentObject(MODULE, FIELDKEY + modes[i] + VALUE, index);
      }
    }
    if (originalWaterMark != null) {
      setWatermark(originalWaterMark.intValue());
    }
    else {
      // Without a captured watermark, 0 is stored.
      setWatermark(0);
    }
    // Closes without notifying listeners.
    dispose();
  }

  /**
   * Help is requested.
   */
  protected void onHelp() {
    try {
      // getPanelHelp comes from PMDialog; any exception it throws is ignored.
      getPanelHelp();
    }
    catch (Exception e) {
    }
  }

  /**
   * Closes the dialog with changes and fires an ActionEvent.
   */
  protected void onOK() {
    // Parsing first: a NumberFormatException stops the method before listeners are notified and
    // before the dialog closes.
    setWatermark(parseWatermark());
    fireActionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, ACTIONCOMMAND));
    dispose();
  }

  /**
   * Removes an event listener.
   */
  public void removeActionListener(java.awt.event.ActionListener newListener) {
    // The chain is rebuilt without the given listener.
    aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
  }

  /**
   * Sets the field alternative for the statement cache.
   */
  protected synchronized void setSelectedField(int val) {
    // Stores the row index under FIELDKEY + mode + VALUE, with mode none when no filter is stored.
    String key = (String) PersistenceHandler.getPersistentObject(MODULE, FILTERKEY);
    String cacheKey = FIELDKEY;
    Integer ret=null;
    if (key == null) {
      key = NONE;
    }
    cacheKey += key;
    ret = (Integer) PersistenceHandler.getPersistentObject(MODULE, cacheKey + VALUE);
    // An unchanged index returns early, leaving the Apply button state untouched.
    if (ret != null && ret.intValue() == val) {
      return;
    }
    PersistenceHandler.setPersistentObject(MODULE, cacheKey + VALUE, new Integer(val));
    getApplyButton().setEnabled(true);
  }

  /**
   * Sets the filter alternative for the statement cache.
   * @param val java.lang.String - one of none, higher and highest.
   */
  protected synchronized void setSelectedFilter(String val) {
    String key = (String) PersistenceHandler.getPersistentObject(MODULE, FILTERKEY);
    // Compared case-insensitively after trimming; val must not be null.
    if (key != null && key.equalsIgnoreCase(val.trim())) {
      return;
    }
    PersistenceHandler.setPersistentObject(MODULE, FILTERKEY, val);
    getApplyButton().setEnabled(true);
  }

  /**
   * Sets the watermark for the statement cache.
   * @param watermark int - const watermark.
   */
  protected synchronized void setWatermark(int watermark) {
    Integer val = (Integer) PersistenceHandler.getPersistentObject(MODULE, WATERMARKKEY);
    // An unchanged watermark returns early, so Apply is enabled only by an actual change.
    if (val != null && val.intValue() == watermark) {
      return;
    }
    PersistenceHandler.setPersistentObject(MODULE, WATERMARKKEY, new Integer(watermark));
    getApplyButton().setEnabled(true);
  }
}
