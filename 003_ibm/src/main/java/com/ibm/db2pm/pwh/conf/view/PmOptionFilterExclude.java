/*
 * Exclude variant of the filter option: it reads and writes the BC_EXCLUDE value of the entity,
 * opens the shared include/exclude dialog in EXCLUDE mode, and checks the text against a
 * 250-character limit. An include filter can be linked so that it redisplays after the dialog
 * closes.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * Exclude filter option.
 *
 */
public class PmOptionFilterExclude
extends PmOptionFilter {

  private static final String COPYRIGHT ="" +
    "Licensed Materials - Property of Sample Software Inc."  +"\n"+
    "5724-F89"                                        +"\n"+
    "5724-F90"                                        +"\n"+
    "5655-J49"                                        +"\n"+
    "5655-J50"                                        +"\n"+
    "5697-H82"                                        +"\n\n"+
    "(C) Copyright Sample Software Inc. 1985, 2009."  +"\n";
  
  /** Filter length error code index. */
  public final static int    EXCLUDE_LENGTH_ERROR     = 0;

  /**
   * Optional linked include filter; stays null unless setIncludeFilter is called.
   */
  private PmOptionFilterInclude     includeFilter            = null;



  public PmOptionFilterExclude(PWHDialog dialog, PMFrame owner,
                               CONF_IdentifierSetRegistry identifierSetRegistry)
  {
    super(dialog, owner, identifierSetRegistry);

    labelFilter.setText(CONF_NLS_CONST.BATCH_OPTION_LABEL_EXCLUDE);

    // Stored in the inherited filter field.
    filter = "EXCLUDE";
  }


  /**
   * @see com.ibm.db2pm.pwh.conf.view.PmOptionFilter#assignFromGUI(GUIEntity, GUI_Group, GUI_List)
   */
  @Override
  public void assignFromGUI(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity) {
    super.assignFromGUI(guiEntity, groupEntity, listEntity);
    // Calls super first so the entities are stored before the text is shown.
    textAreaFilter.setText(guiEntity.getString("BC_EXCLUDE"));
  }


  @Override
  public void assignToGUI(GUIEntity guiEntity) {
    guiEntity.setString("BC_EXCLUDE",
                        textAreaFilter.getText());
  }


  @Override
  protected void buttonDefinePressed() {
    // guiInitEntity is set only by assignFromGUI, so that call must come before the button is
    // pressed.
    PWHIncludeExcludeFilterDialog dlg = new PWHIncludeExcludeFilterDialog(theOwner);

    dlg.showDialog(true, true, guiInitEntity, guiGroupEntity, guiListEntity,
                   command, reportSet, subcommand, "EXCLUDE",
                   theIdentifierSetRegistry);

    // After the dialog returns, the area is re-read from the entity rather than from the dialog,
    // so it shows whatever the entity now holds.
    textAreaFilter.setText(guiInitEntity.getString("BC_EXCLUDE"));

    if (includeFilter != null) {
      // The linked include filter is reloaded from the same entities so both areas show the
      // entity's current values.
      includeFilter.assignFromGUI(guiInitEntity, guiGroupEntity, guiListEntity);
    }
  }


  public void setIncludeFilter(PmOptionFilterInclude newIncludeFilter) {
    includeFilter = newIncludeFilter;
  }

  /**
   * @see com.ibm.db2pm.pwh.conf.view.PmOptionFilter#verifyUserInput()
   */
  @Override
  public boolean verifyUserInput() {
    // Uses index 0 of the message table. For example, a 300-character text exceeds 250 and shows
    // errorCode[0], which is 0 unless setErrorCode(EXCLUDE_LENGTH_ERROR, ...) was called first.
    return verifyFilter(textAreaFilter.getText(),
                        250L,
                        EXCLUDE_LENGTH_ERROR);
  }
}
