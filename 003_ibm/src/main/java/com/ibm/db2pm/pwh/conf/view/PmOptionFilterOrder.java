package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * The panel component to define the order filter
 * 
 * @see PmOptionFilter
 */
public class PmOptionFilterOrder extends PmOptionFilter {
	
	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 1985, 2006.\n";
	
	public static final int					ORDER_LENGTH_ERROR	= 0;
	
	/**
	 * The constructor method.
	 * 
	 * @param owner
	 *          the parent dialog
	 * @param parent
	 *          the parent frame
	 */
	public PmOptionFilterOrder(PWHDialog owner, PMFrame parent) {
		// The order filter uses no identifier set registry, so null is passed.
		super(owner, parent, null);
    labelFilter.setText(CONF_NLS_CONST.BATCH_OPTION_LABEL_ORDER);
	  // Assigned after the base constructor has run, so that constructor still sees the previous
	  // value of filter.
	  filter= "ORDER";
	} // PmOptionFilterOrder()
	
	/**
	 * Initialize the panel components
	 * @param obj the GUI entity
	 * @param group the GUI group
	 * @param list the identifier list
	 */
	public void assignFromGUI(GUIEntity obj, GUI_Group group, GUI_List list) {
		super.assignFromGUI(obj, group, list);
    textAreaFilter.setText(obj.getString("BC_ORDER"));
	} // assignFromGUI()
	
	/**
	 * Transfer the panel component values to the GUI entity
	 * 
	 * @param obj
	 *          the GUI entity
	 */
	public void assignToGUI(GUIEntity obj) {
    obj.setString("BC_ORDER", textAreaFilter.getText());
	} // assignToGUI()
	
	/**
	 * Get notified if the user presses the define button and show the order filter
	 *   definition dialog
	 */
	protected void buttonDefinePressed() {
		// Unlike include and exclude, this dialog gets the report set and subcommand through
		// getters, not the group and list entities.
		new PWHOrderFilterDialog(theOwner).showDialog(true, true, guiInitEntity, getReportSet(), getSubcommand()); // show the dialog
    textAreaFilter.setText(guiInitEntity.getString("BC_ORDER")); // now use this value
	} // buttonDefinePressed()
	
	/**
	 * Verify the filter length for correctness
	 */
	public boolean verifyUserInput() {
		// Checked against a limit of 200, lower than the 250 used by the other filter panels.
		return verifyFilter(textAreaFilter.getText(), 200L, ORDER_LENGTH_ERROR);
	} // verifyUserInput
	
} // PmOptionFilterOrder
