package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used to collect input for a Statistics trace report step.
 */
public class PanelStatisticsTraceCommandProperty extends PanelCommandProperty{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
  
  // Child panels
  PanelPmOptionTimeFilter panelFrom = null;
  PanelPmOptionTimeFilter panelTo = null;
  PanelPmOptionLayout panelLayout = null;
  JCheckBox fieldException = null;
  JCheckBox fieldDsetstat = null;
  
  PanelPmFilter panelPmFilter = null;
  
  /**
   * Class constructor
   * 
   * @param aFrame
   *          the owner frame of this dialog
   * @param pwhDialog
   *          the PWH parent dialog (<code>PWHDialog</code>)
   * @param identifierSetRegistry
   *          the global identifier set (<code>CONF_IdentifierSetRegistry</code>)
   */
  public PanelStatisticsTraceCommandProperty(PMFrame aFrame, PWHDialog pwhDialog, CONF_IdentifierSetRegistry identifierSetRegistry) {
	  super(aFrame, pwhDialog, identifierSetRegistry);
	  init();
  }
  
  /**
   * The method assigns the field values in the panel from the specified values in
   * <em>guiEntity</em> object.
   * 
   * @param guiEntity
   *          the <code>GUIEntity</code> object to restore the value from
   * @param groupEntity
   *          the groups
   * @param listEntity
   *          the lists
   */
  @Override
  public void assignFromGUI(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity) {
    // The child panels below read the inherited theGuiEntity, theGroupGuiEntity and
    // theListGuiEntity rather than the arguments, so this super call comes first.
    super.assignFromGUI(guiEntity, groupEntity, listEntity);
    
    panelFrom.assignFromGUI(theGuiEntity);
    panelTo.assignFromGUI(theGuiEntity);
    panelLayout.assignFromGUI(theGuiEntity);
    panelPmFilter.assignFromGUI(theGuiEntity, theGroupGuiEntity, theListGuiEntity);

    // The entity must hold a value for BC_DSETSTAT, because equals() on a null Character throws.
    // Any value other than BC_DSETSTAT_YES clears the box.
    Character dsetstat = theGuiEntity.getCharacter("BC_DSETSTAT");
    if (dsetstat.equals(GUI_ReportStep.BC_DSETSTAT_YES)) {
      fieldDsetstat.setSelected(true);
    }
    else {
      fieldDsetstat.setSelected(false);
    }

    // The same rule as for BC_DSETSTAT applies: the value must be non-null, and anything but
    // BC_EXCEPTION_YES clears the box.
    Character exception = theGuiEntity.getCharacter("BC_EXCEPTION");
    if (exception.equals(GUI_ReportStep.BC_EXCEPTION_YES)) {
      fieldException.setSelected(true);
    }
    else {
      fieldException.setSelected(false);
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
    super.assignToGUI(guiEntity);
    
    panelFrom.assignToGUI(guiEntity);
    panelTo.assignToGUI(guiEntity);
    panelLayout.assignToGUI(guiEntity);
    panelPmFilter.assignToGUI(guiEntity);

    // Always writes either YES or NO, so a later assignFromGUI finds a non-null value for
    // BC_DSETSTAT.
    if (fieldDsetstat.isSelected()) {
      guiEntity.setCharacter("BC_DSETSTAT", GUI_ReportStep.BC_DSETSTAT_YES);
    }
    else {
      guiEntity.setCharacter("BC_DSETSTAT", GUI_ReportStep.BC_DSETSTAT_NO);
    }

    if (fieldException.isSelected()) {
      guiEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_YES);
    }
    else {
      guiEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_NO);
    }
  }

  /**
   * Builds the title and the child panels.
   */
  private void init() {
    GridBagConstraints gridBagConstraints = null;
    
    setLayout(new GridBagLayout());

    // Setup title
    final JPanel panelTitle = new JPanel();
    panelTitle.setLayout(new GridBagLayout());
    labelTitle = new JLabel(CONF_NLS_CONST.STATISTICS_TRACE_COMMAND_TITLE);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    panelTitle.add(labelTitle, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The title spans both grid columns, because row 1 holds the From panel in column 0 and the To
    // panel in column 1.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    add(panelTitle, gridBagConstraints);
    
    // Setup panelFrom
    panelFrom = new PanelPmOptionTimeFilter(theDialog,(byte) 0);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(3, 0, 0, 0);
    add(panelFrom, gridBagConstraints);
    
    // Setup panelTo
    panelTo = new PanelPmOptionTimeFilter(theDialog,(byte) 1);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(3, 5, 0, 0);
    add(panelTo, gridBagConstraints);
    
    // Setup panelLayout
    panelLayout = new PanelPmOptionLayout(theDialog);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(3, 0, 0, 0);
    add(panelLayout, gridBagConstraints);
    
    // Setup field Exception
    fieldException = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_EXCEPTION_PROCESSING);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(3, 4, 0, 0);
    add(fieldException, gridBagConstraints);

    // Setup DSETSTAT
    fieldDsetstat = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_LABEL_DSETSTAT);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    // Unlike the exception box, DSETSTAT spans both columns.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(3, 4, 0, 0);
    add(fieldDsetstat, gridBagConstraints);

    // Setup panelPmFilter
    panelPmFilter =   new PanelPmFilter(theDialog,theOwner,theIdentifierSetRegistry);
    // The filter panel is given the STATISTICS / TRACE context.
    panelPmFilter.setContext(
        PWH_CONST.COMMAND_NULL,"STATISTICS"
        ,"TRACE"
       );
  
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    // This is the only child with a vertical weight, so the filter panel takes all extra height
    // and the rows above stay packed at the top.
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(3, 0, 0, 0);
    add(panelPmFilter, gridBagConstraints);
  }

  /**
   * Enables or disables the panel and all of its child components.
   * 
   * @param b  
   */
  @Override
  public void setEnabled(boolean b) {
    // Each child is switched explicitly because Swing does not pass enabled state down to
    // contained components.
    super.setEnabled(b);
    panelFrom.setEnabled(b);
    panelTo.setEnabled(b);
    panelLayout.setEnabled(b);
    fieldDsetstat.setEnabled(b);
    panelPmFilter.setEnabled(b);
    fieldException.setEnabled(b);
  }

  /**
   * The method returns true if the user input are valid.
   * 
   * @return <code>boolean</code> true if user input are valid, false otherwise
   */
  @Override
  public boolean verifyUserInput() {
    
    // Writes the current field values into theGuiEntity before any check, so the checks see what
    // is on screen.
    assignToGUI(theGuiEntity);
    
    // A failing time filter returns without moving focus here; only the filter panel gets focus on
    // failure. The layout panel is not checked.
    if (!panelFrom.verifyUserInput()) {
      return false;
    }
    if (!panelTo.verifyUserInput()) {
      return false;
    }
    if (!panelPmFilter.verifyUserInput()) {
      panelPmFilter.requestFocus();
      return false;
    }  
    
    // Written again once all checks pass, so theGuiEntity ends up holding the field values as they
    // stand after verification.
    assignToGUI(theGuiEntity);
    
    return true;
  }
}
