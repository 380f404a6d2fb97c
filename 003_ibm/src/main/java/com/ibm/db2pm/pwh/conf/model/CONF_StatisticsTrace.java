package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * This class is a concrete implementation of the configuration entity {@link CONF_SubcommandTrace}.
 * It represents the report configuration with the DDCS command <i>trace statistics</i>.
 *
 * @see     CONF_SubcommandTrace
 */
public class CONF_StatisticsTrace extends CONF_SubcommandTrace implements CONF_ReportSetStatistics {
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
		"(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Trace statistics keep only layout, exception and dsetstat. Unlike the report variant, there
	 * is no scope and no XML option. Each field is null until assigned.
	 */
	protected String layout;
	protected Character exception;
	protected Character dsetstat;


	/**
	 * This is not a typical copy constructor.<br>
	 * <br>
	 * The copy constructor creates an object of this class and assigns the
	 * attribute values of the given configuration step. Furthermore a given parent
	 * is assigned to the new object as its parent in the tree.
	 * The new object isn't attached to the given parent.
	 *
	 * @param     aModel      CONF_SuperModel
	 *            The configuration supermodel.
	 *
	 * @param     aParent     CONF_ReportStep
	 *            The parent for the new object in the entity tree.
	 *
	 * @param     aStatisticsTrace		CONF_StatisticsTrace
	 *            The object to be copied.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsTrace(CONF_SuperModel aModel,
			CONF_ReportStep aParent,
			CONF_StatisticsTrace aStatisticsTrace) throws CONF_Exception {
		// The values are shared rather than cloned. String and Character are immutable, so the
		// copy and the source stay independent.
		super(aModel, aParent, aStatisticsTrace);
		exception = aStatisticsTrace.exception;
		dsetstat = aStatisticsTrace.dsetstat;
		layout = aStatisticsTrace.layout;
	}

	/**
	 * The constructor creates an object of this class and assigns the
	 * attribute values of the given GUI entity. Furthermore a given parent
	 * is assigned to the new object as its parent in the tree of the configuration.
	 *
	 * @param     aModel      CONF_SuperModel
	 *            The configuration supermodel.
	 *
	 * @param     aParent     CONF_ReportStep
	 *            The parent for the new object in the entity tree.
	 *
	 * @param     aGUIStatisticsTrace     GUI_StatisticsTrace
	 *            The GUI entity to be created within the object tree.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsTrace(CONF_SuperModel aModel,
			CONF_ReportStep aParent,
			GUI_StatisticsTrace aGUIStatisticsTrace) throws CONF_Exception {
		super(aModel, aParent, aGUIStatisticsTrace);
		// assignFromGUI also calls the superclass version, so inherited attributes come from the
		// GUI entity here too.
		assignFromGUI(aGUIStatisticsTrace);
	}


	/**
	 * The constructor creates an object of this class and assigns the attribute
	 * values of the given DB entity. Furthermore a given parent
	 * is assigned to the new object as its parent in the tree of the configuration.
	 *
	 * @param     aModel      CONF_SuperModel
	 * 				The configuration supermodel.
	 *
	 * @param     aParent     CONF_ReportStep
	 * 				The parent for the new object in the entity tree.
	 *
	 * @param     aDBEReportConfiguration	DBE_ReportConfiguration
	 *            The data base object to be created within the object tree.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsTrace(CONF_SuperModel aModel,
			 CONF_ReportStep aParent,
			 DBE_ReportConfiguration aDBEReportConfiguration) throws CONF_Exception {
		super(aModel, aParent, aDBEReportConfiguration);
		// The superclass part of assignFromDBE runs before the three trace fields are read.
		assignFromDBE(aDBEReportConfiguration);
	}

	/**
	 * The method assigns the given data base entity values from the data base to
	 * the current object.<br>
	 *
	 * @param aDBEReportConfiguration DBE_ReportConfiguration
	 *        The data base entity that contains the values.
	 */
	protected void assignFromDBE(DBE_ReportConfiguration aDBEReportConfiguration) {
		super.assignFromDBE(aDBEReportConfiguration);

		layout = aDBEReportConfiguration.getLayout();
		dsetstat = aDBEReportConfiguration.getDsetstat();
		exception = aDBEReportConfiguration.getException();
	}


