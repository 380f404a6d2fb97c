package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReport;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * This class is a concrete implementation of the configuration entity {@link CONF_SubcommandReport}.
 * It represents the report configuration with the DDCS command <i>report statistics</i>.
 *
 * @see     CONF_SubcommandReport
 */
public class CONF_StatisticsReport extends CONF_SubcommandReport implements CONF_ReportSetStatistics {
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
		"(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Options of this report. Each one passes unchanged between the GUI entity, the DBE entity and
	 * this object. A new option therefore needs a field, a GUI key, a DBE getter and setter, all
	 * four assign methods and the copy constructor. Until assigned, each field is null.
	 */
	protected String scope;
	protected String layout;
	protected Character exception;
	protected Character dsetstat;
	protected Character xmlReport;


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
	 * @param     aStatisticsReport		CONF_StatisticsReport
	 *            The object to be copied.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsReport(CONF_SuperModel aModel,
			CONF_ReportStep aParent,
			CONF_StatisticsReport aStatisticsReport) throws CONF_Exception {
		// The field values are shared rather than cloned. String and Character are immutable, so
		// neither the copy nor the source can change the other through them.
		super(aModel, aParent, aStatisticsReport);
		exception = aStatisticsReport.exception;
		dsetstat = aStatisticsReport.dsetstat;
		layout = aStatisticsReport.layout;
		scope = aStatisticsReport.scope;
		xmlReport = aStatisticsReport.xmlReport;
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
	 * @param     aGUIStatisticsReport     GUI_StatisticsReport
	 *            The GUI entity to be created within the object tree.
	 *
	 * @throws CONF_Exception
	 */
	public CONF_StatisticsReport(CONF_SuperModel aModel,
			CONF_ReportStep aParent,
			GUI_StatisticsReport aGUIStatisticsReport) throws CONF_Exception {
		super(aModel, aParent, aGUIStatisticsReport);
		// assignFromGUI also calls the superclass version, so inherited attributes are taken from
		// the GUI entity here as well as the statistics options.
		assignFromGUI(aGUIStatisticsReport);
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
	public CONF_StatisticsReport(CONF_SuperModel aModel,
			 CONF_ReportStep aParent,
			 DBE_ReportConfiguration aDBEReportConfiguration) throws CONF_Exception {
		super(aModel, aParent, aDBEReportConfiguration);
		// As with the GUI constructor, the superclass part of assignFromDBE runs too, before the
		// five statistics fields are read.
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

		scope = aDBEReportConfiguration.getScope();
		layout = aDBEReportConfiguration.getLayout();
		dsetstat = aDBEReportConfiguration.getDsetstat();
		exception = aDBEReportConfiguration.getException();
		xmlReport = aDBEReportConfiguration.getXmlReport();
	}


	/**
	 * The method assigns the given GUI values from the GUI to the current
	 * configuration object.<br>
	 *
	 * @param aGUIEntity GUIEntity
	 *        The GUI representation of the object. The class of the GUI object
	 *        must be of type {@link GUI_StatisticsReport}.
	 */
	protected void assignFromGUI(GUIEntity aGUIEntity) throws CONF_Exception {
		// The check comes before the super call, so a GUI entity of the wrong class is rejected
		// before any inherited or own field is changed. The exception is unchecked and is not a
		// CONF_Exception.
		if ( !(aGUIEntity instanceof GUI_StatisticsReport) ) {
			throw new IllegalArgumentException();
		}
		super.assignFromGUI(aGUIEntity);

		// These keys must match the ones written in assignToGUI. A value shown in the dialog under
		// another key would be lost on the way back.
		exception = aGUIEntity.getCharacter("BC_EXCEPTION");
		dsetstat = aGUIEntity.getCharacter("BC_DSETSTAT");
		layout = aGUIEntity.getString("BC_LAYOUT");
		scope = aGUIEntity.getString("BC_SCOPE");
		xmlReport = aGUIEntity.getCharacter("BC_XML");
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
		// superclass sets a command of its own. The save and trace variants write the same
		// command.
		aDBEReportConfiguration.setCommand("STATISTICS");

		aDBEReportConfiguration.setException(exception);
		aDBEReportConfiguration.setDsetstat(dsetstat);
		aDBEReportConfiguration.setLayout(layout);
		aDBEReportConfiguration.setScope(scope);
		aDBEReportConfiguration.setXmlReport(xmlReport);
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
		if ( !(aGUIEntity instanceof GUI_StatisticsReport) ) {
			throw new IllegalArgumentException();
		}
		super.assignToGUI(aGUIEntity);

		aGUIEntity.setCharacter("BC_EXCEPTION", exception);
		aGUIEntity.setCharacter("BC_DSETSTAT", dsetstat);
		aGUIEntity.setString("BC_LAYOUT", layout);
		aGUIEntity.setString("BC_SCOPE", scope);
		aGUIEntity.setCharacter("BC_XML", xmlReport);

	}


	/**
	 * The method returns a new configuration option report statistics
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
	 * @see com.ibm.db2pm.pwh.conf.model.CONF_SubcommandReport#copy(
	 * 				com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel,
	 * 				com.ibm.db2pm.pwh.conf.model.CONF_ReportStep)
	 */
	public CONF_ReportOption copy(CONF_SuperModel aModel, CONF_ReportStep aReportStep)
		throws CONF_Exception {
		// The constructor only gives the copy aReportStep as its parent. The add call is what
		// places it among the step's children.
		CONF_StatisticsReport newReportOption =
			new CONF_StatisticsReport(aModel, aReportStep, this);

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
		strBufSubCmd.append("*** CONF_StatisticsReport ---\n");
		strBufSubCmd.append(super.toString());

		// Tab counts vary with name length so the values line up in one column; scope needs four
		// tabs, dsetstat three.
		strBufSubCmd.append("scope\t\t\t\t= " + scope + "\n");
		strBufSubCmd.append("layout\t\t\t\t= " + layout + "\n");
		strBufSubCmd.append("dsetstat\t\t\t= " + dsetstat + "\n");
		strBufSubCmd.append("exception\t\t\t= " + exception + "\n");
		strBufSubCmd.append("xml report\t\t\t= " + xmlReport + "\n");

		strBufSubCmd.append("--- CONF_StatisticsReport ***\n");

		return strBufSubCmd.toString();
	}
}
