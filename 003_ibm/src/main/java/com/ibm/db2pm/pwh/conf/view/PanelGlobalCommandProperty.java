/*
 * Builds the property panel for the global command: a title above start and end time filters,
 * interval boundary and timezone options and a filter panel, laid out in a two-column grid. Data
 * moves between a GUI entity and the child panels through assignFromGUI, which fills the base
 * panel first and then each child, and through assignToGUI, which writes the base panel and then
 * each child back in the same order. verifyUserInput copies the panel into the entity, checks the
 * children in a fixed order and stops at the first failure, and setEnabled forwards the flag to
 * every child panel.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * Panel for global command properties.
 *
 * 
 */
public class PanelGlobalCommandProperty extends PanelCommandProperty {

  /**
   * The copyright string.
   */    
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * The five child panels are created by init(), which the constructor runs, and the other methods
   * here call into them directly, so they are usable only once construction has finished.
   */
  PanelPmOptionTimeFilter     panelFrom             = null; 
  PanelPmOptionTimeFilter     panelTo               = null;
  PanelPmOptionIntervalBoundary panelIntervalBoundary = null;
  PanelPmOptionTimezone       panelTimezone         = null;
  PanelPmFilter               panelPmFilter         = null;

/*
 ****************************************************************************************
 * Public methods
 ****************************************************************************************
 */  
  
  /**
   * Constructor
   */
  public PanelGlobalCommandProperty(PMFrame              owner,
                                    PWHDialog             dialog,
                                    CONF_IdentifierSetRegistry identifierSetRegistry) 
  {
    // init() reads the inherited fields theDialog, theOwner and theIdentifierSetRegistry to build
    // the child panels, so it runs only after the base constructor has returned.
    super(owner, dialog, identifierSetRegistry);
    init();
  }    
  
  /**
   *  Assigns GUI data to the GUI attributes of the panel.
   *  
   *  @param guiEntity GUI entity
   */  
  public void assignFromGUI(GUIEntity guiEntity, 
                            GUI_Group  groupEntity,
                            GUI_List   listEntity) 
  {
    // The base panel is filled first. The children then receive the inherited fields theGuiEntity,
    // theGroupGuiEntity and theListGuiEntity rather than the method's parameters, and only the
    // filter panel takes the group and list entities.
    super.assignFromGUI(guiEntity, groupEntity, listEntity);
    
    panelFrom.assignFromGUI(theGuiEntity);
    panelTo.assignFromGUI(theGuiEntity);
    panelIntervalBoundary.assignFromGUI(theGuiEntity);
    panelTimezone.assignFromGUI(theGuiEntity);
    panelPmFilter.assignFromGUI(theGuiEntity, theGroupGuiEntity, theListGuiEntity);
  }
  
  /**
   *  Assigns GUI attributes of the panel to GUI data.
   *  
   *  @param guiEntity GUI entity
   */  
  public void assignToGUI(GUIEntity guiEntity) 
  {
    // The base attributes and then each child's are written into the one entity passed in; here
    // the children get the parameter, not the inherited field.
    super.assignToGUI(guiEntity);
    
    panelFrom.assignToGUI(guiEntity);
    panelTo.assignToGUI(guiEntity);
    panelIntervalBoundary.assignToGUI(guiEntity);
    panelTimezone.assignToGUI(guiEntity);
    panelPmFilter.assignToGUI(guiEntity);
  }
 
/*
 ****************************************************************************************
 * Protected methods
 ****************************************************************************************
 */  

