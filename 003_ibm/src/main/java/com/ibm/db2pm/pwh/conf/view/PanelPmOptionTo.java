/*
 * Moves the "To" bound of a filter between a GUI entity and the inherited date and time text
 * fields. assignFromGUI builds separator strings from the date and time format-checker documents,
 * passes the entity's BC_TO_DATE and BC_TO_TIME values with them to removeSeparator, and shows the
 * results. assignToGUI writes the field texts back, storing null for a field its empty check
 * reports as empty.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import javax.swing.BorderFactory;

/**
 * 
 *
 * PM filter panel: Panel for To date and time.
 * 
 */
public class PanelPmOptionTo extends PanelPmOptionTimeFilter {

	//------------------------------------------------------------------------------

	/**
	 * Initialization
	 */
	public PanelPmOptionTo(PWHDialog theDialog) {
		super(theDialog);
		setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.BATCH_OPTION_FRAME_TO_TITLE));
	}

    /**
     * Fills the date and time fields from the given entity.
     */
    public void assignFromGUI(GUIEntity guiBase) {
        FormatCheckerDocument fcd = null;
        String separator = null;
        String separatorDate = null;
        String separatorTime = null;
        String date = null;
        String time = null;
        
        // The date separator string joins the month-day separator and then the day-year separator,
        // in that order.
        fcd = formatCheckerDate;
        separator = fcd.getContentOf("M_SEP_D");
        separatorDate = separator;
        separator = fcd.getContentOf("D_SEP_Y");
        separatorDate += separator;
        // The time separator string joins the H_SEP_M, M_SEP_S and S_SEP_T contents in that order.
        fcd = formatCheckerTime;
        separator = fcd.getContentOf("H_SEP_M");
        separatorTime = separator;
        separator = fcd.getContentOf("M_SEP_S");
        separatorTime += separator;
        separator = fcd.getContentOf("S_SEP_T");
        separatorTime += separator;
       
        // date
        date = guiBase.getString("BC_TO_DATE");
        date = removeSeparator(date, separatorDate);
        fieldDate.setText(date);
        // time
        time = guiBase.getString("BC_TO_TIME");
        time = removeSeparator(time, separatorTime);
        fieldTime.setText(time);
    }

    /**
     * Stores the date and time fields into the given entity.
     */
    public void assignToGUI(GUIEntity guiBase) {
    	String date = null;
    	String time = null;
        // An empty field stores null instead of its text, so the entity holds no value for that
        // bound.
        if (isDateFieldEmpty(fieldDate))
        	guiBase.setString("BC_TO_DATE", null);
        else {
        	date = fieldDate.getText();
        	guiBase.setString("BC_TO_DATE", date);
        }

        if (isTimeFieldEmpty(fieldTime))
        	guiBase.setString("BC_TO_TIME", null);
        else {
        	time = fieldTime.getText();
        	guiBase.setString("BC_TO_TIME", time);
        }
    }
}
