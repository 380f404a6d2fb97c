package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

/**
 * This class is used to collect input of tables for a Statistics report.
 */
public class PanelStatisticsTable extends PanelPerformanceDatabaseTable{

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
  private JCheckBox checkBoxTableGeneral=null;
  private JCheckBox checkBoxTableGroupBufferPool=null;
  private JCheckBox checkBoxTableDDF=null;
  private JCheckBox checkBoxTableBufferPool=null;
  private JCheckBox checkBoxTableBufferPoolDataSet=null;

  /**
   * Class constructor
   * 
   * @param parentDialog
   *          the parent dialog object (<code>PWHDialog</code>)
   */
  public PanelStatisticsTable(PWHDialog parentDialog) {
    super(parentDialog);
    
    init();
  }

        
  /**
   * The method assigns the field values in the panel from the specified values in
   * <em>guiEntity</em> object.
   * 
   * @param guiEntity
   *          the <code>GUIEntity</code> object to restore the value from
   */
  @Override
  public void assignFromGUI(GUIEntity guiEntity) {
    StringTokenizer st = null;
    String token = null;

    // All five boxes are cleared first because the loop below only ever selects. A null or empty
    // LC_TABLENAME therefore leaves every box unselected.
    checkBoxTableGeneral.setSelected(false);
    checkBoxTableGroupBufferPool.setSelected(false);
    checkBoxTableDDF.setSelected(false);
    checkBoxTableBufferPool.setSelected(false);
    checkBoxTableBufferPoolDataSet.setSelected(false);

    String tableName = guiEntity.getString("LC_TABLENAME");

    if (tableName != null) {
      // Names are split on spaces, and runs of spaces count as one separator. Unknown names are
      // ignored, and a repeated name just selects its box again.
      st = new StringTokenizer(tableName, " ");
      while (st.hasMoreTokens()) {
        token = st.nextToken();
        if (token.equals("DB2PM_STAT_GENERAL")) {
          checkBoxTableGeneral.setSelected(true);
        }
        else if (token.equals("DB2PM_STAT_BUFFER")) {
          checkBoxTableBufferPool.setSelected(true);
        }
        else if (token.equals("DB2PM_STAT_GBUFFER")) {
          checkBoxTableGroupBufferPool.setSelected(true);
        }
        else if (token.equals("DB2PM_STAT_DATASET")) {
          checkBoxTableBufferPoolDataSet.setSelected(true);
        }
        else if (token.equals("DB2PM_STAT_DDF")) {
          checkBoxTableDDF.setSelected(true);
        }
      }
    }
  }

        
  /**
   * The method assigns the field values from the panel to the specified
   * <code>GUIEntity</code> object. This method should be called if the field values
   * need to be saved for later retrieval by the <code>assignFromGUI</code> method,
   * even when the panel is invisible.
   * 
   * @param guiEntity
   *          the <code>GUIEntity</code> object to save the value to
   */
  @Override
  public void assignToGUI(GUIEntity guiEntity) {
    // Names are always written in this fixed order, whatever order they were read in. For example,
    // with General and DDF selected the result is "DB2PM_STAT_GENERAL DB2PM_STAT_DDF".
    String tableName = "";

    if (checkBoxTableGeneral.isSelected() == true) {
      tableName += "DB2PM_STAT_GENERAL" + " ";
    }
    if (checkBoxTableGroupBufferPool.isSelected() == true) {
      tableName += "DB2PM_STAT_GBUFFER" + " ";
    }
    if (checkBoxTableDDF.isSelected() == true) {
      tableName += "DB2PM_STAT_DDF" + " ";
    }
    if (checkBoxTableBufferPool.isSelected() == true) {
      tableName += "DB2PM_STAT_BUFFER" + " ";
    }
    if (checkBoxTableBufferPoolDataSet.isSelected() == true) {
      tableName += "DB2PM_STAT_DATASET" + " ";
    }
    // Removes the trailing space added after the last name. With nothing selected, an empty string
    // is stored, not null.
    tableName = tableName.trim();
    guiEntity.setString("LC_TABLENAME", tableName);
  }

        
  /**
   * Returns the number of selected tables.
   */
  @Override
  public int countTable() {
    // The count runs from 0 to 5, one for each selected box.
    int j = 0;
    if (checkBoxTableGeneral.isSelected() == true)
      j++;
    if (checkBoxTableGroupBufferPool.isSelected() == true)
      j++;
    if (checkBoxTableDDF.isSelected() == true)
      j++;
    if (checkBoxTableBufferPool.isSelected() == true)
      j++;
    if (checkBoxTableBufferPoolDataSet.isSelected() == true)
      j++;

    return j;
  }

        
  /**
   * Builds the check boxes of the panel.
   */
  private void init() {
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.PROPERTY_LS_LABEL_TABLE));

    GridBagConstraints gridBagConstraints = null;
    
    checkBoxTableGeneral = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_GENERAL);
    // Created disabled, but setEnabled(true) on the panel enables this box along with the others.
    checkBoxTableGeneral.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // The negative top inset pulls each row up by 2 pixels so the five boxes sit close together.
    gridBagConstraints.insets = new Insets(-2, 10, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    add(checkBoxTableGeneral, gridBagConstraints);

    checkBoxTableGroupBufferPool = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_GROUP_BUFFER_POOL);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(-2, 10, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    add(checkBoxTableGroupBufferPool, gridBagConstraints);

    checkBoxTableDDF = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_DDF);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(-2, 10, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    add(checkBoxTableDDF, gridBagConstraints);

    checkBoxTableBufferPool = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_BUFFER_POOL);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(-2, 10, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    add(checkBoxTableBufferPool, gridBagConstraints);

    checkBoxTableBufferPoolDataSet = new JCheckBox(CONF_NLS_CONST.PROPERTY_LS_TABLE_BUFFER_POOL_DATA_SET);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(-2, 10, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    add(checkBoxTableBufferPoolDataSet, gridBagConstraints);
  }

        
  /**
   * Enables or disables the panel and all of its check boxes.
   * 
   * @param enabled
   */
  @Override
  public void setEnabled(boolean enabled) {
    // The checkboxes are switched one by one because enabling or disabling a Swing container does
    // not change its children.
    super.setEnabled(enabled);
    checkBoxTableGeneral.setEnabled(enabled);
    checkBoxTableGroupBufferPool.setEnabled(enabled);
    checkBoxTableDDF.setEnabled(enabled);
    checkBoxTableBufferPool.setEnabled(enabled);
    checkBoxTableBufferPoolDataSet.setEnabled(enabled);
  }

        
  /**
   * The method returns true if the user input are valid.
   * 
   * @return boolean true if user input are valid, false otherwise
   */
  @Override
  public boolean verifyUserInput() {
    if (super.verifyUserInput() == false) {
      // When the inherited check fails, focus moves to the first box so the user lands on the
      // table choices.
      checkBoxTableGeneral.requestFocus();
      return false;
    }
    return true;
  }
}
