package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * The panel component to define the include filter
 * 
 * @see PmOptionFilter
 * @see PmOptionFilterExclude
 */
public class PmOptionFilterInclude extends PmOptionFilter {
	
	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 1985, 2006.\n";
	
  /**
   * Error code passed to verifyFilter. The exclude, order and top panels also use 0.
   */
  public static final int					INCLUDE_LENGTH_ERROR= 0;
	
	/**
	 * Set through setExcludeFilter. While null, the exclude panel is not refreshed after the
	 * define dialog.
	 */
	private PmOptionFilterExclude		fltrExcl						= null;	// a reference to the exclude filter
	
	/**
	 * The constructor method.
	 * 
	 * @param owner
	 *          the parent dialog
	 * @param parent
	 *          the parent frame
	 * @param igSetReg
	 *          the identifier set registry
	 */
	public PmOptionFilterInclude(PWHDialog owner, PMFrame parent, CONF_IdentifierSetRegistry igSetReg) {
		super(owner, parent, igSetReg);
    labelFilter.setText(CONF_NLS_CONST.BATCH_OPTION_LABEL_INCLUDE);
	  // Assigned after the base constructor has run, so that constructor still sees the previous
	  // value of filter.
	  filter= "INCLUDE";
	} // PmOptionFilterInclude()
	
	/**
	 * Initialize the panel components
	 * @param obj the GUI entity
	 * @param group the GUI group
	 * @param list the identifier list
	 */
	public void assignFromGUI(GUIEntity obj, GUI_Group group, GUI_List list) {
		super.assignFromGUI(obj, group, list);
    textAreaFilter.setText(obj.getString("BC_INCLUDE"));
	} // assignFromGUI()
	
	/**
	 * Transfer the panel component values to the GUI entity
	 * 
	 * @param obj
	 *          the GUI entity
	 */
	public void assignToGUI(GUIEntity obj) {
    obj.setString("BC_INCLUDE", textAreaFilter.getText());
	} // assignToGUI()
	
	/**
	 * Get notified if the user presses the define button and show the include filter
	 *   definition dialog
	 */
	protected void buttonDefinePressed() {
		// The dialog works on the entity directly. The text area is reread from BC_INCLUDE
		// afterwards.
		new PWHIncludeExcludeFilterDialog(theOwner).showDialog(true,
		                                                       true,
		                                                       guiInitEntity,
		                                                       guiGroupEntity,
		                                                       guiListEntity,
		                                                       command,
		                                                       reportSet,
		                                                       subcommand,
		                                                       "INCLUDE",
		                                                       theIdentifierSetRegistry);
    textAreaFilter.setText(guiInitEntity.getString("BC_INCLUDE"));
		// The exclude panel is reloaded from the same entity so both panels show the values left
		// by the dialog.
		if (fltrExcl != null) fltrExcl.assignFromGUI(guiInitEntity, guiGroupEntity, guiListEntity); // update the opposite component
	} // buttonDefinePressed()
	
	/**
	 * Set the opposite panel component
	 * 
	 * @param exclFilter
	 *          the panel component
	 */
	public void setExcludeFilter(PmOptionFilterExclude exclFilter) {
		fltrExcl= exclFilter;
	} // setExcludeFilter()
	
	/**
	 * Verify the filter length for correctness
	 */
	public boolean verifyUserInput() {
		// Checked against a limit of 250, the same as exclude and top; the order panel uses 200.
		return verifyFilter(textAreaFilter.getText(), 250L, INCLUDE_LENGTH_ERROR);
	} // verifyUserInput
	
} // PmOptionFilterInclude
