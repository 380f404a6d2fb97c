/*
 * Moves a batch time filter's start date and time between a GUIEntity's BC_FROM_DATE and
 * BC_FROM_TIME values and this panel's two text fields. Separators are stripped when loading, and
 * null is written for fields the inherited checks find empty.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import javax.swing.BorderFactory;

public class PanelPmOptionFrom extends PanelPmOptionTimeFilter {

  public PanelPmOptionFrom(PWHDialog theDialog) {
    super(theDialog);
    setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.BATCH_OPTION_FRAME_FROM_TITLE));
  }


  public void assignFromGUI(GUIEntity guiEntity) {
    // The separators come from the format checkers, so loaded values lose whatever characters
    // those checkers report at call time.
    String separatorsDate = this.formatCheckerDate.getContentOf("M_SEP_D") + this.formatCheckerDate.getContentOf("D_SEP_Y");
    String separatorsTime = this.formatCheckerTime.getContentOf("H_SEP_M") + this.formatCheckerTime.getContentOf("M_SEP_S") + this.formatCheckerTime.getContentOf("S_SEP_T");

    ///////////////////
    // date
    ///////////////////
    String temp = guiEntity.getString("BC_FROM_DATE");
    temp = removeSeparator(temp, separatorsDate);
    this.fieldDate.setText(temp);

    ///////////////////
    // time
    ///////////////////
    temp = guiEntity.getString("BC_FROM_TIME");
    temp = removeSeparator(temp, separatorsTime);
    this.fieldTime.setText(temp);
  }


  /**
   * Field text is written as typed; separators are not put back in.
   */
  public void assignToGUI(GUIEntity guiEntity) {
    String temp = null;

    ///////////////////
    // date
    ///////////////////
    if(isDateFieldEmpty(this.fieldDate)) {
      // Null rather than the field text marks an unset start date.
      guiEntity.setString("BC_FROM_DATE", null);
    } else {
      temp = this.fieldDate.getText();
      guiEntity.setString("BC_FROM_DATE", temp);
    }

    ///////////////////
    // time
    ///////////////////
    if(isTimeFieldEmpty(this.fieldTime)) {
      guiEntity.setString("BC_FROM_TIME", null);
    } else {
      temp = this.fieldTime.getText();
      guiEntity.setString("BC_FROM_TIME", temp);
    }
  }

}
