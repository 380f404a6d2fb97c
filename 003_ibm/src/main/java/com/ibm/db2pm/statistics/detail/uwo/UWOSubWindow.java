package com.ibm.db2pm.statistics.detail.uwo;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.statistics.detail.StatisticSubWindow;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

/**
 * Implementation of the subwindow for statistic UWO.
 * 
 */
public class UWOSubWindow extends StatisticSubWindow {

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	
	/**
	 * Constructs a UWOSubWindow object.
	 * 
	 * @param parent PMFrame object
	 * @param frameKey 
	 * @param subsysObj Subsystem object
	 * @param detail_id 
	 * @param row_data_el data element
	 * @param controller BaseController object
	 */
	public UWOSubWindow(PMFrame parent, FrameKey frameKey, Subsystem subsysObj, String detail_id, 
						Element row_data_el, BaseController controller) {
		super(parent, frameKey,subsysObj, detail_id, row_data_el, controller);
	}
	
	/**
	 * Changes any statement, that has more than 80 characters into a 80 characters per
	 * line statement.
	 * 
	 * @param statement the original statement
	 * @return the converted statement
	 */
	private String breakUpStatement(String statement) {
		// Only spaces delimit, so runs of spaces collapse to one, and tabs or newlines stay inside
		// tokens. An empty statement yields "".
		StringTokenizer tokenizer = new StringTokenizer(statement, " ");
		StringBuffer newStatement = new StringBuffer();
		String line = "";

		while(tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if(line.length() == 0) {
				line = " " + token;
				continue;
			}else if(line.length() + token.length() > 80) {
				newStatement.append(line.trim());
				newStatement.append("\n");
				line = "";
			}
			
			line += " " + token;
		}

		newStatement.append(line.trim());
		return(newStatement.toString());
	}
	
	/** 
	 * 
	 * In this method the SQL statement gets tokenized and each line 
	 * gets limited to 80 characters max.
	 *
	 */
	protected void initialize() {

		super.initialize();

		JTextArea sqlStatementArea = null;

		if (searchConditions[0].equals("STDTDSQL")) {

			setTitle( aSubsystem.getLogicName() + " - " 
				+ resNLSB1.getString("Statistic_Details") + " - " + "DSC Details");

			// changes the statement to have only 80 characters per line
			sqlStatementArea = (JTextArea) getUtilities().findSubComponent(getDisplayComponent(),
				"SQLStatementArea");
			if (sqlStatementArea != null) {
				sqlStatementArea.setText(breakUpStatement(searchConditions[2]));
				// Moves the caret back to the start so the text area shows the first line rather
				// than wherever setText left it.
				sqlStatementArea.setCaretPosition(0);
			}
		}
	}
}