  /**
   * Initialize the graphical components.
   */
  private void init() {
    GridBagConstraints constraint = null;

    //*****************************************************************
    // Create the layout for the dialog.
    setLayout(new GridBagLayout());

    //*****************************************************************
    // Create Panel for the title
    JPanel   panelTitle = new JPanel();
    
    // The inherited labelTitle sits alone in its own GridBag panel, so the title row can be placed
    // as a single cell of the outer grid.
    panelTitle.setLayout(new GridBagLayout()); 
    
    labelTitle = new JLabel(CONF_NLS_CONST.GLOBAL_COMMAND_TITLE);
    
    constraint = new GridBagConstraints(); 
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1; 
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    
    panelTitle.add(labelTitle, constraint);
    
    // The title panel spans both grid columns (gridwidth 2) with weightx 1.0, so it stretches
    // across the full width above the two-column rows below.
    constraint = new GridBagConstraints(); 
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 2; 
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;

    
    add(panelTitle, constraint);

    //*****************************************************************
    // Add Panel for START time filter
    //
    panelFrom = new PanelPmOptionTimeFilter(theDialog,
                                            (byte) 0);

    // The start filter takes column 0 of row 1 and the end filter column 1, both at preferred
    // size; the two panels share one class and differ only in the byte passed to their
    // constructor, 0 here and 1 for the end panel.
    constraint = new GridBagConstraints(); 
    constraint.gridx     = 0;
    constraint.gridy     = 1;
    constraint.ipady     = 0;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.fill      = GridBagConstraints.NONE;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    constraint.insets    = new Insets(3, 0, 0, 0);
    
    add(panelFrom, constraint);
    
    //*****************************************************************
    // Add Panel for END time filter
    //
    panelTo = new PanelPmOptionTimeFilter(theDialog,
                                          (byte) 1);

    constraint = new GridBagConstraints(); 
    constraint.gridx     = 1;
    constraint.gridy     = 1;
    constraint.ipady     = 0;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.fill      = GridBagConstraints.NONE;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    // The 5-pixel left inset separates column 1 from column 0; the timezone panel in row 2 uses
    // the same left gap.
    constraint.insets    = new Insets(3, 5, 0, 0);

    add(panelTo, constraint);
    

    //*****************************************************************
    // Add Panel for BOUNDARY
    //
    panelIntervalBoundary = new PanelPmOptionIntervalBoundary(theDialog);

    // The boundary panel sits in column 0 of row 2 with HORIZONTAL fill, so it widens to the width
    // of that column.
    constraint = new GridBagConstraints(); 
    constraint.gridx     = 0;
    constraint.gridy     = 2;
    constraint.ipady     = 0;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.fill      = GridBagConstraints.HORIZONTAL;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    constraint.insets    = new Insets(3, 0, 0, 0);

    add(panelIntervalBoundary, constraint);
    

    //*****************************************************************
    // Add Panel for TIMEZONE
    //
    panelTimezone = new PanelPmOptionTimezone(theDialog);

    constraint = new GridBagConstraints(); 
    constraint.gridx     = 1;
    constraint.gridy     = 2;
    constraint.ipady     = 0;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.fill      = GridBagConstraints.NONE;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    // The timezone panel gets a 10-pixel top inset, larger than the 3 pixels used for the other
    // rows.
    constraint.insets    = new Insets(10, 5, 0, 0);

    add(panelTimezone, constraint);

    
    //*****************************************************************
    // Add Panel for CATALOG/EXCEPTION Table filter
    //

    panelPmFilter = new PanelPmFilter(theDialog, theOwner, theIdentifierSetRegistry);
    // The filter panel is given the context string GLOBAL together with the null report-set and
    // subcommand constants before it is placed.
    panelPmFilter.setContext("GLOBAL", 
                             PWH_CONST.REPORTSET_NULL, 
                             PWH_CONST.SUBCOMMAND_NULL); 
    
    // The filter panel spans both columns in row 3 and is the only child with weighty 1.0, so it
    // receives all extra height when the panel grows while the rows above keep their preferred
    // height.
    constraint = new GridBagConstraints(); 
    constraint.gridx     = 0;
    constraint.gridy     = 3;
    constraint.ipady     = 0;
    constraint.gridwidth = 2;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.fill      = GridBagConstraints.HORIZONTAL;
    constraint.weightx   = 1.0;
    constraint.weighty   = 1.0;
    constraint.insets    = new Insets(3, 0, 0, 0);

    add(panelPmFilter, constraint);
  }
  
  /**
   * Enables/disables all components of the panel.
   * 
   * @param enabled <code>true</code>, if the components of the panel are to be enabled;
   *                otherwise <code>false</code>.
   */
  public void setEnabled(boolean enabled) {
    // Swing does not pass a container's enabled state down to its children, so each child panel is
    // switched explicitly.
    super.setEnabled(enabled);

    panelFrom.setEnabled(enabled);
    panelTo.setEnabled(enabled);  
    panelIntervalBoundary.setEnabled(enabled);        
    panelTimezone.setEnabled(enabled);
    panelPmFilter.setEnabled(enabled);
  }

  /**
   * Verifies the user input.
   * 
   * @return <code>true</code>, if there are no errors in the user input; otherwise <code>false</code>.
   */
  public boolean verifyUserInput() {

    // The panel is copied into the entity before any check; the checks then run as start filter,
    // end filter, timezone and filter panel, and the method returns false at the first failure.
    // The boundary panel takes no part in this check.
    assignToGUI(theGuiEntity);
    
    if (!panelFrom.verifyUserInput()) {
      return false;
    }
    
    if (!panelTo.verifyUserInput()) {
      return false;
    }
    
    if (!panelTimezone.verifyUserInput()) {
      return false;
    }
 
    if (!panelPmFilter.verifyUserInput()) {
      // Only a failure in the filter panel moves the focus from here.
      panelPmFilter.requestFocus();
      return false;
    }

    // After every check has passed the panel is copied into the entity once more, so the entity
    // holds the current values when true is returned.
    assignToGUI(theGuiEntity);
    
    return true;
  }
}
