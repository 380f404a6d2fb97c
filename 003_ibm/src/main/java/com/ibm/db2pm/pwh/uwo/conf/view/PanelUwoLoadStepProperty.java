/*
 * Shows a load step's options as a list of event type labels built from the step's trace entries
 * and a check box for the static SQL statement text flag. assignFromGUI fills both, but
 * assignToGUI writes back only the check box, so the list is for display. Steps in the ACTIVITY
 * category lose their Options tab when assigned, and the Command tab is always removed.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class PanelUwoLoadStepProperty extends PanelStepProperty {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  private JLabel labelEventType;
  private JList listEventType;
  private JScrollPane scrollPane;
  private JCheckBox cbStaticSqlStmtText;

  private DefaultListModel listEventTypeModel;

  /**
   * The Swing fields are null until init() creates them at the end of construction.
   */
  public PanelUwoLoadStepProperty(PWHDialog pwhDialog)
  {
    super(pwhDialog);

    labelEventType = null;
    listEventType = null;
    scrollPane = null;
    cbStaticSqlStmtText = null;

    listEventTypeModel = null;

    init();
  }

  public void assignFromGUI(GUI_LoadStep_UWO gui_LoadStep_UWO)
  {
    super.assignFromGUI(gui_LoadStep_UWO);

    // For the ACTIVITY category the Options tab is removed and nothing is loaded, so list and
    // check box keep earlier state, yet assignToGUI still writes the check box.
    if("ACTIVITY".equals(gui_LoadStep_UWO.getString("LC_CATEGORY")))
    {
      tabbedPane.remove(panelOption);
      return;
    }

    Vector vectorGui_LoadConfigTrace = null;
    GUI_LoadStepTrace_UWO gui_LoadConfigTrace = null;
    String eventType = null;
    String listItem = null;
    int size = 0;

    // Clearing first keeps repeated calls from accumulating list entries.
    listEventTypeModel.removeAllElements();

    vectorGui_LoadConfigTrace = gui_LoadStep_UWO.getVector("LCT_VECTOR");

    // Returning here also skips the static flag, leaving the check box as it was.
    if(vectorGui_LoadConfigTrace == null)
      return;

    size = vectorGui_LoadConfigTrace.size();

    for(int i = 0; i < size; i++)
    {
      gui_LoadConfigTrace = (GUI_LoadStepTrace_UWO)vectorGui_LoadConfigTrace.elementAt(i);

      // eventType.equals below throws NullPointerException if an entry has no event type.
      eventType = gui_LoadConfigTrace.getString("LCT_EVENTTYPE");

      listItem = null;

      // Maps five stored event type keys to display labels; any other key gives null and is
      // skipped, while repeated keys yield repeated labels.
      if(eventType.equals("BUFFERPOOLS"))
        listItem = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP;
      else if(eventType.equals("TABLESPACES"))
        listItem = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS;
      else if(eventType.equals("TABLES"))
        listItem = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB;
      else if(eventType.equals("DATABASE"))
        listItem = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB;
      else if(eventType.equals("STATEMENTS"))
        listItem = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT;
      if(listItem != null)
        listEventTypeModel.addElement(listItem);

    }
    // Selected only when LC_STATIC equals LC_STATIC_YES; a null or any other character clears the
    // box.
    if(GUI_LoadStep_UWO.LC_STATIC_YES.equals(gui_LoadStep_UWO.getCharacter("LC_STATIC")))
      cbStaticSqlStmtText.setSelected(true);
    else
      cbStaticSqlStmtText.setSelected(false);

  }

  public void assignToGUI(GUI_LoadStep_UWO gui_LoadStep_UWO)
  {
    super.assignToGUI(gui_LoadStep_UWO);

    // Only LC_STATIC is written; the event type list has no effect on the step.
    if(cbStaticSqlStmtText.isSelected())
      gui_LoadStep_UWO.setCharacter("LC_STATIC", GUI_LoadStep_UWO.LC_STATIC_YES);
    else
      gui_LoadStep_UWO.setCharacter("LC_STATIC", GUI_LoadStep_UWO.LC_STATIC_NO);

  }

  @Override
  protected void generateCommandText()
  {
  }

 
  /**
   * Lays out column 0 as label, scrolling list and check box; the later fill assignments override
   * the earlier ones, so label and check box fill horizontally.
   */
  private void init()
  {
    helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_LOAD_OPTION;

    tabbedPane.remove(panelCommand);

    labelEventType = new JLabel(CONF_NLS_CONST.UWO_LOAD_STEP_OPTION_LABEL_EVENT_TYPE);
    listEventTypeModel = new DefaultListModel();
    listEventType = new JList(listEventTypeModel);
    scrollPane = new JScrollPane(listEventType);
    cbStaticSqlStmtText = new JCheckBox(CONF_NLS_CONST.UWO_LOAD_STEP_OPTION_LABEL_STATIC_SQL);

    GridBagConstraints gridBagConstraint = null;

    gridBagConstraint = new GridBagConstraints();
    gridBagConstraint.gridx = 0;
    gridBagConstraint.gridy = 0;
    gridBagConstraint.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraint.fill = GridBagConstraints.NONE;
    gridBagConstraint.weightx = 0D;
    gridBagConstraint.weighty = 0D;
    gridBagConstraint.insets = new Insets(10, 10, 0, 10);
    gridBagConstraint.fill = GridBagConstraints.HORIZONTAL;

    panelOption.add(labelEventType, gridBagConstraint);

    gridBagConstraint = new GridBagConstraints();
    gridBagConstraint.gridx = 0;
    gridBagConstraint.gridy = 1;
    gridBagConstraint.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraint.fill = GridBagConstraints.BOTH;
    gridBagConstraint.weightx = 1D;
    gridBagConstraint.weighty = 1D;
    gridBagConstraint.insets = new Insets(5, 10, 0, 10);
    gridBagConstraint.fill = GridBagConstraints.BOTH;

    panelOption.add(scrollPane, gridBagConstraint);

    gridBagConstraint = new GridBagConstraints();
    gridBagConstraint.gridx = 0;
    gridBagConstraint.gridy = 2;
    gridBagConstraint.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraint.fill = GridBagConstraints.NONE;
    gridBagConstraint.weightx = 0D;
    // The check box's vertical weight of 1 makes it share spare height with the list.
    gridBagConstraint.weighty = 1D;
    gridBagConstraint.insets = new Insets(5, 10, 0, 10);
    gridBagConstraint.fill = GridBagConstraints.HORIZONTAL;

    panelOption.add(cbStaticSqlStmtText, gridBagConstraint);

  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // The label is not toggled, only the list and check box.
    listEventType.setEnabled(enabled);
    cbStaticSqlStmtText.setEnabled(enabled);
  }
}