	/**
	 * The method assigns the given GUI values from the GUI to the current
	 * configuration object.<br>
	 *
	 * @param aGUIEntity GUIEntity
	 *        The GUI representation of the object. The class of the GUI object
	 *        must be of type {@link GUI_StatisticsTrace}.
	 */
	protected void assignFromGUI(GUIEntity aGUIEntity) throws CONF_Exception {
		// The check comes before the super call, so a GUI entity of the wrong class is rejected
		// before any inherited or own field changes. The exception is unchecked.
		if ( !(aGUIEntity instanceof GUI_StatisticsTrace) ) {
			throw new IllegalArgumentException();
		}
		super.assignFromGUI(aGUIEntity);

		// These keys must match those in assignToGUI and are the same keys the report variant uses
		// for these three options.
		exception = aGUIEntity.getCharacter("BC_EXCEPTION");
		dsetstat = aGUIEntity.getCharacter("BC_DSETSTAT");
		layout = aGUIEntity.getString("BC_LAYOUT");
	}


	/**
	 * The method assigns the given object attribute values to the given
	 * data base entity object.<br>
	 *
	 * @param aDBEReportConfiguration DBE_ReportConfiguration
	 *        The data base entity to get the attribute values from the configuration
	 *        entity.
	 */
	protected void assignToDBE(DBE_ReportConfiguration aDBEReportConfiguration) {
		super.assignToDBE(aDBEReportConfiguration);
		// The command is set after the super call, so it stays on the entity even if the
		// superclass sets a command. The report and save variants write the same value.
		aDBEReportConfiguration.setCommand("STATISTICS");

		aDBEReportConfiguration.setException(exception);
		aDBEReportConfiguration.setDsetstat(dsetstat);
		aDBEReportConfiguration.setLayout(layout);
	}


	/**
	 * The method assigns the configuration entity values
	 * to the given GUI entity object.<br>
	 * <br>
	 * It does the mapping between the attributes of the appropriate object classes
	 * to assign these values to the GUI object.
	 *
	 * @param aGUIEntity GUIEntity
	 *        The GUI entity to get the attribute values from the configuration entity.
	 */
	protected void assignToGUI(GUIEntity aGUIEntity) {
		// This is the same class check as in assignFromGUI. Nothing is written to a GUI entity of
		// another class.
		if ( !(aGUIEntity instanceof GUI_StatisticsTrace) ) {
			throw new IllegalArgumentException();
		}
		super.assignToGUI(aGUIEntity);

		aGUIEntity.setCharacter("BC_EXCEPTION", exception);
		aGUIEntity.setCharacter("BC_DSETSTAT", dsetstat);
		aGUIEntity.setString("BC_LAYOUT", layout);
	}


	/**
	 * The method returns a new configuration option trace statistics
	 * that is a copy of this one and is placed in the given report step.
	 *
	 * @param aModel CONF_SuperModel
	 *                 The configuration super model to be assigned to the new object
	 *                 for easier access.
	 *
	 * @param aReportStep CONF_ReportStep
	 *                 The report step to be assigned as parent for the new object
	 *                 within the entity tree.
	 *
	 * @return the new report option
	 */
	public CONF_ReportOption copy(CONF_SuperModel aModel, CONF_ReportStep aReportStep)
		throws CONF_Exception {
		// The constructor only sets aReportStep as the parent. The add call is what places the
		// copy among the step's children.
		CONF_StatisticsTrace newReportOption =
			new CONF_StatisticsTrace(aModel, aReportStep, this);

		aReportStep.add(newReportOption);

		return newReportOption;
	}


	/**
	 * This returns the attributes of this object.
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder strBufSubCmd = new StringBuilder();
		strBufSubCmd.append("*** CONF_StatisticsTrace ---\n");
		strBufSubCmd.append(super.toString());

		// Tab counts vary with name length so the values line up in one column.
		strBufSubCmd.append("layout\t\t\t\t= " + layout + "\n");
		strBufSubCmd.append("dsetstat\t\t\t= " + dsetstat + "\n");
		strBufSubCmd.append("exception\t\t\t= " + exception + "\n");

		strBufSubCmd.append("--- CONF_StatisticsTrace ***\n");

		return strBufSubCmd.toString();
	}
}
