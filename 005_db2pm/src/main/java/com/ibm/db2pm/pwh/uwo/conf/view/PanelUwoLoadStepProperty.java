/*
 * Displays, in the option tab of the shared step property dialog, which trace event types a UWO
 * load step covers. init removes the command tab and places a label above a scrollable list.
 * assignFromGUI rebuilds that list from the entity's LCT_VECTOR of trace entries, turning each
 * known LCT_EVENTTYPE keyword into a localized name.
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * This class represents the UWO Load Step Property panel. The panel consists of the following elements:
 * <ul>
 * <li> Step name entry. </li>
 * <li> Description entry. </li>
 * <li> Trace Object list. </li>
 * </ul>
 *
 */
public class PanelUwoLoadStepProperty extends PanelStepProperty
{
  private static final String COPYRIGHT
    = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

  private JLabel labelEventType = null;
  private JList listEventType = null;
  private JScrollPane scrollPane = null;
  /**
   * Model behind listEventType, cleared and refilled on each assignFromGUI call.
   */
  private DefaultListModel listEventTypeModel = null;


  /**
   * Constructor.
   */
  public PanelUwoLoadStepProperty(PWHDialog  aTheDialog)
  {
    // init relies on tabbedPane, panelCommand and panelOption, which the superclass sets up.
    super(aTheDialog);
    init();
  }

  /**
   * Sets the property values of the Load Step.
   *
   * @param theGUIEntity GUIEntity object with the property values.
   */
	public void assignFromGUI(GUI_LoadStep_UWO theGUIEntity)
	{
    super.assignFromGUI(theGUIEntity);

		// Cleared first, so a missing LCT_VECTOR yields an empty list instead of stale entries.
		listEventTypeModel.removeAllElements();

    Vector traceVector = theGUIEntity.getVector("LCT_VECTOR");

    if (traceVector==null)
      return;

    String eventType;
    String objectName;

    // Entries keep the vector's order and duplicates are repeated; for example BUFFERPOOLS,
    // TABLES, XYZ yields the localized BP and TB names in that order, and XYZ is skipped.
    for (int i=0, limit=traceVector.size(); i<limit; i++)
    {
      // Every element is cast to GUI_LoadStepTrace_UWO, so any other element type throws
      // ClassCastException.
      eventType = ((GUI_LoadStepTrace_UWO) traceVector.elementAt(i)).getString("LCT_EVENTTYPE");
      objectName=null;

      if (eventType.equals("BUFFERPOOLS"))
        objectName = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP;
      else
      if (eventType.equals("TABLESPACES"))
        objectName = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS;
      else
      if (eventType.equals("TABLES"))
        objectName = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB;
      else
      if (eventType.equals("DATABASE"))
        objectName = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB;
      else
      if (eventType.equals("STATEMENTS"))
        objectName = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT;

      // An unrecognized event type leaves objectName null and adds nothing.
      if (objectName!=null)
        listEventTypeModel.addElement(objectName);
    }

	}

  protected void generateCommandText()
  {
  }

  private void init()
  {
    this.helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_LOAD_OPTION;


    // remove the COMMAND tab
    tabbedPane.remove(panelCommand);

	  // create the GUI elements

    labelEventType = new JLabel(CONF_NLS_CONST.UWO_LOAD_STEP_OPTION_LABEL_EVENT_TYPE);

    listEventTypeModel = new DefaultListModel();
    listEventType = new JList(listEventTypeModel);

    scrollPane = new JScrollPane(listEventType);


    // layout

	  GridBagConstraints gridBagConstraints = null;

    // first row

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;

    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0.0d;
    gridBagConstraints.weighty    = 0.0d;
    gridBagConstraints.insets     = new Insets(10, 10, 0, 10);
    // fill is assigned twice for the label; this later HORIZONTAL value is the one in effect,
    // stretching the label across its column.
    gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
    panelOption.add(labelEventType,gridBagConstraints);

    // second row

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;

    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.BOTH;
    // The scroll pane alone carries weight 1.0 in both directions, so it absorbs all spare space
    // below the label.
    gridBagConstraints.weightx    = 1.0d;
    gridBagConstraints.weighty    = 1.0d;
    gridBagConstraints.insets     = new Insets(5, 10, 0, 10);
    gridBagConstraints.fill        = GridBagConstraints.BOTH;
    panelOption.add(scrollPane,gridBagConstraints);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    // Only the list is added to the superclass's enabled handling; the label is left as it is.
    this.listEventType.setEnabled(enabled);
  }
}
