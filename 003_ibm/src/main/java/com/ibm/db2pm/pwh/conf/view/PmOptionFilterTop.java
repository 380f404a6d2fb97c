package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * The panel component to define the top filter
 * 
 * @see PmOptionFilter
 */
public class PmOptionFilterTop extends PmOptionFilter {
	
	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 1985, 2006.\n";
	
	public static final int					TOP_LENGTH_ERROR	= 0;
	
	/**
	 * The constructor method.
	 * 
	 * @param owner
	 *          the parent dialog
	 * @param parent
	 *          the parent frame
	 */
	public PmOptionFilterTop(PWHDialog owner, PMFrame parent) {
		// The top filter uses no identifier set registry, so null is passed.
		super(owner, parent, null);
    labelFilter.setText(CONF_NLS_CONST.BATCH_OPTION_LABEL_TOP);
	  filter= "TOP";
	} // PmOptionFilterTop()
	
	/**
	 * Initialize the panel components
	 * @param ie the GUI entity
	 * @param group the GUI group
	 * @param list the identifier list
	 */
	public void assignFromGUI(GUIEntity ie, GUI_Group group, GUI_List list) {
    super.assignFromGUI( ie, group, list);
    // The entity key here is BC_TOP_KW, not a BC_TOP name like the other filters use.
    textAreaFilter.setText( ie.getString("BC_TOP_KW"));
	} // assignFromGUI()
	
	/**
	 * Transfer the panel component values to the GUI entity
	 * 
	 * @param obj
	 *          the GUI entity
	 */
	public void assignToGUI(GUIEntity obj) {
    // this filter is set by an external dialog which changes the value in the gui directly
	} // assignToGUI()
	
	/**
	 * Get notified if the user presses the define button and show the top filter
	 *   definition dialog
	 */
	protected void buttonDefinePressed() {
		// The dialog writes BC_TOP_KW into the entity itself, which is why the text area is only
		// reread afterwards.
		new PWHTopFilterDialog(theOwner).showDialog(true, true, guiInitEntity, getReportSet(), getSubcommand());
    textAreaFilter.setText(guiInitEntity.getString("BC_TOP_KW"));
	} // buttonDefinePressed()
	
	/**
	 * Verify the filter length for correctness
	 */
	public boolean verifyUserInput() {
		// Checked against a limit of 250, the same as include and exclude.
		return verifyFilter(textAreaFilter.getText(), 250L, TOP_LENGTH_ERROR);
	} // verifyUserInput
	
} // PmOptionFilterTop
