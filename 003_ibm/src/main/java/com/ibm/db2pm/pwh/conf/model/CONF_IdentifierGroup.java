package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * <b>Name:</b> CONF_IdentifierGroup <br>
 * <b>Description:</b> This class is a model view for an IdentifierGroup report
 * option. <br>
 * <b>Usage:</b> Model view for an IdentifierGroup report option. <br>
 * <b>Method:</b> <br>
 */

public class CONF_IdentifierGroup extends CONF_IdentifierSet {

	// The copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90"
			+ "\n5655-J49\n5655-J50" + "\n5697-H82\n\n"
			+ "(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$

	/**
	 * Creates CONF_IdentifierGroup
	 * 
	 * @param confModel
	 *            SuperclassModel super class object of the subclass
	 * @param parent CONF_ReportStep parent
	 * @param guiIdentifierGroup GUI_IdentifierGroup gui entity with the information
	 * @throws CONF_Exception Model Exception can occur, when the super class can not create the object.
	 */
	public CONF_IdentifierGroup(CONF_SuperModel confModel,
			CONF_ReportStep parent, GUI_IdentifierGroup guiIdentifierGroup)
			throws CONF_Exception {
		// The identifier fields are filled from the gui entity by the CONF_IdentifierSet
		// constructor, so nothing is added here.
		super(confModel, parent, guiIdentifierGroup);
	}

	/**
	 * Constructor from DBEntity
	 * 
	 * @param confModel
	 *            SuperclassModel super class object of the subclass
	 * @param parent CONF_ReportStep parent
	 * @param dbeReportConfiguration DBE_ReportConfiguration db15 table representation with the information
	 * @throws CONF_Exception Model Exception can occur, when the super class can not create the object.
	 */
	public CONF_IdentifierGroup(CONF_SuperModel confModel,
			CONF_ReportStep parent,
			DBE_ReportConfiguration dbeReportConfiguration)
			throws CONF_Exception {
		super(confModel, parent, dbeReportConfiguration);
		// assignFromDBE is overridable, so this runs this class's version and reads the name, base
		// and value columns of the entity.
		assignFromDBE(dbeReportConfiguration);
	}

	/**
	 * Creates an identifier group, copied from another identifier group
	 * 
	 * @param confModel SuperclassModel super class object of the subclass
	 * @param parent CONF_ReportStep parent
	 * @param sourceIdentifierGroup CONF_IdentifierGroup to copy from
	 * @throws CONF_Exception Model Exception possible
	 */
	public CONF_IdentifierGroup(CONF_SuperModel confModel,
			CONF_ReportStep parent, CONF_IdentifierGroup sourceIdentifierGroup)
			throws CONF_Exception {
		// The copy gets a new database key and object id from the model. It shares the name,
		// identifier and value strings of the source.
		super(confModel, parent, sourceIdentifierGroup);
	}

	/**
	 * Assigns object specific data to the report configuration entity
	 * 
	 * @param dbeReportConfiguration DBE_ReportConfiguration to assign data
	 */
	protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration) {
		super.assignToDBE(dbeReportConfiguration);
		// Set after the superclass call so this command replaces whatever the superclass wrote
		// into the entity. This marks the row as a group rather than a list.
		dbeReportConfiguration.setCommand("GROUP");
		return;
	}

	/**
	 * Copy this CONF_IdentifierGroup object.
	 * The returned report option is a new object.
	 * 
	 * @param confModel CONF_SuperModel target model
	 * @param confReportStep CONF_ReportStep target ReportStep for this copy.
	 * @return    CONF_ReportOption New object with data copied from this object.
	 * @throws    CONF_Exception if the method fails
	 */
	public CONF_ReportOption copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep) throws CONF_Exception {
		// The new object's parent is the target step, not the step this group belongs to.
		CONF_IdentifierGroup copyIdentifierGroup = new CONF_IdentifierGroup(confModel, confReportStep, this);
		// The copy is registered with the target step here, so callers must not add it a second
		// time.
		confReportStep.add(copyIdentifierGroup);
		return copyIdentifierGroup;
	}

	/**
	 * Gets a dump of this CONF_IdentifierGroup
	 * 
	 * @return String Object dump
	 */
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// The subclass header and footer wrap the superclass dump, so nested dumps can be told
		// apart.
		buffer.append("*** CONF_IdentifierGroup ---\n"); //$NON-NLS-1$
		buffer.append(super.toString());
		buffer.append("--- CONF_IdentifierGroup ***\n"); //$NON-NLS-1$
		return buffer.toString();
	}
}
