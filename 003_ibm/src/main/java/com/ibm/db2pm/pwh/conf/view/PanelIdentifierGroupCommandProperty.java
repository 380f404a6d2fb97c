/*
 * Identifier-set panel for an identifier group: it keeps the base panel's identifier label, value
 * list and buttons, gives the title and value caption group-specific texts, and supplies the
 * dialog that the base panel opens for Add and Modify.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 *
 * Panel for Identifier Set Value command properties.
 *
 * 
 */
public class PanelIdentifierGroupCommandProperty extends PanelIdentifierSetCommandProperty {


  /**
   * The copyright string.
   */    
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";



/*
 ****************************************************************************************
 * Public methods
 ****************************************************************************************
 */  
  
  /**
   * Constructor
   */
  public PanelIdentifierGroupCommandProperty(PMFrame               owner,
                                             PWHDialog              dialog,
                                             CONF_IdentifierSetRegistry identifierSetRegistry) 
  {
    super(owner, dialog, identifierSetRegistry);
    // init() sets the text of labels that the base constructor has already created, so it can only
    // run after the super call.
    init();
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
    labelTitle.setText(CONF_NLS_CONST.IDENTIFIER_GROUP_COMMAND_TITLE);
    labelValue.setText(CONF_NLS_CONST.IDENTIFIER_GROUP_LABEL_VALUE);
   }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.pwh.conf.view.PanelIdentifierSetCommandProperty#showAdminValueDialog(boolean, int)
   */
  protected void showAdminValueDialog(boolean isModal, int scenario) {

    // The base actionPerformed calls this with isModal true and scenario 0 for Add or 1 for
    // Modify; a new dialog is built for each call, owned by the panel's frame.
    PWHAddIdentifierGroupValueDialog dlg = new PWHAddIdentifierGroupValueDialog(theOwner);

    // The dialog receives the identifier name shown in labelIdentifierValue, the value list
    // itself, and the entity and registry objects held by the panel.
    dlg.showDialog(isModal, scenario, labelIdentifierValue.getText(), fieldValue, 
                   theGuiEntity, theGroupGuiEntity, theListGuiEntity, theIdentifierSetRegistry);
  }


  
}
